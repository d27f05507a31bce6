package com.dalmeren.text.view.rangeview;

/**
 * Reported by RangeView when the user takes hold of a handle and when he lets it go.
 */
public enum DraggingState {
    DRAGGING_START,
    DRAGGING_END
}
