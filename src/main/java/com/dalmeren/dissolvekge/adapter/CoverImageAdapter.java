/*
 * Binds each AV entry to a cover-image cell for BaseQuickAdapter. Glide loads a preview from the
 * entry's video path, the cell background marks entries flagged as clips, and a label shows the
 * duration as a time string.
 */
package com.dalmeren.dissolvekge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;

import java.util.List;

public class CoverImageAdapter extends BaseQuickAdapter<AV, BaseViewHolder> {


    public CoverImageAdapter(@Nullable List<AV> data) {
        super(R.layout.layout_cover_image, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AV av) {
        Glide.with(getContext())
                .load(av.getVideoPath())
                .dontAnimate()
                .centerInside()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.imageView));

        View itemView = holder.getView(R.id.rootView);
        // Entries with isClip set get the red rounded-corner drawable and the rest get the
        // selector drawable, so a recycled cell is always reset to match its entry.
        itemView.setBackgroundResource(av.isClip ? R.drawable.shape_corner_red : R.drawable.view_selector);

        TextView timeTv = holder.getView(R.id.timeTv);
        // The duration is divided by 1000 before formatting, so a value of 65000 is passed on as
        // 65 seconds.
        timeTv.setText(CommUtil.convertSecondsToTime(av.getDuration() / 1000L));
    }
}
