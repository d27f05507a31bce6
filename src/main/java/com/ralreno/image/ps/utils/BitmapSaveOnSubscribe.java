/*
 * Takes a frame from the video at path with HPMediaMapUtils.getVideoFrame, saves it to outputPath,
 * then emits outputPath and completes. A null or recycled frame, or any exception while reading or
 * saving, ends in onError with no onNext. Both fields must be set before subscribing.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

class BitmapSaveOnSubscribe implements Observable.OnSubscribe<String> {
    String path;
    String outputPath;

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            Bitmap videoFrame = HPMediaMapUtils.getVideoFrame(path);
            if(videoFrame == null || videoFrame.isRecycled()) {
                subscriber.onError(new Throwable("null bitmap"));
                return;
            }
            HPBitmapUtils.saveBitmapToPath(videoFrame, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(outputPath);
        subscriber.onCompleted();
    }
}
