package com.dalmeren.ips.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.dalmeren.ips.base.ImagePsCache;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HPGlideUtils extends HPUtilsBase {

    /** Loads a file path or URL as a bitmap on the io scheduler. */
    public static Observable<Bitmap> loadBitmap(String url) {
        return Observable.fromCallable(() -> Glide.with(ImagePsCache.getContext()).asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io());
    }
}
