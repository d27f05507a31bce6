/*
 * Shows a timing view for tapping the start time of each lyric line. setLineInfos caches each
 * line's text width and resets recorded times, and setTimeUs moves the playback position and
 * redraws. recordClickTime stores a time for the line after the one currently shown. onDraw picks
 * the current line from the recorded times and keeps that index in a field, which recordClickTime
 * then reads. It draws the previous, current and next lines in three horizontal bands, and the
 * click-time map is shared by drawing, recording, undo and the getter.
 */
package com.dalmeren.view.kadian;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.component.PromptDialog;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class KadianLineStateView extends View {
    /**
     * Lines kept by setLineInfos; stays null until that method receives a non-null list.
     */
    private ArrayList<LineInfo> lineInfos;
    /**
     * Summed text width per line id, measured at text size 20 and used to center the current line.
     */
    private HashMap<String, Float> lineWidths = new HashMap<>();
    /**
     * Recorded time per line id, in the same units as timeUs; a line has no entry until it is
     * tapped.
     */
    private HashMap<String, Long> clickTimes = new HashMap<>();
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private long timeUs;
    private int currentIndex = -1;

    public KadianLineStateView(Context context) {
        super(context);
    }

    public KadianLineStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KadianLineStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width is measureText truncated to int and height runs from ascent to descent; callers use
     * only the width.
     */
    private Rect measureWordBounds(String word, Paint p) {
        Rect b = new Rect();
        float w = p.measureText(word);
        Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
        int h = fontMetricsInt.descent - fontMetricsInt.ascent;
        b.left = 0;
        b.right = (int) w;
        b.top = 0;
        b.bottom = h;
        return b;
    }

    /**
     * The dialog is dismissed on both answers; only a confirm wipes every line's recorded time and
     * redraws.
     */
    private void onUndoConfirmed(Dialog dialog, boolean clear) {
        dialog.dismiss();
        if (clear) {
            clickTimes.clear();
            postInvalidate();
        }
    }

    /**
     * Sums the truncated widths of the emoji-aware pieces of the text after newlines are removed;
     * for two pieces measuring 10.6 each, the stored width is 20, not 21.2.
     */
    private void cacheLineWidth(LineInfo lineInfo, Paint p) {
        String s = lineInfo.getStr().replace("\n", "");
        ArrayList split = EditTextUtils.splitStrWidthEmoji(s);
        ArrayList<String> wordStrings = new ArrayList<>();
        ArrayList<Float> wordOffsets = new ArrayList<>();
        float lineW = 0, wordOff = 0;
        for (int i = 0; i < split.size(); i++) {
            String ch = EditTextUtils.getWord(split, i);
            if (TextUtils.equals("\n", ch)) continue;
            Rect bd = measureWordBounds(ch, p);
            wordStrings.add(ch);
            wordOffsets.add(wordOff);
            wordOff += bd.width();
            lineW += bd.width();
        }
        lineWidths.put(lineInfo.getId(), lineW);
    }

    /**
     * Walks the lines in order and returns the first recorded line whose time has been reached and
     * whose immediate next line is either unrecorded or not yet reached. With A at 1 s and B at 3
     * s, a time of 2 s gives A, and 4 s gives B when the line after B has no entry. Returns -1
     * when nothing is recorded or the position is before every recorded time.
     */
    private int getCurrentLineInfoIndex() {
        if (lineInfos == null || lineInfos.isEmpty() || clickTimes == null || clickTimes.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo currentLine = lineInfos.get(i);
            if (!clickTimes.containsKey(currentLine.getId())) {
                continue;
            }
            LineInfo nextLine = null;
            if (i + 1 >= 0 && i + 1 < lineInfos.size()) {
                nextLine = lineInfos.get(i + 1);
            }
            // An unrecorded next line leaves the current line open-ended, so it stays current for
            // every later time.
            if (nextLine == null || !clickTimes.containsKey(nextLine.getId())) {
                if (timeUs >= clickTimes.get(currentLine.getId())) {
                    return i;
                }
            } else {
                if (timeUs >= clickTimes.get(currentLine.getId())
                        && timeUs < clickTimes.get(nextLine.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 删除卡点记录dialog
     */
    public void showUndoDialog() {
        new PromptDialog(getContext(), "确定要撤销卡点记录吗？", (dialog, isConfirm) -> {
            onUndoConfirmed(dialog, isConfirm);
        }).setTitle("")
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .show();
    }

    // Records the click time of the line after the current one, shifted back by the given offset
    public void recordClickTime(float bpm) {
        LineInfo currentLine = null;
        // Relies on currentIndex from the last onDraw, and put overwrites an earlier time for the
        // same line. With bpm 1.0 and timeUs 5,000,000, the stored value is 4,700,000.
        if (currentIndex + 1 >= 0 && currentIndex + 1 < lineInfos.size()) {
            currentLine = lineInfos.get(currentIndex + 1);
        }
        if (currentLine != null) {
            clickTimes.put(currentLine.getId(), timeUs - (long) (bpm * 300_000f));
        }
        postInvalidate();
    }

    /**
     * Returns the map itself; a later setLineInfos replaces the field, so a map returned earlier
     * stops receiving new records.
     */
    public HashMap<String, Long> getAllLinesClickTime() {
        return clickTimes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        canvas.save();

        // Drawing uses a logical width of 600 units, and h1 is the canvas height in those units; a
        // 1200 by 600 canvas gives scale 2 and h1 300.
        float scale = (float) canvas.getWidth() / 600f;
        canvas.scale(scale, scale);

        float h1 = 600f * (float) canvas.getHeight() / (float) canvas.getWidth();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(1);
        canvas.drawLine(0, h1 / 3f, 600, h1 / 3f, paint);
        canvas.drawLine(0, h1 * 2f / 3f, 600, h1 * 2f / 3f, paint);

        LineInfo prevLine = null;
        LineInfo currentLine = null;
        LineInfo nextLine = null;

        // Recomputed on every draw and stored so that recordClickTime targets the line after this
        // one.
        currentIndex = getCurrentLineInfoIndex();
        if (currentIndex - 1 >= 0 && currentIndex - 1 < lineInfos.size()) {
            prevLine = lineInfos.get(currentIndex - 1);
        }
        if (currentIndex >= 0 && currentIndex < lineInfos.size()) {
            currentLine = lineInfos.get(currentIndex);
        }
        if (lineInfos != null && currentIndex + 1 >= 0 && currentIndex + 1 < lineInfos.size()) {
            nextLine = lineInfos.get(currentIndex + 1);
        }

        Paint mTxtPaint = new Paint();
        mTxtPaint.setTextSize(20f);
        if (prevLine != null) {
            mTxtPaint.setTextAlign(Paint.Align.CENTER);
            mTxtPaint.setColor(Color.parseColor("#FF0000"));
            Paint.FontMetrics msgFontMetrics = mTxtPaint.getFontMetrics();
            // Subtracting half of top plus bottom centers the text vertically on the middle of the
            // top band.
            float y = h1 * 0.5f / 3f - (msgFontMetrics.bottom + msgFontMetrics.top) / 2;
            canvas.drawText(prevLine.getStr(), 300, y, mTxtPaint);
        }
        //draw current line
        if (currentLine != null) {
            // Text is left-aligned from half the cached width left of center, so the cached width
            // must come from the same text size 20 used here.
            float x = 300 - lineWidths.get(currentLine.getId()) / 2f;
            mTxtPaint.setTextAlign(Paint.Align.LEFT);
            mTxtPaint.setColor(Color.parseColor("#000000"));
            Paint.FontMetrics msgFontMetrics = mTxtPaint.getFontMetrics();
            float y = h1 / 3f + h1 * 0.5f / 3f - (msgFontMetrics.bottom + msgFontMetrics.top) / 2;
            // An entry always exists here because getCurrentLineInfoIndex only returns recorded
            // lines; the line turns red once the position passes its time.
            Long clickTime = clickTimes.get(currentLine.getId());
            if (timeUs > clickTime) {
                mTxtPaint.setColor(Color.parseColor("#FF0000"));
            } else {
                mTxtPaint.setColor(Color.parseColor("#000000"));
            }
            canvas.drawText(currentLine.getStr(), x, y, mTxtPaint);
        }

        if (nextLine != null) {
            mTxtPaint.setTextAlign(Paint.Align.CENTER);
            mTxtPaint.setColor(Color.parseColor("#000000"));
            Paint.FontMetrics msgFontMetrics = mTxtPaint.getFontMetrics();
            float y = h1 * 2f / 3f + h1 * 0.5f / 3f - (msgFontMetrics.bottom + msgFontMetrics.top) / 2;
            canvas.drawText(nextLine.getStr(), 300, y, mTxtPaint);
        }

        canvas.restore();

    }

    /**
     * A null list leaves all state as it was. Otherwise recorded times are discarded, and only
     * lines whose begin time plus duration is above zero are kept, each with a cached width.
     */
    public void setLineInfos(ArrayList<LineInfo> lineInfos) {
        if (lineInfos == null) {
            return;
        }
        this.lineWidths = new HashMap<>();
        this.clickTimes = new HashMap<>();
        this.lineInfos = new ArrayList<>();
        Paint textpaint = new Paint();
        textpaint.setTextSize(20);
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (lineInfo.getBeginTime() + lineInfo.getDuration() > 0) {
                this.lineInfos.add(lineInfo);
                cacheLineWidth(lineInfo, textpaint);
            }
        }
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
        postInvalidate();
    }
}
