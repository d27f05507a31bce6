/*
 * Holds the state used to draw one animated item: a destination rectangle, an optional Matrix, a
 * rotation in whole degrees, a scale, an x/y offset pair, a second "base" set of degree, scale and
 * offset, and a progress value. Getters and setters pass references through unchanged, so callers
 * share the RectF, Matrix and arrays they pass in or read back. copy() is the only way to get an
 * independent instance.
 */
package com.valnero.animation;

import android.graphics.Matrix;
import android.graphics.RectF;

public class AnimationDrawConfig {

    private RectF mDestRect;
    private Matrix mMatrix;
    private int mDegree;
    private float mScale;
    private int mBaseDegree;
    private float mBaseScale;
    /**
     * Read as a pair, index 0 then index 1; copy() reads only these two slots, so an array set
     * here needs at least two elements.
     */
    private float[] mOffsetXY;
    private float[] mBaseOffsetXY;
    private float mProgress;

    public AnimationDrawConfig(RectF destRect, Matrix matrix) {
        mDestRect = destRect;
        mMatrix = matrix;
    }

    /**
     * Builds a new RectF and new two-element arrays, so edits to the copy do not reach this
     * instance; the Matrix is not carried over and stays null in the copy, and a null offset array
     * stays null.
     */
    public AnimationDrawConfig copy() {
        AnimationDrawConfig animationDrawConfig = new AnimationDrawConfig(new RectF(mDestRect.left, mDestRect.top
                , mDestRect.right, mDestRect.bottom), null);
        animationDrawConfig.setDegree(this.mDegree);
        animationDrawConfig.setBaseDegree(this.mBaseDegree);

        animationDrawConfig.setScale(this.mScale);
        animationDrawConfig.setBaseScale(this.mBaseScale);

        if (mOffsetXY != null) {
            animationDrawConfig.setOffsetXY(new float[]{this.mOffsetXY[0], this.mOffsetXY[1]});
        }

        if (mBaseOffsetXY != null) {
            animationDrawConfig.setBaseOffsetXY(new float[]{this.mBaseOffsetXY[0], this.mBaseOffsetXY[1]});
        }

        animationDrawConfig.setProgress(this.mProgress);

        return animationDrawConfig;
    }

    public int getBaseDegree() {
        return mBaseDegree;
    }

    public float[] getBaseOffsetXY() {
        return mBaseOffsetXY;
    }

    public float getBaseScale() {
        return mBaseScale;
    }

    public int getDegree() {
        return mDegree;
    }

    public RectF getDestRect() {
        return mDestRect;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public float[] getOffsetXY() {
        return mOffsetXY;
    }

    public float getProgress() {
        return mProgress;
    }

    public float getScale() {
        return mScale;
    }

    public void setBaseDegree(int baseDegree) {
        mBaseDegree = baseDegree;
    }

    public void setBaseOffsetXY(float[] baseOffsetXY) {
        mBaseOffsetXY = baseOffsetXY;
    }

    public void setBaseScale(float baseScale) {
        mBaseScale = baseScale;
    }

    public void setDegree(int degree) {
        mDegree = degree;
    }

    public void setDestRect(RectF destRect) {
        mDestRect = destRect;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    public void setOffsetXY(float[] offsetXY) {
        mOffsetXY = offsetXY;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public void setScale(float scale) {
        mScale = scale;
    }
}
