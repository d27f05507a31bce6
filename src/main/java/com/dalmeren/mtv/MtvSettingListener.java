/*
 * Routes setting events to the MtvActivity in its package-visible field: -1 restores the tool bar
 * and panels, and any SettingItem becomes the title style before the preview refreshes.
 */
package com.dalmeren.mtv;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;

class MtvSettingListener implements SettingChangedListener {

    MtvActivity activity;

    @Override
    public void onItemClick(int menuId, Object obj) {

        if (menuId == -1) {
            activity.showPanels();
            return;
        }

        if (obj instanceof SettingItem) {
            SettingItem settingItem = (SettingItem) obj;
            activity.titleStyle = settingItem.getValue();
            activity.refreshVideo();
        }
    }
}
