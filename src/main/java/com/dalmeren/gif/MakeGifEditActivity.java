/*
 * Edit screen that turns the frames held in GifCache.gifBitmaps into a GIF. initViews builds one
 * CropImageView per cached entry and stacks them in imageLayout, and three bottom menus open
 * panels that change the shown frame, the shared crop size and the speed. The title's right button
 * first runs generatePreview, which crops and scales every frame, writes tempGifPath through
 * GifMaker and shows the result; once the button reads "保存" the same tap copies that file to the
 * Pictures folder. openMenuContent and hideMenuContentLayout share the menuOpen flag and animate
 * the same layouts in opposite directions.
 */
package com.dalmeren.gif;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.gif.cache.GifCache;
import com.dalmeren.gif.encoder.GifMaker;
import com.dalmeren.gif.entity.GifBitmap;
import com.dalmeren.gif.subview.CropImageView;
import com.dalmeren.gif.subview.SettingImageEditView;
import com.dalmeren.gif.subview.SettingResolutionView;
import com.dalmeren.gif.subview.SettingSpeedView;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeGifEditActivity extends BaseActivity {

    SettingImageEditView imageEditView;
    SettingResolutionView resolutionView;
    SettingSpeedView speedView;

    RelativeLayout topLayout;
    RelativeLayout imageLayout;
    RelativeLayout gifImageLayout;
    ImageView  gifImage;
    LinearLayout bottomLayout;
    LinearLayout menuLayout;
    FrameLayout contentLayout;

    /**
     * Crop size for still images: every type-1 entry gets a 720 by 720 crop area, while other
     * entries use their own bitmap size.
     */
    private int originWidth = 720;
    private int originHeight = 720;
    /**
     * Index of the frame shown in imageLayout; handed back to the image panel so it reopens with
     * the same selection.
     */
    private int selectedImageIndex = 0;
    private float speed = 1.0f;

    // 分辨率
    private int resolutionMode = 0;

    /**
     * Rebuilt on each openMenuContent call; which view and property each one animates is set
     * there, not by its name.
     */
    private ObjectAnimator menuScaleInAnimator;
    private ObjectAnimator topTranslateInAnimator;
    private ObjectAnimator topScaleXInAnimator;
    private ObjectAnimator topScaleYInAnimator;
    private ObjectAnimator bottomTranslateInAnimator;
    private AnimatorSet showAnimatorSet;

    /**
     * Counterparts rebuilt on each hideMenuContentLayout call.
     */
    private ObjectAnimator bottomTranslateOutAnimator;
    private ObjectAnimator menuScaleOutAnimator;
    private ObjectAnimator topTranslateOutAnimator;
    private ObjectAnimator topScaleXOutAnimator;
    private ObjectAnimator topScaleYOutAnimator;
    private AnimatorSet hideAnimatorSet;

    /**
     * One crop view per cached entry, in cache order; indexes from the image panel address this
     * list.
     */
    private List<CropImageView> cropViews = new ArrayList<>();
    // 每次预览时都重新生成
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Created while the activity is built on the main thread, so the delayed preview or save task
     * runs there too.
     */
    private Handler handler = new Handler();
    /**
     * True between openMenuContent and hideMenuContentLayout; each returns early when the flag
     * already has the value it would set, so repeated taps do not start a second animation.
     */
    private boolean menuOpen = false;

    /**
     * One temp file reused by every preview; saving copies it and discarding deletes it.
     */
    private String tempGifPath;
    private static int baseSize = 1000;
    private GifMaker gifMaker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_edit);
        sendUmengEvent(activity, "func_make_gif");
    }

    @Override
    protected void onDestroy() {
        // GifCache.gifBitmaps is shared and static, so it must be filled again before this screen is
        // started another time.
        GifCache.gifBitmaps.clear();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // The right button closes any open panel and shows progress for 1200 ms, then the button's
        // text at that moment picks the action: "预览" builds a preview, any other text saves.
        setTitleBar("GIF编辑", v -> onBackClick(v))
                .setRightText("预览", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideMenuContentLayout();
                        showProgressDialog("正在处理...");

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The text is read when the delayed task runs, not at tap time.
                                String mode = ((TextView)v).getText().toString();
                                dismissProgressDialog();
                                if ("预览".equals(mode)) {
                                    generatePreview();
                                } else {
                                    saveGifToGallery();
                                }
                            }
                        }, 1200);
                    }
                });

        topLayout = findViewById(R.id.topLayout);
        imageLayout = findViewById(R.id.imageLayout);
        gifImageLayout = findViewById(R.id.gifImageLayout);
        gifImage = findViewById(R.id.gifImage);
        bottomLayout = findViewById(R.id.bottomLayout);
        menuLayout = findViewById(R.id.menuLayout);
        contentLayout = findViewById(R.id.contentLayout);

        // Each menu button drops any shown preview and resets the right button to "预览", so after a
        // panel is opened the next tap previews again instead of saving.
        findViewById(R.id.imageMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageLayout.setVisibility(View.GONE);
                gifImage.setImageDrawable(null);
                titleBuilder.setRightText("预览");

                openMenuContent(0);
            }
        });
        findViewById(R.id.resolutionMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageLayout.setVisibility(View.GONE);
                gifImage.setImageDrawable(null);
                titleBuilder.setRightText("预览");

                openMenuContent(1);
            }
        });
        findViewById(R.id.speedMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageLayout.setVisibility(View.GONE);
                gifImage.setImageDrawable(null);
                titleBuilder.setRightText("预览");

                openMenuContent(2);
            }
        });

        tempGifPath = FileManager.get().getTemp("_temp.gif");

        // GifCache.gifBitmaps must hold at least one entry, since the code after the loop reads
        // cropViews.get(0).
        int s = GifCache.gifBitmaps.size();
        for (int i=0; i<s; i++) {
            GifBitmap gif = GifCache.gifBitmaps.get(i);
            Bitmap bitmap = null;
            CropImageView cropView;
            // Type 1 is a still image decoded from its path with 1080 and 1920 passed to
            // decodeSampledFile; any other type uses the bitmap stored on the entry, and its crop
            // view takes that bitmap's ratio, e.g. 1280 by 720 gives about 1.78.
            if (gif.getType() == 1) {
                // 图片
                bitmap = BitmapUtils.decodeSampledFile(gif.getPath(), 1080, 1920);
                cropView = new CropImageView(this);
                cropView.setOriginWidth(originWidth);
                cropView.setOriginHeight(originHeight);
                cropView.setImageWidth(originWidth);
                cropView.setImageHeight(originHeight);
            } else {
                // 视频
                bitmap = gif.getBitmap();
                cropView = new CropImageView(this, bitmap.getWidth() * 1.0f / bitmap.getHeight());
                cropView.setOriginWidth(bitmap.getWidth());
                cropView.setOriginHeight(bitmap.getHeight());
                cropView.setImageWidth(bitmap.getWidth());
                cropView.setImageHeight(bitmap.getHeight());
            }
            cropView.setBitmap(bitmap);
            cropViews.add(cropView);
            // Each view is added above the previous one, so after the loop the last entry is the
            // one drawn on top.
            imageLayout.addView(cropView);
        }
        // 把第一张移到最上层显示
        imageLayout.removeViewAt(0);
        // When imageLayout holds only the crop views, child 0 is the first one; re-adding it as
        // the last child puts it on top, so with three frames the order 0, 1, 2 becomes 1, 2, 0.
        imageLayout.addView(cropViews.get(0));
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first; only with no panel open does back ask whether to discard
        // the edit.
        if (menuOpen) {
            hideMenuContentLayout();
        } else {
            PromptDialog dialog = new PromptDialog(this, "确定放弃GIF编辑吗？", (dialog1, confirmed) ->
                    onDiscardConfirmed(dialog1, confirmed));
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event){
        // A save success ends this screen; SAVE_CANCEL changes nothing.
        if(event.getCode() == MessageEvent.SAVE_SUCCESS) {
            this.finish();
        }else if(event.getCode() == MessageEvent.SAVE_CANCEL) {
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The dialog is dismissed either way; on confirm the temp GIF is deleted before finishing,
     * otherwise editing goes on.
     */
    private void onDiscardConfirmed(Dialog dialog, boolean result) {
        dialog.dismiss();
        if (result) {
            FileUtils.deleteFile(tempGifPath);
            finish();
        }
    }

    private void generatePreview() {
        // Bitmaps from the previous preview are dropped, so each preview reflects the current
        // crops.
        bitmaps.clear();
        // 按每个显示区的宽高缩放图片
        Bitmap viewBitmap;
        for (CropImageView cropView : cropViews) {
            // Frames whose crop returns null are skipped, so the GIF can have fewer frames than
            // cropViews.
            viewBitmap = cropView.getImageView().crop();
            if (viewBitmap != null) {
                // Each frame is scaled to its crop view's image size, which all views share after
                // a non-zero resolution choice.
                viewBitmap = scaleBitmap(viewBitmap, cropView.getImageWidth(), cropView.getImageHeight());
                bitmaps.add(viewBitmap);
            }
        }
        // A new GifMaker for each preview, built from speed times baseSize: speed 1.0 gives 1000,
        // 0.5 gives 500 and 2.0 gives 2000.
        gifMaker = new GifMaker((int)(speed * baseSize));
        gifMaker.makeGif(bitmaps, tempGifPath, new GifMaker.OnGifMakerListener() {
            @Override
            public void onMakeFinished(String path) {
                LogUtils.d("weiyk", "保存GIF：" + path);
                // A null path means the GIF could not be written.
                if (path == null) {
                    showToast("Gif文件生成失败");
                    return;
                }
                // The GIF area is shown even if the activity is finishing, but loading and the
                // switch to "保存" happen only while it is alive, since Glide does not accept a
                // destroyed activity.
                gifImageLayout.setVisibility(View.VISIBLE);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    Glide.with(activity).asGif().load(path)
                            // 通过变更签名来突破缓存，同一文件每次签名不同
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(gifImage);

                    // From now on the same title button saves instead of previewing.
                    titleBuilder.setRightText("保存");
                }
            }
        });

    }

    /**
     * Copies the preview at tempGifPath into the public Pictures folder under the app name and a
     * timestamp, so it relies on generatePreview having written that file.
     */
    private void saveGifToGallery() {
        // The name uses year, month, day of month, hour (kk, 1–24), minute and second.
        String gifPath = String.format("%s_%s.gif",
                AppUtils.getAppName(), DateFormat.format("yyyyMMddkkmmss", new Date()));
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + File.separator + gifPath;
        boolean copied = FileUtils.copyFile(tempGifPath, path);
        if (copied) {
            // The temp file is removed only after a successful copy, so a failed save leaves the
            // preview in place and the still-"保存" button can try again.
            FileUtils.deleteFile(tempGifPath);
            // 通知相册刷新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            showToast("Gif文件已保存啦~");
            // finish() follows directly, so this screen closes whether or not its own subscriber
            // receives the event.
            sendEvent(MessageEvent.SAVE_SUCCESS);
            finish();
        } else {
            showToast("Gif文件保存失败");
        }
    }

    // type: 0 图片，1 分辨率，2 速度
    private void openMenuContent(int type) {
        // Ignored while a panel is open; the current panel must be hidden before another can open.
        if (menuOpen) {return;}
        menuOpen = true;
        // Each case clears contentLayout, builds its panel on first use and then reuses it, and
        // pushes the current value into it before adding it.
        switch (type) {
            case 0:
                contentLayout.removeAllViews();
                if (imageEditView == null) {
                    imageEditView = new SettingImageEditView(this, (new SettingImageEditView.ImageSelectCallback() {
                        @Override
                        public void onImageSelected(int index) {
                            // -1 from the image panel means close; any other value is used
                            // directly as a cropViews index.
                            if (index == -1) {
                                // 收起菜单栏
                                hideMenuContentLayout();
                            } else {
                                selectedImageIndex = index;
                                // Only the chosen crop view stays in imageLayout, so the other
                                // frames are not drawn while it is shown.
                                imageLayout.removeAllViews();
                                imageLayout.addView(cropViews.get(index));
                            }
                        }
                    }));
                }
                imageEditView.setSelection(selectedImageIndex);
                contentLayout.addView(imageEditView);

                break;
            case 1:
                contentLayout.removeAllViews();
                if (resolutionView == null) {
                    resolutionView = new SettingResolutionView(this, new SettingResolutionView.ResolutionCallback() {
                        @Override
                        public void onIndexSelected(int index) {
                            hideMenuContentLayout();
                        }

                        @Override
                        public void onSizeChosen(int width, int height, int resolutionNo) {
                            // Mode 0 restores each crop view through refresh(); any other mode
                            // gives every view the same ratio and image size, e.g. 480 by 270 sets
                            // an aspect of about 1.78 on all of them, and every preview frame then
                            // comes out 480 by 270.
                            resolutionMode = resolutionNo;
                            // 恢复原始
                            if (resolutionNo == 0) {
                                for (CropImageView cropView : cropViews) {
                                    cropView.refresh();
                                }
                            } else {
                                // 切换
                                for (CropImageView cropView : cropViews) {
                                    cropView.setAspect((width * 1.0f / height));
                                    // 统一所有的显示区的大小
                                    cropView.setImageWidth(width);
                                    cropView.setImageHeight(height);
                                }
                            }
                        }
                    });
                }
                resolutionView.setSelection(resolutionMode);
                contentLayout.addView(resolutionView);

                break;
            case 2:
                contentLayout.removeAllViews();
                if (speedView == null) {
                    speedView = new SettingSpeedView(this, new SettingSpeedView.SpeedCallback() {
                        @Override
                        public void onSpeedChanged(float val) {
                            // The new speed is only stored; it takes effect at the next preview.
                            if (speed != val) {
                                speed = val;
                            }
                            hideMenuContentLayout();
                        }
                    });
                }
                speedView.setSpeed(speed);
                contentLayout.addView(speedView);

                break;
        }

        // 获取高度
        float oriTopHeight = topLayout.getHeight();
        float bottomHeight = menuLayout.getHeight();
        float contentHeight = 552;

        // The panel height is the fixed 552 px, while the other heights come from the laid-out
        // views. With a top of 1200 and a menu bar of 152, the target is 800, the scale about 0.67
        // and the move -200: scaling about the default centre pivot pulls the top edge down 200
        // and the -200 shift puts it back, so the top area keeps its top edge and loses 400 px at
        // the bottom.
        float targetHeight = (oriTopHeight - contentHeight) + bottomHeight;
        float scale = targetHeight / oriTopHeight;

        float moveDistance = -((contentHeight - bottomHeight) / 2);

        // 打开 | 底部栏上移，菜单栏收起，顶部区域上移并缩放
        menuScaleInAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", contentHeight, 0);
        topTranslateInAnimator = ObjectAnimator.ofFloat(menuLayout, "scaleY", 1f, 0f);
        topScaleXInAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", 0f, moveDistance);
        topScaleYInAnimator = ObjectAnimator.ofFloat(topLayout, "scaleX", 1f, scale);
        bottomTranslateInAnimator = ObjectAnimator.ofFloat(topLayout, "scaleY", 1f, scale);

        // All five run together for 300 ms: bottomLayout slides up from 552 px below, menuLayout's
        // vertical scale folds from 1 to 0, and topLayout shifts and shrinks as worked out above.
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(300);
        showAnimatorSet.playTogether(menuScaleInAnimator, topTranslateInAnimator, topScaleXInAnimator, topScaleYInAnimator, bottomTranslateInAnimator);
        showAnimatorSet.start();
    }

    @Override
    protected void hideMenuContentLayout() {
        if (!menuOpen) {return;}
        menuOpen = false;

        // Same sums as on opening, but with contentLayout's measured height in place of the fixed
        // 552.
        int contentHeight = contentLayout.getHeight();
        float oriTopHeight = topLayout.getHeight();
        float bottomHeight = menuLayout.getHeight();

        float targetHeight = (oriTopHeight - contentHeight) + bottomHeight;
        float scale = targetHeight / oriTopHeight;

        float moveDistance = -((contentHeight - bottomHeight) / 2);

        // Reverse of the opening: bottomLayout slides down, menuLayout unfolds, and topLayout
        // returns to full size at zero offset.
        bottomTranslateOutAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, contentHeight);
        menuScaleOutAnimator = ObjectAnimator.ofFloat(menuLayout, "scaleY", 0, 1);
        topTranslateOutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", moveDistance, 0);
        topScaleXOutAnimator = ObjectAnimator.ofFloat(topLayout, "scaleX", scale, 1f);
        topScaleYOutAnimator = ObjectAnimator.ofFloat(topLayout, "scaleY", scale, 1f);

        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(300);
        hideAnimatorSet.playTogether(
                bottomTranslateOutAnimator, menuScaleOutAnimator, topTranslateOutAnimator, topScaleXOutAnimator, topScaleYOutAnimator);
        hideAnimatorSet.start();

        // When the animation ends the panel views are removed and bottomLayout's offset is set
        // back to 0, leaving it at its laid-out place.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentLayout.removeAllViews();
                bottomLayout.setTranslationY(0);
            }
        });
    }

    /**
     * Drops the rightmost pixel column and stretches the rest to destWidth by destHeight: a 721 by
     * 400 crop keeps 720 columns, scales by 480/720 and 270/400, and gives 480 by 270. A crop one
     * pixel wide leaves a width of 0, which createBitmap rejects.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        //图片原始的宽度和高度
        int imageOriginalWidth = bitmap.getWidth();
        int imageOriginalHeight = bitmap.getHeight();

        // 去掉最右边一列像素
        imageOriginalWidth = imageOriginalWidth - 1;

        //计算出缩放比
        float scaleWidth = ((float) destWidth/imageOriginalWidth);
        float scaleHeight = ((float) destHeight/imageOriginalHeight);

        //新建立矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The true flag asks for filtered scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, imageOriginalWidth, imageOriginalHeight, matrix, true);
    }

    /**
     * Starts the screen with no extras; the frames must already be in GifCache.gifBitmaps.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MakeGifEditActivity.class);
        activity.startActivity(starter);
    }
}
