/*
 * The subtitle list arrives as a serializable extra under "field" and fills an editable text box.
 * Saving first asks whether to keep the bracketed times, then writes the text to a document file
 * named by the current time. It then offers to share the file, post an EventBus event that opens
 * the works page, or close. Leaving with non-blank text asks for confirmation, and a share
 * completion event closes the screen.
 */
package com.dalmeren.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.subtitles.entity.AudioConvertText;
import com.dalmeren.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows recognized subtitle lines as editable "[mm:ss.cc]text" lines, saves them to a text file and
 * then offers sharing.
 */
public class ExtractLyricActivity extends BaseActivity {
    @Keep
    public static final int REQUEST_CODE = 3052;

    /**
     * Read from the intent in initViews; the cast assumes the extra holds the list written by
     * start.
     */
    private List<AudioConvertText> lyrics;
    private EditText lyricInput;


    /**
     * The list is passed as an ArrayList so it can be put in the intent as a Serializable extra.
     */
    @Keep
    public static void start(Context context, ArrayList<AudioConvertText> lyrics) {
        Intent starter = new Intent(context, ExtractLyricActivity.class);
        starter.putExtra("field", lyrics);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_lyric);
    }
    private void onBackClick(View v) {
        onBackPressed();
    }


    @Override
    protected void initViews() {
        setTitleBar("编辑字幕", v -> onBackClick(v));
        lyrics = (List<AudioConvertText>) getIntent().getSerializableExtra("field");
        // A null list returns at once; an empty list requests finish yet still continues, so the
        // title button and an empty text box are set up before the screen closes.
        if (lyrics == null || lyrics.isEmpty()) {
            showToast("暂无字幕");
            finish();
            if (lyrics == null) {
                return;
            }
        }
        titleBuilder.setRightText("保存");
        titleBuilder.setRightOnClickListener(v -> onRightClick(v));

        lyricInput = findViewById(R.id.lyric_input);

        StringBuilder stringBuilder = new StringBuilder();

        for (AudioConvertText lyric : lyrics) {
            // Each entry becomes one line, e.g. start 61050 and word "hi" give "[01:01.05]hi".
            stringBuilder.append("[").append(formatTime(lyric.getStartTime())).append("]").append(lyric.getWord()).append("\n");
        }

        lyricInput.setText(stringBuilder.toString());

        sendUmengEvent(activity ,"func_extract_lyric");

    }

    private void onRightClick(View v) {
        showSaveDialog();
    }

    @Override
    public void onBackPressed() {
        // Whitespace-only text counts as empty and leaves without a prompt; lyricInput is null
        // when initViews returned early.
        if (lyricInput != null && !TextUtils.isEmpty(lyricInput.getText().toString().trim())) {
            PromptDialog promptDialog = new PromptDialog(this, "确定放弃保存字幕吗？", (dialog, isTrue) -> {
                onDiscardConfirm(dialog, isTrue);
            });
            promptDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void onDiscardConfirm(Dialog dialog, boolean isFinish) {
        dialog.dismiss();
        // The dialog reports whether the user confirmed; only confirmation closes the screen,
        // otherwise editing continues.
        if (isFinish) {
            finish();
        }
    }

    private void showSaveDialog() {
        PromptDialog promptDialog = new PromptDialog(ExtractLyricActivity.this, "要同时保存字幕时间吗？", (dialog, isTime) -> {
            saveLyric(dialog, isTime);
        });
        promptDialog.setNegativeButton("不要");
        promptDialog.setPositiveButton("保存");
        promptDialog.show();
    }


    private void saveLyric(Dialog dialog, boolean isTime) {
        dialog.dismiss();

        String lyric = lyricInput.getText().toString().trim();

        // A blank edit stops here, before any file is created.
        if (TextUtils.isEmpty(lyric)) {
            showToast("暂无字幕");
            return;
        }

        if (!isTime) {
            // The lazy pattern removes each bracketed span separately, so "[00:01.00]a [x] b"
            // becomes "a  b"; any user text in brackets is removed along with the times.
            lyric = lyric.replaceAll("\\[.*?]", "");
        }

        // The name combines the full date with a 24-hour time, e.g. "字幕_20240505151522.txt". Saving
        // twice within the same second gives the same name, and the stream then overwrites that file.
        String fileName = String.format("%s_%s.txt", "字幕", DateFormat.format("yyyyMMddHHmmss", new Date()));
        String filePath = FileManager.get().getOutDocumentPath(fileName);
        File file = new File(filePath);
        try {
            // Any exception while creating or writing shows a failure toast and skips the share
            // dialog.
            file.createNewFile();
            // The writer uses the platform default charset and is closed before the stream,
            // flushing the text into the file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 OutputStreamWriter outputStream = new OutputStreamWriter(fileOutputStream)) {
                outputStream.write(lyric);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
            return;
        }

        showShareDialog(filePath);
    }

    private void showShareDialog(String filePath) {
        Dialog dialog = new Dialog(this);
        // Clearing the window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share_and_work);

        View cancelView = dialog.findViewById(R.id.cancel);
        View shareView = dialog.findViewById(R.id.shareText);
        View workView = dialog.findViewById(R.id.workText);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice dismisses the dialog first; only cancel also closes the screen,
                // while sharing leaves it open.
                dialog.dismiss();

                if (v == shareView) {
                    new ShareDialog(ExtractLyricActivity.this, filePath).show();

                } else if (v == workView) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.INTENT_TO_MY_WORK_PAGE));

                } else if (v == cancelView) {
                    finish();
                }
            }
        };

        cancelView.setOnClickListener(listener);
        shareView.setOnClickListener(listener);
        workView.setOnClickListener(listener);

        dialog.show();
    }

    /**
     * Converts milliseconds to "mm:ss.cc". Hundredths are zero-padded, so 61050 gives
     * "01:01.05", and minutes wrap at 60, so 3600000 gives "00:00.00".
     */
    private String formatTime(int time) {
        StringBuilder builder = new StringBuilder();
        int milSecond = time % 1000;
        // Dividing by 10 keeps hundredths, so 1999 ms gives 99 and never rounds up to the next
        // second.
        milSecond = milSecond / 10;
        int second = time / 1000;
        int s = second % 60;
        int m = (second / 60) % 60;

        if (m < 10) {
            builder.append("0");
        }
        builder.append(m).append(":");

        if (s < 10) {
            builder.append("0");
        }
        builder.append(s).append(".");
        if (milSecond < 10) {
            builder.append("0");
        }
        builder.append(milSecond);
        return builder.toString();
    }

    /*
    分享完成后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event){
        // Other event codes are ignored.
        if (event.getCode() == MessageEvent.SHARE_COMPLETED){
            finish();
        }

    }
}
