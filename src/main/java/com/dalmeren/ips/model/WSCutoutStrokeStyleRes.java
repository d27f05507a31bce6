package com.dalmeren.ips.model;

import androidx.annotation.DrawableRes;

public class WSCutoutStrokeStyleRes {

    @DrawableRes
    public int effectDrawableId;
    public boolean isSelect;
    public StrokeType strokeType;

    /**
     * effectDrawableId must be a drawable resource id; isSelect sets the starting selection state.
     */
    public WSCutoutStrokeStyleRes(@DrawableRes int effectDrawableId, StrokeType strokeType, boolean isSelect) {
        this.effectDrawableId = effectDrawableId;
        this.strokeType = strokeType;
        this.isSelect = isSelect;
    }

    public enum StrokeType {
        NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6;
    }

}
