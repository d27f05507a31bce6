/*
 * Video player panel that pairs a ZVideoView with a play/pause button, a seek bar and an
 * elapsed/total label. When the player is prepared, the view applies the video's aspect ratio,
 * sets the seek bar range to the duration in milliseconds and starts playing. While playing,
 * progressHandler polls the position every 100 ms with message 1; message 2 restarts playback
 * after completion when auto-replay is on. Starting, pausing, completion and detaching all clear
 * pending messages before anything new is scheduled, so at most one polling chain runs.
 */
package com.dalmeren.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.ui.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoUIView extends ConstraintLayout {
    private ImageButton playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private ZVideoView videoView;
    /**
     * mm:ss in UTC, so millisecond counts format as elapsed time with no zone offset; e.g. 75,000
     * gives "01:15".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private boolean autoRePlay;
    /**
     * Set in onPrepared; until then, play button clicks are ignored.
     */
    private boolean prepared = false;
    private int durationMs;

    public VideoUIView(@NonNull Context context) {
        this(context, null);
    }

    public VideoUIView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUIView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_video_ui, this);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        playButton = (ImageButton) findViewById(R.id.controllImage);
        timeText = (TextView) findViewById(R.id.timeTv);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        videoView = (ZVideoView) findViewById(R.id.videoView);
        playButton.setOnClickListener(this::onPlayButtonClick);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the polling loop's setProgress reports fromUser as false,
                // so it never seeks the video back.
                if (fromUser){
                    videoView.seekTo(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                int width = mediaPlayer.getVideoWidth();
                int height = mediaPlayer.getVideoHeight();
                // The constraint ratio is written as "width:height", e.g. "1920:1080".
                layoutParams.dimensionRatio = width + ":" + height;
                videoView.setLayoutParams(layoutParams);
                durationMs = videoView.getDuration();
                seekBar.setMax(durationMs);
                timeText.setText("00:00/" + timeFormat.format(durationMs));
                prepared = true;
                startPlayback();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                timeText.setText(timeFormat.format(durationMs) + "/" + timeFormat.format(durationMs));
                progressHandler.removeCallbacksAndMessages(null);
                playButton.setImageResource(R.drawable.edit_off_ico);
                if (autoRePlay) {
                    // Message 2 restarts playback 500 ms after completion, only if autoRePlay is
                    // set when completion fires.
                    progressHandler.sendEmptyMessageDelayed(2, 500);
                }
            }
        });
    }

    public void setAutoRePlay(boolean autoReplay) {
        this.autoRePlay = autoReplay;
    }

    public void setVideoPath(String path){
        videoView.setVideoPath(path);
    }

    private void onPlayButtonClick(View v){
        if (!prepared){
            return;
        }
        if (isPlaying()){
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so messages are handled
     * on that thread.
     */
    private Handler progressHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    int position = videoView.getCurrentPosition();
                    seekBar.setProgress(position);
                    timeText.setText(timeFormat.format(position)+ "/" + timeFormat.format(durationMs));
                    progressHandler.sendEmptyMessageDelayed(1, 100);
                    break;
                case 2:
                    startPlayback();
                    break;
            }
        }
    };

    public boolean isPlaying(){
        return videoView.isPlaying();
    }

    public void pausePlayback(){
        if (videoView.canPause()) {
            videoView.pause();
        }
        // Removes all pending messages, including a pending auto-replay.
        progressHandler.removeCallbacksAndMessages(null);
        playButton.setImageResource(R.drawable.edit_off_ico);
    }

    public void startPlayback() {
        videoView.start();
        // Clearing first ensures repeated starts leave a single polling loop.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessageDelayed(1,100);
        playButton.setImageResource(R.drawable.edit_on_ico);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops polling once the view leaves the window.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
