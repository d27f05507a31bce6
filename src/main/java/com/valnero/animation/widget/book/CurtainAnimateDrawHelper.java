/*
 * Draws a bitmap bent into a curtain-like mesh whose shape depends on a progress value f. Each
 * drawBitmap call first runs init, which rebuilds a 31 by 31 vertex grid scaled to a
 * 600-pixel-wide frame. init also builds ten control points whose heights alternate between 0 and
 * H_MAX_WAVE_HEIGHT*f, and hands them with pathMeasure to BezierUtils.measurePath. drawBitmap then
 * samples pathMeasure once per column to shift and shade every vertex, and passes verts and colors
 * to Canvas.drawBitmapMesh. All arrays are fields that each call overwrites.
 */
package com.valnero.animation.widget.book;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class CurtainAnimateDrawHelper {
    private int bitmapwidth;
    private int bitmapheight;
    /**
     * Vertex count of the mesh: (30 + 1) * (30 + 1) = 961, because drawBitmapMesh takes one vertex
     * per grid corner.
     */
    private int            COUNT;
    /**
     * Fractions of the frame width from 0 to 1 where control points sit; the gaps grow from 0.03
     * to 0.19, so points crowd toward the left edge.
     */
    float[] waveTops;
    private static int WIDTH = 30;
    private static int HEIGHT = 30;
    private int[] colors;//每个顶点的颜色值
    private PathMeasure pathMeasure;
    private float[] origs;//对原始顶点坐标值的备份
    private List<Point> points;
    private float[] pos;        //当前点的实际位置
    private float[] verts;//bitmap上面顶点的坐标
    private float[] xOffsets;  //x偏差值
    private float[] yOffsets;  //y偏差值
    private float  wavePhase;       //水平波形的相位

    // 两个控制点的偏移像素
    private static float H_MAX_WAVE_HEIGHT = 50;

    // 曲线摆动的最大幅度
    private static float V_MAX_WAVE_HEIGHT = 450;

    public CurtainAnimateDrawHelper() {

        // 初始化需要的数据
        COUNT = (WIDTH + 1) * (HEIGHT + 1);

        verts = new float[COUNT * 2];
        origs = new float[COUNT * 2];
        colors = new int[COUNT*2];
        pos = new float[2];

        // One entry per mesh column, filled from the path sample for that column and shared by
        // every row.
        xOffsets = new float[WIDTH + 1];
        yOffsets = new float[WIDTH + 1];

        waveTops = new float[]{0F, 0.03F, 0.08F, 0.15F, 0.24F, 0.36F, 0.49F, 0.64F, 0.81F, 1.0F};
    }

    /**
     * Runs on every draw, so the grid and path always match the current bitmap and f. Height keeps
     * the aspect ratio, e.g. a 1200 by 2134 bitmap gives 600 * 2134 / 1200 = 1067.
     */
    private void init(Bitmap bitmap,float f) {
        bitmapwidth = 600;
        bitmapheight =(int)(bitmap.getHeight()*600.0F/bitmap.getWidth());
        points = new ArrayList<>();
        pathMeasure = new PathMeasure();

        // 初始化需要的数据
        COUNT = (WIDTH + 1) * (HEIGHT + 1);

        verts = new float[COUNT * 2];
        origs = new float[COUNT * 2];
        int count = 0;
        for (int i = 0; i < HEIGHT + 1; i++) {
            // Row i sits at bitmapheight / 30 * i, so with height 1067 row 30 lands at 1067.
            float fy = (float) bitmapheight / HEIGHT * i;
            for (int j = 0; j < WIDTH + 1; j++) {
                float fx = (float) bitmapwidth / WIDTH * j;
                // 这里将坐标对应写入数组
                origs[count * 2] = verts[count * 2] = fx;
                origs[count * 2 + 1] = verts[count * 2 + 1] = fy;
                count += 1;
            }
        }

        // 初始化各波峰参数点
        for (int i = 0; i < waveTops.length; i++) {
            Point p = new Point();
            p.x = (int) Math.floor(bitmapwidth * waveTops[i]);
            // Even-indexed points lie at y 0 and odd ones at 50 * f, so f = 0.5 gives 25-pixel
            // peaks.
            p.y = (i % 2 == 0) ? 0 : (int)(H_MAX_WAVE_HEIGHT*f);
            points.add(p);
        }

        BezierUtils.measurePath(pathMeasure, points);


    }

    public void drawBitmap(Canvas canvas, Bitmap bitmap,float f) {
        init(bitmap,f);
        // 根据当前点的实际位置  得到对应的偏移值
        for (int i = 0; i < WIDTH + 1; i++) {
            // Samples 31 evenly spaced distances along the path, from 0 to its full length; pos
            // receives the x and y at each distance.
            pathMeasure.getPosTan(pathMeasure.getLength() * i / WIDTH, pos, null);
            xOffsets[i] = pos[0];
            yOffsets[i] = pos[1];
        }

        // 根据偏移值计算每个顶点的坐标和颜色
        int count = 0;
        for (int i = 0; i < HEIGHT + 1; i++) {
            for (int j = 0; j < WIDTH + 1; j++) {
                Math.sin((float) j / WIDTH * 5.0F * Math.PI + wavePhase);
                float offsetY = yOffsets[j];
                float offsetXStart = origs[((WIDTH + 1) * i + j) * 2]; // 波浪左侧的起点
                float offsetXEnd = bitmapwidth; // 波浪右侧的终点
                // Moves the column toward the right edge as f grows, e.g. path x 300 with f 0.5
                // gives 300 + 300 * 0.5 = 450; at f = 1 every column reaches 600.
                float offsetX = xOffsets[j] + (offsetXEnd - xOffsets[j]) * f;

                // Sway amplitude is 225 * f and its phase changes per row, so rows bend by
                // different amounts.
                float offsetY2 = V_MAX_WAVE_HEIGHT / 2 * f * (float) Math.sin((float) i / WIDTH * 1.1 * Math.PI + wavePhase);
                float  disX  = offsetXEnd - offsetX;
                // Sway is scaled by the remaining distance to the right edge, e.g. offsetX 450
                // leaves 150 / 600 = 0.25 of the sway; at the edge the sway is zero.
                verts[((WIDTH + 1) * i + j) * 2] = offsetY2 * (disX / bitmapwidth) + offsetX;
                // Every vertex in a column is pushed down by that column's path height.
                verts[((WIDTH + 1) * i + j) * 2 + 1] = origs[((WIDTH + 1) * i + j) * 2 + 1] + offsetY;
                // Brightness falls by 3 per pixel of drop and is clamped to 0..255, e.g. offsetY
                // 25 gives 180, stored as an opaque grey.
                int color = 255 - (int) (offsetY * 3);
                color = color < 0 ? 0 : color;
                color = color > 255 ? 255 : color;
                colors[count] = (0xff << 24) | (color << 16)|(color << 8)|color;
                count++;
            }
        }
        canvas.drawBitmapMesh(bitmap, WIDTH, HEIGHT, verts, 0, colors, 0, null);

    }
}
