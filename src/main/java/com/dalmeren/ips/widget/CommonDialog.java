/*
 * Base dialog that builds a fixed frame with a close button and two labelled buttons, into which a
 * subclass can place its own view. The constructor inflates the frame, asks createContentView for
 * a content view and adds it to rl_content. It then sizes the window to 260dp wide and
 * wrap-content high, centered. Subclasses set the button texts, a BtnClickListener and the
 * systemOverlay flag, which show() reads to pick an overlay window type.
 */
package com.dalmeren.ips.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;
import com.dalmeren.ips.utils.HPDensityUtil;

public class CommonDialog extends Dialog {

    protected BtnClickListener clickListener;
    /**
     * Read only in show(), so a subclass may set it after super() returns, as long as it does so
     * before show().
     */
    protected boolean systemOverlay;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.NoTitleCommonDialog);

        setContentView(R.layout.ips_dialog_common_config);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the frame's width and
        // takes its own height.
        int width = -1;
        int height = -2;
        // createContentView runs inside the base constructor, before the subclass constructor
        // body, and it is called twice here. Only the view returned by the second call is added.
        if (createContentView() != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            RelativeLayout relativeLayout = findViewById(R.id.rl_content);
            relativeLayout.addView(createContentView(), layoutParams);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = HPDensityUtil.dp2px(context, 260F);
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void setButtonTexts(String left, String right) {
        ((TextView)findViewById(R.id.btn_left)).setText(left);
        ((TextView)findViewById(R.id.btn_right)).setText(right);
    }

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        if (systemOverlay) {
            Window window = getWindow();
            if (window != null) {
                // TYPE_APPLICATION_OVERLAY exists from Android O on, and older versions use
                // TYPE_SYSTEM_ALERT. The type must be set before super.show() adds the window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }

        super.show();
    }

    /**
     * Hook for subclasses. Returning null means the frame gets no content view.
     */
    protected View createContentView() {
        return null;
    }

    public interface BtnClickListener {
        void onLeftClick();
        void onRightClick(Object extra);
    }
}
