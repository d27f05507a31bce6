/*
 * Plays three clips together in a preview pad and exports the same arrangement to a video file.
 * Both addLayers and exportPad create three layers and pass them to layoutThreeLayers. That method
 * sizes and places them from the clips' aspect ratios in mediaInfos and the current layoutMode, so
 * preview and export share one geometry at different canvas sizes: the pad's view size versus
 * previewWidth by previewHeight. playMode decides whether the clips run one after another or
 * together, which sets both the export length and each layer's start time.
 */
package com.dalmeren.stitch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import com.dalmeren.util.LogUtils;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKThreadProgressListener;
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;

import java.util.ArrayList;
import java.util.List;

/**
 * 三段拼接画布视图
 */
public class StitchThreePadLayout extends BaseStitchPadLayout {
    public StitchThreePadLayout(Context context) {
        super(context);
    }

    public StitchThreePadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchThreePadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutCount() {
        return 3;
    }

    /**
     * Sizes and places three layers on a viewWidth by viewHeight canvas, reading mediaInfos 0, 1
     * and 2 for layer1 to layer3, so all three must be present with non-zero widths. Each rh is
     * height over width, so above 1 means portrait; a square clip (rh exactly 1) takes the
     * landscape branch. Positions are cell centres: a cell starting at 0 with size w is placed at
     * w/2.
     */
    private void layoutThreeLayers(Layer layer1, Layer layer2, Layer layer3, int viewWidth, int viewHeight) {
        MediaInfo m1 = mediaInfos.get(0);
        float rh1 = m1.getHeight() * 1.0f / m1.getWidth();

        MediaInfo m2 = mediaInfos.get(1);
        float rh2 = m2.getHeight() * 1.0f / m2.getWidth();

        MediaInfo m3 = mediaInfos.get(2);
        float rh3 = m3.getHeight() * 1.0f / m3.getWidth();

        switch (layoutMode) {
            case 1: //上下拼接
                // Mode 1 cuts the height into three equal bands, so w is a band height here.
                // Portrait clips fill the band height and other clips fill the full width. Only y
                // is set, so x keeps its current value. Example: viewHeight 1920 gives w 640 and
                // centres 320, 960 and 1600; a 1080x1920 clip scales to 360x640.
                float w = (float)viewHeight / 3;
                //layer1
                if (rh1 > 1f) {
                    layer1.setScaledValue(w / rh1, w);
                } else {
                    layer1.setScaledValue(viewWidth, rh1 * viewWidth);
                }
                layer1.setPosition(layer1.getPositionX(), w / 2);
                //layer2
                if (rh2 > 1f) {
                    layer2.setScaledValue(w / rh2, w);
                } else {
                    layer2.setScaledValue(viewWidth, rh2 * viewWidth);
                }
                layer2.setPosition(layer2.getPositionX(), w / 2 + w);
                //layer3
                if (rh3 > 1f) {
                    layer3.setScaledValue(w / rh3, w);
                } else {
                    layer3.setScaledValue(viewWidth, rh3 * viewWidth);
                }
                layer3.setPosition(layer3.getPositionX(), w / 2 + w * 2);
                break;
            // Mode 2: layer1 takes the top half at full width, and layer2 and layer3 split the
            // bottom half into left and right quadrants.
            case 2:
                //layer1
                w = (float)viewWidth / 2;
                float h = (float) viewHeight / 2;
                if (rh1 > 1f) {
                    layer1.setScaledValue(h / rh1, h);
                } else {
                    layer1.setScaledValue(viewWidth, rh1 * viewWidth);
                }
                layer1.setPosition(layer1.getPositionX(), h / 2);

                //layer2
                if (rh2 > 1f) {
                    layer2.setScaledValue(h / rh2, h);
                } else {
                    layer2.setScaledValue(w, rh2 * w);
                }
                layer2.setPosition(w / 2, h / 2 + h);

                //layer3
                if (rh3 > 1f) {
                    layer3.setScaledValue(h / rh3, h);
                } else {
                    layer3.setScaledValue(w, rh3 * w);
                }
                layer3.setPosition(w + w / 2, h / 2 + h);

                break;
            // Mode 3: layer1 and layer2 split the top half into quadrants, and layer3 takes the
            // bottom half at full width, centred horizontally at w.
            case 3:
                //layer1
                w = (float)viewWidth / 2;
                h = (float)viewHeight / 2;
                if (rh1 > 1f) {
                    layer1.setScaledValue(h / rh1, h);
                } else {
                    layer1.setScaledValue(w, rh1 * w);
                }
                layer1.setPosition(w / 2, h / 2);

                //layer2
                if (rh2 > 1f) {
                    layer2.setScaledValue(h / rh2, h);
                } else {
                    layer2.setScaledValue(w, rh2 * w);
                }
                layer2.setPosition(w / 2 + w, h / 2);

                //layer3
                if (rh3 > 1f) {
                    layer3.setScaledValue(h / rh3, h);
                } else {
                    layer3.setScaledValue(viewWidth, rh3 * viewWidth);
                }
                layer3.setPosition(w, h + h / 2);
                break;
            // Mode 4: layer1 fills the left column, is always fitted to the column width and is
            // centred at mid-height; layer2 and layer3 stack in the right column.
            case 4:
                h = (float)viewHeight / 2;
                w = (float)viewWidth / 2;
                layer1.setScaledValue(w, rh1 * w);
                layer1.setPosition(w / 2, h);

                if (rh2 > 1f) {
                    layer2.setScaledValue(h / rh2, h);
                } else {
                    layer2.setScaledValue(w, rh2 * w);
                }
                layer2.setPosition(w/2 + w, h / 2);

                if (rh3 > 1f) {
                    layer3.setScaledValue(h / rh3, h);
                } else {
                    layer3.setScaledValue(w, rh3 * w);
                }
                layer3.setPosition(w/2 + w, h / 2 + h);
                break;
            // Mode 5 mirrors mode 4: layer1 and layer3 stack in the left column, and layer2 fills
            // the right column at column width, centred at mid-height.
            case 5:
                w = (float)viewWidth / 2;
                h = (float) viewHeight / 2;
                //layer1
                if (rh1 > 1f) {
                    layer1.setScaledValue(h / rh1, h);
                } else {
                    layer1.setScaledValue(w, rh1 * w);
                }
                layer1.setPosition(w / 2, h / 2);

                //layer2
                layer2.setScaledValue(w, rh2 * w);
                layer2.setPosition(w + w / 2, h);

                //layer3
                if (rh3 > 1f) {
                    layer3.setScaledValue(h / rh3, h);
                } else {
                    layer3.setScaledValue(w, rh3 * w);
                }
                layer3.setPosition(w / 2, h + h / 2);
                break;
            // Any mode other than 1 to 5 cuts the width into three equal columns. Each layer is
            // fitted to width w with height rh*w, and only x is set. Example: viewWidth 1080 gives
            // w 360 and centres 180, 540 and 900.
            default: //横向拼接
                w = (float)viewWidth / 3;
                //layer1
                layer1.setScaledValue(w, rh1 * w);
                layer1.setPosition(w / 2, layer1.getPositionY());

                //layer2
                layer2.setScaledValue(w, rh2 * w);
                layer2.setPosition(w/2 + w, layer2.getPositionY());

                //layer3
                layer3.setScaledValue(w, rh3 * w);
                layer3.setPosition(w/2 + w*2, layer3.getPositionY());
                break;
        }
    }

