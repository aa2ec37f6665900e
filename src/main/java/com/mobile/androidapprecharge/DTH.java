package com.mobile.androidapprecharge;

import android.app.Activity;

// DTH: a screen of the larger app; its own features are not part of this project.
public class DTH extends Activity {
}
