/*
 * Classifies media files by extension and reads video metadata with MediaMetadataRetriever. The
 * static lists group WSMediaEnum values into audio, video, image and playlist sets.
 * getVideoDuration opens a file only after isVideoFile, through getMediaType and isVideoMediaId,
 * places it in the video set; getVideoFrame opens any non-empty path. The three OnSubscribe
 * classes wrap the duration, frame and frame-saving calls as RxJava sources, and their path fields
 * must be set before subscription.
 */
package com.dalmeren.ips.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalmeren.ips.model.WSMediaEnum;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public  class HPMediaMapUtils {
    /**
     * Filled once in the static block and only read afterwards; isVideoMediaId scans videoTypes by
     * mediaId.
     */
    final static List<WSMediaEnum> audioTypes = new ArrayList<WSMediaEnum>();//支持的音频类型
    final static List<WSMediaEnum> videoTypes = new ArrayList<WSMediaEnum>();//支持的视频类型
    final static List<WSMediaEnum> imageTypes = new ArrayList<WSMediaEnum>();//支持的图片类型
    final static List<WSMediaEnum> playlistTypes = new ArrayList<WSMediaEnum>();//支持的播放列表类型

    static {
        //音频类型
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_MP3);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_M4A);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_WAV);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_AMR);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_AWB);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_WMA);
        audioTypes.add(WSMediaEnum.MEDIA_TYPE_OGG);

        //视频类型
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_MP4);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_M4V);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GP);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GPP);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3G2);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_3GPP2);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_WMV);
        videoTypes.add(WSMediaEnum.MEDIA_TYPE_AVI);

        //图片类型
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_JPEG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_JPG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_GIF);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_PNG);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_BMP);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_WBMP);
        imageTypes.add(WSMediaEnum.MEDIA_TYPE_WEBP);

        //播放列表类型
        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_M3U);
        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_PLS);
        playlistTypes.add(WSMediaEnum.MEDIA_TYPE_WPL);
    }

    /**
     * 返回文件扩展名。
     *
     * 例如传入：E:\entfile.rar，返回：rar
     *
     * @param filename 文件名称
     * @return 文件扩展名，无扩展名时返回null
     */
    public static String getFileExtension(String filename)
    {
        return getExtName(filename, '.');
    }

    /**
     * 返回文件扩展名，如果无扩展名，返回null
     * @param filename 文件名称
     * @param extSeparator 扩展名分隔符
     * @return 文件扩展名
     */
    public static String getExtName(String filename, char extSeparator) {
        String extName = null;
        if ( (filename != null) && (filename.length() > 0))
        {
            int i = filename.lastIndexOf(extSeparator);
            // Only the last separator counts, and it must not be the final character: "a.b.rar"
            // gives "rar", while "name." and "name" give null. Path separators are not considered,
            // so "dir.v1/file" gives "v1/file".
            if ( (i > -1) && (i < (filename.length() - 1)))
            {
                extName = filename.substring(i + 1);
            }
        }
        return extName;
    }


    public static WSMediaEnum getMediaType(String filePath)
    {
        WSMediaEnum type = WSMediaEnum.MEDIA_TYPE_NONE;
        // filePath不能是空,而且filePath中必须包含有"."号
        if (!TextUtils.isEmpty(filePath) && ((filePath.lastIndexOf(".")) > 0)) {
            getFileExtension(filePath);//获取文件后缀---文件类型
        } //if

        return type;
    }


    /**
     * 获取视频文件时长
     * @return  返回视频的播放时长，单位为毫秒（ms）
     */
    public static long getVideoDuration(String path)
    {
        // Empty paths and paths not recognised as video return 0 without opening a retriever, so 0
        // covers both an unknown file and a failed read.
        if (TextUtils.isEmpty(path)) return 0L;
        //判断是否为视频格式的文件
        if (!isVideoFile(path)) return 0L;



        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(单位：毫秒)
            // A missing duration key yields null, which parseLong rejects; that exception, like a
            // setDataSource failure, is caught below and ends in 0.
            return Long.parseLong(duration);
        }
        catch(Exception e) {
            e.printStackTrace();
        }finally {
            // Releasing in finally frees the native retriever on success and on failure; an
            // IOException from release is ignored so it cannot replace the returned value.
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return 0L;
    }

    /**
     * 获取视屏文件截图
     * @param path  视屏文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getVideoFrame(String path) {

        // Unlike getVideoDuration, no type check is made here; any path is handed to the
        // retriever, and any failure returns null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }


        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            return mmr.getFrameAtTime();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return null;
    }




    /**
     * 判断mediaid是否为视频类型
     */
    public static boolean isVideoMediaId(int mediaId) {
        // Linear scan: the first entry whose mediaId matches returns true, and ids outside the
        // video list return false.
        for (WSMediaEnum t : videoTypes) {
            if (t.mediaId == mediaId) return true;
        }
        return false;
    }

    public static boolean isVideoFile(String path)
    {
        WSMediaEnum t = getMediaType(path);
        // MEDIA_TYPE_NONE short-circuits to false without consulting the video list.
        if (t != WSMediaEnum.MEDIA_TYPE_NONE) {
            return isVideoMediaId(t.mediaId);
        }



        return false;
    }

    static final class VideoDurationOnSubscribe implements Observable.OnSubscribe<Long> {
        String path;

        @Override
        public void call(Subscriber<? super Long> subscriber) {
            long ret = HPMediaMapUtils.getVideoDuration(this.path);
            // A zero result becomes onError, so empty paths, non-video files, unreadable files and
            // a genuine zero duration all reach the subscriber as the same error.
            if (ret == 0L) {
                subscriber.onError(new Throwable("不支持当前视频格式或该文件已损坏"));
            } else {
                Long tm = new Long(ret);
                subscriber.onNext(tm);
                subscriber.onCompleted();
            }
        }
    }

    static final class VideoFrameOnSubscribe implements Observable.OnSubscribe<Bitmap> {
        String path;

        @Override
        public void call(Subscriber<? super Bitmap> subscriber) {
            Bitmap bmp = HPMediaMapUtils.getVideoFrame(this.path);
            // Never calls onError: a missing or recycled frame is emitted as a null item, so
            // subscribers must accept null before onCompleted.
            if(bmp == null || bmp.isRecycled()) {
                subscriber.onNext((Bitmap)null);
            } else {
                subscriber.onNext(bmp);
            }

            subscriber.onCompleted();
        }
    }

    static final class BitmapSaveOnSubscribe implements Observable.OnSubscribe<String> {
        String path;
        String outputPath;

        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                Bitmap bitmap = HPMediaMapUtils.getVideoFrame(this.path);
                // The frame is saved before onNext, so subscribers get outputPath only after the
                // save call returns; a null or recycled frame, or any exception while saving, goes
                // to onError instead.
                if(bitmap != null && !bitmap.isRecycled()) {
                    HPBitmapUtils.saveBitmapToPath(bitmap, this.outputPath);
                    subscriber.onNext(this.outputPath);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("null bitmap"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

        }
    }
}
