// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.RecordManager): the recorder's entry point (see RecordHelper).
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

public class RecordManager {
    private static volatile RecordManager instance;
    private final RecordHelper helper = new RecordHelper();
    private final RecordConfig config = new RecordConfig();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * showLog is ignored here, unlike the library, which uses it to switch its logging; the stub
     * only sets a record folder under the app cache when none has been set.
     */
    public void init(Application application, boolean showLog) {
        if (config.getRecordDir() == null) {
            config.setRecordDir(application.getCacheDir().getAbsolutePath() + "/Record");
        }
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        config.setFormat(recordFormat);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper.setRecordResultListener(listener);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        helper.setRecordDataListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        helper.setRecordSoundSizeListener(listener);
    }

    public void start() {
        helper.start(config);
    }

    public void stop() {
        helper.stop();
    }

    public RecordHelper.RecordState getState() {
        return helper.getState();
    }
}
