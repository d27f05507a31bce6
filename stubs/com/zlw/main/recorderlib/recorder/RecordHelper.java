// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.RecordHelper): records from the microphone with AudioRecord
// on a worker thread and writes a WAV file (PCM with a RIFF header) when stopped; callbacks run on the main thread.
package com.zlw.main.recorderlib.recorder;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {
    private static final String TAG = "RecordHelper";

    /**
     * PAUSE is never entered in this stub because it has no pause or resume, unlike the library's
     * helper, which can pause and resume a recording.
     */
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private volatile RecordState state = RecordState.IDLE;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordResultListener resultListener;
    private RecordDataListener dataListener;
    private RecordSoundSizeListener soundSizeListener;
    private Thread thread;

    public RecordState getState() {
        return state;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start(RecordConfig config) {
        if (state == RecordState.RECORDING) {
            return;
        }
        File dir = new File(config.getRecordDir());
        dir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.SIMPLIFIED_CHINESE).format(new Date());
        File pcm = new File(dir, name + ".pcm");
        File result = new File(dir, name + config.getFormat().getExtension());
        state = RecordState.RECORDING;
        thread = new Thread(() -> record(config, pcm, result), "AudioRecordThread");
        thread.start();
    }

    public synchronized void stop() {
        if (state == RecordState.RECORDING) {
            state = RecordState.STOP;
        }
    }

    @SuppressLint("MissingPermission")
    private void record(RecordConfig config, File pcm, File result) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(),
                config.getEncodingConfig()), 2048);
        AudioRecord audioRecord = null;
        try (OutputStream out = new FileOutputStream(pcm)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (state == RecordState.RECORDING) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    continue;
                }
                out.write(buffer, 0, n);
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                int db = soundSize(data);
                mainHandler.post(() -> {
                    if (dataListener != null) {
                        dataListener.onData(data);
                    }
                    if (soundSizeListener != null) {
                        soundSizeListener.onSoundSize(db);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
        }
        try {
            if (config.getFormat() == RecordConfig.RecordFormat.PCM) {
                if (!pcm.renameTo(result)) {
                    throw new IOException("rename failed");
                }
            } else {
                // Every format other than PCM gets a WAV file here, so MP3 yields RIFF/WAV bytes
                // under a .mp3 name; the library instead encodes MP3 through its LAME-based
                // encoder.
                writeWav(pcm, result, config.getSampleRate(), 1, 16);
                pcm.delete();
            }
            state = RecordState.FINISH;
            mainHandler.post(() -> {
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            });
        } catch (IOException e) {
            // A failure is only logged and the state drops back to IDLE with no callback, while
            // the library reports errors through its state listener, which this stub does not
            // have.
            Log.e(TAG, "writing the recording failed", e);
            state = RecordState.IDLE;
        }
    }

    /** Loudness of 16-bit little-endian PCM, in dB (0 for silence). */
    private static int soundSize(byte[] data) {
        long sum = 0;
        int samples = data.length / 2;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / (double) samples);
        return (int) Math.max(0, 20 * Math.log10(rms));
    }

    private static void writeWav(File pcm, File wav, int sampleRate, int channels, int bits) throws IOException {
        long dataLen = pcm.length();
        int byteRate = sampleRate * channels * bits / 8;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLen + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bits / 8);
        writeShort(header, 34, bits);
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataLen);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void writeString(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    private static void writeShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
