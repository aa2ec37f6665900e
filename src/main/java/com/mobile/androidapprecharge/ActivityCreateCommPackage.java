package com.mobile.androidapprecharge;

import android.app.Activity;

// Create Commission Package: a screen of the larger app; its own features are not part of this project.
public class ActivityCreateCommPackage extends Activity {
}
