/*
 * Runs the subtitle video editor screen: it takes the av object passed in the Intent, turns its
 * subtitles and titles into LineInfo lists, and hands those, with background, rongTu, audio and 3D
 * settings, to a DrawPadViewPlayer for a live preview. Bottom panels slide up over the preview and
 * report choices through SettingChangedListener callbacks keyed by integer action codes. Many
 * handlers write the change into both av.getSubtitles() and the parallel lineInfos list, then
 * either ask the player to redraw or call reloadPreview to rebuild the render inputs and restart
 * playback. The two lists are built in the same order and several methods look one up by the
 * other's index, so an add, removal or reorder in one must be mirrored in the other. Leaving the
 * screen clears the editor cache and either saves av to drafts or deletes its working folder, and
 * the Save button composes a video and opens its preview.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.CaptionInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.entity.TextFont;
import com.dalmeren.subtitles.entity.TextTranslate;
import com.dalmeren.subtitles.entity.TextTranslateBody;
import com.dalmeren.subtitles.entity.TextTranslateResult;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingColorView;
import com.dalmeren.subtitles.subviews.SettingEffectView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingIndicatorView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingOpenAnimationView;
import com.dalmeren.subtitles.subviews.SettingProgressBarView;
import com.dalmeren.subtitles.subviews.SettingScaleFragment;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTimerStyleView;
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
import com.valnero.animation.data.IndicatorInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.TimeInfo;
import com.valnero.animation.data.Video3D;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.LinesDrawArea;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

public class VideoSubtitleEditActivity extends BaseActivity
{
    /**
     * Working object read from the "av" Intent extra in initViews and swapped for a returned copy
     * in onActivityResult; edits are written into it, and it is what reloadPreview caches and
     * closeEditor saves to drafts.
     */
    private AV av;
    /**
     * Preview and composition view found in initViews; most methods dereference it without a null
     * check, so they can only run after initViews.
     */
    private DrawPadViewPlayer player;

    /**
     * Bar holding the bottom menu; the panel animations shift it up by the extra height of an open
     * panel and back down when it closes.
     */
    private LinearLayout bottomLayout;
    private ViewGroup menuLayout;
    private LinearLayout menuContentLayout;
    /**
     * kadianMenuText is made visible only for TYPE_LRC and indicatorMenuText only for TYPE_MUSIC,
     * where menuText is also relabelled; menuText is also wired to open SubtitleEditActivity.
     */
    private TextView kadianMenuText,menuText,indicatorMenuText;


    /**
     * Copy of av's open animation made in initViews; actions 43 and 44 change this copy and av in
     * step, and prepareRenderParams reads style and duration from this copy.
     */
    private OpenAnimation openAnimation; // 用户原始参数值
    /**
     * Canvas ratio taken from av in initViews and replaced by action 42; prepareRenderParams
     * passes it to the player and cropBackground passes it to the crop dialog.
     */
    private float scaleRatio;

    /**
     * Timeline under the preview; it shows subtitles as draggable captions, follows player
     * progress through the preview listener and is paused, restarted and cancelled alongside the
     * player.
     */
    private VideoProgressBar progressBar;

    /**
     * Used only by buildVideoBackground to pull a video track path out of an MV background file.
     */
    private VideoEditor videoEditor = new VideoEditor();
    /**
     * Settings panels built lazily on first open in openMenu and reused afterwards, so their
     * starting values come from av at that first open; wordKadianView is the exception, rebuilt on
     * every open and set back to null when it closes.
     */
    private SettingScaleView scaleView;
    private SettingColorView colorView;
    private SettingTitleView titleView;
    private SettingMusicView musicView;
    private SettingOpenAnimationView openAnimationView;
    private SettingEffectView effectView;
    private SettingBackgroundView backgroundView;
    /**
     * Shared dispatcher for most panels; createSettingListener must run before titleView or any
     * panel is built, since they receive this reference at construction or setup.
     */
    private SettingChangedListener settingListener;
    private SettingTimerStyleView timerStyleView;
    private SettingProgressBarView progressBarView;
    private SettingWordKadianView wordKadianView;
    private SettingIndicatorView indicatorView;
    /**
     * Playback length reported by MediaInfo in the player's prepared callback: the video duration
     * when av has a video path, otherwise the audio duration; it stays at its last value if
     * probing fails.
     */
    private float mediaDuration;

    /**
     * onBackPressed reads these two flags to close an open panel or title menu before it offers to
     * leave the screen.
     */
    private boolean menuOpen = false;
    private boolean titleMenuOpen = false;

    /**
     * LineInfo per subtitle, in the same order as av.getSubtitles(); applyKadianTimes,
     * applyWordTimings, deleteSubtitle and the caption-adjust callback pair entries by index.
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();
    /**
     * LineInfo per title, built from av.getTitles() and updated in saveSubtitleEdit and
     * deleteTitle by id.
     */
    private ArrayList<LineInfo> titleLineInfos = new ArrayList<>();

    /**
     * Icon decoded by createEmojiBitmap from the chosen emoji resource; rebuilt in
     * prepareRenderParams before each reload and in applyJumpIcon when the emoji or effect
     * changes.
     */
    private Bitmap jumpIcon;
    /**
     * Render input derived from av.getBackground() by buildVideoBackground; setBackground rebuilds
     * it and cropBackground edits its crop in place.
     */
    private VideoBackground videoBackground;
    /**
     * Derived from av.getRongTuBackground() by buildRongTu; null when that background has no
     * value.
     */
    private RongTu rongTu;
    /**
     * Volume and background-music settings passed to the player on each reload; filled from av in
     * initViews and updated by applyMusic.
     */
    private AudioConfig audioConfig;
    /**
     * Built by load3DBackground from a folder of two videos and an image; null once an empty path
     * is given.
     */
    private Video3D video3D;
    /**
     * The EditInfo last opened for editing from the preview or the indicator button; the timer and
     * indicator listeners only act when it has the matching subclass.
     */
    private EditInfo editingInfo;
    /**
     * Snapshot of the player's current indicator, filled before the indicator panel opens; null
     * means no indicator exists yet, and openMenu(10) passes whatever value it holds, null
     * included, to the panel.
     */
    private SettingIndicatorView.IndicatorConfig indicatorConfig;
    /**
     * Handles the indicator panel: action -1 closes it and adds a new indicator when a bitmap was
     * chosen, while action 50 pushes changes live into the indicator being edited.
     */
    private SettingChangedListener indicatorListener = new SettingChangedListener()
    {
        @Override
        public void onItemClick(int action, Object value)
        {
            switch (action)
            {
                case -1: // 关闭
                    hideMenuContentLayout();
                    // This local shadows the field of the same name for the rest of the switch, so
                    // case 50 assigns the local and reaches the field only through
                    // VideoSubtitleEditActivity.this.
                    SettingIndicatorView.IndicatorConfig indicatorConfig = (SettingIndicatorView.IndicatorConfig) value;
                    if (indicatorConfig != null)
                    {
                        // Without a bitmap nothing is added and a toast asks the user to pick one;
                        // a null config closes the panel silently.
                        if (indicatorConfig.getBitmap() == null)
                        {
                            ToastUtils.show(activity, "请选择指示灯");
                        }
                        else
                        {
                            addIndicator(indicatorConfig);
                        }
                    }
                    break;
                case 50:
                    indicatorConfig = (SettingIndicatorView.IndicatorConfig) value;
                    // Live edits need both a loaded snapshot in the field, which exists only when
                    // an indicator was already present, and an IndicatorInfo in editingInfo;
                    // otherwise the change waits for action -1.
                    if (indicatorConfig != null && VideoSubtitleEditActivity.this.indicatorConfig != null && editingInfo instanceof IndicatorInfo)
                    {
                        applyIndicatorConfig((IndicatorInfo) editingInfo, indicatorConfig);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Writes the panel's values into an existing indicator and redraws without a reload. The
     * config's time fields are filled by dividing the indicator's microseconds by 1000, so they
     * hold milliseconds despite their names; multiplying by 1000 restores microseconds, e.g. 2500
     * becomes 2,500,000.
     */
    private void applyIndicatorConfig(IndicatorInfo indicatorInfo, SettingIndicatorView.IndicatorConfig indicatorConfig)
    {
        indicatorInfo.onChange(indicatorConfig.getBitmap(), indicatorConfig.getIndicatorCount(), indicatorConfig.getShapeType(), indicatorConfig.getBeginTimeUs() * 1000L, 1000L * indicatorConfig.getEndTimeUs());
        // postInvalidate only redraws, so the change shows at once without rebuilding render
        // inputs.
        if (player != null)
        {
            player.postInvalidate();
        }
    }

    /**
     * Handles the timer style panel opened from a TimeInfo; font and colour changes are written
     * only when editingInfo is a TimeInfo.
     */
    private SettingChangedListener timerStyleListener = new SettingChangedListener()
    {
        @Override
        public void onItemClick(int action, Object value)
        {
            switch (action)
            {
                case -1: // 关闭
                    hideMenuContentLayout();
                    break;
                // Action 2 carries a font file path as a plain String rather than a SettingItem.
                case 2:
                    String fontPath = (String) value;
                    applyTimeFontPath(fontPath);
                    // initCaption asks the player to rebuild captions after the font change; it
                    // runs even when editingInfo is not a TimeInfo.
                    player.initCaption();
                    break;
                // Actions 3 and 7 both set the timer's text colour from the SettingItem value;
                // only action 3 follows with initCaption.
                case 3:
                    SettingItem settingItem = (SettingItem) value;
                    String fontColor = settingItem.getValue();
                    if (editingInfo != null && editingInfo instanceof TimeInfo)
                    {
                        ((TimeInfo) editingInfo).setTextColor(fontColor);
                    }
                    player.initCaption();
                    break;
                case 7:
                    settingItem = (SettingItem) value;
                    fontColor = settingItem.getValue();
                    if (editingInfo != null && editingInfo instanceof TimeInfo)
                    {
                        ((TimeInfo) editingInfo).setTextColor(fontColor);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches the editor with a prepared av; isDraft decides whether leaving without saving
     * deletes av's root folder and whether fresh-open steps such as default fonts and the usage
     * event run.
     */
    @Keep
    public static void start(Activity activity, AV av, boolean isDraft)
    {
        Intent intent = new Intent(activity, VideoSubtitleEditActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    /**
     * Builds a new av from a media file and lyric text, then launches the editor; if MediaInfo
     * cannot prepare the file nothing is launched and no message is shown.
     */
    @Keep
    public static void start(final Activity activity, final String filePath, final long startTime, String lrcText, int type)
    {
        MediaInfo info = new MediaInfo(filePath);
        if (info.prepare())
        {
            AV av = new AV();
            // Music clips store the file as audio and get the default music background folder,
            // which initViews loads as a 3D background; other types store it as video.
            if (type == AV.TYPE_MUSIC)
            {
                av.setType(type);
                av.setAudioPath(filePath);
                // MediaInfo durations are seconds as floats, converted to whole milliseconds, e.g.
                // 12.5 becomes 12500.
                av.setDuration((long) (info.aDuration * 1000.0F));
                av.setGif3dPath(FileManager.get().getDefaultMusicVideoBgPath()); // 音乐视频用于设置默认背景
            }
            else
            {
                av.setType(type);
                av.setVideoPath(filePath);
                av.setDuration((long) (info.vDuration * 1000.0F)); // 使用视频的时长
            }

            // 根据歌词生成字幕
            List<Subtitle> lyricSubtitles = parseLyricSubtitles(lrcText, startTime, av.getDuration());
            // Lyric lines are shifted so startTime becomes zero and clipped to the clip length
            // just computed.
            av.getSubtitles().addAll(lyricSubtitles);

            Intent intent = new Intent(activity, VideoSubtitleEditActivity.class);
            intent.putExtra("av", av);
            intent.putExtra("isDraft", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Launches with a lyric list; initViews replaces av's subtitles with lines built from it,
     * timed relative to the first entry.
     */
    @Keep
    public static void start(final Activity activity, AV av, ArrayList<SongLrc> lrcs)
    {
        Intent intent = new Intent(activity, VideoSubtitleEditActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("lrcs", lrcs);
        intent.putExtra("isDraft", false);
        activity.startActivity(intent);
    }

    /**
     * 重新预览
     */
    private void restartPreview()
    {
        // Restarting variant of reloadPreview, used for the first preview and other full restarts.
        reloadPreview(true);
    }

    /**
     * 参数为true时重播
     */
    private void reloadPreview(final boolean needRestart)
    {
        // 重新导入素材
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception
            {
                prepareRenderParams(emitter);
            }
        });
        // The modal dialog stays up until the single emission or an error; prepareRenderParams,
        // called on subscription, emits true once, which triggers the restart.
        showProgressDialog(false, "素材导入中");
        // On the emission the player restarts with the current lineInfos, titleLineInfos, jump
        // icon and background, blend, audio and 3D objects, so all of these must be updated before
        // reloadPreview is called.
        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<Boolean>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean)
            {
                dismissProgressDialog();
                player.restartVideo(av.getVideoPath(), av.getAudioPath(), lineInfos, titleLineInfos, av.getTextEffect(), jumpIcon,
                        needRestart, videoBackground, rongTu, audioConfig, video3D, av.isKaraok2Line());
                // Restarts the timeline together with the player so the two stay in step.
                progressBar.start();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                dismissProgressDialog();
                // On failure only a toast appears; the player keeps running with its previous
                // inputs.
                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onComplete()
            {

            }
        });

        // Every reload also writes the current AV to the cache.
        // 保存到缓存
        LocalData.get().saveCacheAV(av);
    }

    /**
     * Leaving the foreground pauses both the player and the timeline through pausePlayback.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        pausePlayback();
    }

    private void pausePlayback()
    {
        player.pause();
        progressBar.pause();
    }

    /**
     * Stops the player and cancels the timeline's pending work when the screen is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        player.stop();
        progressBar.cancelTasks();
    }

    /**
     * Keeps the screen on while this editor is shown and inflates the editor layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_subtitle_edit);
    }

    /**
     * Back closes an open settings panel first, then an open title menu, and only then asks
     * whether to save to drafts.
     */
    @Override
    public void onBackPressed()
    {
        if (menuOpen)
        {
            hideMenuContentLayout();
            return;
        }

        if (titleMenuOpen)
        {
            hideTitleMenu(true);
            return;
        }

        new PromptDialog(VideoSubtitleEditActivity.this, "是否保存到草稿箱", new PromptDialog.OnCloseListener()
        {
            @Override
            public void onClick(Dialog dialog, boolean confirmButton)
            {
                closeEditor(dialog, confirmButton);
            }
        }).show();
    }

    /**
     * The editor cache is cleared in every case. Confirming saves av to drafts; declining deletes
     * av's root folder, unless the editor was opened from drafts, in which case the files stay in
     * place.
     */
    private void closeEditor(Dialog dialog, boolean saveToDraft)
    {
        dialog.dismiss();
        // 退出编辑器，删除编辑器缓存
        LocalData.get().saveCacheAV(null);

        if (saveToDraft)
        {
            LocalData.get().saveAVToDraft(av);
        }
        else
        {
            if (!getIntent().getBooleanExtra("isDraft", false))
            {
                // 如果不是在草稿箱打开的，则删除整个目录
                FileUtils.deleteDir(new File(av.getRoot()));
            }
        }
        finish();
    }

    /**
     * 准备播放参数
     */
    private void prepareRenderParams(ObservableEmitter<Boolean> emitter) throws Exception
    {
        // 初始化播放内容
        jumpIcon = createEmojiBitmap();
        // Duration goes to the player in seconds: av holds milliseconds, so 65000 becomes 65.0.
        player.setDurationS(av.getDuration() / 1000f);
        player.setScaleRatio(scaleRatio);
        player.setOpenAnimationType(openAnimation.getOpenAnimationStyle());
        player.setOpenAnimationDuration(openAnimation.getOpenAnimationDuration());

        emitter.onNext(true);
    }

    /**
     * Builds subtitles from raw lyric text, with times shifted so that clipLrcStartPositionMs
     * becomes 0. Lines that start before the clip or at or after clipDuration are dropped, and each
     * end is clipped to the next line's start or to clipDuration.
     */
    public static List<Subtitle> parseLyricSubtitles(String lyricText, long clipLrcStartPositionMs, long clipDuration)
    {
        // Empty or null text yields an empty list. Example with start 10000 and clipDuration
        // 30000, lines at 9000, 12000, 20000 and 45000: 9000 is dropped, 12000 gives 2000 to
        // 10000, 20000 gives 10000 to 30000 because 35000 is capped, and 45000 is dropped because
        // 35000 is not below 30000.
        List<Subtitle> subtitles = new ArrayList<>();
        if (!TextUtils.isEmpty(lyricText))
        {
            ArrayList<SongLrc> lrcs = new ArrayList<>();
            // Splitting on "[" removes the bracket, so it is put back before parsing; a leading
            // "[" yields an empty first piece whose null or empty parse result is skipped.
            String[] lines = lyricText.split("\\[");
            for (String line : lines)
            {
                List<SongLrc> parsedLines = SongLrc.parseLine("[" + line);
                if (parsedLines != null && !parsedLines.isEmpty())
                {
                    lrcs.addAll(parsedLines);
                }
            }

            if (!lrcs.isEmpty())
            {
                // Entries keep the parsed order and are not sorted; each end time comes from the
                // next parsed entry, even when that entry is itself dropped.
                for (int i = 0; i < lrcs.size(); i++)
                {
                    SongLrc lrc = lrcs.get(i);
                    Subtitle subtitle = new Subtitle();
                    subtitle.setText(lrc.content);

                    if (lrc.timeMs >= clipLrcStartPositionMs && lrc.timeMs - clipLrcStartPositionMs < clipDuration)
                    {
                        subtitle.setStartTimeMs(lrc.timeMs - clipLrcStartPositionMs);

                        if (i < lrcs.size() - 1)
                        {
                            subtitle.setEndTimeMs(Math.min(lrcs.get(i + 1).timeMs - clipLrcStartPositionMs, clipDuration));
                        }
                        else
                        {
                            subtitle.setEndTimeMs(clipDuration);
                        }

                        subtitles.add(subtitle);
                    }
                }
            }
        }
        return subtitles;
    }

    /**
     * Receives new line start times in microseconds keyed by LineInfo id and writes them as
     * milliseconds into the LineInfo and the Subtitle at the same index; a null or empty map
     * changes nothing.
     */
    private void applyKadianTimes(HashMap<String, Long> editData)
    {
        if (editData == null || editData.isEmpty())
        {
            return;
        }

        for (int i = 0; i < lineInfos.size(); i++)
        {
            LineInfo lineInfo = lineInfos.get(i);
            Subtitle subtitle = this.av.getSubtitles().get(i);
            if (editData.containsKey(lineInfo.getId()))
            {
                Long startTimeUs = editData.get(lineInfo.getId());
                lineInfo.setBeginTime(startTimeUs / 1000);
                subtitle.setStartTimeMs(startTimeUs / 1000);

                // 前一个更新结束时间
                int preI = i - 1;
                // When a line moves later than the previous line's start, the previous line is
                // stretched or shrunk to end exactly there; e.g. a previous line at 3000 ms and a
                // new start of 5,200,000 us give it 2200 ms of duration and an end of 5200. A new
                // start of 2500 ms leaves it alone.
                if (preI >= 0 && preI < lineInfos.size())
                {
                    LineInfo preLineInfo = lineInfos.get(preI);
                    Subtitle preSubtitle = this.av.getSubtitles().get(preI);
                    if (startTimeUs / 1000 > preLineInfo.getBeginTime())
                    {
                        preLineInfo.setDuration(startTimeUs / 1000 - preLineInfo.getBeginTime());
                        preSubtitle.setEndTimeMs(startTimeUs / 1000);
                    }
                }
            }
        }

        // 更新歌词结束时间
        onLineKadianFinish();
    }

    /**
     * Turns per-word tap times, in microseconds keyed by line id, into progress fractions of each
     * line's duration, written to both the LineInfo and its Subtitle; a null or empty map changes
     * nothing.
     */
    private void applyWordTimings(HashMap<String, ArrayList<Long>> editData)
    {
        if (editData == null || editData.isEmpty())
        {
            return;
        }

        for (int i = 0; i < lineInfos.size(); i++)
        {
            LineInfo lineInfo = lineInfos.get(i);
            Subtitle subtitle = this.av.getSubtitles().get(i);
            ArrayList<Long> wordTimings = editData.get(lineInfo.getId());
            // Newlines are removed first so they are not counted as words.
            ArrayList<String> strWords = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr().replace("\n", ""));
            // A line is rewritten only when there is at least one tap per word; extra taps are
            // ignored, and lines with too few keep their old progress.
            if (wordTimings != null && wordTimings.size() >= strWords.size())
            {
                if (lineInfo.getWordProgressRange() == null)
                {
                    lineInfo.setWordProgressRange(new ArrayList<WordProgress>());
                }
                else
                {
                    lineInfo.getWordProgressRange().clear();
                }

                if (subtitle.getWordProgressRange() == null)
                {
                    subtitle.setWordProgressRange(new ArrayList<WordProgress>());
                }
                else
                {
                    subtitle.getWordProgressRange().clear();
                }

                // 根据点击路径计算进度
                long start = lineInfo.getBeginTime() * 1000;
                long duration = lineInfo.getDuration() * 1000;
                for (int k = 0; k < strWords.size(); k++)
                {
                    String word = EditTextUtils.getWord(strWords, k);
                    float startPCent = ((wordTimings.get(k) - start) * 1.0f) / duration;
                    float end = 1.0f;
                    if (k + 1 < strWords.size())
                    {
                        end = ((wordTimings.get(k + 1) - start) * 1.0f) / duration;
                    }
                    lineInfo.getWordProgressRange().add(new WordProgress(word, new float[]{startPCent, end}));
                    // Separate WordProgress objects with the same values go to the Subtitle, so
                    // saved data matches what is drawn.
                    subtitle.getWordProgressRange().add(new WordProgress(word, new float[]{startPCent, end}));
                }
            }
        }
    }

    /**
     * Sets the font only when the timer being edited is a TimeInfo; the caller then rebuilds
     * captions.
     */
    private void applyTimeFontPath(String fontPath) {
        if (editingInfo != null && editingInfo instanceof TimeInfo) {
            ((TimeInfo)editingInfo).setFontPath(fontPath);
        }
    }

    /**
     * Adds an indicator only when there is at least one subtitle; the panel's millisecond times
     * become microseconds. The player returns false when an indicator already exists, which shows
     * a toast, but the preview is reloaded either way.
     */
    private void addIndicator(SettingIndicatorView.IndicatorConfig config)
    {
        Bitmap bitmap = config.getBitmap();
        int indicatorCount = config.getIndicatorCount();
        int shapeType = config.getShapeType();
        if (player != null)
        {
            if (av.getSubtitles() != null && av.getSubtitles().size() > 0)
            {
                if (!player.addIndicator(bitmap, indicatorCount, shapeType, config.getBeginTimeUs() * 1000L, 1000L * config.getEndTimeUs()))
                {
                    ToastUtils.show(activity, "您已添加了指示灯，不能重复添加！");
                }
                reloadPreview(true);
            }
            else
            {
                ToastUtils.show(activity, "没有歌词，无法添加指示灯");
            }
        }
    }

    /**
     * Returns whatever indicator the player reports, or null when there is no player.
     */
    private IndicatorInfo currentIndicatorInfo()
    {
        if (player != null)
        {
            return player.getIndicatorInfo();
        }
        return null;
    }

    /**
     * Reads a folder holding a main .mp4, a file ending in mask.mp4 and a .png into video3D. An
     * empty path clears video3D; a missing folder or a null listing leaves it unchanged.
     */
    private void load3DBackground(String path, final boolean setBackgroud)
    {
        if (TextUtils.isEmpty(path))
        {
            this.video3D = null;
            return;
        }

        File file = new File(path);
        if (!file.exists())
        {
            return;
        }

        File[] children = file.listFiles(new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String name)
            {
                return name.endsWith(".png") || name.endsWith(".mp4");
            }
        });

        if (children == null)
        {
            return;
        }

        // Keys 0, 1 and 2 hold the main video, the mask video and the image; with several files of
        // one kind, the last one listed wins. Example: bg.mp4, bg_mask.mp4 and cover.png fill keys
        // 0, 1 and 2.
        HashMap<Integer, String> paths = new HashMap<>();
        for (File f : children)
        {
            String fName = f.getName();
            if (fName.endsWith(".mp4"))
            {
                if (fName.endsWith("mask.mp4"))
                {
                    paths.put(1, f.getPath());
                }
                else
                {
                    paths.put(0, f.getPath());
                }
            }
            else if (fName.endsWith(".png"))
            {
                paths.put(2, f.getPath());
            }
        }

        // All three files are required; an existing video3D is updated in place, and setBackgroud
        // also makes the image the type-2 background.
        if (paths.size() == 3)
        {
            if (this.video3D == null)
            {
                this.video3D = new Video3D(paths.get(0), paths.get(1));
            }
            else
            {
                this.video3D.setVideoPath(paths.get(0));
                this.video3D.setMaskVideoPath(paths.get(1));
            }

            if (setBackgroud)
            {
                setBackground(2, paths.get(2));
            }
        }
        else
        {
            LogUtils.d("devlog", "3D环绕背景设置失败，文件缺失");
        }
    }

    /**
     * Sends the joined subtitle text for translation from a fixed source language to toLang; empty
     * content sends nothing.
     */
    public void translateSubtitles(final String toLang, String content)
    {
        if (TextUtils.isEmpty(content))
        {
            return;
        }

        showProgressDialog("双语字幕转换中");
        TextTranslateBody body = new TextTranslateBody();
        body.setFromLang("cn");
        body.setToLang(toLang);
        body.setSource(content);
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().translateText(body)).subscribe(new ApiObserver<TextTranslateResult>()
        {
            @Override
            public void onResult(TextTranslateResult result)
            {
                dismissProgressDialog();

                // A result carrying data replaces the foreign lines with the returned text, one
                // line per subtitle; a missing result or missing data shows a connection toast.
                if (result != null)
                {
                    TextTranslate data = result.getData();
                    if (data != null)
                    {
                        applyForeignSubtitles(data.getDestination());
                    }
                    else
                    {
                        showToast("服务连接失败，请稍后重试~");
                    }
                }
                else
                {
                    showToast("服务连接失败，请稍后重试~");
                }
            }

            @Override
            public void onComplete()
            {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                showToast("服务连接失败，请稍后重试~");
                dismissProgressDialog();
                e.printStackTrace();
            }
        });
    }

    /**
     * Composes the final video at the chosen quality; each progress callback rewrites the dialog
     * text with the percentage.
     */
    private void composeVideo(int quality)
    {
        player.startCompose(quality, new OnLanSongSDKProgressListener()
        {
            @Override
            public void onLanSongSDKProgress(long timeUs, int percent)
            {
                LogUtils.d("devlog", "合成视频：progress = l : " + timeUs + " , progress : " + percent);
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        }, new OnLanSongSDKCompletedListener()
        {
            @Override
            public void onLanSongSDKCompleted(String dstVideo)
            {
                dismissProgressDialog();
                LogUtils.d("devlog", "合成视频：" + dstVideo);
                // An empty output path counts as failure; otherwise the preview opens titled with
                // the first title's text, or an empty string when there are no titles.
                if (!TextUtils.isEmpty(dstVideo))
                {
                    // 以第一个标题作为视频标题
                    String title = av != null && av.getTitles().size() > 0 ? av.getTitles().get(0).getText() : "";
                    VideoPreviewActivity.start(activity, dstVideo, title, 2, true);
                }
                else
                {
                    showToast("视频合成失败，请重试~");
                }
            }
        }, new OnLanSongSDKErrorListener()
        {
            @Override
            public void onLanSongSDKError(int errorCode)
            {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }
        });
    }

    /**
     * The title bar's back arrow takes the same path as the system back key.
     */
    private void backClicked(View v)
    {
        onBackPressed();
    }

    /**
     * Request code 1 returns from SubtitleEditActivity: a returned av replaces the current one and
     * its lines are rebuilt, and the preview reloads 300 ms later even when no data came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
        {
            if (data != null)
            {
                AV av = (AV) data.getSerializableExtra("av");
                this.av = av;
                rebuildLineInfos();
                progressBar.setSubtitles(this.av.getSubtitles());
            }

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    reloadPreview(false);
                }
            }, 300);
        }
        else if (requestCode == RequestCode.CAPTION_TEXT_EDIT)
        {
            if (data != null)
            {
                // 编辑标题，字幕
                if (resultCode == RESULT_OK)
                {
                    // For caption edits, has_edit merges the returned subtitle into av, to all
                    // lines when apply_all is set, and rebuilds; without edits the preview is only
                    // reloaded. A result other than RESULT_OK does nothing.
                    boolean hasEdit = data.getBooleanExtra("has_edit", false);
                    final Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
                    boolean applyAll = data.getBooleanExtra("apply_all", false);
                    if (hasEdit)
                    {
                        Subtitle.setSubtitles(av, subtitle, applyAll);
                        if (subtitle != null)
                        {
                            rebuildAndReload(false);
                            progressBar.setSubtitles(av.getSubtitles());
                        }
                    }
                    else
                    {
                        reloadPreview(false);
                    }
                }
            }
        }
    }

    /**
     * Wires the title bar and bottom menu, reads the Intent, prepares subtitles and player
     * listeners, builds the render inputs and schedules the first preview; later methods rely on
     * the fields set here.
     */
    @Override
    protected void initViews()
    {
        setTitleBar("视频编辑", this::backClicked).setRightText("保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new ComposeDialog(VideoSubtitleEditActivity.this, new Action1<Integer>()
                {
                    @Override
                    public void call(Integer quality)
                    {
                        // The progress dialog opens at 0% before composition starts, and the
                        // timeline is paused during it.
                        showProgressDialog(false, "视频合成中，进度0%");
                        composeVideo(quality);
                        progressBar.pause();
                    }
                }).show();
            }
        }).setRightText2("开屏动画", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(7);
            }
        }).setRightText2Color(getResources().getColor(R.color.colorAccent)).setLeftText1("比例", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                openMenu(6);
            }
        }).setLeftText1Color(getResources().getColor(R.color.colorAccent));

        player = (DrawPadViewPlayer)findViewById(R.id.drawpadview_player);
        menuLayout = findViewById(R.id.menuLayout);
        progressBar = findViewById(R.id.videoFrameProgressbar);
        bottomLayout = findViewById(R.id.bottomLayout);
        menuContentLayout = findViewById(R.id.menuContentLayout);
        kadianMenuText = findViewById(R.id.menuKadian);
        menuText = findViewById(R.id.menuText);

        // Each bottom menu item is two elevenths of the screen width in integer arithmetic, e.g.
        // 1080 * 2 / 11 = 196 px.
        int count = menuLayout.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = menuLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            view.setLayoutParams(params);
        }
        findViewById(R.id.menuText).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the full subtitle editor with request code 1, whose result
                // onActivityResult handles.
                SubtitleEditActivity.start(activity, av, 1);
            }
        });
        findViewById(R.id.menuKadian).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(5);
            }
        });
        findViewById(R.id.menuColor).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(1);
            }
        });
        findViewById(R.id.menuEffect).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(2);
            }
        });
        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(3);
            }
        });
        findViewById(R.id.bg_crop).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cropBackground();
            }
        });
        findViewById(R.id.menuMusic).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(4);
            }
        });

        findViewById(R.id.menuTitle).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editTitle(null);
            }
        });

        findViewById(R.id.menuProgressBar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMenu(9);
            }
        });

        indicatorMenuText = findViewById(R.id.menuIndicator);
        indicatorMenuText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the indicator button resets the snapshot; when the player already has an
                // indicator, it becomes editingInfo and its microsecond times are stored in the
                // config as milliseconds, otherwise the panel opens empty for adding one.
                indicatorConfig = null;
                IndicatorInfo indicatorInfo = currentIndicatorInfo();
                if (indicatorInfo != null) {
                    editingInfo = indicatorInfo;
                    indicatorConfig = new SettingIndicatorView.IndicatorConfig();
                    indicatorConfig.setIndicatorCount(indicatorInfo.getIndicatorCount());
                    indicatorConfig.setShapeType(indicatorInfo.getShapeType());
                    indicatorConfig.setBeginTimeUs(indicatorInfo.getBeginTimeUs() / 1000);
                    indicatorConfig.setEndTimeUs(indicatorInfo.getEndTimeUs() / 1000);
                }

                openMenu(10);
            }
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showAnnouncerMenu();
            }
        });

        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addImageDrawUnit();
            }
        });

        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHuaiJiuMenu();
            }
        });

        findViewById(R.id.menuSticker).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showStickerMenu();
            }
        });

        findViewById(R.id.menuKoutu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pickKouTuImage();
            }
        });

        // 初始化播放预览，注册监听
        Intent intent = getIntent();
        // Much of the rest of initViews dereferences av without a null check.
        av = (AV) intent.getSerializableExtra("av");

        // A lyric list replaces av's subtitles with yellow bold text, black 1-width border and
        // size 36, timed from the first entry. Example: entries at 15000 and 18000 in a 60000 ms
        // clip give 0 to 3000 for the first; entries at or past the clip length are dropped.
        List<SongLrc> lrcs = (List<SongLrc>) intent.getSerializableExtra("lrcs");
        if (lrcs != null && !lrcs.isEmpty())
        {
            av.getSubtitles().clear();
            long startTimeMs = lrcs.get(0).timeMs;
            for (int i = 0; i < lrcs.size(); i++)
            {
                SongLrc lrc = lrcs.get(i);
                Subtitle subtitle = new Subtitle();
                subtitle.setText(lrc.content);
                subtitle.setBold(true);
                subtitle.setColor("#FEE231");
                subtitle.setBorderColor("#000000");
                subtitle.setBorderWidth(1);
                subtitle.setSize(36);
                if (lrc.timeMs - startTimeMs < av.getDuration()) {
                    subtitle.setStartTimeMs(lrc.timeMs - startTimeMs);

                    if (i < lrcs.size() - 1)
                    {
                        subtitle.setEndTimeMs(Math.min(lrcs.get(i + 1).timeMs - startTimeMs, av.getDuration()));
                    }
                    else
                    {
                        subtitle.setEndTimeMs(av.getDuration());
                    }

                    av.getSubtitles().add(subtitle);
                }
            }
        }

        // 如果是在草稿箱中编辑的，则不重复记录
        boolean inDraft = intent.getBooleanExtra("isDraft", false);
        if (!inDraft)
        {
            if (av != null)
            {
                if (av.getType() == AV.TYPE_LRC)
                {
                    sendUmengEvent(activity, "func_video_lrc");
                }
                else if (av.getType() == AV.TYPE_MUSIC)
                {
                    sendUmengEvent(activity, "func_video_music");
                }
                else
                {
                    sendUmengEvent(activity, "func_add_subtitle");
                }
            }
        }

        // TYPE_LRC shows the kadian menu; TYPE_MUSIC shows the indicator menu, relabels the text
        // button, loads the 3D background from av.getGif3dPath() and turns on the timer.
        if (av != null)
        {
            if (av.getType() == AV.TYPE_LRC)
            {
                kadianMenuText.setVisibility(View.VISIBLE);
            }
            else if (av.getType() == AV.TYPE_MUSIC)
            {
                indicatorMenuText.setVisibility(View.VISIBLE);
                menuText.setText("歌词");
                // The folder's image becomes the background only on a fresh open, so a draft keeps
                // its saved background.
                load3DBackground(av.getGif3dPath(), !inDraft);
                player.showTimer(true);
            }
        }

        player.setPreviewListener(new DrawPadViewPlayer.PreviewListener()
        {
            @Override
            public void onProgress(final float currentPosition, final float duration)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Progress is a fraction of duration, e.g. 12.5 of 50 gives 0.25; it is
                        // posted to the UI thread before touching views.
                        progressBar.setProgress((currentPosition * 1.f / duration));

                        if (wordKadianView != null)
                        {
                            // While the word kadian panel is open it is fed the current position.
                            wordKadianView.setTime(currentPosition);
                        }
                    }
                });
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                // Measures the playing media on preparation: the video when a video path exists,
                // otherwise the audio.
                if (!TextUtils.isEmpty(av.getVideoPath()))
                {
                    MediaInfo info = new MediaInfo(av.getVideoPath());
                    if (info.prepare())
                    {
                        // 视频时长
                        mediaDuration = info.vDuration;
                    }
                }
                else if (!TextUtils.isEmpty(av.getAudioPath()))
                {
                    MediaInfo info = new MediaInfo(av.getAudioPath());
                    if (info.prepare())
                    {
                        // 音频时长
                        mediaDuration = info.aDuration;
                    }
                }

                // With subtitles the preview leaves 185 dp at the bottom, otherwise 140 dp, and
                // the timeline is expanded only when there are subtitles.
                View layoutView = findViewById(R.id.videoLayout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutView.getLayoutParams();
                if (av.getSubtitles() != null && av.getSubtitles().size() > 0)
                {
                    layoutParams.bottomMargin = ScreenUtils.dp2px(VideoSubtitleEditActivity.this, 185);
                }
                else
                {
                    layoutParams.bottomMargin = ScreenUtils.dp2px(VideoSubtitleEditActivity.this, 140);
                }
                layoutView.setLayoutParams(layoutParams);

                if (av.getSubtitles() == null || av.getSubtitles().size() == 0)
                {
                    progressBar.setExpanded(false);
                }
                else
                {
                    progressBar.setExpanded(true);
                }

                progressBar.setVideoSource(av.getVideoPath(), av.getAudioPath());
                // Dragging captions on the timeline writes their millisecond times back into
                // lineInfos and av's subtitles and then refreshes the preview captions.
                progressBar.bindSubtitles(av.getSubtitles(), new VideoProgressBar.CaptionAdjustListener()
                {
                    @Override
                    public void onCaptionsAdjusted(ArrayList<CaptionInfo> captionInfos)
                    {
                        // Each caption is also stored under its tag plus "_f", the suffix
                        // applyForeignSubtitles gives a translated copy's id, so a copy picks up
                        // the times of the caption it came from.
                        HashMap<String, CaptionInfo> maps = new HashMap<>();
                        for (int i = 0; i < captionInfos.size(); i++)
                        {
                            CaptionInfo info = captionInfos.get(i);
                            maps.put(info.getTag(), info);
                            maps.put(info.getTag() + "_f", info);
                        }

                        for (int i = 0; i < lineInfos.size(); i++)
                        {
                            LineInfo lineInfo = lineInfos.get(i);
                            String id = lineInfo.getId();
                            CaptionInfo captionInfo = null;
                            if (maps.containsKey(id))
                            {
                                captionInfo = maps.get(id);
                            }

                            // 调整时间
                            if (captionInfo != null)
                            {
                                if (TextUtils.equals(id, lineInfo.getId()))
                                {
                                    lineInfo.setBeginTime(captionInfo.getStartTime());
                                    lineInfo.setDuration(captionInfo.getEndTime() - captionInfo.getStartTime());
                                }

                                // The Subtitle at the same index is updated only when its id
                                // matches the line's, since the two lists are paired by position.
                                Subtitle subtitle = av.getSubtitles().get(i);
                                if (TextUtils.equals(id, subtitle.getId())) {
                                    subtitle.setStartTimeMs(captionInfo.getStartTime());
                                    subtitle.setEndTimeMs(captionInfo.getEndTime());
                                }
                            }
                        }
                        player.refreshCaption();
                    }
                });
            }
        });

        // On completion the preview loops from the start and the timeline restarts with it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // 再画面循环播放，进度条也要重新回到起始位置
                player.restart();
                progressBar.start();
            }
        });

        player.setPlayerController(progressBar);

        // Gesture edits on the preview are written back into av: subtitle changes go to every
        // subtitle whose id is in the list, title changes to the title found by id.
        player.setEditListener(new DrawPadViewPlayer.EditListener()
        {
            @Override
            public void onMove(CaptionStyle obj)
            {

            }

            /**
             * 移动结束，保持最后的值
             */
            @Override
            public void onOffsetXChange(List<String> ids, float offsetX)
            {
                // The id list is copied into a map so each subtitle can be checked in constant
                // time; all selected subtitles receive the same offset.
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : ids)
                {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles())
                {
                    if (!map.containsKey(subtitle.getId()))
                    {
                        continue;
                    }
                    subtitle.setOffsetX(offsetX);
                }
            }

            @Override
            public void onOffsetYChange(List<String> ids, float offsetY)
            {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : ids)
                {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles())
                {
                    if (!map.containsKey(subtitle.getId()))
                    {
                        continue;
                    }
                    subtitle.setOffsetY(offsetY);
                }
            }

            @Override
            public void onScaleChange(List<String> ids, float scale)
            {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : ids)
                {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles())
                {
                    if (!map.containsKey(subtitle.getId()))
                    {
                        continue;
                    }
                    subtitle.setScale(scale);
                }
            }

            @Override
            public void onRotateChange(List<String> ids, int rotateDegree)
            {
                HashMap<String, Boolean> map = new HashMap<>();
                for (String id : ids)
                {
                    map.put(id, true);
                }
                for (Subtitle subtitle : av.getSubtitles())
                {
                    if (!map.containsKey(subtitle.getId()))
                    {
                        continue;
                    }
                    subtitle.setRotateDegree(rotateDegree);
                }
            }

            // findTitleById returns null when no title has the id, and these four callbacks call
            // the setter on the result directly.
            @Override
            public void onTitleScaleChange(String id, float scale)
            {
                findTitleById(id).setScale(scale);
            }

            @Override
            public void onTitleRotateChange(String id, int rotateDegree)
            {
                findTitleById(id).setRotateDegree(rotateDegree);
            }

            @Override
            public void onTitleOffsetXChange(String id, float offsetX)
            {
                findTitleById(id).setOffsetX(offsetX);
            }

            @Override
            public void onTitleOffsetYChange(String id, float offsetY)
            {
                findTitleById(id).setOffsetY(offsetY);
            }

            // Both delete paths ask for confirmation first; a subtitle is removed only when its id
            // is still found in av.
            @Override
            public void onDelete(final String id, final boolean title)
            {
                new PromptDialog(VideoSubtitleEditActivity.this, "确定删除吗？", new PromptDialog.OnCloseListener()
                {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmButton)
                    {
                        dialog.dismiss();
                        if (confirmButton)
                        {
                            if (!title)
                            {
                                Subtitle subtitle = findSubtitleById(id);
                                if (subtitle != null)
                                {
                                    deleteSubtitle(subtitle);
                                }
                            }
                            else
                            {
                                deleteTitle(id);
                            }
                        }
                    }
                }).show();
            }

            // Confirmed deletes of other preview objects are removed by the player only; av is not
            // changed here.
            @Override
            public void onDeleteEditInfo(final EditInfo editInfo)
            {
                new PromptDialog(VideoSubtitleEditActivity.this, "确定删除吗？", new PromptDialog.OnCloseListener()
                {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmButton)
                    {
                        dialog.dismiss();
                        if (confirmButton)
                        {
                            if (player != null)
                            {
                                player.removeEditInfo(editInfo);
                            }
                        }
                    }
                }).show();
            }

            // A title opens the title panel. A subtitle opens the text editor limited to the gap
            // between its neighbours on a start-time-sorted copy of the list.
            @Override
            public void onEdit(String id, boolean title)
            {
                if (title)
                {
                    Subtitle subtitle = findTitleById(id);
                    editTitle(subtitle);
                }
                else
                {
                    Subtitle subtitle = findSubtitleById(id);
                    if (subtitle != null)
                    {
                        List<Subtitle> subtitles = new ArrayList<>(av.getSubtitles());
                        Collections.sort(subtitles, new Comparator<Subtitle>()
                        {
                            @Override
                            public int compare(Subtitle pre, Subtitle post)
                            {
                                return (int) (pre.getStartTimeMs() - post.getStartTimeMs());
                            }
                        });
                        int index = subtitles.indexOf(subtitle);
                        long videoDuration = av.getDuration();
                        // 可编辑的时间范围：上一条的结束到下一条的开始
                        int preIndex = index - 1;
                        // Example: sorted subtitles at 0 to 2000, 2500 to 4000 and 4200 to 6000;
                        // editing the middle one allows 2000 to 4200. The first line starts its
                        // range at 0 and the last ends it at the video duration.
                        long startTimeMs = 0;
                        if (preIndex >= 0 && preIndex < subtitles.size())
                        {
                            startTimeMs = subtitles.get(preIndex).getEndTimeMs();
                        }
                        int nextIndex = index + 1;
                        long endTimeMs;
                        if (nextIndex >= 0 && nextIndex < subtitles.size())
                        {
                            endTimeMs = subtitles.get(nextIndex).getStartTimeMs();
                        }
                        else
                        {
                            endTimeMs = videoDuration;
                        }
                        // The result comes back under CAPTION_TEXT_EDIT in onActivityResult.
                        TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, startTimeMs, endTimeMs);
                    }
                }
            }

            // A TimeInfo opens the timer style panel; an IndicatorInfo has its microsecond times
            // copied into the config as milliseconds before the indicator panel opens. Other types
            // only become editingInfo.
            @Override
            public void onEdit(EditInfo editInfo)
            {
                editingInfo = editInfo;
                if (editingInfo instanceof TimeInfo)
                {
                    openMenu(8);
                }
                else if (editingInfo instanceof IndicatorInfo)
                {
                    indicatorConfig = new SettingIndicatorView.IndicatorConfig();
                    indicatorConfig.setIndicatorCount(((IndicatorInfo) editingInfo).getIndicatorCount());
                    indicatorConfig.setShapeType(((IndicatorInfo) editingInfo).getShapeType());
                    indicatorConfig.setBeginTimeUs(((IndicatorInfo) editingInfo).getBeginTimeUs() / 1000);
                    indicatorConfig.setEndTimeUs(((IndicatorInfo) editingInfo).getEndTimeUs() / 1000);
                    openMenu(10);
                }
            }

            @Override
            public void onLineInfoSelectChange()
            {
            }
        });

        // The shared listener must exist before the title panel is built, since the panel keeps
        // this reference.
        createSettingListener();
        titleView = new SettingTitleView(this, av.getDuration(), settingListener);

        // On a fresh open, subtitles and titles get the default font; drafts keep their saved
        // fonts.
        if (!inDraft)
        {
            List<Subtitle> subtitles = av.getSubtitles();
            if (subtitles != null)
            {
                for (Subtitle subtitle : subtitles)
                {
                    subtitle.setDefaultFont();
                }
            }

            List<Subtitle> titles = av.getTitles();
            if (titles != null) {
                for (Subtitle subtitle : titles)
                {
                    subtitle.setDefaultFont();
                }
            }
        }

        // Line lists are built before the first preview, which reads them.
        rebuildLineInfos();
        rebuildTitleLineInfos();

        // Derived background objects are rebuilt from av on each open; av keeps only their
        // settings.
        videoBackground = buildVideoBackground();
        rongTu = buildRongTu();

        if (audioConfig == null)
        {
            audioConfig = new AudioConfig();
        }
        // Original-track volume always comes from av; the music fields are set only when av has
        // music, with start and end positions scaled by 1000, e.g. 3000 becomes 3,000,000.
        audioConfig.mOrgVolume = av.getVolume();
        Music music = av.getMusic();
        if (music != null)
        {
            audioConfig.mAudioPath = music.getPath();
            audioConfig.mAudioVolume = music.getVolume();
            audioConfig.setStartPosition(music.getStartPosition() * 1000);
            audioConfig.setEndPosition(music.getEndPosition() * 1000);
        }

        // A copy is taken so the editor keeps its own object while av is updated separately by
        // actions 43 and 44.
        openAnimation = av.getOpenAnimation().copy();
        scaleRatio = av.getScaleRatio();
        // 初始化播放引擎
        player.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs 300 ms after initViews, posted on the player, and performs the first full
                // preview with restart.
                restartPreview();
            }
        }, 300);
        applyLogo();

        // An empty template is created up front so the sticker, image and other material additions
        // can add units without a null check.
        if (av.getMaterialTemplate() == null)
        {
            MaterialTemplate template = new MaterialTemplate();
            av.setMaterialTemplate(template);
        }
        // Reacts to the material units on the preview: delete asks for confirmation, crop opens
        // the crop dialog, and replace picks a new file; the other callbacks do nothing.
        materialOperateListener = new MaterialTemplateTouchView.OperateListener()
        {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView templateTouchView, DrawUnit drawUnit)
            {
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView templateTouchView, DrawUnit drawUnit)
            {
            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView templateTouchView, DrawUnit drawUnit)
            {
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView templateTouchView, DrawUnit drawUnit)
            {
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView templateTouchView, DrawUnit drawUnit)
            {
            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView templateTouchView, final DrawUnit drawUnit)
            {
                new PromptDialog(VideoSubtitleEditActivity.this, "确定删除吗？", new PromptDialog.OnCloseListener()
                {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmButton)
                    {
                        dialog.dismiss();
                        if (confirmButton)
                        {
                            // The unit is removed from av's template and the player is told
                            // directly, without a reload.
                            av.getMaterialTemplate().removeDrawUnit(drawUnit);
                            player.onMaterialDrawUnitRemoved(drawUnit);
                        }
                    }
                }).show();
            }

            @Override
            public void onDrawUnitCrop(final MaterialTemplateTouchView templateTouchView, final ImgDrawUnit drawUnit)
            {
                // 裁剪素材
                CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(VideoSubtitleEditActivity.this);
                dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener()
                {
                    @Override
                    public void onCropAreaSelected(RectF rectF)
                    {
                        // 更新裁剪区域
                        drawUnit.setCropPercent(rectF);
                        // The crop percent is stored on the unit and only the touch view is
                        // redrawn; the preview is not reloaded.
                        templateTouchView.postInvalidate();
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
                dialog.setImgDrawUnit(drawUnit);
                dialog.show();
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView templateTouchView, MaterialTextLineInfo materialTextLineInfo)
            {
            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView templateTouchView, final ImgDrawUnit drawUnit)
            {
                // 弹出更换素材工具
                new MediaSelector(VideoSubtitleEditActivity.this).selectElement(new MediaSelector.MediaCallback()
                {
                    @Override
                    public void onMediaCaptured(String path)
                    {
                        if (!TextUtils.isEmpty(path) && new File(path).exists())
                        {
                            // A replaced file changes the unit's path, so the preview reloads
                            // without restarting; a missing file shows a toast.
                            drawUnit.replacePath(path);
                            reloadPreview(false);
                        }
                        else
                        {
                            ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                        }
                    }
                });
            }
        };
        // The template, created earlier if av had none, is attached to the player with the
        // listener above.
        player.setMaterialTemplate(av.getMaterialTemplate(), materialOperateListener);
    }

    /**
     * Adds a single watermark when the saved logo setting is open. Custom text draws a text
     * bitmap, with the default logo when the text is empty; a custom image loads the selected
     * entry requested at 135 by 135, with the default when the index is out of range; otherwise
     * the default logo is used.
     */
    private void applyLogo()
    {
        LogoSetting logoSetting = LocalData.get().getLogoSetting();
        if (logoSetting != null && logoSetting.isOpen())
        {
            ArrayList<LogoInfo> logoInfos = new ArrayList<>();
            Bitmap logoIcon;
            if (logoSetting.isCust())
            {
                if (logoSetting.isTextType())
                {
                    String logoText = logoSetting.getText();
                    if (TextUtils.isEmpty(logoText))
                    {
                        logoIcon = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    }
                    else
                    {
                        // 生成文字水印
                        logoIcon = BitmapUtils.createTextBitmap(logoSetting.getTextSize(), logoSetting.getTextFont(), logoSetting.getTextColor(), logoSetting.getBorderWidth(), logoSetting.getBorderColor(), logoSetting.isGradient(), logoSetting.getGradientColors(), logoSetting.getShadowColor(), logoSetting.getShadowRadius(), logoText);
                    }
                }
                else
                {
                    // 自定义logo水印
                    if (logoSetting.getIndex() >= 0 && logoSetting.getIndex() < logoSetting.getImgs().size())
                    {
                        String logoPath = logoSetting.getImgs().get(logoSetting.getIndex());
                        logoIcon = BitmapUtils.decodeSampledFile(logoPath, 135, 135);
                    }
                    else
                    {
                        logoIcon = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    }
                }
            }
            else
            {
                logoIcon = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
            }

            // A null bitmap adds no logo; setLogoInfos is called only with one entry.
            if (logoIcon != null)
            {
                LogoInfo logoInfo = new LogoInfo(logoIcon, logoSetting.getPosition());
                logoInfos.add(logoInfo);
                player.setLogoInfos(logoInfos);
            }
        }
    }

    /**
     * Clears and rebuilds lineInfos in subtitle order, which keeps the two lists paired by index;
     * the render mode is copied explicitly after conversion.
     */
    private void rebuildLineInfos()
    {
        lineInfos.clear();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            for (Subtitle subtitle : subtitles)
            {
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
                lineInfo.setRenderMode(subtitle.getRenderMode());
                LogUtils.verbose("devlog", "LineInfo----->" + lineInfo.toString());
                lineInfos.add(lineInfo);
            }
        }
    }

    /**
     * Rebuilds titleLineInfos from av's titles in order; unlike rebuildLineInfos it does not copy
     * a render mode.
     */
    private void rebuildTitleLineInfos()
    {
        titleLineInfos.clear();
        List<Subtitle> subtitles = av.getTitles();
        if (subtitles != null)
        {
            for (Subtitle subtitle : subtitles)
            {
                LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
                titleLineInfos.add(lineInfo);
            }
        }
    }

    /**
     * Used after structural subtitle changes: the lines are rebuilt before reloadPreview reads
     * them.
     */
    private void rebuildAndReload(boolean needRestart)
    {
        rebuildLineInfos();
        reloadPreview(needRestart);
    }

    /**
     * Opens a panel by id: 1 colour, 2 effect, 3 background, 4 music, 5 word kadian, 6 scale, 7
     * open animation, 8 timer style, 9 progress bar and 10 indicator; other ids do nothing.
     */
    private void openMenu(int menuId)
    {
        switch (menuId)
        {
            case 1:
                menuContentLayout.removeAllViews();
                if (colorView == null)
                {
                    colorView = new SettingColorView(this);
                    colorView.setupFragments(settingListener, av.getUiMenuMap());
                }
                showMenuContentView(colorView, false);
                break;
            case 2:
                menuContentLayout.removeAllViews();
                if (effectView == null)
                {
                    effectView = new SettingEffectView(this);
                    // Without subtitles the effect panel starts at align index 1, zero margins and
                    // sizes, gesture id -1 and no particles; otherwise it copies the first
                    // subtitle's values.
                    int alignIndex = 1;
                    float wordMargin = 0;
                    float lineMargin = 0;
                    int jumpIconSize = 0;
                    float gestureSize = 0;
                    int gestureId = -1;
                    ParticleInfo particleInfo = null;
                    Subtitle subtitle = firstSubtitle();
                    if (subtitle != null)
                    {
                        // Vertical text is aligned on its Y setting, horizontal text on its X
                        // setting.
                        alignIndex = subtitle.isVertical() ? subtitle.getAlignY() : subtitle.getAlignX();
                        wordMargin = subtitle.getWordMargin();
                        lineMargin = subtitle.getLineMargin();
                        jumpIconSize = subtitle.getJumpIconSize();
                        gestureSize = subtitle.getGestureSize();
                        particleInfo = subtitle.getParticleInfo();
                        if (subtitle.getGestureInfo()!=null){
                            gestureId = subtitle.getGestureInfo().getId();
                        }
                    }
                    effectView.setCaptionAlignIndex(alignIndex);
                    effectView.setWordMargin(wordMargin);
                    effectView.setLineMargin(lineMargin);
                    effectView.setEmojiIconSize(jumpIconSize);
                    effectView.setGesture(gestureId, gestureSize);
                    effectView.setParticleInfo(particleInfo);
                    effectView.setUp(settingListener, av.getUiMenuMap(), av.isKaraok2Line());
                }
                showMenuContentView(effectView, false);
                break;
            case 3:
                menuContentLayout.removeAllViews();
                if (backgroundView == null)
                {
                    backgroundView = new SettingBackgroundView(this);
                    // Filter backgrounds are enabled and the av type is passed before setup, so
                    // the panel is configured before its pages are built.
                    backgroundView.setFilterEnabled(true);
                    backgroundView.setAvType(av.getType());
                    backgroundView.setUpBackground(settingListener, av.getUiMenuMap());
                }
                showMenuContentView(backgroundView, false);
                break;
            case 4:
                menuContentLayout.removeAllViews();
                if (musicView == null)
                {
                    musicView = new SettingMusicView(this);
                    musicView.setUp(settingListener);
                    // Duration goes in as whole seconds, e.g. 65432 ms becomes 65.
                    musicView.updateMusicFragment(av.getMusic(), av.getVolume(), (int) av.getDuration() / 1000);
                }
                showMenuContentView(musicView, false);
                break;
            case 5:
                menuContentLayout.removeAllViews();
                // Rebuilt on each open because it is fed the current lineInfos, and it handles its
                // own actions instead of the shared listener.
                wordKadianView = new SettingWordKadianView(this);
                wordKadianView.setupFragments(lineInfos, new SettingChangedListener()
                {
                    @Override
                    public void onItemClick(int action, Object value)
                    {
                        switch (action)
                        {
                            // Closing stores the panel selection, drops the panel reference so
                            // progress updates stop reaching it, and sets playback speed back to
                            // 1.0.
                            case -1:  // 关闭
                                if (value instanceof SettingItem)
                                {
                                    SettingItem item = (SettingItem) value;
                                    av.getUiMenuMap().put(item.menuName, item.menuIndex);
                                }
                                wordKadianView = null;
                                // 播放速度复位为1.0
                                player.setPlaySpeed(1.0f);
                                hideMenuContentLayout();
                                break;
                            // Action 60 previews one subtitle's word progress in the player
                            // without changing av.
                            case 60:
                                if (value instanceof Subtitle)
                                {
                                    Subtitle subtitle = (Subtitle) value;
                                    player.changeWordProgress(subtitle.getId(), subtitle.getWordProgressRange());
                                }
                                break;
                            // Actions 149 and 175 write word timings or line start times into
                            // lineInfos and av's subtitles and then rebuild the captions.
                            case 149:
                                HashMap<String, ArrayList<Long>> editData = (HashMap<String, ArrayList<Long>>) value;
                                applyWordTimings(editData);
                                player.initCaption();
                                break;
                            case 175:
                                // 重新设置字幕进度和时间
                                HashMap<String, Long> data = (HashMap<String, Long>) value;
                                applyKadianTimes(data);
                                player.initCaption();
                                break;
                            // Action 61 parses the SettingItem value as a float speed, e.g. "0.5"
                            // plays at half speed.
                            case 61: // 改变播放速度
                                if (value instanceof SettingItem)
                                {
                                    SettingItem item = (SettingItem) value;
                                    float rate = Float.parseFloat(item.getValue());
                                    player.setPlaySpeed(rate);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // This panel opens in full mode, 250 dp tall instead of 200 dp.
                showMenuContentView(wordKadianView, true);
                break;
            case 6:
                menuContentLayout.removeAllViews();
                if (scaleView == null)
                {
                    scaleView = new SettingScaleView(this);
                    scaleView.setUp(settingListener);
                    // The scale panel is seeded with the current ratio only when first built.
                    scaleView.setScaleRatio(scaleRatio);
                }
                showMenuContentView(scaleView, false);
                break;
            case 7:
                menuContentLayout.removeAllViews();
                if (openAnimationView == null)
                {
                    openAnimationView = new SettingOpenAnimationView(this);
                    openAnimationView.setUp(settingListener);
                    // The open animation panel is seeded with the editor's copy, not with av's
                    // object.
                    openAnimationView.setAnimation(openAnimation);
                }
                showMenuContentView(openAnimationView, false);
                break;
            case 8:
                menuContentLayout.removeAllViews();
                if (timerStyleView == null)
                {
                    timerStyleView = new SettingTimerStyleView(this);
                    timerStyleView.setStyleFragments(timerStyleListener, av.getUiMenuMap());
                }
                showMenuContentView(timerStyleView, false);
                break;
            case 9:
                menuContentLayout.removeAllViews();
                if (progressBarView == null)
                {
                    progressBarView = new SettingProgressBarView(this);
                    progressBarView.setupPages(settingListener, av.getUiMenuMap());
                }
                showMenuContentView(progressBarView, false);
                break;
            case 10:
                // 指示灯编辑
                menuContentLayout.removeAllViews();
                if (indicatorView == null) {
                    indicatorView = new SettingIndicatorView(this);
                    indicatorView.setup(indicatorListener, av.getUiMenuMap());
                }

                // The config, null included, is set on every open, so the panel shows the latest
                // indicator state even though the view is reused.
                indicatorView.setIndicatorConfig(indicatorConfig);
                showMenuContentView(indicatorView, false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows an arbitrary content view at the normal 200 dp height.
     */
    @Override
    protected void showMenuContent(View contentView)
    {
        showMenuContentView(contentView, false);
    }

    /**
     * Slides a panel up over the preview: the bottom bar moves up by diff, the preview shrinks
     * around its top centre so its bottom edge clears the panel, and the panel rises from below,
     * all over 300 ms.
     */
    private void showMenuContentView(View contentView, boolean fullMode)
    {
        menuOpen = true;
        // Clearing first guarantees one panel at a time.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(contentView);

        int menuHeight = ScreenUtils.dp2px(this, 200);
        if (fullMode)
        {
            menuHeight = ScreenUtils.dp2px(this, 250);

        }
        int oldTitleMenuHeight = menuLayout.getHeight();
        // diff is the panel height beyond the current menu bar height. Example: a 600 px panel
        // over a 200 px bar with a 1200 px tall preview gives diff 400 and scale 800 / 1200, about
        // 0.667.
        float diff = menuHeight - oldTitleMenuHeight;
        float scale = 1.0f * (player.getHeight() - diff) / player.getHeight();
        // Pivot at the top centre keeps the preview pinned to the top while it shrinks.
        player.setPivotX(player.getWidth() / 2);
        player.setPivotY(0);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, -diff);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(player, "scaleX", 1f, scale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(player, "scaleY", 1f, scale);
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", menuHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(bottomAnim, scaleXAnim, scaleYAnim, menuAnim);
        animatorSet.start();
    }

    @Override
    protected void hideMenuContentLayout()
    {
        // The flag is cleared even when nothing is shown; with no child the method stops before
        // animating.
        menuOpen = false;
        if (menuContentLayout.getChildCount() == 0)
        {
            return;
        }

        // The reverse animation uses measured heights; getHeight ignores scale properties, so the
        // scale matches the one used when opening.
        int menuHeight = menuContentLayout.getHeight();
        int titleMenuHeight = menuLayout.getHeight();
        float diff = menuHeight - titleMenuHeight;
        float scale = 1.0f * (player.getHeight() - diff) / player.getHeight();
        player.setPivotX(player.getWidth() / 2);
        player.setPivotY(0);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", -diff, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(player, "scaleX", scale, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(player, "scaleY", scale, 1f);
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, menuHeight);
        // Views are removed only after the panel has slid out, so it stays visible during the
        // animation.
        menuAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(bottomAnim, scaleXAnim, scaleYAnim, menuAnim);
        animatorSet.start();
    }

    /**
     * Shows the title panel at 366 dp over 400 ms; unlike other panels the preview is not scaled,
     * only the bottom bar and panel move.
     */
    private void showTitleMenu(boolean create)
    {
        View titleMenu = null;
        int menuHeight = 903;
        if (create)
        {
            titleMenuOpen = true;
            titleMenu = titleView;
            menuHeight = ScreenUtils.dp2px(VideoSubtitleEditActivity.this, 366);
        }

        int oldTitleMenuHeight = menuLayout.getHeight();
        float diff = menuHeight - oldTitleMenuHeight;
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(titleMenu);

        player.setPivotX(player.getWidth() / 2);
        player.setPivotY(0);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, -diff);
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", menuHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(bottomAnim, menuAnim);
        animatorSet.start();
    }

    /**
     * Passing false slides the panel away but leaves titleMenuOpen set; an empty panel area stops
     * the method before animating.
     */
    private void hideTitleMenu(boolean fullLayout)
    {
        if (fullLayout)
        {
            titleMenuOpen = false;
        }
        if (menuContentLayout.getChildCount() == 0)
        {
            return;
        }

        int oldTitleMenuHeight = menuLayout.getHeight();
        int menuHeight = menuContentLayout.getHeight();
        int height = player.getHeight();
        float diff = menuHeight - oldTitleMenuHeight;
        int maxH = player.getHeight();
        player.setPivotX(player.getWidth() / 2);
        player.setPivotY(0);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", -diff, 0);
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, menuHeight);
        // Content is removed after the slide finishes, matching hideMenuContentLayout.
        menuAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                menuContentLayout.removeAllViews();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(bottomAnim, menuAnim);
        animatorSet.start();
    }

    private void editTitle(Subtitle subtitle)
    {
        // Playback pauses before the title panel opens so the preview holds still.
        pausePlayback();
        showTitleMenu(true);
        if (subtitle == null)
        {
            // 新建标题，默认覆盖整个时长
            subtitle = new Subtitle();
            // A new title gets the placeholder id "-1" and spans the whole clip; saveSubtitleEdit
            // uses that id to tell new titles from edits.
            subtitle.setId("-1");
            subtitle.setStartTimeMs(0L);
            subtitle.setEndTimeMs(av.getDuration());
        }
        titleView.setSubtitle(subtitle);
    }

    /**
     * Saves a title from the panel: existing titles are updated in place and redrawn, new ones
     * with text are added and the preview is reloaded.
     */
    private void saveSubtitleEdit(Subtitle subtitle)
    {
        if (!TextUtils.equals(subtitle.getId(), "-1"))
        {
            // 修改已有标题
            String titleId = subtitle.getId();
            // Alignment offsets are recomputed from the title's current draw area and canvas size
            // before its LineInfo is rewritten.
            Subtitle.onAlignIndexChange(player.getTitleDrawArea(titleId), subtitle, player.getCanvasWidth(), player.getCanvasHeight());
            for (LineInfo lineInfo : titleLineInfos)
            {
                if (TextUtils.equals(lineInfo.getId(), titleId))
                {
                    Subtitle.subtitle2LineInfo(this, lineInfo, subtitle);
                    break;
                }
            }
            // Only title captions are rebuilt; no reload happens for edits.
            player.initTitleCaptions();
            return;
        }

        // A new title with empty text is discarded silently.
        if (TextUtils.isEmpty(subtitle.getText()))
        {
            return;
        }

        // 新增标题
        subtitle.updateId();
        // The id is updated and the default font applied before the LineInfo is built, so both
        // lists carry the same values.
        subtitle.setDefaultFont();
        LineInfo lineInfo = Subtitle.subtitle2LineInfo(this, subtitle);
        titleLineInfos.add(lineInfo);
        av.getTitles().add(subtitle);
        reloadPreview(false);
    }

    /**
     * Builds the blend object from a drawable resource named by av.getRongTuBackground(); returns
     * null without av or when the value is empty.
     */
    private RongTu buildRongTu()
    {
        if (av != null)
        {
            AVBackground avBackground = av.getRongTuBackground();
            if (avBackground != null && !TextUtils.isEmpty(avBackground.getValue()))
            {
                RongTu rongTu = new RongTu(ResUtils.getBitmap(ResUtils.getDrawableId(avBackground.getValue())));
                return rongTu;
            }
        }
        return null;
    }

    /**
     * Pushes the edited subtitle times to the timeline after line times change.
     */
    @Override
    protected void onLineKadianFinish()
    {
        progressBar.setSubtitles(av.getSubtitles());
    }

    /**
     * Removes the first subtitle with a matching id and the LineInfo at the same index, then tells
     * the player and timeline by id; there is no reload.
     */
    private void deleteSubtitle(final Subtitle subtitle)
    {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            int deleteIndex = -1;
            for (int i = 0; i < subtitles.size(); i++)
            {
                if (subtitle.getId().equals(subtitles.get(i).getId()))
                {
                    deleteIndex = i;
                    break;
                }
            }

            if (deleteIndex != -1)
            {
                // Both lists lose the same index; this depends on lineInfos being built in
                // subtitle order.
                subtitles.remove(deleteIndex);
                lineInfos.remove(deleteIndex);
                player.deleteCaption(subtitle.getId());
                progressBar.removeCaption(subtitle.getId());
            }
        }
    }

    /**
     * 删除标题
     */
    private void deleteTitle(String titleId)
    {
        // Removes the first matching title and title line by id and then notifies the player;
        // nothing happens to either list when the id is unknown.
        LogUtils.d("devlog", "删除标题:" + titleId);
        for (int i = 0; i < av.getTitles().size(); i++)
        {
            if (titleId.equals(av.getTitles().get(i).getId()))
            {
                av.getTitles().remove(i);
                break;
            }
        }

        for (int i = 0; i < titleLineInfos.size(); i++)
        {
            if (TextUtils.equals(titleId, titleLineInfos.get(i).getId()))
            {
                titleLineInfos.remove(i);
                break;
            }
        }

        player.onTitleDelete(titleId);
    }

    /**
     * Returns the first subtitle with the id, or null when there is none or the list is null.
     */
    private Subtitle findSubtitleById(String id)
    {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            Iterator<Subtitle> iterator = subtitles.iterator();
            while (iterator.hasNext())
            {
                Subtitle subtitle = iterator.next();
                if (id.equals(subtitle.getId()))
                {
                    return subtitle;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first title with the id, or null; TextUtils.equals tolerates null ids on either
     * side.
     */
    private Subtitle findTitleById(String id)
    {
        List<Subtitle> titles = av.getTitles();
        if (titles != null)
        {
            Iterator<Subtitle> iterator = titles.iterator();
            while (iterator.hasNext())
            {
                Subtitle title = iterator.next();
                if (TextUtils.equals(id, title.getId()))
                {
                    return title;
                }
            }
        }
        return null;
    }

    /**
     * 拼接所有非译文字幕，按行分隔
     */
    private String joinSubtitleText()
    {
        // Joins non-foreign subtitles with newlines in list order, e.g. "A", a foreign "B" and "C"
        // give "A\nC"; applyForeignSubtitles pairs translated lines with subtitles by this order.
        StringBuffer buffer = new StringBuffer();
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null && subtitles.size() > 0)
        {
            for (int i = 0; i < subtitles.size(); i++)
            {
                if (!subtitles.get(i).isforeign())
                {
                    buffer.append(subtitles.get(i).getText());
                    buffer.append("\n");
                }
            }
        }
        // The trailing newline is cut off; no eligible subtitles give an empty string.
        if (buffer.length() > 0)
        {
            return buffer.substring(0, buffer.length() - 1);
        }
        return "";
    }

    /**
     * Event handler delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event)
    {
        // A save-success event stores av to drafts, clears the cache and closes the editor.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS)
        {
            if (av != null)
            {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
        else if (event.getCode() == MessageEvent.SAVE_CANCEL)
        {
            // A save-cancel event restarts the preview from the beginning.
            reloadPreview(true);
        }
    }

    /**
     * Opens a new sticker panel each time; action 53 builds an image unit from the chosen item
     * inside an Observable, adds it to av's template and reloads.
     */
    private void showStickerMenu()
    {
        SettingStickerView stickerView = new SettingStickerView(this);
        stickerView.setUp(new SettingChangedListener()
        {
            @Override
            public void onItemClick(int action, Object value)
            {
                switch (action)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 53:
                        if (!(value instanceof SettingItem))
                        {
                            break;
                        }
                        final SettingItem item = (SettingItem) value;
                        // The unit is built on subscription and emitted once; onNext adds it to
                        // the template, and an error only shows a toast.
                        Observable<ImgDrawUnit> observable = Observable.create(new ObservableOnSubscribe<ImgDrawUnit>()
                        {
                            @Override
                            public void subscribe(ObservableEmitter<ImgDrawUnit> emitter) throws Exception
                            {
                                buildUnit(item, emitter);
                            }
                        });
                        showProgressDialog(false, "素材导入中");
                        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onNext(@NonNull ImgDrawUnit unit)
                            {
                                dismissProgressDialog();
                                av.getMaterialTemplate().addDrawUnit(unit);
                                reloadPreview(false);
                            }

                            @Override
                            public void onError(@NonNull Throwable e)
                            {
                                dismissProgressDialog();
                                ToastUtils.show(activity, "素材导入失败！");
                            }

                            @Override
                            public void onComplete()
                            {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            // Builds a unit 300 wide whose height keeps the preview's shape, e.g. a 1080 by 1920
            // preview gives 300 by about 533, and makes it last the whole clip.
            private void buildUnit(SettingItem item, ObservableEmitter<ImgDrawUnit> emitter) throws Exception
            {
                float canvasWidth = 300;
                float drawUnitWidth = canvasWidth;
                float drawUnitHeight = drawUnitWidth * player.getHeight() / player.getWidth();
                final ImgDrawUnit unit = ImgDrawUnit.createImgDrawUnit(VideoSubtitleEditActivity.this, item.getValue(), canvasWidth, drawUnitHeight);
                setFullDurationRange(unit);

                emitter.onNext(unit);
            }
        });
        // The panel is shown at normal height through the shared animation.
        showMenuContentView(stickerView, false);
    }

    /**
     * Set in initViews and passed to the player with the template.
     */
    private MaterialTemplateTouchView.OperateListener materialOperateListener;

    /**
     * Same flow as the sticker panel, but reacting to action 13 from the announcer panel.
     */
    private void showAnnouncerMenu()
    {
        SettingHandDrawAnnouncerView announcerView = new SettingHandDrawAnnouncerView(this);
        announcerView.setUp(new SettingChangedListener()
        {
            @Override
            public void onItemClick(int action, Object value)
            {
                switch (action)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 13:
                        if (!(value instanceof SettingItem))
                        {
                            break;
                        }
                        final SettingItem item = (SettingItem) value;
                        Observable<ImgDrawUnit> observable = Observable.create(new ObservableOnSubscribe<ImgDrawUnit>()
                        {
                            @Override
                            public void subscribe(ObservableEmitter<ImgDrawUnit> emitter) throws Exception
                            {
                                buildUnit(item, emitter);
                            }
                        });
                        showProgressDialog(false, "素材导入中");
                        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onNext(@NonNull ImgDrawUnit unit)
                            {
                                dismissProgressDialog();
                                av.getMaterialTemplate().addDrawUnit(unit);
                                reloadPreview(false);
                            }

                            @Override
                            public void onError(@NonNull Throwable e)
                            {
                                dismissProgressDialog();
                                ToastUtils.show(activity, "素材导入失败！");
                            }

                            @Override
                            public void onComplete()
                            {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            // Same sizing as the sticker units: 300 wide with the preview's height-to-width ratio,
            // spanning the full clip.
            private void buildUnit(SettingItem item, ObservableEmitter<ImgDrawUnit> emitter) throws Exception
            {
                float canvasWidth = 300;
                float drawUnitWidth = canvasWidth;
                float drawUnitHeight = drawUnitWidth * player.getHeight() / player.getWidth();
                final ImgDrawUnit unit = ImgDrawUnit.createImgDrawUnit(VideoSubtitleEditActivity.this, item.getValue(), canvasWidth, drawUnitHeight);
                setFullDurationRange(unit);

                emitter.onNext(unit);
            }
        });
        showMenuContentView(announcerView, false);
    }

    /**
     * Spans a unit from 0 to the clip end in microseconds, e.g. 60000 ms becomes 60,000,000; null
     * units are ignored.
     */
    private void setFullDurationRange(DrawUnit drawUnit)
    {
        if (drawUnit != null)
        {
            drawUnit.setBeginTimeUs(0L);
            drawUnit.setEndTimeUs(av.getDuration() * 1000L);
        }
    }

    /**
     * Adds a picked image as a material unit sized like the stickers; unlike the panel paths the
     * unit is built directly in the callback, and a missing file shows a toast.
     */
    private void addImageDrawUnit()
    {
        new MediaSelector(VideoSubtitleEditActivity.this).selectElement(new MediaSelector.MediaCallback()
        {
            @Override
            public void onMediaCaptured(String path)
            {
                if (!TextUtils.isEmpty(path) && new File(path).exists())
                {
                    float canvasWidth = 300;
                    float drawUnitWidth = canvasWidth;
                    float drawUnitHeight = drawUnitWidth * player.getHeight() / player.getWidth();
                    ImgDrawUnit unit = ImgDrawUnit.createImgDrawUnit(VideoSubtitleEditActivity.this, path, canvasWidth, drawUnitHeight);
                    setFullDurationRange(unit);

                    av.getMaterialTemplate().addDrawUnit(unit);
                    reloadPreview(false);
                }
                else
                {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                }
            }
        });
    }

    /**
     * Two steps: pick an image, then run kouTu on it; only a result file that exists is added, and
     * other results are dropped without a message.
     */
    private void pickKouTuImage()
    {
        new MediaSelector(this).selectImage(new MediaSelector.MediaCallback()
        {
            @Override
            public void onMediaCaptured(String path)
            {
                // 抠图后作为素材添加
                new MediaSelector(VideoSubtitleEditActivity.this).kouTu(path, new MediaSelector.KouTuCallback()
                {
                    @Override
                    public void onKoutuFinish(String koutuPath)
                    {
                        if (!TextUtils.isEmpty(koutuPath) && new File(koutuPath).exists())
                        {
                            float canvasWidth = 300;
                            float drawUnitWidth = canvasWidth;
                            float drawUnitHeight = drawUnitWidth * player.getHeight() / player.getWidth();
                            ImgDrawUnit unit = ImgDrawUnit.createImgDrawUnit(VideoSubtitleEditActivity.this, koutuPath, canvasWidth, drawUnitHeight);
                            setFullDurationRange(unit);

                            av.getMaterialTemplate().addDrawUnit(unit);
                            reloadPreview(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses SettingBackgroundView in a separate mode; action 136 adds the chosen item as an image
     * unit through the same Observable flow as stickers.
     */
    private void showHuaiJiuMenu()
    {
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForHuaiJiuPerson(new SettingChangedListener()
        {
            @Override
            public void onItemClick(int action, Object value)
            {
                switch (action)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 136:
                        if (!(value instanceof SettingItem))
                        {
                            break;
                        }
                        final SettingItem item = (SettingItem) value;
                        Observable<ImgDrawUnit> observable = Observable.create(new ObservableOnSubscribe<ImgDrawUnit>()
                        {
                            @Override
                            public void subscribe(ObservableEmitter<ImgDrawUnit> emitter) throws Exception
                            {
                                buildUnit(item, emitter);
                            }
                        });
                        showProgressDialog(false, "素材导入中");
                        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ImgDrawUnit>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onNext(@NonNull ImgDrawUnit unit)
                            {
                                dismissProgressDialog();
                                av.getMaterialTemplate().addDrawUnit(unit);
                                reloadPreview(false);
                            }

                            @Override
                            public void onError(@NonNull Throwable e)
                            {
                                dismissProgressDialog();
                                ToastUtils.show(activity, "素材导入失败！");
                            }

                            @Override
                            public void onComplete()
                            {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            // Same sizing as the other item units: 300 wide, height from the preview's ratio, full
            // clip length.
            private void buildUnit(SettingItem item, ObservableEmitter<ImgDrawUnit> emitter) throws Exception
            {
                float canvasWidth = 300;
                float drawUnitWidth = canvasWidth;
                float drawUnitHeight = drawUnitWidth * player.getHeight() / player.getWidth();
                final ImgDrawUnit unit = ImgDrawUnit.createImgDrawUnit(VideoSubtitleEditActivity.this, item.getValue(), canvasWidth, drawUnitHeight);
                setFullDurationRange(unit);

                emitter.onNext(unit);
            }
        });
        showMenuContentView(backgroundView, false);
    }

    /**
     * Opens a panel for emoji colour and border; each change is written to the selected line, to
     * every line in targetLineInfos and to all of av's subtitles, then captions are rebuilt.
     */
    @Override
    protected void setChangeColor(final ArrayList<LineInfo> targetLineInfos, final LineInfo selectedLineInfo, String colorTitle, String borderTitle)
    {
        SettingBackgroundView changeColorView = new SettingBackgroundView(this);
        changeColorView.setUpForEmojiColor(selectedLineInfo, new SettingChangedListener()
        {
            @Override
            public void onItemClick(int action, Object value)
            {
                switch (action)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 63:
                        // 表情颜色
                        SettingItem item = (SettingItem) value;
                        int ac = item.getAction();
                        String emojiColor = "";
                        // Only item action 0 carries a colour; any other action clears the colour
                        // to an empty string.
                        if (ac != -1 && ac == 0)
                        {
                            emojiColor = item.getValue();
                        }
                        selectedLineInfo.setEmojiColor(emojiColor);
                        if (targetLineInfos != null)
                        {
                            for (LineInfo lineInfo : targetLineInfos)
                            {
                                lineInfo.setEmojiColor(emojiColor);
                            }
                        }
                        if (av.getSubtitles() != null)
                        {
                            for (Subtitle subtitle : av.getSubtitles())
                            {
                                subtitle.setEmojiColor(emojiColor);
                            }
                        }
                        player.initCaption();
                        break;
                    case 24:
                        // 表情描边宽度
                        float borderWidth = Integer.parseInt(((SettingItem) value).getValue());
                        // The width value is parsed as an integer and stored as a float, so "2"
                        // gives 2.0 and a non-integer string throws.
                        LineInfo.setEmojiBorderWidth(selectedLineInfo, borderWidth);
                        if (targetLineInfos != null)
                        {
                            for (LineInfo lineInfo : targetLineInfos)
                            {
                                LineInfo.setEmojiBorderWidth(lineInfo, borderWidth);
                            }
                        }
                        if (av.getSubtitles() != null)
                        {
                            for (Subtitle subtitle : av.getSubtitles())
                            {
                                subtitle.setEmojiBorderWidth(borderWidth);
                            }
                        }
                        player.initCaption();
                        break;
                    case 25:
                        // 表情描边颜色
                        String borderColor = ((SettingItem) value).getValue();
                        LineInfo.setEmojiBorderColor(selectedLineInfo, borderColor);
                        if (targetLineInfos != null)
                        {
                            for (LineInfo lineInfo : targetLineInfos)
                            {
                                LineInfo.setEmojiBorderColor(lineInfo, borderColor);
                            }
                        }
                        if (av.getSubtitles() != null)
                        {
                            for (Subtitle subtitle : av.getSubtitles())
                            {
                                subtitle.setEmojiBorderColor(borderColor);
                            }
                        }
                        player.initCaption();
                        break;
                    default:
                        break;
                }
            }
        }, colorTitle, borderTitle);
        showMenuContentView(changeColorView, false);
    }

    private void setBackground(int type, String value)
    {
        // Type 3 goes to the blend background and rebuilds rongTu; every other type replaces the
        // main background and rebuilds videoBackground. The caller decides whether to reload.
        if (type == 3)
        {
            if (av.getRongTuBackground() == null)
            {
                av.setRongTuBackground(new AVBackground(type, value));
            }
            else
            {
                av.getRongTuBackground().set(type, value);
            }
            rongTu = buildRongTu();
        }
        else
        {
            if (av.getBackground() == null)
            {
                av.setBackground(new AVBackground(type, value));
            }
            else
            {
                av.getBackground().set(type, value);
                // When an existing background is reused, its crop is reset to the full frame, 0 to
                // 1 on both axes.
                av.getBackground().setCropRect(new float[]{0, 0, 1, 1});
            }
            videoBackground = buildVideoBackground();
        }
    }

    /**
     * Opens the crop dialog for the current background with a preview bitmap; with no background
     * or a colour background it shows a toast and stops.
     */
    private void cropBackground()
    {
        if (videoBackground == null)
        {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        }

        if (videoBackground instanceof ColorBackground)
        {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener is attached before the bitmap is chosen, so it applies to every background
        // kind below.
        CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(this);
        dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener()
        {
            @Override
            public void onCropAreaSelected(RectF cropRect)
            {
                // 更新背景的裁剪比例
                videoBackground.setCropPercent(cropRect);
                // The crop is stored both in the render object and in av's background so it
                // survives rebuilds and saving, then playback restarts.
                if (av.getBackground() != null)
                {
                    av.getBackground().setCropRect(new float[]{cropRect.left, cropRect.top, cropRect.right, cropRect.bottom});
                }
                reloadPreview(true);
            }

            @Override
            public void onCancel()
            {

            }
        });

        // Bitmap backgrounds are shown directly; MV and 3D backgrounds show a video thumbnail, and
        // GIFs their first frame.
        if (videoBackground instanceof BitmapBackground)
        {
            BitmapBackground bitmapBackground = (BitmapBackground) videoBackground;
            dialog.setBitmap(bitmapBackground.getBitmap(), scaleRatio);
        }
        else if (videoBackground instanceof MvBackground)
        {
            MvBackground mvBackground = (MvBackground) videoBackground;
            String sourcePath = mvBackground.getPath();
            // Defaults of 600 by 600 are used when the file cannot be probed.
            MediaInfo info = new MediaInfo(sourcePath);
            float w = 600;
            float h = 600;
            if (info.prepare())
            {
                w = info.getWidth();
                h = info.getHeight();
            }

            // The thumbnail is fitted inside 600 px keeping the shape: 1920 by 1080 gives 600 by
            // 337, 480 by 640 gives 450 by 600, and 800 by 800 gives 600 by 600; smaller sources
            // keep their size.
            float width = 600;
            float height = 600;
            if (w > h)
            {
                if (w > 600)
                {
                    width = 600;
                    height = width * h / w;
                }
                else
                {
                    width = w;
                    height = h;
                }
            }
            else if (h > w)
            {
                if (h > 600)
                {
                    height = 600;
                    width = w * height / h;
                }
                else
                {
                    width = w;
                    height = h;
                }
            }
            else if (w > 600)
            {
                width = 600;
                height = 600;
            }
            else
            {
                width = w;
                height = h;
            }

            // 生成视频缩略图
            Bitmap bitmap = VideoEditor.createVideoThumbnail(sourcePath, (int) width, (int) height);
            dialog.setBitmap(bitmap, scaleRatio);
        }
        else if (videoBackground instanceof GifBackground)
        {
            try
            {
                GifBackground gifBackground = (GifBackground) videoBackground;
                String sourcePath = gifBackground.getPath();
                GifDrawable gifFromPath = new GifDrawable(sourcePath);
                // Frame 0 is used as the preview; the drawable is recycled after the bitmap is
                // handed to the dialog, and a read failure shows a toast and skips the dialog.
                Bitmap bitmap = gifFromPath.seekToFrameAndGet(0);
                dialog.setBitmap(bitmap, scaleRatio);
                gifFromPath.recycle();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else if (video3D != null)
        {
            // Same fitting as the MV branch, applied to the 3D main video.
            String videoPath = video3D.getVideoPath();
            MediaInfo info = new MediaInfo(videoPath);
            float w = 600;
            float h = 600;
            if (info.prepare())
            {
                w = info.getWidth();
                h = info.getHeight();
            }

            float width = 600;
            float height = 600;
            if (w > h)
            {
                if (w > 600)
                {
                    width = 600;
                    height = width * h / w;
                }
                else
                {
                    width = w;
                    height = h;
                }
            }
            else if (h > w)
            {
                if (h > 600)
                {
                    height = 600;
                    width = w * height / h;
                }
                else
                {
                    width = w;
                    height = h;
                }
            }
            else if (w > 600)
            {
                width = 600;
                height = 600;
            }
            else
            {
                width = w;
                height = h;
            }

            // 生成视频缩略图
            Bitmap bitmap = VideoEditor.createVideoThumbnail(videoPath, (int) width, (int) height);
            dialog.setBitmap(bitmap, scaleRatio);
        }
        // The dialog is shown in every branch that reaches this point.
        dialog.show();
    }

    /**
     * Creates the shared dispatcher that most panels report to; each action updates av and
     * lineInfos and then either redraws, reloads or restarts the preview.
     */
    private void createSettingListener()
    {
        settingListener = new SettingChangedListener()
        {
            @Override
            public void onItemClick(int action, Object value)
            {
                LogUtils.d("devlog", "SettingChangedListener=>action:" + action);
                // Before dispatch, the panel selection is stored in av.getUiMenuMap() by menu name
                // so panels built from that map can restore it; TextFont indexes are stored as
                // strings.
                if (value instanceof SettingItem)
                {
                    SettingItem item = (SettingItem) value;
                    av.getUiMenuMap().put(item.menuName, item.menuIndex);
                }
                else if (value instanceof TextFont)
                {
                    TextFont item = (TextFont) value;
                    av.getUiMenuMap().put(item.menuName, String.valueOf(item.menuIndex));
                }

                switch (action)
                {
                    // Action 73 sets one text colour; applyTextColor accepts a "g_" value or "#"
                    // colours.
                    case 73:
                        SettingItem item = (SettingItem) value;
                        applyTextColor(item.getValue());
                        player.initCaption();
                        break;
                    case 1:
                        // 文字颜色配色
                        item = (SettingItem) value;
                        // Colours in the value are given to lines in turn, cycling when there are
                        // more lines.
                        applyColorPalette(item.getValue());
                        player.initCaption();
                        break;
                    case 3:
                        // 字幕渐变
                        item = (SettingItem) value;
                        // Only a two-colour value turns on a gradient; anything else leaves the
                        // text unchanged.
                        applyGradient(item.getValue());
                        player.initCaption();
                        break;
                    case 4:
                        // 文字遮罩
                        item = (SettingItem) value;
                        applyMask(item.getValue());
                        player.initCaption();
                        break;
                    case 19:
                        // 文字样式
                        item = (SettingItem) value;
                        // Style toggles rebuild the lines and reload inside applyTextStyle, so no
                        // initCaption is needed here.
                        applyTextStyle(Integer.parseInt(item.getValue()), item.isSelected());
                        break;
                    case 75:
                        item = (SettingItem) value;
                        applyParticle(item);
                        // Choosing a particle with a positive id also switches the text effect to
                        // 41; id 0 or a null item removes particles.
                        if (item != null && item.getId()>0){
                            applyTextEffect(41);
                        }
                        break;
                    // Actions 76 to 78 adjust count, speed and direction only on subtitles and
                    // lines that already have particles; no redraw is requested here.
                    case 76:
                        float particleCount = (float)value;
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
                        break;
                    case 77:
                        float particleSpeed = (float)value;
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
                        break;
                    case 78:
                        float particleDirection = (float)value;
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
                        break;
                    // Action 15 carries the item action and a two-colour value;
                    // applyTextEffectColors also handles the two-line toggle.
                    case 15:
                        item = (SettingItem) value;
                        applyTextEffectColors(item.getAction(), item.getValue());
                        break;
                    case 17:
                        int effect = Integer.parseInt(((SettingItem) value).getValue());
                        applyTextEffect(effect);
                        // Effects 130 and 131 open the emoji colour panel for all lines, and 132
                        // starts gesture setup on the first line; all three need at least one
                        // line.
                        if (effect == 130)
                        {
                            // 卡拉OK显示效果
                            if (lineInfos != null && lineInfos.size() > 0)
                            {
                                setChangeColor(lineInfos, lineInfos.get(0), "卡拉ok变色", "卡拉ok描边");
                            }
                        }
                        else if (effect == 131)
                        {
                            // 当前行变色
                            if (lineInfos != null && lineInfos.size() > 0)
                            {
                                setChangeColor(lineInfos, lineInfos.get(0), "当前行变色", "当前行描边");
                            }
                        }
                        else if (effect == 132)
                        {
                            // 手写卡拉ok
                            if (lineInfos != null && lineInfos.size() > 0)
                            {
                                setHandDrawGesture(lineInfos.get(0), this);
                            }
                        }
                        break;
                    case 18:
                        item = (SettingItem) value;
                        applyEmoji(item.getValue());
                        break;
                    case 42:
                        int index = Integer.parseInt(((SettingItem) value).getValue());
                        // The panel index is converted to a ratio, stored in av and the field, and
                        // playback restarts so the canvas is rebuilt.
                        scaleRatio = SettingScaleFragment.scaleIndexToRatio(index);
                        av.setScaleRatio(scaleRatio);
                        reloadPreview(true);
                        break;
                    // Open animation style and duration go to both the editor copy and av, then
                    // playback restarts to replay the opening.
                    case 43:
                        int openAnimationStyle = Integer.parseInt(((SettingItem) value).getValue());
                        openAnimation.setOpenAnimationStyle(openAnimationStyle);
                        av.setOpenAnimationStyle(openAnimationStyle);
                        reloadPreview(true);
                        break;
                    case 44:
                        float openAnimationDuration = Float.parseFloat(((SettingItem) value).getValue());
                        openAnimation.setOpenAnimationDuration(openAnimationDuration);
                        av.setOpenAnimationDuration(openAnimationDuration);
                        reloadPreview(true);
                        break;
                    case 45:
                        item = (SettingItem) value;
                        // Icon size is written to lines and subtitles without a redraw call.
                        applyJumpIconSize(Integer.parseInt(item.getValue()));
                        break;
                    case 46:
                        item = (SettingItem) value;
                        LogUtils.d("devlog", "3D环绕设置：" + item.getValue());
                        // The 3D folder is loaded with setBackgroud true, so its image also
                        // becomes the background, and the path is saved in av.
                        load3DBackground(item.getValue(), true);
                        av.setGif3dPath(item.getValue());
                        reloadPreview(true);
                        break;
                    case 47:
                        index = Integer.parseInt(((SettingItem) value).getValue());
                        // Draw areas are read before the new alignment is applied, so offsets are
                        // computed from the current layout.
                        ArrayList<LinesDrawArea> drawAreas = player.getDrawArea();
                        if (av.getSubtitles() != null && av.getSubtitles().size() > 0)
                        {
                            for (Subtitle subtitle : av.getSubtitles())
                            {
                                subtitle.setCaptionAlignIndex(index);
                            }
                        }
                        Subtitle.onAlignIndexChange(drawAreas, av.getSubtitles(), player.getCanvasWidth(), player.getCanvasHeight());
                        // Offsets recomputed for each subtitle are sent to the player keyed by id
                        // together with the index.
                        HashMap<String, float[]> alignData = new HashMap<>();
                        for (Subtitle subtitle: av.getSubtitles()) {
                            alignData.put(subtitle.getId(), new float[]{subtitle.getOffsetX(), subtitle.getOffsetY()});
                        }
                        player.setCaptionAlignIndex(index, alignData);
                        break;
                    // Word and line margins go to the player and to av's subtitles; lineInfos is
                    // not touched here.
                    case 48:
                        float wordMargin = Float.parseFloat(((SettingItem) value).getValue());
                        player.setWordMargin(wordMargin);
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle: av.getSubtitles()) {
                                subtitle.setWordMargin(wordMargin);
                            }
                        }
                        break;
                    case 62:
                        // 行间距
                        float lineMargin = Float.parseFloat(((SettingItem) value).getValue());
                        player.setLineMargin(lineMargin);
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle: av.getSubtitles()) {
                                subtitle.setLineMargin(lineMargin);
                            }
                        }
                        break;
                    case 63:
                        item = (SettingItem) value;
                        String emojiColor = "";
                        int ac = item.getAction();
                        // As in setChangeColor, only item action 0 carries a colour and other
                        // actions clear it; here lineInfos is left alone and the player is told
                        // directly.
                        if (ac != -1 && ac == 0)
                        {
                            emojiColor = item.getValue();
                        }
                        for (Subtitle subtitle: av.getSubtitles()) {
                            subtitle.setEmojiColor(emojiColor);
                        }
                        if (player != null) {
                            player.setEmojiColor(emojiColor);
                        }
                        break;
                    case 2:
                        // 切换了字体
                        String typeFacePath = (String) value;
                        // Typeface changes go to subtitles, lines and each word, followed by a
                        // caption refresh and a rebuild.
                        applyTypeface(typeFacePath);
                        player.initCaption();
                        break;
                    case 34:
                        item = (SettingItem) value;
                        // Word style changes are applied by Subtitle.setTextWordStyle to av and
                        // lineInfos, then captions are rebuilt.
                        Subtitle.setTextWordStyle(VideoSubtitleEditActivity.this, av, item, lineInfos);
                        player.initCaption();
                        break;
                    case 35:
                        // 音乐
                        Bundle bundle = (Bundle) value;
                        // The music panel sends a Bundle with the original-track volume and an
                        // optional Music; a null bundle is ignored.
                        if (bundle != null)
                        {
                            float volume = bundle.getFloat("volume");
                            Music music = (Music) bundle.getSerializable("music");
                            applyMusic(volume, music);
                        }
                        break;
                    case 51:
                        // 手势
                        GestureInfo gestureInfo = (GestureInfo) value;
                        if (av.getSubtitles() != null) {
                            for (Subtitle subtitle : av.getSubtitles()) {
                                // Each subtitle and line gets its own copy of the gesture so later
                                // edits to one do not reach the others; null clears it.
                                subtitle.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                            }
                        }
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                            }
                        }
                        // A gesture with a non-negative id switches the effect to 41 unless the
                        // current effect is already a hand-write animation.
                        if (gestureInfo != null && gestureInfo.getId() >= 0
                                && !CaptionAnimationStyles.isHandWriteAnimation(av.getTextEffect()))
                        {
                            applyTextEffect(41);
                        }
                        break;
                    case 52:
                        // 手势大小
                        float gestureSize = (float) value;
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
                        break;
                    case 134:
                        Subtitle title = (Subtitle) value;
                        if (title != null)
                        {
                            // Action 134 saves the title from the panel without closing it.
                            saveSubtitleEdit(title);
                        }
                        break;
                    // Background actions map to types: 41 to 6, 12 and 10 to 4, 11 to 3, 8 to 2,
                    // 22 to 5 and 7 to 1; 41 and 22 restart playback, the rest reload without
                    // restarting.
                    case 41:
                        // 滤镜背景
                        item = (SettingItem) value;
                        setBackground(6, item.getValue());
                        reloadPreview(true);
                        break;
                    case 12:
                        // 设置动态背景
                        item = (SettingItem) value;
                        setBackground(4, item.getValue());
                        reloadPreview(false);
                        break;
                    case 11:
                        // 设置溶图底部
                        item = (SettingItem) value;
                        setBackground(3, item.getValue());
                        reloadPreview(false);
                        break;
                    case 10:
                        // 设置动态背景
                        item = (SettingItem) value;
                        setBackground(4, item.getValue());
                        reloadPreview(false);
                        break;
                    case 8:
                        item = (SettingItem) value;
                        setBackground(2, item.getValue());
                        reloadPreview(false);
                        break;
                    case 22:
                        // 背景更换
                        item = (SettingItem) value;
                        setBackground(5, item.getValue());
                        reloadPreview(true);
                        break;
                    case 7:
                        // 背景更换
                        item = (SettingItem) value;
                        setBackground(1, item.getValue());
                        reloadPreview(false);
                        break;
                    case 0:
                        // A confirm while the soft keyboard is up only hides the keyboard; the
                        // next confirm closes the title panel and saves the title.
                        if (DisplayUtils.isSoftInputShown(activity))
                        {
                            DisplayUtils.hideSoftInput(activity);
                        }
                        else
                        {
                            hideTitleMenu(true);
                            Subtitle subtitle = (Subtitle) value;
                            if (subtitle != null)
                            {
                                saveSubtitleEdit(subtitle);
                            }
                        }
                        break;
                    case -1:
                        // 关闭
                        hideMenuContentLayout();
                        break;
                    case 16:
                        // 双语字幕
                        item = (SettingItem) value;
                        // An empty language value removes all foreign lines; item id 21 fills them
                        // with pinyin of the text, any other id translates into the language code
                        // in the value.
                        if (TextUtils.isEmpty(item.getValue()))
                        {
                            applyForeignSubtitles("");
                            break;
                        }

                        if (item.getId() == 21)
                        {
                            applyPinyin(joinSubtitleText());
                        }
                        else
                        {
                            String dstVlue = item.getValue();
                            translateSubtitles(dstVlue, joinSubtitleText());
                        }
                        break;
                    case 49:
                        index = Integer.parseInt(((SettingItem) value).getValue());
                        // Progress bar style index is handed to the player with the activity
                        // context.
                        if (player != null)
                        {
                            player.addProgressBar(VideoSubtitleEditActivity.this, index);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * A null item or id 0 removes particles from every subtitle and line. Otherwise a line without
     * particles gets a clone, while one that has them keeps its count, speed and direction and
     * takes only the new id and element.
     */
    private void applyParticle(SettingItem particleItem) {
        ParticleInfo particleInfo = null;
        if (particleItem != null &&  particleItem.getId() != 0) {
            particleInfo = new ParticleInfo(particleItem.getId(), particleItem.getValue());
        }
        if (av.getSubtitles() != null) {
            for (Subtitle subtitle : av.getSubtitles()) {
                if (particleInfo==null) {
                    subtitle.setParticleInfo(null);
                } else if (subtitle.getParticleInfo() == null) {
                    subtitle.setParticleInfo(particleInfo.clone());
                } else {
                    subtitle.getParticleInfo().setId(particleInfo.getId());
                    subtitle.getParticleInfo().setElement(particleInfo.getElement());
                }
            }
        }
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                if (particleInfo == null) {
                    lineInfo.setParticleInfo(null);
                } else if (lineInfo.getParticleInfo() == null) {
                    lineInfo.setParticleInfo(particleInfo.clone());
                } else {
                    lineInfo.getParticleInfo().setId(particleInfo.getId());
                    lineInfo.getParticleInfo().setElement(particleInfo.getElement());
                }
            }
        }
    }

    /**
     * Stores the effect in av; effects 25 and 13 also refresh the jump icon before the player is
     * told, together with the two-line flag.
     */
    private void applyTextEffect(int effect) {
        av.setTextEffect(effect);
        if (effect == 25 || effect == 13) {
            applyJumpIcon();
        }
        player.onEffectChange(effect, av.isKaraok2Line());
    }

    /**
     * Storing an emoji forces effect 13 through applyJumpIcon unless 25 or 13 is already active.
     */
    private void applyEmoji(String emoji)
    {
        av.setTextEmoji(emoji);
        applyJumpIcon();
    }

    /**
     * Writes the icon size to lines and subtitles only; a redraw happens on the next reload.
     */
    private void applyJumpIconSize(int jumpIconSize) {
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setJumpIconSize(jumpIconSize);
            }
        }

        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle: subtitles) {
                subtitle.setJumpIconSize(jumpIconSize);
            }
        }
    }

    /**
     * Sets the font on subtitles, lines and each word of each line, then refreshes captions so the
     * new font is drawn.
     */
    private void applyTypeface(String fontPath) {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                subtitle.setTypeface(fontPath);
            }
        }
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setFontPath(fontPath);
                if (lineInfo.getWordInfos() != null) {
                    for (WordInfo wordInfo: lineInfo.getWordInfos()) {
                        wordInfo.setTypeface(fontPath);
                    }
                }
            }
        }
        player.refreshCaption();
    }

    /**
     * Returns the first subtitle, or null when the list is null or empty.
     */
    private Subtitle firstSubtitle()
    {
        if (av.getSubtitles() != null && !av.getSubtitles().isEmpty())
        {
            return av.getSubtitles().get(0);
        }
        return null;
    }

    /**
     * Uses av's emoji name, or else the second entry of CacheData.settingItemListP when that list
     * has more than one item, and decodes it as a drawable resource.
     */
    private Bitmap createEmojiBitmap()
    {
        String emojiResName = "";
        if (!TextUtils.isEmpty(av.getTextEmoji()))
        {
            emojiResName = av.getTextEmoji();
        }
        else
        {
            if (CacheData.settingItemListP.size() > 1)
            {
                emojiResName =  CacheData.settingItemListP.get(1).getValue();
            }
        }
        return BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(emojiResName));
    }

    /**
     * Applies a two-colour gradient to all subtitles and lines, switching render mode to 1 and
     * clearing border and shadow. Example: "#ff0000,#0000ff" is applied; a single colour, three
     * colours or an empty value change nothing.
     */
    private void applyGradient(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            return;
        }

        String[] array = value.split(",");
        if (array.length == 0)
        {
            return;
        }

        if (array.length == 2)
        {
            List<Subtitle> subtitles = av.getSubtitles();
            if (subtitles != null)
            {
                for (int i = 0; i < subtitles.size(); i++)
                {
                    subtitles.get(i).setRenderMode(1);
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setShadowRadius(0f);
                    subtitles.get(i).setShadowOffsetX(0);
                    subtitles.get(i).setShadowOffsetY(0);
                    subtitles.get(i).setGradient(true);
                    subtitles.get(i).setGradientColors(array);
                }
            }

            if (lineInfos != null)
            {
                for (int i = 0; i < lineInfos.size(); i++)
                {
                    LineInfo lineInfo = lineInfos.get(i);
                    lineInfo.setRenderMode(1);
                    lineInfo.setBorderWidth(0f);
                    lineInfo.setShadowRadius(0f);
                    lineInfo.setShadowOffsetX(0);
                    lineInfo.setShadowOffsetY(0);
                    lineInfo.setGradient(true);
                    lineInfo.setGradientColors(array);
                }
            }
        }
    }

    /**
     * Writes the mask value, empty included, to every subtitle and line; the caller rebuilds
     * captions.
     */
    private void applyMask(final String value)
    {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            for (int i = 0; i < subtitles.size(); i++)
            {
                subtitles.get(i).setMask(value);
            }
        }

        if (lineInfos != null)
        {
            for (LineInfo lineInfo : lineInfos)
            {
                lineInfo.setMask(value);
            }
        }
    }

    /**
     * Gives colours from a comma list to lines in turn with render mode 0 and no border, gradient
     * or shadow; an empty value becomes black. Example: "#f00,#0f0" over three lines gives red,
     * green, red.
     */
    private void applyColorPalette(final String value)
    {
        String paletteColor = "#000000";
        if (TextUtils.isEmpty(value))
        {
            paletteColor = "#000000";
        }
        else
        {
            paletteColor = value;
        }
        String[] array = paletteColor.split(",");
        // A value made only of commas splits into an empty array, and the method stops without
        // changes.
        if (array.length == 0)
        {
            return;
        }

        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            for (int i = 0; i < subtitles.size(); i++)
            {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setBorderWidth(0);
                subtitles.get(i).setGradient(false);
                subtitles.get(i).setShadowRadius(0f);
                subtitles.get(i).setShadowOffsetX(0);
                subtitles.get(i).setShadowOffsetY(0);
                subtitles.get(i).setColor(array[i % array.length]);
            }
        }

        for (int i = 0; i < lineInfos.size(); i++)
        {
            LineInfo lineInfo = lineInfos.get(i);
            lineInfo.setRenderMode(0);
            lineInfo.setBorderWidth(0f);
            lineInfo.setGradient(false);
            lineInfo.setShadowRadius(0f);
            lineInfo.setShadowOffsetX(0);
            lineInfo.setShadowOffsetY(0);
            lineInfo.setTextColor(array[i % array.length]);
        }
    }

    /**
     * Always stores the original-track volume. With TYPE_MUSIC a chosen song replaces the main
     * audio, its length is re-measured and its lyrics become the subtitles, then playback
     * restarts.
     */
    private void applyMusic(float originAudioVolume, Music music)
    {
        av.setVolume(originAudioVolume);
        if (audioConfig == null)
        {
            audioConfig = new AudioConfig();
        }
        audioConfig.mOrgVolume = originAudioVolume;

        if (music != null)
        {
            if (av.getType() == AV.TYPE_MUSIC)
            {
                // 更换音乐
                av.setAudioPath(music.getPath());
                MediaInfo info = new MediaInfo(av.getAudioPath());
                if (info.prepare())
                {
                    // 音频时长
                    av.setDuration((long) (info.aDuration * 1000.0F));
                }

                // Lyrics are cut to the song's clip start and the newly measured duration; the
                // early return skips the plain reload below.
                av.getSubtitles().clear();
                List<Subtitle> lyricSubtitles = parseLyricSubtitles(music.getLyric(), music.getClipStartPosition(), av.getDuration());
                av.getSubtitles().addAll(lyricSubtitles);
                rebuildAndReload(true);
                return;
            }
            else
            {
                //设置音乐
                if (FileUtils.isFileExists(music.getPath()))
                {
                    MediaInfo info = new MediaInfo(music.getPath());
                    if (info.prepare())
                    {
                        av.setMusic(music);
                        audioConfig.setAudioPath(music.getPath());
                        audioConfig.setAudioVolume(music.getVolume());
                        audioConfig.setStartPosition(music.getStartPosition() * 1000);
                        audioConfig.setEndPosition(music.getEndPosition() * 1000);
                        LogUtils.info("devlog", "音乐时长：" + music.getEndPosition() + " 起始位置：" + music.getStartPosition());
                    }
                    else
                    {
                        ToastUtils.show(activity, "音乐文件格式不支持");
                    }
                }
            }
        }

        LogUtils.d("devlog", "设置音乐.原声：" + audioConfig.mOrgVolume + " 音乐：" + audioConfig.mAudioVolume + " " + audioConfig.mAudioPath);
        reloadPreview(false);
    }

    /**
     * Removes every foreign line, then adds one translated copy per original subtitle from
     * newline-separated content, paired by index; empty content only removes them and sets the
     * effect to 0.
     */
    private void applyForeignSubtitles(String content)
    {
        if (av.getSubtitles() == null)
        {
            return;
        }

        // 移除其他所有的双语字幕
        Iterator<Subtitle> iterator = av.getSubtitles().iterator();
        while (iterator.hasNext())
        {
            Subtitle subtitle = iterator.next();
            if (subtitle.isforeign())
            {
                iterator.remove();
            }
        }

        LogUtils.d("devlog", "双语前字幕数：" + av.getSubtitles().size());

        if (!TextUtils.isEmpty(content))
        {
            // Extra content lines beyond the subtitle count are ignored, and subtitles past the
            // last content line get no copy.
            String[] srcLines = Pattern.compile("[\\n]").split(content);
            List<Subtitle> subtitles = new ArrayList<>(av.getSubtitles());
            if (srcLines.length > 0)
            {
                for (int i = 0; i < subtitles.size(); i++)
                {
                    subtitles.get(i).setKaraoke(false);
                    if (i < srcLines.length)
                    {
                        // Each copy is a clone shifted down 100, at 70 percent size, e.g. 40
                        // becomes 28, with karaoke off and the source id plus "_f".
                        Subtitle subtitle = (Subtitle) subtitles.get(i).clone();
                        subtitle.setOffsetY(subtitle.getOffsetY() + 100);
                        if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_WORD)
                        {
                            // 重新生成字符
                            List<SubLetter> subLetters = subtitle.getSubLetters();
                            if (subLetters != null && subLetters.size() > 0)
                            {
                                ArrayList<SubLetter> subList = new ArrayList<>();
                                String str = srcLines[i].trim();
                                for (int j = 0; j < str.length(); j++)
                                {
                                    SubLetter subLetter = subLetters.get(j % subLetters.size()).copy();
                                    subLetter.setText("" + str.charAt(j));
                                    subList.add(subLetter);
                                }
                                subtitle.setSubLetters(subList);
                            }
                            else
                            {
                                subtitle.setRenderMode(0);
                            }
                        }

                        subtitle.setIsforeign(true);
                        subtitle.setKaraoke(false);
                        subtitle.setSize((int) (subtitle.getSize() * 0.7));
                        subtitle.setText(srcLines[i].trim());
                        subtitle.setId(subtitles.get(i).getId() + "_f");
                        LogUtils.d("devlog", "译文：" + subtitle.toString());

                        av.getSubtitles().add(subtitle);
                    }
                }
                // Effect 22 is set only when content split into at least one line.
                av.setTextEffect(22);
            }
        }
        else
        {
            av.setTextEffect(0);
        }

        rebuildAndReload(false);
    }

    /**
     * A "g_" value is used as the colour itself with render mode 0 and no border, gradient or
     * shadow; "#" values go through applyColorPalette, and other values are ignored.
     */
    private void applyTextColor(String color)
    {
        if (TextUtils.isEmpty(color))
        {
            return;
        }

        if (color.startsWith("g_"))
        {
            List<Subtitle> subtitles = av.getSubtitles();
            if (subtitles != null)
            {
                for (int i = 0; i < subtitles.size(); i++)
                {
                    subtitles.get(i).setRenderMode(0);
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setGradient(false);
                    subtitles.get(i).setShadowRadius(0f);
                    subtitles.get(i).setShadowOffsetX(0);
                    subtitles.get(i).setShadowOffsetY(0);
                    subtitles.get(i).setColor(color);
                }
            }

            for (int i = 0; i < lineInfos.size(); i++)
            {
                LineInfo lineInfo = lineInfos.get(i);
                lineInfo.setRenderMode(0);
                lineInfo.setBorderWidth(0f);
                lineInfo.setGradient(false);
                lineInfo.setShadowRadius(0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(0);
                lineInfo.setTextColor(color);
            }
        }
        else if (color.startsWith("#"))
        {
            applyColorPalette(color);
        }
    }

    /**
     * Builds a lowercase, space-separated string: tokens of type 2 contribute their target text,
     * others their source text, and the trailing space is removed before the result becomes the
     * foreign lines.
     */
    private void applyPinyin(String content)
    {
        LogUtils.d("devlog", "中文：" + content);
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(content);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                LogUtils.d("devlog", "Token:" + GsonUtils.toJson(token));
                if (2 == token.type) {
                    sb.append(token.target);
                    sb.append(" ");
                } else {
                    sb.append(token.source);
                    sb.append(" ");
                }
            }
        }
        String result;
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
            result = sb.toString();
        } else {
            result = sb.toString();
        }
        LogUtils.d("devlog", "拼音：" + sb.toString());
        applyForeignSubtitles(result.toLowerCase());
    }

    /**
     * Style 0 resets all subtitles to yellow filled horizontal text with no border, slant, shadow
     * or underline; styles 1 to 6 toggle one property, then lines are rebuilt and the preview
     * reloads.
     */
    private void applyTextStyle(final int styleId, final boolean enable)
    {
        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            for (int i = 0; i < subtitles.size(); i++)
            {
                if (styleId == 0)
                {
                    subtitles.get(i).setBorderWidth(0);
                    subtitles.get(i).setColor("#FEE231");
                    subtitles.get(i).setSolid(true);
                    subtitles.get(i).setSlant(false);
                    subtitles.get(i).setShadowRadius(0f);
                    subtitles.get(i).setUnderlined(false);
                    subtitles.get(i).setVertical(false);
                }
                else if (styleId == 1)
                {
                    // 描边
                    subtitles.get(i).setBorderWidth(enable ? 1 : 0);
                }
                else if (styleId == 2)
                {
                    // 填充
                    subtitles.get(i).setSolid(!enable);
                }
                else if (styleId == 3)
                {
                    // 倾斜
                    subtitles.get(i).setSlant(enable);
                }
                else if (styleId == 4)
                {
                    // 阴影
                    subtitles.get(i).setShadowRadius(enable ? 5f : 0);
                }
                else if (styleId == 5)
                {
                    // 下划线
                    subtitles.get(i).setUnderlined(enable);
                }
                else if (styleId == 6)
                {
                    // 竖排
                    subtitles.get(i).setVertical(enable);
                }
            }
        }

        rebuildAndReload(false);
    }

    /**
     * ACTION_CUSTOM2 toggles two-line display and notifies the player. Otherwise a value must hold
     * exactly two colours, the first for emoji and the second for fill; action -1 sets effect 0
     * and any other action sets 1.
     */
    private void applyTextEffectColors(int action, String value)
    {
        if (action == SettingItem.ACTION_CUSTOM2)
        {
            // 切换两行显示
            av.setKaraok2Line(!av.isKaraok2Line());
            player.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
            return;
        }

        if (TextUtils.isEmpty(value))
        {
            return;
        }

        String[] array = value.split(",");
        if (array.length != 2)
        {
            return;
        }

        if (action == -1)
        {
            av.setTextEffect(0);
        }
        else
        {
            av.setTextEffect(1);
        }

        List<Subtitle> subtitles = av.getSubtitles();
        if (subtitles != null)
        {
            for (int i = 0; i < subtitles.size(); i++)
            {
                subtitles.get(i).setRenderMode(0);
                subtitles.get(i).setColor(array[1]); // 1为填充色
                subtitles.get(i).setEmojiColor(array[0]);
            }
        }

        if (lineInfos != null)
        {
            for (LineInfo lineInfo : lineInfos)
            {
                lineInfo.setRenderMode(0);
                lineInfo.setTextColor(array[1]);
                lineInfo.setEmojiColor(array[0]);
            }
        }

        player.onEffectChange(av.getTextEffect(), av.isKaraok2Line());
    }

    /**
     * Decodes the current emoji icon, hands it to the player and forces effect 13 unless 25 or 13
     * is already active.
     */
    private void applyJumpIcon()
    {
        // 更新跳动图标
        jumpIcon = createEmojiBitmap();
        player.setJumpIcon(jumpIcon);
        int effect = av.getTextEffect();
        if (effect != 25 && effect != 13)
        {
            av.setTextEffect(13);
            player.onEffectChange(13, av.isKaraok2Line());
        }
    }

    /**
     * Returns null without av, a plain VideoBackground when av has no background value, and
     * otherwise a subclass chosen by the stored type, with av's crop applied.
     */
    private VideoBackground buildVideoBackground()
    {
        VideoBackground background = null;
        if (av != null)
        {
            background = new VideoBackground();
            AVBackground avBackground = av.getBackground();
            if (avBackground != null && !TextUtils.isEmpty(avBackground.getValue()))
            {
                if (avBackground.getType() == AVBackground.TYPE_COLOR)
                {
                    background = new ColorBackground(avBackground.getValue());
                }
                else if (avBackground.getType() == AVBackground.TYPE_IMAGE)
                {
                    // 创建位图背景
                    background = new BitmapBackground(BitmapFactory.decodeFile(avBackground.getValue()));
                }
                else if (avBackground.getType() == AVBackground.TYPE_GIF)
                {
                    background = new GifBackground(0);
                    ((GifBackground) background).setPath(avBackground.getValue());
                }
                else if (avBackground.getType() == AVBackground.TYPE_FILTER)
                {
                    // 创建滤镜背景
                    background = new FilterBackground(Integer.parseInt(avBackground.getValue()));
                }
                else if (avBackground.getType() == AVBackground.TYPE_MV)
                {
                    // For MV backgrounds the extracted video track is used when available,
                    // otherwise the original file.
                    String currentTrackPath = videoEditor.executeGetVideoTrack(avBackground.getValue());
                    if (currentTrackPath != null)
                    {
                        background = new MvBackground(currentTrackPath);
                    }
                    else
                    {
                        //获取当前轨道为null，使用原来的轨道
                        background = new MvBackground(avBackground.getValue());
                    }
                }
                // The crop is read as left, top, right and bottom from av's four-value array, so a
                // full-frame crop is 0, 0, 1, 1.
                background.setCropPercent(new RectF(avBackground.getCropRect()[0], avBackground.getCropRect()[1], avBackground.getCropRect()[2], avBackground.getCropRect()[3]));
            }
        }
        return background;
    }

}
