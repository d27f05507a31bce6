/*
 * Shows a timing view for tapping per-word times within lyric lines. setLineInfos caches each
 * line's word pieces, their x offsets and total width, and gives every line an empty time list;
 * setTimeUs moves the position and redraws. onDraw chooses the current line from each line's begin
 * time, keeps it in a field and colors its words by their recorded times. recordClickTime and the
 * undo dialog act on that stored line, so they see whatever the last draw chose. Previous, current
 * and next lines occupy three horizontal bands of a 600-unit-wide layout.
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

public class KadianWordStateView extends View {
    private ArrayList<LineInfo> lineInfos;
    /**
     * Word pieces per line id, in display order; the index of a piece matches the index of its
     * offset and of its recorded time.
     */
    private HashMap<String, ArrayList<String>> wordTexts = new HashMap<>();
    /**
     * X offset of each piece from the line's left edge, measured at text size 20.
     */
    private HashMap<String, ArrayList<Float>> wordOffsets = new HashMap<>();
    private HashMap<String, Float> lineWidths = new HashMap<>();
    /**
     * Recorded times per line id, appended one per word in order, so the list length is how many
     * words of that line have been tapped.
     */
    private HashMap<String, ArrayList<Long>> wordClickTimes = new HashMap<>();
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private long timeUs;
    /**
     * Line chosen by the last onDraw; null before the first line begins and after the last line
     * ends.
     */
    private LineInfo currentLine;

    public KadianWordStateView(Context context) {
        super(context);
    }

    public KadianWordStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KadianWordStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
     * Confirming clears only the current line's word times; the dialog is dismissed either way.
     */
    private void onUndoConfirmed(Dialog dialog, boolean clear) {
        dialog.dismiss();
        if (clear && currentLine != null && wordClickTimes != null) {
            ArrayList<Long> timess = wordClickTimes.get(currentLine.getId());
            if (timess != null) {
                timess.clear();
                postInvalidate();
            }
        }
    }

    /**
     * Offsets accumulate the truncated piece widths: pieces measuring 20, 12 and 20 get offsets 0,
     * 20 and 32 and a line width of 52.
     */
    private void cacheWordLayout(LineInfo lineInfo, Paint p) {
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
        this.wordTexts.put(lineInfo.getId(), wordStrings);
        this.wordOffsets.put(lineInfo.getId(), wordOffsets);
        this.lineWidths.put(lineInfo.getId(), lineW);
    }

    /**
     * Converts the position to milliseconds and compares it with begin times. Returns -1 before
     * the first line, the list size after the last line ends, and otherwise the last line whose
     * begin time has been reached. With begins of 0, 2000 and 5000 ms and a last duration of 1000
     * ms, 3.5 s gives 1 and 7 s gives 3.
     */
    private int getCurrentLineInfoIndex() {
        if (lineInfos == null || lineInfos.isEmpty()) {
            return -1;
        }
        long timeMs = timeUs / 1000L;
        if (timeMs < lineInfos.get(0).getBeginTime()) {
            return -1;
        }
        LineInfo lastLine = lineInfos.get(lineInfos.size() - 1);
        if (timeMs > lastLine.getBeginTime() + lastLine.getDuration()) {
            return lineInfos.size();
        }
        // Scanning backwards returns the latest started line, so a gap between lines keeps the
        // earlier line current.
        for (int i = lineInfos.size() - 1; i >= 0; i--) {
            LineInfo lrcLine = lineInfos.get(i);
            if (timeMs >= lrcLine.getBeginTime()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除卡点记录dialog
     */
    public void showUndoDialog() {
        new PromptDialog(getContext(), "确定要撤销当前行的卡点记录吗？", (dialog, isConfirm) -> {
            onUndoConfirmed(dialog, isConfirm);
        }).setTitle("")
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .show();
    }

    // Records the click time of the next word of the current line, shifted back by the given offset
    public void recordClickTime(float bpm) {
        // Nothing is recorded until a draw has chosen a current line.
        if (this.currentLine == null) {
            return;
        }
        ArrayList<Long> times = wordClickTimes.get(currentLine.getId());
        ArrayList<String> strs = wordTexts.get(currentLine.getId());
        // Each tap fills the next untimed word, and once every word has a time further taps are
        // ignored. With bpm 0.5, the stored time is timeUs minus 150,000.
        if (times.size() < strs.size()) {
            times.add(timeUs - (long) (bpm * 300_000f));
            postInvalidate();
        }
    }

    /**
     * Returns the map itself; setLineInfos replaces the field, so a map returned earlier no longer
     * changes afterwards.
     */
    public HashMap<String, ArrayList<Long>> getAllLineWordsClickTime() {
        return wordClickTimes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        canvas.save();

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

        int lineIndex = getCurrentLineInfoIndex();
        if (lineIndex - 1 >= 0 && lineIndex - 1 < lineInfos.size()) {
            prevLine = lineInfos.get(lineIndex - 1);
        }
        if (lineIndex >= 0 && lineIndex < lineInfos.size()) {
            currentLine = lineInfos.get(lineIndex);
        }
        if (lineInfos != null && lineIndex + 1 >= 0 && lineIndex + 1 < lineInfos.size()) {
            nextLine = lineInfos.get(lineIndex + 1);
        }

        // Stored for recordClickTime and the undo dialog, which act on whichever line this draw
        // chose.
        this.currentLine = currentLine;

        Paint mTxtPaint = new Paint();
        mTxtPaint.setTextSize(20f);
        if (prevLine != null) {
            mTxtPaint.setTextAlign(Paint.Align.CENTER);
            mTxtPaint.setColor(Color.parseColor("#FF0000"));
            Paint.FontMetrics msgFontMetrics = mTxtPaint.getFontMetrics();
            float y = h1 * 0.5f / 3f - (msgFontMetrics.bottom + msgFontMetrics.top) / 2;
            canvas.drawText(prevLine.getStr(), 300, y, mTxtPaint);
        }
        //draw current line
        if (currentLine != null) {
            // Pieces are drawn left-aligned from x plus their cached offsets, which centers the
            // whole line at 300 as long as the cache and this paint both use size 20.
            float x = 300 - lineWidths.get(currentLine.getId()) / 2f;
            mTxtPaint.setTextAlign(Paint.Align.LEFT);
            mTxtPaint.setColor(Color.parseColor("#000000"));
            Paint.FontMetrics msgFontMetrics = mTxtPaint.getFontMetrics();
            float y = h1 / 3f + h1 * 0.5f / 3f - (msgFontMetrics.bottom + msgFontMetrics.top) / 2;
            ArrayList<String> texts = wordTexts.get(currentLine.getId());
            ArrayList<Float> offsets = wordOffsets.get(currentLine.getId());
            ArrayList<Long> clickTimes = wordClickTimes.get(currentLine.getId());
            for (int i = 0; i < texts.size(); i++) {
                float offset = offsets.get(i);
                // A word turns red once its time is recorded and the position has passed it;
                // untimed words stay black.
                if (i < clickTimes.size()) {
                    Long clickTime = clickTimes.get(i);
                    if (timeUs > clickTime) {
                        mTxtPaint.setColor(Color.parseColor("#FF0000"));
                    } else {
                        mTxtPaint.setColor(Color.parseColor("#000000"));
                    }
                } else {
                    mTxtPaint.setColor(Color.parseColor("#000000"));
                }
                canvas.drawText(texts.get(i), x + offset, y, mTxtPaint);
            }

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
     * A null list leaves state unchanged. Otherwise the caller's list is kept as is and
     * unfiltered, and every line starts with an empty time list, so recordClickTime and onDraw
     * find one for each id.
     */
    public void setLineInfos(ArrayList<LineInfo> lineInfos) {
        if (lineInfos == null) {
            return;
        }
        this.wordTexts = new HashMap<>();
        this.wordOffsets = new HashMap<>();
        this.lineWidths = new HashMap<>();
        this.wordClickTimes = new HashMap<>();
        this.lineInfos = lineInfos;
        Paint textpaint = new Paint();
        textpaint.setTextSize(20);
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            cacheWordLayout(lineInfo, textpaint);
            ArrayList<Long> list = new ArrayList<>();
            wordClickTimes.put(lineInfo.getId(), list);
        }
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
        postInvalidate();
    }
}
