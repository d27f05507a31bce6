/*
 * Gives each staggered-grid item offsets based on its column so that inner and outer gaps are all
 * spacing wide; items with other layout params get half the spacing on every side instead.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of spacingDp between the columns of a staggered grid and below each item, with the
 * same gap at both outer edges.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public StaggeredDividerItemDecoration(Context context, float spacingDp, int spanCount) {
        // Converts dp to px, rounding to nearest: 8 dp at density 2 gives (int)(16 + 0.5) = 16.
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // With spacing 16 and two columns, column 0 gets left 16 and right 8, and column 1
            // gets left 8 and right 16, so each outer edge and the middle gap all come to 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = spacing;
            // Only the first spanCount adapter positions get a top gap; every other item is spaced
            // by the bottom gap of the item above it.
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.top = spacing;
            }
            return;
        }
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
