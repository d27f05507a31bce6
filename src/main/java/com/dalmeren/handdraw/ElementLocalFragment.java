/*
 * Lists local .svg and .png files found under the hand_draw_element resource directory, newest
 * first, in a three-column staggered grid. collectFiles walks directories recursively and appends
 * matches to a list the caller supplies. listFilesSorted then orders that list by last-modified
 * time, descending. reloadElements turns the files into absolute paths, installs a new adapter,
 * updates the empty view and dismisses the progress dialog shown in onCreate. It runs from
 * initViews and again on each ELEMENT_LOCAL_CHANGED event.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.FileManager;
import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.adapter.ElementLocalAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.StaggeredDividerItemDecoration;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementLocalFragment extends LazyFragment {


    private ArrayList<String> paths = new ArrayList<>();

    private RecyclerView recyclerView;
    private ElementLocalAdapter adapter;
    private View emptyView;

    /**
     * Appends into fileList and returns that same list. A path that is not a directory leaves the
     * list unchanged. The filter also admits subdirectories, so they can be recursed into.
     */
    public static List<File> collectFiles(String baseDirName, List<File> fileList) {
        File baseDir = new File(baseDirName);
        if (!baseDir.isDirectory()) {
            return fileList;
        }

        File[] files = baseDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Lower-casing the name lets the extension check match .PNG or .Svg too.
                String filename = pathname.getName().toLowerCase();
                if (pathname.isDirectory()||filename.endsWith(".svg")||filename.endsWith(".png")) {
                    return true;
                }
                return false;
            }
        });

        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), fileList);
            } else {
                fileList.add(file);
            }
        }
        return fileList;
    }

    /**
     * The size check only skips sorting an empty list. The result is always a new list, never
     * null.
     */
    public static List<File> listFilesSorted(String canvasDir) {

        List<File> fileList = new ArrayList<>();
        collectFiles(canvasDir, fileList);

        if(fileList.size()>0) {
            // 按修改时间倒序
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // A return of 1 when lhs is older places newer files first. For example, lhs
                    // at 100 and rhs at 200 returns 1, so rhs comes before lhs.
                    if (lhs.lastModified() < rhs.lastModified()) {
                        return 1;
                    } else if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return fileList;
    }


    private void reloadElements() {
        // Activity.runOnUiThread runs the task at once when called on the UI thread, so the
        // directory scan happens there as well.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<File> files = listFilesSorted(FileManager.get().getResource("hand_draw_element"));
                // A new list and a new adapter are built on every reload, so an earlier adapter
                // keeps its old paths.
                paths = new ArrayList<>();
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        paths.add(files.get(i).getAbsolutePath());
                    }

                    //设置适配器
                    adapter = new ElementLocalAdapter(getActivity(), paths);
                    recyclerView.setAdapter(adapter);
                }
                // Visibility follows the rebuilt path list.
                emptyView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
                // This closes the dialog opened in onCreate. On reloads triggered by events, there
                // may be no dialog showing.
                activity.dismissProgressDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_element_local;
    }

    @Override
    protected void initViews(View view) {

        recyclerView = view.findViewById(R.id.listView);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(activity, 0.0F, 3));

        emptyView = new EmptyView(view)
                .setIcon(R.drawable.common_none)
                .setMessage("暂无素材~").getView();

        // The first scan runs here rather than in loadData, which is empty.
        reloadElements();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.showProgressDialog("加载中...");
        // Paired with unregister in onDestroy, so change events are received for the whole
        // lifetime of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElementLocalEvent(MessageEvent event) {
        // Only this code triggers a rescan. Every other MessageEvent is ignored.
        if (event.getCode() == MessageEvent.ELEMENT_LOCAL_CHANGED ) {
            reloadElements();
        }
    }
}
