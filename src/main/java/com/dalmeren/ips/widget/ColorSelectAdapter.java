/*
 * Shows a row of color swatches with single selection and reports the chosen color int to a
 * listener. Selection lives in the isSelect flag of each WSColorBean in the caller's list, which
 * the adapter keeps by reference. A tap or selectItem rewrites every flag, redraws all rows and
 * then calls the listener, always with 0 as resID. Each bind draws the swatch as a rounded
 * GradientDrawable whose outline marks selected, white or other colors, and a transparent color is
 * shown as a fixed icon.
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

import com.dalmeren.ui.R;
import com.dalmeren.ips.model.WSColorBean;
import com.dalmeren.ips.utils.HPDensityUtil;

import java.util.List;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ItemHoler> implements View.OnClickListener {

    private Context context;
    private OnItemClickListener listener;
    /**
     * This is the caller's list, not a copy, so selection flags written here are visible to the
     * caller and survive rebinds.
     */
    private List<WSColorBean> colors;

    public ColorSelectAdapter(Context context, List<WSColorBean> colors) {
        this.context = context;
        this.colors = colors;
    }

    public WSColorBean getColor(int pos) {
        return colors.get(pos);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemHoler holer, final int position) {
        holer.imageView.setTag(position);

        final WSColorBean bean = getColor(position);
        holer.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting this one keeps at most one swatch selected,
                // and notifyDataSetChanged then redraws both the old and the new selection. The
                // listener must already be set, since it is called without a null check.
                for (WSColorBean wsColorBean : colors) {
                    wsColorBean.isSelect = false;
                }
                bean.isSelect = true;
                notifyDataSetChanged();

                listener.onItemClick(0, bean.color);
            }
        });

        // Both are cleared because a transparent swatch uses the background while other colors use
        // the image. A recycled view would otherwise keep the previous swatch's drawable.
        holer.imageView.setImageDrawable(null);
        holer.imageView.setBackground(null);
        // A transparent color shows a fixed icon, and the pink outline goes on the background only
        // when it is selected.
        if (bean.color == Color.TRANSPARENT) {
            if (bean.isSelect) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.TRANSPARENT);
                drawable.setCornerRadius(HPDensityUtil.dp2px(context, 5));
                drawable.setStroke(HPDensityUtil.dp2px(context, 2), Color.parseColor("#FD4274"));
                holer.imageView.setBackground(drawable);
            }

            holer.imageView.setImageResource(R.drawable.ips_ic_stroke_0);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bean.color);
            drawable.setCornerRadius(HPDensityUtil.dp2px(context, 5));
            if(bean.isSelect) {
                drawable.setStroke(HPDensityUtil.dp2px(context, 2), Color.parseColor("#FD4274"));
            } else {
                // An unselected white swatch gets a gray outline. Any other unselected color is
                // outlined in its own color, so only white shows a distinct edge.
                if(bean.color == Color.WHITE) {
                    drawable.setStroke(HPDensityUtil.dp2px(context, 2), Color.parseColor("#B2BBC2"));
                } else {
                    drawable.setStroke(HPDensityUtil.dp2px(context, 2), bean.color);
                }
            }

            holer.imageView.setImageDrawable(drawable);
        }
    }

    @NonNull
    @Override
    public ItemHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_select, parent, false);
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
     * Passing -1 clears every selection and calls no listener. Any other position must be in
     * 0..size-1. For example, with four colors selectItem(2) leaves the flags false, false, true,
     * false and passes colors.get(2).color to the listener, while an out-of-range position clears
     * all flags and then fails in colors.get.
     */
    public void selectItem(int position) {
        if (position == -1) {
            for (int i = 0; i < colors.size(); i++) {
                colors.get(i).isSelect = false;
            }
            notifyDataSetChanged();
        } else {
            for (int i=0; i<colors.size(); i++) {
                colors.get(i).isSelect = i==position;
            }
            notifyDataSetChanged();
            listener.onItemClick(0, colors.get(position).color);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int resID, int colorValue);
    }
}
