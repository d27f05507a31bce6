/*
 * Screen that swaps a face from a user-chosen photo into a material video and previews the result.
 * The material arrives in the intent and loops in the player. Photos come from the camera or the
 * gallery, pass through the crop screen and land in a stored recent list shown as a horizontal
 * strip. The make button sends the selected photo as Base64 to the swap request. A positive task
 * id starts a background thread that ticks once a second, updates a countdown and asks for the
 * task state on every fifth tick through the UI thread. When the state reports done, the result
 * video is downloaded into app storage and opened in the preview screen, and resetTask is what
 * stops polling and frees the slot for a new task.
 */
package com.dalmeren.face;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.FaceHeaderSelectDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.VideoPlayer;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.material.MaterialData;
import com.dalmeren.material.RecentFacePic;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.CutPicActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 换装
 */
public class FaceFusionActivity extends BaseActivity {
    private VideoPlayer player;
    /**
     * Read once from the intent in initViews. Its id goes to the swap request, and its cover and
     * URL drive the looping preview.
     */
    private MaterialData material;

    /**
     * Target file for the camera shot, set just before the camera opens and checked again when its
     * result returns, because the camera writes to this file instead of returning the image.
     */
    private String capturePath;
    private RecyclerView facePicList;
    /**
     * The same list instance is handed to the adapter, so refreshFacePics refills it in place
     * rather than replacing it.
     */
    private ArrayList<String> facePaths;
    private FacePicAdapter facePicAdapter;

    //视频下载
    private DownloadQueue downloadQueue;

    private DownloadRequest downloadRequest;

    /**
     * Set while the in-layout progress overlay is up; the back, select and make clicks return
     * early while it is true.
     */
    private boolean progressShowing = false;

    /**
     * In-layout progress overlay used instead of the base dialog when the ad setting is on; bound
     * in initProgressViews.
     */
    private LinearLayout progressView;
    private TextView messageText;
    private ImageView animImage;
    private Animation loadingAnim;

    /**
     * Receives the saved file path after a download finishes, by which point the progress display
     * has already been dismissed.
     */
    public interface DownloadVideoListener{
        void  onVideoReady(String localPath);
    }

