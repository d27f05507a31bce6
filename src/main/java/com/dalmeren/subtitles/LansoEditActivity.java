/*
 * Runs a video editing screen around an LSOEditPlayer: a preview with overlay views for captions,
 * stickers and touch editing, a timeline whose horizontal scroll is the playhead, two thumbnail
 * rows, a bottom tool bar and a slide-up settings panel. A new project imports the path extra as
 * its first concat asset. A draft rebuilds concat layers, overlay layers, stickers, audio layers,
 * subtitles and background from the AV's LsoEditCache, with per-layer settings kept in
 * LsoLayerConfig and LsoAudioLayerConfig. A before-render listener applies key frames and moves
 * the caption and sticker views each frame, and scrolling seeks the player at 10 ms per pixel.
 * Export renders through the player, and a DrawPadAllExecute2 pass then burns captions and
 * stickers onto the file when any exist. Starting playback, the first import and a confirmed exit
 * each write a fresh draft snapshot into the AV.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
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

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeForLansoEditDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.TitleBuilder;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingLsoLayerAlphaView;
import com.dalmeren.subtitles.subviews.SettingMusicVolumeView;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
import com.dalmeren.subtitles.subviews.VoiceEffectSettingView;
import com.dalmeren.subtitles.timeview.TimeUtil;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.text.view.CropLansoVideoLayerDialog;
import com.dalmeren.text.view.MediaTypeSelectDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.videoedit.ApngAdjustableLayer;
import com.dalmeren.videoedit.AudioAdjustableLayer;
import com.dalmeren.videoedit.ConcatLayersThmbnailContainer;
import com.dalmeren.videoedit.LSOEditTouchView;
import com.dalmeren.videoedit.LSOLayerTimeLineView;
import com.dalmeren.videoedit.LayerSelectChangeListener;
import com.dalmeren.videoedit.LsoAudioLayerConfig;
import com.dalmeren.videoedit.LsoEditCache;
import com.dalmeren.videoedit.LsoLayerConfig;
import com.dalmeren.videoedit.OverlayThmbnailContainer;
import com.dalmeren.videoedit.PvAdjustableLayer;
import com.dalmeren.videoedit.TimeAdjustableLayer;
import com.dalmeren.view.CustomHorizontalScrollView;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.box.LSOSize;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.KeyFrame;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.PicFilterUtils;
import com.valnero.animation.widget.ApngView;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.DrawView;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Holds the editing state in fields shared by the UI callbacks. Callbacks that change layers
 * rebuild the timeline through refreshTimeline.
 */
public class LansoEditActivity extends BaseActivity {
    /**
     * Tool bar whose children the show...Menu methods make visible or gone; those methods look it
     * up again by R.id.menu_list_view before walking its children.
     */
    protected ViewGroup menuListView;
    /**
     * Horizontal scroller for the timeline; its scrollX is the playhead position, turned into
     * microseconds by scrollXToTime and back by timeToScrollX.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * Time ruler; refreshTimeline gives it the player's duration whenever layers or duration
     * change.
     */
    private LSOLayerTimeLineView timelineView;
    /**
     * Gesture view over the preview, bound to the selected video or picture layer or to null;
     * resizePreviewViews gives it the player's view size so touches line up with the rendered
     * frame.
     */
    private LSOEditTouchView touchView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    /**
     * Thumbnail row for the main (concat) sequence; its selection and the overlay row's selection
     * are kept exclusive by the two select listeners in initViews.
     */
    private ConcatLayersThmbnailContainer concatThmbnailContainer;
    /**
     * One LineInfo per subtitle, matched by id; updateSubtitle, restoreSubtitles and
     * removeSubtitle change it together with subtitles and captionStyles.
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();
    /**
     * Caption drawables, one style per subtitle; editView draws them in preview, the canvas layer
     * of runDrawPadComposition draws them on export, and a non-empty list makes export take that
     * second pass.
     */
    private ArrayList<CaptionStyle> captionStyles = new ArrayList<>();
    /**
     * Sticker objects shared with apngView through setInfo, the overlay thumbnail row, the key
     * frame code, export and the draft snapshot; changes here show after apngView is invalidated.
     */
    private ArrayList<ApngObject> apngObjects = new ArrayList<>();
    /**
     * Caption view over the preview; its edit listener writes gestures back into the Subtitle
     * records.
     */
    private DrawView editView;
    /**
     * Sticker view over the preview; its listener switches menus when a sticker is touched and
     * confirms deletion.
     */
    private ApngView apngView;
    /**
     * Path extra of a new project; null when the overload of start without a path opened the
     * screen.
     */
    private String sourcePath;
    /**
     * Editing player that owns the composition, all layers, playback and export.
     */
    private LSOEditPlayer player;
    /**
     * Project record from the intent; it carries the LsoEditCache snapshot and the root directory
     * that an unsaved exit from a new project deletes.
     */
    private AV av;
    /**
     * Subtitle records edited by the title panel and the caption gestures; restoreSubtitles
     * replaces this list with the cache's list and saveDraftCache hands it to the snapshot.
     */
    private ArrayList<Subtitle> subtitles = new ArrayList<>();
    /**
     * Play/pause button; its icon is set to the playing image only in startPlayback and to the
     * paused image by pause, completion and any scroll state change.
     */
    private ImageView playButton;
    /*
    1  9:16
    2    1:1
    3   3:4
    4   4:3
    5   16:9
    6  6:7
     */
    private int ratioIndex = 0;
    /**
     * Background image path; applyBackgroundColor and setBackgroundImage leave at most one of this
     * and backgroundColor non-empty, and applyBackground tries the path first.
     */
    private String backgroundPath;
    /**
     * Background colour string for Color.parseColor, such as "#000000"; used by applyBackground
     * only when the image path is empty or its file is missing.
     */
    private String backgroundColor;
    /**
     * Thumbnail row for overlay layers, audio layers and stickers together.
     */
    private OverlayThmbnailContainer overlayThmbnailContainer;
    /**
     * Subtitle panel, built by initTitleSetting after each player creation and reused by
     * showTitleEditor; null until the first creation callback runs.
     */
    private SettingTitleView titleView;
    /**
     * Slide-up panel holding at most one settings view; its height is 0 and it has no child when
     * closed.
     */
    private RelativeLayout menuContentLayout;
    /**
     * Last scroll state seen by the scroll listener, used to tell a touch scroll that starts from
     * idle apart from other transitions.
     */
    private CustomHorizontalScrollView.ScrollType scrollType = CustomHorizontalScrollView.ScrollType.IDLE;

    /**
     * True while a settings panel is open, so back closes the panel before asking about the draft.
     */
    private boolean menuContentShown = false;

    /**
     * Opens the editor for a file. A null AV is replaced by a fresh edit-video AV before the path
     * check, and an empty or null path starts nothing at all.
     */
    @Keep
    public static void start(Activity activity, String sourcePath, AV av, boolean bCache) {
        if (av == null) {
            av = new AV();
            av.setType(AV.TYPE_LSO_EDIT_VIDEO);
        }
        if (TextUtils.isEmpty(sourcePath))
            return;
        Intent intent = new Intent(activity, LansoEditActivity.class);
        intent.putExtra("path", sourcePath);
        intent.putExtra("av", av);
        // isDraft chooses draft restore or fresh import in bindPlayerListeners, and decides
        // whether declining to save deletes the AV's directory in onExitConfirmed.
        intent.putExtra("isDraft", bCache);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor with no path extra, so sourcePath is null in initViews; the draft branch of
     * bindPlayerListeners restores from av's cache and does not read the path.
     */
    @Keep
    public static void start(Activity activity, AV av, boolean bCache) {
        Intent intent = new Intent(activity, LansoEditActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", bCache);
        activity.startActivity(intent);
    }

    /**
     * Opens view in the bottom panel at 200 dp, replacing any current content, and slides it up
     * over 300 ms. Unlike slideInMenuView it does not check whether a panel is already open.
     */
    @Override
    protected void showMenuContent(View view) {
        menuContentShown = true;

        final int defaultH = ScreenUtils.dpToPx(this, 200);
        // The panel height is set before the child is added so the child's MATCH_PARENT width and
        // fixed height fit a panel of that height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        params.height = defaultH;
        menuContentLayout.setLayoutParams(params);
        // Translating down by the full height first puts the panel just below its resting place,
        // so the animation from defaultH to 0 slides it in instead of showing it at once.
        menuContentLayout.setTranslationY(defaultH);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultH);
        // Any earlier settings view is dropped, keeping the rule of one child at most.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(view, params1);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY"
                , defaultH, 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins translationY to exactly 0 at the end so the panel rests in place.
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(objectAnimator);
        set.start();
    }

    /**
     * Same slide-in as showMenuContent, but 366 dp tall. It does nothing while the panel already
     * holds a view, so an open panel is never replaced here. It sets menuContentShown like
     * showMenuContent.
     */
    private void slideInMenuView(View titleView) {
        // Children are only removed when the 300 ms slide-out ends, so a call during a slide-out
        // also returns here and the new view is not shown.
        if (menuContentLayout.getChildCount() > 0) {
            return;
        }
        menuContentShown = true;
        final int defaultH = ScreenUtils.dpToPx(this, 366);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        params.height = defaultH;
        menuContentLayout.setLayoutParams(params);
        menuContentLayout.setTranslationY(defaultH);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultH);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(titleView, params1);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY"
                , defaultH, 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(objectAnimator);
        set.start();
    }

