/*
 * Shows stroke style choices with single selection and reports the chosen WSCutoutStrokeStyleRes
 * to a listener. Selection lives in the selected flag of each item in the caller's list, which the
 * adapter keeps by reference. A tap or selectItem rewrites every flag, redraws all rows and then
 * calls the listener. Each bind shows the style's icon over a rounded background whose outline is
 * pink only for the selected item.
 */
package com.ralreno.image.ps.widget;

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

import com.ralreno.image.ps.R;
import com.ralreno.image.ps.model.WSCutoutStrokeStyleRes;
import com.ralreno.image.ps.utils.HPDensityUtil;

import java.util.List;

public class StrokeSelectAdapter extends RecyclerView.Adapter<StrokeSelectAdapter.ItemHoler> implements View.OnClickListener {

    private Context context;
    private OnItemClickListener listener;
    private List<WSCutoutStrokeStyleRes> strokes;

    public StrokeSelectAdapter(Context context, List<WSCutoutStrokeStyleRes> strokeStyleRes) {
        this.context = context;
        this.strokes = strokeStyleRes;
    }

    public WSCutoutStrokeStyleRes getStroke(int pos) {
        return strokes.get(pos);
    }

    @Override
    public int getItemCount() {
        return strokes.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemHoler holer, final int position) {
        holer.imageView.setTag(position);

        final WSCutoutStrokeStyleRes stroke = getStroke(position);
        holer.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting every flag before setting this one keeps at most one item selected.
                // The listener must already be set, since it is called without a null check.
                for (WSCutoutStrokeStyleRes res : strokes) {
                    res.selected = false;
                }
                stroke.selected = true;
                notifyDataSetChanged();

                listener.onItemClick(stroke);
            }
        });

        holer.imageView.setImageDrawable(context.getDrawable(stroke.iconRes));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(HPDensityUtil.dp2px(context, 8));
        if(stroke.selected) {
            drawable.setStroke(HPDensityUtil.dp2px(context, 2), Color.parseColor("#FD4274"));
        } else {
            // An unselected item still gets a stroke of the same width, only transparent, so the
            // shape stays the same and only the color changes.
            drawable.setStroke(HPDensityUtil.dp2px(context, 2), Color.TRANSPARENT);
        }

        // The background is replaced on every bind, so a recycled view never keeps the previous
        // item's outline.
        holer.imageView.setBackground(drawable);
    }

    @NonNull
    @Override
    public ItemHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stroke_select, parent, false);
        inflate.setOnClickListener(this);
        return new ItemHoler(inflate);
    }

    @Override
    public void onClick(View v) {
    }

    public static class ItemHoler extends RecyclerView.ViewHolder {
        ImageView imageView ;
        public ItemHoler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item);
        }
    }

    /**
     * The position must be in 0..size-1, and there is no clear-all case. For example, with three
     * styles selectItem(1) leaves the flags false, true, false and passes strokes.get(1) to the
     * listener.
     */
    public void selectItem(int position) {
        for (int i=0; i<strokes.size(); i++) {
            strokes.get(i).selected = i==position;
        }
        notifyDataSetChanged();
        listener.onItemClick(strokes.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WSCutoutStrokeStyleRes strokeStyleRes);
    }
}
