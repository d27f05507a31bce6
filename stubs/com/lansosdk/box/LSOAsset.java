// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a picture or video
// file (with an optional mask video) for the players; it reads the size and duration the file gives.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.io.FileNotFoundException;

public class LSOAsset {
    public static final long IMAGE_DURATION_US = 3000000L;
    private final String path;
    private final String maskPath;
    private final MediaInfo info;
    private final int width;
    private final int height;

    public LSOAsset(String path) throws Exception {
        this(path, null);
    }

    public LSOAsset(String path, String maskPath) throws Exception {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("LSOAsset: no file " + path);
        }
        this.path = path;
        this.maskPath = maskPath;
        MediaInfo media = new MediaInfo(path);
        if (media.prepare() && media.isHaveVideo()) {
            info = media;
            width = media.getWidth();
            height = media.getHeight();
        } else {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            info = null;
            width = bounds.outWidth;
            height = bounds.outHeight;
        }
    }

    public String getPath() {
        return path;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public boolean isImage() {
        return info == null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDurationUs() {
        return info == null ? IMAGE_DURATION_US : info.getDurationUs();
    }

    /** The picture itself, or the video's first frame where Android gives one. */
    public Bitmap getBitmap() {
        return info == null ? BitmapFactory.decodeFile(path) : MediaInfo.frameAt(path, 0);
    }
}
