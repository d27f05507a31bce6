/*
 * Lets the user edit the video watermark settings held in a LogoSetting loaded from LocalData. The
 * screen has a master on/off switch, a choice between the default and a custom watermark, text or
 * image for the custom one, a corner position, and a text style menu that slides up from the
 * bottom. Every listener changes logoSetting first and then calls refreshView, which rebuilds the
 * widgets and the preview icon from that object, so logoSetting is the single source of truth for
 * the screen. Changes are written back only by Save or by confirming the switch-off; confirming
 * the exit prompt discards them.
 */
package com.dalmeren.logo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.logo.adapter.LogoStyleAdapter;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.logo.subviews.LogoTextStyleView;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class LogoSettingsActivity extends BaseActivity {

    private SwitchView switchView;
    private View settingLayout;
    private SwitchView defaultSwitchView;
    private SwitchView customSwitchView;
    private GridView gridView;
    private CheckBox textWatermarkCheckBox;
    private TextView waterMarkText;
    private CheckBox imageWatermarkCheckBox;
    private TextView imageWatermarkAdd;
    private ImageView waterMarkImage;
    private ImageView waterMarkIcon;
    /**
     * Thumbnails for the position grid. A tapped grid index is used directly as the corner index 0
     * to 3 that updateWatermarkPosition understands.
     */
    private int[] logoResIds = new int[]{
            R.drawable.shuiyin_logo1,
            R.drawable.shuiyin_logo2,
            R.drawable.shuiyin_logo3,
            R.drawable.shuiyin_logo4
    };

    private LinearLayout menuContentLayout;
    private LogoStyleAdapter styleAdapter;
    private LogoTextStyleView textStyleView;
    /**
     * Package-private so WatermarkTextCloseListener can change the text and then call refreshView.
     */
    LogoSetting logoSetting;
    private Drawable addDrawable;
    /**
     * Fallback picture shown whenever there is no text or no valid selected image.
     */
    private int defaultLogoResId;

    @Keep
    public static void start(Context context) {
        Intent starter = new Intent(context, LogoSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_watermark);
    }


    /**
     * A non-empty menuContentLayout means the text style menu is open. Back closes that menu first
     * and only asks about leaving once it is already closed.
     */
    @Override
    public void onBackPressed() {
        if (menuContentLayout.getChildCount() > 0) {
            hideMenu();
        } else {
            // Confirming the exit finishes without saving, so unsaved edits are dropped.
            new PromptDialog(LogoSettingsActivity.this, "确定退出水印设置吗？", (dialog, confirm) -> onExitConfirmed(dialog, confirm)).show();
        }
    }

    @Override
    protected void initViews() {
        setTitleBar("视频水印", view -> {
            onBackClick(view);
        }).setRightText("保存", view -> {
            onSaveClick(view);
        });
        defaultLogoResId = DalmerenUI.getDefaultLogoResId();

        switchView = findViewById(R.id.switchView);
        settingLayout = findViewById(R.id.settingLayout);
        defaultSwitchView = findViewById(R.id.defaultSwitchView);
        customSwitchView = findViewById(R.id.customSwitchView);

        gridView = findViewById(R.id.gridView);
        textWatermarkCheckBox = findViewById(R.id.textWaterMarkCbox);
        waterMarkText = findViewById(R.id.waterMarkText);

        imageWatermarkCheckBox = findViewById(R.id.imageWaterMarkCbox);
        imageWatermarkAdd = findViewById(R.id.imageWaterMarkAdd);
        waterMarkImage = findViewById(R.id.waterMarkImage);
        waterMarkIcon = findViewById(R.id.waterMarkIcon);
        menuContentLayout = findViewById(R.id.menuContentLayout);

        // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set once
        // here to its natural size before refreshView attaches it.
        addDrawable = getResources().getDrawable(R.drawable.shuiyin_tianjia);
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());

        // The master switch never changes logoSetting directly; either direction goes through a
        // confirmation dialog handled by onSwitchConfirmed.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onStateClosed(SwitchView view) {
                //提示是否关闭
                showSwitchDialog(false);
            }

            @Override
            public void onStateOpened(SwitchView view) {
                showSwitchDialog(true);
            }
        });

        // The default and custom switches work as an exclusive pair: only opening one of them
        // changes isCust, and refreshView then closes the other.
        defaultSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onStateClosed(SwitchView view) {
                view.setOpened(false);
            }

            @Override
            public void onStateOpened(SwitchView view) {
                //默认水印打开，自定义水印关闭
                logoSetting.setCust(false);
                refreshView();
            }
        });
        customSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onStateClosed(SwitchView view) {
                view.setOpened(false);
            }

            @Override
            public void onStateOpened(SwitchView view) {
                //默认水印关闭，自定义水印打开
                logoSetting.setCust(true);
                refreshView();
            }
        });

        waterMarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示设置界面
                showMenu();
            }
        });

        // refreshView sets both boxes back from textType, so they behave as an exclusive pair; in
        // default mode it forces the image box on and the text box off.
        textWatermarkCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                logoSetting.setTextType(isChecked);
                refreshView();
            }
        });
        imageWatermarkCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                logoSetting.setTextType(!isChecked);
                refreshView();
            }
        });
        // The chosen image path replaces any earlier list through addImageWatermark.
        imageWatermarkAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MediaSelector(LogoSettingsActivity.this).selectImage(
                        data -> {
                            addImageWatermark(data);
                        });


            }
        });
        styleAdapter = new LogoStyleAdapter(activity, logoResIds);
        // The preview moves at once, but the new position is persisted only by Save or by
        // switching off.
        styleAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                updateWatermarkPosition(position);
                logoSetting.setPosition(position);
            }
        });
        gridView.setAdapter(styleAdapter);
        // logoSetting must be set before refreshSwitchState, and styleAdapter created above,
        // because refreshView reads both. If no setting is stored, a new LogoSetting is used.
        logoSetting = LocalData.get().getLogoSetting();
        if (logoSetting == null) {
            logoSetting = new LogoSetting();
        }
        refreshSwitchState();
        //////text menu
        textStyleView = new LogoTextStyleView(activity, logoSetting, new SettingChangedListener() {
            @Override
            public void onItemClick(int position, Object data) {
                LogoSetting setting = (LogoSetting)data;
                String textWatermark= StringUtils.nullToEmpty(setting.getText());
                waterMarkText.setText(textWatermark);
                if(TextUtils.isEmpty(textWatermark)){
                    waterMarkIcon.setImageResource(defaultLogoResId);
                }else{
                    Bitmap bitmap = BitmapUtils.createTextBitmap(setting.getTextSize(), setting.getTextFont(), setting.getTextColor(),
                            setting.getBorderWidth(), setting.getBorderColor(), setting.isGradient(), setting.getGradientColors(),
                            setting.getShadowColor(), setting.getShadowRadius(), textWatermark);
                    // The icon is sized to the text bitmap first, because for text watermarks
                    // updateWatermarkPosition copies width and height from the icon's current
                    // layout params.
                    waterMarkIcon.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                    updateWatermarkPosition(logoSetting.getPosition());
                    waterMarkIcon.setImageBitmap(bitmap);
                    String iconPath = FileManager.get().getOutImagePath("logo.png");
                    BitmapUtils.saveAsPng(iconPath, bitmap);
                }

                hideMenu();
            }
        });

    }

    /**
     * The dialog text says open or close depending on isOpen, and the answer goes to
     * onSwitchConfirmed.
     */
    public void showSwitchDialog(boolean isOpen) {
        PromptDialog dialog = new PromptDialog(LogoSettingsActivity.this, "确定" + (isOpen ? "打开" : "关闭") + "水印设置吗？", (dialog1, position) -> onSwitchConfirmed(isOpen, dialog1, position));
        dialog.show();
    }

    /**
     * position carries the dialog's confirm flag. Confirming close saves at once and leaves the
     * screen, while confirming open only shows the settings, which are saved later by Save.
     * Declining leaves logoSetting unchanged.
     */
    private void onSwitchConfirmed(boolean isOpen, Dialog dialog, boolean position) {
        dialog.dismiss();
        if (position){
            logoSetting.setOpen(isOpen);
            if (isOpen){
                refreshSwitchState();
            }else {
                LocalData.get().saveLogoSetting(logoSetting);
                showToast("已关闭设置");
                finish();
            }
        }
    }

    /**
     * 修改水印位置：左上、左下、右上、右下
     */
    private void updateWatermarkPosition(int position) {
        // Corners by index are 0 top-left, 1 bottom-left, 2 top-right and 3 bottom-right. Any
        // other value adds no rule, leaving the icon at RelativeLayout's default top-left. A text
        // watermark keeps the icon's current size, while an image one is fixed at 135 by 135
        // pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        if (position == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else if (position == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else if (position == 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else if (position == 3) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        if (logoSetting.isTextType()){
            layoutParams.width = waterMarkIcon.getLayoutParams().width;
            layoutParams.height = waterMarkIcon.getLayoutParams().height;
        }else {
            layoutParams.width = 135;
            layoutParams.height = 135;
        }
        waterMarkIcon.setLayoutParams(layoutParams);
    }

    /**
     * Slides the menu down by 286dp over 300 ms and removes its content only when the animation
     * ends. Until then the menu still counts as open, so showMenu ignores calls made meanwhile.
     */
    private void hideMenu() {
        int menuHeight = ScreenUtils.dp2px(this, 286);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, menuHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    /**
     * Adding textStyleView is what marks the menu as open; the menu then slides up from 286dp
     * below into place.
     */
    private void showMenu() {
        if (menuContentLayout.getChildCount() > 0) {
            return;
        }
        menuContentLayout.addView(textStyleView);
        menuContentLayout.setVisibility(View.VISIBLE);
        int menuHeight = ScreenUtils.dp2px(this, 286);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", menuHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Persists the whole current logoSetting and closes the screen.
     */
    private void onSaveClick(View v) {
        LocalData.get().saveLogoSetting(logoSetting);
        finish();
    }

    /**
     * Syncs the master switch, hides the detail layout when watermarks are off, then refreshes the
     * rest.
     */
    private void refreshSwitchState() {
        switchView.setOpened(logoSetting.isOpen());
        if (logoSetting.isOpen()) {
            settingLayout.setVisibility(View.VISIBLE);
        } else {
            settingLayout.setVisibility(View.GONE);
        }
        refreshView();
    }

    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            finish();
        }
    }

    /**
     * Three display states: custom text, custom image and default. In the custom-text state the
     * image option still previews the selected image. In the default state both previews show the
     * default logo, and the add button is disabled and loses its icon.
     */
    final void refreshView() {
        if (logoSetting != null) {
            if (logoSetting.isCust()) {
                defaultSwitchView.setOpened(false);
                customSwitchView.setOpened(true);
                if(logoSetting.isTextType()){
                    textWatermarkCheckBox.setChecked(true);
                    waterMarkText.setEnabled(true);
                    imageWatermarkCheckBox.setChecked(false);
                    imageWatermarkAdd.setEnabled(false);
                    String textWatermark = logoSetting.getText();
                    if(TextUtils.isEmpty(textWatermark)){
                        waterMarkIcon.setImageResource(defaultLogoResId);
                    }else{
                        Bitmap bitmap = BitmapUtils.createTextBitmap(logoSetting.getTextSize(), logoSetting.getTextFont(), logoSetting.getTextColor(),
                                logoSetting.getBorderWidth(), logoSetting.getBorderColor(), logoSetting.isGradient(), logoSetting.getGradientColors(),
                                logoSetting.getShadowColor(), logoSetting.getShadowRadius(), textWatermark);
                        // Sizes the icon to the rendered text; updateWatermarkPosition below keeps
                        // this size when it re-places the icon.
                        waterMarkIcon.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                        waterMarkIcon.setImageBitmap(bitmap);
                    }

                    // A selected image is shown only when index lies inside imgs. With one image,
                    // index 0 decodes it sampled toward 135x135, while -1 or 1 falls back to the
                    // default logo.
                    if(logoSetting.getIndex()>=0 && logoSetting.getIndex()<logoSetting.getImgs().size()){
                        Bitmap bmp = BitmapUtils.decodeSampledFile(logoSetting.getImgs().get(logoSetting.getIndex()), 135, 135);
                        waterMarkImage.setImageBitmap(bmp);
                    }else{
                        waterMarkImage.setImageResource(defaultLogoResId);
                    }
                }else {
                    textWatermarkCheckBox.setChecked(false);
                    waterMarkText.setEnabled(false);
                    imageWatermarkCheckBox.setChecked(true);
                    imageWatermarkAdd.setEnabled(true);
                    imageWatermarkAdd.setCompoundDrawables(null,null,addDrawable,null);
                    if(logoSetting.getIndex()>=0 && logoSetting.getIndex()<logoSetting.getImgs().size()){
                        Bitmap bmp = BitmapUtils.decodeSampledFile(logoSetting.getImgs().get(logoSetting.getIndex()), 135, 135);
                        waterMarkImage.setImageBitmap(bmp);
                        waterMarkIcon.setImageBitmap(bmp);
                    }else{
                        waterMarkImage.setImageResource(defaultLogoResId);
                        waterMarkIcon.setImageResource(defaultLogoResId);
                    }
                }
            } else {
                defaultSwitchView.setOpened(true);
                customSwitchView.setOpened(false);
                textWatermarkCheckBox.setChecked(false);
                waterMarkText.setEnabled(false);
                imageWatermarkCheckBox.setChecked(true);
                imageWatermarkAdd.setEnabled(false);
                imageWatermarkAdd.setCompoundDrawables(null,null,null,null);
                waterMarkImage.setImageResource(defaultLogoResId);
                waterMarkIcon.setImageResource(defaultLogoResId);
            }
            // Common to every state: the text label, the icon's corner and the grid's highlighted
            // cell follow logoSetting.
            waterMarkText.setText(StringUtils.nullToEmpty(logoSetting.getText()));
            updateWatermarkPosition(logoSetting.getPosition());
            styleAdapter.setSelectedPosition(logoSetting.getPosition());
        }

    }

    /**
     * Only one custom image is kept: the list is replaced by the new path, and index 0 selects it.
     */
    private void addImageWatermark(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        logoSetting.setImgs(list);
        logoSetting.setIndex(0);
        refreshView();
    }
}
