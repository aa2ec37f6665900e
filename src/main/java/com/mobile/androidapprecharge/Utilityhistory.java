package com.mobile.androidapprecharge;

import android.app.Activity;

// Utility History: a screen of the larger app; its own features are not part of this project.
public class Utilityhistory extends Activity {
}
