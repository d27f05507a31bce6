/*
 * Handles the answer to the prompt about giving all subtitles the same animation: it always
 * dismisses the dialog first. It then calls setLineAnimation with every line info from
 * lineInfoDrawer when confirmed, or with null when declined, and passes the chosen LineInfo in
 * both cases.
 */
package com.dalmeren.donghua;

import android.app.Dialog;

import com.dalmeren.component.PromptDialog;

class DongHuaVideoActivity$59$1 implements PromptDialog.OnCloseListener {

    final DongHuaVideoActivity$59 clickListener;

    DongHuaVideoActivity$59$1(DongHuaVideoActivity$59 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 是否给所有字幕设置统一动画
     */
    @Override
    public void onClick(Dialog dialog, boolean okOrCancel) {
        dialog.dismiss();
        if (okOrCancel) {//统一设置相同动画
            DongHuaVideoActivity activity = clickListener.activity;
            activity.setLineAnimation(activity.lineInfoDrawer.getAllLineInfos(), clickListener.info);
        } else {
            clickListener.activity.setLineAnimation(null, clickListener.info);
        }

    }
}
