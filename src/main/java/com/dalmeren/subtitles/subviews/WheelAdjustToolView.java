/*
 * Labelled rotate-wheel control for a value between 0 and a maximum. The wheel works in percent,
 * so values pass through toPercent and fromPercent on the way in and out. bind sets the title,
 * maximum, starting value and listener, and each wheel turn updates the label and notifies the
 * listener. setValue moves the wheel from code without notifying.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.ui.R;

import java.util.Locale;

public class WheelAdjustToolView extends RelativeLayout {

    private ValueChangeListener listener;

    private TextView titleView;
    private TextView valueView;
    private RotateWheel wheel;

    /**
     * Default used by the percent conversions until bind supplies the real maximum.
     */
    private float maxValue = 200;
    private float value;

    public WheelAdjustToolView(Context context) {
        super(context);
        initLayout(context);
    }

    public WheelAdjustToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public WheelAdjustToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private float toPercent(float value) {
        // With maxValue 200, a value of 50 gives 25 percent.
        return value * 100 / maxValue;
    }

    private void initLayout(Context context) {
        inflate(context, R.layout.view_wheel_adjust_tool, this);

        titleView = findViewById(R.id.title_text_view);
        valueView = findViewById(R.id.value_text_view);
        wheel = findViewById(R.id.rotate_wheel);
    }

    private float fromPercent(float percent) {
        return maxValue * percent / 100;
    }

    public void bind(String title, float value, float maxValue, ValueChangeListener listener) {
        this.listener = listener;

        titleView.setText(title);
        this.maxValue = maxValue;

        this.value = value;
        // Rounds to two decimals by formatting and parsing; Locale.US keeps '.' as the decimal
        // separator that parseFloat expects. For example, 33.333 becomes 33.33.
        this.value = Float.parseFloat(String.format(Locale.US, "%.2f", this.value));

        valueView.setText("" + this.value);

        wheel.setValueAndListener(toPercent(this.value), new RotateWheel.ValueChangeListener() {
            @Override
            public void onValueChanged(float percent) {
                // Converts back to a value, then rounds: 25 percent of 200 gives 50.0. The
                // listener receives the rounded value before the label updates.
                WheelAdjustToolView.this.value = Float.parseFloat(String.format(Locale.US, "%.2f", fromPercent(percent)));
                if (WheelAdjustToolView.this.listener != null) {
                    WheelAdjustToolView.this.listener.onValueChanged(WheelAdjustToolView.this.value);
                }

                WheelAdjustToolView.this.valueView.setText("" + WheelAdjustToolView.this.value);
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks the parents not to intercept touches that start inside this view, so they cannot
        // take over wheel drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    public void setValue(float value) {
        this.value = value;
        // Rounds to one decimal, unlike bind's two, so 12.345 becomes 12.3. The wheel is
        // repositioned but the listener is not called.
        this.value = Float.parseFloat(String.format(Locale.US, "%.1f", this.value));

        //注意使保留一位
        valueView.setText("" + this.value);

        wheel.setValue(toPercent(this.value));
        wheel.invalidate();
    }

    public interface ValueChangeListener {
        void onValueChanged(float value);
    }
}
