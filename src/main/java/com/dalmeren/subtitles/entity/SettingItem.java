/*
 * Represents one option in a settings menu: an id, a field name, a chosen value, an action code, a
 * type and a selected flag. The action codes are the static constants declared here: negatives for
 * clear and the colour picker, and 0 to 2 for recommended and custom modes. copy produces a
 * separate item, so one list's selection can change without touching another.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * 单个设置项
 */
public class SettingItem extends BaseObject {
    /** 清除 */
    public static int ACTION_CLEAR = -1;
    /** 取色板 */
    public static int ACTION_COLOR_PAD = -2;
    /** 推荐 */
    public static int ACTION_RECOMMEND = 0;
    /** 自定义 */
    public static int ACTION_CUSTOM = 1;
    /** 第二种自定义方式 */
    public static int ACTION_CUSTOM2 = 2;

    /**
     * 每一个style item的类型
     */
    public int type;

    /**
     * Both keys start as fixed strings and get the same values again in the no-argument
     * constructor, which every constructor reaches.
     */
    public String menuName = "menu_name";
    public String menuIndex = "menu_index";

    private int id;

    /**
     * 字段名称
     */
    private String name;
    /**
     * 选项取值名称
     */
    private String value;

    /**
     * 动作：-1清除，-2取色板，0推荐，1自定义，2第二种自定义
     */
    private int action;

    private boolean isSelected;

    public SettingItem() {
        this.menuName = "menu_name";
        this.menuIndex = "menu_index";
    }

    /**
     * Chains to the no-argument constructor first so the menu keys are set. Type and selection
     * stay at their defaults, 0 and false.
     */
    public SettingItem(int id, int action, String name, String value) {
        this();
        this.id = id;
        this.action = action;
        this.name = name;
        this.value = value;
    }

    /**
     * Copies every instance field, so the two items share only String references.
     */
    public SettingItem copy() {
        SettingItem item = new SettingItem();
        item.id = this.id;
        item.action = this.action;
        item.name = this.name;
        item.value = this.value;
        item.isSelected = this.isSelected;
        item.type = this.type;
        item.menuName = this.menuName;
        item.menuIndex = this.menuIndex;
        return item;
    }

    public int getAction() {
        return this.action;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
