/*
 * Plays one hand-drawing video in a looping player, taking its cover, URL and title from a
 * Background passed in the start intent under "item". The player follows the activity lifecycle:
 * paused on pause, resumed on resume, stopped on stop and released on destroy.
 */
package com.dalmeren.handdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;

@Keep
public class HandrawCourseInfoActivity extends BaseActivity {

    private Background mData;
    private VideoPlayer mPlayer;

    /**
     * The item is stored through the Serializable extra overload, and initViews reads it back with
     * getSerializableExtra under the same "item" key.
     */
    public static void start(Context context, Background data) {
        Intent intent = new Intent(context, HandrawCourseInfoActivity.class);
        intent.putExtra("item", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handraw_course_info);
    }

    @Override
    protected void initViews() {
        mData=(Background) getIntent().getSerializableExtra("item");
        // The title bar shows the item's category, while its title goes to the player.
        setTitleBar(mData.getCategory(), true);
        mPlayer=findViewById(R.id.player);
        mPlayer.setCover(mData.getCover()).setVideoUrl(mData.getUrl())
                .setTitle(mData.getTitle()).setCyclePlay(true).setAutoSize(true).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayer.stop();
    }
}
