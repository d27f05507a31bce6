/*
 * Declares one drawing call that renders onto a canvas at a given time from two bitmap lists and
 * returns an AnimationDrawConfig.
 */
package com.valnero.animation.captions;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.valnero.animation.AnimationDrawConfig;

import java.util.ArrayList;

public interface IWordsDrawable {
    AnimationDrawConfig draw(Canvas canvas, long currentTime, ArrayList<Bitmap> modifyList, ArrayList<Bitmap> bitmapList);
}
