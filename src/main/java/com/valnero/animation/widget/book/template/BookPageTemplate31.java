/*
 * Builds a page with the background picture and one unrotated body text entry of ten numbered
 * travel lines in size 17 grey text. The text box values feed getLineCenterPos for the vertical
 * offset only. The horizontal offset and wrap width repeat the box's x and w, so the text starts
 * and wraps at the box's own edge values.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate31 extends BookPageTemplate {
    public BookPageTemplate31() {
        pageIcon = "page_icon.png";

        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        //pictures
        BookPicTemplate bgPicInfo = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgPicInfo);

        //body info
        LineInfo bodyInfo = new LineInfo();
        bodyInfo.setId("sid_" + UID.next());
        bodyInfo.setTextSize(17);
        bodyInfo.setTextColor("#4F4F4F");
        bodyInfo.setBold(false);
        // The first nine items end with "\n \n", a line holding one space after each item; the
        // tenth has no trailing separator.
        String bodyStr =
                "1、出去旅行，不是去看风景，而是去寻回自己。\n \n" +
                        "2、旅行的精神在于其自由，完全能够随心所欲地去思考、去感觉、去行动的自由。\n \n" +
                        "3、旅行要学会随遇而安，淡然一点，走走停停。\n \n" +
                        "4、一辈子是场修行，短的是旅行，长的是人生。\n \n" +
                        "5、因为有梦，所以勇敢出发，选择出发，便只顾风雨兼程。\n \n" +
                        "6、每个人心中，都会有一个古镇情怀，流水江南，烟笼人家。\n \n" +
                        "7、一颗说走就走的心，一个会拍照的情侣，一段甜蜜的旅程。\n \n" +
                        "8、旅行的理由不需要阐述太多，一个字就可以概括全部：走。\n \n" +
                        "9、人生最好的旅行，就是你在一个陌生的地方，发现一种久违的感动。\n \n" +
                        "10、背上背包，戴上耳机，卸下平日里所有的伪装，一个人去一个陌生的城市，寻找的却是自己。";
        bodyInfo.setStr(bodyStr);
        // Keep x in step with setOffsetX(80) and w in step with setSubLineMaxWidth(408) below,
        // because those calls repeat these values rather than reading them.
        final float x = 80, y = 306, w = 408, h = 625;
        float[] pos = getLineCenterPos(x, y, w, h);
        bodyInfo.setOffsetX(80);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        // A rotation of 0 is set explicitly here.
        bodyInfo.setRotateDegree(0);
        bodyInfo.setSubLineMaxWidth(408);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
