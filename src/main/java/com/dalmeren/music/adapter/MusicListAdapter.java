/*
 * Binds a list of Music items to list rows showing cover, name, author and mm:ss length, and lets
 * each row be played, downloaded or used. Clicking a row makes it the single selected row, spins
 * its disc image and plays the local file or the remote URL through MusicPlayer; clicking it again
 * stops playback. A row whose file is missing offers a download through a NoHttp queue keyed by
 * row position, and the shared downloadingPositions set plus notifyDataSetChanged keep row state
 * in step with the queue callbacks. A downloaded row's use button posts the music on EventBus,
 * with the event id chosen by sourceType.
 */
package com.dalmeren.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.ProgressButton;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MusicListAdapter extends BaseAdapter implements LifecycleObserver {

    private List<Music> musicList;
    private LayoutInflater inflater;
    /**
     * Position of the row that is playing, or -1 for none; only one row can be selected, and
     * replacing the list resets it.
     */
    private int selectedPosition = -1;
    private Activity activity;
    /**
     * Read only by postPlayEvent: 1 picks the local event, 2 the search event, and any other
     * value, including the default 0, the online event.
     */
    private int sourceType = 0;
    /**
     * Positions whose download has started and has not yet finished, failed or been cancelled;
     * only the queue callbacks add or remove entries, and getView reads it to show a progress
     * button with no click action.
     */
    private Set<Integer> downloadingPositions = new HashSet<>();
    /**
     * One queue per adapter; each request is added with its row position as the what value that
     * the callbacks receive back.
     */
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;

    public MusicListAdapter(Activity activity, List<Music> musicList) {
        this.activity = activity;
        this.musicList = musicList;
        this.inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        downloadQueue = NoHttp.newDownloadQueue();
        // Only an AppCompatActivity gives a Lifecycle here, so only then does release run on
        // destroy; for other activities release must be called directly.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
    }

    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Music getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row view already holds its ViewHolder in its tag, so views are looked up only
        // when a row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_music_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Music music = musicList.get(position);

        // An empty cover falls back to a bundled drawable; otherwise Glide loads the cover,
        // showing white while loading and on error.
        if (TextUtils.isEmpty(music.getCover())) {
            holder.headImage.setImageResource(R.drawable.home_wenzishipin_shipinzhongyinpin);
        } else {
            Glide.with(activity).load(music.getCover()).placeholder(R.color.white)
                    .error(R.color.white).into(holder.headImage);
        }
        holder.nameView.setText(music.getName());
        holder.authorView.setText(StringUtils.defaultIfEmpty(music.getAuthor(),"未知"));
        // Example: 185000 ms gives 3 minutes and 185 - 180 = 5 seconds, shown as 03:05; minutes do
        // not wrap at an hour, so 3700000 ms shows 61:40, and zero or negative shows nothing.
        if (music.getDuration() > 0) {
            String timeStr = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(music.getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(music.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(music.getDuration())));
            holder.timeView.setText(timeStr);
        } else {
            holder.timeView.setText("");
        }
        // A recycled view still carries the previous row's listeners, so both are cleared before
        // the branches below attach the ones for this row.
        holder.actionButton.setOnClickListener(null);
        holder.downloadButton.setOnClickListener(null);
        // The tag lets download callbacks check that the button still shows this row
        holder.actionButton.setTag(position);
        // Three states: a running download shows the progress button with no action, an existing
        // file shows it full with a use action, and a missing file shows only the download button.
        if (downloadingPositions.contains(position)) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(null);
        } else {
            if (FileUtils.isFileExists(music.getPath())) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("使用");
                holder.actionButton.setProgress(100);
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postPlayEvent(music);
                    }
                });
            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a URL nothing is queued and the download button stays visible.
                        if (TextUtils.isEmpty(music.getUrl())){
                            Toast.makeText(activity,"下载失败，请试一下其他音乐吧",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The progress button is shown and emptied at once; the row joins
                        // downloadingPositions only when the queue reports onStart.
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("");
                        startDownload(position, music.getPath(), music.getUrl(), holder.actionButton);
                    }
                });
            }
        }
        // Other rows stop their animation too, because a recycled view may still be spinning from
        // the row it showed before.
        if (selectedPosition == position) {
            holder.musicImage.setVisibility(View.VISIBLE);
            startRotation(holder.musicImage);
        } else {
            holder.musicImage.setVisibility(View.GONE);
            stopRotation(holder.musicImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected row again deselects it and stops playback.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                    MusicPlayer.get().stop();
                } else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // A file already on disk is preferred over streaming the URL; with neither,
                    // playback stops while the row stays selected.
                    File file = new File(music.getPath());
                    if (file.exists()) {
                        MusicPlayer.get().play(file.getPath());
                    } else if (!TextUtils.isEmpty(music.getUrl())){
                        MusicPlayer.get().play(music.getUrl());
                    } else {
                        MusicPlayer.get().stop();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Positions of the old list would point at the wrong items, so the selection is reset, every
     * queued download is cancelled and the set of running positions is emptied.
     */
    public void setMusicList(List<Music> musicList) {
        this.musicList = musicList;
        selectedPosition = -1;
        downloadQueue.cancelAll();
        downloadingPositions.clear();
        notifyDataSetChanged();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Only the highlight is cleared; the player is left as it is.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
            downloadQueue.stop();
        }
    }

    /**
     * The music travels as a Serializable under the key music in a Bundle attached to the event.
     */
    private void postPlayEvent(Music music) {
        int eventId;
        if (sourceType == 1) {
            eventId = MessageEvent.MUSIC_LOCAL_CUT;
        } else if (sourceType == 2) {
            eventId = MessageEvent.MUSIC_SEARCH_CUT;
        } else {
            eventId = MessageEvent.MUSIC_ONLINE_CUT;
        }
        MessageEvent event = new MessageEvent(eventId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }


    private void startDownload(int position, String path ,String url, ProgressButton button) {
        // The target path is split at its last slash, so /a/b/x.mp3 gives folder /a/b and file
        // name x.mp3.
        downloadRequest = new DownloadRequest(url, RequestMethod.GET, path.substring(0, path.lastIndexOf("/")),
                path.substring(path.lastIndexOf("/") + 1), false, true);
        downloadQueue.add(position, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // The captured button may since have been rebound to another row, so text and
                // progress change only while its tag still equals this download's position.
                if (what == (int)button.getTag()){
                    button.setText("使用");
                    button.setProgress(100);
                }
                // Rebinding after removal lets getView find the file on disk and show the use
                // action for that row.
                downloadingPositions.remove(what);
                notifyDataSetChanged();
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                downloadingPositions.remove(what);
                notifyDataSetChanged();
                Toast.makeText(activity,"下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(int what) {
                downloadingPositions.remove(what);
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                if (what == (int)button.getTag()){
                    button.setProgress(progress);
                    button.setText(progress+"%");
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // Adding the position and rebinding makes the row keep its progress button even if
                // its view is recycled.
                downloadingPositions.add(what);
                notifyDataSetChanged();
            }
        });
    }

    // Very long duration and angle give a practically endless, slow rotation
    private void startRotation(ImageView view) {
        // 3600000 degrees over 30000000 ms is 120 degrees a second, one turn every 3 seconds,
        // pivoting on the view's centre.
        RotateAnimation rotationAnimation = new RotateAnimation(0, 360 * 10000, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAnimation.setDuration(30000 * 1000);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setRepeatCount(Animation.INFINITE);
        rotationAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotationAnimation);
    }

    private void stopRotation(ImageView view) {
        view.clearAnimation();
    }

    /**
     * Holds the row's child views, looked up once at inflation and stored in the row view's tag by
     * getView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        ImageView musicImage;
        TextView nameView;
        TextView authorView;
        TextView timeView;
        View optLayout;
        TextView useView;
        TextView editView;
        ProgressButton actionButton;
        ImageButton downloadButton;

        public ViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_head);
            musicImage = view.findViewById(R.id.iv_music);
            nameView = view.findViewById(R.id.tv_name);
            authorView = view.findViewById(R.id.tv_author);
            timeView = view.findViewById(R.id.tv_time);
            optLayout = view.findViewById(R.id.optLayout);
            useView = view.findViewById(R.id.tv_use);
            editView = view.findViewById(R.id.tv_edit);
            actionButton = view.findViewById(R.id.btn_action);
            downloadButton = view.findViewById(R.id.btn_download);
        }
    }
}
