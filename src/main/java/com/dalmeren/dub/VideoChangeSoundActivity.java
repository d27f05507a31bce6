/*
 * Screen that previews a video and lets the user add an optional voice recording and an optional
 * picked music track, turn the original sound on or off, and then mix these into a new video. The
 * state is shared across callbacks: recordedMusic and chosenMusic feed composition, while
 * currentMusic is the one track that a tap on the progress bar plays or stops. restartVideo
 * rebuilds the preview on first layout, on onRestart and after the clip dialog closes, and
 * onPause/onStop halt it. composeVideo adds up to two audio layers and gives the original audio
 * volume 1 or 0, and a successful result opens the preview screen.
 */
package com.dalmeren.dub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.frames.VideoPreviewProgressBar;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.ComposeUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.AudioRecordButton;
import com.dalmeren.view.RecordFinishView;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.widget.DrawPadViewPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频配音（语音录制(可选），音乐选择(可选），原声(可选））
 */
public class VideoChangeSoundActivity extends BaseActivity {

    DrawPadViewPlayer playerView;//视频播放器

    //视频播放进度
    VideoPreviewProgressBar progressBar;

    //选择音乐
    Button chooseMusicButton;
    //录制按钮
    AudioRecordButton recordButton;
    //原始音乐
    CheckBox originalSoundCheckBox;
    //已选择录音
    RecordFinishView recordFinishView;
    //已选择音乐
    RecordFinishView chooseMusicFinishView;
    /**
     * Read from the "av" intent extra in initViews; buildRongTu, restartVideo and onPlayerPrepared
     * all read it afterwards.
     */
    private AV av;

    //视频的虚拟背景
    private VideoBackground videoBackground;
    /**
     * Built once in initViews and passed to every restartVideo call; null when there is no
     * background value.
     */
    private RongTu rongTu;
    //录制的音乐
    private Music recordedMusic;
    //选择的音乐
    private Music chosenMusic;
    //当前用于试听的音乐
    private Music currentMusic;
    //原声是否打开
    private boolean isOriginalSoundOn = true;

    //连续字幕列表
    private ArrayList<LineInfo> continueLineInfos = new ArrayList<>();
    //字幕列表
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();
    //音乐设置
    private AudioConfig audioConfig = new AudioConfig();

    @Keep
    public static void start(Activity context, String videoPath) {

        Intent intent = new Intent(context, VideoChangeSoundActivity.class);
        AV av = new AV();
        av.setVideoPath(videoPath);
        MediaInfo info = new MediaInfo(videoPath);
        if (info.prepare()) {
            av.setDuration((long) (info.vDuration * 1000));
        }
        intent.putExtra("av", av);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is visible, during preview and recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video_change_sound);

        sendUmengEvent(activity, "func_add_voice");

    }

    @Override
    protected void initViews() {
        // The title bar back action goes through onBackPressed, so leaving always asks for
        // confirmation; Save starts composition.
        setTitleBar("视频配音", this::onTitleBackClick).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频合成
                composeVideo();
            }
        });
        playerView = findViewById(R.id.drawpadview_player);
        progressBar = findViewById(R.id.videoFrameProgressbar);
        chooseMusicButton = findViewById(R.id.btn_choose_music2);

        recordButton = findViewById(R.id.record_btn2);
        originalSoundCheckBox = findViewById(R.id.checkbox);
        recordFinishView = findViewById(R.id.recordFinshView);
        chooseMusicFinishView = findViewById(R.id.choose_music_finishview);

        chooseMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked track comes back in onActivityResult under SELECT_MUSIC_CODE.
                MusicSelectActivity.startForResult(activity, false, RequestCode.SELECT_MUSIC_CODE);
            }

        });
        // Must run before buildRongTu and before the posted onViewReady, since both read av.
        av = (AV) getIntent().getSerializableExtra("av");

        playerView.setPreviewListener(this::onPreviewProgress);
        playerView.setOnPreparedListener(this::onPlayerPrepared);
        playerView.setOnCompletionListener(this::onPlayerCompletion);
        playerView.setPlayerController(progressBar);

        //定义视频的背景
        videoBackground = new VideoBackground();
        rongTu = buildRongTu();
        adjustProgressBarLayout();

        // post defers the first preview start to a later turn of the UI thread, after initViews
        // returns.
        playerView.post(this::onViewReady);

        originalSoundCheckBox.setOnCheckedChangeListener(this::onOriginalSoundChecked);
        recordButton.setText(String.format(getString(R.string.record_tip), 7));
        recordButton.setOnRecordCompleteListener(this::onRecordComplete);
        recordFinishView.setOnViewClickListener(this::onRecordFinishClick);
        chooseMusicFinishView.setOnViewClickListener(this::onChooseMusicFinishClick);

        recordFinishView.setOnClickListener(this::onRecordFinishViewClick);
        chooseMusicFinishView.setOnClickListener(this::onChooseMusicViewClick);
        progressBar.setOnClickListener(this::onProgressBarClick);

        recordButton.setOnActionDownListener(this::pauseMusicOnRecordDown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks run in order: a null extra, then an empty path or missing file, then a failed
        // MediaInfo.prepare. Only a track that passes all three replaces chosenMusic and
        // currentMusic.
        if (requestCode == RequestCode.SELECT_MUSIC_CODE && resultCode == RESULT_OK) {
            Music music = (Music) data.getSerializableExtra("music");
            if (music == null) {
                ToastUtils.show(activity, "文件格式不支持");
                return;
            }

            if (TextUtils.isEmpty(music.getPath()) || !new File(music.getPath()).exists()) {
                ToastUtils.show(activity, "文件不存在！");
            } else {//在格式支持和文件存在的情况下才保存
                MediaInfo info = new MediaInfo(music.getPath());
                if (!info.prepare()) {
                    ToastUtils.show(activity, "文件格式不支持");
                    return;
                }
                chosenMusic = music;
                currentMusic = music;
                chooseMusicButton.setVisibility(View.GONE);
                chooseMusicFinishView.setVisibility(View.VISIBLE);
                // The finish view gets the video duration, cast from long to int.
                chooseMusicFinishView.bindMusic(music, (int) progressBar.getDuration());
            }


        }
    }

    @Override
    public void onBackPressed() {
        new PromptDialog(this, "确定放弃视频配音编辑吗？", (dialog, okOrCancel) -> {
            onExitConfirmed(dialog, okOrCancel);
        }).show();
    }

    //视频合成
    private void composeVideo() {

        // Layers are added recording first, then chosen music; a missing one is skipped, so the
        // list holds zero, one or two entries.
        showProgressDialog(false, "视频合成中，进度0%");

        ArrayList<ComposeUtils.AudioLayerConfig> audioLayerConfigs = new ArrayList<>();

        ComposeUtils.AudioLayerConfig recordAudioConfig = buildAudioLayerConfig(this.recordedMusic);

        ComposeUtils.AudioLayerConfig chosenMusicConfig = buildAudioLayerConfig(this.chosenMusic);

        if (recordAudioConfig != null) {
            audioLayerConfigs.add(recordAudioConfig);
        }


        if (chosenMusicConfig != null) {
            audioLayerConfigs.add(chosenMusicConfig);
        }

        // The original audio is all or nothing: volume 1 when the checkbox is on and 0 when it is
        // off.
        float volume = isOriginalSoundOn ? 1f : 0f;

        ComposeUtils.composeVideo(this, av.getVideoPath(), volume, audioLayerConfigs, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long pts, int percent) {
                // Each progress percent rewrites the dialog text, e.g. 40 shows 视频合成中，进度40%.
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        }, s -> {
            onComposeSuccess(s);
        }, errorCode -> {
            onComposeFailed(errorCode);
        }, false);
    }

    /**
     * Returns null for a null track; otherwise it uses the clipped file when the user has trimmed
     * one, and the full file if not.
     */
    private ComposeUtils.AudioLayerConfig buildAudioLayerConfig(Music music) {
        ComposeUtils.AudioLayerConfig audioLayerConfig = null;
        if (music != null) {
            if (music.clipMusic != null) {
                audioLayerConfig = new ComposeUtils.AudioLayerConfig(music.clipMusic.path, 0, 0, -1, 1f);
            } else {
                audioLayerConfig = new ComposeUtils.AudioLayerConfig(music.path, 0, 0, -1, 1f);
            }
        }
        return audioLayerConfig;
    }

    /**
     * 定义RongTu背景
     */
    private RongTu buildRongTu() {
        // Returns null when av is null, has no background, or its value is empty; otherwise it
        // looks up the value as a drawable name and wraps that bitmap.
        if (av != null) {
            AVBackground rongTuBackground = av.getRongTuBackground();
            if (rongTuBackground != null && !TextUtils.isEmpty(rongTuBackground.getValue())) {
                return new RongTu(ResUtils.getBitmap(ResUtils.getDrawableId(rongTuBackground.getValue())));
            }
        }
        return null;
    }

    /**
     * 调整进度条
     */
    private void adjustProgressBarLayout() {
        progressBar.setTotalTimeTextVisiable(View.GONE);

        TextView textView = progressBar.getPlayTimeText();
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.black));
        View lineView = progressBar.getLineView();
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.spacing2);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lineView.setLayoutParams(layoutParams);

        FrameLayout frameLayout = progressBar.getFrameLayout();
        ViewGroup.LayoutParams layoutParams3 = frameLayout.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = getResources().getDimensionPixelSize(R.dimen.view40);
        frameLayout.setLayoutParams(layoutParams3);

        ViewGroup recyclerView = progressBar.getRvVideoPreview();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // setMargins takes pixels, so these are raw 5 px side margins and do not scale with
        // density.
        layoutParams2.setMargins(5, 0, 5, 0);
        recyclerView.setLayoutParams(layoutParams2);
    }

    //合成成功
    private void onComposeSuccess(String s) {
        dismissProgressDialog();
        // An empty output path counts as failure; the title is the first title's text, or empty
        // when there are none.
        if (!TextUtils.isEmpty(s)) {
            String title = "";
            if (av != null && av.getTitles().size() > 0) {
                title = av.getTitles().get(0).getText();
            }
            VideoPreviewActivity.start(activity, s, title, 12, true);
        } else {
            showToast("视频合成失败，请重试~");
        }
    }

    //合成失败
    private void onComposeFailed(int errorCode) {
        dismissProgressDialog();
        showToast("视频合成失败，请重试~");
    }

    //点击录音控件
    private void onRecordFinishClick(String path) {
        recordButton.setVisibility(View.VISIBLE);
        recordFinishView.setVisibility(View.GONE);
        recordedMusic = null;

        currentMusic = null;
        if (chosenMusic != null) {
            if (chosenMusic.clipMusic != null) {
                currentMusic = chosenMusic.clipMusic;
            } else {
                currentMusic = chosenMusic;
            }
        }
        MusicPlayer.get().stop();
    }

    //点击选择音乐控件
    private void onChooseMusicFinishClick(String path) {
        // Mirror of onRecordFinishClick: the playable track moves to the recording, preferring its
        // clip, or to null.
        chosenMusic = null;
        chooseMusicButton.setVisibility(View.VISIBLE);
        chooseMusicFinishView.setVisibility(View.GONE);

        currentMusic = null;
        if (recordedMusic != null) {
            if (recordedMusic.clipMusic != null) {
                currentMusic = recordedMusic.clipMusic;
            } else {
                currentMusic = recordedMusic;
            }
        }
        MusicPlayer.get().stop();
    }

    //点击录音控件
    private void onRecordFinishViewClick(View v) {
        showClipMusicDialog(this.recordedMusic);
    }

    //点击已选择音乐控件
    private void onChooseMusicViewClick(View v) {
        showClipMusicDialog(this.chosenMusic);
    }

    //点击进度条，播放或停止当前音乐
    private void onProgressBarClick(View v) {
        // The tag is unboxed as a boolean, so the progress bar must have set a Boolean tag; true
        // plays currentMusic's path and false stops it, and nothing happens when no track is set.
        boolean isPlay = (boolean) v.getTag();
        if (currentMusic != null) {
            if (isPlay) {
                MusicPlayer.get().play(currentMusic.path);
            } else {
                MusicPlayer.get().stop();
            }
        }
    }

    //准备录音时，暂停音乐
    private void pauseMusicOnRecordDown() {
        playerView.pause();
        progressBar.pausePlayback();
        MusicPlayer.get().stop();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    private void onPreviewProgress(float start, float end) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise; the end
        // value is not used.
        runOnUiThread(() -> updateProgress(start));
    }

    /**
     * Binds the progress bar to the player before starting, then caps recording length at the
     * video duration.
     */
    private void onPlayerPrepared(MediaPlayer mp) {
        progressBar.setPlayer(playerView, av.getVideoPath());
        playerView.start();
        recordButton.setMaxRecordTime((int) progressBar.getDuration());
    }

    private void onPlayerCompletion(MediaPlayer mp) {
        progressBar.restartPlayback();
    }

    private void onViewReady() {
        //开启预览
        restartVideo(true);

    }

    private void onOriginalSoundChecked(CompoundButton buttonView, boolean isChecked) {
        // The label names the action that the next tap would take, e.g. close-original-sound while
        // the sound is on. The flag also sets the original-audio volume for the next composeVideo
        // call.
        originalSoundCheckBox.setText(getString(originalSoundCheckBox.isChecked() ? R.string.close_original_sound : R.string.open_original_sound));
        isOriginalSoundOn = originalSoundCheckBox.isChecked();
        float volume = isOriginalSoundOn ? 1f : 0f;
        playerView.setVideoVolume(volume);
    }

    /**
     * The record views switch even if no path came back. Only the first path is kept, and its
     * duration is divided as an integer, e.g. 7500 becomes 7.
     */
    private void onRecordComplete(int duration, List<String> audioPaths) {
        recordButton.setVisibility(View.GONE);
        recordFinishView.setVisibility(View.VISIBLE);
        if (!CommUtil.isEmpty(audioPaths)) {
            Music music = new Music();
            music.setPath(audioPaths.get(0));
            music.setDuration(duration / 1000);
            music.setId("0");
            recordedMusic = music;
            currentMusic = music;
            recordFinishView.bindMusic(music, (int) progressBar.getDuration());
        }
    }

    /**
     * 显示进度控件
     */
    private void updateProgress(float startTime) {
        progressBar.setPlayTime(startTime);
    }

    /**
     * 保存成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // Closes this screen when a SAVE_SUCCESS event arrives; other codes are ignored.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses here; onStop later stops the player fully, which is why onRestart rebuilds
        // through restartVideo instead of resuming.
        playerView.pause();
        MusicPlayer.get().stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restartVideo(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.stop();
        progressBar.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.cancelTasks();
        recordButton.cancelRecording();
        // Releases the MusicPlayer singleton that this screen used for playback.
        MusicPlayer.get().release();
    }

    private void restartVideo(boolean isShowGiffPicture) {

        Bitmap textEmojiBitmap = null;
        // Decodes an emoji bitmap only when av has a text emoji name.
        if (!TextUtils.isEmpty(av.getTextEmoji())) {
            textEmojiBitmap = BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(av.getTextEmoji()));
        }
        float ratio = 0f;

        // Ratio stays 0 unless the background type differs from BACKGROUND_TYPE_NONE, and then it
        // is 0.5625, i.e. 9/16.
        if (videoBackground != null && videoBackground.getType() != VideoBackground.BACKGROUND_TYPE_NONE) {
            ratio = 0.5625f;
        }

        playerView.setScaleRatio(ratio);
        // Milliseconds to seconds, e.g. 12500 becomes 12.5.
        playerView.setDurationS(av.getDuration() / 1000f);
        playerView.restartVideo(av.getVideoPath(), "", continueLineInfos, lineInfos, av.getTextEffect(), textEmojiBitmap, isShowGiffPicture, videoBackground, rongTu, audioConfig, null, false);
    }

    /**
     * 编辑音频
     */
    private void showClipMusicDialog(Music music) {
        // Stops the preview and pauses the progress bar by running the same steps as onStop before
        // the dialog opens.
        onStop();
        ClipMusicDialog dialog = new ClipMusicDialog(this, music);

        dialog.setOnClickListener(v -> {
            onClipMusicSelected(music, v);
        });

        // The preview stopped above starts again once the dialog closes.
        dialog.setOnDismissListener(d -> restartVideo(true));
        // The dialog gets the video duration, cast to int.
        dialog.onWaveIndexChanged((int) progressBar.getDuration());
        dialog.show();
    }

    /**
     * 退出提示对话框点击事件处理
     */
    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        // The dialog is always dismissed; the screen finishes only on confirm.
        dialog.dismiss();
        if (confirm) {
            finish();
        }
    }

    /**
     * 裁剪音频之后的音频
     */
    private void onClipMusicSelected(Music music, View v) {
        // The clipped track from the view tag is stored on the original Music, so
        // buildAudioLayerConfig and the remove fallbacks use the clip; the track that a
        // progress-bar tap plays switches to it at once.
        Music newMusic = (Music) v.getTag();
        music.clipMusic = newMusic;
        currentMusic = newMusic;
    }
}
