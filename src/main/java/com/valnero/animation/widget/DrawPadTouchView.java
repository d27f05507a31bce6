/*
 * Lets the user move, resize and pan a video frame shown over a larger area. A host first calls
 * setVideoPosition with the frame's pixel rectangle, the normalized part of the video that the
 * frame shows, and a DragListener. On ACTION_DOWN, onTouchEvent uses draggedView to pick the
 * touched target, takes a snapshot of the frame bounds, and uses remapPosVisibleRect to work out
 * where the whole video would lie in pixels. Each ACTION_MOVE measures the offset from the down
 * point, clamps it for that target, writes new layout params and reports the result. Corner drags
 * crop through onCrop, the hand handle moves the frame through onMove, and a drag inside the frame
 * pans the visible rectangle through onChangingVisibleRect.
 */
package com.valnero.animation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valnero.animation.R;

/**
 * 拖动视频显示区域的布局
 */
public class DrawPadTouchView extends RelativeLayout {
    /**
     * Child frame that holds the corner handles, the borders and the move handle; its layout
     * params give the frame's pixel position inside this view.
     */
    private RelativeLayout mVideoPositionFrame;
    /**
     * Corner hit areas. The size of mLeftTopView also sets the minimum frame size for every corner
     * drag: twice its width and twice its height.
     */
    private View mLeftTopView;
    private View mRightTopView;
    private View mLeftBottomView;
    private View mRightBottomView;

    /**
     * Pairs of border strips at each corner; setBorderColor is the only code that uses them.
     */
    private View mLeftTopBorder0;
    private View mLeftTopBorder1;
    private View mRightTopBorder0;
    private View mRightTopBorder1;
    private View mLeftBottomBorder0;
    private View mLeftBottomBorder1;
    private View mRightBottomBorder0;
    private View mRightBottomBorder1;

    private View mMoveHand;

    /**
     * Touch point at ACTION_DOWN. Every move offset is measured from this point for the whole
     * gesture, not from the previous move.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Pan offset already applied to mVisibleRect in this gesture, so each center move applies only
     * the change since the last move. Both values are reset to 0 on each handled down.
     */
    private float mLastOffsetX;
    private float mLastOffsetY;
    /**
     * Target chosen at ACTION_DOWN, one of the TOUCH_POSITION constants. It stays fixed until the
     * next down, so a finger sliding off a handle keeps driving it.
     */
    private int mTouchedCornerIndex = -1;
    /**
     * Frame bounds captured at ACTION_DOWN. Resizes and moves are computed from this snapshot plus
     * the total offset, so int truncation does not build up across moves.
     */
    private Rect mVideoRect;
    /**
     * Visible part of the video in normalized 0..1 units. mPositionRect below is the frame in this
     * view's pixels.
     */
    private RectF mVisibleRect;
    private RectF mPositionRect;
    /**
     * Normalized units per pixel on each axis, set by remapPosVisibleRect.
     */
    private float mRectMapX = 1f;
    private float mRectMapY = 1f;
    /**
     * Pixel extent the whole video would cover at the current scale. Corner drags cannot push the
     * frame past it, and it converts pixel offsets into normalized units.
     */
    private float minX, minY, maxX, maxY;

    /**
     * Targets returned by draggedView; TOUCH_POSITION_OTHER means the touch missed the frame.
     */
    private static final int TOUCH_POSITION_OTHER = -1;
    private static final int TOUCH_POSITION_LEFT_TOP_CORNER = 0;
    private static final int TOUCH_POSITION_RIGHT_TOP_CORNER = 1;
    private static final int TOUCH_POSITION_LEFT_BOTTOM_CORNER = 2;
    private static final int TOUCH_POSITION_RIGHT_BOTTOM_CORNER = 3;
    private static final int TOUCH_POSITION_HAND = 4;
    private static final int TOUCH_POSITION_CENTER = 5;

    private DragListener mDragListener;

    public DrawPadTouchView(Context context) {
        super(context);
        init();
    }

    public DrawPadTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawPadTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Callbacks fired on every move of a gesture, not only at its end, and also from setTopMargin.
     */
    public interface DragListener {
        void onChangingVisibleRect(RectF visibleRect, float offsetX, float offsetY);

        void onMove(RectF absRect);

