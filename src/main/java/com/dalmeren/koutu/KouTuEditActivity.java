/*
 * Shows the person cut out of the picture named by the "path" extra, then exports it. On start it
 * fetches a token, runs segmentation with it, keeps the resulting bitmap in mBitmap and displays
 * it. The title bar's confirm button writes mBitmap to a time-named PNG through an rx 1.x stream.
 * Depending on the "kou_tu_for_save" extra, it then either returns that path to the caller or asks
 * for storage permission, a file name and possibly overwrite consent, and copies the PNG on an
 * RxJava 2 io thread. mKoutuPath carries the exported file from the first step to the copy step.
 */
package com.dalmeren.koutu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.koutu.utils.AccessTokenUtils;
import com.dalmeren.koutu.utils.PicSegUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@Keep
public class KouTuEditActivity extends BaseActivity {

    private ImageView mForegroundView;
    /**
     * Stays null until segmentation delivers a result, and the confirm button refuses to export
     * while it is null.
     */
    private Bitmap mBitmap;
    /**
     * Set only in the export's onNext when saving is requested; saveKoutuToFile copies from it and
     * deletes it after a successful copy.
     */
    private String mKoutuPath; //当前的抠图文件
    private String mOrgPath; //原始图片路径

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_koutu_edit);
    }

    @Override
    protected void initViews() {
        // Every confirm first exports a fresh PNG of the current bitmap, so both the returned path
        // and the saved copy reflect what is displayed.
        setTitleBar("人像抠图", this::onBackClicked).setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBitmap == null) {
                    ToastUtils.show(activity, "没找到图片，请重新选择图片");
                    return;
                }
                showProgressDialog(false, "图片导出中，请稍后...");
                final rx.Observable<String> observable = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Written into the cut-out directory from FileManager, named by the
                        // current time in milliseconds.
                        String newPath = FileManager.get().getKouTu(System.currentTimeMillis() + ".png");
                        // A failed PNG write goes to onError, whose toast asks the user to retry;
                        // a successful write emits the path once.
                        if (!BitmapUtils.saveAsPng(newPath, mBitmap)) {
                            subscriber.onError(null);
                            return;
                        } else {
                            subscriber.onNext(newPath);
                        }
                    }
                });
                ObservableDecorator.decorate(observable).subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.show(activity, "保存失败，请退出后重试");
                    }

                    @Override
                    public void onNext(String newPath) {
                        dismissProgressDialog();
                        // When true, the export becomes the source of a user-named copy; otherwise
                        // the path is returned to the caller as the "kou_tu_path" result and the
                        // activity closes.
                        if (getIntent().getBooleanExtra("kou_tu_for_save", false)) { //抠图用于保存
                            mKoutuPath = newPath;
                            checkAndSave(false);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("kou_tu_path", newPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        });
        mForegroundView = findViewById(R.id.foreground_pic);

        // Segmentation starts right after the view is found, because its result is drawn into
        // mForegroundView.
        loadPic();

        // Records a usage event for this feature once the screen is built.
        sendUmengEvent(activity, "func_photo_koutu");
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Runs on the io thread. The exported PNG is deleted only after a successful copy, so a failed
     * copy leaves it in place. The boolean result is emitted, and an exception goes to onError,
     * after which the emitter ignores the onComplete call.
     */
    private void saveKoutuToFile(File targetCopy, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            boolean ret = FileUtils.copyFile(mKoutuPath, targetCopy.getPath());
            if (ret) {
                FileUtils.deletePath(mKoutuPath);
            }
            emitter.onNext(ret);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Runs on the main thread with the copy result. On success the media scanner broadcast makes
     * the gallery see the file, SAVE_SUCCESS is posted, counts are reduced when saveLimit is set,
     * and the activity finishes. On failure only a toast appears, and the completion callback
     * closes the progress dialog.
     */
    private void onSaveResult(final File targetCopy, boolean saveLimit, boolean isShare, Boolean succ) throws Exception {
        if (succ) {
            // 通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + targetCopy.getAbsolutePath())));

            // 发送保存成功事件
            EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));

            if (saveLimit) {
                updateLimit();
            }
            showToast("保存成功");
            if (isShare) {
                ShareDialog shareDialog = new ShareDialog(this, targetCopy.getPath());
                shareDialog.show();
            }
            finish();
        } else {
            showToast("保存失败");
        }
    }

    /**
     * Needed because RxJava skips the completion callback after an error, so the progress dialog
     * must be closed here.
     */
    private void onSaveError(Throwable e) throws Exception {
        dismissProgressDialog();
        showToast("保存失败");
    }

    /**
     * Both storage permissions must be granted before naming. Only onSuccess continues, and this
     * path always passes saveLimit as false.
     */
    private void checkAndSave(final boolean isShare) {
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onFailed() {
                showToast(getString(R.string.toast_request_fail));
            }

            @Override
            public void onShouldShow() {
                showToast(getString(R.string.toast_request_permission_refuse));
            }

            @Override
            public void onSuccess() {
                showNameDialog(isShare, false);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Two stages run in sequence: the token request, then segmentation of mOrgPath with that
     * token. Timeout callbacks switch to the UI thread with runOnUiThread before touching dialogs
     * and toasts.
     */
    private void loadPic() {
        mOrgPath = getIntent().getStringExtra("path");
        AccessTokenUtils.getAccessToken(new AccessTokenUtils.TokenCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.show(activity, "网络超时");
                    }
                });
            }

            @Override
            public void onRequesting() {
                showProgressDialog("请稍后...");
            }

            @Override
            public void onTokenReceived(String token) {
                dismissProgressDialog();
                // Without a source path there is nothing to segment, so mBitmap stays null and the
                // confirm button shows the re-select toast.
                if (TextUtils.isEmpty(mOrgPath)) {
                    return;
                }
                PicSegUtils.segmentPicture(token, mOrgPath, new PicSegUtils.SegCallback() {
                    @Override
                    public void onTimeout() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtils.show(activity, "网络超时");
                            }
                        });
                    }

                    @Override
                    public void onRequesting() {
                        showProgressDialog("请稍后...");
                    }

                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Storing the bitmap is what enables export; Glide only displays it.
                        mBitmap = bitmap;
                        Glide.with(KouTuEditActivity.this).load(bitmap).into(mForegroundView);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNoPerson() {
                        dismissProgressDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(activity, "没有检测到人像");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 直接保存文件
     */
    @SuppressLint("CheckResult")
    private void saveFileSuccess(File targetCopy, boolean isShare, boolean saveLimit) {
        // The copy runs on Schedulers.io and results are observed on the main thread. A value goes
        // to onSaveResult, an exception to onSaveError, and completion closes the progress dialog.
        showProgressDialog("保存中");
        Observable.<Boolean>create(emitter -> saveKoutuToFile(targetCopy, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(succ -> onSaveResult(targetCopy, saveLimit, isShare, succ),
                        e -> onSaveError(e), () -> dismissProgressDialog());
    }

    /**
     * Shown only when the target name already exists. Cancelling just closes the prompt, leaving
     * the exported file and the activity as they were.
     */
    private void showCoverSaveDialog(final File targetCopy, final boolean isShare, final boolean saveLimit) {
        PromptDialog dialog = new PromptDialog(activity,
                "自定义文件名已存在，是否覆盖保存？",
                new PromptDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            saveFileSuccess(targetCopy, isShare, saveLimit);
                        }
                    }
                });
        dialog.setTitle("提示").show();
    }

    private void showNameDialog(final boolean isShare, final boolean saveLimit) {
        // The name joins the app name, the day of month, the 24-hour hour (kk, 1–24) and the
        // minute, then two random digits from 00 to 98. For example, day 5 at 14:07 with random 3
        // gives name_05140703.
        String defaultFileName = String.format("%s_%s%s",
                AppUtils.getAppName(),
                DateFormat.format("ddkkmm", new Date()),
                String.format("%02d", new Random().nextInt(99)));

        EditTextDialog dialog = new EditTextDialog(activity, defaultFileName,
                new EditTextDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String content) {
                        // Checks run in order: empty input, then empty after filterSpecialChars,
                        // then longer than 20 characters after filtering. dismiss is reached only
                        // when all three pass.
                        if (StringUtils.isEmpty(content)) {
                            Toast.makeText(activity, "文件名称不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String filterName = StringUtils.filterSpecialChars(content);
                        if (StringUtils.isEmpty(filterName)) {
                            Toast.makeText(activity, "文件名称不能定义为特殊字符", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (filterName.length() > 20) {
                            showToast("文件名称长度不能大于20个字符，请重新设置~");
                            return;
                        }
                        dialog.dismiss();

                        // The target is built from FileManager's getOutVideoPath with the filtered
                        // name plus .png.
                        String pngFile = FileManager.get()
                                .getOutVideoPath(filterName + ".png");
                        File targetCopy = new File(pngFile);

                        // An existing file leads to the overwrite prompt instead of being replaced
                        // silently.
                        if (targetCopy.exists()) {
                            showCoverSaveDialog(targetCopy, isShare, saveLimit);
                        } else {
                            saveFileSuccess(targetCopy, isShare, saveLimit);
                        }
                    }
                });
        dialog.setSingleButton("完成").setTitle("编辑名称").show();
    }

    /**
     * 根据功能不同扣除次数
     */
    private void updateLimit() {
        // The "type" extra picks the counter. A missing extra (-1) or an unlisted number changes
        // nothing; 0, 1, 2, 6, 8 and 14 share "textTranslate", and 9 uses "videoExtract".
        int type = getIntent().getIntExtra("type", -1);
        if (type < 0) {
            return;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 6:
            case 8:
            case 14:
                LimitConfig.getInstance().updateCounts("textTranslate",
                        LimitConfig.Option.NONE, LimitConfig.Option.SUBTRACT);
                break;
            case 9:
                LimitConfig.getInstance().updateCounts("videoExtract",
                        LimitConfig.Option.NONE, LimitConfig.Option.SUBTRACT);
                break;
            default:
                break;
        }
    }
}
