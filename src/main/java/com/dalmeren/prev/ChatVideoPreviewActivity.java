/*
 * A screen that plays a chat video file whose path arrives in the "path" intent extra. Before
 * playback it reads the video's width and height, then sets the player's constraint dimension
 * ratio to match, so the view follows the video's own shape. Playback loops, and the lifecycle
 * callbacks pass pause, resume, stop and release on to the player.
 */
package com.dalmeren.prev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

/**
 * 聊天视频的预览界面
 * <p>
 * 视频的比例和内容相关, 所以预览时不固定比例, 按视频的比例来.
 */
public class ChatVideoPreviewActivity extends BaseActivity {

    VideoPlayer player;
    private String videoPath;

    @Keep
    public static void start(Context context, String videoPath) {
        Intent i = new Intent(context, ChatVideoPreviewActivity.class);
        i.putExtra("path", videoPath);
        context.startActivity(i);
    }

    @Override
    protected void initViews() {
        setTitleBar("聊天视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        videoPath = getIntent().getStringExtra("path");
        // 视频的分辨率是不一样的, 所以按视频的宽高比修改 view 的比例

        MediaInfo mediaInfo = new MediaInfo(videoPath);
        // If the file cannot be probed, the layout's own ratio is left in place; e.g. 720×1280
        // gives "720:1280".
        if (mediaInfo.prepare()) {
            int width = mediaInfo.getWidth();
            int height = mediaInfo.getHeight();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) player.getLayoutParams();
            lp.dimensionRatio = width + ":" + height;
            player.setLayoutParams(lp);
        }
        player.setVideoUrl(videoPath).setCyclePlay(true).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_video_preview);
    }

    /**
     * Releases the player after the base class teardown; onStop has already stopped it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }
}
