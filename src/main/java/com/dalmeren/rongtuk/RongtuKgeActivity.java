/*
 * Edits a blended-image karaoke video. The user combines a trimmed video or a background image
 * with a GIF, a blend bitmap (RongTu) and music, sees a live preview on RongtuKGeDrawPadView, and
 * then composes the result. Toolbar buttons slide in one of four setting panels that
 * initSettingViews parks off-screen. Each panel listener writes the shared fields (paths, bitmaps,
 * audioConfig) and calls applySettings, which rebuilds the preview inputs from those fields and
 * restarts the pad. The finish button checks those fields and opens ComposeDialog, and
 * composeVideo reports progress before opening the preview screen.
 */
package com.dalmeren.rongtuk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.AVType;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.dissolvekge.view.GifSettingView;
import com.dalmeren.dissolvekge.view.ImageSettingView;
import com.dalmeren.dissolvekge.view.RongtuSettingView;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.widget.RongtuKGeDrawPadView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 溶图K歌视频编辑页
 */
public class RongtuKgeActivity extends BaseActivity {
    /**
     * Parent view of the four setting panels, so it must already be assigned in initViews before
     * initSettingViews runs.
     */
    private RelativeLayout rootView;
    private RongtuKGeDrawPadView drawPadView;
    private LinearLayout toolBarContainer;
    private View imgButton;
    private View gifButton;
    private View videoButton;
    private View rongtuButton;
    private View musicButton;
    /**
     * Each panel stays mounted at all times and is hidden only by a left margin equal to the
     * screen width; setting the margin to 0 brings it back into view.
     */
    private ImageSettingView imageSettingView;
    private GifSettingView gifSettingView;
    private RongtuSettingView rongtuSettingView;
    private SettingMusicView musicSettingView;

    /**
     * An empty videoPath means the output is composed over an image background; finish,
     * rongtuListener and handleDiscardChoice all read this field.
     */
    private String gifPath;
    private String backgroundImagePath;
    private String videoPath;
    /**
     * Used by applySettings when no background image is chosen; the image panel sets it to null on
     * an empty choice, and only onCreate decodes it again.
     */
    private Bitmap defaultBackgroundBitmap;
    /**
     * A null value means startVideo receives no RongTu.
     */
    private Bitmap rongtuBitmap;
    /**
     * Stays null until the music panel reports. Its positions are the Music positions multiplied
     * by 1000, so 2 becomes 2000.
     */
    private AudioConfig audioConfig;

