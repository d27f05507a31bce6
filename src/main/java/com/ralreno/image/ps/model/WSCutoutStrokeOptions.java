package com.ralreno.image.ps.model;

/**
 * 抠图边界设置信息
 */
public class WSCutoutStrokeOptions {

    /**
     * 宽度
     */
    public float width;
    /**
     * 镂空
     */
    public float softness;
    /**
     * 透明度
     */
    public float alpha;
    /**
     * 样式
     */
    public int style;

}
