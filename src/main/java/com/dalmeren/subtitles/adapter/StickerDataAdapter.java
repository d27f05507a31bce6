/*
 * Shows downloadable stickers in a RecyclerView, where each row plays its APNG cover and either
 * picks the sticker or downloads it. A row counts as downloaded when the sticker's APNG file path
 * exists on disk. Tapping a downloaded cover passes its index and that path to the item listener.
 * Tapping a missing one fetches a zip through a NoHttp download queue that all rows share, so only
 * one download runs at a time. When the zip arrives, its entries are checked, it is unpacked into
 * the PathUtils special folder, and the whole list is rebound.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.request.StickerData;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.veuisdk.utils.PathUtils;
import com.veuisdk.utils.apng.ApngDrawable;
import com.veuisdk.utils.apng.ApngImageLoader;
import com.veuisdk.utils.apng.assist.ApngListener;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StickerDataAdapter extends RecyclerView.Adapter<StickerDataAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. Positions stored in view tags and click listeners index into
     * it, so any change to it should be followed by a notify call.
     */
    private List<StickerData> stickers;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null while idle. downloadSticker creates it on demand, and stopQueue clears it from every
     * terminal callback (finish, error, cancel); that is what lets the next tap through.
     */
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;

    public StickerDataAdapter(Context context, List<StickerData> stickers) {
        this.context = context;
        this.stickers = stickers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @NonNull
    @Override
    public StickerDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_sticker_data, viewGroup, false));
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Bound to the position and progress view of the row at bind time. A recycled row gets a new
     * listener on its next bind.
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
            // Each adapter owns its own queue, made for a download and stopped when it ends. A
            // positive value makes the tap show a toast and start nothing.
            int downloadCount = downloadQueue == null ? 0 : downloadQueue.unFinishSize();
            if (downloadCount > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
                return;
            }

            downloadSticker(position, progressView);
        }
    }

    /**
     * Stopping and nulling the queue makes the next tap read an unfinished count of 0, and
     * downloadSticker then builds a fresh queue.
     */
    private void stopQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }

    private void downloadSticker(int position, final PieProgressView progressView) {
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        StickerData data = stickers.get(position);
        //获取要下载的url
        String url = data.getFile();
        // The local name comes from the MD5 of the URL, so the same sticker always maps to the
        // same "temp_<md5>" zip path. That path is then split at its last "/" into the folder and
        // the file name the request needs.
        String filePath = MD5.getMD5(url);
        filePath = PathUtils.getTempFileNameForSdcard("temp_" + filePath, "zip");
        downloadRequest = new DownloadRequest(url, RequestMethod.GET, filePath.substring(0, filePath.lastIndexOf("/")), filePath.substring(filePath.lastIndexOf("/") + 1), true, true);
        // Every request uses what = 1, and the callbacks ignore it because only one download is in
        // flight.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                //下载成功
                stopQueue();
                String result = null;
                try {
                    File zipFile = new File(filePath);
                    File destDir = new File(PathUtils.getRdSpecialPath());
                    // Throws before anything is written if an entry would land outside destDir.
                    // The catch then shows the unzip-failed toast, result stays null, and the zip
                    // is kept.
                    checkZipEntries(zipFile, destDir);
                    result = FileUtils.unzip(zipFile, destDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "解压失败", Toast.LENGTH_LONG).show();
                }
                // The zip is deleted only when unzip reports a non-empty result; otherwise it
                // stays at its temp path.
                if (!TextUtils.isEmpty(result))
                    new File(filePath).delete();
                progressView.setVisibility(View.GONE);
                // Rebinding every row re-runs the APNG path existence check, which decides whether
                // each row shows the download icon.
                notifyDataSetChanged();
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                //下载错误
                e.printStackTrace();
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
            }

            /**
             * 开始下载
             */
            @Override
            public void onStart(int what, boolean isResume,
                          long httpRangeImagePackage, Headers responseHeaders, long imagePackageLength) {
                progressView.setVisibility(View.VISIBLE);
            }

            /**
             * 下载进度通知
             */
            @Override
            public void onProgress(int what, int progress, long fileCount,
                          long speed) {
                progressView.setProgress(progress);
            }

            @Override
            public void onCancel(int what) {
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Canonicalizes the target and each entry resolved under it, and rejects any entry that is
     * neither the target itself nor below it. For target "/data/rd", entry "../x" resolves to
     * "/data/x" and throws. The trailing separator in the prefix also stops "/data/rdx/a" from
     * passing as inside "/data/rd". The archive is closed in finally whether or not this throws.
     */
    private static void checkZipEntries(File zipFile, File destDir) throws IOException {
        String destPath = destDir.getCanonicalPath();
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(destDir, entry.getName()).getCanonicalPath();
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        } finally {
            zip.close();
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, int position) {
        StickerData data = stickers.get(position);

        // The loading view covers the cell until the APNG animation starts, and the listener hides
        // it then.
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        ApngImageLoader.getInstance().displayApng(data.getCover(), viewHolder.coverView, new ApngImageLoader.ApngConfig(0, true, false), new ApngListener() {
            @Override
            public void onAnimationStart(ApngDrawable apngDrawable) {
                viewHolder.loadingView.setVisibility(View.GONE);
            }
        });
        String coverPath = data.getApngFilePath();
        boolean isExist = com.dalmeren.util.FileUtils.pathExists(coverPath);
        // The bound position is kept on the cover, so the click handler reads back the index this
        // row was bound with.
        viewHolder.coverView.setTag(Integer.valueOf(position));
        if (isExist) {
            //已下载
            viewHolder.downloadImage.setVisibility(View.GONE);
            viewHolder.coverView.setOnClickListener(null);
            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int tag = (int) v.getTag();
                        // The tag can be stale if the list shrank after binding, so out-of-range
                        // indexes are ignored.
                        if (tag < stickers.size()) {
                            StickerData data = stickers.get(tag);
                            itemClickListener.onItemClick(tag, data.getApngFilePath());
                        }
                    }
                }
            });
        } else {
            //未下载
            viewHolder.downloadImage.setVisibility(View.VISIBLE);
            // A new listener is made on each bind. It captures this row's progress view, which the
            // download callbacks then show, update and hide.
            viewHolder.coverView.setOnClickListener(new DownloadClickListener(position, viewHolder.progressView));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView downloadImage;
        View loadingView;
        PieProgressView progressView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.imageView);
            loadingView = itemView.findViewById(R.id.tv_loading);
            downloadImage = itemView.findViewById(R.id.downloadImage);
            progressView = itemView.findViewById(R.id.progressView);
        }
    }
}
