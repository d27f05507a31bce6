package com.dalmeren.ips.utils;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

final class HPMediaMapUtils$2 implements Observable.OnSubscribe<Bitmap> {
    String path;

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        Bitmap bmp = HPMediaMapUtils.getVideoFrame(this.path);
        // A missing or recycled frame is emitted as null rather than as an error. Subscribers must
        // accept a null Bitmap before completion.
        if(bmp == null || bmp.isRecycled()) {
            subscriber.onNext((Bitmap)null);
        } else {
            subscriber.onNext(bmp);
        }

        subscriber.onCompleted();
    }
}
