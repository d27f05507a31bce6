/*
 * Builds one page preset in its constructor: a single background picture and one multi-paragraph
 * text line, stored in lists inherited from the base class. The lists are created anew here, so
 * each instance owns fresh ones.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate43 extends BookPageTemplate {

    public BookPageTemplate43() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(21);
        line0.setTextColor("#000000");
        line0.setBold(false);
        line0.setStr("1、后悔是一种耗费精神的情绪。后悔是比损失更大的损失，比错误更大的错误，所以请不要后悔。\n \n " +
                "\n2、每个人都有潜在的能量，只是很容易：被习惯所掩盖，被时间所迷离，被惰性所消磨。\n " +
                "\n \n3、日出东海落西山，愁也一天，喜也一天；遇事不钻牛角尖，人也舒坦，心也舒坦。" +
                "\n \n \n4、失因为贪——说真的，老实人很少上当。");
        // Only the Y value returned by the helper is used; X is set to the literal 107, not the 77
        // passed in as the first argument.
        float[] line0Pos = getLineCenterPos(77, 347, 499, 442);
        line0.setOffsetX(107);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        line0.setRotateDegree(8);
        line0.setSubLineMaxWidth(350);
        line0.setAlignX(0);
        lineInfos.add(line0);
    }
}
