/*
 * Plays an audio file, whose path arrives in the launching intent, while AudioEditView shows a
 * selection range and a cursor and reports changes through onScrollChanged. A self-reposting
 * Runnable on a main-looper Handler estimates the play position every progressInterval ms and
 * pushes it back to the view. Save and delete both start AudioEditAsyncTask with the current
 * volume, speed, fade length and selection. Its steps run in a fixed order, each writing a file in
 * the audioEdit cache and passing its path on, and steps with neutral settings are skipped. The
 * final file is copied to the music output directory and announced to the media scanner.
 */
package com.dalmeren.audio;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.donkingliang.labels.LabelsView;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.view.AudioEditView;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 音乐编辑
 */
public class AudioEditActivity extends BaseActivity {
    private AudioEditView audioEditView;
    private ImageView startTimeSubImage, startTimeAddImage, endTimeSubImage, endTimeAddImage;
    private TextView startTimeText, endTimeText, selectTimeText, startTimeTv, endTimeTv;
    private SeekBar volumeSeekbar, speedSeekbar;
    private TextView volumeText, speedText;
    private LabelsView fadeLabelsView;
    private ImageView playImage;
    private TextView deleteSelectedText;
    private TextView saveSelectedText;

    /**
     * Created in preparePlayer and set to null by releasePlayer; each use below checks for null,
     * so after finish the callbacks and the progress loop leave it alone.
     */
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private AudioEditView.ScrollInfo scrollInfo;
    /**
     * Track length in ms, read from the player once it is prepared and handed to AudioEditView.
     */
    private int duration;
    /**
     * Selection start in ms, updated in onScrollChanged; startPlayback seeks here when asked to
     * restart from the selection.
     */
    private int selectStart;
    /**
     * True while playback is meant to run; once it is false, progressUpdater stops reposting
     * itself and the fade checks stop firing.
     */
    private boolean playing;
    /**
     * Estimated position in ms that is sent to the view; it is reset on seeks and when the cursor
     * reaches the selection end.
     */
    private int playPosition;
    /**
     * Milliseconds between progress ticks; 20 gives 50 updates per second.
     */
    private int progressInterval = 20;
    /**
     * Seek bar progress divided by 100, so progress 150 means 1.5x; the export task also receives
     * it.
     */
    private float speed = 1;
    /**
     * Seek bar progress divided by 100 and applied to both channels; 1 keeps the source volume and
     * makes the export skip its volume step.
     */
    private float volume = 1;
    //音乐渐变,毫秒
    private int fadeDuration = 0;
    /**
     * True while a fadeVolume animator runs, so onScrollChanged does not start a second fade; the
     * animator only writes volume while it is set.
     */
    private boolean volumeFading = false;
    /**
     * Does the file work for the export steps; it is created at the end of initViews and used from
     * the task's background thread.
     */
    private AudioEditor audioEditor;

    /**
     * Launches the editor; the path goes under the same audio_path key that initViews reads back.
     */
    @Keep
    public static void start(Activity activity, String audioPath) {
        Intent intent = new Intent(activity, AudioEditActivity.class);
        intent.putExtra("audio_path", audioPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as the editor window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_audio_edit);
        sendUmengEvent(activity, "func_audio_edit");
    }

