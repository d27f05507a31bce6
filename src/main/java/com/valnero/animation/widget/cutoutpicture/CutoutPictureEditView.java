/*
 * Shows one image fitted into a virtual canvas 600 units wide, lets the user pan and pinch-zoom
 * it, and lets them trace closed freehand outlines that cut the image down to their union.
 * onTouchEvent converts touches into 600-unit coordinates, then either updates mOffsetX, mOffsetY
 * and mScale or appends curves to currentPath in source-pixel coordinates, and requests a redraw.
 * onDraw rebuilds picDrawArea from those values on every frame, clips the image to the finished
 * outlines, and decodes just the visible region of the file when zoomed in and idle. setPicPath
 * must run first: it reads the pixel size, opens the region decoder and fills the 600x600 bitmap
 * cache that onDraw reads.
 */
package com.valnero.animation.widget.cutoutpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.io.IOException;
import java.util.ArrayList;

//抠图
public class CutoutPictureEditView extends View {

    /**
     * Tool ids set through setToolId. Only TOOL_ID_NONE (pan and zoom) and the value 0 (tracing)
     * have touch branches; any other value leaves touches to super.onTouchEvent.
     */
    public static final int TOOL_ID_NONE = -1;
    public static final int TOOL_ID_CUTOUT = 0;
    public static final int TOOL_ID_ERASE = 1;
    public static final int TOOL_ID_CHANGE_BG = 2;

    private int mToolId = TOOL_ID_NONE;

    /**
     * Both the file that is decoded and the key for the bitmap cache.
     */
    private String picPath;
    /**
     * Image bounds in 600-unit coordinates, rewritten by every onDraw; touch code reads whatever
     * the last frame left here.
     */
    private RectF picDrawArea;
    /**
     * Source pixel size from MediaInfo; while either is zero, onDraw draws nothing.
     */
    private int orgWidth;
    private int orgHeight;
    private BitmapRegionDecoder mDecoder;
    private Paint mPathPaint;

    /**
     * Last touch point taken into the current outline, in 600-unit coordinates.
     */
    private float mX, mY;

    /**
     * Shift of the image centre from the virtual canvas centre, in 600 units.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Snapshots taken when a gesture starts, so each move is computed from the gesture start
     * rather than summed step by step.
     */
    private float xWhenDown;
    private float yWhenDown;
    //down时两只手指的距离
    private double mFingersDistanceWhenDown = 0;
    private int mode = MODE_MOVE;
    private RectF picDrawAreaWhenDown;
    private float offsetXWhenDown;
    private float offsetYWhenDown;
    /**
     * True during a pan or zoom gesture so onDraw uses the cached bitmap and skips region
     * decoding.
     */
    private boolean isMoving=false;
    /**
     * Closed outlines in source-pixel coordinates; onDraw both strokes them and combines them into
     * the clip.
     */
    private ArrayList<Path> paths=new ArrayList<>();
    private float mScale=1.0f;
    private float mScaleWhenDown;


    public CutoutPictureEditView(Context context) {
        this(context, null);
    }
    /**
     * Outline being traced; it is already in paths and is null between strokes.
     */
    private Path currentPath;
    public CutoutPictureEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private static final int MODE_MOVE = 0;
    private static final int MODE_SCALE = 1;

