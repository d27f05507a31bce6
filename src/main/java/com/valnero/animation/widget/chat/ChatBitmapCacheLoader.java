/*
 * Provides one shared Universal Image Loader instance for chat images, plus direct access to its
 * memory cache keyed by path and target size. Callers get it through getInstance, then call init
 * with a Context, which sets up a 40 MB LRU memory cache and an unbounded disk cache in the
 * working directory. getCacheBitmap and putCacheBitmap then read and write that memory cache
 * without going through the loader's own loading path.
 */
package com.valnero.animation.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veuisdk.utils.apng.assist.AssistUtil;
import com.veuisdk.utils.apng.assist.HandDrawObjectImageLoader;

/**
 * 聊天信息图片缓存加载类。
 * <p>
 * <b>功能描述</b>：
 * <br> 该类专门用于聊天信息的图片缓存加载。
 */
public class ChatBitmapCacheLoader extends ImageLoader {

    static private volatile ChatBitmapCacheLoader singleton;

    /**
     * Not public, so outside code obtains the shared instance through getInstance.
     */
    protected ChatBitmapCacheLoader() {
    }

    private ImageLoaderConfiguration getDefaultCommonImageLoaderConfiguration(Context context) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        DisplayImageOptions options = builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        // 40 * 1024 * 1024 is 41,943,040 bytes.
        configBuilder.memoryCache(new LruMemoryCache(40 * 1024 * 1024));
        configBuilder.memoryCacheSize(40 * 1024 * 1024);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCache(new UnlimitedDiskCache(AssistUtil.getWorkingDir(context)));
        // Disk file names are MD5 hashes of the image URI.
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.defaultDisplayImageOptions(options);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileCount(10 * 1000);
        configBuilder.threadPriority(1);
        // Five loader threads run at priority 1, Java's minimum, below the normal priority of 5.
        configBuilder.threadPoolSize(5);
        return configBuilder.build();
    }

    /**
     * 获取 imageloader 的单例实例
     */
    public static ChatBitmapCacheLoader getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (singleton == null) {
            synchronized (HandDrawObjectImageLoader.class) {
                if (singleton == null) {
                    singleton = new ChatBitmapCacheLoader();
                }
            }
        }
        return singleton;
    }

    /**
     * 从缓存中获取图片资源
     */
    public Bitmap getCacheBitmap(String path, int w, int h) {
        // For example, path a.png at 100 by 200 gives key a.png_100_200, so one file cached at two
        // sizes takes two entries; putCacheBitmap builds the same key, and the two formats must
        // stay identical.
        String key = path + "_" + w + "_" + h;
        MemoryCache cache = getMemoryCache();
        if (cache == null) {
            return null;
        }
        return cache.get(key);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        init(getDefaultCommonImageLoaderConfiguration(context));
    }

    /**
     * 添加图片到缓存
     *
     * @param bitmap 要缓存起来的图片
     * @param path   资源文件路径
     * @param w      添加进缓存的资源文件宽度限制
     * @param h      添加进缓存的资源文件高度限制
     */
    public void putCacheBitmap(Bitmap bitmap, String path, int w, int h) {
        String key = path + "_" + w + "_" + h;
        MemoryCache cache = getMemoryCache();
        if (cache == null) {
            return;
        }
        cache.put(key, bitmap);
    }
}
