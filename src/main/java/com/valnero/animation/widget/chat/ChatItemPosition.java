/*
 * Holds the tap areas of one chat item, measured from the item's own top, plus its height and
 * vertical position. ChatEditViewNew subtracts posY, the title bar, the top margin and the scroll
 * offset from a touch before testing these rectangles. An area left null is never hit.
 */
package com.valnero.animation.widget.chat;

import android.graphics.RectF;

public class ChatItemPosition {

    private RectF headArea = null;

    private RectF nickNameArea = null;

    private RectF messageArea = null;

    private RectF controlArea = null;

    /**
     * 高度
     */
    private float height;

    /**
     * y坐标
     */
    private float posY;

    public ChatItemPosition(RectF headArea, RectF nickNameArea, RectF messageArea, RectF controlArea) {
        this.headArea = headArea;
        this.nickNameArea = nickNameArea;
        this.messageArea = messageArea;
        this.controlArea = controlArea;
    }

    public RectF getHeadArea() {
        return headArea;
    }

    public void setHeadArea(RectF headArea) {
        this.headArea = headArea;
    }

    public RectF getNickNameArea() {
        return nickNameArea;
    }

    public void setNickNameArea(RectF nickNameArea) {
        this.nickNameArea = nickNameArea;
    }

    public RectF getMessageArea() {
        return messageArea;
    }

    public void setMessageArea(RectF messageArea) {
        this.messageArea = messageArea;
    }

    public RectF getControlArea() {
        return controlArea;
    }

    /**
     * Sets the same field that getControlArea returns, which onTouchEvent uses for audio and video
     * controls.
     */
    public void setAudioControlArea(RectF controlArea) {
        this.controlArea = controlArea;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

}
