/*
 * Builds a page with the full-page background and one rotated poem block whose offsets come from
 * getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate13 extends BookPageTemplate {

    public BookPageTemplate13() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 玉案
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // Lines are separated by "\n\n", which gives a truly empty line between them rather than
        // the " \n" line holding a space used on other pages.
        String str = "青玉案·元夕\n" +
                "\n" +
                "辛弃疾\n" +
                "\n" +
                "东风夜放花千树。\n" +
                "\n" +
                "更吹落、星如雨。\n" +
                "\n" +
                "宝马雕车香满路。\n" +
                "\n" +
                "凤箫声动，玉壶光转，一夜鱼龙舞。\n" +
                "\n" +
                "蛾儿雪柳黄金缕。\n" +
                "\n" +
                "笑语盈盈暗香去。\n" +
                "\n" +
                "众里寻他千百度。\n" +
                "\n" +
                "蓦然回首，那人却在，灯火阑珊处。";
        lineInfo.setStr(str);
        float[] xy = getLineCenterPos(104, 313, 445, 440);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        // No setAlignX call is made here, so alignment stays at LineInfo's own default, unlike the
        // blocks that set it to 0. The wrap width of 350 is also smaller than the 445 passed
        // above.
        lineInfo.setSubLineMaxWidth(350);
        // The rotation is negative (-6), the opposite sign to the 7 used on the earlier quotation
        // pages.
        lineInfo.setRotateDegree(-6);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
