/*
 * Decides whether an export is simply one pass-through media file with nothing added. It returns
 * that media object only when no music, watermark, trailer, rotation, custom drawing, caption,
 * filter, effect or animation timeline is present. The media's width and ratio must match the
 * output, and any requested duration must equal the media's. In every other case it returns null.
 */
package com.alvaza.utils.effects;

import com.alvaza.Music;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.models.internal.FragmentTimeLine;

import java.util.List;

public class SingleMediaResolver {

    /**
     * Each check can only reject, so the order of the checks does not change the result; scenes
     * must be non-null because its size is read without a check.
     */
    public static MediaObject resolve(float ratio, int minWidth, int rotation,
                                      boolean hor, List<Music> musics,
                                      WatermarkBuilder watermark, Trailer trailer, List<Scene> scenes, int duration,
                                      List<CaptionLiteObject> clips, List<CaptionLiteObject> filters,
                                      List<CaptionObject> captionObjects, List<DewatermarkObject> dewatermarks,
                                      List<BlendEffectObject> blendEffectObjects,
                                      List<AnimationEffects> chromaEffects,
                                      List<EffectResource> donutEffects,
                                      List<FragmentTimeLine> aeFragTimeLineInfos, List<CustomDrawObject> customDraws) {
        if (customDraws != null && customDraws.size() > 0) {
            return null;
        }
        if (rotation != 0) {
            return null;
        }
        if (hor) {
            return null;
        }
        if (musics != null && musics.size() > 0) {
            return null;
        }
        if (watermark != null) {
            return null;
        }
        if (trailer != null) {
            return null;
        }
        MediaObject mediaObject = null;
        // Only one scene holding exactly one media object, which reports pass-through, qualifies.
        if (scenes.size() == 1) {
            List<MediaObject> objects = scenes.get(0).getAllMedia();
            if (objects != null && objects.size() == 1) {
                MediaObject temp = objects.get(0);
                if (temp.getInternalObj().isPassThrough()) {
                    mediaObject = temp;
                }
            }
        }
        if (mediaObject == null) {
            return null;
        }
        // Width must equal minWidth exactly, and width/height must equal ratio exactly as floats:
        // 1920×1080 gives 1.7777778, so the ratio passed in has to be the same float value.
        if (mediaObject.getWidth() != minWidth || (mediaObject.getWidth() / (float) mediaObject.getHeight()) != ratio) {
            return null;
        }
        // A duration of 0 means no duration limit; any other value must equal the media's
        // intrinsic duration.
        if (duration != 0 && duration != mediaObject.getIntrinsicDuration()) {
            return null;
        }
        if (clips != null && clips.size() > 0) {
            return null;
        }
        if (filters != null && filters.size() > 0) {
            return null;
        }
        if (captionObjects != null && captionObjects.size() > 0) {
            return null;
        }
        if (dewatermarks != null && dewatermarks.size() > 0) {
            return null;
        }
        if (blendEffectObjects != null && blendEffectObjects.size() > 0) {
            return null;
        }
        if (chromaEffects != null && chromaEffects.size() > 0) {
            return null;
        }
        if (donutEffects != null && donutEffects.size() > 0) {
            return null;
        }
        if (aeFragTimeLineInfos != null && aeFragTimeLineInfos.size() > 0) {
            return null;
        }

        return mediaObject;
    }

}
