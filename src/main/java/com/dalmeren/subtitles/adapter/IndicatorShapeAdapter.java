/*
 * Binds indicator shape choices into a RecyclerView, one icon per item loaded by Glide from its
 * resource id. The background marks items flagged as selected. A click only reports the position
 * and the item to the listener. The adapter never changes isSelected itself, so the caller must
 * update the flags and refresh to move the highlight.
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
import com.dalmeren.subtitles.entity.IndicatorShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class IndicatorShapeAdapter extends RecyclerView.Adapter<IndicatorShapeAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<IndicatorShapeInfo> shapeInfos;
    private OnItemClickListener itemClickListener;

    public IndicatorShapeAdapter(Context context, List<IndicatorShapeInfo> shapeInfos) {
        this.context = context;
        this.shapeInfos = shapeInfos;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final IndicatorShapeInfo shapeInfo = shapeInfos.get(position);
        // No request options are applied, so the icon loads at Glide's default size and without a
        // placeholder.
        Glide.with(context)
                .load(shapeInfo.getIconResId())
                .into(holder.imageView);

        if (shapeInfo.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, shapeInfo);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_setting_grid_indicator_shape, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView reads this only when stable ids are enabled; it equals the position, so it
        // changes when items move.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shapeInfos == null ? 0 : shapeInfos.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

}
