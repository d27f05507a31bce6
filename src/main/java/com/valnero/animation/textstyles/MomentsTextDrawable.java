/*
 * Draws one caption line at the canvas origin, optionally over a solid colour backdrop. It uses
 * the per-line sizes the parent drawable measured, keyed by line id. A fixed sub-line width of 464
 * is set before the parent's init runs.
 */
package com.valnero.animation.textstyles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;

import java.util.ArrayList;

/**
 * 朋友圈风格
 */

public class MomentsTextDrawable extends GeciTextAnimationDrawable {

    public MomentsTextDrawable(Context ctx, ArrayList<LineInfo> lineInfos) {
        super(ctx, lineInfos);
    }

    /**
     * Returns the box from 0,0 to the line's measured width and height. The backdrop's 5-pixel
     * margin on each side is not included, so a 100x40 line returns 100x40 even though the
     * backdrop covers 110x50.
     */
    public RectF draw(Canvas canvas, LineInfo lineInfo) {
        // Save and restore keep any canvas state changed during drawing from reaching later draws.
        canvas.save();
        final Rect oneLineWh = allLinesWh.get(lineInfo.getId());
        // The mask is a colour string passed to Color.parseColor; a null or empty mask skips the
        // backdrop.
        if(!TextUtils.isEmpty(lineInfo.getMask())){
            Paint p=new Paint();
            p.setColor(Color.parseColor(lineInfo.getMask()));
            canvas.drawRect(-5, -5, oneLineWh.width() + 5, oneLineWh.height() + 5, p);
        }
        drawLine(canvas, 0, lineInfo, oneLineWh.width(), oneLineWh.height(), 0xFF, Color.WHITE, 0);
        canvas.restore();
        return new RectF(0,0,oneLineWh.width(),oneLineWh.height());
    }



    public Rect getBounds(LineInfo oneLine) {
        return allLinesWh.get(oneLine.getId());
    }

    @Override
    public void init() {
        // Set before super.init() so the limit is already in place while the parent sets up.
        setSubLineMaxWidth(464);
        super.init();
    }
}
