/*
 * Fragment titled for gesture settings whose view is just the inflated gesture-choice layout, with
 * no behaviour of its own.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.ui.R;

public class HandGestureChooseFragment extends BaseFragment {

    public HandGestureChooseFragment() {
        // The title is set at construction, so it is there before any view is created.
        setTitle("手势设置");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout parameters on the layout's root element;
        // the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_hand_gesture_choose, null);
    }


}
