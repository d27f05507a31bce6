/*
 * Plays a video file given in the "path" extra and shows its media properties in a bottom dialog.
 * initViews reads the file with MediaInfo, sizes the player to the video's aspect ratio and builds
 * a text block of properties, or a failure message if reading fails. It then starts playback once
 * and opens the dialog immediately. The title-bar button reopens the same text. The lifecycle
 * callbacks forward pause, resume, stop and release to the player and close any open dialog on
 * destroy.
 */
package com.dalmeren.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.component.BottomDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileSizeUtils;
import com.lansosdk.videoeditor.MediaInfo;

public class VideoInfoActivity extends BaseActivity
{
    private VideoPlayer player;
    /**
     * Set in initViews to either the property list or the failure message; the title-bar button
     * shows whichever was stored.
     */
    private String mediaInfoText;
    /**
     * The most recently shown dialog; showInfoDialog checks it so that only one is open at a time.
     */
    private BottomDialog infoDialog;

    private void onBackClick(View view)
    {
        onBackPressed();
    }

    /**
     * A fresh view is inflated on every call. If a dialog is already showing, the method returns
     * before creating another, so tapping the title-bar button while the dialog is open changes
     * nothing.
     */
    private void showInfoDialog(String info)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_media_info, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(info);
        TextView labelText = view.findViewById(R.id.labelText);
        labelText.setText("视频详情");
        view.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                infoDialog.dismiss();
            }
        });
        if (infoDialog != null && infoDialog.isShowing())
        {
            return;
        }
        infoDialog = new BottomDialog(activity, R.style.ActionSheetDialogStyle);
        infoDialog.setContentView(view);
        infoDialog.show();
    }

    /**
     * Launcher for this screen; initViews reads the path back from the "path" extra.
     */
    @Keep
    public static void start(Activity activity, String path)
    {
        Intent intent = new Intent(activity, VideoInfoActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews()
    {
        setTitleBar("视频详情", this::onBackClick)
                .setRightImage(R.drawable.titlebar_info_ico, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showInfoDialog(mediaInfoText);
                    }
                });
        String path = getIntent().getStringExtra("path");
        player = findViewById(R.id.videoPlayer);
        MediaInfo info = new MediaInfo(path);
        // When prepare() fails, the fallback text is shown instead, but playback of the path is
        // still attempted below.
        if (info.prepare())
        {
            int width = info.getWidth();
            int height = info.getHeight();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) player.getLayoutParams();
            // The ratio is written as width:height; for example, a 1920×1080 video gives
            // "1920:1080", and ConstraintLayout derives the player's free dimension from it. The
            // cast requires the player's parent to be a ConstraintLayout.
            layoutParams.dimensionRatio = width + ":" + height;
            player.setLayoutParams(layoutParams);
            String nameStr = "名称：" + info.fileName + "\n";
            String sizeStr = "大小：" + FileSizeUtils.formatFileSize(info.fileLength) + "\n";
            String lengthStr = "长度：" + height + "\n";
            String widthStr = "宽度：" + width + "\n";
            String durationStr = "时长：" + info.vDuration + "\n";
            String vBitrateStr = "视频码率：" + info.vBitRate + "\n";
            String vCodeStr = "视频编码：" + info.vCodecName + "\n";
            String aBitrateStr = "音频码率：" + info.aBitRate + "\n";
            String aCodeStr = "音频编码：" + info.aCodecName + "\n";
            String pixFmtStr = "像素格式：" + info.vPixelFmt + "\n";
            String locationStr = "位置：" + info.filePath + "\n";
            // Each property is one line ending in a newline, joined in a fixed order for the
            // dialog's text view.
            mediaInfoText = nameStr + sizeStr + lengthStr + widthStr + durationStr + vBitrateStr + vCodeStr + aBitrateStr + aCodeStr + pixFmtStr + locationStr;
        }
        else
        {
            mediaInfoText = "文件信息读取失败，请重试";
        }
        // Cycle play is off, so the video plays once.
        player.setVideoUrl(path).setCyclePlay(false).start();
        // The dialog opens right away on entry, on top of the starting player.
        showInfoDialog(mediaInfoText);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The player is released, and any open dialog is dismissed so that its window does not
        // outlive the destroyed activity.
        player.release();
        if (infoDialog != null && infoDialog.isShowing())
        {
            infoDialog.dismiss();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Playback pauses while the activity is not in the foreground, and onResume resumes it.
        player.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stopping here follows the activity's visibility; final cleanup happens in onDestroy.
        player.stop();
    }
}
