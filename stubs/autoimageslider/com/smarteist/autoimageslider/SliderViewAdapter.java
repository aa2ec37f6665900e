// Stand-in for the slider library com.smarteist.autoimageslider, which no registry here serves (see SliderView).
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

// Makes the views of a SliderView's slides.
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    SliderView sliderView;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.dataSetChanged();
        }
    }

    View slideView(ViewGroup parent, int position) {
        VH holder = onCreateViewHolder(parent);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
