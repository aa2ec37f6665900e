package com.mobile.androidapprecharge;

import android.app.Activity;

// Downline Transactions: a screen of the larger app; its own features are not part of this project.
public class DownlineReport extends Activity {
}
