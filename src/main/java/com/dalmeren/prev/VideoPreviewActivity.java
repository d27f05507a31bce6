/*
 * Previews a video whose path, title, type and VIP flag arrive as intent extras, plays it in a
 * loop, and lets the user save it or save and then share it. The save button opens a compression
 * choice first. The chosen path then runs through checkAndSave: the face-fusion limit, storage
 * permission, VIP or free-quota gating, the name dialog and the overwrite prompt. saveFileSuccess
 * then copies the file on an IO thread and handles the result on the main thread. The methods
 * share videoPath, which compression can replace, and openedMarket, which lifts the gates for
 * later saves.
 */
package com.dalmeren.prev;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.CompressDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.component.trim.VideoTrimListener;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.face.AdConstants;
import com.dalmeren.face.FaceFusionSaveDialog;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.StringUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on BaseActivity calling initViews after onCreate has set the layout, since initViews
 * looks up views that the layout supplies.
 */
public class VideoPreviewActivity extends BaseActivity {
    private boolean needVip;
    /**
     * Starts as the incoming file. It is replaced by the compressed output when compression
     * succeeds, so later copies and the deletion in onDestroy use whichever file it names then.
     */
    private String videoPath;
    private int videoType;
    private boolean openedMarket = false;  //是否已跳转应用市场评价；

    VideoPlayer videoPlayer;

