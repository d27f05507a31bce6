/*
 * Holds the settings for a media picker: which media types can be chosen, single or multiple
 * selection, cropping and aspect ratio, how many items may be picked, video length limits, which
 * on-screen parts to show, and which editing mode the pick is for. The nested Builder creates an
 * instance through the private constructor, which fills in the defaults, and its chained setters
 * then change that one instance. The options travel between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because the parcel stores only values and no field names.
 */
package com.dalmeren.ips.model;

import android.app.Activity;
import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalmeren.ips.utils.HPResourcesUtils;

import java.io.File;

public class WSMediaOptions implements Parcelable {

    public static final int DEFAULT_MEDIA_SPAN_COUNT = 3;
    public static final int DEFAULT_REQUEST_CODE_MEDIA_PICKER = 10000;
    public static final int DEFAULT_REQUEST_CODE_VIDEO_CAPTURE = 10001;
    /**
     * These three mirror the platform Activity result codes, so picker results can be checked
     * against either set of names.
     */
    public static final int DEFAULT_RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int DEFAULT_RESULT_FIRST_USER = Activity.RESULT_FIRST_USER;
    public static final int DEFAULT_RESULT_OK = Activity.RESULT_OK;
    /**
     * The key is built from the Builder's private prefix plus ".OutputUri". The outer class can
     * read that private constant because the Builder is nested inside it.
     */
    public static final String EXTRA_OUTPUT_PICKER_MEDIA = Builder.EXTRA_PREFIX + ".OutputUri";
    /**
     * 0xFF is 255, well outside the 0 to 2 range of the other media types. isNeedVideo treats it
     * like video, because it only checks whether the type is different from MEDIA_TYPE_PHOTO.
     */
    public static final int MEDIA_TYPE_NONE = 0xFF;
    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_PHOTO_AND_VIDEO = 2;
    public static final int MEDIA_TYPE_VIDEO = 1;


    public boolean mCanSelectMultiMedia;// 是否可多选
    public boolean mFixAspectRatio;// 是否固定比例,默认false

    public boolean mIsCropped;// 是否裁剪,默认false
    public boolean mIsViewed;// 是否预览,默认false
    public boolean mIsRepeat;// 是否可复用已选择的文件,默认false。
    public File mCroppedFile;// 裁剪后输出文件
    /**
     * Both values start at 1, which gives a square 1:1 crop unless setAspectX or setAspectY
     * changes them.
     */
    public int mAspectX, mAspectY;// X方向的裁剪比例，mAspectY为y,均为默认1
    public int mMediaType;// 可选择的媒体类型,见MEDIA_TYPE_*
    public boolean mMakeVideo;// 是否视频制作
    public boolean mIsForResult;

    /**
     * mMediaType =  1
     */
    public int mMaxVideoDuration;//毫秒
    /**
     * With the Builder defaults, a video must last between 1000 ms and 180000 ms.
     */
    public int mMinVideoDuration;//毫秒
    public boolean mShowWarningVideoDuration;//达到最小限是否警告

    /**
     * 手机相册选择数量
     * Picker.
     */
    public int mMaxPickerCount;// 最多选几张，默认100
    public int mMinPickerCount;// 至少选几张，默认1

    /**
     * 相册选择界面控制区域
     * 是否显示相机,默认true
     */
    public boolean mShowCamera;
    public boolean mShowControl;
    public String mControlTitle;


    /**
     * 相机拍照右上角是否显示画布
     */
    public boolean mShowCanvas;

    /**
     * 标识各个模块模式
     */
    public MediaOperate mMediaOperate;


    /**
     * Builder is the only caller, through initParameters. mShowWarningVideoDuration is not
     * assigned here, so it keeps the Java default of false.
     */
    private WSMediaOptions() {
        // 默认启用拍照功能，不可多选
        mMediaType = MEDIA_TYPE_PHOTO;
        mCanSelectMultiMedia = false;
        mIsCropped = false;
        mIsViewed = false;
        mIsRepeat = false;
        // The default crop output is a File made from the path in HPResourcesUtils.cropImageDir.
        // setCroppedFile can replace it.
        mCroppedFile = new File(HPResourcesUtils.cropImageDir);
        mAspectX = 1;
        mAspectY = 1;
        mFixAspectRatio = false;

        mShowCamera = true;
        mShowCanvas = false;
        mShowControl = true;

        mMaxPickerCount = 100;
        mMinPickerCount = 1;

        // 3 * 60 * 1000 = 180000 ms, which is three minutes.
        mMaxVideoDuration = 3 * 60 * 1000;
        mMinVideoDuration = 1 * 1000;

        mShowCamera = true;
        mIsForResult = true;
        mMakeVideo = false;
        mControlTitle = "开始制作";
        mMediaOperate = MediaOperate.NONE;

    }


