/*
 * Shows a live preview that stacks a scaled background bitmap, a GIF layer and an optional main
 * video layer on a LanSong DrawPadView, and later re-renders the same scene to a file with
 * DrawPadAllExecute2. The video layer gets a mask-blend filter fed by the RongTu bitmap, and a
 * separate MediaPlayer loops an overlaid music clip between a begin and an end time. startVideo
 * stores the inputs, releases any earlier players and reads MediaInfo. The video player's
 * onPrepared then calls initDrawPad and start, which runs startDrawPad to build the layers. Drags
 * on DrawPadTouchView update the shared fields mVisibleRect, mPostRect and mVideoLayerPosX/Y.
 * startCompose reuses those fields, scaled from preview pixels to output pixels.
 */
package com.valnero.animation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.AudioLayer;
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
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.utils.LegitimacyUtils;

import java.io.IOException;

public class RongtuKGeDrawPadView extends RelativeLayout {

    /**
     * Renders the preview; resizeDrawPad gives it and the touch overlay below the same size, so
     * touch coordinates match pad pixels.
     */
    private DrawPadView mDrawPadView;
    private DrawPadTouchView mDrawPadTouchView;

    private MediaPlayer mMediaPlayer;
    /**
     * Volatile because the monitor thread reads it while the UI thread releases it or swaps in a
     * new player.
     */
    private volatile MediaPlayer mAudioPlayer;

    /**
     * Describes the video when there is one, otherwise the music file; it drives the video layer
     * sizing and getVideoDuration.
     */
    private MediaInfo mInfo;
    private String mMediaPath;
    private String mGifPath;
    /**
     * Set only when startDrawPad adds a background layer, cleared by startVideo, and reused by
     * startCompose to rebuild the background.
     */
    private Bitmap mBackgroundBitmap;

    // 多媒体相关信息
    private VideoBackground mVideoBackground;
    private Layer mGifLayer;
    private Layer mBackgroundLayer;

    private RongTu mRongtu;

    //宽高比，默认9:16
    private float mRatio = 9f / 16f;
    /**
     * Pixel size of the preview pad from resizeDrawPad; startCompose measures output scaling
     * against mPadWidth.
     */
    private int mPadWidth, mPadHeight;
    private float mVideoVolume = 1.0f;

    /**
     * Clip window of the music in milliseconds; the monitor restarts playback at the end time, and
     * startCompose passes both times multiplied by 1000 (microseconds).
     */
    private int mAudioBeginTimeMs = 0;
    private int mAudioEndTimeMs = 1000; //单位，MS，毫秒
    private String mAudioPath = "";
    private float mAudioVolume = 1.0f;

    private VideoLayer mVideoLayer;
    /**
     * Scaled size of the whole video layer: full pad width and proportional height, e.g. pad 540
     * wide with a 1280x720 video gives 540x303.75.
     */
    private float mVWidth, mVHeight;

    /**
     * Centre of the video layer in pad pixels; drag deltas accumulate here.
     */
    private float mVideoLayerPosX, mVideoLayerPosY;
    /**
     * Fractions (0..1) of the video layer that are shown, passed as left, right, top, bottom.
     */
    private RectF mVisibleRect;
    /**
     * Pixel rectangle on the pad where the visible part of the video appears; the touch view moves
     * and resizes it.
     */
    private RectF mPostRect;
    /**
     * mIsMoved means the layer centre has been initialised and is kept until reset(); mIsExecuting
     * blocks overlapping composes; mIsVideo is true when a non-empty media path was given.
     */
    private boolean mIsMoved, mIsExecuting, mIsVideo;

    /**
     * All three constructors end in init(), so the inflated child views exist before any other
     * method runs.
     */
    public RongtuKGeDrawPadView(Context context) {
        super(context);
        init();
    }

