/*
 * Describes a font that is either listed online or chosen by the user, with id, title, preview,
 * download url and type, and works out where its file lives locally. getPath names the file after
 * the download url when there is one and after the title otherwise, and isExist checks that file's
 * size. The Parcelable members move the five core fields in a fixed order; menuName and menuIndex
 * are not parcelled.
 */
package com.dalmeren.subtitles.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;
import com.dalmeren.util.FileUtils;

import java.io.File;

/**
 * 字体信息类
 */
public class TextFont extends BaseObject implements Parcelable {

    public String menuName;
    public String menuIndex;

    /**
     * Values for type. The no-argument and four-argument constructors leave the type at
     * TYPE_ONLINE.
     */
    public final static int TYPE_ONLINE = 0;
    public final static int TYPE_CUSTOM = 1;

    /** 字体ID */
    private int id;
    /** 字体名称 */
    private String title = "";
    /** 预览图 */
    private String preview = "";

    /** 下载地址 */
    private String downloadUrl = "";

    /** 类型：0字体库, 1自定义字体，用户选择 */
    private int type = TYPE_ONLINE;

    public TextFont() {
    }

    public TextFont(int type) {
        this.type = type;
    }

    public TextFont(int id, String title, String preview, String downloadUrl) {
        this.id = id;
        this.title = title;
        this.preview = preview;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one order without the
     * other misaligns every later field.
     */
    protected TextFont(Parcel in) {
        id = in.readInt();
        title = in.readString();
        preview = in.readString();
        downloadUrl = in.readString();
        type = in.readInt();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * A font titled Kai with no download url resolves to resource Kai.ttf. Once a url is set,
     * FileUtils.getFileName of that url is used instead.
     */
    public String getPath() {
        String fileName = title + ".ttf";

        if (!TextUtils.isEmpty(downloadUrl)) {
            fileName = FileUtils.getFileName(downloadUrl);
        }

        return FileManager.get().getResource(fileName);
    }

    public String getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * 如果本地文件存在则为true
     */
    public boolean isExist() {
        // Only a positive size counts, so a zero-length file is treated as missing.
        long size = FileUtils.getFileSize(new File(getPath()));
        return size > 0;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(preview);
        dest.writeString(downloadUrl);
        dest.writeInt(type);
    }

    public static final Creator<TextFont> CREATOR = new Creator<TextFont>() {
        @Override
        public TextFont createFromParcel(Parcel in) {
            return new TextFont(in);
        }

        @Override
        public TextFont[] newArray(int size) {
            return new TextFont[size];
        }
    };
}
