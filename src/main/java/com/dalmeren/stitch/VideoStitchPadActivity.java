/*
 * Previews two, three or four videos side by side in a split pad layout and exports them as one
 * stitched video. The paths arrive in the "paths" intent extra. initViews picks the pad layout by
 * clip count, sizes the preview frame to the chosen aspect ratio and hands the paths over after a
 * short delay. Each bottom menu slides up through showMenu, stores its choice in a field here and
 * forwards it to the pad layout, and hideMenu slides it away. Saving runs the pad's export,
 * guarded by a processing flag, and opens the preview screen with the output.
 */
package com.dalmeren.stitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.stitch.layout.BaseStitchPadLayout;
import com.dalmeren.stitch.layout.StitchFourPadLayout;
import com.dalmeren.stitch.layout.StitchThreePadLayout;
import com.dalmeren.stitch.layout.StitchTwoPadLayout;
import com.dalmeren.stitch.view.StitchLayoutMenuView;
import com.dalmeren.stitch.view.StitchMusicMenuView;
import com.dalmeren.stitch.view.StitchPlayModeMenuView;
import com.dalmeren.stitch.view.StitchResolutionMenuView;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼接视频的播放器
 */
public class VideoStitchPadActivity extends BaseActivity {
    /**
     * Clip paths read from the intent. It stays null when the extra is missing, which later code
     * checks before use.
     */
    private ArrayList<String> videoPaths;

    /**
     * Output size in pixels, starting at 720x1280. It sets both the preview frame's aspect ratio
     * and the size passed to the pad layout, and the resolution menu replaces it.
     */
    private int previewWidth = 720;
    private int previewHeight = 1280;

    /**
     * The last layout choice, passed back into the layout menu so that menu opens on the current
     * selection.
     */
    private int layoutMode = 0;

    private int resolutionIndex = 0;
    private int playMode = 0;
    private Music music;

    /**
     * One volume per clip slot, sized for the largest layout of four clips. The music menu
     * receives this array, but onVolumesChanged forwards the new values without storing them here.
     */
    private float[] volumes = {1, 1, 1, 1};


    /**
     * Files deleted in finish. initViews adds the input clip paths to this list, so the videos
     * passed to start are removed when this screen finishes.
     */
    private List<String> createdFiles = new ArrayList<>();

