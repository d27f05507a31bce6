/*
 * Ties a MediaObject to a timeline range (lineFrom, lineTo), a scene rectangle, a group and
 * animation effects. It keeps a map from each EffectInfo to the EffectResource built for it. Speed
 * effects, those whose enum order lies from SLOW through REVERSE, keep their own start and end
 * times. Every other effect is shifted by lineFrom, clipped at lineTo, and dropped when that
 * leaves an empty span. distributeEffects fills the map from a caller's list and sorts the infos
 * into an output list, setLineRange rebuilds the map from the media object's own infos, and
 * getEffectResources reads it back.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.effects.AspectLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExtMediaObject {
    private final MediaObject mediaObject;
    /**
     * lineFrom is added to every non-speed effect time; lineTo clips effect ends only when it is
     * positive.
     */
    private float lineFrom;
    private float lineTo;
    private Rect sceneRect = new Rect();
    private MGroup group;
    private boolean forced = false;
    private List<AnimationEffects> animationEffects;
    /**
     * Keyed by EffectInfo equality and hash. Each rebuild removes and re-puts an info's entry so
     * the entry reflects the latest range.
     */
    private Map<EffectInfo, EffectResource> effectResourceMap = new HashMap<>();

    public ExtMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    private void resetEffectMap() {
        if (null == effectResourceMap) {
            effectResourceMap = new HashMap<EffectInfo, EffectResource>();
        } else {
            effectResourceMap.clear();
        }
    }

    /**
     * The map is not cleared here, so entries whose EffectInfo is no longer in the media object's
     * list stay in the map.
     */
    private void rebuildEffects() {
        ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
        if (null != effectInfos) {
            for (int i = 0; i < effectInfos.size(); i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                effectResourceMap.remove(effectInfo);
                EffectType effectType = effectInfo.getEffectType();
                EffectResource resource;
                // Ordinal comparison depends on enum declaration order: any constant declared
                // between SLOW and REVERSE is handled as a speed effect with unshifted times.
                if ((effectType.ordinal() >= EffectType.SLOW.ordinal())
                        && (effectType.ordinal() <= EffectType.REVERSE.ordinal())) {
                    resource = new EffectResource(null, -1, effectType, effectInfo.getStartTime(), effectInfo.getEndTime());
                } else {
                    resource = createEffectResource(effectInfo);
                }
                if (null != resource) {
                    effectResourceMap.put(effectInfo, resource);
                } else {
                    // When the range leaves the effect empty, the info is deleted from the media
                    // object's own list. i is stepped back so the element that slides into slot i
                    // is not skipped. A later call with a wider range cannot bring the deleted
                    // info back.
                    mediaObject.getEffectInfos().remove(effectInfo);
                    i--;
                }
            }
        }
    }

    /**
     * True only for a video that meets all of these conditions: no effect infos, no flip, empty or
     * null clip rect, speed 1 and full intrinsic duration, angle 0, fit mode null or
     * KEEP_ASPECTRATIO, no animation groups, and no usable filter. Any other media type gives
     * false.
     */
    public boolean isUnmodified() {

        boolean isNormal = false;
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            ArrayList<EffectInfo> effectInfoArrayList = mediaObject.getEffectInfos();
            if (effectInfoArrayList != null && effectInfoArrayList.size() != 0) {
                return isNormal;
            }
            FlipType flipType = mediaObject.getFlipType();
            if (flipType == null || flipType == FlipType.FLIP_TYPE_NONE) {

                RectF clipRect = mediaObject.getClipRectF();

                if (clipRect == null || clipRect.isEmpty()) {

                    if (mediaObject.getSpeed() == 1.0f && mediaObject.getDuration() == mediaObject.getIntrinsicDuration()) {

                        if (mediaObject.getAngle() == 0
                                && (mediaObject.getAspectRatioFitMode() == null
                                || mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO)
                                && (mediaObject.getAnimGroupList() == null
                                || mediaObject.getAnimGroupList().size() == 0)) {
                            List<VisualFilterConfig> filters = mediaObject.getFilterList();
                            if (filters == null || filters.size() == 0) {

                                isNormal = true;
                            } else {
                                // A single filter that reports itself invalid counts as no filter;
                                // two or more filters leave the result false.
                                if (filters != null && filters.size() == 1 && !filters.get(0).isValid()) {
                                    isNormal = true;
                                } else {
                                    if (filters != null && filters.size() > 1) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isNormal;
    }


    /**
     * Effects are rebuilt at once, so the range must be set before reading resources that depend
     * on it. The null check covers the private constructor.
     */
    public void setLineRange(float nLineFrom, float nLineTo) {
        lineFrom = nLineFrom;
        this.lineTo = nLineTo;
        if (mediaObject != null) {
            rebuildEffects();
        }
    }

    /**
     * Example: lineFrom 10, lineTo 15 and an effect at 2..8 give 12..15. An effect at 6..8 gives
     * 16..15 and returns null.
     */
    private EffectResource createEffectResource(EffectInfo effectInfo, Object... extraArgs) {
        final float start = this.lineFrom + effectInfo.getStartTime();
        float end = this.lineFrom + effectInfo.getEndTime();

        if (this.lineTo > 0) {
            end = Math.min(this.lineTo, end);
        }

        if (start < end) {
            EffectResource effectResource = new EffectResource(effectInfo.getFilterConfig(), effectInfo.getFilterId(),
                    effectInfo.getEffectType(), start, end, extraArgs);
            return effectResource;
        }

        return null;
    }


    /**
     * filters is an output list and must not be null when effectInfos has entries. It receives
     * each info with a filter id other than -1 (no resource is made for those), each speed effect,
     * and each other effect whose clipped span is non-empty. Null infos and infos without a type
     * are skipped.
     */
    public void distributeEffects(ArrayList<EffectInfo> effectInfos, ArrayList<EffectInfo> filters, ImageObject imageObject) {
        resetEffectMap();
        // With no effects, the image object's effect state is set to 0 and the aspect-ratio step
        // at the end is skipped.
        if (null == effectInfos || effectInfos.size() <= 0) {
            if (null != imageObject) {
                imageObject.setEffectState(0);
            }
            return;
        }
        for (int i = 0, count = effectInfos.size(); i < count; i++) {
            EffectInfo effectInfo = effectInfos.get(i);
            if (null == effectInfo) {
                continue;
            }
            if (-1 != effectInfo.getFilterId()) {
                filters.add(effectInfo);
            } else {
                if (effectInfo.getEffectType() == null) {
                    continue;
                }
                EffectType effectType = effectInfo.getEffectType();
                if ((effectType.ordinal() >= EffectType.SLOW.ordinal())
                        && (effectType.ordinal() <= EffectType.REVERSE.ordinal())) {
                    filters.add(effectInfo);
                    EffectResource resource = new EffectResource(null, -1, effectType,
                            effectInfo.getStartTime(), effectInfo.getEndTime());
                    effectResourceMap.put(effectInfo, resource);
                } else {
                    EffectResource resource = createEffectResource(effectInfo);
                    if (null != resource) {
                        filters.add(effectInfo);
                        effectResourceMap.put(effectInfo, resource);
                    }
                }
            }
        }

        // Runs whenever at least one effect info was present, even if none of them produced a
        // resource.
        AspectLayoutHelper.applyAspectRatio(imageObject, mediaObject, mediaObject.getOutputAspectRatio());
    }


    /**
     * Returns null, not an empty list, when the map is empty, so callers must check. Order follows
     * HashMap iteration, not the order of the effects.
     */
    public List<EffectResource> getEffectResources() {
        ArrayList<EffectResource> resources = null;
        if (null != effectResourceMap && effectResourceMap.size() > 0) {
            resources = new ArrayList<>();
            Set<Map.Entry<EffectInfo, EffectResource>> entrySet = effectResourceMap.entrySet();
            if (null != entrySet) {
                for (Map.Entry<EffectInfo, EffectResource> entry : entrySet) {
                    if (null != entry) {
                        EffectResource resource = entry.getValue();
                        if (null != resource) {
                            resources.add(resource);
                        }
                    }
                }
            }
        }
        return resources;
    }

    public List<AnimationEffects> getAnimationEffects() {
        return animationEffects;
    }

    public MGroup getGroup() {
        return group;
    }

    public boolean isForced() {
        return forced;
    }

    @Override
    public String toString() {
        return "ExtMediaObject{" +
                "mSceneRect=" + sceneRect +
                ", nLineFromForVirtual=" + lineFrom +
                ", nLineToForVirtaul=" + lineTo +
                '}';
    }

    /**
     * Returns the stored instance itself, so a caller that changes it alters this object's
     * rectangle.
     */
    public Rect getSceneRect() {
        return sceneRect;
    }

    /**
     * Stores a copy, so later changes to the caller's rectangle do not reach this object.
     */
    public void setSceneRect(Rect sceneRect) {
        this.sceneRect = new Rect(sceneRect);
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setGroup(MGroup group) {
        this.group = group;
    }

    public void setAnimationEffects(List<AnimationEffects> animationEffects) {
        this.animationEffects = animationEffects;
    }

    /**
     * Leaves mediaObject null, which the null check in setLineRange tolerates.
     */
    private ExtMediaObject() {
        this.mediaObject = null;
    }

}
