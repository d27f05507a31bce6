/*
 * Lets the user turn typed text into speech with one of twenty preset voices. Tapping a voice in
 * the horizontal list synthesizes and plays a preview, while the confirm button synthesizes the
 * text, dismisses the dialog and hands the text and audio path to the OperateListener. Both paths
 * go through requestVoice and synthesizeVoice, which reuse a cached mp3 when one exists and
 * otherwise make a throttled remote request whose response is written into the cache directory.
 * The loading flag, set by showProgress and cleared by hideProgress, makes both entry points
 * ignore input while a request runs. onCreate must run initViews before any view, cacheDir or
 * progress widget is used.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.entity.TextToVoiceBody;
import com.dalmeren.text.adapter.VoiceTypeAdapter;
import com.dalmeren.text.entity.VoiceTypeBean;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.DpUtil;
import com.dalmeren.util.EditTextUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.view.SpacesItemDecoration;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PeiYinDialog extends BaseDialog {
    private Context context;
    /**
     * Each preset holds a display name, the key sent to the server as the voice type, and an
     * avatar drawable. The array is static, so these bean objects and their checked flags are
     * shared by every dialog instance.
     */
    private static final VoiceTypeBean[] voiceTypePresets = {
        new VoiceTypeBean("艾彤", "aitong", R.drawable.aitong),
        new VoiceTypeBean("艾薇", "aiwei", R.drawable.aiwei),
        new VoiceTypeBean("杰力豆", "jielidou", R.drawable.jielidou),
        new VoiceTypeBean("小北", "xiaobei", R.drawable.xiaobei),
        new VoiceTypeBean("思彤", "sitong", R.drawable.sitong),
        new VoiceTypeBean("艾宝", "aibao", R.drawable.aibao),
        new VoiceTypeBean("艾琪", "aiqi", R.drawable.aiqi),
        new VoiceTypeBean("艾诚", "aicheng", R.drawable.aicheng),
        new VoiceTypeBean("艾佳", "aijia", R.drawable.aijia),
        new VoiceTypeBean("思琪", "siqi", R.drawable.siqi),
        new VoiceTypeBean("思佳", "sijia", R.drawable.sijia),
        new VoiceTypeBean("马树", "mashu", R.drawable.mashu),
        new VoiceTypeBean("悦儿", "yuer", R.drawable.yuer),
        new VoiceTypeBean("若兮", "ruoxi", R.drawable.ruoxi),
        new VoiceTypeBean("艾达", "aida", R.drawable.aida),
        new VoiceTypeBean("思诚", "sicheng", R.drawable.sicheng),
        new VoiceTypeBean("宁儿", "ninger", R.drawable.ninger),
        new VoiceTypeBean("小云", "xiaoyun", R.drawable.xiaoyun),
        new VoiceTypeBean("小刚", "xiaogang", R.drawable.xiaogang),
        new VoiceTypeBean("瑞琳", "ruilin", R.drawable.ruilin)
    };
    private RecyclerView recyclerView;
    private EditText editText;
    private TextView countText;
    private TextView confirmButton;
    private VoiceTypeAdapter adapter;
    /**
     * Shown as the denominator of the character counter and used as the input length limit; speak
     * switches it between 300 and 3000.
     */
    private int maxLength = 300;
    private OperateListener operateListener;
    /**
     * Time in milliseconds when the last remote synthesis started; synthesizeVoice rejects new
     * remote requests within 10000 ms of it.
     */
    private long lastRequestTime;
    private boolean loading = false;
    private List<VoiceTypeBean> voiceTypes = new ArrayList<>();
    /**
     * Empty until initViews sets it from LocalFileManager, so synthesis before onCreate would
     * build paths of the form "/<hash>.mp3".
     */
    private String cacheDir = "";
    /**
     * Seeded from the constructor, put into the edit box by initViews, and replaced with the
     * spoken text after each successful synthesis, whether cached or remote.
     */
    private String lastText;
    /**
     * Part of the cache key and the request body, so a different rate gives a different cache
     * file.
     */
    private int speechRate = 0;

    /**
     * Replaces any existing file, then copies the stream in 1024-byte chunks until read returns -1
     * and closes both streams. On any exception it closes both quietly and deletes the partial
     * file, so the caller can use file.exists() afterwards as the success signal.
     */
    private void writeStreamToFile(InputStream inputStream, File file) {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);

                if (read != -1) {
                    fileOutputStream.write(bArr, 0, read);

                } else {
                    inputStream.close();
                    fileOutputStream.close();

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            org.apache.commons.io.IOUtils.closeQuietly(inputStream);
            org.apache.commons.io.IOUtils.closeQuietly(fileOutputStream);
            file.delete();
        }
    }

    /**
     * Copies the presets into the list, checks the first one and hands the list to the adapter.
     * initRecyclerView calls it after the adapter exists, because it calls adapter.setBeans.
     */
    private void initVoiceTypes() {
        for (VoiceTypeBean preset : voiceTypePresets) {
            voiceTypes.add(preset);
        }
        voiceTypes.get(0).setChecked(true);
        adapter.setBeans(voiceTypes);
    }

    /**
     * Synthesizes with the bean's key and the dialog's current speechRate.
     */
    private void requestVoice(String str, VoiceTypeBean voiceTypeBean, SoundDownloadListener listener) {
        String key = voiceTypeBean.getKey();
        synthesizeVoice(str, speechRate, key, listener);

    }

    /**
     * Called synchronously on the calling thread when the audio is cached, and otherwise from the
     * main-thread subscriber once the file has been written.
     */
    public interface SoundDownloadListener {

        void onSoundReady(File file);
    }

    // Cached by a hash of text, rate and voice; otherwise synthesized remotely (at most once every 10 seconds)
    private void synthesizeVoice(String text, int speechRate, String type, final SoundDownloadListener soundReader) {
        // The key string concatenates text, rate and voice type: "hi", 0 and "aitong" give
        // "hi0aitong", whose int hashCode names the file <cacheDir>/<hash>.mp3. The hash can be
        // negative, giving a name that starts with '-'.
        int md5 = (text + speechRate + type).hashCode();
        final File file = new File(cacheDir + "/" + md5 + ".mp3");
        // A cache hit skips the throttle, the progress view and the network, and returns the file
        // immediately.
        if (file.exists()) {
            lastText = text;
            soundReader.onSoundReady(file);
            return;
        }
        // Example: if the last request started at t=1000, a call at t=9000 fails 9000 < 11000, so
        // it only shows a toast and never calls the listener.
        if (System.currentTimeMillis() < lastRequestTime + 10000) {
            showToast("操作太频繁了，请稍后再操作！");
            return;
        }

        // Recorded before the request is sent, so failed requests also count toward the 10-second
        // window.
        lastRequestTime = System.currentTimeMillis();
        MusicPlayer.get().stop();
        // showProgress sets loading, which makes the confirm button and voice taps ignore input
        // until hideProgress runs.
        showProgress("语音合成中...");
        TextToVoiceBody body = new TextToVoiceBody();
        body.setVoiceType(type);
        body.setSentence(text);
        body.setSpeechRate(speechRate);
        body.setFormat("mp3");

        // The request runs on a new thread, map unwraps the body into its byte stream, and the
        // result is handled on the main thread, where views and toasts can be touched.
        ResourceRequest.getInstance().textToVoice(body)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public InputStream apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    public void accept(Object object) throws Exception {
                        try {
                            hideProgress();
                            InputStream inputStream = (InputStream) object;
                            // A null stream, or one that reports no available bytes, is treated as
                            // a failed synthesis.
                            if (inputStream == null || inputStream.available() == 0) {
                                showToast("语音合成失败，请稍后重试~");
                                file.delete();
                                return;
                            }


                            // Recreates the cache directory in case it was removed after initViews
                            // created it.
                            FileUtils.ensureDirectory(cacheDir);
                            writeStreamToFile(inputStream, file);
                            // writeStreamToFile deletes the file when copying fails, so a missing
                            // file means the write failed.
                            if (!file.exists()) {
                                showToast("语音合成失败，请稍后重试~");
                                return;
                            }
                            lastText = text;
                            soundReader.onSoundReady(file);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or mapping errors hide the progress view, which clears loading, and
                    // show a failure toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        hideProgress();
                        showToast("语音合成失败，请稍后重试~");
                    }
                });
    }

    private LinearLayout progressView;
    private ImageView animImage;
    private TextView messageText;
    private Animation loadingAnimation;

    /**
     * A linear interpolator keeps the loading animation at constant speed instead of easing in and
     * out.
     */
    private void initProgressView() {
        progressView = findViewById(R.id.progress_view);
        messageText = findViewById(R.id.messageText);
        animImage = findViewById(R.id.animImage);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
    }

    /**
     * Receives the text that was synthesized and the absolute path of its mp3 file.
     */
    public interface OperateListener {
        void onOperate(String text, String musicPath);
    }

    /**
     * Sets up a horizontal list with 5 dp of item spacing converted to pixels; voice taps are
     * routed to onVoiceTypeSelected with the tapped position.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(DpUtil.dpToPx(this.context, 5.0f)));
        this.adapter = new VoiceTypeAdapter(this.context);
        this.adapter.setBeans(this.voiceTypes);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setVoiceTypeOnListener((view, position) -> onVoiceTypeSelected(view, position));
        initVoiceTypes();
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.text_change_rlv);
        this.editText = findViewById(R.id.text_change_voice_et);
        this.countText = findViewById(R.id.et_num_tv);
        this.confirmButton = findViewById(R.id.confirm_btn);
        // The button starts with the background used for empty text; the TextWatcher below swaps
        // it to text_shape_next_red once the text is non-blank.
        this.confirmButton.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.confirmButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.text_shape_next));
        this.confirmButton.setClickable(false);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignores taps while a synthesis is running.
                if (loading) {
                    return;
                }
                final String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入文本");
                    return;
                }
                // Uses the first checked voice in list order.
                VoiceTypeBean selected = null;
                if (voiceTypes != null) {
                    for (int i = 0; i < voiceTypes.size(); i++) {
                        if (voiceTypes.get(i).isChecked()) {
                            selected = voiceTypes.get(i);
                            break;
                        }
                    }
                }
                if (selected == null) {
                    showToast("请选择角色！");
                    return;
                }

                // On success the dialog dismisses first, and playback is stopped only when a
                // listener is present to receive the result.
                requestVoice(text, selected, new SoundDownloadListener() {
                    @Override
                    public void onSoundReady(File f) {
                        dismiss();
                        if (operateListener != null) {
                            MusicPlayer.get().stop();
                            operateListener.onOperate(text, f.getAbsolutePath());
                        }
                    }
                });
            }
        });
        initRecyclerView();
        EditTextUtils.addEmojiFilter(this.editText);
        this.editText.addTextChangedListener(new TextWatcher() {
            // The counter shows the trimmed length and is rewritten only for non-blank text; the
            // button background follows whether the trimmed text is blank.
            public void afterTextChanged(Editable editable) {
                int backgroundRes;
                String trim = editable.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    countText.setText(trim.length() + "/" + maxLength);
                }
                boolean isEmpty = TextUtils.isEmpty(trim);
                TextView txtView = confirmButton;
                Context context = PeiYinDialog.this.context;
                if (isEmpty) {
                    backgroundRes = R.drawable.text_shape_next;
                } else {
                    backgroundRes = R.drawable.text_shape_next_red;
                }
                txtView.setBackground(ContextCompat.getDrawable(context, backgroundRes));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Runs after the watcher is registered, so the restored text also updates the counter and
        // the button background.
        this.editText.setText(lastText);

        // cacheDir must be set here, before any synthesis builds file paths from it.
        this.cacheDir = LocalFileManager.getVoiceCachePath(this.context);
        FileUtils.createFolder(this.cacheDir);
        NoHttp.getDownloadQueueInstance();

        initProgressView();

    }

    /**
     * With empty text the tap only shows a toast and leaves the checked voice unchanged. While
     * loading, the tap is ignored.
     */
    private void onVoiceTypeSelected(View view, int selectType) {
        String text = this.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入文本");
        } else if (!this.loading) {
            speak(text, selectType, false);
        }
    }

    /**
     * Sets the length limit (3000 when isLong, otherwise 300), refreshes the counter, makes the
     * tapped voice the only checked one, redraws the list, then synthesizes and plays the result.
     */
    private void speak(String text, int position, boolean isLong) {
        if (isLong) {
            this.maxLength = 3000;
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000) {
            }});
        } else {
            this.maxLength = 300;
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300) {
            }});
        }
        this.countText.setText(text.length() + "/" + this.maxLength);
        for (VoiceTypeBean bean : this.voiceTypes) {
            bean.setChecked(false);
        }
        // After this loop exactly one bean is checked, which is the one the confirm button will
        // use.
        this.voiceTypes.get(position).setChecked(true);
        this.adapter.notifyDataSetChanged();
        requestVoice(text, this.voiceTypes.get(position), new SoundDownloadListener() {
            @Override
            public void onSoundReady(File f) {
                playFile(f);
            }
        });
    }

    /**
     * Plays only if the file still exists when the callback runs.
     */
    final void playFile(File file) {
        if (file.exists()) {
            MusicPlayer.get().play(file.getAbsolutePath());
            file.getAbsolutePath();
        }
    }

    /**
     * Only stores its arguments; views are created later in onCreate. lastText may be null.
     */
    public PeiYinDialog(@NonNull Context context,String lastText, OperateListener listener) {
        super(context);
        this.context = context;
        this.lastText = lastText;
        this.operateListener = listener;
    }

    final void showToast(CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up views with
        // findViewById.
        setContentView(R.layout.dialog_pei_yin);

        initViews();

    }


    /**
     * loading is cleared only when the progress view exists, that is after initViews.
     */
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            loading = false;
        }
    }

    /**
     * Needs initViews to have run, because it uses the progress widgets without null checks.
     */
    public void showProgress(String msg) {
        progressView.setVisibility(View.VISIBLE);
        messageText.setText(msg == null ? "" : msg);
        animImage.startAnimation(loadingAnimation);
        loading = true;
    }

    /**
     * Adapts NoHttp download callbacks to the dialog: finishing hides the progress and plays the
     * file field, and an error logs, hides the progress and shows a toast. Both file and dialog
     * must be set before the listener is used.
     */
    static class PlayOnDownloadListener implements DownloadListener {
        File file;
        PeiYinDialog dialog;

        @Override
        public void onFinish(int what, String filePath) {
            dialog.hideProgress();
            dialog.playFile(file);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            LogUtils.logThrowable(exception);
            dialog.hideProgress();
            dialog.showToast("语音合成失败，请稍后重试~");
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Log.d("", "onProgress " + progress);
        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long responseSize) {

        }
    }
}
