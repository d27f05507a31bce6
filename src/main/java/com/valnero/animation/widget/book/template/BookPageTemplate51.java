/*
 * Builds a page with only the background image and one black, tilted, left-aligned block of
 * quotes.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate51 extends BookPageTemplate {
    public BookPageTemplate51() {
        this.pageIcon = "page_icon0.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // Each quote is separated from the next by a line holding a single space.
        lineInfo.setStr("本来无望的事，大胆尝试，往往能成功。\n \n成功之秘诀，在始终不变其目的。\n \n按照自己的意志去做，不要听那些闲言碎语，你就一定会成功。\n \n肉体是精神居住的花园，意志则是这个花园的园丁。意志既能使肉体“贫瘠”下去，又能用勤劳使它“肥沃”起来。\n \n知识给人重量，成就给人光彩，大多数人只是看到了光彩，而不去称量重量。\n \n成功最重要的就是不要去看远方模糊的，而要做手边清楚的事。");

        // Only pos[1] is used; the X offset 125 and the wrap width 424 are taken straight from the
        // first and third box numbers instead of from pos.
        float[] pos = getLineCenterPos(125, 307, 424, 482);
        lineInfo.setOffsetX(125);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setSubLineMaxWidth(424);
        lineInfo.setRotateDegree(6);
        lineInfo.setAlignX(0);
        lineInfos.add(lineInfo);
    }
}
