// Stand-in for the APNG loader bundled in the RD video editing SDK UI (com.veuisdk, commercial, no registry serves
// it): loads a picture through Universal Image Loader and shows its first frame as an ApngDrawable.
package com.veuisdk.utils.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veuisdk.utils.apng.assist.ApngListener;

public class ApngImageLoader extends ImageLoader {
    private static ApngImageLoader instance;

    /** How an APNG plays: number of plays (0 = endless), whether the last frame stays, whether it starts itself. */
    public static class ApngConfig {
        public final int numPlays;
        public final boolean showLastFrameOnStop;
        public final boolean autoPlay;

        public ApngConfig(int numPlays, boolean showLastFrameOnStop, boolean autoPlay) {
            this.numPlays = numPlays;
            this.showLastFrameOnStop = showLastFrameOnStop;
            this.autoPlay = autoPlay;
        }
    }

    protected ApngImageLoader() {
    }

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) {
            instance = new ApngImageLoader();
        }
        return instance;
    }

    public void init(Context context) {
        if (!isInited()) {
            init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void displayApng(String uri, ImageView imageView, ApngConfig config, ApngListener listener) {
        if (!isInited()) {
            init(imageView.getContext());
        }
        String source = uri != null && uri.startsWith("/") ? "file://" + uri : uri;
        displayImage(source, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ApngDrawable drawable = new ApngDrawable(view.getResources(), loadedImage);
                ((ImageView) view).setImageDrawable(drawable);
                if (listener != null) {
                    listener.onAnimationStart(drawable);
                }
            }
        });
    }
}
