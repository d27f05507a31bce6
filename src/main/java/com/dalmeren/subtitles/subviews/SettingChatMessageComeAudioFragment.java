/*
 * Lets the user pick a new-message alert sound from a grid whose first slot clears the sound and
 * whose other slots come from CacheData.backgroundListG. Each pick sets selectedPath, empty for
 * the clear slot, and sends one of four events chosen by whether a sound is set and whether the
 * apply-all box is checked. Toggling that box resends the current choice under the other scope.
 * setSelection supplies the current path and whether apply-all is offered, and a Handler rebuilds
 * the grid when message 5021 arrives with a non-empty cache.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

/**
 * 新消息提示音
 */
public class SettingChatMessageComeAudioFragment extends BaseView implements IUIMenu {

    private SettingBackgroundAdapter audioAdapter;
    private ArrayList<Background> audios;
    private Handler refreshHandler;
    private String selectedPath;
    private CheckBox applyAllCheck;

    /**
     * Stays false until setSelection says otherwise, so the apply-all box starts hidden. It is
     * read once when the box is created, and later changes go straight to the box in setSelection.
     */
    private boolean applyAll = false;

    public SettingChatMessageComeAudioFragment(@NonNull Context context) {
        super(context);
    }

    private void initView(Context context){
        FrameLayout.inflate(context, R.layout.fragment_setting_chat_new_message_audio, this);
        GridView gridView = findViewById(R.id.gridView);

        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5021 && CacheData.backgroundListG.size()>0) {
                    refreshAudios();
                }
            }
        };
        audios = new ArrayList<>();

        audioAdapter = new SettingBackgroundAdapter(context, audios);
        audioAdapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background audioInfo) {
                audioAdapter.setSelectedPosition(position);

                // Event map: the clear slot sends 110 when apply-all is checked and 109 otherwise,
                // and a sound sends 111 when checked and 108 otherwise. The toggle listener below
                // uses the same map.
                if (audioInfo.getId() == Background.BACKGROUND_ID_CLEAR){
                    SettingItem settingItem = new SettingItem();
                    settingItem.menuName = getMenuName();
                    settingItem.menuIndex = String.valueOf(position);

                    // An empty path is what selectCurrentItem and the toggle listener take as no
                    // sound.
                    selectedPath = "";
                    if (applyAllCheck.isChecked()){
                        sendSettingChangedEvent(110, settingItem);
                    }else {
                        sendSettingChangedEvent(109, settingItem);
                    }
                }else {
                    SettingItem settingItem = new SettingItem(1, 2, audioInfo.getTitle(), audioInfo.getPath());
                    settingItem.menuName = getMenuName();
                    settingItem.menuIndex = String.valueOf(position);

                    selectedPath = audioInfo.getPath();
                    if (applyAllCheck.isChecked()){
                        sendSettingChangedEvent(111, settingItem);
                    }else {
                        sendSettingChangedEvent(108, settingItem);
                    }
                }
            }
        });
        gridView.setAdapter(audioAdapter);

        applyAllCheck = (CheckBox) findViewById(R.id.applyAll);
        applyAllCheck.setVisibility(applyAll? VISIBLE : GONE);
        applyAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Resends the current choice under the new scope. For no sound the payload is
                // null, and a sound goes out in a SettingItem without menuName or menuIndex.
                if (TextUtils.isEmpty(selectedPath)){
                    if (isChecked){
                        sendSettingChangedEvent(110, null);
                    }else {
                        sendSettingChangedEvent(109, null);
                    }
                }else {
                    SettingItem settingItem = new SettingItem(1, 2, "", selectedPath);
                    if (isChecked){
                        sendSettingChangedEvent(111, settingItem);
                    }else {
                        sendSettingChangedEvent(108, settingItem);
                    }
                }
            }
        });

        // Built at once from the current cache; the handler rebuilds it after loading.
        new ResourcesLoader(refreshHandler).loadChatVoiceMaterials();
        refreshAudios();
    }

    /**
     * 更新提示音列表
     */
    private void refreshAudios(){
        // The clear slot is always first, ahead of any cached sound.
        audios.clear();
        Background audio = new Background();
        audio.setId(Background.BACKGROUND_ID_CLEAR);
        audios.add(audio);
        // With more than 50 cached sounds the list is rotated: for 60 items, cached 13 to 59 fill
        // slots 1 to 47 and cached 0 to 12 fill slots 48 to 60. With 50 or fewer, items keep their
        // cached order after the clear slot.
        if (CacheData.backgroundListG.size() > 50){
            //从第14项起排在前面，前13项移到末尾
            for (int i = 13; i<CacheData.backgroundListG.size(); i++){
                audios.add(CacheData.backgroundListG.get(i));
            }
            for (int i=0; i<13; i++){
                audios.add(CacheData.backgroundListG.get(i));
            }
        }else {
            audios.addAll(CacheData.backgroundListG);
        }

        selectCurrentItem();
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * 高亮当前选择的项
     */
    private void selectCurrentItem(){
        // With no path, the first item with id -1 is highlighted; otherwise the first item whose
        // path matches. With no match, the previous highlight stays.
        if (TextUtils.isEmpty(selectedPath)){
            for (int i=0; i<audios.size(); i++){
                if (audios.get(i).getId() == -1){
                    audioAdapter.setSelectedPosition(i);
                    audioAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }else {
            for (int i = 0; i<audios.size(); i++){
                if (TextUtils.equals(audios.get(i).getPath(), selectedPath)){
                    audioAdapter.setSelectedPosition(i);
                    audioAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     *
     * @param path 聊天消息提示音路径
     * @param canApplyAll  是否能应用到全部聊天消息
     */
    public void setSelection(String path, boolean canApplyAll) {
        // Needs init to have run, as selectCurrentItem walks the list it builds; the box's
        // visibility changes only if the box exists.
        selectedPath = path;
        applyAll = canApplyAll;
        if (applyAllCheck != null) applyAllCheck.setVisibility(canApplyAll ? VISIBLE : GONE);
        selectCurrentItem();
    }

    @Override
    protected void init(Context context) {
        initView(context);
    }

    @Override
    public String getMenuName() {
        return "chat_new_message_audio";
    }
}
