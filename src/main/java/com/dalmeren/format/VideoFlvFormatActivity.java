/*
 * Previews a video given by path, converts it to FLV when the title bar's right action is tapped,
 * then asks for storage permission and a file name and copies the result into the output folder.
 * Control runs from the click through VideoTrimmerUtil.changeFormat to onTrimFinished, which
 * stores mFlvPath, then checkAndSave, the name dialog, an optional overwrite prompt and
 * saveFileSuccess. That last step copies on an io thread and reports back on the main thread.
 * mFlvPath must be set before the name dialog runs, because the saved file's extension is taken
 * from it.
 */
package com.dalmeren.format;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.component.trim.VideoTrimListener;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.StringUtils;
import com.lansosdk.videoeditor.MediaInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

@Keep
public class VideoFlvFormatActivity extends BaseActivity {

    private String mPath;
    private VideoPlayer videoPlayer;

    private String mFlvPath;

    @Keep
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoFlvFormatActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flv_format);
    }

    @Override
    protected void initViews() {
        setTitleBar("FLV格式转换", v -> onBackClicked(v))
                .setRightText("转换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // mPath is read when the click happens. It is assigned further down in
                        // initViews, so it is already set by then.
                        VideoTrimmerUtil.changeFormat(mPath, "flv", new VideoTrimListener() {
                            @Override
                            public void onTrimStart() {
                                showProgressDialog(false, "视频转换中...");
                            }

                            @Override
                            public void onTrimFinished(String dstVideoPath) {
                                dismissProgressDialog();
                                mFlvPath = dstVideoPath;

                                // Always called with isShare false, so this route never opens the
                                // share dialog.
                                checkAndSave(false);

                            }


                            @Override
                            public void onProgress(int percent) {
                                showProgressDialog(false, "视频转换中，进度" + percent + "%");
                            }


                            @Override
                            public void onTrimMessage(String msg) {

                            }
                        });
                    }
                });
        videoPlayer = (VideoPlayer) findViewById(R.id.videoPlayer);
        mPath = getIntent().getStringExtra("path");


        MediaInfo info = new MediaInfo(mPath);
        // If the media info cannot be read, the layout is left as it is and playback never starts.
        if (info.prepare()) {
            int width = info.getWidth();
            int height = info.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
            // A 1920x1080 source gives "1920:1080", so the player keeps the video's aspect ratio.
            layoutParams.dimensionRatio = width + ":" + height;
            videoPlayer.setLayoutParams(layoutParams);
            videoPlayer.setVideoUrl(mPath).setCyclePlay(true).start();

        }


    }


    private void onBackClicked(View v) {

        onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPlayer.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }


    private void checkAndSave(boolean isShare) {
        // The name dialog opens only when both storage permissions are granted. Either refusal
        // path just shows a toast.
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                showEditVideoNameDialog(isShare, false);

            }

            @Override
            public void onFailed() {
                showToast(getString(R.string.toast_request_fail));

            }

            @Override
            public void onShouldShow() {
                showToast(getString(R.string.toast_request_permission_refuse));

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @SuppressLint("CheckResult")
    private void saveFileSuccess(File thumbFile, boolean isShare, boolean isAnimationFile) {

        showProgressDialog("保存中");

        // The copy runs off the main thread and results are handled on it. The completion action
        // dismisses the dialog on success, and the error handler does it itself because completion
        // is not delivered after an error.
        Observable.<Boolean>create(emitter -> saveFlvFile(thumbFile, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveSuccess -> onSaveResult(thumbFile, isAnimationFile, isShare, saveSuccess),
                        error -> onSaveError(error), this::dismissProgressDialog);
    }

    private void updateLimit() {
        // A missing "type" extra gives -1 and skips the switch. Types 0, 1, 2, 6, 8 and 14 update
        // the textTranslate count, type 9 updates the videoExtract count, and any other value
        // changes nothing.
        int pageType = getIntent().getIntExtra("type", -1);
        if (pageType >= 0) {
            switch (pageType) {

                case 0:
                case 1:
                case 2:
                case 6:
                case 8:
                case 14:
                    LimitConfig.getInstance().updateCounts("textTranslate", LimitConfig.Option.NONE, LimitConfig.Option.SUBTRACT);
                    break;
                case 9:
                    LimitConfig.getInstance().updateCounts("videoExtract", LimitConfig.Option.NONE, LimitConfig.Option.SUBTRACT);
                    break;

                default:
            }
        }
    }


    private void showCoverSaveDialog(File thumbFile, boolean isShare, boolean isAnimationFile) {


        new PromptDialog(activity, "自定义文件名已存在，是否覆盖保存？", (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                saveFileSuccess(thumbFile, isShare, isAnimationFile);
            }
        }).setTitle("提示").show();

    }


    private void showEditVideoNameDialog(boolean isShare, boolean isAnimationFile) { //点保存前编辑视频名称

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // The default name is the app name, the day, the 24-hour hour (kk runs 01 to 24) and
            // the minutes, plus a random number from 0 to 98 padded to two digits. For example,
            // day 05 at 14:30 with random 7 gives name_051430 followed by 07.
            title = String.format("%s_%s%s", AppUtils.getAppName(),
                    DateFormat.format("ddkkmm", new Date()),
                    String.format("%02d", new Random().nextInt(99)));

        }

        new EditTextDialog(activity, title, new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String content) {

                // Each rejection returns before dismiss, so the dialog stays open for another try.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(activity, "文件名称不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                String newContent = StringUtils.filterSpecialChars(content);

                if (StringUtils.isEmpty(newContent)) {
                    Toast.makeText(activity, "文件名称不能定义为特殊字符", Toast.LENGTH_LONG).show();
                    return;
                }

                // The length limit applies to the name after special characters have been filtered
                // out.
                if (newContent.length() > 20) {
                    showToast("文件名称长度不能大于20个字符，请重新设置~");
                    return;
                }

                dialog.dismiss();

                // The extension includes its dot, for example ".flv", so mFlvPath has to contain a
                // dot.
                String ex = mFlvPath.substring(mFlvPath.lastIndexOf("."));
                String path = FileManager.get().getOutVideoPath(newContent + ex);
                File thumbFile = new File(path);
                // An existing file leads to an overwrite prompt, and declining it saves nothing.
                if (thumbFile.exists()) {
                    showCoverSaveDialog(thumbFile, isShare, isAnimationFile);
                } else {
                    saveFileSuccess(thumbFile, isShare, isAnimationFile);
                }
            }
        }).setSingleButton("完成").setTitle("编辑名称").show();
    }

    private void saveFlvFile(File thumbFile, ObservableEmitter<Boolean> emitter) throws Exception {


        try {
            boolean success = FileUtils.copyFile(mFlvPath, thumbFile.getPath());
            // The converted temp file is deleted only after a successful copy. After a failed copy
            // it stays in place.
            if (success) {//删除缓存

                FileUtils.deletePath(mFlvPath);

            }

            emitter.onNext(success);
        } catch (Exception e) {
            emitter.onError(e);
        }
        // After onError the emitter is already disposed, so this call then has no effect.
        emitter.onComplete();
    }

    private void onSaveResult(File file, boolean isAnimationFile, boolean isShare, Boolean success) throws Exception {

        if (success) {

            // The media scan broadcast makes the new file visible to gallery apps, and the event
            // tells other screens that a save succeeded.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));

            if (isAnimationFile) { //扣次数
                updateLimit();
            }

            showToast("保存成功");
            if (isShare) {
                new ShareDialog(this, file.getPath()).show();

            }
            finish();

        } else { //不成功

            showToast("保存失败");
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        showToast("保存失败");
    }
}
