/*
 * Builds the text style panel: one tab per named style group in CacheData.styleEntityMap, followed
 * by fixed color, multicolor and spacing tabs, all reporting to one SettingChangedListener. setUp
 * shows whatever groups are cached right away and starts a ResourcesLoader with a handler. When
 * that handler receives a message whose what is 5008, it rebuilds every page and rebinds the
 * pager, so pages are replaced rather than updated in place. Spacing values come from setMargins
 * and are read at each rebuild, so they must be set before setUp to appear in the first build. The
 * confirm button reports code -1 with a null object.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 音频设置
 *
 */
public class AudioSettingStyleView extends FrameLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;
    private TextView confirmText;

    private ArrayList<BaseView> fragments;
    private SettingViewPagerAdapter adapter;

    private SettingChangedListener settingChangedListener;
    private Handler handler;
    private float marginX = 0.0f;
    private float marginY = 0.0f;

    public AudioSettingStyleView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_color_setting, this);
        tabLayout = findViewById(R.id.colorTabLayout);
        viewPager = findViewById(R.id.colorViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null) {
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * Clears and refills fragments. Empty map keys are skipped, and the group titled 旋转 is
     * inserted at index 0: keys A, 旋转, B give pages 旋转, A, B, and the three fixed pages follow.
     */
    private void loadFragments() {
        fragments.clear();
        //从列表中加载
        for (String key : CacheData.styleEntityMap.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                AudioSettingStyleFragment effectFragment;
                effectFragment = new AudioSettingStyleFragment(context);
                effectFragment.setData(CacheData.styleEntityMap.get(key));
                effectFragment.setSettingChangedListener(settingChangedListener);
                effectFragment.setTitle(key);
                if("旋转".equals(key)){
                    fragments.add(0,effectFragment);
                }else {
                    fragments.add(effectFragment);
                }
            }
        }
        //字颜色
        BaseView effectFragment = new SettingColorStyleFragment(context);
        effectFragment.setSettingChangedListener(settingChangedListener);
        effectFragment.setTitle("颜色");
        fragments.add(effectFragment);
        //全彩色
        effectFragment = new SettingMultiColorStyleFragment(context);
        effectFragment.setSettingChangedListener(settingChangedListener);
        effectFragment.setTitle("彩色");
        fragments.add(effectFragment);
        //间距
        SettingCaptionLineMarginFragment fragment = new SettingCaptionLineMarginFragment(context);
        fragment.setSettingChangedListener(settingChangedListener);
        fragment.setTitle("间距");
        // Passes the margins stored by setMargins at the time of this build.
        fragment.setMargins(marginX,marginY);
        fragments.add(fragment);
    }

    /**
     * Setting the adapter again makes the pager and the tab layout take the new page list, and the
     * tabs are then relabeled from the page titles one to one.
     */
    private void applyAdapter() {
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page created, however many style groups there are.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    public void setMargins(float x,float y){
        marginX = x;
        marginY = y;
    }

    public void setUp(SettingChangedListener listener) {
        settingChangedListener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so setUp must run on a
        // thread that has one, such as the main thread; rebuilds then happen on that thread too.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages with any other what value are ignored.
                if (msg.what == 5008) {
                    loadFragments();
                    applyAdapter();
                }
            }
        };

        // Both are created before the loader starts, so a rebuild triggered through the handler
        // finds them ready.
        fragments = new ArrayList<>();
        adapter = new SettingViewPagerAdapter();
        //加载样式资源，完成后通过 handler 刷新
        ResourcesLoader resourceLoader = new ResourcesLoader(handler);
        resourceLoader.loadStyles();
        //直接加载数据
        loadFragments();
        applyAdapter();
    }

    public AudioSettingStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSettingStyleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
