/*
 * A panel that hosts a tab strip over a pager of selection pages, with a confirm button below.
 * Here it is only ever filled with one page, a bitmap picker. The constructors all lead to
 * initViews, which inflates the layout and wires the confirm button, so the views exist before
 * showBitmapSource is called. showBitmapSource stores the listener, builds the page and binds the
 * pager and tabs. The confirm button then reports onItemClick(-1, null) to that same listener.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Bitmap;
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
 * A B 动画 素材配置
 */
public class SettingABChangeSourceView extends FrameLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView confirmText;
    private Context context;
    /**
     * Pages are only appended and never cleared, so each call to showBitmapSource adds one more
     * page and tab.
     */
    private List<BaseView> pages = new ArrayList<>();
    private SettingBitmapFragment bitmapFragment;
    public SettingABChangeSourceView(@NonNull Context context) {
        this(context,null);
    }

    public SettingABChangeSourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingABChangeSourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Null until showBitmapSource runs, and until then confirm clicks do nothing.
     */
    private SettingChangedListener listener;

    public void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_background_setting,this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(-1,null);
                }
            }
        });
    }

    public void showBitmapSource(SettingChangedListener listener,ArrayList<Bitmap> bitmaps,int selectedIndex) {
        this.listener = listener;
        // The picker gets the caller's list and starting index, and its taps go straight to the
        // same listener as the confirm button.
        bitmapFragment = new SettingBitmapFragment(context,bitmaps,selectedIndex);
        bitmapFragment.setSettingChangedListener(listener);
        bitmapFragment.setTitle("选择变形源");
        pages.add(bitmapFragment);
        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // Keeps every page attached off screen so the pager never destroys and rebuilds one while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        // setupWithViewPager rebuilds the tabs from the adapter, so titles are set in the loop
        // after it rather than before.
        tabLayout.setupWithViewPager(viewPager);

        // Relies on the tab strip having one tab per page in the same order, since getTabAt(i) is
        // used without a null check.
        for (int i=0; i<pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }
}
