/*
 * Fills the inherited icon name, image list and text-line list with one fixed page: a full-page
 * background entry, three image entries kept in the order added, then a large bold heading and a
 * smaller wrapped grey paragraph.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate5 extends BookPageTemplate {
    public BookPageTemplate5(){
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png",0,0,600,1067));
        picTemplates.add(new BookPicTemplate("img_0.png",63,31,472,95));
        picTemplates.add(new BookPicTemplate("img_1.png",317,776,283,291));
        picTemplates.add(new BookPicTemplate("img_2.png",0,308,600,449));

        // Each text line gets its id by joining the sid_ prefix to the next UID value, one call
        // per line.
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(75);
        lineInfo.setTextColor("#00B1F1");
        lineInfo.setBold(true);
        lineInfo.setStr("保护地球");

        // Only the first two slots of the returned array are read, as the heading's X and Y
        // offsets.
        float[] pos = getLineCenterPos(135,43,316,75);
        lineInfo.setOffsetX(pos[0]);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

        // Reassigning the variable leaves the heading untouched, because that object is already in
        // lineInfos.
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(27);
        lineInfo.setTextColor("#727272");
        lineInfo.setBold(false);
        // The wrap width 443 equals the third number of the box passed to getLineCenterPos below,
        // and the text also carries its own break after the opening characters.
        lineInfo.setSubLineMaxWidth(443);
        String str =
                "排水系统的铺\n" +
                        "设和清洁剂的使用有增无减，消耗水中的氧，使鱼类死亡，生态系统恶化。" +
                        "人类的活动会使大量的工业、农业污染物排入水中，" +
                        "使水受到污染。全世界每年约有4200多亿的污水排入河中，" +
                        "污染了5.5万亿的淡水。\n";
        lineInfo.setStr(str);

        // pos is overwritten here, after the heading has already copied its earlier values.
        pos = getLineCenterPos(63,483,443,235);
        lineInfo.setOffsetX(pos[0]);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);
    }
}
