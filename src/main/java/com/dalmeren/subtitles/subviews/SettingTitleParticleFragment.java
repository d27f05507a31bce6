/*
 * Particle settings panel with two seek bars, a rotary direction control and a horizontal list of
 * particle items. Each user change is sent through sendSettingChangedEvent with its own code: 80
 * and 81 for the bars, 82 for direction, 79 for the item. setValues may be called before or after
 * the view exists. Its values are kept in fields that initViews reads when it builds the widgets,
 * and later calls update the live widgets directly. The item list reads the shared
 * CacheData.settingItemListK, so that cache is loaded before the adapter is built.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.HorizontalListView;

public class SettingTitleParticleFragment extends BaseFragment {
	private SeekBar seekBar;
	private SeekBar speedSeekBar;
	private WheelAdjustToolView directionToolView;
	private int particleId;
	/**
	 * These three are fractions in 0..1; the bars show them times 100, and directionValue times
	 * 360 gives degrees.
	 */
	private float seekValue=0f;
	private float speedValue=0f;
	private float directionValue=0f;
	private SettingItemAdapter adapter;

	private void initViews(View view){
		seekBar =  view.findViewById(R.id.seekBar);
		// The cast truncates, so 0.456 becomes progress 45; setProgress from code reports fromUser
		// false, so no event is echoed back.
		seekBar.setProgress((int)(seekValue *100));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if( fromUser){
					// only when the user drags the bar
					seekValue= progress /100f;
					// Progress 45 is sent as 0.45.
					sendSettingChangedEvent(80 , seekValue);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		speedSeekBar =  view.findViewById(R.id.speedSeekBar);
		speedSeekBar.setProgress((int)(speedValue *100));
		speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if( fromUser){
					// only when the user drags the bar
					speedValue= progress /100f;
					sendSettingChangedEvent(81 , speedValue);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// The control starts at directionValue times 360, so a stored 0.25 opens at 90 degrees.
		directionToolView = view.findViewById(R.id.direction_ajust_tool_view);
		directionToolView.bind("\u7c92\u5b50\u65b9\u5411", directionValue*360f,90f, new WheelAdjustToolView.ValueChangeListener() {
			@Override
			public void onValueChanged(float value) {
				// Java's % keeps the sign, so the angle is wrapped by hand: 450 gives 90 (sent as
				// 0.25), and -90 stays -90, then becomes 270 (sent as 0.75).
				float degree = value%360;
				if(degree<0){
					degree += 360;
				}
				directionValue = degree/360f;

				sendSettingChangedEvent(82 ,directionValue );
				// Writes the wrapped angle back so the control never shows a value outside 0..360.
				directionToolView.setValue(degree);
			}
		});
		
		HorizontalListView listView = view.findViewById(R.id.particleListView);

		// Fills CacheData first; the adapter and the id lookup below both read settingItemListK.
		new ResourcesLoader().ensureCacheLoaded();
		adapter = new SettingItemAdapter(getContext(),CacheData.settingItemListK);
		listView.setAdapter(adapter);

		// Marks the item whose id equals particleId; if none matches, no item is selected.
		for( int i =0 ; i< CacheData.settingItemListK.size(); i++){
			if( CacheData.settingItemListK.get(i).getId()==particleId){
				adapter.selectPosition(i);
				break;
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SettingItem settingItem = CacheData.settingItemListK.get(position);
				adapter.selectPosition(position);
				// The position is stored as a string on the cached item itself, so it stays on
				// that shared object after the event with code 79 is sent.
				settingItem.menuIndex = String.valueOf(position);
				sendSettingChangedEvent(79 , settingItem);
			}
		});
	}

	/**
	 * The parameter order is id, seek, direction, speed, which differs from the field order.
	 * Before onCreateView the widget fields are null, so only the stored values change.
	 */
	public void setValues(int particleId,float seekValue,float directionValue,float speedValue){
		this.particleId =particleId;
		this.seekValue = seekValue;
		this.speedValue = speedValue;
		this.directionValue = directionValue;

		if( seekBar!=null) {
			seekBar.setProgress((int)(this.seekValue *100));
		}
		if( speedSeekBar !=  null){
			speedSeekBar.setProgress((int)(this.speedValue*100));
		}
		if (directionToolView != null){
			directionToolView.setValue(this.directionValue*360);
		}
		if( adapter!=null){
			// Unlike initViews, a missing id leaves the earlier selection in place.
			for( int i =0 ; i< CacheData.settingItemListK.size(); i++){
				if( CacheData.settingItemListK.get(i).getId()==particleId){
					adapter.selectPosition(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}

	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated without a parent; initViews then applies any values stored by an
		// earlier setValues call.
		View view = inflater.inflate(R.layout.fragment_setting_particle, null);
		initViews(view);
		return view;
	}
}
