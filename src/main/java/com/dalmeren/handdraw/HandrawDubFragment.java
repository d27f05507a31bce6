/*
 * Hosts a scrollable tab strip of dubbing lists and turns a chosen audio clip into a subtitled
 * hand-drawing project, with one DubListFragment tab per entry in tags. A MUSIC_LOCAL_CUT_HANDRAW
 * event arriving over EventBus opens a ClipMusicDialog, whose click leads to openClippedMusic.
 * That method either starts speech-to-text conversion, with the result coming back through
 * onActivityResult to convertCallBack, or builds subtitles from JSON held in the music's cover
 * field. Both paths open HandDrawActivity with an AV of type TYPE_HANDRAW.
 */
package com.dalmeren.handdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AudioConvertText;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.entity.ConvertAudioTempBean;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手绘配音
 */
@Keep
public class HandrawDubFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles in display order; each becomes the title of one DubListFragment.
     */
    private String[] tags = {"创业", "商道", "励志",
            "情商", "哲理", "修心", "思维",
            "示例画坊", "逆向思维", "经营管理", "格局研习社"};
    /**
     * Matches the conversion activity's result in onActivityResult so it reaches convertCallBack.
     */
    private static final int REQUEST_CODE_CONVERT_AUDIO = 0x2211;

    public HandrawDubFragment() {
        setTitle("手绘配音");
    }

    /**
     * The clicked view carries the Music as its tag. An empty cover means no subtitles exist yet,
     * so the audio is sent for conversion; otherwise the cover is parsed as a JSON list of
     * AudioConvertText.
     */
    private void openClippedMusic(View v) {
        Music music=(Music) v.getTag();
        if(TextUtils.isEmpty(music.getCover())){
            // 转文字
            AudioConvertTextActivity.start(activity, music.getPath(), true, REQUEST_CODE_CONVERT_AUDIO);
        } else{
            MediaInfo info = new MediaInfo(music.getPath());
            if(info.prepare()&&info.isHaveAudio()){
                AV av = new AV();
                // aDuration is scaled by 1000 and truncated to whole milliseconds, the same unit
                // the subtitle times use below.
                av.setDuration((int) (info.aDuration * 1000));
                av.setAudioPath(music.getPath());
                List<AudioConvertText> subTitleList = GsonUtils.parseList(music.getCover(), AudioConvertText.class);
                List<Subtitle> list = Subtitle.convertToSubtitle(subTitleList);
                Iterator<Subtitle> iterator= list.iterator();
                while(iterator.hasNext()){
                    Subtitle sub = iterator.next();
                    // Shifting by the clip start moves subtitle times from the full audio onto the
                    // clipped file. Example: with a clip start of 5000 ms, a subtitle at 8000 to
                    // 9500 ms becomes 3000 to 4500 ms.
                    sub.setStartTimeMs(sub.getStartTimeMs() - music.getClipStartPosition());
                    sub.setEndTimeMs(sub.getEndTimeMs() - music.getClipStartPosition());
                    // Drops lines that begin before the clip or after its end. A line starting
                    // exactly at the duration is kept, as is one that starts inside but ends past
                    // the end. Example: with a 10000 ms clip, a shifted start of -2000 or 10001 is
                    // removed.
                    if(sub.getStartTimeMs() < 0){
                        iterator.remove();
                    } else if(sub.getStartTimeMs() > av.getDuration()){
                        iterator.remove();
                    }
                }
                av.setSubtitles(list);
                av.setType(AV.TYPE_HANDRAW);
                // 打开手绘
                HandDrawActivity.start(activity, av, false);
            } else{
                activity.showToast("音频文件编码不支持，请处理后重试");
            }
        }
    }

    /**
     * Conversion result path: the bean already holds the audio path and its recognised text, so
     * the subtitles are used without any time shift.
     */
    private void convertCallBack(ConvertAudioTempBean bean) {
        List<Subtitle> list = Subtitle.convertToSubtitle(bean.list);
        MediaInfo info = new MediaInfo(bean.audioPath);
        if(info.prepare()&&info.isHaveAudio()){
            AV av = new AV();
            av.setDuration((int) (info.aDuration * 1000));
            av.setAudioPath(bean.audioPath);
            av.setSubtitles(list);
            av.setType(AV.TYPE_HANDRAW);
            // 打开手绘
            HandDrawActivity.start(activity, av, false);
        } else{
            activity.showToast("音频文件编码不支持，请处理后重试");
        }
    }

    private void initViews(View root) {
        tabLayout = root.findViewById(R.id.eTabLayout);
        viewPager = root.findViewById(R.id.eViewPager);

        ArrayList<BaseFragment> fargments = new ArrayList<>();
        for(String s: tags){
            BaseFragment frag = new DubListFragment();
            frag.setTitle(s);
            fargments.add(frag);
        }
        FragmentAdapter adapter = new FragmentAdapter(getFragmentManager(), fargments);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab模式为可滚动
        // Swiping pages moves the tab indicator, and selecting a tab scrolls the pager smoothly,
        // so both stay in step in either direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, null intents and other request codes are ignored.
        if(resultCode==Activity.RESULT_OK&&data!=null){
            if(requestCode==REQUEST_CODE_CONVERT_AUDIO){
                ConvertAudioTempBean tempBean = (ConvertAudioTempBean) data.getSerializableExtra("audio_words");
                convertCallBack(tempBean);
                return;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so dub events are received for the fragment's
        // whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_handraw_dub, null);
        initViews(root);
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDubEvent(MessageEvent event) {
        // Other event codes are ignored, a user who is not logged in gets no dialog, and a missing
        // music extra does nothing.
        if(event.getCode() == MessageEvent.MUSIC_LOCAL_CUT_HANDRAW){
            if(!activity.checkUserLogin()){
                return;
            }
            Music music = (Music) event.getData().getSerializable("music");
            if(music!=null){
                ClipMusicDialog dialog = new ClipMusicDialog(activity, music);
                dialog.setOnClickListener(v -> openClippedMusic(v));
                dialog.show();
            }
        }
    }
}
