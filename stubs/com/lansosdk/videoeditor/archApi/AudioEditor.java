// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): audio tools. WAV
// (16-bit PCM) files are cut, mixed down to mono and joined for real; what needs a codec (MP3, speed, volume, fades,
// channel changes, putting audio into video) gives the input's own file under the output name.
package com.lansosdk.videoeditor.archApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Cuts any PCM WAV, mixes 16-bit WAV down to mono and joins WAV files that share one format, and
 * copies the input for everything else. Progress is reported, at 100 only, after a WAV is written
 * by a cut or mix-down. The copy fallbacks and concatFiles report none.
 */
public class AudioEditor {
    public interface onAudioEditorProgressListener {
        void onProgress(AudioEditor v, int percent);
    }

    private onAudioEditorProgressListener progressListener;

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        progressListener = listener;
    }

    /** Cuts from startS for durationS seconds into dstFile; returns dstFile, or null on failure. */
    public String executeCutAudio(String srcFile, String dstFile, float startS, float durationS) {
        Wav wav = Wav.read(srcFile);
        if (wav == null) {
            return copy(srcFile, dstFile);
        }
        int frame = wav.channels * wav.bits / 8;
        int from = Math.min(wav.data.length, Math.max(0, (int) (startS * wav.rate)) * frame);
        int to = durationS > 0 ? Math.min(wav.data.length, from + (int) (durationS * wav.rate) * frame) : wav.data.length;
        byte[] part = new byte[to - from];
        System.arraycopy(wav.data, from, part, 0, part.length);
        return done(new Wav(wav.channels, wav.rate, wav.bits, part).write(dstFile));
    }

    public String executeCutAudio(String srcFile, float startS, float durationS) {
        return executeCutAudio(srcFile, LanSongFileUtil.newFilePathInBox(suffixOf(srcFile)), startS, durationS);
    }

    public String executeCutAudioFast(String srcFile, String dstFile, float startS, float durationS) {
        return executeCutAudio(srcFile, dstFile, startS, durationS);
    }

    public String executeCutAudioNormal(String srcFile, String dstFile, float startS, float durationS) {
        return executeCutAudio(srcFile, dstFile, startS, durationS);
    }

    /** Mixes a 16-bit WAV down to one channel; other files are copied. */
    public String executeConvertToMonoWav2(String srcFile, int sampleRate) {
        // The sampleRate argument is ignored here, so the mono file keeps the source's own rate.
        Wav wav = Wav.read(srcFile);
        String dst = LanSongFileUtil.newFilePathInBox("wav");
        if (wav == null || wav.channels == 1 || wav.bits != 16) {
            return copy(srcFile, dst);
        }
        ByteBuffer in = ByteBuffer.wrap(wav.data).order(ByteOrder.LITTLE_ENDIAN);
        int frames = wav.data.length / (2 * wav.channels);
        ByteBuffer out = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            int sum = 0;
            for (int c = 0; c < wav.channels; c++) {
                sum += in.getShort();
            }
            out.putShort((short) (sum / wav.channels));
        }
        return done(new Wav(1, wav.rate, 16, out.array()).write(dst));
    }

    public String executeConvertToMp3(String srcFile, int sampleRate) {
        return copy(srcFile, LanSongFileUtil.newFilePathInBox("mp3"));
    }

    public String executeConvertWavToMp3(String srcFile, int sampleRate) {
        return copy(srcFile, LanSongFileUtil.newFilePathInBox("mp3"));
    }

    public String executeChangeAudioChannel(String srcFile, String dstFile, int channels) {
        return copy(srcFile, dstFile);
    }

    public String changeAudioSpeed(String srcFile, String dstFile, float speed) {
        return copy(srcFile, dstFile);
    }

    public String changeAudioVolume(String srcFile, String dstFile, float volume) {
        return copy(srcFile, dstFile);
    }

    public String audioFadeInFadeOut(String srcFile, String dstFile, float durationS, float fadeInS, float fadeOutS) {
        return copy(srcFile, dstFile);
    }

    /** Returns a copy of the video (its audio is not replaced here). */
    public String executeVideoMergeAudio(String videoFile, String audioFile, int audioLoop, float audioVolume) {
        return copy(videoFile, LanSongFileUtil.newMp4PathInBox());
    }

    /** Returns a copy of the video (its audio is not replaced here). */
    public static String mergeAudioNoCheck(String audioFile, String videoFile, boolean deleteVideo) {
        String dst = copy(videoFile, LanSongFileUtil.newMp4PathInBox());
        if (dst != null && deleteVideo) {
            LanSongFileUtil.deleteFile(videoFile);
        }
        return dst;
    }

    /** Joins WAV files of one format; otherwise copies the first file. */
    public static String concatFiles(List<String> paths) {
        String dst = LanSongFileUtil.newFilePathInBox(suffixOf(paths.get(0)));
        Wav first = Wav.read(paths.get(0));
        if (first == null) {
            return copy(paths.get(0), dst);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (String path : paths) {
            Wav wav = Wav.read(path);
            // If any file is not a WAV, or its channels, rate or bits differ from the first, the
            // whole join gives up and returns only the first file copied.
            if (wav == null || wav.channels != first.channels || wav.rate != first.rate || wav.bits != first.bits) {
                return copy(paths.get(0), dst);
            }
            data.write(wav.data, 0, wav.data.length);
        }
        return new Wav(first.channels, first.rate, first.bits, data.toByteArray()).write(dst);
    }

    private String done(String dst) {
        if (dst != null && progressListener != null) {
            progressListener.onProgress(this, 100);
        }
        return dst;
    }

    private static String suffixOf(String path) {
        String suffix = LanSongFileUtil.getFileSuffix(path);
        return suffix.isEmpty() ? "wav" : suffix;
    }

    private static String copy(String src, String dst) {
        return src != null && dst != null && LanSongFileUtil.copyFile(new File(src), new File(dst)) ? dst : null;
    }

    /** A PCM WAV file: format and sample data. */
    private static class Wav {
        final int channels;
        final int rate;
        final int bits;
        final byte[] data;

        Wav(int channels, int rate, int bits, byte[] data) {
            this.channels = channels;
            this.rate = rate;
            this.bits = bits;
            this.data = data;
        }

        /** The file's PCM data, or null when it is not a PCM WAV file. */
        static Wav read(String path) {
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                byte[] all = new byte[(int) file.length()];
                file.readFully(all);
                ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
                if (all.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
                    return null;
                }
                int channels = 0, rate = 0, bits = 0;
                int pos = 12;
                while (pos + 8 <= all.length) {
                    int id = b.getInt(pos);
                    int size = b.getInt(pos + 4);
                    // Only format code 1 (integer PCM) counts. A WAV in any other encoding reads
                    // as null, so callers fall back to a plain copy.
                    if (id == 0x20746d66 && b.getShort(pos + 8) == 1) {
                        channels = b.getShort(pos + 10);
                        rate = b.getInt(pos + 12);
                        bits = b.getShort(pos + 22);
                    } else if (id == 0x61746164 && channels > 0) {
                        int length = Math.max(0, Math.min(size, all.length - pos - 8));
                        byte[] data = new byte[length];
                        System.arraycopy(all, pos + 8, data, 0, length);
                        return new Wav(channels, rate, bits, data);
                    }
                    pos += 8 + size + (size & 1);
                }
                return null;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        String write(String path) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(0x46464952).putInt(36 + data.length).putInt(0x45564157);
            header.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                    .putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
            header.putInt(0x61746164).putInt(data.length);
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(header.array());
                out.write(data);
                return path;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
