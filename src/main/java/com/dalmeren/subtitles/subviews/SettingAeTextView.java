/*
 * Builds a tabbed text-effect editor. The setters first store the alignment, line margin, word
 * margin, text size and style. setUp then creates eight pages in a fixed tab order: alignment,
 * font, color, multi-color, gradient, word style, border and style. It gives each page the same
 * listener and binds them all to the pager and tab strip. Values are read only while the pages are
 * built, so setters called after setUp do not reach them. The confirm button reports
 * onItemClick(-1, null) to the listener.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字AE特效设置
 */
public class SettingAeTextView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    SettingChangedListener listener;
    Context context;
    /**
     * Passed to the alignment page only when hasWordMargin is set, so without a setWordMargin call
     * the page keeps its own default.
     */
    private float wordMargin;
    /**
     * Has no "was set" flag and is always passed to the alignment page, as 0 if setLineMargin was
     * never called.
     */
    private int lineMargin;
    private float textSize;
    List<BaseView> pages = new ArrayList<>();
    /**
     * Read once in setUp to preset the alignment page. The default 0 is sent when nothing was set.
     */
    public int multiLineAlign = 0;
    private boolean hasWordMargin = false;
    private boolean hasTextSize = false;
    /**
     * Title of the color tab. Nothing shown here changes it, so the tab always carries this text.
     */
    private String colorTabTitle = "颜色";
    /**
     * Handed to the style page's constructor in setUp. It stays empty unless setTextStyle ran
     * first.
     */
    private String textStyle = "";
    public SettingAeTextView(@NonNull Context context) {
        this(context,null);
    }

    public SettingAeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingAeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_effect_setting,this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);

        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(-1,null);
                }
            }
        });
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setLineMarginEnabled(boolean enabled) {
    }

    public void setMultiLineAlign(int alignId) {
        multiLineAlign = alignId;
    }

    /**
     * Also raises hasTextSize so that setUp forwards this value. Without the flag, a size of 0
     * could not be told apart from "not set".
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        hasTextSize = true;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * The order in which pages are added fixes the tab order. pages is never cleared, so a second
     * call adds another eight pages and tabs.
     */
    public void setUp(SettingChangedListener listener) {
        this.listener = listener;

        SettingMultiLineAlignFragment settingMultiLineAlignFragment = new SettingMultiLineAlignFragment(context);
        settingMultiLineAlignFragment.setSettingChangedListener(listener);
        settingMultiLineAlignFragment.setLineAlign(multiLineAlign);
        settingMultiLineAlignFragment.setLineMargin(lineMargin);
        // Both flags let the alignment page keep its own defaults for values the caller never
        // supplied.
        if (hasWordMargin) {
            settingMultiLineAlignFragment.setWordMargin(wordMargin);
        }
        if (hasTextSize) {
            settingMultiLineAlignFragment.setTextSize(textSize);
        }
        settingMultiLineAlignFragment.setTitle("对齐");
        pages.add(settingMultiLineAlignFragment);

        SettingFontFragment settingFontFragment = new SettingFontFragment(context);
        settingFontFragment.setSettingChangedListener(listener);
        settingFontFragment.setTitle("字体");
        pages.add(settingFontFragment);

        SettingColorFragment settingColorFragment = new SettingColorFragment(context);
        settingColorFragment.setSettingChangedListener(listener);
        settingColorFragment.setTitle(colorTabTitle);
        pages.add(settingColorFragment);

        SettingMultiColorStyleFragment settingMultiColorStyleFragment = new SettingMultiColorStyleFragment(context);
        settingMultiColorStyleFragment.setSettingChangedListener(listener);
        settingMultiColorStyleFragment.setTitle("彩色");
        pages.add(settingMultiColorStyleFragment);

        SettingGradientFragment settingGradientFragment = new SettingGradientFragment(context);
        settingGradientFragment.setSettingChangedListener(listener);
        settingGradientFragment.setTitle("渐变");
        pages.add(settingGradientFragment);

        SettingTextWordStyleFragment settingTextWordStyleFragment = new SettingTextWordStyleFragment(context);
        settingTextWordStyleFragment.setSettingChangedListener(listener);
        settingTextWordStyleFragment.setTitle("花样字幕");
        pages.add(settingTextWordStyleFragment);

        SettingTextBorderFragment settingTextBorderFragment = new SettingTextBorderFragment(context);
        settingTextBorderFragment.setSettingChangedListener(listener);
        settingTextBorderFragment.setTitle("描边");
        pages.add(settingTextBorderFragment);

        // The style page takes the style string at construction, while the other pages get no
        // initial value here.
        SettingStyleFragment settingStyleFragment = new SettingStyleFragment(context,textStyle);
        settingStyleFragment.setSettingChangedListener(listener);
        settingStyleFragment.setTitle("样式");
        pages.add(settingStyleFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // Keeps all eight pages alive off screen, so switching tabs does not rebuild a page or
        // lose its state.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);

        // Titles are applied after setupWithViewPager, because that call recreates the tabs from
        // the adapter.
        for (int i=0; i<pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    /**
     * Raises hasWordMargin so that setUp forwards this value to the alignment page.
     */
    public void setWordMargin(float wordMargin) {
        this.wordMargin = wordMargin;
        hasWordMargin = true;
    }
}
