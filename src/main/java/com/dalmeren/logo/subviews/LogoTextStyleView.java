/*
 * Panel for editing a logo's text. It holds an edit box, a confirm button, and a four-tab pager of
 * style, colour, gradient and font fragments. Each fragment reports picks through changeListener,
 * which writes them straight into the shared LogoSetting. Nothing goes to the external listener
 * until confirm: the trimmed text is then copied into the setting, and the whole setting is sent
 * with code 0. The context must be a BaseActivity, because its fragment manager hosts the pages.
 * The view consumes every touch, so nothing beneath it reacts.
 */
package com.dalmeren.logo.subviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingTitleColorFragment;
import com.dalmeren.subtitles.subviews.SettingTitleFontFragment;
import com.dalmeren.subtitles.subviews.SettingTitleGradientFragment;
import com.dalmeren.subtitles.subviews.SettingTitleStyleFragment;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LogoTextStyleView extends FrameLayout {

    /**
     * Null attributes and a 0 style are passed, and setup runs at once, so the panel is fully
     * built when the constructor returns.
     */
    public LogoTextStyleView(@NonNull Context context, LogoSetting setting, SettingChangedListener listener) {
        super(context, null, 0);
        setup(context, setting, listener);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView confirmText;
    private EditText titleEdit;
    /**
     * The caller's object, mutated in place, so the caller sees every pick even before confirm.
     */
    private LogoSetting setting;

    /**
     * Maps each result code from the fragments onto one setting field. Data is cast to SettingItem
     * for every code except 29, which expects a String path, so a different payload type throws
     * ClassCastException.
     */
    private SettingChangedListener changeListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int resId, Object data) {
            switch (resId) {
                case 24:
                    // The value must be an integer string, otherwise parseInt throws
                    // NumberFormatException.
                    setting.setBorderWidth(Integer.parseInt(((SettingItem)data).getValue()));
                    break;
                case 25:
                    setting.setBorderColor(((SettingItem)data).getValue());
                    break;
                case 26:
                    SettingItem settingItem =  (SettingItem) data;
                    // A clear action gives radius 0, and any other pick gives a fixed radius of 5.
                    // The colour is taken from the item in both cases.
                    setting.setShadowRadius(settingItem.getAction()==SettingItem.ACTION_CLEAR?0:5);
                    setting.setShadowColor(settingItem.getValue());
                    break;
                case 27: //文字颜色
                    // Picking a plain colour turns gradient off, so the plain colour is the one in
                    // effect.
                    setting.setGradient(false);
                    setting.setTextColor(((SettingItem) data).getValue());
                    break;
                case 28: //渐变处理
                    SettingItem item = (SettingItem)data;
                    // For example, a value holding two comma-separated colours becomes a
                    // two-element array. Gradient is turned on only when the item id is above 0,
                    // so an id-0 entry stores its colours but leaves gradient off.
                    String colors[] = item.getValue().split(",");
                    setting.setGradient(item.getId()>0);
                    setting.setGradientColors(colors);
                    break;
                case 29://设置文字字体
                    String path =  (String) data;
                    setting.setTextFont(path);
                    break;
                case 30://文字大小
                    SettingItem settingItem2 = (SettingItem) data;
                    // An empty value is skipped so that parseInt is never given an empty string.
                    if(!TextUtils.isEmpty(settingItem2.getValue())) {
                        int textSize = Integer.parseInt(settingItem2.getValue());
                        setting.setTextSize(textSize);
                    }
                    break;
                case 74: {
                    // Unlike code 27, this sets the text colour without touching the gradient
                    // flag.
                    setting.setTextColor(((SettingItem) data).getValue());
                    break;
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public void setup(Context context, LogoSetting setting, SettingChangedListener listener) {

        // Inflates the layout into this FrameLayout, so the lookups below search its children.
        inflate(context, R.layout.subview_logo_setting, this);
        tabLayout = findViewById(R.id.titleTabLayout);
        viewPager = findViewById(R.id.titleViewPager);
        confirmText = findViewById(R.id.confirmText);
        titleEdit = findViewById(R.id.titleEdit);
        // The handler reads this.setting at click time, so it sees the instance assigned further
        // down in setup.
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String newtext = titleEdit.getText().toString().trim();
                LogoTextStyleView.this.setting.setText(newtext);
                if(listener!=null) {
                    listener.onItemClick(0, LogoTextStyleView.this.setting);
                }
            }
        });
        this.setting = setting;
        titleEdit.setText(setting.getText());
        // Places the cursor after the existing text.
        titleEdit.setSelection(titleEdit.getText().length());
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment titleStyleFragment = new SettingTitleStyleFragment();
        titleStyleFragment.setSettingChangedListener(changeListener);
        titleStyleFragment.setTitle("样式");
        fragments.add(titleStyleFragment);
        BaseFragment titleColorFragment = new SettingTitleColorFragment();
        titleColorFragment.setSettingChangedListener(changeListener);
        titleColorFragment.setTitle("颜色");
        fragments.add(titleColorFragment);
        BaseFragment titleGradientFragment = new SettingTitleGradientFragment();
        titleGradientFragment.setSettingChangedListener(changeListener);
        titleGradientFragment.setTitle("渐变");
        fragments.add(titleGradientFragment);
        BaseFragment titleFontFragment = new SettingTitleFontFragment();
        titleFontFragment.setSettingChangedListener(changeListener);
        titleFontFragment.setTitle("字体");
        fragments.add(titleFontFragment);
        // Throws ClassCastException if the context is not a BaseActivity.
        FragmentAdapter adapter = new FragmentAdapter(((BaseActivity) context).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all four fragments alive, so switching tabs does not recreate them or
        // drop their listener.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    // Consume all touches so they do not reach the views underneath.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
