/*
 * Emits exactly one value for the video at path, then completes. A missing or recycled frame is
 * emitted as null rather than reported through onError, so subscribers must handle a null Bitmap.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

class VideoFrameOnSubscribe implements Observable.OnSubscribe<Bitmap> {
    String path;

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        Bitmap videoFrame = HPMediaMapUtils.getVideoFrame(path);
        if (videoFrame != null && !videoFrame.isRecycled()) {
            subscriber.onNext(videoFrame);
        } else {
            subscriber.onNext(null);
        }
        subscriber.onCompleted();
    }
}
