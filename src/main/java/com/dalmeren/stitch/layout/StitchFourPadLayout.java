/*
 * Lays four video clips out as a 2 x 2 grid, once on the live preview pad and once in an export
 * composition, using the same fitting math for both. onMediaReady resizes the drawing pad and
 * rebuilds it once the new size applies. addLayers adds one video layer per clip, gives their
 * texture surfaces to the shared media player in clip order and starts playback. exportPad stops
 * playback, works out the total length from playMode, adds each clip file with its volume, and
 * lays the layers out at the output size before starting the composition.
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
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;

import java.util.ArrayList;
import java.util.List;

/**
 * 四段拼接画布视图: the four clips in a 2 x 2 grid, each fitted into its cell.
 */
public class StitchFourPadLayout extends BaseStitchPadLayout {
    public StitchFourPadLayout(Context context) {
        super(context);
    }

    public StitchFourPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchFourPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutCount() {
        // addLayers and exportPad also build exactly four layers, so this count and those loops
        // change together.
        return 4;
    }

    /**
     * Layer i goes to cell i of the grid (left to right, top to bottom), scaled to fit the cell
     * and centred in it.
     */
    private void layoutFourLayers(Layer[] layers, int viewWidth, int viewHeight) {
        float w = viewWidth / 2f;
        float h = viewHeight / 2f;
        for (int i = 0; i < layers.length; i++) {
            MediaInfo info = mediaInfos.get(i);
            // Height over width of clip i; mediaInfos must hold an entry for every layer index, in
            // the same order as the layers.
            float rh = info.getHeight() * 1.0f / info.getWidth();
            // Example with a 1080 x 960 view: each cell is 540 x 480; a 1920 x 1080 clip gives rh
            // 0.5625 and 303.75 <= 480, so it fills the width at 540 x 303.75; a 1080 x 1920 clip
            // gives 960 > 480, so it fills the height at 270 x 480.
            if (rh * w > h) {
                layers[i].setScaledValue(h / rh, h);
            } else {
                layers[i].setScaledValue(w, rh * w);
            }
            // Column is i % 2 and row is i / 2, so for that view layer 3 is centred at (810, 720).
            layers[i].setPosition(w / 2 + (i % 2) * w, h / 2 + (i / 2) * h);
        }
    }

    @Override
    protected void onMediaReady() {
        // The pad keeps its current width and height; rebuildPad runs only after the size change
        // has been applied.
        drawPad.setDrawPadSize(drawPad.getWidth(), drawPad.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                rebuildPad();
            }
        });
    }

    @Override
    protected void addLayers() {
        Layer[] layers = new Layer[4];
        List<Surface> surfaceList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The first clip becomes the pad's main video layer and the other three are added as
            // extra layers, all at view size.
            VideoLayer layer = i == 0
                    ? drawPad.addMainVideoLayer(drawPad.getViewWidth(), drawPad.getViewHeight(), null)
                    : drawPad.addVideoLayer(drawPad.getViewWidth(), drawPad.getViewHeight(), null);
            layers[i] = layer;
            // Each Surface wraps a layer's texture, so the player draws clip i into layer i; the
            // list order must match the clip order.
            surfaceList.add(new Surface(layer.getVideoTexture()));
        }
        layoutFourLayers(layers, drawPad.getViewWidth(), drawPad.getViewHeight());
        // The grid is laid out before the surfaces are handed over and before playback starts.
        mediaPlayer.setSurfaces(surfaceList);

        play();
    }

    @Override
    public void exportPad(OnLanSongSDKCompletedListener listener, OnLanSongSDKProgressListener progressListener, OnLanSongSDKErrorListener errorListener) {
        stopPlayback();

        // playMode 1 plays the clips one after another, otherwise together.
        long totalDurationUs = 0;
        // For durations of 3, 5, 4 and 2 s, sequential mode gives 14 s and simultaneous mode gives
        // 5 s.
        for (MediaInfo mediaInfo : mediaInfos) {
            if (playMode == 1) {
                totalDurationUs += mediaInfo.getDurationUs();
            } else {
                totalDurationUs = Math.max(totalDurationUs, mediaInfo.getDurationUs());
            }
        }

        DrawPadAllExecute2 composition;
        try {
            // The composition is built at the output size; if this fails, the error listener gets
            // -1 and nothing is started.
            composition = new DrawPadAllExecute2(getContext(), previewWidth, previewHeight, totalDurationUs);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            if (errorListener != null) {
                errorListener.onLanSongSDKError(-1);
            }
            return;
        }
        composition.setOnLanSongSDKProgressListener(progressListener);
        composition.setOnLanSongSDKCompletedListener(listener);
        composition.setOnLanSongSDKErrorListener(errorListener);

        try {
            setupCompose(composition);
            Layer[] layers = new Layer[4];
            // In sequential mode each clip starts where the previous one ends; with 3 s and 5 s
            // first clips, the start times are 0, 3 and 8 s.
            long startTimeUs = 0;
            for (int i = 0; i < 4; i++) {
                LSOVideoOption option = new LSOVideoOption(paths.get(i));
                option.setAudioVolume(volumes[i]);
                VideoFrameLayer layer = composition.addVideoLayer(option, startTimeUs, Long.MAX_VALUE, true, true);
                layers[i] = layer;
                if (playMode == 1) {
                    startTimeUs += mediaInfos.get(i).getDurationUs();
                }
            }
            // The same grid math is applied at the output size, so the export matches the
            // preview's layout.
            layoutFourLayers(layers, previewWidth, previewHeight);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            // A half-built composition is cancelled before -1 is reported; start is reached only
            // when all four layers were added.
            composition.cancel();
            if (errorListener != null) {
                errorListener.onLanSongSDKError(-1);
            }
            return;
        }
        composition.start();
    }
}
