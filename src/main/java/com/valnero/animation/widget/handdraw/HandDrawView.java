/*
 * Renders time-driven hand-draw objects over a per-scene background and lets the user select,
 * drag, rotate and scale them by touch. Object areas live in a logical space 600 units wide;
 * scaleRect and revertScaleRect convert them to and from view pixels by getWidth()/600 on both
 * axes. onDraw and compose pick the scene for a time, paint its colour or cropped image, then draw
 * the objects either directly or through a page-turn effect, where calcPointsXY must fill the
 * shared point fields before the path builders and shadow painters read them. drawRect stores icon
 * rectangles while drawing, and onTouchEvent's hit tests read them back.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;

public class HandDrawView extends View {
    /**
     * Objects to draw, in the order left by the last in-place sort in drawHandDrawElements.
     * setHandDrawObjects assigns the caller's list itself, so that sort also reorders the caller's
     * list, and mActiveIndex indexes into this order.
     */
    private ArrayList<HandDrawObject> mHandDrawObjects = new ArrayList<>();
    /**
     * Scenes searched front to back by getSceneInfo; an empty list means no background and no page
     * turn.
     */
    private ArrayList<SceneInfo> mSceneInfoList = new ArrayList<>();

    /**
     * May be null; every callback site checks it before calling.
     */
    private IHandDrawEditListener mHandDrawEditListener;

    /**
     * Icon rectangles in view pixels, in the selected object's unrotated frame. drawRect sets them
     * while drawing and sets each one to null when its icon is not shown. The matching is*Touched
     * test returns false while its rectangle is null.
     */
    private RectF mEditIconPos;
    private RectF mRotateIconPos;
    private RectF mDeleteIconPos;
    private RectF mGestureIconPos;
    private RectF mInverseIconPos;
    private RectF mSetButtonPos;

    /**
     * Side length of each icon in pixels; init replaces the 60 with 20 dp converted through
     * ScreenUtils.dip2px.
     */
    private int mIconSize = 60;
    /**
     * Current playback time in microseconds, set by setTime. It drives the scene choice, the
     * object animation and which objects accept touches.
     */
    private long mTimeUs = 0;

    public HandDrawView(Context context) {
        super(context);
        init();
    }

    public HandDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set on the canvas in onDraw and compose so that every paint used there draws with
     * anti-aliasing and bitmap filtering turned on.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Draws one frame at mTimeUs. With no scene, only the objects are drawn. With a scene, its
     * background comes first, then the objects, either plainly or through the page turn. A scene
     * whose disappear type is neither NONE nor PAGE_TURN and whose duration is nonzero gets its
     * background but no objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);

        SceneInfo sceneInfo = getSceneInfo(mTimeUs);
        if (sceneInfo != null) {
            // A background colour takes precedence over a background image. The string goes to
            // Color.parseColor as it is.
            if (!TextUtils.isEmpty(sceneInfo.getBgColor())) {
                Paint p = new Paint();
                p.setColor(Color.parseColor(sceneInfo.getBgColor()));

                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), p);
            } else if (!TextUtils.isEmpty(sceneInfo.getBgImgPath())) {
                // A null bitmap leaves the background unpainted, and the objects still draw.
                Bitmap bg = sceneInfo.getBgBitmap();
                if (bg != null) {
                    // Canvas aspect ratio (width / height), used to pick a centred crop when the
                    // scene gives none.
                    float scale = 1.0f * canvas.getWidth() / canvas.getHeight();
                    RectF defaultCrop = sceneInfo.getBgImgCropPercent();
                    if (defaultCrop == null) {
                        defaultCrop = getDefaultBgCrop(bg, scale);
                    }
                    // The crop is held as fractions of the bitmap size, so left 0.25 on a 2000 px
                    // wide image starts the source at x = 500. The source rectangle is stretched
                    // over the whole canvas.
                    canvas.drawBitmap(bg, new Rect((int) (bg.getWidth() * defaultCrop.left), (int) (bg.getHeight() * defaultCrop.top),
                            (int) (bg.getWidth() * defaultCrop.right), (int) (bg.getHeight() * defaultCrop.bottom)),
                            new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            }

            SceneDisappearAnimationType disappearAnimationType = sceneInfo.getDisappearAnimationType();
            // A zero disappear duration takes the plain path here, so the page turn never runs
            // with the 0 progress that getSceneDisappearProgress returns for it.
            if (disappearAnimationType == SceneDisappearAnimationType.DISAPPEAR_TYPE_NONE || sceneInfo.getDisappearDurationMs() == 0) {
                drawHandDrawElements(canvas);
            } else if (disappearAnimationType == SceneDisappearAnimationType.DISAPPEAR_TYPE_PAGE_TURN) {
                // The turned corner is the canvas's bottom-right corner.
                bottomRightPoint.x = canvas.getWidth();
                bottomRightPoint.y = canvas.getHeight();

                float p = getSceneDisappearProgress(sceneInfo, mTimeUs);
                if (p < 1) {
                    // The fold point moves left 2.5 canvas widths per unit of progress and up
                    // slightly, so it sits at half the width at p = 0.2 and reaches x = 0 at p =
                    // 0.4. When p is 1 or more, the point keeps the value the previous frame gave
                    // it.
                    touchPoint.x = (canvas.getWidth() * (1 - 2.5f * p));
                    touchPoint.y = (canvas.getHeight() * (1 - 0.100000024f * p));
                }
                // Must run before any path or shadow below, since they all read the points it
                // fills.
                calcPointsXY(touchPoint, bottomRightPoint);


                // Wraps the object drawing so that drawPathAContent can run it inside its clip.
                Runnable drawHandDrawElements = new Runnable() {
                    @Override
                    public void run() {
                        drawHandDrawElements(canvas);
                    }
                };

                // Order matters: the flat page area (A) first, then the folded-back flap (C), then
                // the shadow in the uncovered corner (B). C and B each get a freshly built path A
                // because they clip it out.
                Path path0 = getPathAFromLowerRight(canvas);
                drawPathAContent(canvas, path0, drawHandDrawElements);
                drawPathCContent(canvas, getPathAFromLowerRight(canvas));
                drawPathBContent(canvas, getPathAFromLowerRight(canvas));
            }
        } else {
            drawHandDrawElements(canvas);
        }
    }

    /**
     * Page-turn geometry in canvas pixels. bottomRightPoint is the corner being turned and
     * touchPoint is where that corner has been pulled to; calcPointsXY derives every other point
     * from these two.
     */
    private MyPoint touchPoint;
    private MyPoint bottomRightPoint;

    /**
     * Derived fold points, written by calcPointsXY and read by the path builders and shadow
     * painters.
     */
    private MyPoint midPoint;
    private MyPoint horizontalControlPoint;
    private MyPoint verticalControlPoint;
    private MyPoint curveEndPointB;
    private MyPoint curveIntersectPoint;
    private MyPoint topEdgePoint;
    private MyPoint leftEdgePoint;
    private MyPoint pathCControlD;
    private MyPoint pathCControlI;

    // 计算各个点位
    private void calcPointsXY(MyPoint touchPoint, MyPoint bottomRightPoint) {
        // The fold line is the perpendicular bisector of the segment from the touch point to the
        // corner, so it passes through this midpoint. Worked example used below: corner (600,
        // 1000) and touch (400, 800) give a midpoint of (500, 900).
        midPoint.x = (touchPoint.x + bottomRightPoint.x) / 2;
        midPoint.y = (touchPoint.y + bottomRightPoint.y) / 2;

        // Where the fold line meets the corner's horizontal edge (y equal to the corner's y). In
        // the example x = 500 - 100² / 100 = 400, giving (400, 1000).
        horizontalControlPoint.x = midPoint.x - (float) Math.pow(bottomRightPoint.y - midPoint.y, 2) / (bottomRightPoint.x - midPoint.x);
        horizontalControlPoint.y = bottomRightPoint.y;

        verticalControlPoint.x = bottomRightPoint.x;
        // Where the fold line meets the corner's vertical edge. In the example y = 900 - 100² /
        // 100 = 800, giving (600, 800).
        verticalControlPoint.y = midPoint.y - (float) Math.pow(bottomRightPoint.x - midPoint.x, 2) / (bottomRightPoint.y - midPoint.y);

        // Start of the lower curve, moved past the control point by half the corner-to-control
        // distance along the same edge: 400 - 200 / 2 = 300, giving (300, 1000) on the bottom
        // edge.
        topEdgePoint.x = horizontalControlPoint.x - (bottomRightPoint.x - horizontalControlPoint.x) / 2;
        topEdgePoint.y = bottomRightPoint.y;

        leftEdgePoint.x = bottomRightPoint.x;
        // End of the right curve, found the same way on the right edge: 800 - (1000 - 800) / 2 =
        // 700, giving (600, 700).
        leftEdgePoint.y = verticalControlPoint.y - (bottomRightPoint.y - verticalControlPoint.y) / 2;

        // End of the lower curve, where the line from the touch point through the horizontal
        // control point crosses the line topEdgePoint–leftEdgePoint. In the example x = 400 meets
        // y = 1300 - x at (400, 900).
        curveEndPointB = getIntersectionPoint(touchPoint, horizontalControlPoint, topEdgePoint, leftEdgePoint);

        // Same for the vertical control point: the line y = 800 meets y = 1300 - x at (500, 800).
        curveIntersectPoint = getIntersectionPoint(touchPoint, verticalControlPoint, topEdgePoint, leftEdgePoint);

        // Point at t = 0.5 on the quadratic curve topEdge → horizontalControl → curveEndPointB,
        // since B(0.5) = (P0 + 2·P1 + P2) / 4. In the example ((300 + 800 + 400) / 4, (2000 + 1000
        // + 900) / 4) = (375, 975).
        pathCControlD.x = (topEdgePoint.x + horizontalControlPoint.x * 2 + curveEndPointB.x) / 4;
        pathCControlD.y = (horizontalControlPoint.y * 2 + topEdgePoint.y + curveEndPointB.y) / 4;

        // Same midpoint for the right-edge curve: ((600 + 1200 + 500) / 4, (1600 + 700 + 800) / 4)
        // = (575, 775). These two points form one edge of path C.
        pathCControlI.x = (leftEdgePoint.x + verticalControlPoint.x * 2 + curveIntersectPoint.x) / 4;
        pathCControlI.y = (verticalControlPoint.y * 2 + leftEdgePoint.y + curveIntersectPoint.y) / 4;

        // The line through the touch point and the horizontal control point, written as a·x + b·y
        // + c = 0, so |a·x + b·y + c| / hypot(a, b) is the perpendicular distance of pathCControlD
        // from it. In the example a = 200, b = 0, c = -80000, giving |75000 - 80000| / 200 = 25.
        float a = horizontalControlPoint.y - touchPoint.y;
        float b = touchPoint.x - horizontalControlPoint.x;
        float c = horizontalControlPoint.x * touchPoint.y - touchPoint.x * horizontalControlPoint.y;
        lPathAShadowDis = Math.abs(a * pathCControlD.x + b * pathCControlD.y + c) / (float) Math.hypot(a, b);

        // Same distance for pathCControlI from the line through the touch point and the vertical
        // control point. In the example a = 0, b = -200, c = 160000, giving |-155000 + 160000| /
        // 200 = 25.
        a = verticalControlPoint.y - touchPoint.y;
        b = touchPoint.x - verticalControlPoint.x;
        c = verticalControlPoint.x * touchPoint.y - touchPoint.x * verticalControlPoint.y;
        rPathAShadowDis = Math.abs(a * pathCControlI.x + b * pathCControlI.y + c) / (float) Math.hypot(a, b);
    }

    /**
     * Perpendicular distances from each path-C curve midpoint to the line from the touch point
     * through its control point. Every calcPointsXY call refreshes them.
     */
    private float lPathAShadowDis = 0;
    private float rPathAShadowDis = 0;

    // 求直线 p1p2 与直线 p3p4 的交点
    private MyPoint getIntersectionPoint(MyPoint p1, MyPoint p2, MyPoint p3, MyPoint p4) {
        // Uses the determinant form of the intersection of two lines. The lines are unbounded, so
        // the result may lie outside both segments. Both coordinates share one denominator, which
        // is zero for parallel lines, and float division then yields infinite or NaN coordinates
        // instead of throwing.
        float x1 = p1.x, y1 = p1.y;
        float x2 = p2.x, y2 = p2.y;
        float x3 = p3.x, y3 = p3.y;
        float x4 = p4.x, y4 = p4.y;

        float intersectionX = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1)) /
                ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4));

        float intersectionY = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4)) /
                ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4));

        return new MyPoint(intersectionX, intersectionY);
    }

    /**
     * Draws the back of the turned flap: the clip is path C minus the flat page, the objects are
     * drawn mirrored across the fold inside it, and then its shadow is added. The outer
     * save/restore also undoes the rotation that drawPathCShadow leaves on the canvas.
     */
    private void drawPathCContent(Canvas canvas, Path path0) {
        canvas.save();
        canvas.clipPath(path0, Region.Op.DIFFERENCE);
        canvas.clipPath(getPathC(), Region.Op.INTERSECT);

        // 以折痕为轴的镜像矩阵
        float abLength = (float) Math.hypot(this.bottomRightPoint.x - horizontalControlPoint.x, verticalControlPoint.y - this.bottomRightPoint.y);
        // Unit direction of the fold line. (corner.x - e.x, h.y - corner.y) equals h - e because h
        // shares the corner's x and e shares its y. In the example (200, -200) / 282.8 gives cos
        // 0.707 and sin -0.707.
        float cosV = (this.bottomRightPoint.x - horizontalControlPoint.x) / abLength;
        float sinV = (verticalControlPoint.y - this.bottomRightPoint.y) / abLength;
        float[] mirrorValues = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1};
        float cos2 = 2 * cosV;
        float sin2 = 2 * sinV;
        // The entries form the reflection [[cos2θ, sin2θ], [sin2θ, -cos2θ]], since -(1 - 2cos²θ) =
        // cos2θ and 2·sinθ·cosθ = sin2θ. The example gives [[0, -1], [-1, 0]], which maps (x, y)
        // to (-y, -x).
        mirrorValues[0] = -(1 - cos2 * cosV);
        mirrorValues[1] = sin2 * cosV;
        mirrorValues[3] = sin2 * cosV;
        mirrorValues[4] = 1 - cos2 * cosV;
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.reset();
        mirrorMatrix.setValues(mirrorValues);
        // Translating by -e before and +e after reflects about the fold line through
        // horizontalControlPoint instead of through the origin. In the example the corner (600,
        // 1000) becomes (200, 0), reflects to (0, -200) and lands on the touch point (400, 800).
        mirrorMatrix.preTranslate(-horizontalControlPoint.x, -horizontalControlPoint.y);

        mirrorMatrix.postTranslate(horizontalControlPoint.x, horizontalControlPoint.y);

        canvas.save();
        canvas.concat(mirrorMatrix);
        drawHandDrawElements(canvas);
        // Fills the whole clip with opaque light grey after the mirrored objects are drawn, so it
        // paints over them within the flap.
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        canvas.restore();

        drawPathCShadow(canvas);

        canvas.restore();
    }

    /**
     * Paints a darkening gradient strip next to the fold inside the current clip. It rotates the
     * canvas without restoring it and relies on the caller's restore.
     */
    private void drawPathCShadow(Canvas canvas) {
        float canvasDiagonal = (float) Math.hypot(canvas.getWidth(), canvas.getHeight());

        // Midpoints between each curve start and its control point. The (int) cast applies to the
        // sum before integer halving, so (300 + 400) / 2 = 350 and (700 + 800) / 2 = 750.
        int deltaX = (int) (topEdgePoint.x + horizontalControlPoint.x) / 2;
        int deltaY = (int) (leftEdgePoint.y + verticalControlPoint.y) / 2;

        // Strip width: min(|350 - 400|, |750 - 800|) = 50 in the example.
        float halfDis = Math.min(Math.abs(deltaX - horizontalControlPoint.x), Math.abs(deltaY - verticalControlPoint.y));

        float disY = topEdgePoint.y;
        // RIGHT_LEFT takes the colours from the right edge towards the left, so the strip is clear
        // on its right and partly opaque grey on its left.
        GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x00333333, 0x55333333});
        bottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        int deltaBottomShadow = -30;
        // The strip spans topEdgePoint.x - halfDis - 1 to topEdgePoint.x - 30, which is 249 to 270
        // in the example. It runs one canvas diagonal downward so that it still covers the flap
        // after rotation.
        float left1 = topEdgePoint.x - halfDis - 1;
        float right1 = topEdgePoint.x + deltaBottomShadow;
        bottomShadow.setBounds((int) left1, (int) disY,
                (int) right1, (int) (disY + canvasDiagonal));

        // Turns the vertical strip parallel to the fold, along the line from topEdgePoint to
        // leftEdgePoint. The example gives atan2(-200, -200) = -135°, applied around topEdgePoint.
        float rotation = (float) Math.toDegrees(Math.atan2(horizontalControlPoint.x - bottomRightPoint.x, verticalControlPoint.y - bottomRightPoint.y));
        canvas.rotate(rotation, topEdgePoint.x, topEdgePoint.y);

        bottomShadow.draw(canvas);
    }

    /**
     * Runs the drawing inside path, so that only the part of the page that is still flat gets
     * drawn. The save/restore pair drops the clip afterwards.
     */
    private void drawPathAContent(Canvas canvas, Path path, Runnable drawable) {
        canvas.save();

        canvas.clipPath(path, Region.Op.INTERSECT);
        drawable.run();

        canvas.restore();
    }

    /**
     * Builds a variant of path A. It starts at the implicit (0, 0), goes to topEdgePoint, follows
     * both curves through the touch point, then closes through the bottom corners (W, H) and (0,
     * H).
     */
    private Path getPathAFromTopRight(Canvas canvas) {
        Path tempPath = new Path();
        tempPath.reset();
        tempPath.lineTo(topEdgePoint.x, topEdgePoint.y);
        tempPath.quadTo(horizontalControlPoint.x, horizontalControlPoint.y, curveEndPointB.x, curveEndPointB.y);

        tempPath.lineTo(touchPoint.x, touchPoint.y);

        tempPath.lineTo(curveIntersectPoint.x, curveIntersectPoint.y);
        tempPath.quadTo(verticalControlPoint.x, verticalControlPoint.y, leftEdgePoint.x, leftEdgePoint.y);
        tempPath.lineTo(canvas.getWidth(), canvas.getHeight());
        tempPath.lineTo(0, canvas.getHeight());
        tempPath.close();
        return tempPath;
    }

    /**
     * Outlines the flat page for a turn from the bottom-right corner. The path runs from the
     * implicit start (0, 0) down to (0, H), along the bottom to topEdgePoint, over the lower curve
     * to curveEndPointB and on to the touch point. It then follows the right-edge curve to
     * leftEdgePoint, goes up to (W, 0) and closes. The area outside it is the lifted region, which
     * path C and area B split.
     */
    private Path getPathAFromLowerRight(Canvas canvas) {
        Path tempPath = new Path();
        tempPath.reset();
        tempPath.lineTo(0, canvas.getHeight());
        tempPath.lineTo(topEdgePoint.x, topEdgePoint.y);
        tempPath.quadTo(horizontalControlPoint.x, horizontalControlPoint.y, curveEndPointB.x, curveEndPointB.y);

        tempPath.lineTo(touchPoint.x, touchPoint.y);

        tempPath.lineTo(curveIntersectPoint.x, curveIntersectPoint.y);
        tempPath.quadTo(verticalControlPoint.x, verticalControlPoint.y, leftEdgePoint.x, leftEdgePoint.y);
        tempPath.lineTo(canvas.getWidth(), 0);
        tempPath.close();
        return tempPath;
    }

    /**
     * Pentagon pathCControlI → pathCControlD → curveEndPointB → touch → curveIntersectPoint. In
     * the example its corners are (575, 775), (375, 975), (400, 900), (400, 800) and (500, 800).
     */
    private Path getPathC() {
        Path tempPath = new Path();
        tempPath.reset();
        tempPath.moveTo(pathCControlI.x, pathCControlI.y);
        tempPath.lineTo(pathCControlD.x, pathCControlD.y);
        tempPath.lineTo(curveEndPointB.x, curveEndPointB.y);

        tempPath.lineTo(touchPoint.x, touchPoint.y);

        tempPath.lineTo(curveIntersectPoint.x, curveIntersectPoint.y);
        tempPath.close();
        return tempPath;
    }

    /**
     * Limits drawing to the area outside both path A and path C, which is the page area the turn
     * uncovers, and paints only the shadow there. The background painted earlier shows through,
     * and the restore removes the shadow's rotation.
     */
    private void drawPathBContent(Canvas canvas, Path path) {
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        Path pathC = getPathC();
        canvas.clipPath(pathC, Region.Op.DIFFERENCE);

        drawPathBShadow(canvas);

        canvas.restore();
    }

    private void drawPathBShadow(Canvas canvas) {
        // Distance from the touch point to the corner; a quarter of it sets the shadow width. In
        // the example hypot(200, 200) / 4 ≈ 70.7, giving bounds from x ≈ 229 to 300.
        float diagonalDis = (float) Math.hypot(touchPoint.x - bottomRightPoint.x, touchPoint.y - bottomRightPoint.y);
        float canvasDiagonal = (float) Math.hypot(canvas.getWidth(), canvas.getHeight());

        float disY = topEdgePoint.y;

        GradientDrawable rightShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x00111111, 0x55111111});
        rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        int deltaRightShadow = 0;
        rightShadow.setBounds((int) (topEdgePoint.x - diagonalDis / 4 - deltaRightShadow), (int) disY,
                (int) (topEdgePoint.x + deltaRightShadow), (int) (disY + canvasDiagonal));

        // Same rotation as in drawPathCShadow, so this strip also lies parallel to the fold,
        // anchored at topEdgePoint.
        float rotation = (float) Math.toDegrees(Math.atan2(horizontalControlPoint.x - bottomRightPoint.x, verticalControlPoint.y - bottomRightPoint.y));
        canvas.rotate(rotation, topEdgePoint.x, topEdgePoint.y);

        rightShadow.draw(canvas);
    }

    /**
     * Draws the guide lines, every object at mTimeUs and the selection frame. Guides are drawn in
     * view pixels before scaling. Objects are drawn in logical units after both axes are scaled by
     * width / 600, which is 1.8 on a 1080 px wide view. The frame is drawn after that scale is
     * restored, because drawRect works in pixels.
     */
    private void drawHandDrawElements(Canvas canvas) {
        if (mHandDrawObjects.size() <= 0) {
            return;
        }
        // Sorts in place by HandDrawObject's natural order. This sets the drawing order (later
        // entries draw on top) and the index order that onTouchEvent scans.
        Collections.sort(mHandDrawObjects);

        canvas.save();
        if (mDrawHorizontalCenterLine) {
            // mCenterLinePosY holds an offset from the view centre, so adding half the height
            // recovers the pixel row.
            drawHorizontalCenterLine(canvas, mCenterLinePosY + canvas.getHeight() / 2);
        }
        if (mDrawVerticalCenterLine) {
            drawVerticalCenterLine(canvas, mCenterLinePosX + canvas.getWidth() / 2);
        }

        canvas.save();
        canvas.scale(1.0f * canvas.getWidth() / 600, 1.0f * canvas.getWidth() / 600);

        int drawHandDrawObjectIndex = -1;
        for (int i = 0; i < mHandDrawObjects.size(); i++) {
            HandDrawObject handDrawObject = mHandDrawObjects.get(i);
            canvas.save();

            RectF drawArea = handDrawObject.getDrawArea();
            // Without a draw area the object rotates around logical (300, 300).
            float centerX = 300;
            float centerY = 300;
            if (drawArea != null) {
                centerX = drawArea.centerX();
                centerY = drawArea.centerY();
            }

            // Rotation in degrees about the area's centre. The per-object save/restore keeps one
            // object's rotation from affecting the next.
            canvas.rotate(handDrawObject.getRotateDegree(), centerX, centerY);
            handDrawObject.onDraw(canvas, mTimeUs);
            canvas.restore();

            // The frame goes to the last selected object that is visible at this time; both time
            // bounds are inclusive.
            if (mTimeUs >= handDrawObject.getAppearBeginTimeUs() &&
                    mTimeUs <= handDrawObject.getDisappearTimeUs()
                    && handDrawObject.isSelected()) {
                drawHandDrawObjectIndex = i;
            }
        }

        canvas.restore();

        if (drawHandDrawObjectIndex >= 0 && drawHandDrawObjectIndex < mHandDrawObjects.size()) {
            drawRect(getContext(), canvas, mHandDrawObjects.get(drawHandDrawObjectIndex));
        }

        canvas.restore();

    }

    /**
     * Same per-object drawing as drawHandDrawElements, but at an explicit time and with no sort,
     * guide lines or selection frame. compose uses it.
     */
    private void drawHandDrawElementsForCompose(Canvas canvas, long timeUs) {
        if (mHandDrawObjects.size() <= 0) {
            return;
        }
        canvas.save();
        canvas.scale(1.0f * canvas.getWidth() / 600, 1.0f * canvas.getWidth() / 600);

        for (int i = 0; i < mHandDrawObjects.size(); i++) {
            HandDrawObject handDrawObject = mHandDrawObjects.get(i);
            canvas.save();

            RectF drawArea = handDrawObject.getDrawArea();
            float centerX = 300;
            float centerY = 300;
            if (drawArea != null) {
                centerX = drawArea.centerX();
                centerY = drawArea.centerY();
            }

            canvas.rotate(handDrawObject.getRotateDegree(), centerX, centerY);
            handDrawObject.onDraw(canvas, timeUs);
            canvas.restore();

        }

        canvas.restore();
    }

    /**
     * Draws a 2 px guide down the full height at posX in view pixels. drawHorizontalCenterLine
     * draws the same across the width at posY.
     */
    private void drawVerticalCenterLine(Canvas canvas, int posX) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);

        canvas.drawLine(posX, 0, posX, canvas.getHeight(), paint);
    }

    private void drawHorizontalCenterLine(Canvas canvas, int posY) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);

        canvas.drawLine(0, posY, canvas.getWidth(), posY, paint);
    }

    private Paint mSetButtonTextPaint;
    private Paint.FontMetricsInt mButtonTextFontMetrics;

    /**
     * Called from every constructor. It allocates the page-turn points once, because onDraw and
     * calcPointsXY write into them in place; only curveEndPointB and curveIntersectPoint are
     * replaced with new objects by calcPointsXY.
     */
    private void init() {
        mIconSize = ScreenUtils.dip2px(getContext(), 20);
        touchPoint = new MyPoint();
        bottomRightPoint = new MyPoint();

        midPoint = new MyPoint();
        horizontalControlPoint = new MyPoint();
        verticalControlPoint = new MyPoint();
        curveEndPointB = new MyPoint();
        curveIntersectPoint = new MyPoint();
        topEdgePoint = new MyPoint();
        leftEdgePoint = new MyPoint();
        pathCControlD = new MyPoint();
        pathCControlI = new MyPoint();

        // Paint for the alignment button label: white, 20 px and centred horizontally on the x
        // passed to drawText. Its font metrics are cached for vertical centring in drawRect.
        mSetButtonTextPaint = new Paint();
        mSetButtonTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mSetButtonTextPaint.setTextSize(20);
        mSetButtonTextPaint.setTextAlign(Paint.Align.CENTER);

        mButtonTextFontMetrics = mSetButtonTextPaint.getFontMetricsInt();
    }

    /**
     * Touch-down position in view pixels. MOVE measures the drag offset from it, and the rotate
     * branch uses it for the starting radius.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Pixel top-left of the selected object's area at touch-down; a drag adds the finger offset to
     * it.
     */
    private float mOffsetX;
    private float mOffsetY;

    /**
     * Which control the current gesture started on. It is set at ACTION_DOWN and read by MOVE and
     * UP. Only NONE is negative, which the dragPos > DRAG_POS_NONE test relies on.
     */
    private int DRAG_POS_NONE = -1;
    private int DRAG_POS_TITLE = 0;
    private int DRAG_POS_TITLE_EDIT = 1;
    private int DRAG_POS_TITLE_DELETE = 2;
    private int DRAG_POS_TITLE_ROTATE = 3;
    private int DRAG_POS_TITLE_GESTURE = 4;
    private int DRAG_POS_INVERSE_ICON = 5;
    private int DRAG_POS_SET_BUTTON = 6;

    private int dragPos = DRAG_POS_NONE;

    /**
     * Guide flags and their positions, held as pixel offsets from the view centre. Drags and
     * rotations set them; DOWN, UP and CANCEL clear the flags.
     */
    private boolean mDrawHorizontalCenterLine = false;
    private boolean mDrawVerticalCenterLine = false;
    private int mCenterLinePosX;
    private int mCenterLinePosY;
    /**
     * Index of the selected object in mHandDrawObjects, or -1 when nothing is selected.
     */
    private int mActiveIndex = -1;

    /**
     * Handles a one-finger edit gesture. DOWN decides which object and control were hit and
     * consumes the event only on a hit, and the framework delivers the rest of the gesture only
     * after a consumed DOWN. MOVE drags or rotate-scales, and UP fires the icon callbacks.
     * getAction() is compared unmasked, so pointer events of extra fingers fall to the default
     * branch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int curAction = event.getAction();
        float curX = event.getX();
        float curY = event.getY();

        // Resolved from the index as it stood before this event; at DOWN this is the previous
        // selection.
        HandDrawObject activeObject = null;
        if (mActiveIndex >= 0 && mActiveIndex < mHandDrawObjects.size()) {
            activeObject = mHandDrawObjects.get(mActiveIndex);
        }

        switch (curAction) {
            case MotionEvent.ACTION_DOWN:
                // Guides from an earlier gesture stay hidden until this gesture snaps again.
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;

                mDownX = curX;
                mDownY = curY;
                dragPos = DRAG_POS_NONE;
                // Scans from the end of the list, which draws on top, so the topmost hit wins.
                for (int i = mHandDrawObjects.size() - 1; i >= 0; i--) {
                    HandDrawObject otherObject = mHandDrawObjects.get(i);
                    TimeRangeInfo handDrawInfo = otherObject.getHandDrawInfo();

                    // Begin time and duration are in milliseconds while mTimeUs is in
                    // microseconds. For example, begin 2000 and duration 3000 accept touches from
                    // 2,000,000 to 5,000,000 µs inclusive.
                    if (mTimeUs < handDrawInfo.getBeginTime() * 1000L || mTimeUs > (handDrawInfo.getDuration() + handDrawInfo.getBeginTime()) * 1000L) {
                        continue;
                    }

                    // The icon rectangles are the ones drawRect last laid out for the selected
                    // object, so icon hits act only when i is the active index. An icon hit at any
                    // other index ends the else-if chain without a body test, and the scan moves
                    // on to the next lower object.
                    if (isEditIconTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            dragPos = DRAG_POS_TITLE_EDIT;
                            break;
                        }
                    } else if (isRotateIconTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            RectF drawArea = scaleRect(mHandDrawObjects.get(i).getDrawArea());
                            if (drawArea == null) {
                                // Breaks with dragPos still NONE, so the selection is cleared
                                // below.
                                break;
                            }
                            // computeDegree's result is converted from radians to whole degrees.
                            // The finger angle, the object's angle and a copy of its pixel
                            // rectangle become the reference for every MOVE of this rotate-scale
                            // gesture.
                            degreeMove = (int) (PointUtils.computeDegree(curX, curY, drawArea.centerX(), drawArea.centerY()) * 180 / Math.PI);
                            degreeWhenDown = otherObject.getRotateDegree();
                            mDrawRectDown = new RectF(drawArea.left, drawArea.top, drawArea.right, drawArea.bottom);
                            dragPos = DRAG_POS_TITLE_ROTATE;
                            break;
                        }
                    } else if (isDeleteIconTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            dragPos = DRAG_POS_TITLE_DELETE;
                            break;
                        }
                    } else if (isGestureIconTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            dragPos = DRAG_POS_TITLE_GESTURE;
                            break;
                        }
                    } else if (isInverseIconTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            dragPos = DRAG_POS_INVERSE_ICON;
                            break;
                        }
                    } else if (isSetButtonTouched(otherObject, event)) {
                        if (mActiveIndex == i) {
                            dragPos = DRAG_POS_SET_BUTTON;
                            break;
                        }
                    } else if (isEnterEditMode(otherObject, event)) {
                        // A body hit selects the object and records its pixel top-left as the drag
                        // origin.
                        RectF position = scaleRect(mHandDrawObjects.get(i).getDrawArea());
                        mOffsetX = position.left;
                        mOffsetY = position.top;
                        dragPos = DRAG_POS_TITLE;
                        mActiveIndex = i;

                        if (mHandDrawEditListener != null) {
                            mHandDrawEditListener.selectItem();
                        }
                        break;
                    }
                }

                // Nothing was hit, so the selection is cleared. The listener gets selectItem both
                // when an object is selected and when the selection is cleared.
                if (dragPos == DRAG_POS_NONE) {
                    mActiveIndex = -1;
                    if (mHandDrawEditListener != null) {
                        mHandDrawEditListener.selectItem();
                    }
                }

                // Exactly one object, or none, ends up with the selected flag, matching
                // mActiveIndex.
                for (int i = 0; i < mHandDrawObjects.size(); i++) {
                    if (i == mActiveIndex) {
                        mHandDrawObjects.get(i).setSelected(true);
                    } else {
                        mHandDrawObjects.get(i).setSelected(false);
                    }
                }

                postInvalidate();
                // Returning true makes this view receive the rest of the gesture.
                if (dragPos > DRAG_POS_NONE) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Finger offset from the down point, in pixels.
                float disX = curX - mDownX;
                float disY = curY - mDownY;
                if (dragPos == DRAG_POS_TITLE) {
                    // Snap distance in pixels: a centre within 20 px of a target centre is pulled
                    // onto it.
                    float centerDetectThd = 20;
                    // Aligns the dragged centre with the first other object whose centre is in
                    // range. For example, width 200 and a proposed left edge of 445 put the centre
                    // at 545, and another centre at 540 moves the left edge to 440.
                    int destPosX = (int) (mOffsetX + disX);
                    for (int i = 0; i < mHandDrawObjects.size(); i++) {
                        HandDrawObject otherObject = mHandDrawObjects.get(i);
                        if (i != mActiveIndex) {
                            RectF srcBounds = scaleRect(activeObject.getDrawArea());

                            RectF position = scaleRect(otherObject.getDrawArea());
                            if (position == null) {
                                continue;
                            }
                            if (Math.abs(destPosX + srcBounds.width() / 2 - position.centerX()) < centerDetectThd) {
                                destPosX = (int) (position.centerX() - srcBounds.width() / 2);
                                mDrawVerticalCenterLine = true;
                                break;
                            } else {
                                mDrawVerticalCenterLine = false;
                            }
                        }
                    }

                    // The view-centre test runs after the loop and sets mDrawVerticalCenterLine
                    // either way. The flag therefore reflects only this test, while a snap made in
                    // the loop stays in destPosX when this test misses.
                    RectF srcBounds = scaleRect(activeObject.getDrawArea());
                    if (Math.abs(destPosX + srcBounds.width() / 2 - getWidth() / 2) < centerDetectThd) {
                        destPosX = (int) (getWidth() / 2 - srcBounds.width() / 2);
                        mDrawVerticalCenterLine = true;
                    } else {
                        mDrawVerticalCenterLine = false;
                    }

                    // Vertical snapping repeats the same two steps with the centre y and the view
                    // height, reusing srcBounds from above.
                    int destPosY = (int) (mOffsetY + disY);
                    for (int i = 0; i < mHandDrawObjects.size(); i++) {
                        HandDrawObject otherObject = mHandDrawObjects.get(i);
                        if (i != mActiveIndex) {
                            RectF position = scaleRect(otherObject.getDrawArea());
                            if (position == null) {
                                continue;
                            }
                            if (Math.abs(destPosY + srcBounds.height() / 2 - position.centerY()) < centerDetectThd) {
                                destPosY = (int) (position.centerY() - srcBounds.height() / 2);
                                mDrawHorizontalCenterLine = true;
                                break;
                            } else {
                                mDrawHorizontalCenterLine = false;
                            }
                        }
                    }

                    if (Math.abs(destPosY + srcBounds.height() / 2 - getHeight() / 2) < centerDetectThd) {
                        destPosY = (int) (getHeight() / 2 - srcBounds.height() / 2);
                        mDrawHorizontalCenterLine = true;
                    } else {
                        mDrawHorizontalCenterLine = false;
                    }

                    // Converts pixels back to logical units, dividing both axes by the width
                    // because the scale is uniform. The arithmetic is int, so 440 * 600 / 1080
                    // truncates to 244.
                    activeObject.setDrawPos(destPosX * 600 / getWidth(), destPosY * 600 / getWidth());

                    // srcBounds was read before setDrawPos, so the guide offsets follow the centre
                    // from before this move.
                    mCenterLinePosX = (int) srcBounds.centerX() - getWidth() / 2;
                    mCenterLinePosY = (int) srcBounds.centerY() - getHeight() / 2;

                    if (mHandDrawEditListener != null) {
                        mHandDrawEditListener.onAreaChange(activeObject);
                    }
                } else if (dragPos == DRAG_POS_TITLE_ROTATE) {
                    RectF srcBounds = scaleRect(activeObject.getDrawArea());
                    if (srcBounds == null) {
                        return false;
                    }
                    int degree = (int) (PointUtils.computeDegree(curX, curY, srcBounds.centerX(), srcBounds.centerY()) * 180 / Math.PI);
                    // The new angle is the angle at down plus how far the finger has swept around
                    // the centre. A single wrap corrects results below 0 or above 360, so 10 + 20
                    // - 40 = -10 becomes 350.
                    int tempDegree = degreeWhenDown + degree - degreeMove;
                    if (tempDegree < 0) {
                        tempDegree = 360 + tempDegree;
                    } else if (tempDegree > 360) {
                        tempDegree = tempDegree - 360;
                    }
                    // 接近 0/90/180/270/360 度时吸附并显示参考线
                    if (Math.abs(tempDegree) < 5) {
                        tempDegree = 0;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else if (Math.abs(tempDegree - 90) < 5) {
                        tempDegree = 90;
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                    } else if (Math.abs(tempDegree - 180) < 5) {
                        tempDegree = 180;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else if (Math.abs(tempDegree - 270) < 5) {
                        tempDegree = 270;
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                    } else if (Math.abs(tempDegree - 360) < 5) {
                        // A snap near the top of the range stores 360 rather than 0.
                        tempDegree = 360;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else {
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = false;
                    }

                    // Offsets taken from the current pixel bounds, so the guides cross at the
                    // object's centre.
                    mCenterLinePosX = (int) srcBounds.centerX() - getWidth() / 2;
                    mCenterLinePosY = (int) srcBounds.centerY() - getHeight() / 2;

                    activeObject.setRotateDegree(tempDegree);

                    //计算缩放比例
                    double dis = Math.sqrt(((curX - srcBounds.centerX()) * (curX - srcBounds.centerX()) + (curY - srcBounds.centerY()) * (curY - srcBounds.centerY())));
                    double dis1 = Math.sqrt(((mDownX - srcBounds.centerX()) * (mDownX - srcBounds.centerX()) + (mDownY - srcBounds.centerY()) * (mDownY - srcBounds.centerY())));
                    // The scale is the finger's current distance from the centre divided by its
                    // distance at down. It is applied to the rectangle copied at down, around that
                    // copy's centre, so 100 px growing to 150 px turns a 200 × 100 rectangle into
                    // 300 × 150. Each move starts from the copy, so results do not compound across
                    // moves.
                    double scale = 1.0 * dis / dis1;
                    float centerX = mDrawRectDown.centerX();
                    float centerY = mDrawRectDown.centerY();
                    float width = (float) (mDrawRectDown.width() * scale);
                    float height = (float) (mDrawRectDown.height() * scale);
                    RectF drawRect = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
                    // Stores the result in logical units and calls init() on the object after
                    // changing its area.
                    activeObject.setDrawArea(revertScaleRect(drawRect));
                    activeObject.init();

                    if (mHandDrawEditListener != null) {
                        mHandDrawEditListener.onAreaChange(activeObject);
                    }
                }

                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            // Icon actions fire on release only, not on cancel. They need a listener and use the
            // target chosen at touch-down.
            case MotionEvent.ACTION_CANCEL:
                // Guides are hidden at the end of every gesture, whatever it did.
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;
                if (mHandDrawEditListener != null && curAction == MotionEvent.ACTION_UP) {
                    if (dragPos == DRAG_POS_TITLE_DELETE && activeObject != null) {
                        mHandDrawEditListener.delete(activeObject);
                    } else if (dragPos == DRAG_POS_TITLE_GESTURE && activeObject != null) {
                        mHandDrawEditListener.setGesture(activeObject);
                    } else if (dragPos == DRAG_POS_INVERSE_ICON && activeObject != null) {
                        // Toggles the flag and calls init() on the object before notifying the
                        // listener, so the listener sees the new value.
                        activeObject.setInverse(!activeObject.isInverse());
                        activeObject.init();

                        mHandDrawEditListener.setInverse(activeObject);
                        invalidate();
                    } else if (dragPos == DRAG_POS_SET_BUTTON && activeObject != null) {
                        mHandDrawEditListener.setMultiLineAlign((TextHandDrawObject) activeObject);
                        invalidate();
                    } else if (dragPos == DRAG_POS_TITLE_EDIT && activeObject != null) {
                        if(activeObject instanceof TextHandDrawObject) {
                            mHandDrawEditListener.edit((TextHandDrawObject) activeObject);
                        }
                    }
                }
                break;
            default:
                break;
        }

        // MOVE, UP and CANCEL return false; whether this view gets the gesture's events was
        // settled by DOWN's result.
        return false;
    }

    /**
     * Icon bitmaps are decoded on first use in drawRect and then kept. The delete and inverse
     * icons are decoded only once an object that shows them is selected.
     */
    private Bitmap mEditIcon;
    private Bitmap mRotateIcon;
    private Bitmap mDeleteIcon;
    private Bitmap mGestureIcon;
    private Bitmap mInverseIcon;

    /**
     * Draws the dashed selection frame and its icons in view pixels, with the canvas rotated by
     * the object's angle about its centre. The stored icon rectangles are therefore in the
     * object's unrotated frame, so each is*Touched test turns the touch point back by that angle
     * first. Does nothing for a null or unselected object.
     */
    public void drawRect(Context context, Canvas canvas, HandDrawObject handDrawObject) {
        if (handDrawObject == null) {
            return;
        }
        if (!handDrawObject.isSelected()) {
            return;
        }
        RectF rectF = null;
        if (handDrawObject.getDrawArea() != null) {
            rectF = scaleRect(handDrawObject.getDrawArea());
        }
        if (rectF != null) {
            // Pads the frame 20 px beyond the draw area on every side. Symmetric padding keeps the
            // centre, so the pivot here matches the hit tests' pivot.
            rectF.left = rectF.left - 20;
            rectF.top = rectF.top - 20;
            rectF.right = rectF.right + 20;
            rectF.bottom = rectF.bottom + 20;
        }

        int rotateDegree = handDrawObject.getRotateDegree();
        canvas.save();
        if (rectF != null) {
            canvas.rotate(rotateDegree, rectF.centerX(), rectF.centerY());
        }

        if (rectF != null) {
            if (mEditIcon == null) {
                mEditIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_edit_ico);
            }
            if (mRotateIcon == null) {
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
            }
            if (handDrawObject.isDeletable() && mDeleteIcon == null) {
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
            }
            if (mGestureIcon == null) {
                mGestureIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.hand_draw_set_gesture_ico);
            }
            if (handDrawObject.isInverseEnable() && mInverseIcon == null) {
                mInverseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.inverse_ico);
            }

            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);

            // Dashes of 8 px drawn and 8 px skipped.
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

            canvas.drawRect(rectF, paint);

            // The edit icon sits on the top-left corner and only for text objects. The inverse
            // icon below uses the same top-left rectangle, and at touch-down the edit test runs
            // first.
            if (handDrawObject instanceof TextHandDrawObject) {
                mEditIconPos = new RectF(rectF.left - mIconSize / 2, rectF.top - mIconSize / 2, rectF.left + mIconSize / 2, rectF.top + mIconSize / 2);
                canvas.drawBitmap(mEditIcon, new Rect(0, 0, mEditIcon.getWidth(), mEditIcon.getHeight()), mEditIconPos, null);
            } else {
                mEditIconPos = null;
            }

            // Rotate-and-scale handle at the bottom-right, drawn for every selected object with an
            // area.
            mRotateIconPos = new RectF(rectF.right - mIconSize / 2, rectF.bottom - mIconSize / 2, rectF.right + mIconSize / 2, rectF.bottom + mIconSize / 2);
            canvas.drawBitmap(mRotateIcon, new Rect(0, 0, mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos, null);

            if (handDrawObject.isDeletable()) {
                mDeleteIconPos = new RectF(rectF.right - mIconSize / 2, rectF.top - mIconSize / 2, rectF.right + mIconSize / 2, rectF.top + mIconSize / 2);
                canvas.drawBitmap(mDeleteIcon, new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos, null);
            } else {
                mDeleteIconPos = null;
            }


            if (handDrawObject.isInverseEnable()) {
                mInverseIconPos = new RectF(rectF.left - mIconSize / 2, rectF.top - mIconSize / 2, rectF.left + mIconSize / 2, rectF.top + mIconSize / 2);
                canvas.drawBitmap(mInverseIcon, new Rect(0, 0, mInverseIcon.getWidth(), mInverseIcon.getHeight()), mInverseIconPos, null);
            } else {
                mInverseIconPos = null;
            }

            // Gesture icon at the bottom-left, drawn for every selected object with an area.
            mGestureIconPos = new RectF(rectF.left - mIconSize / 2, rectF.bottom - mIconSize / 2, rectF.left + mIconSize / 2, rectF.bottom + mIconSize / 2);
            canvas.drawBitmap(mGestureIcon, new Rect(0, 0, mGestureIcon.getWidth(), mGestureIcon.getHeight()), mGestureIconPos, null);

            if (handDrawObject.getHandDrawInfo() instanceof TextHandDrawInfo) {
                TextHandDrawInfo handDrawInfo = (TextHandDrawInfo) handDrawObject.getHandDrawInfo();
                if (handDrawInfo.hasMultiLine()) {
                    float rectWidth = 75;
                    float rectHeight = 50;
                    float centerX = rectF.centerX();
                    float topY = rectF.top;

                    // Button 150 × 50 px, centred horizontally on the frame and sitting directly
                    // above its top edge.
                    mSetButtonPos = new RectF(centerX - rectWidth, topY - rectHeight, centerX + rectWidth, topY);

                    Paint bgPaint = new Paint();
                    bgPaint.setColor(Color.parseColor("#FD4274"));
                    canvas.drawRect(mSetButtonPos, bgPaint);

                    // Centres the text vertically. Font top is negative and bottom positive
                    // relative to the baseline, so subtracting their mean from the centre centres
                    // the glyph box. For example, top -19 and bottom 5 put the baseline 7 px below
                    // the centre.
                    float baselineY = mSetButtonPos.centerY() - (mButtonTextFontMetrics.bottom + mButtonTextFontMetrics.top) / 2;
                    canvas.drawText("点击设置对齐", mSetButtonPos.centerX(), baselineY, mSetButtonTextPaint);
                } else {
                    mSetButtonPos = null;
                }
            } else {
                mSetButtonPos = null;
            }

        } else {
            // No draw area, so every icon rectangle is cleared and no stale icon can be hit.
            mEditIconPos = null;
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mGestureIconPos = null;
            mInverseIconPos = null;
            mSetButtonPos = null;

        }

        canvas.restore();
    }

    /**
     * Edit icon test. It requires a laid-out rectangle and a selected object, and uses the
     * object's area in pixels as the pivot. The integer touch point, that centre and the negated
     * angle in radians go to PointUtils.rotate, and the result must lie strictly inside
     * mEditIconPos, so points on an edge miss.
     */
    public boolean isEditIconTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mEditIconPos == null) {
            return false;
        }
        if (!handDrawObject.isSelected()) {
            return false;
        }
        int rotateDegree = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -rotateDegree * Math.PI / 180);

        if (destPoint.x < mEditIconPos.right && destPoint.x > mEditIconPos.left && destPoint.y < mEditIconPos.bottom && destPoint.y > mEditIconPos.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test for the rotate handle, without the selected check; onTouchEvent still acts on it
     * only for the active index.
     */
    public boolean isRotateIconTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mRotateIconPos == null) {
            return false;
        }
        int rotateDegree = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -rotateDegree * Math.PI / 180);

        if (destPoint.x < mRotateIconPos.right && destPoint.x > mRotateIconPos.left && destPoint.y < mRotateIconPos.bottom && destPoint.y > mRotateIconPos.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Body hit test against the unpadded draw area in the object's unrotated frame. Unlike the
     * icon tests, it does not depend on drawRect and does not require selection.
     */
    public boolean isEnterEditMode(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject.getDrawArea() == null) {
            return false;
        }
        int rotateDegree = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -rotateDegree * Math.PI / 180);

        if (destPoint.x < drawArea.right && destPoint.x > drawArea.left && destPoint.y < drawArea.bottom && destPoint.y > drawArea.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delete icon test; returns false for objects whose isDeletable() is false, the same condition
     * under which drawRect hides the icon.
     */
    public boolean isDeleteIconTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mDeleteIconPos == null) {
            return false;
        }
        if (!handDrawObject.isDeletable()) {
            return false;
        }
        int degreeMove = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -degreeMove * Math.PI / 180);
        if (destPoint.x < mDeleteIconPos.right && destPoint.x > mDeleteIconPos.left && destPoint.y < mDeleteIconPos.bottom && destPoint.y > mDeleteIconPos.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inverse icon test, gated by isInverseEnable() like the icon's drawing.
     */
    public boolean isInverseIconTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mInverseIconPos == null) {
            return false;
        }
        if (!handDrawObject.isInverseEnable()) {
            return false;
        }
        int degreeMove = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -degreeMove * Math.PI / 180);
        if (destPoint.x < mInverseIconPos.right && destPoint.x > mInverseIconPos.left && destPoint.y < mInverseIconPos.bottom && destPoint.y > mInverseIconPos.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gesture icon test; it returns false unless isDeletable() is true.
     */
    public boolean isGestureIconTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mGestureIconPos == null) {
            return false;
        }
        if (!handDrawObject.isDeletable()) {
            return false;
        }
        int degreeMove = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -degreeMove * Math.PI / 180);
        if (destPoint.x < mGestureIconPos.right && destPoint.x > mGestureIconPos.left && destPoint.y < mGestureIconPos.bottom && destPoint.y > mGestureIconPos.top) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Alignment button test. The rectangle exists only while the selected object's info is a
     * multi-line TextHandDrawInfo.
     */
    public boolean isSetButtonTouched(HandDrawObject handDrawObject, MotionEvent event) {
        if (handDrawObject == null) {
            return false;
        }
        if (mSetButtonPos == null) {
            return false;
        }

        int rotateDegree = handDrawObject.getRotateDegree();
        RectF drawArea = scaleRect(handDrawObject.getDrawArea());
        if (drawArea == null) {
            return false;
        }
        Point srcPoint = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point destPoint = PointUtils.rotate(srcPoint, center, -rotateDegree * Math.PI / 180);

        if (destPoint.x < mSetButtonPos.right && destPoint.x > mSetButtonPos.left && destPoint.y < mSetButtonPos.bottom && destPoint.y > mSetButtonPos.top) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Logical to pixels: multiplies by width / 600, so on a 1080 px view (100, 100, 200, 200)
     * becomes (180, 180, 360, 360).
     */
    private RectF scaleRect(RectF rectF) {
        return scaleRect(rectF, getWidth() * 1.0f / 600);
    }

    /**
     * Pixels to logical, using the inverse factor 600 / width.
     */
    private RectF revertScaleRect(RectF rectF) {
        return scaleRect(rectF, 600 * 1.0f / getWidth());
    }

    /**
     * Null passes through as null. Otherwise it returns a new rectangle, so callers such as
     * drawRect can change the result without touching the object's own area.
     */
    private RectF scaleRect(RectF rectF, float scale) {
        if (rectF == null) {
            return null;
        }
        return new RectF((rectF.left * scale), (rectF.top * scale),
                (rectF.right * scale), (rectF.bottom * scale));
    }

    private int degreeMove;
    private int degreeWhenDown;

    private RectF mDrawRectDown;

    /**
     * Stores both lists and the listener by reference, without copying, and does not invalidate.
     * The lists are later used without null checks, while the listener may be null.
     */
    public void setHandDrawObjects(ArrayList<HandDrawObject> handDrawObjects,
                                   ArrayList<SceneInfo> sceneInfoList, IHandDrawEditListener mHandDrawEditListener) {
        mHandDrawObjects = handDrawObjects;
        mSceneInfoList = sceneInfoList;
        this.mHandDrawEditListener = mHandDrawEditListener;
    }

    /**
     * Returns null when no scene covers the time, including when the list is empty; callers then
     * draw only the objects.
     */
    private SceneInfo getSceneInfo(long timeUs) {
        long timeMs = timeUs / 1000;
        for (int i = 0; i < mSceneInfoList.size(); i++) {
            SceneInfo sceneInfo = mSceneInfoList.get(i);

            // The start bound is inclusive and the end bound exclusive. The first matching scene in
            // list order wins, and times are truncated to whole milliseconds.
            if (timeMs >= sceneInfo.getStartTimeMs() && timeMs < sceneInfo.getEndTimeMs()) {
                return sceneInfo;
            }
        }
        return null;
    }

    /**
     * Centre crop with the canvas aspect ratio scale (width / height), returned as fractions of
     * the bitmap size. A wider bitmap keeps its full height and trims the sides; a taller one
     * keeps its full width and trims top and bottom. For example, 2000 × 1000 on a 1080 × 1920
     * canvas (scale 0.5625) keeps 562.5 px starting at 718.75, giving about (0.359, 0, 0.641, 1).
     */
    private RectF getDefaultBgCrop(Bitmap bitmap, float scale) {
        float chooseWidth = 0;
        float chooseHeight = 0;
        if (bitmap.getWidth() * 1.0f / bitmap.getHeight() > 1.0f * scale) {
            chooseWidth = bitmap.getHeight() * scale;
            chooseHeight = bitmap.getHeight();
        } else if (bitmap.getHeight() * 1.0f / bitmap.getWidth() > 1.0f / scale) {
            chooseWidth = bitmap.getWidth();
            chooseHeight = bitmap.getWidth() / scale;
        } else {
            chooseWidth = bitmap.getWidth();
            chooseHeight = bitmap.getHeight();
        }

        float left = (bitmap.getWidth() - chooseWidth) / 2;
        float top = (bitmap.getHeight() - chooseHeight) / 2;
        float right = left + chooseWidth;
        float bottom = top + chooseHeight;
        return new RectF(1.0f * left / bitmap.getWidth(), 1.0f * top / bitmap.getHeight(),
                1.0f * right / bitmap.getWidth(), 1.0f * bottom / bitmap.getHeight());
    }

    /**
     * 获取场景消失的进度
     * 返回值： 消失时长为0时返回0，
     * 否则返回 (当前时间 - 开始消失时间) / 消失时长
     */
    private float getSceneDisappearProgress(SceneInfo sceneInfo, long timeUs) {
        if (sceneInfo.getDisappearDurationMs() == 0) {
            return 0;
        }

        // Disappearing takes up the last part of the scene. With end 5000 ms and duration 1000 it
        // starts at 4000, so 4,500,000 µs gives 0.5; before that start the result is negative.
        long startDisappearTimeMs = sceneInfo.getEndTimeMs() - sceneInfo.getDisappearDurationMs();

        return 1.0f * (timeUs / 1000 - startDisappearTimeMs) / sceneInfo.getDisappearDurationMs();
    }

    /**
     * Linear ramp over the first second: 250,000 µs gives 0.25, and anything from 1,000,000 µs up
     * gives 1.
     */
    private float getPageProgress(long timeUs) {
        if (timeUs < 1000000) {
            return timeUs * 1.0f / 1000000;
        }
        return 1;
    }

    /**
     * postInvalidate lets this be called off the UI thread; the redraw happens later on the UI
     * thread.
     */
    public void setTime(long timeUs) {
        this.mTimeUs = timeUs;
        postInvalidate();
    }

    /**
     * Renders the frame for timeUs onto a given canvas with the same background and page-turn
     * steps as onDraw. It draws through drawHandDrawElementsForCompose, so there is no sort, guide
     * line or selection frame. It writes the same page-turn point fields that onDraw uses.
     */
    public void compose(Canvas canvas, long timeUs) {
        canvas.setDrawFilter(mDrawFilter);

        SceneInfo sceneInfo = getSceneInfo(timeUs);
        if (sceneInfo != null) {
            if (!TextUtils.isEmpty(sceneInfo.getBgColor())) {
                Paint p = new Paint();
                p.setColor(Color.parseColor(sceneInfo.getBgColor()));

                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), p);
            } else if (!TextUtils.isEmpty(sceneInfo.getBgImgPath())) {
                Bitmap bg = sceneInfo.getBgBitmap();
                if (bg != null) {
                    // Aspect ratio of the target canvas, which need not match the view's.
                    float scale = 1.0f * canvas.getWidth() / canvas.getHeight();
                    RectF defaultCrop = sceneInfo.getBgImgCropPercent();
                    if (defaultCrop == null) {
                        defaultCrop = getDefaultBgCrop(bg, scale);
                    }
                    canvas.drawBitmap(bg, new Rect((int) (bg.getWidth() * defaultCrop.left), (int) (bg.getHeight() * defaultCrop.top),
                            (int) (bg.getWidth() * defaultCrop.right), (int) (bg.getHeight() * defaultCrop.bottom)),
                            new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            }

            SceneDisappearAnimationType disappearAnimationType = sceneInfo.getDisappearAnimationType();
            if (disappearAnimationType == SceneDisappearAnimationType.DISAPPEAR_TYPE_NONE || sceneInfo.getDisappearDurationMs() == 0) {
                drawHandDrawElementsForCompose(canvas, timeUs);
            } else if (disappearAnimationType == SceneDisappearAnimationType.DISAPPEAR_TYPE_PAGE_TURN) {
                bottomRightPoint.x = canvas.getWidth();
                bottomRightPoint.y = canvas.getHeight();

                float p = getSceneDisappearProgress(sceneInfo, timeUs);
                // Same fold-point motion as in onDraw; the point keeps its last value once
                // progress reaches 1.
                if (p < 1) {
                    touchPoint.x = (canvas.getWidth() * (1 - 2.5f * p));
                    touchPoint.y = (canvas.getHeight() * (1 - 0.100000024f * p));
                }
                calcPointsXY(touchPoint, bottomRightPoint);


                Runnable drawHandDrawElements = new Runnable() {
                    @Override
                    public void run() {
                        drawHandDrawElementsForCompose(canvas, timeUs);
                    }
                };

                Path path0 = getPathAFromLowerRight(canvas);
                drawPathAContent(canvas, path0, drawHandDrawElements);
                drawPathCContent(canvas, getPathAFromLowerRight(canvas));
                drawPathBContent(canvas, getPathAFromLowerRight(canvas));
            }
        } else {
            drawHandDrawElementsForCompose(canvas, timeUs);
        }
    }
}
