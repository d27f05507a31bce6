/*
 * Splits a GIF at path into PNG frame files so that single frames can be drawn at chosen times,
 * and reports frame count, total duration and per-frame interval in an ApngParseResult. The timing
 * fields are always filled first. If every frame file already exists at the location given by
 * ApngParser.getFramePath, nothing is extracted; otherwise each frame is scaled to 600 px wide and
 * saved. The GifDrawable is recycled in finally. An IOException is printed and the result built so
 * far is still returned.
 */
package com.valnero.animation.widget.material.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.galbeno.utils.ApngParseResult;
import com.galbeno.utils.ApngParser;
import com.valnero.animation.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 处理Gif 进行抽帧
 * gif 没有办法手动设置渲染时间，所以需要手动抽帧处理
 */

public class GifParser implements Serializable{

    private String path ;

    public GifParser(String path) {
        this.path = path;
    }

    public ApngParseResult processGif(Context context){
        ApngParseResult result = new ApngParseResult(path) ;
        GifDrawable gifDrawable = null ;
        try {
            gifDrawable = new GifDrawable(path) ;
            int totalFrameCount = gifDrawable.getNumberOfFrames() ;
            long totalDuration = gifDrawable.getDuration() ;
            // Average interval by integer division, ignoring per-frame delays: 1000 ms over 20
            // frames gives 50 ms. A GIF reporting zero frames makes this throw
            // ArithmeticException, which the IOException catch does not handle.
            long intervalMs = totalDuration/totalFrameCount ;

            result.setIntervalMs(intervalMs);
            result.setTotalFrameCount(totalFrameCount);
            result.setTotalTimeMs(totalDuration);

            boolean countainCompleteFrames = true;

            // Cache check: one missing frame file is enough to regenerate the whole set.
            for(int i=0;i<totalFrameCount;i++){
                String framePath = ApngParser.getFramePath(context, path, i);
                File frameFile = new File(framePath) ;
                if(!frameFile.exists()){
                    countainCompleteFrames = false ;
                    break;
                }
            }

            if(countainCompleteFrames){
                return result;
            }

            for(int i=0 ; i<totalFrameCount ; i++){
                String framePath = ApngParser.getFramePath(context, path, i);
                Bitmap frameBitmap = gifDrawable.seekToFrameAndGet(i) ;
                // Width is forced to 600 and height follows the same ratio: a 300x200 frame gives
                // rate 2.0 and a 600x400 output, with the height truncated to an int.
                float rate = 600f/frameBitmap.getWidth() ;
                Bitmap scaledFrameBitmap = Bitmap.createScaledBitmap(frameBitmap, 600, (int)(frameBitmap.getHeight()*rate), false) ;

                BitmapUtils.saveAsPngFile(framePath, scaledFrameBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gifDrawable != null) {
                gifDrawable.recycle();
            }
        }

        return result;
    }
}
