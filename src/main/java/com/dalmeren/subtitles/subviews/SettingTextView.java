/*
 * Builds a tabbed settings panel: the constructor inflates a layout holding a tab strip, a pager
 * and a confirm label. Each set method then fills the shared page list with BaseView panels for
 * one editing context, gives the list to a SettingViewPagerAdapter and labels the tabs with each
 * page's title. Every page gets the same SettingChangedListener, which the method also stores in a
 * field, so edits from all pages reach one listener. The confirm label reports through that field
 * with position -1 and null data. The pager has no adapter until a set method runs, and pages are
 * only ever appended to the list.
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

import com.dalmeren.moments.CommentInfo;
import com.dalmeren.moments.ZanInfo;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文本设置面板，使用TAB分栏方式
 */
public class SettingTextView extends FrameLayout {
    /**
     * Tab strip bound to the pager by setupWithViewPager; its tab texts are overwritten with page
     * titles after each binding.
     */
    TabLayout tabLayout;
    /**
     * Pager that hosts the BaseView panels; it has no adapter until one of the set methods runs.
     */
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Last listener passed to a set method, read at click time by the confirm handler; until a set
     * method runs it is null and a confirm tap does nothing.
     */
    SettingChangedListener listener;
    /**
     * Constructor context kept for building pages; some set methods use getContext() instead,
     * which returns the same context the view was built with.
     */
    Context context;

    /**
     * Pages in tab order; the adapter gets this list and the title loops index it in step with the
     * tabs. Nothing in this class clears it, so a second set call on the same view adds its pages
     * after the first call's.
     */
    List<BaseView> fragments = new ArrayList<>();

    public SettingTextView(@NonNull Context context) {
        // Chains to the three-argument constructor, so every construction path runs initView once.
        this(context, null);
    }

    public SettingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates the shared layout with this FrameLayout as parent; the findViewById calls below
        // only find their views after this has run.
        inflate(context, R.layout.subview_color_setting, this);

