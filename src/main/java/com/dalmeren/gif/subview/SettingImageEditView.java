/*
 * Shows the frames in GifCache.gifBitmaps as a horizontal strip of thumbnails and reports picks
 * through ImageSelectCallback. Tapping a thumbnail sends its position to the callback and then
 * marks it selected. Marking rebinds the whole list, so only that item keeps the selected
 * background. The done button sends -1 instead of a position. The adapter reads the shared static
 * list on every count and bind, so changes to that list show only when the list is rebound.
 * setSelection moves the highlight without firing the callback.
 */
package com.dalmeren.gif.subview;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dalmeren.gif.cache.GifCache;
import com.dalmeren.gif.entity.GifBitmap;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

public class SettingImageEditView extends FrameLayout {

    /**
     * May be null; every use checks it first.
     */
    private ImageSelectCallback callback;
    private ImageAdapter imageAdapter;

    public SettingImageEditView(Context context, ImageSelectCallback callback) {
        super(context);
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.layout_gif_menu_image, this);
        findViewById(R.id.doneTv).setOnClickListener(v -> {
            // Sends -1, which no frame position can equal, so the receiver can tell done apart
            // from a frame pick.
            onDoneClicked(v);
        });
        RecyclerView recyclerView = findViewById(R.id.imageRecylerview);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Raw pixels, not dp: 15 on each side puts 30 px between neighbouring thumbnails.
                int space = 15;
                outRect.set(space, 0, space, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Item size comes from the screen width: a fifth for width and a quarter for height, so a
        // 1080 px screen gives 216 by 270 items.
        imageAdapter = new ImageAdapter(context, screenWidth / 5, screenWidth / 4);
        recyclerView.setAdapter(imageAdapter);
    }

    private void onDoneClicked(View v) {
        if (callback != null) {
            callback.onImageSelected(-1);
        }
    }

    public void setSelection(int pos) {
        if (imageAdapter != null) {
            imageAdapter.setSelectedPosition(pos);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BodyViewHolder> {

        private Context context;
        private int itemHeight;
        private int itemWidth;
        /**
         * Starts at 0, so the first frame is highlighted until setSelection or a tap moves it.
         */
        private int selectedPosition = 0;

        public ImageAdapter(Context context, int width, int height) {
            this.context = context;
            itemWidth = width;
            itemHeight = height;
        }

        private GifBitmap getItem(int position) {
            return GifCache.gifBitmaps.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull BodyViewHolder holder, int position) {
            GifBitmap bitmap = getItem(position);
            // Frames whose getType() is 1 are loaded from their path. The timestamp signature
            // makes a new timestamp miss Glide's cache for the same URL. All other frames use the
            // bitmap already in memory.
            if (bitmap.getType() == 1) {
                Glide.with(context).load(bitmap.getPath()).signature(new ObjectKey(bitmap.getTimestamp())).placeholder(R.drawable.placeholder_default).into(holder.icon);
            } else {
                holder.icon.setImageBitmap(bitmap.getBitmap());
            }
            // Every item is rebound when the selection moves, so this else branch is what clears
            // the previously highlighted thumbnail.
            if (position == selectedPosition) {
                holder.icon.setBackgroundResource(R.drawable.bg_cover_selected);
            } else {
                holder.icon.setBackground(null);
            }
            // Stores the bound position on the view under the img_icon id.
            holder.icon.setTag(R.id.img_icon, position);
            holder.icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs while the old selection is still in place. The next line
                    // then moves the highlight to the tapped position, even if the callback called
                    // setSelection with a different index.
                    if (callback != null) {
                        callback.onImageSelected(position);
                    }
                    setSelectedPosition(position);
                }
            });
        }

        @NonNull
        @Override
        public BodyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selectimage_item, parent, false);
            BodyViewHolder mViewHolder = new BodyViewHolder(view);
            // Gives every item the same fixed size from the constructor, overriding whatever size
            // the item layout declares.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            return mViewHolder;
        }

        @Override
        public int getItemCount() {
            // Read from the shared list on each call, so the count follows that list's current
            // size.
            return GifCache.gifBitmaps.size();
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            // notifyDataSetChanged rebinds all items; both the old and the new highlight need a
            // rebind to update.
            notifyDataSetChanged();
        }

        public class BodyViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;

            public BodyViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.img_icon);
            }
        }
    }

    /**
     * index is a frame position from the strip, or -1 when done is pressed.
     */
    public interface ImageSelectCallback {

        void onImageSelected(int index);
    }

}
