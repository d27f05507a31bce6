/*
 * Recording progress dialog that shows the elapsed time, the maximum time, a progress bar and a
 * RecordFtView number. All views are looked up in onCreate, so setProgress, setRecordTime and
 * setMaxRecordTime need the dialog to be created first. setNum can be called earlier.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;
import com.dalmeren.view.RecordFtView;

public class VideoChangeSoundRecordDialog extends BaseDialog {

    private TextView recordTimeText;
    private TextView totalTimeText;
    private ProgressBar progressBar;
    private RecordFtView recordView;

    /**
     * Holds a number given to setNum before the views exist; onCreate pushes it into recordView,
     * passing 0 if setNum was never called.
     */
    private int pendingNum;

    public VideoChangeSoundRecordDialog(@NonNull Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setNum(int num) {
        if (recordView != null) {
            recordView.setNum(num);
        } else {
            pendingNum = num;
        }
    }

    public void setRecordTime(String time) {
        recordTimeText.setText(time);
    }

    public void setMaxRecordTime(int totalSeconds) {
        // A maximum of 30 is shown as "30 s".
        totalTimeText.setText(String.format("%d s", totalSeconds));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_view);

        recordTimeText = findViewById(R.id.record_time_tv);
        totalTimeText = findViewById(R.id.total_time_tv);
        progressBar = findViewById(R.id.record_progressbar);
        recordView = findViewById(R.id.recordFtView);
        setDimAmount(0);
        recordView.setNum(pendingNum);
    }
}
