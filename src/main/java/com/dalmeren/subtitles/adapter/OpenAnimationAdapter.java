/*
 * Binds opening animation choices into a RecyclerView. Each item shows an icon loaded by Glide
 * from its resource id, with rounded corners and a fixed size. The background shows whether the
 * item is selected. Clicks pass the position and the item to the listener. The adapter leaves
 * selection alone, so the caller updates isSelected and refreshes.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.OpenAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class OpenAnimationAdapter extends RecyclerView.Adapter<OpenAnimationAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<OpenAnimationInfo> animationInfos;
    private OnItemClickListener itemClickListener;
    /**
     * Built once in the constructor and shared by every bind: 5px rounded corners, the default
     * placeholder while loading and on error, full disk caching, and decoding at 90x90 pixels.
     */
    private RequestOptions imageOptions;

    public OpenAnimationAdapter(Context context, List<OpenAnimationInfo> animationInfos) {
        this.context = context;
        this.animationInfos = animationInfos;

        inflater = LayoutInflater.from(context);

        RequestOptions requestOptions = new RequestOptions();//占位图
        imageOptions = requestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(90, 90);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final OpenAnimationInfo animationInfo = animationInfos.get(position);
        Glide.with(context)
                .load(animationInfo.getIconResId())
                .apply(imageOptions)
                .into(holder.imageView);
        // Only the item's own flag decides the highlight, so several items can look selected if
        // several flags are true.
        if (animationInfo.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // Made on each bind so it holds this item's position; with no listener set, a click does
        // nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, animationInfo);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_setting_grid1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Equals the position; RecyclerView uses it only when stable ids are enabled.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return animationInfos == null ? 0 : animationInfos.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
