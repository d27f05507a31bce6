package com.dalmeren.donghua;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.dalmeren.component.PeiYinDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.SelectShapeDialog;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.LocalData;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.material.DrawUnitScene;
import com.dalmeren.material.DrawUnitSceneInfo;
import com.dalmeren.material.MaterialData;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingDongHuaRoleView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingMusicVolumeView;
import com.dalmeren.subtitles.subviews.VoiceEffectSettingView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.CommonProgressBar;
import com.dalmeren.view.DrawUnitSceneExtendView;
import com.dalmeren.view.DrawUnitSceneListView;
import com.dalmeren.view.LineInfoListView;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.LineInfoListDrawer;
import com.valnero.animation.common.TransAnimate;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.widget.material.DongHuaRoleTouchView;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.MaterialTextLineListTouchView;
import com.valnero.animation.widget.material.PeiYinDrawUnit;
import com.valnero.animation.widget.material.PeiYinListDrawUnit;
import com.valnero.animation.widget.material.TouchView;
import com.valnero.animation.widget.material.img.DongHuaRoleAction;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.functions.Action1;

public class DongHuaVideoActivity extends BaseActivity {
    private static final String EXTRA_AV = "av";
    private static final String EXTRA_IS_DRAFT = "isDraft";
    /**
     * Request code compared in onActivityResult; only a result with this code has its "words"
     * extra turned into text lines.
     */
    private static final int REQ_AUDIO_TO_TEXT = 513;

    /**
     * Project being edited. Its DongHuaCacheInfo mirrors the scenes, ratio, background music and
     * text lines, which is what the draft path in initViews reads back.
     */
    private AV av;
    /**
     * Total timeline length in microseconds, kept equal to the end time of the last scene by
     * updateDuration and the scene list listener; seeking, wraparound, progress fractions and
     * export length all read it through getTotalDurationUs.
     */
    private long durationUs;
    private DrawPadView drawPadView;
    private FrameLayout touchViewContainer;
    private MaterialTemplateTouchView bgTouchView;
    private MaterialTemplateTouchView fgTouchView;
    private MaterialTextLineListTouchView textLineListTouchView;
    private DongHuaRoleTouchView roleTouchView;
    private View bottomLayout;
    private CommonProgressBar progressBar;
    private LinearLayout menuContentLayout;
    private boolean menuShowing = false;
    /**
     * Text lines drawn over every scene by lineInfoDrawer, independent of scene boundaries.
     * setLyricLines replaces the contents, and a draft can set this to null, which
     * initTextLineList and setLyricLines both check for.
     */
    private ArrayList<MaterialTextLineInfo> continueLineInfos = new ArrayList<MaterialTextLineInfo>();
    /**
     * Null until initTextLineList builds it; both the preview and export drawing callbacks skip
     * the text overlay while it is null.
     */
    LineInfoListDrawer lineInfoDrawer;
    /**
     * Set true only after the draw pad has started inside startPlayback's size callback, and
     * cleared by stopPlayback. seekTo ignores requests while it is false, and the progress bar's
     * onStart uses it to choose between a fresh start and a resume.
     */
    private boolean playing = false;
    /**
     * True for a 9:16 project and false for 16:9. Chosen by the first-launch prompt or restored
     * from a draft, then used for the view ratio, background templates and the orientation check
     * on material templates.
     */
    private boolean vertical = false;
    private CustomTimer timer;
    /**
     * While true both preview canvas callbacks return at once, so the preview timer stops ticking
     * during export; the export completion and error listeners clear it.
     */
    private boolean exporting = false;
    /**
     * MediaPlayer for the background music only, created by startBgMusic and released to null by
     * stopPlayback. Voice units and sound effects play through the shared MusicPlayer instead.
     */
    private MediaPlayer musicPlayer;
    /**
     * Voice unit found at the playback time by the last syncBgMusic call; the first canvas
     * callback compares it with findPeiYinAt to notice when playback crosses into a different
     * voice unit or leaves one.
     */
    PeiYinDrawUnit currentPeiYin;

    /**
     * Scenes in timeline order, laid out without gaps: addScene2 starts a new scene at the
     * previous end, and removeSceneConfirmed shifts later scenes back. Code reading the last scene
     * assumes the list holds at least one.
     */
    private ArrayList<DrawUnitScene> scenes;
    /**
     * Created once by initTemplateListener and passed to the background and material touch views
     * on each frame together with the active scene's drawer.
     */
    private MaterialTemplateTouchView.OperateListener templateOperateListener;
    private DongHuaRoleTouchView.OperateListener roleOperateListener;

    /**
     * Preview clock. Time moves only when tick() is called, which the second canvas callback in
     * startPlayback does once per drawn frame; halt and start just flip the paused flag, and
     * setTimeUs is how seeking and stopping move it.
     */
    public class CustomTimer extends Thread {
        private long timeUs;

        /**
         * Counts ticks in steps of one million to schedule periodic draft saves; unrelated to
         * playback time.
         */
        private long elapsedUs = 0;
        private boolean paused = false;
        private float speed = 1.0f;

        public CustomTimer() {
            speed = 1.0f;
        }

        public long getTimeUs() {
            return timeUs;
        }

        public boolean isRunning() {
            return !paused;
        }

        /**
         * Each call adds one million to elapsedUs before the pause check, so the counter keeps
         * running while halted; it exceeds 60,000,000 on the 61st call, which resets it and saves
         * the draft from inside the drawing callback. Playback time then grows by speed × 40,000
         * µs, e.g. 40,000 at speed 1.0 or 80,000 at 2.0.
         */
        public void tick() {
            elapsedUs += (long) (1000 * 1000);
            if (elapsedUs > 60 * 1000 * 1000) {
                elapsedUs = 0;
                // periodically persist the draft
                saveDraft();
            }

            if (paused) {
                return;
            }

            // advance by one frame at 25 fps, scaled by the playback speed
            timeUs = (long) (timeUs + speed * 1000.0f * 1000.0f / 25.0f);
        }

        public void halt() {
            paused = true;
        }

        public void setTimeUs(long timeUs) {
            this.timeUs = timeUs;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        /**
         * Overrides Thread.start so calling it launches no thread and only clears the paused flag;
         * repeated calls are harmless.
         */
        @Override
        public void start() {
            paused = false;
        }
    }

    /**
     * Entry point for opening the editor. A null AV is replaced by a fresh one of TYPE_DONGHUA so
     * initViews always gets a project; isDraft picks the restore path there instead of the ratio
     * prompt.
     */
    @Keep
    public static void start(Activity activity, AV av, boolean isDraft) {
        Intent intent = new Intent(activity, DongHuaVideoActivity.class);
        if (av == null) {
            av = new AV();
            av.setType(AV.TYPE_DONGHUA);
        }
        intent.putExtra(EXTRA_AV, av);
        intent.putExtra(EXTRA_IS_DRAFT, isDraft);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_hua_video);
        sendUmengEvent(this, "func_video_dong_hua");
    }

