/*
 * Fills a grid with hand-draw gestures from a list of GestureInfo. The global gesture shows a
 * fixed icon in a pressed or normal version, chosen by its selected flag. Any other gesture shows
 * its URL image or a drawable found by name, and an active frame when selected. A tap goes
 * straight to the listener when the id is zero or less or the gesture's file exists. Otherwise it
 * starts a single NoHttp download to the gesture's path and calls the listener once that finishes.
 * The download queue is created on the first download and dropped after each one ends, so one
 * download runs at a time.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.dalmeren.view.RoundAngleImageView;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.handdraw.HandDrawInfo;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.List;

public class GestureAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GestureInfo> gestures;
    private OnItemClickListener itemClickListener;
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;

    public GestureAdapter(Context context, List<GestureInfo> gestures) {
        this.context = context;
        this.gestures = gestures;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gestures == null?0:gestures.size();
    }

    @Override
    public GestureInfo getItem(int position) {
        return gestures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep view references; here it is stored in the
     * view's tag like a plain holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundAngleImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
            PieProgressView progressView = (PieProgressView) itemView.findViewById(R.id.progressView);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //加载时会调用
        // 获得ViewHolder对象
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new view is inflated and its holder stored in the tag; recycled views reuse the
            // holder from their tag.
            convertView = inflater.inflate(R.layout.layout_setting_grid_gesture, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // View view字段被复用， 获得viewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GestureInfo gesture = gestures.get(position);
        //处理全局效果
        if (gesture.getId() == HandDrawInfo.GESTURE_ID_GLOBAL) {
            viewHolder.rootView.setBackgroundResource(R.drawable.menu_selector_item_bg);
            if (gesture.isSelected()) {
                Glide.with(context).load(R.drawable.vedio_quanju_pre).into(viewHolder.imageView);
            } else {
                Glide.with(context).load(R.drawable.vedio_quanju_nor).into(viewHolder.imageView);
            }
        } else {
            if (gesture.isSelected()) {
                viewHolder.rootView.setBackgroundResource(R.drawable.menu_selector_item_bg_active);
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.menu_selector_item_bg);
            }
            // A non-empty URL takes priority. Otherwise the icon resource name is looked up as a
            // drawable in this app's package.
            if (!TextUtils.isEmpty(gesture.getUrl())) {
                Glide.with(context).load(gesture.getUrl()).into(viewHolder.imageView);
            } else {
                int drawId = context.getResources().getIdentifier(gesture.getIconResName(), "drawable", context.getPackageName());
                Glide.with(context).load(drawId).into(viewHolder.imageView);
            }


        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap rules: an id of zero or less goes to the listener without any file check. A
                // positive id goes to the listener when its file exists, and otherwise starts a
                // download. For example, id 3 with no file at its path downloads first.
                if (gesture.getId() <= 0){
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, gesture);
                    }
                }else if (FileUtils.pathExists(gesture.getPath())){
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, gesture);
                    }
                }else {
                    // The progress view is looked up under the tapped root view at tap time, and
                    // the download listener is run at once instead of being registered on the
                    // view.
                    new DownloadClickListener(position,(PieProgressView) view.findViewById(R.id.progressView)).onClick(view);
                }
            }
        });

        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class DownloadClickListener implements View.OnClickListener {

        private int position;
        private PieProgressView progressView;

        public DownloadClickListener(int position, PieProgressView progressView) {
            this.position = position;
            this.progressView = progressView;
        }

        @Override
        public void onClick(View view) {
            // While downloadQueue.unFinishSize() is above zero, a tap only shows a toast and no second
            // download is queued.
            if (downloadQueue != null && downloadQueue.unFinishSize() > 0){
                Toast.makeText(context,"下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            }else {
                startDownload(position,progressView);
            }

        }
    }

    /**
     * Stopping the queue and clearing the field lets the busy check in DownloadClickListener pass
     * on the next tap, which builds a new queue.
     */
    private void stopQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }

    private void startDownload(final int position, final PieProgressView progressView) {
        if (downloadQueue == null) {
            // Created on demand and stopped once its download ends.
            downloadQueue = NoHttp.newDownloadQueue();//初始化一个下载队列
        }
        // The gesture is kept final so that onFinish can pass this same item to the listener.
        final GestureInfo gesture = getItem(position);
        String path = gesture.getPath();
        // The path is split at its last slash into folder and file name, for example "/x/g/a.png"
        // gives "/x/g" and "a.png". Without a slash, substring(0, -1) throws.
        downloadRequest = new DownloadRequest(gesture.getUrl(), RequestMethod.GET,
                path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1),
                true, true);
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                LogUtils.logDebugWithTag("devlog", "下载完成：" + filePath);
                progressView.setVisibility(View.GONE);
                stopQueue();
                // After a successful download the listener gets the gesture as if it had been
                // tapped. This adapter keeps no selection of its own to update.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, gesture);
                }
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                e.printStackTrace();
                // Error and cancel also drop the queue, so the gesture can be tapped again to
                // retry.
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel(int what) {
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                progressView.setProgress(progress);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                // The pie appears when the download starts and is hidden by each of finish, error
                // and cancel.
                progressView.setVisibility(View.VISIBLE);
            }
        });

    }
}
