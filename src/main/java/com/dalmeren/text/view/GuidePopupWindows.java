/*
 * Shows a guide as a popup covering the whole screen; tapping anywhere on it records that the
 * guide was seen through LocalData.saveRecordGuide(1) and then closes the popup.
 */
package com.dalmeren.text.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.data.LocalData;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

public class GuidePopupWindows extends BasePopupWindows {

    public GuidePopupWindows(Activity activity) {
        super(activity);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_text_record_guide, null, false);
        setContentView(contentView);

        setWidth(ScreenUtils.getScreenWidth(activity));
        setHeight(ScreenUtils.getScreenHeight(activity));

        ConstraintLayout root = contentView.findViewById(R.id.pop_root);
        // The layout is inflated with no parent, so its root loses the layout parameters it
        // declares; explicit MATCH_PARENT parameters make the root fill the screen-sized popup.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalData.get().saveRecordGuide(1);
                dismiss();
            }
        });
    }
}
