/*
 * Crop view that stretches a bitmap over its whole area and overlays a square, movable and
 * resizable crop box. All drawing and touch math use a logical space 600 units wide, scaled by
 * view width / 600, whose height is 600 * viewHeight / viewWidth. onDraw places the box on first
 * draw and rebuilds the handle rectangle at the box's bottom-right corner. onTouchEvent starts a
 * move or a resize from the box state saved at ACTION_DOWN. saveCroppedImage maps the box back to
 * source pixels and writes a PNG at the requested width, so it needs a bitmap and a prior draw.
 */
package com.dalmeren.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.common.FileManager;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;

public class CutPicView extends View {

    private Bitmap sourceBitmap;
    /**
     * Box in logical units; it stays null until the first onDraw with a bitmap, and the box is
     * kept square.
     */
    private RectF cropRect; // 裁剪框的矩形区域
    /**
     * Hit area of the corner handle, rebuilt in every onDraw; until then isOnHandle returns false.
     */
    private RectF handleRect;// 控制点的矩形区域
    private Bitmap cornerIcon;//控制点图标
    private Paint borderPaint; // 边框画笔
    private Paint gridPaint; // 九宫格线画笔
    /**
     * Width and height of the handle in logical units, centred on the box's bottom-right corner.
     */
    private float handleSize = 40; // 控制点的大小
    private float downX, downY; // 触摸按下的坐标
    private boolean moving = false; // 是否正在移动裁剪框
    private boolean resizing = false; // 是否正在调整裁剪框大小
    /**
     * Copy of the box taken at ACTION_DOWN; move and resize are computed from it, not from the box
     * of the previous frame.
     */
    private RectF startRect; // 按下时裁剪框的矩形区域


