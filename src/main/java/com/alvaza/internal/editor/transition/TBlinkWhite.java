/*
 * Builds a blink transition in which each visual that is an image object gets a single 1x1 pixel
 * of one color and a blink interval of half the duration. The constructor packs the color and
 * hands it to each image visual between the first attach and the bind. apply then stretches both
 * visuals over the whole frame, still, with no filter and alpha 0. The no-argument constructor
 * serves CREATOR, which restores state only through the superclass readFromParcel.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TBlinkWhite extends T {

	@SuppressWarnings("unused")
	protected TBlinkWhite() {
	}

	public TBlinkWhite(VisualM from, VisualM to, int duraton) {
		this(from, to, duraton, 0xFFFFFFFF);
	}

	protected TBlinkWhite(VisualM from, VisualM to, int duraton, int pixel) {
		super(from, to);
		attachVisuals(from, to, true);
		// setDuration runs before the pixels are set, so the blink interval reaches each image
		// visual first.
		setDuration(duraton);
		// The color is written little-endian, so its lowest byte comes first in the array; the
		// default 0xFFFFFFFF gives four 0xFF bytes.
		ByteBuffer bbuffer = ByteBuffer.allocate(4);
		bbuffer.order(ByteOrder.LITTLE_ENDIAN);
		bbuffer.rewind();
		bbuffer.putInt(pixel);
		byte[] bytes = bbuffer.array();

		if (getFrom() instanceof ImageObject) {
			((ImageObject) getFrom()).setPixels(bytes, 1, 1);
		}

		if (getTo() instanceof ImageObject) {
			((ImageObject) getTo()).setPixels(bytes, 1, 1);
		}

		bindVisuals();
		attachVisuals(from, to);

	}

	public void setDuration(int duraton) {
		// The blink interval is half of the clamped duration: 10 gives duration 15 and interval 7.
		duration = Math.max(duraton, 15);
		// Visuals that are not image objects keep only the clamped duration and get no blink
		// interval.
		if (getFrom() instanceof ImageObject) {
			((ImageObject) getFrom()).setBlinkInterval(duration / 2);
		}

		if (getTo() instanceof ImageObject) {
			((ImageObject) getTo()).setBlinkInterval(duration / 2);
		}

	}

	@Override
	public boolean apply(EnhanceVideoEditor ve) {
		// Both visuals share this one full-frame rect. The outgoing visual takes its angle as the
		// first offset value and the incoming one as the second.
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		getFrom().setEffectType(VisualM.EffectType2.STATIC);
		getFrom().setOffset(getFrom().getAngle(), 0);
		getFrom().setRect(rect, null);
		getFrom().setFilter(null, null);
		getFrom().setAlpha(0);

		getTo().setEffectType(VisualM.EffectType2.STATIC);

		getTo().setRect(rect, null);
		getTo().setOffset(0, getTo().getAngle());
		getTo().setAlpha(0);
		getTo().setFilter(null, null);
		return true;
	}

	public static final Parcelable.Creator<TBlinkWhite> CREATOR = new Parcelable.Creator<TBlinkWhite>() {
		@Override
		public TBlinkWhite createFromParcel(Parcel in) {
			TBlinkWhite t = new TBlinkWhite();
			t.readFromParcel(in);
			return t;
		}

		@Override
		public TBlinkWhite[] newArray(int size) {
			return new TBlinkWhite[size];
		}
	};
}
