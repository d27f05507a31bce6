/*
 * Previews several videos together on a DrawPadView and saves the result with sound. Videos can
 * play one after another or all at once, with one video per cell of a two-column grid, an optional
 * background layer and an optional overlay on each cell. initViews reads the video list from the
 * intent and creates a MediaPlayer for each video after a short delay. Each player prepares on its
 * own; when the last one is ready, setupDrawPad sizes the pad, and its size callback builds the
 * layers and starts playback. A frame-thumbnail strip and a timer track the position of the active
 * player, and scrolling the strip seeks. Saving stops the pad, then adds audio to the encoded pad
 * output: in ordered mode every video's audio is extracted and joined, and in simultaneous mode
 * only the first video's audio is used.
 */
package com.dalmeren.dissolvekge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.frames.AutoPullRecyclerView;
import com.dalmeren.component.frames.VideoPreviewAdapter;
import com.dalmeren.component.frames.VideoPreviewProgressBar;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.AVType;
import com.dalmeren.dissolvekge.adapter.GridViewAdapter;
import com.dalmeren.dissolvekge.entity.GridItem;
import com.dalmeren.dissolvekge.entity.TempBean;
import com.dalmeren.dissolvekge.util.InverseFilter;
import com.dalmeren.dissolvekge.view.DissolveBackgroundSettingView;
import com.dalmeren.dissolvekge.view.DissolveOrderSettingView;
import com.dalmeren.dissolvekge.view.DissolveSettingView;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.ui.R;
import com.dalmeren.util.AudioConcat;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.ComposeUtils;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.DpUtil;
import com.dalmeren.util.ResUtils;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.Layer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频溶图合成编辑界面
 */
public class DissolveEditActivity extends BaseActivity implements View.OnClickListener {
    TextView dissolveTextView;
    TextView backgroundTextView;
    TextView letterTextView;
    LinearLayout menuLayout;
    DrawPadView drawPadView;
    ImageButton playImageButton;
    LinearLayout bottomLayout;
    LinearLayout progressbarLayout;
    LinearLayout menuContentLayout;
    TextView playTimeTextView;
    TextView totalTimeTextView;
    AutoPullRecyclerView frameRecyclerView;
    GridView gridView;
    /**
     * menuOpen turns true when showSettingMenu begins and false when hideMenuContentLayout begins.
     * menuClosed turns false after the show animation starts and true right after the hide
     * animation starts. Tab clicks check menuClosed, while back presses and hiding check menuOpen.
     */
    private boolean menuOpen = false;
    private boolean menuClosed = true;
    /**
     * When true, the next ordered start rebuilds the timeline and thumbnails for the video now
     * playing. When false, that start only restarts polling of the strip.
     */
    private boolean firstFrameNeeded = true;

    private float touchDownX;
    private float touchDownY;

    /**
     * Mirrors the icon state set by setPlayIcon. onPlayClicked passes it straight to
     * setPlaybackPaused, so a true value makes the next click pause.
     */
    private boolean isPlaying;

    /**
     * Comes from the intent's TempBean. Its order sets the order of the players, layers and audio,
     * and the settings views can reorder or replace it.
     */
    private List<AV> avList;

    /**
     * Built from the first video when every player is ready; its frame rate drives the pad update
     * rate and the encode rate.
     */
    private MediaInfo mediaInfo;
    /**
     * Encode target for the DrawPad. The save path reads it back as the silent video that audio is
     * added to.
     */
    private String outputPath = null;
    /**
     * Starts as a fresh path, and in simultaneous mode is replaced by the value mergeAudioNoCheck
     * returns.
     */
    private String mergedAudioPath = null;

    /**
     * Holds prepared players only, re-sorted after each prepare into the order of createdPlayers.
     * createdPlayers holds every player whose data source was set, in avList order.
     */
    private List<MediaPlayer> mediaPlayers = new ArrayList<>();
    private List<MediaPlayer> createdPlayers = new ArrayList<>();
    /**
     * videoLayers and videoSurfaces are rebuilt together in setupVideoLayers, and each surface
     * wraps one layer's texture. overlayLayers holds the bitmap overlays, one per video cell.
     */
    private List<VideoLayer> videoLayers = new ArrayList<>();
    private List<Surface> videoSurfaces = new ArrayList<>();
    private List<Layer> overlayLayers = new ArrayList<>();
    private int currentIndex = 0;//播放索引，开始播放时等于0，播放第1个视频，播放完成时+1，如果小于列表容量，继续播放下一个
    private boolean playInOrder = true;//是否按顺序播放，true：按数组顺序播放 false：同时播放，画中画
    /**
     * Pad width is the view width minus 120dp. The cell size splits that width into 2 columns and
     * the height into 3 rows, and it is shared by the overlays, the grid adapter and the touch hit
     * test.
     */
    private int drawPadWidth;
    private int cellWidth;
    private int cellHeight;
    /**
     * Six items, one per cell of the 2×3 grid; visible marks the cell whose video is playing
     * alone.
     */
    private List<GridItem> gridItems = new ArrayList<>();
    private GridViewAdapter gridAdapter;

    /**
     * Set by settings actions 7, 8 or 10 (background) and 11 (overlay). backgroundLayer is removed
     * and rebuilt on each setupVideoLayers pass.
     */
    private SettingItem backgroundItem;//背景图层
    private SettingItem overlayItem;//叠加图层
    private Layer backgroundLayer;//背景图层

    /**
     * These are reassigned on every hide. The show set below is likewise rebuilt on every show.
     */
    private AnimatorSet hideAnimatorSet;
    private ObjectAnimator bottomLayoutHideAnim;
    private ObjectAnimator progressbarHideAnim;
    private ObjectAnimator menuScaleYHideAnim;
    private ObjectAnimator drawPadTranslateYHideAnim;
    private ObjectAnimator drawPadScaleXHideAnim;
    private ObjectAnimator drawPadScaleYHideAnim;

