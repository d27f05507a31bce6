// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): pages in a horizontal RecyclerView that snaps
// page by page, loops when allowed, turns by itself at an interval and reports page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub shows no page indicator dots, unlike ConvenientBanner, which can show them through
 * setPageIndicator.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP_PAGES = 10000;
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final BannerAdapter adapter = new BannerAdapter();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long autoTurningTime = 3000;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || adapter.getItemCount() < 2) {
                return;
            }
            int next = layoutManager.findFirstVisibleItemPosition() + 1;
            if (next >= adapter.getItemCount()) {
                next = 0;
            }
            pager.smoothScrollToPosition(next);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (canLoop && !data.isEmpty()) {
            int middle = LOOP_PAGES / 2;
            layoutManager.scrollToPosition(middle - middle % data.size());
        }
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return startTurning();
    }

    /**
     * Touching the banner neither stops nor restarts turning in this stub, unlike
     * ConvenientBanner, which stops turning on a press and starts it again on release.
     */
    public ConvenientBanner<T> startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    private class BannerAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            int realPosition = position % data.size();
            holder.updateUI(data.get(realPosition));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (creator == null || data.isEmpty()) {
                return 0;
            }
            return canLoop ? LOOP_PAGES : data.size();
        }
    }
}
