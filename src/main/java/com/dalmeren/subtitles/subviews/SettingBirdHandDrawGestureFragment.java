/*
 * Lets the user pick a hand-draw brush gesture from CacheData.backgroundListN and set an opacity
 * slider. A tap sends event 51 with a GestureInfo built from the item, whose title holds four
 * comma-separated integers. Slider drags are debounced and send event 52 with the progress divided
 * by 100. A ResourcesLoader posts message 5032 when brushes load, and the grid is then refreshed
 * from the cache. applyState pushes a gesture id and an alpha in from outside and updates the
 * selection and the slider.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;

public class SettingBirdHandDrawGestureFragment extends BaseView implements IUIMenu {

    private ArrayList<Background> backgrounds;
    /**
     * Selection is matched by id. With the default 0, an item whose id is 0 would be highlighted
     * before applyState runs.
     */
    private int selectedId;
    /**
     * Stored as a 0 to 1 ratio, and the slider shows it scaled by 100. For example, the default 1
     * puts the slider at 100.
     */
    private float progressRatio = 1;
    private SettingBackgroundAdapter adapter;
    private Handler handler;
    private SeekBar seekBar;

    public SettingBirdHandDrawGestureFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * The title is read as r,g,b,a. For example, "255,0,0,128" gives r=255, g=0, b=0, a=128. A
     * title with fewer than four parts, or a part that is not an integer, makes this throw, so
     * every brush title must follow that format.
     */
    private GestureInfo toGestureInfo(Background item) {
        String title = item.getTitle();
        String[] ss =title.split(",");
        int r = Integer.parseInt(ss[0]);
        int g = Integer.parseInt(ss[1]);
        int b = Integer.parseInt(ss[2]);
        int a = Integer.parseInt(ss[3]);
        GestureInfo gestureInfo = new GestureInfo(item.getId(),item.getCover(),r,g,b,a);
        gestureInfo.setPath(item.getPath());
        return gestureInfo;
    }
    private void initViews(final Context context) {
        FrameLayout.inflate(context,R.layout.fragment_setting_hand_draw_gesture,this);
        GridView gridView = findViewById(R.id.gesture_list_view);
        // Handles both the loader's 5032 message and the slider's delayed runnables on the looper
        // of the thread running init.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Ignored while the cache is still empty, so the grid is not cleared to nothing.
                if (msg.what == 5032 && CacheData.backgroundListN.size() > 0) {
                    refreshBackgrounds();
                }
            }
        };

        backgrounds = new ArrayList<>();
        adapter = new SettingBackgroundAdapter(context,backgrounds);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(final int postion, Background o) {
                adapter.setSelectedPosition(postion);
                sendSettingChangedEvent(51,toGestureInfo(o));
            }
        });
        gridView.setAdapter(adapter);

        seekBar = findViewById(R.id.seekBar);
        // Shows any alpha already given by applyState. Otherwise it shows the default, at 100.
        seekBar.setProgress((int) (progressRatio * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                if (fromUser) {
                    // This debounces: each drag cancels the pending send, so only a value held for
                    // 200 ms is sent. Only runnables posted with this listener as token are
                    // removed, so a pending loader message stays queued.
                    handler.removeCallbacksAndMessages(this);
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the progress of the drag that scheduled this runnable. For
                            // example, 37 becomes 0.37f.
                            float value = progress * 1.0f / 100;
                            sendSettingChangedEvent(52,value);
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
        ResourcesLoader loader = new ResourcesLoader(handler);
        loader.loadBirdBrushes();
        // Fills the grid at once from the cache, without waiting for the loader's message.
        refreshBackgrounds();
    }

    private void refreshBackgrounds() {
        backgrounds.clear();
        // No clear entry is added here, so positions match the cache list one to one.
        backgrounds.addAll(CacheData.backgroundListN);
        selectCurrent();
        adapter.notifyDataSetChanged();
    }
    /**
     * If no item has the stored id, the previous highlight stays as it was.
     */
    private void selectCurrent() {
        for(int i=0; i<backgrounds.size(); i++) {
            if (backgrounds.get(i).getId() == selectedId) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
    @Override
    protected void init(Context context) {
        initViews(context);
    }
    /**
     * Safe to call before the views exist, because the slider is only touched when it is not null.
     * Setting the progress here passes fromUser as false, so no event 52 is sent back.
     */
    public void applyState(int gestureId,float alpha) {
        selectedId = gestureId;
        progressRatio = alpha;
        selectCurrent();
        if (seekBar != null) {
            seekBar.setProgress((int) (progressRatio * 100));
        }
    }

    public String getMenuName() {
        return "hand_draw_gesture";
    }
}
