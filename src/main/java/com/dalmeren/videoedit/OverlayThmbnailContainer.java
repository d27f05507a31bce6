/*
 * Hosts an inflated OverlayThumbnailsView and forwards reset, layer, seek, selection and listener
 * calls to it. Its own job is touch routing: a gesture that starts on the view's selected item is
 * taken from child views and passed straight to the thumbnails view.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOLayer;
import com.valnero.animation.data.ApngObject;

import java.util.ArrayList;
import java.util.List;

public class OverlayThmbnailContainer extends LinearLayout {

    private OverlayThumbnailsView thumbnailsView;
    /**
     * Set in onInterceptTouchEvent and read in onTouchEvent: 0 routes events to thumbnailsView,
     * and -1 leaves default handling.
     */
    private int interceptState = -1;// -1未定 0进入thumbnailsView

    public OverlayThmbnailContainer(Context context) {
        super(context);
        initView();
    }

    public OverlayThmbnailContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OverlayThmbnailContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.overlay_thumbnail_container, null, false);
        addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        thumbnailsView = root.findViewById(R.id.thumbnails_view);
    }

    public void reset() {
        thumbnailsView.clearSelection();
    }

    public void setLayers(List<LSOLayer> videoLayers, List<LSOAudioLayer> audioLayers, ArrayList<ApngObject> apngList) {
        thumbnailsView.setLayers(videoLayers, audioLayers, apngList);
    }

    /**
     * Only asks the thumbnails view to refresh; nothing is freed here.
     */
    public void release() {
        thumbnailsView.refresh();
    }

    public void seekTo(long t) {
        thumbnailsView.updateKeyFrameStates(t);
    }

    public TimeAdjustableLayer getSelectedLayer() {
        return thumbnailsView.getSelectedLayer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Subtracting the view's on-screen origin from the raw screen coordinates gives view-local
        // coordinates. For example, raw x 420 with the view at screen x 20 gives 400, however this
        // container is offset.
        int[] loc = new int[2];
        thumbnailsView.getLocationOnScreen(loc);
        float x = ev.getRawX() - loc[0];
        float y = ev.getRawY() - loc[1];
        if (thumbnailsView.isSelectedAt(x, y)) {
            // Once this returns true, the rest of the gesture goes to onTouchEvent without passing
            // here, so interceptState stays 0 until the next gesture is checked. The disallow call
            // stops ancestor views from intercepting in the meantime.
            requestDisallowInterceptTouchEvent(true);
            interceptState = 0;
            return true;
        } else {
            interceptState = -1;
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptState == 0)
            return thumbnailsView.onTouchEvent(event);
        else
            return super.onTouchEvent(event);
    }

    public void setLayerSelectChangeListener(LayerSelectChangeListener listener) {
        thumbnailsView.setLayerSelectChangeListener(listener);
    }
}
