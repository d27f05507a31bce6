package com.ralreno.image.ps.widget;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Passes each emitted bitmap to the canvas view.
 */
class WSCutoutCanvasView$1 implements Action1 {

    WSCutoutCanvasView canvasView;

    @Override
    public final void call(Object o) {

        // The emitted value must be a Bitmap, or the cast throws.
        Bitmap bitmap = (Bitmap) o;
        canvasView.setBitmap(bitmap);
    }
}
