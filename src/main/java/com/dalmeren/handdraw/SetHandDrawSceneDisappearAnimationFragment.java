/*
 * Shows the scene disappear animations as a single-choice list and reports which one is checked.
 * When its view is created, it builds two entries (none and page turn) and checks the one matching
 * the type in the host activity's intent. Item taps move the check, and the host activity reads
 * the outcome through getSelectedType.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.handdraw.data.SceneDisappearAnimationInfo;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.SceneDisappearAnimationType;

import java.util.ArrayList;

public class SetHandDrawSceneDisappearAnimationFragment extends BaseFragment {

    /**
     * Built only in initViews, so it stays null until onCreateView has run, and getSelectedType
     * depends on that.
     */
    private ArrayList<SceneDisappearAnimationInfo> animationInfos;
    private RecyclerView listView;
    private SceneDisappearAnimationListAdapter adapter;

    /**
     * Checks the entry whose type equals the given one and unchecks the rest. A null type, or one
     * not in the list, leaves every entry unchecked.
     */
    private void selectType(SceneDisappearAnimationType disappearAnimationType) {
        if (animationInfos != null && animationInfos.size() > 0) {
            for (int i = 0; i < animationInfos.size(); i++) {
                SceneDisappearAnimationInfo disappearAnimationInfo = animationInfos.get(i);
                disappearAnimationInfo.setChecked(disappearAnimationInfo.getAnimationType() == disappearAnimationType);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View contentView) {
        listView = (RecyclerView) contentView.findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);

        animationInfos = new ArrayList<>();
        animationInfos.add(new SceneDisappearAnimationInfo(SceneDisappearAnimationType.DISAPPEAR_TYPE_NONE, R.drawable.secne_animation_none, "无", "无动画"));
        animationInfos.add(new SceneDisappearAnimationInfo(SceneDisappearAnimationType.DISAPPEAR_TYPE_PAGE_TURN, R.drawable.zhuan_chang_animation, "翻页", "翻页动画"));
        adapter = new SceneDisappearAnimationListAdapter(getContext(), animationInfos);
        adapter.setItemClickListener(new SceneDisappearAnimationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: the tapped row becomes the only checked entry, and then the whole
                // list is redrawn.
                for (int i = 0; i < animationInfos.size(); i++) {
                    animationInfos.get(i).setChecked(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);

        // The first choice comes from the host activity's starting intent, under the same key the
        // activity sends back on confirm.
        SceneDisappearAnimationType disappearAnimationType = (SceneDisappearAnimationType) getActivity().getIntent().getSerializableExtra("scene_disappear_animation_type");
        selectType(disappearAnimationType);
    }

    public SceneDisappearAnimationType getSelectedType() {
        // Returns the first checked entry's type. It falls back to DISAPPEAR_TYPE_NONE when none
        // is checked, for example when the intent carried no type.
        for (int i = 0; i < animationInfos.size(); i++) {
            if (animationInfos.get(i).isChecked()) {
                return animationInfos.get(i).getAnimationType();
            }
        }
        return SceneDisappearAnimationType.DISAPPEAR_TYPE_NONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_hand_draw_appear_animation, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
