/*
 * Edits and exports a picture made of material templates on a canvas of a chosen pixel size, 1080
 * by 1080 until the user picks another. canvasView draws the content and touchView handles
 * gestures, and both share one MaterialDrawer created in initViews, so a change made through
 * touchView is made visible by invalidating canvasView. Picking a new size changes the aspect
 * ratio of both views, and saving renders the drawer into an offscreen bitmap of exactly that size
 * before writing it as a PNG. Background settings appear in a bottom panel that slides up. When
 * that panel is open, the back key closes it before leaving the screen.
 */
package com.dalmeren.material;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.SetCanvasDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.diyCanvas.DiyCanvasEditTouchView;
import com.dalmeren.diyCanvas.DiyCanvasView;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class DiyCanvasActivity extends BaseActivity {
    private DiyCanvasView canvasView;
    private DiyCanvasEditTouchView touchView;
    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to any canvas it is set
     * on.
     */
    PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    protected LinearLayout menuContentLayout;              //菜单内容
    private MaterialDrawer drawer;
    /**
     * Set when the bottom panel is shown and cleared when it starts hiding; onBackPressed reads it
     * to decide whether back closes the panel or the screen.
     */
    private boolean menuContentVisible = false;
    /**
     * Pixel size of the exported image and the aspect ratio given to both views; the two fields
     * are only changed together, from the size dialog.
     */
    private int canvasWidth = 1080;
    private int canvasHeight = 1080;

    @Keep
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, DiyCanvasActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_canvas);

        // The save button first asks for both storage permissions, and only onSuccess goes on to
        // render and write the image; a refusal or a failure only shows a toast.
        setTitleBar("DIY画布", this::onBackClicked)
                .setRightText("保存", new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
                            @Override
                            public void onSuccess() {
                                saveCanvasImage();
                            }

                            @Override
                            public void onShouldShow() {
                                showToast(getString(R.string.toast_request_permission_refuse));
                            }

                            @Override
                            public void onFailed() {
                                showToast(getString(R.string.toast_request_fail));
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
        ;
    }

    /**
     * 保存素材画布的图片
     */
    private void saveCanvasImage(){
        // The progress dialog opened here is closed only in onError or onNext, so each path
        // through the subscriber must dismiss it.
        showProgressDialog(false, "图片导出中，请稍后...");
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The file name is the current time in milliseconds plus ".png", placed under
                // FileManager's output path, so two saves normally get different files.
                String f = FileManager.get().getOutVideoPath(System.currentTimeMillis() + ".png");
                // The bitmap uses the canvas size rather than the view's size on screen; at 1080
                // by 1080 and 4 bytes per ARGB_8888 pixel that is 4,665,600 bytes.
                Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                canvasView.drawContent(c);
                boolean ret = BitmapUtils.saveAsPng(f, bitmap);
                // Success emits the written path to onNext; failure calls onError with a null
                // throwable, which onError does not read.
                if(ret) subscriber.onNext(f);
                else subscriber.onError(null);
            }
        });
        ObservableDecorator.decorate(observable).subscribe(new Subscriber(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showToast(activity, "保存失败，请退出后重试");
            }

            @Override
            public void onNext(Object o) {
                String f = (String) o;
                dismissProgressDialog();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(f).getAbsolutePath())));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));
                ToastUtils.showToast(activity, "保存成功，请到图库里查看！");
            }
        });
    }

    @Override
    protected void initViews() {
        canvasView = findViewById(R.id.edit_view);
        touchView = findViewById(R.id.touch_view);

        LinearLayout menuListView = findViewById(R.id.menu_list_view);
        // Each menu item gets one sixth of the screen width, in integer arithmetic: a 1080 px wide
        // screen gives 180 px per item, and 1081 px also gives 180.
        int count = menuListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = menuListView.getChildAt(i);
            LinearLayout.LayoutParams p=(LinearLayout.LayoutParams)view.getLayoutParams();
            p.width = ScreenUtils.getScreenWidth(this) * 1 / 6;
            view.setLayoutParams(p);
        }

        // Needs canvasView and touchView to be found first, because it rewrites their layout
        // params.
        updateCanvasRatio();

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetCanvasDialog();
            }
        });

        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundSettings();
            }
        });
        findViewById(R.id.import_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importMaterialTemplate();
            }
        });

        menuContentLayout = findViewById(R.id.menuContentLayout);
        // A single drawer is handed to both views, so what touchView moves, deletes or brings to
        // the top is what canvasView draws and what saving exports.
        drawer = new MaterialDrawer();
        canvasView.setData(drawer);
        touchView.setDrawerAndListener(drawer, new DiyCanvasEditTouchView.OperateListener() {
            @Override
            public void onDeleted(DiyCanvasEditTouchView edit, MaterialTemplate template) {
                canvasView.postInvalidate();
            }

            @Override
            public void onSetTop(DiyCanvasEditTouchView edit, MaterialTemplate template) {
                canvasView.postInvalidate();
            }

            @Override
            public void onEdit(DiyCanvasEditTouchView edit, MaterialTemplate template) {
                // Editing opens TemplateEditActivity with the template as an extra; the result
                // callback is empty, so nothing here reacts to what the editor returns.
                Intent intent = new Intent(DiyCanvasActivity.this, TemplateEditActivity.class);
                intent.putExtra("material_template", template);
                new StartActivityForResultAgent(DiyCanvasActivity.this).startForResult(intent, RequestCode.REQUEST_EDIT_MATERIAL_TEMPLATE, new StartActivityForResultAgent.Callback() {
                    @Override
                    public void onResult(Intent data) {

                    }
                });
            }

            @Override
            public void onChanged(DiyCanvasEditTouchView edit, MaterialTemplate template) {
                canvasView.postInvalidate();
            }
        });
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    /**
     * 更新画布比例
     */
    private void updateCanvasRatio(){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) canvasView.getLayoutParams();
        // ConstraintLayout takes the ratio as a "W:H" string; a 1920 by 1080 canvas gives
        // "1920:1080". Both views get the same string so they keep the same shape.
        params.dimensionRatio = canvasWidth + ":" + canvasHeight;
        canvasView.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) touchView.getLayoutParams();
        params.dimensionRatio = canvasWidth + ":" + canvasHeight;
        touchView.setLayoutParams(params);
    }

    /**
     * 显示设置画布尺寸的对话框
     */
    private void showSetCanvasDialog(){
        SetCanvasDialog dialog = new SetCanvasDialog(this);
        // Not cancelable, so back or an outside touch does not close the dialog; the size can only
        // be left through the dialog's own controls.
        dialog.setCancelable(false);
        dialog.setCanvasSize(canvasWidth, canvasHeight);
        dialog.setSizeListener(new SetCanvasDialog.SetSizeListener() {
            @Override
            public void onSizeSelected(int[] size) {
                // A null size leaves the canvas as it was; otherwise index 0 is the width and
                // index 1 the height.
                if (size != null) {
                    canvasWidth = size[0];
                    canvasHeight = size[1];
                    updateCanvasRatio();
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示背景设置信息
     */
    private void showBackgroundSettings(){
        SettingChangedListener listener = new SettingChangedListener() {
            @Override
            public void onItemClick(int id, Object data) {
                // Id 7 carries a SettingItem whose value is passed on as the background color, and
                // -1 closes the panel; other ids are ignored.
                switch (id) {
                    case 7:
                        String color = ((SettingItem) data).getValue();
                        canvasView.setBgColor(color);
                        break;
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        };
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForColorBg(listener);
        showMenuContent(settingBackgroundView);
    }

    /**
     * 导入素材模板
     */
    private void importMaterialTemplate(){
        new MediaSelector(this).selectMaterialTemplate(new MediaSelector.MaterialTemplateCallback() {
            @Override
            public void onTemplateCaptured(MaterialTemplate t) {
                // A null template is ignored; any other is scaled to half before it is added.
                if(t!=null) {
                    t.setScale(0.5f);
                    addTemplateToDrawer(t);
                }
            }
        });
    }

    /**
     * Does nothing while drawer is still null, that is before initViews has run; otherwise it adds
     * the template and asks both views to redraw.
     */
    public void addTemplateToDrawer(MaterialTemplate t){
        if(drawer!=null) {
            drawer.addMaterialTemplate(this, t);
            canvasView.postInvalidate();
            touchView.postInvalidate();
        }
    }

    @Override
    protected void showMenuContent(View v) {
        menuContentVisible = true;

        // The panel is 200 dp tall, converted to pixels for the current screen density.
        int menuHeight = ScreenUtils.dp2px(this, 200f);

        RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        menuLayoutParams.height = menuHeight;
        menuContentLayout.setLayoutParams(menuLayoutParams);

        // Moving the panel down by its own height hides it below its resting place, and the 300 ms
        // animation then brings it up to 0. Any earlier content is removed first, so the panel
        // holds only the new view.
        menuContentLayout.setTranslationY(menuHeight);
        //显示
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menuHeight);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(v, params);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", menuHeight, 0);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                menuContentLayout.setTranslationY(0);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator1);
        animatorSet.start();
    }

    /**
     * 隐藏菜单内容布局
     */
    @Override
    protected void hideMenuContentLayout(){
        // An empty panel is already hidden, so the method returns without touching the flag or
        // starting another animation.
        if(menuContentLayout.getChildCount()==0) return;

        menuContentVisible = false;
        int top = menuContentLayout.getHeight();
        // Slides the panel down by its current height; only when that ends are the children
        // removed and the height set to 0, and showMenuContent sets the height again the next
        // time.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, top);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                menuLayoutParams.height = 0;
                menuContentLayout.setLayoutParams(menuLayoutParams);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator1);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        if (menuContentVisible) {
            hideMenuContentLayout();
        } else {
            super.onBackPressed();
        }
    }
}
