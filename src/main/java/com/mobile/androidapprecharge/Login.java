/*
 * Signs a user in: the button sends the trimmed user name and the password as a form to login.aspx
 * through WebService, and signedIn reads the answer's <data> element. On status Success it stores
 * the name, the password, every child tag of <data> (renamed through KEYS) and the whole answer
 * under images in MyPrefs, then opens MainActivity and finishes. Otherwise it toasts the server's
 * message and stays open.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.net.URLEncoder;

// The start: signs in at login.aspx, keeps the account in MyPrefs and opens the home screen.
public class Login extends AppCompatActivity {
    // The answer's tags that HomeFragment.parseResult2 keeps under another key; the others keep their tag.
    private static final String[][] KEYS = {{"balance", "Balance"}, {"balance2", "Balance2"}, {"usertype", "Usertype"},
            {"name", "Name"}, {"email", "Email"}, {"f", "fail"}, {"s", "success"}, {"p", "pending"}, {"r", "refund"}};

    EditText etUserName, etPassword;
    Button bttnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        bttnLogin = findViewById(R.id.bttnLogin);
        bttnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(etUserName.getText().toString().trim(), etPassword.getText().toString());
            }
        });
    }

    private void signIn(final String userName, final String password) {
        try {
            String url = clsVariables.DomailUrl(this) + "login.aspx";
            // URLEncoder escapes characters such as & and =, so a password like a&b=c reaches the
            // server as one value.
            String form = "UserName=" + URLEncoder.encode(userName, "UTF-8") + "&Password=" + URLEncoder.encode(password, "UTF-8");
            // The button stays off while the request runs, so repeated taps send no extra logins;
            // it is enabled again before the answer is read.
            bttnLogin.setEnabled(false);
            new WebService(this, url, form, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    bttnLogin.setEnabled(true);
                    signedIn(userName, password, responseData);
                }

                @Override
                public void onError() {
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void signedIn(String userName, String password, String responseData) {
        XMLParser parser = new XMLParser();
        Element data = (Element) parser.getDomElement(responseData).getElementsByTagName("data").item(0);
        // Only the exact text Success counts; a refused login, or WebService's NO_CONNECTION with
        // status Failure, shows its message instead.
        if (!parser.getValue(data, "status").equals("Success")) {
            Toast.makeText(this, parser.getValue(data, "message"), Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("Username", userName);
        editor.putString("Password", password);
        // Example: <data><status>Success</status><balance>1520.50</balance></data> stores Success
        // under status and 1520.50 under Balance.
        for (Node node = data.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                editor.putString(key(node.getNodeName()), parser.getValue(data, node.getNodeName()));
            }
        }
        editor.putString("images", responseData);
        // commit writes before it returns, so MainActivity finds every value when it starts.
        editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Searches KEYS in order; a tag not listed, such as status, is its own key.
     */
    private static String key(String tag) {
        for (String[] pair : KEYS) {
            if (pair[0].equals(tag)) {
                return pair[1];
            }
        }
        return tag;
    }
}
