/*
 * Shows one trimmer page per incoming video path in a tabbed pager. On confirm it trims the videos
 * one at a time, starting each trim from the previous trim's finish callback. Successful output
 * paths collect in trimmedPaths, and the list goes to the static callback that start() set before
 * launching. Paths arrive through the "paths" intent extra, and every message uses 1-based video
 * numbers.
 */
package com.dalmeren.stitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.adapter.PagerViewAdapter;
import com.dalmeren.component.trim.VideoTrimListener;
import com.dalmeren.component.trim.VideoTrimmerView;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoMultiTrimActivity extends BaseActivity {
    /**
     * Pages keep the order of the incoming paths, so index i here is tab "视频(i+1)" and video i+1
     * in the progress and failure messages.
     */
    private List<View> trimmerViews = new ArrayList<>();
    private ArrayList<String> paths;
    /**
     * Only non-empty outputs are added, so after a failure this list is shorter than paths and
     * later entries shift up; the order is still trim order.
     */
    private ArrayList<String> trimmedPaths = new ArrayList<>();

    /**
     * Static because an Intent cannot carry a callback object; start() sets it before launching
     * and onDestroy() clears it once the screen finishes, not when it is only recreated.
     */
    private static VideoMultiTrimCallback callback;

    private void onConfirm(View view) {
        // Without pages (the extra was missing or empty) nothing is trimmed and the callback is
        // not called.
        if (trimmerViews.isEmpty()) {
            finish();
            return;
        }

        trimVideoAt(0);
    }

    /**
     * Each call installs a listener whose onTrimFinished calls this method with index + 1, so only
     * one trim runs at a time. With 3 videos the chain runs 0, 1, 2, then 3; 3 equals the size and
     * ends it.
     */
    private void trimVideoAt(int index) {
        // The end of the chain hides the progress dialog and delivers everything collected, even
        // if some trims failed.
        if (index >= trimmerViews.size()) {
            dismissProgressDialog();
            if (callback != null) {
                callback.onTrimmed(trimmedPaths);
                finish();
            }
            return;
        }

        VideoTrimmerView view = (VideoTrimmerView) trimmerViews.get(index);
        // The listener captures this call's index for its messages and replaces any listener a
        // page already had.
        view.setOnTrimVideoListener(new VideoTrimListener() {
            @Override
            public void onTrimStart() {
                showProgressDialog(false, "正在截取第" + (index + 1) + "个视频");
            }

            @Override
            public void onTrimFinished(String dest) {
                // An empty dest counts as a failure: a toast names the 1-based video, and the
                // chain still moves on instead of stopping.
                if (!TextUtils.isEmpty(dest)) {
                    trimmedPaths.add(dest);
                } else {
                    showToast(String.format("第%d个视频截取失败了", index + 1));
                }
                trimVideoAt(index + 1);
            }

            @Override
            public void onProgress(int progress) {
                showProgressDialog(false, "正在截取第" + (index + 1) + "个视频" + progress + "%");
            }

            @Override
            public void onTrimMessage(String msg) {
                showProgressDialog(false, msg);
            }
        });
        view.startTrim(true);
    }

    @Keep
    public static void start(Context context, ArrayList<String> paths, VideoMultiTrimCallback cb) {
        callback = cb;
        context.startActivity(new Intent(context, VideoMultiTrimActivity.class).putStringArrayListExtra("paths", paths));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_multi_trim);

        setTitleBar("视频裁剪", true);
        titleBuilder.setRightText("确定", view -> onConfirm(view));

        TabLayout titleTabLayout = findViewById(R.id.titleTabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        paths = getIntent().getStringArrayListExtra("paths");
        if (paths != null && paths.size() > 0) {
            for (String p : paths) {
                VideoTrimmerView view = new VideoTrimmerView(this);
                view.setVideoPath(p);
                trimmerViews.add(view);
            }
        }

        viewPager.setAdapter(new PagerViewAdapter(trimmerViews));
        // The offscreen limit equals the page count, so the pager keeps every trimmer view alive
        // while the user swipes and each page keeps its trim settings.
        viewPager.setOffscreenPageLimit(trimmerViews.size());
        titleTabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < trimmerViews.size(); i++) {
            TabLayout.Tab tab = titleTabLayout.getTabAt(i);
            // Tab labels are 1-based to match the numbers in the trim messages.
            tab.setText("视频" + (i + 1));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing pages pauses every trimmer, so a video left playing on the previous
                // page does not keep running unseen.
                for (View view : trimmerViews) {
                    if (view instanceof VideoTrimmerView)
                        ((VideoTrimmerView) view).pausePlayback();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is dropped only when the screen really finishes; a recreated instance after
        // a configuration change still finds it.
        if (!isChangingConfigurations()) {
            callback = null;
        }
    }

    @Override
    protected void initViews() {

    }


    public interface VideoMultiTrimCallback {
        void onTrimmed(ArrayList<String> trimmedPaths);
    }
}
