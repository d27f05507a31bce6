/*
 * Feeds a grid of progress bar styles. Each tile has an icon loaded by Glide with rounded corners
 * and a background that marks selected items. Tile height is worked out from the screen width when
 * a row is inflated, so reused rows keep it. Clicks pass the position and the item to the
 * listener; the caller is left to change the selection flags and refresh.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.ProgressBarChooseInfo;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class ProgressBarAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProgressBarChooseInfo> chooseInfos;
    private OnItemClickListener itemClickListener;
    /**
     * Built once and used by every bind: 5px rounded corners, the default placeholder while
     * loading and on error, full disk caching, and decoding at 90x90 pixels.
     */
    private RequestOptions imageOptions;

    public ProgressBarAdapter(Context context, List<ProgressBarChooseInfo> chooseInfos) {
        this.context = context;
        this.chooseInfos = chooseInfos;

        inflater = LayoutInflater.from(context);
        RequestOptions requestOptions = new RequestOptions();//占位图
        imageOptions = requestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(90, 90);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return chooseInfos == null ? 0 : chooseInfos.size();
    }

    @Override
    public ProgressBarChooseInfo getItem(int position) {
        // Returns the typed item so callers need no cast.
        return chooseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid_progress_bar, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.rootView);
            // rootView's parent in the inflated layout must be a FrameLayout, or this cast fails.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.rootView.getLayoutParams();
            // The height is one sixth of the width left after 20dp; on a 1080px screen where 20dp
            // is 60px this gives (1080 - 60) / 6 = 170px.
            params.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40 - 20)) / 6;
            holder.rootView.setLayoutParams(params);

            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProgressBarChooseInfo chooseInfo = chooseInfos.get(position);
        // The background follows only this item's flag; the adapter never changes the flags.
        if (chooseInfo.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // Made again on each bind so a reused row reports its current position and item; with no
        // listener set, a click does nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, chooseInfo);
                }
            }
        });
        Glide.with(context)
                .load(chooseInfo.getIconResId())
                .apply(imageOptions)
                .into(holder.imageView);
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds a tile's views in its tag so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        View rootView;
        ImageView imageView;
    }

}
