/*
 * Turns source media into one-shot EnhanceVideoEditor save jobs: reversing a clip, joining video
 * clips, extracting a clip's audio, and compressing a video with an optional watermark. Most
 * export methods probe or open the source into an M clip, add it to a new editor and start an
 * asynchronous save. Its start, progress and end callbacks are relayed to an ExportListener or
 * CompressVideoListener, and the editor is released in onSaveEnd. Failures found before a save
 * starts go straight to the same end or error callback. The only shared state is currentEditor,
 * which compressVideo sets so cancelCompress can stop it; the ExportListener jobs stop only when
 * onExporting returns false.
 */
package com.alvaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.effects.EffectPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 导出、压缩、倒放工具类
 */
public final class ExportUtils {

    /**
     * Editor of the most recent compressVideo call. Every compressVideo call overwrites it before
     * probing, so with two compressions running, cancelCompress reaches only the newer one. It is
     * cleared when the probe fails and in onSaveEnd.
     */
    private static EnhanceVideoEditor currentEditor;

    /**
     * 倒放
     *
     * @param context    context
     * @param filename   mediaobject 的文件名
     * @param outputPath 导出路径
     * @param listener   导出监听
     */
    public static void reverseSave(Context context, String filename, String outputPath, VideoConfig config,
                                   ExportListener listener) {
        // Only a VideoObject result goes on to be saved. Null or any other clip type reports -4
        // through onExportEnd and starts no save.
        M src = EnhanceVideoEditor.probeMediaSize(filename);
        if (src != null && src instanceof VideoObject) {
            VideoObject video = (VideoObject) src;
            // The whole clip is passed untrimmed, unlike the MediaObject overload, which applies
            // the MediaObject trim first.
            saveReversedWithConfig(context, video, outputPath, config, listener);
        } else {
            // With a null listener the failure is dropped without any callback.
            if (listener != null) {
                listener.onExportEnd(-4);
            }
        }
    }

