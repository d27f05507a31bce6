/*
 * Plain holder of one stitch item's state: its bitmap, path, repeat count, visibility, four crop
 * paddings, alpha, x and y offsets, z order and selection. Its public fields default to one copy,
 * visible, no crop, opaque, unshifted and unselected.
 */
package com.dalmeren.picture.recognize;

import android.graphics.Bitmap;

public class StitchItemInfo {
    /**
     * 图片Bitmap
     */
    public Bitmap bitmap;
    /**
     * 图片路径
     */
    public String path;
    /**
     * 重复次数
     */
    public int repeatCount=1;
    /**
     * 可见性
     */
    public boolean visible=true;
    /**
     * 左边界裁剪
     */
    public int paddingLeft=0;
    /**
     * 上边界裁剪
     */
    public int paddingTop=0;
    /**
     * 右边界裁剪
     */
    public int paddingRight=0;
    /**
     * 下边界裁剪
     */
    public int paddingBottom=0;

    /**
     * 透明度
     */
    public float alpha=1f;

    /**
     * x轴偏移
     */
    public int offsetX=0;
    /**
     * y轴偏移
     */
    public int offsetY=0;

    /**
     * z轴
     */
    public int zOrder=0;

    public boolean selected=false;

    public StitchItemInfo(){
    }

}
