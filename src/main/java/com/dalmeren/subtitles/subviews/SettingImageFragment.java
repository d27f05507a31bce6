/*
 * Builds a tabbed picker of background images whose categories come from a network request. init
 * inflates the layout and calls getTemplateCategoryList. On a successful result the categories are
 * sorted, and setTagList adds one tab and one BgPicListFragment per category, all sharing one
 * listener. Picking an entry sends setting event 8 with a SettingItem carrying an image path:
 * empty for id -1, a user-chosen image for id -2, or the material's downloaded file otherwise,
 * after its use count is reported. A pair of listeners keeps tab and pager selection in step.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.adapter.FragmentStateAdapter;
import com.dalmeren.material.BgPicListFragment;
import com.dalmeren.material.BgPicSelectListener;
import com.dalmeren.material.MaterialCategory;
import com.dalmeren.material.MaterialCategoryListResult;
import com.dalmeren.material.MaterialData;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.Result;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

@Keep
public class SettingImageFragment extends BaseView implements IUIMenu {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<BaseFragment> fragments;
    private FragmentStateAdapter pagerAdapter;

    public SettingImageFragment(@NonNull FragmentActivity mContext) {
        super(mContext);
        // Keeps the activity as mContext, which the download callbacks cast to BaseActivity to
        // show and dismiss the progress dialog.
        this.mContext = mContext;
    }

    /**
     * Needs init to have found tabLayout and viewPager. Each category yields a tab with its title
     * and a page whose category id is that same title, in list order, so a tab index equals a page
     * index.
     */
    private void setTagList(ArrayList<MaterialCategory> templates) {
        var listener = new BgPicSelectListener() {
            @Override
            public void onMaterialSelected(MaterialData materialData) {
                // Pushes the chosen id to every page so the highlight stays consistent across
                // categories; each element is cast to BgPicListFragment, which holds because
                // setTagList adds only that type.
                if (fragments != null && fragments.size() > 0) {
                    for (int j = 0; j < fragments.size(); j++) {
                        var f = ((BgPicListFragment) fragments.get(j));
                        f.setSelectedId(materialData.getId());
                    }
                }
            }

            @Override
            public void onMaterialClicked(MaterialData materialData) {
                if (materialData == null) {
                    return;
                }
                // Ids -1 and -2 are special entries; any other id is treated as downloadable
                // material.
                if (materialData.getId() == -1) {
                    //无背景
                    var settingItem = new SettingItem(1, 0, "", "");
                    sendSettingChangedEvent(8, settingItem);

                } else if (materialData.getId() == -2) {
                    //自选图片
                    new MediaSelector((FragmentActivity) getContext()).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            var setting = new SettingItem(1, 0, "", path);
                            sendSettingChangedEvent(8, setting);
                        }
                    });
                } else {
                    // Usage is reported before loading starts, whether or not the load later
                    // completes or is cancelled.
                    updateBgPicUseCount(materialData);

                    materialData.load((BaseActivity) mContext, new MaterialData.LoadListener() {
                        // Called on each progress update; the dialog is shown again with the same
                        // text every time.
                        @Override
                        public void onProgress2(int value) {
                            ((BaseActivity) mContext).showProgressDialog("下载中...");
                        }

                        @Override
                        public void onComplete(String path) {
                            // An empty path ends the load without sending an event: the dialog is
                            // closed and the user is asked to choose an image.
                            if (TextUtils.isEmpty(path)) {
                                ((BaseActivity) mContext).dismissProgressDialog();
                                Toast.makeText(getContext(), "请选择一个背景图片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            var settingItem = new SettingItem(1, 0, "", path);
                            sendSettingChangedEvent(8, settingItem);
                            ((BaseActivity) mContext).dismissProgressDialog();
                        }

                        // Cancelling only closes the dialog; no setting event is sent.
                        @Override
                        public void onCancel2() {
                            ((BaseActivity) mContext).dismissProgressDialog();
                        }
                    });
                }
            }
        };
        fragments = new ArrayList<>();

        for (var t : templates) {
            tabLayout.addTab(tabLayout.newTab().setText(t.getTitle()));

            //construct fragment
            var page = new BgPicListFragment(listener);
            page.setCategoryId(t.getTitle());
            fragments.add(page);
        }

        pagerAdapter = new FragmentStateAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every category page alive, so no page is destroyed and recreated while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        //TabLayout tablayout与Viewpager的默认关联
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab clicks move the pager, and the page listener below moves the tab the other
                // way. Neither loops, because reselecting the current tab or page fires no further
                // selection.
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
                // getTabAt relies on there being one tab per page, which setTagList provides.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //获取标签数据列表
    public void getTemplateCategoryList() {
        // Tabs are built only from a non-null result whose isSuccess is true; otherwise, and on
        // error, where the trace is only printed, the picker stays empty.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadBackgroundCategories())
                .subscribe(new ApiObserver<MaterialCategoryListResult>() {
                    @Override
                    public void onNext(Object obj) {
                        MaterialCategoryListResult result = (MaterialCategoryListResult) obj;
                        if (result != null) {
                            if (result.isSuccess()) {
                                var tags = result.getData();
                                // Sorting uses MaterialCategory's natural order, which fixes the
                                // order of both tabs and pages.
                                Collections.sort(tags);
                                setTagList(tags);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void init(Context context) {
        // Both views must be found before the request starts, because its result callback uses
        // them in setTagList.
        FrameLayout.inflate(context, R.layout.fragment_setting_bg_img, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        getTemplateCategoryList();
    }

    public void updateBgPicUseCount(MaterialData materialData) {
        // The request is fire-and-forget: the result is ignored and errors are only printed, so a
        // failure here does not stop the image from loading.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().addBackgroundUseCount(materialData.getId())).subscribe(new ApiObserver<Result>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onResult(@io.reactivex.annotations.NonNull Result result) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public String getMenuName() {
        return "bg_image";
    }
}
