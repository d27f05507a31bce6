/*
 * Pairs a TimeAdjustableLayer with its thumbnail bitmaps and a selection flag for timeline
 * display. Start, cut and duration times are read live from the layer. Pixel positions use 10,000
 * us per pixel, and compareTo orders instances by start time so a sort puts earlier layers first.
 */
package com.dalmeren.videoedit;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class LayerThumb implements Comparable<LayerThumb>{

    private TimeAdjustableLayer  layer;
    private ArrayList<Bitmap> thumbs=new ArrayList<>();

    public LayerThumb( TimeAdjustableLayer layer){
        this.layer=layer;
    }

    private boolean selected=false;

    //1px 等于多少us.
    private final static int onePixelUs        = 10000;
    private int usToPx(long duration){
        return (int)(duration/ onePixelUs);
    }

    public void addThumbs(ArrayList<Bitmap> thumbs) {
        // Appends to the existing thumbnails, so call clearThumbs first when refreshing.
        this.thumbs.addAll(thumbs);
    }

    public void clearThumbs() {
        this.thumbs.clear();
    }

    @Override
    public int compareTo(LayerThumb o) {
        // Equal start times compare as 0, so the sort order of same-start layers is left to the
        // sorting algorithm.
        if(this.getStartUs()<o.getStartUs()){
            return -1;
        }else if(this.getStartUs()>o.getStartUs()){
            return 1;
        }else{
            return 0;
        }
    }

    public long getStartUs(){
        return layer.getStartUs();
    }

    public ArrayList<Bitmap> getThumbs() {
        return thumbs;
    }


    public long getCutStartUs(){
        return layer.getCutStartUs();
    }

    public long getCutEndUs(){
        return layer.getCutEndUs();
    }

    public long getDurationUs(){
        return layer.getDurationUs();
    }


    public int getStartPx(){
        return usToPx(getStartUs());
    }

    public TimeAdjustableLayer getLayer() {
        return layer;
    }

    public int getEndPx(){
        // A start of 1,000,000 us with a duration of 2,500,000 us spans pixels 100 to 350;
        // truncation drops partial pixels.
        return usToPx(getStartUs()+getDurationUs());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
