/*
 * Sets up a moving transition in which both visuals stay in place and differ only in their
 * offsets. The outgoing rect falls back from current to default to full frame, and the incoming
 * one from default to full frame. The outgoing visual takes its angle as the second offset value
 * and the incoming one as the first. Nothing beyond superclass state is parceled, so CREATOR only
 * needs the no-argument constructor and readFromParcel.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TOverlap extends T {

    @SuppressWarnings("unused")
    private TOverlap() {
    }

    public TOverlap(VisualM from, VisualM to, int duraton) {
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
        getFrom().setEffectType(VisualM.EffectType2.MOVE);
        Rect fromrect = getFrom(true).getRect();
        if (fromrect.isEmpty())
            fromrect = getFrom(true).getDefaultRect();

        if (fromrect.isEmpty())
            fromrect.set(0, 0, getWidth(), getHeight());
        getFrom().setOffset(0, getFrom().getAngle());
        getFrom().setRect(fromrect, null, getWidth(), getHeight());

        getTo().setEffectType(VisualM.EffectType2.MOVE);
        // The incoming visual ignores its current rect and starts from its default rect.
        Rect torect = getToVisual(true).getDefaultRect();

        if (torect.isEmpty())
            torect.set(0, 0, getWidth(), getHeight());

        getTo().setRect(torect, null, getWidth(), getHeight());
        getTo().setOffset(getTo().getAngle(), 0);

        return true;

    }

    public static final Parcelable.Creator<TOverlap> CREATOR = new Parcelable.Creator<TOverlap>() {
        @Override
        public TOverlap createFromParcel(Parcel in) {
            TOverlap t = new TOverlap();
            t.readFromParcel(in);
            return t;
        }

        @Override
        public TOverlap[] newArray(int size) {
            return new TOverlap[size];
        }
    };
}
