/*
 * Shows the camera preview on a child SurfaceView and routes each preview frame through
 * onPreviewFrame. Frames go to the encoder while it is prepared, enabled and recording; when
 * isAudioEnabled is true, a frame can also be copied and saved as an image by a PreviewFrameSaver
 * thread. surfaceCreated posts startPreviewTask, which calls openCamera, and startAudioRecord
 * opens the camera by cameraId, configures it, gives its info to the encoder and starts the
 * preview with one reusable callback buffer. frameBuffer and captureOptions are shared between the
 * UI thread and the saver thread under the view's monitor.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class CameraCoderView extends CameraCoderBaseView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Copy of the frame handed to the last PreviewFrameSaver; it is reused across savers and only
     * reallocated when a frame is larger than its capacity.
     */
    protected ByteBuffer frameBuffer;
    private final String logTag = "CameraCoderView";
    private SurfaceHolder surfaceHolder;
    /**
     * Single callback buffer allocated in configureRecorder; the camera fills it with each frame,
     * so onPreviewFrame queues it again afterwards.
     */
    private byte[] previewBuffer;
    private SurfaceView surfaceView;
    /**
     * At most one saver exists at a time; its run sets this back to null so a later frame can
     * create a new one.
     */
    private PreviewFrameSaver frameSaver = null;

    public CameraCoderView(Context context) {
        super(context);
        // Starts true; surfaceDestroyed and releaseResources clear it, and startPreviewTask sets
        // it again.
        recordRequested = true;
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The camera is opened from the surface callbacks below, not from the constructor.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void releaseReferences() {
        super.releaseReferences();
        frameBuffer = null;
        surfaceHolder = null;
        surfaceView = null;
    }


    /**
     * Passes the raw preview bytes to the encoder; it is called only from onPreviewFrame after the
     * encoder checks.
     */
    private void feedFrame(byte[] data) {

     encoder.encodeFrame(data);
    }

    /**
     * Opens the camera for cameraId and brings up the preview. It returns false if open yields
     * null or any step throws, and in every case the finally block clears recordingPaused.
     */
    private boolean startAudioRecord() {//打开摄像头
        try {
            // Camera.open(int) exists only from API level 9, so older devices open the default
            // camera.
            if (Build.VERSION.SDK_INT > 8) {
                camera = Camera.open(cameraId);
            } else
                camera = Camera.open();

            if (camera == null)
                return false;

            // Parameters are configured before the encoder reads the camera info and params, so
            // the encoder sees the configured sizes.
            configureCameraParameters();

            encoder.setCameraInfo(getCameraInfo());
            encoder.setCameraParams(getCameraParams());

            // startPreview sends its success message only while recordingPaused is false;
            // isCameraPrepared sets it true first, so a camera switch does not send that message
            // again.
            startPreview();

            applyCameraSettings();

            if (zoomHandler != null) {
                zoomHandler.setMainCamera(camera);
                zoomHandler.initializeZoom();
            }

            invalidate();

            if (encodingEnabled) {
                resetZoom();
            }

            refreshPreviewState();

        } catch (Exception e) {
            return false;
        } finally {
            recordingPaused = false;
        }
        return true;
    }

    @Override
    protected MessageSender.SizeInfo getOutputSize() {
        PreviewSizeHolder.CameraParams params = getCameraParams();
        // At a display orientation of 90 or 270 the output width and height are passed in swapped
        // order: an output of 1280x720 gives SizeInfo(720, 1280).
        if (getDisplayOrientation() % 180 != 0)
            return new MessageSender.SizeInfo(params.getOutputHeight(), params.getOutputWidth());
        return new MessageSender.SizeInfo(params.getOutputWidth(), params.getOutputHeight());
    }

    @Override
    public void prepareAudio() {

    }

    @Override
    protected void releaseAudioResources() {

    }

    @Override
    public void releaseResources() {
        recordRequested = false;
        stopCapture();
        releaseCamera();
        Log.e("forceDestoryView----", toString());
    }

    @Override
    protected void releaseFaceBitmap() {
        // Only re-applies the current display orientation to an open camera.
        if (camera != null) {
            cameraRotation = getDisplayOrientation();
            camera.setDisplayOrientation(cameraRotation);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 is consumed after the base handler has run; every other message reports false,
        // whatever the base class did with it.
        if (msg.what == 1) {

            return true;
        } else
            return false;
    }

    @Override
    protected void startPreview() throws IOException {
        surfaceHolder = surfaceView.getHolder();
        if (camera != null) {
            camera.setPreviewDisplay(surfaceHolder);
            // The buffer is queued before the with-buffer callback is set; the camera delivers
            // frames only into queued buffers.
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(this);

            // cameraRotation is also read by PreviewFrameSaver to rotate the saved image.
            cameraRotation = getDisplayOrientation();
            camera.setDisplayOrientation(cameraRotation);

            camera.startPreview();
            previewing = true;

            if (!recordingPaused)
            MessageSender.getInstance().send(1, "打开预览成功");

        }
    }


    @Override
    public boolean isCameraPrepared() {
        // Set before reopening so startPreview skips its success message; startAudioRecord clears
        // it again.
        recordingPaused = true;
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
            // The callback is removed before release so that no frame is delivered for a released
            // camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
        previewing = false;
        int cameraCount = getCameraCount();//获取摄像头个数
        cameraId = (cameraId + 1) % cameraCount;//切换摄像头标识
        return startAudioRecord();
    }

    @Override
    public void setRecordMode(boolean isHighRecordMode) {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The reaction to a configuration change is deferred by 50 ms; surfaceDestroyed removes
        // the task if it is still pending.
        postDelayed(configChangeTask, 50);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera aCamera) {
        // A frame can arrive after camera was cleared; it is dropped, and its buffer is not queued
        // again.
        if (camera == null)
            return;

        // Encoding and saving are independent checks, so one frame may go to both. The saver's
        // constructor copies the bytes on this thread, so queuing the buffer again below does not
        // change the saved frame.
        if (encoder.isPrepared() && encodingEnabled && encoder.isRecording())
            feedFrame(data);
        if (isAudioEnabled()) {
            saveFrameAsync(data);
        }

        // Without this, the camera runs out of buffers and stops delivering frames.
        camera.addCallbackBuffer(previewBuffer);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            try {
                // On regaining focus the preview state is refreshed, and failures are only logged.
                refreshPreviewState();
            } catch (Exception e) {
                LogUtil.i(logTag, e.getMessage());
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected boolean shouldUseLowPreview() {
        // Re-applies settings and registers the callback buffer again; any exception, including
        // one from a null camera, yields false.
        try {
            applyCameraSettings();


            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(this);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(logTag, "doStartVideoRecord error!");
            return false;
        }
    }

    /**
     * Posted 100 ms after surfaceCreated: it sets recordRequested again, opens the camera and
     * re-applies the mute state.
     */
    private Runnable startPreviewTask = new Runnable() {
        @Override
        public void run() {
            recordRequested = true;
            openCamera();
            applyAudioMuted(isAudioMuted());
        }
    };

    private void saveFrameAsync(byte[] data) {
        // Creating a saver copies the frame at once. While a save is in progress the saver is not
        // started and waits in state NEW until a later frame or startPendingCapture starts it,
        // keeping the frame it was created with.
        if (frameSaver == null) {
            frameSaver = new PreviewFrameSaver(data);
        }
        if (captureOptions.isSaving()) return;

        // A thread can be started only once, so only a saver still in state NEW is started.
        if (frameSaver != null && frameSaver.getState() == Thread.State.NEW) {
            frameSaver.start();
        }
    }

    @Override
    protected void startPendingCapture() {
        // Starts a waiting saver only when isAudioEnabled is true and the view is not paused.
        if (isAudioEnabled() && !isPaused()) {
            if (frameSaver != null && frameSaver.getState() == Thread.State.NEW) {
                frameSaver.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {
        PreviewSizeHolder.CameraParams params = getCameraParams();
        LogUtil.e(toString(), "" + params.getPreviewWidth() + "*" + params.getPreviewHeight() + "surfaceChanged"
                 + width + "*" + height + "---" + getWidth() + "*"
                + getHeight());

        // The surface is fixed to the view's own size, not to the width and height this callback
        // reports.
        surfaceHolder.setFixedSize(getWidth(), getHeight());
        updatePreviewSize();
        refreshDisplay();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.e("xxxxxxx" + toString(), "surfaceCreated");
        postDelayed(startPreviewTask, 100);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        recordRequested = false;
        // Pending tasks are removed so that neither runs after the surface is gone; the camera
        // stays open while the encoder is still recording.
        removeCallbacks(configChangeTask);
        removeCallbacks(startPreviewTask);
        stopCapture();
        if (!encoder.isRecording()) {
            releaseCamera();
        }
        LogUtil.e("surfaceDestroyed" + toString(), "surfaceDestroyed222");
    }

    @Override
    public List<String> getSupportedColorEffects() {
        // Yields null both when there are no parameters and when the call throws, as it does with
        // no camera open.
        try {
            Camera.Parameters parameters = camera.getParameters();
            return parameters == null ? null : parameters
                    .getSupportedColorEffects();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void configureRecorder() {
        super.configureRecorder();
        PreviewSizeHolder.CameraParams params = getCameraParams();
        if (params != null) {
            // NV21 frame: width * height * 1.5 bytes
            double size = params.getPreviewWidth() * params.getPreviewHeight() * 1.5;
            // With a 1280x720 preview this is 1280 * 720 * 1.5 = 1382400 bytes.
            previewBuffer = new byte[(int) size];
            refreshPreviewState();
        }
    }


    @Override
    protected void setNewConfig() {
        Log.e("CameraCoderView", "setNewConfig------------------------>");
    }

    /**
     * Saves one frame per instance: the constructor copies the frame, and run converts and writes
     * it, resets captureOptions and frees the frameSaver slot.
     */
    private class PreviewFrameSaver extends Thread {
        public PreviewFrameSaver(byte[] data) {
            synchronized (CameraCoderView.this) {
                if (frameBuffer == null) {
                    frameBuffer = ByteBuffer.allocate(data.length);
                }
                if (frameBuffer.capacity() < data.length) {
                    frameBuffer = ByteBuffer.allocate(data.length);
                }
                // rewind puts the copy at offset 0, where saveFrame reads it through the backing
                // array.
                frameBuffer.rewind();
                frameBuffer.put(data);

            }
        }

        /**
         * Converts the NV21 copy to JPEG, decodes it to a Bitmap, mirrors and rotates it, scales
         * it to the target box if one is set, writes it to getOutputPath, and then resets the
         * capture options.
         */
        private void saveFrame(Camera.Size previewSize) throws IOException,
                Exception {
            YuvImage image = new YuvImage(frameBuffer.array(),
                    ImageFormat.NV21, previewSize.width, previewSize.height,
                    null);
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(
                    new Rect(0, 0, previewSize.width, previewSize.height),
                    Math.max(80, captureOptions.quality), stream);


            Bitmap temp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();

            int cWidth = temp.getWidth();
            int cHeight = temp.getHeight();

            Matrix matrix = new Matrix();

            // A horizontal mirror is applied for the front camera.
            if (isFrontCamera())
                matrix.postScale(-1, 1);

            // Both 90 and 270 rotate by 90 (for 270, 360 - 270 = 90), 180 rotates by 180, and 0
            // rotates by nothing.
            if (cameraRotation == 90) {
                matrix.postRotate(90);
            } else if ((360 - cameraRotation) % 360 != 0) {
                matrix.postRotate((360 - cameraRotation) % 360);
            }

            Bitmap temp1 = Bitmap.createBitmap(temp, 0, 0, cWidth, cHeight,
                    matrix, true);
            // Width-to-height ratio of the rotated frame, compared with the target ratio below to
            // choose the scaling branch.
            double sourceScale = temp1.getWidth()
                    / (0.0 + temp1.getHeight());


            Bitmap lastImg = temp1;

            // posY serves as the target height. The result keeps the source aspect ratio and fills
            // the target box: a 1280x720 source into 720x720 gives 1280x720. With no target size
            // (0, as after every reset below) the frame is saved at its own size.
            double targetScale = captureOptions.width
                    / (0.0 + captureOptions.posY);
            if (captureOptions.posY > 0
                    && captureOptions.width > 0) {
                if (sourceScale == targetScale) {
                    lastImg = BitmapUtils.getScaleBitmap(temp1,
                            captureOptions.width,
                            captureOptions.posY);
                } else if (sourceScale > targetScale) {
                    lastImg = BitmapUtils.getScaleBitmap(temp1,
                            (int) (captureOptions.posY * sourceScale),
                            captureOptions.posY);
                } else {
                    lastImg = BitmapUtils.getScaleBitmap(temp1,
                            captureOptions.width, (int) (captureOptions.width / sourceScale));
                }
            }
            String outputFileName = getOutputPath();
            BitmapUtils.saveBitmapToFile(lastImg, captureOptions.quality,
                    outputFileName);

            // lastImg can be temp1 itself when no target size is set, so each bitmap is checked
            // before it is recycled to avoid recycling one twice.
            if (!temp1.isRecycled())
            temp1.recycle();
            if (!lastImg.isRecycled())
            lastImg.recycle();
            if (!temp.isRecycled())
                temp.recycle();
            synchronized (CameraCoderView.this) {
                // Target size and quality go back to their defaults under the view's lock so that
                // the next capture starts fresh; a requested result is broadcast once with code 1
                // and the file path, and the flag is then cleared.
                captureOptions.width = 0;
                captureOptions.posY = 0;
                captureOptions.quality = 80;
                if (captureOptions.notifyResult) {
                    getContext().sendBroadcast(BroadcastUtil.createResultIntent(1, outputFileName));
                    captureOptions.notifyResult = false;
                }
            }

        }

        @Override
        public void run() {
            // The saving flag makes saveFrameAsync leave any new saver unstarted until this run
            // ends.
            captureOptions.setSaving(true);
            Camera.Size previewSize = null;
            try {
                if (camera != null)
                    previewSize = camera.getParameters()
                            .getPreviewSize();
            } catch (Exception e) {
                previewSize = null;
            }
            synchronized (CameraCoderView.this) {
                if (previewSize != null && frameBuffer != null) {
                    try {
                        saveFrame(previewSize);
                    } catch (Exception e) {
                        // On failure a requested result is broadcast once with code -1 and no
                        // path.
                        synchronized (CameraCoderView.this) {
                            if (captureOptions.notifyResult) {
                                getContext().sendBroadcast(BroadcastUtil.createResultIntent(-1, null));

                                captureOptions.notifyResult = false;
                            }
                        }
                    }
                }
            }
            captureOptions.setSaving(false);
            // Clearing the slot lets the next frame create a fresh saver with its own copy.
            frameSaver = null;
            synchronized (CameraCoderView.this) {
                setSnapshotPending(false);
            }
            System.gc();
        }
    }
}
