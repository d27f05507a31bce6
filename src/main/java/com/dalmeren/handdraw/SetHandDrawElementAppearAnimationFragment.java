/*
 * Shows a single-choice list of appear animations for the element and reports the chosen type to
 * the host activity. initViews builds the option list from the hand-draw type in the activity's
 * intent. It wires an item click that leaves exactly one entry checked and preselects the entry
 * matching the type the intent carries. getSelectedType later scans the same list, so it depends
 * on initViews having run, and it falls back to DRAW_GRADUALLY when no entry is checked.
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
import com.dalmeren.handdraw.data.ElementAppearAnimationInfo;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.ElementAppearAnimationType;
import com.valnero.animation.widget.handdraw.HandDrawInfo;

import java.util.ArrayList;

/**
 * 设置素材出现动画 - Fragment
 */
public class SetHandDrawElementAppearAnimationFragment extends BaseFragment
{
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; each entry's checked flag holds the selection state,
     * and list order is display order.
     */
    private ArrayList<ElementAppearAnimationInfo> animationInfos;
    private ElementAnimationListAdapter animationAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_hand_draw_appear_animation,null);
        initViews(v);
        return v;
    }

    private void initViews(View v)
    {
        recyclerView = v.findViewById(R.id.list_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        // A missing extra counts as the SVG type, which gets the full list.
        int drawType = getActivity().getIntent().getIntExtra("hand_draw_type", HandDrawInfo.HAND_DRAW_TYPE_SVG);

        animationInfos = new ArrayList<ElementAppearAnimationInfo>();
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.DRAW_GRADUALLY, R.drawable.gif2, "逐渐画出动画", "先画轮廓后填色"));
        // The APPEAR_SUMIAO and APPEAR_A2B entries are offered only for SVG and picture drawings;
        // other types see the list without them.
        if (drawType == HandDrawInfo.HAND_DRAW_TYPE_SVG || drawType == HandDrawInfo.HAND_DRAW_TYPE_PIC)
        {
            animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.APPEAR_SUMIAO, R.drawable.gif10, "轮廓扩散动画", "轮廓线条从中心扩散"));
            animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.APPEAR_A2B, R.drawable.gif12, "变形转换", "素材变形转换到后一个"));
        }
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.MOVE_LEFT_2_RIGHT, R.drawable.gif1, "从左边移入动画", "元素从左边移入"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.MOVE_TOP_2_BOTTOM, R.drawable.gif5, "从上边移入动画", "元素从上边移入"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.MOVE_BOTTOM_2_TOP, R.drawable.gif6, "从下边移入动画", "元素从下边移入"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.MOVE_RIGHT_2_LEFT, R.drawable.gif7, "从右边移入动画", "元素从右边移入"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.DRAW_DIRECTLY_TOP_2_BOTTOM, R.drawable.gif8, "直接画出动画", "从上至下直接画出"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.DRAW_DIRECTLY_LEFT_2_RIGHT, R.drawable.gif9, "直接画出动画", "从左至右直接画出"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.APPEAR_DIRECTLY, R.drawable.gif4, "直接出现", "透明度逐渐增大"));
        animationInfos.add(new ElementAppearAnimationInfo(ElementAppearAnimationType.APPEAR_FROM_SELF_CENTER, R.drawable.appear_from_center, "放大出现", "从中间放大出现"));

        animationAdapter = new ElementAnimationListAdapter(getContext(), animationInfos);
        animationAdapter.setItemClickListener(new ElementAnimationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                // Checks the clicked entry and unchecks every other one, then redraws the whole
                // list, since any row may have changed.
                for(int i = 0; i <animationInfos.size(); i ++)
                {
                    animationInfos.get(i).setChecked(i == position);
                }
                animationAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(animationAdapter);
        // The cast yields null when the extra is absent, and updateSelection treats null as
        // matching no entry.
        ElementAppearAnimationType elementAppearAnimationType = (ElementAppearAnimationType)getActivity().getIntent().getSerializableExtra("element_appear_animation_type");
        updateSelection(elementAppearAnimationType);
    }

    private void updateSelection(ElementAppearAnimationType elementAnimationType)
    {
        // Returns early if initViews has not yet built the list.
        if (animationInfos == null || animationInfos.size() <= 0)
            return;
        for (int i = 0; i < animationInfos.size(); i++)
        {
            ElementAppearAnimationInfo elementAnimationInfo = animationInfos.get(i);
            // Types are compared by reference with ==. If the requested type is not in this list,
            // such as APPEAR_SUMIAO for a drawing that is neither SVG nor picture, no entry ends
            // up checked.
            elementAnimationInfo.setChecked(elementAnimationInfo.getAnimationType() == elementAnimationType);
        }
        animationAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first checked entry's type; clicks leave exactly one entry checked, so that
     * entry is the user's choice.
     */
    public ElementAppearAnimationType getSelectedType()
    {
        for (int i = 0; i < animationInfos.size(); i++)
        {
            if (animationInfos.get(i).isChecked())
            {
                return animationInfos.get(i).getAnimationType();
            }
        }
        // Default when nothing is checked, for instance when the intent named no type or a type
        // not offered here.
        return ElementAppearAnimationType.DRAW_GRADUALLY;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
