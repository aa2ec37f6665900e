package com.mobile.androidapprecharge;

import android.app.Activity;

// Select Operator: a screen of the larger app; its own features are not part of this project.
public class SelectOperator extends Activity {
}
