/*
 * Builds and runs ffmpeg commands that tile two, three or four clips onto one frame, over either a
 * solid colour or a picture, video or gif background. Each compose method formats a filter_complex
 * that crops and scales every clip and overlays them in turn on a base canvas, then appends the
 * audio volume and mix chain from buildVolumeMixFilter. The clips are added as inputs 0..n-1, with
 * any media background as input n. getMaxDuration sets the -t length from the longest clip video
 * and refreshes audioTrackCount. doVideoLayout then picks a bitrate from the output pixel count
 * when none is set and returns the result of the inherited executeAutoSwitch.
 */
package com.dalmeren.stitch.editor;

import com.lansosdk.box.LSOLog;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 视频拼接绘制Ffmpeg工具类.
 * 实现2,3,4个视频画面拼接, 背景可以是纯色(以"#"开头)或图片/视频/gif文件.
 */
public class StitchLayoutEditor extends VideoEditor {
    /**
     * When false, each compose method adds "-vcodec lansoh264_dec" before the first -i; when true
     * those two arguments are left out.
     */
    private boolean softwareDecode=false;
    /**
     * Number of inputs with an audio stream seen by the latest getMaxDuration call; it is reset to
     * zero at the start of each call, so it reflects only the most recent command.
     */
    private int audioTrackCount=0;

    /**
     * Appends per-clip volume and a mix to the filter graph. The leading ";" lets it join straight
     * onto the video layout string. Clips without an audio stream are left out of the mix, and
     * nothing is appended when no clip has audio; the background is never mixed. Example, volumes 1 and 0.5:
     * ";[0:a]volume=volume=1.000000[a0];[1:a]volume=volume=0.500000[a1];[a0][a1]amix=inputs=2".
     */
    private String buildVolumeMixFilter(StitchLayoutParam... params) {
        StringBuilder filter_volume = new StringBuilder(";");
        int audioInputCount = 0;
        StringBuilder audios = new StringBuilder();
        // i is both the clip position and its ffmpeg input index, which holds because the compose
        // methods add the clips as inputs 0..n-1 in this same order.
        for (int i = 0; i < params.length; i++) {
            MediaInfo info = new MediaInfo(params[i].path);
            // A clip that cannot be probed, or that has no audio stream, is skipped so no missing
            // [i:a] stream is referenced; labels keep the clip index, so with clip 1 silent the
            // labels are [a0] and [a2].
            if (!info.prepare() || !info.isHaveAudio()) {
                continue;
            }
            String audioValueName = "[a" + i + "]";
            // Locale.US keeps a dot as the decimal separator whatever the device locale, since a
            // comma inside the graph would act as a filter separator.
            filter_volume.append(String.format(Locale.US, "[%d:a]volume=volume=%f%s;", i, params[i].volume, audioValueName));
            audios.append(audioValueName);
            audioInputCount++;
        }
        // Returning "" rather than the lone ";" leaves the graph as the video chain only.
        if (audioInputCount == 0) {
            return "";
        }
        // amix gets one input per label gathered above, so its inputs count always equals the
        // labels listed; three audible clips of four give three labels and inputs=3.
        filter_volume.append(audios).append("amix=inputs=").append(audioInputCount);
        return filter_volume.toString();
    }

