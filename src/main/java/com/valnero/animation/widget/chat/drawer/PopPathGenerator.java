/*
 * Builds the shapes and paints shared by the chat bubble drawers. getDirectionPath traces a
 * rounded rectangle with a small triangular tail on one side, and getSystemMessagePopPath builds a
 * pill outline padded around centered content. getPaints maps an integer style code to a fill
 * paint and an optional one-pixel outline paint, and callers fill with the first and stroke with
 * the second, skipping any null.
 */
package com.valnero.animation.widget.chat.drawer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public class PopPathGenerator {
    private static final String RED_PACKAGE_OPENED_POP_BG_COLOR = "#FFDBA5";
    private static final String POP_DEFAULT_BG_COLOR = "#91EB6C";
    private static final String TRANSFER_POP_BG_COLOR = "#FFA316";
    private static final String SYSTEM_POP_BG_COLOR = "#D7DAE0";
    private static final String TRANSFER_OPENED_POP_BG_COLOR = "#FFDBA5";
    public static final String RED_PACKAGE_POP_BG_COLOR = "#FFA316";

    public static Path getDirectionPath(RectF bounds, boolean reverse) {
        // Each corner arc is drawn in a 20x20 box, which gives radius 10, the same as r, so the
        // straight edges stop exactly where the arcs begin.
        float incR = 20;
        float r = 10;
        Path popPath = new Path();
        RectF leftTopIncRect = new RectF(bounds.left, bounds.top, bounds.left + incR, bounds.top + incR);
        RectF rightTopIncRect = new RectF(bounds.right - incR, bounds.top, bounds.right, bounds.top + incR);
        RectF rightBottomIncRect = new RectF(bounds.right - incR, bounds.bottom - incR, bounds.right, bounds.bottom);
        RectF leftBottomIncRect = new RectF(bounds.left, bounds.bottom - incR, bounds.left + incR, bounds.bottom);

        // reverse puts the tail on the right edge, and otherwise it goes on the left. Either way
        // it is a triangle from 15 to 29 below the top, peaking 8 pixels outside the edge at top +
        // 22. The tail lies on a straight stretch only when the height is at least 39, which is 29
        // plus the bottom corner radius. The path runs clockwise and its last arc ends at the
        // starting point.
        if (reverse) {
            popPath.moveTo(bounds.left + r, bounds.top);
            popPath.lineTo(bounds.right - r, bounds.top);
            popPath.arcTo(rightTopIncRect, -90, 90);
            popPath.lineTo(bounds.right, bounds.top + 15);
            popPath.lineTo(bounds.right + 8, bounds.top + 22);
            popPath.lineTo(bounds.right, bounds.top + 29);
            popPath.lineTo(bounds.right, bounds.bottom - r);
            popPath.arcTo(rightBottomIncRect, 0, 90);
            popPath.lineTo(bounds.left + r, bounds.bottom);
            popPath.arcTo(leftBottomIncRect, 90, 90);
            popPath.lineTo(bounds.left, bounds.top + r);
            popPath.arcTo(leftTopIncRect, 180, 90);
        } else {
            popPath.moveTo(bounds.left + r, bounds.top);
            popPath.lineTo(bounds.right - r, bounds.top);
            popPath.arcTo(rightTopIncRect, -90, 90);
            popPath.lineTo(bounds.right, bounds.bottom - r);
            popPath.arcTo(rightBottomIncRect, 0, 90);
            popPath.lineTo(bounds.left + r, bounds.bottom);
            popPath.arcTo(leftBottomIncRect, 90, 90);
            popPath.lineTo(bounds.left, bounds.top + 29);
            popPath.lineTo(bounds.left + -8, bounds.top + 22);
            popPath.lineTo(bounds.left, bounds.top + 15);
            popPath.lineTo(bounds.left, bounds.top + r);
            popPath.arcTo(leftTopIncRect, 180, 90);
        }

        return popPath;
    }

    public static Path getSystemMessagePopPath(RectF bounds) {
        float offset = 10;
        Path path = new Path();
        // Padding is 20 left and right and 10 above and below. The corner radius equals half the
        // padded height, so the ends are full semicircles: content 40 high becomes 60 high with
        // radius 30.
        path.addRoundRect(bounds.left - 20, bounds.top - offset, bounds.right + 20, bounds.bottom + offset,
                bounds.height() / 2 + offset, bounds.height() / 2 + offset, Path.Direction.CW);

        return path;
    }

    /**
     * Code -1 returns two nulls and draws no bubble. Codes 0 to 19 give the fill a solid color or
     * a vertical gradient (16 runs horizontally), and codes 6, 7, 8, 10, 12, 13, 14, 17 and 18 add
     * an outline paint; 17 has an outline only. Any other code still returns a fill paint with
     * default settings, which paints opaque black. Several codes share a color, such as 1 and 2.
     */
    public static Paint[] getPaints(RectF bounds, int type) {
        Paint popBgPaint = null;
        if (type != -1) {
            popBgPaint = new Paint();
        }
        Paint popBorderPaint = null;

        if (type == 0) {
            popBgPaint.setColor(Color.parseColor(POP_DEFAULT_BG_COLOR));
        } else if (type == 1) {
            popBgPaint.setColor(Color.parseColor(RED_PACKAGE_POP_BG_COLOR));
        } else if (type == 2) {
            popBgPaint.setColor(Color.parseColor(RED_PACKAGE_POP_BG_COLOR));
        } else if (type == 3) {
            popBgPaint.setColor(Color.parseColor(POP_DEFAULT_BG_COLOR));
        } else if (type == 4) {
            popBgPaint.setColor(Color.parseColor("#FFFFFF"));
        } else if (type == 5) {
            popBgPaint.setColor(Color.parseColor(SYSTEM_POP_BG_COLOR));
        } else if (type == 6) {
            // Gradients are built from the bounds passed in here, so the paint lines up only with
            // a path drawn in those same coordinates.
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FF5700"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#FF5700"));
        } else if (type == 7) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#E6FFAC"), Color.parseColor("#FFDE56"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#FFB31E"));
        } else if (type == 8) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#FFFFFF"), Color.parseColor("#E7E7E7"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#DADADA"));
        } else if (type == 9) {
            popBgPaint.setColor(Color.parseColor("#60DAFF"));
        } else if (type == 10) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#C8D8FF"), Color.parseColor("#E4FFD9"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            int[] colorList = new int[]{Color.parseColor("#CDFFFB"), Color.parseColor("#FFF193"), Color.parseColor("#8276F9"), Color.parseColor("#FA08FF")};
            float[] pos = new float[]{0, 0.25f, 0.5f, 1};
            // The outline gradient for code 10 runs left to right through four stops at 0, 0.25,
            // 0.5 and 1 of the width, while its fill runs top to bottom.
            popBorderPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top, colorList, pos, Shader.TileMode.CLAMP));
        } else if (type == 11) {
            popBgPaint.setColor(Color.parseColor("#1391F0"));
        } else if (type == 12) {
            popBgPaint.setColor(Color.parseColor("#5A6561"));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#FFB31E"));
        } else if (type == 13) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#FFFFFF"), Color.parseColor("#B3E5FF"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#80DDFF"));
        } else if (type == 14) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FEFFAF"), Shader.TileMode.CLAMP));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#FC481B"));
        } else if (type == 15) {
            popBgPaint.setColor(Color.parseColor("#F2EEC8"));
        } else if (type == 16) {
            popBgPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top,
                    Color.parseColor("#FDD817"), Color.parseColor("#EB2B09"), Shader.TileMode.CLAMP));
        } else if (type == 17) {
            popBgPaint = null;
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#0CFF45"));
        } else if (type == 18) {
            popBgPaint.setColor(Color.parseColor("#FEDE27"));
            popBorderPaint = new Paint();
            popBorderPaint.setColor(Color.parseColor("#BC742C"));
        } else if (type == 19) {
            popBgPaint.setColor(Color.parseColor("#FFFFFF"));
        }
        // Outlines are strokes one pixel wide centered on the path, so half of the line falls
        // outside the bubble's bounds.
        if (popBorderPaint != null) {
            popBorderPaint.setStyle(Paint.Style.STROKE);
            popBorderPaint.setStrokeWidth(1);
        }

        return new Paint[]{popBgPaint, popBorderPaint};
    }

    /**
     * When isOpen is false, the result is the same as the two-argument call. When it is true,
     * codes 1 and 2 switch to the RED_PACKAGE_OPENED and TRANSFER_OPENED fill colors, and every
     * other code keeps its fill at alpha 150 of 255, about 59% opaque. This path needs a fill
     * paint, which rules out codes -1 and 17.
     */
    public static Paint[] getPaints(RectF bounds, int type, boolean isOpen) {
        Paint[] paints = getPaints(bounds, type);
        if (!isOpen) {
            return paints;
        }

        Paint popBgPaint = paints[0];
        if (type == 1) {
            popBgPaint.setColor(Color.parseColor(RED_PACKAGE_OPENED_POP_BG_COLOR));
        } else if (type == 2) {
            popBgPaint.setColor(Color.parseColor(TRANSFER_OPENED_POP_BG_COLOR));
        } else {
            popBgPaint.setAlpha(150);
        }

        return paints;
    }
}
