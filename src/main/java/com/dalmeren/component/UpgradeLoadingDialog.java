/*
 * Shows a non-cancellable loading dialog with an animated image and a percentage label. The
 * animation is loaded once in the constructor and started each time show runs. updateProgress
 * rewrites the label and needs the views created by onCreate, so it works only after the dialog
 * has been shown.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

/**
 * 通用升级加载中对话框
 *
 */
@Keep
public class UpgradeLoadingDialog extends Dialog {

    private ImageView animImage;
    private TextView progressText;
    /**
     * Image resource shown in animImage, applied in onCreate.
     */
    private int animImg = R.drawable.common_loading;
    private Animation animation;

    public UpgradeLoadingDialog(Context context) {
        this(context, R.style.dialog);
    }

    public UpgradeLoadingDialog(Context context, int theme) {
        super(context, theme);
        animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the animation run at a constant rate.
        animation.setInterpolator(lin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_loading);
        setCancelable(false);
        animImage = (ImageView) findViewById(R.id.animImage);
        animImage.setImageResource(animImg);
        progressText = (TextView) findViewById(R.id.progressText);
    }

    @Override
    public void show() {
        super.show();
        // animImage is found in onCreate, which super.show runs on first display, so the animation
        // can only start after it.
        animImage.startAnimation(animation);
    }

    /**
     * 更新进度
     */
    public void updateProgress(int total, int progress) {
        // total is not used and the label shows progress as given, so updateProgress(200, 45)
        // shows 45%.
        progressText.setText(progress + "%");
    }
}
