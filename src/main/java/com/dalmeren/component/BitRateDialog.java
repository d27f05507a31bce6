/*
 * A bottom dialog that lets the user pick a bitrate from 4 to 20 with a seek bar, shows it with
 * one decimal and an M suffix, and hands it to the SetListener on confirm. The layout is inflated
 * and wired in init, which the BottomDialog constructor calls.
 */
package com.dalmeren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

import rx.functions.Action1;

@Keep
public class BitRateDialog extends BottomDialog {
    private Button confirmButton;
    private SeekBar setBitrateSeekBar;
    private View mView;
    private Action1<Integer> mAction;
    private TextView progressText;
    private SetListener mCompressListener;

    /**
     * init runs inside the superclass constructor, before this class's field initializers. This
     * initializer then runs and writes 4 again, so any default set in init must match it.
     */
    private float bitrateValue = 4f;
    private static final float BITRATE_MIN = 4f;
    private static final float BITRATE_MAX = 20f;



    public BitRateDialog(@NonNull Context context, SetListener mCompressListener) {
        super(context, R.style.dialog);
        // This is assigned after init has already wired the button. The click handler reads it
        // only when clicked, so the later assignment still takes effect.
        this.mCompressListener = mCompressListener;
    }

    @Keep
    public interface SetListener {
        void onSet(float value);
    }

    private void initView() {
        setBitrateSeekBar = (SeekBar) mView.findViewById(R.id.seekBar);
        confirmButton = (Button) mView.findViewById(R.id.confirm);
        progressText  = (TextView) mView.findViewById(R.id.progressText);
        showBitrateValue();

        setBitrateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the value; programmatic progress changes are ignored.
                if (fromUser) {
                    // Ensure the progress is not less than 0
                    if (progress < 0) {
                        progress = 0;
                    }
                    // Maps progress onto the range 4 to 20. Progress 25 gives 25 * 16 / 100 + 4 =
                    // 8.0, shown as 8.0M, and progress 100 gives BITRATE_MAX.
                    bitrateValue = (progress * (BITRATE_MAX - BITRATE_MIN) / 100.0f) + BITRATE_MIN;
                    showBitrateValue();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Called when the user starts touching the SeekBar.
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Called when the user stops touching the SeekBar.
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onSet runs, and nothing is reported if no listener was
                // given.
                dismiss();
                if (mCompressListener != null) {
                    mCompressListener.onSet(bitrateValue);
                }
            }
        });
    }

    private void showBitrateValue() {
        if (progressText != null) {
            progressText.setText(String.format("%.1f", bitrateValue) + "M");
        }
    }

    @Override
    protected void init() {
        super.init();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bitrate, null);
        setContentView(view);
        mView  = view;
        bitrateValue = 4.0f;
        initView();
    }
}
