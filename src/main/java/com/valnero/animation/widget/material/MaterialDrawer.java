/*
 * Holds an ordered list of material templates and draws, hit-tests and reorders them on a canvas.
 * Each template is drawn inside its own save/restore block: it is rotated about its center, moved
 * to its top-left corner and scaled. The resulting unrotated box is stored back on the template as
 * its area, which later touch tests use. Draw units inside a template are drawn in sorted order
 * and dispatched by type, and text lines go through a MaterialTextDrawer that initText rebuilds
 * whenever the template list is set. List order is paint order: the last template paints on top,
 * so touch lookups walk the list backwards.
 */
package com.valnero.animation.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 画模版
 */
@Keep
public class MaterialDrawer {
    /**
     * Paint order of the templates; add, delete, reorder and the full draw pass all lock on this
     * list object, and it stays null until a template is added or set.
     */
    private ArrayList<MaterialTemplate> materialTemplates;
    /**
     * Built by initText from the line infos of every template; draw needs it for
     * MaterialTextLineInfo units.
     */
    private MaterialTextDrawer mTextDrawer;

    /**
     * Values for drawType: 0 draws everything, 1 draws only background units plus the template
     * background colour, and 2 draws everything except background units and that colour.
     */
    private static final int DRAW_UNIT_TYPE_ALL = 0;
    private static final int DRAW_UNIT_TYPE_BG_ONLY = 1;
    private static final int DRAW_UNIT_TYPE_NOT_BG = 2;

    /**
     * Collects lines from all templates, not just the first, in list order; an unset list yields
     * an empty list rather than null.
     */
    private ArrayList<LineInfo> getAllLineInfos() {
        ArrayList<LineInfo> infos = new ArrayList<>();
        if (materialTemplates == null) {
            return infos;
        }
        for (int i = 0; i < materialTemplates.size(); i++) {
            infos.addAll(materialTemplates.get(i).getLineInfos());
        }
        return infos;
    }

    /**
     * Undoes the template's rotation by turning the touch point the opposite way about the area
     * center, then tests it against the unrotated area. The bounds are strict, so a point exactly
     * on an edge misses, and both the point and the center are truncated to int first.
     */
    private boolean isTemplateTouched(MaterialTemplate materialTemplate, float x, float y) {
        if (materialTemplate == null) {
            return false;
        }
        float rotateAngle = materialTemplate.getRotateDegree();
        RectF area = materialTemplate.getArea();
        if (area == null) {
            return false;
        }
        Point start = new Point((int) x, (int) y);
        Point origin = new Point((int) area.centerX(), (int) area.centerY());
        // Negated so the point is turned back; e.g. a template rotated 30 degrees gives about
        // -0.5236 radians.
        double radians = -(rotateAngle * Math.PI / 180);
        Point point = PointUtils.rotate(start, origin, radians);
        return point.x < area.right && point.x > area.left
                && point.y < area.bottom && point.y > area.top;
    }

    /**
     * Appends the template on top of the existing ones and then rebuilds the text drawer so the
     * new template's lines can be drawn.
     */
    public void addMaterialTemplate(Context context, MaterialTemplate materialTemplate) {
        if (materialTemplates == null) {
            materialTemplates = new ArrayList<>();
        }
        synchronized (materialTemplates) {
            materialTemplates.add(materialTemplate);
            setMaterialTemplate(context, materialTemplates);
        }
    }

    public void deleteTemplate(MaterialTemplate materialTemplate) {
        if (materialTemplates == null) {
            return;
        }
        if (materialTemplate == null) {
            return;
        }
        // Templates not in the list return early without taking the lock.
        int index = materialTemplates.indexOf(materialTemplate);
        if (index < 0) {
            return;
        }
        synchronized (materialTemplates) {
            materialTemplates.remove(materialTemplate);
        }
    }

    public void draw(Context context, Canvas canvas, long timeUs) {
        draw(context, canvas, timeUs, DRAW_UNIT_TYPE_ALL);
    }

