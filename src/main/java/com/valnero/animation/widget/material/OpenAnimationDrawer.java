/*
 * Draws a transition mask over a canvas, chosen by an integer type and driven by a progress value.
 * Every shape is first computed in a unit square from 0 to 1 and is converted to pixels by
 * percent2Size only when it is drawn. For types 1, 2 and 4 to 9 the whole canvas is filled black,
 * and then a rectangle or circle whose size follows percent is erased to transparent. Type 3
 * instead draws a single black fill whose opacity falls as percent rises. Any other type draws
 * nothing.
 */
package com.valnero.animation.widget.material;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class OpenAnimationDrawer {
    /**
     * Multiplies x values by the canvas width and y values by its height. For example, on a
     * 1080x1920 canvas the fractions (0.25, 0.5, 0.75, 1) become (270, 960, 810, 1920).
     */
    private RectF percent2Size(RectF percent, Canvas canvas) {
        float left = percent.left * canvas.getWidth();
        float top = percent.top * canvas.getHeight();
        float right = percent.right * canvas.getWidth();
        float bottom = percent.bottom * canvas.getHeight();
        return new RectF(left, top, right, bottom);
    }

    /**
     * A percent above 1 returns before anything is drawn, and a type outside 1 to 9 falls through
     * every branch, so the canvas is left untouched.
     */
    public void draw(Canvas canvas, int type, float percent) {
        if (canvas == null) return;
        if (percent > 1) return;

        // The unit square that every branch measures from, so the shape math is the same whatever
        // the canvas size.
        RectF rect = new RectF(0, 0, 1, 1);

        // 上合
        if (type == 1) {
            float topCloseLeft = rect.left;
            // The erased band is a full-width horizontal strip centred vertically, with a height
            // equal to percent. At percent 0.4 it runs from 0.3 to 0.7 and grows outward from the
            // middle.
            float topCloseTop = rect.centerY() - rect.height() * percent / 2;
            float topCloseRight = rect.right;
            float topCloseBottom = rect.centerY() + rect.height() * percent / 2;
            Paint topClosePaint = new Paint();
            topClosePaint.setColor(Color.parseColor("#000000"));
            // The fill must be drawn before the CLEAR mode is set on the same paint. If the order
            // were swapped, the first drawRect would erase the whole canvas instead of filling it.
            canvas.drawRect(percent2Size(rect, canvas), topClosePaint);
            topClosePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF topCloseRect = new RectF(topCloseLeft, topCloseTop, topCloseRight, topCloseBottom);
            canvas.drawRect(percent2Size(topCloseRect, canvas), topClosePaint);
        }
        // 左合
        else if (type == 2) {
            // Same as type 1, but turned: a full-height vertical strip centred horizontally, with
            // a width equal to percent.
            float leftCloseLeft = rect.centerX() - rect.width() * percent / 2;
            float leftCloseTop = rect.top;
            float leftCloseRight = rect.centerX() + rect.width() * percent / 2;
            float leftCloseBottom = rect.bottom;
            Paint leftClosePaint = new Paint();
            leftClosePaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), leftClosePaint);
            leftClosePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF leftCloseRect = new RectF(leftCloseLeft, leftCloseTop, leftCloseRight, leftCloseBottom);
            canvas.drawRect(percent2Size(leftCloseRect, canvas), leftClosePaint);
        }
        // 遮罩
        else if (type == 3) {
            Paint maskPaint = new Paint();
            maskPaint.setColor(Color.parseColor("#000000"));
            // Opacity is 255*(1-percent), truncated by the cast. Percent 0 gives 255 (opaque), 0.5
            // gives 127, and 1 gives 0.
            maskPaint.setAlpha((int) (255 * (1 - percent)));
            canvas.drawRect(percent2Size(rect, canvas), maskPaint);
        }
        // 右开
        else if (type == 4) {
            float rightOpenLeft = rect.left;
            float rightOpenTop = rect.top;
            // The erased strip starts at the left edge and widens to the right. At percent 0.3 it
            // covers x from 0 to 0.3.
            float rightOpenRight = rect.left + rect.width() * percent;
            float rightOpenBottom = rect.bottom;
            Paint rightOpenPaint = new Paint();
            rightOpenPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), rightOpenPaint);
            rightOpenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rightOpenRect = new RectF(rightOpenLeft, rightOpenTop, rightOpenRight, rightOpenBottom);
            canvas.drawRect(percent2Size(rightOpenRect, canvas), rightOpenPaint);
        }
        // 左开
        else if (type == 5) {
            // The erased strip starts at the right edge and widens to the left. At percent 0.3 it
            // covers x from 0.7 to 1.
            float leftOpenLeft = rect.right - rect.width() * percent;
            float leftOpenTop = rect.top;
            float leftOpenRight = rect.right;
            float leftOpenBottom = rect.bottom;
            Paint leftOpenPaint = new Paint();
            leftOpenPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), leftOpenPaint);
            leftOpenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF leftOpenRect = new RectF(leftOpenLeft, leftOpenTop, leftOpenRight, leftOpenBottom);
            canvas.drawRect(percent2Size(leftOpenRect, canvas), leftOpenPaint);
        }
        // 下开
        else if (type == 6) {
            float topOpenLeft = rect.left;
            float topOpenTop = rect.top;
            float topOpenRight = rect.right;
            // The erased strip starts at the top edge and grows downward by percent of the height.
            float topOpenBottom = rect.top + rect.height() * percent;
            Paint topOpenPaint = new Paint();
            topOpenPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), topOpenPaint);
            topOpenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF topOpenRect = new RectF(topOpenLeft, topOpenTop, topOpenRight, topOpenBottom);
            canvas.drawRect(percent2Size(topOpenRect, canvas), topOpenPaint);
        }
        // 上开
        else if (type == 7) {
            float bottomOpenLeft = rect.left;
            // The erased strip starts at the bottom edge and grows upward by percent of the
            // height.
            float bottomOpenTop = rect.bottom - rect.height() * percent;
            float bottomOpenRight = rect.right;
            float bottomOpenBottom = rect.bottom;
            Paint bottomOpenPaint = new Paint();
            bottomOpenPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), bottomOpenPaint);
            bottomOpenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF bottomOpenRect = new RectF(bottomOpenLeft, bottomOpenTop, bottomOpenRight, bottomOpenBottom);
            canvas.drawRect(percent2Size(bottomOpenRect, canvas), bottomOpenPaint);
        }
        // 中心合
        else if (type == 8) {
            // Both width and height scale by percent around the centre, so the erased rectangle
            // keeps the canvas's proportions.
            float centerCloseLeft = rect.centerX() - rect.width() * percent / 2;
            float centerCloseTop = rect.centerY() - rect.height() * percent / 2;
            float centerCloseRight = rect.centerX() + rect.width() * percent / 2;
            float centerCloseBottom = rect.centerY() + rect.height() * percent / 2;
            Paint centerOpenPaint = new Paint();
            centerOpenPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), centerOpenPaint);
            centerOpenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF centerCloseRect = new RectF(centerCloseLeft, centerCloseTop, centerCloseRight, centerCloseBottom);
            canvas.drawRect(percent2Size(centerCloseRect, canvas), centerOpenPaint);
        }
        // 圆
        else if (type == 9) {
            Paint openPaint = new Paint();
            openPaint.setColor(Color.parseColor("#000000"));
            canvas.drawRect(percent2Size(rect, canvas), openPaint);
            openPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The radius is measured from the longer side. bigEdge / 2 is integer division done
            // before the float multiply, and at percent 1 the radius reaches 0.75 of the longer
            // side. On a 1080x1920 canvas the maximum is 960*1.5 = 1440, which is more than the
            // half-diagonal of about 1101. So the circle already clears the whole canvas once
            // percent reaches about 0.77.
            int bigEdge = canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
            float radius = bigEdge / 2 * percent * 1.5f;
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, openPaint);
        }
    }
}
