/*
 * Shows a video inside an ExtendView whose on-screen aspect ratio the user changes from a slide-up
 * scale menu, then re-encodes the video stretched to a chosen output size. initViews probes the
 * "path" extra with MediaInfo for width, height and duration, and finishes when either dimension
 * is zero, before any view is bound or the ratio applied. The scale menu writes scaleIndex and
 * calls updateAspectRatio. The save button opens a ComposeDialog whose chosen value goes to
 * startCompose, which sizes the output from the view's current pixel size. showMenuContent and
 * hideMenuContentLayout share menuContentLayout and slide it in and out over 300 ms.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.videoextend.ExtendView;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;

import rx.functions.Action1;

/**
 * Description:视频拉伸
 */

public class VideoExtendActivity extends BaseActivity {
    private String videoPath;
    /**
     * Source dimensions as reported by MediaInfo; they stay 0 when probing fails, which makes
     * initViews finish.
     */
    private float videoWidth, videoHeight;
    /**
     * Video duration in microseconds, from vDuration × 1,000,000, so 12.5 becomes 12,500,000; the
     * composer receives it as the output length.
     */
    private long durationUs;
    protected LinearLayout menuContentLayout;
    private ExtendView extendView;

    /**
     * Index 0 keeps the source ratio, 1 to 6 pick the fixed ratios in updateAspectRatio, and any
     * other value falls into the default case.
     */
    private int scaleIndex = 0;//拉伸比例

    //返回
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Maps scaleIndex to a width:height pair and writes it as the ConstraintLayout dimensionRatio
     * string, e.g. index 5 gives "16:9", and index 0 with a 1920×1080 source gives "1920:1080".
     */
    private void updateAspectRatio() {
        int arWidth = (int) videoWidth;
        int arHeight = (int) videoHeight;
        // Source sizes are cast to int, dropping any fractional part before they become ratio
        // terms.
        switch (scaleIndex) {
            case 0:
            default:
                arWidth = (int) videoWidth;
                arHeight = (int) videoHeight;
                break;

            case 1:
                arWidth = 9;
                arHeight = 16;
                break;

            case 2:
                arWidth = 16;
                arHeight = 16;
                break;

            case 3:
                arWidth = 30;
                arHeight = 40;
                break;

            case 4:
                arWidth = 40;
                arHeight = 30;
                break;

            case 5:
                arWidth = 16;
                arHeight = 9;
                break;

            case 6:
                arWidth = 108;
                arHeight = 126;
                break;
        }

        // The cast requires extendView to sit in a ConstraintLayout; setting the params back
        // requests a layout so the new ratio takes effect.
        ConstraintLayout.LayoutParams ivLayoutL = (ConstraintLayout.LayoutParams) extendView.getLayoutParams();
        ivLayoutL.dimensionRatio = arWidth + ":" + arHeight;
        extendView.setLayoutParams(ivLayoutL);
    }

