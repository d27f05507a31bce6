/*
 * Stores keyframes for a draw unit: its rectangle as left, top, right, bottom, its rotation and
 * its alpha, looked up by timestamp in a map that the unit holds. resetStateWithKeyFrame asks
 * getFrame for the state at a given time. getFrame sorts the keys and clamps to the first or last
 * frame when the time is outside their range, and returns the frame itself on an exact key.
 * Otherwise it blends the two nearest keys through getMiddleState. Only the area and rotation of
 * the result are written back to the unit, and only while it is not moving.
 */
package com.valnero.animation.widget.material.img;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 关键帧
 * 关键帧记录了运动的状态
 */

public class DongHuaRoleKeyFrame implements Serializable{

    /**
     * Four floats in RectF order (left, top, right, bottom); resetStateWithKeyFrame reads indexes
     * 0 to 3, so a frame applied to a unit needs at least four entries.
     */
    private float[] area ;

    private float rotateDegree ;

    private float alpha ;

    public DongHuaRoleKeyFrame() {
    }

    /**
     * Returns null for a null or empty map, so callers must handle a missing frame.
     */
    private static DongHuaRoleKeyFrame getFrame(HashMap<Long, DongHuaRoleKeyFrame> frames, long currentTimeUs){
        if(frames == null || frames.isEmpty()){
            return null;
        }
        //先找到关键时间帧的最大最小时间
        Set<Long> keyTimeFrames = frames.keySet();
        // The keys are copied into a list and sorted ascending, because a HashMap key set has no
        // order and every later step relies on the first and last elements being the earliest and
        // latest keys.
        List<Long> frameTimeList = new ArrayList<>();
        frameTimeList.addAll(keyTimeFrames);
        // Same ordering as natural Long comparison: ascending by timestamp.
        Collections.sort(frameTimeList, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                if(o1 < o2){
                    return -1 ;
                }else if(o1 > o2){
                    return 1 ;
                }else{
                    return 0 ;
                }
            }
        });

        // A single keyframe is returned for any time; with only one key there is nothing to
        // interpolate between.
        if(frameTimeList.size() == 1){
            return frames.get(frameTimeList.get(0));
        }

        // Before the first key, the state holds at the first frame.
        if(currentTimeUs < frameTimeList.get(0)){
            return frames.get(frameTimeList.get(0));
        }

        // After the last key, the state holds at the last frame.
        if(currentTimeUs > frameTimeList.get(frameTimeList.size() - 1)){
            return frames.get(frameTimeList.get(frameTimeList.size() - 1));
        }

        // The bracket starts as the whole range and the loop narrows it to the largest key below
        // the time and the smallest key above it. For keys 0, 1000 and 2000 with time 1500: before
        // moves to 1000 and after stays 2000.
        long beforeTimeStamp = frameTimeList.get(0) ;
        long afterTimeStamp = frameTimeList.get(frameTimeList.size() - 1) ;
        for (int i=0;i< frameTimeList.size();i++){
            // An exact key match returns the stored frame directly. This includes the first and
            // last keys, which the clamps above let through because they use strict comparisons.
            if(currentTimeUs == frameTimeList.get(i)){
                return frames.get(frameTimeList.get(i));
            }

            if(frameTimeList.get(i) < currentTimeUs && frameTimeList.get(i) > beforeTimeStamp){
                beforeTimeStamp = frameTimeList.get(i) ;
            }else if(frameTimeList.get(i) > currentTimeUs && frameTimeList.get(i) < afterTimeStamp){
                afterTimeStamp = frameTimeList.get(i) ;
            }
        }

        // Reached only when the time lies strictly between two distinct keys, so the divisor in
        // getMiddleState is non-zero.
        return getMiddleState(frames.get(beforeTimeStamp), frames.get(afterTimeStamp), beforeTimeStamp, afterTimeStamp, currentTimeUs) ;
    }

    /**
     * 计算中间状态
     */
    private static DongHuaRoleKeyFrame getMiddleState(DongHuaRoleKeyFrame before, DongHuaRoleKeyFrame after, long beforeTimeStamp, long afterTimeStamp, long currentTimeUs) {
        // Fraction of the way from before to after, in 0..1; for keys 1000 and 2000 at time 1500
        // it is 0.5.
        float scale = (currentTimeUs - beforeTimeStamp) * 1.0f / (afterTimeStamp - beforeTimeStamp);
        DongHuaRoleKeyFrame middleFrame = new DongHuaRoleKeyFrame() ;

        float[] beforeArea = before.getArea() ;
        float[] afterArea = after.getArea() ;
        // The result takes its length from the earlier frame, so the later frame's area must have
        // at least as many entries.
        float[] middleArea = new float[beforeArea.length] ;
        for(int i=0;i<beforeArea.length;i++){
            // Linear blend per coordinate: left 0 at before and 100 at after gives 50 at scale
            // 0.5.
            middleArea[i] = beforeArea[i] + (afterArea[i] - beforeArea[i]) * scale ;
        }
        middleFrame.setArea(middleArea);

        float beforeRotate = before.getRotateDegree() ;
        float afterRotate = after.getRotateDegree() ;
        // Degrees are blended as plain numbers with no wrap-around, so 350 to 10 sweeps back
        // through 180 rather than crossing 0.
        float middleRotate = beforeRotate + (afterRotate - beforeRotate)*scale ;
        middleFrame.setRotateDegree(middleRotate);

        float beforeAlpha = before.getAlpha() ;
        float afterAlpha = after.getAlpha() ;
        float middleAlpha = beforeAlpha + (afterAlpha - beforeAlpha)*scale ;
        middleFrame.setAlpha(middleAlpha);

        return middleFrame ;
    }

    /**
     * 通过关键帧的设置 修改状态
     */
    public static void resetStateWithKeyFrame(DongHuaRoleDrawUnit unit, long currentTimeStamp){
        // The frame is looked up even when the unit is moving; while it moves, the early return
        // leaves area and rotation untouched.
        DongHuaRoleKeyFrame keyFrame = getFrame(unit.getKeyFrames(), currentTimeStamp) ;
        if(unit.isMoving()){
            return ;
        }
        if(keyFrame != null){
            float[] area = keyFrame.getArea() ;
            // A new RectF is built from the frame's array, so the unit does not share the
            // keyframe's storage.
            unit.setArea(new RectF(area[0], area[1], area[2], area[3]));
            unit.setRotateDegree(keyFrame.getRotateDegree());
        }
    }

    /**
     * Snapshots the unit's current rectangle into a fresh four-element array, along with its
     * rotation and alpha, so later edits to the unit's RectF do not change the keyframe.
     */
    public DongHuaRoleKeyFrame(DongHuaRoleDrawUnit keyFrame) {
        float[] area = new float[4] ;
        RectF rect = keyFrame.getArea() ;
        area[0] = rect.left ;
        area[1] = rect.top ;
        area[2] = rect.right ;
        area[3] = rect.bottom ;
        this.area = area;
        rotateDegree = keyFrame.getRotateDegree();
        alpha = keyFrame.getAlpha() ;
    }

    public float getAlpha() {
        return alpha;
    }

    public float[] getArea() {
        return area;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setArea(float[] area) {
        this.area = area;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }
}
