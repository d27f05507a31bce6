/*
 * A touch view whose hit test skips background draw units.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MaterialTemplateNotBgTouchView extends MaterialTemplateTouchView {
    public MaterialTemplateNotBgTouchView(Context context) {
        super(context);
    }

    public MaterialTemplateNotBgTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTemplateNotBgTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Routes the parent's hook to the lookup that excludes background units, so a touch passes
     * through backgrounds to the topmost non-background unit of the first template.
     */
    @Override
    protected DrawUnit getDrawUnitTouched(float x, float y) {
        return mMaterialDrawer.getDrawUnitNotBgTouched(x, y);
    }
}
