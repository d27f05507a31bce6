package com.dalmeren.ips.utils;

import rx.Observable;
import rx.Subscriber;

final class HPMediaMapUtils$1 implements Observable.OnSubscribe<Long> {
    String path;

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        // A duration of 0 is the failure result of getVideoDuration, so it is reported as an
        // unsupported or damaged file.
        long ret = HPMediaMapUtils.getVideoDuration(this.path);
        if (ret == 0L) {
            subscriber.onError(new Throwable("不支持当前视频格式或该文件已损坏"));
        } else {
            Long tm = new Long(ret);
            subscriber.onNext(tm);
            subscriber.onCompleted();
        }
    }
}
