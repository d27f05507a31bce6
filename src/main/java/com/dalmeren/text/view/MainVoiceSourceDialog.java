/*
 * Lets the user choose an audio source for text recording: record, music or video. The caller
 * supplies a SelectResultListener at construction. onCreate inflates the layout and binds the
 * three choice buttons and a close icon. Each choice calls the matching listener method and then
 * dismisses the dialog, while close only dismisses.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

@Keep
public class MainVoiceSourceDialog extends BaseDialog {

    private Button tvRecord;
    private Button tvVideo;
    private Button tvMusic;
    private ImageView tvClose;

    private SelectResultListener selectResultListener;

    /**
     * The listener is called without a null check, so it must be non-null before any choice button
     * is tapped.
     */
    public MainVoiceSourceDialog(@NonNull Context context, SelectResultListener selectResultListener) {
        super(context);
        this.selectResultListener = selectResultListener;
    }

    private void onRecordClicked(View view) {
        // The callback runs before dismiss(), so the listener is invoked while the dialog is still
        // showing.
        selectResultListener.record();
        dismiss();
    }


    private void onMusicClicked(View view) {
        selectResultListener.music();
        dismiss();
    }

    private void onVideoClicked(View view) {
        selectResultListener.video();
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_voice_source);

        tvRecord = findViewById(R.id.dialog_voice_source_record);
        tvVideo = findViewById(R.id.dialog_voice_source_video);
        tvMusic = findViewById(R.id.dialog_voice_source_music);

        tvClose = findViewById(R.id.dialog_voice_source_close);

        tvRecord.setOnClickListener(
                view -> onRecordClicked(view)
        );

        tvMusic.setOnClickListener(
                view -> onMusicClicked(view)
        );

        tvVideo.setOnClickListener(
                view -> onVideoClicked(view)
        );

        tvClose.setOnClickListener(
                view -> onCloseClicked(view)
        );


        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);

    }

    /**
     * One of the three methods is called for the tapped choice, and none is called when the dialog
     * is closed with the close icon.
     */
    @Keep
    public interface SelectResultListener {
        void record();

        void music();

        void video();
    }
}
