/*
 * Provides a base for stitching layouts that preview on a DrawPadView filling the whole control.
 * Clips play through a MultiMediaPlayer, and optional background music plays through a separate
 * MediaPlayer. setPaths probes each file with MediaInfo, prepares the players and calls
 * onMediaReady on the UI thread. Most setters then call restartPad, which pauses playback, stops
 * the pad and posts rebuildPad. rebuildPad puts the background layer first so it sits beneath the
 * clip layers that subclasses add. setupCompose repeats the background and adds the music for an
 * export composition.
 */
package com.dalmeren.stitch.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.music.entity.Music;
import com.dalmeren.stitch.media.MultiMediaPlayer;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频拼接布局控件基础类,
 * 基于DrawPad实现
 */
public abstract class BaseStitchPadLayout extends ConstraintLayout {
    protected DrawPadView drawPad;

    /**
     * Value 1 makes play start the clips one after another; any other value starts them all
     * together.
     */
    protected int playMode = 0; //1 顺序播放

    protected int layoutMode = 0;


    /**
     * Holds one entry per path that MediaInfo could prepare, and rebuildPad compares its size with
     * getLayoutCount.
     */
    protected List<MediaInfo> mediaInfos = new ArrayList<>();
    protected int previewWidth = 720;
    protected int previewHeight = 1280;


    protected float[] volumes = new float[]{1f, 1f, 1f, 1f};

    protected String background = "#000000";

    protected ArrayList<String> paths;

    /**
     * Drives clip playback separately from the pad, so stopPlayback and play control clip sound
     * and timing.
     */
    protected MultiMediaPlayer mediaPlayer = new MultiMediaPlayer();

    protected MediaPlayer musicPlayer;

    protected Music music;

    public BaseStitchPadLayout(Context context) {
        this(context, null);
    }

    public BaseStitchPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStitchPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawPad = new DrawPadView(context);
        drawPad.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        // Zero sizes together with constraints to the parent (id 0) make the pad stretch to fill
        // this layout.
        LayoutParams layoutParams = new LayoutParams(0, 0);
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        addView(drawPad, layoutParams);
    }


    /**
     * Errors from a player that is unprepared or in the wrong state are printed and ignored.
     */
    private void pauseMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playMusic() {
        try {
            if (music != null && musicPlayer != null) {
                // The start position is multiplied by 1000 for seekTo's milliseconds, so each
                // play, including one triggered by completion, restarts the music there.
                musicPlayer.seekTo(music.getStartPosition() * 1000);
                musicPlayer.setVolume(music.getVolume(), music.getVolume());
                musicPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图层
     */
    protected abstract void addLayers();

    protected abstract int getLayoutCount();

    /**
     * 媒体加载完成回调
     */
    protected abstract void onMediaReady();

    /**
     * Pauses the clips and the music but leaves the pad running.
     */
    public void stopPlayback() {
        mediaPlayer.pauseAll();
        pauseMusic();
    }

    /**
     * 导出视频
     */
    public abstract void exportPad(OnLanSongSDKCompletedListener onLanSongSDKCompletedListener, OnLanSongSDKProgressListener onLanSongSDKProgressListener, OnLanSongSDKErrorListener onLanSongSDKErrorListener);

    /**
     * 重建拼接界面
     */
    protected void rebuildPad() {
        // If any path failed to prepare, the count falls short and the pad stays empty.
        if (mediaInfos.size() != getLayoutCount()) {
            return;
        }
        // Layers are cleared and added only if the pad actually starts.
        boolean isStarted = drawPad.startDrawPad();
        if (isStarted) {
            drawPad.removeAllLayer();
            addBackgroundLayer();
            addLayers();
        }
    }

    protected void restartPad() {
        stopPlayback();
        if (drawPad.isRunning()) {
            drawPad.stopDrawPad();
        }
        // The rebuild is posted to the pad's queue so it runs after the stop above, not within the
        // current call.
        drawPad.post(this::rebuildPad);
    }

    protected void addBackgroundLayer() {
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) {
                // A colour background becomes a solid bitmap of the preview size; Color.parseColor
                // throws on a malformed colour string.
                Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(background));
                drawPad.addBitmapLayer(bitmap).setScaledToPadSize();
            } else if (background.endsWith(".gif")) {
                drawPad.addGifLayer(background).setScaledToPadSize();
            } else {
                // Any other path is decoded as a still image.
                drawPad.addBitmapLayer(BitmapFactory.decodeFile(background)).setScaledToPadSize();
            }
        }
    }

    /**
     * Music is restarted from its start position whichever play mode is used.
     */
    public void play() {
        if (playMode == 1) {
            mediaPlayer.playSequentially();
        } else {
            mediaPlayer.playAll();
        }
        playMusic();
    }

    public void setBackground(String background) {
        this.background = background;
        restartPad();
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        restartPad();
    }

    public void setMusic(Music music) {
        this.music = music;
        // The previous music player is released before a new one is created, so only one exists at
        // a time.
        if(musicPlayer!=null){
            musicPlayer.release();
            musicPlayer = null;
        }
        if (this.music != null) {
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(this.music.getPath());
                musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playMusic();
                    }
                });
                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playMusic();
                    }
                });
                // Preparation is asynchronous; onPrepared starts the music, and onCompletion
                // restarts it from the start position, so the music loops.
                musicPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        restartPad();
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        if (paths != null && paths.size() == getLayoutCount()) {
            // The list is rebuilt from scratch so that repeated calls do not build up stale
            // entries.
            mediaInfos.clear();
            for (String path : this.paths) {
                MediaInfo mediaInfo = new MediaInfo(path);
                if (mediaInfo.prepare()) {
                    mediaInfos.add(mediaInfo);
                }
            }
            mediaPlayer.prepareAll(this.paths, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Posting through the pad makes onMediaReady run on the UI thread whichever
                    // thread delivered the prepared callback.
                    drawPad.post(() -> {
                        notifyReady();
                    });
                }

                private void notifyReady() {
                    onMediaReady();
                }
            });
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        // Playback restarts at once in the new mode.
        stopPlayback();
        play();
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setVolume(float[] volumes) {
        this.volumes = volumes;
        // New volumes go to the clip players right away, and the pad is rebuilt so that subclasses
        // can apply them to their layers.
        mediaPlayer.setVolumes(volumes);
        restartPad();
    }

    /**
     * Mirrors addBackgroundLayer for an export composition, but passes image paths directly
     * instead of decoding them; exceptions propagate to the exporting subclass.
     */
    protected void setupCompose(DrawPadAllExecute2 composition) throws Exception {
        ///添加背景
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) {
                Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(background));
                composition.addBitmapLayer(bitmap).setScaledToPadSize();
            } else if (background.endsWith(".gif")) {
                composition.addGifLayer(background).setScaledToPadSize();
            } else {
                composition.addBitmapLayer(background).setScaledToPadSize();
            }
        }

        ///添加音乐
        if (music != null) {
            // Positions are converted from seconds to microseconds, e.g. start 3 becomes
            // 3,000,000, and looping repeats the clipped music range across the whole export.
            AudioLayer audioLayer = composition.addAudioLayer(music.getPath(), 0L, music.getStartPosition() * 1000 * 1000, music.getEndPosition() * 1000 * 1000);
            audioLayer.setLooping(true);
            audioLayer.setVolume(music.getVolume());
        }
    }
}
