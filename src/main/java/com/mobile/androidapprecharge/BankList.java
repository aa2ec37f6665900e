package com.mobile.androidapprecharge;

import android.app.Activity;

// Bank list: a screen of the larger app; its own features are not part of this project.
public class BankList extends Activity {
}
