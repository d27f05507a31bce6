/*
 * Shows a horizontally scrolling timeline with a current-time label and an edit-mode toggle icon,
 * and implements the player-controller interface on top of it. Positions in microseconds map to
 * scroll pixels through the abstract getWidthPerSecond: toPixels converts one way and
 * pixelsToMicros the other. setProgress moves the view from playback, while the scroll-state
 * listener installed by bindListeners turns user scrolling into drag callbacks and time updates.
 * editIcon, currentTimeView and dragListener must be set before bindListeners runs and before
 * clicks or scrolls arrive. scrollView may be null, and then only the icon click is wired.
 */
package com.dalmeren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.ui.R;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.interfaces.IPlayerController;

abstract public class ProgressBar extends RelativeLayout implements IPlayerController {
    protected CustomHorizontalScrollView scrollView;
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    protected ImageView editIcon;
    protected boolean editMode;                            // true:编辑模式 false:播放模式
    protected IDragListener dragListener;
    protected boolean dragging;                            // 是否正在拖动滚动条
    /**
     * Last shown position in microseconds, written only by setTime.
     */
    protected long position;
    /**
     * Total length in microseconds; divides the scroll position to give drag progress and scales
     * the fraction passed to setProgress.
     */
    protected long duration;
    /**
     * Previous scroll type, compared with the new one so that a drag begins only on the IDLE to
     * TOUCH_SCROLL transition.
     */
    protected CustomHorizontalScrollView.ScrollType scrollState = CustomHorizontalScrollView.ScrollType.IDLE;
    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 每秒对应的宽度
     */
    abstract protected float getWidthPerSecond();

    /** 根据秒数换算成时间显示 */
    private String formatTime(long nsec){
        // Zero and negative counts both show as all zeros.
        if(nsec<=0) {
            return "00:00:00";
        }

        String timeStr = "";
        int sec = (int)nsec;
        int min = sec/60;
        // Under an hour the hours field is fixed at 00; for example 125 s gives 00:02:05.
        if(min<60){
            sec = sec%60;
            timeStr = "00:" + padZero(min) + ":" + padZero(sec);
        }else{
            // For example 3725 s: min is 62, hour 1, min becomes 2 and sec is 3725 - 3600 - 120 =
            // 5, giving 01:02:05.
            int hour = min/60;
            // Anything from 100 hours up is capped at the largest two-digit display.
            if(hour>99) {
                return "99:59:59";
            }

            min = min%60;
            sec = sec - hour * 3600 - min * 60;
            timeStr = padZero(hour) + ":" + padZero(min) + ":"+padZero(sec);
        }
        return timeStr;
    }

    /** 更新编辑图标显示 */
    private void updateEditIcon(){
        if(editMode) {
            editIcon.setImageDrawable(getResources().getDrawable(R.drawable.edit_on_ico));
        } else {
            editIcon.setImageDrawable(getResources().getDrawable(R.drawable.edit_off_ico));
        }
    }

    /**
     * Truncates to whole seconds before formatting, so 2_999_999 µs shows as 00:00:02.
     */
    public String formatMicros(long micros){
        return formatTime((int) (micros/1000000f));
    }

    protected void bindListeners() {
        // Clicking the icon flips edit mode and tells the drag listener to start or pause to
        // match.
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;

                updateEditIcon();
                if(editMode){
                    dragListener.onStart();
                }else{
                    dragListener.onPause();
                }
            }
        });

        if(scrollView == null){
            return;
        }
        scrollView.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollTypeChanged(CustomHorizontalScrollView.ScrollType scrollType) {
                // A drag starts only when the bar was idle and the finger begins scrolling; it
                // leaves edit mode through pause() and raises the flag that isDragging reports.
                if(scrollState == CustomHorizontalScrollView.ScrollType.IDLE && scrollType == CustomHorizontalScrollView.ScrollType.TOUCH_SCROLL){
                    dragListener.onDragBegin();
                    pause();
                    dragging = true;
                }else if(scrollType == CustomHorizontalScrollView.ScrollType.IDLE){
                    long micros = pixelsToMicros(scrollView.getScrollX());
                    setTime(micros);

                    float progress = micros*1f/duration;
                    dragListener.onDragEnd(progress);
                    dragging = false;
                }else{
                    long micros = pixelsToMicros(scrollView.getScrollX());
                    setTime(micros);

                    float progress = micros*1f/duration;
                    dragListener.onDragging(progress);
                    dragging = true;
                }
                // Stored last so that the next call compares against this type.
                scrollState = scrollType;
            }
        });
    }

    /**
     * Updates only the label and the position field; the scroll offset is left as it is.
     */
    protected void setTime(long micros){
        currentTimeView.setText(formatTime((int) (micros/1000000f)));
        position = micros;
    }

    /**
     * 微秒转换为对应的长度
     */
    protected int toPixels(long micros){
        // For example at 100 px per second, 2_500_000 µs gives 250 px; any fraction is truncated.
        return (int) (getWidthPerSecond() * (micros/1000000f));
    }
    /**
     * Only 0 to 9 get a leading zero; negatives and values of two or more digits are returned
     * unchanged.
     */
    protected String padZero(int value){
        if (value < 0 || value >= 10){
            return ""+value;
        }
        return "0" + Integer.toString(value);
    }

    public float getDurationS(){
        return duration/1000000f;
    }
    @Override
    public boolean isDragging() {
        return dragging;
    }

    protected long pixelsToMicros(int pixels){
        // Inverse of toPixels: 250 px at 100 px per second gives 2_500_000 µs.
        return (long) (pixels/getWidthPerSecond()*1000000f);
    }
    @Override
    public void pause() {
        // Leaving edit mode here is also how the start of a drag switches the icon off.
        editMode = false;
        updateEditIcon();
    }

    @Override
    public void setDragListener(IDragListener iDragListener) {
        this.dragListener = iDragListener;
    }

    @Override
    public void setProgress(float progress) {
        // Progress is a fraction of duration; for example 0.5 of 10_000_000 µs is 5_000_000 µs.
        long micros = (long) (duration * progress);
        int x = toPixels(micros);
        if(this.scrollView != null && this.scrollView.isIdle()){
            // 拖动时不能执行
            this.scrollView.scrollTo(x, 0);
        }
        // The time label updates even during a drag, when the scroll offset is left unchanged.
        setTime(micros);
    }

    @Override
    public void start() {
        editMode = true;
        updateEditIcon();
    }

}
