/*
 * Feeds a RecyclerView one gridview_layout cell per GridItem of the service list.
 * onCreateViewHolder inflates a cell and keeps its text and image views in a ViewHolder, and
 * onBindViewHolder fills them from the item at that position. The list is held by reference, so
 * later changes to it show once the adapter is notified.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The home screen's service tiles: the title and image of each.
public class GridViewAdapterAll extends RecyclerView.Adapter<GridViewAdapterAll.ViewHolder> {
    private final Context context;
    private final ArrayList<GridItem> service;

    // service2 (the tiles behind "More") and the fragment are for the service screens, not part of this project.
    public GridViewAdapterAll(Context context, ArrayList<GridItem> service, ArrayList<GridItem> service2, HomeFragment fragment) {
        this.context = context;
        this.service = service;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gridview_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(service.get(position).getTitle());
        holder.image.setImageResource(service.get(position).getOpimage());
    }

    @Override
    public int getItemCount() {
        return service.size();
    }

    /**
     * Finding the two views once per cell means that binding a recycled cell only sets its text
     * and image, with no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gridview_text);
            image = itemView.findViewById(R.id.gridview_image);
        }
    }
}
