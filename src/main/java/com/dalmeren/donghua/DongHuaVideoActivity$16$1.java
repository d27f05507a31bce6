/*
 * Receives volume changes from the dubbing volume dialog opened by DongHuaVideoActivity$16; it
 * stores each value on that listener's unit and also sends it to MusicPlayer when that exact
 * instance is the activity's currentPeiYin.
 */
package com.dalmeren.donghua;

import com.dalmeren.component.player.MusicPlayer;

class DongHuaVideoActivity$16$1 implements DongHuaVideoActivity.VolumeChangeListener {

    final DongHuaVideoActivity$16 clickListener;

    DongHuaVideoActivity$16$1(DongHuaVideoActivity$16 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 改变配音音量
     */
    @Override
    public void onVolumeChanged(float volume) {
        clickListener.unit.setVolume(volume);
        if (clickListener.unit == clickListener.activity.currentPeiYin) {
            MusicPlayer.get().changeVolume(volume);
        }

    }

}
