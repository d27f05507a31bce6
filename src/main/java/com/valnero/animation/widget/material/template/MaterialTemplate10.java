/*
 * Builds a fixed layout from five image units and six text lines. Indices 0 to 4 go to the images,
 * four drawn from shape_1.png at two sizes and one from shape_2.png. Indices 5 to 10 go to the
 * text lines: two large words side by side, and four small lines below them. The lists come from
 * the superclass constructor and are filled in place. bgColor is not set, so it keeps the
 * superclass's empty string. Where a unit's path is empty, setImgPathWithDir can later join a
 * directory to its name.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate10 extends MaterialTemplate {
    public MaterialTemplate10(){
        // The first three units use the same image at two sizes, 17.5 by 16.7 and, at index 2,
        // 11.2 by 10.7.
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png",103.3f,218.8f,17.5f,16.7f,0);
        imgDrawUnits.add(imgDrawUnit);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_1.png",300.3f,241.8f,17.5f,16.7f,1);
        imgDrawUnits.add(imgDrawUnit1);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_1.png",56.4f,290.8f,11.2f,10.7f,2);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("shape_1.png",527.3f,317.8f,17.5f,16.7f,3);
        imgDrawUnits.add(imgDrawUnit3);

        // The only unit using shape_2.png, at index 4, the last of the images.
        ImgDrawUnit imgStar = new ImgDrawUnit("shape_2.png",134.9f,197.6f,39.4f,42.5f,4);
        imgDrawUnits.add(imgStar);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(105);
            lineInfo.setTextColor("#FFFFFF");
            // Unlike the smaller lines, neither large word calls setBold, so bold keeps whatever
            // LineInfo starts with.
            lineInfo.setStr("深夜");
            lineInfo.setFontName("锐字真言体");
            // (90, 250, 207, 102) spans 90 to 297, center 193.5, so offsetX is -106.5.
            RectF area = calculateArea(90,250,207,102);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(105);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("食堂");
            lineInfo.setFontName("锐字真言体");
            // Same size as the first word but starting at 309, 12 past its right edge; center
            // 412.5, so offsetX is 112.5.
            RectF area = calculateArea(309,250,207,102);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(24);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setStr("shen");
            lineInfo.setFontName("思源黑体 中等");
            // The two small lines under the left word sit inside its 90 to 297 span. (120, 376,
            // 53, 20) gives center 146.5 and offsetX -153.5.
            RectF area = calculateArea(120,376,53,20);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(24);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setStr("ye");
            lineInfo.setFontName("思源黑体 中等");
            // (232, 382, 27, 20) gives center 245.5 and offsetX -54.5; its top is 382, 6 lower
            // than the line beside it.
            RectF area = calculateArea(232,382,27,20);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(24);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setStr("shi");
            lineInfo.setFontName("思源黑体 中等");
            // The two small lines under the right word sit inside its 309 to 516 span. (343, 377,
            // 32, 20) gives center 359 and offsetX 59.
            RectF area = calculateArea(343,377,32,20);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(24);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setStr("tang");
            lineInfo.setFontName("思源黑体 中等");
            // (440, 379, 53, 24) gives center 466.5 and offsetX 166.5. It is the last unit at
            // index 10, and 24 tall against 20 for the other small lines.
            RectF area = calculateArea(440,379,53,24);

            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);

            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
