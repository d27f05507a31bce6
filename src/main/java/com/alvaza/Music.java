/*
 * Holds one audio track's settings in seconds (trim range, timeline range, mix factor, speed,
 * fades, filter with echo and reverb options). Once attachAudioObject is called, each setter also
 * mirrors its change to the AudioObject, in milliseconds where times are involved. The duration
 * comes from the trim range, or falls back to the intrinsic length read at construction. It is
 * Parcelable: a marker and a format number are written first, and the parcel constructor rewinds
 * and reads only the older field order when the marker is absent.
 */
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.utils.effects.ClipTransformHelper;

import java.util.Arrays;

public class Music implements Parcelable {
    /**
     * Null until attachAudioObject. Setters always update the local field and forward only when
     * this is set; getMixFactor reads from it when present.
     */
    private AudioObject audioObject; // 设置了此对象,接下去修改属性会同步到该对象
    private String musicPath;
    /**
     * trimStart and trimEnd both 0 mean untrimmed, which getDuration and setEnableRepeat treat as
     * no range.
     */
    private float trimStart = 0;// 裁剪开头
    private float trimEnd = 0;// 裁剪结尾
    private float timelineStart = 0;// 时间线开始
    private float timelineEnd = 0;// 时间线结尾
    /**
     * Not clamped here; MusicPlayer.setVolume clamps before calling the setter.
     */
    private int mixFactor = 100;// 0--100
    private float speed = 0;
    private float fadeIn = 0;
    private float fadeOut = 0;
    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;// 音乐滤镜类型
    private float filterFactor = 0.5f;// 音乐滤镜因子

    /**
     * The editor returns milliseconds, so 183500 becomes 183.5 seconds.
     */
    private float intrinsicDuration = 0;// 固有时长

    private MusicReverbOption[] echoParam;
    private MusicReverbOption[] reverbParam;

    Music(String musicPath) {
        intrinsicDuration = EnhanceVideoEditor.getMediaDuration(musicPath, null, null) / 1000f;
        this.musicPath = musicPath;
    }

    float getFilterFactor() {
        return filterFactor;
    }

    float getFadeOut() {
        return fadeOut;
    }

    public float getDuration() {
        // A trim of 2 to 10 gives 8. A trim of 0 to 0, or an end not after the start such as 5 to
        // 3, gives the intrinsic duration.
        return (trimEnd > trimStart && trimEnd > 0) ? trimEnd - trimStart : intrinsicDuration;
    }

    public MusicReverbOption[] getEchoParam() {
        return echoParam;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public int getMixFactor() {
        return (audioObject == null) ? mixFactor : audioObject.getMixFactor();
    }

    public MusicFilterType getMusicFilter() {
        return musicFilter;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public MusicReverbOption[] getReverbParam() {
        return reverbParam;
    }

    public float getSpeed() {
        return speed;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getTrimStart() {
        return trimStart;
    }

    float getFadeIn() {
        return fadeIn;
    }

    /***
     * 是否启用生成循环播放的控制
     * 未设置截取区间时,截取结尾设为固有时长
     * @param enable 是否启用
     */
    public void setEnableRepeat(boolean enable) {
        // Only an unset range is widened to the full track, for example 0 to 30 for a 30-second
        // file; an existing range is kept, and passing false changes nothing.
        if (enable && (trimStart == trimEnd && trimStart == 0)) {
            trimEnd = intrinsicDuration;
        }
    }

    /**
     * 设置淡入淡出.
     *
     * @param fadeIn  渐强,默认为0,0表示关闭渐强
     * @param fadeOut 渐弱,默认为0,0表示关闭渐弱
     */
    public void setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        if (audioObject != null) {
            // Seconds are truncated to whole milliseconds: 1.5 becomes 1500 and 0.0015 becomes 1.
            audioObject.setFadeInOut((int) (fadeIn * 1000), (int) (fadeOut * 1000));
        }
    }

    /***
     * 设置混合因子
     * @param mixFactor 取值范围: [0--100]
     */
    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        if (audioObject != null) {
            audioObject.setMixFactor(mixFactor);
        }
    }

    public Music setMusicFilter(MusicFilterType musicFilter) {
        return setMusicFilter(musicFilter, 0);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (audioObject != null) {
            audioObject.setSpeed(speed);
        }
    }

    /***
     * 设置截取的区间.该值与时间戳无关
     *
     * @param start 开始,单位:秒
     * @param end   结束,单位:秒
     */
    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
        if (audioObject != null) {
            // Uses the same truncating conversion, so 2.0004 seconds is sent as 2000.
            audioObject.setTimeRange((int) (start * 1000), (int) (end * 1000));
        }
    }

