/*
 * Drives a screen that builds a scrolling social-feed style video: the user edits a post (banner,
 * headers, text lines, likes, comments, pictures or a video) in editView, previews it on a DrawPad
 * and exports it to a file. MomentsDrawer holds the shared MomentsInfo that every menu here
 * changes, while editView renders and edits it. setMode switches between edit mode 0, which tears
 * the preview down, and preview mode 1, which rebuilds every layer through startDrawPad. Preview
 * and export add the same layers in the same order and move each layer by offsetY over the clip,
 * measured in a 600-unit-wide basis and converted to pixels with the current canvas width. The
 * project AV arrives in the intent and is cached on each preview, saved to drafts on exit or save,
 * or has its folder deleted on discard.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.frames.AudioPreviewProgressBar;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.moments.CommentInfo;
import com.dalmeren.moments.LayerPositionInfo;
import com.dalmeren.moments.MomentsDrawer;
import com.dalmeren.moments.MomentsEditView;
import com.dalmeren.moments.MomentsInfo;
import com.dalmeren.moments.MomentsMediaEditSelectDialog;
import com.dalmeren.moments.ZanInfo;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingMusicVolumeView;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.text.view.MediaTypeSelectDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.LSOAnimationOld;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.LogoView;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

public class MomentsActivity extends BaseActivity {

    // 视频视图
    private DrawPadView drawPadView;
    // 编辑视图
    private MomentsEditView editView;
    // 控制器：数据——》创建View
    private MomentsDrawer drawer;
    // 操作回调
    private MomentsEditView.OperateCallback operateCallback;

    // 水印控件
    private LogoView logoView;

    /**
     * 工具箱
     */
    private View menuListContainer;
    // 进度条控制
    private AudioPreviewProgressBar progressBar;

    // 子菜单布局容器
    private LinearLayout menuContentLayout;

    // 显示/隐藏Banner按钮
    private TextView showHideBannerView;

    /**
     * Project record read from the intent extra "av"; its duration is kept in milliseconds
     * alongside durationSeconds, and it is cached on each preview, saved to drafts, or has its
     * root folder deleted when the user leaves.
     */
    private AV av;

    /**
     * Each preview slot pairs a DrawPad layer with the MediaPlayer that feeds it frames; the
     * player stays null when the slot holds a picture or its path could not be set, and
     * releaseLayersAndPlayers nulls both.
     */
    private MediaPlayer bgPlayer;
    private Layer bgLayer;

    private MediaPlayer bannerPlayer;
    private Layer bannerLayer;

    /**
     * The two header players are muted in their onPrepared callbacks, unlike the background,
     * banner and content players, which play at the slot's video volume.
     */
    private MediaPlayer header0Player;
    private Layer header0Layer;
    private MediaPlayer header1Player;
    private Layer header1Layer;

    private MediaPlayer contentVideoPlayer;
    private Layer contentVideoLayer;

    /**
     * Canvas layers for the solid background color and for the drawer's text overlay in preview;
     * both are created in startDrawPad only after the pad has started.
     */
    private CanvasLayer bgColorLayer;
    private CanvasLayer overlayCanvasLayer;

    /**
     * Preview picture layers, index-aligned with contentPicStartYs; the list object is reused
     * across previews and cleared rather than replaced.
     */
    private ArrayList<Layer> contentPicLayers;
    /**
     * True from the start of exportVideo until its completion or error callback clears it; while
     * set, setMode ignores every mode change.
     */
    private boolean exporting;

    /**
     * Tracks whether a submenu is open so onBackPressed closes the menu instead of asking whether
     * to leave.
     */
    private boolean menuShown = false;
    /**
     * Clip length in seconds, 10 for a new project; setDurationSeconds keeps it in step with the
     * project's millisecond duration, so 12.5 s is stored as 12500 ms.
     */
    private float durationSeconds = 10;
    /**
     * Y position of each scrolling layer when the preview starts; onRunTime adds the current
     * scroll offset to these rather than to the live position, so the offset never accumulates
     * from frame to frame.
     */
    private float bannerStartY = 0;
    private float header0StartY = 0;
    private float header1StartY = 0;
    private float contentVideoStartY = 0;
    /**
     * One start Y per entry of contentPicLayers, filled in the same order by startDrawPad.
     */
    private ArrayList<Float> contentPicStartYs = new ArrayList<>();
    // 整个时长内图层需要滚动的距离（以600宽度为基准）
    private float offsetY = 0;

    /**
     * Looks the bitmap up in the shared ChatBitmapCacheLoader by path and requested size, decoding
     * from disk and storing the result only on a miss, so repeated previews and exports reuse one
     * decoded bitmap per path and size. Every caller here asks for 600 by 600.
     */
    private Bitmap loadCachedBitmap(String path, int width, int height) {
        Bitmap frame = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, width, height);
        if (frame == null) {
            frame = BitmapUtils.decodeBitmap(path, width, height);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(frame, path, width, height);
        }
        return frame;
    }

    /**
     * Routes the title bar back button through onBackPressed so it gets the same close-menu-or-ask
     * handling as the system back key.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 加载素材
     */
    private void loadMaterials(ObservableEmitter e) throws Exception {
        // Emits a single value telling whether the drawer has its bitmaps; the subscriber in
        // initViews turns true into edit mode and false into an error toast and finish.
        e.onNext(drawer.isBitmapsLoaded());
    }

    /**
     * The prompt is always dismissed; only a confirmed answer hides the banner and refreshes the
     * toolbar button label.
     */
    private void onHideBannerConfirmed(final Dialog dialog, boolean result) {
        dialog.dismiss();
        if (result) {
            //通过隐藏按钮来设置
            editView.hideBanner();
            updateBannerButtonText();
        }
    }

    /**
     * Mirror of onHideBannerConfirmed: a confirmed answer shows the banner and refreshes the
     * label.
     */
    private void onShowBannerConfirmed(final Dialog dialog, boolean result) {
        dialog.dismiss();
        if (result) {
            //通过显示按钮来设置
            editView.showBanner();
            updateBannerButtonText();
        }
    }

    /**
     * Handles the save-to-draft prompt: the cached project is cleared in every case, confirming
     * saves av to drafts, declining deletes the project's root folder unless the screen was opened
     * from a draft, and the activity then finishes.
     */
    private void onExitConfirmed(final Dialog dialog, boolean result) {
        dialog.dismiss();
        LocalData.get().saveCacheAV(null);
        if (result) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra("isDraft", false))//未保存到草稿
            {
                //删除工程目录
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }

    /**
     * Starts the chosen background music looping from its start position; Music positions are
     * whole seconds, so multiplying by 1000 gives the milliseconds the player takes, for example a
     * start of 3 s becomes 3000.
     */
    private void playBackgroundMusic() {
        Music myMusic = drawer.info.mMusic;
        if (myMusic != null) {
            MusicPlayer.get().play(myMusic.getPath(), myMusic.getVolume(), myMusic.getStartPosition() * 1000, true);
        }
    }

    /**
     * Called on each preview run-time tick; once playback passes the end position it restarts from
     * the start position, which loops the selected segment. Example: start 2 s and end 6 s, so at
     * 6001 ms playback jumps back to 2000 ms.
     */
    private void checkMusicEnd() {
        Music myMusic = drawer.info.mMusic;
        if (myMusic == null) {
            return;
        }
        int currentPosition = MusicPlayer.get().getCurrentPosition();
        if (currentPosition > myMusic.getEndPosition() * 1000) {
            //循环播放音乐
            playBackgroundMusic();
        }
    }

    /**
     * 定位到对应位置
     */
    private void seekAllMedia(float progress) {
        // progress is a 0 to 1 fraction of the clip; each video player is seeked to that time
        // wrapped by its own length, because every slot video loops. Example: progress 0.5 of a 10
        // s clip gives 5000 ms, so a 3000 ms background clip seeks to 2000 ms.
        int currentPosMS = (int) (progress * getDurationSeconds() * 1000);
        if (bgPlayer != null) {
            int duration = bgPlayer.getDuration();
            bgPlayer.seekTo(currentPosMS % duration);
        }
        if (bannerPlayer != null) {
            int duration = bannerPlayer.getDuration();
            bannerPlayer.seekTo(currentPosMS % duration);
        }
        if (header0Player != null) {
            int duration = header0Player.getDuration();
            header0Player.seekTo(currentPosMS % duration);
        }
        if (header1Player != null) {
            int duration = header1Player.getDuration();
            header1Player.seekTo(currentPosMS % duration);
        }
        if (contentVideoPlayer != null) {
            int duration = contentVideoPlayer.getDuration();
            contentVideoPlayer.seekTo(currentPosMS % duration);
        }
        Music myMusic = drawer.info.mMusic;
        if (myMusic != null) {
            // Music wraps inside its selected segment: with start 2 s and end 6 s the segment is
            // 4000 ms, so a clip time of 5000 ms seeks to 2000 + 1000 = 3000 ms.
            int musicDuration = (myMusic.getEndPosition() - myMusic.getStartPosition()) * 1000;
            MusicPlayer.get().seekTo(myMusic.getStartPosition() * 1000 + (currentPosMS % musicDuration));
        }
        // DrawPad run time is in microseconds, so the millisecond position is multiplied by 1000
        // again; resetting it also moves the scroll offset that onRunTime derives from this time.
        drawPadView.resetDrawPadRunTime(currentPosMS * 1000);
    }

    /**
     * Pauses every existing player, the music and the pad together so video frames, audio and
     * scrolling stay at the same point.
     */
    private void pauseAllMedia() {
        if (bgPlayer != null) {
            bgPlayer.pause();
        }
        if (bannerPlayer != null) {
            bannerPlayer.pause();
        }
        if (header0Player != null) {
            header0Player.pause();
        }
        if (header1Player != null) {
            header1Player.pause();
        }
        if (contentVideoPlayer != null) {
            contentVideoPlayer.pause();
        }
        if (drawer.info.mMusic != null) {
            MusicPlayer.get().pause();
        }
        drawPadView.pauseDrawPad();
    }

    /**
     * Restarts the same set of media that pauseAllMedia stops, skipping slots with no player and
     * music when none is chosen.
     */
    private void resumeAllMedia() {
        if (bgPlayer != null) {
            bgPlayer.start();
        }
        if (bannerPlayer != null) {
            bannerPlayer.start();
        }
        if (header0Player != null) {
            header0Player.start();
        }
        if (header1Player != null) {
            header1Player.start();
        }
        if (contentVideoPlayer != null) {
            contentVideoPlayer.start();
        }
        if (drawer.info.mMusic != null) {
            MusicPlayer.get().play();
        }
        drawPadView.resumeDrawPad();
    }

    /**
     * 播放控制面板
     */
    private void setupProgressBarListener() {
        // Connects the progress bar to playback: play resumes everything, starting a drag pauses
        // everything, and both dragging and drag end seek every source to the dragged fraction, so
        // the preview follows the thumb without playing until play is pressed again.
        progressBar.setTotalDuration(getDurationSeconds());
        progressBar.setDragListener(new IDragListener() {
            @Override
            public void onStart() {
                //开始播放
                resumeAllMedia();
            }

            @Override
            public void onDragBegin() {
                //开始拖动
                pauseAllMedia();
            }

            @Override
            public void onDragging(float progress) {
                //拖动中
                seekAllMedia(progress);
            }

            @Override
            public void onDragEnd(float progress) {
                //拖动结束
                seekAllMedia(progress);
            }

            @Override
            public void onPause() {
                //暂停播放
                pauseAllMedia();
            }
        });
    }

    /**
     * 添加视频镜层
     */
    private VideoLayer addVideoLayer(LayerPositionInfo layerPositionInfo) {
        // Converts the slot's crop fraction and area into the rectangle the whole video must
        // cover, sizes and centres the layer on it, then limits what shows to the cropped part.
        // The layer stays empty until a MediaPlayer draws into its texture.
        RectF areaOnScreen = layerPositionInfo.getContainerArea();
        RectF cropPercent = layerPositionInfo.getCropPercent();
        RectF targetRect = convertCropArea(cropPercent, areaOnScreen);
        float displayWidth = targetRect.width();
        float displayHeight = targetRect.height();
        VideoLayer videoLayer = this.drawPadView.addVideoLayer((int) displayWidth, (int) displayHeight, null);
        videoLayer.setScaledValue(displayWidth, displayHeight);
        videoLayer.setPosition(targetRect.centerX(), targetRect.centerY());
        videoLayer.setVisibleRect(cropPercent.left, cropPercent.right, cropPercent.top, cropPercent.bottom);
        return videoLayer;
    }


    /**
     * Export version of addVideoLayer: the export plan decodes the video itself, looping at the
     * slot's volume, and size and position are multiplied by scaledRate to map preview pixels onto
     * the export canvas. Returns null when the video option cannot be created from the path.
     */
    private VideoFrameLayer addVideoFrameLayer(LayerPositionInfo layerPositionInfo, DrawPadAllExecute2 executePlan, float scaledRate) {
        RectF areaOnScreen = layerPositionInfo.getContainerArea();
        RectF cropPercent = layerPositionInfo.getCropPercent();
        RectF targetRect = convertCropArea(cropPercent, areaOnScreen);
        float displayWidth = targetRect.width();
        float displayHeight = targetRect.height();
        LSOVideoOption videoOption = null;
        try {
            videoOption = new LSOVideoOption(layerPositionInfo.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        videoOption.setAudioVolume(layerPositionInfo.getVideoVoice());
        videoOption.setLooping(true);
        VideoFrameLayer videoLayer = executePlan.addVideoLayer(videoOption);
        videoLayer.setScaledValue(displayWidth * scaledRate, displayHeight * scaledRate);
        videoLayer.setPosition(targetRect.centerX() * scaledRate, targetRect.centerY() * scaledRate);
        videoLayer.setVisibleRect(cropPercent.left, cropPercent.right, cropPercent.top, cropPercent.bottom);
        return videoLayer;
    }

    /**
     * 添加图片镜层
     */
    private BitmapLayer addPicLayer(LayerPositionInfo layerPositionInfo, Bitmap bmp) {
        // Places the whole bitmap over the rectangle from convertCropArea and limits it to the
        // crop fraction, the still-image counterpart of addVideoLayer.
        RectF areaOnScreen = layerPositionInfo.getContainerArea();
        RectF cropPercent = layerPositionInfo.getCropPercent();
        RectF targetRect = convertCropArea(cropPercent, areaOnScreen);
        float displayWidth = targetRect.width();
        float displayHeight = targetRect.height();
        BitmapLayer bitmapLayer = this.drawPadView.addBitmapLayer(bmp);
        bitmapLayer.setScaledValue(displayWidth, displayHeight);
        bitmapLayer.setPosition(targetRect.centerX(), targetRect.centerY());
        bitmapLayer.setVisibleRect(cropPercent.left, cropPercent.right, cropPercent.top, cropPercent.bottom);
        return bitmapLayer;
    }

    /**
     * Export counterpart of addPicLayer; every size and position is scaled by scaledRate, for
     * example a 300-pixel preview width with scaledRate 1.5 becomes 450 pixels on the export
     * canvas.
     */
    private BitmapLayer addPicLayerToExecute(LayerPositionInfo layerPositionInfo, Bitmap bmp,
                                             DrawPadAllExecute2 executePlan, float scaledRate) {
        RectF areaOnScreen = layerPositionInfo.getContainerArea();
        RectF cropPercent = layerPositionInfo.getCropPercent();
        RectF targetRect = convertCropArea(cropPercent, areaOnScreen);
        float displayWidth = targetRect.width();
        float displayHeight = targetRect.height();
        BitmapLayer bitmapLayer = executePlan.addBitmapLayer(bmp);
        bitmapLayer.setScaledValue(displayWidth * scaledRate, displayHeight * scaledRate);
        bitmapLayer.setPosition(targetRect.centerX() * scaledRate, targetRect.centerY() * scaledRate);
        bitmapLayer.setVisibleRect(cropPercent.left, cropPercent.right, cropPercent.top, cropPercent.bottom);
        return bitmapLayer;
    }

    /**
     * 创建圆角遮罩
     */
    private Bitmap createRoundRectMaskBitmap(Layer layer, RectF cropPercent, float radius) {
        // The mask is built at half the layer's scaled size; the crop rectangle is placed by
        // fractions of the mask canvas, so its proportions still match the layer. Only a white
        // rounded rectangle over the crop area is drawn and the rest stays transparent.
        int w = (int) layer.getScaleWidth() / 2;
        int h = (int) layer.getScaleHeight() / 2;
        Bitmap roundRect = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Corner radius is 5 units of the 600-wide basis scaled to the pad width and multiplied by
        // radius: a 1080-pixel pad with radius 1 gives 9 pixels. Export passes scaledRate as
        // radius so corners grow with the output size.
        int rounded = (int) (5 * radius * drawPadView.getWidth() / 600);
        Canvas canvas = new Canvas(roundRect);
        // Anti-aliasing and bitmap filtering are switched on so the curved mask edges are smooth.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.save();

        float x = cropPercent.left * canvas.getWidth();
        float y = cropPercent.top * canvas.getHeight();
        float width = cropPercent.width() * canvas.getWidth();
        float height = cropPercent.height() * canvas.getHeight();
        canvas.translate(x, y);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, rounded, rounded, paint);
        canvas.restore();
        return roundRect;

    }

    /**
     * 创建九宫格遮罩
     */
    private Bitmap createGridMaskBitmap(Layer layer, RectF cropPercent, float radius) {
        // Unlike the rounded mask, this one is built at the layer's full scaled size.
        int w = (int) layer.getScaleWidth();
        int h = (int) layer.getScaleHeight();
        Bitmap gridRect = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Corner radius 10 and gap 8 in the 600-wide basis, scaled to the pad width and by radius;
        // a 600-pixel pad with radius 1 gives 10-pixel corners and 8-pixel gaps.
        int rounded = (int) (10 * radius * drawPadView.getWidth() / 600);
        float space = (int) (8 * radius * drawPadView.getWidth() / 600);
        Canvas canvas = new Canvas(gridRect);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.save();

        float x = cropPercent.left * canvas.getWidth();
        float y = cropPercent.top * canvas.getHeight();
        float width = cropPercent.width() * canvas.getWidth();
        float height = cropPercent.height() * canvas.getHeight();
        int cols = 3;
        int rows = 3;
        // Cells share the crop area after removing two gaps per axis: a 600-wide area with 8-pixel
        // gaps gives (600 - 16) / 3 = 194.67 pixels per cell, with columns starting at 0, 202.67
        // and 405.33.
        float cellWidth = (width - (cols - 1) * space) / cols;
        float cellHeight = (height - (rows - 1) * space) / rows;

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.translate(x, y);
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                RectF rect = new RectF(i * (cellWidth + space),
                        j * (cellHeight + space),
                        i * (cellWidth + space) + cellWidth,
                        j * (cellHeight + space) + cellHeight);
                canvas.drawRoundRect(rect, rounded, rounded, paint);
            }
        }
        canvas.restore();
        return gridRect;

    }

    /**
     * 由裁剪比例和显示区域（以600宽度为基准）反推整张素材在画板上的位置
     */
    private RectF convertCropArea(RectF cropPercent, RectF area) {
        // cropPercent is the visible part of the media as fractions from 0 to 1, and area is where
        // that visible part sits, in 600-wide units. The result is where the whole uncropped media
        // must lie, in pad pixels, so that its cropped part lands exactly on area.
        float cropLeft = cropPercent.left;
        float cropRight = cropPercent.right;
        float cropTop = cropPercent.top;
        float cropBottom = cropPercent.bottom;
        // Vertical edges are scaled by the width ratio too, because the layout basis is defined by
        // width alone.
        float areaLeft = area.left * drawPadView.getWidth() / 600;
        float areaTop = area.top * drawPadView.getWidth() / 600;
        float areaRight = area.right * drawPadView.getWidth() / 600;
        float areaBottom = area.bottom * drawPadView.getWidth() / 600;
        float areaWidth = areaRight - areaLeft;
        float areaHeight = areaBottom - areaTop;
        // innerWidth and innerHeight are the visible fractions negated (left minus right), which
        // flips the signs below. Example: crop 0.25 to 0.75 over an area of 0 to 600 pixels gives
        // innerWidth -0.5, left -300 and right 900, a full width of 1200 whose middle half is 0 to
        // 600.
        float innerWidth = cropLeft - cropRight;
        float innerHeight = cropTop - cropBottom;
        return new RectF(cropLeft / innerWidth * areaWidth + areaLeft,
                cropTop / innerHeight * areaHeight + areaTop,
                areaLeft + areaWidth * ((cropLeft - 1) / innerWidth),
                areaTop + areaHeight * ((cropTop - 1) / innerHeight));
    }

    /**
     * 对画板的监听
     */
    private void setupDrawPadListeners() {
        this.drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        drawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad v, long currentTime) {
                // endTimeUS is the progress bar's duration in seconds times one million; once run
                // time passes it, the preview is torn down and rebuilt 200 ms later, which loops
                // it from the start.
                long endTimeUS = (long) (progressBar.getDurationS() * 1000 * 1000);
                if (currentTime > endTimeUS) {
                    releaseLayersAndPlayers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startDrawPad();
                        }
                    }, 200);
                } else {
                    // Progress is the elapsed fraction, for example 2,500,000 us of a 10 s clip
                    // gives 0.25.
                    progressBar.setProgress(currentTime * 1.0f / endTimeUS);
                    float middleTimeUS = (float) currentTime;
                    // The scroll offset grows linearly with time and is converted from the
                    // 600-wide basis to pad pixels. Example: content height 1500 on a 1080 x 1920
                    // pad gives offsetY -433.33, so halfway through offset = 0.5 x 1080 x -433.33
                    // / 600 = -390 pixels.
                    float offsetRate = middleTimeUS / (getDurationSeconds() * 1000 * 1000);
                    float offset = offsetRate * drawPadView.getWidth() * offsetY / 600;

                    // Only Y changes; each layer keeps its X and is placed relative to the start Y
                    // captured in startDrawPad.
                    if (bannerLayer != null) {
                        bannerLayer.setPosition(bannerLayer.getPositionX(), bannerStartY + offset);
                    }
                    if (header0Layer != null) {
                        header0Layer.setPosition(header0Layer.getPositionX(), header0StartY + offset);
                    }
                    if (header1Layer != null) {
                        header1Layer.setPosition(header1Layer.getPositionX(), header1StartY + offset);
                    }
                    if (contentVideoLayer != null) {
                        contentVideoLayer.setPosition(contentVideoLayer.getPositionX(), contentVideoStartY + offset);
                    }
                    // contentPicStartYs is read by the same index as contentPicLayers;
                    // startDrawPad fills both lists together.
                    if (contentPicLayers != null) {
                        for (int i = 0; i < contentPicLayers.size(); i++) {
                            contentPicLayers.get(i).setPosition(contentPicLayers.get(i).getPositionX(), contentPicStartYs.get(i) + offset);
                        }
                    }

                    // Keeps the music segment looping on every tick while the preview runs.
                    checkMusicEnd();
                }
            }
        });
        drawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long currentTimeUs) {

            }
        });
    }

    /**
     * 界面编辑回调
     */
    private void initOperateCallback() {
        // Maps each tap target in editView to the menu or picker it opens; several callbacks share
        // one handler, so every text-line tap opens showTextLineMenu with the tapped line.
        operateCallback = new MomentsEditView.OperateCallback() {
            // onEditBanner opens the picker that calls setBannerMedia; onEditDate opens the one
            // that calls setHeaderMedia.
            @Override
            public void onEditBanner() {
                showContentMediaDialog();
            }

            @Override
            public void onEditDate() {
                showBannerMediaDialog();
            }

            @Override
            public void onEditComments(ArrayList<CommentInfo> commentInfos) {
                showCommentSettingMenu(commentInfos);
            }

            @Override
            public void onEditPic(int index, int total, boolean isCut2Grid) {
                // Action codes from the edit dialog: 0 asks to delete the picture, 1 toggles grid
                // cutting at this index and 2 replaces the picture.
                MomentsMediaEditSelectDialog dialog = new MomentsMediaEditSelectDialog(MomentsActivity.this, isCut2Grid, new MomentsMediaEditSelectDialog.SelectResultListener() {
                    @Override
                    public void onSelectAction(int action) {
                        if (action == 0) {
                            new PromptDialog(activity, "确定删除吗？", (dialog, result) -> {
                                onDeletePicConfirmed(index, dialog, result);
                            }).setTitle("提示").show();
                        } else if (action == 2) {
                            // With a single picture, up to nine can be picked: one path replaces
                            // it in place and several replace the whole list. With several
                            // pictures, only one replacement is picked for this index.
                            if (total == 1) {
                                new MediaSelector(MomentsActivity.this).selectMultiImage(new MediaSelector.MediaMultiCallback() {
                                    @Override
                                    public void onMediaCaptured(List<String> paths) {
                                        if (paths == null || paths.isEmpty()) return;
                                        if (paths.size() == 1) {
                                            editView.replacePicture(paths.get(0), index);
                                        } else {
                                            editView.setPicList(paths);
                                        }
                                    }
                                }, 9);
                            } else {
                                new MediaSelector(MomentsActivity.this).selectImage(new MediaSelector.MediaCallback() {
                                    @Override
                                    public void onMediaCaptured(String path) {
                                        if (!TextUtils.isEmpty(path)) {
                                            editView.replacePicture(path, index);
                                        }
                                    }
                                });
                            }
                        } else if (action == 1) {
                            editView.setPicCut2Grid(index, !isCut2Grid);
                        }
                    }
                });
                // Grid cutting is offered only for the first picture when it is the only one,
                // matching initContentPicLayers and exportVideo, which use the grid mask only for
                // a single picture marked isCut2Grid.
                dialog.setGridEnable(index == 0 && total == 1);
                dialog.show();
            }

            // The prompt is always dismissed; the picture at index is removed only on confirm.
            private void onDeletePicConfirmed(int index, Dialog dialog, boolean result) {
                dialog.dismiss();
                if (result) {
                    editView.removePic(index);
                }
            }

            @Override
            public void onEditHeaderInfo() {
                // Header-info taps open the content video volume menu, which returns without
                // showing anything when there is no content video slot.
                showContentVolumeMenu();
            }

            @Override
            public void onEditVideo(boolean isCut2Grid) {
                MomentsMediaEditSelectDialog dialog = new MomentsMediaEditSelectDialog(MomentsActivity.this, isCut2Grid, new MomentsMediaEditSelectDialog.SelectResultListener() {
                    @Override
                    public void onSelectAction(int action) {
                        // Same action codes as the picture dialog: 0 deletes the video after
                        // confirmation, 2 picks a replacement and 1 toggles grid cutting.
                        if (action == 0) {
                            new PromptDialog(activity, "确定删除吗？", (dialog, result) -> {
                                onDeleteConfirmed(dialog, result);
                            }).setTitle("提示").show();
                        } else if (action == 2) {
                            new MediaSelector(MomentsActivity.this).selectVideo(new MediaSelector.MediaCallback() {
                                @Override
                                public void onMediaCaptured(String path) {
                                    if (!TextUtils.isEmpty(path)) {
                                        editView.replaceVideo(path);
                                        // A replaced video resets the clip duration to the new
                                        // video's length, read from the drawer after editView has
                                        // taken the new path.
                                        setDurationSeconds(drawer.info.videoCropInfo.getVideoDurationS());
                                    }
                                }
                            });
                        } else if (action == 1) {
                            editView.setVideoGrid(!isCut2Grid);
                        }
                    }

                    // The prompt is always dismissed; the video is cleared only on confirm.
                    private void onDeleteConfirmed(Dialog dialog, boolean result) {
                        dialog.dismiss();
                        if (result) {
                            editView.clearVideo();
                        }
                    }
                });
                // Grid cutting is always offered for the content video.
                dialog.setGridEnable(true);
                dialog.show();
            }


            @Override
            public void onEditAvatar() {
                // Avatar taps open the banner video volume menu, which shows nothing when there is
                // no banner slot.
                showBannerVolumeMenu();
            }

            @Override
            public void onEditNickName(LineInfo lineInfo) {
                showTextLineMenu(lineInfo);
            }

            @Override
            public void onEditPublishTime(LineInfo lineInfo) {
                showTextLineMenu(lineInfo);
            }

            @Override
            public void onEditLocation(LineInfo lineInfo) {
                showTextLineMenu(lineInfo);
            }

            @Override
            public void onEditZanList(ArrayList<ZanInfo> zanInfos) {
                showZanSettingMenu(zanInfos);
            }

            @Override
            public void onEditTextContent(LineInfo lineInfo) {
                showTextLineMenu(lineInfo);
            }

            @Override
            public void onAddMedia() {
                showContentPickDialog();
            }

            @Override
            public void onAddPics(int canAddCount) {
                // canAddCount is passed as the picker's selection limit, and whatever paths come
                // back are appended by editView.
                new MediaSelector(MomentsActivity.this).selectMultiImage(new MediaSelector.MediaMultiCallback() {
                    @Override
                    public void onMediaCaptured(List<String> paths) {
                        editView.addPics(paths);
                    }
                }, canAddCount);

            }

            @Override
            public void onEditBackground() {
                // A background tap asks to hide the banner, through the same prompt text as the
                // toolbar toggle.
                new PromptDialog(activity, "确定要隐藏Banner吗？", (dialog, result) -> {
                    handleHideBannerResult(dialog, result);
                }).setTitle("提示").show();

            }

            // Dismisses the prompt; on confirm hides the banner and refreshes the toolbar button
            // label.
            private void handleHideBannerResult(Dialog dialog, boolean result) {
                dialog.dismiss();
                if (result) {
                    editView.hideBanner();
                    updateBannerButtonText();
                }
            }
        };
    }

    /**
     * 视频内容选择
     */
    private void showContentPickDialog() {
        // Media type 1 fills the content with up to nine pictures and resets the duration to 10
        // seconds; type 0 sets one video and takes the duration from its crop info. An empty
        // picture selection leaves everything unchanged.
        new MediaTypeSelectDialog(MomentsActivity.this, new MediaTypeSelectDialog.SelectResultListener() {
            @Override
            public void onSelectMediaType(int selectedMediaType) {
                if (selectedMediaType == 1) {
                    //图文
                    new MediaSelector(MomentsActivity.this).selectMultiImage(new MediaSelector.MediaMultiCallback() {
                        @Override
                        public void onMediaCaptured(List<String> paths) {
                            if (paths == null || paths.isEmpty()) {
                                return;
                            }
                            editView.setPicList(paths);
                            setDurationSeconds(10);
                        }
                    }, 9);
                } else if (selectedMediaType == 0) {
                    //视频
                    new MediaSelector(MomentsActivity.this).selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                editView.setVideo(path);
                                setDurationSeconds(drawer.info.videoCropInfo.getVideoDurationS());
                            }
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * 头部媒体选择
     */
    private void showBannerMediaDialog() {
        // Sets the header media through setHeaderMedia, reached from onEditDate; dialog type 1 is
        // an image and is passed as 0, while type 0 is a video passed as 1.
        new MediaTypeSelectDialog(MomentsActivity.this, new MediaTypeSelectDialog.SelectResultListener() {
            @Override
            public void onSelectMediaType(int selectedMediaType) {
                if (selectedMediaType == 1) {
                    new MediaSelector(MomentsActivity.this).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            editView.setHeaderMedia(path, 0);
                        }
                    });
                } else if (selectedMediaType == 0) {
                    new MediaSelector(MomentsActivity.this).selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            editView.setHeaderMedia(path, 1);
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Banner内容选择
     */
    private void showContentMediaDialog() {
        // Sets the banner media through setBannerMedia, reached from onEditBanner; dialog type 1
        // is an image passed as 0, and type 0 is a video passed as 1.
        new MediaTypeSelectDialog(MomentsActivity.this, new MediaTypeSelectDialog.SelectResultListener() {
            @Override
            public void onSelectMediaType(int selectedMediaType) {
                if (selectedMediaType == 1) {
                    new MediaSelector(MomentsActivity.this).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            editView.setBannerMedia(path, 0);
                        }
                    });
                } else if (selectedMediaType == 0) {
                    new MediaSelector(MomentsActivity.this).selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            editView.setBannerMedia(path, 1);
                        }
                    });
                }
            }
        }).show();
    }

    private void showMusicMenu() {
        // Type 35 delivers a Bundle with the chosen Music and its volume, and type -1 closes the
        // menu. The fragment is seeded with the current music, a start of 0 and the clip duration
        // truncated to whole seconds, so 12.5 s shows as 12.
        menuContentLayout.removeAllViews();
        SettingMusicView view = new SettingMusicView(MomentsActivity.this);
        view.setUpForMoments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 35:
                        Bundle bundle = (Bundle) value;
                        if (bundle != null) {
                            float volume = bundle.getFloat("volume");
                            Music music = (Music) bundle.getSerializable("music");
                            setBackgroundMusic(volume, music);
                        }
                        break;
                }
            }
        });
        view.updateMusicFragment(drawer.info.mMusic, 0, (int) getDurationSeconds());
        showMenuContent(view);
    }

    /**
     * Stores the selected track on the shared info; preview and export read its path, volume and
     * positions from there the next time they start.
     */
    private void setBackgroundMusic(float volume, Music music) {
        drawer.info.mMusic = music;
    }


    /**
     * 设置时长
     */
    private void showDurationMenu() {
        // Type 125 carries the new duration as a Float in seconds and closes the menu before
        // applying it; the current duration seeds the fragment.
        menuContentLayout.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setDurationFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 125:
                        hideMenuContentLayout();
                        setDurationSeconds((Float) value);
                        break;
                }
            }
        }, getDurationSeconds());
        showMenuContent(view);
    }

    /**
     * Keeps the seconds field and the project's millisecond duration in step, truncating below a
     * millisecond. The preview picks up the new value the next time setMode(1) runs, since the
     * progress bar total is set there.
     */
    private void setDurationSeconds(float duration) {
        this.durationSeconds = duration;
        av.setDuration((long) (duration * 1000));
    }

    /**
     * 设置比例
     */
    private void showScaleMenu() {
        // Type 42 gives a SettingItem whose value is the scale index as text; it is stored on the
        // info and updateAspectRatio reshapes the views. The title bar only opens this menu in
        // edit mode.
        menuContentLayout.removeAllViews();
        SettingScaleView view = new SettingScaleView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 42:
                        SettingItem item = (SettingItem) value;
                        drawer.info.scaleIndex = Integer.parseInt(item.getValue());
                        updateAspectRatio();
                        break;
                }
            }
        });
        view.setScaleIndex(drawer.info.scaleIndex);
        showMenuContent(view);
    }

    /**
     * Types 8 and 22 both set background media from the item's value, passing kind 0 and 1
     * respectively; type 7 sets a solid color instead.
     */
    private void showBackgroundMenu() {
        menuContentLayout.removeAllViews();
        SettingBackgroundView view = new SettingBackgroundView(
                MomentsActivity.this);
        view.setUpForMoments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 8:
                        editView.setBackgroundMedia(((SettingItem) value).getValue(),0);
                        break;
                    case 22:
                        editView.setBackgroundMedia(((SettingItem) value).getValue(),1);
                        break;
                    case 7:
                        editView.setBgColor(((SettingItem) value).getValue());
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Type 154 carries the new top padding as a float; the fragment starts from the info's current
     * paddingTop.
     */
    private void showPaddingMenu() {
        menuContentLayout.removeAllViews();
        float paddingTop = drawer.info.paddingTop;
        SettingBackgroundView view = new SettingBackgroundView(
                MomentsActivity.this);
        view.setUpForMomentsPadding(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 154:
                        float padding = (float) value;
                        editView.setPaddingTop(padding);
                        break;
                }
            }
        }, paddingTop);
        showMenuContent(view);
    }

    /**
     * Every edit is applied straight onto the LineInfo passed in and followed by refreshLayout so
     * editView redraws; type 117 instead hands the new text to updateLineText.
     */
    private void showTextLineMenu(LineInfo lineInfo) {
        menuContentLayout.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setTextFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 7:
                        LineInfo.setColorType(((SettingItem) value).getValue(), lineInfo);
                        editView.refreshLayout();
                        break;
                    case 62:
                        float lineMargin = Float.parseFloat(((SettingItem) value).getValue());
                        lineInfo.setLineMargin(lineMargin);
                        editView.refreshLayout();
                        break;
                    case 48:
                        float wordMargin = Float.parseFloat(((SettingItem) value).getValue());
                        lineInfo.setWordMargin(wordMargin);
                        editView.refreshLayout();
                        break;
                    case 2:
                        String fontPath = (String) value;
                        setTextFont(fontPath, lineInfo);
                        editView.refreshLayout();
                        break;
                    case 118:
                        lineInfo.setTextSize((Integer) value);
                        editView.refreshLayout();
                        break;
                    case 73:
                        //多种颜色
                        LineInfo.setMultiColorType(((SettingItem) value).getValue(), lineInfo);
                        editView.refreshLayout();
                        break;
                    case 4:
                        setLineMask(((SettingItem) value).getValue(), lineInfo);
                        editView.refreshLayout();
                        break;
                    case 47:
                        // Alignment goes to Y for vertical lines and to X otherwise; the line's
                        // rectangle is then recomputed against the pad size, and a line the drawer
                        // has no rectangle for keeps only the new index.
                        int alignIndex = Integer.parseInt(((SettingItem) value).getValue());
                        if (lineInfo.isVertical()) {
                            lineInfo.setAlignY(alignIndex);
                        } else {
                            lineInfo.setAlignX(alignIndex);
                        }
                        RectF area = drawer.getRectById(lineInfo.getId());
                        if (area != null) {
                            LineInfo.onAlignIndexChange(area, lineInfo, drawPadView.getWidth(), drawPadView.getHeight());
                        }

                        editView.refreshLayout();
                        break;
                    // Types 157 and 159 only redraw, for changes already applied to the line by
                    // the setting view.
                    case 157:
                    case 159:
                        editView.refreshLayout();
                        break;
                    case 158:
                        String strokeColor = ((SettingItem) value).getValue();

                        lineInfo.setBorderColor(strokeColor);
                        // Choosing a stroke color on a line whose border width is 0 sets the width
                        // to 1 so the stroke shows; an empty color leaves the width untouched.
                        if (!TextUtils.isEmpty(strokeColor) && lineInfo.getBorderWidth() == 0.0f) {
                            lineInfo.setBorderWidth(1);
                        }

                        editView.refreshLayout();
                        break;
                    case 3:
                        String gradientColor = ((SettingItem) value).getValue();
                        LineInfo.setTextGradientColors(gradientColor, lineInfo);
                        editView.refreshLayout();
                        break;
                    case 155:
                        String shaderColor = ((SettingItem) value).getValue();
                        LineInfo.setTextShaderColor(shaderColor, lineInfo);
                        editView.refreshLayout();
                        break;
                    case 117:
                        String textValue = (String) value;
                        editView.updateLineText(lineInfo, textValue);
                        break;
                }
            }

        }, lineInfo);
        showMenuContent(view);
    }

    /**
     * 设置字体
     */
    private void setTextFont(String fontPath, LineInfo lineInfo) {
        // The font path is written to the line and to every word, so each word's typeface follows
        // the line's font.
        lineInfo.setFontPath(fontPath);
        if (lineInfo.getWordInfos() != null) {
            for (WordInfo wordInfo : lineInfo.getWordInfos()) {
                wordInfo.setTypeface(fontPath);
            }
        }
    }

    private void setLineMask(String path, LineInfo lineInfo) {
        lineInfo.setMask(path);
    }

    /**
     * 编辑昵称
     */
    private void showNickNameMenu() {
        // Opens the common text-line menu for the first nickname line reported by editView.
        showTextLineMenu(editView.getNickName0LineInfo());
    }

    /**
     * 点赞
     */
    private void showZanNameMenu() {
        // Opens the like settings with editView's current like list.
        showZanSettingMenu(editView.getZanNameList());
    }

    /**
     * 点赞设置
     */
    private void showZanSettingMenu(ArrayList<ZanInfo> zanInfos) {
        // Edits apply to every like nickname through editView: types 3, 7 and 73 all set the
        // color, 2 the font and 118 the size, while 119 rebuilds and 120 updates the like lines
        // before redrawing.
        menuContentLayout.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setZanFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 3:
                        String color = ((SettingItem) value).getValue();
                        editView.setZanNickNameColor(color);
                        editView.refreshLayout();
                        break;
                    case 2:
                        String fontPath = (String) value;
                        editView.setZanNickNameFontPath(fontPath);
                        editView.refreshLayout();
                        break;
                    case 7:
                    case 73:
                        String valueColor = ((SettingItem) value).getValue();
                        editView.setZanNickNameColor(valueColor);
                        editView.refreshLayout();
                        break;
                    case 118:
                        int textSize = (int) value;
                        editView.setZanNickNameTextSize(textSize);
                        editView.refreshLayout();
                        break;
                    case 119:
                        editView.rebuildZanLines();
                        editView.refreshLayout();
                        break;
                    case 120:
                        editView.updateZanLines();
                        editView.refreshLayout();
                        break;
                }
            }
        }, zanInfos);
        showMenuContent(view);
    }

    /**
     * 显示评论
     */
    private void showCommentMenu() {
        // Opens the comment settings with editView's current comment list.
        showCommentSettingMenu(editView.getCommentList());
    }

    private void showCommentSettingMenu(ArrayList<CommentInfo> commentInfos) {
        menuContentLayout.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setCommentFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                // Types 123 and 124 replace this menu with the nickname or content submenu, 152
                // toggles showing only nicknames, and 121 and 122 rebuild or update the comment
                // lines. The checkbox starts from the info's current only-nickname flag.
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 123:
                        showCommentNickNameMenu(commentInfos);
                        break;
                    case 124:
                        showCommentContentMenu(commentInfos);
                        break;
                    case 152:
                        boolean checked = (boolean) value;
                        editView.setCommentOnlyShowNickname(checked);
                        editView.refreshLayout();
                        break;
                    case 121:
                        editView.rebuildCommentLines();
                        editView.refreshLayout();
                        break;
                    case 122:
                        editView.updateCommentLines();
                        editView.refreshLayout();
                        break;
                }
            }
        }, commentInfos, drawer.info.isCommentOnlyShowNickname());
        showMenuContent(view);
    }

    private void setMode(int mode) {
        // Mode 0 releases the whole preview and shows the tool menu; mode 1 builds the preview and
        // shows the progress bar. The mode bar's click listener is replaced on each call so a tap
        // always switches to the other mode. Calls made while an export runs are ignored.
        if (exporting) return;
        ImageView btnPreview = findViewById(R.id.change_2_preview_btn);
        ImageView btnEdit = findViewById(R.id.change_2_edit_btn);
        TextView textMode = findViewById(R.id.mode_change_text);
        editView.setMode(mode);
        if (mode == 0) {
            // releaseLayersAndPlayers also stops the music and makes editView visible again.
            releaseLayersAndPlayers();
            textMode.setText("点击进入预览模式");
            btnPreview.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            View btnChange = findViewById(R.id.mode_change_bar);
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode(1);
                }
            });
            progressBar.setVisibility(View.GONE);
            menuListContainer.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            startDrawPad();
            textMode.setText("点击返回编辑模式");
            btnPreview.setVisibility(View.GONE);
            btnEdit.setVisibility(View.VISIBLE);
            View btnChange = findViewById(R.id.mode_change_bar);
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode(0);
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            menuListContainer.setVisibility(View.GONE);
            // Refreshes the bar's total duration, which onRunTime reads back as the loop end.
            progressBar.setTotalDuration(getDurationSeconds());
        }
    }

    /**
     * Leaving the screen returns to edit mode, which frees every player and stops the music;
     * during an export setMode ignores this.
     */
    @Override
    protected void onPause() {
        super.onPause();
        setMode(0);
    }


    /**
     * Maps scaleIndex to a width:height pair: 1 gives 9:16, 2 gives 16:16, 3 gives 30:40, 4 gives
     * 40:30, 5 gives 16:9, 6 gives 108:126 and any other index 9:16, so the initial 40:16 is
     * always overwritten. updateAspectRatio repeats this mapping, so both must change together.
     */
    private int[] getScaleRatio() {
        int widthRatio = 40;
        int heightRatio = 16;
        int scale = drawer.info.scaleIndex;
        if (scale == 1) {
            widthRatio = 9;
            heightRatio = 16;
        } else if (scale == 2) {
            widthRatio = 16;
            heightRatio = 16;
        } else if (scale == 3) {
            widthRatio = 30;
            heightRatio = 40;
        } else if (scale == 4) {
            widthRatio = 40;
            heightRatio = 30;
        } else if (scale == 5) {
            widthRatio = 16;
            heightRatio = 9;
        } else if (scale == 6) {
            widthRatio = 108;
            heightRatio = 126;
        } else {
            widthRatio = 9;
            heightRatio = 16;
        }
        return new int[]{widthRatio, heightRatio};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the caption editor with has_edit set copies the returned Subtitle
        // onto pendingLineInfo and redraws; pendingLineInfo is cleared after it is applied.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.CAPTION_TEXT_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean edited = data.getBooleanExtra("has_edit", false);
                Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
                if (edited) {
                    Subtitle.subtitle2LineInfo(this, pendingLineInfo, subtitle);
                    editView.refreshLayout();
                    pendingLineInfo = null;
                }
            }
        }
    }

    /**
     * Line waiting for the caption editor's result; onActivityResult fills it from the returned
     * Subtitle and onDestroy clears it.
     */
    private LineInfo pendingLineInfo;


    /**
     * 编辑位置
     */
    private void showLocationMenu() {
        // Opens the common text-line menu for the location line.
        LineInfo locationLineInfo = editView.getLocationTextLineInfo();
        showTextLineMenu(locationLineInfo);
    }

    /**
     * 编辑发布时间
     */
    private void showPublishTimeMenu() {
        // Opens the common text-line menu for the publish-time line.
        LineInfo timeTextLineInfo = editView.getPublishTimeTextLineInfo();
        showTextLineMenu(timeTextLineInfo);
    }

    /**
     * 更新Banner是否显示
     */
    private void updateBannerButtonText() {
        // Label and top icon name the action a tap performs: hide while the banner shows, show
        // while it is hidden. Nothing happens until the drawer and its info exist.
        if (drawer != null && drawer.info != null) {
            if (drawer.info.showBanner) {
                showHideBannerView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.menu_icon_hide), null, null);
                showHideBannerView.setText("隐藏Banner");
            } else {
                showHideBannerView.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.menu_icon_show), null, null);
                showHideBannerView.setText("显示Banner");
            }
        }
    }

    /**
     * 设置Banner是否显示
     */
    private void toggleBannerConfirm() {
        // The prompt offers the opposite of the current state; only a confirmed answer changes it.
        if (drawer.info.showBanner) {
            new PromptDialog(activity, "确定要隐藏Banner吗？", (dialog, result) -> {
                onHideBannerConfirmed(dialog, result);
            }).setTitle("提示").show();
        } else {
            new PromptDialog(activity, "确定要显示Banner吗？", (dialog, result) -> {
                onShowBannerConfirmed(dialog, result);
            }).setTitle("提示").show();
        }
    }

    /**
     * 内容视频
     */
    private void showContentVolumeMenu() {
        // Returns without opening when there is no content video slot. Type 112 writes the Float
        // volume both to the slot info and to editView.
        LayerPositionInfo layerPositionInfo = editView.getContentVideoLayerPositionInfo();
        if (layerPositionInfo == null) {
            return;
        }
        menuContentLayout.removeAllViews();
        SettingMusicVolumeView view = new SettingMusicVolumeView(this);
        view.addVolumeFragment(layerPositionInfo.getVideoVoice(), new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 112:
                        float volume = (Float) value;
                        layerPositionInfo.setVideoVoice(volume);
                        editView.setContentVideoVoice(volume);
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Banner视频
     */
    private void showBannerVolumeMenu() {
        // Banner counterpart of showContentVolumeMenu: no banner slot means no menu, and type 112
        // sets the banner video volume on both the slot info and editView.
        LayerPositionInfo layerPositionInfo = editView.getBannerLayerPositionInfo();
        if (layerPositionInfo == null) {
            return;
        }
        menuContentLayout.removeAllViews();
        SettingMusicVolumeView view = new SettingMusicVolumeView(this);
        view.addVolumeFragment(layerPositionInfo.getVideoVoice(), new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 112:
                        float volume = (Float) value;
                        layerPositionInfo.setVideoVoice(volume);
                        editView.setBannerVideoVoice(volume);
                        break;
                }
            }
        });
        showMenuContent(view);
    }

    private void showCommentNickNameMenu(ArrayList<CommentInfo> commentInfos) {
        menuContentLayout.removeAllViews();
        // The size field defaults to 25 for a null or empty comment list; otherwise the first
        // comment's nickname size seeds it.
        int textSize = 25;
        if (commentInfos != null && commentInfos.size() > 0) {
            textSize = commentInfos.get(0).getNickNameTextSize();
        }
        SettingTextView view = new SettingTextView(this);
        view.setTextSizeFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    // Types 3, 7 and 73 all set the comment nickname color, 2 the font and 118 the
                    // size, each followed by a redraw.
                    case 3:
                        String color = ((SettingItem) value).getValue();
                        editView.setCommentNickNameColor(color);
                        editView.refreshLayout();
                        break;
                    case 2:
                        String fontPath = (String) value;
                        editView.setCommentNickNameFontPath(fontPath);
                        editView.refreshLayout();
                        break;
                    case 7:
                    case 73:
                        String valueColor = ((SettingItem) value).getValue();
                        editView.setCommentNickNameColor(valueColor);
                        editView.refreshLayout();
                        break;
                    case 118:
                        int textSize = (int) value;
                        editView.setCommentNickNameTextSize(textSize);
                        editView.refreshLayout();
                        break;
                }
            }
        }, textSize);
        showMenuContent(view);
    }


    private void showCommentContentMenu(ArrayList<CommentInfo> commentInfos) {
        menuContentLayout.removeAllViews();
        // Same seeding rule as the nickname menu, using the first comment's content text size and
        // 25 when the list is empty.
        int textSize = 25;
        if (commentInfos != null && commentInfos.size() > 0) {
            textSize = commentInfos.get(0).getContentTextSize();
        }

        SettingTextView view = new SettingTextView(this);
        view.setTextSizeFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object value) {
                switch (type) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 3:
                        String color = ((SettingItem) value).getValue();
                        editView.setCommentContentColor(color);
                        editView.refreshLayout();
                        break;
                    case 2:
                        String fontPath = (String) value;
                        editView.setCommentContentFontPath(fontPath);
                        editView.refreshLayout();
                        break;
                    case 7:
                    case 73:
                        String valueColor = ((SettingItem) value).getValue();
                        editView.setCommentContentColor(valueColor);
                        editView.refreshLayout();
                        break;
                    case 118:
                        int textSize = (int) value;
                        editView.setCommentContentTextSize(textSize);
                        editView.refreshLayout();
                        break;
                }
            }
        }, textSize);
        showMenuContent(view);
    }

    /**
     * 导出视频
     */
    private void exportVideo(int realRate) {
        // Marks the export as running so setMode ignores mode changes until the completion or
        // error callback clears the flag.
        exporting = true;
        // A requested 1088 is treated as 1080 before sizing; the alignment to 16 below can still
        // produce 1088.
        if (realRate == 1088) realRate = 1080;
        int originWidth = drawPadView.getWidth();
        int originHeight = drawPadView.getHeight();
        // realRate becomes the shorter side: landscape pads take it as height, all others, square
        // included, take it as width. Example: a 720 x 1280 pad at 1080 gives 1080 x 1920, and a
        // 1280 x 720 pad gives 1920 x 1080.
        int h1 = (int) (realRate * 1.0f / originWidth * originHeight);
        int t = (int) (originWidth * 1.0f * realRate / originHeight);
        int targetWidth;
        int targetHeight;
        if (originWidth > originHeight) {
            //横向镜头
            targetHeight = realRate;
            targetWidth = t;
        } else {
            //竖向镜头
            targetHeight = h1;
            targetWidth = realRate;
        }
        float ratioX = 1.0f;
        float ratioY = 1.0f;
        // Neither side may exceed 1920, and the stronger of the two reductions is applied.
        // Example: a 720 x 1440 pad at 1080 gives 1080 x 2160, so rate is 1920 / 2160 = 0.889 and
        // the width becomes 960.
        if (targetHeight > 1920) {
            ratioY = 1920f / targetHeight;
        }
        if (targetWidth > 1920) {
            ratioX = 1920f / targetWidth;
        }
        float rate = ratioX < ratioY ? ratioX : ratioY;
        targetWidth = (int) (targetWidth * rate);
        // scaledRate maps preview pixels to export pixels, and the height is rederived from it so
        // the export keeps the pad's shape; 960 over 720 gives 1.333 and a height of 1920.
        float scaledRate = targetWidth * 1.0f / originWidth;
        targetHeight = (int) (originHeight * scaledRate);
        //宽高修正
        int modWidth = targetWidth % 16;
        if (modWidth > 0) {
            if (modWidth < 8) {
                targetWidth = targetWidth - modWidth;
            } else {
                targetWidth = targetWidth - modWidth + 16;
            }
        }
        int modHeight = targetHeight % 16;
        if (modHeight > 0) {
            if (modHeight < 8) {
                targetHeight = targetHeight - modHeight;
            } else {
                targetHeight = targetHeight - modHeight + 16;
            }
        }

        DrawPadAllExecute2 rebuildDrawpad = null;
        // One error path serves both a failed plan constructor and SDK errors: it closes the
        // progress dialog, shows a failure toast, clears exporting and returns to edit mode.
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int whatError) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
                exporting = false;
                setMode(0);
            }
        };
        try {
            // The plan's duration is in microseconds, so a 10 s clip gives 10,000,000.
            rebuildDrawpad = new DrawPadAllExecute2(MomentsActivity.this, targetWidth, targetHeight, (long) (getDurationSeconds() * 1000 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }
        int totalHeight = drawer.getTotalHeight();
        // Scroll distance follows the same rule as startDrawPad: the pad's visible height in
        // 600-wide units is compared with the drawer's total height, and any excess becomes a
        // negative offsetY so the content moves up.
        float ratioPrev = drawPadView.getHeight() * 600f / drawPadView.getWidth();
        if (ratioPrev < totalHeight) {
            offsetY = -(totalHeight - ratioPrev);
        } else {
            offsetY = 0;
        }
        rebuildDrawpad.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long ptsUs, int percent) {
                // Each progress report rewrites the same progress dialog with the new percentage.
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        });
        rebuildDrawpad.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                dismissProgressDialog();
                // An empty destination path counts as failure; in both cases exporting is cleared
                // and edit mode restored.
                if (!TextUtils.isEmpty(dstPath)) {
                    VideoPreviewActivity.start(activity, dstPath, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
                exporting = false;
                setMode(0);
            }
        });
        rebuildDrawpad.setOnLanSongSDKErrorListener(exportErrorListener);

        // Layers are added in the same order as startDrawPad: background color, background media,
        // banner, drawer text, headers, content video, pictures, then the logo; keep the two
        // sequences in step.
        CanvasLayer canvasLayer = rebuildDrawpad.addCanvasLayer();
        canvasLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                // An empty bgColor falls back to white, as in the preview background layer.
                if (!TextUtils.isEmpty(drawer.info.bgColor)) {
                    canvas.drawColor(Color.parseColor(drawer.info.bgColor));
                } else {
                    canvas.drawColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        //背景
        addLayerForInfo(editView.getBgLayerPositionInfo(), rebuildDrawpad, scaledRate);

        //Banner
        if (drawer.info.showBanner) {
            LayerPositionInfo bannerLayerPositionInfo = editView.getBannerLayerPositionInfo();
            Layer layer = addLayerForInfo(bannerLayerPositionInfo, rebuildDrawpad, scaledRate);
            if (layer != null) {
                // Each moving layer gets a TransitionYAnimator from time 0, starting at its
                // already scaled Y and travelling offsetY in 600-wide units converted with the
                // export width.
                layer.addAnimationAtTimeUs(new TransitionYAnimator(layer.getPositionY(), offsetY, getDurationSeconds(), targetWidth), 0);
            }
        }
        //文本
        canvasLayer = rebuildDrawpad.addCanvasLayer();
        canvasLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                // Text is drawn with offsetY scaled only by progress through the clip, in the
                // 600-wide basis, exactly as the preview overlay does.
                float progress = currentTimeUs * 1.0f / (getDurationSeconds() * 1000 * 1000);
                float realOffsetY = offsetY * progress;
                drawer.draw(canvas, realOffsetY);
            }
        });

        // header0 is exported only while the banner shows, matching the preview; header1 is
        // exported whenever its slot exists.
        if (drawer.info.showBanner) {
            LayerPositionInfo header0LayerPositionInfo = editView.getHeader0LayerPositionInfo();
            Layer layer = addLayerForInfo(header0LayerPositionInfo, rebuildDrawpad, scaledRate);
            if (layer != null) {
                // Export masks pass scaledRate as the radius factor so the rounded corners scale
                // with the output.
                Bitmap bmpMask = createRoundRectMaskBitmap(layer, header0LayerPositionInfo.getCropPercent(), scaledRate);
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bmpMask);
                layer.switchFilterTo(filter);
                layer.addAnimationAtTimeUs(new TransitionYAnimator(layer.getPositionY(), offsetY, getDurationSeconds(), targetWidth), 0);
            }
        }

        if (editView.getHeader1LayerPositionInfo() != null) {
            Layer layer = addLayerForInfo(editView.getHeader1LayerPositionInfo(), rebuildDrawpad, scaledRate);
            if (layer != null) {
                Bitmap bmpMask = createRoundRectMaskBitmap(layer, editView.getHeader1LayerPositionInfo().getCropPercent(), scaledRate);
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bmpMask);
                layer.switchFilterTo(filter);
                layer.addAnimationAtTimeUs(new TransitionYAnimator(layer.getPositionY(), offsetY, getDurationSeconds(), targetWidth), 0);
            }
        }

        LayerPositionInfo contentVideoLayerPositionInfo = editView.getContentVideoLayerPositionInfo();
        if (contentVideoLayerPositionInfo != null) {
            Layer layer = addLayerForInfo(contentVideoLayerPositionInfo, rebuildDrawpad, scaledRate);
            if (layer != null) {
                Bitmap bmpMask = null;
                if (contentVideoLayerPositionInfo.isCut2Grid()) {
                    bmpMask = createGridMaskBitmap(layer, contentVideoLayerPositionInfo.getCropPercent(), scaledRate);
                } else {
                    bmpMask = createRoundRectMaskBitmap(layer, contentVideoLayerPositionInfo.getCropPercent(), scaledRate);
                }
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bmpMask);
                layer.switchFilterTo(filter);
                layer.addAnimationAtTimeUs(new TransitionYAnimator(layer.getPositionY(), offsetY, getDurationSeconds(), targetWidth), 0);
            }
        }

        ArrayList<LayerPositionInfo> contentPicListLayerPositionInfo = editView.getContentPicListLayerPositionInfo();
        if (contentPicListLayerPositionInfo != null && !contentPicListLayerPositionInfo.isEmpty()) {
            for (LayerPositionInfo layerPositionInfo : contentPicListLayerPositionInfo) {
                Layer layer = addLayerForInfo(layerPositionInfo, rebuildDrawpad, scaledRate);
                Bitmap bmpMask = null;
                // The grid mask applies only when there is exactly one picture and it is marked
                // isCut2Grid; every other picture gets the rounded mask.
                if (contentPicListLayerPositionInfo.size() == 1 && contentPicListLayerPositionInfo.get(0).isCut2Grid()) {
                    bmpMask = createGridMaskBitmap(layer, layerPositionInfo.getCropPercent(), scaledRate);
                } else {
                    bmpMask = createRoundRectMaskBitmap(layer, layerPositionInfo.getCropPercent(), scaledRate);
                }
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bmpMask);
                layer.switchFilterTo(filter);
                layer.addAnimationAtTimeUs(new TransitionYAnimator(layer.getPositionY(), offsetY, getDurationSeconds(), targetWidth), 0);
            }
        }

        // The logo overlay layer is added only when the logo view has edit entries, and it draws
        // itself for each frame time.
        if (logoView != null && logoView.getEditInfos() != null && !logoView.getEditInfos().isEmpty()) {
            canvasLayer = rebuildDrawpad.addCanvasLayer();
            canvasLayer.addCanvasRunnable(new CanvasRunnable() {
                @Override
                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                    if (logoView != null) {
                        logoView.drawForCompose(canvas, currentTimeUs);
                    }
                }
            });
        }


        Music myMusic = drawer.info.mMusic;
        if (myMusic != null) {
            // Music positions in whole seconds are converted to microseconds for the audio layer,
            // which is set to loop the selected segment.
            AudioLayer audioLayer = rebuildDrawpad.addAudioLayer(myMusic.getPath(), 0,
                    myMusic.getStartPosition() * 1000 * 1000, myMusic.getEndPosition() * 1000 * 1000);
            audioLayer.setVolume(myMusic.getVolume());
            audioLayer.setLooping(true);
        }
        // Starts the export; progress, completion and errors then arrive through the listeners set
        // above.
        rebuildDrawpad.start();
        setMode(2);
    }

    /**
     * Returns null for a null info or an unusable video, so callers check the result before using
     * it. Non-picture entries are treated as video.
     */
    private Layer addLayerForInfo(LayerPositionInfo layerPositionInfo, DrawPadAllExecute2 rebuildDrawpad,
                                 float scaledRate) {
        if (layerPositionInfo != null) {
            // Pictures are decoded through the shared cache at 600 x 600, as in the preview.
            if (!layerPositionInfo.isPic()) {
                return addVideoFrameLayer(layerPositionInfo, rebuildDrawpad, scaledRate);
            } else {
                return addPicLayerToExecute(layerPositionInfo, loadCachedBitmap(layerPositionInfo.getPath(), 600, 600), rebuildDrawpad, scaledRate);
            }
        }
        return null;
    }

    private void initHeader1Layer() {
        // Builds the second header for preview: a video slot gets a VideoLayer fed by a muted,
        // looping MediaPlayer, a picture slot a BitmapLayer, and either way a rounded mask at
        // radius factor 1.
        LayerPositionInfo header1Info = editView.getHeader1LayerPositionInfo();
        if (header1Info != null) {
            if (!header1Info.isPic()) {
                header1Layer = addVideoLayer(header1Info);
                header1Player = new MediaPlayer();
                try {
                    header1Player.setDataSource(header1Info.getPath());
                    header1Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // The output surface is made from the layer's texture only once the
                            // player is prepared; the local Surface is released right after it is
                            // handed to the player, and playback starts muted.
                            mediaPlayer.setVolume(0, 0);
                            Surface surface = new Surface(((VideoLayer) header1Layer).getVideoTexture());
                            header1Player.setSurface(surface);
                            surface.release();
                            mediaPlayer.start();
                        }
                    });
                    // Restarting on completion loops the header video regardless of the clip
                    // length.
                    header1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    header1Player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    header1Player.release();
                    header1Player = null;
                }
            } else {
                header1Layer = addPicLayer(header1Info, loadCachedBitmap(header1Info.getPath(), 600, 600));
            }
            Bitmap bi = createRoundRectMaskBitmap(header1Layer, header1Info.getCropPercent(), 1f);
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bi);
            header1Layer.switchFilterTo(filter);
        }
    }


    private void initHeader0Layer() {
        // Same construction as initHeader1Layer for the first header; startDrawPad calls it only
        // while the banner shows.
        LayerPositionInfo header0Info = editView.getHeader0LayerPositionInfo();
        if (header0Info != null) {
            if (!header0Info.isPic()) {
                header0Layer = addVideoLayer(header0Info);
                header0Player = new MediaPlayer();
                try {
                    header0Player.setDataSource(header0Info.getPath());
                    header0Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(0, 0);
                            Surface surface = new Surface(((VideoLayer) header0Layer).getVideoTexture());
                            header0Player.setSurface(surface);
                            surface.release();
                            mediaPlayer.start();
                        }
                    });
                    header0Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    header0Player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    header0Player.release();
                    header0Player = null;
                }
            } else {
                header0Layer = addPicLayer(header0Info, loadCachedBitmap(header0Info.getPath(), 600, 600));
            }
            Bitmap bi = createRoundRectMaskBitmap(header0Layer, header0Info.getCropPercent(), 1f);
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bi);
            header0Layer.switchFilterTo(filter);
        }
    }

    private void initContentVideoLayer() {
        // Builds the content slot, which may hold a video or a picture; its player uses the slot's
        // video volume, and the mask is a 3 x 3 grid when isCut2Grid is set, otherwise a rounded
        // rectangle.
        LayerPositionInfo contentInfo = editView.getContentVideoLayerPositionInfo();
        if (contentInfo != null) {
            if (!contentInfo.isPic()) {
                contentVideoLayer = addVideoLayer(contentInfo);
                contentVideoPlayer = new MediaPlayer();
                try {
                    contentVideoPlayer.setDataSource(contentInfo.getPath());
                    contentVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(contentInfo.getVideoVoice(), contentInfo.getVideoVoice());
                            Surface surface = new Surface(((VideoLayer) contentVideoLayer).getVideoTexture());
                            contentVideoPlayer.setSurface(surface);
                            surface.release();
                            mediaPlayer.start();
                        }
                    });
                    contentVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    contentVideoPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    contentVideoPlayer.release();
                    contentVideoPlayer = null;
                }
            } else {
                contentVideoLayer = addPicLayer(contentInfo, loadCachedBitmap(contentInfo.getPath(), 600, 600));
            }
            Bitmap bmpMask;
            if (contentInfo.isCut2Grid()) {
                bmpMask = createGridMaskBitmap(contentVideoLayer, contentInfo.getCropPercent(), 1f);
            } else {
                bmpMask = createRoundRectMaskBitmap(contentVideoLayer, contentInfo.getCropPercent(), 1f);
            }
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bmpMask);
            contentVideoLayer.switchFilterTo(filter);
        }

    }

    private void initContentPicLayers() {
        // Builds one masked picture layer per slot, in slot order. An existing list is cleared and
        // reused; the start Ys are read afterwards by startDrawPad.
        ArrayList<LayerPositionInfo> contentPicListLayerPositionInfo = editView.getContentPicListLayerPositionInfo();
        if (contentPicListLayerPositionInfo != null) {
            if (contentPicLayers == null) {
                contentPicLayers = new ArrayList<>();
            } else {
                contentPicLayers.clear();
            }
            for (int i = 0; i < contentPicListLayerPositionInfo.size(); i++) {
                LayerPositionInfo layerPositionInfo = contentPicListLayerPositionInfo.get(i);
                Layer layer = addPicLayer(layerPositionInfo, loadCachedBitmap(layerPositionInfo.getPath(), 600, 600));
                Bitmap bmpMask;
                if (contentPicListLayerPositionInfo.size() == 1 && contentPicListLayerPositionInfo.get(0).isCut2Grid()) {
                    bmpMask = createGridMaskBitmap(layer, layerPositionInfo.getCropPercent(), 1f);
                } else {
                    bmpMask = createRoundRectMaskBitmap(layer, layerPositionInfo.getCropPercent(), 1f);
                }
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bmpMask);
                layer.switchFilterTo(filter);
                contentPicLayers.add(layer);
            }
        }

    }

    private void initBgLayer() {
        // Background slot, built without any mask; a video plays at the slot's volume and loops on
        // completion.
        LayerPositionInfo bgInfo = editView.getBgLayerPositionInfo();
        if (bgInfo != null) {
            if (!bgInfo.isPic()) {
                bgLayer = addVideoLayer(bgInfo);
                bgPlayer = new MediaPlayer();
                try {
                    bgPlayer.setDataSource(bgInfo.getPath());
                    bgPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(bgInfo.getVideoVoice(), bgInfo.getVideoVoice());
                            Surface surface = new Surface(((VideoLayer) bgLayer).getVideoTexture());
                            bgPlayer.setSurface(surface);
                            surface.release();
                            mediaPlayer.start();
                        }
                    });
                    bgPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    bgPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    bgPlayer.release();
                    bgPlayer = null;
                }
            } else {
                bgLayer = addPicLayer(bgInfo, loadCachedBitmap(bgInfo.getPath(), 600, 600));
            }
        }
    }

    private void initBannerLayer() {
        // Banner slot, built like the background; startDrawPad reads its start Y right after this
        // call for scrolling.
        LayerPositionInfo bannerInfo = editView.getBannerLayerPositionInfo();
        if (bannerInfo != null) {
            if (!bannerInfo.isPic()) {
                bannerLayer = addVideoLayer(bannerInfo);
                bannerPlayer = new MediaPlayer();
                try {
                    bannerPlayer.setDataSource(bannerInfo.getPath());
                    bannerPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(bannerInfo.getVideoVoice(), bannerInfo.getVideoVoice());
                            Surface surface = new Surface(((VideoLayer) bannerLayer).getVideoTexture());
                            bannerPlayer.setSurface(surface);
                            surface.release();
                            mediaPlayer.start();
                        }
                    });
                    bannerPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    bannerPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    bannerPlayer.release();
                    bannerPlayer = null;
                }
            } else {
                bannerLayer = addPicLayer(bannerInfo, loadCachedBitmap(bannerInfo.getPath(), 600, 600));
            }
        }
    }

    private float getDurationSeconds() {
        return durationSeconds;
    }

    /**
     * 构建视频视图
     */
    private void startDrawPad() {
        // The edit view is hidden while the pad shows the preview; releaseLayersAndPlayers makes
        // it visible again.
        editView.setVisibility(View.GONE);
        // The pad is sized to match editView so positions derived from the pad width line up with
        // the editor; every layer is built only after the new size applies and the pad actually
        // starts.
        drawPadView.setDrawPadSize(editView.getWidth(), editView.getHeight(),
                new onDrawPadSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int viewWidth, int viewHeight) {
                        if (drawPadView.startDrawPad()) {
                            bgColorLayer = drawPadView.addCanvasLayer();
                            bgColorLayer.addCanvasRunnable(new CanvasRunnable() {
                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                                    if (!TextUtils.isEmpty(drawer.info.bgColor)) {
                                        canvas.drawColor(Color.parseColor(drawer.info.bgColor));
                                    } else {
                                        canvas.drawColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                            });
                            // ratioPrev is the pad's visible height in 600-wide units; when
                            // content is taller, offsetY is the negative excess. Example: a 1080 x
                            // 1920 pad gives 1066.67, so content of 1500 gives -433.33 and content
                            // of 900 gives 0.
                            int totalHeight = drawer.getTotalHeight();
                            float ratioPrev = drawPadView.getHeight() * 600f / drawPadView.getWidth();
                            if (ratioPrev < totalHeight) {
                                offsetY = -(totalHeight - ratioPrev);
                            } else {
                                offsetY = 0;
                            }
                            // Layers are created in drawing order, and each scrolling layer's Y is
                            // read right after creation, before onRunTime starts moving it.
                            initBgLayer();
                            if (drawer.info.showBanner) {
                                initBannerLayer();
                                if (bannerLayer != null) {
                                    bannerStartY = bannerLayer.getPositionY();
                                }
                            }
                            overlayCanvasLayer = drawPadView.addCanvasLayer();
                            overlayCanvasLayer.addCanvasRunnable(new CanvasRunnable() {
                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                                    float progress = currentTimeUs * 1.0f / (getDurationSeconds() * 1000 * 1000);
                                    float realOffsetY = offsetY * progress;
                                    drawer.draw(canvas, realOffsetY);
                                }
                            });
                            if (drawer.info.showBanner) {
                                initHeader0Layer();
                                if (header0Layer != null) {
                                    header0StartY = header0Layer.getPositionY();
                                }
                            }
                            initHeader1Layer();
                            if (header1Layer != null) {
                                header1StartY = header1Layer.getPositionY();
                            }
                            initContentVideoLayer();
                            if (contentVideoLayer != null) {
                                contentVideoStartY = contentVideoLayer.getPositionY();
                            }
                            initContentPicLayers();

                            // Start Ys are cleared and refilled in the same order as
                            // contentPicLayers so indices keep matching.
                            contentPicStartYs.clear();
                            if (contentPicLayers != null && !contentPicLayers.isEmpty()) {
                                for (int i = 0; i < contentPicLayers.size(); i++) {
                                    contentPicStartYs.add(contentPicLayers.get(i).getPositionY());
                                }
                            }

                            // Music starts and the pad resumes only after every layer exists.
                            playBackgroundMusic();
                            drawPadView.resumeDrawPad();
                        }
                    }
                });
        // Caches the current project each time preview starts.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * menuShown is cleared even when the menu is already empty. The menu slides down by its own
     * height over 300 ms, and only when the animation ends are its views removed and its height
     * set to 0.
     */
    @Override
    protected void hideMenuContentLayout() {
        menuShown = false;
        if (menuContentLayout.getChildCount() == 0) {
            return;
        }
        int height = menuContentLayout.getHeight();
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(menuContentLayout,
                "translationY", 0, height);
        animatorIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                layoutParams.height = 0;
                menuContentLayout.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorIn);
        animatorSet.start();
    }

    @Override
    protected void initViews() {
        // Back goes through onBackPressed; save first returns to edit mode so the preview is
        // freed, then asks for a resolution and exports; the ratio button opens the scale menu
        // only in edit mode.
        setTitleBar("朋友圈视频", (v) -> {
            onBackClick(v);
        }).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //导出
                setMode(0);
                ComposeDialog composeDialog = new ComposeDialog(MomentsActivity.this,new Action1<Integer>(){
                    @Override
                    public void call(Integer integer) {
                        // The progress dialog is opened at 0% before exportVideo, whose progress
                        // listener keeps rewriting the same text.
                        showProgressDialog(false,"视频合成中，进度" + "0%" );
                        exportVideo(integer);
                    }
                });
                composeDialog.show();
            }
        }).setLeftText1("比例", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.mode != 0) {
                    Toast.makeText(MomentsActivity.this, "请切换到编辑模式下设置比例", Toast.LENGTH_SHORT).show();
                    return;
                }
                showScaleMenu();
            }
        }).setLeftText1Color(getResources().getColor(R.color.colorAccent));

        menuListContainer = findViewById(R.id.menu_list_container);
        LinearLayout menu_list_view = (LinearLayout) findViewById(R.id.menu_list_view);
        int childSize = menu_list_view.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View gridItem = menu_list_view.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridItem.getLayoutParams();
            // Item width is measured against the screen width, so a 1080-pixel screen gives 1080 x
            // 2 / 11 = 196 pixels per item.
            params.width = ScreenUtils.getScreenWidth(this) * 2 / 11;  // 每个菜单项宽度为屏幕宽度的 2/11
            gridItem.setLayoutParams(params);
        }

        drawPadView = (DrawPadView) findViewById(R.id.draw_pad_view);
        editView = (MomentsEditView) findViewById(R.id.edit_view);
        logoView = (LogoView) findViewById(R.id.logo_view);
        setupDrawPadListeners();
        // A missing momentsInfo marks a new project: it gets fresh info and the default 10 s
        // stored as 10000 ms. An existing project restores durationSeconds from milliseconds, so
        // 15000 becomes 15.0.
        av = (AV) getIntent().getSerializableExtra("av");
        MomentsInfo momentsInfo = av.getMomentsInfo();

        if (momentsInfo == null) {
            momentsInfo = new MomentsInfo(this);
            av.setMomentsInfo(momentsInfo);
            av.setDuration((long) (getDurationSeconds() * 1000));
        } else {
            durationSeconds = av.getDuration() / 1000f;
        }
        drawer = new MomentsDrawer(this, momentsInfo);


        // Material loading runs through ObservableDecorator; true attaches the drawer to editView
        // and enters edit mode, false shows an error toast and finishes, and an error only
        // dismisses the dialog with a failure toast.
        Observable observable = Observable.create(emitter -> loadMaterials(emitter));
        showProgressDialog(false, "素材导入中");

        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                if (aBoolean) {
                    //切换编辑模式
                    dismissProgressDialog();
                    editView.setDrawer(drawer);
                    setMode(0);
                    editView.postInvalidate();
                } else {
                    Toast.makeText(MomentsActivity.this, "文件损坏", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissProgressDialog();
                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onComplete() {

            }
        });
        // updateAspectRatio reads drawer, so it must run after the drawer is created.
        updateAspectRatio();
        setLogo(logoView);
        initOperateCallback();
        editView.setOperateCallback(operateCallback);
        progressBar = (AudioPreviewProgressBar) findViewById(R.id.progressbar);

        setupProgressBarListener();

        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        findViewById(R.id.locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationMenu();
            }
        });
        findViewById(R.id.publish_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTimeMenu();
            }
        });
        showHideBannerView = findViewById(R.id.showHideBanner);
        updateBannerButtonText();
        findViewById(R.id.showHideBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示隐藏Banner
                toggleBannerConfirm();
            }
        });
        findViewById(R.id.change_padding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaddingMenu();
            }
        });
        findViewById(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNickNameMenu();
            }
        });
        findViewById(R.id.add_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZanNameMenu();
            }
        });
        findViewById(R.id.add_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentMenu();
            }
        });
        findViewById(R.id.set_duration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationMenu();
            }
        });
        findViewById(R.id.menuMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicMenu();
            }
        });
        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundMenu();
            }
        });
        findViewById(R.id.bg_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropBackground();
            }
        });

        // The event call is made only for projects that were not opened from a draft.
        if (!getIntent().getBooleanExtra("isDraft", false)) {
            sendUmengEvent(activity, "func_video_moments");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments);
    }

    /**
     * 按比例更新各视图尺寸
     */
    private void updateAspectRatio() {
        // Uses the same index-to-ratio mapping as getScaleRatio; the ratio string, such as 9:16,
        // goes to the pad, the edit view and the logo view so all three keep one shape, and the
        // background is re-cropped to width over height, 0.5625 for 9:16.
        int inr = 40;
        int inl = 16;
        int scale = drawer.info.scaleIndex;
        if (scale == 1) {
            inr = 9;
            inl = 16;
        } else if (scale == 2) {
            inr = 16;
            inl = 16;
        } else if (scale == 3) {
            inr = 30;
            inl = 40;
        } else if (scale == 4) {
            inr = 40;
            inl = 30;
        } else if (scale == 5) {
            inr = 16;
            inl = 9;
        } else if (scale == 6) {
            inr = 108;
            inl = 126;
        } else {
            inr = 9;
            inl = 16;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
        layoutParams2.dimensionRatio = inr + ":" + inl;
        drawPadView.setLayoutParams(layoutParams2);

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) editView.getLayoutParams();
        layoutParams3.dimensionRatio = inr + ":" + inl;
        editView.setLayoutParams(layoutParams3);

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams4.dimensionRatio = inr + ":" + inl;
        logoView.setLayoutParams(layoutParams4);

        editView.cropBackground(inr * 1f / inl);
    }

    /**
     * Fixes the menu height at 200 dp, places it one height below its resting place and slides it
     * up over 300 ms, replacing whatever content it held.
     */
    @Override
    protected void showMenuContent(View view) {
        menuShown = true;
        int height = ScreenUtils.dp2px(this, 200);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        layoutParams.height = height;
        menuContentLayout.setLayoutParams(layoutParams);
        menuContentLayout.setTranslationY(height);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(view, params2);
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(menuContentLayout,
                "translationY", height, 0);
        animatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorOut);
        animatorSet.start();
    }

    /**
     * Frees every layer and player and stops the music when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLayersAndPlayers();
        pendingLineInfo = null;
    }

    private void releaseLayersAndPlayers() {
        // Layers are removed before the pad stops and players are released after it; every field
        // is nulled so later seeks and pauses skip them and the next startDrawPad builds from
        // nothing. The picture list is cleared, not nulled.
        if (bgLayer != null) {
            drawPadView.removeLayer(bgLayer);
            bgLayer = null;
        }
        if (bannerLayer != null) {
            drawPadView.removeLayer(bannerLayer);
            bannerLayer = null;
        }
        if (header0Layer != null) {
            drawPadView.removeLayer(header0Layer);
            header0Layer = null;
        }
        if (header1Layer != null) {
            drawPadView.removeLayer(header1Layer);
            header1Layer = null;
        }
        if (contentVideoLayer != null) {
            drawPadView.removeLayer(contentVideoLayer);
            contentVideoLayer = null;
        }
        if (contentPicLayers != null) {
            for (Layer layer : contentPicLayers) {
                drawPadView.removeLayer(layer);
            }
            contentPicLayers.clear();
        }
        drawPadView.stopDrawPad();
        if (bgPlayer != null) {
            bgPlayer.release();
            bgPlayer = null;
        }
        if (bannerPlayer != null) {
            bannerPlayer.release();
            bannerPlayer = null;
        }
        if (header0Player != null) {
            header0Player.release();
            header0Player = null;
        }
        if (header1Player != null) {
            header1Player.release();
            header1Player = null;
        }
        if (contentVideoPlayer != null) {
            contentVideoPlayer.release();
            contentVideoPlayer = null;
        }
        // Stopping the music and showing editView again returns the screen to its editing state.
        MusicPlayer.get().stop();
        editView.setVisibility(View.VISIBLE);

    }

    /**
     * An open submenu is closed first; otherwise a prompt asks whether to save to drafts, and
     * onExitConfirmed handles the answer.
     */
    @Override
    public void onBackPressed() {
        if (menuShown) {
            hideMenuContentLayout();
        } else {
            new PromptDialog(this, "是否保存到草稿箱", (dialog, result) -> {
                onExitConfirmed(dialog, result);
            }).show();
        }
    }


    /**
     * 导出时让图层随时间沿Y方向移动
     */
    public static class TransitionYAnimator extends LSOAnimationOld {
        /**
         * offsetY is in the 600-wide basis and canvasWidth is the export width in pixels used to
         * convert it; startY is already in export pixels.
         */
        private float offsetY;
        private float startY;
        private float durationSeconds;
        private float canvasWidth;

        public TransitionYAnimator(float startY, float offsetY, float durationSeconds, float canvasWidth) {
            this.startY = startY;
            this.offsetY = offsetY;
            this.durationSeconds = durationSeconds;
            this.canvasWidth = canvasWidth;
        }

        @Override
        public int draw(int canvasHandle, Layer layer, long currentTimeUs) {
            // Position is recomputed from startY on each frame, so it depends only on time:
            // halfway through with offsetY -433.33 and width 1088, the layer sits about 393 pixels
            // above startY.
            float progress = currentTimeUs * 1.0f / (durationSeconds * 1000 * 1000);
            float realOffsetY = progress * canvasWidth * offsetY / 600;
            layer.setPosition(layer.getPositionX(), startY + realOffsetY);
            // The canvas handle is returned unchanged; only the layer's position changes.
            return canvasHandle;
        }
    }

    /**
     * No crop info and no color means there is no background, and a color without crop info cannot
     * be cropped; past these two checks cropInfo is known to exist.
     */
    protected void cropBackground() {
        MediaCropInfo cropInfo = drawer.info.bgCropInfo;
        if (cropInfo == null && TextUtils.isEmpty(drawer.info.bgColor)) {
            Toast.makeText(MomentsActivity.this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cropInfo == null && !TextUtils.isEmpty(drawer.info.bgColor)) {
            Toast.makeText(MomentsActivity.this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        CropLansoPicLayerDialog cropDialog = new CropLansoPicLayerDialog(this);
        cropDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCropAreaSelected(RectF cropPercentage) {
                // The chosen fractions are written back onto the background crop info and editView
                // is redrawn; cancel changes nothing.
                if (drawer.info.bgCropInfo != null) {
                    drawer.info.bgCropInfo.setCropPercentArea(cropPercentage);
                    editView.postInvalidate();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The crop frame uses the project's aspect ratio, for example 9 / 16 = 0.5625.
        int[] widthAndHeight = getScaleRatio();
        float ratio = widthAndHeight[0] * 1.0f / widthAndHeight[1];
        if (cropInfo.getType() == MediaCropInfo.PIC_TYPE) {
            Bitmap bmp = cropInfo.getBitmap();
            cropDialog.setBitmap(bmp, ratio);
        } else if (cropInfo.getType() == MediaCropInfo.VIDEO_TYPE) {
            String videoPath = cropInfo.getPath();
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            // Video thumbnails keep their aspect with the longest side capped at 600, so a 1920 x
            // 1080 video gives 600 x 337; a video whose size cannot be read is treated as 600 x
            // 600.
            float width = 600, height = 600;
            float videoWidth;
            float videoHeight;
            if (mediaInfo.prepare()) {
                videoWidth = mediaInfo.getWidth();
                videoHeight = mediaInfo.getHeight();
            } else {
                videoWidth = 600;
                videoHeight = 600;
            }
            // 缩略图最长边不超过600
            if (videoWidth > videoHeight) {
                if (videoWidth > 600) {
                    width = 600;
                    height = videoHeight * 600 / videoWidth;
                } else {
                    width = videoWidth;
                    height = videoHeight;
                }
            } else if (videoHeight > videoWidth) {
                if (videoHeight > 600) {
                    width = videoWidth * 600 / videoHeight;
                    height = 600;
                } else {
                    width = videoWidth;
                    height = videoHeight;
                }
            } else {
                if (videoWidth > 600) {
                    width = 600;
                    height = 600;
                } else {
                    width = videoWidth;
                    height = videoHeight;
                }
            }
            Bitmap bmp = VideoEditor.createVideoThumbnail(videoPath, (int) width, (int) height);
            cropDialog.setBitmap(bmp, ratio);
        } else if (cropInfo.getType() == MediaCropInfo.GIF_TYPE) {
            String gifPath = cropInfo.getPath();
            try {
                // A GIF background shows its first frame, and the drawable is recycled once the
                // frame has been passed to the dialog; a read failure shows a toast and no dialog.
                GifDrawable gifFromPath = new GifDrawable(gifPath);
                Bitmap bmp = gifFromPath.seekToFrameAndGet(0);
                cropDialog.setBitmap(bmp, ratio);
                gifFromPath.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        cropDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        // On SAVE_SUCCESS the project is saved to drafts, the cache is cleared and the screen
        // finishes.
        if (messageEvent.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
    }

    /**
     * Opens the editor for an existing project; isDraft decides whether discarding deletes its
     * folder and whether the event call in initViews runs.
     */
    @Keep
    public static void start(Activity act, AV av, boolean isDraft) {
        Intent intent = new Intent(act, MomentsActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        act.startActivity(intent);
    }

    @Keep
    public static void start(Activity act, boolean isDraft) {
        // Opens the editor for a new project typed as moments; it carries no MomentsInfo yet, so
        // initViews creates one.
        AV av = new AV();
        av.setType(AV.TYPE_MOMENTS);
        Intent intent = new Intent(act, MomentsActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        act.startActivity(intent);
    }
}
