package com.valnero.animation.interfaces;

/**
 * Callbacks of a progress bar: play and pause presses, and a drag of the thumb with its position
 * as a fraction from 0 to 1.
 */
public interface IDragListener {

    void onStart();

    void onPause();

    void onDragBegin();

    void onDragging(float progress);

    void onDragEnd(float progress);
}
