/*
 * Base class for timed shapes: each subclass passes its TYPE_ constant and a lane index, checks
 * the current time with checkTimeRange before painting in draw, and may paint a standalone preview
 * in singleDraw. Both draw methods here do nothing.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;

import androidx.annotation.Keep;

import com.valnero.animation.widget.material.DrawUnit;

@Keep
public class BaseShape extends DrawUnit {

    public final static int TYPE_CIRCLE = 0;
    public final static int TYPE_LINE = 1;
    public final static int TYPE_RING = 2;
    public final static int TYPE_ROUND_RECTANGLE = 3;
    public final static int TYPE_CORNER_RECTANGLE = 4;
    /**
     * 渐变方向：从左往右
     */
    public final static int GRADIENT_COLOR_DIRECTION_X = 0;
    /**
     * 渐变方向：从上往下
     */
    public final static int GRADIENT_COLOR_DIRECTION_Y = 1;
    /**
     * 不需要渐变
     */
    public final static int GRADIENT_COLOR_DIRECTION_NONE = -1;
    /**
     * 图形类型
     */
    private int type;

    public BaseShape(int type, int laneIndex) {
        super(laneIndex);
        this.type = type;
    }

    /**
     * Both bounds are inclusive: with begin 1000 and end 2000 µs, times 1000 and 2000 both pass.
     * The outcome is also stored through setInTimeRange.
     */
    protected boolean checkTimeRange(long curTimeUs) {
        long beginTime = getBeginTimeUs();
        long endTime = getEndTimeUs();
        if (curTimeUs >= beginTime && curTimeUs <= endTime) {
            setInTimeRange(true);
            return true;
        }
        setInTimeRange(false);
        return false;
    }

    public int getType() {
        return type;
    }


    public void draw(Canvas canvas, long currentTimeUs) {
    }

    public void singleDraw(Canvas canvas) {
    }
}
