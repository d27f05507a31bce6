/*
 * Holds one effect's catalog fields and works out where its files sit on the device. getSource
 * takes the archive's base name from sourceUrl. getZipFilePath and getUnZipFilePath combine the id
 * with that name through FileManager to locate the downloaded archive and its extracted folder.
 */
package com.dalmeren.effect.entity;

import android.text.TextUtils;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;
import com.dalmeren.util.FileUtils;

import java.io.File;

public class AEffect extends BaseObject {
    private String id;
    private int isFree;
    private String title;
    private String categoryId;
    private String desc;
    private int rank;
    private int version;
    private String imageUrl;   //封面图片
    private String videoUrl;      //预览视频
    private int duration;
    private String sourceUrl; //下载地址
    private String categoryName;
    private String rule;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getRank() {
        return rank;
    }

    public String getRule() {
        return rule;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSource() {
        //从src中得到源文件目录名称
        String source = "";
        if (!TextUtils.isEmpty(sourceUrl)) {
            // The name is the text between the last slash and the last dot, so "a/b/effect01.zip"
            // gives "effect01". The code expects a dot after the last slash; a null or empty
            // sourceUrl yields an empty name.
            source = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1, sourceUrl.lastIndexOf("."));
        }
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUnZipFilePath() {
        // The extracted folder is the effect's directory plus the archive base name, ending with a
        // separator so file names can be appended directly.
        return FileManager.get().getAEFilePath(getId()) + File.separator + getSource() + File.separator;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipFilePath() {
        // The archive is stored in the effect's directory under the file name that FileUtils takes
        // from sourceUrl.
        return FileManager.get().getAEFilePath(getId(), FileUtils.getFileName(getSourceUrl()));
    }

    /**
     * True only when isFree holds exactly 1; any other value, including the default 0, gives
     * false.
     */
    public boolean isVip() {
        return this.isFree == 1;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
