/*
 * Builds a 600 by 1067 layout on a white background colour: four images first, then a large title
 * and a subtitle, a row of three rounded rectangles and three two-character labels. Everything is
 * added during construction to lists inherited from MaterialTemplate. The last constructor
 * argument of every element runs 0 through 11 in order of creation, as one sequence across images,
 * text lines and shapes. The locals declared after the size block are reassigned for each element,
 * so each block must build a new object.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate90 extends MaterialTemplate {



    public MaterialTemplate90() {
        {
            bgColor = "#FFFFFF";
            setWidth(600);
            setHeight(1067);
        }
        ImgDrawUnit imgDrawUnit;
        LineInfo lineInfo;
        MaterialTextLineInfo materialTextLineInfo;
        RectF rectF;

        {
            imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            imgDrawUnit = new ImgDrawUnit("1.png", 71, 547, 470, 413, 1);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            // These two images share the arguments 1, 599 and 346 and differ only in y, 721 versus
            // 0; 721 plus 346 equals the page height of 1067.
            imgDrawUnit = new ImgDrawUnit("2.png", 1, 721, 599, 346, 2);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            imgDrawUnit = new ImgDrawUnit("3.png", 1, 0, 599, 346, 3);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(128);
            lineInfo.setTextColor("#E4BA03");
            lineInfo.setStr("生财有道");
            lineInfo.setFontName("庞门正道标题黑");
            rectF = calculateArea(64, 142, 470, 128);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // Subtracting 300, half the width set above, turns the area's centre into a distance
            // from the page's middle; an area centred exactly at 300 gives an offset of 0.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(59);
            lineInfo.setTextColor("#E4BA03");
            lineInfo.setStr("投资理财 掌控财富");
            lineInfo.setFontName("庞门正道标题黑");
            // The subtitle keeps the title's colour and font, and its area begins at y 287, just
            // after the title's area starting at 142 with height 128.
            rectF = calculateArea(68, 287, 466, 59);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            // Each rectangle passes 123 and 68, then 34 and 34, which is half of 68; the labels
            // below start 13, 13 and 14 past the x values 71, 245 and 409, at 84, 258 and 423, and
            // 8 below y 378, at 386.
            RoundRectangle r = new RoundRectangle(71, 378, 123, 68, 34, 34, "#E4BA03", "", 6);
            shapes.add(r);
        }
        {
            RoundRectangle r = new RoundRectangle(245, 378, 123, 68, 34, 34, "#E4BA03", "", 7);
            shapes.add(r);
        }
        {
            RoundRectangle r = new RoundRectangle(409, 378, 123, 68, 34, 34, "#E4BA03", "", 8);
            shapes.add(r);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("专业");
            lineInfo.setFontName("庞门正道标题黑");
            // All three labels share size 52, the font and a 96 by 52 area; only x and the string
            // change between them.
            rectF = calculateArea(84, 386, 96, 52);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            // The labels take 9, 10 and 11, after the rectangles' 6, 7 and 8, so in the shared
            // sequence all three shapes come before any label.
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("可靠");
            lineInfo.setFontName("庞门正道标题黑");
            rectF = calculateArea(258, 386, 96, 52);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(52);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("安全");
            lineInfo.setFontName("庞门正道标题黑");
            rectF = calculateArea(423, 386, 96, 52);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }

}
