/*
 * Builds a page at construction with a background and one small, rotated text area of nine
 * sayings. Each saying is followed by two lines that hold only a space.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate40 extends BookPageTemplate {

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
        l0.setTextSize(16);
        l0.setTextColor("#000000");
        l0.setBold(false);
        // Sayings are split by "\n \n \n", which gives two space-only lines between them. The text
        // ends with two newlines.
        l0.setStr("勇者，脚下都是路；智者，知道走哪一条路最好。\n" +
                " \n" +
                " \n" +
                "无过是一种假想，思过是一种成熟，改过是一种美德。\n" +
                " \n" +
                " \n" +
                "沟通心灵的桥是理解，连接心灵的路是信任。\n" +
                " \n" +
                " \n" +
                "如得意不宜重往，凡做事应有余步。\n" +
                " \n" +
                " \n" +
                "持黄金为珍贵，知安乐方值千金。\n" +
                " \n" +
                " \n" +
                "事临头三思为妙，怒上心忍让最高。\n" +
                " \n" +
                " \n" +
                "谬论不足以解惑，真言却可以解忧。\n" +
                " \n" +
                " \n" +
                "贪心是最大的危房，良心是最好的住所。\n" +
                " \n" +
                " \n" +
                "亲情浓于血，友情淡如水，爱情甜如蜜。\n\n");
        // Only position[1] is used. The x is fixed at 166, which is 40 more than the first
        // argument 126, and 166 + 380 = 546 compared with 126 + 465 = 591 here.
        float[] position = getLineCenterPos(126, 248, 465, 570);
        l0.setOffsetX(166);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        l0.setRotateDegree(-11);
        l0.setSubLineMaxWidth(380);
        l0.setAlignX(0);
        lineInfos.add(l0);
    }

}
