/*
 * Lets the user pick a mask colour from a grid and an opacity from a seek bar, and reports the
 * pick as one colour string with the opacity folded in. The grid lists entries built from
 * `CacheData.settingItemListL` through `copy()`. A grid click marks the entry selected and sends
 * event 4 with a copy whose value carries the current `alpha` as two leading hex digits. The seek
 * bar only updates `alpha` and the percent label, so the new opacity takes effect on the next grid
 * click.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class SettingMaskFragment extends BaseView implements IUIMenu {
    private TextView valueView;
    private SeekBar seekBar;
    private ArrayList<SettingItem> items;
    /**
     * Opacity from 0 (transparent) to 255 (opaque), kept in step with the seek bar's 0–100
     * progress by the two converters below.
     */
    private int alpha=255;

    public SettingMaskFragment(@NonNull Context context) {
        super(context);
    }

    private float getMinValue() {
        return 0;
    }

    private float getMaxValue() {
        return 255;
    }

    /**
     * Turns a 0–255 value into a percent and truncates it, e.g. 127 gives 127*100/255 = 49.8,
     * which becomes 49.
     */
    private int valueToProgress(float value) {
        return (int) ((value - getMinValue()) * 100 / (getMaxValue() - getMinValue()));
    }

    /**
     * Turns a percent back into 0–255 with float arithmetic and truncates it, e.g. 50 gives 127.5,
     * which becomes 127, written later as hex "7f".
     */
    private int progressToValue(int progress) {
        return (int) (getMinValue() + (getMaxValue() - getMinValue()) * progress / 100);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_mask, this);

        GridView gridView = findViewById(R.id.gridView);
        items = new ArrayList<>();
        for (int i = 0; i < CacheData.settingItemListL.size(); i++) {
            items.add(CacheData.settingItemListL.get(i).copy());
        }
        SettingItemAdapter adapter = new SettingItemAdapter(context, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem item = items.get(position);
                adapter.selectPosition(position);
                // Tags the entry with this menu's name and its grid position, and these tags
                // travel with the copy that is sent.
                item.menuName=getMenuName();
                item.menuIndex=String.valueOf(position);
                SettingItem item1 = item.copy();
                // prefix the chosen colour with the current alpha as two hex digits
                String a = Integer.toHexString(alpha);
                String aa = "00";
                // `toHexString` of a value in 0–255 yields one or two digits, and a single digit
                // is left-padded, e.g. 10 gives "a", which becomes "0a".
                if (TextUtils.isEmpty(a)) {
                } else {
                    if (a.length() == 1) {
                        aa = "0" + a;
                    } else {
                        aa = a;
                    }
                }
                // The first character of the entry's value is dropped and replaced by '#' plus the
                // alpha digits, e.g. "#FF0000" at alpha 127 becomes "#7fFF0000". Only `item1` is
                // changed; `item` is just read.
                item1.setValue("#" + aa + item.getValue().substring(1));
                sendSettingChangedEvent(4, item1);
            }
        });
        mAdapter = adapter;

        seekBar = findViewById(R.id.seek_bar);
        valueView = findViewById(R.id.value_view);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to `setProgress` from code, as in `refreshProgress`, come in with
                // `fromUser` false, so they never write back into `alpha`.
                if (fromUser) {
                    alpha = progressToValue(progress);
                    valueView.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts fully opaque, so the seek bar and label open at 100%.
        alpha = 255;
        refreshProgress();
    }

    private void refreshProgress() {
        int progress = valueToProgress(alpha);
        seekBar.setProgress(valueToProgress(alpha));
        valueView.setText(progress + "%");
    }

    public SettingMaskFragment(@NonNull Context context, String selected) {
        super(context);
        // Selection is applied after the super constructor has run.
        updateSelect(selected);
    }

    public String getMenuName() {
        return "mask";
    }
}
