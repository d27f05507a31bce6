package com.dalmeren.component;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The picture source choice (local file or camera) of FaceHeaderSelectDialog, for a listener
 * that handles only the choices it needs.
 */
public class SelectPicDialog extends FaceHeaderSelectDialog {

    public interface SelectListener extends OptionSelectListener {
        @Override
        default void onLocalSelected() {
        }

        @Override
        default void onCameraSelected() {
        }
    }

    public SelectPicDialog(@NonNull Context context, SelectListener listener) {
        super(context, listener);
    }
}
