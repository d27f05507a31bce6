/*
 * Holds one selectable voice option: its display text, key and drawable id, plus the checked and
 * VIP flags that VoiceTypeAdapter reads to show its badges.
 */
package com.dalmeren.text.entity;

public class VoiceTypeBean {
    private String desc;
    private String key;
    private int iconRes;
    private boolean isChecked;
    private boolean isVip;

    public VoiceTypeBean() {
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getKey() {
        return key;
    }

    /**
     * Changes only this bean; other beans in the same list keep their checked state, so keeping a
     * single checked item is up to the caller.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public VoiceTypeBean(String desc, String key, int iconRes) {
        this.desc = desc;
        this.key = key;
        this.iconRes = iconRes;
    }
}
