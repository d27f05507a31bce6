/*
 * Horizontal scrubber for picking a start point in a video. setVideoPath resets the scroll state
 * and starts asynchronous frame extraction; frames are appended on the UI thread to the thumbs
 * list the adapter reads. The RecyclerView shows those thumbnails between two spacer items, each
 * half the screen wide. Scrolling is tracked by summing scroll deltas, and that distance, taken as
 * a fraction of the loaded thumbnail strip, drives both the progress label and getBegin.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.lansosdk.videoeditor.MediaInfo;

import iknow.android.utils.callback.SingleCallback;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoProgressView extends FrameLayout {

    private RecyclerView recyclerView;
    private ProgressAdapter progressAdapter;
    private List<Bitmap> thumbs = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    private TextView progressText;
    private TextView durationText;
    private TextView songText;

    private int screenWidth;
    private int thumbWidth;
    /**
     * Sum of dx since the last reset; it stays accurate only because setVideoPath zeroes it
     * together with scrollToPosition(0).
     */
    private int scrollOffset;
    /**
     * Holds getDurationUs() divided by 1000; the code divides it by 1000 again before formatting
     * it as seconds. Zero until a path prepares.
     */
    private long durationUs = 0;

    public VideoProgressView(@NonNull Context context) {
        this(context, null);
    }

    public VideoProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_video_progress, this);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        thumbWidth = DisplayUtils.dp2px(context, 40);
        progressText = (TextView) findViewById(R.id.tv_progress);
        durationText = (TextView) findViewById(R.id.tv_duration);
        songText = (TextView) findViewById(R.id.tv_song);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_progress);
        progressAdapter = new ProgressAdapter();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(progressAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // percent is scrollOffset / (thumbWidth × thumbs loaded so far); e.g. 120 px
                // thumbs, 50 loaded and an offset of 3,000 give 0.5, and durationUs 60,000 then
                // shows 30 seconds, "00:00:30".
                scrollOffset += dx;
                float percent = scrollOffset * 1.f / thumbWidth / thumbs.size();
                progressText.setText(formatTime((long)(percent * durationUs/1000)));
            }
        });
    }

    public long getBegin(){
        int begin = scrollOffset;
        // Same fraction scaled by durationUs and returned in that unit, e.g. 0.5 × 60,000 gives
        // 30,000.
        float percent = begin * 1.f / thumbWidth / thumbs.size();
        return (long)(percent * durationUs);
    }

    public void setSong(String song){
        songText.setText(song);
    }

    public void setVideoPath(String path){
        MediaInfo mediaInfo = new MediaInfo(path);
        if (!mediaInfo.prepare()) {
            return;
        }
        // Clears the old thumbnails and scroll state only after prepare() succeeds; on failure,
        // the previous clip's state is kept.
        thumbs.clear();
        progressAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        scrollOffset = 0;
        durationUs = mediaInfo.getDurationUs() / 1000;
        durationText.setText(formatTime(durationUs/1000));
        // The cast applies before the division: durationUs 65,000 requests 65 thumbnails spanning
        // 0 to durationUs.
        loadThumbnails(getContext(), path, (int)durationUs/1000, 0, durationUs);
    }

    private class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemViewType(int position) {
            // The first and last positions are spacers; a thumbnail at position p shows thumbs[p -
            // 1].
            if (position == 0 || position == getItemCount() - 1){
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            return thumbs.size() + 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
            if (itemType == 1){
                return new HeaderHolder(new View(viewGroup.getContext()));
            }
            return new ImageHolder(new ImageView(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ImageHolder){
                ImageView imageView = (ImageView) viewHolder.itemView;
                Glide.with(imageView)
                        .load(thumbs.get(position - 1))
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder{

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            // A spacer half the screen width wide, so at zero scroll the first thumbnail starts
            // that far in.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder{

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 视频加载
     */
    private void loadThumbnails(final Context context, String path, int totalThumbsCount,
                                      long startPosition, long endPosition) {
        // Without a readable path, a toast is shown and thumbs stays cleared.
        if (TextUtils.isEmpty(path) || !new File(path).exists()){
            Toast.makeText(context, "视频加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoTrimmerUtil.extractFrames(path, totalThumbsCount, startPosition,
                endPosition, new SingleCallback<Bitmap, Integer>() {
                    @Override
                    public void onSingleCallback(final Bitmap bitmap, Integer interval) {
                        // Null frames are skipped; each frame is added on the UI thread, where the
                        // adapter reads the list.
                        if (bitmap != null) {
                            UiThreadExecutor.runTask("", new Runnable() {
                                @Override
                                public void run() {
                                    thumbs.add(bitmap);
                                    progressAdapter.notifyDataSetChanged();
                                }
                            },0);
                        }
                    }
                });
    }

    private String formatTime(long totalSeconds){
        // Converts seconds to HH:MM:SS. Zero or less gives "00:00:00", more than 99 hours gives
        // "99:59:59"; e.g. 3,725 is 62 minutes, so it takes the hours path and gives "01:02:05".
        if (totalSeconds <= 0) return "00:00:00";
        int seconds = (int)totalSeconds;
        String time = "";
        int total = seconds / 60;
        if (total < 60){
            int remain = seconds % 60;
            time = "00:"+ padTwoDigits(total) + ":" + padTwoDigits(remain);
        }else {
            int hours = total / 60;
            if (hours > 99) return "99:59:59";
            total = total % 60;
            int minute = total;
            int second = (int)(totalSeconds - hours*3600 - total*60);
            time = padTwoDigits(hours) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        return time;
    }

    private String padTwoDigits(int num){
        // Values 0 to 9 get a leading zero; others are printed as they are.
        return (num >= 0 && num < 10) ? "0" + Integer.toString(num) : num + "";
    }
}
