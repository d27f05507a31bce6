package com.dalmeren.view;

/**
 * Click on one item of a list: its position and the item (or the clicked view, or null).
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
