/*
 * Backs a GridView from two parallel arrays: position i shows label gridViewString[i] with image
 * gridViewImageId[i], getItem hands back the label and getItemId the position. The count comes
 * from the label array alone, so the image array must be at least as long.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Shows each label of a grid with its image.
public class CustomGridViewActivity2 extends BaseAdapter {
    private final Context context;
    private final String[] gridViewString;
    private final int[] gridViewImageId;

    public CustomGridViewActivity2(Context context, String[] gridViewString, int[] gridViewImageId) {
        this.context = context;
        this.gridViewString = gridViewString;
        this.gridViewImageId = gridViewImageId;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        return gridViewString[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated views, and both the text and the image are set again,
        // so a cell never shows what it held before.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_layout, parent, false);
        }
        ((TextView) view.findViewById(R.id.gridview_text)).setText(gridViewString[i]);
        ((ImageView) view.findViewById(R.id.gridview_image)).setImageResource(gridViewImageId[i]);
        return view;
    }
}
