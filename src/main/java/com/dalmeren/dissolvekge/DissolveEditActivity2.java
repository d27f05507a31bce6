/*
 * Drives a screen that previews several video clips as layers on a DrawPad and exports them as one
 * video. The clips arrive as a TempBean intent extra. DissolveLayerHelper loads them and reports
 * preparation, selection and completion through the listener callbacks, which start the DrawPad,
 * rebuild its background and overlay layers and restart the thumbnail strip. Almost every callback
 * branches on playInOrder: in order mode one clip plays at a time and the strip follows it, while
 * in mixed mode all clips play together and the strip follows the first. Export stops the DrawPad
 * and then either chains per-clip audio extraction, concatenation and composition, or merges the
 * first clip's audio directly, before opening VideoTrimActivity.
 */
package com.dalmeren.dissolvekge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.dalmeren.dissolvekge.entity.TempBean;
import com.dalmeren.dissolvekge.util.DissolveLayerHelper;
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
import com.dalmeren.util.ResUtils;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.GifLayer;
import com.lansosdk.box.Layer;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 叠杀效果编辑页：多个视频素材在DrawPad上预览，可设置背景、覆盖层和播放顺序，并合成导出。
 */
public class DissolveEditActivity2 extends BaseActivity implements View.OnClickListener, DissolveLayerHelper.OnVideoPlayListener  {

    // 设置项类型
    private static final int TYPE_BACKGROUND_COLOR = 7;
    /**
     * These codes are matched against SettingItem.type, which onSettingChanged sets from the type
     * the panel reports. 7, 8 and 10 store the item as the background and 11 as the overlay. A
     * SettingItem with any other type is not stored, but it still causes the current background
     * and overlay to be re-applied.
     */
    private static final int TYPE_BACKGROUND_PHOTO = 8;
    private static final int TYPE_BACKGROUND_GIF = 10;
    private static final int TYPE_OVERLAY = 11;

    /**
     * Set to null in onDestroy, and togglePlayback does nothing once it is null.
     */
    private DrawPadView drawPadView;
    private TextView dissolveTextView,backgroundTextView,letterTextView;
    private LinearLayout menuLayout, menuContentLayout; //底部布局，内容和工具布局。
    private ImageButton playImageButton;
    private TextView playTimeText, totalTimeText;

    private AutoPullRecyclerView frameRecyclerView; //自定义RecyclerView,含有拖动时可以自动滚动。
    private LinearLayout bottomLayout;
    private LinearLayout videoFrameProgressLayout;
    private DissolveLayerHelper layerHelper;
    /**
     * Given a fresh path in initViews. In mixed mode it is replaced by the path that the audio
     * merge returns, and onAudioMerged opens the editor only if a file exists there.
     */
    @Nullable
    private String tempOutputPath = null;

    /**
     * Both sets are rebuilt on every open and close of the panel. hideMenuContentLayout stores its
     * closing animators in showMenuAnimSet, and startShowMenuAnimation stores its opening
     * animators in hideMenuAnimSet.
     */
    private AnimatorSet showMenuAnimSet,hideMenuAnimSet;
    private ObjectAnimator showBottomAnimator,hideBottomAnimator,showLayoutAnimator,hideLayoutAnimator,showMenuScaleAnimator, hideMenuScaleAnimator,showPreviewTranslateAnimator,
            hidePreviewTranslateAnimator , scaleXAnimator,scaleYAnimator,hidePreviewScaleXAnimator ,hidePreviewScaleYAnimator;

    /**
     * Taken by reference from the intent's TempBean. onSettingChanged reorders or replaces the
     * clips by clearing and refilling this same list. rebuildLayers, prepareDrawPad,
     * mergeAudioAndFinish and mixed-mode completion all read index 0 as the first clip.
     */
    private List<AV> avList; //外界传入的视频素材列表
    private VideoEditor videoEditor;
    private AudioEditor audioEditor;

    /**
     * setupDrawPadSize passes this path to DrawPadView.setRealEncodeEnable. Both export routes
     * need a file at this path before they add audio to it.
     */
    private String mergedAudioPath;
    /**
     * After either background method runs, at most one of gifLayer and bitmapLayer is set. A GIF
     * background removes the bitmap layer, and every background change first removes any GIF
     * layer.
     */
    private GifLayer gifLayer; //得到动态图层的句柄
    private BitmapLayer bitmapLayer; //得到图片图层的句柄
    /**
     * Kept so that setupDrawPadLayers can rebuild the same background and overlay whenever the
     * DrawPad restarts.
     */
    private SettingItem backgroundItem,overlayItem;  //记录设置过的背景和覆盖层设置。

    private int clipIndex; //当前视频分离音频命令是面向列表中的哪一个
    /**
     * Filled in clip order by extractWavInBackground and cleared by startExtractAudio, so each
     * export starts from an empty list.
     */
    private List<String> wavPaths = new ArrayList<>(); //保存分离出来的wav音频文件

    private String currentVideoPath;
    private boolean menuContentShown = false; //菜单内容区是否在显示
    private boolean menuEnabled = true;   //菜单内容区显示时禁止再次打开菜单
    private VideoPreviewAdapter previewAdapter;
    /**
     * Changed only by a TempBean sent from a settings panel. The playback callbacks below branch
     * on it.
     */
    private boolean playInOrder = true;   //控制按顺序播放还是同时播放

