/*
 * Shows a list of AEffect items in a RecyclerView, where each row has a cover image, a VIP badge
 * and a title. Data comes in through replaceAll or addData, which change dataList and then tell
 * the RecyclerView what changed. onCreateViewHolder inflates one row layout, onBindViewHolder
 * fills that row from dataList and sets up a click handler. A click opens AEffectInfoActivity for
 * the tapped item. The title colour set by setTitleColor is read again each time a row is bound.
 */
package com.dalmeren.effect.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.effect.AEffectInfoActivity;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class AEffectListAdapter extends RecyclerView.Adapter<AEffectListAdapter.BaseViewHolder> {

    /**
     * Backing list for the rows; it is created once and then changed in place, so the reference
     * returned by getDataList stays valid.
     */
    private List<AEffect> dataList = new ArrayList<>();
    private BaseActivity activity;
    private String titleColor;

    /**
     * 构造函数
     */
    public AEffectListAdapter(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * addIndex must be between 0 and the current size or List.addAll throws; for example, with 10
     * items, addData(10, five) appends the items at positions 10 to 14 and animates only that
     * range.
     */
    public void addData(int addIndex, List<AEffect> data) {
        this.dataList.addAll(addIndex, data);
        notifyItemRangeInserted(addIndex, data.size());
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not sent to the
     * RecyclerView.
     */
    public List<AEffect> getDataList() {
        return dataList;
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.bind(dataList.get(position), position);

        // Sets a new listener on each bind, replacing the one left on a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens, not the bound position, because rows
                // may have moved since binding; NO_POSITION means the row is being removed or laid
                // out again.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION && activity.checkUserLogin()) {
                    AEffectInfoActivity.start(activity, dataList.get(current));
                }
            }
        });
    }


    /**
     * 创建Item
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_aeffect_item, parent, false);
        return new OneViewHolder(view);

    }

    /**
     * 回收数据
     */
    public void recycle() {
        // Empties the same list in place, so any reference obtained from getDataList sees no
        // items.
        dataList.clear();
    }


    /**
     * A null or empty argument leaves the list empty; every case ends with a full refresh instead
     * of per-item animations.
     */
    public void replaceAll(List<AEffect> data) {
        this.dataList.clear();
        if (data != null && data.size() > 0) {
            this.dataList.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * Only stores the value; rows already bound keep their colour until they are bound again.
     */
    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    class OneViewHolder extends BaseViewHolder {
        RoundAngleImageView coverImageView;
        ImageView vipImageView;
        TextView titleTextView;

        public OneViewHolder(View view) {
            super(view);
            coverImageView = (RoundAngleImageView) view.findViewById(R.id.coverImage);
            vipImageView = (ImageView) view.findViewById(R.id.vipImage);
            titleTextView = (TextView) view.findViewById(R.id.titleText);
        }

        @Override
        void bind(Object obj, int position) {
            AEffect data = (AEffect) obj;
            if (data != null) {
                // Both branches set the visibility because holders are reused; without the GONE
                // branch a recycled row would keep a previous item's badge.
                if (data.isVip()) {
                    vipImageView.setVisibility(View.VISIBLE);
                } else {
                    vipImageView.setVisibility(View.GONE);
                }
                Glide.with(activity).load(data.getImageUrl())
                        .placeholder(R.drawable.placeholder_default_big)
                        .error(R.drawable.placeholder_default_big)
                        .into(coverImageView);

                titleTextView.setText(data.getTitle());
                // The string is parsed on every bind and must be a format Color.parseColor
                // accepts, such as "#RRGGBB", or it throws; an empty or null value falls back to
                // black so recycled rows reset their colour.
                if (!TextUtils.isEmpty(titleColor)) {
                    titleTextView.setTextColor(Color.parseColor(titleColor));
                } else {
                    titleTextView.setTextColor(ResUtils.getColor(R.color.black));
                }
            }
        }
    }


    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; OneViewHolder overrides it to fill the views.
         */
        void bind(Object obj, int position) {

        }
    }


}
