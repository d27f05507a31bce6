/*
 * Draws animated caption lines one word at a time. For each frame, a line's progress from 0 to 1
 * comes from the current time and the line's begin time and duration. The line's integer animation
 * type then picks a per-word drawer that translates, scales, rotates, clips, recolors or fades the
 * word on the shared canvas. Per-line data (word strings, each word's progress range and
 * rectangle, jump-icon points and marks) is looked up by line id in maps handed in at
 * construction. beforeDrawLine applies whole-line transforms for looping types, drawText and
 * drawTextBorder dispatch each word, and afterDrawLine adds overlays such as the hopping icon and
 * the queued bubbles. Several drawers change the passed Paint without restoring it, and the pop
 * drawer lazily creates bitmaps and a bubble list that afterDrawLine later reads and prunes.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.valnero.animation.R;
import com.valnero.animation.captions.wordAnimations.PopObject;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the four draw callbacks by switching on lineInfo.getAnimationType(); each integer
 * code maps to a fixed drawer held in a field below, and a code absent from a switch draws no text
 * in drawText or drawTextBorder and adds no transform or overlay in the other two callbacks.
 */
public class TextAnimationDrawListener implements GeciTextAnimationDrawable.DrawListener {

    /**
     * Used to resolve and decode drawable resources for the jump icon and the pop bubble layers,
     * and handed on to the hand-draw drawer for type 41.
     */
    private Context mContext;
    private HashMap<String, Rect> allLinesWh;
    /**
     * Words of each line keyed by line id; its size is the word count n that the staggered drawers
     * divide their timing by, and popWordDrawer reads single entries from it to skip bubbles on
     * line breaks and spaces.
     */
    private HashMap<String, ArrayList<String>> allLinesWordList;

    /**
     * Per line id, one WordProgress per word whose getProgressRange() holds the word's start and
     * end as fractions of line progress; drawText and drawTextBorder index it by the word index,
     * so it needs an entry for every index they receive.
     */
    private HashMap<String, ArrayList<WordProgress>> allLinesWordProgress;
    /**
     * Per line id, each word's rectangle, used as scale or rotation pivot, clip bound and gradient
     * span; indexed the same way as the progress list.
     */
    private HashMap<String, ArrayList<RectF>> allLinesWordPosList;
    /**
     * Per line id, one Point triple per hop of the jump icon; a hop interpolates from ps[0] to
     * ps[1] in its first half and from ps[1] to ps[2] in its second.
     */
    private HashMap<String, ArrayList<Point[]>> allLinesJumpPoints;
    /**
     * Per line id, one float triple per hop giving the line-progress marks where the hop starts,
     * switches halves and ends; entries pair by index with allLinesJumpPoints, and drawJumpIcon
     * expects the list to be non-empty with its first start and last end bounding the whole jump.
     */
    private HashMap<String, ArrayList<float[]>> allLinesJumpProgress;
    /**
     * Fallback jump icon, drawn when the line has no emoji path or no bitmap could be obtained for
     * it.
     */
    private Bitmap mIconJump;

    /**
     * Latest position returned by the hand-draw drawer during drawText for type 41; null until a
     * non-null position arrives, then kept until replaced by a later one or by the setter.
     */
    private float[] handDrawPos = null;
    /**
     * Copy of the sub-line rectangle that was being drawn when handDrawPos was last updated, so
     * the two always describe the same frame.
     */
    private RectF handDrawSubLineRect = null;

    /**
     * Bubble layer bitmaps decoded on first use by popWordDrawer and passed as a two-element array
     * to every PopObject draw call, both for the main bubble and for the queued ones.
     */
    private Bitmap layer1Bitmap, layer2Bitmap;
    /**
     * Main bubble drawn over each swelling word; created together with the layer bitmaps and
     * recolored on every call of popWordDrawer.
     */
    private PopObject mPopObject;
    /**
     * Extra bubbles queued while words swell: popWordDrawer appends, afterDrawLine draws them and
     * drops each one whose draw returns false. Null until popWordDrawer first runs, which
     * afterDrawLine checks before use.
     */
    private ArrayList<PopObject> secondaryPos;

    /**
     * Keeps the caller's maps by reference, not as copies, so entries the caller adds or replaces
     * later are what the drawers read; the word list, progress and position maps must hold every
     * line id that reaches drawText or drawTextBorder, while missing jump entries are tolerated.
     */
    public TextAnimationDrawListener(Context mContext,
                                     HashMap<String, Rect> allLinesWh,
                                     HashMap<String, ArrayList<String>> allLinesWordList,
                                     HashMap<String, ArrayList<WordProgress>> allLinesWordProgress,
                                     HashMap<String, ArrayList<RectF>> allLinesWordPosList,
                                     HashMap<String, ArrayList<Point[]>> allLinesJumpPoints,
                                     HashMap<String, ArrayList<float[]>> allLinesJumpProgress,
                                     Bitmap mIconJump) {
        this.mContext = mContext;
        this.allLinesWh = allLinesWh;
        this.allLinesWordList = allLinesWordList;
        this.allLinesWordProgress = allLinesWordProgress;
        this.allLinesWordPosList = allLinesWordPosList;
        this.allLinesJumpPoints = allLinesJumpPoints;
        this.allLinesJumpProgress = allLinesJumpProgress;
        this.mIconJump = mIconJump;
    }

    public float[] getHandDrawPos() {
        // Returns whatever drawText last stored for type 41 or the setter last set, possibly null.
        return handDrawPos;
    }

    public RectF getHandDrawSubLineRect() {
        return handDrawSubLineRect;
    }

    public void setHandDrawPos(float[] handDrawPos) {
        this.handDrawPos = handDrawPos;
    }

    public void setHandDrawSubLineRect(RectF handDrawSubLineRect) {
        this.handDrawSubLineRect = handDrawSubLineRect;
    }

    /**
     * Replaces the fallback icon for later drawJumpIcon calls; a line's own emoji bitmap, when one
     * is found, is still preferred over it.
     */
    public void setIconJump(Bitmap mIconJump) {
        this.mIconJump = mIconJump;
    }

    /**
     * Draws the icon hopping across a type 13 line. It picks the bitmap, derives line progress,
     * finds each hop whose progress interval holds that progress and interpolates position and
     * angle inside it, drawing one icon per matching hop.
     */
    private void drawJumpIcon(Canvas canvas, long currentTimeMs, LineInfo lineInfo) {
        Bitmap drawIcon = null;
        // An emoji path is first looked up in the shared bitmap cache at 60 by 60; on a miss it is
        // treated as a drawable resource name in this package, decoded and stored back in the
        // cache under the same key and size so later frames hit the cache.
        if (!TextUtils.isEmpty(lineInfo.getEmojiPath())) {
            drawIcon = ChatBitmapCacheLoader.getInstance().getCacheBitmap(lineInfo.getEmojiPath(), 60, 60);
            if (drawIcon == null) {
                int resId = mContext.getResources().getIdentifier(lineInfo.getEmojiPath(), "drawable", mContext.getPackageName());
                drawIcon = BitmapFactory.decodeResource(mContext.getResources(), resId);
                ChatBitmapCacheLoader.getInstance().putCacheBitmap(drawIcon, lineInfo.getEmojiPath(), 60, 60);
            }
        }
        // No emoji, or no bitmap for it, falls back to mIconJump; with neither there is nothing to
        // draw and the method returns before touching the jump data.
        if (drawIcon == null) {
            drawIcon = mIconJump;
        }
        if (drawIcon == null) {
            return;
        }
        // currentTimeMs / 1000 is long division, so the seconds value is truncated before
        // getLineProgress compares it with the line's begin time and duration.
        float lineProgress = getLineProgress(lineInfo, currentTimeMs / 1000);
        // Lines without jump marks or points skip the icon without error.
        ArrayList<float[]> progress = allLinesJumpProgress.get(lineInfo.getId());
        if (progress == null)
            return;
        ArrayList<Point[]> allPoints = allLinesJumpPoints.get(lineInfo.getId());
        if (allPoints == null)
            return;

        // Before the first hop starts or after the last hop ends the icon is hidden; get(0) on an
        // empty list would throw here, so stored lists must hold at least one hop.
        if (lineProgress < progress.get(0)[0])
            return;
        if (lineProgress > progress.get(progress.size() - 1)[2])
            return;

        // Width is the line's icon size and height keeps the bitmap's aspect ratio: a 120 by 60
        // bitmap with size 40 gives w 40 and h 20.
        float w = 1.0f * lineInfo.getJumpIconSize();
        float h = drawIcon.getHeight() * w / drawIcon.getWidth();

        // Hops are matched to points by index, so allPoints needs at least as many entries as
        // progress.
        for (int i = 0; i < progress.size(); i++) {
            float[] p = progress.get(i);
            Point[] ps = allPoints.get(i);

            // Each hop interval is half-open [p0, p2), so at a boundary shared by two hops only
            // the one that is starting draws.
            if (lineProgress < p[0] || lineProgress >= p[2]) {
                continue;
            }

            float a;
            int startA = 0;
            // Each hop turns the icon a further quarter turn: the start angle cycles 0, 90, 180,
            // 270 with the hop index, and within a hop the angle grows by 45 in each half, so a
            // hop ends exactly at the next hop's start angle.
            switch (i % 4) {
                case 1:
                    startA = 90;
                    break;
                case 2:
                    startA = 180;
                    break;
                case 3:
                    startA = 270;
                    break;
                case 0:
                default:
                    break;
            }

            // First half, ps[0] toward ps[1]: x moves with the eased fraction, and the vertical
            // offset -h + f*f*h + h/3 runs from -2h/3 at f 0 to +h/3 at f 1, speeding up; with h
            // 30 the icon's bottom goes from 20 above the line between the points to 10 below it.
            if (lineProgress < p[1]) {
                float f = (float) ease((lineProgress - p[0]) / (p[1] - p[0]));
                float x = ps[0].x + (ps[1].x - ps[0].x) * f;
                float y = ps[0].y + (ps[1].y - ps[0].y) * f - h + constantAcceleration(f) * h + h / 3;
                a = startA + 45 * f;
                // The rect is centred on x with its bottom edge at y, so the offsets above move
                // the icon's bottom edge.
                RectF rectF = new RectF(x - w / 2, y - h, x + w / 2, y);
                rotateSelfCenter(canvas, drawIcon, rectF, a, 1);
            } else {
                float f = (float) ease((lineProgress - p[1]) / (p[2] - p[1]));
                float x = ps[1].x + (ps[2].x - ps[1].x) * f;
                float y = ps[1].y + (ps[2].y - ps[1].y) * f - uniformDeceleration(f) * h + h / 3;
                a = startA + 45 + 45 * f;
                RectF rectF = new RectF(x - w / 2, y - h, x + w / 2, y);
                rotateSelfCenter(canvas, drawIcon, rectF, a, 1);
            }
        }

    }

