/*
 * Shows a course list that mixes section titles, text guides and video guides; each course's type
 * field is its view type and picks the holder built for it. Callers replace the content with
 * setData or extend it with appendData; both copy into the adapter's own list and refresh
 * everything. Each holder binds by fetching its course from that list at its adapter position, and
 * guide and video rows open HandrawCourseInfoActivity for the tapped course. Courses are read
 * through the Background type, which HandrawCourse therefore extends.
 */
package com.dalmeren.handdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.handdraw.HandrawCourseInfoActivity;
import com.dalmeren.handdraw.entity.HandrawCourse;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HandrawCourseAdapter extends RecyclerView.Adapter<HandrawCourseAdapter.BaseHolder>{

    private Context    context;
    /**
     * Owned by the adapter: callers' lists are copied in with addAll, so later changes to a passed
     * list do not show here until the next setData or appendData.
     */
    private List<HandrawCourse> courses = new ArrayList<>();

    public HandrawCourseAdapter(Context context){
        this.context = context;
    }

    /**
     * A null or empty list adds nothing but still triggers a refresh.
     */
    public void appendData( List<HandrawCourse> list ){
        if( list != null && !list.isEmpty() ) {
            courses.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so a null or empty list empties the adapter.
     */
    public void setData( List<HandrawCourse> list ){
        courses.clear();
        if( list != null && !list.isEmpty() ) {
            courses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The course type doubles as the view type, so each kind of row is recycled only among its
        // own kind.
        return courses.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder viewHolder, int position) {
        // Holders read their course through getAdapterPosition instead of position.
        viewHolder.bind();
    }

    @NonNull
    @Override
    public HandrawCourseAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 1: title, 0: guide, 2: video guide
        if( viewType == HandrawCourse.TYPE_TITLE ){
            // Built in code without a parent, so TitleHolder supplies its own layout params.
            TextView view = new TextView(context);
            return new TitleHolder(view);
        } else if( viewType == HandrawCourse.TYPE_TEXT ){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_handraw_course_1, viewGroup, false);
            return new GuideHolder(view);
        } else if( viewType == HandrawCourse.TYPE_VIDEO ){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_handraw_course_2, viewGroup, false);
            return new VideoGuideHolder(view);
        } else {
            // Any other type gets a bare View with nothing bound, giving an empty row.
            View view = new View(context);
            return new BaseHolder(view);
        }
    }

    class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Empty by default, so rows of unknown type display nothing.
         */
        protected void bind(){}

    }

    class TitleHolder extends BaseHolder {
        TextView title;
        public TitleHolder( @NonNull View view ){
            super(view);
            title = (TextView)view;
            title.setTextColor(context.getResources().getColor(R.color.text));
            // setTextSize with a plain float uses sp; the vertical margins below are raw pixels,
            // while the left margin converts 15 dp.
            title.setTextSize(17);
            title.getPaint().setFakeBoldText(true);
            title.getPaint().setAntiAlias(true);
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 40;
            layoutParams.bottomMargin = 40;
            layoutParams.leftMargin = DisplayUtils.dpToPx(15);
            title.setLayoutParams(layoutParams);
        }

        @Override
        protected void bind(){
            int currentPosition = getAdapterPosition();
            // When RecyclerView reports no position, the row keeps whatever it showed before.
            if (currentPosition != RecyclerView.NO_POSITION) {
                Background bg = courses.get(currentPosition);
                title.setText(bg.getTitle());
            }
        }
    }

    class GuideHolder extends BaseHolder implements View.OnClickListener {
        ImageView cover;
        TextView title;
        public GuideHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            view.setOnClickListener(this);
        }

        @Override
        protected void bind(){
            int currentPosition = getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                Background bg = courses.get(currentPosition);
                // Guide covers are center-cropped; video covers are loaded without cropping.
                Glide.with(context).load(bg.getSmallCover()).centerCrop().into(cover);
                title.setText(bg.getTitle());
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so a row that has moved since binding still
            // opens its current course.
            int currentPosition = getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                HandrawCourseInfoActivity.start(context, courses.get(currentPosition));
            }
        }
    }

    class VideoGuideHolder extends BaseHolder implements View.OnClickListener {
        ImageView cover;
        TextView title;
        public VideoGuideHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.video_cover);
            title = view.findViewById(R.id.video_title);
            view.setOnClickListener(this);
        }

        @Override
        protected void bind(){
            int currentPosition = getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                Background bg = courses.get(currentPosition);
                Glide.with(context).load(bg.getSmallCover()).into(cover);
                title.setText(bg.getTitle());
            }
        }

        @Override
        public void onClick(View v) {
            int currentPosition = getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                HandrawCourseInfoActivity.start(context, courses.get(currentPosition));
            }
        }
    }
}
