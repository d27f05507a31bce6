package com.dalmeren.request;

import androidx.annotation.Keep;

import com.dalmeren.util.GsonUtils;
import com.veuisdk.utils.PathUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Sticker entry as read from JSON, with every field stored as a string. getApngFilePath maps the
 * entry's name to a file path and refuses names that would leave their folder. toString renders
 * the entry as JSON.
 */
@Keep
public class StickerData implements Serializable {

    private String cover;
    private String file;
    private String height;
    private String id;
    private String name;
    private String updatetime;//1584680031
    private String[] usergroup;
    private String video;//视频路径
    private String width;

    /**
     * @return 本地信息的保存文件
     */
    public String getApngFilePath() {
        // The name serves as both folder and file name: for name "heart" the path is the special
        // path, then /heart/heart.png.
        String name = getName();
        if (!isSinglePathSegment(name)) {
            // Thrown for names such as "a/b", "." or "..", which could escape the per-sticker
            // folder.
            throw new IllegalStateException("Invalid sticker name: " + name);
        }
        return PathUtils.getRdSpecialPath() + "/" + name + "/" + name + ".png";
    }

    private static boolean isSinglePathSegment(String name) {
        // A name is accepted only when File.getName gives it back unchanged, so any separator
        // fails; for "a/b", getName returns "b" and the check is false.
        return name == null
                || (new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name));
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }



    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String[] getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(String[] usergroup) {
        this.usergroup = usergroup;
    }



    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }


    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
