/*
 * Fills a grid with MaterialData tiles and tracks which one tile is selected. A tile whose id is
 * -1 is a "more" entry with no cover or title. Any other tile shows its cover and title, and a
 * download icon when no file exists at its path. A tap on a usable tile calls selectItem, which
 * tells the listener, stores the selected position and redraws the grid so only that tile is
 * highlighted. A tap on a tile not yet downloaded starts a single NoHttp download into the
 * material's path. When it finishes, the tile is selected the same way; a failure or cancel only
 * shows a toast. Both adapters that download keep a lazily created queue that is dropped after
 * each download, so one download runs at a time.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalmeren.material.MaterialData;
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

import java.util.List;

public class DongHuaRoleGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MaterialData> materials;
    private OnItemClickListener itemClickListener;
    private DownloadRequest downloadRequest;
    private DownloadQueue downloadQueue;

    /**
     * -1 means no tile is selected. selectItem sets this value, and getView compares every row
     * against it.
     */
    private int selectedPosition = -1;
    private boolean dimUnselected;//未选中是否需要变灰显示

    public DongHuaRoleGridAdapter(Context context, List<MaterialData> materials) {
        this.context = context;
        this.materials = materials;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return materials.size();
    }

    @Override
    public MaterialData getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position in the list.
        return position;
    }

    /**
     * Holds child views for one row.
     */
    class ViewHolder {
        View rootView;
        ImageView imageView;
        PieProgressView progressView;
        TextView actionName;
        TextView moreText;
        ImageView downloadIcon;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //加载时会调用
        // 获得ViewHolder对象
        ViewHolder viewHolder;
        // Only a new view is inflated and has its children looked up; the holder is stored as the
        // view's tag so recycled views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_dong_hua_role_grid, null);
            viewHolder = new ViewHolder();
            // 导入控件
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.progressView = (PieProgressView) convertView.findViewById(R.id.progressView);
            viewHolder.downloadIcon = convertView.findViewById(R.id.downloadImage);
            viewHolder.actionName = (TextView) convertView.findViewById(R.id.action_name);
            viewHolder.moreText = (TextView) convertView.findViewById(R.id.more_text);

            convertView.setTag(viewHolder);
        } else {
            // View view字段被复用， 获得viewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MaterialData materialData = materials.get(position);
        // Background rule: the selected tile is red, and the others are gray when dimUnselected is
        // set, or use view_selector when it is not. For example, with selectedPosition 2 and
        // dimming on, tile 2 is red and every other tile is gray.
        if (selectedPosition == position) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_red);
        } else {
            if (dimUnselected) {
                viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.view_selector);
            }
        }
        // Recycled views can come from either branch below, so every visibility and listener is
        // set again on each call.
        viewHolder.imageView.setVisibility(View.VISIBLE);
        // Id -1 is the "more" tile: it has no title and no download icon, shows moreText, and a
        // tap selects it directly.
        if (materialData.getId() == -1) {
            viewHolder.imageView.setBackgroundColor(Color.parseColor("#FD4274"));
            Glide.with(context).load("").into(viewHolder.imageView);
            viewHolder.actionName.setText("");
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.moreText.setVisibility(View.VISIBLE);
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                }
            });
        } else {
            viewHolder.moreText.setVisibility(View.GONE);
            viewHolder.imageView.setBackgroundColor(Color.parseColor("#C18D4F"));
            CenterCrop centerCrop = new CenterCrop();
            // The cover URL suffix decides the decoder: one ending in "gif" loads as a GIF.
            // Anything else goes through the optional WebP transformation, which center-crops an
            // animated WebP drawable and is skipped for other resource types.
            if (materialData.getCover().endsWith("gif")) {
                Glide.with(context).asGif().load(materialData.getCover()).into(viewHolder.imageView);
            } else {
                Glide.with(context).load(materialData.getCover()).optionalTransform(WebpDrawable.class,new WebpDrawableTransformation(centerCrop)).into(viewHolder.imageView);
            }


            viewHolder.actionName.setText(materialData.getTitle());
            //设置下载图标
            if (FileUtils.pathExists(materialData.getPath())) {
                viewHolder.downloadIcon.setVisibility(View.GONE);
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItem(position);
                    }
                });
            } else {
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                // Tiles not yet downloaded get a download listener bound to this row's progress
                // view instead of a select listener.
                viewHolder.rootView.setOnClickListener(new DownloadClickListener(position, viewHolder.progressView));
            }
        }

        return convertView;
    }

    /**
     * The listener is told only when the list holds the position, but the selection is stored and
     * the grid redrawn in every case. The listener is called before selectedPosition changes.
     */
    public void selectItem(int position) {
        if (null != itemClickListener && materials!=null && materials.size()>position) {
            MaterialData materialData = materials.get(position);
            itemClickListener.onItemClick(position, materialData);
        }
        selectedPosition = position;
        // Redrawing every row lets the tile selected before lose its highlight.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This only changes the flag; the grid shows the new look the next time it redraws, for
     * example after selectItem.
     */
    public void setDimUnselected(boolean dimUnselected) {
        this.dimUnselected = dimUnselected;
    }

    /**
     * Holds the position and progress view of the row it was bound to, so download progress is
     * drawn on that tile.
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
            // The queue is created lazily, so null means no download is in progress. While
            // downloadQueue.unFinishSize() is above zero, a tap only shows a toast.
            if (downloadQueue != null && downloadQueue.unFinishSize() > 0) {
                Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            } else {
                startDownload(position, progressView);
            }

        }
    }

    /**
     * Stopping the queue and clearing the field lets the busy check in DownloadClickListener pass,
     * so the next tap builds a new queue.
     */
    private void stopQueue() {
        if (downloadQueue != null) {
            downloadQueue.stop();
            downloadQueue = null;
        }
    }

    private void startDownload(final int position, final PieProgressView progressView) {
        if (downloadQueue == null) {
            // Created on demand and stopped once its download ends.
            downloadQueue = NoHttp.newDownloadQueue();//初始化一个下载队列
        }
        MaterialData materialData = getItem(position);
        String path = materialData.getPath();
        // The path is split at its last slash into folder and file name, for example "/x/m/a.zip"
        // gives "/x/m" and "a.zip". The path must contain a slash, because otherwise substring(0,
        // -1) throws.
        downloadRequest = new DownloadRequest(materialData.getUrl(), RequestMethod.GET,
                path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1),
                true, true);
        // Every callback below receives the what value 1. Each queue holds only this one request.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // On success the progress is hidden and the queue dropped before selectItem
                // redraws. On that redraw the file exists, so the tile loses its download icon and
                // becomes selectable.
                progressView.setVisibility(View.GONE);
                stopQueue();
                selectItem(position);
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                // Error and cancel also drop the queue, so a later tap can try the download again.
                e.printStackTrace();
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel(int what) {
                progressView.setVisibility(View.GONE);
                stopQueue();
                Toast.makeText(context, "已取消", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                // The progress value is passed straight to the pie view.
                progressView.setProgress(progress);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                // The pie appears when the download starts and is hidden by each of finish, error
                // and cancel.
                progressView.setVisibility(View.VISIBLE);
            }
        });

    }
}
