/*
 * Wraps a native video editing engine: it keeps an ordered, id-indexed list of media clips, sizes
 * the output frame from the clips' aspect ratios, and drives preview, snapshots and saving through
 * native calls. The static side probes media files, trying MediaMetadataRetriever first and native
 * probing second, and builds clip objects from MIME types. It also holds filter registries that
 * every editor shares and that each new editor replays into its own native side. Native code calls
 * back through postEventFromNative with a weak reference: image decodes, media probes, render
 * sizing, custom drawing and particle lookups are answered on the calling thread, while other
 * events are posted to an EventHandler and reach the listeners on its looper. initialize must run
 * before any editor is constructed, and release stops native work before clearing the Java objects
 * it uses.
 */
package com.alvaza.internal.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.filter.custom.NativeFilter;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.AudioParams;
import com.alvaza.internal.editor.modal.Clip2;
import com.alvaza.internal.editor.modal.ClipRange;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.SizeChangeListener;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.util.MediaUtils;
import com.alvaza.internal.editor.util.VeLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements DataSourceSink through addDataSource; an instance can only be built after the static
 * initialize has set the initialized flag.
 */
public final class EnhanceVideoEditor implements DataSourceSink {
    private static final String TAG = "AlvaZa";
    /**
     * Filters added through registerFilter, keyed by ids assigned from 512 upward; static, so all
     * editors share it and registerCustomFilters replays it into each new one.
     */
    private static SparseArray<NativeFilter> customFilters = new SparseArray<>();
    /**
     * Filters loaded by addFileFilter, keyed by ids 256 to 511; also static and replayed into each
     * new editor before customFilters.
     */
    private static SparseArray<NativeFilter> fileFilters = new SparseArray<>();
    /**
     * Set only after native initialization finishes in initialize; the constructor throws while it
     * is false.
     */
    private static boolean initialized;
    /**
     * Ratio left by the last updateRenderSize; every native_setSaveParam call sends it.
     */
    private double aspectRatio;
    /**
     * Last level given to setAudioNsLevel, or -1 until then; it is stored even when the native
     * call fails.
     */
    private int audioNsLevel = -1;
    private int backgroundColor = Color.BLACK;
    /**
     * Bitmap handed to native by decodeScaledBitmap; recycled when the next decode starts and on
     * release.
     */
    private Bitmap decodedBitmap;
    /**
     * Decode scratch objects, created lazily by ensureDecodeObjects and reused by each decode, so
     * the methods that use them are synchronized on the editor.
     */
    private BitmapFactory.Options decodeOptions;
    private Rect decodeRegion;
    private EventHandler eventHandler;
    /**
     * Longest output side before alignment; setMaxSize raises it to at least 112.
     */
    private int maxSize = 720;
    /**
     * Output frame size; each updateRenderSize overwrites these defaults before native prepare or
     * save reads them.
     */
    private int outputWidth = 640;
    private int outputHeight = 360;
    /**
     * Canvas size for custom drawing, set by native event 501 through setRenderSize.
     */
    private int renderWidth;
    private int renderHeight;
    private RenderNode renderNode;
    private boolean saveFlagEnabled;
    private Rect scaledRect;
    /**
     * True once the first native_getSnapshot call in captureFrame has succeeded, so later captures
     * skip that call until clearSnapshotFlag resets it.
     */
    private boolean snapshotFlag = false;
    /**
     * Held while a save runs; if it cannot be acquired, screenOffReceiver is registered instead.
     */
    private PowerManager.WakeLock wakeLock;
    private Context context;
    /**
     * Never assigned in Java; release and EventHandler treat a nonzero value as a live native
     * instance.
     */
    private long m_lNativeContext;
    private OnCompletionListener completionListener;
    private OnCustomEventListener customEventListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    /**
     * Reused by probeMediaSize for each native probe request; release nulls it.
     */
    private MediaInfo2 probeInfo;
    private OnPreparedListener preparedListener;
    private OnSaveListener saveListener;
    private OnStatusListener statusListener;
    /**
     * Guards use of renderNode in drawCustomFrame.
     */
    private final Object lock = new Object();
    /**
     * Clips in play order with an id index; reset and release clear it.
     */
    private MediaList mediaList;
    /**
     * Created only when the save wake lock fails to acquire; it cancels the running save when the
     * screen turns off.
     */
    private BroadcastReceiver screenOffReceiver;

