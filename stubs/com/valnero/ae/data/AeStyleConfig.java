// Stand-in for the AE template config of the AE rendering library (com.valnero.ae), which is not served: the files of one render.
package com.valnero.ae.data;

import java.util.ArrayList;

/**
 * The files of one AE template render: the template json, the background video, the colour and
 * mask videos, the audio (null for none), the text and text mask videos and the pictures that
 * replace the template's images, in image order.
 */
public class AeStyleConfig {
    private final String jsonPath;
    private final String bgVideoPath;
    private final String mvColorPath;
    private final String mvMaskPath;
    private final String audioPath;
    private String textVideoPath;
    private String textMaskPath;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public AeStyleConfig(String jsonPath, String bgVideoPath, String mvColorPath, String mvMaskPath, String audioPath) {
        this.jsonPath = jsonPath;
        this.bgVideoPath = bgVideoPath;
        this.mvColorPath = mvColorPath;
        this.mvMaskPath = mvMaskPath;
        this.audioPath = audioPath;
    }

    public void setTextVideo(String textVideoPath, String textMaskPath) {
        this.textVideoPath = textVideoPath;
        this.textMaskPath = textMaskPath;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public String getBgVideoPath() {
        return bgVideoPath;
    }

    public String getMvColorPath() {
        return mvColorPath;
    }

    public String getMvMaskPath() {
        return mvMaskPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getTextVideoPath() {
        return textVideoPath;
    }

    public String getTextMaskPath() {
        return textMaskPath;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
