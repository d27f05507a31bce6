/*
 * A grid of effect templates backed by a list that starts empty and is filled from a network
 * request. setupView creates the list and the adapter, then starts loadEffects, whose callbacks
 * write into that same list and refresh the adapter. The first cell is a placeholder effect with
 * id "-1", followed by the fetched content in reverse order. Clicking a cell highlights it and
 * sends event 137 with the clicked AEffect.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.effect.entity.AEffectListData;
import com.dalmeren.effect.entity.AEffectListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.adapter.AeEffectAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingBookTemplateFragment extends BaseView implements IUIMenu {
    private ArrayList<AEffect> effects;
    private AeEffectAdapter adapter;

    public SettingBookTemplateFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Appends to effects rather than replacing its contents, so it relies on setupView having just
     * created an empty list.
     */
    private void loadEffects(int site, boolean refresh) {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadAeffects("书单", 0, refresh))
                .subscribe(new ApiObserver<AEffectListResult>() {
                    @Override
                    public void onResult(AEffectListResult result) {
                        AEffectListData data = result.getData();
                        // Added before the fetched items, so the placeholder lands at position 0.
                        AEffect empty = new AEffect();
                        empty.setId("-1");
                        effects.add(empty);
                        List<AEffect> list = data.getContent();
                        // Iterates backwards, so content [A, B, C] appears as placeholder, C, B,
                        // A.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            effects.add(list.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the placeholder is shown, so the grid is not left empty.
                        e.printStackTrace();
                        if (effects.isEmpty()) {
                            AEffect empty = new AEffect();
                            empty.setId("-1");
                            effects.add(empty);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setupView(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);
        // The list and adapter must exist before loadEffects, because its callbacks write to both.
        effects = new ArrayList<>();
        adapter = new AeEffectAdapter(context, effects);
        adapter.setItemClickListener(new OnItemClickListener<AEffect>() {
            @Override
            public void onItemClick(int position, AEffect aEffect) {
                // The placeholder cell is clickable too, so the handler can receive an AEffect
                // whose id is "-1".
                adapter.setSelectedPosition(position);
                sendSettingChangedEvent(137, aEffect);
            }
        });
        gridView.setAdapter(adapter);
        loadEffects(0, true);
    }

    @Override
    protected void init(Context context) {
        setupView(context);
    }

    @Override
    public String getMenuName() {
        return "huai_jiu_person";
    }
}
