/*
 * Video playback bar made of a play/pause button, elapsed and total time texts, and an
 * auto-scrolling thumbnail strip that stands in for the progress line. setPlayer is the entry
 * point: it reads the duration from the player, sets the strip's scroll rate, starts thumbnail
 * extraction and begins auto-scroll. When a user drag on the strip begins, playback pauses through
 * the drag listener. When the strip comes to rest, its scroll offset becomes a 0..1 fraction that
 * goes to onDragEnd and then to onStart. The play button switches both the player and the strip's
 * polling. The playing flag sets the button icon.
 */
package com.dalmeren.component.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.interfaces.IPlayerController;
import com.valnero.animation.widget.DrawPadViewPlayer;

import iknow.android.utils.callback.SingleCallback;
import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;

public class VideoPreviewProgressBar extends FrameLayout implements IPlayerController {
    private Context context;
    /**
     * Treated as seconds throughout: formatMicros divides it by 60 to get minutes, and setPlayer
     * multiplies it by 1000 to get milliseconds.
     */
    private float duration;
    private VideoPreviewAdapter adapter;
    private TextView playTimeText;
    private TextView totalTimeText;
    private ImageButton playButton;
    private AutoPullRecyclerView frameRecycler;
    private IDragListener dragListener;
    /**
     * True from the start of a user drag until the strip is idle again; isDragging reports it.
     */
    private boolean dragging;
    private boolean playing;
    private DrawPadViewPlayer player;
    private OnClickListener clickListener;
    private String videoPath;

    public VideoPreviewProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public void start() {
    }