    public EnhanceVideoEditor(Context context) {
        this.screenOffReceiver = null;
        this.probeInfo = new MediaInfo2();
        // Throws before any state except probeInfo and screenOffReceiver is set when the context
        // is null or initialize has not run.
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        } else if (!initialized) {
            throw new IllegalStateException("AlvaZa not initialized!");
        } else {
            this.context = context;
            // The list and render node must exist before initHandler, because native_setup
            // receives the render node; filters are replayed only after native_setup has created
            // the native side.
            this.mediaList = new MediaList();
            this.renderNode = RenderNode.createRootNode();
            this.initHandler();
            this.registerCustomFilters();
        }
    }

    /**
     * Synchronized like the decode methods, so a bitmap is not recycled while another decode on
     * this editor is running.
     */
    private synchronized void recycleDecodedBitmap() {
        if (this.decodedBitmap != null) {
            this.decodedBitmap.recycle();
            this.decodedBitmap = null;
        }

    }

    /**
     * Empties both registries without resetting the filters' ids to -1, unlike removeFilter.
     */
    public static boolean clearFilters() {
        fileFilters.clear();
        customFilters.clear();
        return true;
    }

    /**
     * Looks in customFilters first, then in fileFilters, and resets the found filter's id to -1 so
     * a later registerFilter treats it as new; returns false when neither registry holds the id.
     */
    public static boolean removeFilter(int filterId) {
        ClipRange targetFilter = customFilters.get(filterId);
        if (targetFilter != null) {
            ((NativeFilter) targetFilter).setId(-1);
            customFilters.remove(filterId);
            return true;
        } else {
            targetFilter = fileFilters.get(filterId);
            if (targetFilter != null) {
                fileFilters.remove(filterId);
                ((NativeFilter) targetFilter).setId(-1);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Callbacks are delivered on the constructing thread's looper when it has one, otherwise on
     * the main looper; with neither, events from native that would be queued are dropped.
     */
    private void initHandler() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            this.eventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            this.eventHandler = new EventHandler(this, looper);
        } else {
            this.eventHandler = null;
        }

        // The weak reference lets native callbacks reach the editor without keeping it reachable;
        // postEventFromNative returns null once the editor has been collected.
        this.native_setup(new WeakReference<>(this), this.renderNode);
    }

    /**
     * Keeps only the clip kinds that take part in frame sizing: videos, groups, and images other
     * than SEO and CustomDrawM. The cast assumes each of these is a Clip2, and the temporary list
     * is emptied in finally.
     */
    @Deprecated
    public static float computeAspectRatio(List<M> clips, float outputRatio, int maxSize, Size2 size, boolean controlRes, boolean controlMax) {
        List<Clip2> list_clips = new ArrayList<>();
        try {
            for (M clip : clips) {
                if (clip instanceof VideoObject
                        || clip instanceof MGroup
                        || (clip instanceof ImageObject
                        && !(clip instanceof SEO) && !(clip instanceof CustomDrawM))
                ) {
                    list_clips.add((Clip2) clip);
                }
            }
            return EnhanceVideoEditor.computeAspectRatio(list_clips, size, outputRatio, maxSize, controlRes, controlMax);
        } finally {
            list_clips.clear();
        }

    }

    /**
     * Shorthand for a 720 maximum side with 16-pixel alignment and square limiting enabled.
     */
    @Deprecated
    public static float computeAspectRatio(List<M> clips, float outputRatio, Size2 size) {
        return computeAspectRatio(clips, outputRatio, 720, size, true, true);
    }

    /**
     * Computes the output aspect ratio from the clips (or the given ratio when it is positive)
     * and writes the aligned output size into {@code resolution}.
     */
    public static float computeAspectRatio(List<Clip2> input, Size2 resolution, float ratio, int mMaxSize, boolean controlRes, boolean controlMax) {
        // With no positive ratio the clips vote: the first sets the ratio, mixed orientations or
        // any square clip force 1:1, and same-orientation clips that end unmatched snap to 16:9 or
        // 9:16.
        AspectState state = new AspectState();

        if (ratio <= 0 && input != null && input.size() > 0) {
            Iterator<Clip2> iterator = input.iterator();
            // The loop body is empty; matchAspect updates state and stops the scan by returning
            // false on a 1:1 result. Example: clips 4:3 then 16:9 end with matched false and count
            // 2, so the ratio becomes 16:9, while clips 16:9 then 9:16 end at 1:1.
            while (iterator.hasNext() && matchAspect(iterator.next(), state, ratio)) {
            }

            // A single clip keeps its own ratio because count is 1, so one 4:3 clip gives 4:3, not
            // 16:9.
            if (!state.matched && state.count > 1 && state.ratio != 1f) {
                if (state.ratio > 1f) {
                    state.ratio = 1920f / 1080f;
                } else {
                    state.ratio = 1080f / 1920f;
                }
            }
        } else if (ratio > 0) {
            state.ratio = ratio;
        } else {
            // No clips and no positive ratio: default to 16:9.
            state.ratio = 1920f / 1080f;
        }


        int width = 0, height = 0;


        if (state.ratio >= 1f) {
            if (state.ratio == 1f) {
                // controlMax yields a square of about the same area as a 16:9 frame whose long
                // side is mMaxSize. With 720: 720/1.778 gives 405, aligned to 406; sqrt(720*406)
                // is about 540.7, floored to 540, then aligned to 544 with controlRes or kept at
                // 540 without it.
                if (controlMax) {
                    height = alignUp((int) Math.floor(Math.pow((mMaxSize * alignUp(((int) (mMaxSize / (1920f / 1080f))), 2)), 0.5)), controlRes ? 16 : 2);
                    width = height;
                } else {
                    // Without controlMax a square takes mMaxSize on both sides, e.g. 720x720.
                    height = alignUp(mMaxSize, controlRes ? 16 : 2);
                    width = height;
                }

            } else {
                // Landscape: width is the maximum side and height follows from the ratio. For 16:9
                // with 720, width is 720 and height is 405 aligned to 406. Height always uses
                // 2-pixel alignment; controlRes only affects width.
                width = alignUp(mMaxSize, controlRes ? 16 : 2);
                height = alignUp((int) (width / state.ratio), 2);
            }

        } else {
            // Reached when the clips gave a ratio of zero or less; the 16:9 fallback is then
            // applied in this branch, with height fixed at mMaxSize, so a height of 720 gives a
            // width of 1280.
            if (state.ratio <= 0) {
                state.ratio = 1920f / 1080f;
            }
            // Portrait: height is the maximum side and width follows. For 9:16 with 720, height is
            // 720 and width is 405, aligned to 416 with controlRes or 406 without it.
            height = alignUp(mMaxSize, 2);
            width = alignUp((int) (height * state.ratio), controlRes ? 16 : 2);
        }
        // resolution may be null when only the ratio is wanted.
        if (resolution != null) {
            resolution.width = width;
            resolution.height = height;
        }
        return state.ratio;
    }

    /**
     * The stream only proves that the file exists and is not empty; the filter itself stores the
     * path. Returns -1 for an empty path, a missing or empty file, or when 256 file filters
     * already exist.
     */
    public static int addFileFilter(Context context, String path) {
        InputStream stream = null;

        try {
            if (TextUtils.isEmpty(path)) {
                return -1;
            }

            // Without a context, asset paths are opened as plain file paths.
            if (path.startsWith("asset://") && context != null) {
                String assetPath = path.startsWith("asset:///") ? path.replace("asset:///", "") : path.replace("asset://", "");
                stream = context.getAssets().open(assetPath);
            } else {
                stream = new FileInputStream(path);
            }

            if (stream.available() <= 0 || fileFilters.size() >= 256) {
                return -1;
            }

            // File filter ids are the lowest free id from 256. The cap of 256 keeps them within
            // 256..511, below the 512 start of registerFilter ids.
            int filterId = 256;
            while (fileFilters.get(filterId) != null) {
                filterId++;
            }
            NativeFilter filter = new NativeFilter();
            filter.setId(filterId);
            filter.setSource(1, path);
            fileFilters.put(filterId, filter);
            return filterId;
        } catch (FileNotFoundException e) {
            return -1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ;
                }
            }
        }
    }

    /**
     * Gives a NativeFilter whose id is -1 the lowest free id from 512 and stores it in
     * customFilters. A filter that already has an id gets that id back without being stored, so
     * file filters keep their 256-range id. Anything else returns -1.
     */
    public static int registerFilter(ClipRange clipRange) {
        if (clipRange instanceof NativeFilter) {
            NativeFilter nativeFilter = (NativeFilter) clipRange;

            if (nativeFilter.getId() == -1) {
                int filterId = 512;
                while (customFilters.get(filterId) != null) {
                    filterId++;
                }
                nativeFilter.setId(filterId);
                customFilters.put(nativeFilter.getId(), nativeFilter);
                return nativeFilter.getId();
            } else {
                return nativeFilter.getId();
            }
        } else {
            return -1;
        }
    }

    public static ClipRange createFilter() {
        return new NativeFilter();
    }

    /**
     * Static and synchronized, so retriever probes are serialized across all editors. Returns the
     * duration in milliseconds, or -1 when the source cannot be opened or a needed key is missing,
     * since parseInt of a null value throws.
     */
    private static synchronized int readMediaMetadata(String path, MediaInfo2 info) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);

            if (info != null) {
                // The rotation key needs API 17. Below API 17, the rotation in info is left as it
                // was.
                if (Build.VERSION.SDK_INT >= 17) {
                    info.setRotation(Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                }
                // For a 90 or 270 degree rotation the width and height keys are swapped, so info
                // holds the displayed size: a 1920x1080 stream rotated 90 is stored as 1080x1920.
                boolean isRotation270 = (info.getRotation() % 180 != 0);
                int width = Integer.parseInt(media.extractMetadata(isRotation270 ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(media.extractMetadata(isRotation270 ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                info.setHasAudio("yes".equals(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)));
                info.setSize(width, height);
            }
            return Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return -1;
        } finally {
            // Released in finally, so a failed probe still frees the retriever.
            media.release();
        }
    }

    public static int getMediaInfo(String path, MediaInfo2 info, AudioParams params) {
        return getMediaInfo(path, info, params, false);
    }

    public static int getMediaInfo(String path, MediaInfo2 info, AudioParams params, boolean gifFrame) {
        return getMediaInfo(path, info, params, null, gifFrame);
    }

    /**
     * Sorts by z-order with the list's own comparator; plain lists and lists of one item are left
     * unchanged.
     */
    public static void sortMediaList(List<M> list) {
        if (list.size() > 1 && list instanceof MediaList) {
            Collections.sort(list, (MediaList) list);
        }
    }


    /**
     * Returns false only when the result becomes 1:1, which ends the scan in computeAspectRatio.
     * matched records only whether the latest clip equalled the running ratio, and a
     * same-orientation clip with a different ratio does not change that ratio, so 16:9, 4:3, 16:9
     * ends matched at 16:9.
     */
    private static boolean matchAspect(Clip2 input, AspectState state, float ratio) {
        state.count++;
        // The first clip only seeds the ratio.
        if (state.ratio == 0f) {
            state.ratio = input.getDisAspectRatio(ratio);
            return true;
        }
        if (state.ratio == 1f || input.getDisAspectRatio(ratio) == 1f
                || (state.ratio > 1f && input.getDisAspectRatio(ratio) < 1f)
                || (state.ratio < 1f && input.getDisAspectRatio(ratio) > 1f)) {
            state.ratio = 1f;
            state.matched = false;
            return false;
        }

        if (state.ratio == input.getDisAspectRatio(ratio)) {
            state.matched = true;
        } else {
            state.matched = false;
        }
        return true;
    }

    /**
     * Tries the retriever first unless gifFrame is set, then falls back to native probing when it
     * returns -1. A missing info or params is created here so native always has arrays to fill,
     * though the caller never sees these local objects. Returns the duration or native result, or
     * 0 when an exception escapes.
     */
    public static int getMediaInfo(String path, MediaInfo2 info, AudioParams params, String[] errorString, boolean gifFrame) {
        int ret;
        try {
            if (gifFrame) {
                ret = -1;
            } else {
                ret = readMediaMetadata(path, info);
            }

            if (ret == -1) {
                if (info == null) {
                    info = new MediaInfo2();
                }
                if (params == null) {
                    params = new AudioParams();
                }
                params.clearInfo();
                ret = native_getMediaInfo(path, info.getInfoArray(), params.getParams(), errorString);
                info.setCodecInfo(params.getInfo());
            }

            if (info != null) {
                // Applied on both paths, with the same value that probeMediaSize and reverse
                // saving use.
                info.setMaxDuration(1200000);
            }
            return ret;
        } catch (Exception e) {
            return 0;
        }
    }

    public static M createMedia(String path) {
        return createMedia(null, path);
    }

    public static M createMedia(Context context, String path) {
        return createMedia(context, path, false);
    }

    /**
     * Picks the clip type from the MIME type. A video is probed for size and audio; with
     * audioObject set, a video whose info reports isAudio becomes an AudioObject instead. Returns
     * null for an empty path, an unknown type, or an image whose bounds cannot be read.
     */
    public static M createMedia(Context context, String path, boolean audioObject) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            String mimeType = MediaUtils.getMimeType(path);
            M media = null;
            if (mimeType.contains("video")) {
                MediaInfo2 info = new MediaInfo2();
                int duration = getMediaInfo(path, info, null);
                if (audioObject && info.isAudio()) {
                    media = new AudioObject(path, duration);
                } else {
                    media = new VideoObject(path, duration, info.getWidth(), info.getHeight(), info.isAudio());
                }
            } else if (mimeType.contains("audio")) {
                int duration = getMediaInfo(path, null, null);
                media = new AudioObject(path, duration);
            } else if (mimeType.contains("image")) {
                // A bounds-only decode reads the pixel size without allocating the image.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream stream = null;

                try {
                    stream = openStream(context, path);
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            ;
                        }
                    }

                }

                // A failed open or decode leaves no positive size, so no clip is created.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    ImageObject image = new ImageObject(path, 0, options.outWidth, options.outHeight);
                    if (mimeType.contains("jpeg")) {
                        int rotation = 0;

                        try {
                            ExifInterface exif = new ExifInterface(path);
                            // Only plain rotations are mapped; mirrored or transposed orientations
                            // keep rotation 0.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotation = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotation = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotation = 270;
                                    break;
                            }

                            image.setRotation(rotation);
                        } catch (IOException e) {
                            ;
                        }
                    } else if (mimeType.contains("gif")) {
                        // The native probe result, requested with gifFrame so the retriever is
                        // skipped, is passed to setGifFrames.
                        image.setGifFrames(getMediaInfo(path, null, null, true));
                        image.setEffectType(VisualM.EffectType2.STATIC);
                    }

                    media = image;
                }
            }

            if (media != null) {
                media.setMimeType(mimeType);
            }

            return media;
        }
    }

    /**
     * Set from native event 501; drawCustomFrame starts its canvas at this size.
     */
    private void setRenderSize(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;
    }

    /**
     * Answers native event 400 by filling the shared probeInfo with size, audio and duration;
     * returns its info array, or null when the retriever fails. Synchronized because probeInfo is
     * reused by each call.
     */
    private synchronized int[] probeMediaSize(String path) {
        int ret = readMediaMetadata(path, this.probeInfo);
        if (ret >= 0) {
            this.probeInfo.setDuration(ret);
            this.probeInfo.setMaxDuration(1200000);
            return this.probeInfo.getInfoArray();
        } else {
            return null;
        }
    }

    /**
     * Answers native event 500 by drawing a CustomDrawM clip onto the render node at the given
     * progress; ids of other clip types are ignored.
     */
    private void drawCustomFrame(int id, int progress) {
        M mediaObject = this.getMediaObject(id);
        if (mediaObject instanceof CustomDrawM) {
            synchronized (this.lock) {
                com.alvaza.graphics.Canvas canvas = this.renderNode.start(this.renderWidth, this.renderHeight);
                try {
                    ((CustomDrawM) mediaObject).draw(canvas, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // end runs in finally, so a draw that throws still closes the canvas it
                    // started.
                    this.renderNode.end(canvas);
                }
            }
        }

    }

    /**
     * Reads the device output sample rate and frames per buffer, falling back to 44100 and 192
     * when a property is missing or not a number; channels are set to 1. Without an AudioManager
     * the AudioParams keeps its own defaults.
     */
    private AudioParams createAudioParams() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        AudioParams audioParams = new AudioParams();
        if (audioManager != null) {
            int audiSampleRate = 44100;
            try {
                audiSampleRate = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            } catch (Exception e) {
                ;
            }

            int audioBufferSizeInFrames = 192;

            try {
                audioBufferSizeInFrames = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            } catch (Exception e) {
                ;
            }

            audioParams.setBufferSize(audioBufferSizeInFrames);
            audioParams.setSampleRate(audiSampleRate);
            audioParams.setChannels(1);
        }

        return audioParams;
    }

    /**
     * Shared by the save variants that take a ratio: fitSize is always true and alignment follows
     * info.isAlign16().
     */
    private int startSave(String s, MediaInfo2 info, AudioParams params, OnSaveListener saveListener, float ratio, SaveMode mode, String tempPath) {
        if (info == null) {
            info = new MediaInfo2();
        }
        return this.startSaveInternal(s, info, params, saveListener, ratio, info.isAlign16(), true, mode, tempPath);
    }

    private int startSaveInternal(String s, MediaInfo2 info, AudioParams params, OnSaveListener saveListener, float ratio, boolean align16, boolean fitSize, SaveMode mode, String tempPath) {
        if (info == null) {
            info = new MediaInfo2();
        }

        // Sends flag 258 (1 shifted left by 8, OR 2) to native before the save parameters are set.
        setOperation(1);
        // The requested output's larger side becomes the maximum side, which setMaxSize raises to
        // at least 112.
        setMaxSize(Math.max(info.getWidth(), info.getHeight()));

        // A square requested size disables controlMax, so a 1:1 result takes the full maximum side
        // on both edges.
        boolean controlMax = info.getWidth() == info.getHeight() ? false : fitSize;
        float outputRatio = ratio;
        // -1 means use the requested size's own ratio, e.g. 1280x720 gives 1.778; 0 leaves the
        // ratio to the clips.
        if (ratio == -1f) {
            outputRatio = (float) info.getWidth() / (float) info.getHeight();
        }
        updateRenderSize(outputRatio, align16, controlMax);
        // info is overwritten with the aligned size, so a caller's info holds the size actually
        // saved.
        info.setSize(outputWidth, outputHeight);
        int[] audioParam = params == null ? null : params.getParams();
        if (mode == SaveMode.SAVE_MODE_REVERSE) {
            info.setMaxDuration(1200000);
        }

        int result = this.native_setSaveParam(info.getInfoArray(), audioParam, this.aspectRatio, mode.ordinal());
        // A result of zero or less returns before any listener, wake lock or receiver is touched.
        if (result <= 0) {
            return result;
        } else {
            this.saveListener = saveListener;
            PowerManager powerManager = (PowerManager) this.getContext().getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off.
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "editor:VideoEditorSave");

            try {
                this.wakeLock.acquire();
            } catch (Exception e) {
                // If acquiring fails, cancelling on screen-off takes the place of keeping the CPU
                // awake; dispatchMessage unregisters the receiver when the save ends.
                this.wakeLock = null;
                if (this.screenOffReceiver == null) {
                    // Created once and reused by later saves.
                    this.screenOffReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            EnhanceVideoEditor.this.cancelSave();
                        }
                    };
                }

                IntentFilter lFilter = new IntentFilter();
                lFilter.addAction(Intent.ACTION_SCREEN_OFF);
                this.getContext().registerReceiver(this.screenOffReceiver, lFilter);
            }

            // Free space at the destination, in MiB, is passed to native along with both paths.
            return this.native_save(s, tempPath, this.getFreeSpace(s));
        }
    }

    /**
     * Recomputes aspectRatio and the output size from the current clips, then passes the new size
     * to every clip that is a SizeChangeListener.
     */
    private void updateRenderSize(float ratio, boolean controlRes, boolean controlMax) {
        Size2 size = new Size2(0, 0);
        this.aspectRatio = computeAspectRatio(this.mediaList, ratio, this.getMaxSize(), size, controlRes, controlMax);
        this.outputWidth = size.width;
        this.outputHeight = size.height;
        for (int i = 0; i < this.mediaList.size(); i++) {
            if (this.mediaList.get(i) instanceof SizeChangeListener) {
                ((SizeChangeListener) this.mediaList.get(i)).onSizeChanged(this.outputWidth, this.outputHeight, this);
            }
        }
    }

    /**
     * initialized is cleared first, so a native init that throws leaves editors unconstructable;
     * it is set again only after all native setup succeeds.
     */
    public static void initialize(Context context, String vendor, String auth, String license, String version) {
        if (context == null) {
            throw new IllegalArgumentException("Context invalid.");
        } else {
            context = context.getApplicationContext();
            // Native init receives vendor, license, package-qualified auth, device id and version,
            // in that order.
            String[] info = new String[]{vendor, license, context.getPackageName() + "-" + auth, MediaUtils.getDeviceId(context), version};
            initialized = false;
            SurfaceRenderer.initNative();
            native_init(MediaUtils.isDebug(), MediaUtils.getVersionName(), info, context.getAssets());
            // ExImageReader native setup runs only on KitKat or later.
            if (CoreUtils.hasKitKat()) {
                ExImageReader.native_init();
            }
            initialized = true;
        }
    }

    /**
     * Packs the operation above a low byte of 2: operation 1 sends 0x102, which is 258.
     */
    public static void setOperation(int operation) {
        native_opC(operation << 8 | 2);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private M getParticle(int id) {
        M media = this.getMediaObject(id);
        return media != null && media instanceof ParticleEffect ? media : null;
    }

    /**
     * Uses the path itself when it is an existing directory, otherwise its parent, and falls back
     * to external storage. Four blocks are held back and the result is in MiB: 1000 free 4096-byte
     * blocks give 996*4096/1048576, about 3.89.
     */
    private double getFreeSpace(String path) {
        File file = new File(path);
        if (!file.exists() || file.isFile()) {
            file = file.getParentFile();
        }

        if (file == null || !file.exists()) {
            file = Environment.getExternalStorageDirectory();
        }

        StatFs fs = new StatFs(file.getAbsolutePath());

        // The long variants are used from Jelly Bean MR2 on; older releases widen the int results.
        long blockSize = MediaUtils.isJbMr2OrLater() ? fs.getBlockSizeLong() : (long) fs.getBlockSize();
        long blocksAvailable = MediaUtils.isJbMr2OrLater() ? fs.getAvailableBlocksLong() : (long) fs.getAvailableBlocks();
        return (double) (blocksAvailable - 4L) * (double) blockSize / 1024.0D / 1024.0D;
    }

    /**
     * Rounds value up to a multiple of alignment (a power of two).
     */
    private static int alignUp(int value, int alignment) {
        // Adding alignment-1 and then masking with -alignment clears the low bits: 405 with 16
        // becomes 420 masked to 416, and 540 with 2 stays 540.
        return value + alignment - 1 & -alignment;
    }

    private static native void native_init(boolean isDebug, String version, String[] info, Object assetManager);

    private native void native_setup(Object weakRef, Object renderNode);

    private static native void native_opC(int flag, int... args);

    private native void native_finalize();

    public void pause() {
        this.native_pause();
    }

    /**
     * Uses the device's audio output settings rather than caller-supplied ones.
     */
    public boolean prepareDefault() {
        AudioParams audioParam = this.createAudioParams();
        return this.prepare(audioParam);
    }

    public void release() {
        // Native stops first, so its thread no longer calls back into the list or render node.
        // Skips a second native release, e.g. from finalize() after an explicit release().
        if (this.m_lNativeContext != 0L) {
            this.native_release();
        }
        this.mediaList.clear();
        if (this.renderNode != null) {
            this.renderNode.destroy();
            this.renderNode = null;
        }

        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
        // Unregistering goes through getContext, so it must run before context is cleared.
        this.unregisterScreenOffReceiver();
        this.completionListener = null;
        this.errorListener = null;
        this.customEventListener = null;
        this.preparedListener = null;
        this.saveListener = null;
        this.statusListener = null;
        this.context = null;
        if (this.eventHandler != null) {
            // Pending events, including any posted while native stopped, are dropped.
            this.eventHandler.removeCallbacksAndMessages(null);
            this.eventHandler = null;
        }
        this.probeInfo = null;
        recycleDecodedBitmap();
        decodeOptions = null;
        decodeRegion = null;
        scaledRect = null;
    }

    public void stop() {
        this.native_stop();
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Ratio 0 lets computeAspectRatio derive the ratio from the clips.
     */
    public int saveFastJoin(String s, OnSaveListener saveListener) {
        return this.startSave(s, null, null, saveListener, 0f, SaveMode.SAVE_MODE_FASTJOIN, null);
    }

    @Deprecated
    public int save(String path, MediaInfo2 info, AudioParams params, OnSaveListener saveListener, float ratio) {
        return this.startSave(path, info, params, saveListener, ratio, SaveMode.SAVE_MODE_NORMAL, null);
    }

    public int save(String s, MediaInfo2 info, AudioParams params, boolean fitSize, OnSaveListener saveListener) {
        return save(s, null, info, params, fitSize, saveListener);

    }

    /**
     * Ratio -1 takes the aspect ratio from info's own width and height.
     */
    public int save(String path, String temp, MediaInfo2 info, AudioParams params, boolean fitSize, OnSaveListener saveListener) {
        if (info == null) {
            info = new MediaInfo2();
        }
        return this.startSaveInternal(path, info, params, saveListener, -1f, info.isAlign16(), fitSize, SaveMode.SAVE_MODE_NORMAL, temp);
    }

    /**
     * scale is used as the output ratio, so -1 and 0 behave as in the other save methods.
     */
    public int saveReverse(String path, String temp, MediaInfo2 info, AudioParams params, OnSaveListener saveListener, float scale) {
        return this.startSave(path, info, params, saveListener, scale, SaveMode.SAVE_MODE_REVERSE, temp);
    }

    public int saveFastReverse(String s, OnSaveListener saveListener) {
        return this.startSave(s, null, null, saveListener, 0f, SaveMode.SAVE_MODE_FAST_REVERSE, null);
    }

    public int saveReverse(String path, MediaInfo2 info, AudioParams params, OnSaveListener saveListener, float scale) {
        return this.saveReverse(path, null, info, params, saveListener, scale);
    }

    /**
     * Read only by the six-argument prepare, and only when autoPlay is set.
     */
    public EnhanceVideoEditor setSaveFlagEnabled(boolean saveFlagEnabled) {
        this.saveFlagEnabled = saveFlagEnabled;
        return this;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = Math.max(maxSize, 112);
    }

    /**
     * Clamps into 0..duration: with a duration of 5000, a seek to 7000 goes to 5000 and -20 goes
     * to 0.
     */
    public void seekTo(int seekTime, int scroll) {
        this.native_seekTo(Math.max(Math.min(seekTime, this.getDuration()), 0), scroll);
    }

    public void setStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setCustomEventListener(OnCustomEventListener customEventListener) {
        this.customEventListener = customEventListener;
    }

    public void setErrorListener(OnErrorListener s) {
        this.errorListener = s;
    }

    public void setPreparedListener(OnPreparedListener s) {
        this.preparedListener = s;
    }

    public void setInfoListener(OnInfoListener s) {
        this.infoListener = s;
    }

    public void setRenderer(SurfaceRenderer renderer) {
        this.native_setRenderer(renderer);
    }

    /**
     * Uses 2-pixel width alignment; audio params are sent, with a null info array, only when
     * requested.
     */
    void prepareAsync(boolean autoPlay, float outputRatio, int arg1, int arg2, boolean withAudioParams, boolean controlMax) {
        this.updateRenderSize(outputRatio, false, controlMax);
        if (withAudioParams) {
            AudioParams audioParams = this.createAudioParams();
            this.native_setSaveParam((int[]) null, audioParams.getParams(), this.aspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
        }

        this.native_prepareAsync(this.outputWidth, this.outputHeight, arg1, arg2, autoPlay);
    }

    /**
     * The first native_getSnapshot call, mode 4 for fast seek and otherwise 0, runs only until one
     * succeeds; after that snapshotFlag skips it. The bitmap is cleared to black before the mode 1
     * call fills it, so a failed fill returns false and leaves a black bitmap.
     */
    public boolean captureFrame(int position, Bitmap bitmap, boolean fastSeek) {
        boolean result = false;
        int mode = fastSeek ? 4 : 0;
        if (this.snapshotFlag || this.native_getSnapshot(mode, 0, null) >= 0) {
            this.snapshotFlag = true;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            // Detaches the bitmap, so the Canvas holds no reference to it when native writes into
            // it.
            canvas.setBitmap(null);
            if (this.native_getSnapshot(1, position, bitmap) >= 0) {
                result = true;
            }
        }

        return result;
    }

    public boolean addAudioSource(AudioObject source, boolean autoPlay) {
        return this.native_addAudioSource(source, autoPlay) >= 0;
    }

    /**
     * Rejects null, group children and duplicate ids with a warning. The clip is listed and gets
     * onAdded before the native call, and it is removed from the list again when native returns a
     * negative result.
     */
    @Override
    public boolean addDataSource(M source) {
        String message;
        if (source == null) {
            message = "Data source invlid";
        } else if (source instanceof VisualM && ((VisualM) source).getGroup() != null) {
            message = "Add Group child source id:" + source.getId();
        } else {
            if (this.mediaList.getById(source.getId()) == null) {
                // addClip can still fail, e.g. when the list insert throws; the clip is then not
                // sent to native.
                if (this.mediaList.addClip(source)) {
                    source.onAdded();
                    int result = this.native_addDataSource(source);
                    if (result < 0) {
                        this.mediaList.removeClip(source);
                    }
                    return result >= 0;
                }
                return false;
            }

            message = "Duplicate addDataSource id:" + source.getId();
        }

        VeLogger.warn(TAG, message);
        return false;
    }

    /**
     * Removing the old clip first lets a replacement with the same id pass addClip's duplicate
     * check. The new clip is added in finally, so it is listed even when native fails or throws,
     * and only the return value reports failure.
     */
    boolean updateDataSource(M oldSource, M source, M anchorSource, boolean autoPlay, boolean changingRatio) {
        int result;
        this.mediaList.removeClip(oldSource);
        // The new clip learns the current output size before native sees it.
        if (source instanceof SizeChangeListener) {
            ((SizeChangeListener) source).onSizeChanged(this.outputWidth, this.outputHeight, this);
        }

        try {
            result = this.native_updateDataSource(oldSource, source, anchorSource, autoPlay, changingRatio);
            if (result < 0) {
                VeLogger.debug(TAG, "Update source failed,result: " + result);
            }
        } finally {
            this.mediaList.addClip(source);
        }

        return result >= 0;
    }

    /**
     * params must be non-null; this overload does not recompute the output size and uses whatever
     * the last updateRenderSize left.
     */
    public boolean prepare(AudioParams params) {
        this.native_setSaveParam((int[]) null, params.getParams(), this.aspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
        return this.native_prepare(this.outputWidth, this.outputHeight, EnhancePlaybackView.defaultFrameRate(), 0) >= 0;
    }

    /**
     * adjust2Clip selects 16-pixel width alignment and changingRatio selects square limiting. Flag
     * bit 0 is autoPlay and bit 1 is saveFlagEnabled, which is set only with autoPlay: both give
     * 3, saveFlagEnabled alone gives 0. frameRate becomes the frame interval in the save info,
     * while native_prepare always gets defaultFrameRate.
     */
    public boolean prepare(boolean autoPlay, float outputRatio, boolean allKeyFrame, boolean adjust2Clip, boolean changingRatio, int frameRate) {
        int flags = autoPlay ? 1 : 0;
        this.updateRenderSize(outputRatio, adjust2Clip, changingRatio);
        if (flags != 0) {
            MediaInfo2 info = new MediaInfo2();
            info.setAllKeyFrame(allKeyFrame);
            info.setFrameInterval(frameRate);
            this.native_setSaveParam(info.getInfoArray(), null, this.aspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
            if (this.saveFlagEnabled) {
                flags |= 2;
            }
        }

        return this.native_prepare(this.outputWidth, this.outputHeight, EnhancePlaybackView.defaultFrameRate(), flags) >= 0;
    }

    public boolean isPlaying() {
        return this.native_isPlaying();
    }

    public int getCurrentPosition() {
        return this.native_getCurrentPosition();
    }

    /**
     * The snapshot flag is cleared through native before native_reset runs; the list is emptied,
     * while the static filters and the listeners stay.
     */
    public void reset() {
        if (this.snapshotFlag) {
            this.clearSnapshotFlag();
        }

        if (null != this.mediaList) {
            this.mediaList.clear();
        }

        this.native_reset();
    }

    public boolean setAudioNsLevel(int level) {
        this.audioNsLevel = level;
        return this.native_setAudioNsLevel(level) >= 0;
    }

    /**
     * Issues a mode 2 call; snapshotFlag stays set when native returns a negative value.
     */
    public boolean clearSnapshotFlag() {
        boolean result = false;
        int value = this.native_getSnapshot(2, 0, null);
        if (value >= 0) {
            this.snapshotFlag = false;
            result = true;
        }

        return result;
    }

    public void seekTo(int position) {
        this.seekTo(position, 0);
    }

    boolean refresh() {
        return this.native_refresh() >= 0;
    }

    /**
     * super.finalize runs even when reset or release throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.reset();
            this.release();
        } finally {
            super.finalize();
        }

    }

    public int getDuration() {
        return this.native_getDuration();
    }

    public void start() {
        this.native_start();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Looks up by clip id, not by list position.
     */
    public M getMediaObject(int i) {
        return this.mediaList.getById(i);
    }

    public int getAudioNsLevel() {
        return this.audioNsLevel;
    }

    /**
     * Registers the filter for all editors, then sends its data to this editor's native side.
     * Returns the filter id, the negative native result, or -1 for anything that is not a
     * NativeFilter; the cast is reached only after registerFilter has accepted a NativeFilter.
     */
    public int addFilter(ClipRange filter) {
        if (registerFilter(filter) != -1) {
            NativeFilter nativeFilter = (NativeFilter) filter;
            int result = this.native_customFilter(0, nativeFilter.getData());
            return 0 <= result ? filter.getId() : result;
        }
        return -1;
    }

    public static boolean getSnapshot(String path, Bitmap bitmap, int position, boolean fastSeek) {
        return native_getSnapshot(path, bitmap, position, fastSeek) >= 0;
    }

    public boolean setAutoRepeat(boolean repeat) {
        return this.native_setAutoRepeat(repeat) >= 0;
    }

    public boolean cancelSave() {
        return this.native_cancelSave() >= 0;
    }

    /**
     * Decodes with the shared decodeOptions and stores the result in decodedBitmap; decodeRegion
     * receives the padding that BitmapFactory reports. A bounds-only pass succeeds whenever the
     * stream opens, leaving decodedBitmap null and the size in decodeOptions.
     */
    private boolean decodeBitmap(String path, boolean justDecodeBounds, int sampleSize) {
        InputStream stream = null;
        boolean success = false;
        try {
            stream = openStream(this.context, path);
            this.decodeOptions.inSampleSize = sampleSize;
            this.decodeOptions.inJustDecodeBounds = justDecodeBounds;
            this.decodedBitmap = BitmapFactory.decodeStream(stream, this.decodeRegion, this.decodeOptions);
            if (!justDecodeBounds) {
                if (this.decodedBitmap != null) {
                    // Results in another config are redrawn into an ARGB_8888 copy and the
                    // original is recycled, so a successful full decode hands native ARGB_8888
                    // pixels.
                    if (this.decodedBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                        Bitmap bitmap = Bitmap.createBitmap(this.decodedBitmap.getWidth(), this.decodedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(this.decodedBitmap, 0.0F, 0.0F, null);
                        canvas.setBitmap(null);
                        this.decodedBitmap.recycle();
                        this.decodedBitmap = bitmap;
                    }
                    success = this.decodedBitmap != null;
                } else {
                    success = false;
                }
            } else {
                success = true;
            }
        } catch (IOException e) {
            VeLogger.debug("AlvaZa", "decodeBitmap while unable to decode stream: " + e);
            success = false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    ;
                }
            }
        }

        return success;
    }

    /**
     * Creates each scratch object once; later calls reuse them.
     */
    private void ensureDecodeObjects() {
        if (this.decodeOptions == null) {
            this.decodeOptions = new BitmapFactory.Options();
        }

        if (this.scaledRect == null) {
            this.scaledRect = new Rect();
        }

        if (this.decodeRegion == null) {
            this.decodeRegion = new Rect();
        }

    }

    /**
     * Answers native event 300 with width and height taken from the message. It recycles the
     * previously returned bitmap first, so native must be done with that bitmap before asking
     * again. Non-positive sizes fall back to the output size, and the bounds pass supplies the
     * dimensions that calculateInSampleSize uses for the real decode.
     */
    private synchronized Bitmap decodeScaledBitmap(int width, int height, String path) {
        this.recycleDecodedBitmap();
        this.ensureDecodeObjects();
        if (width <= 0 || height <= 0) {
            width = this.outputWidth;
            height = this.outputHeight;
        }

        boolean decodeSuccess = this.decodeBitmap(path, true, 0);
        return !decodeSuccess ? null : (!this.decodeBitmap(path, false, MediaUtils.calculateInSampleSize(this.decodeOptions, width, height)) ? null : this.decodedBitmap);
    }

    private static InputStream openStream(Context context, String path) throws IOException, FileNotFoundException {
        InputStream stream = null;
        if (path.startsWith("asset://") && context != null) {
            String strPath = path.replace("asset://", "");
            if (path.startsWith("asset:///")) {
                strPath = path.replace("asset:///", "");
            }

            stream = context.getAssets().open(strPath);
        } else {
            stream = new FileInputStream(path);
        }

        return stream;
    }

    /**
     * Answers native event 301, whose arguments come as path, width, height. Returns the shared
     * scaledRect with the sampled size in left/top and the full size in right/bottom: a 4000x3000
     * image with sample size 4 gives (1000, 750, 4000, 3000). Each call overwrites the same Rect.
     */
    private synchronized Rect loadImageBounds(String path, int width, int height) {
        InputStream stream = null;

        Rect bounds;

        try {
            this.ensureDecodeObjects();
            stream = openStream(this.getContext(), path);
            this.decodeOptions.inSampleSize = 0;
            this.decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, (Rect) null, this.decodeOptions);
            // No positive size means the stream did not decode as an image.
            if (this.decodeOptions.outWidth <= 0 || this.decodeOptions.outHeight <= 0) {
                return null;
            }

            if (width <= 0 || height <= 0) {
                width = this.outputWidth;
                height = this.outputHeight;
            }

            int sampleSize = MediaUtils.calculateInSampleSize(this.decodeOptions, width, height);
            this.scaledRect.set(this.decodeOptions.outWidth / sampleSize, this.decodeOptions.outHeight / sampleSize, this.decodeOptions.outWidth, this.decodeOptions.outHeight);
            bounds = this.scaledRect;
        } catch (Exception e) {
            VeLogger.debug("AlvaZa", "loadImageBounds unable to decode stream: " + e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ;
                }
            }

        }

        return bounds;
    }

    /**
     * Called from native code; some events are answered directly, the rest are posted to the event handler.
     */
    private static Object postEventFromNative(Object t, int eventType, int msgId, int msgType, Object msg) {
        // Returns null once the editor has been collected.
        EnhanceVideoEditor editor = (EnhanceVideoEditor) ((WeakReference) t).get();
        if (editor == null) {
            return null;
        } else if (eventType >= 300 && eventType <= 301) {
            try {
                return eventType == 300 ? editor.decodeScaledBitmap(msgId, msgType, (String) msg) : editor.loadImageBounds((String) msg, msgId, msgType);
            } catch (Exception e) {
                return null;
            }
        } else if (400 == eventType) {
            return editor.probeMediaSize((String) msg);
        } else {
            // Codes 500 to 598 are render callbacks that run directly: 501 sets the render size,
            // 500 draws a custom frame, and the rest are ignored. 599 falls through to the
            // handler.
            if (eventType >= 500 && eventType < 599) {
                if (eventType == 501) {
                    editor.setRenderSize(msgId, msgType);
                } else if (eventType == 500) {
                    editor.drawCustomFrame(msgId, msgType);
                }
            } else if (eventType == 600) {
                // 600 returns the clip only if it is a ParticleEffect.
                return editor.getParticle(msgId);
            } else if (editor.eventHandler != null) {
                // Every other code is queued to the looper thread with the two ids as arg1 and
                // arg2; with no handler it is dropped.
                Message message = editor.eventHandler.obtainMessage(eventType, msgId, msgType, msg);
                editor.eventHandler.sendMessage(message);
                return null;
            }

            return null;
        }
    }

    private static native int native_getMediaInfo(String path, int[] info, int[] audioParams, String[] errorString);

    private static native int native_getSnapshot(String path, Bitmap bitmap, int position, boolean fastSeek);

    private native int native_addAudioSource(M source, boolean autoPlay);

    private native int native_addDataSource(M source);

    private native int native_cancelSave();

    private static native int native_checkVideoIsAllKeyFrame(String path);

    private native int native_customFilter(int type, byte[] data);

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    private native int native_getSavingProgress();

    private native int native_getSnapshot(int mode, int position, Bitmap bitmap);

    private native boolean native_isPlaying();

    private native void native_pause();

    private native int native_prepare(int width, int height, int frameRate, int flags);

    private native void native_prepareAsync(int width, int height, int arg1, int arg2, boolean autoPlay);

    private native int native_refresh();

    private native void native_release();

    private native void native_reset();

    private native int native_save(String path, String tempPath, double freeSpace);

    private native void native_seekTo(int position, int scroll);

    private native int native_setAudioNsLevel(int level);

    private native int native_setAutoRepeat(boolean repeat);

    private native void native_setRenderer(SurfaceRenderer renderer);

    private native int native_setSaveParam(int[] info, int[] audioParams, double aspectRatio, int mode);

    private native void native_start();

    private native void native_stop();

    private native int native_updateDataSource(M oldSource, M source, M anchorSource, boolean autoPlay, boolean changingRatio);

    /**
     * File filters go first, then custom ones; an exception stops the replay, so the filters after
     * it are not sent to this native instance.
     */
    private void registerCustomFilters() {
        try {
            NativeFilter filter;
            int index;
            for (index = 0; index < fileFilters.size(); ++index) {
                filter = fileFilters.valueAt(index);
                this.native_customFilter(0, filter.getData());
            }

            for (index = 0; index < customFilters.size(); ++index) {
                filter = customFilters.valueAt(index);
                this.native_customFilter(0, filter.getData());
            }
        } catch (Exception e) {
            VeLogger.warn("AlvaZa", "Register custom filter failed." + e.getMessage());
        }

    }

    /**
     * Runs on the handler's looper. The what codes are 1 prepared, 2 completion, 4 info, 5 status,
     * 100 error, and 200 for save lifecycle or custom events; 0 is ignored and anything else is
     * logged. Listener return values are not read.
     */
    private void dispatchMessage(Message msg) {
        Handler target = msg.getTarget();
        switch (msg.what) {
            case 0:
                break;
            case 1:
                if (this.preparedListener != null) {
                    this.preparedListener.onPrepared(this);
                }
                break;
            case 2:
                if (this.completionListener != null) {
                    this.completionListener.onCompletion(this);
                }
                break;
            case 4:
                if (this.infoListener != null) {
                    this.infoListener.onInfo(this, msg.arg1);
                }
                break;
            case 5:
                if (this.statusListener != null) {
                    this.statusListener.onStatus(this, msg.arg1, msg.arg2);
                }
                break;
            case 100:
                VeLogger.debug("AlvaZa", "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                if (this.errorListener != null) {
                    this.errorListener.onError(this, msg.arg1, msg.arg2);
                }
                break;
            case 200:
                // arg1 values 101 to 103 are save start, end and progress; any other 200 event
                // goes to the custom event listener.
                if (msg.arg1 >= 101 && msg.arg1 <= 103) {
                    // Save end releases whichever of the wake lock or the screen-off receiver
                    // startSaveInternal set up, even when no save listener is set.
                    if (msg.arg1 == 102) {
                        if (this.wakeLock != null) {
                            this.wakeLock.release();
                            this.wakeLock = null;
                        } else {
                            this.unregisterScreenOffReceiver();
                        }
                    }

                    if (this.saveListener != null) {
                        switch (msg.arg1) {
                            case 101:
                                this.saveListener.onSaveStart(this);
                                break;
                            case 102:
                                this.saveListener.onSaveEnd(this, msg.arg2);
                                // Removing every queued 200 message stops the progress polling,
                                // and it also drops custom events that are still queued.
                                target.removeMessages(200);
                                return;
                            case 103:
                                // Progress is capped at 1000 and reported out of 1000.
                                this.saveListener.onSaveProgress(this, Math.min(this.native_getSavingProgress(), 1000), 1000);
                                break;
                            default:
                                return;
                        }

                        // Start and each progress report schedule the next poll 100 ms later, so
                        // this chain runs only while a save listener is set.
                        target.sendMessageDelayed(target.obtainMessage(200, 103, 0), 100L);
                    }
                    return;
                }

                if (this.customEventListener != null) {
                    this.customEventListener.onCustomEvent(this, msg.arg1, msg.arg2, msg.obj);
                }
                return;
            default:
                VeLogger.debug("AlvaZa", "Unknown message type " + msg.what);
        }

    }

    /**
     * The field is cleared in finally, so a failed unregister is not retried.
     */
    private void unregisterScreenOffReceiver() {
        if (this.screenOffReceiver != null) {
            try {
                this.getContext().unregisterReceiver(this.screenOffReceiver);
            } catch (Exception e) {
                ;
            } finally {
                this.screenOffReceiver = null;
            }
        }

    }

    /**
     * Running result for matchAspect: clips seen, the current ratio (0 until the first clip), and
     * whether the last clip equalled it.
     */
    private static class AspectState {
        public int count = 0;
        public float ratio = 0.0f;
        public boolean matched = false;

    }

    /**
     * ArrayList kept in step with an id index; list order is play order, and the Comparator orders
     * by z-order for sortMediaList. addClip, add, addAll, removeClip and clear update both, while
     * inherited methods that are not overridden, such as remove(int), change only the list.
     */
    static class MediaList extends ArrayList implements Comparator {
        private SparseArray<M> byId = new SparseArray<>();


        M getById(int id) {
            return this.byId.get(id);
        }

        /**
         * Calls release on each clip but leaves them listed.
         */
        public void releaseAll() {
            for (Object item : this) {
                ((M) item).release();
            }

        }

        /**
         * Index inserts are refused, including those through add(int, Object).
         */
        public void insertClip(int index, M source) {
            throw new UnsupportedOperationException("Not support!");
        }

        public boolean addClip(M source) {
            return this.addClip(source, null, false);
        }

        /**
         * Rejects null, group children and duplicate ids. With an anchor, addLast inserts right
         * after it and otherwise right before it; a missing anchor appends. Example: for [A, B,
         * C], adding D after B with addLast gives [A, B, D, C], and indices are rewritten from D
         * on, so D gets 2 and C gets 3, for clips whose hasIndex is true.
         */
        public boolean addClip(M source, M after, boolean addLast) {
            if (source == null) {
                return false;
            } else {
                if (source instanceof VisualM && ((VisualM) source).getGroup() != null) {
                    VeLogger.warn("AlvaZa", "Add invalid child media");
                    return false;
                }

                if (byId.get(source.getId()) != null)
                    return false;
                int addIndex = this.size();
                int i;
                if (after != null) {
                    for (i = 0; i < this.size(); ++i) {
                        if (((M) this.get(i)).getId() == after.getId()) {
                            if (addLast) {
                                addIndex = Math.min(i + 1, this.size());
                            } else {
                                addIndex = i;
                            }
                            break;
                        }
                    }
                }

                boolean addSuccess = false;
                // An insert that throws returns false without touching the id index.
                try {
                    super.add(addIndex, source);
                    addSuccess = true;
                } catch (Exception e) {
                    ;
                }

                if (addSuccess) {
                    this.byId.append(source.getId(), source);
                    if (addIndex < this.size()) {
                        for (i = addIndex; i < this.size(); ++i) {
                            if (((M) this.get(i)).hasIndex()) {
                                ((M) this.get(i)).setIndex(i);
                            }
                        }
                    } else if (source.hasIndex()) {
                        source.setIndex(this.size());
                    }

                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public void add(int index, Object element) {
            this.insertClip(index, (M) element);
        }

        @Override
        public boolean add(Object element) {
            return this.addClip((M) element);
        }

        @Override
        public boolean addAll(int index, Collection collection) {
            throw new UnsupportedOperationException("Not support!");
        }

        /**
         * Skips ids already indexed, including repeats inside the collection, and numbers new
         * clips on from the current size; unlike addClip, it does not filter out group children.
         */
        @Override
        public boolean addAll(Collection collection) {
            ArrayList lList = new ArrayList();
            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                M source = (M) iterator.next();
                if (this.byId.get(source.getId()) == null) {
                    lList.add(source);
                    this.byId.append(source.getId(), source);
                }
            }

            for (int i = 0; i < lList.size(); ++i) {
                if (((M) lList.get(i)).hasIndex()) {
                    ((M) lList.get(i)).setIndex(i + this.size());
                }
            }

            return super.addAll(lList);
        }

        @Override
        public void clear() {
            this.byId.clear();
            super.clear();
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareLayer((M) first, (M) second);
        }

        /**
         * Ascending by z-order; a null on either side compares equal.
         */
        public int compareLayer(M first, M second) {
            if (first != null && second != null) {
                if (first.getZOrder() < second.getZOrder()) {
                    return -1;
                } else {
                    return first.getZOrder() > second.getZOrder() ? 1 : 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * Removes by equality, then removes the instance indexed under the same id, which may be a
         * different object; returns true only when the id was indexed.
         */
        public boolean removeClip(M source) {
            if (source == null) {
                return false;
            } else {
                super.remove(source);
                M findClip;
                if ((findClip = this.byId.get(source.getId())) != null) {
                    this.byId.remove(source.getId());
                    super.remove(findClip);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public interface OnCompletionListener {
        void onCompletion(EnhanceVideoEditor editor);
    }

    /**
     * dispatchMessage does not read the boolean result.
     */
    public interface OnCustomEventListener {
        boolean onCustomEvent(EnhanceVideoEditor editor, int what, int extra, Object obj);
    }

    /**
     * dispatchMessage does not read the boolean result.
     */
    public interface OnErrorListener {
        boolean onError(EnhanceVideoEditor editor, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(EnhanceVideoEditor editor, int what);
    }

    public interface OnPreparedListener {
        void onPrepared(EnhanceVideoEditor editor);
    }

    /**
     * onSaveProgress reports progress out of a max of 1000 and is polled every 100 ms after
     * onSaveStart.
     */
    public interface OnSaveListener {
        void onSaveStart(EnhanceVideoEditor editor);

        void onSaveProgress(EnhanceVideoEditor editor, int progress, int max);

        void onSaveEnd(EnhanceVideoEditor editor, int result);
    }

    public interface OnStatusListener {
        void onStatus(EnhanceVideoEditor editor, int what, int extra);
    }

    /**
     * Mutable width and height pair used as an output parameter of computeAspectRatio; equality
     * compares both fields.
     */
    public static class Size2 {
        public int width;
        public int height;

        public Size2() {
        }

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Size2)) {
                return false;
            } else {
                Size2 size = (Size2) other;
                return this.width == size.width && this.height == size.height;
            }
        }

        @Override
        public int hashCode() {
            return this.width * 32713 + this.height;
        }
    }

    /**
     * Holds the editor strongly; messages that arrive while the native context reads zero are
     * logged and dropped.
     */
    private static class EventHandler extends Handler {
        private EnhanceVideoEditor editor;

        public EventHandler(EnhanceVideoEditor editor, Looper looper) {
            super(looper);
            this.editor = editor;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.editor != null && this.editor.m_lNativeContext != 0L) {
                this.editor.dispatchMessage(msg);
            } else {
                VeLogger.warn("AlvaZa", "EnhanceVideoEditor went away with unhandled events");
            }
        }
    }

    /**
     * Only the ordinal reaches native, so reordering these constants changes the values native
     * receives.
     */
    private static enum SaveMode {
        SAVE_MODE_NORMAL,
        SAVE_MODE_FASTJOIN,
        SAVE_MODE_REVERSE,
        SAVE_MODE_FAST_REVERSE,
        SAVE_MODE_GIF,
        SAVE_MODE_WEBP,
        SAVE_MODE_CONVERT
    }
}
