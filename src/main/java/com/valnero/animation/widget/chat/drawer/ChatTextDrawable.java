/*
 * Draws one measured line of chat text at the canvas origin, either bare or inside a speech
 * bubble. Sizes come from the superclass's tables keyed by line id, and the glyphs are painted by
 * the inherited drawLine. The positioned overload stacks an optional icon, the bubble fill and
 * outline from PopPathGenerator, an optional mask box and then the text, each drawn over the last.
 * Another overload hides characters outside an index range by installing a draw listener for the
 * span of one drawLine call.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.widget.chat.RefuseMessageConfig;

import java.util.ArrayList;

public class ChatTextDrawable extends GeciTextAnimationDrawable {
    private static final int POSITION_RIGHT = 0;
    private static final int POSITION_LEFT = 1;
    private static final int POSITION_CENTER = 2;

    public ChatTextDrawable(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
    }

    @Override
    public void init() {
        setSubLineMaxWidth(300);
        super.init();
    }

    public RectF draw(Canvas canvas, LineInfo line) {
        canvas.save();
        Rect bounds = getBounds(line);
        // getMask() must be a string Color.parseColor accepts, or the call throws. The box reaches
        // 5 pixels past the text on each side, so a 100x40 line gets a box from (-5,-5) to
        // (105,45).
        if (!TextUtils.isEmpty(line.getMask())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(line.getMask()));
            canvas.drawRect(-5, -5, bounds.width() + 5, bounds.height() + 5, paint);
        }

        drawLine(canvas, 0, line, bounds.width(), bounds.height(), 255, -1, 0);
        canvas.restore();

        return new RectF(0, 0, bounds.width(), bounds.height());
    }

    public RectF draw(Canvas canvas, LineInfo line, final int[] showCharRange) {
        canvas.save();
        Rect bounds = getBounds(line);
        if (!TextUtils.isEmpty(line.getMask())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(line.getMask()));
            canvas.drawRect(-5, -5, bounds.width() + 5, bounds.height() + 5, paint);
        }

        // only characters whose index lies inside showCharRange are drawn
        mDrawListener = new DrawListener() {
            @Override
            public void beforeDrawLine(Canvas canvas, long time, LineInfo line, RectF bounds) {

            }

            @Override
            public void afterDrawLine(Canvas canvas, long time, LineInfo line, RectF bounds) {

            }

            @Override
            public void drawText(Canvas canvas, long time, String text, float x, float y, Paint paint,
                                 int charIndex, LineInfo line, RectF bounds) {
                // Both ends are inclusive: {2, 4} draws characters 2, 3 and 4 and skips the rest.
                // A start above the end draws nothing, and the array needs at least two elements.
                if(charIndex < showCharRange[0] || charIndex > showCharRange[1]){
                    return;
                }

                canvas.drawText(text, x, y, paint);
            }

            @Override
            public void drawTextBorder(Canvas canvas, long time, String text, float x, float y, Paint paint,
                                       int charIndex, LineInfo line, RectF bounds) {
                if(charIndex < showCharRange[0] || charIndex > showCharRange[1]){
                    return;
                }

                canvas.drawText(text, x, y, paint);
            }
        };

        drawLine(canvas, 0, line, bounds.width(), bounds.height(), 255, -1, 0);
        // Cleared right after the call so the filter does not stay attached for later draw calls,
        // which set no listener of their own.
        mDrawListener = null;
        canvas.restore();

        return new RectF(0, 0, bounds.width(), bounds.height());
    }

    /**
     * Looks the size up by line id in allLinesWh. Every draw method calls width() on the result,
     * so the line needs an entry there.
     */
    public Rect getBounds(LineInfo line) {
        return allLinesWh.get(line.getId());
    }

    public int getCharCount(LineInfo line) {
        return allLinesWordList.get(line.getId()).size();
    }

    public RectF drawRight(Canvas canvas, LineInfo line, int backGroundType, boolean showRefuseMessage) {
        return draw(canvas, line, POSITION_RIGHT, backGroundType, showRefuseMessage);
    }

    public RectF drawLeft(Canvas canvas, LineInfo line, int backGroundType, boolean showRefuseMessage) {
        return draw(canvas, line, POSITION_LEFT, backGroundType, showRefuseMessage);

    }

    public RectF drawCenter(Canvas canvas, LineInfo line, int type) {
        return draw(canvas, line, POSITION_CENTER, type, false);
    }

    /**
     * position must be one of the three POSITION constants, since any other value leaves popBounds
     * null for the path and paint calls. popBackground is a PopPathGenerator.getPaints code, where
     * -1 gives no bubble.
     */
    public RectF draw(Canvas canvas, LineInfo line, int position, int popBackground, boolean showRefuseMessage) {
        Bitmap bitmap = RefuseMessageConfig.getIconBitmap(mContext);
        canvas.save();
        Rect bounds = getBounds(line);

        // The translation picks which edge of the text lands on the caller's x: right-aligned text
        // ends there and left-aligned text starts there. Center uses integer halving around 300,
        // so width 121 gives 300 - 60 = 240 and the text spans 240 to 361.
        if (position == POSITION_RIGHT) {
            canvas.translate(-bounds.width(), 0);
        } else if (position == POSITION_LEFT) {
            canvas.translate(0, 0);
        } else if (position == POSITION_CENTER) {
            canvas.translate(300 - bounds.width() / 2, 0);
        }

        RectF popBounds = null;
        RectF iconBounds = null;
        if (position == POSITION_RIGHT) {
            // Padding is 15 above and below, 10 on the tail side and 15 on the other side. The
            // 36x36 icon sits 20 pixels beyond the side away from the tail, centered vertically.
            // For a 100x40 line this gives a bubble of (-15,-15,110,55) and an icon of
            // (-71,2,-35,38).
            popBounds = new RectF(-15, -15, bounds.width() + 10, bounds.height() + 15);
            iconBounds = new RectF(popBounds.left - 20 - 36, popBounds.centerY() - 18, popBounds.left - 20, popBounds.centerY() + 18);
        } else if (position == POSITION_LEFT) {
            popBounds = new RectF(-10, -15, bounds.width() + 15, bounds.height() + 15);
            iconBounds = new RectF(popBounds.right + 20, popBounds.centerY() - 18, popBounds.right + 20 + 36, popBounds.centerY() + 18);
        } else if (position == POSITION_CENTER) {
            popBounds = new RectF(0, 0, bounds.width(), bounds.height());
        }

        // Only the right and left layouts set iconBounds, so the centered layout never shows the
        // icon.
        if (showRefuseMessage && bitmap != null && iconBounds != null) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, iconBounds, null);
        }

        Paint[] paints = PopPathGenerator.getPaints(popBounds, popBackground);
        Paint popBgPaint = paints[0];
        Paint popBorderPaint = paints[1];
        Path popPath;
        if (position == POSITION_CENTER) {
            popPath = PopPathGenerator.getSystemMessagePopPath(popBounds);
        } else {
            popPath = PopPathGenerator.getDirectionPath(popBounds, position == POSITION_RIGHT);
        }
        // Null entries from getPaints are skipped separately, and the outline is stroked after the
        // fill so it sits on top.
        if (popBgPaint != null) {
            canvas.drawPath(popPath, popBgPaint);
        }
        if (popBorderPaint != null) {
            canvas.drawPath(popPath, popBorderPaint);
        }

        if (!TextUtils.isEmpty(line.getMask())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(line.getMask()));
            canvas.drawRect(-5, -5, bounds.width() + 5, bounds.height() + 5, paint);
        }
        drawLine(canvas, 0, line, bounds.width(), bounds.height(), 255, -1, 0);
        canvas.restore();

        // Mapped back to the caller's untranslated coordinates: the right-aligned 100x40 bubble
        // (-15,-15,110,55) becomes (-115,-15,10,55). The centered bubble is offset by the same 300
        // - width/2 used for the translation.
        if (position == POSITION_RIGHT) {
            return new RectF(popBounds.left - bounds.width(), popBounds.top, popBounds.right - bounds.width(), popBounds.bottom);
        } else if (position == POSITION_LEFT) {
            return new RectF(popBounds.left, popBounds.top, popBounds.right, popBounds.bottom);
        }

        return new RectF(300 - bounds.width() / 2 + popBounds.left, popBounds.top,
                300 - bounds.width() / 2 + popBounds.right, popBounds.bottom);
    }
}
