/*
 * Shows a grid of chat emoji images whose first slot picks a custom animated image from the device
 * and whose other slots come from CacheData.backgroundListH. A Handler rebuilds the list when
 * message 5025 arrives with a non-empty cache, and the grid is also built at once from whatever is
 * already cached. Every pick updates selectedPath and is sent as event 100 with a SettingItem
 * tagged by getMenuName, so selectCurrentPath can re-highlight it after any rebuild.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galbeno.utils.ApngParser;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天表情消息
 */
public class SettingChatEmojiMessageFragment extends BaseView implements IUIMenu {

    private SettingBackgroundAdapter backgroundAdapter;
    private ArrayList<Background> backgrounds;
    private Handler refreshHandler;

    private String selectedPath;

    public SettingChatEmojiMessageFragment(@NonNull Context context) {
        super(context);
    }

    private void initView(Context context){
        FrameLayout.inflate(context, R.layout.fragment_setting_chat_emoji_message, this);
        GridView gridView = findViewById(R.id.gridView);

        // The list is rebuilt only when message 5025 arrives and the cache holds items, so an
        // empty load leaves the current grid untouched.
        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5025 && CacheData.backgroundListH.size()>0) {
                    refreshBackgrounds();
                }
            }
        };
        backgrounds = new ArrayList<>();

        backgroundAdapter = new SettingBackgroundAdapter(context, backgrounds);
        backgroundAdapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background background) {
                // Selection moves before the custom branch, so slot 0 stays highlighted even if
                // the picker returns nothing or a rejected file.
                backgroundAdapter.setSelectedPosition(position);
                if (position == 0) {//动态图片选择
                    new MediaSelector((FragmentActivity) mContext).selectDynamicImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String filePath) {
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                // Only PNG files that are not APNG are rejected; files with other
                                // extensions go through unchecked.
                                if (filePath.endsWith(".png") && !ApngParser.isApng(filePath)) {
                                    ToastUtils.show(mContext, "文件格式不支持！");
                                }else {
                                    SettingItem settingItem = new SettingItem(1, 2, "", filePath);
                                    settingItem.menuName = getMenuName();
                                    // menuIndex stays empty for a custom file, as it has no fixed
                                    // slot in the grid.
                                    settingItem.menuIndex = "";
                                    selectedPath = filePath;
                                    sendSettingChangedEvent(100, settingItem);
                                }
                            }
                        }
                    });
                } else {
                    SettingItem settingItem = new SettingItem(1, 2, background.getTitle(), background.getPath());
                    settingItem.menuName = getMenuName();
                    settingItem.menuIndex = String.valueOf(position);
                    selectedPath = background.getPath();
                    sendSettingChangedEvent(100, settingItem);
                }
            }
        });
        gridView.setAdapter(backgroundAdapter);

        // Built right away from the current cache so the grid is filled before loading ends; the
        // handler rebuilds it later.
        new ResourcesLoader(refreshHandler).loadChatEmojis();
        refreshBackgrounds();
    }

    /**
     * 更新动画图片列表
     */
    private void refreshBackgrounds(){
        // Slot 0 is always the custom-picker entry, so cached item i lands at position i + 1,
        // which the click handler's position check relies on.
        backgrounds.clear();
        Background background = new Background();
        background.setId(Background.BACKGROUND_ID_CUSTOM);
        backgrounds.add(0, background);
        backgrounds.addAll(CacheData.backgroundListH);

        selectCurrentPath();
        backgroundAdapter.notifyDataSetChanged();
    }

    private void selectCurrentPath(){
        // The first item whose path equals selectedPath wins; if none match, the previous
        // highlight stays.
        for (int i=0; i<backgrounds.size(); i++){
            if (TextUtils.equals(backgrounds.get(i).getPath(), selectedPath)){
                backgroundAdapter.setSelectedPosition(i);
                backgroundAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Needs init to have built the list. If the path is not in the grid yet, the next
     * refreshBackgrounds highlights it.
     */
    public void setData(String imagePath){
        selectedPath = imagePath;
        selectCurrentPath();
    }

    @Override
    protected void init(Context context) {
        initView(context);
    }

    @Override
    public String getMenuName() {
        return "chat_emoji_message";
    }
}
