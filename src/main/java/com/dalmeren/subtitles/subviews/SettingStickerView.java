/*
 * Hosts the sticker picker as a single tab in a ViewPager and passes a confirm tap back to the
 * caller. The constructors inflate the layout and wire the confirm text. setUp must then be called
 * to store the listener, build the sticker page, and attach the pages to the pager and the tab
 * strip.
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
 * @desc: 编辑贴图选择
 */
public class SettingStickerView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Set in setUp; a confirm tap before that reaches no one.
     */
    SettingChangedListener listener;
    /**
     * Kept from construction so setUp can build pages without being given a context.
     */
    Context context;

    /**
     * Pages in tab order; each setUp call appends another sticker page here.
     */
    List<BaseView> fragments = new ArrayList<>();

    public SettingStickerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reached from every constructor through the chain, so the views always exist before setUp
     * runs.
     */
    private void initViews(Context context){
        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // A position of -1 with a null item tells the listener the user confirmed,
                    // rather than chose an item.
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setUp(SettingChangedListener listener) {
        this.listener = listener;
        BaseView fragment0 = new SettingStickerFragment(context);
        // The page receives the same listener, so its sticker events go straight to the caller.
        fragment0.setSettingChangedListener(listener);
        fragment0.setTitle("贴图");
        fragments.add(fragment0);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of recreating it.
        viewPager.setOffscreenPageLimit(fragments.size());

        // setupWithViewPager creates one tab per adapter page; the loop then labels each tab with
        // its page's title.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(fragments.get(i).getTitle());
        }
    }

    public SettingStickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingStickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
