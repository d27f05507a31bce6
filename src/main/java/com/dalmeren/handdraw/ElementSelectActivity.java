/*
 * Lets the user pick an image element and returns its file path to the caller as the path extra
 * with RESULT_OK, then finishes. A path can come from three places: a gallery image chosen through
 * MediaSelector, an image cut out in KouTuEditActivity after size checks, or a path carried in an
 * ELEMENT_SELECTED event. Tabs are built from the cached tag list, with one list fragment per tag
 * after a fixed recent tab. The search screen opens on top and also finishes on ELEMENT_SELECTED.
 */
package com.dalmeren.handdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.handdraw.entity.Tag;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.koutu.KouTuEditActivity;
import com.dalmeren.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementSelectActivity extends BaseActivity {
    private XTabLayout tabLayout;
    private ViewPager viewPager;

    @Keep
    public static void start(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, ElementSelectActivity.class), reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_select);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElementSearchActivity.start(activity);
            }
        });
        // A gallery image is returned as it is, with no size checks; an empty path is ignored and
        // the screen stays open.
        findViewById(R.id.localImageText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSelector mediaSelector = new MediaSelector(ElementSelectActivity.this);
                mediaSelector.selectImage((path) -> {
                    onImageSelected(path);
                });
            }

            private void onImageSelected(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                finishWithPath(path);
            }
        });

        // The cutout route checks the image before editing, and only the edited result received in
        // onActivityResult is returned.
        findViewById(R.id.person_koutu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSelector mediaSelector = new MediaSelector(ElementSelectActivity.this);
                mediaSelector.selectImage(path -> {
                    onImageSelected(path);
                });
            }

            private void onImageSelected(final String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                File file = new File(path);
                // The limit is 4 * 1024 * 1024 = 4194304 bytes, so a file of exactly that size
                // passes.
                if (file.length() > 4 * 1024 * 1024) {
                    // Toasts go through runOnUiThread so they show on the main thread whatever
                    // thread runs the selector callback.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.show(activity, "请选择4兆以下的图片！");
                        }
                    });
                    return;
                }
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // 开始读入图片，此时把options.inJustDecodeBounds 设为true
                newOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, newOpts);// 此时返回bm为空
                // After the swap below, w holds the shorter side and h the longer. For example, a
                // 40x3000 image gives w 40 and is rejected as too small, and 5000x2000 gives h
                // 5000 and is rejected as too large.
                int w = newOpts.outHeight;
                int h = newOpts.outWidth;
                if (h < w) {
                    h = newOpts.outHeight;
                    w = newOpts.outWidth;
                }
                if (w < 50) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.show(activity, "图片尺寸过小");
                        }
                    });
                    return;
                }
                if (h > 4096) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.show(activity, "图片尺寸过大");
                        }
                    });
                    return;
                }

                // The KOU_TU_EDIT request code lets onActivityResult recognise the edited cutout.
                Intent intent = new Intent(ElementSelectActivity.this, KouTuEditActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, RequestCode.KOU_TU_EDIT);
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        // The static tag cache may be null; setupTabs then shows only the recent tab.
        List<Tag> tags = CacheData.tagList;
        setupTabs(tags);
    }

    /**
     * Common exit for the gallery and cutout routes: RESULT_OK with the path under the path extra.
     */
    private void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Tab order follows fragmentList: the local recent fragment first, then one list fragment per
     * tag that carries the tag id as its category.
     */
    private void setupTabs(List<Tag> tags) {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        if (tags == null) {
            tags = new ArrayList<>();
        }

        BaseFragment defaultFragment = new ElementLocalFragment();
        defaultFragment.setTitle("最近");
        fragmentList.add(defaultFragment);

        for (Tag tag : tags) {
            BaseFragment fragment = new ElementListFragment();
            fragment.setTitle(tag.getName());
            fragment.setCategoryId(tag.getId());
            fragmentList.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled edits are ignored and leave the picker open.
        if (requestCode == RequestCode.KOU_TU_EDIT && resultCode == Activity.RESULT_OK) {
            // An OK result with an empty kou_tu_path shows a toast instead of returning.
            String koutu = data.getStringExtra("kou_tu_path");
            if (!TextUtils.isEmpty(koutu)) {
                finishWithPath(koutu);
            } else {
                ToastUtils.show(activity, "您尚未抠图");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.ELEMENT_SELECTED) {
            // Builds the same result as finishWithPath, but reads the path from the event's bundle
            // as a Serializable.
            String path = (String) event.getData().getSerializable("path");
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
