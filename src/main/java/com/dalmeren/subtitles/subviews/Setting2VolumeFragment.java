/*
 * Shows two labelled volume sliders and reports each user change as a setting event. Volumes are
 * fractions, shown as whole percentages on the seek bars and text views. init inflates the layout
 * and wires the listeners. The constructor then fills the views from its arguments through
 * updateViews, which reads the fields init assigned.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class Setting2VolumeFragment extends BaseView {
    private TextView title1View;
    private TextView text1View;
    private SeekBar seekBar1;
    private TextView title2View;
    private TextView text2View;
    private SeekBar seekBar2;
    /**
     * Stored as fractions, where 1.0 maps to progress 100.
     */
    private float volume1;
    private float volume2;
    private String label1;
    private String label2;

    public Setting2VolumeFragment(@NonNull Context context, String label1,float volume1,String label2,float volume2) {
        super(context);
        this.label1 = label1;
        this.volume1 = volume1;
        
        this.label2 = label2;
        this.volume2 = volume2;
        updateViews();
    }

    /**
     * An empty or null label hides that slider's whole row. Progress and text truncate the
     * percentage, so 0.555 shows 55.
     */
    private void updateViews() {
        View adjust1 =findViewById(R.id.adjust_1);
        View adjust2 =findViewById(R.id.adjust_2);
        if(TextUtils.isEmpty(label1)) adjust1.setVisibility(GONE);
        if(TextUtils.isEmpty(label2)) adjust2.setVisibility(GONE);
        title1View.setText(label1);
        title2View.setText(label2);
        seekBar1.setProgress((int) (volume1*100));
        seekBar2.setProgress((int) (volume2*100));
        text1View.setText(""+(int)(volume1*100));
        text2View.setText(""+(int)(volume2*100));
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_2_volume,this);
        title1View = findViewById(R.id.title_view_1);
        text1View = findViewById(R.id.text_view_1);

        seekBar1 = findViewById(R.id.seek_1);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, such as setProgress in updateViews, arrive with fromUser
                // false and are ignored, so only user drags send an event.
                if(fromUser){
                    // Progress divided by 100 gives the fraction, so 75 becomes 0.75. It is then
                    // shown as text and sent with this slider's event code.
                    volume1 = seekBar.getProgress()*1.0f/100;
                    text1View.setText(""+(int)(volume1*100));
                    sendSettingChangedEvent(161,volume1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        title2View = findViewById(R.id.title_view_2);
        text2View = findViewById(R.id.text_view_2);

        seekBar2 = findViewById(R.id.seek_2);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // The second slider mirrors the first, with its own event code.
                    volume2 = seekBar.getProgress()*1.0f/100;
                    text2View.setText(""+(int)(volume2*100));
                    sendSettingChangedEvent(162,volume2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


}
