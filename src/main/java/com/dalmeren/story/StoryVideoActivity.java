/*
 * Runs the story video editor: a main video sits inside a 600-unit-wide template canvas, over an
 * optional background video, with template units, lyric lines and an opening animation drawn above
 * it. Preview and export stack the same five levels in the same order: background video,
 * background canvas, main video, foreground canvas, opening-animation canvas. Both call
 * drawBackground, drawForeground and drawOpenAnimation. Clock values are microseconds in duration
 * and the DrawPad but milliseconds in MediaPlayer, so they are divided or multiplied by 1000 at
 * each boundary. Edits go into the AV's StoryCacheInfo, and structural changes call
 * restartPlayback, which rebuilds every player and layer from zero.
 */
package com.dalmeren.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.SubtitleEditor;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.OptionDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.SelectShapeDialog;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.LocalData;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.material.MaterialTemplateData;
import com.dalmeren.material.MaterialTemplateResult;
import com.dalmeren.moments.LayerPositionInfo;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingMusicVolumeView;
import com.dalmeren.subtitles.subviews.SettingOpenAnimationView;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.BesselUtil;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.CommonProgressBar;
import com.dalmeren.view.DrawUnitListView;
import com.dalmeren.view.LineInfoListView;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.Layer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.LineInfoListDrawer;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.MaterialTextLineListTouchView;
import com.valnero.animation.widget.material.OpenAnimationDrawer;
import com.valnero.animation.widget.material.TouchView;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import rx.functions.Action1;

/**
 * Helpers called here without a local definition are inherited: the title bar, progress dialog,
 * toasts, layer builders for preview and export, the text and shape modify helpers, kadian and
 * animation setters, and mSettingWordKadianView.
 */
public class StoryVideoActivity extends BaseActivity {
    /**
     * Holds at most one settings panel at a time; showMenuContent sizes it and slides it up, and
     * hideMenuContentLayout slides it down and collapses its height to 0.
     */
    private LinearLayout menuContentLayout;
    /**
     * Only moved when the word-kadian panel is shown, which needs extra room;
     * hideMenuContentLayout animates it back to a translation of 0.
     */
    private View bottomLayout;
    /**
     * Preview surface; its measured width and height size the DrawPad and give the aspect used to
     * turn 600-unit template widths into template heights.
     */
    private DrawPadView drawPadView;
    /**
     * Kept at the same dimension ratio as drawPadView by applyScaleRatio, so touch coordinates
     * over the preview match the drawn frame.
     */
    private FrameLayout touchViewContainer;
    /**
     * The five touch views overlay the preview. getTouchViews lists them so that
     * clearOtherSelections can leave only one of them with a selection.
     */
    private LayerTouchView bgLayerTouchView;
    private MaterialTemplateTouchView templateBgTouchView;
    private LayerTouchView layerTouchView;
    private MaterialTemplateTouchView templateFgTouchView;
    private MaterialTextLineListTouchView textLineListTouchView;

    /**
     * Main video file; its length sets duration and its player is the clock that every canvas
     * callback reads.
     */
    private String videoPath;
    /**
     * Placement of the main video: container rectangle in template units, crop fractions, filter
     * index and video volume; rebuilt by initLayerInfo whenever it is null.
     */
    private LayerPositionInfo layerPositionInfo;
    /**
     * Main player. Canvas callbacks return early while it is null, so nothing above the video
     * layers is drawn until prepareMainVideo creates it.
     */
    private MediaPlayer mediaPlayer;
    private Layer layer;

    /**
     * Background video file; null or empty means none, and prepareBgVideo then creates no player
     * or layer. Its player is prepared with volume 0, so only the main video and imported audio
     * are heard.
     */
    private String bgVideoPath;
    private LayerPositionInfo bgVideoLayerPositionInfo;
    private MediaPlayer bgVideoPlayer;
    private Layer bgVideoLayer;

    /**
     * Imported music file; null or empty means no audio player and no audio layer in the export.
     */
    private String audioPath;
    private MediaPlayer audioPlayer;
    /**
     * Volume applied to both channels of the audio player, and passed as the audio layer volume
     * when exporting.
     */
    private float audioVolume = 1f;

    /**
     * Length of the main video in microseconds, read from MediaInfo; it stays 0 when prepare
     * fails. getDuration2 returns it, and most callers divide by 1000 to get milliseconds.
     */
    private long duration;
    /**
     * Set once the DrawPad has started in startPreview and cleared by releasePlayers. Seeks are
     * ignored while it is false, and the progress bar starts a new preview instead of resuming.
     */
    private boolean padRunning = false;

    /**
     * Draws the current template and is shared by both template touch views. drawBackground asks
     * it only for the background, and drawForeground for everything else.
     */
    private MaterialDrawer materialDrawer;

    /**
     * Template whose coordinates are 600 units wide; its height follows the preview aspect. Image,
     * shape and text units are added to it directly.
     */
    private StoryBgTemplate storyBgTemplate;
    /**
     * Draws the continuous lyric lines in textLineInfos; null until initLineInfoList builds it.
     */
    private LineInfoListDrawer lineInfoListDrawer;
    /**
     * Lyric lines kept apart from the template units. setLyricLines refills this same list object
     * and stores it in the cache. A draft replaces it with the cached list, which can be null.
     */
    private ArrayList<MaterialTextLineInfo> textLineInfos = new ArrayList<>();

    /**
     * Timeline bar. It drives play, pause and seek through its drag listener, and it shows the
     * time editors for lines and draw units.
     */
    private CommonProgressBar progressBar;
    /**
     * Opening animation settings; null means none is drawn. Created on first opening of its menu,
     * or restored from a draft.
     */
    private OpenAnimation openAnimation;

    /**
     * True while a settings panel is up; onBackPressed then closes the panel instead of leaving
     * the editor.
     */
    private boolean menuShowing = false;

    /**
     * Turns on anti-aliasing and bitmap filtering for every canvas the template and lyric drawers
     * paint on.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * True during export. All preview canvas callbacks return at once so they do not draw on the
     * drawers while export uses them.
     */
    private boolean composing = false;
    /**
     * Project record passed through the intent; it carries the scale index, duration in
     * milliseconds, root folder and the StoryCacheInfo that every edit is written to.
     */
    private AV av;

    /**
     * Starts the editor without a preset background template.
     */
    @Keep
    public static void start(Activity activity, AV av, String path, boolean isDraft) {
        start(activity, av, path, isDraft, null);
    }

