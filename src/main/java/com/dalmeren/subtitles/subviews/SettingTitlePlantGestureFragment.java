/*
 * Grid picker of plant-brush gestures with a seek bar. It sends code 51 with a GestureInfo for a
 * tapped cell and code 52 with a 0..1 fraction for the bar. The grid starts from
 * CacheData.backgroundListL as it stands. The panel then requests plant brushes from
 * ResourcesLoader and refills the grid when its handler gets message 5030. setValues stores an id
 * and a fraction and, once the view exists, turns the id into a grid position and moves the bar.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;

public class SettingTitlePlantGestureFragment extends BaseFragment {
	private SettingBackgroundAdapter adapter;
	private int selectedId =-1;
	private float seekValue =0f;
	private ArrayList<Background> backgrounds;
	private SeekBar seekBar;
	private Handler handler;

	/**
	 * Expects the title to hold four comma-separated integers in the order stepLength, stepTime,
	 * minWidth, trigMult; "8,20,3,1" yields 8, 20, 3 and 1. A shorter or non-numeric title throws
	 * while parsing.
	 */
	private GestureInfo toGestureInfo(Background background){
		String[] fields = background.getTitle().split(",");
		int stepLength = Integer.parseInt(fields[0]);
		int stepTime = Integer.parseInt(fields[1]);
		int minWidth = Integer.parseInt(fields[2]);
		int trigMult = Integer.parseInt(fields[3]);
		GestureInfo gestureInfo = new GestureInfo(background.getId(),background.getCover(),stepLength,stepTime,minWidth,trigMult);
		gestureInfo.setPath(background.getPath());
		return gestureInfo;
	}

	private void initViews(View view){
		backgrounds = new ArrayList<>();
		loadData();

		// Bound to the current thread's looper, so messages from the loader are handled on the
		// thread that built the view.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 5030) {
					loadData();
					adapter.notifyDataSetChanged();
				}
			}
		};

		// The adapter is assigned just below, before this thread can handle the completion
		// message.
		new ResourcesLoader(handler).loadPlantBrushes();
		adapter = new SettingBackgroundAdapter(getContext(),backgrounds);
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object object) {
				adapter.setSelectedPosition(position);
				selectedId = backgrounds.get(position).getId();
				// The clicked Background is turned into a new GestureInfo before sending.
				sendSettingChangedEvent(51, toGestureInfo(backgrounds.get(position)));
				adapter.notifyDataSetChanged();
			}
		});

		GridView gridView =  view.findViewById(R.id.gesture_list_view);
		gridView.setAdapter(adapter);

		seekBar =  view.findViewById(R.id.seekBar);

		seekBar.setProgress((int)(seekValue *100));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if( fromUser){
					// only when the user drags the bar
					seekValue= progress*1f/100;
					sendSettingChangedEvent(52 , seekValue);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Clears and refills the list object the adapter was given, so the adapter keeps the same
	 * list; the caller then notifies it.
	 */
	private void loadData(){
		java.util.List<Background> backgroundList1 = CacheData.backgroundListL;
		backgrounds.clear();
		backgrounds.addAll(backgroundList1);

	}


	public void setValues(int selectedId,float seekValue){
		this.selectedId = selectedId;
		// Remains -1 if the id is absent or the list does not exist yet, and the adapter then
		// receives -1.
		int selectPosition = -1;
		if(backgrounds != null){
			for( int i =0 ; i<backgrounds.size(); i++){
				if( this.selectedId == backgrounds.get(i).getId()){
					selectPosition = i;
					break;
				}
			}
		}

		if(adapter != null) {
			adapter.setSelectedPosition(selectPosition);
			adapter.notifyDataSetChanged();
		}

		this.seekValue = seekValue;
		// Before onCreateView there is no bar; the stored value is used when initViews builds it.
		if( seekBar!=null){
			seekBar.setProgress((int)(this.seekValue *100));
		}
	}

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState
	) {
		// Uses the same layout as the pen-brush panel.
		View view = inflater.inflate(R.layout.fragment_setting_hand_draw_gesture, null);
		initViews(view);
		return view;
	}
}
