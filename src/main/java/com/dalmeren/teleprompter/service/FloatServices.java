/*
 * Runs a service that places a draggable overlay window over other apps when the overlay
 * permission is granted. Each start command inflates the overlay layout, sizes it to the full
 * screen width and half the screen height at position 0,0, and adds it through the WindowManager.
 * A touch listener on the overlay shares the service's layout params and window manager and shifts
 * the window by each finger movement. The close control removes the view from the window.
 */
package com.dalmeren.teleprompter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

public class FloatServices extends Service {


    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;


    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addFloatView();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the service's mLayoutParams and mWindowManager through its service field, which must
     * be assigned before any touch arrives.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        FloatServices service;
        private int lastRawX;

        private int lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The down position is the baseline for the first move delta.
                    this.lastRawX = (int) event.getRawX();

                    this.lastRawY = (int) event.getRawY();

                    break;

                }
                case MotionEvent.ACTION_MOVE: {

                    int nowRawX = (int) event.getRawX();

                    int nowRawY = (int) event.getRawY();

                    // Deltas are taken against the previous event, not the down point, and the
                    // baseline is then advanced; e.g. raw x 100 then 130 moves the window 30
                    // pixels right, and a next event at 135 moves it only 5 more.
                    int movedX = nowRawX - this.lastRawX;

                    int movedY = nowRawY - this.lastRawY;

                    this.lastRawX = nowRawX;

                    this.lastRawY = nowRawY;

                    //更新悬浮球控件位置

                    this.service.mLayoutParams.x = this.service.mLayoutParams.x + movedX;

                    this.service.mLayoutParams.y = this.service.mLayoutParams.y + movedY;

                    this.service.mWindowManager.updateViewLayout(v, this.service.mLayoutParams);

                    break;

                }
                default: {
                    break;
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }

    private void addFloatView() {
        //Settings.canDrawOverlays检查悬浮窗权限

        if (Settings.canDrawOverlays(FloatServices.this)) {

            // Reached only with overlay permission; otherwise nothing is created or added.
            mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);


            LayoutInflater mLayoutInflater = LayoutInflater.from(this);

            final View mFloatView = mLayoutInflater.inflate(R.layout.layout_teleprompter_float, null);

            mFloatView.getLayoutParams();

            //关闭悬浮窗

            View closeMenu =  mFloatView.findViewById(R.id.closeMenu);

            closeMenu.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    mWindowManager.removeView(mFloatView);

                }

            });

            TextView tvRollText = mFloatView.findViewById(R.id.scrollTextView);

            mLayoutParams = new WindowManager.LayoutParams();


            // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; earlier releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

// 悬浮窗标记组合
            mLayoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    |WindowManager.LayoutParams.FLAG_FULLSCREEN;

// 悬浮窗背景模式
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // With FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL set above, the overlay takes no key
            // focus and touches outside its half-height area pass to the windows behind it.
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = DisplayUtils.getScreenHeight(this) / 2;
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;

            FloatingOnTouchListener touchListener = new FloatingOnTouchListener();
            touchListener.service = this;
            mFloatView.setOnTouchListener(touchListener);

            mWindowManager.addView(mFloatView,mLayoutParams);

        }
    }
}
