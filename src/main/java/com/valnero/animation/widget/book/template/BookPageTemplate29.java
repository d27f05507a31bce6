/*
 * Builds a page with one background picture and a single text line holding ten numbered sayings,
 * rotated by 7. The constructor creates new lists for the inherited pageIcon, picTemplates and
 * lineInfos fields. The text's Y offset comes from element 1 of the inherited getLineCenterPos
 * result, while X is the first argument, 68, used directly.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate29 extends BookPageTemplate {
    public BookPageTemplate29() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(20);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            // Items are split by newline, space, newline; item 3 also has a space before its
            // newline, so that line carries a trailing space.
            lineInfo.setStr("1、同样的瓶子，你为什么要装毒药呢？同样的心理，你为什么要充满着烦恼呢？\n \n2、只要相信，就有可能。\n \n3、有些人，总是会慢慢的淡出你的世界，慢慢的在你的记忆里模糊。 \n \n4、很多时候，看的太透反而不快乐，倒不如幼稚的没心没肺。\n \n5、承认自己的伟大，就是认同自己的愚疑。\n \n6、难受的时候哭是三流，难受的时候忍是二流，难受的时候笑是一流。\n \n7、对于尚未成熟的人来说，自由就是散漫。\n \n8、一根经验的荆棘抵得上忠告的茫茫荒原。\n \n9、可以失败。可以哭闹。但是不能失去对自己的勇气和信心。\n \n10、受到再大的打击，只要生命还在，请相信每天的太阳都是新的。");

            float[] centerPos = getLineCenterPos(68, 405, 200, 200);
            lineInfo.setOffsetX(68);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            lineInfo.setRotateDegree(7);
            // The wrap width 400 differs from the 200 passed as the third argument to
            // getLineCenterPos, so placement and wrapping use different widths.
            lineInfo.setSubLineMaxWidth(400);
            lineInfo.setAlignX(0);
            this.lineInfos.add(lineInfo);
        }

    }
}
