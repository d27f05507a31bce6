/*
 * Lists the video files of the output folder in a RecyclerView and rebuilds that list on every
 * resume and after each delete. loadMovies fills the shared movies list, sorts it by modification
 * time and toggles the empty text. MovieAdapter reads the same list by position, so the list must
 * only change together with a notifyDataSetChanged call. Each row wires its own tap and long-press
 * to the file it shows.
 */
package com.daldazo.video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.util.TimeDateUtils;
import com.daldazo.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的作品: the videos exported to the app's video folder, newest first. A tap shares a video, a
 * long press offers to delete it.
 */
public class MovieActivity extends BaseActivity {

    private TextView emptyTv;
    /**
     * Backs the adapter. It is refilled in place and never replaced, so the adapter keeps seeing
     * the same list.
     */
    private final List<File> movies = new ArrayList<>();
    private final MovieAdapter adapter = new MovieAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, MovieActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
    }

    @Override
    protected void initViews() {
        setTitleBar("我的作品", true);
        emptyTv = findViewById(R.id.emptyTv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a video exported meanwhile shows when the user returns.
        loadMovies();
    }

    private void loadMovies() {
        movies.clear();
        // Names are lowercased before the check, so MOVIE.MP4 also counts. listFiles returns null
        // when the folder is missing or unreadable.
        File[] files = new File(FileManager.get().getOutVideoPath(null)).listFiles(file -> file.isFile() && isVideo(file.getName().toLowerCase()));
        if (files != null) {
            movies.addAll(Arrays.asList(files));
            // Sorts in descending order of lastModified. For a at 100 and b at 200, compare(200,
            // 100) is positive, so b comes first.
            movies.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        adapter.notifyDataSetChanged();
        // The empty text shows whenever no video is found, including when the folder itself is
        // missing.
        emptyTv.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The editors save .mp4 here and the format tool .flv; pictures that land in the folder are no
     * works of this list.
     */
    private static boolean isVideo(String name) {
        // Receives the name already lowercased by loadMovies.
        return name.endsWith(".mp4") || name.endsWith(".flv");
    }

    private void showDeleteDialog(File movie) {
        new PromptDialog(activity, "确定删除该作品？", (dialog, delete) -> {
            dialog.dismiss();
            // The list reloads only after a confirmed, successful delete. A failed delete gives no
            // message and leaves the row in place.
            if (delete && movie.delete()) {
                showToast("已删除");
                loadMovies();
            }
        }).show();
    }

    private class MovieAdapter extends RecyclerView.Adapter<MovieHolder> {

        @Override
        public int getItemCount() {
            return movies.size();
        }

        @NonNull
        @Override
        public MovieHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MovieHolder(LayoutInflater.from(activity).inflate(R.layout.layout_movie_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MovieHolder holder, int position) {
            File movie = movies.get(position);
            // Glide draws the thumbnail from the video file itself and shows the default
            // placeholder when it cannot decode one.
            Glide.with(activity).load(movie).centerCrop().error(R.drawable.placeholder_default).into(holder.thumbImage);
            holder.nameText.setText(movie.getName());
            holder.timeText.setText(TimeDateUtils.long2String(movie.lastModified(), "yyyy-MM-dd HH:mm"));
            // The listeners are set on each bind, so a recycled row always acts on the file it
            // currently shows.
            holder.itemView.setOnClickListener(v -> new ShareDialog(activity, movie.getPath()).show());
            holder.itemView.setOnLongClickListener(v -> {
                showDeleteDialog(movie);
                return true;
            });
        }
    }

    static class MovieHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        TextView nameText;
        TextView timeText;

        MovieHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            nameText = itemView.findViewById(R.id.nameTv);
            timeText = itemView.findViewById(R.id.timeTv);
        }
    }
}
