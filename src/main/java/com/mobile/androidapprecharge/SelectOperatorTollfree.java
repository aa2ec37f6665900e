package com.mobile.androidapprecharge;

import android.app.Activity;

// Toll Free: a screen of the larger app; its own features are not part of this project.
public class SelectOperatorTollfree extends Activity {
}
