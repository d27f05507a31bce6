/*
 * Maps file names to WSMediaEnum media types by extension, and reads video metadata through
 * MediaMetadataRetriever. getMediaType takes the extension from getExtName and matches it against
 * enum constant names. isVideoFile then checks the matched constant's mediaId against videoTypes,
 * which the static block fills once. getVideoDuration uses isVideoFile as a gate, while
 * getVideoFrame tries any non-empty path. Both release the retriever in finally and turn read
 * failures into 0 or null rather than exceptions.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralreno.image.ps.model.WSMediaEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:<音视频工具类> <br>
 */
public class HPMediaMapUtils {
    static final List<WSMediaEnum> audioTypes = new ArrayList();
    static final List<WSMediaEnum> imageTypes = new ArrayList();
    static final List<WSMediaEnum> playlistTypes = new ArrayList();
    /**
     * Filled once in the static block below. isVideoType scans it by mediaId, so a new video
     * format must be added here as well as in WSMediaEnum.
     */
    static final List<WSMediaEnum> videoTypes = new ArrayList();
    static {
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_MP3);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_M4A);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_WAV);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_AMR);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_AWB);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_WMA);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_OGG);

        videoTypes.add(WSMediaEnum.MEDIA_TYPE_MP4);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_M4V);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GP);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GPP);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3G2);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GPP2);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_WMV);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_AVI);

        imageTypes.add(WSMediaEnum.MEDIA_TYPE_JPEG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_JPG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_GIF);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_PNG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_BMP);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_WBMP);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_WEBP);

        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_M3U);
        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_PLS);
        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_WPL);
    }

    public static String getExtName(String fileName) {
        return getExtName(fileName, '.');
    }

    /**
     * Returns the text after the last occurrence of symbol, or "" for a null or empty name or when
     * symbol is absent. Example: "a.b.mp4" gives "mp4", and "clip." gives "" because the substring
     * starts at the end.
     */
    public static String getExtName(String fileName, char symbol) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.lastIndexOf(symbol);
        if (index < 0) {
            return "";
        }
        return fileName.substring(index + 1);
    }

    public static WSMediaEnum getMediaType(String fileName) {
        WSMediaEnum mediaType = WSMediaEnum.MEDIA_TYPE_NONE;
        // A dot at index 0 fails this check, so a name such as ".mp4" counts as having no
        // extension and yields MEDIA_TYPE_NONE.
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") <= 0) {
            return mediaType;
        }
        String extName = getExtName(fileName);
        // Enum constants are named after the extension, e.g. MEDIA_TYPE_MP4
        for (WSMediaEnum type : WSMediaEnum.values()) {
            // Matching ignores case, so "clip.MP4" finds MEDIA_TYPE_MP4. An extension with no
            // matching constant falls through to MEDIA_TYPE_NONE.
            if (type.name().equalsIgnoreCase("MEDIA_TYPE_" + extName)) {
                return type;
            }
        }
        return mediaType;
    }

    public static long getVideoDuration(String videoPath) {
        // Only names whose extension maps into videoTypes are opened. Anything else returns 0
        // without creating a retriever.
        if (TextUtils.isEmpty(videoPath) || !isVideoFile(videoPath)) {
            return 0;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds. A missing value makes parseLong throw, and
            // the catch turns that into a return of 0.
            return Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs on every path, even after the return value above has been computed.
                // A failure here is rethrown unchecked and replaces that result.
                mmr.release();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }
        return 0;
    }

    public static Bitmap getVideoFrame(String videoPath) {
        // Unlike getVideoDuration, this makes no extension check, so any non-empty path reaches
        // the retriever. A null result means an empty path or a read failure.
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            return mmr.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }
        return null;
    }

    public static boolean isVideoType(int mediaType) {
        for (WSMediaEnum type : videoTypes) {
            if (type.mediaId == mediaType) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String fileName) {
        WSMediaEnum wsMediaEnum = getMediaType(fileName);
        if (wsMediaEnum != WSMediaEnum.MEDIA_TYPE_NONE) {
            return isVideoType(wsMediaEnum.mediaId);
        }
        return false;
    }

    /**
     * release() may declare a checked exception; it is passed on unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is thrown as it is,
        // without wrapping. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) throwable;
    }
}
