/*
 * Plain text message with type TEXT and the default text style; its content is held in a LineInfo.
 * The no-argument constructor builds a LineInfo with a new UID-based id, color #292929, size 22,
 * empty text and alignment 0. The other constructor takes the caller's LineInfo as it is, even if
 * it is null. The setters write through to the LineInfo and are skipped when it is null.
 */
package com.valnero.animation.widget.chat;

import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

public class TextMessageInfo extends MessageInfo {
    private LineInfo lineInfo;

    public TextMessageInfo() {
        super(MESSAGE_TYPE_TEXT);
        setPopStyle(POP_STYLE_TEXT_DEFAULT);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextColor("#292929");
        lineInfo.setTextSize(22);
        lineInfo.setStr("");
        lineInfo.setAlignX(0);
    }

    /**
     * The given object is stored by reference, so later edits made through either reference are
     * seen by both.
     */
    public TextMessageInfo(LineInfo lineInfo) {
        super(MESSAGE_TYPE_TEXT);
        setPopStyle(POP_STYLE_TEXT_DEFAULT);
        this.lineInfo = lineInfo;
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    /**
     * Returns true for a null LineInfo or a null or empty string. A string of spaces counts as not
     * empty.
     */
    public boolean isEmpty() {
        return lineInfo == null || TextUtils.isEmpty(lineInfo.getStr());
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setText(String text) {
        if (lineInfo != null) {
            lineInfo.setStr(text);
        }
    }

    public void setTextColor(String textColor) {
        if (lineInfo != null) {
            lineInfo.setTextColor(textColor);
        }
    }

    public void setTextSize(int textSize) {
        if (lineInfo != null) {
            lineInfo.setTextSize(textSize);
        }
    }
}
