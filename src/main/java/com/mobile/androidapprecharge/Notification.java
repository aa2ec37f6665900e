package com.mobile.androidapprecharge;

import android.app.Activity;

// Notification: a screen of the larger app; its own features are not part of this project.
public class Notification extends Activity {
}
