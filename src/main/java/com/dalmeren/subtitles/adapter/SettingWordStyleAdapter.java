/*
 * Shows word-style settings as a grid of icons and keeps the chosen cells in a map keyed by
 * position. selectPosition is the only method here that changes that choice. It either resets the
 * map to one cell or, in multi-select mode, toggles a cell, and then rebinds the grid. getView
 * then paints the red borders from the map.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingWordStyleAdapter extends BaseAdapter {
    private boolean colorMode = false;      //是否是颜色切换模式，否则为图片
    private List<SettingItem> items;
    private LayoutInflater inflater;
    private boolean multiSelect = false;
    /**
     * Keyed by the Integer position; selectPosition never leaves key 0 next to other keys.
     */
    private Map<Integer, SettingItem> selectedItems = new HashMap<>();

    public SettingWordStyleAdapter(Context context, List<SettingItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    class ViewHolder {
        View rootView;
        RoundAngleImageView imageView;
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

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 按设置项位置选中
     *
     * @param position
     */
    public void selectPosition(int position) {
        // Single-select, an out-of-range position and position 0 all reset the map; an
        // out-of-range position leaves it empty, e.g. selectPosition(items.size()) clears every
        // choice.
        if (!multiSelect || items.size() <= position || position == 0) {//多选情况下选择的项目不能是无效的位置
            if (multiSelect) {
                // Only multi-select keeps each item's selected flag in step with the map;
                // single-select leaves the flags alone.
                for (SettingItem selectedItem : selectedItems.values()) {
                    selectedItem.setSelected(false);
                }
            }
            selectedItems.clear();
            if (items.size() > position) {
                selectedItems.put(position, items.get(position));
            }
        } else {
            // Position 0 is dropped before a toggle, so it never stays next to other picks; in
            // multi-select with {2}, selectPosition(4) gives {2,4}, then selectPosition(2) gives
            // {4}, then selectPosition(0) gives {0}.
            selectedItems.remove(0);
            if (selectedItems.containsKey(position)) {
                items.get(position).setSelected(false);
                selectedItems.remove(position);
            } else {
                items.get(position).setSelected(true);
                selectedItems.put(position, items.get(position));
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid3, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.rootView);
            holder.imageView = (RoundAngleImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SettingItem item = items.get(position);
        if (selectedItems.containsKey(position)) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.view_selector);
        }

        // Only these two actions get fixed icons here, and the clear icon differs from the one the
        // other grids use.
        if (item.getAction() == SettingItem.ACTION_CLEAR) {
            holder.imageView.setImageResource(R.drawable.text_no2_ico);
            holder.imageView.setBackground(null);
        } else if (item.getAction() == SettingItem.ACTION_CUSTOM) {
            holder.imageView.setImageResource(R.drawable.text_add_ico);
            holder.imageView.setBackground(null);
        } else {
            // In color mode the whole value goes to parseDrawable with no prefix check, so it must
            // be one color or a comma-separated pair; otherwise the item's name picks the
            // resource.
            if (colorMode) {
                holder.imageView.setImageDrawable(parseDrawable(item.getValue()));
            } else {
                holder.imageView.setImageResource(ResUtils.getDrawableId(item.getName()));
            }
        }
        return convertView;
    }
}
