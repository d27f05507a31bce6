/*
 * Fragment that fills a horizontal RecyclerView with background materials for one category.
 * initViews builds a BgPicAdapter over this fragment's own materials list, then requests page 0
 * with up to 100 items. setData puts the clear and local-pick entries first, then the server
 * items. On error an empty page is used, so those two entries still appear. The listener passes
 * through to the adapter, and the no-argument constructor leaves it null, which makes taps do
 * nothing.
 */
package com.dalmeren.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BgPicListFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private BgPicAdapter adapter;
    /**
     * The same list instance is given to the adapter, so setData mutates it in place and then
     * notifies.
     */
    private ArrayList<MaterialData> materials = new ArrayList<>();
    /**
     * Nothing here advances currentPage, so every setData call takes the first-page branch.
     */
    private int currentPage = 0;
    private BgPicSelectListener selectListener;

    public BgPicListFragment() {
    }

    public BgPicListFragment(BgPicSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void loadPage(int page) {

        ObservableDecorator.decorateRx2(ResourceRequest.getInstance()
                .loadBackgrounds(getCategoryId(), page, 100))
                .subscribe(new ApiObserver<MaterialListResult>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull MaterialListResult materialListResult) {
                        // This local shadows the materials field and holds only the page just
                        // received.
                        ArrayList<MaterialData> materials = materialListResult.getData();
                        materialListResult.getPageInfo();
                        setData(materials);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed, and an empty result still shows the built-in entries.
                        e.printStackTrace();
                        setData(new ArrayList<MaterialData>());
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
     * A null list is ignored entirely, and the adapter is not notified.
     */
    private void setData(List<MaterialData> ms) {

        if (ms != null) {
            if (currentPage == 0) {
                // The first page starts with the "clear background" and "pick local image" entries.
                MaterialData empty = new MaterialData(-1, "", "");
                MaterialData local = new MaterialData(-2, "", "");
                // Clearing first makes a reload replace the list instead of appending. The
                // resulting order is -1, -2, then the server items.
                materials.clear();
                materials.add(empty);
                materials.add(local);
                materials.addAll(ms);
            } else {
                materials.addAll(ms);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works only after initViews has created the adapter, otherwise adapter is null.
     */
    public void setSelectedId(int id) {
        adapter.setSelectedId(id);
    }

    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new BgPicAdapter(getActivity(), materials, selectListener);
        recyclerView.setAdapter(adapter);
        loadPage(0);
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bg_pic_list, null);
        initViews(view);
        return view;
    }
}
