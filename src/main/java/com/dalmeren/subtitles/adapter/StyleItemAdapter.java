/*
 * Backs a BaseAdapter of caption styles drawn as square cells, sized so five fit across the
 * screen. Styles whose parsed type passes CaptionAnimationStyles.checkTextAnimationStyle are
 * tappable. If their zip, whose URL is in ext1, is already unpacked in the temp path, a tap
 * selects the cell and tells the listener; otherwise the tap downloads it through a shared NoHttp
 * queue. After the download, the zip is checked, unpacked, deleted, and the style is selected
 * automatically. Other styles show a "new" label and only a toast. Selection lives in each
 * entity's isSelect flag, which selectItem keeps on a single item.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.PieProgressView;
import com.dalmeren.view.RoundAngleImageView;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Observable;
import rx.Subscriber;

public class StyleItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null, because a list that CommUtil.isEmpty reports as empty is replaced by a new empty
     * list.
     */
    private List<StyleEntity> entities;
    private LayoutInflater inflater;
    private float itemSize;
    private RequestManager requestManager;
    /**
     * Null while idle. startDownload creates it on demand, and stopQueue drops it on finish, error
     * or cancel, which lets the next tap start a download.
     */
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;

    public StyleItemAdapter(Context context, List<StyleEntity> entities) {
        this.context = context;
        if (!CommUtil.isEmpty(entities)) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<>();
        }

        inflater = LayoutInflater.from(context);
        // Cell edge in pixels: the screen width minus 30dp, split five ways. On a 1080 px screen
        // at density 3 that is (1080 - 90) / 5 = 198 px.
        itemSize = (ScreenUtils.getScreenWidth(context) - 30 * context.getResources().getDisplayMetrics().density) / 5;

        // One Glide request manager tied to this context is reused for every cover.
        requestManager = Glide.with(context);
    }

    private class DownloadClickListener implements View.OnClickListener {
        private int position;
        private PieProgressView progressView;

        public DownloadClickListener(int position, PieProgressView progressView) {
            this.position = position;
            this.progressView = progressView;
        }

        @Override
        public void onClick(View v) {
            // Any unfinished request in the queue blocks taps on every cell, not only on the one
            // downloading.
            int downloadCount = downloadQueue == null ? 0 : downloadQueue.unFinishSize();
            if (downloadCount > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
                return;
            }

            StyleEntity entity = entities.get(position);
            // A downloaded style is selected only when a listener is set; without one the tap does
            // nothing.
            if (isDownloaded(entity.ext1)) {
                if (itemClickListener != null) {
                    selectItem(position);
                    itemClickListener.onItemClick(position, v);
                }
            } else {
                startDownload(position, progressView);
            }
        }
    }

    private void stopQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }

    /**
     * Saves the zip under the temp path, named after the URL's last segment. For example,
     * ".../fx1.zip" is saved as "fx1.zip". The queue is created on demand and stopped once its
     * download ends.
     */
    private void startDownload(int position, final PieProgressView progressView) {
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        String downloadUrl = entities.get(position).ext1;
        downloadRequest = new DownloadRequest(downloadUrl, RequestMethod.GET
                , LocalFileManager.createTempPath(context)
                , downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1), true, true);
        // Every request uses what = 1; only one is active at a time, so the callbacks ignore it.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {

            // Unpacks next to the zip and then deletes it. On IOException the zip is deleted and an
            // error is emitted instead of a value, so the follow-up selection never runs.
            private void unzipAndNotify(String zipFile, Subscriber<? super Boolean> subscriber) {
                try {
                    String destDir = LocalFileManager.createTempPath(context);
                    // Throws before extraction if any entry would resolve outside destDir, which
                    // sends control to the catch below.
                    checkZipEntries(new File(zipFile), new File(destDir));
                    ZipUtils.unzipFile(zipFile, destDir);
                    FileUtils.deletePath(zipFile);

                    subscriber.onNext(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.deletePath(zipFile);
                    subscriber.onError(e);
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                progressView.setVisibility(View.GONE);
                stopQueue();
                // Extraction runs inside an Observable whose scheduling is set by
                // ObservableDecorator.decorate. Success emits true and failure emits the
                // IOException, which reaches the error toast.
                Observable<Boolean> observable = Observable.create(subscriber -> unzipAndNotify(filePath, subscriber));
                ObservableDecorator.decorate(observable)
                    .subscribe(o -> {
                        // Checked again because selection needs the unpacked folder to exist. If
                        // extraction did not produce it, nothing is selected and no toast appears.
                        if (isDownloaded(downloadUrl)) {
                            if (itemClickListener != null) {
                                selectItem(position);
                                // Passes null as the view, unlike a tap on an already downloaded
                                // cell, which passes the tapped view.
                                itemClickListener.onItemClick(position, null);
                            }
                        }
                    }, throwable -> Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show());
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
     * Canonicalizes the target and every entry resolved under it, and throws for any entry that is
     * neither the target nor inside it. For target "/tmp/st", entry "../a" gives "/tmp/a" and is
     * rejected, and the separator-ended prefix keeps "/tmp/stx/a" from matching. The zip is closed
     * in finally on both paths.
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

    private boolean isDownloaded(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return true;
        }

        String fileName = LocalFileManager.createTempPath(context)
                + "/" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf(".zip"));
        return (new File(fileName)).exists();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an entity if the list is reordered.
        return position;
    }

    class ViewHolder {
        RoundAngleImageView coverView;
        ImageView downloadImage;
        PieProgressView progressView;
        RelativeLayout rootView;
        TextView newText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its child views are cached in a ViewHolder stored as the tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_style_item, null);
            viewHolder = new ViewHolder();
            viewHolder.coverView = convertView.findViewById(R.id.style_item_imageview);
            viewHolder.downloadImage = convertView.findViewById(R.id.downloadImage);
            viewHolder.progressView = convertView.findViewById(R.id.progressView);
            viewHolder.rootView = convertView.findViewById(R.id.style_item_root_view);
            viewHolder.newText = convertView.findViewById(R.id.newText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StyleEntity entity = entities.get(position);

        // Width and height are both set to itemSize on every bind, so each cell is square whatever
        // the inflated size.
        ViewGroup.LayoutParams params = viewHolder.rootView.getLayoutParams();
        params.width = (int) itemSize;
        params.height = (int) itemSize;
        viewHolder.rootView.setLayoutParams(params);

        // The progress circle's diameter matches the cell edge.
        viewHolder.progressView.setmDiameter((int) itemSize);
        requestManager.load(entity.cover)
                .dontAnimate()
                .dontTransform()
                .into(viewHolder.coverView);

        // Stays -1 when type is null or not a number, and the style check then decides for -1.
        int type = -1;
        try {
            type = Integer.parseInt(entity.type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        boolean show = CaptionAnimationStyles.checkTextAnimationStyle(type);
        if (show) {
            //动画道具风格逻辑
            viewHolder.newText.setVisibility(View.GONE);
            viewHolder.downloadImage.setVisibility(isDownloaded(entity.ext1) ? View.GONE : View.VISIBLE);
            // One listener covers both states: it selects if the style is already unpacked, and
            // downloads otherwise.
            viewHolder.coverView.setOnClickListener(new DownloadClickListener(position, viewHolder.progressView));
        } else {
            //其余风格逻辑
            viewHolder.newText.setVisibility(View.VISIBLE);
            viewHolder.downloadImage.setVisibility(View.GONE);
            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "该风格上新中~", Toast.LENGTH_LONG).show();
                }
            });
        }
        // The red rounded background marks the selected entity, and the others use the normal
        // selector.
        viewHolder.rootView.setBackgroundResource(entity.isSelect ? R.drawable.shape_corner_red : R.drawable.view_selector);
        return convertView;
    }

    /**
     * Clears isSelect on every entity, sets it on position, and redraws all cells. position must
     * be a valid index into entities.
     */
    public void selectItem(int position) {
        for (StyleEntity entity : entities) {
            entity.isSelect = false;
        }
        entities.get(position).isSelect = true;
        notifyDataSetChanged();
    }

    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
