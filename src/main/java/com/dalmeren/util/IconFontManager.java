package com.dalmeren.util;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;
import java.util.HashMap;

/**
 * The icon font that chat and moments videos draw their title-bar, message and like icons with:
 * the bundled asset is copied to the cache once, and each icon is one character of that font.
 */
@Keep
public class IconFontManager {
    public static final String ICON_FONT_NAME = "iconfont.ttf";
    private static final IconFontManager INSTANCE = new IconFontManager();
    private final HashMap<String, String> iconCodes = new HashMap<>();

    private IconFontManager() {
        iconCodes.put("back", "\u2039");
        iconCodes.put("more", "\u22ef");
        iconCodes.put("message", "\u2709");
        iconCodes.put("star", "\u2606");
    }

    public static IconFontManager getInstance() {
        return INSTANCE;
    }

    /**
     * Path of the icon font in the cache, or "" when the asset could not be copied.
     */
    public String loadFontPath(Context context) {
        File file = new File(context.getCacheDir(), ICON_FONT_NAME);
        if (!file.exists()) {
            new AssetsUtils(context).copyAssets(ICON_FONT_NAME, file.getPath());
        }
        return file.exists() ? file.getPath() : "";
    }

    public String getIconCode(String name) {
        return iconCodes.get(name);
    }

    public HashMap<String, String> getIconCodes() {
        return iconCodes;
    }
}
