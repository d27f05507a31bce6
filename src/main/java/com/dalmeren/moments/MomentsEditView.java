/*
 * An Android view that paints a moments-style post through a MomentsDrawer and turns taps, drags
 * and pinches into edit requests. Public setters change the drawer's shared info model (pictures,
 * video, banner, header, background, text lines, likes, comments) and most of them then request a
 * redraw. Touch handling maps every point onto a 600-unit-wide coordinate space and hit-tests the
 * drawer's rectangles on ACTION_DOWN. It stores a deferred ActionOnUp that reaches OperateCallback
 * only if the finger lifts without moving far or lingering. Moves either pan or pinch-zoom the
 * banner crop or scroll the content vertically, and setDrawer must come before most calls or any
 * touch.
 */
package com.dalmeren.moments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.List;

public class MomentsEditView extends View {
    /**
     * 手指抬起时执行的动作
     */
    public class ActionOnUp {
        /**
         * Wraps one deferred edit request; a null executor makes execute do nothing. The prepare
         * methods build it on ACTION_DOWN and onTouchEvent runs it when a finger lifts, so a drag
         * that clears it never reaches OperateCallback.
         */
        private ActionExecutor executor;// 执行者
        public ActionOnUp(ActionExecutor executor) {
            this.executor = executor;
        }
        public void execute() {
            if (executor != null) {
                executor.onAction();
            }
        }
    }
    /**
     * Body of an ActionOnUp; each prepare method supplies an anonymous implementation that reads
     * drawer.info when the finger lifts, not when it was pressed.
     */
    public interface ActionExecutor {
        void onAction();
    }

    /**
     * Hit targets recorded on ACTION_DOWN in touchTarget; only TOUCH_BANNER changes how later
     * ACTION_MOVE and ACTION_POINTER_DOWN events behave, the other values just mark which area was
     * pressed.
     */
    private final static int TOUCH_NONE = -1;
    private final static int TOUCH_BANNER = 0;// banner点击
    private final static int TOUCH_HEADER_AVATAR = 1;// 头像点击
    private final static int TOUCH_HEADER_INFO = 2;// 头部info点击
    private final static int TOUCH_HEADER_DATE = 3;// 头部日期点击
    private final static int TOUCH_HEADER_NICK_NAME0 = 4;// 昵称0点击
    private final static int TOUCH_HEADER_DATE_TIME = 5;// 头部时间点击
    private final static int TOUCH_HEADER_NICK_NAME1 = 6;// 昵称1点击
    private final static int TOUCH_HEADER_TEXT_CONTENT = 7;// 文本内容点击

    private final static int TOUCH_BTN_ADD = 8;// “添加”按钮
    /**
     * Pictures use 9 plus their index; with at most nine pictures, as prepareAddMedia requests,
     * indices 0 to 8 give 9 to 17, ending just below TOUCH_CONTENT_VIDEO at 18.
     */
    private final static int TOUCH_CONTENT_PIC0= 9;// 第一张图片，后面的图片依次加下标
    private final static int TOUCH_CONTENT_VIDEO= 18;
    private final static int TOUCH_CONTENT_LOCATION= 19;
    private final static int TOUCH_PUBLISH_INFO= 20;
    private final static int TOUCH_ZAN_LIST= 21;// 点赞列表
    private final static int TOUCH_COMMENTS= 22;// 评论

    private final static int TOUCH_BACKGROUND = 23;// 点击背景

    /**
     * 点击抬起操作事件
     */
    private ActionOnUp pendingAction;
    /**
     * Reset to TOUCH_NONE on every ACTION_DOWN and left as set until the next press, so it
     * describes the gesture in progress.
     */
    private int touchTarget = TOUCH_NONE;// 触摸点击命中
    /**
     * Set to 1 only when a second finger lands during a banner press and stays 1 for the rest of
     * that gesture, so after a pinch single-finger moves no longer pan the banner until the next
     * ACTION_DOWN sets it back to 0.
     */
    private int touchMode = 0;// 触摸模式 0=拖动 1=缩放
    /**
     * Press time and position, the position in 600-unit coordinates, used to decide whether the
     * gesture is still a tap: within 10 units and 500 ms.
     */
    private long downTime;
    private float downX;
    private float downY;
    /**
     * Copy of scrollOffset taken at ACTION_DOWN; scrolling adds the total finger travel since the
     * press to it instead of summing per-event deltas.
     */
    private float startOffsetY;
    /**
     * Vertical content shift in 600-unit coordinates, kept at zero or below by the clamp in
     * ACTION_MOVE; hit tests subtract it from the touch y to reach content coordinates. Example:
     * offset -200 and a touch at y 100 test content y 300.
     */
    private float scrollOffset = 0;
    /**
     * Finger spread in 600-unit coordinates when the pinch began; the current spread divided by it
     * gives the zoom factor.
     */
    private double pinchStartDistance = 0;
    /**
     * Midpoint of the two fingers when the pinch began, in 600-unit view coordinates, without the
     * scroll shift applied.
     */
    private float pinchCenterX;// 双指中心点
    private float pinchCenterY;
    /**
     * Base crop rectangle of the banner for the current gesture, copied into a new RectF at the
     * press or second-finger press; every move is computed from it, so repeated MOVE events do not
     * compound.
     */
    private RectF startCropArea;
    /**
     * Supplies the layout rectangles and the info model; null until setDrawer is called.
     */
    private MomentsDrawer drawer;
    private OperateCallback operateCallback;


