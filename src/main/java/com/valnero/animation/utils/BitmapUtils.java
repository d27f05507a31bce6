/*
 * Static helpers that decode, crop, scale, recolour and save bitmaps, and render SVG paths into
 * bitmaps. Both decodeBitmap overloads follow one pattern: a bounds-only decode fills outWidth and
 * outHeight, calculateInSampleSize picks a power-of-two reduction, and a second decode produces
 * the pixels. The file overload then rotates the result by the EXIF angle from getBitmapDegree.
 * getSvgBitmap loads an SVG through SvgUtils, sizes the bitmap from its view box, and uses
 * getOffset and fillAfter to centre the drawn paths. File reads and writes through OpenCV go
 * through Mat conversions.
 */
package com.valnero.animation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.TypedValue;

import com.valnero.animation.widget.handdraw.SvgUtils;

import java.io.IOException;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class BitmapUtils {

    /**
     * 对bitmap alpha值进行反转（255 - alpha），RGB不变
     */
    public static Bitmap alphaInvert(Bitmap bitmap) {
        // A null or zero-sized input gives null instead of creating an empty bitmap.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Each of the red, green and blue rows copies its own channel unchanged. The alpha row
        // computes 255 minus alpha, so alpha 200 becomes 55 and alpha 0 becomes 255.
        float[] f = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
            1, 0, 0, 0, 0, 0, -1, 255,};
        ColorMatrix matrix = new ColorMatrix(f);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The result is 1 when the image is no larger than the request on either axis. For a 4000×3000
     * image and a 1000×1000 request, the halves are 2000×1500. A scale of 1 passes the test and
     * becomes 2, and at 2 the height check fails (750 < 1000), so 2 is returned and the decode is
     * 2000×1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int scale = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / scale) >= reqHeight
                    && (halfWidth / scale) >= reqWidth) {
                scale *= 2;
            }
        }
        return scale;
    }

    /**
     * A null or empty colour string falls back to opaque red. Color.parseColor throws
     * IllegalArgumentException when a string cannot be parsed.
     */
    public static Bitmap createBitmapFromColor(int width, int height,String backgroundColor) {
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if(!TextUtils.isEmpty(backgroundColor)){
            int colorSelect = Color.parseColor(backgroundColor);
            bitmap.eraseColor(colorSelect);
        }else{
            bitmap.eraseColor(Color.parseColor("#FF0000"));
        }

        return bitmap;
    }

    /**
     * The target size uses each axis's own factor, but the source is drawn from the top-left with
     * the larger factor on both axes, so whatever passes the target edge is cut off. For a 100×100
     * source with hScale 0.5 and vScale 0.8, the target is 50×80 and the image is drawn at 80×80,
     * so the right 30 pixels are lost.
     */
    public static Bitmap cropBitmap(Bitmap originBitmap, float hScale, float vScale) {
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        Bitmap targetBitmap = Bitmap.createBitmap((int) (width * hScale), (int) (height * vScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect rect = new Rect(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
        float scale = hScale > vScale ? hScale : vScale;
        int startX = (int) (width * scale);
        int endY = (int) (height * scale);
        canvas.drawBitmap(originBitmap, rect, new RectF(0, 0, startX, endY), null);
        return targetBitmap;
    }

    public static Bitmap decodeBitmap(Context context, int drawId, int reqWidth, int reqHeight) {
        final TypedValue value = new TypedValue();
        try {
            // The raw resource is opened and closed only to fill value.density, which then becomes
            // inTargetDensity for the decode.
            context.getResources().openRawResource(drawId, value).close();
        } catch (IOException e) {
        }
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // returns no pixels; those sizes are what calculateInSampleSize reads.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), drawId, opts);
        // 计算 inSampleSize
        opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawId, opts);
        return bitmap;
    }

    /**
     * Nothing is drawn when pathStr is empty. Translating by the negated offset moves the centre
     * of the paths' bounds onto the canvas centre before drawSvgAfter paints.
     */
    private static void fillAfter(Canvas canvas, String pathStr, SvgUtils svgUtils, float[] offset, float w, float h) {
        if (!TextUtils.isEmpty(pathStr)) {
            canvas.save();
            float translateX = -offset[0];
            float translateY = -offset[1];
            canvas.translate(translateX, translateY);
            svgUtils.drawSvgAfter(canvas, (int) w, (int) h);
            canvas.restore();
        }
    }

    /**
     * Only the three plain rotation tags map to an angle. Every other orientation, and any
     * IOException while reading, gives 0.
     */
    public static int getBitmapDegree(String filePath) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        }
        return degree;
    }

    /**
     * The union of all path bounds is taken at the w×h viewport, and the offset is its centre
     * minus the viewport centre, with w / 2 and h / 2 in integer division. Bounds spanning 10 to
     * 90 in a 100-wide viewport give an x offset of 50 − 50 = 0. An empty path list gives {0, 0}.
     */
    private static float[] getOffset(SvgUtils svgUtils, int w, int h) {
        float xOffset = 0f;
        float yOffset = 0f;
        List<SvgUtils.SvgPath> paths = svgUtils.getPathsForViewport(w, h);
        float minX = 0f;
        float cX = 0f;
        float minY = 0f;
        float cY = 0f;
        for (int i = 0; i < paths.size(); i++) {
            Path path = paths.get(i).path;
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            // The first path seeds the extremes, so the initial zeros never widen the union.
            if (i == 0) {
                minX = bounds.left;
                minY = bounds.top;
                cX = bounds.right;
                cY = bounds.bottom;
            } else {
                if (bounds.left < minX) {
                    minX = bounds.left;
                }
                if (bounds.top < minY) {
                    minY = bounds.top;
                }
                if (bounds.right > cX) {
                    cX = bounds.right;
                }
                if (bounds.bottom > cY) {
                    cY = bounds.bottom;
                }
            }

        }
        if (!paths.isEmpty()) {
            xOffset = (minX + cX) / 2 - w / 2;
            yOffset = (minY + cY) / 2 - h / 2;
        }
        float[] offset = {xOffset, yOffset};
        return offset;
    }

    public static Bitmap getSvgBitmap(String pathStr, float newWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SvgUtils svgUtils = new SvgUtils(paint);
        svgUtils.load(pathStr);
        RectF viewBox = svgUtils.getViewBox();
        float width = viewBox.width();
        float height = viewBox.height();
        // The height keeps the view box's aspect ratio, so a 200×100 view box with newWidth 400
        // gives a height of 200.
        float newHeight = height * newWidth / width;
        // The offset uses the same truncated integer size as the bitmap, so the centring matches
        // the drawn area.
        float[] offset = getOffset(svgUtils, (int) (newWidth), (int) newHeight);
        Bitmap bitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        fillAfter(canvas, pathStr, svgUtils, offset, newWidth, newHeight);
        canvas.restore();
        return bitmap;
    }

    /**
     * This only loads the SVG and returns its view box, without rendering anything.
     */
    public static RectF getSvgBox(String pathStr) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SvgUtils svgUtils = new SvgUtils(paint);
        svgUtils.load(pathStr);
        RectF viewBox = svgUtils.getViewBox();
        return viewBox;
    }

    public static Bitmap readAsBitmap(String pathStr) {
        // IMREAD_UNCHANGED keeps the file's channel count, including alpha, before matToBitmap
        // converts the Mat into the ARGB_8888 bitmap.
        Mat mat = Imgcodecs.imread(pathStr, Imgcodecs.IMREAD_UNCHANGED);
        Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * It returns false for an empty path or a null bitmap and otherwise returns imwrite's result.
     * OpenCV picks the output format from the path's extension.
     */
    public static boolean saveAsPngFile(String pathStr, Bitmap bitmap) {
        if (TextUtils.isEmpty(pathStr) || bitmap == null) {
            return false;
        }
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        return Imgcodecs.imwrite(pathStr, mat);
    }

    /**
     * Both axes are scaled by the same factor and truncated to whole pixels. The false argument
     * turns off bilinear filtering.
     */
    public static Bitmap scaleBitmap(Bitmap childBitmap, float scaleWidth) {
        Bitmap bitmap = Bitmap.createScaledBitmap(childBitmap,
            (int) (childBitmap.getWidth() * scaleWidth),
            (int) (childBitmap.getHeight() * scaleWidth), false);
        return bitmap;
    }

    /**
     * crop holds fractions of the decoded size. For a 1000×800 image, crop (0.1, 0.25, 0.6, 0.75)
     * gives a 500×400 target copied from source rect (100, 200, 600, 600).
     */
    public static Bitmap cropBitmap(String path, RectF crop) {
        Bitmap originBitmap = BitmapFactory.decodeFile(path);
        float width = originBitmap.getWidth() * crop.width();
        float height = originBitmap.getHeight() * crop.height();
        Bitmap targetBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect rect = new Rect((int) (originBitmap.getWidth() * crop.left), (int) (originBitmap.getHeight() * crop.top),
            (int) (originBitmap.getWidth() * crop.right), (int) (originBitmap.getHeight() * crop.bottom));
        canvas.drawBitmap(originBitmap, rect, new RectF(0, 0, width, height), null);
        return targetBitmap;
    }


    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // 计算 inSampleSize
        opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
        opts.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, opts);
        // Only 90 and 270 enter the rotation branch; any other angle returns the decoded bitmap as
        // it is.
        int degree = getBitmapDegree(path);
        if (degree == 90 || degree == 270) {
            int height = source.getHeight();
            int width = source.getWidth();
            // A quarter turn swaps the dimensions, so the new bitmap is height×width.
            Bitmap rotateBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rotateBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.rotate(degree, canvas.getWidth() / 2, canvas.getHeight() / 2);
            // The source is placed so that its centre sits on the new canvas centre, and the
            // rotation about that centre then fills the canvas. For a 400×300 source, the canvas
            // is 300×400, newLeft = 150 − 200 = −50 and newTop = 200 − 150 = 50. The rect (−50,
            // 50, 350, 350) is centred at (150, 200), which is the canvas centre.
            float newLeft = (float) (height / 2 - width / 2);
            float newTop = (float) (width / 2 - height / 2);
            float newRight = newLeft + source.getWidth();
            float newBottom = newTop + source.getHeight();
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new RectF(newLeft, newTop,
                newRight, newBottom), null);
            source = rotateBitmap;
        }
        return source;
    }
}
