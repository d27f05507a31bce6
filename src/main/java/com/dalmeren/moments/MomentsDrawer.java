/*
 * Renders a social-post mockup onto a Canvas in a 600-unit-wide coordinate space and records where
 * each element landed. The constructor stores the context and model, then initResources creates
 * paints and icon bitmaps and calls refreshLineInfos, which builds the text drawable from the
 * model's LineInfo list. The private height helpers measure each section, and both getTotalHeight
 * and draw use them, so measured and drawn layout must follow the same spacing rules. draw lays
 * sections out top to bottom, writes the public RectF fields and MediaCropInfo areas, and
 * getRectById later returns those rects. refreshLineInfos must run again after text, like or
 * comment data changes, because textDrawable is built from a snapshot of lineInfos.
 */
package com.dalmeren.moments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dalmeren.ui.R;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.MomentsTextDrawable;

import java.util.ArrayList;

/**
 * Each draw rewrites the recorded rects, so they reflect only the most recent draw call.
 */
public class MomentsDrawer {

    /**
     * Model read on every measure and draw; nothing here copies it, so changes show up on the next
     * draw.
     */
    public MomentsInfo info;
    /**
     * Measures LineInfo blocks through getBounds for the height helpers and draws them through
     * draw, which returns the drawn size; it is replaced on every refreshLineInfos call.
     */
    public MomentsTextDrawable textDrawable;
    /**
     * Cleared and refilled from the model in refreshLineInfos, then handed to a new text drawable.
     */
    public ArrayList<LineInfo> lineInfos;

    /**
     * Fill paint used for the dark banner placeholder; its color is set before it is drawn with.
     */
    public Paint paint;
    /**
     * Center-aligned, so a text x of 0 after translating to x 300 centers the hint in the 600-wide
     * space.
     */
    public Paint hintPaint;
    /**
     * Right-aligned, so the duration text ends at the x it is drawn at, the right edge of the
     * volume icon.
     */
    private Paint durationPaint;

    /**
     * Every check compares against 0, so any nonzero value behaves like cover mode: layout and
     * recorded areas are still computed, but user media and add-placeholders in the post body are
     * skipped.
     */
    public int mode = 0;//模式 0：普通模式 1：封面模式
    private Context context;

    /**
     * Decoded once in initResources and reused on every draw.
     */
    public Bitmap addBgBitmap,addHeaderBitmap,addHeaderBitmap2,addPicBitmap,locationIcon;
    private Bitmap volumeIcon,hideIcon;

    //记录坐标
    public RectF bannerRect;//banner
    public RectF volumeRect;//音量图标位置、点击位置
    /**
     * Set only in mode 0 while the banner is shown, and set to null in other modes.
     */
    public RectF hideRect;
    /**
     * Reset to null at the start of every draw and set only when a video post is drawn in mode 0.
     */
    public RectF videoVolumeRect;
    /**
     * All recorded rects are in unscaled 600-wide units relative to the origin after the topY
     * shift, so touch points must go through the same scale and topY to be compared with them.
     */
    public RectF headerRect;
    public RectF nickName0Rect;
    public RectF avatarRect;
    public RectF nickName1Rect;
    public RectF textContentRect;
    public RectF addPicRect;
    /**
     * Always 464 wide, whatever width the drawn media actually has; its height comes from
     * getPicAreaHeight.
     */
    public RectF picAreaRect;
    public RectF locationRect;
    public RectF publishTimeRect;
    public RectF zanRect;
    public RectF commentRect;


    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering for everything drawn on the
     * canvas once draw installs it.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * info must be assigned before initResources, because refreshLineInfos reads the model to
     * build the text.
     */
    public MomentsDrawer(Context context,MomentsInfo momentsInfo){
        this.context = context;
        this.info = momentsInfo;
        initResources();
    }

    /**
     * Height of the post body below topOffset, matching draw's layout: a 50 top margin, nickname,
     * content, picture area, location and time each followed by a 10 gap, and 20 of bottom
     * padding. Example: nickname 30, content 40, pictures 150, no location or time gives
     * 50+150+40+40+10+10+20 = 320.
     */
    private int getInfoHeight(){
        LineInfo nickName1LineInfo = info.getNickName1LineInfo();
        LineInfo textContentLineInfo = info.getTextContentLineInfo();
        Rect rectr;

        //图片总高度
        int picsH = 0;
        picsH = getPicAreaHeight();

        // The 50 is the same top margin draw applies with translate(22,50) and translate(116,50).
        int h = 50 + picsH;

        rectr = textDrawable.getBounds(nickName1LineInfo);
        h += rectr.height() + 10;

        rectr = textDrawable.getBounds(textContentLineInfo);
        h += rectr.height() + 10;

        h += getLocationHeight() + 10;
        h += getPublishTimeHeight() + 10;

        h += 20;
        return h;
    }

