package com.mobile.androidapprecharge;

import android.app.Activity;

// Set Commission (Admin): a screen of the larger app; its own features are not part of this project.
public class ActivitySetCommAdmin extends Activity {
}
