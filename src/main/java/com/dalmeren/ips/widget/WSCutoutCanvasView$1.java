package com.dalmeren.ips.widget;

import android.graphics.Bitmap;

import rx.functions.Action1;

class WSCutoutCanvasView$1 implements Action1<Bitmap> {
    WSCutoutCanvasView view;

    @Override
    public final void call(Bitmap bitmap) {
        // Forwards each emitted bitmap; view must be assigned before call.
        view.setBitmap(bitmap);
    }
}
