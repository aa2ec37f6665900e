package com.mobile.androidapprecharge;

import android.app.Activity;

// Payment Request: a screen of the larger app; its own features are not part of this project.
public class Paymentreq extends Activity {
}
