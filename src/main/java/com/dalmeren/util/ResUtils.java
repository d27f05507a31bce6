package com.dalmeren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dalmeren.ui.DalmerenUI;

import java.io.File;

/**
 * App resources by id or by name. Stored settings name their drawables by resource name
 * (e.g. a background "value"); getResId/getDrawableId turn that name into the drawable id.
 */
@Keep
public class ResUtils {

    private static Context context() {
        return DalmerenUI.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /**
     * The drawable id for a resource name, or 0 when there is none.
     */
    public static int getDrawableId(String name) {
        if (name == null) {
            return 0;
        }
        Context context = context();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getResId(String name) {
        return getDrawableId(name);
    }

    /**
     * The drawable decoded as a bitmap; null for id 0 (no such resource).
     */
    public static Bitmap getBitmap(int resId) {
        if (resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context().getResources(), resId);
    }

    public static Bitmap decodeBitmap(int resId) {
        return getBitmap(resId);
    }

    public static Bitmap readRaw(int resId) {
        return getBitmap(resId);
    }

    public static Bitmap getResource(int resId) {
        return getBitmap(resId);
    }

    public static Drawable getResource(String name) {
        int resId = getDrawableId(name);
        return resId == 0 ? null : ContextCompat.getDrawable(context(), resId);
    }

    /**
     * A file path stays as it is; a resource name is kept for decodeBitmap(String) to look up.
     */
    public static String getResPath(String name) {
        return name;
    }

    public static String resolvePath(String value) {
        return getResPath(value);
    }

    /**
     * Decodes a file when the path names one, else the drawable of that resource name.
     */
    public static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        return getBitmap(getDrawableId(path));
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
