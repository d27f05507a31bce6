/*
 * Base model for one chat message. It holds an integer message type and a bubble (pop) style, both
 * mutable, plus constants that subclasses pass to the constructor and to setPopStyle. Each
 * subclass sets its type in its constructor and then replaces the default style, so the stored
 * style is whatever the last setPopStyle call left. It is Serializable, so subclasses with extra
 * fields can be stored or passed along with it.
 */
package com.valnero.animation.widget.chat;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * Message type codes 0 to 9, passed to the constructor. Subclasses in this package use TEXT,
     * RED_PACKET, TRANSFER, SYSTEM, VIDEO and TRANSFER_OPEN.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_IMG = 1;
    public static final int MESSAGE_TYPE_AUDIO = 2;
    public static final int MESSAGE_TYPE_RED_PACKET = 3;
    public static final int MESSAGE_TYPE_TRANSFER = 4;
    public static final int MESSAGE_TYPE_SYSTEM = 5;
    public static final int MESSAGE_TYPE_VIDEO = 6;
    public static final int MESSAGE_TYPE_EMOJI = 7;
    public static final int MESSAGE_TYPE_TRANSFER_OPEN = 8;
    public static final int MESSAGE_TYPE_IMG_SYSTEM = 9;

    /**
     * Bubble style codes. NONE is -1 and the plain text default is 0, so not every style value is
     * positive.
     */
    public static final int POP_STYLE_RED_PACKAGE = 1;
    public static final int POP_STYLE_TRANSFER = 2;
    public static final int POP_STYLE_AUDIO = 3;
    public static final int POP_STYLE_IMG = 4;
    public static final int POP_STYLE_SYSTEM = 5;
    public static final int POP_STYLE_1 = 6;
    public static final int POP_STYLE_2 = 7;
    public static final int POP_STYLE_3 = 8;
    public static final int POP_STYLE_4 = 9;
    public static final int POP_STYLE_5 = 10;
    public static final int POP_STYLE_6 = 11;
    public static final int POP_STYLE_7 = 12;
    public static final int POP_STYLE_8 = 13;
    public static final int POP_STYLE_9 = 14;
    public static final int POP_STYLE_10 = 15;
    public static final int POP_STYLE_11 = 16;
    public static final int POP_STYLE_12 = 17;
    public static final int POP_STYLE_13 = 18;
    public static final int POP_STYLE_14 = 19;
    public static final int POP_STYLE_NONE = -1;
    public static final int POP_STYLE_TEXT_DEFAULT = 0;

    /**
     * Bubble geometry values; no unit is given for them here.
     */
    public static final int POP_PADDING_BOTTOM = 15;
    public static final int POP_PADDING_TOP = 15;
    public static final int POP_PADDING_CLOSE = 10;//顶部和底部中间部位尖角距离
    public static final int POP_PADDING_FRA = 15;//尖角长度
    public static final int POP_CORNER_RADIUS = 10;

    private int type;
    /**
     * Starts at POP_STYLE_3 (8). Every subclass constructor shown replaces it right after calling
     * super.
     */
    private int popStyle = POP_STYLE_3;

    public MessageInfo(int type) {
        this.type = type;
    }

    public int getPopStyle() {
        return popStyle;
    }

    public int getType() {
        return type;
    }

    public void setPopStyle(int popStyle) {
        this.popStyle = popStyle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
