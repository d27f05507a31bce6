/*
 * Applies a VoiceType effect to one audio file by writing a processed copy beside it with
 * SoundTouch's SoundStreamFileWriter, then reports the result path or a failure to a listener. A
 * non-empty file already at the target path is reused without processing. For the original voice
 * type, nothing is written and the listener is not called; outputPath simply becomes the source
 * path.
 */
package com.dalmeren.text.impl;

import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.smp.soundtouchandroid.SoundStreamFileWriter;

import java.io.File;
import java.io.IOException;

public class VoiceChangeTest {
    private String outputPath;
    private String sourcePath;
    private VoiceChangeStatusListener listener;
    public VoiceChangeTest(String sourcePath,VoiceChangeStatusListener changeStatusListener){
        this.listener=changeStatusListener;
        this.sourcePath=sourcePath;
    }

    public void applyVoiceType(final VoiceType voiceType){

        if(voiceType.isOrigin()){                                //原声。
            outputPath=sourcePath;
            return;
        }

        final File file =new File(sourcePath);
        // Prefixes the source file name with the type flag, e.g. /x/a.wav with VT_DASHU gives
        // /x/_hunhou_a.wav, so each effect keeps its own cached copy.
        final String fileOutPath=file.getParent()+File.separator + voiceType.typeFlag +file.getName();
         // A zero-length file counts as absent and is processed again.
         if(FileUtils.pathExists(fileOutPath) && new File(fileOutPath).length()!=0) {

             outputPath = fileOutPath;

             if (listener != null) {
                 listener.onSuccess(fileOutPath);
             }

         }else{
             try {
                 final SoundStreamFileWriter writer = new SoundStreamFileWriter(0, sourcePath, fileOutPath,voiceType.tempoChange,voiceType.pitchSemi);
                   writer.setFileWritingListener(new SoundStreamFileWriter.FileWritingListener() {
                       @Override
                       public void onFinishedWriting(boolean successful) {
                           if (!successful) {
                               if (listener != null) {
                                   listener.onFailure();
                               }
                               return;
                           }
                           // outputPath changes only once writing finishes successfully; a read
                           // before then still gives the previous value.
                           outputPath=fileOutPath;
                           LogUtils.logInfoWithTag("voice_change","变声处理完成："+outputPath);
                           if (listener != null) {
                               listener.onSuccess(fileOutPath);
                           }
                       }


                       @Override
                       public void onExceptionThrown(String reason) {
                           LogUtils.logDebugWithTag("voice_change","变音处理失败："+reason);
                           if (listener != null) {
                               listener.onFailure();
                           }
                       }

                       @Override
                       public void onProgressChanged(int totalWritten, double progressFraction, long timeElapsedMs) {
                           LogUtils.logDebugWithTag("voice_change","变声处理进度："+progressFraction);

                       }

                       @Override
                       public void onTrackEnd(int writtenBytes) {

                       }
                   });
                 // Sets mono output and the VoiceType's rate, pitch and tempo values before
                 // processing starts.
                 writer.setChannels(1);
                 writer.setRateChange(voiceType.rateChange);
                 writer.setPitchSemi(voiceType.pitchSemi);
                 writer.setTempoChange(voiceType.tempoChange);
                new Thread(writer).start();
                 writer.start();
             } catch (IOException e) {
                 e.printStackTrace();
                 if (listener != null) {
                     listener.onFailure();
                 }
             }
         }
    }

    public interface VoiceChangeStatusListener{
        void onSuccess(String audioPath);
        void onFailure();
    }
}
