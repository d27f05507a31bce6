/*
 * Previews a music-video composition on a DrawPadView and later exports the same arrangement
 * through DrawPadAllExecute2. The composition can hold a bitmap, colour or filtered-video
 * background, a main video, a GIF overlay, a mask blend and timed caption lines. startVideo is the
 * entry point: it stops everything, stores the inputs, fits the pad to an aspect ratio, creates
 * MediaPlayers for video and music, and finally calls startDrawPad. startDrawPad is held back
 * until each newly created player has prepared, and it rebuilds every layer on each start. The
 * video's scaled size, position and visible rectangle recorded there are updated by the touch
 * overlay and reused, scaled to the output size, by startCompose.
 */
package com.valnero.animation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKThreadProgressListener;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.R;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.FilterBackground;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.LegitimacyUtils;
import com.valnero.animation.utils.PicFilterUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Layer references are rebuilt on every startDrawPad call. The video placement fields (position,
 * mVWidth/mVHeight, mVisibleRect, mPostRect) persist across restarts until reset(), so a user's
 * drag or crop survives looping and reaches the export.
 */
public class MtvDrawPadView extends RelativeLayout {

    private View mRootView;
    private DrawPadView mDrawPadView;//绘制容器,预览界面
    private DrawPadTouchView mDrawPadTouchView;//绘制容器的UI层,用于拖动和裁剪视频
    private DrawView mEditView;//绘制歌词工具

    /**
     * Width divided by height. startVideo replaces it with the video's own ratio only when there
     * is no background; for example, a 1280x720 video gives about 1.778.
     */
    private float mRatio = 0.5625f; //默认宽高比9:16,无背景时按视频的比例
    /**
     * Pixel size chosen by resizeDrawPad: the largest rectangle of mRatio that fits this view. All
     * preview geometry, and the export scale factor, are measured against it.
     */
    private int mPadWidth, mPadHeight;


    //背景
    private VideoBackground mBackground;
    /**
     * Kept so startCompose can put the same bitmap into the export. It stays null for a filter
     * background or no background.
     */
    private Bitmap mBackgroundBitmap;
    private Layer mBackgroundLayer;//如果是滤镜背景,Layer是VideoLayer
    private String mGifPath;
    private Layer mGifLayer;
    /**
     * When non-null, its bitmap feeds a mask blend filter on the foreground video layer.
     */
    private RongTu mRongtu;


    //歌词
    private CaptionStyle mTitleStyle = null;
    /**
     * Private copy of the caller's lines, used to build mTitleStyle.
     */
    private ArrayList<LineInfo> mTitleLineInfos;

    //视频
    private String mVideoPath;
    private VideoLayer mVideoLayer;
    private MediaPlayer mVideoPlayer;
    private Layer mPreLayer; // 用于预览的视频layer
    /**
     * Centre of the foreground video layer in pad pixels. It is set to a default once, then
     * shifted by the touch overlay's drag callbacks.
     */
    private float mVideoLayerPosX, mVideoLayerPosY;// 用户可手动调整
    private float mVWidth, mVHeight;// 视频在画板上的尺寸，用于导出

    /**
     * True once startDrawPad has assigned the default position; reset() clears it so the next
     * start recomputes the default.
     */
    private boolean mIsMoved;
    /**
     * mVisibleRect holds fractions from 0 to 1 of the scaled video that stay visible. mPostRect is
     * the on-screen rectangle of that visible part, in pad pixels.
     */
    private RectF mVisibleRect, mPostRect; // 用于预览UI展示和记录可见范围坐标

    private float mVideoVolume = 1.0f;
    //音频
    private int mAudioBeginTimeMs = 0, mAudioEndTimeMs = 1000;
    private String mAudioPath = "";
    /**
     * Volatile because the monitor thread compares it with the player it captured while the UI
     * thread replaces or nulls it.
     */
    private volatile MediaPlayer mAudioPlayer;
    private float mAudioVolume = 1.0f;

