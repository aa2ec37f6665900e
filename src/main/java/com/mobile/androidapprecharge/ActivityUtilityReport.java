package com.mobile.androidapprecharge;

import android.app.Activity;

// Utility Report: a screen of the larger app; its own features are not part of this project.
public class ActivityUtilityReport extends Activity {
}
