/*
 * Backs a grid of AEffect entries, each cell showing a rounded thumbnail and, when the effect is
 * not yet unpacked, a download badge. An entry whose id is "-1" and any entry whose unzip
 * directory already exists report straight to the click listener. Any other entry, when tapped,
 * queues its zip on the NoHttp download queue and shows progress on that cell's PieProgressView.
 * Once the download finishes, the zip is extracted through an Observable wrapped by
 * ObservableDecorator, and only a successful extraction reaches the listener. The highlighted cell
 * comes from selectedPosition, which callers set.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import rx.Observable;
import rx.Subscriber;

public class AeEffectAdapter extends BaseAdapter {
    private Context context;
    private List<AEffect> items;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;
    private DownloadQueue downloadQueue;
    /**
     * Holds the most recently built request and is replaced on each new download.
     */
    private DownloadRequest downloadRequest;
    private OnItemClickListener itemClickListener;
    /**
     * -1 matches no row because positions start at 0, so initially no cell is highlighted.
     */
    private int selectedPosition = -1; // 选中位置

    public AeEffectAdapter(Context context, List<AEffect> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // Shared by every cell: 5px rounded corners, the same placeholder while loading and on
        // error, full disk caching, and a center crop at 120x120.
        requestOptions = new RequestOptions().bitmapTransform(new RoundedCorners(5)). // 设置圆角(单位px)
                placeholder(R.drawable.placeholder_default_big).
                error(R.drawable.placeholder_default_big).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                centerCrop().override(120, 120); // 缩放图像的控制
        // unFinishSize() is read on this queue to refuse a new download while any task in it is
        // unfinished.
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AEffect getItem(int position) {
        return items.get(position);
    }

    /**
     * Only moves the highlight and redraws; it does not call the click listener.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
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
        final AEffect item = items.get(position);
        if (selectedPosition == position) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.view_selector);
        }
        // The "-1" entry has nothing to download; it shows a bundled blank icon and is always
        // directly selectable.
        if (TextUtils.equals("-1", item.getId())) {
            Glide.with(context)
                    .load(R.drawable.blank_page_icon)
                    .apply(requestOptions).into(viewHolder.imageView);
            viewHolder.downloadImage.setVisibility(View.GONE);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check matters because the listener keeps the bind-time position
                    // while the list may have shrunk since then.
                    if (itemClickListener != null && items != null && items.size() > position) {
                        itemClickListener.onItemClick(position, items.get(position));
                    }
                }
            });
        } else {
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(requestOptions).into(viewHolder.imageView);
            // Whether the unzip path exists is the only test for "already downloaded", so a partly
            // extracted folder would also count.
            if (FileUtils.pathExists(item.getUnZipFilePath())) {
                viewHolder.downloadImage.setVisibility(View.GONE);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null && items != null && items.size() > position) {
                            itemClickListener.onItemClick(position, items.get(position));
                        }
                    }
                });
            } else {
                viewHolder.downloadImage.setVisibility(View.VISIBLE);
                // The listener keeps this cell's progress view, so progress callbacks draw on
                // whichever cell currently holds that view.
                viewHolder.imageView.setOnClickListener(new DownloadClickListener(position, viewHolder.progressView));
            }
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
     * Enforces one download at a time across the queue.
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
            // Any queued or running task blocks the tap and shows a "download in progress, please
            // wait" toast; nothing is queued.
            if (downloadQueue.unFinishSize() > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            } else {
                downloadItem(position, progressView);
            }
        }
    }

    /**
     * Splits the zip path at its last '/': "/a/fx/x.zip" gives folder "/a/fx" and file "x.zip". A
     * path with no '/' makes substring(0, -1) throw.
     */
    private void downloadItem(final int position, final PieProgressView progressView) {
        final AEffect item = getItem(position);
        final String zipFilePath = item.getZipFilePath();
        downloadRequest = new DownloadRequest(
                item.getSourceUrl(),
                RequestMethod.GET,
                zipFilePath.substring(0, zipFilePath.lastIndexOf("/")),
                zipFilePath.substring(zipFilePath.lastIndexOf("/") + 1),
                true,
                true);
        // The callbacks keep the cell's progress view in step: it is shown on start, updated on
        // progress, and hidden on finish, error, or cancel.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String folderPath) {
                // Callback who download finish.
                progressView.setVisibility(View.GONE);
                // Extraction starts only after a successful finish; error and cancel just show a
                // toast.
                unzipInBackground(zipFilePath, item, position);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // Callback who download error.
                exception.printStackTrace();
                progressView.setVisibility(View.GONE);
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

    // 后台解压，完成后通知点击回调
    private void unzipInBackground(final String zipFilePath, final AEffect effect, final int position) {
        // unzipEffect emits exactly one Boolean and never calls onCompleted; that value is passed
        // on to notifyItemClick.
        final Observable<Boolean> observable = Observable.create(subscriber -> unzipEffect(zipFilePath, effect, subscriber));
        ObservableDecorator.decorate(observable).subscribe(result -> notifyItemClick(position, result));
    }

    /**
     * The result starts as false and becomes true only after extractAll returns. An invalid
     * archive emits false early, skipping extraction.
     */
    private void unzipEffect(String zipFilePath, AEffect item, Subscriber<? super Boolean> subscriber) {
        boolean result = false;
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);
            if (!zipFile.isValidZipFile()) {
                subscriber.onNext(false);
                return;
            }
            String unZipPath = item.getUnZipFilePath();
            if (zipFile.isEncrypted()) {
                // Encrypted archives are opened with the password kept in the zipKey string
                // resource.
                zipFile.setPassword(context.getString(R.string.zipKey).toCharArray());
            }
            File filePathFile = new File(unZipPath);
            if (filePathFile.isDirectory() && !filePathFile.exists()) {
                filePathFile.mkdir();
            }
            zipFile.extractAll(unZipPath);
            result = true;
        } catch (ZipException e) {
            e.printStackTrace();
            // Removing the partial output keeps pathExists false, so the cell offers the download
            // again instead of treating the effect as ready.
            FileUtils.deletePath(item.getUnZipFilePath());
        }
        subscriber.onNext(result);
    }

    /**
     * A false result shows an "extraction failed" toast. Any other value is handled like a tap on
     * the now-ready item, using the list's current element at that position.
     */
    private void notifyItemClick(int position, Object object) {
        if (Boolean.FALSE.equals(object)) {
            Toast.makeText(context, "解压失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (itemClickListener != null && items != null && items.size() > position) {
            itemClickListener.onItemClick(position, items.get(position));
        }
    }
}
