/*
 * Builds one fixed poster layout in the constructor. It sets a white 600x1067 canvas, then appends
 * three image layers and five styled text lines to the inherited imgDrawUnits and
 * materialTextLineInfos lists. Each text line follows the same recipe. A design box goes through
 * calculateArea, the resulting rectangle's horizontal centre becomes an offset from the canvas
 * midline, and its top becomes the vertical offset. The last constructor argument of every unit
 * forms one running sequence: 0 to 2 for the images and 3 to 7 for the text lines.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate109 extends MaterialTemplate {

    public MaterialTemplate109() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        //背景图
        ImgDrawUnit bgUnit = new ImgDrawUnit("bg.png", 0, 0,
                600, 1067, 0);
        // The background image spans exactly the 600x1067 size set above, so resizing the template
        // means changing both places.
        imgDrawUnits.add(bgUnit);

        ImgDrawUnit elemUnit = new ImgDrawUnit("1.png", 101,303, 389, 126,1);
        imgDrawUnits.add(elemUnit);

        //二维码
        ImgDrawUnit qrCodeUnit = new ImgDrawUnit("二维码.png", 172, 476, 257, 257, 2);
        imgDrawUnits.add(qrCodeUnit);

        //LOGO
        LineInfo logoLineInfo = new LineInfo();
        logoLineInfo.setId("sid_" + UID.next());
        logoLineInfo.setTextSize(58);
        logoLineInfo.setTextColor("#FF006C");
        logoLineInfo.setStr("LOGO");
        logoLineInfo.setFontName("锐字真言体");
        // Only the centerX and top of the rectangle returned by calculateArea are used below.
        RectF rect = calculateArea(55, 32, 170, 58);
        logoLineInfo.setAlignX(1);
        logoLineInfo.setAlignY(0);
        // With alignX 1 the offset is measured from the midline. 600 / 2 is the integer 300, so a
        // box spanning x 55 to 225 has centre 140 and offset -160. The 300 is a literal, not read
        // from the width.
        logoLineInfo.setOffsetX(rect.centerX() - 600 / 2);
        logoLineInfo.setOffsetY(rect.top);
        logoLineInfo.setAnimationType(0);
        // Sequence value 3 continues right after the QR code's 2, and the second argument is null
        // for every text line here.
        MaterialTextLineInfo t = new MaterialTextLineInfo(logoLineInfo, null, 3);
        materialTextLineInfos.add(t);

        //开店狂欢
        LineInfo fullLineInfo = new LineInfo();
        fullLineInfo.setId("sid_" + UID.next());
        fullLineInfo.setTextSize(91);
        fullLineInfo.setTextColor("#FF608D");
        fullLineInfo.setStr("开店狂欢");
        fullLineInfo.setFontName("锐字真言体");
        RectF rect2 = calculateArea(101, 172, 399, 93);
        fullLineInfo.setAlignX(1);
        fullLineInfo.setAlignY(0);
        fullLineInfo.setOffsetX(rect2.centerX() - 600 / 2);
        fullLineInfo.setOffsetY(rect2.top);
        fullLineInfo.setAnimationType(0);
        MaterialTextLineInfo t2 = new MaterialTextLineInfo(fullLineInfo, null, 4);
        materialTextLineInfos.add(t2);

        //5折
        LineInfo xLineInfo = new LineInfo();
        xLineInfo.setId("sid_" + UID.next());
        xLineInfo.setTextSize(58);
        xLineInfo.setTextColor("#FFFFFF");
        xLineInfo.setStr("狂欢5折");
        xLineInfo.setFontName("锐字真言体");
        RectF rect3 = calculateArea(182, 326, 227, 58);
        xLineInfo.setAlignX(1);
        xLineInfo.setAlignY(0);
        xLineInfo.setOffsetX(rect3.centerX() - 600 / 2);
        xLineInfo.setOffsetY(rect3.top);
        xLineInfo.setAnimationType(0);
        MaterialTextLineInfo t3 = new MaterialTextLineInfo(xLineInfo, null, 5);
        materialTextLineInfos.add(t3);

        //扫码就送会员
        LineInfo dateLineInfo = new LineInfo();
        dateLineInfo.setId("sid_" + UID.next());
        dateLineInfo.setTextSize(67);
        dateLineInfo.setTextColor("#FFA160");
        dateLineInfo.setStr("扫码就送会员");
        dateLineInfo.setFontName("锐字真言体");
        // A box from x 83 to 518 centres at 300.5, which gives an offset of only 0.5, so this line
        // sits almost exactly on the midline.
        RectF rect4 = calculateArea(83, 771, 435, 68);
        dateLineInfo.setAlignX(1);
        dateLineInfo.setAlignY(0);
        dateLineInfo.setOffsetX(rect4.centerX() - 600 / 2);
        dateLineInfo.setOffsetY(rect4.top);
        dateLineInfo.setAnimationType(0);
        MaterialTextLineInfo t4 = new MaterialTextLineInfo(dateLineInfo, null, 6);
        materialTextLineInfos.add(t4);

        //活动地址
        LineInfo addrLineInfo = new LineInfo();
        addrLineInfo.setId("sid_" + UID.next());
        addrLineInfo.setTextSize(32);
        addrLineInfo.setTextColor("#414E84");
        addrLineInfo.setStr("活动地址:大明路丽秀区23号");
        addrLineInfo.setFontName("锐字真言体");
        RectF rect5 = calculateArea(84, 892, 433, 33);
        addrLineInfo.setAlignX(1);
        addrLineInfo.setAlignY(0);
        addrLineInfo.setOffsetX(rect5.centerX() - 600 / 2);
        addrLineInfo.setOffsetY(rect5.top);
        addrLineInfo.setAnimationType(0);
        MaterialTextLineInfo t5 = new MaterialTextLineInfo(addrLineInfo, null, 7);
        materialTextLineInfos.add(t5);
    }

}
