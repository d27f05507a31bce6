/*
 * Draws an animated APNG sticker in a fixed 150 by 150 box, with an optional side icon. One
 * ApngObject per path is cached in a map, so repeated frames reuse the loaded animation. The two
 * draw overloads differ only in how the animation position is chosen: an int frame goes to
 * drawAnimateBitmap and a long time goes to the object's draw. For the right side the canvas is
 * shifted left by 150 so the box ends at the caller's origin, and the returned rectangle is
 * shifted the same way.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.data.ApngObject;
import com.valnero.animation.widget.chat.RefuseMessageConfig;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import java.util.HashMap;

public class ChatEmojiDrawer {

    private Context mContext;
    /**
     * Keyed by APNG path; entries are added only by prepare, and this class never removes them.
     */
    private HashMap<String, ApngObject> apngObjects;
    public ChatEmojiDrawer(Context context) {
        mContext = context;
        apngObjects = new HashMap<>();
    }

    /**
     * The side icon is 36 by 36, sits 20 outside the box and is vertically centered; on the left
     * side it spans x 170..206 and y 57..93.
     */
    public RectF draw(Canvas canvas, String apngPath, int frame, boolean rightDrawer,boolean needDrawIcon) {
        Bitmap iconBitmap = RefuseMessageConfig.getIconBitmap(mContext);

        canvas.save();
        if (rightDrawer) {
            canvas.translate(-150, 0);
        }
        RectF rectF = new RectF(0, 0, 150, 150);
        RectF iconRect = rightDrawer ?
                new RectF(rectF.left - 20 - 36, rectF.centerY() - 18,
                        rectF.left - 20, rectF.centerY() + 18) :
                new RectF(rectF.right + 20, rectF.centerY() - 18,
                        rectF.right + 20 + 36, rectF.centerY() + 18);
        if (needDrawIcon && iconBitmap != null) {
            canvas.drawBitmap(iconBitmap,
                    new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                    iconRect,
                    null);
        }
        // On a cache miss the object is loaded through prepare, which also stores it, so the next
        // call with this path hits the map.
        ApngObject object = apngObjects.get(apngPath);
        if (object == null) {
            object = prepare(apngPath);
        }
        object.drawAnimateBitmap(canvas, frame, rectF);
        canvas.restore();
        // The left side returns the same rectangle it drew into; the right side returns a shifted
        // copy spanning x -150..0.
        if (rightDrawer) {
            return new RectF(rectF.left - 150, rectF.top, rectF.right - 150, rectF.bottom);
        } else {
            return rectF;
        }
    }

    /**
     * Same layout as the frame-based overload; only the animation call differs.
     */
    public RectF draw(Canvas canvas, String apngPath, long time, boolean rightDrawer,boolean needDrawIcon) {
        Bitmap iconBitmap = RefuseMessageConfig.getIconBitmap(mContext);

        canvas.save();
        if (rightDrawer) {
            canvas.translate(-150, 0);
        }
        RectF rectF = new RectF(0, 0, 150, 150);
        RectF iconRect = rightDrawer ?
                new RectF(rectF.left - 20 - 36, rectF.centerY() - 18,
                        rectF.left - 20, rectF.centerY() + 18) :
                new RectF(rectF.right + 20, rectF.centerY() - 18,
                        rectF.right + 20 + 36, rectF.centerY() + 18);
        if (needDrawIcon && iconBitmap != null) {
            canvas.drawBitmap(iconBitmap,
                    new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                    iconRect,
                    null);
        }
        ApngObject object = apngObjects.get(apngPath);
        if (object == null) {
            object = prepare(apngPath);
        }
        object.draw(canvas, time, rectF);
        canvas.restore();
        if (rightDrawer) {
            return new RectF(rectF.left - 150, rectF.top, rectF.right - 150, rectF.bottom);
        } else {
            return rectF;
        }
    }

    public RectF drawLeft(Canvas canvas, String apngPath, int frame,boolean needDrawIcon) {
        return draw(canvas, apngPath, frame, false,needDrawIcon);
    }

    public RectF drawLeft(Canvas canvas, String apngPath, long time,boolean needDrawIcon) {
        return draw(canvas, apngPath, time, false,needDrawIcon);
    }

    public RectF drawRight(Canvas canvas, String apngPath, int frame,boolean needDrawIcon) {
        return draw(canvas, apngPath, frame, true,needDrawIcon);
    }

    public RectF drawRight(Canvas canvas, String apngPath, long time,boolean needDrawIcon) {
        return draw(canvas, apngPath, time, true,needDrawIcon);
    }

    /**
     * Matches the fixed box that both draw overloads use.
     */
    public Rect getBounds() {
        return new Rect(0, 0, 150, 150);
    }

    /**
     * Reuses the cached object or builds one from a StickerRangeInfo that carries only the path,
     * and caches it. prepare is called on the object in both cases, so calling this again
     * re-prepares an existing entry.
     */
    public ApngObject prepare(String apngPath) {
        ApngObject object = apngObjects.containsKey(apngPath) ?
                apngObjects.get(apngPath) : null;
        if(object == null){
            StickerRangeInfo info = new StickerRangeInfo();
            info.setPath(apngPath);
            object = new ApngObject(mContext,info);
            apngObjects.put(apngPath,object);
        }
        object.prepare();
        return object;
    }

}
