/*
 * Grid of text-bubble backgrounds whose first cell is a clear entry. A tap sends code 135 with the
 * chosen Background, or with null for the clear entry. The cells come from
 * CacheData.backgroundListCc. They are read once at setup and again when the loader's completion
 * message reaches the handler.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingTitlePopFragment extends BaseFragment {
	private ArrayList<Background> backgrounds;
	private SettingBackgroundAdapter adapter;
	private GridView gridView;
	private Handler handler;

	private void initViews(View view){
		backgrounds = new ArrayList<>();
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 5026 is the message this panel waits for after loadTextBubbleBackgrounds.
				if(msg.what == 5026) {
					loadData();
					adapter.notifyDataSetChanged();
				}
			}
		};
		new ResourcesLoader(handler).loadTextBubbleBackgrounds();
		adapter = new SettingBackgroundAdapter(getContext(),backgrounds);
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object object) {
				adapter.setSelectedPosition(position);
				Background background = (Background) object;
				// Both a null object and the clear entry map to null, so the receiver of 135 sees
				// a single "no background" value.
				if( background!=null && background.getId() != Background.BACKGROUND_ID_CLEAR) {
					sendSettingChangedEvent(135, background);
				}else{
					sendSettingChangedEvent(135, null);
				}
				adapter.notifyDataSetChanged();
			}
		});

		gridView =  view.findViewById(R.id.gridView);
		gridView.setAdapter(adapter);

		// Runs last because loadData notifies the adapter, which must already exist.
		loadData();
	}

	private void loadData(){
		// Clearing first keeps repeated loads from stacking a second clear entry or duplicate
		// cached items.
		backgrounds.clear();
		// placeholder entry with id -1 stands for "no pop background"
		Background background1 = new Background();
		background1.setId(Background.BACKGROUND_ID_CLEAR);
		backgrounds.add(background1);

		// The cached items follow the clear entry, so a cached item's grid position is its index
		// in backgroundListCc plus one.
		backgrounds.addAll(CacheData.backgroundListCc);

		adapter.notifyDataSetChanged();
	}

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState
	) {
		View view = inflater.inflate(R.layout.fragment_setting_grid, null);
		initViews(view);
		return view;
	}
}
