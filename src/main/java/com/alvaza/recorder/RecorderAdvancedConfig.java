/*
 * Passes RecorderConfig's camera and audio accessors and copyFrom straight to super, and adds a
 * package-level preview-size setter.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.AudioConfig2;
import com.alvaza.recorder.CameraParams;

class RecorderAdvancedConfig extends RecorderConfig {

    @Override
    public RecorderConfig setCameraParams(CameraParams args) {
        return super.setCameraParams(args);
    }

    @Override
    public AudioConfig2 getAudioConfig() {
        return super.getAudioConfig();
    }

    @Override
    public CameraParams getCameraParams() {
        return super.getCameraParams();
    }

    @Override
    public void copyFrom(RecorderConfig config) {
        super.copyFrom(config);
    }

    void setPreviewSize(int width, int height) {
        // Writes into the object getCameraParams returns, so that must not be null.
        getCameraParams().setSize(width, height);
    }
}
