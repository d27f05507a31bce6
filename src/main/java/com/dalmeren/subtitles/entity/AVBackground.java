/*
 * A serializable background description: a type code from the TYPE_ constants, a value string read
 * according to that type, and a four-float crop array.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AVBackground implements Serializable {
	
	public static final int TYPE_COLOR = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_RONGTU = 3;
	//GIF动图
	public static final int TYPE_GIF = 4;
	public static final int TYPE_MV = 5;
	public static final int TYPE_FILTER = 6;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	private int type;
	/**
	 * Defaults to {0, 0, 1, 1}; the getter and setter share the array reference, so editing the
	 * returned array changes this background.
	 */
	private float[] cropRect = {0, 0, 1, 1};//裁剪位置
	//如果为颜色值，例子：#000,#ffffff,50%透明度的白色字符串为“#80ffffff”
	//如果为图片，则为图片的路径
	//如果为视频，则为视频的路径
	private String value;
	
	public float[] getCropRect() {
		return cropRect;
	}
	public void setCropRect(float[] cropRect) {
		this.cropRect = cropRect;
	}
	public AVBackground() {
	}
	
	/**
	 * Sets type and value together, like the two-argument constructor, leaving cropRect as it was.
	 */
	public void set(int type, String value) {
		this.type = type;
		this.value = value;
	}
	
	public AVBackground(int type, String value) {
		this.type = type;
		this.value = value;
	}
	
	
	
}
