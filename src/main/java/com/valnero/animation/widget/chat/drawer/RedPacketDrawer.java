/*
 * Draws a red-packet chat bubble, and a centred line for an opened red packet, straight onto a
 * caller's Canvas at fixed coordinates. draw lays the bubble out in a local WIDTH by HEIGHT box.
 * It shifts the canvas and paints an optional avatar, the bubble path from PopPathGenerator, a
 * cached icon, the title, an optional received line, a label and a divider. It then restores the
 * canvas and returns the box in the caller's coordinates. drawRight and drawLeft only fix the
 * side, and icons are decoded once per name and size through the shared ChatBitmapCacheLoader.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.chat.RefuseMessageConfig;

import java.util.ArrayList;

public class RedPacketDrawer {

    private Context mContext;
    public RedPacketDrawer(Context context) {
        mContext = context;
    }

    /**
     * Bubble size in canvas units; every offset in draw is measured inside this box.
     */
    private static final int WIDTH = 278 ;
    private static final int HEIGHT = 91;

    /**
     * Width comes from measureText and height from descent minus ascent, each truncated to int, so
     * the height depends only on the paint's font and not on the text.
     */
    private Rect getTextWidthHeight(String text, Paint pain) {
        Rect rect = new Rect();
        float textWidth = pain.measureText(text);
        Paint.FontMetricsInt fm = pain.getFontMetricsInt();
        float mTextHeight = fm.descent - fm.ascent;
        rect.left = 0;
        rect.right = (int) textWidth;
        rect.top = 0;
        rect.bottom = (int) mTextHeight;

        return rect;
    }


    public RectF draw(Canvas canvas, String message, float money, boolean isRight, int bubblePath, boolean isGrab, boolean needDrawAvatar) {

        // Lifts the whole bubble 15 units up; the returned rect adds the same offset so it matches
        // what was drawn.
        int level = -15;
        Bitmap mAvatar = RefuseMessageConfig.getIconBitmap(mContext);

        canvas.save();
        //  整体上移，靠右时再左移一个宽度
        if (isRight) {
            // On the right side the box is shifted left by its full width, so the caller's origin
            // becomes the bubble's right edge; on the left it is the left edge.
            canvas.translate(0 - WIDTH, level);
        } else {
            canvas.translate(0, level);
        }

        RectF rectF = new RectF(0, 0, WIDTH, HEIGHT);

        RectF avatarRect = null;
        if (isRight) {
            // The avatar is a 36-unit square set 20 units outside the bubble and centred on y =
            // 45.5, so it spans x -56..-20 on the right side or 298..334 on the left.
            avatarRect = new RectF(rectF.left - 20 - 36, rectF.centerY()-18, rectF.left - 20, rectF.centerY()+18);
        } else {
            avatarRect = new RectF(rectF.right + 20, rectF.centerY()-18, rectF.right + 20 + 36, rectF.centerY()+18);
        }

        if (needDrawAvatar && mAvatar != null) {
            Rect srcRect = new Rect(0, 0, mAvatar.getWidth(), mAvatar.getHeight());
            canvas.drawBitmap(mAvatar, srcRect, avatarRect, null);
        }

        // Either paint may come back null, so fill and outline are each drawn only when present,
        // fill first so the outline stays on top.
        final Paint[] paints = PopPathGenerator.getPaints(rectF, bubblePath, isGrab);
        Paint pathPaint = paints[0];
        Paint linePaint = paints[1];
        Path path = PopPathGenerator.getDirectionPath(rectF, isRight);

        if (pathPaint != null) {
            // A white fill goes down first, so any transparency in pathPaint blends with white
            // instead of whatever lies under the bubble.
            Paint pathPaint1 = new Paint();
            pathPaint1.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawPath(path, pathPaint1);
            canvas.drawPath(path, pathPaint);
        }

        if (linePaint != null) {
            canvas.drawPath(path, linePaint);
        }

        //  画logo
        String iconName = isGrab ? "ico_hongbao_opened" : "ico_hongbao";
        // Looks the icon up by name at 100 by 100; on a miss it resolves the drawable id by name
        // in this package, decodes it and stores it, so later bubbles skip decoding.
        Bitmap src1 = ChatBitmapCacheLoader.getInstance().getCacheBitmap(iconName, 100, 100);
        if (null == src1) {
            int resId1 = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
            src1 = BitmapUtils.decodeBitmap(mContext, resId1, 100, 100);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(src1, iconName, 100, 100);
        }

        Rect srcRect1 = new Rect(0, 0, src1.getWidth(), src1.getHeight());
        RectF rectF1 = new RectF(16, 16, 45, 16+34);
        canvas.drawBitmap(src1, srcRect1, rectF1, null);

        //  画标题
        float top = 16.8F;
        if (isGrab) {
            // With a received line under it, the title moves up from 16.8 to 14.
            top = 14;
        }
        Paint fontPaint = new Paint();
        fontPaint.setColor(Color.parseColor("#FFFFFF"));
        float textsize = 21;
        fontPaint.setTextSize(textsize);
        if (!TextUtils.isEmpty(message)) {
            ArrayList<String> split = EditTextUtils.splitStrWidthEmoji(message);
            // A title split into more than 10 pieces by splitStrWidthEmoji keeps only its first
            // 10; shorter titles are drawn as given.
            if (split.size() > 10) {
                message = EditTextUtils.substring(split, 0, 10);
            }
        }

        Rect moneyBounds = getTextWidthHeight(message, fontPaint);
        Paint.FontMetricsInt metrics = fontPaint.getFontMetricsInt();
        // Centres the text in a band starting at top, with int division in both halves: with
        // height 25, metrics top -22 and bottom 6, baseline = 16.8 + 12 - (-8) = 36.8.
        float baseline = top + moneyBounds.height() / 2 - (metrics.bottom + metrics.top) / 2;
        canvas.drawText(message, 56.8f, baseline, fontPaint);

        if (isGrab) {
            // The received line starts 2 units below the title's full line height and uses size
            // 11.
            top = top + moneyBounds.height() + 2;
            textsize = 11;
            fontPaint.setTextSize(textsize);
            message = "已领取";
            Rect moneyBounds1 = getTextWidthHeight(message, fontPaint);
            Paint.FontMetricsInt metrics1 = fontPaint.getFontMetricsInt();
            float baseline1 = top + moneyBounds1.height() / 2 - (metrics1.bottom + metrics1.top) / 2;
            canvas.drawText(message, 56.8f, baseline1, fontPaint);
        }

        Paint fontPaint1 = new Paint();
        fontPaint1.setColor(Color.parseColor("#FFFFFF"));
        textsize = 12;
        fontPaint1.setTextSize(textsize);
        // Only the height of tipBounds is used, and it comes from font metrics, so the string
        // measured here does not move the label.
        Rect tipBounds = getTextWidthHeight(message, fontPaint1);
        Paint.FontMetricsInt metrics2 = fontPaint1.getFontMetricsInt();
        float top1 = 69.6F;
        float baseline1 = top1 + tipBounds.height() / 2 - (metrics2.bottom + metrics2.top) / 2;
        canvas.drawText("红包", 19.2f, baseline1, fontPaint1);

        Paint pathpaint = new Paint();
        if (!isGrab) {
            pathpaint.setColor(Color.parseColor("#FFB749"));
        } else {
            pathpaint.setColor(Color.parseColor("#FFFFFF"));
        }
        pathpaint.setStrokeWidth(0.5F);
        // Divider at y = 64 across x 12..266, in #FFB749 before opening and white after.
        canvas.drawLine(12, 48 + 16, WIDTH - 12, 48 + 16, pathpaint);

        canvas.restore();
        RectF outrectF = null;
        if (isRight) {
            // For example, the result is (-278, -15, 0, 76) on the right side and (0, -15, 278,
            // 76) on the left.
            outrectF = new RectF(rectF.left - WIDTH, rectF.top + level, rectF.right - WIDTH, rectF.bottom + level);
        } else {
            outrectF = new RectF(rectF.left, rectF.top + level, rectF.right, rectF.bottom + level);
        }

        return outrectF;
    }

    public RectF drawRight(Canvas canvas, String message, float money, int bubblePath, boolean isGrab, boolean needDrawAvatar) {
        return draw(canvas, message, money, true, bubblePath, isGrab, needDrawAvatar);
    }

    public RectF drawLeft(Canvas canvas, String message, float money, int bubblePath, boolean isGrab, boolean needDrawAvatar) {
        return draw(canvas, message, money, false, bubblePath, isGrab, needDrawAvatar);
    }

    /**
     * 绘制已领取的红包
     **/
    public void drawOpenMessage(Canvas canvas, String openname) {
        canvas.save();
        Paint fontPaint = new Paint();
        float textsize = 19;
        fontPaint.setTextSize(textsize);
        // Centres icon plus text about x = 300: the joined width at size 19 plus the 22-unit icon
        // slot is halved, so a width of 100 gives 300 - 61 = 239.
        float center = 300 - (getTextWidthHeight((openname + "红包"), fontPaint).width() + 22) / 2.0F;
        canvas.translate(center, 0);

        //  画logo
        String iconName = "ico_hongbao_small";
        Bitmap src1 = ChatBitmapCacheLoader.getInstance().getCacheBitmap(iconName, 100, 100);
        if (null == src1) {
            int resId1 = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
            src1 = BitmapUtils.decodeBitmap(mContext, resId1, 100, 100);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(src1, iconName, 100, 100);
        }

        Rect srcRect1 = new Rect(0, 0, src1.getWidth(), src1.getHeight());
        RectF rectF1 = new RectF(0, 0, 19, 22);
        canvas.drawBitmap(src1, srcRect1, rectF1, null);

        fontPaint.setColor(Color.parseColor("#A0B0BA"));
        textsize = 19;
        fontPaint.setTextSize(textsize);
        Rect moneyBounds = getTextWidthHeight(openname, fontPaint);
        Paint.FontMetricsInt metrics = fontPaint.getFontMetricsInt();
        // With no top offset the text is centred in a band that starts at y = 0, level with the
        // 22-unit-tall icon.
        float baseline = moneyBounds.height() / 2 - (metrics.bottom + metrics.top) / 2;
        canvas.drawText(openname, 22f, baseline, fontPaint);

        // The label follows the name directly, starting at its truncated measured width, on the
        // same baseline in red.
        float redPacketLeft = 22f + moneyBounds.width();
        fontPaint.setColor(Color.parseColor("#FF0000"));
        canvas.drawText("红包", redPacketLeft, baseline, fontPaint);

        canvas.restore();
    }

    public Rect getBounds() {
        // Reports 20 units more height than the box that draw returns.
        return new Rect(0, 0, WIDTH, HEIGHT + 20);
    }
}
