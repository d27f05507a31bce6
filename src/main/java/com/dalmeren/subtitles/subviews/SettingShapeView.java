/*
 * Builds a tabbed property editor for one drawn shape. Each setup method takes a shape of one
 * kind, creates colour and slider pages prefilled from the shape's current values, gives every
 * page the same SettingChangedListener, then binds the pages to the ViewPager and titles the tabs.
 * Each page gets an integer code at construction, and pages with the same title carry the same
 * code across methods, for example 166 for stroke width. The circle's radius page reuses 167 from
 * the width pages. The confirm button reports position -1 with no item through the listener that
 * the setup methods store.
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
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;
import java.util.List;

public class SettingShapeView extends FrameLayout {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseView> pages = new ArrayList<>();
    private TextView confirmText;
    private SettingChangedListener listener;

    public SettingShapeView(@NonNull Context context) {
        this(context, null);
    }

    public SettingShapeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingShapeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_color_setting, this);
        tabLayout = findViewById(R.id.colorTabLayout);
        viewPager = findViewById(R.id.colorViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is stored only by a setup method, so taps before that are ignored.
                if (listener != null)
                    listener.onItemClick(-1, null);
            }
        });
    }

    /**
     * Creates six pages in this order: fill colour, border colour, stroke width (0 to 20), corner
     * radius, width (10 to 600) and height (3 to 600). Tab order follows this list.
     */
    public void setupRoundRectangle(RoundRectangle shape, SettingChangedListener listener) {
        this.listener = listener;
        int i = 0;
        // Each colour page is seeded with the shape's current colour through setData before being
        // added.
        SettingColorFragment fragment = new SettingColorFragment(context, 164);
        fragment.setData(shape.getSolidColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("填充色");
        pages.add(fragment);

        fragment = new SettingColorFragment(context, 165);
        fragment.setData(shape.getBorderColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("描边色");
        pages.add(fragment);

        SettingCommonSeekFragment commonSeekFragment = new SettingCommonSeekFragment(context, "描边粗细", shape.getStrokeWidth(), 0.0F, 20.0F, 166);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("描边粗细");
        pages.add(commonSeekFragment);

        // The corner radius slider tops out at the shorter side of the shape's area, so a 200 by
        // 120 area allows radii from 0 to 120. The slider starts from getRadiusX only.
        float h = Math.min(shape.getArea().width(), shape.getArea().height());
        commonSeekFragment = new SettingCommonSeekFragment(context, "圆角大小", shape.getRadiusX(), 0.0F, h, 169);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("圆角大小");
        pages.add(commonSeekFragment);

        commonSeekFragment = new SettingCommonSeekFragment(context, "宽度", shape.getArea().width(), 10.0F, 600.0F, 167);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("宽度");
        pages.add(commonSeekFragment);

        commonSeekFragment = new SettingCommonSeekFragment(context, "高度", shape.getArea().height(), 3.0F, 600.0F, 168);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("高度");
        pages.add(commonSeekFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // This keeps all six pages built, so moving between tabs does not reset them.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        // i is still 0 here from its declaration; setupWithViewPager made one tab per page, and
        // the loop replaces each tab's text with its page title.
        for (; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    /**
     * Same layout as setupRoundRectangle, except that the corner radius page is a
     * SettingCornerRadiusFragment given the whole shape, and the height slider starts at 10
     * instead of 3.
     */
    public void setupCornerRectangle(CornerRectangle shape, SettingChangedListener listener) {
        this.listener = listener;
        int i = 0;
        SettingColorFragment fragment = new SettingColorFragment(context, 164);
        fragment.setData(shape.getSolidColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("填充色");
        pages.add(fragment);

        fragment = new SettingColorFragment(context, 165);
        fragment.setData(shape.getBorderColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("描边色");
        pages.add(fragment);

        SettingCommonSeekFragment commonSeekFragment = new SettingCommonSeekFragment(context, "描边粗细", shape.getStrokeWidth(), 0.0F, 20.0F, 166);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("描边粗细");
        pages.add(commonSeekFragment);

        // This page is given the shape itself instead of a single value and range.
        BaseView cornerFragment = new SettingCornerRadiusFragment(context, shape);
        cornerFragment.setSettingChangedListener(listener);
        cornerFragment.setTitle("圆角大小");
        pages.add(cornerFragment);

        commonSeekFragment = new SettingCommonSeekFragment(context, "宽度", shape.getArea().width(), 10.0F, 600.0F, 167);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("宽度");
        pages.add(commonSeekFragment);

        commonSeekFragment = new SettingCommonSeekFragment(context, "高度", shape.getArea().height(), 10.0F, 600.0F, 168);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("高度");
        pages.add(commonSeekFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        for (i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    /**
     * Creates five pages: fill colour, gradient fill, border colour, stroke width and radius.
     * Unlike the other shapes, the solid colour is an array, and only its first entry seeds the
     * fill page.
     */
    public void setupCircle(Circle shape, SettingChangedListener listener) {
        this.listener = listener;
        int i = 0;
        String color = "";
        String[] solids = shape.getSolidColor();
        // A null or empty colour array leaves the fill page seeded with an empty string.
        if (solids != null && solids.length > 0) {
            color = solids[0];
        }
        SettingColorFragment fragment = new SettingColorFragment(context, 164);
        fragment.setData(color);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("填充色");
        pages.add(fragment);

        // The gradient page gets the listener but no starting data from the shape.
        BaseView baseFragment = new SettingGradientFragment(context);
        baseFragment.setSettingChangedListener(listener);
        baseFragment.setTitle("渐变填充色");
        pages.add(baseFragment);

        fragment = new SettingColorFragment(context, 165);
        fragment.setData(shape.getBorderColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("描边色");
        pages.add(fragment);

        SettingCommonSeekFragment seekFragment = new SettingCommonSeekFragment(context, "描边粗细", shape.getStrokeWidth(), 0.0F, 20.0F, 166);
        seekFragment.setSettingChangedListener(listener);
        seekFragment.setTitle("描边粗细");
        pages.add(seekFragment);

        // The radius slider starts from the area width, runs from 10 to 600, and sends code 167,
        // the same code the width pages of the other shapes use.
        seekFragment = new SettingCommonSeekFragment(context, "半径", shape.getArea().width(), 10.0F, 600.0F, 167);
        seekFragment.setSettingChangedListener(listener);
        seekFragment.setTitle("半径");
        pages.add(seekFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        for (i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    /**
     * Creates only two pages, colour and line thickness. The thickness slider runs from 1 to 10,
     * narrower than the 0 to 20 stroke range of the filled shapes, and is seeded from
     * getStokeWidth.
     */
    public void setupLine(Line shape, SettingChangedListener listener) {
        this.listener = listener;
        int i = 0;
        SettingColorFragment fragment = new SettingColorFragment(context, 164);
        fragment.setData(shape.getSolidColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("颜色");
        pages.add(fragment);

        SettingCommonSeekFragment commonSeekFragment = new SettingCommonSeekFragment(context, "线粗", shape.getStokeWidth(), 1.0F, 10.0F, 166);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("线粗");
        pages.add(commonSeekFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        for (i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    /**
     * Creates seven pages: fill, border, stroke width, outer corner, inner corner, width and
     * height. They use codes 164 to 168, plus 170 and 171 for the two corner sliders.
     */
    public void setupRing(Ring shape, SettingChangedListener listener) {
        this.listener = listener;
        int i = 0;
        SettingColorFragment fragment = new SettingColorFragment(context, 164);
        fragment.setData(shape.getSolidColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("填充色");
        pages.add(fragment);

        fragment = new SettingColorFragment(context, 165);
        fragment.setData(shape.getBorderColor());
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("描边色");
        pages.add(fragment);

        SettingCommonSeekFragment commonSeekFragment = new SettingCommonSeekFragment(context, "描边粗细", shape.getStrokeWidth(), 0.0F, 20.0F, 166);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("描边粗细");
        pages.add(commonSeekFragment);

        // Both corner sliders are capped at half the shorter side, so a 200 by 120 area gives a
        // maximum of 60.
        float max = Math.min(shape.getArea().width(), shape.getArea().height()) / 2;
        commonSeekFragment = new SettingCommonSeekFragment(context, "外环圆角", shape.getOutRadiusX(), 0.0F, max, 170);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("外环圆角");
        pages.add(commonSeekFragment);


        // half1 repeats the computation above and equals max.
        float half1 = Math.min(shape.getArea().width(), shape.getArea().height()) / 2;
        commonSeekFragment = new SettingCommonSeekFragment(context, "内环圆角", shape.getInRadiusX(), 0.0F, half1, 171);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("内环圆角");
        pages.add(commonSeekFragment);

        // Width and height use the 10 to 600 range of the other shapes and are read from the
        // current area.
        commonSeekFragment = new SettingCommonSeekFragment(context, "宽度", shape.getArea().width(), 10.0F, 600.0F, 167);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("宽度");
        pages.add(commonSeekFragment);

        commonSeekFragment = new SettingCommonSeekFragment(context, "高度", shape.getArea().height(), 10.0F, 600.0F, 168);
        commonSeekFragment.setSettingChangedListener(listener);
        commonSeekFragment.setTitle("高度");
        pages.add(commonSeekFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        // Titles each tab from its page, in the order the pages were added.
        for (i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }
}
