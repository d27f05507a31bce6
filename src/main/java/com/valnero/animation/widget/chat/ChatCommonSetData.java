/*
 * Holds serializable chat animation settings shared by all messages: spacing between messages,
 * where the list starts appearing, top and bottom margins, and whether nicknames show. The margins
 * are stored as two fields but set and read back as one pair.
 */
package com.valnero.animation.widget.chat;

import java.io.Serializable;

/**
 * 聊天动画通用设置信息。
 * <p>
 * <b>功能描述</b>：
 * <br> 该类用于保存聊天动画中通用设置信息。
 */
public class ChatCommonSetData implements Serializable {

    // 消息项目之间的间隔
    private float itemMargin = 40;

    // 消息列表显示的开始位置
    private float messageAppearPosition = 0;

    // 消息列表距离画布顶部、底部的距离
    private float messageTopMargin = 0;
    private float messageBottomMargin = 0;

    // 是否显示名称
    private boolean showNickName = true;

    public float getItemMargin() {
        return itemMargin;
    }

    public float getMessageAppearPosition() {
        return messageAppearPosition;
    }

    /**
     * Returns a new two-element array, index 0 top and index 1 bottom, so changing it does not
     * change the stored margins.
     */
    public float[] getMessageMargin() {
        return new float[]{messageTopMargin, messageBottomMargin};
    }

    public boolean isShowNickName() {
        return showNickName;
    }

    public void setItemMargin(float itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setMessageAppearPosition(float messageAppearPosition) {
        this.messageAppearPosition = messageAppearPosition;
    }

    public void setMessageMargin(float topMargin, float bottomMargin) {
        messageTopMargin = topMargin;
        messageBottomMargin = bottomMargin;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }
}
