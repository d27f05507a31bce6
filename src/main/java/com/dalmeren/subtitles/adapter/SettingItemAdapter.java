/*
 * Shows a grid of setting items as icons, each drawn by its action or, for ordinary items, by a
 * drawable resource or a parsed color, and puts a red border on chosen cells. The choice lives in
 * one map keyed by the item's position written as a decimal string. selectKeys and selectPosition
 * change that map and then call notifyDataSetChanged, and getView reads it on every rebind. The
 * setters only store flags, so their effect shows at the next rebind. getSelectedKeys reads the
 * choice back.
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
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingItemAdapter extends BaseAdapter {
    private boolean colorMode = false;      //是否是颜色切换模式，否则为图片
    private List<SettingItem> items;
    private LayoutInflater inflater;
    private boolean multiSelect = false;
    private boolean customSelected = false;//卡拉ok项普通模式/双行模式选中
    /**
     * Keyed by the position as text, e.g. "3" for the fourth item, so getView can test a cell with
     * String.valueOf(position); iteration follows HashMap order, not position order.
     */
    private Map<String, SettingItem> selectedItems = new HashMap<>();

    public SettingItemAdapter(Context context, List<SettingItem> items) {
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
        // A comma means a two-stop gradient: "#FF0000,#0000FF" runs from red at the top to blue at
        // the bottom, and any stops after the second are ignored. Color.parseColor throws
        // IllegalArgumentException on text it cannot read, so each part must be a valid color.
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

    /**
     * 获取已选择的设置项,多个以逗号隔开
     *
     * @return
     */
    public String getSelectedKeys() {
        // Joins the keys with commas and trims the last one, e.g. {"1","4"} gives "1,4" or "4,1"
        // depending on hash order; an empty selection gives an empty string.
        StringBuffer values = new StringBuffer();
        for (String s : selectedItems.keySet()) {
            values.append(s).append(",");
        }
        if (values.length() > 0) {
            values = values.deleteCharAt(values.length() - 1);
        }
        return values.toString();
    }

    public SettingItem getSettingItem(int position) {
        return items.get(position);
    }

    public boolean isCustomSelected() {
        return customSelected;
    }

    public void setColorMode(boolean colorMode) {
        this.colorMode = colorMode;
    }

    public void setCustomSelected(boolean customSelected) {
        this.customSelected = customSelected;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid1, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.rootView);
            holder.imageView = (RoundAngleImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SettingItem item = items.get(position);

        // The ACTION_CUSTOM2 cell never gets the red border even when its key is in the map; its
        // own image shows its state instead.
        if (selectedItems.containsKey(String.valueOf(position)) && item.getAction() != SettingItem.ACTION_CUSTOM2) {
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
        }else if (item.getAction() == SettingItem.ACTION_CUSTOM2 ) {
            // This cell follows customSelected, not the selection map, and setCustomSelected does
            // not refresh the list, so the new image appears only after the next rebind.
            if (customSelected) {
                holder.imageView.setImageResource(R.drawable.karaok_2_line_selected);
            } else {
                holder.imageView.setImageResource(R.drawable.karaok_2_line_unselected);
            }
        } else {
            // In color mode, a value starting with "g_" is drawn from the resource found by the
            // item's name, and one starting with "#" is parsed by parseDrawable; outside color
            // mode the name alone picks the resource.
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

        return convertView;
    }

    /**
     * 按设置项位置选中
     *
     * @param position
     */
    public void selectPosition(int position) {
        // Goes through selectKeys, so in multi-select mode calling it again for the same position
        // toggles that cell off.
        selectKeys(String.valueOf(position));
    }

    /**
     * 按id选中，并更新视图
     *
     * @param keys 设置项id类型，
     */
    public void selectKeys(String... keys) {
        // No keys clears the map but leaves each item's selected flag as it was.
        if (keys == null || keys.length <= 0) {
            selectedItems.clear();
        } else {
            if (multiSelect) { //多选
                // Key "0" never stays next to other picks: any multi-select call first drops it
                // and clears its flag.
                SettingItem removed = selectedItems.remove(String.valueOf(0));
                if (removed != null) {
                    removed.setSelected(false);
                }
                for (String k : keys) {
                    if (k != null) {
                        int id = StringUtils.toInt(k);
                        // Picking key 0 unmarks everything, leaves "0" as the only entry and stops
                        // reading the remaining keys; e.g. selectKeys("3","0") ends with just "0".
                        if (id == 0) {
                            for (SettingItem s : selectedItems.values()) {
                                s.setSelected(false);
                            }
                            selectedItems.clear();
                            items.get(id).setSelected(true);
                            selectedItems.put(k, items.get(id));
                            break;
                        }
                        // Keys inside the list toggle: with {"2"} selected, selectKeys("2","5")
                        // leaves {"5"}; ids at or past the end are skipped.
                        if (id < items.size()) {
                            if (selectedItems.containsKey(k)) {
                                items.get(id).setSelected(false);
                                selectedItems.remove(k);
                            } else {
                                items.get(id).setSelected(true);
                                selectedItems.put(k, items.get(id));
                            }
                        }
                    }
                }

            } else { //单选
                // Single-select replaces the whole map and does not touch the items' selected
                // flags.
                selectedItems.clear();
                String key;
                // With two or more keys the second one is used, e.g. selectKeys("1","4") selects
                // position 4.
                if (keys.length > 1) {
                    key = keys[1];
                } else {
                    key = keys[0];
                }
                if (key != null) {
                    int id = StringUtils.toInt(key);
                    if (id < items.size()) {
                        selectedItems.put(key, items.get(id));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
