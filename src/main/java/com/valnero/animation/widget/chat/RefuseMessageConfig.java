/*
 * Supplies the parts of the refuse notice: a styled LineInfo for the hint text and a cached icon
 * bitmap. The text line matches the recall notice in color, size, width and alignment, but carries
 * its own long hint string. Icon bitmaps are looked up in ChatBitmapCacheLoader first and decoded
 * from drawable resources only when the cache has no entry.
 */
package com.valnero.animation.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.UID;

public class RefuseMessageConfig {
    public static final int ICON_MARGIN = 20;
    public static final int ICON_SIZE = 36;
    public static final int MESSAGE_MARGIN = 32;

    private static final String REFUSE_HINT_DEFAULT = "对方开启了朋友验证，你还不是他（她）朋友。请先发送朋友验证请求，对方验证通过后，才能聊天。";

    /**
     * Returns a new LineInfo with a new UID-based id on each call, so callers can restyle it
     * without affecting other lines.
     */
    public static LineInfo createRefuseMessageLineInfo() {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setSubLineMaxWidth(454);
        lineInfo.setId("sid_refuse");

        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextColor("#A3B0B9");
        lineInfo.setTextSize(19);
        lineInfo.setStr(REFUSE_HINT_DEFAULT);
        lineInfo.setAlignX(1);

        return lineInfo;
    }

    /**
     * The cache key is the resource name plus the requested width and height, so one drawable
     * requested at two sizes is stored twice. When the cache has no entry, the name is resolved to
     * a drawable id in the app's own package, decoded at that size, and the result is stored for
     * later calls.
     */
    private static Bitmap getDrawableBitmap(Context context, String resName, int width, int height) {
        Bitmap drawBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(resName, width, height);
        if (drawBitmap != null) {
            return drawBitmap;
        }
        drawBitmap = BitmapUtils.decodeBitmap(context, context.getResources().getIdentifier(resName, "drawable", context.getPackageName()), width, height);
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(drawBitmap, resName, width, height);

        return drawBitmap;
    }

    /**
     * Requests the refuse icon at 60 by 60. After the first decode it is served from the cache.
     */
    public static Bitmap getIconBitmap(Context context) {
        return getDrawableBitmap(context, "ico_chat_refuse", 60, 60);
    }
}
