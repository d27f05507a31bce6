/*
 * Snaps a moving rectangle onto the edges and centre lines of a coordinate space 600 units wide,
 * whose height is the view height scaled by the same factor. computeOffsetWhenClose adjusts a
 * proposed move and records in closingLine which guides were hit. drawCloseLine reads that list to
 * paint those guides, so it reflects the last offset computed. clearClosingLine empties the list
 * when the guides should vanish, and subclasses supply clearSelect and use the lock flag.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * touch状态控制
 *
 */
public abstract class TouchView extends View{
    /**
     * 是否被锁定焦点
     */
    private boolean isLocked = false;
    /**
     * 吸附对齐线类型
     */
    protected static final int CLOSING_LINE_NONE = -1;
    /**
     * Guide codes kept in closingLine and matched by drawCloseLine; the NONE value is not added
     * anywhere in this class.
     */
    protected static final int CLOSING_LINE_LEFT = 0;
    protected static final int CLOSING_LINE_RIGHT = 1;
    protected static final int CLOSING_LINE_CENTER_X = 2;
    protected static final int CLOSING_LINE_TOP = 3;
    protected static final int CLOSING_LINE_BOTTOM = 4;
    protected static final int CLOSING_LINE_CENTER_Y = 5;
    /**
     * Guides hit by the latest computeOffsetWhenClose call, in the order they were detected. Each
     * code appears at most once, because every add that could repeat a code is guarded by indexOf.
     */
    protected ArrayList<Integer> closingLine = new ArrayList<>();

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the guide list so the next drawCloseLine paints nothing.
     */
    protected void clearClosingLine(){
        closingLine.clear();
    }

    /**
     * 移动时如果与边缘或中线的距离小于5，则吸附到对应位置
     * @param tempRectF 模拟新生成的位置
     * @param dx x坐标方向移动的距离
     * @param dy y坐标方向移动的距离
     * @return 吸附后对应的偏移量
     */
    protected float[] computeOffsetWhenClose(RectF tempRectF,
                                             float dx,
                                             float dy){
        // Start from an empty list so guides from the previous move do not linger. Each check
        // below compares the position after the move with a guide and, within 5 units, replaces dx
        // or dy by the exact distance to it. Later matches overwrite earlier ones, so the centre
        // checks win over the edge checks on the same axis. Example: left 3 and dx -1 give 2,
        // which is under 5, so dx becomes -3 and the left edge lands on 0.
        closingLine.clear();
        //向左移动贴边距离
        boolean isAttachToLeft = Math.abs(tempRectF.left + dx) < 5;
        if(isAttachToLeft){
            dx = -tempRectF.left;
            closingLine.add(CLOSING_LINE_LEFT);
        }
        //向右移动贴边距离
        boolean isAttachToRight = Math.abs(tempRectF.left + dx - 600.0F) < 5;
        if(isAttachToRight){
            dx = 600.0F - tempRectF.left;
            closingLine.add(CLOSING_LINE_RIGHT);
        }
        //向左移动贴边距离
        boolean isAttachToLeft1 = Math.abs(tempRectF.right + dx) < 5;
        if(isAttachToLeft1){
            dx = -tempRectF.right;
            if(closingLine.indexOf(CLOSING_LINE_LEFT) == -1){
                closingLine.add(CLOSING_LINE_LEFT);
            }
        }
        //向右移动贴边距离
        boolean isAttachToRight1 = Math.abs(tempRectF.right + dx - 600.0F) < 5;
        if(isAttachToRight1){
            dx = 600.0F - tempRectF.right;
            if(closingLine.indexOf(CLOSING_LINE_RIGHT) == -1){
                closingLine.add(CLOSING_LINE_RIGHT);
            }
        }
        // Height of the snapping space: the view height scaled so the width maps to 600. For
        // example, a 1080 by 1920 view gives 1920 * 600 / 1080 = 1066.67.
        float defaultHeight = getHeight() * 600.0F / getWidth();
        //向上移动贴边距离
        boolean isAttachToTop = Math.abs(tempRectF.top + dy) < 5;
        if(isAttachToTop){
            dy = -tempRectF.top;
            if(closingLine.indexOf(CLOSING_LINE_TOP) == -1){
                closingLine.add(CLOSING_LINE_TOP);
            }
        }
        //向下移动贴边距离
        boolean isAttachToBottom = Math.abs(tempRectF.top + dy - defaultHeight) < 5;
        if(isAttachToBottom){
            dy = defaultHeight - tempRectF.top;
            if(closingLine.indexOf(CLOSING_LINE_BOTTOM) == -1){
                closingLine.add(CLOSING_LINE_BOTTOM);
            }
        }
        //向上移动贴边距离
        boolean isAttachToTop1 = Math.abs(tempRectF.bottom + dy) < 5;
        if(isAttachToTop1){
            dy = -tempRectF.bottom;
            if(closingLine.indexOf(CLOSING_LINE_TOP) == -1){
                closingLine.add(CLOSING_LINE_TOP);
            }
        }
        //向下移动贴边距离
        boolean isAttachToBottom1 = Math.abs(tempRectF.bottom + dy - defaultHeight) < 5;
        if(isAttachToBottom1){
            dy = defaultHeight - tempRectF.bottom;
            if(closingLine.indexOf(CLOSING_LINE_BOTTOM) == -1){
                closingLine.add(CLOSING_LINE_BOTTOM);
            }
        }
        //向左或向右移动贴边距离
        boolean isAttachToHCenter = Math.abs((tempRectF.left + dx + tempRectF.right + dx) / 2 - 300.0F) < 5;
        if(isAttachToHCenter){
            dx = 300.0F - (tempRectF.left + tempRectF.right) / 2;
            if(closingLine.indexOf(CLOSING_LINE_CENTER_X) == -1){
                closingLine.add(CLOSING_LINE_CENTER_X);
            }
        }
        //向上或向下移动贴边距离
        boolean isAttachToVCenter = Math.abs((tempRectF.top + dy + tempRectF.bottom + dy) / 2 - defaultHeight / 2) < 5;
        if(isAttachToVCenter){
            dy = defaultHeight / 2 - (tempRectF.top  + tempRectF.bottom) / 2;
            if(closingLine.indexOf(CLOSING_LINE_CENTER_Y) == -1){
                closingLine.add(CLOSING_LINE_CENTER_Y);
            }
        }
        // Index 0 holds the final dx and index 1 the final dy; the input rectangle itself is not
        // modified.
        float[] result = new float[2];
        result[0] = dx;
        result[1] = dy;
        return result;
    }

