/*
 * A plain mutable pair of begin and end progress values; neither the constructors nor the setters
 * check their order or bound either value.
 */
package com.valnero.animation.widget.handdraw;

public class ProgressRange {
    float beginProgress;
    float endProgress;

    public ProgressRange() {

    }

    public float getBeginProgress() {
        return beginProgress;
    }

    public float getEndProgress() {
        return endProgress;
    }

    public void setBeginProgress(float beginProgress) {
        this.beginProgress = beginProgress;
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
    }

    public ProgressRange(float beginProgress, float endProgress) {
        this.beginProgress = beginProgress;
        this.endProgress = endProgress;
    }
}
