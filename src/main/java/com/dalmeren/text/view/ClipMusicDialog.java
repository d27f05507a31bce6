/*
 * Lets the user pick a time range of a music track, previews it in a loop, then cuts that range
 * into a new audio file and hands a trimmed copy of the Music back through the click listener.
 * onCreate reads the track duration, starts playback and moves the range view to any saved
 * positions; range drags update startRatio and endRatio, fractions of durationMs, and write the
 * millisecond positions back into the passed Music. When a drag ends, playClip seeks to the range
 * start and reposts itself after the range length. The use button runs cutAudio through an
 * Observable, and onNext builds the clipped Music, including lyrics cut to the same range.
 */
package com.dalmeren.text.view;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.text.entity.VoiceBean;
import com.dalmeren.text.view.rangeview.DraggingState;
import com.dalmeren.text.view.rangeview.RangeView;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.TimeDateUtils;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;

public class ClipMusicDialog extends BaseDialog {

    private BaseActivity activity;
    private RecordView waveView;
    private RangeView rangeView;
    private TextView timeText;
    private Music music;
    /**
     * Track length in milliseconds, read in onCreate; every ratio-to-time conversion multiplies by
     * it.
     */
    private long durationMs;
    private View.OnClickListener clickListener;

    public ClipMusicDialog(BaseActivity activity, Music music) {
        super(activity);
        this.music = music;
        this.activity = activity;
    }

    /**
     * Posted by playClip to restart the clip once its range has played; nulled in dismiss.
     */
    Runnable playbackRunnable = () -> replayClip();

    /**
     * Range ends as fractions of the track from 0 to 1; the defaults select the whole track.
     */
    private float startRatio = 0;
    private float endRatio = 1;

    private void updateRangeView() {
        // Runs only when the Music already carries a saved range in milliseconds, e.g. 30000 and
        // 90000 of a 120000 ms track give 0.25 and 0.75. Needs durationMs to be set first.
        if (music.getStartPosition() > 0 || music.getEndPosition() > 0) {
            float s = music.getStartPosition() * 1.0f / durationMs;
            float e = music.getEndPosition() * 1.0f / durationMs;
            rangeView.setRange(s, e);
        }
    }

    /**
     * Returns the part of an LRC-style lyric text that falls in the selected range, the whole text
     * when either boundary tag cannot be found, and an empty string for empty input or when no
     * timed line parses.
     */
    private String buildClipLyric(String lyc) {
        if(TextUtils.isEmpty(lyc)){
            return "";
        }
        long startLine = (long) (durationMs * startRatio);
        long endLine = (long) (durationMs * endRatio);

        // Splitting on '[' drops the bracket, so it is put back before each piece is parsed.
        String[] lines = lyc.split("\\[");
        List<SongLrc> list = new ArrayList<>();
        for (String line : lines) {
            List<SongLrc> items = SongLrc.parseLine("[" + line);
            if (items != null && !items.isEmpty()) {
                list.addAll(items);
            }
        }

        if (list.isEmpty()) {
            return "";
        }

        // Finds the first line later than the range start and keeps whichever of it and the line
        // before is closer; e.g. lines at 10000, 20000, 30000 with startLine 18000 pick 20000
        // (2000 away versus 8000), giving [00:20.00]. If no line is later, the first line's tag
        // stays.
        String largerLine = formatLrcTime(list.get(0).timeMs);
        for (int i = 1; i < list.size(); i++) {
            SongLrc current = list.get(i);
            if (current.timeMs <= startLine) {
                continue;
            }
            SongLrc previous = list.get(i - 1);
            if (current.timeMs - startLine < startLine - previous.timeMs) {
                largerLine = formatLrcTime(current.timeMs);
            } else {
                largerLine = formatLrcTime(previous.timeMs);
            }
            break;
        }

        int startIndex = -1;
        if (!TextUtils.isEmpty(largerLine)) {
            // The tag is searched for as plain text, so it must appear in the lyric exactly as
            // formatLrcTime writes it.
            startIndex = lyc.indexOf(largerLine);
        }

        // Defaults to the last line, with its content, when no line is past endLine.
        String largerLine1 = formatLrcTime(list.get(list.size() - 1).timeMs);
        String lastLine = list.get(list.size() - 1).content;
        // Same nearest-line choice for the range end, also keeping that line's text so it can be
        // appended after the cut.
        for (int j = 1; j < list.size(); j++) {
            SongLrc current = list.get(j);
            if (current.timeMs <= endLine) {
                continue;
            }
            SongLrc previous = list.get(j - 1);
            if (current.timeMs - endLine < endLine - previous.timeMs) {
                largerLine1 = formatLrcTime(current.timeMs);
                lastLine = current.content;
            } else {
                largerLine1 = formatLrcTime(previous.timeMs);
                lastLine = previous.content;
            }
            break;
        }
        int endIndex = -1;
        if (!TextUtils.isEmpty(largerLine1)) {
            endIndex = lyc.indexOf(largerLine1);
        }

        if (startIndex == -1 || endIndex == -1) {//没有找到对应位置，则使用全部歌词
            return lyc;
        }else {
            // The substring stops just before the end tag, so the end line is added back as its
            // tag plus its content.
            String tempSb = lyc.substring(startIndex, endIndex);
            return tempSb + "\n" + largerLine1 + lastLine;
        }
    }

