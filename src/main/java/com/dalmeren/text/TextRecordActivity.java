/*
 * Records a voice track as one or more paused-and-resumed segments, plays them back in order, and
 * lets the user delete or abandon them, merge them for the next step, or import a video instead.
 * Clicks on the central button drive the recordState and playState integers. The background
 * threads (the recording loop, one thread per played segment and a one-shot delay thread) do not
 * touch views; they post numbered messages to MyHandler, which updates the timer, waveform,
 * progress bar and side menus. The recording thread is created once and reused by raising
 * recordingEnabled. RecordUtil owns the segment files, and recordFilePaths holds the list it
 * reports on pause or stop, which playback walks through.
 */
package com.dalmeren.text;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.glide.Glide4Engine;
import com.dalmeren.text.entity.VoiceBean;
import com.dalmeren.text.util.MediaPlayerUtils;
import com.dalmeren.text.util.RecordUtil;
import com.dalmeren.text.view.AbandonRecordDialog;
import com.dalmeren.text.view.CountDownDialog;
import com.dalmeren.text.view.RecordProgressView;
import com.dalmeren.text.view.RecordView;
import com.dalmeren.text.view.ShowDeleteRecordFileDialog;
import com.dalmeren.text.view.TimeView;
import com.dalmeren.text.view.ToastView;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.WavMergeUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 文字转视频-录制语音
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class TextRecordActivity extends BaseActivity {
    //当前录制文件序号(从0开始)
    private static int recordSegmentIndex = 0;
    //顶部计时器
    TimeView timeView;
    //中间录制按钮
    ImageView recordButton;
    //左侧控制按钮
    TextView leftMenuView;
    //右侧控制按钮
    TextView rightMenuView;
    EditText inputEditText;
    /**
     * Waveform view: it receives one VoiceBean per volume sample and reports play, pause and
     * restart through its status listener, and its isEmpty() decides what the side menus and the
     * back key do.
     */
    RecordView recordView;
    //录制录制进度部分
    RecordProgressView progressView;
    /**
     * Created in initViews; every UI change requested from a background thread goes through it.
     */
    private MyHandler handler;
    /**
     * Segment paths reported by RecordUtil's onPaused and onStopped callbacks; it stays null until
     * the first pause or stop, and until then playRecordedFiles and deleteRecordFiles return
     * early.
     */
    private List<String> recordFilePaths;

    private CountDownDialog countDownDialog;
    /**
     * Created on the first start and kept for the activity's life; later starts only raise
     * recordingEnabled.
     */
    private MyRecordThread recordThread;


    //删除确认弹窗
    private ShowDeleteRecordFileDialog deleteFileDialog;
    //录制放弃确认弹窗
    private AbandonRecordDialog abandonDialog;
    //是否隐藏了遮罩
    private boolean maskHidden = false;
    //当前播放是否暂停
    private boolean playbackPaused = false;
    //当前播放文件索引
    private int playIndex = 0;

    //录制线程是否需要开始录制
    private volatile boolean recordingEnabled = true;
    //录制状态 0未创建 1创建了但是未录制 2录制中 3暂停录制 4播放中 5录制完成
    private int recordState = 0;
    //0未播放 1正在播放 2暂停 3播完毕
    private int playState = 0;
    /**
     * These three ids and the literal codes in handleUiMessage form one message space: 0x73
     * recording started, 0x74 paused, 0x75 (117) resumed, 118 (0x76) play progress, 0x77 play
     * finished, 0x78 deleted, 0x79 abandoned or failed, 0x7A playback paused, 0x7B playing, 0x7C
     * forced to end, 0x7D recording complete.
     */
    private int maskMessageId = 0x70;
    /**
     * Carries the elapsed milliseconds in arg1 and the volume as a boxed Double in obj.
     */
    private int progressMessageId = 0x71;

    /**
     * Acted on only while recordState is still 1, that is, before the recording thread has
     * switched it to 2.
     */
    private int startMessageId = 0x72;


    /**
     * 自定义Handler，防内存泄漏
     */
    private static class MyHandler extends Handler {
        //弱引用
        WeakReference<TextRecordActivity> activityRef;

        /**
         * Uses the no-argument Handler constructor, so messages are handled on the looper of the
         * thread that builds it, here the one running initViews.
         */
        public MyHandler(TextRecordActivity activity) {
            // The weak reference lets a message still queued after the activity is gone find null
            // and be dropped, instead of keeping the activity alive.
            this.activityRef = new WeakReference<TextRecordActivity>(activity);
        }

        /**
         * 根据菜单状态更新菜单
         *
         * @param activity
         * @param status
         */
        private void updateSideMenu(TextRecordActivity activity, int status) {
            // Status 0 is the empty state, with text-to-voice on the left and import on the right;
            // 1 offers delete and next; 2 hides both while recording or playing; any other value
            // changes nothing.
            if (status == 0) {//初始态
                activity.leftMenuView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(activity, R.drawable.ico_wenzizhuanyuyin), null, null);
                activity.leftMenuView.setVisibility(View.VISIBLE);
                activity.leftMenuView.setText(activity.getString(R.string.text_change_voice));
                activity.rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(activity, R.drawable.ico_daoru), null, null);
                activity.rightMenuView.setText(activity.getString(R.string.import_img));
                activity.rightMenuView.setVisibility(View.VISIBLE);
                Log.e("文字视频", "menuView: 显示两边菜单为文字转语音和导入");
            } else if (status == 1) {//录制完成暂停态
                activity.leftMenuView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(activity, R.drawable.ico_delete), null, null);
                activity.leftMenuView.setVisibility(View.VISIBLE);
                activity.leftMenuView.setText(activity.getString(R.string.delete));
                activity.rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(activity, R.drawable.ico_xiayibu), null, null);
                activity.rightMenuView.setText(activity.getString(R.string.next_action));
                activity.rightMenuView.setVisibility(View.VISIBLE);
                Log.e("文字视频", "menuView: 显示两边菜单为删除和下一步");

            } else if (status == 2) {//录制态
                activity.leftMenuView.setVisibility(View.GONE);
                activity.rightMenuView.setVisibility(View.GONE);
                Log.d("文字视频", "menuView: 隐藏两边菜单");
            }
        }

        /**
         * 处理UI消息
         *
         * @param activity
         * @param msg
         */
        private void handleUiMessage(TextRecordActivity activity, Message msg) {
            // Each message re-enables the button first; only the start, play-progress and playing
            // branches disable it again, so any other message ends a playback lock.
            activity.recordButton.setClickable(true);
            if (msg.what == activity.startMessageId)//开始录制
            {
                // If the recording thread has already moved the state to 2, this message changes
                // nothing beyond the line above.
                if (activity.recordState == 1) {
                    Log.e("文字视频", "refreshVieUi: 开始录制了。。。");
                    this.updateSideMenu(activity, 2);
                    activity.recordButton.setClickable(false);
                }

            } else if (msg.what == activity.progressMessageId) {//录制中
                int ms = msg.arg1;
                String str = formatTime(ms);
                activity.progressView.setVisibility(View.VISIBLE);
                // Progress is a fraction of one minute: 30000 ms gives 0.5, and 60000 ms fills the
                // bar.
                activity.progressView.setProgress((1.0 * ms) / 60000);
                //显示计时器
                activity.timeView.setTimeStr(str);
                //显示动态音频条
                VoiceBean voiceBean = new VoiceBean();
                // The unboxing cast needs obj to be a Double, as sent by onVolumeChanged.
                voiceBean.setAmount((double) msg.obj);
                // The segment index becomes the bar's level, so bars recorded after each pause
                // carry a higher number.
                voiceBean.setLevel(recordSegmentIndex);
                activity.recordView.addVoice(voiceBean);

            } else if (msg.what == 0x73)//开始录制或继续录制
            {
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_stop_nor));
                this.updateSideMenu(activity, 2);
            } else if (msg.what == 0x74)//暂停
            {
                activity.recordView.showPlayButton();
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor));
                this.updateSideMenu(activity, 1);
            } else if (msg.what == 0x75)//继续
            {
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_stop_nor));
                activity.recordView.showResumeButton();
                this.updateSideMenu(activity, 2);
            } else if (msg.what == 118)//播放进度
            {
                activity.recordButton.setClickable(false);//点击播放时禁用录制，播完完毕后启用录制
                // obj is the Float fraction built in onProgress, and arg1 is the raw position
                // within the current segment.
                activity.recordView.setPlayProgress((float) msg.obj);
                String timeStr = formatTime(msg.arg1);
                activity.timeView.setTimeStr(timeStr);
            } else if (msg.what == 0x77)//播放完成
            {
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor));
                this.updateSideMenu(activity, 1);
                activity.recordView.onPlayComplete();
                // obj is the Integer duration boxed in playAudioFile's onFinish for the segment
                // that just ended.
                String str = formatTime((Integer) msg.obj);
                activity.timeView.setTimeStr(str);
            } else if (msg.what == 0x78)//删除
            {
                // Deletion returns everything to the empty look: speak icon, text-to-voice and
                // import menus, a blank waveform, progress 0 and a timer of formatTime(0), which
                // is "00:00:00".
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_speak_nor));
                this.updateSideMenu(activity, 0);

                //恢复进度
                activity.recordView.reset();
                activity.progressView.setProgress(0);
                activity.timeView.setTimeStr(formatTime(0));
            } else if (msg.what == 0x79)//放弃
            {
                // Same reset as deletion, except that the progress bar and the timer keep their
                // values.
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_speak_nor));
                this.updateSideMenu(activity, 0);
                activity.recordView.reset();
            } else if (msg.what == 0x7A)//暂停播放
            {
                this.updateSideMenu(activity, 1);
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor));
            } else if (msg.what == 0x7B)//播放中
            {
                activity.recordButton.setClickable(false);//点击播放时禁用录制，播完完毕后启用录制
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor2));
                //隐藏左右sideMenu
                this.updateSideMenu(activity, 2);
            } else if (msg.what == 0x7C)//重新播放的跳转进度为100
            {
                // Pins the waveform playhead to the end, matching the seek to 100 percent in the
                // click handler.
                activity.recordView.setPlayProgress(1.0f);
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor));
                this.updateSideMenu(activity, 1);
            } else if (msg.what == 0x7D)//录制完成
            {
                activity.recordButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ico_continue_nor));
                activity.recordView.showPauseButton();
                this.updateSideMenu(activity, 1);
            }
        }

        /**
         * Formats milliseconds as minutes, seconds and two further digits: 65432 gives s=65, so
         * minutes=1 and seconds 5, with millis 432, and "01:05:" plus "43" yields "01:05:43".
         * Millis of 100 or more keep their first two digits, 0 becomes "00", and smaller values
         * are appended as they are.
         */
        private String formatTime(int ms) {
            int s = ms / 1000;
            int minutes = s / 60;//分钟数
            s = s % 60;//秒数
            int millis = ms % 1000;//豪秒数
            String str = "";
            if (s > 9)
                str = "0" + minutes + ":" + s + ":";
            else
                str = "0" + minutes + ":0" + s + ":";

            if (millis >= 100)
                str += String.valueOf(millis).substring(0, 2);
            else if (millis == 0)
                str += "00";
            else
                str += millis;
            return str;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextRecordActivity activity = activityRef.get();
            if (activity == null) {//如果存在内存泄露可能
                Log.e("文字视频", "handleMessage: textRecordActivity is null!!!");
                return;
            }
            // The delayed message from initViews only logs, with text chosen by maskHidden; every
            // other id goes to handleUiMessage.
            if (msg.what == activity.maskMessageId) {
                if (activity.maskHidden) {
                    Log.w("文字视频", "handleMessage: 不显示蒙层...");

                } else {
                    Log.w("文字视频", "handleMessage: 显示蒙层...");
                }


            } else {
                //处理UI消息
                this.handleUiMessage(activity, msg);

            }
        }
    }

    /**
     * 录制线程 不可轻易改动
     */
    private class MyRecordThread extends Thread {
        @Override
        public void run() {
            super.run();
            // This loop runs until the activity is destroyed. Each pass starts a recording only
            // when recordingEnabled is set, then clears the flag, so a second startRecording()
            // reuses this same thread by setting the flag again instead of starting a new one.
            while (!isDestroyed()) {
                if (recordingEnabled) {
                    // State 2 is set and 0x73 posted before RecordUtil starts, so the button shows
                    // its stop icon and the menus hide as recording begins.
                    recordState = 2;
                    handler.sendEmptyMessage(0x73);
                    RecordUtil.startRecording(new RecordUtil.MicStatusListener() {
                        @Override
                        public void onError() {
                            // A microphone error returns to state 0 and posts 0x79, which puts the
                            // UI back to its empty look.
                            recordState = 0;
                            handler.sendEmptyMessage(0x79);
                        }

                        @Override
                        public void onVolumeChanged(double db, long time) {
                            // Runs on whatever thread RecordUtil reports from, so the sample is
                            // packed into a message: volume in obj and elapsed time in arg1, cast
                            // down from long.
                            Message msg = Message.obtain();
                            msg.what = progressMessageId;
                            msg.obj = db;
                            msg.arg1 = (int) time;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onStopped(long totalDuration, List<String> files) {
                            // These paths replace the list used by playback and deletion.
                            recordFilePaths = files;
                        }

                        @Override
                        public void onPaused(List<String> files) {
                            recordFilePaths = files;
                            //录制状态更新为暂停状态
                            recordState = 3;
                        }

                        @Override
                        public void onComplete() {
                            // The final state is 5, in which the record button only logs, leaving
                            // delete or next as the user's choices.
                            recordState = 0;
                            handler.sendEmptyMessage(0x7D);//录制完成
                            recordState = 5;//录制完成
                        }
                    });
                    // Cleared after startRecording returns, so later passes of the loop do nothing
                    // until startRecording() raises the flag again.
                    recordingEnabled = false;
                }
            }
        }
    }

    /**
     * 录制
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void startRecording() {
        // The icon is set at once, before the thread reports state 2.
        recordButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_stop_nor));
        if (recordThread != null) {
            Log.e("文字视频", "startRecordVoice: " + recordThread.isAlive());
            recordingEnabled = true;
        } else {
            // State 1 marks a thread that exists but is not yet recording; the start message
            // disables the button until the next UI message re-enables it.
            recordState = 1;
            handler.sendEmptyMessage(startMessageId);
            recordThread = new MyRecordThread();
            recordThread.start();
        }
    }

    private void checkStoragePermissionForImport() {
        // Only a granted permission opens the picker; a refusal or a failure just shows a toast.
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                openVideoPicker();
            }

            @Override
            public void onShouldShow() {

                showToast(getString(R.string.toast_request_permission_refuse));
            }

            @Override
            public void onFailed() {

                showToast(getString(R.string.toast_request_fail));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Start sequence: permission check, then hidden side buttons, countdown dialog, start toast,
     * the toast's show callback, onStartRecordClicked and finally startRecording. Permissions for
     * writing storage and recording audio are requested together.
     */
    private void startRecordWithPermission() {
        PermissionUtil.PermissionCallBack callBack = new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                hideSideButtons();
                countDownDialog = new CountDownDialog(TextRecordActivity.this, 3, 200);
                countDownDialog.show();
                countDownDialog.setFinishListener(() -> onCountDownFinished());
            }

            private void onCountDownFinished() {
                showStartRecordToast();
            }

            @Override
            public void onShouldShow() {

                showToast(getString(R.string.toast_request_permission_refuse));
            }

            @Override
            public void onFailed() {

                showToast(getString(R.string.toast_request_fail));
            }
        };
        checkNeedPermission(callBack, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    private void showStartRecordToast() {
        ToastView toastView = ToastView.Companion.make(this,
                getString(R.string.start_record), 100L);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        // The lambda passed to show() is what begins recording, so recording starts through the
        // toast and not directly from the countdown.
        toastView.show(view -> onStartRecordClicked(view));
    }

    /**
     * Hides the menus and swaps the icon directly, ahead of the countdown, without waiting for a
     * handler message.
     */
    private void hideSideButtons() {
        leftMenuView.setVisibility(View.GONE);
        rightMenuView.setVisibility(View.GONE);
        recordButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_stop_nor));
    }

    private void openVideoPicker() {
        // Single video selection; request code 126 is matched in onActivityResult.
        SelectionCreator selectionCreator = Matisse.from(TextRecordActivity.this).choose(MimeType.ofVideo());
        selectionCreator.countable(false);
        selectionCreator.maxSelectable(1);
        selectionCreator.showSingleMediaType(true);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.forResult(126);
    }

    private void playSegment(String path) {
        // Posted before the player thread starts, so the button is locked and the menus hidden
        // while the segment plays.
        handler.sendEmptyMessage(0x7B);//播放中不允许录制
        // Each segment gets its own thread, including the ones chained from onFinish.
        new Thread(() -> playAudioFile(path)).start();
    }

    private void deleteRecordFiles() {
        // With nothing reported yet, nothing is stopped or reset.
        if (recordFilePaths == null || recordFilePaths.size() == 0) {
            Log.e("文字视频", "showDeleteRecordFileDialog: 删除失败-->mRecordFilePaths is null or mRecordFilePaths size is zero!");
            return;
        }
        // Recording is stopped before the files are deleted. The state goes back to 0, so the next
        // click goes through the permission flow again.
        RecordUtil.stopRecording();
        RecordUtil.deleteRecordFiles();
        recordState = 0;//重置录制状态
        // Clearing playbackPaused makes the next play start new playback instead of calling
        // MediaPlayerUtils.resume(), from the first of the new recordings.
        playbackPaused = false;
        playIndex = 0;
        handler.sendEmptyMessage(0x78);
        Log.e("文字视频", "showDeleteRecordFileDialog: 删除录音文件!!!");
    }

    private void onStartRecordClicked(View view) {
        startRecording();
    }

    private void playAudioFile(String path) {
        MediaPlayerUtils.play(path, new MediaPlayerUtils.MediaPlayStatusListener() {
            @Override
            public void onFinish(int totalDuration) {
                // Advances to the next segment. With three segments, finishing 0 and 1 starts
                // segments 1 and 2, and finishing 2 reaches 3, equal to the size, so playback
                // wraps back to 0 and reports completion.
                playIndex += 1;
                if (playIndex == recordFilePaths.size()) {
                    playIndex = 0;
                    playState = 3;//播放完毕
                    try {
                        // Waits 220 ms on the player callback's thread, then posts 0x77 with the
                        // finished segment's duration for the timer.
                        Thread.sleep(220);
                        Message msg = new Message();
                        msg.what = 0x77;
                        msg.obj = totalDuration;
                        handler.sendMessage(msg);
                        Log.e("文字视频", "onPlayComplete: 播放完成!!");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Guards the get below against an index past the end of the list.
                    if (playIndex >= recordFilePaths.size()) {
                        return;
                    }
                    playSegment(recordFilePaths.get(playIndex));
                }
            }

            @Override
            public void onProgress(int totalDuration, int currPos) {
                Message message = Message.obtain();
                // Float fraction of the current segment, for example 1500 of 3000 ms gives 0.5f;
                // arg1 keeps the raw position for the timer, so both restart with each segment.
                message.obj = currPos * 1.0f / totalDuration;
                message.what = 118;
                message.arg1 = currPos;
                handler.sendMessage(message);
            }
        });
    }

    private void playRecordedFiles() {
        if (recordFilePaths == null || recordFilePaths.size() == 0) {
            showToast("播放失败！文件地址为空!");
            return;
        }
        // Starts from playIndex, which is 0 at first and after a deletion or a finished pass. Only
        // this segment is started here; the rest follow through onFinish.
        playSegment(recordFilePaths.get(playIndex));//播放第一个切片
    }

    private void showAbandonDialog() {
        // Created once and reused; confirming stops recording, deletes the files and closes the
        // activity.
        if (abandonDialog == null) {
            abandonDialog = new AbandonRecordDialog(this, new AbandonRecordDialog.AbandonRecordOnListener() {
                @Override
                public void onConfirm() {
                    RecordUtil.stopRecording();
                    RecordUtil.deleteRecordFiles();
                    finish();
                }
            });
        }
        // Avoids showing a dialog that is already visible.
        if (!abandonDialog.isShowing()) {
            abandonDialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showDeleteDialog() {
        // Built lazily in the same way; confirming calls deleteRecordFiles.
        if (deleteFileDialog == null) {
            deleteFileDialog = new ShowDeleteRecordFileDialog(this, () -> deleteRecordFiles());
        }
        if (!deleteFileDialog.isShowing()) {
            deleteFileDialog.show();
        }
    }

    @Override
    protected void initViews() {
        setTitleBar(getString(R.string.text_video), true);
        timeView = (TimeView) findViewById(R.id.text_record_voice_time);
        recordButton = (ImageView) findViewById(R.id.imageView3);
        leftMenuView = (TextView) findViewById(R.id.imageView4);
        rightMenuView = (TextView) findViewById(R.id.imageView5);
        inputEditText = (EditText) findViewById(R.id.text_record_voice_input);
        recordView = (RecordView) findViewById(R.id.text_record_voice);
        progressView = (RecordProgressView) findViewById(R.id.record_progress_view);
        // The click handler is the recording state machine: 2 pauses, 0 starts the permission
        // flow, 3 resumes, 4 depends on playState and 5 only logs. State 1 matches no branch, so
        // clicks during the start phase do nothing.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordState == 2) {//录制按钮点击了停止
                    //录制态，点击则停止录制
                    handler.sendEmptyMessage(0x74);
                    RecordUtil.pauseRecording();
                    recordState = 3;//暂停录制
                    // A static counter: this class never resets it, so it keeps counting across
                    // pauses and across activity instances.
                    recordSegmentIndex += 1;//停止了下一个就要++ 从0开始

                } else if (recordState == 0)//第一次开始录制
                {
                    startRecordWithPermission();
                } else if (recordState == 3)//暂停继续录制
                {
                    RecordUtil.resumeRecording();
                    recordState = 2;
                    Message msg = new Message();
                    // 117 is 0x75, the resume message: stop icon, resume button, menus hidden.
                    msg.what = 117;
                    handler.sendMessage(msg);
                } else if (recordState == 4) {
                    if (playState == 1)//0未播放 1正在播放 2暂停 3播完毕
                    {
                        Log.e("文字视频", "onViewClicked: 正在播放录音，不响应任何操作...");
                    } else if (playState == 2) {
                        // When the player has finished, the paused playback is dropped and a new
                        // segment is recorded by the reused thread.
                        if (MediaPlayerUtils.isCompleted())
                        {
                            handler.sendEmptyMessage(0x75);
                            Log.e("文字视频", "onViewClicked: 重新开始录制语音...");
                            startRecording();
                        } else {
                            //强制设置播放完成，直接调整进度条设置为100
                            MediaPlayerUtils.seekToPercent(100.0F);
                            Log.e("文字视频", "onViewClicked: 强制设置播放完成，直接调整进度条设置为100");
                            handler.sendEmptyMessage(0x7C);
                        }
                    } else if (playState == 3) {
                        Log.e("文字视频", "onViewClicked: 播放完毕....--->从头录制，创建新文件录制");
                        startRecording();
                    }
                } else if (recordState == 5) {
                    Log.e("文字视频", "onViewClicked: 录制限制，只能删除或者是下一步 ");
                }
            }
        });

        leftMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty waveform means nothing has been recorded, so left opens text-to-voice
                // and right imports; otherwise they act as delete and next.
                if (recordView.isEmpty()) {
                    TextChangeVoiceActivity.start(activity);
                } else {
                    showDeleteDialog();
                }
            }
        });
        rightMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordView.isEmpty()) {
                    //导入
                    checkStoragePermissionForImport();

                } else {
                    List<File> files = RecordUtil.getRecordFiles();
                    Log.d("文字视频", "onViewClicked: 下一步了，发现有" + files.size() + "个录音文件");
                    // Several segments are merged into the file at getResultFilePath(). A failure
                    // to create that file is only logged, and the merge is still attempted.
                    if (files.size() > 1) {
                        String fileName = RecordUtil.getResultFilePath();
                        File mergeFile = new File(fileName);
                        if (!mergeFile.exists()) {
                            try {
                                mergeFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            WavMergeUtil.mergeFiles(files, mergeFile);
                            Log.d("文字视频", "onViewClicked: 合并文件完成..");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("文字视频", "onViewClicked: 合并文件失败了...");

                        }

                    } else {
                        String fileName = files.get(0).getPath();
                    }

                }
            }
        });
        // Must exist before the delay thread below and before any click can start recording, since
        // both post to it.
        handler = new MyHandler(this);
        //隐藏蒙层的线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts the mask message after 200 ms.
                    Thread.sleep(200);//这是时间延迟
                    Log.w("文字视频", "run: 发送消息...");
                    handler.sendEmptyMessage(maskMessageId);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        recordView.setPlayStatusChangeListener(new RecordView.RecordViewStatusChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onPlayStatusChanged(int status) {
                // Status 1 either resumes a paused player or, on first play, stops recording, sets
                // state 4 and plays from playIndex.
                if (status == 1)//播放
                {
                    playState = 1;
                    // Set by any pause below and cleared only in deleteRecordFiles, so after one
                    // pause every later play request resumes instead of restarting.
                    if (playbackPaused)
                    {
                        handler.sendEmptyMessage(0x7B);//播放中，不放手的话那么就禁用录制按钮,
                        MediaPlayerUtils.resume();
                    } else
                    {
                        recordState = 0;
                        RecordUtil.stopRecording();//结束录制
                        recordState = 4;//播放中
                        playRecordedFiles();
                    }

                } else if (status == 2)//暂停
                {
                    playState = 2;
                    playbackPaused = true;
                    Log.e("文字视频", "playStatus: 播放暂停...");
                    MediaPlayerUtils.pause();
                    handler.sendEmptyMessage(0x7A);//修改为暂停状态
                } else if (status == 3)//重置了按钮
                {
                    // Status 3 restarts from the first segment whatever playbackPaused holds.
                    playState = 3;
                    Log.e("文字视频", "onPlayStatus: 开始从头播放...");
                    handler.sendEmptyMessage(0x7B);//播放中，不允许录制
                    playIndex = 0;//数据重置
                    playRecordedFiles();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemStatusColor(R.color.white);
        setSystemStatusTextColor(true);
        // initViews looks up its views in this layout.
        setContentView(R.layout.activity_text_record_voice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads only a successful result of the picker's request 126 that carries data; just the
        // first path is logged.
        if (requestCode == 126 && resultCode == RESULT_OK && data != null) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && !mSelected.isEmpty()) {
                String original = mSelected.get(0);
                LogUtils.d("weiyk", "1--------->选择截取的源视频：" + original);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with recorded content asks for confirmation, and the confirm path deletes the
        // files before finishing.
        if (recordView.isEmpty()) {
            super.onBackPressed();
        } else {
            showAbandonDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the state and discards RecordUtil's recording; the recording loop ends once
        // isDestroyed() reports true.
        recordState = 0;
        RecordUtil.discard();
    }
}
