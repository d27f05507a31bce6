/*
 * Wraps a video SDK and MediaMetadataRetriever to convert, compress, cut and extract audio from
 * videos, to pull scaled thumbnail frames, and to format second counts as clock strings. The
 * convert, compress and audio methods run inside an RxJava Observable on the io scheduler and
 * deliver their result on the main thread, where a failure arrives as a null path. Frame
 * extraction runs on BackgroundExecutor and calls back from that background thread once per frame.
 * The audio methods share one lazily created VideoEditor, while convert and compress each build
 * their own.
 */
package com.dalmeren.component.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.util.LogUtils;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.VideoOneDo2;
import com.lansosdk.videoeditor.oldVersion.onVideoEditorProgressListener;

import iknow.android.utils.DeviceUtil;
import iknow.android.utils.UnitConverter;
import iknow.android.utils.callback.SingleCallback;
import iknow.android.utils.thread.BackgroundExecutor;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoTrimmerUtil {

    /**
     * thumbWidth is computed from this value when the class loads, so assigning a new value later
     * does not change thumbWidth.
     */
    public static int thumbCount = 10;

    private static final int screenWidth = DeviceUtil.getDeviceWidth();

    public static final int padding = UnitConverter.dpToPx(10);

    /**
     * Width of each scaled frame, for example (1080 - 2 * 30) / 10 = 102px on a 1080px screen
     * where 10dp is 30px; this matches the adapter's item width.
     */
    private static final int thumbWidth = (screenWidth - (padding * 2)) / thumbCount;

    private static final int thumbHeight = UnitConverter.dpToPx(70);

    /**
     * Created on first use by getSharedEditor and reused by every extractAudio and
     * extractAudioCopy call.
     */
    private static VideoEditor sharedEditor;

    /**
     * 格式转换
     * @param srcFile 源文件
     * @param dstFile 目标文件
     * @param listener 监听器
     */
    public static void changeFormat(final String srcFile, final String dstFile, final VideoTrimListener listener) {
        // onTrimStart and onProgress are called from the io thread that runs this block. Only
        // onTrimFinished is delivered on the main thread, so listener code that touches views must
        // post its own updates for the first two.
        Observable.create(subscriber -> {
            try {
                VideoEditor editor = new VideoEditor();
                editor.setOnProgressListener(new onVideoEditorProgressListener() {
                    @Override
                    public void onProgress(VideoEditor v, int percent) {
                        listener.onProgress(percent);
                    }
                });
                listener.onTrimStart();
                // This is a static flag, so once it is set it stays set for every later
                // VideoEditor in the process, including the one in compressVideo.
                VideoEditor.isForceSoftWareEncoder = true;
                String dst = editor.executeChangeFormat(srcFile, dstFile);
                // An empty result becomes an IOException, so the listener sees the same
                // onTrimFinished(null) as on a thrown exception.
                if (!TextUtils.isEmpty(dst)) {
                    subscriber.onNext(dst);
                } else {
                    subscriber.onError(new IOException());
                }
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> listener.onTrimFinished((String) file), throwable -> listener.onTrimFinished(null));
    }

    /**
     * 压缩视频
     * @param srcFile
     * @param viodeBitRate
     * @param listener
     */
    public static void compressVideo(final String srcFile, final float viodeBitRate, final VideoTrimListener listener) {
        Observable.create(subscriber -> {
            try {
                VideoEditor editor = new VideoEditor();
                editor.setOnProgressListener(new onVideoEditorProgressListener() {
                    @Override
                    public void onProgress(VideoEditor v, int percent) {
                        listener.onProgress(percent);
                    }
                });
                listener.onTrimStart();
                VideoEditor.isForceSoftWareEncoder = true;
                // No destination is passed in, so the returned string is the only way to learn
                // where the compressed file was written.
                String dst = editor.executeVideoCompress(srcFile, viodeBitRate);
                // An empty result becomes an IOException, so the listener sees the same
                // onTrimFinished(null) as on a thrown exception.
                if (!TextUtils.isEmpty(dst)) {
                    subscriber.onNext(dst);
                } else {
                    subscriber.onError(new IOException());
                }
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> listener.onTrimFinished((String) file), throwable -> listener.onTrimFinished(null));
    }

    /**
     * Treats duration as whole seconds and renders HH:MM:SS. For example, 125 gives 00:02:05. For
     * 3725, minute is 62, hour is 1, minute becomes 2 and second is 3725 - 3600 - 120 = 5, giving
     * 01:02:05. Zero or a negative value gives 00:00:00, and more than 99 hours is capped at
     * 99:59:59.
     */
    public static String formatTimeHms(long duration) {
        if (duration <= 0) return "00:00:00";
        int totalSeconds = (int) duration;
        int minute = totalSeconds / 60;
        if (minute < 60) {
            int second = totalSeconds % 60;
            return "00:" + unitFormat(minute) + ":" + unitFormat(second);
        } else {
            int hour = minute / 60;
            if (hour > 99)
                return "99:59:59";
            minute = minute % 60;
            int second = (int) (duration - hour * 3600 - minute * 60);
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
    }

    /**
     * Uses the same arithmetic as formatTimeHms but prints only MM:SS. From one hour upward the
     * hours are dropped, so 3725 gives 02:05, and above 99 hours it returns 59:59.
     */
    public static String formatTimeMs(long duration) {
        if (duration <= 0) return "00:00";
        int totalSeconds = (int) duration;
        int minute = totalSeconds / 60;
        if (minute < 60) {
            int second = totalSeconds % 60;
            return unitFormat(minute) + ":" + unitFormat(second);
        } else {
            int hour = minute / 60;
            if (hour > 99)
                return "59:59";
            minute = minute % 60;
            int second = (int) (duration - hour * 3600 - minute * 60);
            return unitFormat(minute) + ":" + unitFormat(second);
        }
    }

    /**
     * Pads 0 to 9 with a leading zero so each field is two characters, for example 7 gives 07.
     * Negative values and values of 10 or more are printed as they are, so 123 stays 123.
     */
    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 提取音频
     * @param src
     * @param dst
     * @param listener
     */
    public static void extractAudio(final String src, final String dst, final AudioExtractListener listener) {
        // These are FFmpeg-style arguments: -ac 2 forces two audio channels, -vn drops the video
        // stream, and -y overwrites dst if it already exists.
        final String[] cmds = {"-i", src, "-ac", "2", "-vn", "-y", dst};
        Observable.create(subscriber -> {
            try {
                // An exit code of 0 counts as success. Any other code becomes an IOException, and
                // the listener gets onError(null) without the cause.
                if (VideoTrimmerUtil.getSharedEditor().executeVideoEditor(cmds) == 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new IOException());
                }
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> listener.onAudioExtracted(dst), throwable -> listener.onError(null));
    }

    public static void extractAudioCopy(final String src, final String dst, final AudioExtractListener listener) {
        // Unlike extractAudio, -acodec copy keeps the source audio stream without re-encoding it.
        // If dst's container cannot hold that codec, the command ends with a nonzero code, which
        // reaches the listener as onError(null).
        final String[] cmds = {"-i", src, "-ac", "2", "-vn", "-acodec", "copy", "-y", dst};
        Observable.create(subscriber -> {
            try {
                if (VideoTrimmerUtil.getSharedEditor().executeVideoEditor(cmds) == 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new IOException());
                }
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> listener.onAudioExtracted(dst), throwable -> listener.onError(null));
    }

    /**
     * Creates the editor on the first call and returns that same instance afterwards, so all audio
     * extractions go through one VideoEditor.
     */
    private static VideoEditor getSharedEditor() {
        if (sharedEditor == null) {
            sharedEditor = new VideoEditor();
        }
        return sharedEditor;
    }

    /**
     * 通过子线程提取视频开始到结束时间的帧
     * @param videoPath 视频的路径
     * @param numberOfFrame 帧数
     * @param start 开始时间，毫秒
     * @param end 结束时间，毫秒
     * @param onThumbnailReady 回调处理，第二个参数为帧间隔
     */
    public static void extractFrames(final String videoPath, final int numberOfFrame, final long start, final long end,  final SingleCallback<Bitmap, Integer> onThumbnailReady) {
        // Runs as a BackgroundExecutor task and calls onThumbnailReady on that background thread
        // once per frame, in time order, so callers must switch to the main thread before touching
        // views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(videoPath);
                    // Spaces the samples so the first lands on start and the last on start +
                    // (numberOfFrame - 1) * interval. For example, start 0, end 9000 and 10 frames
                    // give an interval of 1000 and frames at 0, 1000, ..., 9000 ms. A
                    // numberOfFrame of 1 divides by zero; the outer catch prints the exception and
                    // no callback is made.
                    long interval = (end - start) / (numberOfFrame - 1);
                    for (int i = 0; i < numberOfFrame; i++) {
                        long frameTime = start + interval * i;
                        Bitmap bitmap = null;
                        // getFrameAtTime takes microseconds, hence the factor of 1000.
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so neighbouring
                        // times can yield the same image.
                        bitmap = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            // If scaling throws, for example because no frame was returned, the
                            // exception is printed and the callback still runs with the unscaled
                            // bitmap or null.
                            bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // The second argument is the interval in milliseconds, cast to int.
                        onThumbnailReady.onSingleCallback(bitmap, (int) interval);
                    }
                    } finally {
                        // The retriever is released even when a frame fetch or the callback
                        // throws; that exception ends the loop and is only printed.
                        retriever.release();
                    }
                } catch (final Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过子线程提取视频开始到结束时间的帧
     * @param videoPath 视频的路径
     * @param numberOfFrame 帧数
     * @param start 开始时间，毫秒
     * @param end 结束时间，毫秒
     * @param onThumbnailReady 回调处理
     */
    public static void extractFramesWithPath(final String videoPath, final int numberOfFrame, final long start, final long end,  final SingleCallback<Bitmap, String> onThumbnailReady) {
        // Uses the same sampling and scaling as extractFrames, but each callback carries videoPath
        // instead of the interval, so a receiver can tell apart frames from several videos.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(videoPath);
                    long interval = (end - start) / (numberOfFrame - 1);
                    for (int i = 0; i < numberOfFrame; i++) {
                        long frameTime = start + interval * i;
                        Bitmap bitmap = null;
                        bitmap = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        onThumbnailReady.onSingleCallback(bitmap, videoPath);
                    }
                    } finally {
                        retriever.release();
                    }
                } catch (final Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频裁剪
     * @param inputVideoPath 视频路径
     * @param startSec       开始时间
     * @param endSec         结束时间
     * @param trimListener   裁剪监听器
     * @throws Exception
     */
    public static void cutVideo(Context context, String inputVideoPath, final long startSec, final long endSec, final VideoTrimListener trimListener) throws Exception {
        // Reads the source dimensions with MediaInfo. If that succeeds, it configures a
        // VideoOneDo2 at that size over the requested range, wires progress, completion and error
        // to trimListener, and starts the cut. Results arrive through those SDK callbacks.
        // trimListener may be null, in which case the cut still runs but nothing is reported.
        final VideoOneDo2 videoOneDo = new VideoOneDo2(context, inputVideoPath);
        MediaInfo info = new MediaInfo(inputVideoPath);
        if (info.prepare()) {
            // The draw pad takes the source's own width and height, so the output keeps the
            // original frame size.
            videoOneDo.setDrawPadSize(info.getWidth(), info.getHeight());
            // Both bounds are in seconds; the cut takes microseconds.
            videoOneDo.setCutDuration(startSec * 1000 * 1000, endSec * 1000 * 1000);
            if (trimListener != null) {
                trimListener.onTrimStart();
            }
            videoOneDo.setOnVideoOneDoProgressListener(new OnLanSongSDKProgressListener() {
                @Override
                public void onLanSongSDKProgress(long ptsUs, int percent) {
                    LogUtils.info("trim_dev", "裁剪进度：" + percent);
                    if (trimListener != null) {
                        trimListener.onProgress(percent);
                    }
                }
            });
            videoOneDo.setOnVideoOneDoCompletedListener(new OnLanSongSDKCompletedListener() {
                @Override
                public void onLanSongSDKCompleted(String outPath) {
                    LogUtils.info("trim_dev", "裁剪完成：" + outPath);
                    if (trimListener != null) {
                        trimListener.onTrimFinished(outPath);
                    }
                }
            });
            videoOneDo.setOnVideoOneDoErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int errorCode) {
                    LogUtils.d("trim_dev", "裁剪失败：" + errorCode);
                    if (trimListener != null) {
                        // Failure is reported as onTrimFinished(null), the same as when the media
                        // info cannot be read.
                        trimListener.onTrimFinished(null);
                    }
                }
            });
            // Starts the cut only after the range, size and all three listeners are set.
            videoOneDo.start();
        } else {
            //基本信息没有
            if (trimListener != null) {
                // Reached without onTrimStart having been called.
                trimListener.onTrimFinished(null);
            }
        }
    }

}
