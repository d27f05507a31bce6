/*
 * Asks the user to pick a media type, video or picture, and reports the choice as an int through a
 * single callback. onCreate binds two choice buttons and a close icon. A choice passes TYPE_VIDEO
 * or TYPE_PIC to the listener and then dismisses the dialog, while close dismisses with no
 * callback.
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
public class MediaTypeSelectDialog extends BaseDialog {

    private Button typeVideo;
    private Button typePic;
    private ImageView tvClose;

    /**
     * Values passed to onSelectMediaType: 0 for the video button and 1 for the picture button.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PIC = 1;
    private SelectResultListener selectResultListener;

    /**
     * The listener is used without a null check, so it must be non-null before a choice is tapped.
     */
    public MediaTypeSelectDialog(@NonNull Context context, SelectResultListener selectResultListener) {
        super(context);
        this.selectResultListener = selectResultListener;
    }

    private void onVideoClicked(View view) {
        selectResultListener.onSelectMediaType(TYPE_VIDEO);
        dismiss();
    }


    private void onPicClicked(View view) {
        selectResultListener.onSelectMediaType(TYPE_PIC);
        dismiss();
    }


    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_media_type_select);

        typeVideo = findViewById(R.id.type_video);
        typePic = findViewById(R.id.type_pic);

        tvClose = findViewById(R.id.close);

        typeVideo.setOnClickListener(
                view -> onVideoClicked(view)
        );

        typePic.setOnClickListener(
                view -> onPicClicked(view)
        );


        tvClose.setOnClickListener(
                view -> onCloseClicked(view)
        );


        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);

    }

    @Keep
    public interface SelectResultListener {
        void onSelectMediaType(int type);
    }
}
