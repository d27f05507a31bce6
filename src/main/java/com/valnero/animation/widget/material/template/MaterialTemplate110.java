/*
 * Builds a 600x1067 poster on a solid purple background colour. A full-size texture image, a QR
 * code image and eleven text lines are appended to the inherited imgDrawUnits and
 * materialTextLineInfos lists, numbered by one running sequence from 0 to 12. Most text lines are
 * centred by turning the calculateArea rectangle's centre into an offset from the 300 midline. The
 * two multi-line descriptions instead use alignX 0 with the rectangle's left edge. Two very large
 * single characters carry a shadow, and one line is given an alpha.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate110 extends MaterialTemplate {

    public MaterialTemplate110() {
        bgColor = "#8A62FF";
        setWidth(600);
        setHeight(1067);

        //背景图
        ImgDrawUnit bgUnit = new ImgDrawUnit("wenli.png", 0, 0,
                600, 1067, 0);
        // The texture covers the whole 600x1067 canvas at sequence 0, matching the size set just
        // above.
        imgDrawUnits.add(bgUnit);

         //二维码
        ImgDrawUnit qrCodeUnit = new ImgDrawUnit("erweima.png", 448,95, 132, 132,1);
        imgDrawUnits.add(qrCodeUnit);

        //LOGO
        LineInfo logoLineInfo = new LineInfo();
        logoLineInfo.setId("sid_" + UID.next());
        logoLineInfo.setTextSize(33);
        logoLineInfo.setTextColor("#FFFFFF");
        logoLineInfo.setStr("LOGO");
        logoLineInfo.setFontName("思源黑体 加粗");
        RectF rect = calculateArea(20, 23, 93, 33);
        logoLineInfo.setAlignX(1);
        logoLineInfo.setAlignY(0);
        // Box x 20 to 113 centres at 66.5, so the offset from the 300 midline is -233.5, near the
        // left edge.
        logoLineInfo.setOffsetX(rect.centerX() - 600 / 2);
        logoLineInfo.setOffsetY(rect.top);
        logoLineInfo.setAnimationType(0);
        MaterialTextLineInfo t = new MaterialTextLineInfo(logoLineInfo, null, 2);
        materialTextLineInfos.add(t);

        //2021/08
        LineInfo dataLineInfo = new LineInfo();
        dataLineInfo.setId("sid_" + UID.next());
        dataLineInfo.setTextSize(33);
        dataLineInfo.setTextColor("#FFFFFF");
        dataLineInfo.setStr("2021/08");
        dataLineInfo.setFontName("思源黑体 加粗");
        RectF rect2 = calculateArea(449, 23, 131, 33);
        dataLineInfo.setAlignX(1);
        dataLineInfo.setAlignY(0);
        // Box x 449 to 580 centres at 514.5, giving an offset of 214.5 that places this line in
        // the top-right corner.
        dataLineInfo.setOffsetX(rect2.centerX() - 600 / 2);
        dataLineInfo.setOffsetY(rect2.top);
        dataLineInfo.setAnimationType(0);
        MaterialTextLineInfo t2 = new MaterialTextLineInfo(dataLineInfo, null, 3);
        materialTextLineInfos.add(t2);

        //join us
        LineInfo joinLineInfo = new LineInfo();
        joinLineInfo.setId("sid_" + UID.next());
        joinLineInfo.setTextSize(118);
        joinLineInfo.setTextColor("#FFFFFF");
        joinLineInfo.setStr("join us");
        joinLineInfo.setFontName("Arial Black");
        RectF rect3 = calculateArea(27, 286, 550, 166);
        joinLineInfo.setAlignX(1);
        joinLineInfo.setAlignY(0);
        joinLineInfo.setOffsetX(rect3.centerX() - 600 / 2);
        joinLineInfo.setOffsetY(rect3.top);
        joinLineInfo.setAnimationType(0);
        MaterialTextLineInfo t3 = new MaterialTextLineInfo(joinLineInfo, null, 4);
        // Only this line receives setAlpha, so the other lines keep whatever alpha
        // MaterialTextLineInfo starts with.
        t3.setAlpha(127);
        materialTextLineInfos.add(t3);

        //扫码报名
        LineInfo bmLineInfo = new LineInfo();
        bmLineInfo.setId("sid_" + UID.next());
        bmLineInfo.setTextSize(24);
        bmLineInfo.setTextColor("#FFFFFF");
        bmLineInfo.setStr("扫码报名");
        bmLineInfo.setFontName("思源黑体 加粗");
        // Box x 463 to 566 also centres at 514.5, the same centre as the line above the QR code,
        // so both get an offset of 214.5.
        RectF rect4 = calculateArea(463, 233, 103, 24);
        bmLineInfo.setAlignX(1);
        bmLineInfo.setAlignY(0);
        bmLineInfo.setOffsetX(rect4.centerX() - 600 / 2);
        bmLineInfo.setOffsetY(rect4.top);
        bmLineInfo.setAnimationType(0);
        MaterialTextLineInfo t4 = new MaterialTextLineInfo(bmLineInfo, null, 5);
        materialTextLineInfos.add(t4);

        //招
        LineInfo zLineInfo = new LineInfo();
        zLineInfo.setId("sid_" + UID.next());
        zLineInfo.setTextSize(317);
        zLineInfo.setTextColor("#FFFFFF");
        zLineInfo.setStr("招");
        // The shadow settings (radius 1, offset 20 downward and the orange colour) are repeated
        // identically on the second large character.
        zLineInfo.setShadowRadius(1);
        zLineInfo.setShadowColor("#FFAD00");
        zLineInfo.setShadowOffsetY(20);
        zLineInfo.setFontName("庞门正道标题黑");
        // The two 296x317 boxes overlap. This one spans y 52 to 369 and the next starts at 329,
        // and horizontally they cover 95 to 391 and 212 to 508.
        RectF rect5 = calculateArea(95, 52, 296, 317);
        zLineInfo.setAlignX(1);
        zLineInfo.setAlignY(0);
        // Centre 243 gives an offset of -57, and the second character's centre of 360 gives 60, so
        // the pair sits staggered across the midline.
        zLineInfo.setOffsetX(rect5.centerX() - 600 / 2);
        zLineInfo.setOffsetY(rect5.top);
        zLineInfo.setAnimationType(0);
        MaterialTextLineInfo t5 = new MaterialTextLineInfo(zLineInfo, null, 6);
        materialTextLineInfos.add(t5);

        //聘
        LineInfo pLineInfo = new LineInfo();
        pLineInfo.setId("sid_" + UID.next());
        pLineInfo.setTextSize(317);
        pLineInfo.setTextColor("#FFFFFF");
        pLineInfo.setStr("聘");
        pLineInfo.setShadowRadius(1);
        pLineInfo.setShadowColor("#FFAD00");
        pLineInfo.setShadowOffsetY(20);
        pLineInfo.setFontName("庞门正道标题黑");
        RectF rect6 = calculateArea(212, 329, 296, 317);
        pLineInfo.setAlignX(1);
        pLineInfo.setAlignY(0);
        pLineInfo.setOffsetX(rect6.centerX() - 600 / 2);
        pLineInfo.setOffsetY(rect6.top);
        pLineInfo.setAnimationType(0);
        MaterialTextLineInfo t6 = new MaterialTextLineInfo(pLineInfo, null, 7);
        materialTextLineInfos.add(t6);

        //新媒体实习生
        LineInfo xmtLineInfo = new LineInfo();
        xmtLineInfo.setId("sid_" + UID.next());
        xmtLineInfo.setTextSize(27);
        xmtLineInfo.setTextColor("#FFFFFF");
        xmtLineInfo.setStr("新媒体实习生");
        xmtLineInfo.setFontName("思源黑体 加粗");
        RectF rect7 = calculateArea(27, 650, 168, 28);
        xmtLineInfo.setAlignX(1);
        xmtLineInfo.setAlignY(0);
        xmtLineInfo.setOffsetX(rect7.centerX() - 600 / 2);
        xmtLineInfo.setOffsetY(rect7.top);
        xmtLineInfo.setAnimationType(0);
        MaterialTextLineInfo t7 = new MaterialTextLineInfo(xmtLineInfo, null, 8);
        materialTextLineInfos.add(t7);

        //新媒体实习生介绍
        LineInfo xjsLineInfo = new LineInfo();
        xjsLineInfo.setId("sid_" + UID.next());
        xjsLineInfo.setTextSize(21);
        xjsLineInfo.setTextColor("#FFFFFF");
        // Line breaks are written into the string with \n rather than computed from the box width,
        // and lineMargin 0.03 is also set on the other description and the last line.
        xjsLineInfo.setStr("1.岗位职责：学习谈单、学习设计、了解公司，为后期的工\n作垫定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六");
        xjsLineInfo.setLineMargin(0.03f);
        xjsLineInfo.setFontName("思源黑体 中等");
        RectF rect8 = calculateArea(26, 685, 548, 117);
        // alignX 0 switches to left placement, so offsetX takes rect.left (26 here) instead of a
        // centre-based offset.
        xjsLineInfo.setAlignX(0);
        xjsLineInfo.setAlignY(0);
        xjsLineInfo.setOffsetX(rect8.left);
        xjsLineInfo.setOffsetY(rect8.top);
        xjsLineInfo.setAnimationType(0);
        MaterialTextLineInfo t8 = new MaterialTextLineInfo(xjsLineInfo, null, 9);
        materialTextLineInfos.add(t8);

        //市场营销业务员
        LineInfo scLineInfo = new LineInfo();
        scLineInfo.setId("sid_" + UID.next());
        scLineInfo.setTextSize(27);
        scLineInfo.setTextColor("#FFFFFF");
        scLineInfo.setStr("市场营销业务员");
        scLineInfo.setFontName("思源黑体 加粗");
        // Title and description pairs keep the same 35-unit vertical spacing: 650 to 685 above,
        // and 830 to 865 here.
        RectF rect9 = calculateArea(27, 830, 195, 28);
        scLineInfo.setAlignX(1);
        scLineInfo.setAlignY(0);
        scLineInfo.setOffsetX(rect9.centerX() - 600 / 2);
        scLineInfo.setOffsetY(rect9.top);
        scLineInfo.setAnimationType(0);
        MaterialTextLineInfo t9 = new MaterialTextLineInfo(scLineInfo, null, 10);
        materialTextLineInfos.add(t9);

        //市场营销业务员介绍
        LineInfo scjsLineInfo = new LineInfo();
        scjsLineInfo.setId("sid_" + UID.next());
        scjsLineInfo.setTextSize(21);
        scjsLineInfo.setTextColor("#FFFFFF");
        scjsLineInfo.setStr("1.岗位职责:负责公司产品的销售及推广；根据市场营销计\n划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        scjsLineInfo.setLineMargin(0.03f);
        scjsLineInfo.setFontName("思源黑体 中等");
        // This box starts at x 27 while the first description starts at 26, so the two left edges
        // differ by one unit.
        RectF rect10 = calculateArea(27, 865, 548, 117);
        scjsLineInfo.setAlignX(0);
        scjsLineInfo.setAlignY(0);
        scjsLineInfo.setOffsetX(rect10.left);
        scjsLineInfo.setOffsetY(rect10.top);
        scjsLineInfo.setAnimationType(0);
        MaterialTextLineInfo t10 = new MaterialTextLineInfo(scjsLineInfo, null, 11);
        materialTextLineInfos.add(t10);

        //咨询电话
        LineInfo zxLineInfo = new LineInfo();
        zxLineInfo.setId("sid_" + UID.next());
        zxLineInfo.setTextSize(24);
        zxLineInfo.setTextColor("#FFFFFF");
        zxLineInfo.setStr("咨询电话：234314134234");
        zxLineInfo.setLineMargin(0.03f);
        zxLineInfo.setFontName("思源黑体 加粗");
        // Box x 138 to 464 centres at 301, an offset of 1, and its bottom at 1041 stays inside the
        // 1067 height.
        RectF rect11 = calculateArea(138, 1017, 326, 24);
        zxLineInfo.setAlignX(1);
        zxLineInfo.setAlignY(0);
        zxLineInfo.setOffsetX(rect11.centerX() - 600 / 2);
        zxLineInfo.setOffsetY(rect11.top);
        zxLineInfo.setAnimationType(0);
        // Sequence value 12 is the last one used in this template.
        MaterialTextLineInfo t11 = new MaterialTextLineInfo(zxLineInfo, null, 12);
        materialTextLineInfos.add(t11);
    }

}
