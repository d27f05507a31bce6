/*
 * An emoji message backed by a file path, created with the emoji type and no pop style.
 */
package com.valnero.animation.widget.chat;

public class EmojiMessageInfo extends MessageInfo {

    public static final int WIDTH = 150;

    public static final int HEIGHT = 150;

    private String emojiPath;

    public EmojiMessageInfo(String emojiPath) {
        super(MESSAGE_TYPE_EMOJI);
        setPopStyle(POP_STYLE_NONE);
        this.emojiPath = emojiPath;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    /**
     * Has the same effect as setEmojiPath.
     */
    public void setPath(String path) {
        this.emojiPath = path;
    }

}
