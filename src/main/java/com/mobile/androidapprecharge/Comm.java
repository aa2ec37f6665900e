package com.mobile.androidapprecharge;

import android.app.Activity;

// Commission: a screen of the larger app; its own features are not part of this project.
public class Comm extends Activity {
}
