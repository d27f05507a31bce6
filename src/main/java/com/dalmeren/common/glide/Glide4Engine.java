package com.dalmeren.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Glide-backed image engine. a and b take separate width and height and high priority. c and d
 * take one square size and a placeholder drawable.
 */
public class Glide4Engine implements ImageEngine {
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.u(context)
                .r(uri)
                .a(new RequestOptions()
                        .X(resizeX, resizeY)
                        .a0(Priority.HIGH)
                        .m())
                .A0(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Unlike a, this chain calls l() before loading the uri. The request options are the same
        // as in a.
        Glide.u(context)
                .l()
                .D0(uri)
                .a(new RequestOptions()
                        .X(resizeX, resizeY)
                        .a0(Priority.HIGH)
                        .m())
                .A0(imageView);
    }

    @Override
    public void c(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.u(context)
                .f()
                .D0(uri)
                .a(new RequestOptions()
                        .X(resize, resize)
                        .Z(placeholder)
                        .e())
                .A0(imageView);
    }

    @Override
    public void d(Context context, int resize, Drawable placeholder, ImageView imageView,
                  Uri uri) {
        // This body is identical to c.
        Glide.u(context)
                .f()
                .D0(uri)
                .a(new RequestOptions()
                        .X(resize, resize)
                        .Z(placeholder)
                        .e())
                .A0(imageView);
    }

}
