/*
 * Draws an audio waveform as vertical bars, one per VoiceBean, over a rounded gray background with
 * an optional red center line. Callers feed samples with addVoice during recording, or load a full
 * list with setShowData, and then pick a mode with setModel. onDraw dispatches on that
 * RecordState: RECORD draws recent bars leftward from the center, PLAY scrolls bars past the
 * center according to play progress, and SHOW lays them out from the left edge. A centered play or
 * pause bitmap toggles on tap and reports play-state changes through
 * RecordViewStatusChangeListener.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalmeren.text.entity.VoiceBean;
import com.dalmeren.ui.R;
import com.dalmeren.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordView extends View {

    private Paint backgroundPaint;
    private Paint barPaint;

    private Paint middleLinePaint;
    private Paint normalPaint;
    private int grayColor;
    private int redColor;
    private int violetColor;
    private int lightGrayColor;

    private int height;
    /**
     * Given in dp and converted to pixels in init, like barSpacing and middleLineWidth; every bar
     * position steps by barWidth + barSpacing.
     */
    private int barWidth = 2;
    private int barSpacing = 2;

    private RecordState state = RecordState.RECORD;

    private RectF rectF;


    private List<VoiceBean> voices;
    /**
     * This is the list checked by onDraw and isEmpty. addVoice trims it from the front once it
     * reaches maxVisibleCount, while voices keeps every sample.
     */
    private List<VoiceBean> recentVoices;
    private float scrollOffset;

    /**
     * Levels below 60 draw as minimal bars; levels from 60 to 100 scale up to the full inner half
     * height.
     */
    private double volumeThreshold = 60.0;
    private double delta;

    private Context context;

    private int middleLineWidth = 2;
    private float centerX;

    private Bitmap playBitmap;
    private Bitmap pauseBitmap;
    private Bitmap statusBitmap;

    private boolean buttonVisible = false;
    private RecordViewStatusChangeListener playStatusListener;

    /**
     * Button state used by onTouchEvent: 1 while the pause icon shows, 2 while the play icon
     * shows, and 3 after playback completes.
     */
    private int playState = 0;
    /**
     * Level of the most recently added sample; recording bars with the same level draw violet, and
     * all others draw light gray.
     */
    private int selectedVoiceId;
    private int width;
    private VoiceBean currentBean;
    private Path highlightPath;
    private Paint highlightPaint;
    private Path normalPath;
    private boolean lightVisible;
    private boolean middleLineVisible;


    /**
     * Cap used both for drawing and for trimming recentVoices. onMeasure sets it to width / step +
     * 1, and addVoice in RECORD mode recomputes it as half the width divided by the step.
     */
    private int maxVisibleCount;
    private float totalWidth;
    private float currentX;


    public RecordView(Context context) {
        super(context);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Appends one vertical segment at startX that reaches getBarHeight above and below the
     * vertical center; the path is later stroked at barWidth, so x is the bar's center line.
     */
    private void drawBar(Path normalPath, float startX, VoiceBean voiceBean) {
        normalPath.moveTo(startX, height / 2.0f - getBarHeight(voiceBean.getAmount()));
        normalPath.lineTo(startX, height / 2.0f - getBarHeight(voiceBean.getAmount()));
        normalPath.lineTo(startX, height / 2.0f + getBarHeight(voiceBean.getAmount()));
    }

    private void drawPlayingBars(Canvas canvas) {
        // In PLAY mode bars start just right of the center line, so a growing scrollOffset moves
        // them left past it.
        drawBars(canvas, width / 2.0f);
    }

    private void drawBars(Canvas canvas, float startX) {
        // The first bar sits one step right of startX, and scrollOffset shifts every bar left. For
        // example, with a step of 8 px, startX 200 and scrollOffset 40, bar 0 is at 168 and bar 10
        // is at 248.
        float point = startX + barWidth + barSpacing - scrollOffset;
        drawBar(normalPath, point, voices.get(0));

        for (int i = 0; i < voices.size(); i++) {
            currentX = point + i * (barWidth + barSpacing);

            // With highlighting on, bars at or left of the center go to the gray path and bars
            // right of it go to the violet path.
            if (lightVisible) {
                if (currentX <= width / 2) {
                    drawBar(normalPath, currentX, voices.get(i));
                } else {
                    drawBar(highlightPath, currentX, voices.get(i));
                }
            } else {
                drawBar(normalPath, currentX, voices.get(i));
            }
        }

        // Each path is stroked in a single call instead of one draw per bar; onDraw resets both
        // paths before every frame.
        canvas.drawPath(normalPath, normalPaint);
        if (lightVisible) {
            canvas.drawPath(highlightPath, highlightPaint);
        }
    }

    private void drawRecordingBars(Canvas canvas) {
        int count = voices.size();

        // With a single sample, one violet bar is drawn one step left of the center.
        if (count < 2) {
            VoiceBean voiceBean = voices.get(0);
            currentBean = voiceBean;
            barPaint.setColor(violetColor);
            canvas.drawLine(width / 2.0f - (barWidth + barSpacing),
                    height / 2.0f - getBarHeight(voiceBean.getAmount()),
                    width / 2.0f - (barWidth + barSpacing),
                    height / 2.0f + getBarHeight(currentBean.getAmount()), barPaint);
        } else {
            // Walks backwards from the newest sample and places sample i at (count - i) steps left
            // of the center, so the newest bar is closest to the line. For example, with count 30,
            // a step of 8 px and width 400, sample 29 is at 192 and sample 5 is at 0.
            for (int i = count - 1; i > -1; i--) {
                // Once there are more samples than maxVisibleCount, drawing stops after that many
                // bars, because older bars would fall past the left edge.
                if (count > maxVisibleCount && (count - i) > maxVisibleCount) {
                    return;
                }
                currentBean = voices.get(i);

                if (currentBean.getLevel() == selectedVoiceId) {
                    barPaint.setColor(violetColor);
                } else {
                    barPaint.setColor(lightGrayColor);
                }

                canvas.drawLine(width / 2.0f - (count - i) * (barWidth + barSpacing),
                        height / 2.0f - getBarHeight(currentBean.getAmount()),
                        width / 2.0f - (count - i) * (barWidth + barSpacing),
                        height / 2.0f + getBarHeight(currentBean.getAmount()), barPaint);
            }
        }
    }

    private void drawShowBars(Canvas canvas) {
        // SHOW mode uses the same layout as PLAY but starts from the left edge, so before
        // scrolling the first bar is one step from x = 0.
        drawBars(canvas, 0);
    }

    private void init(Context context) {
        voices = new ArrayList<>();
        recentVoices = new ArrayList<>();

        this.context = context;

        playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_player_play);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_player_pause);

        statusBitmap = playBitmap;

        scrollOffset = 0;
        grayColor = ContextCompat.getColor(this.context, R.color.color_gray_eef1f6);
        redColor = ContextCompat.getColor(this.context, R.color.color_red_FD4274);

        violetColor = ContextCompat.getColor(this.context, R.color.color_violet_D991FF);
        lightGrayColor = ContextCompat.getColor(this.context, R.color.color_gray_A3B0B9);


        rectF = new RectF();

        barSpacing = DpUtil.dp2px(this.context, barSpacing);
        middleLineWidth = DpUtil.dp2px(this.context, middleLineWidth);
        barWidth = DpUtil.dp2px(this.context, barWidth);


        backgroundPaint = new Paint();
        backgroundPaint.setColor(grayColor);
        backgroundPaint.setAntiAlias(true);

        middleLinePaint = new Paint();
        middleLinePaint.setAntiAlias(true);
        middleLinePaint.setStrokeWidth(middleLineWidth);
        middleLinePaint.setColor(redColor);


        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(barWidth);


        highlightPath = new Path();
        normalPath = new Path();

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeWidth(barWidth);
        highlightPaint.setColor(violetColor);
        highlightPaint.setStyle(Paint.Style.STROKE);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(lightGrayColor);
        normalPaint.setStyle(Paint.Style.STROKE);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        middleLineVisible = true;
        lightVisible = true;
    }

    /**
     * Returns half a bar's height in pixels. Below the threshold it is a fixed 2 px. Otherwise it
     * scales the inner half height (view height minus 3 dp at top and bottom) by (amount - 60) /
     * 40. For example, with height 100, 3 dp = 6 px and amount 80, the result is (100 - 12) / 2 *
     * 20 / 40 = 22.
     */
    private float getBarHeight(double amount) {
        delta = amount - volumeThreshold;
        if (delta < 0) {
            return 2;
        } else {
            return (float) ((height - (DpUtil.dp2px(context, 3.0f) * 2)) / 2f * (delta / (100 - volumeThreshold)));
        }
    }

    public void addVoice(VoiceBean voiceBean) {
        if (state == RecordState.RECORD) {
            // Recording draws only in the left half of the view, so the cap becomes the number of
            // steps that fit in half the width; for example, width 400 and a step of 8 px give 25.
            maxVisibleCount = (int) (width / 2.0f / (barWidth + barSpacing));
        }

        // Drops the oldest recent sample when the cap is reached, so the window keeps the same
        // size.
        if (recentVoices.size() == maxVisibleCount) {
            recentVoices.remove(0);
        }
        selectedVoiceId = voiceBean.getLevel();

        recentVoices.add(voiceBean);
        voices.add(voiceBean);
        postInvalidate();
    }

    public void setPlayProgress(float playProgress) {

        // The offset is progress times the full width of the bar strip; for example, 100 samples
        // at a step of 8 px and progress 0.5 scroll by 400 px. The button bitmap also switches to
        // pause.
        totalWidth = (barWidth + barSpacing) * voices.size();
        scrollOffset = totalWidth * playProgress;
        statusBitmap = pauseBitmap;
        postInvalidate();
    }

    /**
     * Clears all samples and returns to RECORD mode with the button hidden; it calls invalidate
     * directly, so it must run on the UI thread.
     */
    public void reset() {
        buttonVisible = false;
        voices.clear();
        recentVoices.clear();
        scrollOffset = 0;

        state = RecordState.RECORD;
        invalidate();
    }

    /**
     * Empty means recentVoices has no samples, which is the same check onDraw makes before drawing
     * bars.
     */
    public boolean isEmpty() {
        return recentVoices.size() == 0;
    }

    public void showPlayButton() {
        playState = 2;
        statusBitmap = playBitmap;
        buttonVisible = true;
        postInvalidate();
    }

    /**
     * Marks completion with playState 3 and the play icon. The next tap on the button reports 3
     * and then moves to state 1.
     */
    public void onPlayComplete() {
        Log.e("录音效果View", "playComplete: 播放完成!");
        buttonVisible = true;
        playState = 3;
        statusBitmap = playBitmap;

        postInvalidate();
    }

    /**
     * Sets the same state as showPlayButton: play icon, playState 2, button shown.
     */
    public void showPauseButton() {
        buttonVisible = true;
        playState = 2;
        statusBitmap = playBitmap;
        postInvalidate();
    }

    /**
     * Shows the pause icon with playState 1, so the next tap switches to the play icon and reports
     * 2.
     */
    public void showResumeButton() {
        playState = 1;
        buttonVisible = true;
        statusBitmap = pauseBitmap;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // drawBar keeps appending segments to these paths, so they must be cleared at the start of
        // each frame.
        highlightPath.reset();
        normalPath.reset();

        rectF.left = 0;
        rectF.right = width;
        rectF.top = 0;
        rectF.bottom = height;

        canvas.drawRoundRect(rectF, 15, 15, backgroundPaint);

        if (middleLineVisible) {
            centerX = width / 2.0f;
            canvas.drawLine(centerX - middleLineWidth / 2.0f, 0, centerX - middleLineWidth / 2.0f, height, middleLinePaint);
        }

        // Bars are drawn only when recentVoices has samples; voices alone is not checked.
        if (recentVoices.size() > 0) {
            switch (state) {
                case RECORD:
                    drawRecordingBars(canvas);
                    break;
                case PLAY:
                    drawPlayingBars(canvas);
                    break;
                case SHOW:
                    drawShowBars(canvas);
                    break;
                default:
                    break;
            }
        }

        if (buttonVisible) {
            // The bitmap is centered in the view and drawn over the bars.
            canvas.drawBitmap(statusBitmap, width / 2.0f - statusBitmap.getWidth() / 2.0f, height / 2.0f - statusBitmap.getHeight() / 2.0f, backgroundPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int viewWidth = widthSize;
        int viewHeight = heightSize;
        // Without an exact size, each dimension defaults to 100 px, capped by any AT_MOST limit;
        // for example, AT_MOST 80 gives 80 and UNSPECIFIED gives 100.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(100, widthSize);
            } else {
                viewWidth = 100;
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(100, heightSize);
            } else {
                viewHeight = 100;
            }
        }

        // Drawing uses the width and height stored here rather than values from onSizeChanged.
        this.width = viewWidth;
        this.height = viewHeight;

        // Fits one bar per step across the full width, plus one; width 400 with a step of 8 px
        // gives 51.
        maxVisibleCount = width / (barWidth + barSpacing) + 1;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, only when the button is visible, and only inside the bitmap's
        // bounds at the center.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();

            if (buttonVisible) {
                if (x > width / 2.0f - statusBitmap.getWidth() / 2.0f &&
                        x < width / 2.0f + statusBitmap.getWidth() / 2.0f) {
                    if (y > height / 2.0f - statusBitmap.getHeight() / 2.0f &&
                            y < height / 2.0f + statusBitmap.getHeight() / 2.0f) {
                        // Every branch switches the mode to PLAY and notifies the listener. State
                        // 1 moves to the play icon and state 2, state 2 moves to the pause icon
                        // and state 1, and state 3 shows the pause icon and moves to state 1.
                        if (playState == 1) {
                            state = RecordState.PLAY;
                            Log.d("录音效果View", "onTouchEvent: 播放暂停 --- >显示播放按钮...");
                            statusBitmap = playBitmap;
                            playState = 2;
                            if (playStatusListener != null) {
                                playStatusListener.onPlayStatusChanged(playState);
                            }
                            invalidate();
                        } else if (playState == 2) {

                            //播放状态 --> 显示暂停按钮,可以切换暂停播放  1 暂停 : 2 播放
                            state = RecordState.PLAY;
                            playState = 1;
                            Log.d("录音效果View", "onTouchEvent: ----播放状态--- 显示暂停按钮");
                            statusBitmap = pauseBitmap;
                            if (playStatusListener != null) {
                                playStatusListener.onPlayStatusChanged(playState);
                            }
                            invalidate();
                        } else if (playState == 3) {
                            state = RecordState.PLAY;
                            statusBitmap = pauseBitmap;
                            // In this branch the listener receives 3 before playState becomes 1.
                            if (playStatusListener != null) {
                                playStatusListener.onPlayStatusChanged(playState);
                            }

                            playState = 1;
                            invalidate();
                        }
                    }
                }
            }
        }
        // Always consuming the event keeps this view receiving the gesture through ACTION_UP,
        // because a view that declines ACTION_DOWN gets no later events of that gesture.
        return true;
    }

    /**
     * Changing the mode hides the play/pause button until a show method or onPlayComplete makes it
     * visible again.
     */
    public void setModel(RecordState state) {
        this.state = state;
        buttonVisible = false;
        postInvalidate();
    }

    public void setPlayStatusChangeListener(RecordViewStatusChangeListener playStatusChangeListener) {
        this.playStatusListener = playStatusChangeListener;
    }

    /**
     * scrollOffset restarts at 0. recentVoices is replaced with the new data.
     */
    public void setShowData(List<VoiceBean> data) {
        scrollOffset = 0;
        voices.clear();
        voices.addAll(data);
        recentVoices.clear();
        recentVoices.addAll(voices);
        postInvalidate();
    }

    /**
     * With highlighting off, every bar draws gray in PLAY and SHOW modes.
     */
    public void setShowLight(boolean showLight) {
        lightVisible = showLight;
        postInvalidate();
    }

    public void setShowMiddleLine(boolean visible) {
        middleLineVisible = visible;
        postInvalidate();
    }

    /**
     * Receives playState after each tap on the button: 2, 1 or 3, as set in onTouchEvent.
     */
    public interface RecordViewStatusChangeListener {
        void onPlayStatusChanged(int state);
    }
}
