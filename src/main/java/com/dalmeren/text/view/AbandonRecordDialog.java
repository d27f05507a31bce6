/*
 * Confirmation dialog with a cancel button and a confirm button. Cancel only dismisses, while
 * confirm calls the listener's onConfirm and then dismisses. The title view is found in onCreate,
 * so setTitleText() can only be used after the dialog has been created.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class AbandonRecordDialog extends BaseDialog {


    private AbandonRecordOnListener listener;
    private TextView titleView;

    /**
     * The listener is kept for the confirm button and is not checked for null.
     */
    public AbandonRecordDialog(@NonNull Context context,AbandonRecordOnListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_abandon_record);
        setMargin(51);
        titleView = findViewById(R.id.titleTv);
        findViewById(R.id.text_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.text_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss(), so it still sees the dialog showing.
                listener.onConfirm();
                dismiss();
            }
        });
    }

    public interface AbandonRecordOnListener{
        void onConfirm();
    }
}
