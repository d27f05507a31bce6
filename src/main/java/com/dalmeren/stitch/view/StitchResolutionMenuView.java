/*
 * Shows a horizontal row of four output-size icons and highlights the selected one. A tap looks up
 * the width and height at the same index in a parallel table, reports them with the index through
 * OnResolutionCallback, and moves the highlight. The done button reports onClose.
 */
package com.dalmeren.stitch.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;

public class StitchResolutionMenuView extends FrameLayout {
    /**
     * Index of the highlighted size; starts from the constructor value and is overwritten by each
     * tap.
     */
    private int selectedIndex;
    private OnResolutionCallback callback;

    public StitchResolutionMenuView(@NonNull Context context,
                                    int selectedIndex,
                                    OnResolutionCallback callback) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        // Reuses the shared menu panel layout; only the title and the adapter differ.
        inflate(context, R.layout.layout_stitch_menu_layout, this);

        findViewById(R.id.doneTv).setOnClickListener(this::onDoneClicked);
        TextView titleTv = findViewById(R.id.menuTitleTv);
        titleTv.setText(getContext().getString(R.string.stitch_resolution));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 20 px gap to the right of every item, including the last.
                outRect.set(0, 0, 20, 0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new LayoutAdapter());
    }

    private void onDoneClicked(View view) {
        if (callback != null) {
            callback.onClose();
        }
    }

    private class LayoutAdapter extends RecyclerView.Adapter<LayoutHolder> {
        /**
         * Each index here pairs with the same index in resolutionSizes, so both arrays must keep
         * the same length and order.
         */
        private int[] resolutionIcons = {
                R.drawable.stitch_resolution_0,
                R.drawable.stitch_resolution_1,
                R.drawable.stitch_resolution_2,
                R.drawable.stitch_resolution_3
        };

        /**
         * Each row is {width, height}, so the first row is 720 wide by 1280 high and the last is
         * 800 by 600.
         */
        private int[][] resolutionSizes = {
                {720,1280},
                {720,720},
                {600,800},
                {800,600}
        };


        @NonNull
        @Override
        public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false));
        }

        /**
         * Tapping position 2 reports width 600, height 800 and index 2; the highlight moves only
         * after the callback returns.
         */
        private void selectResolution(int position, View view) {

            if (callback != null) {
                callback.onResolutionSelected(
                        resolutionSizes[position][0],
                        resolutionSizes[position][1],
                        position
                        );
            }
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
            holder.iconView.setImageResource(resolutionIcons[position]);
            // The listener is rebound on every bind, so it always reports this holder's current
            // position.
            holder.itemView.setOnClickListener(view -> selectResolution(position, view));
            // Exactly one item carries the focus background; an out-of-range selectedIndex leaves
            // none highlighted.
            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.view_selector);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the icons alone, which is why resolutionSizes must have at
            // least as many rows.
            return resolutionIcons.length;
        }
    }

    /**
     * Holds the icon view found once per inflated item, so binding only sets the image and
     * background.
     */
    private class LayoutHolder extends RecyclerView.ViewHolder {
        View layoutView;
        ImageView iconView;

        public LayoutHolder(@NonNull View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.menuLayout);
            iconView = itemView.findViewById(R.id.menuIv);
        }
    }

    /**
     * onResolutionSelected receives the width, height and icon position from the table above, and
     * onClose comes from the done button.
     */
    public interface OnResolutionCallback {
        public void onResolutionSelected(int width, int height,int index);

        public void onClose();
    }
}
