package com.dalmeren.component.textedit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The time ruler of the caption editor, drawn down the left edge in the editor's 600-unit
 * layout: a tick every second and the time in seconds every five, scrolled with the rows.
 */
public class TimeLineView implements IDraw {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditParams params;

    public TimeLineView() {
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setTextSize(16);
    }

    public void setParams(EditParams params) {
        this.params = params;
    }

    public void drawTimeLine(Canvas canvas, float yOffset) {
        if (params == null) {
            return;
        }
        float unitsPerSecond = params.getPixelsPerSecond() * 5;
        canvas.save();
        canvas.translate(0, yOffset);
        for (int second = 0; second <= (int) params.getDuration(); second++) {
            float y = second * unitsPerSecond;
            boolean major = second % 5 == 0;
            canvas.drawLine(0, y, major ? 14 : 7, y, paint);
            if (major) {
                canvas.drawText(second + "s", 18, y + paint.getTextSize() / 3, paint);
            }
        }
        canvas.restore();
    }
}
