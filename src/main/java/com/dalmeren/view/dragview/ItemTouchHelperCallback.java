/*
 * Tells the touch helper that frames are dragged sideways and swiped vertically, and forwards each
 * move or swipe to the adapter by adapter position.
 */
package com.dalmeren.view.dragview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.gif.adapter.SelectImageAdapter;

/**
 * Drag to reorder and swipe up or down to remove the frames of SelectImageAdapter.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final SelectImageAdapter adapter;

    public ItemTouchHelperCallback(SelectImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move happened, once the adapter has been asked to
        // move the item.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Called once a swipe up or down completes; the adapter removes the item at that position.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
