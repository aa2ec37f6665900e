package com.mobile.androidapprecharge;

import android.app.Activity;

// Bank Details: a screen of the larger app; its own features are not part of this project.
public class Bankdetails extends Activity {
}