    /**
     * 快速倒放
     *
     * @param context   context
     * @param filename  mediaobject 的文件名
     * @param outputPth 导出路径
     * @param listener  导出监听
     */
    public static void fastReverseSave(Context context, String filename, String outputPth, ExportListener listener) {
        // Unlike reverseSave, any non-null probe result is accepted. Only a VideoObject gets
        // setReverse(true), and only when SDK_INT is 29 or higher; on older devices, or for other
        // clip types, the clip reaches saveReversed unchanged.
        M clip = EnhanceVideoEditor.probeMediaSize(filename);
        if (clip != null) {
            if (clip instanceof VideoObject) {
                // Android Q 及以上设置倒放
                if (Build.VERSION.SDK_INT >= 29) {
                    ((VideoObject) clip).setReverse(true);
                }

            }
            saveReversed(context, clip, outputPth, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4);
            }
        }
    }

    /**
     * 快速倒放
     *
     * @param context   context
     * @param mediaObj  用户创的mediaobject
     * @param outputPth 导出路径
     * @param listener  导出监听
     */
    public static void fastReverseSave(Context context, MediaObject mediaObj, String outputPth, ExportListener listener) {
        // mediaObj must be non-null, because getMediaPath is called on it directly.
        M src = EnhanceVideoEditor.probeMediaSize(mediaObj.getMediaPath());
        VideoObject video = src instanceof VideoObject ? (VideoObject) src : null;
        if (video != null) {
            // Trim times from the MediaObject are applied before the reverse save, so only that
            // span is exported.
            applyTrim(video, mediaObj);
            saveReversed(context, video, outputPth, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4);
            }
        }
    }

    /**
     * 拼接多个视频，用于加速处理，没有处理调色板，转场等
     *
     * @param listener listener
     * @param mediaObj 用户创建的多个mediaobject，必须为视频{@link MediaType#MEDIA_VIDEO_TYPE}类型
     * @see #fastSave(Context, ArrayList, String, ExportListener)
     */
    public static void fastSave(Context context, String outputPath, ExportListener listener,
                                MediaObject... mediaObj) {
        // The varargs array is copied into an ArrayList because the other overload takes one.
        // Calling with no arguments gives an empty list, which ends at RESULT_EDITOR_NO_MEDIA.
        fastSave(context, new ArrayList<MediaObject>(Arrays.asList(mediaObj)), outputPath, listener);
    }

    /**
     * 拼接多个视频
     *
     * @param medias   用户创建的多个mediaobject，必须为视频{@link MediaType#MEDIA_VIDEO_TYPE}类型
     * @param listener listener
     * @see #fastSave(Context, String, ExportListener, MediaObject...)
     */
    public static void fastSave(final Context context, final ArrayList<MediaObject> medias, String outputPath,
                                final ExportListener listener) {
        // The editor is created before any checks, so each early exit below has to release it.
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);
        ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
        // The listener is called here without a null check, unlike in the save callbacks.
        if (medias == null || medias.size() == 0) {
            videoEditor.release();
            listener.onExportEnd(VirtualVideo.RESULT_EDITOR_NO_MEDIA);
            return;
        }
        for (MediaObject media : medias) {
            // Entries that are not MEDIA_VIDEO_TYPE are skipped without notice. The save still
            // starts even if none of the entries was a video.
            if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                // The VideoObject is built from the MediaObject's own values instead of a probe.
                // The intrinsic duration in seconds becomes milliseconds, so 12.5 s gives 12500.
                VideoObject videoObject = new VideoObject(media.getMediaPath(),
                        (int) (media.getIntrinsicDuration() * 1000), media.getWidth(), media.getHeight(),
                        media.isHasAudio());
                videoEditor.addMediaObject(videoObject);
                videos.add(videoObject);
            }
        }
        // The output path is checked only after the clips are built. The editor is released before
        // the NullPointerException is thrown, and no listener callback is made.
        if (TextUtils.isEmpty(outputPath)) {
            videoEditor.release();
            throw new NullPointerException("The file name invalid while call fastSave..");
        }
        videoEditor.save(outputPath, new EnhanceVideoEditor.OnSaveListener() {
            // Once onExporting returns false, cancelSave is called once and later progress is
            // ignored, so the listener is not asked again.
            private boolean canceled;

            @Override
            public void onSaveStart(EnhanceVideoEditor editor) {
                if (listener != null)
                    listener.onExportStart();
            }

            @Override
            public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                if (canceled) {
                    return;
                }
                if (listener != null && !listener.onExporting(progress, maxProgress)) {
                    canceled = true;
                    if (videoEditor != null)
                        videoEditor.cancelSave();
                }
            }

            @Override
            public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                // The editor is released first, then the listener is told, then each VideoObject
                // built above is released.
                if (videoEditor != null)
                    videoEditor.release();
                if (listener != null)
                    listener.onExportEnd(error);
                for (VideoObject videoObject : videos) {
                    videoObject.release();
                }
            }
        });
    }

    /**
     * 倒放
     *
     * @param context   context
     * @param mediadObj 用户创建的的mediaobject
     * @param listener  视频导出监听
     * @param outputPth 输出路径
     * @param config    编码参数
     */
    public static void reverseSave(Context context, MediaObject mediadObj, String outputPth, VideoConfig config,
                                   ExportListener listener) {
        M src = EnhanceVideoEditor.probeMediaSize(mediadObj.getMediaPath());
        if (src != null && src instanceof VideoObject) {
            VideoObject video = (VideoObject) src;
            applyTrim(video, mediadObj);
            saveReversedWithConfig(context, video, outputPth, config, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4);
            }
        }

    }

    /**
     * 取消压缩操作
     */
    public static void cancelCompress() {
        // Affects only a compression started by compressVideo. It does nothing when none has
        // started or after the last one has ended.
        if (currentEditor != null) {
            currentEditor.cancelSave();
        }
    }

    /**
     * 获取当前视频的背景音乐
     *
     * @param context    context
     * @param source     视频路径
     * @param targetPath 导出的路径
     * @param config     编码信息
     * @param listener   回调，转换状态反馈
     */
    public static void getBackgroundMusicWithVideo(final Context context, String source, String targetPath,
                                                   final VideoConfig config, final CompressVideoListener listener) {
        // A start and duration of 0 fail the duration > 0 test in the overload, so the whole audio
        // track is saved without a trim.
        getBackgroundMusicWithVideo(context, source, 0f, 0f, targetPath, config, listener);
    }

    /**
     * 获取当前视频的背景音乐
     *
     * @param source     视频路径
     * @param start      开始时间(s)
     * @param duration   音频时长(s)
     * @param targetPath 导出的路径
     * @param config     编码信息
     * @param listener   回调，转换状态反馈
     */
    public static void getBackgroundMusicWithVideo(final Context context, String source, float start, float duration, String targetPath,
                                                   final VideoConfig config, final CompressVideoListener listener) {
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);
        M clip = EnhanceVideoEditor.openMedia(context, source,
                true);
        // Only an AudioObject result is used. Null or any other type releases the editor, and the
        // clip if present, and reports OPEN_VIDEO_FAILED.
        if (clip instanceof AudioObject) {
            videoEditor.addMediaObject(clip);
            int durationMs = MiscUtils.s2ms(duration);
            // The trim is applied only when start >= 0, duration > 0 and the duration fits within
            // the clip; the end is clamped to the clip length. With a 10000 ms clip, start 8 s and
            // duration 5 s, the trim is 8000..min(13000, 10000) = 8000..10000. A 12 s duration
            // skips the trim and the whole clip is saved.
            if (start >= 0 && duration > 0 && durationMs <= clip.getDuration()) {
                int startMs = MiscUtils.s2ms(start);
                clip.setTrim(startMs, Math.min(durationMs + startMs, clip.getDuration()));
            }
            // The audio settings come from config when it is given, otherwise null is passed. The
            // listener is never null-checked in these callbacks.
            videoEditor.saveAudio(targetPath, null, config != null ? config.getAudioConfiguration() : null, false, new EnhanceVideoEditor.OnSaveListener() {
                @Override
                public void onSaveStart(EnhanceVideoEditor editor) {
                    listener.onCompressStart();
                }

                @Override
                public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                    listener.onProgress(progress, maxProgress);
                }

                @Override
                public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                    videoEditor.release();
                    // On failure the partial output file is deleted. Error -8 produces no callback
                    // at all, so the listener gets neither completion nor an error. Every other
                    // negative code goes to onCompressError.
                    if (error >= 0) {
                        listener.onCompressComplete(targetPath);
                    } else {
                        File file = new File(targetPath);
                        file.delete();
                        switch (error) {
                            case -8:
                                break;
                            default:
                                listener.onCompressError(error);
                                break;
                        }
                    }
                }
            });
        } else {
            videoEditor.release();
            if (clip != null) {
                clip.release();
            }
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }


    /**
     * 视频压缩
     *
     * @param context      context
     * @param video        视频路径
     * @param compressPath 输出路径
     * @param config       压缩的配置参数
     * @param listener     回调，转换状态反馈
     */
    public static void compressVideo(Context context, String video, String compressPath, CompressConfig config,
                                     final CompressVideoListener listener) {
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);
        // Stored before the probe so that cancelCompress can reach this editor for the whole time
        // the save runs.
        currentEditor = videoEditor;

        // config must be non-null; it is read below without a check.
        M src = EnhanceVideoEditor.probeMediaSize(video);
        if (src != null) {
            currentEditor.addMediaObject(src);
            float aspectRatio = 0;
            // A target aspect ratio is used only when both configured dimensions are non-zero;
            // otherwise 0 is passed to layoutClips and save. For example, 720 × 1280 gives 0.5625.
            if (config.videoHeight != 0 && config.videoWidth != 0) {
                aspectRatio = (float) config.videoWidth / config.videoHeight;
            }
            ArrayList<M> clips = new ArrayList<M>();
            clips.add(src);
            EnhanceVideoEditor.Size2 size = new EnhanceVideoEditor.Size2(0, 0);
            // layoutClips fills size with the output dimensions. These are used to place the
            // watermark and as the fallback output size.
            EnhanceVideoEditor.layoutClips(clips, aspectRatio, size);
            if (config.enableWatermark) {
                String watermarkPath = config.watermarkPath;
                // With no custom path, the bundled asset is copied out by getWatermarkPath. If
                // that yields null, no watermark is added.
                if (watermarkPath == null) {
                    String LOGO_WATERMARK = "watermark.png";
                    watermarkPath = getWatermarkPath(context, LOGO_WATERMARK);
                }
                if (watermarkPath != null) {
                    // The watermark file must probe as an ImageObject, or this cast throws
                    // ClassCastException.
                    VisualM waterMark = (ImageObject) EnhanceVideoEditor.probeMediaSize(watermarkPath);

                    if (waterMark != null) {
                        int width = waterMark.getWidth();
                        int height = waterMark.getHeight();

                        int outputWidth = size.width;
                        int outputHeight = size.height;

                        Rect btOutput = new Rect();
                        float xScale;
                        float yScale;
                        // One uniform scale, the smaller of the two ratios, keeps the watermark's
                        // aspect. For a 621 × 1104 output, both ratios are 0.5, so a 200 × 100
                        // watermark becomes 100 × 50.
                        xScale = outputWidth / 1242f;
                        yScale = outputHeight / 2208f;
                        xScale = xScale < yScale ? xScale : yScale;
                        yScale = xScale;

                        int w = (int) (width * xScale);
                        int h = (int) (height * yScale);
                        // btLast refers to the same Rect as btOutput, so the set call below fills
                        // the one object that is passed twice to setRect.
                        Rect btLast = btOutput;
                        int sX = 0;
                        int sY = 0;

                        RectF mCompressWatermarkRectF = config.compressWatermarkRectF;
                        // With a custom rect, right and bottom scale the watermark size, and left
                        // and top are fractions of the free space. For example, w 100, h 50 and
                        // output 621 × 1104 with left 1, top 0, right 1, bottom 1 give sX 521 and
                        // sY 0, the top-right corner. The compound *= truncates the float product
                        // back to int.
                        if (mCompressWatermarkRectF != null) {
                            w *= mCompressWatermarkRectF.right;
                            h *= mCompressWatermarkRectF.bottom;
                            sX = (int) ((outputWidth - w) * mCompressWatermarkRectF.left);
                            sY = (int) ((outputHeight - h) * mCompressWatermarkRectF.top);
                        } else {
                            // A position value matching no constant leaves sX and sY at 0, which
                            // places the watermark top-left.
                            switch (config.watermarkPosition) {
                                case CompressConfig.WATERMARK_LEFT_BOTTOM:
                                    sX = 0;
                                    sY = outputHeight - h;
                                    break;
                                case CompressConfig.WATERMARK_LEFT_TOP:
                                    sX = 0;
                                    sY = 0;
                                    break;
                                case CompressConfig.WATERMARK_RIGHT_BOTTOM:
                                    sX = outputWidth - w;
                                    sY = outputHeight - h;
                                    break;
                                case CompressConfig.WATERMARK_RIGHT_TOP:
                                    sX = outputWidth - w;
                                    sY = 0;
                                    break;
                            }
                        }

                        btLast.set(sX, sY, sX + w, sY + h);
                        SEO seo = new SEO(watermarkPath, w, h);
                        seo.setRect(btOutput, btLast, w, h);
                        seo.setEffectType(VisualM.EffectType2.STATIC);
                        seo.setOffset(-src.getRotation(), 0);
                        seo.setZOrder(0);
                        currentEditor.addMediaObject(seo);
                        // The probed image is released once its size has been read. The SEO added
                        // above refers to the watermark by path.
                        waterMark.release();
                    }
                }
            }
            MediaInfo2 mediaInfo2 = new MediaInfo2();

            // bitRate is in megabits, so the default 4 becomes 4,000,000. A value of -1 leaves the
            // MediaInfo2 default.
            if (config.bitRate != -1) {
                mediaInfo2.setBitRate((int) (1000000 * config.bitRate));
            }
            mediaInfo2.setFrameRate(config.frameRate);
            mediaInfo2.setHWCode(config.enableHWCode);
            // The hardware decoder is enabled only with hardware encoding and when AlvaZa does not
            // force software decoding.
            if (config.enableHWCode) {
                mediaInfo2.setHWDecoder(!AlvaZa.isForceSWDecoder());
            }
            // Each zero dimension in the config falls back to the layout size on its own.
            mediaInfo2.setSize(config.videoWidth == 0 ? size.width : config.videoWidth,
                    config.videoHeight == 0 ? size.height : config.videoHeight);

            currentEditor.save(compressPath, mediaInfo2, null, new EnhanceVideoEditor.OnSaveListener() {
                @Override
                public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                    listener.onProgress(progress, maxProgress);
                }

                @Override
                public void onSaveStart(EnhanceVideoEditor editor) {
                    listener.onCompressStart();
                }

                @Override
                public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                    // Clearing the field makes a later cancelCompress do nothing. It is cleared
                    // only while it still holds this call's editor.
                    videoEditor.release();
                    if (currentEditor == videoEditor) {
                        currentEditor = null;
                    }
                    // On failure the partial output is deleted. Error -8 produces no callback, and
                    // every other negative code reaches onCompressError.
                    if (error >= 0) {
                        listener.onCompressComplete(compressPath);
                    } else {
                        File file = new File(compressPath);
                        file.delete();
                        switch (error) {
                            case -8:
                                break;
                            default:
                                if (error == -264) {
                                    if (config.enableHWCode) {
                                        listener.onCompressError(error);
                                        return;
                                    }
                                }
                                listener.onCompressError(error);
                                break;
                        }
                    }
                }
            }, aspectRatio);
        } else {
            // The probe failed, so no save was started. The editor is released and the shared
            // field is cleared here directly.
            videoEditor.release();
            currentEditor = null;
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * Holds compression settings as public fields. The constructors set everything except
     * frameRate (first constructor only) and watermarkPath. So watermarkPath stays null unless it
     * is assigned directly, and the bundled watermark is then used.
     */
    public static class CompressConfig {

        /**
         * Values compared against watermarkPosition when no custom watermark rect is given.
         */
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        public static final int WATERMARK_LEFT_TOP = 1;
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        public static final int WATERMARK_RIGHT_TOP = 3;
        public double bitRate = 4;
        public int frameRate = 25;
        public boolean enableWatermark = false;
        public boolean enableHWCode = true;
        public int watermarkPosition = 0;
        public String watermarkPath;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public RectF compressWatermarkRectF = null;

        /**
         * 编码参数
         *
         * @param bitRate         码率（M）
         * @param enableWatermark 是否启用水印
         * @param enableCode      是否启用硬编码
         * @param position        水印显示位置
         * @param videoWdith      视频宽度
         * @param videoHeight     视频高度
         * @param watermarkPos    自定义水印位置
         */
        public CompressConfig(double bitRate, boolean enableWatermark, boolean enableCode, int position, int videoWdith,
                              int videoHeight, RectF watermarkPos) {
            this.bitRate = bitRate;
            this.enableWatermark = enableWatermark;
            this.enableHWCode = enableCode;
            this.watermarkPosition = position;
            this.videoWidth = videoWdith;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = watermarkPos;
        }

        public CompressConfig(double bitRate, int frameRate, boolean enableWatermark, boolean enableCode, int position, int videoWdith,
                              int videoHeight, RectF watermarkPos) {
            // Delegates to the first constructor, then replaces the default frame rate of 25.
            this(bitRate, enableWatermark, enableCode, position, videoWdith,
                    videoHeight, watermarkPos);
            this.frameRate = frameRate;
        }

    }

    /**
     * Receives the results of compressVideo, compressVideoWebp and getBackgroundMusicWithVideo.
     */
    public interface CompressVideoListener {

        /**
         * Reported when the source cannot be probed or opened, before any onCompressStart.
         */
        int OPEN_VIDEO_FAILED = -1;

        /**
         * 压缩开始
         */
        void onCompressStart();

        /**
         * 压缩完成
         *
         * @param outPath 压缩之后的文件路径
         */
        void onCompressComplete(String outPath);

        /**
         * 进度
         */
        void onProgress(int curProgress, int maxProgress);

        /**
         * 压缩时出现的异常
         */
        void onCompressError(int error);

    }


    /**
     * 倒放
     *
     * @param context   context
     * @param outputPth 导出路径
     * @param listener  导出监听
     */
    private static void saveReversedWithConfig(Context context, final VideoObject video, String outputPth, VideoConfig config,
                                               final ExportListener listener) {
        // A null config gives a new MediaInfo2 with hardware decoding off. Hardware encoding is
        // turned off in both cases. The aspect ratio passed with the save comes from config, or 0
        // when config is null.
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);
        videoEditor.addMediaObject(video);
        MediaInfo2 info;
        if (config != null) {
            info = config.getVideoConfiguration();
        } else {
            info = new MediaInfo2();
            info.setHWDecoder(false);
        }
        // 先不使用硬编
        info.setHWCode(false);
        videoEditor.saveWithConfig(outputPth, info, null,
                new EnhanceVideoEditor.OnSaveListener() {
                    private boolean canceled = false;

                    @Override
                    public void onSaveStart(EnhanceVideoEditor editor) {
                        if (listener != null)
                            listener.onExportStart();

                    }

                    @Override
                    public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                        if (canceled) {
                            return;
                        }
                        if (listener != null && !listener.onExporting(progress, maxProgress)) {
                            canceled = true;
                            if (videoEditor != null)
                                videoEditor.cancelSave();
                        }
                    }

                    @Override
                    public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                        if (videoEditor != null)
                            videoEditor.release();
                        if (listener != null)
                            listener.onExportEnd(error);

                        // The clip is released only after the listener's onExportEnd has returned.
                        video.release();
                    }
                }, config != null ? config.getAspectRatio() : 0f);
    }

    /**
     * 倒放
     *
     * @param context   context
     * @param outputPth 导出路径
     * @param listener  导出监听
     */
    private static void saveReversed(Context context, M video, String outputPth, final ExportListener listener) {
        // saveReverse takes no encoder settings, unlike saveReversedWithConfig.
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);
        videoEditor.addMediaObject(video);

        // The clip and the editor are both released when the save ends.
        videoEditor.saveReverse(outputPth, new EnhanceVideoEditor.OnSaveListener() {
            private boolean canceled = false;

            @Override
            public void onSaveStart(EnhanceVideoEditor editor) {
                if (listener != null)
                    listener.onExportStart();

            }

            @Override
            public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                if (canceled) {
                    return;
                }
                if (listener != null && !listener.onExporting(progress, maxProgress)) {
                    canceled = true;
                    if (videoEditor != null)
                        videoEditor.cancelSave();
                }
            }

            @Override
            public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                if (videoEditor != null)
                    videoEditor.release();
                if (listener != null)
                    listener.onExportEnd(error);
                video.release();
            }
        });
    }

    /**
     * 按 start 与 duration（秒）截取并压缩视频，使用软编解码
     */
    public static void compressVideoWebp(Context context, String source, String compressPath, VideoConfig config, float start, float duration, final CompressVideoListener listener) {
        EnhanceVideoEditor videoEditor = new EnhanceVideoEditor(context);

        // config must be non-null, and nothing here stores the editor in currentEditor, so
        // cancelCompress cannot stop this job.
        M src = EnhanceVideoEditor.probeMediaSize(source);

        if (src != null) {
            // Start and duration are in seconds, and the trim end is start plus duration. For
            // example, start 2 and duration 3 give a trim of 2000..5000 ms.
            src.setTrim((int) (start * 1000), (int) ((start + duration) * 1000));
            videoEditor.addMediaObject(src);
            float aspectRatio = 0;
            if (config.getVideoHeight() != 0 && config.getVideoWidth() != 0) {
                aspectRatio = (float) config.getVideoWidth() / config.getVideoHeight();
            }
            ArrayList<M> clips = new ArrayList<M>();
            clips.add(src);
            EnhanceVideoEditor.Size2 size = new EnhanceVideoEditor.Size2(0, 0);
            EnhanceVideoEditor.layoutClips(clips, aspectRatio, size);

            MediaInfo2 mediaInfo2 = new MediaInfo2();
            mediaInfo2.setSize(config.getVideoWidth(),config.getVideoHeight());
            if (config.getVideoEncodingBitRate() != -1) {
                // The bit rate is passed as config returns it, with no megabit conversion as in
                // compressVideo.
                mediaInfo2.setBitRate(config.getVideoEncodingBitRate());
            }
            mediaInfo2.setHWCode(false);
            mediaInfo2.setHWDecoder(false);
            // This second setSize decides the final size, using the layout size for any zero
            // dimension.
            mediaInfo2.setSize(config.getVideoWidth() == 0 ? size.width : config.getVideoWidth(),
                    config.getVideoHeight() == 0 ? size.height : config.getVideoHeight());
            videoEditor.save(compressPath, mediaInfo2, null, new EnhanceVideoEditor.OnSaveListener() {
                // The save is cancelled when progress has not advanced for more than 8000 ms. For
                // example, if progress reached 40 at t = 1000 ms and is still 40 at t = 9500 ms,
                // cancelSave is called and that progress is not passed on.
                private final int stallTimeoutMs = 8000;
                private long lastProgressTime = 0;
                int lastProgress = 0;

                @Override
                public void onSaveProgress(EnhanceVideoEditor editor, int progress, int maxProgress) {
                    // 进度长时间无变化时取消保存
                    if (progress == lastProgress && System.currentTimeMillis() - lastProgressTime > stallTimeoutMs) {
                        android.util.Log.e("EnhanceVideoEditor", "onSaving: " + progress + "/" + maxProgress);
                        videoEditor.cancelSave();
                    } else {
                        // The timer restarts only when progress rises, so repeated equal values
                        // let the stall time build up.
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            lastProgressTime = System.currentTimeMillis();
                        }
                        listener.onProgress(progress, maxProgress);
                    }
                }

                @Override
                public void onSaveStart(EnhanceVideoEditor editor) {
                    lastProgress = 0;
                    // Starts the stall timer at save start, so a save with no progress at all is
                    // also cancelled after 8000 ms.
                    lastProgressTime = System.currentTimeMillis();
                    listener.onCompressStart();
                }

                @Override
                public void onSaveEnd(EnhanceVideoEditor editor, int error) {
                    videoEditor.release();

                    if (error >= 0) {
                        listener.onCompressComplete(compressPath);
                    } else {
                        // Unlike the other methods, every negative code here, -8 included, reaches
                        // onCompressError after the output path is removed.
                        FileUtils.deleteAll(compressPath);
                        switch (error) {
                            case -8:
                                listener.onCompressError(error);
                                break;
                            default:
                                if (error == -264 && config.isEnableHWEncoder()) {
                                    listener.onCompressError(error);
                                } else {
                                    listener.onCompressError(error);
                                }
                                break;
                        }
                    }
                }
            }, aspectRatio);
        } else {
            videoEditor.release();
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * 使用 MediaObject 中设置的裁剪时间
     */
    private static void applyTrim(VideoObject video, MediaObject mediaObj) {
        // Trim seconds are truncated to whole milliseconds, so 1.2345 s becomes 1234.
        video.setTrim((int) (mediaObj.getTrimStart() * 1000), (int) (mediaObj.getTrimEnd() * 1000));
    }

    /**
     * Copies the asset to the resolved path when the file is missing or its length differs from
     * the asset length. Returns the path only if the file exists afterwards, and returns null on
     * IOException.
     */
    private static String getWatermarkPath(Context context, String logoWatermark) {
        Resources res = context.getResources();
        String dest = EffectPaths.resolve("", logoWatermark);
        File files0 = null;
        try {
            files0 = new File(dest);
            if (files0.exists()) {
                if (CoreUtils.getAssetResourceLen(res.getAssets(), logoWatermark) != files0.length()) {
                    CoreUtils.assetRes2File(res.getAssets(), logoWatermark, files0.getAbsolutePath());
                }
            } else {
                CoreUtils.assetRes2File(res.getAssets(), logoWatermark, files0.getAbsolutePath());
            }
            if (files0.exists()) {
                return dest;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
