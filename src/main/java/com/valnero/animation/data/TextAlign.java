package com.valnero.animation.data;

/**
 * 文字排版 X 轴 0 左对齐 1 中间对齐 2右对齐
 *			Y 轴 0 顶部对齐 1 中间对齐 2底部对齐
 */
public class TextAlign {
	
	/**
	 * X and Y constants share the values 0 to 2, so an int alone does not say which axis it is
	 * for.
	 */
	public static final int ALIGN_X_LEFT=0;
	public static final int ALIGN_X_CENTER=1;
	public static final int ALIGN_X_RIGHT=2;
	public static final int ALIGN_Y_TOP=0;
	public static final int ALIGN_Y_CENTER=1;
	public static final int ALIGN_Y_BOTTOM=2;
	
	
}
