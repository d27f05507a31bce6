/*
 * Draws caption text word by word: each word is a separate bitmap, revealed as a progress value
 * passes through that word's own interval. setText removes line breaks, splits the text into
 * mWordList and builds mWordProgressList, so word index j matches bitmap j and progress entry j. A
 * caller groups bitmap indexes into SubLine objects, each carrying a line's destination rectangle,
 * then calls a drawBitmapLines variant. That variant walks the lines in order, advances a running
 * position per bitmap, draws or clips each word and returns the union of the line rectangles.
 * Layout runs left to right when mIsVertical is false and top to bottom otherwise.
 */
package com.valnero.animation.captions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.BaseAnimator;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;

import java.util.ArrayList;

/**
 * 逐字动画基类，通过继承此基类可以创建文字逐字动画<br/>
 * 每个文字对应一张位图，按每个文字的进度区间逐字绘制<br/>
 */
public class CaptionAnimator extends BaseAnimator {

    protected float mLineMargin;//行间距
    protected float mEndScale;//结束的缩放倍率
    protected float mBeginScale;//开始的缩放倍率
    protected boolean mIsVertical;//文字方向，true竖排文字，否则横排文字
    private String mText;//文字内容
    /**
     * Words of the text after line breaks are removed; it stays null until setText runs, and the
     * default progress slices are sized from it.
     */
    protected ArrayList<String> mWordList; //文字逐字内容列表
    /**
     * Each entry holds a [begin, end] progress pair, and line-break entries are dropped. The
     * drawing loops index it by bitmap position, so it needs at least endBitmapIndex + 1 entries
     * for every line.
     */
    protected ArrayList<WordProgress> mWordProgressList; //每个文字对应的时间因子

    /**
     * 构造函数，初始化<br/>
     */
    public CaptionAnimator() {

    }

    /**
     * Empty in this class. The timed drawBitmapLines calls it for each word other than a line
     * break or space when no WordDrawer is given, passing the running word index, the bitmap count
     * as total and the word's slot.
     */
    protected void drawWord(Canvas canvas, long time, float progress, int wordCount, int wordTotalCount, Bitmap bitmap, RectF wordRect) {

    }

    /**
     * Lays out every bitmap and hands each word to a drawer instead of drawing it here, using
     * getProgress on time divided by 1000. wordCount runs across all lines, so the first word of a
     * line continues from the previous line's count. With an empty line list the result is a
     * rectangle at zero.
     */
    protected RectF drawBitmapLines(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, long time, WordDrawer wordDrawer) {
        float viewLeft = 0, viewTop = 0, viewRight = 0, viewBottom = 0;
        float progressValue = getProgress(time / 1000L);
        int wordCount = 0;

        for (int i = 0; i < subLines.size(); i++) {
            SubLine subLine = subLines.get(i);
            RectF lineRect = subLine.getDestRect();
            // The first line seeds the bounds and later lines only widen them, giving the union of
            // all line rectangles.
            if (i == 0) {
                viewLeft = lineRect.left;
                viewTop = lineRect.top;
                viewRight = lineRect.right;
                viewBottom = lineRect.bottom;
            } else {
                viewLeft = (viewLeft < lineRect.left) ? viewLeft : lineRect.left;
                viewTop = (viewTop < lineRect.top) ? viewTop : lineRect.top;
                viewRight = (viewRight > lineRect.right) ? viewRight : lineRect.right;
                viewBottom = (viewBottom > lineRect.bottom) ? viewBottom : lineRect.bottom;
            }
            // 绘制每行文字位图
            if (!mIsVertical) {
                // Each word starts where the previous one ended: bitmaps 30, 40 and 30 wide get
                // slots at left, left+30 and left+70, each spanning the full line height.
                float left = lineRect.left;

                for (int j = subLine.beginBitmapIndex; j <= subLine.endBitmapIndex; j++) {
                    String text = EditTextUtils.getWord(mWordList, j);
                    float right = left + bitmapList.get(j).getWidth();
                    RectF wordRect = new RectF(left, lineRect.top, right, lineRect.bottom);
                    if (!TextUtils.equals(text, "\n") && !TextUtils.equals(text, " ")) {
                        if (wordDrawer != null) {
                            wordDrawer.drawWord(canvas, time, progressValue, wordCount, bitmapList.size(), bitmapList.get(j), wordRect);
                        } else {
                            drawWord(canvas, time, progressValue, wordCount, bitmapList.size(), bitmapList.get(j), wordRect);
                        }
                    }
                    // Incremented for skipped line breaks and spaces too, so the index counts
                    // every bitmap position.
                    wordCount++;
                    left = right;
                }
            } else {
                // Vertical text stacks bitmaps downward by their height, and each slot spans the
                // full line width.
                float top = lineRect.top;
                for (int j = subLine.beginBitmapIndex; j <= subLine.endBitmapIndex; j++) {
                    float bottom = top + bitmapList.get(j).getHeight();
                    RectF wordRect = new RectF(lineRect.left, top, lineRect.right, bottom);
                    String text = EditTextUtils.getWord(mWordList, j);
                    if (!TextUtils.equals(text, "\n") && !TextUtils.equals(text, " ")) {
                        if (wordDrawer != null) {
                            wordDrawer.drawWord(canvas, time, progressValue, wordCount, bitmapList.size(), bitmapList.get(j), wordRect);
                        } else {
                            drawWord(canvas, time, progressValue, wordCount, bitmapList.size(), bitmapList.get(j), wordRect);
                        }
                    }
                    wordCount++;
                    top = bottom;
                }
            }
        }
        RectF viewRect = new RectF(viewLeft, viewTop, viewRight, viewBottom);
        return viewRect;
    }

