/*
 * Stand-in for the app's web server, which can't be had here: a small HTTP server (JDK only) on this machine for
 * runs and tests. It keeps its accounts in stubs/server/accounts.tsv (a header row of column names, then an account
 * a row) and serves the banner images in stubs/server/banners. Each answer is computed from the request and that data:
 *   POST /login.aspx, form UserName=U&Password=P        the account's values and a <slider> for each of its banners
 *   POST /getusertype.aspx, form UserName=U&Password=P&gettype=T   the accounts of type T ("api": API User)
 *   GET /banners/NAME                            a banner image
 * Run it by itself from the project's root with: java stubs/server/stubserver/StubServer.java [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    // The port that the app's setting server_url names.
    public static final int PORT = 8765;
    private static final Path DIR = Paths.get("stubs", "server");
    // Columns that are not sent back as the account's values.
    private static final List<String> PRIVATE = List.of("UserName", "Password", "banners");

    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login.aspx", exchange -> answer(exchange, login(exchange)));
        server.createContext("/getusertype.aspx", exchange -> answer(exchange, userType(exchange)));
        server.createContext("/banners/", this::banner);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private String login(HttpExchange exchange) throws IOException {
        Map<String, String> account = signIn(accounts(), form(exchange));
        if (account == null) {
            return failure();
        }
        StringBuilder xml = new StringBuilder("<data><status>Success</status><message>Login successful</message>");
        for (Map.Entry<String, String> column : account.entrySet()) {
            if (!PRIVATE.contains(column.getKey())) {
                xml.append(element(column.getKey(), column.getValue()));
            }
        }
        xml.append("</data>");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/banners/";
        for (String banner : account.get("banners").split(" ")) {
            if (!banner.isEmpty()) {
                xml.append("<slider>").append(element("sliderimage", base + banner)).append("</slider>");
            }
        }
        return xml.toString();
    }

    // The accounts whose type is T, or T followed by " User" ("api": API User).
    private String userType(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        List<Map<String, String>> accounts = accounts();
        if (signIn(accounts, form) == null) {
            return failure();
        }
        String type = form.getOrDefault("gettype", "");
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> account : accounts) {
            String usertype = account.get("usertype");
            if (usertype.equalsIgnoreCase(type) || usertype.equalsIgnoreCase(type + " User")) {
                xml.append("<user>").append(element("UserName", account.get("UserName"))).append(element("name", account.get("name"))).append("</user>");
            }
        }
        return xml.toString();
    }

    private static Map<String, String> signIn(List<Map<String, String>> accounts, Map<String, String> form) {
        for (Map<String, String> account : accounts) {
            if (account.get("UserName").equalsIgnoreCase(form.getOrDefault("UserName", ""))
                    && account.get("Password").equals(form.get("Password"))) {
                return account;
            }
        }
        return null;
    }

    private static String failure() {
        return "<data><status>Failure</status><message>Invalid user name or password</message></data>";
    }

    private static List<Map<String, String>> accounts() throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve("accounts.tsv"), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> accounts = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> account = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                account.put(columns[i], i < values.length ? values[i] : "");
            }
            accounts.add(account);
        }
        return accounts;
    }

    // The URL-encoded form in the request's body.
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String element(String tag, String value) {
        return "<" + tag + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?><NewDataSet>" + body + "</NewDataSet>").getBytes(StandardCharsets.UTF_8));
    }

    private void banner(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("banners").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