    public CutoutPictureEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stroke width here is replaced on every draw to keep the line a fixed on-screen width.
        mPathPaint = new Paint();
        mPathPaint.setStrokeWidth(4);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(Color.parseColor("#FF0000"));
    }

    //生成虚线边框
    public void drawRect(Canvas canvas) {
        // Expects a canvas already scaled to 600 units, since picDrawArea is in those units.
        if (picDrawArea == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        canvas.drawRect(picDrawArea, paint);
    }

    private float centerPointX;
    private float centerPointY;

    //两只手指之间的距离
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        // Converts the pixel distance to 600 units; with a 1080-pixel-wide view one unit is 1.8
        // px, so fingers 180 px apart give 100. Only ratios of this value are used.
        float unitWidth = getWidth() * 1.0f / 600;
        return Math.sqrt(disX * disX + disY * disY) / unitWidth;
    }

    //获取两个手指之间的中点坐标
    private float[] centerPointBetweenFingers(MotionEvent event) {
        // The midpoint is in 600 units too, matching picDrawArea and the snapshots it is combined
        // with.
        float unitWidth = getWidth() * 1.0f / 600;
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);

        return new float[]{(xPoint0 + xPoint1) / 2 / unitWidth, (yPoint0 + yPoint1) / 2 / unitWidth};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orgWidth == 0 || orgHeight == 0) {
            return;
        }


           //已经裁剪存放的路径提前
        Path clipPath = null;
        // The outline still being traced is left out, so the image is only cut once the stroke is
        // closed on finger up.
        if (paths.size() > 0) {
           clipPath = new Path();
            for (Path path : paths) {
                if (path == currentPath) {
                    continue;
                }
                clipPath.addPath(path);
            }
         }

        {
            //画布宽高比
            float scale = canvas.getHeight() * 1.0f / canvas.getWidth();
            float targetPicWidth = 600;
            float targetPicHeight = targetPicWidth * scale;
            float curX = targetPicWidth * 1.0f / 2 + mOffsetX;
            float curY = targetPicHeight * 1.0f / 2 + mOffsetY;

            canvas.drawColor(Color.parseColor("#181818"));

            canvas.save();
            //画布宽度统一按600单位绘制
            canvas.scale(canvas.getWidth() * 1.0f / targetPicWidth, canvas.getWidth() * 1.0f / targetPicWidth);
            Bitmap bmp = getPicBitmap();

            float picWidth;
            float picHeight;
            float picScale = bmp.getHeight() * 1.0f / bmp.getWidth();
            //按比例适配到可视区域
            if (picScale > scale) {
                picHeight = targetPicHeight;
                picWidth = bmp.getWidth() * picHeight / bmp.getHeight();
            } else {
                picWidth = targetPicWidth;
                picHeight = picWidth * picScale;
            }

            picHeight *= mScale;
            picWidth *=  mScale;
            RectF dst = new RectF(curX - picWidth * 1.0f / 2, curY - picHeight * 1.0f / 2,
                    curX + picWidth * 1.0f / 2, curY + picHeight * 1.0f / 2);
            Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

            //定位于可视区域
            picDrawArea = dst;
            // A separate layer confines the clip to the image; restoreToCount below drops it
            // before the border and outlines are drawn.
            int canvasSave=canvas.saveLayer(0,0,600,getHeight()*600f/getWidth(),new Paint(), Canvas.ALL_SAVE_FLAG);

            //在原图像素坐标系下裁剪
            canvas.translate(picDrawArea.left,picDrawArea.top);
            canvas.scale(picDrawArea.width()*1f/orgWidth,picDrawArea.width()*1f/orgWidth);
            if(clipPath!=null&&!clipPath.isEmpty()){
                canvas.clipPath(clipPath);
            }


            canvas.scale(orgWidth*1f/picDrawArea.width(),orgWidth*1f/picDrawArea.width());
            canvas.translate(-picDrawArea.left,-picDrawArea.top);

            //放大且静止时按区域解码原图
            if(isMoving){
                canvas.drawBitmap(bmp, src, dst, null);
            }else if(mScale<=1 || mDecoder==null){
              canvas.drawBitmap(bmp, src, dst, null);
            }else{
                // When zoomed in and still, only the on-screen part is decoded, with a sample size
                // that grows with its width. dst is clamped to 0..600 by 0..targetPicHeight and
                // mapped to source pixels: with orgWidth 4000, picWidth 1200 and dst.left -300,
                // showRect.left is 300*4000/1200 = 1000.
                float drawAreaLeft=0;
                if(dst.left<0){
                    drawAreaLeft=0;
                }else{
                    drawAreaLeft=dst.left;
                }

                float drawAreaTop=0;
                if(dst.top<0){
                    drawAreaTop=0;
                }else{
                    drawAreaTop=dst.top;
                }

                float drawAreaRight=0;
                if(dst.right>600){
                    drawAreaRight=600;
                }else{
                    drawAreaRight=dst.right;
                }

                float drawAreaBottom=0;
                if(dst.bottom>targetPicHeight){
                    drawAreaBottom=targetPicHeight;
                }else{
                    drawAreaBottom=dst.bottom;
                }

                Rect showRect=new Rect(
                        (int)((drawAreaLeft-dst.left)*orgWidth/picWidth),(int)((drawAreaTop-dst.top)*orgHeight/picHeight),(int)((drawAreaRight-dst.left)*orgWidth/picWidth),(int)((drawAreaBottom-dst.top)*orgHeight/picHeight)

                );

                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inMutable=false;
                opts.inSampleSize=1;
                // Wider visible regions decode with a larger sample size to bound the decoded
                // bitmap size.
                if(showRect.width()<100){
                    opts.inSampleSize=1;
                }else if(showRect.width()<200){
                    opts.inSampleSize=2;
                }else if(showRect.width()<400){
                    opts.inSampleSize=3;
                }else if(showRect.width()<800){
                    opts.inSampleSize=4;
                }else if(showRect.width()<1600){
                    opts.inSampleSize=5;
                }else if(showRect.width()<3200){
                    opts.inSampleSize=6;
                }else if(showRect.width()<6400){
                    opts.inSampleSize=7;
                }else if(showRect.width()<12800){
                    opts.inSampleSize=8;
                }else{
                    opts.inSampleSize=9;
                }
                // The region is empty when the image lies entirely off screen, and decoding is
                // skipped.
                if(!showRect.isEmpty()){
                    Bitmap showBitmap=mDecoder.decodeRegion(showRect,opts);
                    canvas.drawBitmap(showBitmap, new Rect(0,0,showBitmap.getWidth(),showBitmap.getHeight()), new RectF(drawAreaLeft, drawAreaTop, drawAreaRight, drawAreaBottom), null);
                }
            }

            canvas.restoreToCount(canvasSave);

             drawRect(canvas);


              canvas.save();
            canvas.translate(picDrawArea.left,picDrawArea.top);
            canvas.scale(picDrawArea.width()*1f/orgWidth,picDrawArea.width()*1f/orgWidth);
            // Cancels the canvas scale so outlines stay 4 units wide: with orgWidth 4000 and a
            // 600-unit-wide image the width is 26.7 source pixels, shown as 4 units.
            mPathPaint.setStrokeWidth(orgWidth*4f/picDrawArea.width());
            for (Path path:paths){
                canvas.drawPath(path,mPathPaint);
            }
            canvas.restore();
            // Matches the save made before the canvas was scaled to 600 units.
            canvas.restore();

        }
    }
    /**
     * Maps a 600-unit point into source pixels; with picDrawArea left 0, width 600 and orgWidth
     * 3000, x 300 becomes 1500. Needs picDrawArea set by a prior draw.
     */
    private float [] transTouchPos2PixelPos(float [] pos){

        float newX=orgWidth*1f*(pos[0]-picDrawArea.left)/picDrawArea.width();
        float newY=orgHeight*1f*(pos[1]-picDrawArea.top)/picDrawArea.height();
        return new float[]{newX,newY};
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int status = event.getActionMasked();
        float xPos = event.getX();
        float yPos = event.getY();
        // All touch coordinates are handled in the same 600-unit space as drawing.
        float unitWidth = getWidth() / 600.0f;
        xPos /= unitWidth;
        yPos /= unitWidth;
        switch (status) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_MOVE;
                xWhenDown = xPos;
                yWhenDown = yPos;
                // Snapshots are taken only when the touch lands on the image; otherwise the result
                // comes from super.onTouchEvent.
                if (mToolId == TOOL_ID_NONE) {
                    isMoving=true;
                    if (isPicTouched(xPos,yPos)){
                        picDrawAreaWhenDown = new RectF(picDrawArea.left,picDrawArea.top,picDrawArea.right,picDrawArea.bottom);
                        offsetXWhenDown = mOffsetX;
                        offsetYWhenDown = mOffsetY;
                        mScaleWhenDown=mScale;
                        return true;
                    }

                } else if (mToolId == 0){
                    mX=xPos;
                    mY=yPos;
                    currentPath=new Path();


                    paths.add(currentPath);
                    float [] startPos=transTouchPos2PixelPos(new float []{xPos,yPos});
                    currentPath.moveTo(startPos[0],startPos[1]);

                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to scaling from fresh snapshots; xPos here is the first
                // pointer's position.
                if (mToolId == TOOL_ID_NONE && event.getPointerCount() == 2) {
                    xWhenDown = xPos;
                    yWhenDown = yPos;
                    picDrawAreaWhenDown = new RectF(picDrawArea.left,picDrawArea.top,picDrawArea.right,picDrawArea.bottom);
                    offsetXWhenDown = mOffsetX;
                    offsetYWhenDown = mOffsetY;
                    mScaleWhenDown = mScale;
                    //记录两只手指中间点
                    float[] centerPoints = centerPointBetweenFingers(event);
                    centerPointX = centerPoints[0];
                    centerPointY = centerPoints[1];
                    //记录两只手指的距离
                    mFingersDistanceWhenDown = distanceBetweenFingers(event);
                    mode = MODE_SCALE;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:

                //多指抬起时路径可能已经闭合
                if (mToolId == 0 && currentPath != null){
                    float [] endPos=transTouchPos2PixelPos(new float []{xPos,yPos});
                    currentPath.lineTo(endPos[0],endPos[1]);
                    currentPath.close();
                    currentPath=null;
                }

                postInvalidate();
                // postInvalidate only posts the redraw, so that frame sees isMoving false and
                // decodes the sharp region.
                isMoving=false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mToolId==TOOL_ID_NONE) {
                    // Panning needs exactly one pointer in move mode; after a pinch the remaining
                    // finger does not pan until a new ACTION_DOWN.
                    if( mode == MODE_MOVE && event.getPointerCount() == 1){
                        mOffsetX = offsetXWhenDown + (xPos - xWhenDown);
                        mOffsetY = offsetYWhenDown + (yPos - yWhenDown);
                    }else if(mode == MODE_SCALE && event.getPointerCount() == 2){
                        // Scales about the finger midpoint by moving the image centre away from
                        // it: centre 300, midpoint 200, factor 2 gives centre 400 and an offset
                        // change of +100.
                        float scale = (float) (distanceBetweenFingers(event) / mFingersDistanceWhenDown);
                        mScale=mScaleWhenDown*scale;
                        float picUnscaledCenterX=picDrawAreaWhenDown.centerX();
                        float picUnscaledCenterY=picDrawAreaWhenDown.centerY();
                        float scaledCenterX = (picUnscaledCenterX - centerPointX) * scale + centerPointX;
                        float scaledCenterY = (picUnscaledCenterY - centerPointY) * scale + centerPointY;
                        mOffsetX = offsetXWhenDown + (scaledCenterX - picUnscaledCenterX);
                        mOffsetY = offsetYWhenDown + (scaledCenterY- picUnscaledCenterY);
                    }
                    isMoving=true;
                }else if (mToolId == 0 && currentPath != null){
                    float cx=xPos;
                    float cy=yPos;
                    float dy = Math.abs(cx - mX);
                    float dx = Math.abs(cy - mY);

                    // Moves under 3 units are ignored. Each step is a quadratic curve with the
                    // previous point as control and the midpoint as end, which smooths the stroke.
                    if (dx >= 3 || dy >= 3) {
                        float midX = (cx + mX) / 2;
                        float midY = (cy + mY) / 2;

                        //以上一点为控制点，中点为终点
                        float [] fromPos=transTouchPos2PixelPos(new float []{mX,mY});

                        float [] toPos=transTouchPos2PixelPos(new float []{midX,midY});
                        currentPath.quadTo(fromPos[0], fromPos[1], toPos[0], toPos[1]);

                        mX=cx;
                        mY=cy;
                    }

                }


                postInvalidate();
                break;
        }
        return super.onTouchEvent(event);
    }



    private boolean isPicTouched(float x, float y) {
        if (picDrawArea == null) {
            return false;
        }
        // Strict comparisons, so a touch exactly on the border does not count as on the image.
        return x > picDrawArea.left && x < picDrawArea.right && y > picDrawArea.top && y < picDrawArea.bottom;
    }

    private Bitmap getPicBitmap() {
        // Reads the downscaled copy cached under the 600x600 bound; setPicPath fills it.
        return ChatBitmapCacheLoader.getInstance().getCacheBitmap(picPath, 600, 600);
    }

    /**
     * Returns false when the pixel size cannot be read. The decoder is opened before that check,
     * and paths, offsets and scale are kept across images.
     */
    public boolean setPicPath(String picPath) {
        this.picPath = picPath;
        releaseDecoder();
        openDecoder();


        MediaInfo mediaInfo=new MediaInfo(this.picPath);
        orgWidth=0;
        orgHeight=0;
        if(mediaInfo.prepare()){
            orgWidth=mediaInfo.getWidth();
            orgHeight=mediaInfo.getHeight();
        }

        if(orgWidth== 0|| orgHeight ==0 ){
            return false;
        }
        // Fills the cache only if absent, so repeated calls with one path decode once.
        if (ChatBitmapCacheLoader.getInstance().getCacheBitmap(picPath, 600, 600) == null) {
            Bitmap bmp = BitmapUtils.decodeBitmap(picPath, 600, 600);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bmp, picPath, 600, 600);
        }
        postInvalidate();
        return true;
    }

    public void setToolId(int toolId) {
        this.mToolId = toolId;
    }

    private void openDecoder() {
        try {
            // If opening fails, mDecoder stays null and onDraw falls back to the cached bitmap.
            mDecoder =BitmapRegionDecoder.newInstance(picPath,false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseDecoder() {
        if (mDecoder != null) {
            // Frees the decoder's native memory; the field is cleared so later checks see no
            // decoder.
            mDecoder.recycle();
            mDecoder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching releases the decoder, so it is reopened here for the current path.
        if (mDecoder == null && picPath != null) {
            openDecoder();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseDecoder();
    }



}
