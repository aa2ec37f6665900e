package com.mobile.androidapprecharge;

import android.app.Activity;

// Add bank: a screen of the larger app; its own features are not part of this project.
public class AddBank extends Activity {
}
