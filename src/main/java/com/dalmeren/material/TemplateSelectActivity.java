/*
 * Shows template categories as swipeable tabs, one list fragment per tab, and returns the template
 * the user picks to the calling activity. initViews reads the template type and size type from the
 * launch intent and calls loadCategories. loadCategories filters the network result by that type
 * and hands it to setupFragments. setupFragments builds the fragments, wires the pager and tabs,
 * and gives every fragment one shared listener. Its onUse path records the choice as recently
 * used, loads the template, then returns it under "material_template" with RESULT_OK and finishes.
 */
package com.dalmeren.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;
import java.util.Collections;

public class TemplateSelectActivity extends BaseActivity {
    private ViewPager viewPager;
    private XTabLayout tabLayout;

    /**
     * Holds one MaterialDataListFragment per tab, in pager order; the listeners below cast entries
     * back to that type and look them up by pager position.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Template filter read from the "type" extra; it chooses which server categories become tabs
     * and which recent list a used template is stored under.
     */
    private int materialType = MaterialTemplateData.TYPE_ALL;
    /**
     * Size filter read from the "wh_type" extra and passed to the category request.
     */
    private int whType = MaterialData.WH_TYPE_ALL;

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 创建Fragment
     */
    private void setupFragments(ArrayList<MaterialCategory> categories) {
        // A null list becomes empty, but fragments.get(0) below still needs one entry;
        // loadCategories always supplies at least the recent-use category.
        if (categories == null) {
            categories = new ArrayList<>();
        }

        // One listener instance is shared by every tab, so a select or use in any list reaches all
        // of them.
        MaterialDataSelectListener materialDataSelectListener = new MaterialDataSelectListener() {
            @Override
            public void onSelect(MaterialData materialData) {
                // Pushes the selected id into every tab, so lists on other pages get the same
                // selected id.
                for (int i = 0; fragments != null && fragments.size() > 0 && i < fragments.size(); i++) {
                    MaterialDataListFragment fragment = (MaterialDataListFragment) fragments.get(i);
                    fragment.setSelectedId(materialData.getId());
                }
            }

            @Override
            public void onUse(MaterialData materialData) {
                // A null selection means nothing was picked, so the user is asked to choose a
                // template and nothing is loaded.
                if (materialData == null) {
                    Toast.makeText(TemplateSelectActivity.this, "请选择一个模板", Toast.LENGTH_SHORT).show();
                    return;
                }
                MaterialTemplateData md = (MaterialTemplateData) materialData;
                // The use count and the recent list are updated before loading starts, so they
                // change even if the load later fails or is cancelled.
                md.updateUseCount();
                LocalData.get().addRecentMaterialTemplateData(materialType, md);

                md.load(TemplateSelectActivity.this, new MaterialTemplateData.LoadListener() {
                    @Override
                    public void onProgress3(int percent) {
                        // Runs on each progress callback and shows the dialog with the same fixed
                        // text rather than a percentage.
                        showProgressDialog("加载中，请稍候...");
                    }

                    @Override
                    public void onLoadFail() {
                        dismissProgressDialog();
                        Toast.makeText(TemplateSelectActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoaded(MaterialTemplate materialTemplate) {
                        dismissProgressDialog();
                        //设置为全图的素材单元为背景
                        materialTemplate.setFullDrawUnitAsBg();
                        // The loaded template goes back to the caller as the "material_template"
                        // extra with RESULT_OK, and this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("material_template", materialTemplate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onDownloaded() {

                    }

                    @Override
                    public void onCancel3() {
                        dismissProgressDialog();
                        Toast.makeText(TemplateSelectActivity.this, "已取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        // Each category becomes one tab titled with the category title; every fragment gets the
        // same materialType and listener.
        for (MaterialCategory category : categories) {
            MaterialDataListFragment fragment = new MaterialDataListFragment(materialType, materialDataSelectListener);
            fragment.setTitle(category.getTitle());
            fragment.setCategoryId(category.getTitle());
            fragments.add(fragment);
        }

        // The first page is refreshed by hand because ViewPager does not call onPageSelected for
        // the page it shows initially.
        MaterialDataListFragment fragment = (MaterialDataListFragment) fragments.get(0);
        fragment.refresh();

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Allowing every page offscreen means no tab's fragment view is torn down while swiping
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whenever a tab becomes current, its fragment's refresh runs again.
                MaterialDataListFragment fragment = (MaterialDataListFragment) fragments.get(position);
                fragment.refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static void start(Activity activity, int type, int requestCode) {
        // Launcher that places no size restriction by passing WH_TYPE_ALL.
        startForResult(activity, type, MaterialData.WH_TYPE_ALL, requestCode);
    }

    public static void startForResult(Activity activity, int type, int whType, int requestCode) {
        // Both filters travel as intent extras and are read back in initViews; the chosen template
        // reaches the caller's onActivityResult under requestCode.
        Intent intent = new Intent(activity, TemplateSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("wh_type", whType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_template_select);
        setTitleBar("模板选择", view -> onBackClick(view));
    }

    public void loadCategories(){
        // The dialog opened here is dismissed in both onError and onResult.
        showProgressDialog(false, "数据加载中...");
        //网络请求
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadMaterialCategoriesByType(whType))
                .subscribe(new ApiObserver<MaterialCategoryListResult>() {
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast("数据加载中，请稍后重试~");
                e.printStackTrace();
            }

            @Override
            public void onResult(MaterialCategoryListResult listResult) {
                dismissProgressDialog();
                if (listResult != null && listResult.isSuccess()) {
                    ArrayList<MaterialCategory> datas = listResult.getData();
                    ArrayList<MaterialCategory> categories = new ArrayList<>();
                    // A fixed recent-use category with id -1 is added first, so a type matching
                    // none of the branches below still yields one tab.
                    categories.add(new MaterialCategory(-1, "最近使用", -1));
                    // TYPE_ALL keeps every server category, TYPE_POSTER drops ids 1 and 2, and
                    // TYPE_STORY_TEMPLATE keeps only id 9; for example, server ids 1, 2, 3 and 9
                    // give 3 and 9 for posters and only 9 for stories.
                    if (materialType == MaterialTemplateData.TYPE_ALL) {
                        categories.addAll(datas);
                    } else if (materialType == MaterialTemplateData.TYPE_POSTER) {
                        for (int i = 0; i < datas.size(); i++) {
                            int id = datas.get(i).getId();
                            if (id == 1 || id == 2) {
                                continue;
                            }
                            categories.add(datas.get(i));
                        }
                    } else if (materialType == MaterialTemplateData.TYPE_STORY_TEMPLATE) {
                        for (int i = 0; i < datas.size(); i++) {
                            int id = datas.get(i).getId();
                            if (id == 9) {
                                categories.add(datas.get(i));
                            }
                        }
                    }
                    // Order comes from MaterialCategory's own comparison, so where the recent
                    // entry ends up depends on it.
                    Collections.sort(categories);
                    setupFragments(categories);
                } else {
                    dismissProgressDialog();
                    showToast("数据加载中，请稍后重试~");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        // Both filters are set here before loadCategories, which reads them in its request and its
        // filtering.
        materialType = getIntent().getIntExtra("type", MaterialTemplateData.TYPE_ALL);
        whType = getIntent().getIntExtra("wh_type", MaterialData.WH_TYPE_ALL);
        loadCategories();
    }


}
