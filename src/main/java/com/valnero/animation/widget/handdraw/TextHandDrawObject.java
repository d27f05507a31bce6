/*
 * Lays out multi-line text and animates it being drawn in or erased. parseHandDrawInfo calls
 * getPos, which measures each text unit, groups units into sub lines at newlines and places words
 * and sub lines in unscaled block coordinates. It then centres a draw area of block size times
 * scale on the info's centre. Drawing translates and scales that block into the area and reveals
 * it by a top-to-bottom zigzag wipe, a slanted left-to-right sweep or a contour-by-contour trace
 * prepared by drawGraduallyInit. The layout lists share one unit index, and the animated draws set
 * mPos so the hand gesture tracks the reveal edge.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.TypefaceUtil;

import java.util.ArrayList;

public class TextHandDrawObject extends HandDrawObject {
    /**
     * Whole text block size in unscaled layout units. For horizontal text it is the widest sub
     * line by the summed heights plus line gaps, mirrored for vertical text. Every scale factor
     * here is draw area width divided by this width.
     */
    private Rect allLinesWh;
    /**
     * Measured box of each text unit, newlines excluded, indexed like allLinesWordList.
     */
    private ArrayList<Rect> allLinesWordsWh;
    /**
     * Text units of the whole string with newlines removed, so index j names the same unit in
     * allLinesWordsWh, allLinesWordPosList and the newline-filtered WordInfo list.
     */
    private ArrayList<String> allLinesWordList;
    /**
     * Per-unit rectangle relative to its own sub line's top-left corner, which is why every draw
     * translates to the sub line rectangle before using it.
     */
    private ArrayList<RectF> allLinesWordPosList;
    /**
     * Rectangle of each sub line inside the block; its horizontal placement follows alignX.
     */
    private ArrayList<RectF> allLinesSubLinePosList;
    /**
     * Inclusive [first, last] unit index of each sub line; an empty sub line gets last = first -
     * 1, so loops over it draw nothing.
     */
    private ArrayList<int[]> allLinesSubLineList;
    /**
     * Per-unit progress spans, taken from the line info without newline entries or else spread
     * evenly by getPos.
     */
    private ArrayList<WordProgress> allLinesWordProgress;

    /**
     * Per sub line, every glyph contour of its words as a separate path, filled by
     * drawGraduallyInit and consumed by onDrawGradually.
     */
    private ArrayList<ArrayList<Path>> contourPathList = new ArrayList<>();
    /**
     * Cumulative length span [start, end] of each contour in contourPathList, measured across all
     * sub lines in drawing order.
     */
    private ArrayList<ArrayList<float[]>> contourLengthRangeList = new ArrayList<>();
    /**
     * Sum of all contour lengths, the divisor that turns length spans into progress spans.
     */
    private float totalLength;

    /**
     * contourLengthRangeList divided by totalLength, so the spans run from 0 to 1 in drawing
     * order.
     */
    private ArrayList<ArrayList<float[]>> mContourProgressRanges = new ArrayList<>();

    /**
     * Adds anti-aliasing and bitmap filtering to a canvas without clearing any flag.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Each sub line's share of the total sub line width, built together with the sweep lines so a
     * progress value can pick the sub line being revealed.
     */
    private ArrayList<ProgressRange> segProgressRangeMap;

    public TextHandDrawObject(Context context, TextHandDrawInfo handDrawInfo, HandGesture drawingGesture) {
        super(context, handDrawInfo, drawingGesture);
        init();
    }

    /**
     * Keeps the stored scale equal to the new area width over the block width; a zero-width area
     * leaves the scale unchanged.
     */
    @Override
    public void onAreaChange() {
        super.onAreaChange();
        RectF deltaArea = getDrawArea();
        if (deltaArea.width() > 0) {
            float scale = deltaArea.width() / allLinesWh.width();
            setScale(scale);
        }
        createFinalBitmap();
    }

    /**
     * Re-places each sub line horizontally inside the block without changing its width: alignX 0
     * pins it left, 1 centres it, 2 pins it right, and any other value leaves the rectangles as
     * they are. Rect.width() is an int, so ll.width() / 2 truncates; a 301-wide block centres on
     * 150.
     */
    public void onLineMarginChange() {
        Rect ll = allLinesWh;
        LineInfo lineInfo = ((TextHandDrawInfo)(mHandDrawInfo)).getLineInfo();
        int alignX = lineInfo.getAlignX();
        if(alignX == 1) {
            for(int i=0;i<allLinesSubLinePosList.size();i++) {
                RectF rectF = allLinesSubLinePosList.get(i);
                float llw = rectF.width();
                rectF.left = ll.width() / 2 - llw / 2;
                rectF.right = ll.width() / 2 + llw / 2;
            }
        } else if(alignX == 0) {
            for(int i=0;i<allLinesSubLinePosList.size();i++) {
                RectF rectF = allLinesSubLinePosList.get(i);
                float llw = rectF.width();
                rectF.left = 0;
                rectF.right = llw;
            }
        } else if(alignX == 2) {
            for(int i=0;i<allLinesSubLinePosList.size();i++) {
                RectF rectF = allLinesSubLinePosList.get(i);
                float llw = rectF.width();
                rectF.right = ll.width();
                rectF.left = ll.width() - llw;
            }
        }
    }

    /**
     * Builds one continuous zigzag pen path over the sub lines. From each sub line's top-left it
     * goes right and back left ten times, each pass descending a tenth of the height, then joins
     * the next sub line. For a 50-high line the passes step 5 units and end at bottom-left.
     * onDrawDirectlyTop2Bottom uses only the pen's y to decide what is revealed.
     */
    @Override
    protected void createDirectDrawPathTop2Bottom() {
        mDrawDirectPath = new Path();
        for (int i=0; i<allLinesSubLinePosList.size(); i++) {
            RectF rect = allLinesSubLinePosList.get(i);
            if (i == 0) {
                mDrawDirectPath.moveTo(rect.left, rect.top);
            } else {
                mDrawDirectPath.lineTo(rect.left, rect.top);
            }
            int count = 10;
            float distance = rect.height() / count;
            for (int j=0; j<count; j++) {
                mDrawDirectPath.lineTo(rect.right, rect.top + distance * j);
                mDrawDirectPath.lineTo(rect.left, rect.top + distance * (j+1));
            }
        }
    }

    /**
     * Builds the slanted sweep lines for left-to-right drawing and erasing, one for every 10 units
     * of sub line width. All sub lines append to one list, so a single progress value indexes
     * across lines. listA and listB collect each sub line's cumulative start and end width for
     * segProgressRangeMap.
     */
    @Override
    protected void createDirectDrawPathLeft2Right() {
        mDirectDrawLinePathList.clear();
        segProgressRangeMap = new ArrayList<>();
        ArrayList<Float> listA = new ArrayList<>();
        ArrayList<Float> listB = new ArrayList<>();
        float allW = 0;
        for (int i = 0; i < allLinesSubLinePosList.size(); i++) {
            RectF rect = allLinesSubLinePosList.get(i);
            listA.add(allW);
            allW += rect.width();
            listB.add(allW);
            // Horizontal offset between a sweep line's bottom and top ends: height times tan 70°,
            // about 2.75 times the height, so a 40-high line leans about 110 units.
            float gradient = (float) (rect.height() * Math.tan(Math.toRadians(70)));
            float rightTop = rect.right + gradient;
            float leftBottom = rect.left - gradient;
            // floor(width / 10): a 95-wide sub line gets 9 lines, and one narrower than 10 gets
            // none.
            int count = (int)(Math.floor(rect.width() / 10f));
            for (int j = 0; j < count; j++) {
                // t runs evenly from 0 to 1, so the first line starts at bottom x = left -
                // gradient and the last ends at top x = right + gradient. Start and end x always
                // differ by exactly gradient, which keeps every line parallel and keeps the
                // divisor below nonzero for a sub line that has height.
                float t = count > 1 ? j * 1f / (count-1) : 0f;
                float lineStartX = (rect.right - leftBottom) * t + leftBottom;
                float lineStartY = rect.bottom;
                float lineEndX = rect.left + (rightTop - rect.left) * t;
                float lineEndY = rect.top;
                // Slanted sweep lines are clipped to the sub line's rectangle
                float clippedEndX = lineEndX;
                // When the top end overshoots the right edge, the end moves to x = right, and its
                // y is taken where the original line crosses that edge, using two-point line
                // interpolation.
                if (lineEndX >= rect.right) {
                    clippedEndX = rect.right;
                    lineEndY = ((rect.top - rect.bottom) * rect.right - (rect.top * lineStartX - rect.bottom * lineEndX)) / (lineEndX - lineStartX);
                }
                // Likewise, a bottom start left of the left edge moves onto x = left. The crossing
                // y is computed before lineStartX is overwritten because it needs the unclipped
                // endpoints.
                if (lineStartX < rect.left) {
                    lineStartY = ((rect.top - rect.bottom) * rect.left - (rect.top * lineStartX - rect.bottom * lineEndX)) / (lineEndX - lineStartX);
                    lineStartX = rect.left;
                }
                Path p = new Path();
                // Each line runs from its top end down to its bottom end, so pen positions move
                // downward along it as local progress grows.
                p.moveTo(clippedEndX, lineEndY);
                p.lineTo(lineStartX, lineStartY);
                mDirectDrawLinePathList.add(p);
            }
        }

        // Widths 100 and 300 give spans [0, 0.25] and [0.25, 1].
        for (int i=0; i< listA.size(); i++) {
            segProgressRangeMap.add(i, new ProgressRange(listA.get(i) / allW, listB.get(i) / allW));
        }
    }

    /**
     * Prepares the contour trace. Every word becomes a glyph outline path, the outline is split
     * into contours, and each contour's share of the total outline length is recorded so
     * onDrawGradually can reveal the contours in order.
     */
    @Override
    public void drawGraduallyInit() {
        contourPathList.clear();
        contourLengthRangeList.clear();
        mContourProgressRanges.clear();
        RectF deltaArea = getDrawArea();
        // Computes the block height at the area's width scale and centres it on the area's
        // vertical centre.
        float scale = deltaArea.width()*1f/allLinesWh.width();
        float h = allLinesWh.height()*1f * scale;
        float centerY = deltaArea.centerY();
        deltaArea.top = centerY - h/2;
        deltaArea.bottom = centerY + h/2;
        totalLength = 0;
        // WordInfo entries for "\n" are dropped so index j matches allLinesWordList, which has no
        // newlines.
        ArrayList<WordInfo> wordInfos = getLineInfo().getWordInfos();
        ArrayList<WordInfo> wordInfosResult = new ArrayList<>();
        for (WordInfo wordInfo : wordInfos) {
            if (!TextUtils.equals(wordInfo.getText(), "\n")) {
                wordInfosResult.add(wordInfo);
            }
        }
        for (int i=0; i<allLinesSubLineList.size(); i++) {
            int[] lineRange = allLinesSubLineList.get(i);
            ArrayList<Path> contourPaths = new ArrayList<>();
            contourPathList.add(contourPaths);
            ArrayList<float[]> contourLengthRanges = new ArrayList<>();
            contourLengthRangeList.add(contourLengthRanges);

            for (int j=lineRange[0];j<=lineRange[1];j++) {
                String word = EditTextUtils.getWord(allLinesWordList, j);
                RectF wordRect = allLinesWordPosList.get(j);
                float startX = wordRect.left;
                Paint paint2;
                Path path = new Path();
                if (getLineInfo().getRenderMode() == LineInfo.RENDER_MODE_WORD) {
                    paint2 = getWordPaint(wordInfosResult.get(j), wordRect);
                    Paint.FontMetricsInt fontMetrics = paint2.getFontMetricsInt();
                    // Baseline that vertically centres the font's top-to-bottom box in the word
                    // rectangle: with top -40 and bottom 10, (bottom + top) / 2 is -15, so the
                    // baseline sits 15 below the centre. The outline comes out in sub-line-local
                    // coordinates, like the rectangle.
                    float startY = wordRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                    paint2.getTextPath(word, 0, word.length(), startX, startY, path);
                } else {
                    paint2 = getNoWordPaint(getLineInfo(), allLinesSubLinePosList.get(i));
                    Paint.FontMetricsInt fontMetrics = paint2.getFontMetricsInt();
                    float startY = wordRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                    paint2.getTextPath(word, 0, word.length(), startX, startY, path);
                }

                // The first contour is read before the loop because PathMeasure starts on it;
                // nextContour then moves to each further contour. getSegment with startWithMoveTo
                // copies each one into a standalone path. Contours of length 30 then 20 get spans
                // [0, 30] and [30, 50], continuing from the words before them.
                PathMeasure pathMeasure = new PathMeasure(path, false);
                Path path1 = new Path();
                float length = pathMeasure.getLength();
                pathMeasure.getSegment(0, length, path1, true);
                contourPaths.add(path1);
                float[] floats = new float[2];
                floats[0] = totalLength;
                floats[1] = floats[0] + length;
                contourLengthRanges.add(floats);
                totalLength += pathMeasure.getLength();

                while (pathMeasure.nextContour()) {
                    Path path2 = new Path();
                    float length1 = pathMeasure.getLength();
                    pathMeasure.getSegment(0, length1, path2, true);
                    contourPaths.add(path2);
                    float[] floats1 = new float[2];
                    floats1[0] = totalLength;
                    floats1[1] = floats1[0] + length1;
                    contourLengthRanges.add(floats1);
                    totalLength += pathMeasure.getLength();
                }
            }
        }

        // Normalises the spans: with a total of 50, [0, 30] and [30, 50] become [0, 0.6] and [0.6,
        // 1].
        for (int i=0; i < contourLengthRangeList.size(); i++) {
            ArrayList<float[]> list = new ArrayList<>();
            mContourProgressRanges.add(list);
            for (int j=0; j<contourLengthRangeList.get(i).size(); j++) {
                float[] floats = contourLengthRangeList.get(i).get(j);
                float[] floats1 = new float[2];
                floats1[0] = floats[0] / totalLength;
                floats1[1] = floats[1] / totalLength;
                list.add(floats1);
            }
        }
        createFinalBitmap();
    }

    /**
     * Does nothing; getFinalBitmap renders a new bitmap each time it is called, so there is no
     * stored bitmap to refresh.
     */
    @Override
    protected void createFinalBitmap() {
    }

    /**
     * Erases along the same slanted sweep used for drawing in. Only the part of the rendered text
     * inside the clean-path polygon, the area still to be erased, is drawn, and the eraser gesture
     * is drawn at the pen point. Zero progress returns before drawing anything. Progress 1 draws
     * nothing inside the layer, so the text is fully gone.
     */
    @Override
    protected void eraseDisappear(Canvas canvas, float progresss, KeyFrameData keyFrameData) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }
        if (progresss == 0f) {
            return;
        }
        RectF deltaArea = getDrawArea();
        if (mDirectDrawLinePathList.isEmpty()) {
            createDirectDrawPathLeft2Right();
        }
        int index = (int)Math.floor((mDirectDrawLinePathList.size() - 1) * progresss);
        if (index >= mDirectDrawLinePathList.size()) {
            index = mDirectDrawLinePathList.size() - 1;
        }
        float localProgress = (mDirectDrawLinePathList.size() - 1) * progresss - index;
        Path directDrawLinePath = mDirectDrawLinePathList.get(index);
        PathMeasure pathMeasure = new PathMeasure(directDrawLinePath, false);

        // Drawing happens in an offscreen layer the size of the canvas, merged back by
        // restoreToCount.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);

        canvas.translate(deltaArea.left, deltaArea.top);
        Paint paint = new Paint();
        Path drawLineFrontPath = null;
        if (progresss < 1f) {

            float currentLength = pathMeasure.getLength()*localProgress;
            pathMeasure.getPosTan(currentLength, mPos, mTan);
            canvas.save();
            canvas.scale(getScale(), getScale());
            // Finds the sub line whose width share contains the progress. At a shared boundary the
            // earlier sub line wins because the loop breaks on the first match. Progress 0.4 with
            // spans [0, 0.25] and [0.25, 1] picks the second line at local progress (0.4 - 0.25) /
            // 0.75 = 0.2.
            for (int i=0; i < segProgressRangeMap.size(); i++) {
                ProgressRange range = segProgressRangeMap.get(i);
                float beginProgress = range.beginProgress;
                float endProgress = range.endProgress;
                if (progresss >= beginProgress && progresss <= endProgress) {
                    float localProgress2 = (progresss - beginProgress) / (endProgress - beginProgress);
                    RectF wordRect = allLinesSubLinePosList.get(i);
                    drawLineFrontPath = getCleanPath(localProgress2, wordRect);
                    break;
                }
            }
            canvas.save();
            if (drawLineFrontPath != null) {
                // The intersect clip keeps text only in the region not yet erased: the rest of the
                // current sub line and everything below it.
                canvas.clipPath(drawLineFrontPath);
            }
            // The bitmap is sized to the draw area but drawn into the block rectangle on a canvas
            // scaled by getScale(), so it lands back on the area at its own pixel size.
            canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), new RectF(0, 0, allLinesWh.width(), allLinesWh.height()), paint);
            canvas.restore();

            // The default eraser gesture is built on the first erase and kept in mEraseGesture
            // after that.
            if(mEraseGesture == null) {
                GestureInfo gestureInfo = new GestureInfo(-3, "default_erase", 720, 996, 25, 163, true);
                mEraseGesture = new HandGesture(mContext, gestureInfo, getHandDrawInfo().getGestureSize());
            }

            // mPos is in block coordinates under the scaled canvas; the inverse scale is passed
            // along with it.
            mEraseGesture.draw(canvas, (int)mPos[0], (int)mPos[1], 1 / getScale());

            canvas.restore();
        }
        canvas.restoreToCount(layerId);
    }

    /**
     * Renders the whole text, borders included and fully opaque, into a new ARGB_8888 bitmap the
     * size of the draw area. Block coordinates are scaled by area width over block width. The size
     * is truncated to whole pixels, and every call allocates a new bitmap.
     */
    @Override
    public Bitmap getFinalBitmap() {
        RectF deltaArea = getDrawArea();
        float scale = deltaArea.width() * 1f / allLinesWh.width();
        Bitmap bitmap = Bitmap.createBitmap((int) deltaArea.width(), (int) deltaArea.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(mDrawFilter);
        canvas.scale(scale, scale);
        drawLine(canvas, 255, true);
        return bitmap;
    }

    /**
     * Builds the region the sweep has not yet covered: the part of the given sub line right of a
     * slanted cut, joined to the full block width below that sub line. Sub lines above are never
     * inside it. The cut A–D leans like the sweep lines because A and D always differ in x by
     * exactly gradient. At progress 0 the whole line is inside; at progress 1 the cut lies past
     * the right edge and the line is outside.
     */
    private Path getCleanPath(float progress, RectF rectF) {

        float gradient = (float) (rectF.height() * Math.tan(Math.toRadians(70)));
        float leftBottom = rectF.left - gradient;

        float A1 = (rectF.right + gradient - rectF.left) * progress + rectF.left;
        float A2 = rectF.top;
        float B1 = rectF.right;
        float B2 = rectF.top;
        float C1 = rectF.right;
        float C2 = rectF.bottom;
        float D1 = leftBottom + (rectF.right - leftBottom) * progress;
        float D2 = rectF.bottom;
        float E1 = allLinesWh.width();
        float E2 = rectF.bottom;
        float F1 = allLinesWh.width();
        float F2 = allLinesWh.height();
        float G1 = 0;
        float G2 = allLinesWh.height();
        float H1 = 0;
        float H2 = rectF.bottom;

        Path path = new Path();
        path.moveTo(A1, A2);
        path.lineTo(B1, B2);
        path.lineTo(C1, C2);
        path.lineTo(E1, E2);
        path.lineTo(F1, F2);
        path.lineTo(G1, G2);
        path.lineTo(H1, H2);
        path.lineTo(D1, D2);
        path.close();
        return path;
    }

    @Override
    protected boolean isDeletable() {
        return true;
    }



    /**
     * Top-to-bottom reveal. The full bitmap is drawn into a block-sized layer, then everything
     * from the pen's current y down to the block bottom is cleared, so only rows above the zigzag
     * pen show. The pen position is mDrawDirectPath measured at progress times its length.
     */
    @Override
    protected void onDrawDirectlyTop2Bottom(Canvas canvas, float progress, float fadeProgress) {

        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }
        if (progress == 0f) {
            return;
        }
        RectF deltaRect = getDrawArea();
        PathMeasure pathMeasure = new PathMeasure(mDrawDirectPath, false);
        canvas.save();
        canvas.translate(deltaRect.left, deltaRect.top);
        canvas.scale(getScale(), getScale());
        // The layer keeps the CLEAR mode from erasing whatever was already on the canvas beneath.
        int layerId = canvas.saveLayer(0, 0, allLinesWh.width(), allLinesWh.height(), new Paint(), Canvas.ALL_SAVE_FLAG);

        int alpha = 255;
        if (fadeProgress > 0) {
            // fadeProgress 0.4 gives alpha 255 - 102 = 153.
            alpha = (int)(255 - fadeProgress * 255);
        }
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), new RectF(0, 0, allLinesWh.width(), allLinesWh.height()), paint);

        // At progress 1 nothing is cleared, and mPos keeps its earlier value for the gesture.
        if(progress < 1f) {
            Paint paint2 = new Paint();
            paint2.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR) );


            float currentLength = pathMeasure.getLength()*progress;
            pathMeasure.getPosTan(currentLength, mPos, mTan);
            RectF matrixCleanRect = new RectF(0f, mPos[1], allLinesWh.width(), allLinesWh.height());
            canvas.save();
            canvas.drawRect(matrixCleanRect, paint2);
            canvas.restore();

        }
        canvas.restoreToCount(layerId);
        if (mHandGesture != null) {
            mHandGesture.draw(canvas, (int) mPos[0], (int) mPos[1], 1 / getScale());
        }
        canvas.restore();
    }

    /**
     * Left-to-right reveal. It shows the text outside the clean-path polygon: every sub line above
     * the current one plus the swept part of the current one. The gesture is drawn at the pen
     * point on the current sweep line. Progress 1 draws the whole bitmap unclipped. Line and sub
     * line selection work as in eraseDisappear.
     */
    @Override
    protected void onDrawDirectlyLeft2Right(Canvas canvas, float progress, float fadeProgress) {

        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }
        if (progress == 0f) {
            return;
        }
        RectF deltaArea = getDrawArea();

        if (mDirectDrawLinePathList.isEmpty()) {
            createDirectDrawPathLeft2Right();
        }
        int index = (int)Math.floor((mDirectDrawLinePathList.size() - 1) * progress);
        if (index >= mDirectDrawLinePathList.size()) {
            index = mDirectDrawLinePathList.size() - 1;
        }
        float localProgress = (mDirectDrawLinePathList.size() - 1) * progress - index;
        Path directDrawLinePath = mDirectDrawLinePathList.get(index);
        PathMeasure pathMeasure = new PathMeasure(directDrawLinePath, false);

        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);

        canvas.translate(deltaArea.left, deltaArea.top);
        Paint paint = new Paint();
        if (fadeProgress > 0) {
            paint.setAlpha((int)(255 - fadeProgress * 255));
        }
        Path drawLineFrontPath = null;
        if (progress < 1f) {

            float currentLength = pathMeasure.getLength()*localProgress;
            pathMeasure.getPosTan(currentLength, mPos, mTan);
            canvas.save();
            canvas.scale(getScale(), getScale());
            for (int i=0; i < segProgressRangeMap.size(); i++) {
                ProgressRange range = segProgressRangeMap.get(i);
                float beginProgress = range.beginProgress;
                float endProgress = range.endProgress;
                if (progress >= beginProgress && progress <= endProgress) {
                    float localProgress2 = (progress - beginProgress) / (endProgress - beginProgress);
                    RectF wordRect = allLinesSubLinePosList.get(i);
                    drawLineFrontPath = getCleanPath(localProgress2, wordRect);
                    break;
                }
            }
            canvas.save();
            if (drawLineFrontPath != null) {
                // DIFFERENCE removes the region not yet swept, the opposite of the intersect clip
                // used when erasing.
                canvas.clipPath(drawLineFrontPath, Region.Op.DIFFERENCE);
            }
            canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), new RectF(0, 0, allLinesWh.width(), allLinesWh.height()), paint);
            canvas.restore();

            if (mHandGesture != null) {
                mHandGesture.draw(canvas, (int)mPos[0], (int)mPos[1], 1 / getScale());
            }

            canvas.restore();
        } else {
            canvas.save();
            canvas.scale(getScale(), getScale());
            canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), new RectF(0, 0, allLinesWh.width(), allLinesWh.height()), paint);
            canvas.restore();
        }
        canvas.restoreToCount(layerId);
    }

    /**
     * Contour trace. For each sub line, every contour whose progress span has started is added
     * whole to a clip path, and the sub line's text is drawn through that clip, so a contour
     * appears completely once the pen reaches it. For the contour still in progress, mPos is set
     * to its point at the local fraction, and frontPath marks that sub line for the gesture.
     * Returns early if drawGraduallyInit has not filled the contours.
     */
    @Override
    protected void onDrawGradually(Canvas canvas, float progress, float percent) {
        if (contourPathList == null || contourPathList.size() == 0) {
            return;
        }
        if (progress == 0f) {
            return;
        }
        RectF rect = getDrawArea();
        canvas.save();
        canvas.translate(rect.left, rect.top);
        canvas.scale(rect.width() / allLinesWh.width(), rect.width() / allLinesWh.width());

        LineInfo mLineInfo = getLineInfo();
        ArrayList<WordInfo> wordInfos = mLineInfo.getWordInfos();
        ArrayList<WordInfo> wordInfosResult = new ArrayList<>();
        for (WordInfo wordInfo : wordInfos) {
            if (!TextUtils.equals(wordInfo.getText(), "\n")) {
                wordInfosResult.add(wordInfo);
            }
        }
        for (int i=0; i<mContourProgressRanges.size(); i++) {
            ArrayList<float[]> floatList = mContourProgressRanges.get(i);
            Path currentPath = null;
            Path frontPath = null;
            for (int j=0; j<floatList.size(); j++) {
                // With span [0.6, 1] and progress 0.7, local progress is 0.25: the contour has
                // started but not finished. A negative value means it has not started, and it is
                // skipped.
                float localProgress = (progress - floatList.get(j)[0]) / (floatList.get(j)[1] - floatList.get(j)[0]);
                if (!(localProgress < 0.0f)) {
                    if (localProgress >= 1f) {
                        if (currentPath == null) {
                            currentPath = new Path();
                        }
                        currentPath.addPath(contourPathList.get(i).get(j));
                    } else {
                        PathMeasure pathMeasure = new PathMeasure(contourPathList.get(i).get(j), false);
                        // Fresh arrays replace the shared mPos and mTan before getPosTan writes
                        // the pen point in sub-line-local coordinates.
                        mPos = new float[2];
                        mTan = new float[2];
                        pathMeasure.getPosTan(pathMeasure.getLength() * localProgress, mPos, mTan);

                        if (currentPath == null) {
                            currentPath = new Path();
                        }
                        currentPath.addPath(contourPathList.get(i).get(j));
                        frontPath = contourPathList.get(i).get(j);
                    }
                }
            }
            RectF linePosRectF = allLinesSubLinePosList.get(i);

            canvas.save();
            // Contours and word rectangles are sub-line-local, so this translate must come before
            // both the clip and the text drawing.
            canvas.translate(linePosRectF.left, linePosRectF.top);

            if (currentPath != null) {
                // The layer is bounded by the sub line's own size and takes the clip, so only
                // glyph regions already reached are painted.
                int layerId2 = canvas.saveLayer(0, 0, linePosRectF.width(), linePosRectF.height(), new Paint(), Canvas.ALL_SAVE_FLAG);

                canvas.clipPath(currentPath);
                int[] is = allLinesSubLineList.get(i);
                for (int j=is[0]; j<=is[1]; j++) {
                    String word = EditTextUtils.getWord(allLinesWordList, j);
                    RectF wordRect = allLinesWordPosList.get(j);

                    Paint paint2;
                    if (mLineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
                        paint2 = getWordPaint(wordInfosResult.get(j), wordRect);
                        Paint.FontMetricsInt fontMetrics = paint2.getFontMetricsInt();
                        float startY = wordRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                        canvas.drawText(word, wordRect.left, startY, paint2);
                    } else {
                        paint2 = getNoWordPaint(mLineInfo, linePosRectF);
                        Paint.FontMetricsInt fontMetrics = paint2.getFontMetricsInt();
                        float startY = wordRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                        canvas.drawText(word, wordRect.left, startY, paint2);
                    }
                }
                canvas.restoreToCount(layerId2);
            }

            // Only the sub line holding the in-progress contour draws the gesture; contiguous
            // spans normally leave a single such contour.
            if (mHandGesture != null && frontPath != null) {
                float[] pos = mPos;
                mHandGesture.draw(canvas, (int)pos[0], (int)pos[1], 1 / getScale());
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Contour mode finishes by drawing the text directly, without borders; the other modes use the
     * parent's final drawing.
     */
    @Override
    protected void onDrawFinal(Canvas canvas, KeyFrameData keyFrameData) {
        if (mHandDrawInfo.getElementAppearAnimationType() == ElementAppearAnimationType.DRAW_GRADUALLY) {
            onDrawGraduallyFinal(canvas, keyFrameData);
        } else {
            super.onDrawFinal(canvas, keyFrameData);
        }
    }

    /**
     * Draws the finished text with key-frame transforms applied about the draw area, in this
     * order: translate by the area origin plus a percentage of the canvas size, scale and rotate
     * about the area centre, then scale block units to the area. Without key-frame data it draws
     * at scale 1 with no offset and full alpha. Borders are not drawn.
     */
    private void onDrawGraduallyFinal(Canvas canvas, KeyFrameData keyFrameData) {
        RectF rect = getDrawArea();
        canvas.save();
        float scale = 1;
        int moveX = 0;
        int moveY = 0;
        int alpha = 255;
        int rotate = 0;
        if (keyFrameData != null) {
            scale = keyFrameData.getScale();
            moveX = keyFrameData.getTranslateX();
            moveY = keyFrameData.getTranslateY();
            alpha = keyFrameData.getAlpha();
            rotate = keyFrameData.getRotate();
        }
        // The offset uses integer arithmetic and truncates: a 1080-wide canvas with moveX 10
        // shifts by 108 pixels.
        canvas.translate(rect.left + canvas.getWidth() * moveX / 100, rect.top + canvas.getHeight() * moveY / 100);
        // After the translate, (width / 2, height / 2) is the area's centre.
        canvas.scale(scale, scale, rect.width()/2, rect.height() / 2);
        canvas.rotate(rotate, rect.width()/2, rect.height() / 2);
        canvas.scale(rect.width() * 1f/allLinesWh.width(), rect.width() * 1f/allLinesWh.width());
        drawLine(canvas, alpha, false);
        canvas.restore();
    }

    /**
     * Draws every word of every sub line at its layout rectangle in block coordinates, with the
     * border stroke first so the fill lands on top. The alpha is set on both paints. When
     * withBorder is false, borders are skipped even if the style defines them.
     */
    private void drawLine(Canvas canvas, int alpha, boolean withBorder) {
        LineInfo lineInfo = getLineInfo();
        for (int i=0; i<allLinesSubLinePosList.size(); i++) {
            RectF rect = allLinesSubLinePosList.get(i);
            canvas.save();
            canvas.translate(rect.left, rect.top);
            int[] lineRange = allLinesSubLineList.get(i);
            ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
            ArrayList<WordInfo> wordInfosResult = new ArrayList<>();
            for (WordInfo wordInfo : wordInfos) {
                if (!TextUtils.equals(wordInfo.getText(), "\n")) {
                    wordInfosResult.add(wordInfo);
                }
            }
            for (int j=lineRange[0]; j<=lineRange[1]; j++) {
                String word = EditTextUtils.getWord(allLinesWordList, j);
                RectF wordRect = allLinesWordPosList.get(j);
                float startX = wordRect.left;

                Paint paint2;
                Paint borderPaint = null;
                if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
                    paint2 = getWordPaint(wordInfosResult.get(j), wordRect);
                    if (withBorder) {
                        borderPaint = getWordBorderPaint(wordInfosResult.get(j));
                    }
                } else {
                    paint2 = getNoWordPaint(lineInfo, allLinesSubLinePosList.get(i));
                    if (withBorder) {
                        borderPaint = getNoWordBorderPaint(lineInfo);
                    }
                }
                Paint.FontMetricsInt fontMetrics = paint2.getFontMetricsInt();
                // This baseline matches the one used for the outline paths in drawGraduallyInit,
                // so traced contours line up with the final text.
                float startY = wordRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                if (borderPaint != null) {
                    borderPaint.setAlpha(alpha);
                    canvas.drawText(word, startX, startY, borderPaint);
                }
                paint2.setAlpha(alpha);
                canvas.drawText(word, startX, startY, paint2);
            }
            canvas.restore();
        }
    }

    /**
     * Computes the whole layout in unscaled units. The order matters: word sizes need
     * allLinesWordList, the sub line rectangles read allLinesSubLineList and allLinesWordsWh, and
     * word positions need the sub line rectangles.
     */
    private void getPos() {

        LineInfo  lineInfo = getLineInfo();
        allLinesWordList = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr().replace("\n", ""));
        allLinesWordsWh = getWordsWidthHeight(lineInfo);
        // If each character is one unit, "ab\ncde" splits into "ab" and "cde", giving ranges [0,
        // 1] and [2, 4], and a blank middle line gets a range like [2, 1]. String.split drops
        // trailing empty pieces, so a string made only of newlines yields no pieces and the list
        // is left null.
        String[] strings = lineInfo.getStr().split("\n");
        ArrayList<int[]> subLineList;
        if (strings != null && strings.length > 0) {
            subLineList = new ArrayList<>();
            int start = 0;
            for (int i=0; i<strings.length; i++) {
                ArrayList<String> characters = EditTextUtils.splitStrWidthEmoji(strings[i]);
                subLineList.add(new int[]{start, start + characters.size() - 1});
                start = start + characters.size();
            }
        } else {
            subLineList = null;
        }
        allLinesSubLineList = subLineList;
        allLinesSubLinePosList = getSubLineWhList(lineInfo);

        // The word margin is scaled by 100 and truncated, so 0.05 gives 5 units.
        int margin = (int) (lineInfo.getWordMargin() * 100);
        ArrayList<int[]> ll= allLinesSubLineList;
        ArrayList<RectF> llList = allLinesSubLinePosList;
        ArrayList<Rect> rectList = allLinesWordsWh;
        ArrayList<RectF> wordPosList = new ArrayList<>();
        // Horizontal text places units left to right from 0 with the margin between them, each
        // centred vertically in its sub line; widths 20 and 30 with margin 5 give lefts 0 and 25.
        // Vertical text stacks units top to bottom, centred horizontally.
        for(int i=0;i<ll.size();i++) {
            int[] wd = ll.get(i);
            RectF lineRect = llList.get(i);
            float lastR = 0;
            float lastB = 0;
            for(int j=wd[0];j<=wd[1];j++) {
                Rect rect = rectList.get(j);
                if(!lineInfo.isVertical()) {
                    RectF dd = new RectF(lastR, lineRect.height()/2 - rect.height()/2, lastR + rect.width(), lineRect.height()/2 + rect.height()/2);
                    wordPosList.add(dd);

                    lastR = dd.right;
                    lastR += margin;
                } else {
                    RectF dd = new RectF(lineRect.width()/2 - rect.width()/2, lastB, lineRect.width()/2 + rect.width()/2, lastB + rect.height());
                    wordPosList.add(dd);

                    lastB = dd.bottom;
                    lastB += margin;
                }
            }
        }
        allLinesWordPosList = wordPosList;
        allLinesWh = getLineWidthHeight(lineInfo);
        // Without stored spans, each unit gets an equal share: four units give [0, 0.25], [0.25,
        // 0.5] and so on.
        ArrayList<WordProgress> wordProgressRange = lineInfo.getWordProgressRange();
        ArrayList<WordProgress> wordProgresses = new ArrayList<>();
        if (wordProgressRange != null) {
            for (WordProgress wp : wordProgressRange) {
                if (!TextUtils.equals(wp.getText(), "\n")) {
                    wordProgresses.add(wp);
                }
            }
        } else {
            ArrayList<String> wordList = allLinesWordList;
            for(int i=0;i < wordList.size();i++) {
                String word = EditTextUtils.getWord(wordList, i);
                if (!TextUtils.equals(word, "\n")) {
                    wordProgresses.add(new WordProgress(word, new float[]{i * 1f / wordList.size(), (i + 1) * 1f / wordList.size()}));
                }
            }
        }
        allLinesWordProgress = wordProgresses;
    }

    /**
     * For horizontal text, the width is the widest sub line and the height is the sum of the sub
     * line heights with 100 × lineMargin between lines; heights 40 and 50 with lineMargin 0.1 give
     * 100. Vertical text swaps the roles. Results are truncated to int.
     */
    protected Rect getLineWidthHeight (LineInfo  lineInfo) {
        ArrayList<RectF> llList = getSubLineWhList(lineInfo);
        float maxW = 0;
        float maxH = 0;
        for(int i=0;i<llList.size();i++) {
            RectF rectF = llList.get(i);
            float w = rectF.width();
            float h = rectF.height();
            if(!lineInfo.isVertical()) {
                if(w>maxW) maxW = w;
                if(i>0) maxH += 100 * lineInfo.getLineMargin();
                maxH+=h;
            } else {
                if(h>maxH) maxH = h;
                if(i>0) maxW += 100 * lineInfo.getLineMargin();
                maxW+=w;
            }


        }
        return new Rect(0, 0, (int)maxW, (int)maxH);
    }

    /**
     * Size of one sub line from its unit sizes. Horizontally it is the summed widths plus a margin
     * between each pair, with the tallest height; widths 20, 30 and 25 with margin 5 give 85.
     * Vertical text mirrors this. An empty range gives 0 by 0.
     */
    protected Rect getSubLineWh(LineInfo  lineInfo, int start, int end) {
        int margin = (int) (lineInfo.getWordMargin() * 100);
        ArrayList<Rect> rectList = allLinesWordsWh;
        float[] p = new float[2];
        if(!lineInfo.isVertical()) {
            int maxH = 0;
            for(int i=start;i<=end;i++) {
                if(i>start) p[0] += margin;
                p[0] += rectList.get(i).width();
                if(rectList.get(i).height() > maxH) maxH = rectList.get(i).height();
            }
            p[1] += maxH;
        } else {
            int maxW = 0;
            for(int i=start;i<=end;i++) {
                if(i>start) p[1] += margin;
                p[1] += rectList.get(i).height();
                if(rectList.get(i).width() > maxW) maxW = rectList.get(i).width();
            }
            p[0] += maxW;
        }

        return new Rect(0, 0, (int)p[0], (int)p[1]);
    }

    /**
     * Works in two passes: the first measures each sub line and the block extent, the second
     * positions them. Horizontal lines stack downward, advancing by height plus 100 × lineMargin,
     * and are aligned by alignX within the widest width. Vertical lines advance rightward and are
     * aligned by alignY within the tallest height.
     */
    protected ArrayList<RectF> getSubLineWhList(LineInfo  lineInfo) {
        ArrayList<Rect> rectList = new ArrayList<>();
        ArrayList<int[]> ll= allLinesSubLineList;
        float allWidth=0;
        float allHeight = 0;
        for(int i=0;i<ll.size();i++) {
            int[] wd = ll.get(i);
            Rect rect = getSubLineWh(lineInfo, wd[0], wd[1]);
            rectList.add(rect);
            if(!lineInfo.isVertical()) {
                if(rect.width()>allWidth) allWidth = rect.width();
                if(i>0) allHeight+=100 * lineInfo.getLineMargin();
                allHeight+=rect.height();
            } else {
                if(rect.height()>allHeight) allHeight = rect.height();
                if(i>0) allWidth += 100 * lineInfo.getLineMargin();
                allWidth+=rect.width();
            }

        }



        ArrayList<RectF> wordPosList = new ArrayList<>();
        if(!lineInfo.isVertical()) {
            float dy = 0;
            float t=0,l=0,r=0,b=0,w=0,h=0;
            for(int i=0;i<ll.size();i++) {
                Rect rect = rectList.get(i);
                w = rect.width();h = rect.height();
                if(lineInfo.getAlignX() == 0) {
                    l = 0;t=dy;r=l+w;b=t+h;
                } else if(lineInfo.getAlignX() == 1) {
                    l = allWidth/2-w/2;t=dy;r=l+w;b=t+h;
                } else if(lineInfo.getAlignX() == 2){
                    l = allWidth - w;t=dy;r=allWidth;b=t+h;
                }

                RectF dd = new RectF(l, dy, r, b);
                wordPosList.add(dd);

                dy+=100 * lineInfo.getLineMargin() + h;
            }
        } else {
            float dx = 0;
            float t=0,r=0,b=0,w=0,h=0;
            for(int i=0;i<ll.size();i++) {
                Rect rect = rectList.get(i);
                w = rect.width();h = rect.height();
                if(lineInfo.getAlignY() == 1) {
                    t=allHeight/2-h/2;b=t+h;r=dx+w;
                } else if(lineInfo.getAlignY() == 2) {
                    t = allHeight - h;r=dx+w;b=allHeight;
                } else if(lineInfo.getAlignY() == 0){
                    t=0;b=h;r=dx+w;
                }


                RectF dd = new RectF(dx, t, r, b);
                wordPosList.add(dd);
                dx+=100 * lineInfo.getLineMargin() + w;
            }
        }

        return wordPosList;
    }

    /**
     * Box of a string: the width is measureText truncated to int and the height is descent minus
     * ascent, so ascent -37 and descent 10 give 47. The top is 0, not the baseline offset.
     */
    protected Rect getTextWidthHeight(String text, Paint p) {
        Rect bounds = new Rect();
        float textWidth = p.measureText(text);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        int textHeight = fm.descent - fm.ascent;

        bounds.left = 0;
        bounds.right = (int) (textWidth);
        bounds.top = 0;
        bounds.bottom = textHeight;

        return bounds;
    }

    /**
     * Measures each unit, skipping newlines. Per-word mode styles each WordInfo separately; the
     * paint is shared, so every style property, typeface included, is set again for each word and
     * nothing carries over. Other modes measure every unit with one line-wide style. Per-word mode
     * relies on the WordInfo list, minus newlines, lining up with allLinesWordList.
     */
    protected ArrayList<Rect> getWordsWidthHeight(LineInfo lineInfo) {
        ArrayList<Rect> rectList = new ArrayList<>();

        Paint paint = new Paint();
        if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
            ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
            for(int i=0;i < wordInfos.size();i++) {
                if (!TextUtils.equals("\n", wordInfos.get(i).getText())) {
                    WordInfo wordInfo = wordInfos.get(i);
                    paint.setFakeBoldText(wordInfo.isBold());
                    paint.setUnderlineText(wordInfo.isUnderlined());
                    paint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0);
                    paint.setTextSize(wordInfo.getSize());
                    String typeface = wordInfo.getTypeface();
                    if (TextUtils.isEmpty(typeface)) {
                        paint.setTypeface(null);
                    } else {
                        Typeface tf = TypefaceUtil.createTypeface(typeface);
                        paint.setTypeface(tf);
                    }
                    Rect textWidthHeight = getTextWidthHeight(wordInfo.getText(), paint);
                    rectList.add(textWidthHeight);
                }
            }
        } else {
            paint.setFakeBoldText(lineInfo.isBold());
            paint.setUnderlineText(lineInfo.isUnderlined());
            paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
            paint.setTextSize(lineInfo.getTextSize());
            String fontPath = lineInfo.getFontPath();
            if (TextUtils.isEmpty(fontPath)) {
                paint.setTypeface(null);
            } else {
                paint.setTypeface(TypefaceUtil.createTypeface(fontPath));
            }
            ArrayList<String> mWordList = allLinesWordList;
            for(int i=0;i < mWordList.size();i++) {
                String s =  EditTextUtils.getWord(mWordList, i);
                if (!TextUtils.equals("\n", s)) {
                    rectList.add(getTextWidthHeight(s, paint));
                }
            }
        }
        return rectList;
    }

    /**
     * Sets the fill. Outside gradient mode, a text colour starting with "g_" names a drawable
     * resource that is tiled as a repeating bitmap shader, and any other value is parsed as a
     * colour. Gradient mode uses a two-colour vertical gradient from the word rectangle's top to
     * its bottom, clamped outside it.
     */
    private void setDestPaint(Paint paint, RectF wordRect) {
        if (((TextHandDrawInfo)mHandDrawInfo).getLineInfo().getRenderMode() != LineInfo.RENDER_MODE_GRADIENT) {
            String textColor = ((TextHandDrawInfo)mHandDrawInfo).getLineInfo().getTextColor();
            if (textColor.startsWith("g_")) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(textColor, "drawable", mContext.getPackageName()));
                paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
            } else {
                paint.setColor(Color.parseColor(textColor));
                paint.setShader(null);
            }
        } else {
            String[] gradientColors = ((TextHandDrawInfo)mHandDrawInfo).getLineInfo().getGradientColors();
            int[] gradientColor = {
                    Color.parseColor(gradientColors[0]),
                    Color.parseColor(gradientColors[1])
            };

            LinearGradient linearGradient = new LinearGradient(0, wordRect.top, 0, wordRect.bottom, gradientColor[0], gradientColor[1], Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        }
    }

    /**
     * Stroke paint for a word's outline, styled like its fill paint. It is null when the width is
     * not positive or the colour is empty, and drawLine treats null as no border.
     */
    private Paint getWordBorderPaint(WordInfo wordInfo) {
        Paint paint = null;
        if (wordInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(wordInfo.getBorderColor())) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(wordInfo.getBorderColor()));
            paint.setStrokeWidth(wordInfo.getBorderWidth());
            paint.setShader(null);
            paint.setTextSize(wordInfo.getSize());
            String typeface = wordInfo.getTypeface();
            if (TextUtils.isEmpty(typeface)) {
                paint.setTypeface(null);
            } else {
                Typeface tf = TypefaceUtil.createTypeface(typeface);
                paint.setTypeface(tf);
            }
            paint.setFakeBoldText(wordInfo.isBold());
            paint.setUnderlineText(wordInfo.isUnderlined());
            paint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0);
        }
        return paint;
    }

    /**
     * Line-wide counterpart of the word border paint, with the same null rule.
     */
    private Paint getNoWordBorderPaint(LineInfo lineInfo) {
        Paint paint = null;
        if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
            paint.setStrokeWidth(lineInfo.getBorderWidth());
            paint.setShader(null);
            paint.setTextSize(lineInfo.getTextSize());
            String fontPath = lineInfo.getFontPath();
            if (TextUtils.isEmpty(fontPath)) {
                paint.setTypeface(null);
            } else {
                paint.setTypeface(TypefaceUtil.createTypeface(fontPath));
            }
            paint.setFakeBoldText(lineInfo.isBold());
            paint.setUnderlineText(lineInfo.isUnderlined());
            paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
        }
        return paint;
    }

    /**
     * Line-wide fill paint. The gradient runs from 0 to the sub line's height because the paint is
     * used after translating to the sub line origin. Render modes other than gradient and normal
     * get a plain Paint with no size or typeface set.
     */
    private Paint getNoWordPaint(LineInfo lineInfo, RectF rectF) {
        Paint paint = new Paint();

        if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_GRADIENT) {
            paint = new Paint();
            String[] gradientColors = lineInfo.getGradientColors();
            int[] gradientColor = {
                    Color.parseColor(gradientColors[0]),
                    Color.parseColor(gradientColors[1])
            };

            LinearGradient linearGradient = new LinearGradient(0, 0, 0, rectF.height(), gradientColor[0], gradientColor[1], Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);

            paint.setTextSize(lineInfo.getTextSize());
            String fontPath = lineInfo.getFontPath();
            if (TextUtils.isEmpty(fontPath)) {
                paint.setTypeface(null);
            } else {
                paint.setTypeface(TypefaceUtil.createTypeface(fontPath));
            }
            paint.setFakeBoldText(lineInfo.isBold());
            paint.setUnderlineText(lineInfo.isUnderlined());
            paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
        } else if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_NORMAL) {
            paint = new Paint();
            String textColor = lineInfo.getTextColor();
            if (textColor.startsWith("g_")) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(textColor, "drawable", mContext.getPackageName()));
                paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
            } else {
                paint.setColor(Color.parseColor(textColor));
                paint.setShader(null);
            }
            paint.setTextSize(lineInfo.getTextSize());
            String fontPath = lineInfo.getFontPath();
            if (TextUtils.isEmpty(fontPath)) {
                paint.setTypeface(null);
            } else {
                paint.setTypeface(TypefaceUtil.createTypeface(fontPath));
            }
            paint.setFakeBoldText(lineInfo.isBold());
            paint.setUnderlineText(lineInfo.isUnderlined());
            paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
        }
        return paint;
    }

    @Override
    public boolean isInverseEnable() {
        return false;
    }

    /**
     * Fill paint built from one WordInfo. A gradient is applied only when there are exactly two
     * colours, and it spans the word rectangle vertically. Otherwise the colour follows the "g_"
     * drawable rule, and an empty colour leaves the Paint default.
     */
    private Paint getWordPaint(WordInfo wordInfo, RectF rectF) {
        Paint paint2 = new Paint();
        paint2.setTextSize(wordInfo.getSize());
        String typeface = wordInfo.getTypeface();
        if (TextUtils.isEmpty(typeface)) {
            paint2.setTypeface(null);
        } else {
            Typeface tf = TypefaceUtil.createTypeface(typeface);
            paint2.setTypeface(tf);
        }

        paint2.setFakeBoldText(wordInfo.isBold());
        paint2.setUnderlineText(wordInfo.isUnderlined());
        paint2.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0);
        if (wordInfo.isGradient()) {
            String[] gradientColors = wordInfo.getGradientColors();
            if (gradientColors.length == 2) {
                int[] gradientColor = new int[gradientColors.length];
                for (int k=0; k< gradientColors.length; k++) {
                    gradientColor[k] = Color.parseColor(gradientColors[k]);
                }
                LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, gradientColor[0], gradientColor[1], Shader.TileMode.CLAMP);
                paint2.setShader(linearGradient);
            }
        } else {
            if (!TextUtils.isEmpty(wordInfo.getColor())) {
                if (wordInfo.getColor().startsWith("g_")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(wordInfo.getColor(), "drawable", mContext.getPackageName()));
                    paint2.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
                } else {
                    paint2.setColor(Color.parseColor(wordInfo.getColor()));
                    paint2.setShader(null);
                }
            }
        }
        return paint2;
    }

    /**
     * Scale is read from and written to mHandDrawInfo rather than a field of this object.
     */
    public float getScale() {
        return mHandDrawInfo.getScale();
    }

    private void setScale(float scale) {
        mHandDrawInfo.setScale(scale);
    }

    private LineInfo getLineInfo() {
        return ((TextHandDrawInfo) mHandDrawInfo).getLineInfo();
    }

    /**
     * Rebuilds the layout, then sets the draw area to the block scaled by getScale() and centred
     * on the info's centre: a 400×100 block at scale 0.5 centred on (300, 200) gives left 200, top
     * 175, right 400 and bottom 225. Finally it reapplies horizontal alignment to the sub line
     * rectangles with the same rule as onLineMarginChange.
     */
    @Override
    protected void parseHandDrawInfo() {
        super.parseHandDrawInfo();
        getPos();
        float centerX = mHandDrawInfo.getCenterX();
        float centerY = mHandDrawInfo.getCenterY();

        float left = centerX - getScale() * allLinesWh.width() / 2f;
        float right = centerX + getScale() * allLinesWh.width() / 2f;
        float top = centerY - getScale() * allLinesWh.height() / 2f;
        float bottom = centerY + getScale() * allLinesWh.height() / 2f;
        RectF rectF = new RectF(left, top, right, bottom);
        setDrawArea(rectF);

        ArrayList<RectF> wordPosList = allLinesSubLinePosList;
        Rect ll = allLinesWh;
        LineInfo lineInfo = ((TextHandDrawInfo)(mHandDrawInfo)).getLineInfo();
        int alignX = lineInfo.getAlignX();
        if(alignX == 1) {
            for(int i=0;i<wordPosList.size();i++) {
                RectF rectF2 = wordPosList.get(i);
                float llw = rectF2.width();
                rectF2.left = ll.width() / 2 - llw / 2;
                rectF2.right = ll.width() / 2 + llw / 2;
            }
        } else if(alignX == 0) {
            for(int i=0;i<wordPosList.size();i++) {
                RectF rectF2 = wordPosList.get(i);
                float llw = rectF2.width();
                rectF2.left = 0;
                rectF2.right = llw;
            }
        } else if(alignX == 2) {
            for(int i=0;i<wordPosList.size();i++) {
                RectF rectF2 = wordPosList.get(i);
                float llw = rectF2.width();
                rectF2.right = ll.width();
                rectF2.left = ll.width() - llw;
            }
        }
    }

}