    /**
     * Returns false, after showing the save dialog, only when every condition holds: the app
     * package equals the one checked string, the type is 16, the market page has not been opened,
     * the user is not VIP, and the stored counter is above zero. Every other case returns true.
     * Tapping praise sets openedMarket, so the next save attempt passes here and also skips the
     * VIP gate in checkAndSave.
     */
    private boolean checkFaceFusionLimit() {
        if (TextUtils.equals(AppUtils.getAppPackageName(), "com.xishuai.wanhua")) {
            if (videoType != 16) return true;  //16：人脸融合视频
            if (openedMarket) return true;
            boolean needShow = !isUserVip() && LocalData.get().getFaceTimesHaoPing() > 0;
            if (needShow) {
                FaceFusionSaveDialog saveDialog = new FaceFusionSaveDialog(activity, new FaceFusionSaveDialog.OperateListener() {
                    @Override
                    public void onVipClick() {
                        sendEvent(MessageEvent.NEED_PAY);
                    }

                    @Override
                    public void onPraiseClick() {
                        openedMarket = true;
                        // Opens the store listing for this app's own package.
                        // FLAG_ACTIVITY_NEW_TASK lets the store app start in its own task.
                        Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                saveDialog.show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The extra keys must match those read in initViews and showEditVideoNameDialog. Keep stops
     * code shrinking from removing this static entry point.
     */
    @Keep
    public static void start(Context context, String videoPath, String title, int videoType, boolean needVip) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("title", title);
        intent.putExtra("type", videoType);
        intent.putExtra("needVip", needVip);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The title-bar back arrow goes through onBackPressed, so it shows the same discard
        // confirmation as the system back key.
        setTitleBar("保存视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer = findViewById(R.id.videoPlayer);
        needVip = getIntent().getBooleanExtra("needVip", false);
        videoPath = getIntent().getStringExtra("path");
        videoType = getIntent().getIntExtra("type", 0);
        MediaInfo mediaInfo = new MediaInfo(videoPath);
        // Sizing happens only when the media info can be read. A 1080x1920 video gives the ratio
        // "1080:1920", a portrait box. If reading fails, the ratio from the layout stays.
        if (mediaInfo.prepare()) {
            int width = mediaInfo.getWidth();
            int height = mediaInfo.getHeight();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.dimensionRatio = width + ":" + height;
            videoPlayer.setLayoutParams(params);
        }
        findViewById(R.id.saveText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback before the compression dialog so that audio does not keep running
                // behind it.
                videoPlayer.stop();  //停止播放器的音乐播放
                CompressDialog compressDialog = new CompressDialog(VideoPreviewActivity.this, new CompressDialog.CompressListener() {
                    @Override
                    public void onCompress(boolean isCompress, float scale) {
                        // A scale of exactly 1 means no resizing, so it saves the original just as
                        // declining compression does.
                        if (isCompress && scale != 1) {
                            VideoTrimmerUtil.compressVideo(videoPath, scale, new VideoTrimListener() {
                                @Override
                                public void onTrimStart() {
                                    showProgressDialog(false, "视频压缩中...");
                                }

                                @Override
                                public void onTrimFinished(String compressVideo) {
                                    dismissProgressDialog();
                                    // An empty output path is treated as failure. videoPath stays
                                    // unchanged, and the user can tap save again.
                                    if (TextUtils.isEmpty(compressVideo)) {
                                        showToast("视频压缩失败，请重试~");
                                    } else {
                                        videoPath = compressVideo;
                                        checkAndSave(false);
                                    }
                                }

                                @Override
                                public void onProgress(int percent) {
                                    showProgressDialog(false, "视频压缩中，进度" + percent + "%");
                                }

                                @Override
                                public void onTrimMessage(String message) {
                                    showProgressDialog(false, message);
                                }
                            });
                        } else {
                            checkAndSave(false);
                        }
                    }
                });
                // The dialog receives the current file size in bytes.
                compressDialog.setFileSize(new File(videoPath).length());
                compressDialog.show();
            }
        });
        findViewById(R.id.shareText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave(true);
            }
        });
        videoPlayer.setVideoUrl(videoPath).setCyclePlay(true).start();
        mBannerContainer = findViewById(R.id.bannerContainer);
        if (mBannerContainer != null) {
            // The banner is shown and loaded only when the local ad setting and the ad
            // configuration are both enabled. Otherwise it is hidden.
            if (LocalData.get().getLoadAdSetting() && AdConstants.isAdConfig()) {
                mBannerContainer.setVisibility(View.VISIBLE);
                getBannerView().loadAD();
            } else {
                mBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both storage permissions must be granted before any naming or saving dialog appears. If
     * either is refused, the user only sees a toast.
     */
    private void checkAndSave(boolean isShare) {    //false:保存； true： 保存+分享
        if (!checkFaceFusionLimit()) return;   //检查人脸融合的免费保存限制
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                if (needVip && !openedMarket) {  //需要VIP且未跳转应用市场评价时才检查；
                    // With limit checking on, a VIP saves without counting. A non-VIP with quota
                    // left saves with needLimit set, so one use is subtracted after a successful
                    // copy. With no quota left, the paywall opens instead.
                    if (DalmerenUI.isCheckLimit()) {   //检查限次
                        if (isUserVip()) {
                            showEditVideoNameDialog(isShare, false);
                        } else {
                            if (canSaveVideo()) {
                                showEditVideoNameDialog(isShare, true);
                            } else {
                                showVipPaywall();
                            }
                        }
                    } else {  //不检查限次
                        // If checkUserVip returns false, no dialog is opened here.
                        if (checkUserVip()) {
                            showEditVideoNameDialog(isShare, false);
                        }
                    }
                } else {
                    showEditVideoNameDialog(isShare, false);
                }
            }

            @Override
            public void onFailed() {
                showToast(getString(R.string.toast_request_fail));
            }

            @Override
            public void onShouldShow() {
                showToast(getString(R.string.toast_request_permission_refuse));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Reads the free-save quota under the same "videoSave" key that consumeFreeSaveQuota
     * decrements.
     */
    private boolean canSaveVideo() {
        return LimitConfig.getInstance().hasSaveQuota("videoSave");
    }

    private void showEditVideoNameDialog(boolean isShare, boolean needLimit) {
        String title = getIntent().getStringExtra("title");
        // The default name is the app name, an underscore, the day, hour and minute digits from
        // "ddkkmm", and a two-digit random number from 00 to 98. For example, day 05 at 14:30 with
        // random 7 gives "<app>_05143007".
        if (TextUtils.isEmpty(title)) {
            title = String.format("%s_%s%s", AppUtils.getAppName(), DateFormat.format("ddkkmm", new Date()), String.format("%02d", new java.util.Random().nextInt(99)));
        }
        EditTextDialog editTextDialog = new EditTextDialog(activity, title, new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean positive, String editText) {
                // Each failed check returns before dialog.dismiss(), so the dialog stays open for
                // another try.
                if (StringUtils.isEmpty(editText)) {
                    Toast.makeText(activity, "文件名称不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                String fileName = StringUtils.filterFileName(editText);
                if (StringUtils.isEmpty(fileName)) {
                    Toast.makeText(activity, "文件名称不能定义为特殊字符", Toast.LENGTH_LONG).show();
                    return;
                }
                if (fileName.length() > 100) {
                    showToast("文件名称长度不能大于100个字符，请重新设置~");
                    return;
                }
                dialog.dismiss();
                // Keeps the source file's extension, dot included, so videoPath must contain a
                // dot. When no dot is present, lastIndexOf returns -1 and substring throws.
                String extension = videoPath.substring(videoPath.lastIndexOf("."));
                String targetPath = FileManager.get().getOutVideoPath(fileName + extension);
                File targetFile = new File(targetPath);
                // An existing file at the target path needs confirmation before it is overwritten.
                // A new name saves straight away.
                if (targetFile.exists()) {
                    showCoverSaveDialog(targetFile, isShare, needLimit);
                } else {
                    saveFileSuccess(targetFile, isShare, needLimit);
                }
            }
        });
        editTextDialog.setSingleButton("完成").setTitle("编辑名称").show();
    }

    private void showCoverSaveDialog(File targetFile, boolean isShare, boolean needLimit) {
        PromptDialog promptDialog = new PromptDialog(activity, "自定义文件名已存在，是否覆盖保存？", new PromptDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean positive) {
                // A negative answer only closes the prompt. Nothing is copied and no quota is
                // used.
                dialog.dismiss();
                if (positive) {
                    saveFileSuccess(targetFile, isShare, needLimit);
                }
            }
        });
        promptDialog.setTitle("提示").show();
    }

    @SuppressLint("CheckResult")
    private void saveFileSuccess(File targetFile, boolean isShare, boolean needLimit) {
        showProgressDialog("保存中");
        // The copy runs on the IO scheduler and its result is delivered on the main thread, where
        // the toasts, dialogs and finish() must run. Completion also dismisses the progress
        // dialog.
        Observable.<Boolean>create(sender -> copyVideoFile(targetFile, sender))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSaveFinished(targetFile, needLimit, isShare, result), throwable -> onSaveFailed(throwable), this::dismissProgressDialog);
    }

    private void copyVideoFile(File targetFile, ObservableEmitter sender) throws Exception {
        try {
            boolean result = LanSongFileUtil.copyFile(new File(videoPath), targetFile);
            sender.onNext(result);
        } catch (Exception e) {
            // In RxJava, an emitter ignores onComplete after onError, so a failed copy reaches
            // only onSaveFailed.
            sender.onError(e);
        }
        sender.onComplete();
    }

    private void onSaveFinished(File targetFile, boolean needLimit, boolean isShare, Boolean result) throws Exception {
        dismissProgressDialog();
        if (result) {
            showToast("保存成功");
            // The media-scanner broadcast with a file URI makes the new file visible to gallery
            // apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetFile.getAbsolutePath())));
            // Posts SAVE_SUCCESS on the default EventBus for any registered subscribers.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));
            // Quota is consumed only when the copy reports true, so a failed save does not cost a
            // free use.
            if (needLimit) consumeFreeSaveQuota();
            if (openedMarket) {  //完成一次保存；
                // After the market path unlocked this save, one use is taken off the stored
                // counter that checkFaceFusionLimit compares against zero.
                LocalData.get().decreaseFaceTimesHaoPing();
            }
            // Sharing keeps the activity open under the share dialog. A plain save closes the
            // preview.
            if (isShare) {
                new ShareDialog(this, targetFile.getPath()).show();  //分享的提示；
            } else {
                finish();
            }
        } else {
            showToast("保存失败");
        }
    }

    private void onSaveFailed(Throwable throwable) throws Exception {
        dismissProgressDialog();
        showToast("保存失败");
    }

    private void consumeFreeSaveQuota() {
        LimitConfig.getInstance().updateCount("videoSave", LimitConfig.Option.SUBTRACT);
    }

    private void showVipPaywall() {
        PromptDialog.OnCloseListener onCloseListener = (dialog, positive) -> handlePayDialogResult(dialog, positive);
        PromptDialog payDialog = new PromptDialog(activity, "保存视频2次免费试用已用完，请去充值成功VIP会员，在会员期限内可无限次使用所有功能~", onCloseListener);
        payDialog.setNegativeButton("不用");
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick buy or
        // decline.
        payDialog.setCancelable(false);
        payDialog.setPositiveButton("购买").show();
    }

    private void handlePayDialogResult(Dialog dialog, boolean positive) {
        dialog.dismiss();
        if (positive) {
            sendEvent(MessageEvent.NEED_PAY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    public void onBackPressed() {
        // A confirmed discard sends SAVE_CANCEL before finishing. A cancelled dialog leaves the
        // activity open.
        PromptDialog.OnCloseListener onCloseListener = new PromptDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean positive) {
                dialog.dismiss();
                if (positive) {
                    sendEvent(MessageEvent.SAVE_CANCEL);
                    finish();
                }
            }
        };
        new PromptDialog(activity, "确定放弃保存当前视频吗？", onCloseListener).setTitle("提示").show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the activity is no longer visible, and resume restarts it when the
        // user returns.
        videoPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        // Deletes the working file that videoPath names at this point. The saved copy at the
        // target path is a separate file and is not touched.
        FileUtils.deletePath(videoPath);
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }
}
