/*
 * A panel of four WheelAdjustToolView wheels (offset X, offset Y, rotation, scale), plus reset,
 * delete and done callbacks, that edits one LineInfoKeyFrameData in place. Each wheel listener
 * writes its value into keyFrame and then fires ValueChangeListener.onValueChanged, so the owner
 * redraws from the same object it handed in. Reset copies originalKeyFrame's four values back into
 * keyFrame and the wheels before notifying. The nested listener classes reach the panel through a
 * toolView field, which must be assigned, together with keyFrame, before any of their callbacks
 * run.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.data.LineInfoKeyFrameData;

public class KeyFrameDataAdjustToolView extends LinearLayout {

    private View doneView;

    private WheelAdjustToolView offsetXTool;

    private WheelAdjustToolView offsetYTool;

    private WheelAdjustToolView rotateTool;

    private WheelAdjustToolView scaleTool;

    private Button resetButton;

    private Button deleteButton;

    /**
     * The key frame being edited; every change goes straight into this object through its setters.
     */
    LineInfoKeyFrameData keyFrame;

    /**
     * Source of the values that reset restores. It must be non-null whenever keyFrame is, because
     * the reset handler only checks keyFrame.
     */
    private LineInfoKeyFrameData originalKeyFrame;

    ValueChangeListener listener;

    public KeyFrameDataAdjustToolView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * All three constructors end here, so the child views and button handlers exist before any
     * value is set. The layout is inflated into this view itself.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_key_frame_data_adjust_tool,this);
        doneView=findViewById(R.id.doneTv);
        offsetXTool=findViewById(R.id.offset_x_ajust_tool_view);
        offsetYTool=findViewById(R.id.offset_y_ajust_tool_view);
        rotateTool=findViewById(R.id.rotate_ajust_tool_view);
        scaleTool=findViewById(R.id.scale_ajust_tool_view);
        deleteButton =findViewById(R.id.delete_key_frame);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDelete();
                }
            }
        });
        resetButton =findViewById(R.id.reset_key_frame);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no keyFrame, reset does nothing and sends no onValueChanged.
                if(keyFrame==null){
                    return;
                }
                // The model is restored first and the wheels second, then a single onValueChanged
                // covers all four fields.
                keyFrame.setOffsetX(originalKeyFrame.getOffsetX());
                keyFrame.setOffsetY(originalKeyFrame.getOffsetY());
                keyFrame.setRotateDegree(originalKeyFrame.getRotateDegree());
                keyFrame.setScale(originalKeyFrame.getScale());
                offsetXTool.setValue(originalKeyFrame.getOffsetX());
                offsetYTool.setValue(originalKeyFrame.getOffsetY());
                rotateTool.setValue(originalKeyFrame.getRotateDegree());
                scaleTool.setValue(originalKeyFrame.getScale());
                if(listener!=null){
                    listener.onValueChanged();
                }
            }
        });
    }

    public KeyFrameDataAdjustToolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public KeyFrameDataAdjustToolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Callbacks to the panel's owner. onValueChanged carries no data, so the receiver rereads
     * keyFrame to get the new values.
     */
    public interface ValueChangeListener{
        //删除
        void onDelete();
        //完成
        void onFinish();

        void onValueChanged();
    }



    /**
     * Every touch is consumed, so taps on empty parts of the panel never reach views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Forwards a done tap as onFinish when a listener is set; toolView must be assigned before the
     * first click.
     */
    static class DoneClickListener implements View.OnClickListener {
        KeyFrameDataAdjustToolView toolView;

        @Override
        public void onClick(View view) {
            if (this.toolView.listener != null)
                this.toolView.listener.onFinish();
        }
    }

    static class OffsetXChangeListener implements WheelAdjustToolView.ValueChangeListener {
        KeyFrameDataAdjustToolView toolView;

        @Override
        public void onValueChanged(float value) {
            // Writes into the shared keyFrame first, so the owner sees the new offset when
            // onValueChanged arrives.
            this.toolView.keyFrame.setOffsetX(value);
            if (this.toolView.listener != null)
                this.toolView.listener.onValueChanged();
        }
    }

    static class OffsetYChangeListener implements WheelAdjustToolView.ValueChangeListener {
        KeyFrameDataAdjustToolView toolView;

        @Override
        public void onValueChanged(float value) {
            this.toolView.keyFrame.setOffsetY(value);
            if (this.toolView.listener != null)
                this.toolView.listener.onValueChanged();
        }
    }

    static class RotateChangeListener implements WheelAdjustToolView.ValueChangeListener {
        KeyFrameDataAdjustToolView toolView;

        @Override
        public void onValueChanged(float value) {
            // The wheel's float is truncated toward zero, so 45.9 becomes 45 and -45.9 becomes
            // -45.
            this.toolView.keyFrame.setRotateDegree((int)value);
            if (this.toolView.listener != null)
                this.toolView.listener.onValueChanged();
        }
    }

    static class ScaleChangeListener implements WheelAdjustToolView.ValueChangeListener  {
        KeyFrameDataAdjustToolView toolView;

        @Override
        public void onValueChanged(float value) {
            // The scale is stored unrounded, unlike the rotation above.
            this.toolView.keyFrame.setScale(value);
            if (this.toolView.listener != null)
                this.toolView.listener.onValueChanged();
        }
    }
}
