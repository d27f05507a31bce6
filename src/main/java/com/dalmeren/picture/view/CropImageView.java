/*
 * Keeps a list of crop boxes, draws each one over the picture and sends a drag to the box the
 * touch lands on. On ACTION_DOWN each box in turn reports which edge, or MOVE, it hits, and the
 * view remembers the first hit and the finger position. Each ACTION_MOVE passes the delta since
 * the last event to that box, which clamps itself and redraws. UP or CANCEL drops the box.
 */
package com.dalmeren.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer over the MosaicView of the picture edit screen that draws the crop boxes (HighlightView)
 * and lets the finger move and resize them while it is enabled.
 */
public class CropImageView extends View {

    private final List<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Box being dragged; it is null between gestures, and while it is null moves do nothing.
     */
    private HighlightView motionHighlightView;
    /**
     * GROW_* bits or MOVE returned by getHit for the current drag.
     */
    private int motionEdge;
    /**
     * Moves pass deltas, so this position is updated after each move; otherwise earlier movement
     * would be applied again.
     */
    private float lastX;
    private float lastY;
    private MosaicView mosaicView;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The picture under the boxes. */
    public void setMosaicView(MosaicView mosaicView) {
        this.mosaicView = mosaicView;
    }

    public void addHighlightView(HighlightView highlightView) {
        highlightViews.add(highlightView);
        invalidate();
    }

    public void clearHighlightViews() {
        highlightViews.clear();
        // The drag target is dropped too, or a move still in progress would keep resizing a box no
        // longer shown.
        motionHighlightView = null;
        invalidate();
    }

    /** Whether a crop box was moved or resized. */
    public boolean hasChanges() {
        for (HighlightView highlightView : highlightViews) {
            if (highlightView.hasChanges()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView highlightView : highlightViews) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When boxes overlap, the first box in list order that reports a hit takes the
                // gesture.
                for (HighlightView highlightView : highlightViews) {
                    int edge = highlightView.getHit(event.getX(), event.getY());
                    if (edge != HighlightView.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlightView = highlightView;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                }
                // Returning false when no box is hit means this view gets no further events of
                // that gesture.
                return motionHighlightView != null;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    motionHighlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionHighlightView = null;
                return true;
        }
        return false;
    }
}
