/*
 * Lays a full-size playback view under a centred preview frame, whose word layout holds caption
 * views, and passes most playback calls through to that playback view. Positions, durations and
 * seek results come back from the playback view in milliseconds and are converted to seconds for
 * callers. A VirtualVideo, created on first use by getVirtualVideo, builds itself into this view
 * through build. Clips queued by addClip reach the playback view only when applyPendingClips runs.
 * Time updates and seeks keep caption views in step with the position. Seeks, and completion for
 * the pending video, call notifyPlaybackChanged on the pending and current videos.
 */
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.utils.Log;
import com.alvaza.utils.playback.PlaybackViewAttachable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 组合拼接视频的预览控件。
 */
public final class VirtualVideoView extends FrameLayout implements PlayerControl {

    /**
     * 以最接近预览时间点的关键帧开始快速查找，精度较低。
     */
    public static final int SEEK_OPTION_CLOSEST_SYNC = 0;
    /**
     * 以最接近预览时间点的帧开始精准查找，精度较高。
     */
    public static final int SEEK_OPTION_CLOSEST = 1;

    @Deprecated
    public static int INFO_WHAT_PLAYBACK_PREPARING = 2;
    @Deprecated
    public static int MEDIA_INFO_GET_VIDEO_HIGHTLIGHTS = 201;

    /**
     * Created once in the constructor and never replaced, so every delegated call and the lock in
     * applyPendingClips refer to the same object.
     */
    private final EnhancePlaybackView playbackView;
    /**
     * Stays null until getVirtualVideo creates it; cleanUp and setAudioNsLevel read the field
     * directly so that they do not create a VirtualVideo.
     */
    private VirtualVideo virtualVideo;
    /**
     * Width divided by height, stored as last passed to setPreviewAspectRatio; 0 until then.
     */
    private float previewAspectRatio = 0.0f;
    /**
     * A value of 0 or less means unset: getPreviewMaxWH then derives a size from the screen width,
     * and applyPlaybackState may apply the caller's size.
     */
    private int previewMaxWH = 0;
    /**
     * Kept only so getBackgroundColor can return what setBackgroundColor forwarded to the playback
     * view.
     */
    private int backgroundColor;
    /**
     * Filled by addClip, copied into the playback view by applyPendingClips, and emptied by reset
     * and cleanUp.
     */
    private List<M> clips = new ArrayList<M>();
    /**
     * Set through setPendingVideo; notified on completion and after each seek with a non-negative
     * time; cleared by reset and cleanUp.
     */
    private VirtualVideo pendingVideo = null;
    /**
     * Assigned only when setOnPlaybackListener gets a non-null listener; passing null detaches the
     * playback callbacks but leaves this field, which handleError still uses, until cleanUp clears
     * it.
     */
    private PlayerControl.PlayerListener playerListener;
    /**
     * Read inside the seek callback bound in the constructor, so it can be swapped at any time
     * without rebinding.
     */
    private PlayerControl.OnSeekCompleteListener seekCompleteListener;
    /**
     * Read in onPrepared to choose whether the preview frame follows the view size or the video
     * size.
     */
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private PreviewFrameLayout previewFrame;
    private FrameLayout wordLayout;

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playbackView = new EnhancePlaybackView(context, attrs);
        // Bound before anything else so that seek results are forwarded whenever
        // seekCompleteListener is later set.
        bindSeekListener();
        // Added first so the preview frame and its caption views are drawn above the playback
        // view.
        addView(playbackView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams params;
        // Built without attributes, so the XML attributes affect only the playback view.
        previewFrame = new PreviewFrameLayout(context, null);
        // 字幕等视图的容器，铺满预览框
        wordLayout = new FrameLayout(context);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewFrame.addView(wordLayout, params);
        // 预览框居中显示
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Added second so it sits above the playback view; WRAP_CONTENT height lets the frame size
        // itself from its aspect ratio.
        addView(previewFrame, params);
        // Audio focus is requested by default; callers can turn it off with
        // setRequestAudioFocus(false).
        setRequestAudioFocus(true);
    }

