// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener.RecordDataListener): each recorded PCM buffer.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
