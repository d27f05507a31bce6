/*
 * A touch view whose hit test picks only background draw units.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MaterialTemplateBgTouchView extends MaterialTemplateTouchView {
    public MaterialTemplateBgTouchView(Context context) {
        super(context);
    }

    public MaterialTemplateBgTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTemplateBgTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Routes the parent's hook to the background-only lookup, so non-background units under the
     * finger are ignored and only the topmost background unit of the first template is returned.
     */
    @Override
    protected DrawUnit getDrawUnitTouched(float x, float y) {
        return mMaterialDrawer.getDrawUnitBgOnlyTouched(x, y);
    }
}
