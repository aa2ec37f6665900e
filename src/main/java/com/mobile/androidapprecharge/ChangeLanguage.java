package com.mobile.androidapprecharge;

import android.app.Activity;

// Change Language: a screen of the larger app; its own features are not part of this project.
public class ChangeLanguage extends Activity {
}
