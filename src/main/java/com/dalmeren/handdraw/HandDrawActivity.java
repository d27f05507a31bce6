/*
 * Runs the hand-draw video editor screen. It reads an AV from the intent and turns its subtitles,
 * titles, scenes and hand-draw elements into working lists, which feed the DrawPadViewPlayer
 * preview and the HandDrawProgressBar timeline. Most edits follow one pattern: change the working
 * object in timeRanges, scenes or handDrawObjects, copy the same values into the AV's entry with
 * the same id, then call refreshPreview. refreshPreview checks and sorts timeRanges, rebuilds
 * handDrawObjects and groups, and restarts playback. Bottom panels report choices to
 * SettingChangedListener callbacks as numeric menu ids, and longer edits go to other activities
 * and come back through onActivityResult by request code.
 */
package com.dalmeren.handdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.BottomDialog;
import com.dalmeren.component.ChooseSetHandDrawBgDialog;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.SubtitleEditActivity;
import com.dalmeren.subtitles.TextEditActivity2;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingABChangeSourceView;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingEffectView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingHandDrawGestureFragment;
import com.dalmeren.subtitles.subviews.SettingHandDrawGestureView;
import com.dalmeren.subtitles.subviews.SettingKeyFrameView;
import com.dalmeren.subtitles.subviews.SettingMultiLineAlignView;
import com.dalmeren.subtitles.subviews.SettingScaleFragment;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.HandDrawProgressBar;
import com.dalmeren.view.TimeRangeInfoListView;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.GifBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.LinesDrawArea;
import com.valnero.animation.widget.handdraw.ElementAppearAnimationType;
import com.valnero.animation.widget.handdraw.ElementDisappearAnimationType;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.handdraw.HandDrawGroup;
import com.valnero.animation.widget.handdraw.HandDrawInfo;
import com.valnero.animation.widget.handdraw.HandDrawObject;
import com.valnero.animation.widget.handdraw.HandGesture;
import com.valnero.animation.widget.handdraw.IHandDrawEditListener;
import com.valnero.animation.widget.handdraw.KeyFrameData;
import com.valnero.animation.widget.handdraw.PicHandDrawInfo;
import com.valnero.animation.widget.handdraw.PicHandDrawObject;
import com.valnero.animation.widget.handdraw.SceneDisappearAnimationType;
import com.valnero.animation.widget.handdraw.SceneInfo;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;
import com.valnero.animation.widget.handdraw.SvgHandDrawInfo;
import com.valnero.animation.widget.handdraw.SvgHandDrawObject;
import com.valnero.animation.widget.handdraw.SvgUtils;
import com.valnero.animation.widget.handdraw.TextHandDrawInfo;
import com.valnero.animation.widget.handdraw.TextHandDrawObject;
import com.valnero.animation.widget.handdraw.TextLineTimeRangInfo;
import com.valnero.animation.widget.handdraw.TimeRangeInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * State lives in two layers that must be kept in step by hand. The AV holds what is saved and
 * cached, keyed by id. The fields below hold the working copies that the preview and the timeline
 * draw from. Most handlers write a value into both layers before refreshing, so a new edit path
 * that updates only one layer will either lose the change on save or leave it out of the preview.
 */
public class HandDrawActivity extends BaseActivity {

    /**
     * Rebuilt from av.getSubtitles() by refreshSubtitleLines. The effect, color, particle and
     * gesture menus change these LineInfo objects and the matching Subtitle objects side by side,
     * so the running preview and the saved AV show the same style without a full rebuild.
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<>(); // 用在预览中
    /**
     * Filled by refreshTitleLines and by saveSubtitle when a new title is added, and shrunk by
     * deleteTitle. Each entry also gets a TextLineTimeRangInfo in timeRanges so the title shows on
     * the timeline.
     */
    private ArrayList<LineInfo> titleLineInfos = new ArrayList<>(); // 用在预览中
    /**
     * The working timeline. It holds copies of the AV's HandDrawInfo entries and one
     * TextLineTimeRangInfo per title. It is handed to the progress bar, stripped of null and
     * invalid entries and sorted by prepareHandDrawData, and used by rebuildHandDrawObjects to
     * create handDrawObjects. Each hand-draw object wraps the same info instance that sits here,
     * so moving an element on the timeline changes the object too, but the AV copy still has to be
     * updated separately.
     */
    private ArrayList<TimeRangeInfo> timeRanges = new ArrayList<>();

    /**
     * 手绘对象
     */
    private ArrayList<HandDrawObject> handDrawObjects = new ArrayList<>();

    /**
     * The container that slides settings panels in and out. showMenuContent adds a panel, and
     * hideMenuContentLayout or hideMenuContentWithAnimation remove every child once the slide-out
     * animation ends.
     */
    private RelativeLayout menuLayout;
    private TextView menuTextView;
    private TextView menuEffectView;
    private TextView menuAddTextView;
    private TextView menuAddElementView;
    private TextView menuSetBackgroundView;
    private TextView menuHandGestureView;
    private TextView menuSetAnimationView;
    private TextView menuAddSceneView;
    private TextView menuSetSceneAnimationView;

    /**
     * Scaled down toward the top while the preview plays, so the raised progress bar does not
     * cover the drawing area (see animatePreviewShift).
     */
    private View videoLayout;
    /**
     * Serves both as the player controller (setPlayerController) and as the timeline editor for
     * scenes and time ranges. It is paused and started together with the player.
     */
    private HandDrawProgressBar progressBar;
    private DrawPadViewPlayer drawPadPlayer;
    /**
     * The project being edited. initViews reads it from the intent, and it is replaced as a whole
     * when the subtitle editor returns with request code 1. Every change meant to persist is
     * written here, and refreshPreview caches it after each refresh.
     */
    private AV av;
    /**
     * The preview background built from av's AVBackground by createBackground. It is rebuilt when
     * the whole-video background changes, and cropVideoBackground updates its crop percent in
     * place.
     */
    private VideoBackground background;
    /**
     * The working scene list. onPrepared fills it once, from copies of the AV's saved scenes or by
     * building scenes from subtitles. The progress bar and the player share it, and it is kept
     * sorted after scenes are added. The AV keeps its own SceneInfo objects, which
     * updateSceneTimes, syncSceneBg and the add, merge and delete paths update separately.
     */
    private ArrayList<SceneInfo> scenes = new ArrayList<>();
    /**
     * Used only by createBackground, to pull the video track out of an MV background file.
     */
    private VideoEditor videoEditor = new VideoEditor(); // 处理视频等素材
    /**
     * The aspect ratio chosen in the scale panel. It is also passed to adjust2CenterY for new
     * elements and to the crop dialogs. It stays 0 until initViews copies it from the AV.
     */
    private float scaleRatio = 0;
    /**
     * Decoded again by loadEmojiBitmap on every refresh and whenever the jump icon changes, then
     * passed to startHandDraw.
     */
    private Bitmap jumpIconBitmap;
    /**
     * Kept in a field so the same listener can be registered with the replacement template after
     * the subtitle editor hands back a new AV.
     */
    private MaterialTemplateTouchView.OperateListener materialOperateListener;

    /**
     * The length of the AV's audio in seconds, read in onPrepared. It is 0 until then. It is the
     * divisor when seeking to a scene's middle, and it gives the end time of the last scene built
     * from subtitles and of every new title.
     */
    private float audioDurationS;

    /**
     * Created once in bindMenuViews with the AV's duration, then reused by showTitleEditor for
     * adding and editing titles.
     */
    private SettingTitleView titleSettingView;
    /**
     * The text element whose word edit is in progress. The TEXT_HAND_DRAW_EDIT branch of
     * onActivityResult reads it to know which info to update. Nothing clears it afterwards.
     */
    private TextHandDrawObject editingTextObject;

    /**
     * Bound to the looper of the thread that constructs the activity. It is used for the 200 ms
     * delayed refreshes after returning from other screens and for posting the AV cache save.
     */
    private Handler handler = new Handler();
    /**
     * HandDrawGroups keyed by group id. rebuildHandDrawObjects builds them from each element's
     * group id, and the A2B source picker, element deletion and animation changes edit them in
     * place. Their member times and group ids are then written back into the AV.
     */
    private HashMap<String, HandDrawGroup> groups = new HashMap<>();
    /**
     * Kept so a repeated delete request does not open a second sheet while one is showing, and so
     * the sheet's delete button can dismiss it before asking for confirmation.
     */
    private BottomDialog deleteSceneDialog;

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this activity is in front, which covers
     * long preview playback and video composition.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (timeRanges == null) {
            timeRanges = new ArrayList<>();
        }

