/*
 * Draws a character on the canvas by playing a list of DongHuaRoleAction clips inside its area.
 * Its begin and end time come from the first and last action, so the inherited time setters are
 * ignored. draw records the current time, picks either the frozen start of a fix frame or the live
 * time, and has every action render through drawAnimate. drawAnimate lets appear, disappear and
 * loop effects draw before falling back to a plain bitmap draw. Keyframes and fix frames are kept
 * in maps keyed by absolute microsecond timestamps, and keyframe selection measures distance from
 * the time of the last in-range draw.
 */
package com.valnero.animation.widget.material.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.material.DrawUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * 根据apng文件生成的角色单元
 */
@Keep
public class DongHuaRoleDrawUnit extends DrawUnit {

    private String name;

    /**
     * 绘制位置
     */
    private float left,top,right,bottom;

    /**
     * 是否x轴镜像
     */
    private boolean mirrorX = false;

    /**
     * 是否y轴镜像
     */
    private boolean mirrorY = false;

    /**
     * 透明度
     */
    private float alpha = 0f;

    /**
     * 裁剪比例
     * left,top,right,bottom
     */
    private float[] cropPercent;

    /**
     * 动作列表，通过一个个动作的执行，可以实现动画效果
     */
    private ArrayList<DongHuaRoleAction> actions;
    /**
     * 单元所具有的关键帧集合，key表示绝对时间戳
     *
     */
    private HashMap<Long, DongHuaRoleKeyFrame> keyFrames;
    /**
     * 定帧集合
     */
    private HashMap<Long, Long> fixFrames;
    /**
     * Time of the last draw that fell inside the unit's range, starting at 0. addKeyFrame uses it
     * for negative input, and keyframe selection measures distance from it.
     */
    private long currentTimeUs;
    /**
     * 单元所具有的动画配置属性集合
     */
    private ImgAnimateConfig mImgAnimateConfig;

    /**
     * 角色创建
     * @param name 字符串
     * @param x 绘制坐标
     * @param y 绘制坐标
     * @param width 宽度
     * @param height 高度
     * @param zIndex 绘制顺序
     */
    public DongHuaRoleDrawUnit(String name,
                               float x,
                               float y,
                               float width,
                               float height,
                               int zIndex){
        // The rectangle from calculateArea is copied into the float fields that getArea and draw
        // read.
        super(zIndex);
        RectF targetRectF = calculateArea(x, y, width, height);
        this.left = targetRectF.left;
        this.top = targetRectF.top;
        this.right = targetRectF.right;
        this.bottom = targetRectF.bottom;
        this.name = name;
    }

    /**
     * 添加动作，通过一个个动作的执行，可以实现动画效果
     * @param action 动作
     */
    private void addAction(DongHuaRoleAction action){
        // The list is created on the first add, so a unit with no actions has a null list;
        // getActions hides this from callers.
        if(actions == null){
            actions = new ArrayList<>();
        }
        actions.add(action);
    }

