/*
 * Confirms deleting a recording file: the confirm button calls DeleteRecordFileListener.onDelete
 * and then dismisses the dialog, while cancel only dismisses.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class ShowDeleteRecordFileDialog extends BaseDialog {

    private TextView confirmView;
    private TextView cancelView;

    private DeleteRecordFileListener deleteListener;

    /**
     * The listener is used without a null check, so it must be non-null before confirm is tapped.
     */
    public ShowDeleteRecordFileDialog(@NonNull Context context, DeleteRecordFileListener deleteListener) {
        super(context);
        this.deleteListener = deleteListener;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        deleteListener.onDelete();
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_delete_record);
        setMargin(68);

        cancelView = findViewById(R.id.text_dialog_cancel);
        cancelView.setOnClickListener(
                view -> onCancelClicked(view)
        );

        confirmView = findViewById(R.id.text_dialog_confirm);
        confirmView.setOnClickListener(
                view -> onConfirmClicked(view)
        );
    }

    /**
     * Called once for each tap on confirm; cancel never calls it.
     */
    public interface DeleteRecordFileListener {
        void onDelete();
    }
}
