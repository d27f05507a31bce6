/*
 * Lets the user pick a sticker by category, or an image from the device, and sends the choice as
 * setting event 53. ResourcesLoader replies through the handler: message 5011 copies the cached
 * type list into the type strip, and 5012 copies the cached sticker list into the sticker strip.
 * Each type refresh then requests the stickers of the first type, and tapping a type requests that
 * type's stickers. Both lists are local copies refilled in place from CacheData, so the adapters
 * keep holding the same instances.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.request.StickerData;
import com.dalmeren.request.StickerType;
import com.dalmeren.subtitles.adapter.StickerDataAdapter;
import com.dalmeren.subtitles.adapter.StickerTypeAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc: 贴图选择
 */
public class SettingStickerFragment extends BaseView implements IUIMenu {
    /**
     * Refilled from CacheData.stickerTypeList; the type adapter holds this same instance.
     */
    private ArrayList<StickerType> types;
    /**
     * Refilled from CacheData.stickerDataList; the sticker adapter holds this same instance.
     */
    private ArrayList<StickerData> dataList;
    private StickerTypeAdapter typeAdapter;
    private StickerDataAdapter dataAdapter;
    private Button localSelectButton;
    /**
     * Created at the start of init; it must exist before any load starts, because the loaders
     * receive it.
     */
    private Handler handler;

    public SettingStickerFragment(@NonNull Context context) {
        super(context);

    }

    /**
     * Drops any 5012 refresh that is queued but not yet handled before starting a new sticker load
     * for the given type.
     */
    private void loadStickerData(String typeCode){
        handler.removeMessages(5012);
        new ResourcesLoader(handler).loadStickers(typeCode);
    }

    /**
     * Clears and refills the list instead of replacing it, so the adapter's reference stays valid
     * before it is notified.
     */
    private void refreshStickers(){
        dataList.clear();
        dataList.addAll(CacheData.stickerDataList);
        dataAdapter.notifyDataSetChanged();
    }
    private void refreshStickerTypes(){
        types.clear();
        types.addAll(CacheData.stickerTypeList);
        typeAdapter.notifyDataSetChanged();
        // An empty type list starts no sticker load, so the sticker strip keeps its previous
        // contents.
        if(types.size() > 0) {
            loadStickerData(types.get(0).getId());
        }
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_sticker_type, this);

        // The no-argument Handler binds to the Looper of the thread running init, so both
        // refreshes run on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message codes not listed below are ignored.
                switch (msg.what) {
                    case 5011:
                        refreshStickerTypes();
                        break;
                    case 5012:
                        refreshStickers();
                        break;
                }
            }
        };

        RecyclerView typeRecyclerView = findViewById(R.id.sticker_type_view);
        types = new ArrayList<>();
        typeAdapter = new StickerTypeAdapter(context, types);
        typeAdapter.setItemClickListener(new OnItemClickListener<StickerType>() {
            @Override
            public void onItemClick(int position, StickerType item) {
                String typeId = item.getId();
                loadStickerData(typeId);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.setAdapter(typeAdapter);
        // Shows any types CacheData already holds, and may start a sticker load for the first one,
        // before the fresh type request at the end of init.
        refreshStickerTypes();

        RecyclerView dataRecyclerView = findViewById(R.id.sticker_data_view);
        dataList = new ArrayList<>();
        dataAdapter = new StickerDataAdapter(context, dataList);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        dataRecyclerView.setLayoutManager(layoutManager2);
        dataRecyclerView.setAdapter(dataAdapter);
        dataAdapter.setItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String value) {
                // The sticker's string value becomes the item value, and its strip position
                // becomes menuIndex.
                SettingItem item = new SettingItem(1, 2,"", value);
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(53, item);
            }
        });

        // When the reply arrives as 5011, the type strip is refilled again and the first type's
        // stickers are requested.
        new ResourcesLoader(handler).loadStickerTypes();

        localSelectButton = findViewById(R.id.local_select);
        localSelectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this view to have been created with a FragmentActivity
                // context.
                MediaSelector mediaSelector = new MediaSelector((FragmentActivity) context);
                mediaSelector.selectImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        // Only a non-empty path to a file that exists is sent; otherwise the pick
                        // is silently ignored.
                        if(!TextUtils.isEmpty(path) && new File(path).exists()){
                            SettingItem item = new SettingItem(1, 2,"", path);
                            item.menuName = getMenuName();
                            // A local image always reports position 0, since it has no place in
                            // the sticker strip.
                            item.menuIndex = String.valueOf(0);
                            sendSettingChangedEvent(53, item);
                        }
                    }
                });
            }
        });
    }

    public String getMenuName() {
        return "sticker_data";
    }
}
