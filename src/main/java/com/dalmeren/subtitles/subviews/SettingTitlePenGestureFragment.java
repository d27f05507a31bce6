/*
 * Grid picker of pen-brush gestures plus one seek bar. A gesture pick is sent as code 51 with a
 * GestureInfo, and the bar is sent as code 52 with a 0..1 fraction. initViews first copies
 * whatever CacheData.backgroundListM already holds, then asks ResourcesLoader to load pen brushes.
 * When the handler receives message 5031, the list is refilled from the cache and the grid
 * redrawn. setValues may come before or after the view is built and maps a gesture id back to a
 * grid position.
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

public class SettingTitlePenGestureFragment extends BaseFragment {
	private SettingBackgroundAdapter adapter;
	private int selectedId=-1;
	private float seekValue =0f;
	private ArrayList<Background> backgrounds;
	private SeekBar seekBar;
	private Handler handler;
	
	/**
	 * The gesture parameters come from the item's title as comma-separated integers: "12,30,4,2"
	 * gives stepLength 12, stepTime 30, minWidth 4, trigMult 2. Fewer than four fields throws
	 * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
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

		// The no-argument Handler binds to the looper of the thread running onCreateView, so the
		// reload and redraw run on that thread too.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 5031) {
					loadData();
					adapter.notifyDataSetChanged();
				}
			}
		};

		// Runs after the first loadData so cached entries show at once. The adapter is assigned on
		// this same thread before the handler can process any message.
		new ResourcesLoader(handler).loadPenBrushes();
		adapter = new SettingBackgroundAdapter(getContext(),backgrounds);
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object object) {
				adapter.setSelectedPosition(position);
				selectedId = backgrounds.get(position).getId();
				// The event carries a new GestureInfo built from the clicked item, not the
				// Background itself.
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
	 * Refills the list instance that was passed to the adapter, instead of replacing the field;
	 * callers notify the adapter afterwards.
	 */
	private void loadData(){
		java.util.List<Background> backgroundList1 = CacheData.backgroundListM;
		backgrounds.clear();
		backgrounds.addAll(backgroundList1);
	}


	public void setValues(int selectedId,float seekValue){
		this.selectedId = selectedId;
		// Stays -1 when the id is not found or the list does not exist yet, and that -1 is handed
		// to the adapter as the selection.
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
		// This is null until onCreateView, which applies the stored seekValue itself.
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
		// The layout must provide gesture_list_view and seekBar.
		View view = inflater.inflate(R.layout.fragment_setting_hand_draw_gesture, null);
		initViews(view);
		return view;
	}
}
