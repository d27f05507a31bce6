/*
 * Sets up a page preset with one background picture, a bold white title and a left-aligned block
 * of black body text. The constructor fills fresh lists inherited from the base class and adds the
 * title before the body. The title takes both coordinates from getLineCenterPos; the body takes
 * only the Y.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate44 extends BookPageTemplate {

    public BookPageTemplate44() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(39);
        line0.setTextColor("#FFFFFF");
        line0.setBold(true);
        line0.setStr("励志语句");
        float[] line0Pos = getLineCenterPos(143, 73, 168, 54);
        line0.setOffsetX(line0Pos[0]);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        lineInfos.add(line0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(25);
        line1.setTextColor("#000000");
        line1.setBold(false);
        // Each \n followed by a space makes a line holding only a space, which spaces the sayings
        // apart; the string also ends with two bare newlines.
        line1.setStr("一切的成就，一切的财富，都始于一个意念。\n \n " +
                "\n千金难买早知道，万金难买的是后悔药。\n " +
                "\n \n拥有梦想只是一种智力，实现梦想才是一种能力。" +
                "\n \n \n一个人最大的破产是绝望，最大的资产是希望。" +
                "\n \n \n销售是从被别人拒绝开始的。" +
                "\n \n \n穿着睡衣挣大钱！" +
                "\n \n \n学会选择，学会放弃！\n\n");
        float[] line1Pos = getLineCenterPos(18, 212, 563, 550);
        // X repeats the box's first argument, 18, and the wrap width below repeats its third, 563,
        // so wrapped text reaches x = 581; keep these values in step when editing.
        line1.setOffsetX(18);
        line1.setOffsetY(line1Pos[1]);
        line1.setAnimationType(0);
        line1.setSubLineMaxWidth(563);
        line1.setAlignX(0);
        lineInfos.add(line1);
    }
}
