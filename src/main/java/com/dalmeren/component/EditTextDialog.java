/*
 * Shows a text-entry dialog with a title and either one button or a two-button row. Chained
 * setters store the title, button labels, hint and gravity. onCreate applies them to the views, so
 * they should be called before the first show. show then picks the layout: the single-button row
 * when a single label was set, otherwise the two-button row. Each button hands the trimmed text to
 * OnCloseListener with a confirm flag.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

@Keep
public class EditTextDialog extends Dialog implements
        android.view.View.OnClickListener {
    private String content;// 内容

    private TextView titleTxt;//标题
    private TextView submitTxt;// 确定按钮
    private TextView cancelTxt;// 取消按钮
    private TextView singleText;
    private EditText contentTxt;
    private View onelayout;
    private View twolayout;
    private String positiveName;
    private String negativeName;
    /**
     * Label for the lone button; a non-empty value also switches show to the one-button layout.
     */
    private String signleName;
    private String title;
    /**
     * Gravity applied to the input only when it is greater than zero; the default of 0 keeps the
     * layout's own gravity.
     */
    private int gravity;
    private String hint;
    private Context mContext;

    private OnCloseListener listener;

    /**
     * Uses the default dialog theme, unlike the constructors that take content, which use
     * R.style.dialog.
     */
    public EditTextDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected EditTextDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public EditTextDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }


    @Keep
    public interface OnCloseListener {
        /**
         * Gets the dialog, whether the button was a confirm (submit or single) and the trimmed
         * text.
         */
        void onClick(Dialog dialog, boolean confirm, String content);
    }

    public EditTextDialog(Context context, String content,
                          OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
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
        twolayout = findViewById(R.id.twolayout);
        onelayout.setVisibility(View.GONE);
        twolayout.setVisibility(View.VISIBLE);
        contentTxt.setText(content);
        // Places the cursor after the prefilled text; null content gives position 0.
        contentTxt.setSelection(content == null ? 0 : content.length());
        if (gravity > 0) {
            contentTxt.setGravity(gravity);
        }
        contentTxt.setHint(hint);
        // Empty or null labels keep the layout's default text, and the same holds for the title
        // below.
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

    public void setHint(String hint) {
        this.hint = hint;
    }

    public EditTextDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so an input of "  ab " reaches the listener as "ab".
        String name = contentTxt.getText().toString().trim();
        int i = v.getId();
        if (i == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false, name);
            }
            // Only cancel dismisses here; after submit or single, the listener must dismiss the
            // dialog itself if it should close.
            dismiss();

        } else if (i == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true, name);
            }

        } else if (i == R.id.single) {
            if (listener != null) {
                listener.onClick(this, true, name);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);
        setCanceledOnTouchOutside(false);
        initView();

    }

    public EditTextDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public EditTextDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public EditTextDialog setSingleButton(String signleName) {
        this.signleName = signleName;
        return this;
    }

    public EditTextDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show because onCreate, which finds these views, runs during the first
        // show.
        if (!TextUtils.isEmpty(signleName)) {
            onelayout.setVisibility(View.VISIBLE);
            twolayout.setVisibility(View.GONE);

        } else {
            onelayout.setVisibility(View.GONE);
            twolayout.setVisibility(View.VISIBLE);
        }
    }
}
