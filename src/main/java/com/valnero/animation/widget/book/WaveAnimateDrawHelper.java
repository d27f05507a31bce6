package com.valnero.animation.widget.book;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a bitmap in a space 600 units wide as a rippling sheet that fades. f = 1 draws it flat and
 * opaque; as f falls the waves grow and the sheet fades, and f = 0 leaves nothing.
 */
public class WaveAnimateDrawHelper {
    private static final int WIDTH = 30;
    private static final int HEIGHT = 30;
    private static final int COUNT = (WIDTH + 1) * (HEIGHT + 1);

    // 波纹的最大幅度
    private static final float MAX_WAVE_HEIGHT = 40;
    // 画面上的波纹个数
    private static final float WAVE_COUNT = 3;

    private final float[] verts = new float[COUNT * 2];
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public void drawBitmap(Canvas canvas, Bitmap bitmap, float f) {
        if (bitmap == null || bitmap.getWidth() == 0 || f <= 0) {
            return;
        }
        if (f > 1) {
            f = 1;
        }
        float width = 600;
        float height = bitmap.getHeight() * 600f / bitmap.getWidth();
        float amplitude = MAX_WAVE_HEIGHT * (1 - f);
        // The waves travel as they grow, so the phase follows f too.
        double phase = (1 - f) * Math.PI * 2;
        int index = 0;
        for (int i = 0; i <= HEIGHT; i++) {
            float y = height * i / HEIGHT;
            for (int j = 0; j <= WIDTH; j++) {
                float x = width * j / WIDTH;
                verts[index * 2] = x + amplitude * (float) Math.sin(2 * Math.PI * WAVE_COUNT * y / height + phase);
                verts[index * 2 + 1] = y + amplitude * (float) Math.sin(2 * Math.PI * WAVE_COUNT * x / width + phase);
                index++;
            }
        }
        paint.setAlpha((int) (255 * f));
        canvas.drawBitmapMesh(bitmap, WIDTH, HEIGHT, verts, 0, null, 0, paint);
    }
}
