/*
 * Edits a subtitle's text, size and size mode through a text field, a seek bar and two mode
 * buttons. The bold flag selects the size range, 10–50 when off and 50–500 when on. The same bar
 * progress therefore maps to different sizes in each mode. Text changes are sent as event 117 and
 * sizes as event 118.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

/**
 * @desc: 字体信息
 */
public class SettingTextContentFragment extends BaseView {
    private String text;
    /**
     * The default of 5 is below both minimums, so sizeToProgress gives (5 − 10) × 100 / 40 = −12,
     * and the seek bar shows its lowest position.
     */
    private int textSize= 5;
    /**
     * Chooses the size range used by both conversions and decides which mode button is selected.
     */
    private boolean bold = false;

    private EditText editText;
    private SeekBar sizeSeekBar;
    private View normalButton;
    private View boldButton;

    public SettingTextContentFragment(@NonNull Context context) {
        super(context);
    }

    public SettingTextContentFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingTextContentFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_text_content, this);
        initViews(view);
    }

    private void initViews(View view){
        editText = view.findViewById(R.id.text_view);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for programmatic setText too, so both initViews and setContent also send
                // event 117.
                sendSettingChangedEvent(117, s.toString());
            }
        });
        sizeSeekBar = view.findViewById(R.id.size_seek_bar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send a size, converted under the current mode's range.
                if(fromUser){
                    int size = progressToSize(progress);
                    sendSettingChangedEvent(118, size);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        boldButton = view.findViewById(R.id.x10);
        normalButton = view.findViewById(R.id.x1);

        // Shows the stored text, and through the watcher sends it as event 117.
        editText.setText(text);
        sizeSeekBar.setProgress(sizeToProgress(textSize));

        normalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bold = false;
                updateStyleSelection();
                // The bar keeps its progress while the range changes, so progress 50 turns into
                // size 30 in normal mode and 275 in bold mode, and that new size is sent.
                int size = progressToSize(sizeSeekBar.getProgress());
                sendSettingChangedEvent(118, size);
            }
        });

        boldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bold = true;
                updateStyleSelection();
                int size = progressToSize(sizeSeekBar.getProgress());
                sendSettingChangedEvent(118, size);
            }
        });
        updateStyleSelection();
    }

    /**
     * Linear in the current range, then truncated: in normal mode progress 50 gives 10 + 40 × 0.5
     * = 30, and in bold mode 50 + 450 × 0.5 = 275.
     */
    private int progressToSize(int progress) {
        return (int) (getMinSize() + (getMaxSize() - getMinSize()) * progress / 100f);
    }

    private int getMaxSize() {
        return bold?500:50;
    }

    private int getMinSize() {
        return bold?50:10;
    }

    /**
     * The inverse mapping: size 30 gives progress 50 in normal mode, and size 100 gives (100 − 50)
     * × 100 / 450 = 11 in bold mode.
     */
    private int sizeToProgress(float size){
        return (int) ((size - getMinSize()) * 100/ (getMaxSize() - getMinSize()));
    }

    private void updateStyleSelection(){
        if(bold){
            boldButton.setSelected(true);
            normalButton.setSelected(false);
        }else{
            boldButton.setSelected(false);
            normalButton.setSelected(true);
        }
    }

    /**
     * Uses the views, so it must run after init. Sizes above 50 switch to bold mode and sizes up
     * to 50 to normal mode, and setText sends event 117.
     */
    public void setContent(String text, int textSize){
        this.text = text;
        this.textSize = textSize;
        editText.setText(text);
        if(this.textSize > 50){
            bold = true;
            boldButton.setSelected(true);
        }else{
            bold = false;
        }
        updateStyleSelection();
        // Runs after bold has been chosen, so the matching range is used. A programmatic
        // setProgress sends no event 118.
        sizeSeekBar.setProgress(sizeToProgress(this.textSize));
    }
}
