/*
 * Slides the outgoing visual up out of the frame while the incoming visual rises from below into
 * its default place. Both moves are derived from the top of the outgoing rect, so the gap between
 * the visuals stays fixed. Durations below 15 become 15.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TUp extends T {
    @SuppressWarnings("unused")
    private TUp() {
    }

    public TUp(VisualM from, VisualM to, int duration) {
        super(from, to);
        setDuration(duration);
        linkVisuals(from, to);
        attachVisuals(from, to);
    }

    public void setDuration(int duration) {
        this.duration = Math.max(duration, 15);
    }

    @Override
    protected boolean apply(EnhanceVideoEditor ve) {
        getFrom().setEffectType(VisualM.EffectType2.MOVE, interpolation);
        VisualM node = getFrom(true);
        Rect fromr = node.getRect();
        if (fromr.isEmpty()) {
            fromr = node.getDefaultRect();
            // This last fallback uses the visual's own width and height rather than the frame
            // size.
            if (fromr.isEmpty())
                fromr.set(0, 0, node.getWidth(), node.getHeight());
        }
        // Example with height 720 and top 0: the outgoing visual ends at top -720 and the incoming
        // one starts 720 below its origin. A top of 100 shortens both moves to 620.
        int oleft = fromr.top;
        Rect descr = new Rect(fromr);
        descr.offset(0, -getHeight() + oleft);
        getFrom().setRect(fromr, descr);

        getTo().setEffectType(VisualM.EffectType2.MOVE, interpolation);
        VisualM nodeTo = getToVisual(true);
        Rect from = nodeTo.getDefaultRect();
        Rect origin;
        // An empty default rect makes the incoming visual start from, and return to, the full
        // frame.
        if (from.isEmpty()) {
            origin = new Rect(0, 0, getWidth(), getHeight());
            from = new Rect(origin);
        } else {
            origin = new Rect(from);
        }
        from.offset(0, getHeight() - oleft);

        getTo().setRect(from, origin);

        return true;
    }

    public static final Parcelable.Creator<TUp> CREATOR = new Parcelable.Creator<TUp>() {
        @Override
        public TUp createFromParcel(Parcel in) {
            TUp t = new TUp();
            t.readFromParcel(in);
            return t;
        }

        @Override
        public TUp[] newArray(int size) {
            return new TUp[size];
        }
    };
}
