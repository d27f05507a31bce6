/*
 * On click, pauses the activity's playback and shows a yes/no PromptDialog;
 * DongHuaVideoActivity$59$1 handles the answer through this listener's activity and LineInfo.
 */
package com.dalmeren.donghua;

import android.view.View;

import com.dalmeren.component.PromptDialog;
import com.valnero.animation.data.LineInfo;

class DongHuaVideoActivity$59 implements View.OnClickListener {

    final DongHuaVideoActivity activity;
    final LineInfo info;

    DongHuaVideoActivity$59(DongHuaVideoActivity activity, LineInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        activity.pause();
        PromptDialog dialog = new PromptDialog(activity, "是否给所有字幕设置统一动画？", new DongHuaVideoActivity$59$1(this));
        // Negative is labelled 否 and positive 是, so okOrCancel arrives true for the yes button.
        dialog.setNegativeButton("否");
        dialog.setPositiveButton("是");
        dialog.show();
    }
}
