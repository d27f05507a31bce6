/*
 * Shows a horizontal strip of filter choices, each with a fixed icon and name, highlights the
 * selected one and reports taps. The adapter pairs filterIcons and filterNames by position, so
 * both arrays must keep the same length and order; the count comes from filterIcons. On a tap the
 * new index is stored and every item is rebound to move the focus background. The listener then
 * receives the index together with the current state of the multi-filter check box.
 */
package com.dalmeren.effect.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

public class ImageFilterView extends FrameLayout {

    /**
     * Position that gets the focus background; the constructor's value applies until the first
     * tap.
     */
    private int selectedIndex;
    OnItemClickListener listener;
    /**
     * Its checked state is read only when a filter is tapped.
     */
    private CheckBox multiCheck;

    public ImageFilterView(Context context, int selected) {
        super(context);
        selectedIndex = selected;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_aeffect_filter, this);
        multiCheck = (CheckBox)findViewById(R.id.multiFilterCheck);
        RecyclerView imageRecylerview = (RecyclerView) findViewById(R.id.filterRecylerview);
        imageRecylerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20 pixels on the left and right of every item, so neighbouring filters sit
                // 40 pixels apart.
                outRect.set(20, 0, 20, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        imageRecylerview.setLayoutManager(linearLayoutManager);
        imageRecylerview.setAdapter(new LayoutAdapter());
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class FilterHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView title;

        public FilterHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.imageLayout);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.titleText);

        }
    }

    private class LayoutAdapter extends RecyclerView.Adapter<FilterHolder> {
        /**
         * Position 0 is the choice named "无" in filterNames, and entry i here belongs with entry i
         * there.
         */
        private int[] filterIcons = new int[]{
                R.drawable.text_no64_ico,
                R.drawable.pic_lvjing1,
                R.drawable.pic_lvjing2,
                R.drawable.pic_lvjing3,
                R.drawable.pic_lvjing4,
                R.drawable.pic_lvjing5,
                R.drawable.pic_lvjing6,
                R.drawable.pic_lvjing7,
                R.drawable.pic_lvjing8,
                R.drawable.pic_lvjing9,
                R.drawable.pic_lvjing10,
                R.drawable.pic_lvjing11,
                R.drawable.pic_lvjing12,
                R.drawable.pic_lvjing13,
                R.drawable.pic_lvjing14,
                R.drawable.pic_lvjing15,
                R.drawable.pic_lvjing16,
                R.drawable.pic_lvjing17,
                R.drawable.pic_lvjing18

        };

        /**
         * Nineteen names, one per icon. An icon added without a name would make onBindViewHolder
         * index past the end of this array.
         */
        private String[] filterNames = new String[]{
                "无",
                "美颜",
                "AMARO",
                "RISE",
                "HUDSON",
                "XPROII",
                "SIERRA",
                "LOMOFI",
                "EARLYBIRD",
                "SUTRO",
                "TOASTER",
                "BRANNAN",
                "INKWELL",
                "WALDEN",
                "HEFE",
                "VALENCIA",
                "NASHVILLE",
                "LORDKELVIN",
                "if1977"
        };

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new FilterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_aeffect_filter_item, viewGroup, false));
        }

        private void selectItem(int position, View view) {
            selectedIndex = position;
            notifyDataSetChanged();
            if (listener != null) {
                // Sends the index and whether the multi-filter box is checked: tapping the third
                // filter with the box ticked sends 2 and true.
                listener.onItemClick(selectedIndex,multiCheck.isChecked());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, final int position) {
            // position indexes both arrays directly, so they must stay aligned.
            holder.image.setImageResource(filterIcons[position]);
            holder.title.setText(filterNames[position]);
            holder.layout.setOnClickListener(v -> {
                selectItem(position, v);
            });

            if (position == selectedIndex) {
                holder.layout.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            } else {
                holder.layout.setBackgroundResource(R.drawable.view_selector);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows filterIcons, so filterNames needs at least as many entries.
            return filterIcons.length;
        }

    }
}
