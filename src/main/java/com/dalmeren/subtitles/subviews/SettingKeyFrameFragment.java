/*
 * Edits the keyframes of one hand-drawn item on a horizontally scrolling timeline. setKeyFrameData
 * stores the item's id, its keyframe list and its timings, then calls updateLayout, which sizes
 * the line and the indicator and fixes the pixels-per-second scale. Scroll changes and indicator
 * slides both update scrollX or sliderPosition and call refreshState, which shows the pointer time
 * and marks the frames under the pointer as hovered. The add, remove and set buttons change the
 * shared list in place, redraw the line and send event 54 with the item id.
 */
package com.dalmeren.subtitles.subviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.component.ModifyKeyFrameDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.CustomHorizontalScrollView;
import com.valnero.animation.widget.handdraw.KeyFrameData;

import java.util.ArrayList;
import java.util.Collections;

public class SettingKeyFrameFragment extends BaseView implements IUIMenu {

    private HorizontalTimeLineView lineView;
    private TimeLineIndicator indicator;
    private TextView timeView;
    private CustomHorizontalScrollView scrollView;
    private View addKeyFrameButton;
    private View setButton;
    private View removeKeyFrameButton;

    /**
     * Horizontal scroll offset of the timeline in pixels, captured only when the scroll state
     * changes; added to sliderPosition to give the pointer's absolute position on the line.
     */
    private int scrollX;
    /**
     * 指针线在时间轴视图中的位置像素
     */
    private int sliderPosition;
    /**
     * 关键帧数据列表
     */
    private ArrayList<KeyFrameData> keyFrames;
    /**
     * Appear and disappear durations in milliseconds; updateLayout subtracts both from duration,
     * so only the span between them is laid out as timeline.
     */
    private long appearDuration;
    private long disappearDuration;
    private long duration;

    /**
     * Id of the edited item, sent as the payload of every keyframe change event.
     */
    private String itemId;

