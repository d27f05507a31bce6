/*
 * Lets the user cut a section from a video's soundtrack and save it to the device music library.
 * initViews first extracts the video's audio into a temp MP3. Only when that succeeds is the
 * audioPath field set, the duration loaded into the two-thumb seek bar and playback started. The
 * seek bar keeps startPosition and endPosition in seconds, and both the audition button and
 * cutAndConvert read them. Saving the whole extraction or the cut MP3 copies the file under a
 * timestamped name, deletes the source and shows a dialog; back and discard ask first, then delete
 * the temp file and finish.
 */
package com.dalmeren.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.player.MusicPlayer;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.view.DoubleSlideSeekBar;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * className: AudioClipActivity <br></>
 * description: 剪辑音频 <br></>
 */
public class AudioClipActivity extends BaseActivity {

    /**
     * Assigned only in extractBackgroundAudio's success callback, so it stays null until
     * extraction succeeds.
     */
    private String audioPath;
    ImageView thumbImage;
    TextView nameText;
    TextView timeText;
    DoubleSlideSeekBar seekBar;

    /**
     * The selected range in seconds, set by the seek bar callback or by setClipInfo. It is
     * multiplied by 1000 wherever MusicPlayer needs milliseconds.
     */
    private float startPosition = 0, endPosition = 0;

