/*
 * Plain adapter that shows each video work's preview picture from the caller's list, using default
 * Glide options and no click handling.
 */
package com.dalmeren.donghua;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class VideoProductAdapter extends RecyclerView.Adapter<VideoProductAdapter.Holder> {

    private Context context;
    private ArrayList<VideoProductData> videoProducts;
    private RequestOptions requestOptions;

    public VideoProductAdapter(Context context, ArrayList<VideoProductData> videoProducts) {
        this.context = context;
        this.videoProducts = videoProducts;
        this.requestOptions = new RequestOptions();
    }

    @Override
    public int getItemCount() {
        return videoProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoProductData data = videoProducts.get(position);
        // Glide cancels any earlier request on the same ImageView, so a recycled holder ends up
        // with the new item's picture, not the previous one's.
        Glide.with(context)
                .load(data.getPreviewPic())
                .apply(requestOptions)
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.video_product_item, null);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * Uses the position as the id; RecyclerView reads it only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder{
        private ImageView imageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
