/*
 * Audio progress bar that inflates its own layout, wires a SeekBar, and converts between SeekBar
 * positions and the microsecond duration held in the base class. A user drag calls pause(),
 * updates the time text and reports the position to the drag listener as a 0..1 fraction at begin,
 * during and end. setProgress goes the other way, turning a fraction into a SeekBar position.
 * setTotalDuration supplies the duration that every fraction divides by. dragListener is used
 * without a null check, so it must be set before the user touches the bar.
 */
package com.dalmeren.component.frames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmeren.ui.R;
import com.dalmeren.view.ProgressBar;

import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

public class AudioPreviewProgressBar extends ProgressBar {
    private SeekBar seekBar;

    public AudioPreviewProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AudioPreviewProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    @Override
    protected float getWidthPerSecond() {
        // Returns bar units per second of audio. The duration is in microseconds, so a 20,000,000
        // µs clip is 20 s and gives 100 / 20 = 5 units per second, which means the whole clip
        // spans 100 units.
        return 100.0f / (((float) this.duration) / 1.0E6f);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_preview_progressbar, this, true);
        this.currentTimeView = (TextView) findViewById(R.id.playTimeText);
        this.totalTimeView = (TextView) findViewById(R.id.totalTimeText);
        this.editIcon = (ImageView) findViewById(R.id.playImage);
        this.seekBar = (SeekBar) findViewById(R.id.progressSeekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are reported. setProgress also moves the SeekBar, and without
                // this check playback updates would be echoed back to the drag listener as drags.
                if (fromUser) {
                    long pixelsToMicros = AudioPreviewProgressBar.this.pixelsToMicros(AudioPreviewProgressBar.this.seekBar.getProgress());
                    AudioPreviewProgressBar.this.setTime(pixelsToMicros);
                    // Example: 5,000,000 µs of a 20,000,000 µs clip gives 0.25.
                    float fraction = ((float) pixelsToMicros) * 1.0f / ((float) AudioPreviewProgressBar.this.duration);
                    AudioPreviewProgressBar.this.dragListener.onDragging(fraction);
                    AudioPreviewProgressBar.this.dragging = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AudioPreviewProgressBar.this.dragListener.onDragBegin();
                // Playback pauses as soon as a touch begins, so the bar does not advance under the
                // finger.
                AudioPreviewProgressBar.this.pause();
                AudioPreviewProgressBar.this.dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long pixelsToMicros = AudioPreviewProgressBar.this.pixelsToMicros(seekBar.getProgress());
                AudioPreviewProgressBar.this.setTime(pixelsToMicros);
                AudioPreviewProgressBar.this.dragListener.onDragEnd((((float) pixelsToMicros) * 1.0f) / ((float) AudioPreviewProgressBar.this.duration));
                AudioPreviewProgressBar.this.dragging = false;
            }
        });
        super.bindListeners();
    }

    @Override
    public void setProgress(float progress) {
        // progress is a 0..1 fraction of the clip; 0.5 of a 20 s clip is 10,000,000 µs.
        long micros = (long) (((float) this.duration) * progress);
        this.seekBar.setProgress(toPixels(micros));
        setTime(micros);
    }

    public void cancelTasks() {
        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
    }

    public void setTotalDuration(float seconds) {
        // Seconds become microseconds, so 2.5 s gives 2,500,000. The total text is set from this
        // value before start() runs.
        this.duration = (long) (seconds * 1000.0f * 1000.0f);
        this.totalTimeView.setText(formatMicros(this.duration));
        start();
    }
}
