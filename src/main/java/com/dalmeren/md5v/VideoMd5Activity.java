/*
 * Lets the user save a video again through MD5.copyFileWithMarker and then preview the result.
 * initViews copies the passed video to a temp copy and plays it in a loop. The Save button runs
 * convertVideo, which writes a second temp file and, after a delay, opens VideoPreviewActivity
 * with it. Outcomes from the preview arrive as MessageEvent codes: success deletes the copy and
 * closes, and cancel deletes the output and restarts playback.
 */
package com.dalmeren.md5v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.MD5;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class VideoMd5Activity extends BaseActivity {
    VideoPlayer player;

    /**
     * Deleted when the user confirms leaving or when a save-success event arrives.
     */
    private String sourcePath;//拷贝的文件
    /**
     * Set by convertVideo on each Save press and deleted when a save-cancel event arrives.
     */
    private String outputPath;
    /**
     * Carries the delayed preview launch and player restart; its queue is cleared in onDestroy so
     * neither runs after the player is released.
     */
    private Handler handler = new Handler();

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSaveClick(View v) {
        convertVideo();
    }

    @Keep
    public static void start(Context context, String path) {
        context.startActivity(new Intent(context, VideoMd5Activity.class)
                .putExtra("path", path));
    }

    @Override
    protected void initViews() {
        setTitleBar("视频转码", view -> onBackClick(view)).setRightText("保存", view -> onSaveClick(view));
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        String path = getIntent().getStringExtra("path");
        String name = FileUtils.getFileNameWithoutExtension(path);
        // For a source named clip.mov the copy is the temp file copy_clip.mp4, and both playback
        // and conversion use only this copy.
        sourcePath = FileManager.get().getTemp(String.format("%s_%s", "copy", name + ".mp4"));//拷贝的文件
        // If the copy cannot be made, the screen closes at once, since playback and conversion
        // need sourcePath.
        if (!FileUtils.copyFile(path, sourcePath)) {
            showToast("文件读取失败，请重试");
            finish();
            return;
        }
        player.setVideoUrl(sourcePath)
                .setCyclePlay(true)
                .start();
    }

    private void onDiscardResult(Dialog dialog, boolean isConfirm) {
        dialog.dismiss();
        if (isConfirm) {
            FileUtils.deletePath(sourcePath);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it asks first, and only a confirm deletes the copy and
        // finishes.
        new PromptDialog(this, "确定放弃视频转码吗？", this::onDiscardResult).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_md5);
        sendUmengEvent(activity, "func_video_md5");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // SAVE_SUCCESS means the preview kept the result, so the working copy is deleted and the
        // screen closes.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            FileUtils.deletePath(sourcePath);
            finish();
        } else if (event.getCode() == MessageEvent.SAVE_CANCEL) {
            FileUtils.deletePath(outputPath);
            // After a cancel, playback restarts half a second later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.restart();
                }
            }, 500);
        }
    }


    /**
     * 视频保存
     */
    private void convertVideo() {
        String fileNameNoEx = FileUtils.getFileNameWithoutExtension(sourcePath);
        // The output name puts a fixed prefix before the copy's name, so copy_clip.mp4 leads to
        // <prefix>_copy_clip.mp4 in the temp folder.
        outputPath = FileManager.get().getTemp(String.format("%s_%s", "视频转码", fileNameNoEx + ".mp4"));//输出文件
        showProgressDialog("正在转码中...");
        Observable.OnSubscribe onSubscribe = new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty string marks failure, so onNext gets a value whether or not the copy
                // worked, and the UI side checks it for emptiness.
                String path = "";
                if (MD5.copyFileWithMarker(sourcePath, outputPath)) {
                    path = outputPath;
                }
                subscriber.onNext(path);
            }
        };
        Observable observable = Observable.create(onSubscribe);
        ObservableDecorator.decorate(observable).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reached when the conversion observable reports an error; a false copy result
                // arrives through onNext as an empty path instead.
                dismissProgressDialog();
                showToast("转码失败，请重试~");
            }

            @Override
            public void onNext(Object o) {
                // The progress dialog stays up 2000 ms longer before the preview opens or the
                // failure message shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = (String) o;
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(path)) {
                            //跳转到视频预览界面
                            VideoPreviewActivity.start(VideoMd5Activity.this, path, "", 7, true);
                        } else {
                            showToast("转码失败，请重试");
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }
}