    /**
     * Location row height is the text height or 29, whichever is larger, because the location icon
     * is drawn 29 tall; an empty string contributes 0.
     */
    private int getLocationHeight(){
        LineInfo locationTextLineInfo = info.getLocationTextLineInfo();
        if(TextUtils.isEmpty(locationTextLineInfo.getStr())){
            return 0;
        }else{
            Rect rect = textDrawable.getBounds(locationTextLineInfo);
            int h = rect.height() > 29 ? rect.height() : 29;
            return h;
        }
    }

    /**
     * Picks one of four layouts. With no media it reserves the 150 add tile only in mode 0. Video
     * or a single picture is fitted so its longer side is 464: a landscape 800x600 crop gives
     * 600*464/800 = 348, and any portrait or square crop gives 464. Integer division truncates.
     */
    private int getPicAreaHeight(){
        ArrayList<MediaCropInfo> picList = info.getPicList();
        MediaCropInfo videoCropInfo = info.getVideoCropInfo();
        if(picList.size() == 0 && videoCropInfo == null){//空白区域显示添加图片默认150px高
            if( mode == 0 ){//普通模式显示150px，封面模式不显示
                return 150;
            }else{
                return 0;
            }

        }else if(videoCropInfo != null){
            Rect videoCrop = videoCropInfo.getCropRect();
            if(videoCrop.width() > videoCrop.height()){
                //如果宽度大于高度，以宽度为指标，压缩比例
                int h = videoCrop.height() * 464 / videoCrop.width();
                return h;
            }else{
                int h = 464;
                return h;
            }
        }else if(picList.size() == 1){
            MediaCropInfo cropInfo = picList.get(0);
            Rect crop = cropInfo.getCropRect();
            if(crop.width() > crop.height()){
                //如果宽度大于高度，以宽度为指标，压缩比例
                int h = crop.height() * 464 / crop.width();
                return h;
            }else{
                int h = 464;
                return h;
            }
        }else{
            float v = 3.0f;
            // In mode 0 with fewer than 9 pictures one extra slot is counted for the add tile.
            // Example, 3 pictures: mode 0 gives 4/3 and 2 rows, other modes give 1 row.
            float size = picList.size() < 9 ? (mode == 0 ? (picList.size() + 1) / v : picList.size() / v) : picList.size() / v;
            int rows = (int)Math.ceil(size);

            int offY = 7;
            // Tiles are 150 with a 7 gap, the same 157 stride draw uses; 3 rows give 150*3+7*2 =
            // 464, the width of the picture area.
            int h = 150 * rows + offY * (rows - 1);
            return h;
        }
    }

    /**
     * 28 covers 14 of padding above and below. In nickname-only mode it is one text block.
     * Otherwise each comment takes at least 51 (the avatar size), or nickname plus 5 plus content
     * when taller, with 14 between comments. Example: comments of 20+25 and 20+40 give 28+51+65+14
     * = 158. The draw loop advances by the same rules.
     */
    private int getCommentHeight(){
        ArrayList<CommentInfo> commentInfos = info.getCommentInfos();
        if(commentInfos == null || commentInfos.isEmpty()){
            return 0;
        }else{
            if(info.isCommentOnlyShowNickname()){
                LineInfo commentLineInfo = info.getCommentLineInfo();
                int h = 28 + textDrawable.getBounds(commentLineInfo).height();
                return h;
            }else {
                float h = 28;
                for (int i = 0; i < commentInfos.size(); i++) {
                    float height_nick_name = (float)(textDrawable.getBounds(commentInfos.get(i).getNickNameLineInfo()).height());
                    float height_content = (float)(textDrawable.getBounds(commentInfos.get(i).getContentLineInfo()).height());
                    float height_total = 5 + height_nick_name + height_content;
                    if(height_total > 51){
                        h += height_total;
                    }else{
                        h += 51;
                    }

                }
                h += 14 * (commentInfos.size() - 1);
                return (int)h;
            }

        }
    }

    /**
     * Empty publish time contributes 0; otherwise the measured text height.
     */
    private int getPublishTimeHeight(){
        LineInfo publishTimeTextLineInfo = info.getPublishTimeTextLineInfo();
        if(TextUtils.isEmpty(publishTimeTextLineInfo.getStr())){
            return 0;
        }else{
            Rect rect = textDrawable.getBounds(publishTimeTextLineInfo);
            int h = rect.height();
            return h;
        }
    }

    /**
     * The banner occupies 353 units below paddingTop. The 115 avatar drawn at paddingTop+256 ends
     * at 371, so it hangs 18 units past the banner into the body.
     */
    private int getTopOffset(){
        return info.showBanner ? (int) info.paddingTop + 353 : (int)info.paddingTop;
    }

