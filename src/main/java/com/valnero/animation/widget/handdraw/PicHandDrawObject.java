/*
 * Draws a picture element as if it were traced by hand. parseHandDrawInfo either reuses a sequence
 * saved in the PicHandDrawInfo, or loads the image, runs Canny edge detection and orders the edge
 * pixels by repeatedly jumping to the nearest unvisited one. It then sizes the draw area and
 * groups the sequence into paths. onDrawGradually reveals the image by masking it with the first
 * fraction of that sequence, then draws the hand gesture at the last revealed point.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class PicHandDrawObject extends HandDrawObject {
    private Paint mPathPaint;
    private String picPath;
    private ArrayList<Path> paths;
    private ArrayList<Point> sequencePoints;
    private int mSrcBmWidth;
    private int mSrcBmHeight;

    public PicHandDrawObject(final Context context, PicHandDrawInfo info, final HandGesture gesture) {
        super(context, info, gesture);
        init();
    }

    /**
     * 获取过缓存，防止重复解码，占内存
     */
    private Bitmap getBitmap(int width, int height) {
        // The cache key is the path plus the requested size, so a 600 by 600 request never reuses
        // a bitmap decoded at another size.
        Bitmap cachedBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(picPath, width, height);
        if (cachedBitmap == null) {
            cachedBitmap = BitmapUtils.decodeBitmap(picPath, width, height);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(cachedBitmap, picPath, width, height);
        }
        return cachedBitmap;
    }

    /**
     * Searches square rings of growing radius around tempPoint on a grid indexed [x][y]. It
     * returns the first set point found and clears it, so each point is returned only once, or
     * returns null when none remain. Each ring checks its top and bottom rows left to right, then
     * its side columns without the corners, clamped to the grid. Example: from (5,5), radius 1
     * checks x 4 to 6 at y 4 and y 6, then (4,5) and (6,5). The centre point itself is never
     * tested.
     */
    private Point getNearestPoint(boolean[][] allPoints, Point tempPoint, int width, int height) {
        if (tempPoint == null) {
            return null;
        }
        // The radius is bounded by the larger of width and height.
        for (int i = 1; i < width || i < height; i++) {
            int xMin = tempPoint.x - i >= 0 ? tempPoint.x - i : 0;
            int xMax = tempPoint.x + i < width ? tempPoint.x + i : width - 1;
            int yMin = tempPoint.y - i >= 0 ? tempPoint.y - i : 0;
            int yMax = tempPoint.y + i < height ? tempPoint.y + i : height - 1;
            for (int j = xMin; j <= xMax; j++) {
                if (allPoints[j][yMin]) {
                    allPoints[j][yMin] = false;
                    return new Point(j, yMin);
                } else if (allPoints[j][yMax]) {
                    allPoints[j][yMax] = false;
                    return new Point(j, yMax);
                }
            }
            for (int k = yMin + 1; k <= yMax - 1; k++) {
                if (allPoints[xMin][k]) {
                    allPoints[xMin][k] = false;
                    return new Point(xMin, k);
                } else if (allPoints[xMax][k]) {
                    allPoints[xMax][k] = false;
                    return new Point(xMax, k);
                }
            }
        }
        return null;
    }

    private void scalePath() {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        Path tempPath = null;
        Point lastPoint = null;
        // A point more than 5 pixels from the previous one (squared distance above 25) starts a
        // new path; otherwise it extends the current path. Each new path begins with a one-pixel
        // diagonal stub so that a lone point still has nonzero length. Example: (10,10) then
        // (13,14) gives 9+16=25 and joins; (10,10) then (16,10) gives 36 and starts a new path.
        for (int i = 0; i < sequencePoints.size(); i++) {
            Point currentPoint = sequencePoints.get(i);
            if (i == 0) {
                tempPath = new Path();
                tempPath.moveTo(currentPoint.x, currentPoint.y);
                tempPath.lineTo(currentPoint.x + 1, currentPoint.y + 1);
                paths.add(tempPath);
                lastPoint = currentPoint;
                continue;
            }
            if ((currentPoint.x - lastPoint.x) * (currentPoint.x - lastPoint.x)
                    + (currentPoint.y - lastPoint.y) * (currentPoint.y - lastPoint.y) > 25) {
                tempPath = new Path();
                tempPath.moveTo(currentPoint.x, currentPoint.y);
                tempPath.lineTo(currentPoint.x + 1, currentPoint.y + 1);
                paths.add(tempPath);
            } else {
                tempPath.lineTo(currentPoint.x, currentPoint.y);
            }
            lastPoint = currentPoint;
        }
        // Sorts the paths longest first by measured length, then keeps only the 40 longest for
        // getPathList.
        Collections.sort(paths, new Comparator<Path>() {
            @Override
            public int compare(Path o1, Path o2) {
                PathMeasure pathMeasure1 = new PathMeasure();
                pathMeasure1.setPath(o1, false);
                float length1 = pathMeasure1.getLength();
                PathMeasure pathMeasure2 = new PathMeasure();
                pathMeasure2.setPath(o2, false);
                float length2 = pathMeasure2.getLength();
                if (length1 < length2) {
                    return 1;
                } else if (length1 > length2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        if (paths.size() > 40) {
            for (int i = paths.size() - 1; i >= 40; i--) {
                paths.remove(i);
            }
        }
    }

    /**
     * The outer array length is the grid width and each column's length is its height, so the grid
     * must have at least one column. The walk starts at (0,0) and follows getNearestPoint until no
     * set points remain, consuming the grid as it goes.
     */
    private void sequencePoints(boolean[][] points) {
        mSrcBmWidth = points.length;
        mSrcBmHeight = points[0].length;
        if (sequencePoints == null) {
            sequencePoints = new ArrayList<>();
        }
        sequencePoints.clear();
        Point currentNearest = new Point(0, 0);
        while ((currentNearest = getNearestPoint(points, currentNearest, mSrcBmWidth, mSrcBmHeight)) != null) {
            sequencePoints.add(currentNearest);
        }
    }

    @Override
    protected void createFinalBitmap() {
    }

    @Override
    protected void drawGraduallyInit() {
        createFinalBitmap();
    }

    @Override
    public Bitmap getFinalBitmap() {
        return getBitmap(600, 600);
    }

    @Override
    protected String getPath() {
        return picPath;
    }

    @Override
    public List<Path> getPathList() {
        return paths;
    }

    @Override
    public float getPathScale() {
        // Maps grid and path coordinates onto the draw area; for example, a 300 wide area over a
        // 600 wide grid gives 0.5.
        return getDrawArea().width() * 1f / mSrcBmWidth;
    }

    @Override
    protected boolean isDeletable() {
        return true;
    }

    @Override
    public void onAreaChange() {
        super.onAreaChange();
        createFinalBitmap();
    }

    @Override
    protected void onDrawGradually(Canvas canvas, float percent, float alpha) {
        canvas.save();
        RectF area = getDrawArea();
        // This offscreen layer is bounded by the area, so the SRC_IN draw below combines only with
        // the mask drawn inside it, not with what is already on the canvas.
        int saveLayer = canvas.saveLayer(area.left, area.top, area.right, area.bottom, new Paint(), Canvas.ALL_SAVE_FLAG);
        canvas.translate(area.left, area.top);
        canvas.save();
        Mat mat = new Mat(mSrcBmHeight, mSrcBmWidth, CvType.CV_8UC4);
        Bitmap tempBitmap = Bitmap.createBitmap(mSrcBmWidth, mSrcBmHeight, Bitmap.Config.ARGB_8888);
        byte[] bytes = new byte[(int) mat.elemSize() * mat.cols() * mat.rows()];
        Point lastPoint = null;
        // Each revealed point sets the alpha byte (offset 3 of the four bytes in an RGBA pixel) to
        // 0xFF. All other bytes stay zero, giving a transparent mask with opaque edge pixels. The
        // loop bound is a float, so 1000 points at percent 0.25 reveal indices 0 to 249.
        for (int i = 0; i < sequencePoints.size() * percent; i++) {
            Point point = sequencePoints.get(i);
            lastPoint = point;
            bytes[(point.y * mSrcBmWidth + point.x) * (int) mat.elemSize() + 3] = (byte) 0xFF;
        }
        mat.put(0, 0, bytes);
        Utils.matToBitmap(mat, tempBitmap);
        canvas.drawBitmap(tempBitmap, new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight()),
                new RectF(0, 0, area.width(), area.height()), null);
        canvas.restore();
        mat.release();
        tempBitmap.recycle();
        Paint paint = new Paint();
        // SRC_IN keeps the picture only where the mask is opaque, so only its revealed edge pixels
        // appear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Bitmap origin = getBitmap(600, 600);
        canvas.drawBitmap(origin, new Rect(0, 0, origin.getWidth(), origin.getHeight()),
                new RectF(0, 0, area.width(), area.height()), paint);
        canvas.restoreToCount(saveLayer);
        canvas.restore();
        canvas.save();
        canvas.translate(area.left, area.top);
        // The gesture is drawn in grid coordinates under this scale, and the inverse scale is
        // passed to it along with the last revealed point.
        float scale1 = area.width() * 1.0f / mSrcBmWidth;
        canvas.scale(scale1, scale1);
        if (mHandGesture != null && lastPoint != null) {
            mHandGesture.draw(canvas, lastPoint.x, lastPoint.y, 1f / scale1);
        }
        canvas.restore();
    }

    @Override
    protected void parseHandDrawInfo() {
        super.parseHandDrawInfo();
        picPath = ((PicHandDrawInfo) mHandDrawInfo).getPath();
        Bitmap bitmap = getBitmap(600, 600);
        ArrayList<Point> tempList = ((PicHandDrawInfo) mHandDrawInfo).getSequencePoints();
        // With no saved sequence, the points are traced from the image; otherwise the saved points
        // and grid size are reused and edge detection is skipped.
        if (tempList == null || tempList.isEmpty()) {
            Mat mat = new Mat();
            Mat mat2 = new Mat();
            Mat mContour = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, mContour);
            sequencePoints = new ArrayList<>();
            Imgproc.cvtColor(mContour, mat, 0);
            // 边缘检查
            Imgproc.Canny(mat, mat2, 10, 100);
            byte[] tempByte = new byte[(int) mat2.elemSize() * mat2.cols() * mat2.rows()];
            mat2.get(0, 0, tempByte);
            // The Canny output has one byte per pixel in row-major order and is copied here into a
            // grid indexed [x][y]; any nonzero byte marks an edge pixel.
            boolean[][] points = new boolean[mat2.cols()][mat2.rows()];
            for (int i = 0; i < mat2.cols(); i++) {
                for (int j = 0; j < mat2.rows(); j++) {
                    if (tempByte[j * mat2.cols() + i] != 0) {
                        points[i][j] = true;
                    }
                }
            }
            // Orders the edge pixels, then saves the sequence and grid size into the info object,
            // so later instances built from it take the reuse branch.
            sequencePoints(points);
            ((PicHandDrawInfo) mHandDrawInfo).savePathInfo(sequencePoints,mSrcBmWidth,mSrcBmHeight);
        } else {
            sequencePoints = new ArrayList<>();
            sequencePoints.addAll(tempList);
            mSrcBmWidth=((PicHandDrawInfo) mHandDrawInfo).getBmWidth();
            mSrcBmHeight=((PicHandDrawInfo) mHandDrawInfo).getBmHeight();
        }
        mPathPaint = new Paint();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(Color.BLACK);
        mPathPaint.setStrokeWidth(1);
        float centerX = mHandDrawInfo.getCenterX();
        float centerY = mHandDrawInfo.getCenterY();
        float width = mHandDrawInfo.getWidth();
        // The height follows the bitmap's aspect ratio, and the area is centred on the info's
        // centre. For example, width 300 over a 600 by 400 bitmap gives a 300 by 200 area.
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        float width2 = width / 2;
        float height2 = height / 2;
        RectF rectF = new RectF(centerX - width2, centerY - height2, centerX + width2, centerY + height2);
        setDrawArea(rectF);
        scalePath();
    }
}
