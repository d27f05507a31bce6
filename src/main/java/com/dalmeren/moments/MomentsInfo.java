/*
 * Holds the editable content of one social-feed style post. That content is crop info for the
 * header, banner, background, video and pictures, a music track, and one LineInfo text line for
 * each piece of text. The text lines cover two nicknames, the body, location, publish time, the
 * like list and the comments. The constructor seeds each plain text line with an id made of "sid_"
 * plus UID.next(), a colour, size 25, alignX 0 and placeholder text. It builds the like and
 * comment lines from empty lists through ZanInfo and CommentInfo. getLineInfos gathers the lines
 * into one list for rendering and also refreshes the comment icon line. The setters only swap
 * references and never rebuild a derived line.
 */
package com.dalmeren.moments;

import android.content.Context;

import com.dalmeren.music.entity.Music;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.io.Serializable;
import java.util.ArrayList;

public class MomentsInfo implements Serializable {
    public boolean showBanner = true;
    public float paddingTop = 0;
    public boolean commentOnlyShowNickname = true;
    public MediaCropInfo headerCropInfo;
    public MediaCropInfo bannerCropInfo;
    public MediaCropInfo bgCropInfo;
    public String bgColor = "#FFFFFF";
    /**
     * Starts as an empty list, while zanNameList and commentInfos are only filled in by the
     * constructor.
     */
    public ArrayList<MediaCropInfo> picList = new ArrayList<>();
    /**
     * Replacing this list through setZanNameList does not rebuild zanNameListLineInfo.
     * ZanInfo.updateZanLineInfo can rewrite that line in place from the new list.
     */
    public ArrayList<ZanInfo> zanNameList;
    /**
     * Replacing this list does not rebuild commentLineInfo. A null list counts as no comments in
     * getLineInfos and getAllNicknameAndContentLineInfo.
     */
    public ArrayList<CommentInfo> commentInfos;
    public MediaCropInfo videoCropInfo;
    public Music mMusic;
    public int scaleIndex = 1;

    public LineInfo nickName0LineInfo;
    public LineInfo nickName1LineInfo;
    public LineInfo textContentLineInfo;
    public LineInfo locationTextLineInfo;
    public LineInfo publishTimeTextLineInfo;
    public LineInfo zanNameListLineInfo;
    public LineInfo commentLineInfo;
    /**
     * Null until getLineInfos runs with at least one comment. Each such call replaces it with a
     * newly created line, and a call with no comments leaves the old value in place.
     */
    private LineInfo commentMessageIconLineInfo;

    public MomentsInfo(Context context) {
        // The five plain text lines share size 25 and alignX 0 and differ only in colour and
        // placeholder. The body uses #999999, the first nickname #FFFFFF, and the second nickname,
        // location and time use #6287D0.
        textContentLineInfo = new LineInfo();
        textContentLineInfo.setId("sid_" + UID.next());
        textContentLineInfo.setTextColor("#999999");
        textContentLineInfo.setTextSize(25);
        textContentLineInfo.setStr("文案输入文案输入文案输入文案输入文案输入文案输入文案输入文案输入");
        textContentLineInfo.setAlignX(0);

        nickName0LineInfo = new LineInfo();
        nickName0LineInfo.setId("sid_" + UID.next());
        nickName0LineInfo.setTextColor("#FFFFFF");
        nickName0LineInfo.setTextSize(25);
        nickName0LineInfo.setStr("请输入昵称");
        nickName0LineInfo.setAlignX(0);

        nickName1LineInfo = new LineInfo();
        nickName1LineInfo.setId("sid_" + UID.next());
        nickName1LineInfo.setTextColor("#6287D0");
        nickName1LineInfo.setTextSize(25);
        nickName1LineInfo.setStr("请输入昵称");
        nickName1LineInfo.setAlignX(0);

        locationTextLineInfo = new LineInfo();
        locationTextLineInfo.setId("sid_" + UID.next());
        locationTextLineInfo.setTextColor("#6287D0");
        locationTextLineInfo.setTextSize(25);
        locationTextLineInfo.setStr("添加定位");
        locationTextLineInfo.setAlignX(0);

        publishTimeTextLineInfo = new LineInfo();
        publishTimeTextLineInfo.setId("sid_" + UID.next());
        publishTimeTextLineInfo.setTextColor("#6287D0");
        publishTimeTextLineInfo.setTextSize(25);
        publishTimeTextLineInfo.setStr("1小时前");
        publishTimeTextLineInfo.setAlignX(0);

        // With an empty list, zanList2LineInfo returns a line with an empty string and an empty
        // word list, so a new post starts with no likes shown.
        zanNameList = new ArrayList<>();
        zanNameListLineInfo = ZanInfo.zanList2LineInfo(context, zanNameList);

        commentInfos = new ArrayList<>();
        // Built from the same empty list that commentInfos now holds, so the comment line and the
        // field start in step.
        commentLineInfo = CommentInfo.comments2LineInfo(commentInfos);
    }