    public CutPicView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        cornerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.make_pic_fangda_ico_nor);
        // 初始化边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        // 初始化九宫格线画笔
        gridPaint = new Paint();
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);
    }

    private boolean isInsideCrop(float x, float y) {
        if(cropRect == null){
            return false;
        }
        // Edges count as inside; the caller passes logical coordinates, not view pixels.
        return x >= cropRect.left && x <= cropRect.right && y >= cropRect.top && y <= cropRect.bottom;
    }

    private boolean isOnHandle(float x, float y) {
        if(handleRect == null){
            return false;
        }
        return x >= handleRect.left && x <= handleRect.right && y >= handleRect.top && y <= handleRect.bottom;
    }

    public String saveCroppedImage(int w) {

        // Output height keeps the box's aspect ratio; since the box is square this normally equals
        // w, apart from rounding.
        int h = (int) (w * cropRect.height() / cropRect.width());
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        // Converts logical units to source pixels by bitmap width for x and by bitmap height over
        // the logical height for y, matching the stretched image drawn in onDraw.
        // Example: a 1200 px wide source gives 2, so box left 50 maps to x 100.
        float heightRatio = (float) sourceBitmap.getWidth() / 600;
        float verticalRatio = (float) sourceBitmap.getHeight() * getWidth() / (600f * getHeight());
        Rect srcRect = new Rect((int)(cropRect.left * heightRatio),
                (int)(cropRect.top * verticalRatio),
                (int)(cropRect.right * heightRatio),
                (int)(cropRect.bottom * verticalRatio));

        // The selected source region is scaled to fill the whole output bitmap, with filtering and
        // anti-aliasing set by the draw filter above.
        resultCanvas.drawBitmap(sourceBitmap, srcRect, new RectF(0, 0, resultCanvas.getWidth(), resultCanvas.getHeight()), null);
        // The file name comes from the current time in milliseconds, so two saves within the same
        // millisecond would use the same path.
        String cropSave = FileManager.get().getTemp( System.currentTimeMillis() + ".png");
        boolean save = BitmapUtils.saveAsPng(cropSave, resultBitmap);
        if(save){
            // Returns the file path on success and null when writing fails.
            return cropSave;
        }else{
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(sourceBitmap == null){
            return;
        }
        float ratio = (float) canvas.getWidth() / 600;//以600为基准宽度
        canvas.save();
        // After this scale, one logical unit equals width / 600 pixels, so every coordinate below
        // is in the 600-wide space.
        canvas.scale(ratio, ratio);
        Rect srcRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // The bitmap is stretched to the full logical area without keeping its own aspect ratio;
        // saveCroppedImage assumes this same mapping.
        RectF dstRect = new RectF(0, 0, 600, (600f * canvas.getHeight() / canvas.getWidth()));

        // 绘制原始图像
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, null);

        if(cropRect == null){//初始化，裁剪框居中
            // Half of the logical height, so the first box is centred vertically as well as
            // horizontally.
            float centerY = getHeight() * 300f / getWidth();
            float cropWidth = 500;
            float cropHeight;
            // In a landscape view the box side is five sixths of the logical height; for example,
            // a 1080 x 720 view has a logical height of 400 and gets a 333.3 square from (133.3,
            // 33.3) to (466.7, 366.7). Otherwise the side is 500.
            if(getHeight() < getWidth()){
                cropWidth = getHeight() * 500f / getWidth();
                cropHeight = cropWidth;
            }else{
                cropHeight = 500;
            }
            // 初始化裁剪框位置和大小
            cropRect = new RectF(300 - cropWidth / 2, centerY - cropHeight / 2, 300 + cropWidth / 2, centerY + cropHeight / 2);
        }
        // 绘制剪切框外的半透明区域
        int saveLayerCount = canvas.saveLayer(0, 0, 600, (600f * getHeight() / getWidth()), new Paint(), Canvas.ALL_SAVE_FLAG);
        // A separate layer plus a DIFFERENCE clip darkens only what lies outside the box;
        // restoring the layer composites the result over the bitmap.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#7F000000"));
        // 恢复画布状态
        canvas.restoreToCount(saveLayerCount);
        // Paired with the first of the two restores below; the second restore undoes the save made
        // before the scale.
        canvas.save();
        // 绘制裁剪框
        canvas.drawRect(cropRect, borderPaint);
        // 绘制九宫格分割线
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left, cropRect.top + i * cropRect.height() / 3, cropRect.right, cropRect.top + i * cropRect.height() / 3, gridPaint);
        }
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left + i * cropRect.width() / 3, cropRect.top, cropRect.left + i * cropRect.width() / 3, cropRect.bottom, gridPaint);
        }
        // 绘制控制点
        Rect srcRect2 = new Rect(0, 0, cornerIcon.getWidth(), cornerIcon.getHeight());
        // Rebuilt on each draw so the handle's hit area follows the box after every move or
        // resize.
        handleRect = new RectF(cropRect.right - handleSize / 2, cropRect.bottom - handleSize / 2,
                cropRect.right + handleSize / 2, cropRect.bottom + handleSize / 2);
        canvas.drawBitmap(cornerIcon, srcRect2, handleRect, null);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ratio = (float) getWidth() / 600;
        float x = event.getX();
        float y = event.getY();
        // Converts the touch from view pixels to logical units so it can be compared with cropRect
        // and handleRect.
        float dx = x / ratio;//计算按压在600中的位置
        float dy = y / ratio;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否在移动或调整大小状态
                resizing = isOnHandle(dx, dy);
                moving = isInsideCrop(dx, dy);
                if (resizing || moving) {
                    downX = dx;
                    downY = dy;
                    startRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                    // Returning true claims the gesture so move events follow; a touch outside
                    // both areas falls through to the View default.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //拖动调整大小：按下点到中心的距离与当前点到中心的距离之比，乘以原宽度=调整后剪切框宽度
                if (resizing){//拖动右下角进行缩放
                    // The scale factor is the ratio of the current and starting distances from the
                    // box centre; for example, a 200 box centred at (300, 300) grabbed at (400,
                    // 400) (distance 141.4) and dragged to (450, 450) (distance 212.1) becomes 300
                    // wide.
                    float oldW = (float) Math.sqrt( (downX - startRect.centerX()) * (downX - startRect.centerX()) + (downY - startRect.centerY()) * (downY - startRect.centerY()) );
                    float newW = (float) Math.sqrt( (dx - startRect.centerX()) * (dx - startRect.centerX()) + (dy - startRect.centerY()) * (dy - startRect.centerY()) );
                    float newWidth = startRect.width() * (newW / oldW);
                    // Each check shrinks the size so the box fits within one edge of the logical
                    // area around the unchanged centre; a later check overrides an earlier one.
                    if(startRect.centerX() - newWidth/2 < 0){
                        newWidth = 2 * startRect.centerX();
                    }
                    if(startRect.centerY() - newWidth/2 < 0){
                        newWidth = 2 * startRect.centerY();
                    }
                    if(startRect.centerX() + newWidth/2 > 600){
                        newWidth = 2 * (600 - startRect.centerX());
                    }
                    if(startRect.centerY() + newWidth/2 > (600f * getHeight() / getWidth())){
                        newWidth = 2 * ( (600f * getHeight() / getWidth()) - startRect.centerY());
                    }
                    // The 100-unit minimum is applied last, so it takes precedence over the edge
                    // limits.
                    if(newWidth < 100){//最小100
                        newWidth = 100;
                    }
                    float halfW = newWidth/2;
                    // The box stays square and centred on its starting centre while resizing.
                    cropRect = new RectF(startRect.centerX() - halfW, startRect.centerY() - halfW, startRect.centerX() + halfW, startRect.centerY() + halfW);
                    invalidate();

                } else if (moving) {//移动剪切框位置
                    float dx2 = dx - downX;//偏移量
                    float dy2 = dy - downY;
                    float left = startRect.left + dx2  ;//移动后的计算
                    float top = startRect.top + dy2;
                    float right = startRect.right + dx2;
                    float bottom = startRect.bottom + dy2;
                    // 限制裁剪框不能超出原始图像的边界
                    if (left < 0) dx2 = -startRect.left;
                    if (top < 0) dy2 = -startRect.top;
                    if (right > 600) dx2 = 600 - startRect.right;
                    if (bottom > (600f * getHeight() / getWidth())) dy2 = (600f * getHeight() / getWidth()) - startRect.bottom;
                    // 更新裁剪框位置
                    cropRect = new RectF(startRect.left + dx2, startRect.top + dy2, startRect.right + dx2, startRect.bottom + dy2);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Clears both flags so moves after the finger lifts change nothing until the next
                // hit at ACTION_DOWN.
                resizing = false;
                moving = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The crop box is kept when the bitmap changes; only a redraw is requested.
     */
    public void setBitmap(Bitmap bitmap){
        this.sourceBitmap = bitmap;
        invalidate();
    }

    public CutPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CutPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

}
