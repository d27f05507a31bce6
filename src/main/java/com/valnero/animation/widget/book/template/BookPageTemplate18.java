/*
 * Builds one page template: a full-page background picture and a single rotated block of text.
 * Both are added to fresh lists that replace whatever the inherited fields held.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate18 extends BookPageTemplate {
    public BookPageTemplate18() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo si1 = new LineInfo();
        si1.setId("sid_" + UID.next());
        si1.setTextSize(27);
        si1.setTextColor("#000000");
        si1.setBold(false);
        si1.setStr("鲜花铺陈，浪漫花事\n" +
                " \n" +
                "一句海枯石烂，\n" +
                " \n" +
                "再句地老天荒，\n" +
                " \n" +
                "那么多信誓旦旦的诺言，炫彩夺目\n" +
                " \n" +
                "这些表白的古诗词也同样能令人心动。\n\n");

        // getLineCenterPos receives this text box's four numbers. Only the first two entries of
        // the array it returns are used, as the X and Y offsets.
        float[] si1XY = getLineCenterPos(66,358,377,400);
        si1.setOffsetX(si1XY[0]);
        si1.setOffsetY(si1XY[1]);
        si1.setAnimationType(0);
        si1.setRotateDegree(-7);

        si1.setSubLineMaxWidth(350);
        lineInfos.add(si1);
    }
}
