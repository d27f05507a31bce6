/*
 * Shows poster templates in tabs, one list page per category, and turns a used template into a
 * story video or an edit session. When the view is created, initViews applies the colors and title
 * view given through the setters. It then builds the pages from the category names in
 * CacheData.stringArrayD, or fetches them first through getTemplateCategoryList when that cache is
 * empty. setTagList makes one MaterialDataListFragment per name, all sharing one listener whose
 * onUse hands the template to loadMaterialData, and loading ends in a dialog that leads to
 * makeStoryVideo or HaiBaoEditActivity.
 */
package com.dalmeren.material;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.component.OptionDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.story.StoryVideoActivity;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 海报模板
 */
@Keep
public class MaterialTemplateFragment extends BaseFragment {
    /**
     * Pages in tab order. setTagList replaces the whole list, and the page-change listener reads
     * this field when an event arrives, so it indexes the latest list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Color string for Color.parseColor, applied to the root view and to every page; it is read
     * only when initViews and setTagList run, so it must be set before the view is created.
     */
    private String mBackgroundColor;
    private LinearLayout titleLayout;
    /**
     * Must hold at least two parseable color strings; only entries 0 and 1 are passed to
     * setTabTextColors.
     */
    private String[] mTabColors;
    private View titleView;

    public MaterialTemplateFragment(){
        setTitle("海报模板");
    }
    public MaterialTemplateFragment(String title){
        setTitle(title);
    }

    /**
     * Runs once per created view. Clearing titleLayout first keeps at most one title view in it.
     * The cache is non-empty even when the server returned zero categories, because
     * getTemplateCategoryList always fills slot 0, so later instances reuse it and skip the
     * request.
     */
    private void initViews(View v){
        if(!TextUtils.isEmpty(mBackgroundColor))
            v.setBackgroundColor(Color.parseColor(mBackgroundColor));
        tabLayout = (XTabLayout)v.findViewById(R.id.template_tabLayout);
        viewPager = (ViewPager)v.findViewById(R.id.template_viewPager );
        titleLayout = v.findViewById(R.id.tile_bar_container);
        titleLayout.removeAllViews();
        if(titleView != null)
            titleLayout.addView(titleView);
        if(mTabColors != null){
            tabLayout.setTabTextColors(Color.parseColor(mTabColors[0]), Color.parseColor(mTabColors[1]));
        }

        String[] tdata = CacheData.stringArrayD;
        if(tdata == null || tdata.length == 0)
            getTemplateCategoryList();
        else
            setTagList( tdata );
    }

