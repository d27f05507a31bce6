package com.valnero.animation.widget.chat;

/**
 * Picture message sent by a role, drawn in the picture pop.
 */
public class ImgMessageInfo extends MessageInfo {

    private String imgPath;

    public ImgMessageInfo(String imgPath) {
        super(MESSAGE_TYPE_IMG);
        setPopStyle(POP_STYLE_IMG);
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
