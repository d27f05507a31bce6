/*
 * Shows a horizontal row of two play-mode icons and highlights the current one. Tapping an icon
 * reports its position through OnPlayModeCallback and moves the highlight, and the done button
 * reports onClose. The icon order makes position 0 the all-at-once icon and position 1 the
 * in-order icon, the same numbers MultiMediaPlayer uses for simultaneous and sequential play.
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

public class StitchPlayModeMenuView extends FrameLayout {
    /**
     * Position to highlight; starts from the constructor value and is overwritten by each tap.
     */
    private int playMode;
    private OnPlayModeCallback callback;

    public StitchPlayModeMenuView(@NonNull Context context,
                                  int playMode,
                                  OnPlayModeCallback callback) {
        super(context);

        this.playMode = playMode;
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        // Reuses the same panel layout as the layout menu and changes only the title and the list.
        inflate(context, R.layout.layout_stitch_menu_layout, this);

        findViewById(R.id.doneTv).setOnClickListener(this::onDoneClicked);
        TextView titleTv = findViewById(R.id.menuTitleTv);
        titleTv.setText(getContext().getString(R.string.stitch_play));

        // 菜单列表界面
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 20 px gap to the right of every item, including the last.
                outRect.set(0, 0, 20, 0);
            }
        });
        // A horizontal, non-reversed list places position 0 on the left.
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
         * The array order defines the mode numbers reported to the callback.
         */
        private int[] modeIcons = {
                R.drawable.stitch_all,
                R.drawable.stitch_order
        };

        @NonNull
        @Override
        public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false));
        }

        /**
         * The callback sees the new mode before the highlight moves; notifyDataSetChanged rebinds
         * both items so the old highlight is cleared.
         */
        private void selectMode(int position, View view) {

            if (callback != null) {
                callback.onPlayModeSelected(position);
            }
            playMode = position;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
            holder.iconView.setImageResource(modeIcons[position]);
            // The listener is rebound on every bind, so it always reports this holder's current
            // position.
            holder.itemView.setOnClickListener(view -> selectMode(position, view));
            // A playMode outside 0 and 1 leaves neither icon highlighted.
            if (position == playMode) {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.view_selector);
            }
        }

        @Override
        public int getItemCount() {
            return modeIcons.length;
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
     * onPlayModeSelected receives 0 or 1 as the icon position, and onClose comes from the done
     * button.
     */
    public interface OnPlayModeCallback {
        public void onPlayModeSelected(int index);

        public void onClose();
    }
}