    /**
     * Tiles two clips: each is cropped to cropWidth x cropHeight at (cropX, cropY), scaled to
     * width x height and overlaid at (x, y), with param1 drawn over param0. A background string
     * starting with '#' becomes a colour source of the output size; anything else is read as a
     * media input.
     */
    public String composeTwoClips(int outputWidth, int outputHeight, StitchLayoutParam background, StitchLayoutParam param0, StitchLayoutParam param1) {
        String layout_str;
        // Only the first character decides the branch: "#FF0000" gives colour 0xFF0000, while a
        // file path goes to the media branch.
        boolean isBackgroundPureColor = background.background.startsWith("#");
        // setpts=PTS-STARTPTS restarts each stream's timestamps at zero, so all clips begin
        // together on the canvas.
        if (isBackgroundPureColor)
            layout_str = String.format(Locale.getDefault(),
                "color=c=0x" + background.background.substring(1) + ":s=%dx%d [base];" +
                    "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                    "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                    "[base][scale0] overlay=x=%d:y=%d [over];" +
                    "[over][scale1] overlay=x=%d:y=%d",

                outputWidth, outputHeight,

                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param0.x, param0.y, param1.x, param1.y);
        else  {
            // The media background is input 2 because it is added after the two clips; it is
            // scaled to previewWidth x previewHeight and laid at 0,0 over a black canvas of the
            // output size, so any area it does not cover stays black.
            layout_str =String.format(Locale.getDefault(),
                "color=c=0x000000:s=%dx%d [base];" +
                        "[2:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [bg];" +
                        "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                        "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                        "[base][bg] overlay=x=0:y=0 [bg1];" +
                        "[bg1][scale0] overlay=x=%d:y=%d [over];" +
                        "[over][scale1] overlay=x=%d:y=%d",

                outputWidth, outputHeight,
                background.cropWidth, background.cropHeight, background.cropX, background.cropY, background.previewWidth, background.previewHeight,
                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param0.x, param0.y, param1.x, param1.y
            );
        }

        List<String> cmdList = new ArrayList<>();
        // Length comes from the clips only, never the background, so a longer background video or
        // a looping gif is cut to the longest clip.
        float duration=getMaxDuration(Arrays.asList(param0.path, param1.path));

        String filter_volume=buildVolumeMixFilter(param0, param1);
        // The audio chain joins directly after the last overlay; the volume string supplies its
        // own ";" or is empty.
        String filterComplex=layout_str+filter_volume;

        // The decoder choice is an input-side option, so it is placed before the first -i.
        if (!softwareDecode) {
            cmdList.add("-vcodec");
            cmdList.add("lansoh264_dec");
        }
        // Input order must match the filter: clips first as 0 and 1, then the background as 2;
        // reordering these adds would make [2:v] and the [i:a] labels point at the wrong files.
        cmdList.add("-i");
        cmdList.add(param0.path);
        cmdList.add("-i");
        cmdList.add(param1.path);
        if (!isBackgroundPureColor) {
            // -ignore_loop is an input option, so it must come right before the gif's -i; with 0
            // the gif's own loop setting is honoured.
            if (background.background.endsWith(".gif")) {
                cmdList.add("-ignore_loop");
                cmdList.add("0");
            }
            cmdList.add("-i");
            cmdList.add(background.background);
        }
        cmdList.add("-filter_complex");
        cmdList.add(filterComplex);
        // -t bounds the output because the colour source has no end of its own; the value is the
        // float from getMaxDuration, e.g. "12.0".
        cmdList.add("-t");
        cmdList.add(String.valueOf(duration));
        return doVideoLayout(cmdList, outputWidth, outputHeight);
    }

