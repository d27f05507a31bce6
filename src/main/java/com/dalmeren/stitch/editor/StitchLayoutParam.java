package com.dalmeren.stitch.editor;

/**
 * One input of a video stitch, in output pixels: the clip's crop of its source (cropX, cropY,
 * cropWidth, cropHeight), the size it is scaled to (width, height) and its place (x, y). The
 * background's param carries the colour ("#rrggbb") or file in background and the output size
 * in previewWidth and previewHeight.
 */
public class StitchLayoutParam {

    public String path;
    public String background;
    public int x;
    public int y;
    public int width;
    public int height;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    public int previewWidth;
    public int previewHeight;
    public float volume = 1f;
}
