/*
 * Draws one text line at a time with its own alignment, offset, scale and rotation. It records
 * each drawn line's scaled, unrotated screen box as an AnimationDrawConfig keyed by line id. draw
 * returns that config, or null when the play time lies outside the line; staticDraw draws at the
 * line's end time; getDrawConfig returns the last box recorded for a line.
 */
package com.valnero.animation.widget.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;

import java.util.ArrayList;
import java.util.HashMap;

public class BookTextDrawable extends SingleLineAnimationDrawable {

    public BookTextDrawable(Context context, ArrayList<LineInfo> lineInfoList) {
        super(context, lineInfoList);
    }

    @Override
    public void init() {
        // The line width limit is set before the base class initialises. The listener is built
        // afterwards from the base class's per-line maps and jump icon.
        setSubLineMaxWidth(550);
        super.init();
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh,
                allLinesWordList, allLinesWordProgress, allLinesWordPosList,
                allLinesJumpPoints, allLinesJumpProgress, mIconJump);
    }

    private HashMap<String, AnimationDrawConfig> textDrawConfigMap = new HashMap<>();

    /**
     * Returns null until the line has been drawn within its time window.
     */
    public AnimationDrawConfig getDrawConfig(String lineId) {
        if(textDrawConfigMap.containsKey(lineId)) {
            return textDrawConfigMap.get(lineId);
        }
        return null;
    }

    public Rect getBounds(LineInfo lineInfo) {
        return allLinesWh.get(lineInfo.getId());

    }

    public int getCharCount(LineInfo lineInfo) {
        return allLinesWordList.get(lineInfo.getId()).size();
    }

    /**
     * The cast relies on init() having installed a TextAnimationDrawListener. The new icon is
     * passed on so that the listener and this drawable hold the same bitmap.
     */
    @Override
    public void setIconJumpBitmap(Bitmap iconJump) {
        this.mIconJump = iconJump;
        ((TextAnimationDrawListener) mDrawListener).setIconJump(mIconJump);
    }

    public AnimationDrawConfig draw(Canvas canvas, LineInfo lineInfo, long curPlayTimeUs) {
        // Line times are in milliseconds and play time is in microseconds. Example: a begin of 500
        // and a duration of 3000 are drawn from 500,000 to 3,500,000 µs, both ends included.
        if (curPlayTimeUs < lineInfo.getBeginTime() * 1000
                || curPlayTimeUs > (lineInfo.getBeginTime() + lineInfo.getDuration()) * 1000) {
            return null;
        }
        int alpha = 255;
        int textColor = Color.WHITE;
        float orientation = 0;
        canvas.save();
        Rect rect = allLinesWh.get(lineInfo.getId());
        Rect allLineRect = allLinesWh.get(lineInfo.getId());
        int alignX = lineInfo.getAlignX();
        int alignY = lineInfo.getAlignY();
        float offsetX = lineInfo.getOffsetX();
        float offsetY = lineInfo.getOffsetY();
        float scale = lineInfo.getScale();
        RectF viewPointRect = getDrawRect(canvas, allLineRect.width(), allLineRect.height(),
                alignX, alignY, offsetX, offsetY);
        // After the origin moves to the box's top-left, scale and rotation pivot about the line's
        // middle in local coordinates. save and restore keep these transforms from leaking into
        // later draws.
        canvas.translate(viewPointRect.left, viewPointRect.top);
        canvas.scale(scale, scale, allLineRect.width() / 2, allLineRect.height() / 2);
        int rotateDegree = lineInfo.getRotateDegree();
        canvas.rotate(rotateDegree, viewPointRect.width() / 2, viewPointRect.height() / 2);
        if (mDrawListener != null) {
            mDrawListener.beforeDrawLine(canvas, curPlayTimeUs, lineInfo, viewPointRect);
        }
        drawLine(canvas, curPlayTimeUs, lineInfo, rect.width(), rect.height(), alpha, textColor, orientation);
        if (mDrawListener != null) {
            mDrawListener.afterDrawLine(canvas, curPlayTimeUs, lineInfo, viewPointRect);
        }
        canvas.restore();
        // The returned box is the layout box scaled about its centre. Example: a 100×40 box
        // centred at (300,200) at scale 1.5 gives (225,170)-(375,230). Rotation is not applied to
        // the box and is reported separately through setDegree.
        RectF rect1 = new RectF(viewPointRect.centerX() - viewPointRect.width() * scale / 2,
                viewPointRect.centerY() - viewPointRect.height() * scale / 2,
                viewPointRect.centerX() + viewPointRect.width() * scale / 2,
                viewPointRect.centerY() + viewPointRect.height() * scale / 2);
        AnimationDrawConfig config = new AnimationDrawConfig(rect1, null);
        config.setDegree(rotateDegree);
        config.setScale(scale);
        config.setOffsetXY(new float[]{offsetX, offsetY});
        textDrawConfigMap.put(lineInfo.getId(), config);
        return config;
    }

    /**
     * Draws the line as it stands at the end of its time, with its animation played out.
     */
    public AnimationDrawConfig staticDraw(Canvas canvas, LineInfo lineInfo) {
        AnimationDrawConfig animationDrawConfig = draw(canvas, lineInfo,
                (lineInfo.getBeginTime() + lineInfo.getDuration()) * 1000);
        // The end time passes draw's inclusive check, so the config stored here is not null.
        textDrawConfigMap.put(lineInfo.getId(), animationDrawConfig);
        return animationDrawConfig;
    }
}
