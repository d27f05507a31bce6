/*
 * Applies text entered in an EditTextDialog to the activity's watermark. When the flag is true,
 * text of up to six characters is stored and previewed, while longer text only gets a toast.
 */
package com.dalmeren.logo;

import android.app.Dialog;

import com.dalmeren.component.EditTextDialog;

//修改水印文字
class WatermarkTextCloseListener implements EditTextDialog.OnCloseListener {
    LogoSettingsActivity activity;

    @Override
    public void onClick(Dialog dialog, boolean isCancel, String text) {
        if (isCancel) {
            // Returning before dismiss keeps the dialog open so the text can be corrected.
            if (text.length() > 6) {
                activity.showToast("文字水印长度不能大于6个字符，请重新设置~");
                return;
            }
            activity.logoSetting.setText(text);
            activity.refreshView();
        }
        dialog.dismiss();
    }
}
