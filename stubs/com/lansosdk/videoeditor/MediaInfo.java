// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the facts of a media
// file, as Android's MediaMetadataRetriever gives them; where it gives none, a WAV file's header, or, for the frame
// files the pads here write (PNG images one after another, FRAME_RATE a second), the images themselves.
package com.lansosdk.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    /** The frame rate the frame files are read at. */
    public static final int FRAME_RATE = 25;
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
    public final String filePath;
    public String fileName;
    public long fileLength;
    /** Seconds. */
    public float vDuration;
    /** Seconds. */
    public float aDuration;
    public float vFrameRate;
    public int vBitRate;
    public int aBitRate;
    public int aChannels;
    public int aSampleRate;
    /**
     * Only a frame file sets vCodecName, and only a WAV header sets aCodecName, aChannels and
     * aSampleRate; for a file read through MediaMetadataRetriever they stay null or 0, and
     * vPixelFmt is never set in this stub, unlike the LanSong SDK, which fills these fields for
     * the streams it probes.
     */
    public String vCodecName;
    public String aCodecName;
    public String vPixelFmt;
    private int width;
    private int height;
    private boolean haveVideo;
    private boolean haveAudio;

    public MediaInfo(String path) {
        filePath = path;
    }

    /** Reads the file; false when it is missing or holds neither video, audio nor a picture. */
    public boolean prepare() {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return false;
        }
        fileName = file.getName();
        fileLength = file.length();
        if (!readWavHeader(file)) {
            readMetadata();
        }
        if (!haveVideo && !haveAudio) {
            readFrameFile(file);
        }
        if (!haveVideo && !haveAudio) { // a picture: the probe reports its size, with no stream to play
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bounds);
            width = Math.max(bounds.outWidth, 0);
            height = Math.max(bounds.outHeight, 0);
        }
        return haveVideo || haveAudio || width > 0;
    }

    private void readMetadata() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            float seconds = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
            haveVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            haveAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            int w = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            boolean turned = rotation == 90 || rotation == 270;
            width = turned ? h : w;
            height = turned ? w : h;
            haveVideo |= width > 0 && height > 0;
            int bitRate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            float frames = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            if (haveVideo) {
                vDuration = seconds;
                vBitRate = bitRate;
                vFrameRate = frames > 0 && seconds > 0 ? frames / seconds : 25f;
            }
            if (haveAudio || !haveVideo && seconds > 0) {
                haveAudio = true;
                aDuration = seconds;
                aBitRate = bitRate;
            }
        } catch (RuntimeException e) {
            haveVideo = false;
            haveAudio = false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to free
            }
        }
    }

    private boolean readWavHeader(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            if (in.read(header) < 44 || !"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                return false;
            }
            aChannels = (header[22] & 0xff) | (header[23] & 0xff) << 8;
            aSampleRate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
            int byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
            aBitRate = byteRate * 8;
            // The codec name is fixed here, whatever bit depth the header gives, so an 8-bit or
            // 24-bit WAV is still reported as 16-bit little-endian PCM.
            aCodecName = "pcm_s16le";
            aDuration = byteRate > 0 ? (file.length() - 44) / (float) byteRate : 0;
            haveAudio = true;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void readFrameFile(File file) {
        List<long[]> frames = framesOf(file);
        if (frames.isEmpty()) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(16);
            width = in.readInt();
            height = in.readInt();
        } catch (IOException e) {
            return;
        }
        haveVideo = true;
        vFrameRate = FRAME_RATE;
        vDuration = frames.size() / (float) FRAME_RATE;
        vCodecName = "png";
    }

    /** Where each PNG image of a frame file starts and ends; empty for any other file and for a .png picture. */
    private static List<long[]> framesOf(File file) {
        List<long[]> frames = new ArrayList<>();
        if (file.getName().toLowerCase().endsWith(".png")) {
            return frames;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length();
            long pos = 0;
            while (pos + 8 <= length) {
                in.seek(pos);
                if (in.readLong() != PNG_SIGNATURE) {
                    break;
                }
                long start = pos;
                pos += 8;
                int type = 0;
                while (type != 0x49454E44 && pos + 12 <= length) {
                    in.seek(pos);
                    long chunk = in.readInt() & 0xffffffffL;
                    type = in.readInt();
                    pos += 12 + chunk;
                }
                frames.add(new long[]{start, pos});
            }
        } catch (IOException e) {
            frames.clear();
        }
        return frames;
    }

    private static Bitmap frameOfFrameFile(String path, long timeUs) {
        File file = new File(path);
        List<long[]> frames = framesOf(file);
        if (frames.isEmpty()) {
            return null;
        }
        long[] frame = frames.get((int) Math.max(0, Math.min(frames.size() - 1, timeUs * FRAME_RATE / 1000000L)));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] png = new byte[(int) (frame[1] - frame[0])];
            in.seek(frame[0]);
            in.readFully(png);
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (IOException e) {
            return null;
        }
    }

    private static float parse(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDurationUs() {
        return (long) (Math.max(vDuration, aDuration) * 1000000L);
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public boolean isHaveAudio() {
        return haveAudio;
    }

    /** The frame Android (or a frame file) gives for this time, or null. */
    public static Bitmap frameAt(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return frame != null ? frame : frameOfFrameFile(path, timeUs);
        } catch (RuntimeException e) {
            return frameOfFrameFile(path, timeUs);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to free
            }
        }
    }
}
