/*
 * Records voice into WAV segments for at most 180000 ms, plays them back, and hands the merged
 * audio to AudioConvertTextActivity. The record button asks for permissions, shows a 3-step
 * countdown dialog and then a toast; when that toast hides, the countdown timer and RecordManager
 * start. Each pause stops the recorder, whose result callback appends a segment path to filePaths,
 * and each resume re-initialises the recorder. The integer buttonState decides what the record
 * button does and is rewritten by updateButtons. Playback and the "next" action both rebuild
 * audioPath from filePaths, and a Handler carries playback progress back to recordView.
 */
package com.dalmeren.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.AVType;
import com.dalmeren.data.Configs;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.text.entity.VoiceBean;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.text.impl.LocalImportImpl;
import com.dalmeren.text.util.MediaPlayerUtils;
import com.dalmeren.text.view.AbandonRecordDialog;
import com.dalmeren.text.view.BasePopupWindows;
import com.dalmeren.text.view.CountDownDialog;
import com.dalmeren.text.view.GuidePopupWindows;
import com.dalmeren.text.view.RecordProgressView;
import com.dalmeren.text.view.RecordState;
import com.dalmeren.text.view.RecordView;
import com.dalmeren.text.view.ShowDeleteRecordFileDialog;
import com.dalmeren.text.view.TimeView;
import com.dalmeren.text.view.ToastView;
import com.dalmeren.ui.R;
import com.dalmeren.util.AudioConcat;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.PermissionUtil;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.zhihu.matisse.Matisse;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The button state values are 100 (idle), 101 (recording), 102 (stopped with segments), 103 (time
 * used up) and 1 or 3 (playing back); state 3 matches no case in updateButtons, so it only sets
 * buttonState and leaves both labels visible and the button clickable.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class RecordActivity extends BaseActivity {

    /**
     * Shared singleton, re-initialised on every resume so its format, directory and callbacks are
     * applied again before each new segment.
     */
    private RecordManager recordManager;

    /**
     * Counts down from 180000 ms; the time left is also used to work out how much has been
     * recorded.
     */
    private CountDownTimerSupport countDownTimer;
    private GuidePopupWindows guidePopup;
    private CountDownDialog countDownDialog;
    private AbandonRecordDialog abandonDialog;

    /**
     * Absolute paths of recorded segments in the order the recorder reported them; only
     * resetRecording clears the list.
     */
    private List<String> filePaths = new ArrayList<>();
    /**
     * Written by mergeAudioFiles, either the single segment path or the merged mono WAV, and read
     * by playback and the conversion screen.
     */
    private String audioPath;
    private ShowDeleteRecordFileDialog deleteDialog;

    /**
     * Static, so its value outlives this activity instance within the process; it grows on each
     * pause and is stamped on every VoiceBean, so bars from different segments carry different
     * levels.
     */
    private static int recordCount = 0;
    private LocalImportImpl importer;
    //当前按钮的状态
    private int buttonState = 100;
    /**
     * True while playback is paused; the handler drops every message while it is set.
     */
    private boolean paused = false;
    /**
     * Replaced in setupRecordPage by the intent's "type" extra and forwarded to the importer and
     * TextChangeVoiceActivity.
     */
    private int recordType = AVType.TEXT_VIDEO_EDIT;
    TextView leftActionText;
    TextView rightActionText;
    TimeView timeView;
    ImageView recordButton;
    EditText voiceInputEdit;
    RecordView recordView;
    RecordProgressView progressView;
    @Keep
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecordActivity.class);
        activity.startActivity(intent);
    }

    @Keep
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setTitleBar(getString(R.string.text_video), true);
        timeView = findViewById(R.id.text_record_voice_time);
        recordButton = findViewById(R.id.imageView3);
        leftActionText = findViewById(R.id.imageView4);
        rightActionText = findViewById(R.id.imageView5);
        voiceInputEdit = findViewById(R.id.text_record_voice_input);
        recordView = findViewById(R.id.text_record_voice);

        progressView = findViewById(R.id.record_progress_view);
        // Stays hidden until the first timer tick makes it visible.
        progressView.setVisibility(View.INVISIBLE);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int state = buttonState;
                switch (state) {
                    case 100:
                        requestPermissions();
                        break;
                    case 101:
                        pauseRecording();
                        // Counted after the pause, so audio data from the next segment gets a
                        // higher level.
                        recordCount++;
                        break;
                    case 102:
                        resumeRecording();
                        break;
                    default:
                        break;
                }
            }
        });

        leftActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = leftActionText.getText().toString();
                if (isDeleteAction(text)) {
                    showDeleteDialog();
                } else {
                    TextChangeVoiceActivity.start(activity, recordType);
                }
            }
        });

        rightActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = rightActionText.getText().toString();
                if (isNextAction(text)) {
                    // 180000 is the same cap passed to the timer. For example, if getMillisUntilFinished() returns
                    // 178500, times is 1500, which is under 3000, and the tip is shown. Zero is
                    // let through.
                    long times = 180000L - countDownTimer.getMillisUntilFinished();
                    if (times < 3000 && times != 0) {
                        showToast(getString(R.string.record_short_time_tip));
                        return;
                    }
                    // Checks the folder on disk, not filePaths, before merging; the subscriber
                    // then opens the conversion screen only if the merge produced a path.
                    if (hasRecordFiles()) {
                        ObservableDecorator.decorate(Observable.create(subscriber -> {
                            mergeAudioFiles();
                            subscriber.onNext(Boolean.TRUE);
                        })).subscribe(o -> {
                            if (TextUtils.isEmpty(audioPath)) {
                                return;
                            }
                            AudioConvertTextActivity.start(RecordActivity.this, audioPath, true);
                        });
                    }
                } else {
                    importer.showImportDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 4091 and 513 go to the importer; any other result with data is treated as a
        // Matisse pick, and only its first path is used.
        if (requestCode == 4091 || requestCode == 513) {
            importer.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (!CommUtil.isEmpty(paths)) {
                importer.selectPhotoVideo(paths.get(0));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setupRecordPage dereferences recordView and the other views, so the views bound in
        // initViews must exist before it runs.
        super.onCreate(savedInstanceState);
        setSystemStatusColor(R.color.white);
        setSystemStatusTextColor(true);
        setContentView(R.layout.activity_text_record_voice);
        LocalFileManager.createVideoFolder(this);
        setupRecordPage();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when the video folder lists no files; otherwise the abandon dialog
        // asks first, and its confirm finishes the page.
        if (!hasRecordFiles()) {
            super.onBackPressed();
            return;
        }
        showAbandonDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops playback, drops pending handler work such as the delayed guide and queued progress
        // messages, then stops the timer and the recorder.
        super.onDestroy();
        MediaPlayerUtils.stop();
        handler.removeCallbacksAndMessages(null);
        stopCountDown();
        if (countDownTimer != null) {
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guide popup is attached to the window's decor view, so it is dismissed whenever the
        // page pauses.
        BasePopupWindows popup = guidePopup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity; 118
     * carries a Float progress fraction and 119 marks the end of playback, which returns the
     * buttons to state 102.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paused) {
                return;
            }
            switch (msg.what) {
                case 118:
                    Float data = (Float) msg.obj;
                    recordView.setPlayProgress(data);
                    break;
                case 119:
                    paused = false;
                    updateButtons(102);
                    recordView.onPlayComplete();
                    break;
            }
        }
    };

    @Override
    protected boolean showInStatusBar() {
        return true;
    }

    private void setupRecordPage() {
        // The guide is shown only when the stored flag is 0, 200 ms later through the handler, so
        // onDestroy cancels it if it has not yet run.
        if (LocalData.get().getRecordGuide() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideDelayed();
                }
            }, 200);
        }
        initRecordManager();
        initCountDownTimer();
        recordView.setPlayStatusChangeListener(state -> onPlayStatusChanged(state));

        importer = new LocalImportImpl(this);
        // Read after the importer is created and passed to it straight away.
        recordType = getIntent().getIntExtra("type", AVType.TEXT_VIDEO_EDIT);
        importer.setType(recordType);
    }

    private void initCountDownTimer() {
        // 180000 ms total with a 1 ms tick interval; onFinish fires when the whole budget has been
        // recorded.
        countDownTimer = new CountDownTimerSupport(180000L, 1L);
        countDownTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            public void onTick(long millisUntilFinished) {
                // Built at most once per session, at or under 7000 ms left. It is set back to null
                // when the recording is reset.
                if (millisUntilFinished <= 7000 && countDownDialog == null) {
                    countDownDialog = new CountDownDialog(RecordActivity.this, 6, 1000);
                    countDownDialog.show();
                }
                // Example: with 120000 ms left, elapsed is 60000 ms, so the time shows one minute
                // and progress is 60000 / 180000 ≈ 0.333.
                timeView.setTimeStr(CommUtil.formatTime(180000L - millisUntilFinished));
                progressView.setProgress(((180000L - millisUntilFinished) * 1.0) / 180000.0);
                progressView.setVisibility(View.VISIBLE);
            }

            // Time is used up: the recorder stops and state 103 disables the record button but
            // still offers delete and next.
            public void onFinish() {
                stopCountDown();
                paused = false;
                recordView.showPauseButton();
                updateButtons(103);
            }
        });

    }

    private void initRecordManager() {
        recordManager = RecordManager.getInstance();
        recordManager.init(getApplication(), Configs.isEnabled());
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        // Segments are written to a temp subfolder of the video folder; File.mkdir creates only
        // this last directory level.
        String recordDir = LocalFileManager.createVideoFolder(this) + "/temp/";
        File fileDir = new File(recordDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // Re-binding the callbacks on every init keeps addRecordFile and onAudioData attached
        // after each resume.
        recordManager.changeRecordDir(recordDir);
        bindRecordCallbacks();
    }

    /**
     * One segment is used as is; with more, each WAV is converted to MP3, the MP3s are
     * concatenated, and the result is converted back to a mono WAV. With an empty list the else
     * branch runs with no inputs.
     */
    private void mergeAudioFiles() {
        if (filePaths.size() == 1) {
            audioPath = filePaths.get(0);
        } else {
            final AudioEditor audioEditor = new AudioEditor();
            final ArrayList<String> infiles = new ArrayList<>();

            for (int i = 0; i < filePaths.size(); i++) {
                String inputFile = filePaths.get(i);
                //兼容一些不能直接将wav合并的快，采用先转为mp3，然后进行合并，合并的时候再做为wav。
                String outMp3File = audioEditor.executeConvertWavToMp3(inputFile, 0);
                infiles.add(outMp3File);
            }
            AudioConcat audioConcat = new AudioConcat(this);
            for (int j = 0; j < infiles.size(); ++j) {
                audioConcat.addAudio(infiles.get(j));
            }
            String concat = audioConcat.concat();
            audioPath = audioEditor.executeConvertToMonoWav2(concat, -1);
            // Released only after the concatenated file has been converted into audioPath.
            audioConcat.release();
        }
    }

    private void bindRecordCallbacks() {
        recordManager.setRecordResultListener(file -> addRecordFile(file));
        recordManager.setRecordDataListener(data -> onAudioData(data));
    }

    private void addRecordFile(File file) {
        filePaths.add(file.getAbsolutePath());
    }

    private void onAudioData(byte[] data) {
        // One decibel value per audio buffer becomes one bar in recordView, grouped by the current
        // recordCount.
        double db = CommUtil.getDb(data);
        VoiceBean bean = new VoiceBean();
        bean.setLevel(recordCount);
        bean.setAmount(db);
        recordView.addVoice(bean);
    }

    private void showGuideDelayed() {
        showGuide();
    }

    private void requestPermissions() {
        // Both storage write and audio recording permissions are requested; only success moves on
        // to the countdown.
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onFailed() {
                showToast(getString(R.string.toast_request_fail));
            }

            @Override
            public void onShouldShow() {
                showToast(getString(R.string.toast_request_permission_refuse));
            }

            @Override
            public void onSuccess() {
                showCountDownDialog();
                // The buttons switch to state 101 at once, but recording only starts after the
                // countdown and the start toast.
                updateButtons(101);
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
    }

    private boolean hasRecordFiles() {
        // A null listing or an empty folder both count as no recordings.
        File[] files = CommUtil.listFile(LocalFileManager.createVideoFolder(this));
        return files != null && files.length > 0;
    }

    /**
     * State codes come from recordView: 3 starts playback, 2 pauses it, and 1 either resumes a
     * paused playback or starts a new one.
     */
    private void onPlayStatusChanged(int state) {
        switch (state) {
            case 3:
                updateButtons(1);
                startPlayback();
                break;
            case 2:
                paused = true;
                recordView.showPlayButton();
                MediaPlayerUtils.pause();
                break;
            case 1:
                if (paused) {
                    paused = false;
                    recordView.showResumeButton();
                    MediaPlayerUtils.resume();
                    break;
                } else {
                    // Picks 3 while the timer is running, which leaves the labels visible;
                    // otherwise 1 hides them and locks the record button.
                    updateButtons(countDownTimer.isStart() ? 3 : 1);
                    startPlayback();
                    break;
                }
        }
    }

    /**
     * The player's callbacks post messages to the handler, so recordView is updated on the
     * handler's thread; for example, a position of 1000 out of a total of 4000 sends 0.25f.
     */
    private void playAudio(final String audioPath) {
        MediaPlayerUtils.play(audioPath, new MediaPlayerUtils.MediaPlayStatusListener() {
            @Override
            public void onFinish(int currentPosition) {
                handler.sendEmptyMessage(119);
            }

            @Override
            public void onProgress(int total, int currentPosition) {
                Message msg = new Message();
                msg.obj = (currentPosition * 1.0f) / total;
                msg.what = 118;
                handler.sendMessage(msg);
            }
        });
    }

    private void startPlayback() {
        // Nothing has been recorded yet, so there is nothing to merge or play.
        if (CommUtil.isEmpty(filePaths)) {
            showToast(getString(R.string.play_fail));
        } else {
            // Each playback merges the segments again, so audioPath always reflects every segment
            // recorded so far.
            ObservableDecorator.decorate(Observable.create(subscriber -> mergeAndPlay(subscriber))).subscribe(o -> {
            });
        }
    }

    /**
     * Used after a pause: timer.resume keeps the elapsed time, and the recorder is re-initialised
     * before start so it opens a new segment file.
     */
    private void resumeRecording() {
        countDownTimer.resume();
        initRecordManager();
        recordManager.start();
        recordView.setModel(RecordState.RECORD);
        updateButtons(101);
    }

    /**
     * Stopping the recorder ends the current segment; its result callback is where addRecordFile
     * appends the file.
     */
    private void pauseRecording() {
        countDownTimer.pause();
        recordManager.stop();
        recordView.showPlayButton();
        updateButtons(102);
    }

    private void onStartClick(View view) {
        resumeRecord();
    }

    /**
     * First start of a session, reached only when the start toast hides; timer.start begins the
     * full 180000 ms.
     */
    private void resumeRecord() {
        countDownTimer.start();
        recordManager.start();
        recordView.setModel(RecordState.RECORD);
    }

    /**
     * The timer may already be null after onDestroy, but the recorder is always stopped.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        recordManager.stop();
    }

    private void showAbandonDialog() {
        if (abandonDialog == null) {
            // Built once and reused; confirming it finishes the page.
            abandonDialog = new AbandonRecordDialog(this, () -> finishPage());
        }
        if (!abandonDialog.isShowing()) {
            abandonDialog.show();
        }
    }

    /**
     * Its finish listener shows the start toast, whose hide listener then starts recording.
     */
    private void showCountDownDialog() {
        CountDownDialog dialog = new CountDownDialog(this, 3, 600);
        dialog.show();
        dialog.setFinishListener(() -> onCountDownFinished());
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            // Built once and reused; confirming it resets the session.
            deleteDialog = new ShowDeleteRecordFileDialog(this, () -> resetRecording());
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void showGuide() {
        guidePopup = new GuidePopupWindows(this);
        guidePopup.setClippingEnabled(false);
        // Clipping is disabled so the popup may extend past the screen edges while covering the
        // decor view from (0, 0).
        guidePopup.showAtLocation(getWindow().getDecorView(), 0, 0, 0);
    }

    private void showStartToast() {
        ToastView toastView = ToastView.Companion.make(this, getString(R.string.start_record), 100L);
        // 17 is Gravity.CENTER.
        toastView.show(17, 0, 0);
        // Recording starts only once this toast hides.
        toastView.setOnHideListener(view -> onStartClick(view));
    }

    private boolean isDeleteAction(String text) {
        // Needs both the delete label and files on disk; otherwise the left button opens the
        // text-to-voice screen even when it reads delete.
        return text.equalsIgnoreCase(getString(R.string.delete)) && hasRecordFiles();
    }

    private boolean isNextAction(String text) {
        return text.equalsIgnoreCase(getString(R.string.next_action));
    }

    /**
     * recordCount is not cleared here.
     */
    private void resetRecording() {
        LocalFileManager.createVideoFolder(this);
        filePaths.clear();
        // Clearing the dialog lets the 7000 ms warning appear again in the next session.
        countDownDialog = null;
        updateButtons(100);
        // Resets the timer to the full 180000 ms, so the next recorded length is measured from
        // zero again.
        countDownTimer.reset();
        paused = false;
        recordView.reset();
        progressView.setVisibility(View.INVISIBLE);
        progressView.setProgress(0.0);
        timeView.setTimeStr("00:00:00");
    }

    /**
     * Every call first makes both labels visible and the button clickable, then each state
     * overrides only what differs.
     */
    private void updateButtons(int state) {
        buttonState = state;
        leftActionText.setVisibility(View.VISIBLE);
        rightActionText.setVisibility(View.VISIBLE);
        recordButton.setClickable(true);
        switch (state) {
            case 100:
                recordButton.setBackgroundResource(R.drawable.ico_speak_nor);
                leftActionText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ico_wenzizhuanyuyin), null, null);
                leftActionText.setText(getString(R.string.text_change_voice));
                rightActionText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ico_daoru), null, null);
                rightActionText.setText(getString(R.string.import_img));
                break;
            case 101:
                leftActionText.setVisibility(View.GONE);
                rightActionText.setVisibility(View.GONE);
                recordButton.setBackgroundResource(R.drawable.ico_stop_nor);
                break;
            case 103:
                // There is no break, so state 103 shares the state 102 setup, except that the
                // button stays unclickable.
                recordButton.setClickable(false);
            case 102:
                recordButton.setBackgroundResource(R.drawable.ico_continue_nor);
                // Alpha 100 dims the disabled button in state 103; 255 keeps it fully opaque in
                // state 102.
                recordButton.getBackground().setAlpha(state == 103 ? 100 : 255);
                leftActionText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ico_delete), null, null);
                leftActionText.setText(getString(R.string.delete));
                rightActionText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ico_xiayibu), null, null);
                rightActionText.setText(getString(R.string.next_action));
                break;
            // Used during playback: the side actions are hidden and the dimmed record button
            // ignores taps.
            case 1:
                recordButton.setClickable(false);
                recordButton.setBackgroundResource(R.drawable.ico_continue_nor);
                recordButton.getBackground().setAlpha(100);
                leftActionText.setVisibility(View.GONE);
                rightActionText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The subscriber never receives onNext; the work is only to merge and then start the player on
     * audioPath.
     */
    private void mergeAndPlay(Subscriber subscriber) {
        mergeAudioFiles();
        playAudio(audioPath);
    }

    private void finishPage() {
        finish();
    }

    private void onCountDownFinished() {
        showStartToast();
    }
}
