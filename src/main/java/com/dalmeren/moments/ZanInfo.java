/*
 * Describes one entry in a like list: a nickname, a text style (size, colour string, font path)
 * and an optional avatar image. The static builders turn a list of entries into one LineInfo text
 * line. zanList2LineInfo creates a new line, and updateZanLineInfo rewrites an existing one. Both
 * join the nicknames with commas, put the "star" icon code from IconFontManager in front, split
 * the result into words, and style every word from the first entry. Word 0 gets the icon font and
 * the other words get the first entry's font. getHeaderBitmap loads the avatar at 100x100 from a
 * drawable resource or a file path through a shared bitmap cache.
 */
package com.dalmeren.moments;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalmeren.util.IconFontManager;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class ZanInfo implements Serializable {
    /**
     * True means headerPath is looked up as a drawable resource name in the app package. False
     * means it is passed as a path to BitmapUtils.decodeBitmap.
     */
    private boolean isHeaderDrawableRes = true;
    private String headerPath;
    private String nickName;
    private int textSize = 25;
    /**
     * May hold several comma-separated colours; the builders turn two or more into a gradient and
     * one into a solid colour.
     */
    private String textColor = "#6287D0";
    private String fontPath;

    public ZanInfo(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Leaves nickName null. The builders then add no name text for this entry, though
     * zanList2LineInfo still writes its comma.
     */
    public ZanInfo(String headerPath, boolean isHeaderDrawableRes) {
        this.headerPath = headerPath;
        this.isHeaderDrawableRes = isHeaderDrawableRes;
    }

    /**
     * Rewrites lineInfo in place and does nothing for a null line. Here a comma goes in only after
     * text already collected. So names "" and "B" give "B" here but ",B" from zanList2LineInfo.
     * This method also leaves the line's font path unchanged.
     */
    public static void updateZanLineInfo(Context context, LineInfo lineInfo, ArrayList<ZanInfo> zanInfos) {
        if (lineInfo == null)
            return;
        String str = "";
        if (zanInfos != null && !zanInfos.isEmpty()) {
            // Only the first entry's size, colour and font are read; the style fields of later
            // entries are ignored.
            int textSize = zanInfos.get(0).getTextSize();
            String textColor = zanInfos.get(0).getTextColor();
            String fontPath = zanInfos.get(0).getFontPath();
            String[] colors = null;
            // For example, "#6287D0" gives one colour, and "#FF0000,#0000FF" gives two colours and
            // a gradient; a null or empty string leaves colors null and each word gets no colour.
            if (!TextUtils.isEmpty(textColor)) {
                colors = textColor.split(",");
            }
            String path = IconFontManager.getInstance().loadFontPath(context);
            String iconCode = IconFontManager.getInstance().getIconCode("star");
            for (int i = 0; i < zanInfos.size(); i++) {
                if (!TextUtils.isEmpty(str))
                    str += ",";
                if (!TextUtils.isEmpty(zanInfos.get(i).getNickName()))
                    str += zanInfos.get(i).getNickName();
            }
            // The icon code goes before the joined names, so names A and B give iconCode + "A,B".
            str = iconCode + str;
            lineInfo.setStr(str);
            ArrayList words = EditTextUtils.splitStrWidthEmoji(str);
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                String word = EditTextUtils.getWord(words, i);
                WordInfo wordInfo = new WordInfo();
                wordInfo.setText(word);
                wordInfo.setSize(textSize);
                if (colors == null) {
                    wordInfo.setColor(null);
                    wordInfo.setGradient(false);
                } else if (colors.length == 1) {
                    wordInfo.setColor(colors[0]);
                    wordInfo.setGradient(false);
                } else {
                    wordInfo.setGradientColors(colors);
                    wordInfo.setGradient(true);
                }
                // The icon font is set on word 0, which starts the string; every other word gets
                // the first entry's font path.
                if (i == 0) {
                    wordInfo.setTypeface(path);
                } else {
                    wordInfo.setTypeface(fontPath);
                }
                wordInfos.add(wordInfo);
            }
            lineInfo.setWordInfos(wordInfos);
            lineInfo.setStr(str);
        } else {
            // With no entries, the existing word list is cleared in place rather than replaced.
            lineInfo.setStr("");
            if (lineInfo.getWordInfos() != null) {
                lineInfo.getWordInfos().clear();
            }
        }
    }

    /**
     * Always returns a new line, even for a null or empty list. In that case the line gets an
     * empty string and a new empty word list, and IconFontManager is not consulted.
     */
    public static LineInfo zanList2LineInfo(Context context, ArrayList<ZanInfo> zanInfos) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setRenderMode(3);
        lineInfo.setSubLineMaxWidth(450);
        lineInfo.setAlignX(0);
        String str = "";
        if (zanInfos != null && !zanInfos.isEmpty()) {
            int textSize = zanInfos.get(0).getTextSize();
            String textColor = zanInfos.get(0).getTextColor();
            String fontPath = zanInfos.get(0).getFontPath();
            String[] colors = null;
            if (!TextUtils.isEmpty(textColor)) {
                colors = textColor.split(",");
            }
            String path = IconFontManager.getInstance().loadFontPath(context);
            String iconCode = IconFontManager.getInstance().getIconCode("star");
            for (int i = 0; i < zanInfos.size(); i++) {
                // A comma goes before every entry after the first, even when that entry's name is
                // null, so names A and null give "A,".
                if (i > 0)
                    str += ",";
                if (zanInfos.get(i).getNickName() != null)
                    str += zanInfos.get(i).getNickName();
            }
            str = iconCode + str;
            lineInfo.setStr(str);
            ArrayList words = EditTextUtils.splitStrWidthEmoji(str);
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                String word = EditTextUtils.getWord(words, i);
                WordInfo wordInfo = new WordInfo();
                wordInfo.setText(word);
                wordInfo.setSize(textSize);
                if (colors == null) {
                    wordInfo.setColor(null);
                    wordInfo.setGradient(false);
                } else if (colors.length == 1) {
                    wordInfo.setColor(colors[0]);
                    wordInfo.setGradient(false);
                } else {
                    wordInfo.setGradientColors(colors);
                    wordInfo.setGradient(true);
                }
                if (i == 0) {
                    wordInfo.setTypeface(path);
                } else {
                    wordInfo.setTypeface(fontPath);
                }
                wordInfos.add(wordInfo);
            }
            lineInfo.setWordInfos(wordInfos);
            // Sets the line's font to the icon font path; updateZanLineInfo does not do this.
            lineInfo.setFontPath(path);
        } else {
            lineInfo.setStr("");
            lineInfo.setWordInfos(new ArrayList<WordInfo>());
        }
        return lineInfo;
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Returns null for an empty headerPath. Otherwise the cache is tried first and a decoded
     * bitmap is stored back under the same path and 100x100 size. The cache key does not include
     * isHeaderDrawableRes, so a resource name and a file path with the same text share one entry.
     */
    public Bitmap getHeaderBitmap(Context context) {
        if (TextUtils.isEmpty(headerPath))
            return null;
        Bitmap bm = ChatBitmapCacheLoader.getInstance().getCacheBitmap(headerPath, 100, 100);
        if (bm != null)
            return bm;
        if (isHeaderDrawableRes) {
            // getIdentifier resolves the name to a resource id in the drawable type of this app's
            // package and returns 0 when no such resource exists.
            bm = BitmapUtils.decodeBitmap(context, context.getResources().getIdentifier(headerPath, "drawable", context.getPackageName()), 100, 100);
        } else {
            bm = BitmapUtils.decodeBitmap(headerPath, 100, 100);
        }
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bm, headerPath, 100, 100);
        return bm;
    }

    public String getHeaderPath() {
        return headerPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isHeaderDrawableRes() {
        return isHeaderDrawableRes;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setHeaderDrawableRes(boolean headerDrawableRes) {
        isHeaderDrawableRes = headerDrawableRes;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
