/*
 * Hosts a picture cutout editor: the user picks an image through MediaSelector, it is loaded into
 * a CutoutPictureEditView, and a tool panel sliding up from the bottom chooses which tool id the
 * edit view uses. initViews sets up the title bar, sizes the bottom menu items and fixes the edit
 * area's aspect ratio. menuContentLayout is shared by the panel methods: showMenuContent2 fills it
 * with one view and slides it in, while hideMenuContentLayout slides it out and empties it. That
 * emptiness is how hideMenuContentLayout tells whether a panel is open. The static start method
 * launches the screen with a fresh AV of type 7 and a draft flag.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.subtitles.cutout.CutoutHandToolBar;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.cutoutpicture.CutoutPictureEditView;

import java.io.File;

public class CutoutPictureActivity extends BaseActivity {
    private CutoutPictureEditView editView;
    private View addPicContainer;
    private View addPicButton;
    private LinearLayout menuContentLayout;


    /**
     * Lets the title bar's back action behave exactly like the system back button.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout_picture);
    }

    /**
     * Forces edit_layout to a "9:16" width-to-height ratio, a portrait area; the cast requires
     * that the view sits in a ConstraintLayout.
     */
    private void setEditLayoutRatio() {
        View editLayout = findViewById(R.id.edit_layout);
        ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) editLayout.getLayoutParams();
        ll.dimensionRatio = 9 + ":" + 16;
        editLayout.setLayoutParams(ll);
    }

    @Override
    protected void initViews() {
        setTitleBar("智能抠图", this::onBackClicked)
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setLeftText1Color(getResources().getColor(R.color.colorAccent));

        LinearLayout mMenuListView = (LinearLayout) findViewById(R.id.menu_list_view);
        int count = mMenuListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMenuListView.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Each menu child gets a fifth of the screen width by integer division, so on a 1080
            // px wide screen every item is 216 px and five items fill the row exactly.
            lp.width = ScreenUtils.getScreenWidth(this) / 5;
            child.setLayoutParams(lp);
        }
        editView = findViewById(R.id.edit_view);
        addPicContainer = findViewById(R.id.add_pic_container);
        addPicButton = findViewById(R.id.add_pic);

        setEditLayoutRatio();

        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MediaSelector(CutoutPictureActivity.this).selectImage((imagePath) -> {
                    // An empty path or a file that no longer exists is rejected with a toast
                    // asking the user to pick an image, before the edit view is touched.
                    if (TextUtils.isEmpty(imagePath) || !(new File(imagePath)).exists()) {
                        Toast.makeText(CutoutPictureActivity.this, "请选择一张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // setPicPath returning false means the edit view could not use the image, so
                    // the add-picture placeholder stays visible for another try; only on success
                    // are the two views swapped.
                    if (!editView.setPicPath(imagePath)) {
                        Toast.makeText(CutoutPictureActivity.this, "图片格式不支持", Toast.LENGTH_SHORT).show();
                    } else {
                        editView.setVisibility(View.VISIBLE);
                        addPicContainer.setVisibility(View.GONE);
                    }
                });
            }
        });

        findViewById(R.id.cut_out_hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCutoutToolbar();
            }
        });
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);

    }

    /**
     * A new toolbar is built on every open and put in place of whatever the panel held. Tool ids
     * 0, 1 and 2 are forwarded to the edit view; any other id is ignored, but the panel still
     * closes, as it does on close.
     */
    private void showCutoutToolbar() {
        menuContentLayout.removeAllViews();
        CutoutHandToolBar cutoutHandToolBar = new CutoutHandToolBar(CutoutPictureActivity.this);
        cutoutHandToolBar.setOperateListener(new CutoutHandToolBar.OperateListener() {
            @Override
            public void onFinish(int toolId) {
                if (toolId == 0) {
                    editView.setToolId(0);
                } else if (toolId == 1) {
                    editView.setToolId(1);
                } else if (toolId == 2) {
                    editView.setToolId(2);
                }
                hideMenuContentLayout();
            }

            @Override
            public void onClose() {
                hideMenuContentLayout();
            }
        });
        showMenuContent2(cutoutHandToolBar, 60);
    }

    /**
     * h is in dp and is converted to pixels. The container is given that height and pushed down by
     * the same amount so it starts just below its slot, then slides up to translation 0 over 300
     * ms. Its layout params must be RelativeLayout params.
     */
    private void showMenuContent2(View menuView, int h) {
        int height = ScreenUtils.dp2px(CutoutPictureActivity.this, h);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        lp.height = height;
        menuContentLayout.setLayoutParams(lp);
        menuContentLayout.setTranslationY(height);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(menuView, lp2);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins the final position at 0 once the slide ends, so the panel rests exactly in
                // its slot.
                menuContentLayout.setTranslationY(0);
            }
        });
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator2);
        set.start();
    }

    @Override
    protected void hideMenuContentLayout() {
        // An empty container means no panel is open, so there is nothing to slide out.
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        // The slide distance is the container's current laid-out height, so the panel moves down
        // by its own size over 300 ms. Only when the slide ends are its children removed and its
        // height set to 0, which marks it closed again.
        int height = menuContentLayout.getHeight();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                lp.height = 0;
                menuContentLayout.setLayoutParams(lp);
            }
        });
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator1);
        set.start();
    }

    /**
     * 启动抠图
     * @param activity
     */
    @Keep
    public static void start(Activity activity, boolean isDraft) {
        // The AV carries only its type, 7. It is passed with the draft flag under the "av" and
        // "isDraft" keys.
        AV av = new AV();
        av.setType(7);

        Intent intent = new Intent(activity, CutoutPictureActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

}
