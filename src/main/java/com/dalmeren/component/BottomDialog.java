/*
 * A base dialog pinned to the bottom of the screen at full width and content height. Each
 * constructor calls init right after the Dialog is built, so a subclass that overrides init runs
 * it before its own fields are initialized.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

@Keep
public class BottomDialog extends Dialog {
    public BottomDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BottomDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        View decorView = window.getDecorView();
        // Clears the window decor's default padding so the content reaches the screen edges.
        decorView.setPadding(0, 0, 0, 0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // No vertical offset from the bottom edge.
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }

}
