/*
 * Lets the user paste a share link, sends it to a remote watermark-removal request, previews the
 * returned video, then downloads it and opens the preview screen. Control runs from onClick's
 * extract branch to extractVideo, which stores its result in watermarkVideo and switches the
 * action button to its save label. A second press runs downloadVideo, which either calls
 * transcodeVideo to make a copy or opens the downloaded file directly. The button's label decides
 * which branch onClick takes, and any edit to the link field calls resetExtractResult, which
 * clears the stored result and restores the extract label. A usage quota keyed "videoExtract" is
 * checked before extraction and updated with SUBTRACT after a successful download for non-VIP
 * users.
 */
package com.dalmeren.extract;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.extract.entity.WatermarkVideo;
import com.dalmeren.extract.entity.WatermarkVideoResult;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.MD5;
import com.dalmeren.util.StringUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无水印视频提取界面
 */

public class VideoExtractActivity extends BaseActivity implements View.OnClickListener {
    private EditText linkEditText;// 链接编辑
    private ImageView clearImage;// 清空按钮
    private View videoLayout;// 视频布局
    private VideoPlayer videoPlayer;// 视频播放
    private CheckBox md5CheckBox;// md5
    private TextView copyLinkText;// 复制连接
    /**
     * Its label doubles as the screen's mode: onClick compares this text against the two labels,
     * so the strings here, in showExtractResult and in resetExtractResult must stay identical.
     */
    private TextView extractText;// 提取/预览保存
    private TextView purchaseText;// 购买

    /**
     * Created in initViews and stopped in onDestroy; downloadVideo adds each request to it.
     */
    private DownloadQueue downloadQueue;// 下载管理队列
    /**
     * Holds the latest download so onDestroy can cancel it; each downloadVideo call replaces it.
     */
    private DownloadRequest downloadRequest;// 下载请求消息

    /**
     * Created while the activity is constructed, so it is bound to the main looper;
     * transcodeVideo's worker thread posts through it to get back onto the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only by a successful extractVideo and cleared by resetExtractResult; the save, copy and
     * replay actions all check it for null first.
     */
    private WatermarkVideo watermarkVideo;// 无水印视频

