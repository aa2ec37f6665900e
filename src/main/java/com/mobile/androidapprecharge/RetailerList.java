package com.mobile.androidapprecharge;

import android.app.Activity;

// Retailer List: a screen of the larger app; its own features are not part of this project.
public class RetailerList extends Activity {
}
