/*
 * Builds a short video from one background picture, animated person stickers, a logo overlay and
 * optional looping music, with a live preview and an export path. The lists stickerObjects and
 * bgPicInfos are handed to apngView and bgImageView, so changing them and invalidating the view
 * updates both preview and export. During preview the draw pad's run-time callback drives the
 * whole view: it applies sticker keyframes, moves the timeline scroll, updates the time labels and
 * starts the music. Export rebuilds the same picture per frame in an offscreen canvas layer.
 * Editing state goes into the AV as a cache snapshot, a draft, or is thrown away, depending on the
 * back dialog and the save event.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.huaijiu.HuaiJiuCache;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.subtitles.timeview.TimeUtil;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.videoedit.ApngAdjustableLayer;
import com.dalmeren.videoedit.LSOLayerTimeLineView;
import com.dalmeren.videoedit.LayerSelectChangeListener;
import com.dalmeren.videoedit.LsoLayerConfig;
import com.dalmeren.videoedit.OverlayThmbnailContainer;
import com.dalmeren.videoedit.PvAdjustableLayer;
import com.dalmeren.videoedit.TimeAdjustableLayer;
import com.dalmeren.view.CustomHorizontalScrollView;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.data.AniPicInfo;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.KeyFrame;
import com.valnero.animation.widget.AniImageView;
import com.valnero.animation.widget.ApngView;
import com.valnero.animation.widget.LogoView;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 怀旧视频, 可调整人物,背景图片
 */
public class HuaiJiuVideoActivity extends BaseActivity {
    protected LinearLayout menuContentLayout;
    private OverlayThmbnailContainer thumbnailContainer;
    /**
     * The same list instance is passed to apngView in setupStickerListener and read by the
     * timeline, so it is mutated in place (add, remove, clear) and never replaced after that call.
     */
    private ArrayList<ApngObject> stickerObjects;
    /**
     * Shared with bgImageView via setPicInfos; the code here only ever fills it with one picture
     * at a time, except when restoring a draft, which copies whatever list the cache holds.
     */
    private ArrayList<AniPicInfo> bgPicInfos;
    private DrawPadView drawPadView;
    private AniImageView bgImageView;
    private LogoView logoView;
    private ApngView apngView;
    private LSOLayerTimeLineView timeLineView;
    /**
     * 当前滑动类型
     */
    private CustomHorizontalScrollView.ScrollType scrollType = CustomHorizontalScrollView.ScrollType.IDLE;
    private CustomHorizontalScrollView horizontalScrollView;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView previewButton;
    /**
     * Video length in microseconds; the AV stores it in milliseconds, so saveAvToCache divides by
     * 1000 and loadCachedData multiplies back.
     */
    private long durationUs = 5 * 1000 * 1000;// 默认5s
    /**
     * True once startPreview has started the pad; stopPreview clears it, and the play button and
     * seekAndResume read it to choose between a fresh start and a resume.
     */
    private boolean drawPadStarted = false;
    /**
     * Created lazily by prepareMusicPlayer on a run-time tick and set to null on release, so
     * releasing it makes the next tick rebuild it at the current position.
     */
    private MediaPlayer musicPlayer;
    /**
     * Carries the project being edited; read from the intent in initViews and filled back in by
     * saveAvToCache.
     */
    private AV av;
    /**
     * Last playback position reported by the running pad, in microseconds; addKeyFrame uses it as
     * the keyframe time, so keyframes land where the preview last stopped.
     */
    private long currentTimeUs = 0;

