/*
 * Trims a video with VideoTrimmerView and routes the trimmed file by the caller's type. Some types
 * hand the path back to a static listener; hand-write types can extract audio for
 * HandWriteVideoActivity; the rest wrap the file in an AV project, optionally extracting audio and
 * opening AudioConvertTextActivity. Two buttons start a trim: the title button with recognition
 * off, and the recognize button, after network and audio checks, with it on; onTrimFinished reads
 * that flag to pick a route. Results under request code 513 that carry a "words" extra become
 * subtitles and are routed again by type. trimListener is static, set in start and cleared in
 * onDestroy.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.trim.VideoTrimListener;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.component.trim.VideoTrimmerView;
import com.dalmeren.data.AVType;
import com.dalmeren.handdraw.HandDrawActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.text.AudioSubtitleEditActivity;
import com.dalmeren.text.ExtractLyricActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.NetUtils;
import com.dalmeren.util.StringUtils;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:视频裁剪
 */

public class VideoTrimActivity extends BaseActivity implements VideoTrimListener {
    VideoTrimmerView trimmerView;
    TextView recognizeText;
    TextView titleText;

    /**
     * Project built after a trim; onActivityResult needs it non-null, otherwise it shows the
     * failure toast.
     */
    private AV avInfo;
    /**
     * Read from the "video_path" extra; each button checks that it exists and can be probed before
     * trimming.
     */
    private String videoPath;//裁剪的视频文件路径，用于识别字幕
    /**
     * Written only by the two trim buttons; initViews reads the "recognize" extra into a local
     * variable of the same name, which only sets button visibility.
     */
    private boolean recognizeEnabled = false;//是否识别字幕
    /**
     * An AVType constant from the "type" extra, defaulting to SUBTITLE_VIDEO_EDIT; it picks the
     * route both after trimming and after recognition.
     */
    private int type;

    /**
     * Static, so it is shared across instances. start assigns it before the empty-path check, so
     * even a call that opens nothing replaces the previous listener.
     */
    private static OnTrimVideoListener trimListener;

    @Keep
    public interface OnTrimVideoListener {
        void onTrimVideo(String path, boolean recognizeEnabled);
    }

