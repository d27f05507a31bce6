/*
 * Loads an overlay animation described by a params.json file and draws the frame chosen by elapsed
 * time onto a canvas, placing each image around face points or a given rectangle. setSource turns
 * a path into a directory and name and calls loadFlash. loadFlash reads params.json, and
 * buildFrames decodes one bitmap per item for every frame index. advance adds to the elapsed time.
 * draw turns that time into a frame index and hands it to drawFrame, which composes the frame's
 * elements into an offscreen bitmap and draws that onto the caller's canvas. Drawing does nothing
 * until mInitialized has been set by a successful load.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FrameSequenceRenderer {
	public final String name = "frame_shot";
	/**
	 * Set after setSource finds an existing path, whatever loadFlash returns; drawing is gated by
	 * mInitialized instead.
	 */
	private boolean loaded = false;
	private final String mTag = toString();

	private Paint paint;
	private Context mContext;
	private JSONObject json = null;

	private int mFrameCount = -1;
	private double mFrameDuration = -1;
	private String mFlashName = null;
	private String mFlashDir = name;
	private enum SourceType {
		ASSETS, SDCARD, NONE
	}

	private SourceType mSourceType = SourceType.NONE;

	private AssetManager mAssets;
	/**
	 * Maps each frame index to the elements drawn in that frame, one element per item of
	 * params.json.
	 */
	private HashMap<Integer, ArrayList<OverlayElement>> mFramesByIndex;
	private int mCurrFrameCursor = 0;
	/**
	 * Grows through advance and is divided by mFrameDuration in draw, so both must use the same
	 * time unit.
	 */
	private double mElapsedTime = 0;
	private boolean mInitialized = false;

	public FrameSequenceRenderer(Context ctx) {
		init(ctx);
	}

	private boolean loadFlash() {
		// Cleared first so that a failed reload stops drawing; it is set again only once
		// params.json parses and at least one frame is built.
		mInitialized = false;
		if (mFlashDir == null || mFlashName == null) {
			Log.e("init", "[ERROR] mFlashName/mFlashDir is" + " null");
			return false;
		}

		if (mAssets == null) {
			mAssets = mContext.getAssets();
		}
		json = readParamsJson();
		if (json == null) {
			Log.e("mjson", "[ERROR] flajson file read error");
			return false;
		}

		buildFrames();
		if (mFrameCount <= 0) {
			return false;
		}
		mInitialized = true;
		return true;
	}

	private void buildFrames() {
		if (mFramesByIndex != null) {
			for (int j = 0; j < mFramesByIndex.size(); j++) {
				ArrayList<OverlayElement> group = mFramesByIndex.remove(0);
				if (group != null && group.size() > 0) {
					for (int i = 0; i < group.size(); i++) {
						OverlayElement overlay = group.get(0);
						overlay.release();
					}
				}
			}
			mFramesByIndex.clear();
		}
		try {
			// Read with getInt, so a fractional frameDuration cannot be held even though the field
			// is a double.
			mFrameDuration = json.getInt("frameDuration");
		JSONArray itemList = json.getJSONArray("itemList");
		final int itemCount = itemList.length();
		// Every item is expanded to the longest item's frame count, so each frame index holds one
		// element per item.
		int maxFrames = 0;
		for (int i = 0; i < itemCount; ++i) {
			JSONObject item = itemList.getJSONObject(i);
			maxFrames = Math.max(maxFrames, item.getInt("frames"));
		}
		for (int i = 0; i < itemCount; ++i) {
			JSONObject item = itemList.getJSONObject(i);
			int frames = item.getInt("frames");
			for (int j = 0; j < maxFrames; ++j) {
				OverlayElement overlay = new OverlayElement(item);
				// A shorter item loops: with maxFrames 5 and frames 3, j = 0..4 loads images _0,
				// _1, _2, _0, _1, while filePath always names image _0.
				if (frames != maxFrames) {
					overlay.filePath = mFlashDir + "/" + mFlashName + "/"
							+ overlay.name + "/" + overlay.name + "_" + 0
							+ ".png";
					overlay.thumbnail = loadBitmap(overlay.name + "/"
							+ overlay.name + "_" + (j % frames) + ".png");
					overlay.frameIndex = j;
				} else {
					overlay.filePath = mFlashDir + "/" + mFlashName + "/"
							+ overlay.name + "/" + overlay.name + "_" + j
							+ ".png";
					overlay.thumbnail = loadBitmap(overlay.name + "/"
							+ overlay.name + "_" + j + ".png");
					overlay.frameIndex = j;
				}
				addFrame(j, overlay);
			}
		}
		} catch (JSONException | IllegalArgumentException e) {
			e.printStackTrace();
			// A missing key or a bad value leaves no frames, and loadFlash then returns false.
			mFrameCount = 0;
			return;
		}
		// Keys run from 0 to maxFrames-1, so the count equals maxFrames; an empty itemList gives
		// 0.
		mFrameCount = mFramesByIndex == null ? 0 : mFramesByIndex.size();
	}

	private JSONObject readParamsJson() {
		// For a source path of /sdcard/fx/heart this is /sdcard/fx/heart/params.json.
		final String paramsFile = mFlashDir + "/" + mFlashName + "/params.json";
		JSONObject json = null;
		try {
			String text = readFile(paramsFile, ReadMode.STRING).text;
			if (text != null) {
				json = new JSONObject(text);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	boolean isLoaded() {
		return loaded;
	}

	double getFrameDuration() {
		return mInitialized ? mFrameDuration : 0;
	}

	private Bitmap loadBitmap(String filename) {
		String filePath = mFlashDir + "/" + mFlashName + "/" + filename;
		FileContent content = readFile(filePath, ReadMode.BYTES);
		byte[] bytes = content.bytes;
		// Null when the source type is NONE, the file is missing or reading fails; decodeByteArray
		// also returns null for data it cannot decode.
		if (bytes == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	void setSource(String filepath) {
		loaded = false;
		if (mFramesByIndex != null && mFramesByIndex.size() > 0) {
			for (Map.Entry<Integer, ArrayList<OverlayElement>> entry : mFramesByIndex
					.entrySet()) {
				ArrayList<OverlayElement> group = entry.getValue();
				for (int j = 0; j < group.size(); j++) {
					OverlayElement element = group.get(j);
					if (element != null) {
						element.release();
					}
				}
				group.clear();
			}
			mFramesByIndex.clear();
		}
		if (filepath != null && !TextUtils.isEmpty(filepath)) {
			File file = new File(filepath);
			if (file.exists()) {
				mSourceType = SourceType.SDCARD;
				// The given path names the animation directory: its last segment becomes
				// mFlashName and its parent becomes mFlashDir.
				mFlashName = file.getName();
				mFlashDir = file.getParent();
				loadFlash();
				loaded = true;
				return;
			}
		}

		loaded = false;
	}

	private enum ReadMode {
		STRING, BYTES
	}

	private class FileContent {
		String text;
		byte[] bytes;
	}

	/**
	 * Never returns null; text and bytes stay null for source type NONE, a missing file or an
	 * IOException, and only the field matching mode is filled.
	 */
	private FileContent readFile(String filename, ReadMode mode) {
		String text = null;
		byte[] bytes = null;
		if (mSourceType == SourceType.ASSETS) {
			InputStream in = null;
			try {
				in = mAssets.open(filename);
				if (mode == ReadMode.STRING) {
					text = readString(in);
				} else if (mode == ReadMode.BYTES) {
					bytes = readBytes(in);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (mSourceType == SourceType.SDCARD) {
			File file = new File(filename);
			if (file.isFile()) {
				InputStream in = null;
				try {
					in = new FileInputStream(file);
					if (mode == ReadMode.STRING) {
						text = readString(in);
					} else if (mode == ReadMode.BYTES) {
						bytes = readBytes(in);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		FileContent res = new FileContent();
		res.bytes = bytes;
		res.text = text;
		return res;
	}

	private String readString(InputStream in) {
		ByteArrayOutputStream streamBuilder;
		try {
			int bufferSize = 8096;
			final byte[] buffer = new byte[bufferSize];
			streamBuilder = new ByteArrayOutputStream();
			for (;;) {
				// Reads in 8096-byte chunks until read reports end of stream (-1).
				int rsz = in.read(buffer);
				if (rsz <= 0)
					break;
				streamBuilder.write(buffer, 0, rsz);
			}
		} catch (IOException e) {
			e.printStackTrace();
			streamBuilder = null;
		}
		// toString decodes the bytes with the platform default charset.
		return null != streamBuilder ? streamBuilder.toString() : null;
	}

	private byte[] readBytes(InputStream in) {
		byte[] buffer = null;
		try {
			// The array is sized from in.available() and filled by a single read call.
			buffer = new byte[in.available()];
			in.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	void init(Context ctx) {

		this.mContext = ctx;
		// Shared by every drawBitmap call in drawFrame.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
	}

	void advance(double dt) {
		mElapsedTime += dt;
	}

	private void addFrame(int frameIndex, OverlayElement overlay) {
		if (mFramesByIndex == null) {
			mFramesByIndex = new HashMap<>();
		}

		if (mFramesByIndex.containsKey(frameIndex)) {
			mFramesByIndex.get(frameIndex).add(overlay);
		} else {
			ArrayList<OverlayElement> frame = new ArrayList<>();
			frame.add(overlay);
			mFramesByIndex.put(frameIndex, frame);
		}
	}

	boolean draw(Canvas canvas, final int Rotate, final int gl_WIDHT, final int gl_HEIGHT, final int view_width,
			final int view_height, final int[] leftEye, final int[] rightEye,
			final int[] playerCenter, RectF rectF) {
		if (!mInitialized) {
			return false;
		}

		// With elapsed 250, duration 40 and 5 frames, 250/40 truncates to 6, and 6 % 5 gives frame
		// 1.
		int frame = ((int) (mElapsedTime / mFrameDuration)) % mFrameCount;
		drawFrame(canvas, frame, true, Rotate, gl_WIDHT, gl_HEIGHT,
				view_width, view_height, leftEye, rightEye, playerCenter, rectF);

		return true;
	}

	void drawFrame(Canvas canvas, int overlayFrame, boolean autoScale,final int Rotate,
			int gl_WIDHT, int gl_HEIGHT, final int view_width, final int view_height, final int[] leftEye, final int[] rightEye, final int[] playerCenter, RectF rectF) {
		if (!mInitialized) {
			return;
		}

		ArrayList<OverlayElement> cur = mFramesByIndex.get(overlayFrame);
		// A new ARGB_8888 bitmap of the GL size is allocated on every call and holds only this
		// frame's elements.
		Bitmap bmp = Bitmap.createBitmap(gl_WIDHT, gl_HEIGHT,  Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmp);
		// element sizes are scaled relative to a reference width of 390
		double scale = rectF.width() / 390.0;
		// When leftEye is non-null, rightEye and playerCenter must be non-null too, because the
		// align 3 and 4 placements and the kind 2 rotation index them.
		final boolean eyes = leftEye != null;

		// Walks the list backwards, so the first item in params.json is drawn last and ends up on
		// top.
		for (int i = cur.size() - 1; i >= 0; i--) {
		
			
			OverlayElement element = cur.get(i);
			Rect dstRect = null;
			if (eyes) {
				// Align 3 centres the scaled element on playerCenter.
				if (element.align == 3) {
					int bottomHeight = (int) (element.height*scale);
					int bottomWidth = (int) (element.width*scale);
					int top = playerCenter[1] - bottomHeight/2;
					int left = playerCenter[0] - bottomWidth/2;
					dstRect = new Rect(left, top, left + bottomWidth, top + bottomHeight);
				} else if(element.align == 4){
					int topWidth = (int) (element.width*scale);
					int topHeight = (int) (element.height*scale);
					int centerLeft = (leftEye[0] + rightEye[0])/2;
					int left = centerLeft - topWidth/2;

					// Sits halfway between playerCenter and the higher eye: eyes (100,200) and
					// (160,190), centre (130,260), scale 0.5 and a 120x80 element give a 60x40
					// rect from (100,205) to (160,245).
					int top =playerCenter[1] - (playerCenter[1] - Math.min(leftEye[1], rightEye[1]))/2 - topHeight/2;
					dstRect = new Rect(left, top, left + topWidth, top + topHeight);
				}
			}
			// Align 3 and 4 reach the final else of this chain, so an element of kind 1 with those
			// aligns is placed by position instead.
			if (element.align == 5) {
				int topWidth = (int) (element.width*scale);
				int topHeight = (int) (element.height*scale);

				int centerLeft = (int) (rectF.left + rectF.width()/2);
				int left = centerLeft - topWidth/2;

				// Align 5 sits centred just above rectF, and align 6 just below it.
				int top = (int) (rectF.top - topHeight);
				dstRect = new Rect(left, top, left + topWidth, top + topHeight);
			} else if (element.align == 6) {
				int topWidth = (int) (element.width*scale);
				int topHeight = (int) (element.height*scale);

				int centerLeft = (int) (rectF.left + rectF.width()/2 - topWidth/2);
				int left = centerLeft;
				int top =(int)rectF.bottom;

				dstRect = new Rect(left, top, left + topWidth, top + topHeight);
			}else if (element.align == 0) {
				int topWidth = (int) (element.width*scale);
				int topHeight = (int) (element.height*scale);

				int centerLeft = (int) (rectF.left + rectF.width()/2 - topWidth/2);
				int left = centerLeft;
				int top =(int) (rectF.top + rectF.height()/2 - topHeight/2);

				dstRect = new Rect(left, top, left + topWidth, top + topHeight);
			} else {
				if (element.kind == 1) {
					// position holds fractions of the GL size: (0.25, 0.5) on 720x1280 gives a
					// top-left of (180, 640), and the width and height are used unscaled.
					int x = (int) (gl_WIDHT * element.position[0]);
					int y = (int) (gl_HEIGHT * element.position[1]);
					dstRect = new Rect(x, y, x + element.width, y + element.height);
				}
			}

			if (dstRect != null && element.thumbnail != null
					&& !element.thumbnail.isRecycled()) {
				Matrix m = new Matrix();
				RectF src = new RectF(0, 0, element.thumbnail.getWidth(),
						element.thumbnail.getHeight());
				RectF dst = new RectF(dstRect);
				// END keeps the aspect ratio and aligns the scaled image to the right and bottom
				// edges of dstRect.
				m.setRectToRect((RectF) src, (RectF) dst,
						Matrix.ScaleToFit.END);

				if (element.kind == 2 && eyes) {
					// Rotates about the point one third of the way from the left eye to the right
					// eye, because the left eye is weighted twice.
					m.postRotate((int) Rotate,
							(int) (leftEye[0] + leftEye[0] +rightEye[0])/ 3,
							(int) (leftEye[1] + leftEye[1]  + rightEye[1]) / 3);
				}
				paint.setTextSize(40);
				paint.setStyle(Paint.Style.STROKE);
				
				cv.drawBitmap(element.thumbnail, m, paint);
			}
		}
		cv.save();
		Matrix m1 = new Matrix();
		RectF src1 = new RectF(0, 0, gl_WIDHT, gl_HEIGHT);
		RectF dst1 = new RectF(0, 0, gl_WIDHT, gl_HEIGHT);
		// Source and destination rects are equal, so m1 is identity and bmp is drawn at the canvas
		// origin at its own size.
		m1.setRectToRect(dst1, (RectF) src1,  Matrix.ScaleToFit.CENTER);
		canvas.drawBitmap(bmp,m1,paint);
	}

}