    /**
     * Progress fixed at 1.0 shows every word whose interval ends before 1.0 in full. A word ending
     * exactly at 1.0 takes the clip branch with p = 1, so it also appears whole.
     */
    protected RectF drawBitmapLines(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, Paint paint) {
        return drawBitmapLines(canvas, subLines, bitmapList, paint , 1.0f);
    }

    /**
     * Progress is compared with each word's interval from mWordProgressList, not with time.
     */
    protected RectF drawBitmapLines(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, Paint paint, float progress) {
        RectF rectF;
        if (!mIsVertical) {
            rectF = drawBitmapLinesHorizontal(canvas, subLines, bitmapList, paint, progress);
        } else {
            rectF = drawBitmapLinesVertical(canvas, subLines, bitmapList, paint, progress);
        }
        return rectF;
    }

    protected RectF drawBitmapLinesHorizontal(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, Paint paint) {
        return drawBitmapLinesHorizontal(canvas, subLines, bitmapList, paint, 1.0f);
    }

    /**
     * Draws words left to right, each one vertically centred in its line and uncovered from the
     * left as progress crosses its interval. A word whose interval has not begun is skipped, but
     * its width is still added, so later words keep their place.
     */
    protected RectF drawBitmapLinesHorizontal(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, Paint paint, float progress) {
        float viewLeft = 0, viewTop = 0, viewRight = 0, viewBottom = 0;

        for (int i = 0; i < subLines.size(); i++) {
            SubLine subLine = subLines.get(i);
            RectF lineRect = subLine.getDestRect();
            if (i == 0) {
                viewLeft = lineRect.left;
                viewTop = lineRect.top;
                viewRight = lineRect.right;
                viewBottom = lineRect.bottom;
            } else {
                viewLeft = (viewLeft < lineRect.left) ? viewLeft : lineRect.left;
                viewTop = (viewTop < lineRect.top) ? viewTop : lineRect.top;
                viewRight = (viewRight > lineRect.right) ? viewRight : lineRect.right;
                viewBottom = (viewBottom > lineRect.bottom) ? viewBottom : lineRect.bottom;
            }
            final float yOriginOnScreen = (lineRect.top);
            float left = lineRect.left;
            for (int j = subLine.beginBitmapIndex; j <= subLine.endBitmapIndex; j++) {
                WordProgress wordProgress = mWordProgressList.get(j);
                float right = left + bitmapList.get(j).getWidth();
                if (progress < wordProgress.getProgressRange()[0]) {
                    left = right;
                    continue;
                }

                Rect options = new Rect(0, 0, bitmapList.get(j).getWidth(), bitmapList.get(j).getHeight());
                // A 60-pixel line with a 40-pixel bitmap gives dstY = top + 10.
                float dstY = yOriginOnScreen + (lineRect.height() - options.height()) / 2;
                String text = EditTextUtils.getWord(mWordList, j);
                float bottom = options.height() + dstY;
                if (TextUtils.equals(text, "\n") || TextUtils.equals(text, " ")) {
                    // 换行和空格不绘制
                } else if (progress > wordProgress.getProgressRange()[1]) {
                    // Once progress is past the interval, the word is drawn whole with no clip.
                    canvas.drawBitmap(bitmapList.get(j), options, new RectF(left, dstY, right, bottom), paint);
                } else {
                    // save and restore bracket the clip so it does not cut into later words or
                    // other drawing on the canvas.
                    canvas.save();
                    // With range [0.2, 0.4] and progress 0.3, p is 0.5, so an 80-pixel-wide bitmap
                    // shows its left 40 pixels.
                    float p = 1f * (progress - wordProgress.getProgressRange()[0]) /
                            (wordProgress.getProgressRange()[1] - wordProgress.getProgressRange()[0]);
                    // Only the clip shrinks; the bitmap is still drawn into its full slot, so the
                    // word is uncovered rather than squeezed.
                    canvas.clipRect(new RectF(left, dstY, left + bitmapList.get(j).getWidth() * p, bottom));
                    canvas.drawBitmap(bitmapList.get(j), options, new RectF(left, dstY, right, bottom), paint);
                    canvas.restore();
                }
                left = right;
            }
        }
        RectF viewRect = new RectF(viewLeft, viewTop, viewRight, viewBottom);

        return viewRect;
    }

