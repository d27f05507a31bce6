/*
 * Bottom dialog offering three output sizes, of which exactly one is marked selected at any time.
 * init inflates the layout and calls initView, which finds the three option views and the save
 * view in it. Each option click moves the selection highlight and records a size. Save passes the
 * recorded size to the callback given at construction and closes the dialog.
 */
package com.dalmeren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

import rx.functions.Action1;

public class ComposeDialog extends BottomDialog {

    private View contentView;
    private Action1<Integer> resultCallback;
    private int selectedSize;
    private TextView button576;
    private TextView button720;
    private TextView button1080;
    /**
     * Remembers which option is highlighted, so the next click can clear it and keep a single
     * selection.
     */
    private View selectedView;

    public ComposeDialog(@NonNull Context context, Action1<Integer> resultCallback) {
        super(context, R.style.dialog);
        this.resultCallback = resultCallback;
    }

    private void initView(){
        button576 = contentView.findViewById(R.id.button_576);
        button720 = contentView.findViewById(R.id.button_720);
        button1080 = contentView.findViewById(R.id.button_1080);
        button576.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the earlier highlight first; it is null only before the defaults below
                // are applied.
                if(selectedView != null){
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selectedSize = 576;
            }
        });
        button720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedView != null){
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selectedSize = 720;
            }
        });
        button1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedView != null){
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                // This option records 1088, the same value used as the default below.
                selectedSize = 1088;
            }
        });

        // Default state when the dialog opens: the third option is highlighted and 1088 is the
        // value save will report.
        button576.setSelected(false);
        button720.setSelected(false);
        button1080.setSelected(true);
        selectedView = button1080;
        selectedSize = 1088;

        contentView.findViewById(R.id.saveText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the recorded size before the dialog is dismissed.
                resultCallback.call(selectedSize);
                dismiss();
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        // Must run before initView, because every findViewById there searches this inflated view.
        contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_compose, null);
        setContentView(contentView);
        initView();
    }
}
