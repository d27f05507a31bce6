/*
 * Plays the chosen video in a loop under a movable grid. On save it maps the grid's rectangle to
 * video pixels, runs a delogo command into a temporary file while a progress dialog shows, and
 * opens the preview screen with the result. Back always asks before leaving. Events from the
 * preview finish the screen after a successful save, or after a cancelled one delete the temporary
 * file and restart playback.
 */
package com.dalmeren.watermark;

import android.app.Activity;
import android.app.Dialog;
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
import com.dalmeren.watermark.subviews.WatermarkGridView;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 去水印: the user frames the watermark with the grid over the playing video, and the area is
 * covered by ffmpeg's delogo filter (filled from the pixels around it) in a new file, which the
 * preview screen then saves.
 */
public class RemoveWatermarkActivity extends BaseActivity {
    VideoPlayer player;
    WatermarkGridView gridView;

    private String sourcePath;
    private String outputPath;
    /**
     * Delays the playback restart after a cancelled save.
     */
    private Handler handler = new Handler();
    private VideoEditor videoEditor = new VideoEditor();

    @Keep
    public static void start(Activity activity, String path) {
        // The path travels as the path extra and is read back in initViews.
        activity.startActivity(new Intent(activity, RemoveWatermarkActivity.class).putExtra("path", path));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_watermark);
        sendUmengEvent(activity, "func_remove_watermark");
    }

    @Override
    protected void initViews() {
        setTitleBar("去水印", v -> onBackPressed()).setRightText("保存", v -> removeWatermark());
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        gridView = (WatermarkGridView) findViewById(R.id.watermarkGridView);
        sourcePath = getIntent().getStringExtra("path");
        // The grid may only move inside the player.
        player.post(() -> gridView.setBounds(player.getWidth(), player.getHeight()));
        player.setVideoUrl(sourcePath)
                .setCyclePlay(true)
                .start();
    }

    @Override
    public void onBackPressed() {
        // Every back action, including the title bar's, goes through this confirmation, and only a
        // confirm finishes the screen.
        new PromptDialog(this, "确定放弃去水印吗？", this::onDiscardResult).show();
    }

    private void onDiscardResult(Dialog dialog, boolean isConfirm) {
        dialog.dismiss();
        if (isConfirm) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        } else if (event.getCode() == MessageEvent.SAVE_CANCEL) {
            FileUtils.deletePath(outputPath);
            // Deletes the temporary output and restarts the looping video half a second later.
            handler.postDelayed(() -> player.restart(), 500);
        }
    }

    /**
     * The grid's rectangle in the player, mapped to video pixels: x, y, width, height.
     */
    int[] getWatermarkArea(int videoWidth, int videoHeight) {
        // Video pixels per view pixel: a 1280 x 720 video in a 640 x 360 player scales by 2, so a
        // grid 100 px right of the player's left edge gives x = 200.
        float scaleX = videoWidth * 1f / player.getWidth();
        float scaleY = videoHeight * 1f / player.getHeight();
        // x and y are kept at least 1, and w and h are capped so the box ends at least one pixel
        // before the frame's far edge; a final floor of 1 keeps both sizes positive.
        int x = Math.max(1, Math.round((gridView.getLeft() - player.getLeft()) * scaleX));
        int y = Math.max(1, Math.round((gridView.getTop() - player.getTop()) * scaleY));
        int w = Math.min(videoWidth - x - 1, Math.round(gridView.getWidth() * scaleX));
        int h = Math.min(videoHeight - y - 1, Math.round(gridView.getHeight() * scaleY));
        return new int[]{x, y, Math.max(1, w), Math.max(1, h)};
    }

    private void removeWatermark() {
        // Stops playback while the command runs; after a cancelled save the event handler restarts
        // it.
        player.pause();
        outputPath = FileManager.get().getTemp(String.format("%s_%s", "去水印",
                FileUtils.getFileNameWithoutExtension(sourcePath) + ".mp4"));
        MediaInfo info = new MediaInfo(sourcePath);
        // Without the video's size the area cannot be mapped, so the method stops here, before any
        // dialog is shown.
        if (!info.prepare() || !info.isHaveVideo()) {
            showToast("视频读取失败，请重试~");
            return;
        }
        int[] area = getWatermarkArea(info.getWidth(), info.getHeight());
        // The area goes into the delogo filter, the audio stream is copied without re-encoding,
        // and -y overwrites any earlier output at the same path.
        String[] cmd = new String[]{"-i", sourcePath, "-vf",
                String.format("delogo=x=%d:y=%d:w=%d:h=%d", area[0], area[1], area[2], area[3]),
                "-c:a", "copy", "-y", outputPath};
        showProgressDialog("正在去水印...");
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty string reports failure.
                subscriber.onNext(videoEditor.executeVideoEditor(cmd) == 0 ? outputPath : "");
            }
        });
        ObservableDecorator.decorate(observable).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast("去水印失败，请重试~");
            }

            @Override
            public void onNext(Object o) {
                // The dialog is closed on both outcomes; a non-empty path is the finished output
                // and goes to the preview screen.
                dismissProgressDialog();
                String path = (String) o;
                if (!TextUtils.isEmpty(path)) {
                    VideoPreviewActivity.start(RemoveWatermarkActivity.this, path, "", 4, true);
                } else {
                    showToast("去水印失败，请重试~");
                }
            }
        });
    }
}
