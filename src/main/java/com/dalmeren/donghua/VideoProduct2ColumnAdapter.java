/*
 * Adapter for the two-column grid of video works. It holds the caller's list directly and sizes
 * each cover's height from the work's aspect ratio, which gives the staggered grid cards of
 * different heights. It loads the preview with rounded corners and forwards clicks to
 * ItemClickListener.
 */
package com.dalmeren.donghua;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

public class VideoProduct2ColumnAdapter extends RecyclerView.Adapter<VideoProduct2ColumnAdapter.Holder> {

    private Context context;
    private ArrayList<VideoProductData> videoProducts;
    private ItemClickListener listener;
    private RequestOptions requestOptions;
    public VideoProduct2ColumnAdapter(Context context, ArrayList<VideoProductData> videoProducts, ItemClickListener listener) {
        this.context = context;
        this.videoProducts = videoProducts;
        this.listener = listener;
        // One RequestOptions with 20 px rounded corners, built once and shared by every bind.
        requestOptions = new RequestOptions().transform(new RoundedCorners(20));
    }

    @Override
    public int getItemCount() {
        return videoProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final VideoProductData product = videoProducts.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();

        int width = ScreenUtils.getScreenWidth(context);
        // Column width: the screen width minus three 10 dp gaps, halved. Example at 1080 px and 3x
        // density: (1080 - 30*3)/2 = 495.
        int itemWidth = (width-ScreenUtils.dp2px(context, 10.0F)*3)/2;
        // Height keeps the work's aspect ratio in integer math: a 720 by 1280 work gives
        // 495*1280/720 = 880 px.
        layoutParams.height = itemWidth*product.getHeight()/product.getWidth();
        holder.imageView.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(product.getPreviewPic())
                .apply(requestOptions)
                .into(holder.imageView);
        // The listener is reset on every bind, so a recycled holder reports the product it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(product);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.video_product_item_column, null);
        Holder holder = new Holder(view);
        return holder;
    }

    public class Holder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public interface ItemClickListener{
        void onItemClick(VideoProductData data);
    }
}
