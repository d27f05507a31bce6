/*
 * Shows the VideoProductData passed in the intent: the title bar and the player get its name, and
 * the player gets its cover and video address, loops, and sizes itself to the video. The player
 * follows the activity lifecycle, pausing, resuming and releasing with it.
 */
package com.dalmeren.donghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.ui.R;

/**
 * 视频作品详情: plays the product passed under "product".
 */
public class VideoProductDetailActivity extends BaseActivity {

    private VideoPlayer videoPlayer;

    /**
     * The product travels as a Serializable extra under the key that initViews reads back.
     */
    public static void start(Activity activity, VideoProductData data) {
        Intent intent = new Intent(activity, VideoProductDetailActivity.class);
        intent.putExtra("product", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_product_detail);
    }

    @Override
    protected void initViews() {
        // Expects the extra set by start(); without it, product is null.
        VideoProductData product = (VideoProductData) getIntent().getSerializableExtra("product");
        setTitleBar(product.getName(), true);

        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setCover(product.getPreviewPic())
                .setVideoUrl(product.getVideoUrl())
                .setTitle(product.getName())
                .setCyclePlay(true)
                .setAutoSize(true)
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed, so its resources go with the
        // screen.
        videoPlayer.release();
    }
}
