package com.mobile.androidapprecharge;

import android.app.Activity;

// Complain List: a screen of the larger app; its own features are not part of this project.
public class ComplainHistory extends Activity {
}
