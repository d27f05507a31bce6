/*
 * Four horizontal pickers for title style: border width, border color, shadow color and size. Each
 * is an adapter over a CacheData list, and a selection is sent with its own code: 24, 25, 26 or
 * 30. Both color pickers read the same CacheData.settingItemListG. An item whose action is
 * ACTION_COLOR_PAD opens a ColorPadDialog instead of being sent, and the picked color string is
 * sent wrapped in a new SettingItem.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingTitleStyleFragment extends BaseFragment{
	private RecyclerView borderWidthView;
	private RecyclerView borderColorView;
	private RecyclerView shadowColorView;
	private RecyclerView sizeView;

	private void initViews(View view){
		borderWidthView =view.findViewById(R.id.borderWidthListView);
		borderColorView =view.findViewById(R.id.borderColorListView);
		shadowColorView =view.findViewById(R.id.shadowColorListView);
		sizeView =view.findViewById(R.id.sizeListView);
		// Each RecyclerView needs its own layout manager; without one it lays out no items, and
		// one manager cannot serve two views.
		borderWidthView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		borderColorView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		shadowColorView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		sizeView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

		// The border-width choice is sent as code 24 with the item from settingItemListU.
		SettingItemRecyclerAdapter adapter1 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListU,false, new SettingItemRecyclerAdapter.SelectListener() {
			@Override
			public void onItemSelected(SettingItem settingItem) {
				sendSettingChangedEvent(24 ,settingItem);
			}
		});
		borderWidthView.setAdapter(adapter1);

		SettingItemRecyclerAdapter adapter2 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListG,true, new SettingItemRecyclerAdapter.SelectListener() {
			@Override
			public void onItemSelected(SettingItem settingItem) {
				// The pad entry is an action rather than a color, so the item itself is not sent.
				if( settingItem.getAction() ==SettingItem.ACTION_COLOR_PAD) {
					ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(),"");
					colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
						@Override
						public void onColorSelected(String color) {
							// The new item carries only the picked color as its value.
							SettingItem settingItem1 =new SettingItem();
							settingItem1.setValue(color);
							sendSettingChangedEvent(25, settingItem1);
						}
					});
					colorPadDialog.setOutCancel(false);
					// A new dialog is built on each tap of the pad entry.
					colorPadDialog.show();
				}else {
					sendSettingChangedEvent(25, settingItem);
				}
			}
		});
		borderColorView.setAdapter(adapter2);

		// Same list and dialog flow as the border color picker, but the result is sent with code
		// 26.
		SettingItemRecyclerAdapter adapter3 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListG,true, new SettingItemRecyclerAdapter.SelectListener() {
			@Override
			public void onItemSelected(SettingItem settingItem) {
				if( settingItem.getAction() ==SettingItem.ACTION_COLOR_PAD) {
					ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(),"");
					colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
						@Override
						public void onColorSelected(String color) {
							// The shadow color is wrapped the same way, with the color string as
							// the only value set.
							SettingItem settingItem1 =new SettingItem();
							settingItem1.setValue(color);
							sendSettingChangedEvent(26, settingItem1);
						}
					});
					colorPadDialog.setOutCancel(false);
					colorPadDialog.show();
				}else {
					sendSettingChangedEvent(26, settingItem);
				}
			}
		});
		shadowColorView.setAdapter(adapter3);

		// The size list is settingItemListV, and its selections go out as code 30.
		SettingItemRecyclerAdapter adapter4 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListV,false, new SettingItemRecyclerAdapter.SelectListener() {
			@Override
			public void onItemSelected(SettingItem settingItem) {
				sendSettingChangedEvent(30 ,settingItem);
			}
		});
		sizeView.setAdapter(adapter4);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_style, null);
		initViews(view);
		return view;
	}
}
