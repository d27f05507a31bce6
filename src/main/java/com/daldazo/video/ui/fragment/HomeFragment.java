/*
 * Builds the home screen: a title bar with a membership entry, a rotating banner filled from a
 * server request, and a grid of feature tiles that each start an editing flow. Every tile click
 * goes through onClick, which needs a logged-in user and granted storage permissions before
 * onFunctionClick picks a flow by view id. Banner clicks pass the same login and permission gate,
 * and then handleBannerClick picks a flow by the banner's tag. Many flows pick a file through
 * MediaSelector, check that the path exists, and often send a video through VideoTrimActivity
 * before the target editor opens. Three module-state requests show or hide the chat and moments
 * tiles and set the free-use limit, and onActivityResult sends subtitle-recognition results back
 * into the matching editor.
 */
package com.daldazo.video.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalmeren.audio.AudioClipActivity;
import com.dalmeren.audio.AudioEditActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.PictureInfoActivity;
import com.dalmeren.common.VideoInfoActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.AVType;
import com.dalmeren.donghua.DongHuaVideoActivity;
import com.dalmeren.dub.VideoChangeSoundActivity;
import com.dalmeren.extract.VideoExtractActivity;
import com.dalmeren.gif.MakeGifDialog;
import com.dalmeren.gif.MakeGifImageActivity;
import com.dalmeren.koutu.KouTuEditActivity;
import com.dalmeren.material.HaiBaoEditActivity;
import com.dalmeren.material.PicDuoLianEditActivity;
import com.dalmeren.md5v.VideoMd5Activity;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.picture.PictureEditActivity;
import com.dalmeren.picture.PictureStitchActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.rongtuk.RongtuKgeActivity;
import com.dalmeren.story.StoryVideoActivity;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.BookVideoActivity;
import com.dalmeren.subtitles.ChatVideoActivity;
import com.dalmeren.subtitles.HandWriteVideoActivity;
import com.dalmeren.subtitles.HuaiJiuVideoActivity;
import com.dalmeren.subtitles.LansoEditActivity;
import com.dalmeren.subtitles.MomentsActivity;
import com.dalmeren.subtitles.VideoExtendActivity;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.ExtractLyricActivity;
import com.dalmeren.text.RecordActivity;
import com.dalmeren.text.TextChangeVoiceActivity;
import com.dalmeren.text.entity.ConvertAudioTempBean;
import com.dalmeren.text.impl.LocalImportImpl;
import com.dalmeren.text.view.ExtractLyricDialog;
import com.dalmeren.text.view.MainVoiceSourceDialog;
import com.dalmeren.text.view.MediaTypeSelectDialog;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.SDKHandler;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.SystemUtils;
import com.dalmeren.watermark.RemoveWatermarkActivity;
import com.daldazo.video.R;
import com.daldazo.video.entity.BannerData;
import com.daldazo.video.entity.BannerListResult;
import com.dalmeren.material.ModuleOpenStateResult;
import com.daldazo.video.extern.ViewUtil;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.PayActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-instance state is the banner list, the two tile visibility flags and four dialogs that are
 * created when first needed. The inherited activity field is the host screen. It is used for login
 * checks, request context, starting screens, and a cast to MainActivity in two banner branches.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Callback for requestModuleState. type is the integer data of the server reply, and every
     * caller in this class treats 1 as open and any other value as closed.
     */
    public interface ModuleOpenStateListener {
        void onStateChanged(int type);
    }

    /**
     * Each banner page is built by BannerImageHolderView from an entry of the banners list.
     * showBanners refills that list and tells this view to redraw.
     */
    private ConvenientBanner<Object> banner;
    /**
     * The banner adapter reads this same list, so it is cleared and refilled in place and never
     * replaced. Entries are either BannerData from the server or an Integer drawable id used as
     * the fallback page.
     */
    private final List<Object> banners = new ArrayList<>();

    /**
     * Last reported open state of the chat tile. It starts false, so the tile stays invisible
     * until the server answers 1, and a rebuilt view starts from the last reported value.
     */
    private boolean chatVideoVisible = false;
    private View chatVideoLayout;
    private boolean momentsVideoVisible = false;
    private View momentsVideoLayout;

    /**
     * Handles the local-import choice of the voice-source dialog, and in onActivityResult it gets
     * every result that the two subtitle branches do not claim. It is created in initView, so
     * results that reach it need the view to have been built first.
     */
    private LocalImportImpl localImport;
    /**
     * Each dialog field is rebuilt whenever the old dialog is null or not showing. The check only
     * stops a second copy from opening while one is already on screen, and a dismissed dialog is
     * never reused.
     */
    private MainVoiceSourceDialog voiceSourceDialog;
    private MakeGifDialog makeGifDialog;
    private ExtractLyricDialog lyricExtractDialog;
    private ExtractLyricDialog exportSubtitleDialog;

    /**
     * Sets up the title bar, the banner and every feature tile, with each tile sending its click
     * to this fragment's onClick. It then starts the banner load and the three module-state
     * requests, once for each onCreateView.
     */
    private void initView(View view) {

        FrameLayout titleFl = view.findViewById(R.id.titleFl);
        // Moves the title area down by the status bar height, so its content starts below the
        // status bar.
        ViewUtil.setMargins(titleFl, 0, BarUtils.getStatusBarHeight(), 0, 0);
        View titlebar = view.findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = view.findViewById(R.id.titleText);
        textView.setText(R.string.app_name);
        textView.setTextColor(Color.WHITE);
        TextView rightText = view.findViewById(R.id.rightText);// 会员入口
        rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_vip_ico, 0, 0, 0);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen only when checkUserLogin returns true. Otherwise the
                // click does nothing here.
                if (activity.checkUserLogin()) {
                    PayActivity.start(activity);
                }
            }
        });

        // The banner starts with the empty banners list, and pages appear only after loadBanners
        // reaches showBanners.
        banner = view.findViewById(R.id.banner);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_banner;
            }
        }, banners);

        // 图文成片
        view.findViewById(R.id.tuwenVideoLayout).setOnClickListener(this);
        // 故事成片
        view.findViewById(R.id.storyVideoLayout).setOnClickListener(this);
        // 聊天成片
        chatVideoLayout = view.findViewById(R.id.chatVideoLayout);
        // Applies the last known state. Before the server replies this is the starting false, so
        // the tile is INVISIBLE and still takes up its space in the row.
        chatVideoLayout.setVisibility(chatVideoVisible ? View.VISIBLE : View.INVISIBLE);
        chatVideoLayout.setOnClickListener(this);
        // 书单成片
        view.findViewById(R.id.book_video).setOnClickListener(this);
        // 视频加字幕
        view.findViewById(R.id.videoJiazimuLayout).setOnClickListener(this);
        // 朋友圈成片
        momentsVideoLayout = view.findViewById(R.id.momentsVideoLayout);
        // Same rule as the chat tile. The moments tile stays INVISIBLE, keeping its layout space,
        // until the momentsVideo module reports 1.
        momentsVideoLayout.setVisibility(momentsVideoVisible ? View.VISIBLE : View.INVISIBLE);
        momentsVideoLayout.setOnClickListener(this);
        // 文字成片
        view.findViewById(R.id.videoTextLayout).setOnClickListener(this);
        view.findViewById(R.id.rongtuKgeFunc).setOnClickListener(this);
        // 音乐成片
        view.findViewById(R.id.musicVideoFunc).setOnClickListener(this);
        // 手绘成片
        view.findViewById(R.id.handrawVideoFunc).setOnClickListener(this);
        // 手写成片
        view.findViewById(R.id.writeVideoFunc).setOnClickListener(this);
        // 视频提取
        view.findViewById(R.id.videoExtractFunc).setOnClickListener(this);
        // 视频变声
        view.findViewById(R.id.videoDubFunc).setOnClickListener(this);
        // 修改视频MD5
        view.findViewById(R.id.videoEscapeFunc).setOnClickListener(this);
        // 去水印
        view.findViewById(R.id.removeWatermarkFunc).setOnClickListener(this);
        // 怀旧成片
        view.findViewById(R.id.huaijiuVideo).setOnClickListener(this);
        // 自定义画布
        view.findViewById(R.id.diy_canvas).setOnClickListener(this);
        // 图片多联
        view.findViewById(R.id.pic_duo_lian).setOnClickListener(this);
        // 制作GIF
        view.findViewById(R.id.photoGifFunc).setOnClickListener(this);
        // 图片编辑
        view.findViewById(R.id.photoCutFunc).setOnClickListener(this);
        // 图片拼接
        view.findViewById(R.id.photoSpliceFunc).setOnClickListener(this);
        // 图片抠图
        view.findViewById(R.id.photoKoutuFunc).setOnClickListener(this);
        // 音频裁剪
        view.findViewById(R.id.audioCutFunc).setOnClickListener(this);
        // 提取视频音频
        view.findViewById(R.id.audioExtractFunc).setOnClickListener(this);
        // 文字转语音
        view.findViewById(R.id.audioTextTransFunc).setOnClickListener(this);
        // 导出字幕
        view.findViewById(R.id.exportSubtitleFunc).setOnClickListener(this);
        // 视频延长
        view.findViewById(R.id.videoExtend).setOnClickListener(this);
        // 查看图片信息
        view.findViewById(R.id.pictureInfoText).setOnClickListener(this);
        // 查看视频信息
        view.findViewById(R.id.videoInfoText).setOnClickListener(this);
        // 本地导入器
        localImport = new LocalImportImpl(activity);
        //加载数据
        loadBanners();
        // The three module-state requests run on their own and can finish in any order. Each reply
        // changes only its own tile, or the limit flag, so the order does not matter.
        loadChatVideoState();
        loadMomentsVideoState();
        loadFreeState();
    }

    /**
     * Fetches the banner list once for each view. A null result leaves the banner empty, and a
     * result whose data is null or empty shows the single fallback drawable. Errors are only
     * printed, so after a failure the banner stays empty with no message.
     */
    private void loadBanners() {
        ObservableDecorator.decorateRx2(RequestClient.getInstance().getBannerList())
                .subscribe(new ApiObserver<BannerListResult>() {
                    @Override
                    public void onResult(BannerListResult result) {
                        if (result != null) {
                            showBanners(result.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Shows the chat tile only when the chatVideo module reports 1. Any other value makes it
     * INVISIBLE, and then its parent row may collapse.
     */
    private void loadChatVideoState() {
        requestModuleState("chatVideo", new ModuleOpenStateListener() {
            @Override
            public void onStateChanged(int type) {
                chatVideoVisible = type == 1;
                if (chatVideoLayout != null) {
                    chatVideoLayout.setVisibility(chatVideoVisible ? View.VISIBLE : View.INVISIBLE);
                }
                // updateParentVisibility needs a non-null view. The request starts only after
                // initView has assigned chatVideoLayout, which keeps that true.
                updateParentVisibility(chatVideoLayout);
            }
        });
    }

    private void loadMomentsVideoState() {
        requestModuleState("momentsVideo", new ModuleOpenStateListener() {
            @Override
            public void onStateChanged(int type) {
                momentsVideoVisible = type == 1;
                if (momentsVideoLayout != null) {
                    momentsVideoLayout.setVisibility(momentsVideoVisible ? View.VISIBLE : View.INVISIBLE);
                }
                updateParentVisibility(momentsVideoLayout);
            }
        });
    }

    /**
     * Uses the same module-state request with the name free. Unlike the chat and moments requests,
     * its reply changes no view.
     */
    private void loadFreeState() {
        requestModuleState("free", new ModuleOpenStateListener() {
            @Override
            public void onStateChanged(int type) {
                // Passes true to DalmerenUI.setCheckLimit only when the "free" module returns 1,
                // and false for any other value. If the request fails, setCheckLimit is never
                // called from here.
                DalmerenUI.setCheckLimit(type == 1);
            }
        });
    }

    /**
     * Collapses a whole row once none of its children is VISIBLE. It acts only when the given view
     * is INVISIBLE, so a VISIBLE tile leaves the parent as it was. Example: in a row of three
     * tiles with two INVISIBLE and one VISIBLE, the row is set VISIBLE; when all three are
     * INVISIBLE or GONE, it becomes GONE. The parent must be a LinearLayout, or the cast throws.
     */
    private void updateParentVisibility(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            boolean isHidden = true;
            LinearLayout linearLayout = (LinearLayout) view.getParent();
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                // Only VISIBLE counts here, so children that are INVISIBLE or GONE both count as
                // hidden.
                if (linearLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    isHidden = false;
                    break;
                }
            }
            // GONE frees the row's space entirely, unlike the INVISIBLE used on the single tile.
            linearLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Asks the server whether a named module is open for this app's package name and version code,
     * and passes the integer data to the listener. A null result or a null listener skips the
     * callback. Errors are only printed, so after a failure the listener is never called and the
     * caller's starting state stays.
     */
    private void requestModuleState(String moduleName, final ModuleOpenStateListener listener) {
        // Reads the package name and version code from the host activity, so this must run while
        // the fragment is attached.
        String packageName = activity.getPackageName();
        int versionCode = SystemUtils.getVersionCode(activity);
        ObservableDecorator.decorateRx2(RequestClient.getInstance().getModuleState(activity, packageName, moduleName, versionCode))
                .subscribe(new ApiObserver<ModuleOpenStateResult>() {
                    @Override
                    public void onResult(ModuleOpenStateResult result) {
                        if (result != null && listener != null) {
                            listener.onStateChanged(result.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 询问是否识别音频字幕，识别则走语音识别流程，否则直接编辑
     */
    private void askRecognizeSubtitles(final String inAudioPath) {
        // The answer is handled in handleAudioSubtitleChoice. The positive button starts audio
        // recognition and the negative one opens the hand-writing editor directly.
        Dialog promptDialog = new PromptDialog(activity, "是否识别音频字幕？", (dialog, isPositiveButton) -> handleAudioSubtitleChoice(inAudioPath, dialog, isPositiveButton))
                .setNegativeButton("直接编辑")
                .setPositiveButton("识别音频");
        promptDialog.show();
    }

    /**
     * Dismisses the prompt first, so it is gone before the next screen starts. Recognition goes
     * through AudioConvertTextActivity and its result comes back through onActivityResult. The
     * direct choice opens the hand-writing editor at once.
     */
    private void handleAudioSubtitleChoice(String inAudioPath, Dialog dialog, boolean isPositiveButton) {
        dialog.dismiss();
        if (isPositiveButton) {
            // The request code must match the branch in onActivityResult that reads "audio_words".
            // Changing one without the other drops the recognized subtitles.
            AudioConvertTextActivity.start(activity, inAudioPath, false, HandWriteVideoActivity.REQUEST_CODE);
        } else {
            // A new empty list means the editor starts with no subtitles, unlike the recognized
            // path, which passes converted Subtitle entries.
            HandWriteVideoActivity.start(activity, inAudioPath, new ArrayList<>(), false);
        }
    }

    /**
     * Matches a banner's tag to the same flow as the matching tile. Tags are compared with
     * TextUtils.equals, so a null tag matches nothing and an unknown tag does nothing at all. The
     * two template tags switch tabs in MainActivity, so this fragment must be hosted there for
     * them.
     */
    private void handleBannerClick(BannerData bannerData) {
        if (TextUtils.equals(bannerData.getTag(), "dongHua")) {
            DongHuaVideoActivity.start(getActivity(), null, false);
        } else if (TextUtils.equals(bannerData.getTag(), "story")) {
            selectStoryVideo();
        } else if (TextUtils.equals(bannerData.getTag(), "textVideo")) {
            showMainVoiceDialog(AVType.TEXT_VIDEO_EDIT);
        } else if (TextUtils.equals(bannerData.getTag(), "musicVideo")) {
            // Same music flow as the musicVideoFunc tile. The picked music's path, clip start
            // position and lyric open the subtitle editor, but only when the file exists.
            MusicSelectActivity.start(getActivity(), true, new SelectedCallback() {
                @Override
                public void callback(Music music) {
                    String inputAudioPath = music.getPath();
                    if (FileUtils.pathExists(inputAudioPath)) {
                        VideoSubtitleEditActivity.start(getActivity(), inputAudioPath, music.getClipStartPosition(), music.getLyric(), AV.TYPE_MUSIC);
                    }
                }
            });
        } else if (TextUtils.equals(bannerData.getTag(), "handDraw")) {
            showMainVoiceDialog(AVType.VIDEO_HAND_DRAW);
        } else if (TextUtils.equals(bannerData.getTag(), "handWrite")) {
            showLyricDialog();
        } else if (TextUtils.equals(bannerData.getTag(), "shuDan")) {
            BookVideoActivity.start(activity, false);
        } else if (TextUtils.equals(bannerData.getTag(), "jiaZiMu")) {
            // Picks a video and trims it for subtitle editing, as the videoJiazimuLayout tile
            // does.
            new MediaSelector(getActivity()).selectVideo(this::startDirectEdit);
        } else if (TextUtils.equals(bannerData.getTag(), "chatVideo")) {
            ChatVideoActivity.start(activity, false);
        } else if (TextUtils.equals(bannerData.getTag(), "momentsVideo")) {
            MomentsActivity.start(activity, false);
        } else if (TextUtils.equals(bannerData.getTag(), "haibaoTemplate")) {
            ((MainActivity) activity).selectAEffectTab();
        } else if (TextUtils.equals(bannerData.getTag(), "texiaoTemplate")) {
            ((MainActivity) activity).selectMineTab();
        }
    }

    /**
     * Replaces the banner contents in place. Turning stops first so the view does not move while
     * the list changes, then the list is refilled, looping is allowed only for more than one page,
     * and turning restarts. Example: one server banner gives a size of 1, so looping is off; three
     * banners give a size of 3, and the banner loops.
     */
    private void showBanners(List<BannerData> banners1) {
        banner.stopTurning();
        banners.clear();
        // A null or empty server list shows one local drawable, so the banner is never blank. Its
        // Integer entry is drawn by BannerImageHolderView and ignored by the click handler below.
        if (banners1 == null || banners1.isEmpty()) {
            banners.add(R.drawable.banner2);
        } else {
            banners.addAll(banners1);
        }
        banner.setCanLoop(banners.size() > 1);
        banner.notifyDataSetChanged();
        // A new listener is set on every call and replaces the one before it.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same banners list the adapter draws from.
                Object item = banners.get(position);
                if (!(item instanceof BannerData)) {
                    return;
                }
                BannerData bannerData = (BannerData) item;
                // Only banners whose url starts with http react to a click. The url itself is not
                // opened here; it only decides whether the tag-based flow in handleBannerClick
                // runs. An empty url does nothing.
                if (!TextUtils.isEmpty(bannerData.getUrl()) && (bannerData.getUrl().startsWith("http") || bannerData.getUrl().startsWith("https"))) {
                    if (activity.checkUserLogin()) {
                        // Asks for storage permissions through the activity. The error consumer is
                        // empty, so a failed request ends silently.
                        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(isGranted -> checkPermissionAndOpen(bannerData, isGranted), throwable -> {
                                });
                    }
                }
            }

            private void checkPermissionAndOpen(BannerData bannerData, Boolean isGranted) throws Exception {
                if (isGranted) {
                    // Calls checkAndInit before any editor starts, the same call that comes before
                    // the tile flows in handlePermissionForView.
                    SDKHandler.get().checkAndInit();
                    handleBannerClick(bannerData);
                } else {
                    showPermissionPrompt("使用该功能需要读取本地资源，请设置允许存储权限，拒绝将无法使用");
                }
            }
        });
        // Turns to the next page every 5000 ms, which is five seconds.
        banner.startTurning(5000L);// 设置翻页的时间间隔
    }

    /**
     * 手写成片
     */
    private void showLyricDialog() {
        // A new dialog is built unless the current one is showing, so repeated taps cannot stack
        // dialogs.
        Dialog dialog = lyricExtractDialog;
        if (dialog == null || !dialog.isShowing()) {
            lyricExtractDialog = new ExtractLyricDialog(getActivity(), new ExtractLyricDialog.SelectResultListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void video() {
                    // Video choice: an existing file goes to the trimmer in VIDEO_HAND_WRITE mode
                    // with the direct-edit label and no trim listener.
                    new MediaSelector(getActivity()).selectVideo(this::onVideoSelected);
                }

                private void onVideoSelected(String videoPath) {
                    if (FileUtils.pathExists(videoPath)) {
                        VideoTrimActivity.start(getActivity(), videoPath, "直接编辑", true, null, AVType.VIDEO_HAND_WRITE);
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        showToast(getString(R.string.select_video_error));
                    }
                }

                @Override
                public void music() {
                    // Music choice: a non-null pick goes to askRecognizeSubtitles, which may send
                    // it through recognition and back by way of onActivityResult.
                    MusicSelectActivity.start(activity, true, new SelectedCallback() {
                        @Override
                        public void callback(Music music) {
                            if (music != null) {
                                askRecognizeSubtitles(music.getPath());
                            }
                        }
                    });
                }
            });
            lyricExtractDialog.show();
        }
    }

    /**
     * 导出字幕
     */
    private void showExportSubtitleDialog() {
        // Same two-source dialog as showLyricDialog, but for exporting subtitles. A video goes to
        // the trimmer in VIDEO_EXTRACT_LYRIC mode with an empty button label. Music goes to
        // recognition with the flag set to true, and its result returns under
        // ExtractLyricActivity.REQUEST_CODE.
        Dialog dialog = exportSubtitleDialog;
        if (dialog == null || !dialog.isShowing()) {
            exportSubtitleDialog = new ExtractLyricDialog(getActivity(), new ExtractLyricDialog.SelectResultListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void video() {
                    new MediaSelector(getActivity()).selectVideo(this::onVideoSelected);
                }

                private void onVideoSelected(String videoPath) {
                    if (FileUtils.pathExists(videoPath)) {
                        VideoTrimActivity.start(getActivity(), videoPath, "", true, null, AVType.VIDEO_EXTRACT_LYRIC);
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        showToast(getString(R.string.select_video_error));
                    }
                }

                @Override
                public void music() {
                    MusicSelectActivity.start(activity, true, new SelectedCallback() {
                        @Override
                        public void callback(Music music) {
                            if (music != null) {
                                // The request code must match the branch in onActivityResult that
                                // reads "words".
                                AudioConvertTextActivity.start(activity, music.getPath(), true, ExtractLyricActivity.REQUEST_CODE);
                            }
                        }
                    });
                }
            });
            exportSubtitleDialog.show();
        }
    }

    /**
     * 显示音视频输入源的选择框
     */
    private void showMainVoiceDialog(final int type) {
        // Offers three inputs for the given type: recording, local import through localImport, or
        // text-to-voice. The type is passed on unchanged, so the caller decides which editing mode
        // follows.
        Dialog dialog = voiceSourceDialog;
        if (dialog == null || !dialog.isShowing()) {
            voiceSourceDialog = new MainVoiceSourceDialog(getActivity(), new MainVoiceSourceDialog.SelectResultListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void record() {
                    RecordActivity.start(HomeFragment.this.getActivity(), type);
                }

                @Override
                public void video() {
                    // setType must come before showImportDialog so the import has its mode before
                    // the dialog opens.
                    localImport.setType(type);
                    localImport.showImportDialog();
                }

                @Override
                public void music() {
                    TextChangeVoiceActivity.start(HomeFragment.this.getActivity(), type);
                }
            });
            voiceSourceDialog.show();
        }
    }

    private void showMakeGifDialog() {
        // A video goes through the trimmer before the GIF screen, which gets the trimmed output
        // path. Album images go straight to the GIF screen.
        Dialog dialog = makeGifDialog;
        if (dialog == null || !dialog.isShowing()) {
            makeGifDialog = new MakeGifDialog(getActivity(), new MakeGifDialog.SelectResultListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void video() {
                    new MediaSelector(HomeFragment.this.getActivity()).selectVideo(this::onVideoSelected);
                }

                private void onVideoSelected(String videoPath) {
                    if (FileUtils.pathExists(videoPath)) {
                        // The trim listener gets the trimmed output path and a flag. Only the
                        // output path reaches MakeGifImageActivity.
                        VideoTrimActivity.start(HomeFragment.this.getActivity(), videoPath, "下一步", false, (outVideoPath, isHard) -> {
                            openGifImage(videoPath, outVideoPath, isHard);
                        }, AVType.GIF_VIDEO_EDIT);
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        showToast(getString(R.string.select_video_error));
                    }
                }

                private void openGifImage(String videoPath, String outVideoPath, boolean isHard) {
                    MakeGifImageActivity.start(HomeFragment.this.getActivity(), outVideoPath);
                }

                @Override
                public void album() {
                    // Caps the album pick at 30 images.
                    new MediaSelector(HomeFragment.this.getActivity()).selectMultiImage(this::onImagesSelected, 30);
                }

                private void onImagesSelected(List imagePathList) {
                    MakeGifImageActivity.start(HomeFragment.this.getActivity(), imagePathList);
                }
            });
            makeGifDialog.show();
        }
    }

    /**
     * Used by the story banner. It picks a video and hands the path to startStoryFromVideo.
     */
    private void selectStoryVideo() {
        new MediaSelector(getActivity()).selectVideo(this::startStoryFromVideo);
    }

    /**
     * Trims the picked video in STORY_VIDEO mode and opens the story editor with the trimmed path.
     * A non-empty path to a missing file shows the error toast; an empty path shows nothing.
     */
    private void startStoryFromVideo(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(getActivity(), videoPath, "确定", false, new VideoTrimActivity.OnTrimVideoListener() {
                @Override
                public void onTrimVideo(String trimmedPath, boolean autoFlowImg) {
                    StoryVideoActivity.start(getActivity(), null, trimmedPath, false);
                }
            }, AVType.STORY_VIDEO);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Stitching needs at least two images, so a list of zero or one shows a toast. Example:
     * picking 3 images passes the check. The list is copied into a new ArrayList before it is
     * passed on.
     */
    private void startPictureStitch(List imagePathList) {
        if (imagePathList.size() >= 2) {
            PictureStitchActivity.start(getActivity(), new ArrayList<>(imagePathList));
        } else {
            showToast(getString(R.string.at_least_select_two_pictures));
        }
    }

    /**
     * Opens the editor only for a non-empty path that exists. Otherwise it does nothing and shows
     * no message.
     */
    private void startPictureEdit(String imgPath) {
        if (!TextUtils.isEmpty(imgPath) && FileUtils.pathExists(imgPath)) {
            PictureEditActivity.start(getActivity(), imgPath);
        }
    }

    /**
     * Trims first in REMOVE_WATERMARK mode, then opens the watermark screen with the trimmed path.
     */
    private void startWatermarkRemoval(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(getActivity(), videoPath, "下一步", false, new VideoTrimActivity.OnTrimVideoListener() {
                @Override
                public void onTrimVideo(String trimedVideoPath, boolean autoFlowImg) {
                    RemoveWatermarkActivity.start(getActivity(), trimedVideoPath);
                }
            }, AVType.REMOVE_WATERMARK);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Trims first in VIDEO_MD5 mode, then opens the MD5 screen with the trimmed path. The error
     * toast follows the same empty-path rule as the other pickers.
     */
    private void startVideoMd5(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(getActivity(), videoPath, "确定", false, new VideoTrimActivity.OnTrimVideoListener() {
                @Override
                public void onTrimVideo(String trimmedPath, boolean autoFlowImg) {
                    VideoMd5Activity.start(getActivity(), trimmedPath);
                }
            }, AVType.VIDEO_MD5);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Goes straight to the voice-change screen without trimming.
     */
    private void startVoiceChange(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoChangeSoundActivity.start(getActivity(), videoPath);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Trims in SUBTITLE_VIDEO_EDIT mode with a null listener, so nothing in this fragment runs
     * after trimming.
     */
    private void startDirectEdit(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(activity, videoPath, "直接编辑", true, null, AVType.SUBTITLE_VIDEO_EDIT);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Checks for an empty path before checking existence, so an empty or missing path is dropped
     * silently, with no toast.
     */
    private void openVideoInfo(String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && FileUtils.pathExists(videoPath)) {
            VideoInfoActivity.start(activity, videoPath);
        }
    }

    private void openPictureInfo(String imgPath) {
        if (!TextUtils.isEmpty(imgPath) && FileUtils.pathExists(imgPath)) {
            PictureInfoActivity.start(activity, imgPath);
        }
    }

    /**
     * Used by the story tile. It follows the same steps as startStoryFromVideo, which the story
     * banner uses.
     */
    private void openStoryVideo(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(getActivity(), videoPath, "确定", false, new VideoTrimActivity.OnTrimVideoListener() {
                @Override
                public void onTrimVideo(String trimmedPath, boolean autoFlowImg) {
                    StoryVideoActivity.start(getActivity(), null, trimmedPath, false);
                }
            }, AVType.STORY_VIDEO);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Opens AudioClipActivity with the picked video's path, without trimming.
     */
    private void startAudioClip(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            AudioClipActivity.start(getActivity(), videoPath);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    /**
     * Screens an image before the cut-out editor opens. It rejects files over 4 MB, images whose
     * shorter side is under 50 px, and images whose longer side is over 4096 px. Dimensions are
     * read with inJustDecodeBounds, so the bitmap itself is never loaded into memory.
     */
    private void openKouTuEditor(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) return;
        final File file = new File(imgPath);
        // 1024 * 1024 * 4 is 4,194,304 bytes, so a 5,000,000-byte file is rejected. File.length
        // returns 0 for a missing file, so a missing file passes this check and is caught by the
        // size checks below.
        if (file.length() > 1024 * 1024 * 4) {
            // Toasts are posted through runOnUiThread, which needs getActivity to be non-null at
            // this point.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("请选择4兆以下的图片！");
                }
            });
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        // width holds the shorter side and height the longer one, whatever the orientation.
        // Example: a 3000x40 image gives a width of 40, under 50, so it is rejected as too small.
        // A 5000x2000 image gives a height of 5000, over 4096, so it is rejected as too large. A
        // file that cannot be decoded leaves both sizes at -1 and is rejected as too small.
        final int width = (options.outHeight < options.outWidth) ? options.outHeight : options.outWidth;
        final int height = (options.outWidth > options.outHeight) ? options.outWidth : options.outHeight;
        if (width < 50) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片尺寸过小");
                }
            });
            return;
        } else if (height > 4096) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片尺寸过大");
                }
            });
            return;
        }
        // The editor gets the image under the path extra, with kou_tu_for_save set to true.
        Intent intent = new Intent(getActivity(), KouTuEditActivity.class);
        intent.putExtra("path", imgPath);
        intent.putExtra("kou_tu_for_save", true);
        startActivity(intent);
    }

    /**
     * Used by the subtitle tile, with the same steps as startDirectEdit.
     */
    private void startDirectEditFromSubtitle(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(activity, videoPath, "直接编辑", true, null, AVType.SUBTITLE_VIDEO_EDIT);
        } else if (!TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.select_video_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled here only when the result is RESULT_OK. Any other result
        // code for them, and every other request code, falls through to localImport.
        if (requestCode == ExtractLyricActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // This request comes from the export-subtitle flow and must carry an ArrayList under
                // "words". A missing or empty list shows a toast instead of opening
                // ExtractLyricActivity.
                ArrayList lyricList = (ArrayList) data.getSerializableExtra("words");
                if (lyricList == null || lyricList.isEmpty()) {
                    showToast("暂无字幕");
                } else {
                    ExtractLyricActivity.start(activity, lyricList);
                }
            }
        } else if (requestCode == HandWriteVideoActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // This request comes from the recognize-subtitles choice and must carry a
                // ConvertAudioTempBean under "audio_words" with a non-null audioPath. Its list is
                // converted to Subtitle objects before the hand-writing editor opens.
                ConvertAudioTempBean convertAudioTempBean = (ConvertAudioTempBean) data.getSerializableExtra("audio_words");
                if (convertAudioTempBean != null && convertAudioTempBean.audioPath != null) {
                    List<Subtitle> subtitles = Subtitle.convertToSubtitle(convertAudioTempBean.list);
                    HandWriteVideoActivity.start(activity, convertAudioTempBean.audioPath, subtitles, false);
                } else {
                    showToast("音频加载错误，请重试~");
                }
            }
        } else {
            localImport.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every registered tile ends up here. The login check comes first, so a logged-out user never
     * sees a permission request. Permissions are requested through the fragment, and a failed
     * request ends silently because the error consumer is empty.
     */
    @Override
    public void onClick(View v) {
        if (activity.checkUserLogin()) {
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(isGranted -> handlePermissionForView(v, isGranted), throwable -> {
                    });
        }
    }

    /**
     * When storage access is granted, checkAndInit runs before the view-id dispatch. A denial
     * shows the prompt that can open the app's settings. The throws clause lets it be used as an
     * RxJava consumer.
     */
    private void handlePermissionForView(View v, Boolean isGranted) throws Exception {
        if (isGranted) {
            SDKHandler.get().checkAndInit();
            onFunctionClick(v);
        } else {
            showPermissionPrompt("使用该功能需要读取本地资源，请设置允许存储权限，拒绝将无法使用");
        }
    }

    /**
     * Public entry that dispatches by view id without checking login or permissions. In this class
     * it is reached only through handlePermissionForView, after both checks. An unknown id does
     * nothing.
     */
    public void onFunctionClick(View v) {
        switch (v.getId()) {
            case R.id.huaijiuVideo:
                HuaiJiuVideoActivity.start(activity, false);
                break;
            case R.id.videoJiazimuLayout:
                new MediaSelector(getActivity()).selectVideo(this::startDirectEditFromSubtitle);
                break;
            case R.id.videoTextLayout:
                showMainVoiceDialog(AVType.TEXT_VIDEO_EDIT);
                break;
            case R.id.musicVideoFunc:
                // The subtitle editor opens only when the picked music file exists. It also gets
                // the clip start position and lyric.
                MusicSelectActivity.start(getActivity(), true, new SelectedCallback() {
                    @Override
                    public void callback(Music music) {
                        String inputAudioPath = music.getPath();
                        if (FileUtils.pathExists(inputAudioPath)) {
                            VideoSubtitleEditActivity.start(getActivity(), inputAudioPath, music.getClipStartPosition(), music.getLyric(), AV.TYPE_MUSIC);
                        }
                    }
                });
                break;
            case R.id.handrawVideoFunc:
                showMainVoiceDialog(AVType.VIDEO_HAND_DRAW);
                break;
            case R.id.writeVideoFunc:
                showLyricDialog();
                break;
            case R.id.tuwenVideoLayout: {
                // Type 1 picks an image and type 0 picks a video. Both hand the path to
                // LansoEditActivity unchanged, and any other type does nothing.
                new MediaTypeSelectDialog(getActivity(), new MediaTypeSelectDialog.SelectResultListener() {
                    @Override
                    public void onSelectMediaType(int type) {
                        if (type == 1) {
                            new MediaSelector(HomeFragment.this.getActivity()).selectImage(new MediaSelector.MediaCallback() {
                                @Override
                                public void onMediaCaptured(String mediaPath) {
                                    LansoEditActivity.start(HomeFragment.this.getActivity(), mediaPath, null, false);
                                }
                            });
                        } else if (type == 0) {
                            new MediaSelector(HomeFragment.this.getActivity()).selectVideo(new MediaSelector.MediaCallback() {
                                @Override
                                public void onMediaCaptured(String mediaPath) {
                                    LansoEditActivity.start(HomeFragment.this.getActivity(), mediaPath, null, false);
                                }
                            });
                        }
                    }
                }).show();
                break;
            }
            case R.id.storyVideoLayout:
                new MediaSelector(getActivity()).selectVideo(this::openStoryVideo);
                break;
            case R.id.chatVideoLayout:
                ChatVideoActivity.start(activity, false);
                break;
            case R.id.momentsVideoLayout:
                MomentsActivity.start(activity, false);
                break;
            case R.id.videoExtractFunc:
                VideoExtractActivity.start(activity);
                break;
            case R.id.videoDubFunc:
                new MediaSelector(getActivity()).selectVideo(this::startVoiceChange);
                break;
            case R.id.videoEscapeFunc:
                new MediaSelector(getActivity()).selectVideo(this::startVideoMd5);
                break;
            case R.id.removeWatermarkFunc:
                new MediaSelector(getActivity()).selectVideo(this::startWatermarkRemoval);
                break;

            case R.id.photoGifFunc:
                showMakeGifDialog();
                break;
            case R.id.photoCutFunc:
                new MediaSelector(getActivity()).selectImage(this::startPictureEdit);
                break;
            case R.id.photoSpliceFunc:
                // Allows up to 99 images, and startPictureStitch then needs at least two.
                new MediaSelector(getActivity()).selectMultiImage(this::startPictureStitch, 99);
                break;
            case R.id.photoKoutuFunc:
                // openKouTuEditor checks the file size and the image dimensions before the editor
                // opens.
                new MediaSelector(getActivity()).selectImage(this::openKouTuEditor);
                break;
            case R.id.rongtuKgeFunc:
                RongtuKgeActivity.start(activity);
                break;
            case R.id.book_video:
                BookVideoActivity.start(activity, false);
                break;
            case R.id.diy_canvas:
                HaiBaoEditActivity.start(getActivity());
                break;
            case R.id.pic_duo_lian:
                new MediaSelector(getActivity()).selectImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String mediaPath) {
                        PicDuoLianEditActivity.start(HomeFragment.this.getActivity(), mediaPath);
                    }
                });
                break;
            case R.id.audioCutFunc:
                // Opens the audio editor only when the picked music file exists.
                MusicSelectActivity.start(activity, true, new SelectedCallback() {
                    @Override
                    public void callback(Music music) {
                        String inputAudioPath = music.getPath();
                        if (FileUtils.pathExists(inputAudioPath)) {
                            AudioEditActivity.start(activity, inputAudioPath);
                        }
                    }
                });
                break;
            case R.id.audioExtractFunc:
                new MediaSelector(getActivity()).selectVideo(this::startAudioClip);
                break;
            case R.id.audioTextTransFunc:
                // Uses the boolean form of TextChangeVoiceActivity.start, unlike
                // showMainVoiceDialog, which passes an AVType.
                TextChangeVoiceActivity.start(activity, true);
                break;
            case R.id.exportSubtitleFunc:
                showExportSubtitleDialog();
                break;
            case R.id.videoExtend:
                // The picked path is passed on with no existence check, unlike most video pickers
                // here.
                new MediaSelector(getActivity()).selectVideo(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String videoPath) {
                        VideoExtendActivity.start(HomeFragment.this.getActivity(), videoPath);
                    }
                });
                break;
            case R.id.pictureInfoText:
                new MediaSelector(getActivity()).selectImage(this::openPictureInfo);
                break;
            case R.id.videoInfoText:
                new MediaSelector(getActivity()).selectVideo(this::openVideoInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 显示申请权限提示框的内容
     */
    public void showPermissionPrompt(String content) {
        // The reply goes to onSettingsPromptResult. Permission denials from both the tiles and the
        // banner use this prompt.
        Dialog promptDialog = new PromptDialog(activity, content, (dialog, isPositiveButton) -> onSettingsPromptResult(dialog, isPositiveButton))
                .setNegativeButton("拒绝")
                .setPositiveButton("设置");
        promptDialog.show();
    }

    /**
     * Both buttons dismiss the prompt. Only the positive one then opens the app's settings page
     * through the activity.
     */
    private void onSettingsPromptResult(Dialog dialog, boolean isPositiveButton) {
        dialog.dismiss();
        if (isPositiveButton) {
            activity.startAppSettingIntentActivity(activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null root, so the layout's root parameters are not resolved against a
        // parent. initView must run before the view is returned, because onPause and onResume use
        // banner.
        View view = inflater.inflate(R.layout.fragment_main_home, null);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-turning while the fragment is paused, and onResume starts it again.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts turning without passing an interval.
        banner.startTurning();
    }

    /**
     * Draws one banner entry. An Integer is shown as a drawable resource, a String is loaded as an
     * image url, and BannerData shows its preview picture. Any other type leaves the image
     * unchanged.
     */
    public static class BannerImageHolderView extends Holder<Object> {
        private ImageView imageView;

        public BannerImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The ImageView comes from layout_banner, the layout that getLayoutId returns in
            // initView.
            imageView = itemView.findViewById(R.id.iv_banner);
        }

        @Override
        public void updateUI(Object data) {
            if (data instanceof Integer) {
                imageView.setImageResource((Integer) data);
            } else if (data instanceof String) {
                // Glide scales the loaded image with fitCenter so it fits inside the view.
                Glide.with(imageView).load((String) data).fitCenter().into(imageView);
            } else if (data instanceof BannerData) {
                Glide.with(imageView).load(((BannerData) data).getPreview_pic()).fitCenter().into(imageView);
            }
        }
    }
}
