/*
 * Shows a dialog with a message and either two buttons or one, reporting each button press to an
 * OnCloseListener. Most setters only store labels, gravity and the single-button name. initView
 * copies these onto the views during onCreate, which runs inside the first show, so the setters
 * must be called before that. show then picks the one-button row when a single-button name is set
 * and the two-button row otherwise.
 */
package com.dalmeren.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

/**
 * 升级提示对话框
 *
 */
@Keep
public class UpgradeDialog extends Dialog implements View.OnClickListener {

    /**
     * Told which button was pressed: false for cancel, true for confirm or the single button.
     */
    @Keep
    public interface OnCloseListener {
        /**
         * onClick
         *
         * @param dialog dialog
         * @param ok     ok
         */
        public void onClick(Dialog dialog, boolean ok);
    }

    private Context mContext;
    private TextView contentText, cancelText, okText;
    private OnCloseListener listener;
    private String content;
    /**
     * Applied to the message only when greater than zero; 0 keeps the layout's own gravity.
     */
    private int gravity;
    private String positiveName, negativeName;
    private String signleName;
    private TextView singleText;
    /**
     * Row holding the single button, shown only when a single-button name is set at the time show
     * runs.
     */
    private View onelayout;
    /**
     * Row holding the cancel and confirm buttons, used when no single-button name is set.
     */
    private View twolayout;

    /**
     * 构造方法
     *
     * @param context
     * @param content
     */
    public UpgradeDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param content
     * @param listener
     */
    public UpgradeDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    protected UpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Unlike the first two constructors, this one and the next leave content and listener
        // unset and use Dialog's default theme rather than R.style.dialog.
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public UpgradeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private void initView() {
        contentText = (TextView) findViewById(R.id.contentText);
        okText = (TextView) findViewById(R.id.okText);
        okText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);
        singleText = (TextView) findViewById(R.id.singleText);
        singleText.setOnClickListener(this);
        onelayout = findViewById(R.id.onelayout);
        // Starts in the two-button state; show switches rows after super.show has run onCreate.
        onelayout.setVisibility(View.GONE);
        twolayout = findViewById(R.id.twolayout);
        twolayout.setVisibility(View.VISIBLE);

        contentText.setText(content);

        if (gravity > 0) {
            contentText.setGravity(gravity);
        }

        // Empty or null names keep the labels defined in the layout.
        if (!TextUtils.isEmpty(positiveName))
            okText.setText(positiveName);
        if (!TextUtils.isEmpty(negativeName))
            cancelText.setText(negativeName);
        if (!TextUtils.isEmpty(signleName))
            singleText.setText(signleName);
    }

    @Override
    public void onClick(View view) {
        // Only cancel dismisses the dialog itself. Confirm and the single button leave it open, so
        // the listener must dismiss the dialog it receives if it should close.
        if (view.getId() == R.id.cancelText) {
            if (listener != null) {
                listener.onClick(this, false);
            }

            dismiss();
        } else if (view.getId() == R.id.okText) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (view.getId() == R.id.singleText) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_upgrade);
        // Touches outside do not close it; back-key cancelling is controlled separately by
        // setCancel.
        setCanceledOnTouchOutside(false);

        initView();
    }

    /**
     * Takes effect immediately, unlike the other setters, which wait for onCreate.
     */
    public UpgradeDialog setCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public UpgradeDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public UpgradeDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public UpgradeDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public UpgradeDialog setSingleButton(String name) {
        this.signleName = name;
        return this;
    }

    @Override
    public void show() {
        // mContext must be an Activity for this cast; if that activity is finishing, the dialog is
        // not shown at all.
        if (((Activity) mContext).isFinishing())
            return;

        super.show();
        // The rows exist only after super.show, which runs onCreate on first display, so the
        // visibility switch must follow it.
        if (!TextUtils.isEmpty(signleName)) {
            onelayout.setVisibility(View.VISIBLE);
            twolayout.setVisibility(View.GONE);
        } else {
            onelayout.setVisibility(View.GONE);
            twolayout.setVisibility(View.VISIBLE);
        }
    }

}
