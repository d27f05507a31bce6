package com.dalmeren.ips.utils;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

final class HPMediaMapUtils$3 implements Observable.OnSubscribe<String> {
    String path;
    String outputPath;

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            Bitmap bitmap = HPMediaMapUtils.getVideoFrame(this.path);
            if(bitmap != null && !bitmap.isRecycled()) {
                HPBitmapUtils.saveBitmapToPath(bitmap, this.outputPath);
                subscriber.onNext(this.outputPath);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new Throwable("null bitmap"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