    /**
     * Only the first entry decides the style: a nickname means one text block plus 28 padding, and
     * a header path with no nickname means rows of 9 avatars, 51 tall with 8 between rows.
     * Example: 10 avatars give ceil(10/9) = 2 rows, 28+102+8 = 138. If the first entry has
     * neither, the section is 0.
     */
    private int getZanHeight(){
        ArrayList<ZanInfo> zanNameList = info.getZanNameList();
        if(zanNameList == null || zanNameList.isEmpty()){
            return 0;
        }else{
            //有人赞
            if(!TextUtils.isEmpty(zanNameList.get(0).getNickName())){
                LineInfo zanNameListLineInfo = info.getZanNameListLineInfo();
                int h = 28 + textDrawable.getBounds(zanNameListLineInfo).height();
                return h;
            }else if(!TextUtils.isEmpty(zanNameList.get(0).getHeaderPath())){//若无点赞名字，则显示头像
                int line = (int)Math.ceil(zanNameList.size() * 1f / 9);
                float h = 28 + line * 51 + (line - 1) * 8;
                return (int)h;
            }
            return 0;
        }
    }

    /**
     * Height the drawing needs in 600-unit space; a caller sizing a real view multiplies it by
     * viewWidth/600.
     */
    public int getTotalHeight(){
        return getTopOffset() + getInfoHeight() + 10 + getZanHeight() + getCommentHeight();
    }

