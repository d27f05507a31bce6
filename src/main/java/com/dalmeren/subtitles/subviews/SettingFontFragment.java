/*
 * Lets the user pick a subtitle font from an all-fonts list, a recent-fonts list or a font file on
 * the device, and reports the choice as event 2 with the font path. initView builds the list over
 * backgroundList and starts a font load that reports back to the handler. It then shows the cached
 * fonts at once. The two tab views switch backgroundList between the cache and LocalData's recent
 * list. selectedPath, set through setData, decides which row is highlighted.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

public class SettingFontFragment extends BaseView implements IUIMenu {

    private SettingFontSelectAdapter fontAdapter;
    private Handler handler;
    private View recentFontView;
    private View allFontView;
    private ArrayList<Background> backgroundList;
    private String selectedPath;

    public SettingFontFragment(@NonNull Context context) {
        super(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.fragment_setting_font_select, this);
        RecyclerView fontListView = findViewById(R.id.list_view);
        findViewById(R.id.local_font).setOnClickListener(v -> {
            // The cast requires the view's context to be a FragmentActivity. A path is sent only
            // if it is non-empty and names an existing file.
            MediaSelector mediaSelector = new MediaSelector((FragmentActivity) context);
            mediaSelector.selectLocalFont(new MediaSelector.MediaCallback() {
                @Override
                public void onMediaCaptured(String fontPath) {
                    if (!TextUtils.isEmpty(fontPath)) {
                        File fontFile = new File(fontPath);
                        if (fontFile.exists()) {
                            sendSettingChangedEvent(2, fontPath);
                        }
                    }
                }
            });
        });

        // Bound to the Looper of the creating thread. Reloads only on message 5001 with a
        // non-empty font cache while the all tab is shown, and ignores other codes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5001 && CacheData.backgroundListA.size() > 0 && allFontView.isSelected()) {
                    loadAllFonts();
                }
            }
        };
        backgroundList = new ArrayList<>();
        fontAdapter = new SettingFontSelectAdapter(context, backgroundList);
        fontAdapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int pos, Background item) {
                fontAdapter.setSelectedPosition(pos);

                // The placeholder row (id -1, empty path) sends an empty path. Any other row sends
                // only when it has a path, so rows with an empty path just move the highlight.
                if (item.getId() == -1 || !TextUtils.isEmpty(item.getPath())) {
                    sendSettingChangedEvent(2, item.getPath());
                }
                // Only picks from the all tab are recorded here, so choosing from the recent tab
                // adds no new recent entry.
                if (allFontView.isSelected()) {
                    LocalData.get().addRecentFont(new RecentFont(item, System.currentTimeMillis()));
                }
            }
        });

        fontListView.setLayoutManager(new LinearLayoutManager(mContext));
        fontListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Zero offsets leave no gap between rows.
                outRect.set(0, 0, 0, 0);
            }
        });
        fontListView.setAdapter(fontAdapter);
        // loadAllFonts then shows whatever is already cached. If the loader later posts 5001, the
        // handler fills the list again unless the recent tab is shown.
        new ResourcesLoader(handler).loadFonts();

        // loadAllFonts does not touch the tab views, so it can run before they are looked up
        // below.
        loadAllFonts();

        recentFontView = findViewById(R.id.recent_font);
        allFontView = findViewById(R.id.all_font);
        recentFontView.setSelected(false);
        allFontView.setSelected(true);
        recentFontView.setOnClickListener(v -> {
            loadRecentFonts();
            v.setSelected(true);
            allFontView.setSelected(false);
        });

        // Reloading also runs selectCurrentFont, so the highlight is worked out again for the all
        // list.
        allFontView.setOnClickListener(v -> {
            v.setSelected(true);
            recentFontView.setSelected(false);
            loadAllFonts();
        });
    }

    /**
     * Rebuilds the list in place as a placeholder followed by the cache in reverse. A cache of [a,
     * b, c] becomes [placeholder, c, b, a], so row i > 0 holds cache entry size - i.
     */
    private void loadAllFonts() {
        backgroundList.clear();
        Background background = new Background();
        background.setId(-1);
        background.setPath("");
        backgroundList.add(background);
        List<Background> list = CacheData.backgroundListA;
        for (int i = list.size() - 1; i >= 0; i--) {
            backgroundList.add(list.get(i));
        }
        selectCurrentFont();
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Shows LocalData's recent list in its stored order with no placeholder row. The selected
     * position is not recomputed here.
     */
    private void loadRecentFonts() {
        ArrayList<RecentFont> list = LocalData.get().getRecentFontList();
        backgroundList.clear();
        for (int i = 0; i < list.size(); i++) {
            backgroundList.add(list.get(i).getBackground());
        }
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the first row whose path equals selectedPath, where TextUtils.equals treats two
     * nulls as equal. An empty selectedPath matches the placeholder, and a null one matches only a
     * row with a null path. The match is also passed to addRecentFont with the current time on
     * every call that finds it.
     */
    private void selectCurrentFont() {
        for (int i = 0; i < backgroundList.size(); i++) {
            Background font = backgroundList.get(i);
            if (TextUtils.equals(font.getPath(), selectedPath)) {
                fontAdapter.setSelectedPosition(i);
                LocalData.get().addRecentFont(new RecentFont(font, System.currentTimeMillis()));
                break;
            }
        }
    }

    @Override
    protected void init(Context context) {
        initView(context);
    }

    /**
     * Needs init to have run, since selectCurrentFont reads backgroundList and fontAdapter. If the
     * recent tab is showing, the match is looked for in the recent list.
     */
    public void setData(String path) {
        selectedPath = path;
        selectCurrentFont();
    }

    @Override
    public String getMenuName() {
        return "font";
    }
}
