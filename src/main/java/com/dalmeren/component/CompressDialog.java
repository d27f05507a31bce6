/*
 * Bottom dialog that shows a file's size and an estimated size after compression at a chosen
 * ratio, then reports whether to save as is or compressed. A seek bar sets the ratio, and
 * refreshTexts recomputes the three labels from fileSize and ratio whenever either changes. Each
 * save button dismisses the dialog first, then passes its choice to the listener. setFileSize may
 * be called before or after the views exist, since refreshTexts skips any label that has not been
 * found yet.
 */
package com.dalmeren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class CompressDialog extends BottomDialog {

    private View contentView;
    private CompressListener listener;
    private TextView fileSizeView;
    private TextView compressedSizeView;
    private SeekBar seekBar;//0.1倍->10%倍率,不可以再压缩
    private Button saveButton;
    private Button compressSaveButton;
    private long fileSize;
    /**
     * Fraction of the original size kept; it starts at 0.6 and the seek bar can set it from 0.1 to
     * 1.
     */
    private float ratio = 0.6f;
    private TextView progressView;
    public CompressDialog(@NonNull Context context, CompressListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    private String formatSize(long fileSize){
        // Thresholds are strict, so exactly 1048576 bytes shows as "1024.00K", and 1536 bytes
        // shows as "1.50K".
        if(fileSize > 1024 * 1024){
            return String.format("%.2f", fileSize * 1.0f / (1024 * 1024) ) + "M";        }
        else if(fileSize > 1024){
            return String.format("%.2f", fileSize * 1.0f / 1024) + "K";
        }else{
            return fileSize + "B";
        }
    }

    private void refreshTexts(){
        if(fileSizeView != null){
            fileSizeView.setText(formatSize(fileSize));
        }
        if(compressedSizeView != null){
            // Estimated size is the original size times the ratio, truncated to whole bytes; for
            // example 10000 bytes at 0.6 shows "5.86K".
            compressedSizeView.setText(formatSize((long) (fileSize * ratio)));
        }
        if(progressView != null){
            // The percentage is truncated, not rounded.
            progressView.setText((int) (ratio * 100) + "%");
        }
    }

    private void initView(){
        fileSizeView = contentView.findViewById(R.id.file_size_view);
        compressedSizeView = contentView.findViewById(R.id.compressed_file_size_view);
        seekBar = contentView.findViewById(R.id.seekBar);
        saveButton = contentView.findViewById(R.id.save);
        compressSaveButton = contentView.findViewById(R.id.compressSave);
        progressView = contentView.findViewById(R.id.progressText);
        refreshTexts();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the ratio, so progress set from code leaves the labels
                // alone.
                if(fromUser){
                    if(progress < 10){
                        progress = 10;//防止progress为0
                    }
                    // Example: progress 45 gives a ratio of 0.45; any progress below 10 is treated
                    // as 10, giving 0.1.
                    ratio = progress * 1.0f / 100;
                    refreshTexts();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //不压缩
                if(listener != null){
                    // A ratio of 0 here only fills the argument; with false it means no
                    // compression.
                    listener.onCompress(false, 0);
                }
            }
        });
        compressSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //压缩
                if(listener != null){
                    listener.onCompress(true, ratio);
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_compress, null);
        setContentView(contentView);
        initView();
    }

    /**
     * Stores the size and refreshes at once, so calling it after the dialog is shown updates the
     * labels.
     */
    public void setFileSize(long fileSize){
        this.fileSize = fileSize;
        refreshTexts();
    }

    public interface CompressListener{
        /**
         * 选择保存方式后回调
         * @param isCompressed true 需要压缩
         * @param ratio 压缩比例 0.1-1
         */
        void onCompress(boolean isCompressed, float ratio);
    }
}
