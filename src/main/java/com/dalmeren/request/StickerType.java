package com.dalmeren.request;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One sticker category tab: its name and the tab icons for the checked and unchecked state.
 */
@Keep
public class StickerType implements Serializable {

    private String id;
    private String name;
    private String icon_checked;
    private String icon_unchecked;

    public String getId() {
        return id;
    }

    public String getIcon_checked() {
        return icon_checked;
    }

    public String getIcon_unchecked() {
        return icon_unchecked;
    }

}
