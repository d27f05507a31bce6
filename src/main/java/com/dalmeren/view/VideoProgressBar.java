/*
 * Timeline strip for an editor. It measures a video or audio file and sizes a horizontal thumbnail
 * list to the media length at a fixed pixels-per-second scale. It fills that list with extracted
 * frames or numbered placeholders, and shows subtitle captions in a caption list beneath it.
 * Touches inside the caption list are claimed by this view: pressing a slider handle or a caption
 * pauses playback and snapshots every caption, then move events apply the finger's offset from the
 * press point. A long press on a caption switches to dragging all captions together. Each slider
 * move or whole-list drag is reported through CaptionAdjustListener.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.component.adapters.ThumbAdapter;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.CaptionInfo;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.videoeditor.MediaInfo;

import iknow.android.utils.callback.SingleCallback;
import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoProgressBar extends ProgressBar {

    private RecyclerView thumbList;
    private ThumbAdapter thumbAdapter;

    private CaptionListView captionListView;
    /**
     * Holds Bitmap frames for a video source or Integer placeholders for an audio-only source,
     * hence the Object type; the same list object is passed to the ThumbAdapter constructor, and
     * each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<Object> thumbs = new ArrayList<>();
    /**
     * Captions built from non-foreign subtitles; this list is handed to the caption list view and
     * to the adjust listener.
     */
    private ArrayList<CaptionInfo> captions = new ArrayList<>();
    private String videoPath;
    private String audioPath;
    private MediaInfo mediaInfo;
    /**
     * Result of hitTest for the last press inside the caption list: -2 left slider, -3 right
     * slider, 0 or more a caption index, anything else no target; it keeps its value until the
     * next such press.
     */
    private int pressedSliderIndex = -1;
    private float touchDownX;
    /**
     * Slider bounds captured at press time, so each move places the slider at its starting edge
     * plus the total finger offset rather than stepping from its current place.
     */
    private RectF leftSliderRect;
    private RectF rightSliderRect;
    private CaptionAdjustListener captionAdjustListener;
    private Vibrator vibrator;
    /**
     * Created on the constructing thread's looper; it is used only to delay dragRunnable by the
     * long-press timeout.
     */
    private Handler handler = new Handler();
    /**
     * Fires once the finger has stayed on a caption for the long-press timeout without moving more
     * than 20 px; it turns on whole-list drag mode, redraws the caption list and vibrates for 100
     * ms when the device has a vibrator.
     */
    private Runnable dragRunnable = new Runnable() {
        @Override
        public void run() {
            captionListView.setTotalDragEnable(true);
            captionListView.postInvalidate();
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
        }
    };
    /**
     * Copies of every caption taken at each press; whole-list drags add the offset to these
     * copies, so successive move events do not compound.
     */
    private ArrayList<CaptionInfo> captionsSnapshot = new ArrayList<>();

    public VideoProgressBar(Context context) {
        super(context);
        bindListeners();
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    public VideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindListeners();
    }

    @Override
    protected float getWidthPerSecond() {
        // Half of 40 dp, i.e. 20 dp of timeline per second; setSubtitles also copies this value
        // into CaptionInfo.fps.
        return ScreenUtils.dp2px(getContext(),40) / 2f;
    }

    @Override
    protected void bindListeners() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress_bar, null, false);
        addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Both thumbnail margins are half the screen width, and the caption list is padded left by
        // the same amount, so time zero of the captions lines up with the first thumbnail.
        int leftSlideWidth = ScreenUtils.getScreenWidth(getContext()) / 2;
        int rightSlideWidth = ScreenUtils.getScreenWidth(getContext()) / 2;
        thumbList = contentView.findViewById(R.id.thumb_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thumbList.setLayoutManager(linearLayoutManager);
        thumbAdapter = new ThumbAdapter(getContext(), thumbs);
        thumbList.setAdapter(thumbAdapter);
        LinearLayout.LayoutParams thumbListLayoutParams = (LinearLayout.LayoutParams) thumbList.getLayoutParams();
        thumbListLayoutParams.leftMargin = leftSlideWidth;
        thumbListLayoutParams.rightMargin = rightSlideWidth;
        thumbList.setLayoutParams(thumbListLayoutParams);

        captionListView = contentView.findViewById(R.id.caption_list_view);
        LinearLayout.LayoutParams captionListParams = (LinearLayout.LayoutParams) captionListView.getLayoutParams();
        captionListParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        captionListParams.leftMargin = 0;
        captionListView.setLayoutParams(captionListParams);
        captionListView.setPaddingLeft(leftSlideWidth);

        // The inherited view fields are assigned before super.bindListeners() runs, so they are
        // already set when the base implementation executes.
        currentTimeView = contentView.findViewById(R.id.playTimeText);
        totalTimeView = contentView.findViewById(R.id.totalTimeText);
        editIcon = (ImageView) findViewById(R.id.playImage);
        scrollView = contentView.findViewById(R.id.scroll_view);
        // Used only by dragRunnable for the long-press feedback.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        super.bindListeners();
    }

    public void bindSubtitles(List<Subtitle> subtitles, CaptionAdjustListener listener) {
        // Captions are rebuilt before the listener is stored, so this call itself never reports an
        // adjustment.
        setSubtitles(subtitles);
        this.captionAdjustListener = listener;
    }

    public void setExpanded(boolean isExpanded) {
        // Expanded shows the caption list and grows the main view to 95 dp; collapsed hides it and
        // shrinks the main view to 50 dp.
        if (isExpanded) {
            captionListView.setVisibility(View.VISIBLE);
            View mainView = findViewById(R.id.main_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainView.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(getContext(), 95);
            mainView.setLayoutParams(layoutParams);
        } else {
            captionListView.setVisibility(View.GONE);
            View mainView = findViewById(R.id.main_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainView.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(getContext(), 50);
            mainView.setLayoutParams(layoutParams);
        }

    }

    public void setVideoSource(String videoPath, String musicPath) {
        this.videoPath = videoPath;
        this.audioPath = musicPath;
        // The video path wins; the audio path is measured only when the video path is empty. If
        // prepare() fails, the method returns without start(); if both paths are empty, neither
        // branch runs and start() is still called.
        if (!TextUtils.isEmpty(videoPath)) {
            this.mediaInfo = new MediaInfo(videoPath);
            if (!mediaInfo.prepare()) {
                return;
            }
            //设置视频时长显示
            float videoDuration = mediaInfo.vDuration;
            float audioDuration = mediaInfo.aDuration;
            // Takes the longer stream duration in seconds and converts it to microseconds; e.g.
            // video 10.5 s and audio 12 s give 12,000,000.
            duration = (long) ((videoDuration > audioDuration ? videoDuration : audioDuration) * 1000 * 1000);
            totalTimeView.setText(formatMicros(duration));

            //设置帧图列表
            int thumbCount = (int) ((videoDuration > audioDuration ? videoDuration : audioDuration) / 2) + 1;

            // The thumbnail count above is one per two seconds plus one, e.g. 12 s gives 7; the
            // list width comes from the base class's toPixels on the microsecond duration.
            int totalWidth = toPixels(duration);
            LinearLayout.LayoutParams thumbListLayoutParams = (LinearLayout.LayoutParams) thumbList.getLayoutParams();
            thumbListLayoutParams.width = totalWidth;
            thumbListLayoutParams.leftMargin =   ScreenUtils.getScreenWidth(getContext()) / 2;
            thumbListLayoutParams.rightMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
            thumbList.setLayoutParams(thumbListLayoutParams);
            // Frame extraction is given milliseconds: duration / 1000 turns 12,000,000 into
            // 12,000.
            loadThumbnails(getContext(), this.videoPath, thumbCount, 0, duration / 1000);
            thumbAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(this.audioPath)) {
            this.mediaInfo = new MediaInfo(this.audioPath);
            if (!mediaInfo.prepare()) {
                return;
            }
            float audioDuration = mediaInfo.aDuration;
            duration = (long) (audioDuration * 1000 * 1000);
            totalTimeView.setText(formatMicros(duration));
            // Same one-per-two-seconds rule for audio, e.g. 9 s gives 5 items.
            int thumbCount = (int) (audioDuration / 2) + 1;

            int totalWidth = toPixels(duration);
            LinearLayout.LayoutParams thumbListLayoutParams = (LinearLayout.LayoutParams) thumbList.getLayoutParams();
            thumbListLayoutParams.width = totalWidth;
            thumbListLayoutParams.leftMargin =   ScreenUtils.getScreenWidth(getContext()) / 2;
            thumbListLayoutParams.rightMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
            thumbList.setLayoutParams(thumbListLayoutParams);
            // With no video to sample, the list is filled with the integers 0 to thumbCount - 1 as
            // placeholders.
            thumbs.clear();
            for (int i = 0; i < thumbCount; i++) {
                thumbs.add(i);
            }
            thumbAdapter.notifyDataSetChanged();

            int leftSlideWidth = ScreenUtils.getScreenWidth(getContext()) / 2;
            int rightSlideWidth = ScreenUtils.getScreenWidth(getContext()) / 2;
            View listContainer = findViewById(R.id.list_container);
            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) listContainer.getLayoutParams();
            // Only this branch widens list_container and the caption list to the timeline width
            // plus both half-screen margins, e.g. 1,000 px of timeline on a 1,080 px screen gives
            // 2,080 px.
            containerLayoutParams.width = totalWidth + leftSlideWidth + rightSlideWidth;
            listContainer.setLayoutParams(containerLayoutParams);

            LinearLayout.LayoutParams captionListParams = (LinearLayout.LayoutParams) captionListView.getLayoutParams();
            captionListParams.width = containerLayoutParams.width;
            captionListView.setPaddingLeft(leftSlideWidth);
            captionListView.setLayoutParams(captionListParams);
        }
        start();
    }

    /**
     * 视频加载
     */
    private void loadThumbnails(final Context context, String path, int totalThumbsCount,
                                      long startPosition, long endPosition) {
        // A missing or nonexistent path shows a toast and leaves thumbs untouched.
        if (TextUtils.isEmpty(path) || !new File(path).exists()){
            Toast.makeText(context, "视频加载失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before extraction starts; frames are then appended one by one as they arrive.
        thumbs.clear();
        VideoTrimmerUtil.extractFrames(path, totalThumbsCount, startPosition,
                endPosition, new SingleCallback<Bitmap, Integer>() {
                    @Override
                    public void onSingleCallback(final Bitmap bitmap, Integer interval) {
                        // Null frames are skipped, so thumbs can end up shorter than
                        // totalThumbsCount; each frame is added on the UI thread, where the
                        // adapter reads the list.
                        if (bitmap != null) {
                            UiThreadExecutor.runTask("", new Runnable() {
                                @Override
                                public void run() {
                                    thumbs.add(bitmap);
                                    thumbAdapter.notifyDataSetChanged();
                                }
                            },0);
                        }
                    }
                });
    }

    /**
     * Cancels background and UI-thread work registered under the id that loadThumbnails also uses
     * for its UI-thread posts.
     */
    public void cancelTasks() {
        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Compares raw screen coordinates with the caption list's on-screen bounds; a touch
        // strictly inside is claimed, so the gesture goes to this view's onTouchEvent instead of
        // the children.
        int[] captionListViewLocation = new int[2];
        captionListView.getLocationOnScreen(captionListViewLocation);
        float x = ev.getRawX();
        float y = ev.getRawY();
        if (x > captionListViewLocation[0] && x < captionListViewLocation[0] + captionListView.getWidth()
                && y > captionListViewLocation[1] && y < captionListViewLocation[1] + captionListView.getHeight()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and absoluteX both hold the raw screen X; all offsets are measured in screen pixels
        // from touchDownX.
        float x = event.getRawX();
        float y = event.getRawY();
        float absoluteX = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int[] captionListViewLocation = new int[2];
                captionListView.getLocationOnScreen(captionListViewLocation);

                if (x > captionListViewLocation[0] && x < captionListViewLocation[0] + captionListView.getWidth()
                        && y > captionListViewLocation[1] && y < captionListViewLocation[1] + captionListView.getHeight()) {
                    touchDownX = absoluteX;

                    // hitTest receives coordinates relative to the caption list's top-left corner.
                    pressedSliderIndex = captionListView.hitTest(x - captionListViewLocation[0], y - captionListViewLocation[1]);
                    boolean paused = false;
                    // A slider or caption press pauses playback and notifies dragListener; a
                    // caption press also schedules dragRunnable after the long-press timeout.
                    if (pressedSliderIndex == -2) {
                        leftSliderRect = captionListView.getLeftSliderPos();
                        paused = true;
                    } else if (pressedSliderIndex == -3) {
                        rightSliderRect = captionListView.getRightSliderPos();
                        paused = true;
                    } else if (pressedSliderIndex > -1){
                        handler.postDelayed(dragRunnable, ViewConfiguration.getLongPressTimeout());
                        paused = true;
                    }
                    if (paused) {
                        pause();
                        dragListener.onPause();
                    }

                    // The snapshot is refreshed on every press inside the list, even when hitTest
                    // finds no target.
                    captionsSnapshot.clear();
                    for (int i = 0; i< captions.size(); i++) {
                        captionsSnapshot.add(captions.get(i).copy());
                    }
                    // Consuming the press makes the rest of the gesture arrive here; presses
                    // outside the caption list fall through to super.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:{
                // E.g. pressed at x = 400 and now at x = 435 gives offsetx 35.
                float offsetx = absoluteX - touchDownX;
                // 拖动距离过大时取消长按
                if (Math.abs(offsetx) > 20) {
                    handler.removeCallbacks(dragRunnable);
                }
                if (pressedSliderIndex == -2) {
                    // The left slider goes to its press-time left edge plus the offset, e.g. 120 +
                    // 35 gives 155; the right slider below uses its press-time right edge the same
                    // way.
                    captionListView.moveLeftSlider((int)(leftSliderRect.left + offsetx));
                    if (captionAdjustListener != null) {
                        captionAdjustListener.onCaptionsAdjusted(captions);
                    }
                } else if (pressedSliderIndex == -3) {
                    captionListView.moveRightSlider((int)(rightSliderRect.right + offsetx));
                    if (captionAdjustListener != null) {
                        captionAdjustListener.onCaptionsAdjusted(captions);
                    }
                } else {
                    // Whole-list drag: each caption's start and end become its snapshot value plus
                    // the truncated offset, so spacing is kept; e.g. snapshot 200 to 260 with
                    // offsetx 35.7 becomes 235 to 295.
                    if (captionListView.isTotalDragEnable()) {
                        for (int i = 0; i < captions.size(); i++) {
                            CaptionInfo captionInfo = captions.get(i);
                            int offset = (int) offsetx;
                            captionInfo.setStartFrame(captionsSnapshot.get(i).getStartFrame() + offset);
                            captions.get(i).setEndFrame(captionsSnapshot.get(i).getEndFrame() + offset);
                        }
                        captionListView.postInvalidate();
                        if (captionAdjustListener != null) {
                            captionAdjustListener.onCaptionsAdjusted(captions);
                        }
                    }
                    // On release, a pending long press is cancelled and whole-list drag mode ends.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        handler.removeCallbacks(dragRunnable);
                        captionListView.setTotalDragEnable(false);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture clears the pending long press and drag mode without
                // reporting captions.
                handler.removeCallbacks(dragRunnable);
                captionListView.setTotalDragEnable(false);
                captionListView.postInvalidate();
                break;
            }
        }
        // Apart from the consumed press, every event is also passed to the base class.
        return super.onTouchEvent(event);
    }

    public void removeCaption(String captionId) {
        int i = 0;
        // Linear search by tag; when nothing matches, i ends at captions.size() and nothing is
        // removed, but the list is still pushed to the view and a redraw is requested.
        for (; i < captions.size(); i++) {
            if (TextUtils.equals(captionId, captions.get(i).getTag())) {
                break;
            }
        }
        if (i >=0 && i < captions.size()) {
            captions.remove(i);
        }
        captionListView.setCaptions(captions);
        postInvalidate();
    }


    public void setSubtitles(List<Subtitle> subtitles) {
        captions.clear();
        // CaptionInfo.fps is static and so shared by all CaptionInfo objects; it is set to the
        // timeline scale before any caption is built.
        CaptionInfo.fps = getWidthPerSecond();
        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);
            // Foreign subtitles are skipped; line breaks are stripped so each caption is one line,
            // and start and end times are copied in milliseconds.
            if (!subtitle.isforeign()){
                CaptionInfo captionInfo = new CaptionInfo();
                captionInfo.setTag(subtitle.getId());
                String text = subtitle.getText().replace("\n", "");
                captionInfo.setText(text);
                captionInfo.setStartTime(subtitle.getStartTimeMs());
                captionInfo.setEndTime(subtitle.getEndTimeMs());
                captions.add(captionInfo);
            }
        }
        captionListView.setCaptions(captions);
    }

    /**
     * Receives the live captions list after each slider move or whole-list drag.
     */
    public interface CaptionAdjustListener {
        void onCaptionsAdjusted(ArrayList<CaptionInfo> captions);
    }
}
