/*
 * Previews two to four videos together in a stitch layout chosen by how many paths arrive. Bottom
 * menus change the layout mode, output aspect ratio, per-video volumes, background music, and the
 * colour or image behind the videos. Save asks stitchLayout to export; if music with a path and a
 * positive volume is set, an io thread cuts the music and merges it into the export before the
 * preview screen opens. tempFiles starts with the incoming paths and gains the export and the cut
 * music, and finish() deletes every entry. Opening a menu swaps the menu bar for a panel that
 * slides up while the preview's bottom margin grows to make room.
 */
package com.dalmeren.stitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.stitch.layout.BaseStitchLayout;
import com.dalmeren.stitch.layout.StitchFourLayout;
import com.dalmeren.stitch.layout.StitchThreeLayout;
import com.dalmeren.stitch.layout.StitchTwoLayout;
import com.dalmeren.stitch.view.StitchLayoutMenuView;
import com.dalmeren.stitch.view.StitchMusicMenuView;
import com.dalmeren.stitch.view.StitchResolutionMenuView;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.onVideoEditorProgressListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoStitchActivity extends BaseActivity implements onVideoEditorProgressListener {
    FrameLayout videoLayout;
    TextView layoutMenu;
    TextView resolutionMenu;
    FrameLayout menuLayout;
    View menuParentLayout;
    View musicMenu;
    View backgroundMenu;
    private ArrayList<String> paths;
    private BaseStitchLayout stitchLayout;

    /**
     * 当前视频预览大小
     */
    private int previewWidth = 720;
    private int previewHeight = 1280;

    /**
     * 当前布局模式
     */
    private int layoutMode = 0;

    /**
     * Passed back into the resolution menu so it opens with the current choice selected.
     */
    private int resolutionIndex = 0;
    /**
     * One volume per possible video slot, up to four. The array goes to the music menu on each
     * open, and the activity never reassigns it.
     */
    private float[] volumes = new float[]{1f, 1f, 1f, 1f};

    private Music music;
    private PhotoView photoView;

    /**
     * Everything listed here is deleted in finish(), whether or not the user saved.
     */
    private List<String> tempFiles = new ArrayList<>();

    @Override
    protected void initViews() {
        setTitleBar(getString(R.string.video_stitch), true)
                .setRightText("保存", view -> onSaveClick(view));
        videoLayout = findViewById(R.id.mVideoLayout);
        layoutMenu = findViewById(R.id.mLayoutMenu);
        resolutionMenu = findViewById(R.id.mResolutionMenu);
        menuLayout = findViewById(R.id.mMenuLayout);
        menuParentLayout = findViewById(R.id.mMenuParentLayout);
        musicMenu = findViewById(R.id.mMusicMenu);
        backgroundMenu = findViewById(R.id.mBackgroundMenu);

        layoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current layoutMode is passed in so the menu can show the active choice, and
                // the selection is stored so the next opening starts from it.
                showMenu(new StitchLayoutMenuView(activity, paths.size(), layoutMode, new StitchLayoutMenuView.OnStitchLayoutSelectCallback() {
                    @Override
                    public void onLayoutSelected(int layoutMode) {
                        VideoStitchActivity.this.layoutMode = layoutMode;
                        stitchLayout.setLayoutMode(VideoStitchActivity.this.layoutMode);
                    }

                    @Override
                    public void onClose() {
                        hideMenu();
                    }
                }));
            }
        });

        resolutionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(new StitchResolutionMenuView(activity, resolutionIndex, new StitchResolutionMenuView.OnResolutionCallback() {
                    @Override
                    public void onResolutionSelected(int width, int height, int index) {
                        resolutionIndex = index;
                        previewWidth = width;
                        previewHeight = height;
                        stitchLayout.setPreviewWidth(previewWidth);
                        stitchLayout.setPreviewHeight(previewHeight);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
                        params.dimensionRatio = previewWidth + ":" + previewHeight;
                        videoLayout.setLayoutParams(params);
                    }

                    @Override
                    public void onClose() {
                        hideMenu();
                    }
                }));
            }
        });

        musicMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(new StitchMusicMenuView(activity, paths.size(), volumes, music, new StitchMusicMenuView.OnStitchMusicCallback() {
                    @Override
                    public void onVolumesChanged(float[] volumes) {
                        // A volume change applies at once and closes the menu. A music change is
                        // only stored and is used later, when saving.
                        stitchLayout.setVolume(volumes);
                        hideMenu();
                    }

                    @Override
                    public void onMusicChanged(Music music) {
                        VideoStitchActivity.this.music = music;
                    }
                }));
            }
        });

        backgroundMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingBackgroundView backgroundView = new SettingBackgroundView(activity);
                backgroundView.setUpBackgroundOptions(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int viewType, Object object) {
                        // Only these codes are handled: -1 closes the panel, 7 carries a colour
                        // string, and 8 or 10 carry an image file path. Any other code does
                        // nothing.
                        if (viewType == -1) { //关闭
                            hideMenu();
                        } else if (viewType == 7) {
                            String colorString = ((SettingItem) object).getValue();
                            // The stitch layout gets the same view and raw value before the view
                            // is updated. A non-empty value must be a form Color.parseColor
                            // accepts, or that call throws.
                            stitchLayout.setPreview(photoView, colorString);
                            if (!TextUtils.isEmpty(colorString)) {
                                photoView.setImageDrawable(new ColorDrawable(Color.parseColor(colorString)));
                            } else {
                                photoView.setImageDrawable(new ColorDrawable(Color.parseColor("#000000")));
                            }
                        } else if (viewType == 8 || viewType == 10) {
                            String path = ((SettingItem) object).getValue();
                            // An empty path falls back to a black fill, as an empty colour does.
                            stitchLayout.setPreview(photoView, path);
                            if (!TextUtils.isEmpty(path)) {
                                Glide.with(photoView).load(new File(path)).into(photoView);
                            } else {
                                photoView.setImageDrawable(new ColorDrawable(Color.parseColor("#000000")));
                            }
                        }
                    }
                }, null, false);
                showMenu(backgroundView);
            }
        });

        // The first ratio is 720:1280 until a resolution is chosen.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        params.dimensionRatio = previewWidth + ":" + previewHeight;
        videoLayout.setLayoutParams(params);

        paths = getIntent().getStringArrayListExtra("paths");
        // Without the extra, setup stops here and no stitch layout is created.
        if (paths == null) return;
        tempFiles.addAll(paths);

        // Only 2, 3 or 4 videos have a layout; any other count shows a toast and closes the
        // screen.
        if (paths.size() == 2)
            stitchLayout = new StitchTwoLayout(this);
        else if (paths.size() == 3)
            stitchLayout = new StitchThreeLayout(this);
        else if (paths.size() == 4)
            stitchLayout = new StitchFourLayout(this);
        else {
            showToast("视频选择错误");
            finish();
            return;
        }
        // The background view is added before stitchLayout, and a FrameLayout draws later children
        // on top, so this view sits behind the videos.
        photoView = new PhotoView(this);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoLayout.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        stitchLayout.setPaths(paths);
        stitchLayout.setPreviewWidth(previewWidth);
        stitchLayout.setPreviewHeight(previewHeight);
        // Export progress comes back through onProgress, which shows the progress dialog that
        // onStitchFinished later dismisses.
        stitchLayout.setOnVideoEditorProgressListener(this);
        videoLayout.addView(stitchLayout);

        // Posting waits for the view to be laid out before the tip dialog appears.
        videoLayout.post(() -> showStitchTip());
    }

    private void showStitchTip() {
        // The tip appears only once; the flag is saved right after the dialog is shown.
        if (!LocalData.get().isShownStitchTip()) {
            new PromptDialog(activity, "双指缩放预览图\n以调整显示区域", (dialog, b) -> dialog.dismiss()).setSingleButton("确定").show();
            LocalData.get().setShownStitchTip();
        }
    }

    private void onSaveClick(View view) {
        startStitch();
    }

    /**
     * The panel starts one panel-height below its place and slides to zero. Before its first
     * layout the height is 0, so 200dp is used instead. The preview's bottom margin animates from
     * the menu bar's height to 200dp so the video stays above the panel.
     */
    private void showMenu(View view) {
        menuParentLayout.setVisibility(View.GONE);
        menuLayout.addView(view);
        menuLayout.setVisibility(View.VISIBLE);

        int layoutHeight = menuLayout.getHeight();
        if (layoutHeight == 0) layoutHeight = DisplayUtils.dp2px(200);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuLayout, View.TRANSLATION_Y, layoutHeight, 0);
        animator.start();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(menuParentLayout.getHeight(), DisplayUtils.dp2px(200));
        valueAnimator.addUpdateListener(animation -> onShowAnimUpdate(animation));
        valueAnimator.start();
    }

    /**
     * Each frame writes the animated value as the video container's bottom margin.
     */
    private void onShowAnimUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.bottomMargin = (int) value;
        videoLayout.setLayoutParams(layoutParams);
    }

    /**
     * This reverses showMenu. When the slide ends, the panel's views are removed and its
     * translation is reset to 0, so the next showMenu starts from a clean state. The margin
     * animates from 200dp back to the menu bar's height.
     */
    private void hideMenu() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuLayout, View.TRANSLATION_Y, 0, menuLayout.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuLayout.setVisibility(View.GONE);
                menuLayout.removeAllViews();
                menuLayout.setTranslationY(0);
            }
        });
        animator.start();

        menuParentLayout.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(DisplayUtils.dp2px(200), menuParentLayout.getHeight());
        valueAnimator.addUpdateListener(animation -> onHideAnimUpdate(animation));
        valueAnimator.start();
    }

    private void onHideAnimUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.bottomMargin = (int) value;
        videoLayout.setLayoutParams(layoutParams);
    }

    private void startStitch() {
        // The paths count is checked before export.
        if (paths == null || paths.size() < 2) {
            showToast(getString(R.string.stitch_error));
            return;
        }

        // The export result comes back through onStitchFinished, where an empty path means
        // failure.
        stitchLayout.exportLayout(path -> onStitchFinished(path));
    }

    private void onStitchFinished(String path) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(path)) {
            // Music is skipped when none is set, its path is empty, or its volume is zero or less;
            // the raw export goes straight to the preview.
            if (music == null || TextUtils.isEmpty(music.getPath()) || music.getVolume() <= 0)
                VideoPreviewActivity.start(VideoStitchActivity.this, path, "", 11, true);
            else
                addBackgroundMusic(path);
        } else
            showToast("视频拼接失败");
    }

    @SuppressLint("CheckResult")
    private void addBackgroundMusic(String path) {
        // The export is tracked for deletion because either the merged file or this file is shown
        // in the preview.
        tempFiles.add(path);
        showProgressDialog("正在添加音乐");
        // The merge runs on an io thread and results arrive on the main thread. An error falls
        // back to previewing the export without music.
        Observable.create((ObservableOnSubscribe<String>) emitter -> mergeMusic(path, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onMergeSuccess(s), e -> onMergeError(path, e));
    }

    private void mergeMusic(String path, ObservableEmitter<String> emitter) throws Exception {
        AudioEditor audioEditor = new AudioEditor();
        try {
            // The duration argument is end minus start; for example, start 5000 and end 15000 pass
            // 10000.
            String backgroundMusic = audioEditor.executeCutAudio(music.getPath(), music.getStartPosition(), music.getEndPosition() - music.getStartPosition());
            // An empty result from either editor step becomes an IOException, which sends the flow
            // to onMergeError.
            if (TextUtils.isEmpty(backgroundMusic)) {
                emitter.onError(new IOException("backgroundMusic is null"));
                return;
            }
            tempFiles.add(backgroundMusic);
            // The cut track is merged into the exported video at the music's chosen volume.
            String musicPath = audioEditor.executeVideoMergeAudio(path, backgroundMusic, 1, music.getVolume());
            if (TextUtils.isEmpty(musicPath)) {
                emitter.onError(new IOException("executeVideoMergeAudio path is null"));
                return;
            }
            emitter.onNext(musicPath);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void onMergeSuccess(String s) throws Exception {
        dismissProgressDialog();
        VideoPreviewActivity.start(VideoStitchActivity.this, s, "", 11, true);
    }

    private void onMergeError(String path, Throwable throwable) throws Exception {
        // The error is logged, and the user still gets a preview of the export without music.
        LogUtils.logError(throwable);
        dismissProgressDialog();
        VideoPreviewActivity.start(VideoStitchActivity.this, path, "", 11, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_stitch);

        sendUmengEvent(activity, "func_stitch_video");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when no menu is open does it ask before leaving.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            new PromptDialog(this, "确定放弃视频拼接编辑吗？", (dialog, confirm) -> onExitConfirm(dialog, confirm)).show();
        }
    }

    private void onExitConfirm(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) finish();
    }

    @Override
    public void finish() {
        // After finishing, every tracked path is deleted through LanSongFileUtil, including the
        // input paths added in initViews.
        super.finish();
        if (tempFiles != null && !tempFiles.isEmpty()) {
            for (String path : tempFiles) {
                LanSongFileUtil.deleteFile(path);
            }
        }
    }

    @Override
    public void onProgress(VideoEditor v, int percent) {
        showProgressDialog(false, "正在拼接" + percent + "%");
    }
}
