/*
 * Splits a single video object so that a window of the clip plays slowed. There is a normal
 * lead-in piece, a middle piece that stretches a source range across the window, and a tail piece
 * after it. Any list with more than one element is returned unchanged. Each piece is a copy of the
 * first video object and is bound to mediaObject when one is given. The passed list is cleared,
 * refilled in order and returned.
 */
package com.alvaza.utils.effects;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

class SlowTimeEffectGenerator implements VideoObjectUtils.EffectGenerator {
    String name = "SlowTimeEffectGenerator";
    private final int minDuration;
    private final float ratio;

    public SlowTimeEffectGenerator(int minDuration, float ratio) {
        this.minDuration = minDuration;
        this.ratio = ratio;
    }

    public SlowTimeEffectGenerator() {
        this(1000, 0.5f);
    }

    @Override
    public List<VisualM> generate(MediaObject mediaObject, float mediaObjectStartTime, List<VisualM> visualMs, float startTime, float endTime, Object... args) {
        if (visualMs.size() > 1) return visualMs;
        VideoObject co = VideoObjectUtils.getFirstVideoObject(visualMs);
        int endLimit = co.getEndLimit();
        int start = (int) (startTime * 1000);
        int end = (int) (endTime * 1000);
        // The window is at least minDuration ms: a 400 ms window becomes 1000.
        int duration = Math.max(minDuration, end - start);
        visualMs.clear();
        int coStartTime = co.getStartTime();
        // An end time of 0 means the clip runs to its end limit.
        int endTimeActual = co.getEndTime() == 0 ? endLimit : co.getEndTime();
        int offset = coStartTime + 0;
        //第一段
        int mEndTime, mStartTime;
        // value where the first segment ends and the second one starts
        int mStartTimeInt = co.getStartValue();
        VideoObject a, b, c;
        a = VideoObjectUtils.copyVideoObject(co);
        // A lead-in exists only when the window starts after 0 and before the clip end. It covers
        // source values at the object's own speed and moves offset to the window start.
        if (start > 0 && coStartTime + start < endTimeActual) {
            int sv = co.getStartValue();
            mStartTimeInt = (int) (sv + start * a.getSpeed());
            a.setValueRange(sv, mStartTimeInt);
            mEndTime = Math.min(offset + start, endTimeActual);
            a.setTimeRange(offset, mEndTime);
            offset = mEndTime;
            visualMs.add(a);
            if (mediaObject != null) {
                mediaObject.addBindedImageObjectInternal(a, mediaObjectStartTime);
            }
        }
        //第二段
        b = VideoObjectUtils.copyVideoObject(co);
        // The middle piece covers duration/2 × speed source values (integer halving). Its speed
        // below is source values per ms, so at speed 1 a 2000 ms window plays 1000 values at 0.5.
        mStartTime = (int) ((duration / 2) * co.getSpeed()) + mStartTimeInt;
        b.setValueRange(mStartTimeInt,
                mStartTime);
        mEndTime = Math.min(endTimeActual, coStartTime + end);
        b.setTimeRange(offset, mEndTime);
        b.setSpeed((b.getEndValue() - b.getStartValue() + 0f) / (mEndTime - offset));
        b.setFrameHold(false);
        if (mediaObject != null) {
            mediaObject.addBindedImageObjectInternal(b, mediaObjectStartTime);
        }
        visualMs.add(b);
        //第三段
        mStartTimeInt = mStartTime + (int) ((duration / 2) * co.getSpeed());
        c = VideoObjectUtils.copyVideoObject(co);
        // With no time left before the end limit, the tail copy has its time range cleared and is
        // not added.
        if (end < endLimit) {
            c.setValueRange(mStartTimeInt,
                    co.getEndValue());
            c.setTimeRange(mEndTime, endTimeActual);
            c.setSpeed((c.getEndValue() - c.getStartValue() + 0f) / (c.getEndTime() - c.getStartTime()));
            if (mediaObject != null) {
                mediaObject.addBindedImageObjectInternal(c, mediaObjectStartTime);
            }
            visualMs.add(c);
        } else {
            c.clearTimeRange();
        }

        return visualMs;
    }

}