    @Override
    protected void onMediaReady() {
        // The pad is resized to its own current size, and layers are rebuilt through rebuildPad
        // only when the size-change callback fires.
        drawPad.setDrawPadSize(drawPad.getWidth(), drawPad.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                rebuildPad();
            }
        });
    }

    @Override
    protected void addLayers() {
        // The first clip goes on the main video layer and the others on plain video layers. All
        // three are sized to the pad's view size, which is also the canvas handed to
        // layoutThreeLayers.
        VideoLayer layer1 = drawPad.addMainVideoLayer(drawPad.getViewWidth(), drawPad.getViewHeight(), null);
        VideoLayer layer2 = drawPad.addVideoLayer(drawPad.getViewWidth(), drawPad.getViewHeight(), null);
        VideoLayer layer3 = drawPad.addVideoLayer(drawPad.getViewWidth(), drawPad.getViewHeight(), null);
        layoutThreeLayers(layer1, layer2, layer3, drawPad.getViewWidth(), drawPad.getViewHeight());

        // Each layer's texture is wrapped in a Surface and handed to mediaPlayer in layer order,
        // so the first surface belongs to the layer laid out from mediaInfos.get(0). Playback
        // starts only after the surfaces are set.
        List<Surface> surfaceList = new ArrayList<>();
        surfaceList.add(new Surface(layer1.getVideoTexture()));
        surfaceList.add(new Surface(layer2.getVideoTexture()));
        surfaceList.add(new Surface(layer3.getVideoTexture()));
        mediaPlayer.setSurfaces(surfaceList);

        play();
    }

    @Override
    public void exportPad(OnLanSongSDKCompletedListener listener, OnLanSongSDKProgressListener progressListener, OnLanSongSDKErrorListener errorListener) {
        stopPlayback();

        // playMode 1 plays the clips one after another, so the export length is the sum of their
        // durations. Any other mode plays them together and uses the longest. Example: 3 s, 5 s
        // and 4 s give 12 s in mode 1 and 5 s otherwise.
        long totalDurationUs = 0;
        for (MediaInfo mediaInfo : mediaInfos) {
            if (playMode == 1) {
                totalDurationUs += mediaInfo.getDurationUs();
            } else {
                totalDurationUs = Math.max(totalDurationUs, mediaInfo.getDurationUs());
            }
        }

        DrawPadAllExecute2 composition = null;
        try {
            // If the composition cannot be created, the error listener (which may be null) gets -1
            // and nothing else runs.
            composition = new DrawPadAllExecute2(getContext(), previewWidth, previewHeight, totalDurationUs);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onLanSongSDKError(-1);
            }
            return;
        }
        composition.setOnLanSongSDKProgressListener(progressListener);
        composition.setOnLanSongSDKCompletedListener(listener);
        composition.setOnLanSongSDKErrorListener(errorListener);
        composition.setOnLanSongSDKThreadProgressListener(new OnLanSongSDKThreadProgressListener() {
            @Override
            public void onLanSongSDKProgress(long currentTimeUs, int percent) {
                LogUtils.logInfo("VideoStitch onLanSongSDKProgress " + percent);
            }
        });

        // setupCompose runs before the clip layers are added. The layers are then placed with the
        // preview's layout, but on the previewWidth by previewHeight canvas.
        try {
            setupCompose(composition);

            LSOVideoOption option = new LSOVideoOption(paths.get(0));
            option.setAudioVolume(volumes[0]);
            VideoFrameLayer mainVideoLayer1 = composition.addVideoLayer(option, 0, Long.MAX_VALUE, true, true);

            // In playMode 1 each clip starts where the earlier ones end, so durations of 3 s and 5
            // s put the second clip at 3 s and the third at 8 s. In other modes all three start at
            // 0.
            long startTimeUs = 0;
            if (playMode == 1) {
                startTimeUs += mediaInfos.get(0).getDurationUs();
            }
            option = new LSOVideoOption(paths.get(1));
            option.setAudioVolume(volumes[1]);
            VideoFrameLayer mainVideoLayer2 = composition.addVideoLayer(option, startTimeUs, Long.MAX_VALUE, true, true);

            if (playMode == 1) {
                startTimeUs += mediaInfos.get(1).getDurationUs();
            }
            option = new LSOVideoOption(paths.get(2));
            option.setAudioVolume(volumes[2]);
            VideoFrameLayer mainVideoLayer3 = composition.addVideoLayer(option, startTimeUs, Long.MAX_VALUE, true, true);

            layoutThreeLayers(mainVideoLayer1, mainVideoLayer2, mainVideoLayer3, previewWidth, previewHeight);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while adding or placing layers cancels the composition and reports -1
            // instead of starting it.
            composition.cancel();
            if (errorListener != null) {
                errorListener.onLanSongSDKError(-1);
            }
            return;
        }
        composition.start();
    }
}