    /**
     * Splits localPath at its last slash into folder and file name. For example, a path ending in
     * /face/123.mp4 gives the folder ending in /face and the name 123.mp4. The download is queued
     * under what-code 1, with the percentage shown in the progress message.
     */
    private void downloadVideo(String url,String localPath,DownloadVideoListener videoListener){
        showProgressDialog(false,"视频下载中...");
        downloadRequest = new DownloadRequest(url, RequestMethod.GET, localPath.substring(0,localPath.lastIndexOf("/")), localPath.substring(localPath.lastIndexOf("/") + 1), true, true);
        downloadQueue.add(1,downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                dismissProgressDialog();
                videoListener.onVideoReady(filePath);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                dismissProgressDialog();
                showToast("视频处理失败，请稍后重试~");
                exception.printStackTrace();
                // On failure the listener that would open the preview is never called, so the
                // material preview is brought back instead.
                restartPlayer();
            }

            @Override
            public void onCancel(int what) {
                dismissProgressDialog();
                restartPlayer();
                Toast.makeText(activity, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                showProgressDialog(false,"视频下载中,进度" + progress + "%");
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

            }
        });
    }

    //换脸
    private void startFaceSwap(String imagePath) {
        // Receives the Base64 text of the selected photo from the make button, not a file path. A
        // task id of 0 or less is a refusal whose message is shown to the user. A positive id
        // hands over to startTask, which shows the progress display again after the dismiss below.
        showProgressDialog(false,"换装中，请稍后");
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().swapFace(material.getId(),imagePath))
                .subscribe(new ApiObserver<FaceHuanResult>() {

                    // Accepting posts NEED_PAY and closes this screen; declining only closes the
                    // prompt.
                    private void handleVipDialog(Dialog dialog, boolean ok){
                        dialog.dismiss();
                        if(ok){
                            sendEvent(MessageEvent.NEED_PAY);//跳转到vip页面,请求跳转的意思
                            finish();
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull FaceHuanResult result) {
                        dismissProgressDialog();
                        int taskId = result.getTaskId();
                        if(taskId <= 0) {
                            String msg = result.getMessage();
                            // Only messages starting with this prefix get the membership prompt;
                            // every other refusal falls through to the toast below.
                            if(msg.startsWith("试用次数达到上限")){
                                PromptDialog promptDialog = new PromptDialog (activity,result.getMessage(), (dialog, ok) -> {
                                    handleVipDialog(dialog,ok);
                                });
                                promptDialog.setTitle("提示");
                                promptDialog.setPositiveButton("成为高级会员");
                                promptDialog.setNegativeButton("取消");
                                promptDialog.show();
                                return;
                            }
                            Toast.makeText(FaceFusionActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        }else{
                            startTask(taskId);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed swap request only hides progress; no task was started, so there
                        // is no polling to stop.
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Binds the overlay views and loads the loading animation with a linear interpolator so it
     * runs at a constant rate.
     */
    private void initProgressViews() {
        progressView = (LinearLayout) findViewById(R.id.progress_view);
        messageText = (TextView) findViewById(R.id.messageText);

        animImage = (ImageView) findViewById(R.id.animImage);
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadingAnim.setInterpolator(linearInterpolator);
    }

    //从头开始预览
    private void resumePreview() {
        // Loops the material video over its cover; does nothing when no material arrived in the
        // intent.
        MaterialData data = material;
        if(data != null){
            player.setCover(data.getCover()).setVideoUrl(data.getUrl()).setCyclePlay(true).start();
            player.play();
        }
    }

    private void openCropper(String path){
        // Opens the crop screen only for an existing file, ignoring empty or missing paths without
        // a message. The cropped path comes back through onActivityResult.
        if(!TextUtils.isEmpty(path)){
           File file = new File(path);
           if(file.exists()) {
               CutPicActivity.start(this,path,RequestCode.REQUEST_CODE_CUT_PIC);
           }
        }
    }

    /**
     * Ticks counted by the polling thread; reset to 0 at each task start.
     */
    int elapsedSeconds = 0;
    /**
     * Countdown base only: the shown remaining time is this minus elapsedSeconds. It does not end
     * polling, which runs until resetTask.
     */
    int totalSeconds = 40;
    /**
     * Non-null while a task is being polled; startTask refuses a second task until resetTask
     * clears it.
     */
    Thread processThread;
    /**
     * Loop flag for the polling thread, also checked in each posted countdown update so late
     * updates do nothing after a reset.
     */
    boolean polling = false;

    /**
     * Asks for the state of one task. State 0 stops polling and downloads the result video. State
     * 2 stops polling and reports an incomplete face. State 1 or any other value leaves polling
     * running to ask again five ticks later.
     */
    final void queryFaceResult(int taskId) {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().queryFaceResult(taskId))
                .subscribe(new ApiObserver<FaceQueryResult>(){
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull FaceQueryResult result) {
                        FaceQueryResultData data = result.getData();
                        int faceState = data.getState();//任务状态,0为完成,2为异常
                        switch (faceState){
                            case 0:
                                resetTask();
                                dismissProgressDialog();
                                String videoUrl = data.getVideoUrl();
                                downloadAndPreview(videoUrl);
                                break;
                            case 1:
                                break;
                            case 2:
                                resetTask();
                                dismissProgressDialog();
                                Toast.makeText(FaceFusionActivity.this, result.getMessage()+",人脸不完整，请换一张人脸照片", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query ends polling, so the task is dropped rather than asked
                        // about again.
                        e.printStackTrace();
                        dismissProgressDialog();
                        resetTask();
                    }
                });
    }

    //调用系统原生相机
    private void openCamera(String capturePath) {
        // Recreates an empty file at capturePath, creating parent folders first, and hands its URI
        // to the camera as the output target.
        File captureFile = new File(capturePath);
        try {
            if (!captureFile.getParentFile().exists()) {
                captureFile.getParentFile().mkdirs();
            }
            if (captureFile.exists()) {
                captureFile.delete();
            }
            captureFile.createNewFile();

            Uri fileUri = null;
            // From Android N on, a file URI cannot be passed to another app, so a content URI
            // comes from the FileProvider registered under the package name plus .provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                fileUri = FileProvider.getUriForFile(FaceFusionActivity.this, AppUtils.getAppPackageName() + ".provider", captureFile);//通过FileProvider创建一个content类型的Uri
            } else {
                fileUri = Uri.fromFile(captureFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The result is matched in onActivityResult to continue to cropping.
            startActivityForResult(intent, RequestCode.SELECT_PIC_FROM_CAMERA);
        } catch (IOException e) {
            // If the file cannot be created, the camera is not opened and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    //重新开始播放
    private void restartPlayer() {
        // Used after a failed or cancelled download to return to the looping material preview.
        player.restart();
    }

    /**
     * Builds a local name from the URL: the extension is everything from the last dot, and the
     * name is the URL's hashCode. For example, a URL ending in .mp4 whose hash is -123 becomes
     * face/-123.mp4 under the app's external files folder. Because String.hashCode is fixed for a
     * given string, the same URL maps to the same file on each run.
     */
    private void downloadAndPreview(String url) {
        int index = url.lastIndexOf(".");
        String ext = url.substring(index);
        String name = url.hashCode() + "";
        String targetPath = getExternalFilesDir(null).getPath() + "/face/" + name + ext;
        downloadVideo(url, targetPath,new DownloadVideoListener(){
            @Override
            public void onVideoReady(String localPath) {
                MediaInfo mediaInfo = new MediaInfo(localPath);
                // If prepare returns false, the preview is not opened and the screen stays as it
                // is.
                boolean result = mediaInfo.prepare();
                if(result) {
                    VideoPreviewActivity.start(activity, localPath, "", 16, true);
                    dismissProgressDialog();
                }
            }
        });
    }

    //启动界面
    public static void start3(Context context, MaterialData materialData) {
        // Packs the material under the key material_data, which initViews reads back with
        // getSerializableExtra.
        Intent intent = new Intent(context, FaceFusionActivity.class);
        intent.putExtra("material_data",materialData);
        context.startActivity(intent);
    }

    //启动人脸融合处理任务
    private void startTask(int taskId) {
        // Polls in a new thread unless one is already running. Each loop sleeps one second, posts
        // a countdown update, may post a state query, then counts the tick. The loop has no time
        // limit and ends only when polling turns false.
        if(processThread != null){
            Toast.makeText(FaceFusionActivity.this, "有个任务正常处理，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }
        elapsedSeconds = 0;
        showProgressDialog(false,"任务处理中，请稍后");

        polling = true;
        processThread = (new Thread(new Runnable() {
            @Override
            public void run() {
                while(polling) {
                    if(!polling){
                        break;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(!polling){
                                return;
                            }
                            int countdown = totalSeconds - elapsedSeconds;
                            // Keeps the display at 1 or more. With totalSeconds 40, tick 12 shows
                            // 28, while tick 40 or later shows 1 instead of 0 or a negative
                            // number.
                            int showValue = countdown <= 0 ? 1 : countdown;
                            showProgressDialog(false,"处理中，剩余" + showValue + "秒");
                        }
                    });

                    // Reads the counter before the increment below, so queries go out on ticks 0,
                    // 5, 10 and so on, first about one second after start.
                    if(elapsedSeconds % 5 == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryFaceResult(taskId);
                            }
                        });
                    }
                    elapsedSeconds++;
                }
            }
        }));
        processThread.start();
    }

    /**
     * Ends the loop after its current sleep and frees the slot for the next startTask. Called when
     * a query finishes or fails the task and when the screen is destroyed.
     */
    private void resetTask() {
        polling = false;
        processThread = null;
    }

    //刷新人脸照片
    private void refreshFacePics(){
        // Refills the shared list from the stored recent pictures in their stored order, then
        // redraws the strip.
        facePaths.clear();
        ArrayList<RecentFacePic> facePics = LocalData.get().getRecentFacePic();
        for(int i = 0;i < facePics.size();i++) {
            RecentFacePic recentPic = facePics.get(i);
            facePaths.add(recentPic.getPath());
        }
        facePicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_fusion);
        // Records a usage event under the name func_face_fusion.
        sendUmengEvent(this,"func_face_fusion");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two results chain here. A successful camera shot at capturePath goes on to cropping. A
        // crop result with data adds its path to the recent list, selects it and refreshes the
        // strip.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RequestCode.SELECT_PIC_FROM_CAMERA && resultCode == RESULT_OK) {
            if(!TextUtils.isEmpty(capturePath)){
                if(new File(capturePath).exists()) {
                    openCropper(capturePath);
                }
            }
        }else if(requestCode == RequestCode.REQUEST_CODE_CUT_PIC && data != null) {
            String capturePicPath = data.getStringExtra("path");
            LocalData.get().addRecentFacePic(capturePicPath);
            // Selecting before the refresh lets the redrawn strip show the new picture as
            // selected.
            facePicAdapter.setSelectedPath(capturePicPath);
            refreshFacePics();
        }
    }

    @Override
    protected void initViews() {
        setTitleBar("换装", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is ignored while the overlay is up, so a running task cannot be left
                // through the title bar button.
                if(progressShowing){
                    return;
                }
                onBackPressed();
            }
        });
        player = findViewById(R.id.videoPlayer);
        player.hideProgressBar();

        // May be null when the screen was not started through start3; resumePreview then does
        // nothing.
        material = (MaterialData) getIntent().getSerializableExtra("material_data");

        resumePreview();

        findViewById(R.id.select_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(progressShowing){
                    return;
                }
                // Confirming the hint opens the source chooser, and both the camera and the
                // gallery source end in openCropper.
                FaceFusionHintDialog hintDialog = new FaceFusionHintDialog(FaceFusionActivity.this,new FaceFusionHintDialog.ConfirmListener(){
                    @Override
                    public void onConfirm() {
                        FaceHeaderSelectDialog selectDialog = new FaceHeaderSelectDialog(FaceFusionActivity.this,new FaceHeaderSelectDialog.OptionSelectListener(){
                            @Override
                            public void onCameraSelected() {
                                RxPermissions	rxPermissions = new RxPermissions(FaceFusionActivity.this);
                                // Storage and camera permissions are requested together; granted
                                // is true only when all of them are granted.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                                        .subscribe(granted -> {
                                            if(granted){
                                                // A timestamped name gives each shot its own file
                                                // under the app's face folder.
                                                capturePath = getExternalFilesDir(null).getPath() + "/face/" + System.currentTimeMillis() + ".jpg";
                                                openCamera(capturePath);
                                            }else{
                                                showPermissionSettingsDialog("使用该功能需要启动相机功能，" +
                                                        "请设置相机权限，拒绝将无法使用");
                                            }
                                        }, throwable -> {});
                            }

                            @Override
                            public void onLocalSelected() {
                                MediaSelector mediaSelector = new MediaSelector(FaceFusionActivity.this);
                                mediaSelector.selectImage(new MediaSelector.MediaCallback() {
                                    @Override
                                    public void onMediaCaptured(String path) {
                                        openCropper(path);
                                    }
                                });
                            }
                        });
                        selectDialog.show();
                    }

                });
                hintDialog.show();
            }
        });

        facePicList = (RecyclerView) findViewById(R.id.face_pic_list_view);
        facePaths = new ArrayList<>();
        facePicAdapter = new FacePicAdapter(this,facePaths,new FacePicAdapter.OperateListener(){
            @Override
            public void onDelete(String path) {
                // Deleting a picture removes it from storage, then the list is rebuilt from what
                // remains.
                LocalData.get().removeRecentFacePic(path);
                refreshFacePics();
            }
        });
        facePicList.setLayoutManager(new LinearLayoutManager(FaceFusionActivity.this,LinearLayoutManager.HORIZONTAL,false));
        facePicList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 10 px of space left and right of each item, none above or below.
                outRect.set(10,0,10,0);
            }
        });
        facePicList.setAdapter(facePicAdapter);

        findViewById(R.id.make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(progressShowing){
                    return;
                }

                String selectedPath = facePicAdapter.getSelectedPath();
                // An empty selection and a path whose file has since disappeared both get the same
                // prompt.
                if(TextUtils.isEmpty(selectedPath)){
                    Toast.makeText(FaceFusionActivity.this, "请选择一张人脸照片", Toast.LENGTH_LONG).show();
                    return;
                }
                File picFile = new File(selectedPath);
                if(!picFile.exists()){
                    Toast.makeText(FaceFusionActivity.this, "请选择一张人脸照片", Toast.LENGTH_LONG).show();
                    return;
                }

                // The whole picture is encoded as Base64 text, and that text is what the swap
                // request receives.
                String base64 = BitmapUtils.fileToBase64(selectedPath);
                startFaceSwap(base64);
            }
        });

        refreshFacePics();

        // downloadVideo adds to this queue, so it must be set before any download, which only
        // happens after a task completes.
        downloadQueue = NoHttp.getDownloadQueueInstance();

        initProgressViews();

        mBannerContainer = (ViewGroup)findViewById(R.id.bannerContainer);
        // The banner shows only when the stored ad setting is on and AdConstants lists the
        // package; the null check allows layouts without a container.
        if(mBannerContainer != null) {
            //广告
            boolean isAd = LocalData.get().getLoadAdSetting();
            if(isAd && AdConstants.isAdConfig()) {
                mBannerContainer.setVisibility(View.VISIBLE);

                getBannerView().loadAD();
            }else{
                mBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping polling here keeps the thread from posting updates and queries to a destroyed
        // screen.
        resetTask();
        player.release();
        if(mBannerView != null){
            mBannerView.destroy();
        }
        progressShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress display still up from before the screen was left.
        dismissProgressDialog();
        player.resume();
        // After 500 ms the preview is restarted from the material, looping from the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resumePreview();
            }
        },500);
    }

    @Override
    public void showProgressDialog(boolean cancelable,final String message) {
        // With the ad setting off, the base dialog is used. With it on, the overlay shows the
        // message and starts the loading animation, posted to the UI thread so callers need not be
        // on the main thread.
        boolean isAd = LocalData.get().getLoadAdSetting();
        if(!isAd) {
            super.showProgressDialog(cancelable,message);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressShowing = true;
                progressView.setVisibility(View.VISIBLE);
                // A null message shows as empty text.
                messageText.setText(message == null ? "":message);

                animImage.startAnimation(loadingAnim);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        // The flag is cleared before the branch, so it is cleared on both paths.
        progressShowing = false;
        boolean isAd = LocalData.get().getLoadAdSetting();
        if(!isAd){
            super.dismissProgressDialog();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards a dismiss that comes before initProgressViews has bound the overlay.
                if(progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }
}
