/*
 * Draws a fixed set of cropped, rotated pictures into a 600-unit-wide coordinate space, scaled to
 * the canvas width. setPicInfos supplies the list, and drawPics renders it both in onDraw and
 * through compose onto any caller-supplied canvas. Each bitmap is looked up in the shared
 * ChatBitmapCacheLoader by path and target size, and is decoded and stored there only on a miss.
 */
package com.valnero.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.data.AniPicInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.util.ArrayList;

public class AniImageView extends View {
    private ArrayList<AniPicInfo> picInfos;
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private void drawPics(Canvas canvas) {
        //设置抗锯齿
        canvas.setDrawFilter(drawFilter);
        // Maps the 600-unit design width onto the real canvas; a 1200 px canvas gives scale 2.
        float scale = canvas.getWidth() * 1f / 600;
        canvas.save();
        canvas.scale(scale, scale);
        if(picInfos==null||picInfos.isEmpty()){
            // Empty or null list shows a flat placeholder colour; the restore below balances the
            // save above in this branch.
            canvas.drawColor(Color.parseColor("#A2ACC1"));
            canvas.restore();
        }else{
            if(picInfos!=null){
                for(AniPicInfo pic: picInfos){
                    String picPath = pic.getPath();
                    float[] wh = pic.getFullSize();
                    int w = (int) wh[0];
                    int h = (int) wh[1];
                    // Caps the decode size at 600 wide while keeping the aspect ratio, e.g.
                    // 1200x800 becomes 600x400 (integer division).
                    if(w> 600){
                        h = 600 * h /w;
                        w = 600;
                    }
                    Bitmap bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(picPath,w,h);
                    if(bitmap==null){
                        bitmap = BitmapUtils.decodeBitmap(picPath,w,h);
                        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap,picPath,w,h);
                    }
                    canvas.save();
                    canvas.rotate(pic.getDegree(), pic.getArea().centerX(), pic.getArea().centerY());
                    RectF originCrop = pic.getCropRect();
                    // The crop rect holds fractions of the bitmap size, e.g. left 0.25 on a 400 px
                    // bitmap gives source x 100.
                    Rect src=new Rect((int) (bitmap.getWidth()*originCrop.left), (int)(bitmap.getHeight()*originCrop.top),(int)(originCrop.right*bitmap.getWidth()),(int)( originCrop.bottom*bitmap.getHeight()));
                    canvas.drawBitmap(bitmap,src,pic.getArea(),null);
                    canvas.restore();
                }
            }
            canvas.restore();
        }

    }
    public void compose(Canvas canvas){
        drawPics(canvas);

    }
    public AniImageView(Context context) {
        super(context);
    }

    public AniImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AniImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<AniPicInfo> getPicInfos() {
        return picInfos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPics(canvas);
    }

    public void setPicInfos(ArrayList<AniPicInfo> picInfos) {
        this.picInfos = picInfos;
    }
}
