package com.mobile.androidapprecharge;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// POSTs a form (name=value pairs, URL-encoded) to a URL off the main thread, so that no password stands in the URL,
// and hands the body of the answer to the listener on the main thread; when the server can't be reached, the answer
// is NO_CONNECTION, whose message HomeFragment.parseResult2 looks for.
public class WebService extends AsyncTask<Void, Void, String> {
    static final String NO_CONNECTION = "<NewDataSet><data><status>Failure</status><message>Please check your internet connection and try again</message></data></NewDataSet>";
    private final String url;
    private final String form;
    private final OnTaskDoneListener listener;

    public WebService(Activity activity, String url, String form, OnTaskDoneListener listener) {
        this.url = url;
        this.form = form;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return NO_CONNECTION;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onTaskDone(result);
    }
}