    /**
     * Vertical counterpart: words stack downward, each centred across the column and uncovered
     * from the top.
     */
    protected RectF drawBitmapLinesVertical(Canvas canvas, ArrayList<SubLine> subLines, ArrayList<Bitmap> bitmapList, Paint paint, float progress) {
        float viewLeft = 0, viewTop = 0, viewRight = 0, viewBottom = 0;

        for (int i = 0; i < subLines.size(); i++) {
            SubLine subLine = subLines.get(i);
            RectF lineRect = subLine.getDestRect();
            if (i == 0) {
                viewLeft = lineRect.left;
                viewTop = lineRect.top;
                viewRight = lineRect.right;
                viewBottom = lineRect.bottom;
            } else {
                viewLeft = (viewLeft < lineRect.left) ? viewLeft : lineRect.left;
                viewTop = (viewTop < lineRect.top) ? viewTop : lineRect.top;
                viewRight = (viewRight > lineRect.right) ? viewRight : lineRect.right;
                viewBottom = (viewBottom > lineRect.bottom) ? viewBottom : lineRect.bottom;
            }
            float top = lineRect.top;
            for (int j = subLine.beginBitmapIndex; j <= subLine.endBitmapIndex; j++) {
                float bottom = top + bitmapList.get(j).getHeight();
                Rect options = new Rect(0, 0, bitmapList.get(j).getWidth(), bitmapList.get(j).getHeight());
                // A 50-pixel-wide column with a 30-pixel bitmap gives dstX = left + 10.
                float dstX = lineRect.left + (lineRect.width() - options.width()) / 2;
                float right = options.width() + dstX;
                WordProgress wordProgress = mWordProgressList.get(j);
                String text = EditTextUtils.getWord(mWordList, j);
                if (TextUtils.equals(text, "\n") || TextUtils.equals(text, " ")) {
                    // 换行和空格不绘制
                } else if (progress < wordProgress.getProgressRange()[0]) {
                    // 尚未开始显示
                } else if (progress > wordProgress.getProgressRange()[1]) {
                    canvas.drawBitmap(bitmapList.get(j), options, new RectF(dstX, top, right, bottom), paint);
                } else {
                    float p = 1f * (progress - wordProgress.getProgressRange()[0]) /
                            (wordProgress.getProgressRange()[1] - wordProgress.getProgressRange()[0]);
                    canvas.save();
                    canvas.clipRect(new RectF(dstX, top, right, top + bitmapList.get(j).getHeight() * p));
                    canvas.drawBitmap(bitmapList.get(j), options, new RectF(dstX, top, right, bottom), paint);
                    canvas.restore();
                }
                // Runs in every branch, including blanks and words not yet started, so positions
                // stay fixed as words appear.
                top = bottom;
            }
        }
        RectF viewRect = new RectF(viewLeft, viewTop, viewRight, viewBottom);
        return viewRect;
    }

