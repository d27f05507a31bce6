/*
 * Drives a native recording and publishing engine for one channel. Commands and video frames are
 * posted as messages to a private HandlerThread, and handleMessage dispatches them there: 4 and 7
 * encode video, 5 starts the stream, 6 stops it, and 9 polls upload status every 20 ms while
 * recording. The recording, started, releasing, paused and fromCamera flags are guarded by
 * synchronized(this), while lock keeps frame queueing and encoding apart. Native error codes are
 * mapped through errorTable to app results and messages, and outcomes go out as broadcasts and as
 * messages to callbackHandler. release must come last, because it nulls the handler and ends the
 * thread.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.recorder.api.AudioFilter;
import com.alvaza.recorder.AudioConfig2;
import com.alvaza.recorder.CameraParams;
import com.alvaza.recorder.log.LogWriter;

import java.security.InvalidParameterException;
import java.util.Locale;

@SuppressLint("NewApi")
class Recorder implements Handler.Callback {

    /**
     * Each entry pairs a native error number (errorNo) with an app result code (appResult) and a
     * user message; findErrorInfo matches entries on errorNo.
     */
    private final static ErrorInfo[] errorTable = {
            new ErrorInfo(2, -8, "打开文件或连接服务器失败！"),
            new ErrorInfo(3, -10, "推送直播数据失败！"),
            new ErrorInfo(4, -11, "打开视频编码器失败！"),
            new ErrorInfo(5, -12, "打开音频编码器失败！"),
            new ErrorInfo(6, -13, "打开视频解码器失败！"),
            new ErrorInfo(7, -14, "打开音频编码器失败！"),
            new ErrorInfo(8, -15, "视频编码失败！"),
            new ErrorInfo(9, -16, "音频编码失败！"),
            new ErrorInfo(10, -17, "视频解码失败！"),
            new ErrorInfo(11, -18, "音频编码失败！"),
            new ErrorInfo(14, -19, "无效参数！"),
            new ErrorInfo(10056, -201, "ImageReader颜色格式不匹配!")
    };
    private Context context;
    private boolean recording;
    private boolean started;
    private Handler callbackHandler;
    private HandlerThread handlerThread;
    private int recordType = 0;
    private String publishUrl = null;
    private String extraParams = "";
    private double speed = 1.0;
    private int colorFormat = ImageFormat.NV21;
    /**
     * Held by queueFrame while posting and by encodeVideoMessage during the native encode, so
     * queueing a frame waits for an encode in progress.
     */
    public final Object lock = new Object();
    private Handler handler;
    private long m_nNativeHandle;
    /**
     * Set by requestStop and cleared at the end of stopInternal; while it is set, further stop
     * requests are refused, so only one stop message is queued.
     */
    private boolean releasing;
    /**
     * When true, startStream skips the native start and requests a stop right away.
     */
    private boolean deferredStop = false;
    private int timeoutMs = 1000 * 10;
    private final int defaultTimeoutMs = 1000 * 10;
    /**
     * setPublishParams clamps speed into the range minSpeed to maxSpeed.
     */
    private final double minSpeed = 0.1;
    private final double maxSpeed = 10.0;
    private int channelIndex = 0;
    private boolean fromCamera;
    private boolean paused = false;

    Recorder(Context context, int channelIndex, Handler callbackHandler) {
        this.context = context;
        this.channelIndex = channelIndex;
        this.callbackHandler = callbackHandler;
        // Native feature 7 is applied before the worker thread exists, so this call runs on the
        // constructing thread.
        applyFeature(7, new int[]{MessageSender.getInstance().isFeatureEnabled() ? 1 : 0});

        handlerThread = new HandlerThread("RecorderThread-" + this.channelIndex);
        handlerThread.start();

        // Passing this as the callback makes every message on the worker thread go to
        // handleMessage.
        handler = new Handler(handlerThread.getLooper(), this);
    }

    private void setRecording(boolean recording) {
        synchronized (this) {
            this.recording = recording;
        }
    }

    private int applyRecordSettings() {
        return applyFeature(9, new int[]{MessageSender.getInstance().getEncodeParameter()});
    }

    boolean isFromCamera() {
        synchronized (this) {
            return fromCamera;
        }
    }

    /**
     * A negative native result from feature 13 means not ready; isActive uses feature 12 the same
     * way.
     */
    boolean isReady() {
        return applyFeature(13, null) >= 0;
    }

    /**
     * Builds a pipe-separated command and posts it as message 5, so startStream runs later on the
     * worker thread and this method returns before transmission begins. Type 1 sends
     * channel|source url|publishUrl|buffer time. Type 2 sends channel|source
     * url|publishUrl|0|extraParams|speed, with speed formatted by %f in the default locale, so the
     * decimal separator follows the device.
     */
    void start() throws RecorderStateException {
        synchronized (this) {
            // Only a recording that is already running is rejected; a start whose message 5 is
            // still queued is replaced below by removeMessages(5).
            if (isRecording()) {
                throw new RecorderStateException(-4, "录制进行中...");
            }
            synchronized (this) {
                switch (recordType) {
                    case 1:
                        String cmd = String.format(Locale.getDefault(), "%d|%s|%s|%s", channelIndex, MessageSender.getInstance().getConfig().getSourceRTSPUrl(), publishUrl, MessageSender.getInstance().getConfig().getBufferTime() + "");
                        started = true;
                        handler.removeMessages(5);
                        handler.obtainMessage(5, cmd).sendToTarget();
                        break;
                    case 2:
                        cmd = String.format(Locale.getDefault(), "%d|%s|%s|0|%s|%f", channelIndex, MessageSender.getInstance().getConfig().getSourceRTSPUrl(), publishUrl, extraParams, speed);
                        started = true;
                        handler.removeMessages(5);
                        handler.obtainMessage(5, cmd).sendToTarget();
                        break;
                    // Any type other than 1 or 2 fails at once, including the default 0 when
                    // setRecordType was never called.
                    default:
                        started = false;
                        LogWriter.writeLog(toString() + "Start record  failed,wrong recording type");
                        throw new RecorderStateException(-1, "Start record  failed,wrong recording type!");
                }
            }
        }
    }

    boolean isStarted() {
        synchronized (this) {
            return started;
        }
    }

    void setRecordType(int type) {
        recordType = type;
    }

    /**
     *
     * 恢复暂停的录像
     *
     * @see #pause()
     */
    int resume() {
        // Returns -1 when not paused; otherwise it clears paused and returns the native continue
        // result.
        int ret = -1;
        if (isPaused()) {
            paused = false;
            ret = continueStreamTransmission(MessageSender.getInstance().getPlayers());
        }
        return ret;
    }

    /**
     * 是否已经暂停录制
     *
     * @see #pause()
     * @see #resume()
     */
    public boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }

    void clearFeature() {
        applyFeature(14, null);
    }

    boolean isActive() {
        return applyFeature(12, null) >= 0;
    }

    /**
     * Runs on the worker thread. It returns true for every message, including ones that threw, and
     * exceptions are logged and swallowed so the thread keeps looping.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            // release sets handler to null, so messages handled after that do nothing.
            if (handler == null) {
                return true;
            }
            switch (msg.what) {
                case 4:
                case 7:
                    encodeVideoMessage(msg);
                    break;
                case 5:
                    String cmd = String.valueOf(msg.obj);
                    startStream(cmd);
                    break;
                case 6: {
                    LogWriter.writeLog("handleMessage->MSG_WHAT_STOP_RECORD6");
                    // requestStop sends arg1 1 when notifyResult is false, which makes the stop
                    // silent.
                    boolean silent = msg.arg1 == 1 ? true : false;
                    stopInternal(silent);
                }
                break;
                case 9: {
                    LogWriter.writeLog("handleMessage->MSG_WHAT_READ_LIVE_UPLOADED_TIME9");
                    // Passing 1 takes the positive branch of handleEncodeResult, which only
                    // publishes uploaded time and fps.
                    handleEncodeResult(1);
                    handler.removeMessages(9);
                    if (isRecording()) {
                        // Re-posting every 20 ms keeps the status poll going until recording turns
                        // false.
                        Message uploadTimeMsg = handler.obtainMessage(9);
                        handler.sendMessageDelayed(uploadTimeMsg, 20);
                    }
                }
                break;
                default: {
                    LogWriter.writeLog(toString() + "handleMessage-default" + msg.what);
                }
            }

        } catch (Exception e) {
            LogWriter.writeLog(toString() + "Check handler" + msg.what + "," + e.getMessage());
            LogUtil.e("Recorder", "Check handler" + msg.what + "," + e.getMessage());
        }

        return true;
    }

    /**
     *
     * 暂停录制
     *
     * @see #resume()
     */
    int pause() {
        // Returns -1 when not recording. Only pending camera-frame message 4 is dropped, and
        // paused is set whatever the native pause returns.
        if (isRecording()) {
            handler.removeMessages(4);
            paused = true;
            return pauseStreamTransmission(MessageSender.getInstance().getPlayers());
        }
        return -1;
    }

    int getColorFormat() {
        return colorFormat;
    }

    int imageReaderFormat() {
        return DeviceSupportUtils.getImageReaderFormat();
    }

    /**
     * Posts stop message 6 once and returns false while a stop is already in flight. notifyResult
     * true sends arg1 0, which broadcasts the result; false sends 1, which is silent. Pending
     * polls and older stop messages are removed first. After release the handler is null, so
     * nothing is posted and releasing stays set.
     */
    boolean requestStop(boolean notifyResult) {
        synchronized (this) {
            if (releasing) {
                return false;
            }
            releasing = true;
            if (handler != null) {
                handler.removeMessages(9);
                handler.removeMessages(6);
                handler.obtainMessage(6, notifyResult ? 0 : 1, notifyResult ? 0 : 1).sendToTarget();
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    void release() {
        applyFeature(8, null);
        if (handler != null) {
            handler.removeMessages(4);
            handler.removeMessages(7);
            handler = null;
        }
        if (handlerThread != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            handlerThread = null;
        }
        callbackHandler = null;
    }

    /**
     * Runs on the worker thread. When not recording it only clears releasing. Otherwise it drops
     * pending frames, stops native transmission, clears recording and, unless silent, broadcasts a
     * result.
     */
    protected void stopInternal(boolean silent) {
        synchronized (this) {
            if (!recording) {
                releasing = false;
                return;
            }
        }

        handler.removeMessages(7);
        handler.removeMessages(4);

        String resultInfo = "";
        // a stop result of 1 is reported as 4
        int result = 4;
        int ret = stopStreamTransmission(MessageSender.getInstance().getPlayers());
        setRecording(false);
        // A negative ret goes through findErrorInfo, or becomes -1 when that returns null; for
        // example ret -5 is too small to be decoded and reports -1. Any non-negative ret other
        // than 1 reports 1.
        if (!silent) {
            if (ret < 0) {
                ErrorInfo err = findErrorInfo(ret);
                if (err != null) {
                    result = err.appResult;
                    resultInfo = err.message;
                } else {
                    result = -1;
                }
            } else if (1 != ret) {
                result = 1;
            }
            Intent intent = BroadcastUtil.createResultIntent(channelIndex, recordType, result, resultInfo);
            context.sendBroadcast(intent);
        }
        // started is reset before releasing is cleared, so a new stop request is accepted only
        // after the state is back to idle.
        started = false;
        synchronized (this) {
            releasing = false;
        }
    }

    void setFeatureFlag(boolean flag) {
        applyFeature(6, new int[]{flag ? 1 : 0});
    }


    /**
     * A typeID of zero or less returns -1 without calling native code; the typeID is passed as the
     * native channel number.
     */
    int encodeAudioData(int typeID, byte[] buffer, float factor, int offset, int size) {
        if (typeID > 0)
            return nativeAudioBytesEncodeAndTransmit(typeID, buffer, factor, offset, size);
        return -1;
    }

    void setDeferredStop(boolean deferredStop) {
        this.deferredStop = deferredStop;
    }

    int encodeAudioBytes(byte[] bytes) {
        return nativeAudioBytesEncodeAndTransmit(0, bytes, 1.0f, 0, 0);
    }

    void setColorFormat(int colorFormat) {
        // -1 selects the texture input path and needs API 18+. The only other accepted value is
        // ImageFormat.NV21. Anything else throws InvalidParameterException.
        final boolean ext = colorFormat == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        if (colorFormat != ImageFormat.NV21 && !ext) {
            throw new InvalidParameterException("颜色空间不支持");
        }
        this.colorFormat = colorFormat;
    }

    void setFeatureValue(int value) {
        applyFeature(5, new int[]{value});
    }

    /**
     * Converts a percentage to a factor without clamping, for example 80 to 0.8.
     */
    public void setMixAudioVolume(int percent) {
        setMixAudioFactor(percent / 100d);
    }

    boolean isRecording() {
        synchronized (this) {
            return recording;
        }
    }

    void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Sends what 1 with arg1 recordType and arg2 result; nothing is sent once release has nulled
     * callbackHandler.
     */
    private void sendResult(int result) {
        if (callbackHandler != null) {
            callbackHandler.obtainMessage(1,
                    recordType, result).sendToTarget();
        }
    }

    public static ErrorInfo findErrorInfo(int errorCode) {
        int code = 0, line = 0;
        // negated codes carry the source line in the high and the error number in the low 16 bits
        if (errorCode < -65535) {
            errorCode = -errorCode;
            line = errorCode >> 16;
            code = errorCode & 0xFFFF;
        }
        if (code == 0) {
            return null;
        }
        for (int i = 0; i < errorTable.length; i++) {
            if (errorTable[i].errorNo == code) {
                LogUtil.e("Recorder", String.format("errorLine:%d,errorNo:%d,appResult:%d", line, errorTable[i].errorNo, errorTable[i].appResult));
                return errorTable[i];
            }
        }
        // An unlisted number yields a new entry holding the negated number, for example -99 for
        // code 99, with an empty message.
        return new ErrorInfo(-code, -code, "", line);
    }

    /**
     * Applies only to the texture path (color format -1) on API 18+; short-circuiting skips the
     * native call otherwise. The handle comes from getNativeHandle when CoreUtils.hasL() is true,
     * and from getHandle otherwise.
     */
    boolean initTransmit(final EGLContext eGLContext) {
        return getColorFormat() == -1 && CoreUtils.hasJELLY_BEAN_MR2() &&
                initializeTransmit(CoreUtils.hasL() ? eGLContext.getNativeHandle() : eGLContext.getHandle()) >= 0;
    }

    void setVideoSize(int videoWidth, int videoHeight) {
        applyFeature(11, new int[]{videoWidth, videoHeight});
    }

    public void setFromCamera(boolean fromCamera) {
        synchronized (this) {
            this.fromCamera = fromCamera;
        }
    }

    /**
     * Null params skip only the camera feature, and the front-mirror flag (feature 10) is applied
     * either way; a nonzero result is only logged.
     */
    void applyCameraParams(CameraParams params) {
        if (params != null && applyFeature(3, params.getParams()) != 0) {
            LogUtil.e("Recorder", "配置了无效视频参数！");
        }
        applyFeature(10, new int[]{MessageSender.getInstance().getConfig().isEnableFrontMirror() ? 1 : 0});
    }

    /**
     * Positive values are status updates, and zero or negative values are failures. A failure is
     * mapped to an app result, falling back to -10 for type 1 or -1 for type 2. The recording is
     * then stopped silently, and the result goes both to callbackHandler and out as a broadcast.
     */
    private void handleEncodeResult(int nEncodeResultOrNotifyStaus) {
        if (nEncodeResultOrNotifyStaus <= 0) {
            LogWriter.writeLog("handleVideoEncodeOrNotify--nEcodeResultOrNotifyStaus <= 0:" + nEncodeResultOrNotifyStaus);
            ErrorInfo errorInfo = findErrorInfo(nEncodeResultOrNotifyStaus);
            String resultInfo = "";
            if (null != errorInfo) {
                nEncodeResultOrNotifyStaus = errorInfo.appResult;
                resultInfo = errorInfo.message;
                LogWriter.writeLog("handleVideoEncodeOrNotify->" + nEncodeResultOrNotifyStaus + "---kei" + errorInfo.message);
            } else {
                if (1 == recordType) {
                    nEncodeResultOrNotifyStaus = -10;
                    resultInfo = "推送直播数据失败！";
                } else if (2 == recordType) {
                    nEncodeResultOrNotifyStaus = -1;
                    resultInfo = "本地录制失败！";
                }
                LogWriter.writeLog("handleVideoEncodeOrNotify-live>" + nEncodeResultOrNotifyStaus + "---kei" + resultInfo);
            }
            // A result still at 0, which happens for a failure of 0 when the type is neither 1 nor
            // 2, is reported as -1, so a failure is never sent as 0.
            int sendResult = 0 == nEncodeResultOrNotifyStaus ? -1 : nEncodeResultOrNotifyStaus;
            // Stopping silently avoids a second broadcast, since this method sends its own.
            stopInternal(true);
            sendResult(sendResult);
            Intent intent = BroadcastUtil.createIntent(channelIndex, recordType);
            intent.putExtra("result", sendResult);
            intent.putExtra("result_info", resultInfo);
            context.sendBroadcast(intent);
        } else {

            if (1 == recordType
                    || 2 == recordType) {
                final int uploaded = getRecordUploadedTime();
                final int fps = getRecordFps();
                MessageSender.getInstance().updateRecordStatus(uploaded, fps);
            }
        }
    }

    void applyAudioConfig(AudioConfig2 audioConfig) {
        if (audioConfig != null && applyFeature(2
                , audioConfig.getConfiguration()) != 0) {
            LogUtil.e("Recorder", "配置了无效音频参数！");
        }
    }

    /**
     * speed is clamped to 0.1 through 10.0; for example 25 becomes 10.0 and 0 becomes 0.1.
     */
    void setPublishParams(String url, String extraParams, double speed) {
        this.publishUrl = url;
        this.extraParams = extraParams;
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
    }

    /**
     * Runs on the worker thread for message 5. With deferredStop set, no native start happens and
     * ret stays 0, so the success branch marks recording and starts polling; requestStop(false)
     * then queues a silent stop.
     */
    private void startStream(final String cmd) {
        int ret = 0;

        try {
            if (!deferredStop) {
                ret = startStreamTransmission(cmd, getColorFormat(), 0,
                        MessageSender.getInstance().getPlayers(),
                        imageReaderFormat()
                );

                // Record settings, audio filter, noise level and mix audio are applied after the
                // native start, whatever ret it returned.
                applyRecordSettings();

                AudioFilter filter = MessageSender.getInstance().getAudioFilter();
                if (filter != null) {
                    setAudioFilter(filter.ordinal());
                }
                int nsLevel = MessageSender.getInstance().getAudioNsLevel();
                if (nsLevel > 0) {
                    setAudioNsLevel(nsLevel);
                }
                final boolean enableMixAudio = MessageSender.getInstance().isMixAudioEnabled();
                enableMixAudio(MessageSender.getInstance().isMixAudioEnabled());
                if (enableMixAudio) {
                    setMixAudioVolume(MessageSender.getInstance().getMixAudioVolume());
                }
            }

        } catch (Exception e) {
            LogUtil.i(toString(), "onStartRecordException" + e.getMessage());
            LogWriter.writeLog(toString() + "onStartRecord:Exception：" + "" + "ex-" + e.toString());
            e.printStackTrace();
            e.getMessage();
        }
        // A failure updates only started and the logs here; an unmapped code for type 1 becomes
        // -8.
        if (ret != 0) {
            ErrorInfo errorInfo = findErrorInfo(ret);
            String resultInfo = "";
            if (null != errorInfo) {
                LogUtil.e(toString(), "onStartRecordException" + errorInfo.message + "-" + errorInfo.appResult);
                resultInfo = errorInfo.message;
                ret = errorInfo.appResult;
                LogWriter.writeLog(toString() + "//11-onStartRecord:" + ret + "-" + resultInfo);

            } else if (1 == recordType) {
                ret = -8;
            }
            LogWriter.writeLog(toString() + "onStartRecord:" + ret);
            synchronized (Recorder.this) {
                started = false;
            }
            LogWriter.writeLog(toString() + "onStartRecord:" + started);
        } else {
            // Success marks recording and starts the message 9 status poll.
            setRecording(true);
            handler.removeMessages(9);
            handler.sendEmptyMessage(9);
        }
        // started is cleared on both outcomes, so it only covers the time between start and this
        // handler.
        synchronized (Recorder.this) {
            started = false;
        }

        if (deferredStop) {
            requestStop(false);
        }
    }

    /**
     * The preview data goes to native code at once, and message 4 is coalesced, so a burst of
     * previews leads to one encode of the latest data; nothing happens unless fromCamera and
     * recording are set.
     */
    void onCameraPreview(final byte[] data) {
        synchronized (this) {
            if (fromCamera && recording && handler != null) {
                setCameraPreviewData(data);
                handler.removeMessages(4);
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Message 7 carries a texture frame and its timestamp; message 4 encodes the camera data
     * already handed to native code.
     */
    private void encodeVideoMessage(final Message msg) {
        if (isRecording()) {
            int result = 0;
            synchronized (lock) {
                if (msg.what == 7) {
                    // arg2 is masked so its sign does not spread into the high half; for example
                    // arg1 1 and arg2 -1 give 0x1FFFFFFFF.
                    final long timestamp = ((long) msg.arg1 << 32) | ((long) msg.arg2 & 0xffffffffL);
                    final FrameData frameData = (FrameData) msg.obj;
                    // A null FrameData still calls native code, with null buffers and zero sizes.
                    if (frameData == null) {
                        result = videoTextureEncodeAndTransmit(timestamp, MessageSender.getInstance().isMute(),
                                null, null, 0, null, 0, 0, 0, null,
                                MessageSender.getInstance().previewFlip, MessageSender.getInstance().getPreviewFrameRate());
                    } else {
                        result = videoTextureEncodeAndTransmit(timestamp, MessageSender.getInstance().isMute(),
                                frameData.textureIds, frameData.frameBuffers, frameData.textureMatrix,
                                frameData.vMatrix, MessageSender.getInstance().getOutputWidth(), frameData.height,
                                frameData.stride, frameData.glRenderer,
                                MessageSender.getInstance().previewFlip, MessageSender.getInstance().getPreviewFrameRate());
                    }
                } else {
                    result = videoEncodeAndTransmit();
                }
            }
            // Every result goes through handleEncodeResult, so zero or negative stops the
            // recording.
            handleEncodeResult(result);
        }
    }

    /**
     * Splits the timestamp into high and low ints. Removing message 7 first means only the newest
     * unprocessed frame is encoded, and frames are dropped when not recording or after release.
     */
    void queueFrame(long timestamp, FrameData frameData) {
        synchronized (lock) {
            if (recording && handler != null) {
                handler.removeMessages(7);
                handler.obtainMessage(7, (int) (timestamp >> 32), (int) timestamp, frameData).sendToTarget();
            }
        }
    }

    public native int updateOSD(Bitmap bitmap, float f, float f2, float f3, float f4);

    public native int audioEncodeAndTransmit(short[] bufferS, int length);

    public static native int apiRDVideoEncypt(String inputPath);

    public static native int apiIsRDEncyptVideo(String path);

    public native int setAudioDiscardTime(int timeInMilliSecond);

    public native int setAudioNsLevel(int level);

    /**
     * @param filter {@link AudioFilter} ordinal
     */

    public native int setAudioFilter(int filter);

    public native void enableMixAudio(boolean enable);

    public native int setAudioMute(boolean muted);

    private native int videoEncodeAndTransmit();

    private native int videoTextureEncodeAndTransmit(long timestamp, boolean mute, int[] textureIds,
                                                     int[] frameBuffers, double textureMatrix, float[] vMatrix,
                                                     int width, int height, int stride, GL2Renderer glRenderer,
                                                     boolean videoPreviewFlip, float videoPreviewFrameRate);

    private native void setCustomData(Bitmap data, byte[] buffer);

    /**
     * Generic native entry keyed by a numeric typeID with optional int arguments; each feature
     * setter and query in this class goes through it.
     */
    private native int applyFeature(int typeID, int[] args);

    private native int startStreamTransmission(String cmd, int format, long start_stop_pts, ExtMediaPlayer[] players, int ism);

    public native int continueStreamTransmission(ExtMediaPlayer[] players);

    public native int pauseStreamTransmission(ExtMediaPlayer[] players);

    private native int stopStreamTransmission(ExtMediaPlayer[] players);

    /**
     * encodeAudioData passes its typeID as channelNo, while encodeAudioBytes passes 0 with factor
     * 1.
     */
    private native int nativeAudioBytesEncodeAndTransmit(int channelNo, byte[] data, float mixVolume, int mixOffset, int mixPTS);

    private native int initializeTransmit(long eglContextHandle);

    native int uninitializeTransmit();

    public native void onBind(ExtMediaPlayer[] players);

    private native int getRecordUploadedTime();

    private native int getRecordFps();

    private native void setMixAudioFactor(double factor);

    private native int setCountdownTime(long value);

    private native void setCameraPreviewData(byte[] nv21Data);

}
