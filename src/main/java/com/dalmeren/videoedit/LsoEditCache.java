/*
 * Serializable state of an edit session: background color and image path, output size, layer
 * configs, sticker ranges, audio configs and subtitles. getConcatLayerConfigs and
 * getOverlayLayerConfigs split lsoLayerConfigs by type into new lists that keep the original
 * order. The other list getters return the stored lists themselves, so changes through them alter
 * this object.
 */
package com.dalmeren.videoedit;

import com.dalmeren.subtitles.entity.Subtitle;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LsoEditCache implements Serializable{

    private String backgroundColor;
    private String backgroundBitmapPath;
    /**
     * Lists start empty rather than null; a setter can replace one with any list, including null.
     */
    private ArrayList<LsoLayerConfig> lsoLayerConfigs=new ArrayList<LsoLayerConfig>();
    private ArrayList<StickerRangeInfo> stickerRangeInfos=new ArrayList<>();
    private ArrayList<LsoAudioLayerConfig> lsoAudioLayerConfigs=new ArrayList<LsoAudioLayerConfig>();
    private int height;
    private int width;

    private ArrayList<Subtitle> subtitles=new ArrayList<>();

    public String getBackgroundBitmapPath() {
        return backgroundBitmapPath;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public ArrayList<LsoLayerConfig> getConcatLayerConfigs() {
        ArrayList<LsoLayerConfig> results=new ArrayList<LsoLayerConfig>();
        for(int i=0;i<lsoLayerConfigs.size();i++){
            LsoLayerConfig layerConfig= lsoLayerConfigs.get(i);
            // Keeps concat video and picture layers. The returned list is new, so adding to it
            // does not change lsoLayerConfigs.
            if(layerConfig.getType()==LsoLayerConfig.LAYER_TYPE_CONCAT_VIDEO || layerConfig.getType()==LsoLayerConfig.LAYER_TYPE_CONCAT_PIC){
                results.add(layerConfig);
            }
        }
        return results;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList<LsoAudioLayerConfig> getLsoAudioLayerConfigs() {
        return lsoAudioLayerConfigs;
    }

    public ArrayList<LsoLayerConfig> getLsoLayerConfigs() {
        return lsoLayerConfigs;
    }

    public ArrayList<LsoLayerConfig> getOverlayLayerConfigs() {
        ArrayList<LsoLayerConfig> results=new ArrayList<LsoLayerConfig>();
        for(int i=0;i<lsoLayerConfigs.size();i++){
            LsoLayerConfig layerConfig= lsoLayerConfigs.get(i);
            // Video-effect layers are grouped with the overlay video and picture layers. A type
            // outside both filters appears in neither list, only in getLsoLayerConfigs.
            if(layerConfig.getType()==LsoLayerConfig.LAYER_TYPE_OVERLAY_VIDEO || layerConfig.getType()==LsoLayerConfig.LAYER_TYPE_OVERLAY_PIC||layerConfig.getType()==LsoLayerConfig.LAYER_TYPE_VIDEO_EFFECT){
                results.add(layerConfig);
            }
        }
        return results;
    }

    public ArrayList<StickerRangeInfo> getStickerRangeInfos() {
        return stickerRangeInfos;
    }

    public ArrayList<Subtitle> getSubtitles() {
        return subtitles;
    }

    public int getWidth() {
        return width;
    }

    public void setBackgroundBitmapPath(String backgroundBitmapPath) {
        this.backgroundBitmapPath = backgroundBitmapPath;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLsoAudioLayerConfigs(ArrayList<LsoAudioLayerConfig> lsoAudioLayerConfigs) {
        // Stores the caller's list by reference rather than copying it.
        this.lsoAudioLayerConfigs = lsoAudioLayerConfigs;
    }

    public void setLsoLayerConfigs(ArrayList<LsoLayerConfig> lsoLayerConfigs) {
        this.lsoLayerConfigs = lsoLayerConfigs;
    }

    public void setStickerRangeInfos(ArrayList<StickerRangeInfo> stickerRangeInfos) {
        this.stickerRangeInfos = stickerRangeInfos;
    }

    public void setSubtitles(ArrayList<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