    /**
     * 是否需要重新加载帧列表，否则继续轮询当前帧列表
     */
    private boolean needsRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dissolve_edit2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending progress ticks are dropped even when layerHelper is null, so the time label
        // stops updating while the screen is paused.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        // Frame polling, the play icon and every layer are paused together, so the strip, the
        // timer and the video agree on return.
        if (layerHelper != null) {
            frameRecyclerView.stopPolling();
            stopProgressUpdates();
            updatePlayIcon(false);
            layerHelper.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawPadView != null) {
            drawPadView.stopDrawPad();
            drawPadView = null;
        }
        if (layerHelper != null) {
            layerHelper.release();
        }
        // 清除进度更新消息，以防进度回调在UI销毁后继续被调用
        progressHandler.removeCallbacksAndMessages(null);
        // Removing every callback and message on the line above also drops a restartPreview that
        // onItemPrepared may have posted on this handler. The UI tasks queued with the empty id by
        // onFrameLoaded and onExportFailed are cancelled here as well.
        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
    }

    @Override
    protected void initViews() {
        // The right-hand title action starts exportVideo.
        this.setTitleBar(getString(R.string.common_title), this::onBackClicked).setRightText("保存", this::onSaveClicked);
        drawPadView     = findViewById(R.id.drawpadview_player);
        dissolveTextView = findViewById(R.id.dissolve_tv);
        backgroundTextView = findViewById(R.id.background_tv);
        letterTextView = findViewById(R.id.letter_tv);
        menuLayout      = findViewById(R.id.menuLayout);
        menuContentLayout = findViewById(R.id.menuContentLayout);
        playImageButton = findViewById(R.id.playImage); //播放按钮图标
        playTimeText = findViewById(R.id.playTimeText);  //当前播放时间
        totalTimeText = findViewById(R.id.totalTimeText);//总的播放时间
        frameRecyclerView = findViewById(R.id.frameRecyclerView);
        bottomLayout = findViewById(R.id.bottomLayout);
        videoFrameProgressLayout = findViewById(R.id.videoFrameProgressbar);

        // The helper is created before the intent check, so a screen that finishes at once still
        // reaches release() in onDestroy.
        layerHelper = new DissolveLayerHelper(this, drawPadView);
        layerHelper.setOnCompletionListener(this);
        videoEditor = new VideoEditor();
        audioEditor = new AudioEditor();
        // Each path is allocated once per screen. mergedAudioPath becomes the DrawPad's encode
        // target, and tempOutputPath is the default that mixed-mode export checks.
        mergedAudioPath = LanSongFileUtil.newMp4PathInBox();
        tempOutputPath = LanSongFileUtil.newMp4PathInBox();

        // The extra is keyed by this class's simple name. A missing bean or an empty clip list
        // closes the screen before any listener or player is set up.
        TempBean temppList = (TempBean) getIntent().getSerializableExtra(DissolveEditActivity2.class.getSimpleName());
        if (temppList != null){
            avList = temppList.avs;
        }
        if (temppList == null || (temppList.avs == null || temppList.avs.isEmpty())) {
            finish();
            return;
        }
        dissolveTextView.setOnClickListener(this);
        backgroundTextView.setOnClickListener(this);
        letterTextView.setOnClickListener(this);
        playImageButton.setOnClickListener(this::onPlayClicked);
        // onClick reads back tags 0, 1 and 2, and showSettingPanel maps them to the effect,
        // background and order panels.
        dissolveTextView.setTag(0);
        backgroundTextView.setTag(1);
        letterTextView.setTag(2);

        // Assigned before any tab can be tapped, because showSettingPanel hands this field to each
        // panel it creates.
        settingChangedListener = this::onSettingChanged;

        updatePlayIcon(true);

        // The strip's adapter must exist before initPlayer, because the callbacks that follow
        // loading can reach setupFrames, which fills it.
        initRecyclerView();
        initPlayer(temppList.avs);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSaveClicked(View view) {
        exportVideo();
    }

    private void onPlayClicked(View view) {
        // togglePlayback's argument means pause. Passing the current playing state therefore
        // pauses a running clip and resumes a paused one.
        togglePlayback(layerHelper.isCurrentPlaying());
    }

    @Override
    public void onBackPressed() {
        // An open settings panel takes the Back press and is closed instead of leaving the screen.
        if (menuContentShown) {
            hideMenuContentLayout();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Tab taps are ignored from the moment a panel opens until hideMenuContentLayout starts
        // closing it.
        if (!menuEnabled) {
            return;
        }
        int tag = (int) v.getTag();
        showSettingPanel(tag);
    }

    private SettingChangedListener settingChangedListener;

    /**
     * 导出视频，如果是顺序播放的话先提取出来音频剪辑再合并。如果是混合播放，则就一个音频，直接用。
     */
    private void exportVideo() {
        // Playback is paused and the DrawPad is stopped before any audio work starts. The file at
        // mergedAudioPath, which the DrawPad was given for encoding, is what both routes then add
        // audio to.
        showProgressDialog(false, "视频合成中...");
        togglePlayback(true);
        if (drawPadView != null && drawPadView.isRunning()) {
            drawPadView.stopDrawPad();
        }
        // In order mode every clip's audio is extracted and chained. In mixed mode only the first
        // clip's path is passed on.
        if (playInOrder){
            startExtractAudio();
        } else {
            mergeAudioAndFinish(avList.get(0).getVideoPath());
        }
    }

    private void initRecyclerView() {
        previewAdapter = new VideoPreviewAdapter(this);
        // Horizontal strip whose scrollListener turns the scroll position into a seek.
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecyclerView.setAdapter(previewAdapter);
        frameRecyclerView.addOnScrollListener(scrollListener);
    }

    //--------------------------------------------------以下是叠杀处理逻辑-----------------------------------------------------

    private void initPlayer(List<AV> avs) {
        // The counter is reset before loading, so onItemPrepared runs its start logic only when
        // every source in this batch has reported prepared.
        finishedCount = 0;
        layerHelper.clearItems();
        // Sources are passed in avList order, because syncFramesWithProgress looks up avList at
        // the helper's current index.
        layerHelper.loadSources(toPathList(avs));
    }

    private void updatePlayIcon(boolean isPlaying) {
        // Callers pass true while playing, which shows edit_on_ico.
        playImageButton.setImageResource(isPlaying ? R.drawable.edit_on_ico : R.drawable.edit_off_ico);
    }

    private void ensurePlayable() {
        if (CommUtil.isEmpty(avList)){
            return;
        }
    }

    /**
     * pause=true stops the icon, polling and layers but leaves the progress timer to the caller.
     * pause=false restarts the timer and then the current layer.
     */
    private void togglePlayback(boolean pause) {
        if (drawPadView == null) {
            return;
        }
        if (pause) {
            updatePlayIcon(false);
            frameRecyclerView.stopPolling();
            layerHelper.pauseAll();
        } else {
            startProgressUpdates();
            applyCurrentLayer();
            updatePlayIcon(true);
        }
    }

    /**
     * Used in mixed mode: restarts the timer and rebuilds the strip from the first clip.
     */
    private void resumePlayback() {
        if (CommUtil.isEmpty(avList)){
            return;
        }
        startProgressUpdates();
        rebuildLayers();
    }


    /************************叠杀处理方法****************************/

    /**
     * path 视频文件的路径
     * subscriber 接收合成结果
     */
    private void mergeAudioInBackground(String path, Subscriber subscriber) {
        // If there is no file at mergedAudioPath, tempOutputPath keeps its earlier value and
        // onAudioMerged decides from whether that file exists.
        if (LanSongFileUtil.fileExist(mergedAudioPath)) {
            tempOutputPath = AudioEditor.mergeAudioNoCheck(path, mergedAudioPath, true);
        }
        // The value is ignored. The emission only moves the result handling onto the main thread.
        subscriber.onNext(true);
    }

    private void onAudioMerged(Object unused) {
        dismissProgressDialog();
        // The editor opens only for an existing file. Otherwise a toast is shown and the screen
        // stays open.
        if (LanSongFileUtil.fileExist(tempOutputPath)) {
            VideoTrimActivity.start(activity, tempOutputPath, "直接编辑", true, null, AVType.SUBTITLE_VIDEO_EDIT);
            finish();
        } else {
            Toast.makeText(this, "目标文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void onFrameLoaded(@Nullable Bitmap bitmap, String path) {
        // currentVideoPath changes with each loadVideoFrames call, so late frames from an earlier
        // video are dropped. runTask with a zero delay hands the add to the UI thread.
        if (bitmap == null || !path.equals(currentVideoPath)) return;
        UiThreadExecutor.runTask("", () -> showFirstFrame(bitmap), 0);
    }

    private DissolveLayerHelper.LayerItem findLayerItem(String path) {
        return layerHelper.findItemBySource(path);
    }

    @NonNull
    private List<String> toPathList(List<AV> avs) {
        // Keeps avList order. An empty list gives an empty result.
        List<String> sources = new ArrayList<>(avs.size());
        for (AV av : avs) {
            sources.add(av.getVideoPath());
        }
        return sources;
    }

    //---------------------------------------TAB菜单处理----------------------------------------

    @Override
    protected void hideMenuContentLayout() {
        // The guard makes repeated calls harmless; onBackPressed and onSettingChanged both call
        // this.
        if (!menuContentShown) {
            return;
        }
        menuContentShown = false;
        // The panel height, menu bar height and DrawPad height decide how far the preview moves
        // and shrinks. For example, with a 600 px panel, a 120 px menu and a 1200 px DrawPad,
        // newTranslationY is 480, the new height is 720 and the scale is 0.6. The preview
        // therefore animates from −240 px and 0.6 back to 0 and 1.
        int dissolveUiHeight = menuContentLayout.getHeight();
        float oldDrawPadH = drawPadView.getHeight(); //原DrawPad的高度
        float originViewHeight = menuLayout.getHeight();
        float newTranslationY = dissolveUiHeight - originViewHeight;
        float newDrawPadH = oldDrawPadH - dissolveUiHeight + originViewHeight;
        float scale = newDrawPadH / oldDrawPadH;

        // The bottom area slides down by the panel height while the menu bar scales back to full
        // height.
        hideBottomAnimator = ObjectAnimator.ofFloat(bottomLayout,"translationY",0,dissolveUiHeight);
        hideLayoutAnimator = ObjectAnimator.ofFloat(videoFrameProgressLayout,"translationY",originViewHeight,0);
        hideMenuScaleAnimator = ObjectAnimator.ofFloat(menuLayout,"scaleY",0,1f); //移动过程中高度变化
        hidePreviewTranslateAnimator = ObjectAnimator.ofFloat(drawPadView,"translationY",-newTranslationY/2f,0); //预览下移
        hidePreviewScaleXAnimator = ObjectAnimator.ofFloat(drawPadView,"scaleX",scale,1f); //宽度变换
        hidePreviewScaleYAnimator = ObjectAnimator.ofFloat(drawPadView,"scaleY",scale,1f);

        showMenuAnimSet = new AnimatorSet();
        showMenuAnimSet.setDuration(ANIM_DURATION_MS);
        showMenuAnimSet.playTogether(hideBottomAnimator,hideLayoutAnimator,hideMenuScaleAnimator,hidePreviewTranslateAnimator,hidePreviewScaleXAnimator,hidePreviewScaleYAnimator);
        showMenuAnimSet.start();
        //动画结束
        showMenuAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                bottomLayout.setTranslationY(0);
            }
        });
        // Tabs become tappable as soon as closing starts, not when it ends.
        menuEnabled = true;

    }

    /**
     * 点击顶部tab，打开不同的设置面板。
     * @param tag
     */
    private void showSettingPanel(int tag) {
        if (menuContentShown) {
            return;
        }
        menuContentShown = true;
        // A tag outside 0 to 2 changes no content but still runs the opening animation and
        // disables the tabs.
        switch (tag) {
            case 0:
                menuContentLayout.removeAllViews();
                DissolveSettingView settingView = new DissolveSettingView(this);
                settingView.setUp(settingChangedListener);
                menuContentLayout.addView(settingView);
                break;
            case 1:
                menuContentLayout.removeAllViews();
                DissolveBackgroundSettingView dissolveBackgroundSettingView = new DissolveBackgroundSettingView(this);
                dissolveBackgroundSettingView.setUp(settingChangedListener);
                menuContentLayout.addView(dissolveBackgroundSettingView);
                break;
            case 2:
                menuContentLayout.removeAllViews();
                DissolveOrderSettingView orderSettingView = new DissolveOrderSettingView(this);
                // Only the order panel receives the clip list.
                orderSettingView.setUp(avList,settingChangedListener);
                menuContentLayout.addView(orderSettingView);
                break;

        }
        //开始执行动画
        startShowMenuAnimation();
        // The tabs stay disabled until hideMenuContentLayout runs.
        menuEnabled = false;
    }

    private void startShowMenuAnimation() {
        float oldDrawPadH = drawPadView.getHeight(); //原DrawPad的高度
        // Unlike hideMenuContentLayout, which measures menuContentLayout, this uses a fixed panel
        // height. With a 1200 px DrawPad and a 120 px menu, it gives the same 0.6 scale and −240
        // px shift as the closing example.
        int dissolveUiHeight = 600; // 这个高度应该是测量获得
        float originViewHeight = menuLayout.getHeight();
        float newTranslationY = dissolveUiHeight - originViewHeight;
        float newDrawPadH = oldDrawPadH - dissolveUiHeight + originViewHeight;
        float scale = newDrawPadH / oldDrawPadH;

        // The bottom area rises from 600 px below, the progress row moves down by the menu height,
        // and the menu bar collapses to zero height.
        showBottomAnimator = ObjectAnimator.ofFloat(bottomLayout,"translationY",dissolveUiHeight,0);
        showLayoutAnimator = ObjectAnimator.ofFloat(videoFrameProgressLayout,"translationY",0,originViewHeight);
        showMenuScaleAnimator = ObjectAnimator.ofFloat(menuLayout,"scaleY",1f,0); //移动过程中高度变化
        showPreviewTranslateAnimator = ObjectAnimator.ofFloat(drawPadView,"translationY",0,-newTranslationY/2f); //预览上移
        scaleXAnimator = ObjectAnimator.ofFloat(drawPadView,"scaleX",1f,scale); //宽度变换
        scaleYAnimator = ObjectAnimator.ofFloat(drawPadView,"scaleY",1f,scale);

        hideMenuAnimSet = new AnimatorSet();
        hideMenuAnimSet.setDuration(ANIM_DURATION_MS);
        hideMenuAnimSet.playTogether(showBottomAnimator,showLayoutAnimator,showMenuScaleAnimator,showPreviewTranslateAnimator,scaleXAnimator,scaleYAnimator);
        hideMenuAnimSet.start();
    }

    //----------------------------------播放逻辑-----------------------------
    private static final int MSG_UPDATE_PROGRESS = 11;
    private Handler progressHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each handled tick schedules the next one 500 ms later, so a single message keeps the
            // label updating until stopProgressUpdates or onPause removes it. If layerHelper is
            // null the chain ends.
            if (msg.what == MSG_UPDATE_PROGRESS && layerHelper != null) {
                try{
                    // 从当前播放的视频获取进度
                    int currentPosition = layerHelper.getCurrentPosition()/1000; //得到当前的播放时长
                    String currentPlayTimeText = VideoPreviewProgressBar.formatMicros(currentPosition);
                    playTimeText.setText(currentPlayTimeText);
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                // 每隔一定时间再发送进度更新消息
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //----------获取滚动距离--------------
            int rvContentLength = recyclerView.computeHorizontalScrollExtent(); //相当于屏幕可以显示的距离
            int rvHSrollLength = recyclerView.computeHorizontalScrollRange();  //相当于屏幕和屏幕以外可以显示的
            // The scroll fraction is offset / (range − extent), the part of the strip that can
            // scroll. For example, range 2000 px, extent 800 px and offset 600 px give 600 / 1200
            // = 0.5. If the content fits inside the view, the divisor is 0 and the fraction is
            // taken as 0.
            int scrollableLength = rvHSrollLength - rvContentLength;
            float curScrollR = scrollableLength > 0 ? (1.0f * recyclerView.computeHorizontalScrollOffset()) / scrollableLength : 0f;
            // On idle the strip fraction becomes a seek, and on drag start playback pauses. The
            // settling state does nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //停止滚动
                seekToProgress(curScrollR);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //拖动
                onScrollDragging();
            }
        }
    };

    private void onScrollDragging() {
        // In order mode only the clip shown in the strip pauses. In mixed mode every layer pauses.
        if (playInOrder) {
            pausePlayback();
        } else {
            showPausedState();
        }
    }

    private void seekToProgress(float progress) {
        // The same fraction is applied to one clip in order mode or to all clips in mixed mode.
        if (playInOrder) {
            seekPlayback(progress);
        } else {
            scrollPlayback(progress);
        }
    }

    /**
     * The order-mode restart: the icon, then the strip (rebuilt or resumed according to
     * needsRefresh), then the timer.
     */
    private void restartPlaybackIfNotEmpty() {
        if (CommUtil.isEmpty(avList)){
            return;
        }
        updatePlayIcon(true);
        syncFramesWithProgress();
        startProgressUpdates();
    }

    /**
     * 当DrawPad停止播放的时候，停止更新时间
     */
    private void stopProgressUpdates() {
        // Stops only the timer. Layers and frame polling are left as they are.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    private void showPausedState() {
        updatePlayIcon(false);
        layerHelper.pauseAll();
    }

    /**
     * 当DrawPad自动运行播放的时候，开始更新时间
     */
    private void startProgressUpdates() {
        // Removing first prevents two tick chains from running at once, which would update the
        // label twice as often.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    private void applyCurrentLayer() {
        if (playInOrder) {
            // The tag is the video path set by setupFrames, so the clip whose frames are shown is
            // the one resumed. It stays null until setupFrames has run.
            String tag = (String) frameRecyclerView.getTag();
            DissolveLayerHelper.LayerItem item = findLayerItem(tag);
            layerHelper.playItem(item);
            restartPlaybackIfNotEmpty();

        } else {
            // In mixed mode all layers start. resumePlayback then restarts the timer and rebuilds
            // the first clip's strip.
            layerHelper.startAll(-1);

            ensurePlayable();
            resumePlayback();
        }
    }

    private void pausePlayback() {
        updatePlayIcon(false);
        layerHelper.pauseItem(findLayerItem((String) frameRecyclerView.getTag()));
    }

    private void scrollPlayback(float progress) {
        // The strip position is set before the seek, so the scroll and the video agree.
        frameRecyclerView.setProgress(progress);
        updatePlayIcon(true);
        layerHelper.seekAll(progress);
    }

    private void seekPlayback(float progress) {
        frameRecyclerView.setProgress(progress);
        updatePlayIcon(true);
        DissolveLayerHelper.LayerItem item = findLayerItem((String) frameRecyclerView.getTag());
        layerHelper.playItemAt(item, progress);
    }

    @Override
    public void onItemPrepared(DissolveLayerHelper.LayerItem item) {
        // The start logic runs only when the count equals avList.size(). An extra callback pushes
        // the count past the size and does nothing.
        finishedCount++;
        if (finishedCount == avList.size()) {
            if (playInOrder) {
                // In order mode the DrawPad is built 200 ms later. The delay is posted on
                // progressHandler, so onDestroy removes it if the screen closes first.
                progressHandler.postDelayed(this::restartPreview,200);
            } else {
                layerHelper.startAll(0);
                resumePlayback();
            }

        }
    }

    private void restartPreview() {
        // The DrawPad is always set up from the first clip's media info.
        prepareDrawPad(avList);
    }

    private int finishedCount = 0;
    @Override
    public void onItemSelected(DissolveLayerHelper.LayerItem item) {
        // In order mode the selected clip restarts from 0 with a rebuilt strip. In mixed mode
        // everything restarts from 0, but only if that clip is not already playing.
        if (playInOrder) {
            needsRefresh = true;
            if (layerHelper.playItemAt(item, 0)) {
                restartPlaybackIfNotEmpty();
            }
        } else {
            if (!layerHelper.isItemPlaying(item)) {
                layerHelper.startAll(0);
                needsRefresh = true;
                updatePlayIcon(true);
                resumePlayback();
            }
        }
    }

    @Override
    public void onItemDeselected(DissolveLayerHelper.LayerItem item) {
        // Deselection has an effect only in order mode.
        if (playInOrder) {
            updatePlayIcon(false);
            layerHelper.pauseItem(item);
            frameRecyclerView.stopPolling();
        }
    }

    @Override
    public void onItemCompleted(DissolveLayerHelper.LayerItem item, String path) {
        // 每个素材播放结束会通知到这里
        if (playInOrder) {
            // When the last clip in avList finishes, the helper's index is reset before
            // playNextItem runs. With clips A, B and C, the end of C triggers the reset. The strip
            // is cleared and marked stale, so restartPlaybackIfNotEmpty loads frames for the new
            // current clip.
            if (path != null && path.equals(avList.get(avList.size() - 1).getVideoPath())) {
                // 最后一个素材播放结束
                layerHelper.resetIndex();
            }
            previewAdapter.clearBitmaps();
            needsRefresh = true;
            layerHelper.playNextItem();
            restartPlaybackIfNotEmpty();
        } else {
            // In mixed mode only the first clip's completion stops playback. Other clips finishing
            // are ignored.
            if (path != null && path.equals(avList.get(0).getVideoPath())) {
                needsRefresh = true;
                stopProgressUpdates();
                togglePlayback(true);
            }
        }
    }

    /**
     * 加载第一个视频的帧列表
     */
    private void rebuildLayers() {
        if (CommUtil.isEmpty(avList)){
            return;
        }
        // MediaPlayer.getDuration is in milliseconds, so integer division gives whole seconds; for
        // example, 12345 ms becomes 12.
        long duration = getPlayer(0).getDuration() / 1000;
        setupFrames(duration,avList.get(0).getVideoPath());
    }

    private void onSettingChanged(int type, @Nullable Object settingObject) {
        // 先处理空数据
        if (settingObject == null) {
            hideMenuContentLayout();
            return;
        }

        if (settingObject instanceof SettingItem) {
            SettingItem item = (SettingItem) settingObject;
            // The type is stored on the item so that setupDrawPadLayers can later choose the
            // matching kind of layer.
            if (item != null) {
                item.type = type;
            }
            if (type == TYPE_BACKGROUND_COLOR
                    || type == TYPE_BACKGROUND_PHOTO
                    || type == TYPE_BACKGROUND_GIF) {
                backgroundItem = item;
            } else if (type == TYPE_OVERLAY) {
                overlayItem = item;
            }
            // Background and overlay are re-applied for every SettingItem, whatever its type.
            applyBackgroundLayers();
        } else if (settingObject instanceof AV) {
            // 选中的放第一，其他在其后顺序不变。
            AV av = (AV) settingObject;
            // Moves the chosen clip to the front and keeps the rest in order. For example, [A, B,
            // C] with C chosen gives [C, A, B]. Every clip with the chosen path is dropped before
            // the chosen one is placed first. No reload happens here.
            List<AV> temp = new ArrayList<>();
            temp.add(av);
            for (AV av1 : avList) {
                if (!av1.getVideoPath().equals(av.getVideoPath())){
                    temp.add(av1);
                }
            }
            avList.clear();
            avList.addAll(temp);
        }else if (settingObject instanceof TempBean){
            TempBean data = (TempBean) settingObject;
            // A TempBean replaces both the mode and the clip list, and closes the panel.
            playInOrder = data.playInOrder;
            hideMenuContentLayout();

            avList.clear();
            avList.addAll(data.avs);

            List<String> avPaths = toPathList(avList);
            // Mixed mode always reloads, while order mode reloads only if the path list differs.
            // finishedCount is reset first, so onItemPrepared counts the new batch.
            if (!playInOrder) {
                layerHelper.releaseOverlayBitmap();
                finishedCount = 0;
                layerHelper.reloadSources(avPaths, !playInOrder);
            } else {
                //判断现在显示的和改变的数据是否一致，如果不一致再reload，避免重新加载视频导致的卡顿。
                boolean hasSameSource = layerHelper.hasSameSources(avPaths);
                if (!hasSameSource) {
                    layerHelper.releaseOverlayBitmap();
                    finishedCount = 0;
                    layerHelper.reloadSources(avPaths, !playInOrder);
                }
            }
        }
    }

    private void showFirstFrame(Bitmap bitmap) {
        previewAdapter.addBitmap(bitmap);
    }


    //-------------------------以下是监听进度条滚动加载视频缩略图相关-------------------------

    private void setupFrames(long zDuration,String videoPath) {
        // For a 30 s clip this gives 15 thumbnails and a strip width of 15 × dp40 / 2. At a dp40
        // of 120 px that is 900 px, and configure receives 30000 as the duration.
        int eachTime =2; //每隔eachTime秒选择一张图片

        int dp40 = DisplayUtils.dp2px(40f);
        int number = (int) (zDuration / eachTime);

        //每个图片40dp宽
        int frameRecyclerViewWidth = number * dp40 / eachTime;
        frameRecyclerView.configure(frameRecyclerViewWidth, zDuration * 1000);
        // Clearing here lets the item-count check in loadVideoFrames pass, so extraction runs.
        previewAdapter.clearBitmaps();
        String totalTimeString = VideoPreviewProgressBar.formatMicros(zDuration);
        totalTimeText.setText(totalTimeString);
        loadVideoFrames(this, videoPath, number, 0, zDuration);
        // Polling starts before the tag is set. applyCurrentLayer, pausePlayback and seekPlayback
        // read that tag to find the clip.
        frameRecyclerView.startPolling();
        //记录当前帧列表对应的视频
        frameRecyclerView.setTag(videoPath);

    }

    /**
     * 起止以秒为单位
     */
    private void loadVideoFrames(Context context, String videoPath, int number, long startSeconds,long endSeconds) {
        // A blank path or a missing file shows a toast. The strip stays empty and currentVideoPath
        // is not changed.
        if (TextUtils.isEmpty(videoPath) || !(new File(videoPath).exists())){
            Toast.makeText(context,"视频加载失败，请重试",Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the count check, so onFrameLoaded accepts only this video's frames even when
        // extraction is skipped.
        currentVideoPath = videoPath;
        // If the adapter already holds more than two thumbnails, no new extraction starts.
        if (previewAdapter.getItemCount() > 2){
            return;
        }
        // Each bitmap comes back through onFrameLoaded together with its source path.
        VideoTrimmerUtil.extractFramesWithPath(videoPath,number, startSeconds, endSeconds, (bitmap, path) -> {
            onFrameLoaded(bitmap, path);
        });
    }

    private void startExtractAudio() {
        // The shared counter and list are reset, and the chain starts at clip 0.
        wavPaths.clear();
        clipIndex = 0;
        extractWav(avList.get(0).getVideoPath());
    }

    private void extractWav(String videoPath) {
        Context context = this;
        // The work runs on an io thread. The subscriber ignores values; extractWavInBackground
        // moves on to the next clip itself.
        Observable.create(subscriber -> extractWavInBackground(context, videoPath, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {});
    }

    private void extractWavInBackground(Context context, String videoPath, Subscriber subscriber) {
        String newWavPath = LocalFileManager.createTempPath(context) + File.separator + System.currentTimeMillis() + ".wav";
        // The command makes 16-bit PCM, 16 kHz, mono audio with no video, and overwrites any
        // existing file. Each path is passed as one argument, even if it contains a space.
        String[] formatCommand = {"-i", videoPath, "-acodec", "pcm_s16le", "-ar", "16000", "-ac", "1", "-vn", "-y", newWavPath};
        int result = videoEditor.executeVideoEditor(formatCommand);
        // Zero means success. With three clips, the third success brings clipIndex to 3, which is
        // at least the list size, so merging starts. Any non-zero result ends the chain through
        // onExportFailed, which posts its work to the UI thread.
        if (result == 0) {
            clipIndex++;
            wavPaths.add(newWavPath);
            if (clipIndex >= avList.size()) {
                mergeAudioTracks(wavPaths);
                return;
            }
            extractWav(avList.get(clipIndex).getVideoPath());
        } else {
            onExportFailed();
        }
    }

    private void mergeAudioTracks(List<String> paths) {
        // concatAudio emits the final audio path. An error ends the export through onExportFailed.
        ObservableDecorator.decorate(Observable.create((Subscriber<? super String> subscriber) -> concatAudio(paths, subscriber)))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onExportFailed();
                    }

                    @Override
                    public void onNext(Object result) {
                        // The emitted value is the path of the merged audio file.
                        composeAudioTrack(result.toString());
                    }
                });
    }

    /**
     * 把分离出来的wav转为mp3后拼接，再转为单声道并输出mp3
     */
    private void concatAudio(List<String> paths, Subscriber subscriber) {
        // Each WAV is converted to MP3 and concatenated in clip order. The result is converted to
        // mono WAV and then to MP3 by the audioEditor field, and that path is emitted.
        AudioEditor editor = new AudioEditor();
        List<String> mp3Paths = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            mp3Paths.add(editor.executeConvertWavToMp3(paths.get(i), 0));
        }
        AudioConcat audioConcat = new AudioConcat(this);
        for (int i = 0; i < mp3Paths.size(); i++) {
            audioConcat.addAudio(mp3Paths.get(i));
        }
        String monoWavPath = editor.executeConvertToMonoWav2(audioConcat.concat(), -1);
        audioConcat.release();
        subscriber.onNext(audioEditor.executeConvertWavToMp3(monoWavPath, 0));
    }

    private void composeAudioTrack(String audioPath) {
        // Composition needs the DrawPad's file. If it is missing, the export fails before any
        // config is built.
        if (!LanSongFileUtil.fileExist(mergedAudioPath)) {
            onExportFailed();
            return;
        }
        final ArrayList<ComposeUtils.AudioLayerConfig> audioLayerConfigs = new ArrayList<>();
        ComposeUtils.AudioLayerConfig config = new ComposeUtils.AudioLayerConfig(audioPath, 0, 0, -1, 1f);
        audioLayerConfigs.add(config);
        // Progress updates are ignored. Success opens the editor, and failure shows a toast.
        ComposeUtils.composeVideo(this, mergedAudioPath, 0, audioLayerConfigs, (time, percent) -> {

        }, outputPath -> {
            openTrimmerAndFinish(outputPath);
        }, code -> {
            onExportFailed();

        }, true);
    }

    private void prepareDrawPad(List<AV> videos) {
        // Only the first clip's frame rate sets the refresh rate and the encode rate.
        MediaInfo mediaInfo = new MediaInfo(videos.get(0).getVideoPath()); //只获取第一个视频的信息。
        // If prepare fails, nothing further happens and the DrawPad is not started.
        if (mediaInfo.prepare()) {
            //按视频的帧率来刷新.
            drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, (int) mediaInfo.vFrameRate);
            // Posted so that the view has been laid out and getHeight returns its real height.
            drawPadView.post(() -> setupDrawPadSize(mediaInfo));
        }
    }

    private void setupDrawPadSize(MediaInfo mediaInfo) {
        int realHeight = drawPadView.getHeight();
        // The width is derived from the height at 9:16; for example, a height of 1280 gives a
        // width of 720.
        int realWidth = (realHeight * 9) / 16;
        drawPadView.setRealEncodeEnable(realWidth, realHeight, (int) mediaInfo.vFrameRate, mergedAudioPath);
        // The size callback is what builds the layers and resets playback state.
        drawPadView.setDrawPadSize(realWidth, realHeight, (width, height) -> {
            onDrawPadSizeChanged(width, height);
        });
    }

    private void onDrawPadSizeChanged(int width, int height) {
        // Layers are built first, so a playback restart in resetLayerState finds them in place.
        setupDrawPadLayers();
        resetLayerState();
    }

    /**
     * 启动DrawPad，添加背景图层、视频图层和覆盖层。
     */
    private void setupDrawPadLayers() {
        // Layers are built only if startDrawPad succeeds. Existing layers are removed and
        // bitmapLayer is dropped, so a fresh background layer is always added.
        if (drawPadView.startDrawPad()) {
            drawPadView.removeAllLayer();
            if (bitmapLayer != null) {
                drawPadView.removeLayer(bitmapLayer);
                bitmapLayer = null;
            }
            if (backgroundItem != null) {
                if (bitmapLayer != null) {
                    drawPadView.removeLayer(bitmapLayer);
                    bitmapLayer = null;
                }
                if (gifLayer != null) {
                    drawPadView.removeLayer(gifLayer);
                    gifLayer = null;
                }
                switch (backgroundItem.type) {
                    case TYPE_BACKGROUND_COLOR: {
                        // A solid colour becomes an 8 × 8 filled bitmap, which is scaled to the
                        // pad size below.
                        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.parseColor(backgroundItem.getValue()));
                        bitmapLayer = drawPadView.addBitmapLayer(bitmap);
                        break;
                    }
                    case TYPE_BACKGROUND_PHOTO:
                        bitmapLayer = drawPadView.addBitmapLayer(BitmapFactory.decodeFile(backgroundItem.getValue()));
                        break;
                    case TYPE_BACKGROUND_GIF:
                        gifLayer = drawPadView.addGifLayer(backgroundItem.getValue());
                        break;
                }
            }
            // With no background chosen, or none created, a black 8 × 8 bitmap is used.
            if (bitmapLayer == null && gifLayer == null) {
                // 没有设置背景时使用黑色背景
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLACK);
                bitmapLayer = drawPadView.addBitmapLayer(bitmap);
            }
            Layer background = bitmapLayer;
            if (background == null) {
                background = gifLayer;
            }
            if (background != null) {
                // The background is stretched to the full pad size.
                background.setScaledValue(background.getPadWidth(), background.getPadHeight());
            }
            layerHelper.layoutGrid(3, 2);
            // The overlay value is looked up as a resource id and decoded. An empty value or no
            // overlay item hides the overlays.
            if (overlayItem != null && !TextUtils.isEmpty(overlayItem.getValue())) {
                Bitmap overlayBitmap = ResUtils.decodeBitmap(ResUtils.getResId(overlayItem.getValue()));
                layerHelper.setOverlayBitmap(overlayBitmap);
            } else {
                layerHelper.hideOverlays();
            }
        }
    }

    private void resetLayerState() {
        // Marks the strip stale so that the next restart rebuilds it.
        needsRefresh = true;
        if (playInOrder) {
            // In order mode playback restarts only if the helper reports a clip playing. In mixed
            // mode every layer except the first is muted, and mixed export likewise takes its
            // audio from the first clip.
            if (layerHelper.isCurrentPlaying()) {
                restartPlaybackIfNotEmpty();
            }
        } else {
            layerHelper.muteAllExceptFirst();
        }

    }

    private void syncFramesWithProgress() {
        // When the strip is still current, only polling resumes and no frames are reloaded.
        if (!needsRefresh) {
            frameRecyclerView.startPolling();
            return;
        }
        needsRefresh = false;
        // The helper's current index selects the clip in avList whose frames are loaded.
        setupFrames(layerHelper.getDuration() / 1000,avList.get(layerHelper.getCurrentIndex()).getVideoPath());
    }

    private void openTrimmerAndFinish(String path) {
        dismissProgressDialog();
        VideoTrimActivity.start(activity, path,"直接编辑",true,null,AVType.SUBTITLE_VIDEO_EDIT);
        finish();
    }

    private void onExportFailed() {
        // Posted to the UI thread because it is also called from io-thread work and composition
        // callbacks.
        UiThreadExecutor.runTask("", () -> {
            dismissProgressDialog();
            Toast.makeText(this, "视频合成失败", Toast.LENGTH_SHORT).show();
        }, 0);
    }

    private void mergeAudioAndFinish(String videoPath) {
        Observable.create((Subscriber<? super Boolean> subscriber) -> mergeAudioInBackground(videoPath, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAudioMerged);
    }

    private static final long ANIM_DURATION_MS = 300L;
    private MediaPlayer getPlayer(int index) {
        // Only called with index 0, in rebuildLayers.
        return layerHelper.getItem(index).getPlayer();
    }

    private void applyBackgroundLayers() {
        Layer background = null;
        // With no background item, only the overlay handling below runs.
        if (backgroundItem != null) {
            if (gifLayer != null) {
                drawPadView.removeLayer(gifLayer);
                gifLayer = null;
            }
            switch (backgroundItem.type) {
                case TYPE_BACKGROUND_COLOR:
                    Bitmap bitmap = null;
                    // An exception while creating or colouring the bitmap is printed, not thrown.
                    // The layer changes only when bitmap is non-null.
                    try {
                        bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.parseColor(backgroundItem.getValue()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An existing bitmap layer is reused through switchBitmap rather than
                    // replaced.
                    if (bitmapLayer != null) {
                        if (bitmap != null) {
                            bitmapLayer.switchBitmap(bitmap);
                            bitmapLayer.setScaledValue(drawPadView.getDrawPadWidth(), drawPadView.getDrawPadHeight());
                            background = bitmapLayer;
                        }
                    } else {
                        if (bitmap != null) {
                            BitmapLayer currentBitmapLayer = drawPadView.addBitmapLayer(bitmap);
                            background = currentBitmapLayer;
                            bitmapLayer = currentBitmapLayer;
                        }
                    }
                    break;
                case TYPE_BACKGROUND_PHOTO:
                    if (bitmapLayer != null) {
                        bitmapLayer.switchBitmap(BitmapFactory.decodeFile(backgroundItem.getValue()));
                        bitmapLayer.setScaledValue(drawPadView.getDrawPadWidth(), drawPadView.getDrawPadHeight());
                        background = bitmapLayer;
                    } else {
                        BitmapLayer currentBitmapLayer = drawPadView.addBitmapLayer(BitmapFactory.decodeFile(backgroundItem.getValue()));
                        background = currentBitmapLayer;
                        bitmapLayer = currentBitmapLayer;
                    }
                    break;
                case TYPE_BACKGROUND_GIF:
                    // A GIF background removes the bitmap layer, so only the GIF layer remains.
                    if (bitmapLayer != null) {
                        drawPadView.removeLayer(bitmapLayer);
                        bitmapLayer = null;
                    }
                    GifLayer currentGifLayer = drawPadView.addGifLayer(backgroundItem.getValue());
                    background = currentGifLayer;
                    gifLayer = currentGifLayer;
                    break;
            }
        }
        if (background != null) {
            // The new or reused background is moved to the back of the layer stack and stretched
            // to the DrawPad size.
            drawPadView.bringLayerToBack(background);
            background.setScaledValue(drawPadView.getDrawPadWidth(), drawPadView.getDrawPadHeight());
        }
        // A missing overlay item or an empty value hides the overlays. Otherwise the resource
        // bitmap is applied.
        if (overlayItem != null) {
            if (TextUtils.isEmpty(overlayItem.getValue())) {
                layerHelper.hideOverlays();
            } else {
                Bitmap overlayBitmap = ResUtils.decodeBitmap(ResUtils.getResId(overlayItem.getValue()));
                layerHelper.setOverlayBitmap(overlayBitmap);
            }
        } else {
            layerHelper.hideOverlays();
        }
    }
}
