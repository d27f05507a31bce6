/*
 * Binds a RecyclerView list of font choices, held as Background items, each row with a thumbnail,
 * a state icon and a rectangular progress bar. An id of -1 marks the built-in font, which is
 * always available. Any other font is available once a file exists at its path. Tapping an
 * available row calls the item click listener. Tapping a missing row starts a download on the
 * NoHttp download queue. The download is tracked in downloadingPosition, downloadProgress and
 * downloadingView so that a rebound, recycled holder shows or hides the progress correctly.
 * endDownload clears that state on finish, error or cancel, and a finished download then reports
 * the row to the listener.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.RectProgressView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.List;

public class SettingFontSelectAdapter extends RecyclerView.Adapter<SettingFontSelectAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Background> backgrounds;
    private int selectedPosition = -1;
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    /**
     * -1 while idle; otherwise the row whose progress bar must be visible whenever it is bound.
     */
    private int downloadingPosition = -1;
    /**
     * The last progress value reported, reapplied when the downloading row is bound again after
     * scrolling.
     */
    private int downloadProgress;
    /**
     * The progress bar currently showing the download. It follows whichever holder binds
     * downloadingPosition and becomes null when that holder is reused for another row.
     */
    private RectProgressView downloadingView;

    private OnItemClickListener itemClickListener;

    public SettingFontSelectAdapter(Context context,List<Background> backgrounds){
        this.context = context;
        this.backgrounds = backgrounds;
        this.inflater = LayoutInflater.from(context);
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        ImageView stateImage;
        RectProgressView progressView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.img_view);
            stateImage = (ImageView)itemView.findViewById(R.id.state_img);
            progressView = (RectProgressView) itemView.findViewById(R.id.progress_view);
        }
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, final int position) {
        Background background = backgrounds.get(position);
        // Restores progress on the holder now showing the downloading row; on reuse it takes over
        // downloadingView from the holder that showed it before.
        if(position == downloadingPosition){
            downloadingView = vh.progressView;
            vh.progressView.setProgress(downloadProgress);
            vh.progressView.setVisibility(View.VISIBLE);
        }else{
            // A holder that used to show the download but is now bound to another row must stop
            // receiving progress updates.
            if(downloadingView == vh.progressView){
                downloadingView = null;
            }
            vh.progressView.setVisibility(View.GONE);
        }
        // The built-in font, id -1, uses a bundled icon instead of a downloaded cover.
        if(background.getId() == -1){//自带字体
            Glide.with(context).load(R.drawable.icon_default_font).into(vh.image);
        }else{
            Glide.with(context).load(background.getSmallCover()).into(vh.image);
        }

        // The built-in font is treated as present without checking any file; only available rows
        // show the checked or unchecked box, so a missing row shows the download icon even if
        // selectedPosition matches it.
        if(background.getId() == -1 || FileUtils.pathExists(background.getPath())){
            if(selectedPosition == position){
                Glide.with(context).load(R.drawable.checkbox_32px_ico).into(vh.stateImage);
            }else{
                Glide.with(context).load(R.drawable.checkbox_32px_nor).into(vh.stateImage);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Unlike the download path, there is no size check here before
                        // backgrounds.get.
                        itemClickListener.onItemClick(position,backgrounds.get(position));
                    }
                }
            });
        }else{
            Glide.with(context).load(R.drawable.download_ico).into(vh.stateImage);
            vh.itemView.setOnClickListener(new DownloadClickListener(position,vh.progressView));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.layout_font_item,parent,false);
        return new ViewHolder(view);
    }

    private class DownloadClickListener implements View.OnClickListener{
        private int position;
        private RectProgressView progressView;

        public DownloadClickListener(int position,RectProgressView progressView){
            this.position = position;
            this.progressView = progressView;
        }

        @Override
        public void onClick(View v) {
            // One download at a time: a tap while the queue has unfinished work only shows a
            // toast.
            if(downloadQueue.unFinishSize() > 0){
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            }else{
                download(position,progressView);
            }
        }
    }

    private void download(final int position, final RectProgressView progressView){
        Background background = backgrounds.get(position);
        String path = background.getPath();
        // The path is split at its last '/' into folder and file name, so it must contain a '/'.
        // The file is fetched from the cover URL.
        downloadRequest = new DownloadRequest(background.getCover(), RequestMethod.GET, path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1), true, true);
        // The tracking state is set before the request is queued, so a rebind during the download
        // already sees it.
        downloadingPosition = position;
        downloadProgress = 0;
        downloadingView = progressView;
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // The state is cleared before the listener runs, so a redraw the listener triggers
                // binds the row as idle.
                endDownload();
                if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
                    itemClickListener.onItemClick(position,backgrounds.get(position));
                }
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
                downloadProgress = progress;
                // downloadingView is null while the downloading row has no bound holder; the value
                // is still stored and applied on the next bind.
                if (downloadingView != null) {
                    downloadingView.setProgress(progress);
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                if (downloadingView != null) {
                    downloadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Resets the tracking to idle and hides whichever bar is showing the download.
     */
    private void endDownload(){
        downloadingPosition = -1;
        if(downloadingView != null){
            downloadingView.setVisibility(View.GONE);
        }
        downloadingView = null;
    }

    /**
     * Moves the checked box by redrawing all rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if the list is reordered.
        return position;
    }
}
