/*
 * Lists saved cutout history images, reading the count and entries from WSHistoryManager.getAll()
 * on each call instead of holding its own list. Each bind loads the image file asynchronously,
 * delivers it on the main thread, and uses the view tag to drop results for a view that has since
 * been rebound. A tap reports the entry to the listener. A long press opens a confirmation dialog,
 * and on confirm it deletes the image file and the history record and redraws the list.
 */
package com.dalmeren.ips.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ips.utils.HPLogUtils;
import com.dalmeren.ui.R;
import com.dalmeren.ips.model.WSCutoutHistoryInfo;
import com.dalmeren.ips.model.WSHistoryManager;
import com.dalmeren.ips.utils.HPGlideUtils;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CutHistoryAdapter extends RecyclerView.Adapter<CutHistoryAdapter.ItemHoler> implements View.OnClickListener {

    private Context context;
    private OnItemClickListener listener;

    public CutHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads straight from WSHistoryManager, so a position is valid only while that store is
     * unchanged since the last notify.
     */
    public WSCutoutHistoryInfo getHistory(int pos) {
        return WSHistoryManager.getAll().get(pos);
    }

    @Override
    public int getItemCount() {
        return WSHistoryManager.getAll().size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemHoler holer, final int position) {
        // The tag records which position this view now shows, and the async callbacks compare it
        // with the position they captured.
        holer.imageView.setTag(position);

        final WSCutoutHistoryInfo info = getHistory(position);
        try {
            // The load finishes after this call returns, and observeOn delivers the result on the
            // main thread because the ImageView may be touched only there. The try covers only
            // exceptions thrown while setting up the subscription, which are logged.
            HPGlideUtils.loadBitmap(info.filePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // A recycled view may be rebound before the load finishes. For
                            // example, if the load for position 3 ends after the view was rebound
                            // to position 7, the tag is 7 and this result is dropped.
                            if(!Integer.valueOf(position).equals(holer.imageView.getTag())) {
                                return;
                            }
                            // A null or recycled bitmap shows the error image instead.
                            if(bitmap != null && !bitmap.isRecycled()) {
                                holer.imageView.setImageBitmap(bitmap);
                            } else {
                                holer.imageView.setImageResource(R.mipmap.loading_error);
                            }
                        }

                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            // Errors pass the same tag check before showing the error image, so a
                            // late failure cannot overwrite a newer item.
                            if(!Integer.valueOf(position).equals(holer.imageView.getTag())) {
                                return;
                            }
                            holer.imageView.setImageResource(R.mipmap.loading_error);
                        }
                    });
        } catch (Exception e) {
            HPLogUtils.logError(e);
        }

        holer.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null) {
                    listener.onItemClick(info);
                }
            }
        });

        holer.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The prompt asks the user to confirm deleting this history entry. The left button
                // adds nothing beyond the dialog closing itself.
                final ConfirmDialog dialog = new ConfirmDialog(context, false, "提示", "确认删除此历史记录？", "取消", "确定", new CommonDialog.BtnClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick(Object extra) {
                        // The image file is removed, then the record is removed by its markId.
                        // notifyDataSetChanged rebinds every row because the store has shrunk and
                        // positions have shifted.
                        new File(info.filePath).delete();
                        WSHistoryManager.del(info.markId);

                        notifyDataSetChanged();
                    }
                });
                dialog.show();

                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public ItemHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cut_history, parent, false);
        inflate.setOnClickListener(this);
        return new ItemHoler(inflate);
    }

    @Override
    public void onClick(View v) {
    }

    public static class ItemHoler extends RecyclerView.ViewHolder {
        ImageView imageView ;
        public ItemHoler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_cutout_history);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WSCutoutHistoryInfo historyInfo);
    }
}
