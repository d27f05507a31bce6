/*
 * Builds a page with a heading line and a ten-item list of sayings over one background picture.
 * The heading is created and appended before the list, so lineInfos holds them in that order.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate21 extends BookPageTemplate {
    public BookPageTemplate21() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo si1 = new LineInfo();
        si1.setId("sid_" + UID.next());
        si1.setTextSize(42);
        si1.setTextColor("#000000");
        si1.setBold(true);
        si1.setStr("名言警句");

        float[] si1XY = getLineCenterPos(161,120,167,58);
        si1.setOffsetX(si1XY[0]);
        si1.setOffsetY(si1XY[1]);
        // No rotation is set, so the heading keeps LineInfo's default angle.
        si1.setAnimationType(0);

        lineInfos.add(si1);

        LineInfo si2 = new LineInfo();
        si2.setId("sid_" + UID.next());
        si2.setTextSize(20);
        si2.setTextColor("#000000");
        si2.setBold(false);
        // The items are separated by single-space lines, and the string ends with a newline after
        // item 10.
        si2.setStr("1、玉不琢，不成器。人不学，不知道。\n" +
                " \n" +
                "2、千里之堤，溃于蚁穴。\n" +
                " \n" +
                "3、天网恢恢，疏而不漏\n" +
                " \n" +
                "4、人非圣贤，孰能无过。\n" +
                " \n" +
                "5、月晕而风，础润而雨。\n" +
                " \n" +
                "6、运用之妙，存乎一心。\n" +
                " \n" +
                "7、十年树木，百年树人。\n" +
                " \n" +
                "8、蓬生麻中，不扶自直。\n" +
                " \n" +
                "9、当局者迷，旁观者清。\n" +
                " \n" +
                "10、言之无文，行而不远。\n");

        // The 375 passed here matches the wrap width set below, so change both together to keep
        // the box and the wrapping equal.
        float[] si2XY = getLineCenterPos(157,218,375,517);
        si2.setOffsetX(si2XY[0]);
        si2.setOffsetY(si2XY[1]);
        si2.setAnimationType(0);

        si2.setSubLineMaxWidth(375);//自动分行、分行宽度为375
        si2.setAlignX(0);
        lineInfos.add(si2);
    }
}
