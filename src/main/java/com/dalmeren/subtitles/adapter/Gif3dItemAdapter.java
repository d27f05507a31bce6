/*
 * Shows a grid of 3D background templates. Each tile except item 0 must be downloaded as a zip,
 * unpacked and checked before it can be chosen. A click goes through DownloadClickListener, which
 * takes one of three paths. It selects the item at once when the unpacked folder already holds
 * data. It unzips the stored zip through prepareBackground when the folder is missing or empty.
 * Otherwise it fetches the zip through downloadBackground, whose finish callback then unzips it.
 * checkResourceAndSelect reads the unzip result and either selects the item or deletes the files.
 * getView and the download callbacks share downloadingPosition, downloadingProgress and
 * downloadingView, so the pie progress is drawn on whichever row is bound to the item being
 * fetched.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.common.FileManager;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileSizeUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.dalmeren.view.RoundAngleImageView;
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

public class Gif3dItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Background> backgrounds;
    private OnItemClickListener onItemClickListener;
    /**
     * Side of each square tile in pixels, computed once in the constructor and used for the row
     * size, the pie diameter and the Glide override size.
     */
    private float itemSize;
    private RequestOptions imageOptions;
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    /**
     * Index of the item whose download has started, or -1 when none is marked; only the download
     * callbacks change it.
     */
    private int downloadingPosition = -1;
    /**
     * Last percentage reported by onProgress; getView hands it to the progress view on every bind,
     * and onStart resets it to zero.
     */
    private int downloadingProgress;
    /**
     * Progress view of the row bound to downloadingPosition, so onProgress can update it without a
     * full refresh; it is null when no bound row shows that item.
     */
    private PieProgressView downloadingView;

    public Gif3dItemAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Five tiles share the screen width after 30dp is taken off; a 1080px screen at density 3
        // gives (1080 - 90) / 5 = 198px per tile.
        itemSize = (ScreenUtils.getScreenWidth(context) - (34 - 4) * displayMetrics.density) / 5;
        RequestOptions requestOptions = new RequestOptions();//占位图
        imageOptions = requestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override((int) itemSize, (int) itemSize);

        // The queue that onClick asks through unFinishSize() before it starts anything new, and
        // that downloadBackground adds requests to.
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_style_item, null);
            holder = new ViewHolder();
            holder.styleImage = convertView.findViewById(R.id.style_item_imageview);
            holder.downloadImage = convertView.findViewById(R.id.downloadImage);
            holder.progressView = convertView.findViewById(R.id.progressView);
            holder.rootView = convertView.findViewById(R.id.style_item_root_view);
            holder.newText = convertView.findViewById(R.id.newText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Background background = backgrounds.get(position);
        // Each bind sets the tile to itemSize in both directions, which covers rows that were just
        // inflated and rows that are reused.
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        params.width = (int) itemSize;
        params.height = (int) itemSize;
        holder.rootView.setLayoutParams(params);
        holder.progressView.setmDiameter((int) itemSize);
        // A reused row must hide the pie unless it is now bound to the downloading item.
        holder.progressView.setVisibility(position == downloadingPosition ? View.VISIBLE : View.GONE);
        holder.progressView.setProgress(downloadingProgress);
        // The bound progress view of the downloading item takes the progress ticks.
        if (position == downloadingPosition) {
            downloadingView = holder.progressView;
        } else if (downloadingView == holder.progressView) {
            downloadingView = null;
        }

        // Item 0 never loads through Glide or goes through the file check, and it never shows the
        // download badge.
        if (position == 0) {
            // Clearing first stops a Glide load started for an earlier position of this reused
            // view from replacing the fixed icon.
            Glide.with(context).clear(holder.styleImage);
            holder.styleImage.setImageResource(R.drawable.text_no144_ico);
            holder.styleImage.setBackground(null);
            holder.downloadImage.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(background.getSmallCover())
                    .apply(imageOptions)
                    .into(holder.styleImage);
            // The badge shows while the zip at getPath() is missing; this check does not look at
            // the unpacked folder.
            holder.downloadImage.setVisibility(FileUtils.pathExists(background.getPath()) ? View.GONE : View.VISIBLE);
        }
        holder.newText.setVisibility(View.GONE);
        // A new listener is made on each bind so it holds this row's position.
        holder.styleImage.setOnClickListener(new DownloadClickListener(position));
        // The background comes from the item's isSelect flag, which setSelectedItem leaves true
        // for exactly one item.
        holder.rootView.setBackgroundResource(background.isSelect ? R.drawable.shape_corner_red : R.drawable.view_selector);
        return convertView;
    }

    /**
     * Clears every flag before setting the one at position, so after the call exactly one item is
     * selected. The position must be inside the list or get() throws. notifyDataSetChanged then
     * redraws every row.
     */
    public void setSelectedItem(int position) {
        for (Background background : backgrounds) {
            background.isSelect = false;
        }
        backgrounds.get(position).isSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Decides on each click whether the item is selected right away, unpacked again or downloaded.
     */
    private class DownloadClickListener implements View.OnClickListener {

        private int position;

        public DownloadClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // While downloadQueue.unFinishSize() is above zero, every click, item 0 included, only shows a
            // toast.
            if (downloadQueue.unFinishSize() > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
                return;
            }
            // Item 0 needs no files and is selected straight away, but only when a listener is
            // set; without one the click does nothing.
            if (position == 0) {
                if (onItemClickListener != null) {
                    setSelectedItem(position);
                    onItemClickListener.onItemClick(position, v);
                }
                return;
            }
            Background background = backgrounds.get(position);
            if (FileUtils.pathExists(background.getPath())) {
                //已下载完成
                String resourcePath = FileManager.get().getResource(FileUtils.getFileNameWithoutExtension(background.getPath()));
                if (FileUtils.pathExists(resourcePath)) {
                    long dataSize;
                    try {
                        dataSize = FileSizeUtils.getDirectorySize(new File(resourcePath));
                    } catch (Exception e) {
                        // A failed size read counts as empty, which sends the item back through
                        // the unzip step.
                        dataSize = 0;
                        e.printStackTrace();
                    }
                    if (dataSize > 0) {
                        if (onItemClickListener != null) {
                            setSelectedItem(position);
                            onItemClickListener.onItemClick(position, v);
                        }
                    } else {
                        // The folder exists but holds no data, so the stored zip is unpacked
                        // again.
                        prepareBackground(position, background);
                    }
                } else {
                    // The zip is present but its folder is missing, so it is unpacked without
                    // downloading.
                    prepareBackground(position, background);
                }
            } else {
                //开始下载
                downloadBackground(position);
            }
        }
    }

    /**
     * Runs unzipBackground inside an Rx Observable, wraps it with ObservableDecorator.decorate and
     * hands the Boolean it emits to checkResourceAndSelect.
     */
    private void prepareBackground(final int position, Background background) {
        ObservableDecorator.decorate(Observable.create(subscriber -> unzipBackground(background, subscriber)))
                .subscribe(object -> {
                    checkResourceAndSelect(background, position, object);
                });
    }

    /**
     * Fetches from getCover() and saves at getPath(), split at the last '/': "/data/bg/bg3.zip"
     * gives folder "/data/bg" and file name "bg3.zip". If either value is empty, only a toast is
     * shown.
     */
    private void downloadBackground(int position) {
        Background background = backgrounds.get(position);
        String url = background.getPath();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(background.getCover())) {
            Toast.makeText(context, "资源尚未加载完成，请先试试其他模板吧~", Toast.LENGTH_LONG).show();
            return;
        }
        LogUtils.logDebugWithTag("gif3d", "3D环绕:下载=" + background.getCover());
        downloadRequest = new DownloadRequest(background.getCover(), RequestMethod.GET,
                url.substring(0, url.lastIndexOf("/")),
                url.substring(url.lastIndexOf("/") + 1),
                true, true);
        // Requests are added with what = 1; the callbacks ignore it and use the captured position
        // and background instead.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {

            @Override
            public void onFinish(int what, String fileName) {// 下载成功。
                // Clearing the position before setSelectedItem makes that method's refresh hide
                // the pie; the zip is then unpacked and checked.
                downloadingPosition = -1;
                setSelectedItem(position);
                prepareBackground(position, background);
            }

            @Override
            public void onCancel(int what) {// 取消下载。
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
                downloadingPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {// 更新进度。
                // Stored so a row bound later starts from the current value, and pushed straight
                // to the bound view so the list is not redrawn on each tick.
                downloadingProgress = progress;
                if (downloadingView != null) {
                    downloadingView.setProgress(progress);
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders,
                                long allCount) {// 开始下载了。
                // Marking the row and refreshing makes getView show the pie and capture
                // downloadingView.
                downloadingPosition = position;
                downloadingProgress = 0;
                notifyDataSetChanged();
            }

            @Override
            public void onDownloadError(int what, Exception exception) { // 下载遇到错误。
                exception.printStackTrace();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
                downloadingPosition = -1;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The outcome is decided from the unzip result and the unpacked folder on disk. If the unzip
     * succeeded but that folder does not exist, nothing happens: no toast and no selection.
     */
    private void checkResourceAndSelect(Background background, int position, Object o) {
        String resourcePath = FileManager.get().getResource(FileUtils.getFileNameWithoutExtension(background.getPath()));
        // The block runs when the folder exists or the unzip failed, so a failed unzip always
        // reaches the cleanup below. A true result also needs a size above zero before the item is
        // selected.
        if (FileUtils.pathExists(resourcePath) || !Boolean.TRUE.equals(o)) {
            long dataSize;
            try {
                dataSize = FileSizeUtils.getDirectorySize(new File(resourcePath));
            } catch (Exception e) {
                dataSize = 0;
                e.printStackTrace();
            }
            if (dataSize > 0 && Boolean.TRUE.equals(o)) {
                if (onItemClickListener != null) {
                    setSelectedItem(position);
                    // A null view is passed because this selection follows an unzip result, not a
                    // tap on a view.
                    onItemClickListener.onItemClick(position, null);
                }
            } else {
                // Removing both the folder and the zip brings back the download badge, so the next
                // click downloads a fresh copy.
                FileUtils.deletePath(resourcePath);
                FileUtils.deletePath(background.getPath());
                ToastUtils.showToast(context, "资源加载失败，请重试");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Emits false for an invalid zip or a ZipException and true once extractAll returns.
     */
    private void unzipBackground(Background background, Subscriber subscriber) {
        ZipFile zipFile;
        boolean isOk = false;
        try {
            String srcZipPath = background.getPath();

            LogUtils.logDebugWithTag("gif3d", "3D环绕:解压=" + srcZipPath);

            zipFile = new ZipFile(srcZipPath);
            if (!zipFile.isValidZipFile()) {
                subscriber.onNext(false);
                return;
            }
            // The output folder is the zip path without its extension, so "/data/bg/bg3.zip"
            // unpacks into "/data/bg/bg3". The path must contain a dot.
            String outputLocation = srcZipPath.substring(0, srcZipPath.lastIndexOf("."));
            if (zipFile.isEncrypted()) {
                // The password comes from R.string.gif3d_zipKey and is set only when zipFile.isEncrypted()
                // returns true.
                zipFile.setPassword(context.getString(R.string.gif3d_zipKey).toCharArray());
            }
            File file = new File(outputLocation);
            if (file.isDirectory() && !file.exists()) {
                file.mkdir();
            }
            zipFile.extractAll(outputLocation);
            // Set only after extractAll returns, so a ZipException from any earlier step leaves it
            // false.
            isOk = true;
        } catch (ZipException e1) {
            e1.printStackTrace();
        }
        subscriber.onNext(isOk);
    }

    /**
     * The listener is told of selections from item 0, from an item whose folder already holds
     * data, and from a successful unzip.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Caches a row's child views in its tag so getView looks them up only when it inflates a row.
     */
    class ViewHolder {
        RoundAngleImageView styleImage;
        ImageView downloadImage;
        PieProgressView progressView;
        RelativeLayout rootView;
        TextView newText;
    }
}
