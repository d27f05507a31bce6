/*
 * System notice message with type SYSTEM and style SYSTEM. Its text is held in a LineInfo that the
 * constructor creates with a new UID-based id, gray color, size 18 and alignment 0. The text
 * setters write through to that LineInfo and do nothing if setLineInfo has set it to null.
 */
package com.valnero.animation.widget.chat;

import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

public class SystemMessageInfo extends MessageInfo {
    private LineInfo lineInfo;

    public SystemMessageInfo() {
        this("");
    }

    public SystemMessageInfo(String text) {
        super(MESSAGE_TYPE_SYSTEM);
        setPopStyle(POP_STYLE_SYSTEM);
        // Null or empty text is replaced with a placeholder prompt, so a new system message always
        // has visible text.
        if (TextUtils.isEmpty(text)) {
            text = "点击输入消息";
        }

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextColor("#A3B0B9");
        lineInfo.setTextSize(18);
        lineInfo.setStr(text);
        lineInfo.setAlignX(0);
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    /**
     * Unlike the constructor, this stores null or empty text as given, with no placeholder.
     */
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
