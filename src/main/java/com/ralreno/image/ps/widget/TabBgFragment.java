/*
 * Shows one page of selectable backgrounds in a five-column grid and passes the user's pick
 * upward. The category number given to create is stored in the arguments and read back in
 * onCreate. In onCreateView it decides whether the list is built locally from a fixed color
 * palette (category 4) or fetched from the server on a background thread. Fetched results are
 * parsed with Gson and handed to the adapter on the main thread through the RecyclerView.
 * Selections go from BgSelectAdapter to this fragment's listener, which must be set through
 * setOnBgSelectedListener before the user taps an item.
 */
package com.ralreno.image.ps.widget;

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

import com.edujia.logutils.HPLogUtils;
import com.google.gson.Gson;
import com.ralreno.image.ps.R;
import com.ralreno.image.ps.model.WSCutoutBgInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TabBgFragment extends Fragment {

    /**
     * Index 0 to 4 as assigned by WSCutoutBgControlView; 0 to 3 select a server query and 4
     * selects the local palette.
     */
    private int category;
    private RecyclerView recyclerView;
    /**
     * Last parsed server response; written on the fetch thread and read in the runnable posted to
     * the main thread.
     */
    private WSCutoutBgInfo bgInfo;
    private BgSelectAdapter adapter;
    /**
     * Receives selections forwarded from the grid adapter; set by the hosting view.
     */
    private BgSelectAdapter.OnBgSelectedListener listener;

    /**
     * Factory used by WSCutoutBgControlView; same as calling the one-argument constructor.
     */
    public static TabBgFragment create(int category) {
        return new TabBgFragment(category);
    }

    /**
     * Needed by the fragment framework for recreation; category stays 0 until onCreate reads it
     * from the arguments.
     */
    public TabBgFragment() {
    }

    /**
     * Stores the category both in the field and in the arguments bundle under "category", so
     * onCreate can restore it after the framework recreates the fragment through the no-argument
     * constructor.
     */
    public TabBgFragment(int category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    /**
     * Loads the background list with a blocking OkHttp call on a new thread, because a synchronous
     * network call may not run on the main thread. recyclerView and adapter must already be
     * assigned, which onCreateView does before calling this.
     */
    private void fetchBackgrounds() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Template whose %s takes the category query value; categories 0 to 3 each
                    // fill it with their own percent-encoded value below.
                    String url = "https://bg.example/api/v1/bgImage?category=%s&page=0&size=100";
                    if(category == 0) {
                        url = String.format(
                                "https://bg.example/api/v1/bgImage?category=%s&page=0&size=100",
                                "%E8%81%8A%E5%A4%A9%E6%96%87%E5%AD%97%E8%83%8C%E6%99%AF"
                        );
                    } else if(category == 1) {
                        url = String.format(
                                "https://bg.example/api/v1/bgImage?category=%s&page=0&size=100",
                                "%E8%81%8A%E5%A4%A9%E5%8D%A1%E9%80%9A%E8%83%8C%E6%99%AF"
                        );
                    } else if(category == 2) {
                        url = String.format(
                                "https://bg.example/api/v1/bgImage?category=%s&page=0&size=100",
                                "%E8%81%8A%E5%A4%A9%E9%A3%8E%E6%99%AF%E8%83%8C%E6%99%AF"
                        );
                    } else if(category == 3) {
                        url = String.format(
                                "https://bg.example/api/v1/bgImage?category=%s&page=0&size=100",
                                "%E6%80%80%E6%97%A7%E8%83%8C%E6%99%AF"
                        );
                    }
                    // The formatted URL goes through ServerConfig.url before the request is built.
                    Request request = new Request.Builder()
                            .url(com.dalmeren.request.ServerConfig.url(url))
                            .build();
                    // execute blocks this worker thread until the response arrives; network
                    // failures come back as the IOException caught below.
                    Response response = client.newCall(request).execute();
                    int code = response.code();
                    // Only a 200 status is parsed; any other status leaves the grid as it was.
                    if(code == 200) {
                        String responseBody = response.body().string();
                        HPLogUtils.log("###ImagePs###", "response = " + responseBody);
                        // Stored in the field so the posted runnable can read the list after this
                        // thread has moved on.
                        bgInfo = new Gson().fromJson(responseBody, WSCutoutBgInfo.class);
                        // A null result or a missing data object means nothing is shown.
                        if(bgInfo != null && bgInfo.data != null) {

                            // Inserting at 0 and then at 1 puts the two fixed entries first, in
                            // that order, matching the first two entries of the local category 4
                            // list.
                            bgInfo.data.list.add(0, new WSCutoutBgInfo.WSCutoutBgInfoDetail(1));

                            bgInfo.data.list.add(1, new WSCutoutBgInfo.WSCutoutBgInfoDetail(2));

                            // Posting to the RecyclerView runs setData on the main thread, where
                            // view and adapter updates must happen.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(bgInfo.data.list);
                                }
                            });

                        }
                    }
                } catch (IOException e) {
                    // A failed request is only printed; the grid stays empty and nothing retries.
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
        // Inflated without attaching; the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_tab_bg, container, false);

        adapter = new BgSelectAdapter(getContext());

        // Kept in a field because the fetch thread posts its update through this view.
        recyclerView = view.findViewById(R.id.rv);

        recyclerView.setAdapter(adapter);

        // Five items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // Forwards each grid selection to the listener set on this fragment, so that listener has
        // to be present before any item is tapped.
        adapter.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {
            @Override
            public void onSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detail) {
                listener.onSelected(detail);
            }
        });

        // Category 4 needs no network: the list is built here and shown at once.
        if(category == 4) {

            // Starts with the same two number-only entries that the fetch path inserts, followed
            // by solid colors, each tagged with the category and parsed from a hex string.
            List<WSCutoutBgInfo.WSCutoutBgInfoDetail> details = new ArrayList<>();

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(1));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(2));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FEE231")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#EF262B")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#840CC7")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFFFFF")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#000000")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#1594FF")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E7E7E7")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C6C6C6")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FF8913")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#0BB056")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#7ED321")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#427505")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#13CFD3")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#5113FF")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#DF009B")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F5A622")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F8E71C")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#8B572A")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C989FF")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C1CBD5")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#AFB0B2")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#939391")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#8596A6")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#9CA8B9")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9E9E7")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFFAF4")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E7CDA0")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#A47C7F")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B1A191")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#EABBDC")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D196AA")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CCC2C3")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D9D0D5")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CBD7F4")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D4CDEC")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F9E5CD")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9E8CF")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#D1D0BC")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#AF9E87")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E9ECE2")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#FFEAE2")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F6E2E0")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#F4C5C1")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C49F98")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#893737")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#E0E5E1")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B7C4B4")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#97A48B")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#7D8C6F")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CAC0D3")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#B1A3C0")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#CAC4BD")));

            details.add(new WSCutoutBgInfo.WSCutoutBgInfoDetail(category, Color.parseColor("#C9B8A1")));

            // Called directly because onCreateView already runs on the main thread.
            adapter.setData(details);

        } else
            fetchBackgrounds();

        return view;
    }

    /**
     * WSCutoutBgControlView calls this right after creating or restoring each fragment.
     */
    public void setOnBgSelectedListener(BgSelectAdapter.OnBgSelectedListener listener) {
        this.listener = listener;
    }
}
