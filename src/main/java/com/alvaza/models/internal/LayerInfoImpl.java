/*
 * Describes one layer of an animation fragment: its name and reference id, its type, the media
 * chosen for it, an aspect ratio, and the time spans in which it appears. The spans are
 * SimpleTimeLine values that store start and end as fractions of the layer duration. getStartTime
 * and getEndTime combine the smallest start fraction and the largest end fraction with that
 * duration. Layers order themselves by the start of their earliest span, which the fragment's
 * addLayers uses for sorting, and clone copies a layer with its media cloned.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable {
    private String name;
    private String refId;
    /**
     * Length that the timeline fractions are multiplied by in getStartTime and getEndTime.
     */
    private float duration;
    private List<AEFragmentInfo.TimeLine> timeLines;
    private String path;
    private AEFragmentInfo.LayerCallBack callBack;
    private AEFragmentInfo.LayerType layerType = AEFragmentInfo.LayerType.UNKNOWN;
    private MediaObject mediaObject;
    /**
     * Width over height of the layer's rectangle; 1 when no rectangle was given.
     */
    private float asp = 1f;

    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
        timeLines = new ArrayList<>();
    }

    public boolean hasOverlap() {
        // Checks every ordered pair of timelines, so the cost grows with the square of their
        // count. Pairs equal under SimpleTimeLine.equals are skipped, so a span compared with
        // itself or with a duplicate never counts. Spans [0,2] and [1,3] overlap, while [0,1] and
        // [1,2] only touch and do not.
        for (AEFragmentInfo.TimeLine timeLine1 : timeLines) {
            for (AEFragmentInfo.TimeLine timeLine2 : timeLines) {
                if (!timeLine2.equals(timeLine1) &&
                        timeLine1.getStartTime() < timeLine2.getEndTime() &&
                        timeLine1.getEndTime() > timeLine2.getStartTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal starts return 0. The result is also 0 when either layer has no timelines.
     */
    public int compareStartTo(LayerInfoImpl another) {
        // Each side uses its earliest timeline, where a tie on start goes to the span that ends
        // first.
        AEFragmentInfo.TimeLine myFirstTimeLine = this.getEarliestTimeLine();
        AEFragmentInfo.TimeLine anotherFirstTimeLine = another.getEarliestTimeLine();
        if (myFirstTimeLine != null && anotherFirstTimeLine != null) {
            if (myFirstTimeLine.getStartTime() < anotherFirstTimeLine.getStartTime()) {
                return -1;
            } else if (myFirstTimeLine.getStartTime() == anotherFirstTimeLine.getStartTime()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // 如果有一个列表为空，则无法进行比较
            return 0;
        }
    }

    public List<AEFragmentInfo.TimeLine> sortedTimeLines() {
        // Sorts a copy, so the layer's own list keeps its insertion order.
        List<AEFragmentInfo.TimeLine> sortedTimeLines = new ArrayList<>(timeLines);
        Collections.sort(sortedTimeLines, START_TIME_ORDER);
        return sortedTimeLines;
    }

    private static final Comparator<AEFragmentInfo.TimeLine> START_TIME_ORDER =
            new Comparator<AEFragmentInfo.TimeLine>() {
                public int compare(AEFragmentInfo.TimeLine t1, AEFragmentInfo.TimeLine t2) {
                    float startTime1 = t1.getStartTime();
                    float startTime2 = t2.getStartTime();
                    return Float.compare(startTime1, startTime2);
                }
            };

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when given anything other than a LayerInfoImpl.
        return compareStartTo((LayerInfoImpl) o);
    }

    public AEFragmentInfo.LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public float getAsp() {
        return asp;
    }

    @Override
    public float getAspectRatio() {
        return asp;
    }

    @Override
    public float getEndTime() {
        // With a largest end fraction of 0.75 and duration 8 this gives 6. Without timelines the
        // maximum stays 0, so the end is 0.
        return getMaxEndFraction() * duration;
    }

    @Override
    public AEFragmentInfo.LayerType getLayerType() {
        return layerType;
    }

    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public float getStartTime() {
        // With a smallest start fraction of 0.25 and duration 8 this gives 2. Without timelines
        // the minimum stays at 1, so the start equals the full duration and falls after the end of
        // 0.
        return getMinStartFraction() * duration;
    }

    @Override
    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        // Returns the live list, so changes made by callers change this layer.
        return timeLines;
    }

    public AEFragmentInfo.TimeLine getEarliestTimeLine() {
        AEFragmentInfo.TimeLine earliestTimeline = null;

        if (timeLines != null && timeLines.size() > 0) {
            earliestTimeline = timeLines.get(0);
            for (int i = 1, size = timeLines.size(); i < size; i++) {
                AEFragmentInfo.TimeLine timeLine = timeLines.get(i);
                // The earliest start wins, and on equal starts the span that ends first wins, so
                // [1,2] beats [1,4].
                if (timeLine.getStartTime() < earliestTimeline.getStartTime() ||
                        (timeLine.getStartTime() == earliestTimeline.getStartTime() && timeLine.getEndTime() < earliestTimeline.getEndTime())) {
                    earliestTimeline = timeLine;
                }
            }
        }

        return earliestTimeline;
    }

    @Override
    public LayerInfoImpl clone() {
        return new LayerInfoImpl(this);
    }

    @Override
    public void setCallBack(AEFragmentInfo.LayerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public AEFragmentInfo.LayerInfo setLayerType(AEFragmentInfo.LayerType type) {
        this.layerType = type;
        return this;
    }

    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public float getMaxEndFraction() {
        float max = 0;
        for (AEFragmentInfo.TimeLine timeLine : getTimeLine()) {
            // Every timeline must be a SimpleTimeLine, or the cast throws ClassCastException.
            if (((LayerInfoImpl.SimpleTimeLine) timeLine).getEndFraction() > max)
                max = ((LayerInfoImpl.SimpleTimeLine) timeLine).getEndFraction();
        }
        return max;
    }

    @Override
    public String toString() {
        return "LayerInfoImpl{" +
                "name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + duration +
                ", mListTimeLine=" + timeLines +
                ", path='" + path + '\'' +
                ", mLayerType=" + layerType +
                ", mMediaObject=" + mediaObject +
                ", asp=" + asp +
                " ,line=" + getStartTime() + " <>" + getEndTime() +
                "}";
    }

    public float getMinStartFraction() {
        float min = 1f;
        for (AEFragmentInfo.TimeLine timeLine : getTimeLine()) {
            if (((LayerInfoImpl.SimpleTimeLine) timeLine).getStartFraction() < min)
                min = ((LayerInfoImpl.SimpleTimeLine) timeLine).getStartFraction();
        }
        return min;
    }

    /**
     * The callback is not copied, and the new timeline list holds the same timeline objects as the
     * source.
     */
    private LayerInfoImpl(LayerInfoImpl info) {
        this.name = info.name;
        this.refId = info.refId;
        this.duration = info.duration;
        this.layerType = info.layerType;
        this.path = info.path;
        if (info.mediaObject != null) {
            // Cloned so the copy can change its media without affecting this layer.
            this.mediaObject = info.mediaObject.clone();
        }

        timeLines = new ArrayList<>();
        if (info.timeLines != null) {
            timeLines.addAll(info.timeLines);
        }
        asp = info.asp;
    }

    public void setAspectRatio(RectF rect) {
        // A 200 by 100 rectangle gives 2; a null rectangle resets the ratio to 1.
        if (rect != null)
            asp = rect.width() / rect.height();
        else
            asp = 1f;
    }

    public void addTimeLine(AEFragmentInfo.TimeLine timeline) {
        timeLines.add(timeline);
    }

    public static class SimpleTimeLine implements AEFragmentInfo.TimeLine {
        private float start;
        private float end;
        private float scale;

        public SimpleTimeLine(float start, float end, float duration) {
            // Values are clamped to 0..1, so a start of 1.3 becomes 1 and -0.2 becomes 0.
            this.start = Math.min(1, Math.max(0f, start));
            this.end = Math.min(1, Math.max(0f, end));
            // Scale turns fractions into times: a start of 0.25 with duration 8 gives getStartTime
            // 2.
            this.scale = duration;
        }

        @Override
        public float getStartTime() {
            return start * scale;
        }

        @Override
        public float getEndTime() {
            return end * scale;
        }

        public float getStartFraction() {
            return start;
        }

        public float getEndFraction() {
            return end;
        }

        @Override
        public String toString() {
            return "Timeline{" +
                    "start:" + start +
                    "end:" + end +
                    '}';
        }

        boolean isApproxEqual(float lhs, float rhs) {
            // The tolerance absorbs float rounding left after scaling.
            return Math.abs(lhs - rhs) < 0.0001;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // Compares scaled start and end times, so a timeline of another TimeLine type can
            // equal this one.
            if (obj instanceof AEFragmentInfo.TimeLine) {
                AEFragmentInfo.TimeLine other = (AEFragmentInfo.TimeLine) obj;
                return isApproxEqual(getStartTime(), other.getStartTime()) &&
                        isApproxEqual(getEndTime(), other.getEndTime());
            }
            // A non-TimeLine object reaches Object.equals, which is false here because identity
            // was already checked above.
            return super.equals(obj);
        }
    }
}
