package com.dalmeren.videoedit;

/**
 * Reports a selection move; the old position comes first, then the new one.
 */
public interface LayerSelectChangeListener {
    /**
     *
     * @param fromPosition 原来选中的位置.
     * @param targetPosition 现在选中的位置.
     */
    void onSelectChanged(int fromPosition, int targetPosition);
}