    /**
     * Sets only these six fields. Every other field keeps the Java default (false, 0 or null), not
     * the defaults from the private constructor. For example, mAspectX is 0 and mControlTitle is
     * null. writeToParcel calls mMediaOperate.ordinal(), so passing null here makes that call
     * throw a NullPointerException.
     */
    public WSMediaOptions(int mediaType, boolean canSelectMultiMedia, boolean withCamera, boolean isForResult, int pickerCount, MediaOperate mediaOperate) {
        mMediaType = mediaType;
        mCanSelectMultiMedia = canSelectMultiMedia;
        mShowCamera = withCamera;
        mMaxPickerCount = pickerCount;
        mMediaOperate = mediaOperate;
        mIsForResult = isForResult;
    }

    /**
     * The parcel stores each constant by its ordinal. Its position in this list is therefore part
     * of the parcel format: adding a constant in the middle moves every constant after it to a new
     * index.
     */
    public enum MediaOperate {
        NONE,
        COLLAGE,//拼接
        ARTICLE,
        BATCH,
        PICTURE_LIBRARY,
        BATCH_CROP,//批量裁剪
        BATCH_BORDER, //批量加边框
        BATCH_RESOLUTION,//批量调整分辨率
        TEAM_ALBUM,//团队相册
        BRUSH_PAIN,  //画笔创作
        VIDEO_OVERLAY,//视频叠加
        VIDEO_AVATAR,//视频画中画（头像）
        VIDEO_SPEED_CHANGE,  //视频变速
        VIDEO_REVERSE,  //视频倒放
        VIDEO_COVER,  //视频封面
        VIDEO_CAROUSEL,//视频轮播
        VIDEO_ROTATE,//视频旋转
        VIDEO_MOSAIC,//视频打马赛克
        VIDEO_COMPRESS,//视频压缩
        VIDEO_AREACROP,//视频区域裁剪
        VIDEO_TIMECROP,//视频时间段裁剪
        VIDEO_TRIM,//视频去黑边
        VIDEO_CROP_CAPTIONS,//视频分割字幕
        VIDEO_MUSIC_HANDLE,//视频音频处理
        VIDEO_ADD_CAPTIONS,//添加字幕
        NINE_SQUARES,//九宫格视频
        VIDEO_DELOGO,//视频去除动态水印
        AUDIO_EXTRACT,//音频提取
        SCREENSHOTS_SPLICE,//字幕截图 + 画面拼接
        CAPTIONS_SPLICE,//字幕截图 + 字幕分段
        VIDEO_SPLICE,//视频拼接
        VIDEO_TRANSITION,//转场特效
        AI_MAGIC_PEN,//神奇魔术笔
    }

    /**
     * Booleans are written as one byte each, 1 or 0. mCroppedFile goes through Java serialization
     * because File implements Serializable. Every write here must match, in order, the read in the
     * Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMediaType);
        dest.writeByte(this.mCanSelectMultiMedia ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsViewed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsCropped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsRepeat ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.mCroppedFile);
        dest.writeInt(this.mAspectX);
        dest.writeInt(this.mAspectY);
        dest.writeByte(this.mFixAspectRatio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowCanvas ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowControl ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMaxPickerCount);
        dest.writeInt(this.mMinPickerCount);
        dest.writeInt(this.mMaxVideoDuration);
        dest.writeInt(this.mMinVideoDuration);
        dest.writeByte(this.mShowWarningVideoDuration ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsForResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMakeVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.mControlTitle);
        // mMediaOperate must not be null at this point, otherwise ordinal() throws.
        dest.writeInt(this.mMediaOperate.ordinal());
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Any non-zero byte becomes true.
     */
    protected WSMediaOptions(Parcel in) {
        this.mMediaType = in.readInt();
        this.mCanSelectMultiMedia = in.readByte() != 0;
        this.mIsViewed = in.readByte() != 0;
        this.mIsCropped = in.readByte() != 0;
        this.mIsRepeat = in.readByte() != 0;
        this.mCroppedFile = (File) in.readSerializable();
        this.mAspectX = in.readInt();
        this.mAspectY = in.readInt();
        this.mFixAspectRatio = in.readByte() != 0;
        this.mShowCamera = in.readByte() != 0;
        this.mShowCanvas = in.readByte() != 0;
        this.mShowControl = in.readByte() != 0;
        this.mMaxPickerCount = in.readInt();
        this.mMinPickerCount = in.readInt();
        this.mMaxVideoDuration = in.readInt();
        this.mMinVideoDuration = in.readInt();
        this.mShowWarningVideoDuration = in.readByte() != 0;
        this.mIsForResult = in.readByte() != 0;
        this.mMakeVideo = in.readByte() != 0;
        this.mControlTitle = in.readString();
        // Turns the stored ordinal back into a constant. An index outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        this.mMediaOperate = MediaOperate.values()[in.readInt()];
    }