    /**
     * Gives the same union of line rectangles as the drawing methods, without drawing; an empty
     * list yields a rectangle at zero.
     */
    protected RectF getTotalRange(ArrayList<SubLine> subLines) {
        float viewLeft = 0, viewTop = 0, viewRight = 0, viewBottom = 0;
        for (int i = 0; i < subLines.size(); i++) {
            SubLine subLine = subLines.get(i);
            RectF lineRect = subLine.getDestRect();
            if (i == 0) {
                viewLeft = lineRect.left;
                viewTop = lineRect.top;
                viewRight = lineRect.right;
                viewBottom = lineRect.bottom;
            } else {
                viewLeft = (viewLeft < lineRect.left) ? viewLeft : lineRect.left;
                viewTop = (viewTop < lineRect.top) ? viewTop : lineRect.top;
                viewRight = (viewRight > lineRect.right) ? viewRight : lineRect.right;
                viewBottom = (viewBottom > lineRect.bottom) ? viewBottom : lineRect.bottom;
            }
        }
        return new RectF(viewLeft, viewTop, viewRight, viewBottom);
    }

    /**
     * Maps overall progress to how far word j has run, from 0 to 1. Without mWordProgressList the
     * word gets an equal slice: wordCount 5 and j 2 give [0.4, 0.6], so progress 0.5 returns 0.5.
     * With the list, the stored range replaces the slice and wordCount is ignored.
     */
    protected float getWordProgress(int j, int wordCount, float progress) {
        float fBegin = (j * 1.0f / wordCount);
        float fEnd = ((j + 1) * 1.0f / wordCount);

        if (mWordProgressList != null) {
            fBegin = mWordProgressList.get(j).getProgressRange()[0];
            fEnd = mWordProgressList.get(j).getProgressRange()[1];
        }
        float fPercent = 0.0f;
        if (progress <= fBegin) {
            fPercent = 0.0f;
        } else if (progress >= fEnd) {
            fPercent = 1.0f;
        } else {
            fPercent = (progress - fBegin) / (fEnd - fBegin);
        }
        return fPercent;
    }

    public String getText() {
        return mText;
    }

    /**
     * Both orientation hooks are empty in this class, so the call has no effect unless a subclass
     * overrides them.
     */
    protected void relocateLines(Canvas canvas, ArrayList<SubLine> subLines) {
        if (!mIsVertical) {
            relocateLinesHorizontal(canvas, subLines);
        } else {
            relocateLinesVertical(canvas, subLines);
        }
    }

    protected void relocateLinesHorizontal(Canvas canvas, ArrayList<SubLine> subLines) {

    }

    protected void relocateLinesVertical(Canvas canvas, ArrayList<SubLine> subLines) {

    }

    public void setText(String text) {
        setText(text, null);
    }

    /**
     * Always replaces mWordProgressList with a new list. A supplied list is filtered to drop
     * line-break entries, and the remaining entries are kept as they are. With null, word i of n
     * gets [i/n, (i+1)/n]; for example, n 4 and i 1 give [0.25, 0.5]. That path reads mWordList,
     * so the text must already be split.
     */
    public void setWordProgressList(ArrayList<WordProgress> wordProgressList) {
        if (wordProgressList != null) {
            mWordProgressList = new ArrayList<>();
            for (WordProgress wordProgress : wordProgressList) {
                if (!TextUtils.equals(wordProgress.getText(), "\n")) {
                    mWordProgressList.add(wordProgress);
                }
            }
        } else {
            mWordProgressList = new ArrayList<>();
            for (int i = 0; i < mWordList.size(); i++) {
                String text = EditTextUtils.getWord(mWordList, i);
                if (!TextUtils.equals(text, "\n")) {
                    mWordProgressList.add(new WordProgress(text, new float[]{(i * 1.0f / mWordList.size()), ((i + 1) * 1.0f / mWordList.size())}));
                }
            }
        }
    }

