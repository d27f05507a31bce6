package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate6 extends MaterialTemplate{
    public MaterialTemplate6() {
        super();
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_1.png", 101.2f, 158.9f, 439.1f, 297.2f,0 );
        imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_2.png", 73.9f, 146.7f, 385.7f, 309.9f,1 );
        imgDrawUnits.add(imgDrawUnit2);


        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(36);
            lineInfo.setTextColor("#010101");
            lineInfo.setBold(true);
            lineInfo.setStr("半夏彼岸");
            lineInfo.setFontName("站酷庆科黄油体");
            RectF rectF = calculateArea(223,209,115,34);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }



        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(70);
            lineInfo.setTextColor("#010101");
            lineInfo.setBold(true);
            lineInfo.setStr("似水流年");
            lineInfo.setFontName("站酷庆科黄油体");
            RectF rectF = calculateArea(165,263,232,73);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        // The black bar is created between the text lines so its number, 4, falls right before the
        // white caption's 5. Read as left, top, width and height, it spans x 151.4 to 412.5 and y
        // 350.1 to 394.2. That encloses the caption box of 172 to 399 by 359 to 385.
        RoundRectangle roundRectangle = new RoundRectangle(151.4f,350.1f,261.1f,44.1f,0,0,"#010101","",4);
        shapes.add(roundRectangle);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(23);
            // White here, while the other two lines use the bar's own #010101 color.
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(true);
            lineInfo.setStr("— 我只愿风止于秋水 —");
            lineInfo.setFontName("站酷庆科黄油体");
            RectF rectF = calculateArea(172,359,227,26);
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
