/*
 * Fills the whole canvas with a checkerboard of 80-pixel white and light-grey squares, a common
 * backdrop for transparent image areas. Every constructor creates the two paints once, and each
 * draw reuses them.
 */
package com.dalmeren.koutu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TransparentBackgroundView extends View {

    private Paint lightPaint;
    private Paint darkPaint;

    public TransparentBackgroundView(Context context) {
        super(context);
        initPaints();
    }

    public TransparentBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TransparentBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        lightPaint = new Paint();
        lightPaint.setColor(Color.parseColor("#FFFFFF"));
        darkPaint = new Paint();
        darkPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Counts add one so that partial tiles cover the right and bottom edges. For example, a
        // 1080-wide canvas gives 1080/80+1 = 14 columns, and the last one spans 1040–1120 and is
        // clipped at 1080.
        int width = 80;
        int columnCount = canvas.getWidth() / width + 1;
        int rowCount = canvas.getHeight() / width + 1;
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                int left = width * i;
                int top = width * j;
                // Colour follows the parity of i+j: even sums are white and odd sums grey. So
                // (0,0) is white, while (1,0) and (0,1) are grey.
                if (i % 2 == 0) {
                    if (j % 2 == 0) {
                        canvas.drawRect(new RectF(left, top, left + width, top + width), lightPaint);
                    } else {
                        canvas.drawRect(new RectF(left, top, left + width, top + width), darkPaint);
                    }
                } else {
                    if (j % 2 == 1) {
                        canvas.drawRect(new RectF(left, top, left + width, top + width), lightPaint);
                    } else {
                        canvas.drawRect(new RectF(left, top, left + width, top + width), darkPaint);
                    }
                }
            }
        }

    }
}
