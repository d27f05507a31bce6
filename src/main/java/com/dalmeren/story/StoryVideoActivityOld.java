/*
 * Runs the story-video editor screen. It takes the av project from the intent, or builds one from
 * a media path, and converts av's subtitles and titles into the LineInfo lists that
 * DrawPadViewPlayer draws. resetPlayback hands those lists to the player together with the current
 * background, the RongTu layer and the AudioConfig, then caches av. Each settings panel shown in
 * menuLayout reports choices through a listener; the handler writes every change into both the av
 * subtitles and the matching LineInfo entries, then refreshes captions or restarts playback.
 * Results from the subtitle, speech-to-text and caption editors come back through
 * onActivityResult, and back press or save ends in a draft write or a composed video.
 */
package com.dalmeren.story;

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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.trim.VideoTrimmerUtil;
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
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.SubtitleEditActivity;
import com.dalmeren.subtitles.TextEditActivity2;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.entity.TextFont;
import com.dalmeren.subtitles.entity.TextTranslate;
import com.dalmeren.subtitles.entity.TextTranslateBody;
import com.dalmeren.subtitles.entity.TextTranslateResult;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingColorView;
import com.dalmeren.subtitles.subviews.SettingEffectView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingScaleFragment;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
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
import com.dalmeren.util.StringUtils;
import com.valnero.animation.utils.UID;
import com.dalmeren.view.VerticalSeekBar;
import com.dalmeren.view.VideoProgressBar;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.FilterBackground;
import com.valnero.animation.data.GifBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.LinesDrawArea;
import com.valnero.animation.widget.handdraw.GestureInfo;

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

import rx.functions.Action1;

/**
 * State comes in pairs: av holds the persisted subtitles and titles, while lines and titleLines
 * hold the render copies the player uses. A change to only one side shows in the preview but is
 * not saved, or is saved but not shown, until reloadSubtitleLines or reloadTitleLines rebuilds the
 * copies.
 */
public class StoryVideoActivityOld extends BaseActivity {
    DrawPadViewPlayer drawPadPlayer;
    VideoProgressBar progressBar;
    VerticalSeekBar volumeSeekBar;
    TextView textMenu; // 识别/编辑字幕
    TextView musicMenu; // 音乐
    TextView colorMenu; // 字幕颜色
    TextView effectMenu; // 特效
    TextView backgroundMenu; // 背景
    TextView titleMenu; // 标题
    LinearLayout menuParentLayout;
    FrameLayout menuLayout;

    /**
     * The project under edit, read from the intent or built in initViews. Every setting handler
     * mutates it, resetPlayback caches it after each restart, and saveAndExit or onNotifyEvent
     * write it to drafts. onActivityResult may replace it outright with the copy returned by the
     * subtitle editor.
     */
    private AV av;

    /**
     * Runtime background built from av's background by buildVideoBackground and rebuilt whenever
     * setBackgroundOrRongTu changes it. The player only receives it through restartVideo, so a new
     * value shows only after resetPlayback. cropBackground refuses to open while it is null or a
     * ColorBackground.
     */
    private VideoBackground background;
    /**
     * Built by createRongTu from av's RongTu background; null when none is set. It is passed to
     * the player only through resetPlayback.
     */
    private RongTu rongTu;
    /**
     * Created lazily in initViews or applyMusic. mOrgVolume mirrors av's volume, and the music
     * start and end positions are stored as the Music values multiplied by 1000.
     */
    private AudioConfig audioConfig;
    /**
     * Render copies of av's subtitles, rebuilt by reloadSubtitleLines in the same order as the
     * source list. setAllTextColor relies on this when it cycles colors by index, so that subtitle
     * i and line i get the same color.
     */
    private ArrayList<LineInfo> lines = new ArrayList<>();
    /**
     * Render copies of av's titles. updateTitle and deleteTitle edit this list in step with
     * av.getTitles(), and reloadTitleLines rebuilds it as a whole.
     */
    private ArrayList<LineInfo> titleLines = new ArrayList<>();
    /**
     * Created once in initViews and reused each time showTitleEditor opens it. Its listener
     * therefore stays the same for the whole life of the screen, and only the Subtitle it edits
     * changes.
     */
    private SettingTitleView titleSettingView;
    /**
     * Set in initViews from whether any subtitle lines were loaded, and forced to true once
     * speech-to-text results arrive. textMenu uses it to choose between opening the subtitle
     * editor and extracting audio for recognition.
     */
    private boolean subtitleEditMode = false; // 是否已经有字幕，决定了是识别字幕还是编辑字幕
    /**
     * Zero until initViews copies av's saved ratio. The scale menu replaces it through
     * SettingScaleFragment.scaleIndexToRatio, and both the player and the crop dialog receive it.
     */
    private float scaleRatio = 0;

    /**
     * Used here only by buildVideoBackground, to pull a video-only track out of an MV background
     * file.
     */
    private VideoEditor videoEditor = new VideoEditor();

