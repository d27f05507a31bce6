/*
 * Reads and reorders the static list GifCache.gifBitmaps directly, so the strip and the GIF frames
 * share one list and adapter positions equal list indices. selectedPosition only decides which
 * cell gets the selected background. Taps and swipes go out through SelectImageCallback, while
 * drags reorder the list here.
 */
package com.dalmeren.gif.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.gif.cache.GifCache;
import com.dalmeren.gif.entity.GifBitmap;
import com.dalmeren.ui.R;

import java.util.Collections;

/**
 * Thumbnail strip of the frames in GifCache.gifBitmaps on the GIF image screen: a tap selects a
 * frame, a drag reorders the frames and a swipe removes one.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    private Context context;
    private int itemWidth;
    private int itemHeight;
    /**
     * onItemMove and onItemDismiss leave this value unchanged; only setSelectedPosition changes
     * it.
     */
    private int selectedPosition = 0;
    private SelectImageCallback selectImageCallback;

    public SelectImageAdapter(Context context, int width, int height) {
        this.context = context;
        itemWidth = width;
        itemHeight = height;
    }

    public void setSelectImageCallback(SelectImageCallback selectImageCallback) {
        this.selectImageCallback = selectImageCallback;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every cell is rebound, since both the old and the new selected cell change background.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selectimage_item, parent, false);
        // Every cell gets the size given to the constructor.
        view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GifBitmap gif = GifCache.gifBitmaps.get(position);
        // Type 1 frames are loaded from their file by Glide; others show their in-memory bitmap.
        if (gif.getType() == 1) {
            Glide.with(context).load(gif.getPath()).placeholder(R.drawable.placeholder_default).into(holder.icon);
        } else {
            holder.icon.setImageBitmap(gif.getBitmap());
        }
        if (position == selectedPosition) {
            holder.icon.setBackgroundResource(R.drawable.bg_cover_selected);
        } else {
            // The background is cleared because a recycled cell may still carry the selected
            // background.
            holder.icon.setBackground(null);
        }
        holder.icon.setOnClickListener(v -> {
            // The position is read at tap time, since drags move cells without rebinding them;
            // NO_POSITION is skipped.
            int pos = holder.getAdapterPosition();
            if (selectImageCallback != null && pos != RecyclerView.NO_POSITION) {
                selectImageCallback.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return GifCache.gifBitmaps.size();
    }

    /** Drag: moves the frame in the cache, so the GIF keeps the new order. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries, which is the same as a move when they are
        // neighbours, as in a single drag step.
        Collections.swap(GifCache.gifBitmaps, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Swipe: the screen removes the frame from the cache. */
    public void onItemDismiss(int position) {
        if (selectImageCallback != null) {
            // The list is not changed here; removing the frame and notifying the adapter are left
            // to the callback.
            selectImageCallback.onItemRemove(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
        }
    }

    public interface SelectImageCallback {

        void onItemClick(int position);

        void onItemRemove(int position);
    }
}
