/*
 * Fills a grid of image choices. Position 0 shows a "none" icon, position 1 an "add" icon, and
 * every later position a rounded thumbnail that is downloaded on demand. Every tap on a ready
 * cell, and every finished download, goes through select, which reports the item to the listener
 * and then frames that cell in red. The running download is tracked in downloadingPosition,
 * downloadProgress and downloadingView, so a recycled grid cell shows the pie progress only while
 * it displays the downloading position. The disabled flag grays the frame of every cell that is
 * not selected.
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

public class SettingImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Background> backgrounds;
    private RequestOptions requestOptions;
    private int selectedPosition = -1;
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    /**
     * When true, cells other than the selected one get a gray frame; setDisabled does not redraw,
     * so the change appears on the next getView.
     */
    private boolean disabled;
    /**
     * -1 while idle; otherwise the position whose pie progress must be visible whenever it is
     * drawn.
     */
    private int downloadingPosition = -1;
    private int downloadProgress;
    /**
     * The pie view currently showing the download, handed over to whichever recycled cell draws
     * downloadingPosition.
     */
    private PieProgressView downloadingView;

    private OnItemClickListener itemClickListener;


    public SettingImageAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.inflater = LayoutInflater.from(context);
        requestOptions = new RequestOptions();
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        requestOptions = requestOptions.placeholder(R.drawable.placeholder_default_big).error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(120, 120);
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    @Override
    public Background getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_setting_grid2,null);
            vh = new ViewHolder();
            vh.root = convertView.findViewById(R.id.rootView);
            vh.image = (ImageView)convertView.findViewById(R.id.imageView);
            vh.progressView = (PieProgressView)convertView.findViewById(R.id.progressView);
            vh.downloadImage = (ImageView)convertView.findViewById(R.id.downloadImage);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // A reused view takes over downloadingView when it draws the downloading position. If it
        // used to show the download and now draws another position, it releases downloadingView so
        // progress stops landing on it.
        if(position == downloadingPosition){
            downloadingView = vh.progressView;
            vh.progressView.setProgress(downloadProgress);
            vh.progressView.setVisibility(View.VISIBLE);
        }else{
            if(downloadingView == vh.progressView){
                downloadingView = null;
            }
            vh.progressView.setVisibility(View.GONE);
        }
        Background background = backgrounds.get(position);
        // Selection wins over the disabled gray frame.
        if(selectedPosition == position){
            vh.root.setBackgroundResource(R.drawable.shape_corner_red);
        }else if(disabled){
            vh.root.setBackgroundResource(R.drawable.shape_corner_gray);
        }else{
            vh.root.setBackgroundResource(R.drawable.view_selector);
        }
        // The two fixed cells are chosen by position, not by id, so the list must keep its "none"
        // and "add" entries at indexes 0 and 1; backgrounds.get above still needs an entry there.
        if(position == 0){//无
            vh.downloadImage.setVisibility(View.GONE);
            Glide.with(context).clear(vh.image);
            vh.image.setImageResource(R.drawable.text_no64_ico);
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }else if(position == 1){
            vh.downloadImage.setVisibility(View.GONE);
            Glide.with(context).clear(vh.image);
            vh.image.setImageResource(R.drawable.text_add_ico);
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }else{
            // Later positions load their small cover through the shared 120x120 rounded-corner
            // options.
            Glide.with(context).load(background.getSmallCover()).apply(requestOptions).into(vh.image);
            if(FileUtils.pathExists(background.getPath())){
                vh.downloadImage.setVisibility(View.GONE);
                vh.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                    }
                });
            }else{
                vh.downloadImage.setVisibility(View.VISIBLE);
                // Missing files start a download instead of selecting, passing this cell's
                // progress view as the fallback target.
                vh.image.setOnClickListener(new DownloadClickListener(position,vh.progressView));
            }
        }
        return convertView;
    }

    class ViewHolder {
        View root;
        ImageView image;
        PieProgressView progressView;
        ImageView downloadImage;
    }

   private class DownloadClickListener implements View.OnClickListener{
        private int position;
        private PieProgressView progressView;

        public DownloadClickListener(int position,PieProgressView progressView){
            this.position = position;
            this.progressView = progressView;
        }

       @Override
        public void onClick(View v) {
            // Any unfinished task in the queue refuses the tap with a toast instead of queuing a
            // second download.
            if(downloadQueue.unFinishSize() > 0){
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            }else{
                download(position,progressView);
            }
        }
    }

    private void download(final int position, final PieProgressView progressView){
        Background background = getItem(position);
        LogUtils.logDebugWithTag("devtag","下载："+background.getPath()+" "+background.getCover());
        String path = background.getPath();
        // Splits the path at its last '/', so "/x/img/b.png" gives folder "/x/img" and file name
        // "b.png"; a path without '/' throws. The full cover URL is fetched.
        downloadRequest = new DownloadRequest(background.getCover(), RequestMethod.GET, path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1), true, true);
        // The tracking state is set before queuing, so a redraw during the download finds it.
        downloadingPosition = position;
        downloadProgress = 0;
        downloadingView = progressView;
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                LogUtils.logDebugWithTag("devtag","下载完成："+filePath);
                endDownload();
                // Clearing the state first means the redraw inside select shows no progress on the
                // finished cell, which then becomes selected.
                select(position);
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                e.printStackTrace();
                endDownload();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(int what) {
                endDownload();
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // The value is always stored, even while no cell shows the download, so getView
                // can restore it later.
                downloadProgress = progress;
                if(downloadingView != null){
                    downloadingView.setProgress(progress);
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                if(downloadingView != null){
                    // Resets the bar to 0 so a resumed or repeated download does not start from an
                    // older value.
                    downloadingView.setProgress(0);
                    downloadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void endDownload(){
        downloadingPosition = -1;
        if(downloadingView != null){
            downloadingView.setVisibility(View.GONE);
        }
        downloadingView = null;
    }

    /**
     * The listener gets the item only when position is inside the list, but selectedPosition is
     * set and the grid redrawn either way.
     */
    public void select(int position) {
        if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
            itemClickListener.onItemClick(position, backgrounds.get(position));
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect on the next redraw, for example the one select or a data change triggers.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
