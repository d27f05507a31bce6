/*
 * Holds a caption's placement and style: scale, centre, edge box, overall size, two colour
 * strings, rotation and multi-line alignment. The defaults describe a 400 by 400 area centred at
 * 300, 300. BookAeCaptionStyle reads these values while drawing. copy gives an instance that can
 * be edited without touching the source. Because the class is Serializable, every field must stay
 * serializable.
 */
package com.dalmeren.bookae;

import java.io.Serializable;

public class AnimationInfo implements Serializable {
	/**
	 * Scale factor applied about the caption box centre; 1.0 leaves the size unchanged.
	 */
	protected float mScale = 1.0f;
	protected float mCenterX = 300.0f;
	protected float mCenterY = 300.0f;
	protected float mLeft = 0.0f;
	protected float mTop = 0.0f;
	protected float mRight = 0.0f;
	protected float mBottom = 0.0f;
	protected float mTotalWidth = 400.0f;
	protected float mTotalHeight = 400.0f;
	protected String mChangeColor = "#FF0000";
	/**
	 * Starts empty, unlike mChangeColor, which starts as opaque red in #RRGGBB form.
	 */
	protected String mMaskColor = "";
	protected int rotateDegree;
	/**
	 * The caption style draws 0 as centred, 1 as start-aligned and 2 as end-aligned, and leaves
	 * the laid-out bounds as they are for any other value.
	 */
	protected int multiLineAlign = 0;

	/**
	 * Copies every field into a new instance; the colour strings are shared references, which is
	 * harmless because String is immutable.
	 */
	public AnimationInfo copy() {
		AnimationInfo info = new AnimationInfo();
		info.mScale = mScale;
		info.mCenterX = mCenterX;
		info.mCenterY = mCenterY;
		info.mLeft = mLeft;
		info.mTop = mTop;
		info.mRight = mRight;
		info.mBottom = mBottom;
		info.mTotalWidth = mTotalWidth;
		info.mTotalHeight = mTotalHeight;
		info.mChangeColor = mChangeColor;
		info.mMaskColor = mMaskColor;
		info.rotateDegree = rotateDegree;
		info.multiLineAlign = multiLineAlign;

		return info;
	}

	public float getBottom() {
		return mBottom;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public String getChangeColor() {
		return mChangeColor;
	}

	public float getLeft() {
		return mLeft;
	}

	public String getMaskColor() {
		return mMaskColor;
	}

	public int getMultiLineAlign() {
		return multiLineAlign;
	}

	public float getRight() {
		return mRight;
	}

	public int getRotateDegree() {
		return rotateDegree;
	}

	public float getScale() {
		return mScale;
	}

	public float getTop() {
		return mTop;
	}

	public float getTotalHeight() {
		return mTotalHeight;
	}

	public float getTotalWidth() {
		return mTotalWidth;
	}

	/**
	 * Sets only the four edges; centre, total size and scale keep their old values, so a caller
	 * moving the box must update those too.
	 */
	public void setArea(float left, float top, float right, float bottom) {
		setLeft(left);
		setTop(top);
		setRight(right);
		setBottom(bottom);
	}

	public void setBottom(float mBottom) {
		this.mBottom = mBottom;
	}

	public void setCenterX(float mCenterX) {
		this.mCenterX = mCenterX;
	}

	public void setCenterY(float mCenterY) {
		this.mCenterY = mCenterY;
	}

	public void setChangeColor(String mChangeColor) {
		this.mChangeColor = mChangeColor;
	}

	public void setLeft(float mLeft) {
		this.mLeft = mLeft;
	}

	public void setMaskColor(String mMaskColor) {
		this.mMaskColor = mMaskColor;
	}

	public void setMultiLineAlign(int multiLineAlign) {
		this.multiLineAlign = multiLineAlign;
	}

	public void setRight(float mRight) {
		this.mRight = mRight;
	}

	public void setRotateDegree(int rotateDegree) {
		this.rotateDegree = rotateDegree;
	}

	public void setScale(float mScale) {
		this.mScale = mScale;
	}

	public void setTop(float mTop) {
		this.mTop = mTop;
	}

	public void setTotalHeight(float mTotalHeight) {
		this.mTotalHeight = mTotalHeight;
	}

	public void setTotalWidth(float mTotalWidth) {
		this.mTotalWidth = mTotalWidth;
	}
}
