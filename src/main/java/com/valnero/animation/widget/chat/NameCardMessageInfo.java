/*
 * A message carrying a card's header image path, name and card type label; construction passes a
 * fixed value to the parent constructor and sets a fixed pop style.
 */
package com.valnero.animation.widget.chat;

public class NameCardMessageInfo extends MessageInfo {
    private String headerPath = "";
    private String name = "xxx";
    private String nameCardType = "个人名片";

    public NameCardMessageInfo() {
        super(10);
        setPopStyle(20);
    }

    public String getHeaderPath() {
        return headerPath;
    }

    public String getName() {
        return name;
    }

    public String getNameCardType() {
        return nameCardType;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCardType(String nameCardType) {
        this.nameCardType = nameCardType;
    }

    public NameCardMessageInfo(String headerPath, String name, String nameCardType) {
        // this() runs first, so super(10) and setPopStyle(20) take effect before the three
        // arguments replace the field defaults.
        this();
        this.headerPath = headerPath;
        this.name = name;
        this.nameCardType = nameCardType;
    }
}