        void onCrop(RectF visibleRect, RectF absRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_MOVE are handled here; every other action goes straight to
        // the base class.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchedCornerIndex = draggedView(event);
                mDownX = x;
                mDownY = y;
                // Returning true on a hit claims the gesture, so later moves arrive here. A miss
                // falls through to super.
                if (mTouchedCornerIndex != TOUCH_POSITION_OTHER) {
                    // Recomputing the video extent at each down keeps the clamps and conversions
                    // in step with the latest crop. It needs mVisibleRect and mPositionRect, which
                    // setVideoPosition sets.
                    remapPosVisibleRect();
                    mLastOffsetX = 0;
                    mLastOffsetY = 0;
                    mVideoRect = new Rect(mVideoPositionFrame.getLeft(), mVideoPositionFrame.getTop(),
                            mVideoPositionFrame.getRight(), mVideoPositionFrame.getBottom());
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float offsetX = x - mDownX;
                float offsetY = y - mDownY;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoPositionFrame.getLayoutParams();
                // The left-top corner moves the left and top edges. Example: mVideoRect left 100,
                // width 200, a 20 px handle, minX 0. A drag of -150 would put the left edge at
                // -50, so it is clamped to -100 and the width becomes 300. A drag of +190 would
                // leave a width of 10, under 40, so it is clamped to 160 and the width becomes 40.
                if (mTouchedCornerIndex == TOUCH_POSITION_LEFT_TOP_CORNER) {
                    if ((mVideoRect.left + (int) offsetX) < minX) {
                        offsetX = minX - mVideoRect.left;
                    }
                    if ((mVideoRect.top + (int) offsetY) < minY) {
                        offsetY = minY - mVideoRect.top;
                    }
                    if (mVideoRect.width() - (int) offsetX < mLeftTopView.getWidth() * 2) {
                        offsetX = mVideoRect.width() - mLeftTopView.getWidth() * 2;
                    }
                    if (mVideoRect.height() - (int) offsetY < mLeftTopView.getHeight() * 2) {
                        offsetY = mVideoRect.height() - mLeftTopView.getHeight() * 2;
                    }
                    params.leftMargin = (mVideoRect.left + (int) offsetX);
                    params.topMargin = (mVideoRect.top + (int) offsetY);
                    params.width = mVideoRect.width() - (int) offsetX;
                    params.height = mVideoRect.height() - (int) offsetY;
                } else if (mTouchedCornerIndex == TOUCH_POSITION_RIGHT_TOP_CORNER) {
                    if ((mVideoRect.top + (int) offsetY) < minY) {
                        offsetY = minY - mVideoRect.top;
                    }
                    if ((mVideoRect.width() + (int) offsetX) < mLeftTopView.getWidth() * 2) {
                        offsetX = mLeftTopView.getWidth() * 2 - mVideoRect.width();
                    }
                    if (mVideoRect.height() - (int) offsetY < mLeftTopView.getHeight() * 2) {
                        offsetY = mVideoRect.height() - mLeftTopView.getHeight() * 2;
                    }
                    // This check runs after the minimum-size clamp, so when both limits conflict
                    // the maxX limit decides.
                    if (mVideoRect.left + mVideoRect.width() + (int) offsetX > maxX) {
                        offsetX = maxX - mVideoRect.width() - mVideoRect.left;
                    }
                    params.leftMargin = mVideoRect.left;
                    params.topMargin = (mVideoRect.top + (int) offsetY);
                    params.width = (mVideoRect.width() + (int) offsetX);
                    params.height = (mVideoRect.height() - (int) offsetY);
                } else if (mTouchedCornerIndex == TOUCH_POSITION_LEFT_BOTTOM_CORNER) {
                    if ((mVideoRect.left + (int) offsetX) < minX) {
                        offsetX = minX - mVideoRect.left;
                    }
                    if ((mVideoRect.width() - (int) offsetX) < mLeftTopView.getWidth() * 2) {
                        offsetX = mVideoRect.width() - mLeftTopView.getWidth() * 2;
                    }
                    if ((mVideoRect.height() + (int) offsetY) < mLeftTopView.getHeight() * 2) {
                        offsetY = mLeftTopView.getHeight() * 2 - mVideoRect.height();
                    }
                    if (mVideoRect.top + mVideoRect.height() + (int) offsetY > maxY) {
                        offsetY = maxY - mVideoRect.height() - mVideoRect.top;
                    }
                    params.leftMargin = (mVideoRect.left + (int) offsetX);
                    params.topMargin = mVideoRect.top;
                    params.width = (mVideoRect.width() - (int) offsetX);
                    params.height = (mVideoRect.height() + (int) offsetY);
                } else if (mTouchedCornerIndex == TOUCH_POSITION_RIGHT_BOTTOM_CORNER) {
                    if ((mVideoRect.width() + (int) offsetX) < mLeftTopView.getWidth() * 2) {
                        offsetX = mLeftTopView.getWidth() * 2 - mVideoRect.width();
                    }
                    if ((mVideoRect.height() + (int) offsetY) < mLeftTopView.getHeight() * 2) {
                        offsetY = mLeftTopView.getHeight() * 2 - mVideoRect.height();
                    }
                    if (mVideoRect.left + mVideoRect.width() + (int) offsetX > maxX) {
                        offsetX = maxX - mVideoRect.width() - mVideoRect.left;
                    }
                    if (mVideoRect.top + mVideoRect.height() + (int) offsetY > maxY) {
                        offsetY = maxY - mVideoRect.height() - mVideoRect.top;
                    }
                    params.leftMargin = mVideoRect.left;
                    params.topMargin = mVideoRect.top;
                    params.width = (mVideoRect.width() + (int) offsetX);
                    params.height = (mVideoRect.height() + (int) offsetY);
                } else if (mTouchedCornerIndex == TOUCH_POSITION_HAND) {
                    if ((mVideoRect.left + (int) offsetX) < 0) {
                        offsetX = -mVideoRect.left;
                    }
                    if ((mVideoRect.top + (int) offsetY) < 0) {
                        offsetY = -mVideoRect.top;
                    }
                    if ((mVideoRect.right + (int) offsetX) > getWidth()) {
                        offsetX = getWidth() - mVideoRect.right;
                    }
                    if ((mVideoRect.bottom + (int) offsetY) > getHeight()) {
                        offsetY = getHeight() - mVideoRect.bottom;
                    }
                    params.leftMargin = mVideoRect.left + (int) offsetX;
                    params.topMargin = mVideoRect.top + (int) offsetY;
                } else if (mTouchedCornerIndex == TOUCH_POSITION_CENTER) {
                    // pan the visible area, keeping it inside [0, 1] on each axis
                    RectF tmpVisibleRect = offsetVisibleRect(-(offsetX - mLastOffsetX), -(offsetY - mLastOffsetY));
                    // The pixel change is negated and divided by the extent, so the visible window
                    // moves against the finger. Example: with maxX - minX = 400, a drag of 40 px
                    // to the right shifts the rect by -0.1. An axis that would overflow reuses the
                    // last offset, so its change is zero.
                    if (tmpVisibleRect.left < 0 || tmpVisibleRect.right > 1) {
                        offsetX = mLastOffsetX;
                    }
                    if (tmpVisibleRect.top < 0 || tmpVisibleRect.bottom > 1) {
                        offsetY = mLastOffsetY;
                    }
                    // Recomputed with the possibly reset offsets and stored, so mVisibleRect moves
                    // only by the accepted change. The listener receives that change in pixels.
                    tmpVisibleRect = mVisibleRect = offsetVisibleRect(-(offsetX - mLastOffsetX), -(offsetY - mLastOffsetY));
                    if (mDragListener != null) {
                        mDragListener.onChangingVisibleRect(tmpVisibleRect, offsetX - mLastOffsetX, offsetY - mLastOffsetY);
                    }
                    mLastOffsetX = offsetX;
                    mLastOffsetY = offsetY;
                }

                // Runs for every target; for a center pan the params are unchanged, so the frame
                // stays where it is.
                mVideoPositionFrame.setLayoutParams(params);

                // Rebuilt from the params just set, so it reflects the clamped frame.
                mPositionRect = new RectF(params.leftMargin, params.topMargin,
                        params.leftMargin + params.width, params.topMargin + params.height);
                if (mDragListener != null) {
                    if (mTouchedCornerIndex == TOUCH_POSITION_LEFT_TOP_CORNER ||
                            mTouchedCornerIndex == TOUCH_POSITION_RIGHT_TOP_CORNER ||
                            mTouchedCornerIndex == TOUCH_POSITION_LEFT_BOTTOM_CORNER ||
                            mTouchedCornerIndex == TOUCH_POSITION_RIGHT_BOTTOM_CORNER) {
                        // Converts the new frame back to normalized units using the extent fixed
                        // at down. Example: with minX 0 and maxX 400, a frame from 100 to 300 px
                        // becomes 0.25 to 0.75.
                        mVisibleRect = pos2VisibleRect(mPositionRect);
                        mDragListener.onCrop(mVisibleRect, mPositionRect);
                    } else if (mTouchedCornerIndex == TOUCH_POSITION_HAND) {
                        // A move keeps mVisibleRect; only the pixel rect is reported.
                        mDragListener.onMove(mPositionRect);
                    }
                }

                break;
        }
        // A handled down has already returned true; every other path returns whatever the base
        // class decides.
        return super.onTouchEvent(event);
    }