        setContentView(R.layout.activity_hand_draw);
    }

    /**
     * Wires up the title bar, menus, player, progress bar and material template, loads the AV's
     * elements and titles into timeRanges, and starts the first preview. Scenes are not loaded
     * here; they are loaded in the player's onPrepared callback.
     */
    @Override
    protected void initViews() {

        // The AV comes from the "av" extra that start() puts in the intent. Everything below
        // assumes it is present.
        av = (AV) getIntent().getSerializableExtra("av");

        setTitleBar("手绘视频", v -> handleTitleBarBack(v))
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ComposeDialog passes back the chosen output size. A blocking progress
                        // dialog opens at 0%, composeVideo starts, and the timeline is paused so
                        // the preview does not keep running during composition.
                        new ComposeDialog(HandDrawActivity.this, new Action1<Integer>() {
                            @Override
                            public void call(Integer size) {
                                showProgressDialog(false, "视频合成中，进度0%");
                                composeVideo(size);
                                progressBar.pause();
                            }
                        }).show();
                    }
                }).setLeftText1("比例", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale panel reports through menu ids: -1 closes it, and 42 applies a new
                // aspect ratio.
                SettingScaleView settingScaleView = new SettingScaleView(HandDrawActivity.this);
                settingScaleView.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int menuId, Object object) {
                        if (menuId == -1) {
                            hideMenuContentLayout();
                        } else if (menuId == 42) {
                            SettingItem item = (SettingItem) object;
                            int ratioIndex = Integer.parseInt(item.getValue());
                            scaleRatio = SettingScaleFragment.scaleIndexToRatio(ratioIndex);
                            av.setScaleRatio(scaleRatio);

                            progressBar.setState(false);

                            // Every scene's background image crop is cleared and the same change
                            // is copied to the AV scene. The player is told once, after the loop,
                            // that scene backgrounds changed.
                            if (scenes != null) {
                                for (int i = 0; i < scenes.size(); i++) {
                                    SceneInfo scene = scenes.get(i);
                                    scene.setBgImgCropPercent(null);
                                    syncSceneBg(scene);
                                }
                                drawPadPlayer.onSceneBgChanged();
                            }
                            // Snaps the layout back to the unscaled, lowered state without
                            // animation before the preview restarts with the new ratio.
                            animatePreviewShift(false, false);

                            // keepBgBitmap is true here, so refreshPreview also starts the
                            // progress bar right away.
                            refreshPreview(true);
                        }
                    }
                });
                // The panel opens with the current ratio already selected.
                settingScaleView.setScaleRatio(scaleRatio);
                showMenuContent(settingScaleView);
            }
        }).setLeftText1Color(getResources().getColor(R.color.colorAccent));

        // Must run after av has been read, because bindMenuViews builds titleSettingView from
        // av.getDuration().
        bindMenuViews();

        videoLayout = findViewById(R.id.videoLayout);
        drawPadPlayer = findViewById(R.id.draw_pad_player);
        progressBar = findViewById(R.id.videoFrameProgressbar);
        // Sets the progress bar's height and lowered offset before it is set up, so it starts in
        // the paused layout.
        animatePreviewShift(false, false);
        // Each play or pause from the bar animates the layout: playing raises the bar and may
        // shrink the preview, pausing lowers the bar and restores the scale.
        progressBar.setUp(false, new HandDrawProgressBar.StateChangeListener() {
            @Override
            public void onStateChange(boolean isPlaying) {
                animatePreviewShift(isPlaying, true);
            }

            @Override
            public void onKeyFrameClick() { // 打开关键帧设置面板
                // The key frame panel works on the first selected element in handDrawObjects.
                // Without a selection it shows a toast and stops.
                HandDrawObject selectedObject = null;
                for (int i = 0; i < handDrawObjects.size(); i++) {
                    if (handDrawObjects.get(i).isSelected()) {
                        selectedObject = handDrawObjects.get(i);
                        break;
                    }
                }
                if (selectedObject == null) {
                    showToast("请选择元素！");
                    return;
                }

                SettingKeyFrameView settingKeyFrameView = new SettingKeyFrameView(HandDrawActivity.this);
                settingKeyFrameView.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int menuId, Object object) {
                        if (menuId == -1) {
                            hideMenuContentLayout();
                        } else if (menuId == 54) { // 关键帧变化，同步到AV
                            String id = (String) object;
                            for (int i = 0; i < handDrawObjects.size(); i++) {
                                if (TextUtils.equals(handDrawObjects.get(i).getHandDrawInfo().getId(), id)) {
                                    ArrayList<KeyFrameData> list = handDrawObjects.get(i).getHandDrawInfo().getKeyFrameDatas();
                                    HandDrawInfo info = av.getHandDrawInfo(id);
                                    if (info != null) {
                                        ArrayList<KeyFrameData> save = new ArrayList<>();
                                        for (int index = 0; index < list.size(); index++) {
                                            KeyFrameData kfd = list.get(index).copy();
                                            kfd.setHovered(false);
                                            kfd.setSelected(false);
                                            save.add(kfd);
                                        }
                                        info.setKeyFrameDatas(save);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });
                // The panel is loaded from the selected object's working info, which is the list
                // copied back on menu 54.
                settingKeyFrameView.setKeyFrameDataList(selectedObject.getHandDrawInfo());
                showMenuContent(settingKeyFrameView);
            }

        });
        drawPadPlayer.setPlayerController(progressBar);
        // Translates edits made by touch in the player into changes on the AV's subtitles and
        // titles. Title callbacks receive a single id, and subtitle callbacks receive the ids of
        // every selected line.
        drawPadPlayer.setEditListener(new DrawPadViewPlayer.EditListener() {
            // Title transforms are written straight to the Subtitle in av.getTitles() found by id.
            // titleLineInfos is not touched, because the player already shows the change.
            @Override
            public void onTitleRotateChange(String id, int degree) {
                findTitleById(id).setRotateDegree(degree);
            }

            @Override
            public void onTitleScaleChange(String id, float scale) {
                findTitleById(id).setScale(scale);
            }

            @Override
            public void onTitleOffsetXChange(String id, float offsetX) {
                findTitleById(id).setOffsetX(offsetX);
            }

            @Override
            public void onTitleOffsetYChange(String id, float offsetY) {
                findTitleById(id).setOffsetY(offsetY);
            }

            @Override
            public void onRotateChange(List<String> lineIds, int degree) {
                // The id list becomes a map used as a set, so each subtitle is checked with one
                // lookup. Every selected subtitle gets the same rotation. The scale and offset
                // callbacks below follow the same pattern.
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : lineIds) {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!map.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setRotateDegree(degree);
                }
            }

            @Override
            public void onScaleChange(List<String> lineIds, float scale) {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : lineIds) {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!map.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setScale(scale);
                }
            }

            @Override
            public void onOffsetXChange(List<String> lineIds, float offsetX) {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : lineIds) {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!map.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setOffsetX(offsetX);
                }
            }

            @Override
            public void onOffsetYChange(List<String> lineIds, float offsetY) {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : lineIds) {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!map.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setOffsetY(offsetY);
                }
            }

            @Override
            public void onDelete(final String id, final boolean isTitle) {
                // The lambda's second argument is the user's answer. Only a positive answer
                // deletes, and titles go to deleteTitle while subtitles go to deleteSubtitle.
                new PromptDialog(HandDrawActivity.this, "确定删除吗？", (dialog, deleteRecordFile) -> {
                    dialog.dismiss();
                    if (!deleteRecordFile) {
                        return;
                    }
                    if (!isTitle) {
                        Subtitle subtitle = findSubtitleById(id);
                        if (subtitle != null) {
                            deleteSubtitle(subtitle);
                        }
                    } else {
                        deleteTitle(id);
                    }
                }).show();
            }

            @Override
            public void onEdit(String lineId, boolean isTitle) {
                if (isTitle) {
                    Subtitle subtitle = findTitleById(lineId);
                    showTitleEditor(subtitle);
                } else {
                    Subtitle subtitle = findSubtitleById(lineId);
                    if (subtitle != null) {
                        List<Subtitle> subtitles = av.getSubtitles();
                        // av's subtitle list is sorted in place by start time, so the subtitle's
                        // neighbours can be found by index.
                        Collections.sort(subtitles, new Comparator<Subtitle>() {
                            @Override
                            public int compare(Subtitle o1, Subtitle o2) {
                                return (int) (o1.getStartTimeMs() - o2.getStartTimeMs());
                            }
                        });
                        int currentIndex = subtitles.indexOf(subtitle);
                        long videoDuration = av.getDuration();
                        long minTime = 0;
                        long maxTime = videoDuration;
                        // The allowed edit window runs from the previous subtitle's end to the
                        // next subtitle's start, falling back to 0 and the video duration. With
                        // subtitles at 0–2000, 2500–4000 and 4500–6000 ms, editing the middle one
                        // passes min 2000 and max 4500.
                        if ((currentIndex - 1) >= 0 && (currentIndex - 1) < subtitles.size()) {
                            Subtitle subMin = subtitles.get(currentIndex - 1);
                            minTime = subMin.getEndTimeMs();
                        }
                        if ((currentIndex + 1) >= 0 && (currentIndex + 1) < subtitles.size()) {
                            Subtitle subMax = subtitles.get(currentIndex + 1);
                            maxTime = subMax.getStartTimeMs();
                        }

                        // The edited subtitle comes back through onActivityResult as
                        // CAPTION_TEXT_EDIT.
                        TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, minTime, maxTime);
                    }
                }
            }

            @Override
            public void onEdit(EditInfo editInfo) {
            }

            @Override
            public void onDeleteEditInfo(EditInfo editInfo) {
            }

            @Override
            public void onLineInfoSelectChange() {
                // Passing null hides the bar's time range editing whenever the selected caption
                // line changes.
                progressBar.refreshTimeRanges(null);
            }

            @Override
            public void onMove(CaptionStyle captionStyle) {
            }
        });
        // When playback ends, the player restarts and the bar starts again, so the preview loops
        // until paused.
        drawPadPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                drawPadPlayer.restart();
                progressBar.start();
            }
        });

        drawPadPlayer.setPreviewListener(new DrawPadViewPlayer.PreviewListener() {
            @Override
            public void onProgress(float cTimeS, float maxLengthS) {
                // The bar takes a fraction of the total, for example 3 s of 12 s gives 0.25.
                // runOnUiThread makes the view update happen on the UI thread whichever thread
                // reports progress.
                runOnUiThread(() -> progressBar.setProgress(cTimeS / maxLengthS));
            }
        });
        drawPadPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The audio length is read before scenes are built, because
                // buildScenesFromSubtitles uses it as the last scene's end. If MediaInfo fails to
                // prepare, audioDurationS keeps its previous value.
                MediaInfo mediaInfo = new MediaInfo(av.getAudioPath());
                if (mediaInfo.prepare()) {
                    audioDurationS = mediaInfo.aDuration;
                }
                progressBar.setAudioPath(av.getAudioPath());

                // Scenes are loaded only while the working list is empty. The AV's saved scenes
                // come first, as copies, so the working and saved objects stay separate.
                if (scenes == null || scenes.size() == 0) {
                    if (av.getSceneInfoList() != null) {
                        Iterator<Map.Entry<String, SceneInfo>> entries = av.getSceneInfoList().entrySet().iterator();

                        while (entries.hasNext()) {
                            Map.Entry<String, SceneInfo> entry = entries.next();
                            scenes.add(entry.getValue().copy());
                        }
                    }
                }

                // With no saved scenes, one scene is built per non-foreign subtitle and the list
                // is stored in the AV.
                if (scenes == null || scenes.size() == 0) {
                    if (av.getSubtitles() != null) {
                        ArrayList<SceneInfo> sceneInfos = buildScenesFromSubtitles(av.getSubtitles());
                        scenes.addAll(sceneInfos);

                        av.setSceneInfoList(scenes);
                    }
                }

                // Sorted with SceneInfo's own ordering before the progress bar and the player
                // index into it.
                Collections.sort(scenes);

                // The bar reports merges, time drags and delete requests. A merge refreshes the
                // preview here; updateSceneTimes refreshes by itself, and delete only opens a
                // dialog.
                progressBar.setUpScenes(scenes, new HandDrawProgressBar.SceneAdjustListener() {
                    @Override
                    public void onScenesMerge(ArrayList<SceneInfo> scenes, String firstSceneId, String secondSceneId) {
                        mergeScenes(scenes, firstSceneId, secondSceneId);
                        refreshPreview(false);
                    }

                    @Override
                    public void onSceneTimeChange(SceneInfo... sceneInfos) { // 场景开始或结束时间改变了
                        updateSceneTimes(sceneInfos);
                    }

                    @Override
                    public void onSceneDelete(SceneInfo scene) {
                        showDeleteSceneDialog(scene);
                    }
                });

            }
        });

        // The event is sent only when the AV was not opened from a draft.
        if (!getIntent().getBooleanExtra("isDraft", false)) {
            sendUmengEvent(activity, "func_video_handraw");
        }

        // Caption and title lines are built before the background and the element list, so the
        // first refresh has every list it passes to startHandDraw.
        refreshSubtitleLines();
        refreshTitleLines();
        background = createBackground();
        scaleRatio = av.getScaleRatio();
        ArrayList<HandDrawInfo> handDrawInfos = new ArrayList<>();
        // Invalid entries are collected first and removed from the AV after the loop, so the map
        // is not changed while it is being iterated. Valid entries enter timeRanges as copies,
        // which keeps the AV's instances apart from the working ones.
        if (av.getHandDrawInfoList() != null) {
            ArrayList<String> invalidList = new ArrayList<>();
            for (Map.Entry<String, HandDrawInfo> entry : av.getHandDrawInfoList().entrySet()) {
                HandDrawInfo handDrawInfo = entry.getValue();
                // 这里要检测是无效数据
                if (!handDrawInfo.checkValid()) {
                    invalidList.add(entry.getKey());
                    continue;
                }
                handDrawInfos.add(handDrawInfo.copy());
            }
            if (!invalidList.isEmpty()) {
                // 处理无效数据
                for (String id : invalidList) {
                    av.removeHandDrawInfo(id);
                }
            }
        }
        if (timeRanges == null) {
            timeRanges = new ArrayList<>();
        }
        // Hand-draw infos go into timeRanges before the title ranges are added, but
        // prepareHandDrawData sorts the whole list again on each refresh.
        timeRanges.addAll(handDrawInfos);

        // Each title gets a timeline range whose scene limits are the whole video, from 0 to
        // av.getDuration().
        if (titleLineInfos != null) {
            for (LineInfo info : titleLineInfos) {
                TimeRangeInfo timeRangeInfo = new TextLineTimeRangInfo(info);
                long videoDuration = av.getDuration(); // 标题的时间就是视频的整个时长
                timeRangeInfo.setSceneBeginTimeMs(0);
                timeRangeInfo.setSceneEndTimeMs(videoDuration);
                timeRanges.add(timeRangeInfo);
            }
        }

        // The logo is applied once at start-up from the stored logo settings. It is not refreshed
        // when other settings change.
        applyLogo();

        // An empty template is created when the AV has none, because picture, sticker and
        // announcer units are added to av.getMaterialTemplate() without a null check.
        if (av.getMaterialTemplate() == null) {
            MaterialTemplate materialTemplate = new MaterialTemplate();
            av.setMaterialTemplate(materialTemplate);
        }
        // Of these callbacks, only delete, crop and replace act; selection, moves, text edits, key
        // frames and set-top are ignored here.
        materialOperateListener = new MaterialTemplateTouchView.OperateListener() {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {

            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {

            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {

            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {
                // After confirmation the unit is removed from the template and from the player. No
                // full refresh follows.
                new PromptDialog(HandDrawActivity.this, "确定删除吗？", (dialog, deleteRecordFile) -> {
                    dialog.dismiss();
                    if (!deleteRecordFile) {
                        return;
                    }
                    av.getMaterialTemplate().removeDrawUnit(drawUnit);
                    drawPadPlayer.onMaterialDrawUnitRemoved(drawUnit);
                }).show();
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView v, MaterialTextLineInfo info) {

            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView v, ImgDrawUnit imgDrawUnit) { // 裁剪图片
                // The crop dialog returns the chosen area as a RectF of percentages. It is stored
                // on the unit and the view is invalidated, without rebuilding the preview.
                CropLansoPicLayerDialog cropLansoPicLayerDialog = new CropLansoPicLayerDialog(HandDrawActivity.this);
                cropLansoPicLayerDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF selectedRatio) { // 图片的裁剪区域
                        imgDrawUnit.setCropPercent(selectedRatio);

                        v.postInvalidate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cropLansoPicLayerDialog.setImgDrawUnit(imgDrawUnit);
                cropLansoPicLayerDialog.show();
            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView v, ImgDrawUnit imgDrawUnit) { // 更换图片
                new MediaSelector(HandDrawActivity.this).selectElement(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        // A replacement must be an existing file. Otherwise a toast is shown and
                        // the unit keeps its old picture.
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                            return;
                        }
                        imgDrawUnit.replacePath(path);
                        refreshPreview(false);
                    }
                });
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {

            }

            @Override
            public void onSetTop(MaterialTemplateTouchView touchView, DrawUnit drawUnit) {

            }
        };

        // Registered here and again when the subtitle editor returns a new AV. Picture, sticker
        // and announcer units all go into the registered template afterwards.
        drawPadPlayer.setMaterialTemplate(av.getMaterialTemplate(), materialOperateListener);

        // The first preview keeps the background bitmap, which also starts the progress bar
        // immediately.
        refreshPreview(true);
    }

    /**
     * Rebuilds handDrawObjects and groups from the HandDrawInfo entries in timeRanges. It first
     * settles which hand gesture image each element uses, then links grouped elements to their A2B
     * source objects. Every member of a group after its first is forced to the A2B appear
     * animation. prepareHandDrawData calls it on every refresh, after timeRanges has been cleaned
     * and sorted.
     */
    private void rebuildHandDrawObjects() {
        handDrawObjects.clear();

        GestureInfo globalHandDrawGestureInfo = av.getGlobalHandDrawGestureInfo();
        HandGesture globalHandGesture; // 元素使用全局手势时，使用这个
        // The global gesture falls back to the default preset when the AV has none, or when it is
        // a custom one (no icon resource name) whose image file is missing. One HandGesture built
        // from it is shared by every element that uses the global setting.
        if (globalHandDrawGestureInfo == null) {
            globalHandDrawGestureInfo = SettingHandDrawGestureFragment.getPresetById(HandDrawInfo.GESTURE_ID_DEFAULT);
        } else {
            if (TextUtils.isEmpty(globalHandDrawGestureInfo.getIconResName())) { // 自定义
                String handPath = globalHandDrawGestureInfo.getPath();
                if (TextUtils.isEmpty(handPath) || !new File(handPath).exists()) {
                    globalHandDrawGestureInfo = SettingHandDrawGestureFragment.getPresetById(HandDrawInfo.GESTURE_ID_DEFAULT);
                }
            }
        }
        globalHandGesture = new HandGesture(this, globalHandDrawGestureInfo, av.getGlobalHandDrawGestureSize());

        HashMap<String, HandDrawObject> map = new HashMap<>();

        // Null entries and title ranges are skipped. Only HandDrawInfo entries become objects, and
        // each object is also kept in a map by info id for the group linking below.
        for (int i = 0; i < timeRanges.size(); i++) {
            if (timeRanges.get(i) == null) {
                continue;
            }

            if (timeRanges.get(i) instanceof HandDrawInfo) {
                HandDrawInfo handDrawInfo = (HandDrawInfo) timeRanges.get(i);
                HandGesture handGesture = null;
                GestureInfo gestureInfo = handDrawInfo.getGestureInfo();
                // Resolves each element's gesture. An element with no gesture uses the GLOBAL
                // preset, and a custom gesture whose file is missing drops to DEFAULT, in the same
                // way as the global fallback above.
                if (handDrawInfo.getGestureInfo() == null) { // 使用全局配置
                    gestureInfo = SettingHandDrawGestureFragment.getPresetById(HandDrawInfo.GESTURE_ID_GLOBAL);
                } else {
                    if (TextUtils.isEmpty(gestureInfo.getIconResName())) { // 自定义
                        String handPath = gestureInfo.getPath();
                        if (TextUtils.isEmpty(handPath) || !new File(handPath).exists()) {
                            gestureInfo = SettingHandDrawGestureFragment.getPresetById(HandDrawInfo.GESTURE_ID_DEFAULT);
                        }
                    }
                }

                // GLOBAL reuses the shared gesture, NONE leaves the element without a hand, and
                // DEFAULT builds a fresh default preset at the element's own size. Any other id
                // above 0 is a preset built from the element's info. An id that matches none of
                // these also leaves handGesture null.
                if (gestureInfo.getId() == HandDrawInfo.GESTURE_ID_GLOBAL) { // 全局手势
                    handGesture = globalHandGesture;
                } else if (gestureInfo.getId() == HandDrawInfo.GESTURE_ID_NONE) { // 无
                    handGesture = null;
                } else if (gestureInfo.getId() == HandDrawInfo.GESTURE_ID_DEFAULT) { // 自定义
                    GestureInfo info = SettingHandDrawGestureFragment.getPresetById(HandDrawInfo.GESTURE_ID_DEFAULT);
                    handGesture = new HandGesture(this, info, handDrawInfo.getGestureSize());
                } else if (gestureInfo.getId() > 0) { // 预设
                    handGesture = new HandGesture(this, gestureInfo, handDrawInfo.getGestureSize());
                }
                HandDrawObject handDrawObject = HandDrawObject.createHandDrawObject(this, (HandDrawInfo) timeRanges.get(i), handGesture);
                handDrawObjects.add(handDrawObject);
                map.put(handDrawObject.getHandDrawInfo().getId(), handDrawObject);
            }
        }

        // Groups are rebuilt from scratch on every pass. The first element seen with a group id
        // creates the group, and later ones are added to it in handDrawObjects order.
        groups.clear();
        for (int i = 0; i < handDrawObjects.size(); i++) {
            HandDrawObject handDrawObject = handDrawObjects.get(i);
            HandDrawInfo handDrawInfo = handDrawObject.getHandDrawInfo();
            String groupId = handDrawInfo.getGroupId();
            // Ungrouped elements get their A2B source cleared, so a link left over from a previous
            // grouping does not survive the rebuild.
            if (TextUtils.isEmpty(groupId)) {
                handDrawObject.setAbChangeSourceObject(null);
                continue;
            }
            HandDrawGroup handDrawGroup;
            if (!groups.containsKey(groupId)) {
                handDrawGroup = new HandDrawGroup(handDrawInfo);
                groups.put(groupId, handDrawGroup);
            } else {
                handDrawGroup = groups.get(groupId);
                handDrawGroup.add(handDrawInfo);
            }
            // The group names which member this element morphs from. That member's object is found
            // in the map built above; with no source, the link is cleared.
            TimeRangeInfo abChangeSource = handDrawGroup.getABChangeSourceItem(handDrawInfo);
            if (abChangeSource != null) {
                HandDrawObject abChangeSourceObj = map.get(abChangeSource.getId());
                handDrawObject.setAbChangeSourceObject(abChangeSourceObj);
            } else {
                handDrawObject.setAbChangeSourceObject(null);
            }
        }

        // Each group is sorted first, so "every member after the first" refers to the sorted
        // order. That first member keeps its own appear animation, and the rest are set to
        // APPEAR_A2B on the working infos.
        Set<String> allKeys = groups.keySet();
        for (String key : allKeys) {
            HandDrawGroup group = groups.get(key);
            group.sortList();
            // 组内除第一个外都使用A2B动画
            for (int i = 1; i < groups.get(key).getList().size(); i++) {
                HandDrawInfo info = groups.get(key).getList().get(i);
                info.setElementAppearAnimationType(ElementAppearAnimationType.APPEAR_A2B);
            }
        }
    }

    /**
     * Removes a caption line everywhere it lives: the AV's subtitle list, lineInfos and the
     * player. Removal is by id and stops at the first match in each list.
     */
    private void deleteSubtitle(Subtitle subtitle) {
        String id = subtitle.getId();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle sub : subtitles) {
                if (id.equals(sub.getId())) {
                    subtitles.remove(sub);
                    break;
                }
            }
        }

        int deleteLineIndex = -1;
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo info = lineInfos.get(i);
            if (id.equals(info.getId())) {
                deleteLineIndex = i;
                break;
            }
        }

        if (deleteLineIndex != -1) {
            lineInfos.remove(deleteLineIndex);
        }

        drawPadPlayer.deleteCaption(id);
    }

    /**
     * Removes a title by id from the AV's titles, titleLineInfos and its timeline range, then
     * tells the player. The bar is redrawn only when a matching range was found.
     */
    private void deleteTitle(String id) {
        for (int i = 0; i < av.getTitles().size(); i++) {
            Subtitle tt = av.getTitles().get(i);
            if (id.equals(tt.getId())) {
                av.getTitles().remove(i);
                break;
            }
        }

        for (int i = 0; i < titleLineInfos.size(); i++) {
            LineInfo info = titleLineInfos.get(i);
            if (TextUtils.equals(id, info.getId())) {
                titleLineInfos.remove(i);
                break;
            }
        }
        if (timeRanges != null) {
            for (TimeRangeInfo info : timeRanges) {
                if (info instanceof TextLineTimeRangInfo && TextUtils.equals(info.getId(), id)) {
                    timeRanges.remove(info);
                    progressBar.invalidateTimeRanges();
                    break;
                }
            }
        }

        drawPadPlayer.onTitleDelete(id);
    }

    /**
     * Returns the first AV subtitle with this id, or null when there is none or the AV has no
     * subtitle list.
     */
    private Subtitle findSubtitleById(String subtitleId) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                if (subtitleId.equals(subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }

    /**
     * Looks only in av.getTitles(). TextUtils.equals lets a null id be compared without throwing,
     * and the result is null when nothing matches.
     */
    private Subtitle findTitleById(String subtitleId) {
        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (Subtitle subtitle : titles) {
                if (TextUtils.equals(subtitleId, subtitle.getId())) {
                    return subtitle;
                }
            }
        }

        return null;
    }

    /**
     * Starts video composition in the player at the size chosen in ComposeDialog. Each progress
     * callback updates the dialog's percentage. On completion a non-empty output path opens
     * VideoPreviewActivity with the AV's name; an empty path or an error callback closes the
     * dialog and shows a failure toast.
     */
    private void composeVideo(int videoSize) {
        drawPadPlayer.startCompose(videoSize, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long timeUs, int percent) {
                LogUtils.d("weiyk", "合成视频：progress = l : " + timeUs + " , progress : " + percent);
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        }, new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String destPath) {// 合成完成:播放视频
                dismissProgressDialog();
                LogUtils.d("weiyk", "合成视频：" + destPath);
                if (!TextUtils.isEmpty(destPath)) {
                    String videoParticle = av.getName();
                    VideoPreviewActivity.start(activity, destPath, videoParticle, 8, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        }, new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int what) {// 合成失败
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        });
    }

    /**
     * Stops the player and pauses the bar after the base class has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        drawPadPlayer.stop();
        progressBar.pause();
    }

    /**
     * 隐藏菜单
     */
    @Override
    protected void hideMenuContentLayout() {
        // Slides the panel container down by 200 dp over 300 ms, then removes every child at the
        // end of the animation. showMenuContent adds without removing, so this clearing is what
        // leaves the container empty for the next panel.
        int hideOffset = ScreenUtils.dp2px(this, 200f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0, hideOffset);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuLayout.removeAllViews();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    /**
     * Adds the panel, makes the container visible and slides it up from 200 dp below over 300 ms.
     * It does not remove a panel that is already there.
     */
    @Override
    protected void showMenuContent(View fragment) {
        menuLayout.addView(fragment);
        menuLayout.setVisibility(View.VISIBLE);

        int hideOffset = ScreenUtils.dp2px(this, 200f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", hideOffset, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    /**
     * Looks up the menu views, fixes the width of the bottom menu items, and routes each menu tap
     * to its handler. It also builds the reusable title panel, so it depends on av already being
     * set.
     */
    private void bindMenuViews() {
        menuLayout = findViewById(R.id.menuLayout);
        menuTextView = findViewById(R.id.menuText);
        menuEffectView = findViewById(R.id.menuEffect);
        menuAddTextView = findViewById(R.id.menuAddText);
        menuAddElementView = findViewById(R.id.menuAddElement);
        menuSetBackgroundView = findViewById(R.id.menuSetBackground);
        menuHandGestureView = findViewById(R.id.menuHandGesture);
        menuSetAnimationView = findViewById(R.id.menuSetAnimation);
        menuAddSceneView = findViewById(R.id.menuAddScene);
        menuSetSceneAnimationView = findViewById(R.id.menuSetSceneAnimation);

        // Each item in the bottom row gets the same width, a 5.5th of the screen width; on a 1080
        // px wide screen that is 196 px.
        int width = (int) (ScreenUtils.getScreenWidth(this) / 5.5f);
        LinearLayout ll = findViewById(R.id.menuBottomLayout);
        for (int i = 0; i < ll.getChildCount(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getChildAt(i).getLayoutParams();
            layoutParams.width = width;
        }
        ll.requestLayout();

        // The subtitle editor is opened with request code 1 and a reference to the AV. Its result
        // replaces av in onActivityResult.
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubtitleEditActivity.start(activity, av, 1);
            }
        });

        menuEffectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectSettings();
            }
        });

        menuAddElementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openElementSelector();
            }
        });

        menuAddTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });

        menuSetSceneAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSceneAnimationSettings();
            }
        });

        menuSetAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showElementAnimationSettings();
            }
        });

        menuAddSceneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene();
            }
        });

        menuHandGestureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGlobalGestureSettings();
            }
        });

        menuSetBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetBackgroundDialog();
            }
        });

        findViewById(R.id.bg_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCropBackgroundDialog();
            }
        });
        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageElement();
            }
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnnouncerSettings();
            }
        });

        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHuaiJiuPersonSettings();
            }
        });

        findViewById(R.id.menuSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerSettings();
            }
        });

        // The title panel sends menu 0 for confirm and 134 for an immediate save. On 0, if the
        // soft keyboard is up, the first press only hides it; a later press slides the panel away
        // and saves. A null subtitle object saves nothing.
        titleSettingView = new SettingTitleView(this, av.getDuration(), new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == 0) { // 确定
                    if (DisplayUtils.isSoftInputShowing(activity)) {
                        // 先关闭键盘
                        DisplayUtils.hideSoftInput(activity);
                    } else {
                        hideMenuContentWithAnimation();
                        Subtitle subtitle = (Subtitle) object;
                        if (subtitle != null) {
                            saveSubtitle(subtitle);
                        }
                    }
                } else if (menuId == 134) { // 直接确定
                    Subtitle subtitle = (Subtitle) object;
                    if (subtitle != null) {
                        saveSubtitle(subtitle);
                    }
                }
            }
        });

        findViewById(R.id.menuKoutu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectKouTuImage();
            }
        });

        findViewById(R.id.menuTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleEditor(null);
            }
        });
    }

    /**
     * Lets the user pick an image, runs MediaSelector.kouTu on it, and adds the result as a
     * picture unit in the material template. A missing or empty result path is dropped silently.
     */
    private void selectKouTuImage() {
        new MediaSelector(this).selectImage(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) { // 选择图片回调
                MediaSelector mediaSelector = new MediaSelector(HandDrawActivity.this);
                mediaSelector.kouTu(path, new MediaSelector.KouTuCallback() {
                    @Override
                    public void onKoutuFinish(String koutuPath) {
                        if (TextUtils.isEmpty(koutuPath) || !new File(koutuPath).exists()) {
                            return;
                        }
                        // Units are sized 300 wide with the player's aspect ratio. For an
                        // 1080×1920 player the height is 300 × 1920 / 1080 ≈ 533.3.
                        float drawAreaWidth = 300;
                        float drawAreaHeight = drawPadPlayer.getHeight() * drawAreaWidth / drawPadPlayer.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HandDrawActivity.this, koutuPath, drawAreaWidth, drawAreaHeight);
                        // The unit spans the whole video before it is added to the template and
                        // the preview is refreshed.
                        setUnitTimeRange(imgDrawUnit);
                        av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                        refreshPreview(false);
                    }
                });
            }
        });
    }

    /**
     * The title bar's back arrow goes through the same save-to-draft prompt as the system back
     * key.
     */
    private void handleTitleBarBack(View v) {
        onBackPressed();
    }

    /**
     * Called from the back prompt with the user's answer. The cached AV is cleared in both cases.
     * Saying yes writes the AV to drafts. Saying no deletes the AV's root folder, but only for a
     * new project, so a reopened draft keeps its files. The activity then finishes.
     */
    private void exitEditor(Dialog dialog, boolean saveToDraft) {
        dialog.dismiss();

        LocalData.get().saveCacheAV(null);

        if (saveToDraft) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra("isDraft", false)) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }

        finish();
    }

    /**
     * Announcer panel: menu 13 carries the chosen image path. The unit is created inside an Rx2
     * Observable wrapped by ObservableDecorator, and a blocking progress dialog stays up until
     * onNext adds the unit or onError shows a toast.
     */
    private void showAnnouncerSettings() { // 播音员
        SettingHandDrawAnnouncerView settingBackgroundView = new SettingHandDrawAnnouncerView(this);
        settingBackgroundView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 13 && object instanceof SettingItem) { // custom：png|jpg
                    SettingItem item = (SettingItem) object;
                    // Unit sizing uses the player's current width and height, the same 300-wide
                    // rule as the other image units.
                    io.reactivex.Observable observable = io.reactivex.Observable.create((ObservableEmitter<ImgDrawUnit> emitter) -> { // 加载素材也耗时
                        float drawAreaWidth = 300;
                        float drawAreaHeight = drawPadPlayer.getHeight() * drawAreaWidth / drawPadPlayer.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HandDrawActivity.this, item.getValue(), drawAreaWidth, drawAreaHeight);
                        setUnitTimeRange(imgDrawUnit);
                        emitter.onNext(imgDrawUnit);
                    });

                    showProgressDialog(false, "素材导入中");

                    ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                            dismissProgressDialog();

                            av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                            refreshPreview(false);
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
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * 怀旧人物素材
     */
    private void showHuaiJiuPersonSettings() {
        // Same flow as the announcer panel, but the panel is set up with setUpForHuaiJiuPerson and
        // a pick arrives as menu 136.
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 136 && object instanceof SettingItem) { // custom
                    SettingItem item = (SettingItem) object;
                    io.reactivex.Observable observable = io.reactivex.Observable.create((ObservableEmitter<ImgDrawUnit> emitter) -> {
                        float drawAreaWidth = 300;
                        float drawAreaHeight = drawPadPlayer.getHeight() * drawAreaWidth / drawPadPlayer.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HandDrawActivity.this, item.getValue(), drawAreaWidth, drawAreaHeight);
                        setUnitTimeRange(imgDrawUnit);
                        emitter.onNext(imgDrawUnit);
                    });

                    showProgressDialog(false, "素材导入中");

                    ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                            dismissProgressDialog();

                            av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                            refreshPreview(false);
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
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Whole-video background panel. The panel's selection indexes are recorded in av's UI menu
     * map, so it reopens on the same choices. Color, image, gif and MV picks become AVBackground
     * types 1, 2, 4 and 5 through applyBackgroundType.
     */
    private void showBackgroundTypeSettings() {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(activity);
        settingBackgroundView.setAvType(AV.TYPE_HANDRAW);
        settingBackgroundView.setUpBackgroundOptions(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if(object instanceof SettingItem){
                    SettingItem settingItem = (SettingItem) object;
                    av.getUiMenuMap().put(settingItem.menuName, settingItem.menuIndex);
                }
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 7) { // 颜色
                    String color = ((SettingItem) object).getValue();
                    applyBackgroundType(1, color);
                } else if (menuId == 8) { // 图片
                    String path = ((SettingItem) object).getValue();
                    applyBackgroundType(2, path);
                } else if (menuId == 10) { // gif
                    String path = ((SettingItem) object).getValue();
                    applyBackgroundType(4, path);
                } else if (menuId == 22) { // MV
                    String path = ((SettingItem) object).getValue();
                    applyBackgroundType(5, path);
                }
            }
        },av.getUiMenuMap(),false);
        showMenuContent(settingBackgroundView);
    }

    /**
     * Creates the AV's background or changes it in place. When changing it, the crop is reset to
     * the full frame {0, 0, 1, 1}, so a crop chosen for the old source is not applied to the new
     * one. The preview background is then rebuilt and the preview restarted with keepBgBitmap
     * true.
     */
    private void applyBackgroundType(int type, String value) {
        if (av.getBackground() == null) {
            av.setBackground(new AVBackground(type, value));
        } else {
            av.getBackground().set(type, value);
            av.getBackground().setCropRect(new float[]{0f, 0f, 1f, 1f});
        }
        background = createBackground();

        refreshPreview(true);
    }

    /**
     * A third of the screen height, capped at 300 dp. On a 2400 px tall screen at density 3, a
     * third is 800 px and 300 dp is 900 px, so the result is 800.
     */
    private int getPreviewOffset() {
        int offset = ScreenUtils.getScreenHeight(this) / 3;
        return offset >= ScreenUtils.dp2px(this, 300) ? ScreenUtils.dp2px(this, 300) : offset;
    }

    /**
     * getPreviewOffset minus this 100 dp margin is how far the progress bar is pushed down while
     * paused.
     */
    private int getPreviewMargin() {
        return ScreenUtils.dp2px(this, 100);
    }

    /**
     * 改变drawPadPlayerLayout的缩放
     *
     * @param animation 是否使用动画
     */
    private void animatePreviewShift(boolean turnUp, boolean animation) {
        // With animation, turnUp raises the bar to translation 0, and if its new top would cover
        // the drawn content, it also shrinks videoLayout around its top centre. Without turnUp it
        // restores scale 1 and lowers the bar by offset minus margin. Without animation it only
        // sets the bar's height and position directly.
        if (animation) {
            if (turnUp) {
                RectF bgRect = drawPadPlayer.getContentLocationInWindow();
                int[] progressPos = new int[2];
                progressBar.getLocationInWindow(progressPos);
                // target is where the raised bar's top will be: its current window position minus
                // the distance it will rise.
                int target = progressPos[1] - (getPreviewOffset() - getPreviewMargin());

                if (target < bgRect.bottom && videoLayout.getHeight() > 0) {
//                    progressBar与drawPadPlayer重合时，缩小videoLayout
                    float scale = (videoLayout.getHeight() - (bgRect.bottom - target)) / videoLayout.getHeight();
                    videoLayout.setPivotX(videoLayout.getWidth() / 2);
                    videoLayout.setPivotY(0f);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(videoLayout, "scaleX", 1f, scale);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(videoLayout, "scaleY", 1f, scale);
                    ObjectAnimator translateYLegend = ObjectAnimator.ofFloat(progressBar, "translationY", getPreviewOffset() - getPreviewMargin(), 0);

                    AnimatorSet turnUpSet = new AnimatorSet();
                    turnUpSet.setDuration(300);
                    turnUpSet.playTogether(scaleX, scaleY, translateYLegend);
                    turnUpSet.start();
                } else {
                    ObjectAnimator translateYLegend = ObjectAnimator.ofFloat(progressBar, "translationY", getPreviewOffset() - getPreviewMargin(), 0);

                    AnimatorSet turnUpSet = new AnimatorSet();
                    turnUpSet.setDuration(300);
                    turnUpSet.playTogether(translateYLegend);
                    turnUpSet.start();
                }

            } else {
//                恢复videoLayout的缩放
                int offset = getPreviewOffset() - getPreviewMargin();
                videoLayout.setPivotX(videoLayout.getWidth() / 2);
                videoLayout.setPivotY(0f);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(videoLayout, "scaleX", videoLayout.getScaleX(), 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(videoLayout, "scaleY", videoLayout.getScaleY(), 1f);
                ObjectAnimator translateYLegend = ObjectAnimator.ofFloat(progressBar, "translationY", 0f, offset);
                AnimatorSet turnDownSet = new AnimatorSet();
                turnDownSet.setDuration(300);
                turnDownSet.playTogether(scaleX, scaleY, translateYLegend);
                turnDownSet.start();
            }

        } else {
            // The bar's height uses the same rule as getPreviewOffset: a third of the screen
            // height, capped at 300 dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            int parentHeight = ScreenUtils.getScreenHeight(this) / 3;
            params.height = parentHeight >= ScreenUtils.dp2px(this, 300) ? ScreenUtils.dp2px(this, 300) : parentHeight;
            progressBar.requestLayout();
            if (turnUp) {
                progressBar.setTranslationY(0f);
            } else {
                progressBar.setTranslationY(getPreviewOffset() - getPreviewMargin());
                videoLayout.setScaleX(1f);
                videoLayout.setScaleY(1f);
            }
        }
    }

    /**
     * Registers the timeline edit listener with the current timeRanges. refreshPreview calls it
     * again after each rebuild, so the bar always edits the list that the objects were built from.
     */
    private void setupTimeRangeListener() {
        progressBar.setUpTimeRanges(timeRanges, new TimeRangeInfoListView.EditListener() {
            @Override
            protected void onTimeRangeChanged(TimeRangeInfo oTime) {
                // For a hand-draw element, the working object that wraps this exact info instance
                // is found first; the AV copy is updated after the loop.
                if (oTime instanceof HandDrawInfo) { // 手绘信息变化
                    for (int i = 0; i < handDrawObjects.size(); i++) {
                        HandDrawObject handDrawObject = handDrawObjects.get(i);
                        if (handDrawObject.getHandDrawInfo() != oTime) {
                            continue;
                        }
                        // 时间分组配置调整
                        String groupId = handDrawObjects.get(i).getHandDrawInfo().getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            HandDrawGroup group = groups.get(groupId);
                            HandDrawInfo[] infos = group.getPrevAndNextItem(handDrawObjects.get(i).getHandDrawInfo());
                            long startTime = handDrawObjects.get(i).getHandDrawInfo().getBeginTime();
                            long endTime = handDrawObjects.get(i).getHandDrawInfo().getEndTime();
                            // Inside a group, an element has to start at least 700 ms after the
                            // previous member starts and end at least 700 ms before the next
                            // member ends. If the previous member begins at 1000 and the dragged
                            // one at 1200, it is moved to start at 1700.
                            if (infos[0] != null && startTime < infos[0].getBeginTime() + 700) {
                                startTime = infos[0].getBeginTime() + 700;
                            }
                            if (infos[1] != null && endTime > infos[1].getEndTime() - 700) {
                                endTime = infos[1].getEndTime() - 700;
                            }
                            handDrawObjects.get(i).getHandDrawInfo().setTimeRange(startTime, endTime);
                        }
//                        刷新图像显示的时间范围
                        handDrawObjects.get(i).onTimeRangeChange();
                        // The group then recomputes its members' times around the changed one, and
                        // every member's times are copied to its AV info.
                        if (!TextUtils.isEmpty(groupId)) {
                            HandDrawGroup group = groups.get(groupId);
                            group.onItemTimeRangeChange(handDrawObjects.get(i).getHandDrawInfo());

                            List<HandDrawInfo> list = group.getList();
                            for (HandDrawInfo info : list) {
                                HandDrawInfo handDrawInfo = av.getHandDrawInfo(info.getId());
                                handDrawInfo.setTimeRange(info.getBeginTime(), info.getEndTime());
                            }
                        }
                        break;
                    }
//                    保存到AV中
                    HashMap<String, HandDrawInfo> hashMap2 = av.getHandDrawInfoList();
                    if (hashMap2.containsKey(oTime.getId())) {
                        hashMap2.get(oTime.getId()).setTimeRange(oTime.getBeginTime(), oTime.getBeginTime() + oTime.getDuration());
                    }
                } else if (oTime instanceof StickerRangeInfo) { // 贴纸或播音员
                    // Sticker and announcer ranges are looked up by id in the sticker map first,
                    // then in the announcer map, and only the matching entry is updated.
                    HashMap<String, StickerRangeInfo> hashMap0 = av.getStickerInfos();
                    HashMap<String, StickerRangeInfo> hashMap1 = av.getAnnouncerInfos();
                    if (hashMap0.containsKey(oTime.getId())) {
                        hashMap0.get(oTime.getId()).setTimeRange(oTime.getBeginTime(), oTime.getBeginTime() + oTime.getDuration());
                    } else if (hashMap1.containsKey(oTime.getId())) {
                        hashMap1.get(oTime.getId()).setTimeRange(oTime.getBeginTime(), oTime.getBeginTime() + oTime.getDuration());
                    }
                } else if (oTime instanceof TextLineTimeRangInfo) {
                    if (av.getTitles() != null) {
                        for (Subtitle subtitle : av.getTitles()) {
                            if (TextUtils.equals(subtitle.getId(), oTime.getId())) {
                                subtitle.setStartTimeMs(oTime.getBeginTime());
                                subtitle.setEndTimeMs(oTime.getEndTime());
                                break;
                            }
                        }
                    }
                    drawPadPlayer.onTitleSelectChange();
                }
            }

            @Override
            protected void onItemSelected(TimeRangeInfo selectTime) {
                // Selecting nothing, or selecting a title range, also makes the player refresh its
                // title selection.
                if (selectTime == null || selectTime instanceof TextLineTimeRangInfo) {
                    drawPadPlayer.onTitleSelectChange();
                }
            }
        });
    }

    /**
     * Splits a new scene off the end of the selected one. Each call takes 700 ms from the selected
     * scene's end. For a selected scene at 2000–6000 ms, the new scene is 5300–6000 and the old
     * one shrinks to 2000–5300. The 1400 ms minimum leaves both scenes at least 700 ms long. The
     * new scene takes the selection.
     */
    private void addScene() {
        final SceneInfo priScene = getSelectedScene();
        if (priScene == null) {
            ToastUtils.show(activity, "请选择一个场景");
            return;
        }
        if (priScene.getDurationMs() < 1400) {
            ToastUtils.show(activity, "场景时间太短！");
            return;
        }

        EditTextDialog dialog = new EditTextDialog(activity, "", new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String text) {
                if (confirm) {
                    // A description is required. An empty entry shows a toast and keeps the dialog
                    // open, because the return skips the dismiss below.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(activity, "请输入场景描述");
                        return;
                    }
                    SceneInfo scene = new SceneInfo();
                    scene.setSelected(true);
                    scene.setText(text);
                    long postDur = 700;
                    long endTimeMs = priScene.getEndTimeMs();
                    long startTimeMs = endTimeMs - postDur;
                    scene.setStartTimeMs(startTimeMs);
                    scene.setEndTimeMs(endTimeMs);

                    // The working list gets the scene itself and the AV gets a copy. The list is
                    // sorted again so the new scene falls after the one it was split from.
                    scenes.add(scene);
                    av.addScene(scene.copy());

                    priScene.setSelected(false);
                    priScene.setEndTimeMs(priScene.getEndTimeMs() - postDur);

                    Collections.sort(scenes);

                    // Only the shortened scene is passed on. Its elements are clamped into its
                    // new, shorter range, and the timeline and preview are refreshed.
                    updateSceneTimes(priScene);
                }

                dialog.dismiss();
            }
        });
        dialog.setTitle("添加场景");
        dialog.setHint("请输入场景描述");
        dialog.show();
    }

    /**
     * Adds a picked file as a picture unit in the material template, spanning the whole video.
     * This is separate from the scene-bound elements added through openElementSelector.
     */
    private void addImageElement() {
        new MediaSelector(this).selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) {
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                    return;
                }
                float drawAreaWidth = 300;
                float drawAreaHeight = drawPadPlayer.getHeight() * drawAreaWidth / drawPadPlayer.getWidth();
                ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HandDrawActivity.this, path, drawAreaWidth, drawAreaHeight);
                setUnitTimeRange(imgDrawUnit);
                av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                refreshPreview(false);
            }
        });
    }

    /**
     * Returns the first scene flagged as selected in the working list, or null when none is.
     */
    private SceneInfo getSelectedScene() {
        SceneInfo selectedScene = null;
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).isSelected()) {
                selectedScene = scenes.get(i);
                break;
            }
        }

        return selectedScene;
    }

    /**
     * Joins the second scene into the first. The first takes the second's end time, and the two
     * texts are joined with a space. Elements of the second scene move to the first, and every
     * element of the merged scene gets its new scene limits, in the working list and in the AV.
     * The two ids are looked up in the list passed by the progress bar, while removal happens on
     * the activity's own scenes field.
     */
    private void mergeScenes(ArrayList<SceneInfo> scenes, String firstSceneId, String secondSceneId) {
        SceneInfo firstSceneInfo = null;
        SceneInfo secondSceneInfo = null;

        for (int i = 0; i < scenes.size(); i++) {
            if (TextUtils.equals(scenes.get(i).getId(), firstSceneId)) {
                firstSceneInfo = scenes.get(i);
                if (secondSceneInfo != null) {
                    break;
                }
            } else {
                if (TextUtils.equals(scenes.get(i).getId(), secondSceneId)) {
                    secondSceneInfo = scenes.get(i);
                    if (firstSceneInfo != null) {
                        break;
                    }
                }
            }
        }

        firstSceneInfo.setEndTimeMs(secondSceneInfo.getEndTimeMs());
        firstSceneInfo.setText(firstSceneInfo.getText() + " " + secondSceneInfo.getText());

        this.scenes.remove(secondSceneInfo);

        // Each range is first moved from the second scene id to the first. The second check then
        // also catches the ranges just moved, so every range in the merged scene gets the widened
        // scene limits.
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeInfo rangeInfo = timeRanges.get(i);
            if (TextUtils.equals(rangeInfo.getSceneId(), secondSceneId)) {
                rangeInfo.setSceneId(firstSceneId);
            }

            if (TextUtils.equals(rangeInfo.getSceneId(), firstSceneId)) {
                rangeInfo.setSceneBeginTimeMs(firstSceneInfo.getStartTimeMs());
                rangeInfo.setSceneEndTimeMs(firstSceneInfo.getEndTimeMs());
            }
        }

        // In the AV the second scene is removed and a fresh copy of the merged first scene is
        // stored.
        av.removeScene(secondSceneId);
        for (int i = 0; i < scenes.size(); i++) {
            if (TextUtils.equals(scenes.get(i).getId(), firstSceneId)) {
                av.addScene(scenes.get(i).copy());
                break;
            }
        }

        Set<Map.Entry<String, HandDrawInfo>> set = av.getHandDrawInfoList().entrySet();
        for (Map.Entry<String, HandDrawInfo> entry : set) {
            HandDrawInfo info = entry.getValue();
            if (TextUtils.equals(info.getSceneId(), secondSceneId)) {
                info.setSceneId(firstSceneId);
            }
            if (TextUtils.equals(info.getSceneId(), firstSceneId)) {
                info.setSceneBeginTimeMs(firstSceneInfo.getStartTimeMs());
                info.setSceneEndTimeMs(firstSceneInfo.getEndTimeMs());
            }
        }

        // Only the bar is redrawn here. The caller refreshes the preview after this returns.
        progressBar.invalidateTimeRanges();
    }

    /**
     * Shows a bottom sheet with a delete entry for the scene. Its listener is attached before the
     * early return, but if a sheet is already showing, no new one opens. Confirming in the
     * follow-up prompt calls deleteScene.
     */
    private void showDeleteSceneDialog(SceneInfo scene) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_scene, null);
        view.findViewById(R.id.deleteText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSceneDialog.dismiss();
                new PromptDialog(HandDrawActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        deleteScene(scene);
                    }
                }).show();
            }
        });
        if (deleteSceneDialog != null && deleteSceneDialog.isShowing()) {
            return;
        }
        deleteSceneDialog = new BottomDialog(activity, R.style.ActionSheetDialogStyle);
        deleteSceneDialog.setContentView(view);
        deleteSceneDialog.show();
    }

    /**
     * Deletes a scene and everything in it. If it is the only scene, the scene stays and only its
     * elements and groups are removed. Otherwise a neighbour takes over its time: for scenes at
     * 0–3000, 3000–6000 and 6000–9000, deleting the first makes the second start at 0, and
     * deleting the last makes the middle one end at 9000.
     */
    private void deleteScene(SceneInfo scene) {
        String sceneId = scene.getId();
        Collections.sort(scenes);
        int index = scenes.indexOf(scene);
        SceneInfo neighborScene = null;
        // 只剩一个场景时不移除场景，只清空其中的元素
        if (scenes.size() > 1) {
            if (index == 0) {
                neighborScene = scenes.get(index + 1);
                neighborScene.setStartTimeMs(0);
            } else {
                neighborScene = scenes.get(index - 1);
                neighborScene.setEndTimeMs(scene.getEndTimeMs());
            }
            scenes.remove(scene);
            av.removeScene(sceneId);
        }

        // Every range in the scene leaves the timeline. Its AV entry is removed only if it is a
        // hand-draw info, so a title range with this scene id leaves the timeline without touching
        // the AV's titles.
        ArrayList<TimeRangeInfo> toRemove = new ArrayList<>();
        ArrayList<String> removedIds = new ArrayList<>();
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeInfo rangeInfo = timeRanges.get(i);
            if (TextUtils.equals(rangeInfo.getSceneId(), sceneId)) {
                toRemove.add(rangeInfo);
                removedIds.add(rangeInfo.getId());
            }
        }
        timeRanges.removeAll(toRemove);
        for (int i = 0; i < removedIds.size(); i++) {
            if (av.getHandDrawInfoList().containsKey(removedIds.get(i))) {
                av.removeHandDrawInfo(removedIds.get(i));
            }
        }

        // Group ids are collected first and removed after the loop, so the map is not changed
        // while its keys are being iterated.
        ArrayList<String> groupIds = new ArrayList<>();
        for (String groupId : groups.keySet()) {
            HandDrawGroup group = groups.get(groupId);
            if (group != null && TextUtils.equals(group.getSceneId(), sceneId)) {
                groupIds.add(groupId);
            }
        }
        for (String groupId : groupIds) {
            groups.get(groupId).clear();
            groups.remove(groupId);
        }

        // When a neighbour grew, updateSceneTimes clamps its elements and refreshes everything.
        // When no neighbour changed, the bar and the preview are refreshed directly.
        if (neighborScene != null) {
            updateSceneTimes(neighborScene);
        } else {
            progressBar.refreshTimeRanges(timeRanges);
            progressBar.refreshScenes();
            refreshPreview(false);
        }
    }

    /**
     * Handles save results posted on EventBus, on the main thread. After a successful save the AV
     * goes to drafts, the cache is cleared and the editor closes. A cancelled save restarts the
     * preview with the background bitmap kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.SAVE_SUCCESS) {
            // 合成成功
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }

            finish();
        } else if (messageEvent.getCode() == MessageEvent.SAVE_CANCEL) {
            refreshPreview(true);
        }
    }

    /**
     * Builds one scene per non-foreign subtitle. The first scene starts at 0 and comes selected, a
     * middle scene ends where the next subtitle starts, and the last ends at the audio length.
     * With subtitles at 0, 3000 and 7000 ms and 10 s of audio, the scenes are 0–3000, 3000–7000
     * and 7000–10000. The first-index and last-index checks use positions in the full list,
     * foreign entries included.
     */
    private ArrayList<SceneInfo> buildScenesFromSubtitles(List<Subtitle> subtitles) {
        ArrayList<SceneInfo> sceneInfos = new ArrayList<>();

        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);

            if (subtitle.isforeign()) {// 跳过外文字幕
                continue;
            }

            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setText(subtitle.getText().replace("\n", ""));
            if (i == 0) {
                sceneInfo.setSelected(true);
                sceneInfo.setStartTimeMs(0);
            } else {
                sceneInfo.setStartTimeMs(subtitle.getStartTimeMs());
            }
            if (i == subtitles.size() - 1) {
                sceneInfo.setEndTimeMs(((long) (audioDurationS * 1000)));
            } else {
                sceneInfo.setEndTimeMs(subtitles.get(i + 1).getStartTimeMs());
            }
            sceneInfos.add(sceneInfo);
        }
        return sceneInfos;
    }

    /**
     * Copies the given scenes' times to their AV scenes, then clamps every range in those scenes
     * into the new scene bounds, both in the working list and in the AV, and refreshes the
     * timeline and the preview. The scene drag callback, addScene and deleteScene all call it.
     */
    public void updateSceneTimes(SceneInfo... sceneInfos) {
        for (int i = 0; i < sceneInfos.length; i++) {
            SceneInfo sceneInfo = sceneInfos[i];
            if (av.getSceneInfo(sceneInfo.getId()) != null) {
                av.getSceneInfo(sceneInfo.getId()).setStartTimeMs(sceneInfo.getStartTimeMs());
                av.getSceneInfo(sceneInfo.getId()).setEndTimeMs(sceneInfo.getEndTimeMs());
                av.getSceneInfo(sceneInfo.getId()).setDisappearDurationMs(sceneInfo.getDisappearDurationMs());
            }
        }

        // 重新划分下
        HashMap<String, ArrayList<TimeRangeInfo>> map = new HashMap<>();
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeInfo info = timeRanges.get(i);
            String sceneId = info.getSceneId();
            ArrayList<TimeRangeInfo> list;
            if (!map.containsKey(sceneId)) {
                list = new ArrayList<>();
                map.put(sceneId, list);
            } else {
                list = map.get(sceneId);
            }
            list.add(info);
        }
        for (int i = 0; i < sceneInfos.length; i++) {
            SceneInfo sceneInfoNew = sceneInfos[i];
//            只要有时间变化 下面其所有字幕和线条 时间不能越过场景
            ArrayList<TimeRangeInfo> list = map.get(sceneInfoNew.getId());
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
//                    需要调整线条场景范围
                    TimeRangeInfo timeRangeInfo = list.get(j);
                    String groupId = timeRangeInfo.getGroupId();
                    HandDrawGroup group;
                    // A grouped SVG is clamped as a whole group, through its last member only. The
                    // group's overall span is shifted or squeezed into the scene, and every
                    // member's times and scene limits are copied into the AV. Other members of the
                    // group are passed over, because their turn is handled through the last
                    // member.
                    if (timeRangeInfo instanceof SvgHandDrawInfo && !TextUtils.isEmpty(groupId)
                            && (group = groups.get(groupId)) != null) {
                        if (timeRangeInfo == group.getLastItem()) {
                            long start = group.getBeginTimeMs();
                            long dur = group.getEndTimeMs() - group.getBeginTimeMs();
                            long end = group.getEndTimeMs();
                            // The clamp rule: a span longer than the scene is cut to the scene; a
                            // span starting too early is shifted to the scene start; a span ending
                            // too late is shifted back to the scene end. For a scene at 1000–5000
                            // and a span at 800–2800, the result is 1000–3000.
                            if (dur > sceneInfoNew.getDurationMs()) {
                                start = sceneInfoNew.getStartTimeMs();
                                end = sceneInfoNew.getEndTimeMs();
                            } else if (start < sceneInfoNew.getStartTimeMs()) {
                                start = sceneInfoNew.getStartTimeMs();
                                end = sceneInfoNew.getStartTimeMs() + dur;
                            } else if (end > sceneInfoNew.getEndTimeMs()) {
                                start = sceneInfoNew.getEndTimeMs() - dur;
                                end = sceneInfoNew.getEndTimeMs();
                            }
                            group.setTimeRange(start, end);
                            List<HandDrawInfo> list2 = group.getList();
                            for (HandDrawInfo handDrawInfo : list2) {
                                handDrawInfo.setSceneBeginTimeMs(sceneInfoNew.getStartTimeMs());
                                handDrawInfo.setSceneEndTimeMs(sceneInfoNew.getEndTimeMs());
                                handDrawInfo.onTimeRangeChange();
                                TimeRangeInfo oldTimeRange = av.getHandDrawInfo(handDrawInfo.getId());
                                oldTimeRange.setSceneBeginTimeMs(sceneInfoNew.getStartTimeMs());
                                oldTimeRange.setSceneEndTimeMs(sceneInfoNew.getEndTimeMs());
                                oldTimeRange.setTimeRange(handDrawInfo.getBeginTime(), handDrawInfo.getEndTime());
                            }
                        }
                    } else {
                        // Any other range gets the new scene limits and the same three-way clamp,
                        // and the result is also written to the AV's hand-draw info with the same
                        // id.
                        timeRangeInfo.setSceneBeginTimeMs(sceneInfoNew.getStartTimeMs());
                        timeRangeInfo.setSceneEndTimeMs(sceneInfoNew.getEndTimeMs());

                        long start = timeRangeInfo.getBeginTime();
                        long dur = timeRangeInfo.getDuration();
                        long end = timeRangeInfo.getEndTime();
                        if (dur > sceneInfoNew.getDurationMs()) {
                            start = sceneInfoNew.getStartTimeMs();
                            end = sceneInfoNew.getEndTimeMs();
                        } else if (start < sceneInfoNew.getStartTimeMs()) {
                            start = sceneInfoNew.getStartTimeMs();
                            end = sceneInfoNew.getStartTimeMs() + dur;
                        } else if (end > sceneInfoNew.getEndTimeMs()) {
                            start = sceneInfoNew.getEndTimeMs() - dur;
                            end = sceneInfoNew.getEndTimeMs();
                        }
                        timeRangeInfo.setTimeRange(start, end);
                        HandDrawInfo oldTimeRange = av.getHandDrawInfo(timeRangeInfo.getId());
                        oldTimeRange.setSceneBeginTimeMs(sceneInfoNew.getStartTimeMs());
                        oldTimeRange.setSceneEndTimeMs(sceneInfoNew.getEndTimeMs());
                        oldTimeRange.setTimeRange(start, end);
                        oldTimeRange.onTimeRangeChange();
                    }
                }
            }
        }
        progressBar.refreshScenes();
        progressBar.refreshTimeRanges(timeRanges);

        refreshPreview(false);
    }

    /**
     * Opens the emoji color panel for karaoke-style effects. Menu 63 sets the emoji color (action
     * -1 means transparent and stores an empty color, action 0 uses the item's value), 24 sets the
     * border width, and 25 sets the border color. Each change goes to the given line, every line
     * in the list and every AV subtitle, and then the player re-creates its captions.
     */
    @Override
    protected void setChangeColor(ArrayList<LineInfo> lineInfos, LineInfo lineInfo, String emojiColor, String emojiBorderColor) {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForEmojiColor(lineInfo, new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 63) {
                    SettingItem item = (SettingItem) object;
                    int index = item.getAction();
                    String color = "";
                    if (index == -1) { // 透明

                    } else if (index == 0) {// 颜色
                        color = item.getValue();
                    }
                    lineInfo.setEmojiColor(color);
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            info.setEmojiColor(color);
                        }
                    }
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setEmojiColor(color);
                        }
                    }

                    drawPadPlayer.initCaption();
                } else if (menuId == 24) {
                    // The width arrives as an integer string and is widened to float, so a value
                    // such as "2" becomes 2.0.
                    float borderWidth = Integer.parseInt(((SettingItem) object).getValue());
                    LineInfo.setEmojiBorderWidth(lineInfo, borderWidth);
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            LineInfo.setEmojiBorderWidth(info, borderWidth);
                        }
                    }
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setEmojiBorderWidth(borderWidth);
                        }
                    }

                    drawPadPlayer.initCaption();
                } else if (menuId == 25) {
                    String borderColor = ((SettingItem) object).getValue();
                    LineInfo.setEmojiBorderColor(lineInfo, borderColor);
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            LineInfo.setEmojiBorderColor(info, borderColor);
                        }
                    }
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setEmojiBorderColor(borderColor);
                        }
                    }

                    drawPadPlayer.initCaption();
                }
            }
        }, emojiColor, emojiBorderColor);
        showMenuContent(settingBackgroundView);
    }

    /**
     * Prepares the data for a preview restart. It reloads the jump icon, passes the ratio and
     * duration (ms to s, for example 12000 becomes 12.0) to the player, removes null and invalid
     * hand-draw entries, sorts the timeline, rebuilds objects and groups, and re-registers the
     * element edit listener. It signals completion by emitting TRUE.
     */
    private void prepareHandDrawData(Subscriber subscriber) {
        jumpIconBitmap = loadEmojiBitmap();

        drawPadPlayer.setScaleRatio(scaleRatio);
        drawPadPlayer.setDurationS(av.getDuration() / 1000f);//设置视频播放时间长度。

        // Bad entries are collected first and removed in one call after the loop, so the indexes
        // used while scanning stay valid.
        List<TimeRangeInfo> toRemove = new ArrayList<>();
        for (int i = 0; i < timeRanges.size(); i++) {
            if (timeRanges.get(i) == null) {
                toRemove.add(timeRanges.get(i));
            } else if (timeRanges.get(i) instanceof HandDrawInfo) {
                HandDrawInfo handDrawInfo = (HandDrawInfo) timeRanges.get(i);
                if (!handDrawInfo.checkValid()) {
                    toRemove.add(timeRanges.get(i));
                }
            }
        }
        if (!toRemove.isEmpty()) {
            timeRanges.removeAll(toRemove); // 刷新时移除无效的
        }
        Collections.sort(timeRanges);
        rebuildHandDrawObjects();
        setupHandDrawEditListener();
        subscriber.onNext(Boolean.TRUE);
    }

    /**
     * Gives the player the rebuilt objects and the scene list, together with the callbacks for
     * direct edits on an element. Each callback updates the working info and copies the change
     * into the AV info with the same id.
     */
    private void setupHandDrawEditListener() {
        drawPadPlayer.setHandDrawObject(handDrawObjects, scenes, new IHandDrawEditListener() {
            @Override
            public void onItemSelectChange() {
                // 选择文字、元素时，隐藏进度条时间范围编辑
                progressBar.refreshTimeRanges(null);
            }

            @Override
            public void onAreaChange(HandDrawObject handDrawObject) {// 旋转、缩放、移动 都触发
                // Rotation, moves and scaling all arrive here. The AV info takes the object's
                // rotation and its info's draw area and scale. An element that is missing from the
                // AV map is ignored.
                String id = handDrawObject.getHandDrawInfo().getId();
                HashMap<String, HandDrawInfo> hashMap = av.getHandDrawInfoList();
                if (hashMap.containsKey(id)) {
                    HandDrawInfo handDrawInfo = hashMap.get(id);
                    handDrawInfo.setRotateDegree(handDrawObject.getRotateDegree());
                    handDrawInfo.setDrawArea(handDrawObject.getHandDrawInfo().getDrawArea());
                    handDrawInfo.setScale(handDrawObject.getHandDrawInfo().getScale());
                }
            }

            @Override
            public void onSetGesture(HandDrawObject handDrawObject) {
                // The per-element gesture panel opens on the element's current gesture id and
                // size. Menu 51 replaces the gesture (the AV gets a copy), and 52 changes its
                // size. Both trigger a refresh, which builds a new HandGesture.
                SettingHandDrawGestureView settingHandDrawGestureView = new SettingHandDrawGestureView(activity);
                settingHandDrawGestureView.setUpFragments(handDrawObject.getHandDrawInfo().getGestureInfo().getId(),
                        handDrawObject.getHandDrawInfo().getGestureSize(), true, new SettingChangedListener() {
                            @Override
                            public void onItemClick(int menuId, Object object) {
                                if (menuId == -1) { // 确定
                                    hideMenuContentLayout();
                                } else if (menuId == 51) { // 选择预设手型
                                    GestureInfo gestureInfo = (GestureInfo) object;
                                    handDrawObject.getHandDrawInfo().setGestureInfo(gestureInfo);
                                    if (av.getHandDrawInfoList() != null && av.getHandDrawInfoList().get(handDrawObject.getHandDrawInfo().getId()) != null) {
                                        av.getHandDrawInfoList().get(handDrawObject.getHandDrawInfo().getId()).setGestureInfo(gestureInfo.copy());
                                    }
                                    refreshPreview(false);
                                } else if (menuId == 52) { // 调节预设手势大小
                                    float gestureSize = (Float) object;
                                    handDrawObject.getHandDrawInfo().setGestureSize(gestureSize);
                                    if (av.getHandDrawInfoList() != null && av.getHandDrawInfoList().get(handDrawObject.getHandDrawInfo().getId()) != null) {
                                        av.getHandDrawInfoList().get(handDrawObject.getHandDrawInfo().getId()).setGestureSize(gestureSize);
                                    }
                                    refreshPreview(false);
                                }
                            }
                        });
                showMenuContent(settingHandDrawGestureView);
            }

            @Override
            public void onSetMultiLineAlign(HandDrawObject handDrawObject) {
                // Only text elements get this panel. Menu 55 sets the line spacing and 56 the
                // alignment. After each change the object lays its lines out again and
                // re-initialises, and the AV's TextHandDrawInfo is updated without a refresh.
                SettingMultiLineAlignView settingMultiLineAlignView = new SettingMultiLineAlignView(activity);
                TextHandDrawInfo textHandDrawInfo = (TextHandDrawInfo) handDrawObject.getHandDrawInfo();
                settingMultiLineAlignView.setLineMargin(textHandDrawInfo.getLineInfo().getLineMargin());
                settingMultiLineAlignView.setMultiLineAlign(textHandDrawInfo.getLineInfo().getAlignX());
                settingMultiLineAlignView.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int menuId, Object object) {
                        if (menuId == -1) { // 确定
                            hideMenuContentLayout();
                        } else if (menuId == 55) { // 行间距
                            float lineMargin = Float.parseFloat(((SettingItem) object).getValue());
                            textHandDrawInfo.getLineInfo().setLineMargin(lineMargin);
                            ((TextHandDrawObject) handDrawObject).onLineMarginChange();
                            handDrawObject.init();
                            String id = textHandDrawInfo.getId();
                            HashMap<String, HandDrawInfo> map = av.getHandDrawInfoList();
                            if (map.containsKey(id)) {
                                ((TextHandDrawInfo) map.get(id)).getLineInfo().setLineMargin(lineMargin);
                            }
                        } else if (menuId == 56) { // 排列方向
                            int alignX = Integer.parseInt(((SettingItem) object).getValue());
                            textHandDrawInfo.getLineInfo().setAlignX(alignX);
                            ((TextHandDrawObject) handDrawObject).onLineMarginChange();
                            handDrawObject.init();
                            String id = textHandDrawInfo.getId();
                            HashMap<String, HandDrawInfo> map = av.getHandDrawInfoList();
                            if (map.containsKey(id)) {
                                ((TextHandDrawInfo) map.get(id)).getLineInfo().setAlignX(alignX);
                            }
                        }
                    }
                });
                showMenuContent(settingMultiLineAlignView);
            }

            @Override
            public void onInverse(HandDrawObject handDrawObject) {
                // Copies the object's inverse flag to the AV info with the same id.
                String id = handDrawObject.getHandDrawInfo().getId();
                HashMap<String, HandDrawInfo> hashMap = av.getHandDrawInfoList();
                if (hashMap.containsKey(id)) {
                    HandDrawInfo handDrawInfo = hashMap.get(id);
                    handDrawInfo.setInverse(handDrawObject.isInverse());
                }
            }

            @Override
            public void onEdit(TextHandDrawObject obj) {
                // The object is remembered so the result of request TEXT_HAND_DRAW_EDIT knows which
                // text to update.
                editingTextObject = obj;
                // The element's LineInfo is turned into a Subtitle for the text editor.
                TextHandDrawInfo textHandDrawInfo = (TextHandDrawInfo) obj.getHandDrawInfo();
                Subtitle subtitle = handDrawInfoToSubtitle(textHandDrawInfo);
                TextEditActivity2.launchForWordEdit(HandDrawActivity.this, subtitle, true, RequestCode.TEXT_HAND_DRAW_EDIT, 0, 0);
            }

            // After confirmation, the element leaves the player, the timeline and the AV. If it
            // was in a group, its neighbours are fixed up: the previous member's new times are
            // saved to the AV, and the next member inherits the deleted element's morph source, or
            // loses it when the first member was deleted. An empty group is dropped.
            @Override
            public void onDelete(HandDrawObject handDrawObject) {
                if (handDrawObject == null) {
                    return;
                }
                new PromptDialog(HandDrawActivity.this, "确定删除吗？", (dialog, deleteRecordFile) -> {
                    dialog.dismiss();
                    if (!deleteRecordFile) {
                        return;
                    }
                    handDrawObjects.remove(handDrawObject);
                    drawPadPlayer.postInvalidate();

                    timeRanges.remove(handDrawObject.getHandDrawInfo());
                    av.removeHandDrawInfo(handDrawObject.getHandDrawInfo().getId());

                    // 处理分组数据
                    String groupId = handDrawObject.getHandDrawInfo().getGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        HandDrawGroup group = groups.get(groupId);
                        if (group != null) {
                            // removeItem returns the previous and next members around the removed
                            // element. Either can be null.
                            HandDrawInfo[] infos = group.removeItem(handDrawObject.getHandDrawInfo());
                            if (infos[0] != null) {
                                av.getHandDrawInfo(infos[0].getId()).setTimeRange(infos[0].getBeginTime(), infos[0].getEndTime());
                            }
                            if (infos[1] != null) {
                                HandDrawObject nextObject = null;
                                for (HandDrawObject object : handDrawObjects) {
                                    if (TextUtils.equals(object.getHandDrawInfo().getId(), infos[1].getId())) {
                                        nextObject = object;
                                        break;
                                    }
                                }
                                if (nextObject != null) {
                                    if (infos[0] != null) {
                                        nextObject.setAbChangeSourceObject(handDrawObject.getAbChangeSourceObject());
                                    } else {
                                        // 删除的是第一个，后一个不再有变形源
                                        nextObject.setAbChangeSourceObject(null);
                                    }
                                }
                            }

                            if (group.isEmpty()) {
                                groups.remove(groupId);
                            }
                        }
                    }

                    progressBar.refreshTimeRanges(timeRanges);
                }).show();
            }
        });
    }

    /**
     * Applies an appear/disappear animation pair and durations to one element and to its AV copy.
     * Leaving A2B splits the group at this element, and the new group is registered under its own
     * id. Durations arrive in milliseconds and are stored in microseconds, so 500 ms becomes
     * 500000. A null object does nothing.
     */
    private void applyElementAnimation(HandDrawObject selectedHandDrawObject, ElementAppearAnimationType elementAppearAnimationType,
                                       ElementDisappearAnimationType elementDisappearAnimationType, long appearDurationMs, long disappearDurationMs) {
        if (selectedHandDrawObject != null) {
            if (selectedHandDrawObject.getAppearAnimationType() == ElementAppearAnimationType.APPEAR_A2B
                    && elementAppearAnimationType != ElementAppearAnimationType.APPEAR_A2B) { // 类型变化了
                // 分组变化
                String groupId = selectedHandDrawObject.getHandDrawInfo().getGroupId();
                if (!TextUtils.isEmpty(groupId)) {
                    HandDrawGroup group = groups.get(groupId);
                    if (group != null) {
                        HandDrawGroup group1 = group.splitGroup(selectedHandDrawObject.getHandDrawInfo());
                        groups.put(group1.getGroupId(), group1);
                    }
                }
            }
            selectedHandDrawObject.setAppearAnimationType(elementAppearAnimationType);
            selectedHandDrawObject.setDisappearAnimationType(elementDisappearAnimationType);
            selectedHandDrawObject.getHandDrawInfo().setAppearAnimationDurationUs(appearDurationMs * 1000);
            selectedHandDrawObject.getHandDrawInfo().setDisappearAnimationDurationUs(disappearDurationMs * 1000);
            selectedHandDrawObject.onTimeRangeChange();

            if (av.getHandDrawInfoList() != null && av.getHandDrawInfoList().get(selectedHandDrawObject.getHandDrawInfo().getId()) != null) {
                av.getHandDrawInfoList().get(selectedHandDrawObject.getHandDrawInfo().getId()).setElementAppearAnimationType(elementAppearAnimationType);
                av.getHandDrawInfoList().get(selectedHandDrawObject.getHandDrawInfo().getId()).setElementDisappearAnimationType(elementDisappearAnimationType);
                av.getHandDrawInfoList().get(selectedHandDrawObject.getHandDrawInfo().getId()).setAppearAnimationDurationUs(appearDurationMs * 1000);
                av.getHandDrawInfoList().get(selectedHandDrawObject.getHandDrawInfo().getId()).setDisappearAnimationDurationUs(disappearDurationMs * 1000);
            }
        }
    }

    /**
     * Sets the selected scene's disappear animation on the working scene and on the AV scene with
     * the same id. Without a selected scene, nothing changes.
     */
    private void applySceneDisappearAnimation(SceneDisappearAnimationType sceneDisappearAnimationType, long sceneDisappearDurationMs) {
        SceneInfo selectedScene = getSelectedScene();
        if (selectedScene != null) {
            selectedScene.setDisappearAnimationType(sceneDisappearAnimationType);
            selectedScene.setDisappearDurationMs(sceneDisappearDurationMs);
            av.getSceneInfo(selectedScene.getId()).setDisappearAnimationType(sceneDisappearAnimationType);
            av.getSceneInfo(selectedScene.getId()).setDisappearDurationMs(sceneDisappearDurationMs);
        }
    }

    /**
     * Turns a Subtitle into a new TextHandDrawInfo, with the layout data converted to a LineInfo.
     */
    private TextHandDrawInfo subtitleToHandDrawInfo(Subtitle subtitle) {
        TextHandDrawInfo textHandDrawInfo = new TextHandDrawInfo();
        textHandDrawInfo.setLineInfo(Subtitle.subtitle2LineInfo(this, subtitle));
        return textHandDrawInfo;
    }

    /**
     * The reverse conversion, used to prefill the text editor.
     */
    private Subtitle handDrawInfoToSubtitle(TextHandDrawInfo textHandDrawInfo) {
        Subtitle subtitle = Subtitle.lineInfo2Subtitle(this, textHandDrawInfo.getLineInfo());
        return subtitle;
    }

    /**
     * Opens the text editor for a new text element in the selected scene, after checking that the
     * scene still has room. With no room, the progress bar jumps to the scene's middle so the user
     * can see it, and a toast is shown.
     */
    private void openTextEditor() { // 打开字幕编辑
        SceneInfo selectedScene = getSelectedScene();
        if (selectedScene == null) {
            showToast("请选择场景！");
            return;
        }
        long insertTime = findInsertTimeInScene(selectedScene);
        if (insertTime == -1) {
            // The scene's middle on the timeline, in width units, is converted to seconds and then
            // to a fraction of the audio. If the middle maps to 4 s of 20 s, the bar moves to 0.2.
            float x = selectedScene.getLeft() + (selectedScene.getRight() - selectedScene.getLeft()) / 2;
            float timeS = SceneInfo.width2TimeS((int) x);
            float p = timeS / audioDurationS;
            progressBar.setProgress(p);
            ToastUtils.show(activity, "场景剩余时间太短，请调整场景或换一个场景！");
            return;
        }
        // Playback is paused before leaving for the text editor. Its result arrives as request
        // TEXT_HAND_DRAW_ADD.
        pausePlayback();
        Subtitle subtitle = new Subtitle();
        TextEditActivity2.launchForWordEdit(this, subtitle, true, RequestCode.TEXT_HAND_DRAW_ADD, 0, 0);
    }

    /**
     * Same checks as openTextEditor, but opens the element picker. The insert time is found again
     * when the pick returns.
     */
    private void openElementSelector() {
        SceneInfo selectedScene = getSelectedScene();
        if (selectedScene == null) {
            showToast("请选择场景！");
            return;
        }
        long insertTime = findInsertTimeInScene(selectedScene);
        if (insertTime == -1) {
            float x = selectedScene.getLeft() + (selectedScene.getRight() - selectedScene.getLeft()) / 2;
            float timeS = SceneInfo.width2TimeS((int) x);
            float p = timeS / audioDurationS;
            progressBar.setProgress(p);
            ToastUtils.show(activity, "场景剩余时间太短，请调整场景或换一个场景！");
            return;
        }

        // The selected file comes back as request SELECT_HAD_DRAW_ELEMENT and is imported there.
        ElementSelectActivity.start(this, RequestCode.SELECT_HAD_DRAW_ELEMENT);
    }

    /**
     * Pauses the player and the bar together, so the bar's play state matches the player.
     */
    private void pausePlayback() {
        drawPadPlayer.pause();
        progressBar.pause();
    }

    /**
     * Loads the picked file inside an Observable wrapped by ObservableDecorator, behind a blocking
     * progress dialog. The loader emits -1 for an SVG that is too large, -2 for a damaged or empty
     * file, and 0 for success. Every code refreshes the preview except errors thrown by the loader
     * itself.
     */
    private void importElementFile(String elementPath, SceneInfo sceneInfo, long preferStartTime) {
        Observable observable = Observable.create(subscriber -> loadElementInBackground(elementPath, sceneInfo, preferStartTime, subscriber));

        showProgressDialog(false, "素材导入中");

        ObservableDecorator.decorate(observable).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();

                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onNext(Integer code) {
                dismissProgressDialog();

                if (code == -1) {
                    ToastUtils.show(activity, "文件太大，请选择其他素材！");
                    refreshPreview(false);
                } else if (code == -2) {
                    ToastUtils.show(activity, "素材文件损坏，请选择其他素材！");
                    refreshPreview(false);
                } else if (code == 0) {
                    refreshPreview(false);
                }
            }
        });
    }

    /**
     * Finds where a new element can start in a scene: 700 ms after the latest start time among the
     * scene's elements, or the scene start when it has none. At least 700 ms must remain before
     * the scene ends, otherwise -1 is returned. For a scene at 0–5000 whose elements start at 1000
     * and 2500, the result is 3200.
     */
    private long findInsertTimeInScene(SceneInfo sceneInfo) {
        boolean sceneHasElements = false;

        long preferStartTime = sceneInfo.getStartTimeMs();
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeInfo rangeInfo = timeRanges.get(i);
            if (!TextUtils.equals(rangeInfo.getSceneId(), sceneInfo.getId())) {
                continue;
            }
            if (rangeInfo.getBeginTime() > preferStartTime) {
                preferStartTime = rangeInfo.getBeginTime();
            }
            sceneHasElements = true;
        }

        if (sceneHasElements) {
            preferStartTime += 700; // 调整0.7秒；前后留白
        }
        if (preferStartTime + 700 <= sceneInfo.getEndTimeMs()) {
        } else {
            preferStartTime = -1;
        }

        return preferStartTime;
    }

    /**
     * Turns a picked file into a hand-draw element in the scene, running from preferStartTime to
     * the scene end. The working info goes into timeRanges and a copy goes to the AV. An SVG with
     * drawable paths becomes a stroked SVG element. An SVG without paths is rendered to a PNG and
     * added as a picture. Any other file is decoded small to check it, then added as a picture.
     */
    private void loadElementInBackground(String elementPath, SceneInfo sceneInfo, long preferStartTime, Subscriber subscriber) {
        boolean isSvg = TextUtils.equals("svg", LanSongFileUtil.getFileSuffix(elementPath).toLowerCase());
        if (isSvg) {
            // Only SVG files are size-checked: anything over 1024 × 1024 = 1048576 bytes is
            // rejected with -1.
            if (new File(elementPath).exists() && new File(elementPath).length() > 1024 * 1024) {
                subscriber.onNext(-1);
                return;
            }
            // 解析svg
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            SvgUtils svgUtils = new SvgUtils(paint);
            try {
                svgUtils.load(elementPath);
            } catch (NullPointerException e) { // SVG file is empty
                subscriber.onNext(-2);
                return;
            }

            // An SVG that loads but has no view box counts as damaged. The file is deleted before
            // -2 is reported.
            if (svgUtils.getViewBox() == null) {
                LanSongFileUtil.deleteFile(elementPath);
                // 文件损坏
                subscriber.onNext(-2);
                return;
            }
            // Paths are taken at a 100×100 viewport only to test whether the SVG has paths to
            // draw. An empty or null list sends it down the picture branch.
            List<SvgUtils.SvgPath> list = svgUtils.getPathsForViewport(100, 100);
            boolean isValidSvg = (list != null && !list.isEmpty());
            if (isValidSvg) { // 可以描边的
                SvgHandDrawInfo svgHandDrawInfo = new SvgHandDrawInfo();
                svgHandDrawInfo.adjust2CenterY(scaleRatio);
                svgHandDrawInfo.setSceneId(sceneInfo.getId());
                svgHandDrawInfo.setTimeRange(preferStartTime, sceneInfo.getEndTimeMs());
                svgHandDrawInfo.setSceneBeginTimeMs(sceneInfo.getStartTimeMs());
                svgHandDrawInfo.setSceneEndTimeMs(sceneInfo.getEndTimeMs());
                svgHandDrawInfo.setPath(elementPath);
                timeRanges.add(svgHandDrawInfo);
                av.addHandDrawInfo(svgHandDrawInfo.copy());

                subscriber.onNext(0);
            } else { // 不可描边，转成图片
                SvgHandDrawInfo svgHandDrawInfo = new SvgHandDrawInfo();
                svgHandDrawInfo.adjust2CenterY(scaleRatio);
                svgHandDrawInfo.setSceneId(sceneInfo.getId());
                svgHandDrawInfo.setTimeRange(preferStartTime, sceneInfo.getEndTimeMs());
                svgHandDrawInfo.setSceneBeginTimeMs(sceneInfo.getStartTimeMs());
                svgHandDrawInfo.setSceneEndTimeMs(sceneInfo.getEndTimeMs());
                svgHandDrawInfo.setPath(elementPath);

                // The SVG is drawn as a 300-size bitmap and saved as a PNG named with the current
                // time in milliseconds. The picture element points at that PNG, not at the SVG.
                Bitmap bitmap = svgHandDrawInfo.getBitmap(300);
                if (bitmap == null) {
                    subscriber.onNext(-2);
                    return;
                }
                String outputFile = FileManager.get().getKouTu(System.currentTimeMillis() + ".png");
                BitmapUtils.saveAsPng(outputFile, bitmap);

                PicHandDrawInfo picHandDrawInfo = new PicHandDrawInfo();
                picHandDrawInfo.adjust2CenterY(scaleRatio);
                picHandDrawInfo.setSceneId(sceneInfo.getId());
                picHandDrawInfo.setTimeRange(preferStartTime, sceneInfo.getEndTimeMs());
                picHandDrawInfo.setSceneBeginTimeMs(sceneInfo.getStartTimeMs());
                picHandDrawInfo.setSceneEndTimeMs(sceneInfo.getEndTimeMs());
                picHandDrawInfo.setPath(outputFile);
                timeRanges.add(picHandDrawInfo);
                av.addHandDrawInfo(picHandDrawInfo.copy());

                subscriber.onNext(0);
            }
        } else {
            // 检查图片是否损坏
            Bitmap bitmap = com.valnero.animation.utils.BitmapUtils.decodeBitmap(elementPath, 60, 60);
            if (bitmap == null) {
                subscriber.onNext(-2);
                return;
            }

            PicHandDrawInfo picHandDrawInfo = new PicHandDrawInfo();
            picHandDrawInfo.adjust2CenterY(scaleRatio);
            picHandDrawInfo.setSceneId(sceneInfo.getId());
            picHandDrawInfo.setTimeRange(preferStartTime, sceneInfo.getEndTimeMs());
            picHandDrawInfo.setSceneBeginTimeMs(sceneInfo.getStartTimeMs());
            picHandDrawInfo.setSceneEndTimeMs(sceneInfo.getEndTimeMs());
            picHandDrawInfo.setPath(elementPath);
            timeRanges.add(picHandDrawInfo);
            av.addHandDrawInfo(picHandDrawInfo.copy());

            subscriber.onNext(0);
        }
    }

    /**
     * Stores the jump icon name in the AV, then reloads the icon and makes sure a jumping effect
     * is active.
     */
    private void applyTextEmoji(String emoji) {
        av.setTextEmoji(emoji);
        applyJumpIcon();
    }

    /**
     * The AV's own icon name wins. Otherwise the second entry of CacheData.settingItemListP is
     * used when that list has more than one entry. The name becomes a drawable id through ResUtils
     * and is decoded from resources.
     */
    private Bitmap loadEmojiBitmap() {
        String emoji;
        if (!TextUtils.isEmpty(av.getTextEmoji())) {
            emoji = av.getTextEmoji();
        } else {
            emoji = CacheData.settingItemListP.size() > 1 ? CacheData.settingItemListP.get(1).getValue() : "";
        }
        return BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(emoji));
    }

    /**
     * Besides swapping the icon, this forces effect 13 when the current effect is neither 25 nor
     * 13, so a newly chosen icon is shown.
     */
    private void applyJumpIcon() {
        Bitmap bitmap = loadEmojiBitmap();
        this.jumpIconBitmap = bitmap;
        drawPadPlayer.setJumpIcon(bitmap);

        int effect = av.getTextEffect();
        if (effect != 25 && effect != 13) {
            av.setTextEffect(13);
            drawPadPlayer.onEffectChange(13, av.isKaraok2Line());
        }
    }

    /**
     * Effects 25 and 13 reload the jump icon before the player switches effects. Every effect is
     * saved to the AV and passed on with the two-line karaoke flag.
     */
    private void applyTextEffect(int effect) {
        av.setTextEffect(effect);
        // 跳动类特效需要跳动图标
        if (effect == 25 || effect == 13) {
            applyJumpIcon();
        }
        drawPadPlayer.onEffectChange(effect, av.isKaraok2Line());
    }

    /**
     * Writes the new icon size to every line and subtitle. The player is not notified here.
     */
    private void applyJumpIconSize(int jumpIconSize) {
        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                info.setJumpIconSize(jumpIconSize);
            }
        }
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setJumpIconSize(jumpIconSize);
            }
        }
    }

    /**
     * Handles the color and karaoke panel. The two-line action only toggles the AV flag and
     * re-applies the current effect. Otherwise the value must hold exactly two comma-separated
     * colors: "#FF0000,#000000" sets red emoji and black text on every subtitle and line. Action
     * -1 selects effect 0, and any other action selects effect 1.
     */
    private void applyTextColorEffect(int action, String value) {
        if (action == SettingItem.ACTION_CUSTOM2) { // 二行模式
            av.setKaraok2Line(!av.isKaraok2Line());
            drawPadPlayer.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] colors = value.split(",");
        if (colors.length != 2) { // 本类中的颜色value 格式统一为“emoji_color,text_color”
            return;
        }

        if (action == -1) { // 纯色
            av.setTextEffect(0);
        } else { // 颜色卡拉OK
            av.setTextEffect(1);
        }
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setColor(colors[1]);
                subtitles.get(i).setEmojiColor(colors[0]);
            }
        }
        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                info.setRenderMode(0);
                info.setTextColor(colors[1]);
                info.setEmojiColor(colors[0]);
            }
        }
        drawPadPlayer.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
    }

    /**
     * Opens the caption effect panel, seeded from the first subtitle's alignment, spacing, icon
     * size, gesture and particles (defaults apply when there are no subtitles). Each menu id
     * writes its setting to the AV subtitles and usually to lineInfos, then updates the player
     * with a direct setter or by switching effect. Every SettingItem choice is also recorded in
     * av's UI menu map.
     */
    private void showEffectSettings() { // 预览效果设置
        SettingEffectView settingBackgroundView = new SettingEffectView(activity);
        settingBackgroundView.setShuangyuEnabled(false);// 隐藏双语配置
        settingBackgroundView.setYangshiEnabled(false);// 隐藏样式
        int align = 1;
        float margin = 0;
        float wordMargin = 0;
        int gestureId = -1;
        int jumpIconSize = 0;
        float handDrawSize = 0;
        ParticleInfo particleInfo = null;
        Subtitle subtitle = getFirstSubtitle();
        if (subtitle != null) {
            // Horizontal text reports its X alignment, and vertical text reports its Y alignment.
            align = !subtitle.isVertical() ? subtitle.getAlignX() : subtitle.getAlignY();
            margin = subtitle.getLineMargin();
            wordMargin = subtitle.getWordMargin();
            jumpIconSize = subtitle.getJumpIconSize();
            handDrawSize = subtitle.getGestureSize();
            gestureId = subtitle.getGestureInfo() == null ? -1 : subtitle.getGestureInfo().getId();
            particleInfo = subtitle.getParticleInfo();
        }
        settingBackgroundView.setCaptionAlignIndex(align);
        settingBackgroundView.setWordMargin(wordMargin);
        settingBackgroundView.setLineMargin(margin);
        settingBackgroundView.setGesture(gestureId, handDrawSize);
        settingBackgroundView.setParticleInfo(particleInfo);
        settingBackgroundView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (object instanceof SettingItem) {
                    SettingItem settingItem = (SettingItem) object;
                    av.getUiMenuMap().put(settingItem.menuName, settingItem.menuIndex);
                }
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 17) { // 字幕特效
                    SettingItem item = (SettingItem) object;
                    int effectId = Integer.parseInt(item.getValue());
                    applyTextEffect(Integer.parseInt(item.getValue()));
                    // After switching effect, ids 130 and 131 open the emoji color panel for the
                    // first line, and 132 opens the gesture panel. These only run when there is at
                    // least one line.
                    if (effectId == 130) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setChangeColor(lineInfos, lineInfos.get(0), "卡拉ok变色", "卡拉ok描边");
                        }
                    } else if (effectId == 131) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setChangeColor(lineInfos, lineInfos.get(0), "当前行变色", "当前行描边");
                        }
                    } else if (effectId == 132) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setHandDrawGesture(lineInfos.get(0), this);
                        }
                    }
                } else if (menuId == 18) { // 跳动图标
                    SettingItem item = (SettingItem) object;
                    applyTextEmoji(item.getValue());
                } else if (menuId == 62) { // 行间距
                    float lineMargin = Float.parseFloat(((SettingItem) object).getValue());
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setLineMargin(lineMargin);
                        }
                    }
                    drawPadPlayer.setLineMargin(lineMargin);
                } else if (menuId == 15) { // 颜色和卡拉ok
                    SettingItem item = (SettingItem) object;
                    applyTextColorEffect(item.getAction(), item.getValue());
                } else if (menuId == 47) { // 字间距
                    float wordMargin = Float.parseFloat(((SettingItem) object).getValue());
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setWordMargin(wordMargin);
                        }
                    }
                    drawPadPlayer.setWordMargin(wordMargin);
                } else if (menuId == 48) { // 排列方式
                    // Every subtitle gets the new alignment index, onAlignIndexChange recomputes
                    // their offsets from the current draw areas and canvas size, and the player
                    // receives the new offsets keyed by subtitle id.
                    int align = Integer.parseInt(((SettingItem) object).getValue());
                    ArrayList<LinesDrawArea> areas = drawPadPlayer.getDrawArea();
                    if (av.getSubtitles() != null && av.getSubtitles().size() > 0) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setCaptionAlignIndex(align);
                        }
                    }
                    Subtitle.onAlignIndexChange(areas, av.getSubtitles(), drawPadPlayer.getCanvasWidth(),
                            drawPadPlayer.getCanvasHeight());
                    HashMap<String, float[]> captionOffXY = new HashMap<>();
                    for (Subtitle subtitle : av.getSubtitles()) {
                        captionOffXY.put(subtitle.getId(), new float[]{subtitle.getOffsetX(), subtitle.getOffsetY()});
                    }
                    drawPadPlayer.setCaptionAlignIndex(align, captionOffXY);
                } else if (menuId == 34) { // 描边和背景样式
                    SettingItem item = (SettingItem) object;
                    Subtitle.setTextWordStyle(HandDrawActivity.this, av, item, lineInfos);
                    drawPadPlayer.initCaption();
                } else if (menuId == 45) { // 跳动图标大小
                    SettingItem item = (SettingItem) object;
                    applyJumpIconSize(Integer.parseInt(item.getValue()));
                } else if (menuId == 75) { // 粒子特效
                    SettingItem item = (SettingItem) object;
                    applyParticleInfo(item);
                    // Picking a particle with id above 0 also switches the effect to 41. Id 0 only
                    // clears the particle data.
                    if (item != null && item.getId() > 0) {// 选择了粒子特效
                        applyTextEffect(41);
                    }
                } else if (menuId == 76) { // 粒子数量
                    // Count, speed and direction changes only touch lines and subtitles that
                    // already have particle data.
                    float particleCount = (Float) object;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleCount(particleCount);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo lineInfo : lineInfos) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleCount(particleCount);
                            }
                        }
                    }
                } else if (menuId == 77) { // 粒子速度
                    float particleSpeed = (Float) object;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleSpeed(particleSpeed);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo lineInfo : lineInfos) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleSpeed(particleSpeed);
                            }
                        }
                    }
                } else if (menuId == 78) { // 粒子方向
                    float particleDirection = (Float) object;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleDirection(particleDirection);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo lineInfo : lineInfos) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleDirection(particleDirection);
                            }
                        }
                    }
                } else if (menuId == 63) { // 跳动图标颜色
                    SettingItem item = (SettingItem) object;
                    int index = item.getAction();
                    String color = "";
                    if (index == -1) { // 透明

                    } else if (index == 0) {// 颜色
                        color = item.getValue();
                    }
                    for (Subtitle subtitle : av.getSubtitles()) {
                        subtitle.setEmojiColor(color);
                    }
                    if (drawPadPlayer != null) {
                        drawPadPlayer.setEmojiColor(color);
                    }
                } else if (menuId == 51) { // 选择手绘
                    GestureInfo gestureInfo = (GestureInfo) object;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo lineInfo : lineInfos) {
                            lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }

                    // Choosing a gesture with id 0 or more switches to effect 41 unless the
                    // current effect already counts as a hand-write animation. Every line and
                    // subtitle gets its own copy of the gesture, or null.
                    if (gestureInfo != null && gestureInfo.getId() >= 0 && !CaptionAnimationStyles.isHandWriteAnimation(av.getTextEffect())) {
                        applyTextEffect(41);
                    }
                } else if (menuId == 52) { // 手绘大小
                    float gestureSize = (Float) object;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureSize(gestureSize);
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo lineInfo : lineInfos) {
                            lineInfo.setGestureSize(gestureSize);
                        }
                    }
                }
            }
        }, av.getUiMenuMap(), av.isKaraok2Line());
        settingBackgroundView.setEmojiIconSize(jumpIconSize);
        showMenuContent(settingBackgroundView);
    }

    /**
     * A null item or id 0 clears the particle data everywhere. Otherwise a target without
     * particles gets its own clone, and a target that has them keeps its count, speed and
     * direction and only takes the new id and element.
     */
    private void applyParticleInfo(SettingItem item) {
        ParticleInfo info = null;
        if (item != null && item.getId() != 0) {
            info = new ParticleInfo(item.getId(), item.getValue());
        }

        if (av.getSubtitles() != null) {
            for (Subtitle subtitle : av.getSubtitles()) {
                if (info == null) {
                    subtitle.setParticleInfo(null);
                } else {
                    if (subtitle.getParticleInfo() == null) {
                        subtitle.setParticleInfo(info.clone());
                    } else {
                        subtitle.getParticleInfo().setId(info.getId());
                        subtitle.getParticleInfo().setElement(info.getElement());
                    }
                }
            }
        }
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                if (info == null) {
                    lineInfo.setParticleInfo(null);
                } else {
                    if (lineInfo.getParticleInfo() == null) {
                        lineInfo.setParticleInfo(info.clone());
                    } else {
                        lineInfo.getParticleInfo().setId(info.getId());
                        lineInfo.getParticleInfo().setElement(info.getElement());
                    }
                }
            }
        }
    }

    /**
     * Returns the AV's first subtitle, or null when the list is missing or empty.
     */
    private Subtitle getFirstSubtitle() {
        Subtitle subtitle = null;
        if (av.getSubtitles() != null && !av.getSubtitles().isEmpty()) {
            subtitle = av.getSubtitles().get(0);
        }
        return subtitle;
    }

    /**
     * Opens the element animation screen for the first selected element. Its current animations,
     * durations in ms (the stored µs divided by 1000) and element type go along as extras, and the
     * element's duration is passed as the longest allowed animation. The result returns as
     * SELECT_HAD_DRAW_ELEMENT_ANIMATION.
     */
    private void showElementAnimationSettings() {
        HandDrawObject selectedHandDrawObject = null;
        for (int i = 0; i < handDrawObjects.size(); i++) {
            if (handDrawObjects.get(i).isSelected()) {
                selectedHandDrawObject = handDrawObjects.get(i);
                break;
            }
        }
        if (selectedHandDrawObject == null) {
            showToast("请选择元素！");
            return;
        }
        // Text is the starting type, so an object matching none of the three classes is sent as
        // text.
        int type = HandDrawInfo.HAND_DRAW_TYPE_TEXT; // 0:文字 1:图片 2:svg
        if (selectedHandDrawObject instanceof TextHandDrawObject) {
            type = HandDrawInfo.HAND_DRAW_TYPE_TEXT;
        } else if (selectedHandDrawObject instanceof PicHandDrawObject) {
            type = HandDrawInfo.HAND_DRAW_TYPE_PIC;
        } else if (selectedHandDrawObject instanceof SvgHandDrawObject) {
            type = HandDrawInfo.HAND_DRAW_TYPE_SVG;
        }

        Intent intent = new Intent(this, SetHandDrawElementAnimationActivity.class);
        intent.putExtra("element_appear_animation_type", selectedHandDrawObject.getAppearAnimationType());
        intent.putExtra("element_disappear_animation_type", selectedHandDrawObject.getDisappearAnimationType());
        intent.putExtra("element_appear_animation_duration", selectedHandDrawObject.getHandDrawInfo().getAppearAnimationDurationUs() / 1000L);
        intent.putExtra("element_disappear_animation_duration", selectedHandDrawObject.getHandDrawInfo().getDisappearAnimationDurationUs() / 1000L);
        intent.putExtra("element_animation_max_duration", selectedHandDrawObject.getHandDrawInfo().getDuration());
        intent.putExtra("hand_draw_type", type);
        startActivityForResult(intent, RequestCode.SELECT_HAD_DRAW_ELEMENT_ANIMATION);
    }

    /**
     * Opens the scene animation screen with the selected scene's disappear settings and its length
     * as the limit. The result returns as SELECT_HAD_DRAW_SCENE_ANIMATION.
     */
    private void showSceneAnimationSettings() {
        SceneInfo selectedScene = getSelectedScene();
        if (selectedScene == null) {
            showToast("请选择场景！");
            return;
        }

        Intent intent = new Intent(this, SetHandDrawSceneAnimationActivity.class);
        intent.putExtra("scene_disappear_animation_type", selectedScene.getDisappearAnimationType());
        intent.putExtra("scene_duration", selectedScene.getDurationMs());
        intent.putExtra("scene_disappear_duration", selectedScene.getDisappearDurationMs());
        startActivityForResult(intent, RequestCode.SELECT_HAD_DRAW_SCENE_ANIMATION);
    }

    /**
     * Same loading flow as the announcer panel. Menu 53 carries the sticker image path, which
     * becomes a whole-video unit in the material template.
     */
    private void showStickerSettings() { // 贴纸
        SettingStickerView settingBackgroundView = new SettingStickerView(this);
        settingBackgroundView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 53 && object instanceof SettingItem) { // 选择贴纸
                    SettingItem item = (SettingItem) object;
                    io.reactivex.Observable observable = io.reactivex.Observable.create((ObservableEmitter<ImgDrawUnit> emitter) -> { // 加载素材也耗时
                        float drawAreaWidth = 300;
                        float drawAreaHeight = drawPadPlayer.getHeight() * drawAreaWidth / drawPadPlayer.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HandDrawActivity.this, item.getValue(), drawAreaWidth, drawAreaHeight);
                        setUnitTimeRange(imgDrawUnit);
                        emitter.onNext(imgDrawUnit);
                    });

                    showProgressDialog(false, "素材导入中");

                    ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit imgDrawUnit) {
                            dismissProgressDialog();

                            av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                            refreshPreview(false);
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
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    /**
     * Opens the gesture panel for the project-wide hand. When the AV has no global gesture, id 0
     * is preselected. Menu 51 and 52 change the AV's gesture and size, and the refresh that
     * follows rebuilds the shared HandGesture.
     */
    private void showGlobalGestureSettings() { // 全局手绘
        SettingHandDrawGestureView settingHandDrawGestureView = new SettingHandDrawGestureView(activity);
        float globalSize = av.getGlobalHandDrawGestureSize();
        GestureInfo globalGestureInfo = av.getGlobalHandDrawGestureInfo();
        int id = globalGestureInfo != null ? globalGestureInfo.getId() : 0;
        settingHandDrawGestureView.setUpFragments(id, globalSize, false, new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) { // 确定
                    hideMenuContentLayout();
                } else if (menuId == 51) { // 选择预设手型
                    GestureInfo gestureInfo = (GestureInfo) object;
                    av.setGlobalHandDrawGestureInfo(gestureInfo);
                    refreshPreview(false);
                } else if (menuId == 52) { // 调节预设手势大小
                    float gestureSize = (Float) object;
                    av.setGlobalHandDrawGestureSize(gestureSize);
                    refreshPreview(false);
                }
            }
        });
        showMenuContent(settingHandDrawGestureView);
    }

    /**
     * Adds at most one logo, and only when the stored logo setting is switched on. A custom text
     * logo is rendered from its font, color, border, gradient and shadow settings, or falls back
     * to the default logo when its text is empty. A custom image logo uses the picked image when
     * the index is in range. Anything else uses the default logo. A bitmap that fails to load adds
     * nothing.
     */
    private void applyLogo() {
        LogoSetting logoSetting = LocalData.get().getLogoSetting();
        if (logoSetting != null) {
            boolean add = logoSetting.isOpen();
            if (add) {
                ArrayList<LogoInfo> list = new ArrayList<>();
                Bitmap bitmap;
                if (logoSetting.isCust()) {
                    if (logoSetting.isTextType()) {
                        String text = logoSetting.getText();
                        if (TextUtils.isEmpty(text)) { // 默认文案
                            bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                        } else {
                            bitmap = BitmapUtils.createTextBitmap(logoSetting.getTextSize(), logoSetting.getTextFont(), logoSetting.getTextColor(),
                                    logoSetting.getBorderWidth(), logoSetting.getBorderColor(), logoSetting.isGradient(), logoSetting.getGradientColors(),
                                    logoSetting.getShadowColor(), logoSetting.getShadowRadius(), text);
                        }
                    } else {
                        if (logoSetting.getIndex() >= 0 && logoSetting.getIndex() < logoSetting.getImgs().size()) {
                            // The picked logo image is decoded down toward 135×135.
                            bitmap = BitmapUtils.decodeSampledFile(logoSetting.getImgs().get(logoSetting.getIndex()), 135, 135);
                        } else {
                            bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                        }
                    }
                } else {
                    bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                }
                if (bitmap != null) {
                    LogoInfo logoInfo = new LogoInfo(bitmap, logoSetting.getPosition());
                    list.add(logoInfo);

                    drawPadPlayer.setLogoInfos(list);
                }
            }
        }
    }

    /**
     * Entry point that other screens call to open the editor. A new project gets default settings
     * first: the default background image when it has none, effect 41, and for every subtitle the
     * default font, black text, effect 41, gesture size 0.5 and a fixed preset gesture. A draft is
     * passed through unchanged. The AV travels as the "av" extra.
     */
    @Keep
    public static void start(Activity context, AV av, boolean isDraft) {
        Intent intent = new Intent(context, HandDrawActivity.class);
        if (!isDraft) { // 草稿箱中AV已经设置过了
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(AVBackground.TYPE_IMAGE, FileManager.get().getHandDrawDefaultBgPath()));
            }
            List<Subtitle> subtitles = av.getSubtitles();
            av.setTextEffect(41);
            if (subtitles != null) {
                for (Subtitle subtitle : subtitles) {
                    subtitle.setDefaultFont();
                    subtitle.setColor("#000000");
                    subtitle.setEffectType(41);
                    subtitle.setGestureSize(0.5f);
                    GestureInfo gestureInfo = new GestureInfo(0, "hand_flower", 635, 800, 11, 797, true).copy();
                    subtitle.setGestureInfo(gestureInfo);
                }
            }
        }
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        context.startActivity(intent);
    }

    /**
     * Pauses playback and opens the title panel. A null subtitle means a new title: it gets id
     * "-1" and spans the whole video, which saveSubtitle uses to tell adding from editing.
     */
    private void showTitleEditor(Subtitle subtitle) {
        pausePlayback();
        showTitleSettingPanel();
        if (subtitle == null) {
            subtitle = new Subtitle();
            subtitle.setId("-1"); // 表示添加标题
            subtitle.setStartTimeMs(0);
            subtitle.setEndTimeMs(av.getDuration());
        }
        titleSettingView.setSubtitle(subtitle);
    }

    /**
     * The title panel's own slide-out. It uses 366 dp to match showTitleSettingPanel, and removes
     * the children once it ends.
     */
    private void hideMenuContentWithAnimation() {
        int hideOffset = ScreenUtils.dp2px(this, 366);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0, hideOffset);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuLayout.removeAllViews();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    /**
     * The title panel is added only into an empty container. If another panel is open, this
     * returns early, and showTitleEditor still loads the subtitle into the panel that is not
     * shown.
     */
    private void showTitleSettingPanel() {
        if (menuLayout.getChildCount() > 0) {
            return;
        }
        menuLayout.addView(titleSettingView);
        menuLayout.setVisibility(View.VISIBLE);

        int hideOffset = ScreenUtils.dp2px(this, 366);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", hideOffset, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    /**
     * An existing title is re-aligned against its current draw area, its LineInfo is rewritten in
     * place, and the player rebuilds its titles without a full refresh. A new title ("-1") with
     * text gets a real id, a LineInfo, a timeline range from 0 to the audio length, and a place in
     * the AV's titles, then the preview is refreshed. A new title with empty text is dropped.
     */
    private void saveSubtitle(Subtitle subtitle) {
        if (!TextUtils.equals(subtitle.getId(), "-1")) { // 修改标题
            String id = subtitle.getId();

            Subtitle.onAlignIndexChange(drawPadPlayer.getTitleDrawArea(id),
                    subtitle, drawPadPlayer.getCanvasWidth(), drawPadPlayer.getCanvasHeight());

            Iterator<LineInfo> it1 = titleLineInfos.iterator();
            while (it1.hasNext()) {
                LineInfo info = it1.next();
                if (TextUtils.equals(info.getId(), id)) {
                    Subtitle.subtitle2LineInfo(this, info, subtitle);
                    break;
                }
            }
            drawPadPlayer.initTitleCaptions();

            progressBar.invalidateTimeRanges();

            return;
        }
        if (TextUtils.isEmpty(subtitle.getText())) {
            return;
        }
        subtitle.updateId();
        LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
        titleLineInfos.add(lineInfo);

        TimeRangeInfo timeRangeInfo = new TextLineTimeRangInfo(lineInfo);
        timeRangeInfo.setSceneBeginTimeMs(0);
        timeRangeInfo.setSceneEndTimeMs(((long) (audioDurationS * 1000)));
        timeRanges.add(timeRangeInfo);
        av.getTitles().add(subtitle);

        refreshPreview(false);
    }

    /**
     * Rebuilds the preview data inside an Observable wrapped by ObservableDecorator, behind a
     * blocking progress dialog. On success it re-registers the timeline listener and restarts the
     * player with the current lines, effect, icon, titles and background, then starts the bar.
     * With keepBgBitmap true, the bar is also started right away, before the rebuild finishes.
     */
    private void refreshPreview(boolean keepBgBitmap) {
        Observable observable = Observable.create(subscriber -> prepareHandDrawData(subscriber));

        showProgressDialog(false, "素材导入中");

        ObservableDecorator.decorate(observable).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();

                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dismissProgressDialog();

                setupTimeRangeListener();

                drawPadPlayer.startHandDraw(av.getAudioPath(), lineInfos, av.getTextEffect(), jumpIconBitmap, titleLineInfos, keepBgBitmap, background,av.isKaraok2Line());
                progressBar.start();
            }
        });
        if (keepBgBitmap) {
            progressBar.start();
        }
        // The AV is cached on the UI thread after every refresh, as crash recovery separate from
        // drafts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocalData.get().saveCacheAV(av);
            }
        });
    }

    /**
     * Maps the AV's background to a preview background. Black is the default when the AV has no
     * background or its value is empty, and then no crop is set. An MV background uses its
     * extracted video track when extraction returns a path, and the original file otherwise. The
     * stored crop array is read as left, top, right, bottom percentages.
     */
    private VideoBackground createBackground() {
        VideoBackground vb = null;
        if (av != null) {
            vb = new ColorBackground("#000000");
            AVBackground b = av.getBackground();
            if (b != null && !TextUtils.isEmpty(b.getValue())) {
                if (b.getType() == AVBackground.TYPE_COLOR) {
                    vb = new ColorBackground(b.getValue());
                } else if (b.getType() == AVBackground.TYPE_IMAGE) {
                    Bitmap bitmap = BitmapFactory.decodeFile(b.getValue());
                    vb = new BitmapBackground(bitmap);
                } else if (b.getType() == AVBackground.TYPE_GIF) {
                    vb = new GifBackground(0);
                    ((GifBackground) vb).setPath(b.getValue());
                } else if (b.getType() == AVBackground.TYPE_MV) {
                    String videoPath = videoEditor.executeGetVideoTrack(b.getValue());
                    if (videoPath != null) {
                        vb = new MvBackground(videoPath);
                    } else {
                        vb = new MvBackground(b.getValue());
                    }
                }
                vb.setCropPercent(new RectF(b.getCropRect()[0], b.getCropRect()[1], b.getCropRect()[2], b.getCropRect()[3]));
            }
        }
        return vb;
    }

    /**
     * Leaving the screen pauses both the player and the bar, so playback does not continue behind
     * other activities.
     */
    @Override
    protected void onPause() {
        super.onPause();

        pausePlayback();
    }

    /**
     * Handles results from the subtitle editor, the animation screens, the text editors and the
     * element picker. Most branches update the working lists and the AV, then refresh the preview,
     * some after a 200 ms delay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from SubtitleEditActivity. When data comes back, its AV replaces
        // the current one and its template is registered again with the same listener. Either way
        // the caption lines are rebuilt and the preview restarts, 200 ms later.
        if (requestCode == 1) { // 字幕编辑返回
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        av = (AV) data.getSerializableExtra("av");
                        drawPadPlayer.setMaterialTemplate(av.getMaterialTemplate(), materialOperateListener);
                    }
                    refreshSubtitleLines();
                    refreshPreview(false);
                }
            }, 200);
        } else if (requestCode == RequestCode.SELECT_HAD_DRAW_ELEMENT_ANIMATION && resultCode == RESULT_OK) { // 元素动画设置
            ElementAppearAnimationType elementAppearAnimationType = (ElementAppearAnimationType) data.getSerializableExtra("element_appear_animation_type");
            ElementDisappearAnimationType elementDisappearAnimationType = (ElementDisappearAnimationType) data.getSerializableExtra("element_disappear_animation_type");
            long elementAppearAnimationDurationMs = (Long) data.getSerializableExtra("element_appear_animation_duration");
            long elementDisappearAnimationDurationMs = (Long) data.getSerializableExtra("element_disappear_animation_duration");

            HandDrawObject selectedHandDrawObject = null;
            for (HandDrawObject handDrawObject : handDrawObjects) {
                if (handDrawObject.isSelected()) {
                    selectedHandDrawObject = handDrawObject;
                    break;
                }
            }
            // The old appear type is saved before the new one is applied, so it can be restored if
            // no morph source is found.
            ElementAppearAnimationType oldAppearAnimationType = selectedHandDrawObject.getAppearAnimationType();

            applyElementAnimation(selectedHandDrawObject, elementAppearAnimationType, elementDisappearAnimationType,
                    elementAppearAnimationDurationMs, elementDisappearAnimationDurationMs);

            // Any result other than A2B is complete once applied. A2B goes on to ask which earlier
            // element to morph from.
            if (elementAppearAnimationType != ElementAppearAnimationType.APPEAR_A2B) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshPreview(false);
                    }
                }, 200);
                return;
            }

            if (selectedHandDrawObject != null) {
                HandDrawInfo selectedHandDrawInfo = selectedHandDrawObject.getHandDrawInfo();
                String currentSceneId = selectedHandDrawObject.getHandDrawInfo().getSceneId();
                long preferStartTime = selectedHandDrawObject.getHandDrawInfo().getBeginTime();
                // Morph candidates are other SVG or picture elements in the same scene that start
                // before the selected one. An ungrouped element qualifies by its own start, and a
                // group qualifies only through its last member.
                ArrayList<TimeRangeInfo> timeRangeInfos = new ArrayList<>();
                for (HandDrawObject obj : handDrawObjects) {
                    if (obj == selectedHandDrawObject) {
                        continue;
                    }
                    if (obj instanceof SvgHandDrawObject || obj instanceof PicHandDrawObject) { // 目前只有svg或pic支持AB变形
                        if (!TextUtils.equals(obj.getHandDrawInfo().getSceneId(), currentSceneId)) {
                            continue;
                        }
                        TimeRangeInfo info = obj.getHandDrawInfo();
                        if (TextUtils.isEmpty(info.getGroupId())) {
                            if (info.getBeginTime() < preferStartTime) {
                                timeRangeInfos.add(info);
                            }
                        } else {// 组中只取最后一个作为A2B动画的起始点
                            HandDrawGroup group = groups.get(info.getGroupId());
                            TimeRangeInfo groupABChangeSource = group.getLastItem();
                            if (groupABChangeSource == info) {
                                if (groupABChangeSource.getBeginTime() < preferStartTime) {
                                    timeRangeInfos.add(info);
                                }
                            }
                        }
                    }
                }
                final ArrayList<HandDrawInfo> candidates = new ArrayList<>();
                for (int i = 0; i < timeRangeInfos.size(); i++) {
                    candidates.add((HandDrawInfo) timeRangeInfos.get(i));
                }
                // Each candidate is shown as a 60-size thumbnail, at the same index as in
                // candidates.
                ArrayList<Bitmap> list = new ArrayList<>();
                for (int i = 0; i < candidates.size(); i++) {
                    list.add(candidates.get(i).getBitmap(60));
                }
                // With no candidate, the old appear type is put back and the preview refreshed.
                // The failure toast appears only if the element was not already A2B.
                if (list.isEmpty()) {
                    applyElementAnimation(selectedHandDrawObject, oldAppearAnimationType, elementDisappearAnimationType,
                            elementAppearAnimationDurationMs, elementDisappearAnimationDurationMs);
                    hideMenuContentLayout();
                    refreshPreview(false);
                    if (oldAppearAnimationType != ElementAppearAnimationType.APPEAR_A2B) {
                        ToastUtils.show(activity, "找不到变形源素材，设置失败！");
                    }
                    return;
                }
                SettingABChangeSourceView settingABChangeSourceView = new SettingABChangeSourceView(HandDrawActivity.this, null);

                HandDrawInfo movingInfo = selectedHandDrawInfo; // 最终移动的对象
                settingABChangeSourceView.showBitmapSource(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int menuId, Object object) {
                        if (menuId == -1) { // 确定
                            hideMenuContentLayout();
                        } else if (menuId == 59) {
                            // Menu 59 returns the thumbnail index. An ungrouped candidate starts a
                            // new group and is its first member. A grouped candidate's group is
                            // reused.
                            int staticIndex = Integer.parseInt(((SettingItem) object).getValue());
                            String toId = candidates.get(staticIndex).getGroupId();
                            String fromId = movingInfo.getGroupId();
                            if (TextUtils.isEmpty(toId)) {
                                toId = "";
                            }
                            HandDrawGroup group;
                            if (TextUtils.isEmpty(toId)) {
                                group = new HandDrawGroup(candidates.get(staticIndex));
                                groups.put(group.getGroupId(), group);
                            } else {
                                group = groups.get(toId);
                            }

                            // If the selected element already belonged to a group, that group is
                            // merged in from it, and the old group is dropped when add returns 0.
                            // Otherwise only the element joins.
                            if (!TextUtils.isEmpty(fromId)) { // 移动一个组
                                HandDrawGroup grp1 = groups.get(fromId);
                                int re = group.add(grp1, movingInfo);
                                movingInfo.setElementAppearAnimationType(ElementAppearAnimationType.APPEAR_A2B);
                                if (re == 0) {
                                    groups.remove(fromId);
                                }
                            } else {
                                group.add(movingInfo);
                            }

                            // Every member's times and group id are copied to the AV so the
                            // grouping is saved.
                            List<HandDrawInfo> list = group.getList();
                            for (HandDrawInfo info : list) {
                                TimeRangeInfo tri = av.getHandDrawInfo(info.getId());
                                tri.setTimeRange(info.getBeginTime(), info.getEndTime());
                                tri.setGroupId(info.getGroupId());
                            }

                            hideMenuContentLayout();
                            refreshPreview(false);
                        }
                    }
                }, list, -1);
                showMenuContent(settingABChangeSourceView);
            }
        } else if (requestCode == RequestCode.SELECT_HAD_DRAW_SCENE_ANIMATION && resultCode == RESULT_OK) { // 场景消失动画
            SceneDisappearAnimationType sceneDisappearAnimationType = (SceneDisappearAnimationType) data.getSerializableExtra("scene_disappear_animation_type");
            long sceneDisappearAnimationDurationMs = data.getLongExtra("scene_disappear_duration", 0);
            applySceneDisappearAnimation(sceneDisappearAnimationType, sceneDisappearAnimationDurationMs);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPreview(false);
                }
            }, 200);
        } else if (requestCode == RequestCode.CAPTION_TEXT_EDIT && resultCode == RESULT_OK) { // 字幕编辑返回
            if (data == null) {
                return;
            }
            boolean hasEdit = data.getBooleanExtra("has_edit", false);
            Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
            boolean applyAllStyles = data.getBooleanExtra("apply_all", false);
            if (hasEdit) {
                Subtitle.setSubtitles(av, subtitle, applyAllStyles);
                if (subtitle != null) {
                    refreshSubtitlesAndPreview(false);
                }
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshPreview(false);
                    }
                }, 200);
            }
        } else if (requestCode == RequestCode.TEXT_HAND_DRAW_ADD && resultCode == RESULT_OK) { // 添加手绘文字返回
            if (data == null) {
                return;
            }
            boolean hasEdit = data.getBooleanExtra("has_edit", false);
            Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
            boolean applyAllStyles = data.getBooleanExtra("apply_all", false);

            SceneInfo selectedScene = getSelectedScene();
            if (selectedScene == null) {
                ToastUtils.show(activity, "请选择场景");
                return;
            }

            long preferStartTime = findInsertTimeInScene(selectedScene);
            if (preferStartTime == -1) {
                ToastUtils.show(activity, "场景剩余时间太短，请调整场景或换一个场景！");
                return;
            }

            // Empty text adds nothing, but the preview still restarts because playback was paused
            // before opening the editor.
            if (!TextUtils.isEmpty(subtitle.getText())) { // 非空
                TextHandDrawInfo textHandDrawInfo = subtitleToHandDrawInfo(subtitle);
                textHandDrawInfo.adjust2CenterY(scaleRatio);
                textHandDrawInfo.setSceneId(selectedScene.getId());
                textHandDrawInfo.setTimeRange(preferStartTime, selectedScene.getEndTimeMs());
                textHandDrawInfo.setSceneBeginTimeMs(selectedScene.getStartTimeMs());
                textHandDrawInfo.setSceneEndTimeMs(selectedScene.getEndTimeMs());
                timeRanges.add(textHandDrawInfo);
                av.addHandDrawInfo(textHandDrawInfo.copy());
            }
            refreshPreview(false);
        } else if (requestCode == RequestCode.TEXT_HAND_DRAW_EDIT && resultCode == RESULT_OK) { // 编辑手绘文字返回
            if (data == null) {
                return;
            }
            Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");

            TextHandDrawInfo textHandDrawInfo = (TextHandDrawInfo) editingTextObject.getHandDrawInfo();
            if (TextUtils.isEmpty(subtitle.getText())) { // 字幕为空 直接移除
                av.removeHandDrawInfo(textHandDrawInfo.getId());
                timeRanges.remove(textHandDrawInfo);
                refreshPreview(false);
                return;
            }
            textHandDrawInfo.setLineInfo(Subtitle.subtitle2LineInfo(this, subtitle));
            av.addHandDrawInfo(textHandDrawInfo.copy());
            refreshPreview(false);
        } else if (requestCode == RequestCode.SELECT_HAD_DRAW_ELEMENT && resultCode == RESULT_OK) { // 素材选择完成
            if (data == null) {
                return;
            }

            // A missing file still restarts the preview, since picking paused nothing else. A
            // valid file is imported at the scene's insert time, found again now.
            String elementPath = (String) data.getSerializableExtra("path");
            if (TextUtils.isEmpty(elementPath) || !new File(elementPath).exists()) { // 素材不存在
                ToastUtils.show(activity, "文件不存在，请选择其他素材！");

                refreshPreview(false);
                return;
            }

            SceneInfo currSceneInfo = getSelectedScene();
            if (currSceneInfo == null) {
                ToastUtils.show(activity, "请选择场景");
                return;
            }
            long preferStartTime = findInsertTimeInScene(currSceneInfo);

            importElementFile(elementPath, currSceneInfo, preferStartTime);
        }
    }

    /**
     * The prompt's answer is passed to exitEditor as the save-to-draft choice.
     */
    @Override
    public void onBackPressed() {
        new PromptDialog(this, "是否保存到草稿箱", (dialog, deleteRecordFile) -> {
            exitEditor(dialog, deleteRecordFile);
        }).show();
    }

    /**
     * Rebuilds lineInfos from the AV's current subtitles, so it must run after av is replaced or
     * its subtitles change.
     */
    private void refreshSubtitleLines() {
        lineInfos.clear();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            Iterator<Subtitle> it = subtitles.iterator();
            while (it.hasNext()) {
                Subtitle st = it.next();
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, st);
                LogUtils.logWarnWithTag("weiyk", "LineInfo----->" + lineInfo.toString());
                lineInfos.add(lineInfo);
            }
        }
    }

    /**
     * Rebuilds the caption lines before the preview, for edits that changed the AV's subtitles.
     */
    private void refreshSubtitlesAndPreview(boolean keepBgBitmap) {
        refreshSubtitleLines();
        refreshPreview(keepBgBitmap);
    }

    /**
     * Rebuilds titleLineInfos from the AV's titles. Their timeline ranges are added separately in
     * initViews.
     */
    private void refreshTitleLines() {
        titleLineInfos.clear();
        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (Subtitle title : titles) {
                titleLineInfos.add(Subtitle.subtitle2LineInfo(this, title));
            }
        }
    }

    /**
     * Material units use microseconds while av.getDuration() is in milliseconds, so a 12000 ms
     * video gives an end of 12,000,000 µs. A null unit is ignored.
     */
    private void setUnitTimeRange(DrawUnit unit) {
        if (unit != null) {
            unit.setBeginTimeUs(0);
            unit.setEndTimeUs(av.getDuration() * 1000);
        }
    }

    /**
     * Offers a choice between cropping the selected scene's background and cropping the
     * whole-video background.
     */
    private void showCropBackgroundDialog() { // 裁剪背景
        ChooseSetHandDrawBgDialog dialog = new ChooseSetHandDrawBgDialog(this);
        dialog.setBgTypeChooseListener(new ChooseSetHandDrawBgDialog.BgTypeChooseListener() {
            @Override
            public void onVideoBgSelected() {
                cropVideoBackground();
            }

            @Override
            public void onSceneBgSelected() {
                cropSceneBackground();
            }
        });
        dialog.setButtonTexts("裁剪场景背景", "裁剪视频背景");
        dialog.show();
    }

    /**
     * Crops the whole-video background. Color backgrounds cannot be cropped. The chosen area is
     * set on the preview background and on the AV, then the preview restarts with the background
     * kept. The dialog shows the image itself, a video thumbnail or a gif's first frame.
     */
    private void cropVideoBackground() { // 裁剪视频背景
        if (background == null) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        } else if (background instanceof ColorBackground) {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        CropLansoPicLayerDialog cropLansoPicLayerDialog = new CropLansoPicLayerDialog(this);
        cropLansoPicLayerDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCropAreaSelected(RectF selectedRatio) {
                background.setCropPercent(selectedRatio);
                if (av.getBackground() != null) {
                    av.getBackground().setCropRect(new float[]{selectedRatio.left, selectedRatio.top,
                            selectedRatio.right, selectedRatio.bottom});
                }
                refreshPreview(true);// 更新裁剪区域时，更新背景
            }

            @Override
            public void onCancel() {
            }
        });
        if (background instanceof BitmapBackground) {
            Bitmap srcPic = ((BitmapBackground) background).getBitmap();
            cropLansoPicLayerDialog.setBitmap(srcPic, scaleRatio);
        } else if (background instanceof MvBackground) { // 取视频缩略图，长边不超过600
            String videoPath = ((MvBackground) background).getPath();
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            float outW = 600;
            float outH = 600;
            if (mediaInfo.prepare()) {
                float sW = mediaInfo.getWidth();
                float sH = mediaInfo.getHeight();
                if (sW > sH) {
                    if (sW > outW) {
                        outH = outH * sH / sW;
                    } else {
                        outW = sW;
                        outH = sH;
                    }
                } else if (sH > sW) {
                    if (sH > outH) {
                        outW = sW * outH / sH;
                    } else {
                        outW = sW;
                        outH = sH;
                    }
                } else {
                    if (sW > outW) {
                    } else {
                        outW = sW;
                        outH = sH;
                    }
                }
            }
            Bitmap srcPic = VideoEditor.createVideoThumbnail(videoPath, (int) outW, (int) outH);
            cropLansoPicLayerDialog.setBitmap(srcPic, scaleRatio);
        } else if (background instanceof GifBackground) {
            try {
                String gifPath = ((GifBackground) background).getPath();
                GifDrawable gifDrawable = new GifDrawable(gifPath);
                Bitmap srcPic = gifDrawable.seekToFrameAndGet(0);
                cropLansoPicLayerDialog.setBitmap(srcPic, scaleRatio);
                gifDrawable.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        cropLansoPicLayerDialog.show();
    }

    /**
     * Crops the selected scene's background image. Scenes with no background, or with only a
     * color, are refused. The crop is copied to the AV scene and the player reloads scene
     * backgrounds without a full refresh.
     */
    private void cropSceneBackground() { // 裁剪场景背景
        SceneInfo sceneInfo = getSelectedScene();
        if (sceneInfo == null) {
            showToast("请选择场景！");
            return;
        }
        if (TextUtils.isEmpty(sceneInfo.getBgColor()) && TextUtils.isEmpty(sceneInfo.getBgImgPath())) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(sceneInfo.getBgImgPath())) { // 纯色
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        CropLansoPicLayerDialog cropLansoPicLayerDialog = new CropLansoPicLayerDialog(this);
        cropLansoPicLayerDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCropAreaSelected(RectF selectedRatio) {
                sceneInfo.setBgImgCropPercent(selectedRatio);
                syncSceneBg(sceneInfo);
                drawPadPlayer.onSceneBgChanged();
            }

            @Override
            public void onCancel() {
            }
        });
        Bitmap srcPic = sceneInfo.getBgBitmap();
        cropLansoPicLayerDialog.setBitmap(srcPic, scaleRatio);
        cropLansoPicLayerDialog.show();
    }

    /**
     * Copies a working scene's background color, image and crop to the AV scene with the same id.
     * Nothing happens when the AV has no such scene.
     */
    private void syncSceneBg(SceneInfo sceneInfo) {
        SceneInfo savedScene = av.getSceneInfo(sceneInfo.getId());
        if (savedScene != null) {
            savedScene.setBgColor(sceneInfo.getBgColor());
            savedScene.setBgImgPath(sceneInfo.getBgImgPath());
            savedScene.setBgImgCropPercent(sceneInfo.getBgImgCropPercent());
        }
    }

    /**
     * Lets the user choose between the background of the selected scene and the background of the
     * whole video.
     */
    private void showSetBackgroundDialog() { // 设置背景：当前场景、所有场景
        ChooseSetHandDrawBgDialog dialog = new ChooseSetHandDrawBgDialog(this);
        dialog.setBgTypeChooseListener(new ChooseSetHandDrawBgDialog.BgTypeChooseListener() {
            @Override
            public void onVideoBgSelected() {
                showBackgroundTypeSettings();
            }

            @Override
            public void onSceneBgSelected() {
                showSceneBackgroundSettings();
            }
        });
        dialog.setButtonTexts("设置当前场景背景", "设置所有场景背景");
        dialog.show();
    }

    /**
     * Background panel for the selected scene. A color (black when empty) clears the image and
     * crop. An image path clears the color and crop, and an empty path falls back to black. Each
     * change is copied to the AV and the player reloads scene backgrounds.
     */
    private void showSceneBackgroundSettings() {
        SceneInfo sceneInfo = getSelectedScene();
        if (sceneInfo == null) {
            showToast("请选择场景！");
            return;
        }
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(activity);
        settingBackgroundView.setUpForSceneBg(new SettingChangedListener() {
            @Override
            public void onItemClick(int menuId, Object object) {
                if (menuId == -1) {
                    hideMenuContentLayout();
                } else if (menuId == 7) { // 颜色
                    String color = ((SettingItem) object).getValue();
                    if (TextUtils.isEmpty(color)) {
                        color = "#000000";
                    }
                    sceneInfo.setBgColor(color);
                    sceneInfo.setBgImgPath(null);
                    sceneInfo.setBgImgCropPercent(null);
                    syncSceneBg(sceneInfo);
                    drawPadPlayer.onSceneBgChanged();
                } else if (menuId == 8) { // 图片
                    String path = ((SettingItem) object).getValue();
                    if (!TextUtils.isEmpty(path)) { // 有背景
                        sceneInfo.setBgImgPath(path);
                        sceneInfo.setBgImgCropPercent(null);
                        sceneInfo.setBgColor(null);
                    } else {
                        sceneInfo.setBgColor("#000000");
                        sceneInfo.setBgImgPath(null);
                        sceneInfo.setBgImgCropPercent(null);
                    }
                    syncSceneBg(sceneInfo);
                    drawPadPlayer.onSceneBgChanged();
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }
}
