/*
 * Holds one effect's time span as two floats, together with its effect type, filter id, filter
 * config and optional extra arguments. Data access is forwarded to an optional EffectResourceStore
 * taken from the first extra argument. Instances are built from an EffectInfo, from explicit
 * values, or by copying. The span can be tested against other resources or widened by merging. The
 * span fields change through setters and tryMerge, so a resource held in several lists changes for
 * every holder.
 */
package com.alvaza.models.internal;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.VisualFilterConfig;

import java.util.Arrays;
import java.util.List;

public final class EffectResource implements EffectResourceStore {
    private EffectType effectType;
    /**
     * Starts at -1. The EffectInfo constructor and the explicit constructor overwrite it, and
     * speed effects are built with -1.
     */
    private int filterId = -1;
    private float startTime;
    private float endTime;
    private VisualFilterConfig filterConfig;
    /**
     * Set only when the first extra argument is an EffectResourceStore. Without it, getData
     * returns null and setData does nothing.
     */
    private EffectResourceStore resourceStore;
    private Object[] extraArgs;

    private EffectResource() {

    }

    public EffectResourceStore getResourceStore() {
        return resourceStore;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public int getFilterId() {
        return filterId;
    }


    public float getStartTime() {
        return startTime;
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Shallow copy: the new instance shares filterConfig, resourceStore and the same extraArgs
     * array, so a change to an element of that array is seen by both.
     */
    public EffectResource copy() {
        EffectResource resource = new EffectResource();
        resource.effectType = effectType;
        resource.filterConfig = filterConfig;
        resource.filterId = filterId;
        resource.startTime = startTime;
        resource.endTime = endTime;
        resource.resourceStore = resourceStore;
        resource.extraArgs = extraArgs;
        return resource;
    }

    @Override
    public Object getData() {
        return resourceStore == null ? null : resourceStore.getData();
    }

    public float getEndTime() {
        return endTime;
    }

    public Object[] getExtraArgs() {
        return extraArgs;
    }

    @Override
    public void setData(Object data) {
        if (resourceStore != null) {
            resourceStore.setData(data);
        }
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    @Override
    public String toString() {
        return "EffectResource{" +
                "mEffectType=" + effectType +
                ", nFilterId=" + filterId +
                ", mTimeStart=" + startTime +
                ", mTimeEnd=" + endTime +
                ", mResourceStore=" + resourceStore +
                ", extraArgs=" + Arrays.toString(extraArgs) +
                '}';
    }

    /**
     * True only when this span is non-empty and contains the other span, ends included. For
     * example, [1,5] covers [2,4] and [1,5], while [3,3] covers nothing because its start is not
     * below its end.
     */
    public boolean covers(EffectResource effectResource) {
        return startTime < endTime && startTime <= effectResource.getStartTime() && endTime >= effectResource.getEndTime();
    }

    /**
     * Only when effect type and filter id both match, this widens this span to span both, even if
     * they do not overlap: [2,4] with [6,7] becomes [2,7]. It returns false in that case, and true
     * with no change when type or id differ.
     */
    public boolean tryMerge(EffectResource effectResource) {
        if ((effectResource.getEffectType() == getEffectType())
                && (effectResource.getFilterId() == getFilterId())) {
            if (effectResource.getStartTime() < startTime) {
                startTime = effectResource.getStartTime();
            }
            if (effectResource.getEndTime() > endTime) {
                endTime = effectResource.getEndTime();
            }
            return false;
        }

        return true;
    }

    /**
     * Comparisons are strict, so spans that only touch, such as [0,2] and [2,4], do not overlap.
     */
    public boolean overlaps(EffectResource effectResource) {
        return (startTime < effectResource.getEndTime()) && (endTime > effectResource.getStartTime());
    }

    /**
     * Calls tryMerge on every element with no early exit, so every matching element is folded into
     * this span. The result is true if at least one element had a different type or filter id, and
     * false for an empty list.
     */
    public boolean tryMergeAll(List<EffectResource> effectResources) {
        boolean isOveralps = false;
        for (EffectResource res : effectResources) {
            if (tryMerge(res)) {
                isOveralps = true;
            }
        }

        return isOveralps;
    }

    public boolean overlapsAny(List<EffectResource> effectResources) {
        for (EffectResource res : effectResources) {
            if (overlaps(res)) {
                return true;
            }
        }
        return false;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public EffectResource(EffectInfo effectInfo) {

        this.filterId = effectInfo.getFilterId();
        this.filterConfig = effectInfo.getFilterConfig();
        this.effectType = effectInfo.getEffectType();

        this.startTime = effectInfo.getStartTime();
        this.endTime = effectInfo.getEndTime();
    }

    /**
     * extraArgs is stored as given. A call with no extra arguments yields an empty array, not
     * null.
     */
    public EffectResource(VisualFilterConfig config, int filterId, EffectType effectType, float startTime, float endTime, Object... extraArgs) {
        this.filterConfig = config;
        this.filterId = filterId;
        this.effectType = effectType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extraArgs = extraArgs;
        // Only the first element is checked; later elements stay in extraArgs but are never used
        // as the store.
        if (extraArgs != null && extraArgs.length > 0 && extraArgs[0] != null) {
            if (extraArgs[0] instanceof EffectResourceStore) {
                this.resourceStore = (EffectResourceStore) extraArgs[0];
            }
        }
    }

    /**
     * Copies only config, id, type and times. The varargs call with no extras leaves extraArgs
     * empty and resourceStore null, unlike copy().
     */
    public EffectResource(EffectResource src) {
        this(src.getFilterConfig(), src.getFilterId(), src.getEffectType(), src.getStartTime(), src.getEndTime());
    }


}
