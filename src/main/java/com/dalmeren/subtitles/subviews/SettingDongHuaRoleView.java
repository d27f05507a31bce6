/*
 * Hosts a tab strip, a pager and a confirm button, filled by one of three setups. addActionView
 * appends a single action page, setUpForSetFixFrame appends one seek page, and setUpRoleXiLie
 * fetches the series list and appends one SettingDongHuaRoleFragment per series. Each setup adds
 * to the same views list and then rebuilds the adapter and tab titles over the whole list. The
 * stored listener is handed to the pages and also receives the confirm tap.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.material.DongHuaRoleXiLie;
import com.dalmeren.material.DongHuaRoleXiLieListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingDongHuaRoleView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    Context context;
    /**
     * Pages in tab order. Entries are only appended, and the whole list is read again each time an
     * adapter is built.
     */
    List<BaseView> views = new ArrayList<>();
    SettingChangedListener listener;

    public SettingDongHuaRoleView(@NonNull Context context) {
        this(context, null);
    }

    public SettingDongHuaRoleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingDongHuaRoleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Confirm reports position -1 with no item to the listener stored at tap time. Until a setup
     * method has stored one, the tap does nothing.
     */
    public void initViews(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onItemClick(-1, null);
            }
        });
    }


    /**
     * Each call adds one page after the existing ones and replaces the adapter, so two calls with
     * titles A and B end with tabs A then B. The new page's load is posted 200 ms later whether or
     * not it is the visible page.
     */
    public void addActionView(String title, SettingChangedListener listener) {
        this.listener = listener;
        SettingDongHuaActionBaseView view = new SettingDongHuaActionBaseView(context, title);
        view.setSettingChangedListener(listener);
        view.setTitle(title);
        views.add(view);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.loadIfEmpty();
            }
        }, 200);

        SettingViewPagerAdapter pagerAdapter = new SettingViewPagerAdapter();
        pagerAdapter.setPages(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(views.size());
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are written
        // afterwards from each page's getTitle. The loop relies on there being one tab per page.
        tabLayout.setupWithViewPager(viewPager);
        for(int i = 0; i < views.size(); i++){
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }

    public void getDongHuaXiLieList() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadDonghuaSeries())
                .subscribe(new ApiObserver<DongHuaRoleXiLieListResult>() {
                    @Override
                    public void onNext(Object object) {
                        DongHuaRoleXiLieListResult model = (DongHuaRoleXiLieListResult) object;
                        if (model != null && model.isSuccess()) {
                            ArrayList<DongHuaRoleXiLie> list = model.getData();
                            // Walks the server list from its end, so series A, B, C become tabs C,
                            // B, A, placed after any pages already in views. Each new fragment
                            // starts its own category request in its constructor. The later
                            // loadCategoriesIfEmpty calls therefore only send another request for
                            // a series whose first one failed or returned no categories.
                            for(int i = list.size() - 1; i >= 0; i--) {
                                String seriesName = list.get(i).getTitle();
                                SettingDongHuaRoleFragment view = new SettingDongHuaRoleFragment(context, seriesName);
                                view.setSettingChangedListener(listener);
                                view.setTitle(seriesName);
                                views.add(view);
                            }

                            SettingViewPagerAdapter pagerAdapter = new SettingViewPagerAdapter();
                            pagerAdapter.setPages(views);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setOffscreenPageLimit(views.size());
                            tabLayout.setupWithViewPager(viewPager);
                            for(int i = 0; i < views.size(); i++){
                                tabLayout.getTabAt(i).setText(views.get(i).getTitle());
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Entries of views are cast to SettingDongHuaRoleFragment here
                                    // and in onPageSelected. This only holds when no other kind of
                                    // page was added to this instance.
                                    if (!views.isEmpty()) ((SettingDongHuaRoleFragment)views.get(0)).loadCategoriesIfEmpty();
                                }
                            }, 200);

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }
                                @Override
                                public void onPageSelected(int position) {
                                    ((SettingDongHuaRoleFragment)views.get(position)).loadCategoriesIfEmpty();

                                }
                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends one seek page wired to the given listener and rebuilds the tabs; no request is sent.
     */
    public void setUpForSetFixFrame(SettingChangedListener listener) {
        this.listener = listener;
        BaseView view = new SettingCommonSeekFragment(context, "线粗", 1000.0f, 500.0f, 7000.0f, 163);
        view.setSettingChangedListener(listener);
        view.setTitle("定格时间（毫秒）");

        views.add(view);

        SettingViewPagerAdapter pagerAdapter = new SettingViewPagerAdapter();
        pagerAdapter.setPages(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(views.size());
        tabLayout.setupWithViewPager(viewPager);
        for(int i = 0; i < views.size(); i++){
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }

    /**
     * The listener is stored before the request starts because the series fragments created in the
     * response read it from this field.
     */
    public void setUpRoleXiLie(SettingChangedListener listener) {
        this.listener = listener;
        getDongHuaXiLieList();
    }
}
