/*
 * Plays one animated image file over a time window. processApng parses the file and keeps the
 * frame timing. draw maps an absolute time to a frame index, loads that frame through the shared
 * bitmap cache, and passes it with crop, rotation, mirror and alpha settings to a caller-supplied
 * callback that does the drawing. processApng or setApngParseResult must run before draw;
 * otherwise draw returns without drawing.
 */
package com.valnero.animation.widget.material.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.galbeno.utils.ApngParseResult;
import com.galbeno.utils.ApngParser;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.material.DrawUnit;

import java.io.File;

/**
 * 动画动作定义，对应一个apng或gif文件
 */
@Keep
public class DongHuaRoleAction extends DrawUnit {
    private String path;
    private String actionName;
    /**
     * 动作文件在素材包里的文件名
     */
    private String name;
    private ApngParseResult mApngParseResult;
    /**
     * 单次动作默认执行时长
     */
    public static final long DEFAULT_DURATION_US = 1000 * 1000L;

    /**
     * 动作创建
     * @param actionName 字符串
     * @param beginTimeUs 开始时间
     * @param endTimeUs 结束时间
     * @param path 动画文件本地路径
     */
    public DongHuaRoleAction(String actionName,
                             long beginTimeUs,
                             long endTimeUs,
                             String path){
        super(0);
        this.actionName = actionName;
        this.path = path;
        setBeginTimeUs(beginTimeUs);
        setEndTimeUs(endTimeUs);
    }

    /**
     * 获取指定帧的图片
     * @param context 上下文
     * @param frameNum 第几帧的数据
     * @return 帧数据
     */
    private Bitmap getBitmap(Context context, int frameNum) {
        // Frames for drawing are requested with a 600 by 600 bound, which is also part of the
        // cache key.
        return getBitmap(context, frameNum, 600, 600);
    }

    public Bitmap getBitmap(Context context,
                            int frameNum,
                            int maxWidth,
                            int maxHeight) {
        Bitmap bitmap = null;
        // A missing or empty path yields null before the cache is consulted.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        String framePath = ApngParser.getFramePath(context, path, frameNum);
        // The cache is looked up by frame path and size bound. On a miss the frame file is decoded
        // and stored under the same key, so later calls reuse it.
        bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(framePath, maxWidth, maxHeight);
        if (bitmap == null) {
            bitmap = ApngParser.readAsBitmap(framePath);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, framePath, maxWidth, maxHeight);
        }
        return bitmap;
    }

    /**
     * 绘制当前时间帧数据
     * @param context 上下文
     * @param canvas 画布
     * @param currentUs 绝对时间
     * @param cropPercent 裁剪区域比例
     * @param rotateRadio 旋转角度
     * @param area 绘制区域
     * @param alpha 透明度
     * @param mirrorX 是否x镜像
     * @param mirrorY 是否y镜像
     * @param callback 绘制动作
     */
    public void draw(Context context,
                     Canvas canvas,
                     long currentUs,
                     RectF cropPercent,
                     float rotateRadio,
                     RectF area,
                     float alpha,
                     boolean mirrorX,
                     boolean mirrorY,
                     AnimateDrawCallback callback){
        if(TextUtils.isEmpty(path) ||
                new File(path).exists() == false){
            return;
        }
        long beginTime = getBeginTimeUs();
        long endTime = getEndTimeUs();
        // Outside its own window, which is inclusive at both ends, the action draws nothing.
        if(currentUs < beginTime || currentUs > endTime){
            return;
        }
        if(mApngParseResult == null){
            return;
        }
        long intervalUs = mApngParseResult.getIntervalMs() * 1000L;
        // The elapsed time wraps around the total play time, so the animation loops. Example: with
        // an interval of 100 ms and a total of 1000 ms, 2,350,000 us after begin wraps to 350,000
        // us, and dividing by 100,000 us gives frame 3.
        int index = (int) (((currentUs - beginTime) % (mApngParseResult.getTotalTimeMs() * 1000L))/ intervalUs);
        // Clamps to the last frame when the total time is longer than the frame count times the
        // interval.
        if(index >= mApngParseResult.getTotalFrameCount()){
            index = mApngParseResult.getTotalFrameCount() - 1;
        }
        Bitmap bitmap = getBitmap(context ,index);
        if(bitmap == null){
            return;
        }
        float xScale = mirrorX ? -1f : 1f;
        float yScale = mirrorY ? -1f : 1f;
        // Rotation and mirroring are applied around the centre of the area and undone by restore,
        // so they do not carry over to other drawing on this canvas.
        canvas.save();
        //旋转
        canvas.rotate(rotateRadio,
                area.centerX(),
                area.centerY());
        //镜像
        canvas.scale(xScale,
                yScale,
                area.centerX(),
                area.centerY());
        // Crop fractions become pixels of the frame. For example, a horizontal crop of 0.25 to
        // 0.75 on a 400-pixel-wide frame selects columns 100 to 300.
        Rect source = new Rect((int)(bitmap.getWidth() * cropPercent.left),
                (int)(bitmap.getHeight() * cropPercent.top),
                (int)(bitmap.getWidth() * cropPercent.right),
                (int)(bitmap.getHeight() * cropPercent.bottom));
        Paint paint = new Paint();
        // Alpha from 0 to 1 becomes the Paint range 0 to 255.
        paint.setAlpha((int)(alpha * 255));
        // The callback draws inside the rotated and mirrored canvas state, before it is restored.
        callback.draw(canvas, bitmap, source, area, paint, currentUs);

        canvas.restore();
    }

    public interface AnimateDrawCallback{
        void draw(Canvas canvas, Bitmap bitmap, Rect source, RectF area, Paint paint, long timeUs);
    }

    /**
     * 获取动作名称
     * @return 动作名称
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * 获取文件路径
     * @return 动作存储地址
     */
    public String getPath() {
        return path;
    }

    /**
     * 解析apng或gif文件
     * @return 第一帧的路径
     */
    public String processApng(Context context){
        // Chooses the parser by whether the path ends in gif, so path must not be null here. Both
        // branches store the parse result that draw needs and return the path of frame 0.
        boolean isGifFile = path.endsWith("gif");
        if(isGifFile){
            GifParser gifParser  = new GifParser(path);
            mApngParseResult = gifParser.processGif(context);
            return ApngParser.getFramePath(context, path, 0);
        }else{
            ApngParser apngParser = new ApngParser(path);
            mApngParseResult = apngParser.processApng(context);
            return ApngParser.getFramePath(context, path, 0);
        }
    }

    /**
     * 设置动作名
     * @param actionName 动作名称
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * 设置地址
     * @param path 地址
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setApngParseResult(ApngParseResult apngParseResult) {
        this.mApngParseResult = apngParseResult;
    }
}
