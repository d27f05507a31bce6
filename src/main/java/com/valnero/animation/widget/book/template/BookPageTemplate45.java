/*
 * Defines a page preset holding one background picture and two text lines: a bold white title and
 * seven numbered, left-aligned sayings. Each line gets its id from its own UID.next() call, and
 * the title is added before the body.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate45 extends BookPageTemplate {

    public BookPageTemplate45() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(38);
        line0.setTextColor("#FFFFFF");
        line0.setBold(true);
        line0.setStr("《激励名言》");
        // The title takes both X and Y from the helper's returned pair, so its placement follows
        // whatever the helper computes from these four numbers.
        float[] line0Pos = getLineCenterPos(111, 192, 230, 54);
        line0.setOffsetX(line0Pos[0]);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        lineInfos.add(line0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(22);
        line1.setTextColor("#000000");
        line1.setBold(false);
        line1.setStr("1.别人能行的，我也能行！\n \n2.努力吧，你要对得起你所受过的苦。\n \n3." +
                "打击与挫败是成功的踏脚石，而不是绊脚石。\n \n4.没有人可以做你的双拐，你必须学会独立去闯荡。" +
                "\n \n5.不甘心失去就要去努力争取。" +
                "\n \n6.你可知道我拼搏不怕阻挡，就一个理由，我要得到我想要的东西。" +
                "\n \n7.太阳升起的瞬间，对于昨天已成永远！");
        float[] line1Pos = getLineCenterPos(71, 294, 458, 584);
        // X is the literal 71, which is the box's first argument, and the wrap width 458 is its
        // third, so wrapped lines end near x = 529.
        line1.setOffsetX(71);
        line1.setOffsetY(line1Pos[1]);
        line1.setAnimationType(0);
        line1.setSubLineMaxWidth(458);
        line1.setAlignX(0);
        lineInfos.add(line1);
    }
}
