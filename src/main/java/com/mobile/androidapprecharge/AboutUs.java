package com.mobile.androidapprecharge;

import android.app.Activity;

// About Us: a screen of the larger app; its own features are not part of this project.
public class AboutUs extends Activity {
}
