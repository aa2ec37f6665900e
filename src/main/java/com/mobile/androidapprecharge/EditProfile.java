package com.mobile.androidapprecharge;

import android.app.Activity;

// Profile: a screen of the larger app; its own features are not part of this project.
public class EditProfile extends Activity {
}