    /**
     * topY is in 600-unit space because it is applied after scaling. Every save is matched by a
     * restore, so the canvas leaves in the state it arrived in apart from the installed draw
     * filter.
     */
    public void draw(Canvas canvas,float topY){

        canvas.setDrawFilter(drawFilter);
        canvas.save();

        // Maps 600 units onto the canvas width; a 1080-pixel-wide canvas gives a scale of 1.8.
        float scale = (float) canvas.getWidth() / 600;
        canvas.scale(scale,scale);

        // Canvas height in 600-unit space; 1080x1920 gives 1920*600/1080 ≈ 1066.7. The background
        // is drawn before the topY shift, so it always fills the visible canvas.
        float h_total = (float)canvas.getHeight() * 600 / canvas.getWidth();
        if(mode == 0){
            if(info.bgCropInfo != null){
                canvas.drawBitmap(info.bgCropInfo.getBitmap(),info.bgCropInfo.getCropRect(),new RectF(0,0,600,h_total),null);
                // Records the full background area on the crop info, in the same units as the
                // other recorded rects.
                info.bgCropInfo.setArea(new RectF(0,0,600,h_total));
            }else{
                if(!TextUtils.isEmpty(info.bgColor)) {
                    canvas.drawColor(Color.parseColor(info.bgColor));
                }
            }
        }

        canvas.translate(0,topY);

        // Cleared first so an earlier video's hit areas do not survive a draw that no longer shows
        // one.
        videoVolumeRect = null;
        volumeRect = null;

        MediaCropInfo bannerInfo = info.getBannerCropInfo();
        MediaCropInfo headerCropInfo = info.getHeaderCropInfo();
        MediaCropInfo videoCropInfo = info.getVideoCropInfo();
        ArrayList<MediaCropInfo> picList = info.getPicList();
        LineInfo nickName0LineInfo = info.getNickName0LineInfo();
        LineInfo nickName1LineInfo = info.getNickName1LineInfo();
        LineInfo textContentLineInfo = info.getTextContentLineInfo();
        LineInfo locationTextLineInfo = info.getLocationTextLineInfo();
        LineInfo publishTimeTextLineInfo = info.getPublishTimeTextLineInfo();
        LineInfo zanNameListLineInfo = info.getZanNameListLineInfo();
        LineInfo commentLineInfo = info.getCommentLineInfo();
        ArrayList<CommentInfo> commentInfos = info.getCommentInfos();
        ArrayList<ZanInfo> zanNameList = info.getZanNameList();

        RectF rect;
        Rect rectr;

        paint.setColor(Color.parseColor("#FFFFFF"));

        int topOffset = getTopOffset();

        //画封面
        if(info.showBanner){
            // No body translation is active yet, so the banner rect is in the same absolute units
            // as the other recorded rects.
            bannerRect = new RectF(0,info.paddingTop,600,topOffset);

            if(bannerInfo != null){
                bannerInfo.setArea(bannerRect);
            }

            if(bannerInfo == null){
                paint.setColor(Color.parseColor("#7F000000"));

                rect = new RectF(0,info.paddingTop,600,topOffset);
                canvas.drawRect(rect,paint);

                //添加图片或视频
                canvas.save();
                // A 39-wide icon placed at x 280 centers near x 300, the center the hint text
                // below also uses.
                canvas.translate(280,info.paddingTop + 113);

                int w = addBgBitmap.getWidth();
                int h = addBgBitmap.getHeight();
                rectr = new Rect(0,0,w,h);
                rect = new RectF(0,0,39,36);
                canvas.drawBitmap(addBgBitmap,rectr,rect,null);

                canvas.restore();

                canvas.save();
                canvas.translate(300,info.paddingTop + 164);
                Paint.FontMetricsInt fmi = hintPaint.getFontMetricsInt();
                // Baseline of 14 - (bottom+top)/2 puts the vertical middle of the glyph box at y
                // 14 below the translated origin.
                canvas.drawText("添加图片或视频",0,14 - (fmi.bottom + fmi.top) / 2,hintPaint);

                canvas.restore();

            }else{
                if( mode == 0) {
                    canvas.save();

                    // The clip keeps the scaled crop inside the banner; drawBitmap scales the crop
                    // rect to fill bannerRect.
                    canvas.clipRect(bannerRect);
                    canvas.drawBitmap(bannerInfo.getBitmap(), bannerInfo.getCropRect(), bannerRect, null);

                    canvas.restore();
                }
            }

            // The volume icon and duration appear only for a banner that is not a picture, and
            // only in mode 0.
            if(mode == 0 && bannerInfo != null && !bannerInfo.isPic()){
                //显示静音图标和视频时长
                float y = info.paddingTop;
                volumeRect = new RectF(530,y + 30,580,y + 80);
                canvas.drawBitmap(volumeIcon,new Rect(0,0,volumeIcon.getWidth(),volumeIcon.getHeight()),volumeRect,null);

                float f = bannerInfo.getVideoDurationS();
                // String.format uses the default locale with one decimal, so 12.34 seconds becomes
                // 12.3, and some locales print a comma separator.
                String str = "时长：" + String.format("%.1f", f) +"秒";
                canvas.drawText(str,volumeRect.right,volumeRect.bottom + 30,durationPaint);
            }else{
                volumeRect = null;
            }
            //显示隐藏图标
            if(mode == 0){
                float y = info.paddingTop;
                hideRect = new RectF(450,y + 30,500,y + 80);
                canvas.drawBitmap(hideIcon,new Rect(0,0,hideIcon.getWidth(),hideIcon.getHeight()),hideRect,null);
            }else{
                hideRect = null;
            }

        }

        //画头像、昵称、封面上的名字
        if(info.showBanner){
            canvas.save();
            // The 115 square starts at x 464 and ends at 579, leaving 21 units of margin on the
            // right.
            canvas.translate(464,info.paddingTop + 256);

            Path path = new Path();
            RectF rect2 = new RectF(0,0,115,115);
            path.addRoundRect(rect2,10,10, Path.Direction.CW);
            canvas.clipPath(path);

            if(headerCropInfo == null){
                int w = addHeaderBitmap.getWidth();
                int h = addHeaderBitmap.getHeight();
                rectr = new Rect(0,0,w,h);
                canvas.drawBitmap(addHeaderBitmap,rectr,rect2,null);
            }else{
                if(mode == 0) {
                    canvas.drawBitmap(headerCropInfo.getBitmap(), headerCropInfo.getCropRect(), rect2, null);
                }
            }

            // Recorded after drawing but independent of the clip; it duplicates the translate
            // offsets so it lives in absolute units.
            headerRect = new RectF(464,info.paddingTop + 256,464 + 115,info.paddingTop + 256 + 115);

            canvas.restore();
        }

        if(info.showBanner){
            canvas.save();
            rectr = textDrawable.getBounds(nickName0LineInfo);
            int textW = rectr.width();
            int textH = rectr.height();

            // Shifting left by the measured width right-aligns the nickname so it ends at x 446,
            // 18 units before the avatar.
            canvas.translate(446 - textW, info.paddingTop + 269);

            textDrawable.draw(canvas,nickName0LineInfo);

            nickName0Rect = new RectF(446 - textW,info.paddingTop + 269,446, info.paddingTop + 269 + textH);

            canvas.restore();
        }

        canvas.save();
        // Everything up to the matching restore is relative to topOffset, so recorded rects below
        // add topOffset back by hand.
        canvas.translate(0,topOffset);

        //画头像

        canvas.save();
        canvas.translate(22,50);

        rect = new RectF(0,0,77,77);
        Path path = new Path();
        path.addRoundRect(rect,15,15, Path.Direction.CW);

        // Computed before the clip, in absolute units, from the same 22/50 offsets and the 77
        // size.
        avatarRect = new RectF(22,topOffset + 50,22 + 77,topOffset + 50 + 77);
        canvas.clipPath(path);

        if(headerCropInfo == null){
            int w = addHeaderBitmap2.getWidth();
            int h = addHeaderBitmap2.getHeight();
            rectr = new Rect(0,0,w,h);
            canvas.drawBitmap(addHeaderBitmap2,rectr,rect,null);
        }else{
            if(mode == 0) {
                canvas.drawBitmap(headerCropInfo.getBitmap(), headerCropInfo.getCropRect(), rect, null);
            }
        }

        canvas.restore();

        //画昵称
        canvas.save();
        canvas.translate(116,50);


        // draw returns the painted size, which both records the rect and sets the next translate,
        // so later items follow the actual wrapped height.
        RectF rectTextSize = textDrawable.draw(canvas, nickName1LineInfo);
        nickName1Rect  = new RectF(116, topOffset + 50,116 + rectTextSize.width(),topOffset + 50 + rectTextSize.height());
        // The 10 gaps here and after the content match the gaps getInfoHeight adds.
        canvas.translate(0, nickName1Rect.height() + 10);

        //画内容
        rectTextSize = textDrawable.draw(canvas, textContentLineInfo);
        textContentRect = new RectF(nickName1Rect.left, nickName1Rect.bottom + 10,nickName1Rect.left + rectTextSize.width(),nickName1Rect.bottom + 10 + rectTextSize.height());
        canvas.translate(0, textContentRect.height() + 10);

        //画照片
        if(picList.isEmpty() && videoCropInfo == null){
            if(mode == 0) {
                int w = addPicBitmap.getWidth();
                int h = addPicBitmap.getHeight();
                rectr = new Rect(0, 0, w, h);
                rect = new RectF(0, 0, 151, 151);
                canvas.drawBitmap(addPicBitmap, rectr, rect, null);

                addPicRect = new RectF(textContentRect.left, textContentRect.bottom + 10, textContentRect.left + rect.width(), textContentRect.bottom + 10 + rect.height());
            }else{
                addPicRect = null;
            }
        }else if(videoCropInfo != null){
            addPicRect = null;
            Rect videoCrop = videoCropInfo.getCropRect();
            int w = 464;
            int h = 464;
            if(videoCrop.width() > videoCrop.height()){
                //如果宽度大于高度，以宽度为指标，压缩比例
                w = 464;
                h = videoCrop.height() * 464 / videoCrop.width();
            }else{
                h = 464;
                w = videoCrop.width() * 464 / videoCrop.height();
            }

            rect = new RectF(0,0,w,h);

            RectF videoTextureArea = new RectF(textContentRect.left + rect.left,textContentRect.bottom + 10 + rect.top,textContentRect.left + rect.right,textContentRect.bottom + 10 + rect.bottom);
            // Area is set in every mode, so in nonzero modes the media's place is still known even
            // though nothing is drawn.
            videoCropInfo.setArea(videoTextureArea);

            if(mode == 0) {
                // In grid mode the whole scaled frame is drawn nine times, each clipped to one
                // rounded 150 cell at a 157 stride, so the image appears cut into tiles with
                // 7-unit gaps; cells outside the fitted rect stay empty.
                if(videoCropInfo.isCut2Grid()) {
                    for (int i = 0; i < 9; i++) {
                        int row = i / 3;
                        int col = i % 3;

                        Path path1 = new Path();
                        int w1 = 157 * col;
                        int h1 = 157 * row;
                        RectF rect3 = new RectF(w1, h1, w1 + 150, h1 + 150);
                        path1.addRoundRect(rect3, 10, 10, Path.Direction.CW);
                        canvas.save();
                        canvas.clipPath(path1);

                        canvas.drawBitmap(videoCropInfo.getBitmap(), videoCropInfo.getCropRect(), rect, null);
                        canvas.restore();
                    }
                }else{
                    Path path1 = new Path();
                    path1.addRoundRect(rect, 10, 10, Path.Direction.CW);
                    canvas.save();
                    canvas.clipPath(path1);

                    canvas.drawBitmap(videoCropInfo.getBitmap(), videoCropInfo.getCropRect(), rect, null);
                    canvas.restore();
                }


                // A 50-unit icon placed 20 from the right edge and 30 below the top of the media.
                rect = new RectF(rect.right - 70,rect.top + 30,rect.right - 20,rect.top + 80);
                canvas.drawBitmap(volumeIcon,new Rect(0,0,volumeIcon.getWidth(),volumeIcon.getHeight()),rect,null);

                // The same icon box, but built from videoTextureArea so it is in recorded-rect
                // units rather than the current translated canvas.
                videoVolumeRect = new RectF(videoTextureArea.right - 70,videoTextureArea.top + 30,videoTextureArea.right - 20,videoTextureArea.top + 80);
                float f = videoCropInfo.getVideoDurationS();
                String str = "时长：" + String.format("%.1f", f) +"秒";
                canvas.drawText(str,rect.right,rect.bottom + 30,durationPaint);

            }

        }else{
            // A single picture uses the same longer-side fit and the same grid-or-rounded choice
            // as video.
            if(picList.size() == 1){
                MediaCropInfo cropInfo = picList.get(0);
                Rect crop = cropInfo.getCropRect();
                int w = 464;
                int h = 464;
                if(crop.width() > crop.height()){
                    //如果宽度大于高度，以宽度为指标，压缩比例
                    w = 464;
                    h = crop.height() * 464 / crop.width();
                }else{
                    h = 464;
                    w = crop.width() * 464 / crop.height();
                }

                rect = new RectF(0,0,w,h);
                if(mode == 0) {
                    if(cropInfo.isCut2Grid()){
                        for (int j = 0;j < 9;j++){
                            int row = j / 3;
                            int col = j % 3;

                            Path path1 = new Path();
                            int w1 = 157 * col;
                            int h1 = 157 * row;
                            RectF rect3 = new RectF(w1, h1, w1 + 150, h1 + 150);
                            path1.addRoundRect(rect3, 10, 10, Path.Direction.CW);
                            canvas.save();
                            canvas.clipPath(path1);

                            canvas.drawBitmap(cropInfo.getBitmap(), cropInfo.getCropRect(), rect, null);
                            canvas.restore();
                        }
                    }else{
                        Path path1 = new Path();
                        path1.addRoundRect(rect, 10, 10, Path.Direction.CW);
                        canvas.save();
                        canvas.clipPath(path1);

                        canvas.drawBitmap(cropInfo.getBitmap(), cropInfo.getCropRect(), rect, null);
                        canvas.restore();
                    }

                }

                // Set outside the mode check, so the picture's area is known in every mode.
                cropInfo.setArea(new RectF(textContentRect.left + rect.left,textContentRect.bottom + 10 + rect.top,textContentRect.left + rect.right,textContentRect.bottom + 10 + rect.bottom));
                addPicRect = null;

            }else {

                // Index i maps to row i/3 and column i%3; i = 4 gives row 1, column 1 and the cell
                // (157,157)-(307,307).
                for (int i = 0; i < picList.size();i++) {
                    int row = i / 3;
                    int col = i % 3;
                    MediaCropInfo cropInfo = picList.get(i);
                    Rect crop = cropInfo.getCropRect();
                    int w = 157 * col;
                    int h = 157 * row;
                    rect = new RectF(w, h, w + 150, h + 150);

                    if(mode == 0) {
                        Path path1 = new Path();
                        path1.addRoundRect(rect, 10, 10, Path.Direction.CW);
                        canvas.save();
                        canvas.clipPath(path1);

                        // The crop is stretched into a 150 square, so the aspect ratio is kept
                        // only when the crop is square.
                        canvas.drawBitmap(cropInfo.getBitmap(), crop, rect, null);
                        canvas.restore();
                    }

                    cropInfo.setArea(new RectF(textContentRect.left + rect.left,textContentRect.bottom + 10 + rect.top,textContentRect.left +rect.right,textContentRect.bottom + 10 + rect.bottom));
                }
                if(mode == 0) {
                    // The add tile fills the next free slot; with 5 pictures it goes to row 1,
                    // column 2, at (314,157).
                    if (picList.size() < 9) {
                        //画加照片
                        int i = picList.size();
                        int row = i / 3;
                        int col = i % 3;
                        int w2 = addPicBitmap.getWidth();
                        int h2 = addPicBitmap.getHeight();
                        rectr = new Rect(0, 0, w2, h2);
                        int w1 = 157 * col;
                        int h1 = 157 * row;

                        Path path1 = new Path();
                        rect = new RectF(w1, h1, w1 + 150, h1 + 150);
                        path1.addRoundRect(rect, 10, 10, Path.Direction.CW);
                        canvas.save();
                        canvas.clipPath(path1);
                        canvas.drawBitmap(addPicBitmap, rectr, rect, null);
                        canvas.restore();

                        addPicRect = new RectF(textContentRect.left + rect.left, textContentRect.bottom + 10 + rect.top, textContentRect.left + rect.right, textContentRect.bottom + 10 + rect.bottom);
                    }else{
                        addPicRect = null;
                    }
                }else{
                    addPicRect = null;
                }
            }
        }
        // Uses the measured height rather than what was drawn, so following sections line up with
        // getInfoHeight.
        int picAreaHeight = getPicAreaHeight();
        picAreaRect = new RectF(textContentRect.left,textContentRect.bottom + 10,textContentRect.left + 464,textContentRect.bottom + 10 + picAreaHeight);


        // Advances past the picture area; this translate is not wrapped in save, so the location
        // and time below are placed relative to it.
        canvas.translate(0,picAreaRect.height());

        //画地点
        //记录坐标
        if(TextUtils.isEmpty(locationTextLineInfo.getStr())){
            // A zero-size rect at the picture bottom keeps locationRect valid so the time row can
            // anchor to it.
            locationRect = new RectF(picAreaRect.left,picAreaRect.bottom,picAreaRect.left,picAreaRect.bottom);
        }else{
            // The 10 gap is added only when a location exists, and it stays in effect for the time
            // row.
            canvas.translate(0,10);

            int w1 = locationIcon.getWidth();
            int h1 = locationIcon.getHeight();
            rectr = new Rect(0,0,w1,h1);
            rect = new RectF(0,0,23,29);
            canvas.drawBitmap(locationIcon,rectr,rect,null);

            canvas.save();
            // Text starts 33 right of the 23-wide icon, a 10 gap that is also counted in w.
            canvas.translate(33,0);

            rectTextSize = textDrawable.draw(canvas, locationTextLineInfo);
            float w = 0;
            float h = 0;
            w = rect.width() + 10 + rectTextSize.width();
            h = rectTextSize.height() > rect.height() ? rectTextSize.height() : rect.height();
            locationRect = new RectF(picAreaRect.left,picAreaRect.bottom + 10,picAreaRect.left + w,picAreaRect.bottom + 10 + h);

            canvas.restore();
        }


        //画时间
        if(TextUtils.isEmpty(publishTimeTextLineInfo.getStr())){
            // With no time, the rect is a zero-width strip 10 tall starting at the location's
            // bottom.
            publishTimeRect = new RectF(locationRect.left,locationRect.bottom,locationRect.left,locationRect.bottom + 10);
        }else{
            canvas.save();
            // Canvas sits at the picture bottom, plus 10 when a location exists; shifting by
            // location height + 10 puts the time at locationRect.bottom + 10 in both cases,
            // matching the recorded rect.
            canvas.translate(0,locationRect.height() + 10);
            rectTextSize = textDrawable.draw(canvas,publishTimeTextLineInfo);

            publishTimeRect = new RectF(locationRect.left,locationRect.bottom + 10,locationRect.left + rectTextSize.width(),locationRect.bottom + 10 + rectTextSize.height());

            canvas.restore();
        }



        canvas.restore();


        // Undoes the topOffset translate, so the like/comment block is positioned in absolute
        // units again.
        canvas.restore();
        canvas.save();
        // The like/comment block starts directly below the measured post body.
        canvas.translate(0,topOffset + getInfoHeight());

        boolean hasZanHeader = zanNameList != null && zanNameList.size() > 0 && !TextUtils.isEmpty(zanNameList.get(0).getHeaderPath());
        boolean isHasComment = commentInfos != null && commentInfos.size() > 0 && !info.isCommentOnlyShowNickname();

        float left = 0;
        float w = 600;
        // With neither a comment list nor like avatars, the block is indented to the text column
        // at 116 and made 470 wide; otherwise it spans the full 600.
        if(!isHasComment && !hasZanHeader){
            canvas.translate(116,0);
            left = 116;
            w = 470;
        }else{
            canvas.translate(0,0);
            left = 0;
            w = 600;
        }

        Path path1 = new Path();
        float h1 = getZanHeight() + getCommentHeight();
        RectF rect3 = new RectF(0,0,w,h1);
        path1.addRoundRect(rect3,10,10, Path.Direction.CW);
        // The rounded clip, kept until the save from before this block is restored, keeps the grey
        // background and everything inside the block within a 10-radius corner.
        canvas.clipPath(path1);


        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#F7F7F7"));
        canvas.drawRect(rect3,bgPaint);



        canvas.save();
        canvas.translate(14,14);

        //点赞昵称
        textDrawable.draw(canvas,zanNameListLineInfo);

        canvas.restore();

        canvas.save();

        if(hasZanHeader) {
            int zanPicW = 51;
            for(int j = 0; j < zanNameList.size();j++){
                //点赞头像
                float top1 = 14 + j/9 * 59;
                float left1 = 0 + 56 + j % 9 * (zanPicW + 8);

                // Each avatar bitmap is fetched from the entry on every draw and its size is read
                // directly.
                Bitmap headerBitmap = zanNameList.get(j).getHeaderBitmap(context);
                int w2 = headerBitmap.getWidth();
                int h2 = headerBitmap.getHeight();
                rectr = new Rect(0, 0, w2, h2);

                rect = new RectF(left1,top1,left1 + zanPicW,top1 + zanPicW);

                canvas.save();

                Path path2 = new Path();

                path2.addRoundRect(rect, 5,5, Path.Direction.CW);
                canvas.clipPath(path2);

                canvas.drawBitmap(headerBitmap, rectr, rect, null);
                canvas.restore();
            }
        }

        float zRT = getInfoHeight() + topOffset;
        // Recorded in absolute units, with the top at the block start and the height from
        // getZanHeight.
        zanRect = new RectF(left,zRT,600,zRT + getZanHeight());

        canvas.restore();

        //画分割线
        if(zanNameList != null && zanNameList.size() > 0 ) {
            canvas.save();
            canvas.translate(0,getZanHeight());

            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawLine(14,0,w - 28 + 14,0,paint1);

            canvas.restore();
        }



        canvas.save();
        // Comments start right below the like section, which is 0 tall when there are no likes.
        canvas.translate(0,getZanHeight());

        //画评论
        if(info.isCommentOnlyShowNickname()){
            canvas.save();
            canvas.translate(14,14);

            textDrawable.draw(canvas,commentLineInfo);

            canvas.restore();
        }else{
            if(commentInfos != null && commentInfos.size() > 0){
                //画消息图标
                canvas.save();
                canvas.translate(14,14);

                textDrawable.draw(canvas, info.getCommentMessageIconLineInfo());
                canvas.restore();

                //画所有评论
                float top1 = 14;
                for(int j = 0; j < commentInfos.size(); j++){
                    float bottom1 = top1 + 51;

                    CommentInfo commentInfo = commentInfos.get(j);

                    Bitmap headerBitmap = commentInfo.getHeaderBitmap(context);
                    int w2 = headerBitmap.getWidth();
                    int h2 = headerBitmap.getHeight();
                    rectr = new Rect(0, 0, w2, h2);

                    rect = new RectF(56,top1,56 + 51,top1 + 51);

                    canvas.save();

                    Path path2 = new Path();

                    path2.addRoundRect(rect, 5,5, Path.Direction.CW);
                    canvas.clipPath(path2);

                    canvas.drawBitmap(headerBitmap, rectr, rect, null);
                    canvas.restore();

                    //画评论者昵称
                    canvas.save();
                    canvas.translate(56 + 51 + 14, top1);

                    rectTextSize = textDrawable.draw(canvas, commentInfo.getNickNameLineInfo());

                    canvas.restore();

                    //评论内容
                    canvas.save();
                    // Content sits 5 below the nickname's drawn height.
                    float contentTop = top1 + rectTextSize.height() + 5;
                    canvas.translate(56 + 51 + 14, contentTop);

                    rectTextSize = textDrawable.draw(canvas, commentInfo.getContentLineInfo());

                    canvas.restore();

                    float cTop = contentTop + rectTextSize.height();
                    if( cTop > bottom1){
                        top1 = cTop + 14;
                    }else{
                        top1 = bottom1 + 14;
                    }
                }
            }

        }
        float t = getInfoHeight() + topOffset + getZanHeight();
        // Recorded in absolute units, directly below zanRect, with the measured comment height.
        commentRect = new RectF(left,t,600,t + getCommentHeight());

        canvas.restore();

        canvas.restore();



        canvas.restore();//画最外层的布局

    }

