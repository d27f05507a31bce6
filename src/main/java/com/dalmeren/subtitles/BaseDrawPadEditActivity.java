/*
 * Runs the shared part of a caption-video editing screen. It loads an AV project from the
 * launching intent and turns its subtitles and titles into LineInfo render lines. It also builds
 * the background, blend-image, audio, sticker and announcer layers and hands them to
 * DrawPadViewPlayer for preview and final composition. Settings panels slide in from the bottom
 * and report each change as a numeric code through a SettingChangedListener. The listener usually
 * edits both the Subtitle objects inside av and the parallel lineInfos list, then either re-inits
 * captions on the player or calls refreshPlayer to rebuild the whole preview off the UI path.
 * refreshPlayer relies on av being filled by initAVData and on the views being found by initViews
 * before it runs.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.entity.TextTranslate;
import com.dalmeren.subtitles.entity.TextTranslateBody;
import com.dalmeren.subtitles.entity.TextTranslateResult;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingColorView;
import com.dalmeren.subtitles.subviews.SettingEffectView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingOpenAnimationView;
import com.dalmeren.subtitles.subviews.SettingScaleFragment;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
import com.dalmeren.subtitles.subviews.SettingWordKadianView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.GsonUtils;
import com.dalmeren.util.HanziToPinyin;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.CommonProgressBar;
import com.dalmeren.view.LineInfoListView;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.GifBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.Video3D;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.ApngView;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.LinesDrawArea;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;
import com.valnero.animation.widget.handdraw.TimeRangeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Editing state lives in protected fields so subclasses can read and replace it. av is the
 * persisted model, while lineInfos, titleLineInfos and the layer objects are the render-side
 * copies that the player draws.
 */
public class BaseDrawPadEditActivity extends BaseActivity {
    /**
     * Preview and composition surface. Canvas edits come back through editListener, and the layers
     * are pushed into it by refreshPlayer.
     */
    protected DrawPadViewPlayer playerView;
    protected CommonProgressBar progressBar;
    /**
     * Project model read from the "av" intent extra in initAVData. It can be replaced wholesale in
     * onActivityResult, and it is saved to the cache or to drafts on exit.
     */
    protected AV av;
    /**
     * Canvas ratio. It is copied from av in initAVData and changed by setting code 42. It is
     * passed to the player in prepareRenderAsync, to the crop dialog, and to new stickers for
     * vertical centring.
     */
    protected float scaleRatio = 0;

    /**
     * The style is set by setting code 43 and mirrored into av. prepareRenderAsync pushes both
     * style and duration to the player.
     */
    protected OpenAnimation openAnimation = new OpenAnimation();//开场动画
    /**
     * Render copies of av.getSubtitles(), built in the same order by rebuildLineInfos.
     * applyLineTimes and applyWordProgress pair lineInfos.get(i) with av.getSubtitles().get(i), so
     * the two lists must keep the same length and order.
     */
    protected ArrayList<LineInfo> lineInfos = new ArrayList<>();
    /**
     * Render copies of av.getTitles(). They are rebuilt once in initAVData, then changed one entry
     * at a time by updateTitle and deleteTitle.
     */
    protected ArrayList<LineInfo> titleLineInfos = new ArrayList<>();//标题部分

    /**
     * Preview length in seconds. It is replaced by the audio length in applyMusicChange and turned
     * into milliseconds wherever a time range is built; for example 10 becomes 10000 in onPrepared
     * and in the sticker ranges.
     */
    protected float durationS = 10;//10s
    /**
     * Holds both sticker and announcer ranges, told apart by scene id: "scene_id_0" for stickers
     * and "scene_id_1" for announcers. prepareRenderAsync sorts the list and splits it back into
     * the two ApngObject lists.
     */
    protected ArrayList<TimeRangeInfo> timeRanges = new ArrayList<>();

    /**
     * Slid up by slideInMenu and back down by hideMenuContentLayout to make room for a settings
     * panel.
     */
    protected LinearLayout bottomLayout;
    protected ViewGroup menuListView;
    /**
     * Hosts at most one settings panel at a time, since each slide-in removes the previous views.
     * A child count above zero is treated as "panel open" by showTitleMenu, promptSaveDraft and
     * hideMenuContentLayout.
     */
    protected LinearLayout menuContentLayout;
    /**
     * Created once in initAVData and reused by every editTitle call, which only swaps in a new
     * Subtitle and duration.
     */
    protected SettingTitleView titleSettingView;

    /**
     * Reloaded from loadEmojiBitmap on each refreshPlayer and by refreshJumpIcon, then handed to
     * the player.
     */
    protected Bitmap jumpIconBitmap;

    // 音乐变更
    protected boolean musicChanged = false;

    /**
     * Used by createVideoBackground to extract the video track from an MV background file.
     */
    protected VideoEditor videoEditor = new VideoEditor();

    /**
     * 背景类
     */
    protected VideoBackground videoBackground;

    /**
     * 融图背景
     */
    protected RongTu rongTu;

    /**
     * Set only by load3DVideo. cropBackground uses its video for the thumbnail when the background
     * is none of the handled kinds.
     */
    protected Video3D video3D; // 3D环绕视频
    /**
     * Rebuilt from timeRanges in prepareRenderAsync and grown by addAnnouncerAsync. It is given to
     * the player through setApngPos.
     */
    protected ArrayList<ApngObject> announcerObjects;
    protected ArrayList<ApngObject> stickerObjects;
    /**
     * Created lazily by whichever of initAVData, applyMusicChange or applyMusic runs first. It
     * carries the original-track volume plus the music path, volume and start/end positions.
     */
    protected AudioConfig audioConfig; //音频

    /**
     * Non-null only while the word-timing panel from initWordKadianMenu is open. onProgress
     * forwards the play position to it and the panel's close code sets it back to null.
     */
    private SettingWordKadianView wordKadianView;

    // 画布上字幕、标题的编辑回调
    private DrawPadViewPlayer.EditListener editListener = new DrawPadViewPlayer.EditListener() {
        // Dismisses the dialog before acting. On confirm it deletes a subtitle by id, doing
        // nothing if no subtitle has that id, or deletes a title by id.
        private void onDeleteConfirmed(boolean isTitle, String id, Dialog dialog, boolean confirm) {
            dialog.dismiss();
            if (confirm) {
                if (!isTitle) {
                    Subtitle subtitle = findSubtitleById(id);
                    if (subtitle != null) {
                        deleteSubtitle(subtitle);
                    }
                } else {
                    deleteTitle(id);
                }
            }
        }

        @Override
        public void onDelete(String id, boolean isTitle) {
            // Nothing is removed until the user confirms in the prompt. The actual removal is done
            // in onDeleteConfirmed.
            new PromptDialog(BaseDrawPadEditActivity.this, "确定删除吗？",
                    (dialog, confirm) -> onDeleteConfirmed(isTitle, id, dialog, confirm)).show();
        }

        @Override
        public void onDeleteEditInfo(EditInfo info) {
            // Confirming only sets the EditInfo's removed flag. No list in this class is changed.
            new PromptDialog(BaseDrawPadEditActivity.this.activity, "确定删除吗？",
                    (dialog, confirm) -> {
                        dialog.dismiss();
                        if (confirm) {
                            info.setRemoved(true);
                        }
                    }).show();
        }

        @Override
        public void onEdit(String id, boolean isTitle) {
            // findTitleById may return null here. editTitle handles null by opening the panel with
            // a fresh placeholder title.
            if (isTitle) {
                Subtitle subtitle = findTitleById(id);
                editTitle(subtitle);
            } else {
                Subtitle subtitle = findSubtitleById(id);
                if (subtitle != null) {
                    List<Subtitle> subtitles = av.getSubtitles();
                    // Sorts the list returned by av.getSubtitles() by start time, so that index
                    // neighbours are time neighbours for the window computed below.
                    Collections.sort(subtitles, new Comparator<Subtitle>() {
                        @Override
                        public int compare(Subtitle first, Subtitle second) {
                            return (int) (first.getStartTimeMs() - second.getStartTimeMs());
                        }
                    });
                    int index = subtitles.indexOf(subtitle);
                    long duration = av.getDuration();
                    // 编辑时间范围限制在前后两条字幕之间
                    int prevIndex = index - 1;
                    // The edit window runs from the previous subtitle's end (0 for the first) to
                    // the next subtitle's start (av duration for the last). For example, with
                    // subtitles at 0–2000, 2500–4000 and 4200–6000 ms, editing the middle one
                    // gives minTime 2000 and maxTime 4200.
                    long minTime = prevIndex >= 0 && prevIndex < subtitles.size()
                            ? subtitles.get(prevIndex).getEndTimeMs() : 0L;
                    int nextIndex = index + 1;
                    long maxTime = nextIndex >= 0 && nextIndex < subtitles.size()
                            ? subtitles.get(nextIndex).getStartTimeMs() : duration;
                    // The edited subtitle comes back in onActivityResult under CAPTION_TEXT_EDIT.
                    TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, minTime, maxTime);
                }
            }
        }

        @Override
        public void onOffsetXChange(List<String> ids, float offset) {
            // Builds an id lookup map, then applies the same offset to each subtitle whose id is
            // in the list. Only av subtitles change here, not lineInfos.
            HashMap<String, Boolean> map = new HashMap<>();
            for (String id : ids) {
                map.put(id, Boolean.TRUE);
            }
            for (Subtitle subtitle : av.getSubtitles()) {
                if (!map.containsKey(subtitle.getId())) {
                    continue;
                }
                subtitle.setOffsetX(offset);
            }
        }

        @Override
        public void onOffsetYChange(List<String> ids, float offset) {
            // Same id-set pattern as the X offset, applied to the vertical offset.
            HashMap<String, Boolean> map = new HashMap<>();
            for (String id : ids) {
                map.put(id, Boolean.TRUE);
            }
            for (Subtitle subtitle : av.getSubtitles()) {
                if (!map.containsKey(subtitle.getId())) {
                    continue;
                }
                subtitle.setOffsetY(offset);
            }
        }

        @Override
        public void onRotateChange(List<String> ids, int degree) {
            // Same id-set pattern, setting the rotation in degrees on each matched subtitle.
            HashMap<String, Boolean> map = new HashMap<>();
            for (String id : ids) {
                map.put(id, Boolean.TRUE);
            }
            for (Subtitle subtitle : av.getSubtitles()) {
                if (!map.containsKey(subtitle.getId())) {
                    continue;
                }
                subtitle.setRotateDegree(degree);
            }
        }

        @Override
        public void onScaleChange(List<String> ids, float scale) {
            // Same id-set pattern, setting one shared scale on each matched subtitle.
            HashMap<String, Boolean> map = new HashMap<>();
            for (String id : ids) {
                map.put(id, Boolean.TRUE);
            }
            for (Subtitle subtitle : av.getSubtitles()) {
                if (!map.containsKey(subtitle.getId())) {
                    continue;
                }
                subtitle.setScale(scale);
            }
        }

