/*
 * Clips the image's normal drawing to a rectangle whose corners are rounded by 6 dp, each corner
 * only while its flag is set. The setters change a flag and invalidate, and onDraw rebuilds the
 * clip path from the current size each time.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners; each corner can be switched off (thumbnail strips round only
 * the outer corners of the row).
 */
public class RoundAngleImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private boolean showLeftUp = true;
    private boolean showLeftDown = true;
    private boolean showRightUp = true;
    private boolean showRightDown = true;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setShowLeftUp(boolean show) {
        showLeftUp = show;
        invalidate();
    }

    public void setShowLeftDown(boolean show) {
        showLeftDown = show;
        invalidate();
    }

    public void setShowRightUp(boolean show) {
        showRightUp = show;
        invalidate();
    }

    public void setShowRightDown(boolean show) {
        showRightDown = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lu = showLeftUp ? radius : 0;
        float ru = showRightUp ? radius : 0;
        float rd = showRightDown ? radius : 0;
        float ld = showLeftDown ? radius : 0;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left, in that order, so a 0 pair leaves that corner square.
        path.addRoundRect(rect, new float[]{lu, lu, ru, ru, rd, rd, ld, ld}, Path.Direction.CW);
        // The clip has to be in place before super.onDraw paints the image. Restoring to the saved
        // count removes it, so later drawing on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