    /**
     * The progress bar and content views must exist before the scene listener is installed and
     * before either branch schedules playback, and the timer is created before the branch because
     * startPlayback and the listeners read it. Both branches defer startPlayback by 500 ms: it
     * reads drawPadView's current width and height, which reflect the ratio set by
     * applyScreenRatio only after a layout pass.
     */
    @Override
    protected void initViews() {
        initTitle();
        initMenuItemWidth();
        showMainMenu();
        initProgressBar();
        initContentViews();

        Intent intent = getIntent();
        av = (AV) intent.getSerializableExtra(EXTRA_AV);
        scenes = new ArrayList<>();
        DrawUnitSceneListView.DrawUnitSceneTimeChangeListener listener = new DrawUnitSceneListView.DrawUnitSceneTimeChangeListener() {
            @Override
            public void onSceneTimeChanged(DrawUnitScene... scenes) {
                // Background units are pinned to the scene's exact range; other units are clamped
                // into it and kept at least 100,000 µs long. Example: scene moved to
                // 2,000,000–7,000,000 and a unit at 1,000,000–1,050,000 gets begin 2,000,000, its
                // length goes negative, so its end becomes 2,100,000, which already fits inside
                // the scene end.
                for (DrawUnitScene scene : scenes) {
                    if (scene != null) {
                        ArrayList<DrawUnit> allDrawUnits = scene.getMaterialDrawer().getAllDrawUnits();
                        for (int i = 0; i < allDrawUnits.size(); i++) {
                            DrawUnit drawUnit = allDrawUnits.get(i);
                            if (drawUnit.isBg()) {
                                drawUnit.setBeginTimeUs(scene.getBeginTimeUs());
                                drawUnit.setEndTimeUs(scene.getEndTimeUs());
                            } else {
                                if (drawUnit.getBeginTimeUs() < scene.getBeginTimeUs()) {
                                    drawUnit.setBeginTimeUs(scene.getBeginTimeUs());
                                    if (drawUnit.getEndTimeUs() - drawUnit.getBeginTimeUs() < 100 * 1000) {
                                        drawUnit.setEndTimeUs(drawUnit.getBeginTimeUs() + 100 * 1000);
                                    }
                                }
                                if (drawUnit.getEndTimeUs() > scene.getEndTimeUs()) {
                                    drawUnit.setEndTimeUs(scene.getEndTimeUs());
                                    if (drawUnit.getEndTimeUs() - drawUnit.getBeginTimeUs() < 100 * 1000) {
                                        drawUnit.setBeginTimeUs(drawUnit.getEndTimeUs() - 100 * 1000);
                                    }
                                }
                            }
                        }
                        // Runs once per changed scene, after all of its units have been adjusted,
                        // so the timeline redraws with the clamped ranges.
                        progressBar.invalidateSceneExtend();
                    }
                }
            }

            @Override
            public void onAddRequested() {
                addScene2();
            }

            @Override
            public void onEndTimeChanged(long newEndTime) {
                // The scene list reports a new end for the whole timeline; storing it here keeps
                // seek fractions and wraparound in step with what the bar shows.
                DongHuaVideoActivity.this.durationUs = newEndTime;
                progressBar.setDuration(durationUs);
            }

            @Override
            public void onSceneSelected(DrawUnitScene scene) {
                if (scene == null) {
                    progressBar.setDrawUnitScene(null);
                } else {
                    progressBar.setDrawUnitScene(scene);
                }
                // Clears selection on every touch view, since a scene pick replaces any unit
                // selection, then restores the main menu through onSceneSelected.
                clearOtherSelection(null);
                DongHuaVideoActivity.this.onSceneSelected(scene);
            }
        };
        boolean fromDraft = intent.getBooleanExtra(EXTRA_IS_DRAFT, false);
        progressBar.showSceneList(scenes, listener);
        initDrawPadListeners();
        initTemplateListener();
        initRoleListener();
        initMenuButtons();
        timer = new CustomTimer();
        if (!fromDraft) {
            // The prompt asks whether to use landscape: confirming makes a 16:9 project and
            // declining a 9:16 one. The choice is written to the cache info before the first scene
            // is built, because initBgTemplate needs the orientation.
            PromptDialog dialog = new PromptDialog(this, "是否设置横屏？", new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        vertical = false;
                    } else {
                        vertical = true;
                    }
                    av.getDongHuaCacheInfo().setIsShuPing(vertical);
                    applyScreenRatio();
                    // First scene spans 0 to 5,000,000 µs, so a new project starts five seconds
                    // long, and its info is registered in the cache so a later draft can rebuild
                    // it.
                    DrawUnitScene unitScene = new DrawUnitScene("场景1", 0, 5 * 1000 * 1000);
                    unitScene.initBgTemplate(DongHuaVideoActivity.this, vertical);
                    scenes.add(unitScene);
                    av.getDongHuaCacheInfo().addScene(unitScene.getInfo());
                    durationUs = unitScene.getEndTimeUs() - unitScene.getBeginTimeUs();
                    if (!playing) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlayback(0);
                                progressBar.setDuration(getTotalDurationUs());
                                progressBar.start();
                            }
                        }, 500);
                    }
                }
            });
            dialog.setPositiveButton("是");
            dialog.setNegativeButton("否");
            dialog.show();
        } else {
            // Draft restore: each saved scene info becomes a scene with its background template
            // rebuilt for the stored orientation, then background music and text lines are taken
            // from the cache. The total length is read from the last scene, so the draft must hold
            // at least one.
            DongHuaCacheInfo cacheInfo = av.getDongHuaCacheInfo();
            vertical = cacheInfo.isShuPing();
            applyScreenRatio();
            for (DrawUnitSceneInfo sceneInfo : cacheInfo.getScenes()) {
                DrawUnitScene scene = new DrawUnitScene(this, sceneInfo, vertical);
                scene.initBgTemplate(this, vertical);
                scenes.add(scene);
            }
            bgMusic = cacheInfo.getPeiYinDrawUnit();
            continueLineInfos = cacheInfo.getContinueLineInfos();
            initTextLineList();
            durationUs = scenes.get(scenes.size() - 1).getEndTimeUs();
            if (!playing) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayback(0);
                        progressBar.setDuration(getTotalDurationUs());
                        progressBar.start();
                    }
                }, 500);
            }
        }
    }

    private void initTitle() {
        // Save pauses playback, then ComposeDialog supplies an output width that exportVideo uses
        // to size the video; the progress dialog appears before export starts so early progress
        // callbacks have something to update.
        setTitleBar("动画视频", view -> onTitleBackClick(view)).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                new ComposeDialog(DongHuaVideoActivity.this, new Action1<Integer>() {
                    @Override
                    public void call(Integer width) {
                        showProgressDialog(false, "视频合成中，进度0%");
                        exportVideo(width);
                    }
                }).show();
            }
        });
    }

    /**
     * Sets each bottom button to 2/11 of the screen width, so about five and a half fit across;
     * e.g. on a 1080 px wide screen each is 2160 / 11 = 196 px after integer division.
     */
    private void initMenuItemWidth() {
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        int count = buttonList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = buttonList.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            child.setLayoutParams(lp);
        }
    }

    /**
     * Four touch views sit over the draw pad: background, material, text line list and role. The
     * three lock buttons flip their own selected state and copy it into the matching view's lock,
     * showing a toast only when locking.
     */
    private void initContentViews() {
        bottomLayout = findViewById(R.id.bottomLayout);
        drawPadView = findViewById(R.id.draw_pad_view);
        touchViewContainer = findViewById(R.id.touch_view_container);
        bgTouchView = findViewById(R.id.template_bg_touch_view);
        fgTouchView = findViewById(R.id.template_fg_touch_view);
        textLineListTouchView = findViewById(R.id.text_line_list_touch_view);
        roleTouchView = findViewById(R.id.dong_hua_role_touch_view);
        findViewById(R.id.btn_lock_juese).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                roleTouchView.setLocked(v.isSelected());
                if (roleTouchView.isLocked()) {
                    ToastUtils.show(DongHuaVideoActivity.this, "角色层已锁定");
                }
            }
        });
        findViewById(R.id.btn_lock_sucai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                fgTouchView.setLocked(v.isSelected());
                if (fgTouchView.isLocked()) {
                    ToastUtils.show(DongHuaVideoActivity.this, "素材层已锁定");
                }
            }
        });
        findViewById(R.id.btn_lock_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                bgTouchView.setLocked(v.isSelected());
                if (bgTouchView.isLocked()) {
                    ToastUtils.show(DongHuaVideoActivity.this, "背景层已锁定");
                }
            }
        });
        menuContentLayout = findViewById(R.id.menuContentLayout);
    }

    private void initRoleListener() {
        roleOperateListener = new DongHuaRoleTouchView.OperateListener() {
            // Runs when the delete prompt closes. On confirm the role leaves the first scene whose
            // role list contains it, the view drops its reference, and the timeline and main menu
            // are refreshed; on cancel the dialog is only dismissed.
            private void removeRole(DrawUnit unit, DongHuaRoleTouchView view, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    for (DrawUnitScene scene : scenes) {
                        ArrayList<DongHuaRoleDrawUnit> units = scene.getDongHuaRoles();
                        int index = units.indexOf(unit);
                        if (index >= 0) {
                            scene.getDongHuaRoles().remove(unit);
                            break;
                        }
                    }
                    view.onDrawUnitRemoved(unit);
                    progressBar.invalidateSceneExtend();
                    showMainMenu();
                }
            }

            @Override
            public void onAddKeyFrame(DongHuaRoleTouchView templateView, DrawUnit unit) {
                progressBar.refreshViews();
            }

            @Override
            public void onDrawUnitDelete(DongHuaRoleTouchView templateView, DrawUnit unit) {
                new PromptDialog(DongHuaVideoActivity.this, "确定删除吗？", (dialog, which) -> removeRole(unit, templateView, dialog, which)).show();
            }

            // Picks the action of the touched role whose begin and end, both inclusive, contain
            // the current timer time; the loop does not stop at the first hit, so when ranges
            // overlap the later action in the list wins. With no action at that time nothing opens
            // beyond clearing the other views' selections.
            @Override
            public void onDrawUnitSelected(DongHuaRoleTouchView templateView, DongHuaRoleDrawUnit unit) {
                if (unit == null) {
                    return;
                }
                clearOtherSelection(templateView);
                ArrayList<DongHuaRoleAction> actions = unit.getActions();
                DongHuaRoleAction action = null;
                DrawUnitScene selectedScene = null;
                long timeUs = timer.getTimeUs();
                for (DongHuaRoleAction action2 : actions) {
                    if (timeUs >= action2.getBeginTimeUs() && timeUs <= action2.getEndTimeUs()) {
                        action = action2;
                    }
                }
                if (action != null) {
                    // Finds the scene owning the role so the action menu and the timeline's detail
                    // view both target that scene and that action's id.
                    for (DrawUnitScene scene : scenes) {
                        ArrayList<DongHuaRoleDrawUnit> units = scene.getDongHuaRoles();
                        int index = units.indexOf(unit);
                        if (index >= 0) {
                            selectedScene = scene;
                            break;
                        }
                    }
                    showRoleActionMenu(selectedScene, action);
                    progressBar.showSceneDetail(selectedScene, action.getId());
                }
            }

            @Override
            public void onDrawUnitPosChange(DongHuaRoleTouchView templateView, DrawUnit unit) {

            }
        };
    }

    private void initTemplateListener() {
        templateOperateListener = new MaterialTemplateTouchView.OperateListener() {
            // On confirm removes the unit through the drawer of the first scene that contains it,
            // then updates the touch view, the timeline and the menu; cancelling only closes the
            // dialog.
            private void removeUnit(DrawUnit unit, MaterialTemplateTouchView view, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    for (DrawUnitScene scene : scenes) {
                        ArrayList<DrawUnit> units = scene.getMaterialDrawer().getAllDrawUnits();
                        int index = units.indexOf(unit);
                        if (index >= 0) {
                            scene.getMaterialDrawer().removeDrawUnit(unit);
                            break;
                        }
                    }
                    view.onDrawUnitRemoved(unit);
                    progressBar.invalidateSceneExtend();
                    showMainMenu();
                }
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView templateView, DrawUnit unit) {
                progressBar.refreshViews();
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView templateView, ImgDrawUnit unit) {
                // The crop dialog returns the kept area as percentages of the image, which are
                // stored on the unit and drawn on the next invalidate; cancelling leaves the unit
                // unchanged.
                CropLansoPicLayerDialog dialog2 = new CropLansoPicLayerDialog(DongHuaVideoActivity.this);
                dialog2.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF percentRect) {
                        unit.setCropPercent(percentRect);
                        templateView.postInvalidate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog2.setImgDrawUnit(unit);
                dialog2.show();
            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView templateView, DrawUnit unit) {
                new PromptDialog(DongHuaVideoActivity.this, "确定删除吗？", (dialog, which) -> removeUnit(unit, templateView, dialog, which)).show();
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView templateView, DrawUnit unit) {
                // Dispatches by runtime type, with text lines tested first; units of any other
                // type are ignored.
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

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView templateView, DrawUnit unit) {

            }

            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView templateView, DrawUnit unit) {
                // A null unit still reaches onUnitSelected, which shows the main menu and clears
                // every view's selection. Only a unit reporting isSelected opens the timeline
                // detail for the scene that contains it.
                if (unit != null) {
                    clearOtherSelection(templateView);
                }
                if (unit != null && unit.isSelected()) {
                    DrawUnitScene selectedScene = null;
                    for (DrawUnitScene scene : scenes) {
                        ArrayList<DrawUnit> units = scene.getMaterialDrawer().getAllDrawUnits();
                        int index = units.indexOf(unit);
                        if (index >= 0) {
                            selectedScene = scene;
                            break;
                        }
                    }
                    progressBar.showSceneDetail(selectedScene, unit.getId());
                }
                onUnitSelected(null, unit);
            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView templateView, ImgDrawUnit drawUnit) {
                // Background images route to the scene background panel instead of a file picker.
                // Other images are replaced only when the picked path names an existing file;
                // otherwise a toast asks for another file.
                if (drawUnit.isBg()) {
                    selectBackground();
                } else {
                    new MediaSelector(DongHuaVideoActivity.this).selectElement(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists()) {
                                    drawUnit.replacePath(path);
                                    templateView.postInvalidate();
                                    return;
                                }
                            }
                            ToastUtils.show(DongHuaVideoActivity.this, "文件不存在，请选择其他素材！");
                        }
                    });
                }
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView templateView, DrawUnit unit) {
                // Uses the scene selected on the timeline, not the scene containing the unit, so a
                // scene has to be selected before reordering.
                DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
                if (scene == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请选择一个场景", Toast.LENGTH_LONG).show();
                    return;
                }
                scene.setTop(unit);
                templateView.postInvalidate();
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView templateView, MaterialTextLineInfo textLineInfo) {
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, textLineInfo.getLineInfo());
                // The editor window covers the whole timeline in milliseconds, 0 to the total; a
                // result with goBack true is discarded and the line keeps its old values.
                new SubtitleEditor(DongHuaVideoActivity.this).edit(subtitle, true, 0, getTotalDurationUs() / 1000, false, new SubtitleEditor.EditCallback() {
                    @Override
                    public void onEditComplete(Subtitle subtitle, boolean goBack) {
                        if (!goBack) {
                            Subtitle.subtitle2LineInfo(DongHuaVideoActivity.this, textLineInfo.getLineInfo(), subtitle);
                            onTextChange();
                        }
                    }
                });
            }
        };
    }

    private void initDrawPadListeners() {
        // The 25 passed with AUTO_FLUSH is the same figure CustomTimer.tick divides one second by
        // when advancing the time.
        drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        drawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad v, long timeUs) {

            }
        });
        drawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad drawPad, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long currentTimeUs) {

            }
        });
    }

    private void initMenuButtons() {
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainMenu();
            }
        });

        findViewById(R.id.transition_ani).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTransition();
            }
        });
        findViewById(R.id.voice_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceEffect();
            }
        });
        findViewById(R.id.add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene2();
            }
        });
        findViewById(R.id.remove_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentScene();
            }
        });
        findViewById(R.id.add_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDongHuaRole();
            }
        });
        findViewById(R.id.menuTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Templates are applied to the timeline's selected scene; without a selection the
                // action stops with a toast.
                DrawUnitScene selectedDrawUnitScene = progressBar.getSelectedDrawUnitScene();
                if (selectedDrawUnitScene == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请选择一个场景", Toast.LENGTH_LONG).show();
                    return;
                }
                // The selector gets 0 for vertical and 1 for horizontal projects. The returned
                // template must match: vertical needs height greater than width, horizontal needs
                // width greater than height, and a square template fails both checks.
                int ratio = vertical ? 0 : 1;
                new MediaSelector(DongHuaVideoActivity.this).selectMaterialTemplate(ratio, new MediaSelector.MaterialTemplateCallback() {
                    @Override
                    public void onTemplateCaptured(MaterialTemplate materialTemplate) {
                        if (vertical && materialTemplate.getWidth() >= materialTemplate.getHeight()) {
                            ToastUtils.show(DongHuaVideoActivity.this, "此素材模板不是竖屏模板，不兼容，请选择竖屏模板");
                            return;
                        }
                        if (!vertical && materialTemplate.getWidth() <= materialTemplate.getHeight()) {
                            ToastUtils.show(DongHuaVideoActivity.this, "此素材模板不是横屏模板，不兼容，请选择横屏模板");
                            return;
                        }
                        StoryBgTemplate bgTemplate;
                        if (materialTemplate instanceof StoryBgTemplate) {
                            bgTemplate = (StoryBgTemplate) materialTemplate;
                        } else {
                            bgTemplate = StoryBgTemplate.createFromMaterialTemplate(materialTemplate);
                        }
                        // Templates are sized in a logical space 600 units wide with the height
                        // following the draw pad's aspect; e.g. a 1080 × 608 pad gives 600 × 608 /
                        // 1080 ≈ 337.8. The text overlay is drawn in the same 600-wide space.
                        float width = 600.f;
                        float height = drawPadView.getHeight() * 600.f / drawPadView.getWidth();
                        bgTemplate.setWidth(width);
                        bgTemplate.setHeight(height);
                        // Gives every template unit the scene's time range so the new background
                        // covers the whole scene, then refreshes the timeline view for that scene.
                        bgTemplate.setAllDrawUnitTimeRange(selectedDrawUnitScene.getBeginTime(), selectedDrawUnitScene.getDuration());
                        selectedDrawUnitScene.setStoryBgTemplate(DongHuaVideoActivity.this, bgTemplate, vertical);
                        progressBar.setDrawUnitScene(selectedDrawUnitScene);
                    }
                });
            }
        });
        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBackground();
            }
        });
        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage();
            }
        });
        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAnnouncer();
            }
        });
        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHuaiJiuPerson();
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawUnitScene selectedDrawUnitScene = progressBar.getSelectedDrawUnitScene();
                if (selectedDrawUnitScene == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请选择一个场景", Toast.LENGTH_LONG).show();
                    return;
                }
                addTextToScene(selectedDrawUnitScene);
            }
        });
        findViewById(R.id.menuAddShape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawUnitScene selectedDrawUnitScene = progressBar.getSelectedDrawUnitScene();
                if (selectedDrawUnitScene == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请选择一个场景", Toast.LENGTH_LONG).show();
                    return;
                }
                showShapeDialog(selectedDrawUnitScene);
            }
        });
        findViewById(R.id.menuImportAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importBgMusic();
            }
        });
        findViewById(R.id.change_bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires both a background music unit and a live player. The new volume goes to
                // the player for preview and to the unit, which export and later resumes read.
                if (musicPlayer != null && bgMusic != null) {
                    showVolumeDialog("背景音量", bgMusic.getVolume(), new VolumeChangeListener() {
                        @Override
                        public void onVolumeChanged(float volume) {
                            musicPlayer.setVolume(volume, volume);
                            bgMusic.setVolume(volume);
                        }
                    });
                } else {
                    Toast.makeText(DongHuaVideoActivity.this, "没有背景音频，请添加后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.mTextMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAudioToText();
            }
        });
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(float volume);
    }


    /**
     * Reuses the dual volume panel with only its first slider filled. Action 161 delivers the new
     * value as a float to the listener, and -1 closes the panel.
     */
    final void showVolumeDialog(String title, float volume, VolumeChangeListener listener) {
        SettingMusicVolumeView view = new SettingMusicVolumeView(this);
        view.addDualVolumeFragment(title, volume, null, 0.f, new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case 161:
                        float vol = (float) value;
                        listener.onVolumeChanged(vol);
                        break;
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Rebuilds the text of the given scene and of the overlay lines at once, then 50 ms later
     * invalidates the touch views and the timeline so they pick up the new text layout.
     */
    protected void refreshText(DrawUnitScene scene) {
        if (scene != null) {
            scene.initText(this);
        }
        if (lineInfoDrawer != null) {
            lineInfoDrawer.initText(this);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bgTouchView.postInvalidate();
                fgTouchView.postInvalidate();
                if (textLineListTouchView != null) {
                    textLineListTouchView.postInvalidate();
                }
                progressBar.refreshSceneExtend();
            }
        }, 50);
    }

    private void addTextToScene(DrawUnitScene scene) {
        addTextLine(scene, "添加文字", 0);
        refreshText(scene);
    }

    /**
     * New lines use the default font, size 70, a maximum line width of 600 in the 600-wide logical
     * space, colour #FEE231 and the given vertical offset, and span the whole scene through
     * setUnitTimeRange.
     */
    private void addTextLine(DrawUnitScene scene, String text, int offsetY) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setStr(text);
        lineInfo.updateId();
        lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
        lineInfo.setTextSize(70);
        lineInfo.setSubLineMaxWidth(600);
        lineInfo.setTextColor("#FEE231");
        lineInfo.setOffsetY(offsetY);
        MaterialTextLineInfo textLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
        setUnitTimeRange(scene, textLineInfo);
        scene.addDrawUnit(textLineInfo);
    }

    private void showShapeDialog(DrawUnitScene scene) {
        SelectShapeDialog dialog = new SelectShapeDialog(this);
        dialog.setSelectShapeListener(new SelectShapeDialog.SelectShapeListener() {
            @Override
            public void onCornerRectangleSelected() {
                addCornerRectShape(scene);
            }

            @Override
            public void onCircleSelected() {
                addCircleShape(scene);
            }

            @Override
            public void onLineSelected() {
                addLineShape(scene);
            }

            @Override
            public void onRingSelected() {
                addRingShape(scene);
            }

            @Override
            public void onRoundRectangleSelected() {
                addRoundRectShape(scene);
            }
        });
        dialog.show();
    }

    private void addRingShape(DrawUnitScene scene) {
        // Shapes are 300 logical units wide with height following the pad aspect; e.g. a 1080 ×
        // 1920 vertical pad gives 300 × 1920 / 1080 ≈ 533.3. They span the whole scene, as do the
        // other four shape builders below.
        BaseShape shape = Ring.createShape(300, drawPadView.getHeight() * 300.0f / drawPadView.getWidth());
        setUnitTimeRange(scene, shape);
        scene.addDrawUnit(shape);
        progressBar.refreshSceneExtend();
    }

    private void addRoundRectShape(DrawUnitScene scene) {
        BaseShape shape = RoundRectangle.createShape(300, drawPadView.getHeight() * 300.0f / drawPadView.getWidth());
        setUnitTimeRange(scene, shape);
        scene.addDrawUnit(shape);
        progressBar.refreshSceneExtend();
    }

    private void addCornerRectShape(DrawUnitScene scene) {
        BaseShape shape = CornerRectangle.createShape(300, drawPadView.getHeight() * 300.0f / drawPadView.getWidth());
        setUnitTimeRange(scene, shape);
        scene.addDrawUnit(shape);
        progressBar.refreshSceneExtend();
    }

    private void addCircleShape(DrawUnitScene scene) {
        BaseShape shape = Circle.createShape(300, drawPadView.getHeight() * 300.0f / drawPadView.getWidth());
        setUnitTimeRange(scene, shape);
        scene.addDrawUnit(shape);
        progressBar.refreshSceneExtend();
    }

    private void addLineShape(DrawUnitScene scene) {
        BaseShape shape = Line.createShape(300, drawPadView.getHeight() * 300.0f / drawPadView.getWidth());
        setUnitTimeRange(scene, shape);
        scene.addDrawUnit(shape);
        progressBar.refreshSceneExtend();
    }

    /**
     * Slides a settings view up into the panel over 300 ms. The panel is 200 dp tall, or 250 dp
     * when the view is mSettingWordKadianView, which also lifts bottomLayout by 200 dp. Setting
     * menuShowing lets the back key close the panel before asking to exit.
     */
    @Override
    protected void showMenuContent(View v) {
        menuContentLayout.removeAllViews();
        menuShowing = true;
        int height = ScreenUtils.dp2px(this, 200);
        int bottomLayoutY = 0;
        if (mSettingWordKadianView != null) {
            if (mSettingWordKadianView == v) {
                height = ScreenUtils.dp2px(this, 250);
                bottomLayoutY = ScreenUtils.dp2px(this, 200);
            }
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        lp.height = height;
        menuContentLayout.setLayoutParams(lp);
        // The panel starts pushed down by its full height so the animation below moves it from
        // hidden to its resting place at 0.
        menuContentLayout.setTranslationY(height);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(v, viewLayoutParams);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, 0 - bottomLayoutY);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator, animator2);
        set.start();
    }

    @Override
    protected void hideMenuContentLayout() {
        menuShowing = false;
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        int height = menuContentLayout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                lp.height = 0;
                menuContentLayout.setLayoutParams(lp);
            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator, animator2);
        set.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Halts the timer, audio and timeline whenever the screen leaves the foreground.
        pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "words" extra is converted into text lines spread over the total length in
        // milliseconds, replacing all overlay lines, and playback restarts from 0 so the new lines
        // are drawn.
        if (requestCode == REQ_AUDIO_TO_TEXT) {
            if (data != null) {
                ArrayList words = (ArrayList) data.getSerializableExtra("words");
                ArrayList<LineInfo> infos = Subtitle.audioConvertText2LineInfos(words, getTotalDurationUs() / 1000);
                setLyricLines(infos);
                restartPlayback();
            }
        }
    }

    /**
     * The draw pad and the touch view container receive the same ratio, so the touch layers cover
     * the same area as the drawing.
     */
    private void applyScreenRatio() {
        if (vertical) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
            lp.dimensionRatio = "9:16";
            drawPadView.setLayoutParams(lp);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) touchViewContainer.getLayoutParams();
            lp2.dimensionRatio = "9:16";
            touchViewContainer.setLayoutParams(lp2);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
            lp.dimensionRatio = "16:9";
            drawPadView.setLayoutParams(lp);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) touchViewContainer.getLayoutParams();
            lp2.dimensionRatio = "16:9";
            touchViewContainer.setLayoutParams(lp2);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open settings panel. Otherwise the duration is
        // stored in milliseconds, playback is stopped fully, and a prompt asks whether to keep the
        // project as a draft.
        if (menuShowing) {
            hideMenuContentLayout();
        } else {
            av.setDuration(getTotalDurationUs() / 1000);
            pause();
            stopPlayback();
            new PromptDialog(this, "是否保存到草稿箱", (dialog, which) -> onExitConfirmed(dialog, which)).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        progressBar.pause();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Clears the selection on each touch view except the one given; passing null clears all four.
     * Null entries are skipped.
     */
    private void clearOtherSelection(TouchView exclude) {
        ArrayList<TouchView> touchViews = getTouchViews();
        for (int i = 0; i < touchViews.size(); i++) {
            TouchView touchView = touchViews.get(i);
            if (touchView != null) {
                if (touchView != exclude) {
                    touchView.clearSelect();
                }
            }
        }
    }

    private ArrayList<TouchView> getTouchViews() {
        ArrayList<TouchView> touchViews = new ArrayList<>();
        touchViews.add(bgTouchView);
        touchViews.add(fgTouchView);
        touchViews.add(textLineListTouchView);
        touchViews.add(roleTouchView);
        return touchViews;
    }


    /**
     * Full stop, then a fresh start from 0 after 200 ms; used when the background music or text
     * lines have been replaced.
     */
    private void restartPlayback() {
        stopPlayback();
        progressBar.pause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlayback(0);
                progressBar.start();
            }
        }, 200);
    }

    private void saveDraft() {
        // Clears the cached working copy and writes the project to drafts, with its duration
        // stored in milliseconds; called from CustomTimer.tick inside drawing and before export.
        av.setDuration(getTotalDurationUs() / 1000);
        LocalData.get().saveCacheAV(null);
        LocalData.get().saveAVToDraft(av);
    }

    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        // The cached working copy is dropped whether or not the user saves. Declining deletes the
        // project's root directory only when the editor was not opened from a draft, so an
        // existing draft's files stay.
        LocalData.get().saveCacheAV(null);
        if (confirm) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra(EXTRA_IS_DRAFT, false)) {
                FileUtils.deleteFile(new File(av.getRoot()));
            }
        }
        finish();
    }

    private void startPlayback(long startUs) {
        // Work happens in the size callback and only if startDrawPad succeeds. Music starts at
        // startUs, but the timer is reset to 0, so startUs moves only the music and the draw pad
        // run time; every caller here passes 0. The working copy is cached at once, before that
        // callback runs.
        drawPadView.setDrawPadSize(drawPadView.getWidth(), drawPadView.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                if (drawPadView.startDrawPad()) {
                    startBgMusic(startUs / 1000);
                    if (timer != null) {
                        timer.start();
                        timer.setTimeUs(0);
                    }
                    syncBgMusic(timer.getTimeUs() / 1000);
                    // First layer: detects when playback enters or leaves a voice unit and
                    // re-syncs audio on the UI thread, and hands the scene under the current time
                    // to the background touch view.
                    drawPadView.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                        @Override
                        public void onDrawCanvas(CanvasLayer cl, Canvas canvas, long currentTimeUs) {
                            if (exporting) {
                                return;
                            }
                            if (timer == null) {
                                return;
                            }
                            long timeUs = timer.getTimeUs();
                            // Compares by identity with currentPeiYin; a change, including moving
                            // into a gap between units, triggers syncBgMusic, which then plays the
                            // new unit from the right offset or stops audio.
                            PeiYinDrawUnit unit = findPeiYinAt(timeUs / 1000);
                            if (unit != currentPeiYin) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        syncBgMusic(timer.getTimeUs() / 1000);
                                    }
                                });
                            }
                            if (scenes != null) {
                                for (int i = 0; i < scenes.size(); i++) {
                                    DrawUnitScene scene = scenes.get(i);
                                    // Begin is inclusive and end exclusive, the same rule
                                    // drawActiveScene uses, so at a boundary the later scene is
                                    // picked.
                                    if (timeUs >= scene.getBeginTimeUs() && timeUs < scene.getEndTimeUs()) {
                                        bgTouchView.setData(scene.getMaterialDrawer(), templateOperateListener);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                    // Second layer: the only place the timer is ticked, so preview time advances
                    // once per frame of this layer; it also wraps, updates progress and draws the
                    // frame.
                    drawPadView.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                        @Override
                        public void onDrawCanvas(CanvasLayer cl, Canvas canvas, long currentTimeUs) {
                            if (exporting) {
                                return;
                            }
                            if (timer == null) {
                                return;
                            }
                            timer.tick();
                            long timeUs = timer.getTimeUs();
                            long durationUs = getTotalDurationUs();
                            // Past the end, time wraps to the remainder and the frame is skipped;
                            // e.g. with a 5,000,000 µs total a time of 5,040,000 seeks to 40,000.
                            if (timeUs > durationUs) {
                                seekTo(timeUs % durationUs);
                                return;
                            }
                            if (drawPadView.isRunning()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the UI thread because the progress bar is a
                                        // view; the fraction is time over total, e.g. 2,000,000 /
                                        // 8,000,000 = 0.25.
                                        progressBar.setProgress(timeUs * 1.0f / getTotalDurationUs());
                                    }
                                });
                            }
                            if (mSettingWordKadianView != null) {
                                // This view receives the time in seconds, e.g. 2,500,000 µs
                                // becomes 2.5.
                                mSettingWordKadianView.setTime(timeUs / 1000000f);
                            }
                            DrawUnitScene scene = null;
                            MaterialTextLineInfo textLineInfo = null;
                            try {
                                scene = drawActiveScene(canvas, timeUs);
                                if (scene != null) {
                                    // Passing the active scene's drawers every frame makes the
                                    // material and role views edit whichever scene is currently
                                    // showing.
                                    fgTouchView.setData(scene.getMaterialDrawer(), templateOperateListener);
                                    roleTouchView.setData(scene.getDongHuaRoleDrawer(), roleOperateListener);
                                }
                                if (lineInfoDrawer != null) {
                                    canvas.save();
                                    // The overlay is drawn in a space 600 units wide; e.g. a 1080
                                    // px canvas gives a scale of 1.8. save and restore keep the
                                    // scale from reaching later drawing.
                                    float ratio = canvas.getWidth() / 600.0f;
                                    canvas.scale(ratio, ratio);
                                    textLineInfo = lineInfoDrawer.draw(canvas, timeUs);
                                    canvas.restore();
                                }
                                bgTouchView.postInvalidate();
                                fgTouchView.postInvalidate();
                                textLineListTouchView.refresh(textLineInfo);
                                roleTouchView.postInvalidate();
                                progressBar.refreshViews();
                            } catch (Exception e) {
                            }
                        }
                    });
                    drawPadView.resumeDrawPad();
                    drawPadView.resetDrawPadRunTime(startUs);
                    playing = true;
                }
            }
        });
        // The working copy of the project is cached every time playback starts.
        LocalData.get().saveCacheAV(av);
    }

    @Override
    protected void setPlaySpeed(float speed) {
        timer.setSpeed(speed);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (musicPlayer != null) {
                PlaybackParams playbackParams = musicPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                musicPlayer.setPlaybackParams(playbackParams);
                if (!timer.isRunning()) {
                    musicPlayer.pause();
                }
            }
        }
    }

    private void exportVideo(int width) {
        // The flag stops the preview callbacks from ticking or drawing while the export runs, and
        // the draft is saved first. The output size comes from getComposeDestSize with the chosen
        // width and the pad's size, so the video keeps the preview's aspect.
        exporting = true;
        saveDraft();
        int[] size = getComposeDestSize(width, drawPadView.getWidth(), drawPadView.getHeight());
        DrawPadAllExecute2 execute2 = null;
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int what) {
                dismissProgressDialog();
                exporting = false;
                showToast("视频合成失败，请重试~");
            }
        };
        try {
            execute2 = new DrawPadAllExecute2(this, size[0], size[1], getTotalDurationUs());
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure to build the exporter goes through the same error listener with -1, so the
            // progress dialog is closed and the flag cleared as on any export error.
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }

        ArrayList<PeiYinDrawUnit> peiYinUnits = collectPeiYinUnits();
        if (peiYinUnits != null && peiYinUnits.size() > 0) {
            for (PeiYinDrawUnit unit : peiYinUnits) {
                // Each voice unit is passed its begin time and its length, end minus begin, e.g.
                // 1,500,000 µs for a unit from 2,000,000 to 3,500,000, together with its volume.
                execute2.addAudioLayer(unit.getPath(), unit.getBeginTimeUs(), 0, unit.getEndTimeUs() - unit.getBeginTimeUs()).setVolume(unit.getVolume());
            }
        }
        if (bgMusic != null) {
            execute2.addAudioLayer(bgMusic.getPath(), bgMusic.getBeginTimeUs(), 0, bgMusic.getEndTimeUs() - bgMusic.getBeginTimeUs()).setVolume(bgMusic.getVolume());
        }
        execute2.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long pts, int percent) {
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        });
        execute2.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String savePath) {
                exporting = false;
                dismissProgressDialog();
                if (!TextUtils.isEmpty(savePath)) {
                    // An empty save path is treated as a failure; on success the preview screen
                    // opens with the new file.
                    VideoPreviewActivity.start(activity, savePath, "", 17, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        });
        execute2.setOnLanSongSDKErrorListener(exportErrorListener);
        // Export draws with the time the exporter passes in rather than the preview timer, using
        // the same scene and overlay drawing as preview.
        execute2.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer cl, Canvas canvas, long currentTimeUs) {
                drawActiveScene(canvas, currentTimeUs);
                if (lineInfoDrawer != null) {
                    canvas.save();
                    float ratio = canvas.getWidth() / 600f;
                    canvas.scale(ratio, ratio);
                    lineInfoDrawer.draw(canvas, currentTimeUs);
                    canvas.restore();
                }
            }
        });
        execute2.start();
    }

    /**
     * Starting a drag pauses playback; dragging and releasing seek to the fraction of the total,
     * e.g. 0.25 of 8,000,000 µs is 2,000,000. onStart starts from scratch if playback never began
     * and resumes otherwise.
     */
    private void initProgressBar() {
        progressBar = (CommonProgressBar) findViewById(R.id.progress_bar);
        progressBar.setDragListener(new IDragListener() {
            @Override
            public void onDragBegin() {
                pausePlayback();
            }

            @Override
            public void onDragEnd(float progress) {
                seekTo((long) (progress * getTotalDurationUs()));
            }

            @Override
            public void onDragging(float progress) {
                seekTo((long) (progress * getTotalDurationUs()));
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onStart() {
                if (!playing) {
                    startPlayback(0);
                } else {
                    resumePlayback();
                }
                progressBar.start();
            }
        });
        progressBar.setSceneDrawUnitChangeListener(new DrawUnitSceneExtendView.DrawUnitTimeChangeListener() {
            @Override
            public void onUnitSelected(DrawUnitScene scene, DrawUnit unit) {
                DongHuaVideoActivity.this.onUnitSelected(scene, unit);
            }

            @Override
            public void onUnitTimeChanged(DrawUnit unit) {
            }
        });
    }


    /**
     * Background music unit from importBgMusic or a draft; it starts at 0 and ends at the shorter
     * of the music length and the total. stopPlayback keeps it, so the next start recreates its
     * player.
     */
    private PeiYinDrawUnit bgMusic;

    /**
     * Stops playback and also the progress bar's own running state, so both show a paused state.
     */
    final void pause() {
        pausePlayback();
        progressBar.pause();
    }

    /**
     * Only the timer and audio stop here; the draw pad keeps running and CustomTimer.tick leaves
     * the time unchanged while halted, so frames redraw at the frozen time.
     */
    private void pausePlayback() {
        timer.halt();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        stopBgMusic();
    }

    private void resumePlayback() {
        // The timer is resumed before audio is handled because syncBgMusic plays a voice unit only
        // while the timer runs.
        drawPadView.resumeDrawPad();
        timer.start();
        // background music exists but has no player yet, so playback has to be rebuilt
        boolean restartNeeded = false;
        if (bgMusic != null && musicPlayer == null) {
            restartNeeded = true;
        }
        // Restarts a paused player at the unit's current volume; if that throws, the whole
        // playback is rebuilt. A player exists only when background music did when it was created.
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            try {
                musicPlayer.setVolume(bgMusic.getVolume(), bgMusic.getVolume());
                musicPlayer.start();
            } catch (Exception ex) {
                ex.printStackTrace();
                restartNeeded = true;
            }
        }
        syncBgMusic(timer.getTimeUs() / 1000);
        if (restartNeeded) {
            restartPlayback();
        }
    }

    private void importBgMusic() {
        // Music length in seconds becomes microseconds and is capped at the total; e.g. a 12.5 s
        // track in a 10,000,000 µs project becomes 0–10,000,000. Lyrics are converted from the
        // clip start over that length; if any exist the user is asked whether to import them.
        // Declining leaves playback as it is, and a missing file changes nothing.
        MusicSelectActivity.start(activity, true, new SelectedCallback() {
            @Override
            public void callback(Music music) {
                String path = music.getPath();
                if (FileUtils.isFileExists(path)) {
                    MediaInfo mediaInfo = new MediaInfo(path);
                    mediaInfo.prepare();
                    long duration = (long) (mediaInfo.aDuration * 1000 * 1000);
                    if (getTotalDurationUs() < duration) {
                        duration = getTotalDurationUs();
                    }
                    bgMusic = new PeiYinDrawUnit("背景音乐", path, 0, duration);
                    av.getDongHuaCacheInfo().setPeiYinDrawUnit(bgMusic);
                    ArrayList<LineInfo> lineInfos = Subtitle.lyric2LineInfos(music.getLyric(), music.getClipStartPosition(), bgMusic.getDuration());
                    if (!lineInfos.isEmpty()) {
                        PromptDialog dialog = new PromptDialog(DongHuaVideoActivity.this, "是否需要导入歌词？", new PromptDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    setLyricLines(lineInfos);
                                    restartPlayback();
                                }
                            }
                        });
                        dialog.setPositiveButton("是");
                        dialog.setNegativeButton("否");
                        dialog.show();
                    } else {
                        restartPlayback();
                    }
                }
            }
        });
    }

    private void openAudioToText() {
        // Speech recognition needs background music; the recognized words return through
        // onActivityResult.
        if (bgMusic == null) {
            ToastUtils.show(this, "背景音频不存在，请导入背景音频！");
            return;
        }
        AudioConvertTextActivity.start(activity, bgMusic.getPath(), false);
    }

    /**
     * Compares in milliseconds with both ends excluded, returning the first match in scene order;
     * e.g. for a unit at 2,000,000–3,000,000 µs, 2000 ms and 3000 ms miss and 2001 to 2999 ms hit.
     */
    private PeiYinDrawUnit findPeiYinAt(long currentPositionMs) {
        if (scenes == null) {
            return null;
        }
        for (int i = 0; i < scenes.size(); i++) {
            DrawUnitScene scene = scenes.get(i);
            PeiYinListDrawUnit peiYinListDrawUnit = scene.getPeiYinDrawUnits();
            if (peiYinListDrawUnit != null && peiYinListDrawUnit.hasPeiYin()) {
                for (PeiYinDrawUnit peiYinDrawUnit : peiYinListDrawUnit.getPeiYins()) {
                    if (currentPositionMs > peiYinDrawUnit.getBeginTimeUs() / 1000 && currentPositionMs < peiYinDrawUnit.getEndTimeUs() / 1000) {
                        return peiYinDrawUnit;
                    }
                }
            }
        }
        return null;
    }

    private void syncBgMusic(long currentPositionMs) {
        // Plays the unit under the position from its offset in ms; e.g. position 2500 ms in a unit
        // starting at 2,000,000 µs plays from 500 ms. With no unit there, or the timer halted, the
        // shared player is stopped.
        currentPeiYin = findPeiYinAt(currentPositionMs);
        if (currentPeiYin != null && timer.isRunning()) {
            long offset = currentPositionMs - currentPeiYin.getBeginTimeUs() / 1000;
            MusicPlayer.get().play(currentPeiYin.getPath(), currentPeiYin.getVolume(), (int) offset, false);
        } else {
            stopBgMusic();
        }
    }

    private void stopBgMusic() {
        MusicPlayer.get().stop();
    }

    private void seekTo(long timeUs) {
        // Ignored until playback has started. Moves the draw pad run time, the timer and the
        // background player, the last in whole milliseconds, then re-syncs the voice clip for the
        // new position.
        if (playing) {
            drawPadView.resetDrawPadRunTime(timeUs);
            timer.setTimeUs(timeUs);
            if (musicPlayer != null) {
                try {
                    musicPlayer.seekTo((int) (timeUs / 1000));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            syncBgMusic(timeUs / 1000);
        }
    }

    private void stopPlayback() {
        // Resets the timer to 0 and releases the background player so the next start builds a new
        // one; clearing playing makes seekTo ignore requests until then.
        drawPadView.stopDrawPad();
        timer.halt();
        timer.setTimeUs(0);
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        stopBgMusic();
        playing = false;
    }

    private void startBgMusic(long startMs) {
        // Keeps at most one player; with no background music nothing is created. A failure to set
        // the data source releases the new player and leaves the field null.
        if (musicPlayer != null) {
            return;
        }
        if (bgMusic == null) {
            return;
        }
        musicPlayer = new MediaPlayer();
        try {
            musicPlayer.setDataSource(bgMusic.getPath());
            musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.setVolume(bgMusic.getVolume(), bgMusic.getVolume());
                    int duration = player.getDuration();
                    // Starting points past the file's end wrap around; e.g. 70,000 ms into a
                    // 30,000 ms file starts at 10,000 ms.
                    player.seekTo((int) (startMs % duration));
                    player.start();
                }
            });
            musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Restarting on completion loops the music for as long as playback runs.
                    player.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            musicPlayer.release();
            musicPlayer = null;
            return;
        }
        musicPlayer.prepareAsync();
    }

    /**
     * Returns the first scene with begin ≤ time < end, or null if the time is past every scene, in
     * which case nothing is drawn. Within the first getAnimationUs of a scene that has a
     * predecessor, TransAnimate draws using the previous scene's transition type, so a scene's
     * type governs how it hands over to the next one.
     */
    private DrawUnitScene drawActiveScene(Canvas canvas, long timeUs) {
        DrawUnitScene activeScene = null;
        if (scenes != null) {
            int activeSceneIndex = -1;
            for (int i = 0; i < this.scenes.size(); i++) {
                DrawUnitScene scene = scenes.get(i);
                if (timeUs >= scene.getBeginTimeUs() && timeUs < scene.getEndTimeUs()) {
                    activeScene = scene;
                    activeSceneIndex = i;
                    break;
                }
            }
            if (activeScene != null) {
                // during the transition period, draw the transition from the previous scene
                if (timeUs < activeScene.getBeginTimeUs() + activeScene.getAnimationUs()) {
                    int preSceneIndex = activeSceneIndex - 1;
                    if (preSceneIndex >= 0) {
                        DrawUnitScene preScene = this.scenes.get(preSceneIndex);
                        // Transition progress is the time into the scene over the animation
                        // length; e.g. a scene starting at 5,000,000 with a 1,000,000 µs animation
                        // gives 0.25 at 5,250,000.
                        TransAnimate.draw(DongHuaVideoActivity.this, canvas, preScene.getTranslateAnimationType(), (timeUs - activeScene.getBeginTimeUs()) * 1.0f / activeScene.getAnimationUs(), timeUs, new DongHuaTransCallBack(preScene, activeScene, timeUs));
                    } else {
                        activeScene.draw(this, canvas, timeUs);
                    }
                } else {
                    activeScene.draw(this, canvas, timeUs);
                }
            }
        }
        return activeScene;
    }


    private void showMainMenu() {
        // Every button is hidden first, then the main set is shown and the back arrow hidden. The
        // voice button is rebound to open an empty dialog because showTextMenu binds the same
        // button to prefill the selected line's text.
        hideMenuButtons();
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        View mTextMenu = buttonList.findViewById(R.id.mTextMenu);
        mTextMenu.setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.change_bg_volume).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuAddShape).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuTemplate).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuBackground).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuImportAudio).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.addText).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.add_img_draw_unit).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuAddAnnouncer).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.huai_jiu_person).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.menuSticker).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.add_role).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.transition_ani).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.add_scene).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.remove_scene).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.peiyin).setVisibility(View.VISIBLE);
        buttonList.findViewById(R.id.voice_effect).setVisibility(View.VISIBLE);
        findViewById(R.id.peiyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeiYinDialog(null);
            }
        });
        findViewById(R.id.menu_back).setVisibility(View.GONE);
    }

    private void selectTransition() {
        // The chosen transition type is stored on the scene and used by drawActiveScene when this
        // scene hands over to the next; the panel needs a selected scene.
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        SettingBackgroundView dialog = new SettingBackgroundView(this);
        dialog.setUpForBookTransition(scene.getTranslateAnimationType(), new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case 142:
                        // apply to the selected scene
                        int animationType = (int) value;
                        scene.setTranslateAnimationType(animationType);
                        break;
                    case 143:
                        // apply to all scenes
                        int welcomeAnimationType = (int) value;
                        if (scenes != null) {
                            for (DrawUnitScene scene : scenes) {
                                scene.setTranslateAnimationType(welcomeAnimationType);
                            }
                        }
                        break;
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        });
        showMenuContent(dialog);
    }

    private void showPeiYinDialog(String text) {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        if (text == null) {
            text = "";
        }
        // New voice audio is appended after the scene's last voice unit: begin is that unit's end
        // and end is begin plus the audio length, capped at the scene end. E.g. scene
        // 5,000,000–10,000,000, last end 7,000,000 and 4.2 s of audio give 7,000,000–10,000,000
        // instead of 11,200,000. If the file cannot be read, nothing is added.
        PeiYinDialog dialog = new PeiYinDialog(this, text, new PeiYinDialog.OperateListener() {
            @Override
            public void onOperate(String text, String musicPath) {
                MediaInfo mediaInfo = new MediaInfo(musicPath);
                if (mediaInfo.prepare()) {
                    long duration = (long) (mediaInfo.aDuration * 1000 * 1000);
                    long lastEndTimeUs = scene.getLastPeiYinEndTimeUs();
                    long beginTimeUs = lastEndTimeUs;
                    long endTimeUs = beginTimeUs + duration;
                    if (endTimeUs > scene.getEndTimeUs()) {
                        endTimeUs = scene.getEndTimeUs();
                    }
                    PeiYinDrawUnit peiYinDrawUnit = new PeiYinDrawUnit(text, musicPath, beginTimeUs, endTimeUs);
                    scene.addPeiYin(peiYinDrawUnit);
                    progressBar.refreshSceneExtend();
                }
            }
        });
        dialog.show();
    }

    private void showVoiceEffect() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        VoiceEffectSettingView view = new VoiceEffectSettingView(this);
        // Tapping an effect stops the previous preview, plays the new one and remembers its path;
        // the stop actions clear the path. Closing the panel adds the last remembered effect to
        // the scene with the same append-and-cap rule as showPeiYinDialog.
        view.setUp(new SettingChangedListener() {
            private String currentPlayingAudioPath;

            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case -1:
                        // on leaving, add the last previewed effect to the scene
                        if (!TextUtils.isEmpty(currentPlayingAudioPath)) {
                            MediaInfo mediaInfo = new MediaInfo(currentPlayingAudioPath);
                            if (mediaInfo.prepare()) {
                                long duration = (long) (mediaInfo.aDuration * 1000 * 1000);
                                long lastEndTimeUs = scene.getLastPeiYinEndTimeUs();
                                long beginTimeUs = lastEndTimeUs;
                                long endTimeUs = beginTimeUs + duration;
                                if (endTimeUs > scene.getEndTimeUs()) {
                                    endTimeUs = scene.getEndTimeUs();
                                }
                                PeiYinDrawUnit peiYinDrawUnit = new PeiYinDrawUnit("音效", currentPlayingAudioPath, beginTimeUs, endTimeUs);
                                scene.addPeiYin(peiYinDrawUnit);
                                progressBar.refreshSceneExtend();
                            }
                        }
                        hideMenuContentLayout();
                        break;
                    case 108:
                    case 114:
                        SettingItem clapItem = (SettingItem) value;
                        MusicPlayer.get().stop();
                        MusicPlayer.get().play(clapItem.getValue());
                        currentPlayingAudioPath = clapItem.getValue();
                        break;
                    case 109:
                    case 115:
                        MusicPlayer.get().stop();
                        currentPlayingAudioPath = "";
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    @Override
    protected void onTextChange() {
        refreshText(progressBar.getSelectedDrawUnitScene());
    }

    @Override
    protected void onLineKadianFinish() {
        progressBar.invalidateLineList();
    }

    private void onSceneSelected(DrawUnitScene scene) {
        showMainMenu();
    }

    /**
     * Routes a selection to its context menu by runtime type; null returns to the main menu with
     * all selections cleared, and other types change nothing.
     */
    private void onUnitSelected(DrawUnitScene scene, DrawUnit unit) {
        if (unit == null) {
            showMainMenu();
            clearOtherSelection(null);
        } else if (unit instanceof DongHuaRoleAction) {
            showRoleActionMenu(scene, (DongHuaRoleAction) unit);
        } else if (unit instanceof MaterialTextLineInfo) {
            showTextMenu((MaterialTextLineInfo) unit);
        } else if (unit instanceof ImgDrawUnit) {
            showImageMenu((ImgDrawUnit) unit);
        } else if (unit instanceof PeiYinDrawUnit) {
            showPeiYinMenu(scene, (PeiYinDrawUnit) unit);
        }
    }

    /**
     * Context menus start from an empty row and then reveal only their own buttons.
     */
    private void hideMenuButtons() {
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        int count = buttonList.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = buttonList.getChildAt(i);
            v.setVisibility(View.GONE);
        }
    }

    private void addRoleAction(DongHuaRoleDrawUnit unit) {
        SettingDongHuaRoleView dongHuaRoleView = new SettingDongHuaRoleView(this);
        // The chosen action material is loaded through an observable wrapped by
        // ObservableDecorator; success refreshes the timeline and failure shows a toast. The
        // progress dialog is dismissed on both paths.
        dongHuaRoleView.addActionView(unit.getName(), new SettingChangedListener() {
            private void attachAction(DongHuaRoleDrawUnit drawUnit, MaterialData data, ObservableEmitter<DongHuaRoleDrawUnit> emitter) throws Exception {
                unit.addAction(DongHuaVideoActivity.this, data.getTitle(), data.getPath());
                emitter.onNext(drawUnit);
            }

            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 176:
                        MaterialData data = (MaterialData) value;
                        io.reactivex.Observable<DongHuaRoleDrawUnit> observable = io.reactivex.Observable.create(emitter -> attachAction(unit, data, emitter));
                        showProgressDialog(false, "素材导入中");
                        ObservableDecorator.decorateRx2(observable)
                                .subscribe(new io.reactivex.Observer<DongHuaRoleDrawUnit>() {
                                    @Override
                                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull DongHuaRoleDrawUnit unit) {
                                        dismissProgressDialog();
                                        progressBar.refreshSceneExtend();
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                        dismissProgressDialog();
                                        ToastUtils.show(DongHuaVideoActivity.this, "素材导入失败！");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                        break;
                }
            }
        });
        showMenuContent(dongHuaRoleView);
    }

    private void removeCurrentScene() {
        // The check on the last scene comes first so the project can never lose its final scene,
        // then a selected scene is required before confirming.
        if (scenes.size() == 1) {
            Toast.makeText(this, "最后一个场景不能删除", Toast.LENGTH_LONG).show();
            return;
        }
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        new PromptDialog(this, "确定删除场景吗？", (dialog, which) -> removeSceneConfirmed(scene, dialog, which)).show();
    }

    /** Moves each unit's begin and end by distance microseconds. */
    private static void shiftUnits(ArrayList<? extends DrawUnit> units, long distance) {
        for (DrawUnit unit : units) {
            long newBeginTime = unit.getBeginTimeUs() + distance;
            long newEndTime = unit.getEndTimeUs() + distance;
            unit.setBeginTimeUs(newBeginTime);
            unit.setEndTimeUs(newEndTime);
        }
    }

    /**
     * Removing a scene pulls the scene that immediately follows back to the removed scene's
     * start, and every later scene moves back by the same distance. Names are then renumbered by
     * position and the length is recomputed from the last scene.
     */
    private void removeSceneConfirmed(DrawUnitScene scene, Dialog dialog, boolean which2) {
        dialog.dismiss();
        if (which2) {
            int currentIndex = scenes.indexOf(scene);
            DrawUnitScene nextScene = null;
            int nextSceneIndex = currentIndex + 1;
            if (nextSceneIndex >= 0 && nextSceneIndex < scenes.size()) {
                nextScene = scenes.get(nextSceneIndex);
            }
            // the following scenes move back so the next one takes over the removed scene's start time
            if (nextScene != null) {
                // The distance is negative; e.g. removing a scene at 5,000,000–10,000,000 whose
                // successor runs 10,000,000–14,000,000 gives −5,000,000, and the successor becomes
                // 5,000,000–9,000,000. getDuration is scaled by 1000 here to microseconds, and
                // material units, role actions and voice units move by the same amount.
                long distance = scene.getBeginTimeUs() - nextScene.getBeginTimeUs();
                for (int j = nextSceneIndex; j < scenes.size(); j++) {
                    nextScene = scenes.get(j);
                    long duration = nextScene.getDuration() * 1000;
                    nextScene.setBeginTimeUs(nextScene.getBeginTimeUs() + distance);
                    nextScene.setEndTimeUs(nextScene.getBeginTimeUs() + duration);
                    shiftUnits(nextScene.getMaterialDrawer().getAllDrawUnits(), distance);
                    ArrayList<DongHuaRoleDrawUnit> roleUnits = nextScene.getDongHuaRoles();
                    for (DongHuaRoleDrawUnit unit : roleUnits) {
                        shiftUnits(unit.getActions(), distance);
                    }
                    PeiYinListDrawUnit peiYinDrawUnits = nextScene.getPeiYinDrawUnits();
                    if (peiYinDrawUnits != null) {
                        shiftUnits(peiYinDrawUnits.getPeiYins(), distance);
                    }
                }
            }
            // Removing the final scene skips the shift, so the total simply shrinks to the
            // previous scene's end.
            scenes.remove(scene);
            av.getDongHuaCacheInfo().removeScene(scene.getInfo());
            // Names are rewritten by position so they stay numbered from one after a removal.
            for (int i = 0; i < scenes.size(); i++) {
                DrawUnitScene s = scenes.get(i);
                s.setName("场景" + (i + 1));
            }
            // The removed scene may have been the selected one, so the selection is cleared before
            // the total is recomputed.
            progressBar.clearSceneSelection();
            updateDuration();
        }
    }

    private void addDongHuaRole() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        SettingDongHuaRoleView view = new SettingDongHuaRoleView(this);
        // The picked role is built through an observable at 300 logical units wide, with height
        // following the pad aspect and a first action lasting 1,000,000 µs from the scene start;
        // it is added to the scene in onNext, and a failure only shows a toast.
        view.setUpRoleXiLie(new SettingChangedListener() {
            private void importRole(MaterialData data, DrawUnitScene scene, ObservableEmitter<DongHuaRoleDrawUnit> emitter) throws Exception {
                float width = 300;
                float height = drawPadView.getHeight() * 300.0f / drawPadView.getWidth();
                DongHuaRoleDrawUnit dongHuaRoleDrawUnit = DongHuaRoleDrawUnit.createRole(DongHuaVideoActivity.this, data.getCategory(), width, height, data.getTitle(), data.getPath(), scene.getBeginTimeUs(), scene.getBeginTimeUs() + 1000 * 1000);
                emitter.onNext(dongHuaRoleDrawUnit);
            }

            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 176:
                        MaterialData data = (MaterialData) value;
                        io.reactivex.Observable<DongHuaRoleDrawUnit> observable = io.reactivex.Observable.create(emitter -> importRole(data, scene, emitter));
                        showProgressDialog(false, "素材导入中");
                        ObservableDecorator.decorateRx2(observable)
                                .subscribe(new io.reactivex.Observer<DongHuaRoleDrawUnit>() {
                                    @Override
                                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull DongHuaRoleDrawUnit role) {
                                        dismissProgressDialog();
                                        scene.addDongHuaRole(role);
                                        progressBar.refreshSceneExtend();
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                        dismissProgressDialog();
                                        ToastUtils.show(DongHuaVideoActivity.this, "素材导入失败！");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    private void addScene2() {
        // Appends a 5,000,000 µs scene starting at the current last scene's end, named by count,
        // e.g. the third scene becomes 场景3; its info is added to the cache so drafts include it.
        DrawUnitScene tail = scenes.get(scenes.size() - 1);
        String sceneName = "场景" + (scenes.size() + 1);
        DrawUnitScene newScene = new DrawUnitScene(sceneName, tail.getEndTimeUs(), tail.getEndTimeUs() + 5000 * 1000);
        newScene.initBgTemplate(this, vertical);
        scenes.add(newScene);
        av.getDongHuaCacheInfo().getScenes().add(newScene.getInfo());
        updateDuration();
    }

    /**
     * Total length is the last scene's end, which works because scenes are contiguous and ordered.
     */
    private void updateDuration() {
        DrawUnitScene tail = scenes.get(scenes.size() - 1);
        durationUs = tail.getEndTimeUs();
        progressBar.setDuration(durationUs);
    }

    private long getTotalDurationUs() {
        return durationUs;
    }

    /**
     * Stretches a unit over its scene; a null unit is ignored.
     */
    private void setUnitTimeRange(DrawUnitScene scene, DrawUnit unit) {
        if (unit != null) {
            unit.setBeginTimeUs(scene.getBeginTimeUs());
            unit.setEndTimeUs(scene.getEndTimeUs());
        }
    }

    /**
     * Shows only delete and volume buttons for the voice unit; deletion asks first, and the volume
     * change is stored on the unit, where export reads it.
     */
    private void showPeiYinMenu(DrawUnitScene scene, PeiYinDrawUnit unit) {
        hideMenuButtons();
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        View removeButton = buttonList.findViewById(R.id.remove_peiyin);
        View changeVolume = buttonList.findViewById(R.id.change_pei_yin_volume);
        removeButton.setVisibility(View.VISIBLE);
        changeVolume.setVisibility(View.VISIBLE);
        removeButton.setOnClickListener(new View.OnClickListener() {
            private void removePeiYinUnit(DrawUnitScene scene, PeiYinDrawUnit unit, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    scene.removePeiYin(unit);
                    showMainMenu();
                    progressBar.refreshSceneExtend();
                }
            }

            @Override
            public void onClick(View v) {
                new PromptDialog(DongHuaVideoActivity.this, "确定要删除吗？", (dialog, which) -> removePeiYinUnit(scene, unit, dialog, which)).show();
            }
        });
        changeVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeDialog(unit.getName(), unit.getVolume(), new VolumeChangeListener() {
                    @Override
                    public void onVolumeChanged(float volume) {
                        unit.setVolume(volume);
                    }
                });
            }
        });
    }

    /**
     * Selects the role owning the action in the role view. Each button repeats the owner lookup
     * when clicked, so it sees the scene's current role lists, and key frame and fix frame changes
     * are allowed only when the timer time lies within the role's begin and end, both inclusive.
     */
    private void showRoleActionMenu(DrawUnitScene scene, DongHuaRoleAction action) {
        hideMenuButtons();
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        View addKeyFrame = buttonList.findViewById(R.id.add_key_frame);
        View removeKeyFrame = buttonList.findViewById(R.id.remove_key_frame);
        View addFixFrame = buttonList.findViewById(R.id.add_fix_frame);
        View removeFixFrame = buttonList.findViewById(R.id.remove_fix_frame);
        addKeyFrame.setVisibility(View.VISIBLE);
        removeKeyFrame.setVisibility(View.VISIBLE);
        addFixFrame.setVisibility(View.VISIBLE);
        removeFixFrame.setVisibility(View.VISIBLE);
        DongHuaRoleDrawUnit activeRole = null;
        for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
            int index = role.getActions().indexOf(action);
            if (index > -1) {
                activeRole = role;
                break;
            }
        }
        roleTouchView.setTouchedDrawUnit(activeRole);
        clearOtherSelection(roleTouchView);
        View addAction = findViewById(R.id.add_role_action);
        View removeAction = findViewById(R.id.remove_role_action);
        findViewById(R.id.add_role_action).setVisibility(View.VISIBLE);
        findViewById(R.id.remove_role_action).setVisibility(View.VISIBLE);
        addAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole != null) {
                    addRoleAction(activeRole);
                }
            }
        });
        removeAction.setOnClickListener(new View.OnClickListener() {
            private void removeRoleAction(DrawUnitScene scene, DongHuaRoleAction action, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    DongHuaRoleDrawUnit activeRole = null;
                    for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                        int index = role.getActions().indexOf(action);
                        if (index > -1) {
                            activeRole = role;
                            break;
                        }
                    }
                    if (activeRole != null) {
                        ArrayList<DongHuaRoleAction> actions = activeRole.getActions();
                        DrawUnit next = null;
                        int nextIndex = actions.indexOf(action) + 1;
                        if (nextIndex >= 0 && nextIndex < actions.size()) {
                            next = actions.get(nextIndex);
                        }
                        activeRole.getActions().remove(action);
                        // the following action starts where the removed one started
                        if (next != null) {
                            next.setBeginTimeUs(action.getBeginTimeUs());
                        }
                        // A role left without actions is removed from the scene.
                        if (activeRole.getActions().size() == 0) {
                            scene.getDongHuaRoles().remove(activeRole);
                        }
                        showMainMenu();
                        progressBar.refreshSceneExtend();
                    }
                }
            }

            @Override
            public void onClick(View v) {
                new PromptDialog(DongHuaVideoActivity.this, "确定要删除吗？", (dialog, which) -> removeRoleAction(scene, action, dialog, which)).show();
            }
        });
        addKeyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请在进度条上选中一个动作", Toast.LENGTH_LONG).show();
                    return;
                }
                long beginTimeUs = activeRole.getBeginTimeUs();
                long endTimeUs = activeRole.getEndTimeUs();
                long timeUs = timer.getTimeUs();
                if (timeUs >= beginTimeUs && timeUs <= endTimeUs) {
                    activeRole.addKeyFrame(timeUs);
                    progressBar.invalidateSceneExtend();
                } else {
                    Toast.makeText(DongHuaVideoActivity.this, "请将进度条动到正确的位置", Toast.LENGTH_LONG).show();
                }
            }
        });
        removeKeyFrame.setOnClickListener(new View.OnClickListener() {
            private void removeKeyFrame(DongHuaRoleDrawUnit unit, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    if (!unit.removeSelectedKeyFrame()) {
                        Toast.makeText(DongHuaVideoActivity.this, "请移动进度条，让指针与要删除的关键帧对齐", Toast.LENGTH_LONG).show();
                    } else {
                        progressBar.invalidateSceneExtend();
                    }
                }
            }

            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole == null) {
                    return;
                }
                DongHuaRoleDrawUnit finalActiveRole = activeRole;
                new PromptDialog(DongHuaVideoActivity.this, "确定删除关键帧吗？", (dialog, which) -> removeKeyFrame(finalActiveRole, dialog, which)).show();
            }
        });
        addFixFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请在进度条上选中一个动作", Toast.LENGTH_LONG).show();
                    return;
                }
                long beginTimeUs = activeRole.getBeginTimeUs();
                long endTimeUs = activeRole.getEndTimeUs();
                long timeUs = timer.getTimeUs();
                if (timeUs >= beginTimeUs && timeUs <= endTimeUs) {
                    // A non-null result means a fix frame already covers this time, so a second
                    // one is refused.
                    long[] fixFrame = activeRole.getFixFrame(timeUs);
                    if (fixFrame != null) {
                        Toast.makeText(DongHuaVideoActivity.this, "当前时间已设置了定格，不能重复设置！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DongHuaRoleDrawUnit role = activeRole;
                    // A default fix frame lasting 1,000,000 µs is added right away and playback
                    // paused. The panel's 163 action then re-adds it from the same start with end
                    // (long)(value × 1000) later; e.g. a value of 1500 gives an end 1,500,000
                    // after the start.
                    activeRole.addFixFrame(timeUs, timeUs + 1000 * 1000);
                    SettingDongHuaRoleView view = new SettingDongHuaRoleView(DongHuaVideoActivity.this);
                    view.setUpForSetFixFrame(new SettingChangedListener() {
                        @Override
                        public void onItemClick(int action, Object value) {
                            switch (action) {
                                case -1:
                                    hideMenuContentLayout();
                                    progressBar.invalidateSceneExtend();
                                    break;
                                case 163:
                                    float time = (float) value;
                                    long endTimeUs = (long) (time * 1000.0f) + timeUs;
                                    role.addFixFrame(timeUs, endTimeUs);
                                    break;
                            }
                        }
                    });
                    showMenuContent(view);
                    pause();
                } else {
                    Toast.makeText(DongHuaVideoActivity.this, "请将进度条动到正确的位置", Toast.LENGTH_LONG).show();
                }
            }
        });
        removeFixFrame.setOnClickListener(new View.OnClickListener() {
            private void removeFixFrame(DongHuaRoleDrawUnit unit, long[] fixFrame, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    // The first element of the found fix frame is its start, which identifies the
                    // frame to remove.
                    unit.removeFixFrame(fixFrame[0]);
                    progressBar.invalidateSceneExtend();
                }
            }

            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请在进度条上选中一个动作", Toast.LENGTH_LONG).show();
                    return;
                }
                long beginTimeUs = activeRole.getBeginTimeUs();
                long endTimeUs = activeRole.getEndTimeUs();
                long timeUs = timer.getTimeUs();
                if (timeUs >= beginTimeUs && timeUs <= endTimeUs) {
                    long[] fixFrame = activeRole.getFixFrame(timeUs);
                    if (fixFrame == null) {
                        Toast.makeText(DongHuaVideoActivity.this, "当前时间没有设置定格，不能删除！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DongHuaRoleDrawUnit role = activeRole;
                    new PromptDialog(DongHuaVideoActivity.this, "确定删除吗？", (dialog, which) -> removeFixFrame(role, fixFrame, dialog, which)).show();
                } else {
                    Toast.makeText(DongHuaVideoActivity.this, "请将进度条动到正确的位置", Toast.LENGTH_LONG).show();
                }
            }
        });
        View setAnimation = buttonList.findViewById(R.id.text_set_animation);
        setAnimation.setVisibility(View.VISIBLE);
        setAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DongHuaRoleDrawUnit activeRole = null;
                for (DongHuaRoleDrawUnit role : scene.getDongHuaRoles()) {
                    int index = role.getActions().indexOf(action);
                    if (index > -1) {
                        activeRole = role;
                        break;
                    }
                }
                if (activeRole != null) {
                    setImgDrawUnitAnimation(activeRole);
                }
            }
        });
    }

    /**
     * Text units get key point, animation and voice buttons; the voice dialog is prefilled with
     * the line's text, and the key point action works on this line alone.
     */
    private void showTextMenu(MaterialTextLineInfo drawUnit) {
        hideMenuButtons();
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        View kadianButton = buttonList.findViewById(R.id.text_kadian);
        View setAnimation = buttonList.findViewById(R.id.text_set_animation);
        View peiyin = buttonList.findViewById(R.id.peiyin);
        fgTouchView.setTouchedDrawUnit(drawUnit);
        clearOtherSelection(fgTouchView);
        kadianButton.setVisibility(View.VISIBLE);
        setAnimation.setVisibility(View.VISIBLE);
        peiyin.setVisibility(View.VISIBLE);
        kadianButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LineInfo> infos = new ArrayList<>();
                infos.add(drawUnit.getLineInfo());
                setKadian(infos);
            }
        });
        setAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineAnimation(null, drawUnit.getLineInfo());
            }
        });
        peiyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeiYinDialog(drawUnit.getLineInfo().getStr());
            }
        });
    }

    /**
     * Menu for an overlay line picked on the timeline; here the key point action covers every
     * overlay line, and null returns to the main menu.
     */
    private void showLineInfoMenu(LineInfo lineInfo) {
        if (lineInfo == null) {
            showMainMenu();
            clearOtherSelection(null);
            return;
        }
        hideMenuButtons();
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        View setAnimation = buttonList.findViewById(R.id.text_set_animation);
        setAnimation.setVisibility(View.VISIBLE);
        setAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineAnimation(null, lineInfo);
            }
        });
        View kadianButton = buttonList.findViewById(R.id.text_kadian);
        kadianButton.setVisibility(View.VISIBLE);
        kadianButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKadian(lineInfoDrawer.getAllLineInfos());
            }
        });
    }

    /**
     * Background images are selected in the background view and others in the material view, so
     * the key frame and animation buttons act on the right layer.
     */
    private void showImageMenu(ImgDrawUnit drawUnit) {
        hideMenuButtons();
        findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
        LinearLayout buttonList = findViewById(R.id.menu_list_view);
        View addKeyFrame = buttonList.findViewById(R.id.add_key_frame);
        View removeKeyFrame = buttonList.findViewById(R.id.remove_key_frame);
        View setAnimation = buttonList.findViewById(R.id.text_set_animation);
        if (drawUnit != null && drawUnit.isBg()) {
            bgTouchView.setTouchedDrawUnit(drawUnit);
            clearOtherSelection(bgTouchView);
        } else {
            fgTouchView.setTouchedDrawUnit(drawUnit);
            clearOtherSelection(fgTouchView);
        }
        addKeyFrame.setVisibility(View.VISIBLE);
        removeKeyFrame.setVisibility(View.VISIBLE);
        setAnimation.setVisibility(View.VISIBLE);
        setAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImgDrawUnitAnimation(drawUnit);
            }
        });
        addKeyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawUnit == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请在进度条上选中一个素材", Toast.LENGTH_LONG).show();
                    return;
                }
                long beginTimeUs = drawUnit.getBeginTimeUs();
                long endTimeUs = drawUnit.getEndTimeUs();
                long timeUs = timer.getTimeUs();
                if (timeUs >= beginTimeUs && timeUs <= endTimeUs) {
                    drawUnit.addKeyFrame(timeUs);
                    progressBar.invalidateSceneExtend();
                } else {
                    Toast.makeText(DongHuaVideoActivity.this, "请将进度条动到正确的位置", Toast.LENGTH_LONG).show();
                }
            }
        });
        removeKeyFrame.setOnClickListener(new View.OnClickListener() {
            private void removeKeyFrame(ImgDrawUnit unit, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    if (!unit.removeSelectedKeyFrame()) {
                        Toast.makeText(DongHuaVideoActivity.this, "请移动进度条，让指针与要删除的关键帧对齐", Toast.LENGTH_LONG).show();
                    } else {
                        progressBar.invalidateSceneExtend();
                    }
                }
            }

            @Override
            public void onClick(View v) {
                if (drawUnit == null) {
                    Toast.makeText(DongHuaVideoActivity.this, "请在进度条上选中一个素材", Toast.LENGTH_LONG).show();
                    return;
                }
                new PromptDialog(DongHuaVideoActivity.this, "确定删除关键帧吗？", (dialog, which) -> removeKeyFrame(drawUnit, dialog, which)).show();
            }
        });
    }

    /**
     * Collects voice units from all scenes in scene order for export; returns null only when there
     * is no scene list.
     */
    private ArrayList<PeiYinDrawUnit> collectPeiYinUnits() {
        if (scenes == null) {
            return null;
        }
        ArrayList<PeiYinDrawUnit> peiYinDrawUnits = new ArrayList<>();
        for (DrawUnitScene scene : scenes) {
            PeiYinListDrawUnit peiYinListDrawUnit = scene.getPeiYinDrawUnits();
            if (peiYinListDrawUnit != null) {
                if (peiYinListDrawUnit.hasPeiYin()) {
                    peiYinDrawUnits.addAll(peiYinListDrawUnit.getPeiYins());
                }
            }
        }
        return peiYinDrawUnits;
    }

    /**
     * Builds a new drawer over the current lines and hands it to the text layer, replacing any
     * earlier drawer. Deleting pauses, removes the line from drawer and view, and reloads the
     * timeline's line list.
     */
    private void initTextLineList() {
        if (continueLineInfos == null) {
            return;
        }
        lineInfoDrawer = new LineInfoListDrawer(this, continueLineInfos);
        textLineListTouchView.setData(lineInfoDrawer, new MaterialTextLineListTouchView.OperateListener() {
            private void removeTextLine(MaterialTextLineInfo textLineInfo, Dialog dialog, boolean which2) {
                dialog.dismiss();
                if (which2) {
                    if (lineInfoDrawer != null) {
                        lineInfoDrawer.onRemove(DongHuaVideoActivity.this, textLineInfo);
                        textLineListTouchView.onDrawUnitRemoved(textLineInfo);
                        progressBar.showLineInfos(lineInfoDrawer.getAllLineInfos(), null, true, true);
                    }
                }
            }

            @Override
            public void onBeginOperateDrawUnit(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo drawUnit) {
                if (drawUnit != null) {
                    pause();
                }
            }

            @Override
            public void onDrawUnitDelete(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo textLineInfo) {
                if (textLineInfo != null) {
                    pause();
                }
                new PromptDialog(DongHuaVideoActivity.this, "确定删除吗？", (dialog, which) -> removeTextLine(textLineInfo, dialog, which)).show();
            }

            @Override
            public void onDrawUnitModify(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo textLineInfo) {
                modifyTextLine(lineInfoDrawer, textLineInfo, drawPadView);
            }

            @Override
            public void onDrawUnitPosChange(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo textLineInfo) {

            }

            @Override
            public void onDrawUnitSelected(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo materialTextLineInfo) {
                if (materialTextLineInfo != null) {
                    pause();
                    if (materialTextLineInfo != null) {
                        clearOtherSelection(textLineListTouchView);
                    }
                    selectTextLine(materialTextLineInfo);
                }
            }

            @Override
            public void onTextWordEdit(MaterialTextLineListTouchView textLineListTouchView, MaterialTextLineInfo textLineInfo) {
                MaterialTextLineInfo[] infos = lineInfoDrawer.getRecentTextLines(textLineInfo);
                if (infos == null) {
                    ToastUtils.show(DongHuaVideoActivity.this, "数据错误，请重新选择");
                    return;
                }
                // The edit window lies between the previous line's end and the next line's begin,
                // in ms; e.g. a previous line at 1000 lasting 1500 and a next line at 6000 allow
                // 2500 to 6000. Missing neighbours fall back to 0 and the total.
                long totalMs = getTotalDurationUs() / 1000;
                long limitFloorTimeMs = (infos[0] == null) ? 0 : (infos[0].getLineInfo().getBeginTime() + infos[0].getLineInfo().getDuration());
                long limitCeilTimeMs = (infos[1] == null) ? totalMs : infos[1].getLineInfo().getBeginTime();
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, textLineInfo.getLineInfo());
                new SubtitleEditor(DongHuaVideoActivity.this).edit(subtitle, true, limitFloorTimeMs, limitCeilTimeMs, true, new SubtitleEditor.EditCallback() {
                    @Override
                    public void onEditComplete(Subtitle subtitle, boolean goBack) {
                        if (!goBack) {
                            Subtitle.subtitle2LineInfo(DongHuaVideoActivity.this, textLineInfo.getLineInfo(), subtitle);
                            lineInfoDrawer.initText(DongHuaVideoActivity.this);
                        } else {
                            ArrayList<LineInfo> lineInfos = lineInfoDrawer.getAllLineInfos();
                            Subtitle.setAllLineInfos(lineInfos, subtitle);
                            lineInfoDrawer.initText(DongHuaVideoActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads all overlay lines into the timeline with the given line highlighted, then shows the
     * line menu for it, or the main menu when null.
     */
    private void selectTextLine(MaterialTextLineInfo materialTextLineInfo) {
        String activeLineInfoId = materialTextLineInfo != null ? materialTextLineInfo.getLineInfo().getId() : "";
        progressBar.showLineInfosWithListener(lineInfoDrawer.getAllLineInfos(), activeLineInfoId, false, false, new LineInfoListView.LineInfoTimeChangeListener() {
            @Override
            public void onSelected(LineInfo lineInfo) {
                showLineInfoMenu(lineInfo);
            }

            @Override
            public void onPunchClicked(LineInfo lineInfo) {

            }

            @Override
            public void onTimeChanged(LineInfo lineInfo) {

            }

            @Override
            public void onSettingClicked(LineInfo lineInfo) {

            }
        });
        if (materialTextLineInfo == null) {
            showLineInfoMenu(null);
        } else {
            showLineInfoMenu(materialTextLineInfo.getLineInfo());
        }
    }

    /**
     * Replaces all overlay lines, giving each its index in the new list, and stores the list in
     * the cache for drafts before rebuilding the drawer and selecting the text layer.
     */
    private void setLyricLines(ArrayList<LineInfo> infos) {
        if (continueLineInfos == null) {
            continueLineInfos = new ArrayList<>();
        }
        continueLineInfos.clear();
        for (int i = 0; i < infos.size(); i++) {
            LineInfo lineInfo = infos.get(i);
            continueLineInfos.add(new MaterialTextLineInfo(lineInfo, null, i));
        }
        av.getDongHuaCacheInfo().setContinueLineInfos(continueLineInfos);
        initTextLineList();
        textLineListTouchView.setSelected();
        clearOtherSelection(textLineListTouchView);
        selectTextLine(null);
    }

    private void addHuaiJiuPerson() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        // Action 136 builds an image from the picked item through an observable, 300 logical units
        // wide and spanning the scene, and adds it on success; -1 closes the panel.
        settingBackgroundView.setUpForHuaiJiuPerson(new SettingChangedListener() {
            private void importPerson(SettingItem item, DrawUnitScene scene, ObservableEmitter<ImgDrawUnit> emitter) throws Exception {
                float width = 300;
                float height = drawPadView.getHeight() * 300.0f / drawPadView.getWidth();
                ImgDrawUnit drawUnit = ImgDrawUnit.createImgDrawUnit(DongHuaVideoActivity.this, item.getValue(), width, height);
                setUnitTimeRange(scene, drawUnit);
                emitter.onNext(drawUnit);
            }

            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 136:
                        if (value instanceof SettingItem) {
                            SettingItem item = (SettingItem) value;
                            io.reactivex.Observable<ImgDrawUnit> observable = io.reactivex.Observable.create(emitter -> importPerson(item, scene, emitter));
                            showProgressDialog(false, "素材导入中");
                            ObservableDecorator.decorateRx2(observable)
                                    .subscribe(new io.reactivex.Observer<ImgDrawUnit>() {
                                        @Override
                                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@io.reactivex.annotations.NonNull ImgDrawUnit drawUnit) {
                                            dismissProgressDialog();
                                            scene.addDrawUnit(drawUnit);
                                            progressBar.refreshSceneExtend();
                                        }

                                        @Override
                                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                            dismissProgressDialog();
                                            ToastUtils.show(DongHuaVideoActivity.this, "素材导入失败！");
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                        break;
                }
            }
        });
        showMenuContent(settingBackgroundView);
    }

    private void addAnnouncer() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        SettingHandDrawAnnouncerView view = new SettingHandDrawAnnouncerView(this);
        // Same flow as the previous panel, with action 13 carrying the picked item.
        view.setUp(new SettingChangedListener() {
            private void importAnnouncer(SettingItem item, DrawUnitScene scene, ObservableEmitter<ImgDrawUnit> emitter) throws Exception {
                float width = 300;
                float height = drawPadView.getHeight() * 300.0f / drawPadView.getWidth();
                ImgDrawUnit drawUnit = ImgDrawUnit.createImgDrawUnit(DongHuaVideoActivity.this, item.getValue(), width, height);
                setUnitTimeRange(scene, drawUnit);
                emitter.onNext(drawUnit);
            }

            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 13:
                        if (value instanceof SettingItem) {
                            SettingItem item = (SettingItem) value;
                            io.reactivex.Observable<ImgDrawUnit> observable = io.reactivex.Observable.create(emitter -> importAnnouncer(item, scene, emitter));
                            showProgressDialog(false, "素材导入中");
                            ObservableDecorator.decorateRx2(observable)
                                    .subscribe(new io.reactivex.Observer<ImgDrawUnit>() {
                                        @Override
                                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@io.reactivex.annotations.NonNull ImgDrawUnit drawUnit) {
                                            dismissProgressDialog();
                                            scene.addDrawUnit(drawUnit);
                                            progressBar.refreshSceneExtend();
                                        }

                                        @Override
                                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                            dismissProgressDialog();
                                            ToastUtils.show(DongHuaVideoActivity.this, "素材导入失败！");
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    private void selectBackground() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        menuContentLayout.removeAllViews();
        SettingBackgroundView dialog = new SettingBackgroundView(this);
        dialog.setUpForDongHuaBg(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object value) {
                switch (action) {
                    // Colour and picture replace each other: a colour clears the background image,
                    // and a picture is stretched over the scene and clears the colour.
                    case 7:
                        // background color
                        SettingItem selectBgItem = (SettingItem) value;
                        scene.setImgBackground(null);
                        scene.setBgColor(selectBgItem.getValue());
                        break;
                    case 8:
                        // background picture
                        String selectPic = ((SettingItem) value).getValue();
                        ImgDrawUnit unit = scene.setImgBackground(selectPic);
                        setUnitTimeRange(scene, unit);
                        scene.setBgColor(null);
                        break;
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        });
        showMenuContent(dialog);
    }

    private void addImage() {
        DrawUnitScene scene = progressBar.getSelectedDrawUnitScene();
        if (scene == null) {
            Toast.makeText(this, "请选择一个场景", Toast.LENGTH_LONG).show();
            return;
        }
        // The picked file must exist; it becomes an image 300 logical units wide spanning the
        // scene, otherwise a toast asks for another file.
        new MediaSelector(this).selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        float width = 300;
                        float height = drawPadView.getHeight() * 300.0f / drawPadView.getWidth();
                        ImgDrawUnit drawUnit = ImgDrawUnit.createImgDrawUnit(DongHuaVideoActivity.this, path, width, height);
                        setUnitTimeRange(scene, drawUnit);
                        scene.addDrawUnit(drawUnit);
                        progressBar.refreshSceneExtend();
                        return;
                    }
                }
                ToastUtils.show(DongHuaVideoActivity.this, "文件不存在，请选择其他素材！");
            }
        });
    }
}
