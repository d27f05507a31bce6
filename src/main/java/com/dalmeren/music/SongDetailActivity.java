/*
 * Plays a local media file and shows a song's lyric lines. The user drags start and end markers to
 * choose a range of lines, then confirms it. Confirming posts a SELECT_LRC event carrying the
 * chosen lines and closes the screen. Lyrics come from the song passed in the launch intent or
 * from requestLrc, which searches by title. The lines are parsed into lrcList, which is shared
 * with the adapter, the touch listener and LrcCallback. Its isStart, isInRange and isEnd flags are
 * the selection state that all of these read and rewrite.
 */
package com.dalmeren.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.SongCustomResult;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongDetailActivity extends BaseActivity {

    ImageView controlImage;
    SeekBar seekBar;
    TextView timeText;
    RecyclerView recyclerView;
    TextView emptyText;
    LryAdapter adapter;
    private MediaPlayer mediaPlayer;
    /**
     * Set only in onPrepared. Until then, taps on the control do nothing, so start and pause are
     * not called on an unprepared player.
     */
    private boolean prepared = false;
    /**
     * Sorted by SongLrc's natural ordering after parsing. After setData, the adapter holds this
     * same list object, so flag changes appear once notifyDataSetChanged runs.
     */
    List<SongLrc> lrcList = new ArrayList<>();
    /**
     * Formats a millisecond count as minutes and seconds, once initViews sets the zone to UTC. For
     * example, 75000 ms shows as 01:15. Minutes wrap, so 3600000 ms shows as 00:00.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Player length in milliseconds, taken in onPrepared. It stays 0 until then, so
     * confirmSelection compares against 0 if the player is not yet prepared.
     */
    private int duration;
    private SongCustomResult.SongDetail songDetail;


    private boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    private void confirmSelection(View view) {
        if (lrcList.isEmpty()) {
            sendEvent(new MessageEvent(MessageEvent.SELECT_LRC));
            finish();
            return;
        }
        if (lrcList.size() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("lrc", new ArrayList<>(lrcList));
            sendEvent(new MessageEvent(MessageEvent.SELECT_LRC, bundle));
            finish();
            return;
        }
        int start = 0;
        int end = 0;
        for (int i = 0; i < lrcList.size(); i++) {
            if (lrcList.get(i).isStart) {
                start = i;
            } else if (lrcList.get(i).isEnd) {
                end = i;
                break;
            }
        }
        ArrayList<SongLrc> preLrcList = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            preLrcList.add(lrcList.get(i));
        }
        if (!preLrcList.isEmpty()) {
            SongLrc lrc0 = preLrcList.get(0);
            SongLrc lrc09 = preLrcList.get(preLrcList.size() - 1);
            DecimalFormat df = new DecimalFormat("0.00");

            // The span is measured between the first and last selected line times. For lines at
            // 10000 ms and 42500 ms against a 30000 ms player, 32500 exceeds 30000, so the dialog
            // shows 30.00 and 32.50. preLrcList is sent unchanged in both branches.
            if ((lrc09.timeMs - lrc0.timeMs) > duration) {
                String content = String.format("当前视频时长%s秒，歌词时长%s秒，已超出视频时长，超出的歌词会被删除", df.format(duration / 1000f), df.format((lrc09.timeMs - lrc0.timeMs) / 1000f));
                new PromptDialog(activity, content, (dialog, isCancel) -> {
                    dialog.dismiss();
                    // The selection is sent and the screen closed only when the dialog callback
                    // reports isCancel as true. Otherwise the user stays on this screen.
                    if (isCancel) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("lrc", preLrcList);
                        sendEvent(new MessageEvent(MessageEvent.SELECT_LRC, bundle));
                        finish();
                    }
                }).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("lrc", preLrcList);
                sendEvent(new MessageEvent(MessageEvent.SELECT_LRC, bundle));
                finish();
            }
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        duration = mediaPlayer.getDuration();
        seekBar.setMax(duration);
        timeText.setText("00:00/" + timeFormat.format(duration));
        prepared = true;
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        timeText.setText(timeFormat.format(duration) + "/" + timeFormat.format(duration));
        // Stops the progress ticks so the seek bar is no longer updated after playback ends.
        progressHandler.removeCallbacksAndMessages(null);
        controlImage.setImageResource(R.drawable.edit_off_ico);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the activity. Message 1 updates the bar and time every 100 ms and reschedules itself. The
     * loop ends only when pause, completion or onDestroy removes the pending messages.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int progress = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(progress);
                timeText.setText(timeFormat.format(progress) + "/" + timeFormat.format(duration));
                progressHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    private void onControlClick(View view) {
        if (!prepared) {
            return;
        }
        if (isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        progressHandler.removeCallbacksAndMessages(null);
        controlImage.setImageResource(R.drawable.edit_off_ico);
    }

    private void startPlayback() {
        mediaPlayer.start();
        // Clearing pending ticks before queueing a new one keeps repeated starts from running two
        // update loops.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessageDelayed(1, 100);
        controlImage.setImageResource(R.drawable.edit_on_ico);
    }


    /**
     * Searches by the song title and parses the lrcContent of the first result. An empty title
     * skips the request and only hides the progress dialog. Results are appended to lrcList
     * through parseLrc.
     */
    final void requestLrc() {
        if (TextUtils.isEmpty(songDetail.title)) {
            dismissProgressDialog();
            return;
        }
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().searchSongs(songDetail.title,0)).subscribe(new Observer<SongCustomResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull SongCustomResult data) {
                dismissProgressDialog();
                if (data != null && data.isSuccess() && data.data != null && data.data.content != null && !data.data.content.isEmpty()) {
                    SongCustomResult.SongDetail songDetail = data.data.content.get(0);
                    parseLrc(songDetail.lrcContent);
                }
                updateEmptyView();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                updateEmptyView();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void parseLrc(String lrc) {
        if (TextUtils.isEmpty(lrc)) {
            updateEmptyView();
            return;
        }
        String[] texts = lrc.split("\\[");
        for (String text : texts) {
            text = "[" + text;
            List<SongLrc> lyrics = SongLrc.parseLine(text);
            if (lyrics!=null && !lyrics.isEmpty()) {
                lrcList.addAll(lyrics);
            }
        }
        if (!lrcList.isEmpty()) {
            Collections.sort(lrcList);
            lrcList.get(0).isStart = true;
            if (lrcList.size()>4) {
                lrcList.get(1).isInRange = true;
                lrcList.get(2).isInRange = true;
                lrcList.get(3).isInRange = true;
                lrcList.get(4).isEnd = true;
            } else if (lrcList.size()>1) {
                lrcList.get(1).isEnd = true;
            }
        }
        adapter.setData(lrcList);
        updateEmptyView();
    }

   /**
    * Reads the count from the adapter, so the empty text reflects whatever list was last passed to
    * setData.
    */
   final void updateEmptyView() {
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }


    public static void launch(Context context,String videoPath, SongCustomResult.SongDetail songDetail) {
        context.startActivity(new Intent(context, SongDetailActivity.class).putExtra("path",videoPath).putExtra("song", songDetail));
    }

    @Override
    protected void initViews() {
        controlImage = (ImageView) findViewById(R.id.controllImage);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        timeText = (TextView) findViewById(R.id.timeTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.emptyTv);
        // UTC keeps the formatted times from being shifted by the device's zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The song extra must be present, because its title is read right away and in requestLrc.
        songDetail = (SongCustomResult.SongDetail) getIntent().getSerializableExtra("song");


        setTitleBar(songDetail.title, true);
        titleBuilder.setRightText("确定", this::confirmSelection);

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("path"));
            // Preparation finishes asynchronously in onPrepared. If setting the source throws, the
            // error is logged and prepared stays false, so the play control stays inert.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. Progress set by the tick handler reports
                // fromUser as false, so it does not seek again.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        controlImage.setOnClickListener(this::onControlClick);


        adapter = new LryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 绑定适配器到RecyclerView
        recyclerView.setAdapter(adapter);
        // Lets the user drag the start or end marker row. A press on a marked row claims the
        // gesture, and later moves go to onTouchEvent.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            boolean startDragging = false;
            boolean endDragging = false;

            // Returns 0 when no row lies under the point, so a touch in empty space is treated as
            // the first row.
            private int findPosition(RecyclerView rv,MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                int pos =0;
                if (childView != null) {
                    pos = rv.getChildLayoutPosition(childView);
                }
                return pos;
            }

            @Override
            public boolean onInterceptTouchEvent(@androidx.annotation.NonNull RecyclerView rv, @androidx.annotation.NonNull MotionEvent e) {
                boolean consume = false;
                if (lrcList.isEmpty()) {
                    return consume;
                }
                // pos indexes lrcList directly, which works because the adapter displays this same
                // list.
                int pos = findPosition(rv,e);
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (lrcList.get(pos).isStart) {
                        startDragging = true;
                        consume = true;
                    } else if (lrcList.get(pos).isEnd) {
                        endDragging = true;
                        consume = true;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    if (startDragging || endDragging) {
                        consume = true;
                    }
                }
                return consume;
            }

            @Override
            public void onTouchEvent(@androidx.annotation.NonNull RecyclerView rv, @androidx.annotation.NonNull MotionEvent e) {
                if (lrcList.isEmpty()) {
                    return;
                }
                int pos = findPosition(rv,e);
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.i("lh","ACTION_MOVE"+pos);
                    // The start marker moves to pos only while pos is above the current end. For
                    // example, with the end at 6 and a drag to 2, row 2 becomes the start and rows
                    // 3 to 5 are in range.
                    if (startDragging) {
                        int endPos = -1;
                        for (int i = 0; i < lrcList.size(); i++) {
                            if (lrcList.get(i).isEnd) {
                                endPos = i;
                                break;
                            }
                        }
                        if (pos < endPos) {
                            for (SongLrc songLrc : lrcList) {
                                songLrc.isStart = false;
                                songLrc.isInRange = false;
                            }
                            lrcList.get(pos).isStart = true;
                            for (int i = pos + 1; i < endPos; i++) {
                                lrcList.get(i).isInRange = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (endDragging) {
                        // The end marker moves to pos only if pos is below the start. For example,
                        // with the start at 2 and a drag to 8, row 8 becomes the end and rows 3 to
                        // 7 are in range.
                        int startPos = -1;
                        int endPos = -1;
                        for (int i = 0; i < lrcList.size(); i++) {
                            if (lrcList.get(i).isStart) {
                                startPos = i;
                            } else if (lrcList.get(i).isEnd) {
                                endPos = i;
                                break;
                            }
                        }
                        if (pos <= startPos) {
                            return;
                        }
                        for (SongLrc songLrc : lrcList) {
                            songLrc.isEnd = false;
                            songLrc.isInRange = false;
                        }
                        lrcList.get(pos).isEnd = true;
                        for (int i = startPos + 1; i < pos; i++) {
                            lrcList.get(i).isInRange = true;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Lifting or cancelling the gesture releases the drag, so the next press must
                    // land on a marker again.
                    startDragging = false;
                    endDragging = false;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Only lyrics carried in the launch intent are parsed here. Without them, the list stays
        // empty until something else fills it.
        if (!TextUtils.isEmpty(songDetail.lrcContent)) {
            parseLrc(songDetail.lrcContent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // Removing pending ticks stops the handler from calling into the released player.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and stops the tick loop.
        if (isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Receives any event posted on the main thread and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    public static class LryAdapter extends RecyclerView.Adapter<LryHolder> {

        List<SongLrc> lrcs = new ArrayList<>();

        @androidx.annotation.NonNull
        @Override
        public LryHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new LryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_lry_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull LryHolder holder, int position) {
            // All four branches set all five views, so a recycled holder never keeps a stale
            // visibility. If several flags are true, the later branch wins.
            SongLrc songLrc = lrcs.get(position);
            // The line's time and content are shown as one string, with nothing added between
            // them.
            holder.lryText.setText(songLrc.time + songLrc.content);
            if (songLrc.isStart) {
                holder.startEndBg.setVisibility(View.VISIBLE);
                holder.startTimeText.setVisibility(View.VISIBLE);
                holder.bottomBg.setVisibility(View.VISIBLE);
                holder.endTimeText.setVisibility(View.GONE);
                holder.topBg.setVisibility(View.GONE);
            }
            if (songLrc.isEnd) {
                holder.startEndBg.setVisibility(View.VISIBLE);
                holder.endTimeText.setVisibility(View.VISIBLE);
                holder.topBg.setVisibility(View.VISIBLE);
                holder.startTimeText.setVisibility(View.GONE);
                holder.bottomBg.setVisibility(View.GONE);
            }
            if (songLrc.isInRange) {
                holder.startEndBg.setVisibility(View.GONE);
                holder.startTimeText.setVisibility(View.GONE);
                holder.endTimeText.setVisibility(View.GONE);
                holder.topBg.setVisibility(View.VISIBLE);
                holder.bottomBg.setVisibility(View.VISIBLE);
            }
            if (!songLrc.isStart && !songLrc.isEnd && !songLrc.isInRange) {
                holder.startEndBg.setVisibility(View.GONE);
                holder.startTimeText.setVisibility(View.GONE);
                holder.endTimeText.setVisibility(View.GONE);
                holder.topBg.setVisibility(View.GONE);
                holder.bottomBg.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return lrcs.size();
        }

        public void setData(List<SongLrc> list) {
            // Keeps the caller's list reference rather than a copy, so later changes to that list
            // show after a notify.
            lrcs = list;
            notifyDataSetChanged();
        }
    }

    public static class LryHolder extends RecyclerView.ViewHolder {
        TextView lryText;
        View startEndBg;
        TextView startTimeText;
        TextView endTimeText;
        View topBg;
        View bottomBg;

        public LryHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            lryText = itemView.findViewById(R.id.lryTv);
            startEndBg = itemView.findViewById(R.id.startEndBg);
            startTimeText = itemView.findViewById(R.id.startTv);
            endTimeText = itemView.findViewById(R.id.endTv);
            topBg = itemView.findViewById(R.id.topBg);
            bottomBg = itemView.findViewById(R.id.bottomBg);
        }
    }
}
