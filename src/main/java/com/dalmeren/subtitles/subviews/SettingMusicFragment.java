/*
 * Lets the user pick background music, trim it and set two volumes, then reports the result to the
 * settings listener. Music arrives either from the picker opened by the change-music text, through
 * setMusic, or from outside through configureVideoMusic. Both paths probe the file with MediaInfo,
 * fill in a default end position from its duration and wire the trim range view. Seek-bar releases
 * and range drags only update fields and call scheduleSettingChanged, which merges them into one
 * event 35 carrying a Bundle with the original-audio volume and the Music object. The music volume
 * is written into the Music only when that event fires.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.text.view.rangeview.RangeView;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.TimeDateUtils;
import com.lansosdk.videoeditor.MediaInfo;

/**
 * 配置VideoInfo MusicInfo
 */
public class SettingMusicFragment extends BaseView {
    private TextView musicText;
    private SeekBar volumeSeekBar, musicVolumeSeekBar;
    /**
     * volume is the original-audio level and musicVolume the music level, both 0 to 1 as seek-bar
     * progress divided by 100; these are the values read when the delayed event fires.
     */
    private float volume = 1, musicVolume = 0.6f;
    private TextView changeMusicText;
    private Music music;
    private TextView clipMusicTimeText;
    private ClipMusicView clipMusicView;
    /**
     * Upper bound in ms for a default end position, set only by configureVideoMusic; 0 means no
     * cap (see defaultEndPosition).
     */
    private int maxEndPosition; //默认不会结束
    /**
     * Used only to delay settingChangedRunnable.
     */
    private Handler handler = new Handler();

