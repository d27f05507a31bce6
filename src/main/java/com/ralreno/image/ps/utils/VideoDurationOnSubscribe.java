/*
 * Emits the duration of the video at path, as returned by HPMediaMapUtils.getVideoDuration, then
 * completes. A result of 0, which covers empty paths, non-video extensions and read failures, goes
 * to onError instead.
 */
package com.ralreno.image.ps.utils;

import rx.Observable;
import rx.Subscriber;

class VideoDurationOnSubscribe implements Observable.OnSubscribe<Long> {
    String path;

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        long videoDuration = HPMediaMapUtils.getVideoDuration(path);
        if (videoDuration == 0) {
            subscriber.onError(new Throwable("不支持当前视频格式或该文件已损坏"));
        } else {
            subscriber.onNext(new Long(videoDuration));
            subscriber.onCompleted();
        }
    }
}