    /**
     * Slides the panel down by its current height over 300 ms; when the slide ends it removes the
     * child and sets the height to 0, the empty state that slideInMenuView checks for.
     */
    @Override
    protected void hideMenuContentLayout() {
        // With no child this is a no-op and menuContentShown keeps its value.
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        // The flag drops at once, while the child stays until the animation ends.
        menuContentShown = false;
        int contentViewH = menuContentLayout.getHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, contentViewH);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                params.height = 0;
                menuContentLayout.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(objectAnimator);
        set.start();
    }

    /**
     * Wires the title bar, tool bar, overlay views and timeline, reads the intent extras and then
     * calls bindPlayerListeners, which starts the import or draft restore; views and extras must
     * be set before that last call because its callbacks use them.
     */
    @Override
    protected void initViews() {
        // The right text opens the export resolution picker; index 0 keeps the original size, 1 is
        // 480P, 2 540P, 3 720P, 4 1080P, 5 4K, and any other index keeps TYPE_ORIGINAL.
        TitleBuilder titleBuilder = this.setTitleBar("视频编辑", view -> onTitleBackClick(view)).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComposeForLansoEditDialog dialog = new ComposeForLansoEditDialog(LansoEditActivity.this, new Action1<Integer>() {
                    @Override
                    public void call(Integer index) {
                        LSOExportType type = LSOExportType.TYPE_ORIGINAL;
                        if (index == 1) {
                            type = LSOExportType.TYPE_480P;
                        } else if (index == 0) {
                            type = LSOExportType.TYPE_ORIGINAL;
                        } else if (index == 2) {
                            type = LSOExportType.TYPE_540P;
                        } else if (index == 3) {
                            type = LSOExportType.TYPE_720P;
                        } else if (index == 4) {
                            type = LSOExportType.TYPE_1080P;
                        } else if (index == 5) {
                            type = LSOExportType.TYPE_4K;
                        }
                        // Exceptions thrown while starting the export are only printed; no dialog
                        // or toast follows.
                        try {
                            startExportVideo(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        titleBuilder.setRightText2Color(getResources().getColor(R.color.colorAccent));
        // The first left text opens the aspect ratio panel.
        titleBuilder.setLeftText1("比例", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScaleSetting();
            }
        });
        titleBuilder.setLeftText1Color(getResources().getColor(R.color.colorAccent));

        menuContentLayout = findViewById(R.id.menuContentLayout);
        menuListView = findViewById(R.id.menu_list_view);

        // Each tool bar button is two elevenths of the screen width: on a 1080 px screen 1080 * 2
        // / 11 = 196 px after integer division, so about five and a half buttons fit across.
        final int childCount = menuListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = menuListView.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            child.setLayoutParams(params);
        }

        // The default tool set is shown before any layer is selected.
        showDefaultMenu();

        // The back arrow of a selection menu drops the selection and returns to the default tools.
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
        // Adds a picture or video into the main sequence at the playhead.
        findViewById(R.id.concat_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMediaDialog();
            }
        });

        // R.id.huaZhongHua adds a picture or video as an overlay layer through showAddImageDialog.
        findViewById(R.id.huaZhongHua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddImageDialog();
            }
        });

        // Deletes whatever getSelectedLayer returns, after a confirmation dialog.
        findViewById(R.id.delete_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteLayer();
            }
        });

        findViewById(R.id.menuAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicSelect();
            }
        });

        findViewById(R.id.change_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeSetting();
            }
        });

        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCropSetting();
            }
        });

        findViewById(R.id.alpha_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlphaSetting();
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterSetting();
            }
        });

        findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaskSetting();
            }
        });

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

        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundSetting();
            }
        });
        findViewById(R.id.tietu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerSetting();
            }
        });

        // Only video or picture layers (PvAdjustableLayer) open the blend panel; anything else, or
        // no selection, shows a toast.
        findViewById(R.id.rongtu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeAdjustableLayer layer = getSelectedLayer();
                if (layer != null && layer instanceof PvAdjustableLayer) {
                    LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                    showRongTuSetting(lsoLayer);
                } else {
                    Toast.makeText(LansoEditActivity.this, "请选择一个视频或图片素材", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.voice_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceEffectSetting();
            }
        });

        findViewById(R.id.huai_jiu_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHuaiJiuMusicSetting();
            }
        });

        findViewById(R.id.yanhua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYanhuaSetting();
            }
        });

        findViewById(R.id.huanrao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show3DHuanRaoSetting();
            }
        });

        findViewById(R.id.menuTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleEditor(null);
            }
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnnouncerSetting();
            }
        });

        findViewById(R.id.huajiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOldPersonSetting();
            }
        });


        // sourcePath is null when the overload without a path started the screen.
        sourcePath = getIntent().getStringExtra("path");
        av = (AV) getIntent().getSerializableExtra("av");

        List<LSOAsset> assetList = new ArrayList<>();
        try {
            assetList.add(new LSOAsset(sourcePath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        player = (LSOEditPlayer) findViewById(R.id.preview);
        touchView = (LSOEditTouchView) findViewById(R.id.touch_view);
        editView = (DrawView) findViewById(R.id.edit_view);

        apngView = findViewById(R.id.apng_view);
        // apngView draws straight from the shared apngObjects list, so additions and removals in
        // this activity appear after postInvalidate.
        apngView.setInfo(apngObjects, new ApngView.ChangeListener() {
            @Override
            public void onChange(ApngObject apngObject) {

            }

            @Override
            public void onActiveChange(ApngObject activeObj) {
                if (activeObj != null) {
                    showApngMenu();
                } else {
                    showDefaultMenu();
                }
                refreshTimeline();
            }

            @Override
            public void onDelete(ApngObject apngObject) {
                PromptDialog dialog = new PromptDialog(LansoEditActivity.this, "确定删除吗？", (dialog1, confirm) -> {
                    dialog1.dismiss();
                    if (confirm) {
                        apngObjects.remove(apngObject);
                        apngView.postInvalidate();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetSelection();
                                refreshTimeline();
                            }
                        }, 200);

                    }
                });
                dialog.show();
            }
        });

        // Caption gestures on editView are copied into the matching Subtitle records so the next
        // draft snapshot keeps them.
        editView.setEditListener(new DrawPadViewPlayer.EditListener() {
            @Override
            public void onDeleteEditInfo(EditInfo editInfo) {

            }

            @Override
            public void onEdit(String firstLineInfoId, boolean firstLine) {
                // Only the first line of a caption opens the editor; its id is looked up in
                // subtitles and a miss passes null, which showTitleEditor treats as a new
                // subtitle.
                if (firstLine) {
                    Subtitle subtitle = findSubtitleById(firstLineInfoId);
                    showTitleEditor(subtitle);
                }
            }

            @Override
            public void onEdit(EditInfo editInfo) {
            }

            @Override
            public void onDelete(String firstLineInfoId, boolean firstLine) {
                PromptDialog dialog = new PromptDialog(LansoEditActivity.this, "确定删除吗？", (dialog1, confirm) -> {
                    dialog1.dismiss();
                    // The subtitle is removed only when the user confirms and the touched line is
                    // a first line.
                    if (confirm && firstLine) {
                        removeSubtitle(firstLineInfoId);
                    }
                });
                dialog.show();
            }

            @Override
            public void onScaleChange(List<String> firstLineInfoIds, float scale) {
                HashMap<String, Boolean> ids = new HashMap<>();
                for (String id : firstLineInfoIds) {
                    ids.put(id, true);
                }
                for (Subtitle subtitle : subtitles) {
                    if (ids.containsKey(subtitle.getId())) {
                        subtitle.setScale(scale);
                    }
                }
            }

            @Override
            public void onOffsetXChange(List<String> firstLineInfoIds, float offsetX) {
                HashMap<String, Boolean> ids = new HashMap<>();
                for (String id : firstLineInfoIds) {
                    ids.put(id, true);
                }
                for (Subtitle subtitle : subtitles) {
                    if (ids.containsKey(subtitle.getId())) {
                        subtitle.setOffsetX(offsetX);
                    }
                }
            }

            @Override
            public void onOffsetYChange(List<String> firstLineInfoIds, float offsetY) {
                HashMap<String, Boolean> ids = new HashMap<>();
                for (String id : firstLineInfoIds) {
                    ids.put(id, true);
                }
                for (Subtitle subtitle : subtitles) {
                    if (ids.containsKey(subtitle.getId())) {
                        subtitle.setOffsetY(offsetY);
                    }
                }
            }

            @Override
            public void onTitleScaleChange(String editInfoId, float scale) {
                Subtitle subtitle = findSubtitleById(editInfoId);
                subtitle.setScale(scale);
            }

            @Override
            public void onTitleOffsetXChange(String editInfoId, float offsetX) {
                Subtitle subtitle = findSubtitleById(editInfoId);
                subtitle.setOffsetX(offsetX);
            }

            @Override
            public void onTitleOffsetYChange(String editInfoId, float offsetY) {
                Subtitle subtitle = findSubtitleById(editInfoId);
                subtitle.setOffsetY(offsetY);
            }

            @Override
            public void onTitleRotateChange(String editInfoId, int rotate) {
                Subtitle subtitle = findSubtitleById(editInfoId);
                subtitle.setRotateDegree(rotate);
            }

            @Override
            public void onRotateChange(List<String> firstLineInfoIds, int rotate) {
                HashMap<String, Boolean> ids = new HashMap<>();
                for (String id : firstLineInfoIds) {
                    ids.put(id, true);
                }
                for (Subtitle subtitle : subtitles) {
                    if (ids.containsKey(subtitle.getId())) {
                        subtitle.setRotateDegree(rotate);
                    }
                }
            }

            @Override
            public void onMove(CaptionStyle style) {

            }

            @Override
            public void onLineInfoSelectChange() {
            }
        });

        timelineView = (LSOLayerTimeLineView) findViewById(R.id.line_view);
        concatThmbnailContainer = (ConcatLayersThmbnailContainer) findViewById(R.id.concat_layers_thumbnails_view);
        // Selecting in the concat row first resets the overlay row, so getSelectedLayer sees one
        // selection; toLayerIndex then picks the tools: 0 video, 1 image, 2 volume, 3 alpha and
        // filter, -1 the default set.
        concatThmbnailContainer.setLayerSelectChangeListener(new LayerSelectChangeListener() {
            @Override
            public void onSelectChanged(int fromLayerIndex, int toLayerIndex) {
                overlayThmbnailContainer.reset();
                updateTouchViewSelection();
                if (toLayerIndex != -1) {
                    switch (toLayerIndex) {
                        case 0:
                            showVideoMenu();
                            break;
                        case 1:
                            showImageMenu();
                            break;
                        case 2:
                            showVolumeMenu();
                            break;
                        case 3:
                            showAlphaFilterMenu();
                            break;
                    }
                } else {
                    showDefaultMenu();
                }
            }
        });
        overlayThmbnailContainer = (OverlayThmbnailContainer) findViewById(R.id.overlay_thumbnails_view);
        // Mirror of the concat listener: selecting here clears the concat row, and index 4
        // additionally picks the sticker tools.
        overlayThmbnailContainer.setLayerSelectChangeListener(new LayerSelectChangeListener() {
            @Override
            public void onSelectChanged(int fromLayerIndex, int toLayerIndex) {
                concatThmbnailContainer.clearThumbnails();
                updateTouchViewSelection();
                if (toLayerIndex != -1) {
                    switch (toLayerIndex) {
                        case 0:
                            showVideoMenu();
                            break;
                        case 1:
                            showImageMenu();
                            break;
                        case 2:
                            showVolumeMenu();
                            break;
                        case 3:
                            showAlphaFilterMenu();
                            break;
                        case 4:
                            showApngMenu();
                            break;
                    }
                } else {
                    showDefaultMenu();
                }
            }
        });

        scrollView = (CustomHorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        // Keeps the player in step with manual scrolling of the timeline.
        scrollView.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollTypeChanged(CustomHorizontalScrollView.ScrollType scrollType) {
                if (LansoEditActivity.this.scrollType == CustomHorizontalScrollView.ScrollType.IDLE && scrollType == CustomHorizontalScrollView.ScrollType.TOUCH_SCROLL) {
                    // a touch scroll starting from idle does not seek yet
                } else {
                    // Every other transition seeks: scrollX 250 gives 250 * 10 * 1000 = 2,500,000
                    // us, and the player, time label, touch view and both thumbnail rows move to
                    // that time.
                    if (scrollType == CustomHorizontalScrollView.ScrollType.IDLE) {
                        long currentTimeUs = scrollXToTime(scrollView.getScrollX());
                        player.seekToTimeUs(currentTimeUs);
                        currentTimeView.setText(TimeUtil.formatTime(currentTimeUs));
                        touchView.updateTimeRange(currentTimeUs);
                        concatThmbnailContainer.seekTo(currentTimeUs);
                        overlayThmbnailContainer.seekTo(currentTimeUs);
                    } else {
                        long currentTimeUs = scrollXToTime(scrollView.getScrollX());
                        player.seekToTimeUs(currentTimeUs);
                        currentTimeView.setText(TimeUtil.formatTime(currentTimeUs));
                        touchView.updateTimeRange(currentTimeUs);
                        concatThmbnailContainer.seekTo(currentTimeUs);
                        overlayThmbnailContainer.seekTo(currentTimeUs);
                    }
                }
                // The new state is stored after the comparison so the next call compares against
                // it; the play icon goes back to the paused image on every state change.
                LansoEditActivity.this.scrollType = scrollType;
                playButton.setImageResource(R.drawable.edit_off_ico);
            }
        });

        currentTimeView = (TextView) findViewById(R.id.tv_time_current);
        totalTimeView = (TextView) findViewById(R.id.tv_time_total);

        playButton = (ImageView) findViewById(R.id.v_play);
        // Toggles on player.isPlaying(); resumePlayback also clears the selection and writes a
        // draft snapshot.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    pause();
                } else {
                    resumePlayback();
                }
            }
        });

        // Registered last because its render, progress and import callbacks use the view fields
        // assigned above.
        bindPlayerListeners();
        // Only a new project, not a reopened draft, sends the usage event.
        boolean bCache = getIntent().getBooleanExtra("isDraft", false);
        if (!bCache) {
            sendUmengEvent(activity, "func_video_imagetext");
        }
    }

    /**
     * Registers the render, duration, completion and progress listeners, then either restores the
     * draft from av's cache or creates the composition from sourcePath.
     */
    private void bindPlayerListeners() {
        // Runs before each frame with the composition time, so key frames are applied before the
        // frame is drawn and layers match the playhead.
        player.setOnBeforeRenderFrameListener(new OnLanSongSDKBeforeRenderFrameListener() {
            @Override
            public void onBeforeRenderFrame(long currentTimeUs) {
                //先刷新关键帧
                List<LSOLayer> layerList = new ArrayList<>();
                List<LSOLayer> concatLayers = player.getAllConcatLayers();
                List<LSOLayer> overlayLayers = player.getAllOverLayLayers();
                layerList.addAll(concatLayers);
                layerList.addAll(overlayLayers);
                for (LSOLayer layer : layerList) {
                    // Key frames are stored relative to a layer's own start: at 5,000,000 us, a
                    // layer starting at 2,000,000 us is looked up at 3,000,000 us; a null key
                    // frame leaves the layer unchanged.
                    long layerTimeUs = currentTimeUs - layer.getStartTimeOfComp();
                    KeyFrame keyFrame = LsoLayerConfig.getFrameAtTime(layer, layerTimeUs);
                    if (keyFrame == null) {
                        continue;
                    }
                    KeyFrame.setLSOLayerWidthKeyFrame(layer, keyFrame);
                }

                for (ApngObject apng : apngObjects) {
                    // Sticker begin times are in milliseconds, hence * 1000: begin 2000 ms at
                    // 5,000,000 us gives 3,000,000 us.
                    long layerTimeUs = currentTimeUs - apng.getApngPos().getBeginTime() * 1000;
                    KeyFrame keyFrame = apng.getFrameAtTime(layerTimeUs);
                    if (keyFrame == null) {
                        continue;
                    }
                    KeyFrame.setApngWidthKeyFrame(apng, keyFrame);
                }

                // The overlay views follow only the preview; while exporting they are left alone
                // and runDrawPadComposition draws captions and stickers itself.
                if (!player.isExporting()) {
                    editView.setTitleStyle(captionStyles);
                    editView.setCurrentUs(currentTimeUs);
                    editView.postInvalidate();

                    apngView.setTimeUs(currentTimeUs);
                    apngView.postInvalidate();
                }
            }
        });

        // A new duration changes the total-time label and the width of the timeline rows.
        player.setOnDurationChangedListener(new OnLanSongSDKDurationChangedListener() {
            @Override
            public void onDurationChanged(long duration) {
                updateTimeDisplay();
                refreshTimeline();
            }
        });

        player.setOnPlayCompletedListener(new OnLanSongSDKPlayCompletedListener() {
            @Override
            public void onLanSongSDKPlayCompleted() {
                playButton.setImageResource(R.drawable.edit_off_ico);
            }
        });

        // Playback drives the timeline the other way: 2,500,000 us scrolls to x 250.
        player.setOnLanSongSDKPlayProgressListener(new OnLanSongSDKPlayProgressListener() {
            @Override
            public void onLanSongSDKPlayProgress(long currentUs, int percentage) {
                currentTimeView.setText(TimeUtil.formatTime(currentUs));
                scrollView.scrollTo(timeToScrollX(currentUs), 0);
                touchView.updateTimeRange(currentUs);
            }
        });

        boolean bCache = getIntent().getBooleanExtra("isDraft", false);
        // restoreConcatLayers creates the player asynchronously and its create callback calls
        // applyBackground, which reads the two background fields set just below.
        if (bCache) {
            LsoEditCache lsoEditCache = av.getLsoEditCache();
            restoreConcatLayers(lsoEditCache);
            restoreSubtitles(lsoEditCache);
            this.backgroundPath = lsoEditCache.getBackgroundBitmapPath();
            this.backgroundColor = lsoEditCache.getBackgroundColor();
        } else {
            List<LSOAsset> assetList = new ArrayList<>();
            try {
                assetList.add(new LSOAsset(sourcePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The overlay views and the title panel are set up inside onCreate, where the player's
            // view size and duration are read.
            player.onCreateAsync(assetList, new OnCreateListener() {
                @Override
                public void onCreate() {
                    player.setDisableTouchEvent(true);
                    resizePreviewViews();
                    initTitleSetting();
                    try {
                        player.prepareConcatAssets(new OnAddAssetProgressListener() {
                            @Override
                            public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                                // Each progress step reopens the progress dialog with the new
                                // percentage; onAddAssetCompleted closes it.
                                showProgressDialog("资源导入中，进度" + percent + "%");
                            }

                            @Override
                            public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                                // The source path is stored on the first returned layer so the
                                // draft snapshot can recreate that layer.
                                LsoLayerConfig.savePath(layerList.get(0), sourcePath);
                                dismissProgressDialog();
                                player.startPreview(true);
                                updateTimeDisplay();
                                refreshTimeline();
                                // The draft snapshot is built and cached right after the first
                                // import.
                                saveDraftCache();
                                // The AV with its new snapshot is also kept as the cached AV in
                                // LocalData.
                                LocalData.get().saveCacheAV(av);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Adds a mask blend filter to the selected video or picture layer, using as mask a white
     * rounded rectangle the size of the layer in the view; each call adds one more filter.
     */
    private void showMaskSetting() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null || !(layer instanceof PvAdjustableLayer)) {
            Toast.makeText(this, "请选择一个视频或图片素材", Toast.LENGTH_SHORT).show();
        } else {
            LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
            LSOSize size = lsoLayer.getScaleSizeInView();
            // ARGB_8888 bitmaps start fully transparent, so only the rounded rectangle is opaque.
            Bitmap bitmap = Bitmap.createBitmap((int) size.width, (int) size.height, Bitmap.Config.ARGB_8888);
            // Corner radius is a tenth of the shorter side: a 720 x 1280 layer gets 72 px corners.
            float blurSize = size.width > size.height ? size.height : size.width;
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(drawFilter);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FFFFFF"));
            RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, blurSize / 10, blurSize / 10, paint);
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bitmap);
            lsoLayer.addFilter(filter);
        }
    }

    /**
     * Builds the subtitle panel with the duration in ms. State 0 closes the panel and applies the
     * subtitle, state 134 applies a live change without closing.
     */
    private void initTitleSetting() {
        titleView = new SettingTitleView(this, player.getDurationUs() / 1000, new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case 0:
                        // In landscape a state-0 event only rotates back to portrait; the subtitle
                        // is not applied by that event.
                        if (DisplayUtils.isLandscape(activity)) {
                            DisplayUtils.setPortrait(activity);
                        } else {
                            hideMenuContentLayout();
                            Subtitle subtitle = (Subtitle) obj;
                            if (subtitle != null) {
                                updateSubtitle(subtitle);
                            }
                        }
                        break;
                    case 134:
                        Subtitle changedSubtitle = (Subtitle) obj;
                        if (changedSubtitle != null) {
                            updateSubtitle(changedSubtitle);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows the aspect ratio panel with the current choice; state 42 carries the new index as a
     * numeric string, and 0 or any value above 6 maps to RATIO_NONE.
     */
    private void showScaleSetting() {
        SettingScaleView scaleView = new SettingScaleView(this);
        scaleView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 42:
                        SettingItem item = (SettingItem) obj;
                        ratioIndex = Integer.parseInt(item.getValue());
                        LSORatioType ratioType = LSORatioType.RATIO_NONE;
                        if (ratioIndex == 1) {
                            ratioType = LSORatioType.RATIO_9_16;
                        } else if (ratioIndex == 2) {
                            ratioType = LSORatioType.RATIO_1_1;
                        } else if (ratioIndex == 3) {
                            ratioType = LSORatioType.RATIO_3_4;
                        } else if (ratioIndex == 4) {
                            ratioType = LSORatioType.RATIO_4_3;
                        } else if (ratioIndex == 5) {
                            ratioType = LSORatioType.RATIO_16_9;
                        } else if (ratioIndex == 6) {
                            ratioType = LSORatioType.RATIO_6_7;
                        }
                        // The composition is recreated with the new ratio, and the callback
                        // resizes the overlay views to the new player view size.
                        player.onCreateAsync(ratioType, new OnCreateListener() {
                            @Override
                            public void onCreate() {
                                player.setDisableTouchEvent(true);
                                resizePreviewViews();
                            }
                        });
                        break;
                }
            }
        });
        scaleView.setScaleIndex(ratioIndex);
        showMenuContent(scaleView);
    }

    /*----------------根据每个素材的时间，重新画时间轴-----------------------*/
    private void refreshTimeline() {
        // The ruler, both thumbnail rows, the touch-view binding and the key frame caches are all
        // refreshed from the player's current layers.
        timelineView.setDurationUs(player.getDurationUs());
        updateConcatLayout();
        updateOverlayLayout();
        updateTouchViewSelection();
        refreshKeyFrames();
    }

    /**
     * Re-reads every layer's key frames through LsoLayerConfig; a null concat or overlay list is
     * skipped.
     */
    private void refreshKeyFrames() {
        List<LSOLayer> layerList = player.getAllConcatLayers();
        List<LSOLayer> overlayList = player.getAllOverLayLayers();
        if (layerList != null) {
            for (LSOLayer layer : layerList) {
                LsoLayerConfig.refreshKeyFrames(layer);
            }
        }
        if (overlayList != null) {
            for (LSOLayer layer : overlayList) {
                LsoLayerConfig.refreshKeyFrames(layer);
            }
        }
    }

    private void updateConcatLayout() {
        List<LSOLayer> layerList = player.getAllConcatLayers();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) concatThmbnailContainer.getLayoutParams();
        // Row width is the duration in pixels plus one screen width: 12,000,000 us gives 1200 +
        // 1080 = 2280 px on a 1080 px screen.
        layoutParams.width = timeToScrollX(player.getDurationUs()) + ScreenUtils.getScreenWidth(this);
        concatThmbnailContainer.setLayoutParams(layoutParams);
        concatThmbnailContainer.setLayers(layerList);
    }

    private void updateOverlayLayout() {
        List<LSOLayer> overlayLayers = player.getAllOverLayLayers();
        List<LSOAudioLayer> audioLayers = player.getAllAudioLayers();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) overlayThmbnailContainer.getLayoutParams();
        layoutParams.width = timeToScrollX(player.getDurationUs()) + ScreenUtils.getScreenWidth(this);
        overlayThmbnailContainer.setLayoutParams(layoutParams);
        // Overlay, audio and sticker entries share this one row.
        overlayThmbnailContainer.setLayers(overlayLayers, audioLayers, apngObjects);
    }

    /**
     * Binds the touch view to the selected video or picture layer; a selected sticker is activated
     * in apngView instead, and audio layers or no selection leave both unbound.
     */
    private void updateTouchViewSelection() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer != null && layer instanceof ApngAdjustableLayer) {
            touchView.setLayer(null, player.getCurrentPositionUs());
            ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
            apngView.activeApng(apngObject);
        } else {
            apngView.activeApng(null);
            if (layer == null) {
                touchView.setLayer(null, player.getCurrentPositionUs());
            } else if (layer instanceof PvAdjustableLayer) {
                LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                touchView.setLayer(lsoLayer, player.getCurrentPositionUs());
            } else {
                touchView.setLayer(null, player.getCurrentPositionUs());
            }
        }
    }

    /**
     * The concat row wins; the overlay row is asked only when the concat row has no selection.
     */
    private TimeAdjustableLayer getSelectedLayer() {
        TimeAdjustableLayer selectedLayer = concatThmbnailContainer.getSelectedLayer();
        if (selectedLayer != null) {
            return selectedLayer;
        } else {
            return overlayThmbnailContainer.getSelectedLayer();
        }
    }

    /**
     * Each show...Menu method lists the ids to show and hides every other tool bar child; the
     * sticker tools keep only delete, with the back arrow visible.
     */
    private void showApngMenu() {
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.delete_layer);
        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Audio layer tools: delete and volume.
     */
    private void showVolumeMenu() {
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.delete_layer);
        visibleIds.add(R.id.change_volume);

        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picture layer tools: delete, opacity, filter and blend.
     */
    private void showImageMenu() {
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.delete_layer);
        visibleIds.add(R.id.alpha_change);
        visibleIds.add(R.id.filter);
        visibleIds.add(R.id.rongtu);

        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tools for index 3 selections: delete, opacity and filter.
     */
    private void showAlphaFilterMenu() {
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.delete_layer);
        visibleIds.add(R.id.alpha_change);
        visibleIds.add(R.id.filter);

        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Video layer tools: delete, volume, crop, opacity, filter and blend.
     */
    private void showVideoMenu() {
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.delete_layer);
        visibleIds.add(R.id.change_volume);
        visibleIds.add(R.id.crop);
        visibleIds.add(R.id.alpha_change);
        visibleIds.add(R.id.filter);
        visibleIds.add(R.id.rongtu);

        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The no-selection tool set; the back arrow is hidden here because there is no selection to
     * leave.
     */
    private void showDefaultMenu() {
        findViewById(R.id.menu_back).setVisibility(View.GONE);
        menuListView = findViewById(R.id.menu_list_view);
        List<Integer> visibleIds = new ArrayList<>();
        visibleIds.add(R.id.menuAudio);
        visibleIds.add(R.id.voice_effect);
        visibleIds.add(R.id.huai_jiu_music);
        visibleIds.add(R.id.huaZhongHua);
        visibleIds.add(R.id.concat_asset);
        visibleIds.add(R.id.menuBackground);
        visibleIds.add(R.id.yanhua);
        visibleIds.add(R.id.menuTitle);
        visibleIds.add(R.id.huanrao);
        visibleIds.add(R.id.tietu);
        visibleIds.add(R.id.menuAddAnnouncer);
        visibleIds.add(R.id.huajiu_person);

        final int childNum = menuListView.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = menuListView.getChildAt(i);
            int index = visibleIds.indexOf(view.getId());
            if (index >= 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exports the composition at exportType. Listeners are set again on every call, so the newest
     * export's callbacks replace earlier ones.
     */
    private void startExportVideo(final LSOExportType exportType) {
        player.setOnExportProgressListener(new OnLanSongSDKExportProgressListener() {
            @Override
            public void onLanSongSDKExportProgress(long timeUs, int percent) {
                // With captions or stickers the player export fills the first half of the bar: 37
                // percent shows as 37 / 2 = 18.
                if (hasCaptionOrSticker()) {
                    showProgressDialog("视频合成中，进度" + percent / 2 + "%");
                } else {
                    showProgressDialog("视频合成中，进度" + percent + "%");
                }
            }
        });

        player.setOnExportCompletedListener(new OnLanSongSDKExportCompletedListener() {
            @Override
            public void onLanSongSDKExportCompleted(String dstVideo) {
                // With captions or stickers the progress dialog stays open and the exported file
                // goes through a second pass; otherwise the preview opens at once.
                if (hasCaptionOrSticker()) {
                    runDrawPadComposition(dstVideo);
                } else {
                    dismissProgressDialog();
                    VideoPreviewActivity.start(activity, dstVideo, "title", 2, true);
                }
            }
        });
        player.startExport(exportType);
    }

    /**
     * True when any caption style or any sticker exists; only then does export take the second
     * pass.
     */
    private boolean hasCaptionOrSticker() {
        if (captionStyles != null && !captionStyles.isEmpty()) {
            return true;
        } else if (apngObjects != null && !apngObjects.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Burns the stickers and captions onto the exported video. A canvas layer draws them over each
     * frame, and success opens the preview of the new file.
     */
    private void runDrawPadComposition(final String videoPath) {
        MediaInfo info = new MediaInfo(videoPath);
        // When MediaInfo.prepare() returns false the dialog closes with a failure toast.
        if (info.prepare()) {
            try {
                // The canvas is the exported video's width and height; the duration comes from the
                // player.
                DrawPadAllExecute2 executor = new DrawPadAllExecute2(this, info.getWidth(), info.getHeight(), player.getDurationUs());

                executor.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
                    @Override
                    public void onLanSongSDKProgress(long ptsUs, int percent) {
                        // The second pass fills the upper half: 37 percent here shows as 50 + 37 /
                        // 2 = 68.
                        showProgressDialog("视频合成中，进度" + (50 + percent / 2) + "%");
                    }
                });

                executor.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
                    @Override
                    public void onLanSongSDKCompleted(String s) {
                        dismissProgressDialog();
                        VideoPreviewActivity.start(activity, s, "title", 2, true);
                    }
                });
                executor.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        dismissProgressDialog();
                        Toast.makeText(LansoEditActivity.this, "合成失败", Toast.LENGTH_SHORT).show();
                    }
                });
                LSOVideoOption videoOption = null;
                try {
                    videoOption = new LSOVideoOption(videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The exported video is the base layer; the canvas layer added after it gets a
                // draw call for every frame.
                executor.addVideoLayer(videoOption);
                executor.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                    @Override
                    public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                        // drawFilter enables anti-aliasing and bitmap filtering for this canvas.
                        canvas.setDrawFilter(drawFilter);
                        if (apngView != null) {
                            // Stickers get their key frames with the same relative-time math as
                            // the preview render listener before they are drawn.
                            apngView.compose(canvas, currentTimeUs, new ApngView.BeforeRenderFrameListener() {
                                @Override
                                public void onBeforeRenderFrame(ApngObject apngObject, long timeUs) {
                                    if (apngObject == null) {
                                        return;
                                    }
                                    long layerTimeUs = timeUs - apngObject.getApngPos().getBeginTime() * 1000;
                                    KeyFrame keyFrame = apngObject.getFrameAtTime(layerTimeUs);
                                    if (keyFrame == null) {
                                        return;
                                    }
                                    KeyFrame.setApngWidthKeyFrame(apngObject, keyFrame);
                                }
                            });
                        }
                        if (captionStyles != null) {
                            for (CaptionStyle style : captionStyles) {
                                // Null drawables are skipped.
                                for (AnimationDrawable drawable : style.getAllDrawables()) {
                                    if (drawable == null) {
                                        continue;
                                    }
                                    drawable.draw(canvas, currentTimeUs);
                                }
                            }
                        }
                    }
                });
                executor.start();
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(LansoEditActivity.this, "合成失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            dismissProgressDialog();
            Toast.makeText(LansoEditActivity.this, "合成失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null guard for the player, then pausePlayback also resets the play icon.
     */
    public void pause() {
        if (player != null) {
            pausePlayback();
        }
    }

    /**
     * Null guard for the player; startPlayback also drops the selection and saves a draft
     * snapshot.
     */
    public void resumePlayback() {
        if (player != null) {
            startPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResumeAsync(new OnResumeListener() {
            @Override
            public void onResume() {
                try {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The player pauses with the activity.
        super.onPause();
        player.onPause();
    }

    /**
     * Clears both thumbnail rows, unbinds the touch view and sticker, and shows the default tools.
     */
    private void resetSelection() {
        concatThmbnailContainer.clearThumbnails();
        overlayThmbnailContainer.reset();
        updateTouchViewSelection();
        showDefaultMenu();
    }

    /**
     * Replaces the AV's LsoEditCache with a new snapshot of the live player and lists. Concat
     * configs come first and overlay configs after them in one list; restore reads them through
     * getConcatLayerConfigs and getOverlayLayerConfigs.
     */
    private void saveDraftCache() {
        // Duration is stored in milliseconds: 12,500,000 us becomes 12500.
        av.setDuration(getDurationUs() / 1000);

        LsoEditCache lsoEditCache = new LsoEditCache();
        // The composition size is saved so restoreConcatLayers can create the player at the same
        // size.
        int w = player.getCompWidth();
        int h = player.getCompHeight();

        lsoEditCache.setWidth(w);
        lsoEditCache.setHeight(h);
        lsoEditCache.setBackgroundBitmapPath(backgroundPath);
        lsoEditCache.setBackgroundColor(backgroundColor);
        lsoEditCache.setSubtitles(subtitles);

        List<LSOLayer> lsoLayers = player.getAllConcatLayers();
        List<LSOLayer> overlayLayers = player.getAllOverLayLayers();
        ArrayList<LsoLayerConfig> configs = new ArrayList<>();
        for (int i = 0; i < lsoLayers.size(); i++) {
            configs.add(LsoLayerConfig.getLsoLayerConfig(lsoLayers.get(i)));
        }
        for (int i = 0; i < overlayLayers.size(); i++) {
            configs.add(LsoLayerConfig.getLsoLayerConfig(overlayLayers.get(i)));
        }
        lsoEditCache.setLsoLayerConfigs(configs);

        ArrayList<LsoAudioLayerConfig> configs1 = new ArrayList<>();
        List<LSOAudioLayer> audios = player.getAllAudioLayers();
        for (int i = 0; i < audios.size(); i++) {
            configs1.add(LsoAudioLayerConfig.getLsoAudioLayerConfig(audios.get(i)));
        }
        lsoEditCache.setLsoAudioLayerConfigs(configs1);

        // Stickers are saved as their range infos; restoreStickers rebuilds an ApngObject from
        // each.
        ArrayList<StickerRangeInfo> rangeInfos = new ArrayList<>();
        if (this.apngObjects != null) {
            for (int i = 0; i < apngObjects.size(); i++) {
                ApngObject object = apngObjects.get(i);
                rangeInfos.add(object.getApngPos());
            }
        }
        lsoEditCache.setStickerRangeInfos(rangeInfos);
        av.setLsoEditCache(lsoEditCache);
    }

    private long getDurationUs() {
        return player.getDurationUs();
    }

    /**
     * An open panel is closed first; otherwise the user is asked whether to save a draft.
     */
    @Override
    public void onBackPressed() {
        if (menuContentShown) {
            hideMenuContentLayout();
            return;
        }
        PromptDialog dialog = new PromptDialog(this, "是否保存到草稿箱", (dialog1, confirm) -> onExitConfirmed(dialog1, confirm));
        dialog.show();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Both answers clear the cached AV in LocalData, then the activity finishes.
     */
    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        LocalData.get().saveCacheAV(null);
        if (confirm) {
            // Yes writes a fresh snapshot and stores the AV as a draft.
            saveDraftCache();
            LocalData.get().saveAVToDraft(av);
        } else {
            // No deletes the AV's directory only for a new project; a reopened draft keeps its
            // files.
            boolean bCache = getIntent().getBooleanExtra("isDraft", false);
            if (!bCache) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }

    /**
     * 1 px = 10 ms: scrollX 250 gives 2,500,000 us. The 10L makes the product a long, so large
     * positions cannot overflow int.
     */
    private long scrollXToTime(int scrollX) {
        return scrollX * 10L * 1000;
    }

    /**
     * Integer division truncates: 2,509,999 us gives 250 px, the same as 2,500,000 us.
     */
    private int timeToScrollX(long timeUs) {
        return (int) (timeUs / 10 / 1000);
    }

    /**
     * Writes the total and current time labels and moves the touch view's time range to the
     * current time.
     */
    private void updateTimeDisplay() {
        totalTimeView.setText(" / " + TimeUtil.formatTime(player.getDurationUs()));
        currentTimeView.setText(TimeUtil.formatTime(player.getCurrentTimeUs()));
        touchView.updateTimeRange(player.getCurrentTimeUs());
    }

    /**
     * Chooser for the main sequence: type 1 picks a picture, which is cropped and saved as a PNG
     * before insertion; type 0 inserts a video; other types do nothing.
     */
    private void showAddMediaDialog() {
        MediaTypeSelectDialog dialog = new MediaTypeSelectDialog(this, new MediaTypeSelectDialog.SelectResultListener() {
            @Override
            public void onSelectMediaType(int type) {
                if (type == 1) {
                    MediaSelector selector = new MediaSelector(LansoEditActivity.this);
                    selector.selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String mediaPath) {
                            cropAndInsertPicture(mediaPath);
                        }
                    });
                } else if (type == 0) {
                    MediaSelector selector = new MediaSelector(LansoEditActivity.this);
                    selector.selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String mediaPath) {
                            insertVideoClip(mediaPath);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * Chooser for overlays: a picture becomes a cropped bitmap layer and a video an overlay layer,
     * both starting at the playhead.
     */
    private void showAddImageDialog() {
        MediaTypeSelectDialog dialog = new MediaTypeSelectDialog(this, new MediaTypeSelectDialog.SelectResultListener() {
            @Override
            public void onSelectMediaType(int type) {
                if (type == 1) {
                    MediaSelector selector = new MediaSelector(LansoEditActivity.this);
                    selector.selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String mediaPath) {
                            cropAndAddBitmapLayer(mediaPath);
                        }
                    });
                } else if (type == 0) {
                    MediaSelector selector = new MediaSelector(LansoEditActivity.this);
                    selector.selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String mediaPath) {
                            importVideoClip(mediaPath);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * The picked music becomes an audio layer at the current time; its path and name are stored
     * for the draft, and the rows are rebuilt 200 ms later.
     */
    private void showMusicSelect() {
        MusicSelectActivity.start(this, false, new SelectedCallback() {
            @Override
            public void callback(Music music) {
                LSOAudioLayer layer = player.addAudioLayer(music.getPath(), player.getCurrentTimeUs());
                LsoAudioLayerConfig.savePath(layer, music.getPath());
                LsoAudioLayerConfig.saveName(layer, music.getName());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTimeline();
                    }
                }, 200);
            }
        });
    }

    /**
     * Crops a picked picture, saves the crop as a PNG under a millisecond-timestamp name and
     * inserts that file into the main sequence; a missing file does nothing.
     */
    private void cropAndInsertPicture(final String mediaPath) {
        if (!TextUtils.isEmpty(mediaPath) && new File(mediaPath).exists()) {
            CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(LansoEditActivity.this);
            dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                @Override
                public void onCropAreaSelected(RectF rect) {
                    Bitmap bitmap = BitmapUtils.cropBitmap(mediaPath, rect);
                    String destPath = FileManager.get().getKouTu(System.currentTimeMillis() + ".png");
                    boolean ok = com.dalmeren.util.BitmapUtils.saveAsPng(destPath, bitmap);
                    // A failed PNG save inserts nothing and shows no message.
                    if (ok) {
                        insertVideoClip(destPath);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setPath(mediaPath);
            dialog.show();
        }
    }

    /**
     * Crops a picked picture and adds it as a bitmap overlay at the current position; a missing
     * file does nothing.
     */
    private void cropAndAddBitmapLayer(final String mediaPath) {
        if (!TextUtils.isEmpty(mediaPath) && new File(mediaPath).exists()) {
            CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(LansoEditActivity.this);
            dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                @Override
                public void onCropAreaSelected(RectF rect) {
                    Bitmap bitmap = BitmapUtils.cropBitmap(mediaPath, rect);
                    LSOLayer layer = player.addBitmapLayer(bitmap, player.getCurrentPositionUs());
                    // The original path and the crop rect are saved rather than the cropped
                    // pixels, so addBitmapLayerFromConfig can redo the crop when the draft is
                    // restored.
                    LsoLayerConfig.savePath(layer, mediaPath);
                    LsoLayerConfig.saveCrop(layer, rect);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshTimeline();
                        }
                    }, 200);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setPath(mediaPath);
            dialog.show();
        }
    }

    /**
     * Inserts a picture or video file into the main sequence at the current time, with a progress
     * dialog; an empty path or missing file does nothing.
     */
    private void insertVideoClip(final String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            try {
                LSOAsset asset = new LSOAsset(videoPath);
                List<LSOAsset> assetList = new ArrayList<>();
                assetList.add(asset);
                player.insertConcatAssetAtCurrentTime(assetList, new OnAddAssetProgressListener() {
                    @Override
                    public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                        showProgressDialog("资源导入中，进度" + percent + "%");
                    }

                    @Override
                    public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                        // The path is stored on the first returned layer for the draft snapshot.
                        LsoLayerConfig.savePath(layerList.get(0), videoPath);
                        dismissProgressDialog();
                        refreshTimeline();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a video as an overlay layer starting at the current position; an empty path or missing
     * file does nothing.
     */
    private void importVideoClip(final String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                LSOAsset asset = new LSOAsset(path);
                long currentUs = player.getCurrentPositionUs();
                player.addAssetAsync(asset, currentUs, new OnAddAssetProgressListener() {
                    @Override
                    public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                        showProgressDialog("资源导入中，进度" + percent + "%");
                    }

                    @Override
                    public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                        LsoLayerConfig.savePath(layerList.get(0), path);
                        dismissProgressDialog();
                        refreshTimeline();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses the player and shows the paused icon.
     */
    private void pausePlayback() {
        player.pause();
        playButton.setImageResource(R.drawable.edit_off_ico);
    }

    /**
     * Starting playback drops any selection and writes a draft snapshot.
     */
    private void startPlayback() {
        player.start();
        playButton.setImageResource(R.drawable.edit_on_ico);
        resetSelection();
        saveDraftCache();
        LocalData.get().saveCacheAV(av);
    }

    /**
     * Linear search by id; returns null when subtitles is null or no record matches.
     */
    private Subtitle findSubtitleById(String id) {
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                if (TextUtils.equals(id, subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }

    /**
     * Recreates the player from a draft in stages: concat layers get their configs, then overlays,
     * stickers and audio are added inside an Observable, and 200 ms after that the overlay layers
     * get their cached configs applied and preview starts.
     */
    private void restoreConcatLayers(LsoEditCache lsoEditCache) {
        final ArrayList<LsoLayerConfig> configs = lsoEditCache.getConcatLayerConfigs();
        final ArrayList<LsoLayerConfig> loadedConfigs = new ArrayList<>();
        List<LSOAsset> assetList = new ArrayList<>();
        // A config whose LSOAsset constructor throws is skipped, and every later config still
        // gets its asset. loadedConfigs keeps the configs that got one, in the same order.
        for (int i = 0; i < configs.size(); i++) {
            try {
                assetList.add(new LSOAsset(configs.get(i).getPath()));
                loadedConfigs.add(configs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The player is created at the cached composition size with only the concat assets.
        player.onCreateAsync(assetList, lsoEditCache.getWidth(), lsoEditCache.getHeight(), new OnCreateListener() {
            @Override
            public void onCreate() {
                player.setDisableTouchEvent(true);
                // The background is applied right after creation, before the assets finish
                // loading.
                applyBackground();
                resizePreviewViews();
                initTitleSetting();
                try {
                    player.prepareConcatAssets(new OnAddAssetProgressListener() {
                        @Override
                        public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                            showProgressDialog("资源导入中，进度" + percent + "%");
                        }

                        @Override
                        public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                            // Loaded configs and returned layers are paired by index. This holds
                            // only while assetList and loadedConfigs are built together, as the
                            // loop above does.
                            for (int i = 0; i < layerList.size(); i++) {
                                LSOLayer layer = layerList.get(i);
                                LsoLayerConfig config = loadedConfigs.get(i);
                                config.setLsoLayer(LansoEditActivity.this, layer);
                            }
                            dismissProgressDialog();
                            updateTimeDisplay();
                            refreshTimeline();
                            // The three steps run in order inside the Observable;
                            // loadOverlayLayers can block while it waits for video overlays to
                            // bind.
                            Observable observable = Observable.create(emitter -> {
                                loadOverlayLayers(lsoEditCache.getOverlayLayerConfigs());
                                restoreStickers(lsoEditCache.getStickerRangeInfos());
                                restoreAudioLayers(lsoEditCache.getLsoAudioLayerConfigs());
                                emitter.onNext(true);
                            });
                            showProgressDialog(false, "素材导入中");
                            ObservableDecorator.decorateRx2(observable).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                                    dismissProgressDialog();
                                    apngView.postInvalidate();
                                    // 200 ms later each overlay layer present is paired with its
                                    // config through getFromCache, which save2Cache filled while
                                    // loading, and the config's settings are applied.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<LSOLayer> layers = player.getAllOverLayLayers();
                                            for (int i = 0; i < layers.size(); i++) {
                                                LsoLayerConfig config = LsoLayerConfig.getFromCache(layers.get(i));
                                                config.setLsoLayer(LansoEditActivity.this, layers.get(i));
                                            }
                                            apngView.postInvalidate();
                                            refreshTimeline();
                                            // Preview starts only after the whole draft has been
                                            // rebuilt.
                                            player.startPreview(true);
                                        }
                                    }, 200);
                                }

                                @Override
                                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    // The part restored before the error goes on as in onNext.
                                    ToastUtils.show(activity, "素材导入失败！");
                                    onNext(true);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds overlay layers from saved configs in list order. Pictures are added at once, while
     * video overlays and video effects are added from a new thread each and the calling thread
     * waits for the config to be bound.
     */
    private void loadOverlayLayers(ArrayList<LsoLayerConfig> configs) {
        if (configs != null && !configs.isEmpty()) {
            for (int i = 0; i < configs.size(); i++) {
                final LsoLayerConfig config = configs.get(i);
                if (config.getType() == LsoLayerConfig.LAYER_TYPE_OVERLAY_PIC) {
                    addBitmapLayerFromConfig(config);
                } else if (config.getType() == LsoLayerConfig.LAYER_TYPE_OVERLAY_VIDEO) {
                    // The video is added on its own thread while this thread polls
                    // isConfigSet2Layer; the add callback calls save2Cache with this config.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            addVideoLayerFromConfig(config);
                        }
                    }).start();
                    // wait up to about a second for the asynchronous add to bind the config to its layer
                    boolean configSet2Layer = LsoLayerConfig.isConfigSet2Layer(config);
                    int waitCount = 0;
                    // At most 11 sleeps of 100 ms (waitCount 0 through 10), about 1.1 s per
                    // overlay, after which the loop moves on even if the config is still unbound.
                    while (!configSet2Layer && waitCount <= 10) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        configSet2Layer = LsoLayerConfig.isConfigSet2Layer(config);
                        waitCount++;
                    }
                } else if (config.getType() == LsoLayerConfig.LAYER_TYPE_VIDEO_EFFECT) {
                    // Video effects use the same thread-and-poll pattern as video overlays.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            addVideoEffectFromConfig(config);
                        }
                    }).start();
                    boolean configSet2Layer = LsoLayerConfig.isConfigSet2Layer(config);
                    int waitCount = 0;
                    while (!configSet2Layer && waitCount <= 10) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        configSet2Layer = LsoLayerConfig.isConfigSet2Layer(config);
                        waitCount++;
                    }
                }
            }
        }
    }

    /**
     * Redoes the saved crop on the original picture, adds the bitmap at its saved start time and
     * binds the config to the new layer with save2Cache.
     */
    private void addBitmapLayerFromConfig(LsoLayerConfig config) {
        Bitmap bitmap = BitmapUtils.cropBitmap(config.getPath(), config.getCropPercent());
        LsoLayerConfig.save2Cache(player.addBitmapLayer(bitmap, config.getStartTimeOfComp()), config);
    }

    /**
     * Adds the saved video as an overlay at its saved start time; the config is bound in the
     * completion callback, and a failed asset only prints the exception.
     */
    private void addVideoLayerFromConfig(final LsoLayerConfig config) {
        String path = config.getPath();
        try {
            LSOAsset asset = new LSOAsset(path);
            player.addAssetAsync(asset, config.getStartTimeOfComp(), new OnAddAssetProgressListener() {
                @Override
                public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                }

                @Override
                public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                    LsoLayerConfig.save2Cache(layerList.get(0), config);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both a colour path and a mask path; with either one empty no effect is added and the
     * caller's wait runs to its limit.
     */
    private void addVideoEffectFromConfig(final LsoLayerConfig config) {
        String path = config.getPath();
        String maskPath = config.getMaskPath();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(maskPath)) {
            try {
                LSOAsset asset = new LSOAsset(path, maskPath);
                player.addVideoEffectAsync(asset, config.getStartTimeOfComp(), false, new OnAddAssetProgressListener() {
                    @Override
                    public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                    }

                    @Override
                    public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                        if (layerList != null && !layerList.isEmpty()) {
                            LsoLayerConfig.save2Cache(layerList.get(0), config);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-adds each saved audio layer at its start time, restores its cut range and binds the
     * config with save2Cache.
     */
    private void restoreAudioLayers(ArrayList<LsoAudioLayerConfig> configs) {
        for (int i = 0; i < configs.size(); i++) {
            LsoAudioLayerConfig config = configs.get(i);
            LSOAudioLayer layer = player.addAudioLayer(config.getPath(), config.getStartTimeOfComp());
            layer.setCutDurationUs(config.getCutStartTimeUs(), config.getCutEndTimeUs());
            LsoAudioLayerConfig.save2Cache(layer, config);
        }
    }

    /**
     * An image path whose file exists wins; otherwise a non-empty colour is used; with neither,
     * the player's background is left unchanged.
     */
    private void applyBackground() {
        if (!TextUtils.isEmpty(backgroundPath) && new File(backgroundPath).exists()) {
            player.setBackGroundBitmapPath(backgroundPath);
        } else if (!TextUtils.isEmpty(backgroundColor)) {
            player.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    /**
     * The touch, caption and sticker views are given the player's view size so their coordinates
     * match the rendered preview.
     */
    private void resizePreviewViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
        layoutParams.width = player.getViewWidth();
        layoutParams.height = player.getViewHeight();
        touchView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) editView.getLayoutParams();
        layoutParams.width = player.getViewWidth();
        layoutParams.height = player.getViewHeight();
        editView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) apngView.getLayoutParams();
        layoutParams.width = player.getViewWidth();
        layoutParams.height = player.getViewHeight();
        apngView.setLayoutParams(layoutParams);
    }

    /**
     * Confirms and deletes the selected layer; with nothing selected it only shows a toast.
     */
    private void confirmDeleteLayer() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个素材", Toast.LENGTH_SHORT).show();
        } else {
            // The last remaining concat layer cannot be deleted, so the main sequence is never
            // empty.
            if (layer instanceof PvAdjustableLayer && ((PvAdjustableLayer) layer).getLsoLayer().isConcatLayer()
                    && player.getAllConcatLayers().size() == 1) {
                Toast.makeText(this, "最后一段视频不能删除哦", Toast.LENGTH_SHORT).show();
                return;
            }
            PromptDialog dialog = new PromptDialog(activity, "确定删除吗？", (dialog1, confirm) -> onDeleteLayerConfirmed(layer, dialog1, confirm));
            dialog.setTitle("提示").show();
        }
    }

    /**
     * Removes the layer by kind: video or picture layers and audio layers are removed
     * asynchronously and their configs dropped from the cache; stickers leave the shared list.
     */
    private void onDeleteLayerConfirmed(TimeAdjustableLayer layer, Dialog dialog1, boolean confirm) {
        dialog1.dismiss();
        if (confirm) {
            if (layer instanceof PvAdjustableLayer) {
                LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                player.removeLayerAsync(lsoLayer);
                LsoLayerConfig.removeFromCache(lsoLayer);
            } else if (layer instanceof AudioAdjustableLayer) {
                player.removeAudioLayerAsync(((AudioAdjustableLayer) layer).getAudioLayer());
                LsoAudioLayerConfig.removeFromCache(((AudioAdjustableLayer) layer).getAudioLayer());
            } else if (layer instanceof ApngAdjustableLayer) {
                ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
                if (apngObject != null) {
                    apngObjects.remove(apngObject);
                    apngView.postInvalidate();
                }
            }
            // After 200 ms the selection is reset and the rows are rebuilt without the removed
            // layer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetSelection();
                    refreshTimeline();
                }
            }, 200);
        }
    }

    /**
     * Replaces every sticker with one rebuilt from each saved range info; prepare runs before the
     * object is added.
     */
    private void restoreStickers(ArrayList<StickerRangeInfo> infos) {
        apngObjects.clear();
        for (int i = 0; i < infos.size(); i++) {
            ApngObject apng = new ApngObject(this, infos.get(i));
            apng.prepare();
            apngObjects.add(apng);
        }
    }

    /**
     * Removes the first subtitle and the first LineInfo with this id, then its caption style,
     * keeping the three lists in step.
     */
    private void removeSubtitle(String id) {
        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);
            if (id.equals(subtitle.getId())) {
                subtitles.remove(i);
                break;
            }
        }
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (TextUtils.equals(id, lineInfo.getId())) {
                lineInfos.remove(i);
                break;
            }
        }
        removeCaptionStyle(id);
    }

    /**
     * Adopts the cache's subtitle list and builds one LineInfo and one caption style per subtitle,
     * using style 21 like new subtitles in updateSubtitle.
     */
    private void restoreSubtitles(LsoEditCache lsoEditCache) {
        subtitles = lsoEditCache.getSubtitles();
        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);
            LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
            lineInfos.add(lineInfo);
            ArrayList<LineInfo> lines = new ArrayList<>();
            lines.add(lineInfo);
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(this, 21, lines, false);
            captionStyles.add(style);
        }
    }

    /**
     * Opacity panel for a video or picture layer, preset to its current opacity; state 113 carries
     * the new opacity as a float.
     */
    private void showAlphaSetting() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个视频或图片素材", Toast.LENGTH_SHORT).show();
        } else {
            if (layer instanceof PvAdjustableLayer) {
                final LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                SettingLsoLayerAlphaView alphaView = new SettingLsoLayerAlphaView(this);
                alphaView.setLayerAlpha(lsoLayer.getOpacityPercent());
                alphaView.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int state, Object obj) {
                        switch (state) {
                            case 113:
                                float alpha = (float) obj;
                                lsoLayer.setOpacityPercent(alpha);
                                break;
                            case -1:
                                hideMenuContentLayout();
                                break;
                        }
                    }
                });
                showMenuContent(alphaView);
            } else {
                Toast.makeText(this, "请选择一个视频或图片素材", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Volume panel for a video layer or an audio layer; picture layers get a toast, and state 112
     * carries the new volume as a float.
     */
    private void showVolumeSetting() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个素材", Toast.LENGTH_SHORT).show();
        } else {
            if (layer instanceof PvAdjustableLayer) {
                final LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                if (lsoLayer.isBitmapLayer()) {
                    Toast.makeText(this, "图片素材不能设置音量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A PvAdjustableLayer that is neither a bitmap nor a video layer gets no panel and
                // no message.
                if (lsoLayer.isVideoLayer()) {
                    showMusicVolumeSetting(lsoLayer.getAudioVolume(), new SettingChangedListener() {
                        @Override
                        public void onItemClick(int state, Object obj) {
                            switch (state) {
                                case 112:
                                    float volume = (float) obj;
                                    lsoLayer.setAudioVolume(volume);
                                    break;
                                case -1:
                                    hideMenuContentLayout();
                                    break;
                            }
                        }
                    });
                }
            } else if (layer instanceof AudioAdjustableLayer) {
                final LSOAudioLayer audioLayer = ((AudioAdjustableLayer) layer).getAudioLayer();
                showMusicVolumeSetting(audioLayer.getAudioVolume(), new SettingChangedListener() {
                    @Override
                    public void onItemClick(int state, Object obj) {
                        switch (state) {
                            case 112:
                                float volume = (float) obj;
                                audioLayer.setAudioVolume(volume);
                                break;
                            case -1:
                                hideMenuContentLayout();
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts a volume panel preset to volume into the bottom panel.
     */
    private void showMusicVolumeSetting(float volume, SettingChangedListener listener) {
        SettingMusicVolumeView musicVolumeView = new SettingMusicVolumeView(this);
        musicVolumeView.addVolumeFragment(volume, listener);
        showMenuContent(musicVolumeView);
    }

    /**
     * Crop dialog for video layers only; pictures and other selections get a toast.
     */
    private void showCropSetting() {
        TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个视频素材", Toast.LENGTH_SHORT).show();
        } else {
            if (layer instanceof PvAdjustableLayer) {
                if (layer.isVideoLayer()) {
                    //视频素材,动态变更
                    CropLansoVideoLayerDialog dialog = new CropLansoVideoLayerDialog(this);
                    dialog.setSelectListener(new CropLansoVideoLayerDialog.SelectListener() {
                        @Override
                        public void onCropAreaSelected(RectF rect) {
                            // The crop is saved for the draft and then applied as left, top,
                            // width, height: rect (0.1, 0.2, 0.6, 0.9) gives width 0.5 and height
                            // 0.7.
                            LsoLayerConfig.saveCrop(((PvAdjustableLayer) layer).getLsoLayer(), rect);
                            ((PvAdjustableLayer) layer).getLsoLayer().setCropRectPercent(rect.left, rect.top, rect.width(), rect.height());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The touch view redraws 200 ms after the crop so its frame
                                    // follows the new crop.
                                    touchView.postInvalidate();
                                }
                            }, 200);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setLayer(((PvAdjustableLayer) layer).getLsoLayer());
                    dialog.show();
                } else {
                    Toast.makeText(this, "只支持视频裁剪，请选择一个视频素材", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "只支持视频裁剪，请选择一个视频素材", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Filter panel; state 41 sets the filter numbered by the item's value and saves that index for
     * the draft.
     */
    private void showFilterSetting() {
        final TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个视频或图片素材", Toast.LENGTH_SHORT).show();
        } else {
            SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
            settingBackgroundView.setUpForFilter(new SettingChangedListener() {
                @Override
                public void onItemClick(int state, Object obj) {
                    switch (state) {
                        case -1:
                            hideMenuContentLayout();
                            break;
                        case 41:
                            final SettingItem item = (SettingItem) obj;
                            final LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                            // The item value must be a numeric string, since Integer.parseInt
                            // throws otherwise.
                            lsoLayer.setFilter(PicFilterUtils.getFilter(LansoEditActivity.this, Integer.parseInt(item.getValue())));
                            LsoLayerConfig.saveFilterIndex(lsoLayer, Integer.parseInt(item.getValue()));
                            break;
                    }
                }
            });
            showMenuContent(settingBackgroundView);
        }
    }

    /**
     * Adds a key frame at the playhead to the selected video, picture or sticker, capturing its
     * current state; other selections get a toast.
     */
    private void addKeyFrame() {
        final TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
        } else {
            if (layer instanceof PvAdjustableLayer) {
                final LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                // Key frame times are relative to the layer's start: playhead 5,000,000 us on a
                // layer starting at 2,000,000 us gives 3,000,000 us.
                long keyFrameTime = player.getCurrentTimeUs() - lsoLayer.getStartTimeOfComp();
                KeyFrame keyFrame = new KeyFrame(keyFrameTime);
                KeyFrame.setKeyFrameWidthLSOLayer(lsoLayer, keyFrame);
                LsoLayerConfig.addKeyFrame(lsoLayer, keyFrame);
                concatThmbnailContainer.refreshThumbnails();
                overlayThmbnailContainer.release();
            } else if (layer instanceof ApngAdjustableLayer) {
                ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
                // Sticker begin time is in ms, so 2000 ms at playhead 5,000,000 us also gives
                // 3,000,000 us.
                long keyFrameTime = player.getCurrentTimeUs() - apngObject.getApngPos().getBeginTime() * 1000;
                KeyFrame keyFrame = new KeyFrame(keyFrameTime);
                KeyFrame.setKeyFrameWidthApngObject(apngObject, keyFrame);
                apngObject.addKeyFrame(keyFrame);
                overlayThmbnailContainer.release();
            } else {
                Toast.makeText(this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the first key frame whose isActive is true on the selected layer or sticker, after a
     * confirmation; when none is active a toast asks to move the playhead onto it.
     */
    private void deleteKeyFrame() {
        final TimeAdjustableLayer layer = getSelectedLayer();
        if (layer == null) {
            Toast.makeText(this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
        } else {
            if (layer instanceof PvAdjustableLayer) {
                final LSOLayer lsoLayer = ((PvAdjustableLayer) layer).getLsoLayer();
                ArrayList<KeyFrame> keyFrames = LsoLayerConfig.getKeyFrames(lsoLayer);
                KeyFrame deleteFrame = null;
                // A layer with no key frame list behaves like one with no active key frame.
                if (keyFrames != null) {
                    for (KeyFrame frame : keyFrames) {
                        if (frame.isActive()) {
                            deleteFrame = frame;
                            break;
                        }
                    }
                }
                if (deleteFrame == null) {
                    Toast.makeText(this, "请移动进度条，将要删除的关键帧移动到竖线位置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                final KeyFrame deleted = deleteFrame;
                new PromptDialog(activity, "确定删除吗？", new PromptDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            LsoLayerConfig.onRemoveKeyFrame(lsoLayer, deleted);
                            concatThmbnailContainer.refreshThumbnails();
                            overlayThmbnailContainer.release();
                        }
                    }
                }).show();
            } else if (layer instanceof ApngAdjustableLayer) {
                final ApngObject apngObject = ((ApngAdjustableLayer) layer).getApngObject();
                ArrayList<KeyFrame> keyFrames = apngObject.getKeyFrames();
                KeyFrame deleteFrame = null;
                if (keyFrames != null) {
                    for (KeyFrame frame : keyFrames) {
                        if (frame.isActive()) {
                            deleteFrame = frame;
                            break;
                        }
                    }
                }
                if (deleteFrame == null) {
                    Toast.makeText(this, "请移动进度条，将要删除的关键帧移动到竖线位置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                final KeyFrame frame = deleteFrame;
                new PromptDialog(activity, "确定删除吗？", new PromptDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            apngObject.onRemoveKeyFrame(frame);
                            overlayThmbnailContainer.release();
                        }
                    }
                }).show();
            } else {
                Toast.makeText(this, "请选择一个图片或视频素材", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Background panel; state 7 sets a colour, state 8 a picture, and an empty value in either
     * falls back to black.
     */
    private void showBackgroundSetting() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForLSOEditPlayer(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 7:
                        final SettingItem item = (SettingItem) obj;
                        String value = item.getValue();
                        if (TextUtils.isEmpty(value)) {
                            value = "#000000";
                        }
                        // The player is updated first, then the fields read by saveDraftCache and
                        // applyBackground.
                        player.setBackgroundColor(Color.parseColor(value));
                        applyBackgroundColor(value);
                        break;
                    case 8:
                        final SettingItem picItem = (SettingItem) obj;
                        String picPath = picItem.getValue();
                        if (TextUtils.isEmpty(picPath)) {
                            player.setBackgroundColor(Color.parseColor("#000000"));
                            applyBackgroundColor("#000000");
                        } else {
                            player.setBackGroundBitmapPath(picPath);
                            setBackgroundImage(picPath);
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Colour wins: the image path is cleared so applyBackground will not prefer an older picture.
     */
    private void applyBackgroundColor(String color) {
        backgroundPath = "";
        backgroundColor = color;
    }

    /**
     * Picture wins: the colour is cleared, though applyBackground already prefers an existing
     * image file.
     */
    private void setBackgroundImage(String imagePath) {
        backgroundPath = imagePath;
        backgroundColor = "";
    }

    /**
     * Sticker panel; state 53 with a SettingItem adds the sticker at its path.
     */
    private void showStickerSetting() {
        final SettingStickerView settingBackgroundView = new SettingStickerView(this);
        settingBackgroundView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 53:
                        if (obj instanceof SettingItem) {
                            SettingItem item = (SettingItem) obj;
                            addStickerFromPath(item.getValue(), "贴图");
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Opens the subtitle panel for subtitle, or for a new one spanning the whole duration; id "-1"
     * marks a new subtitle for updateSubtitle.
     */
    private void showTitleEditor(Subtitle subtitle) {
        // The panel's duration is refreshed first because layers may have changed the total length
        // since it was built.
        titleView.setDuration(player.getDurationUs() / 1000);
        // If another panel is open, slideInMenuView returns without showing this one, though the
        // subtitle is still handed to the panel below.
        slideInMenuView(titleView);
        if (subtitle == null) {
            subtitle = new Subtitle();
            subtitle.setId("-1");
            subtitle.setStartTimeMs(0);
            subtitle.setEndTimeMs(player.getDurationUs() / 1000);
        }
        titleView.setSubtitle(subtitle);
    }

    /**
     * Collects a folder's files into slot 0 colour video, slot 1 mask video and slot 2 picture;
     * returns null for an empty path, a missing folder or a failed listing.
     */
    private String[] collectThreeDFiles(String path) {
        String colorPath = null;
        String maskPath = null;
        String icoPath = null;
        String result[] = new String[3];
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Only .png and .mp4 files are listed; File.listFiles returns null when the path is not a
        // readable directory.
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png") || name.endsWith(".mp4");
            }
        });
        if (files == null) {
            return null;
        }
        for (File file1 : files) {
            String name = file1.getName();
            // mask.mp4 color.mp4 ico.png
            if (name.endsWith(".mp4")) {
                // A name ending in mask.mp4 is the mask, any other .mp4 the colour video; when
                // several files match one slot the last listed wins, and listing order is not
                // defined.
                if (name.endsWith("mask.mp4")) {
                    maskPath = file1.getPath();
                    result[1] = maskPath;
                } else {
                    colorPath = file1.getPath();
                    result[0] = colorPath;
                }
            } else if (name.endsWith(".png")) {
                icoPath = file1.getPath();
                result[2] = icoPath;
            }
        }
        return result;
    }

    /**
     * Panel for a looping effect layer with a colour and mask video; choosing an item (state 46)
     * only records the two files, and closing the panel (state -1) adds the effect if both are
     * set.
     */
    private void show3DHuanRaoSetting() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpFor3DHuanRao(new SettingChangedListener() {
            // These fields belong to this one listener, so a choice lasts until the panel is
            // closed or another item replaces it.
            private String colorPath;
            private String maskPath;

            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        if (!TextUtils.isEmpty(colorPath) && !TextUtils.isEmpty(maskPath)) {
                            try {
                                LSOAsset asset = new LSOAsset(colorPath, maskPath);
                                long currentTimeUs = player.getCurrentPositionUs();
                                player.addVideoEffectAsync(asset, currentTimeUs, false, new OnAddAssetProgressListener() {
                                    @Override
                                    public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                                        showProgressDialog("资源导入中，进度" + percent + "%");
                                    }

                                    @Override
                                    public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                                        dismissProgressDialog();
                                        if (layerList != null && !layerList.isEmpty()) {
                                            // The effect loops and starts at time 0 whatever the
                                            // playhead, and its paths, name and loop flag are
                                            // saved for the draft.
                                            layerList.get(0).setLooping(true);
                                            layerList.get(0).setStartTimeOfComp(0);
                                            LsoLayerConfig.savePath(layerList.get(0), colorPath);
                                            LsoLayerConfig.saveMaskPath(layerList.get(0), maskPath);
                                            LsoLayerConfig.saveName(layerList.get(0), "3D环绕");
                                            LsoLayerConfig.saveLoop(layerList.get(0), true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshTimeline();
                                                }
                                            }, 200);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 46:
                        SettingItem item = (SettingItem) obj;
                        // Any missing or unreadable file clears both paths, so closing the panel
                        // then adds nothing.
                        String[] files = collectThreeDFiles(item.getValue());
                        if (files == null) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        if (TextUtils.isEmpty(files[0]) || !new File(files[0]).exists()) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        if (TextUtils.isEmpty(files[1]) || !new File(files[1]).exists()) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        colorPath = files[0];
                        maskPath = files[1];
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Same flow as show3DHuanRaoSetting, with state 116 choosing a folder and its own file rule in
     * findYanhuaFiles.
     */
    private void showYanhuaSetting() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForYanhua(new SettingChangedListener() {
            private String colorPath;
            private String maskPath;

            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        if (!TextUtils.isEmpty(colorPath) && !TextUtils.isEmpty(maskPath)) {
                            try {
                                LSOAsset asset = new LSOAsset(colorPath, maskPath);
                                long currentTimeUs = player.getCurrentPositionUs();
                                player.addVideoEffectAsync(asset, currentTimeUs, false, new OnAddAssetProgressListener() {
                                    @Override
                                    public void onAddAssetProgress(int percent, int assetIndex, int assetCount) {
                                        showProgressDialog("资源导入中，进度" + percent + "%");
                                    }

                                    @Override
                                    public void onAddAssetCompleted(List<LSOLayer> layerList, boolean hasAudio) {
                                        dismissProgressDialog();
                                        if (layerList != null && !layerList.isEmpty()) {
                                            // The effect loops from time 0, and its paths, name
                                            // and loop flag are saved for the draft.
                                            layerList.get(0).setLooping(true);
                                            layerList.get(0).setStartTimeOfComp(0);
                                            LsoLayerConfig.savePath(layerList.get(0), colorPath);
                                            LsoLayerConfig.saveMaskPath(layerList.get(0), maskPath);
                                            LsoLayerConfig.saveName(layerList.get(0), "烟花");
                                            LsoLayerConfig.saveLoop(layerList.get(0), true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshTimeline();
                                                }
                                            }, 200);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 116:
                        SettingItem item = (SettingItem) obj;
                        String[] files = findYanhuaFiles(item.getValue());
                        if (files == null) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        if (TextUtils.isEmpty(files[0]) || !new File(files[0]).exists()) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        if (TextUtils.isEmpty(files[1]) || !new File(files[1]).exists()) {
                            colorPath = null;
                            maskPath = null;
                            return;
                        }
                        colorPath = files[0];
                        maskPath = files[1];
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Like collectThreeDFiles but stricter: slot 0 takes only a name ending in color.mp4, slot 1
     * one ending in mask.mp4, and other .mp4 files are ignored.
     */
    private String[] findYanhuaFiles(String path) {
        String colorPath = null;
        String maskPath = null;
        String result[] = new String[2];
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        });
        if (files == null) {
            return null;
        }
        for (File file1 : files) {
            String name = file1.getName();
            // mask.mp4 color.mp4
            if (name.endsWith(".mp4")) {
                if (name.endsWith("mask.mp4")) {
                    maskPath = file1.getPath();
                    result[1] = maskPath;
                } else if (name.endsWith("color.mp4")) {
                    colorPath = file1.getPath();
                    result[0] = colorPath;
                }
            }
        }
        return result;
    }

    /**
     * Blend panel for one layer; state 11 clears the layer's filters and saved blend first, so an
     * empty item just removes the blend.
     */
    private void showRongTuSetting(final LSOLayer layer) {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForRongTu(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 11:
                        SettingItem item = (SettingItem) obj;
                        // removeAllFilter also removes filters added by other panels, such as the
                        // rounded mask.
                        layer.removeAllFilter();
                        LsoLayerConfig.saveRongtu(layer, "");
                        if (item == null || TextUtils.isEmpty(item.getValue())) {
                            return;
                        }
                        // The item value is resolved to a picture path; a picture that fails to
                        // decode leaves the layer with no filters.
                        Bitmap bitmap = ResUtils.decodeBitmap(ResUtils.resolvePath(item.getValue()));
                        if (bitmap == null) {
                            return;
                        }
                        LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                        // The mask bitmap is alpha-inverted before it goes into the mask blend
                        // filter.
                        filter.setBitmap(BitmapUtils.alphaInvert(bitmap));
                        layer.addFilter(filter);
                        LsoLayerConfig.saveRongtu(layer, item.getValue());
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Panel of music items; state 148 wraps the item's path in a Music with id "0" and opens the
     * clip dialog for it.
     */
    private void showHuaiJiuMusicSetting() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuMusic(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 148:
                        if (obj instanceof SettingItem) {
                            SettingItem item = (SettingItem) obj;
                            Music music = new Music();
                            music.setId("0");
                            music.setPath(item.getValue());
                            showClipMusicDialog(music);
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * The clip dialog's click listener receives a view whose tag holds the Music to add.
     */
    private void showClipMusicDialog(Music music) {
        ClipMusicDialog dialog = new ClipMusicDialog(this, music);
        dialog.setOnClickListener(v -> addMusicFromView(v));
        dialog.show();
    }

    /**
     * Adds the tagged Music as an audio layer at the current time; an empty name is saved as the
     * default shown below.
     */
    private void addMusicFromView(View v) {
        Music music = (Music) v.getTag();
        LSOAudioLayer layer = player.addAudioLayer(music.getPath(), player
                .getCurrentTimeUs());
        LsoAudioLayerConfig.savePath(layer, music.getPath());
        String name = music.getName();
        name = TextUtils.isEmpty(name) ? "怀旧音乐" : name;
        LsoAudioLayerConfig.saveName(layer, name);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTimeline();
            }
        }, 200);
    }

    /**
     * Sound effect panel: states 108 and 114 preview an item and remember it, 109 and 115 stop the
     * preview and forget it, and closing (state -1) adds the remembered sound as an audio layer.
     */
    private void showVoiceEffectSetting() {
        VoiceEffectSettingView voiceEffectView = new VoiceEffectSettingView(this);
        voiceEffectView.setUp(new SettingChangedListener() {
            // Path of the previewed sound; empty means closing the panel adds nothing.
            private String selectedVoicePath;

            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        if (!TextUtils.isEmpty(selectedVoicePath)) {
                            LSOAudioLayer layer = player.addAudioLayer(selectedVoicePath, player.getCurrentTimeUs());
                            LsoAudioLayerConfig.savePath(layer, selectedVoicePath);
                            LsoAudioLayerConfig.saveName(layer, "音效");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshTimeline();
                                }
                            }, 200);
                        }
                        hideMenuContentLayout();
                        break;
                    case 108:
                    case 114:
                        SettingItem item = (SettingItem) obj;
                        MusicPlayer.get().stop();
                        MusicPlayer.get().play(item.getValue());
                        selectedVoicePath = item.getValue();
                        break;
                    case 109:
                    case 115:
                        MusicPlayer.get().stop();
                        selectedVoicePath = "";
                        break;
                }
            }
        });
        showMenuContent(voiceEffectView);
    }

    /**
     * Returns a new RectF copied from the style's draw area, so callers can change it without
     * moving the caption; null when no style has that first-line id or it has no area.
     */
    public RectF getCaptionDrawArea(String firstLineInfoId) {
        if (captionStyles == null) {
            return null;
        }
        for (CaptionStyle captionStyle : captionStyles) {
            if (TextUtils.equals(captionStyle.getFirstLineId(), firstLineInfoId)) {
                RectF rectF = captionStyle.getDrawArea();
                if (rectF == null) {
                    return null;
                }
                return new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            }
        }
        return null;
    }

    /**
     * Restarts every caption's animation after edits and redraws editView.
     */
    public void refreshCaptionAnimations() {
        if (captionStyles == null) {
            return;
        }
        for (CaptionStyle captionStyle : captionStyles) {
            captionStyle.initAnimation();
        }
        editView.postInvalidate();
    }

    /**
     * Applies a subtitle from the panel. Id "-1" means new: an empty text is dropped, otherwise it
     * gets a real id and one LineInfo and caption style; any other id updates the existing caption
     * in place.
     */
    private void updateSubtitle(Subtitle subtitle) {
        if (!TextUtils.equals(subtitle.getId(), "-1")) {//说明是编辑之前的
            String id = subtitle.getId();
            RectF rectF = getCaptionDrawArea(id);
            // The alignment is recomputed from the caption's current draw area and the player's
            // view size.
            Subtitle.onAlignIndexChange(rectF, subtitle, player.getViewWidth(), player.getViewHeight());
            for (LineInfo lineInfo : lineInfos) {
                if (TextUtils.equals(lineInfo.getId(), id)) {
                    Subtitle.subtitle2LineInfo(this, lineInfo, subtitle);
                    break;
                }
            }
            refreshCaptionAnimations();
        } else {
            if (TextUtils.isEmpty(subtitle.getText())) {
                return;
            }
            // The "-1" marker is replaced before the subtitle enters the lists, so later edits
            // take the update branch.
            subtitle.updateId();
            LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
            lineInfos.add(lineInfo);
            subtitles.add(subtitle);
            ArrayList<LineInfo> lines = new ArrayList<>();
            lines.add(lineInfo);
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(this, 21, lines, false);
            captionStyles.add(style);
        }

    }

    /**
     * Removes the first caption style with this first-line id and redraws.
     */
    public void removeCaptionStyle(String firstLineId) {
        if (captionStyles == null) {
            return;
        }
        for (CaptionStyle style : captionStyles) {
            if (TextUtils.equals(firstLineId, style.getFirstLineId())) {
                // break right after remove stops the for-each loop before its iterator would step
                // over the changed list.
                captionStyles.remove(style);
                break;
            }
        }
        editView.postInvalidate();
    }

    /**
     * Prepares a sticker for the file inside an Observable with a progress dialog; on success it
     * joins the shared list at the current time and the rows are rebuilt 200 ms later.
     */
    private void addStickerFromPath(final String filePath, String title) {
        Observable observable = Observable.create(emitter -> {
            prepareStickerObject(filePath, emitter);
        });
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ApngObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ApngObject layer) {
                dismissProgressDialog();
                apngObjects.add(layer);
                apngView.setTimeUs(player.getCurrentTimeUs());
                apngView.postInvalidate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTimeline();
                    }
                }, 200);
            }

            // A failure closes the dialog and shows a toast; no sticker is added.
            @Override
            public void onError(@NonNull Throwable e) {
                dismissProgressDialog();
                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a sticker spanning the whole composition, in ms: a 12,000,000 us composition gives a
     * range of 0 to 12000. prepare runs before the object is emitted.
     */
    private void prepareStickerObject(String filePath, ObservableEmitter emitter) throws Exception {
        StickerRangeInfo rangeInfo = new StickerRangeInfo();
        rangeInfo.setSceneId("scene_id_1");
        rangeInfo.setPath(filePath);
        rangeInfo.setTimeRange(0, player.getDurationUs() / 1000);
        rangeInfo.setSceneBeginTimeMs(0);
        rangeInfo.setSceneEndTimeMs(player.getDurationUs() / 1000);
        ApngObject apng = new ApngObject(this, rangeInfo);
        apng.prepare();
        emitter.onNext(apng);
    }

    /**
     * Panel whose state 136 adds the chosen item as a sticker through addStickerFromPath.
     */
    private void showOldPersonSetting() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 136:
                        if (obj instanceof SettingItem) {
                            SettingItem item = (SettingItem) obj;
                            addStickerFromPath(item.getValue(), "怀旧人物");
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Panel whose state 13 adds the chosen item as a sticker through addStickerFromPath.
     */
    private void showAnnouncerSetting() {
        SettingHandDrawAnnouncerView settingBackgroundView = new SettingHandDrawAnnouncerView(this);
        settingBackgroundView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int state, Object obj) {
                switch (state) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 13:
                        if (obj instanceof SettingItem) {
                            SettingItem item = (SettingItem) obj;
                            addStickerFromPath(item.getValue(), "讲解员");
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Shared by the mask bitmap and the export canvas: adds anti-aliasing and bitmap filtering and
     * clears no paint flags.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Only sets the layout; initViews, which finds its views in this layout, must run after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanso_edit);
    }

    @Override
    protected void onDestroy() {
        // The static layer config cache is cleared before the player is destroyed, so configs do
        // not outlive this screen.
        super.onDestroy();
        LsoLayerConfig.clear();
        player.onDestroy();
    }

    /**
     * A save-success event stores the AV as a draft, clears the cached AV and closes the screen;
     * with a null AV it only closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
    }
}
