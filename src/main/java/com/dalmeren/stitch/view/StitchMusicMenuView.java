/*
 * Edits the per-track volumes and a background Music on two tabbed pages, music first and volume
 * second. The seek bars write straight into the volumes array passed in and into the current Music
 * object. The done button hands both to OnStitchMusicCallback. Changing the music opens
 * MusicSelectActivity, and its result replaces the Music and refreshes the clip range, labels and
 * volume bar.
 */
package com.dalmeren.stitch.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.adapter.PagerViewAdapter;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.subtitles.subviews.ClipMusicView;
import com.dalmeren.text.view.rangeview.RangeView;
import com.dalmeren.ui.R;
import com.dalmeren.util.TimeDateUtils;
import com.daldazo.video.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StitchMusicMenuView extends FrameLayout {
    private Context context;
    private OnStitchMusicCallback callback;
    private Music music;
    /**
     * The caller's array, changed in place by the volume bars; it needs at least four entries
     * because indexes 0 to 3 are read whatever trackCount is.
     */
    private float[] volumes;

    private TextView musicNameText;
    private TextView clipTipText;
    private SeekBar musicVolumeBar;

    private ClipMusicView clipMusicView;
    private View volumeView;
    private View musicView;
    /**
     * A value of 2 hides rows 3 and 4 and a value of 3 hides row 4; any other value hides none.
     */
    private int trackCount;

    public StitchMusicMenuView(@NonNull Context context, int trackCount, float[] volumes, Music music, OnStitchMusicCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.trackCount = trackCount;
        this.volumes = volumes;
        this.music = music;
        // A default Music stands in for null, so refreshMusicInfo and the volume listener can call
        // its getters and setters without checks.
        if (this.music == null) {
            this.music = new Music();
        }
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.layout_stitch_menu_music, this);
        findViewById(R.id.doneTv).setOnClickListener(this::onDoneClicked);

        // Both pages must be inflated before they are put in the pager list below.
        initVolumeView();
        initMusicView();

        // 创建2个页面
        List<View> views = new ArrayList<>(Arrays.asList(musicView, volumeView));
        // 这里ViewPager也使用的Adapter,依然是PagerAdapter
        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(views);
        NoScrollViewPager viewPager = findViewById(R.id.musicViewPager);
        viewPager.setAdapter(pagerViewAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed and rebuilt when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        // 关联TabLayout和ViewPager
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per pager page, so tabs 0 and 1 exist only after this
        // call; their titles follow the list order, music first and volume second.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("音乐");
        tabLayout.getTabAt(1).setText("音量");
    }

    private void initVolumeView() {
        volumeView = LayoutInflater.from(context).inflate(R.layout.layout_stitch_menu_music_child_1, null);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves all four bars and routes by view id; a progress of 75
                // becomes 0.75 in the matching volumes slot.
                float value = progress * 1.0f / 100;
                if (seekBar.getId() == R.id.seekBar1) {
                    volumes[0] = value;
                } else if (seekBar.getId() == R.id.seekBar2) {
                    volumes[1] = value;
                } else if (seekBar.getId() == R.id.seekBar3) {
                    volumes[2] = value;
                } else if (seekBar.getId() == R.id.seekBar4) {
                    volumes[3] = value;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        SeekBar seekBar = volumeView.findViewById(R.id.seekBar1);
        // The progress is set before the listener is attached, so these initial values do not
        // write back into volumes; 0.755 truncates to 75.
        seekBar.setProgress((int) (volumes[0] * 100));
        seekBar.setOnSeekBarChangeListener(listener);

        seekBar = volumeView.findViewById(R.id.seekBar2);
        seekBar.setProgress((int) (volumes[1] * 100));
        seekBar.setOnSeekBarChangeListener(listener);

        seekBar = volumeView.findViewById(R.id.seekBar3);
        seekBar.setProgress((int) (volumes[2] * 100));
        seekBar.setOnSeekBarChangeListener(listener);

        seekBar = volumeView.findViewById(R.id.seekBar4);
        seekBar.setProgress((int) (volumes[3] * 100));
        seekBar.setOnSeekBarChangeListener(listener);

        View layout3 = volumeView.findViewById(R.id.volume3);
        View layout4 = volumeView.findViewById(R.id.volume4);
        // The hidden rows keep their bars and listeners but cannot be touched.
        if (this.trackCount == 2) {
            layout3.setVisibility(GONE);
            layout4.setVisibility(GONE);
        } else if (this.trackCount == 3) {
            layout4.setVisibility(GONE);
        }
    }

    private void initMusicView() {
        musicView = LayoutInflater.from(context).inflate(R.layout.layout_stitch_menu_music_child_2, null);
        musicNameText = musicView.findViewById(R.id.musicName);

        // 更换音乐按钮
        View changeMusicText = musicView.findViewById(R.id.changeMusicText);
        changeMusicText.setOnClickListener(this::onChangeMusicClicked);

        musicVolumeBar = musicView.findViewById(R.id.seekBar5);
        musicVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The music field is read on each change, so after a new selection the bar writes
                // to the new object.
                music.setVolume(progress * 1.0f / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        clipTipText = musicView.findViewById(R.id.clipTip);

        clipMusicView = musicView.findViewById(R.id.clipMusicView);

        // Runs last because it uses musicNameText, clipTipText, clipMusicView and musicVolumeBar,
        // all of which must already be assigned.
        refreshMusicInfo();
    }

    private void onDoneClicked(View view) {
        if (callback != null) {
            // Passes the same array the caller supplied, now holding any edits, together with
            // whichever Music object is current.
            callback.onVolumesChanged(volumes);
            callback.onMusicChanged(music);
        }
    }

    private void onChangeMusicClicked(View view) {
        // The context must be a BaseActivity for this cast; the selected Music replaces the old
        // object outright, so its clip range and volume are not carried over.
        MusicSelectActivity.start((BaseActivity) context, false, new SelectedCallback() {
            @Override
            public void callback(Music m) {
                music = m;
                refreshMusicInfo();
            }
        });
    }

    private void refreshMusicInfo() {

        // With an empty path only the volume bar is refreshed, and the name text keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(music.getPath())) {
            musicNameText.setText(music.getName());

            MediaInfo mInfo = new MediaInfo(music.getPath());
            // The name is shown even when probing fails, but the clip range and tip are set only
            // for a file that prepares and has an audio track.
            if (mInfo.prepare() && mInfo.isHaveAudio()) {
                int duration = (int) mInfo.aDuration;

                // An end of 0 is treated as unset and widened to the full duration, so a fresh
                // track starts out selecting its whole length.
                if (music.getEndPosition() == 0) {
                    music.setEndPosition(duration);
                }

                String startS = TimeDateUtils.timeToMMSS(music.getStartPosition());
                String endS = TimeDateUtils.timeToMMSS(music.getEndPosition());
                clipTipText.setText(String.format("当前从%s开始,至%s结束", startS, endS));

                clipMusicView.setRangeValues(duration, music.getStartPosition(), music.getEndPosition(), new RangeView.OnRangeValueListener() {
                    @Override
                    public void onRangeValueChanged(float startValue, float endValue, float startPercent, float endPercent) {

                        // Positions come from the percentages, not the raw values: duration 60000
                        // with startPercent 0.25 and endPercent 0.5 gives 15000 and 30000.
                        int startTime = (int) ((duration * startPercent));
                        int endTime = (int) ((duration * endPercent));
                        String startS2 = TimeDateUtils.timeToMMSS(startTime);
                        String endS2 = TimeDateUtils.timeToMMSS(endTime);

                        clipTipText.setText(String.format("当前从%s开始,至%s结束", startS2, endS2));

                        // Stores the same truncated values just shown in the tip, so the text and
                        // the saved range agree.
                        music.setStartPosition((int) ((duration * startPercent)));
                        music.setEndPosition((int) ((duration * endPercent)));
                    }
                });

            }
        }
        // When the progress actually changes, setProgress calls the bar listener, which writes the
        // value back into music truncated: 0.755 becomes 75 and then 0.75.
        musicVolumeBar.setProgress((int) (music.getVolume() * 100));

    }

    /**
     * Both methods are called together, volumes first, only when the done button is pressed.
     */
    public interface OnStitchMusicCallback {
        public void onVolumesChanged(float[] volumes);

        public void onMusicChanged(Music music);
    }
}