    public RongtuKGeDrawPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RongtuKGeDrawPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 音乐播放到结束位置时，重新初始化播放器进行下一个循环
    private void beginMonitorAudioPlayerProgress() {
        // The player is captured so the thread can tell when the field has been released or
        // replaced and then stop itself.
        final MediaPlayer player = mAudioPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // The identity check ends this thread once the field no longer holds the
                    // captured player, so only the thread of the current player keeps polling.
                    if (player != null && mAudioPlayer == player) {
                        try {
                            int currentPosition = player.getCurrentPosition();
                            // E.g. with end 17000 ms, a position of 17010 ms triggers the rebuild;
                            // because polling is every 500 ms, playback can run up to about half a
                            // second past the end.
                            if (currentPosition >= mAudioEndTimeMs) { // 需要切换下一个循环
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread, because stop() or a
                                        // rebuild may have replaced the player after the request
                                        // was posted.
                                        if (mAudioPlayer != player) {
                                            return;
                                        }
                                        mAudioPlayer.stop();
                                        mAudioPlayer.reset();
                                        mAudioPlayer.release();
                                        mAudioPlayer = null;
                                        // With the field now null, initAudioPlayer creates a fresh
                                        // player that seeks to the begin time on prepare and
                                        // starts its own monitor thread.
                                        initAudioPlayer();
                                    }
                                });
                                // Leaves right after posting, so each loop of the clip asks for
                                // exactly one rebuild.
                                break;
                            }
                        } catch (Exception ignored) {
                        }
                    } else { // 音乐播放器为空了
                        // stop() or a rebuild replaces mAudioPlayer, which ends this thread.
                        break;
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

    private void init() {
        // Inflated without a parent and then added with MATCH_PARENT params, so the layout fills
        // this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rongtu_k_ge_draw_pad_view, null, false);
        mDrawPadView = view.findViewById(R.id.draw_pad_view);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDrawPadTouchView = view.findViewById(R.id.draw_pad_touch_view);
    }

    private void initAudioPlayer() {
        // Without a music path no audio player exists, and startPlay and start skip the music.
        if (TextUtils.isEmpty(mAudioPath)) return;
        // The field is normally null here, because stop() and the monitor's rebuild both clear it
        // first.
        if (mAudioPlayer == null) {
            mAudioPlayer = new MediaPlayer();
        }
        try {
            mAudioPlayer.setDataSource(mAudioPath);
        } catch (IOException e) {
            e.printStackTrace();
            // A bad source leaves the field null, so nothing tries to start a player without data.
            mAudioPlayer.release();
            mAudioPlayer = null;
            return;
        }
        mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
                //从音乐起始位置开始播放
                mAudioPlayer.seekTo(mAudioBeginTimeMs);
                mp.start();
                // Each successful prepare starts one new monitor thread tied to this player
                // instance.
                beginMonitorAudioPlayerProgress();
            }
        });
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playing to the end of the file restarts it at mAudioBeginTimeMs, and the monitor
                // keeps running.
                mp.seekTo(mAudioBeginTimeMs);
                mp.start(); // 循环播放
            }
        });
        try {
            // Asynchronous; onPrepared above runs later, once the source is ready.
            mAudioPlayer.prepareAsync();
        } catch (IllegalStateException ignored) {
        }
    }

    private void initDrawPad() {
        mDrawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        // Uses the pad view's current size; the size-changed callback calls startPlay, which
        // builds the layers through startDrawPad.
        mDrawPadView.setDrawPadSize(mDrawPadView.getWidth(), mDrawPadView.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                startPlay();
            }
        });

        mDrawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long presentationTimeUs) {
            }
        });

        mDrawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long presentationTimeUs) {
            }
        });
    }

    /**
     * Preparation drives the preview: once the video is ready, onPrepared sets the volume,
     * configures the pad and calls start().
     */
    private void initVideoPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            // A bad path is only logged; prepareAsync then decides whether onPrepared ever runs.
            mMediaPlayer.setDataSource(mMediaPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
                initDrawPad();
                start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //循环播放。
                mp.start();
            }
        });
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Fits the largest box of the given width/height ratio inside this view. E.g. a 1080x1500 view
     * with ratio 0.5625: 1080 > 843.75, so the pad is 843x1500; a 1080x1920 view gives 1080x1920.
     */
    private void resizeDrawPad(float ratio) {
        RelativeLayout.LayoutParams params = (LayoutParams) mDrawPadView.getLayoutParams();
        int width, height;
        if (getWidth() > ratio * getHeight()) {
            width = (int) (ratio * getHeight());
            height = getHeight();
        } else {
            width = getWidth();
            height = (int) (1.0f * getWidth() / ratio);
        }
        params.width = width;
        params.height = height;
        mDrawPadView.setLayoutParams(params);

        // The touch overlay is sized the same as the pad, so its rectangles share pad coordinates.
        params = (LayoutParams) mDrawPadTouchView.getLayoutParams();
        params.width = width;
        params.height = height;
        mDrawPadTouchView.setLayoutParams(params);

        mPadWidth = width;
        mPadHeight = height;
    }

    /**
     * Returns false only when the pad thread fails to start. A pad that is already running is only
     * resized, and its layers are not added again, so stopDrawPad must run before the layers can
     * be rebuilt.
     */
    private boolean startDrawPad() {
        resizeDrawPad(mRatio);
        if (mDrawPadView.isRunning()) return true;
        //开始DrawPad线程。
        if (!mDrawPadView.startDrawPad()) {
            return false;
        }

        // 添加背景
        if (mVideoBackground != null) {
            // The cast requires the background passed to startVideo to be a BitmapBackground.
            mBackgroundBitmap = ((BitmapBackground) mVideoBackground).getBitmap();
            mBackgroundLayer = mDrawPadView.addBitmapLayer(mBackgroundBitmap);
            if (mBackgroundLayer != null) {
                //设置背景图层缩放到整个画面
                mBackgroundLayer.setScaledValue(mDrawPadView.getWidth(), mDrawPadView.getHeight());
            }
        }

        //添加GIF图层
        if (!TextUtils.isEmpty(mGifPath)) {
            mGifLayer = mDrawPadView.addGifLayer(mGifPath);
        }

        if (mGifLayer != null) {
            mGifLayer.setScaledValue(mDrawPadView.getWidth(), mDrawPadView.getHeight());
        }

        // 添加视频图层
        if (mIsVideo) { // 如果是视频的话，才添加，否则不添加视频
            mDrawPadTouchView.setVisibility(VISIBLE);
            float videoWidth = mInfo.getWidth();
            float videoHeight = mInfo.getHeight();
            // The visible video is limited to half the pad height.
            float videoDisplayHeight = mDrawPadView.getHeight() / 2;
            // 宽度铺满，显示高度取视频等比高度与半屏高度中的较小者
            float vWidth, vHeight;
            // Pad 540x960: a 1280x720 video gives 303.75 < 480, so all of its height shows; a
            // 720x1280 video gives 960, so only 480 pixels show.
            if (mDrawPadView.getWidth() * videoHeight / videoWidth < videoDisplayHeight) {
                vWidth = mDrawPadView.getWidth();
                vHeight = mDrawPadView.getWidth() * videoHeight / videoWidth;
            } else {
                vWidth = mDrawPadView.getWidth();
                vHeight = videoDisplayHeight;
            }
            // 视频加载到窗口中，同时缩放视频
            mVWidth = mDrawPadView.getWidth();
            mVHeight = mDrawPadView.getWidth() * videoHeight / videoWidth;
            mVideoLayer = mDrawPadView.addMainVideoLayer(mDrawPadView.getWidth(), mDrawPadView.getHeight(), null);
            //设置视频的缩放
            mVideoLayer.setScaledValue(mVWidth, mVHeight);

            // 设置视频的初始位置
            if (!mIsMoved) {
                // Portrait example: mVHeight 960, vHeight 480, so Y = (960+960-480)/2 = 720; the
                // layer spans 240..1200 and its top half, the visible part, sits at 240..720,
                // centred on the pad.
                mVideoLayerPosX = mDrawPadView.getWidth() / 2;
                mVideoLayerPosY = (mDrawPadView.getHeight() + mVHeight - vHeight) / 2;
                mIsMoved = true;
            }
            mVideoLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);

            // Since vWidth equals mVWidth, the first rect is left 0, right 1, top 0, bottom
            // vHeight/mVHeight (0.5 in the portrait example, 1 for landscape).
            if (mVisibleRect == null) {
                //图中展示的区域。
                mVisibleRect = new RectF((mVWidth - vWidth) / (2 * mVWidth), 0
                        , (mVWidth + vWidth) / (2 * mVWidth), vHeight * 1.0f / mVHeight);
            }
            //这里设置显示出来的区域。
            mVideoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);

            //设置播放器的surface为Video Layer的surface,注意Layer类通过getVideoTexture方法来生成SurfaceTexture。
            Surface surface = new Surface(mVideoLayer.getVideoTexture());
            mMediaPlayer.setSurface(surface);
            surface.release();
            mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);

            // 视频显示区域在画面中居中
            if (mPostRect == null) {
                // Portrait example gives (0, 240, 540, 720), the same place where the visible half
                // of the layer was positioned.
                float left = (mDrawPadView.getWidth() - vWidth) / 2;
                float top = (mDrawPadView.getHeight() - vHeight) / 2;
                float right = (mDrawPadView.getWidth() + vWidth) / 2;
                float bottom = (mDrawPadView.getHeight() + vHeight) / 2;
                mPostRect = new RectF(left, top, right, bottom);
            }

            // 触摸拖动、裁剪时更新视频的可视区域和位置
            // mVisibleRect代表视频图层的可视范围（比例）
            // mPostRect代表视频在画面上显示的位置
            mDrawPadTouchView.setVideoPosition(mVisibleRect, mPostRect, new DrawPadTouchView.DragListener() {

                @Override
                public void onChangingVisibleRect(RectF visibleRect, float dx, float dy) {
                    // 拖动过程中实时更新可视范围和图层位置
                    mVisibleRect = visibleRect;
                    mVideoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                    mVideoLayerPosX += dx;
                    mVideoLayerPosY += dy;
                    mVideoLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                }

                @Override
                public void onCrop(RectF visibleRect, RectF postRect) {
                    // 保存裁剪后的可视范围和显示位置
                    mVisibleRect = visibleRect;
                    mPostRect = postRect;
                    mVideoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                }

                @Override
                public void onMove(RectF curPosition) {
                    // 仅位移
                    // curPosition代表的是移动后的mPostRect
                    float dx = curPosition.left - mPostRect.left;
                    float dy = curPosition.top - mPostRect.top;
                    mVideoLayerPosX += dx;
                    mVideoLayerPosY += dy;
                    mPostRect = curPosition;
                    mVideoLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                }
            });
        }

        // 添加RongTu的滤镜到视频图层
        if (mRongtu != null && mVideoLayer != null) {
            Bitmap rongtuBitmap = mRongtu.getBitmap();
            if (rongtuBitmap != null) {
                LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(rongtuBitmap);
                mVideoLayer.switchFilterTo(filter);
            }
        }
        // Resumes rendering only after every layer and filter is in place.
        mDrawPadView.resumeDrawPad();
        return true;
    }

    /**
     * Runs from the pad's size-changed callback and from startVideo when a video player already
     * exists.
     */
    private void startPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
            startDrawPad();
            mMediaPlayer.start();
        }

        // 这里的音乐是叠加的音乐
        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
            mAudioPlayer.start();
        }
    }

    /**
     * Stops only a running pad, so calling it twice or before any start does nothing.
     */
    private void stopDrawPad() {
        if (mDrawPadView != null && mDrawPadView.isRunning()) {
            mDrawPadView.stopDrawPad();
        }
    }

    // 预期合成视频的时长，单位秒
    public float getVideoDuration() {
        // Result is in seconds; 30 is the fallback when no media info is available.
        if (mInfo == null) return 30f;
        if (mIsVideo) {
            // 取视频和音频时长中较长的
            return mInfo.vDuration > mInfo.aDuration ? mInfo.vDuration : mInfo.aDuration;
        } else {
            // 没有视频时，按音乐截取的时长计算
            return !TextUtils.isEmpty(mAudioPath) ? (mAudioEndTimeMs - mAudioBeginTimeMs) * 1.0f / 1000 : 30f;
        }
    }

    // 重置视频的位置和可视区域
    public void reset() {
        // The next startDrawPad recomputes the centre, visible rect and post rect from the video
        // size.
        mIsMoved = false;
        mVisibleRect = null;
        mPostRect = null;
    }

    public void setAudioVolume(float audioVolume) {
        mAudioVolume = audioVolume;
        // Only a playing player is updated at once; otherwise the value is applied when playback
        // is prepared or started.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
        }
    }

    public void setVideoVolume(float videoVolume) {
        mVideoVolume = videoVolume;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            startDrawPad();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }
    }

    public void startCompose(int width, final OnLanSongSDKProgressListener progressListener,
                             final OnLanSongSDKCompletedListener completedListener,
                             final OnLanSongSDKErrorListener errorListener) {
        // The validation runs on every call, before the busy check.
        LegitimacyUtils.validate(getContext());
        // Repeated calls are ignored while composing. The flag is cleared in the completion and
        // error callbacks.
        if (mIsExecuting) return;
        // 先停止预览
        stop();
        // Set only after stop(), so the preview is fully released before composing.
        mIsExecuting = true;

        // Maps preview pixels to output pixels; all layer geometry below is multiplied by it.
        float scaleW = width * 1.0f / mPadWidth;
        int scaleH = (int) (mPadHeight * scaleW);

        // 高不超过1920，宽不超过1088
        float scale = 1.0f;
        // Pad 540x960 with width 1440 gives scaleH 2560, so scale 0.75; 1088/1440 is about 0.756,
        // larger than 0.75, so the result is 1080x1920 with scaleW 2.
        if (scaleH > 1920) {
            scale = 1920.0f / scaleH;
        }
        if (width > 1088) {
            scale = 1088.0f / width < scale ? 1088.0f / width : scale;
        }
        width = (int) (width * scale);
        scaleW = width * 1.0f / mPadWidth;
        scaleH = (int) (mPadHeight * scaleW);

        // Rounds down to a multiple of 16, e.g. 1080 becomes 1072 and 1920 stays 1920; scaleW
        // remains based on the unrounded width.
        int widthH264 = width % 16 > 0 ? width - width % 16 : width;
        int heightH264 = scaleH % 16 > 0 ? scaleH - scaleH % 16 : scaleH;
        DrawPadAllExecute2 drawPadAllExecute2 = null;

        try {
            // The duration is given in microseconds, e.g. 15 s becomes 15,000,000.
            drawPadAllExecute2 = new DrawPadAllExecute2(getContext(), widthH264, heightH264, (long) (getVideoDuration() * 1000 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            mIsExecuting = false;
            // The synchronous failure paths call errorListener directly, so callers must pass a
            // non-null one here; the same holds for completedListener.
            errorListener.onLanSongSDKError(-1);
            return;
        }

        // 设置监听
        drawPadAllExecute2.setOnLanSongSDKProgressListener(progressListener);
        // Both terminal callbacks clear mIsExecuting before forwarding, which allows a new
        // compose.
        drawPadAllExecute2.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                mIsExecuting = false;
                completedListener.onLanSongSDKCompleted(dstPath); // 外界接口回调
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
            public void onLanSongSDKProgress(long curPresentTime, int progress) {
            }
        });

        // 重建背景
        if (mBackgroundBitmap != null) {
            // Present only if the preview added a background, so compose mirrors what was last
            // previewed.
            Layer layer = drawPadAllExecute2.addBitmapLayer(mBackgroundBitmap);
            //缩放
            layer.setScaledValue(widthH264, heightH264);
        }

        // 重建GIF
        if (!TextUtils.isEmpty(mGifPath)) {
            Layer gifLayer = drawPadAllExecute2.addGifLayer(mGifPath);
            if (gifLayer != null) {
                gifLayer.setScaledValue(widthH264, heightH264);
            }
        }

        // 叠加视频
        if (mIsVideo) {
            try {
                //添加主视频。
                LSOVideoOption option = new LSOVideoOption(mMediaPath);
                option.setAudioVolume(mVideoVolume);
                Layer layer = drawPadAllExecute2.addVideoLayer(option);

                // Reuses the preview's size, centre and visible fractions. If no preview ever set
                // mVisibleRect, the exception is caught and reported as error -1.
                layer.setScaledValue(mVWidth * scaleW, mVHeight * scaleW);
                layer.setPosition(mVideoLayerPosX * scaleW, mVideoLayerPosY * scaleW); // 设置中心点
                layer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);

                if (mRongtu != null && layer != null) {
                    Bitmap rongtuBitmap = mRongtu.getBitmap();
                    LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
                    filter.setBitmap(rongtuBitmap);
                    layer.switchFilterTo(filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsExecuting = false;
                errorListener.onLanSongSDKError(-1);
                return;
            }
        }

        // 叠加音频
        if (!TextUtils.isEmpty(mAudioPath) && mAudioVolume > 0f) {
            AudioLayer audioLayer = drawPadAllExecute2.addAudioLayer(mAudioPath, 0L, mAudioBeginTimeMs * 1000, mAudioEndTimeMs * 1000);
            audioLayer.setLooping(true);
            audioLayer.setVolume(mAudioVolume);
        }
        //开始合成视频
        drawPadAllExecute2.start();
    }

    public void startVideo(String mediaPath, VideoBackground videoBackground, String gifPath, RongTu rongTu, AudioConfig audioConfig) {
        // Releases both players and the pad, so the setters below only store volumes.
        stop();

        if (audioConfig != null) {
            if (!TextUtils.equals(mAudioPath, audioConfig.getAudioPath())) {
                mAudioPath = audioConfig.getAudioPath();
            }

            // 音乐播放进度
            if (mAudioBeginTimeMs != audioConfig.getStartPosition()) {
                mAudioBeginTimeMs = audioConfig.getStartPosition();
            }
            if (mAudioEndTimeMs != audioConfig.getEndPosition()) {
                mAudioEndTimeMs = audioConfig.getEndPosition();
            }

            // 音乐音量
            setAudioVolume(audioConfig.getAudioVolume());
            // 视频音量
            setVideoVolume(audioConfig.getOrgVolume());
        } else if (!TextUtils.isEmpty(mAudioPath)) {
            // With no audio config, any earlier music is dropped.
            mAudioPath = "";
        }

        // Drag position and crop survive when the same video is restarted, and are reset only when
        // the path changes.
        if (!TextUtils.equals(mMediaPath, mediaPath)) { // 视频变了，重置移动视频
            reset();
        }

        mMediaPath = mediaPath;
        mVideoBackground = videoBackground;
        // Cleared here; startDrawPad sets it again from the new background.
        mBackgroundBitmap = null;
        mGifPath = gifPath;
        mRongtu = rongTu;

        mIsVideo = false;
        if (!TextUtils.isEmpty(mediaPath)) { // 有视频
            mIsVideo = true;
            // If prepare fails, the method returns with mIsVideo still true and no player created.
            mInfo = new MediaInfo(mMediaPath);
            if (!mInfo.prepare()) {
                return;
            }
            mRatio = 9f / 16f;
            resizeDrawPad(mRatio);
            // A new player starts the pad from its onPrepared; an existing one is started
            // directly.
            if (mMediaPlayer == null) {
                initVideoPlayer();
            } else {
                startPlay();
            }
        } else {
            if (!TextUtils.isEmpty(mAudioPath)) { // 有音乐
                // In audio-only mode the music's info feeds getVideoDuration.
                mInfo = new MediaInfo(mAudioPath);
                if (!mInfo.prepare()) {
                    return;
                }
            }
            // initDrawPad registers the size callback, and startDrawPad also builds the layers
            // right away.
            initDrawPad();
            startDrawPad();
        }
        // Runs after the video branch, so the music starts preparing alongside the video.
        if (!TextUtils.isEmpty(mAudioPath) && mAudioPlayer == null) {
            initAudioPlayer();
        }
    }

    public void stop() {
        // 停止视频播放
        if (mMediaPlayer != null) {
            // Releasing and nulling the field also ends the monitor thread, whose identity check
            // no longer matches.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }

        // 停止padview的渲染
        stopDrawPad();
    }
}
