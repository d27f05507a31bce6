/*
 * A touch overlay that dims the view and cuts out a grid of rowCount by columnCount cells, which
 * can be dragged to move it or resized from a corner icon. All drawing and touch math works in a
 * virtual space 600 units wide, whose height is 600*height/width. onDraw rebuilds mArea and
 * mScaleIconPos from the cell size and the offsets. The touch handling and getResult read those
 * two fields, so a draw has to have happened first. Moves and resizes only change offsetX,
 * offsetY, gridWidth and gridHeight, and then request a redraw.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.valnero.animation.R;

import java.util.ArrayList;

@Keep
public class PicDuoLianTouchView extends TouchView {
    private int rowCount = 1;
    private int columnCount = 3;
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * The cell width divided by its height. 0 means the proportions are not locked; otherwise the
     * height is width / ratio, so 150 / (9/16) gives 266.
     */
    private float gridWhRatio = 9F / 16;

    /**
     * 格子宽度 整体是 600宽
     */
    private int gridWidth;

    private int gridHeight;

    private Paint mBorderPaint;
    private Paint mGridPaint;
    private Paint mTextBgPaint;
    private Bitmap mScaleIcon;//缩放icon

    private RectF mArea;
    private RectF mScaleIconPos;


    /**
     * The drag state chosen at ACTION_DOWN: not dragging, moving the grid, or resizing from the
     * corner icon.
     */
    private int DRAG_POS_NONE = -1;
    private int DRAG_POS_BODY = 0;
    private int DRAG_POS_SCALE = 1;
    private int dragPos = DRAG_POS_NONE;


    /**
     * Snapshot taken at ACTION_DOWN. Every move is computed from these values rather than from the
     * previous move, so small errors do not build up.
     */
    private RectF areWhenDown;
    private float offsetXWhenDown;
    private float offsetYWhenDown;

    private float xWhenDown;
    private float yWhenDown;

    private float gridWidthWhenDown;
    private float gridHeightWhenDown;

    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
            .FILTER_BITMAP_FLAG);
    /**
     * The icon's size in virtual units; the same value sets its drawn size and its touch margin.
     */
    private int mIconSize = 40;

    public PicDuoLianTouchView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.parseColor("#FD4274"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4);

        mGridPaint = new Paint();
        mGridPaint.setColor(Color.parseColor("#FD4274"));
        mGridPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setStrokeWidth(2);

        mTextBgPaint = new Paint();
        mTextBgPaint.setColor(Color.parseColor("#FD4274"));

        // 150 per cell, so the default 3 columns span 450 of the 600 virtual units.
        gridWidth = 150;
        onWhRatioChange();

        rowCount = 1;
        columnCount = 3;
    }

    private boolean isAreaTouched(float x, float y) {
        if (mArea == null) {
            return false;
        }

        // Strict comparisons, so a touch exactly on the border does not count.
        return x < mArea.right && x > mArea.left && y < mArea.bottom && y > mArea.top;
    }

    private boolean isScaleIconTouched(float x, float y) {
        if (mScaleIconPos == null) {
            return false;
        }

        // The hit box is the icon rectangle widened by half the icon size on each side. The 40x40
        // icon therefore accepts touches in an 80x80 box around the area's corner.
        return (x < mScaleIconPos.right + mIconSize / 2 && x > mScaleIconPos.left - mIconSize /
                2 && y < mScaleIconPos.bottom + mIconSize / 2 && y > mScaleIconPos.top - mIconSize / 2);
    }

    private void onWhRatioChange() {
        if (gridWhRatio == 0) {
            // With no ratio, cells start square until a free resize sets the height.
            gridHeight = gridWidth;
        } else {
            gridHeight = (int) (gridWidth / gridWhRatio);
        }
    }

    public ArrayList<RectF> getResult() {
        ArrayList<RectF> rectFs = new ArrayList<>();
        // The virtual height of the view. Dividing by it and by 600 turns each cell into fractions
        // of the view, listed row by row. For a 1080x1920 view the height is about 1066.7, so a
        // cell from x 75 to 225 becomes 0.125 to 0.375.
        float viewHeight = getHeight() * 600F / getWidth();
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                float x = mArea.left + gridWidth * j;
                float y = mArea.top + gridHeight * i;
                rectFs.add(new RectF(x / 600, y / viewHeight, (x + gridWidth) / 600, (y + gridHeight) / viewHeight));
            }
        }
        return rectFs;
    }

    @Override
    public void clearSelect() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        canvas.save();

        // Scales the 600-unit space to the pixel width; a 1080-pixel view gives 1.8.
        float sc = getWidth() / 600F;//画布的放大因子
        canvas.scale(sc, sc);

        int totalWidth = gridWidth * columnCount;
        int totalHeight = gridHeight * rowCount;
        float centerX = 600F / 2 + offsetX;//中心点+偏移量
        // 300*H/W is half the virtual height, so the grid stays centred vertically until offsetY
        // moves it.
        float centerY = getHeight() * 300F / getWidth() + offsetY;
        mArea = new RectF(centerX - totalWidth / 2, centerY - totalHeight / 2, centerX + totalWidth / 2,
                centerY + totalHeight / 2);

        // The tint and the CLEAR rectangle are drawn in a separate layer, so the clear only
        // punches a hole in the tint. It does not erase what is already on the view.
        // restoreToCount then composites that layer back.
        int count = canvas.saveLayer(0, 0, 600F, getHeight() * 600F / getWidth(), new
                Paint(), Canvas.ALL_SAVE_FLAG);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#1F000000"));
        RectF rectF = new RectF(0F, 0F, 600F, 600F * getHeight() / getWidth());
        canvas.drawRect(rectF, paint);
        Paint heheMaskPaint = new Paint();
        heheMaskPaint.setStyle(Paint.Style.FILL);
        heheMaskPaint.setColor(Color.parseColor("#FFFFFF"));
        heheMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(mArea, heheMaskPaint);

        canvas.restoreToCount(count);

        //border
        canvas.drawRect(mArea, mBorderPaint);

        // Starts at 1 so only the inner dividers are drawn; the outer edge comes from the border
        // stroke.
        for (int rw = 1; rw < rowCount; rw++)
            canvas.drawLine(mArea.left, mArea.top + gridHeight * rw, mArea.right, mArea.top +
                    gridHeight * rw, mGridPaint);

        for (int col = 1; col < columnCount; col++)
            canvas.drawLine(mArea.left + gridWidth * col, mArea.top, mArea.left + gridWidth *
                    col, mArea.bottom, mGridPaint);

        //scale icon
        if (mScaleIcon == null)
            mScaleIcon = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.make_pic_fangda_ico_nor);

        // The icon is centred on the area's bottom-right corner, and its position is stored for
        // isScaleIconTouched.
        mScaleIconPos = new RectF(mArea.right - mIconSize / 2, mArea.bottom - mIconSize / 2,
                mArea.right + mIconSize / 2, mArea.bottom + mIconSize / 2);
        canvas.drawBitmap(mScaleIcon, new Rect(0, 0, mScaleIcon.getWidth(), mScaleIcon
                .getHeight()), mScaleIconPos, null);

        drawCloseLine(canvas);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchAction = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float scaleWidth = getWidth() / 600F;

        float tempX = x / scaleWidth;
        // Both axes are divided by the width factor, because onDraw scales x and y by the same
        // amount.
        float tempY = y / scaleWidth;

        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:

                dragPos = DRAG_POS_NONE;
                areWhenDown = new RectF(mArea.left, mArea.top, mArea.right, mArea.bottom);
                xWhenDown = tempX;
                yWhenDown = tempY;
                offsetXWhenDown = offsetX;
                offsetYWhenDown = offsetY;
                // The icon is tested before the body, so a touch where they overlap resizes. A
                // touch on neither is passed to super. Returning true keeps the following events
                // coming to this view.
                if (isScaleIconTouched(tempX, tempY)) {
                    dragPos = DRAG_POS_SCALE;
                    gridWidthWhenDown = gridWidth;
                    gridHeightWhenDown = gridHeight;
                } else if (isAreaTouched(tempX, tempY)) {
                    dragPos = DRAG_POS_BODY;
                } else return super.onTouchEvent(event);

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearClosingLine();
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the previous move event.
                float deltaX = tempX - xWhenDown;
                float deltaY = tempY - yWhenDown;


                if (dragPos == DRAG_POS_SCALE) {
                    // Free resize: the new bottom-right corner is the corner at down plus the
                    // delta, held at least 20 units from the left and top. It snaps to the right
                    // edge (600) or the bottom edge when within 5 units, adding 1 or 4 to
                    // closingLine.
                    if (gridWhRatio == 0) {
                        clearClosingLine();
                        //不锁定高宽比, 只能用左上角和鼠标末位置

                        float rx = areWhenDown.right + deltaX;
                        float ry = areWhenDown.bottom + deltaY;
                        rx = rx < areWhenDown.left + 20 ? areWhenDown.left + 20 : rx;
                        ry = ry < areWhenDown.top + 20 ? areWhenDown.top + 20 : ry;

                        if (Math.abs(rx - 600) < 5) {
                            closingLine.add(1);
                            rx = 600;
                        }
                        if (Math.abs(ry - getHeight() * 600F / getWidth()) < 5) {
                            ry = getHeight() * 600F / getWidth();
                            closingLine.add(4);
                        }

                        float centerX = (areWhenDown.left + rx) / 2;
                        float centerY = (areWhenDown.top + ry) / 2;

                        // Moving the centre by half the size change keeps the left and top fixed.
                        // For example, with left 75 and right 525, dragging +60 gives rx 585, so
                        // the centre and offsetX move by 30.
                        offsetX = offsetXWhenDown + (centerX - areWhenDown.centerX());
                        offsetY = offsetYWhenDown + (centerY - areWhenDown.centerY());

                        //计算各格子的宽高
                        gridWidth = (int) ((rx - areWhenDown.left) / columnCount);
                        gridHeight = (int) ((ry - areWhenDown.top) / rowCount);

                    } else {

                        clearClosingLine();
                        //锁定比例，缩放比例等于 (当前点到左上角距离/按下点到左上角距离)
                        double downP0P1Distance = Math.sqrt(
                                (tempX - areWhenDown.left) * (tempX - areWhenDown.left) +
                                        (tempY - areWhenDown.top) * (tempY - areWhenDown.top));

                        double upP0P1Distance = Math.sqrt(
                                (xWhenDown - areWhenDown.left) * (xWhenDown - areWhenDown.left) +
                                        (yWhenDown - areWhenDown.top) * (yWhenDown - areWhenDown.top));

                        float sc = (float) (downP0P1Distance / upP0P1Distance);
                        int tempGridWidth = (int) (gridWidthWhenDown * sc);
                        int tempGridHeight = (int) (gridHeightWhenDown * sc);

                        float rx = areWhenDown.left + tempGridWidth * columnCount;
                        float ry = areWhenDown.top + tempGridHeight * rowCount;
                        // Snapping to the right edge fixes the width first and derives the height
                        // from the ratio. A bottom snap that follows overrides both from the
                        // height.
                        if (Math.abs(rx - 600) < 5) {
                            tempGridWidth = (int) ((600 - areWhenDown.left) / columnCount);
                            tempGridHeight = (int) (tempGridWidth / gridWhRatio);
                            closingLine.add(1);
                        }
                        if (Math.abs(ry - getHeight() * 600F / getWidth()) < 5) {
                            tempGridHeight = (int) ((getHeight() * 600F / getWidth() - areWhenDown.top) / rowCount);
                            tempGridWidth = (int) (tempGridHeight * gridWhRatio);
                            closingLine.add(4);
                        }
                        // A 20-unit minimum on each side. The other side is recomputed so the
                        // proportions hold.
                        if (tempGridWidth < 20) {
                            tempGridWidth = 20;
                            tempGridHeight = (int) (tempGridWidth / gridWhRatio);
                        }
                        if (tempGridHeight < 20) {
                            tempGridHeight = 20;
                            tempGridWidth = (int) (tempGridHeight * gridWhRatio);
                        }

                        gridWidth = tempGridWidth;
                        gridHeight = tempGridHeight;

                        // rx and ry are reused here as the centre of the new area. Shifting the
                        // offsets by its move keeps the top-left corner where it was at down.
                        rx = areWhenDown.left + gridWidth * columnCount / 2;
                        ry = areWhenDown.top + gridHeight * rowCount / 2;

                        offsetX = offsetXWhenDown + rx - areWhenDown.centerX();
                        offsetY = offsetYWhenDown + ry - areWhenDown.centerY();


                    }
                } else if (dragPos == DRAG_POS_BODY) {
                    // The body drag takes its offset from computeOffsetWhenClose, applied to the
                    // offsets saved at down.
                    float[] offset = computeOffsetWhenClose(areWhenDown, deltaX, deltaY);
                    offsetX = offsetXWhenDown + offset[0];
                    offsetY = offsetYWhenDown + offset[1];
                }

                postInvalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The cell size is unchanged, so the whole area grows or shrinks with the counts.
     */
    public void setGridRowColumn(int row, int column) {
        rowCount = row;
        columnCount = column;
        postInvalidate();
    }

    public void setGridWhRatio(float wh) {
        gridWhRatio = wh;
        // The height is recomputed from the current width, so only the height changes.
        onWhRatioChange();
        postInvalidate();
    }

    public PicDuoLianTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicDuoLianTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
