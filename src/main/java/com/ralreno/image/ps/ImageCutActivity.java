/*
 * Runs a photo cutout editor: the user picks an image, edits it in WSCutoutBrushImageView in drag,
 * brush, eraser or magic mode, can run PkKouTuUtils background removal or swap the background, and
 * then saves the cutout to the album. onClick dispatches the clicks wired in onCreate, and the AI
 * cutout and the finish button are open only to VIP users. Picked images, history entries and AI
 * results all load into the brush view, whose completion callbacks hide the shared progress HUD.
 * currentImagePath feeds the AI cutout, and currentHistoryInfo decides which history entry a save
 * replaces. Finishing runs cutoutImage, then onCutoutImageComplete, onCutoutSaved and saveImage,
 * whose callbacks close the activity.
 */
package com.ralreno.image.ps;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.SelectPicDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.koutu.pk.PkKouTuUtils;
import com.dalmeren.request.ObservableDecorator;
import com.edujia.logutils.HPLogUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ralreno.image.ps.model.WSCutoutBgInfo;
import com.ralreno.image.ps.model.WSCutoutHistoryInfo;
import com.ralreno.image.ps.model.WSHistoryManager;
import com.ralreno.image.ps.tasks.WSBitmapBgLoadingTask;
import com.ralreno.image.ps.utils.HPBitmapUtils;
import com.ralreno.image.ps.utils.HPCutoutUtils;
import com.ralreno.image.ps.utils.HPGlideUtils;
import com.ralreno.image.ps.widget.BgSelectAdapter;
import com.ralreno.image.ps.widget.CommonDialog;
import com.ralreno.image.ps.widget.ConfirmDialog;
import com.ralreno.image.ps.widget.CutHistoryAdapter;
import com.ralreno.image.ps.widget.WSCutoutBgControlView;
import com.ralreno.image.ps.widget.WSCutoutBrushImageView;
import com.ralreno.image.ps.widget.WSCutoutControlView;
import com.ralreno.image.ps.widget.WSCutoutStrokeControlView;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 抠图
 */