    /**
     * While either flag is true, startDrawPad returns without building layers; each player's
     * prepared callback clears its own flag.
     */
    private boolean mWaitVideoPlayerPrepared, mWaitAudioPlayerPrepared;
    private boolean mIsExecuting;
    /**
     * A non-null mAudioInfo makes getVideoDuration use the trim length instead of the video
     * length.
     */
    private MediaInfo mVideoInfo, mAudioInfo;

    public MtvDrawPadView(Context context) {
        super(context);
        init();
    }

    public MtvDrawPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MtvDrawPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The inflated layout stacks the pad, its touch overlay and the caption view. At construction
     * the view has no size yet, so initDrawPadSize returns without change; real sizing happens in
     * resizeDrawPad from startVideo.
     */
    private void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.mtv_draw_pad_view, null, false);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDrawPadView = mRootView.findViewById(R.id.draw_pad_view);
        mDrawPadTouchView = mRootView.findViewById(R.id.draw_pad_touch_view);
        mEditView = mRootView.findViewById(R.id.edit_view);
        initDrawPadSize(mRatio);
    }

    private void initDrawPadSize(float ratio) {
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        LayoutParams params = (LayoutParams) mDrawPadView.getLayoutParams();
        int padWidth = viewWidth;
        int padHeight = viewHeight;
        // Fits the ratio inside the view. For a 1080x1500 view at 0.5625, 1080 > 843.75, so the
        // pad becomes 843x1500. For a 1080x1920 view, the else branch gives 1080/0.5625 = 1920 in
        // height.
        if (viewWidth > viewHeight * ratio) {
            padWidth = (int) (viewHeight * ratio);
        } else {
            padHeight = (int) (viewWidth / ratio);
        }
        params.width = padWidth;
        params.height = padHeight;
        mDrawPadView.setLayoutParams(params);

        params = (LayoutParams) mDrawPadTouchView.getLayoutParams();
        params.width = padWidth;
        params.height = padHeight;
        mDrawPadTouchView.setLayoutParams(params);

        params = (LayoutParams) mEditView.getLayoutParams();
        params.width = padWidth;
        params.height = padHeight;
        mEditView.setLayoutParams(params);

        mPadWidth = padWidth;
        mPadHeight = padHeight;
    }


    /**
     * Once the pad reports its size, the layout is refitted and startDrawPad runs, so layers are
     * only built after the pad has been sized. This is a second path into startDrawPad beside the
     * explicit call at the end of startVideo.
     */
    private void initDrawPad() {
        mDrawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        mDrawPadView.setDrawPadSize(mPadWidth, mPadHeight, new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(final int viewWidth, final int viewHeight) {
                resizeDrawPad(mRatio);
                startDrawPad();
            }
        });
        mDrawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {
            }
        });
        mDrawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long currentTimeUs) {

            }
        });
    }

    /**
     * Same fit as initDrawPadSize, without the zero-size guard, applied to all three stacked views
     * so touch and caption coordinates match the pad.
     */
    private void resizeDrawPad(float ratio) {
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        LayoutParams params = (LayoutParams) mDrawPadView.getLayoutParams();
        int padWidth = viewWidth;
        int padHeight = viewHeight;
        if (viewWidth > viewHeight * ratio) {
            padWidth = (int) (viewHeight * ratio);
        } else {
            padHeight = (int) (viewWidth / ratio);
        }
        params.width = padWidth;
        params.height = padHeight;
        mDrawPadView.setLayoutParams(params);


        params = (LayoutParams) mDrawPadTouchView.getLayoutParams();
        params.width = padWidth;
        params.height = padHeight;
        mDrawPadTouchView.setLayoutParams(params);

        params = (LayoutParams) mEditView.getLayoutParams();
        params.width = padWidth;
        params.height = padHeight;
        mEditView.setLayoutParams(params);

        mPadWidth = padWidth;
        mPadHeight = padHeight;

    }

    /**
     * 监听音频播放进度，到达截取结束位置后重新播放
     */
    private void beginMonitorAudioPlayerProgress() {
        // Watches one player instance. The loop ends as soon as mAudioPlayer no longer refers to
        // it, for example after stop() or the restart below. Polling every 500 ms means the loop
        // point can pass mAudioEndTimeMs by up to half a second. Exceptions from
        // getCurrentPosition are dropped and polling continues until that identity check fails.
        final MediaPlayer player = mAudioPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (player != null && mAudioPlayer == player) {
                    try {
                        final int currentPos = player.getCurrentPosition();
                        // Restarting goes through the UI thread by releasing the player and
                        // building a fresh one. Its prepared callback seeks back to
                        // mAudioBeginTimeMs and starts a new monitor, so this thread breaks out.
                        if (currentPos >= mAudioEndTimeMs) {// 到达截取结束位置，重新开始播放
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Another path may have replaced or released the player
                                    // between posting and running; in that case nothing is done.
                                    if (mAudioPlayer != player) {
                                        return;
                                    }
                                    mAudioPlayer.stop();
                                    mAudioPlayer.reset();
                                    mAudioPlayer.release();
                                    mAudioPlayer = null;
                                    initAudioPlayer();
                                }
                            });
                            break;
                        }
                    } catch (Exception e) {
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing without a music path. An existing player is reused, otherwise a new one is
     * made; preparation is asynchronous, and the work happens in the prepared callback.
     */
    private void initAudioPlayer() {
        if (TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        if (mAudioPlayer == null) {
            mAudioPlayer = new MediaPlayer();
        }
        try {
            mAudioPlayer.setDataSource(mAudioPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume and trim start are applied only once preparation is done. The monitor
                // starts with playback. If startVideo is waiting, clearing the flag here lets
                // startDrawPad proceed, although it still returns early while the video wait is
                // pending.
                mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
                mAudioPlayer.seekTo(mAudioBeginTimeMs);
                mp.start();
                beginMonitorAudioPlayerProgress();
                if (mWaitAudioPlayerPrepared) {
                    mWaitAudioPlayerPrepared = false;
                    startDrawPad();
                }
            }
        });
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On natural end it replays from mAudioBeginTimeMs, and the monitor keeps running.
                mp.seekTo(mAudioBeginTimeMs);
                mp.start();
            }
        });
        // If prepareAsync throws, the exception is dropped and no prepared callback follows.
        try {
            mAudioPlayer.prepareAsync();
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Prepares the video player asynchronously. When ready, playback starts, the video wait flag
     * clears and startDrawPad is tried again.
     */
    private void initVideoPlayer() {
        if (mVideoPlayer == null) {
            mVideoPlayer = new MediaPlayer();
        }
        try {
            mVideoPlayer.setDataSource(mVideoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
                mp.start();
                mWaitVideoPlayerPrepared = false;
                startDrawPad();
            }
        });
        // Calling start() after playback completes replays from the beginning. startDrawPad runs
        // again so the pad is rebuilt for the new pass.
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                startDrawPad();
            }
        });
        try {
            mVideoPlayer.prepareAsync();
        } catch (IllegalStateException ex) {
        }
    }


    /**
     * Runs for each canvas frame with the pad's time in microseconds. It only feeds that time and
     * the caption style to mEditView, which draws the captions itself; postInvalidate requests a
     * redraw from whichever thread the pad calls this on.
     */
    private CanvasRunnable mCanvasPreviewRunnable = new CanvasRunnable() {

        @Override
        public void onDrawCanvas(CanvasLayer canvaslayer, Canvas canvas, long presentationTimeUs) {
            // 没有视频时，超过30秒后重新开始预览
            if (mVideoInfo == null && presentationTimeUs > 30 * 1000000L) {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startDrawPad();
                    }
                });
                return;
            }
            mEditView.setCurrentUs(presentationTimeUs);
            // setTitleStyle takes a list, so a one-element list is built on each frame.
            ArrayList<CaptionStyle> list = new ArrayList<>();
            list.add(mTitleStyle);
            mEditView.setTitleStyle(list);
            mEditView.postInvalidate();
        }

    };

    private void addCanvasLayerForPreview(CanvasLayer canvasLayer) {
        if (canvasLayer != null) {
            canvasLayer.addCanvasRunnable(mCanvasPreviewRunnable);
        }
    }

    /**
     * Builds the whole preview scene in order: background, foreground video, GIF, mask filter and
     * canvas layer. It then resumes the pad and returns true; it returns false when blocked or
     * when the pad refuses to start.
     */
    private boolean startDrawPad() {
        // Building is held back while either player is still preparing. Each prepared callback
        // calls this again once its flag clears.
        if (mWaitVideoPlayerPrepared || mWaitAudioPlayerPrepared) {
            return false;
        }

        if (!mDrawPadView.startDrawPad()) {
            return false;
        }
        // The previous run's references are cleared first, so a background that no longer applies
        // leaves mBackgroundBitmap null for the export.
        mBackgroundBitmap = null;
        mBackgroundLayer = null;
        mPreLayer = null;

        if (mBackground != null) {
            if (mBackground instanceof BitmapBackground) {
                mBackgroundBitmap = ((BitmapBackground) mBackground).getBitmap();
                mBackgroundLayer = mDrawPadView.addBitmapLayer(mBackgroundBitmap);
            } else if (mBackground instanceof ColorBackground) {
                mBackgroundBitmap = BitmapUtils.createBitmapFromColor(mPadWidth, mPadHeight, ((ColorBackground) mBackground).getColor());
                if (mBackgroundBitmap != null) {
                    mBackgroundLayer = mDrawPadView.addBitmapLayer(mBackgroundBitmap);
                }
            } else if (mVideoInfo != null && mBackground instanceof FilterBackground) {
                int filterIndex = ((FilterBackground) mBackground).getFilterIndex();
                LanSongFilter filter = PicFilterUtils.getFilter(getContext(), filterIndex);
                mBackgroundLayer = mDrawPadView.addMainVideoLayer(mPadWidth, mPadHeight, filter);
                if (mBackgroundLayer != null && mVideoPlayer != null) {//视频的filter
                    mVideoPlayer.setSurface(new Surface(((VideoLayer) mBackgroundLayer).getVideoTexture()));
                }
            }
        }
        // A video background is scaled to cover the pad. Take a 540x960 pad and a 1280x720 video:
        // width about 702 (1.3 times the pad) gives a height of about 394, which is under 960. So
        // the height becomes 960 and the width 1280*960/720 = 1706, centred so the overflow is cut
        // evenly.
        if (mBackgroundLayer != null && mBackgroundLayer instanceof VideoLayer && mVideoInfo != null) {
            float scalePercent = 1.3f;
            int srcvW = (int) (mDrawPadView.getWidth() * scalePercent);
            int srcvH = mVideoInfo.getHeight() * srcvW / mVideoInfo.getWidth();
            if (srcvH < mDrawPadView.getHeight()) {
                srcvH = mDrawPadView.getHeight();
                srcvW = mVideoInfo.getWidth() * srcvH / mVideoInfo.getHeight();
            }
            mBackgroundLayer.setScaledValue(srcvW, srcvH);
            mBackgroundLayer.setPosition(mDrawPadView.getWidth() / 2, mDrawPadView.getHeight() / 2);
        } else if (mBackgroundLayer != null) {
            // A bitmap or colour background is stretched to the pad view's full size.
            mBackgroundLayer.setScaledValue(mDrawPadView.getWidth(), mDrawPadView.getHeight());
        }
        // With both a video and a background, the video is a panel scaled to pad width. The
        // visible box is full width and at most half the pad height (integer division). A shorter
        // scaled video is shown whole.
        if (mVideoInfo != null && mBackground != null && mVideoPlayer != null) {
            mDrawPadTouchView.setVisibility(VISIBLE);
            float vWidth = mVideoInfo.getWidth();
            float vHeight = mVideoInfo.getHeight();
            float showHeight = mPadHeight / 2;
            float showWidth = mPadWidth;
            // Example with a 540x960 pad. A 720x1280 video scales to 540x960, which is taller than
            // 480, so the box is 540x480. A 1280x720 video scales to 540x303.75, which fits, so
            // the box is 540x303.75.
            if (mPadWidth * vHeight / vWidth < showHeight) {
                showWidth = mPadWidth;
                showHeight = mPadWidth * vHeight / vWidth;
            }
            // 更新视频Layer的尺存
            mVWidth = mPadWidth;
            mVHeight = mPadWidth * vHeight / vWidth;

            // With a filter background, the player already renders into the background layer's
            // texture, so the foreground is taken as a sub layer of it. Otherwise a second main
            // video layer receives the player's surface.
            if (mBackground != null && mBackground instanceof FilterBackground) {
                mPreLayer = ((VideoLayer) mBackgroundLayer).addSubLayer();
            } else {
                mPreLayer = mVideoLayer = mDrawPadView.addMainVideoLayer(mPadWidth, mPadHeight, null);
                mVideoPlayer.setSurface(new Surface(mVideoLayer.getVideoTexture()));
                mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
            }

            mPreLayer.setScaledValue(mVWidth, mVHeight);
            // The default position is computed once per video, so later restarts keep the user's
            // placement. For the 540x960 pad with a 720x1280 video this gives (270,
            // (960+960-480)/2 = 720), so the layer spans y 240 to 1200 and its top half shows in y
            // 240 to 720.
            if (!mIsMoved) {
                mVideoLayerPosX = mPadWidth / 2;
                mVideoLayerPosY = (mPadHeight + mVHeight - showHeight) / 2;
                mIsMoved = true;
            }
            mPreLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
            // Created only when null, for the same reason. In the example above the visible rect
            // is (0, 0, 1, 0.5) and the post rect is (0, 240, 540, 720).
            if (mVisibleRect == null) {
                mVisibleRect = new RectF((mVWidth - showWidth) / (2f * mVWidth), 0, (mVWidth + showWidth) / (2f * mVWidth), 1.0f * showHeight / mVHeight);
            }
            mPreLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
            if (mPostRect == null) {
                mPostRect = new RectF((mPadWidth - showWidth) / 2, (mPadHeight - showHeight) / 2, (mPadWidth + showWidth) / 2, (mPadHeight + showHeight) / 2);
            }

            // Each callback updates the shared placement fields, so the next restart and
            // startCompose both see the change.
            mDrawPadTouchView.setVideoPosition(mVisibleRect, mPostRect, new DrawPadTouchView.DragListener() {
                @Override
                public void onChangingVisibleRect(RectF visibleRect, float moveX, float moveY) {
                    // Replaces the visible fractions and shifts the layer centre by the given
                    // delta in one step.
                    mVisibleRect = visibleRect;
                    mPreLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                    mVideoLayerPosX += moveX;
                    mVideoLayerPosY += moveY;
                    mPreLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                }

                @Override
                public void onCrop(RectF newVisibleRect, RectF newPostRect) {
                    // Cropping changes only the two rectangles; the layer keeps its position and
                    // size.
                    mVisibleRect = newVisibleRect;
                    mPostRect = newPostRect;
                    mPreLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                }

                @Override
                public void onMove(RectF postRect) {
                    // The delta is measured from the previous post rect, which is replaced
                    // afterwards so the next move is relative. For example, left moving from 0 to
                    // 30 adds 30 to the centre X.
                    float moveX = postRect.left - mPostRect.left;//获取X轴方向的位移;
                    float moveY = postRect.top - mPostRect.top;//获取Y轴方向的位移;

                    mVideoLayerPosX += moveX;
                    mVideoLayerPosY += moveY;

                    mPostRect = postRect;
                    mPreLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                }
            });
        } else if (mVideoInfo != null && mVideoPlayer != null) {
            mDrawPadTouchView.setVisibility(GONE);
            mVideoLayer = mDrawPadView.addMainVideoLayer(mDrawPadView.getWidth(), mDrawPadView.getHeight(), null);
            mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
            if (mVideoLayer != null) {
                mVideoPlayer.setSurface(new Surface(mVideoLayer.getVideoTexture()));
            }
        }
        // The GIF overlay is stretched over the whole pad view.
        if (!TextUtils.isEmpty(mGifPath)) {
            mGifLayer = mDrawPadView.addGifLayer(mGifPath);
        }
        if (mGifLayer != null) {
            mGifLayer.setScaledValue(mDrawPadView.getWidth(), mDrawPadView.getHeight());
        }
        if(mRongtu != null){
            Bitmap bitmap = mRongtu.getBitmap();
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bitmap);
            // The mask blend goes on the foreground layer: mPreLayer under a filter background,
            // otherwise mVideoLayer. With no video layer, the filter is left unused.
            if(mVideoInfo != null && mBackground instanceof FilterBackground && mPreLayer != null){
                mPreLayer.switchFilterTo(filter);
            }else if(mVideoLayer != null){
                mVideoLayer.switchFilterTo(filter);
            }
        }

        // Added last. Its runnable only drives mEditView's caption timing; it does not draw on the
        // pad.
        CanvasLayer canvasLayer = mDrawPadView.addCanvasLayer();
        addCanvasLayerForPreview(canvasLayer);
        mDrawPadView.resumeDrawPad();
        return true;
    }

    /**
     * Stopping is skipped when the pad is not running.
     */
    private void stopDrawPad() {
        if (mDrawPadView != null && mDrawPadView.isRunning()) {
            mDrawPadView.stopDrawPad();
        }
    }

    /**
     * Clears the placement so the next startDrawPad recomputes the default position and
     * rectangles. startVideo calls it when the video path changes.
     */
    public void reset() {
        mIsMoved = false;
        mVisibleRect = null;
        mPostRect = null;
    }

    /**
     * stop() releases both players first, so the steps below create fresh ones. A null config
     * clears the music path, so the composition has no music.
     */
    public void startVideo(String videoPath, VideoBackground background, String gifPath, RongTu rongtu,AudioConfig config,
            ArrayList<LineInfo> lineInfos) {
        stop();
        mAudioInfo = null;
        if (config != null) {
            if (!TextUtils.equals(mAudioPath, config.getAudioPath())) {
                mAudioPath = config.getAudioPath();
            }
            if (mAudioBeginTimeMs != config.getStartPosition()) {
                mAudioBeginTimeMs = config.getStartPosition();
            }

            if (mAudioEndTimeMs != config.getEndPosition()) {
                mAudioEndTimeMs = config.getEndPosition();
            }
            setAudioVolume(config.getAudioVolume());
            setVideoVolume(config.getOrgVolume());
        } else {
            if (!TextUtils.isEmpty(mAudioPath)) {
                mAudioPath = "";
            }
        }

        if (!TextUtils.equals(mVideoPath, videoPath)) {
            reset();
        }
        mVideoPath = videoPath;
        mBackground = background;
        // Without a background, the pad takes the video's own ratio; a video MediaInfo cannot
        // prepare ends the call here. With a background the pad is 9:16.
        if (background == null && !TextUtils.isEmpty(mVideoPath)) {
            mVideoInfo = new MediaInfo(mVideoPath);
            if (!mVideoInfo.prepare()) {
                return;
            }
            mRatio = mVideoInfo.getWidth() * 1.0f / mVideoInfo.getHeight();
        } else {
            mRatio = 0.5625f;
        }
        // Copies the caller's lines; a null lineInfos throws a NullPointerException from addAll.
        mTitleLineInfos = new ArrayList<>();
        mTitleLineInfos.addAll(lineInfos);
        mTitleStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 21, mTitleLineInfos, false);
        mGifPath = gifPath;
        mRongtu = rongtu;
        // The size callback registered by initDrawPad also calls startDrawPad, which is why the
        // wait flags are set right after.
        resizeDrawPad(mRatio);
        initDrawPad();
        // A wait flag is set for each source whose player is about to be created. startDrawPad
        // then stays blocked until both prepared callbacks have run.
        mWaitVideoPlayerPrepared = false;
        mWaitAudioPlayerPrepared = false;
        if (!TextUtils.isEmpty(mVideoPath) && mVideoPlayer == null) {
            mWaitVideoPlayerPrepared = true;
        }

        if (!TextUtils.isEmpty(mAudioPath) && mAudioPlayer == null) {
            mWaitAudioPlayerPrepared = true;
        }

        if (!TextUtils.isEmpty(mVideoPath)) {
            mVideoInfo = new MediaInfo(mVideoPath);
            if (!mVideoInfo.prepare()) {
                return;
            }

            if (mVideoPlayer == null) {
                initVideoPlayer();
            } else {
                startPlayVideo();
            }
        }
        if (!TextUtils.isEmpty(mAudioPath)) {
            mAudioInfo = new MediaInfo(mAudioPath);
            if (!mAudioInfo.prepare()) {
                return;
            }
            if (mAudioPlayer == null) {
                initAudioPlayer();
            } else {
                startPlayAudio();
            }
        }

        // While a wait flag is still set this returns false; the prepared callbacks repeat the
        // call.
        startDrawPad();
    }

    /**
     * Nulling mAudioPlayer also ends the audio monitor thread, whose identity check then fails.
     */
    public void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        stopDrawPad();
    }

    /**
     * Resumes both players if present, then rebuilds the pad through startDrawPad.
     */
    public void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }
        startDrawPad();
    }

    private void startPlayVideo() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
            mVideoPlayer.start();
        }
    }

    private void startPlayAudio() {
        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
            mAudioPlayer.start();
        }
    }

    private void startPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
            mVideoPlayer.start();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
            mAudioPlayer.start();
        }
        startDrawPad();
    }

    /**
     * The value is always stored. It takes effect at once only while playing, and otherwise at the
     * next prepare or start. A volume of 0 leaves the music out of the export.
     */
    public void setAudioVolume(float vol) {
        this.mAudioVolume = vol;
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
        }
    }

    /**
     * Stored for the next prepare and passed to the exported video layer as its audio volume.
     */
    public void setVideoVolume(float vol) {
        this.mVideoVolume = vol;
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.setVolume(mVideoVolume, mVideoVolume);
        }
    }

    /**
     * Stops the preview and exports at a size derived from the pad. The width starts from the
     * video width, or 720 without a video, and the height keeps the pad's aspect. Both are limited
     * to 1920 high and 1088 wide by the smaller scale factor, then rounded down to multiples of
     * 16.
     */
    public void startCompose(final OnLanSongSDKProgressListener progressListener, final OnLanSongSDKCompletedListener completedListener,
            final OnLanSongSDKErrorListener errorListener) {
        LegitimacyUtils.validate(getContext());

        // Ignores a second export while one runs; the completion or error callback or a failed
        // setup clears the flag.
        if (mIsExecuting) {
            return;
        }
        stop();
        mIsExecuting = true;
        int srcWidth = 720;
        if (mVideoInfo != null) {
            srcWidth = mVideoInfo.getWidth();
        }
        float scaleRatio = 1.0f;
        int tmpwidth = srcWidth;
        int tmpheight = (int) ((mPadHeight * (srcWidth * 1.0f / mPadWidth)));

        // Example with a 540x960 pad and a 1920-wide video: tmpheight is 3413, so the height
        // factor is about 0.5626. The width factor is 1088/1920, about 0.567. The smaller gives
        // 1080x1920, and rounding makes 1072x1920.
        if (tmpheight > 1920) {
            scaleRatio = 1920.0f / tmpheight;
        }
        if (tmpwidth > 1088) {
            float tmpScale = 1088.0f / tmpwidth;
            scaleRatio = tmpScale < scaleRatio ? tmpScale : scaleRatio;
        }
        int dstWidth = (int) (tmpwidth * scaleRatio);
        // Converts pad pixels into output pixels; it is taken before rounding to 16, so layers
        // scaled by it may reach a few pixels past the rounded frame.
        float ratio = dstWidth * 1.0f / mPadWidth;
        int dstHeight = (int) (ratio * mPadHeight);
        if ((dstWidth % 16) > 0)
            dstWidth -= dstWidth % 16;
        if ((dstHeight % 16) > 0)
            dstHeight -= dstHeight % 16;

        DrawPadAllExecute2 drawPadAllExecute2 = null;
        try {
            // getVideoDuration returns seconds, converted here to microseconds. errorListener must
            // be non-null on this failure path.
            drawPadAllExecute2 = new DrawPadAllExecute2(getContext(), dstWidth, dstHeight, (long) (getVideoDuration() * 1000 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            mIsExecuting = false;
            errorListener.onLanSongSDKError(-1);
            return;
        }

        drawPadAllExecute2.setOnLanSongSDKProgressListener(progressListener);
        drawPadAllExecute2.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstVideo) {
                // The flag is cleared before the caller is notified, so a new export may start
                // from inside the callback; completedListener must be non-null.
                mIsExecuting = false;
                completedListener.onLanSongSDKCompleted(dstVideo);
            }
        });
        drawPadAllExecute2.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                mIsExecuting = false;
                if (errorListener != null) {
                    errorListener.onLanSongSDKError(errorCode);
                }
            }
        });
        drawPadAllExecute2.setOnLanSongSDKThreadProgressListener(new OnLanSongSDKThreadProgressListener() {
            @Override
            public void onLanSongSDKProgress(long pts, int percent) {
            }
        });
        // Only bitmap and colour backgrounds carry into the export; a filter background leaves
        // mBackgroundBitmap null.
        if (mBackgroundBitmap != null) {
            Layer bmpLayer = drawPadAllExecute2.addBitmapLayer(mBackgroundBitmap);
            bmpLayer.setScaledValue(dstWidth, dstHeight);
        }

        if (!TextUtils.isEmpty(mGifPath)) {
            Layer gifLayer = drawPadAllExecute2.addGifLayer(mGifPath);
            if (gifLayer != null) {
                gifLayer.setScaledValue(dstWidth, dstHeight);
            }
        }

        // With a background and a recorded visible rect, the preview placement is multiplied by
        // ratio; otherwise the video fills the frame. If adding the layer throws, the exception is
        // printed and the export continues without the video.
        if (mVideoInfo != null) {
            try {
                LSOVideoOption option = new LSOVideoOption(mVideoPath);
                option.setAudioVolume(mVideoVolume);
                Layer videoLayer = drawPadAllExecute2.addVideoLayer(option);
                if (mBackground != null && mVisibleRect != null) {
                    videoLayer.setScaledValue(mVWidth * ratio, mVHeight * ratio);
                    videoLayer.setPosition(mVideoLayerPosX * ratio, mVideoLayerPosY * ratio);
                    videoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                } else {
                    videoLayer.setScaledValue(dstWidth, dstHeight);
                    videoLayer.setPosition(dstWidth / 2f, dstHeight / 2f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Music is added only with a path and a positive volume. The trim window goes from
        // milliseconds to microseconds, and the audio loops to cover the full duration.
        if (!TextUtils.isEmpty(mAudioPath) && mAudioVolume > 0) {
            AudioLayer audioLayer = drawPadAllExecute2.addAudioLayer(mAudioPath, 0, mAudioBeginTimeMs * 1000, mAudioEndTimeMs * 1000);
            audioLayer.setLooping(true);
            audioLayer.setVolume(mAudioVolume);
        }
        drawPadAllExecute2.start();
    }

    /**
     * Returns seconds. With prepared music it is the trim length, for example 5000 to 35000 ms
     * giving 30.0. Otherwise it is the video's vDuration, or 30 when there is neither.
     */
    public float getVideoDuration() {
        float duration = 30;// 默认是30秒
        if (mAudioInfo != null) {// 有配乐，时长就是截取的
            duration = (mAudioEndTimeMs - mAudioBeginTimeMs) * 1.0f / 1000;
        } else {// 没有配乐，看有没有视频，取视频长度。
            if (mVideoInfo != null) {
                duration = mVideoInfo.vDuration;
            }
        }
        return duration;
    }
}
