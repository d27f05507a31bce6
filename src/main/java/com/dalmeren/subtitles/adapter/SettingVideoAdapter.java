/*
 * Shows a grid of subtitle backgrounds: the first two cells are fixed "none" and "add" icons, and
 * the rest show a cover image loaded with Glide. A background whose file already exists on disk
 * can be picked at once. Otherwise a tap downloads it through a NoHttp download queue, one
 * download at a time, and a finished download picks it automatically. Picking goes through
 * selectPosition, which reports to the OnItemClickListener and moves the red border.
 * downloadingPosition, downloadProgress and downloadingView are written by the download callbacks
 * and read in getView, so the pie progress shows only on the downloading cell.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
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

/**
 * 字幕背景设置
 *
 */
public class SettingVideoAdapter extends BaseAdapter {
    private List<Background> backgrounds;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * -1 means nothing is picked.
     */
    private int selectedPosition = -1;
    private DownloadQueue downloadQueue;
    private DownloadRequest currentRequest;
    /**
     * -1 while no download is running; it is set in onStart, not at the moment of the tap.
     */
    private int downloadingPosition = -1;
    private int downloadProgress;
    /**
     * The progress view bound to the downloading position, so onProgress can update it directly
     * without rebinding the whole grid.
     */
    private PieProgressView downloadingView;
    private boolean dimmed;//背景变暗

    public SettingVideoAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);
        RequestOptions options = new RequestOptions();
        // Covers are rounded, kept in Glide's disk cache both as source and as transformed image,
        // and decoded at 120 by 120 pixels; the placeholder also shows when loading fails.
        requestOptions = options.transform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(120, 120);//缩放压缩图片


    }

    class ViewHolder {
        View rootView;
        ImageView imageView;
        ImageView downloadImage;
        PieProgressView progressView;
    }

    /**
     * Nulling the field lets the next download create a new queue and makes DownloadClickListener
     * treat the grid as idle.
     */
    private void stopQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }

    private void startDownload(final int position) {
        if (downloadQueue == null) {
            // One queue serves every item in the grid, created on demand and stopped once its
            // download ends.
            downloadQueue = NoHttp.newDownloadQueue();
        }
        Background m = getItem(position);
        //下载视频
        LogUtils.logDebugWithTag("jdoe", "下载：" + m.getPath()+" "+m.getCover());
        // The save path must contain '/', since it is split at the last one into folder and file
        // name; e.g. "dir/bg/a.mp4" gives folder "dir/bg" and name "a.mp4".
        String savePath = m.getPath();
        currentRequest = new DownloadRequest(m.getUrl(), RequestMethod.GET, savePath.substring(0, savePath.lastIndexOf("/")), savePath.substring(savePath.lastIndexOf("/") + 1), true, true);
        // The value 1 passed here comes back to each callback as what, and none of them uses it.
        downloadQueue.add(1, currentRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                LogUtils.logDebugWithTag("jdoe", "下载完成：" + filePath);
                // downloadingPosition is cleared before selectPosition rebinds the grid, which
                // hides the progress; the file now on disk turns the cell's tap into a plain pick.
                downloadingPosition = -1;
                stopQueue();
                selectPosition(position);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                exception.printStackTrace();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
                // Errors and cancels reset the same download state as a finish but leave the
                // selection unchanged.
                downloadingPosition = -1;
                stopQueue();
                notifyDataSetChanged();
            }

            @Override
            public void onCancel(int what) {
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
                downloadingPosition = -1;
                stopQueue();
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // Stored so that a rebind during the download redraws the same progress.
                downloadProgress = progress;
                if (downloadingView != null) {
                    downloadingView.setProgress(progress);
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // The cell shows its progress only from here, once the transfer begins.
                downloadingPosition = position;
                downloadProgress = 0;
                notifyDataSetChanged();
            }
        });
    }


    /**
     * 按设置项位置选中
     *
     * @param position
     */
    public void selectPosition(int position) {
        // The listener is told only for positions inside the list, yet the border moves in either
        // case.
        if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
            itemClickListener.onItemClick(position, backgrounds.get(position));
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Background getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid2, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.rootView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.progressView = (PieProgressView) convertView.findViewById(R.id.progressView);
            holder.downloadImage = (ImageView) convertView.findViewById(R.id.downloadImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Background m = backgrounds.get(position);
        // Every bound cell receives downloadProgress, but only the downloading one makes it
        // visible.
        holder.progressView.setVisibility(position == downloadingPosition ? View.VISIBLE : View.GONE);
        holder.progressView.setProgress(downloadProgress);
        // The bound progress view of the downloading item takes the progress ticks.
        if (position == downloadingPosition) {
            downloadingView = holder.progressView;
        } else if (downloadingView == holder.progressView) {
            downloadingView = null;
        }
        // A picked cell stays red even when dimmed; dimmed turns every other cell gray.
        if (selectedPosition == position) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else if (dimmed) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.view_selector);
        }
        if (position == 0) {
            holder.downloadImage.setVisibility(View.GONE);
            // Clearing Glide first stops a cover still loading into this recycled view from
            // replacing the fixed icon.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.text_no64_ico);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition(position);
                }
            });
        } else if (position == 1) {
            holder.downloadImage.setVisibility(View.GONE);
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.text_add_ico);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition(position);
                }
            });
        } else {
            Glide.with(context).load(m.getCover())
                    .apply(requestOptions).into(holder.imageView);
            // Checked on every bind, so a file that appears or disappears changes the tap action
            // at the next rebind.
            if (FileUtils.pathExists(m.getPath())) {
                holder.downloadImage.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition(position);
                    }
                });
            } else {
                holder.downloadImage.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new DownloadClickListener(position));
            }
        }
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class DownloadClickListener implements View.OnClickListener {
        private int position;

        public DownloadClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A new download starts only when downloadQueue.unFinishSize() returns 0; otherwise the user is
            // told to wait.
            if (downloadQueue != null && downloadQueue.unFinishSize() > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            } else {
                startDownload(position);
            }
        }
    }
}
