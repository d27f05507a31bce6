/*
 * Turns a button into a hold-to-record control. A long press checks permissions, starts the shared
 * recorder writing WAV files and shows a dialog, whose time and progress a 100 ms timer updates.
 * Releasing the finger finishes the recording, reports it as too short, or drops it if the finger
 * moved out of bounds. The recorder's result callback reports files only for a finished recording
 * and deletes them otherwise. Separately, setProgress paints a fill bar over the background until
 * the maximum is reached. setMaxRecordTime must run before recording, since it sizes the timer.
 */
package com.dalmeren.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.Configs;
import com.dalmeren.subtitles.subviews.RecordTooShortDialog;
import com.dalmeren.subtitles.subviews.VideoChangeSoundRecordDialog;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.PermissionUtil;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioRecordButton extends AppCompatButton {
    private BaseActivity activity;
    /**
     * Number of 100 ms timer ticks in a full recording, set by setMaxRecordTime.
     */
    private int tickCount;
    private int maxRecordSeconds;
    private int state;
    /**
     * Milliseconds recorded so far, tick × 100. It is reported as the duration and compared
     * against 1000 on release.
     */
    private int elapsed;
    /**
     * Set only by finishRecording and cleared on each long press. While false, onRecordFile
     * deletes the recorded files instead of reporting them.
     */
    private boolean finished;
    private GradientDrawable normalDrawable;
    private GradientDrawable progressDrawable;
    private GradientDrawable progressBackDrawable;

    private float cornerRadius = 0;
    private float progressMargin = 0;
    private int maxProgress = 100;
    private int minProgress = 0;
    /**
     * Becomes true once the bar reaches maxProgress. After that, setProgress is ignored and no bar
     * is drawn.
     */
    private boolean progressDone;

    private RecordManager recordManager;
    private VideoChangeSoundRecordDialog recordDialog;
    private RecordTooShortDialog tooShortDialog;
    private Disposable timerDisposable;

    private OnActionDownListener actionDownListener;

    /**
     * Paths the recorder has delivered for the current recording, cleared whenever they are
     * deleted.
     */
    private List<String> recordFiles = new ArrayList<>();

    private int progress;

    public AudioRecordButton(Context context) {
        this(context, null);
    }



    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

        // The context must be a BaseActivity. initRecorder and the permission and toast calls rely
        // on it, so this cast has to come before initRecorder.
        activity = (BaseActivity) context;
        recordDialog = new VideoChangeSoundRecordDialog(context);
        tooShortDialog = new RecordTooShortDialog(context);
        initRecorder(context);
        // Recording starts on long press, while release and cancel are handled in onTouchEvent.
        // Closing either dialog stops the recorder and the timer.
        setOnLongClickListener(this::onLongClickStart);
        recordDialog.setOnDismissListener(this::onRecordDialogDismiss);
        tooShortDialog.setOnDismissListener(this::onTooShortDismiss);
    }

    /**
     * 初始化自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        normalDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        progressBackDrawable = new GradientDrawable();

        int defaultButtonColor = ContextCompat.getColor(context, R.color.color_red_FD4274);
        int defaultProgressColor = ContextCompat.getColor(context, R.color.white);
        int defaultProgressBackColor = ContextCompat.getColor(context, R.color.color_red_FD4274);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressButton);

        try{
            progressMargin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin, progressMargin);
            cornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius,
                    cornerRadius);
            int buttonColor = typedArray.getColor(R.styleable.ProgressButton_buttonColor,
                    defaultButtonColor);
            normalDrawable.setColor(buttonColor);
            int progressBackColor = typedArray.getColor(R.styleable.ProgressButton_progressBackColor,
                    defaultProgressBackColor);
            progressBackDrawable.setColor(progressBackColor);
            int progressColor = typedArray.getColor(R.styleable.ProgressButton_progressColor,
                    defaultProgressColor);
            progressDrawable.setColor(progressColor);
            progressDrawable.setAlpha(90);
            progress = typedArray.getInteger(R.styleable.ProgressButton_progress, progress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, maxProgress);
        } finally {
            typedArray.recycle();
        }

        normalDrawable.setCornerRadius(cornerRadius);
        progressBackDrawable.setCornerRadius(cornerRadius);

        setBackgroundDrawable(normalDrawable);
        progressDone = false;
    }




    /**
     * 初始化录音
     */
    private void initRecorder(Context context) {
        recordManager = RecordManager.getInstance();
        recordManager.init(activity.getApplication(), Configs.isEnabled());
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        // Recordings are written to a temp subfolder of the app's record path.
        recordManager.changeRecordDir(LocalFileManager.createRecordPath(context) + "/temp");
        recordManager.setRecordResultListener(this::onRecordFile);
        recordManager.setRecordSoundSizeListener(this::onVolumeChanged);
    }







    /**
     * Called by the recorder with a finished file. For an unfinished recording (cancelled, too
     * short, or ended by a dialog close), all files are deleted and the list cleared here, so the
     * empty check then returns without notifying.
     */
    private void onRecordFile(File file) {
        recordFiles.add(file.getAbsolutePath());
        cleanupIfUnfinished();
        if (CommUtil.isEmpty(recordFiles) || recordCompleteListener == null) {
            return;
        }

        recordCompleteListener.onRecordComplete(elapsed, recordFiles);
    }


    /*********************************************************************************
     * 录音事件监听
     *********************************************************************************/

    /**
     * 开始录音
     */
    public void startRecording() {
        recordManager.start();
        startTimer();
    }

    /**
     * 取消录音
     */
    public void cancelRecording() {
        recordManager.stop();
        stopTimer();
        deleteRecordFiles();
    }

    /**
     * Maps the recorder's sound size to the number given to the dialog's setNum. 68 or below gives
     * 3, otherwise (value − 68) / 3 + 3 in integer steps, so 80 gives 7 and 90 gives 10.
     */
    private int toSeconds(int dbm) {
        int result = dbm - 68;
        return result <= 0 ? 3 : result / 3 + 3;
    }

    private void onVolumeChanged(int volume) {
        int sec = toSeconds(volume);
        recordDialog.setNum(sec);
    }

    private void onRecordDialogDismiss(DialogInterface dialogInterface) {
        recordManager.stop();
        stopTimer();
    }

    private void onTooShortDismiss(DialogInterface dialogInterface) {
        recordManager.stop();
        stopTimer();
    }





    /**
     * 设置最大录音时间
     */
    public void setMaxRecordTime(int maxSeconds) {
        // Seven seconds are added to the requested limit, and ten ticks are counted per second
        // because the timer fires every 100 ms: 10 gives 17 seconds and 170 ticks. The button text
        // then shows the enlarged figure.
        maxRecordSeconds = maxSeconds + 7;
        tickCount = maxRecordSeconds * 10;
        setState(1);
    }



    /**********************************************************************************
     * 自定义view
     **********************************************************************************/

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * 设置最小进度
     */
    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // While the bar is unfinished, the background switches to progressBackDrawable and a
        // redraw paints the fill.
        if (!progressDone){
            this.progress = progress;
            setBackgroundDrawable(progressBackDrawable);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // This range check also guarantees maxProgress > minProgress, so the division below never
        // divides by zero.
        if (progress > minProgress && progress <= maxProgress && !progressDone) {
            // Width is proportional to progress within the range: with width 300, range 0–100 and
            // progress 40 it is 120. It never drops below twice the corner radius, and
            // progressMargin insets every side.
            float progressWidth = getMeasuredWidth() * ((float) (progress - minProgress) / (maxProgress - minProgress));
            progressWidth = progressWidth < cornerRadius * 2 ? cornerRadius * 2 : progressWidth;

            progressDrawable.setBounds((int) progressMargin, (int) progressMargin,
                    (int) (progressWidth - progressMargin), getMeasuredHeight() - (int) progressMargin);
            progressDrawable.draw(canvas);

            // Reaching the maximum restores the normal background and switches the bar off for
            // good.
            if (progress == maxProgress) {
                setBackgroundDrawable(normalDrawable);
                progressDone = true;
            }
        }

        super.onDraw(canvas);
    }

    /**********************************************************
     * 事件监听
     **********************************************************/

    private static final int STATE_INITIAL_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    private OnRecordCompleteListener recordCompleteListener;



    private void startTimer() {
        // Emits 1 through tickCount, the first at once and then every 100 ms. Ticks are produced
        // on the io scheduler and handled on the main thread, where the dialog can be updated.
        timerDisposable = Observable.intervalRange(1, tickCount, 0, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick)
        ;
    }

    private void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // Nulling the field makes later calls skip the dispose.
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void onTimerTick(Long tick) throws Exception {
        updateProgress(tick);
        // Tick 25 gives elapsed 2500 ms. On the last tick the recording ends at the time limit.
        elapsed = (int) (tick * 100);
        if (tick >= tickCount) {
            finishRecording();
        }
    }

    private void updateProgress(long tick) {
        int seconds = (int) (tick / 10);
        // With tickCount 170 and tick 25, the dialog shows 2s and progress 14 (25 / 170 × 100,
        // truncated).
        int progress = (int) (tick * 1.0f / tickCount * 100);
        recordDialog.setRecordTime(seconds + "s");
        recordDialog.setProgress(progress);
    }

    private void finishRecording() {
        // Dismissing the dialog runs onRecordDialogDismiss, which stops the recorder and the
        // timer. finished marks the result to be kept and reported.
        recordDialog.dismiss();
        finished = true;
        setState(STATE_INITIAL_NORMAL);
        activity.showToast(activity.getString(R.string.record_finish));
    }

    private void cleanupIfUnfinished() {
        if (finished) return;
        deleteRecordFiles();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the recorder and the timer so neither keeps working once the view leaves the
        // window.
        recordManager.stop();
        stopTimer();
        super.onDetachedFromWindow();
    }

    private boolean onLongClickStart(View v) {
        finished = false;
        checkPermissionAndRecord();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void checkPermissionAndRecord() {
        // Both storage and microphone permissions are required. On success, any running timer and
        // leftover files from a previous attempt are cleared before the new recording starts.
        activity.checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onFailed() {
                activity.showToast(activity.getString(R.string.toast_request_fail));
            }

            @Override
            public void onShouldShow() {
                activity.showToast(activity.getString(R.string.toast_request_permission_refuse));
            }

            @Override
            public void onSuccess() {
                stopTimer();
                deleteRecordFiles();
                startRecording();
                recordDialog.show();
                recordDialog.setMaxRecordTime(maxRecordSeconds);
                setState(STATE_RECORDING);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private void deleteRecordFiles() {
        for (int i = 0; i < recordFiles.size(); i++) {
            CommUtil.deleteFile(recordFiles.get(i));
        }
        recordFiles.clear();
    }

    private boolean isOutside(int x, int y) {
        // There is no horizontal slack, but 50 pixels are allowed above and below the button.
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Moves count only while the recorder is recording. Once the finger is out of
                // bounds the state becomes cancel, and moving back in does not restore it.
                if (recordManager.getState() != RecordHelper.RecordState.RECORDING) break;
                if (isOutside(x, y)) {
                    setState(STATE_CANCEL);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (actionDownListener != null) {
                    actionDownListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // One second or less counts as too short. Closing the too-short dialog stops the
                // recorder, and since finished is still false the file is deleted.
                if (elapsed <= 1000) {
                    recordDialog.dismiss();
                    tooShortDialog.show();
                } else if (state == STATE_RECORDING) {
                    finishRecording();
                } else if (state == STATE_CANCEL) {
                    recordDialog.dismiss();
                }
                break;
        }

        // Events always reach super, so long-click detection keeps working.
        return super.onTouchEvent(event);
    }


    private void setState(int state) {
        this.state = state;
        // Only the initial state rewrites the text, formatting record_tip with maxRecordSeconds.
        if (state == STATE_INITIAL_NORMAL) {
            setText(String.format(activity.getString(R.string.record_tip), maxRecordSeconds));
        }
    }


    /**
     * 录音完成回调
     */
    public void setOnRecordCompleteListener(OnRecordCompleteListener recordCompleteListener) {
        this.recordCompleteListener = recordCompleteListener;
    }

    public void setOnActionDownListener(OnActionDownListener onActionDownListener) {
        this.actionDownListener = onActionDownListener;
    }

    public interface OnRecordCompleteListener {
        /**
         * duration is the elapsed time in milliseconds, and files are the paths collected for this
         * recording.
         */
        void onRecordComplete(int duration, List<String> files);
    }

    public interface OnActionDownListener {
        void onActionDown();
    }
}
