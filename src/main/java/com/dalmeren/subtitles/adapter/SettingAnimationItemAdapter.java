/*
 * Grid adapter that draws SettingItem entries in the shared setting grid layout. Selected items
 * get a red rounded background and the others a plain selector. An item whose action is
 * ACTION_CLEAR shows a fixed "none" icon with no background. Any other item shows the drawable
 * that ResUtils resolves from its name. No Context is passed in, so the inflater is created from
 * the parent's context on first use. No click handling is attached here.
 */
package com.dalmeren.subtitles.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.List;

public class SettingAnimationItemAdapter extends BaseAdapter {
	private List<SettingItem> items;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Created once from the first parent and reused for later cells.
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.layout_setting_grid1, null);
			holder = new ViewHolder();
			holder.rootView = convertView.findViewById(R.id.rootView);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.imageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SettingItem item = items.get(position);
		if (item.isSelected()) {
			holder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
		} else {
			holder.rootView.setBackgroundResource(R.drawable.view_selector);
		}
		
		// The clear entry drops the image view's background as well as swapping the icon, so the
		// cell shows only that icon.
		if (item.getAction() == SettingItem.ACTION_CLEAR) {
			holder.imageView.setImageResource(R.drawable.text_no64_ico);
			holder.imageView.setBackground(null);
		} else {
			// Resolves the icon from the item's name on every bind, including recycled cells.
			holder.imageView.setImageResource(ResUtils.getDrawableId(item.getName()));
		}
		return convertView;
	}

	class ViewHolder {
		RoundAngleImageView imageView;
		View rootView;
	}
}
