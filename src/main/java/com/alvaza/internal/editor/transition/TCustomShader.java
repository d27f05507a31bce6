/*
 * Drives a moving transition between two groups through a shader whose parameters live in native
 * data slots. setParam serialises a parameter block into slot 201 and records its index, and
 * writeParamIndex copies the first recorded index into the low half of slot 4. apply repeats that
 * write after fixing rects and the duration. Parceling carries only superclass state, so
 * readFromParcel recovers the index from slot 4. Construction also adds the 0x01 flag and the 512
 * falloff flag and selects linear interpolation.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.util.DataBuffer;

import java.util.ArrayList;
import java.util.List;

public class TCustomShader extends T {
	private final long flags = 0x01;
	/**
	 * Indexes passed to setParam, newest first; writeParamIndex reads only element 0.
	 */
	private List<Integer> paramIndexes = new ArrayList<Integer>();

	@SuppressWarnings("unused")
	private TCustomShader() {
	}

	public TCustomShader(MGroup from, MGroup to, int angle, VisualM.ShaderParams param,
			int duration) {
		super(from, to);

		setDuration(duration);
		linkVisuals(from, to);
		attachVisuals(from, to);
		// The angle argument is what setParam receives as the parameter index.
		setParam(angle, param);
		addFlags(flags);
		setFalloffEnabled(true);
		interpolation = VisualM.InterpolationType.LINER;
	}

	// Stores the first parameter index in the low 32 bits of data slot 4.
	private void writeParamIndex() {
		// Example: slot 4 holding 0x0000000500000009 with first index 3 becomes
		// 0x0000000500000003; the high 32 bits are kept and an empty list writes 0.
		long dataX = native_getLong(4);
		dataX = dataX & ~0xFFFFFFFFL;
		dataX |= (paramIndexes.size() > 0 ? paramIndexes.get(0) : 0);
		native_setData(4, dataX);
	}

	/**
	 * When write is false, the index (clamped to 0 if negative) comes before the parameter bytes.
	 * A null param is replaced by a default ShaderParams, so a block is always written. The index
	 * is returned unchanged.
	 */
	private int writeParam(int index, VisualM.ShaderParams param, DataBuffer buff,
			boolean write) {
		if (!write) {
			buff.writeInt(index < 0 ? 0 : index);
		}
		if (param == null)
			param = new VisualM.ShaderParams();
		param.writeTo(buff);
		return index;
	}

	/**
	 * With write true, slot 201 is cleared and the buffer starts empty, so the slot ends up
	 * holding only this block. With write false, the existing bytes are copied in first and the
	 * new indexed block is appended after them.
	 */
	private int buildParam(int index, VisualM.ShaderParams params, boolean write) {
		DataBuffer buffer = DataBuffer.obtain();
		try {
			if (write) {
				native_setData(201, null);
			} else {
				byte[] bytes = native_getByteArray(201);
				if (bytes != null && bytes.length > 0) {
					buffer.write(bytes, 0, bytes.length);
				}
			}
			return writeParam(index, params, buffer, write);
		} finally {
			// Runs even if writing throws, so slot 201 always receives the buffer contents before
			// the buffer is recycled.
			native_setData(201, buffer.toByteArray());
			buffer.recycle();
		}
	}

	/**
	 * atfirst doubles as the write flag: only a first-position call clears slot 201 and records
	 * the index at the front of paramIndexes.
	 */
	private void storeParam(int index, VisualM.ShaderParams params, boolean atfirst) {
		index = buildParam(index, params, atfirst);
		if (atfirst)
			paramIndexes.add(0, index);
	}

	@Override
	public synchronized void prepare(int width, int height, EnhanceVideoEditor ve) {
		super.prepare(width, height, ve);
		// After the superclass sizes the transition, its own rect is set to cover the whole frame.
		setRect(new Rect(0, 0, getWidth(), getHeight()), null);
	}

	public void setParam(int index, VisualM.ShaderParams param) {
		storeParam(index, param, true);
		writeParamIndex();
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// Only superclass state is parceled. A recreated instance takes its parameter index
		// back from the low 32 bits of data slot 4.
		super.readFromParcel(in);
		paramIndexes.add((int) native_getLong(4));
	}

	public void setFalloffEnabled(boolean enabled) {
		if (enabled) {
			addFlags(512L);
		} else {
			removeFlags(512L);
		}
	}

	@Override
	protected boolean apply(EnhanceVideoEditor ve) {

		getFrom().setEffectType(VisualM.EffectType2.MOVE, interpolation);
		Rect fromrect = getFrom(true).getRect();
		if (fromrect.isEmpty())
			fromrect = getFrom(true).getDefaultRect();

		if (fromrect.isEmpty())
			fromrect.set(0, 0, getWidth(), getHeight());

		getFrom().setOffset(0, 0);
		getFrom().setRect(fromrect, null);

		getTo().setEffectType(VisualM.EffectType2.MOVE, interpolation);

		Rect torect = getToVisual(true).getDefaultRect();
		if (torect.isEmpty())
			torect.set(0, 0, getWidth(), getHeight());
		getTo().setRect(torect, null);
		getTo().setOffset(0, 0);
		// The duration is recomputed from the outgoing visual's angle before slot 4 is rewritten
		// with the current first index.
		updateDuration(getFrom().getAngle());
		writeParamIndex();
		return true;
	}

	public void setDuration(int i) {
		duration = Math.max(i, 15);
	}

	public static final Parcelable.Creator<TCustomShader> CREATOR = new Parcelable.Creator<TCustomShader>() {
		@Override
		public TCustomShader createFromParcel(Parcel in) {
			TCustomShader t = new TCustomShader();
			t.readFromParcel(in);
			return t;
		}

		@Override
		public TCustomShader[] newArray(int size) {
			return new TCustomShader[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
