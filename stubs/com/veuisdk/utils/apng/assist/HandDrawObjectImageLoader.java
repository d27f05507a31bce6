// Stand-in for the APNG loader bundled in the RD video editing SDK UI (com.veuisdk, commercial, no registry serves
// it): the shared image loader of hand-drawn objects (Universal Image Loader); no memory cache until it is set up.
package com.veuisdk.utils.apng.assist;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HandDrawObjectImageLoader extends ImageLoader {
    private static HandDrawObjectImageLoader instance;

    protected HandDrawObjectImageLoader() {
    }

    public static synchronized HandDrawObjectImageLoader getInstance() {
        if (instance == null) {
            instance = new HandDrawObjectImageLoader();
        }
        return instance;
    }

    @Override
    public MemoryCache getMemoryCache() {
        return isInited() ? super.getMemoryCache() : null;
    }
}
