package com.dalmeren.subtitles.subviews;

/**
 * A settings menu page, named by the menu it belongs to.
 */
public interface IUIMenu {
    String getMenuName();
}
