/*
 * Draws one MaterialTextLineInfo at a given time, building on the line-animation drawable it
 * extends, and records where the line landed. A line outside its time window is flagged and
 * skipped. Otherwise it is drawn in one of two ways: through the inherited drawLine with listener
 * hooks around it, or, when the unit carries a text path, along that path with a plain Paint.
 * Either way, the scaled but unrotated line box is written back as the unit's area and returned
 * inside an AnimationDrawConfig.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;
import com.valnero.animation.utils.TypefaceUtil;
import com.valnero.animation.widget.material.path.TextPath;

import java.util.ArrayList;

@Keep
public class MaterialTextDrawer extends SingleLineAnimationDrawable {

    public MaterialTextDrawer(Context context, ArrayList<LineInfo> lineList) {
        super(context, lineList);
    }

    @Override
    public void init() {
        // Set before super.init() so the parent's setup sees the 2048 limit; the listener is
        // created afterwards from the per-line tables the parent holds.
        setSubLineMaxWidth(2048);
        super.init();
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh, allLinesWordList,
                allLinesWordProgress, allLinesWordPosList, allLinesJumpPoints, allLinesJumpProgress,
                mIconJump);
    }

    public AnimationDrawConfig draw(Canvas canvas, MaterialTextLineInfo textLineInfo, long timeUs) {
        long startTimeUs = textLineInfo.getBeginTimeUs();
        long endTimeUs = textLineInfo.getEndTimeUs();
        // The window includes both ends; outside it the method returns null and leaves the unit's
        // area as it was on its last drawn frame.
        if (timeUs < startTimeUs || timeUs > endTimeUs) {
            textLineInfo.setInTimeRange(false);
            return null;
        }
        textLineInfo.setInTimeRange(true);
        canvas.save();
        Rect lineWh = allLinesWh.get(textLineInfo.getLineInfo().getId());
        Rect lineSizeRect = allLinesWh.get(textLineInfo.getLineInfo().getId());
        int alignX = textLineInfo.getLineInfo().getAlignX();
        int alignY = textLineInfo.getLineInfo().getAlignY();
        float offsetX = textLineInfo.getLineInfo().getOffsetX();
        float offsetY = textLineInfo.getLineInfo().getOffsetY();
        float lineScale = textLineInfo.getLineInfo().getScale();

        // Places the line's measured box using its alignment and offsets, then scales about the
        // box center and rotates about the draw rect center, both in the translated space.
        RectF canvasLineDrawRect = getDrawRect(canvas, lineSizeRect.width(), lineSizeRect.height(),
                alignX,
                alignY, offsetX, offsetY);
        canvas.translate(canvasLineDrawRect.left, canvasLineDrawRect.top);
        canvas.scale(lineScale, lineScale, lineSizeRect.width() / 2, lineSizeRect.height() / 2);
        int lineRotation = textLineInfo.getLineInfo().getRotateDegree();
        canvas.rotate(lineRotation, canvasLineDrawRect.width() / 2, canvasLineDrawRect.height() / 2);

        if (textLineInfo.getTextPath() == null) {
            if (!TextUtils.isEmpty(textLineInfo.getLineInfo().getMask())) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(textLineInfo.getLineInfo().getMask()));
                // The mask colour fills the line box with 5 units of padding on every side.
                RectF rect = new RectF(-5, -5, lineSizeRect.width() + 5, lineSizeRect.height() + 5);
                canvas.drawRect(rect, paint);
            }

            if (mDrawListener != null) {
                mDrawListener.beforeDrawLine(canvas, timeUs, textLineInfo.getLineInfo(),
                        canvasLineDrawRect);
            }

            // Text is drawn in white with the unit's alpha; a stored alpha of 0 arrives here as
            // 0xff.
            drawLine(canvas, timeUs, textLineInfo.getLineInfo(), lineWh.width(), lineWh.height(),
                    textLineInfo.getAlpha(), Color.WHITE, 0);
            if (mDrawListener != null) {
                mDrawListener.afterDrawLine(canvas, timeUs, textLineInfo.getLineInfo(),
                        canvasLineDrawRect);
            }
        }
        canvas.restore();
        // Path text is drawn after the restore, so it uses the caller's template-local space and
        // not the line's offset, scale or rotation.
        if (textLineInfo.getTextPath() != null) {
            TextPath textPath = textLineInfo.getTextPath();
            Path path = textPath.getPath();
            if (path != null) {
                Paint paint = new Paint();
                paint.setTextSize(textLineInfo.getLineInfo().getTextSize());
                Typeface typeface = TypefaceUtil.createTypeface(textLineInfo.getLineInfo()
                        .getFontPath());
                paint.setTypeface(typeface);
                paint.setColor(Color.parseColor(textLineInfo.getLineInfo().getTextColor()));
                // alignX 0, 1 and 2 map to left, center and right; any other value keeps Paint's
                // default left alignment.
                int pathVAlign = textLineInfo.getLineInfo().getAlignX();
                // 默认左对齐
                if (pathVAlign == 1) {
                    paint.setTextAlign(Paint.Align.CENTER);
                } else if (pathVAlign == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                } else if (pathVAlign == 2) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                }
                canvas.drawTextOnPath(textLineInfo.getLineInfo().getStr(), path, 0, 0, paint);
            }
        }
        // The area is the draw rect scaled by lineScale about its own center and not rotated; e.g.
        // a 200x50 rect centered at (300,400) with scale 2 gives 100..500 by 350..450. Rotation is
        // carried separately in the config.
        RectF area = new RectF(canvasLineDrawRect.centerX() - canvasLineDrawRect.width() * lineScale
                / 2, canvasLineDrawRect.centerY() - canvasLineDrawRect.height() * lineScale / 2,
                canvasLineDrawRect.centerX() + canvasLineDrawRect.width() * lineScale / 2,
                canvasLineDrawRect.centerY() + canvasLineDrawRect.height() * lineScale / 2);
        AnimationDrawConfig config = new AnimationDrawConfig(area, null);
        config.setDegree(lineRotation);
        config.setScale(lineScale);
        config.setOffsetXY(new float[]{offsetX, offsetY});
        textLineInfo.setArea(area);
        return config;
    }
}
