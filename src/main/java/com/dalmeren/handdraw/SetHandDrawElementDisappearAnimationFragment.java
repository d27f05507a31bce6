/*
 * Shows a single-choice list of disappear animations for the element and reports the chosen type
 * to the host activity. It mirrors the appear fragment in four ways: the option list depends on
 * the intent's hand-draw type, a click checks one entry, the intent's current type is preselected,
 * and getSelectedType falls back to DISAPPEAR_TYPE_EASY_OUT when nothing is checked.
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
import com.dalmeren.handdraw.data.ElementDisappearAnimationInfo;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.ElementDisappearAnimationType;
import com.valnero.animation.widget.handdraw.HandDrawInfo;

import java.util.ArrayList;

/**
 * 设置素材消失动画 - Fragment
 */
public class SetHandDrawElementDisappearAnimationFragment extends BaseFragment
{
    private RecyclerView recyclerView;
    private ArrayList<ElementDisappearAnimationInfo> animationInfos;
    private ElementDisappearAnimationListAdapter animationAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates the same layout as the appear fragment; only its list_view id is looked up.
        View v = inflater.inflate(R.layout.fragment_hand_draw_appear_animation, null);
        initViews(v);
        return v;
    }

    private void initViews(View v)
    {
        recyclerView = v.findViewById(R.id.list_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        // A missing extra counts as SVG, which gets every entry.
        int drawType = getActivity().getIntent().getIntExtra("hand_draw_type", HandDrawInfo.HAND_DRAW_TYPE_SVG);
        animationInfos = new ArrayList<ElementDisappearAnimationInfo>();
        // The DISAPPEAR_SUMIAO entry is added only for SVG and picture drawings, and it is added
        // first, so it becomes the top row when present.
        if (drawType == HandDrawInfo.HAND_DRAW_TYPE_SVG || drawType == HandDrawInfo.HAND_DRAW_TYPE_PIC)
            animationInfos.add(new ElementDisappearAnimationInfo(ElementDisappearAnimationType.DISAPPEAR_SUMIAO, R.drawable.gif11, "线条合拢消失", "线条向中心位置合拢"));
        animationInfos.add(new ElementDisappearAnimationInfo(ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT, R.drawable.gif4, "直接消失", "透明度逐渐降低"));
        animationInfos.add(new ElementDisappearAnimationInfo(ElementDisappearAnimationType.DISAPPEAR_TO_CENTER, R.drawable.disapper_to_center, "缩小消失", "向中间缩小消失"));
        animationInfos.add(new ElementDisappearAnimationInfo(ElementDisappearAnimationType.DISAPPEAR_ERASE, R.drawable.gif13, "擦除动画", "逐渐擦除"));

        animationAdapter = new ElementDisappearAnimationListAdapter(getContext(), animationInfos);
        animationAdapter.setItemClickListener(new ElementDisappearAnimationListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Keeps the choice single: only the clicked position stays checked, and the full
                // refresh redraws the row that lost its check.
                for (int i = 0; i < animationInfos.size(); i++)
                {
                    animationInfos.get(i).setChecked(i == position);
                }
                animationAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(animationAdapter);

        // 根据传入类型默认选中一项
        ElementDisappearAnimationType elementDisappearAnimationType = (ElementDisappearAnimationType)getActivity().getIntent().getSerializableExtra("element_disappear_animation_type");
        updateSelection(elementDisappearAnimationType);
    }

    /**
     * Checks the entry whose type equals the given one by reference; a null or unlisted type
     * leaves every entry unchecked.
     */
    private void updateSelection(ElementDisappearAnimationType elementDisppearAnimationType)
    {
        if (animationInfos == null || animationInfos.size() <= 0)
            return;
        for (int i = 0; i < animationInfos.size(); i++)
        {
            ElementDisappearAnimationInfo elementDisappearAnimationInfo = animationInfos.get(i);
            elementDisappearAnimationInfo.setChecked(elementDisappearAnimationInfo.getAnimationType() == elementDisppearAnimationType);
        }
        animationAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the list built in initViews, so it needs the fragment's view to have been created
     * first.
     */
    public ElementDisappearAnimationType getSelectedType()
    {
        for (int i = 0; i < animationInfos.size(); i++)
        {
            if (animationInfos.get(i).isChecked())
            {
                return animationInfos.get(i).getAnimationType();
            }
        }
        // Fallback used when no row is checked, for instance when the intent carried no disappear
        // type.
        return ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
