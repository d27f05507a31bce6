package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Face;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.recorder.api.AudioFilter;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.AudioConfig2;
import com.alvaza.recorder.CameraParams;
import com.alvaza.recorder.utils.CameraHelper;
import com.alvaza.recorder.utils.FocusHelper;
import com.alvaza.recorder.utils.LogWriter;
import com.alvaza.recorder.utils.PathUtils;

import java.io.IOException;
import java.util.List;

/**
 * Also serves as the Handler.Callback of recorderCallbackHandler, so messages the Recorder sends
 * to that handler arrive in handleMessage in this class.
 */
abstract class CameraCoderBaseView extends FrameLayout implements Handler.Callback {
    private static final String TAG = "CameraCoderBaseView";
    /**
     * Set to true once audioHandler has started the recorder, and cleared again by stopRecording.
     */
    protected boolean recordReady;
    protected final Recorder recorder;
    protected Camera camera;
    protected ICameraZoomHandler zoomHandler;
    protected boolean previewStarted;
    protected int cameraId;
    View osdView;
    protected OSDBuilder osdBuilder;
    protected boolean recordingPaused;
    private OsdUpdater osdUpdater;
    private FaceDetectionTask faceDetectTask;
    /**
     * Kept so that setCameraParameters can apply it again after the camera is reopened; it is
     * applied only when the camera lists the effect as supported.
     */
    private String colorEffect = "none";
    private boolean flashOn;
    private AudioRecordThread audioThread;
    private RotationListener orientationListener;
    protected String outputPath = "";
    protected int userRotation = 0;
    private Handler recorderCallbackHandler;
    /**
     * Fallback preview size chosen in the constructor: 1280x720 for CameraPreviewView instances
     * and 640x480 for any other subclass. preparePreview uses it when the configured size cannot
     * be set.
     */
    private int[] defaultSize = null;
    protected boolean audioEnabled = true;
    /**
     * Gates the start path. startRecord and startRecordInternal start audio and the recorder only
     * while this is true, and OsdUpdater captures and reschedules itself only while it is true.
     */
    protected boolean recordRequested = false;

