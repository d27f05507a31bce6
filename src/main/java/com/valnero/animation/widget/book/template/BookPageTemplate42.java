/*
 * Builds a page at construction with a background and two bold text areas that share the rotation
 * value 4. The first is a title placed fully from getLineCenterPos, and the second is a poem of
 * six lines separated by space-only lines, with a fixed x and width.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate42 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        // 文字区域
        LineInfo l0 = new LineInfo();
        String id = "sid_" + UID.next();
        l0.setId(id);
        l0.setTextSize(38);
        l0.setTextColor("#000000");
        l0.setBold(true);
        l0.setStr("《将进酒》");
        // The title uses both returned coordinates from the box 238, 228, 196, 67.
        float[] position = getLineCenterPos(238, 228, 196, 67);
        l0.setOffsetX(position[0]);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        l0.setRotateDegree(4);
        lineInfos.add(l0);

        // 文字区域
        LineInfo l1 = new LineInfo();
        String id1 = "sid_" + UID.next();
        l1.setId(id1);
        l1.setTextSize(25);
        l1.setTextColor("#000000");
        l1.setBold(true);
        l1.setStr("君不见，黄河之水天上来，奔流到海不复回。\n \n君不见，高堂明镜悲白发，朝如青丝暮成雪。\n \n人生得意须尽欢，莫使金樽空对月。\n \n天生我材必有用，千金散尽还复来。\n \n烹羊宰牛且为乐，会须一饮三百杯。\n \n岑夫子，丹丘生，将进酒，杯莫停。");
        // Only position1[1] is used. The x of 127 plus the width limit of 400 gives 527, inside 77
        // + 499 = 576.
        float[] position1 = getLineCenterPos(77, 347, 499, 442);
        l1.setOffsetX(127);
        l1.setOffsetY(position1[1]);
        l1.setAnimationType(0);
        l1.setRotateDegree(4);
        l1.setSubLineMaxWidth(400);
        l1.setAlignX(0);
        lineInfos.add(l1);
    }

}
