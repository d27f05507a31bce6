/*
 * Builds one fixed layout in its constructor: a pale background color, a white circle, one image
 * and two text lines, each added to the lists inherited from MaterialTemplate. Each text block
 * follows the same recipe. It fills a new LineInfo, takes a RectF from calculateArea, and turns
 * that box into offsets before wrapping the LineInfo in a MaterialTextLineInfo. The trailing
 * integers on the circle, image and text wrappers run 0, 1, 2, 3 in the order the elements are
 * added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate57 extends MaterialTemplate {
    public MaterialTemplate57() {
        super();
        this.bgColor = "#FFFBE5";
        Circle circle = new Circle(34, 34, 532, 532, "#FFFFFF", 0);
        shapes.add(circle);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 185, 135, 230, 120, 1);
        imgDrawUnits.add(imgDrawUnit);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(84);
            lineInfo.setTextColor("#454545");
            lineInfo.setBold(false);
            lineInfo.setFontName("胡晓波骚包体");
            lineInfo.setStr("妙语猫咖");
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(132, 285, 336, 119);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // With alignX 1 the offset is measured from x = 300, half of the 600 width that
            // setSubLineMaxWidth uses here. If calculateArea's numbers are left, top, width and
            // height, the box spans 132 to 468, its centerX is 132 + 168 = 300 and offsetX comes
            // out as 0.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(59);
            lineInfo.setTextColor("#454545");
            lineInfo.setBold(false);
            lineInfo.setFontName("新叶念体");
            lineInfo.setStr("Cat·Coffee");
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(146.5f, 403, 322, 63);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
