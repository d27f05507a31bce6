/*
 * Lists saved video drafts, reopens each one in the editor for its kind, and deletes drafts after
 * confirmation. Every onResume reads the draft list from LocalData on an io thread and hands it to
 * DraftAdapter on the main thread, so the list reflects changes made in an editor when the user
 * returns. For each row the adapter binds the title, kind label, thumbnail, duration and save
 * time. A tap routes to an editor by AV type, and a long press opens a confirmation dialog whose
 * positive answer calls back into the activity's deleteDraft. Deletion runs the same io-then-main
 * flow, rebinds the fresh list, and updates the empty label.
 */
package com.daldazo.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.HandDrawActivity;
import com.dalmeren.story.StoryVideoActivity;
import com.dalmeren.subtitles.BookVideoActivity;
import com.dalmeren.subtitles.ChatVideoActivity;
import com.dalmeren.subtitles.HandWriteVideoActivity;
import com.dalmeren.subtitles.HuaiJiuVideoActivity;
import com.dalmeren.subtitles.LansoEditActivity;
import com.dalmeren.subtitles.MomentsActivity;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.text.AudioSubtitleEditActivity;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.util.TimeDateUtils;
import com.daldazo.video.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView emptyTv;

    /**
     * Created once in initViews; each load or delete replaces its data, and its item count drives
     * the empty label.
     */
    private DraftAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DraftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
    }

    @Override
    protected void initViews() {
        setTitleBar("草稿箱", true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyTv = (TextView) findViewById(R.id.emptyTv);

        adapter = new DraftAdapter(DraftActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 2 px gap below each row and no offset on the other sides.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 2);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A save-success event closes the draft list and other codes are ignored; ThreadMode.MAIN
     * makes finish() run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.SAVE_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initViews refreshes the list after every return from an
        // editor, with a progress dialog shown each time.
        initObservable();
    }

    private void initObservable() {
        showProgressDialog("正在加载...");
        Observable<List<AV>> observable = Observable.create(new ObservableOnSubscribe<List<AV>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AV>> observableEmitter) throws Exception {
                // A failure while reading drafts goes to onError, and the emitter then ignores the
                // onComplete that follows. For that reason onLoadError dismisses the progress
                // dialog itself.
                try {
                    observableEmitter.onNext(LocalData.get().getDraftList());
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
                observableEmitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject -> onLoadSuccess(subject), throwable -> onLoadError(throwable), () -> dismissProgressDialog());
    }

    private void onLoadSuccess(List<AV> drafts) throws Exception {
        adapter.setData(drafts);
        updateEmptyView();
    }

    private void onLoadError(Throwable t) throws Exception {
        dismissProgressDialog();
        showToast("加载失败，请重试~");
    }

    /**
     * Must run after adapter.setData because it reads the count the adapter now holds; a null list
     * from storage becomes empty and shows the label.
     */
    public void updateEmptyView() {
        emptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public static class DraftAdapter extends RecyclerView.Adapter<DraftHolder> {

        private final DraftActivity activity;
        /**
         * Starts empty so getItemCount returns 0 before the first load; setData stores the list it
         * is given, not a copy.
         */
        private List<AV> drafts = new ArrayList<>();

        private final RequestManager glideManager;

        public DraftAdapter(DraftActivity activity) {
            this.activity = activity;
            this.glideManager = Glide.with(activity);
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }

        @Override
        public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
            AV draft = drafts.get(position);
            // The first title's text names the row. With no titles the name falls back to a
            // 1-based index, so position 0 gives 我的视频-1.
            String name = draft.getTitles().size() > 0?draft.getTitles().get(0).getText():"我的视频-" + (position + 1);
            String typeName = getTypeName(draft.getType());
            // getTypeName returns an empty string for unlisted types, which hides the label. The
            // text is cleared as well because a recycled holder may still show an earlier row's
            // label.
            if (TextUtils.isEmpty(typeName)) {
                holder.videoTypeText.setVisibility(View.GONE);
                holder.videoTypeText.setText("");
            } else {
                holder.videoTypeText.setVisibility(View.VISIBLE);
                holder.videoTypeText.setText(typeName);
            }
            // An empty path means there is neither a video nor an image background, so the
            // placeholder is set directly. A path that fails to load falls back to the same
            // placeholder through Glide's error().
            String draftPath = getDraftPath(draft);
            if (!TextUtils.isEmpty(draftPath)) {
                glideManager.load(new File(draftPath)).centerCrop().error(R.drawable.placeholder_default).into(holder.thumbImage);
            } else {
                holder.thumbImage.setImageResource(R.drawable.placeholder_default);
            }
            holder.nameText.setText(StringUtils.nullToEmpty(name));
            long durationMs = draft.getDuration();
            // Minutes are total minutes and are not capped at 59, while seconds are the remainder:
            // 125000 ms gives 02:05 and 3700000 ms gives 61:40.
            holder.durationText.setText(String.format(Locale.US, "%02d:%02d", durationMs / 60000, durationMs / 1000 % 60));
            holder.timeText.setText(TimeDateUtils.long2String(draft.getTime(), "yyyy-MM-dd HH:mm"));

            // Listeners are set again on every bind so a recycled holder acts on the draft it now
            // shows, not on the one it held before.
            holder.itemView.setOnClickListener((v) -> {
                onItemClick(draft, v);
            });
            holder.itemView.setOnLongClickListener((v) -> {
                return showDeleteDialog(draft, v);
            });
        }

        private void onItemClick(AV av, View v) {
            // Types without a branch here do nothing on tap. Subtitle, lyric and music drafts all
            // open the same editor.
            if (av.getType() == AV.TYPE_TEXT) {
                AudioSubtitleEditActivity.start(activity, av, true);
            } else if (AV.TYPE_STORY == av.getType()) {
                StoryVideoActivity.start(activity, av, null, true);
            } else if (AV.TYPE_SUBTITLE == av.getType() || AV.TYPE_LRC == av.getType() || AV.TYPE_MUSIC == av.getType()) {
                VideoSubtitleEditActivity.start(activity, av, true);
            } else if (AV.TYPE_HANDRAW == av.getType()) {
                HandDrawActivity.start(activity, av, true);
            } else if (AV.TYPE_HAND_WRITE == av.getType()) {
                HandWriteVideoActivity.start(activity, av, true);
            } else if (AV.TYPE_CHAT == av.getType()) {
                ChatVideoActivity.start(activity, av, true);
            } else if (AV.TYPE_MOMENTS == av.getType()) {
                MomentsActivity.start(activity, av, true);
            } else if (AV.TYPE_BOOK_VIDEO == av.getType()) {
                BookVideoActivity.start(activity, av, true);
            } else if (AV.TYPE_LSO_EDIT_VIDEO == av.getType()) {
                LansoEditActivity.start(activity, av, true);
            } else if (AV.TYPE_HUAI_JIU_VIDEO == av.getType()) {
                HuaiJiuVideoActivity.start(activity, av, true);
            }
        }

        /**
         * Returning true consumes the long press, so the row's click listener does not also fire
         * and open the editor.
         */
        private boolean showDeleteDialog(AV av, View v) {
            com.dalmeren.component.PromptDialog dialog = new PromptDialog(activity, "确定删除该视频草稿？", (d, delete) -> {
                onDeleteConfirmed(av, d, delete);
            });
            dialog.show();
            return true;
        }

        /**
         * The dialog is dismissed for either answer; only a positive answer starts deletion.
         */
        private void onDeleteConfirmed(AV av, Dialog dialog, boolean delete) {
            dialog.dismiss();
            if (delete) {
                activity.deleteDraft(av);
            }
        }

        public void setData(List<AV> drafts) {
            // A null list becomes a new empty list, so getItemCount and onBindViewHolder never see
            // null.
            if (drafts == null) {
                this.drafts = new ArrayList<>();
            } else {
                this.drafts = drafts;
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DraftHolder(LayoutInflater.from(activity).inflate(R.layout.layout_draft_item, parent, false));
        }
    }


    /**
     * Removes the draft record, deletes its root folder, then re-reads the whole list, all on an
     * io thread. The re-read list replaces the adapter's data instead of removing a single row.
     */
    private void deleteDraft(AV av) {
        showProgressDialog("正在删除...");
        Observable<List<AV>> observable = Observable.create(new ObservableOnSubscribe<List<AV>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AV>> observableEmitter) throws Exception {
                try {
                    LocalData.get().deleteAVFromDraft(av.getId());
                    // Runs only if the record delete returned without throwing. An exception in
                    // either step skips the re-read and goes to onDeleteError, which dismisses the
                    // progress dialog itself.
                    FileUtils.deleteRecursively(new File(av.getRoot()));
                    observableEmitter.onNext(LocalData.get().getDraftList());
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
                observableEmitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject -> onDeleteSuccess(subject), throwable -> onDeleteError(throwable), () -> dismissProgressDialog());

    }

    private void onDeleteSuccess(List<AV> drafts) throws Exception {
        adapter.setData(drafts);
        updateEmptyView();
        showToast("已删除");
    }

    private void onDeleteError(Throwable t) throws Exception {
        dismissProgressDialog();
        showToast("删除失败，请重试~");
    }


    /**
     * Maps an AV type to its display label and covers the same twelve types that onItemClick
     * routes; any other value yields an empty string, which hides the row's label.
     */
    private static String getTypeName(int videoType) {
        String typeName = "";
        if (videoType == AV.TYPE_CHAT) {
            typeName = "聊天视频";
        } else if (videoType == AV.TYPE_SUBTITLE) {
            typeName = "加字幕视频";
        } else if (videoType == AV.TYPE_LRC) {
            typeName = "歌词视频";
        } else if (videoType == AV.TYPE_HAND_WRITE) {
            typeName = "手写视频";
        } else if (videoType == AV.TYPE_STORY) {
            typeName = "故事视频";
        } else if (videoType == AV.TYPE_HANDRAW) {
            typeName = "手绘视频";
        } else if (videoType == AV.TYPE_TEXT) {
            typeName = "文字视频";
        } else if (videoType == AV.TYPE_MUSIC) {
            typeName = "音乐视频";
        } else if (videoType == AV.TYPE_MOMENTS) {
            typeName = "朋友圈视频";
        } else if (videoType == AV.TYPE_BOOK_VIDEO) {
            typeName = "书单视频";
        } else if (videoType == AV.TYPE_LSO_EDIT_VIDEO) {
            typeName = "图文视频";
        } else if (videoType == AV.TYPE_HUAI_JIU_VIDEO) {
            typeName = "怀旧视频";
        } else {
            typeName = "";
        }
        return typeName;
    }

    // Thumbnail source: the video itself, or an image background (type 2) when there is no video
    private static String getDraftPath(AV av) {
        // A missing background, or any background type other than AVBackground.TYPE_IMAGE, leaves
        // the path empty; nullToEmpty means callers always get a non-null string.
        String path = "";
        if (TextUtils.isEmpty(av.getVideoPath())) {
            AVBackground background = av.getBackground();
            if (background != null) {
                if (background.getType() == AVBackground.TYPE_IMAGE) {
                    path = background.getValue();
                }
            }
        } else {
            path = av.getVideoPath();
        }
        return StringUtils.nullToEmpty(path);
    }


    /**
     * Looks up each row view once per inflated item, so onBindViewHolder only sets values.
     */
    public static class DraftHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        TextView videoTypeText;
        TextView nameText;
        TextView durationText;
        TextView timeText;

        public DraftHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            videoTypeText = itemView.findViewById(R.id.videoTypeText);
            nameText = itemView.findViewById(R.id.nameTv);
            durationText = itemView.findViewById(R.id.durationTv);
            timeText = itemView.findViewById(R.id.timeTv);
        }
    }
}
