/*
 * Lets the user set a trim range on each of several videos passed in by path, then cuts the marked
 * clips one at a time and opens DissolveEditActivity2 with all clips. Each path becomes one AV in
 * clips and one tab, and selecting a tab loads that clip into the trimmer view. The next button
 * walks clips through processClip, using trimmedCount as the shared cursor. Marked clips are cut
 * by an encoder command on an io thread, and the walk resumes on the main thread.
 */
package com.dalmeren.dissolvekge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.trim.VideoTrimListener;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.component.trim.VideoTrimmerView;
import com.dalmeren.dissolvekge.entity.TempBean;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.google.android.material.tabs.TabLayout;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DissolveActivity extends BaseActivity implements VideoTrimListener {

    private TabLayout tabLayout;
    private VideoTrimmerView trimmerView;
    private VideoEditor videoEditor;
    /**
     * One AV per incoming path, in the same order as the tabs and the paths extra, so index i in
     * each refers to the same video.
     */
    private List<AV> clips = new ArrayList<>();
    private List<AV> trimmedClips = new ArrayList<>();
    /**
     * Index of the next clip in the walk, reset to 0 on each press of next.
     */
    private int trimmedCount = 0;
    private Subscription trimSubscription;

    /**
     * Callers must pass a non-empty list, because initViews reads the extra without a null check
     * and loads index 0 at once.
     */
    @Keep
    public static void start(Activity activity, ArrayList<String> paths) {
        Intent intent = new Intent(activity, DissolveActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Pressing next with no clips does nothing. Otherwise the dialog stays up until the walk
        // ends or a trim fails.
        setTitleBar(getString(R.string.dissolve_title), view -> onTitleBack(view))
                .setRightText(getString(R.string.next_action), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!CommUtil.isEmpty(clips)){
                            showProgressDialog("裁剪中");
                            trimmedCount = 0;
                            processClip(trimmedCount);
                        }
                    }
                });
        tabLayout = findViewById(R.id.tabLayout);
        trimmerView = findViewById(R.id.videoTrimmerView);
        videoEditor = new VideoEditor();

        List<String> paths = getIntent().getStringArrayListExtra("paths");
        for(int i = 0; i < paths.size(); i++){
            AV av = new AV();
            av.setVideoPath(paths.get(i));
            clips.add(av);
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null){
                tab.setCustomView(R.layout.layout_tab_item);
                View view = tab.getCustomView();
                if(view != null){
                    TextView text = view.findViewById(R.id.tab_item_tv);
                    View line = view.findViewById(R.id.tab_line_view);
                    text.setText("视频" + (i + 1));
                    // Only the first tab starts with its line shown, matching tab 0 being loaded
                    // into the trimmer below.
                    line.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides every tab's line and then shows the chosen one, so exactly one indicator
                // is visible.
                clearTabIndicators();
                if(tab != null){
                    View view = tab.getCustomView();
                    if(view != null){
                        view.findViewById(R.id.tab_line_view).setVisibility(View.VISIBLE);
                    }
                }
                // Stops and clears the current clip before loading the chosen clip's AV and path,
                // and sets the listener again after each load.
                trimmerView.pauseVideo();
                trimmerView.reset();
                trimmerView.setAV(clips.get(tabLayout.getSelectedTabPosition()));
                trimmerView.initVideoByPath(paths.get(tabLayout.getSelectedTabPosition()));
                trimmerView.setOnTrimVideoListener(DissolveActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        trimmerView.initVideoByPath(paths.get(0));
        trimmerView.setAV(clips.get(0));
        trimmerView.setOnTrimVideoListener(this);
    }

    private void clearTabIndicators() {
        for(int i = 0; i < tabLayout.getTabCount(); i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null){
                View view = tab.getCustomView();
                if(view != null){
                    view.findViewById(R.id.tab_line_view).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dissolve);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a pending trim's result from resuming the walk on a destroyed
        // activity.
        if(trimSubscription != null){
            trimSubscription.unsubscribe();
        }
        trimmerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmerView.pauseVideo();
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onTrimFinished(String path) {

    }

    @Override
    public void onTrimMessage(String error) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onTrimStart() {

    }

    private void onTitleBack(View view) {
        onBackPressed();
    }

    /**
     * Unmarked clips are appended and the walk recurses at once, while a marked clip is trimmed
     * asynchronously and the walk continues from its callback. For example, with three clips of
     * which only the second is marked: index 0 passes, count 1; index 1 trims, count 2; index 2
     * passes, count 3; index 3 equals the size, so the dialog closes and the editor opens.
     */
    private void processClip(int index){
        if(index < clips.size()) {
            AV av = clips.get(index);
            if(av.isClip){
                trimClip(av);
            } else {
                trimmedClips.add(av);
                trimmedCount++;
                processClip(index + 1);
            }
        } else {
            dismissProgressDialog();
            openEditor(clips);
        }
    }

    private void trimClip(AV clip){
        // trimmedCount equals this clip's index here, so this gets the clip's original path from
        // the extra.
        String uri = getIntent().getStringArrayListExtra("paths").get(trimmedCount);
        // A path with no slash gives lastIndexOf -1, so the whole string is kept.
        String fileName = uri.substring(uri.lastIndexOf("/") + 1);
        String dest = FileManager.get().getTemp(String.format("%s_%s", "trim", fileName));
        long startMs = clip.startPostion;
        long endMs = clip.endPostion;

        // Milliseconds are integer-divided to seconds, so fractions are dropped: start 1500 and
        // end 4200 give a start of 1 s and a duration of 2700/1000 = 2 s.
        String start = VideoTrimmerUtil.formatTimeHms(startMs / 1000L);
        String duration = VideoTrimmerUtil.formatTimeHms((endMs - startMs) / 1000L);
        ArrayList<String> cmdlist = new ArrayList<>();
        cmdlist.add("-i");
        cmdlist.add(uri);
        cmdlist.add("-ss");
        cmdlist.add("" + start);
        cmdlist.add("-t");
        cmdlist.add("" + duration);

        // Audio is copied unchanged, while video is re-encoded with x264 at its fastest preset.
        cmdlist.add("-acodec");
        cmdlist.add("copy");
        cmdlist.add("-vcodec");
        cmdlist.add("libx264");
        cmdlist.add("-preset");
        cmdlist.add("ultrafast");
        cmdlist.add("-y");//覆盖已存在的输出文件
        cmdlist.add(dest);//输出文件

        String[] cmdConvert = new String[cmdlist.size()];
        cmdlist.toArray(cmdConvert);
        // On an error the only action is closing the dialog, so the walk stops and the editor
        // never opens.
        trimSubscription = Observable.create(subscriber -> runFfmpeg(cmdConvert, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onTrimFinished(clip,dest,o), e -> {
                    dismissProgressDialog();
                });
    }

    private void onTrimFinished(AV av, String dest, Object o){
        trimmedCount++;
        // Updates the same AV object that clips holds, which is why openEditor receives the
        // trimmed path through clips.
        av.setVideoPath(dest);
        trimmedClips.add(av);
        processClip(trimmedCount);
    }

    private void runFfmpeg(String[] sh, Subscriber subscriber){
        try {
            // A return of 0 counts as success, and any other code becomes an IOException.
            int result = videoEditor.executeVideoEditor(sh);
            if (result == 0) {
                subscriber.onNext(Boolean.TRUE);
            } else {
                subscriber.onError(new IOException());
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    /**
     * The extra key is the editor's simple class name, so the receiving activity must read the
     * same key.
     */
    private void openEditor(List<AV> clips){
        TempBean args = new TempBean();
        args.avs = clips;
        Intent intent = new Intent(this  , DissolveEditActivity2.class);
        intent.putExtra(DissolveEditActivity2.class.getSimpleName(), args);
        startActivity(intent);
    }

}