    public SettingKeyFrameFragment(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        lineView = findViewById(R.id.line_view);
        // The line view pulls the list through this callback whenever it needs it, so it always
        // reads the current field, even after setKeyFrameData replaces the list.
        lineView.setDataCallback(new DataCallback() {
            @Override
            public ArrayList<KeyFrameData> getKeyFrames() {
                return keyFrames;
            }
        });

        indicator = findViewById(R.id.indicator);
        indicator.setSliderListener(new TimeLineIndicator.SlidListener() {
            @Override
            public void onSlide(int current) {
                sliderPosition = current;
                refreshState();
            }
        });

        timeView = findViewById(R.id.time_view);

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollTypeChanged(CustomHorizontalScrollView.ScrollType scrollType) {
                // scrollX is refreshed here only when the scroll state changes, so the shown time
                // and hover marks follow the scroll at those moments.
                scrollX = scrollView.getScrollX();
                refreshState();
            }
        });

        setButton = findViewById(R.id.set_button);
        setButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 修改关键帧数据 */
                if (keyFrames == null || keyFrames.isEmpty()) {
                    ToastUtils.showToast(getContext(), "请添加关键帧");
                    return;
                }
                // The first frame marked selected is the one edited; any later selected frames are
                // ignored.
                KeyFrameData keyFrameData = null;
                for (int i = 0; i < keyFrames.size(); i++) {
                    KeyFrameData data = keyFrames.get(i);
                    if (data.isSelected()) {
                        keyFrameData = data;
                        break;
                    }
                }
                if (keyFrameData == null) {
                    ToastUtils.showToast(getContext(), "请选择关键帧");
                    return;
                }
                ModifyKeyFrameDialog modifyDialog = new ModifyKeyFrameDialog(getContext(), keyFrameData, new ModifyKeyFrameDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The event goes out only on confirm; a cancelled dialog leaves the event
                        // unsent.
                        if (confirm) {
                            sendSettingChangedEvent(54, itemId);
                        }
                    }
                });
                modifyDialog.show();
            }
        });

        addKeyFrameButton = findViewById(R.id.add_key_frame_btn);
        addKeyFrameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrames == null) {
                    return;
                }
                // A hovered frame means the pointer already lies inside an existing frame's range,
                // so adding there would overlap it.
                KeyFrameData selectedData = null;
                for (int i = 0; i < keyFrames.size(); i++) {
                    KeyFrameData data = keyFrames.get(i);
                    if (data.isHovered()) {
                        selectedData = data;
                        break;
                    }
                }

                if (selectedData != null) {
                    // alert, current point already exists
                    ToastUtils.showToast(getContext(), "关键帧不能重叠！");
                    return;
                }

                // The pointer's absolute pixel position divided by the line's adjusted width gives
                // the new frame's position as a fraction of the line, e.g. (200 + 300) / 1000 =
                // 0.5.
                float progress = (scrollX + sliderPosition)*1.0f / lineView.getAdjustWidth();
                KeyFrameData keyFrameData = new KeyFrameData(progress);
                // Marking the new frame hovered at once makes a repeated tap at the same spot hit
                // the overlap check, until refreshState recomputes hover states.
                keyFrameData.setHovered(true);
                keyFrames.add(keyFrameData);
                // Sorting keeps the list in KeyFrameData's natural order after an append at the
                // end; the list object passed in by setKeyFrameData is changed directly.
                Collections.sort(keyFrames);
                lineView.invalidate();

                sendSettingChangedEvent(54, itemId);
            }
        });

        removeKeyFrameButton = findViewById(R.id.remove_key_frame_btn);
        removeKeyFrameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrames == null) {
                    return;
                }
                KeyFrameData selectedData = null;
                for (int i = 0; i < keyFrames.size(); i++) {
                    KeyFrameData data = keyFrames.get(i);
                    if (data.isSelected()) {
                        selectedData = data;
                        break;
                    }
                }

                if (selectedData == null) {
                    ToastUtils.showToast(getContext(), "请选择要删除的关键帧");
                    return;
                }

                // The dialog is dismissed on both choices; on confirm the list is scanned again
                // and the first frame selected at that moment is removed.
                new PromptDialog(getContext(), "确定要删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // 选中删除
                        for (int i = 0; i < keyFrames.size(); i++) {
                            KeyFrameData data = keyFrames.get(i);
                            if (data.isSelected()) {
                                keyFrames.remove(i);
                                break;
                            }
                        }
                        lineView.invalidate();

                        sendSettingChangedEvent(54, itemId);
                    }
                }).show();
            }
        });

        // Lays out the line once with whatever durations are set at this point; setKeyFrameData
        // repeats the layout with real values.
        updateLayout();
    }

    private void refreshState() {
        // Converts the pointer's pixel position to milliseconds with the current scale, e.g. (400
        // + 400) px at 800 px/s gives 1000 ms, shown as "01.000"; negative results are clamped to
        // 0.
        long progressMs = (long) (1000 * (scrollX + sliderPosition)*1f/pixelsPerSecond);
        if (progressMs < 0) {
            progressMs = 0;
        }
        timeView.setText(formatTime(progressMs));

        if (keyFrames != null) {
            for (int i = 0; i < keyFrames.size(); i++) {
                KeyFrameData data = keyFrames.get(i);
                RectF rectF = data.getRange();
                // Hover uses strict bounds, so a pointer exactly on a range's left or right edge
                // does not hover that frame.
                if (scrollX + sliderPosition > rectF.left && scrollX + sliderPosition < rectF.right) {
                    data.setHovered(true);
                } else {
                    data.setHovered(false);
                }
            }
            lineView.invalidate();
        }
    }

    /**
     * 时间轴上每秒对应的像素数
     */
    public static float pixelsPerSecond = 800;

    /**
     * Formats milliseconds as two-digit-minimum seconds plus three-digit milliseconds, e.g. 5007 →
     * "05.007" and 12345 → "12.345"; seconds are not split into minutes, so 75000 → "75.000".
     */
    private String formatTime(long ms) {
        int seconds = (int) (ms / 1000);
        int mss = (int) (ms % 1000);

        StringBuilder sb = new StringBuilder();
        String secondsStr;
        if (seconds < 10) {
            sb.append("0").append(seconds);
        } else {
            sb.append(seconds).append("");
        }
        secondsStr = sb.toString();

        String ssStr = mss+"";
        if (mss < 10) {
            ssStr = "00"+mss;
        } else if (mss < 100) {
            ssStr = "0"+mss;
        }
        return secondsStr+"."+ssStr;
    }

    private void updateLayout() {
        /** 时间刻度 */
        int bigMinuteCount = (int) Math.ceil((duration - appearDuration-disappearDuration)/1000f) + 1;
        int timelineLeftMargin = ScreenUtils.dp2px(getContext(), 10);
        int timelineRightMargin = ScreenUtils.dp2px(getContext(), 10);

        // At the default 800 px per second, a 3000 ms span gives 2400 px plus the line padding on
        // both sides.
        int lineWidth = (int) ((duration - appearDuration-disappearDuration)/1000f * 800f)+lineView.getLinePadding()*2;
        // A span that is positive but would be narrower than the screen minus the 10dp margins is
        // stretched to fill that width, and the scale is raised to match; the field is static, so
        // every instance shares the last computed scale.
        if (lineWidth < ScreenUtils.getScreenWidth(getContext()) - timelineLeftMargin - timelineRightMargin && duration - appearDuration-disappearDuration > 0) {
            lineWidth = ScreenUtils.getScreenWidth(getContext()) - timelineLeftMargin - timelineRightMargin;
            pixelsPerSecond = (lineWidth-lineView.getLinePadding()*2)*1000.0f/(duration - appearDuration-disappearDuration);
        } else {
            pixelsPerSecond = 800;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        params.width = lineWidth;
        lineView.setTicks(bigMinuteCount, pixelsPerSecond);
        lineView.setLayoutParams(params);
        lineView.invalidate();


        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The indicator is as wide as the line when the line is shorter than the screen width
        // minus margins, and capped at that width otherwise.
        if (lineWidth < ScreenUtils.getScreenWidth(getContext()) - timelineLeftMargin - timelineRightMargin) {
            params3.width = lineWidth;
        } else {
            params3.width = ScreenUtils.getScreenWidth(getContext()) - timelineLeftMargin - timelineRightMargin;
        }
        indicator.setLayoutParams(params3);

        refreshState();
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_keyframe, this);

        initViews();
    }

    /**
     * The list is kept by reference; every add and remove in this view changes the caller's list.
     */
    public void setKeyFrameData(String itemId, ArrayList<KeyFrameData> keyFrames, long appearDuration, long disappearDuration, long duration) {
        this.itemId = itemId;
        this.keyFrames = keyFrames;
        this.appearDuration = appearDuration;
        this.disappearDuration = disappearDuration;
        this.duration = duration;
        updateLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        //此行是关键，请求禁止父级以上的控件拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public String getMenuName() {
        return "hand_draw_element_keyframe";
    }

    public interface DataCallback {
        ArrayList<KeyFrameData> getKeyFrames();
    }
}
