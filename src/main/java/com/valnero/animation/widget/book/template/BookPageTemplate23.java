/*
 * Builds one fixed book page: a single background picture and two text lines, a bold heading and a
 * numbered list of ten quotes. The constructor gives the inherited pageIcon, picTemplates and
 * lineInfos fields new lists, so each instance has its own entries. Each text line is placed by
 * passing four numbers to the inherited getLineCenterPos and copying elements 0 and 1 of the
 * result into its X and Y offsets.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate23 extends BookPageTemplate {
    public BookPageTemplate23() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            // The background is the only picture and so the first and only entry in picTemplates.
            BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }

        {
            LineInfo lineInfo = new LineInfo();
            // The id is "sid_" followed by whatever UID.next() returns at construction time, so it
            // is set per instance rather than written into the template.
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(33);
            lineInfo.setTextColor("#353535");
            lineInfo.setBold(true);
            lineInfo.setStr("书单语录");

            float[] centerPos = getLineCenterPos(194, 201, 133, 40);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            this.lineInfos.add(lineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(17);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            // Quotes are separated by a newline, a single space and another newline, which puts a
            // spacer line between items.
            lineInfo.setStr("1.后来回忆也所剩无几，大风将各自卷至南北东西。\n \n2.若我会见到你 事隔经年 我如何贺你 以眼泪 以沉默。\n \n3.活的像诗的人都没有归宿。\n \n4.念旧的人像个拾荒者，所以念旧的人格外难过。\n \n5.人生一梦，白云苍狗。\n \n6.生而在世，我很抱歉。\n \n7.漫漫一日，转瞬平生。\n \n8.我猜不到遇见的意义，但我知道绝不是为了别离。\n \n9.我心向山，君心向水。\n \n10.黄粱一梦.\n\n");

            float[] centerPos = getLineCenterPos(183, 273, 355, 521);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            // The wrap width 355 is the same value passed as the third argument to
            // getLineCenterPos above.
            lineInfo.setSubLineMaxWidth(355);
            lineInfo.setAlignX(0);
            this.lineInfos.add(lineInfo);
        }
    }
}
