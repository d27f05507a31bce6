/*
 * Edits a text video built from one audio track. The AV project comes from the intent, and its
 * subtitles and titles are turned into two LineInfo lists. A background, an optional RongTu layer
 * and an AudioConfig are built from it, and all of these go to DrawPadViewPlayer for preview.
 * Every settings panel reports through the shared settingListener, keyed by an action number;
 * handlers change av, often the matching lineInfos as well, and then either re-init captions on
 * the player or call refreshPreview, which restarts playback and writes av to the recovery cache.
 * Bottom panels slide in while the player scales down. Saving composes the video through the
 * player, and leaving asks whether to keep a draft.
 */
package com.dalmeren.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.LoadingDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.frames.AudioPreviewProgressBar;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.SubtitleEditActivity;
import com.dalmeren.subtitles.TextEditActivity2;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.entity.TextTranslate;
import com.dalmeren.subtitles.entity.TextTranslateBody;
import com.dalmeren.subtitles.entity.TextTranslateResult;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.AudioSettingBackgroundView;
import com.dalmeren.subtitles.subviews.AudioSettingEffectView;
import com.dalmeren.subtitles.subviews.AudioSettingStyleView;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingScaleFragment;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
import com.dalmeren.subtitles.subviews.VoiceChangeEffectView;
import com.dalmeren.text.impl.VoiceChangeTest;
import com.dalmeren.text.impl.VoiceType;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.GsonUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.GifBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 音频文字视频编辑Activity
 */
public class AudioSubtitleEditActivity extends BaseActivity {

    /**
     * Project model that every handler reads and changes in place. It is replaced as a whole when
     * SubtitleEditActivity returns on request code 1, and refreshPreview writes it to the recovery
     * cache each time it runs.
     */
    private AV av;
    /**
     * Audio path captured once in initViews. Voice changes always start from this path, not from
     * av's current path, so applying two effects in a row never stacks them, and choosing the
     * origin voice copies it back into av.
     */
    private String audioPath;
    /**
     * Filled from the audio's MediaInfo in the player's onPrepared callback; the progress bar
     * total is taken from av.getDuration() instead.
     */
    private float audioDuration;

    DrawPadViewPlayer playerView;         // 视频播放器View
    ViewGroup menuLayout;                 // 底部功能栏布局
    AudioPreviewProgressBar progressBar;          // 预览进度条

    LinearLayout bottomLayout;            // 底部总布局
    LinearLayout menuContentLayout;       // 功能详情区布局

    private SettingTitleView titleSettingView;          // 标题编辑布局
    private AudioSettingStyleView styleView;         // 音频风格设置布局
    private AudioSettingEffectView effectView;        // 音频特效设置布局
    private AudioSettingBackgroundView backgroundView;    // 音频背景设置布局

    private SettingMusicView musicView;           // 音乐设置
    private VoiceChangeEffectView voiceChangeView;  // 变声设置

    private SettingScaleView scaleView;  // 比例设置

    /**
     * Set by showMenuPage and cleared by hideMenuContentLayout. onBackPressed checks it first, so
     * while it is true Back closes the panel instead of leaving the screen.
     */
    private boolean menuShowing = false;
    /**
     * Guards hideTitleEditPanel so its animation runs only while the flag is set; the method
     * clears the flag before animating. onBackPressed checks it after menuShowing.
     */
    private boolean titleEditing = false;
    /**
     * Checked by onBackPressed: if its text is still the default prompt when title editing is
     * closed, the title is removed again.
     */
    private Subtitle selectedTitle;
    /**
     * Index into av.getTitles() for the title-setting actions 23 to 30 and applyTitleTypeface.
     * Each of them checks the range first and does nothing when the index is outside it.
     */
    private int selectedTitleIndex;

    /**
     * One listener shared by the panels that showMenuPage creates. It is assigned in initViews, so
     * showMenuPage must not run before initViews has finished.
     */
    private SettingChangedListener settingListener;

    /**
     * Used by buildBackground to pull the video track out of a video background file.
     */
    private VideoEditor videoEditor = new VideoEditor();

    // 字幕行信息集合
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();

    // 标题行信息集合
    private ArrayList<LineInfo> titleLineInfos = new ArrayList<>();

    /**
     * Render-side form of av.getBackground(). setBackgroundByType rebuilds it for every non-RongTu
     * type, and cropBackground picks its crop image by its concrete subclass.
     */
    private VideoBackground background;
    /**
     * Jump-icon bitmap. It is recreated by refreshPreview and applyJumpIcon from av's emoji name.
     */
    private Bitmap emojiBitmap;

    /**
     * Null whenever av has no RongTu background value; buildRongTu is rerun when type 3 is set.
     */
    private RongTu rongTu;
    /**
     * Only its pending callbacks are dropped in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Mix settings for the player. mOrgVolume is the voice-track volume; music path and volume are
     * copied from av's Music, and start and end positions are multiplied by 1000, so a start of 5
     * becomes 5000.
     */
    private AudioConfig audioConfig;

    /**
     * This and the next three fields are only assigned by hideTitleEditPanel, which stores the
     * animators it builds.
     */
    private ObjectAnimator bottomAnimator;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator scaleAnimator;
    private AnimatorSet animatorSet;
    /**
     * Canvas ratio handed to the player on each refresh. It stays 0 until initViews copies
     * av.getScaleRatio(), and action 42 replaces it with SettingScaleFragment's ratio for the
     * chosen index.
     */
    private float scaleRatio = 0;
    /**
     * Built in initViews and handed to the player along with av's material template.
     */
    private MaterialTemplateTouchView.OperateListener operateListener;

    /**
     * Pauses the player and the progress bar together, so the bar does not keep advancing while
     * playback is stopped. Used before opening the title editor and in onPause.
     */
    private void pausePlayers() {
        playerView.pause();

        progressBar.pause();
    }

    /**
     * Rebuilds only the title LineInfos; the subtitle lineInfos keep their current objects. It
     * then does a reset refresh, so every title change restarts the preview.
     */
    private void refreshTitles() {
        reloadTitleLineInfos();
        refreshPreview(true);
    }

