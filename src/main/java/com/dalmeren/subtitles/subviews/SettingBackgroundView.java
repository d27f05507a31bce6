/*
 * Builds a tabbed settings panel: a ViewPager of BaseView pages under a TabLayout, plus a confirm
 * button, all inflated once in init. Each setUpFor method picks which pages appear, seeds them
 * with current values, gives them a SettingChangedListener, and then binds the pager and tabs.
 * Some setups fill the shared fragments field, which only setUpBackgroundOptions clears; the
 * others build a local list, so repeated calls of the shared-list ones keep adding tabs. setAvType
 * and setFilterEnabled only change the background pages if called before setUpBackground or
 * setUpBackgroundOptions. Confirm reports -1 to the current listener, except after
 * setUpForBookPage, which holds duration edits and sends them on confirm.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.widget.book.BookPageInfo;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingBackgroundView extends FrameLayout {
    /**
     * Same Context the view was constructed with, so getContext() returns this object too; setups
     * that build the image page cast it to FragmentActivity.
     */
    Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Shared page list used by setUpBackgroundOptions and by the setups that don't declare their
     * own local list; the local-list setups shadow this name and leave it untouched.
     */
    List<BaseView> fragments = new ArrayList<>();

    /**
     * Pending page and transition durations for setUpForBookPage, as read from BookPageInfo; they
     * change as its pages report edits and reach the caller only on confirm.
     */
    private long durationUs, animationUs;
    /**
     * Record whether the latest reported edit used the odd code (139 or 141) rather than 138 or
     * 140, which picks the code that confirm sends with each value.
     */
    private boolean durationSelected = false, animationSelected = false;

    public SettingBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public SettingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass null attrs and style 0 down to here, so init
     * runs exactly once whichever constructor is used.
     */
    public SettingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search this view's own subtree.
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);

        // This handler reads the listener field at click time, so it reports to whichever listener
        // the latest setup stored.
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before any setup the field is null and the button does nothing.
                if (listener != null) {
                    // -1 signals the confirm click
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * Assigned by every setup method, before any page is built, and read on each click by the
     * confirm handler from init.
     */
    SettingChangedListener listener;

    /**
     * Full background set with the dissolve page included; avType and filterEnabled must already
     * be set for the 3D and filter pages to appear.
     */
    public void setUpBackground(SettingChangedListener listener, Map<String, String> download) {
        setUpBackgroundOptions(listener, download, true);
    }

    public void setUpBackgroundOptions(SettingChangedListener listener, Map<String, String> download, boolean includeMelt) {
        // A null map becomes an empty one, so each download.get below returns null instead of
        // throwing and each page is built with a null download value.
        if (download == null) {
            download = new HashMap<>();
        }
        this.listener = listener;
        fragments.clear();
        // When present, the 3D page is the first tab and reads the bg_gif_3d entry.
        if (avType == AV.TYPE_MUSIC) {
            BaseView fragment = new SettingGif3DFragment(context, download.get("bg_gif_3d"));
            fragment.setSettingChangedListener(listener);
            fragment.setTitle("3D环绕");
            fragments.add(fragment);
        }

        // This appends to the field list, which was cleared above, so only this call's pages are
        // shown.
        BaseView fragment = new SettingColorFragment(context, download.get("bg_color"));
        // Every page here gets the caller's listener directly, so its selections go out as they
        // happen rather than waiting for confirm.
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);

        // The video page, like the image page after it, takes no entry from the download map.
        BaseView fragment6 = new SettingVideoFragment(context);
        fragment6.setSettingChangedListener(listener);
        fragment6.setTitle("视频");
        fragments.add(fragment6);

        // The context must be a FragmentActivity; any other Context fails this cast with a
        // ClassCastException.
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        BaseView fragment4 = new SettingGifFragment(context, download.get("bg_gif"));
        fragment4.setSettingChangedListener(listener);
        fragment4.setTitle("动背景");
        fragments.add(fragment4);
        // The page count runs from 4 to 7; for example a music type with includeMelt true and
        // filterEnabled false gives 3D, color, video, image, gif and dissolve, six tabs.
        if (includeMelt) {
            BaseView fragment5 = new SettingDissovleFragment(context, download.get("bg_rong"));
            fragment5.setSettingChangedListener(listener);
            fragment5.setTitle("溶图");
            fragments.add(fragment5);
        }
        // filterEnabled defaults to false, so the filter page needs setFilterEnabled(true) before
        // this call and is the last tab when present.
        if (filterEnabled) {
            SettingFilterBackgroundFragment filterFragment = new SettingFilterBackgroundFragment(context, download.get("bg_filter"));
            filterFragment.setSettingChangedListener(listener);
            filterFragment.setTitle("滤镜");
            fragments.add(filterFragment);
        }
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps every page attached on both sides of the current
        // one, so a page's state survives swiping; with 6 pages, up to 6 neighbours stay alive
        // each way.
        viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager rebuilds the tabs from the new adapter, one per page, which is why
        // the title loop has to come after it.
        tabLayout.setupWithViewPager(viewPager);

        // Sets each tab's text from the BaseView title given above, index for index, so tab i
        // names page i whatever title the adapter itself supplies.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Two duration pages whose edits are held in this view instead of going straight to the
     * caller; the caller hears of them only when confirm is pressed.
     */
    public void setUpForBookPage(BookPageInfo data, SettingChangedListener listener) {
        this.listener = listener;
        // A local list shadows the field, so pages in the shared list are neither shown nor
        // cleared by this setup.
        List<BaseView> fragments = new ArrayList<>();
        durationUs = data.getDurationUs();
        // Both flags reset so a selection made in an earlier book-page setup doesn't choose the
        // code sent on this confirm.
        durationSelected = false;
        animationUs = data.getAnimationUs();
        animationSelected = false;
        // 138/139 carry the page duration, 140/141 the transition duration, -1 confirms
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler captures this call's listener parameter rather than the field, so it
                // keeps reporting to it even if a later setup stores another listener; no later
                // setup puts back the plain -1 handler from init.
                if (listener != null) {
                    // Example: data gives 3000000 and 500000, and the user picks 5000000 on the
                    // duration page, reported with 139, but leaves the transition alone; confirm
                    // then sends (139, 5000000), (140, 500000) and (-1, null), in that order.
                    if (durationSelected) {
                        listener.onItemClick(139, durationUs);
                    } else {
                        listener.onItemClick(138, durationUs);
                    }

                    if (animationSelected) {
                        listener.onItemClick(141, animationUs);
                    } else {
                        listener.onItemClick(140, animationUs);
                    }

                    // -1 goes last so the caller already holds both durations when it handles the
                    // confirm.
                    listener.onItemClick(-1, null);
                }
            }
        });

        // The pages report to this inner listener instead of the caller's, so an edit only updates
        // the pending values and flags; codes other than 138 to 141 fall through the switch and
        // are ignored.
        SettingChangedListener settingChangedListener = new SettingChangedListener() {
            @Override
            public void onItemClick(int clickType, Object data) {
                switch (clickType) {
                    case 138:
                        // data must be a boxed Long; any other type fails this cast.
                        durationUs = (long) data;
                        durationSelected = false;
                        break;
                    case 139:
                        durationUs = (long) data;
                        durationSelected = true;
                        break;
                    case 140:
                        animationUs = (long) data;
                        animationSelected = false;
                        break;
                    case 141:
                        animationUs = (long) data;
                        animationSelected = true;
                        break;
                }
            }
        };
        SettingBookPageDurationFragment fragment = new SettingBookPageDurationFragment(context);
        // Both pages are seeded from data, the same values the pending fields start with, so
        // confirming without edits echoes the original durations back with codes 138 and 140.
        fragment.setData(data.getDurationUs());
        fragment.setSettingChangedListener(settingChangedListener);
        fragment.setTitle("分页时长");
        fragments.add(fragment);

        SettingBookPageAnimationFragment animationFragment = new SettingBookPageAnimationFragment(context);
        animationFragment.setData(data.getAnimationUs());
        animationFragment.setSettingChangedListener(settingChangedListener);
        animationFragment.setTitle("转场时长");
        fragments.add(animationFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Two pages seeded with scale and gongge, both reporting straight to the caller's listener.
     */
    public void setUpForPicDuoLian(int scale, int gongge, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        // getContext() returns the same object as the context field, so the two are
        // interchangeable in these setups.
        BaseView fragment = new SettingPicDuoLianScaleFragment(getContext(), scale);
        fragment.setTitle("比例");
        fragment.setSettingChangedListener(listener);
        fragments.add(fragment);
        BaseView fragment2 = new SettingPicDuoLianGongGeFragment(getContext(), gongge);
        fragment2.setTitle("宫格");
        fragment2.setSettingChangedListener(listener);
        fragments.add(fragment2);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Full text-line editor of fourteen pages, all built at once and kept alive by the offscreen
     * limit; each reports directly to the caller's listener.
     */
    public void setUpForLineText(LineInfo lineInfo, SettingChangedListener listener) {
        this.listener = listener;

        List<BaseView> fragments = new ArrayList<>();
        SettingMultiLineAlignFragment alignFragment = new SettingMultiLineAlignFragment(context);
        alignFragment.setSettingChangedListener(listener);
        // A vertical line seeds the alignment from its Y value and a horizontal one from its X
        // value, so the page starts from the alignment along the line's current direction.
        alignFragment.setLineAlign(lineInfo.isVertical() ? lineInfo.getAlignY() : lineInfo.getAlignX());
        alignFragment.setLineMargin(lineInfo.getLineMargin());
        alignFragment.setWordMargin(lineInfo.getWordMargin());
        alignFragment.setTextSize(lineInfo.getTextSize());
        alignFragment.setTitle("对齐");
        fragments.add(alignFragment);

        BaseView fragment1 = new SettingFontFragment(context);
        fragment1.setSettingChangedListener(listener);
        fragment1.setTitle("字体");
        fragments.add(fragment1);

        BaseView fragment2 = new SettingColorFragment(context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("颜色");
        fragments.add(fragment2);

        BaseView fragment6 = new SettingMultiColorStyleFragment(context);
        fragment6.setSettingChangedListener(listener);
        fragment6.setTitle("彩色");
        fragments.add(fragment6);

        BaseView fragment5 = new SettingGradientFragment(context);
        fragment5.setSettingChangedListener(listener);
        fragment5.setTitle("渐变");

        fragments.add(fragment5);

        BaseView fragment8 = new SettingTextWordStyleFragment(context);
        fragment8.setSettingChangedListener(listener);
        fragment8.setTitle("花样字幕");
        fragments.add(fragment8);

        BaseView fragment7 = new SettingTextBorderFragment(context);
        fragment7.setSettingChangedListener(listener);
        fragment7.setTitle("描边");
        fragments.add(fragment7);
        // The style page receives its current selection as a code string built from lineInfo, for
        // example "2,6" for a bold vertical line.
        BaseView fragment9 = new SettingStyleFragment(context, buildStyleCodes(lineInfo));
        fragment9.setSettingChangedListener(listener);
        fragment9.setTitle("样式");
        fragments.add(fragment9);
        SettingSingleLineEffectFragment fragment10 = new SettingSingleLineEffectFragment(context);
        fragment10.setData(lineInfo.getAnimationType());
        fragment10.setSettingChangedListener(listener);
        fragment10.setTitle("动画");
        fragments.add(fragment10);

        SettingEmojiFragment fragment11 = new SettingEmojiFragment(context);
        fragment11.setSettingChangedListener(listener);
        fragment11.setIconSize(lineInfo.getJumpIconSize());
        fragment11.setEmojiPath(lineInfo.getEmojiPath());
        fragment11.setTitle("音符跳动");
        fragments.add(fragment11);

        SettingHandDrawGestureFragment fragment12 = new SettingHandDrawGestureFragment(context);
        fragment12.showWithNone();
        // A line without gesture info seeds with id 0; the same id and size then go to all four
        // gesture pages, whose seeding methods differ in name only as called here.
        int gesture = lineInfo.getGestureInfo() != null ? lineInfo.getGestureInfo().getId() : 0;
        float s = lineInfo.getGestureSize();
        fragment12.setGestureAndScale(gesture, s);
        fragment12.setSettingChangedListener(listener);
        fragment12.setTitle("手形手势");
        fragments.add(fragment12);

        SettingPlantHandDrawGestureFragment plantGestureFragment = new SettingPlantHandDrawGestureFragment(context);
        plantGestureFragment.updateSelection(gesture, s);
        plantGestureFragment.setSettingChangedListener(listener);
        plantGestureFragment.setTitle("植物画笔");
        fragments.add(plantGestureFragment);

        SettingPenHandDrawGestureFragment penGestureFragment = new SettingPenHandDrawGestureFragment(context);
        penGestureFragment.updateSelection(gesture, s);
        penGestureFragment.setSettingChangedListener(listener);
        penGestureFragment.setTitle("普通画笔");
        fragments.add(penGestureFragment);

        SettingBirdHandDrawGestureFragment birdGestureFragment = new SettingBirdHandDrawGestureFragment(context);
        birdGestureFragment.applyState(gesture, s);
        birdGestureFragment.setSettingChangedListener(listener);
        birdGestureFragment.setTitle("鸟类画笔");
        fragments.add(birdGestureFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    // Comma-separated style codes: 3 slant, 2 bold, 1 border, 4 shadow, 5 underline, 6 vertical
    private String buildStyleCodes(LineInfo lineInfo) {
        // Codes are added in check order 3, 2, 1, 4, 5, 6, not in numeric order: a slanted line
        // with a border and an underline yields "3,1,5", and a line with none of these yields an
        // empty string.
        List<Integer> styleCodes = new ArrayList<>();
        if (lineInfo.isSlant()) {
            styleCodes.add(3);
        }
        if (lineInfo.isBold()) {
            styleCodes.add(2);
        }
        // Only a positive border width or shadow radius counts; zero or a negative value leaves
        // that code out.
        if (lineInfo.getBorderWidth() > 0f) {
            styleCodes.add(1);
        }
        if (lineInfo.getShadowRadius() > 0f) {
            styleCodes.add(4);
        }
        if (lineInfo.isUnderlined()) {
            styleCodes.add(5);
        }
        if (lineInfo.isVertical()) {
            styleCodes.add(6);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < styleCodes.size(); i++) {
            // A comma goes before every code but the first, so the result has no leading or
            // trailing separator.
            if (i > 0) {
                builder.append(",");
            }
            builder.append(styleCodes.get(i));
        }
        return builder.toString();
    }

    /**
     * The last six pages of setUpForLineText on their own, the animation page, the note icon page
     * and the four gesture pages, seeded the same way from lineInfo.
     */
    public void setUpForSingleLineEffect(LineInfo lineInfo, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        SettingSingleLineEffectFragment fragment10 = new SettingSingleLineEffectFragment(context);
        fragment10.setData(lineInfo.getAnimationType());
        fragment10.setSettingChangedListener(listener);
        fragment10.setTitle("动画");
        fragments.add(fragment10);

        SettingEmojiFragment fragment11 = new SettingEmojiFragment(context);
        fragment11.setSettingChangedListener(listener);
        fragment11.setIconSize(lineInfo.getJumpIconSize());
        fragment11.setEmojiPath(lineInfo.getEmojiPath());
        fragment11.setTitle("音符跳动");
        fragments.add(fragment11);

        SettingHandDrawGestureFragment fragment12 = new SettingHandDrawGestureFragment(context);
        fragment12.showWithNone();
        // Same fallback as in setUpForLineText: id 0 when the line has no gesture info.
        int gesture = lineInfo.getGestureInfo() != null ? lineInfo.getGestureInfo().getId() : 0;
        float s = lineInfo.getGestureSize();
        fragment12.setGestureAndScale(gesture, s);
        fragment12.setSettingChangedListener(listener);
        fragment12.setTitle("手形手势");
        fragments.add(fragment12);

        SettingPlantHandDrawGestureFragment plantGestureFragment = new SettingPlantHandDrawGestureFragment(context);
        plantGestureFragment.updateSelection(gesture, s);
        plantGestureFragment.setSettingChangedListener(listener);
        plantGestureFragment.setTitle("植物画笔");
        fragments.add(plantGestureFragment);

        SettingPenHandDrawGestureFragment penGestureFragment = new SettingPenHandDrawGestureFragment(context);
        penGestureFragment.updateSelection(gesture, s);
        penGestureFragment.setSettingChangedListener(listener);
        penGestureFragment.setTitle("普通画笔");
        fragments.add(penGestureFragment);

        SettingBirdHandDrawGestureFragment birdGestureFragment = new SettingBirdHandDrawGestureFragment(context);
        birdGestureFragment.applyState(gesture, s);
        birdGestureFragment.setSettingChangedListener(listener);
        birdGestureFragment.setTitle("鸟类画笔");
        fragments.add(birdGestureFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single padding page seeded with padding. It appends to the field list.
     */
    public void setUpForMomentsPadding(SettingChangedListener listener, float padding) {
        // Because the shared list is not cleared, a second call on this view adds a second padding
        // tab after the first.
        this.listener = listener;
        SettingMomentsPaddingFragment fragment10 = new SettingMomentsPaddingFragment(context);
        fragment10.setSettingChangedListener(listener);
        fragment10.setData(padding);
        fragment10.setTitle("间距调整");
        fragments.add(fragment10);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Color and border pages for the emoji, with both tab titles supplied by the caller.
     */
    public void setUpForEmojiColor(LineInfo lineInfo, SettingChangedListener listener, String title1, String title2) {
        this.listener = listener;

        List<BaseView> fragments = new ArrayList<>();
        SettingChangeColorFragment alignFragment = new SettingChangeColorFragment(context);
        alignFragment.setSettingChangedListener(listener);
        alignFragment.setData(lineInfo.getEmojiColor());
        alignFragment.setTitle(title1);
        fragments.add(alignFragment);

        SettingTextBorderFragment fragment7 = new SettingTextBorderFragment(context);
        // The border page is seeded from the emoji's border width and color rather than from the
        // text's own border.
        fragment7.setBorderValues(lineInfo.getEmojiBorderWidth(), lineInfo.getEmojiBorderColor());
        fragment7.setSettingChangedListener(listener);
        fragment7.setTitle(title2);
        fragments.add(fragment7);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * A single period page that is handed the whole LineInfo instead of separate values.
     */
    public void setUpForCircleAnimation(LineInfo lineInfo, SettingChangedListener listener) {
        this.listener = listener;

        List<BaseView> fragments = new ArrayList<>();
        SettingCircleAnimationPeriodFragment alignFragment = new SettingCircleAnimationPeriodFragment(context);
        alignFragment.setSettingChangedListener(listener);
        alignFragment.setData(lineInfo);
        alignFragment.setTitle("循环周期");
        fragments.add(alignFragment);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Starts at -1, which never matches AV.TYPE_MUSIC in the shown code unless setAvType changes
     * it.
     */
    int avType = -1;

    /**
     * Read only by setUpBackgroundOptions, so it has to be set before that call to change its
     * pages.
     */
    public void setAvType(int avType) {
        this.avType = avType;
    }

    /**
     * Appends a 3D page to the shared list without clearing it, so after setUpBackground on the
     * same view it becomes an extra tab after the background pages.
     */
    public void setUpFor3DHuanRao(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingGif5s3DFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("3D环绕");
        fragments.add(fragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * One book template page in a fresh local list, so repeated calls keep a single tab.
     */
    public void setUpForBookTemplate(SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        BaseView fragment = new SettingBookTemplateFragment(getContext());
        fragment.setTitle("书单模板");
        fragment.setSettingChangedListener(listener);
        fragments.add(fragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Color page alone on a local list, unlike setUpForDongHuaBg and similar setups that add to
     * the shared list.
     */
    public void setUpForColorBg(SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Appends color and image pages to the shared list; calling it twice on the same view shows
     * four tabs.
     */
    public void setUpForDongHuaBg(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Appends a filter page built with a null download value, whereas setUpBackgroundOptions
     * passes the bg_filter entry.
     */
    public void setUpForFilter(SettingChangedListener listener) {
        this.listener = listener;
        BaseView fragment = new SettingFilterBackgroundFragment(context, null);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("滤镜");
        fragments.add(fragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Checked only while setUpBackgroundOptions builds its list; changing it afterwards has no
     * effect until that method runs again.
     */
    private boolean filterEnabled = false;

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    /**
     * Image page alone on a local list; it casts getContext() to FragmentActivity, the same object
     * as the context field.
     */
    public void setUpForHuaiJiuBg(SettingChangedListener listener) {
        this.listener = listener;

        List<BaseView> fragments = new ArrayList<>();
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) getContext());
        fragment2.setTitle("图背景");
        fragment2.setSettingChangedListener(listener);
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single music page on a local list, reporting straight to the caller's listener.
     */
    public void setUpForHuaiJiuMusic(SettingChangedListener listener) {
        this.listener = listener;

        List<BaseView> fragments = new ArrayList<>();
        BaseView fragment2 = new SettingHuaiJiuMusicFragment(getContext());
        fragment2.setTitle("怀旧音乐");
        fragment2.setSettingChangedListener(listener);
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single person page on a local list, reporting straight to the caller's listener.
     */
    public void setUpForHuaiJiuPerson(SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();
        BaseView fragment2 = new SettingHuaiJiuPersonFragment(getContext());
        fragment2.setTitle("怀旧人物");
        fragment2.setSettingChangedListener(listener);
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Same color and image pair as setUpForDongHuaBg, appended to the shared list without
     * clearing.
     */
    public void setUpForLSOEditPlayer(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }

    }

    /**
     * Same color and image pair, appended to the shared list, so tabs from earlier shared-list
     * setups on this view stay in front.
     */
    public void setUpForMaterialTemplateEdit(SettingChangedListener listener) {

        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }

    }

    /**
     * Color, image and video pages appended to the shared list without clearing.
     */
    public void setUpForMoments(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);
        BaseView fragment3 = new SettingVideoFragment(context);
        fragment3.setSettingChangedListener(listener);
        fragment3.setTitle("视频");
        fragments.add(fragment3);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Dissolve page built without a download value and appended to the shared list, unlike the
     * bg_rong seeded one in setUpBackgroundOptions.
     */
    public void setUpForRongTu(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingDissovleFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("溶图");
        fragments.add(fragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Color and image pages appended to the shared list, like setUpForDongHuaBg.
     */
    public void setUpForSceneBg(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Five pages of one class on a local list, told apart only by the int 0 to 4 passed in tab
     * order.
     */
    public void setUpForSetHeader(SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        BaseView fragment0 = new SettingHeaderImgFragment(getContext(), 0);
        fragment0.setTitle("女生头像");
        fragment0.setSettingChangedListener(listener);
        fragments.add(fragment0);

        BaseView fragment = new SettingHeaderImgFragment(getContext(), 1);
        fragment.setTitle("男生头像");
        fragment.setSettingChangedListener(listener);
        fragments.add(fragment);

        BaseView fragment1 = new SettingHeaderImgFragment(getContext(), 2);
        fragment1.setTitle("情侣头像");
        fragment1.setSettingChangedListener(listener);
        fragments.add(fragment1);

        BaseView fragment2 = new SettingHeaderImgFragment(getContext(), 3);
        fragment2.setTitle("卡通头像");
        fragment2.setSettingChangedListener(listener);
        fragments.add(fragment2);

        BaseView fragment3 = new SettingHeaderImgFragment(getContext(), 4);
        fragment3.setTitle("本地头像");
        fragment3.setSettingChangedListener(listener);
        fragments.add(fragment3);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Color, image and video pages appended to the shared list, the same set as setUpForMoments.
     */
    public void setUpForStoryBg(SettingChangedListener listener) {
        this.listener = listener;

        BaseView fragment = new SettingColorFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("纯背景");
        fragments.add(fragment);
        BaseView fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);
        BaseView fragment3 = new SettingVideoFragment(context);
        fragment3.setSettingChangedListener(listener);
        fragment3.setTitle("视频");
        fragments.add(fragment3);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single page appended to the shared list, so it follows any tabs from earlier shared-list
     * setups on this view.
     */
    public void setUpForYanhua(SettingChangedListener listener) {

        this.listener = listener;

        BaseView fragment = new SettingYanhuaFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("烟花");
        fragments.add(fragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * The four gesture pages alone, seeded with the line's gesture id, 0 when it has none, and its
     * gesture size.
     */
    public void setUpForHandDrawGesture(LineInfo lineInfo, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();

        SettingHandDrawGestureFragment fragment12 = new SettingHandDrawGestureFragment(context);
        fragment12.showWithNone();
        int gesture = lineInfo.getGestureInfo() != null ? lineInfo.getGestureInfo().getId() : 0;
        float s = lineInfo.getGestureSize();
        fragment12.setGestureAndScale(gesture, s);
        fragment12.setSettingChangedListener(listener);
        fragment12.setTitle("手形手势");
        fragments.add(fragment12);

        SettingPlantHandDrawGestureFragment plantGestureFragment = new SettingPlantHandDrawGestureFragment(context);
        plantGestureFragment.updateSelection(gesture, s);
        plantGestureFragment.setSettingChangedListener(listener);
        plantGestureFragment.setTitle("植物画笔");
        fragments.add(plantGestureFragment);

        SettingPenHandDrawGestureFragment penGestureFragment = new SettingPenHandDrawGestureFragment(context);
        penGestureFragment.updateSelection(gesture, s);
        penGestureFragment.setSettingChangedListener(listener);
        penGestureFragment.setTitle("普通画笔");
        fragments.add(penGestureFragment);

        SettingBirdHandDrawGestureFragment birdGestureFragment = new SettingBirdHandDrawGestureFragment(context);
        birdGestureFragment.applyState(gesture, s);
        birdGestureFragment.setSettingChangedListener(listener);
        birdGestureFragment.setTitle("鸟类画笔");
        fragments.add(birdGestureFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single animation page built around the given role unit, on a local list.
     */
    public void setUpForDongHuaRole(DongHuaRoleDrawUnit unit, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();
        BaseView animationFragment = new SettingDongHuaRoleAnimationFragment(unit, context);
        animationFragment.setSettingChangedListener(listener);
        animationFragment.setTitle("动画");
        fragments.add(animationFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single animation page built around the given image unit, on a local list.
     */
    public void setUpForImgAnimation(ImgDrawUnit unit, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();
        BaseView animationFragment = new SettingImgAnimationFragment(unit, context);
        animationFragment.setSettingChangedListener(listener);
        animationFragment.setTitle("动画");
        fragments.add(animationFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single transition page seeded with type; it reports straight to the caller's listener, and
     * confirm sends only -1 unless setUpForBookPage ran earlier on this view.
     */
    public void setUpForBookTransition(int type, SettingChangedListener listener) {
        this.listener = listener;
        List<BaseView> fragments = new ArrayList<>();
        SettingBookPageTransitionAnimationFragment animationFragment = new SettingBookPageTransitionAnimationFragment(context);
        animationFragment.setData(type);
        animationFragment.setSettingChangedListener(listener);
        animationFragment.setTitle("转场动画");
        fragments.add(animationFragment);

        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(fragments);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

}
