/*
 * Wraps ExtMediaPlayer's callbacks so clients register listeners typed to AudioPlayer. The
 * constructor installs one adapter of each kind on the base player. Each adapter forwards to
 * whichever client listener is set at callback time, passing this AudioPlayer. With no client
 * listener, info and error callbacks return false and the others do nothing. release frees the
 * base player and then drops every client listener.
 */
package com.alvaza.recorder;

public final class AudioPlayer extends ExtMediaPlayer {
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPreparedListener mOnPreparedListener;

    public interface OnCompletionListener {
        void onCompletion(AudioPlayer audioPlayer);
    }

    public interface OnErrorListener {
        boolean onError(AudioPlayer audioPlayer, int i, int i2);
    }

    public interface OnInfoListener {
        boolean onInfo(AudioPlayer audioPlayer, int i, int i2);
    }

    public interface OnPreparedListener {
        void onPrepared(AudioPlayer audioPlayer);
    }

    /**
     * Adds no members; it only names the base progress listener under AudioPlayer.
     */
    public interface onProgressListener extends ExtMediaPlayer.OnProgressListener {
    }

    public AudioPlayer() {
        initAllListener();
    }

    /**
     * The adapters read the fields on every callback, so client listeners can be set, replaced or
     * set to null at any time without touching the base player again.
     */
    private void initAllListener() {
        super.setInfoListener(new ExtMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(ExtMediaPlayer extMediaPlayer, int what, int extra) {
                if (mOnInfoListener != null) {
                    // The client's return value is passed back to the base player unchanged.
                    return mOnInfoListener.onInfo(AudioPlayer.this, what, extra);
                }
                return false;
            }
        });
        super.setPreparedListener(new ExtMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(ExtMediaPlayer player) {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(AudioPlayer.this);
                }
            }
        });
        super.setCompletionListener(new ExtMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(ExtMediaPlayer player) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(AudioPlayer.this);
                }
            }
        });
        super.setErrorListener(new ExtMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(ExtMediaPlayer player, int what, int extra) {
                if (mOnErrorListener != null) {
                    return mOnErrorListener.onError(AudioPlayer.this, what, extra);
                }
                return false;
            }
        });
    }

    /**
     * Client listeners are cleared after the base release, so any callback the adapters still
     * receive afterwards is ignored.
     */
    @Override
    public final void release() {
        super.release();
        this.mOnCompletionListener = null;
        this.mOnErrorListener = null;
        this.mOnInfoListener = null;
        this.mOnPreparedListener = null;
    }

    public final void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    /**
     * Setting null makes error callbacks return false again.
     */
    public final void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }

    public final void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }

}
