/*
 * RecyclerView counterpart of the grid adapters, showing TitleAnimationInfo icons in the same grid
 * cell layout. onCreateViewHolder inflates a cell and looks up its rootView and imageView once.
 * onBindViewHolder draws a focused or plain gray background from isSelected, loads the icon
 * resource through Glide with shared 90×90 rounded options, and wires a click that passes the
 * position and the item to the listener. Selection changes and refreshes are left to that
 * listener.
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
import com.dalmeren.subtitles.entity.TitleAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class SettingAnimationAdapter extends RecyclerView.Adapter<SettingAnimationAdapter.ViewHolder> {

    private Context context;
    private List<TitleAnimationInfo> animations;
    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;
    private RequestOptions requestOptions;

    public SettingAnimationAdapter(Context context, List<TitleAnimationInfo> animations) {
        this.context = context;
        this.animations = animations;
        inflater = LayoutInflater.from(context);


        RequestOptions options = new RequestOptions();
        // Shared by every bind, so all icons are decoded at 90×90 px with the same placeholder and
        // error drawable.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);

    }

    /**
     * The background is set on both branches, because RecyclerView reuses holders and would
     * otherwise keep another row's focus look.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TitleAnimationInfo animation = animations.get(position);
        if (animation.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // The listener captures the position at bind time, so it stays correct only while the list
        // is not changed without a rebind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, animation);
                }
            }
        });
        Glide.with(context)
                .load(animation.getIconResId())
                .apply(requestOptions)
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the cell the RecyclerView's layout
        // params; RecyclerView attaches it itself.
        View rootView = inflater.inflate(R.layout.layout_setting_grid1, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero items.
        return animations == null ? 0 : animations.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * RecyclerView reads this only when stable ids are enabled, which this class does not do
     * itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
