/*
 * Feeds a horizontal thumbnail strip. Position 0 is a header, the last position is a footer, and
 * the positions between them show bitmaps in the order they were added. The header is half the
 * screen width minus 55 dp and the footer is half the screen width, so thumbnails are padded on
 * both sides. addBitmap appends an image and refreshes the whole list. clearBitmaps recycles and
 * drops every image.
 */
package com.dalmeren.component.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns these bitmaps: clearBitmaps recycles each non-null entry, so callers must
     * not draw them afterwards.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Context context;
    private int screenWidth;

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.im_video_preview_item);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }

    public VideoPreviewAdapter(Context context) {
        this.context = context;
        this.screenWidth = getScreenWidth(context);
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        // Each addition rebinds the whole list, not just the new cell.
        notifyDataSetChanged();
    }

    public void clearBitmaps() {
        for (Bitmap next : this.bitmaps) {
            if (!(next == null || next.isRecycled())) {
                next.recycle();
            }
        }
        this.bitmaps.clear();
        notifyDataSetChanged();
    }

    // One header and one footer around the thumbnails
    @Override
    public int getItemCount() {
        List<Bitmap> list = this.bitmaps;
        // With no bitmaps the count is 2. VideoPreviewProgressBar.extractFrames relies on this to
        // tell that no thumbnails are loaded yet.
        return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // View types are 1001 for the header, 1002 for a thumbnail and 1003 for the footer.
            // With 3 bitmaps the count is 5, so position 0 is the header, position 4 is the footer
            // and positions 1 to 3 are thumbnails.
            return 1001;
        }
        return position == getItemCount() - 1 ? 1003 : 1002;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (1002 == getItemViewType(position)) {
            // Position 1 maps to bitmap 0 because the header takes position 0.
            Bitmap bitmap = this.bitmaps.get(position - 1);
            ImageView imageView = ((ImageViewHolder) viewHolder).imageView;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Every thumbnail is forced to 40 dp square. The strip's scroll rate in
            // VideoPreviewProgressBar.setPlayer is built on this same 40 dp width.
            layoutParams.width = DisplayUtils.dpToPx(40.0f);
            layoutParams.height = DisplayUtils.dpToPx(40.0f);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1001) {
            View header = View.inflate(this.context, R.layout.layout_video_preview_header, (ViewGroup) null);
            // -1 is MATCH_PARENT for the height. On a 1080 px wide screen the header is 540 px
            // less 55 dp, and the footer below is a full 540 px.
            header.setLayoutParams(new RelativeLayout.LayoutParams((this.screenWidth / 2) - DisplayUtils.dpToPx(55.0f), -1));
            return new HeaderHolder(header);
        } else if (viewType == 1003) {
            View footer = View.inflate(this.context, R.layout.layout_video_preview_header, (ViewGroup) null);
            footer.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth / 2, -1));
            return new HeaderHolder(footer);
        } else {
            return new ImageViewHolder(View.inflate(this.context, R.layout.layout_video_preview_thumb, (ViewGroup) null));
        }
    }

    public static int getScreenWidth(Context context) {
        // Read only once, in the constructor, so header and footer widths do not follow later
        // changes in screen width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
