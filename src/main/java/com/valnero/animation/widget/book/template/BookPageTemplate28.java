/*
 * Builds a page whose only picture is img_0.png at the full-page rectangle other templates give
 * page_bg.png, plus a heading and a five-item list, both rotated by -7. The constructor fills the
 * inherited pageIcon, picTemplates and lineInfos fields with new lists. The heading's X and Y come
 * from the inherited getLineCenterPos; the list takes only Y from it and uses its first argument
 * as X.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate28 extends BookPageTemplate {
    public BookPageTemplate28() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            // This template has no page_bg.png entry; img_0.png is the first and only picture.
            BookPicTemplate picTemplate = new BookPicTemplate("img_0.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(50);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("岁月静好");

            float[] centerPos = getLineCenterPos(168, 275, 200, 70);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            // Heading and list both use -7, so they tilt by the same amount; changing one alone
            // makes them tilt differently.
            lineInfo.setRotateDegree(-7);
            this.lineInfos.add(lineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(25);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            // Items are separated by a blank line, two newlines with nothing between them.
            lineInfo.setStr("1、沉伦锦年只如初见，岁月静好生生欢颜。\n\n2、素色如锦。待到时光静好，与你相忘于天涯。\n\n3、此时、彼时，阳光微淡，岁月静好，安然若素。\n\n4、愿琴瑟在御，岁月静好。几分厚重，些许惆怅。\n\n5、一起老去的日子里，因为朋友的存在而泛着七彩的光。\n");

            float[] centerPos = getLineCenterPos(102, 376, 432, 439);
            // 102 is also the first argument to getLineCenterPos, so element 0 of the result is
            // not used.
            lineInfo.setOffsetX(102);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            lineInfo.setAlignX(0);
            lineInfo.setSubLineMaxWidth(432);

            lineInfo.setRotateDegree(-7);
            this.lineInfos.add(lineInfo);
        }
    }
}
