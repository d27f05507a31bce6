/*
 * Shows AEffect items in a grid-style RecyclerView where every row gets a fixed pixel size worked
 * out from the screen width. The adapter can fetch its own data: loadData sends a tagged request
 * through ResourceRequest, and a non-null content list from the response replaces all rows. Rows
 * can also be changed directly with addData, removeData or replaceAll, each of which sends the
 * matching change notification. Binding fills the cover, VIP badge and title, and a click opens
 * AEffectInfoActivity for the item at the clicked position.
 */
package com.dalmeren.effect.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.effect.AEffectInfoActivity;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.effect.entity.AEffectListData;
import com.dalmeren.effect.entity.AEffectListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HomeAEffectAdapter extends RecyclerView.Adapter<HomeAEffectAdapter.BaseViewHolder> {


    /**
     * Backing list for all rows; network results and direct calls both change this one instance.
     */
    private List<AEffect> dataList = new ArrayList<>();
    private BaseActivity activity;
    private String titleColor;
    /**
     * Row width and height in pixels, computed once in the constructor and applied to every
     * inflated row, so rows do not resize after rotation or a change in screen width.
     */
    private int imgWidth;
    private int imgHeight;

    /**
     * 构造函数
     */
    public HomeAEffectAdapter(BaseActivity activity) {
        this.activity = activity;

        //宽度
        imgWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 20f)) / 2;
        //高度
        imgHeight = (int) (imgWidth * 1280f / 720f);
    }




    private void doGetAeffectListRequest(String tag) {

        // An empty or null tag falls back to the default category string.
        if (TextUtils.isEmpty(tag)) {
            tag = "推荐";
        }

        // decorateRx2 wraps the request Observable before the subscription; the result callback
        // calls setData and showToast, which act on the RecyclerView and the activity.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadAeffects(tag, 0, true))
                .subscribe(new ApiObserver<AEffectListResult>() {
                    @Override
                    public void onResult(AEffectListResult result) {
                        AEffectListData data = result.getData();
                        if (data != null) {
                            // A null content list goes through setData, which ignores it, so the
                            // current rows stay.
                            setData(data.getContent());
                        } else {
                            // A response with no data object leaves the rows as they are and only
                            // shows a toast.
                            activity.showToast("没查询到结果~");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the list keeps its previous contents.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Ignores null so that a response with missing content does not clear the rows; an empty list
     * still clears them through replaceAll.
     */
    private void setData(List<AEffect> data) {
        if (data != null) {
            this.replaceAll(data);
        }
    }


    /**
     * addIndex must be between 0 and the current size or List.addAll throws;
     * notifyItemRangeInserted covers only the new range.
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

    public void loadData(String tag) {
        doGetAeffectListRequest(tag);
    }

    /**
     * position must be an index that already exists, or List.remove throws. The rows after it are
     * not bound again, which is why the click handler reads the current position instead of the
     * bound one.
     */
    public void removeData(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A null or empty argument leaves the list empty; a full refresh follows in every case.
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

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.bind(dataList.get(position), position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at click time because earlier removals shift items without
                // rebinding; NO_POSITION during layout changes makes the click do nothing.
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

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_aeffect_home_item, parent, false);

        // The params are non-null because the row was inflated with the parent as root; setting
        // them here forces the computed size over the size in the layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        view.setLayoutParams(layoutParams);
        return new OneViewHolder(view);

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
                // Both branches are needed because holders are recycled; without the GONE branch a
                // reused row would keep the badge.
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
                if (!TextUtils.isEmpty(titleColor)) {
                    // A non-empty titleColor must be a format Color.parseColor accepts, or it
                    // throws; otherwise black is set again so recycled rows drop an earlier
                    // colour.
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
         * Does nothing by default; OneViewHolder overrides it.
         */
        void bind(Object obj, int position) {

        }
    }

}
