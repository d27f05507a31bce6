/*
 * Shows a list of image paths as circle-cropped thumbnails, marks one path as selected on tap, and
 * on long press asks for confirmation before passing a path to the listener for deletion. The
 * selection is stored as a path string, not a position, so each bind compares its own path with it
 * to show or hide the marker. The adapter never removes items itself: any change to the shared
 * list, and the refresh after it, has to come from the listener.
 */
package com.dalmeren.face;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class FacePicAdapter extends RecyclerView.Adapter<FacePicAdapter.Holder> {

    private Context context;
    private ArrayList<String> paths;
    private RequestOptions mRequestOptions;
    /**
     * Null until the first tap, and set to an empty string when the selected item is deleted.
     */
    private String selectedPath;
    private OperateListener listener;

    public FacePicAdapter(Context context, ArrayList<String> paths, OperateListener listener) {
        this.context = context;
        this.paths = paths;
        // Built once in the constructor so every bind reuses the same circle-crop transform.
        mRequestOptions = new RequestOptions().transform(new CircleCrop());
        this.listener = listener;
    }


    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View selectStateView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            selectStateView = itemView.findViewById(R.id.select_state_view);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(paths.get(position)).apply(mRequestOptions).into(holder.imageView);
        // TextUtils.equals compares by value and accepts null, so a missing selection simply hides
        // the marker.
        if (TextUtils.equals(selectedPath, paths.get(position))) {
            holder.selectStateView.setVisibility(View.VISIBLE);
        } else {
            holder.selectStateView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh is needed because the previously selected row must also hide its
                // marker, and its position is not kept anywhere.
                setSelectedPath(paths.get(position));
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new PromptDialog(context, "确定要删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        if (listener != null) {
                            // The selection is cleared before the delete callback, so the deleted
                            // path does not stay selected. This happens only when a listener
                            // exists.
                            if (TextUtils.equals(paths.get(position), getSelectedPath())) {
                                setSelectedPath("");
                            }
                            listener.onDelete(paths.get(position));
                        }
                    }
                }).show();
                return false;
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is only
        // used for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.face_pic_item, parent , false);
        return new Holder(view);
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    public interface OperateListener {
        void onDelete(String path);
    }

}