    @Keep
    public static void start(Context context, ArrayList<String> paths) {
        // The key "paths" must match the key read back in initViews.
        Intent intent = new Intent(context, VideoStitchPadActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        // Deletion runs after super.finish(), so it happens on every route out of the screen,
        // including the back prompt, a bad clip count and the SAVE_SUCCESS event.
        if (createdFiles != null && createdFiles.isEmpty() == false) {
            for (String path : createdFiles) {
                LanSongFileUtil.deleteFile(path);
            }
        }
    }

    //界面上的控件
    FrameLayout videoLayout;
    TextView resolutionMenuText;
    TextView layoutMenuText;
    FrameLayout menuLayout;
    BaseStitchPadLayout stitchPadLayout;

    @Override
    protected void initViews() {
        // The title bar's right text acts as the save button, which starts the export.
        setTitleBar(getString(R.string.video_stitch), true).setRightText("保存", v -> onSaveClicked(v));

        videoLayout = findViewById(R.id.mVideoLayout);
        layoutMenuText = findViewById(R.id.mLayoutMenu);
        resolutionMenuText = findViewById(R.id.mResolutionMenu);
        menuLayout = findViewById(R.id.mMenuLayout);
        menuParentLayout = findViewById(R.id.mMenuParentLayout);
        musicMenu = findViewById(R.id.mMusicMenu);
        backgroundMenu = findViewById(R.id.mBackgroundMenu);
        playMenu = findViewById(R.id.mPlayMenu);

        layoutMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu gets the clip count and the current mode, so it can offer layouts that
                // fit this number of clips and show which one is selected.
                showMenu(new StitchLayoutMenuView(activity, videoPaths.size(), layoutMode, new StitchLayoutMenuView.OnStitchLayoutSelectCallback() {
                    @Override
                    public void onLayoutSelected(int layoutMode) {
                        VideoStitchPadActivity.this.layoutMode = layoutMode;
                        stitchPadLayout.setLayoutMode(layoutMode);
                    }


                    @Override
                    public void onClose() {
                        hideMenu();
                    }
                }));
            }
        });
        resolutionMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a resolution updates three things together: the stored index, the
                // frame's dimensionRatio (for example "720:1280") and the pad's preview size, so
                // the shape on screen matches the output.
                showMenu(new StitchResolutionMenuView(activity, resolutionIndex, new StitchResolutionMenuView.OnResolutionCallback() {
                    @Override
                    public void onResolutionSelected(int width, int height, int index) {
                        resolutionIndex = index;
                        previewWidth = width;
                        previewHeight = height;
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
                        lp.dimensionRatio = previewWidth + ":" + previewHeight;
                        videoLayout.setLayoutParams(lp);
                        stitchPadLayout.setPreviewWidth(width);
                        stitchPadLayout.setPreviewHeight(height);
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
                // This menu has no onClose callback. It is hidden only when the volumes change or
                // by the back key, while picking music keeps it open.
                showMenu(new StitchMusicMenuView(activity, videoPaths.size(), volumes, music, new StitchMusicMenuView.OnStitchMusicCallback() {
                    @Override
                    public void onVolumesChanged(float[] volumes) {
                        stitchPadLayout.setVolume(volumes);
                        hideMenu();
                    }

                    @Override
                    public void onMusicChanged(Music music) {
                        VideoStitchPadActivity.this.music = music;
                        stitchPadLayout.setMusic(VideoStitchPadActivity.this.music);
                    }
                }));
            }
        });
        backgroundMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingBackgroundView backgroundView = new SettingBackgroundView(activity);
                backgroundView.setUpBackgroundOptions(new SettingChangedListener() {
                    @Override
                    public void onItemClick(int position, Object object) {
                        // Position -1 closes the menu. Positions 7, 8 and 10 pass the selected
                        // item's value to the pad as its background, and any other position is
                        // ignored.
                        if (position == -1) {
                            hideMenu();
                        } else if (position == 7) {
                            String value = ((SettingItem) object).getValue();
                            stitchPadLayout.setBackground(value);
                        } else if (position == 8 || position == 10) {
                            String value = ((SettingItem) object).getValue();
                            stitchPadLayout.setBackground(value);
                        }
                    }
                }, null, false);
                showMenu(backgroundView);
            }
        });
        playMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(new StitchPlayModeMenuView(activity, playMode, new StitchPlayModeMenuView.OnPlayModeCallback() {
                    @Override
                    public void onPlayModeSelected(int mode) {
                        playMode = mode;
                        stitchPadLayout.setPlayMode(playMode);
                    }


                    @Override
                    public void onClose() {
                        hideMenu();
                    }
                }));
            }
        });

        // The frame starts at the default 720:1280 ratio before any resolution is chosen.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.dimensionRatio = previewWidth + ":" + previewHeight;
        videoLayout.setLayoutParams(lp);

        videoPaths = getIntent().getStringArrayListExtra("paths");
        // With no paths the method stops here, leaving stitchPadLayout null, which is why onPause
        // checks it for null.
        if (videoPaths == null) {
            return;
        }
        createdFiles.addAll(videoPaths);
        // The pad class is chosen by clip count: 2, 3 or 4 clips each get their own layout. Any
        // other count shows an error and closes the screen.
        if (videoPaths.size() == 2) {
            stitchPadLayout = new StitchTwoPadLayout(this);
        } else if (videoPaths.size() == 3) {
            stitchPadLayout = new StitchThreePadLayout(this);
        } else if (videoPaths.size() == 4) {
            stitchPadLayout = new StitchFourPadLayout(this);
        } else {
            showToast("视频选择错误");
            finish();
            return;
        }
        videoLayout.addView(stitchPadLayout);

        stitchPadLayout.setPreviewWidth(previewWidth);
        stitchPadLayout.setPreviewHeight(previewHeight);

        // 延迟设置路径，等待布局完成
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay lets the pad lay out before it receives the paths. onDestroy
                // clears this handler, so a pending call does not run after the screen is gone.
                stitchPadLayout.setPaths(videoPaths);
            }
        }, 300);
    }

    /**
     * Created when the activity is constructed, so it posts to the thread that built the activity.
     */
    private Handler handler = new Handler();

    private View menuParentLayout;
    private View musicMenu;
    private View backgroundMenu;
    private View playMenu;

    private void onSaveClicked(View view) {
        startStitch();
    }

    /**
     * 显示菜单的动画
     */
    private void showMenu(View menuView) {
        // The row of menu buttons is hidden while a menu is open and shown again by hideMenu.
        menuParentLayout.setVisibility(View.GONE);
        menuLayout.addView(menuView);
        menuLayout.setVisibility(View.VISIBLE);
        // Before the menu container has been measured its height is 0, so 200 dp is used as the
        // slide distance. The video then moves up by half that distance while it scales to 60%.
        int height = menuLayout.getHeight();
        if (height == 0) {
            height = DisplayUtils.dp2px(200);
        }
        menuLayout.setTranslationY(height);
        menuLayout.animate().translationY(0).start();
        videoLayout.animate().scaleX(0.6f).scaleY(0.6f).translationY(-height / 2).start();
    }

    /**
     * 隐藏选择菜单的动画
     */
    private void hideMenu() {
        menuParentLayout.setVisibility(View.VISIBLE);
        // resetMenuLayout runs only after the slide-out ends. It removes the old menu view, so the
        // next showMenu starts with an empty container.
        menuLayout.animate().translationY(menuLayout.getHeight()).withEndAction(() -> resetMenuLayout()).start();
        videoLayout.animate().scaleX(1).scaleY(1).translationY(0).start();
    }

    private void resetMenuLayout() {
        menuLayout.setVisibility(View.GONE);
        menuLayout.removeAllViews();
        menuLayout.setTranslationY(0);
    }

    private boolean processing = false;

    /**
     * The processing flag blocks a second export while one is running. It is cleared only by the
     * completion or error callback.
     */
    private void startStitch() {
        if (processing) {
            return;
        }
        if (videoPaths == null || videoPaths.size() < 2) {
            showToast(getString(R.string.stitch_error));
            return;
        }
        processing = true;
        stitchPadLayout.exportPad(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String path) {
                processing = false;
                dismissProgressDialog();
                // An empty result path is treated as a failure, the same as the error callback.
                if (!TextUtils.isEmpty(path)) {
                    VideoPreviewActivity.start(VideoStitchPadActivity.this, path, "", 11, true);
                } else {
                    showToast("视频拼接失败");
                }
            }
        }, new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long ptsUs, int percent) {
                // Each progress update calls showProgressDialog again with the new percent, for
                // example "正在拼接42%".
                showProgressDialog(false, "正在拼接" + percent + "%");
            }
        }, new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                processing = false;
                dismissProgressDialog();
                showToast("视频拼接失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu. Only when no menu is open does it ask the user to
        // confirm leaving.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            new PromptDialog(this, "确定放弃视频拼接编辑吗？", (dialog, confirm) -> dismissAndExit(dialog, confirm)).show();
        }
    }

    /**
     * Leaves the screen only when the dialog reports a confirm; otherwise it just closes the
     * dialog.
     */
    private void dismissAndExit(Dialog dialog, boolean exitTemplate) {
        dialog.dismiss();
        if (exitTemplate) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_stitch);
        sendUmengEvent(activity, "func_stitch_video");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed setPaths
        // call.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (stitchPadLayout != null) {
            // Playback stops whenever the screen leaves the foreground, for example when the
            // export result opens the preview screen.
            stitchPadLayout.stopPlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // A SAVE_SUCCESS event closes this screen, which also runs the file deletion in finish.
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }
}
