/*
 * Lays out a card-style design in the constructor: an orange background, a white rounded
 * rectangle, an outlined circle with an image on it, and three text lines. The first line is
 * horizontal and the other two are vertical. Elements go into the inherited shapes, imgDrawUnits
 * and materialTextLineInfos lists. Their final integers form one sequence from 0 to 5 in the order
 * they are added. Each text line's horizontal offset is its box's centerX minus 300, with alignX
 * 1.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate58 extends MaterialTemplate {
    public MaterialTemplate58() {
        super();
        this.bgColor = "#FB946D";

        RoundRectangle roundRectangle = new RoundRectangle(175, 91, 250, 417,
                0, 0,"#FFFFFF", "", 0);
        shapes.add(roundRectangle);

        // The fill is passed as an empty string and only the border gets a color. That border
        // repeats the background value #FB946D, so the two strings must be edited together to stay
        // matched.
        Circle circle = new Circle(251,121,98,98,"",1);
        circle.setBorderColor("#FB946D");
        circle.setStrokeWidth(2);
        shapes.add(circle);

        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png",274, 145, 51,49, 2);
        imgDrawUnits.add(imgDrawUnit);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(23);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("Flower Tea");
            lineInfo.setFontName("Lato-Regular");
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(229,233,142,28);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(84);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("花茶");
            lineInfo.setFontName("庞门正道标题黑");
            // Marked vertical, as is the third line. Both pass calculateArea a fourth number
            // larger than the third (208 against 120 here, 72 against 21 below), which matches a
            // tall, narrow text area.
            lineInfo.setVertical(true);
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(239.5f,300,120,208);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(20);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("新口味");
            lineInfo.setFontName("宋体");
            // Unlike the other two blocks, this one sets no sub-line maximum width, so it keeps
            // whatever LineInfo holds by default.
            lineInfo.setVertical(true);
            RectF rectF = calculateArea(358,378,21,72);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
