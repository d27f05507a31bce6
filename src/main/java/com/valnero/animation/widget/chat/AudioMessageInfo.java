/*
 * Holds a voice chat message: the audio file path, its length in seconds, whether it is playing,
 * and a step counter that picks one of three icon names for the playing animation. nextStep cycles
 * the counter through 0, 1 and 2, and setPlaying resets it, so each start or stop shows the first
 * icon.
 */
package com.valnero.animation.widget.chat;

/**
 * 语音消息封装信息类。
 * <p>
 * <b>功能描述</b>：
 * <br> 该类用于封装语音消息实体类。继承了消息基类，包含了相关的呈现信息。
 */
public class AudioMessageInfo extends MessageInfo {
    // 语音文件路径
    private String audioPath;
    // 语音时长（秒）
    private float audioDurationS;
    // 是否正在播放语音
    private  boolean isPlaying = false;
    // 正在播放语音时候使用，播放步骤，用于控制动画显示
    private int playStep = 0;

    public AudioMessageInfo(String audioPath, float audioDurationS) {
        super(MESSAGE_TYPE_AUDIO);

        setPopStyle(POP_STYLE_AUDIO);

        this.audioPath = audioPath;
        this.audioDurationS = audioDurationS;
    }

    public float getAudioDurationS() {
        return audioDurationS;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 获取消息中语音的icon名
     *
     * @return 当前的语音icon名.
     */
    public String getVoiceIcon() {
        String icon;
        // Steps outside 0 to 2, such as -1 left by setPlayStep(-1) because Java's % keeps the
        // sign, fall to the else branch and show the step0 icon.
        if (playStep == 0) {
            // 默认的icon
            icon = "chat_voice_step0";
        } else if (playStep == 1) {
            icon = "chat_voice_step1";
        } else if (playStep == 2) {
            icon = "chat_voice_step2";
        } else {
            icon = "chat_voice_step0";
        }
        return icon;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 切换到语音消息的下一状态
     */
    public void nextStep() {
        playStep++;
        // Wraps around: step 2 becomes 3, then 3 % 3 gives 0.
        playStep = playStep % 3;
    }

    public void setAudioDurationS(float audioDurationS) {
        this.audioDurationS = audioDurationS;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * 设置语音消息的状态
     * @param step 状态，按3取余
     */
    public void setPlayStep(int step) {
        this.playStep = step % 3;
    }

    /**
     * 设置语音文件当前是否在播放，并重置播放步骤
     * @param playing true-播放，false-不播放
     */
    public void setPlaying(boolean playing) {
        this.playStep = 0;
        isPlaying = playing;
    }
}
