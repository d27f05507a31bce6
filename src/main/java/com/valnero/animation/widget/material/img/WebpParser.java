/*
 * Turns a WebP file into per-frame PNG files plus timing data. process reads the whole file into
 * memory and records the frame count, total duration and a per-frame interval in the result. It
 * returns at once when every frame's PNG already exists at the path ApngParser.getFramePath gives.
 * Otherwise it renders every frame, places each at its offset on a full-size canvas, scales it to
 * 600 pixels wide and saves it there.
 */
package com.valnero.animation.widget.material.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.galbeno.utils.ApngParser;
import com.galbeno.utils.DynamicPicParseResult;
import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class WebpParser implements Serializable {
    private String path;

    public WebpParser(String path) {
        this.path = path;
    }

    public DynamicPicParseResult process(Context context) {
        DynamicPicParseResult ret = new DynamicPicParseResult(path, DynamicPicParseResult.TYPE_WEBP);
        // The file is copied in 1024-byte chunks until read reports no more data, then handed to
        // WebPImage as one array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(path);
            while ( (len = inputStream.read(buffer, 0, 1024)) > 0){
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            inputStream.close();

            WebPImage webPImage = WebPImage.create(data);
            int frameCount = webPImage.getFrameCount();
            long totalTimeMs = webPImage.getDuration();
            // Integer division: 1000 ms over 3 frames gives an interval of 333. A frame count of 0
            // throws ArithmeticException, which neither catch block handles.
            ret.setIntervalMs(totalTimeMs / frameCount);
            ret.setTotalFrameCount(frameCount);
            ret.setTotalTimeMs(totalTimeMs);

            // skip decoding when every frame is already cached on disk
            boolean exist = true;
            // If even one frame file is missing, all frames are rendered and saved again, not only
            // the missing ones.
            for (int i = 0; i < frameCount; i ++) {
                String tmpPath = ApngParser.getFramePath(context, path, i);
                File file = new File(tmpPath);
                if (!file.exists()) {
                    exist = false;
                    break;
                }
            }

            if (exist) {
                return ret;
            }

            int totalWidth = webPImage.getWidth();
            int totalHeight = webPImage.getHeight();
            for (int i = 0; i < frameCount; i ++) {

                String tmpPath = ApngParser.getFramePath(context, path, i);
                AnimatedImageFrame apngFrameInfo = webPImage.getFrame(i);
                Bitmap bitmap = Bitmap.createBitmap(apngFrameInfo.getWidth(), apngFrameInfo.getHeight(),
                        Bitmap.Config.ARGB_8888);
                apngFrameInfo.renderFrame(apngFrameInfo.getWidth(), apngFrameInfo.getHeight(), bitmap);
                // Each frame gets a fresh transparent canvas of the full image size, so a partial
                // frame lands at its own offset and nothing from earlier frames is kept.
                Bitmap tmp = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp);
                RectF dst = new RectF();
                dst.left = apngFrameInfo.getXOffset();
                dst.top = apngFrameInfo.getYOffset();
                dst.right = dst.left + apngFrameInfo.getWidth();
                dst.bottom = dst.top + apngFrameInfo.getHeight();
                canvas.drawBitmap(bitmap, null, dst, null);

                int desiredWidth = 600;
                // Keeps the aspect ratio: a 300 by 200 canvas gives a ratio of 2.0 and a 600 by
                // 400 PNG. The height is truncated to int, and scaling is unfiltered.
                float ratio = (float)desiredWidth / tmp.getWidth();
                int desiredHeight = (int)(tmp.getHeight() * ratio);
                tmp = Bitmap.createScaledBitmap(tmp, desiredWidth, desiredHeight, false);
                ApngParser.saveAsPngFile(tmpPath, tmp);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
