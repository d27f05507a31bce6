/*
 * Builds a fixed layout on a white background from two shapes (a rounded rectangle and a circle)
 * and three text lines. The last text line is laid along an ArcTextPath. Each text line is built
 * inline with the same id, align and offset steps as createMaterialTextLineInfo, but without a
 * word margin. The trailing integers of the shapes and text units run 0 to 4 across both lists, so
 * together they form one sequence.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.path.ArcTextPath;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate1 extends MaterialTemplate {
    public MaterialTemplate1(){
        bgColor = "#FFFFFF";

        // Replaces the lists the superclass constructor already made; imgDrawUnits keeps the empty
        // list from super.
        shapes = new ArrayList<>();
        materialTextLineInfos = new ArrayList<>();

        RoundRectangle roundRectangle = new RoundRectangle(128.9f,445.8f,357.4f,79.2f,"","#000000",0);
        shapes.add(roundRectangle);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(36);
            lineInfo.setTextColor("#212121");
            lineInfo.setBold(false);
            lineInfo.setStr("～ 吃货的幸福时刻 ～");
            lineInfo.setFontName("杨任东竹石体 常规");
            // (148, 474, 316, 35) gives a box from 148 to 464, centered at 306, so offsetX is 6
            // and offsetY is 474.
            RectF area = calculateArea(148,474,316,35);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        Circle circle = new Circle(134.9f,138.9f,330.3f,330.3f,"#000000",2);
        shapes.add(circle);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(121);
            lineInfo.setTextColor("#ffffff");
            lineInfo.setBold(false);
            lineInfo.setStr("食深\n堂夜");
            lineInfo.setFontName("庞门正道粗黑体");
            // (199, 134, 217, 242) gives center 307.5, so offsetX is 7.5.
            RectF area = calculateArea(199,134,217,242);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(47);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("HAPPY MOMENT OF FOOD");
            lineInfo.setFontName("思源黑体 极细");

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setAnimationType(0);

            // (60, 66, 479, 580) spans 60 to 539 and 66 to 646, center 299.5, so offsetX is -0.5.
            // The same RectF also bounds the arc path.
            RectF area = calculateArea(60,66,479,580);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            ArcTextPath arcTextPath=new ArcTextPath(area,-180,180);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, arcTextPath, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
