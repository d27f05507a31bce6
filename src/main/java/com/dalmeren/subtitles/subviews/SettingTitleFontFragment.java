/*
 * Lets the user pick a title font from either all cached fonts or the recently used list, using
 * one backgrounds list and one adapter for both tabs. onCreateView builds the handler before
 * initViews, because initViews hands it to ResourcesLoader; the tab views are looked up after
 * that. A pick from the list, or a local font file chosen through MediaSelector, updates
 * selectedPath and is sent with code 29. Picks made while the all tab is active are also stored as
 * recent fonts through LocalData.
 */
package com.dalmeren.subtitles.subviews;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.fonts.RecentFont;
import com.dalmeren.subtitles.adapter.SettingFontSelectAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class SettingTitleFontFragment extends BaseFragment {
    private View recentFontTab;
    private View allFontTab;
    private Handler handler;
    private ArrayList<Background> backgrounds;
    private SettingFontSelectAdapter fontAdapter;
    /**
     * The path of the current font. It is matched by selectCurrentFont to restore the highlight
     * whenever the all-fonts list is rebuilt.
     */
    private String selectedPath;

    private void loadAllFonts() {
        // Position 0 is always an entry with id -1 and an empty path. The cached fonts follow in
        // reverse, so cache [A, B, C] shows as [none, C, B, A].
        backgrounds.clear();
        com.dalmeren.subtitles.entity.Background nullItem = new com.dalmeren.subtitles.entity.Background();
        nullItem.setId(-1);
        nullItem.setPath("");
        backgrounds.add(nullItem);
        for (int i = com.dalmeren.data.CacheData.backgroundListA.size()-1; i>=0; i--) {
            backgrounds.add(CacheData.backgroundListA.get(i));
        }
        selectCurrentFont();
        fontAdapter.notifyDataSetChanged();
    }

    private void loadRecentFonts() {
        // Shows the stored recent entries in their stored order, with no leading empty entry.
        ArrayList<RecentFont> recentFontList = LocalData.get().getRecentFontList();
        backgrounds.clear();
        for (int i = 0; i< recentFontList.size(); i++) {
            backgrounds.add(recentFontList.get(i).getBackground());
        }
        fontAdapter.notifyDataSetChanged();
    }

    private void selectCurrentFont() {
        // The first entry whose path equals selectedPath is highlighted. If none matches, the
        // adapter keeps whatever position it had.
        for (int i = 0; i < backgrounds.size() ; i++) {
            if (TextUtils.equals(backgrounds.get(i).getPath(), selectedPath)) {
                fontAdapter.setSelectedPosition(i);
                fontAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        view.findViewById(R.id.local_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择本地字体
                new MediaSelector((FragmentActivity) getContext()).selectLocalFont(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        // Only a non-empty path that points to an existing file is taken;
                        // otherwise the pick is ignored and nothing is sent.
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                selectedPath = path;
                                // The list highlight is not moved here, because the chosen file is
                                // not one of the listed entries.
                                sendSettingChangedEvent(29, path);
                            }
                        }
                    }
                });
            }
        });
        // Created here, before the adapter that shares it, and filled later by loadAllFonts or
        // loadRecentFonts.
        backgrounds = new ArrayList<Background>();
        fontAdapter = new SettingFontSelectAdapter(activity, backgrounds);
        fontAdapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background item) {
                fontAdapter.setSelectedPosition(position);
                selectedPath = item.getPath();
                // The event is sent for the empty entry (id -1) or for any entry with a path. An
                // entry with neither still moves the highlight and selectedPath but sends nothing.
                if (item.getId() == -1 || !TextUtils.isEmpty(item.getPath())) {
                    sendSettingChangedEvent(29, item.getPath());
                }
                // Clicks made on the recent tab are not recorded again; only picks from the full
                // list are stored with the current time.
                if (allFontTab.isSelected())
                    LocalData.get().addRecentFont(new RecentFont(item, System.currentTimeMillis()));
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 0);
            }
        });
        recyclerView.setAdapter(fontAdapter);

        // The handler's 5001 message reloads the list whenever the cache holds fonts and the all
        // tab is shown.
        ResourcesLoader loader = new ResourcesLoader(handler);
        loader.loadFonts();

        loadAllFonts();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_font_select, null);
        // Must exist before initViews, which passes it to the loader. It only reloads while the
        // all tab is showing, so the recent list is not replaced by a late load.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5001 ) {
                    if (CacheData.backgroundListA.size()>0 && allFontTab.isSelected()) {
                        loadAllFonts();
                    }
                }
            }
        };

        initViews(view);
        loadAllFonts();
        recentFontTab = view.findViewById(R.id.recent_font);
        allFontTab = view.findViewById(R.id.all_font);
        // The all tab starts selected, which matches the list that loadAllFonts has just filled.
        recentFontTab.setSelected(false);
        allFontTab.setSelected(true);
        recentFontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecentFonts();
                v.setSelected(true);
                allFontTab.setSelected(false);
            }
        });
        allFontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab state is set before reloading, because the handler and the click
                // listener both read allFontTab.isSelected().
                v.setSelected(true);
                recentFontTab.setSelected(false);
                loadAllFonts();
            }
        });

        return view;
    }

}
