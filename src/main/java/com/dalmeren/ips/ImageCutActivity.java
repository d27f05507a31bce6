/*
 * Runs an image cutout editor. The user picks a photo, which is loaded into the brush view, and
 * then refines it with drag, brush, eraser and magic modes, strokes, backgrounds or an AI cutout
 * before saving. Clicks arrive through onClick and onButtonClick. The brush view reports undo/redo
 * availability, finished loads and finished cutouts back through the listener interfaces this
 * class implements, and background loads report through onBgLoaded. One KProgressHUD held in
 * loadingHud is shown before each asynchronous step and dismissed by the callback that ends that
 * step. Finishing writes a temporary PNG, records it in the cutout history, saves it through
 * HPBitmapUtils and then finishes the activity.
 */
package com.dalmeren.ips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.data.LocalData;
import com.dalmeren.ips.model.WSCutoutBgInfo;
import com.dalmeren.ips.model.WSCutoutHistoryInfo;
import com.dalmeren.ips.model.WSHistoryManager;
import com.dalmeren.ips.tasks.WSBitmapBgLoadingTask;
import com.dalmeren.ips.utils.HPBitmapUtils;
import com.dalmeren.ips.utils.HPCutoutUtils;
import com.dalmeren.ips.utils.HPGlideUtils;
import com.dalmeren.ips.utils.HPLogUtils;
import com.dalmeren.ips.widget.BgSelectAdapter;
import com.dalmeren.ips.widget.CommonDialog;
import com.dalmeren.ips.widget.ConfirmDialog;
import com.dalmeren.ips.widget.CutHistoryAdapter;
import com.dalmeren.ips.widget.WSCutoutBgControlView;
import com.dalmeren.ips.widget.WSCutoutBrushImageView;
import com.dalmeren.ips.widget.WSCutoutControlView;
import com.dalmeren.ips.widget.WSCutoutStrokeControlView;
import com.dalmeren.koutu.pk.PkKouTuUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ImageCutActivity extends BaseActivity
        implements WSCutoutBrushImageView.OnSetImageUriCompleteListener
        , WSCutoutBrushImageView.OnBrushOperateListener
        , WSCutoutBrushImageView.OnCutoutImageCompleteListener, WSCutoutControlView.OnBtnClickListener, View.OnClickListener {
    /**
     * Central editor view. It holds the loaded image, brush and eraser state, the background and
     * the undo/redo stack, and nearly every handler below reads or drives it.
     */
    private WSCutoutBrushImageView brushView;
    /**
     * Stroke panel. onClick hands it the brush view's bitmap when it opens, and it reports
     * previews, cancel and confirm through the listener set in initViews.
     */
    private WSCutoutStrokeControlView strokeControlView;
    /**
     * Background picker whose selections are routed through the OnBgSelectedListener set in
     * initViews, keyed by detailInfo.btn.
     */
    private WSCutoutBgControlView bgControlView;
    /**
     * Mode buttons (drag, brush, eraser, magic). This activity receives their clicks in
     * onButtonClick.
     */
    private WSCutoutControlView cutoutControlView;
    /**
     * settingContainer is the outer layer whose own click hides the settings, and
     * settingPanelLayout is the panel that slides inside it.
     */
    private View settingContainer, settingPanelLayout;
    /**
     * Shared by brush and eraser modes. onButtonClick relabels the captions, but the values always
     * go to the brush width and hardness.
     */
    private BubbleSeekBar sb_cutout_thickness;
    private BubbleSeekBar sb_cutout_hardness;
    /**
     * Undo and redo share one place on screen: onUndoChanged and onRedoChanged keep exactly one of
     * these two visible.
     */
    private View btn_undo;
    private View btn_redo;
    /**
     * The progress HUD currently tracked, or null. showProgress replaces it and dismissProgress
     * clears it, so each asynchronous step pairs one show with one dismiss.
     */
    private KProgressHUD loadingHud;
    /**
     * Horizontal list of earlier cutouts. A tap opens the file as the current image.
     */
    private RecyclerView rv_cutout_history;
    /**
     * historyContainerView is the outer layer whose click closes the history, and historyPanelView
     * slides inside it.
     */
    private View historyContainerView;
    private View historyPanelView;
    private CutHistoryAdapter adapter;
    private TextView tv_cutout_history_empty;
    /**
     * History entry currently open. It is set when a history item is tapped and cleared when a new
     * photo is picked, and after a successful save its entry is deleted so the new result replaces
     * it.
     */
    private WSCutoutHistoryInfo currentInfo;
    /**
     * File Uri of the history item last opened.
     */
    private Uri currentUri;
    /**
     * Set by pickImage so the media callback knows whether the picked file is the main image or a
     * background. The callback resets it after using it.
     */
    private boolean mChooseBgInstead;
    /**
     * Handle to the latest background-loading task, used to cancel a pending load before a new one
     * starts.
     */
    private WeakReference<WSBitmapBgLoadingTask> bgLoadingTaskWr;
    /**
     * Bottom container that showMenuContent fills with one panel and hideMenuContentLayout
     * empties. Its height is 0 while it is closed.
     */
    private LinearLayout menuContentLayout;
    /**
     * Path of the image picked from the gallery or opened from history. The AI cutout reads this
     * file and does nothing while it is empty.
     */
    private String currentPath;

    /**
     * Looks up the views, wires the click handlers and the stroke, seek bar, history and
     * background listeners, then seeds the seek bars from the brush view.
     */
    @Override
    protected void initViews() {
        brushView = (WSCutoutBrushImageView) findViewById(R.id.vi_cutout_brush);
        strokeControlView = (WSCutoutStrokeControlView) findViewById(R.id.ll_cutout_stroke_control_view);
        bgControlView = (WSCutoutBgControlView) findViewById(R.id.ll_cutout_bg_control_view);
        cutoutControlView = (WSCutoutControlView) findViewById(R.id.ll_cut_pop_btns);
        settingContainer = findViewById(R.id.rl_cutout_setting);
        settingPanelLayout = findViewById(R.id.ll_cutout_setting);

        sb_cutout_thickness = (BubbleSeekBar) findViewById(R.id.sb_cutout_thickness);
        sb_cutout_hardness = (BubbleSeekBar) findViewById(R.id.sb_cutout_hardness);

        btn_undo = findViewById(R.id.btn_undo);
        btn_redo = findViewById(R.id.btn_redo);

        rv_cutout_history = (RecyclerView) findViewById(R.id.rv_cutout_history);
        historyContainerView = findViewById(R.id.rl_cutout_history);
        historyPanelView = findViewById(R.id.ll_cutout_history);
        tv_cutout_history_empty = (TextView) findViewById(R.id.tv_cutout_history_empty);

        // The image-load listener is not set here. It is attached in onStart and detached in
        // onDestroy.
        brushView.setMultiTouchEnabled(true);
        // Undo/redo availability and touch state come back through this listener, and finished
        // cutouts through the next one.
        brushView.setBrushOperateListener(this);
        brushView.setOnCutoutImageCompleteListener(this);

        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.btn_ai).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_stoke).setOnClickListener(this);
        findViewById(R.id.btn_bg).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        // The two overlay containers are clickable themselves, and onClick uses these clicks to
        // slide their panels out.
        findViewById(R.id.rl_cutout_history).setOnClickListener(this);
        findViewById(R.id.rl_cutout_setting).setOnClickListener(this);
        findViewById(R.id.btn_cuxi).setOnClickListener(this);
        findViewById(R.id.btn_duibi).setOnClickListener(this);
        findViewById(R.id.btn_undo).setOnClickListener(this);
        findViewById(R.id.btn_redo).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.rl_paint_setting_switch).setOnClickListener(this);

        // 描边控制层
        strokeControlView.setOnStrokeEventListener(new WSCutoutStrokeControlView.OnStrokeEventListener() {
            @Override
            public void onStrokeChanged(Bitmap bmp) {
                // Live preview: only the displayed bitmap changes, so cancel can still restore the
                // original.
                brushView.setImageBitmap(bmp);
            }

            @Override
            public void onStrokeCancel(Bitmap originalBitmap) {
                // Restores the bitmap the panel was given through setOriginalBitmap when it
                // opened.
                brushView.setImageBitmap(originalBitmap);
            }

            @Override
            public void onStrokeConfirm(Bitmap bmp) {
                // Confirm goes through setBitmap, unlike the two preview paths above, which only
                // call setImageBitmap.
                brushView.setBitmap(bmp);
            }
        });

        // 抠图控制层
        cutoutControlView.setOnBtnClickListener(this);

        // 粗细/硬化
        sb_cutout_thickness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (brushView != null) {
                    // The bar's progress is passed unchanged as the brush width, so the bar's
                    // range is the range the brush receives.
                    brushView.setBrushWidth(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (brushView != null) {
                    // Hides the width tip once the finger lifts off the thickness bar.
                    brushView.setShowBrushWidthTip(false);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        sb_cutout_hardness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (brushView != null) {
                    // The progress is passed unchanged as the brush hardness. In eraser mode the
                    // same bar is captioned as strength but still drives this value.
                    brushView.setBrushHardness(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Runs after both listeners are attached and pushes the brush view's current width and
        // hardness into the bars, so the controls start in step with the brush.
        syncBrushControls();

        // Both buttons start enabled. Which one shows is decided later by onUndoChanged and
        // onRedoChanged.
        btn_undo.setEnabled(true);
        btn_redo.setEnabled(true);

        // The adapter is created with this activity and gets its click listener below. Rows open
        // their file through openImage.
        adapter = new CutHistoryAdapter(this);
        rv_cutout_history.setAdapter(adapter);
        rv_cutout_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_cutout_history.setHasFixedSize(true);

        adapter.setOnItemClickListener(new CutHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WSCutoutHistoryInfo info) {
                // Making the tapped entry current means a later successful save deletes this entry
                // and adds the new result in its place.
                currentInfo = info;
                currentPath = info.filePath;
                currentUri = Uri.fromFile(new File(info.filePath));
                openImage(currentUri);
            }
        });

        // detailInfo.btn chooses the source: 1 clears the background, 2 picks one from the
        // gallery, 3 fills a solid colour, and any other value loads the entry's cover image.
        bgControlView.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {
            @Override
            public void onBgSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detailInfo) {
                // 1.透明
                // 2.相册
                // 3.纯色
                // 其他：加载封面图
                if (detailInfo.btn == 1) {
                    // Passes no bitmap with the flag set to true, the same call case 8 in onClick
                    // makes for an empty value.
                    brushView.setBackgroundBitmap(null, true);
                } else if (detailInfo.btn == 2) {
                    // The picked file becomes the background because pickImage(true) sets
                    // mChooseBgInstead.
                    pickImage(true);
                } else if (detailInfo.btn == 3) {
                    // The colour is painted into a bitmap the size of the brush view. RGB_565 is
                    // enough because the fill is opaque.
                    Bitmap bmp = Bitmap.createBitmap(brushView.getWidth(), brushView.getHeight(), Bitmap.Config.RGB_565);
                    Canvas cv = new Canvas(bmp);
                    cv.drawColor(detailInfo.color);
                    brushView.setBackgroundBitmap(bmp, false);
                } else {
                    try {
                        showProgress();
                        // The cover is fetched as an RxJava 1 observable and observed on the main
                        // thread, where the brush view may be touched. Both the success and the
                        // error action dismiss the HUD shown just above.
                        rx.Observable<Bitmap> observable = HPGlideUtils.loadBitmap(detailInfo.cover).observeOn(AndroidSchedulers.mainThread());
                        Action1<Bitmap> onSuccess = new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                dismissProgress();
                                brushView.setBackgroundBitmap(bitmap, false);
                            }
                        };
                        Action1<Throwable> onError = new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissProgress();
                            }
                        };
                        observable.subscribe(onSuccess, onError);
                    } catch (Exception e) {
                        dismissProgress();
                        HPLogUtils.errorObject(e);
                    }
                }
            }
        });
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
    }

    /**
     * 打开图片
     */
    public void openImage(Uri uri) {
        // No-op while brushView is null. The HUD shown here is dismissed in onSetImageUriComplete,
        // which only arrives while the listener is registered (from onStart until onDestroy).
        if (brushView != null) {
            // Hides the empty placeholder and shows the brush view before the load starts.
            showImageEditor(false);
            showProgress();
            // The HUD shown above is dismissed in onSetImageUriComplete.
            brushView.loadImageUri(uri);
        }
    }

    /**
     * Only an error-free result is recorded. On error a failure message is shown; onCutoutComplete
     * has already dismissed the HUD.
     */
    private void onCutoutSaved(Uri uri, Exception e, int code) {
        // -1 means success, and any exception switches it to 204, so only an error-free result
        // reaches the history branch.
        int threadCode = -1;
        if (e != null) {
            threadCode = 204;
        }
        if (threadCode == -1) {
            if (currentInfo != null) {
                // When a history item was open, its old entry is removed before the new file is
                // added, so the list does not hold both.
                WSHistoryManager.del(currentInfo.markId);
                currentInfo = null;
            }
            // The result file path becomes a new history entry and is then handed to
            // saveToGallery, which finishes the activity afterwards.
            WSHistoryManager.add(new WSCutoutHistoryInfo(uri.getPath()));
            saveToGallery(uri.getPath(), true);
        } else {
            Toast.makeText(this, "抠图失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the file through HPBitmapUtils.saveImageAsync and observes the result on the main
     * thread. It reports whether the returned path exists, and both success and error dismiss the
     * HUD and finish the activity.
     */
    public void saveToGallery(String resultBitmapFileName, final boolean closeActivity) {
        showProgress();
        rx.Observable<String> observable = HPBitmapUtils.saveImageAsync(resultBitmapFileName, "智能抠图", true);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The decision uses the path that came back from the save, not the input path.
                if (new File(s).exists()) {
                    Toast.makeText(ImageCutActivity.this, "图片已经保存在" + s, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ImageCutActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
                dismissProgress();

                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(ImageCutActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();

                dismissProgress();

                finish();
            }
        });
    }

    @Override
    public void onSetImageUriComplete(WSCutoutBrushImageView view, Uri uri, Exception error) {
        // Dismisses the HUD shown before an image load, whether or not the error argument is set.
        dismissProgress();
    }

    /**
     * 显示 历史抠图层
     */
    private void showHistoryPanel() {
        // The container is made visible first so the panel can slide in. hideHistoryPanel only
        // hides it after the slide-out ends.
        historyContainerView.setVisibility(View.VISIBLE);
        slideInView(historyPanelView, 200);
    }

    /**
     * 隐藏 历史抠图层
     */
    private void hideHistoryPanel() {
        slideOutView(historyPanelView, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container goes GONE only when the animation ends. Hiding it earlier would
                // drop the panel before it had slid out.
                historyContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示抠图调节层
     */
    private void showSettingPanel() {
        settingContainer.setVisibility(View.VISIBLE);
        slideInView(settingPanelLayout, 200);
    }

    /**
     * 隐藏抠图调节层
     */
    private void hideSettingPanel() {
        slideOutView(settingPanelLayout, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The settings container uses INVISIBLE, unlike the history container's GONE, so
                // it keeps its layout space while hidden.
                settingContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 动画入场
     *
     * @param view     view
     * @param duration duration
     */
    private void slideInView(View view, int duration) {
        // Cancels any running slide so a show right after a hide starts from a clean state.
        // bringChildToFront keeps the panel above its siblings.
        view.clearAnimation();
        view.getParent().bringChildToFront(view);
        // A duration of 0 or less shows the panel at once, with no animation.
        if (duration > 0) {
            // Starts one panel height below its place and moves to 0. For example, a 300 px panel
            // slides up 300 px over 200 ms, while a panel not yet measured (height 0) does not
            // visibly move.
            TranslateAnimation animation = new TranslateAnimation(0F, 0F, view.getHeight(), 0F);
            animation.setDuration(duration);
            view.startAnimation(animation);
        }
    }

    /**
     * 动画退场
     *
     * @param view     view
     * @param duration duration
     */
    private void slideOutView(View view, int duration, Animation.AnimationListener listener) {
        view.clearAnimation();
        // Unlike slideInView, a zero duration still animates. A negative one skips the animation,
        // so the listener never runs.
        if (duration >= 0) {
            // Moves down by the panel's own height. The animation does not hold its end position,
            // so the listener's visibility change is what keeps the panel hidden afterwards.
            TranslateAnimation animation = new TranslateAnimation(0F, 0F, 0F, view.getHeight());
            animation.setDuration(duration);
            animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }
    }

    /**
     * Receives a background-load result. The HUD is dismissed in every case, but the bitmap is
     * applied only when no error came back.
     */
    public void onBgLoaded(WSBitmapBgLoadingTask.Result result) {
        dismissProgress();

        if (result.error == null) {
            brushView.setBackgroundBitmap(result.bitmap,false);
        }
    }

    /**
     * Undo available shows undo and hides redo, and no undo does the reverse. Whichever of this
     * and onRedoChanged fires last decides the visible button.
     */
    @Override
    public void onUndoChanged(boolean hasUndo) {
        if (hasUndo) {
            btn_redo.setVisibility(View.GONE);
            btn_undo.setVisibility(View.VISIBLE);
        } else {
            btn_redo.setVisibility(View.VISIBLE);
            btn_undo.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of onUndoChanged: redo available shows redo, and otherwise undo comes back.
     */
    @Override
    public void onRedoChanged(boolean hasRedo) {
        if (hasRedo) {
            btn_redo.setVisibility(View.VISIBLE);
            btn_undo.setVisibility(View.GONE);
        } else {
            btn_redo.setVisibility(View.GONE);
            btn_undo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing reacts to touch state here. showImageEditor still calls it with the negated load
     * flag.
     */
    @Override
    public void onTouchStateChanged(boolean isTouched) {

    }

    @Override
    public void onCutoutComplete(WSCutoutBrushImageView view, WSCutoutBrushImageView.CutoutResult result) {
        // Ends the HUD shown before startCutout. onCutoutSaved may start a new one in
        // saveToGallery.
        dismissProgress();
        onCutoutSaved(result.getUri(), result.getException(), result.getRotation());
    }

    /**
     * Brush and eraser share the settings panel and its two bars, so the title and captions are
     * rewritten on every switch. Drag and magic hide the panel, and values other than 0 to 3
     * change nothing.
     */
    @Override
    public void onButtonClick(int btn) {
        // 0.拖动
        // 1.粗细
        // 2.橡皮
        // 3.智能
        switch (btn) {
            case 0:
                // Only drag mode closes the control view. The other three modes leave it open.
                cutoutControlView.hide();
                brushView.setMode(WSCutoutBrushImageView.Mode.DRAG);
                settingPanelLayout.setVisibility(View.GONE);
                break;
            case 1:
                brushView.setMode(WSCutoutBrushImageView.Mode.BRUSH);

                ((TextView) findViewById(R.id.tv_tip_paint_switch)).setText("抠图边调节");
                ((TextView) findViewById(R.id.tv_cutout_thickness)).setText("粗细");
                ((TextView) findViewById(R.id.tv_cutout_hardness)).setText("羽化");
                settingPanelLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                brushView.setMode(WSCutoutBrushImageView.Mode.ERASER);
                ((TextView) findViewById(R.id.tv_tip_paint_switch)).setText("皮擦调节");
                ((TextView) findViewById(R.id.tv_cutout_thickness)).setText("大小");
                ((TextView) findViewById(R.id.tv_cutout_hardness)).setText("强度");

                settingPanelLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                brushView.setMode(WSCutoutBrushImageView.Mode.MAGIC);
                settingPanelLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackgroundChanged(boolean showOriginalMode) {

    }

    @Override
    public void onHistoryChanged(boolean isNotEmpty) {

    }

    /**
     * Opens the MediaSelector. An empty returned path is ignored, and otherwise the file becomes
     * the main image or a new background according to mChooseBgInstead.
     */
    private void pickImage(boolean isChooseBg) {
        mChooseBgInstead = isChooseBg;

        new MediaSelector(this).selectImage(new MediaSelector.MediaCallback() {

            @Override
            public void onMediaCaptured(String filePath) {
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                Uri uri = Uri.fromFile(new File(filePath));
                if (!mChooseBgInstead) {
                    // A freshly picked photo is tied to no history entry, so a later save deletes
                    // nothing.
                    currentPath = filePath;
                    currentInfo = null;
                    findViewById(R.id.ll_empty).setVisibility(View.GONE);
                    showProgress();
                    brushView.setImageUriAsync(uri);
                    // Each new photo starts in drag mode, whatever mode was active before.
                    brushView.setMode(WSCutoutBrushImageView.Mode.DRAG);
                } else {
                    mChooseBgInstead = false;

                    showProgress();
                    // Cancels the previous task if it is still referenced before starting the new
                    // one.
                    if (bgLoadingTaskWr != null && bgLoadingTaskWr.get() != null) {
                        bgLoadingTaskWr.get().cancel(true);
                    }
                    // Only a WeakReference is kept, so the null check above also covers a task
                    // that has been collected.
                    bgLoadingTaskWr = new WeakReference<WSBitmapBgLoadingTask>(new WSBitmapBgLoadingTask(ImageCutActivity.this, uri));
                    bgLoadingTaskWr.get().execute();
                }
            }
        });
    }

    /**
     * Used by the AI, cut, stroke, background and finish actions. A brush view with no drawable
     * means no photo yet, so it shows a toast and returns false.
     */
    private boolean checkImageLoaded() {
        if (brushView.getDrawable() == null) {
            Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Editing actions first pass checkImageLoaded, while panel toggles,
        // compare, undo/redo and close work without an image.
        if (view.getId() == R.id.ll_add) {
            pickImage(false);
        } else if (view.getId() == R.id.btn_ai) {
            if (checkImageLoaded()) {
                // VIP users get the AI cutout. Others get a new WSCutoutBgInfo posted on the
                // default EventBus instead.
                if (LocalData.get().getUserInfo().isVip()) {
                    cutoutWithAi();
                } else {
                    EventBus.getDefault().post(new WSCutoutBgInfo());
                }
            }
        } else if (view.getId() == R.id.btn_cut) {
            if (checkImageLoaded()) {
                cutoutControlView.show();
            }
        } else if (view.getId() == R.id.btn_stoke) {
            if (checkImageLoaded()) {
                // The stroke panel keeps the current bitmap so onStrokeCancel can restore it.
                strokeControlView.setOriginalBitmap(brushView.getBitmap());
                strokeControlView.showPanel();
            }
        } else if (view.getId() == R.id.btn_bg) {
            if (checkImageLoaded()) {
                // A new SettingBackgroundView is built on each click. Its callback uses code -1 to
                // close the menu, 7 for a colour value and 8 for an image file path, and ignores
                // other codes.
                SettingBackgroundView bgView = new SettingBackgroundView(this);
                bgView.setUpForSceneBg(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int code, Object obj) {
                        switch (code) {
                            case -1:
                                hideMenuContentLayout();
                                break;
                            case 7: {
                                SettingItem item = (SettingItem) obj;
                                String bgValue = item.getValue();
                                // An empty colour value falls back to #000000 before parsing.
                                if (TextUtils.isEmpty(bgValue)) {
                                    bgValue = "#000000";
                                }
                                Bitmap bmp = Bitmap.createBitmap(brushView.getWidth(), brushView.getHeight(), Bitmap.Config.RGB_565);
                                Canvas cv = new Canvas(bmp);
                                cv.drawColor(Color.parseColor(bgValue));

                                brushView.setBackgroundBitmap(bmp, false);
                            }
                            break;
                            case 8: {
                                SettingItem item = (SettingItem) obj;
                                String bgValue = item.getValue();
                                // An empty value clears the background. Any other value is treated
                                // as a local file path and loaded by a new background task,
                                // cancelling the previous one first.
                                if (TextUtils.isEmpty(bgValue)) {
                                    brushView.setBackgroundBitmap(null,true);
                                } else {
                                    mChooseBgInstead = false;

                                    showProgress();
                                    if (bgLoadingTaskWr != null && bgLoadingTaskWr.get() != null) {
                                        bgLoadingTaskWr.get().cancel(true);
                                    }
                                    bgLoadingTaskWr = new WeakReference<WSBitmapBgLoadingTask>(new WSBitmapBgLoadingTask(ImageCutActivity.this, Uri.fromFile(new File(bgValue))));
                                    bgLoadingTaskWr.get().execute();
                                }
                            }
                            break;

                            default:
                                break;
                        }

                    }
                });
                showMenuContent(bgView);
            }
        } else if (view.getId() == R.id.rl_cutout_setting) {
            // A click on the settings container closes the panel, and btn_cuxi opens it.
            hideSettingPanel();
        } else if (view.getId() == R.id.btn_cuxi) {
            showSettingPanel();
        } else if (view.getId() == R.id.btn_duibi) {
            toggleCompare();
        } else if (view.getId() == R.id.btn_undo) {
            if (view.isEnabled()) {
                brushView.undo();
            }
        } else if (view.getId() == R.id.btn_redo) {
            if (view.isEnabled()) {
                brushView.redo();
            }
        } else if (view.getId() == R.id.btn_history) {
            showHistoryPanel();
        } else if (view.getId() == R.id.rl_cutout_history) {
            hideHistoryPanel();
        } else if (view.getId() == R.id.btn_close) {
            confirmDiscard();
        } else if (view.getId() == R.id.btn_finish) {
            if (checkImageLoaded()) {
                if (brushView != null) {
                    // With no background, or while the original is shown, a dialog lets the user
                    // choose: the right button passes true as the third argument for the white
                    // background, and the left saves as it is. With a background set, it saves
                    // directly. Each path shows the HUD that onCutoutComplete dismisses.
                    if (brushView.backgroundBitmap == null || brushView.showOriginal) {
                        new ConfirmDialog(this, false, "提示", "是否需要添加默认白色背景？", "直接保存", "确定", new CommonDialog.BtnClickListener() {
                            @Override
                            public void onRightClick(Object data) {
                                showProgress();
                                brushView.startCutout(createTempImageUri(), false,true);
                            }

                            @Override
                            public void onLeftClick() {
                                showProgress();
                                brushView.startCutout(createTempImageUri(), false,false);
                            }
                        }).show();
                    } else {
                        showProgress();
                        brushView.startCutout(createTempImageUri(), false,false);
                    }
                }
            }
        } else if (view.getId() == R.id.rl_paint_setting_switch) {
            // Expands or collapses the thickness and hardness rows together, using the thickness
            // row's visibility as the state and swapping the arrow icon.
            if (findViewById(R.id.ll_cutout_thickness).getVisibility() == View.GONE) {
                findViewById(R.id.ll_cutout_thickness).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_cutout_hardness).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.iv_tip_paint_switch)).setImageResource(R.drawable.ips_ic_down);
            } else {
                findViewById(R.id.ll_cutout_thickness).setVisibility(View.GONE);
                findViewById(R.id.ll_cutout_hardness).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.iv_tip_paint_switch)).setImageResource(R.drawable.ips_ic_up);
            }
        }
    }

    private Uri createTempImageUri() {
        // Timestamp-named PNG in the cutout directory, of the form <cutoutDir>/<millis>.png. The
        // finish path in onClick passes it to startCutout.
        return Uri.fromFile(new File(HPCutoutUtils.getCutoutDir() + File.separator + System.currentTimeMillis() + ".png"));
    }

    private void confirmDiscard() {
        // Asks before leaving if an image is loaded. Otherwise it finishes at once.
        if (brushView.getDrawable() != null) {
            new ConfirmDialog(this, false, "提示", "确认放弃图片编辑？", "取消", "确定", new CommonDialog.BtnClickListener() {
                @Override
                public void onRightClick(Object data) {
                    finish();
                }

                @Override
                public void onLeftClick() {

                }
            }).show();
        } else {
            finish();
        }
    }

    private void syncBrushControls() {
        sb_cutout_thickness.setProgress(brushView.getBrushWidth());
        sb_cutout_hardness.setProgress(brushView.getBrushHardness());
    }

    /**
     * openImage passes false, so onTouchStateChanged receives true.
     */
    private void showImageEditor(boolean isLoadFinished) {
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        brushView.setVisibility(View.VISIBLE);
        onTouchStateChanged(!isLoadFinished);
    }

    /**
     * 对比
     */
    public void toggleCompare() {
        // Flips the brush view's border flag, then reads it back to choose between the cancel and
        // enable icons.
        brushView.setShowBorder(!brushView.getShowBorder());

        if (brushView.getShowBorder()) {
            findViewById(R.id.btn_duibi_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_duibi_enable).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_duibi_cancel).setVisibility(View.GONE);
            findViewById(R.id.btn_duibi_enable).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any HUD still tracked before creating a new one, so one field holds at most one
     * HUD. The user cannot cancel it, and onKeyDown swallows keys while it shows.
     */
    private void showProgress() {
        if (this.loadingHud != null) {
            dismissProgress();
        }
        KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍候")
                .setDetailsLabel("")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(5.0F);
        hud.show();
        this.loadingHud = hud;
    }

    public void dismissProgress() {
        // Synchronised on the activity. The field is cleared only when the HUD is actually
        // showing, and a call with nothing shown does nothing.
        synchronized (this) {
            if (this.loadingHud != null && this.loadingHud.isShowing()) {
                this.loadingHud.dismiss();
                this.loadingHud = null;
            }
        }

    }

    public boolean isProgressShowing() {
        return (this.loadingHud != null) && (this.loadingHud.isShowing());
    }

    /**
     * AI抠图
     */
    private void cutoutWithAi() {
        // Without a source path there is nothing to cut, and no HUD is shown.
        if (TextUtils.isEmpty(currentPath)) {
            return;
        }

        showProgress();
        // cutoutInBackground runs inside Observable.create, so its emitted path reaches onNext and
        // any exception it throws reaches onError. ObservableDecorator.decorateRx2 wraps the
        // observable before the subscription.
        ObservableDecorator.decorateRx2(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                cutoutInBackground(emitter);
            }
        })).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();

                        // The cutout file replaces the editor image, and the mode resets to drag.
                        brushView.setImageUriAsync(Uri.fromFile(new File(s)));
                        brushView.setMode(WSCutoutBrushImageView.Mode.DRAG);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        Toast.makeText(ImageCutActivity.this, "抠图失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 对当前图片抠图，并发出结果文件路径
     */
    private void cutoutInBackground(@NonNull ObservableEmitter<String> emitter) throws Exception {
        File file = new File(currentPath);
        // PkKouTuUtils.pkKoutu takes the current file and returns the output path, which is
        // emitted once.
        String outFilePathName = PkKouTuUtils.pkKoutu(file);
        emitter.onNext(outFilePathName);
    }

    // ======================================================================================
    // Life Cycle
    // ======================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onStart dereferences brushView, so the views must have been found through initViews
        // before onStart runs.
        setContentView(R.layout.activity_image_cut);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is attached here and kept until onDestroy, so a load that finishes while
        // stopped still dismisses the HUD.
        brushView.setOnSetImageUriCompleteListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the load listener before destruction so a late load no longer calls into this
        // activity.
        brushView.setOnSetImageUriCompleteListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the HUD is up every key, back included, is consumed, so the user cannot leave in
        // the middle of a load, cutout or save.
        if (isProgressShowing()) {
            return true;
        }
        // Back goes through confirmDiscard instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 9999, a denied first permission or an empty result (treated as -1)
        // opens the app's settings page.
        if (requestCode == 9999) {
            int grantResult = grantResults != null && grantResults.length > 0 ? grantResults[0] : -1;
            boolean openSettings = grantResult != PackageManager.PERMISSION_GRANTED;

            if (openSettings) {
                // 引导用户到设置中去进行设置
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and up use the application details settings action with a package Uri.
                // Older versions name the settings component directly and pass the package as an
                // extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Slides the menu down by its current height over 300 ms, then removes its panel and collapses
     * it. A menu with no children is left untouched.
     */
    @Override
    protected void hideMenuContentLayout() {
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }

        int endHeight = menuContentLayout.getHeight();

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, endHeight);
        yAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();

                // Height 0 makes the closed menu take no space. showMenuContent sets it back to
                // 200 dp.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                params.height = 0;
                menuContentLayout.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(yAnimator);
        animatorSet.start();
    }

    @Override
    protected void showMenuContent(View animView) {
        // Sizes the menu to 200 dp, puts the new panel in it and animates translationY from that
        // height to 0 over 300 ms.
        int endHeight = ScreenUtils.dp2px(this, 200f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        params.height = endHeight;
        menuContentLayout.setLayoutParams(params);
        // The offset is applied before the panel is added, so the new content starts out of view
        // rather than at its final place.
        menuContentLayout.setTranslationY(endHeight);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, endHeight);
        // Any previous panel is removed, so the menu shows one panel at a time.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(animView, lp);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", endHeight, 0);
        yAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins the translation to exactly 0 once the slide ends.
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(yAnimator);
        animatorSet.start();
    }
}
