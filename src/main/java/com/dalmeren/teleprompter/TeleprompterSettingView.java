/*
 * Builds a teleprompter settings panel from an inflated layout and reports every change through a
 * callback. A horizontal color list, a font size slider and a roll speed slider each update one
 * field. Each change then sends the current color, size and speed together, so the receiver gets
 * the full set rather than only the value that moved. The OK control asks the callback to close.
 * Callers take the panel from getView and host it themselves.
 */
package com.dalmeren.teleprompter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.HorizontalListView;

public class TeleprompterSettingView {
    private Context context;
    private View rootView;

    /**
     * Stays null until a color is picked, so slider moves before that report a null color.
     */
    private String selectedColor;

    private HorizontalListView colorListView;
    private SeekBar fontSizeBar;
    private SeekBar rollSpeedBar;
    private SettingItemAdapter adapter;
    private CallBack callBack;
    /**
     * Both hold the last slider progress; they start at 0 and change only when a slider reports
     * progress.
     */
    private int fontSize;
    private int rollSpeed;

    /**
     * Receives settings changes; the callback field may be null, and every call site checks for
     * that before invoking it.
     */
    public interface CallBack{
        void onSettingChanged(String color, int fontSize, int rollSpeed);
        void close();
    }

    public TeleprompterSettingView(Context context,CallBack callBack) {
        this.context = context;
        // Inflating with no parent leaves the caller to attach the returned view wherever the
        // panel is shown.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_teleprompter_setting,null);
        this.callBack = callBack;

        bindViews(context);

    }

    private void bindViews(Context context) {
        colorListView = rootView.findViewById(R.id.colorListView);
        fontSizeBar = rootView.findViewById(R.id.fontSizebar);
        rollSpeedBar = rootView.findViewById(R.id.rollSpeedBar);

        rootView.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.close();
            }
        });

        //颜色设置
        adapter = new SettingItemAdapter(context, CacheData.settingItemListG);
        adapter.setColorMode(true);
        colorListView.setAdapter(adapter);
        colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter and the lookup below share CacheData.settingItemListG, so a click
                // position indexes the same item in both.
                adapter.selectPosition(position);
                SettingItem item = CacheData.settingItemListG.get(position);
                // A color pad item opens a picker dialog and updates the color only once a color
                // is chosen there; any other item carries its color directly in its value.
                if(item.getAction() == SettingItem.ACTION_COLOR_PAD){
                    ColorPadDialog colorPadDialog = new ColorPadDialog(TeleprompterSettingView.this.context,"");
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String color) {
                            selectedColor = color;
                            if(callBack != null)
                                callBack.onSettingChanged(selectedColor,fontSize,rollSpeed);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                }else {
                    selectedColor = item.getValue();
                    if(callBack != null)
                        callBack.onSettingChanged(selectedColor,fontSize,rollSpeed);
                }

            }
        });
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set from code is reported just like a user
                // drag.
                fontSize = progress;
                if(callBack != null)
                    callBack.onSettingChanged(selectedColor,fontSize,rollSpeed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rollSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rollSpeed = progress;
                if(callBack != null)
                    callBack.onSettingChanged(selectedColor,fontSize,rollSpeed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    public View getView() {
        return rootView;
    }

}
