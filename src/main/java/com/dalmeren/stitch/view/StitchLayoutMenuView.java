/*
 * Shows a grid of layout icons for two, three or four items, with one item highlighted as the
 * current choice. Tapping an icon reports its position through OnStitchLayoutSelectCallback and
 * moves the highlight, and the done button reports onClose. The icon set is fixed when the adapter
 * is built from layoutCount, and the column count comes from the screen width.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

public class StitchLayoutMenuView extends FrameLayout  {
    /**
     * Position to highlight; starts from the constructor value and is overwritten by each tap.
     */
    private int selectedIndex;
    private OnStitchLayoutSelectCallback callback;
    /**
     * Chooses the icon set; any value other than 2, 3 or 4 leaves the grid empty.
     */
    private int layoutCount;

    public StitchLayoutMenuView(@NonNull Context context,
                                int layoutCount,
                                int selectedIndex,
                                OnStitchLayoutSelectCallback callback) {
        super(context);
        this.callback = callback;
        this.layoutCount = layoutCount;
        this.selectedIndex = selectedIndex;
        // Runs after the fields are set because the adapter built inside reads layoutCount and
        // selectedIndex.
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_stitch_menu_layout, this);

        findViewById(R.id.doneTv).setOnClickListener(this::onDoneClicked);
        TextView titleTv = findViewById(R.id.menuTitleTv);
        titleTv.setText(getContext().getString(R.string.stitch_layout));

        // 菜单列表界面
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // 根据屏幕宽度计算列数
        int columns = (DisplayUtils.getScreenWidth(context) - 100)/ DisplayUtils.dp2px(45.0F);
        // If the width is 1080 and dp2px(45.0F) returns 135, integer division gives (1080 - 100) /
        // 135 = 7 columns; the width must leave room for at least one column, because
        // GridLayoutManager needs a span count of 1 or more.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 30 px below every cell to separate grid rows; no other side gets an offset.
                outRect.bottom = 30;
            }
        });
        recyclerView.setAdapter(new LayoutAdapter());
    }

    private void onDoneClicked(View view) {
        if (callback != null) {
            callback.onClose();
        }
    }

    private class LayoutAdapter extends RecyclerView.Adapter<LayoutHolder> {
        /**
         * The empty default keeps getItemCount at 0 when layoutCount matches no branch.
         */
        private int[] layoutIcons = new int[0];

        public LayoutAdapter() {
            // Two and three items each offer six layouts and four items offer ten; the selected
            // position indexes into whichever array was chosen here.
            if (layoutCount == 2){
                layoutIcons = new int[]{
                        R.drawable.stitch_two_layout_0,
                        R.drawable.stitch_two_layout_1,
                        R.drawable.stitch_two_layout_2,
                        R.drawable.stitch_two_layout_3,
                        R.drawable.stitch_two_layout_4,
                        R.drawable.stitch_two_layout_5,
                };
            }else if (layoutCount == 3) {
                layoutIcons = new int[]{
                        R.drawable.stitch_three_layout_0,
                        R.drawable.stitch_three_layout_1,
                        R.drawable.stitch_three_layout_2,
                        R.drawable.stitch_three_layout_3,
                        R.drawable.stitch_three_layout_4,
                        R.drawable.stitch_three_layout_5,
                };
            }else if (layoutCount == 4) {
                layoutIcons = new int[]{
                        R.drawable.stitch_four_layout_0,
                        R.drawable.stitch_four_layout_1,
                        R.drawable.stitch_four_layout_2,
                        R.drawable.stitch_four_layout_3,
                        R.drawable.stitch_four_layout_4,
                        R.drawable.stitch_four_layout_5,
                        R.drawable.stitch_four_layout_6,
                        R.drawable.stitch_four_layout_7,
                        R.drawable.stitch_four_layout_8,
                        R.drawable.stitch_four_layout_9,
                };
            }
        }

        @NonNull
        @Override
        public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false leaves it to RecyclerView to add the item view.
            return new LayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false));
        }

        /**
         * The callback sees the new position before the highlight moves, and notifyDataSetChanged
         * rebinds every item so the old highlight is cleared.
         */
        private void selectLayout(int position, View view) {

            if (callback != null) {
                callback.onLayoutSelected(position);
            }
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
            holder.iconView.setImageResource(layoutIcons[position]);
            // The listener is replaced on every bind, so the position it reports is always the one
            // this holder was last bound to.
            holder.itemView.setOnClickListener(view -> selectLayout(position, view));
            // Exactly one item carries the focus background; if selectedIndex is outside the icon
            // range, none does.
            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.view_selector);
            }
        }

        @Override
        public int getItemCount() {
            return layoutIcons.length;
        }
    }

    /**
     * Holds the icon view looked up once per inflated item, so binding only sets the image and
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
     * onLayoutSelected receives the icon position within the set for the current count, and
     * onClose comes from the done button.
     */
    public interface OnStitchLayoutSelectCallback {
        public void onLayoutSelected(int index);

        public void onClose();
    }
}
