/*
 * Shows a grid of hand-draw gestures and an opacity slider, reporting a chosen gesture with code
 * 51 and opacity with code 52. The grid always begins with two built-in entries, followed by the
 * gestures held in CacheData.backgroundListBb. The handler rebuilds the grid on message 5017 after
 * ResourcesLoader is asked to load gestures. selectedId and opacity can be set through setGesture
 * at any time; they are applied to the grid and slider when those exist, and otherwise on the next
 * load or view creation.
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
import com.dalmeren.subtitles.adapter.GestureAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;

public class SettingTitleGestureFragment extends BaseFragment {
    /**
     * Shown ahead of any cached gestures on every load. The first entry, with id -1, matches the
     * default selectedId.
     */
    private static final GestureInfo[] defaultGestures = {
            new GestureInfo(-1, "text_no_ico", 0, 0, 0, 0, true),
            new GestureInfo(0, "penhand1", 699, 1200, 42, 182, true)
    };
    private Handler handler;
    private ArrayList<Background> backgrounds;
    private ArrayList<GestureInfo> gestures;
    private GridView gestureGrid;
    private GestureAdapter gestureAdapter;
    private int selectedId = -1;
    private float opacity = 0;
    private SeekBar opacitySeekBar;

    private void loadGestures() {
        // The list is cleared in place because the adapter holds this same object.
        gestures.clear();
        for (int i=0;i<defaultGestures.length;i++) {
            gestures.add(defaultGestures[i].copy());
        }
        backgrounds = new ArrayList<>();
        backgrounds.addAll(CacheData.backgroundListBb);
        for (int i=0;i<backgrounds.size();i++) {
            Background background = backgrounds.get(i);
            // The small cover must hold four comma-separated integers in the order top, left,
            // height, width. For example, "10,20,300,400" gives top 10, left 20, height 300 and
            // width 400; a missing or non-numeric field makes parsing throw.
            String[] items = background.getSmallCover().split(",");
            int top = Integer.parseInt(items[0]);
            int left = Integer.parseInt(items[1]);
            int height = Integer.parseInt(items[2]);
            int width = Integer.parseInt(items[3]);
            GestureInfo gestureInfo = new GestureInfo(background.getId(), background.getCover(), top, left, height, width);
            gestureInfo.setPath(background.getPath());
            gestures.add(gestureInfo);
        }
        // 选中已选择分组
        for (GestureInfo gestureInfo : gestures) {
            gestureInfo.setSelected(gestureInfo.getId() == selectedId);
        }
    }

    private void initViews(View view) {
        // Created before the handler and the adapter, because both rely on it being filled.
        gestures = new ArrayList<>();
        loadGestures();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5017) {
                    loadGestures();
                    gestureAdapter.notifyDataSetChanged();
                }
            }
        };
        ResourcesLoader loader = new ResourcesLoader(handler);
        loader.loadHandDrawGestures();

        gestureAdapter = new GestureAdapter(getContext(), gestures);
        gestureAdapter.setItemClickListener(new OnItemClickListener<GestureInfo>() {
            @Override
            public void onItemClick(int position, GestureInfo item) {
                for (int i = 0; i< gestures.size(); i++) {
                    gestures.get(i).setSelected(i == position);
                }
                // The id is kept so later rebuilds keep the highlight. The event carries the
                // GestureInfo object itself, not just its id.
                selectedId = gestures.get(position).getId();
                sendSettingChangedEvent(51, gestures.get(position));
                gestureAdapter.notifyDataSetChanged();
            }
        });

        gestureGrid = view.findViewById(R.id.gesture_list_view);
        gestureGrid.setAdapter(gestureAdapter);

        opacitySeekBar = view.findViewById(R.id.seekBar);
        // Applies any opacity given through setGesture before the view existed. For example, 0.5
        // gives progress 50.
        opacitySeekBar.setProgress((int) (opacity*100));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // 拖动
                    opacity = progress / 100f;
                    sendSettingChangedEvent(52, opacity);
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

    public void setGesture(int gestureId, float opacity) {
        selectedId = gestureId;
        // Both null checks allow a call before onCreateView. The stored values are then picked up
        // by loadGestures and initViews.
        if (gestures != null) {
            for (int i = 0; i < gestures.size(); i++) {
                GestureInfo gestureInfo = gestures.get(i);
                if (gestureInfo.getId() == selectedId) {
                    gestureInfo.setSelected(true);
                }else {
                    gestureInfo.setSelected(false);
                }
            }
        }
        if (gestureAdapter != null) {
            gestureAdapter.notifyDataSetChanged();
        }
        this.opacity = opacity;
        if (opacitySeekBar != null) {
            // The cast truncates, so 0.567 gives 56. This call does not report fromUser as true,
            // so no code 52 event is sent back.
            opacitySeekBar.setProgress((int) (opacity*100));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_hand_draw_gesture, null);
        initViews(view);
        return view;
    }
}