        @Override
        public void onTitleOffsetXChange(String id, float offset) {
            // Title callbacks name a single title id rather than a list and write directly to the
            // matched title in av.getTitles().
            findTitleById(id).setOffsetX(offset);
        }

        @Override
        public void onTitleOffsetYChange(String id, float offset) {
            findTitleById(id).setOffsetY(offset);
        }

        @Override
        public void onTitleRotateChange(String id, int degree) {
            findTitleById(id).setRotateDegree(degree);
        }

        @Override
        public void onTitleScaleChange(String id, float scale) {
            findTitleById(id).setScale(scale);
        }

        @Override
        public void onEdit(EditInfo info) {
        }

        @Override
        public void onLineInfoSelectChange() {
        }

        @Override
        public void onMove(CaptionStyle style) {
        }
    };

    /**
     * 播放音频改变，加载对应的预览层信息
     */
    protected void applyMusicChange(float originalVolume, Music music) {
        // Always stores the original-track volume. With music, it switches av's audio path, takes
        // durationS from the audio's length when MediaInfo can read it, clears all subtitles and
        // rebuilds captions with avChanged true. Without music, the player is not refreshed.
        av.setVolume(originalVolume);
        if (audioConfig == null) {
            audioConfig = new AudioConfig();
        }
        // 原声大小
        audioConfig.mOrgVolume = originalVolume;
        if (music != null) {
            //更新音频路径，这是本地文件
            av.setAudioPath(music.getPath());
            // 按音频时长更新时长
            MediaInfo info = new MediaInfo(av.getAudioPath());
            // If prepare fails, durationS keeps its previous value while the subtitles are still
            // cleared.
            if (info.prepare()) {
                durationS = info.aDuration;
            }
            // 清空原有字幕
            av.getSubtitles().clear();
            // 重建字幕并刷新播放
            refreshCaptions(true);
        }
        musicChanged = false;
    }

    /**
     * 背景设置
     */
    private VideoBackground createVideoBackground() {
        // Returns null only when av is null. Otherwise the result defaults to a black
        // ColorBackground and is replaced according to the stored background type.
        VideoBackground background = null;
        if (av != null) {
            background = new ColorBackground("#000000");
            AVBackground av_background = av.getBackground();
            // An empty value keeps the black default and skips the crop rectangle.
            if (av_background != null && !TextUtils.isEmpty(av_background.getValue())) {
                if (av_background.getType() == AVBackground.TYPE_COLOR) {
                    background = new ColorBackground(av_background.getValue());
                } else if (av_background.getType() == AVBackground.TYPE_IMAGE) {

                    // Decodes the image file at full size into a BitmapBackground.
                    background = new BitmapBackground(BitmapFactory.decodeFile(av_background.getValue()));

                } else if (av_background.getType() == AVBackground.TYPE_GIF) {
                    background = new GifBackground(0);
                    ((GifBackground) background).setPath(av_background.getValue());
                } else if (av_background.getType() == AVBackground.TYPE_MV) {
                    // Prefers the extracted video track. A null result falls back to playing the
                    // original MV file path.
                    String mvTrack = videoEditor.executeGetVideoTrack(av_background.getValue());
                    // 优先使用提取出的视频轨
                    if (mvTrack != null) {
                        background = new MvBackground(mvTrack);
                    } else {
                        background = new MvBackground(av_background.getValue());
                    }
                }
                // The crop array is read as left, top, right, bottom fractions. A type matching
                // none of the four branches still reaches here with the black default, so the crop
                // is applied to a ColorBackground.
                background.setCropPercent(new RectF(av_background.getCropRect()[0],
                        av_background.getCropRect()[1], av_background.getCropRect()[2],
                        av_background.getCropRect()[3]));
            }
        }
        return background;
    }

    /**
     * The stored value is a raw-resource name. ResUtils resolves it to an id and the raw data
     * feeds RongTu. The result is null when av is null, no blend background is set, or its value
     * is empty.
     */
    private RongTu createRongTuBackground() {
        RongTu rongTu = null;
        if (av != null) {
            AVBackground background = av.getRongTuBackground();
            if (background != null && !TextUtils.isEmpty(background.getValue())) {
                int resId = ResUtils.getResId(background.getValue());
                rongTu = new RongTu(ResUtils.readRaw(resId));
            }
        }
        return rongTu;
    }

    private void applyParticle(SettingItem settingItem) {
        ParticleInfo particle = null;
        // A null item or id 0 means "no particle" and clears the particle on every subtitle and
        // line.
        if (settingItem != null && settingItem.getId() != 0) {
            particle = new ParticleInfo(settingItem.getId(), settingItem.getValue());
        }

        if (av.getSubtitles() != null) {
            for (Subtitle subtitle : av.getSubtitles()) {
                if (particle == null) {
                    subtitle.setParticleInfo(null);
                } else if (subtitle.getParticleInfo() == null) {
                    // Targets without a particle get their own clone, so later count, speed or
                    // direction edits do not leak between lines. Existing particles keep those
                    // settings and change only id and element.
                    subtitle.setParticleInfo(particle.clone());
                } else {
                    subtitle.getParticleInfo().setId(particle.getId());
                    subtitle.getParticleInfo().setElement(particle.getElement());
                }
            }
        }

        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                if (particle == null) {
                    info.setParticleInfo(null);
                } else if (info.getParticleInfo() == null) {
                    info.setParticleInfo(particle.clone());
                } else {
                    info.getParticleInfo().setId(particle.getId());
                    info.getParticleInfo().setElement(particle.getElement());
                }
            }
        }
    }

    /**
     * Uses av's emoji name if set, otherwise the second cached setting item's value. If both are
     * missing, an empty name goes to ResUtils.getResId.
     */
    private Bitmap loadEmojiBitmap() {
        String iconPath = "";
        if (!TextUtils.isEmpty(av.getTextEmoji())) {
            iconPath = av.getTextEmoji();
        } else if (CacheData.settingItemListP.size() > 1) {
            iconPath = CacheData.settingItemListP.get(1).getValue();
        }
        int resId = ResUtils.getResId(iconPath);
        return BitmapFactory.decodeResource(this.getResources(), resId);
    }

    /**
     * Effects 25 and 13 are the jump effects, per the inline comment. Any other effect is replaced
     * by 13 and the player is told, so the newly set icon is actually shown.
     */
    private void refreshJumpIcon() {
        jumpIconBitmap = loadEmojiBitmap();
        playerView.setJumpIcon(jumpIconBitmap);
        int textEffect = av.getTextEffect();
        // 非跳动效果时切换为跳动效果
        if (textEffect != 25 && textEffect != 13) {
            av.setTextEffect(13);
            playerView.onEffectChange(13, av.isKaraok2Line());
        }
    }

    /**
     * 设置跳动的emoji 图标
     */
    private void setTextEmoji(String value) {
        av.setTextEmoji(value);
        refreshJumpIcon();
    }

    /**
     * Only updates the model and lines. No player call follows, so the size shows up on the next
     * caption init or refresh.
     */
    private void setJumpIconSize(int value) {
        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                info.setJumpIconSize(value);
            }
        }
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setJumpIconSize(value);
            }
        }
    }

    /**
     * Jump effects also reload and reassign the jump icon before the player is told of the effect.
     */
    private void setTextEffect(int value) {
        av.setTextEffect(value);
        // 跳动效果时刷新跳动图标
        if (value == 25 || value == 13) {
            refreshJumpIcon();
        }
        playerView.onEffectChange(value, av.isKaraok2Line());
    }

    /**
     * Sets the font on subtitles, whole lines and each WordInfo, so per-word rendering picks up
     * the new typeface too. refreshCaption runs here, and the code-2 caller also calls
     * initCaption.
     */
    private void setTypeface(String path) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setTypeface(path);
            }
        }
        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                info.setFontPath(path);
                if (info.getWordInfos() != null) {
                    for (WordInfo word : info.getWordInfos()) {
                        word.setTypeface(path);
                    }
                }
            }
        }
        playerView.refreshCaption();
    }

    /**
     * 加载3D环绕视频
     *
     * @param path 素材文件夹路径
     * @param flag 是否同时设置背景图
     */
    private void load3DVideo(String path, boolean flag) {
        // An empty path clears the 3D layer. A missing folder or a failed listing returns without
        // touching video3D.
        if (TextUtils.isEmpty(path)) {
            video3D = null;
            return;
        }
        //文件夹路径
        File videoDir = new File(path);
        if (!videoDir.exists()) {
            return;
        }

        File[] files = videoDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png") || name.endsWith(".mp4");
            }
        });
        if (files == null) {
            return;
        }
        // 0: 视频，1: 遮罩视频，2: 背景图
        HashMap<Integer, String> maps = new HashMap<Integer, String>();
        // Keys are 0 for the main video, 1 for the mask video and 2 for the background image. A
        // name ending in "mask.mp4" is the mask and any other .mp4 is the main video. A later file
        // of the same kind overwrites an earlier one, so a folder holding a.mp4, a_mask.mp4 and
        // bg.png fills all three keys.
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".mp4")) {
                if (name.endsWith("mask.mp4")) {
                    maps.put(1, file.getPath());
                } else {
                    maps.put(0, file.getPath());
                }
            } else if (name.endsWith(".png")) {
                maps.put(2, file.getPath());
            }
        }
        // All three files are required. Otherwise only a log line is written and any existing
        // video3D stays as it was.
        if (maps.size() == 3) {
            if (video3D == null) {
                video3D = new Video3D(maps.get(0), maps.get(1));
            } else {
                video3D.setVideoPath(maps.get(0));
                video3D.setMaskVideoPath(maps.get(1));
            }
            if (flag) {
                // The PNG becomes an ordinary image background (type 2).
                setBackground(2, maps.get(2));
            }
        } else {
            LogUtils.d("drawpad", "3D环绕背景设置失败，文件缺失");
        }
    }

    /**
     * 切换背景 1 单色 、2 图片 、3 融图、4 GIF、5 Mv
     *
     * @param type
     * @param value
     */
    private void setBackground(int type, String value) {
        // Type 3 goes into the separate blend slot, so it sits alongside the main background
        // instead of replacing it. Any other type replaces the main background.
        if (type == 3) {
            if (av.getRongTuBackground() == null) {
                av.setRongTuBackground(new AVBackground(type, value));
            } else {
                av.getRongTuBackground().set(type, value);
            }
            rongTu = createRongTuBackground();
        } else {
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(type, value));
            } else {
                av.getBackground().set(type, value);
                // Reusing an existing AVBackground resets its crop to the full frame, 0,0,1,1, so
                // a crop made for the old source does not carry over.
                av.getBackground().setCropRect(new float[]{0, 0, 1, 1});
            }
            videoBackground = createVideoBackground();
        }
    }

    private void setMask3(String maskPath) {
        // Sets the same mask path on each subtitle and each render line. No player call is made
        // here; the code-4 caller re-inits captions.
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setMask(maskPath);
            }
        }

        if (lineInfos != null) {
            for (LineInfo info : lineInfos) {
                info.setMask(maskPath);
            }
        }
    }

    // 预览页时 数据初始化
    protected void initAVData() {
        // av must be set before the rebuild calls below, since they read av's subtitles and
        // titles.
        av = (AV) getIntent().getSerializableExtra("av");

        // 创建初始化时的lineInfos
        rebuildLineInfos();
        rebuildTitleLineInfos();

        // 背景处理
        videoBackground = createVideoBackground();
        rongTu = createRongTuBackground();

        // 音频处理
        if (audioConfig == null) {
            audioConfig = new AudioConfig();
        }
        // Music start and end are multiplied by 1000 before reaching AudioConfig; for example a
        // start of 3 becomes 3000.
        audioConfig.mOrgVolume = av.getVolume();
        Music music = av.getMusic();
        if (music != null) {
            audioConfig.mAudioPath = music.getPath();
            audioConfig.mAudioVolume = music.getVolume();
            audioConfig.setStartPosition(music.getStartPosition() * 1000);
            audioConfig.setEndPosition(music.getEndPosition() * 1000);
        }
        scaleRatio = av.getScaleRatio();

        // Only clones of the announcer ranges go into timeRanges. The ApngObjects themselves are
        // built later in prepareRenderAsync.
        announcerObjects = new ArrayList<>();
        if (av.getAnnouncerInfos() != null) {
            for (Map.Entry<String, StickerRangeInfo> entry : av.getAnnouncerInfos().entrySet()) {
                StickerRangeInfo info = entry.getValue();
                timeRanges.add(info.clone());
            }
        }

        // 文件已不存在的贴图直接移除
        stickerObjects = new ArrayList<>();
        if (av.getStickerInfos() != null) {
            for (Map.Entry<String, StickerRangeInfo> entry : av.getStickerInfos().entrySet()) {
                StickerRangeInfo info = entry.getValue();
                // A sticker with an empty path or a missing file is removed from av and gets no
                // time range.
                if (TextUtils.isEmpty(info.getPath()) || !new File(info.getPath()).exists()) {
                    av.removeSticker(entry.getKey());
                } else {
                    timeRanges.add(info.clone());
                }
            }
        }
        // 创建标题设置面板
        titleSettingView = new SettingTitleView(this, av.getDuration(),
                new SettingChangedListener() {
                    @Override
                    public void onItemClick(int id, Object obj) {
                        // Code 0 first hides a visible soft keyboard and stops there, so the panel
                        // stays open. Otherwise it collapses the panel and applies the title. Code
                        // 134 applies the title without closing anything.
                        switch (id) {
                            case 0:
                                if (DisplayUtils.isSoftInputShown(activity)) {
                                    DisplayUtils.hideSoftInput(activity);
                                    return;
                                }
                                collapseMenuPanel();
                                Subtitle subtitle = (Subtitle) obj;
                                if (subtitle != null) {
                                    updateTitle(subtitle);
                                }
                                break;
                            case 134:
                                subtitle = (Subtitle) obj;
                                if (subtitle != null) {
                                    updateTitle(subtitle);
                                }
                                break;
                        }
                    }
                });
    }

    protected void rebuildLineInfos() {
        // Throws away every existing LineInfo and rebuilds from av's subtitles in order.
        // Render-only state held by the old lines, such as word progress, is lost unless it is
        // also on the Subtitle.
        lineInfos.clear();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                LineInfo info = Subtitle.subtitle2LineInfo(this, subtitle);
                lineInfos.add(info);
            }
        }
    }

    private void rebuildTitleLineInfos() {
        titleLineInfos.clear();
        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (Subtitle subtitle : titles) {
                LineInfo info = Subtitle.subtitle2LineInfo(this, subtitle);
                titleLineInfos.add(info);
            }
        }
    }

    private void rebuildAnnouncerObjects() {
        // Scans timeRanges for scene "scene_id_1" and wraps each match in an ApngObject, casting
        // the range to StickerRangeInfo.
        announcerObjects.clear();
        for (int i = 0; i < timeRanges.size(); i++) {
            if (TextUtils.equals(timeRanges.get(i).getSceneId(), "scene_id_1")) {
                ApngObject apngObject = new ApngObject(this, (StickerRangeInfo) timeRanges.get(i));
                announcerObjects.add(apngObject);
            }
        }
    }

    private void rebuildStickerObjects() {
        // Same as the announcer rebuild, for ranges with scene "scene_id_0".
        stickerObjects.clear();
        for (int i = 0; i < timeRanges.size(); i++) {
            if (TextUtils.equals(timeRanges.get(i).getSceneId(), "scene_id_0")) {
                ApngObject apngObject = new ApngObject(this, (StickerRangeInfo) timeRanges.get(i));
                stickerObjects.add(apngObject);
            }
        }
    }

    private void bindAnnouncerListener() {

        // Hands the announcer list to the player. onChange copies the moved draw area back to the
        // av announcer with the same id.
        playerView.setApngPos(announcerObjects, new ApngView.ChangeListener() {

            @Override
            public void onActiveChange(ApngObject object) {
            }

            @Override
            public void onChange(ApngObject object) {
                String id = object.getId();
                RectF drawArea = object.getDrawArea();
                av.getAnnouncer(id).setDrawArea(drawArea);
            }

            @Override
            public void onDelete(final ApngObject object) {
                new PromptDialog(BaseDrawPadEditActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // The loop returns right after removing the item, so iteration never
                        // continues over the changed list. The item is removed from the visible
                        // list, from av, and from timeRanges.
                        for (ApngObject item : announcerObjects) {
                            if (TextUtils.equals(item.getId(), object.getId())) {
                                announcerObjects.remove(item);
                                av.removeAnnouncer(object.getId());
                                timeRanges.remove(item.getApngPos());
                                return;
                            }
                        }
                    }
                }).show();
            }
        });
    }

    private void bindStickerListener() {
        // Mirrors the announcer binding for stickers, writing draw areas and deletions back to
        // av's sticker entries.
        playerView.setStickerPos(stickerObjects, new ApngView.ChangeListener() {
            @Override
            public void onChange(ApngObject object) {
                String id = object.getId();
                RectF drawArea = object.getDrawArea();
                av.getSticker(id).setDrawArea(drawArea);
            }

            @Override
            public void onDelete(final ApngObject object) {
                new PromptDialog(BaseDrawPadEditActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        for (ApngObject item : stickerObjects) {
                            if (TextUtils.equals(item.getId(), object.getId())) {
                                stickerObjects.remove(item);
                                av.removeSticker(object.getId());
                                timeRanges.remove(item.getApngPos());
                                return;
                            }
                        }
                    }
                }).show();
            }

            @Override
            public void onActiveChange(ApngObject object) {
            }
        });
    }

    protected void initPlayerListeners() {
        playerView.setPreviewListener(new DrawPadViewPlayer.PreviewListener() {
            @Override
            public void onProgress(final float pos, final float total) {
                // Progress is posted to the UI thread before views are touched. The bar gets
                // pos/total, for example 2.5 of 10 gives 0.25, and an open word-timing panel gets
                // the raw position.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(pos * 1.0f / total);
                        if (wordKadianView != null) {
                            wordKadianView.setTime(pos);
                        }
                    }
                });
            }
        });

        // 播放准备完成后设置进度条与字幕时间轴
        playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // durationS is written to av in milliseconds, and the bar gets that value times
                // 1000 again; 10 s gives 10000 on av and 10000000 on the bar.
                av.setDuration((long) (durationS * 1000));
                progressBar.start();
                progressBar.setDuration(av.getDuration() * 1000L);
                // Dragging a line on the timeline writes its begin and begin+duration back to the
                // subtitle with the same id. The other timeline callbacks do nothing.
                progressBar.showLineInfosWithListener(lineInfos, null, false, false, new LineInfoListView.LineInfoTimeChangeListener() {
                    @Override
                    public void onTimeChanged(LineInfo lineInfo) {
                        if (lineInfo == null) {
                            return;
                        }
                        List<Subtitle> subtitles = av.getSubtitles();
                        if (subtitles == null) {
                            return;
                        }

                        for (Subtitle subtitle : subtitles) {
                            if (!TextUtils.equals(subtitle.getId(), lineInfo.getId())) {
                                continue;
                            }

                            subtitle.setStartTimeMs(lineInfo.getBeginTime());
                            subtitle.setEndTimeMs(lineInfo.getBeginTime() + lineInfo.getDuration());
                            break;
                        }
                    }

                    @Override
                    public void onPunchClicked(LineInfo lineInfo) {

                    }

                    @Override
                    public void onSettingClicked(LineInfo l) {

                    }

                    @Override
                    public void onSelected(LineInfo lineInfo) {

                    }
                });
            }
        });

        // 播放结束后重新播放
        playerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback loops: on completion the bar restarts and the player starts again from
                // the beginning.
                progressBar.start();
                playerView.restart();
            }
        });
        //播放器监听事件
        playerView.setPlayerController(progressBar);
        playerView.setEditListener(editListener);
    }

    /**
     * Returns the first subtitle, or null when there are none. Panels are seeded from this first
     * subtitle.
     */
    private Subtitle getFirstSubtitle() {
        if (av.getSubtitles() != null && !av.getSubtitles().isEmpty()) {
            return av.getSubtitles().get(0);
        }
        return null;
    }

    protected void showMenuForType(int type, SettingChangedListener listener) {
        // Codes 1, 2, 3, 4, 6, 7, 11 and 12 each build a panel. Any other code shows nothing. A
        // null listener falls back to settingListener, except for 11 and 12, which always use
        // their own listener.
        switch (type) {
            case 1: { // 填充
                SettingColorView colorView = new SettingColorView(this);
                colorView.setupFragments(listener == null ? settingListener : listener, av.getUiMenuMap());
                showMenuContent(colorView);
                break;
            }
            case 2: {
                SettingEffectView effectView = new SettingEffectView(this);
                // Defaults used when there are no subtitles: alignment index 1, zero margins and
                // sizes, gesture id -1 and no particle.
                int alignIndex = 1;
                float wordMargin = 0;
                float lineMargin = 0;
                float gestureSize = 0;
                int gestureId = -1;
                int jumpIconSize = 0;
                ParticleInfo particle = null;
                Subtitle sub = getFirstSubtitle();
                if (sub != null) {
                    // Vertical text reports its Y alignment and horizontal text its X alignment.
                    alignIndex = sub.isVertical() ? sub.getAlignY() : sub.getAlignX();
                    wordMargin = sub.getWordMargin();
                    lineMargin = sub.getLineMargin();
                    jumpIconSize = sub.getJumpIconSize();
                    gestureSize = sub.getGestureSize();
                    if (sub.getGestureInfo() != null) {
                        gestureId = sub.getGestureInfo().getId();
                    }
                    particle = sub.getParticleInfo();
                }
                effectView.setCaptionAlignIndex(alignIndex);
                effectView.setWordMargin(wordMargin);
                effectView.setLineMargin(lineMargin);
                effectView.setEmojiIconSize(jumpIconSize);
                effectView.setGesture(gestureId, gestureSize);
                effectView.setParticleInfo(particle);
                effectView.setUp(listener == null ? settingListener : listener, av.getUiMenuMap(), av.isKaraok2Line());
                showMenuContent(effectView);
                break;
            }
            case 3: { // 设置背景
                SettingBackgroundView backgroundView = new SettingBackgroundView(this);
                backgroundView.setFilterEnabled(true);
                backgroundView.setAvType(av.getType());
                backgroundView.setFilterEnabled(false);
                backgroundView.setUpBackgroundOptions(listener == null ? settingListener : listener, av.getUiMenuMap(), false);
                showMenuContent(backgroundView);
                break;
            }
            case 4: {
                SettingMusicView musicView = new SettingMusicView(this);
                musicView.setUp(listener == null ? settingListener : listener);
                // The cast applies before the division, so the panel gets whole seconds; for
                // example 12500 ms gives 12.
                musicView.updateMusicFragment(av.getMusic(), av.getVolume(), (int) av.getDuration() / 1000);
                showMenuContent(musicView);
                break;
            }
            case 6: {
                SettingScaleView scaleView = new SettingScaleView(this);
                scaleView.setUp(listener == null ? settingListener : listener);
                scaleView.setScaleRatio(scaleRatio);
                showMenuContent(scaleView);
                break;
            }
            case 7: {
                SettingOpenAnimationView openAnimationView = new SettingOpenAnimationView(this);
                openAnimationView.setUp(listener == null ? settingListener : listener);
                openAnimationView.setAnimation(openAnimation);
                showMenuContent(openAnimationView);
                break;
            }
            case 11: {
                SettingHandDrawAnnouncerView announcerSettingFragment = new SettingHandDrawAnnouncerView(this);
                announcerSettingFragment.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int action, Object obj) {
                        // Code -1 stores the panel's menu position in av's UI menu map and closes
                        // the panel. Code 13 loads the chosen announcer asynchronously.
                        switch (action) {
                            case -1:
                                if (obj instanceof SettingItem) {
                                    SettingItem settingItem = (SettingItem) obj;
                                    av.getUiMenuMap().put(settingItem.menuName, settingItem.menuIndex);
                                }
                                hideMenuContentLayout();
                                break;
                            case 13:
                                if (obj instanceof SettingItem) {
                                    SettingItem value = (SettingItem) obj;
                                    addAnnouncerAsync(value.getValue());
                                }
                                break;
                        }
                    }
                });
                showMenuContent(announcerSettingFragment);
                break;
            }
            case 12: {
                SettingStickerView settingStickerFragment = new SettingStickerView(activity);
                settingStickerFragment.setUp(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int action, Object obj) {
                        // Same pattern as the announcer panel, with code 53 adding a sticker.
                        switch (action) {
                            case -1:
                                if (obj instanceof SettingItem) {
                                    SettingItem settingItem = (SettingItem) obj;
                                    av.getUiMenuMap().put(settingItem.menuName, settingItem.menuIndex);
                                }
                                hideMenuContentLayout();
                                break;
                            case 53:
                                if (obj instanceof SettingItem) {
                                    SettingItem value = (SettingItem) obj;
                                    addStickerAsync(value.getValue());
                                }
                                break;
                        }
                    }
                });
                showMenuContent(settingStickerFragment);
                break;
            }
        }
    }

    /**
     * Central handler for the general settings panels. Caption-only changes end with initCaption,
     * while background, ratio, animation and audio changes go through refreshPlayer, passing true
     * when av-level layout or background changes need a full restart.
     */
    private SettingChangedListener settingListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int type, Object obj) {
            switch (type) {
                case -1:
                    hideMenuContentLayout();
                    break;
                case 15: {
                    SettingItem item = (SettingItem) obj;
                    // Code 15 sets emoji and text color from a two-part value, or toggles two-line
                    // karaoke.
                    applyEmojiAndTextColor(item.getAction(), item.getValue());
                    break;
                }
                case 16: {
                    SettingItem item = (SettingItem) obj;
                    // An empty value removes bilingual lines. Id 21 converts the current text to
                    // pinyin, and any other item translates to the language code in its value.
                    if (TextUtils.isEmpty(item.getValue())) {
                        applyForeignSubtitles("");
                    } else if (item.getId() == 21) {
                        // 拼音
                        applyPinyinText(getSubtitleTextJoined());
                    } else {
                        translateSubtitles(item.getValue(), getSubtitleTextJoined());
                    }
                    break;
                }
                case 17: {
                    SettingItem item = (SettingItem) obj;
                    // Applies the effect, then opens a follow-up panel on the first line. 130 and
                    // 131 open the emoji color panel with different titles, and 132 calls
                    // setHandDrawGesture.
                    int effectType = Integer.parseInt(item.getValue());
                    setTextEffect(Integer.parseInt(item.getValue()));
                    if (effectType == 130) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setChangeColor(lineInfos, lineInfos.get(0), "卡拉ok变色", "卡拉ok描边");
                        }
                    } else if (effectType == 131) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setChangeColor(lineInfos, lineInfos.get(0), "当前行变色", "当前行描边");
                        }
                    } else if (effectType == 132) {
                        if (lineInfos != null && lineInfos.size() > 0) {
                            setHandDrawGesture(lineInfos.get(0), this);
                        }
                    }
                    break;
                }
                case 18: {
                    SettingItem item = (SettingItem) obj;
                    setTextEmoji(item.getValue());
                    break;
                }
                case 19: {
                    SettingItem item = (SettingItem) obj;
                    applyStyleToggle(Integer.parseInt(item.getValue()), item.isSelected());
                    break;
                }
                case 22: {
                    SettingItem item = (SettingItem) obj;
                    // Code 22 switches to an MV background (type 5) with a full restart.
                    setBackground(5, item.getValue());
                    refreshPlayer(true);
                    break;
                }
                case 73: {
                    SettingItem item = (SettingItem) obj;
                    applyColorString(item.getValue());
                    // Code 73 takes a plain or "g_" color string and re-inits captions.
                    playerView.initCaption();
                    break;
                }
                case 1: {
                    SettingItem item = (SettingItem) obj;
                    applyTextColor(item.getValue());
                    playerView.initCaption();
                    break;
                }
                case 2:
                    setTypeface((String) obj);
                    playerView.initCaption();
                    break;
                case 3: {
                    SettingItem item = (SettingItem) obj;
                    applyGradientColors(item.getValue());
                    playerView.initCaption();
                    break;
                }
                case 4: {
                    SettingItem item = (SettingItem) obj;
                    setMask3(item.getValue());
                    playerView.initCaption();
                    break;
                }
                case 7: {
                    SettingItem item = (SettingItem) obj;
                    // Code 7 sets a solid-color background and code 8 an image. Both restart
                    // without avChanged.
                    setBackground(1, item.getValue());
                    refreshPlayer(false);
                    break;
                }
                case 8: {
                    SettingItem item = (SettingItem) obj;
                    setBackground(2, item.getValue());
                    refreshPlayer(false);
                    break;
                }
                case 34: {
                    SettingItem item = (SettingItem) obj;
                    Subtitle.setTextWordStyle(BaseDrawPadEditActivity.this, av, item, lineInfos);
                    playerView.initCaption();
                    break;
                }
                case 35: {
                    Bundle bundle = (Bundle) obj;
                    if (bundle != null) {
                        float volume = bundle.getFloat("volume");
                        Music music = (Music) bundle.getSerializable("music");
                        applyMusic(volume, music);
                    }
                    break;
                }
                case 51: {
                    // Each subtitle and line gets its own copy of the gesture, or null. A gesture
                    // with a non-negative id also switches to effect 41 when the current effect is
                    // not a hand-write animation.
                    GestureInfo gestureInfo = (GestureInfo) obj;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            info.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }
                    if (gestureInfo != null && gestureInfo.getId() >= 0
                            && !CaptionAnimationStyles.isHandWriteAnimation(av.getTextEffect())) {
                        setTextEffect(41);
                    }
                    break;
                }
                case 52: {
                    // Gesture size goes to both subtitles and lines, with no player call here.
                    float size = (Float) obj;

                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureSize(size);
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            info.setGestureSize(size);
                        }
                    }
                    break;
                }
                case 62: {
                    float font = Float.parseFloat(((SettingItem) obj).getValue());
                    // The line margin is pushed to the player and to each subtitle. lineInfos are
                    // not changed here.
                    playerView.setLineMargin(font);
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setLineMargin(font);
                        }
                    }
                    break;
                }
                case 63: {
                    SettingItem item = (SettingItem) obj;
                    int action = item.getAction();
                    String color = "";
                    // Only action 0 keeps the chosen color. Any other action sends an empty string
                    // to subtitles and player.
                    if (action != -1 && action == 0) {
                        color = item.getValue();
                    }
                    for (Subtitle subtitle : av.getSubtitles()) {
                        subtitle.setEmojiColor(color);
                    }
                    if (playerView != null) {
                        playerView.setEmojiColor(color);
                    }
                    break;
                }
                case 10: {
                    SettingItem item = (SettingItem) obj;
                    // Codes 10 and 12 both set a GIF background (type 4). Code 11 sets the blend
                    // image (type 3).
                    setBackground(4, item.getValue());
                    refreshPlayer(false);
                    break;
                }
                case 11: {
                    SettingItem item = (SettingItem) obj;
                    setBackground(3, item.getValue());
                    refreshPlayer(false);
                    break;
                }
                case 12: {
                    SettingItem item = (SettingItem) obj;
                    setBackground(4, item.getValue());
                    refreshPlayer(false);
                    break;
                }
                case 41: {
                    SettingItem item = (SettingItem) obj;
                    // Code 41 stores a type-6 background, which createVideoBackground does not
                    // match, so it renders as the black default with the stored crop.
                    setBackground(6, item.getValue());
                    refreshPlayer(true);
                    break;
                }
                case 42: {
                    int ratio = Integer.parseInt(((SettingItem) obj).getValue());
                    // The panel sends an index, which SettingScaleFragment maps to the actual
                    // ratio before it is stored in the field and in av.
                    scaleRatio = SettingScaleFragment.scaleIndexToRatio(ratio);
                    av.setScaleRatio(scaleRatio);
                    refreshPlayer(true);
                    break;
                }
                case 43: {
                    int style = Integer.parseInt(((SettingItem) obj).getValue());
                    openAnimation.setOpenAnimationStyle(style);
                    av.setOpenAnimationStyle(style);
                    refreshPlayer(true);
                    break;
                }
                case 45: {
                    SettingItem item = (SettingItem) obj;
                    setJumpIconSize(Integer.parseInt(item.getValue()));
                    break;
                }
                case 46: {
                    SettingItem item = (SettingItem) obj;
                    // 同时设置3D环绕背景图
                    load3DVideo(item.getValue(), true);
                    av.setGif3dPath(item.getValue());
                    refreshPlayer(true);
                    break;
                }
                case 47: {
                    int alignIndex = Integer.parseInt(((SettingItem) obj).getValue());
                    // The current draw areas are captured before the alignment changes.
                    // Subtitle.onAlignIndexChange then recomputes offsets from those bounds and
                    // the canvas size, and the new offsets are handed to the player keyed by
                    // subtitle id.
                    ArrayList<LinesDrawArea> bounds = playerView.getDrawArea();
                    if (av.getSubtitles() != null && av.getSubtitles().size() > 0) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setCaptionAlignIndex(alignIndex);
                        }
                    }

                    Subtitle.onAlignIndexChange(bounds, av.getSubtitles(), playerView.getCanvasWidth(), playerView.getCanvasHeight());
                    HashMap<String, float[]> map = new HashMap<>();
                    for (Subtitle subtitle : av.getSubtitles()) {
                        map.put(subtitle.getId(), new float[]{subtitle.getOffsetX(), subtitle.getOffsetY()});
                    }
                    playerView.setCaptionAlignIndex(alignIndex, map);
                    break;
                }
                case 48: {
                    float font = Float.parseFloat(((SettingItem) obj).getValue());
                    // Word margin goes to the player and to subtitles, as with line margin.
                    playerView.setWordMargin(font);
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setWordMargin(font);
                        }
                    }
                    break;
                }
                case 75: {
                    SettingItem item = (SettingItem) obj;
                    applyParticle(item);
                    // Only a positive particle id also switches to effect 41. Id 0 just clears
                    // particles.
                    if (item != null && item.getId() > 0) {
                        setTextEffect(41);
                    }
                    break;
                }
                case 76: {
                    float size = (Float) obj;
                    // Codes 76, 77 and 78 change particle count, speed and direction only on
                    // subtitles and lines that already have a particle.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleCount(size);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            if (info.getParticleInfo() != null) {
                                info.getParticleInfo().setParticleCount(size);
                            }
                        }
                    }
                    break;
                }
                case 77: {
                    float speed = (Float) obj;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleSpeed(speed);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            if (info.getParticleInfo() != null) {
                                info.getParticleInfo().setParticleSpeed(speed);
                            }
                        }
                    }
                    break;
                }
                case 78: {
                    float direction = (Float) obj;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleDirection(direction);
                            }
                        }
                    }
                    if (lineInfos != null) {
                        for (LineInfo info : lineInfos) {
                            if (info.getParticleInfo() != null) {
                                info.getParticleInfo().setParticleDirection(direction);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void applyMusic(float originalVolume, Music music) {
        // The volume is always stored. The music is taken only if its file exists and MediaInfo
        // can read it; otherwise a toast is shown and av keeps its old music. The player is
        // refreshed either way. Unlike applyMusicChange, this does not change durationS or clear
        // subtitles.
        av.setVolume(originalVolume);
        if (audioConfig == null) {
            audioConfig = new AudioConfig();
        }
        // 原声大小
        audioConfig.mOrgVolume = originalVolume;

        // 设置了音乐文件
        if (music != null && FileUtils.pathExists(music.getPath())) {
            MediaInfo musicInfo = new MediaInfo(music.getPath());
            if (musicInfo.prepare()) {
                // 更新音频的时间范围以及音量
                av.setMusic(music);
                audioConfig.setAudioPath(music.getPath());
                audioConfig.setAudioVolume(music.getVolume());
                audioConfig.setStartPosition(music.getStartPosition() * 1000);
                audioConfig.setEndPosition(music.getEndPosition() * 1000);
            } else {
                ToastUtils.show(activity, "音乐文件格式不支持");
            }
        }
        refreshPlayer(false);
    }

    // 左侧为emoji颜色，右侧为文字颜色，以逗号分隔
    private void applyEmojiAndTextColor(int action, String value) {
        // ACTION_CUSTOM2 only flips two-line karaoke and returns. Otherwise the value must be
        // exactly "emojiColor,textColor"; for "A,B", subtitles and lines get text color B and
        // emoji color A.
        if (action == SettingItem.ACTION_CUSTOM2) {
            av.setKaraok2Line(!av.isKaraok2Line());
            playerView.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] colors = value.split(",");
        if (colors.length != 2) {
            return;
        }
        // Action -1 sets text effect 0 and any other action sets effect 1, before colors are
        // applied in plain render mode.
        if (action == -1) {
            av.setTextEffect(0);
        } else {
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
        playerView.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
    }

    private void applyColorString(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return;
        }
        // A "g_" value is stored as the color string itself after clearing border, gradient and
        // shadow. A "#" value goes to applyTextColor, and any other prefix is ignored.
        if (colorString.startsWith("g_")) {
            List<Subtitle> subtitles = av.getSubtitles();
            if (subtitles != null) {
                for (int i = 0; i < subtitles.size(); i++) {
                    subtitles.get(i).setRenderMode(0);
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setGradient(false);
                    subtitles.get(i).setShadowRadius(0);
                    subtitles.get(i).setShadowOffsetX(0);
                    subtitles.get(i).setShadowOffsetY(0);
                    subtitles.get(i).setColor(colorString);
                }
            }
            for (int i = 0; i < lineInfos.size(); i++) {
                LineInfo info = lineInfos.get(i);
                info.setRenderMode(0);
                info.setBorderWidth(0);
                info.setGradient(false);
                info.setShadowRadius(0);
                info.setShadowOffsetX(0);
                info.setShadowOffsetY(0);
                info.setTextColor(colorString);
            }
        } else if (colorString.startsWith("#")) {
            applyTextColor(colorString);
        }
    }

    private void applyTextColor(String value) {
        // An empty value becomes a single black color. Colors are assigned round-robin by index,
        // so three subtitles with "A,B" get A, B, A. Subtitles and lines are indexed separately.
        String[] colors = (TextUtils.isEmpty(value) ? "#000000" : value).split(",");
        if (colors.length == 0) {
            return;
        }

        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setBorderWidth(0);
                subtitles.get(i).setGradient(false);
                subtitles.get(i).setShadowRadius(0);
                subtitles.get(i).setShadowOffsetX(0);
                subtitles.get(i).setShadowOffsetY(0);
                subtitles.get(i).setColor(colors[i % colors.length]);
            }
        }

        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo info = lineInfos.get(i);
            info.setRenderMode(0);
            info.setBorderWidth(0);
            info.setGradient(false);
            info.setShadowRadius(0);
            info.setShadowOffsetX(0);
            info.setShadowOffsetY(0);
            info.setTextColor(colors[i % colors.length]);
        }
    }

    // 两色渐变，以逗号分隔
    private void applyGradientColors(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] colors = value.split(",");
        // Exactly two colors are required. The same array is shared by every subtitle and line,
        // which switch to render mode 1 with border and shadow cleared.
        if (colors.length != 0 && colors.length == 2) {
            List<Subtitle> subtitles = av.getSubtitles();
            if (subtitles != null) {
                for (int i = 0; i < subtitles.size(); i++) {
                    subtitles.get(i).setRenderMode(1);
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setShadowRadius(0);
                    subtitles.get(i).setShadowOffsetX(0);
                    subtitles.get(i).setShadowOffsetY(0);
                    subtitles.get(i).setGradient(true);
                    subtitles.get(i).setGradientColors(colors);
                }
            }
            if (lineInfos != null) {
                for (int i = 0; i < lineInfos.size(); i++) {
                    LineInfo info = lineInfos.get(i);
                    info.setRenderMode(1);
                    info.setBorderWidth(0);
                    info.setShadowRadius(0);
                    info.setShadowOffsetX(0);
                    info.setShadowOffsetY(0);
                    info.setGradient(true);
                    info.setGradientColors(colors);
                }
            }
        }
    }

    private void applyStyleToggle(int toggle, boolean value) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (int i = 0; i < subtitles.size(); i++) {
                // Toggle 0 resets the style to defaults, including the fixed color. Toggles 1 to 6
                // set border, hollow, slant, shadow, underline and vertical according to value.
                if (toggle == 0) {//重置
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setColor("#FEE231");
                    subtitles.get(i).setSolid(true);
                    subtitles.get(i).setSlant(false);
                    subtitles.get(i).setShadowRadius(0);
                    subtitles.get(i).setUnderlined(false);
                    subtitles.get(i).setVertical(false);
                } else if (toggle == 1) {//描边
                    subtitles.get(i).setBorderWidth(value ? 1 : 0);
                } else if (toggle == 2) {//空心
                    subtitles.get(i).setSolid(!value);
                } else if (toggle == 3) {//倾斜
                    subtitles.get(i).setSlant(value);
                } else if (toggle == 4) {//阴影
                    // A shadow toggle uses radius 5 when on and 0 when off. Border uses width 1 or
                    // 0.
                    subtitles.get(i).setShadowRadius(value ? 5 : 0);
                } else if (toggle == 5) {//下划线
                    subtitles.get(i).setUnderlined(value);
                } else if (toggle == 6) { // 竖排
                    subtitles.get(i).setVertical(value);
                }
                // Per-letter styles are updated too, so letters do not keep the old look.
                if (subtitles.get(i).getSubLetters() != null) {

                    for (SubLetter letter : subtitles.get(i).getSubLetters()) {
                        if (toggle == 0) {
                            letter.setBorderWidth(0);
                            letter.setColor("#FEE231");
                            letter.setSolid(true);
                            letter.setSlant(false);
                            letter.setShadowRadius(0);
                            letter.setUnderlined(false);
                        } else if (toggle == 1) {
                            letter.setBorderWidth(value ? 1 : 0);
                        } else if (toggle == 2) {
                            letter.setSolid(!value);
                        } else if (toggle == 3) {
                            letter.setSlant(value);
                        } else if (toggle == 4) {
                            letter.setShadowRadius(value ? 5 : 0);
                        } else if (toggle == 5) {
                            letter.setUnderlined(value);
                        }
                    }
                }
            }
        }

        // The same toggles are applied to the render lines and their WordInfos, and captions are
        // re-inited once at the end.
        if (lineInfos != null) {

            for (LineInfo lineInfo : lineInfos) {
                if (toggle == 0) {
                    lineInfo.setBorderWidth(0);
                    lineInfo.setTextColor("#FEE231");
                    lineInfo.setSlant(false);
                    lineInfo.setShadowRadius(0);
                    lineInfo.setUnderlined(false);
                    lineInfo.setVertical(false);
                } else if (toggle == 1) {
                    lineInfo.setBorderWidth(value ? 1 : 0);
                } else if (toggle == 2) {
                } else if (toggle == 3) {
                    lineInfo.setSlant(value);
                } else if (toggle == 4) {
                    lineInfo.setShadowRadius(value ? 5 : 0);
                } else if (toggle == 5) {
                    lineInfo.setUnderlined(value);
                } else if (toggle == 6) { // 竖排
                    lineInfo.setVertical(value);
                }

                if (lineInfo.getWordInfos() != null) {

                    for (WordInfo w2 : lineInfo.getWordInfos()) {
                        if (toggle == 0) {
                            w2.setBorderWidth(0);
                            w2.setColor("#FEE231");
                            w2.setSlant(false);
                            w2.setShadowRadius(0);
                            w2.setUnderlined(false);
                        } else if (toggle == 1) {
                            w2.setBorderWidth(value ? 1 : 0);
                        } else if (toggle == 2) {
                        } else if (toggle == 3) {
                            w2.setSlant(value);
                        } else if (toggle == 4) {
                            w2.setShadowRadius(value ? 5 : 0);
                        } else if (toggle == 5) {
                            w2.setUnderlined(value);
                        }
                    }
                }
            }
        }
        playerView.initCaption();
    }

    /**
     * 裁剪背景显示区域
     */
    protected void cropBackground() {
        // Only image, MV, GIF and 3D-video backgrounds can be cropped. A missing or solid-color
        // background shows a toast and stops.
        if (videoBackground == null) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        }

        if (videoBackground instanceof ColorBackground) {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        CropLansoPicLayerDialog cropDialog = new CropLansoPicLayerDialog(this);
        cropDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCropAreaSelected(RectF area) {
                // The chosen fractions go to both the live background and av's stored background,
                // then a full refresh applies them.
                videoBackground.setCropPercent(area);
                if (av.getBackground() != null) {
                    av.getBackground().setCropRect(new float[]{area.left,
                            area.top, area.right, area.bottom});
                }
                refreshPlayer(true);
            }
        });
        if (videoBackground instanceof BitmapBackground) {
            cropDialog.setBitmap(((BitmapBackground) videoBackground).getBitmap(), scaleRatio);
        } else if (videoBackground instanceof MvBackground) {
            String mvPath = ((MvBackground) videoBackground).getPath();

            // 读取视频宽高，长边超过600时等比缩放
            float w = 600;
            float h = 600;
            MediaInfo info = new MediaInfo(mvPath);
            if (info.prepare()) {
                w = info.getWidth();
                h = info.getHeight();
            }

            // The longer side is capped at 600 with the aspect kept, and 600x600 is used when the
            // size cannot be read. For example, 1920x1080 gives 600x337, 1080x1920 gives 337x600,
            // and a square 800x800 stays at 600x600.
            int width = 600, height = 600;
            if (w > h) {
                if (w > 600) {
                    height = (int) (h * width / w);
                } else {
                    width = (int) (w);
                    height = (int) (h);
                }
            } else if (w < h) {
                if (h > 600) {
                    width = (int) (w * height / h);
                } else {
                    width = (int) (w);
                    height = (int) (h);
                }
            } else if (w <= 600) {
                width = (int) (w);
                height = (int) (h);
            }

            Bitmap bitmap = VideoEditor.createVideoThumbnail(mvPath, width, height);
            cropDialog.setBitmap(bitmap, scaleRatio);
        } else if (videoBackground instanceof GifBackground) {
            try {
                // The crop preview uses frame 0 of the GIF. A read failure shows a toast and skips
                // the dialog.
                GifDrawable gifDrawable = new GifDrawable(((GifBackground) videoBackground).getPath());
                Bitmap bitmap = gifDrawable.seekToFrameAndGet(0);
                cropDialog.setBitmap(bitmap, scaleRatio);
                gifDrawable.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (video3D != null) {
            // 读取视频宽高，长边超过600时等比缩放
            float w = 600;
            float h = 600;
            MediaInfo info = new MediaInfo(video3D.getVideoPath());
            if (info.prepare()) {
                w = info.getWidth();
                h = info.getHeight();
            }
            // Same 600-cap sizing as the MV branch, applied to the 3D main video.
            int width = 600, height = 600;
            if (w > h) {
                if (w > 600) {
                    height = (int) (h * width / w);
                } else {
                    width = (int) (w);
                    height = (int) (h);
                }
            } else if (w < h) {
                if (h > 600) {
                    width = (int) (w * height / h);
                } else {
                    width = (int) (w);
                    height = (int) (h);
                }
            } else if (w <= 600) {
                width = (int) (w);
                height = (int) (h);
            }
            Bitmap bitmap = VideoEditor.createVideoThumbnail(video3D.getVideoPath(), width, height);
            cropDialog.setBitmap(bitmap, scaleRatio);
        }
        cropDialog.show();
    }

    protected void refreshPlayer(final boolean avChanged) {
        // Reloads the emoji icon, then runs prepareRenderAsync through ObservableDecorator with a
        // progress dialog. On success it restarts the player with all current layers and the
        // avChanged flag, and pauses the bar.
        jumpIconBitmap = loadEmojiBitmap();
        Observable<Boolean> observable = Observable.create(emitter -> prepareRenderAsync(emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(observable)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean success) {
                        dismissProgressDialog();
                        playerView.restartVideo(av.getVideoPath(), av.getAudioPath(), lineInfos,
                                titleLineInfos, av.getTextEffect(), jumpIconBitmap, avChanged,
                                videoBackground,
                                rongTu,
                                audioConfig,
                                null, av.isKaraok2Line());
                        progressBar.pause();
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

        // The cached copy of av is saved while the render preparation runs.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * 预处理渲染参数
     *
     * @param emitter
     * @throws Exception
     */
    private void prepareRenderAsync(ObservableEmitter<Boolean> emitter) throws Exception {
        // 渲染模块基本参数赋值
        playerView.setScaleRatio(scaleRatio);
        // Pushes canvas settings to the player first, then sorts timeRanges so the rebuilt sticker
        // and announcer lists follow range order. Each rebuild is paired with its bind so the
        // player gets the fresh lists.
        playerView.setDurationS(durationS);
        playerView.setOpenAnimationType(openAnimation.getOpenAnimationStyle());
        playerView.setOpenAnimationDuration(openAnimation.getOpenAnimationDuration());
        Collections.sort(timeRanges);

        //注册监听器
        rebuildAnnouncerObjects();
        bindAnnouncerListener();

        rebuildStickerObjects();
        bindStickerListener();

        emitter.onNext(true);
    }

    private void addAnnouncerAsync(final String url) {
        // On success the new range goes into timeRanges, the object into announcerObjects, and the
        // same range object into av. No refreshPlayer call follows.
        Observable<ApngObject> observable = Observable.create(emitter -> buildAnnouncerObject(url, emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(observable)
                .subscribe(new Observer<ApngObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ApngObject object) {
                        dismissProgressDialog();
                        timeRanges.add(object.getApngPos());
                        announcerObjects.add(object);
                        av.addAnnouncer(object.getApngPos());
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

    private void buildAnnouncerObject(String url, ObservableEmitter<ApngObject> emitter) throws Exception {
        // The announcer spans the whole preview, 0 to durationS*1000 ms; 10 s gives 0–10000.
        // prepare runs inside the Observable, before the object is emitted.
        StickerRangeInfo sticker = new StickerRangeInfo();
        sticker.setSceneId("scene_id_1");
        sticker.setPath(url);
        sticker.setTimeRange(0, (long) (durationS * 1000));
        sticker.setSceneBeginTimeMs(0);
        sticker.setSceneEndTimeMs((long) (durationS * 1000));
        ApngObject object = new ApngObject(this, sticker);
        object.prepare();
        emitter.onNext(object);
    }

    /**
     * 添加贴图
     */
    private void addStickerAsync(final String url) {
        // Like addAnnouncerAsync, except that av receives a clone of the range rather than the
        // same object.
        Observable<ApngObject> observable = Observable.create(emitter -> buildStickerObject(url, emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(observable)
                .subscribe(new Observer<ApngObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(ApngObject object) {
                        dismissProgressDialog();
                        timeRanges.add(object.getApngPos());
                        stickerObjects.add(object);
                        av.addSticker(object.getApngPos().clone());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.show(activity, "素材导入失败！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void buildStickerObject(String url, ObservableEmitter<ApngObject> emitter) throws Exception {
        StickerRangeInfo sticker = new StickerRangeInfo();
        sticker.setSceneId("scene_id_0");
        // Vertical centring uses scaleRatio before the path and full-length time range are set.
        sticker.adjust2CenterY(scaleRatio);
        sticker.setPath(url);
        sticker.setTimeRange(0, (long) (durationS * 1000));
        sticker.setSceneBeginTimeMs(0);
        sticker.setSceneEndTimeMs((long) (durationS * 1000));
        ApngObject object = new ApngObject(this, sticker);
        object.prepare();
        emitter.onNext(object);
    }

    @Override
    protected void showMenuContent(View view) {
        // Settings panels open at the standard 200 dp height. Only the word-timing panel uses the
        // higher 250 dp.
        slideInMenu(view, false);
    }

    /**
     * Pauses the player and the progress bar together so they stay in step.
     */
    private void pausePlayback() {
        playerView.pause();
        progressBar.pause();
    }

    private void refreshCaptions(boolean clearMap) {
        // Rebuilding lineInfos must come before refreshPlayer, which hands the lines to the
        // player.
        rebuildLineInfos();
        refreshPlayer(clearMap);
    }

    private void applyLineTimes(HashMap<String, Long> times) {
        // Maps line id to a new begin time, which is divided by 1000 before it is stored; for
        // example 5000000 becomes 5000. It relies on lineInfos and av subtitles having matching
        // indexes.
        if (times == null || times.isEmpty()) {
            return;
        }

        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo info = lineInfos.get(i);
            Subtitle cap = av.getSubtitles().get(i);
            if (!times.containsKey(info.getId())) {
                continue;
            }
            Long beginTime = times.get(info.getId());
            info.setBeginTime(beginTime / 1000);
            cap.setStartTimeMs(beginTime / 1000);

            // 同时调整上一行的结束时间
            int preIndex = i - 1;
            if (preIndex < 0 || preIndex >= lineInfos.size()) {
                continue;
            }
            LineInfo preInfo = lineInfos.get(i - 1);
            Subtitle preCap = av.getSubtitles().get(preIndex);
            // The previous line is shortened to end at the new start only when that start is after
            // its begin. For example, a previous begin of 2000 and a new start of 5000 give it
            // duration 3000 and end 5000.
            if (beginTime / 1000 > preInfo.getBeginTime()) {
                preInfo.setDuration(beginTime / 1000 - preInfo.getBeginTime());
                preCap.setEndTimeMs(beginTime / 1000);
            }
        }

        onLineKadianFinish();
    }

    private void applyWordProgress(HashMap<String, ArrayList<Long>> wordTimes) {
        if (wordTimes == null || wordTimes.isEmpty()) {
            return;
        }

        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo info = lineInfos.get(i);
            Subtitle cap = av.getSubtitles().get(i);
            ArrayList<Long> times = wordTimes.get(info.getId());
            // A line is skipped when it has fewer times than words. Word splitting keeps emoji
            // whole and ignores line breaks.
            ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(info.getStr().replace("\n", ""));
            if (times == null || times.size() < words.size()) {
                continue;
            }
            if (info.getWordProgressRange() == null) {
                info.setWordProgressRange(new ArrayList<WordProgress>());
            } else {
                info.getWordProgressRange().clear();
            }

            if (cap.getWordProgressRange() == null) {
                cap.setWordProgressRange(new ArrayList<WordProgress>());
            } else {
                cap.getWordProgressRange().clear();
            }

            // 每个字的起止进度，相对于整行时长
            long startTime = info.getBeginTime() * 1000;
            long duration = info.getDuration() * 1000;
            for (int j = 0; j < words.size(); j++) {
                String wordStr = EditTextUtils.getWord(words, j);
                float s = (times.get(j) - startTime) * 1.0f / duration;
                float e = 1;
                // 最后一个字持续到行尾
                if (j + 1 < words.size()) {
                    e = (times.get(j + 1) - startTime) * 1.0f / duration;
                }
                info.getWordProgressRange().add(new WordProgress(wordStr, new float[]{s, e}));
                cap.getWordProgressRange().add(new WordProgress(wordStr, new float[]{s, e}));
            }
        }
    }

    @Override
    protected void onLineKadianFinish() {
        // Redraws the timeline so the bar shows new line times.
        progressBar.invalidateLineList();
    }

    /**
     * emoji 颜色与描边设置面板
     */
    @Override
    protected void setChangeColor(final ArrayList<LineInfo> lineInfos, final LineInfo lineInfo, String title1, String title2) {
        // Opens the emoji color panel for the given line. Each change is also applied to all lines
        // and subtitles and then captions are re-inited: code 63 sets the color (kept only for
        // action 0), 24 the border width parsed from an integer, and 25 the border color.
        final SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForEmojiColor(lineInfo, new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object obj) {
                switch (action) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 63: { // emoji的颜色设置
                        final SettingItem settingItem = (SettingItem) obj;
                        int itemAction = settingItem.getAction();
                        String value = "";
                        if (itemAction != -1 && itemAction == 0) {
                            value = settingItem.getValue();
                        }
                        lineInfo.setEmojiColor(value);
                        if (lineInfos != null) {
                            for (LineInfo info : lineInfos) {
                                info.setEmojiColor(value);
                            }
                        }

                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiColor(value);
                            }
                        }
                        playerView.initCaption();
                        break;
                    }
                    case 24: {
                        final SettingItem item4 = (SettingItem) obj;
                        float size = Integer.parseInt(item4.getValue());
                        LineInfo.setEmojiBorderWidth(lineInfo, size);

                        if (lineInfos != null) {
                            for (LineInfo info : lineInfos) {
                                LineInfo.setEmojiBorderWidth(info, size);
                            }
                        }

                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiBorderWidth(size);
                            }
                        }
                        playerView.initCaption();
                        break;
                    }
                    case 25: {
                        final SettingItem item5 = (SettingItem) obj;
                        String color = item5.getValue();
                        LineInfo.setEmojiBorderColor(lineInfo, color);
                        if (lineInfos != null) {
                            for (LineInfo info : lineInfos) {
                                LineInfo.setEmojiBorderColor(info, color);
                            }
                        }

                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiBorderColor(color);
                            }
                        }
                        playerView.initCaption();
                        break;
                    }
                }
            }
        }, title1, title2);
        showMenuContent(backgroundView);
    }

    /**
     * 从底部弹出设置面板，同时缩小预览区
     */
    protected void slideInMenu(View view, boolean higher) {
        // Target height is 200 dp, or 250 dp when higher. The preview shrinks from its top centre
        // by (previewHeight − dis)/previewHeight, where dis is the target minus the menu list
        // height. For example, 600 px target, 300 px list and 1200 px preview give dis 300, scale
        // 0.75, and a 300 px rise of the bottom layout.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(view);
        int minHeight = ScreenUtils.dp2px(this, 200.0F);
        int height = higher ? ScreenUtils.dp2px(this, 250.0F) : minHeight;

        float menuListHeight = menuListView.getHeight();
        float dis = height - menuListHeight;
        float previewHeight = playerView.getHeight();

        float scale = (previewHeight - dis) / previewHeight;
        playerView.setPivotX(playerView.getWidth() / 2);
        playerView.setPivotY(0);

        ObjectAnimator animator0 = ObjectAnimator.ofFloat(playerView, "scaleX", 1, scale);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(playerView, "scaleY", 1, scale);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, -dis);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.playTogether(animator2, animator0, animator1, animator3);
        animSet.start();
    }

    protected void collapseMenuPanel() {
        // Only slides the content down 366 dp and clears it afterwards. It does not undo any
        // preview scaling or bottom-layout shift.
        int height = ScreenUtils.dp2px(this, 366.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.playTogether(animator);
        animSet.start();
    }

    @Override
    protected void initViews() {
        // Listeners are attached as soon as the player and bar are found, since
        // initPlayerListeners needs both. Each menu item is then sized to 2/11 of the screen
        // width, for example 196 px on a 1080 px screen.
        playerView = (DrawPadViewPlayer) findViewById(R.id.drawpadview_player);
        progressBar = (CommonProgressBar) findViewById(R.id.progress_bar);
        initPlayerListeners();
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        menuListView = (ViewGroup) findViewById(R.id.menu_list_view);
        int count = menuListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = menuListView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            view.setLayoutParams(layoutParams);
        }
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        loadLogo();
    }

    private void loadLogo() {
        // Adds a logo only when the setting is on. Custom text uses a rendered text bitmap and
        // custom images use the selected file sampled to 135x135; empty text, a bad index or a
        // non-custom setting fall back to the default logo.
        LogoSetting setting = LocalData.get().getLogoSetting();
        if (setting != null && setting.isOpen()) {
            ArrayList<LogoInfo> logos = new ArrayList<>();
            Bitmap bitmap = null;
            if (setting.isCust()) {
                if (setting.isTextType()) {
                    String text = setting.getText();
                    if (TextUtils.isEmpty(text)) {
                        bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    } else {
                        bitmap = BitmapUtils.createTextBitmap(setting.getTextSize(), setting.getTextFont(),
                                setting.getTextColor(), setting.getBorderWidth(), setting.getBorderColor(),
                                setting.isGradient(), setting.getGradientColors(), setting.getShadowColor(),
                                setting.getShadowRadius(), text);
                    }
                } else {
                    if (setting.getIndex() >= 0 && setting.getIndex() < setting.getImgs().size()) {
                        String imgPath = setting.getImgs().get(setting.getIndex());
                        bitmap = BitmapUtils.decodeSampledFile(imgPath, 135, 135);
                    } else {
                        bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    }
                }
            } else {
                bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
            }

            if (bitmap != null) {
                logos.add(new LogoInfo(bitmap, setting.getPosition()));
                playerView.setLogoInfos(logos);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit-text screen returns a whole av, which replaces the current one and rebuilds the
        // lines. A refresh then runs 300 ms later, even when no data came back.
        if (requestCode == RequestCode.REQUEST_CODE_EDIT_TEXT) {
            if (data != null) {
                av = (AV) data.getSerializableExtra("av");
                rebuildLineInfos();
            }

            // 延迟刷新播放
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPlayer(false);
                }
            }, 300);
        } else if (requestCode == RequestCode.CAPTION_TEXT_EDIT && resultCode == RESULT_OK && data != null) {
            // After a caption edit, Subtitle.setSubtitles applies it to one subtitle or all,
            // depending on "apply_all". The lines are rebuilt only when a subtitle came back, and
            // a plain refresh runs when nothing changed.
            boolean hasChanged = data.getBooleanExtra("has_edit", false);
            Subtitle sub = (Subtitle) data.getSerializableExtra("subtitle");
            boolean applyAll = data.getBooleanExtra("apply_all", false);
            if (hasChanged) {
                Subtitle.setSubtitles(av, sub, applyAll);
                if (sub != null) {
                    refreshCaptions(false);
                }
            } else {
                refreshPlayer(false);
            }
        }
    }

    protected void initWordKadianMenu() {
        wordKadianView = new SettingWordKadianView(this);
        wordKadianView.setupFragments(lineInfos, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object obj) {
                // Code -1 saves the menu position, stops progress forwarding and restores normal
                // speed before closing. Code 60 updates one subtitle's word progress on the
                // player, 175 and 149 apply line and word times, and 61 sets playback speed.
                switch (type) {
                    case -1:
                        if (obj instanceof SettingItem) {
                            SettingItem settingItem = (SettingItem) obj;
                            av.getUiMenuMap().put(settingItem.menuName, settingItem.menuIndex);
                        }
                        wordKadianView = null;
                        // 恢复正常播放速度
                        playerView.setPlaySpeed(1);
                        hideMenuContentLayout();
                        break;
                    case 60:
                        if (obj instanceof Subtitle) {
                            Subtitle subtitle = (Subtitle) obj;
                            playerView.changeWordProgress(subtitle.getId(), subtitle.getWordProgressRange());
                        }
                        break;
                    case 175: {
                        HashMap<String, Long> maps = (HashMap<String, Long>) obj;
                        applyLineTimes(maps);
                        playerView.initCaption();
                        break;
                    }
                    case 149: {
                        HashMap<String, ArrayList<Long>> maps = (HashMap<String, ArrayList<Long>>) obj;
                        applyWordProgress(maps);
                        playerView.initCaption();
                        break;
                    }
                    case 61:
                        if (obj instanceof SettingItem) {
                            SettingItem settingItem = (SettingItem) obj;
                            float speed = Float.parseFloat(settingItem.getValue());
                            playerView.setPlaySpeed(speed);
                        }
                        break;
                }
            }
        });
        slideInMenu(wordKadianView, true);
    }

    protected void composeVideo(int ratio) {
        // The ratio is passed straight to the player's compose. An empty output path counts as
        // failure. On success the first title's text, if any, names the video in the preview
        // screen.
        playerView.startCompose(ratio, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long l, int progress) {
                LogUtils.d("drawpad", "合成视频：progress = l : " + l + " , progress : " + progress);
                showProgressDialog("视频合成中，进度" + progress + "%");
            }
        }, new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String s) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(s)) {
                    String videoName = "";
                    if (av != null && av.getTitles().size() > 0) {
                        videoName = av.getTitles().get(0).getText();
                    }
                    VideoPreviewActivity.start(activity, s, videoName, 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        }, new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        });
    }

    protected void editTitle(Subtitle subtitle) {
        // The panel's duration is synced and playback paused first. A null subtitle becomes a
        // placeholder with id "-1" spanning the whole video, which updateTitle treats as new.
        titleSettingView.setDuration((long) (durationS * 1000));
        pausePlayback();
        showTitleMenu();
        if (subtitle == null) {
            subtitle = new Subtitle();
            subtitle.setId("-1");
            subtitle.setStartTimeMs(0);
            subtitle.setEndTimeMs(av.getDuration());
        }

        titleSettingView.setSubtitle(subtitle);
    }

    private void showTitleMenu() {
        // Does nothing while another panel is open, so the title panel never stacks on one. The
        // titleSettingView still gets the new subtitle from editTitle.
        if (menuContentLayout.getChildCount() > 0) {
            return;
        }
        menuContentLayout.addView(titleSettingView);
        menuContentLayout.setVisibility(View.VISIBLE);
        int height = ScreenUtils.dp2px(this, 366.0F);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.playTogether(animator3);
        animSet.start();
    }

    protected void updateTitle(Subtitle subtitle) {
        // Id "-1" marks a new title. Empty text is dropped. Otherwise the title gets a real id,
        // effect 41, gesture size 0.5 and a fixed hand gesture, then a line, and the player is
        // fully refreshed.
        if (TextUtils.equals(subtitle.getId(), "-1")) {
            // 新增标题
            if (TextUtils.isEmpty(subtitle.getText())) {
                return;
            }
            subtitle.updateId();
            subtitle.setEffectType(41);
            subtitle.setGestureSize(0.5f);
            subtitle.setGestureInfo(new GestureInfo(0, "penhand1", 699, 1200, 42, 182, true));
            LineInfo info = Subtitle.subtitle2LineInfo(this, subtitle);
            titleLineInfos.add(info);
            av.getTitles().add(subtitle);
            refreshPlayer(false);
        } else {
            String id = subtitle.getId();
            // For an existing title, offsets are recomputed from its current draw area. The
            // matching line is updated in place and only title captions are re-inited.
            Subtitle.onAlignIndexChange(playerView.getTitleDrawArea(id),
                    subtitle, playerView.getCanvasWidth(), playerView.getCanvasHeight());
            for (LineInfo info : titleLineInfos) {
                if (TextUtils.equals(info.getId(), id)) {
                    Subtitle.subtitle2LineInfo(this, info, subtitle);
                    break;
                }
            }
            playerView.initTitleCaptions();
        }
    }

    private Subtitle findSubtitleById(String id) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                // id.equals needs a non-null id. findTitleById uses TextUtils.equals, which also
                // accepts null.
                if (id.equals(subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }

    private Subtitle findTitleById(String id) {
        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (Subtitle subtitle : titles) {
                if (TextUtils.equals(id, subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }

    private void deleteSubtitle(Subtitle subtitle) {
        // Removes the first subtitle with the id from av and the matching line found by id, not by
        // index, then tells the player by id.
        String id = subtitle.getId();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle item : subtitles) {
                if (id.equals(item.getId())) {
                    subtitles.remove(item);
                    break;
                }
            }
        }
        int index = -1;
        for (int i = 0; i < lineInfos.size(); i++) {
            if (id.equals(lineInfos.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            lineInfos.remove(index);
        }
        playerView.deleteCaption(id);
    }

    private void deleteTitle(String id) {
        // Removes the first title and the first title line with the id, then notifies the player.
        for (int i = 0; i < av.getTitles().size(); i++) {
            if (id.equals(av.getTitles().get(i).getId())) {
                av.getTitles().remove(i);
                break;
            }
        }
        for (int i = 0; i < titleLineInfos.size(); i++) {
            if (TextUtils.equals(id, titleLineInfos.get(i).getId())) {
                titleLineInfos.remove(i);
                break;
            }
        }
        playerView.onTitleDelete(id);
    }

    @Override
    public void onBackPressed() {
        // Exit takes two prompts: confirm leaving, then choose whether to save a draft.
        new PromptDialog(this, "是否确定要退出", (dialog, confirm) -> onExitConfirmed(dialog, confirm)).show();
    }

    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            promptSaveDraft();
        }
    }

    // 保存到草稿箱
    private void promptSaveDraft() {
        // An open panel is closed instead, and the exit stops there.
        if (menuContentLayout.getChildCount() > 0) {
            hideMenuContentLayout();
            return;
        }
        new PromptDialog(this, "是否保存到草稿箱", (dialog, confirm) -> finishEditing(dialog, confirm)).show();
    }

    private void finishEditing(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        // The cached av is cleared either way. Declining deletes the project root folder unless
        // the screen was opened with the "isDraft" extra.
        LocalData.get().saveCacheAV(null);
        if (confirm) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra("isDraft", false)) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }

    @Override
    protected void hideMenuContentLayout() {
        // Reverses slideInMenu using the measured content height, so the return distance and scale
        // match whatever panel is open. Content is cleared when the slide ends.
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }

        float height = menuContentLayout.getHeight();
        float menuListHeight = menuListView.getHeight();
        float dis = height - menuListHeight;
        float previewHeight = playerView.getHeight();

        float scale = (previewHeight - dis) / previewHeight;
        playerView.setPivotX(playerView.getWidth() / 2);
        playerView.setPivotY(0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", -dis, 0);
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(playerView, "scaleX", scale, 1);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(playerView, "scaleY", scale, 1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.playTogether(animator2, animator0, animator1, animator3);
        animSet.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player and progress bar while the screen is in the background.
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the progress bar is paused here; the player gets no call.
        progressBar.pause();
    }

    private void applyForeignSubtitles(String text) {
        // Existing foreign subtitles are removed first, so reapplying replaces rather than stacks.
        // Empty text just sets effect 0 and refreshes.
        if (av.getSubtitles() == null) {
            return;
        }

        // 先移除已有的译文字幕
        Iterator<Subtitle> iterator = av.getSubtitles().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isforeign()) {
                iterator.remove();
            }
        }
        LogUtils.d("drawpad", "双语前字幕数：" + av.getSubtitles().size());
        if (TextUtils.isEmpty(text)) {
            av.setTextEffect(0);
        } else {
            final Pattern MEMO_PATTERN = Pattern.compile("[\\n]");
            // Line i of the text pairs with the i-th original subtitle. Extra lines or extra
            // subtitles are left unpaired, and karaoke is turned off on all originals.
            String[] lines = MEMO_PATTERN.split(text);
            List<Subtitle> orgCaList = new ArrayList<>(av.getSubtitles());
            if (lines.length > 0) {
                for (int i = 0; i < orgCaList.size(); i++) {
                    orgCaList.get(i).setKaraoke(false);
                    if (i < lines.length) {
                        Subtitle caption = (Subtitle) orgCaList.get(i).clone();
                        if (caption.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
                            List<SubLetter> tempSubLetter = caption.getSubLetters();
                            if (tempSubLetter != null && tempSubLetter.size() > 0) {
                                ArrayList<SubLetter> subLetters = new ArrayList<>();
                                String str = lines[i].trim();
                                for (int j = 0; j < str.length(); j++) {
                                    // Per-letter styles cycle through the template letters; with 3
                                    // template letters and 5 characters, letters use styles 0, 1,
                                    // 2, 0, 1. With no template letters, the clone falls back to
                                    // render mode 0.
                                    SubLetter startSubletter = tempSubLetter.get(j % tempSubLetter.size()).copy();
                                    startSubletter.setText("" + str.charAt(j));
                                    subLetters.add(startSubletter);
                                }
                                caption.setSubLetters(subLetters);
                            } else {
                                caption.setRenderMode(0);
                            }
                        }
                        caption.setIsforeign(true);
                        caption.setKaraoke(false);
                        // The clone gets 0.7 of the size (40 becomes 28), the trimmed line as
                        // text, and the original id plus "_f". Effect 22 is set once any lines
                        // were added.
                        caption.setSize((int) (caption.getSize() * 0.7));
                        caption.setText(lines[i].trim());
                        caption.setId(orgCaList.get(i).getId() + "_f");
                        LogUtils.d("drawpad", "译文：" + caption.toString());
                        av.getSubtitles().add(caption);
                    }
                }
                av.setTextEffect(22);
            }
        }
        refreshCaptions(false);
    }

    private void applyPinyinText(String text) {
        LogUtils.d("drawpad", "中文：" + text);
        // Tokens of type 2 contribute their target text and all others their source, each followed
        // by a space. The trailing space is removed and the result is lowercased before it becomes
        // the foreign line.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().getTokens(text);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                LogUtils.d("drawpad", "Token:" + GsonUtils.toJson(token));
                // 类型2为拼音
                if (2 == token.type) {
                    sb.append(token.target);
                    sb.append(" ");
                } else {
                    sb.append(token.source);
                    sb.append(" ");
                }
            }
        }
        String str = sb.toString();
        if (sb.length() > 0) {
            str = sb.deleteCharAt(sb.length() - 1).toString();
        }
        LogUtils.d("drawpad", "拼音：" + sb.toString());
        applyForeignSubtitles(str.toLowerCase());
    }

    private String getSubtitleTextJoined() {
        // Joins the non-foreign subtitle texts with newlines, without a trailing newline, so line
        // i lines up with the subtitle order used by applyForeignSubtitles. Returns "" when there
        // are none.
        StringBuffer sb = new StringBuffer();
        List<Subtitle> list = av.getSubtitles();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isforeign()) {
                    sb.append(list.get(i).getText());
                    sb.append("\n");
                }
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    public void translateSubtitles(final String langCode, final String fromLyric) {
        // Empty text does nothing. The source language is fixed to "cn", and the translated
        // destination text goes to applyForeignSubtitles. A missing result or an error shows a
        // toast, and the progress dialog is dismissed on result, complete and error.
        if (TextUtils.isEmpty(fromLyric)) {
            return;
        }
        showProgressDialog("双语字幕转换中");

        TextTranslateBody body = new TextTranslateBody();
        body.setFromLang("cn");
        body.setToLang(langCode);
        body.setSource(fromLyric);
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().translateText(body))
                .subscribe(new ApiObserver<TextTranslateResult>() {
                    @Override
                    public void onResult(TextTranslateResult textTranslateResult) {
                        dismissProgressDialog();
                        if (textTranslateResult != null) {
                            TextTranslate result = textTranslateResult.getData();
                            if (result != null) {
                                applyForeignSubtitles(result.getDestination());
                            } else {
                                showToast("服务连接失败，请稍后重试~");
                            }
                        } else {
                            showToast("服务连接失败，请稍后重试~");
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("服务连接失败，请稍后重试~");
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                });
    }
}