    @Keep
    public static void start(Activity activity, AV av, String path, boolean isDraft, StoryBgTemplate template) {
        Intent intent = new Intent(activity, StoryVideoActivity.class);
        if (av == null) {
            av = new AV();
            av.setType(AV.TYPE_STORY);
            if (template != null) {
                intent.putExtra("material_template", template);
            }
        }
        intent.putExtra("av", av);
        intent.putExtra("path", path);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    /**
     * Sets the story layout and records a usage event.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_video_new);
        sendUmengEvent(activity, "func_video_story");
    }

    @Override
    protected void initViews() {
        // Title bar: save opens the export-ratio dialog, and the two extra buttons open the ratio
        // and opening-animation panels.
        setTitleBar("故事视频", v -> onBackClicked(v))
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the preview players and the bar before the export dialog. The
                        // export then uses its own timeline while the preview stays frozen.
                        pause();
                        new ComposeDialog(StoryVideoActivity.this, new Action1<Integer>() {
                            @Override
                            public void call(Integer resultIndex) {
                                showProgressDialog(false, "视频合成中，进度0%");
                                composeVideo(resultIndex);
                            }
                        }).show();
                    }
                })
                .setLeftText1("比例", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScaleMenu();
                    }
                }).setLeftText1Color(getResources().getColor(R.color.colorAccent))
                .setRightText2("开屏动画", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOpenAnimationMenu();
                    }
                }).setRightText2Color(getResources().getColor(R.color.colorAccent));

        // Gives each menu button two elevenths of the screen width, so about five and a half fit
        // across. On a 1080-pixel screen that is 1080*2/11 = 196 pixels after integer division.
        LinearLayout menuListView = findViewById(R.id.menu_list_view);
        int childCount = menuListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = menuListView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            childAt.setLayoutParams(layoutParams);
        }

        progressBar = findViewById(R.id.progress_bar);

        // Maps progress-bar gestures onto the players. Progress is a 0..1 fraction of duration in
        // microseconds; for example, 0.25 of 10,000,000 µs seeks to 2,500,000 µs, which is 2500 ms
        // for MediaPlayer.
        progressBar.setDragListener(new IDragListener() {
            @Override
            public void onStart() {
                // On first play no pad exists yet, so a full preview starts from zero. After a
                // pause the existing players are resumed instead.
                if (!padRunning) {
                    startPreview(0);
                } else {
                    resumePlayers();
                }
                progressBar.start();
            }

            @Override
            public void onPause() {
                pausePlayers();
            }

            @Override
            public void onDragging(float progress) {
                seekAllPlayers((long) (progress * getDuration2()));
            }

            @Override
            public void onDragBegin() {
                pausePlayers();
            }

            @Override
            public void onDragEnd(float progress) {
                seekAllPlayers((long) (progress * getDuration2()));
            }
        });

        bottomLayout = findViewById(R.id.bottomLayout);
        drawPadView = findViewById(R.id.draw_pad_view);
        touchViewContainer = findViewById(R.id.touch_view_container);
        templateBgTouchView = findViewById(R.id.template_bg_touch_view);
        bgLayerTouchView = findViewById(R.id.bg_layer_touch_view);
        layerTouchView = findViewById(R.id.layer_touch_view);
        templateFgTouchView = findViewById(R.id.template_fg_touch_view);
        textLineListTouchView = findViewById(R.id.text_line_list_touch_view);

        // The button's selected state is the lock flag. Toggling it flips the lock, and the toast
        // appears only when locking.
        findViewById(R.id.btn_lock_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                layerTouchView.setLocked(v.isSelected());
                if (layerTouchView.isLocked()) {
                    ToastUtils.show(activity, "视频层已锁定");
                }
            }
        });
        findViewById(R.id.btn_lock_sucai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                templateFgTouchView.setLocked(v.isSelected());
                if (templateFgTouchView.isLocked()) {
                    ToastUtils.show(activity, "素材层已锁定");
                }
            }
        });
        findViewById(R.id.btn_lock_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                templateBgTouchView.setLocked(v.isSelected());
                if (templateBgTouchView.isLocked()) {
                    ToastUtils.show(activity, "背景层已锁定");
                }
            }
        });

        // A null argument matches no view, so every touch view starts with its selection cleared.
        clearOtherSelections(null);

        menuContentLayout = findViewById(R.id.menuContentLayout);

        Intent intent = getIntent();
        av = (AV) intent.getSerializableExtra("av");
        boolean isDraft = intent.getBooleanExtra("isDraft", false);

        // An AV without cached story data gets a fresh StoryCacheInfo, so later setters on it
        // never meet null.
        StoryCacheInfo storyInfo = av.getStoryCacheInfo();
        if (storyInfo == null) {
            storyInfo = new StoryCacheInfo();
            av.setStoryCacheInfo(storyInfo);
        }

        // Draft: the video, template, placements, lyric lines, audio, volume and opening animation
        // all come from the cache instead of the intent.
        if (isDraft) {
            //初始化之前保存的信息
            videoPath = storyInfo.getVideoPath();
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            if (mediaInfo.prepare()) {
                // vDuration is in seconds; 12.5 s becomes 12,500,000 µs here.
                duration = (long) (mediaInfo.vDuration * 1000f * 1000f);
            }

            storyBgTemplate = storyInfo.getStoryBgTemplate();

            layerPositionInfo = storyInfo.getLayerPositionInfo();
            bgVideoPath = storyInfo.getBgVideoPath();
            bgVideoLayerPositionInfo = storyInfo.getBgVideoLayerPositionInfo();
            textLineInfos = storyInfo.getContinueLineInfos();
            audioPath = storyInfo.getAudioPath();
            audioVolume = storyInfo.getAudioVolume();
            // Builds the lyric drawer from the restored lines before the template is set up. It
            // returns without building one when the cache held no list.
            initLineInfoList();

            openAnimation = storyInfo.getOpenAnimation();
        } else {
            // New story: the video path comes from the intent, and any preset template is
            // stretched over the whole video before it is cached.
            videoPath = intent.getStringExtra("path");
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            if (mediaInfo.prepare()) {
                duration = (long) (mediaInfo.vDuration * 1000f * 1000f);
            }
            StoryBgTemplate template = (StoryBgTemplate) intent.getSerializableExtra("material_template");
            this.storyBgTemplate = template;
            if (template != null) {
                // setAllDrawUnitTimeRange takes milliseconds, so the microsecond duration is
                // divided by 1000; 12,500,000 µs becomes 0..12500 ms.
                this.storyBgTemplate.setAllDrawUnitTimeRange(0, getDuration2() / 1000);
                storyInfo.setStoryBgTemplate(this.storyBgTemplate);
            }
            storyInfo.setVideoPath(videoPath);
        }

        // The AV stores its length in milliseconds.
        av.setDuration(getDuration2() / 1000);

        initDrawPadListeners();

        // Creates the drawer and wires the template touch views. With no template yet, this asks
        // whether to load the default template.
        initTemplate();

        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundMenu();
            }
        });

        findViewById(R.id.menuImportAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicSelector();
            }
        });

        findViewById(R.id.mTextMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSubtitleAudioSource();
            }
        });

        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });

        findViewById(R.id.change_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeMenu();
            }
        });

        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageFromMedia();
            }
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnnouncerMenu();
            }
        });

        findViewById(R.id.menuSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerMenu();
            }
        });

        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHuaiJiuPersonMenu();
            }
        });

        findViewById(R.id.menuAddShape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShapeDialog();
            }
        });

        // Replaces the whole template with a picked one, normalises it to the 600-unit canvas and
        // the video length, caches it, and restarts the preview so the new video area takes
        // effect.
        findViewById(R.id.menuTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSelector mediaSelector = new MediaSelector(StoryVideoActivity.this);
                mediaSelector.selectPosterMaterialTemplate(new MediaSelector.MaterialTemplateCallback() {
                    @Override
                    public void onTemplateCaptured(MaterialTemplate template) {
                        if (template instanceof StoryBgTemplate) {
                            storyBgTemplate = (StoryBgTemplate) template;
                        } else {
                            storyBgTemplate = StoryBgTemplate.createFromMaterialTemplate(template);
                        }
                        storyBgTemplate.setWidth(600);
                        // The height follows the preview aspect; a 1080x1920 view gives
                        // 600*1920/1080 ≈ 1066.7 units.
                        storyBgTemplate.setHeight(600f * drawPadView.getHeight() / drawPadView.getWidth());
                        storyBgTemplate.setAllDrawUnitTimeRange(0, getDuration2() / 1000);
                        av.getStoryCacheInfo().setStoryBgTemplate(storyBgTemplate);
                        applyTemplate();
                        restartPlayback();
                    }
                });
            }
        });

        // Sets the view ratios from the saved scale index without restarting, since no preview
        // exists yet.
        applyScaleRatio(false);

        // startPreview sizes the pad from drawPadView's measured width and height. Those are still
        // zero during initViews, so the first preview is posted with a delay instead of started
        // here.
        if (!padRunning) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPreview(0);
                    progressBar.setDuration(getDuration2());
                    progressBar.start();
                }
            }, 500);
        }
    }

    /**
     * Opening-animation panel. Its settings are read every frame by drawOpenAnimation.
     */
    private void showOpenAnimationMenu() {
        menuContentLayout.removeAllViews();
        SettingOpenAnimationView settingAnimationView = new SettingOpenAnimationView(this);
        settingAnimationView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object value) {
                // Id 43 carries the style as a numeric string and restarts playback so the
                // animation is seen from the start. Id 44 carries the length in seconds and needs
                // no restart. Id -1 closes the panel.
                if (id == 43) {
                    SettingItem data = (SettingItem) value;
                    int style = Integer.parseInt(data.getValue());
                    openAnimation.setOpenAnimationStyle(style);
                    restartPlayback();
                } else if (id == 44) {
                    SettingItem data = (SettingItem) value;
                    float duration = Float.parseFloat(data.getValue());
                    openAnimation.setOpenAnimationDuration(duration);
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        // Created before the panel is shown, so the click handlers above never meet a null
        // animation.
        if (openAnimation == null) {
            openAnimation = new OpenAnimation();
            av.getStoryCacheInfo().setOpenAnimation(openAnimation);
        }
        settingAnimationView.setAnimation(openAnimation);
        showMenuContent(settingAnimationView);
    }

    /**
     * startPosition is in microseconds. Each player gets it divided by 1000 as milliseconds, and
     * the pad run time is reset to it unchanged.
     */
    private void startPreview(final long startPosition) {
        drawPadView.setDrawPadSize(drawPadView.getWidth(), drawPadView.getHeight(),
                new onDrawPadSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int viewWidth, int viewHeight) {
                        // Everything below runs only if the pad starts. The order of the add calls
                        // sets the stacking: background video, background canvas, main video,
                        // foreground canvas, then the opening animation on top.
                        if (drawPadView.startDrawPad()) {
                            playAudioFrom(startPosition / 1000);
                            // prepareBgVideo returns null when there is no background path or a
                            // player already exists. The null is cached too, and the touch view
                            // for the background video is hidden.
                            bgVideoLayerPositionInfo = prepareBgVideo(startPosition / 1000);
                            av.getStoryCacheInfo().setBgVideoLayerPositionInfo(bgVideoLayerPositionInfo);
                            if (bgVideoLayerPositionInfo != null) {
                                bgLayerTouchView.setVisibility(View.VISIBLE);
                                bgLayerTouchView.bindLayer(bgVideoLayer, bgVideoLayerPositionInfo, layerOperateListener);
                            } else {
                                bgLayerTouchView.setVisibility(View.GONE);
                            }
                            // The background-template touch view is shown only when the template
                            // has a background image.
                            if (storyBgTemplate != null && storyBgTemplate.hasBgImg()) {
                                templateBgTouchView.setVisibility(View.VISIBLE);
                            } else {
                                templateBgTouchView.setVisibility(View.GONE);
                            }

                            drawPadView.addCanvasLayer().addCanvasRunnable(new com.lansosdk.box.CanvasRunnable() {
                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                                    if (composing) {
                                        return;
                                    }

                                    if (mediaPlayer == null) {
                                        return;
                                    }
                                    // The frame time comes from the main player's position,
                                    // converted from ms to µs, not from presentationTimeUs. The
                                    // background then stays in step after seeks and loops.
                                    // getCurrentPosition throws IllegalStateException on a player
                                    // in a bad state, and the catch then skips the frame.
                                    long videoPts = 0;
                                    try {
                                        videoPts = mediaPlayer.getCurrentPosition() * 1000L;
                                        drawBackground(canvas, videoPts);

                                    } catch (Exception e) {
                                    }
                                }
                            });

                            // Added after the background canvas and before the foreground canvas,
                            // so the main video sits between them. The returned info is cached and
                            // bound to its touch view for dragging.
                            layerPositionInfo = prepareMainVideo(startPosition / 1000);
                            av.getStoryCacheInfo().setLayerPositionInfo(layerPositionInfo);
                            layerTouchView.bindLayer(layer, layerPositionInfo, layerOperateListener);

                            drawPadView.addCanvasLayer().addCanvasRunnable(new com.lansosdk.box.CanvasRunnable() {
                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                                    if (composing) {
                                        return;
                                    }

                                    if (mediaPlayer == null) {
                                        return;
                                    }
                                    // Loops playback. A position past the measured length is
                                    // wrapped back; with duration 10,000,000 µs, a position of
                                    // 10,040,000 µs seeks everything to 40,000 µs, and this frame
                                    // is skipped.
                                    long duration2 = getDuration2();
                                    long videoPts = mediaPlayer.getCurrentPosition() * 1000L;
                                    if (videoPts > duration2) {
                                        seekAllPlayers(videoPts % duration2);
                                        return;
                                    }
                                    // The bar is a view, so its progress is set through
                                    // runOnUiThread. The value is the fraction of the clip played,
                                    // e.g. 2,500,000 / 10,000,000 = 0.25.
                                    if (drawPadView.isRunning()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setProgress(videoPts * 1f / getDuration2());
                                            }
                                        });
                                    }

                                    try {
                                        progressBar.refreshViews();
                                        MaterialTextLineInfo drawingLineInfo = drawForeground(canvas, videoPts);
                                        // The kadian panel takes seconds, so microseconds are
                                        // divided by 1,000,000.
                                        if (mSettingWordKadianView != null) {
                                            mSettingWordKadianView.setTime(videoPts / 1000000f);
                                        }
                                        templateBgTouchView.postInvalidate();
                                        templateFgTouchView.postInvalidate();
                                        // drawForeground returns the lyric line drawn at this
                                        // time, so the line-list touch view can follow it.
                                        textLineListTouchView.refresh(drawingLineInfo);
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            // Top canvas, drawn last, holding only the opening animation timed by
                            // the main player. It replays at the start of each loop.
                            drawPadView.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                                    if (composing) {
                                        return;
                                    }

                                    if (mediaPlayer == null) {
                                        return;
                                    }

                                    long videoPts = mediaPlayer.getCurrentPosition() * 1000L;
                                    drawOpenAnimation(canvas, videoPts);
                                }
                            });

                            drawPadView.resumeDrawPad();
                            // Aligns the pad clock with the players' start position.
                            drawPadView.resetDrawPadRunTime(startPosition);
                            padRunning = true;
                        }
                    }
                });

        // The working AV is written to the cache each time the preview starts.
        // The prompt in onSaveDialogResult clears this cache again.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * Drops every player and layer and rebuilds the preview from zero after 200 ms. Audio,
     * background video, filter, template area and ratio changes all go through here, because the
     * prepare methods create nothing while a player still exists.
     */
    private void restartPlayback() {
        releasePlayers();
        progressBar.pause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPreview(0);
                progressBar.start();
            }
        }, 200L);
    }

    /**
     * Takes microseconds. The pad clock is reset in µs and each player is seeked in ms (2,500,000
     * µs becomes 2500 ms). Nothing happens while the pad is not running. Each player's seek has
     * its own try, so one failing player does not stop the others.
     */
    private void seekAllPlayers(long positionUs) {
        if (padRunning) {
            drawPadView.resetDrawPadRunTime(positionUs);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo((int) (positionUs / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bgVideoPlayer != null) {
                try {
                    bgVideoPlayer.seekTo((int) (positionUs / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (audioPlayer != null) {
                try {
                    audioPlayer.seekTo((int) (positionUs / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resumes the pad and every player. If a path is set but its player is gone, or a start
     * throws, the whole preview is rebuilt from zero with restartPlayback.
     */
    private void resumePlayers() {
        drawPadView.resumeDrawPad();

        boolean needRestart = false;
        if (!TextUtils.isEmpty(videoPath) && mediaPlayer == null) {
            needRestart = true;
        }
        if (!TextUtils.isEmpty(bgVideoPath) && bgVideoPlayer == null) {
            needRestart = true;
        }
        if (!TextUtils.isEmpty(audioPath) && audioPlayer == null) {
            needRestart = true;
        }

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                needRestart = true;
            }
        }
        if (bgVideoPlayer != null && !bgVideoPlayer.isPlaying()) {
            try {
                bgVideoPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                needRestart = true;
            }
        }
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            try {
                // The volume is applied again before start, since the audio volume can change
                // while the player is paused.
                audioPlayer.setVolume(audioVolume, audioVolume);
                audioPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                needRestart = true;
            }
        }

        if (needRestart) {
            restartPlayback();
        }
    }

    /**
     * Template coordinates are 600 units wide, so the canvas is scaled to its real width. A
     * 1080-pixel-wide canvas gives 1080/600 = 1.8. save and restore keep that scale from leaking
     * into later drawing on the same canvas.
     */
    private void drawBackground(Canvas canvas, long timeUs) {
        canvas.setDrawFilter(drawFilter);
        float ratio = canvas.getWidth() / 600.0f;
        canvas.save();
        canvas.scale(ratio, ratio);
        if (materialDrawer != null) {
            materialDrawer.drawOnlyBg(this, canvas, timeUs);
        }
        canvas.restore();
    }

    /**
     * Returns null, creating nothing, when a background player already exists or no background
     * path is set. Otherwise it builds the layer from the position info, sizes it to the pad
     * width, and prepares a muted player that starts at startPositionMs.
     */
    private LayerPositionInfo prepareBgVideo(long startPositionMs) {
        if (bgVideoPlayer != null) {
            return null;
        }
        if (TextUtils.isEmpty(bgVideoPath)) {
            return null;
        }
        initBgVideoLayerInfo();
        bgVideoLayer = addLayerForPreview(bgVideoLayerPositionInfo, drawPadView);
        resetVideoLayer(bgVideoLayerPositionInfo, bgVideoLayer, drawPadView.getWidth());

        bgVideoPlayer = new MediaPlayer();
        prepareVideoPlayer(bgVideoPlayer, bgVideoPath, bgVideoLayer, startPositionMs, 0);
        return bgVideoLayerPositionInfo;
    }

    /**
     * The background video's container is the whole template, so its crop fills the full canvas.
     * Existing info is kept, so a moved or cropped background survives restarts until it is set to
     * null.
     */
    private void initBgVideoLayerInfo() {
        if (bgVideoLayerPositionInfo == null) {
            RectF containerRect = new RectF(0, 0, storyBgTemplate.getWidth(), storyBgTemplate.getHeight());
            bgVideoLayerPositionInfo = initLayerPositionInfo(bgVideoPath, bgVideoLayerPositionInfo, containerRect);
            av.getStoryCacheInfo().setBgVideoLayerPositionInfo(bgVideoLayerPositionInfo);
        }
    }

    /**
     * Draws every template unit except the background, then the lyric lines, in the same 600-unit
     * scaled space as drawBackground. It returns the line being shown, or null.
     */
    private MaterialTextLineInfo drawForeground(Canvas canvas, long timeUs) {
        canvas.setDrawFilter(drawFilter);
        float ratio = canvas.getWidth() / 600.0f;
        canvas.save();
        canvas.scale(ratio, ratio);
        if (materialDrawer != null) {
            materialDrawer.drawNotBg(this, canvas, timeUs);
        }

        MaterialTextLineInfo drawingLineInfo = null;
        if (lineInfoListDrawer != null) {
            drawingLineInfo = lineInfoListDrawer.draw(canvas, timeUs);
        }
        canvas.restore();
        return drawingLineInfo;
    }

    /**
     * Returns null and does nothing when a main player already exists. Otherwise it ensures
     * position info, adds and sizes the layer, and prepares the player with the volume stored in
     * the info.
     */
    private LayerPositionInfo prepareMainVideo(long startPosition) {
        if (mediaPlayer != null) {
            return null;
        }
        initLayerInfo();
        layer = addLayerForPreview(layerPositionInfo, drawPadView);
        resetVideoLayer(layerPositionInfo, layer, drawPadView.getWidth());
        mediaPlayer = new MediaPlayer();
        if (null == layer) {
            Log.e("yin", "eee");
        }
        prepareVideoPlayer(mediaPlayer, layerPositionInfo.getPath(), layer, startPosition, layerPositionInfo.getVideoVoice());
        return this.layerPositionInfo;
    }

    /**
     * Adds a default text unit covering the whole video, then redraws the text so it shows at
     * once.
     */
    private void addText() {
        addTextLine("添加文字", 0);
        onTextChange();
    }

    /**
     * Adds a picked picture as an image unit 300 units wide, half the canvas. Its height follows
     * the preview aspect, and it shows for the whole video. A missing or empty path only shows a
     * toast.
     */
    private void addImageFromMedia() {
        MediaSelector mediaSelector = new MediaSelector(StoryVideoActivity.this);
        mediaSelector.selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) {
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
                    ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(StoryVideoActivity.this, path, 300, height);
                    applyDefaultTimeRange(imgDrawUnit);
                    storyBgTemplate.addDrawUnit(imgDrawUnit);
                } else {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                }
            }
        });
    }

    /**
     * Each shape is created 300 units wide with a height that keeps the preview aspect, e.g.
     * 300*1920/1080 ≈ 533.3 on a 9:16 view, and shown for the whole video.
     */
    private void addCircle() {
        float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
        BaseShape circle = Circle.createShape(300, height);
        applyDefaultTimeRange(circle);
        storyBgTemplate.addDrawUnit(circle);
    }

    private void addCornerRectangle() {
        float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
        BaseShape shape = CornerRectangle.createShape(300, height);
        applyDefaultTimeRange(shape);
        storyBgTemplate.addDrawUnit(shape);
    }

    private void addRing() {
        float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
        BaseShape shape = Ring.createShape(300, height);
        applyDefaultTimeRange(shape);
        storyBgTemplate.addDrawUnit(shape);
    }

    private void addRoundRectangle() {
        float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
        BaseShape shape = RoundRectangle.createShape(300, height);
        applyDefaultTimeRange(shape);
        storyBgTemplate.addDrawUnit(shape);
    }

    private void addLine() {
        float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
        BaseShape shape = Line.createShape(300, height);
        applyDefaultTimeRange(shape);
        storyBgTemplate.addDrawUnit(shape);
    }

    /**
     * Builds a default text line: default font, size 70, width limit 600 to match the canvas
     * width, start 0 and the video length in ms. offsetY moves it vertically from its default
     * spot. Index 0 is passed to the wrapper, and the unit's own range is then set in µs.
     */
    private void addTextLine(String str, int offsetY) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setStr(str);
        lineInfo.updateId();
        lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
        lineInfo.setTextSize(70);
        lineInfo.setSubLineMaxWidth(600);
        lineInfo.setTextColor("#FEE231");
        lineInfo.setBeginTime(0);
        lineInfo.setDuration(getDuration2() / 1000);
        lineInfo.setOffsetY(offsetY);
        MaterialTextLineInfo lineInfo2 = new MaterialTextLineInfo(lineInfo, null, 0);
        applyDefaultTimeRange(lineInfo2);
        storyBgTemplate.addDrawUnit(lineInfo2);
    }

    /**
     * DrawUnit times are in microseconds, so the unit spans 0..duration without the /1000 used for
     * line infos. A null unit is ignored.
     */
    private void applyDefaultTimeRange(DrawUnit unit) {
        if (unit != null) {
            unit.setBeginTimeUs(0);
            unit.setEndTimeUs(getDuration2());
        }
    }

    /**
     * Export mirrors the preview stack on a separate DrawPadAllExecute2 sized by the chosen ratio
     * index. Its canvas callbacks use presentationTimeUs, so the opening animation plays only once
     * at the start. composing is cleared on completion and on error, so the preview draws again
     * afterwards.
     */
    private void composeVideo(int ratioIndex) {
        composing = true;
        int[] wh = getComposeDestSize(ratioIndex, drawPadView.getWidth(), drawPadView.getHeight());//绘制画面的尺寸。
        final int w = wh[0], h = wh[1];

        DrawPadAllExecute2 drawPadExecute = null;
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorType) {
                dismissProgressDialog();
                composing = false;
                showToast("视频合成失败，请重试~");
            }
        };
        // If the executor cannot be built, the error path is reused with code -1 to close the
        // dialog, reset composing and tell the user.
        try {
            //创建DrawPad画板实例
            drawPadExecute = new DrawPadAllExecute2(this, w, h, getDuration2());
        } catch (Exception e) {
            e.printStackTrace();
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }
        drawPadExecute.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long currentPts, final int percent) {
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        });
        drawPadExecute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                composing = false;
                dismissProgressDialog();
                // An empty destination path is treated as a failure; otherwise the result opens in
                // the preview screen.
                if (!TextUtils.isEmpty(dstPath)) {
                    VideoPreviewActivity.start(activity, dstPath, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        });
        //可以处理合成时错误信息.
        drawPadExecute.setOnLanSongSDKErrorListener(exportErrorListener);

        // The same order as startPreview: background video, background canvas, main video,
        // foreground canvas, opening animation.
        drawVideoLayerForCompose(bgVideoLayerPositionInfo, drawPadExecute);
        drawPadExecute.addCanvasLayer().addCanvasRunnable(new com.lansosdk.box.CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                drawBackground(canvas, presentationTimeUs);
            }
        });
        drawVideoLayerForCompose(layerPositionInfo, drawPadExecute);
        drawPadExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                drawForeground(canvas, presentationTimeUs);
            }
        });
        drawPadExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                drawOpenAnimation(canvas, presentationTimeUs);
            }
        });

        // The imported music is mixed in at the current volume only when a path exists.
        if (!TextUtils.isEmpty(audioPath)) {
            drawPadExecute.addAudioLayer(audioPath, false, audioVolume);
        }

        drawPadExecute.start();
    }

    /**
     * The length is stored in seconds and converted to µs; 1.5 s gives 1,500,000 µs. At 750,000 µs
     * the rate is 0.5 and is eased before drawing. A rate above 1 draws nothing, and a length of
     * zero or less disables the animation.
     */
    private void drawOpenAnimation(Canvas canvas, long timeUs) {
        if (openAnimation == null) {
            return;
        }

        long duration = (long) (openAnimation.getOpenAnimationDuration() * 1000 * 1000);
        if (duration <= 0) {
            return;
        }

        float rate = timeUs * 1.0f / duration;
        if (rate > 1) {
            return;
        }
        float bezierEase = (float) BesselUtil.bezierEase(rate);
        new OpenAnimationDrawer().draw(canvas, openAnimation.getOpenAnimationStyle(), bezierEase);
    }

    /**
     * Sticker panel: id 53 carries a picture path, which becomes an image unit the same way as a
     * picked picture. The unit is built inside an Observable so a progress dialog can cover the
     * import; onNext adds it to the template and onError reports the failure. Id -1 closes the
     * panel.
     */
    private void showStickerMenu() {
        SettingStickerView stickerView = new SettingStickerView(this);
        stickerView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == 53 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    // Building the unit, with its size and full-length time range, happens at
                    // subscription. The item from the click is captured for that.
                    Observable observable = Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter emitter) throws Exception {
                            final float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
                            ImgDrawUnit img = ImgDrawUnit.createImgDrawUnit(StoryVideoActivity.this, item.getValue(), 300, height);
                            applyDefaultTimeRange(img);
                            emitter.onNext(img);
                        }
                    });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(observable)
                            .subscribe(new Observer<ImgDrawUnit>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                                    dismissProgressDialog();
                                    storyBgTemplate.addDrawUnit(imgDrawUnit);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    dismissProgressDialog();
                                    ToastUtils.show(activity, "素材导入失败！");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        showMenuContent(stickerView);
    }

    /**
     * Same flow as the sticker panel, for the announcer items with id 13.
     */
    private void showAnnouncerMenu() {
        SettingHandDrawAnnouncerView settingFilterView = new SettingHandDrawAnnouncerView(this);
        settingFilterView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == 13 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    Observable observable = Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter emitter) throws Exception {
                            final float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
                            ImgDrawUnit img = ImgDrawUnit.createImgDrawUnit(StoryVideoActivity.this, item.getValue(), 300, height);
                            applyDefaultTimeRange(img);
                            emitter.onNext(img);
                        }
                    });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(observable)
                            .subscribe(new Observer<ImgDrawUnit>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                                    dismissProgressDialog();
                                    storyBgTemplate.addDrawUnit(imgDrawUnit);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    dismissProgressDialog();
                                    ToastUtils.show(activity, "素材导入失败！");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        showMenuContent(settingFilterView);
    }

    /**
     * Same flow as the sticker panel, using the background view's showHuaiJiuPersonMenu item set
     * with id 136.
     */
    private void showHuaiJiuPersonMenu() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == 136 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    Observable observable = Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter emitter) throws Exception {
                            final float height = 300f * drawPadView.getHeight() / drawPadView.getWidth();
                            ImgDrawUnit img = ImgDrawUnit.createImgDrawUnit(StoryVideoActivity.this, item.getValue(), 300, height);
                            applyDefaultTimeRange(img);
                            emitter.onNext(img);
                        }
                    });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(observable)
                            .subscribe(new Observer<ImgDrawUnit>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                                    dismissProgressDialog();
                                    storyBgTemplate.addDrawUnit(imgDrawUnit);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    dismissProgressDialog();
                                    ToastUtils.show(activity, "素材导入失败！");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Each shape choice in the dialog calls the matching add method above.
     */
    private void showShapeDialog() {
        SelectShapeDialog dialog = new SelectShapeDialog(this);
        dialog.setSelectShapeListener(new SelectShapeDialog.SelectShapeListener() {
            @Override
            public void onCornerRectangleSelected() {
                addCornerRectangle();
            }

            @Override
            public void onCircleSelected() {
                addCircle();
            }

            @Override
            public void onLineSelected() {
                addLine();
            }

            @Override
            public void onRingSelected() {
                addRing();
            }

            @Override
            public void onRoundRectangleSelected() {
                addRoundRectangle();
            }
        });
        dialog.show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Back first closes an open panel. Otherwise it stores the duration in ms, stops and releases
     * all playback, and asks whether to keep the project as a draft.
     */
    @Override
    public void onBackPressed() {
        if (menuShowing) {
            hideMenuContentLayout();
        } else {
            av.setDuration(getDuration2() / 1000);
            pause();
            releasePlayers();
            PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "是否保存到草稿箱", (dialog, confirm) -> onSaveDialogResult(dialog, confirm));
            promptDialog.show();
        }
    }

    /**
     * Confirming saves the AV as a draft. Declining on a new project deletes its whole root
     * folder, while a declined draft keeps its files. The editor closes in every case.
     */
    private void onSaveDialogResult(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        LocalData.get().saveCacheAV(null);
        if (confirm) {
            LocalData.get().saveAVToDraft(av);
        } else {
            boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
            if (!isDraft) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }

    /**
     * Clears the selection on every non-null touch view except the given one. Passing null clears
     * them all.
     */
    private void clearOtherSelections(TouchView duplicate) {
        ArrayList<TouchView> views = getTouchViews();
        for (int i = 0; i < views.size(); i++) {
            TouchView touchView = views.get(i);
            if (touchView == null) {
                continue;
            }
            if (touchView == duplicate) {
                continue;
            }
            touchView.clearSelect();
        }
    }

    /**
     * The order matches the stacking on screen, from the template background up to the lyric
     * lines.
     */
    private ArrayList<TouchView> getTouchViews() {
        ArrayList<TouchView> touchViews = new ArrayList<>();
        touchViews.add(templateBgTouchView);
        touchViews.add(bgLayerTouchView);
        touchViews.add(layerTouchView);
        touchViews.add(templateFgTouchView);
        touchViews.add(textLineListTouchView);
        return touchViews;
    }

    /**
     * Shared by both video touch views. Selecting one clears the others. Finishing an edit opens
     * the filter panel for that video's position info.
     */
    private LayerTouchView.OperateListener layerOperateListener = new LayerTouchView.OperateListener() {
        @Override
        public void onSelectionChanged(LayerTouchView touchView, boolean selected) {
            if (selected) {
                clearOtherSelections(touchView);
            }
        }

        @Override
        public void onEditFinished(final LayerPositionInfo info, final Layer layer) {
            final SettingBackgroundView settingFilterView = new SettingBackgroundView(StoryVideoActivity.this);
            settingFilterView.setUpForFilter(new SettingChangedListener() {
                @Override
                public void onItemClick(int id, Object value) {
                    // Id 41 carries a filter index as a numeric string. It is stored in the
                    // position info, and playback restarts so the video layers are rebuilt with
                    // it.
                    if (id == 41) {
                        SettingItem data = (SettingItem) value;
                        int index = Integer.parseInt(data.getValue());
                        info.setFilterIndex(index);
                        restartPlayback();
                    } else if (id == -1) {
                        hideMenuContentLayout();
                    }
                }
            });
            showMenuContent(settingFilterView);
        }
    };

    /**
     * Stops the players and the bar without releasing anything, so resumePlayers can continue from
     * the same position.
     */
    private void pause() {
        pausePlayers();
        progressBar.pause();
    }

    /**
     * Returns the centred crop, as fractions of the video frame, that fits the video to the
     * container aspect. Video 16:9 (1.778) into a square (1.0): x = 0.5*0.778/1.778 ≈ 0.219,
     * giving (0.219, 0, 0.781, 1). Video 9:16 (0.5625) into a square: y = 0.5*(1-0.5625) ≈ 0.219,
     * giving (0, 0.219, 1, 0.781).
     */
    private RectF computeCropRect(float rate_video, float rate_container) {
        RectF cropRect;

        if (rate_video > rate_container) {
            float x_p_diff = 0.5f * (rate_video - rate_container * 1.0f) / rate_video;
            cropRect = new RectF(x_p_diff, 0, 1 - x_p_diff, 1);
        } else {
            float y_p_diff = 0.5f * (1 - (1.0f * rate_video) / rate_container) / 1;
            cropRect = new RectF(0, y_p_diff, 1, 1 - y_p_diff);
        }
        return cropRect;
    }

    /**
     * menuShowing is cleared even when nothing is shown. Otherwise the panel slides down by its
     * height over 300 ms while the bottom bar returns to 0. Views are removed and the height
     * collapsed only after the animation ends.
     */
    @Override
    protected void hideMenuContentLayout() {
        menuShowing = false;
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        int height = menuContentLayout.getHeight();
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        translation1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                lp.height = 0;
                menuContentLayout.setLayoutParams(lp);
            }
        });
        ObjectAnimator translation2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(translation1, translation2);
        animatorSet.start();
    }

    /**
     * PlaybackParams needs API 23, so older devices keep normal speed. Setting a nonzero speed can
     * start a paused player, so each player is paused again when the main one was not playing.
     * With no main player, isPlaying stays false and the others are paused too.
     */
    @Override
    protected void setPlaySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPlaying = false;
            if (mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(playbackParams);
                if (!isPlaying) {
                    mediaPlayer.pause();
                }
            }

            if (bgVideoPlayer != null) {
                PlaybackParams playbackParams = bgVideoPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                bgVideoPlayer.setPlaybackParams(playbackParams);
                if (!isPlaying) {
                    bgVideoPlayer.pause();
                }
            }


            if (audioPlayer != null) {
                PlaybackParams playbackParams = audioPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                audioPlayer.setPlaybackParams(playbackParams);
                if (!isPlaying) {
                    audioPlayer.pause();
                }
            }
        }
    }

    /**
     * With no imported audio, the video's own sound is recognised directly. With audio but a
     * silent video, the imported audio is used. With both, the user picks one, and -1 means no
     * option was chosen.
     */
    private void chooseSubtitleAudioSource() {
        if (TextUtils.isEmpty(audioPath)) {//音频没导入，不弹框
            recognizeVideoAudio();
        } else {
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            mediaInfo.prepare();
            if (!mediaInfo.isHaveAudio()) { //视频没有音频，直接编辑导入的音频
                AudioConvertTextActivity.start(activity, audioPath, false);
            } else {
                OptionDialog optionDialog = new OptionDialog(StoryVideoActivity.this, new OptionDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        if (position == -1) {
                            Toast.makeText(StoryVideoActivity.this, "请选择一个选项", Toast.LENGTH_SHORT).show();
                        } else if (position == 0) {
                            recognizeVideoAudio();
                        } else if (position == 1) {
                            AudioConvertTextActivity.start(activity, audioPath, false);
                        }
                    }
                });
                optionDialog.setOptions("识别视频原声音", "识别导入的音频");
                optionDialog.show();
            }
        }
    }

    /**
     * The extracted track is named from the video path's hash inside the AV folder, so the same
     * video always reuses the same file name. Success opens the speech-to-text screen on it.
     */
    private void recognizeVideoAudio() {
        if (TextUtils.isEmpty(videoPath)) {
            showToast("视频不存在");
        } else {
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            mediaInfo.prepare();
            if (!mediaInfo.isHaveAudio()) {
                showToast("视频没有音频通道");
            } else {
                String audioFilePath = FileManager.get().getAVFilePath(av.getId(), videoPath.hashCode() + ".mp3");
                showProgressDialog(false, "音频处理中...");
                VideoTrimmerUtil.extractAudio(videoPath, audioFilePath, new AudioExtractListener() {
                    @Override
                    public void onAudioExtracted(String audioPath) {
                        dismissProgressDialog();
                        AudioConvertTextActivity.start(activity, audioPath, false);
                    }

                    @Override
                    public void onError(String videoPath) {
                        dismissProgressDialog();
                        showToast("音频提取失败");
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops playback when the screen leaves the foreground; resuming is left to the user.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * A picked track replaces the audio path. Lyrics are cut to the shorter of track and video, in
     * ms: a 30 s track over a 12 s video gives min(30000, 12000) = 12000. If any lines result, the
     * user decides whether to import them. Playback restarts either way so a new audio player is
     * built.
     */
    private void showMusicSelector() {
        MusicSelectActivity.start(activity, true, new SelectedCallback() {
            @Override
            public void callback(Music music) {
                String mAudioPath = music.getPath();
                if (FileUtils.pathExists(mAudioPath)) {
                    MediaInfo mediaInfo = new MediaInfo(mAudioPath);
                    mediaInfo.prepare();
                    audioPath = mAudioPath;
                    av.getStoryCacheInfo().setAudioPath(audioPath);

                    long duration = getDuration2() / 1000;

                    long targetTime = mediaInfo.aDuration * 1000 < duration ? (long) (mediaInfo.aDuration * 1000) : duration;
                    ArrayList<LineInfo> lines = Subtitle.lyric2LineInfos(music.getLyric(), music.getClipStartPosition(), targetTime);
                    if (!lines.isEmpty()) {
                        PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "是否需要导入歌词？", new PromptDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    setLyricLines(lines);
                                }
                                restartPlayback();
                            }
                        });
                        promptDialog.setPositiveButton("是");
                        promptDialog.setNegativeButton("否");
                        promptDialog.show();
                    } else {
                        restartPlayback();
                    }
                }
            }
        });
    }

    /**
     * The panel is 200 dp tall and slides up from its own height. For the word-kadian panel it is
     * 250 dp, and the bottom bar is pushed up 200 dp with it. Translation is set to 0 at the end,
     * so the panel rests exactly in place.
     */
    @Override
    protected void showMenuContent(View menuView) {
        menuContentLayout.removeAllViews();

        menuShowing = true;
        int toY = ScreenUtils.dp2px(this, 200);
        int deltaY = 0;
        if (mSettingWordKadianView != null && mSettingWordKadianView == menuView) {
            toY = ScreenUtils.dp2px(this, 250);
            deltaY = ScreenUtils.dp2px(this, 200);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        lp.height = toY;
        menuContentLayout.setLayoutParams(lp);

        menuContentLayout.setTranslationY(toY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toY);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(menuView, layoutParams);
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", toY, 0);
        translation1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        ObjectAnimator translation2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, -deltaY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(translation1, translation2);
        animatorSet.start();
    }

    /**
     * Id 42 carries a scale index as a numeric string. It is stored on the AV and applied with a
     * restart.
     */
    private void showScaleMenu() {
        menuContentLayout.removeAllViews();
        SettingScaleView settingScaleView = new SettingScaleView(this);
        settingScaleView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object value) {
                if (id == 42) {
                    SettingItem data = (SettingItem) value;
                    int scaleType = Integer.parseInt(data.getValue());
                    av.setScaleIndex(scaleType);
                    applyScaleRatio(true);
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        settingScaleView.setScaleIndex(av.getScaleIndex());
        showMenuContent(settingScaleView);
    }

    /**
     * Maps the scale index to a width:height ratio: 1 or any unlisted value gives 9:16, 2 gives
     * 1:1, 3 gives 30:40, 4 gives 40:30, 5 gives 16:9 and 6 gives 108:126. The template height
     * becomes 600*h/w, e.g. 600*9/16 = 337.5 for 16:9. Both the pad and the touch container get
     * the same ratio.
     */
    private void applyScaleRatio(boolean restartPreview) {
        int w_ratio = 9;
        int h_ratio = 16;
        switch (av.getScaleIndex()) {
            case 1:
                w_ratio = 9;
                h_ratio = 16;
                break;
            case 2:
                w_ratio = 1;
                h_ratio = 1;
                break;
            case 3:
                w_ratio = 30;
                h_ratio = 40;
                break;
            case 4:
                w_ratio = 40;
                h_ratio = 30;
                break;
            case 5:
                w_ratio = 16;
                h_ratio = 9;
                break;
            case 6:
                w_ratio = 108;
                h_ratio = 126;
                break;
            default:
                break;
        }
        if (storyBgTemplate != null) {
            storyBgTemplate.setWidth(600);
            storyBgTemplate.setHeight(600f * h_ratio / w_ratio);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
        layoutParams.dimensionRatio = w_ratio + ":" + h_ratio;
        drawPadView.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) touchViewContainer.getLayoutParams();
        layoutParams2.dimensionRatio = w_ratio + ":" + h_ratio;
        touchViewContainer.setLayoutParams(layoutParams2);
        // The background video's info is dropped so its crop is worked out again for the new frame
        // shape before the restart.
        if (restartPreview) {
            bgVideoLayerPositionInfo = null;
            restartPlayback();
        }
    }

    private void initDrawPadListeners() {
        drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        drawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad drawPad, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad drawPad, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad drawPad, long currentTimeUs) {

            }
        });
    }

    /**
     * Creates the template drawer and one listener shared by both template touch views. It then
     * either asks whether to fetch the default template, when none is set, or applies the current
     * one.
     */
    private void initTemplate() {
        materialDrawer = new MaterialDrawer();
        MaterialTemplateTouchView.OperateListener templateTouchListener = new MaterialTemplateTouchView.OperateListener() {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView touchView, DrawUnit unit) {
                // Other views are cleared only when a unit was actually picked; a null unit means
                // the selection was dropped. Text units open the line timing editor, and other
                // units the draw-unit timing editor.
                if (unit != null) {//只有选中的时候，清空其他选中
                    clearOtherSelections(touchView);
                }
                if (unit != null && unit.isSelected()) {
                    if (unit instanceof MaterialTextLineInfo) {
                        showLineInfoTimeEditor(new ArrayList<LineInfo>(Arrays.asList(((MaterialTextLineInfo) unit).getLineInfo())));
                    } else {
                        showDrawUnitTimeEditor(new ArrayList<DrawUnit>(Arrays.asList(unit)));
                    }
                }
            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView touchView, DrawUnit unit) {

            }

            @Override
            public void onReplacePic(final MaterialTemplateTouchView touchView, final ImgDrawUnit unit) {
                // A background image is replaced through the background panel, other images
                // through the media picker. The touch view is redrawn once the path changes.
                if (unit.isBg()) {
                    showBackgroundMenu();
                } else {
                    MediaSelector mediaSelector = new MediaSelector(StoryVideoActivity.this);
                    mediaSelector.selectElement(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                unit.replacePath(path);
                                touchView.postInvalidate();
                            } else {
                                ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView touchView, final MaterialTextLineInfo lineInfo) {
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, lineInfo.getLineInfo());
                SubtitleEditor editor = new SubtitleEditor(StoryVideoActivity.this);
                // Text can be timed anywhere from 0 to the video length in ms. Only a single-line
                // edit is written back; the apply-all result is not used here.
                editor.edit(subtitle, true, 0, getDuration2() / 1000, false, new SubtitleEditor.EditCallback() {
                    @Override
                    public void onEditComplete(Subtitle subtitle, boolean applyAll) {
                        if (!applyAll) {
                            Subtitle.subtitle2LineInfo(StoryVideoActivity.this, lineInfo.getLineInfo(), subtitle);
                            onTextChange();
                        }
                    }
                });
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView touchView, DrawUnit unit) {
                progressBar.refreshViews();
            }

            @Override
            public void onDrawUnitDelete(final MaterialTemplateTouchView touchView, final DrawUnit unit) {
                // Deletion needs confirmation. It removes the unit from the template and the touch
                // view, and clears the timeline list.
                PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "确定删除吗？", (dialog, v) -> {
                    dialog.dismiss();
                    if (v && storyBgTemplate != null) {
                        storyBgTemplate.removeDrawUnit(unit);
                        touchView.onDrawUnitRemoved(unit);
                        progressBar.showLineInfos(null, null, true, true);
                    }
                });
                promptDialog.show();
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView touchView, final ImgDrawUnit unit) {
                CropLansoPicLayerDialog cropLayerDialog = new CropLansoPicLayerDialog(StoryVideoActivity.this);
                cropLayerDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF percentArea) {
                        unit.setCropPercent(percentArea);
                        touchView.postInvalidate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cropLayerDialog.setImgDrawUnit(unit);
                cropLayerDialog.show();
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView touchView, DrawUnit unit) {
                materialDrawer.setTop(unit);
                touchView.postInvalidate();
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView touchView, DrawUnit unit) {
                // Dispatches on the unit's concrete type to the matching inherited modify helper;
                // other types do nothing.
                if (unit instanceof MaterialTextLineInfo) {
                    modifyTextLine((MaterialTextLineInfo) unit, drawPadView);
                } else if (unit instanceof RoundRectangle) {
                    modifyRoundRectangle((RoundRectangle) unit);
                } else if (unit instanceof Circle) {
                    modifyCircle((Circle) unit);
                } else if (unit instanceof Line) {
                    modifyLine((Line) unit);
                } else if (unit instanceof CornerRectangle) {
                    modifyCornerRectangle((CornerRectangle) unit);
                } else if (unit instanceof Ring) {
                    modifyRing((Ring) unit);
                }
            }
        };
        templateBgTouchView.setData(materialDrawer, templateTouchListener);
        templateFgTouchView.setData(materialDrawer, templateTouchListener);
        if (storyBgTemplate == null) {//没有模板，提示是否需要默认的模板
            PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "是否要导入默认模板？", new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        downloadDefaultTemplate();
                    } else {
                        createEmptyTemplate();
                    }
                }
            });
            promptDialog.setPositiveButton("是");
            promptDialog.setNegativeButton("否");
            promptDialog.show();
        } else {
            applyTemplate();
        }
    }

    /**
     * Fetches the default story template. A result goes through loadTemplate. A failure falls back
     * to an empty template, so the editor always ends up with one.
     */
    private void downloadDefaultTemplate() {
        showProgressDialog("模板下载中");
        Observable templateDataObservable = ResourceRequest.getInstance().loadDefaultStoryTemplate();
        ObservableDecorator.decorateRx2(templateDataObservable)
                .subscribe(new ApiObserver<MaterialTemplateResult>() {
                    @Override
                    public void onResult(@NonNull MaterialTemplateResult result) {
                        MaterialTemplateData data = result.getData();
                        loadTemplate(data);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        createEmptyTemplate();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }


    private void createEmptyTemplate() {
        storyBgTemplate = StoryBgTemplate.createEmptyTemplate();
        storyBgTemplate.setWidth(600);
        storyBgTemplate.setHeight(600f * drawPadView.getHeight() / drawPadView.getWidth());
        addTextLine("添加标题", -360);
        addTextLine("添加描述", 360);
        av.getStoryCacheInfo().setStoryBgTemplate(storyBgTemplate);
        applyTemplate();
    }

    /**
     * Records the template among recent ones under category 2, then loads its assets. A loaded
     * template is converted if needed, stretched over the video in ms, given the 600-unit size and
     * cached. A failed load falls back to the empty template.
     */
    private void loadTemplate(MaterialTemplateData data) {
        LocalData.get().addRecentMaterialTemplateData(2, data);
        data.load(this, new MaterialTemplateData.LoadListener() {
            @Override
            public void onProgress3(int progress) {
                showProgressDialog("加载中，请稍候...");
            }

            @Override
            public void onCancel3() {
                dismissProgressDialog();
                Toast.makeText(StoryVideoActivity.this, "已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded(MaterialTemplate template) {
                dismissProgressDialog();
                if (template != null) {
                    if (template instanceof StoryBgTemplate) {
                        storyBgTemplate = (StoryBgTemplate) template;
                    } else {
                        storyBgTemplate = StoryBgTemplate.createFromMaterialTemplate(template);
                    }
                    storyBgTemplate.setAllDrawUnitTimeRange(0, getDuration2() / 1000);
                    storyBgTemplate.setWidth(600);
                    storyBgTemplate.setHeight(600f * drawPadView.getHeight() / drawPadView.getWidth());
                    av.getStoryCacheInfo().setStoryBgTemplate(storyBgTemplate);
                    applyTemplate();
                }
            }

            @Override
            public void onLoadFail() {
                dismissProgressDialog();
                Toast.makeText(StoryVideoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                createEmptyTemplate();
            }

            @Override
            public void onDownloaded() {

            }
        });
    }

    /**
     * Hands the template to the drawer, then refits the main video to the template's video area.
     */
    private void applyTemplate() {
        if (storyBgTemplate == null) {
            return;
        }
        materialDrawer.setMaterialTemplate(this, storyBgTemplate);
        refreshBgLayer();
    }

    /**
     * Places the main video in the template's video area. With no area, or one of zero width or
     * height, it uses the full-width middle half of the canvas. On a 9:16 view (height 1066.7)
     * that runs from y = 266.7 to 800.
     */
    private void initLayerInfo() {
        if (layerPositionInfo == null) {

            RectF containRect = null;
            if (storyBgTemplate != null && storyBgTemplate.getVideoArea() != null) {
                containRect = new RectF(storyBgTemplate.getVideoArea());
            } else {
                containRect = new RectF(0, 150f * drawPadView.getHeight() / drawPadView.getWidth(), 600, 450f * drawPadView.getHeight() / drawPadView.getWidth());
            }
            if (containRect.width() == 0 || containRect.height() == 0) {
                containRect = new RectF(0, 150f * drawPadView.getHeight() / drawPadView.getWidth(), 600, 450f * drawPadView.getHeight() / drawPadView.getWidth());
            }

            layerPositionInfo = initLayerPositionInfo(videoPath, layerPositionInfo, containRect);
            av.getStoryCacheInfo().setLayerPositionInfo(layerPositionInfo);
        }
    }

    /**
     * Returns null for an empty path. An existing info keeps its crop, so only the first placement
     * computes a centred crop, while the container area is always replaced.
     */
    private LayerPositionInfo initLayerPositionInfo(String path, LayerPositionInfo info, RectF containerRect) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (info == null) {
            //初始化视频时，视频切割区从中间开始。
            info = new LayerPositionInfo();
        }
        info.setPath(path);
        info.setPic(false);
        MediaInfo mediaInfo = new MediaInfo(path);
        mediaInfo.prepare();
        int textureWidth = mediaInfo.getWidth();
        int textureHeight = mediaInfo.getHeight();
        if (info.getCropPercent() == null) {
            // The crop compares the video aspect, e.g. 1920/1080, with the container aspect; see
            // computeCropRect.
            info.setCropPercent(computeCropRect(textureWidth * 1f / textureHeight, containerRect.width() * 1f / containerRect.height()));
        }
        info.setContainerArea(containerRect);
        return info;
    }

    /**
     * Shows the timing strip for the given lines. The punch button sends only the tapped line to
     * kadian editing. The settings button pauses and edits that line's animation alone.
     */
    private void showLineInfoTimeEditor(ArrayList<LineInfo> lineInfos) {
        progressBar.showLineInfosWithListener(lineInfos, null, true, true,
                new LineInfoListView.LineInfoTimeChangeListener() {
                    @Override
                    public void onTimeChanged(LineInfo lineInfo) {

                    }

                    @Override
                    public void onPunchClicked(LineInfo lineInfo) {
                        ArrayList<LineInfo> lineInfos = new ArrayList<>();
                        lineInfos.add(lineInfo);
                        setKadian(lineInfos);
                    }

                    @Override
                    public void onSelected(LineInfo lineInfo) {

                    }

                    @Override
                    public void onSettingClicked(LineInfo lineInfo) {
                        pause();
                        setLineAnimation(null, lineInfo);
                    }
                });
    }

    /**
     * Shows the timing strip for the given units; tapping an image unit pauses playback and opens
     * its animation settings.
     */
    private void showDrawUnitTimeEditor(ArrayList<DrawUnit> units) {
        progressBar.showDrawUnits(units, null, new DrawUnitListView.DrawUnitTimeChangeListener() {
            @Override
            public void onTimeChanged(DrawUnit unit) {

            }

            @Override
            public void onUnitClick(DrawUnit unit) {
                pause();
                if (unit instanceof ImgDrawUnit) {
                    setImgDrawUnitAnimation((ImgDrawUnit) unit);
                }
            }
        });
    }

    /**
     * Lays out the text again in both drawers, then redraws the touch views 50 ms later so they
     * pick up the new text bounds.
     */
    @Override
    protected void onTextChange() {
        materialDrawer.initText(StoryVideoActivity.this);
        if (lineInfoListDrawer != null) {
            lineInfoListDrawer.initText(StoryVideoActivity.this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                templateBgTouchView.postInvalidate();
                templateFgTouchView.postInvalidate();
                if (textLineListTouchView != null) {
                    textLineListTouchView.postInvalidate();
                }
            }
        }, 50);
    }

    /**
     * Id 161 sets the main video volume in its position info, so the next prepare uses it as well.
     * Id 162 sets and caches the music volume. The audio label stays null while no audio player
     * exists.
     */
    private void showVolumeMenu() {
        String audioLabel = null;
        if (audioPlayer != null) {
            audioLabel = "音频音量";
        }
        float videoVolume = layerPositionInfo.getVideoVoice();
        float audioVolume = this.audioVolume;
        SettingMusicVolumeView settingMusicVolumeView = new SettingMusicVolumeView(this);
        settingMusicVolumeView.addDualVolumeFragment("视频音量", videoVolume, audioLabel, audioVolume, new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == 161) {
                    float volume = (float) data;
                    layerPositionInfo.setVideoVoice(volume);
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(volume, volume);
                    }
                } else if (id == 162) {
                    float volume = (float) data;
                    StoryVideoActivity.this.audioVolume = volume;
                    av.getStoryCacheInfo().setAudioVolume(StoryVideoActivity.this.audioVolume);
                    audioPlayer.setVolume(volume, volume);
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        showMenuContent(settingMusicVolumeView);
    }

    /**
     * Does nothing when a player already exists or no audio path is set. The start position wraps
     * over the track length: starting at 5000 ms on a 3000 ms track seeks to 2000. Completion
     * starts the track again, so short music loops under the video.
     */
    private void playAudioFrom(final long startPositionMs) {
        if (audioPlayer != null) {
            return;
        }
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }

        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(audioPath);
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(audioVolume, audioVolume);
                    int duration = mediaPlayer.getDuration();
                    mediaPlayer.seekTo((int) (startPositionMs % duration));
                    mediaPlayer.start();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            audioPlayer.release();
            audioPlayer = null;
            return;
        }
        audioPlayer.prepareAsync();
    }

    /**
     * Once prepared, the player renders into a Surface made from the layer's video texture. It
     * then seeks to the start position wrapped over its own length and plays. A failed data source
     * releases the player and nulls whichever field held it.
     */
    private void prepareVideoPlayer(MediaPlayer mediaPlayer, String path, Layer layer, long startPositionMs, float volume) {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer2) {
                    mediaPlayer2.setVolume(volume, volume);
                    Surface surface = new Surface(((VideoLayer) layer).getVideoTexture());
                    mediaPlayer.setSurface(surface);
                    surface.release();
                    int duration = mediaPlayer.getDuration();
                    mediaPlayer2.seekTo((int) ((startPositionMs) % duration));
                    mediaPlayer2.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer completedPlayer) {
                    // Restarts the finished clip. When it is the main video, the background video
                    // and music are sent back to 0 so all three loop together.
                    completedPlayer.start();
                    if (completedPlayer == StoryVideoActivity.this.mediaPlayer) {
                        if (bgVideoPlayer != null) {
                            bgVideoPlayer.seekTo(0);
                        }
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(0);
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            if (mediaPlayer == this.mediaPlayer) {
                this.mediaPlayer = null;
            } else if (mediaPlayer == bgVideoPlayer) {
                bgVideoPlayer = null;
            }
            return;
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 513 brings recognised words back. They become lyric lines bounded by the
        // video length in ms and replace the current lines, and playback restarts.
        if (requestCode == 513 && data != null) {
            ArrayList words = (ArrayList) data.getSerializableExtra("words");
            ArrayList<LineInfo> lineInfos = Subtitle.audioConvertText2LineInfos(words, getDuration2() / 1000);
            setLyricLines(lineInfos);
            restartPlayback();
        }
    }

    /**
     * Replaces the lyric lines in place, numbering each by its index. With a placed main video,
     * each line's offsetY is half the container height minus 60; a 300-unit container gives 90. It
     * then rebuilds the drawer and selects the line list.
     */
    private void setLyricLines(ArrayList<LineInfo> lineInfoList) {
        RectF containerArea = null;
        if (layerPositionInfo != null) {
            containerArea = layerPositionInfo.getContainerArea();
        }
        this.textLineInfos.clear();
        for (int i = 0; i < lineInfoList.size(); i++) {
            LineInfo lineInfo = lineInfoList.get(i);
            if (containerArea != null) {
                lineInfo.setOffsetY(containerArea.height() / 2 - 60);
            }
            textLineInfos.add(new MaterialTextLineInfo(lineInfo, null, i));
        }
        av.getStoryCacheInfo().setContinueLineInfos(textLineInfos);
        initLineInfoList();
        textLineListTouchView.setSelected();
        clearOtherSelections(textLineListTouchView);
        showLineInfoEditor(null);
    }

    /**
     * Rebuilds the lyric drawer over the current list and wires the line-list touch view to it. A
     * null list, possible from a draft, leaves the old drawer in place.
     */
    private void initLineInfoList() {
        if (textLineInfos == null) {
            return;
        }
        lineInfoListDrawer = new LineInfoListDrawer(this, textLineInfos);
        textLineListTouchView.setData(lineInfoListDrawer, new MaterialTextLineListTouchView.OperateListener() {
            @Override
            public void onDrawUnitPosChange(MaterialTextLineListTouchView touchView, MaterialTextLineInfo lineInfo) {

            }

            @Override
            public void onTextWordEdit(MaterialTextLineListTouchView touchView, MaterialTextLineInfo lineInfo) {
                // An edited line may not overlap its neighbours. Example: previous line at 2000 ms
                // lasting 1500 ms and next at 6000 ms gives bounds 3500..6000. Missing neighbours
                // fall back to 0 and the video length.
                MaterialTextLineInfo[] recentTextLines = lineInfoListDrawer.getRecentTextLines(lineInfo);
                if (recentTextLines == null) {
                    ToastUtils.show(activity, "数据错误，请重新选择");
                    return;
                }
                long duration = getDuration2() / 1000;
                long prevLineTime = 0;
                if (recentTextLines[0] != null) {
                    prevLineTime = recentTextLines[0].getLineInfo().getBeginTime() + recentTextLines[0].getLineInfo().getDuration();
                }
                long nextLineTime = duration;
                if (recentTextLines[1] != null) {
                    nextLineTime = recentTextLines[1].getLineInfo().getBeginTime();
                }
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, lineInfo.getLineInfo());
                SubtitleEditor editor = new SubtitleEditor(StoryVideoActivity.this);
                editor.edit(subtitle, true, prevLineTime, nextLineTime, true, new SubtitleEditor.EditCallback() {
                    @Override
                    public void onEditComplete(Subtitle subtitle, boolean applyAll) {
                        if (!applyAll) {
                            Subtitle.subtitle2LineInfo(StoryVideoActivity.this, lineInfo.getLineInfo(), subtitle);
                            lineInfoListDrawer.initText(StoryVideoActivity.this);
                        } else {
                            Subtitle.setAllLineInfos(lineInfoListDrawer.getAllLineInfos(), subtitle);
                            lineInfoListDrawer.initText(StoryVideoActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onDrawUnitDelete(MaterialTextLineListTouchView touchView, final MaterialTextLineInfo lineInfo) {
                if (lineInfo != null) {
                    pause();
                }
                PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "确定删除吗？", (dialog, v) -> {
                    dialog.dismiss();
                    if (v && lineInfoListDrawer != null) {
                        lineInfoListDrawer.onRemove(StoryVideoActivity.this, lineInfo);
                        textLineListTouchView.onDrawUnitRemoved(lineInfo);
                        progressBar.showLineInfos(lineInfoListDrawer.getAllLineInfos(), null, true, true);
                    }
                });
                promptDialog.show();
            }

            @Override
            public void onDrawUnitSelected(MaterialTextLineListTouchView touchView, MaterialTextLineInfo lineInfo) {
                if (lineInfo != null) {
                    pause();
                    if (lineInfo != null) {//只有选中的时候，清空其他选中
                        clearOtherSelections(touchView);
                    }
                    showLineInfoEditor(lineInfo);
                }
            }

            @Override
            public void onDrawUnitModify(MaterialTextLineListTouchView touchView, MaterialTextLineInfo lineInfo) {
                modifyTextLine(lineInfoListDrawer, lineInfo, drawPadView);
            }

            @Override
            public void onBeginOperateDrawUnit(MaterialTextLineListTouchView touchView, MaterialTextLineInfo lineInfo) {
                if (lineInfo != null) {
                    pause();
                }
            }
        });
    }


    /**
     * Shows every lyric line on the timeline with the given one highlighted; an empty id
     * highlights none. Punch sends all lines to kadian editing. Settings asks whether one
     * animation should apply to every line.
     */
    private void showLineInfoEditor(final MaterialTextLineInfo lineInfo) {
        String selectedLineInfoId = "";
        if (lineInfo != null) {
            selectedLineInfoId = lineInfo.getLineInfo().getId();
        }
        progressBar.showLineInfosWithListener(lineInfoListDrawer.getAllLineInfos(), selectedLineInfoId, true,
                true, new LineInfoListView.LineInfoTimeChangeListener() {
                    @Override
                    public void onTimeChanged(LineInfo lineInfo) {

                    }

                    @Override
                    public void onPunchClicked(LineInfo lineInfo) {
                        setKadian(lineInfoListDrawer.getAllLineInfos());
                    }

                    @Override
                    public void onSelected(LineInfo lineInfo) {

                    }

                    @Override
                    public void onSettingClicked(final LineInfo lineInfo) {
                        pause();
                        PromptDialog promptDialog = new PromptDialog(StoryVideoActivity.this, "是否给所有字幕设置统一动画？", new PromptDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    setLineAnimation(lineInfoListDrawer.getAllLineInfos(), lineInfo);
                                } else {
                                    setLineAnimation(null, lineInfo);
                                }
                            }
                        });
                        promptDialog.setNegativeButton("否");
                        promptDialog.setPositiveButton("是");
                        promptDialog.show();
                    }
                });
    }

    /**
     * Redraws the timeline line list after kadian editing ends.
     */
    @Override
    protected void onLineKadianFinish() {
        progressBar.invalidateLineList();
    }

    /**
     * Id 7 sets a colour background and drops any image or background video; it restarts only if a
     * video was removed, since colour is drawn each frame. Id 22 sets a background video, clearing
     * image, colour and the old crop. Id 8 sets a full-length image and clears colour and video.
     */
    private void showBackgroundMenu() {
        menuContentLayout.removeAllViews();
        final SettingBackgroundView settingFilterView = new SettingBackgroundView(this);
        settingFilterView.setUpForStoryBg(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object value) {
                if (id == 7) {
                    SettingItem item = (SettingItem) value;
                    storyBgTemplate.setImgBackground(null);
                    storyBgTemplate.setBgColor(item.getValue());
                    if (!TextUtils.isEmpty(bgVideoPath)) {
                        bgVideoPath = null;
                        av.getStoryCacheInfo().setBgVideoPath(bgVideoPath);
                        restartPlayback();
                    }
                } else if (id == 22) {
                    SettingItem item = (SettingItem) value;
                    storyBgTemplate.setImgBackground(null);
                    storyBgTemplate.setBgColor(null);
                    bgVideoPath = item.getValue();
                    bgVideoLayerPositionInfo = null;
                    av.getStoryCacheInfo().setBgVideoPath(bgVideoPath);
                    restartPlayback();
                } else if (id == 8) {
                    SettingItem item = (SettingItem) value;
                    String path = item.getValue();
                    ImgDrawUnit drawUnit = storyBgTemplate.setImgBackground(path);
                    applyDefaultTimeRange(drawUnit);
                    storyBgTemplate.setBgColor(null);
                    if (!TextUtils.isEmpty(bgVideoPath)) {
                        bgVideoPath = null;
                        av.getStoryCacheInfo().setBgVideoPath(bgVideoPath);
                    }
                    restartPlayback();
                } else if (id == -1) {
                    hideMenuContentLayout();
                }
            }
        });
        showMenuContent(settingFilterView);
    }

    /**
     * Runs only while a main layer exists. The old placement is thrown away, so the video snaps to
     * the current template's area with a new centred crop, and the layer is resized and bound
     * again.
     */
    private void refreshBgLayer() {
        if (layer == null) {
            return;
        }
        layerPositionInfo = null;
        av.getStoryCacheInfo().setLayerPositionInfo(layerPositionInfo);
        initLayerInfo();
        resetVideoLayer(layerPositionInfo, layer, drawPadView.getWidth());
        layerTouchView.bindLayer(layer, layerPositionInfo, layerOperateListener);
        templateBgTouchView.postInvalidate();
        layerTouchView.postInvalidate();
        templateFgTouchView.postInvalidate();
    }

    /**
     * Pauses each existing player; missing ones are skipped.
     */
    private void pausePlayers() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (bgVideoPlayer != null) {
            bgVideoPlayer.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * The pad is stopped before its players are released and its layers removed. Fields are nulled
     * so the prepare methods will create new ones. padRunning is cleared so the next play starts a
     * fresh preview.
     */
    private void releasePlayers() {
        drawPadView.stopDrawPad();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (bgVideoPlayer != null) {
            bgVideoPlayer.release();
            bgVideoPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (layer != null) {
            drawPadView.removeLayer(layer);
            layer = null;
        }
        if (bgVideoLayer != null) {
            drawPadView.removeLayer(bgVideoLayer);
            bgVideoLayer = null;
        }
        padRunning = false;
    }

    /**
     * Microseconds; divide by 1000 wherever milliseconds are needed.
     */
    private long getDuration2() {
        return duration;
    }

    /**
     * Frees every player and layer and stops the bar when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayers();
        progressBar.pause();
    }

}
