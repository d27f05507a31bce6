/*
 * Builds the audio-message settings panel, where the user either records a clip with the record
 * button or starts the music picker, and each result replaces its trigger with a result view.
 * Tapping a result view opens a clip dialog for that Music. The clipped copy is kept in
 * clippedMusic, attached to the source's clipMusic, and reported through sendSettingChangedEvent
 * with code 107. The close action on a result view resets that side and stops the shared
 * MusicPlayer. Views are bound only when init inflates the layout, so every listener and field
 * here assumes init has run.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.RequestCode;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.AudioRecordButton;
import com.dalmeren.view.RecordFinishView;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.chat.ChatItemInfo;

import java.util.List;

/**
 * 聊天消息-音频消息
 */
public class SettingChatAudioMessageFragment extends BaseView {

    private AudioRecordButton recordButton;

    /**
     * 己方录制完成的音频
     */
    private Music recordedMusic;
    /**
     * 从背景音乐中选取完成的音频
     */
    private Music chosenMusic;

    /**
     * {@link #recordedMusic} 或者 {@link #chosenMusic} 剪辑完成的版本；
     */
    private Music clippedMusic;

    private RecordFinishView recordResultView;
    private RecordFinishView chooseMusicResultView;
    private Button chooseMusicButton;

    public void setData(ChatItemInfo data) {
    }

    public SettingChatAudioMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatAudioMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatAudioMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wires every listener once after inflation. The record button is capped through
     * setMaxRecordTime(60) and its label formats the same 60 into the record_tip string, so change
     * both together.
     */
    private void bindViews(View rootView){
        recordButton = rootView.findViewById(R.id.record_btn2);
        recordResultView = findViewById(R.id.recordFinshView);
        chooseMusicResultView = findViewById(R.id.choose_music_finishview);
        chooseMusicButton = findViewById(R.id.btn_choose_music2);

        recordButton.setMaxRecordTime(60);
        recordButton.setText(String.format(ResUtils.getString(R.string.record_tip),60));
        recordButton.setOnRecordCompleteListener(this::onRecordComplete);

        recordResultView.setOnViewClickListener(this::resetRecord);
        chooseMusicResultView.setOnViewClickListener(this::resetChosenMusic);

        recordResultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showClipDialog(recordedMusic);
            }
        });
        chooseMusicResultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showClipDialog(chosenMusic);
            }
        });
        // The picker is started for result on the hosting activity, so mContext must be a
        // BaseActivity or the cast throws; the pick is tied to REQUEST_CODE_CHOOSE_CHAT_AUDIO.
        chooseMusicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //音乐选择
                MusicSelectActivity.startForResult((BaseActivity) mContext,false, RequestCode.REQUEST_CODE_CHOOSE_CHAT_AUDIO);
            }
        });
    }

    private void onRecordComplete(int enduranceTime, List<String> path) {
        // The button is swapped for the result view before the path check, so an empty path list
        // still shows the result view, just with no music bound.
        recordButton.setVisibility(GONE);
        recordResultView.setVisibility(VISIBLE);
        if (!CommUtil.isEmpty(path)) {
            Music music = new Music();
            music.setPath(path.get(0));
            // Integer division drops the remainder: an enduranceTime of 2500 gives a duration of
            // 2.
            music.setDuration(enduranceTime / 1000);
            music.setId("0");
            recordedMusic = music;
            MediaInfo mediaInfo = new MediaInfo(music.getPath());
            // The result view is bound only when MediaInfo can read the file, and the float
            // aDuration is truncated by the int cast.
            if(mediaInfo.prepare()){
                recordResultView.bindMusic(music,(int) mediaInfo.aDuration);
            }
        }
    }

    /**
     * Called from the result view's click callback, and the string argument is not used. Returns
     * the panel to its recording state and stops the shared player so no preview keeps playing.
     */
    private void resetRecord(String s) {
        recordButton.setVisibility(VISIBLE);
        recordResultView.setVisibility(GONE);
        recordedMusic = null;
        if (chosenMusic != null){
            Music clipMusic = chosenMusic.clipMusic;
        }
        MusicPlayer.get().stop();
    }

    /**
     * Mirror of resetRecord for the picked-music side: shows the choose button again and stops
     * playback.
     */
    private void resetChosenMusic(String s) {
        chosenMusic = null;
        chooseMusicButton.setVisibility(VISIBLE);
        chooseMusicResultView.setVisibility(GONE);
        if (recordedMusic != null){
            Music clipMusic = recordedMusic.clipMusic;
        }
        MusicPlayer.get().stop();
    }

    private void showClipDialog(final Music music) {
        //音频剪切对话框
        ClipMusicDialog dialog = new ClipMusicDialog((BaseActivity) mContext, music);
        // The dialog reports its result through the clicked view's tag, which must hold a Music or
        // the cast throws.
        dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Music clipped = (Music) v.getTag();
                clippedMusic = clipped;
                music.clipMusic = clipped;

                sendSettingChangedEvent(107, clipped);
            }
        });

        String musicPath = music.getPath();
        MediaInfo mediaInfo = new MediaInfo(musicPath);
        // If MediaInfo cannot prepare the file, the dialog is never shown; otherwise the wave is
        // set to the probed duration before showing.
        if(mediaInfo.prepare()){
            dialog.onWaveIndexChanged((int) mediaInfo.aDuration);
            dialog.show();
        }
    }

    @Override
    protected void init(Context context) {
        // Inflating with this as parent attaches the layout to this view, which is why bindViews
        // can also find views through findViewById on this.
        View root = FrameLayout.inflate(context, R.layout.fragment_setting_audio_message, this);
        bindViews(root);
    }
}
