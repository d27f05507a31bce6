/*
 * A custom View that renders a MaterialDrawer at time zero, scaled so the drawer always works in a
 * 600-unit-wide space whatever the view's pixel width.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.widget.material.template.MaterialTemplate;

public class MaterialEditView extends View {
    private MaterialDrawer mDrawer;
    /**
     * Adds anti-aliasing and bitmap filtering to everything drawn through the canvas, without
     * clearing any flags.
     */
    private PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
            Paint.FILTER_BITMAP_FLAG);

    public MaterialEditView(Context context) {
        this(context, null);
    }

    public MaterialEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDrawer = new MaterialDrawer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawer == null) {
            return;
        }
        super.onDraw(canvas);
        canvas.setDrawFilter(filter);
        // For example, a 1080-pixel-wide view gives scale 1.8, so a drawer x of 300 lands at pixel
        // 540, the horizontal middle.
        float scale = getWidth() / 600f;
        canvas.save();
        canvas.scale(scale, scale);
        mDrawer.draw(getContext(), canvas, 0);
        canvas.restore();

    }

    /**
     * A null drawer makes onDraw draw nothing; the current template is not passed to the new
     * drawer.
     */
    public void setDrawer(MaterialDrawer drawer) {
        this.mDrawer = drawer;
    }

    public void setTemplate(MaterialTemplate template) {
        if (mDrawer != null) {
            mDrawer.setMaterialTemplate(getContext(), template);
        }
    }
}
