/*
 * Lets the user choose an output size from six preset tiles or by typing a fixed width and height,
 * and reports the choice through ResolutionCallback. Tapping a tile unchecks the fixed box, passes
 * that preset's size and position to onSizeChosen, and highlights the tile. Checking the box
 * enables the two fields and sets selectedIndex to -1, so no tile is highlighted. Done checks the
 * typed values only while the box is checked, and in that case sends them through onSizeChosen.
 * When the input passes, done then sends onIndexSelected with the current selectedIndex.
 */
package com.dalmeren.gif.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;

public class SettingResolutionView extends FrameLayout {

    /**
     * -1 means fixed-size mode; 0 to 5 name a preset tile.
     */
    private int selectedIndex = 0;

    private LayoutAdapter layoutAdapter;
    private CheckBox fixedCheckBox;
    private EditText preWidthEdit;
    private EditText preHeightEdit;
    private ResolutionCallback callback;

    public SettingResolutionView(Context context, ResolutionCallback resolutionCallback) {
        super(context);
        callback = resolutionCallback;
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.layout_gif_menu_resolution, this);
        fixedCheckBox = findViewById(R.id.fixedCheckbox);
        // setFixedEditable calls setChecked with the value that just arrived. CompoundButton
        // notifies only on an actual change, so this listener does not loop.
        fixedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                setFixedEditable(checked);
            }
        });
        preWidthEdit = findViewById(R.id.preWidthEdit);
        preHeightEdit = findViewById(R.id.preHeightEdit);
        findViewById(R.id.doneTv).setOnClickListener(v -> {
            onDoneClicked(context, v);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int space = 20;
                outRect.set(0, 0, space, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        layoutAdapter = new LayoutAdapter();
        recyclerView.setAdapter(layoutAdapter);
    }

    private void onDoneClicked(Context context, View v) {
        // 点击完成按钮
        if (callback != null) {
            if (fixedCheckBox.isChecked()) {
                // 使用自定义宽高
                String wStr = preWidthEdit.getText().toString();
                String hStr = preHeightEdit.getText().toString();
                // If either field is empty the method returns before any callback, onIndexSelected
                // included.
                if (TextUtils.isEmpty(wStr) || TextUtils.isEmpty(hStr)) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u56fa\u5b9a\u5bbd\u9ad8\u503c", Toast.LENGTH_SHORT).show();
                    return;
                }
                int w;
                int h;
                // Integer.valueOf throws on text that is not a decimal int, including values
                // beyond int range such as "99999999999". Both cases show the same toast and
                // return without a callback.
                try {
                    w = Integer.valueOf(wStr);
                    h = Integer.valueOf(hStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u6709\u6548\u56fa\u5b9a\u5bbd\u9ad8\u503c", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values such as "0" or "-5" parse without error, so they are rejected here.
                if (w <= 0 || h <= 0) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u6709\u6548\u56fa\u5b9a\u5bbd\u9ad8\u503c", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In fixed mode selectedIndex is normally -1, so the receiver gets -1 as the index
                // for a typed size.
                callback.onSizeChosen(w, h, selectedIndex);
            }
            // Reached in both modes. With the box unchecked, only this call happens, because the
            // preset size was already sent when its tile was tapped.
            callback.onIndexSelected(selectedIndex);
        }
    }

    private void setFixedEditable(boolean isCheck) {
        fixedCheckBox.setChecked(isCheck);
        preWidthEdit.setEnabled(isCheck);
        preHeightEdit.setEnabled(isCheck);
        if (isCheck) {
            preWidthEdit.setTextColor(Color.BLACK);
            preHeightEdit.setTextColor(Color.BLACK);
            // -1 matches no position, so the rebind clears any tile highlight.
            selectedIndex = -1;
            layoutAdapter.notifyDataSetChanged();
        } else {
            preWidthEdit.setTextColor(Color.GRAY);
            preHeightEdit.setTextColor(Color.GRAY);
        }
    }

    /**
     * Fires no callback. Any int is taken, and a value outside 0 to 5 simply highlights no tile.
     */
    public void setSelection(int index) {
        selectedIndex = index;
        layoutAdapter.notifyDataSetChanged();
    }

    private class LayoutHolder extends RecyclerView.ViewHolder {

        View menuLayout;
        ImageView menuIcon;

        public LayoutHolder(@NonNull View itemView) {
            super(itemView);
            menuLayout = itemView.findViewById(R.id.menuLayout);
            menuIcon = itemView.findViewById(R.id.menuIv);
        }
    }

    private class LayoutAdapter extends RecyclerView.Adapter<LayoutHolder> {

        /**
         * Parallel to sizes by position. The item count comes from this array's length, so sizes
         * needs a row for each icon.
         */
        private int[] iconIds = new int[]{R.drawable.text_no64_ico, R.drawable.stitch_resolution_0, R.drawable.stitch_resolution_4, R.drawable.stitch_resolution_1, R.drawable.stitch_resolution_2, R.drawable.stitch_resolution_3};
        /**
         * Width-height pairs, e.g. position 2 gives 1280 by 720. Positions 0 and 3 both give 720
         * by 720.
         */
        private int[][] sizes = new int[][]{{720, 720}, {720, 1280}, {1280, 720}, {720, 720}, {800, 600}, {600, 800}};

        @Override
        public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
            holder.menuIcon.setImageResource(iconIds[position]);
            holder.itemView.setOnClickListener(v -> {
                onItemClicked(position, v);
            });

            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.view_selector);
            }
        }

        private void onItemClicked(int position, View v) {
            // Unchecks the box first, which disables the fields before the preset size is
            // reported.
            setFixedEditable(false);
            if (callback != null) {
                callback.onSizeChosen(sizes[position][0], sizes[position][1], position);
            }
            selectedIndex = position;
            // Rebinds every tile so the highlight moves to the tapped one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return iconIds.length;
        }

        @NonNull
        @Override
        public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_item, parent, false));
        }
    }


    /**
     * onSizeChosen carries a concrete size and its tile index, or -1 for a typed size.
     * onIndexSelected carries the index when done is pressed.
     */
    public interface ResolutionCallback {

        void onSizeChosen(int width, int height, int index);

        void onIndexSelected(int index);
    }
}
