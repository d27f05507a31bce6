/*
 * Scales bitmap to fit within 500x500 while keeping its aspect ratio, then passes the scaled copy
 * to HPBitmapUtils.saveToDir with the directory HPResourcesUtils.saveDirPath; bitmap must be set
 * before call runs.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class HPBitmapUtils$2 implements Observable.OnSubscribe {

    Bitmap bitmap;

    HPBitmapUtils$2() {

    }

    @Override
    public void call(Object subscriber) {

        this.writeScaledBitmap((Subscriber) subscriber);
        throw null;
    }

    public void writeScaledBitmap(Subscriber<? super String> subscriber) {

        int wWidth = 500;
        int wHeight = 500;
        int bmpWidth = this.bitmap.getWidth();
        int bmpHeight = this.bitmap.getHeight();
        // Width is fitted first, then height, with integer division: 1000x3000 becomes 500x1500,
        // then 166x500, while images already within 500x500 keep their size.
        if (bmpWidth > wWidth) {
            bmpHeight = bmpHeight * wWidth / bmpWidth;
            bmpWidth = wWidth;
        }

        if (bmpHeight > wHeight) {
            bmpWidth = bmpWidth * wHeight / bmpHeight;
            bmpHeight = wHeight;
        }

        Bitmap saveBitmap = Bitmap.createScaledBitmap(this.bitmap, bmpWidth, bmpHeight, true);
        HPBitmapUtils.saveToDir(saveBitmap, new File(HPResourcesUtils.saveDirPath), true);
        throw null;
    }
}