    /**
     * Timeline values are stored locally only and are not forwarded to the audio object.
     */
    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    protected AudioObject getAudioObject() {
        return audioObject;
    }

    boolean dirty;

    @Override
    public String toString() {
        return "Music{" +
                "musicPath='" + musicPath + '\'' +
                ", mTrimStart=" + trimStart +
                ", mTrimEnd=" + trimEnd +
                ", mLineStart=" + timelineStart +
                ", mLineEnd=" + timelineEnd +
                ", mMixFactor=" + mixFactor +
                ", mSpeed=" + speed +
                ", mFadeIn=" + fadeIn +
                ", mFadeOut=" + fadeOut +
                ", mIntrinsicDuration=" + intrinsicDuration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: marker, format number 2, echo
        // options, reverb options, factor, then the older fields.
        dest.writeString(MARK);
        dest.writeInt(2);// 版本号

        dest.writeParcelableArray(echoParam, flags);
        dest.writeParcelableArray(reverbParam, flags);
        dest.writeFloat(filterFactor);

        dest.writeString(musicPath);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeInt(mixFactor);
        dest.writeFloat(speed);
        dest.writeFloat(fadeIn);
        dest.writeFloat(fadeOut);
        dest.writeFloat(intrinsicDuration);
        // A null filter is written as -1, which the reader turns back into null.
        dest.writeInt(musicFilter == null ? -1 : musicFilter.ordinal());
    }

    void attachAudioObject(AudioObject audioObject) {
        this.audioObject = audioObject;
    }

    @Override
    public Music clone() {
        // The constructor queries the file duration again. The audio object is not carried over,
        // so the clone starts detached, and the option arrays are shared by reference.
        Music clone = new Music(musicPath);
        clone.trimStart = trimStart;
        clone.trimEnd = trimEnd;
        clone.timelineStart = timelineStart;
        clone.timelineEnd = timelineEnd;
        clone.mixFactor = mixFactor;
        clone.speed = speed;
        clone.fadeIn = fadeIn;
        clone.fadeOut = fadeOut;
        clone.musicFilter = musicFilter;
        clone.filterFactor = filterFactor;
        clone.musicFilter = musicFilter;

        clone.echoParam = echoParam;
        clone.reverbParam = reverbParam;
        return clone;
    }

    public Music setMusicFilter(MusicFilterType musicFilter, float factor) {
        return setMusicFilter(musicFilter, factor, null, null);
    }

    public Music setMusicFilter(MusicFilterType musicFilter, float factor, MusicReverbOption[] echoParam, MusicReverbOption[] reverbParam) {
        // A null type becomes normal. Only the custom type updates the factor and options; other
        // types keep the previous values and send null parameters.
        this.musicFilter = (musicFilter == null) ? MusicFilterType.MUSIC_FILTER_NORMAL : musicFilter;
        AudioObject.AudioFilterParams param = null;
        if (this.musicFilter == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            // The factor is clamped to 0..1: 1.7 becomes 1 and -0.2 becomes 0.
            this.filterFactor = Math.min(1, Math.max(0, factor));
            this.echoParam = echoParam;
            this.reverbParam = reverbParam;

            param = ClipTransformHelper.createFilterParams(this.filterFactor, echoParam, reverbParam);
        }
        if (audioObject != null) {
            // The filter ordinal serves as the filter code for the audio object.
            audioObject.setMusicFilter(this.musicFilter.ordinal(), param);
        }
        return this;
    }


    protected Music(Parcel in) {
        // The position is saved so the marker read can be undone for parcels written without it.
        int hit = in.dataPosition();
        if (MARK.equals(in.readString())) {
            int p = in.readInt();
            // Format 2 and above carry both option arrays before the factor; format 1 carries only
            // the factor.
            if (p >= 2) {
                Parcelable[] pp = in.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (pp != null) {
                    echoParam = Arrays.copyOf(pp, pp.length, MusicReverbOption[].class);
                }
                pp = in.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (pp != null) {
                    reverbParam = Arrays.copyOf(pp, pp.length, MusicReverbOption[].class);
                }
            }
            if (p >= 1) {
                filterFactor = in.readFloat();
            }
        } else {
            // 旧格式没有标记,回退后按旧字段读取
            in.setDataPosition(hit);
        }

        musicPath = in.readString();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        mixFactor = in.readInt();
        speed = in.readFloat();
        fadeIn = in.readFloat();
        fadeOut = in.readFloat();
        intrinsicDuration = in.readFloat();
        int readInt = in.readInt();
        // Unlike setMusicFilter, this can leave musicFilter null when -1 was written.
        musicFilter = readInt == -1 ? null : MusicFilterType.values()[readInt];

    }

    private static final String MARK = "190514Music";

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