    @Keep
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RongtuKgeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the preview plays and a composition runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Decoded before the layout is set so that the first applySettings, from onResume, already
        // has a fallback background.
        defaultBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_rongtu_01);
        setContentView(R.layout.activity_rongtu_kge);
        sendUmengEvent(activity, "func_rongtu_k");
        // Needs rootView, which is assigned only in initViews.
        initSettingViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview on every return to the foreground, including the first start and
        // the return from VideoTrimActivity, using the current fields.
        applySettings();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pad is stopped in both onPause and onStop, so playback halts whenever the activity
        // leaves the foreground.
        drawPadView.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawPadView.stop();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.help).setOnClickListener(v -> {
            Intent intent = new Intent(RongtuKgeActivity.this, com.dalmeren.rongtuk.RongtuKgeHelpActivity.class);
            startActivity(intent);
        });
        // With a video selected the check always passes. Without one, a background image path is
        // required, and a music range of zero length is rejected: start 2000 with end 2000 shows
        // the toast. The default bitmap alone is not enough.
        findViewById(R.id.finish).setOnClickListener(v -> {
            if (TextUtils.isEmpty(videoPath)) { // 使用图背景合成视频
                if (TextUtils.isEmpty(backgroundImagePath)) {
                    showToast("请选择视频或图背景后再合成！");
                    return;
                } else if (audioConfig != null
                        && audioConfig.mStartPosition == audioConfig.getEndPosition()) {
                    showToast("音乐时长为0！");
                    return;
                }
            }
            // The dialog returns an Integer flag that is passed unchanged to composeVideo and then
            // to startCompose.
            ComposeDialog composeDialog = new ComposeDialog(RongtuKgeActivity.this, new Action1<Integer>() {
                @Override
                public void call(Integer mergeVideoAudio) {
                    composeVideo(mergeVideoAudio);
                }
            });
            composeDialog.show();
        });
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        drawPadView = (RongtuKGeDrawPadView) findViewById(R.id.rongtu_draw_pad_view);

        imgButton = findViewById(R.id.img_button);
        // Each panel button runs the same steps: hide the toolbar, shrink and lift the pad
        // together with the panel's vertical slide, then set the panel's margin to bring it
        // on-screen.
        imgButton.setOnClickListener(v -> {
            toolBarContainer.setVisibility(View.GONE);
            showSettingPanel(imageSettingView);
            showImagePanel();
        });

        gifButton = findViewById(R.id.gif_button);
        gifButton.setOnClickListener(v -> {
            toolBarContainer.setVisibility(View.GONE);
            showSettingPanel(gifSettingView);
            showGifPanel();
        });

        videoButton = findViewById(R.id.video_button);
        videoButton.setOnClickListener(new View.OnClickListener() {
            // Only a path accepted by FileUtils.isFileExists goes to trimming. The trimmed file replaces
            // videoPath, and the pad is reset before the preview restarts with it.
            private void handleSelectedVideo(String videoPath) {
                if (FileUtils.isFileExists(videoPath)) {
                    VideoTrimActivity.start(RongtuKgeActivity.this, videoPath, "下一步", false, new VideoTrimActivity.OnTrimVideoListener() {
                        @Override
                        public void onTrimVideo(String trimmedVideoPath, boolean mergeVideoAudio) {
                            // The outer field must be named in full because the parameter
                            // videoPath shadows it. Resetting the pad before applySettings makes
                            // the restart use the trimmed file.
                            RongtuKgeActivity.this.videoPath = trimmedVideoPath;
                            drawPadView.reset();
                            applySettings();
                        }
                    }, AVType.RONGTU_K_GE);
                } else {
                    showToast(getString(R.string.select_video_error));
                }
            }

            @Override
            public void onClick(View v) {
                // The lambda's videoPath is the newly selected file, not the field, which changes
                // only after trimming.
                new MediaSelector(RongtuKgeActivity.this).selectVideo(videoPath -> handleSelectedVideo(videoPath));
            }
        });

        rongtuButton = findViewById(R.id.rongtu_button);
        rongtuButton.setOnClickListener(v -> {
            toolBarContainer.setVisibility(View.GONE);
            showSettingPanel(rongtuSettingView);
            showRongtuPanel();
        });

        musicButton = findViewById(R.id.music_button);
        musicButton.setOnClickListener(v -> {
            toolBarContainer.setVisibility(View.GONE);
            showSettingPanel(musicSettingView);
            showMusicPanel();
        });
        // Assigned last, but the click listeners read it only when clicked, after initViews has
        // returned.
        toolBarContainer = (LinearLayout) findViewById(R.id.tool_bar_container);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen at once; the editor closes only if the prompt is
        // confirmed.
        new PromptDialog(this, "确定放弃溶图K歌视频编辑吗？",
                (dialog, confirm) -> handleDiscardChoice(dialog, confirm)).show();
    }

    /**
     * 处理用户对“是否放弃编辑”对话框的选择。
     * 当用户确认放弃时，删除已选择的视频文件并关闭页面，
     * 否则仅关闭对话框并回到当前编辑界面。
     */
    private void handleDiscardChoice(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            // After a trim this is the trimmed file, so confirming the prompt removes that file.
            FileUtils.deleteFile(videoPath);
            finish();
        }
    }

    /**
     * This and the next three methods only undo the off-screen margin; the vertical motion comes
     * from showSettingPanel.
     */
    private void showGifPanel() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifSettingView.getLayoutParams();
        layoutParams.leftMargin = 0;
        gifSettingView.setLayoutParams(layoutParams);
    }

    private void showImagePanel() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageSettingView.getLayoutParams();
        layoutParams.leftMargin = 0;
        imageSettingView.setLayoutParams(layoutParams);
    }

    private void showMusicPanel() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicSettingView.getLayoutParams();
        layoutParams.leftMargin = 0;
        musicSettingView.setLayoutParams(layoutParams);
    }

    private void showRongtuPanel() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rongtuSettingView.getLayoutParams();
        layoutParams.leftMargin = 0;
        rongtuSettingView.setLayoutParams(layoutParams);
    }

    /**
     * Each panel is full screen width and 200dp tall, aligned to the parent's bottom, and starts
     * with a left margin of one screen width so it sits just past the right edge.
     */
    private void initSettingViews() {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.dp2px(this, 200.0F);

        imageSettingView = new ImageSettingView(this);
        imageSettingView.setUp(imageListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(imageSettingView, layoutParams);

        gifSettingView = new GifSettingView(this);
        gifSettingView.setUp(gifListener);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(gifSettingView, layoutParams);

        rongtuSettingView = new RongtuSettingView(this);
        rongtuSettingView.setUp(rongtuListener);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(rongtuSettingView, layoutParams);

        musicSettingView = new SettingMusicView(this);
        musicSettingView.setUp(musicListener);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(musicSettingView, layoutParams);
    }

    /**
     * offset = 200dp - 60dp = 140dp. At density 3 that is 420px, and with a 1800px pad, scale = 1
     * - 420/1800 ≈ 0.767. The pad moves up by offset/2 = 210px while it shrinks, and the panel
     * slides from 420px below to 0. Integer division truncates: an offset of 419 moves the pad
     * 209px. It expects the pad to have a non-zero height.
     */
    private void showSettingPanel(View view) {
        int height = ScreenUtils.dp2px(this, 200.0F);
        int offset = height - ScreenUtils.dp2px(this, 60.0F);
        float scale = 1 - offset * 1.0f / drawPadView.getHeight();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(drawPadView, "translationY", 0, -offset / 2);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(drawPadView, "scaleX", 1.0f, scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(drawPadView, "scaleY", 1.0f, scale);
        ObjectAnimator translationSettingAnimator = ObjectAnimator.ofFloat(view, "translationY", offset, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(translationAnimator, translationSettingAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Parks all four panels, not just the open one, so it works whichever listener reported -1.
     */
    private void resetSettingPanels() {
        toolBarContainer.setVisibility(View.VISIBLE);
        restoreDrawPadLayout();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageSettingView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        imageSettingView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) gifSettingView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        gifSettingView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) rongtuSettingView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        rongtuSettingView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) musicSettingView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this);
        musicSettingView.setLayoutParams(layoutParams);
    }

    /**
     * Recomputes the same offset and scale as showSettingPanel so that the reverse animation
     * starts where the forward one ended, as long as the pad's height has not changed.
     */
    private void restoreDrawPadLayout() {
        int height = ScreenUtils.dp2px(this, 200.0F);
        int offset = height - ScreenUtils.dp2px(this, 60.0F);
        float scale = 1 - offset * 1.0f / drawPadView.getHeight();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(drawPadView, "translationY", -offset / 2, 0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(drawPadView, "scaleX", scale, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(drawPadView, "scaleY", scale, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(translationAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * An index of -1 collapses the panels, and items that are not SettingItem are ignored. An
     * empty value clears both the path and the default bitmap, so applySettings then passes a null
     * background.
     */
    private SettingChangedListener imageListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int index, Object item) {
            if (-1 == index) { // 收起设置面板
                resetSettingPanels();
                return;
            }
            if (!(item instanceof SettingItem)) {
                return;
            }
            SettingItem settingItem = (SettingItem) item;
            backgroundImagePath = settingItem.getValue();
            if (TextUtils.isEmpty(backgroundImagePath)) {
                defaultBackgroundBitmap = null;
            }
            applySettings();
        }
    };

    /**
     * The value, which may be empty, is passed to startVideo as it is; no check is made here.
     */
    private SettingChangedListener gifListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int index, Object item) {
            if (-1 == index) { // 收起设置面板
                resetSettingPanels();
                return;
            }
            if (!(item instanceof SettingItem)) {
                return;
            }
            SettingItem settingItem = (SettingItem) item;
            gifPath = settingItem.getValue();
            applySettings();
        }
    };

    /**
     * The video check comes before the item type check, so without a video every choice except
     * collapse only shows the toast. A non-empty value is looked up as a drawable id and decoded
     * into rongtuBitmap.
     */
    private SettingChangedListener rongtuListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int index, Object item) {
            if (-1 == index) { // 收起设置面板
                resetSettingPanels();
                return;
            }
            if (TextUtils.isEmpty(videoPath)) {
                showToast("请先选择视频，再选择溶图");
                return;
            }
            if (!(item instanceof SettingItem)) {
                return;
            }
            SettingItem settingItem = (SettingItem) item;
            if (TextUtils.isEmpty(settingItem.getValue())) {
                rongtuBitmap = null;
            } else {
                rongtuBitmap = ResUtils.getBitmap(ResUtils.getDrawableId(settingItem.getValue()));
            }
            applySettings();
        }
    };

    /**
     * Expects a Bundle with a float "volume" and a Serializable "music"; a missing "volume" reads
     * as 0f. A null bundle is ignored.
     */
    private SettingChangedListener musicListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int index, Object item) {
            if (-1 == index) { // 收起设置面板
                resetSettingPanels();
                return;
            }
            Bundle bundle = (Bundle) item;
            if (bundle != null) {
                float orgVolume = bundle.getFloat("volume");
                Music music = (Music) bundle.getSerializable("music");
                applyMusicSetting(orgVolume, music);
            }
        }
    };

    /**
     * With no music chosen, only the original video volume changes, and it is applied live without
     * restarting. An existing audioConfig keeps its other fields; if none exists, one is created
     * holding only this volume.
     */
    private void applyMusicSetting(float orgVolume, Music music) {
        if (music == null) {
            drawPadView.setVideoVolume(orgVolume);
            if (audioConfig == null) {
                audioConfig = new AudioConfig();
            }
            audioConfig.setOrgVolume(orgVolume);
        } else {
            boolean forceApply = false;
            // Live updates avoid a restart in two cases: the original volume changed on the same
            // track and range, or the same track and range is kept with only the music volume
            // changed. Any other change, or
            // having no earlier config, restarts the preview. Music positions are multiplied by
            // 1000 on both sides of the comparison.
            if (audioConfig != null) {
                // Example: the old config has path a.mp3, start 1000 and end 5000, and the new
                // Music is a.mp3 with start 1 and end 5, so sameTrack is true.
                boolean sameTrack = TextUtils.equals(audioConfig.getAudioPath(), music.getPath())
                        && audioConfig.getStartPosition() == music.getStartPosition() * 1000
                        && audioConfig.getEndPosition() == music.getEndPosition() * 1000;
                if (audioConfig.getOrgVolume() != orgVolume && sameTrack) {
                    drawPadView.setVideoVolume(orgVolume);
                } else if (sameTrack && audioConfig.getAudioVolume() != music.getVolume()) {
                    drawPadView.setAudioVolume(music.getVolume());
                } else {
                    forceApply = true;
                }
            } else {
                forceApply = true;
            }

            // Rebuilt from the new values even after a live update, so the next comparison is made
            // against the latest state.
            audioConfig = new AudioConfig();
            audioConfig.setOrgVolume(orgVolume);
            audioConfig.setAudioPath(music.getPath());
            audioConfig.setAudioVolume(music.getVolume());
            audioConfig.setStartPosition(music.getStartPosition() * 1000);
            audioConfig.setEndPosition(music.getEndPosition() * 1000);
            if (forceApply) {
                applySettings();
            }
        }
    }

    /**
     * Each call decodes the background file again and wraps the bitmaps in new BitmapBackground
     * and RongTu objects; it then restarts playback through startVideo.
     */
    private void applySettings() {
        BitmapBackground background = null;
        if (!TextUtils.isEmpty(backgroundImagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(backgroundImagePath);
            background = new BitmapBackground(bitmap);
        }
        if (background == null && defaultBackgroundBitmap != null) {
            background = new BitmapBackground(defaultBackgroundBitmap);
        }
        RongTu rongTu = null;
        if (rongtuBitmap != null) {
            rongTu = new RongTu(rongtuBitmap);
        }
        if (drawPadView.getWidth() == 0) {
            // 画板尚未完成布局，稍后重新生成参数再启动
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the fields when the runnable runs rather than when it was posted, so
                    // choices made during the 200 ms wait are used. The width is not checked again
                    // before starting.
                    BitmapBackground background2 = null;
                    if (!TextUtils.isEmpty(backgroundImagePath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(backgroundImagePath);
                        background2 = new BitmapBackground(bitmap);
                    }
                    if (background2 == null && defaultBackgroundBitmap != null) {
                        background2 = new BitmapBackground(defaultBackgroundBitmap);
                    }
                    RongTu rongTu2 = null;
                    if (rongtuBitmap != null) {
                        rongTu2 = new RongTu(rongtuBitmap);
                    }
                    drawPadView.startVideo(videoPath, background2, gifPath, rongTu2, audioConfig);
                }
            }, 200);
        } else {
            drawPadView.startVideo(videoPath, background, gifPath, rongTu, audioConfig);
        }
    }

    /**
     * 合成视频并弹出进度框
     */
    private void composeVideo(int mergeVideoAudio) {
        drawPadView.startCompose(
                mergeVideoAudio,
                new OnLanSongSDKProgressListener() {
                    @Override
                    public void onLanSongSDKProgress(long pts, int percent) {
                        LogUtils.d("devlog", "合成视频：progress = l : " + pts + " , progress : " + percent);
                        showProgressDialog("视频合成中，进度" + percent + "%");
                    }
                },
                new OnLanSongSDKCompletedListener() {
                    @Override
                    public void onLanSongSDKCompleted(String dstPath) {
                        dismissProgressDialog();
                        LogUtils.d("devlog", "合成视频：" + dstPath);
                        if (!TextUtils.isEmpty(dstPath)) {
                            VideoPreviewActivity.start(activity, dstPath, "", 5, true);
                        } else {
                            showToast("视频合成失败，请重试~");
                        }
                    }
                },
                new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int err) {
                        dismissProgressDialog();
                        showToast("视频合成失败，请重试~");
                    }
                });
    }

    /**
     * Delivered on the main thread. Only SAVE_SUCCESS closes the editor; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }
}
