package com.mobile.androidapprecharge;

import android.app.Activity;

// Change Password: a screen of the larger app; its own features are not part of this project.
public class ChangePwd extends Activity {
}
