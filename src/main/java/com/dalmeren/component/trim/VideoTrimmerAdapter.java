/*
 * Shows video frame thumbnails as a horizontal strip in a RecyclerView. Bitmaps are appended one
 * at a time with addBitmap or dropped with clearBitmaps, and each change rebinds the whole list.
 * Each item is one tenth of the screen width after 10dp padding is taken off both sides, and the
 * first and last of those ten slots get rounded outer corners.
 */
package com.dalmeren.component.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.view.RoundAngleImageView;

import iknow.android.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    private List<Bitmap> bitmaps;
    private LayoutInflater inflater;
    private int itemWidth;

    public VideoTrimmerAdapter(Context context) {
        bitmaps = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        int screenWidth = DeviceUtil.getDeviceWidth();
        // For example, a 1080px screen where 10dp is 30px gives (1080 - 60) / 10 = 102px per item,
        // which is the same formula VideoTrimmerUtil uses for thumbWidth.
        itemWidth = (screenWidth - (DisplayUtils.dp2px(10.0F) * 2)) / 10;
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    public void clearBitmaps() {
        bitmaps.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrimmerViewHolder trimmerViewHolder = (TrimmerViewHolder) holder;
        RoundAngleImageView thumbView = (RoundAngleImageView) trimmerViewHolder.thumbView;
        // Only position 0 gets left corners and only position 9 gets right corners, so the rounded
        // ends match a strip of ten items; any items past the tenth stay square.
        thumbView.setShowLeftDown(position == 0);
        thumbView.setShowLeftUp(position == 0);
        thumbView.setShowRightDown(position == 9);
        thumbView.setShowRightUp(position == 9);
        thumbView.setImageBitmap(bitmaps.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_video_thumb_item, parent, false);
        return new TrimmerViewHolder(view);
    }

    private final class TrimmerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        TrimmerViewHolder(View itemView) {
            super(itemView);
            thumbView =  itemView.findViewById(R.id.thumb);
            ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
            // The width is set in code so that it follows the device width computed in the
            // constructor.
            layoutParams.width = itemWidth;
            thumbView.setLayoutParams(layoutParams);
        }
    }
}
