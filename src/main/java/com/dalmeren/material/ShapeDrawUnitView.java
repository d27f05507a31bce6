/*
 * Previews a single BaseShape at half size in the middle of the view, using a design width of 600
 * units.
 */
package com.dalmeren.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.widget.material.shape.BaseShape;

/**
 * DrawUnit预览View
 */
public class ShapeDrawUnitView extends View {
    private DrawFilter drawFilter =new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private BaseShape shape;

    public ShapeDrawUnitView(Context context) {
        super(context);
    }

    public ShapeDrawUnitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawUnitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even a background, until a shape with a non-null area is set.
        if(shape == null)
            return ;
        if(shape.getArea() == null)
            return ;

        canvas.setDrawFilter(drawFilter);
        canvas.save();
        float s = canvas.getWidth() / 600f;
        canvas.scale(s,s);
        // Halves the drawing around design point (300, 300): x becomes 150 + x/2, so 0 to 600
        // shrinks to 150 to 450, centered; in a 600 px view that covers pixels 150 to 450.
        canvas.scale(0.5f, 0.5f, 300f, 300f);
        shape.singleDraw(canvas);
        canvas.restore();
    }

    public void setBaseShape(BaseShape shape){
        this.shape = shape;
        this.postInvalidate();
    }
}