    /**
     * Stores the listener, then returns without opening anything if the path is null or empty.
     */
    @Keep
    public static void start(Activity activity, String videoPath, String title, boolean recognizeEnabled, OnTrimVideoListener listener, int type) {
        trimListener = listener;
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("recognize", recognizeEnabled);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onTrimStart() {
        showProgressDialog(false, "正在裁剪视频...");
    }

    @Override
    public void onProgress(int progress) {
        showProgressDialog(false, "正在裁剪视频" + progress + "%");
    }

    /**
     * 准备绘制音频
     */
    private void prepareHandWriteAudio(String videoPath) {
        // Probes the trimmed file, builds a hand-write AV, extracts its audio track into an .m4a
        // in the AV's folder, then opens HandWriteVideoActivity with audio only and finishes. A
        // failed probe or a file without audio leaves this screen open with a toast.
        showProgressDialog(false, "音频处理中...");

        MediaInfo videoInfo = new MediaInfo(videoPath);
        boolean success = videoInfo.prepare();
        if (success) {
            LogUtils.d("weiyk", "截取后的视频：" + videoPath + " 语音时长：" + videoInfo.aDuration +
                    " 视频时长：" + videoInfo.vDuration);

            avInfo = new AV();
            avInfo.setType(AV.TYPE_HAND_WRITE);
            if (videoInfo.vDuration > 0) {
                // Seconds to milliseconds, e.g. 3.25 becomes 3250; the audio duration is used when
                // the video duration is not positive.
                avInfo.setDuration((int) (videoInfo.vDuration * 1000));
            } else {
                avInfo.setDuration((int) (videoInfo.aDuration * 1000));
            }

            if (!videoInfo.isHaveAudio()) {
                dismissProgressDialog();
                showToast("缺少音频！");
            } else {
                String videoName = FileUtils.getFileNameWithoutExtension(videoPath);
                // The output is named after the trimmed file, so clip.mp4 becomes clip.m4a under
                // the AV's id.
                String audioOutPath = FileManager.get().getAVFilePath(avInfo.getId(), videoName + ".m4a");
                VideoTrimmerUtil.extractAudioCopy(videoPath, audioOutPath, new AudioExtractListener() {
                    @Override
                    public void onAudioExtracted(String pathOut) {
                        dismissProgressDialog();

                        LogUtils.d("weiyk", "提取截取后的视频的音频：" + pathOut);
                        // The video path is cleared, so the project carries only the extracted
                        // audio.
                        avInfo.setVideoPath("");
                        avInfo.setAudioPath(pathOut);
                        HandWriteVideoActivity.start(activity, avInfo, false);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        showToast("音频处理失败了，请重试~");
                    }
                });
            }
        } else {
            showToast("音频处理失败了，请重试~");
            dismissProgressDialog();
        }
    }

    /**
     * 处理裁剪后的视频
     */
    private void processTrimmedVideo(String videoPath) {
        // Builds a subtitle AV and moves the trimmed file into its root folder. With recognition
        // on, it extracts audio beside the moved file and opens AudioConvertTextActivity without
        // finishing this screen. With recognition off, it opens VideoSubtitleEditActivity and
        // finishes.
        showProgressDialog(false, "音频处理中...");

        MediaInfo videoInfo = new MediaInfo(videoPath);
        boolean success = videoInfo.prepare();
        if (success) {
            LogUtils.d("weiyk", "截取后的视频：" + videoPath + " 语音时长：" + videoInfo.aDuration +
                    " 视频时长：" + videoInfo.vDuration);

            avInfo = new AV();
            avInfo.setType(AV.TYPE_SUBTITLE);
            if (videoInfo.vDuration > 0) {
                avInfo.setDuration((int) (videoInfo.vDuration * 1000));
            } else {
                avInfo.setDuration((int) (videoInfo.aDuration * 1000));
            }

            // On a successful move the path is rebuilt inside the AV root with the same file name;
            // if the move fails, the AV points at the file where the trimmer left it.
            if (FileUtils.moveFile(videoPath, avInfo.getRoot())) {
                avInfo.setVideoPath(avInfo.getFilePath(FileUtils.getFileName(videoPath)));
            } else {
                avInfo.setVideoPath(videoPath);
            }

            if (recognizeEnabled) {
                if (!videoInfo.isHaveAudio()) {
                    dismissProgressDialog();
                    showToast("缺少音频！");
                } else {
                    String videoName = FileUtils.getFileNameWithoutExtension(avInfo.getVideoPath());
                    String audioOutPath = FileManager.get().getAVFilePath(avInfo.getId(), videoName + ".m4a");
                    VideoTrimmerUtil.extractAudioCopy(avInfo.getVideoPath(), audioOutPath, new AudioExtractListener() {
                        @Override
                        public void onAudioExtracted(String pathOut) {
                            dismissProgressDialog();

                            LogUtils.d("weiyk", "提取截取后的视频的音频：" + audioOutPath);
                            // Stores the path computed before extraction, not the pathOut passed
                            // to this callback.
                            avInfo.setAudioPath(audioOutPath);

                            // Recognition starts automatically only for TEXT_VIDEO_EDIT.
                            boolean autoStart = AVType.TEXT_VIDEO_EDIT == type;
                            AudioConvertTextActivity.start(activity, audioOutPath, autoStart);
                        }

                        @Override
                        public void onError(String message) {
                            dismissProgressDialog();
                            showToast("音频处理失败了，请重试~");
                        }
                    });
                }
            } else {
                dismissProgressDialog();
                VideoSubtitleEditActivity.start(activity, avInfo, false);
                finish();
            }
        } else {
            showToast("音频处理失败了，请重试~");
            dismissProgressDialog();
        }
    }

    @Override
    public void onTrimFinished(String videoPath) {
        // The trim callbacks left a progress dialog open; it is closed here, and the helpers below
        // show their own.
        dismissProgressDialog();

        if (TextUtils.isEmpty(videoPath)) {
            showToast("视频裁剪失败");
            return;
        }

        //绘制音频
        if (AVType.VIDEO_HAND_WRITE == type) {
            if (recognizeEnabled) {
                processTrimmedVideo(videoPath);
            } else {
                prepareHandWriteAudio(videoPath);
            }
        } else if (AVType.SONG_VIDEO_EDIT == type || AVType.GIF_VIDEO_EDIT == type || AVType.REMOVE_WATERMARK == type
                || AVType.RONGTU_K_GE == type || AVType.STORY_VIDEO == type || AVType.VIDEO_MD5 == type) {
            // These types only return the trimmed path to the caller; a null listener means the
            // path is dropped, but the screen still closes.
            if (null != trimListener) {
                trimListener.onTrimVideo(videoPath, recognizeEnabled);
            }
            finish();
        } else {
            // Every other type, including the default SUBTITLE_VIDEO_EDIT, builds a subtitle
            // project.
            processTrimmedVideo(videoPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    /**
     * Left button: closes without trimming.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Trim without recognition: checks that the file exists and can be probed. It clears the flag
     * before startTrim so onTrimFinished picks the non-recognition route.
     */
    public void onTitleClicked() {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            showToast("文件不存在！");
            return;
        }

        MediaInfo videoInfo = new MediaInfo(videoPath);
        boolean success = videoInfo.prepare();
        if (!success) {
            showToast("文件不支持！");
            return;
        }

        recognizeEnabled = false;
        trimmerView.startTrim();
    }

    /**
     * Trim with recognition: checks the network, then file existence, then the probe, then audio.
     * The flag is set before the file checks, so a later check that fails leaves it true until a
     * button sets it again.
     */
    public void onViewClicked(View view) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            showToast("网络不可用，请检查网络！");
            return;
        }

        recognizeEnabled = true;

        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            showToast("文件不存在！");
            return;
        }

        MediaInfo videoInfo = new MediaInfo(videoPath);
        boolean success = videoInfo.prepare();
        if (!success) {
            showToast("文件不支持！");
            return;
        }

        if (!videoInfo.isHaveAudio()) {
            showToast("缺少音频！无法识别字幕");
            return;
        }

        trimmerView.startTrim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 513 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                // Raw list from the "words" extra, which is null when the extra is absent; it goes
                // to convertToSubtitle unchanged.
                final ArrayList wordsModels = (ArrayList) data.getSerializableExtra("words");

                LogUtils.d("weiyk", "4--------->转换音频文字：" + StringUtils.listToString(wordsModels));

                List<Subtitle> subtitles = Subtitle.convertToSubtitle(wordsModels);

                if (null != avInfo) {
                    avInfo.setSubtitles(subtitles);
                    // Audio-only types clear the video path and retag the AV before opening their
                    // editor; TEXT_VIDEO_EDIT also sets text effect 50.
                    if (type == AVType.TEXT_VIDEO_EDIT) {
                        avInfo.setType(AV.TYPE_TEXT);
                        avInfo.setVideoPath("");
                        avInfo.setTextEffect(50);
                        AudioSubtitleEditActivity.start(activity, avInfo, false);
                    } else if (type == AVType.VIDEO_HAND_DRAW) {
                        avInfo.setVideoPath("");
                        avInfo.setType(AV.TYPE_HANDRAW);
                        HandDrawActivity.start(activity, avInfo, false);
                    } else if (type == AVType.VIDEO_HAND_WRITE) {
                        avInfo.setVideoPath("");
                        avInfo.setType(AV.TYPE_HAND_WRITE);
                        HandWriteVideoActivity.start(activity, avInfo, false);
                    } else if (type == AVType.VIDEO_EXTRACT_LYRIC) {
                        //提取歌词
                        if (null != wordsModels && !wordsModels.isEmpty()) {
                            ExtractLyricActivity.start(activity, wordsModels);
                        } else {
                            showToast("暂无歌词");
                        }
                    } else {
                        VideoSubtitleEditActivity.start(activity, avInfo, false);
                    }
                } else {
                    showToast("音频处理失败了，请重试~");
                }

                // Closes whenever data is present, including the failure toast branch; a null
                // intent leaves this screen open.
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_trim);
    }

    @Override
    protected void initViews() {
        // rightText is the recognize button and rightText2 is the title, or trim-only, button.
        recognizeText = (TextView) findViewById(R.id.rightText);
        titleText = (TextView) findViewById(R.id.rightText2);
        trimmerView = (VideoTrimmerView) findViewById(R.id.trimmerView);
        findViewById(R.id.leftText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        findViewById(R.id.rightText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.rightText2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClicked();
            }
        });

        // Defaults to true, so the recognize button shows when the extra is absent; this local
        // does not change the field.
        boolean recognizeEnabled = getIntent().getBooleanExtra("recognize", true);
        recognizeText.setVisibility(recognizeEnabled ? View.VISIBLE : View.GONE);

        type = getIntent().getIntExtra("type", AVType.SUBTITLE_VIDEO_EDIT);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The trim-only button is hidden for the types that need recognition: text edit, hand draw
        // and lyric extraction.
        if (AVType.TEXT_VIDEO_EDIT == type || AVType.VIDEO_HAND_DRAW == type || AVType.VIDEO_EXTRACT_LYRIC == type) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }

        videoPath = getIntent().getStringExtra("video_path");

        // The listener is attached before initVideo, so every trim callback reaches this activity.
        trimmerView.setOnTrimVideoListener(this);
        trimmerView.initVideo(videoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        trimmerView.release();
        dismissProgressDialog();

        // Drops the static reference to the caller's listener when this screen is destroyed.
        trimListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        trimmerView.pauseVideo();
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onTrimMessage(String msg) {
        // Shows any trimmer message as the text of the progress dialog.
        showProgressDialog(false, msg);
    }
}
