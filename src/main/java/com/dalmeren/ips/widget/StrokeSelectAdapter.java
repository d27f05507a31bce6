/*
 * Shows stroke styles as images in a RecyclerView with at most one selected, drawing a 2 dp
 * colored rounded outline around the selected entry and a transparent one around the rest.
 * Selection lives in each style's isSelect flag inside the list passed to the constructor, which
 * the adapter holds by reference and changes in place. A tap on an image or a call to
 * selectPosition rewrites every flag, rebinds all rows with notifyDataSetChanged, then reports the
 * chosen style to the item listener, which must be set first.
 */
package com.dalmeren.ips.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ips.model.WSCutoutStrokeStyleRes;
import com.dalmeren.ips.utils.HPDensityUtil;
import com.dalmeren.ui.R;

import java.util.List;

public class StrokeSelectAdapter extends RecyclerView.Adapter<StrokeSelectAdapter.ItemHoler> implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(WSCutoutStrokeStyleRes strokeStyleRes);
    }

    private List<WSCutoutStrokeStyleRes> strokeStyles;
    private OnItemClickListener itemClickListener;
    private Context context;

    public StrokeSelectAdapter(Context context, List<WSCutoutStrokeStyleRes> strokeStyles) {
        this.context = context;
        this.strokeStyles = strokeStyles;
    }


    public WSCutoutStrokeStyleRes getItem(int position) {
        return strokeStyles.get(position);
    }

    @Override
    public @NonNull
    ItemHoler onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ips_item_stroke_select, viewGroup, false);
        // Row clicks go to this adapter's onClick, which is empty; selection is handled by the
        // image's own listener set in onBindViewHolder.
        v.setOnClickListener(this);
        return new ItemHoler(v);
    }

    @Override
    public int getItemCount() {
        return strokeStyles.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemHoler holer, int position) {
        holer.imageView.setTag(position);
        WSCutoutStrokeStyleRes s = getItem(position);
        // A new listener per bind captures this row's style, so a rebound holder always selects
        // the style it currently shows.
        holer.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WSCutoutStrokeStyleRes strokeStyleRes : strokeStyles) {
                    strokeStyleRes.isSelect = false;
                }
                s.isSelect = true;
                notifyDataSetChanged();
                itemClickListener.onItemClick(s);
            }
        });
        holer.imageView.setImageDrawable(context.getDrawable(s.effectDrawableId));
        GradientDrawable norBgShape = new GradientDrawable();
        norBgShape.setColor(Color.TRANSPARENT);
        norBgShape.setCornerRadius(HPDensityUtil.dp2px(context, 8.0F));
        // Both states use the same 2 dp stroke width, so selecting changes only the outline color,
        // not the drawn size.
        if (s.isSelect) {
            norBgShape.setStroke(HPDensityUtil.dp2px(context, 2.0F), Color.parseColor("#FD4274"));
        } else {
            norBgShape.setStroke(HPDensityUtil.dp2px(context, 2.0F), Color.TRANSPARENT);
        }
        holer.imageView.setBackground(norBgShape);
    }

    @Override
    public void onClick(View v) {

    }

    public static class ItemHoler extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ItemHoler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item);
        }

    }

    /**
     * Selects by index: for position 2 in a list of 4, the flags become false, false, true, false;
     * position must be a valid index for get.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < strokeStyles.size(); i++) {
            WSCutoutStrokeStyleRes strokeStyleRes = strokeStyles.get(i);
            strokeStyleRes.isSelect = i == position;
        }
        notifyDataSetChanged();
        itemClickListener.onItemClick(strokeStyles.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
