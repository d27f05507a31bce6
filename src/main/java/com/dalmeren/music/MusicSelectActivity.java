/*
 * Hosts a tabbed picker of song sources and returns the chosen Music either to a static callback
 * or through setResult. Five fragments sit in a ViewPager bound to the tab layout. Those fragments
 * report back by event-bus codes, which drive a download progress dialog, a clip dialog or
 * finishing the screen. Picks from the search screen come in through onActivityResult and finish
 * by the same path. start sets the callback and startForResult clears it, and the callback decides
 * which return path is used.
 */
package com.dalmeren.music;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.component.UpgradeLoadingDialog;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择音乐界面
 */
public class MusicSelectActivity extends BaseActivity {
    ViewPager viewPager;
    XTabLayout tabLayout;
    TextView searchEntry;
    /**
     * Created on the first download event and then reused; the progress and failure branches do
     * nothing until it exists.
     */
    private UpgradeLoadingDialog loadingDialog;
    /**
     * Read from the launching intent and passed on to both list fragments and to the search
     * screen.
     */
    private boolean editable;
    /**
     * Static, so it outlives the instance. start sets it, while startForResult and onDestroy clear
     * it, onDestroy once the screen finishes, not when it is only recreated. When it is set, the
     * pick goes to it instead of setResult.
     */
    private static SelectedCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
    }

    @Override
    protected void initViews() {
        // The right title text opens a fixed chat URI through ACTION_VIEW.
        setTitleBar("选择音乐", true).setRightText("QQ客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                startActivity(intent);
            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        searchEntry = findViewById(R.id.searchText);


        editable = getIntent().getBooleanExtra("editable", false);
        // The search entry is shown only to VIP users, while the click listener is attached either
        // way.
        searchEntry.setVisibility(isUserVip() ? View.VISIBLE : View.GONE);
        findViewById(R.id.searchText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicSearchActivity.start(activity, editable);
            }
        });

        // Both list fragments share this bundle, which carries only the editable flag; the other
        // three fragments get no arguments.
        Bundle args = new Bundle();
        args.putBoolean("editable", editable);
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        MusicListFragment hotFragment = new MusicListFragment();
        hotFragment.setTitle("热门榜");
        hotFragment.setArguments(args);
        fragments.add(hotFragment);

        MusicListFragment customFragment = new MusicListFragment();
        customFragment.setTitle("定制");
        customFragment.setArguments(args);
        fragments.add(customFragment);

        BaseFragment musicDownloadFragment = new MusicDownloadFragment();
        musicDownloadFragment.setTitle("链接下载");
        fragments.add(musicDownloadFragment);

        BaseFragment musicExtractFragment = new MusicExtractFragment();
        musicExtractFragment.setTitle("提取音乐");
        fragments.add(musicExtractFragment);

        BaseFragment musicLocalFragment = new MusicLocalFragment();
        musicLocalFragment.setTitle("本地音乐");
        fragments.add(musicLocalFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // MUSIC_DOWNLOAD pauses playback and shows the dialog, MUSIC_DOWNLOAD_PROGRESS updates it
        // against a maximum of 100, and the failure, online select and cut codes dismiss it.
        if (event.getCode() == MessageEvent.MUSIC_DOWNLOAD) {
            MusicPlayer.get().pause();
            if (loadingDialog == null) {
                loadingDialog = new UpgradeLoadingDialog(activity);
            }
            loadingDialog.show();
        } else if (event.getCode() == MessageEvent.MUSIC_DOWNLOAD_PROGRESS) {
            if (loadingDialog != null) {
                loadingDialog.updateProgress(100, event.getData().getInt("progress"));
            }
        } else if (event.getCode() == MessageEvent.MUSIC_DOWNLOAD_FAILED) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showToast("下载失败");
        } else if (event.getCode() == MessageEvent.MUSIC_ONLINE_SELECTED) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Bundle bundle = event.getData();
            finishWithMusic((Music) bundle.getSerializable("music"));
        } else if (event.getCode() == MessageEvent.MUSIC_ONLINE_CUT || event.getCode() == MessageEvent.MUSIC_LOCAL_CUT) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            MusicPlayer.get().stop();
            Bundle bundle = event.getData();
            Object object = bundle.getSerializable("music");

            Music music = object == null ? null : (Music) object;
            if (music != null) {
                ClipMusicDialog dialog = new ClipMusicDialog(this, music);
                dialog.setOnClickListener(view -> onClipItemClick(view));
                dialog.show();
            }
        } else if (event.getCode() == MessageEvent.MUSIC_LOCAL_SELECTED) {
            Bundle bundle = event.getData();
            finishWithMusic((Music) bundle.getSerializable("music"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops, rather than pauses, when this screen leaves the foreground.
        MusicPlayer.get().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.get().release();
        if (!isChangingConfigurations()) {
            callback = null;
        }
    }

    private void onClipItemClick(View view) {
        finishWithMusic((Music) view.getTag());
    }

    /**
     * A null song finishes with no result and without calling the callback.
     */
    private void finishWithMusic(Music music) {
        if (music != null) {
            if (callback == null) {
                Intent data = new Intent();
                data.putExtra("music", music);
                setResult(RESULT_OK, data);
            } else {
                callback.callback(music);
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3067 is the code MusicSearchActivity.start uses. The song from either code is forwarded
        // through finishWithMusic, so a callback set by start still receives it.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3067 || requestCode == 4091) {
                Music music = (Music) data.getSerializableExtra("music");
                finishWithMusic(music);
            }
        }
    }

    /**
     * Clears the callback so that the pick comes back through setResult under the caller's code.
     */
    public static void startForResult(Activity activity, boolean editable, int code) {
        Intent intent = new Intent(activity, MusicSelectActivity.class);
        callback = null;
        intent.putExtra("editable", editable);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Stores the callback and launches without a result, so the pick reaches the callback and
     * setResult is skipped.
     */
    @Keep
    public static void start(Activity activity, boolean editable, SelectedCallback callback) {
        MusicSelectActivity.callback = callback;
        Intent intent = new Intent(activity, MusicSelectActivity.class);
        intent.putExtra("editable", editable);
        activity.startActivity(intent);
    }
}
