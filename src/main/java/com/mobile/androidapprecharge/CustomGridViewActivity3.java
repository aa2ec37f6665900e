package com.mobile.androidapprecharge;

import android.content.Context;

// The profile sheet's menu: each label with its image.
public class CustomGridViewActivity3 extends CustomGridViewActivity2 {
    public CustomGridViewActivity3(Context context, String[] gridViewString, int[] gridViewImageId) {
        super(context, gridViewString, gridViewImageId);
    }
}
