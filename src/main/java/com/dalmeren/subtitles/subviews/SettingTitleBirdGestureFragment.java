/*
 * Shows the gestures from CacheData.backgroundListN in a grid and lets the user pick one and set
 * its opacity. initViews copies the cached list into backgrounds. It then builds a Handler that
 * recopies the list and refreshes the adapter on message 5032, and passes that handler to a
 * ResourcesLoader before calling loadBirdBrushes. A cell tap parses the item's title into a
 * GestureInfo and sends it. restoreState lets the owner set the selection and opacity from
 * outside.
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

/**
 * Picks a gesture from CacheData.backgroundListN and sets its opacity. The chosen gesture is sent
 * as event 51 carrying a GestureInfo, and opacity as event 52 carrying a float in 0..1.
 */
public class SettingTitleBirdGestureFragment extends BaseFragment {
    private ArrayList<Background> backgrounds;
    private SettingBackgroundAdapter backgroundAdapter;
    private Handler handler;
    /**
     * Id of the chosen gesture, -1 when none is chosen. It is set by a tap or by restoreState.
     */
    private int selectedId = -1;
    /**
     * Opacity in 0..1, shown on the seek bar as 0..100.
     */
    private float opacity = 0;
    private SeekBar opacitySeekBar;

    private void initViews(View parentView) {
        backgrounds = new ArrayList<>();
        loadData();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // loadData clears the list before copying, so repeated messages never duplicate
                // entries.
                if (msg.what == 5032) {
                    loadData();
                    backgroundAdapter.notifyDataSetChanged();
                }
            }
        };
        ResourcesLoader resourcesLoader = new ResourcesLoader(handler);
        resourcesLoader.loadBirdBrushes();

        backgroundAdapter = new SettingBackgroundAdapter(getContext(), backgrounds);
        backgroundAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Marks the tapped cell and keeps its id, then sends the parsed gesture. A
                // malformed title makes toGestureInfo throw before the event is sent.
                backgroundAdapter.setSelectedPosition(position);
                selectedId = backgrounds.get(position).getId();
                sendSettingChangedEvent(51, toGestureInfo(backgrounds.get(position)));
                backgroundAdapter.notifyDataSetChanged();
            }
        });
        GridView gridView = (GridView) parentView.findViewById(R.id.gesture_list_view);
        gridView.setAdapter(backgroundAdapter);

        opacitySeekBar = (SeekBar) parentView.findViewById(R.id.seekBar);
        // Set before the listener is attached, so it sends nothing. Example: opacity 0.37 gives
        // progress 37.
        opacitySeekBar.setProgress((int) (opacity * 100));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Example: progress 37 gives opacity 0.37.
                opacity = progress * 1.0f / 100;
                sendSettingChangedEvent(52, opacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void loadData() {
        backgrounds.clear();
        backgrounds.addAll(CacheData.backgroundListN);
    }

    /**
     * Finds the position of gestureId in the current list. The index stays -1 if the id is absent
     * or the list is not built yet. Views that do not exist yet are skipped, and initViews later
     * reads opacity for the seek bar.
     */
    public void restoreState(int gestureId, float opacity) {
        this.selectedId = gestureId;
        int index = -1;
        if (backgrounds != null) {
            for (int i = 0; i < backgrounds.size(); i++) {
                if (selectedId == backgrounds.get(i).getId()) {
                    index = i;
                    break;
                }
            }
        }
        if (backgroundAdapter != null) {
            backgroundAdapter.setSelectedPosition(index);
            backgroundAdapter.notifyDataSetChanged();
        }
        this.opacity = opacity;
        if (opacitySeekBar != null) {
            opacitySeekBar.setProgress((int) (opacity * 100));
        }
    }

    // The title holds four comma-separated integers describing the gesture geometry
    private GestureInfo toGestureInfo(Background item) {
        // Needs at least four comma-separated parts, each read by Integer.parseInt. Fewer parts
        // throw ArrayIndexOutOfBoundsException and a non-number part throws NumberFormatException.
        // Example: "120,80,40,30" gives centerX 120, centerY 80, width 40 and height 30. Extra
        // parts are ignored.
        String title = item.getTitle();
        String[] array = title.split(",");
        int centerX = Integer.parseInt(array[0]);
        int centerY = Integer.parseInt(array[1]);
        int width = Integer.parseInt(array[2]);
        int height = Integer.parseInt(array[3]);
        GestureInfo info = new GestureInfo(item.getId(), item.getCover(), centerX, centerY, width, height);
        info.setPath(item.getPath());
        return info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_hand_draw_gesture, null);

        initViews(view);
        return view;
    }
}