public class ImageCutActivity extends AppCompatActivity implements WSCutoutBrushImageView.OnSetImageUriCompleteListener,
        WSCutoutBrushImageView.OnBrushOperateListener, WSCutoutBrushImageView.OnCutoutImageCompleteListener,
        WSCutoutControlView.OnBtnClickListener, View.OnClickListener {

    private WSCutoutBrushImageView cutoutImageView;
    private WSCutoutStrokeControlView strokeControlView;
    private WSCutoutBgControlView bgControlView;
    private WSCutoutControlView cutoutControlView;
    private View settingButton;
    private View settingPanel;
    private BubbleSeekBar thicknessSeekBar;
    private BubbleSeekBar hardnessSeekBar;
    private View undoButton;
    private View redoButton;
    /**
     * At most one HUD is kept here. showProgress replaces it and hideProgress nulls it, so a
     * non-null value means a HUD was created and not yet dismissed.
     */
    private KProgressHUD progressHud;
    private RecyclerView historyList;
    private View historyContainer;
    private View historyPanel;
    private CutHistoryAdapter historyAdapter;
    private TextView historyEmptyText;
    /**
     * Set when a history item is opened and cleared when a new photo is picked or a save has
     * replaced it. A non-null value makes onCutoutSaved remove that entry before adding the new
     * one.
     */
    private WSCutoutHistoryInfo currentHistoryInfo;
    private Uri historyUri;
    /**
     * Kept as a field because the MediaSelector callback reads it later to tell whether the picked
     * file is the subject photo or a new background.
     */
    private boolean pickingBackground;
    /**
     * Holds the running background loader so a newer pick can cancel it. Being weak, the reference
     * may already be empty, which the cancel check allows for.
     */
    private WeakReference<WSBitmapBgLoadingTask> bgLoadingTaskRef;
    /**
     * Path of the file the AI cutout works on. It is either a picked photo or a history file, and
     * it is not replaced by the AI result.
     */
    private String currentImagePath;

    /**
     * Slides target from its place down by its own height. Any duration of zero or more starts the
     * animation, and the listener's onAnimationEnd is where callers hide the view for good. No
     * fill-after is set, so without that hiding the view would snap back.
     */
    private void animateSlideDown(final View target, final int duration, final Animation.AnimationListener listener) {
        target.clearAnimation();
        if (duration >= 0) {
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, target.getHeight());
            animation.setDuration(duration);
            animation.setAnimationListener(listener);
            target.startAnimation(animation);
        }
    }

    /**
     * Hides historyContainer only after the 200 ms slide of historyPanel ends, so the slide stays
     * visible.
     */
    private void hideHistoryPanel() {
        animateSlideDown(historyPanel, 200, new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }
            @Override public void onAnimationEnd(Animation animation) {
                historyContainer.setVisibility(View.GONE);
            }
            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * settingButton is the rl_cutout_setting view whose click comes here; it is made invisible
     * only once settingPanel has slid out.
     */
    private void hideSettingPanel() {
        animateSlideDown(settingPanel, 200, new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                settingButton.setVisibility(View.INVISIBLE);
            }
            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds a unique output file name from the current time in milliseconds plus ".png" inside
     * HPCutoutUtils.getCutoutDir(). Two calls in the same millisecond would give the same name.
     */
    private Uri createOutputUri() {
        return Uri.fromFile(new File(
                HPCutoutUtils.getCutoutDir() + File.separator + System.currentTimeMillis() + ".png"));
    }

    /**
     * Emits exactly one value, the path returned by PkKouTuUtils.pkKoutu for currentImagePath. An
     * exception it throws goes to the subscriber's onError.
     */
    private void removeBackground(ObservableEmitter<String> e) throws Exception {
        e.onNext(PkKouTuUtils.pkKoutu(new File(currentImagePath)));
    }

    private void confirmExit() {
        // A loaded image counts as work to lose. Only without one does the activity close
        // without asking.
        boolean changed = cutoutImageView.getDrawable() != null;
        if (!changed) {
            finish();
            return;
        }

        final ConfirmDialog confirmDialog = new ConfirmDialog(
                this, false, "提示", "确认放弃图片编辑？", "取消", "确定", new CommonDialog.BtnClickListener() {
            @Override public void onLeftClick() {
            }
            @Override public void onConfirm(Object o) {
                finish();
            }
        });
        confirmDialog.show();
    }
    /**
     * Mirrors animateSlideDown: it moves target from its own height below up to its place. It also
     * brings target to the front of its parent so the panel draws over siblings. Unlike the slide
     * down, a duration of zero starts no animation.
     */
    private void animateSlideUp(final View target, final int duration) {
        target.clearAnimation();
        target.getParent().bringChildToFront(target);
        if (duration > 0) {
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, target.getHeight(),
                    Animation.ABSOLUTE, 0.0f);
            animation.setDuration(duration);
            target.startAnimation(animation);
        }
    }
    /**
     * Runs the background removal on currentImagePath and loads the resulting file back into the
     * brush view. The input stays the original file, so running it again processes the photo and
     * not the last result.
     */
    private void runAiCutout() {
        // Without a picked or history file there is nothing to process, so no progress is shown.
        if (TextUtils.isEmpty(currentImagePath)) {
            return;
        }
        showProgress();

        ObservableDecorator.decorateRx2(Observable.create(this::removeBackground))
            .subscribe(new Observer<String>() {
                @Override public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull String aipResult) {
                    hideProgress();
                    // The HUD is hidden before the async load starts. Its completion will call
                    // onImageUriComplete, which calls hideProgress again; that second call does
                    // nothing when no HUD is left.
                    cutoutImageView.setImageUriAsync(Uri.fromFile(new File(aipResult)));
                    cutoutImageView.setMode(WSCutoutBrushImageView.Mode.DRAG);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    hideProgress();
                    Toast.makeText(ImageCutActivity.this, "抠图失败", Toast.LENGTH_SHORT).show();
                }

                @Override public void onComplete() {
                }
            });
    }
    /**
     * Guard used before every editing action: it shows a toast and returns false while the brush
     * view has no drawable.
     */
    private boolean hasImage() {
        if (cutoutImageView.getDrawable() == null) {
            Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens the media picker. The background flag decides whether the chosen file becomes the
     * subject photo, which resets history state and shows progress until onImageUriComplete, or
     * the background, which goes through a WSBitmapBgLoadingTask. An empty path from the picker is
     * ignored.
     */
    private void pickImage(boolean background) {
        pickingBackground = background;
        MediaSelector mediaSelector = new MediaSelector(this);
        mediaSelector.selectImage(new MediaSelector.MediaCallback() {
            @Override public void onMediaCaptured(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Uri uri = Uri.fromFile(new File(path));
                if (!pickingBackground) {
                    currentImagePath = path;
                    // A newly picked photo is not a history entry, so a later save must not remove
                    // any history item.
                    currentHistoryInfo = null;
                    findViewById(R.id.ll_empty).setVisibility(View.GONE);
                    showProgress();
                    cutoutImageView.setImageUriAsync(uri);
                    cutoutImageView.setMode(WSCutoutBrushImageView.Mode.DRAG);
                } else {
                    // The flag is reset at once so the next pick defaults to the subject photo
                    // again.
                    pickingBackground = false;
                    showProgress();
                    // Any earlier background load that is still referenced is cancelled so an
                    // older result cannot overwrite the newer choice.
                    if (bgLoadingTaskRef != null && bgLoadingTaskRef.get() != null) {
                        bgLoadingTaskRef.get().cancel(true);
                    }
                    bgLoadingTaskRef = new WeakReference<>(new WSBitmapBgLoadingTask(ImageCutActivity.this, uri));
                    bgLoadingTaskRef.get().execute();
                }
            }
        });
    }

    /**
     * Hides the empty placeholder, shows the brush view and reports the background mode as the
     * opposite of reset.
     */
    private void showImageView(boolean reset) {
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        cutoutImageView.setVisibility(View.VISIBLE);
        onBackgroundModeChanged(!reset);
    }

    /**
     * Copies the brush view's current width and hardness onto the two sliders so they start in
     * step with the view.
     */
    private void syncBrushSliders() {
        thicknessSeekBar.setProgress(cutoutImageView.getBrushWidth());
        hardnessSeekBar.setProgress(cutoutImageView.getBrushHardness());
    }
    /**
     * Turns the cutout result into a status code: 204 with an error, -1 without. On -1 the history
     * entry that was being edited is swapped for the new file, and the file is also saved to the
     * album. For example, opening history item A and finishing removes A by markId, adds the new
     * path as a fresh entry, then saveImage closes the screen.
     */
    private void onCutoutSaved(Uri uri, Exception error, int rotation) {
        int code = error != null ? 204 : -1;
        WSCutoutHistoryInfo replaceInfo;

        // -1 means the cutout file was written. With an error nothing is saved and a failure
        // message is shown; the progress HUD was already hidden by onCutoutImageComplete.
        if (code == -1) {
            replaceInfo = currentHistoryInfo;
            if (replaceInfo != null) {
                WSHistoryManager.remove(replaceInfo.markId);
                currentHistoryInfo = null;
            }
            WSHistoryManager.add(new WSCutoutHistoryInfo(uri.getPath()));
            saveImage(uri.getPath(), true);
        } else {
            Toast.makeText(this, "抠图失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showHistoryPanel() {
        historyContainer.setVisibility(View.VISIBLE);
        animateSlideUp(historyPanel, 200);
    }
    /**
     * Any existing HUD is dismissed first so a second call does not leave an older HUD on screen
     * with no reference to dismiss it. The new HUD is stored only after it has been configured.
     */
    private void showProgress() {
        if (progressHud != null) {
            hideProgress();
        }
        KProgressHUD progressHUD = KProgressHUD.create(this);
        progressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHUD.o("请稍候");
        progressHUD.m("");
        progressHUD.l(false);
        progressHUD.k(2);
        progressHUD.n(5.0F);
        progressHUD.q();
        progressHud = progressHUD;
    }

    private void showSettingPanel() {
        settingButton.setVisibility(View.VISIBLE);
        animateSlideUp(settingPanel, 200);
    }

    /**
     * Works under the activity's monitor. It dismisses only a HUD that is still showing, and then
     * clears the field so isProgressShowing reads false.
     */
    public void hideProgress() {
        synchronized (this) {
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.i();
                progressHud = null;
            }
        }
    }

    /**
     * onKeyDown reads this to block keys, back included, while work is in progress.
     */
    public boolean isProgressShowing() {
        return progressHud != null && progressHud.isShowing();
    }

    /**
     * Flips the brush view's border flag and then swaps which of the two compare buttons is
     * visible, going by the new flag value.
     */
    public void toggleCompareMode() {
        cutoutImageView.setShowBorder(!cutoutImageView.isShowBorder());
        if (cutoutImageView.isShowBorder()) {
            findViewById(R.id.btn_duibi_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_duibi_enable).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_duibi_cancel).setVisibility(View.GONE);
            findViewById(R.id.btn_duibi_enable).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Receives a finished background load. The HUD is always hidden, but the bitmap is applied
     * only when result.error is null, so a failed load leaves the old background.
     */
    public void onBgImageLoaded(WSBitmapBgLoadingTask.Result result) {
        hideProgress();
        if (result.error == null) {
            cutoutImageView.setBackgroundImage(result.bitmap, false);
        }
    }

    /**
     * Loads a history file into the brush view with progress showing. onImageUriComplete hides it
     * later. It does nothing before onCreate has bound the view.
     */
    public void loadHistoryImage(Uri uri) {
        if (cutoutImageView != null) {
            showImageView(false);
            showProgress();
            cutoutImageView.loadImageUri(uri);
        }
    }

    /**
     * Copies path into the album and shows progress meanwhile. In the first callback a result path
     * that does not exist on disk still counts as a failure. Both callbacks hide the HUD and close
     * the activity, so a save always ends the editing session.
     */
    public void saveImage(String path, boolean replace) {
        showProgress();
        HPBitmapUtils.saveImageToAlbum(path, "智能抠图", true).o(AndroidSchedulers.mainThread())
                .A(new Action1<String>() {
                    @Override public void call(String result) {
                        File file = new File(result);
                        if (file.exists()) {
                            Toast.makeText(ImageCutActivity.this, "图片已经保存在" + result, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ImageCutActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                        hideProgress();
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable error) {
                        Toast.makeText(ImageCutActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        hideProgress();
                        finish();
                    }
                });
    }

    @Override
    public void onHistoryModeChanged(boolean enterHistory) {
    }
    @Override
    public void onDrawingStateChanged(boolean isDrawing) {
    }
    /**
     * Undo and redo share one slot: when undo is possible the undo button is shown and redo
     * hidden, and otherwise the reverse. onRedoStateChanged applies the same rule seen from the
     * redo side.
     */
    @Override
    public void onUndoStateChanged(boolean canUndo) {
        if (canUndo) {
            redoButton.setVisibility(View.GONE);
            undoButton.setVisibility(View.VISIBLE);
        } else {
            redoButton.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the control view's mode codes: 0 is drag and resets the control view, 1 is brush, 2 is
     * eraser and 3 is magic. Any other value changes nothing. Brush and eraser share the same two
     * sliders, so their labels are rewritten and the settings panel is shown. Drag and magic hide
     * it.
     */
    @Override
    public void onToolModeChanged(int mode) {
        if (mode == 0) {
            cutoutControlView.reset();
            cutoutImageView.setMode(WSCutoutBrushImageView.Mode.DRAG);
            settingPanel.setVisibility(View.GONE);
        } else if (mode == 1) {
            cutoutImageView.setMode(WSCutoutBrushImageView.Mode.BRUSH);
            ((TextView) findViewById(R.id.tv_tip_paint_switch)).setText("抠图边调节");
            ((TextView) findViewById(R.id.tv_cutout_thickness)).setText("粗细");
            ((TextView) findViewById(R.id.tv_cutout_hardness)).setText("羽化");
            settingPanel.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            cutoutImageView.setMode(WSCutoutBrushImageView.Mode.ERASER);
            ((TextView) findViewById(R.id.tv_tip_paint_switch)).setText("皮擦调节");
            ((TextView) findViewById(R.id.tv_cutout_thickness)).setText("大小");
            ((TextView) findViewById(R.id.tv_cutout_hardness)).setText("强度");
            settingPanel.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            cutoutImageView.setMode(WSCutoutBrushImageView.Mode.MAGIC);
            settingPanel.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRedoStateChanged(boolean canRedo) {
        if (canRedo) {
            redoButton.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.GONE);
        } else {
            redoButton.setVisibility(View.GONE);
            undoButton.setVisibility(View.VISIBLE);
        }
    }
    @Override public void onBackgroundModeChanged(boolean isBgEdit) {
    }
    /**
     * Every editing action first passes hasImage, so nothing runs on an empty canvas. The VIP
     * check guards both the AI cutout and the final save.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add) {
            pickImage(false);
        } else if (v.getId() == R.id.btn_ai) {
            if (!hasImage()) {
                return;
            }
            if (LocalData.get().getUserInfo().isVip()) {
                runAiCutout();
            } else {
                // Non-VIP users get no cutout; a new WSCutoutBgInfo goes to the default EventBus
                // instead.
                EventBus.getDefault().k(new WSCutoutBgInfo());
            }
        } else if (v.getId() == R.id.btn_cut) {
            if (!hasImage()) {
                return;
            }
            cutoutControlView.show();
        } else if (v.getId() == R.id.btn_stoke) {
            if (!hasImage()) return;
            // The stroke panel gets the current bitmap before it is shown, so its preview and
            // cancel callbacks work from this image.
            strokeControlView.setOriginalBitmap(cutoutImageView.getBitmap());
            strokeControlView.show();
        } else if (v.getId() == R.id.btn_bg) {
            if (!hasImage()) {
                return;
            }
            SelectPicDialog dialog = new SelectPicDialog(this, new SelectPicDialog.SelectListener() {
            });
            dialog.show();
        } else if (v.getId() == R.id.rl_cutout_setting) {
            hideSettingPanel();
        } else if (v.getId() == R.id.btn_cuxi) {
            showSettingPanel();
        } else if (v.getId() == R.id.btn_duibi) {
            toggleCompareMode();
        } else if (v.getId() == R.id.btn_undo) {
            // The buttons are set enabled in onCreate, but the check still lets a disabled button
            // block the call.
            if (v.isEnabled()) {
                cutoutImageView.undo();
            }
        } else if (v.getId() == R.id.btn_redo) {
            if (v.isEnabled()) {
                cutoutImageView.redo();
            }
        } else if (v.getId() == R.id.btn_history) {
            showHistoryPanel();
        } else if (v.getId() == R.id.rl_cutout_history) {
            hideHistoryPanel();
        } else if (v.getId() == R.id.btn_close) {
            confirmExit();
        } else if (v.getId() == R.id.btn_finish) {
            // Success path: the HUD shows until onCutoutImageComplete, and the cutout is written
            // to a new timestamped file from createOutputUri.
            if (!hasImage() || cutoutImageView == null) {
                return;
            }
            if (LocalData.get().getUserInfo().isVip()) {
                showProgress();
                cutoutImageView.cutoutImage(createOutputUri(), false);
            } else {
                EventBus.getDefault().k(new WSCutoutBgInfo());
            }
        } else if (v.getId() == R.id.rl_paint_setting_switch) {
            // Visibility of the thickness row alone decides the toggle. Both rows are then set
            // together and the arrow icon flips to match.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        // The history store is set up before any view or adapter can read from it.
        WSHistoryManager.init(getApplicationContext());
        cutoutImageView = findViewById(R.id.vi_cutout_brush);
        strokeControlView = findViewById(R.id.ll_cutout_stroke_control_view);
        bgControlView = findViewById(R.id.ll_cutout_bg_control_view);
        cutoutControlView = findViewById(R.id.ll_cut_pop_btns);
        settingButton = findViewById(R.id.rl_cutout_setting);
        settingPanel = findViewById(R.id.ll_cutout_setting);
        thicknessSeekBar = findViewById(R.id.sb_cutout_thickness);
        hardnessSeekBar = findViewById(R.id.sb_cutout_hardness);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        historyList = findViewById(R.id.rv_cutout_history);
        historyContainer = findViewById(R.id.rl_cutout_history);
        historyPanel = findViewById(R.id.ll_cutout_history);
        historyEmptyText = findViewById(R.id.tv_cutout_history_empty);
        // The brush view reports to this activity as brush, cutout-complete and, from onStart,
        // image-load listener. Every click target goes to the single onClick.
        cutoutImageView.setMultiTouchEnabled(true);
        cutoutImageView.setBrushOperateListener(this);
        cutoutImageView.setOnCutoutImageCompleteListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.btn_ai).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_stoke).setOnClickListener(this);
        findViewById(R.id.btn_bg).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.rl_cutout_history).setOnClickListener(this);
        findViewById(R.id.rl_cutout_setting).setOnClickListener(this);
        findViewById(R.id.btn_cuxi).setOnClickListener(this);
        findViewById(R.id.btn_duibi).setOnClickListener(this);
        findViewById(R.id.btn_undo).setOnClickListener(this);
        findViewById(R.id.btn_redo).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.rl_paint_setting_switch).setOnClickListener(this);
        strokeControlView.setOnStrokeEventListener(new WSCutoutStrokeControlView.OnStrokeEventListener() {
            // Cancel and live updates only swap the displayed image through setImageBitmap.
            // Confirm alone goes through setBitmap.
            @Override public void onStrokeCanceled(Bitmap bitmap) {
                cutoutImageView.setImageBitmap(bitmap);
            }
            @Override public void onStrokeConfirmed(Bitmap bitmap) {
                cutoutImageView.setBitmap(bitmap);
            }
            @Override public void onStrokeUpdated(Bitmap bitmap) {
                cutoutImageView.setImageBitmap(bitmap);
            }
        });
        cutoutControlView.setOnBtnClickListener(this);
        thicknessSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override public void c(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
            // The a callback passes the slider's int value i to setBrushWidth. When the finger
            // lifts, getProgressOnActionUp hides the width tip.
            @Override public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (cutoutImageView != null) {
                    cutoutImageView.setBrushWidth(i);
                }
            }
            @Override public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                if (cutoutImageView != null) {
                    cutoutImageView.setShowBrushWidthTip(false);
                }
            }
        });
        hardnessSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override public void c(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            // Only the a callback is acted on here: its int value becomes the brush hardness.
            @Override public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                if (cutoutImageView != null) {
                    cutoutImageView.setBrushHardness(i);
                }
            }
        });
        syncBrushSliders();
        // Both start enabled. Clicks still check isEnabled.
        undoButton.setEnabled(true);
        redoButton.setEnabled(true);
        historyAdapter = new CutHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        historyList.setHasFixedSize(true);
        // Opening a history item points both currentHistoryInfo and currentImagePath at it. A
        // later save then replaces that entry, and an AI cutout processes that file.
        historyAdapter.setOnItemClickListener(new CutHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WSCutoutHistoryInfo historyInfo) {
                currentHistoryInfo = historyInfo;
                currentImagePath = historyInfo.filePath;
                historyUri = Uri.fromFile(new File(historyInfo.filePath));
                loadHistoryImage(historyUri);
            }
        });
        bgControlView.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {
            @Override
            public void onSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detail) {
                // Background types: 1 clears the background through setBackgroundImage(null,
                // true), 2 picks a gallery image through pickImage(true), 3 fills a plain colour,
                // and any other type loads the image named by detail.name.
                if (detail.type == 1) {
                    cutoutImageView.setBackgroundImage(null, true);
                } else if (detail.type == 2) {
                    pickImage(true);
                } else if (detail.type == 3) {
                    // A view-sized RGB_565 bitmap uses two bytes per pixel and has no alpha. For
                    // example, a 1080×1440 view takes 1080 × 1440 × 2 = 3,110,400 bytes, filled
                    // with the colour int held in detail.index.
                    Bitmap bitmap = Bitmap.createBitmap(cutoutImageView.getWidth(), cutoutImageView.getHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(detail.index);
                    cutoutImageView.setBackgroundImage(bitmap, false);
                } else {
                    // The catch covers an exception thrown while building the load, so the HUD
                    // shown just before is hidden even then. Both callbacks hide it as well.
                    try {
                        showProgress();
                        HPGlideUtils.loadBitmap(detail.name).o(AndroidSchedulers.mainThread())
                                .A(new Action1<Bitmap>() {
                                    @Override public final void call(Bitmap o) {
                                        hideProgress();
                                        cutoutImageView.setBackgroundImage(o, false);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override public void call(Throwable throwable) {
                                        hideProgress();
                                    }
                                });
                    } catch (Exception e) {
                        hideProgress();
                        HPLogUtils.logException(e);
                    }
                }
            }
        });
    }

    /**
     * While progress is showing, every key is consumed and ignored, so back cannot leave during a
     * load or save. Otherwise back opens the exit confirmation and other keys get default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isProgressShowing()) {
            // Back goes through the exit confirmation instead of the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                confirmExit();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9999 is handled here; other codes get only the superclass handling.
        if (requestCode == 9999) {
            int granted = -1;
            // A missing or empty result array counts as not granted. Any first result other than
            // PERMISSION_GRANTED sends the user to this app's settings screen.
            if (grantResults != null && grantResults.length > 0) {
                granted = grantResults[0];
            }
            if (granted != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // SDK 9 and above open this app's details screen by package URI. Older releases
                // target the settings InstalledAppDetails component and pass the package name as
                // an extra.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The image-load listener is attached here and kept until onDestroy, so a load that
        // finishes while stopped still hides the progress HUD.
        cutoutImageView.setOnSetImageUriCompleteListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before the superclass teardown, so the brush view holds no
        // reference back to the destroyed activity.
        cutoutImageView.setOnSetImageUriCompleteListener(null);
        super.onDestroy();
    }

    /**
     * Hides the HUD shown by the finish button, then passes the uri, exception and rotation to
     * onCutoutSaved.
     */
    @Override
    public void onCutoutImageComplete(WSCutoutBrushImageView view, WSCutoutBrushImageView.CutoutResult result) {
        hideProgress();
        onCutoutSaved(result.getUri(), result.getException(), result.getRotation());
    }

    /**
     * Ends every image load the same way, with or without error: the HUD is hidden and no message
     * is shown.
     */
    @Override
    public void onImageUriComplete(WSCutoutBrushImageView view, Uri uri, Exception error) {
        hideProgress();
    }

    /**
     * Animator update listener that moves targetView by setting its bottom margin to the
     * animator's current value. The other three margins are zeroed. It expects an Integer-valued
     * animator, a non-null targetView and RelativeLayout.LayoutParams; otherwise the casts or the
     * call fail.
     */
    static class SlideMarginListener implements ValueAnimator.AnimatorUpdateListener {
        View targetView;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer)animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.targetView.getLayoutParams();
            params.setMargins(0, 0, 0, value);
            this.targetView.setLayoutParams(params);
        }
    }
}
