/*
 * Lists locally stored element files by path, loading each row's image from a server cover URL
 * built from the file's name. Selection is a single-row toggle: the selected row's button either
 * posts ELEMENT_SELECTED with the path when the file exists or offers deletion when it does not.
 * Deletion can also be reached by a long press and by a failed cover load. Every route goes
 * through a confirmation prompt, after which the file is deleted and the path is removed from the
 * shared list with a full refresh.
 */
package com.dalmeren.handdraw.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ElementLocalAdapter extends RecyclerView.Adapter<ElementLocalAdapter.ViewHolder> {

    private Activity activity;
    private List<String> paths;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;


    public ElementLocalAdapter(Activity context, List<String> list) {
        activity = context;
        paths = list;
    }

    @Override
    public int getItemCount() {
        return paths !=null ? paths.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String path = paths.get(position);
        // The cover is fetched remotely even though the item itself is a local file.
        String url = getCoverUrl(path);
        // Skipping Glide's disk cache means a bind that misses the memory cache fetches the cover
        // again.
        Glide.with(activity).asBitmap()
                .load(url)
                .placeholder(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Bitmap>() {
                    // The failure callback usually arrives after the synchronous code below, so it
                    // overrides the label and listener set there. Visibility is left alone, so an
                    // unselected row keeps the button hidden. Returning false lets Glide handle
                    // the failure itself.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // 加载失败
                        holder.useButton.setText("删除");
                        holder.useButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDelete( path, position );
                            }
                        });
                        return false;
                    }

                    // Returning false lets Glide put the bitmap into the image view.
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // 使用正常
                        return false;
                    }
                })
                .into(holder.image);

        holder.useButton.setTag(position);
        if( selectedPosition == position){
            holder.useButton.setVisibility(View.VISIBLE);
            // A missing file offers deletion in place of the holder's previous label and listener.
            if( FileUtils.pathExists(path) ){
                holder.useButton.setText("使用");
                holder.useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postElementSelected(path);
                    }
                });
            } else {
                holder.useButton.setText("删除");
                holder.useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete( path, position );
                    }
                });
            }
        } else {
            // Clearing the listener stops a recycled holder from keeping a previous row's action.
            holder.useButton.setVisibility(View.GONE);
            holder.useButton.setOnClickListener(null);
        }

        // A long press offers deletion on any row, selected or not.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(path, position);
                // Returning true consumes the long press, so the tap listener below does not also
                // run when the finger lifts.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the single selection; a full refresh lets the previously selected row
                // hide its button.
                if( selectedPosition == position ){
                    selectedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows a confirmation prompt whose callback receives the dialog and whether the user
     * confirmed.
     */
    final void confirmDelete( final String path, final int position ){
        new PromptDialog(activity, "确定删除吗？", (dialog, confirmed)-> {
            onDeleteConfirmed(path, position, dialog, confirmed);
        }).setTitle("提示").show();
    }

    /**
     * The dialog is dismissed either way; only a confirmation deletes the file and drops the row.
     */
    private void onDeleteConfirmed(String path, int position, Dialog dialog, boolean confirmed) {
        dialog.dismiss();
        if( confirmed ){
            FileUtils.deletePath(path);
            removeItem(position);
        }
    }

    /**
     * Ignores a stale position past the end of the list. Selection is reset because indices shift:
     * with three paths, removing index 1 moves the former index 2 to 1, and the full refresh
     * rebinds listeners with the new positions. The list passed to the constructor is changed in
     * place.
     */
    private void removeItem(int position){
        if( paths == null || paths.size() <= position ){
            return;
        }
        selectedPosition = -1;
        paths.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Builds the cover address by appending the extensionless file name plus .png to a fixed asset
     * base and passing the result through ServerConfig.url; a cover name of star becomes star.png
     * there.
     */
    private String getCoverUrl(String path){
        String cover = FileUtils.getFileNameWithoutExtension(path);
        return com.dalmeren.request.ServerConfig.url("https://assets.example/"+cover+".png");
    }

    /**
     * Same event shape as the remote list: the path travels in a Bundle under the key path.
     */
    private void postElementSelected(String path){
        MessageEvent messageEvent = new MessageEvent(MessageEvent.ELEMENT_SELECTED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        messageEvent.setData(bundle);
        EventBus.getDefault().post(messageEvent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_element_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View imageLayout;
        ImageView image;
        TextView useButton;
        public ViewHolder(View view) {
            super(view);
            imageLayout = view.findViewById(R.id.imageLayout);
            image = (ImageView) view.findViewById(R.id.imageView);
            useButton = (TextView) view.findViewById(R.id.useButton);
        }
    }

}
