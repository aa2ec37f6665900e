package com.mobile.androidapprecharge;

import android.app.Activity;

// Add Users: a screen of the larger app; its own features are not part of this project.
public class Adduser extends Activity {
}
