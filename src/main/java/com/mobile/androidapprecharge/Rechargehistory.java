package com.mobile.androidapprecharge;

import android.app.Activity;

// Recharge History: a screen of the larger app; its own features are not part of this project.
public class Rechargehistory extends Activity {
}