    /**
     * Rebuilds the combined comment layout in drawer.info.commentLineInfo from the current comment
     * list; it does not request a redraw.
     */
    public void updateCommentLines(){
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo, drawer.info.commentInfos);
    }

    /**
     * Performs the same rebuild as updateCommentLines.
     */
    public void rebuildCommentLines(){
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo, drawer.info.commentInfos);
    }

    /**
     * Does nothing without a drawer or background media, so a colour-only background is left as it
     * is; postInvalidate lets it be called off the UI thread.
     */
    public void cropBackground(float prePercent){// 按宽高比重新裁剪背景
        if (drawer==null){
            return;
        }
        if (drawer.info.bgCropInfo!=null){
            drawer.info.bgCropInfo.crop(prePercent);
            postInvalidate();
        }
    }

    /**
     * Receives every edit request raised by a tap, after the finger lifts. The lists and LineInfo
     * objects passed are the drawer's own instances, so changing them changes what is drawn.
     */
    public interface OperateCallback{
        void onEditVideo(boolean cut2Grid);// 点击内容视频
        /**
         *
         * @param position 位置 从0开始 总数是 total 个
         * @param total 总数
         * @param cut2Grid 是否格子
         */
        void onEditPic(int position,int total, boolean cut2Grid);
        void onAddPics(int maxCount);// 添加图片，最多可以添加maxCount张
        void onAddMedia();// 还没有图片和视频时添加内容
        void onEditDate();// 点击日期
        void onEditHeaderInfo();// 点击头部info
        void onEditAvatar();// 点击头像
        void onEditNickName(LineInfo lineInfo);// 修改昵称
        void onEditBackground();// 修改背景
        void onEditZanList(ArrayList<ZanInfo> list);// 修改点赞名单
        void onEditTextContent(LineInfo lineInfo);// 修改文本内容
        /**
         * 点击发布时间
         * @param lineInfo
         */
        void onEditPublishTime(LineInfo lineInfo);
        void onEditLocation(LineInfo lineInfo);// 修改位置
        void onEditBanner();// 点击banner
        void onEditComments(ArrayList<CommentInfo> list);// 修改评论

    }

    /**
     * Removes the picture at the index; an out-of-range index throws from ArrayList. When exactly
     * one picture remains it is re-cropped, crop(1) giving a square while it is cut to grid and
     * crop(0) otherwise; with none or several left the crops are kept.
     */
    public void removePic(int position){
        drawer.info.picList.remove(position);
        if (drawer.info.picList.size()==1){
            MediaCropInfo mediaCropInfo =drawer.info.picList.get(0);
            if (mediaCropInfo.isCut2Grid()){
                mediaCropInfo.crop(1);
            }else {
                mediaCropInfo.crop(0);
            }
        }
        postInvalidate();
    }

    /**
     * Swaps the file behind an existing picture while reusing the same MediaCropInfo object
     * instead of creating a new one.
     */
    public void replacePicture(String path,int position){
        drawer.info.picList.get(position).replacePath(path);
        postInvalidate();
    }

    /**
     * Points the existing content video at a new file, so a content video must already be set.
     * Duration is reset to 0 first, so if MediaInfo.prepare fails the old clip's duration is not
     * kept.
     */
    public void replaceVideo(String path){
        drawer.info.videoCropInfo.replacePath(path);
        MediaInfo mediaInfo=new MediaInfo(path);
        drawer.info.videoCropInfo.setVideoDurationS(0);
        if (mediaInfo.prepare()){
            drawer.info.videoCropInfo.setVideoDurationS(mediaInfo.vDuration);
        }
        postInvalidate();
    }

    /**
     * An empty or null path removes the banner media. Otherwise the crop uses the banner
     * rectangle's aspect ratio, e.g. 600 by 200 gives 3.0, so bannerRect must already be laid out.
     * Pictures get voice 0 and duration 0; videos get voice 1 and a duration only when
     * MediaInfo.prepare succeeds.
     */
    public void setBannerMedia(String path,int mediaType){// 0 图片 1=视频
        if (TextUtils.isEmpty(path)){
            drawer.info.bannerCropInfo =null;
            postInvalidate();
            return;
        }
        drawer.info.bannerCropInfo =new MediaCropInfo(path,mediaType);
        drawer.info.bannerCropInfo.crop(drawer.bannerRect.width()*1.0f/drawer.bannerRect.height());
        drawer.info.bannerCropInfo.setCut2Grid(false);
        if (mediaType==0) {
            drawer.info.bannerCropInfo.setVideoVoice(0);
            drawer.info.bannerCropInfo.setVideoDurationS(0);
        } else {
            drawer.info.bannerCropInfo.setVideoVoice(1);
            MediaInfo mediaInfo =new MediaInfo(path);
            if (mediaInfo.prepare()){
                drawer.info.bannerCropInfo.setVideoDurationS(mediaInfo.vDuration);
            }
        }
        postInvalidate();
    }

    /**
     * The background is either media or a colour: an empty path clears both, and setting media
     * clears bgColor. The crop ratio is the view's width over its height, e.g. 1080 by 1920 gives
     * 0.5625, so the view needs a size first. Background video voice is always 0.
     */
    public void setBackgroundMedia(String path,int mediaType){// 0 图片 1=视频
        if (TextUtils.isEmpty(path)){
            drawer.info.bgCropInfo =null;
            drawer.info.bgColor=null;
            postInvalidate();
            return;
        }
        drawer.info.bgCropInfo =new MediaCropInfo(path,mediaType);
        drawer.info.bgCropInfo.crop(getWidth()*1.0f/getHeight());
        drawer.info.bgCropInfo.setCut2Grid(false);
        drawer.info.bgCropInfo.setVideoVoice(0);

        drawer.info.bgColor=null;
        postInvalidate();
    }

    /**
     * Sets the grid flag of one picture. Only a lone picture is re-cropped, square when gridded
     * and crop(0) otherwise; in a multi-picture layout the flag changes without a new crop.
     */
    public void setPicCut2Grid(int position,boolean grip){
        MediaCropInfo mediaCropInfo =drawer.info.picList.get(position);
        mediaCropInfo.setCut2Grid(grip);
        if (drawer.info.picList.size()==1){
            if (mediaCropInfo.isCut2Grid()){
                mediaCropInfo.crop(1);
            }else {
                mediaCropInfo.crop(0);
            }
        }
        postInvalidate();
    }

    /**
     * Header media is always square-cropped, and the same MediaCropInfo feeds both
     * getHeader0LayerPositionInfo and getHeader1LayerPositionInfo. An empty path clears it and
     * returns before postInvalidate.
     */
    public void setHeaderMedia(String path,int mediaType){// 0 图片 1=视频
        if (TextUtils.isEmpty(path)){
            drawer.info.headerCropInfo =null;
            return;
        }
        drawer.info.headerCropInfo =new MediaCropInfo(path,mediaType);
        drawer.info.headerCropInfo.crop(1);
        drawer.info.headerCropInfo.setCut2Grid(false);
        if (mediaType==0) {
            drawer.info.headerCropInfo.setVideoVoice(0);
            drawer.info.headerCropInfo.setVideoDurationS(0);
        } else {
            drawer.info.headerCropInfo.setVideoVoice(1);
            MediaInfo mediaInfo =new MediaInfo(path);
            if (mediaInfo.prepare()){
                drawer.info.headerCropInfo.setVideoDurationS(mediaInfo.vDuration);
            }
        }
        postInvalidate();
    }

    /**
     * Strict-inside test against drawer.addPicRect in content coordinates; a null rectangle never
     * hits, and points exactly on an edge do not count.
     */
    private boolean hitAddButton(float x,float y){
        RectF rectF=drawer.addPicRect;
        if (rectF==null){
            return false;
        }
        return x > rectF.left
                && x < rectF.right
                && y > rectF.top
                && y < rectF.bottom;
    }
    /**
     * onTouchEvent passes the raw, unscrolled y here, so drawer.hideRect is matched in screen
     * position while the content scrolls.
     */
    private boolean hitBackground(float x,float y){
        RectF rectF=drawer.hideRect;
        if (rectF==null){
            return false;
        }
        return x > rectF.left
                && x < rectF.right
                && y > rectF.top
                && y < rectF.bottom;
    }

    /**
     * Only sets the visibility flag; banner media set earlier is left in bannerCropInfo.
     */
    public void showBanner(){
        drawer.info.showBanner=true;
        postInvalidate();
    }

    /**
     * Appends pictures, each square-cropped, and then drops any content video, because content
     * holds pictures or a video but not both. The list size is not capped here; the nine-picture
     * limit is requested only through onAddPics in prepareAddMedia.
     */
    public void addPics(List<String> prePathList){
        for (String path:prePathList){
            MediaCropInfo mediaCropInfo =new MediaCropInfo(path,MediaCropInfo.PIC_TYPE);
            mediaCropInfo.crop(1);
            drawer.info.picList.add(mediaCropInfo);
        }
        if (drawer.info.picList.size()==1){
            MediaCropInfo mediaCropInfo =drawer.info.picList.get(0);
            if (mediaCropInfo.isCut2Grid()){
                mediaCropInfo.crop(1);
            }else {
                mediaCropInfo.crop(0);
            }
        }
        drawer.info.videoCropInfo =null;
        postInvalidate();
    }

    /**
     * Recomputes the text line layouts in the drawer before redrawing; updateLineText relies on it
     * after changing text.
     */
    public void refreshLayout(){
        drawer.refreshLineInfos();
        postInvalidate();
    }

    /**
     * Matches lineInfo by identity against the drawer's own lines; null returns at once. Either
     * nickname line writes the text to both, so they stay equal after each edit, and empty text
     * falls back to a placeholder; the text content line also gets a placeholder, while location
     * and publish time accept empty text. An unmatched line changes no text but still triggers
     * refreshLayout.
     */
    public void updateLineText(LineInfo lineInfo,String prePath){
        if (lineInfo==null){
            return;
        }
        if (lineInfo==drawer.info.nickName0LineInfo||
                lineInfo==drawer.info.nickName1LineInfo){
            if (TextUtils.isEmpty(prePath)){
                prePath="请输入昵称";
            }
            drawer.info.nickName0LineInfo.setStr(prePath);
            drawer.info.nickName1LineInfo.setStr(prePath);
        } else if (lineInfo==drawer.info.textContentLineInfo) {// 文本内容

            if (TextUtils.isEmpty(prePath)){
                prePath="请输入内容";
            }
            drawer.info.textContentLineInfo.setStr(prePath);
        } else if (lineInfo== drawer.info.locationTextLineInfo) {//location
            lineInfo.setStr(prePath);
        } else if (lineInfo== drawer.info.publishTimeTextLineInfo) {// 时间行
            lineInfo.setStr(prePath);
        }
        refreshLayout();
    }

    /**
     * Packs the content video's path, crop, container area, grid flag and volume into a new
     * LayerPositionInfo; returns null without a video, and isPic is always false.
     */
    public LayerPositionInfo getContentVideoLayerPositionInfo(){
        if (drawer.info.videoCropInfo ==null){
            return null;
        }
        LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
        layerPositionInfo.setPath(drawer.info.videoCropInfo.getPath());
        layerPositionInfo.setPic(false);
        layerPositionInfo.setCropPercent(drawer.info.videoCropInfo.getCropPercentArea());
        layerPositionInfo.setContainerArea(drawer.info.videoCropInfo.getArea());
        layerPositionInfo.setCut2Grid(drawer.info.videoCropInfo.isCut2Grid());
        layerPositionInfo.setVideoVoice(drawer.info.videoCropInfo.getVideoVoice());
        return layerPositionInfo;
    }

    /**
     * Same packing for the banner, but a picture banner always reports volume 0 whatever voice is
     * stored.
     */
    public LayerPositionInfo getBannerLayerPositionInfo(){
        if (drawer.info.bannerCropInfo ==null){
            return null;
        }
        LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
        layerPositionInfo.setPath(drawer.info.bannerCropInfo.getPath());
        layerPositionInfo.setPic(drawer.info.bannerCropInfo.isPic());
        layerPositionInfo.setCropPercent(drawer.info.bannerCropInfo.getCropPercentArea());
        layerPositionInfo.setContainerArea(drawer.info.bannerCropInfo.getArea());
        layerPositionInfo.setCut2Grid(drawer.info.bannerCropInfo.isCut2Grid());
        if (drawer.info.bannerCropInfo.isPic()){
            layerPositionInfo.setVideoVoice(0);
        }else {
            layerPositionInfo.setVideoVoice(drawer.info.bannerCropInfo.getVideoVoice());
        }
        return layerPositionInfo;
    }

    /**
     * Same packing for the background media; a colour-only background gives null.
     */
    public LayerPositionInfo getBgLayerPositionInfo(){
        if (drawer.info.bgCropInfo ==null){
            return null;
        }
        LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
        layerPositionInfo.setPath(drawer.info.bgCropInfo.getPath());
        layerPositionInfo.setPic(drawer.info.bgCropInfo.isPic());
        layerPositionInfo.setCropPercent(drawer.info.bgCropInfo.getCropPercentArea());
        layerPositionInfo.setContainerArea(drawer.info.bgCropInfo.getArea());
        layerPositionInfo.setCut2Grid(drawer.info.bgCropInfo.isCut2Grid());
        if (drawer.info.bgCropInfo.isPic()){
            layerPositionInfo.setVideoVoice(0);
        }else {
            layerPositionInfo.setVideoVoice(drawer.info.bgCropInfo.getVideoVoice());
        }
        return layerPositionInfo;
    }

    /**
     * Uses drawer.headerRect as the container instead of the media's own area and never sets the
     * grid flag; volume is always 0.
     */
    public LayerPositionInfo getHeader0LayerPositionInfo(){
        if (drawer.info.headerCropInfo ==null){
            return null;
        }
        LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
        layerPositionInfo.setPath(drawer.info.headerCropInfo.getPath());
        layerPositionInfo.setPic(drawer.info.headerCropInfo.isPic());

        layerPositionInfo.setCropPercent(drawer.info.headerCropInfo.getCropPercentArea());
        layerPositionInfo.setContainerArea(drawer.headerRect);
        layerPositionInfo.setVideoVoice(0);
        return layerPositionInfo;
    }

    /**
     * The same header media placed in drawer.avatarRect, so one image fills two containers.
     */
    public LayerPositionInfo getHeader1LayerPositionInfo(){
        if (drawer.info.headerCropInfo ==null){
            return null;
        }
        LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
        layerPositionInfo.setPath(drawer.info.headerCropInfo.getPath());
        layerPositionInfo.setPic(drawer.info.headerCropInfo.isPic());
        layerPositionInfo.setCropPercent(drawer.info.headerCropInfo.getCropPercentArea());
        layerPositionInfo.setContainerArea(drawer.avatarRect);
        layerPositionInfo.setVideoVoice(0);
        return layerPositionInfo;
    }

    /**
     * One entry per picture in list order, each with isPic true; returns null rather than an empty
     * list when there are no pictures.
     */
    public ArrayList<LayerPositionInfo> getContentPicListLayerPositionInfo(){
        if (drawer.info.picList ==null||drawer.info.picList.isEmpty()){
            return null;
        }
        ArrayList<LayerPositionInfo> list=new ArrayList<>();
        for (int i = 0; i< drawer.info.picList.size(); i++){
            MediaCropInfo mediaCropInfo = drawer.info.picList.get(i);
            LayerPositionInfo layerPositionInfo=new LayerPositionInfo();
            layerPositionInfo.setPath(mediaCropInfo.getPath());
            layerPositionInfo.setPic(true);
            layerPositionInfo.setCropPercent(mediaCropInfo.getCropPercentArea());
            layerPositionInfo.setContainerArea(mediaCropInfo.getArea());
            layerPositionInfo.setCut2Grid(mediaCropInfo.isCut2Grid());
            list.add(layerPositionInfo);
        }
        return list;
    }

    /**
     * These getters return the drawer's own objects, so changes made through them show on the next
     * redraw.
     */
    public LineInfo getNickName0LineInfo(){
        return drawer.info.nickName0LineInfo;
    }
    public LineInfo getLocationTextLineInfo(){
        return drawer.info.locationTextLineInfo;
    }
    public LineInfo getPublishTimeTextLineInfo(){
        return drawer.info.publishTimeTextLineInfo;
    }
    public ArrayList<ZanInfo> getZanNameList(){
        return drawer.info.zanNameList;
    }
    public ArrayList<CommentInfo> getCommentList(){
        return drawer.info.commentInfos;
    }

    public void setPaddingTop(float paddingTop){
        drawer.info.paddingTop=paddingTop;
        postInvalidate();
    }



    /**
     * Replaces all pictures with a video, square-cropped, cut to grid and at volume 1; duration
     * stays 0 when MediaInfo.prepare fails.
     */
    public void setVideo(String path){
        drawer.info.picList.clear();
        drawer.info.videoCropInfo =new MediaCropInfo(path,MediaCropInfo.VIDEO_TYPE);
        drawer.info.videoCropInfo.crop(1);
        drawer.info.videoCropInfo.setCut2Grid(true);
        drawer.info.videoCropInfo.setVideoVoice(1);
        MediaInfo mediaInfo =new MediaInfo(path);
        drawer.info.videoCropInfo.setVideoDurationS(0);
        if (mediaInfo.prepare()){
            drawer.info.videoCropInfo.setVideoDurationS(mediaInfo.vDuration);
        }
        postInvalidate();
    }

    /**
     * Grid on gives the square crop(1), grid off crop(0); a content video must already exist.
     */
    public void setVideoGrid(boolean grid){
        drawer.info.videoCropInfo.setCut2Grid(grid);
        if (!grid){
            drawer.info.videoCropInfo.crop(0);
        }else {
            drawer.info.videoCropInfo.crop(1);
        }
        postInvalidate();
    }



    /**
     * Stores the volume without a redraw; this and setBannerVideoVoice need the matching media to
     * exist.
     */
    public void setContentVideoVoice(float volume){
        drawer.info.videoCropInfo.setVideoVoice(volume);
    }

    public void setBannerVideoVoice(float volume){
        drawer.info.bannerCropInfo.setVideoVoice(volume);
    }

    /**
     * Removes only the content video; pictures are not touched.
     */
    public void clearVideo(){
        drawer.info.videoCropInfo =null;
        postInvalidate();
    }

    /**
     * Replaces the whole picture list and drops any video; the lone-picture re-crop works as in
     * addPics.
     */
    public void setPicList(List<String> prePathList){
        drawer.info.picList.clear();
        for (String path:prePathList){
            MediaCropInfo mediaCropInfo =new MediaCropInfo(path,MediaCropInfo.PIC_TYPE);
            mediaCropInfo.crop(1);
            drawer.info.picList.add(mediaCropInfo);
        }
        if (drawer.info.picList.size()==1){
            MediaCropInfo mediaCropInfo =drawer.info.picList.get(0);
            if (mediaCropInfo.isCut2Grid()){
                mediaCropInfo.crop(1);
            }else {
                mediaCropInfo.crop(0);
            }
        }
        drawer.info.videoCropInfo =null;
        postInvalidate();
    }

    /**
     * A colour always replaces background media, and an empty or null colour clears both, leaving
     * neither colour nor media.
     */
    public void setBgColor(String color){
        if (TextUtils.isEmpty(color)){
            drawer.info.bgCropInfo=null;
            drawer.info.bgColor=null;
            postInvalidate();
        }else {
            drawer.info.bgCropInfo =null;
            drawer.info.bgColor=color;
            postInvalidate();
        }
    }

    /**
     * Rebuilds the likes line layout from zanNameList with the view's Context; no redraw is
     * requested.
     */
    public void updateZanLines(){
        ZanInfo.updateZanLineInfo(getContext(),drawer.info.zanNameListLineInfo,drawer.info.zanNameList);
    }

    /**
     * Performs the same rebuild as updateZanLines.
     */
    public void rebuildZanLines(){
        ZanInfo.updateZanLineInfo(getContext(),drawer.info.zanNameListLineInfo,drawer.info.zanNameList);
    }

    /**
     * Applies the size to every like entry and then rebuilds the combined likes line once; the
     * font path and colour setters below follow the same steps.
     */
    public void setZanNickNameTextSize(int preTextSize){
        for (ZanInfo zanInfo : drawer.info.zanNameList) {
            zanInfo.setTextSize(preTextSize);
        }
        ZanInfo.updateZanLineInfo(getContext(),drawer.info.zanNameListLineInfo,drawer.info.zanNameList);
    }

    public void setZanNickNameFontPath(String preFontPath){
        for (ZanInfo zanInfo : drawer.info.zanNameList) {
            zanInfo.setFontPath(preFontPath);
        }
        ZanInfo.updateZanLineInfo(getContext(),drawer.info.zanNameListLineInfo,drawer.info.zanNameList);
    }

    public void setZanNickNameColor(String preTextColor){
        for (ZanInfo zanInfo : drawer.info.zanNameList) {
            zanInfo.setTextColor(preTextColor);
        }
        ZanInfo.updateZanLineInfo(getContext(),drawer.info.zanNameListLineInfo,drawer.info.zanNameList);
    }

    /**
     * Each comment's nickname line is refreshed after its size changes, then the combined comment
     * layout is rebuilt from all comments; the font and colour setters, and the content setters
     * with the content line, do the same.
     */
    public void setCommentNickNameTextSize(int preTextSize){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setNickNameTextSize(preTextSize);
            commentInfo.updateNicknameLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);

    }

    public void setCommentNickNameFontPath(String preFontPath){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setNickNameFontPath(preFontPath);
            commentInfo.updateNicknameLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);
    }

    public void setCommentNickNameColor(String preTextColor){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setNickNameTextColor(preTextColor);
            commentInfo.updateNicknameLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);
        Log.e("MomentsEditView","eeeee");
    }

    public void setCommentContentTextSize(int preTextSize){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setContentTextSize(preTextSize);
            commentInfo.updateContentLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);

    }

    public void setCommentContentFontPath(String preFontPath){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setContentFontPath(preFontPath);
            commentInfo.updateContentLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);
    }

    public void setCommentContentColor(String preTextColor){
        for (CommentInfo commentInfo : drawer.info.commentInfos) {
            commentInfo.setContentTextColor(preTextColor);
            commentInfo.updateContentLineInfo();
        }
        CommentInfo.updateCommentsLineInfo(drawer.info.commentLineInfo,drawer.info.commentInfos);
    }

    /**
     * Delegates to the info model without a redraw.
     */
    public void setCommentOnlyShowNickname(boolean preShow){
        drawer.info.setCommentOnlyShowNickname(preShow);
    }

    public void hideBanner() {
        drawer.info.showBanner=false;
        postInvalidate();
    }

    /**
     * Any mode other than 0 makes onTouchEvent hand events straight to View, so taps, scrolling
     * and banner gestures are off.
     */
    public void setMode(int mode){
        drawer.mode=mode;
        postInvalidate();
    }

    /**
     * Only cropBackground and drawContent check for a null drawer, so this must be called before
     * the other methods or any touch. Replacing the drawer keeps the current scroll offset.
     */
    public void setDrawer(MomentsDrawer drawer) {
        this.drawer = drawer;
    }

    public void setOperateCallback(OperateCallback operateCallback) {
        this.operateCallback = operateCallback;
    }

    public MomentsEditView(Context context) {
        super(context);
    }

    public MomentsEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentsEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Passes scrollOffset so the drawer shifts the content; being public, it can also render onto
     * another Canvas.
     */
    public void drawContent(Canvas canvas){
        if (drawer==null){
            return;
        }
        drawer.draw(canvas, scrollOffset);
    }

    /**
     * Fills white before the drawer paints, so areas the drawer leaves empty appear white.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        drawContent(canvas);
    }


    /**
     * Captures the index at press time and reads the picture when the finger lifts; total is the
     * list size at that moment.
     */
    private void prepareEditPic(final int position){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    MediaCropInfo mediaCropInfo= drawer.info.picList.get(position);
                    operateCallback.onEditPic(position, drawer.info.picList.size(), mediaCropInfo.isCut2Grid());
                }
            }
        });
    }

    private void prepareVideoAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditVideo(drawer.info.videoCropInfo.isCut2Grid());
                }
            }
        });
    }

    /**
     * With no video and no pictures it asks for any media; with pictures and no video it asks for
     * the remaining room out of nine, e.g. 4 pictures give 5; when a video exists nothing is
     * requested.
     */
    private void prepareAddMedia(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    if (drawer.info.videoCropInfo==null&&drawer.info.picList.isEmpty()) {// 还没有图片和视频
                                        operateCallback.onAddMedia();
                    }else if (drawer.info.videoCropInfo==null){
                        operateCallback.onAddPics(9-drawer.info.picList.size());
                    }
                }
            }
        });
    }

    private void preparePublishTimeAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditPublishTime(drawer.info.publishTimeTextLineInfo);
                }
            }
        });
    }

    private void prepareAvatarAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditAvatar();
                }
            }
        });
    }

    private void prepareHeaderInfoAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditHeaderInfo();
                }
            }
        });
    }

    /**
     * Passes the line that was tapped, although updateLineText writes the text to both nickname
     * lines.
     */
    private void prepareNickName0Action(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditNickName(drawer.info.nickName0LineInfo);
                }
            }
        });
    }

    private void prepareNickName1Action(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditNickName(drawer.info.nickName1LineInfo);
                }
            }
        });
    }

    private void prepareBackgroundAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditBackground();
                }
            }
        });
    }

    private void prepareBannerAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditBanner();
                }
            }
        });
    }

    private void prepareCommentsAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditComments(drawer.info.commentInfos);
                }
            }
        });
    }


    /**
     * Used for both the header date area and the header time area, so a tap on either raises
     * onEditDate.
     */
    private void prepareDateAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditDate();
                }
            }
        });
    }

    private void prepareLocationAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditLocation(drawer.info.locationTextLineInfo);
                }
            }
        });
    }


    private void prepareTextAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditTextContent(drawer.info.textContentLineInfo);
                }
            }
        });
    }

    private void prepareZanAction(){
        pendingAction = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (operateCallback !=null) {
                    operateCallback.onEditZanList(drawer.info.zanNameList);
                }
            }
        });
    }

    private void clearAction(){
        pendingAction = null;
    }



    /**
     * Content coordinates; banner pan and pinch can start only from a press that reaches this
     * test.
     */
    private boolean hitBanner(float pX, float pY) {
        RectF rectF=drawer.bannerRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    /**
     * The avatar tap area is drawer.volumeRect; drawer.avatarRect is tested by hitHeaderTime.
     */
    private boolean hitAvatar(float pX, float pY) {
        RectF rectF=drawer.volumeRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitComments(float pX, float pY) {
        RectF rectF=drawer.commentRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    /**
     * The header info tap area is drawer.videoVolumeRect.
     */
    private boolean hitHeaderInfo(float pX, float pY) {
        RectF rectF=drawer.videoVolumeRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    /**
     * The header date tap area is drawer.headerRect.
     */
    private boolean hitHeaderDate(float pX, float pY) {
        RectF rectF=drawer.headerRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitHeaderTime(float pX, float pY) {
        RectF rectF=drawer.avatarRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitLocation(float pX, float pY) {
        RectF rectF=drawer.locationRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitNickName0(float pX, float pY) {
        RectF rectF=drawer.nickName0Rect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitNickName1(float pX, float pY) {
        RectF rectF=drawer.nickName1Rect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    // 命中照片，返回照片下标
    private int hitPic(float pX, float pY) {
        // Scans pictures in list order and returns the first whose area strictly contains the
        // point; pictures without an area are skipped, and -1 means no hit.
        if (drawer.info.picList ==null||drawer.info.picList.isEmpty()){
            return -1;
        }
        for (int i = 0; i< drawer.info.picList.size(); i++){
            RectF rectF= drawer.info.picList.get(i).getArea();
            if (rectF==null){
                continue;
            }
            if (pX > rectF.left
                    && pX < rectF.right
                    && pY > rectF.top
                    && pY < rectF.bottom) {
                return i;
            }
        }
        return -1;
    }

    private boolean hitPublishTime(float pX, float pY) {
        RectF rectF=drawer.publishTimeRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitTextContent(float pX, float pY) {
        RectF rectF=drawer.textContentRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    /**
     * Uses the content video's own area rather than a drawer rectangle.
     */
    private boolean hitVideo(float pX, float pY) {
        if (drawer.info.videoCropInfo ==null){
            return false;
        }
        RectF rectF= drawer.info.videoCropInfo.getArea();
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    private boolean hitZanList(float pX, float pY) {
        RectF rectF=drawer.zanRect;
        if (rectF==null){
            return false;
        }
        return pX > rectF.left
                && pX < rectF.right
                && pY > rectF.top
                && pY < rectF.bottom;
    }

    /**
     * 两指间的距离，换算到600宽的坐标
     * @param pEvent
     * @return
     */
    private double pointerDistance(MotionEvent pEvent) {
        // Uses pointers 0 and 1 only. Example: a 1080-pixel-wide view gives f 1.8, so fingers 360
        // pixels apart are 200 units apart.
        float a = pEvent.getX(0) - pEvent.getX(1);
        float b = pEvent.getY(0) - pEvent.getY(1);
        float a2b2 = a * a + b * b;
        float f=getWidth() * 1.0F / 600.0F;
        return Math.sqrt(a2b2)/f;
    }

    /**
     * Midpoint of pointers 0 and 1 in 600-unit view coordinates, without the scroll shift.
     */
    private float[] midpointInView(MotionEvent event) {
        float f=getWidth() * 1.0F / 600.0F;

        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);

        return new float[] {
                (x0+x1) / 2 / f,
                (y0+y1) / 2 / f
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside mode 0 nothing is hit-tested, armed or scrolled.
        if (drawer.mode!=0){
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // 转换到600宽
        float f=getWidth() / 600.0F;
        // Example: width 1080 gives f 1.8, so a touch at pixel 540 becomes x 300; y uses the same
        // factor so proportions are kept.
        float x = event.getX()/f;
        float y = event.getY()/f;
        // Wall-clock milliseconds, compared with downTime against the 500 ms tap limit.
        long timestamp = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN : {
                // Each press resets the target, the pending action and the mode, and records the
                // scroll base for this gesture.
                touchTarget =TOUCH_NONE;
                clearAction();
                startOffsetY =scrollOffset;
                downTime =timestamp;
                downX = x;
                downY = y;
                touchMode = 0;
                // Hit tests run in this order and the first match wins, so overlapping areas go to
                // the earlier test; startOffsetY equals scrollOffset at this point.
                if (hitNickName0(x, y-startOffsetY)) {
                    prepareNickName0Action();
                    touchTarget = TOUCH_HEADER_NICK_NAME0;
                    return true;
                }
                if (hitAvatar(x, y-scrollOffset)) {
                    prepareAvatarAction();
                    touchTarget =TOUCH_HEADER_AVATAR;
                    return true;
                }
                // The background is tested in screen coordinates, without the scroll shift.
                if (hitBackground(x, y)) {
                    prepareBackgroundAction();
                    touchTarget =TOUCH_BACKGROUND;
                    return true;
                }
                if (hitHeaderInfo(x, y-scrollOffset)) {
                    prepareHeaderInfoAction();
                    touchTarget =TOUCH_HEADER_INFO;
                    return true;
                }
                if (hitNickName1(x, y-scrollOffset)) {
                    prepareNickName1Action();
                    touchTarget =TOUCH_HEADER_NICK_NAME1;
                    return true;
                }
                if (hitHeaderDate(x, y-scrollOffset)) {
                    prepareDateAction();
                    touchTarget =TOUCH_HEADER_DATE;
                    return true;
                }
                if (hitHeaderTime(x, y-scrollOffset)) {
                    prepareDateAction();
                    touchTarget =TOUCH_HEADER_DATE_TIME;
                    return true;
                }
                if (hitTextContent(x, y-scrollOffset)) {
                    prepareTextAction();
                    touchTarget =TOUCH_HEADER_TEXT_CONTENT;
                    return true;
                }
                // A picture hit stores its index in touchTarget as TOUCH_CONTENT_PIC0 plus the
                // index.
                int hitPic = hitPic(x, y-scrollOffset);
                if (hitPic >-1) {
                    prepareEditPic(hitPic);
                    touchTarget =TOUCH_CONTENT_PIC0+hitPic;
                    return true;
                }
                if (hitVideo(x, y-scrollOffset)) {
                    prepareVideoAction();
                    touchTarget =TOUCH_CONTENT_VIDEO;
                    return true;
                }
                if (hitAddButton(x, y-scrollOffset)) {
                    prepareAddMedia();
                    touchTarget =TOUCH_BTN_ADD;
                    return true;
                }
                if (hitLocation(x, y-scrollOffset)) {
                    prepareLocationAction();
                    touchTarget =TOUCH_CONTENT_LOCATION;
                    return true;
                }
                if (hitPublishTime(x, y-scrollOffset)) {
                    preparePublishTimeAction();
                    touchTarget =TOUCH_PUBLISH_INFO;
                    return true;
                }
                if (hitZanList(x, y-scrollOffset)) {
                    prepareZanAction();
                    touchTarget =TOUCH_ZAN_LIST;
                    return true;
                }
                if (hitComments(x, y-scrollOffset)) {
                    prepareCommentsAction();
                    touchTarget =TOUCH_COMMENTS;
                    return true;
                }
                if (hitBanner(x, y-scrollOffset)) {
                    prepareBannerAction();
                    touchTarget =TOUCH_BANNER;
                    // The crop is copied only when banner media exists.
                    MediaCropInfo mediaCropInfo= drawer.info.bannerCropInfo;
                    if (mediaCropInfo!=null){
                        RectF rectF=mediaCropInfo.getCropPercentArea();
                        startCropArea=new RectF(rectF.left,rectF.top,rectF.right,rectF.bottom);
                    }
                    return true;
                }
                // Returns true even when nothing is hit, so MOVE events keep arriving and the
                // gesture can scroll.
                return true;
            }
            case MotionEvent.ACTION_MOVE : {
                // More than 10 units of travel on either axis, or more than 500 ms since the
                // press, turns the tap into a drag and drops the pending edit.
                if (Math.abs(x - downX) > 10
                        || Math.abs(y - downY) > 10
                        || (timestamp - downTime) > 500) {
                    clearAction();
                }

                float offsetX = (x-downX);
                float offsetY = (y-downY);

                // A banner press with a crop base changes the crop instead of scrolling; otherwise
                // the move scrolls.
                if (touchTarget == TOUCH_BANNER && startCropArea != null) {
                    if (touchMode == 0 && event.getPointerCount() == 1) {
                        // 单指拖动，平移banner的裁剪区域
                        float widthRatio = drawer.bannerRect.width()/startCropArea.width();
                        // Converts finger travel into crop units: banner 600 wide over crop width
                        // 1.0 gives 600, so 60 units of drag moves the crop by 0.1. The crop moves
                        // opposite to the finger so the image follows it.
                        float heightRatio = drawer.bannerRect.height()/startCropArea.height();
                        offsetX/=widthRatio;
                        offsetY/=heightRatio;
                        RectF rectF = new RectF(
                                startCropArea.left - offsetX,
                                startCropArea.top - offsetY,
                                startCropArea.right-offsetX,
                                startCropArea.bottom-offsetY);
                        drawer.info.bannerCropInfo.setCropPercentArea(rectF);
                    } else if (touchMode == 1 && event.getPointerCount() == 2) {
                        // scale is the current spread over the start spread; 2.0 halves the crop
                        // size, which zooms in.
                        double distance = pointerDistance(event);
                        float scale = (float)(distance/pinchStartDistance);
                        float cx = pinchCenterX /drawer.bannerRect.width();// 双指中心在banner中的比例
                        float cy = (pinchCenterY -startOffsetY)/drawer.bannerRect.height();
                        RectF rectF=startCropArea;
                        // The crop point under the finger midpoint stays fixed. Example: crop
                        // 0,0,1,1, midpoint at 0.5 across and scale 2 give left 0.25 and right
                        // 0.75.
                        float x1 =rectF.left+rectF.width()*cx;
                        float y1 =rectF.top+rectF.height()*cy;
                        float width =rectF.width();
                        float height =rectF.height();
                        float left = x1 + (rectF.left - x1) / scale;
                        float top = y1 + (rectF.top - y1) / scale;
                        float right = left + width / scale;
                        float bottom = top + height / scale;
                        drawer.info.bannerCropInfo.setCropPercentArea(new RectF(left, top, right, bottom));
                    }
                } else {// 触摸的不是banner，就滚动

                    // Scrolling works in 600-unit coordinates; realHeight is the view height in
                    // those units.
                    float totalHeight=drawer.getTotalHeight();
                    float realHeight=600*1.0f*getHeight()/getWidth();// 实际上高度
                    // 如果总高度小于View高度，则不能滚动
                    if (totalHeight<realHeight){
                        scrollOffset=0;
                    }else {
                        // Example: a 1080 by 1920 view gives realHeight about 1066.7; with
                        // totalHeight 1500 the offset is clamped to between -433.3 and 0.
                        scrollOffset =startOffsetY+offsetY;
                        if (scrollOffset> 0) {
                            scrollOffset = 0;
                        } else {
                            float maxNegativeOffset=realHeight-totalHeight;
                            if (scrollOffset < maxNegativeOffset) {
                                scrollOffset = maxNegativeOffset;
                            }
                        }
                    }

                }
                invalidate();
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only a second finger during a banner press starts a pinch; the down point and
                // crop base are captured again so the pinch starts from the current crop, and a
                // third finger changes nothing.
                if (touchTarget == TOUCH_BANNER && event.getPointerCount() == 2) {
                    downX = x;
                    downY = y;
                    float[] pinch = midpointInView(event);
                    pinchCenterX = pinch[0];
                    pinchCenterY = pinch[1];
                    pinchStartDistance = pointerDistance(event);
                    MediaCropInfo mediaCropInfo= drawer.info.bannerCropInfo;
                    if (mediaCropInfo!=null){
                        RectF rectF=mediaCropInfo.getCropPercentArea();
                        startCropArea=new RectF(rectF.left,rectF.top,rectF.right,rectF.bottom);
                    }
                    touchMode = 1;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_UP:
            // Lifting any finger runs the pending edit if it is still armed; clearing it
            // afterwards makes it run at most once per press.
            case MotionEvent.ACTION_POINTER_UP: {
                if (pendingAction != null) {
                    pendingAction.execute();
                }
                clearAction();
                invalidate();
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }
}
