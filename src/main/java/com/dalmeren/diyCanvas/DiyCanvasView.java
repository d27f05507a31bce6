/*
 * Paints a background through DiyCanvasDrawer and then the templates of a MaterialDrawer on top of
 * it. Both are drawn in a logical space 600 units wide, scaled to the view width like the edit
 * overlay. Nothing is drawn until setData supplies a MaterialDrawer.
 */
package com.dalmeren.diyCanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.valnero.animation.widget.material.MaterialDrawer;

@Keep
public class DiyCanvasView extends View {

    /**
     * Background painter, created by init in every constructor.
     */
    private DiyCanvasDrawer mDrawer;
    private MaterialDrawer mMaterialDrawer;
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DiyCanvasView(Context context) {
        super(context);
        init();
    }

    public DiyCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiyCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDrawer = new DiyCanvasDrawer();
    }

    /**
     * Draw order sets the layering: the background goes down first and the materials are drawn
     * over it.
     */
    public void drawContent(Canvas canvas) {
        if (mMaterialDrawer == null) {
            return;
        }
        // 设置抗锯齿
        canvas.setDrawFilter(drawFilter);

        // Same width/600 factor as the edit overlay, so templates and their selection frames line
        // up.
        float scale = (float) canvas.getWidth() / 600.0F;
        canvas.save();
        canvas.scale(scale, scale);
        mDrawer.draw(canvas);
        mMaterialDrawer.draw(getContext(), canvas, 0L);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * The color string goes to DiyCanvasDrawer unchanged, then the view redraws.
     */
    public void setBgColor(String bgColor) {
        mDrawer.setBgColor(bgColor);
        postInvalidate();
    }

    public void setData(MaterialDrawer localMaterialDrawer) {
        this.mMaterialDrawer = localMaterialDrawer;
        postInvalidate();
    }
}
