package com.mobile.androidapprecharge;

import android.app.Activity;

// Privacy policy: a screen of the larger app; its own features are not part of this project.
public class ActivityTermAndPrivacy extends Activity {
}
