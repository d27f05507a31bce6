/*
 * Renders a MaterialDrawer onto a white background, scaled so that a design 600 units wide fills
 * the view's width.
 */
package com.dalmeren.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.widget.material.MaterialDrawer;

/**
 * 海报模板
 */
public class MaterialTemplateView extends View {
    private MaterialDrawer drawer;
    DrawFilter drawFilter =new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    public MaterialTemplateView(Context context) {
        super(context);
    }
    public MaterialTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(drawer == null)
            return ;
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        canvas.setDrawFilter(drawFilter);
        // Maps 600 design units to the canvas width: a 300 px wide view gives s = 0.5, so x = 600
        // lands on pixel 300. save and restore keep the scale from reaching later drawing.
        float s = canvas.getWidth()/600f;
        canvas.save();
        canvas.scale(s,s);
        drawer.draw(getContext(), canvas, 0L);
        canvas.restore();
    }

    /**
     * postInvalidate queues a redraw and may be called off the UI thread; a null drawer leaves
     * only what super.onDraw draws.
     */
    public void setDrawer(MaterialDrawer drawer) {
        this.drawer = drawer;
        this.postInvalidate();
    }
}