    /**
     * Returns two lines per comment, nickname first and then content, in list order. For example,
     * three comments give six lines, and a null or empty list gives an empty list.
     */
    public ArrayList<LineInfo> getAllNicknameAndContentLineInfo() {
        ArrayList<LineInfo> list = new ArrayList<>();
        if (commentInfos != null) {
            for (int i = 0; i < commentInfos.size(); i++) {
                list.add(commentInfos.get(i).getNickNameLineInfo());
                list.add(commentInfos.get(i).getContentLineInfo());
            }
        }
        return list;
    }

    public MediaCropInfo getBannerCropInfo() {
        return bannerCropInfo;
    }

    public MediaCropInfo getBgCropInfo() {
        return bgCropInfo;
    }

    public ArrayList<CommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public LineInfo getCommentLineInfo() {
        return commentLineInfo;
    }

    public LineInfo getCommentMessageIconLineInfo() {
        return commentMessageIconLineInfo;
    }

    public MediaCropInfo getHeaderCropInfo() {
        return headerCropInfo;
    }

    /**
     * The order is fixed: the seven fixed lines, then the icon line, then the per-comment pairs.
     * Like getAllNicknameAndContentLineInfo, a null commentInfos counts as no comments.
     */
    public ArrayList<LineInfo> getLineInfos(Context context) {
        ArrayList<LineInfo> list = new ArrayList<>();
        // The list holds the same LineInfo objects as the fields, not copies, so editing an entry
        // edits this post.
        list.add(nickName0LineInfo);
        list.add(nickName1LineInfo);
        list.add(textContentLineInfo);
        list.add(locationTextLineInfo);
        list.add(publishTimeTextLineInfo);
        list.add(zanNameListLineInfo);
        list.add(commentLineInfo);
        // Example: two comments give the 7 fixed lines, the icon line and 4 per-comment lines, 12
        // entries in all. No comments give just the 7 fixed lines.
        if (commentInfos != null && commentInfos.size() > 0) {
            commentMessageIconLineInfo = CommentInfo.createCommentMessageIconLineInfo(context);
            list.add(commentMessageIconLineInfo);
        }
        list.addAll(getAllNicknameAndContentLineInfo());
        return list;
    }

    public LineInfo getLocationTextLineInfo() {
        return locationTextLineInfo;
    }

    public LineInfo getNickName0LineInfo() {
        return nickName0LineInfo;
    }

    public LineInfo getNickName1LineInfo() {
        return nickName1LineInfo;
    }

    /**
     * Returns the live list, so adding to or removing from it changes this post directly.
     */
    public ArrayList<MediaCropInfo> getPicList() {
        return picList;
    }

    public LineInfo getPublishTimeTextLineInfo() {
        return publishTimeTextLineInfo;
    }

    public LineInfo getTextContentLineInfo() {
        return textContentLineInfo;
    }

    public MediaCropInfo getVideoCropInfo() {
        return videoCropInfo;
    }

    public ArrayList<ZanInfo> getZanNameList() {
        return zanNameList;
    }

    public LineInfo getZanNameListLineInfo() {
        return zanNameListLineInfo;
    }

    public boolean isCommentOnlyShowNickname() {
        return commentOnlyShowNickname;
    }

    public void setBannerCropInfo(MediaCropInfo bannerCropInfo) {
        this.bannerCropInfo = bannerCropInfo;
    }

    /**
     * Does not touch commentLineInfo or the icon line; the icon line is only refreshed by the next
     * getLineInfos call.
     */
    public void setCommentInfos(ArrayList<CommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public void setCommentLineInfo(LineInfo commentLineInfo) {
        this.commentLineInfo = commentLineInfo;
    }

    public void setCommentMessageIconLineInfo(LineInfo commentMessageIconLineInfo) {
        this.commentMessageIconLineInfo = commentMessageIconLineInfo;
    }

    public void setCommentOnlyShowNickname(boolean commentOnlyShowNickname) {
        this.commentOnlyShowNickname = commentOnlyShowNickname;
    }

    public void setHeaderCropInfo(MediaCropInfo headerCropInfo) {
        this.headerCropInfo = headerCropInfo;
    }

    public void setLocationTextLineInfo(LineInfo locationTextLineInfo) {
        this.locationTextLineInfo = locationTextLineInfo;
    }

    public void setNickName0LineInfo(LineInfo nickName0LineInfo) {
        this.nickName0LineInfo = nickName0LineInfo;
    }

    public void setNickName1LineInfo(LineInfo nickName1LineInfo) {
        this.nickName1LineInfo = nickName1LineInfo;
    }

    public void setPicList(ArrayList<MediaCropInfo> picList) {
        this.picList = picList;
    }

    public void setPublishTimeTextLineInfo(LineInfo publishTimeTextLineInfo) {
        this.publishTimeTextLineInfo = publishTimeTextLineInfo;
    }

    public void setTextContentLineInfo(LineInfo textContentLineInfo) {
        this.textContentLineInfo = textContentLineInfo;
    }

    public void setVideoCropInfo(MediaCropInfo videoCropInfo) {
        this.videoCropInfo = videoCropInfo;
    }

    public void setZanNameList(ArrayList<ZanInfo> zanNameList) {
        this.zanNameList = zanNameList;
    }

    public void setZanNameListLineInfo(LineInfo zanNameListLineInfo) {
        this.zanNameListLineInfo = zanNameListLineInfo;
    }
}
