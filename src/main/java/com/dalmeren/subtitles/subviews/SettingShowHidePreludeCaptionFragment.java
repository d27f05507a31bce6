/*
 * A two-option switch for prelude captions, built from two check boxes that behave like radio
 * buttons. The mode field is the single state, 0 for show and 1 for hide. Each click sets it,
 * redraws both boxes from it through updateChecks and sends setting 189 with true for show and
 * false for hide.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

/**
 * 显示/隐藏前奏字幕
 */
public class SettingShowHidePreludeCaptionFragment extends BaseView {

    private CheckBox showCheck; //显示字幕
    private CheckBox hideCheck; //隐藏字幕

    //0 显示前奏字幕， 1 隐藏
    private int mode = 0;

    public SettingShowHidePreludeCaptionFragment(@NonNull Context context) {
        // Defaults to hidden, since isShow false gives mode 1.
        this(context, false);
    }

    public SettingShowHidePreludeCaptionFragment(@NonNull Context context, boolean isShow) {
        super(context);
        // The attribute-set constructors skip this and keep mode 0; updateChecks needs both boxes
        // already bound.
        mode = isShow ? 0 : 1;
        updateChecks();
    }

    public SettingShowHidePreludeCaptionFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingShowHidePreludeCaptionFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_show_hide_prelude_caption, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        showCheck = view.findViewById(R.id.show_check);
        hideCheck = view.findViewById(R.id.hide_check);

        showCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing from mode undoes the box's own toggle, so a second tap on the checked
                // box leaves it checked instead of clearing both.
                mode = 0;
                updateChecks();
                sendSettingChangedEvent(189, mode==0);
            }
        });
        hideCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                // The event goes out before the redraw here, but its value comes from mode, so it
                // is false either way.
                sendSettingChangedEvent(189, mode==0);
                updateChecks();
            }
        });

        updateChecks();
    }

    private void updateChecks(){
        showCheck.setChecked(mode==0 ? true : false);
        hideCheck.setChecked(mode==1 ? true : false);
    }

}
