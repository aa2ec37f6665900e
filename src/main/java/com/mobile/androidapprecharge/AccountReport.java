package com.mobile.androidapprecharge;

import android.app.Activity;

// Account Report: a screen of the larger app; its own features are not part of this project.
public class AccountReport extends Activity {
}