    // 根据当前时间获取当前行的进度
    private float getLineProgress(LineInfo currentLineInfo, long currentTimeS) {
        // Clamps to 0 before the line begins and to 1 after begin plus duration; in between it is
        // the elapsed fraction, so begin 10, duration 4 and time 12 give 0.5. The duration must be
        // positive for the middle branch to give a number.
        if (currentTimeS < currentLineInfo.getBeginTime()) {
            return 0f;
        } else if (currentTimeS > (currentLineInfo.getBeginTime() + currentLineInfo.getDuration())) {
            return 1f;
        } else {
            return (currentTimeS - currentLineInfo.getBeginTime()) * 1f / currentLineInfo.getDuration();
        }
    }

    /**
     * Draws the bitmap stretched into rectF, turned by degrees about the rect's centre, with alpha
     * given as 0 to 1 and mapped to 0 to 255; save and restore keep the turn from affecting later
     * drawing on the canvas.
     */
    private void rotateSelfCenter(Canvas canvas,
                                  Bitmap bitmap,
                                  RectF rectF,
                                  float degrees,
                                  float alpha) {
        canvas.save();

        float cy = rectF.centerY();
        float cx = rectF.centerX();
        Matrix matrix = new Matrix();
        Camera camera = new Camera();
        camera.save();
        // The Camera yields a Z rotation about the origin, with the angle negated before use; the
        // pre and post translations then move that pivot to the rect centre.
        camera.rotateZ(-degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-cx, -cy);
        matrix.postTranslate(cx, cy);
        canvas.concat(matrix);

        // A fresh Paint is used so the alpha set here does not touch any caller's paint.
        Paint imageAlphaPaint = new Paint();
        imageAlphaPaint.setAlpha((int) (alpha * 255));

        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, imageAlphaPaint);

