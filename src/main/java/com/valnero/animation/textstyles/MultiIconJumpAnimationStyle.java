/*
 * Caption style that builds a jumping-icon drawable over horizontal lines. The icon bitmap must be
 * supplied through setIconJump before initAnimation; otherwise no drawable is created.
 */
package com.valnero.animation.textstyles;

import android.content.Context;
import android.graphics.Bitmap;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.MultiIconJumpAnimationDrawable;

import java.util.ArrayList;

public class MultiIconJumpAnimationStyle extends CaptionStyle {

    /**
     * Kept so that each rebuild in initAnimation can pass the same icon to the new drawable.
     */
    private Bitmap mIconJump;

    public MultiIconJumpAnimationStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        if(mLineInfos == null || mLineInfos.size() == 0) {
            return;
        }
        if(mIconJump == null) {
            return;
        }
        // Lines are changed in place to horizontal layout before the drawable reads them.
        for(LineInfo info:mLineInfos){
            info.setVertical(false);
        }
        mDrawable1 = new MultiIconJumpAnimationDrawable(mContext, mLineInfos, mIconJump);
    }

    /**
     * Stores the bitmap for later rebuilds and also hands it to an existing drawable, so the icon
     * changes without calling initAnimation again.
     */
    public void setIconJump(Bitmap bitmap){
        mIconJump = bitmap;
        if(mDrawable1 != null){
            ((MultiIconJumpAnimationDrawable) mDrawable1).setIconJump(bitmap);
        }
    }
}
