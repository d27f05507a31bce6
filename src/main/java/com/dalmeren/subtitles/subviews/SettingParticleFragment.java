/*
 * Edits particle settings through a size slider, a speed slider, a direction wheel and a
 * horizontal list of styles from CacheData.settingItemListK. Each control keeps its value as a 0
 * to 1 fraction in a field and reports it through sendSettingChangedEvent with its own code: 76
 * for size, 77 for speed, 78 for direction and 75 for the style item. updateSettings pushes values
 * the other way, into whichever controls exist. init seeds each control from the current fields.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.HorizontalListView;

public class SettingParticleFragment extends BaseView implements IUIMenu {
    private SeekBar sizeSeekBar, speedSeekBar;
    private WheelAdjustToolView directionView;

    /**
     * Id of the style to highlight. It is matched against SettingItem.getId, not against a list
     * position.
     */
    private int selectedId;
    private float size = 0;
    private float speed = 0;
    private float direction = 0;

    public SettingParticleFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Takes fractions. A size of 0.456 becomes progress 45 because the cast truncates, and a
     * direction of 0.25 becomes 90 degrees on the wheel. Each control is null-checked, so this
     * works whether or not init has built it yet.
     */
    public void updateSettings(int selectedId, float size, float direction, float speed) {
        this.selectedId = selectedId;
        this.size = size;
        this.speed = speed;
        this.direction = direction;
        if (sizeSeekBar != null) {
            sizeSeekBar.setProgress((int) (size * 100));
        }
        if (speedSeekBar != null) {
            speedSeekBar.setProgress((int) (speed * 100));
        }
        if (directionView != null) {
            directionView.setValue(360 * direction);
        }

        // Picks the first item whose id equals selectedId. If nothing matches, the adapter keeps
        // its earlier selection.
        if (mAdapter != null) {
            for (int i = 0; i < CacheData.settingItemListK.size(); i++) {
                SettingItem item = CacheData.settingItemListK.get(i);
                if (item.getId() == selectedId) {
                    mAdapter.selectPosition(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_particle, this);
        sizeSeekBar = findViewById(R.id.seekBar);
        sizeSeekBar.setProgress((int) (size * 100));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported. setProgress calls from updateSettings arrive with
                // fromUser false, so they don't echo back as events.
                if (fromUser) {
                    size = progress / 100f;
                    sendSettingChangedEvent(76, size);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        speedSeekBar = findViewById(R.id.speedSeekBar);
        speedSeekBar.setProgress((int) (speed * 100));
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    speed = progress / 100f;
                    sendSettingChangedEvent(77, speed);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        directionView = findViewById(R.id.direction_ajust_tool_view);
        directionView.bind("粒子方向", 360 * direction, 90, new WheelAdjustToolView.ValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // 取余360度
                float value2 = value % 360;
                // Java's % keeps the sign of the dividend, so -90 stays -90 and is lifted to 270,
                // while 450 becomes 90. direction is then 270/360 = 0.75, or 90/360 = 0.25.
                if (value2 < 0) {
                    value2 += 360;
                }
                direction = value2 / 360;
                sendSettingChangedEvent(78, direction);
                // Writes the normalized angle back, so the wheel shows a value in the 0 to 360
                // range.
                directionView.setValue(value2);
            }
        });

        HorizontalListView listView = findViewById(R.id.particleListView);
        // The shared cache is loaded first because the adapter and the selection loop below both
        // read settingItemListK directly.
        new ResourcesLoader().ensureCacheLoaded();
        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListK);
        listView.setAdapter(adapter);

        for (int i = 0; i < CacheData.settingItemListK.size(); i++) {
            SettingItem item = CacheData.settingItemListK.get(i);
            if (item.getId() == selectedId) {
                adapter.selectPosition(i);
                break;
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked entry is the cached SettingItem itself. menuName and menuIndex are
                // written onto that shared object before it is sent, so they stay in CacheData.
                SettingItem item = CacheData.settingItemListK.get(position);
                adapter.selectPosition(position);
                item.menuName = (getMenuName());
                item.menuIndex = (String.valueOf(position));
                sendSettingChangedEvent(75, item);
            }
        });
        // Assigned only at the end of setup, so updateSettings skips the list until init has
        // finished.
        mAdapter = adapter;
    }

    /**
     * On every intercept pass this asks the ancestors not to take the gesture, so drags on the
     * sliders, wheel and list stay in this view. The return value is left to FrameLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止父窗口拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The tag written into each clicked item's menuName.
     */
    public String getMenuName() {
        return "particle";
    }
}
