/*
 * Shows a grid of materials for one category, fetched from the resource request service, and
 * reports a tapped material as setting-changed event 176. init builds an empty list and an adapter
 * over it. loadIfEmpty then asks for the first page, and a successful result refills that same
 * list in place before the adapter is notified. With showMore set, each refill puts a placeholder
 * built from -1 and two empty strings, titled "更多", at the head of the list. That placeholder is
 * tapped and reported like any other material.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.material.MaterialData;
import com.dalmeren.material.MaterialListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.adapter.DongHuaRoleGridAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SettingDongHuaActionBaseView extends BaseView implements IUIMenu {
    private String category = "";
    private ArrayList<MaterialData> materials;
    private DongHuaRoleGridAdapter adapter;
    private boolean showMore = false;

    public SettingDongHuaActionBaseView(@NonNull Context context, String category) {
        this(context, category, false);
    }

    public SettingDongHuaActionBaseView(@NonNull Context context, String category, boolean showMore) {
        super(context);
        this.category = category;
        this.showMore = showMore;
    }

    /**
     * Asks for a single page of up to 100 items. The list is cleared only on success, so after an
     * error the previous contents stay and only the stack trace is printed.
     */
    private void loadPage(int page) {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadDonghuaList(category, page, 100)).subscribe(new ApiObserver<MaterialListResult>() {
            @Override
            public void onResult(@NonNull MaterialListResult data) {
                ArrayList<MaterialData> dataList = data.getData();
                materials.clear();
                if (showMore) {
                    MaterialData more = new MaterialData(-1, "", "");
                    more.setTitle("更多");
                    materials.add(more);
                }
                materials.addAll(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Treats a list that init has not created yet as empty. With showMore set, a result with no
     * items still leaves the placeholder in the list, so later calls do not request again.
     */
    public void loadIfEmpty() {
        if (materials == null || materials.isEmpty()) {
            loadPage(0);
        }
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_dong_hua_action, this);
        GridView actionGridView = this.findViewById(R.id.actionGridView);
        materials = new ArrayList<>();
        adapter = new DongHuaRoleGridAdapter(context, materials);
        adapter.setDimUnselected(true);
        adapter.setItemClickListener(new OnItemClickListener<MaterialData>() {
            @Override
            public void onItemClick(int position, MaterialData item) {
                sendSettingChangedEvent(176, item);
            }
        });
        actionGridView.setAdapter(adapter);
    }

    @Override
    public String getMenuName() {
        return "dong_hua_role";
    }
}
