/*
 * Slides both visuals right: the outgoing one leaves over the right edge while the incoming one
 * enters from the left. A visual of type 2 with no key frames whose rect covers the frame is first
 * fitted to the frame and clipped. For the outgoing visual, the fitted rect's left overhang
 * lengthens both moves.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TRight extends T {

	@SuppressWarnings("unused")
	private TRight() {
	}

	public TRight(VisualM from, VisualM to, int duraton) {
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
		Rect descr = new Rect();
		if (fromr.isEmpty())
			fromr = node.getDefaultRect();
		int leftOffset = 0;
		if (node.getType() == 2
				&& node.getKeyFrames().isEmpty()) {
			Rect contentRect = new Rect(0, 0, getWidth(), getHeight());
			if (fromr.contains(contentRect)) {

				M.fit(node.getWidth(), node.getHeight(), getWidth(),
						getHeight(), fromr);
				getFrom().setClip(fromr, fromr);
				getFrom().prepare(getWidth(), getHeight(), ve);
				fromr = getFrom().getRect();
				// Example: width 1280 and fitted left -160 give leftOffset 160, so the outgoing
				// end rect lies 1440 to the right of its start.
				leftOffset = Math.abs(fromr.left);
			}

		}

		if (fromr.isEmpty())
			fromr.set(0, 0, getWidth(), getHeight());
		descr.set(fromr);

		descr.offset(getWidth() + leftOffset, 0);

		getFrom().setRect(fromr, descr, getWidth(), getHeight());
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
		// Example with width 1280, height 720, leftOffset 160 and an empty rect: the visual starts
		// at (-1440, 0, -160, 720) and ends at (0, 0, 1280, 720). origin is copied before any
		// shift, so a non-empty rect returns exactly to its default place.
		if (from.isEmpty()) {
			origin = new Rect(0, 0, getWidth(), getHeight());
			from.set(origin);
		} else {
			origin = new Rect(from);
		}
		from.offset(-getWidth(), 0);
		from.offset(-leftOffset, 0);

		getTo().setRect(from, origin, getWidth(), getHeight());

		getTo().setEffectType(VisualM.EffectType2.MOVE, interpolation);

		return true;

	}

	public static final Parcelable.Creator<TRight> CREATOR = new Parcelable.Creator<TRight>() {
		@Override
		public TRight createFromParcel(Parcel in) {
			TRight t = new TRight();
			t.readFromParcel(in);
			return t;
		}

		@Override
		public TRight[] newArray(int size) {
			return new TRight[size];
		}
	};
}
