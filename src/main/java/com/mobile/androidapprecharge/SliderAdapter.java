/*
 * Feeds a slider one full-size, centre-cropped ImageView per SliderItem; Glide loads the item's
 * image URL into that view when its position is bound. Items replaces the list and calls
 * notifyDataSetChanged so the slider redraws; until then the list is empty and the count is zero.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

// The home screen's banner slides: each loads its image URL.
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderHolder> {
    private final Context context;
    private List<SliderItem> items = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept as it is, so later changes to it reach the slider only after another
     * notify.
     */
    public void Items(List<SliderItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SliderHolder(image);
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        Glide.with(context).load(items.get(position).getImageUrl()).into(holder.image);
    }

    static class SliderHolder extends SliderViewAdapter.ViewHolder {
        final ImageView image;

        SliderHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
