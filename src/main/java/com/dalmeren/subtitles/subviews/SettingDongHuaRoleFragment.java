/*
 * Shows one series' role categories as tabs over a pager of action pages, built only after the
 * category list for seriesName comes back from the server. The constructor starts the request
 * through loadCategoriesIfEmpty, and the response handler passes the list to setTagList.
 * setTagList creates one tab and one SettingDongHuaActionBaseView per category and links tab and
 * page selection to each other. Each action page is loaded through loadIfEmpty: the first after a
 * short delay, the others when their page is selected.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.material.MaterialCategory;
import com.dalmeren.material.MaterialCategoryListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SettingDongHuaRoleFragment extends BaseView implements IUIMenu {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SettingViewPagerAdapter pagerAdapter;
    private ArrayList<BaseView> views;

    private String seriesName;
    /**
     * Set when a category request starts and cleared in both onNext and onError. Together with
     * views it decides whether loadCategoriesIfEmpty may start another request.
     */
    private boolean categoriesLoading;

    public SettingDongHuaRoleFragment(@NonNull Context context, String seriesName) {
        super(context);
        this.seriesName = seriesName;
        loadCategoriesIfEmpty();
    }

    /**
     * Needs tabLayout and viewPager already found by init. Each action page gets whatever
     * mSettingChangedListener holds when the response arrives, so a listener set after
     * construction still reaches them. A zero-length list leaves views empty, so a later
     * loadCategoriesIfEmpty asks the server again.
     */
    private void setTagList(ArrayList<MaterialCategory> list) {
        views = new ArrayList<>();
        for(MaterialCategory item : list) {
            tabLayout.addTab(tabLayout.newTab().setText(item.getTitle()));
            SettingDongHuaActionBaseView view = new SettingDongHuaActionBaseView(getContext(), item.getTitle());
            view.setSettingChangedListener(mSettingChangedListener);
            views.add(view);
        }

        pagerAdapter = new SettingViewPagerAdapter();
        pagerAdapter.setPages(views);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps ViewPager from detaching any page while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(views.size());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

                // Keeps the tab strip in step with swipes, then asks the newly current page to
                // load.
                tabLayout.getTabAt(position).select();
                ((SettingDongHuaActionBaseView) views.get(position)).loadIfEmpty();

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Load the first page after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page listener was added after the adapter, so it is never called for page 0,
                // which is already current; this delayed call covers that page.
                if (!views.isEmpty()) {
                    ((SettingDongHuaActionBaseView) views.get(0)).loadIfEmpty();
                }
            }
        }, 200);
    }

    /**
     * Called from the constructor and again by SettingDongHuaRoleView when this page is shown.
     * After a load that produced at least one category, every later call does nothing.
     */
    public void loadCategoriesIfEmpty() {
        if (!categoriesLoading && (views == null || views.isEmpty())) {
            categoriesLoading = true;
            getDongHuaCategoryList();
        }
    }

    public void getDongHuaCategoryList() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadDonghuaRoleList(seriesName))
                .subscribe(new ApiObserver<MaterialCategoryListResult>() {
                    @Override
                    public void onNext(Object object) {
                        // Cleared before the success check, so a null or unsuccessful result also
                        // lets loadCategoriesIfEmpty retry.
                        categoriesLoading = false;
                        MaterialCategoryListResult model = (MaterialCategoryListResult) object;
                        if (model != null && model.isSuccess()) {
                            ArrayList<MaterialCategory> list = model.getData();
                            setTagList(list);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        categoriesLoading = false;
                        t.printStackTrace();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public String getMenuName() {
        return "dong_hua_role";
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_dong_hua_role, this);
        tabLayout = findViewById(R.id.roleTabLayout);
        viewPager = findViewById(R.id.roleViewpager);
    }
}
