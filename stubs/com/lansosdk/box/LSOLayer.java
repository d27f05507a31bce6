// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a layer of
// LSOEditPlayer (a joined clip, an overlay picture or a video effect). It keeps its times, place, size, opacity,
// volume and filters; pictures draw themselves while the layer is on screen, videos draw nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.videoeditor.LSOEditPlayer;

import java.util.ArrayList;
import java.util.List;

public class LSOLayer extends Layer {
    public static final int CONCAT = 0;
    public static final int OVERLAY = 1;
    public static final int VIDEO_EFFECT = 2;

    private final LSOAsset asset;
    private final Bitmap bitmap;
    private final int kind;
    private final LSOEditPlayer player;
    private final List<LanSongFilter> filters = new ArrayList<>();
    private long startTimeOfCompUs;
    private long displayDurationUs;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private float opacityPercent = 1f;
    private float audioVolume = 1f;
    private boolean looping;

    /** player: the view that shows the composition (positions "in view" are in its pixels); may be null. */
    public LSOLayer(DrawPad pad, LSOAsset asset, Bitmap bitmap, int kind, long startTimeOfCompUs, LSOEditPlayer player) {
        super(pad, asset != null ? asset.getWidth() : bitmap.getWidth(), asset != null ? asset.getHeight() : bitmap.getHeight());
        this.asset = asset;
        this.bitmap = bitmap != null ? bitmap : (asset != null && asset.isImage() ? asset.getBitmap() : null);
        this.kind = kind;
        this.player = player;
        this.startTimeOfCompUs = startTimeOfCompUs;
        displayDurationUs = asset != null ? asset.getDurationUs() : LSOAsset.IMAGE_DURATION_US;
        cutEndTimeUs = displayDurationUs;
    }

    private float viewScale() {
        return player != null ? player.viewScale() : 1f;
    }

    public LSOAsset getAsset() {
        return asset;
    }

    public boolean isBitmapLayer() {
        return asset == null || asset.isImage();
    }

    public boolean isVideoLayer() {
        return !isBitmapLayer();
    }

    public boolean isConcatLayer() {
        return kind == CONCAT;
    }

    public boolean isConcatBitmapLayer() {
        return kind == CONCAT && isBitmapLayer();
    }

    public boolean isConcatVideoLayer() {
        return kind == CONCAT && isVideoLayer();
    }

    public boolean isVideoEffectLayer() {
        return kind == VIDEO_EFFECT;
    }

    public long getStartTimeOfComp() {
        return startTimeOfCompUs;
    }

    public void setStartTimeOfComp(long timeUs) {
        startTimeOfCompUs = timeUs;
    }

    public long getDisplayDurationUs() {
        return displayDurationUs;
    }

    public void setDisplayDurationUs(long durationUs) {
        displayDurationUs = durationUs;
    }

    public long getOriginalDurationUs() {
        return asset != null ? asset.getDurationUs() : LSOAsset.IMAGE_DURATION_US;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setCutDurationUs(long startUs, long endUs) {
        cutStartTimeUs = startUs;
        cutEndTimeUs = endUs;
        displayDurationUs = endUs - startUs;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public float getOpacityPercent() {
        return opacityPercent;
    }

    public void setOpacityPercent(float percent) {
        opacityPercent = percent;
        setAlphaPercent(percent);
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
    }

    public LSOPoint getCenterPositionInView() {
        return new LSOPoint(getPositionX() * viewScale(), getPositionY() * viewScale());
    }

    public void setCenterPositionInView(float x, float y) {
        setPosition(x / viewScale(), y / viewScale());
    }

    public LSOSize getScaleSizeInView() {
        return new LSOSize(getScaleWidth() * viewScale(), getScaleHeight() * viewScale());
    }

    public void setScaleSizeInView(int width, int height) {
        setScaledValue(width / viewScale(), height / viewScale());
    }

    public LSORect getCurrentRectInView() {
        LSOSize size = getScaleSizeInView();
        LSOPoint center = getCenterPositionInView();
        return new LSORect(center.x - size.width / 2, center.y - size.height / 2, size.width, size.height);
    }

    /** The part shown, as fractions of the layer: left, top, width, height. */
    public void setCropRectPercent(float left, float top, float width, float height) {
        setVisibleRect(left, left + width, top, top + height);
    }

    public void addFilter(LanSongTwoInputFilter filter) {
        filters.add(filter);
    }

    public void setFilter(LanSongFilter filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
        switchFilterTo(filter);
    }

    public void removeAllFilter() {
        filters.clear();
        switchFilterTo(null);
    }

    public void getThumbnailAsync(OnLanSongSDKThumbnailBitmapListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap thumbnail = bitmap != null ? bitmap : (asset != null ? asset.getBitmap() : null);
            if (thumbnail != null) {
                listener.onThumbnailBitmap(thumbnail);
            }
            listener.onCompleted(false);
        });
    }

    @Override
    protected Bitmap getContent(long timeUs) {
        boolean onScreen = timeUs >= startTimeOfCompUs && timeUs < startTimeOfCompUs + displayDurationUs;
        return onScreen ? bitmap : null;
    }
}