    private AnimatorSet showAnimatorSet;
    private ObjectAnimator bottomLayoutShowAnim;
    private ObjectAnimator progressbarShowAnim;
    private ObjectAnimator menuScaleYShowAnim;
    private ObjectAnimator drawPadTranslateYShowAnim;
    private ObjectAnimator drawPadScaleXShowAnim;
    private ObjectAnimator drawPadScaleYShowAnim;

    // 设置项改变监听器
    private SettingChangedListener settingChangedListener;

    // 音频合成相关
    private VideoEditor videoEditor;
    /**
     * Used for the final WAV-to-MP3 step in concatAudioFiles; that method makes its own
     * AudioEditor for the other steps.
     */
    private AudioEditor audioEditor;
    /**
     * Counts successful extractions and also indexes the next video to extract. The WAV paths are
     * appended in avList order.
     */
    private int convertedCount;
    private List<String> convertedWavPaths = new ArrayList<>();

    private VideoPreviewAdapter previewAdapter;

    /**
     * At most one timer exists at a time, because startProgressTimer cancels any earlier one
     * first.
     */
    private Timer progressTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_dissolve_edit);
    }

    @Override
    protected void initViews() {
        setTitleBar(getString(R.string.common_title), this::onBackClicked)
                .setRightText("保存", this::onSaveClicked);

        dissolveTextView = (TextView) findViewById(R.id.dissolve_tv);
        backgroundTextView = (TextView) findViewById(R.id.background_tv);
        letterTextView = (TextView) findViewById(R.id.letter_tv);
        menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        drawPadView = (DrawPadView) findViewById(R.id.drawpadview_player);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        progressbarLayout = (LinearLayout) findViewById(R.id.videoFrameProgressbar);
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        playImageButton = (ImageButton) findViewById(R.id.playImage);
        playTimeTextView = (TextView) findViewById(R.id.playTimeText);
        totalTimeTextView = (TextView) findViewById(R.id.totalTimeText);
        frameRecyclerView = (AutoPullRecyclerView) findViewById(R.id.frameRecyclerView);
        RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        this.gridView = (GridView) findViewById(R.id.gridView);

        TempBean tempBean = (TempBean) getIntent().getSerializableExtra(DissolveEditActivity.class.getSimpleName());
        this.avList = tempBean.avs;
        if (CommUtil.isEmpty(avList)) {
            return;
        }

        videoEditor = new VideoEditor();
        audioEditor = new AudioEditor();
        // Both paths are new MP4 paths from the file utility.
        outputPath = LanSongFileUtil.newMp4PathInBox();
        mergedAudioPath = LanSongFileUtil.newMp4PathInBox();

        dissolveTextView.setOnClickListener(this);
        backgroundTextView.setOnClickListener(this);
        letterTextView.setOnClickListener(this);
        playImageButton.setOnClickListener(this::onPlayClicked);

        // The tags are the indexes that onClick passes to showSettingMenu: 0 for dissolve, 1 for
        // background, 2 for order.
        dissolveTextView.setTag(0);
        backgroundTextView.setTag(1);
        letterTextView.setTag(2);

        this.settingChangedListener = (type, obj) -> onSettingChanged(type, obj);

        setPlayIcon(true);

        setupPreviewList();

        // setupDrawPad later reads drawPadView's width and height, which stay zero until layout
        // has run. The isDestroyed check keeps a late task from creating players for a closed
        // screen.
        new Handler().postDelayed(() -> {
            if (!isDestroyed()) {
                createPlayers();
            }
        }, 200);

        // Six cells match the two columns and three rows used when cell sizes are computed.
        for (int i = 0; i < 6; i++) {
            gridItems.add(new GridItem());
        }
    }

    /**
     * 启动所有播放器
     */
    private void startAllPlayers() {
        for (int index = 0; index < mediaPlayers.size(); index++) {
            MediaPlayer player = mediaPlayers.get(index);
            player.start();
            player.setVolume(1.0f, 1.0f);
            if (!playInOrder && index != 0) {
                player.setVolume(0.0f, 0.0f);
            }
        }
    }

    /**
     * 按播放模式开始播放
     */
    private void restartPlayback() {
        if (playInOrder) {
            currentIndex = 0;
            pauseOthers();
            startCurrentPlayer();
        } else {
            bindSingleCompletion();
            startSinglePlayback();
        }
    }

    /**
     * 同时播放模式下，以第1个播放器的结束作为播放结束
     */
    private void bindSingleCompletion() {
        if (CommUtil.isEmpty(mediaPlayers)) {
            return;
        }
        MediaPlayer singlePlayer = mediaPlayers.get(0);
        singlePlayer.setOnCompletionListener(player -> onSingleCompleted(player));
    }

    private void onSingleCompleted(MediaPlayer player) {
        // Returns in ordered mode, so a listener left from simultaneous playback has no effect.
        if (playInOrder) {
            return;
        }
        stopProgressTimer();
        setPlaybackPaused(true);
    }

    private void startSinglePlayback() {
        if (CommUtil.isEmpty(mediaPlayers)) {
            return;
        }
        // The timer and the timeline both follow the first player, because all players run at
        // once.
        MediaPlayer singlePlayer = mediaPlayers.get(0);
        startProgressTimer(singlePlayer);
        refreshTimelineFromFirst();
    }

    /**
     * 暂停后，继续开始播放
     */
    private void resumePlayback() {
        if (drawPadView == null) {
            return;
        }
        drawPadView.resumeDrawPad();
        startAllPlayers();
        //继续播放，要重置播放数据
        restartPlayback();
    }

    private void refreshTimelineFromFirst() {
        if (CommUtil.isEmpty(mediaPlayers)) {
            return;
        }
        // Duration is in milliseconds and is divided to whole seconds; for example, 12500 ms gives
        // 12.
        updateTimeline(mediaPlayers.get(0).getDuration() / 1000, avList.get(0).getVideoPath());
    }

    /**
     * 暂停播放
     */
    private void pausePreview() {
        // The pad is paused only if it is running, but the players are paused in any case.
        if (drawPadView.isRunning()) {
            drawPadView.pauseDrawPad();
        }
        pausePlayers();
    }

    /**
     * 重置所有播放器，在切换分镜时调用，重新创建播放器
     */
    private void resetPlayers() {
        currentIndex = 0;
        firstFrameNeeded = true;
        frameRecyclerView.stopPolling();

        setPlayIcon(true);
        stopProgressTimer();
        releasePlayers();

        mediaPlayers.clear();

        createPlayers();
    }

    /**
     * 顺序播放模式下播放当前索引的视频
     */
    private void startCurrentPlayer() {
        if (CommUtil.isEmpty(mediaPlayers)) {
            return;
        }
        MediaPlayer player = mediaPlayers.get(currentIndex);
        player.start();
        player.setOnCompletionListener(completed -> onSequenceCompleted(completed));
        startProgressTimer(player);
        refreshTimelineOnStart(player);
    }

    /**
     * With three videos, the third completion raises currentIndex to 3, which equals the list
     * size, so playback pauses. Otherwise the old thumbnails are cleared, because
     * loadPreviewFrames skips extraction while the adapter holds more than two frames.
     */
    private void onSequenceCompleted(MediaPlayer player) {
        if (!playInOrder) {
            return;
        }
        currentIndex++;
        stopProgressTimer();
        firstFrameNeeded = true;
        if (currentIndex >= mediaPlayers.size()) {//如果播放列表播放完了，停止播放
            setPlaybackPaused(true);
            return;
        }
        previewAdapter.clearBitmaps();
        startCurrentPlayer();
    }

    /**
     * On the first start of a video the timeline is rebuilt, and updateTimeline starts polling
     * itself; on later starts polling is only restarted.
     */
    private void refreshTimelineOnStart(MediaPlayer player) {
        if (!firstFrameNeeded) {
            frameRecyclerView.startPolling();
        } else {
            firstFrameNeeded = false;

            updateTimeline(player.getDuration() / 1000, avList.get(currentIndex).getVideoPath());
        }
    }

    /**
     * 当前分镜播放完成回调
     */
    private void onPlaybackCompleted(MediaPlayer player) {
        stopProgressTimer();
        firstFrameNeeded = true;
        setPlaybackPaused(true);
        clearGridSelection();
    }

    private void clearGridSelection() {
        for (GridItem item : gridItems) {
            item.visible = false;
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 暂停
     */
    private void pausePlayers() {
        for (MediaPlayer mediaPlayer : mediaPlayers) {
            // Pausing a prepared player that never started is an invalid call.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * 暂停或继续播放，true：暂停 false：继续播放
     */
    private void setPlaybackPaused(boolean isPlaying) {
        if (drawPadView == null) {
            return;
        }
        if (isPlaying) {
            pausePreview();
            setPlayIcon(false);
            frameRecyclerView.stopPolling();
        } else {
            resumePlayback();
            setPlayIcon(true);
        }
    }

    /**
     * 进度条拖动时，停止播放
     */
    private void pauseOnDrag() {
        if (playInOrder) {
            pauseCurrent();
        } else {
            pausePlayersAndUi();
        }
    }

    private void pauseCurrent() {
        // currentIndex equals the list size once the whole sequence has finished, so this check
        // avoids an out-of-range get.
        if (currentIndex >= mediaPlayers.size()) {
            return;
        }
        setPlayIcon(false);
        mediaPlayers.get(currentIndex).pause();
    }

    private void pauseOthers() {
        // Index 0 is left playing, because restartPlayback always sets currentIndex back to 0
        // before this call.
        if (playInOrder) {
            for (int index = 0; index < mediaPlayers.size(); index++) {
                MediaPlayer player = mediaPlayers.get(index);
                if (index != 0) {
                    player.pause();
                }
            }
        }
    }

    private void pausePlayersAndUi() {
        setPlayIcon(false);
        for (MediaPlayer player : mediaPlayers) {
            player.pause();
        }
    }

    /**
     * 根据进度拖动改变当前播放页面的播放位置
     */
    private void seekCurrent(float progress) {
        if (currentIndex >= mediaPlayers.size()) {
            return;
        }
        frameRecyclerView.setProgress(progress);
        setPlayIcon(true);
        MediaPlayer player = mediaPlayers.get(currentIndex);
        seekPlayer(player, progress);
    }

    /**
     * 拖动进度条时，同步改变播放位置
     */
    private void seekAll(float progress) {
        frameRecyclerView.setProgress(progress);
        setPlayIcon(true);
        for (MediaPlayer player : mediaPlayers) {
            seekPlayer(player, progress);
        }
    }

    /**
     * 拖动快进到指定进度
     */
    private void seekPlayer(MediaPlayer player, float progress) {
        long seek = (long) (player.getDuration() * progress);
        player.start();
        player.seekTo((int) seek);
    }

    /**
     * 释放所有播放器
     */
    private void releasePlayers() {
        if (CommUtil.isEmpty(mediaPlayers)) {
            return;
        }
        for (MediaPlayer player : mediaPlayers) {
            if (player != null) {
                releasePlayer(player);
            }
        }
    }

    /**
     * 释放一个媒体播放器
     */
    private void releasePlayer(MediaPlayer player) {
        // Only a playing player is stopped before release. Any exception is printed and caught, so
        // the loop in releasePlayers still reaches the remaining players.
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放/暂停
     */
    private void onPlayClicked(View view) {
        // Resuming clears any single-cell highlight, because playback returns to the normal mode.
        if (!isPlaying) {
            clearGridSelection();
        }
        setPlaybackPaused(isPlaying);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open settings menu first, and only leaves the screen when no menu is
        // open.
        if (menuOpen) {
            hideMenuContentLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 保存文件
     */
    private void onSaveClicked(View view) {
        startComposition();
    }

    /**
     * 返回
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setPlayIcon(boolean isPlaying) {
        // Besides swapping the icon, this sets isPlaying, which decides what the next play click
        // does.
        this.isPlaying = isPlaying;
        playImageButton.setImageResource(isPlaying ? R.drawable.edit_on_ico : R.drawable.edit_off_ico);
    }

    /**
     * The content height is fixed at 600 px here. With a pad 1200 px high and a 100 px menu bar,
     * the scale is (1200 − 600 + 100) / 1200 ≈ 0.583 and the shift is −(600 − 100) / 2 = −250. All
     * six animators run together for 300 ms.
     */
    private void showMenuAnimation() {
        // 获取drawPadView原始高度
        float originalHeight = drawPadView.getHeight();
        float menuHeight = menuLayout.getHeight();
        // 菜单内容区域的高度
        float contentHeight = 600;

        // 计算新的缩放比例
        float scaleRatio = (originalHeight - contentHeight + menuHeight) / originalHeight;

        // 设置动画时间
        int duration = 300; // 动画持续时间，单位为毫秒

        // 创建平移动画
        bottomLayoutShowAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", contentHeight, 0f);
        progressbarShowAnim = ObjectAnimator.ofFloat(progressbarLayout, "translationY", 0f, menuHeight);
        // 创建缩放动画
        menuScaleYShowAnim = ObjectAnimator.ofFloat(menuLayout, "scaleY", 1f, 0f);

        // 计算新的平移量，使drawPadView继续在屏幕中央
        float newTranslationY = -((contentHeight - menuHeight) / 2.0f);

        // 创建平移动画
        drawPadTranslateYShowAnim = ObjectAnimator.ofFloat(drawPadView, "translationY", 0f, newTranslationY);

        // 创建缩放动画
        drawPadScaleXShowAnim = ObjectAnimator.ofFloat(drawPadView, "scaleX", 1f, scaleRatio);
        drawPadScaleYShowAnim = ObjectAnimator.ofFloat(drawPadView, "scaleY", 1f, scaleRatio);

        // 将动画添加到动画集中
        showAnimatorSet = new AnimatorSet();

        showAnimatorSet.setDuration(duration);
        showAnimatorSet.playTogether(bottomLayoutShowAnim, progressbarShowAnim, menuScaleYShowAnim, drawPadTranslateYShowAnim, drawPadScaleXShowAnim, drawPadScaleYShowAnim);

        // 启动动画
        showAnimatorSet.start();
    }

    /**
     * 显示对应tab的设置菜单
     */
    private void showSettingMenu(int index) {
        // Returns while a menu is open. An index other than 0–2 adds no view but still plays the
        // show animation.
        if (menuOpen) {
            return;
        }
        menuOpen = true;

        switch (index) {
            case 0: {
                menuContentLayout.removeAllViews();
                DissolveSettingView settingView = new DissolveSettingView(this);
                settingView.setUp(this.settingChangedListener);
                menuContentLayout.addView(settingView);
            }
            break;
            case 1: {
                menuContentLayout.removeAllViews();
                DissolveBackgroundSettingView settingView = new DissolveBackgroundSettingView(this);
                settingView.setUp(this.settingChangedListener);
                menuContentLayout.addView(settingView);
            }
            break;
            case 2: {
                menuContentLayout.removeAllViews();
                DissolveOrderSettingView settingView = new DissolveOrderSettingView(this);
                // The order view also receives avList, because picking an item reorders that list.
                settingView.setUp(this.avList, this.settingChangedListener);
                menuContentLayout.addView(settingView);
            }
            break;
        }
        // 菜单弹出动画
        showMenuAnimation();
        menuClosed = false;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until hideMenuContentLayout has set menuClosed back to true.
        if (!menuClosed) {
            return;
        }
        showSettingMenu((int) v.getTag());
    }

    @Override
    protected void hideMenuContentLayout() {
        // Unlike the show animation, the reverse values here use the measured height of
        // menuContentLayout instead of the fixed 600 px.
        if (!menuOpen) {
            return;
        }
        menuOpen = false;
        // 获取drawPadView原始高度
        int originalHeight = drawPadView.getHeight();
        int originalWidth = drawPadView.getHeight();

        // 设置动画时间
        int duration = 300; // 动画持续时间，单位为毫秒

        // 创建平移动画
        bottomLayoutHideAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, menuContentLayout.getHeight());
        progressbarHideAnim = ObjectAnimator.ofFloat(progressbarLayout, "translationY", menuLayout.getHeight(), 0f);
        // 创建缩放动画
        menuScaleYHideAnim = ObjectAnimator.ofFloat(menuLayout, "scaleY", 0f, 1f);

        // 计算新的平移量，使drawPadView继续在屏幕中央
        float newTranslationY = -((menuContentLayout.getHeight() - menuLayout.getHeight()) / 2.0f);

        // 创建平移动画
        drawPadTranslateYHideAnim = ObjectAnimator.ofFloat(drawPadView, "translationY", newTranslationY, 0f);

        // 计算新的缩放比例
        float scaleRatioX = (originalWidth - menuContentLayout.getHeight() + menuLayout.getHeight()) / (float) originalWidth;

        float scaleRatioY = (originalHeight - menuContentLayout.getHeight() + menuLayout.getHeight()) / (float) originalHeight;

        // 创建缩放动画
        drawPadScaleXHideAnim = ObjectAnimator.ofFloat(drawPadView, "scaleX", scaleRatioX, 1f);
        drawPadScaleYHideAnim = ObjectAnimator.ofFloat(drawPadView, "scaleY", scaleRatioY, 1f);

        // 将动画添加到动画集中
        hideAnimatorSet = new AnimatorSet();

        hideAnimatorSet.setDuration(duration);
        hideAnimatorSet.playTogether(bottomLayoutHideAnim, progressbarHideAnim, menuScaleYHideAnim, drawPadTranslateYHideAnim, drawPadScaleXHideAnim, drawPadScaleYHideAnim);

        // 启动动画
        hideAnimatorSet.start();
        // The listener is added after start, but it still receives the end event, which comes on a
        // later frame. Views are removed only if no menu was reopened in the meantime, and
        // bottomLayout's offset is set back to zero.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!menuOpen) {
                    menuContentLayout.removeAllViews();
                }
                bottomLayout.setTranslationY(0);
            }
        });
        // This is set as soon as the hide starts, so a tab can reopen a menu before the animation
        // ends.
        menuClosed = true;
    }

    private void onSettingChanged(int action, Object obj) {
        // A null value only closes the menu.
        if (obj == null) {
            hideMenuContentLayout();
            return;
        }
        if (obj instanceof SettingItem) {
            SettingItem item = (SettingItem) obj;
            if (item != null) {
                // The action code is stored on the item, so updateBackgroundLayer and
                // updateOverlayLayer can tell the kinds apart later. Other action codes store
                // nothing but still rebuild the layers.
                item.type = action;
            }
            switch (action) {
                case 7:
                case 8:
                case 10: {
                    this.backgroundItem = item;
                }
                break;
                case 11: {
                    this.overlayItem = item;
                }
                break;
            }
            restartAfterSetting();
        } else if (obj instanceof AV) {
            // Moves the picked video to the front and drops every entry with the same path; for
            // example, picking C from [A, B, C] gives [C, A, B].
            AV av = (AV) obj;
            List<AV> sortedList = new ArrayList<>();
            sortedList.add(av);
            for (AV item : avList) {
                if (!item.getVideoPath().equals(av.getVideoPath())) {
                    sortedList.add(item);
                }
            }
            avList.clear();
            avList.addAll(sortedList);
            resetPlayers();
        } else if (obj instanceof TempBean) {
            // Replaces the mode and the whole list, then rebuilds the players.
            TempBean tempBean = (TempBean) obj;
            this.playInOrder = tempBean.playInOrder;

            hideMenuContentLayout();

            this.avList.clear();
            this.avList.addAll(tempBean.avs);
            resetPlayers();
        }
    }

    /**
     * Reuses the existing players: it rebuilds the layers with the new background and overlay,
     * rewinds every player, and then applies the mode-specific start.
     */
    private void restartAfterSetting() {
        currentIndex = 0;
        firstFrameNeeded = true;
        frameRecyclerView.stopPolling();
        pausePreview();
        setupVideoLayers();
        //继续播放，要重置播放数据
        restartAllPlayers();
        restartPlayback();
        setPlayIcon(true);
    }

    /**
     * 重置所有媒体播放器进度为0，并按播放类型决定音量，如果是同时播放，则只保留第1个的声音
     */
    private void restartAllPlayers() {
        for (int index = 0; index < mediaPlayers.size(); index++) {
            MediaPlayer player = mediaPlayers.get(index);
            player.seekTo(0);
            player.start();
            player.setVolume(1.0f, 1.0f);
            if (!playInOrder && index != 0) {
                player.setVolume(0, 0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the players and the pad whenever the screen stops.
        setPlaybackPaused(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drawPadView is set to null so that later setPlaybackPaused or resumePlayback calls
        // return early.
        if (drawPadView != null) {
            drawPadView.stopDrawPad();
            drawPadView = null;
        }
        stopProgressTimer();
        releasePlayers();

        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
    }

    /**
     * A player whose data source fails is released and left out of createdPlayers. Prepares finish
     * in any order, so onPlayerPrepared restores the order.
     */
    private void createPlayers() {
        createdPlayers.clear();
        for (int index = 0; index < avList.size(); index++) {
            MediaPlayer player = new MediaPlayer();
            AV av = avList.get(index);
            try {
                player.setDataSource(av.getVideoPath());
                if (!playInOrder && index != 0) {
                    player.setVolume(0, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                continue;
            }
            player.setOnPreparedListener(preparedPlayer -> {
                onPlayerPrepared(av, player, preparedPlayer);
            });
            createdPlayers.add(player);
            player.prepareAsync();
        }
    }

    private void onPlayerPrepared(AV av, MediaPlayer player, MediaPlayer preparedPlayer) {
        mediaPlayers.add(preparedPlayer);
        // The sort uses each player's index in createdPlayers; for example, prepares finishing as
        // P2, P0, P1 are sorted to P0, P1, P2, matching avList.
        Collections.sort(mediaPlayers, (a, b) -> createdPlayers.indexOf(a) - createdPlayers.indexOf(b));
        // Stores the prepared duration, in milliseconds, on the video entry.
        av.setDuration(player.getDuration());

        setupDrawPad();
    }

    /**
     * 所有播放器准备完成后，配置DrawPad的刷新模式、编码尺寸、帧率和输出路径
     */
    private void setupDrawPad() {
        // Runs once per prepared player but only continues on the last callback, when every video
        // has prepared. mediaPlayers is kept in creation order, so an index into it matches the
        // same index in avList. If setDataSource failed for any video, that
        // player never prepares and this check never passes.
        if (mediaPlayers.size() != avList.size()) {
            return;
        }
        // Setup stops here if the first video's media info cannot be read.
        mediaInfo = new MediaInfo(avList.get(0).getVideoPath());
        if (mediaInfo.prepare()) {
            drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, (int) mediaInfo.vFrameRate);

            // For example, a view 1080 px wide at density 3 loses 360 px for 120dp, which leaves
            // 720 px.
            drawPadWidth = drawPadView.getWidth() - DpUtil.dp2px(this, 120);
            drawPadView.setRealEncodeEnable(drawPadWidth, drawPadView.getHeight(), (int) mediaInfo.vFrameRate, outputPath);

            drawPadView.setDrawPadSize(drawPadWidth, drawPadView.getHeight(), (w, h) -> onDrawPadSizeChanged(w, h));
        }
    }

    /**
     * 当DrawPad视图尺寸配置完成时回调
     */
    private void onDrawPadSizeChanged(int width, int height) {
        // Called from the DrawPad once the pad size is set; only then are layers built and
        // playback started.
        setupVideoLayers();
        restartPlayback();
    }

    /**
     * 设置背景图层、所有视频图层和叠加图层
     */
    private void setupVideoLayers() {
        // The old video and overlay layers are removed first. If startDrawPad then fails, nothing
        // is rebuilt and the grid is left unchanged.
        drawPadView.pauseDrawPad();
        for (VideoLayer oldLayer : videoLayers) {
            drawPadView.removeLayer(oldLayer);
        }
        videoLayers.clear();
        for (Layer oldLayer : overlayLayers) {
            drawPadView.removeLayer(oldLayer);
        }
        overlayLayers.clear();
        if (drawPadView.startDrawPad()) {
            // The old surfaces are kept until every player has been given its new surface, and
            // only then released.
            List<Surface> oldSurfaces = new ArrayList<>(videoSurfaces);
            videoSurfaces.clear();
            updateBackgroundLayer();

            for (int index = 0; index < mediaPlayers.size(); index++) {
                MediaPlayer player = mediaPlayers.get(index);
                VideoLayer layer;
                // The first player gets the main video layer, and the rest get ordinary video
                // layers.
                if (index == 0) {
                    layer = drawPadView.addMainVideoLayer(player.getVideoWidth(), player.getVideoHeight(), null);
                } else {
                    layer = drawPadView.addVideoLayer(player.getVideoWidth(), player.getVideoHeight(), null);
                }
                if (layer != null) {
                    Surface surface = new Surface(layer.getVideoTexture());
                    videoSurfaces.add(surface);
                    player.setSurface(surface);
                    player.start();
                    videoLayers.add(layer);
                }
            }
            for (Surface oldSurface : oldSurfaces) {
                oldSurface.release();
            }
            drawPadView.resumeDrawPad();
            int contentWidth = drawPadWidth;
            int contentHeight = drawPadView.getHeight();
            // The cell is half the pad width and a third of its height minus 7dp; for example, 720
            // × 1260 px at density 3 gives 360 × 399.
            cellWidth = contentWidth / 2;
            cellHeight = contentHeight / 3 - DpUtil.dp2px(this, 7f);

            int halfWidth = cellWidth / 2;
            int halfHeight = cellHeight / 2;
            for (int index = 0; index < videoLayers.size(); index++) {
                VideoLayer layer = videoLayers.get(index);

                // 每行2个格子，计算格子中心点
                int centerX = (index % 2) * cellWidth + halfWidth;
                int centerY = (index / 2) * cellHeight + halfHeight;

                layer.setScaledValue(layer.getLayerWidth(), layer.getLayerHeight());
                // The visible fractions are cell size over layer size; for example, 360 / 1080 ≈
                // 0.333 of the width.
                layer.setVisibleRect(0, cellWidth * 1.0f / layer.getLayerWidth(), 0, cellHeight * 1.0f / layer.getLayerHeight());

                // One overlay is placed at the centre of each video's cell.
                updateOverlayLayer(centerX, centerY);
            }

            setupGrid();
        }
    }

    /**
     * 更新叠加视图图层
     */
    private void updateOverlayLayer(float x, float y) {
        // Returns with no overlay unless the item holds a value, and draws only for type 11.
        if (overlayItem == null || TextUtils.isEmpty(overlayItem.getValue())) {
            return;
        }
        if (overlayItem.type == 11) {
            Bitmap destBitmap = ResUtils.toBitmap(ResUtils.getResource(overlayItem.getValue()));
            // The overlay resource is drawn through InverseFilter and scaled to one cell.
            Layer overlayLayer = this.drawPadView.addBitmapLayer(destBitmap, new InverseFilter());
            overlayLayer.setScaledValue(cellWidth, cellHeight);
            overlayLayer.setPosition(x, y);
            overlayLayers.add(overlayLayer);
        }
    }

    /**
     * 更新背景图层
     */
    private void updateBackgroundLayer() {
        // This runs before the video layers are added, so the background is added to the pad ahead
        // of them.
        if (backgroundLayer != null) {
            drawPadView.removeLayer(backgroundLayer);
            backgroundLayer = null;
        }
        if (backgroundItem == null || TextUtils.isEmpty(backgroundItem.getValue())) {
            return;
        }
        switch (backgroundItem.type) {
            // Type 7 turns the value into a solid bitmap of pad size, type 8 decodes it as an
            // image file path, and type 10 passes it as a GIF path.
            case 7: {
                Bitmap srcBitmap = CommUtil.createBitmapFromColor(drawPadWidth, drawPadView.getHeight(), backgroundItem.getValue());
                backgroundLayer = this.drawPadView.addBitmapLayer(srcBitmap);
            }
            break;
            case 8: {
                Bitmap bitmap = BitmapFactory.decodeFile(backgroundItem.getValue());
                backgroundLayer = this.drawPadView.addBitmapLayer(bitmap);
            }
            break;
            case 10: {
                backgroundLayer = this.drawPadView.addGifLayer(backgroundItem.getValue());
            }
            break;
        }
        if (backgroundLayer != null) {
            // The background is scaled to the full pad.
            backgroundLayer.setScaledValue(backgroundLayer.getPadWidth(), backgroundLayer.getPadHeight());
        }
    }

    /**
     * 设置视频帧预览列表
     */
    private void setupPreviewList() {
        // Horizontal thumbnail strip; the scroll listener turns its position into seeks.
        previewAdapter = new VideoPreviewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(layoutManager);
        frameRecyclerView.setAdapter(previewAdapter);
        frameRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 滚动停止时按滚动进度定位播放位置，拖动时暂停播放
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 获取可见范围
            int extent = recyclerView.computeHorizontalScrollExtent();
            // 获取可滑动的范围
            int range = recyclerView.computeHorizontalScrollRange();
            // 获取滑动过的距离
            int offset = recyclerView.computeHorizontalScrollOffset();

            // For example, offset 300, range 1500 and extent 900 give 0.5. When range equals
            // extent, the progress is taken as 0.
            float progress = range > extent ? (offset * 1.0f) / (range - extent) : 0f;

            // Only the idle state seeks. Dragging pauses playback, and settling does nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动停止
                seekToProgress(progress);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                pauseOnDrag();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 快进到指定进度
     */
    private void seekToProgress(float progress) {
        // Ordered mode seeks only the active video, and simultaneous mode seeks every video to the
        // same fraction.
        if (playInOrder) {
            seekCurrent(progress);
        } else {
            seekAll(progress);
        }
    }

    /**
     * 更新时间轴
     */
    private void updateTimeline(long mediaDurationSeconds, String videoPath) {
        // One 40dp item stands for two seconds; for example, 21 s gives 10 items, and the offset
        // is half of 10 × 40dp. The strip is given the duration in milliseconds.
        int itemWidth = DisplayUtils.dp2px(40);
        int totalWidth = (int) (mediaDurationSeconds / 2) * itemWidth;
        int count = (int) (mediaDurationSeconds / 2);
        int offset = totalWidth / 2;//预览滚动条左右偏移量
        frameRecyclerView.configure(offset, mediaDurationSeconds * 1000);
        previewAdapter.clearBitmaps();

        totalTimeTextView.setText(VideoPreviewProgressBar.formatMicros(mediaDurationSeconds));
        loadPreviewFrames(this, videoPath, count, 0, mediaDurationSeconds);
        frameRecyclerView.startPolling();
    }

    /**
     * Path of the video whose frames are wanted now; frames from an earlier extraction are
     * dropped.
     */
    private String currentPreviewPath;

    private void loadPreviewFrames(Context context, String videoPath, int frameCount, long startTimeSeconds, long endTimeSeconds) {
        // A missing or empty path shows a toast and loads nothing.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(context, "视频加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is recorded before the count check, so even a skipped load changes which frames
        // are accepted.
        currentPreviewPath = videoPath;
        if (previewAdapter.getItemCount() > 2) {
            return;
        }
        VideoTrimmerUtil.extractFramesWithPath(videoPath,
                frameCount, startTimeSeconds, endTimeSeconds, (bitmap, path) -> onFrameExtracted(bitmap, path));
    }

    private void onFrameExtracted(Bitmap bitmap, String path) {
        // Frames arrive off the UI thread and are posted back to it; null frames and frames for
        // another path are dropped.
        if (bitmap != null && path.equals(currentPreviewPath)) {
            UiThreadExecutor.runTask("", () -> {
                addPreviewFrame(bitmap);
            }, 0);
        }
    }

    private void addPreviewFrame(Bitmap bitmap) {
        previewAdapter.addBitmap(bitmap);
    }

    /**
     * 开始监听播放进度
     */
    private void startProgressTimer(MediaPlayer player) {
        // Any earlier timer is cancelled first. The new one fires at once and then every 500 ms,
        // updating the time on the UI thread.
        stopProgressTimer();

        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> updatePlayTime(player));
            }
        }, 0, 500);
    }

    /**
     * 启动文件合成
     */
    private void startComposition() {
        // Stopping the pad ends drawing to outputPath before any audio work reads that file.
        showProgressDialog("视频合成中...");
        if (drawPadView != null && drawPadView.isRunning()) {
            drawPadView.stopDrawPad();
        }
        if (playInOrder) {
            startAudioExtraction();
        } else {
            mergeAudioAsync(avList.get(0).getVideoPath());
        }
    }

    /**
     * 按指定顺序导出到文件后，合成声音
     */
    private void startAudioExtraction() {
        // Resets the count and the list, then starts the chain with the first video.
        convertedWavPaths.clear();
        convertedCount = 0;
        extractAudioAsync(avList.get(0).getVideoPath());
    }

    /**
     * 异步从视频中提取wav音频文件到临时目录
     *
     * @param videoPath 视频路径
     */
    private void extractAudioAsync(String videoPath) {
        // extractAudioToWav never calls the subscriber, so the empty handler is never reached. The
        // chain moves on by calling this method again for the next video.
        Observable.create(subscriber -> extractAudioToWav(videoPath, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                });
    }

    /**
     * 异步合并音频
     */
    private void mergeAudioAsync(String audioPath) {
        // The merge runs on the IO scheduler, and its result is handled on the main thread.
        Observable.create(subscriber -> mergeBackgroundAudio(audioPath, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onAudioMergeDone(result));
    }

    /**
     * 从视频中提取wav音频文件到临时目录
     *
     * @param videoPath 视频路径
     */
    private void extractAudioToWav(String videoPath, Subscriber subscriber) {
        // Each WAV file name is the current time in milliseconds, inside the temp folder.
        String outputPath =
                LocalFileManager.createTempPath(this) + File.separator + System.currentTimeMillis() + ".wav";
        // Each path is passed as a single argument. The output is 16 kHz, mono, 16-bit PCM with no
        // video stream, and -y overwrites an existing file.
        String[] cmd = {"-i", videoPath, "-acodec", "pcm_s16le", "-ar", "16000", "-ac", "1", "-vn", "-y", outputPath};
        if (videoEditor.executeVideoEditor(cmd) == 0) {
            // For example, with three videos the third success makes the count 3, which is not
            // less than the list size, so the merge starts. A failure shows the error and stops
            // the chain.
            convertedCount++;
            convertedWavPaths.add(outputPath);
            if (convertedCount >= avList.size()) {
                startAudioMerge(convertedWavPaths);
            } else {
                extractAudioAsync(avList.get(convertedCount).getVideoPath());
            }
        } else {
            runOnUiThread(() -> onComposeFailed());
        }
    }

    /**
     * 将多个wav文件拼接成1个mp3文件
     *
     * @param list wav文件列表
     */
    private void startAudioMerge(List<String> list) {
        // onNext goes on to the final compose step, and errors show the failure message on the UI
        // thread.
        ObservableDecorator.decorate(Observable.create(subscriber -> concatAudioFiles(list, subscriber)))
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(() -> onComposeFailed());
                    }

                    @Override
                    public void onNext(Object result) {
                        composeWithAudio(result.toString());
                    }
                });
    }

    /**
     * 将多个wav文件拼接成1个mp3文件
     *
     * @param list wav文件列表
     */
    private void concatAudioFiles(List list, Subscriber subscriber) {
        // Converts each WAV to MP3, joins them in list order, turns the joined file into mono WAV,
        // and emits the final MP3 path. onCompleted is never called.
        AudioEditor audioEditor = new AudioEditor();
        List mp3List = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            mp3List.add(audioEditor.executeConvertWavToMp3((String) list.get(index), 0));
        }
        AudioConcat concat = new AudioConcat(this);
        for (int index = 0; index < mp3List.size(); index++) {
            concat.addAudio((String) mp3List.get(index));
        }
        String path = concat.concat();
        path = audioEditor.executeConvertToMonoWav2(path, -1);
        concat.release();
        subscriber.onNext(this.audioEditor.executeConvertWavToMp3(path, 0));
    }

    /**
     * 合并音频和视频轨道
     *
     * @param result 音频文件路径
     */
    private void composeWithAudio(String result) {
        //合并音轨
        if (!LanSongFileUtil.fileExist(outputPath)) {
            // Without the encoded video there is nothing to add audio to, so the save fails here.
            runOnUiThread(() -> onComposeFailed());
            return;
        }
        final ArrayList<ComposeUtils.AudioLayerConfig> mAudioLayers = new ArrayList<>();
        // A single audio layer at volume 1.0 carries the joined track. Progress updates are
        // ignored, success opens the editor, and errors show the failure message.
        ComposeUtils.AudioLayerConfig audio = new ComposeUtils.AudioLayerConfig(
                result, 0, 0, -1, 1.0f);
        mAudioLayers.add(audio);
        ComposeUtils.composeVideo(this, outputPath,
                0, mAudioLayers,
                (percent, position) -> {

                },
                resultPath -> {
                    openEditor(resultPath);
                },
                error -> {
                    runOnUiThread(() -> onComposeFailed());
                }, true);
    }

    /**
     * 合并音频到合成后的视频
     *
     * @param musicPath 音频来源文件路径
     */
    private void mergeBackgroundAudio(String musicPath, Subscriber subscriber) {

        // If the encoded video is missing, mergedAudioPath keeps its first value. onAudioMergeDone
        // then checks that path and shows the missing-file toast.
        if (LanSongFileUtil.fileExist(outputPath)) {
            mergedAudioPath = AudioEditor.mergeAudioNoCheck(musicPath, outputPath, true);
        }
        // Always emits true; the outcome is judged by whether the file exists.
        subscriber.onNext(true);
    }

    /**
     * 完成音轨合并
     */
    private void onAudioMergeDone(Object result) {
        dismissProgressDialog();
        if (LanSongFileUtil.fileExist(mergedAudioPath)) {
            openEditor(mergedAudioPath);
        } else {
            Toast.makeText(this, "目标文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void openEditor(String path) {
        // Closes the progress dialog and passes the finished file to the trim screen in
        // direct-edit mode.
        dismissProgressDialog();
        VideoTrimActivity.start(activity, path, "直接编辑", true, null, AVType.SUBTITLE_VIDEO_EDIT);
    }

    private void onComposeFailed() {
        dismissProgressDialog();
        Toast.makeText(this, "视频合成失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 停止定时器进度更新
     */
    private void stopProgressTimer() {
        // A cancelled java.util.Timer cannot take new tasks, so the field is cleared and the next
        // start makes a new one.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 更新播放时间
     */
    private void updatePlayTime(MediaPlayer player) {
        try {
            // The position is in milliseconds and is shown as whole seconds. Exceptions, such as a
            // call on a released player, are printed and ignored.
            int currentPosition = player.getCurrentPosition() / 1000;
            playTimeTextView.setText(VideoPreviewProgressBar.formatMicros(currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupGrid() {
        // A new adapter is made on every layer rebuild, so cell sizes stay in step with the pad.
        GridViewAdapter adapter = new GridViewAdapter(this, gridItems, cellWidth, cellHeight);
        gridAdapter = adapter;
        gridView.setAdapter(adapter);
        gridView.setOnTouchListener((v, event) -> onGridTouch(adapter, v, event));
    }

    private boolean onGridTouch(GridViewAdapter adapter, View v, MotionEvent event) {
        if (!(v instanceof GridView)) {
            return false;
        }
        GridView gridView = (GridView) v;
        int childCount = gridView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        int smallCellWidth = cellWidth;
        int smallCellHeight = cellHeight;
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 根据触摸位置计算所在格子的索引，每行2个格子
            int position;
            // The cell index is column + row × 2; for example, with 360 × 400 cells, a touch at
            // (500, 450) gives 1 + 1 × 2 = 3. Touches outside the child cells or past the last
            // video are ignored.
            if ((int) event.getX() / smallCellWidth + (int) event.getY() / smallCellHeight * 2 < childCount) {
                position = (int) event.getX() / smallCellWidth + (int) event.getY() / smallCellHeight * 2;
            } else {
                position = -1;
            }
            if (position == -1) {
                return false;
            }
            if (position >= avList.size()) {
                // 触摸的格子没有对应的视频
                return false;
            }
            touchDownX = x;
            touchDownY = y;
            for (GridItem item : gridItems) {
                item.visible = false;
            }
            gridItems.get(position).visible = true;
            adapter.notifyDataSetChanged();
            playItem(position);
        }
        // Returns false, so the GridView still receives the event as usual.
        return false;
    }

    private void playItem(int position) {
        if (position < 0 && position >= gridItems.size()) {
            return;
        }
        // Pauses everything, then resumes only the pad, so the one chosen player draws while the
        // others stay paused.
        setPlaybackPaused(true);
        if (this.drawPadView != null) {
            drawPadView.resumeDrawPad();
        }

        // 强制播放到当前单个播放项目
        MediaPlayer player = mediaPlayers.get(position);
        player.seekTo(0);
        player.start();
        setPlayIcon(true);
        player.setVolume(1.0f, 1.0f);
        // Its completion goes to onPlaybackCompleted, which clears the highlight instead of moving
        // to another video.
        player.setOnCompletionListener(completed -> onPlaybackCompleted(completed));
        startProgressTimer(player);

        updateTimeline(player.getDuration() / 1000, avList.get(position).getVideoPath());
    }
}
