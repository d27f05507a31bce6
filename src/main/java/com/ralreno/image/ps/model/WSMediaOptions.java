/*
 * Parcelable set of options for a media task, carrying flags, timings, quality, output location,
 * button text and an operation type between Android components. The private constructor fills
 * defaults. The parcel constructor and writeToParcel move every field in one fixed order, which
 * must stay identical on both sides. Booleans travel as one byte each and the operation as its
 * enum ordinal.
 */
package com.ralreno.image.ps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralreno.image.ps.utils.HPResourcesUtils;

import java.io.File;

/**
 * 功能配置参数
 */
public class WSMediaOptions implements Parcelable {

    public int taskType;

    /**
     * 是否保留原音
     */
    public boolean keepAudio;
    /**
     * 是否平滑处理
     */
    public boolean smoothEnabled;
    /**
     * 是否添加水印
     */
    public boolean showWatermark;

    /**
     * 是否拥有边框
     */
    public boolean hasBorder;
    /**
     * 输出路径
     */
    public File outputFile;

    /**
     * 开始时间
     */
    public int startTime;
    /**
     * 结束时间
     */
    public int endTime;

    /**
     * 一次还是无限循环
     */
    public boolean loopEnabled;

    /**
     * 是否使用硬解码
     */
    public boolean useHardware;
    /**
     * 是否强制重新编码
     */
    public boolean forceReencode;
    /**
     * 是否保持原始大小
     */
    public boolean keepOriginalSize;
    /**
     * 质量
     */
    public int quality;

    /**
     * 播放速度
     */
    public int speed;
    /**
     * 最大可选视频长度，单位为毫秒
     */
    public int maxDuration;
    /**
     * 视频间隔
     */
    public int interval;

    /**
     * 按钮文字
     */
    public String buttonText;
    /**
     * 是否显示各个环节的进度信息
     */
    public boolean showProgress;
    /**
     * 生成后是否自动保存到相册
     */
    public boolean saveToAlbum;
    /**
     * 是否需要先验证登录才能使用此功能
     */
    public boolean requireLogin;

    /**
     * 操作类型
     */
    public MediaOperate operate;

    /**
     * Defaults include a three-minute duration cap, quality 100, speed 1 and hardware use on;
     * requireLogin keeps the Java default false.
     */
    private WSMediaOptions() {
        taskType = 0;
        keepAudio = false;
        smoothEnabled = false;
        showWatermark = false;
        hasBorder = false;
        // The output location starts as the crop image directory from HPResourcesUtils.
        outputFile = new File(HPResourcesUtils.cropImageDir);
        startTime = 1;
        endTime = 1;
        loopEnabled = false;
        useHardware = true;
        forceReencode = false;
        keepOriginalSize = true;
        quality = 100;
        speed = 1;
        // 3 * 60 * 1000 = 180000 ms, that is three minutes.
        maxDuration = 3 * 60 * 1000;
        interval = 1000;
        useHardware = true;
        showProgress = true;
        saveToAlbum = false;
        buttonText = "开始制作";
        operate = MediaOperate.NONE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the parcel constructor field for field;
        // inserting or moving one write shifts every later read.
        dest.writeInt(this.taskType);
        // Each boolean is one byte, 1 for true and 0 for false; reads treat any nonzero byte as
        // true.
        dest.writeByte(this.keepAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smoothEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWatermark ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBorder ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.outputFile);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeByte(this.loopEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useHardware ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forceReencode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.keepOriginalSize ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quality);
        dest.writeInt(this.speed);
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.interval);
        // requireLogin is written here, after interval, rather than in declaration order, and is
        // read at the same position.
        dest.writeByte(this.requireLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showProgress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.saveToAlbum ? (byte) 1 : (byte) 0);
        dest.writeString(this.buttonText);
        // Only the ordinal goes into the parcel, so reordering or inserting MediaOperate constants
        // changes what a stored number maps to.
        dest.writeInt(this.operate.ordinal());
    }

    protected WSMediaOptions(Parcel in) {
        this.taskType = in.readInt();
        this.keepAudio = in.readByte() != 0;
        this.smoothEnabled = in.readByte() != 0;
        this.showWatermark = in.readByte() != 0;
        this.hasBorder = in.readByte() != 0;
        // readSerializable returns a Serializable that is cast back to File.
        this.outputFile = (File) in.readSerializable();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.loopEnabled = in.readByte() != 0;
        this.useHardware = in.readByte() != 0;
        this.forceReencode = in.readByte() != 0;
        this.keepOriginalSize = in.readByte() != 0;
        this.quality = in.readInt();
        this.speed = in.readInt();
        this.maxDuration = in.readInt();
        this.interval = in.readInt();
        this.requireLogin = in.readByte() != 0;
        this.showProgress = in.readByte() != 0;
        this.saveToAlbum = in.readByte() != 0;
        this.buttonText = in.readString();
        // values()[n] maps the ordinal back; a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        this.operate = MediaOperate.values()[in.readInt()];
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<WSMediaOptions> CREATOR = new Creator<WSMediaOptions>() {
        @Override
        public WSMediaOptions createFromParcel(Parcel source) {
            return new WSMediaOptions(source);
        }

        @Override
        public WSMediaOptions[] newArray(int size) {
            return new WSMediaOptions[size];
        }
    };

    public static class Builder {


    }

    /**
     * Declaration order matters, since the parcel stores these constants by ordinal; for example,
     * COLLAGE travels as 1.
     */
    public enum MediaOperate {
        NONE,//无特定职能的普通操作
        COLLAGE,//拼图制作
        ARTICLE,//文章制作
        BATCH,//批量操作
        PICTURE_LIBRARY,//图片库功能

        BATCH_CROP,//批量裁剪
        BATCH_BORDER,//批量边框
        BATCH_RESOLUTION,//批量分辨率
        TEAM_ALBUM,//团队相册功能
        BRUSH_PAIN,//笔刷图片

        VIDEO_OVERLAY,//视频叠加
        VIDEO_AVATAR,//视频换头像
        VIDEO_SPEED_CHANGE,//视频变速
        VIDEO_REVERSE,//视频倒放
        VIDEO_COVER,//视频封面
        VIDEO_CAROUSEL,//轮播

        VIDEO_ROTATE,//视频旋转
        VIDEO_MOSAIC,//视频马赛克
        VIDEO_COMPRESS,//视频压缩

        VIDEO_AREACROP,//视频区域裁剪
        VIDEO_TIMECROP,//视频时间裁剪
        VIDEO_TRIM,//视频裁剪
        VIDEO_CROP_CAPTIONS,//视频提取字幕
        VIDEO_MUSIC_HANDLE,//音乐处理
        VIDEO_ADD_CAPTIONS,// 添加字幕

        NINE_SQUARES,//九宫图
        VIDEO_DELOGO, //视频去水印
        AUDIO_EXTRACT, //音频提取
        SCREENSHOTS_SPLICE,//截屏拼接
        CAPTIONS_SPLICE,//字幕拼接
        VIDEO_SPLICE,//视频拼接
        VIDEO_TRANSITION,//视频转场
        AI_MAGIC_PEN,// AI魔法笔
    }
}
