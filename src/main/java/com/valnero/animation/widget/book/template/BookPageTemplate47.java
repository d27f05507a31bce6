/*
 * Builds a page preset with a background, two more pictures, a bold white title and a
 * two-paragraph body. The constructor replaces the inherited lists, then appends pictures and text
 * lines in a fixed order. The title uses both coordinates from the helper, and the body uses only
 * the Y.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate47 extends BookPageTemplate {

    public BookPageTemplate47() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        picTemplates.add(new BookPicTemplate("img_1.png", 0, 234, 600, 568));
        picTemplates.add(new BookPicTemplate("img_0.png", 498, 909, 102, 158));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(40);
        line0.setTextColor("#FFFFFF");
        line0.setBold(true);
        line0.setStr("《学习园地》");
        float[] line0Pos = getLineCenterPos(192, 123, 217, 48);
        line0.setOffsetX(line0Pos[0]);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        lineInfos.add(line0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(22);
        line1.setTextColor("#000000");
        line1.setBold(false);
        line1.setStr("今天，是学习自由泳的第一天，也是我告别练习蛙泳的第一天。学习自由泳要先学会打腿，一开始我觉得打腿很累，但是后来慢慢熟悉了这个动作就学的很快了。\n" +
                "接下来学的换气也很成功。后面开始学习手的动作了，我老是手连环不起来，最后我很伤心。但是我相信只要努力就一定会成功的。\n");
        float[] line1Pos = getLineCenterPos(104, 376, 394, 258);
        // Offset X 104 matches the box's first argument and the wrap width 394 matches its third,
        // so the body wraps between x = 104 and x = 498; editing one without the other breaks that
        // match.
        line1.setOffsetX(104);
        line1.setOffsetY(line1Pos[1]);
        line1.setAnimationType(0);
        line1.setSubLineMaxWidth(394);
        line1.setAlignX(0);
        lineInfos.add(line1);
    }
}
