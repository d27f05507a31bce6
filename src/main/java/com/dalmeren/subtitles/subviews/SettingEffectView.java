/*
 * Builds the effect settings pages in setUp from the stored fields, the values map and the
 * listener, then binds them to the pager and tab strip. Most pages are always added. The karaoke,
 * bilingual and style pages depend on their flags. The particle, gesture and caption-align pages
 * are seeded from fields rather than from the map. Confirm reports -1 with no item to the stored
 * listener.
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
import com.valnero.animation.data.ParticleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tabbed container of effect pages. The flags and values set through the setters only take effect
 * if they are set before setUp builds the pages.
 */
public class SettingEffectView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Kept as a field, unlike the other pages, so setEmojiIconSize can still reach the emoji page
     * after setUp has built it.
     */
    SettingEmojiFragment emojiFragment;
    TextView confirmText;
    Context context;
    List<BaseView> views = new ArrayList<>();
    SettingChangedListener listener;

    /**
     * Each flag defaults to on. Turning one off drops its page and shifts every later tab one
     * place left.
     */
    private boolean shuangyuEnabled = true;
    private boolean yangshiEnabled = true;
    private boolean karaokeEnabled = true;

    /**
     * Passed to the caption-align page; stays 1 unless changed before setUp.
     */
    public int captionAlignIndex = 1;

    /**
     * Both stay 0 unless set before setUp.
     */
    private float wordMargin;
    private float lineMargin;

    private int emojiIconSize = 20;

    /**
     * Without a setGesture call, all four gesture pages receive id -1 and scale 0.
     */
    private int gestureId = -1;
    private float gestureScale = 0f;
    /**
     * When null, the particle page is built without updateSettings and keeps its own starting
     * values.
     */
    private ParticleInfo particleInfo;

    public SettingEffectView(@NonNull Context context) {
        this(context, null);
    }

    public SettingEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_effect_setting, this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before setUp stores a listener, nothing is sent.
                if (listener != null) listener.onItemClick(-1, null);
            }
        });
    }

    /**
     * Before setUp, emojiFragment is null and the size is only stored; setUp applies it when it
     * creates the page. After setUp, the page's slider moves right away.
     */
    public void setEmojiIconSize(int value) {
        emojiIconSize = value;
        if (emojiFragment != null) emojiFragment.setIconSize(value);
    }

    public void setGesture(int id, float scale) {
        gestureId = id;
        gestureScale = scale;
    }

    public void setYangshiEnabled(boolean yangshi) {
        this.yangshiEnabled = yangshi;
    }

    public void setShuangyuEnabled(boolean shuangyu) {
        this.shuangyuEnabled = shuangyu;
    }

    public void setKaraokeEnabled(boolean ease) {
        this.karaokeEnabled = ease;
    }

    public void setCaptionAlignIndex(int index) {
        this.captionAlignIndex = index;
    }

    public void setWordMargin(float wordMargin) {
        this.wordMargin = wordMargin;
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setParticleInfo(ParticleInfo particle) {
        this.particleInfo = particle;
    }

    public void setAnimationType(int type) {
    }

    public void setUp(SettingChangedListener listener, Map<String, String> values, boolean easeInOut) {

        // A missing map is treated as empty, so every page gets null for its key.
        if (values == null) values = new HashMap<>();

        this.listener = listener;

        // Keys read from the map are text_word, karaoke, lang, effect, emoji, style and
        // caption_align. The particle, gesture and color pages take no map value.
        SettingTextWordStyleFragment styleFragment = new SettingTextWordStyleFragment(context, values.get("text_word"));
        styleFragment.setSettingChangedListener(listener);
        styleFragment.setTitle("花样字幕");

        views.add(styleFragment);

        if (karaokeEnabled) {
            // easeInOut reaches only this page, so it has no effect when karaoke is off.
            SettingKaraokeFragment karaoke = new SettingKaraokeFragment(context, values.get("karaoke"), easeInOut);
            karaoke.setSettingChangedListener(listener);
            karaoke.setTitle("卡拉OK");

            views.add(karaoke);
        }

        if (shuangyuEnabled) {
            SettingLangueFragment langueFragment = new SettingLangueFragment(context, values.get("lang"));
            langueFragment.setSettingChangedListener(listener);
            langueFragment.setTitle("字幕双语");
            views.add(langueFragment);
        }

        SettingEffectFragment effectFragment = new SettingEffectFragment(context, values.get("effect"));
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("字幕效果");

        views.add(effectFragment);


        SettingParticleFragment particleFragment = new SettingParticleFragment(context);
        if (particleInfo != null) {
            particleFragment.updateSettings(particleInfo.getId(), particleInfo.getParticleCount(), particleInfo.getParticleDirection(), particleInfo.getParticleSpeed());
        }

        particleFragment.setSettingChangedListener(listener);
        particleFragment.setTitle("粒子");

        views.add(particleFragment);

        SettingHandDrawGestureFragment gestureFragment = new SettingHandDrawGestureFragment(context);
        // The same gestureId and gestureScale seed all four gesture pages, each through its own
        // method.
        gestureFragment.showWithNone();
        gestureFragment.setGestureAndScale(gestureId, gestureScale);
        gestureFragment.setSettingChangedListener(listener);
        gestureFragment.setTitle("手形手势");

        views.add(gestureFragment);

        SettingPlantHandDrawGestureFragment plantGestureFragment = new SettingPlantHandDrawGestureFragment(context);
        plantGestureFragment.updateSelection(gestureId, gestureScale);
        plantGestureFragment.setSettingChangedListener(listener);
        plantGestureFragment.setTitle("植物画笔");

        views.add(plantGestureFragment);

        SettingPenHandDrawGestureFragment penGestureFragment = new SettingPenHandDrawGestureFragment(context);
        penGestureFragment.updateSelection(gestureId, gestureScale);
        penGestureFragment.setSettingChangedListener(listener);
        penGestureFragment.setTitle("普通画笔");

        views.add(penGestureFragment);

        SettingBirdHandDrawGestureFragment birdGestureFragment = new SettingBirdHandDrawGestureFragment(context);
        birdGestureFragment.applyState(gestureId, gestureScale);
        birdGestureFragment.setSettingChangedListener(listener);
        birdGestureFragment.setTitle("鸟类画笔");

        views.add(birdGestureFragment);

        SettingChangeColorFragment colorFragment = new SettingChangeColorFragment(context);
        colorFragment.setSettingChangedListener(listener);
        colorFragment.setTitle("变色");

        views.add(colorFragment);

        emojiFragment = new SettingEmojiFragment(context, values.get("emoji"));
        emojiFragment.setSettingChangedListener(listener);
        emojiFragment.setTitle("音符跳动");
        emojiFragment.setIconSize(emojiIconSize);
        views.add(emojiFragment);

        if (yangshiEnabled) {
            SettingStyleFragment styleFrag = new SettingStyleFragment(context, values.get("style"));
            styleFrag.setSettingChangedListener(listener);
            styleFrag.setTitle("样式");

            views.add(styleFrag);
        }

        SettingCaptionAlignFragment captionAlignFragment = new SettingCaptionAlignFragment(context, values.get("caption_align"));
        captionAlignFragment.setSettingChangedListener(listener);
        captionAlignFragment.setCaptionAlignIndex(captionAlignIndex);
        captionAlignFragment.setWordMargin(wordMargin);
        captionAlignFragment.setLineMargin(lineMargin);
        captionAlignFragment.setTitle("对齐");

        views.add(captionAlignFragment);

        // With all three flags on there are 13 pages. With karaoke and bilingual off, for example,
        // there are 11, and 字幕效果 moves from the fourth tab to the second. setUp appends to views
        // without clearing it, so the adapter covers pages from every setUp call on this instance.
        SettingViewPagerAdapter pagerAdapter = new SettingViewPagerAdapter();
        pagerAdapter.setPages(views);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page attached, instead of ViewPager's
        // default of one page on each side.
        viewPager.setOffscreenPageLimit(views.size());
        tabLayout.setupWithViewPager(viewPager);
        for(int i = 0; i < views.size(); i++){
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }
}
