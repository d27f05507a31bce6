/*
 * Slides the outgoing visual down out of the frame while the incoming visual slides down into its
 * default place. Both moves use the top of the outgoing rect, so the two visuals keep the same
 * vertical gap throughout. An empty rect falls back to the default rect and then to the full
 * frame.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TDown extends T {

	@SuppressWarnings("unused")
	private TDown() {
	}

	public TDown(VisualM from, VisualM to, int duration) {
		super(from, to);

		setDuration(duration);
		linkVisuals(from, to);
		attachVisuals(from, to);
	}

	public void setDuration(int duration) {
		this.duration = Math.max(duration, 15);
	}

	@Override
	public boolean apply(EnhanceVideoEditor ve) {
		getFrom().setEffectType(VisualM.EffectType2.MOVE, interpolation);
		VisualM node = getFrom(true);
		Rect fromr = node.getRect();
		if (fromr.isEmpty()) {
			fromr = node.getDefaultRect();
			if (fromr.isEmpty())
				fromr.set(0, 0, getWidth(), getHeight());
		}
		// Example with height 720 and outgoing top 100: the outgoing visual moves down 620 to top
		// 720, the bottom edge, and the incoming one starts 620 above its origin.
		int oleft = fromr.top;
		Rect descr = new Rect(fromr);
		descr.offset(0, getHeight() - oleft);
		getFrom().setRect(fromr, descr, getWidth(), getHeight());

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
		from.offset(0, -getHeight() + oleft);

		getTo().setRect(from, origin, getWidth(), getHeight());

		return true;
	}

	public static final Parcelable.Creator<TDown> CREATOR = new Parcelable.Creator<TDown>() {
		@Override
		public TDown createFromParcel(Parcel in) {
			TDown t = new TDown();
			t.readFromParcel(in);
			return t;
		}

		@Override
		public TDown[] newArray(int size) {
			return new TDown[size];
		}
	};
}
