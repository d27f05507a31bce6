// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): progress listener
// of VideoEditor.
package com.lansosdk.videoeditor.oldVersion;

import com.lansosdk.videoeditor.VideoEditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
