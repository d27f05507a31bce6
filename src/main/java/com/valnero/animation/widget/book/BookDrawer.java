/*
 * Renders a book of pages onto an Android Canvas and hit-tests touches against what it draws; each
 * page has a background, pictures and text lines. Every page is drawn in a logical space 600 units
 * wide, and the canvas is scaled to its real width first, so item rects, icon sizes and paddings
 * are all in those units. In edit mode the page chosen by setPageIndex is drawn statically with a
 * selection frame. In the other modes the page is found from a timestamp, and the start of each
 * later page plays a transition through TransAnimate, which uses a callback to draw or snapshot
 * the previous and current pages. Touch handling keeps one selected line id and one selected
 * picture id, and both the frame drawing and the next touch test read them.
 */
package com.valnero.animation.widget.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.R;
import com.valnero.animation.TransAnimateDrawCallBack;
import com.valnero.animation.common.TransAnimate;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.util.ArrayList;

/**
 * Holds the page list, the current mode and page index, a text drawable built over the lines of
 * every page, lazily decoded control icons, and the selected line and picture ids. The
 * single-argument constructor leaves the page list and text drawable unset, so drawing,
 * hit-testing and the text callbacks need the two-argument constructor.
 */
public class BookDrawer {
    /**
     * Touch position codes passed to the callbacks; NONE has the same value as the -1 the touch
     * tests report on a miss.
     */
    public static final int TOUCH_POS_NONE = -1;
    public static final int TOUCH_POS_CONTENT = 0;
    public static final int TOUCH_POS_EDIT_ICON = 1;
    public static final int TOUCH_POS_DELETE_ICON = 2;
    public static final int TOUCH_POS_ROTATE_ICON = 3;
    public static final int TOUCH_POS_MODIFY_BUTTON = 4;
    public static final int TOUCH_POS_CROP_BUTTON = 5;


    /**
     * Only MODE_NORMAL draws the page at mPageIndex statically with selection frames; any other
     * value takes the timed path in draw.
     */
    public static final int MODE_NORMAL = 0;    //普通编辑模式
    public static final int MODE_PREVIEW = 1;   //预览
    public static final int MODE_COMPOSE = 2;   //合成
    private int mMode = MODE_NORMAL;

    private PageTurnAnimateHelper mAnimateHelper;
    /**
     * Page edited in normal mode and used by the touch tests; -1 until setPageIndex is called,
     * which makes getBookPageInfo return null.
     */
    private int mPageIndex = -1;
    private ArrayList<BookPageInfo> mPageInfoList;
    /**
     * Built over the lines of all pages together, so it must be rebuilt whenever the set of lines
     * changes, as onTextAdd, onTextRemoved and onPageChanged do.
     */
    private BookTextDrawable mTextDrawer;
    private Context mContext;
    public BookDrawer(Context context){
        mContext = context;
    }
    public BookDrawer(Context context,ArrayList<BookPageInfo> pageInfoList){
        mContext = context;
        mPageInfoList = pageInfoList;
        // Passing -1 collects the lines of every page, not of one page.
        mTextDrawer = new BookTextDrawable(context,getAllText(-1));
        init();
    }

