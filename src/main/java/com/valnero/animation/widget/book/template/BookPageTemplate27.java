/*
 * Builds a page with one background picture and two text lines: a large white heading and a list
 * of six numbered sayings. The constructor creates fresh lists for the inherited pageIcon,
 * picTemplates and lineInfos fields. The heading copies both offsets from the inherited
 * getLineCenterPos, while the list copies only the Y offset and uses its first argument, 59,
 * directly as X.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate27 extends BookPageTemplate {
    public BookPageTemplate27() {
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
            lineInfo.setTextSize(50);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setStr("珍惜时间");

            // The heading passes 200 and 70 as its last two arguments, the same pair the heading
            // of BookPageTemplate28 uses.
            float[] centerPos = getLineCenterPos(108, 185, 200, 70);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            this.lineInfos.add(lineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(25);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            // Sayings are split by single newlines with no spacer line between them.
            lineInfo.setStr("1、三更灯火五更鸡，正是男儿读书时，黑发不知勤学早，白发方悔读书迟。\n2、一寸光阴一寸金，寸金难买寸光阴。\n3、少年易学老难成，一寸光阴不可轻。\n4、吾生也有涯，而知也无涯。\n5、少壮不努力，老大徒伤悲。\n6、时间的步伐有三种：未来姗姗来迟，现在像箭一样飞逝，过往永远静立不动。");

            float[] centerPos = getLineCenterPos(59, 265, 500, 527);
            // X is the literal 59, equal to the first argument to getLineCenterPos, so element 0
            // of the result goes unused.
            lineInfo.setOffsetX(59);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            lineInfo.setAlignX(0);
            // 500 matches the third argument passed to getLineCenterPos above.
            lineInfo.setSubLineMaxWidth(500);
            this.lineInfos.add(lineInfo);
        }
    }
}
