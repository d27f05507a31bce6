// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the edit player view.
// It keeps the joined clips, overlays, effects and audio the app adds, previews them in real time with the shared
// DrawPad engine on the main looper (the before-render, progress and completed listeners are called for each frame)
// and exports by drawing every frame into a new file in the box as PNG images one after another.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.DrawPad;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LSOEditPlayer extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Comp comp;
    private final List<LSOAsset> pendingAssets = new ArrayList<>();
    private final List<LSOLayer> concatLayers = new ArrayList<>();
    private final List<LSOLayer> overlayLayers = new ArrayList<>();
    private final List<LSOAudioLayer> audioLayers = new ArrayList<>();
    private Bitmap shown;
    private boolean exporting;
    private boolean disableTouchEvent;
    private OnLanSongSDKBeforeRenderFrameListener beforeRenderFrameListener;
    private OnLanSongSDKDurationChangedListener durationChangedListener;
    private OnLanSongSDKPlayProgressListener playProgressListener;
    private OnLanSongSDKPlayCompletedListener playCompletedListener;
    private OnLanSongSDKExportProgressListener exportProgressListener;
    private OnLanSongSDKExportCompletedListener exportCompletedListener;

    public LSOEditPlayer(Context context) {
        this(context, null);
    }

    public LSOEditPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        comp = new Comp(context);
        setWillNotDraw(false);
    }

    /** The shared engine, calling this player's listeners. */
    private class Comp extends DrawPad {
        Comp(Context context) {
            super(context, 0, 0);
        }

        @Override
        protected void onBeforeFrame(long timeUs) {
            if (beforeRenderFrameListener != null) {
                beforeRenderFrameListener.onBeforeRenderFrame(timeUs);
            }
        }

        @Override
        protected void onAfterFrame(Bitmap frame, long timeUs, int index) {
            if (exporting) {
                if (exportProgressListener != null) {
                    exportProgressListener.onLanSongSDKExportProgress(timeUs, percentOf(timeUs));
                }
            } else {
                show(frame);
                if (playProgressListener != null) {
                    playProgressListener.onLanSongSDKPlayProgress(timeUs, percentOf(timeUs));
                }
            }
        }

        @Override
        protected void onEnd() {
            if (exporting) {
                exporting = false;
                String path = outputPath;
                outputPath = null;
                currentTimeUs = 0;
                if (exportCompletedListener != null) {
                    exportCompletedListener.onLanSongSDKExportCompleted(path);
                }
            } else if (playCompletedListener != null) {
                playCompletedListener.onLanSongSDKPlayCompleted();
            }
        }

        void play(boolean pauseAfterFirstFrame) {
            if (durationUs <= 0 || padWidth <= 0 || padHeight <= 0) {
                return;
            }
            if (isRunning()) {
                resumePad();
            } else {
                if (currentTimeUs >= durationUs) {
                    currentTimeUs = 0;
                }
                frameDelayMs = 1000L / frameRate;
                startPad();
            }
            if (pauseAfterFirstFrame) {
                handler.post(this::pausePad);
            }
        }

        void export() {
            stopPad();
            exporting = true;
            outputPath = LanSongFileUtil.newMp4PathInBox();
            frameDelayMs = 0;
            currentTimeUs = 0;
            if (!startPad()) {
                exporting = false;
            }
        }

        void pause() {
            pausePad();
        }

        void stop() {
            stopPad();
        }

        boolean playing() {
            return isRunning() && !isPaused();
        }

        void seek(long timeUs) {
            currentTimeUs = timeUs;
            if (!playing()) {
                show(drawCurrentFrame());
            }
        }

        long time() {
            return currentTimeUs;
        }

        long duration() {
            return durationUs;
        }

        void setDuration(long us) {
            durationUs = us;
        }

        void setSize(int width, int height) {
            padWidth = width;
            padHeight = height;
        }

        void setBackground(int color, Bitmap bitmap) {
            backgroundColor = color;
            backgroundBitmap = bitmap;
        }

        int color() {
            return backgroundColor;
        }

        void add(LSOLayer layer) {
            addLayer(layer);
        }
    }

    private void show(Bitmap frame) {
        if (frame != null) {
            shown = frame;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            canvas.drawBitmap(shown, null, new RectF(0, 0, getViewWidth(), getViewHeight()), null);
        }
    }

    public void setOnBeforeRenderFrameListener(OnLanSongSDKBeforeRenderFrameListener listener) {
        beforeRenderFrameListener = listener;
    }

    public void setOnDurationChangedListener(OnLanSongSDKDurationChangedListener listener) {
        durationChangedListener = listener;
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        playProgressListener = listener;
    }

    public void setOnPlayCompletedListener(OnLanSongSDKPlayCompletedListener listener) {
        playCompletedListener = listener;
    }

    public void setOnExportProgressListener(OnLanSongSDKExportProgressListener listener) {
        exportProgressListener = listener;
    }

    public void setOnExportCompletedListener(OnLanSongSDKExportCompletedListener listener) {
        exportCompletedListener = listener;
    }

    /** Sets the composition to the first asset's size; prepareConcatAssets then joins the assets. */
    public void onCreateAsync(List<LSOAsset> assets, OnCreateListener listener) {
        LSOAsset first = assets.isEmpty() ? null : assets.get(0);
        onCreateAsync(assets, first != null ? first.getWidth() : 720, first != null ? first.getHeight() : 1280, listener);
    }

    public void onCreateAsync(List<LSOAsset> assets, int compWidth, int compHeight, OnCreateListener listener) {
        pendingAssets.clear();
        pendingAssets.addAll(assets);
        comp.setSize(compWidth, compHeight);
        main.post(listener::onCreate);
    }

    /** Gives the composition this aspect ratio, keeping its longer side (720 x 1280 for none yet). */
    public void onCreateAsync(LSORatioType ratio, OnCreateListener listener) {
        int width = comp.getPadWidth() > 0 ? comp.getPadWidth() : 720;
        int height = comp.getPadHeight() > 0 ? comp.getPadHeight() : 1280;
        float[] wh = {9, 16, 1, 1, 3, 4, 4, 3, 16, 9, 6, 7};
        if (ratio != LSORatioType.RATIO_NONE) {
            int i = (ratio.ordinal() - 1) * 2;
            int longer = Math.max(width, height);
            if (wh[i] >= wh[i + 1]) {
                width = longer;
                height = Math.round(longer * wh[i + 1] / wh[i]);
            } else {
                height = longer;
                width = Math.round(longer * wh[i] / wh[i + 1]);
            }
        }
        comp.setSize(width, height);
        for (LSOLayer layer : concatLayers) {
            fit(layer);
        }
        main.post(listener::onCreate);
    }

    /** Joins the assets given to onCreateAsync one after another. */
    public void prepareConcatAssets(OnAddAssetProgressListener listener) throws Exception {
        List<LSOAsset> assets = new ArrayList<>(pendingAssets);
        pendingAssets.clear();
        addConcat(assets, concatLayers.size(), listener);
    }

    public void insertConcatAssetAtCurrentTime(List<LSOAsset> assets, OnAddAssetProgressListener listener) {
        int index = 0;
        while (index < concatLayers.size() && concatLayers.get(index).getStartTimeOfComp() < comp.time()) {
            index++;
        }
        addConcat(assets, index, listener);
    }

    private void addConcat(List<LSOAsset> assets, int index, OnAddAssetProgressListener listener) {
        List<LSOLayer> added = new ArrayList<>();
        boolean hasAudio = false;
        for (LSOAsset asset : assets) {
            LSOLayer layer = new LSOLayer(comp, asset, null, LSOLayer.CONCAT, 0, this);
            fit(layer);
            concatLayers.add(index + added.size(), layer);
            comp.add(layer);
            added.add(layer);
            hasAudio |= !asset.isImage();
        }
        relayoutConcat();
        report(added, hasAudio, listener);
    }

    public void addAssetAsync(LSOAsset asset, long startTimeUs, OnAddAssetProgressListener listener) {
        addOverlay(asset, LSOLayer.OVERLAY, startTimeUs, listener);
    }

    public void addVideoEffectAsync(LSOAsset asset, long startTimeUs, boolean loop, OnAddAssetProgressListener listener) {
        addOverlay(asset, LSOLayer.VIDEO_EFFECT, startTimeUs, listener);
    }

    private void addOverlay(LSOAsset asset, int kind, long startTimeUs, OnAddAssetProgressListener listener) {
        LSOLayer layer = new LSOLayer(comp, asset, null, kind, startTimeUs, this);
        if (kind == LSOLayer.VIDEO_EFFECT) {
            layer.setScaledToPadSize();
        }
        overlayLayers.add(layer);
        comp.add(layer);
        report(Collections.singletonList(layer), !asset.isImage(), listener);
    }

    private void report(List<LSOLayer> added, boolean hasAudio, OnAddAssetProgressListener listener) {
        main.post(() -> {
            for (int i = 0; i < added.size(); i++) {
                listener.onAddAssetProgress(100 * (i + 1) / added.size(), i, added.size());
            }
            listener.onAddAssetCompleted(new ArrayList<>(added), hasAudio);
        });
    }

    /** A picture shown from startTimeUs to the end. */
    public LSOLayer addBitmapLayer(Bitmap bitmap, long startTimeUs) {
        if (bitmap == null) {
            return null;
        }
        LSOLayer layer = new LSOLayer(comp, null, bitmap, LSOLayer.OVERLAY, startTimeUs, this);
        layer.setDisplayDurationUs(Math.max(0, comp.duration() - startTimeUs));
        overlayLayers.add(layer);
        comp.add(layer);
        return layer;
    }

    public LSOAudioLayer addAudioLayer(String path, long startTimeUs) {
        if (!LanSongFileUtil.fileExist(path)) {
            return null;
        }
        LSOAudioLayer layer = new LSOAudioLayer(path, startTimeUs);
        audioLayers.add(layer);
        return layer;
    }

    public void removeLayerAsync(LSOLayer layer) {
        comp.removeLayer(layer);
        overlayLayers.remove(layer);
        if (concatLayers.remove(layer)) {
            relayoutConcat();
        }
    }

    public void removeAudioLayerAsync(LSOAudioLayer layer) {
        audioLayers.remove(layer);
    }

    public List<LSOLayer> getAllConcatLayers() {
        return new ArrayList<>(concatLayers);
    }

    public List<LSOLayer> getAllOverLayLayers() {
        return new ArrayList<>(overlayLayers);
    }

    public List<LSOAudioLayer> getAllAudioLayers() {
        return new ArrayList<>(audioLayers);
    }

    /** Scales a joined clip to fit the composition, centred. */
    private void fit(LSOLayer layer) {
        float scale = Math.min(comp.getPadWidth() / Math.max(1f, layer.getLayerWidth()),
                comp.getPadHeight() / Math.max(1f, layer.getLayerHeight()));
        layer.setScaledValue(layer.getLayerWidth() * scale, layer.getLayerHeight() * scale);
        layer.setPosition(comp.getPadWidth() / 2f, comp.getPadHeight() / 2f);
    }

    /** Puts the joined clips one after another; the composition lasts as long as they do. */
    private void relayoutConcat() {
        long start = 0;
        for (LSOLayer layer : concatLayers) {
            layer.setStartTimeOfComp(start);
            start += layer.getDisplayDurationUs();
        }
        if (start != comp.duration()) {
            comp.setDuration(start);
            if (durationChangedListener != null) {
                long duration = start;
                main.post(() -> durationChangedListener.onDurationChanged(duration));
            }
        }
    }

    public void startPreview(boolean pauseAfterFirstFrame) {
        comp.play(pauseAfterFirstFrame);
    }

    public void start() {
        comp.play(false);
    }

    public void pause() {
        comp.pause();
    }

    public boolean isPlaying() {
        return comp.playing();
    }

    public boolean isExporting() {
        return exporting;
    }

    public void seekToTimeUs(long timeUs) {
        comp.seek(timeUs);
    }

    public void startExport(LSOExportType type) {
        comp.export();
    }

    public long getCurrentTimeUs() {
        return comp.time();
    }

    public long getCurrentPositionUs() {
        return comp.time();
    }

    public long getDurationUs() {
        return comp.duration();
    }

    public int getCompWidth() {
        return comp.getPadWidth();
    }

    public int getCompHeight() {
        return comp.getPadHeight();
    }

    /** The width the composition takes in this view (it is fitted in, keeping its aspect ratio). */
    public int getViewWidth() {
        return Math.round(comp.getPadWidth() * viewScale());
    }

    public int getViewHeight() {
        return Math.round(comp.getPadHeight() * viewScale());
    }

    /** The view's size over the composition's size. */
    public float viewScale() {
        if (getWidth() <= 0 || getHeight() <= 0 || comp.getPadWidth() <= 0 || comp.getPadHeight() <= 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) comp.getPadWidth(), getHeight() / (float) comp.getPadHeight());
    }

    public void setBackGroundBitmapPath(String path) {
        comp.setBackground(comp.color(), path == null ? null : BitmapFactory.decodeFile(path));
        comp.seek(comp.time());
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        comp.setBackground(color, null);
        comp.seek(comp.time());
    }

    public void setDisableTouchEvent(boolean disable) {
        disableTouchEvent = disable;
    }

    public void onPause() {
        comp.pause();
    }

    public void onResumeAsync(OnResumeListener listener) {
        main.post(listener::onResume);
    }

    public void onDestroy() {
        comp.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        comp.stop();
        super.onDetachedFromWindow();
    }
}