    /**
     * Opens this screen for the given video; the path travels in the "video_path" extra that
     * initViews reads at its end.
     */
    @Keep
    public static void start(Activity act, String videoPath) {
        Intent intent = new Intent(act, AudioClipActivity.class);
        intent.putExtra("video_path", videoPath);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_clip);
        sendUmengEvent(activity, "func_extract_audio");
    }

    @Override
    protected void initViews() {
        setTitleBar("剪辑音乐", true)
                .setLeftImage(R.drawable.nav_back_ico_nor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setRightText("直接保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the whole extracted audio without cutting it.
                saveAudioToLibrary(audioPath);
            }
        });
        thumbImage = findViewById(R.id.musicThumbImage);
        nameText = findViewById(R.id.musicNameText);
        timeText = findViewById(R.id.timeText);
        seekBar = findViewById(R.id.slideSeekBar);

        // Stops playback and the spinning thumbnail before asking, the same steps onBackPressed
        // takes.
        findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayer.reset();
                stopRotation(thumbImage);
                showDiscardDialog();
            }
        });
        findViewById(R.id.musicAuditionImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts seconds to milliseconds: a range of 2.5 to 10.0 plays from 2500 ms with
                // stopPosition set to 10000.
                MusicPlayer.stopPosition = (int) (endPosition * 1000);
                MusicPlayer.play(activity, audioPath, (int) (startPosition * 1000));
                MusicPlayer.handler.post(MusicPlayer.positionChecker);
                startRotation(thumbImage);
            }
        });
        findViewById(R.id.clipImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayer.reset();
                stopRotation(thumbImage);
                processAudio();
            }
        });

        seekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRangeChanged(float smallValue, float bigValue) {
                startPosition = smallValue;
                endPosition = bigValue;
                // Shows the selected length with two decimals, e.g. 2.5 to 10.0 gives 已截取7.50秒.
                timeText.setText(String.format("已截取%.2f秒", bigValue - smallValue));
            }
        });
        // 提取背景音乐
        extractBackgroundAudio(getIntent().getStringExtra("video_path"));
    }

    private void showDiscardDialog() {
        new PromptDialog(activity, "确定放弃音频处理吗？",
                (dialog, confirm) -> onDiscardConfirmed(dialog, confirm)).show();
    }

    private void processAudio() {
        showProgressDialog(false,"音乐处理中...");
        // The cut runs inside an Observable wrapped by ObservableDecorator. Its single onNext
        // carries the MP3 path, and either an error or an empty path ends in the failure toast.
        ObservableDecorator.decorate(Observable.create(
                (Subscriber<? super String> subscriber) -> cutAndConvert(subscriber)
        )).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast("音乐处理失败，请重试~");
            }

            @Override
            public void onNext(String mp3AudioPath) {
                dismissProgressDialog();
                if(!TextUtils.isEmpty(mp3AudioPath)){
                    saveAudioToLibrary(mp3AudioPath);
                }else{
                    showToast("音乐处理失败，请重试~");
                }
            }
        });
    }

    /** 根据开始位置、结束位置剪切音乐，并转为MP3 */
    private void cutAndConvert(Subscriber<? super String> subscriber) {
        AudioEditor audioEdit = new AudioEditor();
        // The last argument is a length, not an end point: start 2.5 and end 10.0 cut 7.5 seconds,
        // beginning 2.5 seconds in, into a new WAV file.
        String wavPath = audioEdit.executeCutAudio(
                audioPath,
                LanSongFileUtil.createWAVFileInBox(),
                startPosition,
                endPosition - startPosition);
        // This local shadows the field; the MP3 path it holds is what onNext hands to
        // saveAudioToLibrary.
        String audioPath = audioEdit.executeConvertWavToMp3(wavPath, 0);
        subscriber.onNext(audioPath);
    }

    /** 设置音乐名和时长 */
    public void setClipInfo(String name, float time) {
        // The seek bar takes whole seconds. A 12.8-second track therefore gets a range and
        // endPosition of 12, while the label still reads 已截取12.80秒. startPosition is left as it
        // was.
        nameText.setText(name);
        int duration = (int) time;
        seekBar.setBigValue(duration);
        seekBar.setBigRange(duration);

        endPosition = duration;
        timeText.setText(String.format("已截取%.2f秒", time));
    }

    /** 提取背景音乐 */
    private void extractBackgroundAudio(String videoPath) {
        // The temp MP3 takes the video's file name without its extension.
        String videoName = FileUtils.getFileNameWithoutExtension(videoPath);
        String audioPath = FileManager.get().getTemp(videoName + ".mp3");
        File audioFile = new File(audioPath);
        // Any earlier file at that path is replaced by an empty one before extraction writes to
        // it.
        if (audioFile.exists()) {
            try {
                audioFile.delete();
                audioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("dev_tag", "视频路径：" + videoPath);
        LogUtils.d("dev_tag", "音频路径：" + audioPath);

        showProgressDialog("正在提取背景音乐");
        VideoTrimmerUtil.extractAudio(
                videoPath,
                audioPath,
                new AudioExtractListener() {
                    @Override
                    public void onAudioExtracted(String outputPath) {
                        dismissProgressDialog();
                        LogUtils.d("dev_tag", "提取截取后的视频的音频：" + audioPath);
                        // The field is assigned only here, after extraction succeeds; a failed
                        // extraction leaves it unchanged.
                        AudioClipActivity.this.audioPath = audioPath;
                        loadMediaInfo();
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        // On failure the screen stays open with no audio loaded.
                        showToast("背景音乐提取失败");
                    }
                });
    }

    // ===============================================================================================================
    //  其它
    // ===============================================================================================================

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never closes the screen directly. It closes only
        // when the discard dialog is confirmed.
        stopRotation(thumbImage);
        MusicPlayer.reset();
        showDiscardDialog();
    }

    private void onDiscardConfirmed(Dialog dialog, boolean yes) {
        dialog.dismiss();
        if (yes) {
            // Deletes the extracted temp audio before closing.
            FileUtils.deletePath(audioPath);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen leaves the foreground.
        MusicPlayer.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Closes this screen when a save-success event arrives on the event bus.
        if (msg.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }

    /** 保存音乐文件到本地音乐库 */
    private void saveAudioToLibrary(String audioPath) {
        Date now = new Date();
        // The name joins the app name, a 14-digit timestamp and the millisecond remainder padded
        // to three digits, so a time ending in 7 ms gives a name ending _007.mp3.
        String newAudioName = String.format("%s_%s_%03d.mp3", AppUtils.getAppName(), DateFormat.format("yyyyMMddkkmmss", now), now.getTime() % 1000);
        String newAudioPath = FileManager.get().getOutMusicPath(newAudioName);

        // The source is deleted only after a successful copy. For 直接保存 that source is the
        // extracted temp file; for a clip it is the converted MP3.
        if (FileUtils.copyFile(audioPath, newAudioPath)) {
            LogUtils.d("dev_tag", "音乐已保存至：" + newAudioPath);
            // 删除操作
            FileUtils.deletePath(audioPath);
            // 通知媒体库更新文件夹
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newAudioPath)));
            showSavedDialog(newAudioPath);
        } else {
            showToast("音乐处理失败，请重试~");
        }
    }
    private void showSavedDialog(String musicPath){
        new PromptDialog(activity,
                "音乐已保存至本地音乐库，也可以通过如下路径查看：" + musicPath,
                (dialog, confirm) -> onSaveDialogClosed(dialog, confirm)).setSingleButton("好的").show();

    }

    private void onSaveDialogClosed(Dialog dialog, boolean yes) {
        dialog.dismiss();
        // Confirming the single 好的 button closes the screen.
        if (yes) finish();
    }

    /** 获取音频MediaInfo，并更新UI，启动音乐播放 */
    private void loadMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo(audioPath);
        // If the file cannot be read, the name, the range and endPosition stay unset, yet playback
        // still starts from the beginning.
        if (mediaInfo.prepare() && mediaInfo.isHaveAudio()) {
            setClipInfo(mediaInfo.fileName, mediaInfo.aDuration);
        }
        MusicPlayer.play(activity, audioPath, 0);
        startRotation(thumbImage);
    }

    /** ImageView 动画 */
    private void startRotation(ImageView thumbImage) {
        // 360 × 10000 degrees over 30,000,000 ms is 120 degrees a second, one turn every 3
        // seconds, pivoting on the image centre. The animation restarts only after 30,000 seconds.
        RotateAnimation rotateAnimation =
                new RotateAnimation(0, 360 * 10000, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(30000 * 1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        thumbImage.startAnimation(rotateAnimation);
    }

    private void stopRotation(ImageView thumbImage) {
        // Clearing the animation stops the rotation wherever it is.
        thumbImage.clearAnimation();
    }
}
