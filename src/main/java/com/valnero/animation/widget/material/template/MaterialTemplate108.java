/*
 * Builds a 600 by 1067 poster in the constructor from ten images and five text lines, adding no
 * shapes. The first image spans the full canvas, and the rest are placed by box, including a
 * 257-pixel square set inside the large middle image. The text lines use the same offset formula
 * as the other templates: the centre of calculateArea's rectangle minus 300, plus its top. Their
 * trailing numbers continue from 10 to 14 after the images' 0 to 9.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate108 extends MaterialTemplate{
    public MaterialTemplate108() {
        this.bgColor = "#FFFFFF";
        this.setWidth(600);
        this.setHeight(1067);

        //imgs
        {
            //位图.png
            ImgDrawUnit imgDrawUnit;
            // Its box equals the canvas size set above, so it covers the whole poster area.
            imgDrawUnit = new ImgDrawUnit("位图.png",0,0,600,1067,0);
            imgDrawUnits.add(imgDrawUnit);

             //1.png
             imgDrawUnit = new ImgDrawUnit("1.png",0,21,90,75,1);
             imgDrawUnits.add(imgDrawUnit);

             //2.png
             imgDrawUnit = new ImgDrawUnit("2.png",64,772,473,192,2);
             imgDrawUnits.add(imgDrawUnit);

             //3.png
             imgDrawUnit = new ImgDrawUnit("3.png",64,71,455,162,3);
             imgDrawUnits.add(imgDrawUnit);

             //4.png
             imgDrawUnit = new ImgDrawUnit("4.png",72,297,455,392,4);
             // This image spans 72 to 527 across and 297 to 689 down. The square image added last
             // lies within it, at 162 to 419 and 357 to 614.
             imgDrawUnits.add(imgDrawUnit);

             //5.png
             imgDrawUnit = new ImgDrawUnit("5.png",487,729,113,53,5);
             imgDrawUnits.add(imgDrawUnit);

             //6.png
             imgDrawUnit = new ImgDrawUnit("6.png",0,634,30,138,6);
             imgDrawUnits.add(imgDrawUnit);

             //7.png
             imgDrawUnit = new ImgDrawUnit("7.png",349,0,138,71,7);
             imgDrawUnits.add(imgDrawUnit);

             //8.png
             imgDrawUnit = new ImgDrawUnit("8.png",189,974,375,93,8);
             imgDrawUnits.add(imgDrawUnit);

             //二维码.png
             imgDrawUnit = new ImgDrawUnit("二维码.png",162,357,257,257,9);
             imgDrawUnits.add(imgDrawUnit);
        }


        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(91);
            lineInfo.setTextColor("#9355FF");
            lineInfo.setStr("开业店庆");
            lineInfo.setFontName("锐字真言体");
            // The title box, 90 to 490 across and 105 to 198 down, lies within 3.png's box of 64
            // to 519 and 71 to 233.
            area =  calculateArea(90, 105, 400, 93);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,10);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(38);
            lineInfo.setTextColor("#FF64AD");
            lineInfo.setStr("扫码关注 好礼相送");
            lineInfo.setFontName("锐字真言体");
            // This box, from 244 to 283, fits between 3.png's bottom at 233 and 4.png's top at
            // 297.
            area =  calculateArea(126, 244, 328, 39);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,11);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(38);
            lineInfo.setTextColor("#FFBE7B");
            lineInfo.setStr("扫一扫了解更多");
            lineInfo.setFontName("锐字真言体");
            // This box ends at 742, above 2.png, which starts at 772. It shares the left edge of
            // 64 with 2.png and 3.png, and its centre of 199 gives an offset of −101.
            area =  calculateArea(64, 703, 270, 39);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,12);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(38);
            lineInfo.setTextColor("#4885FC");
            lineInfo.setStr("2021.8.16");
            lineInfo.setFontName("锐字真言体");
            // This line and the next, from 783 to 822 and from 883 to 937, both lie within 2.png's
            // box of 64 to 537 and 772 to 964.
            area =  calculateArea(165, 783, 182, 39);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,13);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(53);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("5折狂欢");
            lineInfo.setFontName("锐字真言体");
            area =  calculateArea(83, 883, 213, 54);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,14);
            materialTextLineInfos.add(textLine);
        }
    }
}