    /**
     * Shared by the color, background, music and effect panels. Each action code either mutates av
     * and lines and then calls initCaption, so captions redraw in place, or changes the background
     * or audio and calls resetPlayback. The restart is needed for those because restartVideo is
     * the only place background, rongTu and audioConfig reach the player.
     */
    private SettingChangedListener settingListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int action, Object data) {
            LogUtils.d("story_dev", "SettingChangedListener=>action:" + action);
            // Any SettingItem or TextFont carries its menu name and index, and these are stored
            // before the action is handled. Panels opened later with av.getUiMenuMap() can then
            // show the last choice, and this works whatever the action is.
            if (data instanceof SettingItem) {
                SettingItem item = (SettingItem) data;
                av.getUiMenuMap().put(item.menuName, item.menuIndex);
            } else if (data instanceof TextFont) {
                TextFont font = (TextFont) data;
                av.getUiMenuMap().put(font.menuName, font.menuIndex);
            }
            switch (action) {
                case -1: // 返回
                    hideMenuContentLayout();
                    break;
                case 0: // 隐藏菜单
                    // The first tap while the soft keyboard is up only closes the keyboard. A
                    // second tap closes the panel.
                    if (DisplayUtils.isSoftInputShowing(activity)) {
                        DisplayUtils.hideSoftInput(activity);
                    } else {
                        hideMenuContentLayout();
                    }
                    break;
                case 1: {
                    // 设置所有字体颜色
                    SettingItem item = (SettingItem) data;
                    // Text-style cases only rewrite data already held by the player, so
                    // initCaption is enough and playback is not restarted.
                    setAllTextColor(item.getValue());
                    drawPadPlayer.initCaption();
                    break;
                }
                case 2: {
                    // 设置字体
                    String typeface = (String) data;
                    setTypeface(typeface);
                    drawPadPlayer.initCaption();
                }
                break;
                case 3: {
                    // 渐变色
                    SettingItem item = (SettingItem) data;
                    setGradientStyle(item.getValue());
                    drawPadPlayer.initCaption();
                    break;
                }
                case 4: {
                    // 遮罩
                    SettingItem item = (SettingItem) data;
                    setMask2(item.getValue());
                    drawPadPlayer.initCaption();
                    break;
                }
                case 7: {
                    SettingItem item = (SettingItem) data;
                    // Background cases pass a type code to setBackgroundOrRongTu. Type 3 goes to
                    // the RongTu background and every other type to av's background. Playback then
                    // restarts, because the player receives a new background only through
                    // restartVideo.
                    setBackgroundOrRongTu(1, item.getValue());
                    resetPlayback(false);
                    break;
                }
                case 8: {
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(2, item.getValue());
                    resetPlayback(false);
                    break;
                }
                case 10: {
                    // GIF背景
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(4, item.getValue());
                    resetPlayback(false);
                }
                break;
                case 11: {
                    // 改变人物图片
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(3, item.getValue());
                    resetPlayback(false);
                }
                break;
                case 12: {
                    // GIF背景
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(4, item.getValue());
                    resetPlayback(false);
                    break;
                }
                case 15: {
                    // 设置卡拉OK效果
                    SettingItem item = (SettingItem) data;
                    // The item's action picks the mode. ACTION_CUSTOM2 only toggles two-line
                    // karaoke, while other actions expect two comma-separated colors in the value.
                    applyTextEffect(item.getAction(), item.getValue());
                }
                break;
                case 16: {
                    SettingItem item = (SettingItem) data;
                    LogUtils.d("story_dev", "action=====>" + item.getId() + " " + item.getValue());
                    // An empty value removes translated lines and turns bilingual mode off. Id 21
                    // converts the subtitles to pinyin locally. Any other value is sent as the
                    // target language code of a network translation. joinSubtitleTexts joins one
                    // line per subtitle so the result can be split back by line.
                    if (TextUtils.isEmpty(item.getValue())) {
                        applyBilingual("");
                    } else if (item.getId() == 21) { // 拼音
                        applyPinyin(joinSubtitleTexts());
                    } else {
                        translateSubtitles(item.getValue(), joinSubtitleTexts());
                    }
                }
                break;
                case 17: {
                    SettingItem item = (SettingItem) data;
                    int id = Integer.parseInt(item.getValue());
                    // The effect is applied first. Ids 130 and 131 then open the emoji color panel
                    // for the first line with different labels, and id 132 hands the first line to
                    // setHandDrawGesture. All three are skipped when there are no lines.
                    setTextEffect(Integer.parseInt(item.getValue()));
                    if (id == 130) {
                        if (lines != null && lines.size() > 0) {
                            setChangeColor(lines, lines.get(0), "卡拉ok变色", "卡拉ok描边");
                        }
                    }
                    if (id == 131) {
                        if (lines != null && lines.size() > 0) {
                            setChangeColor(lines, lines.get(0), "当前行变色", "当前行描边");
                        }
                    }
                    if (id == 132) {
                        if (lines != null && lines.size() > 0) {
                            setHandDrawGesture(lines.get(0), this);
                        }
                    }
                }
                break;
                case 18: {
                    SettingItem item = (SettingItem) data;
                    setTextEmoji(item.getValue());
                }
                break;
                case 19: {
                    SettingItem item = (SettingItem) data;
                    int index = Integer.parseInt(item.getValue());
                    // isSelected() carries the toggle state for the chosen style index.
                    // setSubtitleStyle changes only av's subtitles and then rebuilds lines itself.
                    setSubtitleStyle(index, item.isSelected());
                }
                break;
                case 22: {
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(5, item.getValue());
                    resetPlayback(true);
                }
                break;
                case 41: {
                    // 滤镜背景
                    SettingItem item = (SettingItem) data;
                    setBackgroundOrRongTu(6, item.getValue());
                    resetPlayback(true);
                    break;
                }
                case 34: {
                    // 设置歌词逐字样式
                    SettingItem item = (SettingItem) data;
                    Subtitle.setTextWordStyle(StoryVideoActivityOld.this, av, item, lines);
                    drawPadPlayer.initCaption();
                }
                break;
                case 35: {
                    // 音乐设置
                    Bundle bundle = (Bundle) data;
                    // The music panel sends a Bundle holding the original-track volume and an
                    // optional Music. A null bundle is ignored, and applyMusic restarts playback
                    // after storing both.
                    if (bundle != null) {
                        float m = bundle.getFloat("volume");
                        Music music = (Music) bundle.getSerializable("music");
                        applyMusic(m, music);
                    }
                }
                break;
                case 45: {
                    // 音符大小
                    SettingItem item = (SettingItem) data;
                    setJumpIconSize(Integer.parseInt(item.getValue()));
                }
                break;
                case 47: {
                    // 对齐方式
                    int alignIndex = Integer.parseInt(((SettingItem) data).getValue());
                    ArrayList<LinesDrawArea> drawAreas = drawPadPlayer.getDrawArea();
                    if (av.getSubtitles() != null && av.getSubtitles().size() > 0) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setCaptionAlignIndex(alignIndex);
                        }
                    }
                    Subtitle.onAlignIndexChange(drawAreas, av.getSubtitles(), drawPadPlayer.getCanvasWidth(), drawPadPlayer.getCanvasHeight());
                    HashMap<String, float[]> offsetMap = new HashMap<>();
                    for (Subtitle subtitle : av.getSubtitles()) {
                        offsetMap.put(subtitle.getId(), new float[]{subtitle.getOffsetX(), subtitle.getOffsetY()});
                    }
                    drawPadPlayer.setCaptionAlignIndex(alignIndex, offsetMap);
                }
                break;
                case 48: {
                    // 词边距
                    float wordMargin = Float.parseFloat(((SettingItem) data).getValue());
                    // The margin is saved on every subtitle and pushed straight to the player.
                    // lines is not touched here, and the next reloadSubtitleLines carries the
                    // value over from the subtitles.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setWordMargin(wordMargin);
                        }
                    }
                    drawPadPlayer.setWordMargin(wordMargin);
                }
                break;
                case 51: {
                    // 手绘效果
                    GestureInfo gestureInfo = (GestureInfo) data;
                    // Each subtitle and each line gets its own copy, so a later edit to one item's
                    // gesture does not change the others. A null gesture clears every item.
                    // Choosing a gesture with id 0 or more while the current effect is not a
                    // hand-write animation switches the effect to 41.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }
                    if (lines != null) {
                        for (LineInfo lineInfo : lines) {
                            lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        }
                    }
                    if (gestureInfo != null && gestureInfo.getId() >= 0 && !CaptionAnimationStyles.isHandWriteAnimation(av.getTextEffect())) {
                        setTextEffect(41);
                    }
                }
                break;
                case 52: {
                    // 手绘大小
                    float size = (Float) data;
                    // The size is written to both subtitles and lines without redrawing. It takes
                    // effect on the next caption refresh or restart.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setGestureSize(size);
                        }
                    }
                    if (lines != null) {
                        for (LineInfo lineInfo : lines) {
                            lineInfo.setGestureSize(size);
                        }
                    }
                }
                break;
                case 62: {
                    // 行间距
                    float lineMargin = Float.parseFloat(((SettingItem) data).getValue());
                    // Same pattern as word margin: the value is saved on the subtitles and pushed
                    // to the player directly.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            subtitle.setLineMargin(lineMargin);
                        }
                    }
                    drawPadPlayer.setLineMargin(lineMargin);
                }
                break;
                case 63: {
                    String colorStr = "";
                    SettingItem config = (SettingItem) data;
                    // Only action 0 supplies a color. For any other action the initial empty
                    // string is what gets written to every subtitle and to the player.
                    switch (config.getAction()) {
                        case 0:
                            colorStr = config.getValue();
                            break;
                    }
                    for (Subtitle subtitle : av.getSubtitles()) {
                        subtitle.setEmojiColor(colorStr); // 音符颜色
                    }
                    if (drawPadPlayer != null) {
                        drawPadPlayer.setEmojiColor(colorStr);
                    }
                }
                break;
                case 73: {
                    // 文字颜色
                    SettingItem item = (SettingItem) data;
                    applyTextColor(item.getValue());
                    drawPadPlayer.initCaption();
                    break;
                }
                case 75: {
                    // 粒子效果
                    applyParticle((SettingItem) data);
                    SettingItem config = (SettingItem) data;
                    if (config != null && config.getId() > 0) {
                        setTextEffect(41);
                    }
                    break;
                }
                case 76: {
                    // 粒子密度
                    float particleCount = (Float) data;
                    // Density, speed and direction update only items that already carry particle
                    // data. Before a particle is chosen these sliders change nothing.
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleCount(particleCount);
                            }
                        }
                    }
                    if (lines != null) {
                        for (LineInfo lineInfo : lines) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleCount(particleCount);
                            }
                        }
                    }
                    break;
                }
                case 77: {
                    // 粒子速度
                    float particleSpeed = (Float) data;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleSpeed(particleSpeed);
                            }
                        }
                    }
                    if (lines != null) {
                        for (LineInfo lineInfo : lines) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleSpeed(particleSpeed);
                            }
                        }
                    }
                    break;
                }
                case 78: {
                    // 粒子方向
                    float particleDirection = (Float) data;
                    if (av.getSubtitles() != null) {
                        for (Subtitle subtitle : av.getSubtitles()) {
                            if (subtitle.getParticleInfo() != null) {
                                subtitle.getParticleInfo().setParticleDirection(particleDirection);
                            }
                        }
                    }
                    if (lines != null) {
                        for (LineInfo lineInfo : lines) {
                            if (lineInfo.getParticleInfo() != null) {
                                lineInfo.getParticleInfo().setParticleDirection(particleDirection);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    //裁剪背景交互
    private void cropBackground() {
        // Opens the crop dialog on a preview bitmap of the current background. A bitmap background
        // is shown directly, an MV background as a thumbnail scaled to fit 600 by 600, and a GIF
        // as its first frame. A missing or plain-color background shows a toast and returns.
        VideoBackground bg = background;
        if (bg == null) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        } else if (bg instanceof ColorBackground) {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(this);
        dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCropAreaSelected(RectF rectF) {
                // Both the runtime background and av's stored crop rectangle (left, top, right,
                // bottom) are updated. buildVideoBackground rebuilds the crop from the stored
                // array, so a crop set only on the runtime object would be lost at the next
                // rebuild.
                background.setCropPercent(rectF);
                if (av.getBackground() != null) {
                    av.getBackground().setCropRect(new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom});
                }
                resetPlayback(true);
            }
        });

        // Background kinds other than bitmap, MV and GIF fall through to dialog.show() without a
        // bitmap being set.
        if (bg instanceof BitmapBackground) {
            dialog.setBitmap(((BitmapBackground) bg).getBitmap(), scaleRatio);
        } else if (bg instanceof MvBackground) {
            String videoPath = ((MvBackground) bg).getPath();
            float width;
            float height;
            MediaInfo info = new MediaInfo(videoPath);
            // If the video cannot be probed, a 600 by 600 size is assumed. The square branch below
            // then keeps it at 600.
            if (info.prepare()) {
                width = info.getWidth();
                height = info.getHeight();
            } else {
                width = height = 600;
            }
            float mMaxLineWidth = 600;
            float mMaxLineHeight = 600;
            float newWidth;
            float newHeight;
            // Scales the longer side down to 600 and keeps the aspect ratio. For example,
            // 1920x1080 becomes 600x337.5, cast to 600x337; 720x1280 becomes 337x600; a square 800
            // becomes 600x600. Sizes already within 600 are kept as they are.
            if (width > height) {
                if (width > mMaxLineWidth) {
                    newWidth = mMaxLineWidth;
                    newHeight = height * mMaxLineWidth / width;
                } else {
                    newWidth = width;
                    newHeight = height;
                }
            } else if (height > width) {
                if (height > mMaxLineHeight) {
                    newHeight = mMaxLineHeight;
                    newWidth = width * mMaxLineHeight / height;
                } else {
                    newWidth = width;
                    newHeight = height;
                }
            } else {
                if (width > mMaxLineWidth) {
                    newWidth = newHeight = mMaxLineWidth;
                } else {
                    newWidth = newHeight = width;
                }
            }
            dialog.setBitmap(VideoEditor.createVideoThumbnail(videoPath, (int) newWidth, (int) newHeight), scaleRatio);
        } else if (bg instanceof GifBackground) {
            try {
                String filePath = ((GifBackground) bg).getPath();
                // Frame 0 is taken for the preview and the drawable is then recycled. A read
                // failure shows a toast and returns without opening the dialog.
                GifDrawable d = new GifDrawable(filePath);
                dialog.setBitmap(d.seekToFrameAndGet(0), scaleRatio);
                d.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        dialog.show();
    }

    /**
     * Removes the first subtitle with the same id from av, then the first line with that id, then
     * tells the player to drop the caption. The loop breaks right after the remove, so the
     * for-each iterator is never advanced after the list changes. The subtitle's id must be
     * non-null because id.equals is called on it.
     */
    private void deleteSubtitle(Subtitle subtitle) {
        String id = subtitle.getId();
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (Subtitle caption : list) {
                if (id.equals(caption.getId())) {
                    list.remove(caption);
                    break;
                }
            }
        }

        int index = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (!id.equals(lines.get(i).getId())) {
                continue;
            }
            index = i;
            break;
        }
        if (index != -1) {
            lines.remove(index);
        }

        drawPadPlayer.deleteCaption(id);
    }

    /**
     * Removes a title by id from av's titles and from titleLines, then notifies the player. Each
     * list loses at most its first match. The av lookup calls id.equals, so a null id cannot be
     * passed.
     */
    private void deleteTitle(String id) {
        for (int i = 0; i < av.getTitles().size(); i++) {
            if (id.equals(av.getTitles().get(i).getId())) {
                av.getTitles().remove(i);
                break;
            }
        }
        for (int i = 0; i < titleLines.size(); i++) {
            if (TextUtils.equals(id, titleLines.get(i).getId())) {
                titleLines.remove(i);
                break;
            }
        }
        drawPadPlayer.onTitleDelete(id);
    }

    /**
     * Converts the text to a space-separated, lowercased string and passes it to applyBilingual as
     * the translation. Tokens of type 2 contribute their target; every other token keeps its
     * source. For example, targets ZHONG and WEN build "ZHONG WEN ", whose trailing space is
     * removed before lowercasing to "zhong wen".
     */
    private void applyPinyin(String text) {
        LogUtils.d("story_dev", "中文：" + text);
        HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
        ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin.get(text);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                LogUtils.d("story_dev", "Token:" + GsonUtils.toJson(token));
                if (2 == token.type) { // 拼音
                    sb.append(token.target).append(" ");
                } else {
                    sb.append(token.source).append(" ");
                }
            }
        }
        String pinyin = "";
        if (sb.length() > 0) {
            pinyin = sb.deleteCharAt(sb.length() - 1).toString();
        } else {
            pinyin = sb.toString();
        }
        LogUtils.d("story_dev", "拼音：" + sb.toString());
        applyBilingual(pinyin.toLowerCase());
    }

    @Keep
    public static void start(Activity activity, final AV av, String path, boolean isDraft) {
        Intent starter = new Intent(activity, StoryVideoActivityOld.class);
        starter.putExtra("av", av);
        starter.putExtra("path", path);
        starter.putExtra("isDraft", isDraft);
        activity.startActivity(starter);
    }

    private Subtitle getFirstSubtitle() {
        // Returns null when there are no subtitles. The effect menu then falls back to its default
        // seed values.
        return av.getSubtitles() == null || av.getSubtitles().isEmpty() ? null : av.getSubtitles().get(0);
    }

    /**
     * The emoji name comes from av, or failing that from the value of the second cached setting
     * item. It is resolved to a drawable resource and decoded for the player's jump icon.
     */
    private Bitmap loadEmojiBitmap() {
        String emoji = "";
        if (!TextUtils.isEmpty(av.getTextEmoji())) {
            emoji = av.getTextEmoji();
        } else if (CacheData.settingItemListP.size() > 1) {
            SettingItem item = CacheData.settingItemListP.get(1);
            emoji = item.getValue();
        }
        int resId = ResUtils.getResId(emoji);
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    private RongTu createRongTu() {
        // Returns null when av or its RongTu background is missing or has an empty value.
        // Otherwise the value is a resource name that ResUtils turns into a bitmap.
        if (av != null) {
            AVBackground avBackground = av.getRongTuBackground();
            if (avBackground != null && !TextUtils.isEmpty(avBackground.getValue())) {
                int resid = ResUtils.getResId(avBackground.getValue());
                RongTu rongTu = new RongTu(ResUtils.getBitmap(resid));
                return rongTu;
            }
        }
        return null;
    }

    /**
     * Linear search by id through av's subtitles. Returns null when the id is absent or the list
     * is null.
     */
    private Subtitle findSubtitleById(String id) {
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (Subtitle caption : list) {
                if (id.equals(caption.getId())) {
                    return caption;
                }
            }
        }
        return null;
    }

    /**
     * Joins the texts of non-translated subtitles with newlines and drops the final one. For
     * example, "A" and "B" give "A\nB", and no subtitles give "". applyBilingual later pairs line
     * i of the translation with subtitle i, so this order is the subtitle list order.
     */
    private String joinSubtitleTexts() {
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

    /**
     * Like findSubtitleById, but for titles. It compares with TextUtils.equals, so a null id
     * simply finds nothing.
     */
    private Subtitle findTitleById(String id) {
        List<Subtitle> list = av.getTitles();
        if (list != null) {
            for (Subtitle title : list) {
                if (TextUtils.equals(id, title.getId())) {
                    return title;
                }
            }
        }
        return null;
    }

    /**
     * Returns null only when av is null. When av has no background value, the result is a plain
     * VideoBackground with no crop set. Otherwise the type picks the subclass and the stored crop
     * array is always applied to it. A type matching none of the branches keeps the plain
     * VideoBackground and still gets the crop.
     */
    private VideoBackground buildVideoBackground() {
        VideoBackground bg = null;
        if (av != null) {
            bg = new VideoBackground();
            AVBackground avBackground = av.getBackground();
            if (avBackground != null && !TextUtils.isEmpty(avBackground.getValue())) {
                if (avBackground.getType() == AVBackground.TYPE_COLOR) {
                    bg = new ColorBackground(avBackground.getValue());
                } else if (avBackground.getType() == AVBackground.TYPE_IMAGE) {
                    bg = new BitmapBackground(BitmapFactory.decodeFile(avBackground.getValue()));
                } else if (avBackground.getType() == AVBackground.TYPE_GIF) {
                    bg = new GifBackground(0);
                    ((GifBackground) bg).setPath(avBackground.getValue());
                } else if (avBackground.getType() == AVBackground.TYPE_FILTER) {
                    bg = new FilterBackground(Integer.parseInt(avBackground.getValue()));
                } else if (avBackground.getType() == AVBackground.TYPE_MV) {
                    // For an MV background, a video-only track is extracted first. If extraction
                    // returns null, the original file path is used instead.
                    String trackPath = videoEditor.executeGetVideoTrack(avBackground.getValue());
                    if (trackPath != null) {
                        bg = new MvBackground(trackPath);
                    } else {
                        bg = new MvBackground(avBackground.getValue());
                        LogUtils.d("story_dev", "==============" + avBackground.getValue());
                    }
                }
                bg.setCropPercent(new RectF(avBackground.getCropRect()[0], //left
                        avBackground.getCropRect()[1], //top
                        avBackground.getCropRect()[2], //right
                        avBackground.getCropRect()[3])); //bottom
            }
        }
        return bg;
    }

    /**
     * Slides the title panel 366 dp down over 300 ms and empties menuLayout when the animation
     * ends. Visibility is left unchanged. The empty layout is what lets showTitleMenu open again,
     * because that method refuses while any child is present.
     */
    private void hideMenuPanel() {
        int menuHeight = ScreenUtils.dp2px(StoryVideoActivityOld.this, 366);
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0, menuHeight);
        transAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                menuLayout.removeAllViews();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(transAnimator);
        animatorSet.start();
    }

    /**
     * Adds a top title (alignY 0, offsetY 20, size 20) and a bottom description (alignY 2, offsetY
     * -20). Both run for the whole project duration and get fresh "tid_" ids. Only av is changed;
     * titleLines picks them up when initViews calls reloadTitleLines afterwards.
     */
    private void addDefaultTitles() {
        Subtitle caption = new Subtitle();
        caption.setId("tid_" + UID.generate());
        caption.setType(1);
        caption.setStartTimeMs(0);
        caption.setEndTimeMs(av.getDuration());
        caption.setText("点击修改标题");
        caption.setSize(20);
        caption.setShadowRadius(0);
        caption.setAlignX(1);
        caption.setAlignY(0);
        caption.setOffsetY(20);
        av.getTitles().add(caption);

        Subtitle caption2 = new Subtitle();
        caption2.setId("tid_" + UID.generate());
        caption2.setType(1);
        caption2.setStartTimeMs(0);
        caption2.setEndTimeMs(av.getDuration());
        caption2.setText("点击修改描述");
        caption2.setShadowRadius(0);
        caption2.setAlignX(1);
        caption2.setAlignY(2);
        caption2.setOffsetY(-20);
        av.getTitles().add(caption2);
    }

    /**
     * Resets translation to 0 along with hiding and emptying the layout. The next slide-in
     * animation then starts from a known position.
     */
    private void clearMenuPanel() {
        menuLayout.setVisibility(View.GONE);
        menuLayout.removeAllViews();
        menuLayout.setTranslationY(0);
    }

    private void onBackClick(View View) {
        onBackPressed();
    }

    private void onSaveClick(View View) {
        // ComposeDialog returns the chosen type, which is passed on as the compose resolution.
        new ComposeDialog(this, new Action1<Integer>() {
            @Override
            public void call(Integer type) {
                composeVideo(type);
            }
        }).show();
    }

    /**
     * Only restarts playback with restart set to true. initViews posts this 300 ms after setup, by
     * which point lines, background, audio and scale ratio have all been loaded.
     */
    private void showMenuPanelDelayed() {
        resetPlayback(true);
    }

    private void saveAndExit(Dialog dialog, boolean save) {
        // The cached av is cleared in both cases. Keeping writes av to drafts. Discarding deletes
        // the project directory only when the screen was not opened from a draft, so an existing
        // draft keeps its files.
        dialog.dismiss();
        LocalData.get().saveCacheAV(null);
        if (save) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra("isDraft", false)) { // 非草稿
                FileUtils.deleteRecursively(new File(av.getRoot())); // 删除AV目录
            }
        }
        finish();
    }

    private void reloadSubtitleLines() {
        // Rebuilds every render line from av's subtitles and copies the render mode onto each line
        // after conversion. Call this after any change to av.getSubtitles() that was not mirrored
        // into lines, such as style toggles, bilingual edits or editor results.
        lines.clear();
        List<Subtitle> captions = av.getSubtitles();
        if (captions != null) {
            for (int i = 0; i < captions.size(); i++) {
                LineInfo info = Subtitle.subtitle2LineInfo(StoryVideoActivityOld.this, captions.get(i));
                info.setRenderMode(captions.get(i).getRenderMode());
                LogUtils.logWarnWithTag("story_dev", "LineInfo----->" + info.toString());
                lines.add(info);
            }
        }
    }

    private void reloadTitleLines() {
        // Rebuilds titleLines from av's titles in the same order, with no extra fields copied.
        titleLines.clear();
        List<Subtitle> titles = av.getTitles();
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                LineInfo info = Subtitle.subtitle2LineInfo(StoryVideoActivityOld.this, titles.get(i));
                titleLines.add(info);
            }
        }
    }

    /**
     * Rebuilds subtitle lines and then restarts, so the player receives the new list.
     */
    private void reloadAndRefresh(boolean restart) {
        reloadSubtitleLines();
        resetPlayback(restart);
    }

    /**
     * Pauses the player and, if present, the progress bar so the two stay in step.
     */
    private void pausePlayback() {
        drawPadPlayer.pause();
        if (progressBar != null) {
            progressBar.pause();
        }
    }

    /**
     * Pushes the whole current state into the player in a fixed order: scale ratio, then duration,
     * then restartVideo with lines, titles, effect, emoji bitmap, background, RongTu and audio. A
     * duration of 15000 ms is passed as 15.0 seconds. After the restart the progress bar is
     * started and av is written to the cache.
     */
    private void resetPlayback(boolean restart) {
        Bitmap emojiBitmap = loadEmojiBitmap();

        // 设置比例
        drawPadPlayer.setScaleRatio(scaleRatio);

        // 重置播放
        drawPadPlayer.setDurationS(av.getDuration() / 1000f);
        drawPadPlayer.restartVideo(
                av.getVideoPath(), "", lines,
                titleLines, av.getTextEffect(), emojiBitmap,
                restart, background, rongTu, audioConfig,
                null,
                av.isKaraok2Line());
        progressBar.start();

        // 保存数据到缓存
        LocalData.get().saveCacheAV(av);
    }

    private void updateTitle(Subtitle subtitle) {
        // The id "-1" marks a title created by showTitleEditor. An existing title gets its offsets
        // recomputed for its alignment, and its LineInfo is updated in place before the title
        // captions are rebuilt without a restart. A new title with empty text is dropped.
        // Otherwise it receives a real id and is added to both lists, and playback restarts.
        if (!TextUtils.equals(subtitle.getId(), "-1")) { // 编辑标题
            String id = subtitle.getId();
            Subtitle.onAlignIndexChange(drawPadPlayer.getTitleDrawArea(id), subtitle, drawPadPlayer.getCanvasWidth(), drawPadPlayer.getCanvasHeight());
            for (int i = 0; i < titleLines.size(); i++) {
                LineInfo info = titleLines.get(i);
                if (TextUtils.equals(info.getId(), id)) {
                    Subtitle.subtitle2LineInfo(this, info, subtitle);
                    break;
                }
            }
            drawPadPlayer.initTitleCaptions();
        } else {
            if (TextUtils.isEmpty(subtitle.getText())) { // 未做任何修改
                return;
            }

            // 新增标题，设定ID
            subtitle.updateId();
            LineInfo info = Subtitle.subtitle2LineInfo(this, subtitle);
            titleLines.add(info);
            av.getTitles().add(subtitle);

            // 重置播放
            resetPlayback(false);
        }

    }

    /**
     * An empty value falls back to black. The comma-separated colors are cycled by index: with
     * "#F00,#0F0" and three subtitles the colors are red, green, red. Render mode, border,
     * gradient and shadow are reset first so a plain color shows. lines receives the same index
     * pattern. A value made only of commas splits into nothing and returns early.
     */
    private void setAllTextColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            colorStr = "#000000";
        }
        String[] colors = colorStr.split(",");
        if (colors.length == 0) {
            return;
        }
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setRenderMode(0);
                list.get(i).setBorderWidth(0);
                list.get(i).setGradient(false);
                list.get(i).setShadowRadius(0);
                list.get(i).setShadowOffsetX(0);
                list.get(i).setShadowOffsetY(0);
                list.get(i).setColor(colors[i % colors.length]);
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            LineInfo lineInfo = lines.get(i);
            lineInfo.setRenderMode(0);
            lineInfo.setBorderWidth(0);
            lineInfo.setGradient(false);
            lineInfo.setShadowRadius(0);
            lineInfo.setShadowOffsetX(0);
            lineInfo.setShadowOffsetY(0);
            lineInfo.setTextColor(colors[i % colors.length]);
        }
    }

    /**
     * Loads the current emoji bitmap into the player. The text effect is forced to 13 unless it is
     * already 25 or 13, the two effects setTextEffect also routes here.
     */
    private void applyEmojiEffect() {
        Bitmap emoji = loadEmojiBitmap();
        drawPadPlayer.setJumpIcon(emoji);
        // 如果当前不是跳动的效果，需要改为跳动的效果
        int effect = av.getTextEffect();
        if (effect != 25 && effect != 13) {
            av.setTextEffect(13);
            drawPadPlayer.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
        }
    }

    private void applyTextEffect(int textMode, String colorStr) {
        // ACTION_CUSTOM2 only toggles two-line karaoke and reapplies the current effect. Otherwise
        // exactly two colors are required: the first is the emoji color and the second the text
        // color. For example, "#FFFFFF,#FF0000" gives white emoji and red text. textMode -1
        // selects effect 0, and any other mode selects effect 1.
        if (textMode == SettingItem.ACTION_CUSTOM2) { // 自定义
            av.setKaraok2Line(!av.isKaraok2Line());
            drawPadPlayer.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
            return;
        }
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }
        String[] colors = colorStr.split(",");
        if (colors.length != 2) {
            return;
        }
        if (textMode == -1) {
            av.setTextEffect(0); // 逐句显示
        } else {
            av.setTextEffect(1); // 卡拉OK
        }
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setRenderMode(0);
                list.get(i).setColor(colors[1]); // 文字颜色
                list.get(i).setEmojiColor(colors[0]); // 音符颜色
            }
        }
        if (lines != null) {
            for (LineInfo lineInfo : lines) {
                lineInfo.setRenderMode(0);
                lineInfo.setTextColor(colors[1]); // 文字颜色
                lineInfo.setEmojiColor(colors[0]); // 音符颜色
            }
        }
        drawPadPlayer.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
    }

    private void applyLogo() {
        // Does nothing unless the saved logo setting exists and is switched on. When it is not
        // custom, the default logo resource is used. A text logo is rendered with its style unless
        // its text is empty. An image logo decodes the selected file sampled to 135 by 135,
        // falling back to the default when the index is out of range. A null bitmap leaves the
        // player's logos untouched.
        LogoSetting setting = LocalData.get().getLogoSetting();
        if (setting == null || !setting.isOpen()) {
            return;
        }

        ArrayList<LogoInfo> infos = new ArrayList<>();
        Bitmap bmp;
        if (!setting.isCust()) {
            bmp = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
        } else {
            if (setting.isTextType()) {
                String text = setting.getText();
                if (TextUtils.isEmpty(text)) {
                    bmp = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                } else {
                    bmp = BitmapUtils.createTextBitmap(setting.getTextSize(), setting.getTextFont(), setting.getTextColor(), setting.getBorderWidth(), setting.getBorderColor(), setting.isGradient(), setting.getGradientColors(), setting.getShadowColor(), setting.getShadowRadius(), text);
                }
            } else {
                if (setting.getIndex() < 0 || setting.getIndex() >= setting.getImgs().size()) {
                    bmp = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                } else {
                    bmp = BitmapUtils.decodeSampledFile(setting.getImgs().get(setting.getIndex()), 135, 135);
                }
            }
        }
        if (bmp != null) {
            infos.add(new LogoInfo(bmp, setting.getPosition()));
            drawPadPlayer.setLogoInfos(infos);
        }
    }

    private void applyTextColor(String colorStr) {
        // A value starting with "g_" is stored as-is on every subtitle and line after styles are
        // cleared, with no splitting. A value starting with "#" goes through setAllTextColor,
        // which splits and cycles it. Any other value is ignored.
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }
        if (colorStr.startsWith("g_")) {
            List<Subtitle> list = av.getSubtitles();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRenderMode(0);
                    list.get(i).setBorderWidth(0);
                    list.get(i).setGradient(false);
                    list.get(i).setShadowRadius(0);
                    list.get(i).setShadowOffsetX(0);
                    list.get(i).setShadowOffsetY(0);
                    list.get(i).setColor(colorStr);
                }
            }
            for (int i = 0; i < lines.size(); i++) {
                LineInfo v = lines.get(i);
                v.setRenderMode(0);
                v.setBorderWidth(0);
                v.setGradient(false);
                v.setShadowRadius(0);
                v.setShadowOffsetX(0);
                v.setShadowOffsetY(0);
                v.setTextColor(colorStr);
            }
        } else if (colorStr.startsWith("#")) {
            setAllTextColor(colorStr);
        }
    }

    private void applyMusic(float mOrgVolume, Music music) {
        // The original-track volume is always stored. Music is replaced only when its file exists
        // and MediaInfo can read it; an unreadable file shows a toast and keeps the previous
        // music. Positions are multiplied by 1000, so 3 becomes 3000. Playback restarts in every
        // case so the volume change takes effect.
        av.setVolume(mOrgVolume);
        if (audioConfig == null) {
            audioConfig = new AudioConfig();
        }
        audioConfig.mOrgVolume = mOrgVolume;
        if (music != null && FileUtils.pathExists(music.getPath())) {
            MediaInfo info = new MediaInfo(music.getPath());
            if (info.prepare()) {
                av.setMusic(music);
                audioConfig.setAudioPath(music.getPath());
                audioConfig.setAudioVolume(music.getVolume());
                audioConfig.setStartPosition(music.getStartPosition() * 1000);
                audioConfig.setEndPosition(music.getEndPosition() * 1000);
                LogUtils.logDebugWithTag("story_dev", "音乐时长：" + music.getEndPosition() + " 起始位置：" + music.getStartPosition());
            } else {
                ToastUtils.show(activity, "音乐文件格式不支持");
            }
        }
        LogUtils.d("story_dev", "设置音乐.原声：" + audioConfig.mOrgVolume + " 音乐：" + audioConfig.mAudioVolume + " " + audioConfig.mAudioPath);
        resetPlayback(false);
    }

    private void applyParticle(SettingItem particleItem) {
        // A null item or id 0 removes particles everywhere. An item without particle data gets its
        // own clone of the new info. One that already has data keeps its count, speed and
        // direction and takes only the new id and element.
        ParticleInfo particleInfo = null;
        if (particleItem != null && particleItem.getId() != 0) {
            particleInfo = new ParticleInfo(particleItem.getId(), particleItem.getValue());
        }
        if (av.getSubtitles() != null) {
            for (Subtitle subtitle : av.getSubtitles()) {
                if (particleInfo == null) {
                    subtitle.setParticleInfo(null);
                } else {
                    if (subtitle.getParticleInfo() == null) {
                        subtitle.setParticleInfo(particleInfo.clone());
                    } else {
                        subtitle.getParticleInfo().setId(particleInfo.getId());
                        subtitle.getParticleInfo().setElement(particleInfo.getElement());
                    }
                }
            }
        }
        if (lines != null) {
            for (LineInfo lineInfo : lines) {
                if (particleInfo == null) {
                    lineInfo.setParticleInfo(null);
                } else {
                    if (lineInfo.getParticleInfo() == null) {
                        lineInfo.setParticleInfo(particleInfo.clone());
                    } else {
                        lineInfo.getParticleInfo().setId(particleInfo.getId());
                        lineInfo.getParticleInfo().setElement(particleInfo.getElement());
                    }
                }
            }
        }
    }

    private void setTextEffect(int caption) {
        // For effects 13 and 25 the emoji bitmap is loaded as well. Because av already holds that
        // effect, applyEmojiEffect does not call onEffectChange itself, so the player is told
        // exactly once, by the final line.
        av.setTextEffect(caption);
        if (caption == 25 || caption == 13) {
            applyEmojiEffect();
        }
        drawPadPlayer.onEffectChange(caption, av.isKaraok2Line());
    }

    private void setTextEmoji(String colorStr) {
        // The value is stored as the emoji name that loadEmojiBitmap resolves. applyEmojiEffect
        // then reloads the icon and may switch the effect to 13.
        av.setTextEmoji(colorStr);
        applyEmojiEffect(); // 重新设置音符
    }

    private void setJumpIconSize(int value) {
        // Writes the size to lines and subtitles without telling the player. It shows on the next
        // caption refresh or restart.
        if (lines != null) {
            for (LineInfo lineInfo : lines) {
                lineInfo.setJumpIconSize(value);
            }
        }
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (Subtitle subtitle : list) {
                subtitle.setJumpIconSize(value);
            }
        }
    }

    private void setTypeface(String typeface) {
        // Sets the font on every subtitle, on every line and on each of its words, then asks the
        // player to refresh captions.
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (Subtitle subtitle : list) {
                subtitle.setTypeface(typeface);
            }
        }
        if (lines != null) {
            for (LineInfo info : lines) {
                info.setFontPath(typeface);
                if (info.getWordInfos() != null) {
                    for (WordInfo word : info.getWordInfos()) {
                        word.setTypeface(typeface);
                    }
                }
            }
        }
        drawPadPlayer.refreshCaption();
    }

    private void setGradientStyle(String colorStr) {
        // Only a value with exactly two comma-separated colors is applied. Render mode 1 and the
        // gradient flag are set, and borders and shadow are cleared. The same colors array object
        // is handed to every subtitle and line.
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }
        String[] colors = colorStr.split(",");
        if (colors.length == 0 || colors.length != 2) { // 目前渐变只有2个颜色效果
            return;
        }
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setRenderMode(1);
                list.get(i).setBorderWidth(0);
                list.get(i).setShadowRadius(0);
                list.get(i).setShadowOffsetX(0);
                list.get(i).setShadowOffsetY(0);
                list.get(i).setGradient(true);
                list.get(i).setGradientColors(colors);
            }
        }
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                LineInfo lineInfo = lines.get(i);
                lineInfo.setRenderMode(1);
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowRadius(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(0);
                lineInfo.setGradient(true);
                lineInfo.setGradientColors(colors);
            }
        }
    }

    private void setMask2(String maskStr) {
        // Stores the mask value on every subtitle and line. The caller redraws with initCaption.
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setMask(maskStr);
            }
        }
        if (lines != null) {
            for (LineInfo lineInfo : lines) {
                lineInfo.setMask(maskStr);
            }
        }
    }

    private void setSubtitleStyle(int index, boolean value) {
        // Index 0 resets every subtitle to the base style: yellow #FEE231, solid, no border,
        // slant, shadow, underline or vertical layout. Indexes 1 to 6 each set one attribute from
        // value: border 1 or 0, fill turned off when selected, slant, shadow radius 5 or 0,
        // underline, vertical. Lines are then rebuilt because only the subtitles were changed.
        List<Subtitle> list = av.getSubtitles();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (index == 0) {
                    list.get(i).setBorderWidth(0);
                    list.get(i).setColor("#FEE231");
                    list.get(i).setSolid(true);
                    list.get(i).setSlant(false);
                    list.get(i).setShadowRadius(0);
                    list.get(i).setUnderlined(false);
                    list.get(i).setVertical(false);
                } else if (index == 1) { // 描边
                    list.get(i).setBorderWidth(value ? 1 : 0);
                } else if (index == 2) { // 填充
                    list.get(i).setSolid(!value);
                } else if (index == 3) { // 倾斜
                    list.get(i).setSlant(value);
                } else if (index == 4) { // 阴影
                    list.get(i).setShadowRadius(value ? 5 : 0);
                } else if (index == 5) { // 下划线
                    list.get(i).setUnderlined(value);
                } else if (index == 6) { // 竖排
                    list.get(i).setVertical(value);
                }
            }
        }
        reloadAndRefresh(false);
    }

    private void setBackgroundOrRongTu(int type, String value) {
        // Type 3 updates av's RongTu background and rebuilds rongTu. Every other type updates av's
        // background and rebuilds the runtime background. Changing an existing background resets
        // its crop to the full 0,0,1,1 frame so an old crop is not applied to the new image.
        // Playback is not restarted here, so callers must call resetPlayback.
        if (type == 3) { // 人物
            if (av.getRongTuBackground() == null) {
                av.setRongTuBackground(new AVBackground(type, value));
            } else {
                av.getRongTuBackground().set(type, value);
            }
            rongTu = createRongTu();
        } else { // 背景
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(type, value));
            } else {
                av.getBackground().set(type, value);
                av.getBackground().setCropRect(new float[]{0, 0, 1.0f, 1.0f});
            }
            background = buildVideoBackground();
        }
    }

    private void showTitleEditor(Subtitle title) {
        // Pauses playback and opens the title panel. With no title given, a placeholder with id
        // "-1" spanning the whole duration is created; updateTitle treats that id as a new title.
        pausePlayback();
        showTitleMenu();
        if (title == null) {
            title = new Subtitle();
            title.setId("-1");
            title.setStartTimeMs(0);
            title.setEndTimeMs(av.getDuration());
        }
        titleSettingView.setSubtitle(title);
    }

    private void showTitleMenu() {
        // Returns without doing anything while any panel is already in menuLayout. This also keeps
        // the reused titleSettingView from being added twice. Otherwise the panel slides up from
        // 366 dp over 300 ms.
        if (menuLayout.getChildCount() > 0) {
            return;
        }
        menuLayout.addView(titleSettingView);
        menuLayout.setVisibility(View.VISIBLE);
        int menuHeight = ScreenUtils.dp2px(StoryVideoActivityOld.this, 366);
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", menuHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(transAnimator);
        animatorSet.start();
    }

    private void composeVideo(int resolution) {
        // Pauses preview and shows a progress dialog that is updated with each percent reported.
        // On completion a non-empty path opens the preview screen with the first title's text, or
        // an empty title when there is none. An empty path or an error dismisses the dialog and
        // shows the same failure toast.
        pausePlayback();
        showProgressDialog(false, "视频合成中，进度0%");
        drawPadPlayer.startCompose(resolution, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long l, int percent) {
                LogUtils.d("story_dev", "合成视频：progress = l : " + l + " , progress : " + percent);
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        }, new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String path) {
                dismissProgressDialog();
                LogUtils.d("story_dev", "合成视频：" + path);
                if (!TextUtils.isEmpty(path)) {
                    String title = "";
                    if (av != null && av.getTitles().size() > 0) {
                        title = av.getTitles().get(0).getText();
                    }
                    VideoPreviewActivity.start(activity, path, title, 6, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
            }
        }, new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int err) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        });
    }

    private void applyBilingual(String destination) {
        // Old translated subtitles are removed first, so repeated calls replace rather than stack.
        // A non-empty destination is split on newlines, and line i is paired with the i-th
        // remaining subtitle. Extra lines are dropped, and subtitles past the last line get no
        // translation. Each pair adds a clone with offsetY plus 100, 0.7 times the size (40
        // becomes 28), an id suffixed "_f", and effect 22. An empty destination sets effect 0.
        if (av.getSubtitles() == null) {
            return;
        }
        // 1、先去除old译文
        Iterator<Subtitle> iterator = av.getSubtitles().iterator();
        while (iterator.hasNext()) {
            Subtitle subtitle = iterator.next();
            if (subtitle.isforeign()) {
                iterator.remove();
            }
        }
        LogUtils.d("story_dev", "双语前字幕数：" + av.getSubtitles().size());
        if (!TextUtils.isEmpty(destination)) {
            // 2、将新译文设置
            String regEx = "[\\n]";
            Pattern pat = Pattern.compile(regEx);
            String[] array = pat.split(destination);
            // The loop runs over a snapshot, so clones appended to av's list are not visited
            // again.
            List<Subtitle> subtitles = new ArrayList<>(av.getSubtitles());
            if (array.length > 0) {
                for (int i = 0; i < subtitles.size(); i++) {
                    //原文设置不需要karoke逐字
                    subtitles.get(i).setKaraoke(false);
                    if (i < array.length) {
                        Subtitle caption = (Subtitle) subtitles.get(i).clone();
                        caption.setOffsetY(caption.getOffsetY() + 100);

                        // In word render mode, the clone's letters are rebuilt from the translated
                        // text, reusing the original letter styles in a cycle. For example, five
                        // characters over two styles use styles 0, 1, 0, 1, 0. A subtitle with no
                        // letters falls back to render mode 0 instead.
                        if (caption.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
                            List<SubLetter> subLetters = caption.getSubLetters();
                            if (subLetters != null && subLetters.size() > 0) {
                                ArrayList<SubLetter> mLetterList = new ArrayList<>();
                                String text = array[i].trim();
                                for (int k = 0; k < text.length(); k++) {
                                    SubLetter c = subLetters.get(k % subLetters.size()).copy();
                                    c.setText("" + text.charAt(k));
                                    mLetterList.add(c);
                                }
                                caption.setSubLetters(mLetterList);
                            } else {
                                caption.setRenderMode(0);
                            }
                        }
                        caption.setIsforeign(true);
                        caption.setKaraoke(false);
                        caption.setSize((int) (caption.getSize() * 0.7));
                        caption.setText(array[i].trim());
                        caption.setId(subtitles.get(i).getId() + "_f");
                        LogUtils.d("story_dev", "译文：" + caption.toString());
                        av.getSubtitles().add(caption);
                    }
                }
                av.setTextEffect(22);
            }
        } else {
            //关闭设置
            av.setTextEffect(0);
        }
        reloadAndRefresh(false);
    }

    public void translateSubtitles(final String to, String source) {
        // Empty source text returns without a request. The text is sent from "cn" to the given
        // code, and the returned destination goes to applyBilingual. A missing result or missing
        // data shows a toast. The progress dialog is dismissed in every callback.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        showProgressDialog("双语字幕转换中");
        TextTranslateBody translateBody = new TextTranslateBody();
        translateBody.setFromLang("cn");
        translateBody.setToLang(to);
        translateBody.setSource(source);
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().translateText(translateBody)).subscribe(new ApiObserver<TextTranslateResult>() {
            @Override
            public void onResult(TextTranslateResult result) {
                dismissProgressDialog();
                if (result != null) {
                    TextTranslate translate = result.getData();
                    if (translate != null) {
                        applyBilingual(translate.getDestination());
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

    @Override
    protected void hideMenuContentLayout() {
        // Reverses showMenuContent. The bottom menu row is shown again, the panel slides down by
        // its own height and is then cleared, and the player returns to full scale with no
        // vertical shift.
        menuParentLayout.setVisibility(View.VISIBLE);
        menuLayout.animate()
                .translationY(menuLayout.getHeight())
                .withEndAction(() -> {
                    clearMenuPanel();
                }).start();

        drawPadPlayer.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(0)
                .start();
    }

    @Override
    protected void initViews() {
        // 加载数据
        av = (AV) getIntent().getSerializableExtra("av");
        // Without an av extra, a new story project is built from the path. The duration comes from
        // the video track if it is positive, otherwise from the audio track, in milliseconds: 12.5
        // s becomes 12500. The file is moved into the project root when possible, and the original
        // path is kept when the move fails. An unreadable path leaves av null and the screen
        // closes.
        if (av == null) {
            String path = getIntent().getStringExtra("path");
            MediaInfo mediaInfo = new MediaInfo(path);
            if (mediaInfo.prepare()) {
                av = new AV();
                av.setType(AV.TYPE_STORY);
                if (mediaInfo.vDuration > 0) {
                    av.setDuration((int) (mediaInfo.vDuration * 1000));
                } else if (mediaInfo.aDuration > 0) {
                    av.setDuration((int) (mediaInfo.aDuration * 1000));
                }
                if (FileUtils.moveFile(path, av.getRoot())) {
                    av.setVideoPath(av.getFilePath(FileUtils.getFileName(path)));
                } else {
                    av.setVideoPath(path);
                }
            }
        }
        if (av == null) {
            showToast("文件加载失败，请重试~");
            finish();
            return;
        }

        setTitleBar(getString(R.string.story_video), view -> onBackClick(view))
                .setRightText(getString(R.string.save), view -> onSaveClick(view))
                .setLeftText1("比例", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingScaleView layout = new SettingScaleView(StoryVideoActivityOld.this);
                        layout.setUp(new SettingChangedListener() {
                            @Override
                            public void onItemClick(int action, Object data) {
                                // The scale panel has its own listener. Action 42 maps the chosen
                                // index to a ratio, stores it in the field and in av, and restarts
                                // playback so the canvas resizes.
                                switch (action) {
                                    case 42: { // 比例
                                        int index = Integer.parseInt(((SettingItem) data).getValue());
                                        scaleRatio = SettingScaleFragment.scaleIndexToRatio(index);
                                        av.setScaleRatio(scaleRatio);
                                        resetPlayback(true);
                                        break;
                                    }
                                    case -1: { // 隐藏菜单
                                        hideMenuContentLayout();
                                        break;
                                    }
                                }
                            }
                        });
                        layout.setScaleRatio(scaleRatio);
                        showMenuContent(layout);
                    }
                })
                .setLeftText1Color(getResources().getColor(R.color.colorAccent));
        drawPadPlayer = (DrawPadViewPlayer) findViewById(R.id.mVideoLayout);
        progressBar = (VideoProgressBar) findViewById(R.id.mProgressbar);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.mSeekBar);
        textMenu = (TextView) findViewById(R.id.mTextMenu);
        musicMenu = (TextView) findViewById(R.id.mMusicMenu);
        colorMenu = (TextView) findViewById(R.id.mColorMenu);
        effectMenu = (TextView) findViewById(R.id.mEffectMenu);
        backgroundMenu = (TextView) findViewById(R.id.mBackgroundMenu);
        titleMenu = (TextView) findViewById(R.id.mTitleMenu);
        menuParentLayout = (LinearLayout) findViewById(R.id.mMenuParentLayout);
        menuLayout = (FrameLayout) findViewById(R.id.mMenuLayout);


        //背景裁剪
        findViewById(R.id.bg_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropBackground();
            }
        });
        textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With subtitles present, the subtitle editor opens with request code 1. Otherwise
                // the audio track is extracted to an mp3 named after the video inside the project
                // directory. That path is stored in av and passed to the speech-to-text screen.
                if (subtitleEditMode) { // 修改字幕
                    SubtitleEditActivity.start(activity, av, 1);
                } else { // 音频识别
                    String fileName = FileUtils.getFileNameWithoutExtension(av.getVideoPath());
                    String audioPath = FileManager.get().getAVFilePath(av.getId(), fileName + ".mp3");
                    showProgressDialog("音频处理中...");
                    VideoTrimmerUtil.extractAudio(av.getVideoPath(), audioPath, new AudioExtractListener() {
                        @Override
                        public void onAudioExtracted(String newPath) {
                            dismissProgressDialog();
                            LogUtils.d("story_dev", "提取截取后的视频的音频：" + audioPath);
                            av.setAudioPath(audioPath);
                            AudioConvertTextActivity.start(activity, audioPath, false);
                        }

                        @Override
                        public void onError(String message) {
                            dismissProgressDialog();
                            showToast("音频提取失败");
                        }
                    });
                }
            }
        });
        colorMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingColorView layout = new SettingColorView(activity);
                layout.setupFragments(settingListener, av.getUiMenuMap());
                showMenuContent(layout);
            }
        });
        backgroundMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingBackgroundView layout = new SettingBackgroundView(activity);
                layout.setFilterEnabled(true);
                layout.setUpBackground(settingListener, av.getUiMenuMap());
                showMenuContent(layout);
            }
        });
        titleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleEditor(null);
            }
        });
        musicMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingMusicView layout = new SettingMusicView(activity);
                layout.setUp(settingListener);
                layout.updateMusicFragment(av.getMusic(), av.getVolume(), (int) av.getDuration() / 1000);
                showMenuContent(layout);
            }
        });
        effectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingEffectView layout = new SettingEffectView(activity);
                // The panel is seeded from the first subtitle. Alignment uses alignY for vertical
                // text and alignX otherwise. Without subtitles the defaults are alignment 1, zero
                // margins and sizes, and gesture id -1.
                Subtitle first = getFirstSubtitle();
                int align = 1;
                float wm = 0;
                float lm = 0;
                int jumpSize = 0;
                float gestureSize = 0;
                int gestureId = -1;
                ParticleInfo particleInfo = null;
                if (first != null) {
                    align = (first.isVertical() ? first.getAlignY() : first.getAlignX());
                    lm = first.getLineMargin();
                    wm = first.getWordMargin();
                    jumpSize = first.getJumpIconSize();
                    gestureSize = first.getGestureSize();
                    if (first.getGestureInfo() != null) {
                        gestureId = first.getGestureInfo().getId();
                    }
                    particleInfo = first.getParticleInfo();
                }
                layout.setCaptionAlignIndex(align);
                layout.setWordMargin(wm);
                layout.setLineMargin(lm);
                layout.setEmojiIconSize(jumpSize);
                layout.setGesture(gestureId, gestureSize);
                layout.setParticleInfo(particleInfo);
                layout.setUp(settingListener, av.getUiMenuMap(), av.isKaraok2Line());
                showMenuContent(layout);
            }
        });

        // The progress bar acts as the player's controller and receives the video source once the
        // media player is prepared. Preview progress arrives off the UI thread and is posted back
        // to it as a fraction: 3 of 12 gives 0.25.
        drawPadPlayer.setPlayerController(progressBar);
        drawPadPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVideoSource(av.getVideoPath(), null);
            }
        });


        drawPadPlayer.setPreviewListener(new DrawPadViewPlayer.PreviewListener() {
            @Override
            public void onProgress(final float v, final float max) {
                runOnUiThread(() -> {
                    updateProgress(v, max);
                });
            }

            private void updateProgress(float v, float max) {
                progressBar.setProgress(v * 1.0f / max);
            }
        });


        // Reaching the end restarts the preview and the progress bar, so the preview loops.
        drawPadPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                drawPadPlayer.restart();
                progressBar.start();
            }
        });
        drawPadPlayer.setEditListener(new DrawPadViewPlayer.EditListener() {

            @Override
            public void onMove(CaptionStyle info) {
            }

            @Override
            public void onEdit(EditInfo info) {
            }

            @Override
            public void onDelete(String id, boolean isTitle) {
                // After confirmation, a subtitle is removed through deleteSubtitle when it can be
                // found, and a title through deleteTitle.
                new PromptDialog(StoryVideoActivityOld.this, "确定删除吗？", (dialog, confirm) -> {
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
                }).show();
            }

            @Override
            public void onDeleteEditInfo(EditInfo info) {
                // Only marks the edit info as removed after confirmation; no list is changed here.
                new PromptDialog(StoryVideoActivityOld.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        info.setRemoved(true);
                    }
                }).show();
            }

            @Override
            public void onEdit(String id, boolean isTitle) {
                // Titles open the title editor. For a subtitle, av's list is sorted by start time
                // in place, and the neighbours give the allowed time window. The lower bound is
                // the previous subtitle's end, or 0 for the first; the upper bound is the next
                // one's start, or the project duration for the last. For example, editing
                // 2500-4000 between 0-2000 and 5000-7000 gives 2000 and 5000.
                if (isTitle) {
                    Subtitle title = findTitleById(id);
                    showTitleEditor(title);
                } else {
                    Subtitle subtitle = findSubtitleById(id);
                    if (subtitle != null) {
                        List<Subtitle> subs = av.getSubtitles();
                        Collections.sort(subs, new Comparator<Subtitle>() {

                            @Override
                            public int compare(Subtitle subtitle, Subtitle t1) {
                                return (int) (subtitle.getStartTimeMs() - t1.getStartTimeMs());
                            }
                        });
                        // 上条字幕结束时间
                        int subIndex = subs.indexOf(subtitle);
                        long endMs = 0;
                        if (subIndex - 1 >= 0 && subIndex - 1 < subs.size()) {
                            endMs = subs.get(subIndex - 1).getEndTimeMs();
                        }
                        // 下条字幕的开始时间
                        long startMs = av.getDuration();
                        if (subIndex + 1 >= 0 && subIndex + 1 < subs.size()) {
                            startMs = subs.get(subIndex + 1).getStartTimeMs();
                        }
                        TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, endMs, startMs);
                    }
                }
            }

            @Override
            public void onLineInfoSelectChange() {

            }

            @Override
            public void onScaleChange(List<String> ids, float scale) {
                // Gesture callbacks from the player write the new scale, rotation or offset into
                // the selected subtitles by id. Only av is updated, because the player already
                // shows the change.
                HashMap<String, Boolean> select = new HashMap<String, Boolean>();
                for (String id : ids) {
                    select.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!select.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setScale(scale);
                }
            }

            @Override
            public void onRotateChange(List<String> ids, int rotate) {
                HashMap<String, Boolean> select = new HashMap<String, Boolean>();
                for (String id : ids) {
                    select.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!select.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setRotateDegree(rotate);
                }

            }

            @Override
            public void onOffsetYChange(List<String> ids, float offsetY) {
                HashMap<String, Boolean> select = new HashMap<String, Boolean>();
                for (String id : ids) {
                    select.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!select.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setOffsetY(offsetY);
                }
            }

            @Override
            public void onOffsetXChange(List<String> ids, float offsetX) {
                HashMap<String, Boolean> select = new HashMap<String, Boolean>();
                for (String id : ids) {
                    select.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles()) {
                    if (!select.containsKey(subtitle.getId())) {
                        continue;
                    }
                    subtitle.setOffsetX(offsetX);
                }
            }

            @Override
            public void onTitleScaleChange(String id, float scale) {
                // Title gesture callbacks store the player's new value on the matching title so it
                // is saved with the project.
                Subtitle subtitle = findTitleById(id);
                subtitle.setScale(scale);
            }

            @Override
            public void onTitleRotateChange(String id, int rotate) {
                Subtitle subtitle = findTitleById(id);
                subtitle.setRotateDegree(rotate);
            }

            @Override
            public void onTitleOffsetYChange(String id, float offsetY) {
                Subtitle subtitle = findTitleById(id);
                subtitle.setOffsetY(offsetY);
            }

            @Override
            public void onTitleOffsetXChange(String id, float offsetX) {
                Subtitle subtitle = findTitleById(id);
                subtitle.setOffsetX(offsetX);
            }
        });

        // The vertical slider sets the video frame's vertical position inside the player, not the
        // volume.
        volumeSeekBar.setMax(100);
        volumeSeekBar.setProgress(50);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress(50) runs before this listener is attached, so no initial callback
                // reaches here.
                // Inverts the slider, so the top gives 0 and the bottom gives 1. With progress 50,
                // a view height of 1000 and a frame height of 600, the frame moves to y = 0.5 *
                // 400 = 200.
                float ratio = (100 - progress) * 1.0f / 100f;
                int move = (int) (ratio * (drawPadPlayer.getHeight() - drawPadPlayer.getVideoFrameHeight()));
                drawPadPlayer.setVideoFrameY(move);
            }
        });

        // 加载标题编辑菜单
        titleSettingView = new SettingTitleView(this, av.getDuration(), new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                // Action 0 first closes the keyboard if it is open. Otherwise it slides the panel
                // away and commits the title through updateTitle. Action 134 commits the title
                // while the panel stays open.
                switch (action) {
                    case 0: // 隐藏菜单
                        if (DisplayUtils.isSoftInputShowing(activity)) {
                            DisplayUtils.hideSoftInput(activity);
                        } else {
                            hideMenuPanel();
                            Subtitle title = (Subtitle) data;
                            if (title != null) {
                                updateTitle(title);
                            }
                        }
                        break;
                    // 标题更新
                    case 134: {
                        Subtitle title = (Subtitle) data;
                        if (title != null) {
                            updateTitle(title);
                        }
                        break;
                    }
                }
            }
        });

        // 初始化AV
        boolean isDraftAV = getIntent().getBooleanExtra("isDraft", false);
        // A fresh project starts on a black background of type 1 and gets the two default titles.
        // This first restart runs before lines, titles, audio and scale are loaded, and the
        // delayed restart posted at the end of setup replays the full state.
        if (!isDraftAV) { // 非草稿
            setBackgroundOrRongTu(1, "#000000");
            resetPlayback(false);

            addDefaultTitles();

            sendUmengEvent(activity, "func_video_story");
        }

        // 初始化标题
        reloadTitleLines();
        // Subtitle lines are loaded after the titles. Whether any exist decides the text menu
        // label and the mode used for recognition versus editing.
        reloadSubtitleLines();
        subtitleEditMode = !lines.isEmpty();
        textMenu.setText(getString(subtitleEditMode ? R.string.edit_subtitle : R.string.recognize_subtitle));
        background = buildVideoBackground();

        rongTu = createRongTu();

        // 音乐初始化
        if (audioConfig == null) {
            audioConfig = new AudioConfig();
        }
        // Audio starts from the saved volume and music. Start and end positions are multiplied by
        // 1000, as applyMusic does.
        audioConfig.mOrgVolume = av.getVolume();
        Music music = av.getMusic();
        if (music != null) {
            audioConfig.setAudioPath(music.getPath());
            audioConfig.setAudioVolume(music.getVolume());
            audioConfig.setStartPosition(music.getStartPosition() * 1000);
            audioConfig.setEndPosition(music.getEndPosition() * 1000);
        }

        scaleRatio = av.getScaleRatio();
        // The delayed restart runs after the scale ratio is set, so the first full preview uses
        // it. The logo is applied to the player right away.
        drawPadPlayer.postDelayed(() -> showMenuPanelDelayed(), 300);
        applyLogo();
    }

    @Override
    protected void setChangeColor(ArrayList<LineInfo> lines, LineInfo line, String title, String borderTitle) {
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForEmojiColor(line, new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                switch (action) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 24: { // 音符描边宽度
                        float width = Integer.parseInt(((SettingItem) data).getValue());
                        LineInfo.setEmojiBorderWidth(line, width);
                        if (lines != null) {
                            for (LineInfo lineInfo : lines) {
                                LineInfo.setEmojiBorderWidth(lineInfo, width);
                            }
                        }
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiBorderWidth(width);
                            }
                        }
                        drawPadPlayer.initCaption();
                    }
                    break;
                    case 63: {
                        String colorStr = "";
                        SettingItem config = (SettingItem) data;
                        switch (config.getAction()) {
                            case 0:
                                colorStr = config.getValue();
                                break;
                        }
                        line.setEmojiColor(colorStr);
                        if (lines != null) {
                            for (LineInfo lineInfo : lines) {
                                lineInfo.setEmojiColor(colorStr);
                            }
                        }
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiColor(colorStr);
                            }
                        }
                        drawPadPlayer.initCaption();
                    }
                    break;
                    case 25: { // 音符描边颜色
                        String colorStr = ((SettingItem) data).getValue();
                        LineInfo.setEmojiBorderColor(line, colorStr);
                        if (lines != null) {
                            for (LineInfo lineInfo : lines) {
                                LineInfo.setEmojiBorderColor(lineInfo, colorStr);
                            }
                        }
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                subtitle.setEmojiBorderColor(colorStr);
                            }
                        }
                        drawPadPlayer.initCaption();
                    }
                }
            }
        }, title, borderTitle);
        showMenuContent(view);
    }

    @Override
    protected void showMenuContent(View view) {
        // The view is detached from any current parent first, since addView throws when a child
        // already has one. The menu row is then hidden, the panel slides up from 200 dp, and the
        // player shrinks to 0.8 and moves up 50 px to make room.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        menuParentLayout.setVisibility(View.GONE);
        menuLayout.addView(view);
        menuLayout.setVisibility(View.VISIBLE);
        final int menuHeight = DisplayUtils.dp2px(200);
        menuLayout.setTranslationY(menuHeight);
        menuLayout.animate().translationY(0).start();

        drawPadPlayer.animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .translationY(-50)
                .start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on while editing and composing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_story_video);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 1 replaces av with the editor's copy and
        // rebuilds subtitle lines. Code 513 turns recognized words into subtitles that fully
        // replace the existing ones and switches to edit mode. CAPTION_TEXT_EDIT applies the
        // edited subtitle to one or all subtitles, rebuilds and restarts when there was an edit,
        // and otherwise only restarts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) { // 字幕编辑返回
            if (data != null) {
                av = (AV) data.getSerializableExtra("av");
                reloadSubtitleLines();
            }
            resetPlayback(false);
        } else if (requestCode == 513) { // 语音转文字结果
            if (data != null) {
                subtitleEditMode = true;
                textMenu.setText(getString(R.string.edit_subtitle));
                ArrayList words = (ArrayList) data.getSerializableExtra("words");
                LogUtils.d("story_dev", "4--------->转换音频文字：" + StringUtils.join(words));
                List<Subtitle> captions = Subtitle.convertToSubtitle(words);
                av.setSubtitles(captions); // 重新设置，从草稿获取的可能已经修改过，完全覆盖合理
                reloadSubtitleLines();
                resetPlayback(false);
            }
        } else if (requestCode == RequestCode.CAPTION_TEXT_EDIT) {
            if (resultCode == RESULT_OK && data != null) {
                boolean hasEdit = data.getBooleanExtra("has_edit", false);
                Subtitle caption = (Subtitle) data.getSerializableExtra("subtitle");
                boolean applyAll = data.getBooleanExtra("apply_all", false);
                if (hasEdit) {
                    Subtitle.setSubtitles(av, caption, applyAll);
                    if (caption != null) {
                        reloadAndRefresh(false);
                    }
                } else {
                    resetPlayback(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first. Otherwise the user is asked whether to save to drafts,
        // and the answer is passed straight to saveAndExit.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideMenuContentLayout();
            return;
        }
        new PromptDialog(this, "是否保存到草稿箱", (dialog, confirm) -> {
            saveAndExit(dialog, confirm);
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the progress bar's pending tasks when the screen is destroyed.
        if (progressBar != null) {
            progressBar.cancelTasks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // SAVE_SUCCESS writes av to drafts, clears the cache and closes the screen. SAVE_CANCEL
        // restarts the preview after returning from saving to the album.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        } else if (event.getCode() == MessageEvent.SAVE_CANCEL) { // 保存到相册，重新预览
            resetPlayback(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and the progress bar pause whenever the screen leaves the foreground.
        pausePlayback();
    }

}
