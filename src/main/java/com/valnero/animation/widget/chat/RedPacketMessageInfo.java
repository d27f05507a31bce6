/*
 * Red packet message. It sets the type to MESSAGE_TYPE_RED_PACKET and the bubble style to
 * POP_STYLE_RED_PACKAGE, and carries a caption, an amount, an open time and an open notice. The
 * fields start as empty strings and zero, so the no-argument form gives a packet with no text and
 * no money until the setters fill them.
 */
package com.valnero.animation.widget.chat;

public class RedPacketMessageInfo extends MessageInfo {
    private String text = "";
    private float money = 0;
    private float openTime = 0;
    private String openNotice = "";

    public RedPacketMessageInfo() {
        super(MESSAGE_TYPE_RED_PACKET);
        setPopStyle(POP_STYLE_RED_PACKAGE);
    }

    /**
     * Only text and money are taken here; openTime and openNotice keep their zero and empty
     * defaults.
     */
    public RedPacketMessageInfo(String text, float money) {
        super(MESSAGE_TYPE_RED_PACKET);
        setPopStyle(POP_STYLE_RED_PACKAGE);

        this.text = text;
        this.money = money;
    }

    public float getMoney() {
        return money;
    }

    public String getOpenNotice() {
        return openNotice;
    }

    public float getOpenTime() {
        return openTime;
    }

    public String getText() {
        return text;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOpenNotice(String openNotice) {
        this.openNotice = openNotice;
    }

    public void setOpenTime(float openTime) {
        this.openTime = openTime;
    }

    public void setText(String text) {
        this.text = text;
    }
}
