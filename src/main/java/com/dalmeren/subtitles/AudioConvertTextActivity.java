/*
 * Converts an audio file to timed text through a remote service and returns the words to the
 * calling activity. initViews checks the free quota, then a ConvertTask checks the audio length on
 * a worker thread, uploads the file (converting it to mp3 first when needed) and polls for the
 * result. A count chosen from the duration caps the polling. Past that count, or on a request
 * error, the user is asked whether to keep waiting. Dialog and close work goes through the
 * main-thread handler, whose codes 1001, 1002 and 1003 show progress, close the screen and show an
 * error.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.StringResult;
import com.dalmeren.subtitles.entity.AudioConvertResult;
import com.dalmeren.subtitles.entity.AudioConvertText;
import com.dalmeren.subtitles.entity.AudioCovnertData;
import com.dalmeren.subtitles.interfaces.AudioConvertListener;
import com.dalmeren.text.entity.ConvertAudioTempBean;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.LogUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.AudioEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioConvertTextActivity extends BaseActivity {
    /**
     * Static and shared by every task: 3500 ms between polls.
     */
    private static int pollDelay = 3500; //轮询延迟
    /**
     * Static, so a value set by one ConvertTask constructor stays for later instances. The default
     * of 6 applies only when no constructor branch has set it.
     */
    private static int maxQueryCount = 6; //默认最多查询6次，超过后弹框询问是否继续等待
    private String audioPath;
    /**
     * Id returned by the upload. Once it is set, a restarted task skips the upload and only polls.
     */
    private String uploadedFileId;
    private ConvertTask         convertTask;
    /**
     * Counts scheduled polls. It is reset only when the user chooses to keep waiting.
     */
    private          int    queryCount = 0;//轮询查询次数
    /**
     * "1" or "0" from the isCut extra, sent with every result query.
     */
    private          String cutFlag;
    /**
     * Set when the progress dialog opens, and used to log the online conversion time.
     */
    private long startTime;

    /**
     * Created during field setup on the main thread, so the no-argument Handler uses the main
     * looper. Every message below runs there, even when sent from the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Conversion started: record the time and show a progress dialog.
                case 1001:
                    startTime = System.currentTimeMillis();
                    showProgressDialog(false, "音频识别转换中...");
                    break;
                // Closes the screen without setting a result here.
                case 1002:
                    dismissProgressDialog();
                    finish();
                    break;
                // Error path: msg.obj carries the text from postErrorMessage, and empty text just
                // closes the screen.
                case 1003:
                    dismissProgressDialog();
                    String tips = (String) msg.obj;
                    if (!TextUtils.isEmpty(tips)) {
                        showResultDialog(tips);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Holds one conversion attempt. status stays 0 when the audio is usable, otherwise it is a
     * negative code that run turns into an error message.
     */
    class ConvertTask implements AudioConvertListener, Runnable {
        private File audioFile;
        private int status = 0;

        public ConvertTask(String audioPath) {
            audioFile = new File(audioPath);
            MediaInfo mediaInfo = new MediaInfo(audioPath);
            if (mediaInfo.prepare() && mediaInfo.isHaveAudio()) {
                // aDuration is in seconds, so this gives milliseconds. Example: 45 s gives 45000,
                // which is under 60000, so maxQueryCount becomes 15, or about 15 × 3500 = 52500 ms
                // of polling before the prompt.
                float aDuration = mediaInfo.aDuration * 1000;
                if (aDuration < 3 * 1000) {//少于3秒
                    status = -1;
                } else if (aDuration < 30 * 1000) {
                    maxQueryCount = 10;
                } else if (aDuration < 60 * 1000) {
                    maxQueryCount = 15;
                } else if (aDuration < 180 * 1000) {
                    maxQueryCount = 20;
                } else if (aDuration < 300 * 1000) {
                    maxQueryCount = 25;
                } else if (aDuration < 600 * 1000) {
                    maxQueryCount = 30;
                } else {
                    // Audio of 600 s or longer is rejected.
                    status = -2;
                }
            } else {
                // Preparation failed or the file has no audio track.
                status = -3;
            }
            LogUtils.logErrorWithTag("dev_log", String.format("延迟查询次数：%s次，延迟：%s毫秒", maxQueryCount, pollDelay));
        }

        @Override
        public void run() {
            // Runs on a thread started by initViews or by the continue-wait dialog, so errors go
            // through postErrorMessage to reach the main thread.
            if (status == -2) {  //10分钟以上
                postErrorMessage("音频太长，无法转换，请调整后重新制作~");
            } else if (status == -1) { //小于3秒
                postErrorMessage("音频太短，无法转换，请调整后重新制作~");
            } else if (status == -3) { //无法识别
                postErrorMessage("无法识别音频文件，请调整后重新制作~");
            } else { //正常转换
                handler.sendEmptyMessage(1001);
                // After a continue-wait restart uploadedFileId is already set, so the immediate
                // query in the else branch does not add to queryCount.
                if (TextUtils.isEmpty(uploadedFileId)) {
                    uploadAudio();
                } else {//已上传过时直接查询
                    queryResult();
                }
            }
        }

        /**
         * Each call counts one poll. With maxQueryCount 10, the first ten calls post a delayed
         * queryResult and the eleventh shows the continue-wait prompt instead.
         */
        public void scheduleQuery(int delay) {
            queryCount++;
            if (queryCount > maxQueryCount) {
                showContinueWaitDialog();
            } else {
                // Posted to the main handler, so the query starts on the main thread and onDestroy
                // can cancel it before it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryResult();
                    }
                }, delay);
            }
        }

        /**
         * Failure opens the continue-wait prompt. Success with a non-null list spends one quota
         * use, queues message 1002 and returns the words as the activity result.
         */
        public void onConvertFinished(boolean success, List<AudioConvertText> words) {
            dismissProgressDialog();
            if (success) {
                LogUtils.logDebugWithTag("dev_log", "线上转换用时------>" + (System.currentTimeMillis() - startTime));
                if (words != null) {
                    LimitConfig.getInstance().updateCounts("textTranslate", LimitConfig.Option.SUBTRACT, LimitConfig.Option.NONE);
                    handler.sendEmptyMessage(1002);
                    //返回给调用方
                    Intent intent = new Intent();
                    // The cast requires the list to be an ArrayList at runtime, otherwise it
                    // throws ClassCastException.
                    intent.putExtra("words", (ArrayList) words);
                    // The same list is also sent under "audio_words", wrapped together with the
                    // source audio path.
                    ConvertAudioTempBean bean = new ConvertAudioTempBean();
                    bean.list = words;
                    bean.audioPath = audioPath;
                    intent.putExtra("audio_words", bean);
                    // setResult must come before finish for the caller to receive the data.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                showContinueWaitDialog();
            }
        }

        public void queryResult() {
            LogUtils.logErrorWithTag("dev_log", "2----查询转换结果--->[" + queryCount + "]" + uploadedFileId);
            //查询结果
            ObservableDecorator.decorateRx2(ResourceRequest.getInstance().fetchAudioResult(uploadedFileId, cutFlag)).subscribe(new ApiObserver<AudioConvertResult>() {
                @Override
                public void onResult(AudioConvertResult result) {
                    // Null data or an unfinished job keeps polling. A finished job with an empty
                    // list shows the resource tip instead of returning words.
                    AudioCovnertData data = result.getData();
                    if (data != null && data.isFinished()) {
                        if (CommUtil.isEmpty(data.getResult())) {
                            showResultDialog(getString(R.string.audio_convert_tips));
                        } else {
                            onConvertFinished(true, data.getResult());
                        }
                    } else {
                        scheduleQuery(pollDelay);//继续查询
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A request error leads to the continue-wait prompt, not to an automatic
                    // retry.
                    onConvertFinished(false, null);
                }

                @Override
                public void onComplete() {

                }
            });
        }

        public void uploadAudio() {
            // Only .mp3 and .m4a files are uploaded unchanged. The check ignores case, so "A.MP3"
            // passes.
            if (!audioFile.getName().toLowerCase().endsWith(".mp3") && !audioFile.getName().toLowerCase().endsWith(".m4a")) {//如果是其他格式的，先转换为mp3
                long cutTime = System.currentTimeMillis();
                // Runs synchronously on the task's thread, passing 16000. The returned path
                // replaces audioFile, so the upload below sends the mp3.
                String convertMp3Path = new AudioEditor().executeConvertToMp3(audioFile.getAbsolutePath(), 16000);
                LogUtils.logErrorWithTag("dev_log", "文件格式转换:" + audioFile.getName() + "-->" + convertMp3Path + " 用时：" + (System.currentTimeMillis() - cutTime));
                audioFile = new File(convertMp3Path);
            }
            LogUtils.logErrorWithTag("dev_log", "0----上传音频文件--->" + audioFile.getPath());
            ObservableDecorator.decorateRx2(ResourceRequest.getInstance().recognizeVoice(audioFile)).subscribe(new ApiObserver<StringResult>() {
                @Override
                public void onResult(StringResult result) {
                    String vid = result.getData();
                    LogUtils.logErrorWithTag("dev_log", "1----上传视频结果--->" + vid);
                    // An empty id is treated as an upload failure.
                    if (!TextUtils.isEmpty(vid)) {
                        uploadedFileId = vid;
                        // The first poll is also delayed, and it counts as query 1.
                        scheduleQuery(pollDelay);
                    } else {
                        onConvertFinished(false, null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onConvertFinished(false, null);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Confirm posts NEED_PAY. Declining opens the market only when the rating option was offered.
     * The screen closes in every case.
     */
    private void onPromptResult(boolean removeAd, Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            sendEvent(MessageEvent.NEED_PAY);
        } else {
            if (removeAd) {
                openMarketForRating();
            }
        }
        finish();
    }

    /**
     * Delivered through the handler as code 1003 after 200 ms, so it can be called from the worker
     * thread.
     */
    private void postErrorMessage(String tips) {
        Message message = Message.obtain();
        message.what = 1003;
        message.obj = tips;
        handler.sendMessageDelayed(message, 200);
    }

    private void showFreeLimitDialog() {
        // When true, the dialog asks for a review and offers a rating button. Otherwise it only
        // points to buying a membership.
        boolean removeAd = LimitConfig.getInstance().isCommentFree("textTranslate");
        String tip = "【音频转换文字】功能5次免费试用已用完，参与星级评论后可继续本次制作，谢谢~";
        if (!removeAd) {
            tip = "【音频转换文字】功能5次免费试用已用完，请去充值成功VIP会员，在会员期限内可无限次使用所有功能~";
        }
        PromptDialog dialog = new PromptDialog(activity, tip, (dialog1, confirm) -> onPromptResult(removeAd, dialog1, confirm));
        if (removeAd) {
            dialog.setNegativeButton("给个好评");
        }
        // Not cancelable, so the user must press a button, and onPromptResult then closes the
        // screen.
        dialog.setCancelable(false);
        dialog.setPositiveButton("购买会员").show();
    }

    private void showContinueWaitDialog() {
        // Returns early when the screen is going away, so no dialog is attached to a closing
        // window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new PromptDialog(activity, "后台转换繁忙，是否继续等待？",
                new PromptDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) { //继续等待时重置查询次数，重新发起查询
                            // A fresh task reads the duration again and resets maxQueryCount.
                            // Because uploadedFileId is kept, its run queries at once instead of
                            // uploading again.
                            convertTask = new ConvertTask(audioPath);
                            queryCount = 0;
                            new Thread(convertTask).start();
                        } else {
                            // Giving up closes the screen with no result set.
                            handler.sendEmptyMessage(1002);
                        }
                    }
                }).setNegativeButton("放弃转换")
                .setPositiveButton("继续等待")
                .setTitle("提示")
                .show();
    }


    private void showResultDialog(String tips) {
        new PromptDialog(activity, tips,
                new PromptDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // Returns RESULT_OK without data, so the caller sees success but gets no
                        // words.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }).setSingleButton("确定")
                .setTitle("提示")
                .show();
    }

    /**
     * 跳转到应用市场评分
     */
    private void openMarketForRating() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            LimitConfig.getInstance().updateCounts("textTranslate", LimitConfig.Option.ADD, LimitConfig.Option.NONE); //给个好评后增加一次使用机会
        } catch (Exception e) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object obj) {

    }


    @Keep
    public static void start(Activity activity, String audioPath, boolean isCut) {
        Intent intent = new Intent(activity, AudioConvertTextActivity.class);
        intent.putExtra("audio_path", audioPath);
        intent.putExtra("isCut", isCut);
        activity.startActivityForResult(intent, 513);
    }

    @Override
    public void finish() {
        // Closes with no exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean showInStatusBar() {
        return true;
    }


    @Override
    protected void initViews() {
        audioPath = getIntent().getStringExtra("audio_path");
        boolean isCut = getIntent().getBooleanExtra("isCut", false);
        // Sent to fetchAudioResult on every poll.
        cutFlag = isCut ? "1" : "0";
        LogUtils.logErrorWithTag("dev_log", "转换文件路径：" + audioPath);
        // An empty path never starts a task, and its error message closes the screen.
        if (!TextUtils.isEmpty(audioPath)) {
            //判断是否可以转换
            if (LimitConfig.getInstance().hasExperienceQuota("textTranslate")) {
                // Reached only while free quota remains. The quota is spent in onConvertFinished,
                // not here.
                convertTask = new ConvertTask(audioPath);
                new Thread(convertTask).start();
            } else {
                // Out of quota: no task is created.
                showFreeLimitDialog();
            }
        } else {
            postErrorMessage("无效音频文件，请重新录制");
        }
    }


    @Keep
    public static void start(Activity activity, String audioPath, boolean isCut, int requestCode) {
        Intent intent = new Intent(activity, AudioConvertTextActivity.class);
        intent.putExtra("audio_path", audioPath);
        intent.putExtra("isCut", isCut);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_convert);

    }

    @Override
    protected void onDestroy() {
        // Drops pending polls and handler messages, so none of them runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keys are consumed, so the user leaves only through a dialog or a finished
        // conversion.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
