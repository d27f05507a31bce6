// Stand-in for CountDownTimerSupport (com.dyhdyh.support.countdowntimer.OnCountDownTimerListener).
package com.dyhdyh.support.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