        tabLayout = findViewById(R.id.colorTabLayout);
        viewPager = findViewById(R.id.colorViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when tapped, not at setup, so the listener from the latest set
                // method is used; -1 and null are what the listener receives for the confirm tap.
                SettingChangedListener listener = SettingTextView.this.listener;
                if (listener != null) {
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * 文本主界面
     */
    public void setTextFragments(SettingChangedListener listener, LineInfo lineInfo) {
        // Full text editor with eleven pages: content, color, multi-color, gradient, font, shadow
        // color, shadow position, stroke color, stroke width, mask and alignment. Pages that show
        // current values are seeded from lineInfo, whose getters are called directly, so it must
        // not be null.
        this.listener = listener;

        SettingTextContentFragment f0 = new SettingTextContentFragment(getContext());
        f0.setTitle("文本内容");
        // Seeds the content page with the current string and text size.
        f0.setContent(lineInfo.getStr(), lineInfo.getTextSize());
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        BaseView f1 = new SettingColorFragment(context);
        f1.setSettingChangedListener(listener);
        f1.setTitle("颜色");
        fragments.add(f1);

        BaseView f2 = new SettingMultiColorStyleFragment(context);
        f2.setSettingChangedListener(listener);
        f2.setTitle("彩色");
        fragments.add(f2);

        BaseView f3 = new SettingGradientFragment(context);
        f3.setSettingChangedListener(listener);
        f3.setTitle("渐变");
        fragments.add(f3);

        SettingFontFragment f4 = new SettingFontFragment(context);
        // Only this font page is seeded with the line's current font path; the other set methods
        // build it without one.
        f4.setData(lineInfo.getFontPath());
        f4.setSettingChangedListener(listener);
        f4.setTitle("字体");
        fragments.add(f4);

        // Same color page type as f1, but built with an extra int argument (155 here, 158 for f7),
        // so the fragment itself sets these pages up differently from the plain one.
        BaseView f5 = new SettingColorFragment(context, 155);
        f5.setTitle("阴影颜色");
        f5.setSettingChangedListener(listener);
        fragments.add(f5);

        SettingTextShadowPositionFragment f6 = new SettingTextShadowPositionFragment(context);
        f6.setData(lineInfo);
        f6.setSettingChangedListener(listener);
        f6.setTitle("阴影位置");
        fragments.add(f6);

        BaseView f7 = new SettingColorFragment(context, 158);
        f7.setTitle("描边颜色");
        f7.setSettingChangedListener(listener);
        fragments.add(f7);

        SettingTextBorderWidthFragment f8 = new SettingTextBorderWidthFragment(context);
        f8.setData(lineInfo);
        f8.setSettingChangedListener(listener);
        f8.setTitle("描边粗细");
        fragments.add(f8);

        BaseView f9 = new SettingMaskFragment(context);
        f9.setSettingChangedListener(listener);
        f9.setTitle("蒙版");
        fragments.add(f9);

        SettingCaptionAlignFragment f10 = new SettingCaptionAlignFragment(context);
        f10.setSettingChangedListener(listener);
        // Picks the alignment axis by orientation: a vertical line seeds the page with alignY, any
        // other with alignX; for example, vertical with alignY 2 gives index 2.
        f10.setCaptionAlignIndex(lineInfo.isVertical() ? lineInfo.getAlignY() : lineInfo.getAlignX());
        f10.setWordMargin(lineInfo.getWordMargin());
        f10.setLineMargin(lineInfo.getLineMargin());
        f10.setTitle("对齐");
        fragments.add(f10);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page inside the retained range, so the
        // adapter is not asked to destroy a page when the user jumps between distant tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Binding builds the tabs from the adapter's pages, so it has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            // Overrides each tab's text with the page's own title; getTabAt returns null past the
            // tab count, so the loop relies on the adapter reporting one page per list entry.
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * 聊天文字设置
     */
    public void setChatFragments(SettingChangedListener listener, LineInfo lineInfo, float messageAppearPosition, float lineMargin) {
        // Chat message settings with nine pages. The show/hide, display-time and background pages
        // appear only in chat-style panels, and here the font page gets no current font path.
        this.listener = listener;

        SettingTextContentFragment f0 = new SettingTextContentFragment(getContext());
        f0.setTitle("文本内容");
        f0.setContent(lineInfo.getStr(), lineInfo.getTextSize());
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        BaseView f1 = new SettingShowHideChatInputBarFragment(getContext());
        f1.setTitle("显示/隐藏");
        f1.setSettingChangedListener(listener);
        fragments.add(f1);

        SettingChatInputTextShowTimeFragment f2 = new SettingChatInputTextShowTimeFragment(getContext());
        f2.setTitle("文本展示时间");
        // Times are divided by 1000.0F, so the float literal keeps fractions even if the getters
        // return integers; begin 1500 and duration 2000 give 1.5 and 3.5. The first argument is a
        // fixed 0.0F.
        f2.setTimeData(0.0F, messageAppearPosition, lineInfo.getBeginTime() / 1000.0F, (lineInfo.getBeginTime() + lineInfo.getDuration()) / 1000.0F, lineMargin);
        f2.setSettingChangedListener(listener);
        fragments.add(f2);

        BaseView f3 = new SettingColorFragment(context);
        f3.setSettingChangedListener(listener);
        f3.setTitle("文字颜色");
        fragments.add(f3);

        BaseView f4 = new SettingMultiColorStyleFragment(context);
        f4.setSettingChangedListener(listener);
        f4.setTitle("彩色");
        fragments.add(f4);

        BaseView f5 = new SettingGradientFragment(context);
        f5.setSettingChangedListener(listener);
        f5.setTitle("渐变");
        fragments.add(f5);

        BaseView f6 = new SettingFontFragment(context);
        f6.setSettingChangedListener(listener);
        f6.setTitle("字体");
        fragments.add(f6);

        BaseView f9 = new SettingMaskFragment(context);
        f9.setSettingChangedListener(listener);
        f9.setTitle("蒙版");
        fragments.add(f9);

        BaseView f10 = new SettingChatTitleBgColorFragment(context);
        f10.setSettingChangedListener(listener);
        f10.setTitle("背景");
        fragments.add(f10);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single-page panel: one line-spacing page seeded with the float passed in, under a tab strip
     * showing that one tab.
     */
    public void setLineMarginFragments(SettingChangedListener listener, float messageAppearPosition) {
        this.listener = listener;

        SettingChatLineMarginFragment f0 = new SettingChatLineMarginFragment(getContext());
        f0.setTitle("行间距");
        f0.setData(messageAppearPosition);
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single-page panel for the message appear position, seeded with the given float.
     */
    public void setMessagePositionFragments(SettingChangedListener listener, float messageAppearPosition) {
        this.listener = listener;

        SettingChatMessageAppearPositionFragment f0 = new SettingChatMessageAppearPositionFragment(getContext());
        f0.setTitle("消息位置");
        f0.setData(messageAppearPosition);
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single-page panel for top and bottom padding; the margin array goes to the page as passed,
     * so that page decides how many entries it reads.
     */
    public void setMessageMarginFragments(SettingChangedListener listener, float[] margin) {
        this.listener = listener;

        SettingChatMessageMarginFragment f0 = new SettingChatMessageMarginFragment(getContext());
        f0.setTitle("上下留白");
        f0.setData(margin);
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * 标题文字颜色
     */
    public void setTextColorFragments(SettingChangedListener listener, LineInfo lineInfo) {
        // Title text settings with seven pages: the chat set without show/hide and display time,
        // and with the background page titled as title background.
        this.listener = listener;

        SettingTextContentFragment f0 = new SettingTextContentFragment(getContext());
        f0.setTitle("文本内容");
        f0.setContent(lineInfo.getStr(), lineInfo.getTextSize());
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        BaseView f1 = new SettingColorFragment(context);
        f1.setSettingChangedListener(listener);
        f1.setTitle("文字颜色");
        fragments.add(f1);

        BaseView f2 = new SettingMultiColorStyleFragment(context);
        f2.setSettingChangedListener(listener);
        f2.setTitle("彩色");
        fragments.add(f2);

        BaseView f3 = new SettingGradientFragment(context);
        f3.setSettingChangedListener(listener);
        f3.setTitle("渐变");
        fragments.add(f3);

        BaseView f4 = new SettingFontFragment(context);
        f4.setSettingChangedListener(listener);
        f4.setTitle("字体");
        fragments.add(f4);

        BaseView f9 = new SettingMaskFragment(context);
        f9.setSettingChangedListener(listener);
        f9.setTitle("蒙版");
        fragments.add(f9);

        BaseView f10 = new SettingChatTitleBgColorFragment(context);
        f10.setSettingChangedListener(listener);
        f10.setTitle("标题背景");
        fragments.add(f10);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    public void setStyleFragments(SettingChangedListener listener, Map<String, String> initdata) {
        // A null map is replaced by an empty one, so the get calls below return null instead of
        // throwing; missing keys also pass null to the page constructors.
        if (initdata == null) {
            initdata = new HashMap<>();
        }
        this.listener = listener;

        BaseView f1 = new SettingColorFragment(context);
        f1.setSettingChangedListener(listener);
        f1.setTitle("颜色");
        fragments.add(f1);

        // Only the multi-color, gradient and mask pages take initial data, read under the keys
        // multi_color, gradient and mask; the color and font pages start without it.
        BaseView f2 = new SettingMultiColorStyleFragment(context, initdata.get("multi_color"));
        f2.setSettingChangedListener(listener);
        f2.setTitle("彩色");
        fragments.add(f2);

        BaseView f3 = new SettingGradientFragment(context, initdata.get("gradient"));
        f3.setSettingChangedListener(listener);
        f3.setTitle("渐变");
        fragments.add(f3);

        BaseView f4 = new SettingFontFragment(context);
        f4.setSettingChangedListener(listener);
        f4.setTitle("字体");
        fragments.add(f4);

        BaseView f5 = new SettingMaskFragment(context, initdata.get("mask"));
        f5.setSettingChangedListener(listener);
        f5.setTitle("蒙版");
        fragments.add(f5);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * 朋友圈/评论弹幕
     */
    public void setCommentFragments(SettingChangedListener listener, ArrayList<CommentInfo> commentInfoArrayList, boolean isShowAllComment) {
        // Two pages: a comment list page given the comments and the show-all flag, then a style
        // page.
        this.listener = listener;

        SettingMomentsCommentFragment f0 = new SettingMomentsCommentFragment(context);
        f0.setSettingChangedListener(listener);
        f0.setComments(commentInfoArrayList, isShowAllComment);
        f0.setTitle("评论");
        fragments.add(f0);

        BaseView f1 = new SettingMomentsCommentYangshiFragment(context);
        f1.setSettingChangedListener(listener);
        f1.setTitle("样式");
        fragments.add(f1);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Five pages, led by a text size page seeded with textSize, then the color, multi-color,
     * gradient and font pages.
     */
    public void setTextSizeFragments(SettingChangedListener listener, int textSize) {
        this.listener = listener;

        SettingTextSizeFragment f0 = new SettingTextSizeFragment(context);
        f0.setSettingChangedListener(listener);
        f0.setData(textSize);
        f0.setTitle("字体大小");
        fragments.add(f0);

        BaseView f1 = new SettingColorFragment(context);
        f1.setSettingChangedListener(listener);
        f1.setTitle("颜色");
        fragments.add(f1);

        BaseView f2 = new SettingMultiColorStyleFragment(context);
        f2.setSettingChangedListener(listener);
        f2.setTitle("彩色");
        fragments.add(f2);

        BaseView f3 = new SettingGradientFragment(context);
        f3.setSettingChangedListener(listener);
        f3.setTitle("渐变");
        fragments.add(f3);

        BaseView f4 = new SettingFontFragment(context);
        f4.setSettingChangedListener(listener);
        f4.setTitle("字体");
        fragments.add(f4);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * 设置时长
     */
    public void setDurationFragments(SettingChangedListener listener, float duration) {
        // Single-page panel for duration, seeded with the given value.
        this.listener = listener;

        SettingVideoDurationFragment f0 = new SettingVideoDurationFragment(context);
        f0.setSettingChangedListener(listener);
        f0.setData(duration);
        f0.setTitle("时长");
        fragments.add(f0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * 朋友圈/点赞
     */
    public void setZanFragments(SettingChangedListener listener, ArrayList<ZanInfo> zanInfos) {
        // Like-list panel with six pages: the like list, text size, then color, multi-color,
        // gradient and font.
        this.listener = listener;

        SettingMomentsZanFragment f0 = new SettingMomentsZanFragment(context);
        f0.setSettingChangedListener(listener);
        f0.setDatas(zanInfos);
        f0.setTitle("点赞");
        fragments.add(f0);

        SettingTextSizeFragment f1 = new SettingTextSizeFragment(context);
        f1.setSettingChangedListener(listener);
        // Size defaults to 25 when zanInfos is null or empty; otherwise the first entry's size
        // seeds the page, so entries sized 30 and 20 give 30.
        int textSize = 25;
        if (null != zanInfos && !zanInfos.isEmpty()) {
            textSize = zanInfos.get(0).getTextSize();
        }
        f1.setData(textSize);
        f1.setTitle("字体大小");
        fragments.add(f1);

        BaseView f2 = new SettingColorFragment(context);
        f2.setSettingChangedListener(listener);
        f2.setTitle("颜色");
        fragments.add(f2);

        BaseView f3 = new SettingMultiColorStyleFragment(context);
        f3.setSettingChangedListener(listener);
        f3.setTitle("彩色");
        fragments.add(f3);

        BaseView f4 = new SettingGradientFragment(context);
        f4.setSettingChangedListener(listener);
        f4.setTitle("渐变");
        fragments.add(f4);

        BaseView f5 = new SettingFontFragment(context);
        f5.setSettingChangedListener(listener);
        f5.setTitle("字体");
        fragments.add(f5);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Single show/hide page, the same page type setChatFragments uses as its second tab.
     */
    public void setUpForNickName(SettingChangedListener listener) {
        this.listener = listener;

        BaseView f0 = new SettingShowHideChatInputBarFragment(getContext());
        f0.setTitle("显示/隐藏");
        f0.setSettingChangedListener(listener);
        fragments.add(f0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
