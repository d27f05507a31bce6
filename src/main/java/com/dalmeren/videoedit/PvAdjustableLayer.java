/*
 * Adapts an LSOLayer to the TimeAdjustableLayer interface by forwarding each getter and setter to
 * it; the start time and the composition start both read the layer's start in the composition.
 * getLayerType turns the layer's kind into a numeric code.
 */
package com.dalmeren.videoedit;

import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;

public class PvAdjustableLayer extends TimeAdjustableLayer {
    private LSOLayer layer;

    public PvAdjustableLayer(LSOLayer layer) {
        this.layer = layer;
        setFixedLength(false);
    }

    @Override
    public void setDisplayDuration(long us) {
        layer.setDisplayDurationUs(us);
    }

    @Override
    public long getOriginalDurationUs() {
        return layer.getOriginalDurationUs();
    }

    @Override
    public long getCutEndUs() {
        return layer.getCutEndTimeUs();
    }

    @Override
    public long getStartTimeUs() {
        return layer.getStartTimeOfComp();
    }

    @Override
    public long getCutStartUs() {
        return layer.getCutStartTimeUs();
    }

    @Override
    public long getDisplayDurationUs() {
        return layer.getDisplayDurationUs();
    }

    @Override
    public boolean isConcatVideoLayer() {
        return layer.isConcatVideoLayer();
    }

    @Override
    public boolean isVideoLayer() {
        return layer.isVideoLayer();
    }

    @Override
    public boolean isConcatBitmapLayer() {
        return layer.isConcatBitmapLayer();
    }

    @Override
    public void setStartTime(long startTime) {
        layer.setStartTimeOfComp(startTime);
    }

    @Override
    public void setCutDuration(long cutStart, long cutEnd) {
        layer.setCutDurationUs(cutStart, cutEnd);
    }

    public LSOLayer getLsoLayer() {
        return layer;
    }

    @Override
    public long getCompStartUs() {
        return layer.getStartTimeOfComp();
    }

    @Override
    public int getLayerType() {
        // Video and concat video give 0, bitmap and concat bitmap give 1, video effect gives 3,
        // and anything else gives -1; the checks run in this order, so the first match wins.
        if (layer == null) {
            return -1;
        }
        if (layer.isVideoLayer() || layer.isConcatVideoLayer()) {
            return 0;
        } else if (layer.isBitmapLayer() || layer.isConcatBitmapLayer()) {
            return 1;
        } else if (layer.isVideoEffectLayer()) {
            return 3;
        }
        return -1;
    }

    @Override
    public void getThumbnailAsync(OnLanSongSDKThumbnailBitmapListener imageLayerBitmapListener) {
        layer.getThumbnailAsync(imageLayerBitmapListener);
    }
}
