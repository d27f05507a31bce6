/*
 * Mixes a source video with extra audio tracks into one output through the lansosdk
 * DrawPadAllExecute2 executor. composeVideo reads the video's size and duration with MediaInfo and
 * builds the executor at that size. It attaches the caller's listeners, adds the video as a layer
 * and then one audio layer per AudioLayerConfig, and starts the executor. Progress, completion and
 * errors arrive through the listeners, and AudioLayerConfig only carries values that composeVideo
 * reads straight from its private fields.
 */
package com.dalmeren.util;

import android.content.Context;

import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;

import java.util.ArrayList;

public class ComposeUtils {

    /**
     * 音频图层配置（可单个也可多个）
     */
    public static class AudioLayerConfig {
        /**
         * path, startTime, duration and offset are passed to addAudioLayer in that order, and
         * volume is set on the layer afterwards.
         */
        private String path;
        private long startTime;
        private long duration;
        private long offset;
        private float volume;

        public AudioLayerConfig(String path, long startTime, long duration, long offset, float volume) {
            this.path = path;
            this.startTime = startTime;
            this.duration = duration;
            this.offset = offset;
            this.volume = volume;
        }
    }

    /**
     * 合成视频
     *
     * @param context                   上下文
     * @param videoPath                 视频文件路径
     * @param videoLayerVolume            原视频配乐音量
     * @param audioLayerConfigs      音频图层配置（可单个也可多个）
     * @param onLanSongSDKProgressListener   进度监听
     * @param onLanSongSDKCompletedListener 完成监听
     * @param onLanSongSDKErrorListener     错误监听
     * @param isLoop                    是否循环
     */
    public static void composeVideo(Context context,
                                    String videoPath,
                                    float videoLayerVolume,
                                    ArrayList<ComposeUtils.AudioLayerConfig> audioLayerConfigs,
                                    OnLanSongSDKProgressListener onLanSongSDKProgressListener,
                                    OnLanSongSDKCompletedListener onLanSongSDKCompletedListener,
                                    OnLanSongSDKErrorListener onLanSongSDKErrorListener,
                                    boolean isLoop
    ) {
        final MediaInfo info = new MediaInfo(videoPath);
        // When MediaInfo cannot read the file the method returns without calling any listener, so
        // the caller gets no error callback in this case.
        if (!info.prepare()) {
            return;
        }
        final int vWidth = info.getWidth();
        final int vHeight = info.getHeight();
        /**
         * 多图层处理器: DrawPadAllExecute2 对象创建
         */
        DrawPadAllExecute2 padExecute = null;
        try {
            // vDuration is scaled by 1,000,000 into a long, so 2.5 becomes 2,500,000.
            padExecute = new DrawPadAllExecute2(context, vWidth, vHeight,
                    (long) (info.vDuration * 1000f * 1000f));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed executor setup reports code -1 through the error listener, so that listener
            // must not be null.
            onLanSongSDKErrorListener.onLanSongSDKError(-1);
            return;
        }
        /**
         * 设置视频处理事件监听
         */
        padExecute.setOnLanSongSDKProgressListener(onLanSongSDKProgressListener);
        padExecute.setOnLanSongSDKCompletedListener(onLanSongSDKCompletedListener);
        padExecute.setOnLanSongSDKErrorListener(onLanSongSDKErrorListener);
        try {
            /**
             * 添加视频图层
             */
            LSOVideoOption videoLayerOption = new LSOVideoOption(videoPath);
            videoLayerOption.setAudioVolume(videoLayerVolume);
            // The video layer is scaled to the video's own size, which is also the executor's
            // size, so it fills the frame.
            videoLayerOption.setScaleSize(vWidth, vHeight);
            padExecute.addVideoLayer(videoLayerOption);
            /**
             * 添加音频图层，可单个也可多个
             */
            for (AudioLayerConfig isLayerConfig : audioLayerConfigs) {
                AudioLayer audioLayer = padExecute.addAudioLayer(isLayerConfig.path, isLayerConfig.startTime, isLayerConfig.duration, isLayerConfig.offset);
                audioLayer.setLooping(isLoop);//循环播放
                audioLayer.setVolume(isLayerConfig.volume);//音量大小
            }
            /**
             * 开始视频处理, 有进度回调
             */
            padExecute.start();
        } catch (Exception e) {
            // A layer that cannot be added (a missing audio file) or a failed start is reported
            // as an error, as a failed setup above is.
            e.printStackTrace();
            onLanSongSDKErrorListener.onLanSongSDKError(-1);
        }
    }

}