    @Override
    public void build() {
        // Clearing first means the build starts from an empty playback view, not one holding
        // content from a previous build.
        playbackView.clear();
        try {
            getVirtualVideo().build(this);
        } catch (InvalidStateException e) {
            // A failed build is reported to the listener directly as error -11 with extra 0,
            // without passing through handleError; with no listener the failure is dropped.
            if (playerListener != null) {
                playerListener.onPlayerError(-11, 0, e.getMessage());
            }
        }
    }

    /**
     * 清理控件。
     */
    public void cleanUp() {
        Log.i("AlvaZa(VirtualVideoView)", "cleanUp ");
        // Only an existing VirtualVideo is released; none is created just to release it.
        if (virtualVideo != null) {
            getVirtualVideo().release();
        }
        clips.clear();
        playbackView.cleanUp();
        aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
        playerListener = null;
        pendingVideo = null;
    }

    /**
     * 返回预览画面比例模式。
     *
     * @return 画面比例模式。
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return this.aspectRatioFitMode;
    }

    /**
     * 获取音频NS模式
     *
     * @return 返回音频NS模式,
     * 详见:{@link com.alvaza.VirtualVideo#setAudioNsLevel(int audioNsLevel)}
     */
    public int getAudioNsLevel() {
        return playbackView.getAudioMode();
    }

    /**
     * 返回预览控件的背景颜色。
     *
     * @return 像素值。
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 返回当前位置时间。
     *
     * @return 返回当前位置时间，单位：秒。
     */
    @Override
    public float getCurrentPosition() {
        // Converts milliseconds to seconds, e.g. 2500 becomes 2.5.
        return playbackView.getPlaybackPosition() / 1000.0f;
    }

    /**
     * 获取当前视频播放总时间。
     *
     * @return 返回当前视频播放总时间，单位：秒。
     */
    @Override
    public float getDuration() {
        return playbackView.getPlaybackTime() / 1000.0f;
    }

    /**
     * 获取当前视频的预览宽高比。
     *
     * @return 返回当前视频的预览宽高比
     */
    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    /**
     * 获取预览视频帧的最大边长。
     *
     * @return 最大边长；未设置时按屏幕宽度取 960 或 640 以内的值。
     */
    public int getPreviewMaxWH() {
        // Example: with no size set, a 1080-pixel-wide screen gives min(1080, 960) = 960; a
        // 720-pixel screen gives 720, which is below 960, so min(640, 720) = 640.
        if (previewMaxWH > 0) {
            return previewMaxWH;
        }
        int v = Math.min(CoreUtils.getMetrics().widthPixels, 960);
        if (v < 960)
            v = Math.min(640, CoreUtils.getMetrics().widthPixels);
        return v;
    }

    /**
     * 获取当前视频的高度。
     *
     * @return 返回当前视频的高度。
     */
    public int getVideoHeight() {
        return playbackView.getVideoHeight();
    }

    /**
     * 获取当前视频的宽度。
     *
     * @return 返回当前视频的宽度。
     */
    public int getVideoWidth() {
        return playbackView.getVideoWidth();
    }

    public VirtualVideo getVirtualVideo() {
        // Creates the VirtualVideo on first call and then keeps it, so callers always get a
        // non-null instance.
        return virtualVideo == null ? virtualVideo = new VirtualVideo() : virtualVideo;
    }

    public FrameLayout getWordLayout() {
        return wordLayout;
    }

    /**
     * 判断视频是否正在播放。
     *
     * @return true表示是，false表示否。
     */
    @Override
    public boolean isPlaying() {
        return playbackView.isPlaying();
    }