    /**
     * 3个视频画面拼接, 非纯色背景作为第4个输入.
     */
    public String composeThreeClips(int outputWidth, int outputHeight, StitchLayoutParam background, StitchLayoutParam param0, StitchLayoutParam param1, StitchLayoutParam param2) {
        String layout_str;
        boolean isBackgroundPureColor = background.background.startsWith("#");
        // Same rules as composeTwoClips with a third tile; here a media background is input 3, and
        // param2 is drawn last, so it sits on top where tiles overlap.
        if (isBackgroundPureColor)
            layout_str = String.format(Locale.getDefault(),
                "color=c=0x" + background.background.substring(1) + ":s=%dx%d [base];" +
                    "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                    "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                    "[2:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale2];" +
                    "[base][scale0] overlay=x=%d:y=%d [over0];" +
                    "[over0][scale1] overlay=x=%d:y=%d [over1];" +
                    "[over1][scale2] overlay=x=%d:y=%d ",

                outputWidth, outputHeight,

                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param2.cropWidth, param2.cropHeight, param2.cropX, param2.cropY, param2.width, param2.height,
                param0.x, param0.y, param1.x, param1.y, param2.x, param2.y);
        else
            layout_str = String.format(Locale.getDefault(),
                "color=c=0x000000:s=%dx%d [base];" +
                        "[3:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [bg];" +
                        "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                        "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                        "[2:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale2];" +
                        "[base][bg] overlay=x=0:y=0 [bg1];" +
                        "[bg1][scale0] overlay=x=%d:y=%d [over0];" +
                        "[over0][scale1] overlay=x=%d:y=%d [over1];" +
                        "[over1][scale2] overlay=x=%d:y=%d ",

                outputWidth, outputHeight,
                background.cropWidth, background.cropHeight, background.cropX, background.cropY, background.previewWidth, background.previewHeight,
                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param2.cropWidth, param2.cropHeight, param2.cropX, param2.cropY, param2.width, param2.height,
                param0.x, param0.y, param1.x, param1.y, param2.x, param2.y
            );
        List<String> cmdList = new ArrayList<>();

        // The background path is left out of the duration probe, as in composeTwoClips.
        float duration = getMaxDuration(Arrays.asList(param0.path, param1.path, param2.path));

        String filter_volume=buildVolumeMixFilter(param0, param1, param2);
        String filterComplex=layout_str+filter_volume;

        if (!softwareDecode) {
            cmdList.add("-vcodec");
            cmdList.add("lansoh264_dec");
        }
        // -threads 16 sits among the input options before the first -i; composeTwoClips does not
        // add it.
        cmdList.add("-threads");
        cmdList.add(String.valueOf(16));
        cmdList.add("-i");
        cmdList.add(param0.path);
        cmdList.add("-i");
        cmdList.add(param1.path);
        cmdList.add("-i");
        cmdList.add(param2.path);
        // The background is appended after the third clip so that it is input 3, matching [3:v] in
        // the media layout.
        if (!isBackgroundPureColor) {
            if (background.background.endsWith(".gif")) {
                cmdList.add("-ignore_loop");
                cmdList.add("0");
            }
            cmdList.add("-i");
            cmdList.add(background.background);
        }
        cmdList.add("-filter_complex");
        cmdList.add(filterComplex);
        cmdList.add("-t");
        cmdList.add(String.valueOf(duration));
        return doVideoLayout(cmdList, outputWidth, outputHeight);
    }
    /**
     * Four-clip form of composeTwoClips with the same crop, scale and overlay rules, drawn in
     * order param0 to param3 so param3 ends on top, with a media background as input 4 and the
     * same -threads 16 as composeThreeClips.
     */
    public String composeFourClips(int outputWidth, int outputHeight, StitchLayoutParam background, StitchLayoutParam param0, StitchLayoutParam param1, StitchLayoutParam param2, StitchLayoutParam param3) {
        String layout_str;
        boolean isBackgroundPureColor = background.background.startsWith("#");
        if (isBackgroundPureColor)
            layout_str = String.format(Locale.getDefault(),
                "color=c=0x" + background.background.substring(1) + ":s=%dx%d [base];" +
                    "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                    "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                    "[2:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale2];" +
                    "[3:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale3];" +
                    "[base][scale0] overlay=x=%d:y=%d [over0];" +
                    "[over0][scale1] overlay=x=%d:y=%d [over1];" +
                    "[over1][scale2] overlay=x=%d:y=%d [over2];" +
                    "[over2][scale3] overlay=x=%d:y=%d ",

                outputWidth, outputHeight,
                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param2.cropWidth, param2.cropHeight, param2.cropX, param2.cropY, param2.width, param2.height,
                param3.cropWidth, param3.cropHeight, param3.cropX, param3.cropY, param3.width, param3.height,
                param0.x, param0.y, param1.x, param1.y, param2.x, param2.y, param3.x, param3.y);
        else
            layout_str = String.format(Locale.getDefault(),
                "color=c=0x000000:s=%dx%d [base];" +
                        "[4:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [bg];" +
                        "[0:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale0];" +
                        "[1:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale1];" +
                        "[2:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale2];" +
                        "[3:v] setpts=PTS-STARTPTS,crop=%d:%d:%d:%d,scale=%dx%d [scale3];" +
                        "[base][bg] overlay=x=0:y=0 [bg1];" +
                        "[bg1][scale0] overlay=x=%d:y=%d [over0];" +
                        "[over0][scale1] overlay=x=%d:y=%d [over1];" +
                        "[over1][scale2] overlay=x=%d:y=%d [over2];" +
                        "[over2][scale3] overlay=x=%d:y=%d ",

                outputWidth, outputHeight,
                background.cropWidth, background.cropHeight, background.cropX, background.cropY, background.previewWidth, background.previewHeight,
                param0.cropWidth, param0.cropHeight, param0.cropX, param0.cropY, param0.width, param0.height,
                param1.cropWidth, param1.cropHeight, param1.cropX, param1.cropY, param1.width, param1.height,
                param2.cropWidth, param2.cropHeight, param2.cropX, param2.cropY, param2.width, param2.height,
                param3.cropWidth, param3.cropHeight, param3.cropX, param3.cropY, param3.width, param3.height,
                param0.x, param0.y, param1.x, param1.y, param2.x, param2.y, param3.x, param3.y);
        List<String> cmdList = new ArrayList<>();

        // Duration and audioTrackCount come from the four clips only.
        float duration = getMaxDuration(Arrays.asList(param0.path, param1.path, param2.path, param3.path));

        String filter_volume=buildVolumeMixFilter(param0, param1, param2, param3);
        String filterComplex=layout_str+filter_volume;

        if (!softwareDecode) {
            cmdList.add("-vcodec");
            cmdList.add("lansoh264_dec");
        }
        cmdList.add("-threads");
        cmdList.add(String.valueOf(16));
        cmdList.add("-i");
        cmdList.add(param0.path);
        cmdList.add("-i");
        cmdList.add(param1.path);
        cmdList.add("-i");
        cmdList.add(param2.path);
        cmdList.add("-i");
        cmdList.add(param3.path);
        // The background must follow the four clips so that [4:v] in the media layout refers to
        // it.
        if (!isBackgroundPureColor) {
            if (background.background.endsWith(".gif")) {
                cmdList.add("-ignore_loop");
                cmdList.add("0");
            }
            cmdList.add("-i");
            cmdList.add(background.background);
        }
        cmdList.add("-filter_complex");
        cmdList.add(filterComplex);
        cmdList.add("-t");
        cmdList.add(String.valueOf(duration));
        return doVideoLayout(cmdList, outputWidth, outputHeight);
    }

