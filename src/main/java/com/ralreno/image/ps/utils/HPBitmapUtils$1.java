/*
 * Subscription body that decodes the image at path with a sample size capped by MAX_BITMAP_PIXELS
 * and its EXIF rotation applied, then emits the bitmap, or null when decoding fails, and
 * completes. path must be set before subscribing.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;

import com.ralreno.image.ps.model.WSSizeF;

import rx.Observable;
import rx.Subscriber;

class HPBitmapUtils$1 implements Observable.OnSubscribe<Bitmap> {

    String path;

    HPBitmapUtils$1() {

    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {

        WSSizeF imageSize = HPBitmapUtils.getImageSize(this.path);
        int w = (int) (imageSize.width * imageSize.height);
        int maxW = HPDefineUtils.MAX_BITMAP_PIXELS;
        w = w > maxW ? maxW : w;
        int sampleSize = HPBitmapUtils.getSampleSize(this.path, w);
        Bitmap bitmap = HPBitmapUtils.decodeWithRetry(this.path, sampleSize);
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }
}
