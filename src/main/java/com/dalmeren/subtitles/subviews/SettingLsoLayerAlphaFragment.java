/*
 * Edits a layer's opacity with a seek bar whose progress is read as a percentage. User drags send
 * the new alpha as event 113, while setLayerAlpha only moves the bar and sends nothing.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class SettingLsoLayerAlphaFragment extends BaseView {

    /**
     * Opacity from 0 to 1; defaults to fully opaque until setLayerAlpha is called.
     */
    private float layerAlpha = 1.0f;
    private SeekBar alphaSeekBar;

    public SettingLsoLayerAlphaFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_layer_alpha, this);

        alphaSeekBar = findViewById(R.id.layerAlphaSeekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send the event, so setProgress calls from init or setLayerAlpha
                // do not echo a change back to the listener.
                if (fromUser) {
                    // Progress 35 gives 35 / 100 = 0.35.
                    layerAlpha = seekBar.getProgress() * 1.0f / 100;
                    sendSettingChangedEvent(113, layerAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Converting to an int truncates, e.g. alpha 0.355 puts the bar at 35.
        alphaSeekBar.setProgress((int) (layerAlpha*100));
    }

    public void setLayerAlpha(float layerAlpha) {
        this.layerAlpha = layerAlpha;
        // Before init the value is only stored, and init applies it to the bar.
        if (alphaSeekBar != null) {
            alphaSeekBar.setProgress((int) (this.layerAlpha*100));
        }
    }
}
