/*
 * A confirmation dialog with a title, a message and either a submit/cancel pair or one single
 * button. Chained setters store texts before the first show; onCreate inflates the layout, and
 * initView copies only non-empty values, leaving layout defaults otherwise. show picks the
 * one-button layout whenever a single-button label is set and installs any stored dismiss
 * listener. Clicks are reported to OnCloseListener with a confirm flag, and only cancel dismisses
 * the dialog itself.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

@Keep
public class PromptDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;
    private String negativeName;
    private String positiveName;
    private String title;
    private String signleName;
    private OnCloseListener listener;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView titleTxt;
    private TextView contentTxt;
    /**
     * Zero, the default, keeps the layout's own gravity; only positive values are applied to the
     * message.
     */
    private int gravity;

    private TextView singleText;
    private View onelayout;
    private View twolayout;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Uses the default dialog theme, while the content constructors use R.style.dialog; with no
     * listener, only cancel has a visible effect.
     */
    public PromptDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PromptDialog(Context context, String content){
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public PromptDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected PromptDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        singleText = findViewById(R.id.single);
        singleText.setOnClickListener(this);
        onelayout = findViewById(R.id.onelayout);
        onelayout.setVisibility(View.GONE);
        twolayout = findViewById(R.id.twolayout);
        twolayout.setVisibility(View.VISIBLE);
        contentTxt.setText(content);
        // Text set after onCreate has run is not copied into the views, so setters other than
        // setSingleButton and setDismissListener must be called before the first show.
        if (gravity > 0) {
            contentTxt.setGravity(gravity);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(signleName)) {
            singleText.setText(signleName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    /**
     * Submit and single report true but leave the dialog open, so the listener must dismiss it.
     * Cancel reports false and then dismisses.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }

        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (id == R.id.single) {

            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        setCanceledOnTouchOutside(false);
        initView();
        // 设置弹出框的宽度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen, 1080 * 0.72 = 777.6, which the cast truncates to
        // 777 pixels.
        lp.width = (int) (displayMetrics.widthPixels * 0.72);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Keep
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public PromptDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public PromptDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PromptDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public PromptDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public PromptDialog setSingleButton(String signleName) {
        this.signleName = signleName;
        return this;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and only stores the text, which initView
     * puts into the layout's own title view rather than the window title.
     */
    public PromptDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * super.show runs onCreate on the first show, so the layout views exist before their
     * visibility is set here.
     */
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(signleName)) {
            onelayout.setVisibility(View.VISIBLE);
            twolayout.setVisibility(View.GONE);
        } else {
            onelayout.setVisibility(View.GONE);
            twolayout.setVisibility(View.VISIBLE);
        }
        if (onDismissListener != null)
            setOnDismissListener(onDismissListener);
    }
}
