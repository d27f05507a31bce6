/*
 * Holds the chosen part as startMs and endMs in milliseconds, and the two seek bars, the range
 * label and the attached AV all mirror those two values. initVideo must run first: it reads the
 * duration, resets the range to the whole video, sizes both bars, fills the thumbnail strip and
 * starts the looping preview. Dragging a bar goes through onRangeChanged, which keeps start before
 * end and writes the range back to the AV, and releasing a bar replays from the start. startTrim
 * turns the range into whole seconds for the cut, or hands back the source path when nothing was
 * trimmed.
 */
package com.dalmeren.component.trim;

import com.dalmeren.component.player.MusicPlayer;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.LogUtils;

/**
 * Picks the part of one video to keep: a preview, a strip of thumbnails, and two bars for the
 * start and the end of the part. startTrim cuts that part into a new file through
 * VideoTrimmerUtil.cutVideo and reports to the VideoTrimListener.
 */
public class VideoTrimmerView extends LinearLayout {
    /**
     * Number of frames requested from extractFrames across the whole duration, one thumbnail each.
     */
    private static final int THUMB_COUNT = 10;

    private final VideoView videoView;
    private final RecyclerView thumbList;
    private final VideoTrimmerAdapter thumbAdapter;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final TextView rangeText;

    private VideoTrimListener listener;
    private AV av;
    private String videoPath;
    /**
     * Length of the loaded video in milliseconds as MusicPlayer reports it; it is 0 until
     * initVideo runs and is the upper limit for endMs.
     */
    private long durationMs;
    /**
     * The range is kept in milliseconds, the same unit as the bars' progress, so values copy
     * between them without scaling.
     */
    private long startMs;
    private long endMs;
    /**
     * Read and cleared once in onWindowVisibilityChanged.
     */
    private boolean restoreState;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        videoParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(videoView, videoParams);

        thumbList = new RecyclerView(context);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new VideoTrimmerAdapter(context);
        thumbList.setAdapter(thumbAdapter);
        int padding = DisplayUtils.dp2px(10f);
        thumbList.setPadding(padding, 0, padding, 0);
        addView(thumbList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(70f)));

        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        addView(startBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(endBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rangeText = new TextView(context);
        rangeText.setGravity(Gravity.CENTER);
        addView(rangeText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls made from updateBars arrive with fromUser false, so only a touch
                // recomputes the range and the two methods never call each other in a loop.
                if (fromUser) {
                    onRangeChanged(seekBar == startBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each release of either bar replays from the chosen start, so the user sees the
                // new cut point.
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        };
        startBar.setOnSeekBarChangeListener(barListener);
        endBar.setOnSeekBarChangeListener(barListener);

        videoView.setOnPreparedListener(mp -> {
            // Looping runs over the whole file; playback is not stopped at the chosen end.
            mp.setLooping(true);
            videoView.seekTo((int) startMs);
            videoView.start();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onTrimMessage("视频加载失败");
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and no completion callback follows.
            return true;
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    /**
     * The clip whose startPostion, endPostion and isClip follow the chosen part.
     */
    public void setAV(AV av) {
        this.av = av;
        // Only a clip with a real range is restored; otherwise the range stays as initVideo left
        // it.
        if (av != null && av.isClip && av.endPostion > av.startPostion) {
            startMs = av.startPostion;
            // The end is capped at durationMs, so this call must come after initVideo; before it
            // durationMs is 0 and endMs would become 0.
            endMs = Math.min(av.endPostion, durationMs);
            updateBars();
        }
    }

    public void setVideoPath(String path) {
        initVideo(path);
    }

    public void initVideoByPath(String path) {
        initVideo(path);
    }

    /**
     * Loads the video, keeps all of it selected, and starts the preview.
     */
    public void initVideo(String path) {
        videoPath = path;
        durationMs = MusicPlayer.get().getDuration(path);
        startMs = 0;
        endMs = durationMs;
        // Both bars get a max of at least 1, so a zero duration still gives a valid bar.
        int max = (int) Math.max(1, durationMs);
        startBar.setMax(max);
        endBar.setMax(max);
        updateBars();
        // Old thumbnails are dropped before frames for the new path arrive.
        thumbAdapter.clearBitmaps();
        thumbAdapter.notifyDataSetChanged();
        if (durationMs > 0) {
            // post runs each thumbnail add on the view's UI thread, whatever thread extractFrames
            // delivers on, and frames are appended in delivery order.
            VideoTrimmerUtil.extractFrames(path, THUMB_COUNT, 0, durationMs,
                    (bitmap, interval) -> post(() -> thumbAdapter.addBitmap(bitmap)));
        }
        videoView.setVideoPath(path);
    }

    /**
     * Back to the whole video, with the preview stopped.
     */
    public void reset() {
        videoView.stopPlayback();
        startMs = 0;
        endMs = durationMs;
        updateBars();
    }

    public void startTrim() {
        startTrim(false);
    }

    /**
     * Cuts the chosen part. When the whole video is chosen, the source path is handed back as
     * the result, unless alwaysCut asks for a new file in any case.
     */
    public void startTrim(boolean alwaysCut) {
        pauseVideo();
        if (listener == null) {
            return;
        }
        // The video counts as untrimmed when the start is 0 and the end reaches the duration; then
        // no new file is made.
        if (!alwaysCut && startMs == 0 && endMs >= durationMs) {
            listener.onTrimFinished(videoPath);
            return;
        }
        try {
            // cutVideo takes whole seconds: the start is floored and the end is kept at least one
            // second after it. For startMs 2500 and endMs 2900 this passes 2 and max(3, 2) = 3.
            VideoTrimmerUtil.cutVideo(getContext(), videoPath, startMs / 1000, Math.max(startMs / 1000 + 1, endMs / 1000), listener);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            // A thrown error is reported as a null result, the listener's failure signal.
            listener.onTrimFinished(null);
        }
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void pausePlayback() {
        pauseVideo();
    }

    /**
     * When set, the preview starts again from the chosen start once the view is shown again.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && restoreState && videoPath != null) {
            // Cleared first, so only the first return to VISIBLE restarts the preview.
            restoreState = false;
            videoView.seekTo((int) startMs);
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
        // With the listener gone, a later startTrim returns at once.
        listener = null;
    }

    private void onRangeChanged(boolean startMoved) {
        long start = startBar.getProgress();
        long end = endBar.getProgress();
        // A crossing or touching pair is pushed one second apart by moving the bar that was
        // dragged. Start dragged to 4500 with the end at 4000 gives start 3000; end dragged to
        // 3500 with the start at 4000 gives end min(duration, 5000).
        if (start >= end) {
            if (startMoved) {
                start = Math.max(0, end - 1000);
            } else {
                end = Math.min(durationMs, start + 1000);
            }
        }
        startMs = start;
        endMs = end;
        updateBars();
        if (av != null) {
            av.startPostion = startMs;
            av.endPostion = endMs;
            // isClip is true only when the range is narrower than the whole video.
            av.isClip = startMs > 0 || endMs < durationMs;
        }
    }

    private void updateBars() {
        // setProgress called from code reports fromUser false, so it does not re-enter
        // onRangeChanged.
        startBar.setProgress((int) startMs);
        endBar.setProgress((int) endMs);
        // The label shows whole seconds, because formatTimeMs is given startMs / 1000 and endMs /
        // 1000.
        rangeText.setText(VideoTrimmerUtil.formatTimeMs(startMs / 1000) + " - " + VideoTrimmerUtil.formatTimeMs(endMs / 1000));
    }
}