        canvas.restore();
    }

    /**
     * Runs overlays after a line's words: queued pop bubbles for type 28 and the hopping icon for
     * type 13; other types add nothing here.
     */
    @Override
    public void afterDrawLine(Canvas canvas, long currentTimeMs, LineInfo lineInfo, RectF lineRectF) {
        switch (lineInfo.getAnimationType()) {
            case 28:
                // secondaryPos stays null until popWordDrawer has run once, so a type 28 line
                // drawn before any word swells skips this block.
                if (secondaryPos != null) {
                    // Finished bubbles are gathered first and removed after the loop, because
                    // removing while walking the list by index would skip the element after each
                    // removal.
                    ArrayList<PopObject> objects = new ArrayList<>();
                    for (int i = 0; i < secondaryPos.size(); i++) {
                        // A false result from draw marks the bubble for removal; both layer
                        // bitmaps and the frame time in milliseconds are passed.
                        boolean isRun = secondaryPos.get(i).draw(canvas, new Bitmap[]{layer1Bitmap, layer2Bitmap}, currentTimeMs);
                        if (!isRun) {
                            objects.add(secondaryPos.get(i));
                        }
                    }
                    if (!objects.isEmpty()) {
                        secondaryPos.removeAll(objects);
                    }
                }
                break;
            case 13:
                drawJumpIcon(canvas, currentTimeMs, lineInfo);
                break;
        }
    }

    /**
     * Applies whole-line canvas transforms for looping types 48, 47 and 45 and the turn-in and
     * turn-out of type 8. The transform is not undone here, so anything drawn afterwards in the
     * same canvas state is rotated or scaled; the word drawers for 45, 47 and 48 add no motion of
     * their own, so this is the only motion those types get.
     */
    @Override
    public void beforeDrawLine(Canvas canvas, long currentTimeMs, LineInfo lineInfo, RectF lineRectF) {
        switch (lineInfo.getAnimationType()) {
            case 48: {
                // The period is multiplied by 1000 and truncated to a long; it must come out at
                // least 1, since a long modulo by zero throws ArithmeticException.
                long cycleTime = (long) (lineInfo.getCircleAnimationPeriod() * 1000);
                // Phase r in [0, 1) within the loop; time before the line's begin gives a negative
                // remainder and so a negative phase and angle. With cycleTime 2000 and elapsed
                // 500, r is 0.25 and the turn is 90 degrees.
                float r = (currentTimeMs / 1000 - lineInfo.getBeginTime()) % cycleTime * 1f / cycleTime;
                // The pivot is half the rect's width and height, which is its centre only when the
                // canvas origin sits at the rect's top-left corner.
                canvas.rotate((int) ((r - 0) / 1f * 360), lineRectF.width() / 2f, lineRectF.height() / 2f);
                break;
            }

            case 47: {
                // Swing of 30 degrees each way over four quarter-cycles: out to -30 slowing, back
                // to 0 speeding up, out to +30 slowing, back to 0 speeding up. At t 0.125 the
                // first quarter gives uniformDeceleration(0.5) = 0.75, so angle is (int) -22.5 =
                // -22.
                int swingAngle = 30;
                long cycleTime = (long) (lineInfo.getCircleAnimationPeriod() * 1000);
                float t = (currentTimeMs / 1000 - lineInfo.getBeginTime()) % cycleTime * 1f / cycleTime;

                int angle;
                if (t < 0.25f) {
                    angle = (int) (-swingAngle * uniformDeceleration((t - 0f) / 0.25f)) + 0;
                } else if (t < 0.5f) {
                    angle = (int) (swingAngle * constantAcceleration((t - 0.25f) / 0.25f)) - swingAngle;
                } else if (t < 0.75f) {
                    angle = (int) (swingAngle * uniformDeceleration((t - 0.5f) / 0.25f)) + 0;
                } else {
                    angle = (int) (-swingAngle * constantAcceleration((t - 0.75f) / 0.25f)) + swingAngle;
                }

                // Pivot is the middle of the rect's top edge, in the same origin-relative terms as
                // type 48, so the line swings from its top.
                canvas.rotate(angle, lineRectF.width() / 2f, 0);
                break;
            }

            case 45: {
                long cycleTime = (long) (lineInfo.getCircleAnimationPeriod() * 1000);
                // Same phase rule as type 48; the period must again scale to at least 1.
                float t = (currentTimeMs / 1000 - lineInfo.getBeginTime()) % cycleTime * 1f / cycleTime;
                float ver;
                // Pulse: scale 1 to 2 slowing over the first 35 percent of the cycle, back to 1
                // speeding up by 70 percent, then a smaller beat 1 to 1.3 and back over the last
                // 30 percent. At t 0.175, uniformDeceleration(0.5) = 0.75 gives scale 1.75.
                if (t < 0.35f) {
                    ver = uniformDeceleration((t - 0f) / 0.35f) * 1f + 1f;
                } else if (t < 0.7f) {
                    ver = -1f * constantAcceleration((t - 0.35f) / 0.35f) + 2f;
                } else if (t < 0.85f) {
                    ver = (1.3f - 1f) * uniformDeceleration((t - 0.7f) / (0.85f - 0.7f)) + 1f;
                } else {
                    ver = (1f - 1.3f) * constantAcceleration((t - 0.85f) / (1f - 0.85f)) + 1.3f;
                }

                canvas.scale(ver, ver, lineRectF.width() / 2f, lineRectF.height() / 2f);
                break;
            }

            // Type 8 turns the line in from -90 degrees and back out to -90 around the centre
            // pivot, holding at 0 in between.
            case 8: {
                float lineProgress = getLineProgress(lineInfo, currentTimeMs / 1000);
                float a = 0;
                float startA = -90;
                float endA = 0;
                float moveS;
                // moveS is the share of the line spent turning in, and again turning out: 300 over
                // the duration, or one third under 600, so it never exceeds 0.5 and the two
                // windows cannot overlap. A duration of 1200 gives 0.25: the turn runs -90 to 0
                // over progress 0 to 0.25, stays 0 until 0.75, then 0 to -90 by 1.
                if (lineInfo.getDuration() < 600) {
                    moveS = 1f / 3f;
                } else {
                    moveS = 300f / lineInfo.getDuration();
                }
                // mEasyInEasyOutWordDrawer, which type 8 words also use, computes moveS the same
                // way, so each word's fade shares the line turn's timing.
                if (lineProgress < moveS) {
                    a = (endA - startA) * (float) ease(lineProgress / moveS) + startA;
                } else if (lineProgress > (1 - moveS)) {
                    a = endA + (startA - endA) * (float) ease((lineProgress - (1 - moveS)) / moveS);
                }
                canvas.rotate(a, lineRectF.width() / 2f, lineRectF.height() / 2f);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Works out line progress once, fetches this word's progress range and rect, then hands
     * everything to the drawer for the line's type. A line id missing from either map or an index
     * past either list throws before any drawing, which also means every drawer below sees a
     * non-negative index.
     */
    @Override
    public void drawText(Canvas canvas, long currentTimeMs, String text, float x, float y, Paint paint,
                         int index, LineInfo lineInfo, RectF rectF) {
        float lineProgress = getLineProgress(lineInfo, currentTimeMs / 1000);
        ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId());
        ArrayList<RectF> wordRectFList = allLinesWordPosList.get(lineInfo.getId());

        WordProgress wordProgress = wordProgressList.get(index);
        RectF wordRectF = wordRectFList.get(index);

        // Codes sharing a drawer: 0, 9 and 21 draw the word unchanged, and 3 and 8 use the fade
        // drawer; codes not listed draw nothing for this word.
        switch (lineInfo.getAnimationType()) {
            case 0:
            case 9:
            case 21:
                mNoAnimationWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 1:
                karaokedDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 2:
                mShowGraduallyWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 3:
            case 8:
                mEasyInEasyOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 41:
                // Only type 41 passes the context and a trailing true; a non-null result becomes
                // the latest hand-draw position together with a copy of the sub-line rect, so
                // later edits to the caller's rectF do not change the stored one.
                float[] pos = mHandDrawWordDrawer.onDrawWord(mContext, canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF, true);
                if (pos != null) {
                    handDrawPos = pos;
                    handDrawSubLineRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                }
                break;

            case 35:
                mDisappearGraduallyWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 5:
                rightInLeftOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 4:
                leftInRightOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 29:
                flyFromRightWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 6:
                upInDownOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 7:
                downInUpOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 14:
                wordScaleWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 15:
                wordDownWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 16:
                wordScaleGradualWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 17:
                wordRotateWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 18:
                wordTwinkleWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 19:
                wordCrossWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 26:
                flipXWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 13:
                iconJumpWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 27:
                rotateDanceWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 28:
                popWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 30:
                wordDownAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 36:
                wordDownDisppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 31:
                wordScaleGradualAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 37:
                wordScaleGradualDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 32:
                wordRotateAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 38:
                wordRotateDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 33:
                wordTwinkleAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 39:
                wordTwinkleDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 34:
                wordCrossAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 40:
                wordCrossDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 43:
                mGatherWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 44:
                mCircleBounceDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 45:
                mCircleHeartBeatDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 46:
                mCircleTwinkleDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 47:
                mCircleSwingDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 48:
                mCircleRotateDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 42:
                mWhippingWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 23:
                wordByWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 131:
                mMultiLineRollDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            default:
                break;
        }
    }

    /**
     * Border pass per word with the same lookup and dispatch as drawText. Only karaoke (1) and
     * icon jump (13) switch to their border methods, which stroke just the parts their fill pass
     * does not stroke itself; type 41 passes false and ignores the result, so only drawText
     * updates the hand-draw position.
     */
    @Override
    public void drawTextBorder(Canvas canvas, long currentTimeMs, String text, float x, float y, Paint paint,
                               int index, LineInfo lineInfo, RectF rectF) {
        // Progress and per-word lookups are recomputed here rather than shared with drawText, so
        // the two passes can be called independently for the same word.
        float lineProgress = getLineProgress(lineInfo, currentTimeMs / 1000);
        ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId());
        ArrayList<RectF> wordRectFList = allLinesWordPosList.get(lineInfo.getId());

        WordProgress wordProgress = wordProgressList.get(index);
        RectF wordRectF = wordRectFList.get(index);

        switch (lineInfo.getAnimationType()) {
            case 0:
            case 9:
            case 21:
                mNoAnimationWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 1:
                karaokedDrawer.onDrawWordBorder(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 2:
                mShowGraduallyWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 3:
            case 8:
                mEasyInEasyOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 41:
                mHandDrawWordDrawer.onDrawWord(mContext, canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF, false);
                break;

            case 35:
                mDisappearGraduallyWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 5:
                rightInLeftOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 4:
                leftInRightOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 29:
                flyFromRightWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 6:
                upInDownOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 7:
                downInUpOutWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 14:
                wordScaleWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 15:
                wordDownWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 16:
                wordScaleGradualWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 17:
                wordRotateWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 18:
                wordTwinkleWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 19:
                wordCrossWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 26:
                flipXWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 13:
                iconJumpWordDrawer.onDrawWordBorder(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 27:
                rotateDanceWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 28:
                popWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 30:
                wordDownAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 36:
                wordDownDisppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 31:
                wordScaleGradualAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 37:
                wordScaleGradualDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 32:
                wordRotateAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 38:
                wordRotateDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 33:
                wordTwinkleAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 39:
                wordTwinkleDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 34:
                wordCrossAppearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 40:
                wordCrossDisappearWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 43:
                mGatherWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 44:
                mCircleBounceDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 45:
                mCircleHeartBeatDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 46:
                mCircleTwinkleDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 47:
                mCircleSwingDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 48:
                mCircleRotateDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 42:
                mWhippingWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 23:
                wordByWordDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            case 131:
                mMultiLineRollDrawer.onDrawWord(canvas, currentTimeMs, text, x, y, paint, lineProgress, wordProgress, wordRectF, lineInfo, index, rectF);
                break;
            default:
                break;
        }
    }

    /**
     * Cubic-bezier easing with control points (0.25, 0.1) and (0.25, 1.0); input 0 gives 0 and
     * input 1 gives 1, and inputs outside 0 to 1 end up at those two ends because the bisection
     * bracket collapses onto 0 or 1.
     */
    protected double ease(float p) {
        return getInterpolation(p, 0.25, 0.1, 0.25, 1.0);
    }

    protected double easeInOut(float p) {
        return getInterpolation(p, 0.42, 0.0, 0.58, 1.0);
    }

    protected double easyIn(float p) {
        return getInterpolation(p, 0.42, 0.0, 1.0, 1.0);
    }

    protected double easyOut(float p) {
        return getInterpolation(p, 0.0, 0.0, 0.58, 1.0);
    }

    protected double linear(float p) {
        return getInterpolation(p, 0.0, 0.0, 1.0, 1.0);
    }

    /**
     * Solves a cubic Bezier timing curve from (0, 0) to (1, 1) for the y that matches the input x;
     * forty halvings narrow t to within 2^-40 of the match, and the value is returned as a float.
     */
    public float getInterpolation(float input, double controlX1, double controlY1, double controlX2, double controlY2) {
        // The curve's x is monotonic on [0, 1] for control x values in [0, 1], so the parameter t
        // whose x matches the input is found by bisection, and y is then taken at that t.
        double lo = 0.0;
        double hi = 1.0;
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            // Keeps lo on the side whose x is below the input and hi on the side at or above it,
            // so the bracket always holds the matching t.
            if (cubicCurves(mid, 0.0, controlX1, controlX2, 1.0) < input) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        double result = cubicCurves((lo + hi) / 2, 0.0, controlY1, controlY2, 1.0);
        // Values above 0.999 snap to exactly 1, so an animation driven to its end lands on its
        // final value instead of just short of it.
        if (result > 0.999) {
            result = 1.0;
        }
        return (float) result;
    }

    /**
     * Bernstein form of one coordinate of a cubic Bezier; t 0 returns p0 and t 1 returns p3, and
     * the caller pins those to 0 and 1.
     */
    private double cubicCurves(double t, double p0, double p1, double p2, double p3) {
        return (1 - t) * (1 - t) * (1 - t) * p0 + 3 * t * (1 - t) * (1 - t) * p1
                + 3 * t * t * (1 - t) * p2 + t * t * t * p3;
    }

    /**
     * Quadratic ease-in: 0 to 1 with zero slope at the start, so 0.5 gives 0.25; reads as motion
     * that speeds up.
     */
    protected float constantAcceleration(float time) {
        return time * time;
    }

    /**
     * Quadratic ease-out, the mirror of constantAcceleration since it equals 1 - (1 - t)^2: 0.5
     * gives 0.75 and the slope is zero at t 1.
     */
    protected float uniformDeceleration(float time) {
        return 2 * time - time * time;
    }

    /**
     * Drawer for codes 0, 9 and 21, and the border pass for them too: the word is drawn with the
     * paint exactly as passed.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mNoAnimationWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            canvas.drawText(word, x, y, paint);
        }
    };
    private KaraokedDrawer karaokedDrawer = new KaraokedDrawer();

    /**
     * Karaoke fill for type 1: the sung part of the word is drawn in the line's highlight colors
     * over its border stroke and the rest with the incoming paint, with the split moving linearly
     * through the word's progress range.
     */
    public class KaraokedDrawer implements SingleLineAnimationDrawable.AnimationWordDrawer {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            // Range ends are fractions of line progress; when start equals end the middle branch
            // is never entered, so its division is never made with a zero span.
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            // Alpha is captured before any color change, since setColor replaces alpha as well,
            // and reapplied before each draw.
            int a = paint.getAlpha();
            if (lineProgress < startProgress) {
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < endProgress) {
                // re is the sung fraction: with range 0.2 to 0.6 and progress 0.3 it is 0.25, so a
                // quarter of the width, or of the height when vertical, is highlighted.
                float re = (lineProgress - startProgress) / (endProgress - startProgress);
                // 未唱部分的遮罩
                canvas.save();
                if (!lineInfo.isVertical()) {
                    // The unsung clip starts at the split and reaches far past the word on the
                    // right, so only the sung side is cut away.
                    RectF clipRect = new RectF(wordRectF.left + (wordRectF.width() * re), wordRectF.top,
                            rectF.width() + wordRectF.width(), wordRectF.bottom);
                    canvas.clipRect(clipRect);
                } else {
                    RectF clipRect = new RectF(wordRectF.left, wordRectF.top + wordRectF.height() * re,
                            wordRectF.right + wordRectF.width() / 2, rectF.height() + wordRectF.height());
                    canvas.clipRect(clipRect);
                }
                paint.setAlpha(a);
                canvas.drawText(word, x, y, paint);
                canvas.restore();
                // 已唱部分的遮罩
                canvas.save();
                // The sung clip is widened by the border width on the left, top and bottom so the
                // stroke outside the glyph outline is not trimmed; in vertical mode it is widened
                // by half the word's width on each side instead.
                float borderWidth = lineInfo.getEmojiBorderWidth();
                if (!lineInfo.isVertical()) {
                    RectF clipRect2 = new RectF(wordRectF.left - borderWidth, wordRectF.top - borderWidth, wordRectF.left + wordRectF.width() * re, wordRectF.bottom + borderWidth);
                    canvas.clipRect(clipRect2);
                } else {
                    RectF clipRect = new RectF(wordRectF.left - wordRectF.width() / 2, wordRectF.top,
                            wordRectF.right + wordRectF.width() / 2, wordRectF.top + wordRectF.height() * re);
                    canvas.clipRect(clipRect);
                }
                String borderColor = lineInfo.getEmojiBorderColor();
                // A stroke is drawn only when both a border color and a positive width are set;
                // Color.parseColor throws IllegalArgumentException on a malformed string.
                if (!TextUtils.isEmpty(borderColor) && lineInfo.getEmojiBorderWidth() > 0) {
                    // These setters change the caller's Paint and are not reverted, so later words
                    // drawn with the same Paint start from the style, color, width and shader left
                    // here.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(borderColor));
                    paint.setStrokeWidth(lineInfo.getEmojiBorderWidth());
                    paint.setShader(null);
                    paint.setAlpha(a);
                    canvas.drawText(word, x, y, paint);
                }
                // emojiColor holds one color or two comma-separated colors; two make a vertical
                // gradient from the word's top to its bottom, and with more entries the paint's
                // current color and shader are left as they are before the fill draw.
                String colors = lineInfo.getEmojiColor();
                if (!TextUtils.isEmpty(colors)) {
                    paint.setStyle(Paint.Style.FILL);
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    paint.setAlpha(a);
                    canvas.drawText(word, x, y, paint);
                }
                canvas.restore();
            } else {
                String borderColor = lineInfo.getEmojiBorderColor();
                if (!TextUtils.isEmpty(borderColor) && lineInfo.getEmojiBorderWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(borderColor));
                    paint.setStrokeWidth(lineInfo.getEmojiBorderWidth());
                    paint.setShader(null);
                    paint.setAlpha(a);
                    canvas.drawText(word, x, y, paint);
                }
                String colors = lineInfo.getEmojiColor();
                if (!TextUtils.isEmpty(colors)) {
                    paint.setStyle(Paint.Style.FILL);
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    paint.setAlpha(a);
                    canvas.drawText(word, x, y, paint);
                }
            }
        }

        /**
         * Border pass for karaoke: before the range the whole stroked word is drawn, inside it
         * only the unsung part, and after it nothing, because onDrawWord strokes the sung part
         * itself in the border color.
         */
        public void onDrawWordBorder(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            // 描边宽度，用于扩大遮罩的上下范围
            float borderWidth = paint.getStrokeWidth();
            if (lineProgress < startProgress) {
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < endProgress) {
                // Same linear split as the fill pass, so the two clips meet at one edge and the
                // outline is neither doubled nor gapped.
                float re = (lineProgress - startProgress) / (endProgress - startProgress);
                // 未唱部分的遮罩
                canvas.save();
                if (!lineInfo.isVertical()) {
                    RectF clipRect = new RectF(wordRectF.left + (wordRectF.width() * re), wordRectF.top - borderWidth,
                            rectF.width() + wordRectF.width(), wordRectF.bottom + borderWidth);
                    canvas.clipRect(clipRect);
                } else {
                    RectF clipRect = new RectF(wordRectF.left - wordRectF.width() / 2, wordRectF.top + wordRectF.height() * re,
                            wordRectF.right + wordRectF.width() / 2, rectF.height() + wordRectF.height());
                    canvas.clipRect(clipRect);
                }
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Type 13 word motion: each word squashes to half height and sinks 10 units over the first
     * half of its range, then recovers over the second; afterDrawLine adds the hopping icon for
     * the same type.
     */
    public class IconJumpWordDrawer implements SingleLineAnimationDrawable.AnimationWordDrawer {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            String colors = lineInfo.getEmojiColor();
            String borderColor = lineInfo.getEmojiBorderColor();
            float borderWidth = lineInfo.getEmojiBorderWidth();
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            // The midpoint splits the range into the squash and recover halves; with range 0.2 to
            // 0.6 it is 0.4.
            float midProgress = (startProgress + endProgress) / 2;
            // 1、初始状态为字还在原位
            if (lineProgress < startProgress) {
                canvas.drawText(word, x, y, paint);
            }
            // 2、字逐渐变扁
            else if (lineProgress < midProgress) {
                // With an eased re of 0.5 the word is moved down 5 and scaled to 0.75 height,
                // anchored at its bottom centre so the baseline side stays put.
                float re = (float) ease((lineProgress - startProgress) / (midProgress - startProgress));
                canvas.save();
                canvas.translate(0, re * 10);// 每个字底部固定，整体下移0-10
                canvas.scale(1, 1 - 0.5f * re, wordRectF.centerX(), wordRectF.bottom);

                // The squashed word is stroked here, since onDrawWordBorder skips this part of the
                // range.
                if (!TextUtils.isEmpty(borderColor) && borderWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(borderColor));
                    paint.setStrokeWidth(borderWidth);
                    paint.setShader(null);
                    canvas.drawText(word, x, y, paint);
                }

                paint.setStyle(Paint.Style.FILL);
                // One color fills solid and two give a top-to-bottom gradient; any other count
                // draws no fill at all, while an empty emojiColor draws the word with the incoming
                // paint.
                if (!TextUtils.isEmpty(colors)) {
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                        canvas.drawText(word, x, y, paint);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                        canvas.drawText(word, x, y, paint);
                    }
                } else {
                    canvas.drawText(word, x, y, paint);
                }
                canvas.restore();
            }
            // 3、字形态恢复
            else if (lineProgress < endProgress) {
                // Reverse of the squash: offset from 10 back to 0 and height scale from 0.5 back
                // to 1, with its own easing over the second half.
                float re = (float) ease((lineProgress - midProgress) / (endProgress - midProgress));
                canvas.save();
                canvas.translate(0, 10 - re * 10);// 每个字底部固定，整体上移10-0
                canvas.scale(1f, 0.5f + 0.5f * re, wordRectF.centerX(), wordRectF.bottom);

                if (!TextUtils.isEmpty(borderColor) && borderWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(borderColor));
                    paint.setStrokeWidth(borderWidth);
                    paint.setShader(null);
                    canvas.drawText(word, x, y, paint);
                }

                paint.setStyle(Paint.Style.FILL);
                if (!TextUtils.isEmpty(colors)) {
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                        canvas.drawText(word, x, y, paint);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                        canvas.drawText(word, x, y, paint);
                    }
                } else {
                    canvas.drawText(word, x, y, paint);
                }
                canvas.restore();
            }
            // 4、字回原状
            else {
                canvas.drawText(word, x, y, paint);
            }
        }

        /**
         * Border for icon jump drawn only outside the word's range, since inside it onDrawWord
         * draws its own stroke under the squash transform; at exactly endProgress both this and
         * onDrawWord's final branch draw the plain word.
         */
        public void onDrawWordBorder(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            if (lineProgress < startProgress || lineProgress >= endProgress) {
                canvas.drawText(word, x, y, paint);
            }
        }
    }
    private IconJumpWordDrawer iconJumpWordDrawer = new IconJumpWordDrawer();

    private SingleLineAnimationDrawable.AnimationWordDrawer flipXWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Draws the word turned about the horizontal axis through the centre of rectF by degree,
        // with the same Camera and pivot-translation pattern as rotateSelfCenter; at 180 the word
        // appears flipped top to bottom.
        private void flipDrawText(Canvas canvas, String word, float x, float y, Paint paint, RectF rectF, int degree) {
            canvas.save();
            Matrix matrix = new Matrix();
            Camera camera = new Camera();
            camera.save();
            camera.rotateX(degree);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-rectF.centerX(), -rectF.centerY());
            matrix.postTranslate(rectF.centerX(), rectF.centerY());
            canvas.concat(matrix);

            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }

        // Each word flips twice: first over its own range from 0 to 180 degrees, then holds at 180
        // until the next word starts and flips on to 360 while the next word plays, so the motion
        // is handed along the line.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            // The list of all word ranges is needed because each word's second flip is timed by
            // its successor's range.
            ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId());

            float startProgress = 0, startWaitProgress = 0, endWaitProgress = 0, endProgress = 0;
            // The last word has no successor, so it flips 0 to 180 over the first half of its
            // range and 180 to 360 over the second, with a hold of zero length between.
            if (index == wordProgressList.size() - 1) {
                startProgress = wordProgress.getProgressRange()[0];
                startWaitProgress = (wordProgress.getProgressRange()[0] + wordProgress.getProgressRange()[1]) / 2;
                endWaitProgress = (wordProgress.getProgressRange()[0] + wordProgress.getProgressRange()[1]) / 2;
                endProgress = wordProgress.getProgressRange()[1];
            } else if (index == wordProgressList.size() - 2) {
                WordProgress nextWordProgress = wordProgressList.get(index + 1);
                startProgress = wordProgress.getProgressRange()[0];
                startWaitProgress = wordProgress.getProgressRange()[1];
                endWaitProgress = nextWordProgress.getProgressRange()[0];  // 下个翻转的起始进度
                endProgress = (nextWordProgress.getProgressRange()[0] + nextWordProgress.getProgressRange()[1]) / 2;    // 下个翻转的结束进度
            } else {
                startProgress = wordProgress.getProgressRange()[0];
                startWaitProgress = wordProgress.getProgressRange()[1];
                WordProgress nextWordProgress = wordProgressList.get(index + 1);
                endWaitProgress = nextWordProgress.getProgressRange()[0];
                endProgress = nextWordProgress.getProgressRange()[1];
            }

            if (lineProgress < startProgress) {
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < startWaitProgress) {
                // re is the linear fraction of the first flip; it is eased and scaled to 0 to 180,
                // then truncated to whole degrees.
                float re = (lineProgress - startProgress) / (startWaitProgress - startProgress);
                int startReIndex = 0;
                int rX = (int) (startReIndex + 180 * (float) ease(re));
                flipDrawText(canvas, word, x, y, paint, wordRectF, rX);
            } else if (lineProgress < endWaitProgress) {
                // Held at 180 between the two flips.
                flipDrawText(canvas, word, x, y, paint, wordRectF, 180);
            } else if (lineProgress < endProgress) {
                float re = (lineProgress - endWaitProgress) / (endProgress - endWaitProgress);
                int startReIndex = 180;
                // The second flip runs 180 to 360, which draws the same as 0, so the word ends
                // unflipped and the final branch can draw it plainly.
                int rX = (int) (startReIndex + 180 * (float) ease(re));
                flipDrawText(canvas, word, x, y, paint, wordRectF, rX);
            } else {
                canvas.drawText(word, x, y, paint);
            }
        }

    };

    // 文字旋转放大并高亮
    private SingleLineAnimationDrawable.AnimationWordDrawer rotateDanceWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {

        // Two layers per word: a copy that grows from nothing to full size while spinning two full
        // turns, and the word itself with a colored highlight wiping across it.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId());
            float start = wordProgress.getProgressRange()[0];
            float highlightEnd = wordProgress.getProgressRange()[1];
            float end;
            // The spin ends at the middle of the next word's range; for the last word both the
            // spin and the highlight end at three quarters of its own range, so a last word with
            // range 0.6 to 1.0 has highlightEnd and end both at 0.9.
            if (index == wordProgressList.size() - 1) {
                highlightEnd = wordProgress.getProgressRange()[0]
                        + (wordProgress.getProgressRange()[1] - wordProgress.getProgressRange()[0]) * 3f / 4f;
                end = wordProgress.getProgressRange()[0]
                        + (wordProgress.getProgressRange()[1] - wordProgress.getProgressRange()[0]) * 3f / 4f;
            } else {
                WordProgress nextWordProgress = wordProgressList.get(index + 1);
                end = (nextWordProgress.getProgressRange()[0] + nextWordProgress.getProgressRange()[1]) / 2f;
            }

            // 放大、旋转
            if (lineProgress >= start && lineProgress < end) {
                float re = (float) ease((lineProgress - start) / (end - start));
                float s = 1 * re + 0;
                canvas.save();
                // No pivot is passed, so the scale and the 720-degree turn both act about the
                // canvas origin rather than the word.
                canvas.scale(s, s);
                canvas.rotate((int) (0 + 720 * re));
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }

            // 高亮
            if (lineProgress < start) {
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < highlightEnd) {
                // Highlight wipe: the plain word is drawn first, then the colored copy clipped to
                // the first re of its width, or of its height when vertical.
                float re = (float) ease((lineProgress - start) / (highlightEnd - start));
                canvas.save();
                canvas.drawText(word, x, y, paint);
                canvas.restore();

                canvas.save();
                // These color changes stay on the shared paint after restore, since save and
                // restore cover canvas state, not the paint.
                String colors = lineInfo.getEmojiColor();
                if (!TextUtils.isEmpty(colors)) {
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                }
                if (!lineInfo.isVertical()) {
                    RectF clipRect = new RectF(wordRectF.left, wordRectF.top, wordRectF.width() * re + wordRectF.left, wordRectF.bottom);
                    canvas.clipRect(clipRect);
                } else {
                    RectF clipRect = new RectF(wordRectF.left, wordRectF.top, wordRectF.right + wordRectF.width() / 2, wordRectF.top + wordRectF.height() * re);
                    canvas.clipRect(clipRect);
                }
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else if (lineProgress < end) {
                String colors = lineInfo.getEmojiColor();
                if (!TextUtils.isEmpty(colors)) {
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                }
                canvas.drawText(word, x, y, paint);
            } else {
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    // 缩放并冒泡
    private SingleLineAnimationDrawable.AnimationWordDrawer popWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {

        // Type 28: each word swells to 1.4 and back over its range while the main bubble rides on
        // it and extra bubbles are queued for afterDrawLine; once the range is over the word is
        // not drawn at all.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            String colors = lineInfo.getEmojiColor();
            // Runs on first use and again on any call where either layer bitmap is null: it
            // decodes both layers, builds the main bubble and starts a fresh bubble list, so any
            // queued bubbles are dropped whenever this block runs.
            if (layer1Bitmap == null || layer2Bitmap == null) {
                layer1Bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pop_layer1);
                layer2Bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pop_layer2);
                if (TextUtils.isEmpty(colors)) {
                    // With no emojiColor the bubble uses a fixed default color, otherwise the
                    // first comma-separated color, paired in both cases with a second fixed color.
                    mPopObject = new PopObject(new String[]{"#FEE231", "#FFFFFF"});
                } else {
                    String[] cs = colors.split(",");
                    mPopObject = new PopObject(new String[]{cs[0], "#FFFFFF"});
                }
                secondaryPos = new ArrayList<>();
            }
            // Recolored on every call so a change to the line's color reaches the existing bubble
            // without rebuilding it.
            if (TextUtils.isEmpty(colors)) {
                mPopObject.setColor("#FEE231");
            } else {
                String[] cs = colors.split(",");
                mPopObject.setColor(cs[0]);
            }

            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            float midProgress = (startProgress + endProgress) / 2;

            // Linear, not eased, swell: range 0.2 to 0.4 has midpoint 0.3, so progress 0.25 gives
            // scale 1.2 on the way up and 0.35 gives 1.2 on the way down.
            float s = 1;
            if (lineProgress < wordProgress.getProgressRange()[0]) {
                s = 1;
            } else if (lineProgress < midProgress) {
                s = (1.4f - 1f) * ((lineProgress - startProgress) / (midProgress - startProgress)) + 1;
            } else if (lineProgress < endProgress) {
                s = (1f - 1.4f) * ((lineProgress - midProgress) / (endProgress - midProgress)) + 1.4f;
            } else {
                // 跳过
                return;
            }

            canvas.save();
            // Scaling about the word's centre keeps the swollen word over its own slot.
            canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());

            // While swollen with colors set, one color fills solid and two give a gradient, and
            // any other count draws nothing; at scale 1 or without colors the word is drawn with
            // the incoming paint.
            if (s != 1 && !TextUtils.isEmpty(colors)) {
                if (s > 1) {
                    String[] cs = colors.split(",");
                    if (cs.length == 1) {
                        paint.setColor(Color.parseColor(cs[0]));
                        paint.setShader(null);
                        canvas.drawText(word, x, y, paint);
                    } else if (cs.length == 2) {
                        Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                                wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                        canvas.drawText(word, x, y, paint);
                    }
                }
            } else {
                canvas.drawText(word, x, y, paint);
            }
            // 换行和空格不冒泡
            String singleWord = EditTextUtils.getWord(allLinesWordList.get(lineInfo.getId()), index);
            // The main bubble is drawn inside the scaled canvas, so it grows and shrinks with the
            // word.
            if (mPopObject != null
                    && s > 1 && !TextUtils.equals("\n", singleWord) && !TextUtils.equals(" ", singleWord)) {
                mPopObject.draw(canvas, wordRectF, new Bitmap[]{layer1Bitmap, layer2Bitmap});
                // 距上一个气泡超过 50000 后再添加下一个
                if (secondaryPos.size() > 0 && currentTimeMs > secondaryPos.get(secondaryPos.size() - 1).getBeginTUs() + 50000) {
                    // A new queued bubble takes the next index after the newest one, and the first
                    // one takes index 0; bubbles keep being queued for as long as some word is
                    // swollen.
                    int oldIndex = secondaryPos.get(secondaryPos.size() - 1).getIndex();
                    secondaryPos.add(PopObject.createByIndex(oldIndex + 1, wordRectF, currentTimeMs));
                } else if (secondaryPos.isEmpty()) {
                    secondaryPos.add(PopObject.createByIndex(0, wordRectF, currentTimeMs));
                }
            }
            // Restores only the canvas scale; the paint changes made above remain.
            canvas.restore();
        }
    };

    // 字从上方落下出现，再向下落下消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordDownWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 15: words fall into place from above while fading in, then drop and fade out, each
        // on its own staggered timing.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float inDuring;
            // inDuring is the share of the line used for entering, and sets the length of leaving:
            // 700 over the duration above 2100, else one third, so it never exceeds one third; a
            // duration of 3500 gives 0.2.
            if (lineInfo.getDuration() > 2100) {
                inDuring = 700f / lineInfo.getDuration();
            } else {
                inDuring = 1f / 3f;
            }
            float outEnd = 1;
            float outStart = 1 - inDuring;
            float inOffset = -50;
            float outOffset = 50;
            float inStart;
            float inEnd = inDuring;

            // index % 7 picks a fixed scattered order that repeats every seven words. With
            // inDuring 0.2 and remainder 0 the word falls in over 0.18 to 0.2 from 10 above, then
            // drops 30 while fading over 0.82 to 0.88. For every remainder from 0 to 6 the leave
            // window closes before progress 1, and nothing is drawn after it.
            switch (index % 7) {
                case 0:
                    inStart = inDuring * 0.9f;
                    outStart += 0.1f * inDuring;
                    outEnd = outStart + 0.3f * inDuring;
                    inOffset = -10;
                    outOffset = 30.000002f;
                    break;
                case 1:
                    inStart = inDuring * 0.7f;
                    inOffset = -20;
                    outStart += 0.2f * inDuring;
                    outEnd = outStart + inDuring * 0.5f;
                    inEnd = 0.9f * inDuring;
                    break;
                case 2: {
                    float half = 0.5f * inDuring;
                    outStart += half;
                    outEnd = outStart + inDuring * 0.4f;
                    inEnd = half;
                    inStart = 0;
                    outOffset = 40;
                    break;
                }
                case 3:
                    inStart = inDuring * 0.2f;
                    outStart += 0.4f * inDuring;
                    outEnd = outStart + inDuring * 0.3f;
                    inEnd = 0.7f * inDuring;
                    outOffset = 30.000002f;
                    break;
                case 4:
                    inOffset = -100;
                    outStart += 0.1f * inDuring;
                    inStart = 0;
                    outEnd = inDuring * 0.5f + outStart;
                    inEnd = 1f * inDuring;
                    break;
                case 5:
                    inOffset = -30.000002f;
                    outStart += 0.6f * inDuring;
                    outOffset = 20;
                    inStart = inDuring * 0.5f;
                    outEnd = inDuring * 0.2f + outStart;
                    inEnd = 0.8f * inDuring;
                    break;
                case 6:
                    inStart = 0.8f * inDuring;
                    outStart += 0.3f * inDuring;
                    outEnd = outStart + inDuring * 0.5f;
                    inEnd = 0.9f * inDuring;
                    inOffset = -10;
                    break;
                default:
                    inEnd = 0;
                    inStart = 0;
                    inOffset = 0;
                    outOffset = 100;
                    break;
            }

            if (lineProgress < inStart) {// 当前字还没出现
                return;
            }
            if (lineProgress < inEnd) {// 字慢慢靠近最终位置
                float re = (float) ease((lineProgress - inStart) / (inEnd - inStart));
                canvas.save();
                canvas.translate(0, inOffset + (0 - inOffset) * re);
                // Alpha follows the eased fraction from 0 to 255 and is left on the paint
                // afterwards.
                paint.setAlpha((int) (re * 255));
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else if (lineProgress < outStart) {
                // Alpha is set back to full for the resting stretch, since the entry branch may
                // have left it lower on the shared paint.
                paint.setAlpha(255);
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < outEnd) {// 字向下消失
                float re = (float) ease((lineProgress - outStart) / (outEnd - outStart));
                canvas.save();
                canvas.translate(0, outOffset * re);
                // Alpha falls from 255 to 0 as the word drops by outOffset times the eased
                // fraction.
                paint.setAlpha((int) (re * -255 + 255));
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }

    };

    // 缩放
    private SingleLineAnimationDrawable.AnimationWordDrawer wordScaleWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 14: scale 1 up to 1.4 over the first half of the word's range and back to 1 over
        // the second, eased and about the word's centre; outside the range the word is drawn at
        // normal size.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            float midProgress = (startProgress + endProgress) / 2;

            float s = 1;
            if (lineProgress < wordProgress.getProgressRange()[0]) {
                s = 1;
            } else if (lineProgress < midProgress) {
                s = 1 + (1.4f - 1f) * (float) ease((lineProgress - startProgress) / (midProgress - startProgress));
            } else if (lineProgress < endProgress) {
                s = (1f - 1.4f) * (float) ease((lineProgress - midProgress) / (endProgress - midProgress)) + 1.4f;
            }

            canvas.save();
            canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 依次缩小出现，再依次放大消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordScaleGradualWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 16: words enter last to first and leave first to last, each shrinking from 1.4
        // while fading in and growing back to 1.4 while fading out.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float s = 1;
            float a;

            // Same inDuring rule as type 15, so it is at most one third of the line.
            float inDuring;
            if (lineInfo.getDuration() > 2100) {
                inDuring = 700f / lineInfo.getDuration();
            } else {
                inDuring = 1f / 3f;
            }

            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());

            // Entry starts at (n - index - 1) * inDuring / n and lasts 2 * inDuring / n, or
            // inDuring / n for the last word. With n 4 and inDuring 1/3, word 3 enters over 0 to
            // 1/12 and word 0 over 0.25 to about 0.42.
            float start = (words.size() - index - 1) * inDuring / words.size();
            float end = ((index < words.size() - 1) ? (inDuring * 2) / words.size() : (inDuring) / words.size()) + start;// 延长2个动效时间
            // Exit starts at 1 - inDuring + index * inDuring / n with the same length as the
            // entry: word 0 leaves over 2/3 to 5/6 and word 3 over 11/12 to 1 in the example
            // above.
            float waitStart = 1 - inDuring + (index * inDuring) / words.size();
            float waitEnd = ((index < words.size() - 1) ? (inDuring * 2) / words.size() : (inDuring) / words.size()) + waitStart;

            if (lineProgress < start) {// 未到执行之前，不显示
                s = 0;
                a = 0;
            } else if (lineProgress < end) {// 缩小出现
                float re = (float) ease((lineProgress - start) / (end - start));
                a = 1 * re + 0;
                s = (1f - 1.4f) * re + 1.4f;
            } else if (lineProgress < waitStart) {// 待消失
                a = 1;
            } else if (lineProgress < waitEnd) {// 放大消失
                float re = (float) ease((lineProgress - waitStart) / (waitEnd - waitStart));
                a = 1 + -1 * re;
                s = (1.4f - 1f) * re + 1;
            } else {// 已经消失
                s = 0;
                a = 0;
            }

            // Words at scale or alpha 0 are skipped rather than drawn invisibly.
            if (s > 0 && a > 0) {
                canvas.save();
                paint.setAlpha((int) (a * 255));// 根据进度渐现、渐隐
                canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    };

    // 整行旋转出现，再旋转消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordRotateWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 17: every word turns about its own centre in step with the others, from -90 to 0
        // while fading in over the first gDuring of the line, then 0 to 90 while fading out over
        // the last gDuring, and is gone at progress 1.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float gDuring;
            // gDuring is 400 over the duration above 1200, else one third, so it is at most one
            // third; 2000 gives 0.2.
            if (lineInfo.getDuration() > 1200) {
                gDuring = 400f / lineInfo.getDuration();
            } else {
                gDuring = 1f / 3f;
            }

            float a = 1;
            float waitStart = 1 - gDuring;
            float r = 0;
            if (lineProgress < 0) {// 未到执行之前，不绘制
                return;
            }
            if (lineProgress < gDuring) {// 旋转出现
                float re = (float) ease((lineProgress - 0) / (gDuring - 0));
                a = 1 * re + 0;
                r = 90 * re + -90;
            } else if (lineProgress >= waitStart) {
                if (lineProgress >= 1) {
                    return;
                }
                // 旋转消失
                float re = (float) ease((lineProgress - waitStart) / (1 - waitStart));
                r = 0 + 90 * re;
                a = 1 + -1 * re;
            }

            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.rotate(r, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 闪烁显示
    private SingleLineAnimationDrawable.AnimationWordDrawer wordTwinkleWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 18: words appear one after another, growing from their bottom-right corner while
        // fading in, and all fade out together over the last inDuring of the line.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());

            float inDuring;
            // inDuring is 100 per word over the duration when the duration exceeds 300 per word,
            // else one third, so it is at most one third.
            if (lineInfo.getDuration() > words.size() * 300f) {
                inDuring = words.size() * 100f / lineInfo.getDuration();
            } else {
                inDuring = 1f / 3f;
            }

            // Each word starts inDuring / n after the previous and takes 3 * inDuring / n, so
            // neighbours overlap: with n 5 and duration 3000, inDuring is 1/6 and word 2 runs from
            // about 0.067 to about 0.167.
            float start = (index * inDuring) / words.size();
            float end = (3f * inDuring) / words.size() + start;
            float waitStart = 1 - inDuring;

            float s;
            float a = 1;
            if (lineProgress < start) {// 未到执行之前，不绘制
                return;
            }
            if (lineProgress < end) {// 放大渐现
                a = 1 * (float) ease((lineProgress - start) / (end - start)) + 0;
                s = a;
            } else {
                if (lineProgress >= waitStart) {
                    if (lineProgress >= 1) {
                        return;
                    }
                    // 渐隐
                    a = -1 * (float) ease((lineProgress - waitStart) / (1 - waitStart)) + 1;
                }
                s = 1;
            }

            canvas.save();
            paint.setAlpha((int) (a * 255));// 根据进度渐现、渐隐
            // The pivot is the word's bottom-right corner, so the word grows out of that corner
            // rather than its centre.
            canvas.scale(s, s, wordRectF.right, wordRectF.bottom);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 缩小出现，再放大消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordCrossWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 19: words enter in a scrambled order and leave in the reverse of it, shrinking from
        // three times size while fading in and growing back to three times while fading out.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> allWords = allLinesWordList.get(lineInfo.getId());

            // Same inDuring rule as type 18.
            float inDuring;
            if (lineInfo.getDuration() > allWords.size() * 300f) {
                inDuring = allWords.size() * 100f / lineInfo.getDuration();
            } else {
                inDuring = 1f / 3f;
            }

            float inStart = 0;
            float inEnd = inDuring + 0;
            float outStart = 1 - inDuring;
            float outEnd = 1;

            // 各字开始出现的先后顺序
            float startFactor = -1;
            // index % 8 maps to start factors 2, 1, 5, 3, 6, 7, 0, 4, which uses each slot from 0
            // to 7 once per group of eight words.
            switch (index % 8) {
                case 0:
                    startFactor = 2;
                    break;
                case 1:
                    startFactor = 1;
                    break;
                case 2:
                    startFactor = 5;
                    break;
                case 3:
                    startFactor = 3;
                    break;
                case 4:
                    startFactor = 6;
                    break;
                case 5:
                    startFactor = 7;
                    break;
                case 6:
                    startFactor = 0;
                    break;
                case 7:
                    startFactor = 4;
                    break;
                default:
                    break;
            }
            if (startFactor >= 0) {
                // Entry starts at startFactor * inDuring / 10 and lasts 0.3 * inDuring, so the
                // latest entry ends exactly at inDuring; the exit ends at 1 minus the entry start.
                // With inDuring 1/3 and factor 7: entry 0.233 to 0.333, exit 0.667 to 0.767.
                float moveDuring = inDuring * 3f / 10f;
                inStart = startFactor * inDuring / 10f;
                inEnd = inStart + moveDuring;
                outEnd = 1 - inStart;
                outStart = outEnd - moveDuring;
            }

            float s;
            float a = 1;

            if (lineProgress < inStart) {
                // 跳过
                return;
            } else if (lineProgress < inEnd) {// 入场动画
                // Entry scale falls from 3 to 1 while alpha rises; the exit below mirrors it.
                float re = (float) ease((lineProgress - inStart) / (inEnd - inStart));
                s = -2f * re + 3f;
                a = 1f * re + 0;
            } else if (lineProgress < outStart) {// 正常绘制
                s = 1;
            } else if (lineProgress < outEnd) {// 放大消失
                float re = (float) ease((lineProgress - outStart) / (outEnd - outStart));
                a = 1f + -1f * re;
                s = 2f * re + 1f;
            } else {
                // 跳过
                return;
            }

            canvas.save();
            paint.setAlpha((int) (a * 255));// 根据进度渐现、渐隐
            canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    private HandDrawAnimationWordDrawer mHandDrawWordDrawer = new HandDrawAnimationWordDrawer();

    /**
     * Type 131: no motion, only the line's border stroke and fill colors applied to the word, with
     * the incoming alpha kept across the color changes.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mMultiLineRollDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint,
                               float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            int a = paint.getAlpha();
            boolean drawn = false;
            // Stroke first and fill second, so the fill covers the inner half of the outline.
            if (!TextUtils.isEmpty(lineInfo.getEmojiBorderColor()) && lineInfo.getEmojiBorderWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor(lineInfo.getEmojiBorderColor()));
                paint.setStrokeWidth(lineInfo.getEmojiBorderWidth());
                paint.setShader(null);
                paint.setAlpha(a);
                canvas.drawText(word, x, y, paint);
                drawn = true;
            }
            String colors = lineInfo.getEmojiColor();
            if (!TextUtils.isEmpty(colors)) {
                paint.setStyle(Paint.Style.FILL);
                String[] cs = colors.split(",");
                if (cs.length == 1) {
                    paint.setColor(Color.parseColor(cs[0]));
                    paint.setShader(null);
                } else if (cs.length == 2) {
                    Shader shader = new LinearGradient(wordRectF.left, wordRectF.top,
                            wordRectF.left, wordRectF.bottom, Color.parseColor(cs[0]), Color.parseColor(cs[1]),
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                }
                paint.setAlpha(a);
                canvas.drawText(word, x, y, paint);
                drawn = true;
            }
            // 既无描边也无颜色时按原样绘制
            if (!drawn) {
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    // 依次从旋转角度甩回原位
    private SingleLineAnimationDrawable.AnimationWordDrawer mWhippingWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 42: every word starts turned and swings back to 0 from the start of the line; later
        // words start further round and settle later.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float inDuring;
            // Title lines spread the swing over the whole line; others use 800 over the duration,
            // or one third under 1000.
            if (lineInfo.isTitle()) {
                inDuring = 1;
            } else {
                if (lineInfo.getDuration() < 1000) {
                    inDuring = 1f / 3f;
                } else {
                    inDuring = 800f / lineInfo.getDuration();
                }
            }
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());

            float start = 0;
            // Word index settles at (index + 1) * inDuring / n and starts at -20 * (index + 1)
            // degrees. With n 4, inDuring 1/3 and index 1 the word starts at -40 and settles at
            // about 0.167.
            float end = (index + 1) * inDuring / words.size();

            if (lineProgress < start) {// 未到执行之前，不绘制
            } else if (lineProgress < end) {// 从起始角度转回 0
                float re = (float) ease((lineProgress - start) / (end - start));

                float startR = (index + 1) * -20;
                float endR = 0;

                // uniformDeceleration is applied on top of ease, making the early part of the
                // swing faster still.
                re = uniformDeceleration(re);
                float rotate = startR + (endR - startR) * re;
                canvas.save();
                // No pivot is passed, so the word swings about the canvas origin.
                canvas.rotate(rotate);
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else {// 当前已经执行，无需旋转
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    // 依次从右侧向原位聚拢
    private SingleLineAnimationDrawable.AnimationWordDrawer mGatherWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 43: same timing shape as type 42, using a 2400 threshold, but each word slides left
        // into place from 20 * (index + 1) to its right; index 2 starts 60 to the right.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float inDuring;
            if (lineInfo.isTitle()) {
                inDuring = 1;
            } else {
                if (lineInfo.getDuration() < 2400) {
                    inDuring = 1f / 3f;
                } else {
                    inDuring = 800f / lineInfo.getDuration();
                }
            }
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());

            float start = 0;
            float end = inDuring * (index + 1) / words.size();

            float startX = 20f * (index + 1);// 每个字的初始偏移，越靠后偏移越大
            float startX0 = 0;// 字最后静止的位置
            float xOffset;

            if (lineProgress < start) {// 未到执行之前，不绘制
            } else if (lineProgress < end) {// 向原位移动
                float re = (float) ease((lineProgress - start) / (end - start));
                xOffset = startX + (startX0 - startX) * re;
                canvas.save();
                canvas.translate(xOffset, 0);
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else {// 当前已经执行，停在原位
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    /**
     * Type 44 looping bounce per word: up 40 slowing and back down speeding up over the first 60
     * percent of the cycle, then a smaller hop of 10. At t 0.15, uniformDeceleration(0.5) = 0.75
     * gives offset -30, which is 30 up.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mCircleBounceDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            // Same phase rule as beforeDrawLine: the period must scale to at least 1 or the long
            // modulo throws.
            long cyc = (long) (lineInfo.getCircleAnimationPeriod() * 1000);
            float t = (currentTimeMs / 1000 - lineInfo.getBeginTime()) % cyc * 1f / cyc;

            float offsetY;
            if (t < 0.3f) {
                float dt = uniformDeceleration((t - 0) / 0.3f);
                offsetY = -40 * dt + 0;
            } else if (t < 0.6f) {
                float dt = constantAcceleration((t - 0.3f) / 0.3f);
                offsetY = -40 + 40 * dt;
            } else if (t < 0.8f) {
                float dt = uniformDeceleration((t - 0.6f) / (0.8f - 0.6f));
                offsetY = -10 * dt + 0;
            } else {
                float dt = constantAcceleration((t - 0.8f) / (1f - 0.8f));
                offsetY = -10 + 10 * dt;
            }

            canvas.save();
            canvas.translate(0, offsetY);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    /**
     * Type 46 looping fade: alpha falls from 255 to 0 over the first half of the cycle, fastest
     * near the end, and rises back over the second half. At t 0.25 it is (1 - 0.25) * 255, cast to
     * 191.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mCircleTwinkleDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            long cyc = (long) (lineInfo.getCircleAnimationPeriod() * 1000);
            float t = (currentTimeMs / 1000 - lineInfo.getBeginTime()) % cyc * 1f / cyc;

            int a;
            if (t < 0.5f) {
                a = (int) ((-1f * constantAcceleration((t - 0f) / 0.5f) + 1f) * 255);
            } else {
                a = (int) ((1f * constantAcceleration((t - 0.5f) / 0.5f) + 0f) * 255);
            }

            paint.setAlpha(a);
            canvas.drawText(word, x, y, paint);
        }
    };

    /**
     * Type 48 draws the word plainly; its rotation comes from beforeDrawLine.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mCircleRotateDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            canvas.drawText(word, x, y, paint);
        }
    };

    /**
     * Type 47 draws the word plainly; its swing comes from beforeDrawLine.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mCircleSwingDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            canvas.drawText(word, x, y, paint);
        }
    };

    /**
     * Type 45 draws the word plainly; its pulse comes from beforeDrawLine.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer mCircleHeartBeatDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            canvas.drawText(word, x, y, paint);
        }
    };

    // 逐渐擦除
    private SingleLineAnimationDrawable.AnimationWordDrawer mDisappearGraduallyWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 35 wipe-out: the clip keeps only the part after the moving edge, so the word is
        // erased from the left, or the top when vertical, over its range and not drawn after it.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            if (lineProgress < startProgress) {
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < endProgress) {
                // re is linear: with range 0.4 to 0.8 and progress 0.5, the left quarter is
                // already gone.
                float re = (lineProgress - startProgress) / (endProgress - startProgress);
                canvas.save();
                if (!lineInfo.isVertical()) {
                    canvas.clipRect(new RectF(wordRectF.left + wordRectF.width() * re, wordRectF.top, wordRectF.right, wordRectF.bottom));
                } else {
                    canvas.clipRect(new RectF(wordRectF.left, wordRectF.top + wordRectF.height() * re, wordRectF.right, wordRectF.bottom));
                }
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    };

    // 逐渐显示
    private SingleLineAnimationDrawable.AnimationWordDrawer mShowGraduallyWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 2 wipe-in: nothing before the word's range, a clip growing from the left, or the
        // top when vertical, during it, and the full word after it.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            if (lineProgress < startProgress) {
                return;
            }
            if (lineProgress < endProgress) {
                float re = (lineProgress - startProgress) / (endProgress - startProgress);
                canvas.save();
                if (!lineInfo.isVertical()) {
                    canvas.clipRect(new RectF(wordRectF.left, wordRectF.top, wordRectF.width() * re + wordRectF.left, wordRectF.bottom));
                } else {
                    canvas.clipRect(new RectF(wordRectF.left, wordRectF.top, wordRectF.right, wordRectF.height() * re + wordRectF.top));
                }
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else {
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    // 渐现渐隐
    private SingleLineAnimationDrawable.AnimationWordDrawer mEasyInEasyOutWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Types 3 and 8 fade: alpha rises over the first moveS of the line and falls over the last
        // moveS, with ease applied twice, once to the time fraction and again to the result.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            // moveS is 300 over the duration, or one third under 600, so it is at most 0.5 and the
            // two fades never overlap; a duration of 1500 gives 0.2.
            float moveS;
            if (lineInfo.getDuration() < 600) {
                moveS = 1f / 3f;
            } else {
                moveS = 300f / lineInfo.getDuration();
            }
            if (lineProgress < moveS) {
                float a = 1 * (float) ease(lineProgress / moveS) + 0;
                paint.setAlpha((int) ((float) ease(a) * 255));
            } else {
                float outStart = 1 - moveS;
                if (lineProgress > outStart) {
                    float a = -1 * (float) ease((lineProgress - outStart) / moveS) + 1;
                    paint.setAlpha((int) ((float) ease(a) * 255));
                } else {
                    // Full alpha in the middle stretch resets whatever an earlier fade left on the
                    // shared paint.
                    paint.setAlpha(255);
                }
            }
            canvas.drawText(word, x, y, paint);
        }
    };

    // 从右侧飞入
    private SingleLineAnimationDrawable.AnimationWordDrawer flyFromRightWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 29: every word starts 600 to the right at progress 0 and slides into place by
        // moveS, then stays.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            // moveS is 600 over the duration, or one third under 1800, so it is at most one third;
            // 3000 gives 0.2.
            float moveS;
            if (lineInfo.getDuration() < 1800) {
                moveS = 1f / 3f;
            } else {
                moveS = 600f / lineInfo.getDuration();
            }
            float dx = lineProgress < moveS ? -600 * (float) ease(lineProgress / moveS) + 600 : 0;
            canvas.save();
            canvas.translate(dx, 0);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    /**
     * Type 4: fade in while sliding 20 from the left over the first moveS, hold, then fade out
     * while sliding 20 to the right over the last moveS, with moveS as in the fade drawer.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer leftInRightOutWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float moveS;
            if (lineInfo.getDuration() < 600) {
                moveS = 1f / 3f;
            } else {
                moveS = 300f / lineInfo.getDuration();
            }
            float dx;
            if (lineProgress < moveS) {
                float re = (float) ease(lineProgress / moveS);
                paint.setAlpha((int) ((1 * re + 0) * 255));
                dx = 20 * re + -20;
            } else {
                float outStart = 1 - moveS;
                if (lineProgress > outStart) {
                    float re = (float) ease((lineProgress - outStart) / moveS);
                    paint.setAlpha((int) ((-1 * re + 1) * 255));
                    dx = 20 * re + 0;
                } else {
                    paint.setAlpha(255);
                    dx = 0;
                }
            }
            canvas.save();
            canvas.translate(dx, 0);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    /**
     * Type 5: mirror of type 4, entering from 20 on the right and leaving toward the left.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer rightInLeftOutWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float moveS;
            if (lineInfo.getDuration() < 600) {
                moveS = 1f / 3f;
            } else {
                moveS = 300f / lineInfo.getDuration();
            }
            float dx;
            if (lineProgress < moveS) {
                float re = (float) ease(lineProgress / moveS);
                paint.setAlpha((int) ((1 * re + 0) * 255));
                dx = -20 * re + 20;
            } else {
                float outStart = 1 - moveS;
                if (lineProgress > outStart) {
                    float re = (float) ease((lineProgress - outStart) / moveS);
                    paint.setAlpha((int) ((-1 * re + 1) * 255));
                    dx = -20 * re + 0;
                } else {
                    paint.setAlpha(255);
                    dx = 0;
                }
            }
            canvas.save();
            canvas.translate(dx, 0);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    /**
     * Type 6: same timing as type 4 but vertical, in from 20 above and out 20 downward.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer upInDownOutWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float moveS;
            if (lineInfo.getDuration() < 600) {
                moveS = 1f / 3f;
            } else {
                moveS = 300f / lineInfo.getDuration();
            }
            float dy;
            if (lineProgress < moveS) {
                float re = (float) ease(lineProgress / moveS);
                paint.setAlpha((int) ((1 * re + 0) * 255));
                dy = 20 * re + -20;
            } else {
                float outStart = 1 - moveS;
                if (lineProgress > outStart) {
                    float re = (float) ease((lineProgress - outStart) / moveS);
                    paint.setAlpha((int) ((-1 * re + 1) * 255));
                    dy = 20 * re + 0;
                } else {
                    paint.setAlpha(255);
                    dy = 0;
                }
            }
            canvas.save();
            canvas.translate(0, dy);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    /**
     * Type 7: same timing, in from 20 below and out 20 upward.
     */
    private SingleLineAnimationDrawable.AnimationWordDrawer downInUpOutWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float moveS;
            if (lineInfo.getDuration() < 600) {
                moveS = 1f / 3f;
            } else {
                moveS = 300f / lineInfo.getDuration();
            }
            float dy;
            if (lineProgress < moveS) {
                float re = (float) ease(lineProgress / moveS);
                paint.setAlpha((int) ((1 * re + 0) * 255));
                dy = -20 * re + 20;
            } else {
                float outStart = 1 - moveS;
                if (lineProgress > outStart) {
                    float re = (float) ease((lineProgress - outStart) / moveS);
                    paint.setAlpha((int) ((-1 * re + 1) * 255));
                    dy = -20 * re + 0;
                } else {
                    paint.setAlpha(255);
                    dy = 0;
                }
            }
            canvas.save();
            canvas.translate(0, dy);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 字从上方落下出现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordDownAppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 30: each word drops in over its own fixed slice of the line chosen by index % 7,
        // with linear motion and alpha; remainder 3 runs 0.2 to 0.7 from 50 above, so progress
        // 0.45 gives 25 above and alpha 127.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float start = 0.8f;
            float offset = -50;
            float end = 1;
            switch (index % 7) {
                case 0:
                    start = 0.9f;
                    offset = -10;
                    break;
                case 1:
                    offset = -20;
                    start = 0.7f;
                    end = 0.9f;
                    break;
                case 2:
                    start = 0;
                    end = 0.5f;
                    break;
                case 3:
                    start = 0.2f;
                    end = 0.7f;
                    break;
                case 4:
                    offset = -100;
                    start = 0;
                    break;
                case 5:
                    offset = -30.000002f;
                    start = 0.5f;
                    end = 0.8f;
                    break;
                case 6:
                    offset = -10;
                    end = 0.9f;
                    break;
                default:
                    start = 0;
                    offset = 0;
                    end = 0;
                    break;
            }
            if (lineProgress < start) {
                return;
            }
            if (lineProgress < end) {
                float re = (lineProgress - start) / (end - start);
                canvas.save();
                canvas.translate(0, offset + (0 - offset) * re);
                paint.setAlpha((int) (re * 255));
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            } else {
                canvas.drawText(word, x, y, paint);
            }
        }
    };

    // 字向下落下消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordDownDisppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 36: reverse of type 30; the word is drawn fully opaque until its slice, slides down
        // by its offset while fading during it, and is not drawn after. Remainder 0, for example,
        // falls 30 over 0.1 to 0.4.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float end = 0.8f;
            float start = 0.6f;
            float offset = 30.000002f;
            switch (index % 7) {
                case 0:
                    end = 0.4f;
                    start = 0.1f;
                    break;
                case 1:
                    start = 0.2f;
                    end = 0.7f;
                    offset = 50;
                    break;
                case 2:
                    start = 0.5f;
                    end = 0.9f;
                    offset = 40;
                    break;
                case 3:
                    end = 0.70000005f;
                    start = 0.4f;
                    break;
                case 4:
                    end = 0.6f;
                    start = 0.1f;
                    offset = 50;
                    break;
                case 5:
                    offset = 20;
                    break;
                case 6:
                    start = 0.3f;
                    offset = 50;
                    break;
                default:
                    end = 1;
                    offset = 100;
                    start = 0;
                    break;
            }
            if (lineProgress < start) {
                paint.setAlpha(255);
                canvas.drawText(word, x, y, paint);
            } else if (lineProgress < end) {
                float re = (lineProgress - start) / (end - start);
                canvas.save();
                canvas.translate(0, offset * re);
                paint.setAlpha((int) (re * -255 + 255));
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    };

    // 从后往前依次缩小出现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordScaleGradualAppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 31: the entry half of type 16 spread over the whole line; word index starts at (n -
        // index - 1) / n and takes 2 / n, or 1 / n for the last word, shrinking from 1.4 while
        // fading in. With n 5, word 1 runs from 0.6 to 1.0.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
            float s = 1;
            float start = (words.size() - index - 1) * 1f / words.size();
            float end;
            if (index < words.size() - 1) {
                end = 2f / words.size() + start;
            } else {
                end = start + 1f / words.size();
            }
            float a;
            if (lineProgress < start) {
                a = 0;
                s = 0;
            } else if (lineProgress < end) {
                float re = (lineProgress - start) / (end - start);
                a = 1 * re + 0;
                s = (1f - 1.4f) * re + 1.4f;
            } else {
                a = 1;
            }
            if (s > 0 && a > 0) {
                canvas.save();
                paint.setAlpha((int) (a * 255));
                canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    };

    // 依次放大消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordScaleGradualDisappearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 37: words leave first to last, word index starting at index / n and taking 2 / n,
        // or 1 / n for the last word, growing to 1.4 while fading and not drawn after its end;
        // with n 5, word 1 runs from 0.2 to 0.6.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
            float s = 1;
            float start = index * 1f / words.size() + 0;
            float end;
            if (index < words.size() - 1) {
                end = 2f / words.size() + start;
            } else {
                end = start + 1f / words.size();
            }
            float a;
            if (lineProgress < start) {
                a = 1;
            } else if (lineProgress < end) {
                float re = (lineProgress - start) / (end - start);
                s = (1.4f - 1f) * re + 1;
                a = 1 + -1 * re;
            } else {
                a = 0;
                s = 0;
            }
            if (s > 0 && a > 0) {
                canvas.save();
                paint.setAlpha((int) (a * 255));
                canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
                canvas.drawText(word, x, y, paint);
                canvas.restore();
            }
        }
    };

    // 旋转出现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordRotateAppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 32: over the whole line every word turns from -90 to 0 about its centre while
        // fading in, linearly; at progress 0.5 it sits at -45 with alpha 127.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float r = 0;
            if (lineProgress < 0) {
                return;
            }
            float a = 1;
            if (lineProgress < 1) {
                float re = (lineProgress - 0) / 1f;
                a = 1 * re + 0;
                r = 90 * re + -90;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.rotate(r, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 旋转消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordRotateDisappearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 38: the reverse over the whole line, 0 to 90 while fading out, and nothing drawn at
        // progress 1.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float r = 0;
            float a = 1;
            if (lineProgress >= 0) {
                if (lineProgress >= 1) {
                    return;
                }
                float re = (lineProgress - 0) / 1f;
                r = 0 + 90 * re;
                a = 1 + -1 * re;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.rotate(r, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 依次闪烁出现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordTwinkleAppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 33: word index grows from its bottom-right corner while fading in over index / n to
        // (index + 1) / n, so words appear one at a time in reading order.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
            float a = 1;
            float start = index * 1f / words.size();
            float end = 1f / words.size() + start;
            if (lineProgress < start) {
                return;
            }
            float s;
            if (lineProgress < end) {
                a = 1 * ((lineProgress - start) / (end - start)) + 0;
                s = a;
            } else {
                s = 1;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.scale(s, s, wordRectF.right, wordRectF.bottom);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 从后往前依次闪烁消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordTwinkleDisappearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 39: the last word shrinks away first, word index over (n - 1 - index) / n to (n -
        // index) / n, and is not drawn afterwards.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            ArrayList<String> words = allLinesWordList.get(lineInfo.getId());
            float a = 1;
            float start = (words.size() - 1 - index) * 1f / words.size();
            float end = 1f / words.size() + start;
            float s;
            if (lineProgress < start) {
                s = 1;
            } else {
                if (lineProgress >= end) {
                    return;
                }
                a = 1 + -1 * ((lineProgress - start) / (end - start));
                s = a;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.scale(s, s, wordRectF.right, wordRectF.bottom);
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 乱序缩小出现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordCrossAppearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 34: each word enters over a scrambled slice 0.3 long chosen by index % 8, starting
        // at 0.2, 0.1, 0.5, 0.3, 0.6, 0.7, 0 and 0.4 for remainders 0 to 7, shrinking from three
        // times size while fading in, linearly.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float start = 0.6f;
            float end = 0.3f;
            float a = 1;
            switch (index % 8) {
                case 0:
                    start = 0.2f;
                    end = 0.5f;
                    break;
                case 1:
                    start = 0.1f;
                    end = 0.4f;
                    break;
                case 2:
                    start = 0.5f;
                    end = 0.8f;
                    break;
                case 3:
                    start = 0.3f;
                    end = 0.6f;
                    break;
                case 4:
                    end = 0.90000004f;
                    break;
                case 5:
                    start = 0.7f;
                    end = 1;
                    break;
                case 6:
                    start = 0;
                    break;
                case 7:
                    start = 0.4f;
                    end = 0.70000005f;
                    break;
                default:
                    start = 0;
                    end = 1;
                    break;
            }
            if (lineProgress < start) {
                return;
            }
            float s;
            if (lineProgress < end) {
                float re = (lineProgress - start) / (end - start);
                s = -2 * re + 3;
                a = 1 * re + 0;
            } else {
                s = 1;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 乱序放大消失
    private SingleLineAnimationDrawable.AnimationWordDrawer wordCrossDisappearWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 40: each word leaves over a scrambled slice 0.3 long chosen by index % 8, starting
        // at 0.5, 0.6, 0.2, 0.4, 0.1, 0, 0.7 and 0.3 for remainders 0 to 7, growing to three times
        // size while fading, and is not drawn after it.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float start = 0.3f;
            float end = 0.39999998f;
            float a = 1;
            switch (index % 8) {
                case 0:
                    start = 0.5f;
                    end = 0.8f;
                    break;
                case 1:
                    start = 0.59999996f;
                    end = 0.9f;
                    break;
                case 2:
                    start = 0.19999999f;
                    end = 0.5f;
                    break;
                case 3:
                    start = 0.39999998f;
                    end = 0.7f;
                    break;
                case 4:
                    start = 0.099999964f;
                    break;
                case 5:
                    start = 0;
                    end = 0.3f;
                    break;
                case 6:
                    start = 0.7f;
                    end = 1;
                    break;
                case 7:
                    end = 0.6f;
                    break;
                default:
                    start = 0;
                    end = 1;
                    break;
            }
            float s;
            if (lineProgress < start) {
                s = 1;
            } else {
                if (lineProgress >= end) {
                    return;
                }
                float re = (lineProgress - start) / (end - start);
                s = 2 * re + 1;
                a = 1 + -1 * re;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.scale(s, s, wordRectF.centerX(), wordRectF.centerY());
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };

    // 逐字渐现
    private SingleLineAnimationDrawable.AnimationWordDrawer wordByWordDrawer = new SingleLineAnimationDrawable.AnimationWordDrawer() {
        // Type 23: each word is hidden before its range, fades in with easing across it, then
        // stays fully opaque.
        @Override
        public void onDrawWord(Canvas canvas, long currentTimeMs, String word, float x, float y, Paint paint, float lineProgress, WordProgress wordProgress, RectF wordRectF, LineInfo lineInfo, int index, RectF rectF) {
            float startProgress = wordProgress.getProgressRange()[0];
            float endProgress = wordProgress.getProgressRange()[1];
            if (lineProgress < startProgress) {
                return;
            }
            float a = 1;
            if (lineProgress < endProgress) {
                a = 1 * (float) ease((lineProgress - startProgress) / (endProgress - startProgress)) + 0;
            } else if (lineProgress > 1) {
                return;
            }
            canvas.save();
            paint.setAlpha((int) (a * 255));
            canvas.drawText(word, x, y, paint);
            canvas.restore();
        }
    };
}
