/*
 * Playback control contract: pause, start, seek to a progress value, and report dragging through a
 * listener.
 */
package com.valnero.animation.interfaces;

public interface IPlayerController {

    void pause();
    void start();
    void setProgress(float progress);
    boolean isDragging();
    void setDragListener(IDragListener dragListener);

}
