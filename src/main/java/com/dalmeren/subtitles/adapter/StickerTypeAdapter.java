/*
 * Lists sticker categories as icons in a RecyclerView and tracks one selected category. The
 * selected row loads the category's checked icon with Glide, and every other row loads its
 * unchecked icon. A tap records the new selection, reports the position and category to the item
 * listener, then redraws all rows so the previous choice switches back to its unchecked icon.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.request.StickerType;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class StickerTypeAdapter extends RecyclerView.Adapter<StickerTypeAdapter.ViewHolder>{
    private List<StickerType> types;
    private LayoutInflater inflater;
    private Context context;

    public StickerTypeAdapter(Context context, List<StickerType> types) {
        this.context = context;
        this.types = types;
        inflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @NonNull
    @Override
    public StickerTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_sticker_type, viewGroup, false));
    }

    private OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Starts at 0, so the first category shows as checked before any tap. Nothing here resets it
     * when the list changes.
     */
    private int selectedPosition;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        StickerType type = types.get(position);
        if (selectedPosition == position) {
            Glide.with(context)
                    .load(type.getIcon_checked())
                    .into(viewHolder.iconView);
        } else {
            Glide.with(context)
                    .load(type.getIcon_unchecked())
                    .into(viewHolder.iconView);
        }

        // The tag holds the bound position, which the click handler reads back as the new
        // selection.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (int) v.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectedPosition, types.get(selectedPosition));
                }
                // A full redraw is needed because the previous index was overwritten above, so the
                // old row cannot be refreshed alone.
                notifyDataSetChanged();
            }
        });
    }
}
