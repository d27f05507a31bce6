package com.dalmeren.ips.model;

/**
 * Plain holder; every field is zero until the caller sets it.
 */
public class WSCutoutStrokeOptions {

    /**
     * white border line color
     */
    public int borderLineColor;


    /**
     * white border line thickness
     */
    public float borderLineThickness;

    /**
     * white border line padding
     */
    public float borderPadding;

    /**
     * border angle
     */
    public float borderAngle;

}
