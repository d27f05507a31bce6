/*
 * A tabbed panel that offers three background choices (plain colour, image and animated), each a
 * page in a ViewPager linked to a TabLayout. The layout and the confirm button are wired at
 * construction, but the pages exist only after setUp. setUp hands the same SettingChangedListener
 * to every page and keeps it for the confirm button, which sends onItemClick(-1, null) to it.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.subtitles.subviews.SettingColorFragment;
import com.dalmeren.subtitles.subviews.SettingGifFragment;
import com.dalmeren.subtitles.subviews.SettingImageFragment;
import com.dalmeren.subtitles.subviews.SettingViewPagerAdapter;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DissolveBackgroundSettingView extends FrameLayout {

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView confirmText;

    Context context;
    /**
     * Pages in tab order. setUp appends to this list without clearing it, so it should run only
     * once per view or the pages repeat.
     */
    List<BaseView> fragments = new ArrayList<>();

    /**
     * Null until setUp is called, and confirm clicks before then do nothing.
     */
    SettingChangedListener listener;

    public DissolveBackgroundSettingView(@NonNull Context context) {
        this(context, null);
    }

    public DissolveBackgroundSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DissolveBackgroundSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context) {
        // Kept because setUp builds the pages later from this context.
        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position -1 with no data is the confirm signal.
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setUp(SettingChangedListener listener) {
        this.listener = listener;

        SettingColorFragment fragment1 = new SettingColorFragment(context);
        fragment1.setSettingChangedListener(listener);
        fragment1.setTitle("纯背景");
        fragments.add(fragment1);

        // The image page needs a FragmentActivity, so this view must be created with one as its
        // context, or the cast throws ClassCastException.
        SettingImageFragment fragment2 = new SettingImageFragment((FragmentActivity) context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("图背景");
        fragments.add(fragment2);

        SettingGifFragment fragment3 = new SettingGifFragment(context);
        fragment3.setSettingChangedListener(listener);
        fragment3.setTitle("动背景");

        fragments.add(fragment3);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps all three pages alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            // setupWithViewPager runs first so the tabs exist before their text is set from each
            // page's title, in list order.
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
