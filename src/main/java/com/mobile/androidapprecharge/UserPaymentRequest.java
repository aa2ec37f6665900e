package com.mobile.androidapprecharge;

import android.app.Activity;

// User Payment Request: a screen of the larger app; its own features are not part of this project.
public class UserPaymentRequest extends Activity {
}