    /**
     * 绘制当前吸附的对齐线，便于用户感知
     * @param canvas 画布
     */
    protected void drawCloseLine(Canvas canvas){
        // Guides are drawn in the same 600-wide space. Their vertical extent is the canvas height
        // times 600 over the canvas width, computed the same way as defaultHeight in
        // computeOffsetWhenClose.
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FD4274"));
        linePaint.setStrokeWidth(4);
        for(int i = 0;i < closingLine.size();i++){
            //左
            if(closingLine.get(i) == CLOSING_LINE_LEFT){
                // The edge guides sit 2 units inside the border. The 4-unit stroke is centred on
                // the line, so it covers 0 to 4 instead of extending past the edge.
                canvas.drawLine(2,
                        0,
                        2,
                        canvas.getHeight() * 600.0F / canvas.getWidth(),
                        linePaint);
            }
            //右
            else if(closingLine.get(i) == CLOSING_LINE_RIGHT){
                canvas.drawLine(598.0F,
                        0,
                        598.0F,
                        canvas.getHeight() * 600.0F / canvas.getWidth(),
                        linePaint);
            }
            //居中
            else if(closingLine.get(i) == CLOSING_LINE_CENTER_X){
                canvas.drawLine(300.0F,
                        0,
                        300.0F,
                        canvas.getHeight() * 600.0F / canvas.getWidth(),
                        linePaint);
            }
            //上
            else if(closingLine.get(i) == CLOSING_LINE_TOP){
                canvas.drawLine(0,
                        2,
                        600.0F,
                        2,
                        linePaint);
            }
            //下
            else if(closingLine.get(i) == CLOSING_LINE_BOTTOM){
                canvas.drawLine(0,
                        canvas.getHeight() * 600.0F / canvas.getWidth() - 2,
                        600.0F,
                        canvas.getHeight() * 600.0F / canvas.getWidth() - 2,
                        linePaint);
            }
            //中
            else if(closingLine.get(i) == CLOSING_LINE_CENTER_Y){
                // Half of the scaled height, the same vertical centre that computeOffsetWhenClose
                // snaps to.
                canvas.drawLine(0,
                        canvas.getHeight() * 300.0F / canvas.getWidth(),
                        600.0F,
                        canvas.getHeight() * 300.0F / canvas.getWidth(),
                        linePaint);
            }
        }
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * 清除焦点中的view
     */
    public abstract void clearSelect();
}
