/*
 * Stacks four children in a FrameLayout, video at the bottom and title on top: the video view, a
 * cover image, a loading spinner and a title line. start() shows the spinner and gives the path to
 * the VideoView. When the video is prepared, the listener applies looping, hides the spinner and
 * cover and, with autoSize on, shrinks the video view to the video's aspect ratio. pausedPosition
 * records where pause stopped, so that resume can seek back there.
 */
package com.dalmeren.component.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.dalmeren.util.TimeDateUtils;

/**
 * Preview player used on the save, info and course screens: a video view with a cover image
 * (shown until playback starts), a loading indicator and an optional title line. Set up with the
 * chained setters, then start().
 */
@Keep
public class VideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private final ProgressBar progressBar;
    private final TextView titleView;

    private String videoUrl;
    private String title;
    private int duration;
    private boolean cyclePlay;
    private boolean autoSize;
    private boolean progressHidden;
    /**
     * -1 means no saved position. start and stop reset it to this value.
     */
    private int pausedPosition = -1;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first so that the cover, spinner and title draw above the video.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        videoView.setOnPreparedListener(mp -> {
            // Looping is read at each prepare, so setCyclePlay must come before start to affect
            // the next playback.
            mp.setLooping(cyclePlay);
            progressBar.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            if (autoSize && mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                fitVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own. A cover set earlier stays visible.
        videoView.setOnErrorListener((mp, what, extra) -> {
            progressBar.setVisibility(View.GONE);
            return true;
        });
    }

    public VideoPlayer setVideoUrl(String url) {
        this.videoUrl = url;
        return this;
    }

    public VideoPlayer setCover(String coverUrl) {
        // Making the cover visible again lets it hide the last frame until the next prepare
        // removes it.
        coverView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(coverUrl).into(coverView);
        return this;
    }

    public VideoPlayer setTitle(String title) {
        this.title = title;
        updateTitle();
        return this;
    }

    /**
     * Duration in seconds, shown after the title.
     */
    public VideoPlayer setDuration(int duration) {
        this.duration = duration;
        updateTitle();
        return this;
    }

    public VideoPlayer setCyclePlay(boolean cyclePlay) {
        this.cyclePlay = cyclePlay;
        return this;
    }

    /**
     * When on, the video view is resized to the video's aspect ratio inside this view.
     */
    public VideoPlayer setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        return this;
    }

    public void hideProgressBar() {
        progressHidden = true;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads the video set by setVideoUrl and plays it once prepared.
     */
    public void start() {
        // Without a URL nothing happens, and the spinner stays as it was.
        if (videoUrl == null) {
            return;
        }
        if (!progressHidden) {
            progressBar.setVisibility(View.VISIBLE);
        }
        pausedPosition = -1;
        // VideoView holds the start until the source is prepared, so calling start right after
        // setting the path is enough.
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    public void play() {
        // Continues from the current position, without the seek that resume performs.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void restart() {
        videoView.seekTo(0);
        videoView.start();
    }

    public void pause() {
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * Continues after pause (or after the screen came back) from where it stopped.
     */
    public void resume() {
        if (videoUrl == null) {
            return;
        }
        // The position is -1 after start or stop, or when no pause happened while playing. In
        // those cases only start is called.
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
        }
        videoView.start();
    }

    public void stop() {
        // stopPlayback releases the underlying player. Calling start() sets the path again so the
        // video can play anew.
        videoView.stopPlayback();
        pausedPosition = -1;
    }

    public void release() {
        videoView.stopPlayback();
        // Drops the listeners so that no callback reaches this view after its screen is done with
        // it.
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);
    }

    private void updateTitle() {
        StringBuilder sb = new StringBuilder();
        if (title != null) {
            sb.append(title);
        }
        if (duration > 0) {
            // Two spaces separate title and time only when both exist. A null title with duration
            // 90 yields the time alone.
            sb.append(sb.length() > 0 ? "  " : "").append(TimeDateUtils.timeToMMSS(duration));
        }
        titleView.setText(sb);
        // The title line takes no space when there is neither a title nor a positive duration.
        titleView.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void fitVideoSize(int videoWidth, int videoHeight) {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0, and the video view then keeps MATCH_PARENT.
        if (width == 0 || height == 0) {
            return;
        }
        // The smaller ratio makes the whole video fit. For a 1080x1920 view and a 1920x1080 video,
        // the scale is min(0.5625, 1.78), giving 1080x607.
        float scale = Math.min(width * 1f / videoWidth, height * 1f / videoHeight);
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        lp.width = (int) (videoWidth * scale);
        lp.height = (int) (videoHeight * scale);
        // The CENTER gravity set in the constructor keeps the shrunk video centred in the frame.
        videoView.setLayoutParams(lp);
    }
}