    /**
     * Fills the page with its background color when the page's type is color; other types and
     * out-of-range indexes draw nothing. The rect is 600 wide and 600*height/width tall in logical
     * units, which covers the whole canvas once it is scaled by width/600; for a 1080x1920 canvas
     * it is 600x1066.
     */
    private void drawBg(Canvas canvas, int pageIndex){
        BookPageInfo pageInfo = getPageInfo(pageIndex);
        if(pageInfo!=null){
            if(pageInfo.getBgType()==BookPageInfo.BG_TYPE_COLOR){
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(pageInfo.getBgValue()));
                canvas.drawRect(new Rect(0,0,600,600* canvas.getHeight()/canvas.getWidth()),paint);
            }
        }
    }


    /**
     * Only stores the mode; the next draw call picks its branch from it.
     */
    public void changeMode(int mode){
        mMode = mode;
    }

    /**
     *  由于绘制动画是按照600的宽高绘制，
     *  但是实际可能有大小伸缩,所以先设置按照600的画布宽度,绘制完成并且平移缩放之后,再恢复成实际大小的宽度
     *  这样,内部文字和图片的位置就是正确的
     */

    private Bitmap getPageShot(float whRatio, int pageIndex){
        // Returns the cached end-of-page snapshot, keyed by page id with a nominal 600x600 size,
        // and renders one at the page's end time on a miss. whRatio only affects a newly rendered
        // shot, so a cached shot keeps the ratio it was first rendered with.
        Bitmap bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(this.mPageInfoList.get(pageIndex).getPageId()+"", 600, 600);
        if(bitmap==null){
            return createPageShot(whRatio,pageIndex);
        }
        return bitmap;
    }
    /**
     * Renders the page in its final state, at begin time plus duration, which is the only time
     * that the three-argument overload stores in the cache.
     */
    private Bitmap createPageShot(float whRatio, int pageIndex){
        BookPageInfo pageInfo = this.mPageInfoList.get(pageIndex);
        return  createPageShot(whRatio,pageIndex,pageInfo.getBeginTimeUs()+pageInfo.getDurationUs());
    }
    /**
     * Draws the page at timeUs into a new ARGB_8888 bitmap sized by getPageShotSize, scaling the
     * 600-wide logical drawing to the bitmap width.
     */
    private Bitmap createPageShot(float whRatio, int pageIndex, long timeUs){
        int[] pageShotSize = getPageShotSize(whRatio);

        int shotBitmapWidth = pageShotSize[0];
        int shotBitmapHeight = pageShotSize[1];

        Bitmap bitmap = Bitmap.createBitmap(shotBitmapWidth, shotBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        /**
         * 先按照600的宽度绘制
         */
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // For whRatio 0.5 the bitmap is 600x1200 and the scale is 1; for whRatio 2.0 it is
        // 1200x600 and the scale is 2.
        float scaleInRatio = shotBitmapWidth * 1.0f / 600;
        canvas.scale(scaleInRatio, scaleInRatio);
        drawPage(canvas,pageIndex,timeUs);

        canvas.restore();

        // Stores only the shot taken at the page's end time under the page id. getPageShot then
        // reuses it for this page until it is overwritten by the next end-time shot of the same page.
        BookPageInfo shotPageInfo = this.mPageInfoList.get(pageIndex);
        if(timeUs==shotPageInfo.getBeginTimeUs()+shotPageInfo.getDurationUs()){
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap,shotPageInfo.getPageId()+"", 600, 600);
        }
        return bitmap;
    }

    /**
     * Keeps the shorter side at 600 and stretches the other by the ratio: 0.75 gives 600x800 and
     * 1.5 gives 900x600. A ratio of exactly 1 falls into the first branch and yields 600x600.
     */
    private int[] getPageShotSize(float whRatio){

        int bitmapWidth=600,bitmapHeight=600;
        if(whRatio<=1.0f){
            bitmapHeight = (int) (bitmapWidth/whRatio);
        }
        else if(whRatio>1.0f){
            bitmapWidth = (int) (bitmapWidth*whRatio);
        }
        return new int[]{bitmapWidth,bitmapHeight};
    }
    /**
     * Draws one picture into its area, rotated about the area center by its degree and cut to its
     * crop rect. The decoded size is capped at 600 wide with the height scaled to match, so
     * 1200x900 becomes 600x450. The bitmap is cached under its path and that size, so later frames
     * skip decoding.
     */
    private void drawPic(Context context, Canvas canvas, BookPicInfo info){
        String path = info.getPath();
        float[] size = info.getFullSize();
        int width = (int) size[0];
        int height = (int) size[1];
        if(width>600){
            // Multiplying before dividing keeps integer division from dropping the ratio to zero.
            height = height*600/width;
            width = 600;
        }
        Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, width, height);
        if(cacheBitmap==null){
            cacheBitmap = BitmapUtils.decodeBitmap(path,width,height);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(cacheBitmap,path,width,height);
        }

        canvas.save();
        canvas.rotate(info.getDegree(),info.getArea().centerX(),info.getArea().centerY());
        // The crop rect holds fractions of the bitmap size; with a 600x450 bitmap and left 0.25,
        // top 0.1, the source rect starts at (150, 45).
        RectF cropRect = info.getCropRect();
        canvas.drawBitmap(cacheBitmap,new Rect((int)(cacheBitmap.getWidth()*cropRect.left),
                (int)(cacheBitmap.getHeight()*cropRect.top),
                (int)(cacheBitmap.getWidth()*cropRect.right),
                (int)(cacheBitmap.getHeight()*cropRect.bottom)),
                info.getArea(),null);
        //如果是选中的图片,则绘制边框
        if(mMode==MODE_NORMAL&&TextUtils.equals(touchedPicId,info.getId())){
            // Drawn before the restore, so the frame and its icons rotate with the picture.
            drawPicRect(context,canvas,info.getArea());
        }

        canvas.restore();
    }
    /**
     * Set on every canvas this class draws on; it turns on anti-aliasing and bitmap filtering for
     * all paints and clears no flags.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Draws one frame. In MODE_NORMAL the page comes from mPageIndex and the static text path is
     * used, so timeUs does not change the result. Otherwise the page is looked up from timeUs, and
     * nothing is drawn when no page covers that time.
     */
    public void draw(Context context, Canvas canvas, long timeUs){
        canvas.setDrawFilter(drawFilter);
        if(mMode==MODE_NORMAL){
            canvas.save();
            // Maps the 600-unit logical layout to the canvas width, e.g. a scale of 2.0 on a
            // 1200-pixel canvas.
            float scaleInRatio = canvas.getWidth() * 1.0f / 600;
            canvas.scale(scaleInRatio, scaleInRatio);
            drawPage(canvas,mPageIndex,timeUs);
            canvas.restore();
        }
        /**
         * 转场或者预览模式都是把画布大小调整成600的宽度,绘制完成之后再还原成原大小
         * 但是转场结束之后绘制第二页,又把画布调整成600的宽度了
         */
        else{
            canvas.save();
            float scaleInRatio = canvas.getWidth() * 1.0f / 600;
            int pageIndex = getPageIndex(timeUs);
            // The first page has no predecessor and so never plays a transition.
            if(pageIndex==0){
                canvas.save();
                canvas.scale(scaleInRatio, scaleInRatio);
                drawPage(canvas,pageIndex,timeUs);
                canvas.restore();
            }
            else if(pageIndex>0){
                // transition start
                BookPageInfo lastPageInfo = mPageInfoList.get(pageIndex - 1);
                BookPageInfo curPageInfo = mPageInfoList.get(pageIndex);
                // The transition into a page takes its length and type from the previous page.
                long transDurationUs = lastPageInfo.getAnimationUs();
                int transType = lastPageInfo.getTranslateAnimationType();

                // Progress is the time since the page began divided by the transition length:
                // begin 3,000,000, length 500,000 and time 3,250,000 give 0.5. A length of 0 makes
                // this test false, because getPageIndex only returns a page whose begin is at or
                // before timeUs, so the division never runs with 0.
                if(timeUs<curPageInfo.getBeginTimeUs()+transDurationUs){
                    // The canvas is passed without the 600-unit scale; of the callback methods,
                    // only the three-argument drawCurrentPage applies it itself.
                    TransAnimate.draw(context,canvas,transType,(timeUs-curPageInfo.getBeginTimeUs())*1.0f/transDurationUs,timeUs,new PageDrawCallback(pageIndex-1,pageIndex,timeUs));
                }
                else{
                    canvas.save();
                    canvas.scale(scaleInRatio, scaleInRatio);
                    drawPage(canvas,pageIndex,timeUs);
                    canvas.restore();
                }
            }
            canvas.restore();


        }
    }
    /**
     * Draws back to front: background, then pictures in list order, then text lines, so text
     * always sits above pictures. pageIndex must name an existing page, because its picture list
     * is read without a null check.
     */
    private void drawPage(Canvas canvas, int pageIndex,long timeUs){

        drawBg(canvas, pageIndex);
        BookPageInfo curPageInfo = getPageInfo(pageIndex);
        ArrayList<BookPicInfo> picList = curPageInfo.getPicList();
        for(BookPicInfo pic: picList){
            drawPic(mContext,canvas,pic);
        }
        ArrayList<LineInfo> allText = getAllText(pageIndex);

        for(LineInfo line: allText){
            if(mMode==MODE_NORMAL){

                // In edit mode each line is drawn in its static state, and the returned config
                // supplies the rect and angle used for the selection frame.
                AnimationDrawConfig lineDrawConfig = mTextDrawer.staticDraw(canvas,line);

                //如果是当前选中的文字行
                if(TextUtils.equals(touchedLineId,line.getId())){
                    canvas.save();
                    RectF destRect = lineDrawConfig.getDestRect();
                    // Rotating about the rect center matches the inverse rotation that the isLine*
                    // tests apply to touches.
                    canvas.rotate(lineDrawConfig.getDegree(),destRect.centerX(),destRect.centerY());
                    drawLineRect(mContext,canvas,lineDrawConfig.getDestRect());
                    canvas.restore();
                }


            }
            else{
                // Outside edit mode lines are drawn animated at timeUs and no frame is drawn.
                mTextDrawer.draw(canvas,line,timeUs);
            }

        }
    }

    /**
     * Returns the list held in the field itself, so changes made through it show up in later
     * draws.
     */
    public ArrayList<BookPageInfo> getAllBookPageInfo(){
        return mPageInfoList;
    }
    /**
     * Bounds-checked lookup of the edited page; returns null while mPageIndex is -1 or past the
     * end.
     */
    public BookPageInfo getBookPageInfo(){
        BookPageInfo pageInfo = null;
        if(mPageIndex>=0&&mPageIndex<this.mPageInfoList.size()){
            pageInfo = this.mPageInfoList.get(mPageIndex);
        }
        return pageInfo;
    }
    public ArrayList<LineInfo> getCurrentPageAllText(){
        return getAllText(mPageIndex);
    }


    /**
     * With -1 it returns every page's lines in list order, with a valid index that page's lines,
     * and with any other index an empty list.
     */
    private ArrayList<LineInfo> getAllText(int pageIndex) {
        ArrayList<LineInfo> allText = new ArrayList<>();
        if(pageIndex==-1){
            if(mPageInfoList!=null&&mPageInfoList.size()>0){
                for(BookPageInfo pageInfo: mPageInfoList){
                    allText.addAll(pageInfo.getTextLines());
                }
            }
        }
        else if(pageIndex>=0&&pageIndex<mPageInfoList.size()){
            allText.addAll(mPageInfoList.get(pageIndex).getTextLines());
        }
        return allText;
    }

    /**
     * Selected text line; empty or null means none. The touch tests and text callbacks set it, and
     * drawPage reads it to draw the frame.
     */
    private String touchedLineId;
    /**
     * Looks up the layout that the text drawable computed for a line id.
     */
    public AnimationDrawConfig getDrawConfig(String id){
        return mTextDrawer.getDrawConfig(id);
    }

    /**
     * Tests the touch against the line's rect padded by 20 units per side, the same frame
     * drawLineRect draws. The touch is first rotated about the rect center by minus the line's
     * angle, so the test runs in the line's unrotated frame. Coordinates are truncated to int and
     * the comparisons are strict, so a point on the edge misses. drawConfig must be non-null here.
     */
    public boolean isLineContentTouched(AnimationDrawConfig drawConfig, float x, float y) {

        if(drawConfig.getDestRect()==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF destRect = drawConfig.getDestRect();
        if(destRect==null){
            return false;
        }
        RectF realRect = new RectF(destRect.left-20,destRect.top-20,destRect.right+20,destRect.bottom+20);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)destRect.centerX(),(int)destRect.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<realRect.right&&rotateTouchPos.x>realRect.left&&rotateTouchPos.y<realRect.bottom&&rotateTouchPos.y>realRect.top){
            return true;
        }
        return false;
    }
    /**
     * Hit test for the edit icon at the top-left corner of the padded frame. The icon rect is
     * mIconSize wide and centered on the corner, and the comparisons widen it by another half icon
     * per side, so the hit square is twice the icon size. With the corner at (100,100) and size
     * 40, x and y must lie strictly between 60 and 140.
     */
    public boolean isLineEditIconTouched(AnimationDrawConfig drawConfig, float x, float y) {


        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF destRect = drawConfig.getDestRect();
        if(destRect==null){
            return false;
        }
        RectF realRect = new RectF(destRect.left-20,destRect.top-20,destRect.right+20,destRect.bottom+20);
        RectF ico1Rect = new RectF(realRect.left-mIconSize/2,realRect.top-mIconSize/2,realRect.left+mIconSize/2,realRect.top+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)destRect.centerX(),(int)destRect.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico1Rect.right+mIconSize/2&&rotateTouchPos.x>ico1Rect.left-mIconSize/2&&rotateTouchPos.y<ico1Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico1Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Same test as the edit icon, centered on the top-right corner where drawLineRect puts the
     * delete icon.
     */
    public boolean isLineDeleteIconTouched(AnimationDrawConfig drawConfig, float x, float y) {

        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF destRect = drawConfig.getDestRect();
        if(destRect==null){
            return false;
        }
        RectF realRect = new RectF(destRect.left-20,destRect.top-20,destRect.right+20,destRect.bottom+20);
        RectF ico2Rect = new RectF(realRect.right-mIconSize/2,realRect.top-mIconSize/2,realRect.right+mIconSize/2,realRect.top+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)destRect.centerX(),(int)destRect.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico2Rect.right+mIconSize/2&&rotateTouchPos.x>ico2Rect.left-mIconSize/2&&rotateTouchPos.y<ico2Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico2Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Same test, centered on the bottom-right corner where the rotate icon is drawn.
     */
    public boolean isLineRotateIconTouched(AnimationDrawConfig drawConfig, float x, float y) {

        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF destRect = drawConfig.getDestRect();
        if(destRect==null){
            return false;
        }
        RectF realRect = new RectF(destRect.left-20,destRect.top-20,destRect.right+20,destRect.bottom+20);
        RectF ico3Rect = new RectF(realRect.right-mIconSize/2,realRect.bottom-mIconSize/2,realRect.right+mIconSize/2,realRect.bottom+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)destRect.centerX(),(int)destRect.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico3Rect.right+mIconSize/2&&rotateTouchPos.x>ico3Rect.left-mIconSize/2&&rotateTouchPos.y<ico3Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico3Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Hit test for the label button above the frame: 90 units wide about the frame's center, and
     * 35 tall up to the padded top edge.
     */
    public boolean isLineLineModifyButtonTouched(AnimationDrawConfig drawConfig, float x, float y) {


        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF destRect = drawConfig.getDestRect();
        if(destRect==null){
            return false;
        }
        RectF realRect = new RectF(destRect.left-20,destRect.top-20,destRect.right+20,destRect.bottom+20);
        RectF centerRect = new RectF(realRect.centerX()-45,realRect.top-35,realRect.centerX()+45,realRect.top);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)destRect.centerX(),(int)destRect.centerY());
        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<centerRect.right&&rotateTouchPos.x>centerRect.left&&rotateTouchPos.y<centerRect.bottom&&rotateTouchPos.y>centerRect.top){
            return true;
        }
        return false;
    }
    /**
     * Decoded from resources on first use and then kept; the rotate and delete icons are shared by
     * the line and picture frames.
     */
    private Bitmap mEditIcon;
    private Bitmap mRotateIcon;
    private Bitmap mDeleteIcon;
    private Bitmap mCropIcon;
    /**
     * Side of each drawn icon and the base size for the icon hit squares, in logical units.
     */
    private int mIconSize = 40;
    /**
     * Draws the selection frame for a text line, starting with the rect padded by 20 units. The
     * frame is dashed, with 8-unit dashes and gaps and a 2-unit stroke. Edit, delete and rotate
     * icons sit centered on the top-left, top-right and bottom-right corners, and a filled label
     * button sits above the top edge. The caller rotates the canvas first, so everything here is
     * laid out unrotated.
     */
    public void drawLineRect(Context context, Canvas canvas,
                             RectF contentRect) {
        if(contentRect==null) return;

        RectF destRect = null;
        if(contentRect!=null){
            // Copying keeps the padding from changing the caller's config rect.
            destRect = new RectF();
            destRect.left = contentRect.left;
            destRect.top = contentRect.top;
            destRect.right = contentRect.right;
            destRect.bottom = contentRect.bottom;
        }
        if(destRect!=null){
            destRect.left-=20;
            destRect.top-=20;
            destRect.right+=20;
            destRect.bottom+=20;
        }
        if(destRect!=null){

            Paint innerRectPaint = new Paint();
            innerRectPaint.setColor(Color.parseColor("#FD4274"));
            innerRectPaint.setStyle(Paint.Style.STROKE);
            innerRectPaint.setStrokeWidth(2);

            innerRectPaint.setPathEffect(new DashPathEffect(new float[]{8,8},0));
            canvas.drawRect(destRect,innerRectPaint);


            /**
             * 绘制左上角图标
             */
            if(mEditIcon==null){
                mEditIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_edit_ico);
            }
            if(mRotateIcon==null){
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
            }
            if(mDeleteIcon==null){
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
            }

            // Each icon is scaled from its full bitmap into an mIconSize square centered on its
            // corner.
            RectF curRect1 = new RectF(destRect.left-mIconSize/2,destRect.top-mIconSize/2,destRect.left+mIconSize/2,destRect.top+mIconSize/2);
            canvas.drawBitmap(mEditIcon,new Rect(0,0,mEditIcon.getWidth(),mEditIcon.getHeight()),curRect1,null);

            /**
             * 右下角图标
             */
            RectF curRect3 = new RectF(destRect.right-mIconSize/2,destRect.bottom-mIconSize/2,destRect.right+mIconSize/2,destRect.bottom+mIconSize/2);
            canvas.drawBitmap(mRotateIcon,new Rect(0,0,mRotateIcon.getWidth(),mRotateIcon.getHeight()),curRect3,null);


            RectF curRect2 = new RectF(destRect.right-mIconSize/2,destRect.top-mIconSize/2,destRect.right+mIconSize/2,destRect.top+mIconSize/2);
            canvas.drawBitmap(mDeleteIcon,new Rect(0,0,mDeleteIcon.getWidth(),mDeleteIcon.getHeight()),curRect2,null);


            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#FD4274"));
            backPaint.setStyle(Paint.Style.FILL);

            // The label band is 90 units wide and spans from 35 units above the top edge to 2
            // units below it.
            RectF textBgRect = new RectF(destRect.centerX()-45,destRect.top-35,destRect.centerX()+45,destRect.top+2);
            canvas.drawRect(textBgRect,backPaint);

            Paint textPaint = new Paint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setTextSize(20);
            /**
             * 将字体的中心点作为Y坐标点传递进去
             */
            Paint.FontMetricsInt fontMetricsInt  = textPaint.getFontMetricsInt();

            // 17.5 is half of 35, so the text's vertical center lands midway between the band's
            // top and the frame's top edge.
            canvas.drawText("点击修改",destRect.centerX(),destRect.top-17.5f-(fontMetricsInt.bottom+fontMetricsInt.top)/2,textPaint);



        }
    }
    /**
     * Draws the same kind of frame for a picture, but on the area itself with no padding, matching
     * the isPic* tests. A crop icon takes the top-left corner in place of the edit icon.
     */
    public void drawPicRect(Context context, Canvas canvas, RectF contentRect) {
        if(contentRect==null) return;

        RectF destRect = null;
        if(contentRect!=null){
            destRect = new RectF();
            destRect.left = contentRect.left;
            destRect.top = contentRect.top;
            destRect.right = contentRect.right;
            destRect.bottom = contentRect.bottom;
        }
        if(destRect!=null){

            Paint innerRectPaint = new Paint();
            innerRectPaint.setColor(Color.parseColor("#FD4274"));
            innerRectPaint.setStyle(Paint.Style.STROKE);
            innerRectPaint.setStrokeWidth(2);

            innerRectPaint.setPathEffect(new DashPathEffect(new float[]{8,8},0));
            canvas.drawRect(destRect,innerRectPaint);


            if(mRotateIcon==null){
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
            }
            if(mDeleteIcon==null){
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
            }
            if(mCropIcon==null){
                mCropIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_crop_ico);
            }


            /**
             * 右下角图标
             */
            RectF curRect3 = new RectF(destRect.right-mIconSize/2,destRect.bottom-mIconSize/2,destRect.right+mIconSize/2,destRect.bottom+mIconSize/2);
            canvas.drawBitmap(mRotateIcon,new Rect(0,0,mRotateIcon.getWidth(),mRotateIcon.getHeight()),curRect3,null);


            RectF curRect2 = new RectF(destRect.right-mIconSize/2,destRect.top-mIconSize/2,destRect.right+mIconSize/2,destRect.top+mIconSize/2);
            canvas.drawBitmap(mDeleteIcon,new Rect(0,0,mDeleteIcon.getWidth(),mDeleteIcon.getHeight()),curRect2,null);

            RectF curRect1 = new RectF(destRect.left-mIconSize/2,destRect.top-mIconSize/2,destRect.left+mIconSize/2,destRect.top+mIconSize/2);
            canvas.drawBitmap(mCropIcon,new Rect(0,0,mCropIcon.getWidth(),mCropIcon.getHeight()),curRect1,null);


            Paint backPaint = new Paint();
            backPaint.setColor(Color.parseColor("#FD4274"));
            backPaint.setStyle(Paint.Style.FILL);

            RectF textBgRect = new RectF(destRect.centerX()-45,destRect.top-35,destRect.centerX()+45,destRect.top+2);
            canvas.drawRect(textBgRect,backPaint);

            Paint textPaint = new Paint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setTextSize(20);
            /**
             * 将字体的中心点作为Y坐标点传递进去
             */
            Paint.FontMetricsInt fontMetricsInt  = textPaint.getFontMetricsInt();

            canvas.drawText("点击替换",destRect.centerX(),destRect.top-17.5f-(fontMetricsInt.bottom+fontMetricsInt.top)/2,textPaint);



        }
    }


    /**
     * Tests a touch against a picture's unpadded area after rotating the touch about the area
     * center by minus the picture's degree; edges are excluded.
     */
    public boolean isPicContentTouched(BookPicInfo picInfo, float x, float y) {

        if(picInfo==null) return false;

        int rotationAngle = picInfo.getDegree();

        RectF area = picInfo.getArea();
        if(area==null){
            return false;
        }
        RectF realRect = new RectF(area.left,area.top,area.right,area.bottom);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)area.centerX(),(int)area.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<realRect.right&&rotateTouchPos.x>realRect.left&&rotateTouchPos.y<realRect.bottom&&rotateTouchPos.y>realRect.top){
            return true;
        }
        return false;

    }
    /**
     * Delete icon hit square, twice the icon size, centered on the area's top-right corner.
     */
    public boolean isPicDeleteIconTouched(BookPicInfo picInfo, float x, float y) {

        if(picInfo==null) return false;

        int rotationAngle = picInfo.getDegree();

        RectF area = picInfo.getArea();
        if(area==null){
            return false;
        }
        RectF realRect = new RectF(area.left,area.top,area.right,area.bottom);
        RectF ico1Rect = new RectF(realRect.right-mIconSize/2,realRect.top-mIconSize/2,realRect.right+mIconSize/2,realRect.top+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)area.centerX(),(int)area.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico1Rect.right+mIconSize/2&&rotateTouchPos.x>ico1Rect.left-mIconSize/2&&rotateTouchPos.y<ico1Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico1Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Rotate icon hit square, twice the icon size, centered on the area's bottom-right corner.
     */
    public boolean isPicRotateIconTouched(BookPicInfo drawConfig, float x, float y) {

        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF area = drawConfig.getArea();
        if(area==null){
            return false;
        }
        RectF realRect = new RectF(area.left,area.top,area.right,area.bottom);
        RectF ico3Rect = new RectF(realRect.right-mIconSize/2,realRect.bottom-mIconSize/2,realRect.right+mIconSize/2,realRect.bottom+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)area.centerX(),(int)area.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico3Rect.right+mIconSize/2&&rotateTouchPos.x>ico3Rect.left-mIconSize/2&&rotateTouchPos.y<ico3Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico3Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Crop icon hit square, twice the icon size, centered on the area's top-left corner.
     */
    public boolean isPicCropIconTouched(BookPicInfo drawConfig, float x, float y) {


        if(drawConfig==null) return false;

        int rotationAngle = drawConfig.getDegree();

        RectF area = drawConfig.getArea();
        if(area==null){
            return false;
        }
        RectF realRect = new RectF(area.left,area.top,area.right,area.bottom);
        RectF ico1Rect = new RectF(realRect.left-mIconSize/2,realRect.top-mIconSize/2,realRect.left+mIconSize/2,realRect.top+mIconSize/2);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)area.centerX(),(int)area.centerY());

        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<ico1Rect.right+mIconSize/2&&rotateTouchPos.x>ico1Rect.left-mIconSize/2&&rotateTouchPos.y<ico1Rect.bottom+mIconSize/2&&rotateTouchPos.y>ico1Rect.top-mIconSize/2){
            return true;
        }
        return false;
    }
    /**
     * Label button hit area, 90 by 35 units, directly above the area's top edge and centered on
     * it.
     */
    public boolean isPicModifyButtonTouched(BookPicInfo picInfo, float x, float y) {


        if(picInfo==null) return false;

        int rotationAngle = picInfo.getDegree();

        RectF area = picInfo.getArea();
        if(area==null){
            return false;
        }
        RectF realRect = new RectF(area.left,area.top,area.right,area.bottom);
        RectF centerRect = new RectF(realRect.centerX()-45,realRect.top-35,realRect.centerX()+45,realRect.top);
        Point touchPos = new Point((int)x,(int)y);
        Point rotateCenter = new Point((int)area.centerX(),(int)area.centerY());
        double rotationRadian = -(rotationAngle*Math.PI/180);
        Point rotateTouchPos = PointUtils.rotate(touchPos, rotateCenter, rotationRadian);

        if(rotateTouchPos.x<centerRect.right&&rotateTouchPos.x>centerRect.left&&rotateTouchPos.y<centerRect.bottom&&rotateTouchPos.y>centerRect.top){
            return true;
        }
        return false;
    }
    /**
     * Re-initialises the existing text drawable, for edits that keep the same set of lines.
     */
    public void onTextChange() {
        mTextDrawer.init();

    }
    /**
     * Rebuilds the drawable over the remaining lines and clears the line selection.
     */
    public void onTextRemoved() {
        mTextDrawer = new BookTextDrawable(mContext,getAllText(-1));
        setTouchedLineId("");
        mTextDrawer.init();

    }
    /**
     * Rebuilds the drawable so it includes the new line and selects that line, so its frame shows
     * on the next draw in edit mode.
     */
    public void onTextAdd(LineInfo lineInfo) {
        mTextDrawer = new BookTextDrawable(mContext,getAllText(-1));
        setTouchedLineId(lineInfo.getId());
        mTextDrawer.init();

    }
    /**
     * Clears the picture selection so the removed picture's id is not kept.
     */
    public void onPicRemoved() {
        setTouchedPicId("");

    }
    /**
     * Resolves a touch on the current page's text lines and reports it through the callback. The
     * selected line's controls are tested first, in the order edit, delete, rotate, label, so they
     * win over any line content under them. Otherwise lines are tested from last to first, the
     * reverse of drawing order, so the topmost line is chosen and becomes the selection. A miss
     * clears the selection and reports null with position -1.
     */
    public LineInfo getTouchedLineInfo(float x, float y,LineTouchCallback callback){
        ArrayList<LineInfo> allText = getAllText(mPageIndex);

        LineInfo curTouchedLineInfo = null;
        // The selection only counts when that line is on the current page, because the search
        // covers only this page's lines.
        if(!TextUtils.isEmpty(this.touchedLineId)){
            for(int i=0;i<allText.size();i++){
                LineInfo lineInfo = allText.get(i);
                if(TextUtils.equals(this.touchedLineId,lineInfo.getId())){
                    curTouchedLineInfo = lineInfo;
                    break;
                }
            }
        }
        /**
         * 先判断被选中的文字贴纸的按钮们
         */
        if(curTouchedLineInfo!=null){
            AnimationDrawConfig drawConfig = mTextDrawer.getDrawConfig(curTouchedLineInfo.getId());
            /**
             * 编辑图标
             */
            if(isLineEditIconTouched(drawConfig,x,y)){
                callback.onLineTouched(curTouchedLineInfo,BookDrawer.TOUCH_POS_EDIT_ICON,drawConfig,getCurrentPageInfo());
                return curTouchedLineInfo;
            }
            if(isLineDeleteIconTouched(drawConfig,x,y)){
                callback.onLineTouched(curTouchedLineInfo,BookDrawer.TOUCH_POS_DELETE_ICON,drawConfig,getCurrentPageInfo());
                return curTouchedLineInfo;
            }
            if(isLineRotateIconTouched(drawConfig,x,y)){
                callback.onLineTouched(curTouchedLineInfo,BookDrawer.TOUCH_POS_ROTATE_ICON,drawConfig,getCurrentPageInfo());
                return curTouchedLineInfo;
            }
            if(isLineLineModifyButtonTouched(drawConfig,x,y)){
                callback.onLineTouched(curTouchedLineInfo,BookDrawer.TOUCH_POS_MODIFY_BUTTON,drawConfig,getCurrentPageInfo());
                return curTouchedLineInfo;
            }
        }
        for(int i=allText.size()-1;i>=0;i--){
            LineInfo lineInfo = allText.get(i);
            AnimationDrawConfig drawConfig = mTextDrawer.getDrawConfig(lineInfo.getId());
            if(isLineContentTouched(drawConfig,x,y)){
                setTouchedLineId(lineInfo.getId());

                callback.onLineTouched(lineInfo,BookDrawer.TOUCH_POS_CONTENT,drawConfig,getCurrentPageInfo());
                return lineInfo;
            }
        }
        setTouchedLineId("");
        callback.onLineTouched(null,-1,null,null);
        return null;
    }
    /**
     * Runs the same two-stage test on the current page's pictures. The selected picture's controls
     * are checked as delete, rotate, crop, label, then content is checked from the last picture
     * back. mPageIndex must be valid, since the page is fetched without a bounds check. Line and
     * picture selections are kept apart, so neither test clears the other.
     */
    public BookPicInfo getTouchedPicInfo(float x, float y,PicTouchCallback callback){
        BookPageInfo pageInfo = mPageInfoList.get(mPageIndex);
        ArrayList<BookPicInfo> picList = pageInfo.getPicList();

        BookPicInfo curTouchedPicInfo = null;
        if(!TextUtils.isEmpty(this.touchedPicId)){
            for(int i=0;i<picList.size();i++){
                BookPicInfo picInfo = picList.get(i);
                if(TextUtils.equals(this.touchedPicId,picInfo.getId())){
                    curTouchedPicInfo = picInfo;
                    break;
                }
            }
        }
        /**
         * 先判断被选中的图片的按钮们
         */
        if(curTouchedPicInfo!=null){
            if(isPicDeleteIconTouched(curTouchedPicInfo,x,y)){
                callback.onPicTouched(curTouchedPicInfo,TOUCH_POS_DELETE_ICON,getCurrentPageInfo());
                return curTouchedPicInfo;
            }
            if(isPicRotateIconTouched(curTouchedPicInfo,x,y)){
                callback.onPicTouched(curTouchedPicInfo,BookDrawer.TOUCH_POS_ROTATE_ICON,getCurrentPageInfo());
                return curTouchedPicInfo;
            }
            if(isPicCropIconTouched(curTouchedPicInfo,x,y)){
                callback.onPicTouched(curTouchedPicInfo,BookDrawer.TOUCH_POS_CROP_BUTTON,getCurrentPageInfo());
                return curTouchedPicInfo;
            }
            if(isPicModifyButtonTouched(curTouchedPicInfo,x,y)){
                callback.onPicTouched(curTouchedPicInfo,BookDrawer.TOUCH_POS_MODIFY_BUTTON,getCurrentPageInfo());
                return curTouchedPicInfo;
            }
        }
        for(int i=picList.size()-1;i>=0;i--){
            BookPicInfo picInfo = picList.get(i);

            if(isPicContentTouched(picInfo,x,y)){
                setTouchedPicId(picInfo.getId());
                callback.onPicTouched(picInfo,BookDrawer.TOUCH_POS_CONTENT,getCurrentPageInfo());
                return picInfo;
            }
        }
        setTouchedPicId("");
        callback.onPicTouched(null,-1,null);
        return null;
    }
    private String touchedPicId;
    /**
     * Unchecked lookup; it throws an IndexOutOfBoundsException while mPageIndex is -1.
     */
    private BookPageInfo getCurrentPageInfo(){
        return mPageInfoList.get(mPageIndex);
    }
    /**
     * Rebuilds the text drawable from all pages' lines after the pages change; the selected line
     * id is left as it was.
     */
    public void onPageChanged(){
        mTextDrawer = new BookTextDrawable(mContext,getAllText(-1));
        mTextDrawer.init();
    }

    /**
     * Receives the picture hit, a TOUCH_POS_* code and the current page; on a miss the objects are
     * null and the code is -1.
     */
    public interface PicTouchCallback {
        void onPicTouched(BookPicInfo picInfo, int touchPos, BookPageInfo currentPageInfo);
    }
    public interface LineTouchCallback {
        void onLineTouched(LineInfo lineInfo, int touchPos, AnimationDrawConfig drawConfig, BookPageInfo pageInfo);
    }

    private void setTouchedLineId(String lineId){
        touchedLineId = lineId;
    }
    private void setTouchedPicId(String picId){
        touchedPicId = picId;
    }

    /**
     * Sets the page used in edit mode and by the touch tests; the value is not range-checked.
     */
    public void setPageIndex(int lastPageNum) {
        mPageIndex = lastPageNum;
    }

    public int getPageIndex() {

        return mPageIndex;
    }

    private void init(){
        mAnimateHelper = new PageTurnAnimateHelper();
    }
    /**
     * Sums the durations of all pages and returns 0 when there is no list. Begin times are not
     * read, so gaps or overlaps between pages do not change the total.
     */
    public long getTotalDurationUs(){
        if(mPageInfoList==null) return 0;
        long durationUs = 0;
        for(BookPageInfo pageInfo: mPageInfoList){
            durationUs+=pageInfo.getDurationUs();
        }
        return durationUs;
    }
    /**
     * Carries a transition's two page indexes and frame time into TransAnimate. The previous page
     * is always drawn at its own end time, so it stays frozen in its final state while the current
     * page animates at the frame time.
     */
    public class PageDrawCallback implements TransAnimateDrawCallBack {
        private int lastPageIndex;
        private int currentPageIndex;
        private long timeUs;
        public PageDrawCallback(int lastPageIndex, int pageIndex, long timeUs) {
            this.lastPageIndex = lastPageIndex;
            this.currentPageIndex = pageIndex;
            this.timeUs = timeUs;
        }

        @Override
        public void drawCurrentPage(Context context, Canvas canvas) {

            BookDrawer.this.drawPage(canvas,currentPageIndex,timeUs);
        }

        @Override
        public void drawPrevPage(Context context, Canvas canvas) {
            BookPageInfo pageInfo = mPageInfoList.get(lastPageIndex);
            BookDrawer.this.drawPage(canvas,lastPageIndex,pageInfo.getBeginTimeUs()+pageInfo.getDurationUs());

        }

        @Override
        public Bitmap getCurrentPageShot(Context context, Canvas canvas, long timeUs) {
            // The aspect ratio comes from the target canvas, so shots match the canvas the
            // transition draws on.
            float whRadio = canvas.getWidth() * 1.0f / canvas.getHeight();
            // Renders a new bitmap on each call; it is cached only when timeUs equals the page's
            // end time.
            return BookDrawer.this.createPageShot(whRadio, currentPageIndex,timeUs);
        }

        @Override
        public Bitmap getPrevPageShot(Context context, Canvas canvas) {
            float whRadio = canvas.getWidth() * 1.0f / canvas.getHeight();
            // The previous page's shot comes from the cache when one is present.
            return BookDrawer.this.getPageShot(whRadio,lastPageIndex);
        }

        @Override
        public void drawCurrentPage(Context context, Canvas canvas, long timeUs) {
            canvas.save();
            // Unlike the other draw methods in this callback, this one applies the 600-unit scale
            // itself.
            float scaleInRatio = canvas.getWidth() * 1.0f / 600;
            canvas.scale(scaleInRatio, scaleInRatio);
            BookDrawer.this.drawPage(canvas,currentPageIndex,timeUs);
            canvas.restore();

        }
    }

    /**
     * Returns the first page whose begin-to-end range, both ends included, contains timeUs, or -1.
     * Because the loop stops at the first match, a time equal to one page's end and the next
     * page's begin goes to the earlier page. With pages 0–2,000,000 and 2,000,000–4,000,000, time
     * 2,000,000 yields page 0.
     */
    private int getPageIndex(long timeUs) {
        int curIndex = -1;
        for(int i=0;i<mPageInfoList.size();i++){
            BookPageInfo pageInfo =mPageInfoList.get(i);

            if(timeUs>=pageInfo.getBeginTimeUs()&&timeUs<=pageInfo.getBeginTimeUs()+pageInfo.getDurationUs()){
                curIndex = i;
                break;
            }
        }
        return curIndex;
    }

    /**
     * Bounds-checked page lookup that returns null for any index outside the list.
     */
    private BookPageInfo getPageInfo(int pageIndex) {
        BookPageInfo pageInfo = null;
        if(pageIndex>=0&&pageIndex<mPageInfoList.size()){
            pageInfo = mPageInfoList.get(pageIndex);
        }
        return pageInfo;
    }



}
