// Stand-in for the SoundTouch Android wrapper (com.smp.soundtouchandroid, no registry serves it): writes an audio file
// with tempo, pitch and rate changes. Nothing is decoded, so the samples are written through unchanged; the listener
// is called through the main looper.
package com.smp.soundtouchandroid;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The tempo, pitch, rate and channel values are stored but never read by run, whereas the library
 * applies them to the audio it writes.
 */
public class SoundStreamFileWriter implements Runnable {
    public interface FileWritingListener {
        void onFinishedWriting(boolean success);

        void onExceptionThrown(String message);

        void onTrackEnd(int track);

        void onProgressChanged(int track, double currentPercentage, long position);
    }

    private final int id;
    private final String fileNameIn;
    private final String fileNameOut;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float tempoChange;
    private float pitchSemi;
    private float rateChange;
    private int channels;
    private FileWritingListener listener;

    public SoundStreamFileWriter(int id, String fileNameIn, String fileNameOut, float tempoChange, float pitchSemi) throws IOException {
        if (!new File(fileNameIn).isFile()) {
            throw new IOException("no file " + fileNameIn);
        }
        this.id = id;
        this.fileNameIn = fileNameIn;
        this.fileNameOut = fileNameOut;
        this.tempoChange = tempoChange;
        this.pitchSemi = pitchSemi;
    }

    public void setFileWritingListener(FileWritingListener listener) {
        this.listener = listener;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setRateChange(float rateChange) {
        this.rateChange = rateChange;
    }

    public void setPitchSemi(float pitchSemi) {
        this.pitchSemi = pitchSemi;
    }

    public void setTempoChange(float tempoChange) {
        this.tempoChange = tempoChange;
    }

    public void start() {
    }

    /** Copies the samples to the output file, then reports the end. */
    @Override
    public void run() {
        long total = new File(fileNameIn).length();
        long written = 0;
        try (InputStream in = new FileInputStream(fileNameIn); OutputStream out = new FileOutputStream(fileNameOut)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                written += n;
                long position = written;
                handler.post(() -> {
                    if (listener != null) {
                        listener.onProgressChanged(id, total > 0 ? position / (double) total : 1.0, position);
                    }
                });
            }
        } catch (IOException e) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onExceptionThrown(e.toString());
                }
            });
            return;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onTrackEnd(id);
                listener.onFinishedWriting(true);
            }
        });
    }
}
