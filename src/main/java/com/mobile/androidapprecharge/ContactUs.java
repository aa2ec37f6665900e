package com.mobile.androidapprecharge;

import android.app.Activity;

// Contact Us: a screen of the larger app; its own features are not part of this project.
public class ContactUs extends Activity {
}