    /**
     * 构造函数，带参数
     *
     * @param start       文字显示的开始时间
     * @param duration    文字逐字显示的时长
     * @param isVertical  true-竖排文字，false-横排文字
     * @param beginScale  开始绘制时的缩放比例
     * @param endScale    结束绘制时的缩放比例
     * @param lineMargin  多行文字时行间距
     */
    public CaptionAnimator(long start, long duration, boolean isVertical, float beginScale, float endScale, float lineMargin) {
        super(start, duration);
        this.mIsVertical = isVertical;
        this.mBeginScale = beginScale;
        this.mEndScale = endScale;
        this.mLineMargin = lineMargin;
    }

    /**
     * Stores the raw text, line breaks included, for getText, then splits the text without line
     * breaks. The split has to come before setWordProgressList, which sizes the default slices
     * from mWordList. A null text throws NullPointerException at replace.
     */
    public void setText(String text, ArrayList<WordProgress> wordProgressList) {
        this.mText = text;
        text = text.replace("\n", "");
        this.mWordList = EditTextUtils.splitStrWidthEmoji(text);
        setWordProgressList(wordProgressList);
    }

    /**
     * Lets a caller draw each word without subclassing; when passed to the timed drawBitmapLines,
     * it is used in place of drawWord.
     */
    public interface WordDrawer {
        void drawWord(Canvas canvas, long time, float progress, int wordCount, int wordTotalCount, Bitmap bitmap, RectF wordRect);
    }

    /**
     * One laid-out line: its destination rectangle and an inclusive range of bitmap indexes that
     * the drawing loops read directly. Index bounds start at 0 and the list fields start as null
     * until set. Being a non-static inner class, it can only be created with an enclosing
     * CaptionAnimator instance.
     */
    public class SubLine {
        /**
         * Inclusive: begin 3 and end 5 cover bitmaps 3, 4 and 5.
         */
        private int beginBitmapIndex;
        private int endBitmapIndex;
        private float beginProgress;
        private float endProgress;
        private RectF destRect;
        private ArrayList<float[]> jumpPoints;
        private ArrayList<float[]> jumpProgressList;

        public SubLine(RectF destRect) {
            this.destRect = destRect;
        }

        public int getBeginBitmapIndex() {
            return beginBitmapIndex;
        }

        public float getBeginProgress() {
            return beginProgress;
        }

        public RectF getDestRect() {
            return destRect;
        }

        public int getEndBitmapIndex() {
            return endBitmapIndex;
        }

        public float getEndProgress() {
            return endProgress;
        }

        public ArrayList<float[]> getJumpPoints() {
            return jumpPoints;
        }

        public ArrayList<float[]> getJumpProgressList() {
            return jumpProgressList;
        }

        public void setBeginBitmapIndex(int beginBitmapIndex) {
            this.beginBitmapIndex = beginBitmapIndex;
        }

        public void setBeginProgress(float beginProgress) {
            this.beginProgress = beginProgress;
        }

        public void setDestRect(RectF destRect) {
            this.destRect = destRect;
        }

        public void setEndBitmapIndex(int endBitmapIndex) {
            this.endBitmapIndex = endBitmapIndex;
        }

        public void setEndProgress(float endProgress) {
            this.endProgress = endProgress;
        }

        public void setJumpPoints(ArrayList<float[]> jumpPoints) {
            this.jumpPoints = jumpPoints;
        }

        public void setJumpProgressList(ArrayList<float[]> jumpProgressList) {
            this.jumpProgressList = jumpProgressList;
        }
    }


}