    /**
     * Despite its name, this method reads time as whole seconds. For example, 125 gives
     * "00:02:05", and 3725 gives 62 minutes, which becomes "01:02:05". Zero or negative values
     * give "00:00:00", and any value over 99 hours is capped at "99:59:59".
     */
    public static String formatMicros(long time) {
        if (time <= 0) {
            return "00:00:00";
        }
        int total = (int) time;
        int minutes = total / 60;
        if (minutes < 60) {
            int seconds = total % 60;
            return "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        int hours = minutes / 60;
        if (hours > 99) {
            return "99:59:59";
        }
        int restMinutes = minutes % 60;
        return padTwoDigits(hours) + ":" + padTwoDigits(restMinutes) + ":" + padTwoDigits((int) (time - hours * 3600 - restMinutes * 60));
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_preview_progressbar, this, true);
        this.context = context;
        this.playTimeText = (TextView) findViewById(R.id.playTimeText);
        this.totalTimeText = (TextView) findViewById(R.id.totalTimeText);
        this.playButton = (ImageButton) findViewById(R.id.playImage);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPreviewProgressBar.this.togglePlay(view);
            }
        });
        this.frameRecycler = (AutoPullRecyclerView) findViewById(R.id.frameRecyclerView);
        this.adapter = new VideoPreviewAdapter(context);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.frameRecycler.setAdapter(this.adapter);
        this.frameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int computeHorizontalScrollExtent = recyclerView.computeHorizontalScrollExtent();
                int computeHorizontalScrollRange = recyclerView.computeHorizontalScrollRange();
                int scrollable = computeHorizontalScrollRange - computeHorizontalScrollExtent;
                // Offset over scrollable width. For example, a range of 2000 px, an extent of 1000
                // px and an offset of 250 px give 0.25. A strip that cannot scroll gives 0.
                float fraction = scrollable > 0 ? (recyclerView.computeHorizontalScrollOffset() * 1.0f) / scrollable : 0.0f;
                // State 0 is SCROLL_STATE_IDLE and state 1 is SCROLL_STATE_DRAGGING. State 2,
                // settling, is ignored, so the fraction is taken only once the strip has stopped.
                if (newState == 0) {
                    Log.e("weiyk", "----->停止滑动 " + fraction + " " + ((int) (VideoPreviewProgressBar.this.duration * fraction)));
                    VideoPreviewProgressBar.this.dragging = false;
                    if (VideoPreviewProgressBar.this.dragListener != null) {
                        // Moves the strip to the exact step for this fraction before the listener
                        // resumes playback from the same point.
                        VideoPreviewProgressBar.this.setProgress(fraction);
                        VideoPreviewProgressBar.this.dragListener.onDragEnd(fraction);
                        VideoPreviewProgressBar.this.playing = false;
                        VideoPreviewProgressBar.this.updatePlayImage();
                        VideoPreviewProgressBar.this.dragListener.onStart();
                    }
                    // Whether or not a listener is set, the bar ends in the playing state once the
                    // strip is idle.
                    VideoPreviewProgressBar.this.playing = true;
                    VideoPreviewProgressBar.this.updatePlayImage();
                } else if (newState == 1) {
                    Log.e("weiyk", "----->开始滑动");
                    VideoPreviewProgressBar.this.dragging = true;
                    if (VideoPreviewProgressBar.this.dragListener != null) {
                        // AutoPullRecyclerView has already stopped its own polling on touch down.
                        // This call pauses the player as well.
                        VideoPreviewProgressBar.this.dragListener.onPause();
                    }
                    VideoPreviewProgressBar.this.playing = false;
                    VideoPreviewProgressBar.this.updatePlayImage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.playing = true;
        updatePlayImage();
    }

    private void togglePlay(View view) {
        // The flag and icon flip even when no player is set, but the player, the polling and the
        // click listener are only touched when one is.
        boolean nowPlaying = !this.playing;
        this.playing = nowPlaying;
        updatePlayImage();
        DrawPadViewPlayer player = this.player;
        if (player != null) {
            if (!nowPlaying) {
                player.pause();
                this.frameRecycler.stopPolling();
                view.setTag(Boolean.FALSE);
            } else {
                // If the player cannot continue, restartPlayback rewinds to the start, scrolls the
                // strip back to position 0 and starts polling again.
                if (!player.continuePlay()) {
                    restartPlayback();
                } else {
                    this.frameRecycler.startPolling();
                }
                view.setTag(Boolean.TRUE);
            }
            // The tag carries the new playing state to the click listener, which receives the
            // button view.
            view.setTag(Boolean.valueOf(this.playing));
            OnClickListener onClickListener = this.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }

    private void extractFrames(Context context, String path, int thumbCount, long startTime, long endTime) {
        // A missing path or file only shows a toast, and the strip keeps just its header and
        // footer.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Toast.makeText(context, "视频加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Thumbnails were already loaded (header and footer only otherwise)
        if (this.adapter.getItemCount() > 2) {
            return;
        }
        VideoTrimmerUtil.extractFrames(path, thumbCount, startTime, endTime, new SingleCallback<Bitmap, Integer>() {
            @Override
            public void onSingleCallback(final Bitmap bitmap, Integer num) {
                if (bitmap != null) {
                    // The bitmap is handed to the UI thread before the adapter is changed, because
                    // RecyclerView adapters must be updated there. Null bitmaps are dropped.
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            VideoPreviewProgressBar.this.adapter.addBitmap(bitmap);
                        }
                    }, 0);
                }
            }
        });
    }

    private static String padTwoDigits(int i) {
        // Pads 0 to 9 to two digits, so 7 gives "07". Values of 10 and above, and negative values,
        // are returned as they are.
        if (i < 0 || i >= 10) {
            return "" + i;
        }
        return "0" + Integer.toString(i);
    }

    private void updatePlayImage() {
        if (this.playing) {
            this.playButton.setImageResource(R.drawable.edit_on_ico);
        } else {
            this.playButton.setImageResource(R.drawable.edit_off_ico);
        }
    }

    public float getDuration() {
        DrawPadViewPlayer player = this.player;
        if (player != null) {
            return player.getVideoDuration();
        }
        // With no player the duration is 0.
        return 0.0f;
    }

    public FrameLayout getFrameLayout() {
        return (FrameLayout) findViewById(R.id.frameLayout);
    }

    public View getLineView() {
        return findViewById(R.id.positionImage);
    }

    public TextView getPlayTimeText() {
        return this.playTimeText;
    }

    public AutoPullRecyclerView getRvVideoPreview() {
        return this.frameRecycler;
    }

    public void setPlayTime(float f) {
        // The fractional part is dropped, so 12.9 shows as "00:00:12".
        this.playTimeText.setText(formatMicros((long) ((int) f)));
    }

    @Override
    public boolean isDragging() {
        return this.dragging;
    }

    public void cancelTasks() {
        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
    }

    public void restartPlayback() {
        DrawPadViewPlayer player = this.player;
        if (player != null) {
            player.restart();
        }
        // Position 0 is the header, so the strip returns to its starting offset before polling
        // resets its step count.
        this.frameRecycler.scrollToPosition(0);
        this.frameRecycler.startPolling();
        this.playing = true;
        updatePlayImage();
    }

    public void setPlayer(DrawPadViewPlayer player, String path) {
        this.player = player;
        this.videoPath = path;
        if (player != null) {
            // A null player leaves duration as it was. On a first call that is 0, which gives a
            // speed of 0 that startPolling then raises to 1.
            this.duration = player.getVideoDuration();
        }
        // The strip is 40 dp × (duration / 2) px wide and moves 2 px per step, so speed is the
        // number of steps needed to cross it, and intervalMillis spreads those steps over the
        // clip's length. For example, for 20 s with dpToPx(40) = 120, the strip is 1200 px, which
        // is 600 steps over 20,000 ms.
        this.frameRecycler.configure((DisplayUtils.dpToPx(40.0f) * ((int) (this.duration / 2.0f))) / 2, (long) (this.duration * 1000.0f));
        this.totalTimeText.setText(formatMicros((long) this.duration));
        // One thumbnail per 2 s of video, so 20 s gives 10 thumbnails.
        extractFrames(this.context, this.videoPath, (int) (this.duration / 2.0f), 0L, (long) this.duration);
        this.playing = true;
        updatePlayImage();
        this.frameRecycler.startPolling();
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    public void pausePlayback() {
        this.frameRecycler.stopPolling();
        this.playing = false;
        updatePlayImage();
    }

    @Override
    public void setDragListener(IDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void setProgress(float progress) {
        // Passes the fraction to the strip, which scrolls to 2 px × fraction × speed.
        this.frameRecycler.setProgress(progress);
    }

    public void setTotalTimeTextVisiable(int visibility) {
        this.totalTimeText.setVisibility(visibility);
    }

    public VideoPreviewProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // initView creates every child view here, before any setter can run; the two-argument
        // constructor also comes through this one.
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }
}
