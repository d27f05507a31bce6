/*
 * Shows background templates as a grid of square cells and downloads and unpacks each template's
 * archive on demand. Position 0 is a fixed "none" entry. Other cells show a Glide-loaded cover and
 * a download badge while the archive file at the item's path is missing. A click goes through
 * DownloadClickListener: it downloads a missing archive, re-extracts an archive whose resource
 * folder is missing or empty, and otherwise selects the item and reports it. After a download,
 * unzipInBackground runs unzip and hands the result to checkDownloadedResource, which either
 * reports the item or deletes the files. Each Background's isSelect flag is the shared selection
 * state that getView draws.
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

public class ProgressBarItemAdapter extends BaseAdapter {
    private Context context;
    private List<Background> backgrounds;
    private LayoutInflater inflater;

    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    private RequestOptions requestOptions;
    private OnItemClickListener itemClickListener;
    /**
     * Side length in pixels of every cell, used for the layout size, the pie diameter and the
     * Glide decode size.
     */
    private float itemSize;

    public ProgressBarItemAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Subtracts 30 dp from the screen width and splits the rest over five columns; for example
        // a 1080 px screen at density 3 gives (1080 - 90) / 5 = 198 px.
        itemSize = (ScreenUtils.getScreenWidth(context) - (34 - 4) * displayMetrics.density) / 5;
        // Shared by every cell; the override decodes covers at cell size instead of full size.
        requestOptions = new RequestOptions().bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override((int) itemSize, (int) itemSize);

        // onClick reads unFinishSize() from this queue to decide whether a new click may start
        // work.
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    /**
     * Downloads the item's cover URL to the item's path, driving the cell's pie view from the
     * listener callbacks. When the path or cover is empty, it only shows a toast and queues
     * nothing.
     */
    private void startDownload(final int position, final PieProgressView progressView) {
        final int _position = position;

        final Background background = backgrounds.get(_position);
        String path = background.getPath();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(background.getCover())) {
            LogUtils.d("jdoe", "3D环绕:下载=" + background.getCover());
            // The path must contain a '/', because lastIndexOf returning -1 would make
            // substring(0, -1) throw; "/a/b/x.zip" splits into folder "/a/b" and file "x.zip".
            String folder = path.substring(0, path.lastIndexOf("/"));
            String file = path.substring(path.lastIndexOf("/") + 1);
            downloadRequest = new DownloadRequest(background.getCover(),
                    RequestMethod.GET, folder, file, true, true);
            // Every request uses the what value 1, so callbacks cannot tell downloads apart by it.
            // onClick refuses new clicks while downloadQueue.unFinishSize() is positive.
            downloadQueue.add(1, downloadRequest, new DownloadListener() {

                @Override
                public void onStart(int what, boolean isResume,
                                    long rangeSize, Headers responseHeaders, long allCount) {
                    progressView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    // The item is selected before its archive is extracted, so the cell is
                    // highlighted even if checkDownloadedResource later reports a failure.
                    progressView.setVisibility(View.GONE);

                    selectItem(_position);
                    unzipInBackground(_position, background);
                }

                @Override
                public void onCancel(int what) {
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    exception.printStackTrace();
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The progress value is passed straight to the pie view, which redraws its
                    // filled share.
                    progressView.setProgress(progress);
                }
            });
        } else {
            Toast.makeText(context, "资源尚未加载完成，请先试试其他模板吧~", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Extracts the archive into a folder named by the path minus its extension. It emits true
     * after extraction and false on ZipException or an invalid archive, which is deleted.
     * onCompleted is never called.
     */
    private void unzip(Background background, Subscriber<? super Boolean> t) {
        boolean ret = false;
        try {
            //解压
            String filePath = background.getPath();
            LogUtils.d("jdoe", "3D环绕:解压=" + filePath);

            // unzip is the only caller of this zip4j archive object, and it drops the object when
            // the method returns.
            ZipFile zipFile = new ZipFile(filePath);
            // Deleting the bad archive makes FileUtils.pathExists false again, so the next click
            // on this cell goes to startDownload instead of re-extracting.
            if (!zipFile.isValidZipFile()) {
                FileUtils.deletePath(filePath);
                t.onNext(false);
                return;
            }

            // The path must contain a '.', because the archive name minus its last extension
            // becomes the target folder; "/a/b/x.zip" extracts into "/a/b/x".
            String folder = filePath.substring(0, filePath.lastIndexOf("."));
            if (zipFile.isEncrypted()) {
                //设置密码
                zipFile.setPassword(context.getResources().getString(R.string.gif3d_zipKey).toCharArray());
            }
            File file = new File(folder);
            //解压到文件夹
            if (file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdir();
                }
            }

            zipFile.extractAll(folder);
            ret = true;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        // Reached on success and after a caught ZipException, so each of these paths emits exactly
        // one value.
        t.onNext(ret);
    }


    /**
     * Success needs a true unzip result and a FileManager resource folder of non-zero size. If that
     * folder does not exist, a failure toast is shown when the unzip result is false. If it exists
     * but is empty, its size cannot be read or the unzip failed, it counts as failed.
     */
    private void checkDownloadedResource(Background background, int position, Object aBoolean) {
        // The folder is looked up through FileManager by the archive's name without extension, so
        // "/a/b/x.zip" asks getResource for "x".
        String resourceFolder = FileManager.get().getResource(FileUtils.getFileNameWithoutExtension(background.getPath()));
        if (FileUtils.pathExists(resourceFolder)) {
            long size = 0;
            try {
                size = FileSizeUtils.getDirectorySize(new File(resourceFolder));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size > 0 && Boolean.TRUE.equals(aBoolean)) {
                if (itemClickListener != null) {
                    selectItem(position);
                    // Passes a null view, unlike the click path, which passes the clicked view.
                    itemClickListener.onItemClick(position, null);
                }
            } else {
                // Removing both the folder and the archive makes the cell show its download badge
                // again after the refresh, so the next click downloads from scratch.
                FileUtils.deletePath(resourceFolder);
                FileUtils.deletePath(background.getPath());
                ToastUtils.showToast(context, "资源加载失败，请重试");
                notifyDataSetChanged();
            }
        } else if (Boolean.FALSE.equals(aBoolean)) {
            ToastUtils.showToast(context, "资源加载失败，请重试");
            notifyDataSetChanged();
        }
    }

    /**
     * Feeds the single value emitted by unzip into checkDownloadedResource. Threading is whatever
     * ObservableDecorator.decorate applies. An exception other than ZipException reaches the
     * subscriber as an error and emits no value.
     */
    private void unzipInBackground(int position, Background background) {
        ObservableDecorator.decorate(Observable.create(subscriber -> unzip(background, subscriber)))
                .subscribe(aBoolean -> checkDownloadedResource(background, position, aBoolean));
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
            // Each new cell's ViewHolder is stored as the view's tag, so recycled views skip the
            // findViewById lookups.
            convertView = inflater.inflate(R.layout.layout_style_item, null);
            holder = new ViewHolder();
            holder.imageView = (RoundAngleImageView) convertView
                    .findViewById(R.id.style_item_imageview);
            holder.downloadImage = (ImageView) convertView
                    .findViewById(R.id.downloadImage);
            holder.progressView = (PieProgressView) convertView
                    .findViewById(R.id.progressView);
            holder.rootView = (RelativeLayout) convertView
                    .findViewById(R.id.style_item_root_view);
            holder.newText = convertView.findViewById(R.id.newText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Background background = backgrounds.get(position);

        // Every cell is forced to the same itemSize square whatever size the layout file gives it.
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        params.width = (int) itemSize;
        params.height = (int) itemSize;
        holder.rootView.setLayoutParams(params);
        holder.progressView.setmDiameter((int) itemSize);

        if (position == 0) {
            // Clearing any pending Glide request keeps a cover loading into a recycled view from
            // overwriting the fixed icon.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.text_no144_ico);
            holder.imageView.setBackground(null);
            holder.downloadImage.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(background.getSmallCover())
                    .apply(requestOptions)
                    .into(holder.imageView);

            // The badge stays visible until the archive file exists at the item's path, whether or
            // not it has been extracted.
            holder.downloadImage
                    .setVisibility(FileUtils.pathExists(background.getPath()) ? View.GONE
                            : View.VISIBLE);
        }


        holder.newText.setVisibility(View.GONE);
        // A new listener is bound on each call so the click uses this row's position and this
        // holder's progress view.
        holder.imageView.setOnClickListener(new DownloadClickListener(position, holder.progressView));

        holder.rootView
                .setBackgroundResource(background.isSelect ? R.drawable.shape_corner_red
                        : R.drawable.view_selector);

        return convertView;
    }

    /**
     * Clears every flag, then marks one, so after the call exactly one item is selected. A
     * position outside the list throws before the refresh.
     */
    public void selectItem(int position) {

        for (Background background : backgrounds) {
            background.isSelect = false;
        }
        backgrounds.get(position).isSelect = true;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder {

        RoundAngleImageView imageView;
        ImageView downloadImage;
        PieProgressView progressView;
        RelativeLayout rootView;
        TextView newText;
    }


    /**
     * Decides per click whether to select, extract or download, based on the queue state and the
     * files on disk.
     */
    private class DownloadClickListener implements View.OnClickListener {

        private int position;
        private PieProgressView progressView;

        public DownloadClickListener(int position, PieProgressView progressView) {
            this.position = position;
            this.progressView = progressView;
        }

        @Override
        public void onClick(View view) {
            int state = downloadQueue.unFinishSize();
            // Any unfinished task in the download queue blocks all cells, not only the one being
            // downloaded.
            if (state > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // The "none" entry needs no files, so it is selected and reported at once.
            if (position == 0) {
                if (itemClickListener != null) {
                    selectItem(position);

                    itemClickListener.onItemClick(position, view);
                }
            } else {
                final Background background = backgrounds.get(position);
                if (FileUtils.pathExists(background.getPath())) {
                    String resourceFolder = FileManager.get()
                            .getResource(FileUtils.getFileNameWithoutExtension(background.getPath()));
                    boolean isSuc = true;
                    if (FileUtils.pathExists(resourceFolder)) {
                        long size = 0;
                        try {
                            size = FileSizeUtils
                                    .getDirectorySize(new File(resourceFolder));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A size that could not be read stays 0 and is treated the same as an
                        // empty folder.
                        if (size <= 0) {
                            isSuc = false;
                        }
                    } else {
                        isSuc = false;
                    }
                    if (isSuc) {
                        if (itemClickListener != null) {
                            selectItem(position);

                            itemClickListener.onItemClick(position, view);
                        }
                    } else {
                        // The archive is present, so only extraction is repeated and no new
                        // download is made.
                        unzipInBackground(position, background);
                    }
                } else {
                    startDownload(position, progressView);
                }
            }
        }
    }
}
