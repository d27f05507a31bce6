package com.dalmeren.text.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Untitled dialog on a transparent window, so the layout draws its own background. Subclasses
 * call super.onCreate, set their layout and then shape the window with the setters, which apply
 * at once.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAnimStyle(int animStyle) {
        getWindow().setWindowAnimations(animStyle);
    }

    public void setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
    }

    /**
     * The dialog spans the screen width less margin dp on each side.
     */
    public void setMargin(int margin) {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int marginPx = (int) (margin * getContext().getResources().getDisplayMetrics().density);
        getWindow().setLayout(width - 2 * marginPx, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setOutCancel(boolean outCancel) {
        setCanceledOnTouchOutside(outCancel);
    }

    /**
     * true docks the dialog full width at the bottom of the screen.
     */
    public void setShowBottom(boolean showBottom) {
        if (showBottom) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
