// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the ffmpeg-style
// video editor. Nothing is encoded: each command gives the input's own file under the output name and reports 100%.
package com.lansosdk.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.onVideoEditorProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditor {
    public static boolean isForceSoftWareEncoder;
    protected int encodeBitRate;
    private onVideoEditorProgressListener progressListener;

    public void setOnProgressListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    public void setEncodeBitRate(int bitRate) {
        encodeBitRate = bitRate;
    }

    /** A picture of the file (its first video frame) scaled to width x height, or null. */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            picture = MediaInfo.frameAt(path, 0);
        }
        return picture == null || width <= 0 || height <= 0 ? picture : Bitmap.createScaledBitmap(picture, width, height, true);
    }

    /** Runs an ffmpeg command: the file after "-i" is copied to the last argument; 0 on success. */
    public int executeVideoEditor(String[] command) {
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i]) && input == null) {
                input = command[i + 1];
            }
        }
        return input != null && copy(input, command[command.length - 1]) != null ? 0 : -1;
    }

    /**
     * Runs an ffmpeg command that names no output (see executeVideoEditor) into a new mp4 in the
     * SDK's box; returns that file, or null on failure.
     */
    public String executeAutoSwitch(List<String> command) {
        List<String> args = new ArrayList<>(command);
        args.add(LanSongFileUtil.newMp4PathInBox());
        return executeVideoEditor(args.toArray(new String[0])) == 0 ? args.get(args.size() - 1) : null;
    }

    public String executeChangeFormat(String srcPath, String dstPath) {
        return copy(srcPath, dstPath.contains(File.separator) ? dstPath : LanSongFileUtil.newFilePathInBox(dstPath));
    }

    public String executeGetVideoTrack(String srcPath) {
        return copy(srcPath, LanSongFileUtil.newMp4PathInBox());
    }

    public String executeVideoCompress(String srcPath, float bitRatePercent) {
        return copy(srcPath, LanSongFileUtil.newMp4PathInBox());
    }

    private String copy(String src, String dst) {
        if (src == null || dst == null || !LanSongFileUtil.copyFile(new File(src), new File(dst))) {
            return null;
        }
        if (progressListener != null) {
            progressListener.onProgress(this, 100);
        }
        return dst;
    }
}
