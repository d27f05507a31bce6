package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate9 extends MaterialTemplate {
    public MaterialTemplate9() {
        {
            // All four circles share y 187.7 and the size arguments 116.6 and 116.7; their x
            // values 63, 181.2, 301 and 420.2 step by 118.2, 119.8 and 119.2, forming a nearly
            // even row.
            Circle circle = new Circle(63.0f,187.7f,116.6f,116.7f,"",0);
            // The outline is set through setters after construction, and every circle uses the
            // same width 3 and colour, so restyling one ring means changing all four blocks.
            circle.setStrokeWidth(3);
            circle.setBorderColor("#FFFFFF");
            shapes.add(circle);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("恭");
            lineInfo.setFontName("锐字真言体");
            // The area's x of 97 is 34 past the circle's 63; the later characters at 215, 334 and
            // 453 sit 33.8, 33 and 32.8 past their circles, keeping each character at almost the
            // same offset from its ring.
            RectF rectF = calculateArea(97,221,49,50);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // Subtracting 300 from centerX gives a distance from x = 300, so an area centred left
            // of it yields a negative offset, as with this first character.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            Circle circle = new Circle(181.2f,187.7f,116.6f,116.7f,"",2);
            circle.setStrokeWidth(3);
            circle.setBorderColor("#FFFFFF");
            shapes.add(circle);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("喜");
            lineInfo.setFontName("锐字真言体");
            RectF rectF = calculateArea(215,221,49,50);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            // The index 3 is odd because the circles between the characters take the even indices.
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            Circle circle = new Circle(301.0f,187.7f,116.6f,116.7f,"",4);
            circle.setStrokeWidth(3);
            circle.setBorderColor("#FFFFFF");
            shapes.add(circle);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("发");
            lineInfo.setFontName("锐字真言体");
            RectF rectF = calculateArea(334,221,49,50);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            Circle circle = new Circle(420.2f,187.7f,116.6f,116.7f,"",6);
            circle.setStrokeWidth(3);
            circle.setBorderColor("#FFFFFF");
            shapes.add(circle);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("财");
            lineInfo.setFontName("锐字真言体");
            RectF rectF = calculateArea(453,221,49,50);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            ImgDrawUnit imgDrawUnit;
            // Index 8 sits between the characters, which end at 7, and the two closing lines at 9
            // and 10, keeping the shared sequence unbroken.
            imgDrawUnit = new ImgDrawUnit("bg.png", 89,317.9f,420,82, 8);
            imgDrawUnits.add(imgDrawUnit);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(28);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("心想事成");
            lineInfo.setFontName("锐字真言体");
            RectF rectF = calculateArea(167,335,266,28);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // Only this line calls setWordMargin, with 0.5, so its spacing can differ from every
            // other line in this template.
            lineInfo.setWordMargin(0.5f);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {LineInfo lineInfo ;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(18);
            lineInfo.setTextColor("#FFFFFF");
            // This is the only line made bold, and its string contains two spaces between the
            // first two words, which are kept as written.
            lineInfo.setBold(true);
            lineInfo.setStr("happy  new year");
            lineInfo.setFontName("思源黑体 中等");
            // With text size 18 and an area height of 19, this is the smallest line, placed at y
            // 394, below the line whose area starts at 335.
            RectF rectF = calculateArea(231,394,139,19);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
