// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when frame extraction ends.
package com.lansosdk.box;

public interface onExtractVideoFrameCompletedListener {
    void onCompleted(ExtractVideoFrame v);
}
