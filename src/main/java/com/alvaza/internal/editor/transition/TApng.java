/*
 * Sets up a still transition whose incoming visual is loaded from a file path that comes from the
 * parcel. Instances are built only through CREATOR, which runs readFromParcel, so the superclass
 * state is read first and the path after it, in the same order writeToParcel writes them. apply
 * then places both visuals with no offset, and the incoming visual takes the stored path as its
 * source.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

public class TApng extends T {

	@SuppressWarnings("unused")
	private TApng() {
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// The path must be read after the superclass fields because writeToParcel writes it after
		// them; swapping either side would misread the parcel.
		super.readFromParcel(in);
		filePath = in.readString();
	}

	private String filePath;

	@Override
	protected boolean apply(EnhanceVideoEditor ve) {

		getFrom().setEffectType(VisualM.EffectType2.STATIC);
		// An empty current rect falls back to the default rect and then to the whole frame, so the
		// outgoing visual gets an area even when it has no layout yet.
		Rect fromrect = getFrom(true).getRect();
		if (fromrect.isEmpty())
			fromrect = getFrom(true).getDefaultRect();

		if (fromrect.isEmpty())
			fromrect.set(0, 0, getWidth(), getHeight());

		getFrom().setOffset(0, 0);
		getFrom().setRect(fromrect, null, getWidth(), getHeight());

		getTo().setEffectType(VisualM.EffectType2.STATIC);
		getTo().setSource(filePath);
		// The incoming visual ignores its current rect and starts from its default rect, or from
		// the full frame if that is empty.
		Rect torect = getToVisual(true).getDefaultRect();
		if (torect.isEmpty())
			torect.set(0, 0, getWidth(), getHeight());
		getTo().setRect(torect, null, getWidth(), getHeight());
		getTo().setOffset(0, 0);
		return true;
	}

	public static final Parcelable.Creator<TApng> CREATOR = new Parcelable.Creator<TApng>() {
		@Override
		public TApng createFromParcel(Parcel in) {
			TApng t = new TApng();
			t.readFromParcel(in);
			return t;
		}

		@Override
		public TApng[] newArray(int size) {
			return new TApng[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(filePath);
	}

}
