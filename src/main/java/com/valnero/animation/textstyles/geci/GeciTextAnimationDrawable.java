/*
 * Lays out timed text lines word by word and draws them onto a Canvas, with one word at a time
 * bouncing. init, run from the constructor, builds per-line caches keyed by LineInfo id in a fixed
 * order: words, word sizes, sub-line index ranges, sub-line rectangles, word rectangles, line
 * sizes and per-word progress ranges. Each cache reads the ones built before it. drawLine uses
 * these caches to draw each sub-line at its offset, styled either from line-level or from per-word
 * settings, and hands words that are not animating to an optional DrawListener. Helpers place a
 * box against a 600-unit reference width, ease progress along cubic Bézier curves, draw a bubble
 * bitmap behind a line, and derive the current line and overall progress from a time in
 * milliseconds.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.AllLineTextAnimationDrawable;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.SubtitlePopInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.TypefaceUtil;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class GeciTextAnimationDrawable extends AnimationDrawable {
    /**
     * Reference width that getDrawRect lays alignment against; the matching reference height
     * follows the canvas aspect ratio.
     */
    protected static final float STANDARD_SIZE = 600f;
    protected ArrayList<LineInfo> mLineInfos;
    /**
     * Per line id, the word items of the line text with "\n" removed; every word index used by the
     * other maps points into this list.
     */
    protected HashMap<String, ArrayList<String>> allLinesWordList;
    /**
     * Per line id, each word's measured box (width from measureText, height from font ascent to
     * descent), in the same order as the word list.
     */
    protected HashMap<String, ArrayList<Rect>> allLinesWordsWh;
    /**
     * Per line id, inclusive [first, last] word-index ranges, one per sub-line; the ranges follow
     * one another without gaps, so the flat word lists can be walked sub-line by sub-line.
     */
    protected HashMap<String, ArrayList<int[]>> allLinesSubLineList;
    /**
     * Per line id, each sub-line's rectangle inside the line's block, already shifted for
     * alignment; drawing translates the canvas to its left and top.
     */
    protected HashMap<String, ArrayList<RectF>> allLinesSubLinePosList;

    /**
     * Per line id, each word's rectangle relative to its own sub-line's origin, indexed by global
     * word index.
     */
    protected HashMap<String, ArrayList<RectF>> allLinesWordPosList;
    /**
     * Per line id, the size of the whole line block as built by getLineWidthHeight.
     */
    protected HashMap<String, Rect> allLinesWh;
    /**
     * Gap added between lines in getTotalHeight; with the default of -1, each gap removes one unit
     * instead of adding space.
     */
    protected float mLineMargin = -1;
    protected Context mContext;
    /**
     * Per line id, the [start, end] progress fraction each word covers, taken either from the
     * line's own ranges or from an even split.
     */
    protected HashMap<String, ArrayList<WordProgress>> allLinesWordProgress;
    /**
     * Read by init when it builds sub-line ranges; false keeps each line as a single sub-line.
     */
    protected boolean segSubLineEnable = false;//是否拆分子行
    /**
     * Widest a sub-line may grow, compared with the accumulated word length times the line scale;
     * a positive LineInfo value overrides it. init runs in the constructor, so a change here only
     * affects sub-lines built by a later init call.
     */
    private float subLineMaxWidth = 500;//子行默认最长宽度

    protected HashMap<String, ArrayList<Point[]>> allLinesJumpPoints;
    protected Bitmap mIconJump;
    protected HashMap<String, ArrayList<float[]>> allLinesJumpProgress;
    protected DrawListener mDrawListener;
    protected float totalHeight; // 所有歌词的高
    protected float scale = 1;
    protected Paint mPaint;//公用画笔

    /**
     * Hooks that replace the plain canvas.drawText for each word that is not currently animating;
     * the canvas is already translated to the sub-line origin when they are called, so left and
     * baseline are relative to the sub-line.
     */
    public interface DrawListener {
        void beforeDrawLine(Canvas canvas, long curTimeMs, LineInfo lineInfo, RectF lineDrawPos);

        void afterDrawLine(Canvas canvas, long curTimeMs, LineInfo lineInfo, RectF lineDrawPos);

        void drawText(Canvas canvas, long curTimeMs, String text, float left, float baseline, Paint paint, int wordIndex, LineInfo lineInfo, RectF subLineDrawPos);

        void drawTextBorder(Canvas canvas, long curTimeMs, String text, float left, float baseline, Paint paint, int wordIndex, LineInfo lineInfo, RectF subLineDrawPos);
    }

    /**
     * Stores the lines and builds every layout cache at once through init, so the caches are ready
     * before the first draw.
     */
    public GeciTextAnimationDrawable(Context context, ArrayList<LineInfo> list) {
        mContext = context;
        mLineInfos = list;
        mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        init();
    }

    /**
     * Must run before any draw, because the draw methods read only these maps. Each map is rebuilt
     * from scratch, so calling this again after changing settings refreshes the whole layout.
     */
    public void init() {
        //是否拆分子行
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            // Animation type 9 and AllLineTextAnimationDrawable subclasses keep each line whole;
            // every other case wraps by newline and width. With an empty list the flag keeps its
            // false default.
            if (mLineInfos.get(0).getAnimationType() == 9) {
                setSegSubLineEnable(false);
            } else if (this instanceof AllLineTextAnimationDrawable) {//不拆分子行
                setSegSubLineEnable(false);
            } else {
                setSegSubLineEnable(true);//拆分子行
            }
        }

        // Newlines are removed here while the sub-line pass splits on them, so word indices count
        // only visible items and the sub-line ranges refer to those same indices.
        allLinesWordList = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            String str = lineInfo.getStr();
            str = str.replace("\n", "");
            ArrayList<String> list = EditTextUtils.splitStrWidthEmoji(str);
            allLinesWordList.put(lineInfo.getId(), list);
        }

        // Sizes depend on the word list just built, because the plain-style path reads
        // allLinesWordList.
        allLinesWordsWh = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            allLinesWordsWh.put(lineInfo.getId(), getWordsWidthHeight(lineInfo));
        }

        allLinesSubLineList = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            ArrayList<Rect> rectList = allLinesWordsWh.get(lineInfo.getId());
            ArrayList<int[]> integerList = new ArrayList<>();
            // Without wrapping, one range covers every word, [0, count - 1].
            if (!segSubLineEnable) {
                integerList = new ArrayList<>();
                String str = lineInfo.getStr();
                str = str.replace("\n", "");
                integerList.add(new int[]{0, EditTextUtils.splitStrWidthEmoji(str).size() - 1});
            } else if (segSubLineEnable) {//根据换行和最大宽度拆分子行
                // Each newline piece is walked with global word indices: lineIndex is the position
                // of the piece's first word in the flat list, and it advances by the piece's word
                // count afterwards.
                String[] subLines = lineInfo.getStr().split("\n");
                if (subLines != null && subLines.length > 0) {
                    integerList = new ArrayList<>();
                    int lineIndex = 0;
                    for (int i = 0; i < subLines.length; i++) {
                        float lineLen = 0;
                        ArrayList<String> characters = EditTextUtils.splitStrWidthEmoji(subLines[i]);
                        int starLineIndex = lineIndex;
                        for (int j = lineIndex; j <= lineIndex + characters.size() - 1; j++) {//遍历当前行的每个字
                            float wordLen = rectList.get(j).width();
                            // Vertical text runs top to bottom, so the length that triggers
                            // wrapping is the word height.
                            if (lineInfo.isVertical()) {
                                wordLen = rectList.get(j).height();
                            }
                            float maxWidth = subLineMaxWidth;
                            if (lineInfo.getSubLineMaxWidth() > 0) {
                                maxWidth = lineInfo.getSubLineMaxWidth();
                            }
                            // Worked example: max 500, scale 1, margin 0, three words of 200 each.
                            // After two words lineLen is 400; the third gives 600 > 500, so [0,1]
                            // closes and the third word opens a new range, which the last-word
                            // check then closes as [2,2].
                            if (((lineLen + wordLen) * lineInfo.getScale()) > maxWidth) {
                                integerList.add(new int[]{starLineIndex, j - 1});
                                starLineIndex = j;
                                lineLen = 0;
                            }
                            // The last word of a piece closes the open range, so sub-lines never
                            // span a newline. The margin is added only between words, in the same
                            // getWordMargin() * 100 units that getSubLineWh uses.
                            if (j == lineIndex + characters.size() - 1) {
                                integerList.add(new int[]{starLineIndex, j});
                            } else {
                                lineLen = lineLen + wordLen + lineInfo.getWordMargin() * 100;
                            }
                        }
                        lineIndex += characters.size();
                    }
                }
            }
            allLinesSubLineList.put(lineInfo.getId(), integerList);
        }

        // Needs the ranges above and allLinesWordsWh, because getSubLineWhList and getSubLineWh
        // read both from the maps.
        allLinesSubLinePosList = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            ArrayList<RectF> subLineList = getSubLineWhList(lineInfo);
            allLinesSubLinePosList.put(lineInfo.getId(), subLineList);
        }

        allLinesWordPosList = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            // The margin is truncated to int, so 0.05 gives 5; getSubLineWh truncates the same
            // way, which keeps word rectangles and sub-line sizes in agreement.
            int wordMargin = (int) (lineInfo.getWordMargin() * 100);
            // 单个字的绘制的位置
            ArrayList<int[]> subLineList = allLinesSubLineList.get(lineInfo.getId());
            ArrayList<RectF> subLineWhList = allLinesSubLinePosList.get(lineInfo.getId());
            ArrayList<Rect> wordsWhList = allLinesWordsWh.get(lineInfo.getId());

            ArrayList<RectF> lineWordPosList = new ArrayList<>();

            // x or y restarts at zero for each sub-line because word rectangles are relative to
            // the sub-line origin. Words are centered across the sub-line's thickness, so a
            // 30-high word in a 50-high sub-line spans 10 to 40.
            for (int i = 0; i < subLineList.size(); i++) {
                int[] item = subLineList.get(i);
                RectF subLineWh = subLineWhList.get(i);
                float x = 0;
                float y = 0;
                for (int j = item[0]; j <= item[1]; j++) {
                    Rect wordWH = wordsWhList.get(j);
                    if (!lineInfo.isVertical()) {
                        RectF itemRect = new RectF(x, subLineWh.height() / 2 - wordWH.height() / 2, x + wordWH.width(), subLineWh.height() / 2 + wordWH.height() / 2);
                        lineWordPosList.add(itemRect);
                        x = x + wordMargin + wordWH.width();
                    } else {
                        RectF itemRect = new RectF(subLineWh.width() / 2 - wordWH.width() / 2, y, subLineWh.width() / 2 + wordWH.width() / 2, y + wordWH.height());
                        lineWordPosList.add(itemRect);
                        y = y + wordMargin + wordWH.height();
                    }
                }
            }
            allLinesWordPosList.put(lineInfo.getId(), lineWordPosList);
        }

        // getLineWidthHeight rebuilds the sub-line rectangles instead of reading
        // allLinesSubLinePosList, and gets the same result from the same caches.
        allLinesWh = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            Rect rect = getLineWidthHeight(lineInfo);
            allLinesWh.put(lineInfo.getId(), rect);
        }

        allLinesWordProgress = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            // Given ranges have their "\n" entries dropped so that the list lines up with the
            // newline-free word indices.
            ArrayList<WordProgress> wordWxList = lineInfo.getWordProgressRange();
            ArrayList<WordProgress> wordProgresses = new ArrayList<>();
            if (wordWxList != null) {
                for (WordProgress item : wordWxList) {
                    if (!TextUtils.equals(item.getText(), "\n")) {
                        wordProgresses.add(item);
                    }
                }
            } else {
                //以歌词词数均分
                ArrayList<String> words = allLinesWordList.get(lineInfo.getId());

                // Even split: word i of n covers [i/n, (i+1)/n], so with 4 words, word 1 covers
                // 0.25 to 0.5.
                for (int i = 0; i < words.size(); i++) {
                    String w = EditTextUtils.getWord(words, i);
                    if (!TextUtils.equals(w, "\n")) {
                        float[] fProgress = new float[2];
                        fProgress[0] = ((i + 0) * 1.0f / words.size());
                        fProgress[1] = ((i + 1) * 1.0f / words.size());
                        wordProgresses.add(new WordProgress(w, fProgress));
                    }
                }
            }
            allLinesWordProgress.put(lineInfo.getId(), wordProgresses);
        }
    }

    /*
     * 获取所有歌词的总高度
     * @return
     */
    protected float getTotalHeight() {
        // Sums each line's block height plus mLineMargin between neighbouring lines; three 50-high
        // lines with the default -1 margin give 150 - 2 = 148. Relies on allLinesWh, so it is
        // valid only after init.
        float totalHeight = 0;
        for (int i = 0; i < mLineInfos.size(); i++) {
            LineInfo lineInfo = mLineInfos.get(i);
            Rect rect = allLinesWh.get(lineInfo.getId());
            if (i > 0) {
                totalHeight += mLineMargin;
            }

            totalHeight += rect.height();
        }
        return totalHeight;
    }

    /*
     * 获取文字的宽高
     * @return
     */
    protected Rect getTextWidthHeight(String str, Paint paint) {
        // Width comes from measureText truncated to int. Height is descent minus ascent, where
        // ascent is negative, so it is the full font line height whatever the glyphs; ascent -28
        // and descent 7 give 35.
        Rect rect = new Rect();
        float width = paint.measureText(str);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int height = fontMetrics.descent - fontMetrics.ascent;

        rect.left = 0;
        rect.right = (int) width;
        rect.top = 0;
        rect.bottom = height;

        return rect;
    }

    /*
     * 获取所有字的宽高
     * @return
     */
    protected ArrayList<Rect> getWordsWidthHeight(LineInfo lineInfo) {
        ArrayList<Rect> wordsRectList = new ArrayList<>();
        // One Paint is reconfigured for each word, so every style setter must run each time or an
        // earlier word's style would leak into the next measurement.
        Paint paint = new Paint();
        // Word mode measures each WordInfo with its own style and skips "\n" entries, which keeps
        // the result indexed like the newline-free word list; other modes share the line's style.
        // A -0.5 skew gives the same slant that the draw methods use.
        if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
            ArrayList<WordInfo> mWordInfos = lineInfo.getWordInfos();
            for (int i = 0; i < mWordInfos.size(); i++) {
                if (TextUtils.equals("\n", mWordInfos.get(i).getText())) {
                    continue;
                }
                WordInfo wordInfo = mWordInfos.get(i);
                paint.setFakeBoldText(wordInfo.isBold());
                paint.setUnderlineText(wordInfo.isUnderlined());
                paint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0f);
                paint.setTextSize(wordInfo.getSize());
                if (TextUtils.isEmpty(wordInfo.getTypeface())) {
                    paint.setTypeface(null);
                } else {
                    Typeface cTypeface = TypefaceUtil.createTypeface(wordInfo.getTypeface());
                    paint.setTypeface(cTypeface);
                }
                Rect wordWh = getTextWidthHeight(wordInfo.getText(), paint);
                wordsRectList.add(wordWh);
            }
        } else {//普通字体样式
            paint.setFakeBoldText(lineInfo.isBold());
            paint.setUnderlineText(lineInfo.isUnderlined());
            paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0f);
            paint.setTextSize(lineInfo.getTextSize());
            if (TextUtils.isEmpty(lineInfo.getFontPath())) {
                paint.setTypeface(null);
            } else {
                Typeface cTypeface = TypefaceUtil.createTypeface(lineInfo.getFontPath());
                paint.setTypeface(cTypeface);
            }

            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
            for (int i = 0; i < words.size(); i++) {
                String w = EditTextUtils.getWord(words, i);
                if (TextUtils.equals("\n", w)) {
                    continue;
                }
                Rect wordWh = getTextWidthHeight(w, paint);
                wordsRectList.add(wordWh);
            }
        }
        return wordsRectList;
    }

    /**
     * Places a width by height box on a reference width of 600: alignment 0, 1 or 2 pins the box's
     * left, center or right to x, x + 300 or x + 600. The reference height is the canvas height
     * scaled by 600 / canvas width, so a 1080 by 1920 canvas gives about 1066.7 and vertical
     * centering uses y + 533.3. An alignment outside 0 to 2 leaves that axis spanning 0 to the box
     * size and ignores the offset.
     */
    protected RectF getDrawRect(Canvas canvas, float width, float height, int alignX, int alignY, float x, float y) {
        float viewW = width;
        float viewH = height;
        float left = 0;
        float top = 0;
        float right = viewW;
        float bottom = viewH;
        if (alignX == 0) {//left
            left = 0 + x;
            right = left + viewW;
        } else if (alignX == 1) {//center
            float centerX = 0 + x + STANDARD_SIZE / 2;
            left = (centerX - (viewW / 2));
            right = (centerX + (viewW / 2));
        } else if (alignX == 2) {//right
            float centerX = 0 + x + STANDARD_SIZE;
            left = (centerX - viewW);
            right = centerX;
        }

        if (alignY == 0) {//top
            top = 0 + y;
            bottom = top + viewH;
        } else if (alignY == 1) {//center
            float centerY = 0 + y + canvas.getHeight() * (STANDARD_SIZE / 2) / canvas.getWidth();
            top = (centerY - (viewH / 2));
            bottom = (centerY + (viewH / 2));
        } else if (alignY == 2) {//bottom
            float centerY = 0 + y + canvas.getHeight() * STANDARD_SIZE / canvas.getWidth();
            top = (centerY - viewH);
            bottom = centerY;
        }
        return new RectF(left, top, right, bottom);
    }

    /*
     * 缓动曲线
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    public float getInterpolation(float progress, double x1, double y1, double x2, double y2) {
        // The curve's x is monotonic on [0, 1] for control x values in [0, 1], so the parameter t
        // whose x matches the progress is found by bisection, and y is then taken at that t.
        double lo = 0.0;
        double hi = 1.0;
        // Forty halvings shrink the interval to 2^-40, far below float precision.
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            if (cubicCurves(mid, 0, x1, x2, 1) < progress) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        double temp = cubicCurves((lo + hi) / 2, 0, y1, y2, 1);
        // Values just under 1 are snapped to 1 so that an animation driven to its end lands
        // exactly there.
        if (temp > 0.999) {
            temp = 1;
        }
        return (float) (temp);
    }

    /**
     * 线性插值
     *
     * @param percent 百分比
     */
    protected double linear(float percent) {
        // Control points (0,0) and (1,1) make the curve's x and y equal, so this returns the
        // progress itself up to the bisection error, apart from the snap to 1 above 0.999.
        return getInterpolation(percent, 0, 0, 1, 1);
    }

    /**
     * 三次贝塞尔曲线
     *
     * @param percent 百分比
     */
    private double cubicCurves(double percent, double a, double b, double c, double d) {
        // One-dimensional cubic Bézier in Bernstein form. For example, t = 0.5, a = 0, b = 0.42, c
        // = 0.58, d = 1 gives 0.375*0.42 + 0.375*0.58 + 0.125 = 0.5.
        double t = percent;
        double x1 = a;
        double x2 = b;
        double x3 = c;
        double x4 = d;

        double u = 1 - t;
        double tt = t * t;
        double uu = u * u;
        double uuu = uu * u;
        double ttt = tt * t;
        double x = uuu * x1;
        x += 3 * uu * t * x2;
        x += 3 * u * tt * x3;
        x += ttt * x4;

        return x;
    }

    /**
     * 缓动
     *
     * @param percent 百分比
     */
    protected double ease(float percent) {
        // Same control points as the CSS ease timing function.
        return getInterpolation(percent, 0.25, 0.1, 0.25, 1.0);
    }

    /**
     * 淡入淡出
     *
     * @param percent 百分比
     */
    protected double easeInOut(float percent) {
        // Same control points as CSS ease-in-out; the curve is symmetric, so 0.5 maps to 0.5.
        return getInterpolation(percent, 0.42, 0.0, 0.58, 1.0);
    }

    /**
     * 尾部减速运动
     *
     * @param percent 百分比
     */
    protected double easyOut(float percent) {
        // Same control points as CSS ease-out.
        return getInterpolation(percent, 0.0, 0.0, 0.58, 1.0);
    }

    /**
     * 前段加速运动
     *
     * @param percent 百分比
     */
    protected double easyIn(float percent) {
        // Same control points as CSS ease-in.
        return getInterpolation(percent, 0.42, 0.0, 1.0, 1.0);
    }

    /**
     * 匀加速
     *
     * @param percent 百分比
     */
    protected float constantAcceleration(float percent) {
        // For example, 0.5 gives 0.25.
        return percent * percent;
    }

    /**
     * 匀减速
     *
     * @param percent 百分比
     */
    protected float uniformDeceleration(float percent) {
        // Equal to 1 - (1 - p)^2, the mirror of constantAcceleration; 0.5 gives 0.75.
        return 2 * percent - percent * percent;
    }

    protected Rect getLineWidthHeight(LineInfo lineInfo) {
        // Horizontal lines stack their sub-lines: width is the widest one and height is the sum
        // plus getLineMargin() * 100 between them; vertical lines swap the roles. Sub-lines of
        // 120x40 and 200x40 with margin 0.1 give 200 by 90.
        ArrayList<RectF> subLineRectList = getSubLineWhList(lineInfo);
        float width = 0;
        float height = 0;
        for (int i = 0; i < subLineRectList.size(); i++) {
            RectF item = subLineRectList.get(i);
            float w = item.width();
            float h = item.height();
            if (!lineInfo.isVertical()) {//横排
                if (w > width) {
                    width = w;
                }
                if (i > 0) {//加间距
                    height += lineInfo.getLineMargin() * 100;
                }
                height += h;
            } else {//竖排
                if (h > height) {
                    height = h;
                }
                if (i > 0) {//加间距
                    width += lineInfo.getLineMargin() * 100;
                }
                width += w;
            }
        }
        return new Rect(0, 0, (int) width, (int) height);
    }

    protected Rect getSubLineWh(LineInfo lineInfo, int start, int end) {
        // Measures words start to end inclusive along the text direction. For horizontal text,
        // width sums the words plus the int margin between them and height is the tallest word;
        // widths 30, 40 and 50 with margin 5 give 130. start > end gives 0 by 0.
        int wordMargin = (int) (lineInfo.getWordMargin() * 100);
        ArrayList<Rect> wordsWhList = allLinesWordsWh.get(lineInfo.getId());

        float width = 0;
        float height = 0;
        if (!lineInfo.isVertical()) {
            for (int i = start; i <= end; i++) {
                if (i > start) {
                    width += wordMargin;
                }
                width += wordsWhList.get(i).width();
                if (wordsWhList.get(i).height() > height) {
                    height = wordsWhList.get(i).height();
                }
            }
        } else {
            for (int i = start; i <= end; i++) {
                if (i > start) {
                    height += wordMargin;
                }
                height += wordsWhList.get(i).height();
                if (wordsWhList.get(i).width() > width) {
                    width = wordsWhList.get(i).width();
                }
            }
        }
        return new Rect(0, 0, (int) width, (int) height);
    }

    //所有子行
    protected ArrayList<RectF> getSubLineWhList(LineInfo lineInfo) {
        // The first pass measures each range and the block's overall extent; the second pass needs
        // that extent for alignment, so the two passes cannot be merged.
        ArrayList<Rect> subLineRectList = new ArrayList<>();
        ArrayList<int[]> listSubLine = allLinesSubLineList.get(lineInfo.getId());
        float width = 0;
        float height = 0;
        for (int j = 0; j < listSubLine.size(); j++) {//遍历当前行的每一个子行
            int[] item = listSubLine.get(j);
            Rect rect = getSubLineWh(lineInfo, item[0], item[1]);
            subLineRectList.add(rect);
            if (!lineInfo.isVertical()) {//横排
                if (rect.width() > width) {
                    width = rect.width();
                }
                if (j > 0) {//加间距
                    height += lineInfo.getLineMargin() * 100;
                }
                height += rect.height();
            } else {//竖排
                if (rect.height() > height) {
                    height = rect.height();
                }
                if (j > 0) {//加间距
                    width += lineInfo.getLineMargin() * 100;
                }
                width += rect.width();
            }
        }
        ArrayList<RectF> subLineWhList = new ArrayList<>();
        // Horizontal sub-lines stack downward and shift across by alignX: with a 200-wide block
        // and a 120-wide sub-line, center gives x = 40 and right gives x = 80. Each y advances by
        // the sub-line height plus the line margin.
        if (!lineInfo.isVertical()) {//横排
            float x = 0;
            float y = 0;
            float right = 0;
            float bottom = 0;
            for (int i = 0; i < subLineRectList.size(); i++) {
                Rect item = subLineRectList.get(i);
                float w = item.width();
                float h = item.height();
                if (lineInfo.getAlignX() == 0) {//左对齐
                    x = 0;
                    right = x + w;
                    bottom = y + h;
                } else if (lineInfo.getAlignX() == 1) {//中对齐
                    x = width / 2 - w / 2;
                    right = x + w;
                    bottom = y + h;
                } else if (lineInfo.getAlignX() == 2) {//右对齐
                    x = width - w;
                    right = width;
                    bottom = y + h;
                }
                subLineWhList.add(new RectF(x, y, right, bottom));
                y = y + lineInfo.getLineMargin() * 100 + h;
            }
        } else {//竖排
            float x = 0;
            float y = 0;
            float right = 0;
            float bottom = 0;
            for (int i = 0; i < subLineRectList.size(); i++) {
                Rect item = subLineRectList.get(i);
                float w = item.width();
                float h = item.height();
                if (lineInfo.getAlignY() == 0) {//上对齐
                    y = 0;
                    right = x + w;
                    bottom = y + h;
                } else if (lineInfo.getAlignY() == 1) {//中对齐
                    y = height / 2 - h / 2;
                    right = x + w;
                    bottom = y + h;
                } else if (lineInfo.getAlignY() == 2) {//下对齐
                    y = height - h;
                    right = x + w;
                    bottom = height;
                }
                subLineWhList.add(new RectF(x, y, right, bottom));
                x = x + lineInfo.getLineMargin() * 100 + w;
            }

        }
        return subLineWhList;
    }

    protected void drawLine(Canvas canvas, long curTimeMs, LineInfo lineInfo, float lineWidth, float lineHeight, int alpha, int curWordIndex, float progress) {
        // Word render mode styles each word from its WordInfo; every other mode draws with the
        // line's shared style.
        if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
            drawRenderModeWordLine(canvas, curTimeMs, lineInfo, lineHeight, alpha, curWordIndex, progress);
        } else {
            drawNotRenderModeWordLine(canvas, curTimeMs, lineInfo, lineWidth, lineHeight, alpha, curWordIndex, progress);
        }
    }

    //跳跃动画
    private void drawNotRenderModeWordLine(Canvas canvas, long curTimeMs, LineInfo lineInfo, float lineWidth, float lineHeight, int lineAlpha, int curWordIndex, float wordProgress) {
        // The text paint and border paint are configured the same way so that the stroke outline
        // matches the filled glyph.
        Paint textPaint = new Paint(); // 文字 画笔
        Paint borderPaint = new Paint();// 描边画笔
        textPaint.setTextAlign(Paint.Align.LEFT);
        borderPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(lineInfo.getTextSize());
        borderPaint.setTextSize(lineInfo.getTextSize());
        if (TextUtils.isEmpty(lineInfo.getFontPath())) {
            textPaint.setTypeface(null);
            borderPaint.setTypeface(null);
        } else {
            textPaint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
            borderPaint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
        }
        textPaint.setFakeBoldText(lineInfo.isBold());
        borderPaint.setFakeBoldText(lineInfo.isBold());
        textPaint.setUnderlineText(lineInfo.isUnderlined());
        borderPaint.setUnderlineText(lineInfo.isUnderlined());
        textPaint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0f);
        borderPaint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0f);
        if (lineInfo.getShadowRadius() > 0) {
            int dx = lineInfo.getShadowOffsetX();
            int dy = lineInfo.getShadowOffsetY();
            float radius = lineInfo.getShadowRadius();
            String shadowColor = lineInfo.getShadowColor();
            // The shadow goes on both paints, so a bordered word casts a shadow from its stroke as
            // well as its fill.
            textPaint.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColor));
            borderPaint.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColor));
        }

        // Metrics are taken once because every word in this path shares the line's size and
        // typeface.
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
        ArrayList<int[]> listSubLine = allLinesSubLineList.get(lineInfo.getId());
        ArrayList<RectF> subLineWhList = allLinesSubLinePosList.get(lineInfo.getId());
        ArrayList<RectF> wordRectList = allLinesWordPosList.get(lineInfo.getId());
        // shader2 and textColor live outside the sub-line loop, so a sub-line that matches none of
        // the style branches keeps the previous sub-line's values; before the first sub-line they
        // are null and transparent.
        Shader shader2 = null;
        int textColor = Color.TRANSPARENT;
        for (int iWordIndex = 0; iWordIndex < listSubLine.size(); iWordIndex++) {//遍历当前行的每一个子行
            // The save and restore around each sub-line undo its translation, which lets word
            // rectangles stay relative to the sub-line.
            canvas.save();
            RectF subLineWh = subLineWhList.get(iWordIndex);
            canvas.translate(subLineWh.left, subLineWh.top);
            // Position mode builds a multi-stop gradient along the sub-line's length, horizontal
            // or vertical; gradient mode uses only the first two colors, top to bottom over the
            // sub-line height.
            if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_LINE_POSITION) {//渐变模式
                int[] gradientColors = new int[lineInfo.getGradientColors().length];
                for (int i = 0; i < lineInfo.getGradientColors().length; i++) {
                    gradientColors[i] = Color.parseColor(lineInfo.getGradientColors()[i]);
                }
                float[] gradientPosition = new float[lineInfo.getGradientPosition().length];
                for (int i = 0; i < lineInfo.getGradientPosition().length; i++) {
                    gradientPosition[i] = lineInfo.getGradientPosition()[i];
                }
                if (!lineInfo.isVertical()) {//横排
                    shader2 = new LinearGradient(0, 0, subLineWh.width(), 0, gradientColors,
                            gradientPosition, Shader.TileMode.CLAMP);
                } else {
                    shader2 = new LinearGradient(0, 0, 0, subLineWh.height(), gradientColors,
                            gradientPosition, Shader.TileMode.CLAMP);
                }
            } else if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_GRADIENT) {// 设置渐变色
                String[] gradientColors = lineInfo.getGradientColors();
                int[] gradients = new int[gradientColors.length];
                for (int i = 0; i < gradientColors.length; i++) {
                    gradients[i] = Color.parseColor(gradientColors[i]);
                }
                shader2 = new LinearGradient(0, 0, 0, subLineWh.height(), gradients[0], gradients[1], Shader.TileMode.CLAMP);//竖直
            } else if (!TextUtils.isEmpty(lineInfo.getTextColor())) {
                // A "g_" prefix names a drawable resource whose bitmap is tiled as the fill; any
                // other value is parsed as a color.
                if (lineInfo.getTextColor().startsWith("g_")) {//渐变色
                    Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(lineInfo.getTextColor(), "drawable", mContext.getPackageName()));
                    shader2 = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                } else {
                    textColor = Color.parseColor(lineInfo.getTextColor());
                    shader2 = null;
                }
            }

            int[] item = listSubLine.get(iWordIndex);
            for (int i = item[0]; i <= item[1]; i++) {
                String str = EditTextUtils.getWord(words, i);
                RectF itemRect = wordRectList.get(i);

                float left = itemRect.left;
                float top = itemRect.top;
                // Centers the glyph in its rectangle by placing the midpoint of the metrics' top
                // and bottom at the rectangle's middle. For example, top 10, height 40, metric top
                // -30 and bottom 8 give 10 + 20 + 11 = 41.
                float baseline = top + itemRect.height() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
                // Vertical gradient text gets a gradient for each word, ending at that word's
                // bottom instead of the sub-line's.
                if (lineInfo.isVertical() && lineInfo.getRenderMode() == LineInfo.RENDER_MODE_GRADIENT) {// 设置字渐变色
                    String[] gradientColors = lineInfo.getGradientColors();
                    int[] gradients = new int[gradientColors.length];
                    for (int k = 0; k < gradientColors.length; k++) {
                        gradients[k] = Color.parseColor(gradientColors[k]);
                    }
                    shader2 = new LinearGradient(0, 0, 0, top + itemRect.height(), gradients[0], gradients[1], Shader.TileMode.CLAMP);//竖直
                }
                // The current word skips the border and the listener and is drawn directly with
                // the bounce transform.
                if (i == curWordIndex) {//字动画
                    canvas.save();
                    String emojiColor = lineInfo.getEmojiColor();
                    if (!TextUtils.isEmpty(emojiColor)) {
                        String[] colors = emojiColor.split(",");
                        if (colors.length == 1) {
                            textPaint.setColor(Color.parseColor(colors[0]));
                            textPaint.setShader(null);
                        } else if (colors.length == 2) {
                            textPaint.setShader(new LinearGradient(left, 0, left, subLineWh.height(), Color.parseColor(colors[0]), Color.parseColor(colors[1]), Shader.TileMode.CLAMP));
                        }
                    } else {
                        textPaint.setShader(shader2);
                        textPaint.setColor(textColor);
                    }
                    // Bounce: as progress goes from 0 to 0.5 the shift grows from 0 to 10 and the
                    // vertical scale shrinks from 1 to 0.5, then both return. Progress 0.25 gives
                    // shift 5 and scale 0.75. Scaling pivots on the rectangle's bottom center, so
                    // the glyph squashes toward its bottom edge.
                    float p1 = 0;
                    float scaleX = 1;
                    float scaleY = 1;
                    if (wordProgress < 0.5) {//上升
                        p1 = 0 + 10 * (wordProgress) / 0.5f;
                        scaleY = 1 - 0.5f * (wordProgress) / 0.5f;
                    } else {//下落
                        p1 = 10 + -10 * (wordProgress - 0.5f) / 0.5f;
                        scaleY = 0.5f + 0.5f * (wordProgress - 0.5f) / 0.5f;
                    }
                    textPaint.setStyle(Paint.Style.FILL);
                    // Alpha is set after the color because setColor also replaces the paint's
                    // alpha.
                    textPaint.setAlpha(lineAlpha);
                    canvas.translate(0, p1);
                    canvas.scale(scaleX, scaleY, left + itemRect.width() / 2, top + itemRect.height());
                    canvas.drawText(str, left, baseline, textPaint);
                    canvas.restore();
                } else {
                    // The stroke is drawn before the fill so that the fill covers the inner half
                    // of the outline.
                    if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {// 描边
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setColor(Color.parseColor(lineInfo.getBorderColor()));
                        borderPaint.setStrokeWidth(lineInfo.getBorderWidth());
                        borderPaint.setShader(null);
                        borderPaint.setAlpha(lineAlpha);
                        if (mDrawListener != null) {
                            mDrawListener.drawTextBorder(canvas, curTimeMs, str, left, baseline, borderPaint, i, lineInfo, subLineWh);
                        } else {
                            canvas.drawText(str, left, baseline, borderPaint);
                        }
                    }
                    // textColor may be transparent when a shader is in use; calling setAlpha after
                    // setColor then restores the line alpha that modulates the shader.
                    textPaint.setStyle(Paint.Style.FILL);//注意：字填充
                    textPaint.setShader(shader2);
                    textPaint.setColor(textColor);
                    textPaint.setAlpha(lineAlpha);
                    if (mDrawListener != null) {
                        mDrawListener.drawText(canvas, curTimeMs, str, left, baseline, textPaint, i, lineInfo, subLineWh);
                    } else {
                        canvas.drawText(str, left, baseline, textPaint);
                    }
                }
            }
            canvas.restore();
        }
    }

    //跳跃动画
    private void drawRenderModeWordLine(Canvas canvas, long curTimeMs, LineInfo lineInfo, float lineWidth, int alpha, int curWordIndex, float progress) {
        // "\n" entries are dropped so that list positions match the word indices of the layout
        // caches, which were measured without them.
        ArrayList<WordInfo> wordInfos = null;
        if (lineInfo.getWordInfos() != null && !lineInfo.getWordInfos().isEmpty()) {
            wordInfos = new ArrayList<>();
            for (WordInfo item : lineInfo.getWordInfos()) {
                if (!TextUtils.equals(item.getText(), "\n")) {
                    wordInfos.add(item);
                }
            }
        }
        // One Paint serves every word, so each style property is set or cleared for each word to
        // keep an earlier word's settings from leaking into the next.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        ArrayList<int[]> listSubLine = allLinesSubLineList.get(lineInfo.getId());
        ArrayList<RectF> subLineWhList = allLinesSubLinePosList.get(lineInfo.getId());
        ArrayList<RectF> wordRectList = allLinesWordPosList.get(lineInfo.getId());
        for (int iWordIndex = 0; iWordIndex < listSubLine.size(); iWordIndex++) {//遍历当前行的每一个子行
            int[] item = listSubLine.get(iWordIndex);
            RectF subLineWh = subLineWhList.get(iWordIndex);
            canvas.save();
            canvas.translate(subLineWh.left, subLineWh.top);// 移到当前子行位置
            for (int index = item[0]; index <= item[1]; index++) {//遍历当前行的每个字
                RectF itemRect = wordRectList.get(index);
                float left = itemRect.left;
                float top = itemRect.top;
                WordInfo wordInfo = wordInfos.get(index);
                paint.setTextSize(wordInfo.getSize());
                if (TextUtils.isEmpty(wordInfo.getTypeface())) {
                    paint.setTypeface(null);
                } else {
                    Typeface cTypeface = TypefaceUtil.createTypeface(wordInfo.getTypeface());
                    paint.setTypeface(cTypeface);
                }
                // Metrics are read after size and typeface are set because they depend on both.
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                paint.setFakeBoldText(wordInfo.isBold());
                paint.setUnderlineText(wordInfo.isUnderlined());
                paint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0f);
                if (wordInfo.getShadowRadius() > 0) {
                    int dx = wordInfo.getShadowOffsetX();
                    int dy = wordInfo.getShadowOffsetY();
                    paint.setShadowLayer(wordInfo.getShadowRadius(), dx, dy, Color.parseColor(wordInfo.getShadowColor()));
                } else {
                    // Clearing is needed because the shared paint may still hold the previous
                    // word's shadow.
                    paint.clearShadowLayer();
                }
                float baseline = top + itemRect.height() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
                if (wordInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(wordInfo.getBorderColor())) {// 描边
                    // For the current word, the stroke gets the same bounce as the fill and is
                    // drawn only when no emoji color is set; the save and restore confine the
                    // transform to this stroke.
                    if (index == curWordIndex) {
                        canvas.save();
                        float p1 = 0;
                        float scaleX = 1;
                        float scaleY = 1;
                        if (progress < 0.5) {//上升
                            p1 = 0 + 10 * (progress) / 0.5f;
                            scaleY = 1 - 0.5f * (progress) / 0.5f;
                        } else {//下落
                            p1 = 10 + -10 * (progress - 0.5f) / 0.5f;
                            scaleY = 0.5f + 0.5f * (progress - 0.5f) / 0.5f;
                        }
                        if (TextUtils.isEmpty(lineInfo.getEmojiColor())) {
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(Color.parseColor(wordInfo.getBorderColor()));
                            // Stroke width grows with word size relative to size 30, so border 2
                            // at size 60 gives 4.
                            paint.setStrokeWidth(wordInfo.getBorderWidth() * wordInfo.getSize() / 30f);
                            paint.setShader(null);
                            paint.setAlpha(alpha);
                            canvas.translate(0, p1);
                            canvas.scale(scaleX, scaleY, left + itemRect.width() / 2, top + itemRect.height());
                            canvas.drawText(wordInfo.getText(), left, baseline, paint);
                        }
                        canvas.restore();
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.parseColor(wordInfo.getBorderColor()));
                        paint.setStrokeWidth(wordInfo.getBorderWidth() * wordInfo.getSize() / 30f);
                        paint.setShader(null);
                        paint.setAlpha(alpha);
                        if (mDrawListener != null) {
                            mDrawListener.drawTextBorder(canvas, curTimeMs, wordInfo.getText(), left, baseline, paint, index, lineInfo, subLineWh);
                        } else {
                            canvas.drawText(wordInfo.getText(), left, baseline, paint);
                        }
                    }
                }

                // Fill is chosen in this order: a two-color word gradient, otherwise the line text
                // color; else the word color, as a tiled "g_" drawable or a plain color; else
                // transparent.
                if (wordInfo.isGradient()) {// 设置渐变色
                    String[] gradientColors = wordInfo.getGradientColors();
                    if (gradientColors.length == 2) {
                        int[] gradients = new int[gradientColors.length];
                        for (int i = 0; i < gradientColors.length; i++) {
                            gradients[i] = Color.parseColor(gradientColors[i]);
                        }
                        paint.setShader(new LinearGradient(left, top, left, top + itemRect.height(), gradients[0], gradients[1], Shader.TileMode.CLAMP));//竖直
                    } else if (!TextUtils.isEmpty(lineInfo.getTextColor())) {
                        paint.setColor(Color.parseColor(lineInfo.getTextColor()));
                        paint.setShader(null);
                    }
                } else if (!TextUtils.isEmpty(wordInfo.getColor())) {
                    if (wordInfo.getColor().startsWith("g_")) {//渐变色
                        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(wordInfo.getColor(), "drawable", mContext.getPackageName()));
                        paint.setShader(new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    } else {
                        paint.setColor(Color.parseColor(wordInfo.getColor()));
                        paint.setShader(null);
                    }
                } else {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setShader(null);
                }
                paint.setStyle(Paint.Style.FILL);//注意：字填充
                if (index == curWordIndex) {
                    canvas.save();
                    float p1 = 0;
                    float scaleX = 1;
                    float scaleY = 1;
                    if (progress < 0.5) {//上升
                        p1 = 0 + 10 * (progress) / 0.5f;
                        scaleY = 1 - 0.5f * (progress) / 0.5f;
                    } else {//下落
                        p1 = 10 + -10 * (progress - 0.5f) / 0.5f;
                        scaleY = 0.5f + 0.5f * (progress - 0.5f) / 0.5f;
                    }
                    // An emoji color replaces the fill for the current word only: one value gives
                    // a solid color, two give a top-to-bottom gradient across the word.
                    String emojiColor = lineInfo.getEmojiColor();//emoji表情颜色
                    if (!TextUtils.isEmpty(emojiColor)) {
                        String[] colors = emojiColor.split(",");
                        if (colors.length == 1) {
                            paint.setColor(Color.parseColor(colors[0]));
                            paint.setShader(null);
                        } else if (colors.length == 2) {
                            paint.setShader(new LinearGradient(left, top, left, top + itemRect.height(), Color.parseColor(colors[0]), Color.parseColor(colors[1]), Shader.TileMode.CLAMP));
                        }
                    }
                    paint.setAlpha(alpha);
                    canvas.translate(0, p1);
                    canvas.scale(scaleX, scaleY, left + itemRect.width() / 2, top + itemRect.height());
                    canvas.drawText(wordInfo.getText(), left, baseline, paint);
                    canvas.restore();
                } else {
                    // setAlpha follows the color choice because a setColor above may have reset
                    // the alpha.
                    paint.setAlpha(alpha);
                    if (mDrawListener != null) {
                        mDrawListener.drawText(canvas, curTimeMs, wordInfo.getText(), left, baseline, paint, index, lineInfo, subLineWh);
                    } else {
                        canvas.drawText(wordInfo.getText(), left, baseline, paint);
                    }
                }
            }
            canvas.restore();
        }
    }

    protected void drawPop(Canvas canvas, LineInfo lineInfo, float drawW, float drawH, float lineAlpha) {
        // Draws a bubble image so that its text area lands on the drawW by drawH drawing area.
        // Returns early when there is no bubble or when the image cannot be decoded.
        SubtitlePopInfo subtitlePopInfo = lineInfo.getSubtitlePopInfo();
        if (subtitlePopInfo == null) {
            return;
        }
        float[] popAreaSize = new float[]{subtitlePopInfo.getWidth(), subtitlePopInfo.getHeight()};
        float[] textArea = subtitlePopInfo.getTextArea();
        RectF rectFText = new RectF(textArea[0], textArea[1], textArea[2], textArea[3]);
        float allWidth = drawW;
        float allHeight = drawH;
        // Fits a box with the drawing area's aspect ratio inside the text area, centered; a 200 by
        // 100 text area and a 400 by 100 drawing give 200 by 50.
        float textContainerWidth = rectFText.width();//文字区域按绘制比例调整后的宽高
        float textContainerHeight = rectFText.height();
        float scaledHeight = textContainerWidth * allHeight / allWidth;
        if (scaledHeight > textContainerHeight) {
            textContainerWidth = textContainerHeight * allWidth / allHeight;
        } else {
            textContainerHeight = scaledHeight;
        }
        float popLeft = rectFText.centerX() - textContainerWidth / 2;//文字区域在气泡图中的位置
        float popTop = rectFText.centerY() - textContainerHeight / 2;
        float popRight = rectFText.centerX() + textContainerWidth / 2;
        float popBottom = rectFText.centerY() + textContainerHeight / 2;

        // The scale is drawing size over text box size, and the bubble's origin is moved so that
        // the text box maps to 0,0. With text box left 50, text box width 200, drawing width 400
        // and bubble width 300: left = 400*50/(-200) = -100 and width = 400*300/200 = 600, which
        // puts the text box at 0 to 400.
        float left = allWidth * popLeft / (popLeft - popRight);//气泡框左上角的位置
        float top = allHeight * popTop / (popTop - popBottom);//气泡框左上角的位置
        float width = allWidth * popAreaSize[0] / (popRight - popLeft);//气泡框宽高
        float height = allHeight * popAreaSize[1] / (popBottom - popTop);//气泡框宽高

        // Bitmaps are cached by path and bubble size; a miss decodes the file and stores the
        // result for later frames.
        Bitmap mBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(subtitlePopInfo.getPath(), (int) subtitlePopInfo.getWidth(), (int) subtitlePopInfo.getHeight());
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeFile(subtitlePopInfo.getPath());
            if (mBitmap == null) {
                return;
            }
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(mBitmap, subtitlePopInfo.getPath(), (int) subtitlePopInfo.getWidth(), (int) subtitlePopInfo.getHeight());
        }

        Rect mRectSrc = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Paint paint = new Paint();
        // lineAlpha is a 0 to 1 fraction, scaled here to the 0 to 255 paint alpha.
        paint.setAlpha((int) (lineAlpha * 255));
        canvas.drawBitmap(mBitmap, mRectSrc, new RectF(left, top, left + width, top + height), paint);
    }

    protected void setSegSubLineEnable(boolean segSubLineEnable) {
        // Takes effect only on sub-line ranges built by a later init call.
        this.segSubLineEnable = segSubLineEnable;
    }

    public void setSubLineMaxWidth(float subLineMaxWidth) {
        this.subLineMaxWidth = subLineMaxWidth;
    }

    /**
     * 根据当前时间计算当前是第几行
     **/
    protected int getCurrentLineIndex(long curTimeMs) {
        // Begin times are compared in whole seconds, because the millisecond time is
        // integer-divided by 1000. Scanning backward from the last line returns the latest
        // non-foreign line that has begun. With begin times 0, 5 and 10, 7500 ms gives point 7 and
        // index 1; before every begin time the result is -1.
        int curLineIndex = -1;
        long point = (curTimeMs / 1000);
        for (int i = mLineInfos.size() - 1; i >= 0; i--) {
            LineInfo item = mLineInfos.get(i);
            if (item.isForeign()) {//排除掉翻译的歌词
                continue;
            }
            if (point >= item.getBeginTime()) {
                curLineIndex = i;//找到当前播放的歌词Index
                break;
            }
        }
        return curLineIndex;
    }

    /**
     * 计算歌词播放的总进度
     **/
    protected float getCaptionProgress(long curTimeMs) {
        // An empty list returns -1 to signal that there is no progress.
        if (mLineInfos.size() == 0) {
            return -1f;
        }
        float result = 0f;
        long startTime = mLineInfos.get(0).getBeginTime();
        // The span runs from the first line's begin to the last line's begin plus its duration,
        // both in seconds like curTime, and the result is clamped to 0 to 1; a span of 0 to 20 at
        // 5000 ms gives 0.25.
        long endTime = mLineInfos.get(mLineInfos.size() - 1).getBeginTime() + mLineInfos.get(mLineInfos.size() - 1).getDuration();
        long curTime = curTimeMs / 1000;
        if (curTime < startTime) {
            result = 0;
        } else if (curTime > endTime) {
            result = 1;
        } else {
            result = (curTime - startTime) * 1.0f / (endTime - startTime);
        }
        return result;
    }

}
