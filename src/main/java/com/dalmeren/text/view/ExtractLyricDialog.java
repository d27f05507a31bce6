/*
 * Shows a bottom dialog asking whether lyrics should be taken from a video or from music. Picking
 * either calls the matching method on the listener passed to the constructor and then dismisses;
 * the close icon only dismisses.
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
public class ExtractLyricDialog extends BaseDialog {

    /**
     * The listener is called without a null check, so it must not be null.
     */
    public ExtractLyricDialog(@NonNull Context context,SelectResultListener selectResultListener) {
        super(context);
        this.selectResultListener=selectResultListener;
    }

    private ImageView tvClose;

    private SelectResultListener selectResultListener;


    /**
     * The listener is told first and the dialog closes afterwards; onMusicSourceClick follows the
     * same order.
     */
    private void onVideoSourceClick(View v) {
        selectResultListener.video();
        this.dismiss();
    }

    private void onMusicSourceClick(View v) {
        selectResultListener.music();
        this.dismiss();
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private Button tvVideo;
    private Button tvMusic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_extract_lyric);
        tvVideo=(Button)findViewById(R.id.dialog_lyric_source_video);
        tvMusic=(Button)findViewById(R.id.dialog_lyric_source_music);
        tvClose=(ImageView)findViewById(R.id.dialog_voice_source_close);
        // Each button forwards to its own private handler, so the three click paths stay separate.
        tvVideo.setOnClickListener(v->onVideoSourceClick(v));
        tvMusic.setOnClickListener(v->onMusicSourceClick(v));
        tvClose.setOnClickListener(v->onCloseClick(v));

        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);
    }

    @Keep
    public interface SelectResultListener {
        void video();
        void music();
    }
}
