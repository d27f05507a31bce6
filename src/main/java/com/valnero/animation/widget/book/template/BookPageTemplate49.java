/*
 * Defines a page preset with two pictures and one rotated, left-aligned block of grey sayings,
 * with no separate title line.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate49 extends BookPageTemplate {

    public BookPageTemplate49() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        // There is no page_bg.png here; img_0.png gets the full 0, 0, 600, 1067 arguments and is
        // added after img_1.png.
        picTemplates.add(new BookPicTemplate("img_1.png", 0, 533, 600, 347));
        picTemplates.add(new BookPicTemplate("img_0.png", 0, 0, 600, 1067));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(15);
        line0.setTextColor("#484848");
        line0.setBold(false);
        line0.setStr("人生就像是在画一幅没有橡皮的画。\n \n长大后最大的遗憾，莫过于没活成小时候想象的样子！\n \n老当益壮，宁移白首之心？穷且益坚，不坠青云之志。\n \n真正能走过风雨的，唯热爱与坚守。\n \n失败的人只有一种，就是在抵达成功之前放弃的人。\n \n可怕的是，比你优秀的人比你还要努力。\n\n时间不在于你拥有多少，只在于你怎样使用。");
        float[] line0Pos = getLineCenterPos(152, 221, 393, 303);
        // X is the literal 152 and the wrap width is 393, matching the box's first and third
        // arguments.
        line0.setOffsetX(152);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        line0.setSubLineMaxWidth(393);
        line0.setRotateDegree(4);
        line0.setAlignX(0);
        lineInfos.add(line0);
    }
}
