/*
 * Pairs a piece of text with an optional two-value float range.
 */
package com.valnero.animation.data;

import java.io.Serializable;

public class WordProgress implements Serializable {
    public WordProgress(String text,float[] floats) {
        this.text = text;
        // Copies the values into a new array only when exactly two are given, and leaves the range
        // null for a null array or any other length; setProgressRange stores its argument as is,
        // without this check.
        if (floats != null && floats.length == 2) {
            this.progressRange = new float[]{floats[0], floats[1]};
        }else {
            this.progressRange = null;
        }
    }

    public float[] getProgressRange() {
        return progressRange;
    }

    private float[] progressRange;
    private String text;

    public String getText() {
        return text;
    }

    public void setProgressRange(float[] progressRange) {
        this.progressRange = progressRange;
    }

    public void setText(String text) {
        this.text = text;
    }
}
