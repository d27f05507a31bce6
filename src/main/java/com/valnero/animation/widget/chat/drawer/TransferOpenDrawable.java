/*
 * Draws a transfer bubble that is already collected, with the amount, a fixed collected line, a
 * label and a white divider. draw shifts the canvas so the box ends at the caller's origin on the
 * right side or starts there on the left. It paints an avatar, the PopPathGenerator bubble path
 * and a cached icon, then the text at fixed offsets. It restores the canvas and returns the box in
 * the caller's coordinates. drawRight and drawLeft only fix the side.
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

import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.chat.RefuseMessageConfig;

import java.util.Locale;

public class TransferOpenDrawable {

    private Context mContext;
    public TransferOpenDrawable(Context context) {
        mContext = context;
    }

    private static final int WIDTH = 278 ;
    private static final int HEIGHT = 91;

    /**
     * Width from measureText and height from descent minus ascent, truncated to int, so the height
     * does not depend on the text.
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

    /**
     * 绘制已收款的转账消息
     * @param canvas 画布
     * @param money 金额
     * @param isRight 是否用户自己发送
     * @param bubblePath 气泡类型
     * @param needDrawAvatar 是否显示头像
     * @return 气泡所占区域
     */
    public RectF draw(Canvas canvas, float money, boolean isRight, int bubblePath, boolean needDrawAvatar) {

        // The 15-unit upward lift is repeated in the returned rect so it matches what was drawn.
        int level = -15;
        Bitmap mAvatar = RefuseMessageConfig.getIconBitmap(mContext);

        canvas.save();
        //  整体上移，靠右时再左移一个宽度
        if (isRight) {
            canvas.translate(0 - WIDTH, level);
        } else {
            canvas.translate(0, level);
        }

        RectF rectF = new RectF(0, 0, WIDTH, HEIGHT);

        RectF avatarRect = null;
        if (isRight) {
            // The avatar is a 36-unit square 20 units outside the bubble, centred on y = 45.5: x
            // -56..-20 on the right, 298..334 on the left.
            avatarRect = new RectF(rectF.left - 20 - 36, rectF.centerY()-18, rectF.left - 20, rectF.centerY()+18);
        } else {
            avatarRect = new RectF(rectF.right + 20, rectF.centerY()-18, rectF.right + 20 + 36, rectF.centerY()+18);
        }

        if (needDrawAvatar && mAvatar != null) {
            Rect srcRect = new Rect(0, 0, mAvatar.getWidth(), mAvatar.getHeight());
            canvas.drawBitmap(mAvatar, srcRect, avatarRect, null);
        }

        // Always passes true as the grab flag, the value TransferDrawable passes once a transfer
        // is collected; each returned paint is used only when not null.
        final Paint[] paints = PopPathGenerator.getPaints(rectF, bubblePath, true);
        Paint pathPaint = paints[0];
        Paint linePaint = paints[1];
        Path path = PopPathGenerator.getDirectionPath(rectF, isRight);

        if (pathPaint != null) {
            canvas.drawPath(path, pathPaint);
        }

        if (linePaint != null) {
            canvas.drawPath(path, linePaint);
        }

        //  画logo
        String iconName = "ico_zhuanzhang_pre";
        // The icon is fixed here; on a cache miss it is resolved by name, decoded at 100 by 100
        // and stored for later bubbles.
        Bitmap src1 = ChatBitmapCacheLoader.getInstance().getCacheBitmap(iconName, 100, 100);
        if (null == src1) {
            int resId1 = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
            src1 = BitmapUtils.decodeBitmap(mContext, resId1, 100, 100);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(src1, iconName, 100, 100);
        }

        Rect srcRect1 = new Rect(0, 0, src1.getWidth(), src1.getHeight());
        RectF rectF1 = new RectF(11, 16, 43, 16+32);
        canvas.drawBitmap(src1, srcRect1, rectF1, null);

        //  画金额
        Paint fontPaint = new Paint();
        fontPaint.setColor(Color.parseColor("#FFFFFF"));
        float textsize = 21;
        fontPaint.setTextSize(textsize);
        // Always shows two decimals in plain notation, so 88.0f is shown as "¥88.00".
        String moneyText = "¥" + String.format(Locale.US, "%.2f", money);
        Rect moneyBounds = getTextWidthHeight(moneyText, fontPaint);
        Paint.FontMetricsInt metrics = fontPaint.getFontMetricsInt();
        // Centres the amount in a band from y = 6.4 with int halves: height 25, metrics top -22
        // and bottom 6 give 6.4 + 12 + 8 = 26.4.
        float baseline = 6.4F + moneyBounds.height() / 2 - (metrics.bottom + metrics.top) / 2;
        canvas.drawText(moneyText, 55, baseline, fontPaint);

        //  画已收款
        String message = "已收款";
        Paint fontPaint1 = new Paint();
        fontPaint1.setColor(Color.parseColor("#FFFFFF"));
        textsize = 16;
        fontPaint1.setTextSize(textsize);
        Rect tipBounds = getTextWidthHeight(message, fontPaint1);
        Paint.FontMetricsInt metrics1 = fontPaint1.getFontMetricsInt();
        float top1 = 38.4F;
        // Same centring in a band from 38.4 at size 16; the height comes from the font, so the
        // line's position does not depend on its text.
        float baseline1 = top1 + tipBounds.height() / 2 - (metrics1.bottom + metrics1.top) / 2;
        canvas.drawText(message, 55, baseline1, fontPaint1);

        Paint fontPaint2 = new Paint();
        fontPaint2.setColor(Color.parseColor("#FFFFFF"));
        textsize = 16;
        fontPaint2.setTextSize(textsize);
        Rect tipBounds1 = getTextWidthHeight(message, fontPaint2);
        Paint.FontMetricsInt metrics2 = fontPaint2.getFontMetricsInt();
        float top2 = 38.4F;
        float baseline2 = top2 + tipBounds1.height() / 2 - (metrics2.bottom + metrics2.top) / 2;
        canvas.drawText(message, 55, baseline2, fontPaint2);


        Paint fontPaint3 = new Paint();
        fontPaint3.setColor(Color.parseColor("#FFFFFF"));
        textsize = 12;
        fontPaint3.setTextSize(textsize);
        Rect tipBounds2 = getTextWidthHeight(message, fontPaint3);
        Paint.FontMetricsInt metrics3 = fontPaint3.getFontMetricsInt();
        float top3 = 69.6F;
        float baseline3 = top3 + tipBounds2.height() / 2 - (metrics3.bottom + metrics3.top) / 2;
        // The label is placed at x = 11 in a band from 69.6 at size 12, below the divider.
        canvas.drawText("转账", 11f, baseline3, fontPaint3);

        Paint pathpaint = new Paint();
        pathpaint.setColor(Color.parseColor("#FFFFFF"));
        pathpaint.setStrokeWidth(0.5F);
        // The divider is always white here, the colour TransferDrawable uses after collection.
        canvas.drawLine(12, 48 + 16, WIDTH - 12, 48 + 16, pathpaint);

        canvas.restore();
        RectF outrectF = null;
        if (isRight) {
            // The result is (-278, -15, 0, 76) on the right side and (0, -15, 278, 76) on the
            // left.
            outrectF = new RectF(rectF.left - WIDTH, rectF.top + level, rectF.right - WIDTH, rectF.bottom + level);
        } else {
            outrectF = new RectF(rectF.left, rectF.top + level, rectF.right, rectF.bottom + level);
        }

        return outrectF;
    }

    public RectF drawRight(Canvas canvas, float money, int bubblePath, boolean needDrawAvatar) {
        return draw(canvas, money, true, bubblePath, needDrawAvatar);
    }

    public RectF drawLeft(Canvas canvas, float money, int bubblePath, boolean needDrawAvatar) {
        return draw(canvas, money, false, bubblePath, needDrawAvatar);
    }

    public Rect getBounds() {
        // Reports the plain box size, without the 15-unit lift applied in draw.
        return new Rect(0, 0, WIDTH, HEIGHT);
    }

}
