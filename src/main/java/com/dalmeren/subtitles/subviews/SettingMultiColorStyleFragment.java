/*
 * Shows a grid of multi-colour styles from the cached setting list and reports the one that is
 * tapped. init makes sure the cache is loaded before it reads CacheData.settingItemListJ. Each tap
 * marks the cell selected, tags the SettingItem with this menu's name and position, and sends it
 * as event 73.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingMultiColorStyleFragment extends BaseView implements IUIMenu{

	public SettingMultiColorStyleFragment(@NonNull Context context) {
		super(context);
	}

	/**
	 * Passes effectPath to the inherited updateSelect right after construction.
	 */
	public SettingMultiColorStyleFragment(@NonNull Context context, String effectPath) {
		super(context);
		updateSelect(effectPath);
	}

	@Override
	protected void init(Context context) {
		FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
		GridView gridView = findViewById(R.id.gridView);
		ResourcesLoader resourcesLoader = new ResourcesLoader();
		resourcesLoader.ensureCacheLoaded();
		SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListJ);
		gridView.setAdapter(adapter);
		// 点击项事件->切换多彩的样式
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This is the cached instance itself, so the menuName and menuIndex written below
				// stay on the cache entry.
				SettingItem settingItem = CacheData.settingItemListJ.get(position);
				adapter.selectPosition(position);
				settingItem.menuName = getMenuName();
				settingItem.menuIndex = String.valueOf(position);
				sendSettingChangedEvent(73, settingItem);
			}
		});
		mAdapter = adapter;
	}

	@Override
	public String getMenuName() {
		return "multi_color";
	}
}
