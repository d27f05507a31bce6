/*
 * Bottom-anchored dialog that lets the user edit a subtitle text and narrow its start and end
 * times. newInstance packs the text and times into the argument bundle, onCreate reads them back,
 * and onViewCreated wires the views. onConfirm hands the trimmed text and the currently selected
 * times to the callback. The seek-bar listener writes straight into startTime and endTime, so
 * those fields hold whatever the confirm button reports. The keyboard is raised automatically only
 * when the starting text is empty.
 */
package com.dalmeren.subtitles.subviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalmeren.ui.R;
import com.jaygoo.widget.RangeSeekBar;

import iknow.android.utils.KeyboardUtil;

import java.text.DecimalFormat;

/**
 * 编辑文本和调整时间的弹出窗
 */
public class TextEditDialog extends DialogFragment {

    private EditText titleEdit;
    private TextView startTimeText;
    private TextView endTimeText;
    private RangeSeekBar rangeSeekBar;
    private OnTextDurationCallback callback;

    private String text;
    private float startTime;
    private float endTime;

    /**
     * Renders seconds with exactly two decimals: 1.5 becomes "1.50" and is shown as "1.50s".
     */
    private DecimalFormat secondsFormat=new DecimalFormat("0.00");

    private Context hostContext;

    public interface OnTextDurationCallback {
        void onDurationChanged(String title, float startTime, float endTime);
    }

    /**
     * 确定
     */
    private void onConfirm(View view) {
        // Dismisses first, then reports the edited text with surrounding whitespace removed and
        // the times last set by the seek bar. The keyboard is hidden through the activity captured
        // in onCreate.
        dismiss();
        if (callback != null) {
            callback.onDurationChanged(titleEdit.getText().toString().trim(), startTime, endTime);
        }
        KeyboardUtil.hideKeyboard((Activity) hostContext);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // The callback body is empty; only the request to show the keyboard for titleEdit matters
        // here.
        KeyboardUtil.showKeyboardWithCallback(titleEdit, (keyboardShown, keyboardHeight) -> {

        });
    }

    private void initView(View view) {
        titleEdit = view.findViewById(R.id.titleEdit);
        titleEdit.setText(text);

        startTimeText = view.findViewById(R.id.startTimeText);
        startTimeText.setText(secondsFormat.format(startTime) + "s");

        endTimeText = view.findViewById(R.id.endTimeText);
        endTimeText.setText(secondsFormat.format(endTime) + "s");

        rangeSeekBar = view.findViewById(R.id.rangeSeekBar);
        // The selectable range is the incoming span itself, so the user can only shrink it and can
        // never move either end outside the original times.
        rangeSeekBar.setRange(startTime, endTime);
        rangeSeekBar.setValue(startTime, endTime);
        // The listener is registered after setValue, so the initial values are not echoed through
        // it.
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                startTime = leftValue;
                endTime = rightValue;
                startTimeText.setText(secondsFormat.format(leftValue) + "s");
                endTimeText.setText(secondsFormat.format(rightValue) + "s");
            }
        });

        view.findViewById(R.id.confirmText).setOnClickListener(this::onConfirm);

        if (TextUtils.isEmpty(text)) {
            // Posted so that the keyboard request runs only after titleEdit is attached to the
            // window.
            titleEdit.post(this::showKeyboard);
        }
    }

    public static TextEditDialog newInstance(String title, float startTime, float endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("text", title);
        bundle.putFloat("start", startTime);
        bundle.putFloat("end", endTime);

        TextEditDialog dialog = new TextEditDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, "TextEditDialog");
    }

    public TextEditDialog setCallback(OnTextDurationCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, and the superclass
        // call sets it, so this line has to stay above super.onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Color 0 is fully transparent, so only the inflated layout is visible; the window then
        // spans the full width and sits at the bottom of the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getActivity();

        Bundle bundle = getArguments();
        text = bundle.getString("text", "");
        startTime = bundle.getFloat("start", 0);
        endTime = bundle.getFloat("end", 0);
        // Keeps the range non-empty: a start of 2.5 with an end of 2.5 (or a missing end, read as
        // 0) becomes an end of 2.51.
        if (endTime <= startTime) {
            endTime = startTime + .01f;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_duration, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
