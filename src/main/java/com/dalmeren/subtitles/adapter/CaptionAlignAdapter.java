/*
 * A RecyclerView adapter that shows one alignment icon per CaptionAlignInfo. Each icon's selected
 * state mirrors the item's own isSelected flag. A tap reports the position and item to the
 * listener, but the adapter never changes the flags itself. The highlight therefore moves only
 * when the items are updated and the adapter is told to redraw.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.entity.CaptionAlignInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class CaptionAlignAdapter extends RecyclerView.Adapter<CaptionAlignAdapter.ViewHolder> {
    private Context context;
    private List<CaptionAlignInfo> items;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public CaptionAlignAdapter(Context context, List<CaptionAlignInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CaptionAlignInfo item = items.get(position);
        // Context.getDrawable(int) requires API level 21 or higher.
        holder.imageView.setImageDrawable(context.getDrawable(item.getIconResId()));
        // The selected state comes from the data, so drawables with state lists show the highlight
        // without extra code here.
        holder.imageView.setSelected(item.isSelected());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is captured at bind time, so it is stale if items move without
                    // a rebind.
                    itemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView apply the parent's
        // layout params and add the view itself.
        View view = inflater.inflate(R.layout.layout_setting_caption_align, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever the list shifts.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView; // 图片

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

}
