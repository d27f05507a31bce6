/*
 * Draws a thumbnail frame of the video at path, stretched to fill the whole view. onDraw calls
 * getBitmap on every draw. getBitmap first asks the shared cache for an entry keyed by the path
 * and 600×600, and decodes a new thumbnail only when none is cached. Until setPath is given a
 * non-null path, nothing is drawn.
 */
package com.dalmeren.videoextend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

public class ExtendView extends View {

    public ExtendView(Context context) {
        super(context);
    }

    public ExtendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set on the canvas in onDraw so the scaled thumbnail is drawn with anti-aliasing and bitmap
     * filtering.
     */
    DrawFilter drawFilter =
            new PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
            );

    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * If MediaInfo cannot prepare the file, width and height stay at 600. The long side is cut to
     * 600 with the ratio kept: 1920×1080 becomes 600×337.5, passed on as 600×337, while smaller
     * videos keep their size. The result is cached under the fixed 600×600 key whatever its real
     * size, so later draws reuse it.
     */
    public Bitmap getBitmap(){

        // 生成图片
        float width = DEFAULT_SIZE, height = DEFAULT_SIZE;
        Bitmap thumbnail = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, (int) DEFAULT_SIZE, (int) DEFAULT_SIZE);
        if (thumbnail == null){
            MediaInfo mInfo = new MediaInfo(path);
            if (mInfo.prepare()) {
                width = mInfo.getWidth();
                height = mInfo.getHeight();
            }
            // 长边超过 DEFAULT_SIZE 时按比例缩小
            if (width > height) {
                if (width > DEFAULT_SIZE) {
                    height = height * DEFAULT_SIZE / width;
                    width = DEFAULT_SIZE;
                }
            } else if (height > width) {
                if (height > DEFAULT_SIZE) {
                    width = width * DEFAULT_SIZE / height;
                    height = DEFAULT_SIZE;
                }
            } else if (width > DEFAULT_SIZE) {
                width = DEFAULT_SIZE;
                height = DEFAULT_SIZE;
            }

            thumbnail = VideoEditor.createVideoThumbnail(path, (int) width, (int) height);
            if (thumbnail != null) {
                ChatBitmapCacheLoader.getInstance().putCacheBitmap(thumbnail, path, (int) DEFAULT_SIZE, (int) DEFAULT_SIZE);
            }
        }
        return thumbnail;
    }

    final float DEFAULT_SIZE = 600;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float originWidth = 600, originHeight = 600;
        canvas.setDrawFilter(drawFilter);
        // From here on, drawing uses a 600-wide coordinate space.
        float factor = canvas.getWidth() / originWidth;
        canvas.save();
        canvas.scale(factor, factor);

        // 生成图片
        Bitmap bitmap = path == null ? null : getBitmap();
        if (bitmap == null) {
            canvas.restore();
            return;
        }
        // 从bitmap指定的区域内，绘制到设备屏幕上
        Rect rect = new Rect(0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight());
        // Its height, 600 × view height / view width, scales back to exactly the view height, so
        // the bitmap fills the view even when the aspect ratios differ.
        RectF rectF = new RectF(0, 0, originWidth, originHeight * canvas.getHeight() / canvas.getWidth());

        canvas.drawBitmap(bitmap, rect, rectF, null);
        canvas.restore();
    }
}