    @Keep
    public static void start(Activity activity, boolean isDraft) {
        AV av = new AV();
        av.setType(AV.TYPE_HUAI_JIU_VIDEO);

        Intent intent = new Intent(activity, HuaiJiuVideoActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor on an existing AV; isDraft decides later whether declining to save deletes
     * the AV's root folder.
     */
    @Keep
    public static void start(Activity activity, AV av, boolean isDraft) {
        Intent intent = new Intent(activity, HuaiJiuVideoActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huai_jiu);
    }

    /**
     * Wires the title bar, menus, timeline and preview controls, then restores a draft if asked;
     * the draw pad listeners are attached last.
     */
    protected void initViews() {
        setTitleBar("怀旧视频", this::onTitleBackClick)
            .setRightText("保存", new View.OnClickListener() {
                public void onClick(View v) {
                    new ComposeDialog(HuaiJiuVideoActivity.this, new Action1<Integer>() {
                        @Override
                        public void call(Integer type) {
                            showProgressDialog(false, "视频合成中，进度0%");
                            exportVideo(type);
                        }
                    }).show();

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

        drawPadView = findViewById(R.id.draw_pad_view);

        apngView = findViewById(R.id.apng_view);
        bgImageView = findViewById(R.id.bg_image_view);
        logoView = findViewById(R.id.logo_view);
        setLogo(logoView);
        menuContentLayout = findViewById(R.id.menuContentLayout);

        timeLineView = findViewById(R.id.line_view);
        horizontalScrollView = findViewById(R.id.horizontal_scrollview);
        horizontalScrollView.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollTypeChanged(CustomHorizontalScrollView.ScrollType type) {
                // Scroll state changes drive seeking: the scroll offset is turned into a time with
                // 10 ms per pixel.
                long seekTimeUs = 0;

                // The first touch after rest pauses the preview and drops the music player, so no
                // audio runs while the user drags.
                if (scrollType == CustomHorizontalScrollView.ScrollType.IDLE && type == CustomHorizontalScrollView.ScrollType.TOUCH_SCROLL) {
                    pausePlayback();
                    releaseMusicPlayer();
                } else if (type == CustomHorizontalScrollView.ScrollType.IDLE) {// 滑动停止后，跳转到对应时间
                    // When scrolling stops, the pad is resumed at the new time and then paused
                    // again, leaving the preview still at the chosen moment; e.g. scrollX 250
                    // gives 2,500,000 µs.
                    seekTimeUs = pixelToTime(horizontalScrollView.getScrollX());
                    seekAndResume(seekTimeUs);

                    pausePlayback();
                    thumbnailContainer.seekTo(seekTimeUs);
                } else {
                    // Other scroll states (fling or touch move) keep the pad running from the
                    // scroll position; releasing the player lets the next run-time tick recreate
                    // it at that time.
                    seekTimeUs = pixelToTime(horizontalScrollView.getScrollX());
                    seekAndResume(seekTimeUs);

                    thumbnailContainer.seekTo(seekTimeUs);
                    releaseMusicPlayer();
                }
                // Stored last, so the IDLE-to-touch test above compares the new state with the one
                // before it.
                scrollType = type;
            }
        });

        LinearLayout menuListView = findViewById(R.id.menu_list_view);
        int childViewCount = menuListView.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View view = menuListView.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Each bottom menu item gets one fifth of the screen width, so five items fill a row.
            lp.width = ScreenUtils.getScreenWidth(this) * 1 / 5;
            view.setLayoutParams(lp);
        }

        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonMenu();
            }
        });
        findViewById(R.id.huai_jiu_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundMenu();
            }
        });
        findViewById(R.id.huai_jiu_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicMenu();
            }
        });
        findViewById(R.id.set_duration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationMenu();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs a sticker whose isSelected flag is set; otherwise a toast asks
                // the user to pick a person.
                if (getSelectedSticker() == null) {
                    Toast.makeText(HuaiJiuVideoActivity.this, "请选择一个人物", Toast.LENGTH_SHORT).show();
                    return;
                }
                new PromptDialog(HuaiJiuVideoActivity.this, "确定要删除吗", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // Removing from the shared list is enough for apngView to drop the sticker
                        // on its next draw; the timeline selection is then cleared and the layers
                        // rebuilt.
                        stickerObjects.remove(getSelectedSticker());
                        apngView.postInvalidate();
                        resetOverlaySelection();
                        refreshTimeline();
                    }
                }).show();
            }
        });
        // The AV must be read before applyScaleRatio and every later call that reads av.
        av = (AV) getIntent().getSerializableExtra("av");

        // bgPicInfos is still null here, so only the view aspect ratios are set and the background
        // rebuild step is skipped.
        applyScaleRatio();

        thumbnailContainer = findViewById(R.id.overlay_thumbnails_view);
        thumbnailContainer.setLayerSelectChangeListener(new LayerSelectChangeListener() {
            @Override
            public void onSelectChanged(int selectedIndex, int layerType) {
                // Any selection change in the timeline is mirrored by making the matching sticker
                // the active one in apngView.
                activateSelectedSticker();
            }
        });
        refreshTimeline();

        currentTimeText = findViewById(R.id.tv_time_current);
        totalTimeText = findViewById(R.id.tv_time_total);
        previewButton = findViewById(R.id.preview_btn);
        findViewById(R.id.add_key_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addKeyFrame();
            }
        });

        findViewById(R.id.delete_key_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteKeyFrame();
            }
        });

        // The background list is created and handed to the view before loadDraftAsync, which fills
        // this same instance.
        bgPicInfos = new ArrayList<>();
        bgImageView.setPicInfos(bgPicInfos);
        // Creates stickerObjects; it must run before loadDraftAsync, because loadCachedData clears
        // and fills that list.
        setupStickerListener();
        updateTimeLabels(0);
        // Starts in the paused state, so the first tap on the button calls startPreview(0).
        setPlayButtonState(true);

        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
        if (isDraft) {
            loadDraftAsync();
        }
        // Attaches the run-time callback that drives playback; nothing moves until startPreview
        // starts the pad.
        setupDrawPadListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops the pad and releases the music player so neither keeps running after the activity
        // is gone.
        stopPreview();
        releaseMusicPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // On a save-success event the current state is written to drafts, the cache slot is
        // cleared, and the editor closes.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                saveAvToCache();
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
    }

    /**
     * 更新当前时间和总时长
     */
    private void updateTimeLabels(long currentTimeUs) {
        // Both labels are rebuilt on each call, so a new duration shows up together with the next
        // position update.
        totalTimeText.setText(" / " + TimeUtil.formatTime(getDurationUs()));
        currentTimeText.setText(TimeUtil.formatTime(currentTimeUs));
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    public void onBackPressed() {
        // Either answer clears the cached AV; confirming stores a draft, declining deletes the
        // AV's folder unless the editor was opened on a draft.
        new PromptDialog(this, "是否保存到草稿箱", (dialog, confirm) -> {
            dialog.dismiss();
            LocalData.get().saveCacheAV(null);
            if (confirm) {
                saveAvToCache();
                LocalData.get().saveAVToDraft(av);
            } else {
                boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
                if (!isDraft) {
                    // A new project's files are only kept if saved; a reopened draft keeps its
                    // folder even when not saved again.
                    FileUtils.deleteRecursively(new File(av.getRoot()));
                }
            }
            finish();
        }).show();
    }

    /**
     * 应用缩放比例
     */
    private void applyScaleRatio() {
        // Maps the stored scale index to a width:height ratio; index 1 and any unlisted index keep
        // 9:16, 2 gives 16:16, 3 gives 30:40, 4 gives 40:30, 5 gives 16:9 and 6 gives 108:126.
        int scaleIndex = av.getScaleIndex();
        int ratioWidth = 9;
        int ratioHeight = 16;
        if (scaleIndex == 1) {

        } else if (scaleIndex == 2) {
            ratioWidth = 16;
        } else if (scaleIndex == 3) {
            ratioWidth = 30;
            ratioHeight = 40;
        } else if (scaleIndex == 4) {
            ratioWidth = 40;
            ratioHeight = 30;
        } else if (scaleIndex == 5) {
            ratioWidth = 16;
            ratioHeight = 9;
        } else if (scaleIndex == 6) {
            ratioWidth = 108;
            ratioHeight = 126;
        }

        ConstraintLayout.LayoutParams lp;
        lp = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
        // The same ratio goes to all four stacked views (pad, stickers, background, logo) so their
        // frames line up exactly.
        lp.dimensionRatio = ratioWidth + ":" + ratioHeight;
        drawPadView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) apngView.getLayoutParams();
        lp.dimensionRatio = ratioWidth + ":" + ratioHeight;
        apngView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) bgImageView.getLayoutParams();
        lp.dimensionRatio = ratioWidth + ":" + ratioHeight;
        bgImageView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
        lp.dimensionRatio = ratioWidth + ":" + ratioHeight;
        logoView.setLayoutParams(lp);

        // 更新背景图片
        if (bgPicInfos != null && !bgPicInfos.isEmpty()) {
            // Each background is rebuilt with the new aspect ratio while keeping its path; for
            // index 5 the ratio passed is 16/9 ≈ 1.78.
            ArrayList<AniPicInfo> tempList = new ArrayList<>();
            for (int i = 0; i < bgPicInfos.size(); i++) {
                AniPicInfo aniPicInfo = new AniPicInfo(bgPicInfos.get(i).getPath(), ratioWidth * 1.0f / ratioHeight, 600, true);
                tempList.add(aniPicInfo);
            }

            bgPicInfos.clear();
            bgPicInfos.addAll(tempList);

            bgImageView.postInvalidate();
        }

    }

    @Override
    protected void showMenuContent(View menuView) {
        // The panel is given a fixed 200 dp height and pushed down by that height before the new
        // content goes in, so it can slide up from off-screen.
        int height = ScreenUtils.dp2px(this, 200);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        lp.height = height;
        menuContentLayout.setLayoutParams(lp);
        menuContentLayout.setTranslationY(height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(menuView, params);

        // Slides from translationY = height to 0 over 300 ms; the end listener sets 0 again so the
        // panel ends flush.
        ObjectAnimator anim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    @Override
    protected void hideMenuContentLayout() {
        // An empty panel is already hidden, so there is nothing to animate.
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        int height = menuContentLayout.getHeight();
        ObjectAnimator anim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After sliding out, the content is removed and the height set to 0, which is what
                // makes the early-return test above true next time.
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                lp.height = 0;
                menuContentLayout.setLayoutParams(lp);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    private void showPersonMenu() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                // id -1 closes the panel; id 136 with a SettingItem imports the item's value as a
                // person sticker file.
                if (id == -1) {
                    hideMenuContentLayout();
                } else if (id == 136) {
                    if (data instanceof SettingItem) {
                        SettingItem settingItem = (SettingItem) data;
                        importSticker(settingItem.getValue(), "怀旧人物");
                    }
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    private void showBackgroundMenu() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuBg(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == -1) {
                    hideMenuContentLayout();
                } else if (id == 8) {
                    if (data instanceof SettingItem) {
                        SettingItem settingItem = (SettingItem) data;

                        // Picking a background replaces the list with one picture whose aspect
                        // comes from the background view's current size, so the view must already
                        // be laid out.
                        bgPicInfos.clear();
                        AniPicInfo aniPicInfo = new AniPicInfo(settingItem.getValue(), bgImageView.getWidth() * 1.0f / bgImageView.getHeight(), 600, true);
                        bgPicInfos.add(aniPicInfo);
                        bgImageView.postInvalidate();
                    }
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    private void showMusicMenu() {
        // Playback is paused before choosing music so the old track does not play under the menu.
        pausePlayback();
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuMusic(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == -1) {
                    hideMenuContentLayout();
                } else if (id == 148) {
                    if (data instanceof SettingItem) {
                        SettingItem settingItem = (SettingItem) data;
                        // A Music with id "0" and the chosen path is built only to feed the clip
                        // dialog; the clipped result comes back through the dialog's click tag.
                        Music music = new Music();
                        music.setId("0");
                        music.setPath(settingItem.getValue());
                        showClipMusicDialog(music);
                    }
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * 设置视频时长
     */
    private void showDurationMenu() {
        // The preview is stopped before the duration changes, so playback never runs past a length
        // that is about to shrink.
        stopPreview();
        menuContentLayout.removeAllViews();
        SettingTextView settingTextView = new SettingTextView(this);
        settingTextView.setDurationFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == -1) {
                    hideMenuContentLayout();
                } else if (id == 125) {
                    hideMenuContentLayout();
                    // The menu returns seconds as a Float, converted here to microseconds; 8.5
                    // becomes 8,500,000 µs, and the timeline width follows via refreshTimeline.
                    Float duration = (Float) data;
                    setDurationUs((long) (1000 * duration * 1000));
                    refreshTimeline();
                    updateTimeLabels(0);
                }
            }
        }, getDurationUs() * 1.0f / 1000 / 1000);
        showMenuContent(settingTextView);
    }

    private void showClipMusicDialog(Music music) {
        // Releasing the player makes the next run-time tick build a new one from av's music, so a
        // newly clipped track is heard from the current time.
        releaseMusicPlayer();

        ClipMusicDialog clipMusicDialog = new ClipMusicDialog(HuaiJiuVideoActivity.this, music);
        clipMusicDialog.setOnClickListener(view -> {
            // The Music in the clicked view's tag becomes the project's music and is also linked
            // to the music that opened the dialog.
            Music selectedMusic = (Music) view.getTag();
            av.setMusic(selectedMusic);
            music.clipMusic = selectedMusic;
        });
        clipMusicDialog.show();
    }

    private void exportVideo(int dpi) {
        stopPreview();
        releaseMusicPlayer();
        // The output size comes from the chosen quality and the current pad size, so it keeps the
        // on-screen aspect ratio set by applyScaleRatio.
        int[] destSize = getComposeDestSize(dpi, drawPadView.getWidth(), drawPadView.getHeight());
        int width = destSize[0];
        int height = destSize[1];
        DrawPadAllExecute2 drawPadAllExecute2 = null;
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int type) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        };
        try {
            // If the exporter cannot be built, the error listener runs with -1 to close the
            // progress dialog and show the failure toast.
            drawPadAllExecute2 = new DrawPadAllExecute2(this, width, height, getDurationUs());
        } catch (Exception e) {
            e.printStackTrace();
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }
        drawPadAllExecute2.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long pts, int p) {
                showProgressDialog("视频合成中，进度" + p + "%");
            }
        });
        drawPadAllExecute2.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String s) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(s)) {
                    VideoPreviewActivity.start(activity, s, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        });
        drawPadAllExecute2.setOnLanSongSDKErrorListener(exportErrorListener);

        // The first canvas layer draws nothing; the second one below does all the compositing.
        CanvasLayer canvasLayer = drawPadAllExecute2.addCanvasLayer();
        canvasLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
            }
        });

        canvasLayer = drawPadAllExecute2.addCanvasLayer();
        canvasLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                // Each output frame draws the background, then the stickers with their keyframes
                // for that timestamp, then the logo, matching the stacking order of the preview
                // views.
                bgImageView.compose(canvas);
                if (apngView != null) {
                    apngView.compose(canvas, presentationTimeUs, new ApngView.BeforeRenderFrameListener() {
                        @Override
                        public void onBeforeRenderFrame(ApngObject apngObject, long timeUs) {
                            if (apngObject == null) {
                                return;
                            }
                            // Keyframe times are relative to the sticker's start: beginTime is in
                            // ms, so it is scaled to µs; a sticker starting at 1000 ms looks up
                            // 500,000 µs at a frame time of 1,500,000 µs.
                            KeyFrame keyFrame = apngObject.getFrameAtTime(timeUs - apngObject.getApngPos().getBeginTime() * 1000);
                            if (keyFrame == null) {
                                return;
                            }
                            KeyFrame.setApngWidthKeyFrame(apngObject, keyFrame);
                        }
                    });
                }

                if (logoView != null) {
                    logoView.drawForCompose(canvas, presentationTimeUs);
                }
            }
        });

        // 添加音乐
        if (av.getMusic() != null) {
            // Music start and end positions are multiplied by 1,000,000 to get microseconds, so
            // they are treated as seconds here, the same unit prepareMusicPlayer scales by 1000 to
            // get milliseconds.
            AudioLayer layer = drawPadAllExecute2.addAudioLayer(av.getMusic().getPath(), 0,
                    av.getMusic().getStartPosition() * 1000 * 1000,
                    av.getMusic().getEndPosition() * 1000 * 1000);
            layer.setVolume(av.getMusic().getVolume());
            // Looping repeats a clip shorter than the video until the video ends.
            layer.setLooping(true);
        }

        // Progress, completion and errors come back through the listeners set above; completion
        // with a non-empty path opens the preview screen for the result.
        drawPadAllExecute2.start();
    }

    private void setupDrawPadListeners() {
        // The pad refreshes itself at the given rate, so onRunTime keeps firing while it is
        // running.
        drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        drawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad v, long timeUs) {
                // Going past the end stops the preview and restarts it from 0 after 200 ms, which
                // makes the preview loop.
                if (timeUs > getDurationUs()) {
                    stopPreview();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPreview(0);
                        }
                    }, 200);
                } else if (drawPadView.isRunning()) {
                    // Recorded only while the pad is running, so a paused preview keeps the last
                    // played time for keyframe edits.
                    currentTimeUs = timeUs;
                    for (ApngObject apngObject : stickerObjects) {
                        // Each sticker is moved to its keyframe state for this time, shifted by
                        // its begin time (ms scaled to µs); stickers with no frame at that time
                        // are left as they are.
                        KeyFrame keyFrame = apngObject.getFrameAtTime(timeUs - apngObject.getApngPos().getBeginTime() * 1000);
                        if (keyFrame == null) {
                            continue;
                        }
                        KeyFrame.setApngWidthKeyFrame(apngObject, keyFrame);
                    }

                    apngView.setTimeUs(timeUs);
                    apngView.postInvalidate();

                    // 更新时间、时间线和音乐
                    updateTimeLabels(timeUs);
                    // The timeline follows playback only while the user is not touching or
                    // flinging it, so the code does not pull the scroll against the user.
                    if (scrollType == CustomHorizontalScrollView.ScrollType.IDLE) {
                        horizontalScrollView.scrollTo(timeToPixel(timeUs), 0);
                    }
                    // Does nothing while a player exists; after a seek or release it creates one
                    // at this time in milliseconds.
                    prepareMusicPlayer((int) (timeUs / 1000));
                }
            }
        });
        drawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad drawPad, long currentTimeUs) {
            }
        });
    }

    private void setupStickerListener() {
        stickerObjects = new ArrayList<>();
        // The view gets the very list the activity edits, so adds and removes here show after a
        // postInvalidate.
        apngView.setInfo(stickerObjects, new ApngView.ChangeListener() {
            @Override
            public void onChange(ApngObject apngObject) {
            }

            @Override
            public void onDelete(ApngObject apngObject) {
                new PromptDialog(HuaiJiuVideoActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        stickerObjects.remove(apngObject);
                        apngView.postInvalidate();
                        // Timeline reset and rebuild happen 200 ms after the removal instead of
                        // straight away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetOverlaySelection();
                                refreshTimeline();
                            }
                        }, 200);
                    }
                }).show();
            }

            @Override
            public void onActiveChange(ApngObject apngObject) {
                refreshTimeline();
            }
        });
    }

    private void addKeyFrame() {
        // The keyframe goes on the layer selected in the timeline, either a layer of the draw pad
        // library or a sticker.
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(HuaiJiuVideoActivity.this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
            return;
        }

        if (layer instanceof PvAdjustableLayer) {
            LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
            // The keyframe time is currentTimeUs minus the layer's start in the composition, so it
            // is stored relative to the layer.
            KeyFrame keyFrame = new KeyFrame(currentTimeUs - lsoLayer.getStartTimeOfComp());
            KeyFrame.setKeyFrameWidthLSOLayer(lsoLayer, keyFrame);
            LsoLayerConfig.addKeyFrame(lsoLayer, keyFrame);
            thumbnailContainer.release();
        } else if (layer instanceof ApngAdjustableLayer) {
            ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
            // For a sticker, beginTime is in ms and scaled to µs; with beginTime 0 and
            // currentTimeUs 2,000,000 the keyframe sits at 2,000,000 µs.
            KeyFrame keyFrame = new KeyFrame(currentTimeUs - apngObject.getApngPos().getBeginTime() * 1000);
            KeyFrame.setKeyFrameWidthApngObject(apngObject, keyFrame);
            apngObject.addKeyFrame(keyFrame);
            thumbnailContainer.release();
        } else {
            Toast.makeText(HuaiJiuVideoActivity.this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteKeyFrame() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(HuaiJiuVideoActivity.this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
            return;
        }

        if (layer instanceof PvAdjustableLayer) {
            LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
            // 取出当前激活的关键帧
            ArrayList<KeyFrame> keyFrameArrayList = LsoLayerConfig.getKeyFrames(lsoLayer);

            // Only the first keyframe flagged active is deleted; if none is, the toast asks the
            // user to move the bar so the keyframe sits at the vertical line.
            KeyFrame keyFrame = null;
            if (keyFrameArrayList != null) {
                for (KeyFrame kf : keyFrameArrayList) {
                    if (kf.isActive()) {
                        keyFrame = kf;
                        break;
                    }
                }
            }
            if (keyFrame == null) {
                Toast.makeText(HuaiJiuVideoActivity.this, "请移动进度条，将要删除的关键帧移动到竖线位置！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Copied into a final local so the dialog callback can capture it.
            KeyFrame finalKeyFrame = keyFrame;
            new PromptDialog(activity, "确定删除吗？", new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        LsoLayerConfig.onRemoveKeyFrame(lsoLayer, finalKeyFrame);
                        thumbnailContainer.release();
                    }
                }
            }).show();
        } else if (layer instanceof ApngAdjustableLayer) {
            ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
            // 取出当前激活的关键帧
            ArrayList<KeyFrame> keyFrameArrayList = apngObject.getKeyFrames();

            KeyFrame keyFrame = null;
            // Same search as for library layers, but on the sticker's own keyframe list.
            if (keyFrameArrayList != null) {
                for (KeyFrame kf : keyFrameArrayList) {
                    if (kf.isActive()) {
                        keyFrame = kf;
                        break;
                    }
                }
            }
            if (keyFrame == null) {
                Toast.makeText(HuaiJiuVideoActivity.this, "请移动进度条，将要删除的关键帧移动到竖线位置！", Toast.LENGTH_SHORT).show();
                return;
            }

            KeyFrame finalKeyFrame = keyFrame;
            new PromptDialog(activity, "确定删除吗？", new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        apngObject.onRemoveKeyFrame(finalKeyFrame);
                        thumbnailContainer.release();
                    }
                }
            }).show();
        } else {
            Toast.makeText(HuaiJiuVideoActivity.this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps both icon and click handler, so the button's action always matches its icon; true
     * means paused and shows the play action.
     */
    private void setPlayButtonState(boolean isPaused) {
        if (isPaused) {
            previewButton.setImageDrawable(getResources().getDrawable(R.drawable.edit_off_ico));
            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pad that was never started, or was stopped, needs startPreview; a paused
                    // one only needs a resume.
                    if (!drawPadStarted) {
                        startPreview(0);
                    } else {
                        resumePlayback();
                    }
                }
            });
        } else {
            previewButton.setImageDrawable(getResources().getDrawable(R.drawable.edit_on_ico));
            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pausePlayback();
                }
            });
        }
    }

    private void pausePlayback() {
        // Only the pad and the player are paused; the player is kept, so resuming continues the
        // same track.
        setPlayButtonState(true);
        drawPadView.pauseDrawPad();

        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    private void resumePlayback() {
        setPlayButtonState(false);
        drawPadView.resumeDrawPad();
        // Starts a paused player again; start errors are caught and printed so they do not stop
        // the preview.
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            try {
                musicPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 素材导入
     */
    private void importSticker(String filePath, String desc) {
        // The sticker is prepared inside the Observable; an exception thrown in create is routed
        // by RxJava to onError, which shows the import-failed toast.
        Observable<ApngObject> observable = Observable.create(emitter -> {
            createStickerObject(filePath, emitter);
        });

        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(observable)
            .subscribe(new Observer<ApngObject>() {
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                }

                public void onNext(@io.reactivex.annotations.NonNull ApngObject apngObject) {
                    dismissProgressDialog();
                    stickerObjects.add(apngObject);
                    // Sets the sticker view to the 1 s mark before the redraw, then redraws again
                    // and rebuilds the timeline 200 ms later.
                    apngView.setTimeUs(1 * 1000 * 1000);

                    apngView.postInvalidate();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            apngView.postInvalidate();
                            refreshTimeline();
                        }
                    }, 200);
                }

                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    dismissProgressDialog();
                    ToastUtils.show(activity, "素材导入失败！");
                }

                public void onComplete() {
                }
            });
    }

    private void createStickerObject(String filePath, ObservableEmitter<ApngObject> emitter) throws Exception {
        // The new sticker spans the whole current video, 0 to durationUs/1000 ms; with the default
        // 5 s that is 0 to 5000 ms.
        StickerRangeInfo range = new StickerRangeInfo();
        range.setSceneId("scene_id_1");
        range.setPath(filePath);
        range.setTimeRange(0, getDurationUs() / 1000);
        range.setSceneBeginTimeMs(0);
        range.setSceneEndTimeMs(getDurationUs() / 1000);

        ApngObject apngObject = new ApngObject(HuaiJiuVideoActivity.this, range);
        apngObject.prepare();
        // Emits a single object and never calls onComplete.
        emitter.onNext(apngObject);
    }

    private void loadDraftAsync() {
        // Restoring runs through the same decorated Observable path as sticker import, with the
        // same progress dialog and failure toast.
        Observable<Boolean> o = Observable.create(emitter -> {
            loadCachedData(emitter);
        });

        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(o).subscribe(new Observer<Boolean>() {
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                dismissProgressDialog();
                bgImageView.postInvalidate();
                apngView.postInvalidate();
                refreshTimeline();
                updateTimeLabels(0);
            }

            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                dismissProgressDialog();
                ToastUtils.show(activity, "素材导入失败！");
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Rebuilds every sticker from its cached range info and replaces the backgrounds, then
     * restores the duration; a prepare failure goes to onError.
     */
    private void loadCachedData(ObservableEmitter<Boolean> emitter) throws Exception {
        HuaiJiuCache huaiJiuCache = av.getHuaiJiuCache();
        ArrayList<StickerRangeInfo> stickerRangeInfos = huaiJiuCache.getStickerRangeInfos();
        // Clears the list first so restored stickers replace any already present instead of adding
        // to them.
        stickerObjects.clear();
        for (int i = 0; i < stickerRangeInfos.size(); i++) {
            ApngObject apngObject = new ApngObject(this, stickerRangeInfos.get(i));
            apngObject.prepare();
            stickerObjects.add(apngObject);
        }

        bgPicInfos.clear();
        bgPicInfos.addAll(huaiJiuCache.getBgPicInfo());

        // The AV keeps the duration in milliseconds; 5000 ms becomes 5,000,000 µs.
        setDurationUs(av.getDuration() * 1000);

        emitter.onNext(true);
    }

    private void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    private void updateTimelineLayout() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbnailContainer.getLayoutParams();
        // Width is the duration in pixels plus one screen width; 5 s gives 500 px plus the screen,
        // which lets scrollX reach timeToPixel(duration).
        lp.width = timeToPixel(getDurationUs()) + ScreenUtils.getScreenWidth(this);
        thumbnailContainer.setLayoutParams(lp);
        thumbnailContainer.setLayers(null, null, stickerObjects);
    }

    private void activateSelectedSticker() {
        TimeAdjustableLayer layer = getSelectedLayer();
        // Anything other than a sticker layer, or no selection, clears the active sticker.
        if (layer == null || !(layer instanceof ApngAdjustableLayer)) {
            apngView.activeApng(null);
        } else {
            ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
            apngView.activeApng(apngObject);
        }
    }

    private long pixelToTime(int pixel) {
        // 1 pixel is 10 ms, i.e. 10,000 µs; 300 px gives 3,000,000 µs. It is the inverse of
        // timeToPixel.
        return pixel * 10 * 1000;
    }

    private int timeToPixel(long time) {
        // Integer division drops sub-pixel time; 2,345,000 µs gives 234 px.
        return (int) (time / 10000);
    }

    private void resetOverlaySelection() {
        thumbnailContainer.reset();
    }

    private void prepareMusicPlayer(int timeMs) {
        // An existing player is left untouched, so it is set up only once per release.
        if (musicPlayer != null) {
            return;
        }
        if (av.getMusic() != null) {
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(av.getMusic().getPath());

                musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // When ready, the player is set to the music volume and seeks to the clip
                        // start (seconds × 1000) plus the preview time wrapped by the track
                        // length; start 3 s, time 12,500 ms, length 10,000 ms gives 5500 ms.
                        mediaPlayer.setVolume(av.getMusic().getVolume(), av.getMusic().getVolume());

                        int duration = musicPlayer.getDuration();
                        int pos = av.getMusic().getStartPosition() * 1000 + timeMs % duration;
                        mediaPlayer.seekTo(pos);
                        mediaPlayer.start();
                    }
                });

                // On completion the player starts again, so music repeats for as long as the
                // preview runs.
                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                releaseMusicPlayer();
                return;
            }
            // Preparation is asynchronous; playback begins in onPrepared, not here.
            musicPlayer.prepareAsync();
        }
    }

    /**
     * 开始播放，startTimeUs是单位为微秒us
     */
    private void startPreview(final long startTimeUs) {
        setPlayButtonState(false);
        // The pad is sized to its current view size, so a ratio set by applyScaleRatio takes
        // effect on the next start; the layer and the run-time reset are added only once the pad
        // has started.
        drawPadView.setDrawPadSize(drawPadView.getWidth(), drawPadView.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                if (drawPadView.startDrawPad()) {
                    CanvasLayer canvasLayer = drawPadView.addCanvasLayer();
                    canvasLayer.addCanvasRunnable(new CanvasRunnable() {

                        @Override
                        public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                            // The preview pad only paints a flat color; background, stickers and
                            // logo are drawn by the views layered above it.
                            canvas.drawColor(Color.parseColor("#A2ACC1"));
                        }
                    });

                    drawPadView.resumeDrawPad();
                    // Resetting the run time makes onRunTime report from startTimeUs, which is how
                    // a seek starts mid-video.
                    drawPadView.resetDrawPadRunTime(startTimeUs);
                    drawPadStarted = true;
                }
            }
        });

        // Every preview start writes a snapshot of the editing state to the cache AV. The back
        // dialog and SAVE_SUCCESS clear it again.
        saveAvToCache();
        LocalData.get().saveCacheAV(av);
    }

    private void releaseMusicPlayer() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    private void stopPreview() {
        // After a stop, drawPadStarted is false, so the next play or seek goes through
        // startPreview and builds the pad again.
        drawPadView.stopDrawPad();
        releaseMusicPlayer();
        setPlayButtonState(true);
        drawPadStarted = false;
    }

    private void seekAndResume(long timeUs) {
        // A stopped pad must be started fresh at the target time; a running or paused one is
        // resumed and moved.
        if (!drawPadStarted) {
            startPreview(timeUs);
        } else {
            drawPadView.resumeDrawPad();
            drawPadView.resetDrawPadRunTime(timeUs);
        }
    }

    private void refreshTimeline() {
        // The time line gets the duration, then the thumbnail container is resized and its layers
        // refilled with the stickers.
        timeLineView.setDurationUs(getDurationUs());
        updateTimelineLayout();
    }

    private long getDurationUs() {
        return durationUs;
    }

    private TimeAdjustableLayer getSelectedLayer() {
        return thumbnailContainer.getSelectedLayer();
    }

    /**
     * 获取当前被选中的人物
     */
    private ApngObject getSelectedSticker() {
        // Returns the first sticker with its selected flag set, or null when there are none or
        // none are selected.
        if (stickerObjects == null || stickerObjects.isEmpty()) {
            return null;
        }
        for (int i = 0; i < stickerObjects.size(); i++) {
            if (stickerObjects.get(i).isSelected()) {
                return stickerObjects.get(i);
            }
        }
        return null;
    }

    private void showScaleMenu() {
        // Preview is stopped because a new ratio changes the pad's view size, which startPreview
        // reads.
        stopPreview();
        menuContentLayout.removeAllViews();
        SettingScaleView scaleView = new SettingScaleView(this);
        scaleView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                if (id == -1) {// close
                    hideMenuContentLayout();
                } else if (id == 42) {
                    SettingItem settingItem = (SettingItem) data;
                    // The item value holds the scale index as text; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int index = Integer.parseInt(settingItem.getValue());

                    av.setScaleIndex(index);
                    applyScaleRatio();
                }
            }
        });
        // The menu is told the current index before it is shown, so it opens on the active choice.
        scaleView.setScaleIndex(av.getScaleIndex());
        showMenuContent(scaleView);
    }

    /**
     * Stores each sticker's range info, the background list and the duration into av. It is called
     * on the main thread from the back dialog, after a save and from startPreview.
     */
    private void saveAvToCache() {
        // 保存到AV
        HuaiJiuCache huaiJiuCache = new HuaiJiuCache();
        // A new cache object is built on each call, so stickers deleted since the last save are
        // not carried over.
        ArrayList<StickerRangeInfo> stickerRangeInfos = new ArrayList<>();
        if (stickerObjects != null) {
            for (int i = 0; i < stickerObjects.size(); i++) {
                stickerRangeInfos.add(stickerObjects.get(i).getApngPos());
            }
        }
        huaiJiuCache.setStickerRangeInfos(stickerRangeInfos);
        huaiJiuCache.setBgPicInfo(bgPicInfos);
        av.setHuaiJiuCache(huaiJiuCache);
        // Microseconds are turned into milliseconds for the AV; 5,000,000 µs is stored as 5000.
        av.setDuration(getDurationUs() / 1000);// 时长，单位ms
    }
}
