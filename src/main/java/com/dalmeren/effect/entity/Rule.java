/*
 * Describes the media an effect is built from: image and audio Elements, video component and data
 * file names, plus a size and an edit count. Each getter overload that takes id and source
 * resolves a stored name to a path inside that effect's source folder through FileManager. Most of
 * them return an empty string when the name is unset. Replaceable items live under each Element's
 * edit path: copyReplaceElements copies the originals there, and the getReplace methods return
 * paths to those copies.
 */
package com.dalmeren.effect.entity;

import android.text.TextUtils;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Rule extends BaseObject {

    /**
     * Each Element supplies a file name and an edit path, which together give both the original
     * and the replacement location.
     */
    private List<Element> images;   //图片资源
    private Element audioMp3;           //音乐
    private String videoBgMp4;  //背景视频
    private String colorMp4;    //彩色分量
    private String maskMp4;     //黑白分量
    private String dataJson;

    private int width;
    private int height;

    private int imageEditCount;

    public Rule() {

    }

    public Rule(String colorMp4, String maskMp4, String dataJson) {
        this.colorMp4 = colorMp4;
        this.maskMp4 = maskMp4;
        this.dataJson = dataJson;
    }

    /**
     * Copies every image, with no editable check, from its original path to its edit-path
     * location. It stops at the first copy that FileUtils.copyFile reports as failed and throws,
     * leaving earlier copies in place.
     */
    public void copyReplaceElements(String id,String source) throws Exception {
        if(images!=null && !images.isEmpty()){
            //复制待替换的图片
            for (Element e : images) {
                String copyFrom = FileManager.get().getAEFilePath(id,source,e.getName());
                String copyTo = FileManager.get().getAEFilePath(id,source,e.getEditPath(),e.getName());
                LogUtils.logDebugWithTag("weiyk","copyReplaceImage:" + copyFrom + "--->" + copyTo);
                if(!FileUtils.copyFile(copyFrom,copyTo)){
                    throw new Exception("文件复制失败，找不到源文件" + copyFrom);
                }
            }
        }

        // Audio is copied only when it is present and marked editable.
        if(audioMp3!=null && audioMp3.isEditable()){
            String copyFrom = FileManager.get().getAEFilePath(id,source,audioMp3.getName());
            String copyTo = FileManager.get().getAEFilePath(id,source,audioMp3.getEditPath(),audioMp3.getName());
            LogUtils.logDebugWithTag("weiyk","copyReplaceAudioMp3:" + copyFrom + "--->" + copyTo);
            if(!FileUtils.copyFile(copyFrom,copyTo)){
                throw new Exception("文件复制失败，找不到源文件" + copyFrom);
            }
        }
    }

    public Element getAudioMp3() {
        return audioMp3;
    }

    /**
     * Returns the original audio path, or an empty string when no audio Element is set.
     */
    public String getAudioMp3(String id, String source) {
        String str = "";
        if(audioMp3!=null) {
            str = FileManager.get().getAEFilePath(id,source,audioMp3.getName());
        }
        return str;
    }


    public String getColorMp4() {
        return colorMp4;
    }

    public String getColorMp4(String id, String source) {
        String str = "";
        // TextUtils.isEmpty treats both a null and an empty name as unset.
        if(!TextUtils.isEmpty(colorMp4)) {
            str = FileManager.get().getAEFilePath(id,source,colorMp4);
        }
        return str;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getDataJson(String id, String source) {
        String str = "";
        if(!TextUtils.isEmpty(dataJson)){
            str = FileManager.get().getAEFilePath(id,source,dataJson);
        }
        return str;
    }

    public int getHeight() {
        return height;
    }

    public int getImageEditCount() {
        return imageEditCount;
    }

    public List<Element> getImages() {
        return images;
    }

    public ArrayList<String> getImages(String id, String source) {
        ArrayList<String> list = new ArrayList<>();
        // Expects images to be non-null; the paths keep the order of images.
        for(Element e : images){
            list.add(FileManager.get().getAEFilePath(id,source, e.getName()));
        }
        return list;
    }

    //获取待替换图片对应的的物理路径
    public ArrayList<String> getReplaceImages(String id, String source) {
        ArrayList<String> list = new ArrayList<>();
        for(Element e : images){
            list.add(FileManager.get().getAEFilePath(id,source, e.getEditPath(),e.getName()));
        }
        return list;
    }

    //获取待替换图片对应的的物理路径
    public String getReplaceImage(String id, String source,int index) {
        // index is a position in images, matching the order of getReplaceImages, and must lie
        // within the list bounds.
        return FileManager.get().getAEFilePath(id,source, images.get(index).getEditPath(),images.get(index).getName());
    }

    //获取待替换音频对应的的物理路径
    public String getReplaceAudioMp3(String id, String source) {
        // Expects audioMp3 to be set; points at the edit-path copy that copyReplaceElements makes
        // for editable audio.
        return FileManager.get().getAEFilePath(id,source, audioMp3.getEditPath(),audioMp3.getName());
    }

    public String getMaskMp4() {
        return maskMp4;
    }

    public String getMaskMp4(String id, String source) {
        String str = "";
        if(!TextUtils.isEmpty(maskMp4)) {
            str = FileManager.get().getAEFilePath(id,source,maskMp4);
        }
        return str;
    }

    public String getVideoBgMp4() {
        return videoBgMp4;
    }

    public String getVideoBgMp4(String id, String source) {
        String str = "";
        // Only null counts as unset here, so an empty name is still passed to FileManager.
        if(videoBgMp4!=null) {
            str = FileManager.get().getAEFilePath(id,source,videoBgMp4);
        }
        return str;
    }

    public int getWidth() {
        return width;
    }

    public void setAudioMp3(Element audioMp3) {
        this.audioMp3 = audioMp3;
    }

    public void setColorMp4(String colorMp4) {
        this.colorMp4 = colorMp4;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageEditCount(int imageEditCount) {
        this.imageEditCount = imageEditCount;
    }

    public void setImages(List<Element> images) {
        this.images = images;
    }

    public void setMaskMp4(String maskMp4) {
        this.maskMp4 = maskMp4;
    }

    public void setVideoBgMp4(String videoBgMp4) {
        this.videoBgMp4 = videoBgMp4;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