    /**
     * Hit-tests the touch in frame-local coordinates, because the handles' bounds are relative to
     * the frame. Corners are tested first, then the hand, then the whole frame, so where targets
     * overlap the earlier one wins. Every comparison is strict, so a point exactly on an edge
     * misses.
     */
    private int draggedView(MotionEvent ev) {
        float x = (ev.getX() - mVideoPositionFrame.getLeft());
        float y = (ev.getY() - mVideoPositionFrame.getTop());

        if(x > mLeftTopView.getLeft() && x < mLeftTopView.getRight() && y > mLeftTopView.getTop() && y < mLeftTopView.getBottom()){
            return TOUCH_POSITION_LEFT_TOP_CORNER;
        }
        if(x > mRightTopView.getLeft() && x < mRightTopView.getRight() && y > mRightTopView.getTop() && y < mRightTopView.getBottom()){
            return TOUCH_POSITION_RIGHT_TOP_CORNER;
        }
        if(x > mLeftBottomView.getLeft() && x < mLeftBottomView.getRight() && y > mLeftBottomView.getTop() && y < mLeftBottomView.getBottom()){
            return TOUCH_POSITION_LEFT_BOTTOM_CORNER;
        }
        if(x > mRightBottomView.getLeft() && x < mRightBottomView.getRight() && y > mRightBottomView.getTop() && y < mRightBottomView.getBottom()){
            return TOUCH_POSITION_RIGHT_BOTTOM_CORNER;
        }
        if(x > mMoveHand.getLeft() && x < mMoveHand.getRight() && y > mMoveHand.getTop() && y < mMoveHand.getBottom()){
            return TOUCH_POSITION_HAND;
        }
        // A touch inside the frame that hits no handle counts as the pan area.
        if (x > 0 && x < mVideoPositionFrame.getWidth() &&
                y > 0 && y < mVideoPositionFrame.getHeight()) {
            return TOUCH_POSITION_CENTER;
        }

        return TOUCH_POSITION_OTHER;
    }

