/*
 * Slides both visuals left: the outgoing one leaves over the left edge while the incoming one
 * enters from the right. A visual of type 2 with no key frames whose rect covers the frame is
 * first fitted to the frame and clipped. For the outgoing visual, the fitted rect's left overhang
 * becomes an extra distance added to both moves.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TLeft extends T {

    @SuppressWarnings("unused")
    private TLeft() {
    }

    public TLeft(VisualM from, VisualM to, int duraton) {
        super(from, to);
        setDuration(duraton);
        linkVisuals(from, to);
        attachVisuals(from, to);
    }

    public void setDuration(int duraton) {
        duration = Math.max(duraton, 15);
    }

    @Override
    protected boolean apply(EnhanceVideoEditor ve) {
        VisualM node = getFrom(true);
        Rect fromr = node.getRect();
        if (fromr.isEmpty())
            fromr = node.getDefaultRect();

        // When the fit applies, prepare recomputes the outgoing rect and its left overhang is
        // kept. Example: width 1280 and fitted left -160 give leftoffset 160, so the end rect lies
        // 1440 to the left.
        int leftoffset = 0;
        if (node.getType() == 2
                && node.getKeyFrames().isEmpty()) {
            Rect contentRect = new Rect(0, 0, getWidth(), getHeight());
            if (fromr.contains(contentRect)) {
                M.fit(node.getWidth(), node.getHeight(), getWidth(),
                        getHeight(), fromr);
                getFrom().setClip(fromr, fromr);
                getFrom().prepare(getWidth(), getHeight(), ve);
                fromr = getFrom().getRect();
                leftoffset = Math.abs(fromr.left);
            }
        }
        if (fromr.isEmpty())
            fromr.set(0, 0, getWidth(), getHeight());

        Rect descr = new Rect(fromr);

        descr.offset(-getWidth(), 0);
        descr.offset(-leftoffset, 0);
        getFrom().setRect(fromr, descr);

        // The effect type is set only after both rects of the outgoing move are in place.
        getFrom().setEffectType(VisualM.EffectType2.MOVE, interpolation);

        VisualM nodeTo = getToVisual(true);
        Rect from = nodeTo.getDefaultRect();
        if (nodeTo.getType() == 2
                && nodeTo.getKeyFrames().isEmpty()) {
            Rect contentRect = new Rect(0, 0, getWidth(), getHeight());
            if (from.contains(contentRect)) {
                M.fit(nodeTo.getWidth(), nodeTo.getHeight(), getWidth(),
                        getHeight(), from);
                getTo().setClip(from, from);
                // Emptying the rect after clipping forces the full-frame fallback below.
                from.setEmpty();
            }
        }

        Rect origin;
        // Example with width 1280, height 720, leftoffset 160 and an empty rect: the visual starts
        // at (1440, 0, 2720, 720) and ends at (0, 0, 1280, 720). A non-empty rect ends shifted
        // right by leftoffset, because origin is copied after that shift.
        if (from.isEmpty()) {
            from.set(leftoffset, 0, getWidth() + leftoffset, getHeight());
            origin = new Rect(0, 0, getWidth(), getHeight());
        } else {
            from.offset(leftoffset, 0);
            origin = new Rect(from);
        }

        from.offset(getWidth(), 0);

        getTo().setRect(from, origin);

        getTo().setEffectType(VisualM.EffectType2.MOVE, interpolation);

        return true;

    }

    public static final Parcelable.Creator<TLeft> CREATOR = new Parcelable.Creator<TLeft>() {
        @Override
        public TLeft createFromParcel(Parcel in) {
            TLeft t = new TLeft();
            t.readFromParcel(in);
            return t;
        }

        @Override
        public TLeft[] newArray(int size) {
            return new TLeft[size];
        }
    };
}
