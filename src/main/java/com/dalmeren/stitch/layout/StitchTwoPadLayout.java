/*
 * Previews and exports two clips arranged in a split chosen by layoutMode and two ratios.
 * setLayoutMode sets the ratios, and layoutTwoLayers turns them and the clips' aspect ratios into
 * layer sizes and positions. addLayers applies that layout to the pad's playback layers, and
 * exportPad applies it to a new composition at previewWidth by previewHeight. playMode decides
 * whether the clips run in sequence or together in the export.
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
 * 两个视频拼图编辑
 */
public class StitchTwoPadLayout extends BaseStitchPadLayout {
    /**
     * Share of the height given to the first layer in modes 1 to 3.
     */
    private float firstRatio = 0.5f;
    /**
     * Share of the width given to the first layer in every other mode.
     */
    private float secondRatio = 0.5f;

    public StitchTwoPadLayout(Context context) {
        super(context);
    }

    public StitchTwoPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchTwoPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutCount() {
        return 2;
    }

    /**
     * Reads mediaInfos 0 and 1, so both must be present with non-zero widths. Each ratio is height
     * over width, and only a value above 1 counts as portrait.
     */
    private void layoutTwoLayers(Layer layer1, Layer layer2, int viewWidth, int viewHeight) {
        MediaInfo m1 = mediaInfos.get(0);
        float ratio1 = m1.getHeight() * 1.0f / m1.getWidth();

        MediaInfo m2 = mediaInfos.get(1);
        float ratio2 = m2.getHeight() * 1.0f / m2.getWidth();

        // In the stacked modes, w1 and w2 are band heights. Portrait clips fill their band height
        // and other clips the full width; only y changes, and it is set to the band centres.
        // Example: viewHeight 1600 and firstRatio 0.65 give bands of 1040 and 560 with centres 520
        // and 1320.
        if (layoutMode == 1 || layoutMode == 2 || layoutMode == 3) {
            float w1 = viewHeight * firstRatio;
            float w2 = viewHeight * (1 - firstRatio);

            if (ratio1 > 1f) {
                layer1.setScaledValue(w1 / ratio1, w1);
            } else {
                layer1.setScaledValue(viewWidth, ratio1 * viewWidth);
            }
            layer1.setPosition(layer1.getPositionX(), w1 / 2);

            if (ratio2 > 1f) {
                layer2.setScaledValue(w2 / ratio2, w2);
            } else {
                layer2.setScaledValue(viewWidth, ratio2 * viewWidth);
            }
            layer2.setPosition(layer2.getPositionX(), viewHeight - w2 / 2);
        } else {
            // In the side-by-side modes, w1 and w2 are column widths. Each clip is fitted to its
            // column width and centred in it, and y keeps its current value. Example: viewWidth
            // 1000 and secondRatio 0.35 give columns of 350 and 650 with centres 175 and 675.
            float w1 = viewWidth * secondRatio;
            float w2 = viewWidth * (1 - secondRatio);

            layer1.setScaledValue(w1, ratio1 * w1);
            layer1.setPosition(w1 / 2, layer1.getPositionY());

            layer2.setScaledValue(w2, ratio2 * w2);
            layer2.setPosition(viewWidth - (w2 / 2), layer2.getPositionY());
        }
    }

    @Override
    protected void onMediaReady() {
        // rebuildPad runs once right away and again whenever the size-change callback fires.
        drawPad.setDrawPadSize(drawPad.getWidth(), drawPad.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                rebuildPad();
            }
        });
        rebuildPad();
    }

    @Override
    protected void addLayers() {
        // The layers and the layout both use the pad's width and height. The surfaces go to
        // mediaPlayer in layer order before playback starts.
        VideoLayer layer1 = drawPad.addMainVideoLayer(drawPad.getWidth(), drawPad.getHeight(), null);
        VideoLayer layer2 = drawPad.addVideoLayer(drawPad.getWidth(), drawPad.getHeight(), null);
        layoutTwoLayers(layer1, layer2, drawPad.getWidth(), drawPad.getHeight());

        List<Surface> surfaceList = new ArrayList<>();
        surfaceList.add(new Surface(layer1.getVideoTexture()));
        surfaceList.add(new Surface(layer2.getVideoTexture()));
        mediaPlayer.setSurfaces(surfaceList);

        play();
    }

    @Override
    public void exportPad(OnLanSongSDKCompletedListener listener, OnLanSongSDKProgressListener progressListener, OnLanSongSDKErrorListener errorListener) {
        stopPlayback();

        // playMode 1 sums the durations for sequential playback, and other modes take the longer
        // clip. Example: 4 s and 6 s give 10 s or 6 s.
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
                LogUtils.logInfo("VideoStitch onLanSongSDKProgress "+percent);
            }
        });

        try {
            setupCompose(composition);

            LSOVideoOption option = new LSOVideoOption(paths.get(0));
            option.setAudioVolume(volumes[0]);
            VideoFrameLayer mainVideoLayer1 = composition.addVideoLayer(option, 0, Long.MAX_VALUE, true, true);

            // In playMode 1 the second clip starts when the first ends; otherwise both start at 0.
            long startTimeUs = 0;
            if (playMode == 1) {
                startTimeUs += mediaInfos.get(0).getDurationUs();
            }
            option = new LSOVideoOption(paths.get(1));
            option.setAudioVolume(volumes[1]);
            VideoFrameLayer mainVideoLayer2 = composition.addVideoLayer(option, startTimeUs, Long.MAX_VALUE, true, true);

            layoutTwoLayers(mainVideoLayer1, mainVideoLayer2, previewWidth, previewHeight);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the composition exists cancels it and reports -1 instead of starting
            // it.
            composition.cancel();
            if (errorListener != null) {
                errorListener.onLanSongSDKError(-1);
            }
            return;
        }
        composition.start();
    }


    /**
     * Modes 2 and 3 give the top layer 65% or 35%, modes 4 and 5 give the left layer 35% or 65%,
     * and anything else splits evenly. The ratios are set before super.setLayoutMode so that any
     * work it triggers sees them.
     */
    @Override
    public void setLayoutMode(int mode) {
        switch (mode) {
            case 1: //上下拼接
                firstRatio = 0.5f;
                secondRatio = 0.5f;
                break;
            case 2:
                firstRatio = 0.65f;
                secondRatio = 0.5f;
                break;
            case 3:
                firstRatio = 0.35f;
                secondRatio = 0.5f;
                break;
            case 4: //左右拼接
                firstRatio = 0.5f;
                secondRatio = 0.35f;
                break;
            case 5:
                firstRatio = 0.5f;
                secondRatio = 0.65f;
                break;
            default:
                firstRatio = 0.5f;
                secondRatio = 0.5f;
                break;
        }

        super.setLayoutMode(mode);
    }
}