    protected int cameraRotation = 90;
    protected FaceMessageHandler mainHandler = null;
    private boolean isPreviewView = true;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructed this view. The audio thread posts here, which moves recorder start and failure
     * handling off the capture thread.
     */
    private Handler audioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_RECORD:
                    try {
                        recorder.start();
                        // Clearing startPending stops restartOsd from trying to start the
                        // recording a second time.
                        startPending = false;
                        recordReady = true;
                    } catch (RecorderStateException e) {
                        e.printStackTrace();
                        Log.e(TAG, "startRecord", e);
                        RecorderHolder.getInstance().notifyError(e);
                    }
                    break;
                case MSG_AUDIO_FAILED:
                    // Puts the recorder back into deferred stop with external audio switched off
                    // before requesting the stop. It then shuts the capture thread down and
                    // reports error -3 to the holder.
                    recorder.setDeferredStop(true);
                    recorder.setExternalAudio(false);
                    recorder.requestStop(true);
                    if (audioThread != null)
                        audioThread.stopThread();
                    audioThread = null;
                    RecorderHolder.getInstance().notifyError(
                            new RecorderStateException(-3,
                                    "Audio recorder start failed!"));
                    break;
            }
        }
    };
    private final int MSG_START_RECORD = 100;
    private final int MSG_AUDIO_FAILED = 101;
    /**
     * Lays out the overlay again, then pushes the current preview rotation to RotationUtils.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshOverlay();
            updatePreviewRotation();
        }
    };
    protected CaptureOptions captureOptions = new CaptureOptions();
    private boolean orientationListening = false;
    private boolean autoFocusEnabled = false;
    private boolean autoFocusRecording = false;
    /**
     * Called by OrientationManager when the device moves. While recording it asks for autofocus
     * only if autoFocusRecording is set; at other times it asks only if autoFocusEnabled is set.
     */
    private OrientationManager.OrientationCallback orientationCallback = new OrientationManager.OrientationCallback() {

        @Override
        public void onChanged() {
            if (RecorderHolder.getInstance().isRecording()) {
                if (autoFocusRecording) RecorderHolder.getInstance().requestAutoFocus();
            } else if (autoFocusEnabled)
                RecorderHolder.getInstance().requestAutoFocus();

        }
    };
    protected Bitmap faceBitmap = null;
    /**
     * Posts the prepared notification to the holder when run, which is the same call
     * preparePreview makes directly at its end.
     */
    protected Runnable readyRunnable = new Runnable() {
        @Override
        public void run() {
            RecorderHolder.getInstance().notifyPrepared();
        }
    };
    /**
     * Starts face detection when posted to mainHandler. releaseCamera removes it, so a pending
     * start cannot run after the camera is gone.
     */
    Runnable faceDetectRunnable = new Runnable() {

        @Override
        public void run() {
            startFaceDetection();
        }
    };
    protected boolean faceDetectStarted = false;

    private CameraParams cameraParams;
    private boolean faceDetectRunning = false;
    private boolean audioMuted = false;
    /**
     * True from a successful startRecord until audioHandler has started the recorder. While it is
     * set, restartOsd retries startRecordInternal.
     */
    private boolean startPending = false;
    int viewState = 0;

    /**
     * Sets up everything that does not need an open camera: the orientation sources, the autofocus
     * flags, the fallback preview size, the recorder with its callback handler, the face listener
     * and the initial camera choice.
     */
    public CameraCoderBaseView(Context context) {
        super(context);
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        bringToFront();
        this.isPreviewView = this instanceof CameraPreviewView;

        // The sensor listener is created only when the holder enables orientation. Window
        // visibility enables and disables it, and onPause discards it; nothing shown here creates
        // it again after that.
        if (RecorderHolder.getInstance().orientationEnabled)
            orientationListener = new RotationListener(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL);
        autoFocusEnabled = RecorderHolder.getInstance().getConfig().isEnableAutoFocus();
        autoFocusRecording = RecorderHolder.getInstance().getConfig()
                .isEnableAutoFocusRecording();
        // OrientationManager is used only when at least one autofocus mode is on, because its
        // callback exists only to trigger autofocus.
        orientationListening = autoFocusEnabled || autoFocusRecording;

        startPending = false;
        mainHandler = new FaceMessageHandler();
        // 默认预览宽高
        if (isPreviewView)
            defaultSize = new int[]{1280, 720};
        else
            defaultSize = new int[]{640, 480};

        // The recorder sends its callbacks through this handler, which dispatches them to
        // handleMessage in this class.
        recorderCallbackHandler = new Handler(this);
        recorder = new Recorder(context, 0,
                recorderCallbackHandler);
        faceDetectionListener = new FaceDetectionListener(mainHandler);
        // 判断是否有前置摄像头
        if (getCameraCount() > 1) {

            if (RecorderHolder.getInstance().getConfig().isEnableFront())
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            else
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

        } else
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    }

    /**
     * Does nothing unless recordRequested is set. With an audio config and no running thread, it
     * starts microphone capture first and then queues the recorder start; otherwise it only queues
     * the start. The recorder itself is started later by audioHandler, not here.
     */
    private void startRecordInternal() throws RecorderStateException {
        if (recordRequested) {
            if (recorder != null) {
                recorder.setDeferredStop(false);
                recorder.setExternalAudio(true);
            }
            if (RecorderHolder.getInstance().getConfig().getAudioConfig() != null && audioThread == null) {
                try {
                    if (recorder != null)
                        recorder.setExternalAudio(true);
                    audioThread = new AudioRecordThread();
                    AudioConfig2 audioConfig = RecorderHolder.getInstance()
                            .getConfig().getAudioConfig();
                    audioThread.configure(audioConfig);
                    audioThread.startThread();
                    // Removing any queued start first keeps at most one MSG_START_RECORD pending,
                    // even when both startRecord and restartOsd reach this point.
                    audioHandler.removeMessages(MSG_START_RECORD);
                    audioHandler.obtainMessage(MSG_START_RECORD).sendToTarget();
                } catch (Exception e) {
                    recorder.requestStop(true);
                    audioThread = null;
                    if (recorder != null)
                        recorder.setExternalAudio(false);
                    throw new RecorderStateException(
                            -3,
                            "Audio recorder start failed!！", e);
                }
            } else {
                audioHandler.removeMessages(MSG_START_RECORD);
                audioHandler.obtainMessage(MSG_START_RECORD).sendToTarget();
            }
        }
    }

    /**
     * Returns 0 when no camera is open, so together with getMinExposure a caller sees the empty
     * range 0..0.
     */
    int getMaxExposure() {
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            if (parameters != null)
                return parameters.getMaxExposureCompensation();
        }
        return 0;
    }

    public boolean isRecording() {
        return recorder == null ? false : recorder.isRecording();
    }

    /**
     * Returns -1 when there is no recorder, -2 when it is not recording and -3 when it is already
     * paused. In every other case it pauses the recorder and returns what recorder.pause()
     * returned.
     */
    public int getRecordingStatus() {
        if (recorder == null)
            return -1;
        if (!recorder.isRecording())
            return -2;
        if (recorder.isPaused())
            return -3;
        return recorder.pause();
    }

    /**
     * Mirror of getRecordingStatus: -1 with no recorder, -2 when not recording, -3 when not
     * paused. Otherwise it resumes the recorder and returns what recorder.resume() returned.
     */
    public int getRecordedTime() {
        if (recorder == null)
            return -1;
        if (!recorder.isRecording())
            return -2;
        if (!recorder.isPaused())
            return -3;
        return recorder.resume();
    }

    /**
     * Tears down in a fixed order. It first drops the queued face start, then stops detection,
     * then detaches both preview callbacks so no frame arrives after release, then stops the
     * preview only if it was started, and finally releases and nulls the camera.
     */
    public void releaseCamera() {
        if (mainHandler != null)
            mainHandler.removeCallbacks(faceDetectRunnable);
        if (camera != null) {
            stopFaceDetection();
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            if (previewStarted) {
                camera.stopPreview();
                previewStarted = false;
            }
            camera.release();
            camera = null;
        }
        faceDetectRunning = false;
    }

    private boolean osdVisible = false;

    /**
     * Rebuilds the overlay from scratch. A builder from getOSDBuilder is owned by this view and is
     * cleaned up later by clearOsd; otherwise the holder's default builder is borrowed. A new
     * OsdUpdater is made the builder's refresh task.
     */
    void setupOsd() {
        clearOsd();
        osdBuilder = RecorderHolder.getInstance().getOSDBuilder(getContext());
        if (osdBuilder != null)
            osdOwned = true;
        if (osdBuilder == null) {
            osdOwned = false;
            osdBuilder = RecorderHolder.getInstance().getDefaultOSDBuilder();
        }
        if (osdBuilder != null) {
            osdBuilder.setPreviewMode(isPreviewView);
            osdView = osdBuilder.createView(this, isRotated90(),
                    userRotation);
            osdUpdater = new OsdUpdater();
            osdBuilder.setRefreshTask(osdUpdater);
        }
    }

    public boolean isRecordPaused() {
        if (recorder == null)
            return false;
        return recorder.isPaused();
    }

    /**
     * Adds the user rotation to the camera display orientation and wraps at 360, for example 90 +
     * 270 = 360, which gives 0.
     */
    public int getDisplayRotation() {
        return (userRotation + getDisplayOrientation()) % 360;
    }

    /**
     * 是否在准备状态，包含已经开始录制。
     *
     * @return 返回 true 在准备状态, 否则返回 {@code false}
     */
    public boolean isPreparing() {
        if (audioThread != null)
            return audioThread.isRecording();
        return recorder == null ? false : recorder.isStarted();
    }

    /**
     * When CoreUtils.hasFroyo() is true it asks Camera.getNumberOfCameras(); otherwise it assumes
     * one camera, which keeps the constructor on the back camera.
     */
    @TargetApi(9)
    public int getCameraCount() {
        if (CoreUtils.hasFroyo()) {
            return Camera.getNumberOfCameras();
        } else {
            return 1;
        }
    }

    /**
     * Loads the CameraParams from the holder config on first use and caches them. Setting
     * cameraParams to null, as openCamera, onPause and clearCameraParams do, forces a fresh load
     * on the next call.
     */
    protected CameraParams getCameraParams() {
        if (cameraParams == null) {
            cameraParams = RecorderHolder.getInstance().getConfig().getCameraParams();
        }
        return cameraParams;
    }

    protected abstract void startPreview();

    protected abstract void setBeautify(boolean use);

    protected abstract boolean isCameraPrepared();

    protected abstract RecorderHolder.Options getHolderOptions();

    /**
     * A start that startRecord left pending is retried here before the overlay is rebuilt. A
     * failure is only printed, and the overlay is rebuilt regardless.
     */
    public void restartOsd() {
        if (startPending) {
            try {
                startRecordInternal();
            } catch (RecorderStateException e) {
                e.printStackTrace();
            }
        }
        setupOsd();
    }

    /**
     * Resets osdOwned to true once no builder is held, then clears the recorder overlay with a
     * null bitmap and -1 coordinates.
     */
    void clearOsd() {
        // The builder's view is removed in both cases. Only an owned builder is also cleaned up
        // and dropped; the holder's default builder stays referenced.
        if (osdBuilder != null) {
            osdBuilder.removeView(osdView, this, osdUpdater);
            if (osdOwned) {
                osdView = null;
                osdBuilder.cleanUp();
                osdBuilder = null;
            }
        }
        if (osdBuilder == null)
            osdOwned = true;
        if (recorder != null)
            recorder.updateOSD(null, -1.f, -1.f, -1.f, -1.f);
    }

    /**
     * True when osdBuilder came from getOSDBuilder and this view must clean it up; false while the
     * holder's default builder is in use.
     */
    private boolean osdOwned = true;

    /**
     * Returns false when no camera is open or when any step throws; a throw is written to
     * LogWriter. Flash, color effect, zoom and exposure come from state stored earlier, so calling
     * this after a reopen applies the user's choices again.
     */
    @SuppressLint("NewApi")
    protected boolean setCameraParameters() {
        if (camera == null) {
            LogUtil.i(TAG, "The Camera is closed the time!");
            return false;
        }
        try {
            // All settings go into one Parameters object, which is committed by the single
            // setParameters call at the end; an exception before that point skips the commit.
            Parameters parameters = camera.getParameters();
            parameters.set("max-num-detected-faces-hw", 2);
            CameraHelper.setPreviewFps(parameters, 30000);
            parameters.setRecordingHint(RecorderHolder.getInstance().getConfig()
                    .isEnableRecordingHint());

            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus is preferred because doFocus uses plain autoFocus only in that mode.
            // Continuous video is the fallback, and if neither is listed the current mode stays as
            // it is.
            if (CameraHelper.isSupported(Parameters.FOCUS_MODE_AUTO,
                    focusModes))
                parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            else if (CameraHelper.isSupported(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, focusModes)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);

            // Spot metering uses the vendor keys shown and is set only when the camera's
            // auto-exposure-values string contains spot-metering.
            if (isSpotMeteringEnabled()) {
                String exposureMode = parameters.get("auto-exposure-values");
                if (exposureMode != null
                        && exposureMode.indexOf("spot-metering") >= 0)
                    parameters.set("auto-exposure", "spot-metering");
            }
            // Restores the zoom level held by the zoom handler, so a reopened camera keeps the
            // previous zoom.
            if (parameters.isZoomSupported() && zoomHandler != null)
                parameters.setZoom(zoomHandler.getZoomValue());

            List<String> colorEffects = parameters.getSupportedColorEffects();
            if (CameraHelper.isSupported(colorEffect,
                    colorEffects))
                parameters.setColorEffect(colorEffect);

            // Applies the flag stored by setFlashOn: torch when it is on, off otherwise.
            parameters.setFlashMode(flashOn ? Parameters.FLASH_MODE_TORCH
                    : Parameters.FLASH_MODE_OFF);

            parameters.set("max-num-detected-faces-hw", 2);
            if (RecorderHolder.getInstance().getConfig()
                    .isToggleVideoStabilization()
                    && parameters.isVideoStabilizationSupported())
                parameters.setVideoStabilization(true);

            CameraHelper.setExposureCompensation(
                    camera,
                    RecorderHolder.getInstance().getConfig()
                            .getExposureCompensation());

            camera.setParameters(parameters);

            return true;

        } catch (Exception e) {
            LogWriter.writeLog("setCameraParameters->" + e.getMessage()
                    + "..");
        }
        return false;
    }

    /**
     * Delegates to CameraHelper with this view's context and cameraId; getDisplayRotation and
     * updatePreviewRotation both build on this value.
     */
    public int getDisplayOrientation() {
        return CameraHelper.getDisplayOrientation(
                getContext(), cameraId);
    }

    /**
     * Returns the path that setOutputPath stored in captureOptions.
     */
    public String getOutputPath() {
        synchronized (this) {
            return captureOptions.outputPath;
        }
    }

    int getMinExposure() {
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            if (parameters != null)
                return parameters.getMinExposureCompensation();
        }
        return 0;
    }

    public boolean isMirrored() {
        return captureOptions.mirrored;
    }

    public boolean isAudioEnabled() {
        return captureOptions.audioEnabled;
    }

    public boolean isPaused() {
        return captureOptions.isPaused();
    }

    protected boolean isAudioMuted() {
        return audioMuted;
    }

    /**
     * Hands the holder's media players to the recorder, but only when both the players and the
     * recorder exist.
     */
    public void bindPlayers() {
        ExtMediaPlayer[] mediaPlayers = RecorderHolder.getInstance()
                .getMediaPlayers();
        if (mediaPlayers != null && recorder != null) {
            recorder.onBind(mediaPlayers);
        }
    }

    /**
     * Only message 1 is handled: if the recorder is no longer recording, the external audio thread
     * is stopped and dropped. Returning true consumes the message; any other message returns
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!recorder.isRecording()) {

                    if (audioThread != null) {
                        audioThread.stopThread();
                        audioThread = null;
                    }
                }
                return true;
        }
        return false;
    }


    /**
     * Forces getCameraParams to reload from the config on its next call.
     */
    void clearCameraParams() {
        cameraParams = null;
    }

    /**
     * Calls camera.stopFaceDetection only when detection was both running and started. In every
     * case it clears the running flag, releases the face bitmap and resets RotationUtils, then
     * returns true.
     */
    protected boolean stopFaceDetection() {
        if (camera != null && faceDetectRunning) {
            if (faceDetectStarted) {
                try {
                    camera.stopFaceDetection();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                camera.setFaceDetectionListener(null);
            }
        }
        faceDetectRunning = false;
        releaseFaceBitmap();
        resetRotation();
        return true;
    }

    /**
     * When the display orientation is 90 or 270 the preview width and height are swapped before
     * being passed. For example, a 1280x720 preview is passed as 720 by 1280.
     */
    public void updatePreviewRotation() {
        CameraParams params = getCameraParams();
        if (getDisplayOrientation() % 180 != 0)
            RotationUtils.setPreviewRotation(
                    getContext(), cameraId, getDisplayRotation(),
                    params.getPreviewHeight(), params.getPreviewWidth());
        else
            RotationUtils.setPreviewRotation(
                    getContext(), cameraId, getDisplayRotation(),
                    params.getPreviewWidth(), params.getPreviewHeight());
    }

    /**
     * Updates the rotation first, then starts detection at most once, guarded by
     * faceDetectRunning. A new FaceDetectionTask is created for FaceMessageHandler to feed, and
     * any failure clears both flags.
     */
    public boolean startFaceDetection() {

        try {
            if (camera != null) {
                updatePreviewRotation();

                if (!faceDetectRunning) {
                    try {
                        camera.setFaceDetectionListener(faceDetectionListener);
                        camera.startFaceDetection();
                        faceDetectRunning = true;
                        faceDetectStarted = true;
                        faceDetectTask = new FaceDetectionTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                        faceDetectRunning = false;
                        faceDetectStarted = false;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            faceDetectRunning = false;
            faceDetectStarted = false;
        }
        return faceDetectStarted;
    }

    public void resetRotation() {
        RotationUtils.reset();
    }

    /**
     * Spot metering is tied to the front camera: it is enabled exactly when the cached params mark
     * the camera as front facing.
     */
    public boolean isSpotMeteringEnabled() {
        cameraParams = getCameraParams();
        return cameraParams.isFrontCamera();
    }

    /**
     * True when the combined rotation is 90 or 270; for example userRotation 0 with display
     * orientation 90 gives true.
     */
    public boolean isRotated90() {
        return getDisplayRotation() % 180 != 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops and unhooks OrientationManager and disables the sensor listener when the view leaves
     * the window; onWindowVisibilityChanged turns them back on.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (orientationListening) {
            OrientationManager.getInstance(this.getContext())
                    .stop();
            OrientationManager.getInstance(this.getContext())
                    .setCallback((OrientationManager.OrientationCallback) null);
        }
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }

    }

    /**
     * Ties the orientation sources to visibility. On show, the callback is installed before start;
     * on hide, it is cleared before stop, so no callback arrives while the view is hidden.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {

            if (this.orientationListener != null) {
                this.orientationListener.enable();
            }
            if (orientationListening) {
                OrientationManager.getInstance(this.getContext())
                        .setCallback(orientationCallback);
                OrientationManager.getInstance(this.getContext()).start();
            }
        } else {
            if (this.orientationListener != null) {
                this.orientationListener.disable();
            }
            if (orientationListening) {
                OrientationManager.getInstance(this.getContext())
                        .setCallback((OrientationManager.OrientationCallback) null);
                OrientationManager.getInstance(this.getContext()).stop();
            }
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Returns the current exposure compensation, or 0 when no camera is open.
     */
    int getExposure() {
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            if (parameters != null)
                return parameters.getExposureCompensation();
        }
        return 0;
    }

    /**
     * Stops the audio thread before pausing the recorder, so no PCM is pushed into a recorder that
     * is going down. It then releases subclass resources, cancels the face task, removes child
     * views, drops the cached params and the OSD, and releases the orientation sources.
     */
    public void onPause() {

        if (audioThread != null) {
            audioThread.stopThread();
            audioThread = null;
        }

        if (recorder != null)
            recorder.onPause();
        releaseResources();
        if (faceDetectTask != null && mainHandler != null) {
            mainHandler.removeCallbacks(faceDetectTask);
            faceDetectTask = null;
        }

        removeAllViews();
        cameraParams = null;
        clearOsd();
        OrientationManager.getInstance(getContext()).release();

        // Once set to null, the sensor listener stays gone for this view, because only the
        // constructor creates it.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        LogUtil.i("onPause", this.toString());
    }

    /**
     * Capture settings shared with subclasses. Only paused is read and written under the object's
     * own lock; the other fields are plain public fields.
     */
    protected static class CaptureOptions {
        public String outputPath;
        public int captureWidth = 0;
        public int posY = 0;
        public int quality = 80;
        public int rotation = 0;
        public boolean lowPreview = false;
        public boolean audioEnabled;
        public boolean mirrored;
        private boolean paused = false;

        public void setPaused(boolean paused) {
            synchronized (this) {
                this.paused = paused;
            }
        }

        public boolean isPaused() {
            synchronized (this) {
                return this.paused;
            }
        }
    }

    /**
     * Chooses the preview size and records it in the cached CameraParams so the recorder can copy
     * it. If the first attempt throws, it tries again from this view's defaultSize. It then sets
     * the front-camera flag, applies beautify and tells the holder the camera is prepared.
     */
    protected void preparePreview() {
        final CameraParams localCameraParams = getCameraParams();
        final int[] defaultSize = this.defaultSize;
        final int defaultWidth = defaultSize[0];
        final int defaultHeight = defaultSize[1];
        try {
            Parameters parameters = camera.getParameters();
            parameters.setRecordingHint(RecorderHolder.getInstance().getConfig()
                    .isEnableRecordingHint());

            boolean isLowPreview = RecorderHolder.getInstance().getConfig()
                    .isEnableLowPreview()
                    || RecorderHolder.getInstance().isForceLowPreview();

            // Low preview is chosen when either the config or the holder forces it, and uses the
            // 640-wide sizes from findPreviewSize.
            if (isLowPreview) {
                Size previewSize = findPreviewSize(camera,
                        parameters.getSupportedPreviewSizes());

                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width,
                            previewSize.height);
                    localCameraParams.setPreviewSize(previewSize.width,
                            previewSize.height);
                } else {
                    parameters.setPreviewSize(defaultWidth, defaultHeight);
                    localCameraParams.setPreviewSize(defaultWidth, defaultHeight);
                }

            } else {
                // Starts from the configured preview size, passes it to CameraHelper.findBestSize
                // together with the supported list, and then stores the Size's width and height
                // back into the params and the camera.
                Camera.Size orgPreviewSize = camera.new Size(
                        localCameraParams.getPreviewWidth(),
                        localCameraParams.getPreviewHeight());

                CameraHelper.findBestSize(orgPreviewSize,
                        parameters.getSupportedPreviewSizes());
                localCameraParams.setPreviewSize(orgPreviewSize.width,
                        orgPreviewSize.height);
                parameters.setPreviewSize(localCameraParams.getPreviewWidth(),
                        localCameraParams.getPreviewHeight());
            }

            camera.setParameters(parameters);

        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.writeLog(toString()
                    + "preparePreview-"
                    + "Exception" + e.getMessage() + "..");
            LogUtil.e(TAG, "preparePreview->" + e.getMessage()
                    + "..");

            // Fallback attempt: the same choice is repeated with this view's defaultSize (1280x720
            // or 640x480) in place of the configured size. This block is not guarded, so a second
            // exception leaves the method.
            Camera.Size defaultPreviewSize = camera.new Size(
                    defaultWidth, defaultHeight);

            Parameters parameters = camera.getParameters();
            parameters.setRecordingHint(RecorderHolder.getInstance().getConfig()
                    .isEnableRecordingHint());
            boolean isLowPreview = RecorderHolder.getInstance().getConfig()
                    .isEnableLowPreview()
                    || RecorderHolder.getInstance().isForceLowPreview();

            if (isLowPreview) {
                Size previewSize = findPreviewSize(camera,
                        parameters.getSupportedPreviewSizes());

                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width,
                            previewSize.height);
                    localCameraParams.setPreviewSize(previewSize.width,
                            previewSize.height);
                } else {
                    CameraHelper.findBestSize(defaultPreviewSize,
                            parameters.getSupportedPreviewSizes());
                    parameters.setPreviewSize(defaultPreviewSize.width,
                            defaultPreviewSize.height);
                    localCameraParams.setPreviewSize(defaultPreviewSize.width,
                            defaultPreviewSize.height);
                }

            } else {
                CameraHelper.findBestSize(defaultPreviewSize,
                                parameters.getSupportedPreviewSizes());
                parameters.setPreviewSize(defaultPreviewSize.width,
                        defaultPreviewSize.height);
                localCameraParams.setPreviewSize(defaultPreviewSize.width,
                        defaultPreviewSize.height);
            }

            camera.setParameters(parameters);
        }

        // The front flag comes from CameraInfo for the open cameraId; isSpotMeteringEnabled and
        // doFocus read it later.
        if (CoreUtils.hasFroyo()) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            localCameraParams.setFrontCamera(info.facing == CameraInfo.CAMERA_FACING_FRONT);
        } else {
            localCameraParams.setFrontCamera(false);
        }

        setBeautify(RecorderHolder.getInstance().getConfig().isEnableBeautify());
        RecorderHolder.getInstance().notifyPrepared();
    }

    protected abstract void releaseResources();

    protected abstract void releaseFaceBitmap();

    protected abstract void prepareAudio();

    protected abstract void initPreview() throws IOException;

    protected abstract boolean shouldUseLowPreview();

    /**
     * Opens the camera selected by cameraId, with the size chosen and the recorder configured
     * before the subclass's initPreview runs. The zoom handler is given the new camera last. Any
     * failure releases the camera and reports camera error -2 to the holder.
     */
    protected void openCamera() {
        try {
            // Dropping the cache makes preparePreview start from the config's values and not from
            // an earlier run's results.
            cameraParams = null;
            if (CoreUtils.hasFroyo())
                camera = Camera.open(cameraId);
            else
                camera = Camera.open();
            configureRecorder();

            initPreview();
            if (zoomHandler != null) {
                zoomHandler.setMainCamera(camera);
                zoomHandler.initializeZoom();
            }
        } catch (Exception e) {
            if (camera != null)
                camera.release();
            camera = null;
            RecorderHolder.getInstance().notifyCameraError(
                    getContext(),
                    0,
                    new RecorderStateException(
                            -2,
                            e.getMessage()));
        }

    }

    /**
     * Returns true even when there is no zoom handler; only an exception from setZoomState gives
     * false.
     */
    protected boolean resetZoom() {
        boolean result = false;
        try {
            if (zoomHandler != null)
                zoomHandler.setZoomState(0);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Stops microphone capture and sets deferred stop before the state check, so both happen even
     * when the method returns false because nothing is recording.
     */
    public boolean stopRecording() {
        if (audioThread != null) {
            audioThread.stopThread();
            audioThread = null;
        }
        recorder.setDeferredStop(true);

        if (!recorder.isRecording()) {
            return false;
        }

        if (camera != null)
            camera.addCallbackBuffer(null);

        recordReady = false;
        return recorder.requestStop(true);
    }

    /**
     * Posted so that getWidth and getHeight are read on the UI thread; the center point then goes
     * to doFocus in center mode with no callback.
     */
    public void focusAtCenter() {
        post(new Runnable() {

            @Override
            public void run() {
                doFocus(true, getWidth() / 2, getHeight() / 2, null);
            }
        });
    }

    /**
     * Preview and parameters are fixed first, and the chosen preview size then becomes the record
     * size.
     */
    protected void configureRecorder() {
        preparePreview();
        setCameraParameters();
        final CameraParams localCameraParams = getCameraParams();
        // Both locals refer to the same cached CameraParams object, so the size, front flag and
        // orientation are copied onto themselves.
        final CameraParams params = getCameraParams();
        params.setRecordSize(
                localCameraParams.getPreviewWidth(),
                localCameraParams.getPreviewHeight(), false);
        params.setFrontCamera(localCameraParams.isFrontCamera());
        // Caps the frame rate at 30: a configured 60 becomes 30, while 25 stays 25.
        params.setFrameRate(Math.min(30, params.getFrameRate()));
        params.setOrientation(localCameraParams.getOrientationMode(), params.getRotationValue());
        recorder.setVideoParams(params);
        recorder.enableHWEncoder(RecorderHolder.getInstance().getConfig()
                .isEnableHW());
        recorder.setAudioConfig(RecorderHolder.getInstance().getConfig().getAudioConfig());
        recorder.setRotation(getDisplayRotation());
    }

    /**
     * Lays out the overlay view for the current rotation and recomputes the OsdUpdater's capture
     * size.
     */
    public void refreshOverlay() {
        if (osdBuilder != null) {
            osdBuilder.updateView(osdView, isRotated90());
        }
        if (osdUpdater != null) {
            osdUpdater.update();
        }
    }

    public void setMirrored(boolean mirrored) {
        captureOptions.mirrored = mirrored;
    }

    public void updateOrientationOsd() {
        if (osdBuilder != null)
            osdBuilder.onOriChange(osdView);
    }

    public void setAudioEnabled(boolean enabled) {
        captureOptions.audioEnabled = enabled;
    }

    /**
     * Stores the value in the shared config, so setCameraParameters applies it again after a
     * reopen. Nothing is changed while no camera is open.
     */
    boolean setExposure(int value) {
        if (camera != null) {
            RecorderHolder.getInstance().getConfig().setExposureCompensation(value);
            CameraHelper.setExposureCompensation(camera, value);
        }
        return false;
    }

    public void setMixAudioEnabled(boolean enabled) {
        if (recorder != null)
            recorder.enableMixAudio(enabled);
    }

    public void setZoomHandler(ICameraZoomHandler handler) {
        zoomHandler = handler;
    }

    /**
     * Keeps the flag for isAudioMuted and forwards it to the recorder; setRecorderMuted forwards
     * without touching the flag.
     */
    public void setAudioMuted(boolean muted) {
        this.audioMuted = muted;
        recorder.setAudioMute(muted);
    }

    /**
     * Returns 640x360 when the camera supports it, otherwise 640x480.
     */
    static Size findPreviewSize(Camera camera, List<Size> sizes) {
        int count = sizes.size();
        // Builds the 640x480 result first. On the first 640-wide entry with height 360, it
        // rewrites only the height and returns that object.
        Size result = camera.new Size(640, 480);
        for (int i = 0; i < count; i++) {
            Size size = sizes.get(i);
            if (size.width == 640) {
                int height = size.height;
                if (height == 360) {
                    result.height = height;
                    return result;
                }
            }
        }
        return result;
    }

    public void setRecorderMuted(boolean mute) {
        recorder.setAudioMute(mute);
    }

    /**
     * True only when a recorder exists and setAudioNsLevel returns a non-negative value.
     */
    public boolean setNoiseSuppression(int level) {
        return recorder != null && recorder.setAudioNsLevel(level) >= 0;
    }

    /**
     * Forwards the value to the recorder's setMixAudioVolume when a recorder exists.
     */
    public void setAudioSource(int source) {
        if (recorder != null)
            recorder.setMixAudioVolume(source);
    }

    /**
     * Showing rebuilds the overlay through setupOsd; hiding removes it through clearOsd.
     */
    public void setOsdVisible(boolean visible) {
        osdVisible = visible;
        if (osdVisible)
            setupOsd();
        else
            clearOsd();
    }

    /**
     * The flag is stored even with no camera open, so setCameraParameters applies it on the next
     * open. The torch is switched only when the camera lists it, and failures are logged.
     */
    public boolean setFlashOn(boolean on) {
        flashOn = on;
        if (camera == null)
            return true;
        try {
            Parameters parameters = camera.getParameters();
            if (CameraHelper.isSupported(Parameters.FLASH_MODE_TORCH,
                    parameters.getSupportedFlashModes())) {
                parameters
                        .setFlashMode(flashOn ? Parameters.FLASH_MODE_TORCH
                                : Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setFlashMode->" + e.getMessage()
                    + "..");
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Checks run in order: recorder already started, then already recording (both -4), then a live
     * request (power code 1) whose URI is empty or does not start with rtmp (-9), then no network
     * for a live request (-6). Only after all of them pass are the output and rotation set.
     */
    public void startRecord(int powerCode, String uri, String format,
                            double aspectRatio) throws RecorderStateException {
        recorder.findErrorInfo(powerCode);
        if (recorder.isStarted())
            throw new RecorderStateException(-4,
                    "录制准备中..");
        else if (recorder.isRecording())
            throw new RecorderStateException(-4,
                    "录制进行中..");
        else if (powerCode == 1
                && (TextUtils.isEmpty(uri) || !uri.startsWith("rtmp"))) {
            throw new RecorderStateException(
                    -9,
                    "直播地址无效!");
        }
        if (!recordReady) {
            if (!isCameraPrepared())
                recordReady = false;
        }

        if (powerCode == 1) {
            if (CoreUtils.checkNetworkInfo(getContext()) == 0)
                throw new RecorderStateException(
                        -6,
                        "无网络连接!");
        }

        recorder.setOutput(uri, format, aspectRatio);
        recorder.setRotation(getDisplayRotation());
        // Marks the start as pending. Without recordRequested nothing more happens here, and
        // restartOsd can retry the start later.
        startPending = true;
        if (recordRequested) {
            startAudioRecord();
            startRecordInternal();
        }
    }

    /**
     * An empty or null path is replaced with a temporary jpg path from PathUtils.
     */
    public void setOutputPath(String path) {
        if (TextUtils.isEmpty(path)) {
            captureOptions.outputPath = PathUtils.getTempFilePath("jpg");
        } else {
            captureOptions.outputPath = path;
        }
    }

    /**
     * Ignored while recording or when the value has not changed; otherwise the new rotation is
     * stored and passed to the overlay builder.
     */
    public void setUserRotation(int rotation) {
        if (!recorder.isRecording() && userRotation != rotation) {
            userRotation = rotation;
            if (osdBuilder != null) {
                osdBuilder.onRotationChanged(rotation, osdView);
            }
        }
    }

    /**
     * Stores the effect so that setCameraParameters applies it after a reopen. Parameters are
     * committed even when the effect is not supported, and in that case they are unchanged.
     */
    public void setColorEffect(String effect) {
        colorEffect = effect;
        if (camera != null) {
            try {
                Parameters parameters = camera.getParameters();
                List<String> colorEffects = parameters.getSupportedColorEffects();
                if (CameraHelper.isSupported(colorEffect, colorEffects)) {
                    LogUtil.i(TAG, "setColorEffect:" + colorEffect);
                    parameters.setColorEffect(colorEffect);
                }
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clamps the point and then runs doFocus on the UI thread through post, in tap mode; the
     * callback receives the focus result.
     */
    public void focus(int x, int y, final AutoFocusCallback callback) {
        // out-of-view points fall back to the view center
        if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
            x = getWidth() / 2;
            y = getHeight() / 2;
        }
        final int focusX = x;
        final int focusY = y;
        post(new Runnable() {
            @Override
            public void run() {
                doFocus(false, focusX, focusY, callback);
            }
        });
    }

    /**
     * Does nothing for a front camera beyond clearing the mirrored flag. A center request while in
     * auto focus mode uses plain autoFocus and forwards its result. Any other request hands the
     * view point, view size and preview size to FocusHelper.focusOnTouch.
     */
    private void doFocus(boolean center, float x, float y, final AutoFocusCallback callback) {
        if (camera != null) {
            if (!cameraParams.isFrontCamera()) {
                if (center && camera.getParameters().getFocusMode().equals(Parameters.FOCUS_MODE_AUTO)) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera cam) {
                            if (callback != null) {
                                callback.onAutoFocus(success);
                            }
                        }
                    });
                    return;
                }
                int previewWidth = getCameraParams().getPreviewWidth();
                int previewHeight = getCameraParams().getPreviewHeight();
                FocusHelper.focusOnTouch(camera, x, y, getWidth(), getHeight(), previewWidth, previewHeight, callback);
            }
            captureOptions.mirrored = false;
        }
    }

    /**
     * The current userRotation is copied at call time, so a later setUserRotation does not change
     * options.rotation.
     */
    public void setCaptureParams(int captureWidth, int posY, int quality, boolean lowPreview) {
        CaptureOptions options = this.captureOptions;
        options.rotation = userRotation;
        options.captureWidth = captureWidth;
        options.posY = posY;
        options.quality = quality;
        options.lowPreview = lowPreview;
    }

    /**
     * Sends the enum's ordinal to the recorder, so reordering AudioFilter constants changes the
     * value it receives.
     */
    public void setAudioFilter(AudioFilter filter) {
        if (recorder != null && filter != null) {
            recorder.setAudioFilter(filter.ordinal());
        }
    }

    protected abstract void finishRecord();

    protected abstract void startAudioRecord();

    protected abstract void resetAudio();

    public abstract List<String> getSupportedEffects();

    /**
     * Handles message 501, whose obj is a Face array. Any queued task is removed before the new
     * one is posted, so only the most recent faces are turned into a bitmap.
     */
    class FaceMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 501:
                    Camera.Face[] faces = (Camera.Face[]) msg.obj;
                    if (faceDetectTask != null) {
                        faceDetectTask.setFaces(faces);
                        removeCallbacks(faceDetectTask);
                        post(faceDetectTask);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Follows the device angle and the display rotation. A change in display rotation is reported
     * to the holder when not recording; at other times RotationUtils is told whether the device is
     * in portrait.
     */
    private class RotationListener extends OrientationEventListener {

        public RotationListener(Context context, int rate) {
            super(context, rate);
        }

        int lastOrientation = -1;

        private int rawOrientation;
        private int displayRotation = 0;

        /**
         * Updates lastOrientation through CameraHelper.roundOrientation and reads the current
         * display rotation, then sums them and wraps at 360; for example 270 + 90 gives 0. The
         * caller uses only the updated fields.
         */
        private int computeRotation() {
            lastOrientation = CameraHelper.roundOrientation(
                    rawOrientation, lastOrientation);
            displayRotation = CameraHelper.getDisplayRotation(getContext()
                    .getApplicationContext());
            return (lastOrientation + displayRotation) % 360;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            rawOrientation = orientation;
            computeRotation();
            // lastDisplayRotation is the outer field, so the first comparison is against 0.
            if (lastDisplayRotation != displayRotation) {
                if (!isRecording()) {
                    LogUtil.i(
                            "change",
                            orientation + "---tdisplayRotation--"
                                    + lastDisplayRotation);
                    RecorderHolder.getInstance().onDisplayRotationChanged();
                }
                lastDisplayRotation = displayRotation;
            } else {
                // Worked example: with lastDisplayRotation 0, an angle of 45 counts as not
                // portrait and 10 counts as portrait. With lastDisplayRotation 90 and an angle of
                // 280, dif becomes 370 - 360 = 10, which is within 35, so portrait; an angle of
                // 180 gives -90, so not portrait.
                int dif = lastDisplayRotation + orientation;
                if (lastDisplayRotation == 0) {
                    if (orientation >= 30 && orientation <= 325) {
                        RotationUtils.setPortrait(false);
                    } else {
                        RotationUtils.setPortrait(true);
                    }

                } else {
                    dif -= 360;
                    if (Math.abs(dif) > 35) {
                        RotationUtils.setPortrait(false);
                    } else {
                        RotationUtils.setPortrait(true);
                    }

                }
            }

        }
    }

    /**
     * Last display rotation seen by RotationListener; a change from this value triggers
     * onDisplayRotationChanged.
     */
    private int lastDisplayRotation = 0;

    /**
     * Refresh task registered with the OSD builder. While recordRequested is set it renders the
     * overlay into a bitmap and hands it to the recorder, then reschedules itself.
     */
    private class OsdUpdater implements Runnable {

        private CameraParams params;
        private Rect rect = new Rect();

        private int width = 0;
        private int height = 0;
        private int orientationMode = 1;
        private int rotationValue = 1;
        private boolean portrait = true;

        public OsdUpdater() {
            update();
        }

        /**
         * For the preview subclass the size comes from the camera preview, in the given order when
         * isRotated90 is true and swapped otherwise. For example, a 1280x720 preview gives
         * 1280x720 or 720x1280. Other subclasses use the view's own size.
         */
        public void update() {
            params = getCameraParams();
            portrait = isRotated90();

            orientationMode = params.getOrientationMode();
            rotationValue = params.getRotationValue();

            if (isPreviewView) {
                if (portrait) {
                    width = params.getPreviewWidth();
                    height = params.getPreviewHeight();
                } else {
                    width = params.getPreviewHeight();
                    height = params.getPreviewWidth();
                }
            } else {
                if (portrait) {
                    width = getWidth();
                    height = getHeight();
                } else {
                    width = getWidth();
                    height = getHeight();
                }

            }

        }

        private int[] sizeBuffer = new int[2];
        private RectF overlayRect = new RectF();

        /**
         * Returns at once until a builder exists and the params are cached. It locks the recorder
         * so capture does not interleave with other code that locks it, and it captures only while
         * the recorder is running and not paused.
         */
        @Override
        public void run() {
            if (osdBuilder == null || cameraParams == null)
                return;
            synchronized (recorder) {
                if (recordRequested) {
                    osdBuilder.prepare(osdView);
                    if (recorder.isRecording() && !recorder.isPaused()) {
                        update();
                        rect.set(0, 0, width, height);

                        final Bitmap bitmap = osdBuilder
                                .capture(osdView, width, height,
                                        params.getPreviewWidth(),
                                        params.getPreviewHeight(),
                                        portrait,
                                        orientationMode,
                                        rotationValue, overlayRect);

                        if (bitmap != null)
                            recorder.updateOSD(bitmap,
                                    overlayRect.left, overlayRect.top,
                                    overlayRect.right, overlayRect.bottom);
                    }

                    // Reschedules itself 100 ms later; once recordRequested is false, the chain
                    // stops because no new schedule is made.
                    osdBuilder.schedule(osdView, this, 100L);
                }
            }
        }

    }


    private FaceDetectionListener faceDetectionListener;

    /**
     * Reads mono PCM from the camcorder microphone on its own thread and passes it to the recorder
     * after a few warm-up reads. It stops through a wait and notify handshake on the AudioRecord
     * object, and failures go to audioHandler.
     */
    protected class AudioRecordThread extends Thread {
        private final String threadName = "AudioRecordThread";
        private AudioRecord audioRecord = null;
        private Boolean running = false;
        private int sampleRate = 44100;
        private int bufferSize = 0;

        long startTime = 0;
        long frameIndex = 0;
        long samplesWritten = 0;
        long elapsedTime = 0;

        protected AudioRecordThread() {

        }

        /**
         * The running flag is read by the loop in run and written by stopThread and by the failure
         * path.
         */
        private final void setRunning(Boolean value) {
            synchronized (running) {
                running = value;
            }
        }

        private final boolean isRecording() {
            synchronized (running) {
                return running.booleanValue();
            }
        }

        /**
         * The first reads only warm up the input. frameIndex advances only while the recorder is
         * recording, so reads made before the recorder starts all count as frame 0.
         */
        @Override
        public void run() {

            short[] audioData = new short[bufferSize];

            // Wakes any thread already waiting on the AudioRecord; stopThread uses the same
            // monitor for its handshake.
            synchronized (audioRecord) {
                audioRecord.notifyAll();
            }
            recorder.setAudioReady(false);
            frameIndex = 0L;
            int MIN_WARMUP_FRAMES = 3;
            int readSize = 0;
            boolean needStartCommand = true;
            while (isRecording()) {
                try {
                    long beforeRead;
                    long afterRead;
                    if (frameIndex != 0L) {
                        beforeRead = System.currentTimeMillis();
                        readSize = audioRecord.read(audioData, 0,
                                audioData.length);
                        afterRead = System.currentTimeMillis();
                    } else {
                        // For frame 0, the number of samples expected since startRecording is
                        // recomputed; for example, 200 ms at 44100 Hz gives 8820.
                        beforeRead = System.currentTimeMillis();
                        readSize = audioRecord.read(audioData, 0,
                                audioData.length);
                        afterRead = System.currentTimeMillis();
                        long now = System.currentTimeMillis();
                        // samples captured since startRecording()
                        samplesWritten = (int) (now - startTime) * sampleRate / 1000;
                    }

                    // a read that returns faster than half its duration means buffered data
                    if (afterRead - beforeRead < (readSize * 1000 / sampleRate / 2))
                        MIN_WARMUP_FRAMES = 5;

                    // A failed or empty read ends the loop. Only a failure on frame 0 is reported
                    // to audioHandler; later failures just stop capture.
                    if (readSize <= 0) {
                        LogUtil.e(
                                threadName,
                                frameIndex + "Read PCM data failed! result = "
                                        + Integer.toString(readSize));
                        setRunning(false);
                        recorder.setAudioReady(false);

                        if (frameIndex == 0) {
                            audioHandler.removeMessages(MSG_AUDIO_FAILED);
                            audioHandler.obtainMessage(MSG_AUDIO_FAILED)
                                    .sendToTarget();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    recorder.setAudioReady(false);
                    LogWriter.writeLog(toString() + ".exception.audio."
                            + "Read PCM data failed! result = "
                            + Integer.toString(readSize));
                    audioHandler.removeMessages(MSG_AUDIO_FAILED);
                    audioHandler.obtainMessage(MSG_AUDIO_FAILED).sendToTarget();
                }

                // With a warm-up of 3, frame 0 sends the start info, frame 1 is dropped, frame 2
                // marks audio ready, and frames 3 and later are encoded.
                if (recorder.isRecording()) {
                    if (frameIndex == 0) {
                        RecorderHolder.getInstance().notifyInfo(2, 1,
                                "开始录制");
                    } else if (frameIndex == MIN_WARMUP_FRAMES - 1) {
                        if (needStartCommand) {
                            recorder.setAudioReady(true);
                            needStartCommand = false;
                        }
                    } else if (frameIndex >= MIN_WARMUP_FRAMES) {
                        if (needStartCommand) {
                            recorder.setAudioReady(true);
                            needStartCommand = false;
                        }
                        recorder.audioEncodeAndTransmit(audioData, readSize);
                    }

                    frameIndex++;
                }
            }
            synchronized (audioRecord) {
                audioRecord.notifyAll();
            }
        }

        /**
         * Under the AudioRecord monitor it clears the running flag and waits for run to finish its
         * loop and notify, then marks audio not ready and stops and releases the AudioRecord. If
         * the thread is no longer running, the wait is skipped.
         */
        public void stopThread() {

            synchronized (audioRecord) {
                if (isRecording()) {
                    setRunning(false);
                    try {
                        audioRecord.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            recorder.setAudioReady(false);
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }

        /**
         * Must be called before startThread, because run and stopThread both lock the AudioRecord
         * built here. 8-bit PCM is used when the config asks for 8 bits per sample, 16-bit
         * otherwise, and the buffer is the platform minimum for that rate.
         */
        public void configure(AudioConfig2 config) {
            boolean isEightBit = config.getBitPerSample() == 8;
            int format = isEightBit ? AudioFormat.ENCODING_PCM_8BIT
                    : AudioFormat.ENCODING_PCM_16BIT;
            bufferSize = AudioRecord.getMinBufferSize(
                    config.getInSamplerate(),
                    AudioFormat.CHANNEL_IN_MONO, format);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                    config.getInSamplerate(), AudioFormat.CHANNEL_IN_MONO,
                    format, bufferSize);
            sampleRate = config.getInSamplerate();
        }

        /**
         * startTime is taken right after startRecording, for the frame-0 sample count. If
         * startRecording throws, the error is only printed and the thread still starts, so a
         * failing first read is what then reports the error.
         */
        public void startThread() {
            try {
                audioRecord.startRecording();
                startTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setRunning(true);
            super.start();

        }
    }

    /**
     * Holds the latest faces from FaceMessageHandler and, when run, replaces faceBitmap with a
     * bitmap that RotationUtils builds from them.
     */
    private class FaceDetectionTask implements Runnable {
        Face[] faces;

        public void setFaces(Face[] faces) {
            this.faces = faces;
        }

        @Override
        public void run() {
            faceBitmap = RotationUtils.createFaceBitmap(faces);
        }
    }

}
