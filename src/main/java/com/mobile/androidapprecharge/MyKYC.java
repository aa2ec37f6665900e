package com.mobile.androidapprecharge;

import android.app.Activity;

// KYC: a screen of the larger app; its own features are not part of this project.
public class MyKYC extends Activity {
}