    public SettingMusicFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the event when it runs, so it always sends the latest volume, musicVolume and trim
     * positions, not those from when it was scheduled. Without a Music only "volume" is in the
     * Bundle; with no listener nothing is sent.
     */
    Runnable settingChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSettingChangedListener != null) {
                Bundle bundle = new Bundle();
                bundle.putFloat("volume", volume);
                if (music != null) {
                    music.setVolume(musicVolume);
                    bundle.putSerializable("music", music);
                }
                mSettingChangedListener.onItemClick(35, bundle);
            }
        }
    };

    /**
     * Each call cancels the pending run and posts a new one, so the event fires once, 150 ms after
     * the last call. Three range callbacks 50 ms apart give one event about 150 ms after the
     * third.
     */
    private void scheduleSettingChanged() {
        handler.removeCallbacks(settingChangedRunnable);
        handler.postDelayed(settingChangedRunnable, 150);
    }

    //调整音乐，选择完音乐后会调用
    private void setMusic(Music music) {
        // Null input is ignored and no event is sent. The music seek bar takes the Music's own
        // volume, so 0.6 gives progress 60.
        if (music != null) {
            LogUtils.d("weiyk", "设置音乐：" + music.toString());
            musicText.setText(music.getName());
            musicVolumeSeekBar.setProgress((int) (music.getVolume() * 100));
            musicVolume = music.getVolume();
            MediaInfo mediaInfo = new MediaInfo(music.getPath());
            // The trim UI is set up only when the file can be probed and has an audio track; every
            // position below is based on aDuration.
            if (mediaInfo.prepare() && mediaInfo.isHaveAudio()) {
                int duration = (int) mediaInfo.aDuration;//自定义音频的单位都是ms

                if (music.getEndPosition() == 0) {  //如果没初始值，设置默认值，如果音乐时长小于endPosition 则使用音乐时长，否则为视频时长
                    music.setEndPosition(defaultEndPosition(duration));
                }
                music.setDuration(duration);

                String startTime = TimeDateUtils.timeToMMSS(music.getStartPosition());
                String endTime = TimeDateUtils.timeToMMSS(music.getEndPosition());
                clipMusicTimeText.setText(String.format("当前从%s开始,至%s结束", startTime, endTime));
                // Assigned before the range listener is built because that listener writes start
                // and end through this field, not through the parameter.
                this.music = music;
                clipMusicTimeText.setVisibility(VISIBLE);
                clipMusicView.setVisibility(VISIBLE);


                //根据音频时长设置剪辑音乐范围，duration起始start/end
                clipMusicView.setRangeValues(duration, music.getStartPosition(), music.getEndPosition(), new RangeView.OnRangeValueListener() {
                    @Override
                    public void onRangeValueChanged(float minValue, float maxValue, float startPercent, float endPercent) {
                        // Percentages are turned back into ms by multiplying by the probed
                        // duration and truncating; with duration 200000 and startPercent 0.25 the
                        // start becomes 50000.
                        String startTime = TimeDateUtils.timeToMMSS((int) (duration * startPercent));
                        String endTime = TimeDateUtils.timeToMMSS((int) (duration * endPercent));
                        clipMusicTimeText.setText(String.format("当前从%s开始,至%s结束", startTime, endTime));
                        SettingMusicFragment.this.music.setStartPosition((int) (duration * startPercent));
                        SettingMusicFragment.this.music.setEndPosition((int) (duration * endPercent));
                        scheduleSettingChanged();
                    }
                });
            } else {
                //是否会有视频没有音频的情况? 可能性不大
                this.music = music;
            }
            // Runs on both branches, so picking a track always sends an event, even when probing
            // failed and the trim view kept its earlier state.
            scheduleSettingChanged();
        }
    }

    /**
     * Returns the smaller of the probed duration and the cap. With duration 180000 and
     * maxEndPosition 30000 it gives 30000; with duration 20000 it gives 20000.
     */
    private int defaultEndPosition(int duration) {
        // If maxEndPosition is 0, there is no cap and the full length is used.
        if (maxEndPosition == 0) {
            return duration;
        }
        return duration < maxEndPosition ? duration : maxEndPosition;
    }

    /**
     * 在发表说说时使用背景配乐逻辑，需要隐藏掉原音音量设置
     */
    private boolean orgVolumeHidden = false;

    /**
     * Sets the flag read by init and also hides the layout at once if it is already inflated;
     * findViewById gives null before that, hence the check.
     */
    public void hideOrgVolumeLayout() {
        orgVolumeHidden = true;

        View orgVolumeChangeLayout = findViewById(R.id.org_volume_change_layout);
        if (orgVolumeChangeLayout != null) {
            orgVolumeChangeLayout.setVisibility(GONE);
        }
    }


    @Override
    protected void init(final Context context) {
        // Everything below depends on this inflation, and each view found is used without a null
        // check.
        inflate(context, R.layout.fragment_setting_music, this);

        musicText = findViewById(R.id.musicText);
        volumeSeekBar = findViewById(R.id.volumeSeekbar);
        musicVolumeSeekBar = findViewById(R.id.musicVolumeSeekbar);
        changeMusicText = findViewById(R.id.changeMusicText);
        clipMusicTimeText = findViewById(R.id.clip_music_time_tv);
        clipMusicView = findViewById(R.id.clip_music_view);

        // Applies a hide requested through hideOrgVolumeLayout.
        if (orgVolumeHidden) {
            findViewById(R.id.org_volume_change_layout).setVisibility(GONE);
        }

        changeMusicText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the context given to init to be a BaseActivity; with any other
                // context the click throws ClassCastException. The picked Music goes through
                // setMusic.
                MusicSelectActivity.start((BaseActivity) context, true, new SelectedCallback() {
                    @Override
                    public void callback(Music music) {
                        setMusic(music);
                    }
                });
            }
        });

        //原音调整，当前SeekBar的进度会回传给回调，但播放不需要在滑动中就立刻改变，只需要放开手指的时候再 修改它的音量。
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 80 becomes 0.8. Nothing is read during the drag, so only the value at
                // release counts.
                volume = seekBar.getProgress() * 1.0f / 100;
                scheduleSettingChanged();
            }
        });
        musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only logs; the level is taken at release below.
                LogUtils.d("weiyk", "音乐音量：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                musicVolume = seekBar.getProgress() * 1.0f / 100;
                scheduleSettingChanged();
            }
        });
    }

    //根据当前的参数对视频声音新设置
    public void configureVideoMusic(final Music music, float volume, int maxEndPosition) {
        // Applied even when music is null. The seek bars are moved in code, which does not trigger
        // the release callbacks, so this method sends no event by itself.
        this.volume = volume;
        volumeSeekBar.setProgress((int) (volume * 100));
        // Shows the earlier music volume first; it is overwritten below when a Music is given.
        musicVolumeSeekBar.setProgress((int) (musicVolume * 100));
        // Must be set before defaultEndPosition runs below, since that method reads it.
        // SettingMusicView passes its duration argument here.
        this.maxEndPosition = maxEndPosition;
        if (music != null) {
            LogUtils.d("weiyk", "视频配乐：" + music.toString());
            musicText.setText(music.getName());
            musicVolumeSeekBar.setProgress((int) (music.getVolume() * 100));
            musicVolume = music.getVolume();
            String startTime = TimeDateUtils.timeToMMSS(music.getStartPosition());
            String endTime = TimeDateUtils.timeToMMSS(music.getEndPosition());
            // Written before probing, so the label shows the stored positions even if probing
            // fails; in that case this.music stays unchanged and the trim views keep their current
            // visibility.
            clipMusicTimeText.setText(String.format("当前从%s开始,至%s结束", startTime, endTime));

            MediaInfo mediaInfo = new MediaInfo(music.getPath());
            if (mediaInfo.prepare() && mediaInfo.isHaveAudio()) {
                final int duration = (int) mediaInfo.aDuration;//自定义音频的单位都是ms

                if (music.getEndPosition() == 0) {  //如果没初始值，设置默认值，如果音乐时长小于endPosition 则使用音乐时长，否则为视频时长
                    music.setEndPosition(defaultEndPosition(duration));
                    // Rewrites only the end, reusing the start string computed above.
                    clipMusicTimeText.setText(String.format("当前从%s开始,至%s结束", startTime, TimeDateUtils.timeToMMSS(music.getEndPosition())));
                }

                this.music = music;
                clipMusicTimeText.setVisibility(VISIBLE);
                clipMusicView.setVisibility(VISIBLE);

                //根据音频时长设置剪辑音乐范围，duration起始start/end
                clipMusicView.setRangeValues(duration, music.getStartPosition(), music.getEndPosition(), new RangeView.OnRangeValueListener() {
                    @Override
                    public void onRangeValueChanged(float minValue, float maxValue, float startPercent, float endPercent) {
                        // Same conversion as in setMusic; range drags here do schedule the event.
                        String startTime = TimeDateUtils.timeToMMSS((int) (duration * startPercent));
                        String endTime = TimeDateUtils.timeToMMSS((int) (duration * endPercent));
                        clipMusicTimeText.setText(String.format("当前从%s开始,至%s结束", startTime, endTime));
                        SettingMusicFragment.this.music.setStartPosition((int) (duration * startPercent));
                        SettingMusicFragment.this.music.setEndPosition((int) (duration * endPercent));
                        scheduleSettingChanged();
                    }
                });
            }

        } else {
            LogUtils.d("weiyk", "视频配乐：无");
            // With no music the trim label and range view are hidden, but this.music keeps any
            // earlier value, so a later event may still carry it.
            clipMusicTimeText.setVisibility(GONE);
            clipMusicView.setVisibility(GONE);
        }

    }
}