    @Keep
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoExtractActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_extract);
        // Sends a usage event tagged with this feature's key through a BaseActivity helper.
        sendUmengEvent(activity, "func_video_extract");
    }

    @Override
    protected void initViews() {
        setTitleBar("提取视频", view -> onTitleBackClick(view));
        linkEditText = findViewById(R.id.searchEdit);
        clearImage = findViewById(R.id.searchClearImage);
        videoLayout = findViewById(R.id.videoLayout);
        md5CheckBox = findViewById(R.id.md5CBox);
        copyLinkText = findViewById(R.id.copyLinkText);
        extractText = findViewById(R.id.extractText);
        purchaseText = findViewById(R.id.purchaseText);
        videoPlayer = findViewById(R.id.videoPlayer);
        extractText.setOnClickListener(this);
        purchaseText.setOnClickListener(this);
        copyLinkText.setOnClickListener(this);
        clearImage.setOnClickListener(this);

        // Replaces the listener set just above for the clear icon; emptying the text also fires
        // the reset watcher added below.
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkEditText.setText("");
            }
        });
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text.
                clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // 下载队列
        downloadQueue = NoHttp.newDownloadQueue();
        // Deferred with post so the clipboard is read after initViews returns and the field is
        // attached.
        linkEditText.post(() -> pasteFromClipboard());
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from the clipboard or the clear icon, discards the
                // previous result, so the save button cannot act on a video from an older link.
                resetExtractResult();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while the field holds text; an empty field exits at once.
        if (!TextUtils.isEmpty(linkEditText.getText().toString())) {
            new PromptDialog(this, "确定放弃无水印视频提取吗？", (dialog, ok) -> onExitConfirm(dialog, ok)).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 标题返回
     */
    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * 退出确定
     */
    private void onExitConfirm(Dialog dialog, boolean ok) {
        // The dialog closes whatever the choice; only a positive answer finishes the activity.
        dialog.dismiss();
        if (ok) {
            finish();
        }
    }

    /**
     * 是否为支持的平台分享链接
     */
    private boolean isSupportedShareLink(String link) {
        // Each of the three host patterns is searched with find, so a link buried in surrounding
        // share text still matches. The first two need at least one word character after the
        // host's slash, while the third accepts an empty path. Unescaped dots match any character.
        if (Pattern.compile("(http|https)(://v.douyin.com/)([\\w]+)").matcher(link).find()) {
            return true;
        }
        if (Pattern.compile("(http|https)(://v.kuaishou.com/)([\\w]+)").matcher(link).find()) {
            return true;
        }
        if (Pattern.compile("(http|https)(://h5.weishi.qq.com/)[^\\s]*").matcher(link).find()) {
            return true;
        }
        return false;
    }

    /**
     * 从剪贴板上粘贴
     */
    private void pasteFromClipboard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            String text = null;
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is read; getText returns null for non-text clips, and
                // the resulting exception is caught and only printed below.
                text = clipData.getItemAt(0).getText().toString();
                LogUtils.logDebugWithTag("weiyk", "粘贴板内容：" + text);
            }
            if (!TextUtils.isEmpty(text)) {
                // A recognised share link fills the field silently, any other URL needs
                // confirmation, and text that is not a URL is ignored.
                if (isSupportedShareLink(text)) {
                    linkEditText.setText(text);
                } else if (StringUtils.isUrl(text)) {
                    // A separate variable is needed because text is assigned more than once and so
                    // cannot be captured by the lambda.
                    String finalUrl = text;
                    new PromptDialog(activity,
                            "确定使用粘贴板内容吗？\n" + text,
                            (dialog, confirm) -> onClipboardConfirm(finalUrl, dialog, confirm))
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClipboardConfirm(String text, Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            // Filling the field here also triggers the reset watcher, as any other edit does.
            linkEditText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.extractText) {// 提取/预览保存
            String text = extractText.getText().toString();
            // resetExtractResult sets this extract label and showExtractResult sets the save
            // label; any other text makes this branch do nothing.
            if ("立即提取".equals(text)) {
                // The quota check comes before the link is read, so an exhausted quota shows the
                // purchase dialog even for an empty field.
                if (!LimitConfig.getInstance().hasExperienceQuota("videoExtract")) {
                    showPurchaseDialog("【无水印视频提取】功能5次免费试用已用完，请去充值成功VIP会员，在会员期限内可无限次使用所有功能~");
                    return;
                }
                String url = linkEditText.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    Pattern p = Pattern.compile("(http|https)://[^\\s]*");
                    Matcher m = p.matcher(url);
                    if (m.find()) {
                        url = m.group();
                    }
                    if (StringUtils.isUrl(url)) {
                        extractVideo(url);
                    } else {
                        showToast("提取地址无法识别");
                    }
                } else {
                    showToast("提取地址不能为空");
                }
            } else if ("预览保存".equals(text)) {
                // The download needs a stored result; without one, only a toast is shown.
                if (watermarkVideo != null) {
                    downloadVideo(watermarkVideo);
                } else {
                    showToast("没有提取结果，请稍后重试");
                }
            }
        } else if (id == R.id.purchaseText) {// 购买
            sendEvent(MessageEvent.NEED_PAY);
        } else if (id == R.id.copyLinkText) {// 复制链接
            if (watermarkVideo != null) {
                // Copies the formatted video URL of the current result, not the text the user
                // typed.
                String link = StringUtils.formatLink(watermarkVideo.getVideo_url());
                copyToClipboard(link);
            } else {
                showToast("没有可复制链接");
            }
        } else if (id == R.id.searchClearImage) {
            linkEditText.setText("");
        }
    }

    /**
     * 购买
     */
    private void onPurchaseDialogResult(Dialog dialog, boolean confirm) {
        // Confirm goes to payment; the other button, labelled for a rating, opens the store page
        // instead of only closing the dialog.
        dialog.dismiss();
        if (confirm) {
            sendEvent(MessageEvent.NEED_PAY);
        } else {// 好评
            openMarketRating();
        }
    }

    /**
     * 打开应用商店
     */
    private void openMarketRating() {
        try {
            // Builds a market: URI for this app's package; if no app handles it, startActivity
            // throws and the catch shows the toast.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The ADD update runs only when startActivity has not thrown.
            LimitConfig.getInstance().updateCounts("videoExtract", LimitConfig.Option.ADD, LimitConfig.Option.NONE);
        } catch (Exception e) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 复制到剪贴板
     */
    private void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        manager.setPrimaryClip(clipData);
        showToast("已复制");
    }

    private void showPurchaseDialog(String prompt) {
        // Uses the custom negative button so that declining leads to the rating path in
        // onPurchaseDialogResult.
        new PromptDialog(activity, prompt, (dialog, ok) -> onPurchaseDialogResult(dialog, ok)).setNegativeButton("给个好评").show();
    }

    /**
     * 下载无水印视频
     */
    private void downloadVideo(WatermarkVideo video) {
        // Downloads the extracted video to the path stored in the result, checks that the file
        // holds a video stream, then hands it on. The listener's callbacks show the outcome and
        // restore the preview.
        LogUtils.logErrorWithTag("weiyk", "无水印视频提取->下载：" + video.getVideo_url());
        showProgressDialog(false, "视频下载中...");
        // Preview playback stops during the download; the invalid-file, error and cancel paths
        // below each restart it.
        stopPreviewPlayer();// 停止预览播放器
        // The stored path is split at its last slash into folder and file name, for example
        // "/a/b/v.mp4" gives "/a/b" and "v.mp4"; a path without a slash makes the first substring
        // throw.
        String path = video.getPath();
        downloadRequest = new DownloadRequest(video.getVideo_url(), RequestMethod.GET,
                path.substring(0, path.lastIndexOf("/")),
                path.substring(path.lastIndexOf("/") + 1),
                true, true);
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                LogUtils.logErrorWithTag("weiyk", "无水印视频提取->下载完成：" + filePath);
                dismissProgressDialog();
                // Probes the downloaded file before use, so a download that is not a playable
                // video goes to the failure branch instead of the preview.
                MediaInfo info = new MediaInfo(watermarkVideo.getPath());
                if (info.prepare() && info.isHaveVideo()) {
                    // With the checkbox ticked, the preview opens the copy made by transcodeVideo;
                    // otherwise it opens the downloaded file directly.
                    if (md5CheckBox.isChecked()) {
                        // md5转码处理保存
                        transcodeVideo(watermarkVideo.getPath());
                    } else {
                        VideoPreviewActivity.start(activity,
                                watermarkVideo.getPath(),
                                "", 9, true);
                    }
                    // 购买按钮显示处理
                    if (isUserVip()) {// 隐藏
                        purchaseText.setVisibility(View.GONE);
                    } else {// 显示并更新免费使用次数
                        purchaseText.setVisibility(View.VISIBLE);
                        // 更新无水印视频提取免费使用次数
                        LimitConfig.getInstance().updateCounts("videoExtract",
                                LimitConfig.Option.SUBTRACT,
                                LimitConfig.Option.NONE);
                    }
                } else {
                    restartPreviewPlayer();
                    showToast("非有效视频链接，下载失败");
                }
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // Dismisses the progress dialog and restores preview playback so the user can
                // retry the save.
                dismissProgressDialog();
                showToast("视频处理失败，请稍后重试~");
                exception.printStackTrace();
                restartPreviewPlayer();
            }

            @Override
            public void onCancel(int what) {
                dismissProgressDialog();
                restartPreviewPlayer();
                Toast.makeText(activity, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {

            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            }
        });
    }

    /**
     * 转码
     * @param saveVideoPath 保存视频路径
     */
    private void transcodeVideo(String saveVideoPath) {
        // The temp file name joins a fixed prefix and the saved file's base name with an
        // underscore and ends in .mp4.
        String tempVideoPath = FileManager.get().getTemp(
                String.format("%s_%s",
                        "无水印视频",
                        FileUtils.getFileNameWithoutExtension(saveVideoPath) + ".mp4"));
        showProgressDialog("正在转码中...");
        // The copy starts 2 s after the dialog appears and runs on a background thread. The dialog
        // is dismissed once the copy ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(() -> {
                    // The copy runs off the main thread; its result is posted back through handler
                    // so the dialog and the next screen are handled on the main thread.
                    boolean copied = MD5.copyFileWithMarker(saveVideoPath, tempVideoPath);
                    handler.post(() -> {
                        dismissProgressDialog();
                        if (copied) {
                            // On success the preview opens the temp copy, not the downloaded file.
                            VideoPreviewActivity.start(activity,
                                    tempVideoPath,
                                    "",
                                    9, true);
                        } else {
                            showToast("转码失败，请重试");
                        }
                    });
                }).start();
            }
        }, 2000L);
    }

    /**
     * 提取视频
     *
     * @param shareLink 分享链接
     */
    public void extractVideo(String shareLink) {
        // Sends the share link to the removal request and, on a usable result, stores it and shows
        // the preview. Every failure dismisses the dialog and shows the same retry toast.
        LogUtils.logErrorWithTag("weiyk", "无水印视频提取->提取：" + shareLink);
        showProgressDialog(false, "视频提取中...");
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().removeWatermark(getApplicationContext(), shareLink))
                .subscribe(new ApiObserver<WatermarkVideoResult>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showToast("视频处理失败，请稍后重试~");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        // The cast expects a WatermarkVideoResult; a null result, a failed result
                        // and missing data all end in the same toast.
                        WatermarkVideoResult result = (WatermarkVideoResult) value;
                        if (result != null && result.isSuccess()) {
                            WatermarkVideo video = result.getData();
                            if (video != null) {
                                // Stored before the result is shown so the save and copy actions
                                // can find it.
                                watermarkVideo = video;
                                dismissProgressDialog();
                                showExtractResult(video);
                            } else {
                                dismissProgressDialog();
                                showToast("视频处理失败，请稍后重试~");
                            }
                        } else {
                            dismissProgressDialog();
                            showToast("视频处理失败，请稍后重试~");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示视频提取结果
     */
    private void showExtractResult(WatermarkVideo video) {
        if (video != null) {
            fadeInView(videoLayout, 800);
            extractText.setText("预览保存");
            // Streams the remote URL for preview with looping on; the file itself is fetched only
            // by downloadVideo.
            videoPlayer.setVideoUrl(video.getVideo_url())
                    .setCyclePlay(true)
                    .start();
            videoPlayer.play();
        }
    }

    /**
     * 重置提取结果
     */
    private void resetExtractResult() {
        // Runs on every text change; after the player is released and watermarkVideo is cleared,
        // restartPreviewPlayer does nothing until a new result arrives.
        videoLayout.setVisibility(View.GONE);
        extractText.setText("立即提取");
        watermarkVideo = null;
        videoPlayer.release();
    }

    /**
     * 停止预览播放器
     */
    private void stopPreviewPlayer() {
        videoPlayer.stop();
    }

    /**
     * 重新播放预览
     */
    private void restartPreviewPlayer() {
        // Needs a current result with a non-empty URL; otherwise nothing is restarted, for example
        // on resume before any extraction.
        if (watermarkVideo != null && !TextUtils.isEmpty(watermarkVideo.getVideo_url())) {
            videoPlayer.restart();
        }
    }

    /**
     * 渐显
     */
    private void fadeInView(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        // Fades alpha from 0 to 1 over the given duration, 800 ms from showExtractResult;
        // fillAfter keeps the final state, and the listener clears the animation when it ends,
        // leaving the view fully visible.
        final AlphaAnimation alphaAnimation =
                new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the preview 500 ms after the screen returns to the foreground; the new Handler
        // is bound to the main looper because onResume runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreviewPlayer();
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // A SAVE_SUCCESS event delivered on the main thread closes this screen; other event codes
        // are ignored.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, cancels any download still running and stops the queue; the null
        // checks cover a screen where no download was started.
        videoPlayer.release();
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
        if (downloadQueue != null) {
            downloadQueue.stop();
        }
    }
}
