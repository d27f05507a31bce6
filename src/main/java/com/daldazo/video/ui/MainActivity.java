/*
 * Hosts the app's four main pages in a ViewPager and keeps the bottom tabs in step with it,
 * whether the user taps a tab or swipes. On resume, a logged-in user is offered to continue a
 * cached unfinished video. That goes through a prompt, a storage-permission request and then a
 * dispatch to the editor matching the video's type. Event-bus messages route to login, a VIP check
 * that can open payment, the works page or SDK setup. A double back press within two seconds
 * closes every tracked activity.
 */
package com.daldazo.video.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.HandDrawActivity;
import com.dalmeren.material.MaterialTemplateFragment;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.story.StoryVideoActivity;
import com.dalmeren.subtitles.BookVideoActivity;
import com.dalmeren.subtitles.ChatVideoActivity;
import com.dalmeren.subtitles.HandWriteVideoActivity;
import com.dalmeren.subtitles.HuaiJiuVideoActivity;
import com.dalmeren.subtitles.LansoEditActivity;
import com.dalmeren.subtitles.MomentsActivity;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.text.AudioSubtitleEditActivity;
import com.dalmeren.ui.SDKHandler;
import com.dalmeren.util.ActivityManager;
import com.daldazo.video.R;
import com.daldazo.video.entity.OAuthData;
import com.daldazo.video.entity.OAuthResult;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.ui.fragment.AEffectFragment;
import com.daldazo.video.ui.fragment.HomeFragment;
import com.daldazo.video.ui.fragment.MineFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private View tab0;
    private View tab1;
    private View tab2;
    private View tab3;

    private ViewPager viewPager;

    /**
     * List order is tab order: index 0 to 3 are the pages behind tab_0 to tab_3.
     */
    private List<Fragment> fragments;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    private long lastBackPressTime = 0L;

    /**
     * With no cached video nothing is shown. The prompt shows again on every resume until the
     * cache is cleared by declining or by refusing permission.
     */
    private void checkUnfinishedVideo() {
        AV av = LocalData.get().getCacheAV();
        if (av != null) {
            new PromptDialog(activity, "您有一个未完成的视频，是否继续编辑？",
                    (dialog, confirmed) -> onUnfinishedDialogResult(av, dialog, confirmed)).show();
        }
    }

    /**
     * Picks the editor by the video's type; SUBTITLE, LRC and MUSIC share one editor. A type
     * matching no branch opens nothing and leaves the cache in place.
     */
    private void openEditor(AV av) {
        if (av.getType() == AV.TYPE_TEXT) {
            // 去主播字幕编辑
            AudioSubtitleEditActivity.start(activity, av, true);
        } else if (AV.TYPE_STORY == av.getType()){
            StoryVideoActivity.start(activity, av, null, true);
        } else if (AV.TYPE_SUBTITLE == av.getType()
                || AV.TYPE_LRC == av.getType()
                || AV.TYPE_MUSIC == av.getType()) {
            // 去视频字幕编辑
            VideoSubtitleEditActivity.start(activity, av, true);
        } else if (AV.TYPE_HANDRAW == av.getType()) {
            // 去手绘视频字幕编辑
            HandDrawActivity.start(activity, av, true);
        } else if(AV.TYPE_HAND_WRITE == av.getType()){
            HandWriteVideoActivity.start(activity, av, true);
        } else if (AV.TYPE_CHAT == av.getType()) {
            // 去聊天视频编辑
            ChatVideoActivity.start(activity, av, true);
        } else if (AV.TYPE_MOMENTS == av.getType()) {
            MomentsActivity.start(activity, av, true);
        } else if (AV.TYPE_BOOK_VIDEO == av.getType()) {
            BookVideoActivity.start(activity, av, true);
        } else if (AV.TYPE_LSO_EDIT_VIDEO == av.getType()) {
            LansoEditActivity.start(activity, av, true);
        } else if (AV.TYPE_HUAI_JIU_VIDEO == av.getType()) {
            HuaiJiuVideoActivity.start(activity, av, true);
        }
    }

    /**
     * API 21 and up get a layout under a transparent status bar. API 19–20 get a translucent
     * status flag. Older versions are left unchanged.
     */
    private void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect when the window draws its own system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }

        }
    }

    /**
     * Refreshes the stored user from the server before deciding. VIP level 1 or 2 that has not
     * expired gives a success toast; level 1 or 2 that has expired opens payment. Any other level,
     * for example 0, also opens payment. Null data does nothing.
     */
    private void showPayIfNotVip() {

        ObservableDecorator.decorateRx2(RequestClient.getInstance().getAppUser())
                .subscribe(new ApiObserver<OAuthResult>() {
                    @Override
                    public void onResult(OAuthResult response) {
                        OAuthData oAuthData = response.getData();
                        if (oAuthData != null) {
                            LocalData.get().setUserInfo(oAuthData.getFolk());

                            if (oAuthData.getFolk().getVipLevel() == 2
                                    || oAuthData.getFolk().getVipLevel() == 1) {
                                //VIP 已经过期
                                if (oAuthData.getFolk().isHasExpired()) {
                                    PayActivity.start(activity);
                                }
                                // 确认是否为会员
                                else {
                                    showToast("会员校验成功，请继续保存视频吧");
                                }
                            } else {
                                PayActivity.start(activity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    // Left empty so completion does nothing beyond onResult.
                    @Override
                    public void onComplete() {
                    }
                });

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so that
        // instance comes back to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Declining the prompt clears the cached video so it is not offered again.
     */
    private void onUnfinishedDialogResult(AV av, Dialog dialog, boolean result) {
        dialog.dismiss();
        if (result) {
            // RxPermissions emits one boolean that is true only when both storage permissions are
            // granted; errors from the request are dropped.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> continueEditingAfterPermission(av, granted), throwable -> {
                    });
        } else {
            LocalData.get().saveCacheAV(null);
        }
    }

    /**
     * The SDK is set up before the editor opens; a refusal discards the cached video just as
     * declining does.
     */
    private void continueEditingAfterPermission(AV av, Boolean granted) throws Exception {
        if (granted) {
            SDKHandler.get().checkAndInit();
            openEditor(av);
        } else {
            LocalData.get().saveCacheAV(null);
        }
    }

    /**
     * Exactly one tab stays selected for indexes 0 to 3; any other index changes nothing.
     */
    private void updateTabSelection(int index) {
        switch (index) {
            case 0:
                tab0.setSelected(true);
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(false);
                break;
            case 1:
                tab0.setSelected(false);
                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                break;
            case 2:
                tab0.setSelected(false);
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(false);
                break;
            case 3:
                tab0.setSelected(false);
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(true);
                break;

        }
    }
    /**
     * Marks tab1 before the page change; if the page actually changes, onPageSelected then clears
     * the other tabs.
     */
    public void selectAEffectTab() {
        tab1.setSelected(true);
        viewPager.setCurrentItem(1, true);
    }
    /**
     * Same pattern as selectAEffectTab, for tab2 and page 2.
     */
    public void selectMineTab() {
        tab2.setSelected(true);
        viewPager.setCurrentItem(2, true);
    }

    @Override
    protected void initViews() {
        setMainActivity(true);

        viewPager = findViewById(R.id.viewPager);

        tab0 = findViewById(R.id.tab_0);
        tab1 = findViewById(R.id.tab_1);
        tab2 = findViewById(R.id.tab_2);
        tab3 = findViewById(R.id.tab_3);

        tab0.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        // Four fragments are built up front, so the adapter and offscreen limit below work on a
        // fixed-size list.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        MaterialTemplateFragment materialTemplateFragment = new MaterialTemplateFragment();
        materialTemplateFragment.setBackgroundColor("#000000");
        materialTemplateFragment.setTitle("微商海报");
        materialTemplateFragment.setTabColor(new String[]{"#FFFFFF", "#78FEE1"});
        // A custom title bar with a transparent background and white text is inflated and handed
        // to the template fragment.
        View viewTitle = View.inflate(activity, R.layout.layout_titlebar_64, null);
        viewTitle.findViewById(R.id.titlebar).setBackgroundColor(Color.TRANSPARENT);
        TextView textView = viewTitle.findViewById(R.id.titleText);
        textView.setText("微商海报");
        textView.setTextColor(Color.WHITE);
        materialTemplateFragment.setTitleView(viewTitle);
        fragments.add(materialTemplateFragment);
        fragments.add(new AEffectFragment());
        fragments.add(new MineFragment());

        // getItem returns the prebuilt instances by position, so the order of the adds above fixes
        // what each tab shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // Only onPageSelected matters: it keeps the tab highlight in step after swipes and after
        // tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With four pages the limit is 4 on each side, which covers the three neighbours any page
        // can have. Every fragment is therefore kept after its first creation instead of being
        // torn down while switching.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Set by hand because the page-change listener does not fire for the starting page 0.
        tab0.setSelected(true);
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms against 0 differs by more than 2000, so the hint
        // shows and 10000 is stored. A second press at 11500 differs by 1500 and exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Every activity tracked by ActivityManager is closed before this one finishes.
            ActivityManager.getInstance().popAllActivities();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to the page of the same index; the tab highlight follows through
        // onPageSelected.
        switch (v.getId()) {
            case R.id.tab_0: {
                viewPager.setCurrentItem(0, true);
                break;
            }
            case R.id.tab_1: {
                viewPager.setCurrentItem(1, true);
                break;
            }
            case R.id.tab_2: {
                viewPager.setCurrentItem(2, true);
                break;
            }
            case R.id.tab_3: {
                viewPager.setCurrentItem(3, true);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window flags are in place when the layout is first
        // drawn.
        makeStatusBarTransparent(this);
        setContentView(R.layout.activity_main);

    }

    @Override
    protected boolean showInStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        // NEED_LOGIN opens login, NEED_PAY runs the VIP check, INTENT_TO_MY_WORK_PAGE opens the
        // works screen and AE_CLICK sets up the SDK. Any other code is ignored.
        if (messageEvent.getCode() == MessageEvent.NEED_LOGIN) {
            LoginActivity.start(activity, true);
        } else if (messageEvent.getCode() == MessageEvent.NEED_PAY) {
            showPayIfNotVip();
        } else if (messageEvent.getCode() == MessageEvent.INTENT_TO_MY_WORK_PAGE) {
            //跳转到作品页
            MovieActivity.start(this);
        } else if (messageEvent.getCode() == MessageEvent.AE_CLICK) {
            SDKHandler.get().checkAndInit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged-out users are never offered the unfinished video.
        if (LocalData.get().isLogin()) {
            checkUnfinishedVideo();
        }
    }
}
