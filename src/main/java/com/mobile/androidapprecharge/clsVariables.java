package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {
    // The server's base URL, ending in "/": the setting server_url of the app's resources.
    public static String DomailUrl(Context context) {
        return context.getString(R.string.server_url);
    }
}
