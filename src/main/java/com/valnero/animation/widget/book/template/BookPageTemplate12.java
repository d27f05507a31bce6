/*
 * Builds a page with the full-page background and one rotated two-paragraph text block placed
 * through getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate12 extends BookPageTemplate {

    public BookPageTemplate12() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 鸡汤
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(25);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // The "\n \n" between the paragraphs leaves a line holding one space between them.
        String str = "听过这样一句话：“我从未见过一个早起勤奋，谨慎诚实的人抱怨命运不好。”人生也是如此，越努力的人，越容易遇见意料之外的惊喜。\n \n" +
                "生活中只有抱怨的人，他的人生一定不会顺遂到哪里去。若想拥抱太阳，可却只愿站在雨里，那他人也是爱莫能助。无论什么时候，你都要相信，真正能治愈自己的，只有你自己。";
        lineInfo.setStr(str);
        float[] xy = getLineCenterPos(240, 321, 426, 450);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAlignX(0);
        // The wrap width of 350 is smaller than the 426 passed as the third argument to
        // getLineCenterPos; the two are set independently here, so changing one does not change
        // the other.
        lineInfo.setSubLineMaxWidth(350);
        lineInfo.setRotateDegree(7);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
