/*
 * Shows one thumbnail cell per list entry. A Bitmap entry is loaded center-cropped through Glide,
 * and any other entry shows a fixed music-wave drawable. The context passed to the constructor
 * inflates each cell and scopes the Glide requests. The adapter keeps the caller's list object
 * itself rather than a copy.
 */
package com.dalmeren.component.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Object> items;

    @Override
    public void onBindViewHolder(@NonNull ThumbAdapter.ViewHolder holder, int position) {
        // Null and any non-Bitmap entry take the placeholder branch.
        if (this.items.get(position) instanceof Bitmap) {
            ((RequestBuilder) Glide.with(this.context).load(this.items.get(position)).centerCrop()).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_music_wave);
        }
    }

    @Override
    @NonNull
    public ThumbAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_video_preview_thumb, viewGroup, false));
    }

    public ThumbAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        ArrayList<Object> items = this.items;
        // A null list is reported as zero items, so the RecyclerView never asks to bind and the
        // get calls in onBindViewHolder are never reached.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.im_video_preview_item);
        }
    }
}
