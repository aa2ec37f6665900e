package com.mobile.androidapprecharge;

import android.app.Activity;

// Credit & Debit: a screen of the larger app; its own features are not part of this project.
public class CreditBalance extends Activity {
}