    /**
     * Formats milliseconds as an LRC tag [mm:ss.xx] with hundredths; e.g. 83450 gives [01:23.45].
     * Minutes are taken modulo one hour, so 3600000 ms and above wrap back to 00.
     */
    private String formatLrcTime(long time) {
        StringBuilder time0Sb = new StringBuilder();
        time0Sb.append("[");
        long min = time %3600000 /60 /1000;
        long sec = time % 60000 / 1000;
        long mill = time % 1000 /10;
        if (min < 10) {
            time0Sb.append("0").append(min);
        } else {
            time0Sb.append(min);
        }
        time0Sb.append(":");
        if (sec < 10) {
            time0Sb.append("0").append(sec);
        } else {
            time0Sb.append(sec);
        }
        time0Sb.append(".");
        if (mill < 10) {
            time0Sb.append("0").append(mill);
        } else {
            time0Sb.append(mill);
        }
        time0Sb.append("]");
        return time0Sb.toString();
    }

    private void cutMusic(View view) {
        // cutAudio reports either onNext with the cut file path or onError with a message; both
        // handlers close the progress dialog.
        ObservableDecorator.decorate(Observable.create(subscriber -> {
            cutAudio(subscriber);
        })).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissProgressDialog();
                activity.showToast(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                activity.dismissProgressDialog();
                // Works on a copy so the source Music keeps its range; the copy's start and end
                // are reset to 0 and the range moves to the clip start and end fields in
                // milliseconds.
                Music clipMusic = new Music(music);
                clipMusic.setStartPosition(0);
                clipMusic.setEndPosition(0);
                // With durationMs 200000 and ratios 0.25 to 0.75 this gives a clip start of 50000
                // and an end of 150000.
                long startPosition = (long) (durationMs * startRatio);
                long duration = (long) ((endRatio - startRatio) * durationMs);
                clipMusic.setClipStartPosition(startPosition);
                clipMusic.setClipEndPosition(startPosition + duration);
                clipMusic.setPath((String) o);
                String lyric = buildClipLyric(music.getLyric());
                clipMusic.setLyric(lyric);
                LogUtils.logInfo(clipMusic.getLyric());
                // The clipped Music reaches the listener as the clicked view's tag.
                view.setTag(clipMusic);
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    private void cutAudio(Subscriber subscriber) {
        // An empty suffix means the file could not be read or probed, and leads to the same error
        // as a failed cut.
        String suffix = detectAudioSuffix(music.getPath());
        if (!TextUtils.isEmpty(suffix)) {
            // The editor takes seconds as floats; e.g. 0.25 and 0.75 of 200000 ms give a start of
            // 50.0 s and a duration of 100.0 s.
            float startSeconds = durationMs * startRatio / 1000f;
            float durationSeconds = (endRatio - startRatio) * durationMs / 1000f;
            String targetPath = LanSongFileUtil.createFile(suffix);
            AudioEditor editor = new AudioEditor();
            editor.setOnAudioEditorProgressListener((e, percent) -> {
                activity.showProgressDialog("正在裁剪" + percent + "%");
            });
            String cutPath = editor.executeCutAudioFast(music.getPath(), targetPath, startSeconds, durationSeconds);
            // Cleared after the fast cut, so the normal-cut fallback below shows no progress
            // updates.
            editor.setOnAudioEditorProgressListener(null);
            LogUtils.logErrorWithTag("audioclip", "cutAudio---->" + cutPath);
            if (TextUtils.isEmpty(cutPath)) {//快速裁剪失败时改用普通裁剪
                cutPath = editor.executeCutAudioNormal(music.getPath(), targetPath, startSeconds, durationSeconds);
            }
            if (TextUtils.isEmpty(cutPath)) {
                subscriber.onError(new Throwable("音频文件格式损坏，无法使用，请选择其他音频试试~"));
            } else {
                subscriber.onNext(cutPath);
            }
        } else {
            subscriber.onError(new Throwable("音频文件格式损坏，无法使用，请选择其他音频试试~"));
        }
    }

    /**
     * Chooses the output file suffix from the first track's MIME type, keeping the source suffix
     * when it already fits that type; returns an empty string when the file is missing or
     * unreadable, or when probing throws.
     */
    private String detectAudioSuffix(String path) {
        File audioFile = new File(path);
        if (!audioFile.exists() || !audioFile.isFile() || !audioFile.canRead()) {
            return "";
        }

        String suffix = "";
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(audioFile.getAbsolutePath());
            // Only track 0 is examined.
            MediaFormat trackFormat = extractor.getTrackFormat(0);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);

            String oldSuffix = LanSongFileUtil.getFileSuffix(path);
            oldSuffix = oldSuffix.toLowerCase();
            LogUtils.logErrorWithTag("audioclip", "getSuffix---->" + path + " " + oldSuffix + " " + mime);

            if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
                if ("m4a".equals(oldSuffix) || "aac".equals(oldSuffix)) {//保持原来的格式
                    suffix = oldSuffix;
                } else {
                    suffix = "aac";
                }
            } else if (MediaFormat.MIMETYPE_AUDIO_RAW.equals(mime)) {
                if ("wav".equals(oldSuffix)) {//保持原来的格式
                    suffix = oldSuffix;
                } else {
                    suffix = "wav";
                }
            } else if (MediaFormat.MIMETYPE_AUDIO_MPEG.equals(mime)) {
                if ("mp3".equals(oldSuffix)) {//保持原来的格式
                    suffix = oldSuffix;
                } else {
                    suffix = "mp3";
                }
            } else {//其他格式的音频,就保持原来的格式
                suffix = oldSuffix;
            }

            LogUtils.logErrorWithTag("audioclip", "suffix---->" + suffix);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the extractor is freed even when probing fails.
            if (extractor != null) {
                extractor.release();
            }
        }
        return suffix;
    }

    private void replayClip() {
        playClip();
    }

    /**
     * Closes this dialog before cutting, which removes pending replays and stops playback, then
     * shows the progress dialog while the cut runs.
     */
    private void onUseClicked(View view) {
        dismiss();
        activity.showProgressDialog("正在裁剪");
        cutMusic(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clip_music);
        Button button = (Button) findViewById(R.id.clip_music_use_btn);
        button.setOnClickListener((view) -> onUseClicked(view));
        waveView = findViewById(R.id.clip_music_container);
        waveView.setShowMiddleLine(false);
        waveView.setShowLight(false);
        waveView.setShowData(voiceList);
        waveView.setModel(RecordState.SHOW);

        timeText = (TextView) findViewById(R.id.clip_music_time_tv);

        rangeView = findViewById(R.id.rangeView);
        rangeView.setRangeValueChangeListener((maxValue, minValue, start, end) -> {
            onRangeChanged(maxValue, minValue, start, end);
        });
        rangeView.setRangeDraggingChangeListener(rangeState -> {
            onDraggingChanged(rangeState);
        });
        this.setAnimStyle(R.style.QuestionnaireDialog);
        this.setShowBottom(true);

        // Must come before the label and updateRangeView, which format and divide by durationMs.
        durationMs = MusicPlayer.get().getDuration(music.getPath());
        timeText.setText(String.format(activity.getString(R.string.clip_music_text1), TimeDateUtils.timeToMMSS(music.getStartPosition() / 1000), TimeDateUtils.timeToMMSS(durationMs / 1000), String.format("%.2f", durationMs / 1000f)));
        // Plays the whole track on loop until the first drag ends and playClip takes over.
        playMusic();
        updateRangeView();
    }

    private void onRangeChanged(float maxValue, float minValue, float start, float end) {
        startRatio = start;
        endRatio = end;
        // Writes the range back into the caller's Music in milliseconds, so opening the dialog
        // again with it restores the selection.
        music.setStartPosition((int) (start * durationMs));
        music.setEndPosition((int) (end * durationMs));
        timeText.setText(String.format(activity.getString(R.string.clip_music_text1), TimeDateUtils.timeToMMSS((long) (startRatio * durationMs / 1000f)), TimeDateUtils.timeToMMSS((long) (endRatio * durationMs / 1000f)), String.format("%.2f", (endRatio -startRatio) * durationMs / 1000f)));
    }

    /**
     * Playback restarts only when a drag ends, not on every value change.
     */
    private void onDraggingChanged(DraggingState rangeState) {
        if (rangeState == DraggingState.DRAGGING_END) {
            playClip();
        }
    }

    public void onWaveIndexChanged(int index) {

    }

    private void playMusic() {
        File file = new File(music.getPath());
        if (file.exists()) {
            MusicPlayer.get().play(file.getPath());
            MusicPlayer.get().setLoop(true);
        }
    }

    /**
     * Seeks to the range start and schedules replayClip after the range length, making the clip
     * loop; removing the old callback first keeps only one pending restart.
     */
    private void playClip() {
        File file = new File(music.getPath());
        int startPosition = (int) (durationMs * startRatio);
        int duration = (int) ((endRatio - startRatio) * durationMs);
        if (file.exists()) {
            MusicPlayer.get().play(file.getPath(), startPosition);
            waveView.removeCallbacks(playbackRunnable);
            waveView.postDelayed(playbackRunnable, duration);
        }
    }

    /**
     * Shared waveform data for the wave view: 90 bars in nine groups of ten around bases 63, 68,
     * 75, 68, 62, 68, 75, 68, 61, built once per process in the static block.
     */
    public static List<VoiceBean> voiceList = new ArrayList<>();

    static {
        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(63)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(68)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(75)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(68)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(62)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(68)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(75)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(68)));
        }

        for (int i = 0; i < 10; i++) {
            voiceList.add(createVoiceBean(randomHeight(61)));
        }
    }

    /**
     * Returns base plus a random value in [0, 9); e.g. base 68 yields a height from 68 up to just
     * under 77.
     */
    private static float randomHeight(int base) {
        Random random = new Random();
        float min = 0;
        float max = min + 9;
        float scale = random.nextFloat();
        float result = scale * max + base;
        return result;
    }

    private static VoiceBean createVoiceBean(double amount) {
        VoiceBean bean = new VoiceBean();
        bean.setAmount(amount);
        bean.setLevel(0);
        return bean;
    }

    @Override
    public void dismiss() {
        // The callback is removed before the field is nulled, since removeCallbacks needs the
        // posted instance.
        waveView.removeCallbacks(playbackRunnable);
        playbackRunnable = null;
        super.dismiss();
        MusicPlayer.get().stop();
    }


    /**
     * Receives the view whose tag holds the clipped Music after a successful cut.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
