package com.ralreno.image.ps.model;

import androidx.annotation.DrawableRes;

public class WSCutoutStrokeStyleRes {

    @DrawableRes
    public int iconRes;
    public boolean selected;
    public StrokeType strokeType;

    /**
     * iconRes must be a drawable resource id; selected sets the starting selection state.
     */
    public WSCutoutStrokeStyleRes(@DrawableRes int iconRes, StrokeType strokeType, boolean selected) {
        this.iconRes = iconRes;
        this.strokeType = strokeType;
        this.selected = selected;
    }

    public enum StrokeType {
        NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6;
    }

}
