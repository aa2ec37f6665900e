package com.mobile.androidapprecharge;

import android.app.Activity;

// Create Package: a screen of the larger app; its own features are not part of this project.
public class CreatePackage extends Activity {
}
