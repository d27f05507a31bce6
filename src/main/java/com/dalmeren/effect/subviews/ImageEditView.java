/*
 * Shows a horizontal strip of numbered thumbnails, one per entry in the given file paths, and
 * reports which one the user taps. The item count comes from imagePaths. Each thumbnail's bitmap
 * and replaced state come from the TouchImageView at the same position, so a list of equal size
 * must be set through setTouchImages before items are bound. A tap stores the new selected index,
 * rebinds every item so that only it shows the focus background, then passes the index to the
 * listener.
 */
package com.dalmeren.effect.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageEditView extends FrameLayout {
    private int selectedIndex;
    /**
     * Only its size is read; it fixes how many thumbnails the strip shows.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Supplies each thumbnail's bitmap and replaced flag, indexed like imagePaths; it starts
     * empty.
     */
    private List<TouchImageView> touchImages = new ArrayList<>();
    OnItemClickListener listener;

    private ImageAdapter adapter;

    public ImageEditView(Context context,int selected, List<String> filepaths) {
        super(context);
        selectedIndex = selected;
        imagePaths = filepaths;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_aeffect_image, this);
        RecyclerView imageRecylerview = (RecyclerView) findViewById(R.id.imageRecylerview);
        imageRecylerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20 pixels on the left and right of every thumbnail, so neighbouring items
                // sit 40 pixels apart.
                outRect.set(20, 0, 20, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        imageRecylerview.setLayoutManager(linearLayoutManager);
        imageRecylerview.setAdapter(adapter= new ImageAdapter());
    }

    public void setTouchImages(List<TouchImageView> list) {
        //刷新图片状态
        if(list!=null && adapter!=null && list.size() == adapter.getItemCount()) {
            touchImages = list;
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView indexText;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.imageLayout);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            indexText = (TextView) itemView.findViewById(R.id.indexText);

        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_aeffect_image_item, viewGroup, false));
        }

        private void selectItem(int position, View view) {
            selectedIndex = position;
            // Rebinding every item redraws both the previous and the new selection's background.
            notifyDataSetChanged();
            if (listener != null) {
                // Only the index is reported; the second argument is null here.
                listener.onItemClick(selectedIndex,null);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {

            //被替换过的图片文字标识显示为红色
            if(touchImages.get(position).isReplaced()){
                holder.indexText.setTextColor(ResUtils.getColor(R.color.color_ee0031));
            }
            else{
                holder.indexText.setTextColor(ResUtils.getColor(R.color.A3B0B9));
            }
            // Labels are one-based, so position 0 shows "1".
            holder.indexText.setText(String.valueOf(position + 1));

            holder.image.setImageBitmap(touchImages.get(position).getBitmap());
            // The handler captures the position at bind time. The strip only refreshes through
            // notifyDataSetChanged, which binds every item again.
            holder.layout.setOnClickListener(v -> {
                selectItem(position,v);
            });

            if(position == selectedIndex) {
                holder.layout.setBackgroundResource(R.drawable.shape_corner_gray_focus);
            }
            else {
                holder.layout.setBackgroundResource(R.drawable.view_selector);
            }
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }
    }

}
