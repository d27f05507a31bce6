/*
 * Describes an arc for text to follow, kept as an oval's bounds plus start and sweep angles in
 * degrees. getPath builds a fresh Path from these on each call.
 */
package com.valnero.animation.widget.material.path;

import android.graphics.Path;
import android.graphics.RectF;

public class ArcTextPath extends TextPath {

    /**
     * Kept as four floats rather than the RectF passed in, so later changes to the caller's RectF
     * do not move this arc. getOval returns a new copy each time.
     */
    private float ovalLeft;
    private float ovalTop;
    private float ovalRight;
    private float ovalBottom;

    private float startAngle;
    private float sweepAngle;

    public ArcTextPath(RectF oval, float startAngle, float sweepAngle) {
        super(TYPE_ARC);
        setOval(oval);
        setStartAngle(startAngle);
        setSweepAngle(sweepAngle);
    }

    public RectF getOval() {
        return new RectF(ovalLeft, ovalTop, ovalRight, ovalBottom);
    }

    @Override
    public Path getPath() {
        Path path = new Path();
        RectF oval = getOval();
        path.addArc(oval, startAngle, sweepAngle);
        return path;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setOval(RectF oval) {
        this.ovalLeft = oval.left;
        this.ovalTop = oval.top;
        this.ovalRight = oval.right;
        this.ovalBottom = oval.bottom;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }
}
