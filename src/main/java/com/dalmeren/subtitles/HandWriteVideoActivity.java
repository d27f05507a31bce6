/*
 * Runs the hand-writing video editor on top of BaseDrawPadEditActivity. The two start overloads
 * build or adjust an AV. Unless it is a draft, each gets a default background if it has none, text
 * effect 41, and the same effect, gesture size and GestureInfo on every subtitle. The AV and the
 * isDraft flag travel in the intent. initViews wires the title bar and menu buttons to numbered
 * showMenuForType panels, then calls initAVData, which takes the duration from the audio and sets
 * musicChanged. musicChanged decides what the subtitle button does. While it is false, the audio
 * is first extracted to an mp3 and turned into words; words returned under request code 513
 * replace the subtitles with the same defaults and switch the button to editing.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.FileManager;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.data.RequestCode;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HandWriteVideoActivity extends BaseDrawPadEditActivity {
    @Keep
    public static final int REQUEST_CODE = 3051;

    private TextView  subtitleMenuText;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Keep
    public static void start(Activity activity, AV av, boolean isDraft) {
        Intent intent = new Intent(activity, HandWriteVideoActivity.class);
        if (!isDraft) {
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(AVBackground.TYPE_IMAGE,
                        FileManager.get().getHandWriteDefaultBgPath()));
            }
            av.setTextEffect(41);

            for (Subtitle subtitle : av.getSubtitles()) {
                subtitle.setEffectType(41);
                subtitle.setGestureSize(0.5F);
                subtitle.setGestureInfo(new GestureInfo(0, "penhand1", 699, 1200, 42, 182, true).copy());
            }
        }
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    @Override
    protected void initAVData() {
        super.initAVData();
        // durationS comes from the audio's aDuration only when there is an audio path and
        // MediaInfo.prepare() succeeds; otherwise it falls back to 10.
        MediaInfo mediaInfo = null;
        if (!TextUtils.isEmpty(av.getAudioPath())) {
            mediaInfo = new MediaInfo(av.getAudioPath());  //载入源文件的音频
        }
        if (mediaInfo != null && mediaInfo.prepare()) {
            durationS = mediaInfo.aDuration;
        } else {
            durationS = 10;
        }
        // The AV stores milliseconds, so an audio of 12.5 s gives 12500; the cast drops any
        // fraction below a millisecond.
        av.setDuration((long) (durationS * 1000));
        {
            // Existing line infos mean subtitles are already present, so the button offers editing
            // rather than recognition.
            musicChanged = (!lineInfos.isEmpty());
            subtitleMenuText.setText(getString(musicChanged ? R.string.edit_subtitle : R.string.recognize_subtitle));
        }
        refreshPlayer(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_write_video);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBar("手写视频", this::onBackClicked)
                .setRightText("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ComposeDialog(HandWriteVideoActivity.this, new Action1<Integer>() {
                            @Override
                            public void call(Integer number) {
                                // The progress dialog starts at 0% before composeVideo runs with
                                // the number picked in ComposeDialog, and the progress bar is
                                // paused while composing.
                                showProgressDialog(false, "视频合成中，进度0%");
                                composeVideo(number);
                                progressBar.pause();
                            }
                        }).show();

                    }
                }).setRightText2("开屏动画", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuForType(7, null);
            }
        }).setRightText2Color(getResources().getColor(R.color.colorAccent))
                .setLeftText1("比例", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMenuForType(6, null);
                    }
                })
                .setLeftText1Color(getResources().getColor(R.color.colorAccent));

        findViewById(R.id.menuColor).setOnClickListener((v) -> { showMenuForType(1, null); });
        findViewById(R.id.menuEffect).setOnClickListener((v) -> { showMenuForType(2, null);});
        findViewById(R.id.menuBackground).setOnClickListener((v) -> { showMenuForType(3, null); });
        findViewById(R.id.bg_crop).setOnClickListener(v -> cropBackground());
        findViewById(R.id.menuMusic).setOnClickListener((v) -> { showMenuForType(4, null); });
        findViewById(R.id.menuAudio).setOnClickListener((v) -> {
            MusicSelectActivity.start(HandWriteVideoActivity.this, true, new SelectedCallback() {
                @Override
                public void callback(Music music) {
                    // The chosen music is applied through applyMusicChange with a factor of 1f.
                    applyMusicChange(1f, music);
                }
            });

        });
        findViewById(R.id.menuTitle).setOnClickListener((v) -> { editTitle(null); });
        findViewById(R.id.menuAddAnnouncer).setOnClickListener((v) -> {
            // The announcer list is created once and handed to playerView before the first time
            // menu 11 opens, so the player never receives a null list; the sticker list below
            // follows the same rule for menu 12.
            if (announcerObjects == null) {
                announcerObjects = new ArrayList<>();
                playerView.setApngPos(announcerObjects);
            }
            showMenuForType(11, null);
        });
        findViewById(R.id.menuSticker).setOnClickListener((v) -> {
            if (stickerObjects == null) {
                stickerObjects = new ArrayList<>();
                playerView.setStickerPos(stickerObjects);
            }
            showMenuForType(12, null);
        });

        subtitleMenuText = (TextView) findViewById(R.id.mTextMenu);
        subtitleMenuText.setOnClickListener(v -> {
            // Once subtitles exist they are edited directly; otherwise they must first be produced
            // from the audio.
            if (musicChanged) {
                SubtitleEditActivity.start(activity, av, RequestCode.REQUEST_CODE_EDIT_TEXT);
            } else {
                // 先导出音频
                String audioFileNameNoEx = FileUtils.getFileNameWithoutExtension(av.getAudioPath());
                // The mp3 keeps the source's base name and goes into this AV's folder, keyed by
                // the AV id; for example, "voice.m4a" becomes "voice.mp3".
                final String outputAudio = FileManager.get().getAVFilePath(HandWriteVideoActivity.this.av.getId(), audioFileNameNoEx + ".mp3");
                this.showProgressDialog("音频处理中...");
                VideoTrimmerUtil.extractAudio(av.getAudioPath(),
                        outputAudio, new AudioExtractListener() {
                            @Override
                            public void onAudioExtracted(String audioPath) {
                                // Both callbacks dismiss the progress dialog, so it never stays
                                // open after extraction ends or fails.
                                dismissProgressDialog();
                                LogUtils.d("devlog", "提取截取后的视频的音频：" + outputAudio);
                                // The AV is switched to the extracted mp3 before conversion
                                // starts, so the audio the subtitles come from is also the audio
                                // the AV plays.
                                av.setAudioPath(outputAudio);
                                AudioConvertTextActivity.start(activity, outputAudio, false);
                            }

                            @Override
                            public void onError(String message) {
                                dismissProgressDialog();
                                showToast("音频提取失败");
                            }
                        });
            }
        });
        findViewById(R.id.menuKadian).setOnClickListener((e) -> {
            initWordKadianMenu();
        });

        // Runs after subtitleMenuText is assigned, because initAVData writes to it. Calling it
        // earlier would hit a null view.
        initAVData();

        // The usage event is sent only for new sessions; a missing flag counts as not a draft.
        if (!getIntent().getBooleanExtra("isDraft", false)) {
            sendUmengEvent(activity, "func_video_write");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when words come back (a cancelled recognition has no data) does the menu switch to
        // editing; the subtitles are rebuilt and get the same effect and gesture defaults as at launch.
        if (requestCode == 513) {
            if (data != null) {
                musicChanged = true;
                subtitleMenuText.setText(getString(R.string.edit_subtitle));
                ArrayList words = (ArrayList) data.getSerializableExtra("words");
                List<Subtitle> subtitles = Subtitle.convertToSubtitle(words);
                av.setTextEffect(41);
                for (Subtitle subtitle : subtitles) {
                    subtitle.setEffectType(41);
                    subtitle.setGestureSize(0.5F);
                    subtitle.setGestureInfo(
                            new GestureInfo(0, "penhand1", 699, 1200, 42, 182, true).copy());
                }
                // The AV gets the new subtitles before rebuildLineInfos and refreshPlayer run, so
                // both work from the replaced list.
                av.setSubtitles(subtitles);
                rebuildLineInfos();
                refreshPlayer(false);
            }
        }
    }

    @Keep
    public static void start(Activity activity, String audio, List<Subtitle> subtitles, boolean isDraft) {
        MediaInfo mediaInfo = new MediaInfo(audio);
        if (mediaInfo.prepare()) {
            AV av = new AV();
            av.setType(AV.TYPE_HAND_WRITE);
            av.setAudioPath(audio);
            av.setDuration((long) (mediaInfo.aDuration * 1000));

            if (!isDraft) {
                if (av.getBackground() == null) {
                    av.setBackground(new AVBackground(AVBackground.TYPE_IMAGE,
                            FileManager.get().getHandWriteDefaultBgPath()));
                }
                av.setTextEffect(41);

                for (Subtitle subtitle : subtitles) {
                    subtitle.setEffectType(41);
                    subtitle.setGestureSize(0.5F);
                    subtitle.setGestureInfo(new GestureInfo(0, "penhand1", 699, 1200, 42, 182, true).copy());
                }
            }

            av.setSubtitles(subtitles);
            Intent intent = new Intent(activity, HandWriteVideoActivity.class);
            intent.putExtra("av", av);
            intent.putExtra("isDraft", isDraft);
            activity.startActivity(intent);
        }
    }
}
