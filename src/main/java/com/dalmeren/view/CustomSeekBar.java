/*
 * Lets callers use a progress range that starts at minProgress, while the underlying SeekBar
 * always runs from 0. setProgress and getProgress shift by minProgress, and the stored max is the
 * width of the range. A SeekBar listener set in the constructor forwards each change to one
 * OnProgressChangedListener: moves report isSlide as fromUser, and the lift reports isUp.
 */
package com.dalmeren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar over minProgress..maxProgress. The listener hears every change: isSlide while the
 * finger moves, isUp when it is lifted.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(CustomSeekBar view, boolean isSlide, boolean isUp);
    }

    private int minProgress;
    private OnProgressChangedListener listener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed through super; a later call to setOnSeekBarChangeListener would replace it and
        // stop all forwarding.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // fromUser is false for changes made in code, so those arrive with isSlide
                    // false.
                    listener.onProgressChanged(CustomSeekBar.this, fromUser, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Sent once per lift, after the last move was reported.
                    listener.onProgressChanged(CustomSeekBar.this, false, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setMinProgress(int minProgress) {
        // Reads progress and max while the old offset still applies, then writes them back, so
        // both stay the same for callers. For example, with min 0, max 100 and progress 40,
        // setMinProgress(20) sets the inner max to 80 and the inner progress to 20, and
        // getProgress still returns 40.
        int progress = getProgress();
        int max = getMaxProgress();
        this.minProgress = minProgress;
        setMax(Math.max(0, max - minProgress));
        setProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        // Uses the current minProgress; a max below it gives an empty range of 0.
        setMax(Math.max(0, maxProgress - minProgress));
    }

    private int getMaxProgress() {
        return getMax() + minProgress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The base class pins the shifted value to 0..max, so any value below minProgress reads
        // back as minProgress.
        super.setProgress(progress - minProgress);
    }

    @Override
    public synchronized int getProgress() {
        return super.getProgress() + minProgress;
    }
}
