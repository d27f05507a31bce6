/*
 * Static bitmap helpers that share no state. They decode files and resources, optionally
 * downsampled through calculateInSampleSize, and render a string into a bitmap with optional
 * stroke, gradient and shadow. They also convert a file to Base64, save as PNG or JPEG at quality
 * 100, and scale to exact dimensions. decodeSampledFile chains two of them: it reads the bounds
 * first, then decodes with the computed sample size.
 */
package com.dalmeren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.dalmeren.component.textedit.TypefaceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片相关操作
 *
 */
public final class BitmapUtils {

    /**
     * Returns a power of two. Starting from half the source size, it doubles while both halved
     * dimensions, divided by the factor, still reach the request. Example: 4000x3000 with a
     * 1000x1000 request gives halves of 2000 and 1500. At 1 both pass, so the factor becomes 2. At
     * 2 the height gives 750, so 2 is returned and decoding yields 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // 源图片的高度和宽度
        final int width = options.outWidth;
        final int height = options.outHeight;
        // If the source already fits in both dimensions, the sample size stays 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /*
     * 生成文字bitmap
     * */
    public static Bitmap createTextBitmap(int fontSizePx, String textFontPath, String textColor, int strokeSize,
                                          String strokeColor, boolean isGradient, String[] txtColors,
                                          String shadowColor, float shadowRadius, String txEntry) {
        //设置画笔
        Paint textPaint = new Paint();
        Paint gPaint = null;
        // A separate stroke paint is used only when both a stroke color and a positive width are
        // given. It is drawn first so the fill lands on top of it.
        if (!TextUtils.isEmpty(strokeColor) && strokeSize > 0) {
            gPaint = new Paint();
            gPaint.setTextAlign(Paint.Align.CENTER);
            gPaint.setStyle(Paint.Style.STROKE);
            gPaint.setStrokeWidth(strokeSize);
            gPaint.setColor(Color.parseColor(strokeColor));
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);//设置画笔样式为填充
        // Fallbacks: white when no color is given, 15 px for any size below 8, and an empty path
        // for TypefaceUtil when the font file does not exist.
        String tColor = TextUtils.isEmpty(textColor) ? "#FFFFFF" : textColor;
        int tFontSize = fontSizePx >= 8 ? fontSizePx : 15; //默认15像素 保底
        String tFontPath = FileUtils.pathExists(textFontPath) ? textFontPath : "";
        textPaint.setColor(Color.parseColor(tColor));
        textPaint.setTextSize(tFontSize);
        textPaint.setTypeface(TypefaceUtil.getTypeface(tFontPath));
        textPaint.setLetterSpacing(0.1f);

        if (gPaint != null) {
            gPaint.setTextSize(tFontSize);
            gPaint.setTypeface(TypefaceUtil.getTypeface(tFontPath));
            gPaint.setLetterSpacing(0.1f);
        }

        Rect tbound = new Rect();
        // txEntry must be non-null. Bounds are measured with 0.1 letter spacing, and measured again
        // if the shadow branch widens it to 0.2.
        textPaint.getTextBounds(txEntry, 0, txEntry.length(), tbound);

        //渐变色 如果是纯色 不处理
        if (isGradient && txtColors != null && txtColors.length == 2) {
            //渐变色
            Shader shader = new LinearGradient(0, 0, 0, tbound.height(), new int[]{Color.parseColor(txtColors[0]), Color.parseColor(txtColors[1])}, null, Shader.TileMode.CLAMP);
            // The gradient spans from y 0 to the measured text height, from the first color to the
            // second, and is clamped past both ends.
            textPaint.setShader(shader);
        }
        //阴影设置
        if (!TextUtils.isEmpty(shadowColor) && shadowRadius > 0) {
            // The shadow offset is fixed at 2 px right and down. The wider spacing is applied to
            // both paints so the stroke and fill stay aligned.
            textPaint.setShadowLayer(shadowRadius, 2.0f, 2.0f, Color.parseColor(shadowColor));
            textPaint.setLetterSpacing(0.2f);
            if (gPaint != null)
                gPaint.setLetterSpacing(0.2f);
            textPaint.getTextBounds(txEntry, 0, txEntry.length(), tbound);
        }
        //阴影导致了边界不足，右边丢失了点 所有处理
        int addwidth = 40;
        // Extra width pads the right edge so the shadow is not clipped: 40 px, or 50 px for text
        // longer than 5 characters. The height is kept at least 1 px because createBitmap rejects
        // zero.
        if (txEntry.length() > 5) {
            addwidth += 10;
        }

        //创建文本bitmap 文字垂直居中
        Bitmap textBitmap = Bitmap.createBitmap(tbound.width() + addwidth, Math.max(1, tbound.height()), Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        textCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the text vertically: the baseline is half the bitmap height minus the midpoint
        // of the font's top and bottom. Example: height 40, top -30 and bottom 8 give 20 - (-22 /
        // 2) = 31. Horizontally, the centered alignment is drawn at half the width.
        float y = (textBitmap.getHeight() / 2) - (fontMetrics.bottom + fontMetrics.top) / 2;
        if (gPaint != null) {
            textCanvas.drawText(txEntry, textBitmap.getWidth() / 2, y, gPaint);
        }
        textCanvas.drawText(txEntry, textBitmap.getWidth() / 2, y, textPaint);
        return textBitmap;
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With a non-positive width or height, no sampling happens and the file decodes at full
        // size.
        if (reqWidth > 0 && reqHeight > 0) {
            // The first pass reads only the dimensions into option, which gives
            // calculateInSampleSize its outWidth and outHeight.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, option);
            option.inSampleSize = calculateInSampleSize(option, reqWidth, reqHeight);
            option.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(filePath, option);
    }


    /**
     * 将图片转换成Base64编码的字符串
     *
     * @return base64编码的字符串
     */
    public static String fileToBase64(String path) {
        // Returns null for an empty path, and also when reading fails, since the exception is only
        // printed.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // The buffer is sized from available(), and the bytes are read in one call before
            // encoding.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }


    public static boolean saveAsPng(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null)
            return false;
        File mFile = new File(path);
        // An existing file is deleted before writing. Otherwise the parent folders are created so
        // the stream can open.
        if (mFile.exists()) {
            mFile.delete();
        } else {
            File filePath = mFile.getParentFile();
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same steps as saveAsPng, but encodes JPEG at quality 100.
     */
    public static boolean saveAsJpeg(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null)
            return false;
        File mFile = new File(path);
        if (mFile.exists()) {
            mFile.delete();
        } else {
            File filePath = mFile.getParentFile();
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap scaleBitmap(Bitmap orgBitmap, double newWidth, double newHeight) {
        // Returns the input itself when either target is zero or the bitmap is null.
        if (newWidth == 0 || newHeight == 0 || orgBitmap == null) {
            return orgBitmap;
        }
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        // The scale factors are target over source for each axis, so the aspect ratio is not kept.
        // For example, 200x100 to 100x100 gives 0.5 and 1.0.
        float scaleWidth = (float) (newWidth / width);
        float scaleHeight = (float) (newHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix, true);
    }

}