    /**
     * 判断暂停时控件是否释放播放引擎。
     *
     * @return true表示释放，false表示不释放。
     * @see #setReleasePlaybackOnPause(boolean)
     */
    public boolean isReleasePlaybackOnPause() {
        return playbackView.isReleasePlaybackOnPause();
    }

    /**
     * 暂停播放器播放。
     */
    @Override
    public void pause() {
        Log.i("AlvaZa(VirtualVideoView)", "pause");
        playbackView.pause();
    }

    /**
     * 刷新视频画面：可在播放暂停时，刷新贴纸或滤镜效果。
     */
    public void refresh() {
        playbackView.refresh();
    }

    /**
     * 注册自定义滤镜。
     *
     * @param customFilter 自定义滤镜
     * @return 注册滤镜id
     */
    public int registerCustomFilter(VisualCustomFilter customFilter) {
        // The filter must not be null, since its internal filter is read before registration.
        return playbackView.registerFilter(customFilter.getFilterInternl());
    }

    /**
     * 释放资源
     */
    @Override
    public void reset() {
        // Drops the pending video and queued clips and clears the playback view, then resets the
        // VirtualVideo, creating one through getVirtualVideo if none exists.
        pendingVideo = null;
        playbackView.clear();
        clips.clear();
        if (getVirtualVideo() != null)
            getVirtualVideo().reset();
    }

    /**
     * 从指定时间播放。
     *
     * @param msec 时间点，单位：秒。
     */
    @Override
    public void seekTo(float msec) {
        // The single-argument form always uses the fast key-frame mode.
        seekTo(msec, SEEK_OPTION_CLOSEST_SYNC);
    }

    /**
     * 设置画面显示模式。
     *
     * @param fitMode 画面显示模式。
     * @see #getVirtualVideo()
     */
    public void setAspectRatioFitMode(AspectRatioFitMode fitMode) {
        Log.i("AlvaZa(VirtualVideoView)", "AspectRatioFitMode :" + (fitMode != null ? fitMode : "null"));
        this.aspectRatioFitMode = fitMode;
        // Maps the three modes to engine values 0, 1 and 2; for null or any other value the field
        // is still stored but the playback view keeps its previous mode.
        if (fitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            playbackView.setAspectRatioFitMode(0);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            playbackView.setAspectRatioFitMode(1);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            playbackView.setAspectRatioFitMode(2);
        }
    }

    /**
     * 预览时设置音频NS模式，同时同步到 {@link com.alvaza.VirtualVideo#setAudioNsLevel(int audioNsLevel)}
     *
     * @param audioNsLevel 音频NS模式,
     *                     详见:{@link com.alvaza.VirtualVideo#setAudioNsLevel(int audioNsLevel)}
     * @return true:生效; false:无效, 请检查参数
     */
    public boolean setAudioNsLevel(int audioNsLevel) {
        // The VirtualVideo is updated only when it already exists; the return value comes from the
        // playback view alone.
        if (virtualVideo != null)
            virtualVideo.setAudioNsLevel(audioNsLevel);
        return playbackView.setAudioMode(audioNsLevel);
    }

    /**
     * 设置是否重复播放。
     *
     * @param repeat true表示重复播放，false表示播放一次。
     */
    public void setAutoRepeat(boolean repeat) {
        Log.d("AlvaZa(VirtualVideoView)", "setAutoRepeat :" + repeat);
        playbackView.setAutoRepeat(repeat);
    }

    /**
     * 设置预览控件的背景颜色。
     *
     * @param color 像素值。
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        playbackView.setBackgroundColor(color);
    }

    /**
     * 设置切换界面时是否保留视频帧。
     *
     * @param first true表示保留视频帧，false表示不保留视频帧。
     */
    @Deprecated
    public void setClearFirst(boolean first) {
        Log.i("AlvaZa(VirtualVideoView)", "setClearFirst :" + first);
        playbackView.setLegacyMode(first);
    }

