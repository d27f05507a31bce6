/*
 * Keeps an ordered list of MaterialTextLineInfo items and a MaterialTextDrawer built from their
 * LineInfo objects, and applies editing, drawing and hit-testing across the whole list. Most
 * change and set methods write the new value into every LineInfo and then call initText, which
 * rebuilds the drawer from scratch; onOffsetChange, onRotateChange and onScaleChange only write
 * the values. draw paints every item in list order and paints the one active at the given time
 * again on top, and getDrawUnitTouched searches from the end of the list so it favours items
 * painted later.
 */
package com.valnero.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.MaterialTextDrawer;
import com.valnero.animation.widget.material.MaterialTextLineInfo;

import java.util.ArrayList;

public class LineInfoListDrawer {
    /**
     * The caller's list itself, not a copy: removals made by onRemove are visible to whoever
     * passed it in.
     */
    private ArrayList<MaterialTextLineInfo> materialTextLineInfos;
    /**
     * Replaced on every initText call; the constructor calls initText, so it is set before any
     * other method runs.
     */
    private MaterialTextDrawer mTextDrawer;


    public LineInfoListDrawer(Context context, ArrayList<MaterialTextLineInfo> materialTextLineInfos) {
        this.materialTextLineInfos = materialTextLineInfos;
        initText(context);
    }

