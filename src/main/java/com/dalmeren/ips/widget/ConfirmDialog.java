/*
 * Title-and-message confirmation dialog built on CommonDialog. Its content view holds the title
 * and message, and each of the two buttons calls the matching BtnClickListener method and then
 * dismisses the dialog.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class ConfirmDialog extends CommonDialog {

    /**
     * Assigned by createContentView during the super constructor. Because it has no initializer,
     * Java keeps that value rather than resetting it to null after super() returns.
     */
    private View contentView;

    public ConfirmDialog(@NonNull Context context, boolean systemOverlay, String title, String content, String left, String right, BtnClickListener listener) {
        super(context);
        this.systemOverlay = systemOverlay;
        setClickListener(listener);
        setButtonTexts(left, right);
        // Runs last because it reads contentView and the frame's buttons, both of which exist only
        // after super().
        setTitleAndContent(title, content);

    }

    private void setTitleAndContent(String title, String content) {

        ((TextView)contentView.findViewById(R.id.tv_title)).setText(title);
        ((TextView)contentView.findViewById(R.id.tv_content)).setText(content);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null BtnClickListener must
                // be passed. The right button always passes null as extra.
                if (v.getId() == R.id.btn_left) {
                    clickListener.onLeftClick();
                    dismiss();
                } else if (v.getId() == R.id.btn_right) {
                    clickListener.onRightClick(null);
                    dismiss();
                }
            }
        };

        findViewById(R.id.btn_left).setOnClickListener(onClickListener);
        findViewById(R.id.btn_right).setOnClickListener(onClickListener);
    }

    @Override
    protected View createContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ips_dialog_confirm, null);

        return contentView;
    }
}
