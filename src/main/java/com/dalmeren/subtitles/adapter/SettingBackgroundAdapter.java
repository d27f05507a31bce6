/*
 * Fills a grid of background choices from a list of Background items, each drawn as a rounded
 * thumbnail inside a frame that turns red for the selected cell. Two special ids show fixed icons.
 * Every other entry shows its small cover plus a download badge while no file exists at getPath().
 * Tapping an entry that is ready calls the item click listener. Tapping a missing one adds a
 * download to the NoHttp download queue, drives the cell's pie progress view, and calls the
 * listener when the download finishes. A tap is refused while the queue still holds unfinished
 * work, and the selected cell is set from outside through setSelectedPosition.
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

public class SettingBackgroundAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Background> backgrounds;
    private RequestOptions requestOptions;
    /**
     * -1 frames no cell; getView compares this against each position.
     */
    private int selectedPosition = -1;
    private DownloadQueue downloadQueue;
    /**
     * Only the most recent request is kept; each download overwrites it.
     */
    private DownloadRequest downloadRequest;

    private OnItemClickListener itemClickListener;


    public SettingBackgroundAdapter(Context context, List<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.inflater = LayoutInflater.from(context);
        requestOptions = new RequestOptions();
        // Replaces the empty options built on the line above, rounding thumbnail corners by 5
        // pixels.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        // Thumbnails are decoded at 120x120 pixels whatever the cell size, and the ALL strategy
        // caches both the source and the transformed result on disk.
        requestOptions = requestOptions.placeholder(R.drawable.placeholder_default_big).error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(120, 120);
        // Obtained from NoHttp's getDownloadQueueInstance, the same call the other setting
        // adapters make; its unFinishSize drives the busy check in DownloadClickListener.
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
            // Inflating with a null parent drops the layout parameters declared on the layout's
            // root element.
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
        Background background = backgrounds.get(position);
        // Every branch sets a background, so a recycled view never keeps the red frame of the cell
        // it showed before.
        if(selectedPosition == position){
            vh.root.setBackgroundResource(R.drawable.shape_corner_red);
        }else{
            vh.root.setBackgroundResource(R.drawable.view_selector);
        }
        if(background.getId() == Background.BACKGROUND_ID_CLEAR){
            vh.downloadImage.setVisibility(View.GONE);
            // Cancels any Glide load still pending for this recycled ImageView, so a late
            // thumbnail cannot replace the fixed icon.
            Glide.with(context).clear(vh.image);
            vh.image.setImageResource(R.drawable.text_no64_ico);
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the cell is bound; the size check skips the callback
                    // if the list has shrunk below it before the tap.
                    if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
                        itemClickListener.onItemClick(position,backgrounds.get(position));
                    }
                }
            });
        }else if(background.getId() == Background.BACKGROUND_ID_CUSTOM){
            vh.downloadImage.setVisibility(View.GONE);
            Glide.with(context).clear(vh.image);
            vh.image.setImageResource(R.drawable.text_add_ico);
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
                        itemClickListener.onItemClick(position,backgrounds.get(position));
                    }
                }
            });
        }else{
            Glide.with(context).load(background.getSmallCover()).apply(requestOptions).into(vh.image);
            // Whether the file exists on disk decides between selecting the entry and downloading
            // it.
            if(FileUtils.pathExists(background.getPath())){
                vh.downloadImage.setVisibility(View.GONE);
                vh.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
                            itemClickListener.onItemClick(position,backgrounds.get(position));
                        }
                    }
                });
            }else{
                vh.downloadImage.setVisibility(View.VISIBLE);
                // The listener keeps this cell's own progress view, and every progress callback
                // for the download writes to that view.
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
            // Any unfinished task in the queue blocks a new one; the user gets a toast instead of
            // a second queued download.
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
        // The local path is split at its last '/', so "/x/bg/a.png" gives folder "/x/bg" and file
        // name "a.png"; the path must contain a '/' or substring(0, -1) throws. The full cover URL
        // is fetched, not the small one.
        downloadRequest = new DownloadRequest(background.getCover(), RequestMethod.GET, path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1), true, true);
        // what = 1 is handed back to every callback below, and none of them reads it.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // Hides the progress and then reports the item to the listener as if it had been
                // tapped, so the new background is used at once.
                progressView.setVisibility(View.GONE);
                if (itemClickListener != null && backgrounds != null && backgrounds.size() > position) {
                    itemClickListener.onItemClick(position,backgrounds.get(position));
                }
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                e.printStackTrace();
                progressView.setVisibility(View.GONE);
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(int what) {
                progressView.setVisibility(View.GONE);
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // The progress value reported by NoHttp goes straight to the pie view.
                progressView.setProgress(progress);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Redraws every cell so the red frame moves to the new position; -1 clears it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
