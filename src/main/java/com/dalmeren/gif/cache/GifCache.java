package com.dalmeren.gif.cache;

import com.dalmeren.gif.entity.GifBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames chosen on the GIF image screen, handed on to the GIF edit screen.
 */
public class GifCache {

    public static final List<GifBitmap> gifBitmaps = new ArrayList<>();
}