    /**
     * Android uses this CREATOR to rebuild instances from a parcel, one at a time or as an array.
     */
    public static final Parcelable.Creator<WSMediaOptions> CREATOR = new Parcelable.Creator<WSMediaOptions>() {
        @Override
        public WSMediaOptions createFromParcel(Parcel source) {
            return new WSMediaOptions(source);
        }

        @Override
        public WSMediaOptions[] newArray(int size) {
            return new WSMediaOptions[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each Builder owns one options object and holds either an Activity or a Fragment; the other
     * one stays null. Every setter changes that shared object and returns this, so calls can be
     * chained. When two setters change the same field, the later call wins.
     */
    public static class Builder {
        private final static String EXTRA_PREFIX = "com.example.picker";

        private WSMediaOptions mMediaOptions;
        private Activity mActivity = null;
        private Fragment mFragment = null;


        /**
         * 构造方法
         *
         * @param activity
         */
        public Builder(Activity activity) {
            initParameters();
            this.mActivity = activity;
        }

        /**
         * 构造方法
         *
         * @param fragment
         */
        public Builder(Fragment fragment) {
            initParameters();
            this.mFragment = fragment;
        }

        /**
         * 初始化参数
         */
        public void initParameters() {
            // Calling this again replaces the options with fresh defaults and drops every earlier
            // setter call.
            mMediaOptions = new WSMediaOptions();
        }


        public void startGallery() {
            startGallery(DEFAULT_REQUEST_CODE_MEDIA_PICKER);
        }

        public void startGallery(int requestCode) {
        }

        public void startPickerWithPosterAe(boolean withPosterAe) {
        }

        public void startPicker() {
            startPicker(DEFAULT_REQUEST_CODE_MEDIA_PICKER);
        }

        public void startPicker(int requestCode){};

        public void startPickerWithTransition() {
        }


        /**
         * Shortcut for new Builder(activity), so a chain can start as
         * Builder.with(activity).setMediaVideo().
         */
        public static Builder with(Activity activity) {

            return new Builder(activity);
        }

        public static Builder with(Fragment fragment) {

            return new Builder(fragment);
        }


        /**
         * 设置媒体类型
         *
         * @param mediaType
         */
        public Builder setMediaType(int mediaType) {
            // The value is stored without checking it against the MEDIA_TYPE_* constants.
            mMediaOptions.mMediaType = mediaType;
            return this;
        }

        public Builder setMediaPhoto() {
            mMediaOptions.mMediaType = WSMediaOptions.MEDIA_TYPE_PHOTO;
            return this;
        }

        public Builder setMediaAll() {
            mMediaOptions.mMediaType = WSMediaOptions.MEDIA_TYPE_PHOTO_AND_VIDEO;
            return this;
        }

        public Builder setMediaVideo() {
            mMediaOptions.mMediaType = WSMediaOptions.MEDIA_TYPE_VIDEO;
            return this;
        }

        public Builder setShowControl(boolean showControl) {
            mMediaOptions.mShowControl = showControl;
            return this;
        }

        public Builder setControlTitle(String controlTitle) {
            mMediaOptions.mControlTitle = controlTitle;
            return this;
        }

        public Builder setMediaOperate(MediaOperate mediaOperate) {
            mMediaOptions.mMediaOperate = mediaOperate;
            return this;
        }


        public Builder setShowCanvas(boolean showCanvas) {
            mMediaOptions.mShowCanvas = showCanvas;
            return this;
        }

        /**
         * 是否显示相机
         *
         * @param showCamera
         */
        public Builder setShowCamera(boolean showCamera) {
            mMediaOptions.mShowCamera = showCamera;
            return this;
        }

        /**
         * 是否固定比例
         *
         * @param fixAspectRatio
         */
        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            mMediaOptions.mFixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * 设置裁剪输出文件
         *
         * @param croppedFile
         */
        public Builder setCroppedFile(File croppedFile) {
            mMediaOptions.mCroppedFile = croppedFile;
            return this;
        }

        /**
         * 设置最多选几张
         *
         * @param maxCount
         */
        public Builder setMaxPickerCount(int maxCount) {
            mMediaOptions.mMaxPickerCount = maxCount;
            return this;
        }

        /**
         * 设置至少选几张
         *
         * @param minCount
         */
        public Builder setMinPickerCount(int minCount) {
            mMediaOptions.mMinPickerCount = minCount;
            return this;
        }

        /**
         * 设置视频时长上限
         *
         * @param videoDuration
         */
        public Builder setMaxVideoDuration(int videoDuration) {
            mMediaOptions.mMaxVideoDuration = videoDuration;
            return this;
        }

        /**
         * 达到最小限是否警告
         *
         * @param showWarningDuration
         */
        public Builder setShowWarningVideoDuration(boolean showWarningDuration) {
            mMediaOptions.mShowWarningVideoDuration = showWarningDuration;
            return this;
        }

        /**
         * 设置视频时长下限
         *
         * @param videoDuration
         */
        public Builder setMinVideoDuration(int videoDuration) {
            mMediaOptions.mMinVideoDuration = videoDuration;
            return this;
        }


        /**
         * 设置是否裁剪，同时只能选一张且不显示控制区域
         *
         * @param isCropped
         */
        public Builder setCropped(boolean isCropped) {
            // The picker limit is forced to 1 and the control area is hidden even when isCropped
            // is false. The order of calls matters: setMaxPickerCount(9) followed by
            // setCropped(true) leaves the limit at 1, while the reverse order leaves it at 9.
            mMediaOptions.mIsCropped = isCropped;
            mMediaOptions.mMaxPickerCount = 1;
            mMediaOptions.mShowControl = false;
            return this;
        }


        /**
         * 设置是否以结果返回
         *
         * @param isForResult
         */
        public Builder setIsForResult(boolean isForResult) {
            mMediaOptions.mIsForResult = isForResult;
            return this;
        }

        /**
         * 设置是否视频制作，同时将媒体类型设为视频
         *
         * @param isMakeVideo
         */
        public Builder setMakeVideo(boolean isMakeVideo) {
            // Switches the media type to MEDIA_TYPE_VIDEO whether isMakeVideo is true or false. A
            // later setMediaType call can change the type again.
            mMediaOptions.mMakeVideo = isMakeVideo;
            mMediaOptions.mMediaType = MEDIA_TYPE_VIDEO;
            return this;
        }


        /**
         * 设置是否可预览
         *
         * @param isViewed
         */
        public Builder setViewed(boolean isViewed) {
            mMediaOptions.mIsViewed = isViewed;
            return this;
        }


        /**
         * Stored separately from mMaxPickerCount. Neither setter changes the other.
         */
        public Builder setCanSelectMultiMedia(boolean canSelectMultiMedia) {
            mMediaOptions.mCanSelectMultiMedia = canSelectMultiMedia;
            return this;
        }

        /**
         * There is no check here that the ratio is positive. With the defaults, setAspectX(16)
         * together with setAspectY(9) gives 16:9.
         */
        public Builder setAspectX(int aspectX) {
            mMediaOptions.mAspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            mMediaOptions.mAspectY = aspectY;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            mMediaOptions.mIsRepeat = repeat;
            return this;
        }

    }


    public boolean isCropped() {
        return mIsCropped;
    }

    public boolean isRepeat() {
        return mIsRepeat;
    }

    public int getAspectX() {
        return mAspectX;
    }

    public int getAspectY() {
        return mAspectY;
    }

    public boolean isFixAspectRatio() {
        return mFixAspectRatio;
    }

    public File getCroppedFile() {
        return mCroppedFile;
    }


    public int getMaxPickerCount() {
        return mMaxPickerCount;
    }

    public int getMinPickerCount() {
        return mMinPickerCount;
    }

    public int getMaxVideoDuration() {
        return mMaxVideoDuration;
    }


    public boolean isForResult() {
        return mIsForResult;
    }

    public boolean isMakeVideo() {
        return mMakeVideo;
    }

    /**
     * Returns true for MEDIA_TYPE_VIDEO (1), MEDIA_TYPE_PHOTO_AND_VIDEO (2) and MEDIA_TYPE_NONE
     * (255). It returns false only for MEDIA_TYPE_PHOTO (0).
     */
    public boolean isNeedVideo() {
        return mMediaType != MEDIA_TYPE_PHOTO;
    }


    public int getMediaType() {
        return mMediaType;
    }


    public String getControlTitle() {
        return mControlTitle;
    }

    public MediaOperate getMediaOperate() {
        return mMediaOperate;
    }


    public boolean isShowCamera() {
        return mShowCamera;
    }

    public boolean isShowControl() {
        return mShowControl;
    }

    public boolean isShowCanvas() {
        return mShowCanvas;
    }


}