    /**
     * Runs an argument list assembled by a compose method. If encodeBitRate is still 0, a rate is
     * chosen from outputWidth * outputHeight, e.g. 720 x 1280 = 921600 pixels gives 2867200; a
     * non-zero rate set earlier is used as is. The result of executeAutoSwitch is returned
     * unchanged.
     */
    public String doVideoLayout(List<String> mCmdList, int outputWidth, int outputHeight) {
        if(encodeBitRate==0){
            int bit_rate = getSuggestBitRate(outputWidth * outputHeight);
            setEncodeBitRate(bit_rate);
        }
        return this.executeAutoSwitch(mCmdList);
    }
    /**
     * Returns the longest video duration among the files as reported by MediaInfo.vDuration, and
     * recounts audioTrackCount. Files that fail prepare() add nothing; files without video still
     * count towards audio.
     */
    protected float getMaxDuration(List<String> inputFiles) {
        float duration = 0f;
        audioTrackCount = 0;
        for (String f : inputFiles) {
            MediaInfo info = new MediaInfo(f);
            if (info.prepare()) {
                if (info.isHaveVideo()) {
                    if (info.vDuration > duration)
                        duration = info.vDuration;
                }
                if(info.isHaveAudio()){
                    audioTrackCount++;
                }
            }
        }
        // Zero means no file was probed with a video stream; 15 is used so -t still bounds the
        // colour source, e.g. when only audio files are given.
        if (duration == 0) {
            duration = 15f;
            LSOLog.e("VideoLayout 没有检测到输入视频的长度, 默认设置为15s");
        }
        return duration;
    }

    /**
     * Maps a pixel count to bits per second in fixed steps. The first step is strict (<) and the
     * rest inclusive (<=), so exactly 640 x 360 = 230400 falls in the 1536000 step, and 1080 x
     * 1920 = 2073600 is within 2088960 and gets 3072000.
     */
    public static int getSuggestBitRate(int outputPixelCount) {
        if (outputPixelCount < 230400) { // < [640x360], use 1024kbps
            return 1024000;
        } else if (outputPixelCount <= 307200) { // <= [640x480], use 1536kbps
            return 1536000;
        } else if (outputPixelCount <= 384000) { // <= [800x480], use 1843kbps
            return 1843200;
        } else if (outputPixelCount <= 522240) { // <= [960x544], use 2355kbps
            return 2355200;
        } else if (outputPixelCount <= 921600) { // <= [1280x720],use 2867kbps
            return 2867200;
        } else if (outputPixelCount <= 2088960) { // <= [1920x1088], use 3072kbps
            return 3072000;
        } else {
            return 3584000;   // more than 1080P
        }
    }
}
