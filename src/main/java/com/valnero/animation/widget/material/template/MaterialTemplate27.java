/*
 * Lays out a white background, one shape image and four text lines, building each line by hand as
 * a LineInfo rather than through createMaterialTextLineInfo. Every line goes through the same
 * steps: a new id, then text style, then a RectF from calculateArea, then offsets derived from
 * that area. It is then wrapped in a MaterialTextLineInfo and appended to the inherited
 * materialTextLineInfos list. The image goes straight into imgDrawUnits, and no width or height
 * setter is called here.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate27 extends MaterialTemplate {
    public MaterialTemplate27() {
        // The inherited fields are written directly here instead of going through setters or
        // addDrawUnit.
        bgColor = "#FFFFFF";
        ImgDrawUnit shapeUnit = new ImgDrawUnit("shape_1.png", 73.8f, 80.61f, 452.95f, 438.94f, 0);
        imgDrawUnits.add(shapeUnit);
        //水平方向以画布中心(300)为基准，垂直方向以顶部为基准
        LineInfo lineInfo = new LineInfo();
        // The id is the prefix sid_ followed by the next UID value, and each of the four lines
        // requests its own.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(110);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("庞门正道粗黑体");
        lineInfo.setStr("挥");
        RectF area = calculateArea(217.5f, 113f, 109f, 152);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // Only the area's centre and top are used. offsetX is measured from x = 300, so an area
        // centred at x = 272 gives -28, which places the text 28 units left of the middle. offsetY
        // is the area's top edge unchanged.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        // The second argument is null, and the third runs 1 to 4 across the four lines in the
        // order they are added.
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);
        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(151);
        lineInfo2.setTextColor("#000000");
        lineInfo2.setBold(false);
        lineInfo2.setFontName("庞门正道粗黑体");
        lineInfo2.setStr("墨");
        RectF area2 = calculateArea(326, 185, 150, 209);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(area2.centerX() - 300);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo2);
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(138);
        lineInfo3.setTextColor("#000000");
        lineInfo3.setBold(false);
        lineInfo3.setFontName("庞门正道粗黑体");
        lineInfo3.setStr("提");
        RectF area3 = calculateArea(203, 298, 137, 192);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(area3.centerX() - 300);
        lineInfo3.setOffsetY(area3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 3);
        materialTextLineInfos.add(materialTextLineInfo3);
        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(42);
        // This line alone is red, while the other three stay black.
        lineInfo4.setTextColor("#FF0000");
        lineInfo4.setBold(false);
        lineInfo4.setFontName("庞门正道粗黑体");
        lineInfo4.setStr("HUIMOTI");
        RectF area4 = calculateArea(132, 258, 175, 50);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(area4.centerX() - 300);
        lineInfo4.setOffsetY(area4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 4);
        materialTextLineInfos.add(materialTextLineInfo4);
    }
}