    /**
     * 设置播放信息监听器
     *
     * @param listener 监听器
     * @see VirtualVideo.OnInfoListener
     */
    @Deprecated
    public void setOnInfoListener(VirtualVideo.OnInfoListener listener) {
        setOnInfoListener((OnInfoListener) listener);
    }

    /**
     * 设置播放监听器
     *
     * @param listener 监听器
     */
    @Override
    public void setOnPlaybackListener(final PlayerListener listener) {
        if (listener == null) {
            playbackView.setPlaybackListener(null);
            return;
        }
        playerListener = listener;
        playbackView.setPlaybackListener(new EnhancePlaybackView.PlaybackListener() {
            @Override
            public void onPrepared(EnhancePlaybackView player) {
                // In the expanding mode the frame takes the view's own proportions; otherwise it
                // takes the video's, e.g. a 1920 by 1080 video gives about 1.78.
                if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (previewFrame != null)
                        previewFrame.setAspectRatio(playbackView.getWidth() / (playbackView.getHeight() + 0.0f));
                } else if (previewFrame != null)
                    previewFrame.setAspectRatio(playbackView.getVideoWidth() / (playbackView.getVideoHeight() + 0.0f));
                if (playerListener != null)
                    playerListener.onPlayerPrepared();
            }

            @Override
            public void onCompletion(EnhancePlaybackView player) {
                // Only the pending video is notified on completion, before the caller's listener
                // runs.
                if (pendingVideo != null)
                    pendingVideo.notifyPlaybackChanged();
                if (playerListener != null)
                    playerListener.onPlayerCompletion();
            }

            @Override
            public boolean onError(EnhancePlaybackView player, int error, int extra) {
                // Engine errors go through handleError with no description text.
                return handleError(error, extra, null);
            }

            @Override
            public void onTimeUpdate(EnhancePlaybackView player, int msec) {
                // Milliseconds become seconds, e.g. 1500 becomes 1.5; captions are synced before
                // the listener sees the position.
                final float pos = (msec / 1000.0f);
                updateCaptionViews(pos);
                if (playerListener != null) {
                    playerListener.onGetCurrentPosition(pos);
                }
            }
        });
    }

    /**
     * 设置快速定位完成监听器{@link VirtualVideoView#seekTo(float, int)}
     *
     * @param listener OnSeekCompleteListener
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        // Both branches amount to assigning the argument, so null clears the listener.
        if (listener != null)
            seekCompleteListener = listener;
        else
            seekCompleteListener = null;
    }

    /**
     * 设置预览窗口的宽高比，SDK会自动适应预览窗口的大小。
     *
     * @param aspectRatio 宽高比。
     */
    public void setPreviewAspectRatio(float aspectRatio) {
        // Passing 0 as the size leaves the playback view's maximum size untouched and keeps the
        // screen-based default from getPreviewMaxWH.
        setPreviewAspectRatio(0, aspectRatio);
    }

    /**
     * 设置播放的视频帧数
     *
     * @param fps 帧率，限制在 [0-30]
     */
    public void setPreviewFrameRate(int fps) {
        // Clamps to 0 through 30, e.g. 60 becomes 30 and -5 becomes 0.
        playbackView.setFrameRate(Math.min(30, Math.max(0, fps)));
    }

    /**
     * 设置暂停时控件是否释放播放引擎。
     *
     * @param release true表示释放，false表示不释放。
     */
    public void setReleasePlaybackOnPause(boolean release) {
        playbackView.setReleasePlaybackOnPause(release);
    }

    /**
     * 设置播放视频时是否请求监听音频焦点。
     *
     * @param request true表示请求，false表示不监听。
     */
    public void setRequestAudioFocus(boolean request) {
        playbackView.setAudioFocusEnabled(request);
    }

    public void setSWDecoderSize(int value) {
        playbackView.setSwDecoderSize(value);
    }

    /**
     * 设置视频视图界面与其他窗口的Z-order顺序。
     *
     * @param onTop        true表示位于所有窗口的顶部，false表示不位于顶部。
     * @param mediaOverlay true表示位于多媒体窗口的上层，false表示位于多媒体窗口的下层。
     */
    public void setZOrder(boolean onTop, boolean mediaOverlay) {
        // Applies the on-top flag first, then the media overlay flag, both to the playback view's
        // surface.
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(mediaOverlay);
    }

    public void setZOrderMediaOverlay(boolean value) {
        playbackView.setZOrderMediaOverlay(value);
    }

    public void setZOrderOnTop(boolean onTop) {
        playbackView.setZOrderOnTop(onTop);
    }

    /**
     * 播放视频。
     */
    @Override
    public void start() {
        Log.i("AlvaZa(VirtualVideoView)", "start ");
        playbackView.start();
    }

    /**
     * 停止播放器播放。
     */
    @Override
    public void stop() {
        Log.i("AlvaZa(VirtualVideoView)", "stop");
        playbackView.stop();
    }

    /**
     * The callback converts the engine's milliseconds to seconds and does nothing when no listener
     * is set.
     */
    private void bindSeekListener() {
        playbackView.setSeekCompleteListener(new EnhanceVideoEditor.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(EnhanceVideoEditor player, int msec) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(msec / 1000.0f);
                }
            }
        });
    }

    /**
     * 从指定时间播放, 控件视图立即定位到指定位置,
     * 可能是附近关键帧位置, 或者指定位置
     *
     * @param timeStampS 时间点，单位：秒
     * @param mode       调整模式
     *                   {@link VirtualVideoView#SEEK_OPTION_CLOSEST_SYNC}
     *                   {@link VirtualVideoView#SEEK_OPTION_CLOSEST}
     */
    public void seekTo(float timeStampS, int mode) {
        Log.d("AlvaZa(VirtualVideoView)", String.format(Locale.getDefault(), "seekTo:%.4f", timeStampS));
        // Captions are synced even for a negative time, which otherwise does nothing.
        updateCaptionViews(timeStampS);
        if (timeStampS >= 0) {
            // Clamps the mode into the two defined options, e.g. 5 becomes 1 and -3 becomes 0; the
            // engine then receives 2 or 3.
            mode = Math.max(0, Math.min(SEEK_OPTION_CLOSEST, mode));
            // Seconds are truncated to whole milliseconds, e.g. 1.2345 becomes 1234.
            playbackView.seekTo((int) (timeStampS * 1000), 2 | mode);

            if (pendingVideo != null)
                pendingVideo.notifyPlaybackChanged();
            if (virtualVideo != null)
                virtualVideo.notifyPlaybackChanged();
        }
    }

    /**
     * 设置播放信息监听器
     *
     * @param info 监听器
     * @see PlayerControl.OnInfoListener
     */
    @Override
    public void setOnInfoListener(final OnInfoListener info) {
        // Null removes the custom event callback; otherwise each engine event is passed to the
        // listener, whose result is returned to the engine.
        if (info == null) {
            playbackView.setCustomEventListener(null);
            return;
        }

        playbackView.setCustomEventListener(new EnhanceVideoEditor.OnCustomEventListener() {
            @Override
            public boolean onCustomEvent(EnhanceVideoEditor player, int what, int extra, Object object) {
                return info.onInfo(what, extra, object);
            }
        });
    }

    /**
     * 设置预览窗口的宽高比和最大边长，SDK会自动适应预览窗口的大小。
     *
     * @param maxWH       最大边长, 长边像素,
     *                    为0时由 {@link #getPreviewMaxWH()} 按屏幕宽度决定
     * @param aspectRatio 宽高比。
     */
    public void setPreviewAspectRatio(int maxWH, float aspectRatio) {
        // Stored even when 0, so getPreviewMaxWH falls back to the screen size; the playback view
        // gets a size only when it is positive.
        previewMaxWH = maxWH;
        playbackView.setPreviewRatio(aspectRatio);
        if (previewMaxWH > 0) playbackView.setPreviewMaxWH(maxWH);
        // 比例 = 宽/高
        previewAspectRatio = aspectRatio;
    }

    protected void applyPendingClips() {
        // Holds the playback view's lock while copying clips in insertion order; the queued list
        // is left as it is.
        synchronized (playbackView) {
            for (M clip : clips) {
                playbackView.addClip(clip);
            }
        }
    }

    // 同步字幕视图：超出时间范围的字幕退出编辑模式，其它视图移除
    private void updateCaptionViews(float pos) {
        int count = wordLayout.getChildCount();
        // Walks backwards because removeView shifts the indices of later children.
        for (int i = count - 1; i >= 0; i--) {
            View view = wordLayout.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag instanceof CaptionObject) {
                CaptionObject caption = (CaptionObject) tag;
                // The time range is inclusive, e.g. a caption spanning 2 to 5 stays active at 5.0
                // but leaves edit mode at 5.1.
                if (caption != null
                        && !(caption.getTimelineStart() <= pos && pos <= caption.getTimelineEnd())) {
                    caption.quitEditCaptionMode(false);
                }
            } else {
                // Children without a CaptionObject tag are removed on every time update and seek.
                wordLayout.removeView(view);
            }
        }
    }

    /**
     * Only queues the clip; it reaches the playback view when applyPendingClips runs.
     */
    protected void addClip(M clip) {
        clips.add(clip);
    }

    /**
     * Passes the visual straight to the playback view and returns its result.
     */
    protected boolean addVisual(VisualM vm, boolean part) {
        return playbackView.addVisual(vm, part);
    }

    protected boolean updateVisual(VisualM previous, VisualM current, boolean merge, boolean part) {
        return playbackView.updateVisual(previous, current, merge, part);
    }

    protected void addAudio(AudioObject audio, boolean part) {
        playbackView.addAudio(audio, part);
    }

    // 已知错误码原样回调，其它错误统一以 -101 回调，原错误码作为 extra
    boolean handleError(int error, int extra, String desc) {
        // Example: error -7 is passed on as (-7, extra); error -3 becomes (-101, -3), losing the
        // original extra; with no listener the result is false.
        if (playerListener != null) {
            if (error == -2 ||
                    error == -4 ||
                    error == -9 ||
                    error == -7 ||
                    error == -10 ||
                    error == -11) {
                return playerListener.onPlayerError(error, extra, desc);
            }
            return playerListener.onPlayerError(-101, error, desc);
        }
        return false;
    }

    @Deprecated
    public void setFilterType(int f) {
    }

    /**
     * use PlayerControl.PlayerListener
     */
    @Deprecated
    public abstract static class VideoViewListener extends PlayerControl.PlayerListener {
    }

    /**
     * 设置视频 的预览状态信息
     *
     * @param previewMaxWH 　预览视频帧的最大边长
     * @param aspectRatio  　宽高比
     * @param autoStart    开始自动播放
     */
    void applyPlaybackState(int previewMaxWH, float aspectRatio, boolean autoStart) {
        // The caller's size is applied only when this view has no size of its own; ratio and
        // auto-start are always applied.
        if (this.previewMaxWH <= 0)
            playbackView.setPreviewMaxWH(previewMaxWH);
        playbackView.setPreviewRatio(aspectRatio);
        playbackView.setAutoStart(autoStart);
    }

    /**
     * Replaces any earlier pending video; reset and cleanUp set it back to null.
     */
    void setPendingVideo(VirtualVideo pendingVideo) {
        this.pendingVideo = pendingVideo;
    }

    /**
     * Hands the internal playback view to the attachable, which this view does not track
     * afterwards.
     */
    void attach(PlaybackViewAttachable attachable) {
        attachable.attach(playbackView);
    }

    /**
     * Package-private access to the internal playback view.
     */
    EnhancePlaybackView getPlaybackView() {
        return playbackView;
    }
}
