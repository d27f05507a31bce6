/*
 * Draws a voice-message bubble on a canvas whose origin is the bubble's anchor point. The bubble
 * width grows with the message's seconds up to a cap, and its outline comes from PopPathGenerator.
 * A voice icon, an optional play button, an optional side icon and a seconds label are laid out
 * inside and beside it. drawLeft and drawRight both go through the one private draw, which mirrors
 * the layout for the right side by shifting the canvas left by the bubble width. The returned
 * rectangle and the controlDest field are mapped back into the caller's coordinates, so
 * getControlDest reflects only the most recent draw call.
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

import com.valnero.animation.widget.chat.RefuseMessageConfig;

public class AudioMessageDrawer {

    /**
     * Added after the duration part is capped, so even a zero-second message gets a bubble 100
     * wide.
     */
    private static final float BASE_WIDTH = 100;
    /**
     * Caps only the duration part, so the total width never exceeds 300 + 100 = 400.
     */
    private static final float MAX_WIDTH = 300;
    /**
     * For example, 10 seconds give 60 + 100 = 160; from 50 seconds onward the duration part stays
     * at 300.
     */
    private static final float WIDTH_PER_SECOND = 6f;
    private static final float HEIGHT = 59.2f;
    private static final String BG_COLOR = "#91EB6C";

    private Context mContext;

    public AudioMessageDrawer(Context context) {
        mContext = context;
    }

    /**
     * Draws in a local frame lifted by 15 and, for the right side, shifted left by the width, then
     * returns the bubble rectangle moved back into the caller's frame. It overwrites controlDest
     * as a side effect. voiceIconBitmap must not be null, because its size is read on both
     * branches.
     */
    private RectF draw(Canvas canvas, float seconds, boolean rightDrawer,
                       int blenderMode,
                       Bitmap playBtnBitmap,
                       Bitmap voiceIconBitmap,
                       boolean needDrawIcon) {
        // A null icon only skips the side icon further down.
        Bitmap iconBitmap = RefuseMessageConfig.getIconBitmap(mContext);
        // the duration-dependent part is capped, the base width is always added
        float width = WIDTH_PER_SECOND * seconds;
        if (width > MAX_WIDTH) {
            width = MAX_WIDTH;
        }
        width += BASE_WIDTH;
        canvas.save();
        // Shifting by -width on the right side makes the bubble end at the caller's origin and
        // extend leftward; both sides sit 15 above the origin.
        if (rightDrawer) {
            canvas.translate(-width, -15f);
        } else {
            canvas.translate(0, -15f);
        }
        RectF backgroundRect = new RectF(0, 0, width, HEIGHT);
        // Index 0 is the fill and index 1 the outline; each is drawn only when not null, fill
        // first so the outline stays on top.
        Paint[] paints = PopPathGenerator.getPaints(backgroundRect, blenderMode);
        Paint fPaint = paints[0];
        Paint oPaint = paints[1];
        Path path = PopPathGenerator.getDirectionPath(backgroundRect, rightDrawer);
        if (fPaint != null) {
            canvas.drawPath(path, fPaint);
        }
        if (oPaint != null) {
            canvas.drawPath(path, oPaint);
        }
        // Reset on every call, so a call without a play button leaves controlDest null and the
        // side icon falls back to sitting beside the bubble.
        controlDest = null;
        RectF voiceIconAndTextRect;
        if (rightDrawer) {
            Rect voiceSrc = new Rect(0, 0, voiceIconBitmap.getWidth(), voiceIconBitmap.getHeight());
            // The voice icon is 24 wide, inset 17.6 from the far edge and spans y 13.6 to 45.6,
            // centered in the 59.2 height; for a width of 160 it spans x 118.4 to 142.4.
            float left = width - 17.6f - 24;
            voiceIconAndTextRect = new RectF(left, 13.6f, 24 + left, 45.6f);
            canvas.drawBitmap(voiceIconBitmap, voiceSrc, voiceIconAndTextRect, null);
            if (playBtnBitmap != null) {
                // The play button is a 30 by 30 box placed 10 outside the bubble's left edge and
                // centered vertically. The assignment inside the call both draws it and records
                // it.
                canvas.drawBitmap(playBtnBitmap,
                        new Rect(0, 0, playBtnBitmap.getWidth(), playBtnBitmap.getHeight()),
                        (controlDest = new RectF(
                                backgroundRect.left - 30 - 10,
                                backgroundRect.centerY() - 15,
                                backgroundRect.left - 10,
                                backgroundRect.centerY() + 15)),
                        null);
            }
        } else {
            Rect voiceSrc = new Rect(0, 0, voiceIconBitmap.getWidth(), voiceIconBitmap.getHeight());
            voiceIconAndTextRect = new RectF(17.6f, 13.6f, 17.6f + 24, 45.6f);
            canvas.save();
            // On the left side the same icon is mirrored horizontally about its own center, so one
            // bitmap serves both directions.
            canvas.scale(-1, 1, voiceIconAndTextRect.centerX(), voiceIconAndTextRect.centerY());
            canvas.drawBitmap(voiceIconBitmap, voiceSrc, voiceIconAndTextRect, null);
            canvas.restore();
            if (playBtnBitmap != null) {
                canvas.drawBitmap(playBtnBitmap,
                        new Rect(0, 0, playBtnBitmap.getWidth(), playBtnBitmap.getHeight()),
                        (controlDest = new RectF(
                                backgroundRect.right + 10,
                                backgroundRect.centerY() - 15,
                                backgroundRect.right + 30 + 10,
                                backgroundRect.centerY() + 15)),
                        null);
            }
        }

        RectF iconRect;
        // The 36 by 36 side icon sits 20 beyond the play button when one was drawn, otherwise 20
        // beyond the bubble, so icon and button never overlap.
        if (controlDest == null) {
            iconRect = rightDrawer ?
                    new RectF(backgroundRect.left - 20 - 36, backgroundRect.centerY() - 18,
                            backgroundRect.left - 20, backgroundRect.centerY() + 18) :
                    new RectF(backgroundRect.right + 20, backgroundRect.centerY() - 18,
                            backgroundRect.right + 20 + 36, backgroundRect.centerY() + 18);
        } else {
            iconRect = rightDrawer ?
                    new RectF(controlDest.left - 20 - 36, backgroundRect.centerY() - 18,
                            controlDest.left - 20, backgroundRect.centerY() + 18) :
                    new RectF(controlDest.right + 20, backgroundRect.centerY() - 18,
                            controlDest.right + 20 + 36, backgroundRect.centerY() + 18);
        }
        if (needDrawIcon && iconBitmap != null) {
            canvas.drawBitmap(iconBitmap,
                    new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                    iconRect,
                    null);
        }
        // Subtracting half of (bottom + top) centers the text vertically on the voice icon. The
        // label ends at width - 49.6 on the right side and starts at 49.6 on the left, which
        // leaves an 8 gap next to the icon. The cast truncates, so 9.8 seconds shows as 9.
        if (rightDrawer) {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#292929"));
            textPaint.setTextSize(21);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseLine = voiceIconAndTextRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
            canvas.drawText((int) seconds + "''", width - 49.6f, baseLine, textPaint);
        } else {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#292929"));
            textPaint.setTextSize(21);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            float baseLine = voiceIconAndTextRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
            canvas.drawText((int) seconds + "''", 49.6f, baseLine, textPaint);
        }
        // Returns to the caller's transform; the code below converts the local rectangles into
        // that frame.
        canvas.restore();

        // Undoes the translation by hand, subtracting the width on the right side and 15
        // vertically on both sides; for a width of 160 on the right this gives x -160..0 and y
        // -15..44.2.
        if (rightDrawer) {
            if (controlDest != null) {
                controlDest = new RectF(controlDest.left - width, controlDest.top - 15,
                        controlDest.right - width, controlDest.bottom - 15);
            }
            return new RectF(backgroundRect.left - width, backgroundRect.top - 15,
                    backgroundRect.right - width, backgroundRect.bottom - 15);
        } else {
            if (controlDest != null) {
                controlDest = new RectF(controlDest.left, controlDest.top - 15, controlDest.right, controlDest.bottom - 15);
            }
            return new RectF(backgroundRect.left, backgroundRect.top - 15,
                    backgroundRect.right, backgroundRect.bottom - 15);
        }
    }

    public RectF drawLeft(Canvas canvas, float seconds,
                          int blenderMode,
                          Bitmap playBtnBitmap,
                          Bitmap voiceIconBitmap,
                          boolean needDrawIcon) {
        return draw(canvas, seconds, false, blenderMode, playBtnBitmap, voiceIconBitmap, needDrawIcon);
    }

    public RectF drawRight(Canvas canvas, float seconds,
                           int blenderMode,
                           Bitmap playBtnBitmap,
                           Bitmap voiceIconBitmap,
                           boolean needDrawIcon) {
        return draw(canvas, seconds, true, blenderMode, playBtnBitmap, voiceIconBitmap, needDrawIcon);
    }

    /**
     * Same width rule as draw, but in an unshifted frame without the 15 lift.
     */
    public RectF getBounds(float seconds) {
        float width = WIDTH_PER_SECOND * seconds;
        if (width > MAX_WIDTH) {
            width = MAX_WIDTH;
        }
        return new RectF(0, 0, width + BASE_WIDTH, HEIGHT);
    }

    /**
     * Written by every draw call; it holds the play button's area in caller coordinates, or null
     * when no play button was given.
     */
    private RectF controlDest;

    public RectF getControlDest() {
        return controlDest;
    }

}
