/*
 * Builds a new LineInfo for the recall notice on each call. The line uses gray text, size 19, a
 * maximum sub-line width of 454, horizontal alignment 1 and the default recall text.
 */
package com.valnero.animation.widget.chat;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

public class RecallMessageConfig {
    public static final int MESSAGE_MARGIN = 32;

    private static final String RECALL_TEXT_DEFAULT = "对方 撤回了一条消息";

    public static LineInfo createRecallMessageLineInfo() {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setSubLineMaxWidth(454);
        lineInfo.setId("sid_refuse");

        // Each call draws a new id from UID, and the returned line keeps this id.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextColor("#A3B0B9");
        lineInfo.setTextSize(19);
        lineInfo.setStr(RECALL_TEXT_DEFAULT);
        lineInfo.setAlignX(1);

        return lineInfo;
    }
}