    /**
     * Inflates the pad layout, attaches it to fill this view and resolves the children, then
     * colors the borders. The lookup must come first, or setBorderColor would find null views.
     */
    private void init() {
        View videoDrawView = LayoutInflater.from(getContext()).inflate(R.layout.draw_pad_touch_view, null, false);
        addView(videoDrawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView();

        setBorderColor("#FD4274");
    }

    private void initView() {
        mVideoPositionFrame = (RelativeLayout) findViewById(R.id.video_position_frame);
        mLeftTopView = findViewById(R.id.left_top_corner);
        mRightTopView = findViewById(R.id.right_top_corner);
        mLeftBottomView = findViewById(R.id.left_bottom_corner);
        mRightBottomView = findViewById(R.id.right_bottom_corner);

        mLeftTopBorder0 = findViewById(R.id.border_left_top_0);
        mLeftTopBorder1 = findViewById(R.id.border_left_top_1);
        mRightTopBorder0 = findViewById(R.id.border_right_top_0);
        mRightTopBorder1 = findViewById(R.id.border_right_top_1);
        mLeftBottomBorder0 = findViewById(R.id.border_left_bottom_0);
        mLeftBottomBorder1 = findViewById(R.id.border_left_bottom_1);
        mRightBottomBorder0 = findViewById(R.id.border_right_bottom_0);
        mRightBottomBorder1 = findViewById(R.id.border_right_bottom_1);

        mMoveHand = findViewById(R.id.move_hand);
    }

    /**
     * Shifts mVisibleRect by a pixel offset converted to normalized units over the video extent.
     * It returns a new rect without storing it, so the caller can test the result first.
     */
    private RectF offsetVisibleRect(float offsetX, float offsetY) {
        float normOffsetX = offsetX / (maxX - minX);
        float normOffsetY = offsetY / (maxY - minY);
        RectF tmpVisibleRect = new RectF(mVisibleRect.left + normOffsetX,
                mVisibleRect.top + normOffsetY,
                mVisibleRect.right + normOffsetX,
                mVisibleRect.bottom + normOffsetY);
        return tmpVisibleRect;
    }

    /**
     * Maps a pixel rect to normalized units, with 0 at minX/minY and 1 at maxX/maxY, using the
     * extent from the last down.
     */
    private RectF pos2VisibleRect(RectF pRect) {
        float l1 = (pRect.left - minX) * 1f / (maxX - minX);
        float t1 = (pRect.top - minY) * 1f / (maxY - minY);
        float r1 = (pRect.right - minX) * 1f / (maxX - minX);
        float b1 = (pRect.bottom - minY) * 1f / (maxY - minY);
        return new RectF(l1, t1, r1, b1);
    }

    /**
     * Example: a frame with left 100 and width 200 that shows 0.25..0.75 gives mRectMapX = 0.5 /
     * 200 = 0.0025. Then minX = 100 - 0.25 / 0.0025 = 0 and maxX = 0 + 400 = 400, so the whole
     * video would span 0..400 px.
     */
    private void remapPosVisibleRect() {
        mRectMapX = mVisibleRect.width() / mPositionRect.width();
        mRectMapY = mVisibleRect.height() / mPositionRect.height();
        minX = mPositionRect.left - mVisibleRect.left / mRectMapX;
        minY = mPositionRect.top - mVisibleRect.top / mRectMapY;

        maxX = minX + (1f / mRectMapX);
        maxY = minY + (1f / mRectMapY);
    }

    /**
     * Must run before any touch. It lays out the frame with margins and size truncated to int, and
     * stores both rects and the listener that onTouchEvent relies on; posRect is kept as the same
     * object, not copied.
     */
    public void setVideoPosition(RectF visibleRect, RectF posRect, DragListener dl) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoPositionFrame.getLayoutParams();
        params.leftMargin = (int) posRect.left;
        params.topMargin = (int) posRect.top;
        params.width = (int) posRect.width();
        params.height = (int) posRect.height();
        mVideoPositionFrame.setLayoutParams(params);

        mVisibleRect = visibleRect;
        mPositionRect = posRect;

        mDragListener = dl;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private void setBorderColor(String hexColor) {
        mLeftTopBorder0.setBackgroundColor(Color.parseColor(hexColor));
        mLeftTopBorder1.setBackgroundColor(Color.parseColor(hexColor));
        mRightTopBorder0.setBackgroundColor(Color.parseColor(hexColor));
        mRightTopBorder1.setBackgroundColor(Color.parseColor(hexColor));
        mLeftBottomBorder0.setBackgroundColor(Color.parseColor(hexColor));
        mLeftBottomBorder1.setBackgroundColor(Color.parseColor(hexColor));
        mRightBottomBorder0.setBackgroundColor(Color.parseColor(hexColor));
        mRightBottomBorder1.setBackgroundColor(Color.parseColor(hexColor));
    }

    /**
     * Moves the frame vertically only, keeping left, width and height from its current params, and
     * reports the new pixel rect through onMove. mVisibleRect is left unchanged.
     */
    public void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoPositionFrame.getLayoutParams();
        params.topMargin = topMargin;
        mVideoPositionFrame.setLayoutParams(params);
        mPositionRect = new RectF(params.leftMargin, params.topMargin,
                params.leftMargin + params.width, params.topMargin + params.height);
        if (mDragListener != null) {
            mDragListener.onMove(mPositionRect);
        }
    }
}
