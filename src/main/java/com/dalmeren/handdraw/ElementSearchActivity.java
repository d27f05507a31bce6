/*
 * Searches hand-drawn elements by keyword and shows them in a three-column staggered grid with
 * pull-to-refresh and load-more. A search starts from the editor action, the search button or a
 * history suggestion. Each route sets keyword and calls searchElements(0), and paging then asks
 * for pageIndex + 1 with the same keyword. Each response goes through showElements. There, page 0
 * replaces the list, later pages append, and ids already seen are dropped through elementsById.
 * Search terms are kept as one comma-separated string in SharedPreferences and offered back as
 * AutoCompleteTextView suggestions.
 */
package com.dalmeren.handdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.adapter.ElementListAdapter;
import com.dalmeren.handdraw.entity.Element;
import com.dalmeren.handdraw.entity.ElementListResult2;
import com.dalmeren.music.adapter.MusicSearchListAdapter;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.dalmeren.view.StaggeredDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementSearchActivity extends BaseActivity {
    AutoCompleteTextView searchInput;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    TextView emptyView;

    /**
     * Last submitted query; refresh and load-more reuse it rather than rereading the text field.
     */
    private String keyword;
    /**
     * Page of the last successful response, set only in onResult, so a failed load-more leaves it
     * unchanged and the next attempt asks for the same page again.
     */
    private int pageIndex = 0;
    /**
     * Set when a response holds a null or empty list; load-more then shows a toast instead of
     * requesting pageIndex + 1.
     */
    private boolean noMoreData;
    /**
     * Backing list shared with elementAdapter, so it is changed in place and never reassigned.
     */
    private List<Element> elements = new ArrayList<>();
    /**
     * Ids seen since the last page-0 search, used by filterNewElements to drop elements that
     * reappear on later pages.
     */
    private HashMap<String, Element> elementsById = new HashMap<>();
    private ElementListAdapter elementAdapter;
    private MusicSearchListAdapter historyAdapter;

    @Keep
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ElementSearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_search);
    }

    @Override
    protected void initViews() {
        setTitleBar("手绘素材",true);
        searchInput = (AutoCompleteTextView) findViewById(R.id.searchEdit);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.empty);
        final ClassicsHeader header = new ClassicsHeader(this.activity);
        header.setAccentColor(getResources().getColor(R.color.colora2acc1));
        header.setPrimaryColor(getResources().getColor(R.color.white));
        final ClassicsFooter footer = new ClassicsFooter(this.activity);
        footer.setAccentColor(getResources().getColor(R.color.colora2acc1));
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        // Pull-to-refresh restarts at page 0, which clears elementsById now and replaces the list
        // once results arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchElements(0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!noMoreData) {
                    searchElements(pageIndex + 1);
                } else {
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(activity, 0, 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // One slot per span, matching the three columns above; the check runs only when
                // scrolling stops and the first fully visible item in column 0 or 1 is position 1.
                int[] first = new int[3];
                layoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (first[0] == 1 || first[1] == 1) {
                        layoutManager.invalidateSpanAssignments();  //当列表滑到顶部的时候刷新一次
                    }
                }
            }
        });

        elementAdapter = new ElementListAdapter(this, elements);
        recyclerView.setAdapter(elementAdapter);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action runs a search, whatever actionId is; only IME_ACTION_SEARCH
                // also hides the keyboard and consumes the event by returning true.
                keyword = v.getText().toString();
                refreshLayout.setEnableRefresh(true);
                showProgressDialog("正在努力搜索中...");
                searchElements(0);
                saveSearchHistory();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.searchTv).setOnClickListener(this::onSearchClicked);
        // Picking a suggestion searches straight away but does not call saveSearchHistory, since
        // the term already comes from the stored history.
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = historyAdapter.getItem(position);
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.length());
                refreshLayout.setEnableRefresh(true);
                showProgressDialog("正在努力搜索中...");
                searchElements(0);
            }
        });

        loadSearchHistory();
    }

    private void searchElements(final int pageIndex) {
        // Only the seen ids are cleared here; the element list is cleared in showElements after
        // results arrive, so the old results stay visible during the request.
        if (pageIndex == 0) {
            elementsById.clear();
        }

        // Asks for 100 elements per page for the current keyword.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().searchElements(keyword, pageIndex, 100)).subscribe(new ApiObserver<ElementListResult2>() {
            @Override
            public void onResult(@NonNull ElementListResult2 result) {
                final List<Element> list = result.getData();
                // The outer field is written before showElements runs, because showElements reads
                // the field, not this parameter, to choose between replace and append.
                ElementSearchActivity.this.pageIndex = pageIndex;
                // An empty page marks the end, e.g. page 3 returning an empty list stops further
                // load-more requests until a later non-empty result sets the flag back to false.
                noMoreData = list == null || list.isEmpty();

                if (list != null) {
                    showElements(list);
                } else {
                    showToast("没搜到任何内容哦~");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
            }
        });
    }

    private void loadSearchHistory() {
        // History is one comma-joined string under handraw_history; the suggestions keep at most
        // its first ten entries in stored order, e.g. 12 stored entries yield entries 0 to 9.
        SharedPreferences settings = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String history = settings.getString("handraw_history", "");
        String[] searchHistory = history.split(",");
        if (searchHistory.length > 10) {
            searchHistory = new String[10];
            System.arraycopy(history.split(","), 0, searchHistory, 0, 10);
        }

        historyAdapter = new MusicSearchListAdapter(activity, searchHistory);
        searchInput.setAdapter(historyAdapter);
    }

    private void onSearchClicked(View view) {
        keyword = searchInput.getText().toString();
        // Empty text returns early and leaves the current results and history untouched.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        refreshLayout.setEnableRefresh(true);
        showProgressDialog("正在努力搜索中...");

        searchElements(0);
        saveSearchHistory();
    }

    private void saveSearchHistory() {
        // Reads the field's text, not keyword; the check below matches whole comma-delimited
        // entries, e.g. with history cat,dog, the key dog is found as ,dog, and skipped, while do
        // is not found and is appended as do,.
        String key = searchInput.getText().toString();
        SharedPreferences settings = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String historyValue = settings.getString("handraw_history", "");
        StringBuilder sb = new StringBuilder(historyValue);
        sb.append(key + ",");
        if (("," + historyValue).contains("," + key + ",")) {
            return;
        }

        SharedPreferences.Editor ed = settings.edit();
        ed.putString("handraw_history", sb.toString());
        // commit writes synchronously on the calling thread.
        ed.commit();
    }

    /**
     * Page 0 replaces the list, later pages are appended; ids already shown are removed. The empty view is shown in place of the list whenever nothing is loaded.
     */
    private void showElements(List<Element> list) {
        if (list != null) {
            if (pageIndex == 0) {
                elements.clear();
            }
            elements.addAll(filterNewElements(list));
            elementAdapter.notifyDataSetChanged();
        }

        // When nothing is loaded the refresh layout is hidden along with the list, so
        // pull-to-refresh is out of reach until another search fills it.
        refreshLayout.setVisibility(elements.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(elements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<Element> filterNewElements(List<Element> list) {
        // Null or empty input gives a fresh empty list, so showElements can append the result
        // without checks.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        List<Element> newElements = new ArrayList<>();

        for (Element element : list) {
            if (!elementsById.containsKey(element.getId())) {
                elementsById.put(String.valueOf(element.getId()), element);
                newElements.add(element);
            }
        }

        return newElements;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // Runs on the main thread and closes this screen on ELEMENT_SELECTED; any other event code
        // is ignored.
        if (event.getCode() == MessageEvent.ELEMENT_SELECTED) {
            Element element = (Element) event.getData().getSerializable("element");
            finish();
        }
    }
}
