/*
 * Backs a grid of Background entries, each cell drawing the entry's small cover over a fixed
 * color. An entry whose file already exists at getPath() is selected on tap. Selecting calls the
 * click listener and then moves the highlight. A missing file is fetched from the getCover() URL
 * into getPath() through the NoHttp download queue, one task at a time, with progress drawn on the
 * cell's PieProgressView. When the download finishes, the entry is selected automatically. Gray
 * mode changes only the backdrop of cells that are not selected.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.List;

public class AnnouncerItemAdapter extends BaseAdapter {
    private Context context;
    private List<Background> backgrounds;
    private LayoutInflater inflater;
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    private OnItemClickListener itemClickListener;
    private boolean grayMode;
    private int selectedPosition = -1; // 选中位置

    public AnnouncerItemAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);
        RequestOptions requestOptions = new RequestOptions().bitmapTransform(new RoundedCorners(5)). // 设置圆角(单位px)
                placeholder(R.drawable.placeholder_default_big).
                error(R.drawable.placeholder_default_big).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                override(120, 120); // 缩放图像的控制
        // Its unFinishSize() is checked before each new download, so a task still pending in this
        // queue blocks further downloads.
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    @Override
    public Background getItem(int position) {
        return backgrounds.get(position);
    }

    /**
     * The listener fires first, and only when set and the position is inside the list. The
     * highlight moves and the grid redraws even when the listener was not called.
     */
    public void selectItem(int position) {
        if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
            itemClickListener.onItemClick(position, backgrounds.get(position));
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw, so the change appears at the next getView pass.
     */
    public void setGrayMode(boolean grayMode) {
        this.grayMode = grayMode;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid2, null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.progressView = (PieProgressView) convertView.findViewById(R.id.progressView);
            viewHolder.downloadImage = (ImageView) convertView.findViewById(R.id.downloadImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Background item = backgrounds.get(position);
        // Priority order: the selected cell is red, then gray mode gives gray, otherwise the
        // default selector.
        if (selectedPosition == position) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else if (grayMode) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.view_selector);
        }
        // A fixed backing color shows behind the cover image.
        viewHolder.imageView.setBackgroundColor(Color.parseColor("#C18D4F"));
        // The cover loads with Glide's default options, with no rounding or size override.
        Glide.with(context)
                .load(item.getSmallCover())
                .into(viewHolder.imageView);
        // The presence of the file at getPath() alone decides whether the entry counts as
        // downloaded.
        if (FileUtils.pathExists(item.getPath())) {
            viewHolder.downloadImage.setVisibility(View.GONE);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });
        } else {
            viewHolder.downloadImage.setVisibility(View.VISIBLE);
            // The cell's own progress view is passed in so download progress draws on this grid
            // slot.
            viewHolder.imageView.setOnClickListener(new DownloadClickListener(position, viewHolder.progressView));
        }
        return convertView;
    }

    class ViewHolder {
        View rootView;
        ImageView imageView; // 图片
        PieProgressView progressView; // 进度条
        ImageView downloadImage; // 下载图标
    }

    /**
     * Gates downloads so that a tap starts one only when the shared queue has no unfinished task.
     */
    private class DownloadClickListener implements View.OnClickListener {
        private int position;
        private PieProgressView progressView;

        public DownloadClickListener(int position, PieProgressView progressView) {
            this.position = position;
            this.progressView = progressView;
        }

        @Override
        public void onClick(View v) {
            // While any task is pending, the tap shows a "download in progress, please wait" toast
            // and nothing is queued.
            if (downloadQueue.unFinishSize() > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            } else {
                downloadItem(position, progressView);
            }
        }
    }

    /**
     * The target path is split at its last '/': "/d/bg/b1.png" gives folder "/d/bg" and file
     * "b1.png". A path without '/' makes substring throw.
     */
    private void downloadItem(final int position, final PieProgressView progressView) {
        final Background item = getItem(position);
        LogUtils.logDebugWithTag("devtag", "下载：" + item.getPath() + " " + item.getCover());
        String filePath = item.getPath();
        // The file is downloaded from the cover URL itself rather than from an archive, so it is
        // usable at getPath() as soon as the download finishes.
        downloadRequest = new DownloadRequest(
                item.getCover(),
                RequestMethod.GET,
                filePath.substring(0, filePath.lastIndexOf("/")),
                filePath.substring(filePath.lastIndexOf("/") + 1),
                true,
                true);
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String folderPath) {
                LogUtils.logDebugWithTag("devtag", "下载完成：" + folderPath);
                // Callback who download finish.
                progressView.setVisibility(View.GONE);
                // Completing a download selects the entry, which notifies the listener as if the
                // user had tapped a ready cell.
                selectItem(position);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // Callback who download error.
                exception.printStackTrace();
                progressView.setVisibility(View.GONE);
                // On error or cancel, the progress view is hidden and the file stays missing, so
                // the download badge remains and another tap retries.
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(int what) {
                // Callback of task that was cancelled.
                progressView.setVisibility(View.GONE);
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // Callback progress of the task currently being downloaded.
                progressView.setProgress(progress);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // Callback who start download.
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }
}
