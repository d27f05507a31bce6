package com.alvaza.models;

import com.alvaza.AlvaZa;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.utils.effects.ConfigSwitcher;

/**
 * 视频配置信息
 */
public class VideoConfig extends AudioConfig {
    private MediaInfo2 videoConfiguration;
    private float aspectRatio = -1;
    private String videoDescription;
    private boolean calcSquareSize = false;

    public VideoConfig() {
        super();
        videoConfiguration = new MediaInfo2();
        // The hardware decoder starts enabled unless AlvaZa forces software decoding.
        videoConfiguration.setEnableHWDecoder(!AlvaZa.isForceSWDecoder());
        // This goes through setAspectRatio(640, 0), which stores a ratio of 0 and a size of 640 by
        // 0. Because the height is 0, the ratio is not reset to -1.
        setAspectRatio(0);
        ConfigSwitcher.register(videoConfiguration);
    }

    public VideoConfig(boolean enableForceSwDecoder) {
        // this() runs first, so the forced software decode flag is applied after the default
        // decoder setup.
        this();
        videoConfiguration.setForceSoftwareDecode(enableForceSwDecoder);
    }

    /**
     * 启用硬件解码
     *
     * <p>
     * 在编码前，视频将会被解码成图片，使用硬件解码将会使用GPU进行解码
     *
     * @param enable the enable
     * @return the VideoConfig
     */
    public VideoConfig enableHWDecoder(boolean enable) {
        videoConfiguration.setEnableHWDecoder(enable);
        return this;
    }

    /**
     * 启用硬件编码
     *
     * @param enable the enable
     * @return the VideoConfig
     */
    public VideoConfig enableHWEncoder(boolean enable) {
        videoConfiguration.setEnableHWEncoder(enable);
        return this;
    }

    /**
     * get aspect ratio
     */
    public float getAspectRatio() {
        // A ratio of -1 means "derive it from the stored size". When the size is not fully
        // positive, a negative ratio is replaced by 0 and stored. For example, a size of 1280 by
        // 720 with ratio -1 gives 1280 / 720 = 1.78.
        if (videoConfiguration.getWidth() <= 0 || videoConfiguration.getHeight() <= 0) {
            if (aspectRatio < 0)
                aspectRatio = 0;
        }
        return aspectRatio >= 0 ? aspectRatio
                : (float) videoConfiguration.getWidth()
                / (float) videoConfiguration.getHeight();
    }

    /**
     * Gets the background color.
     *
     * @return the background color
     */
    public int getBackgroundColor() {
        return videoConfiguration.getBackgroundColor();
    }

    /**
     * Gets the key frame time.
     *
     * @return the key frame time
     */
    public int getKeyFrameTime() {
        return videoConfiguration.getKeyFrameTime();
    }

    public MediaInfo2 getVideoConfiguration() {
        return videoConfiguration;
    }

    /**
     * get VideoDescription
     */
    public String getVideoDescription() {
        return videoDescription;
    }

    /**
     * Gets the video encoding bit rate.
     *
     * @return the video encoding bit rate
     */
    public int getVideoEncodingBitRate() {
        return videoConfiguration.getBitRate();
    }

    /**
     * get Video Frame Rate
     */
    public int getVideoFrameRate() {
        return videoConfiguration.getFrameRate();
    }

    /**
     * get Video Height
     */
    public int getVideoHeight() {
        return videoConfiguration.getHeight();
    }

    /**
     * get Video Width
     */
    public int getVideoWidth() {
        return videoConfiguration.getWidth();
    }

    /**
     * Checks if is calc square size.
     *
     * @return true, if is calc square size
     */
    public boolean isCalcSquareSize() {
        return calcSquareSize;
    }

    /**
     * Checks if is enableHWDecoder.
     *
     * @return the enableHWDecoder
     */
    public boolean isEnableHWDecoder() {
        return videoConfiguration.isEnableHWDecoder();
    }

    /**
     * 是否启用了硬件编码
     *
     * @return the enableHWEncoder
     */
    public boolean isEnableHWEncoder() {
        return videoConfiguration.isEnableHWEncoder();
    }

    /**
     * Checks if is optimize for net.
     *
     * @return true, if is optimize for net
     */
    public boolean isOptimizeForNet() {
        return videoConfiguration.isOptimizeForNet();
    }

    /**
     * set aspect ratio with the given output width (at least 176)
     *
     * @param width       the width
     * @param aspectRatio the aspect ratio
     * @return the VideoConfig
     */
    public VideoConfig setAspectRatio(int width, float aspectRatio) {
        // A negative ratio is ignored entirely. The ratio is stored before setVideoSize, and the
        // height of 0 sends that call down the unclamped branch, so the stored ratio survives. The
        // width is raised to at least 176.
        if (aspectRatio >= 0) {
            this.aspectRatio = aspectRatio;
            setVideoSize(Math.max(width, 176), 0);
        }
        return this;
    }

    /**
     * set Video Background Color
     */
    public void setBackgroundColor(int backgroundColor) {
        videoConfiguration.setBackgroundColor(backgroundColor);
    }

    /**
     * set true calc square size
     *
     * @param calcSquareSize the calc square size
     * @return the VideoConfig
     */
    @Deprecated
    public VideoConfig setCalcSquareSize(boolean calcSquareSize) {
        this.calcSquareSize = calcSquareSize;
        return this;
    }

    /**
     * set Key Frame Time
     */
    public VideoConfig setKeyFrameTime(int keyFrameTime) {
        videoConfiguration.setKeyFrameTime(keyFrameTime);
        return this;
    }

    /**
     * set Optimize For Net
     */
    public VideoConfig setOptimizeForNet(boolean optimizeForNet) {
        videoConfiguration.setOptimizeForNet(optimizeForNet);
        return this;
    }

    /**
     * set Video Description
     */
    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    /**
     * Set the video encoding bitrate of the video recording.
     *
     * @param bps the bit rate
     */
    public VideoConfig setVideoEncodingBitRate(int bps) {
        videoConfiguration.setBitRate(bps);
        return this;
    }

    /**
     * Set the video frame rate of the video to be recorded.
     *
     * @param frames the frames
     * @return the video config
     */
    public VideoConfig setVideoFrameRate(int frames) {
        videoConfiguration.setFrameRate(frames);
        return this;
    }

    /**
     * Sets the video size. When both width and height are positive they are
     * clamped to the range 176 to 3840 and the aspect ratio is reset; otherwise
     * the values are passed on unchanged.
     *
     * @param width  Requested video width to be recorded.
     * @param height Requested video hight to be recorded.
     */
    public VideoConfig setVideoSize(int width, int height) {
        // For example, 4000 by 100 becomes 3840 by 176. Resetting the ratio to -1 makes
        // getAspectRatio derive it from the new size.
        if (width > 0 && height > 0) {
            width = Math.max(176, Math.min(3840, width));
            height = Math.max(176, Math.min(3840, height));
            videoConfiguration.setVideoSize(width, height);
            aspectRatio = -1;
        } else
            videoConfiguration.setVideoSize(width, height);

        return this;
    }

    @Override
    public String toString() {
        return super.toString()
                + "video:" + videoConfiguration + ",audio:" + getAudioConfiguration();
    }
    /**
     * 输出视频的宽高比,默认为outWidth为640的宽高比<br/>
     *
     * @param aspectRatio the aspect ratio
     * @return the VideoConfig
     */
    public VideoConfig setAspectRatio(float aspectRatio) {
        // The output width defaults to 640.
        return setAspectRatio(640, aspectRatio);
    }

}
