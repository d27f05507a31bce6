/*
 * Decodes a picture, fits it centred in the view and records finger strokes in picture
 * coordinates, each tagged with the mode active when it began. Drawing and export share
 * drawPicture: onDraw applies the fit transform first, and getMosaicBitmap draws onto a
 * picture-sized bitmap. PATH strokes are painted through a shader over a pixelated copy that is
 * built lazily; BRUSH strokes are painted red. A listener hears the fit rectangle whenever a
 * picture loads or the view resizes, so overlays can line up with it.
 */
package com.dalmeren.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture fitted into the view and lets the finger paint on it: Mode.PATH reveals a
 * mosaic (pixelated) copy along the stroke, Mode.BRUSH paints a coloured line, Mode.NONE only
 * shows. Strokes are kept in picture pixels, so getMosaicBitmap() renders them at full size.
 */
public class MosaicView extends View {

    public enum Mode {
        NONE, PATH, BRUSH
    }

    public interface OnImageDisplayRectChangedListener {
        void onImageDisplayRectChanged(Rect rect);
    }

    private static final int BRUSH_COLOR = Color.RED;

    /**
     * Until this is set, getImageZoomRect returns null, so drawing, touch and export all stop
     * early.
     */
    private Bitmap source;
    /**
     * Cache for getMosaic; it is cleared when a new picture arrives so it is rebuilt from that
     * picture.
     */
    private Bitmap mosaic;
    private Mode mode = Mode.NONE;
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Stroke the finger is drawing now; it is already in strokes, so it renders while it grows.
     */
    private Stroke current;
    private OnImageDisplayRectChangedListener displayRectListener;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MosaicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Decodes the picture, sampled to at most twice the screen size; may run off the UI thread. */
    public void setSrcPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080x2340 screen gives maxSide 4680; a 6000x4000 photo then needs sample 2,
        // since 6000 > 4680 but 3000 is not.
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels) * 2;
        int sample = 1;
        // Doubling keeps the sample a power of two; the loop stops at the first one that brings
        // the longer side to maxSide or below.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The fields change on the UI thread through post, because decoding may run elsewhere. Old
        // strokes and the mosaic cache are dropped because their coordinates and pixels belong to
        // the previous picture.
        post(() -> {
            source = bitmap;
            mosaic = null;
            strokes.clear();
            notifyDisplayRect();
            invalidate();
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnImageDisplayRectChangedListener(OnImageDisplayRectChangedListener listener) {
        this.displayRectListener = listener;
    }

    public boolean hasPathEdits() {
        return hasStrokes(Mode.PATH);
    }

    public boolean hasBrushEdits() {
        return hasStrokes(Mode.BRUSH);
    }

    /**
     * True if any recorded stroke, finished or still being drawn, was made in that mode.
     */
    private boolean hasStrokes(Mode type) {
        for (Stroke stroke : strokes) {
            if (stroke.type == type) {
                return true;
            }
        }
        return false;
    }

    /** Where the picture is drawn in this view, or null while there is none or no size yet. */
    public Rect getImageDisplayRect() {
        RectF rect = getImageZoomRect();
        return rect == null ? null : new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    public RectF getImageZoomRect() {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // The smaller ratio makes the whole picture fit. Example: a 1000x500 view and a 2000x2000
        // picture give scale 0.25 and a 500x500 rect at left 250, top 0.
        float scale = Math.min(getWidth() * 1f / source.getWidth(), getHeight() * 1f / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /** The picture with all strokes, at picture size; null while no picture is loaded. */
    public Bitmap getMosaicBitmap() {
        if (source == null) {
            return null;
        }
        // A new ARGB bitmap keeps the source free of strokes; drawPicture runs with no transform
        // here, so strokes land on picture pixels.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawPicture(canvas);
        return result;
    }

    /** Leaving the crop mode: editing goes on without a mode until one is chosen. */
    public void cancelCrop() {
        // Only the reference to the half-drawn stroke is dropped; the stroke itself stays in
        // strokes.
        current = null;
        mode = Mode.NONE;
        invalidate();
    }

    /**
     * Removes all strokes but keeps the picture and the mosaic cache.
     */
    public void reset() {
        strokes.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit rect depends on the view size, so listeners are told again after every size
        // change.
        notifyDisplayRect();
    }

    private void notifyDisplayRect() {
        // Nothing is sent while there is no picture or size; setSrcPath and onSizeChanged both
        // call this, so whichever runs last delivers the first rect.
        Rect rect = getImageDisplayRect();
        if (rect != null && displayRectListener != null) {
            displayRectListener.onImageDisplayRectChanged(rect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getImageZoomRect();
        if (rect == null) {
            return;
        }
        canvas.save();
        canvas.translate(rect.left, rect.top);
        // The scale is uniform, so width alone gives it; everything drawn after this uses picture
        // pixels.
        float scale = rect.width() / source.getWidth();
        canvas.scale(scale, scale);
        drawPicture(canvas);
        canvas.restore();
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawBitmap(source, 0, 0, null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, strokePaint(stroke.type));
        }
    }

    private Paint strokePaint(Mode type) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 24dp on screen, in picture pixels
        RectF rect = getImageZoomRect();
        // Example: a 4000 px wide picture shown 1000 px wide gives 4, so at density 3 the line is
        // 288 picture pixels wide. With no view size the ratio is 1.
        float screenToPicture = rect == null ? 1f : source.getWidth() / rect.width();
        paint.setStrokeWidth(24 * getResources().getDisplayMetrics().density * screenToPicture);
        if (type == Mode.PATH) {
            // The shader samples the pixelated copy at the same coordinates, so a stroke reveals
            // exactly the mosaic under it; CLAMP covers stroke parts past the picture's edge.
            paint.setShader(new BitmapShader(getMosaic(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(BRUSH_COLOR);
        }
        return paint;
    }

    /** The picture pixelated into cells of 1/40 of its longer side. */
    private Bitmap getMosaic() {
        if (mosaic == null) {
            // Example: a 4000x3000 picture gives cell 100, a 40x30 shrink and a stretch back to
            // 4000x3000; filtering off keeps hard cell edges. Math.max(1, ...) covers pictures
            // under 40 px.
            int cell = Math.max(1, Math.max(source.getWidth(), source.getHeight()) / 40);
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / cell),
                    Math.max(1, source.getHeight() / cell), false);
            mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
        }
        return mosaic;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = getImageZoomRect();
        // Returning false when there is no mode or picture leaves the gesture to other views.
        if (!isEnabled() || mode == Mode.NONE || rect == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        // The inverse of the fit maps view coordinates into picture pixels, so strokes keep their
        // place after a resize and export at full size.
        toPicture.setRectToRect(rect, new RectF(0, 0, source.getWidth(), source.getHeight()), Matrix.ScaleToFit.FILL);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new stroke in the current mode, so strokes of different
                // modes interleave in draw order.
                current = new Stroke(mode);
                current.path.moveTo(point[0], point[1]);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    // The lift point is added so the stroke ends where the finger left.
                    current.path.lineTo(point[0], point[1]);
                }
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    private static class Stroke {
        final Mode type;
        final Path path = new Path();

        Stroke(Mode type) {
            this.type = type;
        }
    }
}