    /**
     * Maps a LineInfo id to the rect recorded by the last draw; an unknown id returns null, and
     * every rect is null before the first draw. TextUtils.equals treats two nulls as equal, so a
     * null id matches the first LineInfo whose id is also null.
     */
    public RectF getRectById(String id){
        if(TextUtils.equals(id,info.nickName0LineInfo.getId())){
            return nickName0Rect;
        }else if(TextUtils.equals(id,info.nickName1LineInfo.getId())){
            return nickName1Rect;
        }else if(TextUtils.equals(id,info.textContentLineInfo.getId())){
            return textContentRect;
        }else if(TextUtils.equals(id,info.locationTextLineInfo.getId())){
            return locationRect;
        }else if(TextUtils.equals(id,info.publishTimeTextLineInfo.getId())){
            return publishTimeRect;
        }else if(TextUtils.equals(id,info.zanNameListLineInfo.getId())){
            return zanRect;
        }else if(TextUtils.equals(id,info.commentLineInfo.getId())){
            return commentRect;
        }
        return null;
    }

    //初始化画笔、图标资源和文字
    public void initResources(){
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        hintPaint = new Paint();
        hintPaint.setColor(Color.parseColor("#BEBEBE"));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(20);

        durationPaint = new Paint();
        durationPaint.setColor(Color.parseColor("#FD4274"));
        durationPaint.setTextAlign(Paint.Align.RIGHT);
        durationPaint.setTextSize(25);

        addBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_addbg);
        addHeaderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_addtouxiang);
        addHeaderBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_addtouxiang2);
        addPicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_addpic);
        locationIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_dingwei);
        volumeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_yinliang);
        hideIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hide);

        lineInfos = new ArrayList<>();
        refreshLineInfos();
    }

    //重新收集文字并按点赞、评论区宽度设置换行宽度
    public void refreshLineInfos(){
        if(lineInfos == null){
            lineInfos = new ArrayList<>();
        }else{
            lineInfos.clear();
        }
        lineInfos.addAll(info.getLineInfos(context));

        boolean hasZanHeader = info.getZanNameList() != null && info.getZanNameList().size() > 0
                && !TextUtils.isEmpty(info.getZanNameList().get(0).getHeaderPath());
        boolean isHasComment = info.getCommentInfos() != null && info.getCommentInfos().size() > 0
                && !info.isCommentOnlyShowNickname();
        if(isHasComment || hasZanHeader){
            info.getZanNameListLineInfo().setSubLineMaxWidth(572);
            info.getCommentLineInfo().setSubLineMaxWidth(572);
        }else{
            info.getZanNameListLineInfo().setSubLineMaxWidth(450);
            info.getCommentLineInfo().setSubLineMaxWidth(450);
        }

        textDrawable = new MomentsTextDrawable(context, lineInfos);
    }

    //所有已设置的图片、视频帧是否都已加载
    public boolean isBitmapsLoaded(){
        MediaCropInfo bgCropInfo = info.getBgCropInfo();
        if(bgCropInfo != null && bgCropInfo.getBitmap() == null){
            return false;
        }
        MediaCropInfo bannerCropInfo = info.getBannerCropInfo();
        if(bannerCropInfo != null && bannerCropInfo.getBitmap() == null){
            return false;
        }
        MediaCropInfo headerCropInfo = info.getHeaderCropInfo();
        if(headerCropInfo != null && headerCropInfo.getBitmap() == null){
            return false;
        }
        MediaCropInfo videoCropInfo = info.getVideoCropInfo();
        if(videoCropInfo != null && videoCropInfo.getBitmap() == null){
            return false;
        }
        ArrayList<MediaCropInfo> picList = info.getPicList();
        if(picList != null){
            for(MediaCropInfo cropInfo : picList){
                if(cropInfo.getBitmap() == null){
                    return false;
                }
            }
        }
        return true;
    }
}
