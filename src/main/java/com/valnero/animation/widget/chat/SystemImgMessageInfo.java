package com.valnero.animation.widget.chat;

/**
 * Picture shown by the system role, centred between the messages like a system text.
 */
public class SystemImgMessageInfo extends MessageInfo {

    private String path;

    public SystemImgMessageInfo(String path) {
        super(MESSAGE_TYPE_IMG_SYSTEM);
        setPopStyle(POP_STYLE_SYSTEM);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
