/*
 * Holds one comment: a nickname and a content text, each with its own font, size and colour, plus
 * an avatar. It turns these into styled word lists for text rendering. Each text part is split
 * into words, and every word gets the part's size, font and a colour parsed from a comma-separated
 * colour string. getWordInfos joins nickname words, a colon and content words. Per-part LineInfo
 * objects are created lazily by their getters, and static helpers merge several comments into one
 * multi-line LineInfo or build a message-icon line.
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

public class CommentInfo implements Serializable,Cloneable{
    /**
     * Either a drawable resource name or a file path, as isHeaderDrawableRes tells; when empty,
     * readers substitute the default avatar resource name.
     */
    private String headerPath;
    private boolean isHeaderDrawableRes = true;

    private String nickName;
    private String nickNameFontPath;
    /**
     * Nickname defaults to size 25 and the same colour createMessageWord uses for the icon.
     */
    private int nickNameTextSize = 25;
    /**
     * Colour strings hold one colour, or several comma-separated colours for a gradient.
     */
    private String nickNameTextColor = "#6287D0";

    private String content;
    private String contentFontPath;
    private int contentTextSize = 25;
    private String contentTextColor = "#666666";

    /**
     * Created on first get and then reused; the update methods rebuild their contents after fields
     * change.
     */
    private LineInfo nickNameLineInfo;
    private LineInfo contentLineInfo;

    public CommentInfo(String nickName, String content) {
        this.nickName = nickName;
        this.content = content;
    }

    public CommentInfo copy() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the original's LineInfo
            // objects until one side replaces them.
            return (CommentInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Null is returned if clone throws.
        return null;
    }
    public String getContent() {
        return content;
    }

    public String getContentFontPath() {
        return contentFontPath;
    }

    public LineInfo getContentLineInfo() {
        // The id is assigned once at creation; later updateContentLineInfo calls change text and
        // style but keep it.
        if (contentLineInfo == null) {
            contentLineInfo = new LineInfo();
            contentLineInfo.setId("sid_" + UID.next());
            updateContentLineInfo();
        }
        return contentLineInfo;
    }

    public String getContentTextColor() {
        return contentTextColor;
    }

    public int getContentTextSize() {
        return contentTextSize;
    }

    public Bitmap getHeaderBitmap(Context context){
        // An empty path is replaced by the default drawable name, and the flag is forced to
        // resource mode so the lookup below uses getIdentifier.
        if (TextUtils.isEmpty(headerPath)) {
            headerPath = "ico_self_header_default";
            isHeaderDrawableRes = true;
        }
        // Bitmaps are cached by path at 100 by 100, so an avatar found in the cache is not decoded
        // again.
        Bitmap bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(headerPath,
                100, 100);
        if (bitmap == null) {
            if (isHeaderDrawableRes) {
                // Resource mode treats the path as a drawable name in this app's package.
                int resId = context.getResources().getIdentifier(headerPath, "drawable", context.getPackageName());
                bitmap = BitmapUtils.decodeBitmap(context, resId, 100, 100);
            } else {
                bitmap = BitmapUtils.decodeBitmap(headerPath, 100, 100);
            }
            // The decoded bitmap is stored under the same key and size it was looked up with.
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, headerPath, 100, 100);
        }
        return bitmap;
    }

    public String getHeaderPath() {
        if (!TextUtils.isEmpty(headerPath)) {
            return headerPath;
        }
        // Reading the path has the same defaulting side effect as getHeaderBitmap, writing the
        // default name into the field.
        headerPath = "ico_self_header_default";
        isHeaderDrawableRes = true;
        return headerPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameFontPath() {
        return nickNameFontPath;
    }

    public LineInfo getNickNameLineInfo() {
        if (nickNameLineInfo == null) {
            nickNameLineInfo = new LineInfo();
            nickNameLineInfo.setId("sid_" + UID.next());
            updateNicknameLineInfo();
        }
        return nickNameLineInfo;
    }

    public String getNickNameTextColor() {
        return nickNameTextColor;
    }

    public int getNickNameTextSize() {
        return nickNameTextSize;
    }

    /**
     * Plain text of the comment, for example nickname Ann and content hi give "Ann:hi";
     * getWordInfos builds words for the same three parts.
     */
    public String getStr() {
        return nickName + ":" + content;
    }

    public ArrayList<WordInfo> getWordInfos() {
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        wordInfos.addAll(buildNicknameWords());
        //冒号
        String[] colorValues = null;
        if (!TextUtils.isEmpty(nickNameTextColor)) {
            colorValues = nickNameTextColor.split(",");
        }
        WordInfo wordInfo = new WordInfo();
        wordInfo.setText(":");
        wordInfo.setSize(nickNameTextSize);
        // The colon is styled like the nickname: "#111,#222" makes it a two-colour gradient, one
        // value makes it solid, and an empty string leaves its colour null.
        if (colorValues == null) {
            wordInfo.setColor(null);
            wordInfo.setGradient(false);
        } else if (colorValues.length == 1) {
            wordInfo.setColor(colorValues[0]);
            wordInfo.setGradient(false);
        } else {
            wordInfo.setGradientColors(colorValues);
            wordInfo.setGradient(true);
        }
        wordInfo.setTypeface(nickNameFontPath);
        wordInfos.add(wordInfo);

        wordInfos.addAll(buildContentWords());

        return wordInfos;
    }

    public boolean isHeaderDrawableRes() {
        // Same defaulting as getHeaderPath, so the flag is true whenever the path was empty.
        if (TextUtils.isEmpty(headerPath)) {
            headerPath = "ico_self_header_default";
            isHeaderDrawableRes = true;
        }

        return isHeaderDrawableRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentFontPath(String contentFontPath) {
        this.contentFontPath = contentFontPath;
    }

    public void setContentLineInfo(LineInfo contentLineInfo) {
        this.contentLineInfo = contentLineInfo;
    }

    public void setContentTextColor(String contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public void setHeaderDrawableRes(boolean headerDrawableRes) {
        isHeaderDrawableRes = headerDrawableRes;
    }

    public void setHeaderPath(String headPath) {
        this.headerPath = headPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameFontPath(String nickNameFontPath) {
        this.nickNameFontPath = nickNameFontPath;
    }

    public void setNickNameLineInfo(LineInfo nickNameLineInfo) {
        this.nickNameLineInfo = nickNameLineInfo;
    }

    public void setNickNameTextColor(String nickNameTextColor) {
        this.nickNameTextColor = nickNameTextColor;
    }

    public void setNickNameTextSize(int nickNameTextSize) {
        this.nickNameTextSize = nickNameTextSize;
    }

    /**
     * Requires contentLineInfo to exist, so get or set it first; call this after changing content,
     * font, size or colour to rebuild the line from current fields.
     */
    public void updateContentLineInfo() {
        contentLineInfo.setStr(content);
        contentLineInfo.setWordInfos(buildContentWords());
        contentLineInfo.setFontPath(contentFontPath);
        contentLineInfo.setTextSize(contentTextSize);
        contentLineInfo.setAlignX(0);
        contentLineInfo.setRenderMode(3);
    }

    /**
     * Requires nickNameLineInfo to exist and rebuilds it from the current nickname fields, as
     * updateContentLineInfo does for content.
     */
    public void updateNicknameLineInfo() {
        nickNameLineInfo.setStr(nickName);
        nickNameLineInfo.setWordInfos(buildNicknameWords());
        nickNameLineInfo.setFontPath(nickNameFontPath);
        nickNameLineInfo.setTextSize(nickNameTextSize);
        nickNameLineInfo.setAlignX(0);
        nickNameLineInfo.setRenderMode(3);
    }

    private ArrayList<WordInfo> buildContentWords() {
        ArrayList<WordInfo> contentWordInfos = new ArrayList<>();
        // Text is split by EditTextUtils, and each entry, read through getWord, becomes one
        // WordInfo.
        ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(content);
        String[] colorValues = null;
        // Splitting on commas decides the style: "#666666" gives one solid colour,
        // "#FF0000,#0000FF" gives a two-colour gradient, and an empty or null string leaves the
        // colour null.
        if (!TextUtils.isEmpty(contentTextColor)) {
            colorValues = contentTextColor.split(",");
        }
        for (int i = 0; i < words.size(); i++) {
            String ch = EditTextUtils.getWord(words, i);
            WordInfo wordInfo = new WordInfo();
            wordInfo.setText(ch);
            wordInfo.setSize(contentTextSize);
            if (colorValues == null) {
                wordInfo.setColor(null);
                wordInfo.setGradient(false);
            } else if (colorValues.length == 1) {
                wordInfo.setColor(colorValues[0]);
                wordInfo.setGradient(false);
            } else {
                wordInfo.setGradientColors(colorValues);
                wordInfo.setGradient(true);
            }
            wordInfo.setTypeface(contentFontPath);
            contentWordInfos.add(wordInfo);
        }
        return contentWordInfos;
    }

    /**
     * Style for the message icon: fixed size 25 and the nickname's default colour; the caller sets
     * the typeface.
     */
    private static WordInfo createMessageWord(String text) {
        WordInfo wordInfo = new WordInfo();
        wordInfo.setText(text);
        wordInfo.setSize(25);
        wordInfo.setColor("#6287D0");
        wordInfo.setGradient(false);
        return wordInfo;
    }

    /**
     * Same per-word styling as buildContentWords, using the nickname fields.
     */
    private ArrayList<WordInfo> buildNicknameWords() {
        ArrayList<WordInfo> nicknameWordInfos = new ArrayList<>();
        String[] colorValues = null;
        if (!TextUtils.isEmpty(nickNameTextColor)) {
            colorValues = nickNameTextColor.split(",");
        }
        ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(nickName);
        for (int i = 0; i < words.size(); i++) {
            String ch = EditTextUtils.getWord(words, i);
            WordInfo wordInfo = new WordInfo();
            wordInfo.setText(ch);
            wordInfo.setSize(nickNameTextSize);
            if (colorValues == null) {
                wordInfo.setColor(null);
                wordInfo.setGradient(false);
            } else if (colorValues.length == 1) {
                wordInfo.setColor(colorValues[0]);
                wordInfo.setGradient(false);
            } else {
                wordInfo.setGradientColors(colorValues);
                wordInfo.setGradient(true);
            }
            wordInfo.setTypeface(nickNameFontPath);
            nicknameWordInfos.add(wordInfo);
        }
        return nicknameWordInfos;
    }

    /**
     * 把多个评论信息变成一个文字信息
     */
    public static LineInfo comments2LineInfo(ArrayList<CommentInfo> commentInfos) {
        // Text joins each comment's getStr with a newline, while the word list is each comment's
        // words in order; comments Ann:hi and Bo:ok give "Ann:hi", a newline, then "Bo:ok".
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        String str = "";
        for (int i=0;i<commentInfos.size();i++) {
            if (i > 0) {
                str += "\n";
            }
            str += commentInfos.get(i).getStr();
            wordInfos.addAll(commentInfos.get(i).getWordInfos());
        }
        lineInfo.setRenderMode(3);
        lineInfo.setWordInfos(wordInfos);
        lineInfo.setStr(str);
        // Width, alignment and line margin are set only here, and updateCommentsLineInfo leaves
        // them unchanged.
        lineInfo.setSubLineMaxWidth(450);
        lineInfo.setAlignX(0);
        lineInfo.setLineMargin(0.1f);

        return lineInfo;
    }


    /**
     * Rebuilds text and words in place, so the existing id and layout settings carry over; a null
     * lineInfo is ignored.
     */
    public static void updateCommentsLineInfo(LineInfo lineInfo, ArrayList<CommentInfo> commentInfos) {
        if (lineInfo == null) {
            return;
        }
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        String str = "";
        for (int i=0;i<commentInfos.size();i++) {
            if (i > 0) {
                str += "\n";
            }
            str += commentInfos.get(i).getStr();
            wordInfos.addAll(commentInfos.get(i).getWordInfos());
        }
        lineInfo.setRenderMode(3);
        lineInfo.setWordInfos(wordInfos);
        lineInfo.setStr(str);
    }

    /**
     * 生成评论icon的文字信息
     */
    public static LineInfo createCommentMessageIconLineInfo(Context context) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setRenderMode(3);
        lineInfo.setTextSize(25);
        // The icon is a glyph from the icon font, so its word needs that font path as typeface to
        // draw it.
        String fontPath = IconFontManager.getInstance().loadFontPath(context);
        String icon = IconFontManager.getInstance().getIconCode("message");
        lineInfo.setStr(icon);
        WordInfo wordInfo = createMessageWord(icon);
        wordInfo.setTypeface(fontPath);
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        wordInfos.add(wordInfo);
        lineInfo.setWordInfos(wordInfos);
        return lineInfo;
    }
}
