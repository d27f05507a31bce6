/*
 * Turns a caption model into SEO effects placed in canvas pixels. Normalized rects and points are
 * multiplied by a canvas Size, and times in seconds become milliseconds. The static buildEffects
 * path reads the caption's keyframe list: rect keyframes become one SEO per consecutive pair, quad
 * keyframes become one persistent SEO holding every keyframe, and with no keyframes a single
 * static SEO is built from a rect or a quad. The instance method buildCaptionEffects relies on the
 * canvasSize field, which setCanvasSize must fill first, and splits a preset CaptionAnimation into
 * up to three back-to-back timed segments. applyFilters attaches filters to each effect it is
 * given.
 */
package com.alvaza.utils.effects;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.VirtualVideo.Size;
import com.alvaza.internal.editor.modal.QuadrilateralPoints;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM.EffectType2;
import com.alvaza.internal.editor.modal.VisualM.InterpolationType;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class CaptionSeoBuilder {
    /**
     * Starts at 0x0 and changes only through setCanvasSize; buildCaptionEffects scales with it, so
     * without that call every rect collapses to the origin.
     */
    private Size canvasSize = new Size(0, 0);

    /**
     * Returns an empty list when the quad path is missing any corner, or when the only keyframe
     * sits at time 0 in rect mode: the loop then has nothing to visit and the tail needs a time
     * above 0.
     */
    public static List<SEO> buildEffects(CaptionLiteObject captionLiteObject, Size size) {
        List<SEO> effectsList = new ArrayList<>();
        List<AnimationObject> animationObjectsList = captionLiteObject
                .getAnimationList();
        if (animationObjectsList != null && animationObjectsList.size() > 0) {
            AnimationObject startObject = null;
            int startIndex = 1;
            // A first keyframe later than 0 gets a synthesized keyframe at 0 in front of it, and
            // the loop starts at index 0 so a segment from 0 reaches that first keyframe. The
            // rect/quad choice below is then read from the synthesized object rather than from the
            // list.
            if (animationObjectsList.get(0).getAtTime() != 0.0f) {
                startObject = new AnimationObject(0.0f);
                startIndex = 0;
            } else {
                startObject = animationObjectsList.get(0);
            }
            // Caption length in seconds; keyframe times count from the caption's timeline start,
            // and buildKeyframeEffect adds that start back.
            float duration = captionLiteObject.getTimelineEnd() - captionLiteObject.getTimelineStart();
            if (startObject.isShowByRectF()) {// 绘制关键帧animation
                for (int i = startIndex, count = animationObjectsList.size(); i < count; i++) {
                    AnimationObject endObject = animationObjectsList.get(i);

                    // Keyframe times must lie in (0, duration], and the first one outside that
                    // range ends the loop. Example with duration 5 and times 0, 2, 7, 4: segment
                    // 0–2 is built, 7 stops the loop, startObject stays at 2, and the tail block
                    // adds 2–5, so the keyframe at 4 is never used.
                    if (endObject.getAtTime() > 0 && endObject.getAtTime() <= duration) {

                        effectsList.add(buildKeyframeEffect(captionLiteObject, startObject, endObject, size));
                    } else {
                        Log.e("CaptionEffectHandler",
                                "createSubtitleEffectsByAnimationObject: please check CaptionLiteObject AnimationObject.setAtTime(float)！");
                        break;
                    }
                    // Each segment begins where the previous one ended, so the segments form an
                    // unbroken chain.
                    startObject = endObject;
                }
                {
                    // When the last used keyframe ends before the caption does, a hold segment
                    // runs to the caption end. buildKeyframeEffect falls back to the caption's
                    // show rect if that end object has no rect. A keyframe exactly at duration
                    // adds nothing here.
                    float atTime = startObject.getAtTime();
                    if (atTime > 0 && atTime < duration) {
                        effectsList.add(buildKeyframeEffect(captionLiteObject, startObject,
                                new AnimationObject(duration), size));
                    }
                }

            } else {

                // The quad path reads the list's own first keyframe, never the synthesized one,
                // and scales its four corners to pixels.
                AnimationObject animationObject = animationObjectsList.get(0);
                PointF lt = scalePoint(animationObject.getLt(), size);
                PointF rt = scalePoint(animationObject.getRt(), size);
                PointF lb = scalePoint(animationObject.getLb(), size);
                PointF rb = scalePoint(animationObject.getRb(), size);
                QuadrilateralPoints points = new QuadrilateralPoints(
                        lt, rt,
                        lb, rb);
                // Model alpha is converted as 100 − alpha×100 and truncated, so 1.0 gives 0 and
                // 0.25 gives 75; the same rule is used everywhere in this class.
                int alpha = (int) (100 - animationObject.getAlpha() * 100);
                SEO ptEffect = new SEO(
                        captionLiteObject.getPath(),
                        captionLiteObject.getWidth(),
                        captionLiteObject.getHeight());
                // One persistent effect carries all keyframes. The interpolation is carried over
                // by ordinal, so both interpolation enums must list their values in the same
                // order.
                ptEffect.setPersistent(true);
                if (animationObject != null && animationObject.getAnimationInterpolation() != null) {

                    ptEffect.setEffectType(EffectType2.MOVE, InterpolationType.valueOf(animationObject.getAnimationInterpolation().ordinal()));
                } else {
                    ptEffect.setEffectType(EffectType2.MOVE);
                }

                // These keyframe times stay relative to the caption, in ms; setTime below places
                // the whole effect on the timeline.
                ptEffect.addKeyframe(points,
                        toMillis(animationObject.getAtTime()), alpha);
                float subLength = captionLiteObject.getTimelineEnd() - captionLiteObject.getTimelineStart();
                for (int i = 1, count = animationObjectsList.size(); i < count; i++) {
                    AnimationObject item = animationObjectsList.get(i);
                    lt = scalePoint(item.getLt(), size);
                    rt = scalePoint(item.getRt(), size);
                    lb = scalePoint(item.getLb(), size);
                    rb = scalePoint(item.getRb(), size);
                    points = new QuadrilateralPoints(lt, rt, lb,
                            rb);
                    alpha = (int) (100 - item.getAlpha() * 100);
                    // Keyframes later than the caption length are logged and skipped, but unlike
                    // the rect path the loop goes on to later keyframes.
                    if (item.getAtTime() <= subLength) {
                        ptEffect.addKeyframe(points, toMillis(item.getAtTime()), alpha);
                    } else {
                        Log.e("CaptionEffectHandler", "createSEO: time error： atTime:" + item.getAtTime() + " subline:" + subLength);
                    }
                }
                ptEffect.setTime(toMillis(captionLiteObject.getTimelineStart()),
                        toMillis(captionLiteObject.getTimelineEnd()));
                ptEffect.setZOrder(0);
                applyFilters(captionLiteObject.getFilterList(), ptEffect);
                effectsList.add(ptEffect);
            }
        } else {
            // Without keyframes the caption becomes one static effect: the same angle at start and
            // end, the caption's full time span, and its fade-in and fade-out.
            SEO ptEffect = new SEO(
                    captionLiteObject.getPath(),
                    captionLiteObject.getWidth(),
                    captionLiteObject.getHeight());
            ptEffect.setRotation(captionLiteObject.getAngle(),
                    captionLiteObject.getAngle());
            ptEffect.setEnabled(true);
            ptEffect.setTime(toMillis(captionLiteObject.getTimelineStart()),
                    toMillis(captionLiteObject.getTimelineEnd()));
            ptEffect.setFade(toMillis(captionLiteObject.getFadeInTime()),
                    toMillis(captionLiteObject.getFadeOutTime()));

            // Filters are applied before the geometry check below, so an effect that ends up
            // dropped has still been filtered.
            applyFilters(captionLiteObject.getFilterList(), ptEffect);// 添加滤镜效果
            if (captionLiteObject.isShowByRectF()) {
                RectF rect = scaleRect(captionLiteObject.getShowRectF(), size);
                ptEffect.setRects(rect, rect);
                effectsList.add(ptEffect);
            } else {
                PointF lt = scalePoint(captionLiteObject.getLt(), size);
                PointF rt = scalePoint(captionLiteObject.getRt(), size);
                PointF lb = scalePoint(captionLiteObject.getLb(), size);
                PointF rb = scalePoint(captionLiteObject.getRb(), size);

                // scalePoint returns null for a missing corner, and any null corner means the
                // effect is only logged and not added to the list.
                if (lt != null && rt != null && lb != null && rb != null) {
                    ptEffect.setQuad(
                            new QuadrilateralPoints(
                                    lt, rt,
                                    lb, rb
                            )
                    );
                    effectsList.add(ptEffect);
                } else {
                    Log.e("CaptionEffectHandler",
                            "createSubtitleEffectsByAnimationObject:  lt:" + captionLiteObject.getLt() + " rt:" + captionLiteObject.getRt()
                                    + " lb:" + captionLiteObject.getLb() + "  rb:" + captionLiteObject.getRb()
                    );
                }

            }

        }

        return effectsList;
    }

    /**
     * Builds a single static rect effect like the no-keyframe rect path, but never a quad. A null
     * show rect gives null rects rather than an error here.
     */
    public static SEO buildEffect(CaptionLiteObject captionLiteObject, Size size) {
        SEO ptEffect = new SEO(
                captionLiteObject.getPath(),
                captionLiteObject.getWidth(),
                captionLiteObject.getHeight());
        ptEffect.setRotation(captionLiteObject.getAngle(), captionLiteObject.getAngle());
        ptEffect.setEnabled(true);
        RectF dstRectF = scaleRect(captionLiteObject.getShowRectF(), size);
        ptEffect.setTime(toMillis(captionLiteObject.getTimelineStart()), toMillis(captionLiteObject.getTimelineEnd()));
        ptEffect.setFade(toMillis(captionLiteObject.getFadeInTime()), toMillis(captionLiteObject.getFadeOutTime()));
        ptEffect.setRects(dstRectF, dstRectF);
        List<VisualFilterConfig> list = captionLiteObject.getFilterList();
        if (list != null && list.size() > 0) {
            applyFilters(list, ptEffect);// 添加滤镜效果

        } else {
            applyFilters(captionLiteObject.getFilterList(), ptEffect);// 添加滤镜效果
        }


        return ptEffect;
    }

    /**
     * Builds one segment between two keyframes. Times relative to the caption become absolute ms:
     * timeline start 3 s with keyframes at 1 and 2.5 gives 4000 to 5500. Interpolation, end alpha,
     * end rotation and filters come from the end keyframe. A missing keyframe rect falls back to
     * the caption's show rect.
     */
    private static SEO buildKeyframeEffect(CaptionLiteObject captionLiteObject,
                                           AnimationObject startObject, AnimationObject endObject, Size size) {
        SEO ptEffect = new SEO(
                captionLiteObject.getPath(),
                captionLiteObject.getWidth(),
                captionLiteObject.getHeight());
        ptEffect.setEnabled(true);
        if (endObject != null && endObject.getAnimationInterpolation() != null) {

            ptEffect.setEffectType(EffectType2.MOVE, InterpolationType.valueOf(endObject.getAnimationInterpolation().ordinal()));
        } else {
            ptEffect.setEffectType(EffectType2.MOVE);
        }
        RectF lastRect = scaleRect(startObject.getRectPosition(), size);
        RectF currentRect = scaleRect(endObject.getRectPosition(), size);
        ptEffect.setRects(lastRect != null ? lastRect : scaleRect(captionLiteObject.getShowRectF(), size),
                currentRect != null ? currentRect : scaleRect(captionLiteObject.getShowRectF(), size));
        int lastAlpha = (int) (100 - startObject.getAlpha() * 100);
        int currentApha = (int) (100 - endObject.getAlpha() * 100);
        // The end alpha is passed twice, once as the segment's target and once as the third value
        // setAlphas takes.
        ptEffect.setAlphas(lastAlpha, currentApha, currentApha);
        int startTime = toMillis(startObject.getAtTime() + captionLiteObject.getTimelineStart());
        int endTime = toMillis(endObject.getAtTime() + captionLiteObject.getTimelineStart());
        ptEffect.setTime(startTime, endTime);
        // The fade-in spans the whole segment and the fade-out is 0; in the example above that is
        // setFade(1500, 0).
        ptEffect.setFade(endTime - startTime, 0);
        ptEffect.setRotation(startObject.getRotate(), endObject.getRotate());
        List<VisualFilterConfig> endObjectVFCList = endObject.getVisualFilterConfigList();
        // The end keyframe's own filters win when it has any; otherwise the caption's filter list
        // applies.
        if (endObjectVFCList != null && endObjectVFCList.size() > 0) {
            applyFilters(endObjectVFCList, ptEffect);// 添加滤镜效果
        } else {
            applyFilters(captionLiteObject.getFilterList(), ptEffect);// 添加滤镜效果
        }


        return ptEffect;
    }


    /**
     * Adds every filter by id with its built config and flags only the first one (i == 0), then
     * calls apply once after all are added. A null or empty list adds nothing and skips apply.
     */
    private static void applyFilters(List<VisualFilterConfig> list, SEO ptEffect) {

        if (list != null && list.size() > 0) {

            for (int i = 0, count = list.size(); i < count; i++) {
                VisualFilterConfig vfc = list.get(i);
                ptEffect.addFilter(vfc.getId(), vfc.build(), i == 0);

            }

            ptEffect.apply();
        }
    }

    /**
     * Truncates toward zero: 2.5 s gives 2500 and 1.0009 s gives 1000.
     */
    private static int toMillis(float seconds) {
        return (int) (seconds * 1000);
    }

    /**
     * Maps a normalized point to pixels: (0.5, 0.25) on 1920x1080 gives (960, 270). A null point
     * or null size gives null, which callers treat as a missing corner.
     */
    private static PointF scalePoint(PointF input, Size size) {
        if (input == null || size == null) {
            return null;
        }
        return new PointF(input.x * size.width, input.y
                * size.height);
    }

    /**
     * Works on a copy so the model's rect is left unchanged. Null in gives null out, but unlike
     * scalePoint it needs a non-null size.
     */
    private static RectF scaleRect(RectF rectF, Size size) {
        if (rectF != null) {
            RectF rectDst = new RectF(rectF);
            rectDst.left = rectF.left * size.width;
            rectDst.right = rectF.right * size.width;
            rectDst.top = rectF.top * size.height;
            rectDst.bottom = rectF.bottom * size.height;
            return rectDst;
        }
        return null;
    }

    /**
     * Copies the width and height into the existing field, so later changes to the passed Size
     * object do not reach this builder.
     */
    public void setCanvasSize(Size size) {
        canvasSize.set(size.width, size.height);
    }

    /**
     * Keeps the rect's width and height and centers it on a normalized point scaled by canvasSize.
     * With a 1000x500 canvas, a 200x100 rect and center (0.1, 0.2), the center is (100, 100) and
     * the result is (0, 50, 200, 150). A null center returns a copy.
     */
    private RectF positionRect(RectF rectF2, PointF caption_centerPointF) {
        if (caption_centerPointF != null) {
            RectF rectF = rectF2;
            float w = rectF.width();
            float h = rectF.height();
            float centerX = canvasSize.width * caption_centerPointF.x;
            float centerY = canvasSize.height * caption_centerPointF.y;
            return new RectF(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
        } else {
            return new RectF(rectF2);
        }
    }

    /**
     * Scales the rect about its own center. If either side ends up below 1.6 px it is widened to
     * 1.6, growing right and down from the scaled left/top. Factor 0.01 on 100x40 gives 1x0.4,
     * which becomes 1.6x1.6. A negative factor returns an unscaled copy.
     */
    private RectF scaleRectByFactor(RectF rectF, float factor) {
        if (factor >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(factor, factor, rectF.centerX(), rectF.centerY());
            RectF rectF2 = new RectF();
            matrix.mapRect(rectF2, rectF);

            float minSize = 1.6f;
            float w = rectF2.width();
            float h = rectF2.height();
            if (w < minSize || h < minSize) {
                rectF2.set(rectF2.left, rectF2.top, rectF2.left + Math.max(minSize, w), rectF2.top + Math.max(minSize, h));
            }
            return rectF2;
        } else {
            return new RectF(rectF);
        }
    }

    /**
     * Only the first effect gets the caption's rotation and filters; the later segment effects are
     * built without either. A CaptionAnimation whose type matches none of the four branches leaves
     * the list empty.
     */
    public ArrayList<SEO> buildCaptionEffects(CaptionLiteObject co) {
        ArrayList<SEO> se = new ArrayList<>();

        //创建一个effect
        SEO ptEffect = new SEO(
                co.getPath(),
                co.getWidth(),
                co.getHeight());
        ptEffect.setRotation(co.getAngle());
        ptEffect.setEnabled(true);

        List<VisualFilterConfig> list = co.getFilterList();
        if (list != null && list.size() > 0) {
            applyFilters(list, ptEffect);// 添加滤镜效果
        } else {
            applyFilters(co.getFilterList(), ptEffect);// 添加滤镜效果
        }

        // Scaled by the canvasSize field, so setCanvasSize must run before this call.
        RectF dstRectF = scaleRect(co.getShowRectF(), canvasSize);
        CaptionAnimation ca = co.getCaptionAnimation();
        if (ca != null) {
            float fadeIn = 0;
            float fadeOut = 0;
            // The caption's own fade times are used only when the animation enables fading;
            // otherwise both fades are 0 and the later caps come out as 0.
            if (ca.isFade()) {
                fadeIn = co.getFadeInTime();
                fadeOut = co.getFadeOutTime();
                ptEffect.setFade(toMillis(fadeIn), toMillis(fadeOut));
            } else {
                ptEffect.setFade(toMillis(0), toMillis(0));

            }
            ptEffect.setEffectType(EffectType2.MOVE);
            float duration = co.getTimelineEnd() - co.getTimelineStart();
            if (ca.getAnimationType() == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                float zoomIn = ca.getZoomIn();
                float zoomOut = ca.getZoomOut();
                float zoomInDuration = ca.getInDuration();
                float zoomOutDuration = ca.getOutDuration();
                // When in-duration + out-duration + 2 s reaches the caption length, both are
                // scaled down by the same ratio and the middle keeps the scaled share of the 2 s.
                // Duration 4 with in 2 and out 2 gives dz 6, dIn = dOut ≈ 1.333 and a middle of ≈
                // 1.333.
                boolean mustResize = zoomInDuration + zoomOutDuration + 2 >= duration;
                float dz;
                float dIn = zoomInDuration;
                float dOut = zoomOutDuration;
                if (mustResize) {
                    dz = zoomInDuration + zoomOutDuration + 2;
                    dIn = zoomInDuration * duration / dz;
                    dOut = zoomOutDuration * duration / dz;
                }
                int endTime, startTime;
                RectF dst, src;
                //第一段zoomIn => target
                dst = scaleRectByFactor(dstRectF, zoomIn);
                src = dstRectF;
                ptEffect.setScaledRects(dst, src, canvasSize.width, canvasSize.height);
                endTime = toMillis(co.getTimelineStart() + dIn);
                ptEffect.setTime(toMillis(co.getTimelineStart()), endTime
                );
                // The fade-in is capped at the first segment's length; both values are in seconds
                // before the conversion.
                ptEffect.setFade(toMillis(Math.min(fadeIn, dIn)), 0);
                // A zero-length first segment is dropped and its time cleared, and the next
                // segment then starts at the caption's timeline start.
                if (ptEffect.getEndTime() - ptEffect.getStartTime() > 0) {
                    se.add(ptEffect);
                } else {
                    ptEffect.clearTime();
                }
                //第二段
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                SEO subtitleEffect = new SEO(
                        co.getPath(),
                        co.getWidth(),
                        co.getHeight()
                );
                subtitleEffect.setEnabled(true);
                subtitleEffect.setEffectType(EffectType2.MOVE);
                endTime = toMillis(co.getTimelineEnd() - dOut);
                subtitleEffect.setTime(startTime, endTime);
                subtitleEffect.setFade(0, 0);
                src = dstRectF;
                dst = dstRectF;
                subtitleEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                se.add(subtitleEffect);
                //补最后一段
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                endTime = toMillis(co.getTimelineEnd());
                if (startTime < endTime) {
                    subtitleEffect = new SEO(
                            co.getPath(),
                            co.getWidth(),
                            co.getHeight()
                    );
                    subtitleEffect.setEnabled(true);
                    subtitleEffect.setEffectType(EffectType2.MOVE);
                    subtitleEffect.setTime(startTime, endTime);
                    subtitleEffect.setFade(0, Math.min(subtitleEffect.getEndTime() - subtitleEffect.getStartTime(), toMillis(fadeOut)));
                    src = dstRectF;
                    dst = scaleRectByFactor(dstRectF, zoomOut);
                    subtitleEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                    se.add(subtitleEffect);
                }

            } else if (ca.getAnimationType() == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
                PointF startCaptionCenterPoint = ca.getPushStartPointF();
                PointF endCaptionCenterPoint = ca.getPushEndPointF();

                // A missing push point defaults to the target rect's own normalized center, so
                // that end of the move stays in place.
                if (startCaptionCenterPoint == null) {
                    startCaptionCenterPoint = new PointF(dstRectF.centerX() / canvasSize.width, dstRectF.centerY() / canvasSize.height);
                }
                if (endCaptionCenterPoint == null) {
                    endCaptionCenterPoint = new PointF(dstRectF.centerX() / canvasSize.width, dstRectF.centerY() / canvasSize.height);
                }

                float zoomInDuration = ca.getInDuration();
                float zoomOutDuration = ca.getOutDuration();
                // Same proportional resize as the zoom branch, with the 2 s reserve.
                boolean mustResize = zoomInDuration + zoomOutDuration + 2 >= duration;
                float dz;
                float dIn = zoomInDuration;
                float dOut = zoomOutDuration;
                if (mustResize) {
                    dz = zoomInDuration + zoomOutDuration + 2;
                    dIn = zoomInDuration * duration / dz;
                    dOut = zoomOutDuration * duration / dz;
                }
                int endTime, startTime;
                RectF dst, src;
                //第一段 => target
                dst = positionRect(dstRectF, startCaptionCenterPoint);
                src = dstRectF;
                ptEffect.setScaledRects(dst, src, canvasSize.width, canvasSize.height);

                endTime = toMillis(co.getTimelineStart() + dIn);
                ptEffect.setTime(toMillis(co.getTimelineStart()), endTime
                );
                int duration2 = ptEffect.getEndTime() - ptEffect.getStartTime();
                // Here the cap is computed in ms against the segment's actual length.
                ptEffect.setFade(Math.min(duration2, toMillis(fadeIn)), 0);
                if (duration2 > 0) {
                    se.add(ptEffect);
                } else {
                    ptEffect.clearTime();
                }
                //第二段
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                SEO subtitleEffect = new SEO(
                        co.getPath(),
                        co.getWidth(),
                        co.getHeight()
                );
                subtitleEffect.setEnabled(true);
                endTime = toMillis(co.getTimelineEnd() - dOut);
                subtitleEffect.setTime(startTime, endTime);
                subtitleEffect.setFade(0, 0);
                subtitleEffect.setEffectType(EffectType2.MOVE);
                src = dstRectF;
                dst = dstRectF;
                subtitleEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);

                se.add(subtitleEffect);
                //补最后一段
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                endTime = toMillis(co.getTimelineEnd());
                if (startTime < endTime) {
                    subtitleEffect = new SEO(
                            co.getPath(),
                            co.getWidth(),
                            co.getHeight()
                    );
                    subtitleEffect.setEnabled(true);
                    subtitleEffect.setTime(startTime, endTime);
                    subtitleEffect.setFade(0, Math.min(subtitleEffect.getEndTime() - subtitleEffect.getStartTime(), toMillis(fadeOut)));
                    subtitleEffect.setEffectType(EffectType2.MOVE);
                    src = dstRectF;
                    // The closing segment moves the rect from the target to one centered on the
                    // push end point.
                    dst = positionRect(dstRectF, endCaptionCenterPoint);
                    subtitleEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                    se.add(subtitleEffect);
                }
            } else if (ca.getAnimationType() == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {

                float zoomInDuration = ca.getInDuration();
                // Expand has no out-phase, so only the in-duration is resized. The test here uses
                // > rather than ≥, so a total exactly equal to the length is left as is.
                float zoomOutDuration = 0;
                boolean mustResize = zoomInDuration + zoomOutDuration + 2 > duration;
                float dz;
                float dIn = zoomInDuration;
                float dOut = zoomOutDuration;
                int endTime, startTime;
                if (mustResize) {
                    dz = zoomInDuration + zoomOutDuration + 2;
                    dIn = zoomInDuration * duration / dz;
                    dOut = zoomOutDuration * duration / dz;
                }
                // Only the first segment uses the EXPAND type, between identical rects.
                ptEffect.setEffectType(EffectType2.EXPAND);
                RectF dst, src;
                //第一段 => target
                src = dstRectF;
                dst = dstRectF;
                ptEffect.setScaledRects(dst, src, canvasSize.width, canvasSize.height);
                endTime = toMillis(co.getTimelineStart() + dIn);
                ptEffect.setTime(toMillis(co.getTimelineStart()), endTime
                );
                int ptEffectDuration = ptEffect.getEndTime() - ptEffect.getStartTime();
                ptEffect.setFade(Math.min(ptEffectDuration, toMillis(fadeIn)), 0);
                if (ptEffectDuration > 0) {
                    se.add(ptEffect);
                } else {
                    ptEffect.clearTime();
                }

                //第二段
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                SEO subtitleEffect = new SEO(
                        co.getPath(),
                        co.getWidth(),
                        co.getHeight()
                );
                subtitleEffect.setEnabled(true);
                // With dOut at 0 the hold ends at the caption end, so the start and end times
                // below match.
                endTime = toMillis(co.getTimelineEnd() - dOut);
                subtitleEffect.setTime(startTime, endTime);
                subtitleEffect.setFade(0, 0);
                subtitleEffect.setEffectType(EffectType2.MOVE);
                src = dstRectF;
                dst = dstRectF;
                subtitleEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                se.add(subtitleEffect);
                startTime = se.size() >= 1 ? se.get(se.size() - 1).getEndTime() : toMillis(co.getTimelineStart());
                endTime = toMillis(co.getTimelineEnd());
                // A closing EXPAND segment needs both a positive out-duration and time left after
                // the hold.
                if (dOut > 0 && startTime < endTime) {
                    SEO ptEffect3 = new SEO(
                            co.getPath(),
                            co.getWidth(),
                            co.getHeight()
                    );
                    ptEffect3.setEnabled(true);
                    ptEffect3.setTime(startTime, endTime);
                    ptEffect3.setFade(0, Math.min(ptEffect3.getEndTime() - ptEffect3.getStartTime(), toMillis(fadeOut)));
                    ptEffect3.setEffectType(EffectType2.EXPAND);
                    src = dstRectF;
                    dst = dstRectF;
                    ptEffect3.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                    se.add(ptEffect3);
                }
            } else if (ca.getAnimationType() == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                // A single effect covers the whole caption. Its fades come from the animation's
                // own fade-in and fade-out, not from the caption's fade times.
                ptEffect.setTime(toMillis(co.getTimelineStart()), toMillis(co.getTimelineEnd())
                );
                float fadein = ca.getFadeIn();
                float fadeout = ca.getFadeOut();
                // If both fades + 2 s exceed the length, both shrink by the same ratio: duration 3
                // with fades 1 and 1 gives a total of 4, so each becomes 0.75 s.
                boolean mustResize = fadein + fadeout + 2 > duration;
                if (mustResize) {
                    float fadeTotal = fadein + fadeout + 2;
                    fadein = fadein * duration / fadeTotal;
                    fadeout = fadeout * duration / fadeTotal;
                }
                ptEffect.setFade(toMillis(fadein), toMillis(fadeout));
                ptEffect.setEffectType(EffectType2.MOVE);
                RectF src = dstRectF;
                RectF dst = dstRectF;
                ptEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
                if (ptEffect.getEndTime() - ptEffect.getStartTime() > 0) {
                    se.add(ptEffect);
                } else {
                    ptEffect.clearTime();
                }
            }
        } else {
            // With no preset animation the caption uses one effect with a fixed rect and its own
            // fades, dropped when its time span is empty.
            ptEffect.setTime(toMillis(co.getTimelineStart()), toMillis(co.getTimelineEnd()));
            ptEffect.setFade(toMillis(co.getFadeInTime()), toMillis(co.getFadeOutTime()));
            RectF src = dstRectF;
            RectF dst = dstRectF;
            ptEffect.setScaledRects(src, dst, canvasSize.width, canvasSize.height);
            if (ptEffect.getEndTime() - ptEffect.getStartTime() > 0) {
                se.add(ptEffect);
            } else {
                ptEffect.clearTime();
            }
        }
        return se;
    }

}
