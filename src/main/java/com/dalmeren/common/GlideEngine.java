/*
 * Image loader for the picture-selector library, built on Glide. One shared instance is handed out
 * by getInstance, and each method starts a Glide request tied to the given context. The
 * five-argument loadImage decodes a bitmap and shows it in the plain view and, when one is given,
 * in the long-image view. It also reports the start and end of loading through the optional
 * callback. loadGridImage produces fixed-size, cropped thumbnails.
 */
package com.dalmeren.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dalmeren.ui.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 描述：  用Glide实现的图片加载引擎，也可以换成其他图片加载框架，例，Picasso、Fresco等等皆可
 */

public class GlideEngine implements ImageEngine {

    /**
     * Private, so the holder's INSTANCE is the only object ever created.
     */
    private GlideEngine() {
    }

    /**
     * Holder-class idiom: the JVM initializes InstanceHolder on first access, so INSTANCE is built
     * lazily, once, under class-initialization locking, with no explicit synchronization.
     */
    private static final class InstanceHolder {
        static final GlideEngine INSTANCE = new GlideEngine();
    }

    public static GlideEngine getInstance() {
        return GlideEngine.InstanceHolder.INSTANCE;
    }

    /**
     * 加载图片
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // loadImage, loadFolderImage and loadAsGifImage have the same body. Each is a plain Glide load of url into imageView with no
        // size override. Glide.with(context) ties the request to the lifecycle of context.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }


    /**
     * 加载图片
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }


    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }



    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes the target receive a decoded Bitmap, which both setImageBitmap and
        // ImageSource.cachedBitmap need.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // super keeps ImageViewTarget's default of showing the placeholder
                        // drawable; the callback is optional, hence the null check.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failure also hides the loading indicator, so every load that showed it
                        // ends with onHideLoading, whether it succeeds or fails.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // Overriding setResource replaces ImageViewTarget's own drawing step, so the
                    // bitmap is set here by hand, and the long-image view gets the same bitmap
                    // without a second decode. A null resource only hides loading and leaves both
                    // views unchanged.
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            imageView.setImageBitmap(resource);
                            if (longImageView != null) {
                                longImageView.setImage(ImageSource.cachedBitmap(resource));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Decodes at 200 by 200 pixels and center-crops to fill the cell, showing
        // ps_image_placeholder until the load finishes.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

}