    @Override
    protected void initViews() {
        // The back arrow goes through onBackPressed, so it also asks before discarding the edit.
        setTitleBar("音乐剪辑", true).setLeftImage(R.drawable.nav_back_ico_nor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        startTimeText = findViewById(R.id.startTimeText);
        endTimeText = findViewById(R.id.endTimeText);
        selectTimeText = findViewById(R.id.selectTimeText);
        startTimeTv = findViewById(R.id.startTimeTv);
        endTimeTv = findViewById(R.id.endTimeTv);
        startTimeSubImage = findViewById(R.id.startTimeSubImage);
        startTimeAddImage = findViewById(R.id.startTimeAddImage);
        endTimeSubImage = findViewById(R.id.endTimeSubImage);
        endTimeAddImage = findViewById(R.id.endTimeAddImage);
        audioEditView = findViewById(R.id.audioEditView);
        volumeText = findViewById(R.id.volumeText);
        volumeSeekbar = findViewById(R.id.volumeSeekbar);
        speedText = findViewById(R.id.speedText);
        speedSeekbar = findViewById(R.id.speedSeekbar);
        fadeLabelsView = findViewById(R.id.fadeLabelsView);
        playImage = findViewById(R.id.playImage);
        deleteSelectedText = findViewById(R.id.deleteSelectedText);
        saveSelectedText = findViewById(R.id.saveSelectedText);
        // These four buttons only move a selection bound inside AudioEditView, which decides the
        // step size; the time labels here change only in onScrollChanged.
        startTimeSubImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioEditView.decreaseStartTime();
            }
        });
        startTimeAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioEditView.increaseStartTime();
            }
        });
        endTimeSubImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioEditView.decreaseEndTime();
            }
        });
        endTimeAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioEditView.increaseEndTime();
            }
        });
        audioEditView.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onSeek(AudioEditView.ScrollInfo scrollInfo) {
                // Seeking moves the player and resets the estimated position, so progress ticks
                // continue from the new point instead of the old one.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(scrollInfo.getCurrentTime());
                    playPosition = scrollInfo.getCurrentTime();
                }
            }

            @Override
            public void onScrollChanged(AudioEditView.ScrollInfo scrollInfo) {
                // scrollInfo stays null until this first callback; the delete and save handlers
                // below do nothing while it is null.
                AudioEditActivity.this.scrollInfo = scrollInfo;
                // Kept for startPlayback, which can seek back to the selection start.
                selectStart = scrollInfo.getStartTime();
                // Times arrive in ms and formatTime takes seconds; for example 65500 ms becomes
                // 65.5 s and shows as 01:5.5 in a locale that uses a dot.
                startTimeText.setText(TimerUtils.formatTime(scrollInfo.getStartTime() * 1.0f / 1000));
                endTimeText.setText(TimerUtils.formatTime(scrollInfo.getEndTime() * 1.0f / 1000));
                selectTimeText.setText(TimerUtils.formatTime((scrollInfo.getEndTime() - scrollInfo.getStartTime()) * 1.0f / 1000));
                startTimeTv.setText(TimerUtils.formatTime(scrollInfo.getStartTime() * 1.0f / 1000));
                endTimeTv.setText(TimerUtils.formatTime(scrollInfo.getEndTime() * 1.0f / 1000));
                // Fades run only while playing and only when a fade length other than none is
                // chosen; volumeFading limits this to one fade at a time.
                if (fadeDuration > 0 && playing) {
                    if (!volumeFading) {
                        //控制渐变距离
                        if (scrollInfo.getCurrentTime() <= scrollInfo.getStartTime() + 20) {
                            fadeVolume(mediaPlayer, 0.1f, volume, fadeDuration);
                        }
                        if (scrollInfo.getCurrentTime() <= scrollInfo.getEndTime() - fadeDuration &&
                                scrollInfo.getCurrentTime() >= scrollInfo.getEndTime() - fadeDuration - 30) {
                            fadeVolume(mediaPlayer, volume, 0.1f, fadeDuration);
                        }
                    }
                }
                // Reaching the selection end stops playback and rewinds both the player and the
                // estimate to the selection start, so the next play begins there.
                if (scrollInfo.getCursorX() == scrollInfo.getEndX()) {
                    stopPlayback();
                    playPosition = scrollInfo.getStartTime();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(scrollInfo.getStartTime());
                    }
                }
            }
        });
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 gives 0.5; the label shows the raw progress with a percent sign.
                volume = seekBar.getProgress() * 1.0f / 100;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(volume, volume);
                }
                volumeText.setText(String.format("音量：%d", progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below API 23 setPlaybackSpeed only shows a toast, but the speed field still
                // changes and the export task still applies it.
                speed = seekBar.getProgress() * 1.0f / 100;
                setPlaybackSpeed(speed);
                speedText.setText(String.format("速度：%d", progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Label position times 1000 gives the fade in ms: 0, 1000, 2000 or 3000, with position 0
        // meaning no fade.
        List<String> fadeLabels = new ArrayList<>();
        fadeLabels.add("无");
        fadeLabels.add("1s");
        fadeLabels.add("2s");
        fadeLabels.add("3s");
        fadeLabelsView.setLabels(fadeLabels);
        fadeLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
                // A deselect event leaves fadeDuration as it was.
                if (isSelect) {
                    fadeDuration = position * 1000;
                }
            }
        });
        // The tag records the button state, 1 while playing and 0 when stopped; the click handler
        // toggles on the tag, not on the playing field.
        playImage.setTag("0");
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logErrorWithTag("dev", "播放所选：" + scrollInfo);
                if ("1".equals(playImage.getTag())) {
                    stopPlayback();
                } else {
                    startPlayback(false);
                }
            }
        });
        deleteSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollInfo == null) {
                    return;
                }
                LogUtils.logErrorWithTag("dev", "删除所选：" + scrollInfo.toString());
                // Delete runs the splice path of the task, which keeps the audio before and after
                // the selection and drops the selection itself.
                new AudioEditAsyncTask(audioPath, volume, speed, fadeDuration, scrollInfo).execute("splice");
            }
        });
        saveSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollInfo == null) {
                    return;
                }
                LogUtils.logErrorWithTag("dev", "保存所选：" + scrollInfo.toString());
                // Save first checks that the source file still exists and pauses playback before
                // starting the cut path, which keeps only the selection.
                if (FileUtils.pathExists(audioPath)) {
                    if (playing) {
                        stopPlayback();
                    }
                    new AudioEditAsyncTask(audioPath, volume, speed, fadeDuration, scrollInfo).execute("cut");
                } else {
                    showTipsDialog("音乐文件已损坏或已丢失，无法保存");
                }
            }
        });
        // The stream is closed when the try block ends, right after the player has taken the
        // descriptor. If opening fails, the error is only printed, no player exists and the view
        // gets no duration.
        audioPath = getIntent().getStringExtra("audio_path");
        try (FileInputStream audioInput = new FileInputStream(audioPath)) {
            preparePlayer(audioInput.getFD());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created after the player; both export paths call into it.
        audioEditor = new AudioEditor();
        requestStorageAndClearCache();
    }

    public void requestStorageAndClearCache() {
        // RxPermissions emits one Boolean for the whole request, true only when both permissions
        // are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    //存储权限允许清空旧的缓存数据
                    FileUtils.clearDirectory(FileManager.get().getCachePath("audioEdit"));
                }
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlayback(boolean readearch) {
        // When readearch is true, the player seeks back to selectStart after starting; the one
        // call shown passes false, so a resumed play continues where it paused. Volume is
        // reapplied because a fade may have left the player at 0.1.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setVolume(volume, volume);
            if (readearch) {
                mediaPlayer.seekTo(selectStart);
            }
        }
        playing = true;
        playImage.setTag("1");
        playImage.setImageResource(R.drawable.audio_play_ico_pre);
        // Removing before posting keeps a single progress loop; two loops would advance the
        // estimate twice per interval.
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.postDelayed(progressUpdater, progressInterval);
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // pausePlayer clears playing, which ends the progress loop at its next tick; the tag and
        // icon return to the stopped state.
        pausePlayer();
        playImage.setTag("0");
        playImage.setImageResource(R.drawable.audio_play_ico_nor);
    }

    private void pausePlayer() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * MediaPlayer 逐渐调整音乐音量
     */
    private void fadeVolume(final MediaPlayer target, float from, float to, int millis) {
        LogUtils.logErrorWithTag("dev", "volumeGradient============" + from + " " + to + " " + millis);
        // Animates the volume linearly from from to to over millis ms, setting both channels each
        // frame. The player keeps the end value afterwards, for example 0.1 after a fade-out,
        // until startPlayback or the volume seek bar sets it again.
        ValueAnimator volumeGradient = ValueAnimator.ofFloat(from, to);
        volumeGradient.setDuration(millis);
        volumeGradient.setInterpolator(new LinearInterpolator());
        volumeGradient.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mediaVolume = (float) animation.getAnimatedValue();
                try {
                    // Frames change the volume only while the player is playing and this fade is
                    // active. If the call throws, for example on a released player, the animator
                    // is cancelled, and onAnimationCancel clears volumeFading.
                    if (target != null && target.isPlaying() && volumeFading) {
                        target.setVolume(mediaVolume, mediaVolume);
                    }
                } catch (Exception e) {
                    animation.cancel();
                }
            }
        });
        volumeGradient.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                volumeFading = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                volumeFading = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                volumeFading = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        volumeGradient.start();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the editor directly; the dialog asks first.
        showDiscardDialog();
    }

    /**
     * 退出提示对话框
     */
    private void showDiscardDialog() {
        new PromptDialog(activity, "确定放弃音乐剪辑吗？",
                (dialog, positive) -> onDiscardChoice(dialog, positive)).show();
    }

    private void onDiscardChoice(Dialog dialog, boolean positive) {
        // The dialog is dismissed on either choice; only a positive answer closes the editor.
        dialog.dismiss();
        if (positive) {
            finish();
        }
    }

    @Override
    public void finish() {
        // After the base finish, playback stops and the player is released; releasePlayer sets the
        // field to null, which also ends the progress loop.
        super.finish();
        stopPlayback();
        releasePlayer();
    }

    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message's what carries the position in ms rather than a message type; because
            // the handler uses the main looper, the view is updated on the UI thread.
            audioEditView.updateProgress(msg.what);
        }
    };
    /**
     * Position is estimated by adding progressInterval, scaled by the playback speed, per tick
     * instead of querying the player.
     * The loop ends once playing is false or the player is released.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (playing && mediaPlayer != null) {
                // At speed 1.5 each 20 ms tick adds round(30) = 30 ms; below API 23 the player
                // speed is never changed, so the plain interval is added.
                playPosition += Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? Math.round(progressInterval * speed) : progressInterval;
                uiHandler.sendEmptyMessage(playPosition);
                uiHandler.postDelayed(this, progressInterval);
            }
        }
    };

    private void preparePlayer(FileDescriptor fileDescriptor) {
        // The first call creates the player and sets its volume; a later call stops and resets the
        // existing one so it can take a new source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(volume, volume);
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设置需要播放的音频
        try {
            // prepareAsync returns at once; the player starts and reports its duration in
            // onPrepared. If setting the source fails, the player is released and the method
            // returns before touching the playing state.
            mediaPlayer.setDataSource(fileDescriptor);
            //准备播放
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //开始播放
                mp.start();
                duration = mp.getDuration();
                audioEditView.setDuration(duration);
            }
        });
        // The playing state, icon and progress loop are set here right away, not in onPrepared.
        playing = true;
        playImage.setTag("1");
        playImage.setImageResource(R.drawable.audio_play_ico_pre);
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.postDelayed(progressUpdater, progressInterval);
    }


    /**
     * 音频处理
     * 1.音频裁剪
     * 2.调整音量
     * 3.调整音频变速
     * 4.调整音频淡入淡出
     */
    private class AudioEditAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * Source file name plus the selection length in ms; each step appends its own suffix
         * (_cut, _vol, _spd, _fade, _head, _tail) to name its cache file.
         */
        private String baseName;
        private String extension;
        private final String sourcePath;
        private float volumeLevel;
        private float speedRatio;
        /**
         * Fade length in seconds; 2000 ms becomes 2.0.
         */
        private float fadeLevel;
        private boolean needsCut;
        private boolean needsVolume;
        private boolean needsSpeed;
        private boolean needsFade;
        private AudioEditView.ScrollInfo selection;
        /**
         * Expected length in ms of the audio that the first step produces, used by fadeStep.
         */
        private int outputLength;

        /**
         * Takes the values as they are at click time; the fade is converted from ms to seconds
         * floored to 0.1.
         */
        public AudioEditAsyncTask(final String sourcePath, final float volumeLevel, final float speedRatio, final int fadeKey, AudioEditView.ScrollInfo selection) {
            this.sourcePath = sourcePath;
            this.volumeLevel = volumeLevel;
            this.speedRatio = speedRatio;
            this.fadeLevel = TimerUtils.roundSeconds(fadeKey);
            this.selection = selection;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(false, "音乐处理中...");
            // Runs on the UI thread before the work. A cut is needed only when the selection is
            // shorter than the whole track; the other flags compare against the neutral values 1.0
            // and 0.
            needsCut = (selection.getEndTime() - selection.getStartTime()) < selection.getDuration();
            needsVolume = volumeLevel != 1.0F;
            needsSpeed = speedRatio != 1.0F;
            needsFade = fadeLevel > 0.0F;
            baseName = String.format("%s_%s",
                    FileUtils.getFileNameWithoutExtension(sourcePath),
                    (selection.getEndTime() - selection.getStartTime()));
            extension = FileUtils.getFileExtension(sourcePath);
        }

        @Override
        protected String doInBackground(String... params) {
            // cut keeps the selection and splice removes it. With a 60000 ms track and a selection
            // from 10000 to 25000, cut gives 15000 ms and splice 45000 ms. Any other argument does
            // no work. Results are delivered by finishTask from this background thread, not by
            // onPostExecute.
            if ("cut".equals(params[0])) {
                outputLength = selection.getEndTime() - selection.getStartTime();
                cutStep(sourcePath);
            } else if ("splice".equals(params[0])) {
                outputLength = selection.getDuration() - (selection.getEndTime() - selection.getStartTime());
                spliceStep(sourcePath);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String s) {

        }

        @Override
        protected void onCancelled() {
            // Dismisses the progress dialog if the task is cancelled.
            dismissProgressDialog();
        }

        //1.音频裁剪
        private void cutStep(String audioPath) {
            LogUtils.logErrorWithTag("dev", "第一步：裁剪 " + TimerUtils.roundSeconds(selection.getStartTime()) + " " + TimerUtils.roundSeconds(selection.getEndTime()) + " " + audioPath);
            // Start and length are passed in seconds floored to 0.1, so start 12345 and end 27890
            // give 12.3 and 15.5. A null path from the editor stops the chain; otherwise the
            // output goes on to volumeStep, or the input does when no cut is needed.
            if (needsCut) {
                File tempDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_cut.%s", baseName, extension)));
                String outputPath = audioEditor.executeCutAudioNormal(audioPath, tempDst.getPath(),
                        TimerUtils.roundSeconds(selection.getStartTime()), TimerUtils.roundSeconds(selection.getEndTime() - selection.getStartTime()));
                if (outputPath == null) {
                    finishTask(false, "裁剪失败");
                    return;
                }
                volumeStep(outputPath);
            } else {
                volumeStep(audioPath);
            }
        }

        //2.调整音量
        private void volumeStep(String audioPath) {
            LogUtils.logErrorWithTag("dev", "第二步：调整音量 " + volumeLevel + " " + audioPath);
            // Same pattern: the changed file goes to speedStep, or the unchanged input does when
            // volume is 1.0.
            if (needsVolume) {
                File tempDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_vol.%s", baseName, extension)));
                String outputPath = audioEditor.changeAudioVolume(audioPath, tempDst.getPath(), volumeLevel);
                if (outputPath == null) {
                    finishTask(false, "调整音量失败");
                    return;
                }
                speedStep(outputPath);
            } else {
                speedStep(audioPath);
            }
        }

        //3.调整变速
        private void speedStep(String audioPath) {
            LogUtils.logErrorWithTag("dev", "第三步：调整音速 " + speedRatio + " " + audioPath);
            // The ratio captured at click time is applied; the output goes to fadeStep, or the
            // input does at ratio 1.0.
            if (needsSpeed) {
                File tempDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_spd.%s", baseName, extension)));
                String outputPath = audioEditor.changeAudioSpeed(audioPath, tempDst.getPath(), speedRatio);
                if (outputPath == null) {
                    finishTask(false, "调整音速失败");
                    return;
                }
                fadeStep(outputPath);
            } else {
                fadeStep(audioPath);
            }
        }

        //4.淡入淡出
        private void fadeStep(String audioPath) {
            LogUtils.logErrorWithTag("dev", "第四步：淡入淡出 " + fadeLevel + " " + audioPath);
            // The length passed on is divided by the speed: 15000 ms at 1.5 becomes 10000 ms,
            // which is 10.0 s. The last path of the chain, or the error text, goes to finishTask.
            if (needsFade) {
                File tempDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_fade.%s", baseName, extension)));
                // Fade in and fade out use the same length; the last argument is the output
                // length in seconds.
                String outputPath = audioEditor.audioFadeInFadeOut(audioPath, tempDst.getPath(),
                        fadeLevel, fadeLevel, TimerUtils.roundSeconds((int) (outputLength / speedRatio)));
                if (outputPath == null) {
                    finishTask(false, "淡入淡出处理失败");
                    return;
                }
                finishTask(true, outputPath);
            } else {
                finishTask(true, audioPath);
            }
        }

        private void spliceStep(String audioPath) {
            LogUtils.logErrorWithTag("dev", "第一步：拼接 ");
            // Deleting the selection keeps the part before it and the part after it, cut like
            // cutStep does (start and length, in seconds floored to 0.1); an empty part is left out.
            float headLength = TimerUtils.roundSeconds(selection.getStartTime());
            // The tail starts at the selection end and runs to the track end; with duration 60000
            // and end 25000 it is 35.0 s long and starts at 25.0 s.
            float tailLength = TimerUtils.roundSeconds(selection.getDuration() - selection.getEndTime());
            List<String> parts = new ArrayList<>();
            if (headLength > 0) {
                File headDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_head.%s", baseName, extension)));
                parts.add(audioEditor.executeCutAudioNormal(audioPath, headDst.getPath(), 0, headLength));
            }
            if (tailLength > 0) {
                File tailDst = FileUtils.createFile(FileManager.get().getCachePath("audioEdit", String.format("%s_tail.%s", baseName, extension)));
                parts.add(audioEditor.executeCutAudioNormal(audioPath, tailDst.getPath(), TimerUtils.roundSeconds(selection.getEndTime()), tailLength));
            }
            // The step fails if any part failed to cut or if no part remains, which happens when
            // the selection covers the whole track. A single part is used as it is, and two parts
            // are joined with concatFiles.
            String outputPath = parts.isEmpty() || parts.contains(null) ? null
                    : parts.size() == 1 ? parts.get(0) : AudioEditor.concatFiles(parts);
            if (outputPath == null) {
                finishTask(false, "拼接失败");
                return;
            }
            volumeStep(outputPath);
        }

        private void finishTask(final boolean success, final String status) {
            // Called on the background thread with either the result path or an error message;
            // only the save is moved to the UI thread.
            dismissProgressDialog();
            if (success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveAudioToLibrary(status);
                    }
                });
            } else {
                showToast(status);
            }
        }
    }

    //设置播放速度
    private void setPlaybackSpeed(float speed) {
        // PlaybackParams needs API 23; below that the player is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer != null) {
                PlaybackParams myPlayBackParams = mediaPlayer.getPlaybackParams();
                myPlayBackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(myPlayBackParams);
            }
        } else {
            showToast("系统不支持设置倍速播放");
        }
    }

    /**
     * 保存音频到手机
     */
    private void saveAudioToLibrary(String outFilePath) {
        LogUtils.logErrorWithTag("dev", "第六步：保存音频 " + outFilePath);
        // The name combines the app name with the date and time down to the millisecond, so each
        // save gets its own name.
        Date now = new Date();
        // The name always ends in .mp3, whatever the source extension; %03d pads the milliseconds,
        // so 7 becomes 007.
        String musicName = String.format("%s_%s_%03d.mp3", AppUtils.getAppName(),
                DateFormat.format("yyyyMMddkkmmss", now), now.getTime() % 1000);
        String outputPath = FileManager.get().getOutMusicPath(musicName);
        // The result is copied, not moved, from the cache; on failure only a toast is shown.
        if (FileUtils.copyFile(outFilePath, outputPath)) {
            LogUtils.logErrorWithTag("dev", "音乐已保存至：" + outputPath);
            //扫描文件才能在系统库文件（比如：图库，音频库）能找到该文件
            Uri localUri = Uri.parse("file://" + outputPath);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            sendBroadcast(localIntent);
            showSavedDialog(outputPath);
        } else {
            showToast("音乐处理失败，请重试~");
        }
    }

    private void showSavedDialog(String outputPath) {
        // Shows one button only; onSavedChoice closes the editor when the choice is positive.
        new PromptDialog(activity, "音乐已保存至本地音乐库，也可以通过如下路径查看：" + outputPath,
                (dialog, positive) -> onSavedChoice(dialog, positive)).setSingleButton("好的").show();
    }

    private void onSavedChoice(Dialog dialog, boolean positive) {
        dialog.dismiss();
        if (positive) {
            finish();
        }
    }

    private void releasePlayer() {
        // Setting the field to null makes a second call do nothing and keeps the null-checked
        // callbacks away from a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
