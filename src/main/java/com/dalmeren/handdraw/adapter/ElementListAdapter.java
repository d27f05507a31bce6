/*
 * Shows downloadable elements as rows whose image comes from each element's background URL, with
 * at most one row selected at a time. Tapping a row selects it and reveals its button. When the
 * element's file already exists at its path, the button posts an ELEMENT_SELECTED event carrying
 * that path; otherwise it queues a download of the cover URL into that path. Download callbacks
 * track active positions, refresh the list, drive the host's progress dialog and, on success, post
 * ELEMENT_LOCAL_CHANGED. When the host is an AppCompatActivity, the adapter observes its lifecycle
 * and cancels and stops the download queue on destroy; the dialog calls require the host to be a
 * BaseActivity.
 */
package com.dalmeren.handdraw.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.entity.Element;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ElementListAdapter extends RecyclerView.Adapter<ElementListAdapter.ViewHolder> implements LifecycleObserver {

    private Activity activity;
    private List<Element> elements;
    private DownloadQueue downloadQueue;
    /**
     * Replaced by every startDownload call, so it refers only to the most recently queued request.
     */
    private DownloadRequest downloadRequest;

    /**
     * Positions of downloads that have started and not yet finished, failed or been cancelled; the
     * queue hands each position back as the what argument.
     */
    private Set<Integer> downloadingIds = new HashSet<>();
    /**
     * Bound to the looper of the thread that constructs the adapter, so runnables posted from
     * download callbacks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no row is selected; only the selected row shows its button.
     */
    private int selectedPosition = -1;


    public ElementListAdapter(Activity context, List<Element> list) {
        activity = context;
        elements = list;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        downloadQueue = NoHttp.newDownloadQueue();
        // Only AppCompatActivity exposes a Lifecycle here, so with any other host release is not
        // invoked automatically.
        if( context instanceof AppCompatActivity ){
            ((AppCompatActivity)context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public int getItemCount() {
        return elements !=null ? elements.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Element el = elements.get(position);
        Glide.with(activity).load(el.getBgUrl()).placeholder(R.drawable.placeholder_default_big).error(R.drawable.placeholder_default_big).into(holder.image);

        holder.useButton.setTag(position);
        // Label and listener are chosen at bind time from whether a file exists at the element's
        // path, so the row switches from download to use once a refresh follows a finished
        // download.
        if( selectedPosition == position){
            holder.useButton.setVisibility(View.VISIBLE);
            if( FileUtils.pathExists(el.getPath()) ){
                holder.useButton.setText("使用");
                holder.useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postElementSelected(el.getPath());
                    }
                });
            } else {
                holder.useButton.setText("下载");
                holder.useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(position, el, holder.useButton);
                    }
                });
            }
        } else {
            // Clearing the listener keeps a recycled holder from carrying a previous row's action.
            holder.useButton.setVisibility(View.GONE);
            holder.useButton.setOnClickListener(null);
        }

        // Tapping the selected row clears the selection, and tapping another row selects it. A
        // full refresh is needed because the previously selected row must also rebind to hide its
        // button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( selectedPosition == position ){
                    selectedPosition = -1;
                    ElementListAdapter.this.notifyDataSetChanged();
                } else {
                    selectedPosition = position;
                    ElementListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Splits the element path at its last slash into folder and file name, e.g. /data/el/star.png
     * gives folder /data/el and name star.png. The path must contain a slash, since lastIndexOf
     * returning -1 makes substring(0, -1) throw.
     */
    private void startDownload(int position, final Element el, final TextView textView){
        String filePath = el.getPath();
        downloadRequest = new DownloadRequest(el.getCover(), RequestMethod.GET, filePath.substring(0, filePath.lastIndexOf("/")),
                filePath.substring(filePath.lastIndexOf("/")+1), false, true);//创建下载请求
        // The row position serves as the request's what id and comes back in every callback below.
        downloadQueue.add(position, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // Refreshing lets the finished row rebind with the file now present, and the event
                // tells subscribers that local elements changed. The label update and dialog
                // dismissal wait 800 ms on the handler.
                downloadingIds.remove(what);
                notifyDataSetChanged();
                postLocalChangedEvent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("使用");
                        ((BaseActivity)activity).dismissProgressDialog();
                    }
                }, 800);
            }

            @Override
            public void onDownloadError(int what, Exception e) {
                // A failed download clears tracking, shows a toast and closes the progress dialog
                // through the handler.
                downloadingIds.remove(what);
                notifyDataSetChanged();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)activity).dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onCancel(int what) {
                // A cancel only clears tracking and refreshes the rows.
                downloadingIds.remove(what);
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // Marks the position active and opens the progress dialog on the handler's thread.
                downloadingIds.add(what);
                notifyDataSetChanged();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)activity).showProgressDialog();
                    }
                });
            }
        });
    }

    private void postLocalChangedEvent(){
        MessageEvent event = new MessageEvent(MessageEvent.ELEMENT_LOCAL_CHANGED);
        EventBus.getDefault().post(event);
    }

    /**
     * The path goes into a Bundle under the key path for subscribers of ELEMENT_SELECTED.
     */
    private void postElementSelected(String path){
        MessageEvent event = new MessageEvent(MessageEvent.ELEMENT_SELECTED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path );
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_element_item, parent, false));
    }

    /**
     * Runs when the observed activity reaches ON_DESTROY, cancelling every queued request before
     * stopping the queue.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release(){
        if( downloadQueue != null ) {
            downloadQueue.cancelAll();//取消这个队列中的所有请求。
            downloadQueue.stop();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View imageLayout;
        ImageView image;
        TextView useButton;
        public ViewHolder(View view) {
            super(view);
            imageLayout = view.findViewById(R.id.imageLayout);
            image = (ImageView) view.findViewById(R.id.imageView);
            useButton = (TextView) view.findViewById(R.id.useButton);
        }
    }

}
