/*
 * Counts down from count to 1, showing each number growing from scale 0 to 1.6 over durationMs,
 * then closes and notifies the finish listener. Each animation's end decrements count and starts
 * the next step, so count is used up as the dialog runs.
 */
package com.dalmeren.text.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class CountDownDialog extends BaseDialog {

    private int count;
    private int durationMs;
    private TextView countText;
    private CountDownFilishListener finishListener;
    private Context context;

    public CountDownDialog(@NonNull Context context, int count, int durationMs) {
        super(context, R.style.MyDialogBgIsWhite);
        this.count = count;
        this.durationMs = durationMs;
        this.context = context;
    }

    /**
     * Chains itself from onAnimationEnd; e.g. count 3 and durationMs 1000 show 3, 2 and 1 for a
     * second each and finish after about 3 s. A starting count of 0 or below is still shown once
     * before finishing.
     */
    private void startCountDown() {
        countText.setText(String.valueOf(count));
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.6f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.6f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(countText, holderX, holderY);
        animator.setDuration(durationMs);
        animator.start();
        // Added after start(); the end callback still fires because it arrives only when the
        // animation finishes.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                count--;
                if (count <= 0) {
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing.
                    dismiss();
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                } else {
                    startCountDown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setFinishListener(CountDownFilishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_count_down);
        countText = findViewById(R.id.count_down_tv);
        setOutCancel(false);
        // The font file is read from assets each time the dialog is created.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "DINMittelschrift-Alternate.otf");
        countText.setTypeface(face);
        startCountDown();
    }

    public interface CountDownFilishListener {
        void onFinish();
    }
}
