/*
 * Runs local import flows from a host BaseActivity: picking a gallery video to trim, or picking a
 * local audio file and turning it into an AV for an editor screen, with or without speech
 * recognition. showImportDialog offers the two sources. The audio picker and recognition screens
 * report back through onActivityResult, which the host must forward. The type field,
 * TEXT_VIDEO_EDIT by default and changed through setType, decides whether the user is asked about
 * recognition and which editor gets the AV.
 */
package com.dalmeren.text.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.AVType;
import com.dalmeren.handdraw.HandDrawActivity;
import com.dalmeren.music.MusicLocalActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.picture.PictureStyleDialog;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.HandWriteVideoActivity;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.AudioSubtitleEditActivity;
import com.dalmeren.text.entity.ConvertAudioTempBean;
import com.dalmeren.util.FileUtils;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 例如相册文字成片
 * 手写签
 * 本地音频转文字成片
 */
@Keep
public class LocalImportImpl implements ILocalImport {

    private BaseActivity activity;
    /**
     * An AVType value, read when results arrive rather than when flows start, so it must be set
     * before the import dialog is shown.
     */
    private int type;

    @Keep
    public LocalImportImpl(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.type = AVType.TEXT_VIDEO_EDIT;
    }

    //导入设置
    public void showImportDialog() {
        // Overrides the dialog's title and button labels for import; the choice arrives as an
        // index in onImportTypeSelected.
        PictureStyleDialog dialog = new PictureStyleDialog(activity, this::onImportTypeSelected);
        dialog.getTitleView().setText("本地导入");
        dialog.getStitchButton().setText("相册视频");
        dialog.getEditButton().setText("本地音频");
        dialog.show();
    }

    private void onImportTypeSelected(Integer type) {
        // Indices other than 0 and 1 fall through and do nothing.
        switch (type) {
            // 相册视频
            case 0: {
                new MediaSelector(activity).selectVideo(this::onPhotoVideoPicked);
                break;
            }
            case 1: {
                //从本地选择音频
                selectLocalAudio();
                break;
            }
        }
    }

    //打开本地音频
    public void selectLocalAudio() {
        // Nothing is returned here; onActivityResult's 4091 branch reads the picked Music from the
        // "music" extra.
        MusicLocalActivity.start(activity, true);
    }

    //处理相册
    private void onPhotoVideoPicked(String videoPath) {
        selectPhotoVideo(videoPath);
    }

    //从相册获取一个视频，
    public void selectPhotoVideo(String videoPath) {
        // An empty path fails without a message; a non-empty path to a file that does not exist
        // shows a toast instead.
        if (FileUtils.pathExists(videoPath)) {
            VideoTrimActivity.start(activity, videoPath, "直接编辑", true, null, type);
        } else {
            if (!TextUtils.isEmpty(videoPath)) {
                activity.showToast("所选视频文件不存在或者已损坏");
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results without an Intent, are dropped before either request code
        // is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 513: {
                // Request 513 brings back the recognized segments and the audio path as one
                // ConvertAudioTempBean.
                ConvertAudioTempBean beanData = (ConvertAudioTempBean) data.getSerializableExtra("audio_words");
                convertCallBack(beanData);
                break;
            }
            case 4091: {
                Music music = (Music) data.getSerializableExtra("music");
                // Only the text-video type asks whether to recognize; every other type goes
                // straight to recognition.
                if (type == AVType.TEXT_VIDEO_EDIT) {
                    PromptDialog dialog = new PromptDialog(activity, "是否识别音频字幕？", (dialog2, isOk) -> onRecognizeChoice(music, dialog2, isOk));
                    dialog.setNegativeButton("不识别")
                            .setPositiveButton("识别")
                            .show();
                } else {
                    convetLocalMusic(music);
                }
                break;
            }
        }
    }

    private void convertCallBack(ConvertAudioTempBean beanData) {
        List<Subtitle> subtitles = Subtitle.convertToSubtitle(beanData.list);
        // Probes the audio first; a file that cannot be parsed, or that has no audio track, ends
        // in a toast and no editor opens.
        MediaInfo info = new MediaInfo(beanData.audioPath);
        if (info.prepare() && info.isHaveAudio()) {
            AV av = new AV();
            // aDuration is in seconds and AV takes milliseconds, so 12.345 becomes 12345; the cast
            // drops any fraction of a millisecond.
            av.setDuration((int) (info.aDuration * 1000));
            av.setAudioPath(beanData.audioPath);
            av.setSubtitles(subtitles);
            //语音成片
            if (type == AVType.TEXT_VIDEO_EDIT) {
                av.setType(AV.TYPE_TEXT);
                av.setTextEffect(50);
                AudioSubtitleEditActivity.start(activity, av, false);
            } else if (type == AVType.VIDEO_HAND_DRAW) {
                av.setType(AV.TYPE_HANDRAW);
                HandDrawActivity.start(activity, av, false);
            } else if (type == AVType.VIDEO_HAND_WRITE) {
                av.setType(AV.TYPE_HAND_WRITE);
                HandWriteVideoActivity.start(activity, av, false);
            }

            // A host that is not the main screen closes after opening the editor; the main screen
            // stays on the back stack.
            if (!activity.isMianActivity()) {
                activity.finish();
            }
        } else {
            activity.showToast("音频文件编码不支持，请处理后重试");
        }
    }

    private void onRecognizeChoice(Music music, Dialog dialog, boolean ok) {
        dialog.dismiss();
        if (ok) {
            convetLocalMusic(music);
        } else if (music != null) {
            goToTextVideo(music.getPath());
        }
    }

    //本地音频文件进行音识别转文字
    private void convetLocalMusic(Music music) {
        if (music != null) {
            AudioConvertTextActivity.start(activity, music.getPath(), true);
        }
    }

    //处理文字转语音返回结果
    public void processTextChangeVoiceResult(String voicePath, AudioConvertCallback callback) {
        // Calling onComplete means going on to recognition: it happens directly for non-text
        // types, and for the text type only when the user picks recognize.
        if (type == AVType.TEXT_VIDEO_EDIT) {
            PromptDialog dialog = new PromptDialog(activity, "是否识别音频字幕？", (dialog2, isOk) -> onTextChangeChoice(callback, voicePath, dialog2, isOk));
            dialog.setNegativeButton("不识别")
                    .setPositiveButton("识别")
                    .show();
        } else {
            callback.onComplete();
        }
    }

    private void onTextChangeChoice(AudioConvertCallback callback, String voicePath, Dialog dialog, boolean isOk) {
        dialog.dismiss();
        if (isOk) {
            //识别字幕
            callback.onComplete();
        } else {
            //跳过直接智能成片
            goToTextVideo(voicePath);
        }
    }

    /**
     * Same probe and millisecond conversion as convertCallBack, but it always opens the text
     * editor with an empty subtitle list and text effect 50.
     */
    private void goToTextVideo(String voicePath) {
        MediaInfo info = new MediaInfo(voicePath);
        if (info.prepare() && info.isHaveAudio()) {
            AV av = new AV();
            av.setDuration((int) (info.aDuration * 1000));
            av.setAudioPath(voicePath);
            av.setSubtitles(new ArrayList<>());
            av.setType(AV.TYPE_TEXT);
            av.setTextEffect(50);
            AudioSubtitleEditActivity.start(activity, av, false);
            if (!activity.isMianActivity()) {
                activity.finish();
            }
        } else {
            activity.showToast("音频文件编码不支持，请处理后重试");
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface AudioConvertCallback {

        void onComplete();
    }
}
