/*
 * Binds setting items into a RecyclerView where at most one item is chosen at a time. The choice
 * is kept as the chosen item's id in selectedId, not as its position, and onBindViewHolder
 * compares each row's id to it. A tap on an image, selectPosition or selectByValue sets the id and
 * rebinds every row. Only a tap also tells the SelectListener. Icons are picked by action or, for
 * ordinary items, by resource name or parsed color.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.List;

public class SettingItemRecyclerAdapter extends RecyclerView.Adapter<SettingItemRecyclerAdapter.ViewHolder> {
    private List<SettingItem> items;
    private boolean colorMode;
    /**
     * Starts at -1 for no choice; an item whose id is also -1 would show as chosen from the start.
     */
    private int selectedId = -1;
    private LayoutInflater inflater;
    private SelectListener listener;

    public interface SelectListener {
         void onItemSelected(SettingItem item);
    }

    /**
     * The listener may be null; taps then only move the border.
     */
    public SettingItemRecyclerAdapter(Context context, List<SettingItem> items,boolean colorMode,SelectListener listener) {
        this.items = items;
        this.colorMode = colorMode;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundAngleImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = (RoundAngleImageView) itemView.findViewById(R.id.imageView);
        }

    }

    /**
     * 将颜色字符串转为Drawable对象
     *
     * @param drawableString 颜色字符串
     * @return
     */
    private Drawable parseDrawable(String drawableString) {
        Drawable drawable;
        if (drawableString.contains(",")) {//颜色是渐变色
            String[] colors = drawableString.split(",");
            int startColor = Color.parseColor(colors[0]);
            int endColor = Color.parseColor(colors[1]);;
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{startColor, endColor});
        } else {
            int backgroundColor = Color.parseColor(drawableString);
            drawable = new ColorDrawable(backgroundColor);
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingItem item = items.get(position);
        // Compares ids, so if two items share an id, both get the red border.
        if (item.getId()==selectedId) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.view_selector);
        }

        if (item.getAction() == SettingItem.ACTION_CLEAR) {
            holder.imageView.setImageResource(R.drawable.text_no64_ico);
            holder.imageView.setBackground(null);
        } else if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
            holder.imageView.setImageResource(R.drawable.ico_color_pad);
            holder.imageView.setBackground(null);
        } else if (item.getAction() == SettingItem.ACTION_CUSTOM) {
            holder.imageView.setImageResource(R.drawable.text_add_ico);
            holder.imageView.setBackground(null);
        } else {
            // In color mode, "g_" values load the resource named by getName() and "#" values go
            // through parseDrawable; otherwise the name picks the resource.
            if (colorMode) {
                if (item.getValue().startsWith("g_")) {
                    holder.imageView.setImageResource(ResUtils.getDrawableId(item.getName()));
                } else if (item.getValue().startsWith("#")) {
                    holder.imageView.setImageDrawable(parseDrawable(item.getValue()));
                }
            } else {
                holder.imageView.setImageResource(ResUtils.getDrawableId(item.getName()));
            }
        }

        // A new listener is set on each bind and captures this row's item, so a recycled view
        // reports the item it currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedId changes before the callback runs, so the callback already sees the
                // new choice through the adapter.
                selectedId = item.getId();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied;
        // RecyclerView gives the view its layout manager's default layout params.
        View view = inflater.inflate(R.layout.layout_setting_grid1, null);
        return new ViewHolder(view);
    }


    /**
     * 根据项的value更新选中项
     *
     * @param value
     */
    public void selectByValue(String value) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so selectByValue(null) picks the first
            // item with a null value; the first match wins, and no match keeps the old choice.
            if (TextUtils.equals(items.get(i).getValue(), value)) {
                selectedId = items.get(i).getId();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 按设置项位置选中
     *
     * @param position
     */
    public void selectPosition(int position) {
        // Positions outside the list are ignored and keep the current choice.
        if (position >= 0 && position < items.size()) {
            selectedId = items.get(position).getId();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself; stable ids are not turned on here.
        return position;
    }
}
