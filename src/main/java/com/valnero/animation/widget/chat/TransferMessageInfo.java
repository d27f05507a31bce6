/*
 * Money transfer message with type TRANSFER and the transfer bubble style. It carries a caption, a
 * float amount and an open time, which default to empty and zero. The two-argument constructor
 * fills in the text and the amount; the open time is set only through its setter.
 */
package com.valnero.animation.widget.chat;

public class TransferMessageInfo extends MessageInfo {
    private String text = "";
    private float money = 0;
    private float openTime = 0;

    public TransferMessageInfo() {
        super(MESSAGE_TYPE_TRANSFER);
        setPopStyle(POP_STYLE_TRANSFER);
    }

    public TransferMessageInfo(String text, float money) {
        super(MESSAGE_TYPE_TRANSFER);
        setPopStyle(POP_STYLE_TRANSFER);

        this.text = text;
        this.money = money;
    }

    public float getMoney() {
        return money;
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

    public void setOpenTime(float openTime) {
        this.openTime = openTime;
    }

    public void setText(String text) {
        this.text = text;
    }
}
