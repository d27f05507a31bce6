/*
 * Wraps two caller adapters, one for picture rows and one for seam rows, into one RecyclerView
 * adapter that interleaves them. Positions alternate: even positions bind through the item adapter
 * with index position/2, odd ones through the middle adapter with the index of the picture above.
 * View type 0 or 1 picks which adapter creates the holder. The row count comes from the items
 * list, not from the wrapped adapters' getItemCount. EntryAdapter is the caller's handle for
 * change notices by picture index.
 */
package com.dalmeren.picture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Vertical list of the pictures to stitch with a seam row between each two neighbours: adapter
 * position 2i shows picture i, position 2i+1 the seam between pictures i and i+1.
 */
public class PictureStitchRecyclerView extends RecyclerView {

    public PictureStitchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PictureStitchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureStitchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EntryAdapter setupAdapters(SpecialAdapter<? extends SpecialViewHolder> itemAdapter,
                                      SpecialAdapter<? extends SpecialViewHolder> middleAdapter, List<?> items) {
        if (getLayoutManager() == null) {
            // A layout manager is set only when none exists, so one set by the caller or XML is
            // kept.
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        EntryAdapter entryAdapter = new EntryAdapter(itemAdapter, middleAdapter, items);
        setAdapter(entryAdapter.adapter);
        return entryAdapter;
    }

    /** Notifies the list by picture index. */
    public static class EntryAdapter {

        private final Adapter<SpecialViewHolder> adapter;

        EntryAdapter(SpecialAdapter itemAdapter, SpecialAdapter middleAdapter, List<?> items) {
            adapter = new Adapter<SpecialViewHolder>() {
                @NonNull
                @Override
                public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // viewType is position % 2, so holders for seam rows are always created by the
                    // middle adapter.
                    return viewType == 0 ? itemAdapter.onCreateViewHolder(parent, viewType)
                            : middleAdapter.onCreateViewHolder(parent, viewType);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
                    if (position % 2 == 0) {
                        itemAdapter.onBindViewHolder(holder, position / 2);
                    } else {
                        // Odd position 2i+1 gives i, the picture above the seam; for example,
                        // position 3 binds seam index 1, between pictures 1 and 2.
                        middleAdapter.onBindViewHolder(holder, position / 2);
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    return position % 2;
                }

                @Override
                public int getItemCount() {
                    // n pictures give n rows plus n-1 seams, so 3 pictures give 5 positions; an
                    // empty list gives 0 rather than -1.
                    return items.isEmpty() ? 0 : items.size() * 2 - 1;
                }
            };
        }

        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
        }

        /** Redraws picture index and the seams on both sides of it. */
        public void notifyItemChanged(int index) {
            int count = adapter.getItemCount();
            // Covers positions 2i-1, 2i and 2i+1: the seam above, the picture and the seam below.
            // Index 0 gives -1 to 1.
            for (int position = index * 2 - 1; position <= index * 2 + 1; position++) {
                // This check skips the seam that does not exist above the first picture or below
                // the last.
                if (position >= 0 && position < count) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public abstract static class SpecialAdapter<VH extends SpecialViewHolder> {

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public static class SpecialViewHolder extends ViewHolder {

        public SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /** Index of the picture this row shows, or of the picture above this seam; -1 if unbound. */
        public int getItemPosition() {
            int position = getAdapterPosition();
            // Integer division maps a picture row and the seam after it to the same index.
            return position == NO_POSITION ? -1 : position / 2;
        }
    }
}