    /**
     * 有的需要跳过背景
     *
     * @param context  contenxt
     * @param canvas   canvas
     * @param timeUs   timeUs
     */
    public void drawNotBg(Context context, Canvas canvas, long timeUs) {
        draw(context, canvas, timeUs, DRAW_UNIT_TYPE_NOT_BG);
    }

    // 只绘制背景单元
    public void drawOnlyBg(Context context, Canvas canvas, long timeUs) {
        draw(context, canvas, timeUs, DRAW_UNIT_TYPE_BG_ONLY);
    }

    /**
     * Holds the list lock for the whole pass so add, delete and setTop cannot change the list
     * mid-draw; index 0 paints first and the last template ends up on top.
     */
    private void draw(Context context, Canvas canvas, long timeUs, int drawType) {
        if (materialTemplates == null) {
            return;
        }
        synchronized (materialTemplates) {
            for (int i = 0; i < materialTemplates.size(); i++) {
                draw(context, canvas, materialTemplates.get(i), timeUs, drawType);
            }
        }
    }

    /**
     * drawType should be 0, 1 or 2; any other value draws all units but skips the background
     * colour.
     */
    public void draw(Context context, Canvas canvas, MaterialTemplate materialTemplate, long timeUs,
                     int drawType) {
        if (materialTemplate == null) {
            return;
        }
        // Paired with the restore at the end so this template's transform does not carry into the
        // next template.
        canvas.save();
        float scale = materialTemplate.getScale();
        float rotateAngle = materialTemplate.getRotateDegree();

        // Template centers are offsets from the middle of a 600-unit-wide space whose height
        // follows the canvas aspect ratio; e.g. a 1080x1920 canvas gives offsetY 300*1920/1080 ≈
        // 533.3.
        float offsetX = 300;
        float offsetY = 300f * canvas.getHeight() / canvas.getWidth();

        float centerX = offsetX + materialTemplate.getCenterX();
        float centerY = offsetY + materialTemplate.getCenterY();

        float targetCenterX = centerX;
        float targetCenterY = centerY;
        // The area is the scaled template box around its center, before rotation; touch tests
        // rotate the touch point rather than the box.
        float left = targetCenterX - materialTemplate.getWidth() * scale / 2;
        float top = targetCenterY - materialTemplate.getHeight() * scale / 2;
        float right = targetCenterX + materialTemplate.getWidth() * scale / 2;
        float bottom = targetCenterY + materialTemplate.getHeight() * scale / 2;

        RectF area = new RectF(left, top, right, bottom);
        // Order matters: rotate about the center, then move to the scaled top-left, then scale.
        // Units then draw in template-local coordinates from (0,0) to width x height, and the
        // whole box turns around its center.
        canvas.rotate(rotateAngle, centerX, centerY);

        float x = (centerX - materialTemplate.getWidth() * scale / 2);
        float y = (centerY - materialTemplate.getHeight() * scale / 2);
        canvas.translate(x, y);

        canvas.scale(scale, scale);
        // Stored on every frame so getTouchedTemplateTouched tests against the latest position and
        // scale.
        materialTemplate.setArea(area);

        // The colour fills the unscaled template box in local space; Color.parseColor throws on a
        // string it cannot parse.
        if ((drawType == DRAW_UNIT_TYPE_BG_ONLY || drawType == DRAW_UNIT_TYPE_ALL)
                && !TextUtils.isEmpty(materialTemplate.getBgColor())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(materialTemplate.getBgColor()));
            canvas.drawRect(new Rect(0, 0, (int) materialTemplate.getWidth(), (int) materialTemplate
                    .getHeight()), paint);
        }
        ArrayList<DrawUnit> drawUnits = materialTemplate.getAllDrawUnits();
        // Sorted by DrawUnit's natural order; earlier entries paint first and later ones cover
        // them, and getDrawUnitTouched scans the same order backwards.
        Collections.sort(drawUnits);
        for (int i = 0; i < drawUnits.size(); i++) {
            DrawUnit drawUnit = drawUnits.get(i);
            if (drawUnit.isHidden()) {
                continue;
            }
            if (drawType == DRAW_UNIT_TYPE_BG_ONLY && !drawUnit.isBg()) {
                continue;
            }
            if (drawType == DRAW_UNIT_TYPE_NOT_BG && drawUnit.isBg()) {
                continue;
            }
            // Keyframe state for this time is applied just before drawing, so hidden and
            // filtered-out units do not get this update.
            drawUnit.resetStateWithKeyFrame(timeUs);
            // Only shapes, text lines and images are drawn; any other DrawUnit subclass is passed
            // over.
            if (drawUnit instanceof BaseShape) {
                ((BaseShape) drawUnit).draw(canvas, timeUs);
                continue;
            }
            if (drawUnit instanceof MaterialTextLineInfo) {
                // Relies on mTextDrawer, which initText creates; both setMaterialTemplate methods
                // call initText.
                mTextDrawer.draw(canvas, (MaterialTextLineInfo) drawUnit, timeUs);
                continue;
            }

            if (drawUnit instanceof ImgDrawUnit) {
                ImgDrawUnit imgDrawUnit = (ImgDrawUnit) drawUnit;
                imgDrawUnit.draw(context, canvas, timeUs);
            }
        }
        canvas.restore();
    }

    /**
     * Exposes only the first template's units; an empty or unset list gives a fresh empty list.
     */
    public ArrayList<DrawUnit> getAllDrawUnits() {
        if (materialTemplates == null || materialTemplates.isEmpty()) {
            return new ArrayList<DrawUnit>();
        }
        return materialTemplates.get(0).getAllDrawUnits();
    }

    public DrawUnit getDrawUnitBgOnlyTouched(float x, float y) {
        return getDrawUnitTouched(x, y, DRAW_UNIT_TYPE_BG_ONLY);
    }

    public DrawUnit getDrawUnitNotBgTouched(float x, float y) {
        return getDrawUnitTouched(x, y, DRAW_UNIT_TYPE_NOT_BG);
    }

    public DrawUnit getDrawUnitTouched(float x, float y) {
        return getDrawUnitTouched(x, y, DRAW_UNIT_TYPE_ALL);
    }

    /**
     * Hit-tests only the first template, walking from the last sorted unit back so the unit
     * painted on top wins. Background filtering matches draw, but isHidden is not checked here;
     * touchability comes from isDrawUnitCanTouchable.
     */
    private DrawUnit getDrawUnitTouched(float x, float y, int type) {
        if (materialTemplates == null || materialTemplates.isEmpty()) {
            return null;
        }
        ArrayList<DrawUnit> allSortedDrawUnits = materialTemplates.get(0).getAllDrawUnits();
        Collections.sort(allSortedDrawUnits);
        for (int i = allSortedDrawUnits.size() - 1; i >= 0; i--) {
            DrawUnit drawUnit = allSortedDrawUnits.get(i);
            if (type == DRAW_UNIT_TYPE_BG_ONLY && !drawUnit.isBg()) {
                continue;
            }
            if (type == DRAW_UNIT_TYPE_NOT_BG && drawUnit.isBg()) {
                continue;
            }
            if (isDrawUnitTouched(drawUnit, x, y)) {
                return allSortedDrawUnits.get(i);
            }
        }
        return null;
    }

    /**
     * Walks from the end of the list because the last template paints on top; returns null when no
     * template contains the point.
     */
    public MaterialTemplate getTouchedTemplateTouched(float x, float y) {
        if (materialTemplates == null) {
            return null;
        }
        for (int i = materialTemplates.size() - 1; i >= 0; i--) {
            if (isTemplateTouched(materialTemplates.get(i), x, y)) {
                return materialTemplates.get(i);
            }
        }
        return null;
    }

    /**
     * Resets each line's sub-line max width to 0 and replaces the text drawer with a new one over
     * the lines of every template.
     */
    public void initText(Context context) {
        ArrayList<LineInfo> allLineInfos = getAllLineInfos();
        for (LineInfo lineInfo : allLineInfos) {
            lineInfo.setSubLineMaxWidth(0);
        }
        mTextDrawer = new MaterialTextDrawer(context, allLineInfos);
    }

    /**
     * Uses the same rotate-back test as isTemplateTouched, but against a padded box: any side
     * under 20 units is widened to 20 around the area center. For example, an area 8 wide centered
     * at x=50 is tested from 40 to 60. Units that are not touchable or have no area never match.
     */
    public boolean isDrawUnitTouched(DrawUnit drawUnit, float x, float y) {
        if (drawUnit == null) {
            return false;
        }
        if (!drawUnit.isDrawUnitCanTouchable()) {
            return false;
        }
        float rotateAngle = drawUnit.getRotateDegree();
        RectF area = drawUnit.getArea();
        if (area == null) {
            return false;
        }
        // 为防止区域太小而触摸不到，设置一个最小点击区域
        RectF touchArea = new RectF(area.left, area.top, area.right, area.bottom);
        if (touchArea.width() < 20f) {
            touchArea.left = area.centerX() - 10;
            touchArea.right = area.centerX() + 10;
        }
        if (touchArea.height() < 20f) {
            touchArea.top = area.centerY() - 10;
            touchArea.bottom = area.centerY() + 10;
        }
        Point start = new Point((int) x, (int) y);
        Point origin = new Point((int) area.centerX(), (int) area.centerY());
        double radians = -(rotateAngle * Math.PI / 180);
        Point point = PointUtils.rotate(start, origin, radians);
        return point.x < touchArea.right && point.x > touchArea.left
                && point.y < touchArea.bottom && point.y > touchArea.top;
    }

    /**
     * Acts on the first template only; does nothing if there is none.
     */
    public void removeDrawUnit(DrawUnit drawUnit) {
        if (materialTemplates == null || materialTemplates.isEmpty()) {
            return;
        }
        MaterialTemplate template = materialTemplates.get(0);
        template.removeDrawUnit(drawUnit);
    }

    /**
     * Replaces the whole list with a new one holding just this template, or an empty list for
     * null, then rebuilds the text drawer.
     */
    public void setMaterialTemplate(Context context, MaterialTemplate materialTemplate) {
        materialTemplates = new ArrayList<>();
        if (materialTemplate != null) {
            materialTemplates.add(materialTemplate);
        }
        setMaterialTemplate(context, materialTemplates);
    }

    /**
     * Keeps the given list object itself, so later add, delete and setTop calls change the
     * caller's list too.
     */
    public void setMaterialTemplate(Context context, ArrayList<MaterialTemplate> templates) {
        this.materialTemplates = templates;
        initText(context);
    }

    /**
     * Reordering of units is delegated to the first template.
     */
    public void setTop(DrawUnit drawUnit) {
        if (drawUnit == null) {
            return;
        }
        if (materialTemplates == null || materialTemplates.size() == 0) {
            return;
        }
        MaterialTemplate template = materialTemplates.get(0);
        template.setTop(drawUnit);
    }

    /**
     * Moves the template to the end of the list so it draws last and is hit first by
     * getTouchedTemplateTouched; templates not in the list are left alone.
     */
    public void setTop(MaterialTemplate materialTemplate) {
        if (materialTemplate == null) {
            return;
        }
        if (materialTemplates == null || materialTemplates.size() == 0) {
            return;
        }
        int index = materialTemplates.indexOf(materialTemplate);
        if (index < 0) {
            return;
        }
        // 已经在顶层
        if (index == materialTemplates.size() - 1) {
            return;
        }
        synchronized (materialTemplates) {
            materialTemplates.remove(index);
            materialTemplates.add(materialTemplate);
        }
    }
}