    /**
     * Recomputes the emoji bitmap and pushes the ratio and the duration to the player, with
     * milliseconds turned into seconds (15000 ms becomes 15.0). It then restarts the player with
     * all the current state inside onNext. The progress dialog is shown before subscribing and
     * dismissed in either onNext or onError.
     */
    private void refreshPreview(boolean isReset) {
        emojiBitmap = createEmojiBitmap();

        playerView.setScaleRatio(scaleRatio);
        playerView.setDurationS(av.getDuration() / 1000f);
        // The source only emits true and never completes. It exists so restartVideo runs wherever
        // decorateRx2 delivers onNext, and the loading dialog covers that gap.
        Observable<Boolean> createObservable = Observable.create(emitter -> emitter.onNext(true));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(createObservable).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean input) {
                dismissProgressDialog();
                // isReset is passed straight through. The last two arguments are fixed at null and
                // false for this screen.
                playerView.restartVideo(av.getVideoPath(), av.getAudioPath(),
                        lineInfos, titleLineInfos, av.getTextEffect(),
                        emojiBitmap, isReset, background,
                        rongTu, audioConfig, null, false);
                // The bar is started again once the player has restarted, so it stays in step with
                // the new playback.
                progressBar.start();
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

        // A reset refresh also starts the bar at once, before the asynchronous restart arrives.
        if (isReset)
            progressBar.start();

        // Every refresh writes av to the recovery cache. saveAndExit and
        // onNotifyEvent clear the cache with null when the user leaves normally.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * Page numbers 1 to 6 open style, effect, background, music, voice change and scale. Each
     * panel is created on first use, wired to settingListener and then kept, so values given at
     * creation (margins, music, ratio) are read only the first time. Any other number sets
     * menuShowing but shows nothing.
     */
    private void showMenuPage(int pageType){
        menuShowing = true;

        switch (pageType){
            case 1:
                // 显示界面风格设置
                if(styleView == null){
                    styleView = new AudioSettingStyleView(this);

                    // 设置默认值
                    float lineMargin = 0;
                    float wordMargin = 0;
                    ArrayList<LineInfo> list = lineInfos;
                    if(list.size() > 0){
                        lineMargin = list.get(0).getLineMargin();
                        wordMargin = list.get(0).getWordMargin();
                    }
                    styleView.setMargins(lineMargin, wordMargin);

                    styleView.setUp(settingListener);
                }
                showMenuContent(styleView);
                break;
            case 2:
                // 显示视频特效设置
                if (effectView == null) {
                    effectView = new AudioSettingEffectView(this);

                    effectView.setUp(settingListener);
                }
                showMenuContent(effectView);
                break;
            case 3:
                if(backgroundView == null){
                    backgroundView = new AudioSettingBackgroundView(this);

                    // 设置界面
                    backgroundView.setUp(settingListener);
                }
                showMenuContent(backgroundView);
                break;
            case 4:
                // 显示音乐设置
                if (musicView == null) {
                    musicView = new SettingMusicView(this);

                    musicView.setUp(settingListener);
                    // The cast binds before the division, so the long duration becomes an int and
                    // is then divided as an int: 15500 ms gives 15 seconds.
                    musicView.updateMusicFragment(av.getMusic(), av.getVolume(), (int) av.getDuration() / 1000);
                }
                showMenuContent(musicView);
                break;
            case 5:
                // 显示变声设置
                if (voiceChangeView == null) {
                    voiceChangeView = new VoiceChangeEffectView(this);
                    voiceChangeView.setUp(settingListener);
                }
                showMenuContent(voiceChangeView);
                break;
            case 6:
                // 显示比例设置
                if (scaleView == null) {
                    scaleView = new SettingScaleView(this);
                    scaleView.setUp(settingListener);
                    // The ratio is set only when the panel is created; later changes come back
                    // through action 42.
                    scaleView.setScaleRatio(scaleRatio);
                }
                showMenuContent(scaleView);
                break;
        }
    }

    /**
     * A null argument creates a new title with id "-1" covering 0 to the full duration.
     * updateTitle treats "-1" as a title that is not yet added and gives it a real id on save.
     * Playback is paused first.
     */
    private void editSubtitle(Subtitle sub) {
        // 显示字幕编辑面板
        pausePlayers();

        // If another panel already fills the content area, this returns early and leaves that
        // panel in place; the subtitle is still handed to titleSettingView below.
        showSubtitleEditPanel();

        Subtitle subtitle;
        if (sub == null) {
            subtitle = new Subtitle();
            subtitle.setId("-1");
            subtitle.setStartTimeMs(0);
            subtitle.setEndTimeMs(av.getDuration());
        } else {
            subtitle = sub;
        }

        titleSettingView.setSubtitle(subtitle);
    }

    /**
     * Adds the view without clearing the layout first; the child-count guard makes sure the layout
     * is empty. The panel slides up from 366 dp below in 300 ms. Unlike showMenuContent, it
     * neither moves the bottom layout nor scales the player.
     */
    private void showSubtitleEditPanel() {
        // 如果已经在编辑，则不再响应
        if (menuContentLayout.getChildCount() > 0) return;

        // 取出字幕编辑布局，显示到内容区
        menuContentLayout.addView(titleSettingView);
        menuContentLayout.setVisibility(View.VISIBLE);

        int contentHeight = ScreenUtils.dp2px(this, 366);

        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", contentHeight, 0);

        AnimatorSet greatAnimator = new AnimatorSet();
        greatAnimator.setDuration(300);
        greatAnimator.playTogether(contentAnimator);
        greatAnimator.start();
    }

    /**
     * Composition runs inside the player. Progress rewrites the dialog text with the percent.
     * Completion with a non-empty path opens VideoPreviewActivity, named after the first title's
     * text or "" when there are no titles; an empty path or an error closes the dialog and shows a
     * toast. The caller shows the dialog before this call.
     */
    private void composeVideo(int resolution) {
        playerView.startCompose(resolution, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long pts, int percent) {
                LogUtils.logErrorWithTag("weiyk", "合成视频：progress = l : " + pts + " , progress : " + percent);
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        }, new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String path) {
                dismissProgressDialog();

                LogUtils.logErrorWithTag("weiyk", "合成视频：" + path);

                if (!TextUtils.isEmpty(path)) {
                    String title = "";
                    if (av != null && av.getTitles().size() > 0)
                        title = av.getTitles().get(0).getText();

                    VideoPreviewActivity.start(activity, path, title, 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }

        }, new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int error) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        });
    }

    /**
     * Adds one translated copy per original subtitle. Foreign copies from an earlier call are
     * removed first, so repeating it never stacks translations. An empty translation switches the
     * effect back to 0. Line infos are then rebuilt and the preview refreshed without a reset.
     */
    private void applyBilingual(String translatedText) {
        if (av.getSubtitles() == null) return;

        // 先移除原来的外语
        Iterator<Subtitle> iterator = av.getSubtitles().iterator();
        while (iterator.hasNext()) {
            Subtitle next = iterator.next();
            if (next.isforeign())
                iterator.remove();
        }

        LogUtils.logErrorWithTag("weiyk", "双语前字幕数：" + av.getSubtitles().size());
        // 添加新的外语
        if (TextUtils.isEmpty(translatedText)) {
            // 无译文，取消双语
            av.setTextEffect(0);
        } else {
            // 添加外语
            Pattern p = Pattern.compile("[,.;?!，。；？！、]");
            String[] strings = p.split(translatedText);
            // A snapshot taken after the old copies were removed. New copies appended to av's list
            // are therefore not looped over, and the loop bound stays the original count.
            List<Subtitle> originSub = new ArrayList<>(av.getSubtitles());
            if (strings.length > 0) {
                for (int i = 0; i < originSub.size(); i++) {
                    // 原始字幕卡拉ok设置为false
                    originSub.get(i).setKaraoke(false);

                    // Segment i pairs with original i. Extra segments are dropped, and originals
                    // past the segment count get no translation.
                    if (i < strings.length) {
                        // The copy starts with all of the original's styling, timing and position
                        // before the changes below.
                        Subtitle subtitle = (Subtitle) originSub.get(i).clone();
                        if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
                            // 逐字渲染：按译文重建字母列表，无字母则转为普通效果
                            List<SubLetter> letterInfos = subtitle.getSubLetters();
                            if (letterInfos != null && letterInfos.size() > 0) {
                                // 将letterInfos拷贝一份
                                ArrayList<SubLetter> newLetterInfos = new ArrayList<>();

                                // Letter styles repeat in a cycle over the trimmed segment: "abc"
                                // with two source letters uses styles 0, 1, 0. The subtitle text
                                // set below keeps the segment as split, leading space included.
                                String text = strings[i].trim();
                                for (int j = 0; j < text.length(); j++) {
                                    SubLetter letterInfo = letterInfos.get(j % letterInfos.size()).copy();
                                    letterInfo.setText(text.charAt(j) + "");
                                    newLetterInfos.add(letterInfo);
                                }

                                subtitle.setSubLetters(newLetterInfos);
                            } else {
                                // With no letter data, word-by-word rendering cannot be rebuilt,
                                // so the copy falls back to render mode 0.
                                subtitle.setRenderMode(0);
                            }
                        }
                        subtitle.setIsforeign(true);
                        subtitle.setKaraoke(false);
                        // Translated text is 70% of the original size, truncated: 36 becomes 25,
                        // since 25.2 is cut down.
                        subtitle.setSize((int) (subtitle.getSize() * 0.7));
                        subtitle.setText(strings[i]);
                        // The "_f" suffix keeps the copy's id apart from its original, so id
                        // lookups and deletes still find the right line.
                        subtitle.setId(originSub.get(i).getId() + "_f");
                        LogUtils.logErrorWithTag("weiyk", "译文：" + subtitle.toString());
                        av.getSubtitles().add(subtitle);
                    }
                }

                // 双语效果
                av.setTextEffect(22);
            }
        }

        LogUtils.logErrorWithTag("weiyk", "双语后字幕数：" + av.getSubtitles().size());

        reloadAndRefresh(false);
    }

    /**
     * Needed after any change to av.getSubtitles() that lineInfos do not mirror. It rebuilds
     * lineInfos from av before the preview restarts.
     */
    private void reloadAndRefresh(boolean isReset) {
        reloadSubtitleLineInfos();

        refreshPreview(isReset);
    }

    /**
     * A new panel is built on every open and is not cached. Action -1 closes it; action 13 with a
     * SettingItem turns the item's value into an image unit. The unit is built on the decorateRx2
     * source with a loading dialog, added to the material template in onNext, and shown by a
     * refresh without reset.
     */
    private void showAnnouncerMenu() {
        SettingHandDrawAnnouncerView view = new SettingHandDrawAnnouncerView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 13 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    Observable<ImgDrawUnit> createObservable = Observable.create(emitter -> {
                        float scale = 300;
                        // Height keeps the player's aspect at a width of 300: a 1080 by 1920
                        // player gives 300 * 1920 / 1080, about 533.3.
                        float ySize = scale * playerView.getHeight() / playerView.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(AudioSubtitleEditActivity.this, item.getValue(), scale, ySize);
                        setDrawUnitTiming(imgDrawUnit);
                        emitter.onNext(imgDrawUnit);

                    });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(createObservable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit unit) {
                            dismissProgressDialog();
                            av.getMaterialTemplate().addDrawUnit(unit);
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
        showMenuContent(view);
    }

    /**
     * Same flow as the announcer menu, but the panel is set up through setUpForHuaiJiuPerson and
     * the image action is 136.
     */
    private void showHuaiJiuMenu() {
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 136 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    Observable<ImgDrawUnit> createObservable = Observable
                            .create(emitter -> {
                        float scale = 300;
                        float ySize = scale * playerView.getHeight() / playerView.getWidth();
                        ImgDrawUnit imgDrawUnit = ImgDrawUnit
                                .createImgDrawUnit(AudioSubtitleEditActivity.this, item.getValue(), scale, ySize);
                        setDrawUnitTiming(imgDrawUnit);
                        emitter.onNext(imgDrawUnit);
                    });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(createObservable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit unit) {
                            dismissProgressDialog();
                            av.getMaterialTemplate().addDrawUnit(unit);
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
        showMenuContent(view);
    }

    /**
     * Runs straight in the selector callback, with no dialog or background step. A path that is
     * empty or does not exist shows a toast and adds nothing.
     */
    private void selectMaterialImage() {
        new MediaSelector(this).selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) {
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                    return;
                }

                float scale = 300;
                float ySize = scale * playerView.getHeight() / playerView.getWidth();
                ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(AudioSubtitleEditActivity.this, path, scale, ySize);
                setDrawUnitTiming(imgDrawUnit);
                av.getMaterialTemplate().addDrawUnit(imgDrawUnit);
                refreshPreview(false);
            }
        });
    }

    /**
     * Same flow as the announcer menu, with action 53 carrying the sticker item.
     */
    private void showStickerMenu() {
        SettingStickerView view = new SettingStickerView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 53 && data instanceof SettingItem) {
                    SettingItem item = (SettingItem) data;
                    Observable<ImgDrawUnit> createObservable = Observable
                            .create(emitter -> {
                                float scale = 300;
                                float ySize = scale * playerView.getHeight() / playerView.getWidth();
                                ImgDrawUnit imgDrawUnit = ImgDrawUnit
                                        .createImgDrawUnit(AudioSubtitleEditActivity.this, item.getValue(), scale, ySize);
                                setDrawUnitTiming(imgDrawUnit);
                                emitter.onNext(imgDrawUnit);
                            });
                    showProgressDialog(false, "素材导入中");
                    ObservableDecorator.decorateRx2(createObservable).subscribe(new Observer<ImgDrawUnit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ImgDrawUnit unit) {
                            dismissProgressDialog();
                            av.getMaterialTemplate().addDrawUnit(unit);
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
        showMenuContent(view);
    }

    /**
     * A missing or solid-color background is refused with a toast. The chosen crop, in fractions
     * of the image, is stored on the live background and on av's crop rectangle as left, top,
     * right and bottom, so buildBackground can restore it later. The preview then does a reset
     * refresh.
     */
    private void cropBackground() {
        if (background == null) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        }

        if (background instanceof ColorBackground) {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(this);
        dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCropAreaSelected(RectF cropAreaPercent) {
                background.setCropPercent(cropAreaPercent);

                // Only the render object is cropped when av has no stored background.
                if (av.getBackground() != null) {
                    av.getBackground().setCropRect(new float[]{
                            cropAreaPercent.left, cropAreaPercent.top,
                            cropAreaPercent.right, cropAreaPercent.bottom
                    });
                }

                refreshPreview(true);
            }

            @Override
            public void onCancel() {
            }
        });

        // The crop dialog needs a still image. Bitmaps are used directly, video uses a thumbnail
        // and GIF uses its first frame. A GIF that fails to open shows a toast and no dialog.
        if (background instanceof BitmapBackground) {
            BitmapBackground bitmapBackground = (BitmapBackground) background;
            dialog.setBitmap(bitmapBackground.getBitmap(), this.scaleRatio);
        } else if (background instanceof MvBackground) {
            MvBackground mvBackground = (MvBackground) background;
            MediaInfo info = new MediaInfo(mvBackground.getPath());

            // 600 by 600 is the fallback when MediaInfo cannot read the file.
            float width = 600;
            float height = 600;
            if (info.prepare()) {
                width = info.getWidth();
                height = info.getHeight();
            }

            // 缩略图长边不超过600
            if (width > height) {
                // Scales the long side down to 600 and keeps the aspect: 1920 by 1080 becomes 600
                // by 337.5, truncated to 337 below. 720 by 1280 becomes 337.5 by 600, and a square
                // of 800 becomes 600 by 600. Sizes already within 600 are kept.
                if (width > 600) {
                    height = height * 600 / width;
                    width = 600;
                }
            } else if (height > width) {
                if (height > 600) {
                    width = width * 600 / height;
                    height = 600;
                }
            } else {
                if (width > 600) {
                    height = width = 600;
                }
            }

            Bitmap bitmap = VideoEditor.createVideoThumbnail(mvBackground.getPath(), (int) width, (int) height);
            dialog.setBitmap(bitmap, this.scaleRatio);
        } else if (background instanceof GifBackground) {
            GifBackground gifBackground = (GifBackground) background;
            // The first GIF frame is the crop image. If the file cannot be opened, a toast is
            // shown and the method returns before the dialog opens.
            try {
                GifDrawable gifDrawable = new GifDrawable(gifBackground.getPath());
                Bitmap bitmap = gifDrawable.seekToFrameAndGet(0);
                dialog.setBitmap(bitmap, this.scaleRatio);
                gifDrawable.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        dialog.show();
    }

    /**
     * Removes the subtitle from av, from lineInfos and from the player by id, so all three stay in
     * step; only the first match in each list goes. The loop breaks right after list.remove, so
     * the iterator never moves on after that change to the list.
     */
    private void removeSubtitle(Subtitle subtitle) {
        String id = subtitle.getId();
        // 1. 从data属性中删除
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            Iterator<Subtitle> iterator = subtitles.iterator();
            while (iterator.hasNext()) {
                Subtitle next = iterator.next();
                if (id.equals(next.getId())) {
                    subtitles.remove(next);
                    break;
                }
            }
        }

        // 2. 从lineInfos中删除
        int removedIndex = -1;
        for (int i = 0; i < lineInfos.size(); i++) {
            if (id.equals(lineInfos.get(i).getId())) {
                removedIndex = i;
                break;
            }
        }

        if (removedIndex != -1) {
            lineInfos.remove(removedIndex);
        }

        // 3. 通知PlayerView更新
        playerView.deleteCaption(id);
    }

    /**
     * Same three-step removal for titles. The av loop calls titleId.equals, so titleId must be
     * non-null; the LineInfo loop uses TextUtils.equals, which allows null ids.
     */
    private void removeTitle(String titleId) {
        // 1. 从data属性中删除
        for (int i = 0; i < av.getTitles().size(); i++) {
            if (titleId.equals(av.getTitles().get(i).getId())) {
                av.getTitles().remove(i);
                break;
            }
        }

        // 2. 从lineInfos中删除
        for (int i = 0; i < titleLineInfos.size(); i++) {
            if (TextUtils.equals(titleId, titleLineInfos.get(i).getId())) {
                titleLineInfos.remove(i);
                break;
            }
        }

        // 3. 通知PlayerView更新
        playerView.onTitleDelete(titleId);
    }

    /**
     * Prefers av's own emoji name and otherwise uses the second cached setting item, when that
     * list has more than one entry. The name is resolved to a drawable id through ResUtils and
     * decoded.
     */
    private Bitmap createEmojiBitmap() {
        String value = "";
        if(!TextUtils.isEmpty(av.getTextEmoji())){
            value = av.getTextEmoji();
        }else{
            if(CacheData.settingItemListP.size() > 1)
                value = CacheData.settingItemListP.get(1).getValue();
        }

        return BitmapFactory.decodeResource(getResources(), ResUtils.getResId(value));
    }

    /**
     * Rebuilds from scratch in av's order. Right after this call, index i in lineInfos and in
     * av.getSubtitles() is the same subtitle, which the per-index color loops rely on to give both
     * lists the same color.
     */
    private void reloadSubtitleLineInfos() {
        lineInfos.clear();

        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
                // Logs each converted line.
                LogUtils.logWarnWithTag("weiyk", "LineInfo----->" + lineInfo.toString());
                lineInfos.add(lineInfo);
            }
        }
    }

    /**
     * Same rebuild for titles, into titleLineInfos.
     */
    private void reloadTitleLineInfos() {
        titleLineInfos.clear();

        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (Subtitle title : titles) {
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, title);
                titleLineInfos.add(lineInfo);
            }
        }
    }

    /**
     * Builds the RongTu layer from the resource named by the RongTu background's value. It returns
     * null when av, that background or its value is missing.
     */
    private RongTu buildRongTu() {
        if (av != null) {
            AVBackground rongTuBackground = av.getRongTuBackground();
            if (rongTuBackground != null && !TextUtils.isEmpty(rongTuBackground.getValue())) {
                return new RongTu(ResUtils.getResource(ResUtils.getResId(rongTuBackground.getValue())));
            }
        }

        return null;
    }

    /**
     * The id must be non-null because equals is called on it. Returns null when no subtitle
     * matches.
     */
    private Subtitle findSubtitleById(String id) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                if (id.equals(subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }

    /**
     * Appends ",\n" after each text and then cuts the last character. ["a", "b"] gives "a,\nb,",
     * and no subtitles give "". The commas between lines let applyBilingual split the translation
     * back into one segment per subtitle.
     */
    private String joinSubtitleTexts() {
        StringBuffer subtitles = new StringBuffer();
        List<Subtitle> subtitleList = av.getSubtitles();
        if (subtitleList != null && subtitleList.size() > 0) {
            for (int i = 0; i < subtitleList.size(); i++) {
                subtitles.append(subtitleList.get(i).getText());
                subtitles.append(",");
                subtitles.append("\n");
            }
        }

        if(subtitles.length() > 0)
            return subtitles.substring(0, subtitles.length() - 1);

        return "";
    }

    /**
     * Null-tolerant match through TextUtils.equals; returns null when no title has the id.
     */
    private Subtitle findTitleById(String id) {
        List<Subtitle> titles = av.getTitles();

        if (titles != null) {
            for (Subtitle title : titles) {
                if (TextUtils.equals(id, title.getId())) {
                    return title;
                }
            }
        }

        return null;
    }

    /**
     * Any non-null av starts from a black color background, so null is returned only for a null
     * av. A stored type that matches none of the four branches keeps the black default. The crop
     * rectangle from av is applied whenever a value is present.
     */
    private VideoBackground buildBackground() {
        VideoBackground bg = null;
        if (av != null) {
            bg = new ColorBackground("#000000");

            AVBackground background = av.getBackground();
            if (background != null && !TextUtils.isEmpty(background.getValue())) {
                // 1:纯色 2:图片 4:GIF 5:视频
                if (background.getType() == AVBackground.TYPE_COLOR) {
                    bg = new ColorBackground(background.getValue());
                } else if (background.getType() == AVBackground.TYPE_IMAGE) {
                    Bitmap selectPicFileBitmap = BitmapFactory.decodeFile(background.getValue());
                    bg = new BitmapBackground(selectPicFileBitmap);
                } else if (background.getType() == AVBackground.TYPE_GIF) {
                    GifBackground gifBackground = new GifBackground(0);
                    gifBackground.setPath(background.getValue());
                    bg = gifBackground;
                } else if (background.getType() == AVBackground.TYPE_MV) {
                    // Prefers the extracted video-only track. When extraction returns null, the
                    // original file is used as it is.
                    String trackPath = videoEditor.executeGetVideoTrack(background.getValue());
                    bg = trackPath != null ? new MvBackground(trackPath) : new MvBackground(background.getValue());
                }

                bg.setCropPercent(new RectF(
                        background.getCropRect()[0], background.getCropRect()[1],
                        background.getCropRect()[2], background.getCropRect()[3]
                ));
            }
        }

        return bg;
    }

    /**
     * The views are removed only when the slide-down ends. Until then showSubtitleEditPanel's
     * child-count guard still sees the panel and ignores reopen requests.
     */
    private void hideSubtitleEditPanel() {
        int contentHeight = ScreenUtils.dp2px(this, 366);
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, contentHeight);
        contentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuContentLayout.removeAllViews();
            }
        });

        AnimatorSet greatAnimator = new AnimatorSet();
        greatAnimator.setDuration(300);
        greatAnimator.playTogether(contentAnimator);
        greatAnimator.start();
    }

    /**
     * Slides the bottom layout down by the content height, brings the progress bar back from the
     * menu height to 0, and grows the menu from scaleY 0 to 1. At the end the content views are
     * cleared and the bottom layout's translation is reset to 0.
     */
    private void hideTitleEditPanel() {
        if (!titleEditing) return;

        titleEditing = false;

        int contentHeight = menuContentLayout.getHeight();
        int menuHeight = menuLayout.getHeight();
        bottomAnimator = ObjectAnimator.ofFloat(bottomLayout,
                "translationY", 0, contentHeight);
        progressAnimator = ObjectAnimator.ofFloat(progressBar,
                "translationY", menuHeight, 0);
        scaleAnimator = ObjectAnimator.ofFloat(menuLayout,
                "scaleY", 0, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(bottomAnimator, progressAnimator, scaleAnimator);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                bottomLayout.setTranslationY(0);
            }
        });
    }

    /**
     * The title bar's back arrow goes through onBackPressed, so the panel, title and draft-prompt
     * rules apply to it too.
     */
    private void onTitleBarBack(View v) {
        onBackPressed();
    }

    /**
     * Request 1 comes from SubtitleEditActivity: when data is present av is replaced whatever the
     * result code, and the subtitle lines are always rebuilt. CAPTION_TEXT_EDIT is handled only on
     * RESULT_OK. An edit is written back through Subtitle.setSubtitles, to every subtitle when
     * apply_all is set, and a plain refresh is done when nothing was edited.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 字幕编辑界面返回，刷新字幕
        if (requestCode == 1) {
            if (data != null) {
                av = (AV) data.getSerializableExtra("av");
            }

            // 更新字幕对象
            reloadSubtitleLineInfos();
            refreshPreview(true);
        }

        if (requestCode == RequestCode.CAPTION_TEXT_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean hasEdit = data.getBooleanExtra("has_edit", false);
                Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
                boolean applyAll = data.getBooleanExtra("apply_all", false);

                if (hasEdit) {
                    // 保存字幕
                    Subtitle.setSubtitles(av, subtitle, applyAll);

                    if (subtitle != null)
                        reloadAndRefresh(true);
                } else {
                    refreshPreview(true);
                }
            }
        }
    }

    /**
     * The recovery cache is cleared first in both branches. Choosing a draft saves av. Otherwise
     * the project folder is deleted, unless this screen was opened from a draft, so a draft's
     * files survive a discard.
     */
    private void saveAndExit(Dialog dialog, boolean aBoolean) {
        dialog.dismiss();

        LocalData.get().saveCacheAV(null);
        if (aBoolean) {
            LocalData.get().saveAVToDraft(av);
        } else {
            // 非草稿则删除工程目录
            if (!getIntent().getBooleanExtra("isDraft", false)) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }

    /**
     * Shows the unit for the whole video, with milliseconds turned into microseconds: 15000 ms
     * gives 15,000,000.
     */
    private void setDrawUnitTiming(DrawUnit drawUnit) {
        if (drawUnit != null) {
            drawUnit.setBeginTimeUs(0);
            drawUnit.setEndTimeUs(av.getDuration() * 1000);
        }
    }

    /**
     * Returns before any dialog when there is nothing to translate. The source language is fixed
     * as "cn". A response without data shows a toast; otherwise the destination text goes to
     * applyBilingual, which treats an empty destination as turning bilingual mode off.
     */
    public void translateSubtitles(String language, String toTranslateText) {
        if(TextUtils.isEmpty(toTranslateText)) return;

        showProgressDialog();

        TextTranslateBody body = new TextTranslateBody();
        body.setFromLang("cn");
        body.setToLang(language);
        body.setSource(toTranslateText);

        Observable<TextTranslateResult> observable =
                ResourceRequest.getInstance().translateText(body);
        ObservableDecorator.decorateRx2(observable).subscribe(new ApiObserver<TextTranslateResult>() {
            @Override
            public void onResult(TextTranslateResult result) {
                dismissProgressDialog();

                TextTranslate data = result.getData();
                if(data != null){
                    applyBilingual(data.getDestination());
                }else{
                    showToast("服务连接失败，请稍后重试~");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                showToast("服务连接失败，请稍后重试~");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Effects 13 and 25 also load the jump icon. applyJumpIcon changes the effect only when it is
     * not already 13 or 25, so it does not overwrite the one just set here.
     */
    private void applyTextEffect(int effect) {
        av.setTextEffect(effect);

        // 13、25 为弹跳图标效果
        if (effect == 25 || effect == 13)
            applyJumpIcon();

        playerView.onEffectChange(effect, av.isKaraok2Line());
    }

    /**
     * Setting an emoji always goes through applyJumpIcon, which switches to effect 13 unless a
     * jump effect is already active.
     */
    private void applyTextEmoji(String emoji) {
        av.setTextEmoji(emoji);
        applyJumpIcon();
    }

    /**
     * Updates lineInfos for the current preview and the subtitles so the size survives the next
     * line rebuild. The player is not notified here.
     */
    private void applyJumpIconSize(int size) {
        // 修改文字动画行对象中的jumpSize
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setJumpIconSize(size);
            }
        }

        //修改字幕中的jumpSize
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setJumpIconSize(size);
            }
        }
    }

    /**
     * Sets the font on every subtitle, on every line, and on each word inside a line, then asks
     * the player to refresh captions. The case 2 caller also calls initCaption.
     */
    private void applyTypeface(String typeface) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setTypeface(typeface);
            }
        }

        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setFontPath(typeface);
                if(lineInfo.getWordInfos() != null){
                    for (WordInfo wordInfo : lineInfo.getWordInfos()){
                        wordInfo.setTypeface(typeface);
                    }
                }
            }
        }

        playerView.refreshCaption();
    }

    /**
     * Only exactly two comma-separated colors are applied; any other count changes nothing. A
     * gradient forces render mode 1 and clears border and shadow on both the subtitles and the
     * lines.
     */
    private void applyGradientColors(String gradient) {
        if (TextUtils.isEmpty(gradient)) return;

        String[] split = gradient.split(",");
        // String.split drops trailing empty strings, so an input of "," gives an empty array.
        if (split.length == 0) return;

        if (split.length == 2) {
            List<Subtitle> data = av.getSubtitles();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setRenderMode(1);
                    data.get(i).setBorderWidth(0);
                    data.get(i).setShadowRadius(0);
                    data.get(i).setShadowOffsetX(0);
                    data.get(i).setShadowOffsetY(0);
                    data.get(i).setGradient(true);
                    data.get(i).setGradientColors(split);
                }
            }

            if (lineInfos != null) {
                for (int i = 0; i < lineInfos.size(); i++) {
                    LineInfo lineInfo = lineInfos.get(i);

                    lineInfo.setRenderMode(1);
                    lineInfo.setBorderWidth(0);
                    lineInfo.setShadowRadius(0);
                    lineInfo.setShadowOffsetX(0);
                    lineInfo.setShadowOffsetY(0);
                    lineInfo.setGradient(true);
                    lineInfo.setGradientColors(split);
                }
            }
        }
    }

    /**
     * Sets the mask on both the subtitles and the lines, so it survives a rebuild of lineInfos.
     * The player is re-inited by the case 4 caller.
     */
    private void applyMask(String mask) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setMask(mask);
            }
        }

        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setMask(mask);
            }
        }
    }

    /**
     * i is a subtitle index and must be within av.getSubtitles(). Colors repeat every six lines: i
     * = 7 gives index 1, the second color.
     */
    private void applyDefaultPalette(int i) {
        int index = i % 6;
        if (index == 0) {
            av.getSubtitles().get(i).setColor("#FD4274");
        } else if (index == 1) {
            av.getSubtitles().get(i).setColor("#58D3CE");
        } else if (index == 2) {
            av.getSubtitles().get(i).setColor("#8849FF");
        } else if (index == 3) {
            av.getSubtitles().get(i).setColor("#B6FE28");
        } else if (index == 4) {
            av.getSubtitles().get(i).setColor("#FF9B21");
        } else if (index == 5) {
            av.getSubtitles().get(i).setColor("#8991DC");
        }
    }

    /**
     * Parses the style's type as an int. A non-numeric, zero or negative type shows a toast and
     * changes nothing. A positive type clears border, shadow and gradient, applies the style font
     * at size 72 with a per-style color pattern, sets a background from the style if one exists,
     * stores the style as the text effect and does a reset rebuild. A null style only sets the
     * default font at size 36, with no refresh.
     */
    private void applyAnimationStyle(StyleEntity styleEntity) {
        if (styleEntity != null) {
            LogUtils.logErrorWithTag("weiyk", "动画风格：" + GsonUtils.toJson(styleEntity));
            // Stays -1 when parsing fails, which sends it to the toast branch below.
            int style = -1;
            try {
                style = Integer.valueOf(styleEntity.type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (style > 0) {
                //设置字幕字体
                List<Subtitle> data = av.getSubtitles();
                String typeFace = CommUtil.getStyleFontPath(this, styleEntity.ext1);
                LogUtils.logErrorWithTag("weiyk", "文字动画风格：" + style + " 字体：" + typeFace);
                for (int i = 0; i < data.size(); i++) {
                    av.getSubtitles().get(i).setBorderWidth(0);
                    av.getSubtitles().get(i).setShadowOffsetX(0);
                    av.getSubtitles().get(i).setShadowRadius(0f);
                    av.getSubtitles().get(i).setShadowOffsetY(0);
                    av.getSubtitles().get(i).setGradient(false);

                    av.getSubtitles().get(i).setTypeface(typeFace);
                    av.getSubtitles().get(i).setSize(72);
                    if (style == 50) {
                        av.getSubtitles().get(i).setColor("#FFFFFF");
                    } else if (style == 51) {
                        if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#FF4950");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 52) {
                        if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#FEE231");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 53) {
                        av.getSubtitles().get(i).setColor("#FFFFFF");
                    } else if (style == 54) {
                        if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#FEE231");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 55) {
                        if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#1594FF");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 56) {
                        // Three-way pattern: i % 3 == 0 takes the first color, other even i take
                        // the second and the rest the third. i = 0 to 6 gives first, third,
                        // second, first, second, third, first.
                        if (i % 3 == 0) {
                            av.getSubtitles().get(i).setColor("#ff7900");
                        } else if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#5113FF");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 57) {
                        applyDefaultPalette(i);
                    } else if (style == 58) {
                        applyDefaultPalette(i);
                    } else if (style == 59) {
                        applyDefaultPalette(i);
                    } else if (style == 60) {
                        applyDefaultPalette(i);
                    } else if (style == 81) {
                        av.getSubtitles().get(i).setColor("#EF262B");
                    } else if (style == 82) {
                        av.getSubtitles().get(i).setColor("#EF262B");
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 83) {
                        av.getSubtitles().get(i).setColor("#FFFFFF");
                    } else if (style == 84) {
                        av.getSubtitles().get(i).setColor("#000000");
                    } else if (style == 85) {
                        av.getSubtitles().get(i).setColor("#000000");
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 86) {
                        if (i % 3 == 0) {
                            av.getSubtitles().get(i).setColor("#ff7900");
                        } else if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#5113FF");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 87) {
                        if (i % 3 == 0) {
                            av.getSubtitles().get(i).setColor("#ff13a5");
                        } else if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#B776FF");
                        } else {
                            av.getSubtitles().get(i).setColor("#1594FF");
                        }
                    } else if (style == 88) {
                        applyDefaultPalette(i);
                    } else if (style == 89) {
                        applyDefaultPalette(i);
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 90) {
                        applyDefaultPalette(i);
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 91) {
                        applyDefaultPalette(i);
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 100) {
                        av.getSubtitles().get(i).setColor("#FEE231");
                    } else if (style == 101) {
                        if (i % 2 == 0) {
                            av.getSubtitles().get(i).setColor("#ee0031");
                        } else {
                            av.getSubtitles().get(i).setColor("#FFFFFF");
                        }
                    } else if (style == 102) {
                        applyDefaultPalette(i);
                    } else if (style == 103) {
                        av.getSubtitles().get(i).setColor("#840CC7");
                        av.getSubtitles().get(i).setBorderColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 104) {
                        av.getSubtitles().get(i).setColor("#FFFFFF");
                    } else if (style == 105) {
                        av.getSubtitles().get(i).setColor("#FFFFFF");
                        av.getSubtitles().get(i).setBorderColor("#FD4274");
                        av.getSubtitles().get(i).setBorderWidth(2);
                    } else if (style == 106) {
                        av.getSubtitles().get(i).setColor("#840CC7");
                    } else {
                        applyDefaultPalette(i);
                    }
                }

                //设置字幕背景
                String bgPath = CommUtil.getStyleBgPath(this, styleEntity.ext1);
                LogUtils.logErrorWithTag("weiyk", "文字动画风格：" + style + " 背景：" + bgPath);
                // The file kind decides the background type, tried in the order video (5), image
                // (2), GIF (4). A path of none of these kinds leaves the background unchanged.
                // Each of these calls resets the stored crop when a background already exists.
                if (!TextUtils.isEmpty(bgPath)) {
                    if (CommUtil.isVidioFile(bgPath))
                        setBackgroundByType(5, bgPath);
                    else if (CommUtil.isImageFile(bgPath))
                        setBackgroundByType(2, bgPath);
                    else if (CommUtil.isGIFFile(bgPath))
                        setBackgroundByType(4, bgPath);

                }

                // 应用文字动画效果
                av.setTextEffect(style);

                // A reset rebuild, so lineInfos pick up every change made to the subtitles above.
                reloadAndRefresh(true);
            } else {//未上新
                showToast("动画风格上新中...");
            }
        } else {
            // Used from initViews for new projects. It needs av.getSubtitles() to be non-null and
            // does not refresh, because initViews refreshes once everything is built.
            LogUtils.logErrorWithTag("weiyk", "动画风格: null");
            List<Subtitle> data = av.getSubtitles();
            String typeFace = FileManager.get().getDefaultFontPath();
            for (int i = 0; i < data.size(); i++) {
                av.getSubtitles().get(i).setTypeface(typeFace);
                av.getSubtitles().get(i).setSize(36);
            }
        }
    }

    /**
     * Only changes the selected title, and only when the index is in range; refreshTitles then
     * restarts the preview.
     */
    private void applyTitleTypeface(String typeface) {
        if (selectedTitleIndex < 0 || selectedTitleIndex >= av.getTitles().size())
            return;

        av.getTitles().get(selectedTitleIndex).setTypeface(typeface);
        refreshTitles();
    }

    /**
     * Values starting with "g_" are stored as the color string itself on both the subtitles and
     * the lines, with gradient, border and shadow cleared. Values starting with "#" go to
     * applyColorText, and any other value is ignored.
     */
    private void applyTextColor(String textColor){
        if(TextUtils.isEmpty(textColor)) return;

       if(textColor.startsWith("g_")){
           List<Subtitle> subtitleS = av.getSubtitles();
           if(subtitleS != null){
               for (int i = 0; i < subtitleS.size(); i++) {
                   subtitleS.get(i).setRenderMode(0);
                   subtitleS.get(i).setBorderWidth(0);
                   subtitleS.get(i).setGradient(false);
                   subtitleS.get(i).setShadowRadius(0);
                   subtitleS.get(i).setShadowOffsetX(0);
                   subtitleS.get(i).setShadowOffsetY(0);

                   subtitleS.get(i).setColor(textColor);
               }
           }

           for (int i = 0; i < lineInfos.size(); i++) {
               LineInfo lineInfo = lineInfos.get(i);

               lineInfo.setRenderMode(0);
               lineInfo.setBorderWidth(0);
               lineInfo.setGradient(false);
               lineInfo.setShadowRadius(0);
               lineInfo.setShadowOffsetX(0);
               lineInfo.setShadowOffsetY(0);

               lineInfo.setTextColor(textColor);
           }

           playerView.initCaption();
       }else if(textColor.startsWith("#")){
           applyColorText(textColor);
       }
    }

    /**
     * An empty value falls back to "#000000". A comma list is repeated by index: three colors over
     * five subtitles give colors 0, 1, 2, 0, 1. Subtitles and lines get the same color for the
     * same index.
     */
    private void applyColorText(String colorText) {
        if (TextUtils.isEmpty(colorText)) colorText = "#000000";

        String[] split = colorText.split(",");
        if (split.length == 0) return;
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setGradient(false);

                subtitles.get(i).setColor(split[i % split.length]);
            }
        }

        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);

            lineInfo.setRenderMode(0);
            lineInfo.setBorderWidth(0);
            lineInfo.setGradient(false);
            lineInfo.setShadowRadius(0);
            lineInfo.setShadowOffsetX(0);
            lineInfo.setShadowOffsetY(0);

            lineInfo.setTextColor(split[i % split.length]);
        }

        playerView.initCaption();
    }

    /**
     * ACTION_CUSTOM2 only toggles two-line karaoke and tells the player. Other actions need
     * exactly two colors, "x,y": x becomes the emoji (highlight) color and y the text color.
     * Effect -1 turns karaoke off (0), any other value turns it on (1).
     */
    private void applyTextColorEffect(int effect, String colorText){
        if(effect == SettingItem.ACTION_CUSTOM2){// 卡拉OK2行
            av.setKaraok2Line(!av.isKaraok2Line());

            playerView.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
            return;
        }

        if (TextUtils.isEmpty(colorText)) return;

        String[] split = colorText.split(",");
        if (split.length != 2) return;

        // 设置卡拉OK效果
        if (effect == -1)
            av.setTextEffect(0);
        else
            av.setTextEffect(1);

        // 设置卡拉OK颜色
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setColor(split[1]);
                subtitles.get(i).setEmojiColor(split[0]);
            }
        }

        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setRenderMode(0);
                lineInfo.setTextColor(split[1]);
                lineInfo.setEmojiColor(split[0]);
            }
        }

        playerView.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
    }

    /**
     * Reloads the icon into the player. The effect is switched to 13 only when neither jump effect
     * (13 or 25) is active, and the player is told only in that case.
     */
    private void applyJumpIcon(){
        emojiBitmap = createEmojiBitmap();

        playerView.setJumpIcon(emojiBitmap);

        // 如果当前不是弹跳效果，切换到弹跳效果
        int effect = av.getTextEffect();
        if(effect != 25 && effect != 13){
            av.setTextEffect(13);
            playerView.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
        }
    }

    /**
     * Does nothing unless a logo setting exists and is turned on. Custom text becomes a text
     * bitmap, or the default logo when the text is empty. A custom image is decoded sampled to 135
     * by 135 when its index is in range, else the default logo is used; non-custom settings use
     * the default. Called once from initViews.
     */
    private void applyLogo(){
        LogoSetting logoSetting = LocalData.get().getLogoSetting();
        if(logoSetting != null && logoSetting.isOpen()){
            ArrayList<LogoInfo> logoInfos = new ArrayList<>();

            Bitmap logoBitmap = null;
            if(logoSetting.isCust()){
                if(logoSetting.isTextType()){
                    String text = logoSetting.getText();
                    if(TextUtils.isEmpty(text)){
                        logoBitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    }else{
                        logoBitmap = BitmapUtils.createTextBitmap(logoSetting.getTextSize(),
                                logoSetting.getTextFont(), logoSetting.getTextColor(),
                                logoSetting.getBorderWidth(), logoSetting.getBorderColor(),
                                logoSetting.isGradient(), logoSetting.getGradientColors(),
                                logoSetting.getShadowColor(), logoSetting.getShadowRadius(), text
                        );
                    }
                }else{
                    if(logoSetting.getIndex() >= 0 && logoSetting.getIndex() < logoSetting.getImgs().size())
                        logoBitmap = BitmapUtils.decodeSampledFile(
                                logoSetting.getImgs().get(logoSetting.getIndex()),
                                135, 135);
                    else
                        logoBitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                }
            }else{
                logoBitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
            }

            if(logoBitmap != null){
                logoInfos.add(new LogoInfo(logoBitmap, logoSetting.getPosition()));
                playerView.setLogoInfos(logoInfos);
            }
        }
    }

    /**
     * The voice volume is always applied. Music replaces the current one only when its file exists
     * and MediaInfo can read it; an unreadable file shows a toast, and a missing file leaves the
     * previous music in place. The preview is then refreshed without a reset.
     */
    private void applyMusic(float originVolume, Music music){
        av.setVolume(originVolume);

        if(this.audioConfig == null){
            this.audioConfig = new AudioConfig();
        }

        this.audioConfig.mOrgVolume = originVolume;

        if(music != null && FileUtils.pathExists(music.getPath())){
            MediaInfo info = new MediaInfo(music.getPath());
            if(info.prepare()){
                av.setMusic(music);
                this.audioConfig.setAudioPath(music.getPath());
                this.audioConfig.setAudioVolume(music.getVolume());
                // Positions are multiplied by 1000, the same as in initViews, so a start of 3
                // becomes 3000.
                this.audioConfig.setStartPosition(music.getStartPosition() * 1000);
                this.audioConfig.setEndPosition(music.getEndPosition() * 1000);


                LogUtils.logDebugWithTag("weiyk", "音乐时长：" + music.getEndPosition() +
                        " 起始位置：" + music.getStartPosition());
            }else{
                ToastUtils.show(activity,"音乐文件格式不支持");
            }
        }

        LogUtils.logErrorWithTag("weiyk", "设置音乐.原声：" + audioConfig.mOrgVolume +
                " 音乐：" + audioConfig.mAudioVolume + " " + audioConfig.mAudioPath);

        refreshPreview(false);
    }

    @Override
    protected void initViews() {
        // Save asks for a resolution, shows the progress dialog at 0% before composing, and pauses
        // the progress bar so it does not run during composition.
        setTitleBar("文字视频", this::onTitleBarBack)
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ComposeDialog(AudioSubtitleEditActivity.this, new Action1<Integer>() {
                            @Override
                            public void call(Integer resolution) {
                                showProgressDialog(false, "视频合成中，进度0%");
                                composeVideo(resolution);
                                progressBar.pause();
                            }
                        }).show();
                    }
                })
                .setRightText2("比例", view -> {
                    // 画幅比例
                    showMenuPage(6);
                })
                .setRightText2Color(getResources().getColor(R.color.colorAccent));

        playerView = (DrawPadViewPlayer) findViewById(R.id.drawpadview_player);
        menuLayout = (ViewGroup) findViewById(R.id.menuLayout);
        progressBar = (AudioPreviewProgressBar) findViewById(R.id.videoFrameProgressbar);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);

        // Each bottom menu item is one 5.5th of the screen width: a 1080 px screen gives 196 px,
        // since 196.36 is cast down.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(this) / 5.5f);
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) menuLayout.getChildAt(i).getLayoutParams();
            layoutParams.width = screenWidth;
        }
        menuLayout.requestLayout();

        // 编辑字幕文字
        findViewById(R.id.menuText).setOnClickListener(v -> {
            // Request code 1 matches the av-replacing branch in onActivityResult.
            SubtitleEditActivity.start(activity, av, 1);
        });

        // 字幕风格
        findViewById(R.id.menuStyle).setOnClickListener(v -> {
            showMenuPage(1);
        });

        findViewById(R.id.text_video_edit_tiezhi).setOnClickListener(v -> {
            showMenuPage(2);
        });

        findViewById(R.id.text_video_edit_biansheng).setOnClickListener(v -> {
            showMenuPage(5);
        });

        findViewById(R.id.text_video_edit_yinyue).setOnClickListener(v -> {
            showMenuPage(4);
        });

        findViewById(R.id.menuBackground).setOnClickListener(v -> {
            showMenuPage(3);
        });

        findViewById(R.id.bg_crop).setOnClickListener(v -> {
            cropBackground();
        });

        findViewById(R.id.add_img_draw_unit).setOnClickListener(v -> {
            selectMaterialImage();
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(v -> {
            showAnnouncerMenu();
        });

        findViewById(R.id.huai_jiu_person).setOnClickListener(v -> {
            showHuaiJiuMenu();
        });

        findViewById(R.id.menuSticker).setOnClickListener(v -> {
            showStickerMenu();
        });

        // av must be in the intent; almost every later step in this method reads it.
        av = (AV) getIntent().getSerializableExtra("av");
        LogUtils.logErrorWithTag("weiyk", "编辑视频AV:" + av.toString());

        // Action 0 hides the keyboard if it is shown, otherwise closes the panel and saves the
        // title. Action 134 saves the title without closing. Both pass the edited Subtitle to
        // updateTitle.
        titleSettingView = new SettingTitleView(this, av.getDuration(), new SettingChangedListener() {
            @Override
            public void onItemClick(int settingAction, Object data) {
                switch (settingAction) {
                    case 0:
                        if (DisplayUtils.isSoftInputShown(activity)) {
                            DisplayUtils.hideSoftInput(activity);
                        } else {
                            hideSubtitleEditPanel();   // 隐藏菜单

                            Subtitle subtitle = (Subtitle) data;
                            if (subtitle != null) {
                                // 刷新字幕
                                updateTitle(subtitle);
                            }
                        }
                        break;
                    case 134:
                        Subtitle subtitle = (Subtitle) data;
                        if (subtitle != null) {
                            // 刷新字幕
                            updateTitle(subtitle);
                        }
                        break;
                }
            }
        });

        findViewById(R.id.menuTitle).setOnClickListener(v -> {
            editSubtitle(null);
        });

        // Captured before any voice change, so it keeps pointing at the starting track.
        audioPath = av.getAudioPath();
        playerView.setPreviewListener(new DrawPadViewPlayer.PreviewListener() {
            @Override
            public void onProgress(final float current, final float total) {
                // The fraction is applied with runOnUiThread, so the bar is always updated on the
                // UI thread. 3.0 of 12.0 gives 0.25.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(current * 1.0f / total);
                    }
                });
            }
        });

        playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                MediaInfo info = new MediaInfo(av.getAudioPath());
                if (info.prepare()) {
                    audioDuration = info.aDuration;
                }

                // The bar's total is av's duration in whole seconds, not the measured audio
                // length.
                progressBar.setTotalDuration((int) (av.getDuration() / 1000));
            }
        });

        playerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback loops: on completion both the bar and the player start again.
                progressBar.start();
                playerView.restart();
            }
        });

        playerView.setPlayerController(progressBar);

        playerView.setEditListener(new DrawPadViewPlayer.EditListener() {

            @Override
            public void onDeleteEditInfo(EditInfo editInfo) {
                // Deletion of an edit item only marks it removed after the user confirms.
                new PromptDialog(activity, "确定删除吗？",
                        (d, ensure) -> {
                            d.dismiss();
                            if (ensure) {
                                editInfo.setRemoved(true);
                            }
                        }).show();
            }

            @Override
            public void onLineInfoSelectChange() {

            }

            // Titles go to the in-place editor. For subtitles, av's list is sorted by start time
            // and the neighbours bound the edit: with 0–2000, 2000–5000 and 5000–8000, editing the
            // middle one allows 2000 to 5000. The first and last fall back to 0 and the full
            // duration. The sort reorders av.getSubtitles() itself.
            @Override
            public void onEdit(String id, boolean isTitle) {
                if (isTitle) {
                    Subtitle title = findTitleById(id);
                    editSubtitle(title);
                } else {
                    Subtitle subtitle = findSubtitleById(id);
                    if(subtitle != null){
                        List<Subtitle> subtitles = av.getSubtitles();
                        Collections.sort(subtitles, new Comparator<Subtitle>() {
                            @Override
                            public int compare(Subtitle o1, Subtitle o2) {
                                return (int) (o1.getStartTimeMs() - o2.getStartTimeMs());
                            }
                        });

                        int index = subtitles.indexOf(subtitle);
                        long videoDuration = av.getDuration();
                        long startBoundaryMs = 0;
                        long endBoundaryMs = videoDuration;
                        if(index - 1 >= 0 && index - 1 < subtitles.size())
                            startBoundaryMs = subtitles.get(index - 1).getEndTimeMs();
                        if(index + 1 >= 0 && index + 1 < subtitles.size())
                            endBoundaryMs = subtitles.get(index + 1).getStartTimeMs();

                        TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, startBoundaryMs, endBoundaryMs);
                    }
                }
            }

            // Runs only after confirmation. Subtitles are looked up by id first, so an unknown id
            // deletes nothing.
            @Override
            public void onDelete(String id, boolean isTitle) {
                new PromptDialog(AudioSubtitleEditActivity.this, "确定删除吗？",
                        (d, doDelete) -> {
                            d.dismiss();
                            if (doDelete) {
                                if (!isTitle) {
                                    Subtitle subtitle = findSubtitleById(id);
                                    if (subtitle != null) {
                                        removeSubtitle(subtitle);
                                    }
                                } else {
                                    removeTitle(id);
                                }
                            }

                        }).show();
            }

            // The player's title transforms are written back to av so they are saved with the
            // project. The title is expected to exist for the id.
            @Override
            public void onTitleRotateChange(String titleId, int degree) {
                Subtitle title = findTitleById(titleId);
                title.setRotateDegree(degree);
            }

            @Override
            public void onTitleScaleChange(String titleId, float scale) {
                Subtitle title = findTitleById(titleId);
                title.setScale(scale);
            }

            @Override
            public void onTitleOffsetXChange(String titleId, float offsetX) {
                Subtitle title = findTitleById(titleId);
                title.setOffsetX(offsetX);
            }

            @Override
            public void onTitleOffsetYChange(String titleId, float offsetY) {
                Subtitle title = findTitleById(titleId);
                title.setOffsetY(offsetY);
            }

            // The ids go into a map for fast lookup, and the new rotation is copied onto each
            // matching subtitle in av. The offset and scale callbacks below follow the same
            // pattern.
            @Override
            public void onRotateChange(List<String> ids, int rotate) {
                HashMap<String, Boolean> flags = new HashMap<>();
                for (String id : ids) {
                    flags.put(id, true);
                }

                List<Subtitle> subtitles = av.getSubtitles();
                for (Subtitle subtitle : subtitles) {
                    if (!flags.containsKey(subtitle.getId())) continue;

                    subtitle.setRotateDegree(rotate);
                }
            }

            @Override
            public void onScaleChange(List<String> ids, float textScale) {
                HashMap<String, Boolean> flags = new HashMap<>();
                for (String id : ids) {
                    flags.put(id, true);
                }

                List<Subtitle> subtitles = av.getSubtitles();
                for (Subtitle subtitle : subtitles) {
                    if (!flags.containsKey(subtitle.getId())) continue;

                    subtitle.setScale(textScale);
                }
            }

            @Override
            public void onOffsetXChange(List<String> ids, float offsetX) {
                HashMap<String, Boolean> flags = new HashMap<>();
                for (String id : ids) {
                    flags.put(id, true);
                }

                List<Subtitle> subtitles = av.getSubtitles();
                for (Subtitle subtitle : subtitles) {
                    if (!flags.containsKey(subtitle.getId())) continue;

                    subtitle.setOffsetX(offsetX);
                }
            }

            @Override
            public void onOffsetYChange(List<String> ids, float offsetY) {
                HashMap<String, Boolean> flags = new HashMap<>();
                for (String id : ids) {
                    flags.put(id, true);
                }

                List<Subtitle> subtitles = av.getSubtitles();
                for (Subtitle subtitle : subtitles) {
                    if (!flags.containsKey(subtitle.getId())) continue;

                    subtitle.setOffsetY(offsetY);
                }
            }

            @Override
            public void onMove(CaptionStyle style) {

            }

            @Override
            public void onEdit(EditInfo editInfo) {
            }
        });

        // Central dispatcher for every panel wired through showMenuPage. Each action number
        // selects which part of av, lineInfos or the player changes, and how the preview is
        // refreshed.
        settingListener = new SettingChangedListener() {
            // 单声道音频先转为双声道，再交给变声处理
            private void prepareStereoAudio(String path, Subscriber subscriber) {
                if(new File(path).exists()){
                    subscriber.onNext(path);
                }else{
                    AudioEditor audioEditor = new AudioEditor();
                    subscriber.onNext(audioEditor.
                            executeChangeAudioChannel(audioPath, path, 2));
                }
            }

            @Override
            public void onItemClick(int settingAction, Object data) {
                LogUtils.logErrorWithTag("weiyk", "SettingChangedListener=>action:" + settingAction);

                // -1 is the close action shared by all panels.
                if(settingAction == -1){
                    hideMenuContentLayout();
                    return;
                }

                switch (settingAction) {
                    case 0:
                        if (DisplayUtils.isSoftInputShown(activity)){
                            DisplayUtils.hideSoftInput(activity);
                        } else {
                            hideSubtitleEditPanel();
                        }
                        break;
                    // Action 29 carries a plain String typeface for the selected title.
                    case 29:
                        String typeface = (String) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            av.getTitles().get(selectedTitleIndex).setTypeface(typeface);
                            refreshTitles();
                        }
                        applyTitleTypeface(typeface);
                        break;
                    // Actions 24 to 30 and 23 change only the selected title, and each refreshes
                    // titles only when the index is in range.
                    case 24:
                        SettingItem _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            av.getTitles().get(selectedTitleIndex).setBorderWidth(Integer.parseInt(_item.getValue()));
                            refreshTitles();
                        }
                        break;
                    case 25:
                        _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            av.getTitles().get(selectedTitleIndex).setBorderColor(_item.getValue());
                            refreshTitles();
                        }
                        break;
                    case 26:
                        _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            // ACTION_CLEAR turns the shadow off with a radius of 0; any other item
                            // sets a radius of 5 with the item's color.
                            av.getTitles().get(selectedTitleIndex).setShadowRadius(_item.getAction() ==
                                    SettingItem.ACTION_CLEAR ? 0f : 5f);
                            av.getTitles().get(selectedTitleIndex).setShadowColor(_item.getValue());
                            refreshTitles();
                        }
                        break;
                    case 30:
                        _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            // The size is applied only when the value is non-empty; an empty value
                            // changes nothing.
                            if (!TextUtils.isEmpty(_item.getValue())) {
                                int size = Integer.parseInt(_item.getValue());
                                av.getTitles().get(selectedTitleIndex).setSize(size);
                                refreshTitles();
                            }
                        }
                        break;
                    case 27:
                        _item = (SettingItem) data;

                        // 标题颜色
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            av.getTitles().get(selectedTitleIndex).setRenderMode(0);
                            av.getTitles().get(selectedTitleIndex).setGradient(false);
                            av.getTitles().get(selectedTitleIndex).setColor(_item.getValue());
                            refreshTitles();
                        }
                        break;
                    case 28:
                        _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            // Gradient colors are the comma-separated value; render mode 1 is set
                            // for the gradient, as applyGradientColors does for subtitles.
                            String[] split = _item.getValue().split(",");
                            av.getTitles().get(selectedTitleIndex).setRenderMode(1);
                            av.getTitles().get(selectedTitleIndex).setGradient(true);
                            av.getTitles().get(selectedTitleIndex).setGradientColors(split);

                            refreshTitles();
                        }
                        break;
                    case 23:
                        _item = (SettingItem) data;
                        if (selectedTitleIndex >= 0 && selectedTitleIndex < av.getTitles().size()) {
                            av.getTitles().get(selectedTitleIndex).setTitleTemplateId(_item.getValue());

                            refreshTitles();
                        }
                        break;
                    case 17:
                        SettingItem item = (SettingItem) data;
                        applyTextEffect(Integer.parseInt(item.getValue()));
                        break;
                    case 18:
                        item = (SettingItem) data;
                        applyTextEmoji(item.getValue());
                        break;
                    case 45:
                        item = (SettingItem) data;
                        applyJumpIconSize(Integer.parseInt(item.getValue()));
                        break;
                    // 48 is word spacing and 62 line spacing. The player gets the value now, and
                    // the subtitles store it so the next rebuild of lineInfos keeps it.
                    case 48:
                    case 62:
                        float margin = Float.parseFloat(((SettingItem) data).getValue());
                        if (settingAction == 48) {
                            playerView.setWordMargin(margin);

                            // 应用到字幕对象中
                            if (av.getSubtitles() != null) {
                                for (Subtitle subtitle : av.getSubtitles()) {
                                    subtitle.setWordMargin(margin);
                                }
                            }
                        } else {
                            playerView.setLineMargin(margin);

                            // 应用到字幕对象中
                            if (av.getSubtitles() != null) {
                                for (Subtitle subtitle : av.getSubtitles()) {
                                    subtitle.setLineMargin(margin);
                                }
                            }
                        }

                        break;
                    // The player is re-inited after the colors are applied, since these helpers
                    // change lineInfos directly.
                    case 1:
                        // 纯色文字
                        SettingItem colorTextItem = (SettingItem) data;
                        applyColorText(colorTextItem.getValue());
                        playerView.initCaption();
                        break;
                    case 73:
                        // 文字颜色
                        SettingItem textColorItem = (SettingItem) data;
                        applyTextColor(textColorItem.getValue());
                        playerView.initCaption();
                        break;
                    case 15:
                        // 卡拉OK效果
                        SettingItem mode = (SettingItem) data;
                        applyTextColorEffect(mode.getAction(), mode.getValue());
                        break;
                    // An empty language value cancels bilingual mode at once, with no network
                    // call.
                    case 16:
                        // 双语字幕
                        item = (SettingItem) data;
                        if (TextUtils.isEmpty(item.getValue())) {
                            applyBilingual("");
                            break;
                        }
                        translateSubtitles(item.getValue(), joinSubtitleTexts());
                        break;
                    // Every subtitle and every line gets its own copy of the gesture, so they
                    // never share one object. A null gesture clears it everywhere.
                    case 51:
                        // 手写字效果
                        GestureInfo gestureInfo = (GestureInfo) data;
                        // 应用手写字效果到字幕对象中
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                            }
                        }

                        // lineInfo中更新gestureInfo
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                            }
                        }
                        break;
                    case 52:
                        // Data arrives as a boxed Float for this action.
                        float gestureSize = (float) data;

                        // 应用手写字大小到字幕对象中
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setGestureSize(gestureSize);
                            }
                        }

                        // lineInfo中更新gestureSize
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setGestureSize(gestureSize);
                            }
                        }
                        break;
                    case 3:
                        // 应用字幕渐变
                        SettingItem gradientColors = (SettingItem) data;
                        applyGradientColors(gradientColors.getValue());
                        playerView.initCaption();
                        break;
                    case 2:
                        // 应用字体
                        String typeFace = (String) data;
                        applyTypeface(typeFace);
                        playerView.initCaption();
                        break;
                    case 4:
                        // 应用遮罩
                        SettingItem mask = (SettingItem) data;
                        applyMask(mask.getValue());
                        playerView.initCaption();
                        break;
                    // A null or origin voice puts back the starting track, and does nothing when
                    // av already uses it; the return leaves the whole handler. Other voices first
                    // make sure the source is stereo and then run VoiceChangeTest on it. The
                    // loading dialog stays up until conversion or voice change succeeds or fails.
                    case 33:
                        VoiceType voiceType = (VoiceType) data;

                        if(voiceType == null || voiceType.isOrigin()){
                            if(TextUtils.equals(audioPath, av.getAudioPath())){
                                return;
                            }

                            av.setAudioPath(audioPath);
                            refreshPreview(true);
                        }else{
                            LoadingDialog loadingDialog = new LoadingDialog(AudioSubtitleEditActivity.this,"音频转换中...");
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();

                            String changeVoiceAudioTmpPath = audioPath;

                            MediaInfo info = new MediaInfo(audioPath);
                            // Only a readable mono file gets a temporary stereo path beside the
                            // original: /a/b/v.mp3 becomes /a/b/channel2v.mp3. Otherwise the
                            // starting file is used as it is.
                            if(info.prepare() && info.aChannels == 1){
                                changeVoiceAudioTmpPath = new File(audioPath).getParent() + File.separator + "channel2" +
                                        new File(audioPath).getName();
                            }

                            String finalChangeVoiceAudioTmpPath = changeVoiceAudioTmpPath;
                            rx.Observable<String> changeAudioChannel = rx.Observable.create(subscriber -> prepareStereoAudio(
                                    finalChangeVoiceAudioTmpPath, subscriber));

                            ObservableDecorator.decorate(changeAudioChannel).subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    loadingDialog.cancel();
                                    showToast("转换失败");
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The emitted value is not used. The voice change reads the
                                    // precomputed path, which prepareStereoAudio has just made
                                    // sure exists.
                                    VoiceChangeTest voiceChangeTest = new VoiceChangeTest(finalChangeVoiceAudioTmpPath, new VoiceChangeTest.VoiceChangeStatusListener() {
                                        @Override
                                        public void onSuccess(String voiceAudioPath) {
                                            loadingDialog.cancel();

                                            // An empty result closes the dialog but leaves the
                                            // audio as it is.
                                            if (TextUtils.isEmpty(voiceAudioPath)) return;

                                            // 更新音轨
                                            av.setAudioPath(voiceAudioPath);

                                            // 刷新音频界面
                                            refreshPreview(true);
                                        }

                                        @Override
                                        public void onFailure() {
                                            loadingDialog.cancel();

                                            showToast("转换失败");
                                        }
                                    });
                                    voiceChangeTest.applyVoiceType(voiceType);
                                }
                            });
                        }

                        break;
                    // Color (7), image (8), GIF (10 and 12) and RongTu (11) refresh without a
                    // reset, while a video background (22) does a reset refresh.
                    case 7:
                        // 更新背景颜色
                        item = (SettingItem) data;
                        setBackgroundByType(1, item.getValue());
                        refreshPreview(false);
                        break;
                    case 8:
                        // 设置背景图片
                        item = (SettingItem) data;
                        setBackgroundByType(2, item.getValue());
                        refreshPreview(false);
                        break;
                    case 10:
                        // 设置背景GIF
                        item = (SettingItem) data;
                        setBackgroundByType(4, item.getValue());
                        refreshPreview(false);
                        break;

                    case 22:
                        // 设置视频背景
                        item = (SettingItem) data;
                        setBackgroundByType(5, item.getValue());
                        refreshPreview(true);
                        break;

                    case 11:
                        // 设置融图
                        item = (SettingItem) data;
                        setBackgroundByType(3, item.getValue());
                        refreshPreview(false);
                        break;

                    case 12:
                        // 设置背景GIF
                        item = (SettingItem) data;
                        setBackgroundByType(4, item.getValue());
                        refreshPreview(false);
                        break;

                    // The bundle carries the voice volume and an optional Music. A null bundle is
                    // ignored.
                    case 35:
                        Bundle bundle = (Bundle) data;
                        if (bundle != null) {
                            float volume = bundle.getFloat("volume");
                            Music music = (Music) bundle.getSerializable("music");
                            applyMusic(volume, music);
                        }
                        break;
                    case 19:
                        StyleEntity styleEntity = (StyleEntity) data;
                        // 应用动画风格
                        applyAnimationStyle(styleEntity);
                        break;
                    // The ratio is stored on av as well, so it is saved in drafts and restored by
                    // initViews.
                    case 42:
                        int index = Integer.parseInt(((SettingItem) data).getValue());
                        scaleRatio = SettingScaleFragment.scaleIndexToRatio(index);
                        av.setScaleRatio(scaleRatio);
                        refreshPreview(true);
                        break;
                }
            }
        };

        // 标题编辑栏
        titleSettingView = new SettingTitleView(this, av.getDuration(), new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                switch (action) {
                    case 0:
                        if (DisplayUtils.isSoftInputShown(activity)) { //如果有键盘
                            DisplayUtils.hideSoftInput(activity);  // 隐藏键盘
                        } else {
                            hideSubtitleEditPanel();   // 隐藏菜单

                            Subtitle subtitle = (Subtitle) data;
                            if (subtitle != null) {
                                // 刷新字幕
                                updateTitle(subtitle);
                            }
                        }
                        break;
                    case 134:
                        // 刷新字幕
                        Subtitle subtitle = (Subtitle) data;
                        if (subtitle != null) {
                            updateTitle(subtitle);
                        }
                        break;
                }
            }
        });

        // Only new projects get the default font and size, plus an analytics event. Drafts keep
        // their stored style.
        if (!getIntent().getBooleanExtra("isDraft", false)) {
            applyAnimationStyle(null);
            // 文字视频
            sendUmengEvent(activity, "func_text_video");
        }

        // 准备字幕、标题与背景
        reloadSubtitleLineInfos();
        reloadTitleLineInfos();
        // The background and RongTu are built after av is final and before the first refresh reads
        // them.
        background = buildBackground();
        rongTu = buildRongTu();

        // Music from av is copied straight in, without the existence and format checks applyMusic
        // does; positions are multiplied by 1000 as there.
        if(audioConfig == null){
            audioConfig = new AudioConfig();
        }
        audioConfig.mOrgVolume = av.getVolume();
        Music music = av.getMusic();
        if(music != null){
            audioConfig.mAudioPath = music.getPath();
            audioConfig.mAudioVolume = music.getVolume();
            audioConfig.setStartPosition(music.getStartPosition() * 1000);
            audioConfig.setEndPosition(music.getEndPosition() * 1000);
        }

        // Must be set before the first refresh, which passes it to the player.
        scaleRatio = av.getScaleRatio();

        applyLogo();

        // Makes sure a template exists, so later add and remove calls never see null.
        if(av.getMaterialTemplate() == null) {
            MaterialTemplate materialTemplate = new MaterialTemplate();
            av.setMaterialTemplate(materialTemplate);
        }

        operateListener = new MaterialTemplateTouchView.OperateListener() {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {

            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView drawUnitView, MaterialTextLineInfo info) {

            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView drawUnitView, ImgDrawUnit imgDrawUnit) {
                // Swaps the unit's image for a newly selected file that exists, then refreshes
                // without a reset.
                new MediaSelector(AudioSubtitleEditActivity.this).selectElement(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String filePath) {
                        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                            ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                            return;
                        }

                        imgDrawUnit.replacePath(filePath);
                        refreshPreview(false);
                    }
                });
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView drawUnitView, ImgDrawUnit imgDrawUnit) {
                CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(AudioSubtitleEditActivity.this);
                dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF cropAreaPercent) {
                        imgDrawUnit.setCropPercent(cropAreaPercent);
                        // A crop only redraws the touch view; the preview is not restarted.
                        drawUnitView.postInvalidate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setImgDrawUnit(imgDrawUnit);
                dialog.show();
            }

            // Removes the unit from av's template and from the player together, only after
            // confirmation.
            private void onDeleteConfirmed(DrawUnit drawUnit, Dialog dialog, boolean isSure) {
                dialog.dismiss();

                if (isSure) {
                    av.getMaterialTemplate().removeDrawUnit(drawUnit);
                    playerView.onMaterialDrawUnitRemoved(drawUnit);
                }
            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {
                new PromptDialog(AudioSubtitleEditActivity.this, "确定删除吗？",
                        (dialog, isSure) -> onDeleteConfirmed(drawUnit, dialog, isSure)).show();
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {

            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {

            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {

            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView drawUnitView, DrawUnit drawUnit) {

            }
        };
        // The player gets av's template itself, so units added later through
        // av.getMaterialTemplate() reach it on the next refresh.
        playerView.setMaterialTemplate(av.getMaterialTemplate(), operateListener);

        // First preview, with a reset, once every piece of state has been built.
        refreshPreview(true);
    }

    // 类型3为融图，其余为普通背景
    private void setBackgroundByType(int type, String value) {
        // Type 3 fills the separate RongTu slot and rebuilds rongTu; every other type replaces the
        // main background. When an existing background is reused, its crop is reset to the full
        // frame (0, 0, 1, 1), so a crop chosen for the old media is not applied to the new one.
        if(type == 3){
            if (av.getRongTuBackground() == null) {
                av.setRongTuBackground(new AVBackground(type, value));
            } else {
                av.getRongTuBackground().set(type, value);
            }

            rongTu = buildRongTu();
        }else{
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(type, value));
            } else {
                av.getBackground().set(type, value);
                av.getBackground().setCropRect(new float[]{0f, 0f, 1f, 1f});
            }

            background = buildBackground();
        }
    }

    @Keep
    public static void start(Activity context, AV av, boolean isDraft) {
        Intent intent = new Intent(context, AudioSubtitleEditActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole editing session, which includes long compositions.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_audio_subtitle_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bar's pending work and the handler's callbacks, so nothing runs after the
        // screen is gone.
        progressBar.cancelTasks();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Save success and save cancel are handled the same way: av is stored as a draft, the recovery
     * cache is cleared and the screen closes. EventBus delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }

            finish();
        } else if (event.getCode() == MessageEvent.SAVE_CANCEL) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }

            finish();
        }
    }

    /**
     * Back first closes an open panel, then a title edit, where a title still showing the default
     * prompt is removed. Only after that does it ask whether to keep a draft.
     */
    @Override
    public void onBackPressed() {
        if (menuShowing) {
            hideMenuContentLayout();
            return;
        }

        if (titleEditing) {
            hideTitleEditPanel();
            if (selectedTitle != null && "点击添加标题".equals(selectedTitle.getText())) {
                removeTitle(selectedTitle.getId());
            }
            return;
        }

        new PromptDialog(this, "是否保存到草稿箱",
                (dialog, aBoolean) -> saveAndExit(dialog, aBoolean)).show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the player and the bar whenever the screen leaves the foreground.
        pausePlayers();
    }

    /**
     * Reverses showMenuContent using the measured heights. With content at 600 and menu at 150 the
     * offset is 450; a 1200 px player then grows from 0.625 back to 1 around its top centre while
     * the bottom layout returns from -450 to 0. The content views are removed when the slide ends.
     */
    @Override
    protected void hideMenuContentLayout() { // 隐藏下面菜单
        menuShowing = false;

        final int contentHeight = menuContentLayout.getHeight();
        final int menuHeight = menuLayout.getHeight();
        int offset = contentHeight - menuHeight;

        float scale = (playerView.getHeight() - offset) * 1.0f / playerView.getHeight();
        playerView.setPivotX(playerView.getWidth() / 2);
        playerView.setPivotY(0);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", -offset, 0);
        ObjectAnimator videoScaleXAnimator = ObjectAnimator.ofFloat(playerView, "scaleX", scale, 1f);
        ObjectAnimator videoScaleYAnimator = ObjectAnimator.ofFloat(playerView, "scaleY", scale, 1f);

        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, contentHeight);
        contentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuContentLayout.removeAllViews();
            }
        });

        AnimatorSet greatAnimator = new AnimatorSet();
        greatAnimator.setDuration(300);
        greatAnimator.playTogether(bottomAnimator, videoScaleXAnimator, videoScaleYAnimator,
                contentAnimator);
        greatAnimator.start();
    }

    // 显示功能详细内容
    @Override
    protected void showMenuContent(View contentView) { // 显示下面菜单
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(contentView);

        int contentHeight = ScreenUtils.dp2px(this, 200);
        int menuHeight = menuLayout.getHeight();
        int offset = contentHeight - menuHeight;

        float scale = (playerView.getHeight() - offset) * 1.0f / playerView.getHeight();
        playerView.setPivotX(playerView.getWidth() / 2);
        playerView.setPivotY(0);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, -offset);
        ObjectAnimator videoScaleXAnimator = ObjectAnimator.ofFloat(playerView, "scaleX", 1f, scale);
        ObjectAnimator videoScaleYAnimator = ObjectAnimator.ofFloat(playerView, "scaleY", 1f, scale);

        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", contentHeight, 0);

        AnimatorSet greatAnimator = new AnimatorSet();
        greatAnimator.setDuration(300);
        greatAnimator.playTogether(bottomAnimator, videoScaleXAnimator, videoScaleYAnimator,
                contentAnimator);
        greatAnimator.start();
    }

    /**
     * id "-1" marks a new title. It is dropped if its text is empty; otherwise it gets a real id,
     * is added to both title lists and the preview refreshes without a reset. An existing title is
     * first repositioned for its alignment from its current drawn area and the canvas size, then
     * its LineInfo is updated in place and the player re-inits titles without restarting.
     */
    private void updateTitle(Subtitle subtitle) {
        if (TextUtils.equals(subtitle.getId(), "-1")) {
            if (TextUtils.isEmpty(subtitle.getText())) return;

            subtitle.updateId();
            LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
            titleLineInfos.add(lineInfo);
            av.getTitles().add(subtitle);
            refreshPreview(false);
        } else {
            String titleId = subtitle.getId();

            // 根据对齐方式更新标题位置
            RectF drawArea = playerView.getTitleDrawArea(titleId);
            Subtitle.onAlignIndexChange(drawArea, subtitle, playerView.getCanvasWidth(), playerView.getCanvasHeight());

            for (LineInfo lineInfo : titleLineInfos) {
                if (TextUtils.equals(lineInfo.getId(), titleId)) {
                    Subtitle.subtitle2LineInfo(this, lineInfo, subtitle);
                    break;
                }
            }

            playerView.initTitleCaptions();
        }
    }
}
