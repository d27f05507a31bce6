/*
 * Shows the camera preview through a GLSurfaceView driven by GL2Renderer, and feeds the same
 * frames to the recorder, an optional raw preview callback and a screenshot thread. Once the
 * renderer reports its SurfaceTexture, onSurfaceTextureCreated schedules a CameraTextureStarter
 * that opens the camera, binds the texture and starts the preview. After that, onFrameAvailable
 * requests a render, and onDrawFrame encodes the frame and takes any pending screenshot.
 * Switching, restarting and releasing share the recordingPaused, restartPending and pendingRestart
 * flags and one reused NV21 buffer. They also share a main-looper Handler that orders their
 * delayed tasks. Each filter selection is an int array that gets 65538 appended when beautify is
 * on and the preview callback is off.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.widget.GLSurfaceView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CameraPreviewView extends CameraCoderBaseView implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, GL2Renderer.Callback {

    final String TAG = "CameraCoderTextureView";
    private GLSurfaceView previewView;
    private GL2Renderer renderer;
    private ArrayList<String> filterNames;
    /**
     * Set true by releaseFaceBitmap or setTextureReady, and read back through isTextureReady.
     */
    boolean textureReady = false;
    /**
     * The single callback buffer handed to the camera. onPreviewFrame queues the same array again,
     * so at most this one buffer is in use. It is reallocated whenever the preview size may have
     * changed.
     */
    private byte[] previewBuffer;
    /**
     * Posted 50 ms after releaseFaceBitmap, and cancelled by stopCameraPreview before it runs.
     */
    private Runnable settingsRunnable = new Runnable() {

        @Override
        public void run() {
            applyRendererSettings();
            updateDisplayOrientation();
        }
    };
    private ScreenShotThread screenShotThread;
    /**
     * Created lazily by scheduleOrientationTask and reused, and cancelled and cleared by
     * prepareAudio.
     */
    private Runnable orientationTask = null;
    /**
     * Message code sent by onRendererReleased; handling it on the main looper runs
     * releaseResources.
     */
    final int renderReadyMessage = 566;
    /**
     * Bound to the main looper, so every task and message posted here runs on the UI thread in
     * posting order, whichever thread posts it.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == renderReadyMessage) {
                releaseResources();
            }
        };
    };
    /**
     * Set 300 ms after captureScreenShot and consumed by the next onDrawFrame, so the capture
     * happens inside a draw call that has the GL context.
     */
    private boolean captureRequested = false;
    /**
     * Copied from the renderer just before a capture and read by the screenshot callback to orient
     * the saved bitmap.
     */
    private boolean mirrored = false;
    /**
     * Set by restartCameraPreview and consumed by restartIfPending to run the restart without its
     * 500 ms delay.
     */
    private boolean pendingRestart = false;

    public CameraPreviewView(Context context, String path) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The second argument is true only for a non-empty path that starts with "/", such as an
        // absolute file path. A null or empty path gives false.
        previewView = new GLSurfaceView(context,
                !TextUtils.isEmpty(path) && path.startsWith("/"));
        previewView.setRenderer(renderer = new GL2Renderer(this, path));
        addView(previewView, params);
    }

    private void allocatePreviewBuffer() {
        PreviewSizeHolder.CameraParams cameraParams = getCameraParams();
        // NV21 frame: width * height * 3 / 2 bytes
        previewBuffer = new byte[(int) (cameraParams.getPreviewWidth() * cameraParams.getPreviewHeight() * 1.5)];
    }

    /**
     * True from restartCameraPreview until restartPreviewTask runs or onRendererReleased cancels
     * it; reported by isRestartPending.
     */
    private boolean restartPending = false;

    /**
     * Cancels the orientation task and any camera starter not yet run, then queues closeCamera on
     * the main handler behind anything already posted there.
     */
    private void restartPreviewLater() {
        prepareAudio();
        if (textureStarter != null) {
            // Without this removal, a starter still waiting on the view queue could reopen the
            // camera after it is closed.
            removeCallbacks(textureStarter);
            textureStarter = null;
        }
        messageHandler.post(new Runnable() {

            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    @Override
    public void restartIfPending() {
        // Drops the delayed copy posted by restartCameraPreview and posts it again with no delay,
        // so the task runs once and sooner.
        if (pendingRestart) {
            pendingRestart = false;
            messageHandler.removeCallbacks(restartPreviewTask);
            messageHandler.post(restartPreviewTask);
        }
    }

    private Runnable restartPreviewTask = new Runnable() {

        @Override
        public void run() {
            // Reallocated because configureRecorder may have changed the preview size while the
            // preview was stopped.
            allocatePreviewBuffer();
            if (cameraDevice != null) {
                cameraDevice.addCallbackBuffer(previewBuffer);
                cameraDevice.setPreviewCallbackWithBuffer(CameraPreviewView.this);
                cameraDevice.startPreview();
            }
            // Both flags are updated even when no camera is open.
            restartPending = false;
            previewRunning = true;
        }
    };

    @Override
    public ExtMediaPlayer[] getMediaPlayers() {
        return RecorderHolder.getInstance().getMediaPlayers();
    }

    @Override
    public RectF getPreviewRect() {
        return RecorderHolder.getInstance().previewRect;
    }

    @Override
    public float getPreviewScale() {
        return RecorderHolder.getInstance().previewScale;
    }

    @Override
    public void initFilterNames() {
        // Appends ids "0" to "4" without clearing first, so callers that want a fresh list clear
        // it beforehand, as addFilter does on reset.
        if (filterNames == null) {
            filterNames = new ArrayList<String>();
        }
        filterNames.add("0");
        filterNames.add("1");
        filterNames.add("2");
        filterNames.add("3");
        filterNames.add("4");
    }

    public void updateDisplayOrientation() {

        if (cameraDevice != null) {
            // Also stores the value in cameraRotation, which the screenshot transform reads later.
            cameraRotation = getDisplayOrientation();
            cameraDevice.setDisplayOrientation(cameraRotation);
        }
    }

    @Override
    public PreviewSizeHolder.CameraParams getPreviewSize() {
        return getCameraParams();
    }

    @Override
    public boolean isTextureReady() {
        return textureReady;
    }

    public void flushRenderer() {
        if (renderer != null) {
            renderer.flush();
        }
    }

    @Override
    public void setTextureReady(boolean ready) {
        textureReady = ready;
    }

    @Override
    public boolean isCameraPrepared() {
        // Tears down the open camera and opens the next camera id. recordingPaused guards against
        // re-entry, so a second call during a switch returns false at once. The flag stays true
        // after a successful switch until the first new frame reaches onFrameAvailable. It returns
        // true only when the next camera opens; after a failure the flags are reset and it returns
        // false.
        if (!recordingPaused) {
            recordingPaused = true;
            if (cameraDevice != null) {
                stopFaceDetection();
                cameraDevice.setPreviewCallback(null);
                cameraDevice.setPreviewCallbackWithBuffer(null);
                cameraDevice.stopPreview();
                previewRunning = false;
                try {
                    // Detaches the texture before release so the old camera no longer writes into
                    // the renderer's SurfaceTexture.
                    cameraDevice.setPreviewTexture(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cameraDevice.release();
                cameraDevice = null;
                LogUtil.i(TAG, "switchCamera released ..");
            }
            int count = getCameraCount();
            // Cycles through the cameras, for example with 2 cameras: id 1 becomes (1 + 1) % 2 =
            // 0.
            cameraId = (cameraId + 1) % count;
            try {
                // Before Froyo only the default camera can be opened, although cameraId has still
                // advanced.
                if (CoreUtils.hasFroyo()) {
                    cameraDevice = Camera.open(cameraId);
                } else
                    cameraDevice = Camera.open();
                if (cameraDevice != null) {
                    if (zoomHandler != null)
                        zoomHandler.setMainCamera(cameraDevice);
                    // Order matters: parameters are built, the encoder is configured from them,
                    // and then they are applied to the device before zoom and renderer size are
                    // set up.
                    setupCameraParameters();
                    frameRecorder.configure(getEncoderSetting());
                    applyCameraParameters();

                    if (zoomHandler != null)
                        zoomHandler.initializeZoom();

                    renderer.setCameraSize(getCameraParams().getCameraSize());
                    cameraRotation = getDisplayOrientation();

                    cameraDevice.setDisplayOrientation(cameraRotation);
                    try {
                        allocatePreviewBuffer();
                        cameraDevice.addCallbackBuffer(previewBuffer);
                        cameraDevice.setPreviewCallbackWithBuffer(this);
                        cameraDevice.setPreviewTexture(renderer.getSurfaceTexture());
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                    // Frames are discarded while the new camera starts. onFrameAvailable clears
                    // this on the first frame.
                    renderer.setDiscardFrames(true);
                    cameraDevice.startPreview();
                    LogUtil.i(TAG, "switchCamera startPreview ed ..");
                    previewRunning = true;
                    onPreviewStarted();
                    // Face detection restarts 1 second after the new preview begins.
                    mainHandler.postDelayed(faceDetectRunnable, 1000);
                    if (lowPreview) {
                        applyLowPreview();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from opening or configuring frees the half-opened device so the
                // next attempt starts clean.
                if (cameraDevice != null) {
                    cameraDevice.release();
                    cameraDevice = null;
                }
                previewRunning = false;
                recordingPaused = false;
            }

        }
        return false;
    }

    @Override
    public RecorderHolder.SizeInfo getPreviewDisplaySize() {
        PreviewSizeHolder.CameraParams cameraParams = getCameraParams();
        // At 90 or 270 degrees the output width and height are returned unchanged, and at 0 or 180
        // they are swapped. For example, 90 % 180 = 90, which is not 0, so (width, height) is
        // returned.
        return getDisplayOrientation() % 180 != 0 ? new RecorderHolder.SizeInfo(cameraParams.getOutputWidth(),
                cameraParams.getOutputHeight()) : new RecorderHolder.SizeInfo(cameraParams.getOutputHeight(),
                cameraParams.getOutputWidth());
    }

    /**
     * 重置摄像头
     */
    @Override
    public void releaseResources() {

        // Clearing recordRequested first makes a CameraTextureStarter that still runs skip
        // openCamera. Closing is then queued before the recorder and state are reset.
        recordRequested = false;
        restartPreviewLater();
        resetRecorder();
        resetState();
    }

    @Override
    public int getDisplayOrientation() {
        return super.getDisplayOrientation();
    }

    @Override
    protected void releaseFaceBitmap() {
        // Despite its name, releaseAudioResources here recycles faceBitmap.
        releaseAudioResources();
        resetFaceState();
        textureReady = true;

        // Removing before posting keeps at most one pending run of each task. Renderer settings
        // apply after 50 ms and deferredRunnable after 300 ms.
        messageHandler.removeCallbacks(settingsRunnable);
        messageHandler.postDelayed(settingsRunnable, 50);
        messageHandler.removeCallbacks(deferredRunnable);
        messageHandler.postDelayed(deferredRunnable, 300);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The superclass sees every message first; this override then reports code 1 as handled
        // and all others as not handled.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void prepareAudio() {
        // Cancels a queued orientation recheck; scheduleOrientationTask creates a new one the next
        // time it is called.
        if (orientationTask != null) {
            messageHandler.removeCallbacks(orientationTask);
            orientationTask = null;
        }
    }

    @Override
    public boolean isBeautifyEnabled() {

        return RecorderHolder.getInstance().isBeautifyEnabled();
    }

    @Override
    public Map<String, String> startAudioRecord() {

        return RecorderHolder.getInstance().getExtraParams();
    }

    @Override
    public String[] listFilterAssets() throws IOException {
        return getResources().getAssets().list("filter");
    }

    @Override
    public IRecorderTextureCallBack getTextureCallback() {
        return RecorderHolder.getInstance().getTextureCallback();
    }

    public IRecorderPreivewCallBack getPreviewCallback() {
        return RecorderHolder.getInstance().getPreviewCallback();
    }

    @Override
    public boolean isCaptureReady() {
        // True only when callbacks are enabled and both a texture callback and a preview callback
        // are registered.
        return RecorderHolder.getInstance().callbackEnabled && getTextureCallback() != null
                && getPreviewCallback() != null;
    }

    @Override
    public Object getRendererHandle() {

        return frameRecorder.handle;
    }

    public void setFilterPath(String filterDir) {
        this.outputPath = filterDir;
        // Stores the directory as outputPath, passes it to the renderer and then selects filter
        // 256. setFilterFileTransition also uses 256 for a file-based source filter.
        renderer.setFilterPath(filterDir);

        setFilter("256");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view's own configChangeRunnable runs 50 ms after the change.
        postDelayed(configChangeRunnable, 50);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // recordingPaused is still set here only after a camera switch or restart, so this branch
        // runs on the first frame of the new preview. It stops dropping frames and ends the switch
        // guard.
        if (recordingPaused) {

            renderer.setDiscardFrames(false);

            recordingPaused = false;
        }
        // Each frame asks for one render.
        previewView.requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are forwarded only while callbacks are enabled and a preview callback exists.
        // Otherwise the buffer is not queued again here, and with setPreviewCallbackWithBuffer the
        // camera delivers no further buffered frames until a buffer is added.
        if (cameraDevice != null && RecorderHolder.getInstance().callbackEnabled) {
            if (RecorderHolder.getInstance().getPreviewCallback() != null) {
                PreviewSizeHolder.CameraParams param = getCameraParams();

                // A null frame, or one whose length does not match the current buffer (as after a
                // size change), is reported as null with size 0 x 0.
                if (data == null || data.length != previewBuffer.length) {

                    RecorderHolder.getInstance().getPreviewCallback().onPreviewFrame(null, 0, 0);
                } else
                    RecorderHolder.getInstance().getPreviewCallback()
                            .onPreviewFrame(data, param.getPreviewWidth(), param.getPreviewHeight());

                // Returns the same buffer to the camera so the next frame can be written into it.
                cameraDevice.addCallbackBuffer(previewBuffer);
            }
        }
    }

    @Override
    public boolean isRestartPending() {
        return restartPending;
    }

    @Override
    public int getZoomValue() {
        return RecorderHolder.getInstance().getZoom();
    }

    @Override
    public float getZoomRatio() {
        return RecorderHolder.getInstance().getZoomRatio();
    }

    @Override
    protected boolean shouldUseLowPreview() {
        return lowPreview;
    }

    @Override
    protected void captureScreenShot() {
        // Runs only when audio is enabled and the view is mirrored. The thread is created now, but
        // the capture itself waits for onDrawFrame after the 300 ms flag.
        if (isAudioEnabled() && isMirrored()) {
            screenShotThread = new ScreenShotThread(new ScreenShotThread.ShotCallback() {

                @Override
                public void onShot(Bitmap bitmap) {
                    // Status stays -1 with a null description when no bitmap arrives; a saved shot
                    // reports 1 and its path.
                    int status = -1;
                    String desc = null;
                    if (bitmap != null) {

                        // The bitmap is corrected for camera facing, display rotation, renderer
                        // mirroring and crop mode. The original is recycled only when the
                        // transform returned a different bitmap.
                        Bitmap fixedB = BitmapUtils.transform(bitmap, isFrontCamera(),
                                cameraRotation, mirrored, captureOptions.cropMode);
                        if (bitmap != fixedB) {
                            bitmap.recycle();
                        }
                        bitmap = fixedB;
                        BitmapUtils.save(bitmap, screenShotThread.getFormat(),
                                screenShotThread.getPath(), captureOptions);
                        desc = screenShotThread.getPath();
                        status = 1;
                    }
                    // The result broadcast is sent once per request; clearing notifyResult stops
                    // later shots from broadcasting unless a caller sets it again.
                    if (captureOptions.notifyResult) {
                        getContext().sendBroadcast(
                                BroadcastUtil.createResultIntent(status, desc));
                        captureOptions.notifyResult = false;
                    }
                    // Quality returns to 80 after every shot, whatever a caller set for this one.
                    captureOptions.quality = 80;
                }
            });
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    captureRequested = true;
                }
            }, 300);
        }
    }

    @Override
    public void release() {
        // The superclass releases first, and then the renderer, filter list and buffer are
        // dropped. Later calls such as setFilter check for a null renderer.
        super.release();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (filterNames != null) {
            filterNames.clear();
            filterNames = null;
        }
        previewBuffer = null;
    }

    @Override
    public void releaseAudioResources() {
        // Recycles the face bitmap only if it is not already recycled, then drops the reference so
        // getBitmap returns null.
        if (faceBitmap != null) {
            if (!faceBitmap.isRecycled())
                faceBitmap.recycle();
            faceBitmap = null;
        }
    }

    @Override
    public float[] getTransformMatrix() {
        return RecorderHolder.getInstance().transformMatrix;
    }

    @Override
    public Bitmap getBitmap() {
        return faceBitmap;
    }

    public void refreshCameraState() {
        // Orientation is updated before the overlay, renderer settings and preview rotation are
        // refreshed from it.
        updateDisplayOrientation();
        refreshOverlay();
        applyRendererSettings();
        updatePreviewRotation();
    }

    @Override
    public List<String> getFilterNames() {

        // Returns a sorted copy, so callers cannot reorder the stored list. For example,
        // ["256","0","4"] becomes ["0","4","256"]. It returns null if no list exists, and a
        // non-numeric name makes parseInt throw.
        if (filterNames != null) {
            List<String> list = new ArrayList<String>();
            list.addAll(filterNames);
            Collections.sort(list, new NumericStringComparator(false));
            return list;
        }
        return null;
    }

    /**
     * Orders numeric strings by their int value instead of by text, so "10" sorts after "2".
     */
    static class NumericStringComparator implements Comparator {
        /** true 表示逆序 */
        private boolean descending;

        NumericStringComparator(boolean descending) {
            this.descending = descending;
        }

        public int compareNumbers(String num1, String num2) {
            // Descending order swaps the operands. For ascending "10" and "2", the result is 10 -
            // 2 = 8, which is positive, so "2" comes first.
            if (descending)
                return Integer.parseInt(num2) - Integer.parseInt(num1);
            else
                return Integer.parseInt(num1) - Integer.parseInt(num2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareNumbers((String) o1, (String) o2);
        }
    }

    public void applyRendererSettings() {
        renderer.applySettings();
    }

    @Override
    public void scheduleOrientationTask() {
        // The runnable is created once and reused, and every call posts another run 300 ms out
        // without removing an earlier one.
        if (orientationTask == null) {
            orientationTask = new Runnable() {
                @Override
                public void run() {
                    recheckOrientation();
                }
            };
        }
        messageHandler.postDelayed(orientationTask, 300);
    }

    @Override
    protected void configureRecorder() {
        // After the superclass reconfigures, the renderer size, orientation and callback buffer
        // are brought in line with the new camera parameters.
        super.configureRecorder();
        PreviewSizeHolder.CameraParams cameraParams = getCameraParams();
        renderer.setCameraSize(cameraParams.getCameraSize());
        refreshCameraState();
        allocatePreviewBuffer();
    }

    @Override
    protected void onConfigChangedDelayed() {

    }

    @Override
    public void stopCameraPreview() {
        // Drops the delayed settings and deferred tasks and runs deferredRunnable next on the main
        // looper.
        messageHandler.removeCallbacks(settingsRunnable);
        messageHandler.removeCallbacks(deferredRunnable);
        messageHandler.post(deferredRunnable);

    }

    @Override
    public void onRendererReleased(GL2Renderer renderer) {
        // Cancels a pending restart so it cannot start a preview on a released renderer.
        // releaseResources then runs on the main looper through renderReadyMessage.
        messageHandler.removeCallbacks(restartPreviewTask);
        restartPending = false;
        messageHandler.obtainMessage(renderReadyMessage).sendToTarget();
        frameRecorder.uninitializeTransmit();
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        if (path.startsWith("filter")) {
            return getResources().getAssets().open(path);
        } else if (path.startsWith("asset://")) {
            String assertPath = path.startsWith("asset:///") ? path.replace("asset:///", "")
                    : path.replace("asset://", "");
            return getResources().getAssets().open(assertPath);
        } else {
            return new FileInputStream(path);
        }
    }

    @Override
    public void startRenderer() {
        if (renderer != null) {
            renderer.start();
        }
    }

    @Override
    public List<String> addFilter(int id, boolean reset) {
        // Creates and seeds the list when none exists, or clears and reseeds it on reset, then
        // appends id. For example, addFilter(7, true) leaves ["0","1","2","3","4","7"]. The stored
        // list itself is returned.
        ArrayList<String> names = this.filterNames;
        if (names == null) {
            this.filterNames = new ArrayList<String>();
            initFilterNames();
        } else if (reset) {
            names.clear();
            initFilterNames();
        }
        this.filterNames.add(String.valueOf(id));
        return this.filterNames;
    }

    @Override
    public void setFilter(String filter) {
        // Null or empty names are ignored and leave the current filter in place.
        if (!TextUtils.isEmpty(filter)) {
            int id = 0;
            try {
                id = Integer.parseInt(filter);
            } catch (Exception e) {
                // not a number: keep filter 0
            }
            // with beautify on and no preview callback, filter 65538 is applied too
            int[] filters = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                    ? new int[]{id, 65538} : new int[]{id};
            // Reads the field once so the null check and the call use the same renderer.
            GL2Renderer current = this.renderer;
            if (current != null) {
                current.setFilter(filters);
            }
        }
    }

    public void setFilterTransition(int fromId, int toId, double progress) {
        // A negative id on either side ignores the whole transition.
        if (fromId >= 0 && toId >= 0) {
            int[] fromFilters = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                    ? new int[]{fromId, 65538} : new int[]{fromId};
            int[] toFilters = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                    ? new int[]{toId, 65538} : new int[]{toId};
            GL2Renderer current = this.renderer;
            if (current != null) {
                current.setFilterTransition(fromFilters, toFilters, progress);
            }
        }
    }

    public void setFilterFileTransition(String fromPath, String toPath, double progress) {
        // The source uses id 256 when fromPath names an existing file, and 0 otherwise.
        int fromId;
        if (!TextUtils.isEmpty(fromPath) && FileUtils.isExist(fromPath)) {
            fromId = 256;
        } else {
            fromId = 0;
        }
        int[] fromFilters = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                ? new int[]{fromId, 65538} : new int[]{fromId};
        // The target uses id 257 when toPath exists, and 0 otherwise; both paths are passed to the
        // renderer unchanged.
        int toId = 257;
        if (TextUtils.isEmpty(toPath) || !FileUtils.isExist(toPath)) {
            toId = 0;
        }
        int[] toFilters = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                ? new int[]{toId, 65538} : new int[]{toId};
        GL2Renderer current = this.renderer;
        if (current != null) {
            current.setFilterFileTransition(fromPath, fromFilters, toPath, toFilters, progress);
        }
    }

    @Override
    public void onRenderModeChanged(GL2Renderer renderer, int mode) {
        // The renderer chooses between continuous and on-demand drawing, and the GL view follows
        // it.
        previewView.setRenderMode(mode);
    }

    /**
     * Runs on the view queue 100 ms after the texture is created, and opens the camera only if
     * recordRequested is still set. releaseResources clears that flag, which cancels the open.
     */
    private class CameraTextureStarter implements Runnable {
        SurfaceTexture texture;

        public CameraTextureStarter(SurfaceTexture texture) {
            this.texture = texture;
        }

        @Override
        public void run() {
            if (recordRequested) {
                openCamera();
                if (cameraDevice != null) {
                    // 相机已打开
                    texture.setOnFrameAvailableListener(CameraPreviewView.this);
                    try {
                        allocatePreviewBuffer();
                        cameraDevice.addCallbackBuffer(previewBuffer);
                        cameraDevice.setPreviewCallbackWithBuffer(CameraPreviewView.this);

                        cameraDevice.setPreviewTexture(texture);
                        int rotation = getDisplayOrientation();
                        cameraRotation = rotation;
                        cameraDevice.setDisplayOrientation(rotation);
                        cameraDevice.startPreview();

                        previewRunning = true;
                        mainHandler.post(faceDetectRunnable);
                        RecorderHolder.getInstance().onInfo(1, "打开预览成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(RecorderHolder.getInstance().logTag, "onSetCameraTexture->-2-msg:->"
                                + e.getMessage()
                                + "------viewPrepared:"
                                + recordRequested);
                        // The error is reported only while a preview is still requested, and
                        // release() tears down the view in either case.
                        if (recordRequested) {
                            RecorderStateException inform = new RecorderStateException(-2,
                                    e.getMessage());
                            RecorderHolder.getInstance()
                                    .onError(getContext(),
                                            0,
                                            inform);
                        }
                        release();
                    }

                }
            }
            // Cleared so restartPreviewLater does not try to remove a runnable that has already
            // run.
            textureStarter = null;
        }
    };

    private CameraTextureStarter textureStarter;

    @SuppressLint("NewApi")
    @Override
    public void onSurfaceTextureCreated(GL2Renderer renderer, final SurfaceTexture surfaceTexture,
                           EGLContext glContext, int texName) {

        // Marks a preview as requested and prepares the recorder: no texture id yet, hardware
        // encoding taken from the config, and the renderer's GL context shared for encoding.
        recordRequested = true;
        frameRecorder.setTextureId(-1);
        frameRecorder.configure(RecorderHolder.getInstance().getConfig()
                .isEnableHW());
        frameRecorder.setSharedContext(glContext);
        postDelayed(textureStarter = new CameraTextureStarter(surfaceTexture), 100);
    }

    @Override
    public void
    onDrawFrame(GL2Renderer renderer, EGLContext glContext, SurfaceTexture surfaceTexture, FrameData input) {

        // Frames are encoded only while the recorder is initialized and recording. A zero
        // SurfaceTexture timestamp is replaced by System.nanoTime().
        if (frameRecorder.isInitialized()) {
            if (frameRecorder.isRecording()) {
                long timestamp = surfaceTexture.getTimestamp();
                if (timestamp == 0)
                    timestamp = System.nanoTime();
                frameRecorder.encodeFrame(timestamp, input);
            }
        }
        if (captureRequested) {
            // The flag is cleared before checking the camera, so a request made while no camera is
            // open is dropped rather than retried.
            captureRequested = false;
            if (cameraDevice != null) {
                mirrored = this.renderer.mirrored;
                if (screenShotThread != null) {
                    screenShotThread.capture(glContext, this.renderer.surfaceWidth,
                            this.renderer.surfaceHeight, captureOptions.format, captureOptions.quality,
                            input);
                }
            }
        }

    }

    ;

    @Override
    public void restartCameraPreview() {
        // Does nothing during a camera switch, another restart, recording or recorder preparation.
        if (recordingPaused || frameRecorder.isRecording()
                || frameRecorder.isPreparing()) {
            return;
        }
        // These flags are set even with no camera open. In that case restartIfPending still runs
        // restartPreviewTask, which then only reallocates and resets flags.
        pendingRestart = true;
        recordingPaused = true;
        try {
            if (cameraDevice != null) {
                restartPending = true;
                cameraDevice.stopPreview();
                onPreviewStopped();
                previewRunning = false;
                configureRecorder();
                refreshCameraState();
                messageHandler.removeCallbacks(restartPreviewTask);
                // The restart runs 500 ms later unless restartIfPending runs it sooner.
                messageHandler.postDelayed(restartPreviewTask, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setRendererOrientation(boolean force) {
        if (renderer != null) {
            // Re-applies the renderer's current filter id, adding 65538 under the same beautify
            // condition as setFilter; force is not read.
            int[] selection = RecorderHolder.getInstance().isBeautifyEnabled() && !RecorderHolder.getInstance().callbackEnabled
                    ? new int[]{renderer.getFilter(), 65538} : new int[]{renderer.getFilter()};
            renderer.setFilter(selection);
        }
    }
}