    /**
     * Builds a new SettingScaleView on each open, preselects the current index, and handles its
     * callback: type -1 closes the menu, and type 42 carries a SettingItem whose value string is
     * parsed as the new index. Integer.parseInt throws NumberFormatException if that value is not
     * numeric.
     */
    private void showScaleMenu() {
        menuContentLayout.removeAllViews();
        //比例菜单
        SettingScaleView settingScaleView = new SettingScaleView(this);
        settingScaleView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object data) {
                if (type == -1) {
                    hideMenuContentLayout();
                } else if (type == 42) {
                    SettingItem settingItem = (SettingItem) data;

                    scaleIndex = Integer.parseInt(settingItem.getValue());
                    updateAspectRatio();//更新比例
                }
            }
        });
        settingScaleView.setScaleIndex(scaleIndex);
        showMenuContent(settingScaleView);
    }

    /**
     * The output size comes from the view's current pixel size, so the ratio shown on screen
     * decides the exported ratio. It builds one non-looping video layer scaled to dstW×dstH,
     * attaches the listeners and starts. A failure while building the executor or the video option
     * goes through the same error listener with -1 and returns before start.
     */
    private void startCompose(int by) {
        int[] wh = this.getComposeDestSize(by, extendView.getWidth(), extendView.getHeight());

        int dstW = wh[0];
        int dstH = wh[1];

        //获得合成的视频对象
        DrawPadAllExecute2 mAllExecute = null;
        // One error handler serves both SDK errors and local setup failures, dismissing the
        // progress dialog that the save button opened.
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int loadResult) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        };
        try {
            mAllExecute = new DrawPadAllExecute2(this, dstW, dstH, durationUs);
        } catch (Exception e) {
            e.printStackTrace();
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }

        LSOVideoOption lsoVideoOption = null;
        try {
            lsoVideoOption = new LSOVideoOption(videoPath);
            lsoVideoOption.setLooping(false);//关闭循环，即不要循环播放
        } catch (Exception e) {
            e.printStackTrace();
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }

        //添加视频图层
        mAllExecute.addVideoLayer(lsoVideoOption).setScaledValue(dstW, dstH);

        mAllExecute.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long presentationTimeUs, final int percent) {
                // Each progress callback re-shows the dialog with the new percentage as its text.
                showProgressDialog("视频合成中，进度" + percent + "%");

            }
        });
        //设置合成成功后监听
        mAllExecute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                dismissProgressDialog();
                // An empty destination path is treated as a failure, with the same toast as the
                // error path.
                if (!TextUtils.isEmpty(dstPath)) {
                    VideoPreviewActivity.start(activity, dstPath, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        });

        mAllExecute.setOnLanSongSDKErrorListener(exportErrorListener);

        // All listeners are attached before start, so every callback is in place when the run
        // begins.
        mAllExecute.start();
    }

    @Override
    protected void initViews() {
        // Back closes, the right "保存" button starts the save flow, and the left "比例" button opens
        // the scale menu.
        setTitleBar("视频拉伸", view -> onBackClicked(view))
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进行视频编辑
                        ComposeDialog dialog = new ComposeDialog(VideoExtendActivity.this, new Action1<Integer>() {
                            @Override
                            public void call(Integer item) {
                                // The dialog is shown at 0% before composing begins; every failure
                                // path in startCompose dismisses it.
                                showProgressDialog(false, "视频合成中，进度0%");
                                startCompose(item);
                            }
                        });
                        dialog.show();
                    }
                })
                .setRightText2Color(getResources().getColor(R.color.colorAccent))
                .setLeftText1("比例", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScaleMenu();
                    }
                })
                .setLeftText1Color(getResources().getColor(R.color.colorAccent));

        // Set by start under the "path" key.
        videoPath = getIntent().getStringExtra("path");

        // If prepare fails, width and height stay 0 and the guard below ends the activity.
        MediaInfo videoInfo = new MediaInfo(videoPath);
        boolean success = videoInfo.prepare();
        if (success) {
            videoWidth = videoInfo.getWidth();
            videoHeight = videoInfo.getHeight();
            durationUs = (long) (videoInfo.vDuration * 1000 * 1000);
        }
        // A zero width or height means no usable video stream, so the activity closes before
        // extendView and menuContentLayout are bound.
        if (videoWidth == 0 || videoHeight == 0) {
            finish();
            return;
        }

        extendView = (ExtendView) findViewById(R.id.edit_view);
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        // Applied before setPath, so the view first appears at the ratio of the current index,
        // which is 0 (the source ratio) on entry.
        updateAspectRatio();//更新比例
        extendView.setPath(videoPath);
        extendView.postInvalidate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_extend);
    }

    /**
     * Silently does nothing for a null or empty path; otherwise it passes the path under the key
     * that initViews reads.
     */
    @Keep
    public static void start(Activity activity, String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        Intent intent = new Intent(activity, VideoExtendActivity.class);
        intent.putExtra("path", videoPath);
        activity.startActivity(intent);
    }

    /**
     * Fixes the panel height at 200 dp, moves it down by that same amount, swaps in the new
     * content, then animates translationY back to 0 over 300 ms. The panel's params must be
     * RelativeLayout.LayoutParams for the cast to succeed.
     */
    @Override
    protected void showMenuContent(View view) {
        int openHeight = ScreenUtils.dp2px(this, 200);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        layoutParams.height = openHeight;
        menuContentLayout.setLayoutParams(layoutParams);
        // The offset is applied before the content is added, so the new content starts off-screen
        // instead of appearing in place for a frame.
        menuContentLayout.setTranslationY(openHeight);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, openHeight);

        menuContentLayout.removeAllViews();
        menuContentLayout.addView(view, contentLayoutParams);

        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", openHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins the final offset to exactly 0 once the animation ends.
                menuContentLayout.setTranslationY(0);
            }
        });

        AnimatorSet setAnimator = new AnimatorSet();
        setAnimator.setDuration(300);
        setAnimator.playTogether(animator);
        setAnimator.start();
    }

    /**
     * Returns early when the panel is empty, so hiding twice, or before any show, does nothing.
     * Otherwise it slides the panel down by its current height, then removes the content and sets
     * the height to 0, which makes the next empty check return early.
     */
    @Override
    protected void hideMenuContentLayout() {
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        int closeHeight = menuContentLayout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, closeHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuContentLayout.removeAllViews();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                layoutParams.height = 0;
                menuContentLayout.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet setAnimator = new AnimatorSet();
        setAnimator.setDuration(300);
        setAnimator.playTogether(animator);
        setAnimator.start();
    }
}
