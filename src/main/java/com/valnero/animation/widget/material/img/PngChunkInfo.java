/*
 * Copies the timing and placement of one APNG frame from a PNGJ frame-control (fcTL) chunk into a
 * plain serializable holder. createFromFCTL reads the chunk's six values through the setters, and
 * the getters later hand them back without any reference to the PNGJ object.
 */
package com.valnero.animation.widget.material.img;

import ar.com.hjg.pngj.chunks.PngChunkFCTL;

import java.io.Serializable;

public class PngChunkInfo implements Serializable {
    private int delayNum;
    /**
     * Together with delayNum, forms the frame delay fraction. Both values are kept unreduced and
     * never divided here, so a zero passes through unchanged.
     */
    private int delayDen;
    private int width;
    private int height;
    private int xOff;
    private int yOff;

    /**
     * Private, so code outside the class gets instances only through createFromFCTL.
     */
    private PngChunkInfo() {
        super();
    }

    public static PngChunkInfo createFromFCTL(PngChunkFCTL fctl) {
        PngChunkInfo info = new PngChunkInfo();
        info.setDelayNum(fctl.getDelayNum());
        info.setDelayDen(fctl.getDelayDen());
        info.setWidth(fctl.getWidth());
        info.setHeight(fctl.getHeight());
        info.setxOff(fctl.getxOff());
        info.setyOff(fctl.getyOff());
        return info;
    }

    public int getDelayDen() {
        return delayDen;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getxOff() {
        return xOff;
    }

    public int getyOff() {
        return yOff;
    }

    public void setDelayDen(int delayDen) {
        this.delayDen = delayDen;
    }

    public void setDelayNum(int delayNum) {
        this.delayNum = delayNum;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setxOff(int xOff) {
        this.xOff = xOff;
    }

    public void setyOff(int yOff) {
        this.yOff = yOff;
    }
}
