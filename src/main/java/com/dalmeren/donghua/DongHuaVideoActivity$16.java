/*
 * Click listener bound to one dubbing unit: it opens the activity's volume dialog preset to the
 * unit's current volume, with a DongHuaVideoActivity$16$1 that writes each change back to this
 * same unit.
 */
package com.dalmeren.donghua;

import android.view.View;

import com.valnero.animation.widget.material.PeiYinDrawUnit;

class DongHuaVideoActivity$16 implements View.OnClickListener {

    final DongHuaVideoActivity activity;
    final PeiYinDrawUnit unit;

    DongHuaVideoActivity$16(DongHuaVideoActivity activity, PeiYinDrawUnit unit) {
        this.activity = activity;
        this.unit = unit;
    }

    /**
     * 配音音量
     */
    @Override
    public void onClick(View view) {
        activity.showVolumeDialog("配音音量", unit.getVolume(), new DongHuaVideoActivity$16$1(this));
    }

}
