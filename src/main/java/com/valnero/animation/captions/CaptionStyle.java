/*
 * Holds one caption's animation drawable and its LineInfo entries, exposing them through
 * IEditMode. Getters read the first LineInfo and fall back to a default when the list is null or
 * empty. Setters write the same value into every LineInfo, so all lines share offset, scale,
 * rotation, height and selection. The context constructor runs initAnimation at once, while the
 * other one leaves it to init(). release frees and then drops the drawables.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.widget.IEditMode;

import java.util.ArrayList;

public abstract class CaptionStyle implements IEditMode {

    /**
     * The only drawable tracked here; getAllDrawables wraps it in a list and clearAllDrawables
     * nulls it.
     */
    protected AnimationDrawable mDrawable1;

    private boolean mIsTitle = false;//当前字幕样式是否是主标题
    /**
     * False until setDeletable is called.
     */
    private boolean mIsDeletable;
    protected ArrayList<LineInfo> mLineInfos;
    protected Context mContext;

    public CaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        mContext = context;
        mLineInfos = lineInfos;
        // Runs during construction, so a subclass override executes before that subclass's own
        // field initializers.
        initAnimation();
    }

    public CaptionStyle(ArrayList<LineInfo> lineInfos) {
        // Leaves mContext null and skips initAnimation; init() runs it later.
        mLineInfos = lineInfos;
    }

    public void initAnimation() {//生成动画

    }

    public void clearAllDrawables() {
        mDrawable1 = null;
    }

    public int getAlignX() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getAlignX();
        }
        return 1;
    }

    public int getAlignY() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getAlignY();
        }
        return 1;
    }

    /**
     * The list holds null while mDrawable1 is unset, which is why getDrawArea and release check
     * each entry.
     */
    public ArrayList<AnimationDrawable> getAllDrawables() {
        ArrayList<AnimationDrawable> drawables = new ArrayList<>();
        drawables.add(mDrawable1);
        return drawables;
    }

    /**
     * Returns the destination rectangle of the first drawable whose config has one, or null if
     * none does.
     */
    @Override
    public RectF getDrawArea() {
        RectF rect = null;
        ArrayList<AnimationDrawable> drawable = getAllDrawables();
        for (AnimationDrawable d : drawable) {
            if (d != null) {
                AnimationDrawConfig config = d.getDrawConfig();
                if (config != null) {
                    rect = config.getDestRect();
                    if (rect != null) {
                        break;
                    }
                }
            }
        }
        return rect;
    }

    /**
     * Needs at least one line: an empty list throws IndexOutOfBoundsException and a null list
     * throws NullPointerException.
     */
    public String getFirstLineId() {

        return mLineInfos.get(0).getId();
    }

    /**
     * Returns the id of the first line whose span contains timeMs, both ends included; begin 1000
     * with duration 500 matches 1000 through 1500. Where spans overlap, the earlier line wins, and
     * no match gives null. A null list throws here, unlike in the other readers.
     */
    public String getLineIdByTms(long timeMs) {
        for (LineInfo l : mLineInfos) {
            long begin = l.getBeginTime();
            long end = begin + l.getDuration();
            if (timeMs >= begin && timeMs <= end) {
                return l.getId();
            }
        }
        return null;
    }

    public ArrayList<String> getLineIdList() {
        ArrayList<String> idList = new ArrayList<>();
        if (mLineInfos != null) {
            for (LineInfo l : mLineInfos) {
                idList.add(l.getId());
            }
        }
        return idList;
    }

    public ArrayList<LineInfo> getLineInfos() {
        return mLineInfos;
    }

    @Override
    public float getMultiLineShowHeight() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getMultiLineShowHeight();
        }
        return 0;
    }

    @Override
    public float getOffsetX() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getOffsetX();
        }
        return 0;
    }

    @Override
    public float getOffsetY() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getOffsetY();
        }
        return 0;
    }

    @Override
    public int getRotateDegree() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getRotateDegree();
        }
        return 0;
    }

    @Override
    public float getScale() {
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            return mLineInfos.get(0).getScale();
        }
        return 1;
    }

    @Override
    public void init() {
        initAnimation();
    }

    @Override
    public boolean isDeletable() {
        return mIsDeletable;
    }

    /**
     * Reads selection from the first line only; setEdit writes it to all lines, so the two agree
     * after setEdit.
     */
    @Override
    public boolean isEdit() {
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return false;
        }
        return mLineInfos.get(0).isSelected();
    }

    @Override
    public boolean isTitle() {
        return mIsTitle;
    }

    /**
     * Releases each non-null drawable before dropping the references, then calls System.gc, which
     * is only a request to the JVM.
     */
    public void release() {

        ArrayList<AnimationDrawable> drawables = getAllDrawables();
        for (AnimationDrawable drawable : drawables) {
            if (drawable != null) {
                drawable.release();
            }
        }
        clearAllDrawables();
        System.gc();
    }

    @Override
    public void setDeletable(boolean isDeletable) {
        this.mIsDeletable = isDeletable;
    }

    @Override
    public void setEdit(boolean isEdit) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setSelected(isEdit);
        }
    }

    @Override
    public void setIsTitle(boolean isTitle) {
        this.mIsTitle = isTitle;
    }

    @Override
    public void setMultiLineShowHeight(float multiLineShowHeight) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setMultiLineShowHeight(multiLineShowHeight);
        }
    }

    @Override
    public void setOffsetX(float offsetX) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setOffsetX(offsetX);
        }
    }

    @Override
    public void setOffsetY(float offsetY) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setOffsetY(offsetY);
        }
    }

    @Override
    public void setRotateDegree(int degree) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setRotateDegree(degree);
        }
    }

    @Override
    public void setScale(float scale) {
        if (mLineInfos == null) {
            return;
        }
        for (LineInfo l : mLineInfos) {
            l.setScale(scale);
        }
    }

}