    /**
     * 将文件复制到工作目录，已存在则不再复制
     * @param context 上下文
     * @param videoPath 源文件地址
     * @return 复制后的新路径
     */
    public static String copyApngFile2WorkingDir(Context context, String videoPath){
        // Copies land in an apng folder under the app's external files directory, named after the
        // source file, so a different source with the same name reuses the existing copy. A failed
        // copy is only logged, and the target path is still returned.
        String folderPath = context.getExternalFilesDir(null).getPath() + "/apng/";
        File videoFile = new File(videoPath);
        File targetFile = new File(folderPath, videoFile.getName());
        if(targetFile.exists() == false){
            try {
                FileUtils.copyFile(new File(videoPath), targetFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile.getPath();
    }

    /**
     * 创建角色
     * @param name 角色名称
     * @param x 在中央显示坐标
     * @param y 在中央显示坐标
     * @param animateName 该动画名称，
     * @param apngPath apng地址
     * @param beginTimeUs 该是当前该动画的开始时间
     * @param endTimeUs 该是当前该动画的结束时间
     * @return 角色
     */
    public static DongHuaRoleDrawUnit createRole(Context context,
                                                 String name,
                                                 float x,
                                                 float y,
                                                 String animateName,
                                                 String apngPath,
                                                 long beginTimeUs,
                                                 long endTimeUs){
        // The role is built with an empty area and a single action. That action was just added, so
        // the size check below always passes and the area is then derived from the first frame.
        apngPath = copyApngFile2WorkingDir(context, apngPath);
        DongHuaRoleDrawUnit dongHuaRoleDrawUnit = new DongHuaRoleDrawUnit(
                name,
                0,
                0,
                0,
                0,
                0);
        DongHuaRoleAction dongHuaRoleAction = new DongHuaRoleAction(animateName, beginTimeUs, endTimeUs, apngPath);
        dongHuaRoleDrawUnit.addAction(dongHuaRoleAction);
        if(dongHuaRoleDrawUnit.actions.size() == 1){
            //计算宽高
            String firstBitmap = dongHuaRoleAction.processApng(context);
            MediaInfo mediaInfo = new MediaInfo(firstBitmap);
            mediaInfo.prepare();
            float maxWidthRadio = 300;
            float DrawWidth = maxWidthRadio;
            // Width is fixed at 300, and height keeps the frame's aspect ratio, centred on x and
            // y. Example: a 200 by 400 frame at x 300, y 400 gives height 600 and the area 150,
            // 100, 450, 700.
            float DrawHeight = mediaInfo.getHeight() * maxWidthRadio / mediaInfo.getWidth();
            RectF targetRectF = new RectF(x - DrawWidth / 2, y - DrawHeight / 2, x - DrawWidth / 2 + DrawWidth, y - DrawHeight / 2 + DrawHeight);
            dongHuaRoleDrawUnit.setArea(targetRectF);
        }

        return dongHuaRoleDrawUnit;
    }

    /**
     * Ignored: the begin time is read from the first action.
     */
    @Override
    public void setBeginTimeUs(long beginTimeUs) {

    }

    /**
     * Ignored for the same reason as setBeginTimeUs.
     */
    @Override
    public void setBeginTime(long mediaUs) {


    }

    /**
     * Ignored: the end time is read from the last action.
     */
    @Override
    public void setEndTimeUs(long endTimeUs) {

    }

    /**
     * 不允许设置时长，时长由该单元下所有的动画执行时长综合决定
     * @param duration 时长
     */
    @Override
    public void setDuration(long duration) {

    }


    /**
     * 根据关键帧校准当前状态
     */
    @Override
    public void resetStateWithKeyFrame(long currentUs){
        DongHuaRoleKeyFrame.resetStateWithKeyFrame(this,
                currentUs);
    }

    /**
     * 增加帧关键点
     * @param currentUs 当前的时间戳，小于0时使用当前绘制时间
     */
    @Override
    public void addKeyFrame(long currentUs){
        if(keyFrames == null){
            keyFrames = new HashMap<>();
        }
        // A negative time means the time of the last in-range draw.
        if(currentUs < 0){
            currentUs = this.currentTimeUs;
        }
        //当寻位偏差在300ms内的时候，只保留一帧
        Set<Long> allKeyFrameUs = keyFrames.keySet();
        // Keys within 300 ms are gathered first and removed afterwards, because removing from the
        // map while iterating its key set throws. Example: a keyframe at 1,000,000 us is replaced
        // when adding one at 1,200,000 us. One at 1,300,000 us is kept, because a gap of exactly
        // 300 ms is not below the limit.
        ArrayList<Long> processList = new ArrayList<>();
        for(Long keyFrameUs : allKeyFrameUs){
            if(Math.abs(keyFrameUs - currentUs) < 300 * 1000){
                processList.add(keyFrameUs);
            }
        }
        if(!processList.isEmpty()){
            for(Long keyFrameUs : processList){
                keyFrames.remove(keyFrameUs);
            }
        }
        // A new keyframe built from this unit is stored at that time, replacing any entry with the
        // same key.
        keyFrames.put(currentUs, new DongHuaRoleKeyFrame(this));
    }

    /**
     * 是否已有关键帧
     * @return 关键帧集合非空时返回true
     */
    @Override
    public boolean isNeedAddKeyFrame(){
        return keyFrames != null && keyFrames.size() > 0;
    }

    /**
     * 删除当前时间附近选中的关键帧
     * @return 是否删除成功
     */
    @Override
    public boolean removeSelectedKeyFrame(){
        // keyFrames cannot be null on this path, because getSelectedKeyFrameTime returns -1 for a
        // null or empty map.
        long keyTimeUs = getSelectedKeyFrameTime();
        if(keyTimeUs != -1){
            this.keyFrames.remove(keyTimeUs);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 查找距当前时间300ms内最近的关键帧
     * @return 应该选中的帧时间戳，没有帧的话返回-1
     */
    private long getSelectedKeyFrameTime(){
        if(keyFrames == null ||
                keyFrames.isEmpty()){
            return -1;
        }
        Set<Long> frames = keyFrames.keySet();
        long targetTime = -1;
        for(Long keyFrame : frames){
            // Only keys less than 300 ms from the last drawn time qualify. Among them the closest
            // wins, and on a tie the first one met in the map's iteration order is kept.
            if(Math.abs(currentTimeUs - keyFrame) < 300 * 1000){
                if(targetTime == -1 ||
                        Math.abs(currentTimeUs - keyFrame) < Math.abs(currentTimeUs - targetTime)){
                    targetTime = keyFrame;
                }
            }
        }
        return targetTime;
    }

    /**
     * 获取全部关键帧时间
     * @return 关键帧时间集合，当前选中的关键帧值为true
     */
    @Override
    public HashMap<Long, Boolean> getKeyFramesTime(){
        HashMap<Long, Boolean> resultData = new HashMap<>();
        if(keyFrames == null || keyFrames.isEmpty()){
            return resultData;
        }
        Set<Long> frames = keyFrames.keySet();
        ArrayList<Long> frameList = new ArrayList<>();
        frameList.addAll(frames);

        long targetTime = -1;
        for(int i = 0;i < frameList.size();i++){
            // Every key is first reported as false. The key chosen by the same rule as
            // getSelectedKeyFrameTime is then set to true, so at most one entry is true.
            resultData.put(frameList.get(i), false);
            if(Math.abs(currentTimeUs - frameList.get(i)) < 300 * 1000){
                if(targetTime == -1 ||
                        Math.abs(currentTimeUs - frameList.get(i)) < Math.abs(currentTimeUs - targetTime)){
                    targetTime = frameList.get(i);
                }
            }
        }
        if(targetTime != -1){
            resultData.put(targetTime, true);
        }
        return resultData;
    }

    /**
     * 添加定帧
     * @param beginAt 开始时间
     * @param endAt 结束时间
     */
    public void addFixFrame(long beginAt, long endAt){
        if(fixFrames == null){
            fixFrames = new HashMap<>();
        }
        // Ranges are keyed by start time, so adding a second range with the same start replaces
        // the first.
        fixFrames.put(beginAt, endAt);
    }

    /**
     * 取消定帧
     * @param beginAt 开始时间
     */
    public void removeFixFrame(long beginAt){
        // Creates the map if absent, so removing from an unused unit does nothing.
        if(fixFrames == null){
            fixFrames = new HashMap<>();
        }
        fixFrames.remove(beginAt);
    }

    /**
     * 根据当前时间获取定帧
     * @param currentUs 当前时间戳
     * @return 定帧信息
     */
    public long[] getFixFrame(long currentUs){
        if(fixFrames == null ||
                fixFrames.isEmpty()){
            return null;
        }
        Set<Long> frames = fixFrames.keySet();
        for(Long frame : frames){
            long fixFrameStart = frame;
            long fixFrameEnd = fixFrames.get(frame);
            // Both ends are inclusive. When ranges overlap, the one returned depends on the map's
            // iteration order.
            if(currentUs >= fixFrameStart &&
                    currentUs <= fixFrameEnd){
                return new long[]{fixFrameStart,fixFrameEnd};
            }
        }
        return null;
    }

    /**
     * 获取全部定帧配置
     * @return 定帧配置
     */
    public HashMap<Long, Long> getAllFixFrames(){
        // Returns null when no fix frame was ever added or removed.
        return fixFrames;
    }

    /**
     * 角色绘制
     * @param canvas 画布
     * @param currentUs 当前时间戳
     */
    public void draw(Context context, Canvas canvas, long currentUs) {
        // With no actions nothing is drawn and the in-range flag is left unchanged.
        if(actions == null ||
                actions.isEmpty()){
            return;
        }

        long beginTime = getBeginTimeUs();
        long endTime = getEndTimeUs();
        if(currentUs < beginTime || currentUs > endTime){
            setInTimeRange(false);
            return;
        }
        setInTimeRange(true);
        // Recorded only for times inside the unit's range.
        this.currentTimeUs = currentUs;
        RectF targetRectF = new RectF(left, top, right, bottom);
        RectF croppedTargetRectF = targetRectF;
        long[] fixFrame = getFixFrame(currentUs);
        //定帧
        if(fixFrame != null){
            // Inside a fix frame, every action is drawn at the range start, so the picture stays
            // frozen. The callback passes the live current time instead, so appear, disappear and
            // loop effects keep advancing.
            for(int i = 0;i < actions.size();i++){
                actions.get(i).draw(context,
                        canvas,
                        fixFrame[0],
                        getCropPercent(),
                        rotateDegree,
                        croppedTargetRectF,
                        getAlpha(),
                        mirrorX,
                        mirrorY,
                        new DongHuaRoleAction.AnimateDrawCallback(){
                            @Override
                            public void draw(Canvas canvas, Bitmap bitmap, Rect source, RectF area, Paint paint, long timeUs) {
                                drawAnimate(canvas, bitmap, source, area, paint, DongHuaRoleDrawUnit.this.currentTimeUs);
                            }
                        });
            }
        }else{
            // Normal playback: each action picks its own frame for currentUs, skips itself outside
            // its own window, and the callback forwards that same time.
            for(int i = 0;i < actions.size();i++){
                actions.get(i).draw(context,
                        canvas,
                        currentUs,
                        getCropPercent(),
                        rotateDegree,
                        croppedTargetRectF,
                        getAlpha(),
                        mirrorX,
                        mirrorY,
                        new DongHuaRoleAction.AnimateDrawCallback(){
                            @Override
                            public void draw(Canvas canvas, Bitmap bitmap, Rect source, RectF area, Paint paint, long timeUs) {
                                drawAnimate(canvas, bitmap, source, area, paint, timeUs);
                            }
                        });
            }
        }
    }

    /**
     * 根据动画配置绘制当前帧画面数据
     * @param canvas 画布
     * @param bitmap 当前帧数据
     * @param source 当前帧数据的裁剪区域
     * @param area 当前帧数据绘制的位置
     * @param paint 画笔
     * @param timeUs 绝对时间戳
     */
    private void drawAnimate(Canvas canvas,
              Bitmap bitmap,
              Rect source,
              RectF area,
              Paint paint,
              long timeUs){
        //相对于单元开始时间的时间戳
        long drawTimeUs = timeUs - this.getBeginTimeUs();
        // Effects are tried in the order appear, disappear, loop. Each draw returns true when it
        // handled the frame, and the first one that does ends the method; if none does, the frame
        // is drawn unchanged.
        ImgAppearAnimate appearAnimate = getAppearAnimate();
        if(appearAnimate != null &&
                appearAnimate.draw(canvas, bitmap, source, area, paint, drawTimeUs)){
            return;
        }
        ImgDisappearAnimate disappearAnimate = getDisappearAnimate();
        if(disappearAnimate != null &&
                disappearAnimate.draw(canvas, bitmap, source, area, paint, drawTimeUs)){
            return;
        }
        ImgCircleAnimate imgCircleAnimate = getImgCircleAnimate();
        if(imgCircleAnimate != null &&
                imgCircleAnimate.draw(canvas, bitmap, source, area, paint, drawTimeUs)){
            return;
        }
        canvas.drawBitmap(bitmap, source, area, paint);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getBeginTimeUs() {
        // The unit's begin is the first action's begin, falling back to DrawUnit's value only when
        // there are no actions. addAction(Context, ...) starts each new action at the previous
        // end, so the list stays in time order.
        if(actions != null && actions.size() > 0){
            return actions.get(0).getBeginTimeUs();
        }else {
            return super.getBeginTimeUs();
        }
    }

    @Override
    public long getEndTimeUs() {
        // The end is the last action's end.
        if(actions != null && actions.size() > 0){
            return actions.get(actions.size() - 1).getEndTimeUs();
        }else {
            return super.getEndTimeUs();
        }
    }

    @Override
    public RectF getArea() {
        // Returns a new rectangle, so changing it does not move the unit; use setArea to move it.
        return new RectF(left, top, right, bottom);
    }


    @Override
    public void setArea(RectF area) {
        super.setArea(area);
        // A null area collapses the unit to an empty rectangle at the origin.
        if(area == null){
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
        }else {
            left = area.left;
            top = area.top;
            right = area.right;
            bottom = area.bottom;
        }
    }

    public void setCropPercent(RectF cropPercent){
        if(cropPercent == null){
            return;
        }
        //先根据旧的裁剪比例还原出未裁剪整图的区域，再按新的裁剪比例计算显示区域
        RectF oldCropRectF = getCropPercent();
        RectF oldRectF = getArea();
        // Example: an area from 100,100 to 300,300 with full crop gives a 200 by 200 picture at
        // 100,100. A new horizontal crop of 0.25 to 0.75 then yields 150 to 250, with top and
        // bottom unchanged at 100 and 300.
        float oldPicWidth = oldRectF.width() / oldCropRectF.width();
        float oldPicHeight = oldRectF.height() / oldCropRectF.height();
        float oldPicLeft = oldRectF.left - oldPicWidth * oldCropRectF.left;
        float oldPicTop = oldRectF.top - oldPicHeight * oldCropRectF.top;
        float newPicLeft = oldPicLeft + oldPicWidth * cropPercent.left;
        float newPicTop = oldPicTop + oldPicHeight * cropPercent.top;
        float newPicRight = oldPicLeft + oldPicWidth * cropPercent.right;
        float newPicBottom = oldPicTop + oldPicHeight * cropPercent.bottom;
        RectF targetRectF = new RectF(newPicLeft,
                newPicTop,
                newPicRight,
                newPicBottom);
        setArea(targetRectF);
        // Stored after setArea, because the computation above reads the old crop through
        // getCropPercent.
        this.cropPercent = new float[]{cropPercent.left, cropPercent.top, cropPercent.right, cropPercent.bottom};
    }

    private RectF getCropPercent(){
        if(cropPercent == null){
            // Without a crop, the full frame is used: 0 to 1 on both axes.
            return new RectF(0,0,1,1);
        }else {
            return new RectF(cropPercent[0], cropPercent[1], cropPercent[2], cropPercent[3]);
        }
    }

    /**
     * The field holds one minus the opacity, so its initial 0 means fully opaque. The setter
     * inverts the value and the getter inverts it back, returning the caller's value.
     */
    public float getAlpha() {
        return 1 - alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = 1 - alpha;
    }


    public boolean isMirrorX() {
        return mirrorX;
    }

    public void setMirrorX(boolean mirrorX) {
        this.mirrorX = mirrorX;
    }

    public boolean isMirrorY() {
        return mirrorY;
    }

    public void setMirrorY(boolean mirrorY) {
        this.mirrorY = mirrorY;
    }

    public ArrayList<DongHuaRoleAction> getActions() {
        // When there are no actions, this returns a fresh empty list, so adding to it adds no
        // actions; otherwise it returns the live list.
        if(actions == null){
            return new ArrayList<>();
        }
        return actions;
    }

    public HashMap<Long, DongHuaRoleKeyFrame> getKeyFrames(){
        return keyFrames;
    }

    private ImgAppearAnimate getAppearAnimate(){
        if(mImgAnimateConfig == null){
            return null;
        }
        return mImgAnimateConfig.getAppearAnimate();
    }

    private ImgDisappearAnimate getDisappearAnimate(){
        if(mImgAnimateConfig == null){
            return null;
        }
        // The disappear and loop effects receive the duration multiplied by 1000; the appear
        // effect gets no duration.
        return mImgAnimateConfig.getDisappearAnimate(getDuration() * 1000L);
    }

    private ImgCircleAnimate getImgCircleAnimate(){
        if(mImgAnimateConfig == null){
            return null;
        }
        return mImgAnimateConfig.getImgCircleAnimate(getDuration() * 1000L);
    }

    public ImgAnimateConfig getImgAnimateConfig() {
        // Created on first access so callers can configure effects; the private effect getters
        // return null until then.
        if(mImgAnimateConfig == null){
            mImgAnimateConfig = new ImgAnimateConfig();
        }
        return mImgAnimateConfig;
    }

    public void addAction(Context context, String name, String path){
        // The new action starts where the current last one ends and lasts DEFAULT_DURATION_US. It
        // is parsed at once so draw can use it, and with no actions the start is DrawUnit's end
        // time.
        long lastActionEndTime = getEndTimeUs();
        DongHuaRoleAction action = new DongHuaRoleAction(name,
                lastActionEndTime,
                lastActionEndTime + DongHuaRoleAction.DEFAULT_DURATION_US,
                path);
        action.processApng(context);
        addAction(action);
    }

    private static boolean isApngFile(String path){
        return true;
    }
}
