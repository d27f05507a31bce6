/*
 * Sets up a moving transition whose incoming visual is replaced by a gray file chosen at
 * construction. The path is checked and kept in a field. When parceled it is written after the
 * superclass state and read back in the same order. apply sets the path as the incoming source and
 * gives both visuals rects with no offset.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

import java.security.InvalidParameterException;

public class TGray extends T {

    @SuppressWarnings("unused")
    private TGray() {
    }

    public TGray(VisualM from, VisualM to, String grayFilePath, int duration) {
        super(from, to);
        // An empty or null path is rejected before any other setup. Instances rebuilt from a
        // parcel skip this check.
        if (TextUtils.isEmpty(grayFilePath)) {
            throw new InvalidParameterException("gray file path is null");
        }
        setDuration(duration);
        linkVisuals(from, to);
        attachVisuals(from, to);
        this.grayFilePath = grayFilePath;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        grayFilePath = in.readString();
    }

    /**
     * Durations below 15 are raised to 15.
     */
    public void setDuration(int duraton) {
        duration = Math.max(duraton, 15);
    }

    @Override
    protected boolean apply(EnhanceVideoEditor ve) {
        getFrom().setEffectType(VisualM.EffectType2.MOVE);
        // An empty current rect falls back to the default rect and then to the full frame.
        Rect fromrect = getFrom(true).getRect();
        if (fromrect.isEmpty())
            fromrect = getFrom(true).getDefaultRect();

        if (fromrect.isEmpty())
            fromrect.set(0, 0, getWidth(), getHeight());

        getFrom().setOffset(0, 0);
        getFrom().setRect(fromrect, null, getWidth(), getHeight());

        getTo().setEffectType(VisualM.EffectType2.MOVE);
        // The source is set on every apply, so the path in effect is the field's value at that
        // moment.
        getTo().setSourceFile(grayFilePath, 0, 0, null);

        Rect torect = getToVisual(true).getDefaultRect();
        if (torect.isEmpty())
            torect.set(0, 0, getWidth(), getHeight());
        getTo().setRect(torect, null, getWidth(), getHeight());
        getTo().setOffset(0, 0);

        return true;

    }

    public static final Parcelable.Creator<TGray> CREATOR = new Parcelable.Creator<TGray>() {
        @Override
        public TGray createFromParcel(Parcel in) {
            TGray t = new TGray();
            t.readFromParcel(in);
            return t;
        }

        @Override
        public TGray[] newArray(int size) {
            return new TGray[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(grayFilePath);
    }

    private String grayFilePath;
}
