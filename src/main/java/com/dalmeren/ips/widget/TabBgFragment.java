/*
 * Fills a five-column grid with background choices for one category and forwards the chosen entry
 * to a listener set by the host. Categories 0 to 3 are fetched from the server on a worker thread,
 * parsed with Gson and handed to the adapter on the UI thread; category 4 is a fixed local list of
 * solid colors. Both paths put two entries built from the values 1 and 2 at the head of the list,
 * ahead of the category's own items. The category is kept in the fragment arguments as well as in
 * a field, and onCreate reads it back from the arguments before onCreateView uses it.
 */
package com.dalmeren.ips.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.ips.model.WSCutoutBgInfo;
import com.dalmeren.ips.utils.HPLogUtils;
import com.dalmeren.ui.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TabBgFragment extends Fragment {

    private RecyclerView recyclerView;
    private BgSelectAdapter adapter;

    /**
     * Selects the data source: 4 means the local color list, any other value goes through
     * loadBgImages.
     */
    private int category;

    /**
     * Written by the worker thread in loadBgImages and then read inside the posted UI runnable.
     */
    private WSCutoutBgInfo bgInfo;
    /**
     * Receives selections from the adapter; it is read at click time, so it must be set before the
     * user taps an item.
     */
    private BgSelectAdapter.OnBgSelectedListener listener;

    /**
     * Gives no arguments of its own; create new instances with newInstance or the int constructor,
     * since onCreate requires the arguments.
     */
    public TabBgFragment() {
        super();
    }

    /**
     * Stores the category under the key category, the same key onCreate reads.
     */
    public TabBgFragment(int category) {
        super();
        this.category = category;
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    public static TabBgFragment newInstance(int category) {
        return new TabBgFragment(category);
    }

    /**
     * Runs on a new thread because OkHttp's execute blocks until the response arrives, and Android
     * does not allow network calls on the main thread.
     */
    private void loadBgImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Template with a %s slot for the category value; each of categories 0 to 3
                    // formats its own fixed value into it, keeping page 0 and size 100.
                    String url = "https://images.example/api/v1/bgImage?category=%s&page=0&size=100";
                    if(category == 0){
                        url = String.format("https://images.example/api/v1/bgImage?category=%s&page=0&size=100", "%E8%81%8A%E5%A4%A9%E6%96%87%E5%AD%97%E8%83%8C%E6%99%AF");
                    }else if(category == 1){
                        url = String.format("https://images.example/api/v1/bgImage?category=%s&page=0&size=100", "%E8%81%8A%E5%A4%A9%E5%8D%A1%E9%80%9A%E8%83%8C%E6%99%AF");
                    }else if(category == 2){
                        url = String.format("https://images.example/api/v1/bgImage?category=%s&page=0&size=100", "%E8%81%8A%E5%A4%A9%E9%A3%8E%E6%99%AF%E8%83%8C%E6%99%AF");
                    }else if(category == 3){
                        url = String.format("https://images.example/api/v1/bgImage?category=%s&page=0&size=100", "%E6%80%80%E6%97%A7%E8%83%8C%E6%99%AF");
                    }
                    // The address goes through ServerConfig.url before the request is built.
                    Request request = new Request.Builder().url(com.dalmeren.request.ServerConfig.url(url)).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    // Any status other than 200 leaves the grid unchanged, with no retry.
                    if (response.code() == 200) {
                        String str = response.body().string();
                        HPLogUtils.log("###ImagePs###", "response = " + str);
                        // Gson maps the JSON body onto WSCutoutBgInfo; the null checks stop the
                        // update when the body parses to null or has no data field.
                        bgInfo = new Gson().fromJson(str, WSCutoutBgInfo.class);
                        if (bgInfo != null && bgInfo.data != null) {
                            // Inserting at 0 and then at 1 keeps the two entries in that order
                            // ahead of the server items: a response of A, B becomes 1, 2, A, B.
                            bgInfo.data.content.add(0, new WSCutoutBgInfo.WSCutoutBgInfoDetail(1));
                            bgInfo.data.content.add(1, new WSCutoutBgInfo.WSCutoutBgInfoDetail(2));
                            // post runs the adapter update on the UI thread, where RecyclerView
                            // adapters must be changed.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(bgInfo.data.content);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // A network or read failure is only printed; the grid stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates comes through the no-argument constructor, so the
        // category is read back from the arguments.
        category = requireArguments().getInt("category");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ips_tab_bg, container, false);
        // Runs each time the view is created, so a new adapter is built and, for categories 0 to
        // 3, the request is sent again.
        adapter = new BgSelectAdapter(getContext());
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setAdapter(adapter);
        // Five columns: the 55 entries of category 4 fill exactly 11 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Forwards adapter selections to the host listener through this fragment, so the host can
        // set or replace its listener without reaching the adapter.
        adapter.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {

            @Override
            public void onBgSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detail) {
                listener.onBgSelected(detail);
            }
        });
        // The color category needs no network: the list is built in place and set at once.
        if (category == 4) {
            List<WSCutoutBgInfo.WSCutoutBgInfoDetail> mockList = new ArrayList<>();
            // The same two leading entries that loadBgImages inserts for the fetched categories.
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(1));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(2));
            // Each color entry carries the category value 4 and an opaque color parsed from a
            // #RRGGBB string; 53 colors follow the two leading entries.
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FEE231")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#EF262B")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#840CC7")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFFFFF")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#000000")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#1594FF")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E7E7E7")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C6C6C6")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FF8913")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#0BB056")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#7ED321")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#427505")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#13CFD3")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#5113FF")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#DF009B")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F5A622")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F8E71C")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#8B572A")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C989FF")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C1CBD5")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#AFB0B2")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#939391")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#8596A6")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#9CA8B9")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9E9E7")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFFAF4")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E7CDA0")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#A47C7F")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B1A191")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#EABBDC")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D196AA")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CCC2C3")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D9D0D5")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CBD7F4")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D4CDEC")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F9E5CD")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9E8CF")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D1D0BC")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#AF9E87")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9ECE2")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFEAE2")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F6E2E0")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F4C5C1")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C49F98")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#893737")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E0E5E1")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B7C4B4")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#97A48B")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#7D8C6F")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CAC0D3")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B1A3C0")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CAC4BD")));
            mockList.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C9B8A1")));
            adapter.setData(mockList);
        } else {
            loadBgImages();

        }

        return view;
    }

    /**
     * Replaces the listener that the adapter's selections are forwarded to.
     */
    public void setOnBgSelectedListener(BgSelectAdapter.OnBgSelectedListener listener) {
        this.listener = listener;
    }
}
