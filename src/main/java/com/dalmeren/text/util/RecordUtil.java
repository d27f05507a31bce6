/*
 * Records microphone audio into files named by timestamp under an app folder on external storage,
 * and keeps all state in static fields. startRecording() creates a new file and starts a
 * MediaRecorder. It then blocks its thread in a polling loop that sends the level in decibels and
 * the total recorded time to the listener about every 150 ms. pauseRecording(), resumeRecording()
 * and stopRecording() must run on other threads, because they change the flags that loop reads.
 * Once the total passes 60 seconds, the loop stops the recording itself and calls onComplete.
 * Every new file path is added to recordFiles until deleteRecordFiles() removes the files and
 * empties the list.
 */
package com.dalmeren.text.util;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordUtil {

    private final static String TAG = "RecordUtil";
    private static MediaRecorder recorder;
    /**
     * Volatile because the polling loop reads these flags while other threads change them.
     */
    private static volatile boolean isRecording, isPaused;

    private static String fileName = "record_file";
    private static MicStatusListener listener;
    private static String appFolder = "EasyApp", recordFolder = "record";
    private static String filePath;
    /**
     * Holds the milliseconds of finished segments only. The live segment is added from
     * segmentStartTime when pausing or stopping.
     */
    public static int recordedTime;//总共的录制时长
    /**
     * Wall-clock start of the current unpaused segment, reset on start and on resume.
     */
    private static long segmentStartTime;
    private static String dirPath;
    /**
     * Absolute paths of every file created since the last deleteRecordFiles(), so it grows across
     * separate recordings.
     */
    private static List<String> recordFiles = new ArrayList<>();

    /**
     * Builds a fixed result path in the same record folder and lets FileUtil prepare it before
     * returning it.
     */
    public static String getResultFilePath(){
        String resultRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + appFolder + "/" + recordFolder + "/" +"result_record.wav";
        FileUtil.prepareFile(resultRecordPath);
        return resultRecordPath;
    }
    public static List<File> getRecordFiles(){
        List<File> files = new ArrayList<>();
        for (int i = 0; i < recordFiles.size(); i++) {
            files.add(new File(recordFiles.get(i)));
            Log.d(TAG, "getmRecordFiles: path--->"+recordFiles.get(i));
        }
        return files;
    }

    /**
     * Points filePath at a new file named System.currentTimeMillis() + ".wav" inside the record
     * folder, creating the folder if needed, and appends that path to recordFiles.
     */
    private static void prepareNewFile() {
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = filePath + "/" + appFolder + "/" + recordFolder + "/";
        File dir = new File(dirPath);
        FileUtil.checkDir(dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileName = String.valueOf(System.currentTimeMillis());
        filePath = dirPath + fileName + ".wav";
        recordFiles.add(filePath);
        FileUtil.updateDir(dirPath);
    }

    /**
     * Resets the flags and the total time, then deletes every listed file. A failed delete is only
     * logged, and the list is emptied either way.
     */
    public static void deleteRecordFiles(){
        isRecording = false;
        isPaused = false;
        recordedTime = 0;
        for (int i = 0; i < recordFiles.size(); i++) {
            File file = new File(recordFiles.get(i));
            if(!file.delete()){
                Log.e(TAG, "onDeleteFile: "+recordFiles.get(i)+"  删除失败!!!" );
            }
        }
        recordFiles.clear();
    }


    /**
     * stopRecording() may already have released and nulled the recorder after a failed stop, so
     * the null check is repeated before release. The time is reset, but the recorded files are
     * kept.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void discard() {
        if (null != recorder) {
            stopRecording();
            if (null != recorder) {
                recorder.release();
            }
            recorder = null;
            recordedTime = 0;
        }
    }

    public interface MicStatusListener {

        void onVolumeChanged(double ampValue, long allRecordTime);

        void onError();

        void onComplete();

        void onStopped(long recordTime, List<String> recordFiles);

        void onPaused(List<String> recordFiles);

    }

    /**
     * Divides getMaxAmplitude() before the decibel conversion; with the value 1 the raw amplitude
     * is used.
     */
    private static int amplitudeDivisor = 1;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void pauseRecording() {
        if (null != recorder) {
            isPaused = true;
            recorder.pause();
            recordedTime += (System.currentTimeMillis() - segmentStartTime);
            listener.onPaused(recordFiles);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void resumeRecording() {
        // Starts a new segment at the current time. An IllegalStateException is only printed, and
        // in that case isPaused stays set.
        try {
            if (recorder != null) {
                recorder.resume();
                segmentStartTime = System.currentTimeMillis();
                isPaused = false;
            }else {
                Log.w(TAG, "resumeRecording: mRecorder is null!!!" );
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void startRecording(MicStatusListener micStatusListener) {
        listener = micStatusListener;
        // A second call while recording only replaces the listener and returns, so no new file is
        // created.
        if (isRecording) {
            return;
        }
        prepareNewFile();
        startRecordingInternal();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void startRecordingInternal() {

        Log.i("LogTree", "startAction");
        try {
            if (isRecording) {
                return;
            }
            // Any earlier recorder, such as one left after a clean stop, is released before it is
            // replaced.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            Log.w(TAG, "RecordUtil: filePath = " + filePath );
            recorder.prepare();
            recorder.start();
            segmentStartTime = System.currentTimeMillis();

            isRecording = true;

            long tempMSecond;
            // mSecond is the time of the last report. The total passed on includes the live
            // segment, e.g. recordedTime 20000 plus 5000 ms since segmentStartTime gives 25000 ms.
            long mSecond = System.currentTimeMillis();
            // Polls the microphone level roughly every 150 ms until recording stops
            while (isRecording) {
                if (!isPaused) {
                    tempMSecond = System.currentTimeMillis();
                    if (tempMSecond - mSecond > 150) {
                        mSecond = System.currentTimeMillis();
                        updateMicStatus(recordedTime + (mSecond - segmentStartTime), listener);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            listener.onError();
            isRecording = false;
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError();
            isRecording = false;
            recorder.release();
            recorder = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void stopRecording() {
        if (!isRecording) {
            Log.e(TAG, "stop: 录音已停止" );
            return;
        }
        // Captured before the flags are cleared below, since the time calculation still needs it.
        boolean wasPaused = isPaused;
        isRecording = false;
        isPaused = false;
        if (null != recorder) {
            try {
                Log.w(TAG, "stopRecord: 停止录音..");
                recorder.stop();//并未释放资源
                if (!wasPaused) {
                    recordedTime += (System.currentTimeMillis() - segmentStartTime);
                }
                // After a clean stop the recorder stays non-null, so the next start or discard()
                // releases it.
                listener.onStopped(recordedTime, recordFiles);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // A failed stop abandons this take: the recorder is reset, released and dropped
                // before onError is sent.
                recorder.reset();
                recorder.release();
                recorder = null;
                Log.w(TAG, "stopRecord: 录音失败");
                // 删除本次录音的录音文件
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                listener.onError();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void updateMicStatus(long allRecordTime, MicStatusListener listener) {
        Log.i("LogTree", "updateMicStatus allRecordTime: " + allRecordTime);
        if (null == recorder || listener == null) {
            return;
        }
        double ra = (double) recorder.getMaxAmplitude() / amplitudeDivisor;
        if (ra > 1) {
            double db = 20 * Math.log10(ra);
            if (isRecording) {
                listener.onVolumeChanged(db, allRecordTime);
            }
        }
        if (allRecordTime > 60 * 1000) {
            stopRecording();
            listener.onComplete();
        }
    }

}
