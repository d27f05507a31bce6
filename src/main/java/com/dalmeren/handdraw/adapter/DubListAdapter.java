/*
 * Backs a list of background audio tracks, where each row can be previewed, downloaded and then
 * used. getView gives each position one of three states: downloading, already on disk (a use
 * button that posts an event), or not yet present (a download button). Downloads run through a
 * NoHttp queue keyed by row position, and their callbacks update the row's button and redraw the
 * list. Tapping a row toggles the single selected position and starts or stops playback. With an
 * AppCompatActivity host, queued downloads are cancelled when that activity is destroyed.
 */
package com.dalmeren.handdraw.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.TimeDateUtils;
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

import org.greenrobot.eventbus.EventBus;

public class DubListAdapter extends BaseAdapter implements LifecycleObserver {

    /**
     * Holds a row's views and is stored as the row view's tag, so reused rows skip the lookups.
     * Its inherited itemView receives the row click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headIcon;
        TextView nameText;
        TextView authorText;
        TextView timeText;
        ProgressButton actionButton;
        ImageButton downloadButton;
        TextView editText;
        TextView useText;
        View optLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.iv_head);
            ImageView musicIconImage = (ImageView) itemView.findViewById(R.id.iv_music);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            optLayout = itemView.findViewById(R.id.optLayout);
            useText = (TextView) itemView.findViewById(R.id.tv_use);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            actionButton = (ProgressButton) itemView.findViewById(R.id.btn_action);
            downloadButton = (ImageButton) itemView.findViewById(R.id.btn_download);
        }
    }

    private LayoutInflater inflater;
    private List<Background> backgrounds;
    /**
     * Position of the row marked as playing, or -1 when no row is.
     */
    private int selectedPosition = -1;
    /**
     * Positions whose download is queued and not yet finished, failed or cancelled. getView shows
     * the progress button for these instead of the download button.
     */
    private Set<Integer> downloadingPositions = new HashSet<>();
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    private Activity activity;

    public DubListAdapter(Activity activity, List<Background> backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        downloadQueue = NoHttp.newDownloadQueue();
        // Only AppCompatActivity hosts are observed. With any other Activity, release is never
        // triggered by the lifecycle.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Background getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void startDownload(int position, String path, String url, final ProgressButton button) {
        // The target path is split at its last "/" into folder and file name, so "/music/a.mp3"
        // gives "/music" and "a.mp3". A path without "/" makes substring(0, -1) throw.
        downloadRequest = new DownloadRequest(url, RequestMethod.GET,
                path.substring(0, path.lastIndexOf("/")),
                path.substring(path.lastIndexOf("/") + 1), false, true);
        // The row position serves as the request's what value, which each callback gets back to
        // identify the row.
        downloadQueue.add(position, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                // The button may have been reused for another row, so it is only updated while its
                // tag still holds this download's position.
                if (what == (Integer) button.getTag()) {
                    button.setText("使用");
                    button.setProgress(100);
                }
                // Dropping the position and redrawing makes getView find the file on disk and show
                // the use state.
                downloadingPositions.remove(what);
                notifyDataSetChanged();
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // A failure clears the downloading state, so a row with no file on disk shows the
                // download button again and can be retried.
                downloadingPositions.remove(what);
                notifyDataSetChanged();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onCancel(int what) {
                downloadingPositions.remove(what);
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                if (what == (Integer) button.getTag()) {
                    button.setProgress(progress);
                    button.setText(progress + "%");
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize,
                                Headers responseHeaders, long allCount) {
                // The click handler already counts the row as downloading and switches the views
                // before this callback arrives, so a start only refreshes the rows.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears only the playing mark and does not stop the player.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Wraps the background's id, path and cover in a Music object and posts it on the default
     * EventBus under the bundle key "music".
     */
    private void postLocalCut(Background background) {
        Music music = new Music();
        music.setId(String.valueOf(background.getId()));
        music.setPath(background.getPath());
        music.setCover(background.getCover());
        MessageEvent messageEvent = new MessageEvent(MessageEvent.MUSIC_LOCAL_CUT_HANDRAW);
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        messageEvent.setData(bundle);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_handraw_dub, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Background background = backgrounds.get(position);
        // The selectedPosition >= 0 test keeps the -1 "none" value from matching a row.
        if (selectedPosition == position && selectedPosition >= 0) {
            holder.headIcon.setImageResource(R.drawable.audio_play_ico_pre);
        } else {
            holder.headIcon.setImageResource(R.drawable.audio_play_ico_nor);
        }
        holder.nameText.setText(background.getTitle());
        holder.authorText.setText("");
        // If the small cover is null or not a whole number, Long.parseLong throws
        // NumberFormatException. The stack trace is printed and the row shows a time of 0.
        long time = 0;
        try {
            // the duration is carried in the small cover field
            time = Long.parseLong(background.getSmallCover());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.timeText.setText(TimeDateUtils.timeToMMSS(time));

        // Views are reused across positions, so the previous row's listeners are dropped before
        // each branch sets only the ones it needs.
        holder.actionButton.setOnClickListener(null);
        holder.downloadButton.setOnClickListener(null);

        // Download callbacks compare against this tag before touching the button.
        holder.actionButton.setTag(Integer.valueOf(position));
        // While a row is downloading, its progress button has no listener, so taps on it do
        // nothing until the download ends.
        if (downloadingPositions.contains(position)) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(null);
        } else if (FileUtils.fileExists(background.getPath())) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("使用");
            holder.actionButton.setProgress(100);
            holder.actionButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without SDK initialisation, an SDK_INIT event is posted instead, and
                            // the tap does nothing more.
                            if (DalmerenUI.isSdkInit()) {
                                postLocalCut(background);
                            } else {
                                MessageEvent messageEvent = new MessageEvent(MessageEvent.SDK_INIT);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }
                    });
        } else {
            holder.actionButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty URL cannot be downloaded, so a toast is shown and the row keeps its
                    // download button.
                    if (TextUtils.isEmpty(background.getUrl())) {
                        Toast.makeText(activity, "下载失败，请试一下其他音乐吧", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (DalmerenUI.isSdkInit()) {
                        // The views switch and the position is recorded before the request is
                        // queued. The row therefore looks busy at once, and any redraw before
                        // onStart keeps it that way.
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setText("");
                        downloadingPositions.add(position);
                        // 启动下载任务
                        startDownload(position, background.getPath(), background.getUrl(), holder.actionButton);
                    } else {
                        MessageEvent messageEvent = new MessageEvent(MessageEvent.SDK_INIT);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again clears the mark and stops playback. Tapping
                // another row selects it and plays the local file if present, otherwise the URL;
                // with neither, only the mark moves.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                    MusicPlayer.get().stop();
                } else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    File file = new File(background.getPath());
                    if (file.exists()) {
                        MusicPlayer.get().play(file.getPath());
                    } else if (!TextUtils.isEmpty(background.getUrl())) {
                        MusicPlayer.get().play(background.getUrl());
                    }
                }
            }
        });

        return view;
    }

    /**
     * Called on the observed activity's ON_DESTROY. It cancels every request in the queue, then
     * stops the queue itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
            downloadQueue.stop();
        }
    }
}
