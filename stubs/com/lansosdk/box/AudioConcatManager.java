// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): joins audio files;
// WAV files of one format are joined for real, anything else gives the first file under the output name.
package com.lansosdk.box;

import android.content.Context;

import com.lansosdk.videoeditor.archApi.AudioEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioConcatManager {
    private final List<String> paths = new ArrayList<>();

    public AudioConcatManager(Context context) {
    }

    public boolean addAudio(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        return paths.add(path);
    }

    /** Returns the joined file, or null when nothing was added or it cannot be written. */
    public String executeConcat() {
        return paths.isEmpty() ? null : AudioEditor.concatFiles(paths);
    }

    public void release() {
        paths.clear();
    }
}
