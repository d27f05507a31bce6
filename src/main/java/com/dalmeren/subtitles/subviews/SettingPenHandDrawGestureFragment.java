/*
 * Lets the user pick a pen hand-draw gesture from a grid built from CacheData.backgroundListM, and
 * adjust a value with a slider. initView creates a Handler, starts ResourcesLoader.loadPenBrushes
 * with it and shows whatever the cache holds now. A later message with what 5031 rebuilds the grid
 * if the cache is non-empty. A click sends code 51 with a GestureInfo parsed from the Background,
 * and slider drags are debounced and send code 52 with a 0 to 1 fraction.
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

public class SettingPenHandDrawGestureFragment extends BaseView implements IUIMenu {

    /**
     * The list handed to the adapter. reloadBackgrounds refills it in place rather than replacing
     * it.
     */
    private ArrayList<Background> backgrounds;

    private int selectedId;
    private float progress = 1;

    private SeekBar seekBar;
    private SettingBackgroundAdapter adapter;
    private Handler handler;

    public SettingPenHandDrawGestureFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * The title must hold at least four comma-separated integers, read as x, y, pivotX and pivotY:
     * "10,20,5,5" gives x 10, y 20 and pivot (5, 5). Extra parts are ignored. Fewer parts throw
     * ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
     */
    private GestureInfo toGestureInfo(Background background) {
        String title = background.getTitle();
        String[] titles = title.split(",");
        int x = Integer.parseInt(titles[0]);
        int y = Integer.parseInt(titles[1]);
        int pivotX = Integer.parseInt(titles[2]);
        int pivotY = Integer.parseInt(titles[3]);
        GestureInfo gestureInfo = new GestureInfo(background.getId(), background.getCover(), x, y, pivotX, pivotY);
        gestureInfo.setPath(background.getPath());
        return gestureInfo;
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_hand_draw_gesture, this);
        GridView gestureListView = findViewById(R.id.gesture_list_view);
        // The no-argument Handler binds to the Looper of the thread that creates it, so
        // handleMessage and the delayed slider posts run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5031) {
                    // When the cache is empty the grid shown at setup is left as it is.
                    if (CacheData.backgroundListM.size() > 0) {
                        reloadBackgrounds();
                    }
                }
            }
        };
        backgrounds = new ArrayList<>();
        adapter = new SettingBackgroundAdapter(context, backgrounds);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int pos, Background item) {
                adapter.setSelectedPosition(pos);
                sendSettingChangedEvent(51, toGestureInfo(item));
            }
        });
        gestureListView.setAdapter(adapter);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setProgress((int) (progress * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // 启动一定时器
                    handler.removeCallbacksAndMessages(this);
                    // Inside the listener, this is the listener itself and serves as the token.
                    // Each drag step cancels the pending post and schedules a new one 200 ms
                    // later, so only a value held for 200 ms is sent. Progress 45 sends 0.45f. The
                    // callback's progress argument shadows the field, which drags leave unchanged.
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            float tempProgress = progress * 1.0f / 100;
                            sendSettingChangedEvent(52, tempProgress);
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
        // The grid is first filled from the cache as it stands now. Later contents appear only
        // through the 5031 message.
        new ResourcesLoader(handler).loadPenBrushes();
        reloadBackgrounds();
    }

    /**
     * The order matters: refill the contents, then select by id, then notify the adapter.
     */
    private void reloadBackgrounds() {
        backgrounds.clear();
        backgrounds.addAll(CacheData.backgroundListM);

        selectCurrent();
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by id rather than position, so the highlight follows the item wherever it sits in
     * the cache. If nothing matches, the adapter keeps its previous selection.
     */
    private void selectCurrent() {
        for (int i = 0; i < backgrounds.size(); i++) {
            if (backgrounds.get(i).getId() == selectedId) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * progress is a fraction, so 0.8 sets the slider to 80. The slider is null-checked because it
     * exists only after init.
     */
    public void updateSelection(int selectedId, float progress) {
        this.selectedId = selectedId;
        this.progress = progress;
        selectCurrent();
        if (seekBar != null) {
            seekBar.setProgress((int) (this.progress * 100));
        }
    }

    @Override
    protected void init(Context context) {
        initView(context);
    }

    public String getMenuName() {
        return "hand_draw_gesture";
    }
}
