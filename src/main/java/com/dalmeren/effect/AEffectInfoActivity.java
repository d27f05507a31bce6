/*
 * Shows one effect's preview video, title and rule, and lets the user turn it into an editable
 * project. A tap on the make button asks for storage permission, then prepareAeFile either uses
 * the effect's zip already on disk or downloads it through a NoHttp queue while the button shows
 * the progress. Both paths end in loadEffectFiles, which unzips the archive inside an Observable
 * and passes the outcome to openEditor, which picks one of two editors by category. The effect is
 * read from the intent in initViews and must be set before any tap. The queue created by a
 * download is cancelled in onDestroy.
 */
package com.dalmeren.effect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.bookae.BookAeEditActivity;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.ProgressButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AEffectInfoActivity extends BaseActivity {

    ProgressButton makeButton;
    TextView ruleText;
    VideoPlayer videoPlayer;
    TextView descText;

    /**
     * Deserialized from the "ae" extra that start() puts in; prepareAeFile, unzipAeFile and
     * openEditor all read it.
     */
    private AEffect effect;
    /**
     * Assigned only when a DownloadTask is built, so it stays null until the first download;
     * onDestroy checks for that.
     */
    private DownloadQueue downloadQueue;

    public static void start(Activity activity, AEffect ae) {
        Intent intent = new Intent(activity, AEffectInfoActivity.class);
        intent.putExtra("ae", ae);
        activity.startActivity(intent);
    }

    /**
     * The AsyncTask only queues the request and returns; all progress and completion arrive
     * through the listener, not onPostExecute.
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        private ProgressButton button;
        private String url;
        private String filePath;
        private DownloadRequest request;

        public DownloadTask(Context context, String url, String file, ProgressButton bt) {
            this.url = url;
            this.filePath = file;
            this.button = bt;
            downloadQueue = NoHttp.getDownloadQueueInstance();
        }

        @Override
        protected void onPreExecute() {
            // A range of 0 to 100 matches the percent values that onProgress receives.
            button.setMinProgress(0);
            button.setMaxProgress(100);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Splits the target path at its last slash into folder and file name, so "/a/b/x.zip"
            // is saved as "x.zip" inside "/a/b".
            request = new DownloadRequest(url, RequestMethod.GET,
                    filePath.substring(0, filePath.lastIndexOf("/")),
                    filePath.substring(filePath.lastIndexOf("/") + 1), true, true);
            // The value 1 is the "what" code echoed back to every listener callback, where it is
            // ignored.
            downloadQueue.add(1, request, listener);
            return Boolean.TRUE;
        }

        private DownloadListener listener = new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                button.setEnabled(true);
                button.setText("开始制作");
                // Uses the task's own path field, because the callback's filePath parameter hides
                // it here; the archive is unzipped right after it arrives.
                loadEffectFiles(DownloadTask.this.filePath);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // Re-enables the button that onStart disabled, so the user can tap again to retry.
                button.setEnabled(true);
            }

            @Override
            public void onCancel(int what) {
                // Cancels every queued download, not only this one.
                downloadQueue.cancelAll();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // Only the label changes; for progress 45 it reads "下载45%".
                button.setText(String.format("下载%d", progress) + "%");
            }

            @Override
            public void onStart(int what, boolean isResume, long beforeLength, Headers headers,
                          long allCount) {
                // Disabled for the whole download so repeated taps cannot queue a second copy;
                // onFinish and onDownloadError enable it again.
                button.setEnabled(false);
            }
        };

    }

    /**
     * 准备资源文件。
     * 先判断资源文件是否已下载，没有下载先下载下来，再解压。
     */
    private void prepareAeFile() {
        // The path is built from the effect id and the file name in the source URL, so each effect
        // keeps its own zip.
        String zipPath = FileManager.get().getAEFilePath(effect.getId(), FileUtils.getFileName(effect.getSourceUrl()));
        LogUtils.logErrorWithTag("effectlog", "资源存储地址：" + zipPath);
        // An existing file skips the download; unzipAeFile deletes a corrupt one so the next tap
        // downloads it again.
        if (FileUtils.pathExists(zipPath)) {
            loadEffectFiles(zipPath);
        } else {
            new DownloadTask(activity, effect.getSourceUrl(), zipPath, makeButton).execute();
        }
    }

    /**
     * Effects in these three category ids open BookAeEditActivity instead of the general editor.
     */
    private boolean isSpecialCategory(AEffect effect) {
        return TextUtils.equals("书单", effect.getCategoryId())
                || TextUtils.equals("微商", effect.getCategoryId())
                || TextUtils.equals("节日", effect.getCategoryId());
    }

    /**
     * 加载资源文件：先解压，再打开编辑页。
     */
    private void loadEffectFiles(String zipPath) {
        showProgressDialog("资源加载中...");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.AE_CLICK));

        // The unzip runs inside the Observable. openEditor opens an editor only when the Boolean it
        // gets is true, and it is where the dialog shown above is dismissed.
        ObservableDecorator.decorate(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                unzipAeFile(zipPath, subscriber);
            }
        }))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        openEditor(object);
                    }
                });
    }

    /**
     * Reports false through onNext on a ZipException or a corrupt zip, otherwise true.
     */
    private void unzipAeFile(String zipPath, Subscriber subscriber) {
        boolean result = true;
        try {
            ZipFile zipFile = new ZipFile(zipPath);

            // Deleting the bad archive matters because prepareAeFile only downloads when the file
            // is missing.
            if (!zipFile.isValidZipFile()) {
                new File(zipPath).delete(); //解压文件损坏
                subscriber.onNext(false);
                return;
            }

            String aeFolder = FileManager.get().getAEFilePath(effect.getId());

            // An encrypted archive is opened with the key from resources and extracted into a
            // subfolder named by the effect's source, not into the effect folder itself.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(getString(R.string.zipKey).toCharArray());
                aeFolder = (aeFolder + File.separator + effect.getSource());
            }

            File file = new File(aeFolder);
            if (file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdir();
                }
            }

            zipFile.extractAll(aeFolder);
        } catch (ZipException e) {
            result = false;
            e.printStackTrace();
        }

        // Emits one value and no onCompleted; openEditor reacts to that single onNext.
        subscriber.onNext(result);
    }

    private void openEditor(Object object) {
        // Dismissed before the check so the dialog from loadEffectFiles closes on failure as well
        // as success.
        dismissProgressDialog();
        if (!Boolean.TRUE.equals(object)) {
            return;
        }
        if (isSpecialCategory(effect)) {
            BookAeEditActivity.start(activity, effect);
        } else {
            AEffectEditActivity.start(activity, effect);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeffect_info);
    }

    @Override
    protected void initViews() {
        setTitleBar("", true);

        videoPlayer = (VideoPlayer) findViewById(R.id.videoPlayer);
        ruleText = (TextView) findViewById(R.id.ruleText);
        descText = (TextView) findViewById(R.id.descText);
        makeButton = (ProgressButton) findViewById(R.id.makeButton);

        // Everything below reads this object, so a missing extra stops the screen here.
        effect = (AEffect) getIntent().getSerializableExtra("ae");
        descText.setText(String.format("《%s》", StringUtils.toDisplayText(effect.getTitle())));
        ruleText.setText(StringUtils.toDisplayText(effect.getRule()));

        // Fixes the player to a 9:16 portrait frame within the ConstraintLayout.
        ConstraintLayout.LayoutParams lp0 = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        lp0.dimensionRatio = "9:16";
        videoPlayer.setLayoutParams(lp0);
        videoPlayer.setCover(effect.getImageUrl())
                .setVideoUrl(effect.getVideoUrl())
                .setDuration(effect.getDuration())
                .setTitle(effect.getTitle())
                .setCyclePlay(true)
                .setAutoSize(true)
                .start();

        makeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(AEffectInfoActivity.this);
                // RxPermissions emits a single boolean that is true only when both permissions are
                // granted.
                rxPermissions.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(grants -> {
                            if (grants) {
                                prepareAeFile();
                            } else { // 有不被允许的权限
                                //提醒去开启权限
                                showPermissionSettingsDialog("使用该功能需要存储权限，拒绝将无法使用。");
                            }
                        }, throwable -> {

                        });

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when nothing was ever downloaded; otherwise stops any download still running when
        // the screen goes away.
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
        }

        videoPlayer.release();
    }

    /**
     * The pause, resume and stop callbacks below forward the activity lifecycle to the player so
     * playback follows the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPlayer.stop();
    }
}
