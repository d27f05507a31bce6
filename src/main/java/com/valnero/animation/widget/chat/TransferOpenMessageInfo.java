/*
 * Message for an opened transfer. It has its own type, TRANSFER_OPEN, but the same
 * POP_STYLE_TRANSFER bubble as TransferMessageInfo, so the style alone does not tell the two
 * apart. It carries only an amount, which is zero by default.
 */
package com.valnero.animation.widget.chat;

public class TransferOpenMessageInfo extends MessageInfo {
    private float money = 0;

    public TransferOpenMessageInfo() {
        super(MESSAGE_TYPE_TRANSFER_OPEN);
        setPopStyle(POP_STYLE_TRANSFER);
    }

    public TransferOpenMessageInfo(float money) {
        super(MESSAGE_TYPE_TRANSFER_OPEN);
        setPopStyle(POP_STYLE_TRANSFER);

        this.money = money;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
