/*
 * Shows a grid of hand-draw gestures and a size seek bar, and reports picks through the setting
 * listener from BaseView: event 51 carries the chosen GestureInfo and event 52 carries a scale.
 * The list is rebuilt from three static presets, filtered by the showAll and includeNone flags,
 * plus one entry per cached background. init inflates the layout, wires the views, loads once from
 * CacheData, and reloads whenever its handler receives message 5017. selectedGestureId and scale
 * are the shared state that every rebuild reapplies as the selection and the seek-bar position.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.GestureAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.handdraw.HandDrawInfo;

import java.util.ArrayList;

public class SettingHandDrawGestureFragment extends BaseView implements IUIMenu, View.OnClickListener{
    /**
     * Index order matters: refreshGestureList and the show methods pick entries by position. They
     * treat index 0 as none, index 1 as global, and index 2 onward as ordinary presets.
     */
    private static final GestureInfo[] PRESETS = {
            new GestureInfo(HandDrawInfo.GESTURE_ID_NONE, "text_no_ico", 0, 0, 0, 0, true),
            new GestureInfo(HandDrawInfo.GESTURE_ID_GLOBAL, "gesture_use_quanju", 0, 0, 0, 0, true),
            new GestureInfo(HandDrawInfo.GESTURE_ID_DEFAULT, "penhand1", 699, 1200, 42, 182, true),
    };

    /**
     * Returns a copy so callers can change it without altering the shared static preset. An id
     * with no matching preset gives null.
     */
    public static GestureInfo getPresetById(int id) {
        for (int i = 0; i < PRESETS.length; i++) {
            if (PRESETS[i].getId() == id) {
                return PRESETS[i].copy();
            }
        }
        return null;
    }

    private ArrayList<Background> backgrounds;

    private GridView gridView;
    private GestureAdapter adapter;
    private SeekBar seekBar;
    private ArrayList<GestureInfo> gestures;
    private int selectedGestureId = -1;
    private boolean showAll = false;
    private boolean includeNone = false;
    private float scale = 1.0f;
    private Handler handler;

    public SettingHandDrawGestureFragment(@NonNull Context context) {
        super(context);

    }

    /**
     * Which presets appear: showAll gives all three, includeNone gives indexes 0 and 2 and skips
     * global, and otherwise only index 2 onward is used. For example, with both flags false and
     * two cached backgrounds, the list holds three entries.
     */
    private void refreshGestureList() {
        this.gestures.clear();
        if (showAll) {
            for (int i = 0; i < PRESETS.length; i++) {
                this.gestures.add(PRESETS[i].copy());
            }
        } else if (includeNone) {
            this.gestures.add(PRESETS[0].copy());
            for (int i = 2; i < PRESETS.length; i++) {
                this.gestures.add(PRESETS[i].copy());
            }
        } else {
            for (int i = 2; i < PRESETS.length; i++) {
                this.gestures.add(PRESETS[i].copy());
            }
        }
        // 添加背景里声明的手势
        if (backgrounds != null) {
            for (int i = 0; i < backgrounds.size(); i++) {
                Background bg = backgrounds.get(i);
                // Each small cover string must hold at least four comma-separated integers, read
                // as width, height, x and y. Fewer parts or non-numeric text throws here. For
                // example, "100,200,5,6" gives width 100, height 200, x 5 and y 6.
                String[] scales = bg.getSmallCover().split(",");
                int width = Integer.parseInt(scales[0]);
                int height = Integer.parseInt(scales[1]);
                int x = Integer.parseInt(scales[2]);
                int y = Integer.parseInt(scales[3]);
                GestureInfo info = new GestureInfo(bg.getId(), bg.getCover(), width, height, x, y);
                info.setPath(bg.getPath());
                this.gestures.add(info);
            }
        }
        // The entries are fresh objects, so the selection is reapplied from the stored id rather
        // than carried over.
        for (GestureInfo g : this.gestures) {
            g.setSelected(g.getId() == this.selectedGestureId);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        backgrounds = new ArrayList<>();
        gestures = new ArrayList<>();
        adapter = new GestureAdapter(getContext(), gestures);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Selection is made by position. The stored id then lets later rebuilds find the
                // same entry again.
                for (int i = 0; i < gestures.size(); i++) {
                    GestureInfo g = gestures.get(i);
                    g.setSelected(i == position);
                }
                selectedGestureId = gestures.get(position).getId();
                adapter.notifyDataSetChanged();
                // The listener receives the list's own entry, not a copy.
                sendSettingChangedEvent(51, gestures.get(position));
            }
        });
        gridView = findViewById(R.id.gesture_list_view);
        gridView.setAdapter(adapter);

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                if (fromUser) {
                    // Debounces dragging so only the last position within 200 ms is sent. Only
                    // runnables posted with this listener as token are cleared, so a pending 5017
                    // message stays queued.
                    handler.removeCallbacksAndMessages(this);
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            // Progress maps to scale by dividing by 100, so a progress of 150
                            // sends 1.5.
                            float scale = progress*1.0f/100;
                            sendSettingChangedEvent(52, scale);
                        }
                    }, this, SystemClock.uptimeMillis() + 200);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This runs before any data is loaded, so here it mainly sets the seek bar from scale.
        updateSelection();
    }

    /**
     * Replaces the backgrounds with the current cached list, then rebuilds the whole grid. It runs
     * once from init and again on each 5017 message.
     */
    private void loadData() {
        backgrounds.clear();
        backgrounds.addAll(CacheData.backgroundListBb); // 资源列表
        refreshGestureList();
    }

    /**
     * A scale of 1.0 maps to progress 100. A scale of 0.755 maps to 75, because the cast truncates
     * toward zero.
     */
    private void updateSelection() {
        if (gestures != null && gestures.size() > 0) {
            for (int i = 0; i < gestures.size(); i++) {
                gestures.get(i).setSelected(gestures.get(i).getId() == selectedGestureId);
            }
        }
        adapter.notifyDataSetChanged();
        if (seekBar != null) {
            int progress = (int)(100*scale);
            seekBar.setProgress(progress);
        }
    }

    /**
     * With the flags just set, only the includeNone branch runs, giving the none preset plus index
     * 2 onward. Unlike refreshGestureList, this does not append background entries, so they come
     * back only on the next loadData.
     */
    public void showWithNone() {
        includeNone = true;
        showAll = false;
        gestures.clear();
        if (showAll) {
            for (int i = 0; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        } else if (includeNone) {
            gestures.add(PRESETS[0].copy());
            for (int i = 2; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        } else {
            for (int i = 2; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        }
        for (GestureInfo g : gestures) {
            g.setSelected(g.getId() == selectedGestureId);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets showAll so that all three presets are listed. As in showWithNone, background entries
     * are left out until the next loadData.
     */
    public void showAllGestures() {
        showAll = true;
        includeNone = false;
        gestures.clear();
        if (showAll) {
            for (int i = 0; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        } else if (includeNone) {
            gestures.add(PRESETS[0].copy());
            for (int i = 2; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        } else {
            for (int i = 2; i < PRESETS.length; i++) {
                gestures.add(PRESETS[i].copy());
            }
        }
        for (GestureInfo g : gestures) {
            g.setSelected(g.getId() == selectedGestureId);
        }
        adapter.notifyDataSetChanged();
    }

    public int getGestureId() {
        return selectedGestureId;
    }

    /**
     * Returns the list entry itself, or null when no entry has the stored id, as with the starting
     * value of -1.
     */
    public GestureInfo getSelectedGestureInfo() {
        for (int i = 0; i < gestures.size(); i++) {
            if (gestures.get(i).getId() == selectedGestureId) {
                return gestures.get(i);
            }
        }
        return null;
    }

    @Override
    protected void init(Context context) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reloads from the cache when message 5017 arrives. Any other message is ignored.
                if (msg.what == 5017) {
                    loadData();
                }
            }
        };
        selectedGestureId = -1;
        FrameLayout.inflate(context, R.layout.fragment_setting_hand_draw_gesture, this);
        initViews();
        // This first load uses whatever the cache already holds. The loader below is given the
        // handler, which reloads on message 5017.
        loadData();
        // 加载手势资源
        ResourcesLoader loader = new ResourcesLoader(handler);
        loader.loadHandDrawGestures();
    }

    /**
     * Stores the id and scale and reapplies both to the current list and seek bar. The hosting
     * view calls this before an optional showAllGestures.
     */
    public void setGestureAndScale(int gesture, float scale) {
        this.selectedGestureId = gesture;
        this.scale = scale;
        updateSelection();
    }

    public String getMenuName() {
        return "hand_draw_gesture";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept this gesture. This keeps drags on the seek bar or
        // grid from being taken as page swipes by an enclosing ViewPager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {

    }
}
