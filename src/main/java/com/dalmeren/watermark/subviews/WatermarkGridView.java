/*
 * Lets the user choose a rectangle by dragging the whole view or resizing it from one of four
 * corner handles. init inflates a frame of handles, borders and grid lines into this view and
 * makes the view its own touch listener. On ACTION_DOWN, hitTest picks a drag mode and the current
 * position and size are saved. Each ACTION_MOVE then rewrites this view's own RelativeLayout
 * margins and size from that snapshot, clamped to a minimum size and to the parent's top-left.
 * setBounds must supply the area size before whole-view moves are limited on the right and bottom.
 */
package com.dalmeren.watermark.subviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

/**
 * 可拖动、缩放的去水印区域选择控件
 *
 */
public class WatermarkGridView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Corner handles; hitTest reads their bounds to decide which corner a touch grabs.
     */
    private ImageView leftTopCorner;
    private ImageView leftBottomCorner;
    private ImageView rightTopCorner;
    private ImageView rightBottomCorner;
    /**
     * Borders and grid lines are only used by the theme methods.
     */
    private View borderLeft, borderTop, borderRight, borderBottom;
    private View line1, line2, line3, line4; //行、列线
    /**
     * Raw screen position of the ACTION_DOWN that started the current gesture. Raw coordinates are
     * used because this view moves and resizes during the drag, which would shift a local origin
     * under the finger.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Smallest width and height, 24dp each converted to pixels, that a corner drag can shrink the
     * region to.
     */
    private int minWidth;
    private int minHeight;
    /**
     * Limits used only by the whole-view drag (mode 4). init reads getWidth()/getHeight(), which
     * are 0 before the first layout, so usable values come from setBounds.
     */
    private int boundWidth;
    private int boundHeight;
    /**
     * Position and size at ACTION_DOWN. Every ACTION_MOVE works from these rather than from the
     * previous move, so int truncation does not build up over a drag.
     */
    private int startLeft;
    private int startTop;
    private int startWidth;
    private int startHeight;
    /**
     * -1 means none, 0 left-top, 1 left-bottom, 2 right-top, 3 right-bottom and 4 whole view, as
     * returned by hitTest. It keeps its value after ACTION_UP until the next ACTION_DOWN.
     */
    private int dragMode = -1;

    public WatermarkGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WatermarkGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WatermarkGridView(Context context) {
        super(context);
        init();
    }

    private void init() {
        minWidth = ScreenUtils.dip2px(getContext(), 24);
        minHeight = ScreenUtils.dip2px(getContext(), 24);
        boundWidth = getWidth();
        boundHeight = getHeight();

        LayoutInflater factory = LayoutInflater.from(getContext());
        // Inflated with no parent, so the XML root's layout attributes are dropped and replaced by
        // the MATCH_PARENT params below, which make the frame fill this view.
        final View myView = factory.inflate(R.layout.layout_remove_watermark_edit, null, false);
        this.addView(myView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftTopCorner = (ImageView) myView.findViewById(R.id.left_top_corner);
        leftBottomCorner = (ImageView) myView.findViewById(R.id.left_bottom_corner);
        rightTopCorner = (ImageView) myView.findViewById(R.id.right_top_corner);
        rightBottomCorner = (ImageView) myView.findViewById(R.id.right_bottom_corner);
        borderLeft = myView.findViewById(R.id.border_left);
        borderTop = myView.findViewById(R.id.border_top);
        borderRight = myView.findViewById(R.id.border_right);
        borderBottom = myView.findViewById(R.id.border_bottom);
        line1 = myView.findViewById(R.id.line_1);
        line2 = myView.findViewById(R.id.line_2);
        line3 = myView.findViewById(R.id.line_3);
        line4 = myView.findViewById(R.id.line_4);

        // The view listens to itself, so onTouch receives every touch that lands on it.
        this.setOnTouchListener(this);
    }

    /**
     * Corners are tested before the whole view, so a touch on a handle resizes rather than moves.
     * Handle bounds come from the inflated frame, which fills this view, so they share the local
     * coordinates of getX()/getY(). Edges are inclusive, and a point outside this view gives -1,
     * which onTouch ignores.
     */
    private int hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x >= leftTopCorner.getLeft() && x <= (leftTopCorner.getLeft() + leftTopCorner.getWidth())
                && y >= leftTopCorner.getTop() && y <= (leftTopCorner.getTop() + leftTopCorner.getHeight())) {
            return 0;
        }
        if (x >= leftBottomCorner.getLeft() && x <= (leftBottomCorner.getLeft() + leftBottomCorner.getWidth())
                && y >= leftBottomCorner.getTop() && y <= (leftBottomCorner.getTop() + leftBottomCorner.getHeight())) {
            return 1;
        }
        if (x >= rightTopCorner.getLeft() && x <= (rightTopCorner.getLeft() + rightTopCorner.getWidth())
                && y >= rightTopCorner.getTop() && y <= (rightTopCorner.getTop() + rightTopCorner.getHeight())) {
            return 2;
        }
        if (x >= rightBottomCorner.getLeft() && x <= (rightBottomCorner.getLeft() + rightBottomCorner.getWidth())
                && y >= rightBottomCorner.getTop() && y <= (rightBottomCorner.getTop() + rightBottomCorner.getHeight())) {
            return 3;
        }
        if (x >= 0 && x <= (getWidth())
                && y >= 0 && y <= getHeight()) {
            return 4;
        }
        return -1;
    }

    /**
     * Sets the right and bottom limits used only by whole-view moves; it should be called before
     * the user can drag.
     */
    public void setBounds(int boundWidth, int boundHeight) {
        this.boundWidth = boundWidth;
        this.boundHeight = boundHeight;
    }

    /**
     * Switches every handle to the line_zise_ drawables and all eight borders and grid lines to
     * one color. setRedTheme does the same with the line_red_ set and another color. Either can
     * run any time after construction, since init has already found all twelve views.
     */
    public void setBlueTheme() {
        leftTopCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_zise_left_top));
        leftBottomCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_zise_left_bottom));
        rightTopCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_zise_right_top));
        rightBottomCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_zise_right_bottom));
        borderLeft.setBackgroundColor(Color.parseColor("#8849FF"));
        borderTop.setBackgroundColor(Color.parseColor("#8849FF"));
        borderRight.setBackgroundColor(Color.parseColor("#8849FF"));
        borderBottom.setBackgroundColor(Color.parseColor("#8849FF"));
        line1.setBackgroundColor(Color.parseColor("#8849FF"));
        line2.setBackgroundColor(Color.parseColor("#8849FF"));
        line3.setBackgroundColor(Color.parseColor("#8849FF"));
        line4.setBackgroundColor(Color.parseColor("#8849FF"));
    }

    public void setRedTheme() {
        leftTopCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_red_left_top));
        leftBottomCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_red_left_bottom));
        rightTopCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_red_right_top));
        rightBottomCorner.setImageDrawable(getResources().getDrawable(R.drawable.line_red_right_bottom));
        borderLeft.setBackgroundColor(Color.parseColor("#FD4274"));
        borderTop.setBackgroundColor(Color.parseColor("#FD4274"));
        borderRight.setBackgroundColor(Color.parseColor("#FD4274"));
        borderBottom.setBackgroundColor(Color.parseColor("#FD4274"));
        line1.setBackgroundColor(Color.parseColor("#FD4274"));
        line2.setBackgroundColor(Color.parseColor("#FD4274"));
        line3.setBackgroundColor(Color.parseColor("#FD4274"));
        line4.setBackgroundColor(Color.parseColor("#FD4274"));
    }

    /**
     * Returning true only for an ACTION_DOWN that hit the view makes this view the target of the
     * rest of the gesture, so its ACTION_MOVE events arrive here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // getAction() is compared unmasked, so pointer actions that carry a pointer index match no
        // case and are ignored.
        int action = event.getAction();
        float x = event.getRawX();
        float y = event.getRawY();
        float dx, dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                dragMode = hitTest(event); // 判断用户触摸状态
                if (dragMode > -1) {
                    result = true;
                    startLeft = getLeft();
                    startTop = getTop();
                    startWidth = getWidth();
                    startHeight = getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dx = x - touchStartX;
                dy = y - touchStartY;
                // Left and top edges follow the finger while the right and bottom edges stay put.
                // Clamps run in order, first keeping left and top at or above 0 and then keeping
                // the size floor, so the floor wins. Example with startLeft 10, startWidth 100,
                // minWidth 48 (24dp at density 2) and dx 70: the width would be 30, so dx becomes
                // 52, giving leftMargin 62 and width 48 with the right edge still at 110.
                if (dragMode == 0) { // 左上角
                    // The cast requires the parent to be a RelativeLayout; any other parent's
                    // params would throw ClassCastException.
                    LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                    if ((int) (startLeft + dx) < 0) {
                        dx = 0 - startLeft;
                    }
                    if ((int) (startTop + dy) < 0) {
                        dy = 0 - startTop;
                    }
                    if ((int) (startWidth - dx) < minWidth) {
                        dx = startWidth - minWidth;
                    }
                    if ((int) (startHeight - dy) < minHeight) {
                        dy = startHeight - minHeight;
                    }
                    // (int) truncates toward zero, so startLeft 0 with dx -0.6 gives 0, passes the
                    // clamp and yields margin 0.
                    layoutParams.leftMargin = (int) (startLeft + dx);
                    layoutParams.topMargin = (int) (startTop + dy);
                    layoutParams.width = (int) (startWidth - dx);
                    layoutParams.height = (int) (startHeight - dy);
                    this.setLayoutParams(layoutParams);
                } else if (dragMode == 1) { // 左下角
                    LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                    if ((int) (startLeft + dx) < 0) {
                        dx = 0 - startLeft;
                    }
                    if ((int) (startWidth - dx) < minWidth) {
                        dx = startWidth - minWidth;
                    }
                    // Example of dragging the bottom up past the floor with startHeight 100,
                    // minHeight 48 and dy -70: the height would be 30, so dy becomes -52 and the
                    // height is 48.
                    if ((int) (startHeight + dy) < minHeight) {
                        dy = minHeight - startHeight;
                    }
                    layoutParams.leftMargin = (int) (startLeft + dx);
                    layoutParams.topMargin = startTop;
                    layoutParams.width = (int) (startWidth - dx);
                    layoutParams.height = (int) (startHeight + dy);
                    this.setLayoutParams(layoutParams);
                } else if (dragMode == 2) { // 右上角
                    LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                    if ((int) (startTop + dy) < 0) {
                        dy = 0 - startTop;
                    }
                    if ((int) (startWidth + dx) < minWidth) {
                        dx = minWidth - startWidth;
                    }
                    if ((int) (startHeight - dy) < minHeight) {
                        dy = startHeight - minHeight;
                    }
                    layoutParams.leftMargin = startLeft;
                    layoutParams.topMargin = (int) (startTop + dy);
                    layoutParams.width = (int) (startWidth + dx);
                    layoutParams.height = (int) (startHeight - dy);
                    this.setLayoutParams(layoutParams);
                } else if (dragMode == 3) { // 右下角
                    LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                    if ((int) (startWidth + dx) < minWidth) {
                        dx = minWidth - startWidth;
                    }
                    if ((int) (startHeight + dy) < minHeight) {
                        dy = minHeight - startHeight;
                    }
                    layoutParams.leftMargin = startLeft;
                    layoutParams.topMargin = startTop;
                    layoutParams.width = (int) (startWidth + dx);
                    layoutParams.height = (int) (startHeight + dy);
                    this.setLayoutParams(layoutParams);
                } else if (dragMode == 4) { // 中心
                    LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                    if ((int) (startLeft + dx) < 0) {
                        dx = 0 - startLeft;
                    }
                    if ((int) (startTop + dy) < 0) {
                        dy = 0 - startTop;
                    }
                    if ((int) (startLeft + dx) + startWidth > boundWidth) {
                        dx = boundWidth - startLeft - startWidth;
                    }
                    if ((int) (startTop + dy) + startHeight > boundHeight) {
                        dy = boundHeight - startTop - startHeight;
                    }
                    layoutParams.leftMargin = (int) (startLeft + dx);
                    layoutParams.topMargin = (int) (startTop + dy);
                    layoutParams.width = startWidth;
                    layoutParams.height = startHeight;
                    this.setLayoutParams(layoutParams);
                }
                break;
            // The last ACTION_MOVE has already applied the layout params, so there is nothing to
            // finish here.
            case MotionEvent.ACTION_UP:
                break;
        }
        return result;
    }
}
