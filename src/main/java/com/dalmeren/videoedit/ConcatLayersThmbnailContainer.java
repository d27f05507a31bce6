/*
 * Wraps a ConcatLayersThumbnailsView inflated from a layout and forwards layer, selection, seek
 * and refresh calls to it. Touches are split between the two views. When an intercept check finds
 * the pointer on a drag handle of the thumbnail strip, the container takes the gesture and hands
 * its events directly to the thumbnail view's onTouchEvent. Otherwise, normal LinearLayout
 * dispatch applies.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.lansosdk.box.LSOLayer;

import java.util.List;

public class ConcatLayersThmbnailContainer extends LinearLayout {
    private ConcatLayersThumbnailsView thumbnailsView;

    /**
     * A value of -1 means nothing was intercepted, and 0 marks that the thumbnail view owns the
     * current gesture.
     */
    private int touchIntercepted=-1;

    public ConcatLayersThmbnailContainer(Context context) {
        super(context);
        initView();
    }
    public ConcatLayersThmbnailContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }
    public ConcatLayersThmbnailContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added with MATCH_PARENT params, so it
        // fills this container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.concat_layers_thumbnal_container, null, false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        // Every public method dereferences this field, so the inflated layout must contain
        // thumbnails_view.
        thumbnailsView=view.findViewById(R.id.thumbnails_view);
    }

    public void setLayerSelectChangeListener(LayerSelectChangeListener listener){
        thumbnailsView.setLayerSelectChangeListener(listener);
    }

    public void clearThumbnails(){
        thumbnailsView.clearSelection();
    }

    public void setLayers(List<LSOLayer> layers){

        thumbnailsView.setLayers(layers);
    }

    public void refreshThumbnails() {
        thumbnailsView.invalidateView();
    }

    public void seekTo(long position) {
        thumbnailsView.updateKeyFrameActive(position);
    }


    public TimeAdjustableLayer getSelectedLayer() {
        return  thumbnailsView.getSelectedLayer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture starts here with ACTION_DOWN, so a flag left by the last one is cleared.
        touchIntercepted =-1;
        // Raw coordinates are screen-based, so subtracting the thumbnail view's screen position
        // gives view-local coordinates. For example, a raw x of 300 with the view at x 100 is
        // tested at 200.
        int[] location = new int[2];
        thumbnailsView.getLocationOnScreen(location);
        float pointerX=ev.getRawX();
        float pointerY=ev.getRawY();

        // Take over the gesture when it starts on a drag handle of the thumbnails view
        if(thumbnailsView.hitHandle(pointerX-location[0], pointerY-location[1])){
            // Asks ancestors to stop intercepting, so this container keeps receiving the rest of
            // the gesture.
            requestDisallowInterceptTouchEvent(true);
            touchIntercepted =0;
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The flag is cleared when the next gesture starts, so later gestures are not forwarded.
        if(touchIntercepted ==0){
            return thumbnailsView.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }
}
