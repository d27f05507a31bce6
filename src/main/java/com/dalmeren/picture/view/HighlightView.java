package com.dalmeren.picture.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box drawn by CropImageView: the area outside it is dimmed, and it can be moved or
 * resized by its edges within the bounds it was set up with (the shown picture).
 */
public class HighlightView {

    static final int GROW_NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 32;

    private final View context;
    private Rect imageRect;
    private RectF bounds;
    private RectF cropRect;
    private RectF initialRect;
    private boolean maintainAspectRatio;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outsidePaint = new Paint();

    public HighlightView(View context) {
        this.context = context;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        outsidePaint.setColor(0x88000000);
    }

    /**
     * imageRect is the area the crop view covers, cropRect the starting box, which is also the
     * furthest the box may grow.
     */
    public void setup(Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.initialRect = new RectF(cropRect);
        this.bounds = new RectF(cropRect);
        this.maintainAspectRatio = maintainAspectRatio;
    }

    /** The box in the crop view's pixels. */
    public Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    boolean hasChanges() {
        return !cropRect.equals(initialRect);
    }

    void draw(Canvas canvas) {
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, context.getWidth(), context.getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, outsidePaint);
        canvas.drawRect(cropRect, outlinePaint);
    }

    /** Which edges (GROW_*) or MOVE a touch at x, y takes; GROW_NONE outside the box. */
    int getHit(float x, float y) {
        float slop = 24 * context.getResources().getDisplayMetrics().density;
        boolean verticalCheck = y >= cropRect.top - slop && y < cropRect.bottom + slop;
        boolean horizCheck = x >= cropRect.left - slop && x < cropRect.right + slop;
        int edges = GROW_NONE;
        if (Math.abs(cropRect.left - x) < slop && verticalCheck) {
            edges |= GROW_LEFT;
        }
        if (Math.abs(cropRect.right - x) < slop && verticalCheck) {
            edges |= GROW_RIGHT;
        }
        if (Math.abs(cropRect.top - y) < slop && horizCheck) {
            edges |= GROW_TOP;
        }
        if (Math.abs(cropRect.bottom - y) < slop && horizCheck) {
            edges |= GROW_BOTTOM;
        }
        if (edges == GROW_NONE && cropRect.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    /** Moves the edges in hit by dx, dy, keeping the box inside its bounds and not too small. */
    void handleMotion(int hit, float dx, float dy) {
        if (hit == MOVE) {
            dx = Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, dx));
            dy = Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        } else {
            float min = 48 * context.getResources().getDisplayMetrics().density;
            if (maintainAspectRatio && (hit & (GROW_LEFT | GROW_RIGHT)) != 0 && (hit & (GROW_TOP | GROW_BOTTOM)) != 0) {
                dy = dx * cropRect.height() / cropRect.width() * ((hit & GROW_LEFT) != 0 == ((hit & GROW_TOP) != 0) ? 1 : -1);
            }
            if ((hit & GROW_LEFT) != 0) {
                cropRect.left = Math.max(bounds.left, Math.min(cropRect.right - min, cropRect.left + dx));
            }
            if ((hit & GROW_RIGHT) != 0) {
                cropRect.right = Math.min(bounds.right, Math.max(cropRect.left + min, cropRect.right + dx));
            }
            if ((hit & GROW_TOP) != 0) {
                cropRect.top = Math.max(bounds.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
            }
            if ((hit & GROW_BOTTOM) != 0) {
                cropRect.bottom = Math.min(bounds.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
            }
        }
        context.invalidate();
    }
}
