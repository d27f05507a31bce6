/*
 * Previews and exports a layered video composition. The layers are the main video or audio track,
 * an optional background (color, bitmap, GIF, looping effect video, or a filtered copy of the main
 * video), a mask blend, an MV overlay, and a canvas layer that carries captions, titles, stickers,
 * material templates, hand drawing and logos. restartVideo or startHandDraw stores the inputs and
 * builds caption styles, then startVideo or startAudio creates MediaPlayer instances. The media
 * player's prepare callback calls resizeDrawPad, which sizes the pad and the overlay views and
 * posts startDrawPad to build the preview layers. During preview the media position drives the
 * overlay clock through mCanvasPreviewRunnable. startCompose stops the preview and rebuilds the
 * same layers in a DrawPadAllExecute2, scaling the pad-space geometry recorded by startDrawPad
 * (mPadWidth, mVisibleRect, mVideoLayerPosX and others), so an export should follow a started
 * preview.
 */
package com.valnero.animation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.LSOAnimationOld;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.MVCacheLayer;
import com.lansosdk.box.MVLayer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKThreadProgressListener;
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.alvaza.annotation.Keep;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.R;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.captions.OpenAnimationStyles;
import com.valnero.animation.captions.musicIconJump.MusicIconJumpCaptionStyleNew;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.AudioConfig;
import com.valnero.animation.data.BitmapBackground;
import com.valnero.animation.data.ColorBackground;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.FilterBackground;
import com.valnero.animation.data.GifBackground;
import com.valnero.animation.data.IndicatorInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.MvBackground;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.data.Video3D;
import com.valnero.animation.data.VideoBackground;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.interfaces.IPlayerController;
import com.valnero.animation.textstyles.MultiIconJumpAnimationStyle;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.CommUtil;
import com.valnero.animation.utils.LegitimacyUtils;
import com.valnero.animation.utils.PicFilterUtils;
import com.valnero.animation.widget.handdraw.HandDrawObject;
import com.valnero.animation.widget.handdraw.HandDrawView;
import com.valnero.animation.widget.handdraw.IHandDrawEditListener;
import com.valnero.animation.widget.handdraw.SceneInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawPadViewPlayer extends RelativeLayout {

    private MediaInfo mInfo;
    /**
     * Probed info for the effect-video background; it stays null when the path is empty or probing
     * fails, and mSeekRunnable then skips seeking the effect player.
     */
    private MediaInfo mMvMediaInfo;//特效视频
    private boolean mIsVideo;
    private String mMediaPath;
    private String mBackgroundColor = "#FF0000";
    private StartDrawPadCallback mStartDrawPadCallback; //start播放的回调
    private boolean mIsExecuting;//是否正在合成

    private DrawPadView mDrawPadView;
    private DrawPadTouchView mDrawPadTouchView;
    private MaterialTemplateTouchView mTemplateTouchView;
    private MaterialTemplate mMaterialTemplate;
    private MaterialDrawer mMaterialDrawer;

    private LogoView mLogoView;

    private IPlayerController mPlayerController;
    /**
     * anim
     */
    private ApngView mApngView;
    /**
     * sticker
     */
    private ApngView mStickerView;

    private PreviewListener mPreviewListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * Composition length in seconds, set only through setDurationS; seek targets, the preview loop
     * wrap and the export length are all derived from it.
     */
    private float mDurationS;
    /**
     * Seek target as a fraction 0..1 of mDurationS, written by the drag listener and read by
     * mSeekRunnable.
     */
    private float mProgress;
    /**
     * Volatile because the progress monitor thread compares it with the player it captured, to
     * know when that player has been replaced or released.
     */
    private volatile MediaPlayer mAudioPlayer;
    private MediaPlayer mMvPlayer;
    private float mVideoVolume = 1;
    /**
     * Music segment bounds in milliseconds: the player seeks to the begin on prepare and on
     * completion, and the monitor thread rebuilds the player once the end is reached; startCompose
     * passes both to the audio layer in microseconds.
     */
    private int mAudioBeginTimeMs = 0;
    private int mAudioEndTimeMs = 1000;
    private String mAudioPath = "";
    private String mMvPath = "";
    private float mAudioVolume = 1;
    private boolean mStopped = false;
    /**
     * Pad aspect ratio as width / height, read by resizeDrawPad; it is 9:16 until startVideo or
     * startAudio recomputes it with getRatio.
     */
    private float mRatio = 9f / 16f;
    /**
     * Forced pad aspect ratio; 0 means not forced, so getRatio falls back to the video's own
     * aspect or 9:16.
     */
    private float mScaleRatio = 0;
    /**
     * Background kind from VideoBackground.getType(); -1 is the initial value. Types 0, 1, 2, 4
     * and 5 select branches that cast mVideoBackground to ColorBackground, GifBackground,
     * BitmapBackground, MvBackground and FilterBackground respectively.
     */
    private int mBackgroundType = -1;
    private Handler mHandler = new Handler();
    /**
     * Open animation length in microseconds; the default of 2300 * 1000 is 2.3 seconds, and
     * setOpenAnimationDuration converts seconds into this unit.
     */
    private long mOpenAnimationDuration = 2300 * 1000;
    private int mOpenAnimationType = 0;
    private boolean mIsHalfScreen = false;
    private DrawView mEditView;
    private HandDrawView mShouHuiView;
    /**
     * When true, the preview runnable pushes the current time into the hand-draw view;
     * startHandDraw sets it and restartVideo clears it.
     */
    private boolean mIsHandDrawMode = false;
    /**
     * Holds one style-21 caption per non-empty title line; restartVideo and startHandDraw rebuild
     * it.
     */
    private ArrayList<CaptionStyle> mTitleStyles = new ArrayList<>();
    private LoadingListener mLoadingListener;
    private int mStyleIndex;
    private ArrayList<LineInfo> mTitleLineInfos;
    /**
     * Last non-null jump icon, reused when onEffectChange or setJumpIcon puts it into a jump-icon
     * caption style.
     */
    private Bitmap mIconJump;

    /**
     * Main media player: its surface feeds the main video layer (or the type-5 background), and
     * its position is the preview clock.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Caption lines left after filtering out empty text and, in restartVideo with a style other
     * than 22, foreign lines; the LineInfo objects are the caller's own, not copies.
     */
    private ArrayList<LineInfo> mLineInfos;
    /**
     * Null until first built; with style 22 it holds two styles (non-foreign and foreign lines),
     * with any other index one.
     */
    private ArrayList<CaptionStyle> mCaptionStyles = null;
    /**
     * Background descriptor; its runtime class must match mBackgroundType, because the branches
     * cast it without checking.
     */
    private VideoBackground mVideoBackground;
    /**
     * Supplies the mask bitmap for a LanSongMaskBlendFilter on the main video layer in both
     * preview and export.
     */
    private RongTu mRongtu;
    private Video3D mVideo3D;
    /**
     * Bitmap for background types 0 and 2; startDrawPad fills it and startCompose reuses it, so an
     * export needs a preceding preview start.
     */
    private Bitmap mBackgroundBitmap;

    /**
     * Converts mProgress into absolute positions and seeks the pad and every player there. For a
     * 10 s duration and progress 0.5, the pad resets to 5,000,000 us and the players seek to 5000
     * ms. The effect video loops, so its target is wrapped by its own length: with a 3 s effect
     * video, 5000 ms becomes 2000 ms.
     */
    private Runnable mSeekRunnable = new Runnable() {
        @Override
        public void run() {
            mDrawPadView.resetDrawPadRunTime((long) (getVideoDuration() * 1000 * 1000 * mProgress));
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo((int) (getVideoDuration() * 1000 * mProgress));
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.seekTo((int) (getVideoDuration() * 1000 * mProgress));
            }
            if (mMvPlayer != null && mMvMediaInfo != null) {
                int currMVPosition = (int) (getVideoDuration() * 1000 * mProgress);
                int mvDuration = (int) (mMvMediaInfo.vDuration * 1000);
                mMvPlayer.seekTo(currMVPosition % mvDuration);
            }
        }
    };
    /**
     * Main video layer of the preview pad; it is null for audio-only media and for background type
     * 5, where preLayer is a sub layer instead. The open-animation code checks it to choose
     * between the video and the background.
     */
    private VideoLayer mVideoLayer;
    /**
     * Center of the main video layer in pad pixels; it is kept across pad rebuilds once mIsMoved
     * is set, and is multiplied by ratio in startCompose.
     */
    private float mVideoLayerPosX;
    private float mVideoLayerPosY;
    /**
     * Cover-fit size of the main video when there is no background (type -1), computed by
     * getLayerRange.
     */
    private RectF mVideoLayerRange;
    private Layer mBackgroundLayer;
    /**
     * Size of the background layer in pad pixels; startCompose multiplies it by the output ratio.
     */
    private RectF mBackgroundLayerRange;
    private Layer mRongtuLayer;
    /**
     * Pad size in view pixels, set by resizeDrawPad; all pad-space positions and sizes in this
     * class use these units.
     */
    private int mPadWidth;
    private int mPadHeight;
    /**
     * Visible part of the video layer as fractions 0..1 of its width and height (left, top, right,
     * bottom); null makes startDrawPad recompute the default.
     */
    private RectF mVisibleRect;
    /**
     * Video layer size in pad pixels: the full pad width by the height that keeps the video's
     * aspect.
     */
    private float mVHeight;
    private float mVWidth;
    private boolean mIsMoved;//是否移动
    /**
     * The video layer that the touch view drags and crops: mVideoLayer, or for background type 5 a
     * sub layer of the filtered background.
     */
    private Layer preLayer;
    /**
     * Pad-pixel rectangle of the visible video area; the touch view uses it, and onMove measures
     * its deltas from it.
     */
    private RectF mPostRect;
    /**
     * Both filters enable bitmap filtering and anti-aliasing; drawMaterialTemplate installs this
     * one and the compose runnable installs mDrawFilter.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean mShowTimer;
    /**
     * Value reported by isPlaying(); continuePlay and startDrawPad set it, pauseDrawPad and
     * stopDrawPad clear it, and pause() leaves it unchanged.
     */
    private boolean isPlaying = true;

    /**
     * Paints every overlay onto the export canvas at the export clock time. The calls run in a
     * fixed order: animations, material template, stickers, titles, captions, hand drawing, logos.
     * Later ones paint over earlier ones, so changing the order changes the stacking.
     */
    private CanvasRunnable mCanvasComposeRunnable = new CanvasRunnable() {
        @Override
        public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
            canvas.setDrawFilter(mDrawFilter);

            if (mApngView != null) {
                mApngView.compose(canvas, currentTimeUs, null);
            }

            drawMaterialTemplate(canvas, currentTimeUs);

            if (mStickerView != null) {
                mStickerView.compose(canvas, currentTimeUs, null);
            }

            if (mTitleStyles != null) {
                for (CaptionStyle style : mTitleStyles) {
                    for (AnimationDrawable drawable : style.getAllDrawables()) {
                        if (drawable != null) {
                            drawable.draw(canvas, currentTimeUs);
                        }
                    }
                }
            }

            if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
                for (CaptionStyle style : mCaptionStyles) {
                    for (AnimationDrawable drawable : style.getAllDrawables()) {
                        if (drawable != null) {
                            drawable.draw(canvas, currentTimeUs);
                        }
                    }
                }
            }

            if (mShouHuiView != null) {
                mShouHuiView.compose(canvas, currentTimeUs);
            }

            if (mLogoView != null) {
                ArrayList<EditInfo> editInfos = mLogoView.getEditInfos();
                // Logo edit infos are laid out in LogoView pixels, so ratio maps them to the
                // canvas; a 540-pixel-wide logo view and a 1080-pixel canvas give 2.
                float ratio = canvas.getWidth() * 1.0f / mLogoView.getWidth();
                for (int i = 0; i < editInfos.size(); i++) {
                    EditInfo info = editInfos.get(i);
                    // Removed entries stay in the list but are skipped here.
                    if (!info.isRemoved()) {
                        info.drawForCompose(canvas, currentTimeUs, ratio);
                    }
                }
            }
        }
    };

    /**
     * Runs on each preview frame of the pad's canvas layer. It pushes the current time into the
     * overlay views, which draw themselves. Only the material template is painted onto the pad
     * canvas here.
     */
    private CanvasRunnable mCanvasPreviewRunnable = new CanvasRunnable() {
        @Override
        public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
            if (mMediaPlayer != null) {
                try {
                    // The media position in ms times 1000 replaces the pad clock, so overlays
                    // follow the media that is actually playing; if the call throws, the pad time
                    // is kept.
                    currentTimeUs = mMediaPlayer.getCurrentPosition() * 1000L;
                } catch (Exception e) {

                }
            } else {
                // Without a media player, the pad clock wraps to loop the preview; with a 10 s
                // duration, 12,500,000 us becomes 2,500,000 us.
                currentTimeUs %= (long) (getVideoDuration() * 1000 * 1000);
            }
            if (mPreviewListener != null) {
                // Progress is reported in seconds, together with the duration in seconds.
                mPreviewListener.onProgress(currentTimeUs * 1.0f / (1000 * 1000), getVideoDuration());
            }

            if (mIsHandDrawMode) {
                mShouHuiView.setTime(currentTimeUs);
            }


            if (mLogoView != null) {
                mLogoView.setTimeUs(currentTimeUs, (long) (getVideoDuration() * 1000 * 1000));
                mLogoView.postInvalidate();
            }

            if (mApngView != null) {
                mApngView.setTimeUs(currentTimeUs);
                mApngView.postInvalidate();
            }

            if (mStickerView != null) {
                mStickerView.setTimeUs(currentTimeUs);
                mStickerView.postInvalidate();
            }

            // The time and both style lists are handed to the edit view on every frame, so caption
            // edits show at once; stopDrawPad sets the lists back to null.
            mEditView.setCurrentUs(currentTimeUs);
            mEditView.setTitleStyle(mTitleStyles);
            mEditView.setStyle(mCaptionStyles);
            mEditView.postInvalidate();

            drawMaterialTemplate(canvas, currentTimeUs);
            if (mTemplateTouchView != null) {
                mTemplateTouchView.postInvalidate();
            }
        }
    };

    public DrawPadViewPlayer(Context context) {
        super(context);
        init();
    }

    public DrawPadViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawPadViewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void addCanvasLayerForCompose(CanvasLayer canvasLayer) {
        if (canvasLayer != null) {
            canvasLayer.addCanvasRunnable(mCanvasComposeRunnable);
        }
    }

    /**
     * Resets every title and caption animation before attaching the preview runnable, so a freshly
     * started pad shows them from their initial state.
     */
    private void addCanvasLayerForPreview(CanvasLayer canvasLayer) {
        if (canvasLayer != null) {
            if (mTitleStyles != null) {
                for (CaptionStyle style : mTitleStyles) {
                    style.initAnimation();
                }
            }
            if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
                for (CaptionStyle style : mCaptionStyles) {
                    style.initAnimation();
                }
            }
            canvasLayer.addCanvasRunnable(mCanvasPreviewRunnable);
        }
    }

    /**
     * Lays the template out in a virtual space 600 units wide, with the height matched to the
     * canvas aspect, then scales the canvas to fit. For a 1080x1920 canvas the height is 600 *
     * 1920 / 1080 = 1066.67 and the scale is 1.8. The save/restore pair keeps that scale from
     * leaking into later drawing.
     */
    private void drawMaterialTemplate(Canvas canvas, long currentTimeUs) {
        if (mMaterialTemplate != null && mMaterialDrawer != null) {
            float high = 600 * canvas.getHeight() / (float) canvas.getWidth();
            mMaterialTemplate.setWidth(600);
            mMaterialTemplate.setHeight(high);

            canvas.setDrawFilter(drawFilter);
            float scale = canvas.getWidth() / 600f;
            canvas.save();

            canvas.scale(scale, scale);
            mMaterialDrawer.draw(getContext(), canvas, currentTimeUs);
            canvas.restore();
        }
    }

    /**
     * Returns the size that covers the pad while keeping the given aspect ratio: a side longer
     * than the pad spills over instead of leaving bars. For ratio 16/9 (1.778) on a 720x1280 pad
     * (0.5625), the height becomes 1280 and the width 2275.6.
     */
    private RectF getLayerRange(float ratio, int padWidth, int padHeight) {
        float width = 0, height = 0;
        float padRatio = 1.0f * padWidth / padHeight;
        if (ratio > padRatio) {
            height = padHeight;
            width = height * ratio;
        } else {
            width = padWidth;
            height = width / ratio;
        }

        RectF rectF = new RectF(0, 0, width, height);
        return rectF;
    }

    /**
     * Returns mScaleRatio when it is forced. Otherwise it returns the width/height of the file at
     * videoPath, or 9/16 for an empty path or a file MediaInfo cannot prepare; a 1920x1080 video
     * gives 1.778.
     */
    private float getRatio(String videoPath) {
        if (mScaleRatio == 0) {
            float ratio = 9f / 16f;

            if (!TextUtils.isEmpty(videoPath)) {
                MediaInfo info = new MediaInfo(videoPath);
                if (!info.prepare()) {
                    return ratio;
                }
                ratio = 1.0f * info.getWidth() / info.getHeight();
            }
            return ratio;
        }
        return mScaleRatio;
    }

    /**
     * Inflates the player layout and wires up the pad, edit, logo, animation, sticker, hand-draw,
     * touch and template views, so all of these fields are non-null from construction on.
     */
    private void init() {
        LegitimacyUtils.validate(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.draw_pad_view_player, null, false);
        mDrawPadView = (DrawPadView) view.findViewById(R.id.draw_pad_view);
        mEditView = (DrawView) view.findViewById(R.id.edit_view);
        mEditView.setCallback(new DrawView.CallBack() {
            @Override
            public void pause() {//暂停播放
                // Pauses both this view's players and the external controller; mPlayerController
                // is dereferenced here, so setPlayerController must have been called before the
                // edit view can fire this callback.
                DrawPadViewPlayer.this.pause();
                mPlayerController.pause();
            }
        });
        mLogoView = (LogoView) view.findViewById(R.id.logo_view);
        mLogoView.showTimer(mShowTimer);
        mApngView = (ApngView) view.findViewById(R.id.apng_view);
        mStickerView = (ApngView) view.findViewById(R.id.sticker_view);
        mShouHuiView = (HandDrawView) view.findViewById(R.id.shou_hui_view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);

        mDrawPadTouchView = (DrawPadTouchView) view.findViewById(R.id.draw_pad_touch_view);
        mTemplateTouchView = (MaterialTemplateTouchView) view.findViewById(R.id.material_touch_view);

        initDrawPad();
    }

    private void initDrawPad() {
        mDrawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);//设置刷新模式和刷新的帧率.
        // Applies the open animation on every frame: to the main video layer when there is no
        // background (type -1), otherwise to the background layer when there is no main video
        // layer; in any other case nothing is animated.
        mDrawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad v, long currentTimeUs) {
                if (mBackgroundType == -1 && mVideoLayer != null) {
                    OpenAnimationStyles.addOpenAnimation(mVideoLayer, currentTimeUs, mOpenAnimationType, mOpenAnimationDuration);
                } else if (mVideoLayer == null && mBackgroundLayer != null) {
                    OpenAnimationStyles.addOpenAnimation(mBackgroundLayer, currentTimeUs, mOpenAnimationType, mOpenAnimationDuration);
                }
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
     * Rebuilds the main media player from mMediaPath. Preparation is asynchronous, and the pad is
     * only sized and started from the prepared callback.
     */
    private void initVideoPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // With no media path, no prepare callback will ever fire, so the prepared listener
        // receives null and the pad is sized at once.
        if (TextUtils.isEmpty(mMediaPath)) {
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(null);
            }
            resizeDrawPad(mRatio);
            return;
        }

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // A failed setDataSource is only logged; prepareAsync on the unconfigured player then
            // throws IllegalStateException, which is swallowed, so the prepared callback never
            // fires.
            try {
                mMediaPlayer.setDataSource(mMediaPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // Applies the volume, notifies the listener, starts playback, and only then
                    // sizes the pad; resizeDrawPad posts startDrawPad, which routes this player
                    // into the new layer surface.
                    mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);

                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mediaPlayer);
                    }
                    mediaPlayer.start();

                    resizeDrawPad(mRatio);
                }
            });

            // Completion is only forwarded to the external listener; the main media does not loop
            // by itself.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mediaPlayer);
                    }
                }
            });
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Rebuilds the music player from mAudioPath, or leaves it null when the path is empty. Looping
     * within the segment is handled by the completion listener and the monitor thread together.
     */
    private void initAudioPlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        if (TextUtils.isEmpty(mAudioPath)) {
            return;
        }

        if (mAudioPlayer == null) {
            mAudioPlayer = new MediaPlayer();
            try {
                mAudioPlayer.setDataSource(mAudioPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
                    // Seeks to the segment start before starting; the monitor thread enforces the
                    // segment end.
                    mAudioPlayer.seekTo(mAudioBeginTimeMs);
                    mediaPlayer.start();
                    beginMonitorAudioPlayerProgress();
                }
            });

            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Reaching the end of the file loops back to the segment start.
                    mediaPlayer.seekTo(mAudioBeginTimeMs);
                    mediaPlayer.start();
                }
            });
            try {
                mAudioPlayer.prepareAsync();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Polls the captured music player every 500 ms on a new thread. When its position reaches
     * mAudioEndTimeMs, it posts a rebuild to the UI thread and exits; the rebuilt player starts a
     * new monitor once prepared. The loop also ends when mAudioPlayer no longer refers to the
     * captured player, for example after stop sets it to null.
     */
    private void beginMonitorAudioPlayerProgress() {
        final MediaPlayer player = mAudioPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (player != null && mAudioPlayer == player) {
                    try {
                        // The rebuild is posted through runOnUiThread, which needs the view's
                        // context to be an Activity; this thread then returns.
                        if (player.getCurrentPosition() >= mAudioEndTimeMs) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the player was replaced between the check and this run,
                                    // the newer player is left alone.
                                    if (mAudioPlayer != player) {
                                        return;
                                    }
                                    mAudioPlayer.stop();
                                    mAudioPlayer.reset();

                                    // initAudioPlayer releases this player and prepares a fresh
                                    // one, which restarts at mAudioBeginTimeMs.
                                    initAudioPlayer();
                                }
                            });
                            return;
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
     * Builds the muted effect-video player for background type 4. Its completion listener restarts
     * it, so it loops for the whole preview. startDrawPad attaches its surface to a pad layer.
     */
    private void initMvPlayer() {
        if (mMvPlayer != null) {
            mMvPlayer.release();
            mMvPlayer = null;
        }
        if (TextUtils.isEmpty(mMvPath)) {
            return;
        }

        if (mMvPlayer == null) {
            mMvPlayer = new MediaPlayer();
            try {
                mMvPlayer.setDataSource(mMvPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMvPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setVolume(0, 0);
                }
            });

            mMvPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setVolume(0, 0);
                }
            });
            try {
                mMvPlayer.prepareAsync();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Two-line karaoke flag passed to every CaptionAnimationStyles.getCaptionStyle call.
     */
    private boolean mKaraok2Line = false;

    /**
     * Exports the composition through DrawPadAllExecute2 at a size derived from compositeWidth,
     * reusing the pad geometry recorded by the last preview. It calls stop first, so the preview
     * players are gone afterwards. Results arrive through the given listeners.
     */
    public void startCompose(int compositeWidth, OnLanSongSDKProgressListener progressListener, final OnLanSongSDKCompletedListener completedListener, final OnLanSongSDKErrorListener errorListener) {
        LegitimacyUtils.validate(getContext());
        // A second compose is ignored while one is running. The flag is cleared in the completed
        // and error callback wrappers.
        if (mIsExecuting) {
            return;
        }

        // stop releases every player and the pad, so the export does not run alongside the
        // preview.
        stop();

        mIsExecuting = true;
        DrawPadAllExecute2 execute;
        int videoWidth = compositeWidth;
        // Only when there is no background, the input is video and compositeWidth is 1088: a
        // source wider than the request keeps its own width.
        if (mBackgroundType == -1 && mIsVideo && compositeWidth == 1088) {
            if (mInfo.getWidth() > compositeWidth) {
                videoWidth = mInfo.getWidth();
            }
        }

        // The height follows the pad aspect: a 540x960 pad with width 1440 gives 2560.
        int videoHeight = (int) (1.0f * videoWidth / mPadWidth * mPadHeight);

        // For a landscape pad, the requested value becomes the height and the width follows the
        // aspect, so compositeWidth always sets the shorter side.
        if (mPadWidth > mPadHeight) {
            videoHeight = videoWidth;
            videoWidth = (int) (mPadWidth * 1.0f * videoHeight / mPadHeight);
        }

        // scale down so neither side exceeds 1920, keeping the pad's aspect ratio
        float heightScale = videoHeight > 1920 ? 1920f / videoHeight : 1f;
        float widthScale = videoWidth > 1920 ? 1920f / videoWidth : 1f;
        // Worked through for 1440x2560: heightScale is 0.75 and widthScale is 1, so the width
        // becomes 1080 and the height 1920.
        videoWidth = (int) ((widthScale < heightScale ? widthScale : heightScale) * videoWidth);
        // ratio maps pad pixels to output pixels (2 in the example above). It is fixed before the
        // rounding below, so layer positions use the unrounded scale.
        float ratio = videoWidth * 1.0f / mPadWidth;
        videoHeight = (int) (mPadHeight * ratio);

        // Each side is rounded to the nearest multiple of 16, with a remainder of 8 rounding up:
        // 1080 has remainder 8 and becomes 1088, while 1077 becomes 1072.
        if (videoWidth % 16 > 0) {
            if (videoWidth % 16 < 8) {
                videoWidth -= videoWidth % 16;
            } else {
                videoWidth -= videoWidth % 16;
                videoWidth += 16;
            }
        }
        if (videoHeight % 16 > 0) {
            if (videoHeight % 16 < 8) {
                videoHeight -= videoHeight % 16;
            } else {
                videoHeight -= videoHeight % 16;
                videoHeight += 16;
            }
        }

        try {
            // The length is passed in microseconds from mDurationS; a construction failure clears
            // the busy flag and reports error code -1.
            execute = new DrawPadAllExecute2(getContext(), videoWidth, videoHeight, (long) (getVideoDuration() * 1000 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            mIsExecuting = false;
            errorListener.onLanSongSDKError(-1);
            return;
        }

        execute.setOnLanSongSDKProgressListener(progressListener);
        // Both wrappers clear mIsExecuting before forwarding, so a new export can be started from
        // inside the callback.
        execute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String s) {
                mIsExecuting = false;
                completedListener.onLanSongSDKCompleted(s);
            }
        });
        execute.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                mIsExecuting = false;
                if (errorListener != null) {
                    errorListener.onLanSongSDKError(errorCode);
                }
            }
        });
        execute.setOnLanSongSDKThreadProgressListener(new OnLanSongSDKThreadProgressListener() {
            @Override
            public void onLanSongSDKProgress(long ptsUs, int percent) {

            }
        });

        Layer backgroundLayer = null;
        VideoFrameLayer videoFrameLayer = null;


        // Types 0 and 2 reuse the bitmap that startDrawPad built: a color-filled bitmap for type
        // 0, the BitmapBackground image for type 2.
        if (mBackgroundType == 0 || mBackgroundType == 2) {
            if (mBackgroundBitmap != null) {
                backgroundLayer = execute.addBitmapLayer(mBackgroundBitmap);
                if (backgroundLayer != null) {
                    if (mBackgroundLayerRange != null) {
                        // Sized to the preview background size times ratio, or to the whole output
                        // when no size was recorded.
                        backgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width() * ratio),
                                formatScaledSize(mBackgroundLayerRange.height() * ratio));
                    } else {
                        backgroundLayer.setScaledValue(formatScaledSize(videoWidth), formatScaledSize(videoHeight));
                    }

                    // Scales the image so the crop rectangle (fractions of the image) fills the
                    // pad width, then centers the crop on the pad. For a 720 pad, a crop 0..0.5
                    // wide gives zoomInW 1440. With crop centerX 0.25, posX = 360 + 720 - 360 =
                    // 720, so the layer spans 0..1440 and the pad shows its left half.
                    RectF cropPercent = mVideoBackground.getCropPercent();
                    float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                    float zoomInH = mBackgroundBitmap.getHeight() * zoomInW / mBackgroundBitmap.getWidth();
                    // If fitting the crop width leaves the crop shorter than the pad, the crop
                    // height is fitted to the pad instead and the width follows the bitmap aspect.
                    if (zoomInH * cropPercent.height() < mPadHeight) {
                        zoomInH = mPadHeight / cropPercent.height();
                        zoomInW = zoomInH * 1f * mBackgroundBitmap.getWidth() / mBackgroundBitmap.getHeight();
                    }
                    float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                    float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                    backgroundLayer.setPosition(ratio * posX, ratio * posY);
                }
            }
        } else if (mBackgroundType == 1) {
            // A file path takes precedence over a resource id; with neither, no background layer
            // is added.
            String gifPath = ((GifBackground) mVideoBackground).getPath();
            int gifResId = ((GifBackground) mVideoBackground).getGifResId();
            if (!TextUtils.isEmpty(gifPath)) {
                backgroundLayer = execute.addGifLayer(gifPath);
            } else if (gifResId != 0) {
                backgroundLayer = execute.addGifLayer(gifResId);
            }

            if (backgroundLayer != null) {
                if (mBackgroundLayerRange != null) {
                    backgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width() * ratio),
                            formatScaledSize(mBackgroundLayerRange.height() * ratio));
                } else {
                    backgroundLayer.setScaledValue(formatScaledSize(videoWidth), formatScaledSize(videoHeight));
                }

                RectF cropPercent = mVideoBackground.getCropPercent();
                float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                // GIF frames are treated as 9:16 here, so the height is 16/9 of the width.
                float zoomInH = zoomInW * 16f / 9f;
                if (zoomInH * cropPercent.height() < mPadHeight) {
                    zoomInH = mPadHeight / cropPercent.height();
                    zoomInW = zoomInH * 1f * 9f / 16f;
                }
                float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                backgroundLayer.setPosition(ratio * posX, ratio * posY);
            }
        } else if (mBackgroundType == 4) {
            /**
             * 特效视频
             */
            String path = ((MvBackground) mVideoBackground).getPath();
            // The effect video is muted, looped and scaled to the output size; any exception in
            // this block drops the background instead of failing the export.
            try {
                LSOVideoOption videoOption = new LSOVideoOption(path);
                videoOption.setAudioMute();
                videoOption.setLooping(true);
                videoOption.setScaleSize((int) (mPadWidth * ratio), (int) (mPadHeight * ratio));

                backgroundLayer = execute.addVideoLayer(videoOption);
                if (mBackgroundLayerRange != null && backgroundLayer != null) {
                    backgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width() * ratio),
                            formatScaledSize(mBackgroundLayerRange.height() * ratio));
                }
                RectF cropPercent = mVideoBackground.getCropPercent();
                MediaInfo info = new MediaInfo(path);
                info.prepare();
                float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                float zoomInH = info.getHeight() * zoomInW / info.getWidth();
                if (zoomInH * cropPercent.height() < mPadHeight) {
                    zoomInH = mPadHeight / cropPercent.height();
                    zoomInW = zoomInH * 1f * info.getWidth() / info.getHeight();
                }
                float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                backgroundLayer.setPosition(ratio * posX, ratio * posY);
            } catch (Exception e) {
                e.printStackTrace();
                backgroundLayer = null;
            }
        } else if (mIsVideo && mBackgroundType == 5) {
            // The main video itself becomes a filtered background; if it cannot be opened, the
            // export aborts with error -1.
            LSOVideoOption videoOption = null;
            try {
                videoOption = new LSOVideoOption(mMediaPath);
                videoOption.setAudioVolume(mVideoVolume);
            } catch (Exception e) {
                e.printStackTrace();
                mIsExecuting = false;
                errorListener.onLanSongSDKError(-1);
                return;
            }
            videoOption.setAudioVolume(mVideoVolume);
            videoFrameLayer = execute.addVideoLayer(videoOption);
            int filterIndex = ((FilterBackground) mVideoBackground).getFilterIndex();
            LanSongFilter filter = PicFilterUtils.getFilter(getContext(), filterIndex);
            videoFrameLayer.switchFilterTo(filter);
            // The filtered copy is 1.3 times the output width, grows so its height covers the
            // output, and is centered. With a 720x1280 output and a 1920x1080 source, 936x526.5
            // grows to 2275.6x1280.
            float scaledW = mPadWidth * ratio * 1.3f;
            float scaledH = mInfo.getHeight() * scaledW / mInfo.getWidth();


            if (scaledH < mPadHeight * ratio) {
                scaledH = mPadHeight * ratio;
                scaledW = scaledH * 1f * mInfo.getWidth() / mInfo.getHeight();
            }

            videoFrameLayer.setScaledValue(formatScaledSize(scaledW), formatScaledSize(scaledH));
            videoFrameLayer.setPosition(mPadWidth * ratio / 2, mPadHeight * ratio / 2);
            backgroundLayer = videoFrameLayer;
        }


        Layer videoLayer = null;
        // With a filtered background, the main video is a sub layer of it, so both come from one
        // decoder; otherwise it is a separate video layer.
        if (mIsVideo) {
            try {
                if (videoFrameLayer != null) {
                    videoLayer = videoFrameLayer.addSubLayer();
                    if (videoLayer != null) {
                        videoLayer.setScaledValue(formatScaledSize(mVWidth * ratio), formatScaledSize(mVHeight * ratio));
                        videoLayer.setPosition(mVideoLayerPosX * ratio, mVideoLayerPosY * ratio);
                        videoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                    }
                } else {
                    LSOVideoOption videoOption = new LSOVideoOption(mMediaPath);
                    videoOption.setAudioVolume(mVideoVolume);
                    // Without a background, the video gets the cover-fit size from
                    // mVideoLayerRange, no explicit position or crop, and the open animation from
                    // time 0.
                    if (mBackgroundType == -1) {
                        videoLayer = execute.addVideoLayer(videoOption);
                        if (videoLayer != null) {
                            videoLayer.setScaledValue(formatScaledSize((int) (mVideoLayerRange.width() * ratio)), formatScaledSize((int) (mVideoLayerRange.height() * ratio)));
                            videoLayer.addAnimationAtTimeUs(new LSOAnimationOld() {
                                @Override
                                public int draw(int textureID, Layer layer, long currentTimeUs) {
                                    OpenAnimationStyles.addOpenAnimation(layer, currentTimeUs, mOpenAnimationType, mOpenAnimationDuration);
                                    return textureID;
                                }
                            }, 0);
                        }
                    } else {
                        // With a background, the preview's dragged size and position are carried
                        // over, scaled by ratio; the visible rect is fractional, so it is passed
                        // unchanged.
                        videoLayer = execute.addVideoLayer(videoOption);
                        if (videoLayer != null) {
                            videoLayer.setScaledValue(formatScaledSize((int) (mVWidth * ratio)), formatScaledSize((int) (mVHeight * ratio)));
                            videoLayer.setPosition(mVideoLayerPosX * ratio, mVideoLayerPosY * ratio);
                            videoLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                        }
                    }

                }
            } catch (Exception e) {
                // A failure here is only logged; the export continues without a video layer.
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(mMediaPath)) {
                // Audio-only media is added as an audio layer at the main media volume.
                AudioLayer audioLayer = execute.addAudioLayer(mMediaPath, true);
                if (audioLayer != null) {
                    audioLayer.setVolume(mVideoVolume);
                }
            }
        }

        if (mRongtu != null) {
            Bitmap bitmap = mRongtu.getBitmap();
            LanSongMaskBlendFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(bitmap);
            // The mask blend only applies when a video layer exists.
            if (videoLayer != null) {
                videoLayer.switchFilterTo(filter);
            }
        }

        if (mVideo3D != null) {
            // Adds the MV overlay with the same crop fit as the backgrounds, in pad pixels times
            // ratio, looping for the whole export.
            MVCacheLayer layer = execute.addMVLayer(mVideo3D.getVideoPath(), mVideo3D.getMaskVideoPath());
            MediaInfo info = new MediaInfo(mVideo3D.getVideoPath());
            info.prepare();
            if (layer != null) {
                RectF cropPercent = mVideoBackground.getCropPercent();
                float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                float zoomInH = info.getHeight() * zoomInW / info.getWidth();
                if (zoomInH * cropPercent.height() < mPadHeight) {
                    zoomInH = mPadHeight / cropPercent.height();
                    zoomInW = zoomInH * 1f * info.getWidth() / info.getHeight();
                }
                float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                layer.setScaledValue(formatScaledSize(zoomInW * ratio), formatScaledSize(zoomInH * ratio));
                layer.setPosition(posX * ratio, posY * ratio);
                layer.setLooping(true);
            }
        }

        // mVideoLayer is the preview field, so this checks whether the preview had a main video
        // layer; if not, the background gets the open animation.
        if (mVideoLayer == null && backgroundLayer != null) {
            backgroundLayer.addAnimationAtTimeUs(new LSOAnimationOld() {
                @Override
                public int draw(int textureID, Layer layer, long presentationTimeUs) {
                    OpenAnimationStyles.addOpenAnimation(layer, presentationTimeUs, mOpenAnimationType, mOpenAnimationDuration);
                    return textureID;
                }
            }, 0);
        }

        // Music is added only with a path and a positive volume; the segment bounds go from ms to
        // us, and the layer loops.
        if (!TextUtils.isEmpty(mAudioPath) && mAudioVolume > 0) {
            AudioLayer audioLayer = execute.addAudioLayer(mAudioPath, 0, mAudioBeginTimeMs * 1000, mAudioEndTimeMs * 1000);
            audioLayer.setLooping(true);
            audioLayer.setVolume(mAudioVolume);
        }

        ArrayList<LineInfo> allLines = new ArrayList<>();

        for (LineInfo info : mLineInfos) {
            allLines.add(info.clone());
        }

        ArrayList<LineInfo> titleLines = new ArrayList<>();

        for (LineInfo info : mTitleLineInfos) {
            titleLines.add(info.clone());
        }

        CanvasLayer canvasLayer = execute.addCanvasLayer();

        // Half-screen keeps only the middle half of the canvas height (0.25 to 0.75) and moves the
        // layer up by a quarter of its height.
        if (mIsHalfScreen) {
            canvasLayer.setVisibleRect(0f, 1f, 0.25f, 0.75f);
            canvasLayer.setPosition(canvasLayer.getPositionX(), canvasLayer.getPositionY() - canvasLayer.getLayerHeight() / 4.0f);
        }
        addCanvasLayerForCompose(canvasLayer);

        execute.start();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Resumes music, the effect video and the media, and returns true when the pad is running
     * again. With a media player, a stopped pad is rebuilt through startDrawPad, otherwise
     * resumed. With a media path but no player (after stop, for example) it returns false; with no
     * media it only resumes a pad that is still running.
     */
    public boolean continuePlay() {
        isPlaying = true;
        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }

        if (mMvPlayer != null) {
            mMvPlayer.start();
            mMvPlayer.setVolume(0, 0);
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            if (mDrawPadView.isStopped()) {
                startDrawPad();
                return true;
            }
            mDrawPadView.resumeDrawPad();
            return true;
        }

        if (!TextUtils.isEmpty(mMediaPath)) {
            return false;
        }

        if (mDrawPadView.isRunning()) {
            mDrawPadView.resumeDrawPad();
            return true;
        }
        return false;
    }

    /**
     * Pauses only the players; the pad keeps rendering, and when a media player exists the preview
     * clock reads its position, so the overlays stop advancing.
     */
    public void pause() {
        pauseMediaPlayer();
    }

    private void pauseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }

        if (mMvPlayer != null) {
            mMvPlayer.pause();
        }
    }

    private void playMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }

        if (mMvPlayer != null) {
            mMvPlayer.start();
        }
    }

    private void pauseDrawPad() {
        mDrawPadView.pauseDrawPad();
        isPlaying = false;
    }

    /**
     * 停止视频播放以及释放所有资源.
     */
    public void stop() {
        // Players are released and set to null, so continuePlay returns false afterwards until
        // startVideo, startAudio or restart builds new ones.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }


        if (mMvPlayer != null) {
            mMvPlayer.release();
            mMvPlayer = null;
        }


        stopDrawPad();
    }

    public void start() {
        startPlay();
    }

    /**
     * Switches to video mode and probes the file. If probing succeeds, it recomputes the pad ratio
     * and rebuilds all three players; the media player's prepare callback then sizes and starts
     * the pad. If probing fails, it returns and leaves the existing players untouched.
     */
    public void startVideo(String mediaPath) {
        mMediaPath = mediaPath;
        mIsVideo = true;

        if (!TextUtils.isEmpty(mediaPath)) {
            mInfo = new MediaInfo(mMediaPath);
            if (!mInfo.prepare()) {
                return;
            }
        }

        mRatio = getRatio(mMediaPath);
        initVideoPlayer();
        initAudioPlayer();
        initMvPlayer();
    }

    /**
     * Starts any existing players and resizes the pad. The loading callbacks bracket a fixed 600
     * ms window after the media starts, not a real loading event.
     */
    private void startPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
            mMediaPlayer.start();
            if (mLoadingListener != null) {
                mLoadingListener.onLoading();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoadFinish();
                    }
                }
            }, 600);
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
            mAudioPlayer.start();
        }

        if (mMvPlayer != null) {
            mMvPlayer.start();
            mMvPlayer.setVolume(0, 0);
        }
        resizeDrawPad(mRatio);
    }

    /**
     * Audio mode: the main media has no picture, so the ratio comes from mScaleRatio or falls back
     * to 9:16.
     */
    public void startAudio(String audioPath) {
        mMediaPath = audioPath;
        mIsVideo = false;

        if (!TextUtils.isEmpty(mMediaPath)) {
            mInfo = new MediaInfo(mMediaPath);
            if (!mInfo.prepare()) {
                return;
            }
        }

        mRatio = getRatio(null);

        initVideoPlayer();
        initAudioPlayer();
        initMvPlayer();
    }

    /**
     * Builds the preview layers once the pad has started: the background by type, then the main
     * video, mask blend and MV overlay, and last the canvas layer that drives the overlays.
     * Returns false without building anything if the pad does not start. The old layer references
     * are cleared first because the pad is rebuilt from scratch.
     */
    private boolean startDrawPad() {
        isPlaying = true;
        mVideoLayer = null;
        mBackgroundLayer = null;

        if (mDrawPadView.startDrawPad()) {
            if (mBackgroundType == 0) {
                // Type 0 paints a pad-sized bitmap in mBackgroundColor and cover-fits it;
                // startCompose later reuses this bitmap.
                mBackgroundBitmap = BitmapUtils.createBitmapFromColor(mPadWidth, mPadHeight, mBackgroundColor);
                if (mBackgroundBitmap != null) {
                    mBackgroundLayer = mDrawPadView.addBitmapLayer(mBackgroundBitmap);
                    mBackgroundLayerRange = getLayerRange(mBackgroundBitmap.getWidth() * 1f / mBackgroundBitmap.getHeight(), mPadWidth, mPadHeight);
                }
            } else if (mBackgroundType == 2) {
                mBackgroundBitmap = ((BitmapBackground) mVideoBackground).getBitmap();
                if (mBackgroundBitmap != null) {
                    mBackgroundLayer = mDrawPadView.addBitmapLayer(mBackgroundBitmap);
                    // Same crop fit as in startCompose, but in pad pixels; the range is kept so
                    // that startCompose can scale it by the output ratio.
                    RectF cropPercent = mVideoBackground.getCropPercent();
                    float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                    float zoomInH = mBackgroundBitmap.getHeight() * zoomInW / mBackgroundBitmap.getWidth();
                    if (zoomInH * cropPercent.height() < mPadHeight) {
                        zoomInH = mPadHeight / cropPercent.height();
                        zoomInW = zoomInH * 1f * mBackgroundBitmap.getWidth() / mBackgroundBitmap.getHeight();
                    }
                    float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                    float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                    mBackgroundLayerRange = new RectF(0, 0, zoomInW, zoomInH);
                    if (mBackgroundLayer != null) {
                        mBackgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width()), formatScaledSize(mBackgroundLayerRange.height()));
                        mBackgroundLayer.setPosition(posX, posY);
                    }
                }
            } else if (mBackgroundType == 1) {
                String gifPath = ((GifBackground) mVideoBackground).getPath();
                int gifResId = ((GifBackground) mVideoBackground).getGifResId();
                if (!TextUtils.isEmpty(gifPath)) {
                    mBackgroundLayer = mDrawPadView.addGifLayer(gifPath);
                } else if (gifResId != 0) {
                    mBackgroundLayer = mDrawPadView.addGifLayer(gifResId);
                }
                RectF cropPercent = mVideoBackground.getCropPercent();
                float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                float zoomInH = zoomInW * 16f / 9f;
                if (zoomInH * cropPercent.height() < mPadHeight) {
                    zoomInH = mPadHeight / cropPercent.height();
                    zoomInW = zoomInH * 1f * 9f / 16f;
                }
                float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                mBackgroundLayerRange = new RectF(0, 0, zoomInW, zoomInH);
                if (mBackgroundLayer != null) {
                    mBackgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width()), formatScaledSize(mBackgroundLayerRange.height()));
                    mBackgroundLayer.setPosition(posX, posY);
                }
            } else if (mBackgroundType == 4) {
                /**
                 * 特效视频
                 */
                if (mMvPlayer != null) {
                    // The effect video's player renders into this layer's texture; nothing is
                    // added when mMvPlayer was not created.
                    VideoLayer videoLayer = mDrawPadView.addVideoLayer(mPadWidth, mPadHeight, null);

                    mMvPlayer.setSurface(new Surface(videoLayer.getVideoTexture()));

                    String path = ((MvBackground) mVideoBackground).getPath();
                    RectF cropPercent = mVideoBackground.getCropPercent();
                    MediaInfo info = new MediaInfo(path);
                    info.prepare();
                    float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                    float zoomInH = info.getHeight() * zoomInW / info.getWidth();
                    if (zoomInH * cropPercent.height() < mPadHeight) {
                        zoomInH = mPadHeight / cropPercent.height();
                        zoomInW = zoomInH * 1f * info.getWidth() / info.getHeight();
                    }
                    float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                    float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                    mBackgroundLayerRange = new RectF(0, 0, zoomInW, zoomInH);
                    if (videoLayer != null) {
                        videoLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width()), formatScaledSize(mBackgroundLayerRange.height()));
                        videoLayer.setPosition(posX, posY);
                    }
                    mBackgroundLayer = videoLayer;
                }
            } else if (mIsVideo && mBackgroundType == 5) {
                // The filter is set on the main video layer and the media player renders into it,
                // so the filtered main video itself is the background.
                int filterIndex = ((FilterBackground) mVideoBackground).getFilterIndex();
                LanSongFilter filter = PicFilterUtils.getFilter(getContext(), filterIndex);
                mBackgroundLayer = mDrawPadView.addMainVideoLayer(mPadWidth, mPadHeight, filter);

                if (mBackgroundLayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setSurface(new Surface(((VideoLayer) mBackgroundLayer).getVideoTexture()));
                    }
                }
            }

            // Final background size: type 5 uses 1.3 times the pad width, grown to cover the pad
            // height (with integer math, a 720x1280 pad and 1920x1080 video give 936x526, then
            // 2275x1280); other types use the stored range or the pad size.
            if (mBackgroundLayer != null) {
                if (mIsVideo && mBackgroundType == 5) {
                    int videoWidth = (int) (mPadWidth * 1.3f);
                    int videoHeight = videoWidth * mInfo.getHeight() / mInfo.getWidth();
                    if (videoHeight < mPadHeight) {
                        videoHeight = mPadHeight;
                        videoWidth = videoHeight * mInfo.getWidth() / mInfo.getHeight();
                    }
                    mBackgroundLayer.setScaledValue(formatScaledSize(videoWidth), formatScaledSize(videoHeight));
                } else {
                    if (mBackgroundLayerRange != null) {
                        mBackgroundLayer.setScaledValue(formatScaledSize(mBackgroundLayerRange.width()), formatScaledSize(mBackgroundLayerRange.height()));
                    } else {
                        mBackgroundLayer.setScaledValue(formatScaledSize(mPadWidth), formatScaledSize(mPadHeight));
                    }

                }
            }

            // With a background, the video sits in a draggable, croppable window over it, and the
            // touch view is shown to edit that window.
            if (mIsVideo && mBackgroundType != -1) {
                mDrawPadTouchView.setVisibility(VISIBLE);
                float videoWidth = mInfo.getWidth();
                float videoHeight = mInfo.getHeight();

                // visible area: full pad width, at most half of the pad height
                float visibleWidth = mPadWidth;
                float visibleHeight = mPadHeight / 2;

                // A video shorter than half the pad is shown whole: for a 720x1280 pad and a
                // 1920x1080 video, the height 405 is below 640, so the visible area becomes
                // 720x405.
                if (mPadWidth * videoHeight / videoWidth < visibleHeight) {
                    visibleWidth = mPadWidth;
                    visibleHeight = mPadWidth * videoHeight / videoWidth;
                }

                float scaledWidth = mPadWidth;
                float scaledHeight = mPadWidth * videoHeight / videoWidth;

                mVWidth = scaledWidth;
                mVHeight = scaledHeight;

                // For type 5, the foreground is a sub layer of the filtered background, so it
                // shares the media player's frames; otherwise a new main video layer takes the
                // player's surface.
                if (mIsVideo && mBackgroundType == 5) {
                    preLayer = ((VideoLayer) mBackgroundLayer).addSubLayer();
                } else {
                    mVideoLayer = mDrawPadView.addMainVideoLayer(mPadWidth, mPadHeight, null);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setSurface(new Surface(mVideoLayer.getVideoTexture()));
                        mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
                    }
                    preLayer = mVideoLayer;
                }
                if (preLayer != null) {
                    preLayer.setScaledValue(formatScaledSize(scaledWidth), formatScaledSize(scaledHeight));
                }

                // Default placement centers the visible part on the pad. A 1080x1920 video on a
                // 720x1280 pad is 1280 high with 640 visible, so posY = (1280 + 1280 - 640) / 2 =
                // 960: the layer spans 320..1600 and its top half covers 320..960.
                if (!mIsMoved) {
                    mVideoLayerPosX = mPadWidth / 2;
                    mVideoLayerPosY = (mPadHeight + scaledHeight - visibleHeight) / 2;
                }

                preLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);

                // The default visible rect is horizontally centered and keeps the top
                // visibleHeight of the layer; in the example above it is (0, 0, 1, 0.5).
                if (mVisibleRect == null) {
                    mVisibleRect = new RectF((scaledWidth - visibleWidth) / (2 * scaledWidth),
                            0, (scaledWidth + visibleWidth) / (2 * scaledWidth), visibleHeight * 1.0f / scaledHeight);
                }

                preLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);

                // The post rect is recomputed unless the user has moved the video; in the example
                // above it is (0, 320, 720, 960).
                if (!mIsMoved || mPostRect == null) {
                    mPostRect = new RectF((mPadWidth - visibleWidth) / 2, (mPadHeight - visibleHeight) / 2, (mPadWidth + visibleWidth) / 2, (mPadHeight + visibleHeight) / 2);
                }
                mDrawPadTouchView.setVideoPosition(mVisibleRect, mPostRect, new DrawPadTouchView.DragListener() {
                    @Override
                    public void onChangingVisibleRect(RectF visibleRect, float dx, float dy) {
                        // Changing the visible rect also shifts the layer by dx/dy, so the shown
                        // part stays under the touch frame.
                        mVisibleRect = visibleRect;
                        preLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                        mVideoLayerPosX += dx;
                        mVideoLayerPosY += dy;
                        preLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                        mIsMoved = true;
                    }

                    @Override
                    public void onMove(RectF rectF) {
                        if (rectF == null) {
                            return;
                        }

                        // The move delta is measured from the previous post rect, which is then
                        // replaced, so successive moves accumulate.
                        float dx = rectF.left - mPostRect.left;
                        float dy = rectF.top - mPostRect.top;
                        mVideoLayerPosX += dx;
                        mVideoLayerPosY += dy;
                        mPostRect = rectF;
                        preLayer.setPosition(mVideoLayerPosX, mVideoLayerPosY);
                        mIsMoved = true;
                    }

                    @Override
                    public void onCrop(RectF mVisibleRect, RectF mPostRect) {
                        // A crop replaces both rects but leaves the layer position unchanged.
                        DrawPadViewPlayer.this.mVisibleRect = mVisibleRect;
                        DrawPadViewPlayer.this.mPostRect = mPostRect;
                        preLayer.setVisibleRect(mVisibleRect.left, mVisibleRect.right, mVisibleRect.top, mVisibleRect.bottom);
                        mIsMoved = true;
                    }
                });
            } else if (mIsVideo) {
                // Without a background, the video cover-fills the pad and cannot be dragged, so
                // the touch view is hidden.
                mDrawPadTouchView.setVisibility(GONE);

                mVideoLayerRange = getLayerRange(mInfo.getWidth() * 1f / mInfo.getHeight(), mPadWidth, mPadHeight);

                mVideoLayer = mDrawPadView.addMainVideoLayer(mPadWidth, mPadHeight, null);
                if (mVideoLayer != null) {
                    mVideoLayer.setScaledValue(formatScaledSize((int) mVideoLayerRange.width()), formatScaledSize((int) mVideoLayerRange.height()));
                }

                if (mVideoLayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setSurface(new Surface(mVideoLayer.getVideoTexture()));
                    }
                }
            }


            if (mRongtu != null) {
                Bitmap bitmap = mRongtu.getBitmap();
                LanSongMaskBlendFilter filter = new LanSongMaskBlendFilter();
                filter.setBitmap(bitmap);
                // For type 5 the mask goes on the foreground sub layer, not on the filtered
                // background.
                if (mIsVideo && mBackgroundType == 5 && preLayer != null) {
                    preLayer.switchFilterTo(filter);
                } else {
                    if (mVideoLayer != null) {
                        mVideoLayer.switchFilterTo(filter);
                    }
                }
            }

            if (mVideo3D != null) {
                // The MV overlay is cropped like the backgrounds; an asset or layer failure is
                // only logged, and the preview continues without it.
                String videoPath = mVideo3D.getVideoPath();
                String maskPath = mVideo3D.getMaskVideoPath();
                MediaInfo info = new MediaInfo(videoPath);
                info.prepare();
                try {
                    LSOAsset asset = new LSOAsset(videoPath, maskPath);
                    MVLayer layer = mDrawPadView.addMVLayer(asset);

                    if (layer != null) {
                        RectF cropPercent = mVideoBackground.getCropPercent();
                        float zoomInW = mPadWidth * 1.0f / cropPercent.width();
                        float zoomInH = info.getHeight() * zoomInW / info.getWidth();
                        if (zoomInH * cropPercent.height() < mPadHeight) {
                            zoomInH = mPadHeight / cropPercent.height();
                            zoomInW = zoomInH * 1f * info.getWidth() / info.getHeight();
                        }
                        float posX = mPadWidth / 2 + zoomInW / 2 - zoomInW * cropPercent.centerX();
                        float posY = mPadHeight / 2 + zoomInH / 2 - zoomInH * cropPercent.centerY();
                        layer.setScaledValue(formatScaledSize(zoomInW), formatScaledSize(zoomInH));
                        layer.setPosition(posX, posY);
                        layer.setLooping(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The canvas layer is added last and resumed right after, and its runnable starts
            // driving the overlay views.
            CanvasLayer canvasLayer = mDrawPadView.addCanvasLayer();
            addCanvasLayerForPreview(canvasLayer);
            mDrawPadView.resumeDrawPad();
            return true;
        }
        return false;
    }

    /**
     * True once the current time passes the end of the last caption line. LineInfo times are in
     * ms: a begin of 2000 and a duration of 3000 end at 5000, so 5,000,000 us returns true. An
     * empty list returns false.
     */
    private boolean isAnimationEnd(long currUs) {
        if (CommUtil.isEmpty(mLineInfos)) {
            return false;
        }

        LineInfo info = mLineInfos.get(mLineInfos.size() - 1);
        long end = info.getBeginTime() + info.getDuration();
        if (currUs / 1000 >= end) {
            return true;
        }
        return false;
    }

    /**
     * Fits the pad inside this view at the given aspect, letterboxing rather than cropping, and
     * gives every overlay view the same size. A 1080x1500 view at 0.5625 has 1080 > 843.75, so the
     * pad becomes 843x1500.
     */
    private void resizeDrawPad(float ratio) {
        LayoutParams params = (LayoutParams) mDrawPadView.getLayoutParams();
        int rootWidth = getWidth();
        int rootHeight = getHeight();
        if (rootWidth > ratio * rootHeight) {
            params.width = (int) (ratio * rootHeight);
            params.height = rootHeight;
        } else {
            params.width = rootWidth;
            params.height = (int) (rootWidth / ratio);
        }
        mDrawPadView.setLayoutParams(params);
        LayoutParams touchParams = (LayoutParams) mDrawPadTouchView.getLayoutParams();
        touchParams.width = params.width;
        touchParams.height = params.height;
        mDrawPadTouchView.setLayoutParams(touchParams);


        LayoutParams editParams = (LayoutParams) mEditView.getLayoutParams();
        // In half-screen mode the edit and logo views cover only the top half of the pad.
        if (mIsHalfScreen) {
            editParams.width = params.width;
            editParams.height = params.height / 2;
            editParams.addRule(ALIGN_PARENT_TOP);
        } else {
            editParams.width = params.width;
            editParams.height = params.height;
        }
        mEditView.setLayoutParams(editParams);

        if (mLogoView != null) {
            LayoutParams logoViewParams = (LayoutParams) mLogoView.getLayoutParams();

            if (mIsHalfScreen) {
                logoViewParams.width = params.width;
                logoViewParams.height = params.height / 2;
                logoViewParams.addRule(ALIGN_PARENT_TOP);
            } else {
                logoViewParams.width = params.width;
                logoViewParams.height = params.height;
            }
            mLogoView.setLayoutParams(logoViewParams);
        }

        if (mApngView != null) {
            LayoutParams apngViewParams = (LayoutParams) mApngView.getLayoutParams();
            apngViewParams.width = params.width;
            apngViewParams.height = params.height;
            mApngView.requestLayout();
        }

        if (mStickerView != null) {
            LayoutParams stickerParams = (LayoutParams) mStickerView.getLayoutParams();
            stickerParams.width = params.width;
            stickerParams.height = params.height;
            mStickerView.requestLayout();
        }

        if (mShouHuiView != null) {
            LayoutParams f = (LayoutParams) mShouHuiView.getLayoutParams();
            f.width = params.width;
            f.height = params.height;
            mShouHuiView.setLayoutParams(f);
        }

        if (mTemplateTouchView != null) {
            LayoutParams r = (LayoutParams) mTemplateTouchView.getLayoutParams();
            r.width = params.width;
            r.height = params.height;
            mTemplateTouchView.requestLayout();
        }

        // These fields are the units of all later pad-space geometry, so they must be set before
        // the delayed startDrawPad runs.
        mPadWidth = params.width;
        mPadHeight = params.height;
        mDrawPadView.setDrawPadSize(mPadWidth, mPadHeight, null);

        // startDrawPad and the start callback run 200 ms later on the handler; every call to this
        // method posts one such start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDrawPad();
                if (mStartDrawPadCallback != null) {
                    mStartDrawPadCallback.onStart();
                }
            }
        }, 200);
    }

    /**
     * Stops rendering and drops pending seeks, but only when the pad is running. The edit view's
     * style lists are cleared either way, so it stops drawing captions.
     */
    private void stopDrawPad() {
        isPlaying = false;
        if (mDrawPadView != null && mDrawPadView.isRunning()) {
            mDrawPadView.stopDrawPad();
            mHandler.removeCallbacks(mSeekRunnable);
        }

        if (mEditView != null) {
            mEditView.setStyle(null);
            mEditView.setTitleStyle(null);
        }
    }

    /**
     * 设置视频音量0.0-1.0.
     */
    public void setVideoVolume(float volume) {
        // Stored so that later player rebuilds and exports use the same volume.
        mVideoVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
        }
    }

    /**
     * PlaybackParams needs API 23. Setting a non-zero speed on a paused MediaPlayer starts it, so
     * the previous paused state is restored afterwards.
     */
    public void setPlaySpeed(float speed) {
        if (mMediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPlaying = mMediaPlayer.isPlaying();
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mMediaPlayer.setPlaybackParams(params);
            if (!isPlaying) {
                mMediaPlayer.pause();
            }
        }
    }

    public void setAudioVolume(float volume) {
        mAudioVolume = volume;
        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(mAudioVolume, mAudioVolume);
        }
    }

    public void setEditListener(EditListener listener) {
        mEditView.setEditListener(listener);
        if (mLogoView != null) {
            mLogoView.setEditListener(listener);
        }
    }

    public void onTitleSelectChange() {
        if (mEditView != null) {
            mEditView.postInvalidate();
        }
    }

    /**
     * Wraps edit and delete gestures in a shared 500 ms throttle. For example, an edit at t=1000
     * ms passes, a delete at 1300 is dropped, and one at 1500 passes. The abstract move, scale,
     * rotate and offset callbacks are not throttled.
     */
    @Keep
    public abstract static class EditListener {
        private long operateTime;

        /**
         * Records the time only when a call passes, so a burst of calls cannot keep extending the
         * window.
         */
        private boolean check() {
            if (System.currentTimeMillis() >= operateTime + 500) {
                operateTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }

        public void edit(String id, boolean isTitleInfo) {
            if (check()) {
                onEdit(id, isTitleInfo);
            }
        }

        public abstract void onEdit(String id, boolean isTitleInfo);

        public void edit(EditInfo editInfo) {
            if (check()) {
                onEdit(editInfo);
            }
        }

        public abstract void onEdit(EditInfo editInfo);

        public void delete(String id, boolean isTitleInfo) {
            if (check()) {
                onDelete(id, isTitleInfo);
            }
        }

        public abstract void onDelete(String id, boolean isTitleInfo);

        public void deleteEditInfo(EditInfo editInfo) {
            if (check()) {
                onDeleteEditInfo(editInfo);
            }
        }

        public abstract void onDeleteEditInfo(EditInfo editInfo);

        public abstract void onMove(CaptionStyle style);

        public abstract void onScaleChange(List<String> ids, float scale);

        public abstract void onRotateChange(List<String> ids, int rotate);

        public abstract void onOffsetXChange(List<String> ids, float offsetX);

        public abstract void onOffsetYChange(List<String> ids, float offsetY);

        public abstract void onLineInfoSelectChange();

        public abstract void onTitleOffsetXChange(String id, float offsetX);

        public abstract void onTitleOffsetYChange(String id, float offsetY);

        public abstract void onTitleRotateChange(String id, int rotate);

        public abstract void onTitleScaleChange(String id, float scale);
    }

    /**
     * Size changes are debounced: each one cancels the pending resize and reschedules it 200 ms
     * later, so only the last size is applied.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHandler.removeCallbacks(mSizeChangeRunnable);
        mHandler.postDelayed(mSizeChangeRunnable, 200);
    }

    /**
     * Re-initialises the caption animations and redraws; title styles are not touched.
     */
    public void refreshCaption() {
        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }
        postInvalidate();
    }

    private Runnable mSizeChangeRunnable = new Runnable() {
        @Override
        public void run() {
            resizeDrawPad(mRatio);
        }
    };

    /**
     * Returns one area per caption style, with the ids of its lines and a copy of its draw rect,
     * so callers cannot move the style's own rect. Returns null, not an empty list, when there are
     * no caption styles.
     */
    public ArrayList<LinesDrawArea> getDrawArea() {
        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            ArrayList<LinesDrawArea> areas = new ArrayList<>();
            for (CaptionStyle style : mCaptionStyles) {
                ArrayList<String> ids = new ArrayList<>();
                if (style.getLineInfos() != null) {
                    for (LineInfo info : style.getLineInfos()) {
                        ids.add(info.getId());
                    }
                }
                RectF drawArea = style.getDrawArea();
                if (drawArea == null) {
                    areas.add(new LinesDrawArea(ids, null));
                    continue;
                }
                areas.add(new LinesDrawArea(ids, new RectF(drawArea.left, drawArea.top, drawArea.right, drawArea.bottom)));
            }
            return areas;
        }
        return null;
    }

    public void setPreviewListener(PreviewListener listener) {
        mPreviewListener = listener;
    }

    /**
     * Connects the external seek bar. Dragging pauses the players, and every drag update replaces
     * any pending seek with a new one, so only the latest position is applied.
     */
    public void setPlayerController(IPlayerController playerController) {
        mPlayerController = playerController;
        playerController.setDragListener(new IDragListener() {
            @Override
            public void onDragBegin() {
                pauseMediaPlayer();
            }

            @Override
            public void onDragEnd(float progress) {
                mProgress = progress;
                mHandler.removeCallbacks(mSeekRunnable);
                mHandler.post(mSeekRunnable);
            }

            @Override
            public void onDragging(float progress) {
                mProgress = progress;
                mHandler.removeCallbacks(mSeekRunnable);
                mHandler.post(mSeekRunnable);
            }

            @Override
            public void onPause() {
                pauseMediaPlayer();
            }

            @Override
            public void onStart() {
                playMediaPlayer();
            }
        });
    }

    public void showTimer(boolean show) {
        if (mLogoView != null) {
            mLogoView.showTimer(show);
        }

        // The stored value is only read during init, so after construction the logo view call is
        // what takes effect.
        mShowTimer = show;
    }

    public void setDurationS(float durationS) {
        mDurationS = durationS;
    }

    /**
     * Returns seconds; all time conversions in this class rely on setDurationS having been called.
     */
    public float getVideoDuration() {
        return mDurationS;
    }

    public void setLogoInfos(ArrayList<LogoInfo> infos) {
        if (mLogoView != null) {
            mLogoView.setLogoInfos(infos);
        }
    }

    /**
     * Installs a material template in a reusable drawer and wires the touch view to it. Crop, text
     * edit, replace, key frame and delete events go to the given listener; select, position change
     * and modify events stop here; set-top is handled locally by reordering the drawer and
     * redrawing.
     */
    public void setMaterialTemplate(MaterialTemplate template, final MaterialTemplateTouchView.OperateListener l) {
        mMaterialTemplate = template;
        if (mMaterialDrawer == null) {
            mMaterialDrawer = new MaterialDrawer();
        }
        mMaterialDrawer.setMaterialTemplate(getContext(), template);
        mTemplateTouchView.setData(mMaterialDrawer, new MaterialTemplateTouchView.OperateListener() {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView view, DrawUnit drawUnit) {
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView view, ImgDrawUnit drawUnit) {
                l.onDrawUnitCrop(view, drawUnit);
            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView view, DrawUnit drawUnit) {
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView view, MaterialTextLineInfo lineInfo) {
                l.onTextWordEdit(view, lineInfo);
            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView view, ImgDrawUnit drawUnit) {
                l.onReplacePic(view, drawUnit);
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                l.onAddKeyFrame(view, drawUnit);
            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                l.onDrawUnitDelete(view, drawUnit);
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView view, DrawUnit drawUnit) {
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                mMaterialDrawer.setTop(drawUnit);
                mTemplateTouchView.postInvalidate();
            }
        });
    }

    public void onMaterialDrawUnitRemoved(DrawUnit drawUnit) {
        mTemplateTouchView.onDrawUnitRemoved(drawUnit);
    }

    public interface LoadingListener {
        void onLoading();

        void onLoadFinish();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setStartDrawPadCallback(StartDrawPadCallback callback) {
        mStartDrawPadCallback = callback;
    }

    public interface StartDrawPadCallback {
        void onStart();
    }

    /**
     * A new ratio discards the dragged position and crop, so the next startDrawPad recomputes the
     * default placement. The ratio itself is read the next time getRatio runs (startVideo,
     * startAudio or restartVideo without a media path).
     */
    public void setScaleRatio(float scaleRatio) {
        if (scaleRatio != mScaleRatio) {
            mIsMoved = false;
            mScaleRatio = scaleRatio;
            mVisibleRect = null;
            mPostRect = null;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Keeps the icon for later rebuilds and pushes it into the current jump-icon caption styles;
     * other styles are left unchanged.
     */
    public void setJumpIcon(Bitmap iconJump) {
        mIconJump = iconJump;

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                if (style instanceof MusicIconJumpCaptionStyleNew) {
                    ((MusicIconJumpCaptionStyleNew) style).setIconJump(mIconJump);
                } else if (style instanceof MultiIconJumpAnimationStyle) {
                    ((MultiIconJumpAnimationStyle) style).setIconJump(iconJump);
                }
            }
        }
    }

    /**
     * Removes at most one line from mLineInfos (the last one with a matching id) and at most one
     * from each style (the first match), then re-initialises every style and redraws.
     */
    public void deleteCaption(String id) {
        int findIndex = -1;
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                if (mLineInfos.get(i).getId().equals(id)) {
                    findIndex = i;
                }
            }
        }

        if (findIndex != -1) {
            mLineInfos.remove(findIndex);
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                int index = -1;
                int len = style.getLineInfos().size();
                for (int i = 0; i < len; i++) {
                    LineInfo info = style.getLineInfos().get(i);
                    if (TextUtils.equals(info.getId(), id)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    style.getLineInfos().remove(index);
                }
                style.initAnimation();
            }
        }

        mEditView.postInvalidate();
    }

    /**
     * Bounds of the pad view in window coordinates.
     */
    public RectF getContentLocationInWindow() {
        int[] possition = new int[2];
        mDrawPadView.getLocationInWindow(possition);
        int width = mDrawPadView.getWidth();
        int height = mDrawPadView.getHeight();
        return new RectF(possition[0], possition[1], possition[0] + width, possition[1] + height);
    }

    /**
     * The canvas size is the edit view's size, which resizeDrawPad sets to the pad size, or to
     * half the height in half-screen mode.
     */
    public int getCanvasWidth() {
        return mEditView.getWidth();
    }

    public int getCanvasHeight() {
        return mEditView.getHeight();
    }

    /**
     * Writes the value into the shared LineInfo objects, then rebuilds every caption style through
     * initAnimation so the change is drawn.
     */
    public void setEmojiColor(String color) {
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineInfos.get(i).setEmojiColor(color);
            }
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }

    }

    public void setWordMargin(float wordMargin) {
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineInfos.get(i).setWordMargin(wordMargin);
            }
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }
    }

    public void setLineMargin(float lineMargin) {
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineInfos.get(i).setLineMargin(lineMargin);
            }
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }
    }

    /**
     * Applies the alignment to every line. For ids in havaChangePosLine, element 0 becomes offsetX
     * and element 1 offsetY. The map must be non-null whenever lines exist.
     */
    public void setCaptionAlignIndex(int captionAlignIndex, HashMap<String, float[]> havaChangePosLine) {
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                LineInfo info = mLineInfos.get(i);
                info.setCaptionAlignIndex(captionAlignIndex);
                if (havaChangePosLine.containsKey(info.getId())) {
                    info.setOffsetX(havaChangePosLine.get(info.getId())[0]);
                    info.setOffsetY(havaChangePosLine.get(info.getId())[1]);
                }
            }
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }
        mEditView.postInvalidate();
    }

    /**
     * Sets the same offset on every line without re-initialising the animations; a later
     * initCaption or refresh picks it up.
     */
    public void setOffsetXY(float offsetX, float offsetY) {
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                LineInfo info = mLineInfos.get(i);
                info.setOffsetX(offsetX);
                info.setOffsetY(offsetY);
            }
        }
    }

    public void setVideoFrameY(int offset) {
        if (null != mDrawPadTouchView) {
            mDrawPadTouchView.setTopMargin(offset);
        }
    }

    public int getVideoFrameHeight() {
        return null != mDrawPadTouchView ? mDrawPadTouchView.getHeight() : 0;
    }

    /**
     * Resets all caption and title animations and rebuilds the players; the media player's prepare
     * callback then restarts the pad.
     */
    public void restart() {
        if (mTitleStyles != null) {
            for (CaptionStyle style : mTitleStyles) {
                style.initAnimation();
            }
        }
        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }

        initVideoPlayer();
        initAudioPlayer();
        initMvPlayer();
    }

    /**
     * Rebuilds the caption styles for a new style index. Lines with empty text are removed, and so
     * are foreign lines unless the index is 22; the removal changes mLineInfos itself, so
     * switching back to 22 does not bring foreign lines back. With no lines left, the captions are
     * cleared.
     */
    public void onEffectChange(int newStyleIndex, boolean karaok2line) {
        mStyleIndex = newStyleIndex;
        mKaraok2Line = karaok2line;
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            mCaptionStyles = null;
            mEditView.setStyle(null);
            return;
        } else {
            List<LineInfo> removes = new ArrayList<>();
            for (LineInfo info : mLineInfos) {
                if (mStyleIndex != 22 && info.isForeign()) {
                    removes.add(info);
                } else {
                    if (TextUtils.isEmpty(info.getStr())) {
                        removes.add(info);
                    }
                }
            }

            if (!removes.isEmpty()) {
                mLineInfos.removeAll(removes);
            }

        }

        if (mLineInfos.isEmpty()) {
            mCaptionStyles = null;
            mEditView.setStyle(null);
            return;
        }

        if (mCaptionStyles == null) {
            mCaptionStyles = new ArrayList<>();
        } else {
            mCaptionStyles.clear();
        }

        // Index 22 splits the lines by isForeign into two style-0 captions; any other index builds
        // one style over all lines.
        if (mStyleIndex == 22) {
            ArrayList<LineInfo> regionLineInfos = new ArrayList<>();
            ArrayList<LineInfo> foreignInfos = new ArrayList<>();
            for (LineInfo info : mLineInfos) {
                if (!info.isForeign()) {
                    regionLineInfos.add(info);
                } else {
                    foreignInfos.add(info);
                }
            }
            CaptionStyle regionStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, regionLineInfos, mKaraok2Line);
            CaptionStyle foreignStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, foreignInfos, mKaraok2Line);
            mCaptionStyles.add(regionStyle);
            mCaptionStyles.add(foreignStyle);
        } else {
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(getContext(), mStyleIndex, mLineInfos, mKaraok2Line);
            if (style instanceof MusicIconJumpCaptionStyleNew) {
                ((MusicIconJumpCaptionStyleNew) style).setIconJump(mIconJump);
            } else if (style instanceof MultiIconJumpAnimationStyle) {
                ((MultiIconJumpAnimationStyle) style).setIconJump(mIconJump);
            }

            mCaptionStyles.add(style);
        }
        initCaption();
        mEditView.setStyle(mCaptionStyles);
    }

    /**
     * Replaces all inputs and restarts the preview. A changed music path or segment forces the
     * players to be rebuilt. Lines with empty text are dropped, and foreign lines are dropped
     * unless the style is 22. Titles get one style-21 caption each, and captions are rebuilt after
     * the old styles are released.
     */
    public void restartVideo(String videoPath, String audioPath, ArrayList<LineInfo> infos, ArrayList<LineInfo> titleInfos, int styleIndex, Bitmap jumpIcon, boolean needInitVideo, VideoBackground videoBackground, RongTu rongTu, AudioConfig config, Video3D video3D, boolean karaok2Line) {
        mIsHandDrawMode = false;
        mKaraok2Line = karaok2Line;
        if (mShouHuiView != null) {
            mShouHuiView.setVisibility(GONE);
        }
        if (config != null) {

            if (!TextUtils.equals(mAudioPath, config.getAudioPath())) {
                mAudioPath = config.getAudioPath();
                needInitVideo = true;
            }

            if (mAudioBeginTimeMs != config.getStartPosition()) {
                mAudioBeginTimeMs = config.getStartPosition();
                needInitVideo = true;
            }

            if (mAudioEndTimeMs != config.getEndPosition()) {
                mAudioEndTimeMs = config.getEndPosition();
                needInitVideo = true;
            }

            setAudioVolume(config.getAudioVolume());
            setVideoVolume(config.getOrgVolume());
        } else {
            // Without an audio config, the music is turned off and a rebuild is forced.
            if (!TextUtils.isEmpty(mAudioPath)) {
                mAudioPath = "";
                needInitVideo = true;
            }
        }

        if (mTitleLineInfos == null) {
            mTitleLineInfos = new ArrayList<>();
        }

        mTitleLineInfos.clear();

        if (titleInfos != null) {
            for (LineInfo info : titleInfos) {
                if (!TextUtils.isEmpty(info.getStr())) {
                    mTitleLineInfos.add(info);
                }
            }
        }

        if (mLineInfos == null || mLineInfos.isEmpty()) {
            mLineInfos = new ArrayList<>();
        }

        mLineInfos.clear();

        if (infos != null) {
            for (LineInfo info : infos) {
                if (!TextUtils.isEmpty(info.getStr())) {
                    if (styleIndex != 22 && info.isForeign()) {
                        continue;
                    }
                    mLineInfos.add(info);
                }
            }
        }

        mStyleIndex = styleIndex;
        if (jumpIcon != null) {
            mIconJump = jumpIcon;
        }

        if (videoBackground == null) {
            mVideoBackground = new VideoBackground();
        } else {
            mVideoBackground = videoBackground;
        }

        mMvPath = "";
        mBackgroundType = mVideoBackground.getType();

        if (mBackgroundType == 0) {
            mBackgroundColor = ((ColorBackground) mVideoBackground).getColor();
        } else if (mBackgroundType == 4) {
            mMvPath = ((MvBackground) mVideoBackground).getPath();
        }

        // The effect video is probed here so that mSeekRunnable can wrap seeks by its length.
        if (!TextUtils.isEmpty(mMvPath)) {
            mMvMediaInfo = new MediaInfo(mMvPath);
            if (!mMvMediaInfo.prepare()) {
                mMvMediaInfo = null;
            }
        }

        mRongtu = rongTu;
        mVideo3D = video3D;

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.release();
            }
        }

        mTitleStyles.clear();

        for (LineInfo info : mTitleLineInfos) {
            ArrayList<LineInfo> infos1 = new ArrayList<>();
            infos1.add(info);
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(getContext(), 21, infos1, mKaraok2Line);
            mTitleStyles.add(style);
        }

        if (mCaptionStyles == null) {
            mCaptionStyles = new ArrayList<>();
        } else {
            mCaptionStyles.clear();
        }

        if (mStyleIndex == 22) {
            ArrayList<LineInfo> regionLineInfos = new ArrayList<>();
            ArrayList<LineInfo> foreignInfos = new ArrayList<>();
            for (LineInfo info : mLineInfos) {
                if (!info.isForeign()) {
                    regionLineInfos.add(info);
                } else {
                    foreignInfos.add(info);
                }
            }
            CaptionStyle regionStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, regionLineInfos, mKaraok2Line);
            CaptionStyle foreignStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, foreignInfos, mKaraok2Line);
            mCaptionStyles.add(regionStyle);
            mCaptionStyles.add(foreignStyle);
            regionStyle.setDeletable(true);
            foreignStyle.setDeletable(true);
        } else {
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(getContext(), mStyleIndex, mLineInfos, mKaraok2Line);

            style.setDeletable(true);
            if (style instanceof MusicIconJumpCaptionStyleNew) {
                if (jumpIcon != null) {
                    ((MusicIconJumpCaptionStyleNew) style).setIconJump(jumpIcon);
                } else { //没有icon时，提前返回。
                    // A jump-icon style without an icon returns here, leaving mCaptionStyles empty
                    // and playback unchanged.
                    return;
                }

            } else if (style instanceof MultiIconJumpAnimationStyle) {
                if (jumpIcon != null) {
                    ((MultiIconJumpAnimationStyle) style).setIconJump(jumpIcon);
                } else {
                    return;
                }
            }

            mCaptionStyles.add(style);
        }


        // With an existing media player and nothing forcing a rebuild, the pad is only resized and
        // playback resumed; otherwise playback restarts from the video path, then the audio path,
        // or with no media at the current forced or 9:16 ratio.
        if (mLineInfos != null && !needInitVideo && mMediaPlayer != null) {
            resizeDrawPad(mRatio);
            continuePlay();
        } else {
            if (!TextUtils.isEmpty(videoPath)) {
                startVideo(videoPath);
            } else if (!TextUtils.isEmpty(audioPath)) {
                startAudio(audioPath);
            } else {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(null);
                }

                initMvPlayer();
                initAudioPlayer();

                mRatio = getRatio(null);
                resizeDrawPad(mRatio);
            }
        }
    }

    /**
     * Read by resizeDrawPad and startCompose, so it takes effect on the next resize or export.
     */
    public void setHalfScreen(boolean halfScreen) {
        mIsHalfScreen = halfScreen;
    }

    public void setOpenAnimationType(int type) {
        mOpenAnimationType = type;
    }

    public void setOpenAnimationDuration(float durationS) {
        // Converts seconds to microseconds, the unit the open-animation code uses; 2.3 becomes
        // 2,300,000.
        mOpenAnimationDuration = (long) (durationS * 1000 * 1000);
    }

    /**
     * Finds a title style by the id of its first line and returns a copy of its draw area, or null
     * when the id or the area is missing.
     */
    public RectF getTitleDrawArea(String id) {
        if (mTitleStyles == null) {
            return null;
        }

        for (CaptionStyle style : mTitleStyles) {
            if (TextUtils.equals(style.getFirstLineId(), id)) {
                RectF area = style.getDrawArea();
                if (area == null) {
                    return null;
                } else {
                    return new RectF(area.left, area.top, area.right, area.bottom);
                }
            }
        }

        return null;
    }

    public void onTitleDelete(String id) {
        if (mTitleStyles != null) {
            for (CaptionStyle style : mTitleStyles) {
                if (TextUtils.equals(id, style.getFirstLineId())) {
                    // Stops at the first match, so only one title is removed and the loop never
                    // continues over the modified list.
                    mTitleStyles.remove(style);
                    break;
                }
            }
            mEditView.postInvalidate();
        }
    }

    /**
     * Like restartVideo, but for hand-draw mode: music is cleared, foreign lines are not filtered
     * out, the mask blend is dropped, and playback restarts from path as audio.
     */
    public void startHandDraw(String path, ArrayList<LineInfo> infos, int styleIndex, Bitmap jumpIcon, ArrayList<LineInfo> titleInfos, boolean needInitVideo, VideoBackground videoBackground, boolean karaok2Line) {
        mIsHandDrawMode = true;
        mKaraok2Line = karaok2Line;
        if (!TextUtils.isEmpty(mAudioPath)) {
            mAudioPath = "";
            needInitVideo = true;
        }

        if (mTitleLineInfos == null) {
            mTitleLineInfos = new ArrayList<>();
        }

        mTitleLineInfos.clear();

        if (titleInfos != null) {
            for (LineInfo info : titleInfos) {
                if (!TextUtils.isEmpty(info.getStr())) {
                    mTitleLineInfos.add(info);
                }
            }
        }

        if (mLineInfos == null || mLineInfos.isEmpty()) {
            mLineInfos = new ArrayList<>();
        }

        mLineInfos.clear();

        if (infos != null) {
            for (LineInfo info : infos) {
                if (!TextUtils.isEmpty(info.getStr())) {
                    mLineInfos.add(info);
                }
            }
        }

        mStyleIndex = styleIndex;
        if (jumpIcon != null) {
            mIconJump = jumpIcon;
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.release();
            }
        }

        if (mCaptionStyles == null) {
            mCaptionStyles = new ArrayList<>();
        } else {
            mCaptionStyles.clear();
        }
        if (mStyleIndex == 22) {
            ArrayList<LineInfo> regionLineInfos = new ArrayList<>();
            ArrayList<LineInfo> foreignInfos = new ArrayList<>();
            for (LineInfo info : mLineInfos) {
                if (!info.isForeign()) {
                    regionLineInfos.add(info);
                } else {
                    foreignInfos.add(info);
                }
            }
            CaptionStyle regionStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, regionLineInfos, mKaraok2Line);
            CaptionStyle foreignStyle = CaptionAnimationStyles.getCaptionStyle(getContext(), 0, foreignInfos, mKaraok2Line);
            mCaptionStyles.add(regionStyle);
            mCaptionStyles.add(foreignStyle);
            regionStyle.setDeletable(true);
            foreignStyle.setDeletable(true);
        } else {
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(getContext(), mStyleIndex, mLineInfos, mKaraok2Line);
            if (style instanceof MusicIconJumpCaptionStyleNew) {
                if (jumpIcon != null) {
                    ((MusicIconJumpCaptionStyleNew) style).setIconJump(jumpIcon);
                } else { //没有icon时，提前返回。
                    return;
                }
            }

            if (style instanceof MultiIconJumpAnimationStyle) {
                if (jumpIcon != null) {
                    ((MultiIconJumpAnimationStyle) style).setIconJump(jumpIcon);
                } else {
                    return;
                }
            }
            style.setDeletable(true);
            mCaptionStyles.add(style);
        }
        mTitleStyles.clear();

        for (LineInfo info : mTitleLineInfos) {
            ArrayList<LineInfo> infos1 = new ArrayList<>();
            infos1.add(info);
            CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(getContext(), 21, infos1, mKaraok2Line);
            mTitleStyles.add(style);
        }

        if (videoBackground == null) {
            mVideoBackground = new VideoBackground();
        } else {
            mVideoBackground = videoBackground;
        }

        mMvPath = "";
        mBackgroundType = mVideoBackground.getType();

        if (mBackgroundType == 0) {
            mBackgroundColor = ((ColorBackground) mVideoBackground).getColor();
        } else if (mBackgroundType == 4) {
            mMvPath = ((MvBackground) mVideoBackground).getPath();
        }

        mRongtu = null;
        // Same reuse rule as restartVideo: an existing media player with no forced rebuild is only
        // resized and resumed.
        if (mLineInfos != null && !needInitVideo && mMediaPlayer != null) {
            resizeDrawPad(mRatio);
            continuePlay();
        } else {
            startAudio(path);
        }
    }

    /**
     * Resets the caption animations and redraws the edit view; does nothing without caption
     * styles.
     */
    public void initCaption() {
        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
            mEditView.postInvalidate();
        }
    }

    public void initTitleCaptions() {
        if (mTitleStyles != null) {
            for (CaptionStyle style : mTitleStyles) {
                style.initAnimation();
            }
            mEditView.postInvalidate();
        }
    }

    public IndicatorInfo getIndicatorInfo() {
        if (mLogoView != null) {
            return mLogoView.getIndicatorInfo();
        }
        return null;
    }

    public PreviewListener getPreviewListener() {
        return mPreviewListener;
    }

    public interface PreviewListener {
        void onProgress(float currentProgressS, float durationS);
    }

    public void onActivityResume() {
    }

    /**
     * The hand-draw view receives the objects, scenes and listener; the preview runnable supplies
     * it with time only in hand-draw mode.
     */
    public void setHandDrawObject(ArrayList<HandDrawObject> objects, ArrayList<SceneInfo> sceneInfos, IHandDrawEditListener listener) {
        mShouHuiView.setHandDrawObjects(objects, sceneInfos, listener);
    }

    public void onSceneBgChanged() {
        if (mShouHuiView != null) {
            mShouHuiView.postInvalidate();
        }
    }

    /**
     * Returns false when there is no logo view; otherwise it returns the logo view's result.
     */
    public boolean addIndicator(Bitmap bitmap, int width, int height, long startTimeMs, long duration) {
        if (null != mLogoView) {
            return mLogoView.addIndicator(bitmap, width, height, startTimeMs, duration);
        }

        return false;
    }

    public void addProgressBar(Context context, int styleType) {
        if (null != mLogoView) {
            mLogoView.addProgressBar(context, styleType);
        }
    }

    public void removeEditInfo(EditInfo info) {
        if (mLogoView != null) {
            mLogoView.remove(info);
        }
    }

    public void setApngPos(ArrayList<ApngObject> apngObjects) {
        mApngView.setInfo(apngObjects);
    }

    public void setApngPos(ArrayList<ApngObject> apngObjects, ApngView.ChangeListener listener) {
        mApngView.setInfo(apngObjects, listener);
    }

    public void setStickerPos(ArrayList<ApngObject> apngObjects) {
        mStickerView.setInfo(apngObjects);
    }

    public void setStickerPos(ArrayList<ApngObject> apngObjects, ApngView.ChangeListener listener) {
        mStickerView.setInfo(apngObjects, listener);
    }

    /**
     * Replaces the word progress ranges of the first line with the given id, copying each entry; a
     * null or empty list clears them. Every caption style is then re-initialised, whether or not a
     * line matched.
     */
    public void changeWordProgress(String id, ArrayList<WordProgress> percents) {
        LineInfo target = null;
        if (mLineInfos != null) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                if (TextUtils.equals(mLineInfos.get(i).getId(), id)) {
                    target = mLineInfos.get(i);
                    break;
                }
            }
        }

        if (target != null) {
            if (percents == null || percents.isEmpty()) {
                target.setWordProgressRange(null);
            } else {
                if (target.getWordProgressRange() == null) {
                    target.setWordProgressRange(new ArrayList<WordProgress>());
                } else {
                    target.getWordProgressRange().clear();
                }
                for (int i = 0; i < percents.size(); i++) {
                    WordProgress percent = percents.get(i);
                    target.getWordProgressRange().add(new WordProgress(percent.getText(), percent.getProgressRange()));
                }
            }
        }

        if (mCaptionStyles != null && !mCaptionStyles.isEmpty()) {
            for (CaptionStyle style : mCaptionStyles) {
                style.initAnimation();
            }
        }
    }

    /**
     * Rounds a positive size up to the next multiple of 16, keeping any fraction in the sum: 100
     * becomes 112, 100.5 becomes 112, 96 stays 96. Zero and negative values are returned
     * unchanged.
     */
    private float formatScaledSize(float originSize) {
        if (originSize % 16 > 0) {
            float temp = originSize % 16;
            originSize = originSize + 16 - temp;
        }
        return originSize;
    }

}
