/*
 * Shows a finished recording or a chosen music clip as a text button plus a delete button,
 * inflated from a layout. bindMusic stores the Music and sets the colours and text; until it is
 * called, onClick ignores both buttons. Delete asks for confirmation in a dialog whose callback
 * removes the file and then notifies the OnViewClickListener with its path. The text button
 * forwards its click to the listener given to setOnClickListener.
 */
package com.dalmeren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.music.entity.Music;
import com.dalmeren.text.view.AbandonRecordDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;

public class RecordFinishView extends FrameLayout implements View.OnClickListener{
    private Button deleteButton;
    private Button timeButton;
    private Music music;
    private Context context;
    private OnViewClickListener viewClickListener;
    private OnClickListener clickListener;

    public interface OnViewClickListener {
        void onDeleted(String path);
    }

    public RecordFinishView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecordFinishView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordFinishView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_record_finish, this, true);
        deleteButton = findViewById(R.id.btn_delete);
        timeButton = findViewById(R.id.record_show_time);
        timeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /** 删除录音 */
    private void deleteRecord(){
        // Deletes by the path field, then reports getPath() to the listener.
        CommUtil.delete(music.path);
        if(this.viewClickListener != null){
            this.viewClickListener.onDeleted(music.getPath());
        }
    }

    public void bindMusic(Music music, int duration) {
        this.music = music;
        timeButton.setSelected(true);
        // An item with a name is shown in red as name and author; one without is shown in white
        // with music.getDuration() as the recorded seconds.
        if(!TextUtils.isEmpty(music.getName())){
            timeButton.setTextColor(context.getResources().getColor(R.color.color_red_FD4274));
            deleteButton.setTextColor(context.getResources().getColor(R.color.color_red_FD4274));
            timeButton.setText(music.getName() + "-" + music.getAuthor()+",点击编辑");
        }else{
            deleteButton.setTextColor(context.getResources().getColor(R.color.white));
            timeButton.setTextColor(context.getResources().getColor(R.color.white));
            timeButton.setText(String.format("录制%ds,点击编辑",music.getDuration()));
        }
    }

    @Override
    public void onClick(View v) {
        if(music == null){
            return;
        }
        if(v.getId() == R.id.btn_delete){
            // Nothing is deleted unless the dialog runs this callback.
            AbandonRecordDialog dialog = new AbandonRecordDialog(context, () -> {
                deleteRecord();
            });
            dialog.show();
            // The title follows the same named or unnamed split as bindMusic.
            dialog.setTitleText(TextUtils.isEmpty(music.getName())?"放弃这段录音吗？":"放弃这首音乐吗？");
        }else if(v.getId() == R.id.record_show_time) {
            // 编辑音乐片段
            if(clickListener != null) {
                this.clickListener.onClick(v);
            }
        }
    }

    /**
     * Stored instead of passed to super, so the frame itself never gets this listener; only a tap
     * on the time button reaches it, through onClick.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