    /**
     * Each non-empty callback returns early when getActivity() is null, that is, once the fragment
     * is detached, so no dialog or toast is touched then.
     */
    private void loadMaterialData(MaterialTemplateData data){
        ((BaseActivity) getActivity()).showProgressDialog("加载中，请稍候...");
        data.load((BaseActivity) getActivity(), new MaterialTemplateData.LoadListener() {
            @Override
            public void onDownloaded() {

            }

            @Override
            public void onProgress3(int percent) {
                // Shows the progress dialog again on each report; percent is not used.
                if(getActivity() == null)
                    return ;
                ((BaseActivity) getActivity()).showProgressDialog("加载中，请稍候...");
            }

            @Override
            public void onLoaded(MaterialTemplate t) {
                if(getActivity() == null)
                    return ;
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if(t != null){
                    // A StoryBgTemplate is offered both paths directly. Option -1 means nothing
                    // was chosen and only shows a toast, 0 starts the story-video flow, and 1
                    // opens the editor.
                    if(t instanceof StoryBgTemplate){
                        OptionDialog dialog = new OptionDialog(getActivity(), new OptionDialog.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(int option) {
                                if(option == -1){
                                    Toast.makeText(getActivity(), "请选择一个选项", Toast.LENGTH_SHORT).show();
                                } else if(option == 0){
                                    makeStoryVideo((StoryBgTemplate)t);
                                }   else if(option == 1){
                                    HaiBaoEditActivity.start(getActivity(), t);
                                }
                            }
                        });
                        dialog.setOptions("制作故事视频", "直接编辑");
                        dialog.show();
                    } else {
                        // Other templates are first converted so the same two options can be
                        // offered; if the conversion throws, the editor opens with the unconverted
                        // template and no dialog appears.
                        try {
                            final StoryBgTemplate st = StoryBgTemplate.createFromMaterialTemplate(t);
                            OptionDialog dialog = new OptionDialog(getActivity(), new OptionDialog.OptionSelectListener() {
                                @Override
                                public void onOptionSelected(int option) {
                                    if(option == -1){
                                        Toast.makeText(getActivity(), "请选择一个选项", Toast.LENGTH_SHORT).show();
                                    } else if(option == 0){
                                        makeStoryVideo(st);
                                    }   else if(option == 1){
                                        HaiBaoEditActivity.start(getActivity(), st);
                                    }
                                }
                            });
                            dialog.setOptions("制作故事视频", "直接编辑");
                            dialog.show();
                        } catch(Exception e){
                            HaiBaoEditActivity.start(getActivity(), t);
                        }
                    }
                }
            }

            @Override
            public void onLoadFail() {
                if(getActivity() == null)
                    return ;
                ((BaseActivity) getActivity()).dismissProgressDialog();
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel3() {
                if(getActivity() == null)
                    return ;
                ((BaseActivity) getActivity()).dismissProgressDialog();
                Toast.makeText(getActivity(), "已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 制作故事视频
     * @param t
     */
    private void makeStoryVideo(final StoryBgTemplate t){
        // Picks a video, trims it, then starts StoryVideoActivity with the trimmed path and this
        // template. A non-empty path that does not exist shows an error toast; an empty path ends
        // with no message.
        new MediaSelector(this.getActivity()).selectVideo(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(final String path) {
                if(FileUtils.pathExists(path)){
                    VideoTrimActivity.start(getActivity(), path, "确定", false, new VideoTrimActivity.OnTrimVideoListener() {
                        @Override
                        public void onTrimVideo(String videoPath, boolean isPngAnimeJsonSequneueType) {
                            StoryVideoActivity.start(getActivity(), null, videoPath, false, t);
                        }
                    }, 6);
                } else if(!TextUtils.isEmpty(path)) {
                    showToast( getString(R.string.select_video_error) );
                }
            }
        });

    }

    /**
     * 显示标签列表
     * @param tags
     */
    private void setTagList(String[] tags){
        // One listener serves every page; onSelect does nothing, and only onUse acts.
        MaterialDataSelectListener selectListener = new MaterialDataSelectListener() {
            @Override
            public void onSelect(MaterialData data) {
            }

            @Override
            public void onUse(MaterialData data) {
                if(!activity.checkUserLogin())
                    return ;
                if(data == null){
                    Toast.makeText(getActivity(), "请选择一个模板", Toast.LENGTH_SHORT).show();
                    return ;
                }

                EventBus.getDefault().post(new MessageEvent(MessageEvent.AE_CLICK));
                // Pages are built with TYPE_ALL, and this cast requires the used item to be a
                // MaterialTemplateData or it throws ClassCastException.
                MaterialTemplateData td = (MaterialTemplateData)data;
                // The use count and the recent list change before loading starts, so both happen
                // even if the load fails or is cancelled.
                td.updateUseCount();
                //放进最近使用列表
                LocalData.get().addRecentMaterialTemplateData(0, td);

                loadMaterialData(td);
            }
        };

        fragments = new ArrayList<>();
        for(String s : tags){
            MaterialDataListFragment f = new MaterialDataListFragment(MaterialTemplateData.TYPE_ALL, 2, selectListener);
            if(!TextUtils.isEmpty(mBackgroundColor))
                f.setBackgroundColor(mBackgroundColor);
            f.setTitle(s);
            f.setCategoryId(s);
            fragments.add( f );
        }
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: with 4 tags the limit is 4, so no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit( fragments.size() );
        // Page 1, the first server category, is refreshed and selected at start when present;
        // otherwise page 0, the recent list, is refreshed.
        tabLayout.setupWithViewPager(viewPager);
        ((MaterialDataListFragment)fragments.get(fragments.size() > 1 ? 1 : 0)).refresh();
        // Every selection refreshes the page again, revisits included. This listener is added
        // before setCurrentItem(1), so the switch from page 0 to page 1 also arrives here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MaterialDataListFragment)fragments.get(position)).refresh();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 1 is selected only when at least one server category exists; with only the fixed
        // first tag the pager stays on page 0.
        if(fragments.size() > 1){
            viewPager.setCurrentItem(1, true);
            tabLayout.getTabAt(1).select();
        }
    }

    /**
     * Builds the tag array with one leading fixed slot: server categories A, B, C give an array of
     * length 4 with A at index 1. It is stored in the static cache before setTagList runs. On an
     * error or an unsuccessful result only a toast is shown, the cache is left unchanged and no
     * pages are built.
     */
    public void getTemplateCategoryList(){
        ObservableDecorator.decorateRx2( ResourceRequest.getInstance().loadMaterialCategories() ).subscribe(new ApiObserver<MaterialCategoryListResult>(){
            @Override
            public void onError(Throwable e) {
                showToast( "数据加载中，请稍后重试~" );
                e.printStackTrace();
            }

            @Override
            public void onNext(Object t) {
                MaterialCategoryListResult res = (MaterialCategoryListResult)t;
                if(res == null || !res.isSuccess()){
                    showToast( "数据加载中，请稍后重试~" );
                } else {
                    ArrayList<MaterialCategory> list = res.getData();
                    CacheData.stringArrayD = new String[list.size()+1];
                    CacheData.stringArrayD[0] = "最近使用";
                    for(int i = 0; i < list.size(); ++i) {
                        CacheData.stringArrayD[i+1 ] = list.get(i).getTitle();
                    }
                    setTagList( CacheData.stringArrayD );
                }
            }

            @Override
            public void onComplete() {

            }});
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes are not applied; the views are wired
        // later in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_material_template, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void setBackgroundColor(String color){
        this.mBackgroundColor = color;
    }

    public void setTabColor(String[] colors){
        mTabColors = colors;
    }
    public void setTitleView(View v){
        titleView = v;
    }
}
