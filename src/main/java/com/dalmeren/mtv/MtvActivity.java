/*
 * Runs a music-video editor: the user picks and trims a video, chooses a background, filter,
 * RongTu image and music from slide-up setting panels, previews the result in an MtvDrawPadView,
 * and composes it to a file. Every edit updates one of a few shared fields (videoPath, background,
 * titleStyle, rongTu, audioConfig, lineInfos). refreshVideo then hands all of them to the draw pad
 * together, so a new value shows only after that call. The two setting panels wait off-screen to
 * the right until a tool bar button slides one up, and their listeners route panel events into the
 * apply methods. The preview stops in onPause and onStop and restarts in onResume.
 */
package com.dalmeren.mtv;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.rongtuk.RongtuKgeHelpActivity;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.utils.UID;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.FilterBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.widget.MtvDrawPadView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MtvActivity extends BaseActivity {
    private RelativeLayout rootView;
    private LinearLayout toolBarContainer;
    private View videoButton;
    private View rongtuButton;
    private View musicButton;
    private MtvDrawPadView drawPadView;
    private View menuBackgroundView;

    private Bitmap backgroundBitmap;

    /**
     * Color, image and filter choices all write this one slot, so picking one replaces the others;
     * null means the draw pad gets no background.
     */
    private VideoBackground background;
    /**
     * Package-visible so MtvSettingListener can write it.
     */
    String titleStyle;
    private RongTu rongTu;
    /**
     * Null until music or a volume is first applied; its start and end positions are held in ms.
     */
    private AudioConfig audioConfig;  //音乐
    /**
     * Path of the trimmed clip; null until a video is chosen, and applyFilter and applyRongTu
     * refuse to run while it is empty.
     */
    private String videoPath;
    private SettingBackgroundView backgroundSettingView;
    private SettingMusicView musicSettingView;

    /**
     * 字幕列表
     */
    private ArrayList<Subtitle> subtitles = new ArrayList<>();
    /**
     * 字幕信息列表
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();

    /**
     * 获取时间线
     */
    private long getDurationMs() {
        // Without a video the timeline defaults to 30 s, so the default subtitle made in onCreate
        // spans 0 to 30000 ms.
        long duration = 30 * 1000;
        if (!TextUtils.isEmpty(videoPath)) {
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            // A clip that fails to prepare gives a zero-length timeline.
            if (!mediaInfo.prepare()) {
                duration = 0;
            } else {
                // The duration is scaled by 1000 and truncated, e.g. 12.5 gives 12500.
                duration = (long) (mediaInfo.vDuration * 1000);
            }
        }
        return duration;
    }

    /**
     * Returns to the tool bar state: shows the buttons, animates the draw pad back to full size
     * and parks both setting views one screen width to the right; called on each panel's back
     * event (menu id -1).
     */
    final void showPanels() {
        toolBarContainer.setVisibility(View.VISIBLE);
        hidePanel();
        RelativeLayout.LayoutParams bglp = (RelativeLayout.LayoutParams) backgroundSettingView.getLayoutParams();
        bglp.leftMargin = ScreenUtils.getScreenWidth(this);
        backgroundSettingView.setLayoutParams(bglp);

        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) musicSettingView.getLayoutParams();
        mlp.leftMargin = ScreenUtils.getScreenWidth(this);
        musicSettingView.setLayoutParams(mlp);
    }


    /**
     * Replaces any subtitles with a single placeholder title spanning the whole timeline, then
     * rebuilds lineInfos so the draw pad sees it.
     */
    private void addDefaultSubtitle() {
        subtitles.clear();
        Subtitle subtitle = new Subtitle();
        String id = UID.generate();
        subtitle.setId("tid_" + id);
        subtitle.setType(1);
        subtitle.setStartTimeMs(0);
        subtitle.setEndTimeMs(getDurationMs());
        subtitle.setText("点击添加标题");
        subtitle.setShadowRadius(0f);
        subtitles.add(subtitle);

        refreshLineInfos();
    }

    /**
     * 处理放弃编辑操作
     */
    private void handleExitConfirm(Dialog dialog, boolean ok) {
        // The dialog closes on either answer; only a confirm deletes the current clip and leaves
        // the screen.
        dialog.dismiss();
        if (ok) {
            FileUtils.deletePath(videoPath);
            finish();
        }
    }

    /**
     * Handles background panel events: each branch except music writes one shared field and then
     * calls refreshVideo to restart the preview with it, while music leaves the restart decision
     * to applyMusic.
     */
    private SettingChangedListener settingListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int menuId, Object obj) {
            LogUtils.d("weiyk", "SettingChangedListener=>action:" + menuId);
            switch (menuId) {
                case -1: {//返回事件
                    showPanels();
                    break;
                }
                case 10: {//标题样式
                    // obj must be a SettingItem in these branches; any other type throws
                    // ClassCastException.
                    SettingItem settingItem = (SettingItem) obj;
                    titleStyle = settingItem.getValue();
                    refreshVideo();
                }
                break;
                case 1: {
                    SettingItem settingItem = (SettingItem) obj;
                }
                break;
                case 41: {//滤镜
                    SettingItem item = (SettingItem) obj;
                    applyFilter(item.getValue());
                    // refreshVideo still runs when applyFilter returns early for a missing video,
                    // restarting with the unchanged state.
                    refreshVideo();
                    break;
                }
                case 35: {//音乐
                    // Music events carry a Bundle with the keys volume and music; a null bundle is
                    // ignored.
                    Bundle bundle = (Bundle) obj;
                    if (bundle != null) {
                        float volume = bundle.getFloat("volume");
                        Music music = (Music) bundle.getSerializable("music");
                        applyMusic(volume, music);
                    }
                    break;
                }
                case 7: {//背景颜色
                    SettingItem item = (SettingItem) obj;
                    applyColorBackground(item.getValue());
                    refreshVideo();
                    break;
                }
                case 8: {//背景图片
                    SettingItem item = (SettingItem) obj;
                    applyImageBackground(item.getValue());
                    refreshVideo();
                    break;
                }
                case 11: {//溶图
                    SettingItem item = (SettingItem) obj;
                    applyRongTu(item.getValue());
                    refreshVideo();
                    break;
                }
            }
        }
    };


    /**
     * 颜色背景
     */
    private void applyColorBackground(String color) {
        // An empty value clears the background instead of keeping the previous one.
        if (TextUtils.isEmpty(color)) {
            background = null;
        } else {
            background = new ColorBackground(color);
        }
    }

    /**
     * Needs a chosen video; "0" or empty removes the background, and any other number becomes a
     * FilterBackground in the shared slot, replacing a color or image; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void applyFilter(String filterType) {
        if (TextUtils.isEmpty(videoPath)) {
            showToast("请先选择视频！");
            return;
        }
        if (TextUtils.isEmpty(filterType) || Integer.parseInt(filterType) == 0) {
            background = null;
        } else {
            FilterBackground filterBackground = new FilterBackground(Integer.parseInt(filterType));
            background = filterBackground;
        }
    }

    /**
     * Slides a setting panel up while shrinking and lifting the draw pad to make room, all four
     * animations running together for 300 ms.
     */
    private void showPanel(View view) {
        float drawPadTranslationY;
        float rate;
        // Panel height minus 60 dp, e.g. at 3x density 600 - 180 = 420 px.
        int settingPanelHeight = ScreenUtils.dp2px(this, 200.0f) - ScreenUtils.dp2px(this, 60.0f);
        // Share of the pad height the panel covers, e.g. 420 / 1400 = 0.3, so the pad ends at 0.7
        // of its size.
        rate = settingPanelHeight * 1.0f / drawPadView.getHeight();
        // Integer division lifts the pad by half the panel height, e.g. -210 px; an odd height
        // rounds toward zero, so 421 also gives -210.
        drawPadTranslationY = -settingPanelHeight / 2;

        ObjectAnimator photoViewTranslationY = ObjectAnimator.ofFloat(drawPadView, "translationY", 0, drawPadTranslationY);
        ObjectAnimator photoViewScaleX = ObjectAnimator.ofFloat(drawPadView, "scaleX", 1f, 1 - rate);
        ObjectAnimator photoViewScaleY = ObjectAnimator.ofFloat(drawPadView, "scaleY", 1f, 1 - rate);
        // The panel starts shifted down by its own height and ends at 0; the caller zeroes its
        // left margin right after so it is visible.
        ObjectAnimator settingsTranslationY = ObjectAnimator.ofFloat(view, "translationY", settingPanelHeight, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(photoViewTranslationY, settingsTranslationY, photoViewScaleX, photoViewScaleY);
        animatorSet.start();
    }

    /**
     * Reverses the pad part of showPanel with the same numbers; the panel itself is not animated,
     * since showPanels hides it by its left margin.
     */
    private void hidePanel() {
        float drawPadTranslationY;
        float rate;
        int settingPanelHeight = ScreenUtils.dp2px(this, 200.0f) - ScreenUtils.dp2px(this, 60.0f);
        rate = settingPanelHeight * 1.0f / drawPadView.getHeight();
        drawPadTranslationY = -settingPanelHeight / 2;

        ObjectAnimator photoViewTranslationY = ObjectAnimator.ofFloat(drawPadView, "translationY", drawPadTranslationY, 0);
        ObjectAnimator photoViewScaleX = ObjectAnimator.ofFloat(drawPadView, "scaleX", 1 - rate, 1f);
        ObjectAnimator photoViewScaleY = ObjectAnimator.ofFloat(drawPadView, "scaleY", 1 - rate, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(photoViewTranslationY, photoViewScaleX, photoViewScaleY);
        animatorSet.start();
    }

    /**
     * 背景图片
     */
    private void applyImageBackground(String image) {
        if (TextUtils.isEmpty(image)) {
            background = null;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(image);
            // If decoding fails the previous background stays, whereas applyRongTu clears its
            // value on failure.
            if (bitmap != null) {
                background = new BitmapBackground(bitmap);
            }
        }
    }

    /**
     * 设置溶图
     */
    private void applyRongTu(String code) {
        if (TextUtils.isEmpty(videoPath)) {
            showToast("请先选择视频！");
            return;
        }
        // An empty code or a bitmap that fails to decode clears rongTu, so the preview runs
        // without it.
        if (TextUtils.isEmpty(code)) {
            rongTu = null;
            return;
        }
        String rongtuPath = ResUtils.getResPath(code);
        Bitmap rongtuBitmap = ResUtils.decodeBitmap(rongtuPath);
        if (rongtuBitmap == null) {
            rongTu = null;
            return;
        }
        rongTu = new RongTu(rongtuBitmap);
    }

    /**
     * 刷新绘制的字幕信息
     */
    private void refreshLineInfos() {
        // Rebuilt from scratch so the list matches subtitles one to one; this is the list
        // refreshVideo hands to the draw pad.
        lineInfos.clear();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                LogUtils.d("weiyk", "修改标题" + subtitle.toString());
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
                lineInfos.add(lineInfo);
            }
        }
    }

    /**
     * 刷新视频画面，启用动画绘制
     */
    final void refreshVideo() {
        // Before layout the pad has zero width, so the start is retried once after 200 ms on the
        // calling thread's looper; the width is not checked again, and the fields are read when
        // the runnable runs, so changes made in the meantime are included.
        if (drawPadView.getWidth() == 0) {//画板尚未完成布局，延迟绘制
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawPadView.startVideo(videoPath, background, titleStyle, rongTu, audioConfig, lineInfos);
                }
            }, 200);
        } else {
            drawPadView.startVideo(videoPath, background, titleStyle, rongTu, audioConfig, lineInfos);
        }
    }

    /**
     * Updates audioConfig and decides between changing a volume live and restarting the preview. A
     * null music only sets the original video volume and keeps any chosen track. Otherwise
     * audioConfig is rebuilt from music with positions turned from seconds to ms, and the preview
     * restarts unless only one volume changed. Example: same file, range 0 to 30 s and original
     * volume, music volume 0.5 to 0.8 gives setAudioVolume(0.8) with no restart; identical
     * settings restart.
     */
    private void applyMusic(float originVolume, Music music) {
        if (music == null) {
            drawPadView.setVideoVolume(originVolume);
            if (audioConfig == null) {
                audioConfig = new AudioConfig();
            }
            audioConfig.setOrgVolume(originVolume);
        } else {
            boolean refreshVideo = false;
            if (audioConfig != null) {
                // Positions are compared in ms, e.g. 3 s is 3000.
                boolean sameTrack = TextUtils.equals(audioConfig.getAudioPath(), music.getPath())
                        && audioConfig.getStartPosition() == music.getStartPosition() * 1000
                        && audioConfig.getEndPosition() == music.getEndPosition() * 1000;
                // Original volume changed: it is applied live, and the preview restarts only if the
                // music file or range also changed.
                if (audioConfig.getOrgVolume() != originVolume) {//原音频音量不一致
                    drawPadView.setVideoVolume(originVolume);
                    if (!sameTrack) {
                        refreshVideo = true;
                    }
                } else {//判断音乐文件是否相等
                    // Same file and range with only the music volume changed: the volume is
                    // applied live.
                    if (sameTrack && audioConfig.getAudioVolume() != music.getVolume()) {
                        drawPadView.setAudioVolume(music.getVolume());
                    } else {
                        refreshVideo = true;
                    }
                }
            } else {
                // With no earlier config the track is new, so the preview must restart.
                refreshVideo = true;
            }
            // A fresh object, so nothing from the previous track carries over.
            audioConfig = new AudioConfig();
            audioConfig.setOrgVolume(originVolume);
            audioConfig.setAudioPath(music.getPath());
            audioConfig.setAudioVolume(music.getVolume());
            int startPosition = music.getStartPosition() * 1000;
            int endPosition = music.getEndPosition() * 1000;
            audioConfig.setStartPosition(startPosition);
            audioConfig.setEndPosition(endPosition);
            if (refreshVideo) {
                refreshVideo();
            }
        }
    }

    @Keep
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MtvActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default image is the initial background, so the first preview started from onResume
        // already shows it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_rongtu_01);
        backgroundBitmap = bitmap;
        if (bitmap != null) {
            background = new BitmapBackground(bitmap);
        }
        setContentView(R.layout.activity_mtv);
        sendUmengEvent(activity, "func_rongtu_k");

        // initSettingViews adds views to rootView, which initViews assigns; the listener fields it
        // passes are set by field initializers before onCreate runs.
        initSettingViews();
        addDefaultSubtitle();
    }

    /**
     * Creates both setting panels in code, each screen-wide and 200 dp tall, pinned to the bottom
     * and placed one screen width to the right so they start hidden.
     */
    private void initSettingViews() {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.dp2px(this, 200.0f);

        backgroundSettingView = new SettingBackgroundView(this);
        backgroundSettingView.setFilterEnabled(true);
        backgroundSettingView.setUpBackground(settingListener, null);
        RelativeLayout.LayoutParams bglp = new RelativeLayout.LayoutParams(width, height);
        bglp.leftMargin = ScreenUtils.getScreenWidth(this);
        bglp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(backgroundSettingView, bglp);

        musicSettingView = new SettingMusicView(this);
        musicSettingView.setUp(musicSettingListener);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(width, height);
        mlp.leftMargin = ScreenUtils.getScreenWidth(this);
        mlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(musicSettingView, mlp);
    }

    /**
     * Closes the editor once a save succeeds; the subscription delivers on the main thread, so
     * finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        switch (event.getCode()) {
            case MessageEvent.SAVE_SUCCESS: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops whenever the screen is left, e.g. for trimming or help, and onResume
        // restarts it.
        drawPadView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first preview start after onCreate, which may come before the pad is
        // laid out; refreshVideo delays in that case.
        refreshVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        drawPadView.stop();
    }

    /**
     * Handles the music panel: -1 returns to the tool bar, and any other id is read as a music
     * Bundle for applyMusic, which decides whether to restart.
     */
    private SettingChangedListener musicSettingListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int menuId, Object obj) {
            if (-1 == menuId) {
                showPanels();
            } else {
                Bundle bundle = (Bundle) obj;
                if (bundle != null) {
                    float volume = bundle.getFloat("volume");
                    Music music = (Music) bundle.getSerializable("music");
                    applyMusic(volume, music);
                }
            }
        }
    };

    /**
     * Brings the background panel on screen; showPanel only animates its vertical slide.
     */
    private void resetBackgroundMargin() {
        RelativeLayout.LayoutParams bglp = (RelativeLayout.LayoutParams) backgroundSettingView.getLayoutParams();
        bglp.leftMargin = 0;
        backgroundSettingView.setLayoutParams(bglp);
    }

    private void resetMusicMargin() {
        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) musicSettingView.getLayoutParams();
        mlp.leftMargin = 0;
        musicSettingView.setLayoutParams(mlp);
    }

    @Override
    protected void initViews() {
        // toolBarContainer is assigned at the end of this method; that works because the handlers
        // read it only when clicked.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MtvActivity.this, RongtuKgeHelpActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Composes when a video is set, when no music was chosen, or when the music start
                // and end differ; only music with an empty range and no video reaches the toast,
                // e.g. start 5 s and end 5 s give 5000 == 5000.
                if (!TextUtils.isEmpty(videoPath) || audioConfig == null || audioConfig.mStartPosition != audioConfig.getEndPosition()) {
                    drawPadView.startCompose(new OnLanSongSDKProgressListener() {
                        @Override
                        public void onLanSongSDKProgress(long pts, int percent) {
                            LogUtils.d("weiyk", "合成视频：progress = l : " + pts + " , progress : " + percent);
                            // Each progress callback shows the progress dialog with the current
                            // percent.
                            showProgressDialog("视频合成中，进度" + percent + "%");
                        }
                    }, new OnLanSongSDKCompletedListener() {
                        @Override
                        public void onLanSongSDKCompleted(String videoPath) {
                            dismissProgressDialog();
                            LogUtils.d("weiyk", "合成视频：" + videoPath);
                            // An empty output path counts as a failure.
                            if (!TextUtils.isEmpty(videoPath)) {
                                Bundle bundle = new Bundle();
                                // Completion is broadcast as SYNTHESIS_COMPLETED with type 6, an
                                // empty title and the output path.
                                bundle.putInt("type", 6);
                                bundle.putString("title", "");
                                bundle.putString("path", videoPath);
                                sendEvent(MessageEvent.SYNTHESIS_COMPLETED, bundle);
                            } else {
                                showToast("视频合成失败，请重试~");
                            }
                        }
                    }, new OnLanSongSDKErrorListener() {
                        @Override
                        public void onLanSongSDKError(int errCode) {
                            dismissProgressDialog();
                            showToast("视频合成失败，请重试~");
                        }
                    });
                } else {
                    showToast("音乐时长为0！");
                }
            }
        });
        rootView = findViewById(R.id.root_view);
        drawPadView = findViewById(R.id.mv_draw_pad_view);

        menuBackgroundView = findViewById(R.id.menuBackground);
        menuBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: hide the tool bar, slide the panel up, then bring it on screen by
                // zeroing its left margin.
                toolBarContainer.setVisibility(View.GONE);
                showPanel(backgroundSettingView);
                resetBackgroundMargin();
            }
        });

        videoButton = findViewById(R.id.video_button);
        videoButton.setOnClickListener(new View.OnClickListener() {

            private void handleVideoSelected(String videoPath) {
                // A missing file shows an error toast instead of opening the trimmer.
                if (FileUtils.pathExists(videoPath)) {
                    VideoTrimActivity.start(MtvActivity.this,
                            videoPath,
                            "下一步",
                            false,
                            new VideoTrimActivity.OnTrimVideoListener() {
                                @Override
                                public void onTrimVideo(String outPath, boolean isCut) {
                                    // The trimmer's output replaces the source path, and it is
                                    // this path that handleExitConfirm deletes when editing is
                                    // abandoned.
                                    MtvActivity.this.videoPath = outPath;
                                    drawPadView.reset();
                                    refreshVideo();
                                }
                            }, 5);
                } else {
                    showToast(getString(R.string.select_video_error));//选择视频文件出错
                }
            }

            @Override
            public void onClick(View v) {
                MediaSelector mediaSelector = new MediaSelector(MtvActivity.this);
                // The chosen path goes to handleVideoSelected, which checks it exists before
                // trimming.
                mediaSelector.selectVideo(path -> {
                    handleVideoSelected(path);
                });
            }
        });
        rongtuButton = findViewById(R.id.rongtu_button);
        rongtuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        musicButton = findViewById(R.id.music_button);
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the background panel: hide the tool bar, slide up, then zero
                // the margin.
                toolBarContainer.setVisibility(View.GONE);
                showPanel(musicSettingView);
                resetMusicMargin();
            }
        });
        toolBarContainer = (LinearLayout) findViewById(R.id.tool_bar_container);

    }

    @Override
    public void onBackPressed() {
        // Back, from the header button or the system key, always asks first; only a confirm
        // leaves, via handleExitConfirm.
        new PromptDialog(this, "确定放弃溶图K歌视频编辑吗？", (dialog, ok) -> handleExitConfirm(dialog, ok)).show();
    }
}
