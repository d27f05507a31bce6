/*
 * Drives playback of an editor's media list on a GL surface view. Clips and audio are collected
 * into a playlist while unprepared. prepareEditor then builds a fresh editor, hands it the
 * playlist, audio objects, renderer and settings, and starts its asynchronous prepare. Calls that
 * arrive before preparation finishes (seek, pause, resume) are recorded in pending fields and
 * replayed in onEditorPrepared. Editor callbacks update position, duration and renderer progress,
 * while a ticker posted on the view reports progress to the PlaybackListener as long as playback
 * continues. Audio focus handling is optional and pauses or resumes playback on focus changes.
 */
package com.alvaza.internal.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ClipRange;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.util.MediaUtils;
import com.alvaza.internal.view.GL2ViewBase;

import java.util.ArrayList;

public class EnhancePlaybackView extends GL2ViewBase implements DataSourceSink{

    private EnhanceVideoEditor editor;
    private SurfaceRenderer renderer;
    protected int duration;
    private boolean looping;
    protected int position;
    protected PlaybackListener playbackListener;
    private boolean started;
    protected boolean finished;
    private boolean paused;
    /**
     * -1 means no seek is pending; seek stores a value here only before preparation, and
     * onEditorPrepared replays and clears it.
     */
    private int pendingSeekPosition = -1;
    private int pendingSeekOffset = 0;
    private boolean resetting;
    private float speed = 0;
    /**
     * Default cap; setMaxSize clamps any new value to the larger screen dimension.
     */
    private int maxSize = 720;
    private ArrayList<AudioObject> audioObjects = new ArrayList<>();
    private int bitrate = 409600;
    private boolean soundEnabled = true;
    /**
     * Zero or negative makes getFrameRate use defaultFrameRate: 30 on KitKat or later, otherwise
     * 20.
     */
    private int frameRate = 0; // auto
    /**
     * Delay in milliseconds before the first progress tick and between later ticks.
     */
    private int updateIntervalMs = 16;
    /**
     * Set only when this listener itself paused playback, so AUDIOFOCUS_GAIN resumes only that
     * kind of pause; pause and stop clear it so a later gain cannot override a pause the user
     * asked for.
     */
    private boolean pausedByFocusLoss;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss while playing falls through to the pause at the bottom and marks
            // it; a transient loss while idle does nothing.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (!EnhancePlaybackView.this.isPlaying())
                    return;
                // FALLTHROUGH
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false;
                    resume();
                }
                return;
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Permanent loss pauses and gives up focus without setting pausedByFocusLoss, so a
                // later gain does not restart playback.
                if (EnhancePlaybackView.this.isPlaying())
                    pause();
                abandonAudioFocus();
                return;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN ?
                    !EnhancePlaybackView.this.isPlaying() : (focusChange != 0 || !EnhancePlaybackView.this.isPlaying()))
                return;

            // Reached from a transient loss during playback; the flag lets the next
            // AUDIOFOCUS_GAIN call resume.
            pause();
            pausedByFocusLoss = true;
        }
    };

    private AudioManager audioManager;

    private EnhanceVideoEditor.OnPreparedListener preparedListener = new EnhanceVideoEditor.OnPreparedListener() {
        @Override
        public void onPrepared(EnhanceVideoEditor em) {
            onEditorPrepared(em);
        }
    };

    /**
     * Runs under the view lock. prepared is set first so every seek and pause below goes straight
     * to the editor instead of starting another prepare. A pending seek takes priority and clears
     * paused. With no pending seek, the editor seeks to 0 unless a pause or resume is waiting. The
     * listener is notified last.
     */
    protected void onEditorPrepared(EnhanceVideoEditor editor) {
        synchronized (EnhancePlaybackView.this) {
            prepared = true;
            started = false;
            // Example: seek(5000, 1) before preparation leaves 5000 and 1 pending; here they
            // become seek(5000, 1) and are reset to -1 and 0.
            if (pendingSeekPosition >= 0) {
                seek(pendingSeekPosition, pendingSeekOffset);
                pendingSeekPosition = -1;
                pendingSeekOffset = 0;
                paused = false;
            } else {
                if (!paused && !resumePending) {
                    seek(0, 0);
                }
            }
            if (resumePending) {
                resumePending = false;
                resume();
            }
            // A pause requested before preparation ends here at position 0 in the paused state;
            // pause() now takes its prepared branch, which also clears paused.
            if (paused) {
                seek(0, 0);
                pause();
            }
            if (EnhancePlaybackView.this.playbackListener != null) {
                EnhancePlaybackView.this.playbackListener.onPrepared(EnhancePlaybackView.this);
            }
        }
    }

    private SurfaceRenderer.FrameCallback frameCallback = new SurfaceRenderer.FrameCallback() {
        @Override
        public void onFrame(SurfaceRenderer renderer, int frameIndex, int pts, Object client) {
            // Only frame indexes 1 and 2 are forwarded, as custom events 3 and 4 with the frame's
            // pts; other indexes are ignored.
            if (customListener != null) {
                if (frameIndex == 1) {
                    customListener.onCustomEvent(editor, 3, pts, client);
                } else if (frameIndex == 2) {
                    customListener.onCustomEvent(editor, 4, pts, client);
                }
            }
        }
    };
    private EnhanceVideoEditor.OnStatusListener statusUpdateListener = new EnhanceVideoEditor.OnStatusListener() {
        @Override
        public void onStatus(EnhanceVideoEditor edit, int position, int duration) {
            EnhancePlaybackView.this.position = position;
            EnhancePlaybackView.this.duration = duration;
            if (renderer != null) {
                // Example: position 1500 and duration 6000 give 0.25. With duration 0, float
                // division yields NaN or Infinity instead of throwing.
                renderer.setProgress(1.0f * (float) EnhancePlaybackView.this.position / (float) EnhancePlaybackView.this.duration);
            }
        }
    };
    private EnhanceVideoEditor.OnCompletionListener completionListener =
            new EnhanceVideoEditor.OnCompletionListener() {
                @Override
                public void onCompletion(EnhanceVideoEditor em) {
                    EnhancePlaybackView.this.onCompletion(em);
                }
            };
    private EnhanceVideoEditor.OnErrorListener errorListener =
            new EnhanceVideoEditor.OnErrorListener() {
                @Override
                public boolean onError(EnhanceVideoEditor edit, int what, int msg) {
                    // An error ends the session: started is cleared and finished is set, which
                    // stops onCompletion from sending a final progress update, and the ticker is
                    // removed.
                    started = false;
                    finished = true;
                    EnhancePlaybackView.this.removeCallbacks(progressTicker);
                    if (playbackListener != null) {
                        return playbackListener.onError(EnhancePlaybackView.this,
                                what, msg);
                    } else {
                        return false;
                    }
                }
            };
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // The field is read once, so the null check and both calls use the same reference even
            // if the listener is cleared meanwhile.
            PlaybackListener playbackListener1 = playbackListener;
            if (playbackListener1 != null) {
                playbackListener1.onProgress(EnhancePlaybackView.this, EnhancePlaybackView.this.getCurrentPosition());
                // The tick reschedules itself only while playing, so a pause ends the loop until
                // startPlayback posts it again.
                if (isPlaying())
                    postDelayed(this, updateIntervalMs);
            }
        }
    };
    private EnhanceVideoEditor.OnCustomEventListener customListener;
    private EnhanceVideoEditor.MediaList playlist;
    private boolean prepared;
    private boolean resumePending;
    private int audioMode;
    private boolean preserveAspect;
    private boolean audioFocusEnabled;
    private EnhanceVideoEditor.OnInfoListener statusListener;
    private int lastSeekOffset;

    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // From Marshmallow on, the class-based getSystemService overload is used; earlier versions
        // look the service up by name.
        audioManager = (AudioManager) (MediaUtils.isMarshmallowOrLater() ? context.getSystemService(AudioManager.class) : context.getSystemService(Context.AUDIO_SERVICE));
    }

    private void setVolumeStream(int streamType) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(streamType);
        }
    }

    /**
     * releaseState also discards pending pause, resume and seek requests and resets the audio
     * mode. fullRelease, used by destroy, also drops the ticker and all listeners. prepareEditor
     * refuses to run while resetting is set.
     */
    private void releaseEditor(boolean fullRelease, boolean releaseState) {
        synchronized (this) {
            resetting = true;
            finished = false;
            if (releaseState) {
                paused = false;
                resumePending = false;
                pendingSeekPosition = -1;
                audioMode = 0;
            }
            if (editor != null) {
                // The editor is stopped only if it is playing, then reset and released in that
                // order; prepared and started are cleared only when an editor existed.
                if (editor.isPlaying())
                    editor.stop();
                editor.reset();
                editor.release();
                editor = null;
                removeCallbacks(progressTicker);
                prepared = false;
                started = false;
            }
            if (fullRelease) {
                progressTicker = null;
                playbackListener = null;
                customListener = null;
            }
            setKeepScreenOn(false);
            resetting = false;
            abandonAudioFocus();
        }
        System.gc();
    }

    /**
     * Does nothing and returns false unless an editor is prepared. A currentClip without a parent
     * is swapped in the playlist for nextClip. nextClip is kept only if it also has no parent, and
     * then it is refreshed first. Playback is paused around the editor call and restarted in
     * finally, even if the call throws.
     */
    private synchronized boolean changeClip(VisualM clip, VisualM currentClip, VisualM nextClip, boolean enablePip, boolean forceMutex) {
        boolean justCurrent = false;
        if (prepared && editor != null) {
            if (currentClip != null) {
                if (currentClip.getParent() == null) {
                    justCurrent = true;
                }
                if (justCurrent) {
                    if (nextClip != null && nextClip.getParent() == null) {
                        nextClip.refresh();
                    } else {
                        nextClip = null;
                    }
                    playlist.replace(currentClip, nextClip, enablePip);
                    if (clip == null) {
                        // With no explicit clip, the playlist entry carrying currentClip's id is
                        // used, and the removal in finally then skips it because the ids match.
                        clip = (VisualM) playlist.findById(currentClip.getId());
                    }
                }
            }
            // When the clip being applied has the same id as a parented currentClip, it is dropped
            // so the editor gets no separate clip.
            if (currentClip != null && !justCurrent && clip != null && currentClip.getId() == clip.getId()) {
                clip = null;
            }
            boolean playing = editor.isPlaying();
            try {
                if (playing) {
                    editor.pause();
                }
                return editor.changeClip(clip, currentClip, nextClip, enablePip, forceMutex);
            } finally {
                // A clip that differs from currentClip by id, or one passed with no currentClip,
                // is removed from the playlist once the editor has taken it.
                if ((clip != null && currentClip != null && clip.getId() != currentClip.getId()) ||
                        (clip != null && currentClip == null)) {
                    playlist.removeMedia(clip);
                }
                if (playing)
                    editor.start();
            }
        }
        return false;
    }

    /**
     * When the editor is not prepared, resumePending is set and preparation starts;
     * onEditorPrepared later calls resume. A false resumePlayback also requests focus, keeps the
     * screen on, restarts the ticker and routes volume keys to the music stream. Exceptions are
     * printed and swallowed.
     */
    private void startPlayback(boolean resumePlayback) {
        try {
            if (prepared && editor != null) {
                if (!resumePlayback) {
                    requestAudioFocus();
                    setKeepScreenOn(true);
                    removeCallbacks(progressTicker);
                    postDelayed(progressTicker, updateIntervalMs);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }
                if (!isPlaying())
                    editor.start();
            } else {
                resumePending = true;
                prepareEditor();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static int defaultFrameRate() {
        return MediaUtils.isKitKatOrLater() ? 30 : 20;
    }

    private void abandonAudioFocus() {
        if (audioFocusEnabled)
            audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Returns false while a prepare is already running (started), while a release is running, or
     * with no playlist. An empty playlist is reported to the listener as error -275. Otherwise any
     * old editor is released with its pending state kept, and a new one is wired to the view's
     * listeners. It then gets every playlist item, followed by the stored audio objects, before
     * prepare is called.
     */
    private synchronized boolean prepareEditor() {
        if (started || resetting || playlist == null) {
            return false;
        }
        if (playlist.size() <= 0) {
            started = false;
            finished = true;
            removeCallbacks(progressTicker);
            if (playbackListener != null)
                return playbackListener.onError(this, -275, 0);
            else
                return false;
        } else {
            if (customListener != null) {
                customListener.onCustomEvent(null, 2, 0, null);
            }
            releaseEditor(false, false);
            editor = new EnhanceVideoEditor(getContext());
            editor.setOnPreparedListener(preparedListener);
            editor.setOnStatusListener(statusUpdateListener);
            editor.setOnCompletionListener(completionListener);
            editor.setOnErrorListener(errorListener);
            editor.setOnCustomEventListener(customListener);
            editor.setOnInfoListener(statusListener);
            EnhanceVideoEditor.prepareMediaList(playlist);
            for (int i = 0; i < playlist.size(); i++) {
                M clip = (M) playlist.get(i);
                editor.addMedia(clip);
            }
            for (AudioObject item : audioObjects) {
                editor.addMedia(item);
            }
            editor.setRenderer(renderer);
            editor.setMaxSize(maxSize);
            editor.setAudioMode(audioMode);
            int fps = getFrameRate();
            editor.prepare(looping, speed, fps, bitrate, preserveAspect, isSoundEnabled());
            // started stays true until onEditorPrepared, so repeated pause, seek or resume calls
            // during preparation do not build another editor.
            started = true;
            prepared = false;
            return true;
        }
    }

    private boolean requestAudioFocus() {
        if (!audioFocusEnabled)
            return false;
        else
            return audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void release(boolean fullRelease) {
        releaseEditor(fullRelease, true);
    }

    public boolean isPlaying() {
        return editor != null && editor.isPlaying();
    }

    public void setAudioFocusEnabled(boolean enabled) {
        audioFocusEnabled = enabled;
    }

    public boolean isRendering() {
        if (prepared && editor != null) {
            return editor.isRendering();
        }
        return false;
    }

    /**
     * Once prepared, the mode goes straight to the editor. Before that only 0..3 is accepted and
     * stored. clear and destroy reset the stored value to 0.
     */
    public boolean setAudioMode(int mode) {
        // Once prepared, the editor decides whether to accept the mode and nothing is stored here.
        if (prepared && editor != null) {
            return editor.setAudioMode(mode);
        }
        if (mode < 0 ||
                mode > 3)
            return false;
        audioMode = mode;
        return true;
    }

    /**
     * Stops playback without releasing the editor and hands volume keys back to the default
     * stream.
     */
    public void stop() {
        pausedByFocusLoss = false;
        if (prepared && editor != null) {
            editor.stop();
        }
        removeCallbacks(progressTicker);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

    }

    /**
     * Before preparation this starts preparation and records the request, so onEditorPrepared ends
     * at position 0, paused.
     */
    public void pause() {
        pausedByFocusLoss = false;
        if (!prepared) {
            prepareEditor();
            paused = true;
        } else {
            if (editor == null) {
                return;
            }
            editor.pause();
            removeCallbacks(progressTicker);
            // paused only records a pause requested before preparation, so it is cleared once a
            // real pause reaches the editor.
            paused = false;
            setKeepScreenOn(false);
        }

    }

    public int getFrameRate() {
        return frameRate <= 0 ? defaultFrameRate() : frameRate;
    }

    public int indexOf(ClipRange clip) {
        if (prepared && editor != null) {
            return editor.indexOf(clip);
        }
        // -4 is the result whenever no prepared editor exists.
        return -4;
    }

    public EnhancePlaybackView setFrameRate(int fps) {
        frameRate = fps;
        return this;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void seek(int timeMs, int seekMode) {
        if (!prepared) {
            prepareEditor();
            pendingSeekPosition = timeMs;
            pendingSeekOffset = seekMode;
        } else {
            if (editor == null)
                return;
            editor.seekTo(timeMs, seekMode);
            // surfaceCreated reuses the lowest bit of this mode when it reseeks after the surface
            // comes back.
            lastSeekOffset = seekMode;
        }
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setCustomEventListener(EnhanceVideoEditor.OnCustomEventListener customListener) {
        this.customListener = customListener;
    }

    public void setStatusListener(EnhanceVideoEditor.OnInfoListener listener) {
        statusListener = listener;
    }

    protected void onCompletion(EnhanceVideoEditor em) {
        if (playbackListener != null) {
            // The final progress value is getPlaybackTime, the editor's duration; it is skipped
            // after an error has set finished.
            if (!finished)
                playbackListener.onProgress(this, getPlaybackTime()); // end
            playbackListener.onCompletion(this);
        }
        removeCallbacks(progressTicker);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (prepared && editor != null) {
            editor.setLooping(looping);
        }
    }

    @Override
    protected void onSetup(boolean changed, int width, int height) {
        // Throws if AlvaZa was not initialized. Each setup builds and attaches a new renderer.
        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }
        setGlesVersion(3);
        setup(changed, width, height);
        // Every setup creates a new renderer, so any renderer reference the editor holds is
        // replaced in surfaceCreated.
        renderer = new SurfaceRenderer(this);
        renderer.setFrameCallback(frameCallback);
        attachRenderer(renderer);
    }

    public synchronized boolean setAudio(AudioObject audio, boolean replace) {
        if (replace && playlist != null) {
            // Audio entries are gathered first and removed afterwards, so the playlist is not
            // modified while it is iterated.
            ArrayList<M> temp = new ArrayList<M>();
            for (M item : playlist) {
                if (item instanceof AudioObject)
                    temp.add(item);
            }
            for (M item : temp) {
                playlist.removeMedia(item);
            }
        }
        // The stored list feeds the next prepareEditor; the result reports only whether a live
        // editor accepted the change, so it is false when there is no editor.
        if (replace)
            audioObjects.clear();
        if (audio != null)
            audioObjects.add(audio);

        return editor != null && editor.setAudio(audio, replace);
    }

    @Override
    public synchronized boolean addMedia(M clip) {
        // Media can be added only before preparation; afterwards the call returns false. The
        // playlist is created on first use.
        if (!prepared && clip != null) {
            if (playlist == null) {
                playlist = new EnhanceVideoEditor.MediaList();
            }
            return playlist.addMedia(clip);
        }
        return false;
    }

    public boolean changeClip(VisualM clip, VisualM clip2, boolean enablePip, boolean mutexTransition) {
        return changeClip(null, clip, clip2, enablePip, mutexTransition);
    }

    public boolean changeClip(VisualM clip, boolean justVoice) {
        return changeClip(clip, null, null, false, justVoice);
    }

    public int getCurrentPosition() {
        if (prepared && editor != null)
            return editor.getCurrentPosition();
        return 0;
    }

    /**
     * Releases every playlist item, drops the playlist and audio objects, and releases the editor
     * with its pending state reset, but keeps the listeners.
     */
    public void clear() {
        if (playlist != null) {
            playlist.releaseAll();
            playlist.clear();
            playlist = null;
        }
        audioObjects.clear();
        removeCallbacks(progressTicker);
        release(false);
    }

    @Deprecated
    public boolean isReady() {
        return false;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    @Deprecated
    public void setLegacyMode(boolean legacy) {

    }

    public EnhancePlaybackView setCompatFlag(boolean useTexture) {
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    public int getAudioMode() {
        if (prepared && editor != null) {
            return editor.getAudioMode();
        }
        return audioMode;
    }

    /**
     * Order matters: playback is stopped and the editor cleared before the renderer is released,
     * and the final full release drops the listeners and ticker.
     */
    public void destroy() {
        stop();
        clear();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        release(true);
    }

    public void resume() {
        startPlayback(false);
    }

    public int getDuration() {
        return duration;
    }

    public void setRotation(int rotation) {
        // The rotation value goes to the renderer's fit mode and is ignored when no renderer
        // exists.
        if (renderer != null)
            renderer.setFitMode(rotation);
    }

    @Override
    public void setBackground(Drawable background) {

    }

    @Override
    public void setBackgroundColor(int colorValue) {
        // The view itself stays transparent and the colour is drawn by the renderer instead.
        super.setBackgroundColor(Color.TRANSPARENT);
        if (renderer != null)
            renderer.setBackgroundColor(colorValue);
    }

    /**
     * On a new surface the current renderer is reattached. Unless onEditorPrepared will seek
     * anyway, the editor reseeks to its current position with only the low bit of the last seek
     * mode kept; for example, mode 3 becomes 1.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (editor != null) {
            editor.setRenderer(renderer);
            if (!resumePending && !paused && pendingSeekPosition == -1) {
                seek(getCurrentPosition(), lastSeekOffset & 1);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The editor is paused and detached from the renderer before the surface goes away, and
        // the renderer drops its surface before the base class handles destruction.
        if (editor != null) {
            if (editor.isPlaying()) {
                editor.pause();
            }
            editor.setRenderer((SurfaceRenderer) null);
        }
        if (renderer != null)
            renderer.destroySurface();

        super.surfaceDestroyed(holder);
    }

    public int getPosition() {
        return position;
    }

    public void setMaxSize(int maxSize) {
        // Example: on a 1080x2340 display a request of 4000 becomes 2340, while 480 stays 480.
        maxSize = Math.min(maxSize, Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels));
        this.maxSize = maxSize;
        if (renderer != null)
            renderer.setMaxSize(maxSize);
    }

    public void setSoundEnabled(boolean enableSound) {
        this.soundEnabled = enableSound;
    }

    public interface PlaybackListener {
        void onPrepared(EnhancePlaybackView player);

        void onProgress(EnhancePlaybackView player, int progressMs);

        boolean onError(EnhancePlaybackView player, int what, int extra);

        void onCompletion(EnhancePlaybackView player);
    }

    /**
     * Returns the editor's duration, which can differ from getDuration, the last duration reported
     * by a status update; returns 0 without an editor.
     */
    public int getPlaybackTime() {
        if (editor != null) {
            return editor.getDuration();
        }
        return 0;
    }
}
