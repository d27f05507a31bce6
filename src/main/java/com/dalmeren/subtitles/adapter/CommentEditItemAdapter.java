/*
 * Shows a list of comments in a RecyclerView, one row per CommentInfo. Each row shows the nickname
 * and content as one line of text, beside an avatar that Glide loads with rounded corners. A tap
 * on a row passes that row's position to the DeleteItemListener supplied at construction, and the
 * adapter itself removes nothing.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.moments.CommentInfo;
import com.dalmeren.ui.R;

import java.util.ArrayList;

/**
 * The caller's list is stored by reference, not copied, so rows reflect later changes to it once
 * the caller notifies the adapter.
 */
public class CommentEditItemAdapter extends RecyclerView.Adapter<CommentEditItemAdapter.ItemHolder> {

    private Context context;
    private ArrayList<CommentInfo> items;
    private DeleteItemListener deleteListener;

    public CommentEditItemAdapter(Context context, ArrayList<CommentInfo> items,DeleteItemListener deleteListener) {
        this.context = context;
        this.items = items;
        this.deleteListener = deleteListener;
    }


    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.comment_edit_item, null);
        return new ItemHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, final int position) {
        CommentInfo commentInfo = items.get(position);
        // The nickname and content are joined with a colon and no space, for example nickname "A"
        // and content "hi" give "A:hi".
        itemHolder.contentText.setText(commentInfo.getNickName() + ":" + commentInfo.getContent());
        // The avatar source is picked in three steps: an empty path loads the default drawable, a
        // path flagged as a drawable resource is looked up by name, and any other path goes to
        // Glide as a string.
        if (TextUtils.isEmpty(commentInfo.getHeaderPath())) {
            int drawId = context.getResources().getIdentifier("ico_self_header_default", "drawable", context.getPackageName());
            Glide.with(context).load(drawId).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(itemHolder.headerImage);
        } else {
            //本地资源图片是？
            if (commentInfo.isHeaderDrawableRes()) {
                // Here the header path is a drawable name in this app's package, not a file path
                // or URL.
                int drawId = context.getResources().getIdentifier(commentInfo.getHeaderPath(), "drawable", context.getPackageName());
                Glide.with(context).load(drawId).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(itemHolder.headerImage);
            } else {
                Glide.with(context).load(commentInfo.getHeaderPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(itemHolder.headerImage);
            }

        }

        // The listener captures the position given to this bind, and that position is what
        // onDelete receives.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on rows do nothing.
                if (deleteListener!=null) {
                    deleteListener.onDelete(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }


    /**
     * Both child views are found once when the holder is created, so binding only sets their
     * content.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private ImageView headerImage;

        public ItemHolder(View itemView) {
            super(itemView);
            contentText = (TextView) (itemView.findViewById(R.id.comment_name_content));
            headerImage = (ImageView) (itemView.findViewById(R.id.header_view));
        }

    }

    /**
     * Callback for row taps, which gets the adapter position of the tapped row.
     */
    public interface DeleteItemListener{
        void onDelete(int position);
    }

}