    /**
     * Hit test that copes with rotation and tiny areas: the area is widened to at least 20 px on
     * each axis around its centre, and the touch point is rotated by the negative line angle
     * around that centre so it can be compared with the unrotated rectangle.
     */
    private boolean isDrawUnitTouched(MaterialTextLineInfo materialTextLineInfo, float x, float y) {
        if (materialTextLineInfo == null || !materialTextLineInfo.isDrawUnitCanTouchable()) {
            return false;
        }

        float rotateDegree = materialTextLineInfo.getRotateDegree();
        RectF rectF = materialTextLineInfo.getArea();
        if (rectF == null) {
            return false;
        }

        RectF copyRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        // E.g. an area 6 wide centred at x = 100 becomes 90 to 110; areas 20 or wider keep their
        // own edges.
        if (copyRect.width() < 20) {
            copyRect.left = rectF.centerX() - 10;
            copyRect.right = rectF.centerX() + 10;
        }
        if (copyRect.height() < 20) {
            copyRect.top = rectF.centerY() - 10;
            copyRect.bottom = rectF.centerY() + 10;
        }

        // 先对点做一个旋转 再做其他
        double radian = rotateDegree * Math.PI / 180;
        // Coordinates are truncated to int before rotating, so the test works in whole pixels; the
        // strict comparisons below count a point on an edge as outside.
        Point compareTouched = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) (rectF.centerX()), (int) (rectF.centerY())), -radian);
        if (compareTouched.x < copyRect.right && compareTouched.x > copyRect.left) {
            if (compareTouched.y < copyRect.bottom && compareTouched.y > copyRect.top) {
                return true;
            }
        }

        return false;
    }

    /**
     * Vertical lines take the align value on the Y axis and others on the X axis;
     * onAlignIndexChange then recomputes each line against its area and the given gravities before
     * the drawer is rebuilt.
     */
    public void changeAlign(Context context, int align, int horizontalGravity, int verticalGravity) {
        if (materialTextLineInfos != null) {
            for (MaterialTextLineInfo allLineInfo : materialTextLineInfos) {
                if (allLineInfo.getLineInfo().isVertical()) {
                    allLineInfo.getLineInfo().setAlignY(align);
                } else {
                    allLineInfo.getLineInfo().setAlignX(align);
                }
                LineInfo.onAlignIndexChange(allLineInfo.getArea(), allLineInfo.getLineInfo(), horizontalGravity, verticalGravity);
            }
        }
        initText(context);
    }

    /**
     * A non-empty colour also gives any line whose border width is 0 a width of 1; an empty colour
     * leaves all widths as they are.
     */
    public void changeBorderColor(Context context, String color) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setBorderColor(color);
                if (!TextUtils.isEmpty(color) && lineInfo.getBorderWidth() == 0) {
                    lineInfo.setBorderWidth(1f);
                }
            }
        }
        initText(context);
    }

    public void changeBorderWidth(Context context, float width) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setBorderWidth(width);
            }
        }
        initText(context);
    }

    public void changeLineMargin(Context context, float lineMargin) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setLineMargin(lineMargin);
            }
        }
        initText(context);
    }

    /**
     * Expects a non-null item. The new text resets render mode to 0 and drops the per-word data,
     * so word-level settings such as the typefaces set by setTextFont are gone for that line.
     */
    public void changeTextContent(Context context, MaterialTextLineInfo materialTextLineInfo, String content) {
        LineInfo lineInfo = materialTextLineInfo.getLineInfo();

        lineInfo.setStr(content);
        lineInfo.setRenderMode(0);
        lineInfo.setWordInfos(null);
        initText(context);
    }

    public void changeTextShaderPosition(Context context, float shadowRadius, int x, int y) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setShadowRadius(shadowRadius);
                lineInfo.setShadowOffsetX(x);
                lineInfo.setShadowOffsetY(y);
            }
        }
        initText(context);
    }

    public void changeTextSize(Context context, int size) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setTextSize(size);
            }
        }
        initText(context);
    }

    public void changeWordMargin(Context context, float wordMargin) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setWordMargin(wordMargin);
            }
        }
        initText(context);
    }

    /**
     * Every item goes to the drawer on each call, in list order; the time check only picks which
     * item to return and repaint. The window is half-open, and when several items match, the last
     * in the list wins. E.g. windows [0, 1000) and [500, 2000) at time 700 return the second item,
     * which is painted twice.
     */
    public MaterialTextLineInfo draw(Canvas canvas, long timeMs) {
        if (materialTextLineInfos == null) {
            return null;
        }
        MaterialTextLineInfo lastDraw = null;
        for (int i = 0; i < materialTextLineInfos.size(); i++) {
            MaterialTextLineInfo materialTextLineInfo = materialTextLineInfos.get(i);
            long beginTimeUs = materialTextLineInfo.getBeginTimeUs();
            long endTimeUs = materialTextLineInfo.getEndTimeUs();
            if (timeMs >= beginTimeUs && timeMs < endTimeUs) {
                lastDraw = materialTextLineInfo;
            }
            mTextDrawer.draw(canvas, materialTextLineInfo, timeMs);
        }
        // 重绘当前时间内的文字，使其位于最上层
        if (lastDraw != null) {
            mTextDrawer.draw(canvas, lastDraw, timeMs);
        }
        return lastDraw;
    }

    /**
     * Returns a fresh list on each call, empty rather than null when there are no items; its
     * elements are the live LineInfo objects, so changing them changes the items.
     */
    public ArrayList<LineInfo> getAllLineInfos() {
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        if (materialTextLineInfos != null) {
            for (int i = 0; i < materialTextLineInfos.size(); i++) {
                lineInfos.add(materialTextLineInfos.get(i).getLineInfo());
            }
        }
        return lineInfos;
    }

    public ArrayList<MaterialTextLineInfo> getAllMaterialTextLine() {
        return this.materialTextLineInfos;
    }

    /**
     * Scans from the end so the item painted last, and therefore on top, wins where areas overlap;
     * returns null for a null or empty list or when nothing is hit.
     */
    public MaterialTextLineInfo getDrawUnitTouched(float x, float y) {
        if (materialTextLineInfos != null && !materialTextLineInfos.isEmpty()) {
            for (int i = materialTextLineInfos.size() - 1; i >= 0; i--) {
                MaterialTextLineInfo materialTextLineInfo = materialTextLineInfos.get(i);
                if (isDrawUnitTouched(materialTextLineInfo, x, y)) {
                    return materialTextLineInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns the neighbours of baseInfo as {previous, next}, with null at either end, or null if
     * baseInfo is not in the list (indexOf matches by equals). E.g. the first of three items gives
     * {null, second}. The list itself must not be null.
     */
    public MaterialTextLineInfo[] getRecentTextLines(MaterialTextLineInfo baseInfo) {
        int i = materialTextLineInfos.indexOf(baseInfo);
        if (i < 0) {
            return null;
        }

        int previousKey = i - 1;
        int nextKey = i + 1;
        return new MaterialTextLineInfo[]{
                previousKey < 0 || previousKey >= materialTextLineInfos.size() ? null : materialTextLineInfos.get(previousKey), nextKey < 0 || nextKey >= materialTextLineInfos.size() ? null : materialTextLineInfos.get(nextKey)};
    }

    /**
     * Each line's sub-line width is capped at 600 before a new drawer is built from the current
     * lines, and the new drawer replaces the previous one.
     */
    public void initText(Context context) {
        ArrayList<LineInfo> allLineInfos = getAllLineInfos();
        for (LineInfo allLineInfo : allLineInfos) {
            allLineInfo.setSubLineMaxWidth(600);
        }
        mTextDrawer = new MaterialTextDrawer(context, allLineInfos);
    }

    /**
     * Writes the same offset into every line without calling initText, unlike the change and set
     * methods.
     */
    public void onOffsetChange(float offsetX, float offsetY) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setOffsetX(offsetX);
                lineInfo.setOffsetY(offsetY);
            }
        }
    }

    /**
     * Removes the first element equal to the argument; an absent item leaves the list unchanged,
     * but the drawer is rebuilt either way.
     */
    public void onRemove(Context context, MaterialTextLineInfo materialTextLineInfo) {
        if (materialTextLineInfos != null) {
            materialTextLineInfos.remove(materialTextLineInfo);
        }

        initText(context);
    }

    /**
     * Like onOffsetChange, this only updates the lines and does not rebuild the drawer.
     */
    public void onRotateChange(int degree) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setRotateDegree(degree);
            }
        }
    }

    /**
     * Updates the scale on every line only; the drawer is not rebuilt.
     */
    public void onScaleChange(float scaleXY) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setScale(scaleXY);
            }
        }
    }

    public void setColorType(Context context, String colorType) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                LineInfo.setColorType(colorType, lineInfo);
            }
        }
        initText(context);
    }

    public void setMask(Context context, String mask) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setMask(mask);
            }
        }
        initText(context);
    }

    public void setMultiColorType(Context context, String multiColorType) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                LineInfo.setMultiColorType(multiColorType, lineInfo);
            }
        }
        initText(context);
    }

    /**
     * The font path goes onto the line and onto each of its words, so lines that carry per-word
     * data also pick up the new font.
     */
    public void setTextFont(Context context, String fontPath) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setFontPath(fontPath);

                if (lineInfo.getWordInfos() != null) {
                    for (WordInfo wordInfo : lineInfo.getWordInfos()) {
                        wordInfo.setTypeface(fontPath);
                    }
                }
            }
        }
        initText(context);
    }

    public void setTextGradientColors(Context context, String gradientColors) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                LineInfo.setTextGradientColors(gradientColors, lineInfo);
            }
        }
        initText(context);
    }

    public void setTextShaderColor(Context context, String shadowColor) {
        ArrayList<LineInfo> lineInfos = getAllLineInfos();
        if (lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                LineInfo.setTextShaderColor(shadowColor, lineInfo);
            }
        }
        initText(context);
    }
}
