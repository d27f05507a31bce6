/*
 * Shows a bottom sheet that offers to stitch or edit pictures. init inflates the layout and wires
 * its three buttons to onClick. onClick reports the choice to the callback, 0 for stitch and 1 for
 * edit, and then dismisses the sheet for every button, close included. The getters look views up
 * in the inflated layout, so they only work once init has run.
 */
package com.dalmeren.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.component.BottomDialog;
import com.dalmeren.ui.R;

import rx.functions.Action1;

/**
 * 图片编辑面板.
 */
public class PictureStyleDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Can be null; the sheet then just closes without reporting a choice.
     */
    private Action1<Integer> callback;

    public PictureStyleDialog(@NonNull Context context, Action1<Integer> callback) {
        super(context, R.style.dialog);
        this.callback = callback;
    }

    private View dialogView;

    /**
     * dialogView is set only in init, so calling this earlier fails.
     */
    public TextView getStitchButton() {
        TextView stitchButton = (TextView)dialogView.findViewById(
                R.id.pictureStitch);
        return stitchButton;
    }

    public TextView getEditButton() {
        TextView editButton = (TextView)dialogView.findViewById(
                R.id.pictureEdit);
        return editButton;
    }

    public TextView getTitleView() {
        TextView title = (TextView)dialogView.findViewById(
                R.id.pictureTitle);
        return title;
    }

    @Override
    protected void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_picture_edit_style,null);
        setContentView(dialogView);

        this.dialogView = dialogView;

        TextView stitchBtn = dialogView.findViewById(R.id.pictureStitch);
        TextView editBtn = dialogView.findViewById(R.id.pictureEdit);
        View closeBtn = dialogView.findViewById(R.id.closeBtn);

        stitchBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pictureStitch) {
            if (callback != null) {
                callback.call(0);
            }
        } else if (v.getId() == R.id.pictureEdit) {
            if (callback != null) {
                callback.call(1);
            }
        }
        // Reached for every click, so close, stitch and edit all end the sheet.
        dismiss();
    }
}
