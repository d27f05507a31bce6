/*
 * Bottom-anchored dialog for picking a GIF source: the video and album buttons each call the
 * matching SelectResultListener method and then dismiss, while the close icon only dismisses. The
 * listener comes from the constructor and must be non-null before either button is tapped.
 */
package com.dalmeren.gif;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

@Keep
public class MakeGifDialog extends BaseDialog {

    private Button     tvVideo;
    private Button     tvAlbum;
    private ImageView tvClose;
    private SelectResultListener selectResultListener;

    public MakeGifDialog(@NonNull Context context, SelectResultListener listener) {
        super(context);
        selectResultListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gif_make);

        tvVideo =  findViewById(R.id.dialog_gif_source_video);
        tvAlbum = findViewById(R.id.dialog_gif_source_album);
        tvClose = findViewById(R.id.dialog_voice_source_close);

        tvVideo.setOnClickListener(v -> onVideoClick(v));
        tvAlbum.setOnClickListener(v -> onAlbumClick(v));
        tvClose.setOnClickListener(v -> onCloseClick(v));


        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);
    }

    private void onVideoClick(View view) {
        // The listener runs before dismiss(), so its work starts while the dialog is still on
        // screen.
        selectResultListener.video();
        dismiss();
    }

    private void onAlbumClick(View view) {
        selectResultListener.album();
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Callbacks for the two sources; closing with the close icon calls neither.
     */
    @Keep
    public interface SelectResultListener {
        void album();

        void video();
    }
}
